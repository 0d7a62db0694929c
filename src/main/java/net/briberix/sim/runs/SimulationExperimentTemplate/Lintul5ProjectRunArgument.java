package net.briberix.sim.runs.SimulationExperimentTemplate;

import net.briberix.sim.runs.SimplacerunStandardRun;

/**
 * Briberix run with command line argument handling example
 */
public class Lintul5ProjectRunArgument extends SimplacerunStandardRun {

	/**
	 * run the lintul5 simulation via the solution Lintul5.sol.xml
	 * The optional first argument selects the project lines to run; without it all lines are run.
	 */
	public static void main(String[] args) {

		String tProjectLines = null;
		// Without an argument tProjectLines stays null, which runs all project lines.
		if (args.length > 0)
			tProjectLines = args[0];
		
		String tSolutionFileName = "${_WORKDIR_}/SimulationExperimentTemplate/solution/Lintul5.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/SimulationExperimentTemplate/project/Lintul5All.proj.xml";
		
		setUp();
		// A null line selection runs every line of the project file.
		runSimulation(tSolutionFileName, tProjectFileName, tProjectLines);
		// The extra message appears only when a line selection was given.
		if (tProjectLines != null)
			showMessage("Ran only project lines: "+tProjectLines+" only");
		showMessage("finished Run of Lintul5 Project ");
		exit();
	}
}
