/*
 * Runs the same Kassel project as the class without the 2 suffix, but with the second
 * smart-stresses solution file. The project path is identical, so only the solution differs.
 */
package net.briberix.sim.tests.john;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Kassel_FAO56_Lintul5_Slim_P_SoilCNP_smart_stresses2 extends
		SimplacerunStandardUnitTestLocal {

	@Test
	public void kasselProject() throws Exception {
		String tSolFileName = "simulation/userb/SmartMaNagement/solution/Kassel_FAO56_Lintul5_Slim_P_SoilCNP_smart_stresses2.sol.xml";
		String tProjFileName = "simulation/userb/SmartMaNagement/project/kassel.proj.xml";
		runSimulation(tSolFileName, tProjFileName);
		showMessage("Finished Kassel project");
	}

}
