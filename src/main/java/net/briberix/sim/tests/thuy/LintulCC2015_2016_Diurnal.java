/*
 * Two JUnit tests run the diurnal forms of the hillflow Feddes and Couvreur setups. Each test
 * passes a solution and its same-named project file to the inherited runSimulation helper before
 * calling showMessage. The method names match those in LintulCC2015_2016, but this class points to
 * the _Diurnal files.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class LintulCC2015_2016_Diurnal extends SimplacerunStandardUnitTest {
	
	@Test
	public void runLintulCC_Hilflow_FeddesProject() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/LintulCC2015_2016/solution/LintulCC_Hilflow_Feddes_Diurnal.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc//LintulCC2015_2016/project/LintulCC_Hilflow_Feddes_Diurnal.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished LintulCC_Hilflow_Feddes_Diurnal_project.");
	}
	
	@Test
	public void runLintulCC_Hilflow_CouvreurProject() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/LintulCC2015_2016/solution/LintulCC_Hilflow_Couvreur_Diurnal.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/LintulCC2015_2016/project/LintulCC_Hilflow_Couvreur_Diurnal.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished LintulCC_Hilflow_Couvreur_Diurnal_project.");
	}
	
  
}
