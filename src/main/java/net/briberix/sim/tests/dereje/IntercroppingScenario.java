/*
 * Runs intercropping scenario simulations: a mixed solution alone, the same solution with a
 * scenario-mix project, and bean-only and wheat-only solutions each with their own project file.
 * Each test passes paths to runSimulation and then calls showMessage, and none sets a log level.
 */
package net.briberix.sim.tests.dereje;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class IntercroppingScenario extends SimplacerunStandardUnitTestLocal {

  @Test
  public void intercroppingSolutionOnly()  throws Exception { 

     String tSolutionFileName =	"${_WORKDIR_}/userc/IntercroppingScenario/solution/Intercrops_stress_rds_100a.sol.xml";
     runSimulation(tSolutionFileName);
	   showMessage("finished Test intercropping");
	    }

  
  
   @Test
   public void intercroppingProject()  throws Exception { 

	    // Same solution path as intercroppingSolutionOnly, so the two tests differ only by the
	    // project file.
	    String tSolutionFileName="${_WORKDIR_}/userc/IntercroppingScenario/solution/Intercrops_stress_rds_100a.sol.xml";
	    String tProjectFileName= "${_WORKDIR_}/userc/IntercroppingScenario/project/ScenarioMix.proj.xml";
	    runSimulation(tSolutionFileName,tProjectFileName);
	    showMessage("finished project run intercropping height");
	  }
   
   
   @Test
   public void intercroppingProjectBean()  throws Exception { 

	    String tSolutionFileName="${_WORKDIR_}/userc/IntercroppingScenario/solution/Intercrops_BeanMono_stress_rds_100a.sol.xml";
	    String tProjectFileName= "${_WORKDIR_}/userc/IntercroppingScenario/project/ScenariobeanMono.proj.xml";
	    runSimulation(tSolutionFileName,tProjectFileName);
	    showMessage("finished project run intercropping height");
	  }
   
   
   @Test
   public void intercroppingProjectWheat()  throws Exception { 

	    String tSolutionFileName= "${_WORKDIR_}/userc/IntercroppingScenario/solution/Intercrops_WheatMono_stress_rds_100a.sol.xml";
	    // The wheat-only solution and project file come from the same IntercroppingScenario
	    // folders as the other tests.
	    String tProjectFileName="${_WORKDIR_}/userc/IntercroppingScenario/project/scenariowheatMono.proj.xml";
	    runSimulation(tSolutionFileName,tProjectFileName);
	    showMessage("finished project run intercropping height");
	  }
}
