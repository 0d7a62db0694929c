/*
 * A single JUnit test passes one solution path and one project path, both under the
 * intercropping_with_belowground folder, to the inherited runSimulation helper and then reports
 * completion with showMessage.
 */
package net.briberix.sim.tests.steven;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Run_Project_DifferentWeatherandLocationFiles extends SimplacerunStandardUnitTestLocal {
	
	

	
	@Test
	public void intercroppingProjectwithChangingWeatherandLocation() throws Exception {
		
		String tSolutionFileName  = "${_WORKDIR_}/userb/intercropping_with_belowground/solution/Intercrops_location_change_trial.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userb/intercropping_with_belowground/project/weatherchange.proj.xml";
    runSimulation(tSolutionFileName, tProjectFileName);
    showMessage("finished project run intercropping with changing weather and location");

  }
}
