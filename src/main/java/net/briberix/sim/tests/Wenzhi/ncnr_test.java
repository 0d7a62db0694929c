/*
 * Runs one JUnit test that executes the ncnr_test solution with its project file from the
 * three-location no-catch-crop folder through runSimulation.
 */
package net.briberix.sim.tests.Wenzhi;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class ncnr_test extends SimplacerunStandardUnitTest {
	@Test
	public void USL_No_Catchcrop_test() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_No_Catchcrop_3_Locations/solution/ncnr_test.sol.xml";		
		String tProjectFileName = "${_WORKDIR_}/Wenzhi/USL_No_Catchcrop_3_Locations/project/ncnr_test.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);	
	}
}
