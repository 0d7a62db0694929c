/*
 * Five JUnit tests each run one intercropping solution through the inherited single-argument
 * runSimulation helper, with no project file, and then call showMessage. Every path starts with
 * the ${_WORKDIR_} token rather than a plain relative path, and the base class is the Local
 * variant of the standard test. The tests differ only in the solution file: a 3D-root setup, the
 * base intercrop, two monocrop runs and a trial folder.
 */
package net.briberix.sim.tests.steven;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Intercropping_belowground2021 extends SimplacerunStandardUnitTestLocal {
	
	

	@Test
	public void testIntercroppingCKA2021_3d() throws Exception {
		
		// The 3D-root solution sits in its own folder next to the plain belowground folder that
		// the next three tests use.
		String tSolutionFileName = "${_WORKDIR_}/userb/intercropping_with_belowground_3D_root/solution/Intercrops_stress_rds_2021_3D_root.sol.xml";
    runSimulation(tSolutionFileName);
    showMessage("finished Test intercropping");    
  }
	
	@Test
	public void testIntercroppingCKA2021() throws Exception {
		
		String tSolutionFileName = "${_WORKDIR_}/userb/intercropping_with_belowground/solution/Intercrops_stress_rds_2021.sol.xml";
    runSimulation(tSolutionFileName);
    showMessage("finished Test intercropping");
	}
	
	@Test public void testIntercroppingCKA2021_Mono_bean() throws Exception {
		
		String tSolutionFileName = "${_WORKDIR_}/userb/intercropping_with_belowground/solution/Intercrops_stress_rds_beanMono_2021.sol.xml";
  	runSimulation(tSolutionFileName);
  	showMessage("finished Test intercropping");
	}
	@Test
	public void testIntercroppingCKA2021_Mono_wheat() throws Exception {
		
		String tSolutionFileName = "${_WORKDIR_}/userb/intercropping_with_belowground/solution/Intercrops_stress_rds_wheatMono_2021.sol.xml";
  	runSimulation(tSolutionFileName);
  	showMessage("finished Test intercropping");
	}
	
	@Test
	public void testIntercropping3DRootTrial() throws Exception {
		
		String tSolutionFileName = "${_WORKDIR_}/userb/intercropping_with_belowground_3D_root_trial_folder/solution/Intercrops_trial.sol.xml";
  	runSimulation(tSolutionFileName);
  	showMessage("finished Test intercropping");
	}
	
}
