/*
 * Runs the irrigation project by calling FWSimEngine.runProjects directly instead of the inherited
 * runSimulation helper.
 */
package net.briberix.sim.tests.bahareh;

import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class spain_irr extends SimplacerunStandardUnitTest {

	@Test
	public void test_ImprSW_TWRHRZ() {
		String tSolFileName = "simulation/userb/Spain_irr/solution/Spain_irr.sol.xml";
		String tProjFileName = "simulation/userb/Spain_irr/project/Spain_irr.proj.xml";
		// The argument order here is project first, then solution.
		FWSimEngine.runProjects(tProjFileName, tSolFileName);
	}

}
