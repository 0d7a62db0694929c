/*
 * Runs the second calibration setup under JUnit by passing the project and solution files numbered
 * 2 to FWSimEngine.runProjects, project first. A debug line follows, and no results are asserted.
 */
package net.briberix.sim.tests.Wenzhi;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class CS_Calibration2 extends SimplacerunStandardUnitTest {	
		
	@Test	
	public void testCalibration_CS_Project_calibration() {
		String tSolFileName = "${_WORKDIR_}/Wenzhi/Calibration_from_Simplest/solution/calibration_simpliest.sol2.xml";
		String tProjFileName = "${_WORKDIR_}/Wenzhi/Calibration_from_Simplest/project/calibration_simpliest.proj2.xml";
		FWSimEngine.runProjects(tProjFileName, tSolFileName);
		Logger.DEBUG("finished Test CS_Calibration", this);
	}	
	
}
