/*
 * Extends the local test base but starts the solution through the static FWSimEngine.runProjects
 * call instead of the inherited runSimulation helper, then logs a debug message. The path matches
 * the one in the SmartN test.
 */
package net.briberix.sim.tests.dikopshof;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Dikopshof_with_soilP_Lintul5_soilCN_smart extends SimplacerunStandardUnitTestLocal {
	
	
	@Test
	public void Cefittest_calOnlySolution_Cal() {
		String tSolFileName = "simulation/Dikopshof/Dikopshof_N_dynamics_smart/solution/Diko_FAO56_Lintul5_Slim_P_SoilCNP_smart.sol.xml";
		FWSimEngine.runProjects(null, tSolFileName);
		Logger.DEBUG("finished Test cefittest", this);
	}
}
