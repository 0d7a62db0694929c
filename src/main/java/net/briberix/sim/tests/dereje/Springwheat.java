/*
 * Runs one spring wheat solution alone through runSimulation, then reports completion with
 * showMessage, at whatever log level the base class holds.
 */
package net.briberix.sim.tests.dereje;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Springwheat extends SimplacerunStandardUnitTestLocal{

	@Test
	  public void testIntercropping()  throws Exception { 
		
		String tSolutionFileName=	"${_WORKDIR_}/userc/intercropping/solution/intercroppingLintul5Springwheat.sol.xml";
	   runSimulation(tSolutionFileName);
	   showMessage("finished Test spring wheat");
	    }}
