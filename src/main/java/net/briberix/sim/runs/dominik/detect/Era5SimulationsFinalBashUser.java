/*
 * Runs one 20-row block of the LintulCC EuroCordex project with the Dickkopf solution; the block
 * index is taken from the first command-line argument.
 */
package net.briberix.sim.runs.dominik.detect;

import net.briberix.sim.runs.SimplacerunStandardRun;

public class Era5SimulationsFinalBashUser extends SimplacerunStandardRun {

	public static void main(String[] args) throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/user1/EU_Cordex_Simulations/solution/LintulCC_DETECT_Era5_Dickkopf.sol.xml";
        String tProjectFileName = "${_WORKDIR_}/user1/EU_Cordex_Simulations/project/LintulCC_EuroCordex.proj.xml";
        
        long maxMemory = Runtime.getRuntime().maxMemory();
        long allocatedMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();

        System.out.println("Max heap memory (bytes): " + maxMemory);
        System.out.println("Allocated heap memory (bytes): " + allocatedMemory);
        System.out.println("Free heap memory (bytes): " + freeMemory);
        
        System.out.println("Max heap memory (MB): " + (maxMemory / (1024 * 1024)) + " MB");
        
        // With no argument this throws ArrayIndexOutOfBoundsException; a non-numeric one throws
        // NumberFormatException.
        int i = Integer.parseInt(args[0]);
        
        int first_row = 129277;
        int number_of_points = 20;
        	
    	setUp();

    	// Index i maps to rows 129277+i*20+1 through 129277+(i+1)*20: index 2 gives 129318-129337,
    	// and neighbouring indices share no rows.
    	int start = first_row + (i*number_of_points+1);
    	int end = first_row + (i+1)*number_of_points;
        	
    	runSimulation(tSolutionFileName, tProjectFileName, "" + start + "-" + end);
        
        showMessage("finished Test LintulCC");
        exit();
	}
}
