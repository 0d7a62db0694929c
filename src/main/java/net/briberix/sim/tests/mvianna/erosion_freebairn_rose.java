/*
 * Sets the log level to DEBUG, then runs the APSIM erosion solution in its Freebairn-Rose form
 * from the runoff folder, without a project file.
 */
package net.briberix.sim.tests.mvianna;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class erosion_freebairn_rose extends SimplacerunStandardUnitTestLocal
{
	@Test
	public void Erosion() throws Exception
	{
		String tSolutionFileName    = "${_WORKDIR_}/userc/runoff/solution/Erosion_APSIM_Freebairn_Rose.sol.xml";
		setLogLevel("DEBUG");
		runSimulation(tSolutionFileName);
		showMessage("finished Test");
	}
}
