/*
 * Groups JUnit tests that run the three-location simulations for several solution variants, using
 * the base, newer, grassland and test grassland solutions. Each test sends one of these files to
 * the inherited runSimulation, either alone or with a matching project file. The tests differ only
 * in the files they choose and in how they set the log level: some call the inherited setLogLevel
 * with a string, and others set the level through Logger directly.
 */
package net.briberix.sim.tests.Wenzhi;

import net.briberix.core.logging.Logger;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class USL_3_Locations extends SimplacerunStandardUnitTest {
	@Test
	public void USL_Catchcrop() throws Exception {
		setLogLevel("INFO");
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/solution/usl_3_Locations.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/project/usl_3_Locations.proj.xml";
		// The solution path comes first and the project path second, which is the reverse of the
		// argument order FWSimEngine.runProjects takes.
		runSimulation(tSolutionFileName, tProjectFileName);
	}
	@Test
	public void USL_CatchcropNew() throws Exception {
		setLogLevel("INFO");
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/solution/usl_3_Locations_neu.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/project/usl_3_Locations_neu.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);
	}
	@Test
	public void USL_CatchcropNewSolution() throws Exception {
		setLogLevel("INFO");
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/solution/usl_3_Locations_neu.sol.xml";
		runSimulation(tSolutionFileName);
	}
	@Test
	public void USL_CatchcropSpinupTest() throws Exception {
		Logger.setLogLevel(Logger.LOGLEVEL.DEBUG);
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/solution/usl_3_Locations.sol.xml";
		runSimulation(tSolutionFileName);
	}
	@Test
	public void USL_CatchcropSpinupNeuTest() throws Exception {
		Logger.setLogLevel(Logger.LOGLEVEL.DEBUG);
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/solution/usl_3_Locations_neu.sol.xml";
		runSimulation(tSolutionFileName);
	}
	@Test
	public void USL_CatchcropSpinupTestGrasland() throws Exception {
		Logger.setLogLevel(Logger.LOGLEVEL.INFO);
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/solution/usl_3_Locations_grasland.sol.xml";
		runSimulation(tSolutionFileName);
	}
	@Test
	public void TestGrasland() throws Exception {
		Logger.setLogLevel(Logger.LOGLEVEL.INFO);
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/solution/usl_3_Locations_grasland.sol.xml";
		runSimulation(tSolutionFileName);
	}
	@Test
	public void GraslandProject() throws Exception {
		Logger.setLogLevel(Logger.LOGLEVEL.INFO);
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/solution/usl_3_Locations_grasland.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/project/usl_3_Locations_grasland.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);
	}
	
	@Test
	public void TestGraslandGK() throws Exception {
		Logger.setLogLevel(Logger.LOGLEVEL.INFO);
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/solution/test_grasland.sol.xml";
		runSimulation(tSolutionFileName);
	}
	@Test
	public void TestGraslandProjectGK() throws Exception {
		Logger.setLogLevel(Logger.LOGLEVEL.INFO);
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/solution/test_grasland.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/project/test_grasland.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);
	}
	@Test
	public void USL_Catchcrop1() throws Exception {
		setLogLevel("INFO");
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/solution/usl_3_Locations_neu.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/Wenzhi/USL_3_Locations/project/usl_3_Locationsx.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);
	}

}
