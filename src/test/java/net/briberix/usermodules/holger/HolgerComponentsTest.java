package net.briberix.usermodules.holger;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;
import net.briberix.sim.tests.StepRecords;

/**
 * Runs holger's components from src/test/resources/holger/solution.xml: eight days with sowing on
 * day 1, emergence on day 2, harvest on day 5 and sowing again on day 7.
 */
public class HolgerComponentsTest extends SimplacerunStandardUnitTest {

	private static final String SOLUTION = "src/test/resources/holger/solution.xml";

	/** The named values after each daily step, one map per day (index 0 = day 1). */
	private List<Map<String, Object>> run(String... aIds) {
		List<Map<String, Object>> tDays = StepRecords.record(this, SOLUTION, aIds);
		assertEquals(8, tDays.size());
		return tDays;
	}

	private static double d(List<Map<String, Object>> aDays, int aDay, String aId) {
		return (Double) aDays.get(aDay - 1).get(aId);
	}

	@Test
	public void phenologyRateIsTemperatureAboveBaseUpToLimit() {
		List<Map<String, Object>> tDays = run("Pheno.EffectiveTempRateBeforeAnt", "Pheno.EffectiveTempRateAfterAnt");
		assertEquals(9.0, d(tDays, 1, "Pheno.EffectiveTempRateBeforeAnt"), 1e-9);  // 10 - 1
		assertEquals(1.0, d(tDays, 1, "Pheno.EffectiveTempRateAfterAnt"), 1e-9);   // 10 - 9
		assertEquals(11.6, d(tDays, 5, "Pheno.EffectiveTempRateBeforeAnt"), 1e-9); // at the limit 12.6
	}

	@Test
	public void phenologyRateDeclinesAboveLimitAndIsNeverNegative() {
		List<Map<String, Object>> tDays = run("Pheno.EffectiveTempRateBeforeAnt", "Pheno.EffectiveTempRateAfterAnt");
		// 14.1 °C: (15.6 - 14.1) * (12.6 - base) / 3
		assertEquals(5.8, d(tDays, 2, "Pheno.EffectiveTempRateBeforeAnt"), 1e-9);
		assertEquals(1.8, d(tDays, 2, "Pheno.EffectiveTempRateAfterAnt"), 1e-9);
		assertEquals(0.0, d(tDays, 3, "Pheno.EffectiveTempRateBeforeAnt"), 0.0); // 20 °C, above 15.6
		assertEquals(0.0, d(tDays, 4, "Pheno.EffectiveTempRateAfterAnt"), 0.0);  // 5 °C, below base 9
	}

	@Test
	public void growingSeasonSumsFromEmergenceUntilHarvest() {
		List<Map<String, Object>> tDays = run("Season.WithCrop", "Season.grsET", "Season.grsDrainage", "Season.grsPAR");
		assertEquals(0.0, d(tDays, 1, "Season.grsET"), 0.0); // sown, not emerged
		// days 2 and 3: (2 + 1) + (3 + 0.5) mm ET, 0.5 + 1 mm drainage, (2.5 + 3) * 10000 PAR
		assertEquals(6.5, d(tDays, 3, "Season.grsET"), 1e-9);
		assertEquals(1.5, d(tDays, 3, "Season.grsDrainage"), 1e-9);
		assertEquals(55000.0, d(tDays, 3, "Season.grsPAR"), 1e-6);
		assertEquals(6.5, d(tDays, 4, "Season.grsET"), 1e-9); // DVS 2.2 is past 2.1: not counted
		assertEquals(false, tDays.get(4).get("Season.WithCrop")); // harvest clears the season
		assertEquals(0.0, d(tDays, 5, "Season.grsET"), 0.0);
		assertEquals(0.0, d(tDays, 6, "Season.grsET"), 0.0);
	}

	@Test
	public void diseasePressureWeighsDailyLayerMaximaByStage() {
		List<Map<String, Object>> tDays = run("Disease.PESSEV", "Disease.PDLAI", "Disease.PDLAID");
		// day 2, DVS 0.5: F3 = max(20, 30), F4 = 10; PDLAID = 0.5 * 10 + 0.5 * 30 = 20; 1 - 20/100
		assertEquals(20.0, d(tDays, 2, "Disease.PDLAID"), 1e-9);
		assertEquals(0.8, d(tDays, 2, "Disease.PESSEV"), 1e-12);
		// day 3, DVS 1.0: season maxima F3 30 (day 2), F1 40, F0 10: 3 + 20 + 1; PESSEV not updated
		assertEquals(24.0, d(tDays, 3, "Disease.PDLAI"), 1e-9);
		assertEquals(0.8, d(tDays, 3, "Disease.PESSEV"), 1e-12);
		// day 4, DVS 2.2: PDLAID = 0.5 * 20 + 0.5 * 10 = 15, doubled effect: 1 - 0.3
		assertEquals(0.7, d(tDays, 4, "Disease.PESSEV"), 1e-12);
		// day 8, sown again on day 7, DVS 1.3: F2 0, F1 40, F0 10; the weights add to 1
		assertEquals(0.7 * 40 + 0.2 * 10, d(tDays, 8, "Disease.PDLAI"), 1e-9);
	}

	@Test
	public void diseasePressureSeasonMaximumEndsAtHarvest() {
		List<Map<String, Object>> tDays = run("Disease.WithCrop", "Disease.Fmax", "Disease.PDLAI");
		assertEquals(40.0, d(tDays, 4, "Disease.Fmax"), 0.0);
		assertEquals(false, tDays.get(4).get("Disease.WithCrop"));
		assertEquals(0.0, d(tDays, 5, "Disease.Fmax"), 0.0);
		assertEquals(10.0, d(tDays, 6, "Disease.PDLAI"), 0.0); // no crop: not recomputed
	}
}
