/*
 * Runs resource-capture intercropping simulations: a mixed solution alone and with a
 * cultivar-density project, then bean-only and wheat-only solutions each with a matching project
 * file. Each test calls runSimulation and then showMessage, and none sets a log level.
 */
package net.briberix.sim.tests.dereje;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class ResourceCapture extends SimplacerunStandardUnitTestLocal {

  @Test
  public void intercroppingSolutionOnly()  throws Exception { 
	  
     // The file names match those in CultivarDensityCombination, but the paths point to the
     // ResourceCapture folder, so the two classes run separate files.
     String tSolutionFileName =	"${_WORKDIR_}/userc/ResourceCapture/solution/Intercrops_stress_all.sol.xml";
     runSimulation(tSolutionFileName);
	   showMessage("finished Test intercropping");
	    }

  
  
   @Test
   public void intercroppingProject()  throws Exception { 

	    String tSolutionFileName="${_WORKDIR_}/userc/ResourceCapture/solution/Intercrops_stress_all.sol.xml";
	    String tProjectFileName= "${_WORKDIR_}/userc/ResourceCapture/project/CultivarDensityCombinations.proj.xml";
	    runSimulation(tSolutionFileName,tProjectFileName);
	    showMessage("finished project run intercropping height");
	  }
   
   
   @Test
   public void intercroppingProjectBean()  throws Exception { 

	    String tSolutionFileName="${_WORKDIR_}/userc/ResourceCapture/solution/Intercrops_stress_beanMono.sol.xml";
	    // The bean-only solution pairs with beanMono.proj.xml, and the wheat test below follows
	    // the same pattern.
	    String tProjectFileName= "${_WORKDIR_}/userc/ResourceCapture/project/beanMono.proj.xml";
	    runSimulation(tSolutionFileName,tProjectFileName);
	    showMessage("finished project run intercropping height");
	  }
   
   
   @Test
   public void intercroppingProjectWheat()  throws Exception { 

	    String tSolutionFileName= "${_WORKDIR_}/userc/ResourceCapture/solution/Intercrops_stress_wheatMono.sol.xml";
	    String tProjectFileName="${_WORKDIR_}/userc/ResourceCapture/project/wheatMono.proj.xml";
	    runSimulation(tSolutionFileName,tProjectFileName);
	    showMessage("finished project run intercropping height");
	  }
}
