/*
 * Runs the WASCAL soil project once under JUnit. It prepares a session from the project and
 * solution files, runs that session, then shuts the engine instance down.
 */
package net.briberix.sim.tests.Sofia;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.FWSimSession;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class WASCAL_soil_new extends SimplacerunStandardUnitTest {
	@Test
	public void testAllPointsIndividualIterated() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/Sofia/WASCAL_soil/solution/WASCAL_soil_new.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/Sofia/WASCAL_soil/project/WASCAL_soil.proj.xml";
		FWSimSession tPreparedSession = FWSimEngine.prepareSession(tProjectFileName, tSolutionFileName);
		// Logging is held at ERROR for the length of the run and set back to INFO after run()
		// returns normally.
		Logger.setLogLevel(Logger.LOGLEVEL.ERROR);
		tPreparedSession.run();
		Logger.setLogLevel(Logger.LOGLEVEL.INFO);
		FWSimEngine.getInstance().shutDown();
		Logger.INFO("finished wascal soil sims\r\n", this);
		
	}
}
