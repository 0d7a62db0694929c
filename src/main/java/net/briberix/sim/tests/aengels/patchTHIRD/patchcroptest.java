/*
 * Runs crop-rotation simulations as JUnit tests, each handing XML file paths to the inherited
 * runSimulation and then reporting completion through showMessage. Solution-only tests pass one
 * path and log at DEBUG, while project tests pass a solution plus a project file and log at WARN.
 * Each test sets its own log level first, so the level does not depend on the order in which tests
 * run.
 */
package net.briberix.sim.tests.aengels.patchTHIRD;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class patchcroptest extends SimplacerunStandardUnitTestLocal   {


  @Test
  public void testRotation ()  throws Exception { 
    setLogLevel("DEBUG");
    String tSolFileName   ="simulation/usera/patchcrop/solution/patchcropMaize.sol.xml";
    runSimulation(tSolFileName);
    showMessage("finished Test patchcrop");
  }
  
  @Test
  public void testRotationSolutionOnly ()  throws Exception { 
    setLogLevel("DEBUG");
    String tSolFileName   ="simulation/usera/patchcrop/solution/patchcropgeneric.sol.xml";
    runSimulation(tSolFileName);
    showMessage("finished Test patchcrop solution only");
  }
  
  @Test
  public void testWaterSolutionOnly ()  throws Exception { 
    setLogLevel("DEBUG");
    // Same solution file name as the test above, but read from the patchcrop_THIRD folder.
    String tSolFileName   ="simulation/usera/patchcrop_THIRD/solution/patchcropgeneric.sol.xml";
    runSimulation(tSolFileName);
    showMessage("finished Test patchcrop water solution only");
  }

  /**
   * project only generic solution
   */
  @Test
  public void testRotationProject ()  throws Exception { 
    setLogLevel("WARN");
    String tSolFileName   ="simulation/usera/patchcrop/solution/patchcropgeneric.sol.xml";
    String tProjFileName  = "simulation/usera/patchcrop/project/patchcrop.proj.xml";
    runSimulation(tSolFileName, tProjFileName);
    showMessage("finished Test patchcrop solution only");
  }

  /**
   * project only generic solution
   */
  @Test
  public void testRotationProjectThird ()  throws Exception { 
    setLogLevel("WARN");
    String tSolFileName   ="simulation/usera/patchcrop_THIRD/solution/patchcropgeneric.sol.xml";
    String tProjFileName  = "simulation/usera/patchcrop_THIRD/project/patchcrop.proj.xml";
    // The third argument is passed through as the text 1-10, and the base class interprets it.
    runSimulation(tSolFileName, tProjFileName,"1-10");
    showMessage("finished patchcrop THIRD");
  }



}
