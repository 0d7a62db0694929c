/*
 * Runs the catch-crop cluster project with the no-residual solution under JUnit. The with-residual
 * variant uses the same project file, so only the solution file differs.
 */
package net.briberix.sim.tests.Wenzhi;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class USL_Catchcrop_cluster_no_residual extends SimplacerunStandardUnitTest {
	@Test
	public void USL_Catchcrop() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_Catchcrop/solution/usl_cluster_catchcrop_no_residual.sol.xml";		
		String tProjectFileName = "${_WORKDIR_}/Wenzhi/USL_Catchcrop/project/usl_catchcrop_cluster.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);	
	}
}
