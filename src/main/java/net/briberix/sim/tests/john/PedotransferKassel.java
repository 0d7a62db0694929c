/*
 * Runs the soil property generator in two JUnit tests, extending SimplacerunStandardUnitTest
 * rather than the Local base class. The first runs the Kassel solution alone. The second runs the
 * usera solution with its project file over indexes 1-284.
 */
package net.briberix.sim.tests.john;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class PedotransferKassel extends SimplacerunStandardUnitTest
{
	
	@Test
	public void Pedotransfer_calOnlySolution_Cal() throws Exception

	{
		String tSolFileName = "simulation/userb/pedotransfer_functions/solution/Lintul5_SoilpropertyGenerator_kassel.sol.xml";
		
		runSimulation(tSolFileName);
		showMessage("finished Test pedotransfer fn");
	}
	
	@Test
	public void PedotransferProject() throws Exception
	{
		// This uses the same usera solution, project path and index range as the project tests in
		// the two other Pedotransfer classes.
		String tSolutionFileName      = "simulation/usera/pedotransfer_functions/solution/Lintul5_SoilpropertyGenerator.sol.xml";
		String tProjectFileName     = "simulation/usera/pedotransfer_functions/project/SoilpropertyGenerator.proj.xml";	
		String tProjectFileIndexes = "1-284";
		
		runSimulation(tSolutionFileName, tProjectFileName, tProjectFileIndexes);
		
		showMessage("finished Test pedotransfer project");
	}
}
