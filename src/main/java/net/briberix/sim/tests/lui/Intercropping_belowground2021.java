/*
 * Runs the 2021 below-ground intercropping solution alone. Its path begins with the ${_WORKDIR_}
 * token, and this method passes it to runSimulation without expanding it.
 */
package net.briberix.sim.tests.lui;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Intercropping_belowground2021 extends SimplacerunStandardUnitTestLocal {
	
	@Test 
	public void testIntercropping() throws Exception {
		
	   String tSolutionFileName="${_WORKDIR_}/lui/intercropping_with_belowground_UserF/solution/Intercrops_stress_rds_2021.sol.xml";
	  runSimulation(tSolutionFileName);
		  
	    showMessage("finished Test intercropping");

		
	}
}
