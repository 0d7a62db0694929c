/*
 * Three tests each run one solution file from the same folder through runSimulation and show a
 * message that names the solution. None of them sets a log level or uses a project file.
 */
package net.briberix.sim.tests.gk;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Hillflow extends SimplacerunStandardUnitTestLocal {

	@Test
	public void testHillflow() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/hillflow/Hillflow.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test Hillflow");
	}

	@Test
	public void testHillflowKomplett() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/hillflow/HillflowComplete.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test HillflowComplete");
	}
	@Test
	public void testHillflowKomplettKorrigiert() throws Exception {
		// Identical to testHillflowKomplett except for the solution file and the message.
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/hillflow/HillflowCompleteCorrected.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test HillflowCompleteCorrected");
	}

}
