/*
 * Runs several variants of one model setup. Four tests each run a different solution file alone,
 * and two run the base solution under different sensitivity project files. Every test passes the
 * solution path first and reports completion with its own message.
 */
package net.briberix.sim.tests.gk;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Gecros extends SimplacerunStandardUnitTestLocal {

	@Test
	public void testGecros() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/gecros/Gecros.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test Gecros");
	}
	@Test
	public void testGecrosSplit() throws Exception {
		// The split variants are separate solution files, and each test's code is identical apart
		// from the path and the message.
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/gecros/GecrosSplit.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test GecrosSplit");
	}
	@Test
	public void testGecrosSplitReverse() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/gecros/GecrosSplitReverse.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test GecrosSplitReverse");
	}
	@Test
	public void testGecrosSlim() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/gecros/GecrosSlim.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test GecrosSlim");
	}
	@Test
	public void testGecrosSensitivity() throws Exception {
		// The base solution from testGecros, here run under a project file;
		// testGecrosSensitivityNPL uses it too.
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/gecros/Gecros.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/pb/project/gecros/GecrosSensitivityTest.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished Test GecrosSensitivity");
	}
	@Test
	public void testGecrosSensitivityNPL() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/gecros/Gecros.sol.xml";
		// Differs from testGecrosSensitivity only in the project file name.
		String tProjectFileName = "${_WORKDIR_}/pb/project/gecros/GecrosSensitivityTestNPL.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished Test GecrosSensitivityNPL");
	}
}
