/*
 * Runs one belowground intercropping solution on its own, using the same solution path as
 * testIntercroppingCKA2021 in Intercropping_belowground2020.
 */
package net.briberix.sim.tests.dereje;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Intercropping_belowground2021  extends SimplacerunStandardUnitTestLocal{
	@Test
	public void testIntercropping()  throws Exception { 
		   String tSolutionFileName=	"${_WORKDIR_}/userc/intercropping_with_belowground/solution/Intercrops_stress_rds_2021.sol.xml";
		   runSimulation(tSolutionFileName);
		   showMessage("finished Test intercropping");


	}
}
