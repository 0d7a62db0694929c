/*
 * One test starts a soil-property solution by passing null and a relative path to
 * FWSimEngine.runProjects, then writes a debug log entry. No result is inspected.
 */
package net.briberix.sim.tests.gina.pedotransfer_functions.copy;

import net.briberix.core.logging.Logger;
import net.briberix.sim.FWSimEngine;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

import org.junit.Test;

public class Pedotransfer extends SimplacerunStandardUnitTest {

	@Test
	public void Pedotransfer_calOnlySolution_Cal() {
		String tSolFileName = "simulation/ilse/pedotransfer_functions/working/Lintul5_SoilpropertyGenerator.sol.xml";
		FWSimEngine.runProjects(null, tSolFileName);
		Logger.DEBUG("finished Test cefittest", this);
	}
	
}
