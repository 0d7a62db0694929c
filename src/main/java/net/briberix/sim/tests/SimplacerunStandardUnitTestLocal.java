package net.briberix.sim.tests;

import net.briberix.sim.FWSimEngine;

/**
 * Same as the shared setup, but projects and data are read from the local simulation folder, as in
 * SimplacerunStandardRunLocal.
 */
public class SimplacerunStandardUnitTestLocal extends SimplacerunStandardUnitTest {

	@Override
	protected void setFolders() {
		// Projects and data come from the same local folder as the work folder.
		FWSimEngine.setFolders("../briberix_run/simulation", "../briberix_run/output", "../briberix_run/simulation",
				"../briberix_run/simulation");
	}
}
