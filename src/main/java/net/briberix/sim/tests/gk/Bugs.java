/*
 * Runs one solution file in two ways: alone through the one-argument runSimulation, and together
 * with a matching project file through the two-argument overload.
 */
package net.briberix.sim.tests.gk;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Bugs extends SimplacerunStandardUnitTestLocal {

	@Test
	public void testReadLongFormat() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/pb/solution/bugs/ReadLongFormat.sol.xml";
		runSimulation(tSolutionFileName);
		showMessage("finished Test ReadLongFormat");
	}

	@Test
	public void testReadLongFormatProject() throws Exception {
		// Same solution as testReadLongFormat, so the two tests differ only in the added project
		// file.
		String tSolutionFileName = 
			"${_WORKDIR_}/pb/solution/bugs/ReadLongFormat.sol.xml";
		String tProjectFileName = 
			"${_WORKDIR_}/pb/project/bugs/ReadLongFormat.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished Test ReadLongFormat");
	}
}
