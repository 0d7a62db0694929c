/*
 * Runs the no-catch-crop cluster project with the with-residual solution. It shares its project
 * file with the no-residual variant, so only the solution file differs between them.
 */
package net.briberix.sim.tests.Wenzhi;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class USL_No_Catchcrop_cluster_with_residual extends SimplacerunStandardUnitTest {
	@Test
	public void USL_Scenario() throws Exception {
		String tSolutionFileName = "${_WORKDIR_}/Wenzhi/USL_No_Catchcrop/solution/usl_cluster_with_residual.sol.xml";		
		String tProjectFileName = "${_WORKDIR_}/Wenzhi/USL_No_Catchcrop/project/usl_cluster.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);	
	}
}
