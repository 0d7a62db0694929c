/*
 * Runs the Lintul5 solution together with its project file over all project lines, then shows a
 * completion message and ends the run through exit.
 */
package net.briberix.sim.runs.SimulationExperimentTemplate;

import net.briberix.sim.runs.SimplacerunStandardRun;

/**
 * quick example of how to define the solution and project 
 *
 */
public class Lintul5ProjectRun extends SimplacerunStandardRun {

	public static void main(String[] args) {

		String tSolutionFileName = "${_WORKDIR_}/SimulationExperimentTemplate/solution/Lintul5.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/SimulationExperimentTemplate/project/Lintul5All.proj.xml";
		
		// setUp runs before runSimulation, the order every launcher here keeps.
		setUp();
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished Run of Lintul5 Project ");
		exit();
	}
}
