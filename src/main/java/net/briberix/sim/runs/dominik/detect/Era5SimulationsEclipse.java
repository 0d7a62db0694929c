/*
 * Runs the Era5 test solution over 88 consecutive blocks of 62 project rows in one process,
 * calling setUp again before each block, then shows a message and exits.
 */
package net.briberix.sim.runs.dominik.detect;

import net.briberix.sim.runs.SimplacerunStandardRun;

public class Era5SimulationsEclipse extends SimplacerunStandardRun {

	public static void main(String[] args) throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/user1/EU_Cordex_Simulations/solution/LintulCC_DETECT_Era5_test.sol.xml";
        String tProjectFileName = "${_WORKDIR_}/user1/EU_Cordex_Simulations/project/LintulCC_EuroCordex.proj.xml";
        
        long maxMemory = Runtime.getRuntime().maxMemory();
        long allocatedMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();

        System.out.println("Max heap memory (bytes): " + maxMemory);
        System.out.println("Allocated heap memory (bytes): " + allocatedMemory);
        System.out.println("Free heap memory (bytes): " + freeMemory);
        
        System.out.println("Max heap memory (MB): " + (maxMemory / (1024 * 1024)) + " MB");
        
        
        int first_row = 14889;
        int number_of_points = 62;
        
        // i runs from 1 to 88 inclusive, so the first range starts at 14952.
        for (int i = 1; i < 89; i++) {
        	
        	setUp();

        	// Block i covers first_row+i*62+1 through first_row+(i+1)*62: i=1 gives 14952-15013,
        	// and i=88 gives 20346-20407; the blocks touch without overlap.
        	int start = first_row + (i*number_of_points+1);
        	int end = first_row + (i+1)*number_of_points;
	
        	runSimulation(tSolutionFileName, tProjectFileName, "" + start + "-" + end);

        }
        
        showMessage("finished Test LintulCC");
        exit();
	}
}
