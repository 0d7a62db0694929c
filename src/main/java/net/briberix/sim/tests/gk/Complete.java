/*
 * Runs two solution files from one folder through runSimulation. Only the first test lowers the
 * log level to WARN before its run.
 */
package net.briberix.sim.tests.gk;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Complete extends SimplacerunStandardUnitTestLocal {

	@Test
	public void testComplete() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/complete/Complete.sol.xml";
		setLogLevel("WARN");
		runSimulation(tSolutionFileName);
		showMessage("finished Test Complete");
	}
	@Test
	public void testCompleteP() throws Exception {
		// There is no setLogLevel call here, so this run uses whatever level is already in effect.
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/complete/CompleteP.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test CompleteP");
	}

}
