/*
 * Runs the catch-crop cluster project with the with-residual solution under JUnit. It shares its
 * project file with the no-residual variant, so only the solution file differs.
 */
package net.briberix.sim.tests.Wenzhi;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class USL_Catchcrop_cluster_with_residual extends SimplacerunStandardUnitTest {
	@Test
	public void USL_Catchcrop() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_Catchcrop/solution/usl_cluster_catchcrop_with_residual.sol.xml";		
		String tProjectFileName = "${_WORKDIR_}/Wenzhi/USL_Catchcrop/project/usl_catchcrop_cluster.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);	
	}
}
