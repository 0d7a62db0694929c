/*
 * Runs one JUnit test that hands a single solution file, given as a plain relative path with no
 * ${_WORKDIR_} prefix, to FWSimEngine.runProjects with a null project argument, then logs a debug
 * line once the call returns.
 */
package net.briberix.sim.tests.sabine.pedotransfer_functions;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Pedotransfer extends SimplacerunStandardUnitTest {
	@Test
	public void Pedotransfer_calOnlySolution_Cal() {
		String tSolFileName =  "simulation/usera/pedotransfer_functions/working/Lintul5_SoilpropertyGenerator.sol.xml";
		FWSimEngine.runProjects(null, tSolFileName);
		Logger.DEBUG("finished Test cefittest",this);
	}
    
}
