/*
 * Checks the shared base's checked and plain runs against the template's four-row CO2 project and
 * a solution holding a value outside its variable's bounds.
 */
package net.briberix.sim.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import net.briberix.sim.FWSimEngine;

import net.briberix.sim.exceptions.SimValueOutOfRangeException;

public class SimplacerunStandardUnitTestTest extends SimplacerunStandardUnitTest {

	/** The template's solution names its weather under ${_WORKDIR_}: this checkout's simulation folder. */
	@Override
	protected void setFolders() {
		FWSimEngine.setFolders("simulation", "target/output", "simulation", "simulation");
	}

	@Test
	public void assertSimulationHandsEveryStepOfEveryProjectRowToTheCheck() {
		Map<String, Double> tLastWso = new LinkedHashMap<>();
		// A one-element array lets the lambda count, since captured locals must be effectively
		// final.
		int[] tSteps = { 0 };
		assertSimulation("simulation/SimulationExperimentTemplate/solution/Lintul5.sol.xml",
				"simulation/SimulationExperimentTemplate/project/Lintul5All.proj.xml", vm -> {
					tSteps[0]++;
					// One fixed day per row is recorded; the LinkedHashMap keeps the order in
					// which the project rows ran.
					if ((Integer) vm.getValue("CURRENT.DOY") == 214 && (Integer) vm.getValue("CURRENT.YEAR") == 2020)
						tLastWso.put((String) vm.getValue("projectid"), (Double) vm.getValue("Lintul5.sWSO"));
				});
		// Four project rows of 170 daily steps each.
		assertEquals(4 * 170, tSteps[0]);
		assertEquals("[co2_350, co2_450, co2_550, co2_650]", tLastWso.keySet().toString());
		Double[] tWso = tLastWso.values().toArray(new Double[0]);
		// Each CO2 level's grain must exceed the previous level's.
		for (int i = 1; i < tWso.length; i++)
			assertTrue("more CO2, more grain: " + tLastWso, tWso[i] > tWso[i - 1]);
	}

	@Test
	public void aValueOutsideTheVariablesBoundsIsRejected() {
		assertThrows(SimValueOutOfRangeException.class,
				() -> runSimulation("src/test/resources/sim/OutOfRange.sol.xml"));
	}
}
