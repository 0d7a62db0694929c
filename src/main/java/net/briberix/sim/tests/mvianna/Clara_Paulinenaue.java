/*
 * Sets the log level to DEBUG, then runs the Paulinenaue grassland solution alone through
 * runSimulation, showing a message before and after.
 */
package net.briberix.sim.tests.mvianna;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Clara_Paulinenaue extends
		SimplacerunStandardUnitTestLocal {

	@Test
	public void testRUN() throws Exception {

		showMessage("*** Testing RUN ***");
		setLogLevel("DEBUG");
		String tSolutionFileName =  "${_WORKDIR_}/UserE/GrasslandPaulinenaue/solution/GrasslandPaulinenaue.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("*** Finished Testing RUN ***");

	}

}
