/*
 * Runs the soil property generator in two JUnit tests. The first runs a userb solution file alone.
 * The second runs the usera solution with its project file and the index range 1-284.
 */
package net.briberix.sim.tests.john;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Pedotransfer extends SimplacerunStandardUnitTestLocal
{
	@Test
	public void Pedotransfer_calOnlySolution_Cal() throws Exception
	{
		String tSolFileName = "simulation/userb/pedotransfer_functions/solution/Lintul5_SoilpropertyGenerator_fromIxchel.sol.xml";
		
		runSimulation(tSolFileName);
		
		showMessage("finished Test pedotransfer fn");
	}
	
	@Test
	public void PedotransferProject() throws Exception
	{
		// Unlike the first test, this one reads its solution and project from the usera folder,
		// not userb, and limits the run to the given index range.
		String tSolFileName      = "simulation/usera/pedotransfer_functions/solution/Lintul5_SoilpropertyGenerator.sol.xml";
		String tProjFileName     = "simulation/usera/pedotransfer_functions/project/SoilpropertyGenerator.proj.xml";	
		String tProjFileIndexes = "1-284";
		
		runSimulation(tSolFileName, tProjFileName, tProjFileIndexes);
		
		showMessage("finished Test pedotransfer project");
	}
	
}
