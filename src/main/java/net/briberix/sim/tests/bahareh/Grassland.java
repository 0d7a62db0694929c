/*
 * Runs grassland simulations through the non-local standard test base: one test with a solution
 * file alone, and one with a solution file plus a project file.
 */
package net.briberix.sim.tests.bahareh;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Grassland extends SimplacerunStandardUnitTest {

	@Test
	public void TestGrassland() throws Exception {
		setLogLevel("DEBUG");
		String tSolFileName = "${_WORKDIR_}/userb/grassland/solution/Grassland.sol.xml";
		runSimulation(tSolFileName);
		showMessage("finished grassland test - solution only");
	}
	
	@Test
	public void GrassCropRotationProject() throws Exception {
		setLogLevel("DEBUG");
		String tSolFileName = "${_WORKDIR_}/userb/grassland/solution/Grassland_ProjectRun.sol.xml";
		String tProjFileName = "${_WORKDIR_}/userb/grassland/project/Grassland.proj.xml";
		// Passed as the third runSimulation argument, with the value 1 handed over as text.
		String tProjectLines = "1";
		runSimulation(tSolFileName,tProjFileName,tProjectLines);
		showMessage("finished grassland test - project");
	}
}
