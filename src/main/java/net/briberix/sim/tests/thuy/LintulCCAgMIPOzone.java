/*
 * Four JUnit tests are split into two calibration steps and two validation steps. Each test runs a
 * solution and a project file through the inherited two-argument runSimulation helper from the
 * Local base class, then calls showMessage. Both calibration steps use AgMIPOzone.sol.xml and both
 * validation steps use AgMIPOzone_Validation.sol.xml, so within each pair only the project file
 * changes.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class LintulCCAgMIPOzone extends SimplacerunStandardUnitTestLocal {
	@Test
	public void runCalibration_step1_1_Project() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/AgMIPOzone_Phase1/solution/AgMIPOzone.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/AgMIPOzone_Phase1/project/Calibration_step1_1.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished Calibration_step1_1_Project");
	}
	
	@Test
	public void runCalibration_step1_2_Project() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/AgMIPOzone_Phase1/solution/AgMIPOzone.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/AgMIPOzone_Phase1/project/Calibration_step1_2.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished Calibration_step1_2_Project");
	}
	
	@Test
	public void runValidation_step2_1_Project() throws Exception  {
		// From this test on, the solution changes to the validation file, while the project file
		// names step 2_1.
		String tSolutionFileName  = "${_WORKDIR_}/userc/AgMIPOzone_Phase1/solution/AgMIPOzone_Validation.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/AgMIPOzone_Phase1/project/Validation_step2_1.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished Validation_step1_1_Project");
	}
	
	@Test
	public void runValidation_step2_2_Project() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/AgMIPOzone_Phase1/solution/AgMIPOzone_Validation.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/AgMIPOzone_Phase1/project/Validation_step2_2.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished Validation_step2_2_Project");
	}
	
}
