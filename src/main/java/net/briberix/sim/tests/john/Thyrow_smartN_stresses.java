/*
 * Runs the Thyrow smart-N stresses solution alone through runSimulation. It shows one message
 * before the run and another after it.
 */
package net.briberix.sim.tests.john;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Thyrow_smartN_stresses extends SimplacerunStandardUnitTestLocal {

	
	
	
	@Test
	public void Cefittest_calOnlySolution_Cal() throws Exception
	{
		String tSolFileName = "simulation/userb/SmartMaNagement/solution/Thyrow_smartN_stresses.sol.xml";
		showMessage("started Test cefittest");
		runSimulation(tSolFileName);
		
		showMessage("finished Test cefittest");
	}
	
	
	
}
