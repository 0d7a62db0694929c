/*
 * Runs the Lintul5 solution on its own, with no project file, then shows a completion message and
 * exits.
 */
package net.briberix.sim.runs.SimulationExperimentTemplate;

import net.briberix.sim.runs.SimplacerunStandardRun;

/**
 * quick example of how to define the solution 
 */
public class Lintul5SolutionRun extends SimplacerunStandardRun {

	public static void main(String[] args) {
		String tSolutionFileName = "${_WORKDIR_}/SimulationExperimentTemplate/solution/Lintul5.sol.xml";
		setUp();
		// The one-argument overload is given only the solution.
		runSimulation(tSolutionFileName);
		showMessage("finished Run of Lintul5 Project ");
		exit();
	}
}
