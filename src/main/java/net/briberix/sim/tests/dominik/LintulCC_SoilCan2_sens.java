/*
 * Runs the same solution file as LintulCC_SoilCan twice: once alone and once with the project file
 * that LintulCC_Sens_Poster also uses.
 */
package net.briberix.sim.tests.dominik;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class LintulCC_SoilCan2_sens extends SimplacerunStandardUnitTestLocal {

	@Test
	public void runSolutionOnly() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/bruno/water_paper/solution/LintulCC_Hilflow_Couvreur_WW_Sensitivity.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test LintulCC");
	}

	@Test
	public void runSens() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/bruno/water_paper/solution/LintulCC_Hilflow_Couvreur_WW_Sensitivity.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/bruno/water_paper/project/Sensitivity.proj.xml";
		// Any exception from the project run propagates through the throws clause and fails the
		// test.
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished Test LintulCC");
	}

}
