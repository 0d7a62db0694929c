/*
 * Runs one wheat and faba bean intercropping solution through runSimulation and reports with
 * showMessage. Its file ends in .sol2.xml rather than .sol.xml.
 */
package net.briberix.sim.tests.dereje;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class WheatFababean extends SimplacerunStandardUnitTestLocal {
	@Test
	  public void testIntercropping()  throws Exception { 
		
		String tSolutionFileName=	"${_WORKDIR_}/userc/intercropping/solution/IntercroppingLintul5SpringwheatFababean.sol2.xml";
	   runSimulation(tSolutionFileName);
	   showMessage("finished WheatFababean intercropping");
	    }}
