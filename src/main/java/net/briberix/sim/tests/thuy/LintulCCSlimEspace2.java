/*
 * Runs four ozone phenology projects from the SusCapOzone directory. Each test passes a numbered
 * solution file and the project file with the same number to the inherited runSimulation, then
 * reports completion through showMessage.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class LintulCCSlimEspace2 extends SimplacerunStandardUnitTest {

	
	@Test
	public void runLintulCCO3Pheno1Project() throws Exception {
			// The solution and project share the number in their names, so a new variant needs
			// both files with the next number.
			String tSolutionFileName = "${_WORKDIR_}/mlee/SusCapOzone/solution/LintulCCO3Pheno1.sol.xml";
			String tProjectFileName = "${_WORKDIR_}/mlee/SusCapOzone/project/LintulCCO3Pheno1.proj.xml";
			
			runSimulation(tSolutionFileName, tProjectFileName);
			showMessage("finished LintulCC_OzoneEspacePheno_project.");
	}
	

	@Test
			public void runLintulCCO3Pheno2Project() throws Exception {
					String tSolutionFileName = "${_WORKDIR_}/mlee/SusCapOzone/solution/LintulCCO3Pheno2.sol.xml";
					String tProjectFileName = "${_WORKDIR_}/mlee/SusCapOzone/project/LintulCCO3Pheno2.proj.xml";
					
					runSimulation(tSolutionFileName, tProjectFileName);
					showMessage("finished LintulCCO3Pheno2_project.");
			}
			
			@Test
			public void runLintulCCO3Pheno3Project() throws Exception {
					String tSolutionFileName = "${_WORKDIR_}/mlee/SusCapOzone/solution/LintulCCO3Pheno3.sol.xml";
					String tProjectFileName = "${_WORKDIR_}/mlee/SusCapOzone/project/LintulCCO3Pheno3.proj.xml";
					
					runSimulation(tSolutionFileName, tProjectFileName);
					showMessage("finished LLintulCCO3Pheno3_project.");
			}
			
			@Test
			public void runLintulCCO3Pheno4Project() throws Exception {
					// As in the other three tests, the solution path comes first and the project
					// path second in the runSimulation call.
					String tSolutionFileName = "${_WORKDIR_}/mlee/SusCapOzone/solution/LintulCCO3Pheno4.sol.xml";
					String tProjectFileName = "${_WORKDIR_}/mlee/SusCapOzone/project/LintulCCO3Pheno4.proj.xml";
					
					runSimulation(tSolutionFileName, tProjectFileName);
					showMessage("finished LintulCCO3Pheno4_project.");
			}
}
