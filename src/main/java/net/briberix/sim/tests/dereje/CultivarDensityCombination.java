/*
 * Runs intercropping simulations with belowground interaction: one solution file alone, then three
 * project runs. The mixed, bean-only and wheat-only cases each pair their own solution file with a
 * matching project file. Each test calls showMessage after runSimulation returns, and no test sets
 * a log level.
 */
package net.briberix.sim.tests.dereje;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class CultivarDensityCombination extends SimplacerunStandardUnitTestLocal {

  @Test
  public void intercroppingSolutionOnly()  throws Exception { 

     String tSolutionFileName =	"${_WORKDIR_}/userc/intercropping_with_belowground/solution/Intercrops_stress_all.sol.xml";
     runSimulation(tSolutionFileName);
	   showMessage("finished Test intercropping");
	    }

  
  
   @Test
   public void intercroppingProject()  throws Exception { 

	    // Same solution file as the solution-only test, now driven by the cultivar-density project
	    // file.
	    String tSolutionFileName="${_WORKDIR_}/userc/intercropping_with_belowground/solution/Intercrops_stress_all.sol.xml";
	    String tProjectFileName= "${_WORKDIR_}/userc/intercropping_with_belowground/project/CultivarDensityCombinations.proj.xml";
	    runSimulation(tSolutionFileName,tProjectFileName);
	    showMessage("finished project run intercropping height");
	  }
   
   
   @Test
   public void intercroppingProjectBean()  throws Exception { 

	    // The bean and wheat cases below change both files together, giving each single-crop
	    // solution its own project file.
	    String tSolutionFileName="${_WORKDIR_}/userc/intercropping_with_belowground/solution/Intercrops_stress_beanMono.sol.xml";
	    String tProjectFileName= "${_WORKDIR_}/userc/intercropping_with_belowground/project/beanMono.proj.xml";
	    runSimulation(tSolutionFileName,tProjectFileName);
	    showMessage("finished project run intercropping height");
	  }
   
   
   @Test
   public void intercroppingProjectWheat()  throws Exception { 

	    String tSolutionFileName= "${_WORKDIR_}/userc/intercropping_with_belowground/solution/Intercrops_stress_wheatMono.sol.xml";
	    String tProjectFileName="${_WORKDIR_}/userc/intercropping_with_belowground/project/wheatMono.proj.xml";
	    runSimulation(tSolutionFileName,tProjectFileName);
	    showMessage("finished project run intercropping height");
	  }
}
