/*
 * Runs one carbon-partitioning solution file through runSimulation and shows a completion message.
 * There are no assertions, so success means only that no exception was thrown.
 */
package net.briberix.sim.tests.dominik;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class LintulCC_carbon extends SimplacerunStandardUnitTestLocal {

	@Test
	public void runSolutionOnly() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/bruno/carbon_partitioning/solution/LintulCC_carbon.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test LintulCC");
	}

}
