/*
 * Runs the same relative solution path as Dikopshof_with_soilP_Lintul5_soilCN through
 * FWSimEngine.runProjects with a null first argument, then logs a debug message. The only check is
 * that no exception escapes.
 */
package net.briberix.sim.tests.dikopshof;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Dikopshof_with_soilP_Lintul5_soilCN_no_CO2_effect extends SimplacerunStandardUnitTest {
	
	@Test
	public void Cefittest_calOnlySolution_Cal() {
		String tSolFileName = "simulation/Dikopshof/Dikopshof_P_and_N_dynamics/solution/Diko_FAO56_Lintul5_Slim_P_SoilCNP.sol.xml";
		FWSimEngine.runProjects(null, tSolFileName);
		Logger.DEBUG("finished Test cefittest", this);
	}
	
}
