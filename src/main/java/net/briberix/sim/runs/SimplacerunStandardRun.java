/*
 * Gives launchers a static setUp that hands two relative run paths, two network-share paths and
 * "INFO" to ModulesStandardRun.setUp.
 */
package net.briberix.sim.runs;

public class SimplacerunStandardRun extends ModulesStandardRun {

	public static void setUp() {
		ModulesStandardRun.setUp(
				"../briberix_run/simulation",
				"../briberix_run/output",
				"//fileserver.example/projects",
				"//fileserver.example/data", "INFO");
	}
}
