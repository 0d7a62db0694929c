/*
 * Same setUp delegation as the network variant, but the three non-output paths all point at the
 * local relative simulation folder.
 */
package net.briberix.sim.runs;

public class SimplacerunStandardRunLocal extends ModulesStandardRun {

	public static void setUp() {
		ModulesStandardRun.setUp(
				"../briberix_run/simulation",
				"../briberix_run/output",
				"../briberix_run/simulation",
				"../briberix_run/simulation", "INFO");
	}
}
