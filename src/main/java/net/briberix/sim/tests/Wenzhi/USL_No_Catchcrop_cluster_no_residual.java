/*
 * Runs the no-catch-crop cluster project with the no-residual solution under JUnit through the
 * inherited runSimulation, with the solution path first and the project path second.
 */
package net.briberix.sim.tests.Wenzhi;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class USL_No_Catchcrop_cluster_no_residual extends SimplacerunStandardUnitTest {
	@Test
	public void USL_Scenario() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_No_Catchcrop/solution/usl_cluster_no_residual.sol.xml";		
		String tProjectFileName = "${_WORKDIR_}/Wenzhi/USL_No_Catchcrop/project/usl_cluster.proj.xml";
		
		runSimulation(tSolutionFileName,tProjectFileName);	
	}
}
