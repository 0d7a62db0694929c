/*
 * Runs the potential-production intercrop project under JUnit by passing its project and solution
 * files to FWSimEngine.runProjects, then logs a debug line; no outputs are asserted.
 */
package net.briberix.sim.tests.Wenzhi;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Intercrops_pot_proj extends SimplacerunStandardUnitTest {	
		
	@Test	
	public void testIntercrops_pot_proj() {
		String tSolFileName = "${_WORKDIR_}/Wenzhi/Intercrop_Potential/solution/Intercrops_pot.sol.xml";
		String tProjFileName = "${_WORKDIR_}/Wenzhi/Intercrop_Potential/project/Intercrops_pot.proj.xml";
		FWSimEngine.runProjects(tProjFileName, tSolFileName);
		Logger.DEBUG("finished Test Intercrops", this);
	}	
	
}
