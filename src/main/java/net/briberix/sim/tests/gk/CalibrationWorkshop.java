/*
 * Six tests build their paths from a shared user-folder field and run solution and project files
 * from one workshop folder. Two tests run a solution alone. One runs the calibration-ready
 * solution under a project for all zones. The other three run that same solution under different
 * calibration projects, each after lowering logging to WARN.
 */
package net.briberix.sim.tests.gk;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class CalibrationWorkshop extends SimplacerunStandardUnitTestLocal {

	/**
	 * Every path in this class is built from this field, so changing it moves all six tests to
	 * another folder under ${_WORKDIR_}; for example "pb" yields
	 * "${_WORKDIR_}/pb/CalibrationWorkshop/solution/Yield.sol.xml".
	 */
	private String userfolder = "pb";

	@Test
	public void YieldSolutionInitial() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/" + userfolder + "/CalibrationWorkshop/solution/Yield.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("Finished run of initial solution.");
	}
	
	
	@Test
	public void YieldSolutionReadyForCalib() throws Exception {
		// The calibration-ready solution that the four remaining tests also use.
		String tSolutionFileName = "${_WORKDIR_}/" + userfolder + "/CalibrationWorkshop/solution/YieldSlaLueRgrl.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("Finished run of solution ready for calibration.");
	}
	
	@Test
	public void YieldSolutionReadyForCalibAllZones() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/" + userfolder + "/CalibrationWorkshop/solution/YieldSlaLueRgrl.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/" + userfolder + "/CalibrationWorkshop/project/RunAllZones.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("Finished project run of solution ready for calibration for all climate zones.");
	}
	
	@Test
	public void Calibration() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/" + userfolder + "/CalibrationWorkshop/solution/YieldSlaLueRgrl.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/" + userfolder + "/CalibrationWorkshop/project/Calibrate.proj.xml";
		// Set before both the start message and the run, so the level already applies to the whole
		// calibration.
		setLogLevel("WARN");
		// The start message is shown before runSimulation returns, which is why it tells the user
		// to wait for the finish message printed after the call.
		showMessage("Started calibration with equidistant parameters. Please wait for the finish message.");
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("Finished calibration with equidistant parameters.");
	}
	
	@Test
	public void CalibrationIterative() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/" + userfolder + "/CalibrationWorkshop/solution/YieldSlaLueRgrl.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/" + userfolder + "/CalibrationWorkshop/project/CalibrateIterative.proj.xml";
		setLogLevel("WARN");
		showMessage("Started calibration with equidistant parameters, shrinking the space iteratively. Please wait for the finish message.");
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("Finished calibration with equidistant parameters, shrinking the space iteratively.");
	}
	
	@Test
	public void CalibrationRandomIterative() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/" + userfolder + "/CalibrationWorkshop/solution/YieldSlaLueRgrl.sol.xml";
		// Same solution as the other calibration tests; only this project file differs.
		String tProjectFileName = "${_WORKDIR_}/" + userfolder + "/CalibrationWorkshop/project/CalibrateRandomIterative.proj.xml";
		setLogLevel("WARN");
		showMessage("Started calibration with random parameters, shrinking the space iteratively. Please wait for the finish message.");
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("Finished calibration with random parameters, shrinking the space iteratively.");

	}

	
}
