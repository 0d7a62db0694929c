/*
 * Three JUnit tests cover one study folder. Two of them run a solution together with its project
 * through the inherited runSimulation helper. runSolutionOnly drives the engine directly instead:
 * it prepares a session from the solution with a null project, runs it, shuts down the engine
 * singleton and logs at INFO level.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.FWSimSession;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class COINS_Ghana_Naab extends SimplacerunStandardUnitTest {
	@Test 
	public void runSoilGeneratorProject() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userc/COINS/Ghana_Doe/solution/soil_pedotransfer.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userc/COINS/Ghana_Doe/project/soil_pedotransfer.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished Test SoilPedoTransfer");
	}
	
	@Test
  public void runSolutionOnly() throws Exception {
    String tSolutionFileName = "${_WORKDIR_}/userc/COINS/Ghana_Doe/solution/standard_Doe.sol.xml";
    FWSimSession tPreparedSession = FWSimEngine.prepareSession(null, tSolutionFileName);
    tPreparedSession.run();
    // This line is reached only when run returns normally; if run throws, shutdown is skipped and
    // the exception fails the test.
    FWSimEngine.getInstance().shutDown();
    Logger.INFO("finished CropRotation_Doe- solution only\r\n", this);
  }
	
	@Test
	public void MonoCrop_Calibration() throws Exception  {
	  String tSolutionFileName  = "${_WORKDIR_}/userc/COINS/Ghana_Doe/solution/COINS_Ghana_Doe_Mono.sol.xml";
    String tProjectFileName = "${_WORKDIR_}/userc/COINS/Ghana_Doe/project/COINS_Ghana_Doe_Mono.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished MonoCrop_Calibration");
  }
}
