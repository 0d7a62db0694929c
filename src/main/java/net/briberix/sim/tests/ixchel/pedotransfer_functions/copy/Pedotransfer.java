/*
 * Runs the soil property generator solution in two JUnit tests. The first hands only a solution
 * path straight to FWSimEngine.runProjects. The second passes the same solution, a project file
 * and an index range to the inherited runSimulation helper.
 */
package net.briberix.sim.tests.ixchel.pedotransfer_functions.copy;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Pedotransfer extends SimplacerunStandardUnitTest
{
	
	@Test
	public void Pedotransfer_calOnlySolution_Cal()
	{
		String tSolFileName = "simulation/usera/pedotransfer_functions/solution/Lintul5_SoilpropertyGenerator.sol.xml";
		// Passes null as the first argument and the solution path as the second. Unlike the other
		// test, this one supplies no project file and no index range.
		FWSimEngine.runProjects(null, tSolFileName);
		Logger.DEBUG("finished Test pedotransfer fn", this);
	}
	
	@Test
	public void PedotransferProject() throws Exception
	{
		String tSolFileName      = "simulation/usera/pedotransfer_functions/solution/Lintul5_SoilpropertyGenerator.sol.xml";
		String tProjFileName     = "simulation/usera/pedotransfer_functions/project/SoilpropertyGenerator.proj.xml";	
		// The range string is handed unchanged to runSimulation as its third argument.
		String tProjFileIndexes = "1-284";
		
		runSimulation(tSolFileName, tProjFileName, tProjFileIndexes);
		
		showMessage("finished Test pedotransfer project");
	}
	
}
