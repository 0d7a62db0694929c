/*
 * Batch launcher that runs one slice of the LintulCC EuroCordex project per job with the Robin
 * solution. The first command-line argument is a project ID, looked up in a semicolon-separated
 * control table under the work directory to get a first and last project row. main calls setUp
 * before reading the work directory, prints heap figures, loads the whole table through
 * loadControlTable, and passes the range to runSimulation as "first-last".
 */
package net.briberix.sim.runs.dominik.detect;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.briberix.sim.FWSimEngine;
import net.briberix.sim.runs.SimplacerunStandardRun;

public class Era5SimulationsArray extends SimplacerunStandardRun {

    private static final String CONTROL_TABLE_CSV = "/user1/EU_Cordex_Simulations/data/20250423_ProjectRowArray.csv";

    public static void main(String[] args) throws Exception {
        setUp();
        String tSolutionFileName = "${_WORKDIR_}/user1/EU_Cordex_Simulations/solution/LintulCC_DETECT_Era5_Robin.sol.xml";
        String tProjectFileName = "${_WORKDIR_}/user1/EU_Cordex_Simulations/project/LintulCC_EuroCordex.proj.xml";

        String controlTable = FWSimEngine.getWorkDir() + CONTROL_TABLE_CSV;
        long maxMemory = Runtime.getRuntime().maxMemory();
        long allocatedMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        System.out.println("Max heap memory (bytes): " + maxMemory);
        System.out.println("Allocated heap memory (bytes): " + allocatedMemory);
        System.out.println("Free heap memory (bytes): " + freeMemory);
        // Integer division drops the fraction: 4294967296 bytes prints 4096 MB.
        System.out.println("Max heap memory (MB): " + (maxMemory / (1024 * 1024)) + " MB");

        // A missing ID ends the JVM with status 1 before the table is read.
        if (args.length < 1) {
            System.err.println("No Project ID given in Batch File");
            System.exit(1);
        }

        // A non-numeric argument throws NumberFormatException here.
        int projectId = Integer.parseInt(args[0]);

        Map<Integer, int[]> boundsMap = loadControlTable(controlTable);

        // An ID absent from the table stops the run before any simulation starts.
        if (!boundsMap.containsKey(projectId)) {
            throw new IllegalArgumentException("Could not find projectId=" + projectId);
        }
        int[] bounds = boundsMap.get(projectId);
        int start = bounds[0];
        int end = bounds[1];

        // A table row "7;101;200" with argument 7 yields the range "101-200".
        runSimulation(tSolutionFileName, tProjectFileName, "" + start + "-" + end);

        showMessage("finished Test LintulCC");
        exit();
    }

    /**
     * Loads the CSV control table into a map:
     *   projectId -> [firstrow, lastrow]
     */
    private static Map<Integer, int[]> loadControlTable(String csvPath) throws IOException {
    	Map<Integer, int[]> map = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new FileReader(csvPath))) {
            String line;
            
            // The first line is read and discarded as the header; an empty file or a header-only
            // file leaves the map empty.
            line = in.readLine();
            // skip the header line

            while ((line = in.readLine()) != null) {
                // Limit -1 keeps trailing empty fields; a row with fewer than three fields throws
                // ArrayIndexOutOfBoundsException, and a blank or non-numeric field throws
                // NumberFormatException.
                String[] cols = line.split(";", -1);
                int pid = Integer.parseInt(cols[0].trim());
                int firstrow = Integer.parseInt(cols[1].trim());
                int lastrow = Integer.parseInt(cols[2].trim());
                // A repeated ID overwrites the earlier entry, so its last row wins.
                map.put(pid, new int[]{firstrow, lastrow});
            }
        }
        return map;
    }
}
