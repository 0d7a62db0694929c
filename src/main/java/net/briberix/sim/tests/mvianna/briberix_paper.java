/*
 * Runs the Complete solution from the briberix_paper folder alone through runSimulation, with a
 * message shown before and after.
 */
package net.briberix.sim.tests.mvianna;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class briberix_paper extends SimplacerunStandardUnitTestLocal {

	@Test
	public void testRUN() throws Exception {

		showMessage("*** Testing RUN ***");
		String tSolutionFileName =  "${_WORKDIR_}/userc/briberix_paper/solution/Complete.sol.xml";
		
		runSimulation(tSolutionFileName);
		showMessage("*** Finished Testing RUN ***");

	}

}
