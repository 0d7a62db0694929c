/*
 * Runs one solution file through the inherited runSimulation helper and announces completion with
 * showMessage. A thrown exception fails the test.
 */
package net.briberix.sim.tests.dominik;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Lintul5_carbon extends SimplacerunStandardUnitTestLocal {

	@Test
	public void runSolutionOnly() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/bruno/carbon_partitioning/solution/Lintul5_Hillflow_test.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test Lintul5");
	}

}
