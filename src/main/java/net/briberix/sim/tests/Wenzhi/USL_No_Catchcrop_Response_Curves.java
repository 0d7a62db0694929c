/*
 * Runs the no-catch-crop response curve scenario under JUnit by passing its solution file and its
 * project file, in that order, to the inherited runSimulation; no outputs are checked here.
 */
package net.briberix.sim.tests.Wenzhi;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class USL_No_Catchcrop_Response_Curves extends SimplacerunStandardUnitTest {
	@Test
	public void USL_No_Catchcrop_Response() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_No_Catchcrop_3_Locations/solution/usl_no_catchcrop_response_curves.xml";		
		String tProjectFileName = "${_WORKDIR_}/Wenzhi/USL_No_Catchcrop_3_Locations/project/usl_no_catchcrop_response_curves.proj.xml";
		
		runSimulation(tSolutionFileName,tProjectFileName);	
	}
}
