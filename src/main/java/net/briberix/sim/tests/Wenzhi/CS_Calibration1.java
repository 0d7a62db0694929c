/*
 * Runs one JUnit calibration test. FWSimEngine.runProjects receives the project and solution files
 * numbered 1, in that order, and a debug message is logged after it returns; no output is checked
 * here.
 */
package net.briberix.sim.tests.Wenzhi;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class CS_Calibration1 extends SimplacerunStandardUnitTest {	
		
	@Test	
	public void testCalibration_CS_Project_calibration() {
		String tSolFileName = "${_WORKDIR_}/Wenzhi/Calibration_from_Simplest/solution/calibration_simpliest.sol1.xml";
		String tProjFileName = "${_WORKDIR_}/Wenzhi/Calibration_from_Simplest/project/calibration_simpliest.proj1.xml";
		FWSimEngine.runProjects(tProjFileName, tSolFileName);
		Logger.DEBUG("finished Test CS_Calibration", this);
	}	
	
}
