/*
 * Sets the log level to DEBUG, then runs the Grossmutz runoff and erosion solution from the runoff
 * folder alone, without a project file.
 */
package net.briberix.sim.tests.mvianna;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class erosion_grossmutzs extends SimplacerunStandardUnitTestLocal
{
	@Test
	public void Erosion() throws Exception
	{
		String tSolutionFileName    = "${_WORKDIR_}/userc/runoff/solution/Runoff_Erosion_Grossmutz_v0.sol.xml";
		setLogLevel("DEBUG");
		runSimulation(tSolutionFileName);
		showMessage("finished Test");
	}
}
