/*
 * Runs the FAO ETC solution file alone through runSimulation and shows a message before and after
 * the run.
 */
package net.briberix.sim.tests.mvianna;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class FAO_test extends SimplacerunStandardUnitTestLocal {

	@Test
	public void testETC() throws Exception {

		showMessage("*** Testing FAO-ETC ***");
		
		String tSolutionFileName =  "${_WORKDIR_}/userc/fao-test/solution/ETC.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("*** Finished FAO-ETC ***");

	}

}
