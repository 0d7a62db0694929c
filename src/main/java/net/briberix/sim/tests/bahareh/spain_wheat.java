/*
 * Runs a wheat project by calling FWSimEngine.runProjects directly, bypassing the inherited
 * runSimulation helper.
 */
package net.briberix.sim.tests.bahareh;

import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class spain_wheat extends SimplacerunStandardUnitTest {

	//code to be tested for wheat
	@Test
	public void test_ImprSW_TWRHRZ() {
		// The files keep the Spain_irr names but are read from the Spain_Wheat folder.
		String tSolFileName = "simulation/userb/Spain_Wheat/solution/Spain_irr.sol.xml";
		String tProjFileName = "simulation/userb/Spain_Wheat/project/Spain_irr.proj.xml";
		FWSimEngine.runProjects(tProjFileName, tSolFileName);
	}

}
