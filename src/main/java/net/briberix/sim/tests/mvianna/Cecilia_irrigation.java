/*
 * Runs the SlimWater irrigation solution with the Hamerstorf project file through runSimulation.
 * Both paths begin with the ${_WORKDIR_} token, and a message is shown before and after the run.
 */
package net.briberix.sim.tests.mvianna;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Cecilia_irrigation extends
		SimplacerunStandardUnitTestLocal {

	@Test
	public void testRUN() throws Exception {

		showMessage("*** Testing RUN ***");
		String tSolutionFileName =  "${_WORKDIR_}/UserD/irrigation/solution/Lintul5_SlimWater.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/UserD/irrigation/project/Hamerstorf.proj.xml";	
		runSimulation(tSolutionFileName,tProjectFileName);
		showMessage("*** Finished Testing RUN ***");

	}

}
