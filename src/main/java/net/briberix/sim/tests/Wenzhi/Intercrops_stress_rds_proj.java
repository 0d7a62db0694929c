/*
 * Runs the stress intercrop project under JUnit. The project file and the solution file go to
 * FWSimEngine.runProjects in that order, and a debug line is logged afterwards.
 */
package net.briberix.sim.tests.Wenzhi;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Intercrops_stress_rds_proj extends SimplacerunStandardUnitTest {	
		
	@Test	
	public void testIntercrops_stress_rds_proj() {
		String tSolFileName = "${_WORKDIR_}/Wenzhi/Intercrop_stress/solution/Intercrops_stress_rds.sol.xml";
		String tProjFileName = "${_WORKDIR_}/Wenzhi/Intercrop_stress/project/Intercrops_stress_rds.proj.xml";
		FWSimEngine.runProjects(tProjFileName, tSolFileName);
		Logger.DEBUG("finished Test Intercrops", this);
	}	
	
}
