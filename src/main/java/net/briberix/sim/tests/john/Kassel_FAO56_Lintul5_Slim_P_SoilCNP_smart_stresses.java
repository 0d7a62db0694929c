/*
 * Runs the Kassel smart-stresses solution together with the kassel project file through the
 * inherited two-argument runSimulation, then reports completion with showMessage.
 */
package net.briberix.sim.tests.john;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Kassel_FAO56_Lintul5_Slim_P_SoilCNP_smart_stresses extends
		SimplacerunStandardUnitTestLocal {

	@Test
	public void kasselProject() throws Exception {
		String tSolFileName = "simulation/userb/SmartMaNagement/solution/Kassel_FAO56_Lintul5_Slim_P_SoilCNP_smart_stresses.sol.xml";
		String tProjFileName = "simulation/userb/SmartMaNagement/project/kassel.proj.xml";
		runSimulation(tSolFileName, tProjFileName);
		showMessage("Finished Kassel project");
	}

}
