package net.briberix.usermodules.gzhao;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;
import net.briberix.sim.tests.StepRecords;

/** Runs gzhao's components from src/test/resources/gzhao/solution.xml (DOY 115..120, sowing DOY 120). */
public class GzhaoComponentsTest extends SimplacerunStandardUnitTest {

	private static final String SOLUTION = "src/test/resources/gzhao/solution.xml";

	/** The named values after each daily step, one map per day. */
	private List<Map<String, Object>> run(String... aIds) {
		List<Map<String, Object>> tDays = StepRecords.record(this, SOLUTION, aIds);
		// DOY 115 to 120 inclusive gives six days. Changing the solution's dates breaks this and
		// every index below.
		assertEquals(6, tDays.size());
		return tDays;
	}

	private static double d(List<Map<String, Object>> aDays, int aDoy, String aId) {
		// Maps a DOY to its list index (115 is 0). Valid only for 115 to 120.
		return (Double) aDays.get(aDoy - 115).get(aId);
	}

	@Test
	public void waterStressIsTranspirationRatioOverToleranceCappedAtOne() {
		List<Map<String, Object>> tDays = run("WaterStress.TRANRF", "WaterStressOptimal.TRANRF");
		assertEquals(0.5, d(tDays, 115, "WaterStress.TRANRF"), 1e-12); // 1/4 / 0.5
		assertEquals(1.0, d(tDays, 116, "WaterStress.TRANRF"), 1e-12); // 3/4 / 0.5 = 1.5, capped
		assertEquals(0.0, d(tDays, 117, "WaterStress.TRANRF"), 1e-12); // no potential transpiration
		assertEquals(1.0, d(tDays, 115, "WaterStressOptimal.TRANRF"), 1e-12); // cIOPT 1: no stress
	}

	@Test
	public void phenologySowsOnSowingDayAndPassesRootDepthAndStress() {
		List<Map<String, Object>> tDays = run("Pheno.DoSow", "Pheno.RD", "Pheno.TRANRF", "PhenoIrrigated.TRANRF");
		// The recorded flag is compared as a boxed Boolean: true on DOY 120 only, false on the
		// five days before.
		for (int tDoy = 115; tDoy <= 120; tDoy++)
			assertEquals("DoSow on DOY " + tDoy, tDoy == 120, tDays.get(tDoy - 115).get("Pheno.DoSow"));
		assertEquals(0.5, d(tDays, 117, "Pheno.RD"), 0.0);  // crop present: iRD
		assertEquals(0.0, d(tDays, 118, "Pheno.RD"), 0.0);  // no crop
		assertEquals(0.05, d(tDays, 120, "Pheno.RD"), 0.0); // no crop but sowing day
		assertEquals(0.5, d(tDays, 115, "Pheno.TRANRF"), 1e-12); // rainfed, option 2: the crop's factor
		assertEquals(1.0, d(tDays, 115, "PhenoIrrigated.TRANRF"), 0.0); // irrigated: no stress
	}

	@Test
	public void phenologyHarvestsOnEachTriggerOnly() {
		List<Map<String, Object>> tDays = run("Pheno.DoHarvest", "PhenoIrrigated.DoHarvest");
		// 115: five days before sowing; 116: crop mature; 117: silage mode with DVS 1.9;
		// 118: mature but no crop; 119: latest harvest day; 120: none
		boolean[] tExpected = { true, true, true, false, true, false };
		// Index i is DOY 115 + i, matching tExpected.
		for (int i = 0; i < 6; i++) {
			assertEquals("DoHarvest on DOY " + (115 + i), tExpected[i], tDays.get(i).get("Pheno.DoHarvest"));
			// winter crop (cSpringFall 2) without maturity or silage mode: never
			assertEquals(false, tDays.get(i).get("PhenoIrrigated.DoHarvest"));
		}
	}

	@Test
	public void irrigationRefillsProfileWhenAvailableWaterFallsBelowTrigger() {
		List<Map<String, Object>> tDays = run("Irrigation.AppliedIrrDepth", "Irrigation.CumulativeAppliedIrrDepth",
				"Irrigation.RainAndIrrigation", "Irrigation.CalculateRunoff");
		// DOY 115: 0+5 mm in the top 0.1 m and 0+10 mm in 0.1-0.3 m, below 0.5 * 60 mm: irrigate
		// 20+40+60 mm capacity less 5+10+30 mm retained = 75 mm (not 120 - 45000 mm)
		assertEquals(75.0, d(tDays, 115, "Irrigation.AppliedIrrDepth"), 1e-9);
		// 75 mm applied plus the day's 2 mm of rain.
		assertEquals(77.0, d(tDays, 115, "Irrigation.RainAndIrrigation"), 1e-9);
		assertEquals(false, tDays.get(0).get("Irrigation.CalculateRunoff")); // rain 2 <= 5 mm
		// DOY 117: 120 - (4+8+28) = 80 mm; rain 8 > 5 mm keeps runoff on
		assertEquals(80.0, d(tDays, 117, "Irrigation.AppliedIrrDepth"), 1e-9);
		// 75 on DOY 115 plus 80 on DOY 117; DOY 116 adds nothing.
		assertEquals(155.0, d(tDays, 117, "Irrigation.CumulativeAppliedIrrDepth"), 1e-9);
		// Index 2 is DOY 117.
		assertEquals(true, tDays.get(2).get("Irrigation.CalculateRunoff"));
	}

	@Test
	public void irrigationNotTriggeredWhenWetOrWithoutCrop() {
		List<Map<String, Object>> tDays = run("Irrigation.AppliedIrrDepth", "Irrigation.CalculateRunoff");
		// DOY 116: 25 + 35 mm available, not below 30 mm
		assertEquals(0.0, d(tDays, 116, "Irrigation.AppliedIrrDepth"), 0.0);
		// With no irrigation on DOY 116, runoff stays on.
		assertEquals(true, tDays.get(1).get("Irrigation.CalculateRunoff"));
		// DOY 118: as dry as DOY 117, but no crop
		assertEquals(0.0, d(tDays, 118, "Irrigation.AppliedIrrDepth"), 0.0);
	}
}
