/*
 * Runs one JUnit test that executes the pedotransfer soil property generator solution and logs a
 * debug message once the run returns without an exception.
 */
package net.briberix.sim.tests.Sofia;

import net.briberix.core.logging.Logger;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Pedotransfer extends SimplacerunStandardUnitTest {	
	
	@Test
	public void Pedotransfer_calOnlySolution_Cal() throws Exception {		
		String tSolFileName = "${_WORKDIR_}/Sofia/pedotransfer_functions/Lintul5_SoilpropertyGenerator.sol.xml";		
		runSimulation(tSolFileName);
		Logger.DEBUG("finished Test cefittest", this);
	}
	
}
