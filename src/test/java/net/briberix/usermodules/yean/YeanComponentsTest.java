package net.briberix.usermodules.yean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;
import net.briberix.sim.tests.StepRecords;

/** Runs yean's components from src/test/resources/yean/solution.xml (three days). */
public class YeanComponentsTest extends SimplacerunStandardUnitTest {

	private static final String SOLUTION = "src/test/resources/yean/solution.xml";

	/** The named values after each daily step (arrays copied), one map per day (index 0 = day 1). */
	private List<Map<String, Object>> run(String aSolution, String... aIds) {
		return StepRecords.record(this, aSolution, aIds);
	}

	private static double d(List<Map<String, Object>> aDays, int aDay, String aId) {
		// Day numbers start at 1.
		return (Double) aDays.get(aDay - 1).get(aId);
	}

	/**
	 * This unboxes a Double[] for assertArrayEquals; a null element would throw on unboxing.
	 */
	private static double[] a(List<Map<String, Object>> aDays, int aDay, String aId) {
		Double[] tValues = (Double[]) aDays.get(aDay - 1).get(aId);
		double[] tResult = new double[tValues.length];
		for (int i = 0; i < tValues.length; i++)
			tResult[i] = tValues[i];
		return tResult;
	}

	@Test
	public void fieldCapacityRisesTowardSaturationNearWaterTable() {
		// Worked for the top layer with the table at 0.8 m: 0.2 + 0.25 * (0.73754 / 1.41254)^2 =
		// 0.2682.
		List<Map<String, Object>> tDays = run(SOLUTION, "FC.DULAdjusted");
		// FC 0.2: Xmax = 10^2.15 / 100 = 1.41254 m; mid depths 0.125 .. 0.875 m
		// water table 0.8 m: 0.2 + 0.25 * ((Xmax - d) / Xmax)^2 for d = 0.675, 0.425, 0.175; the
		// bottom layer's middle lies below the table: saturated
		assertArrayEquals(new double[] { 0.26816, 0.32219, 0.39189, 0.45 }, a(tDays, 1, "FC.DULAdjusted"), 1e-5);
		// water table 2.0 m: the top two layers lie more than Xmax above it and keep 0.2
		assertArrayEquals(new double[] { 0.2, 0.2, 0.20018, 0.21036 }, a(tDays, 2, "FC.DULAdjusted"), 1e-5);
	}

	@Test
	public void rechargeCapsFieldCapacityDownToTransitionLayer() {
		// The cap is 0.45 - 0.24 = 0.21, while layer 3 keeps saturation at 0.45.
		List<Map<String, Object>> tDays = run(SOLUTION, "FCRecharge.DULAdjusted");
		// water table 0.8 m lies in layer 3, so layers 0..2 are capped at 0.45 - 30 / 0.5 / 0.25 / 1000
		assertArrayEquals(new double[] { 0.21, 0.21, 0.21, 0.45 }, a(tDays, 1, "FCRecharge.DULAdjusted"), 1e-9);
	}

	@Test
	public void moleDrainsKeepDrainedLayersAtFieldCapacity() {
		List<Map<String, Object>> tDays = run(SOLUTION, "FCDrained.DULAdjusted", "FCDrained.WTDAdjusted");
		// Layers 0 and 1 lie above the drains and keep FC 0.2; layers 2 and 3 match FC.DULAdjusted
		// for the 0.8 m table.
		assertArrayEquals(new double[] { 0.2, 0.2, 0.39189, 0.45 }, a(tDays, 1, "FCDrained.DULAdjusted"), 1e-5);
		// a water table at 0.3 m is held down to the drains at the bottom of layer 1 (0.5 m)
		assertEquals(0.5, d(tDays, 3, "FCDrained.WTDAdjusted"), 0.0);
	}

	@Test
	public void waterStressFactorsAreTranspirationRatiosOverTolerance() {
		List<Map<String, Object>> tDays = run(SOLUTION, "WaterStress.TRANRF", "WaterStress.TRANRFDrought");
		assertEquals(0.75, d(tDays, 1, "WaterStress.TRANRF"), 1e-12);      // 3 / 5 / 0.8
		// 4.5 / 4 = 1.125, which is held at 1.
		assertEquals(1.0, d(tDays, 1, "WaterStress.TRANRFDrought"), 0.0);  // 4.5 / 5 / 0.8, capped
		// Zero potential gives 0, not a division by zero.
		assertEquals(0.0, d(tDays, 2, "WaterStress.TRANRF"), 0.0);         // no potential transpiration
	}

	@Test
	public void irrigationAppliesRatioOfRefillWhenBelowTrigger() {
		List<Map<String, Object>> tDays = run(SOLUTION, "Irrigation.AppliedIrrDepth", "Irrigation.RainAndIrrigation",
				"Irrigation.CalculateRunoff", "Rainfed.AppliedIrrDepth");
		// day 1: 5 + 10 mm available < 0.5 * (20 + 40) mm; 0.8 * (20 + 40 + 60 - 5 - 10 - 30) mm
		assertEquals(60.0, d(tDays, 1, "Irrigation.AppliedIrrDepth"), 1e-9);
		// The 60 mm applied plus 2 mm of rain.
		assertEquals(62.0, d(tDays, 1, "Irrigation.RainAndIrrigation"), 1e-9);
		// Day 1 is irrigated under 2 mm of rain, so runoff is off.
		assertEquals(false, tDays.get(0).get("Irrigation.CalculateRunoff"));
		assertEquals(0.0, d(tDays, 1, "Rainfed.AppliedIrrDepth"), 0.0); // cIrrigation 0
		assertEquals(0.0, d(tDays, 3, "Irrigation.AppliedIrrDepth"), 0.0); // day 3: 60 mm available
	}

	@Test
	public void irrigationWithHalfWiltingPointCountsMoreCapacity() {
		List<Map<String, Object>> tDays = run(SOLUTION, "Irrigation.AppliedIrrDepth", "IrrigationHalfWP.AppliedIrrDepth",
				"IrrigationHalfWP.CalculateRunoff");
		// capacity (0.3 - 0.05) * 1000 mm/m: 25 + 50 + 75 mm; day 1: 0.8 * (150 - 45)
		assertEquals(84.0, d(tDays, 1, "IrrigationHalfWP.AppliedIrrDepth"), 1e-9);
		// day 2: 35 mm available is below 0.5 * 75 but not below 0.5 * 60 mm
		assertEquals(60.0, d(tDays, 2, "IrrigationHalfWP.AppliedIrrDepth"), 1e-9);
		// day 1 irrigated under 2 mm of rain turns runoff off; day 2 under 8 mm, above 5 mm, turns it on
		assertEquals(false, tDays.get(0).get("IrrigationHalfWP.CalculateRunoff"));
		// The 8 mm of rain lies above 5 mm.
		assertEquals(true, tDays.get(1).get("IrrigationHalfWP.CalculateRunoff"));
		// The plain component's trigger, 0.5 * 60 = 30 mm, lies below the 35 mm available, so it
		// applies nothing.
		assertEquals(0.0, d(tDays, 2, "Irrigation.AppliedIrrDepth"), 0.0);
	}

	@Test
	public void netRadiationIsPositiveByDayAndNegativeAtNight() {
		// One day of 24 hourly net radiation values.
		double[] tRn = a(run("src/test/resources/yean/netradiation.xml", "NetRad.NetRadiation"), 1, "NetRad.NetRadiation");
		assertEquals(24, tRn.length);
		for (int h = 0; h < 24; h++) {
			// Hours 5, 6 and 18 to 20 fall around sunrise and sunset and are not checked for sign.
			if (h <= 4 || h >= 21)
				assertTrue("night hour " + h, tRn[h] < 0.0);
			if (h >= 7 && h <= 17)
				assertTrue("day hour " + h, tRn[h] > 0.0);
		}
		// daily Ra at 50 N on DOY 172: 41.781 MJ/m2, Rso 0.75 Ra = 31.336, Rs/Rso = 20.9 / 31.336 = 0.667
		// hour 0: -2.043e-10 * 285.16^4 * (0.34 - 0.14 * sqrt(1.2)) * (1.35 * 0.667 - 0.35)
		assertEquals(-0.138774, tRn[0], 1e-6);
		// hour 12: 0.77 * 2.6 less the same longwave term at 22 degrees C
		assertEquals(1.842712, tRn[12], 1e-6);
	}
}
