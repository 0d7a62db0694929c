/*
 * Runs three modeling-course solutions in three JUnit tests: NPK demand with water stress, water
 * stress only, and potential. Each runs against the same CommonSolutionsCheck project file and
 * range 1-20, after setting the log level to ERROR. Only the solution file differs, so the three
 * runs line up row for row.
 */
package net.briberix.sim.tests.mvianna;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class ExampleSimEx extends SimplacerunStandardUnitTestLocal {

	@Test
	public void RunProjectNPLimited() throws Exception {

		String tSolutionFileName =  "${_WORKDIR_}/userc/ExampleSimEx/solution/ModelingCourse_WaterStress_NPKDemand_Lintul5.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/ExampleSimEx/project/CommonSolutionsCheck.proj.xml";
		// Every test here uses this same range string. Change all three together to keep their
		// runs comparable.
		String tProjLines="1-20";
		setLogLevel("ERROR");
		runSimulation(tSolutionFileName,tProjectFileName, tProjLines);

	}

	@Test
	public void RunProjectWaterLimited() throws Exception {

		String tSolutionFileName =  "${_WORKDIR_}/userc/ExampleSimEx/solution/ModelingCourse_WaterStress_Lintul5.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/ExampleSimEx/project/CommonSolutionsCheck.proj.xml";	
		String tProjLines="1-20";
		setLogLevel("ERROR");
		runSimulation(tSolutionFileName,tProjectFileName, tProjLines);

	}
	
	@Test
	public void RunProjectPotential() throws Exception {

		String tSolutionFileName =  "${_WORKDIR_}/userc/ExampleSimEx/solution/ModelingCourse_Pontential_Lintul5.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/ExampleSimEx/project/CommonSolutionsCheck.proj.xml";	
		String tProjLines="1-20";
		
		setLogLevel("ERROR");
		runSimulation(tSolutionFileName,tProjectFileName, tProjLines);

	}
	
}
