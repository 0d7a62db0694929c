/*
 * Runs LintulCC sensitivity cases against one shared solution file. One test runs the solution
 * alone, and each of the others pairs it with a different project file. Every test prepares a
 * session directly through FWSimEngine rather than the inherited runSimulation, then runs it,
 * shuts the engine down and logs a line naming the run.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.FWSimSession;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class LintulCCSensitivity extends SimplacerunStandardUnitTest {

	@Test
	public void runSolutionOnly() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/LintulCCSensitivity/solution/LintulCC.sol.xml";
		// The project argument is null here, while the tests below pass a project path in that
		// first position.
		FWSimSession tPreparedSession = FWSimEngine.prepareSession(null, tSolutionFileName);
		tPreparedSession.run();
		FWSimEngine.getInstance().shutDown();
		Logger.INFO("finished Test LintulCC - solution only\r\n", this);
	}
	
	@Test
	public void runProject() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/LintulCCSensitivity/solution/LintulCC.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/LintulCCSensitivity/project/SensitivityKC25.proj.xml";
		
		// In prepareSession the project path goes first and the solution path second.
		FWSimSession tPreparedSession = FWSimEngine.prepareSession(tProjectFileName, tSolutionFileName);
		tPreparedSession.run();
		FWSimEngine.getInstance().shutDown();
		Logger.INFO("finished LintulCC sensitivity project.\r\n", this);
	}
	
	@Test
	public void runProjectGeneratorILPN() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/LintulCCSensitivity/solution/LintulCC.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/LintulCCSensitivity/project/SensitivityILPN.proj.xml";
		
		FWSimSession tPreparedSession = FWSimEngine.prepareSession(tProjectFileName, tSolutionFileName);
		tPreparedSession.run();
		FWSimEngine.getInstance().shutDown();
		Logger.INFO("finished LintulCC sensitivity ilpn project.\r\n", this);
	}
	
	@Test
	public void runProjectGeneratorGFDUR() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/LintulCCSensitivity/solution/LintulCC.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/LintulCCSensitivity/project/SensitivityGFDUR.proj.xml";
		
		// The generator tests differ from runProject only in the project file they load, so a new
		// sensitivity case is added by copying this shape with another project path.
		FWSimSession tPreparedSession = FWSimEngine.prepareSession(tProjectFileName, tSolutionFileName);
		tPreparedSession.run();
		FWSimEngine.getInstance().shutDown();
		Logger.INFO("finished LintulCC sensitivity gfdur project.\r\n", this);
	}
	
	@Test
	public void runProjectGeneratorPOTGGR() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/mlee/LintulCCSensitivity/solution/LintulCC.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/mlee/LintulCCSensitivity/project/SensitivityPOTGGR.proj.xml";
		
		// Each test shuts the engine down itself, so a test run alone still ends with shutDown
		// after run returns.
		FWSimSession tPreparedSession = FWSimEngine.prepareSession(tProjectFileName, tSolutionFileName);
		tPreparedSession.run();
		FWSimEngine.getInstance().shutDown();
		Logger.INFO("finished LintulCC sensitivity potggr project.\r\n", this);
	}
}
