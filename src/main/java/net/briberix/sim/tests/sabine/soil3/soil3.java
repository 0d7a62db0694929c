/*
 * Groups three JUnit tests that each pass one solution file straight to FWSimEngine.runProjects
 * with a null project argument and then log a debug message. The tests share no fields or state
 * and can run in any order.
 */
package net.briberix.sim.tests.sabine.soil3;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class soil3 extends SimplacerunStandardUnitTest {
    
	@Test
	public void CefittestOnlySolution_2017() {
		// The 2017 and 2018 runs use separate solution files, and only the 2017 file name carries
		// the CRootBox suffix.
		String tSolFileName =  "simulation/usera/soil3_cf1_CKA/solution/soil3_cf1_1_FAO56_hillflow_Lintul5_soilCN_SlimNitrogen_SlimP_2017_CRootBox.sol.xml";
		FWSimEngine.runProjects(null, tSolFileName);
		Logger.DEBUG("finished Test cefittest",this);
	}
    
	@Test
	public void CefittestOnlySolution_2018() {
		String tSolFileName =  "simulation/usera/soil3_cf1_CKA/solution/soil3_cf1_1_FAO56_hillflow_Lintul5_soilCN_SlimNitrogen_SlimP_2018.sol.xml";
		FWSimEngine.runProjects(null, tSolFileName);
		Logger.DEBUG("finished Test cefittest",this);
	}
    
	@Test
	public void HillflowSlimCRBRoots() {
		String tSolFileName =  "simulation/usera/soil3_cf1_CKA/solution/Hillflow_SlimOrCRBRoots.sol.xml";
		FWSimEngine.runProjects(null, tSolFileName);
		Logger.DEBUG("HillflowSlimCRBRoots",this);
	}

    
}
