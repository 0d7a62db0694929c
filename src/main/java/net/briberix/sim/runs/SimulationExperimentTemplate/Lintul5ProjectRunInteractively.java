package net.briberix.sim.runs.SimulationExperimentTemplate;

import net.briberix.sim.runs.SimplacerunStandardRun;

/**
 * Asks interactively for the project lines to run.
 * An empty input runs all lines.
 *
 */
public class Lintul5ProjectRunInteractively extends SimplacerunStandardRun {

	public static void main(String[] args) {
		String tSolutionFileName = "${_WORKDIR_}/SimulationExperimentTemplate/solution/Lintul5.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/SimulationExperimentTemplate/project/Lintul5All.proj.xml";
		
		//ask for the project line to run from the project data file
		String tProjectLines = askForInput("Enter the lines of your project data file you want to run\r\n" +
				"Examples: 1,2,4 or 2-5 or 1,3-5,7\r\n" +
				"Lines: ");
		// An empty answer is turned into null so every line is run rather than none.
		if (tProjectLines.equals(""))
			tProjectLines = null;
		
		
		// setUp comes after the prompt, so the question is asked before any configuration happens.
		setUp();
		runSimulation(tSolutionFileName, tProjectFileName, tProjectLines);
		showMessage("finished Run of Lintul5 Project ");
		exit();
	}
}
