package net.briberix.usermodules.heidi.modules;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;
import net.briberix.sim.tests.StepRecords;

/**
 * The heidi.modules components run from solutions in src/test/resources/heidi/modules; expected
 * values are worked out by hand from the inputs and each component's code.
 */
public class HeidiModulesComponentsTest extends SimplacerunStandardUnitTest {

	private static final String DIR = "src/test/resources/heidi/modules/";
	/** rho_air * c_p of the canopy code and the resistance calculator [J m-3 K-1] */
	private static final double RHO_CP = 1.225 * 1015.0;

	/** Runs the solution and returns the named values of every day. */
	private List<Map<String, Object>> run(String aSolution, String... aNames) {
		return StepRecords.record(this, DIR + aSolution, aNames);
	}

	private static double at(Map<String, Object> aDay, String aName, int aHour) {
		return ((Double[]) aDay.get(aName))[aHour];
	}

	// CanopyTemperature_hrlyET_RiOut_hrVP_Wind (crop 1 m high, LAI 4, wind height 2 m):
	// d = 1 - 2/4 (1 - e^-2) = 0.56767 m, zom = e^-2 (1 - e^-2) = 0.11702 m, zoh = zom / 10.

	@Test
	public void canopyWithoutTranspirationReachesUpperLimitWithRichardsonAtMeasurementHeight() {
		Map<String, Object> tDay = run("canopy.xml", "Canopy.TCan14", "Canopy.sTcan", "Canopy.sTcanLower",
				"Canopy.sTcanUpper").get(0);
		// hour 13: 500 W m-2, G = 50, H = 450; wind 3: u* = 0.41 * 3 / ln(1.43233 / 0.11702) = 0.49107,
		// L = -rho cp u*^3 298.2 / (9.81 * 0.41 * 450) = -24.260, Ri = (2 - d) / L = -0.05904
		// (unstable), Psi_m = 0.18770, Psi_h = 0.36007, ra = (2.50472 - Psi_m)(4.80730 - Psi_h)
		// / (0.41^2 * 3) = 20.4329 s/m; TRANRF 0 gives the upper limit 25 + 450 ra / rho cp.
		// (With the wind speed in place of the height in Ri this was 31.808.)
		double tUpper = 25.0 + 450.0 * 20.43294370900989 / RHO_CP;
		assertEquals(32.3950535188937, tUpper, 1e-12);
		assertEquals(tUpper, at(tDay, "Canopy.sTcan", 13), 1e-9);
		// TCan14 is the 14 h slot: wind 0.5, free convection, TRANRF 0: 25 + 450 / (100 * 5^0.25)
		assertEquals(25.0 + 4.5 / Math.pow(5.0, 0.25), (Double) tDay.get("Canopy.TCan14"), 1e-9);
		// hour 12: same weather, TRANRF 0.25: three quarters of the way from the lower to the upper limit
		double tLower = at(tDay, "Canopy.sTcanLower", 12);
		assertEquals(tUpper, at(tDay, "Canopy.sTcanUpper", 12), 1e-9);
		assertEquals(tLower + 0.75 * (tUpper - tLower), at(tDay, "Canopy.sTcan", 12), 1e-9);
	}

	@Test
	public void canopyUpperLimitUsesFreeConvectionResistanceInNearlyStillAir() {
		Map<String, Object> tDay = run("canopy.xml", "Canopy.sTcan").get(0);
		// hour 14, wind 0.5: u* = 0.08185, L = -0.11232, Ri = (2 - d) / L = -12.75 < -0.8: free
		// convection with the first surface guess 5 K above the air: ra = rho cp / (100 * 5^0.25)
		// = 8.31495 s/m. (With the wind speed in place of the height, Ri was +0.60 and the canopy
		// 76.8 C.)
		assertEquals(25.0 + 450.0 * (RHO_CP / (100.0 * Math.pow(5.0, 0.25))) / RHO_CP, at(tDay, "Canopy.sTcan", 14),
				1e-9);
	}

	@Test
	public void heatersAddTheirOutputOnlyWhenSwitchedOn() {
		Map<String, Object> tDay = run("canopy.xml", "Canopy.RadTotal", "Heated.RadTotal", "Heated.TCan14",
				"Heated.sTcan").get(0);
		// both get 80 W m-2 of heater output; only the second has HaveHeaters true
		assertEquals(1.8, at(tDay, "Canopy.RadTotal", 13), 1e-12);
		assertEquals(1.8 + 80.0 * 3600.0 / 1e6, at(tDay, "Heated.RadTotal", 13), 1e-12);
		// 580 W m-2, G = 58, H = 522: L = -20.913, Ri = -0.06849, ra = 20.0225 s/m
		assertEquals(25.0 + 522.0 * 20.022501310540488 / RHO_CP, at(tDay, "Heated.sTcan", 13), 1e-9);
		// hour 14 (TCan14), wind 0.5: free convection, 25 + 522 / (100 * 5^0.25)
		assertEquals(25.0 + 5.22 / Math.pow(5.0, 0.25), (Double) tDay.get("Heated.TCan14"), 1e-9);
	}

	@Test
	public void canopySoilHeatFluxIsTenthOfRadiationByDayAndHalfByNight() {
		Map<String, Object> tDay = run("canopy.xml", "Canopy.Hflux").get(0);
		// DayLength 14: hours 12 - 7 = 5 to 19 count as day. H = rad - LE - G, LE = ET * 2.4e6 / 3600
		assertEquals(-100.0 - 0.5 * -100.0, at(tDay, "Canopy.Hflux", 4), 1e-9);
		assertEquals(-100.0 - 0.1 * -100.0, at(tDay, "Canopy.Hflux", 5), 1e-9);
		assertEquals(500.0 - 0.3 * 2.4e6 / 3600.0 - 0.1 * 500.0, at(tDay, "Canopy.Hflux", 13), 1e-9);
	}

	// HeatStressHourly_DVS: window 0.75 <= DVS < 1.25, 32 C, 0.05 loss per degree-hour, yield 500.
	// Its field Tinput reads the variable iTinput, bound only through the content-type prefix rule.

	@Test
	public void heatStressCountsDegreeHoursFromPrefixBoundTinput() {
		List<Map<String, Object>> tDays = run("heatstress.xml", "HeatStress.sCumulativeDHAboveTempCritical",
				"HeatStress.NumHoursWithHS", "HeatStress.HSAdjustedYield");
		// day 2 (DVS 0.8), hours 9-16 at 30 33 34 32 31 35 30 30: 1 + 2 + 3 = 6 degree-hours in 4
		// hours (32 counts); the 40 C at hours 8 and 17 lies outside 9-16
		assertEquals(6.0, (Double) tDays.get(1).get("HeatStress.sCumulativeDHAboveTempCritical"), 1e-12);
		assertEquals(4, tDays.get(1).get("HeatStress.NumHoursWithHS"));
		assertEquals(500.0 * (1 - 0.05 * 6), (Double) tDays.get(1).get("HeatStress.HSAdjustedYield"), 1e-9);
		// day 3 (DVS 1.1), 8 hours at 33 C: 14 degree-hours, factor 0.3
		assertEquals(14.0, (Double) tDays.get(2).get("HeatStress.sCumulativeDHAboveTempCritical"), 1e-12);
		assertEquals(12, tDays.get(2).get("HeatStress.NumHoursWithHS"));
		assertEquals(150.0, (Double) tDays.get(2).get("HeatStress.HSAdjustedYield"), 1e-9);
	}

	@Test
	public void heatStressWindowOpensAtStartDvsAndClosesAtEndDvs() {
		List<Map<String, Object>> tDays = run("heatstress.xml", "HeatStress.HSAdjustedYield",
				"HeatStress.HSPeriodStartDOY", "HeatStress.StartHSDVS", "HeatStress.HSPeriodEndDOY",
				"HeatStress.FinalHSDVS");
		// day 1 (DVS 0.7) is hot but before the window
		assertEquals(500.0, (Double) tDays.get(0).get("HeatStress.HSAdjustedYield"), 1e-12);
		assertEquals(153, tDays.get(1).get("HeatStress.HSPeriodStartDOY"));
		assertEquals(0.8, (Double) tDays.get(1).get("HeatStress.StartHSDVS"), 1e-12);
		// day 4 reaches DVS 1.25: the window closed after day 3 (DOY 154, DVS 1.1); the hot days 4
		// and 5 no longer count
		assertEquals(-1, tDays.get(2).get("HeatStress.HSPeriodEndDOY"));
		assertEquals(154, tDays.get(3).get("HeatStress.HSPeriodEndDOY"));
		assertEquals(1.1, (Double) tDays.get(3).get("HeatStress.FinalHSDVS"), 1e-12);
		assertEquals(150.0, (Double) tDays.get(4).get("HeatStress.HSAdjustedYield"), 1e-9);
	}

	// HourEvapTran_hw: 0.1 m of roots; defaults air dry 0.025, WP 0.075, FC 0.23, initial 0.23,
	// TRANCO 8 mm/d over DayLength 16 h = 0.5 mm/h; PEVAP 0.2 mm/h, PTRAN 0.4 mm/h at hour 12.

	@Test
	public void evapTranReducedInDrySoil() {
		Map<String, Object> tDay = run("evaptran.xml", "Dry.EvaporationHourly", "Dry.TranspirationHourly",
				"Dry.ETHourly").get(0);
		// 11 mm over 100 mm: WC 0.11. Evaporation 0.2 (0.11 - 0.025) / (0.23 - 0.025); critical
		// WCCR = 0.075 + 0.4 / (0.4 + 0.5) (0.23 - 0.075) = 0.143889, FR = 0.035 / 0.068889
		double tEvap = 0.2 * 0.085 / 0.205;
		double tTran = 0.4 * 0.035 / (0.4 / 0.9 * 0.155);
		assertEquals(0.0829268, tEvap, 1e-7);
		assertEquals(0.2032258, tTran, 1e-7);
		assertEquals(tEvap, at(tDay, "Dry.EvaporationHourly", 12), 1e-12);
		assertEquals(tTran, at(tDay, "Dry.TranspirationHourly", 12), 1e-12);
		assertEquals(tEvap + tTran, at(tDay, "Dry.ETHourly", 12), 1e-12);
	}

	@Test
	public void evapTranOfADayNeverExceedsTheWaterAboveAirDryness() {
		// evaptran_shallow.xml: 2.05 mm above air dryness, 11.2 mm of demand, for both classes
		for (String tId : new String[] { "Shallow", "ShallowGk" }) {
			Map<String, Object> tDay = run("evaptran_shallow.xml", tId + ".ETHourly").get(0);
			double tSum = 0.0;
			for (Double tEt : (Double[]) tDay.get(tId + ".ETHourly"))
				tSum += tEt;
			assertEquals(tId, 2.05, tSum, 1e-12);
			assertEquals(tId, 0.6, at(tDay, tId + ".ETHourly", 5), 1e-12); // 1.0 mm used in hours 0-4
			assertEquals(tId, 0.45, at(tDay, tId + ".ETHourly", 6), 1e-12); // 0.45 mm left of 0.6
			assertEquals(tId, 0.0, at(tDay, tId + ".ETHourly", 7), 0.0);
		}
	}

	@Test
	public void evapTranOnSowingDayStartsFromInitialWaterContent() {
		Map<String, Object> tDay = run("evaptran.xml", "Sown.EvaporationHourly", "Sown.TranspirationHourly").get(0);
		// the 11 mm given are replaced by 0.1 m * 1000 * 0.23 = 23 mm: field capacity, no reduction
		assertEquals(0.2, at(tDay, "Sown.EvaporationHourly", 12), 1e-12);
		assertEquals(0.4, at(tDay, "Sown.TranspirationHourly", 12), 1e-12);
	}

	@Test
	public void referenceEt0FollowsFao56Equation53ByDayAndNight() {
		Map<String, Object> tDay = run("et0.xml", "ET0.ReferenceCropEvapotranspiration",
				"ET0.ReferenceCropEvapotranspirationDaily").get(0);
		// FAO-56 Example 19, 16.22 N, z = 8 m, DOY 274: N = 11.83 -> 12, daylight hours 6-18.
		// P = 101.205 kPa, gamma = 0.0673016. ET0 = (0.408 Delta (Rn - G) + gamma 37 / (T + 273)
		// u2 (e0 - ea)) / (Delta + gamma (1 + 0.34 u2)), then times iET0shift 1.1.
		double tGamma = 0.0673016379721759;
		// day (14-15 h of the example): T 38, e0 = 6.624758, Delta = 0.358203, Rn 1.749, G = 0.1749
		double tDay38 = (0.408 * 0.35820325235737516 * (1.749 - 0.1749)
				+ tGamma * 37.0 / 311.0 * 3.3 * (6.624757621878521 - 3.445))
				/ (0.35820325235737516 + tGamma * (1 + 0.34 * 3.3));
		assertEquals(0.63, tDay38, 0.005); // the example's value
		// night (02-03 h): T 28, e0 = 3.779930, Delta = 0.220080, Rn -0.100, G = 0.5 Rn = -0.05
		double tNight = (0.408 * 0.2200803424701887 * (-0.100 + 0.05)
				+ tGamma * 37.0 / 301.0 * 1.9 * (3.779930363995263 - 3.402))
				/ (0.2200803424701887 + tGamma * (1 + 0.34 * 1.9));
		// night with dew, ea 4.0 above e0: capped, no vapour pressure deficit
		double tDew = 0.408 * 0.2200803424701887 * (-0.100 + 0.05) / (0.2200803424701887 + tGamma * (1 + 0.34 * 1.9));
		assertEquals(1.1 * tNight, at(tDay, "ET0.ReferenceCropEvapotranspiration", 5), 1e-9);
		assertEquals(1.1 * tDay38, at(tDay, "ET0.ReferenceCropEvapotranspiration", 6), 1e-9);
		assertEquals(1.1 * tDay38, at(tDay, "ET0.ReferenceCropEvapotranspiration", 18), 1e-9);
		assertEquals(1.1 * tDew, at(tDay, "ET0.ReferenceCropEvapotranspiration", 19), 1e-9);
		assertEquals(1.1 * (6 * tNight + 13 * tDay38 + 5 * tDew),
				(Double) tDay.get("ET0.ReferenceCropEvapotranspirationDaily"), 1e-9);
	}

	// SimpleAutomaticIrrigation_one_layer: 1 m, FC 0.30, WP 0.10, trigger 0.5: irrigate below
	// 0.5 * 0.2 * 1000 = 100 mm, up to 200 mm above the wilting point; no runoff on irrigated days
	// with rain <= 5 mm.

	@Test
	public void irrigationRefillsToFieldCapacityWhenBelowTrigger() {
		List<Map<String, Object>> tDays = run("irrigation.xml", "Irrigation.AppliedIrrDepth",
				"Irrigation.RainAndIrrigation", "Irrigation.CalculateRunoff", "Irrigation.CumulativeAppliedIrrDepth");
		// day 1: 80 mm, rain 2
		assertEquals(120.0, (Double) tDays.get(0).get("Irrigation.AppliedIrrDepth"), 1e-12);
		assertEquals(122.0, (Double) tDays.get(0).get("Irrigation.RainAndIrrigation"), 1e-12);
		assertEquals(false, tDays.get(0).get("Irrigation.CalculateRunoff"));
		// day 2: 150 mm, not triggered
		assertEquals(0.0, (Double) tDays.get(1).get("Irrigation.AppliedIrrDepth"), 1e-12);
		assertEquals(true, tDays.get(1).get("Irrigation.CalculateRunoff"));
		// day 3: 90 mm, rain 10 (more than 5: runoff stays on)
		assertEquals(110.0, (Double) tDays.get(2).get("Irrigation.AppliedIrrDepth"), 1e-12);
		assertEquals(120.0, (Double) tDays.get(2).get("Irrigation.RainAndIrrigation"), 1e-12);
		assertEquals(true, tDays.get(2).get("Irrigation.CalculateRunoff"));
		assertEquals(230.0, (Double) tDays.get(2).get("Irrigation.CumulativeAppliedIrrDepth"), 1e-12);
	}

	@Test
	public void irrigationWaitsForEmergenceAndRestartsTotalAtHarvest() {
		List<Map<String, Object>> tDays = run("irrigation.xml", "Irrigation.AppliedIrrDepth",
				"Irrigation.CumulativeAppliedIrrDepth", "Irrigation.RainAndIrrigation");
		// day 4: 50 mm but DVS 0; day 5: harvest, under 3 mm of rain
		assertEquals(0.0, (Double) tDays.get(3).get("Irrigation.AppliedIrrDepth"), 1e-12);
		assertEquals(230.0, (Double) tDays.get(3).get("Irrigation.CumulativeAppliedIrrDepth"), 1e-12);
		assertEquals(0.0, (Double) tDays.get(4).get("Irrigation.CumulativeAppliedIrrDepth"), 1e-12);
		assertEquals(3.0, (Double) tDays.get(4).get("Irrigation.RainAndIrrigation"), 1e-12);
	}

	@Test
	public void wrLintulRecordsLaiOnDay72AndHoldsIt() {
		List<Map<String, Object>> tDays = run("wr_lintul.xml", "WR.LAI_Mar13");
		// 2021-03-12..14 (DOY 71-73) with LAI 1.0, 1.5, 2.0
		assertEquals(0.0, (Double) tDays.get(0).get("WR.LAI_Mar13"), 1e-12);
		assertEquals(1.5, (Double) tDays.get(1).get("WR.LAI_Mar13"), 1e-12);
		assertEquals(1.5, (Double) tDays.get(2).get("WR.LAI_Mar13"), 1e-12);
	}
}
