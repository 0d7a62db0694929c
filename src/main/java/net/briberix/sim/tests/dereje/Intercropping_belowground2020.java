/*
 * Runs six intercropping solutions with belowground interaction, each alone through runSimulation
 * followed by showMessage. They come in pairs: each standard solution has a counterpart in the
 * LowDensity subfolder whose file name carries an extra L. The pairs cover a 2020 case, a 2020 wg
 * case and a 2021 case.
 */
package net.briberix.sim.tests.dereje;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Intercropping_belowground2020 extends SimplacerunStandardUnitTestLocal{
	@Test
	public void testIntercroppingCKA2020()  throws Exception { 
		   String tSolutionFileName=	"${_WORKDIR_}/userc/intercropping_with_belowground/solution/Intercrops_stress_rds_2020.sol.xml";
		   runSimulation(tSolutionFileName);
		   showMessage("finished Test intercropping");


	}
	@Test
	public void testIntercroppingLCKA2020()  throws Exception { 
		   // Low-density counterpart of testIntercroppingCKA2020.
		   String tSolutionFileName=	"${_WORKDIR_}/userc/intercropping_with_belowground/solution/LowDensity/Intercrops_stress_rds_L2020.sol.xml";
		   runSimulation(tSolutionFileName);
		   showMessage("finished Test intercropping");
	}
	
	@Test
	public void testIntercroppingWg2020()  throws Exception { 
		   // Same folder as the 2020 case, but the wg variant of the solution file.
		   String tSolutionFileName=	"${_WORKDIR_}/userc/intercropping_with_belowground/solution/Intercrops_stress_rds_wg_2020.sol.xml";
		   runSimulation(tSolutionFileName);
		   showMessage("finished Test intercropping");
	}
	
	@Test
	public void testIntercroppingLWg2020()  throws Exception { 
		   String tSolutionFileName=	"${_WORKDIR_}/userc/intercropping_with_belowground/solution/LowDensity/Intercrops_stress_rds_wg_L2020.sol.xml";
		   runSimulation(tSolutionFileName);
		   showMessage("finished Test intercropping");
	}
	
	@Test
	public void testIntercroppingCKA2021()  throws Exception { 
		   // This 2021 solution sits in the same folder as the 2020 ones, so the class name does
		   // not limit the year.
		   String tSolutionFileName=	"${_WORKDIR_}/userc/intercropping_with_belowground/solution/Intercrops_stress_rds_2021.sol.xml";
		   runSimulation(tSolutionFileName);
		   showMessage("finished Test intercropping");
	}
	
	@Test
	public void testIntercroppingLCKA2021()  throws Exception { 
		   String tSolutionFileName=	"${_WORKDIR_}/userc/intercropping_with_belowground/solution/LowDensity/Intercrops_stress_rds_L2021.sol.xml";
		   runSimulation(tSolutionFileName);
		   showMessage("finished Test intercropping");
	}
	
	
	
	
}
