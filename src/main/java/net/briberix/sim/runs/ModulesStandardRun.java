package net.briberix.sim.runs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;

/**
 * Base of the run programs: sets the folders and the log level, runs a solution (optionally with a
 * project file and a selection of its lines) through the engine and ends the program.
 */
public class ModulesStandardRun {

	/**
	 * A single reader shared by all calls; a new reader per call could swallow typed lines it had
	 * already buffered, and they would be lost to the next prompt.
	 */
	private static final BufferedReader STDIN = new BufferedReader(new InputStreamReader(System.in));

	public static void setUp(String aWorkDir, String aOutputDir, String aProjectsDir, String aDataDir,
			String aLogLevel) {
		FWSimEngine.setFolders(aWorkDir, aOutputDir, aProjectsDir, aDataDir);
		// valueOf is case-sensitive and throws IllegalArgumentException for a name that is no
		// LOGLEVEL constant.
		Logger.setLogLevel(Logger.LOGLEVEL.valueOf(aLogLevel));
	}

	public static void runSimulation(String aSolution) {
		runSimulation(aSolution, null, null);
	}

	public static void runSimulation(String aSolution, String aProject) {
		runSimulation(aSolution, aProject, null);
	}

	/** Runs the selected project lines ("1,3-5,7"; null runs all) and waits until they are done. */
	public static void runSimulation(String aSolution, String aProject, String aProjectLines) {
		FWSimEngine.prepareSession(aProject, aSolution, aProjectLines).run();
		// run() returns only when the session is done, so the engine is shut down after the whole
		// run.
		FWSimEngine.getInstance().shutDown();
	}

	public static void showMessage(String aMessage) {
		System.out.println(aMessage);
	}

	public static void exit() {
		// Shut down first, because System.exit ends the JVM with status 0 and never returns.
		FWSimEngine.getInstance().shutDown();
		System.exit(0);
	}

	/** Prints the prompt and reads one line from standard input; "" at the end of input. */
	public static String askForInput(String aPrompt) {
		System.out.print(aPrompt);
		try {
			String tLine = STDIN.readLine();
			// readLine gives null at end of input; the trim makes an answer of only blanks count
			// as empty.
			return tLine == null ? "" : tLine.trim();
		} catch (IOException e) {
			// A read error is answered like end of input.
			return "";
		}
	}
}
