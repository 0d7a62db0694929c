/*
 * Runs the SmartN solution against the GridRun project file from the SmartMaNagRegio folder
 * through the inherited runSimulation helper, then shows a message.
 */
package net.briberix.sim.tests.john;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class SmartManageRegio extends SimplacerunStandardUnitTestLocal
{
	
	
	@Test
	public void smartRegio() throws Exception 
	{
		String tSolFileName = "simulation/userb/SmartMaNagRegio/solution/SmartN.sol.xml";
		String tProjFileName = "simulation/userb/SmartMaNagRegio/project/GridRun.proj.xml";
		
		runSimulation(tSolFileName, tProjFileName);
		
		showMessage("Finished Kassel project");
	}
	

}
