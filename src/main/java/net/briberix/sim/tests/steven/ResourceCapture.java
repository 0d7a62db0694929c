/*
 * Three JUnit tests each pair a solution file with a project file, pass both to the inherited
 * two-argument runSimulation helper, and then report completion through showMessage. The first two
 * tests take their files from the intercropping_with_belowground folder, and the third takes both
 * files from the 3D-root trial folder. No fields or shared state link the tests.
 */
package net.briberix.sim.tests.steven;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class ResourceCapture extends SimplacerunStandardUnitTestLocal {
	

	@Test
	public void intercroppingProject_Wheat_Mono() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userb/intercropping_with_belowground/solution/Intercrops_stress_rds_beanMono_2021.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userb/intercropping_with_belowground/project/beanMonoMallory.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished project run intercropping Mono_Bean");

	}
	@Test
	public void intercroppingProject() throws Exception  {
		// This is the same solution that testIntercroppingCKA2021 in this package runs on its own;
		// this run adds the field-design project file.
		String tSolutionFileName  = "${_WORKDIR_}/userb/intercropping_with_belowground/solution/Intercrops_stress_rds_2021.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userb/intercropping_with_belowground/project/intercrop_Lennox_Mallory_Field_Designs.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished project run intercropping");

	}
	
	@Test
	public void intercroppingProjectWheat() throws Exception  {
		String tSolutionFileName  = "${_WORKDIR_}/userb/intercropping_with_belowground_3D_root_trial_folder/solution/Intercrops3D.sol.xml";
		String tProjectFileName = "${_WORKDIR_}/userb/intercropping_with_belowground_3D_root_trial_folder/project/calibration3D.proj.xml";
		runSimulation(tSolutionFileName, tProjectFileName);
		showMessage("finished project run intercropping calibration");
	}
	
}
