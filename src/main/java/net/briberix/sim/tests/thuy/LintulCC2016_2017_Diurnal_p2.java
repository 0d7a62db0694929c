/*
 * Six JUnit tests cover the maize p2 setups: a before, a calibration and a plain variant for each
 * of the Couvreur and Feddes hillflow options. Each test passes a solution, its same-named project
 * and a third string argument to the three-argument runSimulation overload, then calls
 * showMessage. The tests share no state, so each one can run alone.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class LintulCC2016_2017_Diurnal_p2 extends SimplacerunStandardUnitTest {
	
	
	/**
	 * A blank line separates this annotation from its method, but JUnit still binds it to the
	 * method below.
	 */
	@Test
	
	public void runLintulCC_Hilflow_Couvreur_beforeProject() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/LintulCC2016_2017/solution/LintulCC_Hilflow_Couvreur_Maize_p2_before.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/LintulCC2016_2017/project/LintulCC_Hilflow_Couvreur_Maize_p2_before.proj.xml";
    // The third argument here is the single value "1", the same value four of the other tests
    // pass.
    runSimulation(tSolutionFileName, tProjectFileName, "1");
    showMessage("finished LintulCC_Hilflow_Couvreur_project.");
	}
	
	@Test
	public void runLintulCC_Hilflow_Couvreur_CalProject() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/LintulCC2016_2017/solution/LintulCC_Hilflow_Couvreur_Maize_p2_cal.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/LintulCC2016_2017/project/LintulCC_Hilflow_Couvreur_Maize_p2_cal.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName, "1");
    showMessage("finished LintulCC_Hilflow_CouvreurCal_project.");
	}
	
	
	@Test
	public void runLintulCC_Hilflow_CouvreuProject() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/LintulCC2016_2017/solution/LintulCC_Hilflow_Couvreur_Maize_p2.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/LintulCC2016_2017/project/LintulCC_Hilflow_Couvreur_Maize_p2.proj.xml";
    // Unlike the other five tests, this call passes six comma-separated values, 1 through 6, as
    // the third argument instead of the single value "1".
    runSimulation(tSolutionFileName, tProjectFileName, "1,2,3,4,5,6");
    showMessage("finished LintulCC_Hilflow_Couvreur_project.");
	}
	
	/**
	 * The three Feddes tests below mirror the three Couvreur tests above, and each passes the same
	 * third argument, "1".
	 */
	@Test
	public void runLintulCC_Hilflow_Feddes_p2_beforeProject() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/LintulCC2016_2017/solution/LintulCC_Hilflow_Feddes_Maize_p2_before.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/LintulCC2016_2017/project/LintulCC_Hilflow_Feddes_Maize_p2_before.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName, "1");
    showMessage("finished LintulCC_Hilflow_Feddes_p2_beforeProject.");
	}
	
	@Test
	public void runLintulCC_Hilflow_Feddes_p2_CalProject() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/LintulCC2016_2017/solution/LintulCC_Hilflow_Feddes_Maize_p2_cal.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/LintulCC2016_2017/project/LintulCC_Hilflow_Feddes_Maize_p2_cal.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName, "1");
    showMessage("finished LintulCC_Hilflow_Feddes_p2_CalProject.");
	}
	
	
	@Test
	public void runLintulCC_Hilflow_Feddes_p2Project() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/LintulCC2016_2017/solution/LintulCC_Hilflow_Feddes_Maize_p2.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/LintulCC2016_2017/project/LintulCC_Hilflow_Feddes_Maize_p2.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName, "1");
    showMessage("finished LintulCC_Hilflow_Feddes_p2project.");
	}
	
  
}
