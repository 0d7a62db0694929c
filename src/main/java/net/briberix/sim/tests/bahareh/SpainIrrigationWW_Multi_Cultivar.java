/*
 * Runs two wheat multi-cultivar simulations, each pairing a solution file with a project file from
 * its own guest-model folder and passing both to runSimulation.
 */
package net.briberix.sim.tests.bahareh;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class SpainIrrigationWW_Multi_Cultivar extends SimplacerunStandardUnitTestLocal {

	@Test
	public void test_spain_wheat_multicultivar() throws Exception {

		// No log level is set in this class, so these runs use whatever level the base class
		// holds.
		String tSolFileName   = "${_WORKDIR_}/userb/GuestModel1/solution/SpainIrrigationWW_Multi_Cultivar.sol.xml";
		String tProjFileName  = "${_WORKDIR_}/userb/GuestModel1/project/SpainIrrigationWW_Multi_Cultivar.xml";
		
		runSimulation(tSolFileName,tProjFileName); 
		showMessage("finished spain wheat 1");
	}
	
	@Test
	public void test_spain_wheat_multicultivar_2() throws Exception {

		String tSolFileName   = "${_WORKDIR_}/userb/GuestModel2/solution/SpainIrrigationWW_Multi_Cultivar_Universum.sol.xml";
		String tProjFileName  = "${_WORKDIR_}/userb/GuestModel2/project/SpainIrrigationWW_Multi_Cultivar_Universum.xml";
		
		runSimulation(tSolFileName,tProjFileName); 
		showMessage("finished spain wheat 2");
	}
}
