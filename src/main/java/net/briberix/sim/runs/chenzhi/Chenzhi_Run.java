package net.briberix.sim.runs.chenzhi;

import net.briberix.sim.runs.SimplacerunStandardRun;

/**
 * quick example of how to define the solution and project 
 *
 */
public class Chenzhi_Run extends SimplacerunStandardRun {

	public static void main(String[] args) {

		//solution of the base simulation model (modules) is defined in Run-Program (solution)
		//the simulation data is from the Run-specific line in the project file data
		String tSolutionFileName = "${_WORKDIR_}/user2/GGCMI_P3/solution/GGCMI_no_initialize.sol.xml";
		// Both paths are relative to the working directory placeholder.
		String tProjectFileName = "${_WORKDIR_}/user2/GGCMI_P3/project/GGCMI_no_initialize.proj.xml";
		// setUp configures the directories and must come before runSimulation.
		setUp();
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished Run of MARA Project ");
		exit();
	}
}
