/*
 * Runs a single solution file through the inherited runSimulation helper and shows a completion
 * message; LintulCC_SoilCan2_sens uses the same solution file.
 */
package net.briberix.sim.tests.dominik;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class LintulCC_SoilCan extends SimplacerunStandardUnitTestLocal {

	@Test
	public void runSolutionOnly() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/bruno/water_paper/solution/LintulCC_Hilflow_Couvreur_WW_Sensitivity.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test LintulCC");
	}

}
