/*
 * Two independent tests each start one solution file through the static FWSimEngine.runProjects
 * call and then log a debug message. Neither test uses a project file or checks results, so a test
 * fails only if an exception escapes.
 */
package net.briberix.sim.tests.dikopshof;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Dikopshof_simple_Lintul5_soilCN extends SimplacerunStandardUnitTest {
	
	
	@Test
	public void Cefittest_calOnlySolution_Cal() {
		String tSolFileName = "simulation/Dikopshof/Dikopshof_P_and_N_dynamics/solution/Dikopshof_FAO56_hillflow_Lintul5_soilCN_SlimNitrogen_SlimP.sol.xml";
		// Passes null as the first argument and the solution path second; unlike the runSimulation
		// tests, this path has no ${_WORKDIR_} token.
		FWSimEngine.runProjects(null, tSolFileName);
		Logger.DEBUG("finished Test cefittest", this);
	}
	
	@Test
	public void SmartN() {
		String tSolFileName = "simulation/Dikopshof/Dikopshof_N_dynamics_smart/solution/Diko_FAO56_Lintul5_Slim_P_SoilCNP_smart.sol.xml";
		FWSimEngine.runProjects(null, tSolFileName);
		Logger.DEBUG("finished Test smartN", this);
	}
	
}
