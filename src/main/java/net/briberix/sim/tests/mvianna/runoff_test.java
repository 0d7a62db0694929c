/*
 * Sets the log level to DEBUG, then runs the surface-cover runoff solution from the runoff folder
 * alone through runSimulation.
 */
package net.briberix.sim.tests.mvianna;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class runoff_test extends SimplacerunStandardUnitTestLocal
{
	@Test
	public void RunoffSurfaceCover() throws Exception
	{
		String tSolutionFileName    = "${_WORKDIR_}/userc/runoff/solution/RunoffSurfaceCover.sol.xml";
		setLogLevel("DEBUG");
		runSimulation(tSolutionFileName);
		showMessage("finished Test");
	}
}
