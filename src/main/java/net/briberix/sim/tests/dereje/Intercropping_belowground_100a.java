/*
 * Runs one intercropping scenario solution alone and then together with six different project
 * files. Every test uses the same solution path, so results differ only through the project file
 * passed as the second runSimulation argument. Each test ends with showMessage after the run
 * returns, and none sets a log level.
 */
package net.briberix.sim.tests.dereje;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Intercropping_belowground_100a extends SimplacerunStandardUnitTestLocal{
	  @Test
	  public void intercroppingSolutionOnly()  throws Exception {
	     // All seven tests repeat this solution path as a literal, so a move of the file must be
	     // made in each of them.
	     String tSolutionFileName =	"${_WORKDIR_}/userc/IntercroppingScenario/solution/Intercrops_stress_rds_100a.sol.xml";
	     runSimulation(tSolutionFileName);
		   showMessage("finished Test intercropping");
		    }

	  	  @Test
		   public void intercroppingProjectHeight()  throws Exception { 

			    String tSolutionFileName="${_WORKDIR_}/userc/IntercroppingScenario/solution/Intercrops_stress_rds_100a.sol.xml";
			    // The project file HeightVariation.proj.xml is the only change from the
			    // solution-only test.
			    String tProjectFileName= "${_WORKDIR_}/userc/IntercroppingScenario/project/HeightVariation.proj.xml";
			    runSimulation(tSolutionFileName,tProjectFileName);
			    showMessage("finished project run intercropping height");
			  }
	  
	  	  @Test
		   public void intercroppingProjectK()  throws Exception { 

			    String tSolutionFileName="${_WORKDIR_}/userc/IntercroppingScenario/solution/Intercrops_stress_rds_100a.sol.xml";
			    // The project file is K.proj.xml, and the solution path is unchanged.
			    String tProjectFileName= "${_WORKDIR_}/userc/IntercroppingScenario/project/K.proj.xml";
			    runSimulation(tSolutionFileName,tProjectFileName);
			    showMessage("finished project run intercropping height");
			  }
	  
	  
	  	  @Test
	  	   public void intercroppingProjectSowingDensity()  throws Exception { 

	  		    String tSolutionFileName="${_WORKDIR_}/userc/IntercroppingScenario/solution/Intercrops_stress_rds_100a.sol.xml";
	  		    // The project file is SowingDensity.proj.xml.
	  		    String tProjectFileName= "${_WORKDIR_}/userc/IntercroppingScenario/project/SowingDensity.proj.xml";
	  		    runSimulation(tSolutionFileName,tProjectFileName);
	  		    showMessage("finished project run intercropping height");
	  		  }
	  
      @Test
 	   public void intercroppingProjectSowingDates()  throws Exception { 

 		    String tSolutionFileName="${_WORKDIR_}/userc/IntercroppingScenario/solution/Intercrops_stress_rds_100a.sol.xml";
 		    // Only the project file differs from the sowing-density test above.
 		    String tProjectFileName= "${_WORKDIR_}/userc/IntercroppingScenario/project/SowingDates.proj.xml";
 		    runSimulation(tSolutionFileName,tProjectFileName);
 		    showMessage("finished project run intercropping height");
 		  }
      
      @Test
  	   public void intercroppingProjectRoot()  throws Exception { 

  		    String tSolutionFileName="${_WORKDIR_}/userc/IntercroppingScenario/solution/Intercrops_stress_rds_100a.sol.xml";
  		    // Root.proj.xml is paired with the unchanged solution.
  		    String tProjectFileName= "${_WORKDIR_}/userc/IntercroppingScenario/project/Root.proj.xml";
  		    runSimulation(tSolutionFileName,tProjectFileName);
  		    showMessage("finished project run intercropping height");
  		  }
	  
        
        @Test
   	   public void intercroppingProjectAll()  throws Exception { 

   		    String tSolutionFileName="${_WORKDIR_}/userc/IntercroppingScenario/solution/Intercrops_stress_rds_100a.sol.xml";
   		    // All.proj.xml is the last project paired with this solution. The completion message
   		    // is the same text as in the other project tests, so the logs do not tell these tests
   		    // apart.
   		    String tProjectFileName= "${_WORKDIR_}/userc/IntercroppingScenario/project/All.proj.xml";
   		    runSimulation(tSolutionFileName,tProjectFileName);
   		    showMessage("finished project run intercropping height");
   		  }
}
