/*
 * Runs one JUnit test that executes a belowground intercropping simulation from its solution file
 * through the inherited local runner, then shows a finish message; no values are checked here.
 */
package net.briberix.sim.tests.LuiM;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Intercropping_belowground2020 extends SimplacerunStandardUnitTestLocal {

	@Test
	public void testIntercroppingCKA2020() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/LuiM/intercropping_with_belowground_Dereje/solution/Intercrops_stress_rds_2021.sol.xml";		

		runSimulation(tSolutionFileName);				
		showMessage("finished Test intercropping");
	}
		
}
