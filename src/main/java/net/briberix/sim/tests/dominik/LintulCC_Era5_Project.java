/*
 * Two tests share one solution file: the first runs it alone, and the second runs it under a
 * project file after switching logging to debug.
 */
package net.briberix.sim.tests.dominik;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class LintulCC_Era5_Project extends SimplacerunStandardUnitTestLocal {

	@Test
	public void runSolutionOnly() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/bruno/EU_Cordex_Simulations/solution/LintulCC_DETECT_Era5_test.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test LintulCC");
	}
	
	@Test
	public void runProject() throws Exception {
		// Set before runSimulation, so the level already applies during the project run.
		setLogLevel("DEBUG");
		String tSolutionFileName = "${_WORKDIR_}/bruno/EU_Cordex_Simulations/solution/LintulCC_DETECT_Era5_test.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/bruno/EU_Cordex_Simulations/project/LintulCC_EuroCordex.proj.xml";

		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished Test LintulCC");
	}

}
