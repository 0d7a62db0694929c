package net.briberix.usermodules.yansen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;
import net.briberix.sim.util.FWSimVarMap;

/**
 * LintulCCDiurnalCropOzoneforEUupscaling from sowing (2021-05-23) to harvest (2021-08-28) at
 * 66.5 N on made-up hourly weather (src/test/resources/yansen). Every day has the same hourly
 * temperatures (min 9, max 21 degC) and ozone profile, so the daily values below follow by hand.
 */
public class LintulCCDiurnalCropOzoneTest extends SimplacerunStandardUnitTest {

	private static final String SOLUTION = "src/test/resources/yansen/solution.xml";

	/** The values of one day after its step. */
	private record Day(boolean withCrop, double tsum, double dvs, double ttanth, double lai, int ozoneday,
			double aot40, double m12, double m7, double pod0, double pod6, Double[] ozif, double tfac, int sw,
			boolean flowered) {
	}

	/**
	 * This is shared by all test methods, so the hundred-day simulation runs only once; tests must
	 * only read the days.
	 */
	private static List<Day> iDays;

	private List<Day> days() {
		// The list is filled lazily on first use, without locking. JUnit makes a new instance per
		// test method, so the cache has to be static.
		if (iDays == null) {
			List<Day> tDays = new ArrayList<>();
			// The ozone array is cloned so that each Day keeps its own hourly values.
			assertSimulation(SOLUTION, vm -> tDays.add(new Day((Boolean) vm.getValue("Crop.WithCrop"),
					d(vm, "sTSUM"), d(vm, "sDVS"), d(vm, "TTANTH"), d(vm, "sLAI"), (Integer) vm.getValue("Crop.ozoneday"),
					d(vm, "AOT40"), d(vm, "M12"), d(vm, "M7"), d(vm, "POD0"), d(vm, "POD6"),
					((Double[]) vm.getValue("Crop.OZIFDiurnal")).clone(), d(vm, "TFAC"),
					(Integer) vm.getValue("Crop.SWITCH"), (Boolean) vm.getValue("Crop.HasFlowered"))));
			iDays = tDays;
		}
		return iDays;
	}

	private static double d(FWSimVarMap aVarMap, String aName) {
		return (Double) aVarMap.getValue("Crop." + aName);
	}

	/**
	 * With cILAI > 0 the crop counts as emerged from the sowing day (day 3 of the run). DTEFF =
	 * (9 + 21) / 2 - cTBASE 0 = 15 degC d a day. TTANTH stays at cMinimalTTANTH 900: the leaf
	 * phytomers stop at 1 + 2 * 300 / PHY (cTTSSE 300, PHY about 147 degC d), so TTFLE + PHY stays
	 * below 900. Before anthesis DVS therefore rises by 15 / 900 a day.
	 */
	@Test
	public void developmentAndLeafAreaGrowFromSowing() {
		List<Day> tDays = days();
		// 100 daily steps.
		assertEquals(100, tDays.size());
		// Index 1 is day 2, the day before sowing.
		assertFalse(tDays.get(1).withCrop());
		assertEquals(0.0, tDays.get(1).tsum(), 0.0);
		// k stops at 59 because 15 * 60 would reach 900.
		for (int k = 1; k <= 59; k++) { // crop day k: TSUM 15 k stays below 900
			// Crop day k is index k + 1: sowing on day 3 is index 2 and already counts 15 degC d.
			Day tDay = tDays.get(k + 1);
			assertTrue(tDay.withCrop());
			assertEquals(900.0, tDay.ttanth(), 1e-9);
			assertEquals(15.0 * k, tDay.tsum(), 1e-9);
			assertEquals(15.0 * k / 900.0, tDay.dvs(), 1e-9);
			// Each day's LAI is compared with the day before, over the first 50 crop days only.
			if (k <= 50)
				assertTrue("LAI grows on crop day " + k, tDay.lai() > tDays.get(k).lai());
		}
		// Before sowing, LAI already holds exactly 0.012.
		assertEquals(0.012, tDays.get(1).lai(), 0.0);
		assertTrue(tDays.get(31).lai() > 0.5);
	}

	/**
	 * From the day after DVS passes 0.3, the hours 8-19 of the ozone profile add to the indices:
	 * 50 55 60 65 70 70 70 65 60 55 45 38 ppb give AOT40 = 10+15+20+25+30+30+30+25+20+15+5+0 = 225
	 * and M12 = 703 a day, hours 9-15 give M7 = 455. The 45 ppb at hours 7 and 20 lie outside.
	 */
	@Test
	public void aot40AddsDaylightHoursAbove40ppb() {
		List<Day> tDays = days();
		int tCount = 0;
		// Index 2 is the sowing day; the last record is left out.
		for (int i = 2; i < tDays.size() - 1; i++) {
			// The gate is the previous day's DVS. DVS first exceeds 0.3 on crop day 19 (285 /
			// 900), so counting starts the next day.
			if (tDays.get(i - 1).dvs() > 0.3)
				tCount++;
			Day tDay = tDays.get(i);
			// ozoneday counts the days added so far.
			assertEquals(tCount, tDay.ozoneday());
			assertEquals(225.0 * tCount, tDay.aot40(), 1e-9);
			assertEquals(703.0 * tCount, tDay.m12(), 1e-9);
			assertEquals(455.0 * tCount, tDay.m7(), 1e-9);
		}
		// Most of the season must lie past DVS 0.3.
		assertTrue(tCount > 70);
	}

	/**
	 * POD0 and POD6 add the previous day's 24 hourly ozone uptakes (above 0 and 6), each for 3600 s.
	 * At 66.5 N around midsummer hour 23 is still daylight, so its uptake must count too.
	 */
	@Test
	public void podAddsAllHoursOfThePreviousDay() {
		List<Day> tDays = days();
		double tLastHourDose = 0.0;
		int tCounted = 0;
		for (int i = 2; i < tDays.size() - 1; i++) {
			Day tPrevious = tDays.get(i - 1);
			double tSum0 = 0.0;
			double tSum6 = 0.0;
			// This uses the same gate as AOT40: the previous day's DVS.
			if (tPrevious.dvs() > 0.3) {
				assertEquals(24, tPrevious.ozif().length);
				for (double tFlux : tPrevious.ozif()) {
					// Negative fluxes add nothing, and POD6 counts only the part above 6.
					tSum0 += Math.max(tFlux, 0) * 3600;
					tSum6 += Math.max(tFlux - 6, 0) * 3600;
				}
				// Index 23 is the last hour of the day.
				tLastHourDose += tPrevious.ozif()[23] * 3600;
				tCounted++;
			}
			// The 1e-4 tolerance allows for rounding over 24 products with 3600.
			assertEquals(tPrevious.pod0() + tSum0, tDays.get(i).pod0(), 1e-4);
			assertEquals(tPrevious.pod6() + tSum6, tDays.get(i).pod6(), 1e-4);
		}
		assertTrue(tCounted > 70);
		assertTrue("hour 23 carries ozone uptake", tLastHourDose > 100);
	}

	/**
	 * In the four days after anthesis TFAC adds the heat-stress factor at TMMX - (TMMX - TMMN) / 4
	 * = 21 - 3 = 18 degC. The table (0 1, 15 1, 25 0.5, 35 0) gives 1 - 0.5 * 3 / 10 = 0.85, so
	 * TFAC = 3.4 (the factors read as temperatures would give 4 * 35 = 140).
	 */
	@Test
	public void heatStressTableIsReadByTemperature() {
		// size() - 2 is the last day the loops above check, and it falls after anthesis.
		Day tLastCropDay = days().get(days().size() - 2);
		assertTrue(tLastCropDay.flowered());
		assertEquals(3, tLastCropDay.sw());
		assertEquals(3.4, tLastCropDay.tfac(), 1e-9);
	}
}
