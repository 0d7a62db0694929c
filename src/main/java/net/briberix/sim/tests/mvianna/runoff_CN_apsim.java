/*
 * Sets the log level to DEBUG, then runs the APSIM runoff curve number solution alone through
 * runSimulation.
 */
package net.briberix.sim.tests.mvianna;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class runoff_CN_apsim extends SimplacerunStandardUnitTestLocal
{
	@Test
	public void RunoffCN() throws Exception
	{
		String tSolutionFileName    = "${_WORKDIR_}/userc/runoff/solution/RunoffCurveNumber_APSIM.sol.xml";
		setLogLevel("DEBUG");
		runSimulation(tSolutionFileName);
		showMessage("finished Test");
	}
	
}
