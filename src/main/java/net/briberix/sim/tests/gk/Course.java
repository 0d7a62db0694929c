/*
 * Three tests run intercropping solutions through runSimulation: one combined two-crop solution
 * and one for each crop alone. All three show the same completion message, so the message does not
 * say which test finished.
 */
package net.briberix.sim.tests.gk;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Course extends SimplacerunStandardUnitTestLocal {

	@Test
	public void testIntercroppingMaizeGroundnut() throws Exception {
		// All three solutions sit in the same intercropping folder; only the file name changes
		// between tests.
		String tSolutionFileName = "${_WORKDIR_}/sim/intercropping/solution/IntercroppingLintul5MaizeGroundnut.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test LintulPotentialGrowth");
	}

	@Test
	public void testIntercroppingMaize() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/sim/intercropping/solution/IntercroppingLintul5Maize.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test LintulPotentialGrowth");
	}

	@Test
	public void testIntercroppingGroundnut() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/sim/intercropping/solution/IntercroppingLintul5Groundnut.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test LintulPotentialGrowth");
	}

}
