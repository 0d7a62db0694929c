/*
 * Runs crop and grassland simulations for one site through runSimulation, from solution-only runs
 * to project runs. Every test sets a log level before running. Project tests pass a project file
 * and sometimes a third text argument. The same project file serves the crop, yield and grassland
 * tests, and only the solution file differs between them.
 */
package net.briberix.sim.tests.dakis;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Dakis_V1 extends SimplacerunStandardUnitTest {

  @Test
  public void Dakis_Crop_Solution() throws Exception {
    setLogLevel("INFO");
    String tFileName = "${_WORKDIR_}/DAKIS/V1/solution/dakis_muencheberg.sol.xml";
    runSimulation(tFileName);
  }
  
  @Test
  public void Dakis_Crop() throws Exception {
    setLogLevel("INFO");
    String tFileName = "${_WORKDIR_}/DAKIS/V1/solution/dakis_muencheberg_muenchebergweather.sol.xml";
    String tProjectFileName = "${_WORKDIR_}/DAKIS/V1/project/dakis_muencheberg.proj.xml";
    // Handed to runSimulation as the text 1,26092, and the base class decides how it is read.
    String tProjectlines = "1,26092";
    runSimulation(tFileName, tProjectFileName,tProjectlines);
  }
  
  @Test
  public void Dakis_CropYieldSimLOSMOS() throws Exception {
    setLogLevel("DEBUG");
    String tFileName = "${_WORKDIR_}/DAKIS/V1/solution/dakis_muencheberg.sol.xml";
    String tProjectFileName = "${_WORKDIR_}/DAKIS/V1/project/dakis_muencheberg.proj.xml";
    // Unlike Dakis_Crop, no third argument is given, so the two-argument form of runSimulation
    // applies.
    runSimulation(tFileName, tProjectFileName);
  }

  @Test
  public void Dakis_PhenoCalibration() throws Exception {
	    setLogLevel("DEBUG");
	    String tFileName = "${_WORKDIR_}/DAKIS/V1/solution/pheno_calibration_dakis_muencheberg.sol.xml";
	    String tProjectFileName = "${_WORKDIR_}/DAKIS/V1/project/dakis_PhenoCalibrationWeighted.proj.xml";
	    // The calibration run passes the single value 1 as text.
	    String tProjectlines = "1";
	    runSimulation(tFileName, tProjectFileName,tProjectlines);
	  }
  
  @Test
  public void Dakis_Gras() throws Exception {
    setLogLevel("DEBUG");
    String tFileName = "${_WORKDIR_}/DAKIS/V1/solution/dakis_muencheberg_grasland.sol.xml";
    String tProjectFileName = "${_WORKDIR_}/DAKIS/V1/project/dakis_muencheberg.proj.xml";
    runSimulation(tFileName, tProjectFileName);
  }
  
  // runs mutliple solutions in project
    @Test
    public void GrassCropRotationProject() throws Exception {
      // At ERROR level, messages below that level are not logged during this run.
      setLogLevel("ERROR");
      String tSolFileName = "${_WORKDIR_}/DAKIS/DAKIS_GrassCropRotation/solution/Grassland_ProjectRun_Modified.sol.xml";
      String tProjFileName = "${_WORKDIR_}/DAKIS/DAKIS_GrassCropRotation/project/Grassland.proj.xml";
      runSimulation(tSolFileName,tProjFileName);
      showMessage("finished grassland test - project");
    }
  
}
