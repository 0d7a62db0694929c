/*
 * Runs one soil property generator project by passing its solution and project files to the
 * inherited runSimulation of the local base class, then reports completion through showMessage.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class OtherTask extends SimplacerunStandardUnitTestLocal {

	@Test
	public void runSoilGeneratorProject() throws Exception {
			String tSolutionFileName = "${_WORKDIR_}/mlee/OtherTask/solution/SoilPropertyGenerator.sol.xml";
			String tProjectFileName = "${_WORKDIR_}/mlee/OtherTask/project/SoilPropertyGenerator.proj.xml";
			
			runSimulation(tSolutionFileName, tProjectFileName);
			showMessage("finished Test SoilPedoTransfer");
	}
}
