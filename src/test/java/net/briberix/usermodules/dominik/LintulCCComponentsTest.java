package net.briberix.usermodules.dominik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import net.briberix.sim.FWSimEngine;
import net.briberix.sim.FWSimSession;
import net.briberix.sim.tests.SimplacerunStandardUnitTest;

/**
 * The five dominik LINTUL-CC crop and soil-water components, each run from one solution template
 * (src/test/resources/dominik/lintulcc.sol.xml) on the same made-up hourly weather (weather.csv,
 * sowing on 2021-04-03); the project lines of projects.xml choose the class, the uptake method and
 * the last day. Five soil layers of 0.2 m, van Genuchten loam (θs 0.43, θr 0.08, α 3.6 m-1, n 1.56).
 */
public class LintulCCComponentsTest extends SimplacerunStandardUnitTest {

	private static final String SOLUTION = "src/test/resources/dominik/lintulcc.sol.xml";
	private static final String PROJECT = "src/test/resources/dominik/projects.xml";

	// constants of the template: cKrs (default, per day), cPsiLeafThreshold (default), cPsiLeafOpen
	private static final double K_RS = 8e-6 / 86400.0;
	private static final double PSI_THRESHOLD = -160.0;
	private static final double PSI_OPEN = -10.0;
	/** m s-1 of uptake per m of head difference, as mm per hour. */
	private static final double MM_PER_HOUR = 3600.0 * 1000.0;

	/** The listed variables of component "Crop" after every daily step of the project line. */
	private static List<Map<String, Object>> run(int aLine, String... aVariables) {
		return run(PROJECT, SOLUTION, aLine, aVariables);
	}

	private static List<Map<String, Object>> run(String aProject, String aSolution, int aLine, String... aVariables) {
		List<Map<String, Object>> tDays = new ArrayList<>();
		FWSimSession tSession = FWSimEngine.prepareSession(aProject, aSolution, String.valueOf(aLine));
		tSession.addStepListener(vm -> {
			Map<String, Object> tDay = new HashMap<>();
			for (String tName : aVariables) {
				Object tValue = vm.getValue("Crop." + tName);
				tDay.put(tName, tValue instanceof Object[] ? ((Object[]) tValue).clone() : tValue);
			}
			tDays.add(tDay);
		});
		tSession.run();
		FWSimEngine.getInstance().shutDown();
		return tDays;
	}

	private static double value(Map<String, Object> aDay, String aName) {
		return (Double) aDay.get(aName);
	}

	private static Double[] values(Map<String, Object> aDay, String aName) {
		return (Double[]) aDay.get(aName);
	}

	// ---------------------------------------------------------------- one run per component

	/**
	 * 2021-04-01..04-12, Feddes uptake on the wet start (θ 0.3). 2021-04-03 in weather.csv: RAD sums
	 * to 6467036 J m-2, TEMP 4..9 °C, VP 0.7 kPa, WIND 55/24 m s-1 on average, RAINH and PRECIP
	 * 9.7 mm; 2021-04-04 is dry.
	 */
	private static void checkWeatherWaterAndCrop(int aLine) {
		List<Map<String, Object>> tDays = run(aLine, "RDD", "TMMN", "TMMX", "VP", "WN", "RAINout", "Infiltration",
				"TotalWaterInProfile", "ActualEvapotranspiration", "BottomFlow", "sTSUM", "sDVS", "sLAI", "WithCrop",
				"DrynessFactor", "TotalAvailWaterVolumetric", "FieldCapacity", "WiltingPoint");
		assertEquals(12, tDays.size());
		Map<String, Object> tSowing = tDays.get(2);
		assertEquals(6467036.0, value(tSowing, "RDD"), 1e-6);
		assertEquals(4.0, value(tSowing, "TMMN"), 0.0);
		assertEquals(9.0, value(tSowing, "TMMX"), 0.0);
		assertEquals(0.7, value(tSowing, "VP"), 1e-12);
		assertEquals(55.0 / 24.0, value(tSowing, "WN"), 1e-12);
		assertEquals(9.7, value(tSowing, "RAINout"), 1e-12);
		// the day's rain, not the sum since the start
		assertEquals(0.0, value(tDays.get(3), "RAINout"), 0.0);
		// the daily precipitation infiltrates whole (no interception, no runoff)
		assertEquals(9.7, value(tSowing, "Infiltration"), 1e-9);

		// water balance: 5 layers × 0.2 m × 0.3 × 1000 = 300 mm at the start; each day the profile
		// changes by infiltration − actual evapotranspiration − bottom flow
		double tWater = 300.0;
		for (Map<String, Object> tDay : tDays) {
			double tExpected = tWater + value(tDay, "Infiltration") - value(tDay, "ActualEvapotranspiration")
					- value(tDay, "BottomFlow");
			assertEquals(tExpected, value(tDay, "TotalWaterInProfile"), 1e-9);
			tWater = value(tDay, "TotalWaterInProfile");
			// the available water relative to the holding capacity WRH (mm over mm)
			for (int i = 0; i < 5; i++)
				assertEquals(values(tDay, "TotalAvailWaterVolumetric")[i]
						/ (values(tDay, "FieldCapacity")[i] - values(tDay, "WiltingPoint")[i]),
						values(tDay, "DrynessFactor")[i], 1e-9);
		}

		// no crop before sowing; from sowing (emergence the same day) the thermal time sums
		// (TMMN + TMMX) / 2 over 04-03..04-12: 6.5 + 11 + 7 + 10.5 + 8 + 9.5 + 11.5 + 7.5 + 12 + 12
		assertFalse((Boolean) tDays.get(1).get("WithCrop"));
		assertEquals(0.0, value(tDays.get(1), "sDVS"), 0.0);
		assertEquals(95.5, value(tDays.get(11), "sTSUM"), 1e-9);
		for (int i = 3; i < tDays.size(); i++)
			assertTrue(value(tDays.get(i), "sDVS") > value(tDays.get(i - 1), "sDVS"));
		assertTrue(value(tDays.get(11), "sLAI") > 0.1); // cILAI
	}

	@Test
	public void relSSDVSAggregatesWeatherBalancesWaterAndGrows() {
		checkWeatherWaterAndCrop(1);
	}

	@Test
	public void relSSVanderborghtAggregatesWeatherBalancesWaterAndGrows() {
		checkWeatherWaterAndCrop(2);
	}

	@Test
	public void vanderborghtOnlyAggregatesWeatherBalancesWaterAndGrows() {
		checkWeatherWaterAndCrop(3);
	}

	@Test
	public void diurnalVanderborghtAggregatesWeatherBalancesWaterAndGrows() {
		checkWeatherWaterAndCrop(4);
	}

	@Test
	public void nitrogenAggregatesWeatherBalancesWaterAndGrows() {
		checkWeatherWaterAndCrop(5);
	}

	/** 1 mm in the first hour of each day, taken in hourly steps: every class counts it once a day. */
	@Test
	public void rainOfTheFirstHourIsCountedOnce() {
		for (int tLine = 1; tLine <= 5; tLine++) {
			List<Map<String, Object>> tDays = run("src/test/resources/dominik/rainsteps.xml",
					"src/test/resources/dominik/rainsteps.sol.xml", tLine, "Infiltration");
			assertEquals(2, tDays.size());
			for (Map<String, Object> tDay : tDays)
				assertEquals("project line " + tLine, 1.0, value(tDay, "Infiltration"), 1e-9);
		}
	}

	// ---------------------------------------------------------------- Feddes

	/**
	 * Wet soil (head about −0.5 m, between HLIM2 and HLIM3): no reduction, each hour's uptake is the
	 * potential transpiration. Dry soil (θ 0.095, head about −77 m, below cHLIM4 −50 m): none.
	 */
	private static void checkFeddes(int aWetLine, int aDryLine) {
		double tPotential = 0.0;
		for (Map<String, Object> tDay : run(aWetLine, "ActualTranspirationDiurnal", "PotentialTranspirationDiurnal")) {
			Double[] tActual = values(tDay, "ActualTranspirationDiurnal");
			Double[] tPotentialHourly = values(tDay, "PotentialTranspirationDiurnal");
			for (int h = 0; h < 24; h++) {
				assertEquals(tPotentialHourly[h], tActual[h], 1e-12);
				tPotential += tPotentialHourly[h];
			}
		}
		assertTrue(tPotential > 0.0);

		Map<String, Object> tDry = run(aDryLine, "ActualTranspiration", "PotentialTranspiration").get(0);
		assertTrue(value(tDry, "PotentialTranspiration") > 0.0);
		assertEquals(0.0, value(tDry, "ActualTranspiration"), 0.0);
	}

	@Test
	public void relSSDVSFeddesUptake() {
		checkFeddes(1, 6);
	}

	@Test
	public void relSSVanderborghtFeddesUptake() {
		checkFeddes(2, 7);
	}

	@Test
	public void vanderborghtOnlyFeddesUptake() {
		checkFeddes(3, 8);
	}

	@Test
	public void diurnalVanderborghtFeddesUptake() {
		checkFeddes(4, 9);
	}

	@Test
	public void nitrogenFeddesUptake() {
		checkFeddes(5, 10);
	}

	// ---------------------------------------------------------------- Couvreur

	/**
	 * 2021-05-29, a dry day run in hourly steps, cPsiLeafQuotientMinimum 0.2. Per hour: the leaf
	 * head is the root head less potential transpiration over the root conductance, within
	 * [cPsiLeafThreshold, cPsiLeafOpen]; uptake is the potential up to cKrs·(PsiRoot −
	 * cPsiLeafThreshold); the leaf quotient maps the leaf head onto [0.2, 1].
	 */
	private static void checkCouvreur(int aLine, boolean aSupplyLimits) {
		List<Map<String, Object>> tDays = run(aLine, "ActualTranspirationDiurnal", "PotentialTranspirationDiurnal",
				"PsiRoot", "PsiLeaf", "PsiLeafQuotientDiurnal", "DTGA", "DTGADiurnal");
		Map<String, Object> tDay = tDays.get(58);
		Double[] tActual = values(tDay, "ActualTranspirationDiurnal");
		Double[] tPotential = values(tDay, "PotentialTranspirationDiurnal");
		Double[] tRoot = values(tDay, "PsiRoot");
		Double[] tLeaf = values(tDay, "PsiLeaf");
		Double[] tQuotient = values(tDay, "PsiLeafQuotientDiurnal");
		int tClosing = 0;
		int tLimited = 0;
		for (int h = 0; h < 24; h++) {
			double tLeafHead = tRoot[h] - tPotential[h] / (K_RS * MM_PER_HOUR);
			assertEquals(Math.min(PSI_OPEN, Math.max(PSI_THRESHOLD, tLeafHead)), tLeaf[h], 1e-9);
			double tSupply = K_RS * (tRoot[h] - PSI_THRESHOLD) * MM_PER_HOUR;
			assertEquals(Math.min(tPotential[h], tSupply), tActual[h], 1e-12);
			assertEquals((PSI_THRESHOLD - tLeaf[h]) / (PSI_THRESHOLD - PSI_OPEN) * 0.8 + 0.2, tQuotient[h], 1e-12);
			if (tLeaf[h] < PSI_OPEN)
				tClosing++;
			if (tActual[h] < tPotential[h] - 1e-6)
				tLimited++;
		}
		assertEquals(PSI_OPEN, tLeaf[0], 0.0); // night: stomata open
		assertTrue(tClosing > 0);
		assertEquals(aSupplyLimits, tLimited > 0);
		// the hourly assimilation took the hourly transpiration reduction: the day's sum is not
		// reduced a second time
		assertEquals(values(tDay, "DTGADiurnal")[23], value(tDay, "DTGA"), 1e-12);
	}

	@Test
	public void relSSDVSCouvreurUptake() {
		checkCouvreur(11, true);
	}

	@Test
	public void relSSVanderborghtCouvreurUptake() {
		checkCouvreur(12, false);
	}

	@Test
	public void vanderborghtOnlyCouvreurUptake() {
		checkCouvreur(13, true);
	}

	@Test
	public void diurnalVanderborghtCouvreurUptake() {
		checkCouvreur(14, false);
	}

	@Test
	public void nitrogenCouvreurUptake() {
		checkCouvreur(15, false);
	}

	// ---------------------------------------------------------------- Vanderborght variants

	/** "Vanderborgth" of LintulCC2RelSSVanderborght takes up water by the Couvreur rules. */
	@Test
	public void relSSVanderborghtVanderborgthUptake() {
		checkCouvreur(16, false);
	}

	/**
	 * "Vanderborgth" of LintulCCDiurnal_vanderborght: leaf head as in Couvreur; the uptake through
	 * the root-soil conductances stays at or below min(potential, supply) and holds it below the
	 * potential in some hours where the supply would not.
	 */
	@Test
	public void diurnalVanderborghtVanderborgthUptake() {
		List<Map<String, Object>> tDays = run(18, "ActualTranspirationDiurnal", "PotentialTranspirationDiurnal",
				"PsiRoot", "PsiLeaf", "TotalWaterInProfile");
		Map<String, Object> tDay = tDays.get(58);
		Double[] tActual = values(tDay, "ActualTranspirationDiurnal");
		Double[] tPotential = values(tDay, "PotentialTranspirationDiurnal");
		Double[] tRoot = values(tDay, "PsiRoot");
		Double[] tLeaf = values(tDay, "PsiLeaf");
		int tLimited = 0;
		for (int h = 0; h < 24; h++) {
			double tLeafHead = tRoot[h] - tPotential[h] / (K_RS * MM_PER_HOUR);
			assertEquals(Math.min(PSI_OPEN, Math.max(PSI_THRESHOLD, tLeafHead)), tLeaf[h], 1e-9);
			double tSupply = K_RS * (tRoot[h] - PSI_THRESHOLD) * MM_PER_HOUR;
			assertTrue(tActual[h] <= Math.min(tPotential[h], tSupply) + 1e-12);
			if (tActual[h] < tPotential[h] - 1e-6 && tSupply > tPotential[h])
				tLimited++;
		}
		assertTrue(tLimited > 0);
		assertTrue(Double.isFinite(value(tDay, "TotalWaterInProfile")));
	}

	/**
	 * "Vanderborght_test" of LintulCC2_Vanderborght_only does not bound the leaf head: at 0 h of
	 * the first day (no transpiration, all layers at θ 0.3) it is the van Genuchten head
	 * −((0.22/0.35)^(−1/m) − 1)^(1/n) / α = −0.5182134289 m (m = 1 − 1/n); at noon it falls below
	 * cPsiLeafOpen. Over 04-01..04-12 the roots take up water and the leaf area grows.
	 */
	@Test
	public void vanderborghtOnlyVanderborghtTestUptake() {
		List<Map<String, Object>> tDays = run(17, "PsiLeaf", "ActualTranspirationDiurnal",
				"PotentialTranspirationDiurnal", "sLAI");
		double tUptake = 0.0;
		for (Map<String, Object> tEach : tDays)
			for (Double tHour : values(tEach, "ActualTranspirationDiurnal"))
				tUptake += tHour;
		assertTrue(tUptake > 0.01);
		assertTrue(value(tDays.get(11), "sLAI") > 0.101); // cILAI 0.1
		Map<String, Object> tDay = tDays.get(0);
		Double[] tLeaf = values(tDay, "PsiLeaf");
		double m = 1.0 - 1.0 / 1.56;
		assertEquals(-Math.pow(Math.pow(0.22 / 0.35, -1.0 / m) - 1.0, 1.0 / 1.56) / 3.6, tLeaf[0], 1e-12);
		assertEquals(-0.5182134289, tLeaf[0], 1e-9);
		assertTrue(tLeaf[12] < PSI_OPEN);
		Double[] tActual = values(tDay, "ActualTranspirationDiurnal");
		Double[] tPotential = values(tDay, "PotentialTranspirationDiurnal");
		for (int h = 0; h < 24; h++)
			assertTrue(tActual[h] <= tPotential[h]);
	}

	// ---------------------------------------------------------------- mended slips

	/**
	 * Heat stress table read with its axes in order: in the four days after anthesis (2021-06-05
	 * to 06-08) TMMX − (TMMX − TMMN)/4 lies between 10 and 29 °C, where cHeatStressTableFactor is
	 * 1, so TFAC sums to 4.
	 */
	@Test
	public void heatStressFactorAfterAnthesis() {
		List<Map<String, Object>> tDays = run(19, "TFAC");
		assertEquals(0.0, value(tDays.get(64), "TFAC"), 0.0); // 2021-06-04, the day after anthesis
		assertEquals(1.0, value(tDays.get(65), "TFAC"), 1e-12);
		assertEquals(4.0, value(tDays.get(68), "TFAC"), 1e-12);
		assertEquals(4.0, value(tDays.get(72), "TFAC"), 1e-12);
	}

	/**
	 * LintulCC_Nitrogen with iNPKI 0 and cNLUE 1.1: the nutrient factor LIMIT(0, 1, 1 − cNLUE ·
	 * (1.0001 − iNPKI)²) is 0, so light-saturated photosynthesis and assimilation are 0 on every crop
	 * day.
	 */
	@Test
	public void nitrogenNutrientIndexZeroStopsAssimilation() {
		List<Map<String, Object>> tDays = run(20, "AMAXsunDiurnal", "DTGA", "WithCrop");
		for (Map<String, Object> tDay : tDays.subList(2, tDays.size())) {
			assertTrue((Boolean) tDay.get("WithCrop"));
			for (Double tAmax : values(tDay, "AMAXsunDiurnal"))
				assertEquals(0.0, tAmax, 0.0);
			assertEquals(0.0, value(tDay, "DTGA"), 0.0);
		}
	}

	/**
	 * ASSIM_new (LintulCC2RelSSDVS): VCmax = Rubisco N × cKC25 × exp((1/298 − 1/T)·cEAVCMX/R). With
	 * cEAVCMX set to cEAKMC (79430) instead of 65330 the hourly temperatures (4..20 °C) give another
	 * VCmax, so the gross assimilation of every crop day changes.
	 */
	@Test
	public void vcmaxTemperatureFactorUsesEAVCMX() {
		List<Map<String, Object>> tDefault = run(1, "DTGA");
		List<Map<String, Object>> tOther = run(21, "DTGA");
		for (int i = 3; i < tDefault.size(); i++)
			assertTrue("day " + i, Math.abs(value(tDefault.get(i), "DTGA") - value(tOther.get(i), "DTGA")) > 1e-3);
	}

	/**
	 * PART_RelativeSS_DVS: the stem sink (base DVS 0.367, peak 0.558, weight 0.65) peaks at about
	 * 1.5; it must not be cut to zero, so between DVS 0.4 and 1 the stems get a share and the
	 * three shares add to 1.
	 */
	@Test
	public void stemShareStaysPositiveThroughItsPeak() {
		int tChecked = 0;
		for (Map<String, Object> tDay : run(19, "sDVS", "PCRDW", "PCSDW", "PCLDW")) {
			double tDvs = value(tDay, "sDVS");
			if (tDvs <= 0.4 || tDvs >= 1.0)
				continue;
			tChecked++;
			assertTrue("DVS " + tDvs, value(tDay, "PCSDW") > 0.0);
			assertEquals(1.0, value(tDay, "PCRDW") + value(tDay, "PCSDW") + value(tDay, "PCLDW"), 1e-12);
		}
		assertTrue(tChecked > 30);
	}
}
