/*
 * One JUnit test prepares a session from a single solution file with a null project, runs it, and
 * shuts down the engine singleton obtained through getInstance. It then logs an INFO line that
 * ends in a carriage return and a newline.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.FWSimSession;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Hanna_RS extends SimplacerunStandardUnitTest {

	@Test
  public void runSolutionOnly() throws Exception {
    String tSolutionFileName = "${_WORKDIR_}/userc/Person_RS/solution/Standard_WaterStress_Lintul5.sol.xml";
    FWSimSession tPreparedSession = FWSimEngine.prepareSession(null, tSolutionFileName);
    tPreparedSession.run();
    FWSimEngine.getInstance().shutDown();
    Logger.INFO("finished OilSeedRape - solution only\r\n", this);
  }
	
}
