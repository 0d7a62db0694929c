/*
 * Runs two Spain OTC calibration projects through the local test base class, each test pairing a
 * solution file and a project file of the same name.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class LintulCCSpainOTC2020 extends SimplacerunStandardUnitTestLocal {

	@Test
	public void runCalibrationHargreavesProject() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/SpainOTC2020/solution/SpainOTC2020Hargreaves_Calibration.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/SpainOTC2020/project/SpainOTC2020Hargreaves_Calibration.proj.xml";
		
		// The third argument is a comma-separated list of seven entries; the second test leaves it
		// out by calling the two-argument runSimulation.
		runSimulation(tSolutionFileName, tProjectFileName, "1,2,3,4,5,6,7");
		showMessage("finished Test LintulCCAgMIPOzone");
	}
	
	@Test
	public void runCalibrationHargreavesPhenologyProject() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/SpainOTC2020/solution/SpainOTC2020Hargreaves_Calibration_WW.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/SpainOTC2020/project/SpainOTC2020Hargreaves_Calibration_WW.proj.xml";
		
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished Test LintulCCAgMIPOzone");
	}
}
