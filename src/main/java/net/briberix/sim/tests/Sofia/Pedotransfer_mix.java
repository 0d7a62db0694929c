/*
 * Runs one JUnit test that executes the soil property generator solution kept in the Phenorob
 * mixture folder, then logs a debug message when the run returns.
 */
package net.briberix.sim.tests.Sofia;

import net.briberix.core.logging.Logger;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Pedotransfer_mix extends SimplacerunStandardUnitTest {	
	
	@Test
	public void Pedotransfer_calOnlySolution_Cal() throws Exception {		
		String tSolFileName = "${_WORKDIR_}/Sofia/Phenorob_mixture/pedotransfer_functions/Lintul5_SoilpropertyGenerator.sol.xml";		
		runSimulation(tSolFileName);
		Logger.DEBUG("finished Test cefittest", this);
	}
	
}
