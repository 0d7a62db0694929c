package net.briberix.usermodules.gk.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

/**
 * The ODE components of gk.learning, run from src/test/resources/gk: predatorprey.xml once per
 * method of methods.xml (two steps a day, ten days) and pendulum.xml (one step a day, 30 days).
 */
public class GkLearningComponentsTest extends SimplacerunStandardUnitTest {

	/**
	 * Tests read these by position: 0-1 PP (the RK component), 2-3 PPExplicit, 4-5 PPVariant, 6-7
	 * PPEuler. Reordering them breaks the index arithmetic below.
	 */
	private static final String[] PP_IDS = { "PP.sPredator", "PP.sPrey", "PPExplicit.sPredator", "PPExplicit.sPrey",
			"PPVariant.sPredator", "PPVariant.sPrey", "PPEuler.sPredator", "PPEuler.sPrey" };
	/**
	 * Positions used below: 0 energy and 1 distortion of SpringRK4, 2-3 SpringUnknownMethod, 4-5
	 * the Euler Spring.
	 */
	private static final String[] SPRING_IDS = { "SpringRK4.SystemEnergy", "SpringRK4.sDistortion",
			"SpringUnknownMethod.sDistortion", "SpringUnknownMethod.sVelocity", "Spring.sDistortion", "Spring.sVelocity" };

	/** The values of aIds after each step, one array per day, by the project row's method. */
	private Map<String, List<double[]>> run(String aSolution, String aProject, String[] aIds) {
		Map<String, List<double[]>> tRuns = new HashMap<>();
		// The callback runs once per step in run order, so a list's index is the step number
		// within its method.
		assertSimulation(aSolution, aProject, vm -> {
			double[] tValues = new double[aIds.length];
			for (int i = 0; i < aIds.length; i++)
				tValues[i] = (Double) vm.getValue(aIds[i]);
			// Without a project every step lands under "". With one, steps are grouped by the
			// row's method string, used exactly as written.
			tRuns.computeIfAbsent(aProject == null ? "" : (String) vm.getValue("method"), k -> new ArrayList<>()).add(tValues);
		});
		return tRuns;
	}

	@Test
	public void predatorPreyRKMatchesExplicitTableauForEachMethod() {
		Map<String, List<double[]>> tRuns = run("src/test/resources/gk/predatorprey.xml", "src/test/resources/gk/methods.xml", PP_IDS);
		List<Double> tFinalPrey = new ArrayList<>();
		for (String tMethod : new String[] { "euler", "midpoint", "heun2", "rk3", "rk4" }) {
			assertEquals(10, tRuns.get(tMethod).size());
			for (double[] tDay : tRuns.get(tMethod))
				for (int i = 0; i < 2; i++) {
					// Each PP value must match the explicit-tableau and variant components to
					// 1e-12 on every day.
					assertEquals(tMethod, tDay[2 + i], tDay[i], 1e-12); // PredatorPreyRKExplicit
					assertEquals(tMethod, tDay[4 + i], tDay[i], 1e-12); // PredatorPreyRKVariant
				}
			// Index 9 is the tenth and last day, as the size check above requires.
			double tPrey = tRuns.get(tMethod).get(9)[1];
			// Each method's final prey must differ by more than 1e-6 from all earlier methods, so
			// a name that quietly falls back to another method fails here.
			assertTrue(tMethod + " differs from the methods before", tFinalPrey.stream().allMatch(p -> Math.abs(p - tPrey) > 1e-6));
			tFinalPrey.add(tPrey);
		}
		// Euler, h 0.5: predator 1 - 0.04 = 0.96, then 0.96 + 0.5 * (-0.1 * 0.96 + 0.02 * 0.96 * 1.0425)
		assertEquals(0.922008, tRuns.get("euler").get(0)[0], 1e-12);
		assertEquals(1.087119, tRuns.get("euler").get(0)[1], 1e-12);
	}

	@Test
	public void springPendulumRK4KeepsEnergyConstant() {
		List<double[]> tDays = run("src/test/resources/gk/pendulum.xml", null, SPRING_IDS).get("");
		assertEquals(30, tDays.size());
		// one rk4 step of x'' = -0.06 x from x 1: 1 - 0.06 / 2 + 0.06^2 / 24
		assertEquals(0.97015, tDays.get(0)[1], 1e-12);
		// Starts at the initial distortion 1, so only a real swing below -0.99 passes.
		double tLowest = 1.0;
		for (double[] tDay : tDays) {
			assertEquals(0.15, tDay[0], 1e-4); // Euler would gain 6 % a day
			tLowest = Math.min(tLowest, tDay[1]);
		}
		assertTrue("swings to the other side", tLowest < -0.99);
	}

	@Test
	public void unknownMethodNameBehavesAsEuler() {
		// predator-prey: "RK4" is not "rk4" (names are case-sensitive)
		for (double[] tDay : run("src/test/resources/gk/predatorprey.xml", "src/test/resources/gk/methods.xml", PP_IDS).get("RK4")) {
			// PP and PPEuler must agree exactly (1e-15) on every day of the "RK4" rows.
			assertEquals(tDay[6], tDay[0], 1e-15);
			assertEquals(tDay[7], tDay[1], 1e-15);
		}
		// pendulum: SpringPendulumRK with "runge-kutta" against the plain Euler SpringPendulum
		List<double[]> tDays = run("src/test/resources/gk/pendulum.xml", null, SPRING_IDS).get("");
		// Index 1 is the second day; the first Euler day only moved v to -0.06.
		assertEquals(0.94, tDays.get(1)[4], 1e-12); // Euler: x 1 + 0 - 0.06
		assertEquals(-0.12, tDays.get(1)[5], 1e-12); // v -0.06 - 0.06 * 1
		for (double[] tDay : tDays) {
			assertEquals(tDay[4], tDay[2], 1e-15);
			assertEquals(tDay[5], tDay[3], 1e-15);
		}
	}
}
