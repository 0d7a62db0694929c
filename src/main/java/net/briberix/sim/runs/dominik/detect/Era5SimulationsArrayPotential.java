/*
 * Runs one slice of the Era5 potential-yields project per batch job. The first argument is a
 * project ID, resolved through its own semicolon-separated control table under the work directory
 * into a first and last project row. setUp comes first, then heap figures are printed, the whole
 * table is loaded by loadControlTable, and the bounds go to runSimulation as a "first-last" string
 * before a message is shown and the run exits.
 */
package net.briberix.sim.runs.dominik.detect;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.briberix.sim.FWSimEngine;
import net.briberix.sim.runs.SimplacerunStandardRun;

public class Era5SimulationsArrayPotential extends SimplacerunStandardRun {

    private static final String CONTROL_TABLE_CSV = "/user1/EU_Cordex_Simulations/data/20250626_ProjectRowArrayPotential.csv";

    public static void main(String[] args) throws Exception {
        setUp();
        String tSolutionFileName = "${_WORKDIR_}/user1/Era5_potential_yields/solution/Era5_PotentialYieldsSimulation.sol.xml";
        String tProjectFileName = "${_WORKDIR_}/user1/Era5_potential_yields/project/Era5_PotentialYieldsProject.proj.xml";

        String controlTable = FWSimEngine.getWorkDir() + CONTROL_TABLE_CSV;
        long maxMemory = Runtime.getRuntime().maxMemory();
        long allocatedMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        System.out.println("Max heap memory (bytes): " + maxMemory);
        System.out.println("Allocated heap memory (bytes): " + allocatedMemory);
        System.out.println("Free heap memory (bytes): " + freeMemory);
        // Integer division: 1073741824 bytes prints 1024 MB, any remainder dropped.
        System.out.println("Max heap memory (MB): " + (maxMemory / (1024 * 1024)) + " MB");

        // Without an argument the JVM exits with status 1 and the table is never read.
        if (args.length < 1) {
            System.err.println("No Project ID given in Batch File");
            System.exit(1);
        }

        // A non-integer argument throws NumberFormatException.
        int projectId = Integer.parseInt(args[0]);

        Map<Integer, int[]> boundsMap = loadControlTable(controlTable);

        // An ID missing from the table throws IllegalArgumentException, so no simulation runs.
        if (!boundsMap.containsKey(projectId)) {
            throw new IllegalArgumentException("Could not find projectId=" + projectId);
        }
        int[] bounds = boundsMap.get(projectId);
        int start = bounds[0];
        int end = bounds[1];

        // A row "12;551;600" with argument 12 gives the range "551-600".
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
            
            // The first line is discarded as the header; an empty or header-only file gives an
            // empty map.
            line = in.readLine();
            // skip the header line

            while ((line = in.readLine()) != null) {
                // With limit -1 empty trailing fields are kept, so a row with fewer than three
                // fields throws ArrayIndexOutOfBoundsException and a blank or non-numeric field
                // throws NumberFormatException.
                String[] cols = line.split(";", -1);
                int pid = Integer.parseInt(cols[0].trim());
                int firstrow = Integer.parseInt(cols[1].trim());
                int lastrow = Integer.parseInt(cols[2].trim());
                // A duplicated ID keeps only the values from its last row.
                map.put(pid, new int[]{firstrow, lastrow});
            }
        }
        return map;
    }
}
