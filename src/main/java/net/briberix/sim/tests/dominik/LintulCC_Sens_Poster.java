/*
 * Runs one solution file either alone or together with a project file. The two-argument
 * runSimulation overload takes the solution first and the project second.
 */
package net.briberix.sim.tests.dominik;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class LintulCC_Sens_Poster extends SimplacerunStandardUnitTestLocal {

	@Test
	public void runSolutionOnly() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/bruno/water_paper/solution/LintulCC_Sensitivity_DBG_Poster.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test LintulCC");
	}
	
	@Test
	public void runSens() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/bruno/water_paper/solution/LintulCC_Sensitivity_DBG_Poster.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/bruno/water_paper/project/Sensitivity.proj.xml";
		// Argument order matters: solution path first, project path second, as in every
		// two-argument runSimulation call in these tests.
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished Test LintulCC");
	}

}
