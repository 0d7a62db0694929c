package net.briberix.sim.tests;

import java.util.function.Consumer;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.FWSimSession;
import net.briberix.sim.util.FWSimVarMap;

/**
 * JUnit base of the experiment runners on the shared setup: the folders of SimplacerunStandardRun,
 * runs and checked runs of a solution with an optional project file.
 */
public class SimplacerunStandardUnitTest {

	public SimplacerunStandardUnitTest() {
		// Overridable call from the constructor: an override runs before the subclass's fields are
		// set, so it may use only constants.
		setFolders();
	}

	protected void setFolders() {
		// The relative folders resolve against the working directory of the test JVM.
		FWSimEngine.setFolders("../briberix_run/simulation", "../briberix_run/output", "//fileserver.example/projects",
				"//fileserver.example/data");
	}

	public void runSimulation(String aSolution) {
		runSimulation(aSolution, null, null);
	}

	public void runSimulation(String aSolution, String aProject) {
		runSimulation(aSolution, aProject, null);
	}

	public void runSimulation(String aSolution, String aProject, String aProjectLines) {
		FWSimEngine.prepareSession(aProject, aSolution, aProjectLines).run();
		FWSimEngine.getInstance().shutDown();
	}

	public void assertSimulation(String aSolution, Consumer<FWSimVarMap> aAsserts) {
		assertSimulation(aSolution, null, aAsserts);
	}

	/** Runs the solution (each project line) and hands the variable map to the check after every step. */
	public void assertSimulation(String aSolution, String aProject, Consumer<FWSimVarMap> aAsserts) {
		// Without project lines every line of the project runs.
		FWSimSession tSession = FWSimEngine.prepareSession(aProject, aSolution);
		// Added before run() so that the first step is seen too.
		tSession.addStepListener(aAsserts);
		tSession.run();
		FWSimEngine.getInstance().shutDown();
	}

	public void showMessage(String aMessage) {
		System.out.println(aMessage);
	}

	public void setLogLevel(String aLevel) {
		// Case-sensitive; an unknown name throws IllegalArgumentException.
		Logger.setLogLevel(Logger.LOGLEVEL.valueOf(aLevel));
	}
}
