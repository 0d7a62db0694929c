/*
 * Runs a different solution from the same intercropping folder as Intercropping_belowground2020
 * through runSimulation, then shows a completion message.
 */
package net.briberix.sim.tests.gina;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Intercropping_belowground2021 extends SimplacerunStandardUnitTestLocal {

	@Test
	public void testIntercropping() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/ilse/intercropping_with_belowground/solution/Intercrops_stress_rds_CKA_MM.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test intercropping");
	}

}
