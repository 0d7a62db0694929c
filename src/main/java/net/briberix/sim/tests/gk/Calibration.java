/*
 * Each test pairs a project file with a solution file, passes them to runSimulation with the
 * solution first and the project second, then shows a completion message. YieldCalibration and
 * YieldCalibrationHC share the Yield solution and differ only in their project file. The HC
 * variant is marked @Ignore, so JUnit skips it.
 */
package net.briberix.sim.tests.gk;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Ignore;
import org.junit.Test;

public class Calibration extends SimplacerunStandardUnitTestLocal {

	@Test
	public void PhenologyCalibration() throws Exception {
		String tProjectName = "${_WORKDIR_}/pb/project/calibration/PhenologyCalibration.proj.xml";
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/calibration/Phenology.sol.xml";
		// The variables are declared project first, but the call passes the solution then the
		// project, matching the runSimulation overload used elsewhere.
		runSimulation(tSolutionFileName, tProjectName);
		showMessage("finished Test Phenlogy calibration.");
	}

	@Test
	public void YieldCalibration() throws Exception {
		String tProjectName = "${_WORKDIR_}/pb/project/calibration/YieldCalibration.proj.xml";
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/calibration/Yield.sol.xml";
		runSimulation(tSolutionFileName, tProjectName);
		showMessage("finished Test Yield calibration");
	}
	
	@Test
	public void RandomParameters() throws Exception {
		String tProjectName = "${_WORKDIR_}/pb/project/calibration/RandomParameter.proj.xml";
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/calibration/ParameterGenerator.sol.xml";
		runSimulation(tSolutionFileName, tProjectName);
		showMessage("finished Test Random Parameter Generator");
	}
	
	@Test 
	@Ignore
	public void YieldCalibrationHC() throws Exception {
		String tProjectName = "${_WORKDIR_}/pb/project/calibration/YieldCalibrationHC.proj.xml";
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/calibration/Yield.sol.xml";
		runSimulation(tSolutionFileName, tProjectName);
		showMessage("finished Test Yield calibration HC.");
	}
}
