/*
 * Runs one intercropping solution through the inherited runSimulation helper and shows a
 * completion message. A thrown exception is the only way it fails.
 */
package net.briberix.sim.tests.gina;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Intercropping_belowground2020 extends SimplacerunStandardUnitTestLocal {

	@Test
	public void testIntercropping() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/ilse/intercropping_with_belowground/solution/Intercrops_stress_rds_2021.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test intercropping");
	}

}
