/*
 * Runs the SusCap reference scenarios as four tests, one for each combination of ozone on or off
 * and water stress on or off. Each solution file name carries only the water-stress setting, while
 * each project file name carries both settings. As a result, the two solution files are each
 * shared by two tests, and the project path alone separates the ozone treatments.
 */
package net.briberix.sim.tests.thuy;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class SUSCAPEU extends SimplacerunStandardUnitTestLocal {
	
	/**
	 * 
	 * Reference scenario runs for SusCap (Hargreaves)
	 * 2 ozone treatments (on/off)
	 * 2 water stress treatments (on/off)
	 * 
	 */


	@Test
	public void runSusCap_RS_HG_OzoneOff_WaterStressOff_Project() throws Exception {
			// This WaterStressOff solution matches the water-stress part of the project name;
			// runSusCap_RS_HG_OzoneOn_WaterStressOff_Project reuses it with the OzoneOn project.
			String tSolutionFileName = "${_WORKDIR_}/mlee/SUSCAPEU/solution/SusCap_RS_Hargreaves_WaterStressOff.sol.xml";
			String tProjectFileName = "${_WORKDIR_}/mlee/SUSCAPEU/project/SusCap_RS_Hargreaves_OzoneOff_WaterStressOff.proj.xml";
			runSimulation(tSolutionFileName, tProjectFileName);
			showMessage("finished Test SusCap_RS_HG_OzoneOff_WaterStressOff");
	}
	@Test
	public void runSusCap_RS_HG_OzoneOff_WaterStressOn_Project() throws Exception {
			String tSolutionFileName = "${_WORKDIR_}/mlee/SUSCAPEU/solution/SusCap_RS_Hargreaves_WaterStressOn.sol.xml";
			String tProjectFileName = "${_WORKDIR_}/mlee/SUSCAPEU/project/SusCap_RS_Hargreaves_OzoneOff_WaterStressOn.proj.xml";
			
			runSimulation(tSolutionFileName, tProjectFileName);
			showMessage("finished Test SusCap_RS_HG_OzoneOff_WaterStressOn");
	}
	
	@Test
	public void runSusCap_RS_HG_OzoneOn_WaterStressOn_Project() throws Exception {
			// The WaterStressOn solution is shared with the ozone-off water-stress test, and only
			// the project path changes between the two.
			String tSolutionFileName = "${_WORKDIR_}/mlee/SUSCAPEU/solution/SusCap_RS_Hargreaves_WaterStressOn.sol.xml";
			String tProjectFileName = "${_WORKDIR_}/mlee/SUSCAPEU/project/SusCap_RS_Hargreaves_OzoneOn_WaterStressOn.proj.xml";
			
			runSimulation(tSolutionFileName, tProjectFileName);
			showMessage("finished Test SusCap_RS_HG_OzoneOn_WaterStressOn");
	}
	@Test
	public void runSusCap_RS_HG_OzoneOn_WaterStressOff_Project() throws Exception {
			String tSolutionFileName = "${_WORKDIR_}/mlee/SUSCAPEU/solution/SusCap_RS_Hargreaves_WaterStressOff.sol.xml";
			String tProjectFileName = "${_WORKDIR_}/mlee/SUSCAPEU/project/SusCap_RS_Hargreaves_OzoneOn_WaterStressOff.proj.xml";
			
			runSimulation(tSolutionFileName, tProjectFileName);
			showMessage("finished Test SusCap_RS_HG_OzoneOn_WaterStressOff");
	}

	

	

	
}
