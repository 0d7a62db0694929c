/*
 * Runs one groundnut solution from the intercropping folder through runSimulation, then reports
 * completion with showMessage.
 */
package net.briberix.sim.tests.dereje;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class groundnut extends SimplacerunStandardUnitTestLocal {
	
	@Test
	  public void testIntercropping()  throws Exception { 
		
		String tSolutionFileName=	"${_WORKDIR_}/userc/intercropping/solution/intercroppingLintul5Groundnut.sol.xml";
	   runSimulation(tSolutionFileName);
	   showMessage("finished Test Groundnut");
	    }}
