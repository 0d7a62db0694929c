package net.briberix.usermodules.thomas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;
import net.briberix.sim.tests.StepRecords;

/**
 * ImprovedSoilWater2298 from src/test/resources/thomas/solution.xml: eight 0.05 m layers at field
 * capacity (10 mm retained water each, 80 mm in all), drains in layer 3, a crop rooting four
 * layers, two rainy days, three dry days, a rainy one, a dry one whose ET0 (1.4) lies below the
 * crop's potential transpiration (2) and one of 24 mm rain (above iRAIN's bound of 20).
 */
public class ThomasComponentsTest extends SimplacerunStandardUnitTest {

	private static final String[] IDS = { "Soil.WaterBalance", "Soil.TLW", "Soil.ActualSoilEvaporation",
			"Soil.ActualTranspiration", "Soil.WFAST", "Soil.WSEEP", "Soil.WDRAIN" };

	/** The values of IDS after each daily step (index 0 = day 1). */
	private List<Map<String, Double>> run() {
		List<Map<String, Double>> tDays = StepRecords.record(this, "src/test/resources/thomas/solution.xml", IDS);
		// Eight daily steps, one per weather day.
		assertEquals(8, tDays.size());
		return tDays;
	}

	@Test
	public void waterBalanceClosesWithDrainsUptakeAndEvaporation() {
		List<Map<String, Double>> tDays = run();
		// day 1 against the 80 mm stored at the start: 15 mm rain
		Map<String, Double> tDay1 = tDays.get(0);
		// These are all the ways water leaves the profile on a day.
		double tLosses = tDay1.get("Soil.ActualSoilEvaporation") + tDay1.get("Soil.ActualTranspiration")
				+ tDay1.get("Soil.WFAST") + tDay1.get("Soil.WSEEP") + tDay1.get("Soil.WDRAIN");
		// Rain less losses must equal the storage change from the 80 mm start. Day 1's
		// WaterBalance is not read, so the balance is closed here by hand.
		assertEquals(0.0, 15.0 - tLosses - (tDay1.get("Soil.TLW") - 80.0), 1e-9);
		assertTrue(tDay1.get("Soil.WDRAIN") > 0.5); // the drains take a real share
		// Days 2 to 8 are checked through the model's own balance value.
		for (int i = 1; i < 8; i++) {
			assertEquals("water balance on day " + (i + 1), 0.0, tDays.get(i).get("Soil.WaterBalance"), 1e-9);
			// The crop's potential of 2 mm is met in full every day.
			assertEquals(2.0, tDays.get(i).get("Soil.ActualTranspiration"), 1e-12); // water is plentiful
		}
		// day 7: transpiration above ET0 leaves no demand for the soil
		assertEquals(0.0, tDays.get(6).get("Soil.ActualSoilEvaporation"), 1e-12);
		// day 8: the 24 mm of rain reach the soil
		Map<String, Double> tDay8 = tDays.get(7);
		// Storage change plus all losses must equal the full 24 mm, so rain above iRAIN's bound of
		// 20 is not cut.
		assertEquals(24.0, tDay8.get("Soil.TLW") - tDays.get(6).get("Soil.TLW") + tDay8.get("Soil.ActualSoilEvaporation")
				+ tDay8.get("Soil.ActualTranspiration") + tDay8.get("Soil.WFAST") + tDay8.get("Soil.WSEEP")
				+ tDay8.get("Soil.WDRAIN"), 1e-9);
	}

	@Test
	public void soilEvaporationIsFullAfterRainAndFallsOverDryRun() {
		List<Map<String, Double>> tDays = run();
		// day 2: ET0 3, transpiration 2, nothing evaporated yet: 0.9 * 0.9 * (3 - 2)
		assertEquals(0.81, tDays.get(1).get("Soil.ActualSoilEvaporation"), 1e-12);
		// day 3, dry but no deficit yet: 0.9 * 0.9 * (4 - 2) * (1 - 0.81 / 30)
		assertEquals(1.57626, tDays.get(2).get("Soil.ActualSoilEvaporation"), 1e-12);
		// day 4, second dry day in summer with a deficit: 0.9 * 1.6568 / 3 = 0.497, raised to 0.5
		assertEquals(0.5, tDays.get(3).get("Soil.ActualSoilEvaporation"), 1e-12);
	}

	@Test
	public void aProfileShallowerThanTheEvaporationDepthRuns() {
		// Two layers, shallower than the evaporation depth, over three steps.
		List<Map<String, Double>> tDays = StepRecords.record(this, "src/test/resources/thomas/two_layers.sol.xml", IDS);
		assertEquals(3, tDays.size());
		// As in the full run, day 1 is left out of the balance check.
		for (int i = 1; i < 3; i++)
			assertEquals("water balance on day " + (i + 1), 0.0, tDays.get(i).get("Soil.WaterBalance"), 1e-9);
	}
}
