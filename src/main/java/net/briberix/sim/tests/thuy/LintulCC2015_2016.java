/*
 * Three JUnit tests each run a solution with its matching project file through the inherited
 * runSimulation helper and then call showMessage. In each test the solution and the project share
 * a base name, and the tests differ only in that name: one hourly setup and two hillflow variants.
 * Nothing is shared between the tests.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class LintulCC2015_2016 extends SimplacerunStandardUnitTest {
	
	@Test
	public void runLintulCC_original_hourlyProject() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/LintulCC2015_2016/solution/LintulCC_original_hourly.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/LintulCC2015_2016/project/LintulCC_original_hourly.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished LintulCC_original_hourly_project.");
	}
	
	@Test
	public void runLintulCC_Hilflow_FeddesProject() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/LintulCC2015_2016/solution/LintulCC_Hilflow_Feddes.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc//LintulCC2015_2016/project/LintulCC_Hilflow_Feddes.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished LintulCC_Hilflow_Feddes_project.");
	}
	
	@Test
	public void runLintulCC_Hilflow_CouvreurProject() throws Exception  {
		// The Couvreur pair matches the Feddes pair above except for the base name.
		String tSolutionFileName  = "${_WORKDIR_}/userc/LintulCC2015_2016/solution/LintulCC_Hilflow_Couvreur.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/LintulCC2015_2016/project/LintulCC_Hilflow_Couvreur.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished LintulCC_Hilflow_Couvreur_project.");
	}

  
}
