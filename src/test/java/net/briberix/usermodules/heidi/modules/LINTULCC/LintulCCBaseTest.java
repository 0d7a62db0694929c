package net.briberix.usermodules.heidi.modules.LINTULCC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import net.briberix.sim.FWSimEngine;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

/** A season of the template's made-up weather through the LINTUL-CC crop (AFGEN partitioning, INTGRL states). */
public class LintulCCBaseTest extends SimplacerunStandardUnitTest {

	/** The template's solution names its weather under ${_WORKDIR_}: this checkout's simulation folder. */
	@Override
	protected void setFolders() {
		// The solution resolves its weather via ${_WORKDIR_}, so the work and data folders point
		// at "simulation" instead of the default test folders.
		FWSimEngine.setFolders("simulation", "target/output", "simulation", "simulation");
	}

	private static final String SOLUTION = "simulation/SimulationExperimentTemplate/solution/Lintul5.sol.xml";

	@Test
	public void cropGrowsLeavesThenFillsGrainAfterAnthesisAndTheWaterBalanceCloses() {
		List<double[]> tDays = new ArrayList<>();
		assertSimulation(SOLUTION, vm -> tDays.add(new double[] { (Double) vm.getValue("Lintul5.sLAI"),
				(Double) vm.getValue("Lintul5.sDVS"), (Double) vm.getValue("Lintul5.sWSO"),
				(Double) vm.getValue("Lintul5.WCHECK"), (Double) vm.getValue("Lintul5.rRWLVG"),
				(Double) vm.getValue("Lintul5.sWLVG") }));
		// getAsDouble throws if the simulation recorded no day.
		double tMaxLai = tDays.stream().mapToDouble(d -> d[0]).max().getAsDouble();
		assertTrue("LAI rises from 0.012 to " + tMaxLai, tMaxLai > 2);
		// Starts at 1 because each day is checked against the day before.
		for (int i = 1; i < tDays.size(); i++) {
			double[] tDay = tDays.get(i);
			if (tDay[1] < 1)
				assertEquals("no grain before anthesis", 0.0, tDay[2], 0.0);
			// INTGRL ends the day: the leaf weight is yesterday's plus the day's rate
			assertEquals(tDays.get(i - 1)[5] + tDay[4], tDay[5], 1e-9);
			// the balance lags the day's rain (at most 8 mm) but does not drift
			assertTrue("WCHECK " + tDay[3] + " on day " + i, Math.abs(tDay[3]) <= 8.0);
		}
		assertTrue(tDays.get(tDays.size() - 1)[2] > 100);
	}

	/**
	 * WATUP: root length density per layer halves every 0.33·ZRT of cumulative depth. Layer bottoms
	 * are 200, 500 and ZRT mm (cTKL 200 300 500), so once the roots are in layer 3 and layers 1 and
	 * 2 are above wilting point, RLV[1]/RLV[0] = exp(−0.693·300/(0.33·ZRT)).
	 */
	@Test
	public void rootDensityOfLayerTwoUsesItsCumulativeDepth() {
		List<Object[]> tDays = new ArrayList<>();
		// The arrays are cloned so each day keeps its own values even if the same array is written
		// again the next step.
		assertSimulation(SOLUTION, vm -> tDays.add(new Object[] { vm.getValue("Lintul5.ZRT"),
				((Double[]) vm.getValue("Lintul5.RLV")).clone(), ((Double[]) vm.getValue("Lintul5.WCL")).clone(),
				vm.getValue("Lintul5.RLAYER") }));
		int tChecked = 0;
		for (Object[] tDay : tDays) {
			double tZrt = (Double) tDay[0];
			Double[] tRlv = (Double[]) tDay[1];
			Double[] tWcl = (Double[]) tDay[2];
			// Only days with roots in layer 3, layers 1 and 2 above 0.10, and a positive RLV[0]
			// count. The null check comes first so the comparison does not unbox null, and a
			// positive RLV[0] keeps the ratio finite.
			if ((Integer) tDay[3] != 3 || tWcl[0] <= 0.10 || tWcl[1] <= 0.10 || tRlv[0] == null || tRlv[0] <= 0)
				continue;
			tChecked++;
			assertEquals(Math.exp(-0.693 * 300 / (0.33 * tZrt)), tRlv[1] / tRlv[0], 1e-9);
		}
		// More than five qualifying days are required, so the filter cannot let the test pass with
		// nothing checked.
		assertTrue(tChecked > 5);
	}
}
