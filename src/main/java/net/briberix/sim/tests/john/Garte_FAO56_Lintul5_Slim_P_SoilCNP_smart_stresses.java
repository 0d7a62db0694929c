/*
 * Runs the Garte smart-stresses solution file on its own, with no project file, through the
 * inherited runSimulation helper, then shows a completion message.
 */
package net.briberix.sim.tests.john;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Garte_FAO56_Lintul5_Slim_P_SoilCNP_smart_stresses extends
		SimplacerunStandardUnitTestLocal {

	@Test
	public void Cefittest_calOnlySolution_Cal() throws Exception {
		String tSolFileName = "simulation/userb/SmartMaNagement/solution/Garte_FAO56_Lintul5_Slim_P_SoilCNP_smart_stresses.sol.xml";
		runSimulation(tSolFileName);
		showMessage("finished Test cefittest");
	}

}
