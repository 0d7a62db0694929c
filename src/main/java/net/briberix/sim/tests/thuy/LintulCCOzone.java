/*
 * Runs two LintulCC ozone solutions without project files; each test prepares a session from the
 * solution path alone, runs it, shuts the engine down and logs completion.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.FWSimSession;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class LintulCCOzone extends SimplacerunStandardUnitTest {

	@Test
	public void runSolutionOnly() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/LintulCC2015_2016/solution/LintulCC_Hilflow_Feddes_Ozone.sol.xml";
		FWSimSession tPreparedSession = FWSimEngine.prepareSession(null, tSolutionFileName);
		tPreparedSession.run();
		FWSimEngine.getInstance().shutDown();
		Logger.INFO("finished Test LintulCC - solution only\r\n", this);
	}

	@Test
	public void runOzoneComplete() throws Exception {
		// Unlike the first test, this one reads its solution from the SusCapOzone directory rather
		// than LintulCC2015_2016, though it ends with the same shutdown and log line.
		String tSolutionFileName = "${_WORKDIR_}/mlee/SusCapOzone/solution/LintulCCOzoneSlimRootSlimWaterSlimNPK.sol.xml";
		FWSimSession tPreparedSession = FWSimEngine.prepareSession(null, tSolutionFileName);
		tPreparedSession.run();
		FWSimEngine.getInstance().shutDown();
		Logger.INFO("finished Test LintulCC - solution only\r\n", this);
	}
}
