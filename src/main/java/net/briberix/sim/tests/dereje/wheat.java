/*
 * Runs one intercropping solution file through the inherited runSimulation helper and then shows a
 * completion message.
 */
package net.briberix.sim.tests.dereje;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class wheat extends SimplacerunStandardUnitTestLocal {

	@Test
	public void testIntercropping() throws Exception {
		// The path keeps the ${_WORKDIR_} token as written and is passed to runSimulation
		// unchanged.
		String tSolutionFileName = "${_WORKDIR_}/tobias/intercropping/solution/intercroppingLintul5Wheat.sol2.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test Wheat");
	}

}
