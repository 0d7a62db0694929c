/*
 * Runs greenhouse ozone simulations, each JUnit test pairing a solution file with a project file
 * under the GreenhouseOzone work directory, passing both to the inherited runSimulation, and then
 * reporting completion through showMessage. The tests fall into three groups. The first is a
 * solution-only run that drives FWSimEngine directly. The second is calibration runs for the
 * control, tolerant and sensitive cultivars, with matching re-runs. The third is sensitivity
 * analyses that share one solution and differ only in the project. The class declares no fields,
 * so its tests share no state within the class.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.FWSimSession;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class LintulCCO3Greenhouse extends SimplacerunStandardUnitTest {

	@Test
	public void runSolutionOnly() throws Exception {
		// No project is used here; prepareSession takes the project path first and the solution
		// second, which is the reverse of the order runSimulation uses elsewhere in this class.
		String tSolutionFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/solution/LintulCCO3GreenhouseBonn.sol.xml";
		FWSimSession tPreparedSession = FWSimEngine.prepareSession(null, tSolutionFileName);
		tPreparedSession.run();
		// The engine is reached through getInstance and shut down only after run returns, and
		// completion is logged after that.
		FWSimEngine.getInstance().shutDown();
		Logger.INFO("finished Test LintulCC - solution only\r\n", this);
	}

	
	@Test
	public void ControlCalibration() throws Exception {
		// Control calibration pairs the ControlCalibration solution with the tolerant-cultivar
		// control project; both high-ozone calibrations below reuse this same solution and change
		// only the project file.
		String tSolutionFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/solution/LintulCCO3GreenhouseBonnControlCalibration.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/project/ControlOzone_TolerantCultivar_Calibration.proj.xml";
		
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished ControlCalibration");
	}
	
	

	@Test
	public void HighOzoneTolerantCultivarCalibration() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/solution/LintulCCO3GreenhouseBonnControlCalibration.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/project/HighOzone_TolerantCultivar_Calibration.proj.xml";
		
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished HighOzoneTolerantCultivarCalibration");
		
	}
	
		@Test
	public void ReRun_HighOzoneTolerantCultivarCalibration() throws Exception {
			// Re-runs use a cultivar-specific solution and project pair rather than the shared
			// calibration solution, here the Tolerant pair.
			String tSolutionFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/solution/LintulCCO3GreenhouseBonnTolerant.sol.xml";
			String tProjectFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/project/LintulCCO3GreenhouseBonnTolerant.proj.xml";
			
			runSimulation(tSolutionFileName, tProjectFileName);
			showMessage("finished ReRun_HighOzoneTolerantCultivarCalibration");
			
		}
		
		@Test
	public void HighOzoneSensitiveCultivarCalibration() throws Exception {
			String tSolutionFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/solution/LintulCCO3GreenhouseBonnControlCalibration.sol.xml";
			String tProjectFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/project/HighOzone_SensitiveCultivar_Calibration.proj.xml";
			
			runSimulation(tSolutionFileName, tProjectFileName);
			showMessage("finished HighOzoneSensitiveCultivarCalibration");
			
		}
		
		@Test
	public void ReRun_HighOzoneSensitiveCultivarCalibration() throws Exception {
			// The sensitive-cultivar re-run follows the same pattern with the Sensitive solution
			// and project pair.
			String tSolutionFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/solution/LintulCCO3GreenhouseBonnSensitive.sol.xml";
			String tProjectFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/project/LintulCCO3GreenhouseBonnSensitive.proj.xml";
			
			runSimulation(tSolutionFileName, tProjectFileName);
			showMessage("finished ReRun_HighOzoneSensitiveCultivarCalibration");
			
		}	
		
		/**** Sensitivity Analysis**/
	@Test
	public void CO3LA_SensitivityAnalysis() throws Exception {
		// Every sensitivity test from here on passes the same SensitivityAnalysis solution, and
		// the project file alone distinguishes the runs, so adding an analysis means adding a
		// project file and a test of this shape.
		String tSolutionFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/solution/LintulCCO3GreenhouseBonnSensitivityAnalysis.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/project/SensitivityCO3LA.proj.xml";
		
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished CO3LA_SensitivityAnalysis");
		
	}
	
	@Test
	public void CO3LS_SensitivityAnalysis() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/solution/LintulCCO3GreenhouseBonnSensitivityAnalysis.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/project/SensitivityCO3LS.proj.xml";
		
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished CO3LS_SensitivityAnalysis");
		
	}

	
	@Test
	public void DOZC_SensitivityAnalysis() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/solution/LintulCCO3GreenhouseBonnSensitivityAnalysis.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/project/SensitivityDOZC.proj.xml";
		
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished DOZC_SensitivityAnalysis");
		
	}
	
	@Test
	public void DOZD_SensitivityAnalysis() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/solution/LintulCCO3GreenhouseBonnSensitivityAnalysis.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/project/SensitivityDOZD.proj.xml";
		
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished DOZD_SensitivityAnalysis");
		
	}
	
	@Test
	public void DeadLAIO3_SensitivityAnalysis() throws Exception {
		// This is the last test of the sensitivity group; like the others, it reports completion
		// through showMessage only after runSimulation returns.
		String tSolutionFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/solution/LintulCCO3GreenhouseBonnSensitivityAnalysis.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/GreenhouseOzone/project/SensitivityDeadLAIO3.proj.xml";
		
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished DeadLAIO3_SensitivityAnalysis");
		
	}
		

	
}
