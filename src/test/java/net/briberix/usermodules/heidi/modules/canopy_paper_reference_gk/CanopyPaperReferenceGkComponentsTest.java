package net.briberix.usermodules.heidi.modules.canopy_paper_reference_gk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;
import net.briberix.sim.tests.StepRecords;

/**
 * The canopy_paper_reference_gk components run from the solutions src/test/resources/heidi/canopy_*.sol.xml.
 */
public class CanopyPaperReferenceGkComponentsTest extends SimplacerunStandardUnitTest {

	private static final String HEIGHT_WIND = "src/test/resources/heidi/canopy_height_wind.sol.xml";
	private static final String PENMAN = "src/test/resources/heidi/canopy_penman.sol.xml";
	private static final String EVAPTRAN = "src/test/resources/heidi/canopy_evaptran.sol.xml";

	/** The values of the ids after each daily step (index 0 = first day); arrays are copied. */
	private List<Map<String, Object>> run(String aSolution, String... aIds) {
		return StepRecords.record(this, aSolution, aIds);
	}

	private static double hour(Map<String, Object> aDay, String aId, int aHour) {
		// The Double array is indexed by hour 0 to 23.
		return ((Double[]) aDay.get(aId))[aHour];
	}

	@Test
	public void cropHeightFollowsLaiAfterEmergenceAndNeverShrinks() {
		List<Map<String, Object>> tDays = run(HEIGHT_WIND, "Height.height");
		// Before emergence the height is the 0.01 m floor.
		assertEquals(0.01, (Double) tDays.get(0).get("Height.height"), 1e-12); // DVS 0
		// LAI 2, 2 m at most: (1 - exp(-1)) * 2
		assertEquals(1.2642411176571153, (Double) tDays.get(1).get("Height.height"), 1e-12);
		// LAI 1 would give 0.787 m: yesterday's height stays
		assertEquals(1.2642411176571153, (Double) tDays.get(2).get("Height.height"), 1e-12);
	}

	@Test
	public void totalRadiationAddsHeaterJoulesAsMegajoules() {
		List<Map<String, Object>> tDays = run(HEIGHT_WIND, "Rad.TotalRadHourly");
		// 22 MJ + 2e6 J / 1e6 = 24 MJ.
		assertEquals(24.0, (Double) tDays.get(1).get("Rad.TotalRadHourly"), 1e-12); // 22 MJ + 2e6 J
	}

	@Test
	public void windOverCropIsTranslatedFromTheStationMeasurementHeight() {
		List<Map<String, Object>> tDays = run(HEIGHT_WIND, "Wind.WIND_crop");
		// At DVS 0 the station wind passes through unchanged.
		assertEquals(3.0, (Double) tDays.get(0).get("Wind.WIND_crop"), 1e-12); // DVS 0: station wind
		// day 2, 3 m/s at z_WS 2 m over a 0.12 m sward (d 0.0804, zom 0.0144, fetch 10 m: layer
		// 1.5369 m); crop 1.26424 m (d 0.847042, zom 0.151709, fetch 100 m: layer 15.5073 m);
		// region 1 m (d 0.67, zom 0.12); output at 2 m:
		// 3 * ln((1.5369-0.0804)/0.0144) * ln((15.5073-0.67)/0.12) * ln((2-0.847042)/0.151709)
		//   / (ln((2-0.0804)/0.0144) * ln((1.5369-0.67)/0.12) * ln((15.5073-0.847042)/0.151709))
		// (with the sward height 0.12 m in place of z_WS it gave 14.80 m/s)
		assertEquals(3.0598392568612267, (Double) tDays.get(1).get("Wind.WIND_crop"), 1e-9);
	}

	@Test
	public void windGoesThroughTheRegionalProfileWhereASurfaceOutgrowsItsLayer() {
		List<Map<String, Object>> tDays = run(HEIGHT_WIND, "WindRegion.WIND_crop", "WindStationAbove.WIND_crop",
				"WindCropAbove.WIND_crop");
		Map<String, Object> tDay = tDays.get(1);
		// both above (sward 0.5 m: layer 0.4616 m; crop 1 m: layer 0.9232 m), station at 10 m:
		// 3 * ln((2-0.67)/0.12) / ln((10-0.67)/0.12)
		assertEquals(1.6575927040438088, (Double) tDay.get("WindRegion.WIND_crop"), 1e-9);
		// station sward above, crop 0.8 m (d 0.536, zom 0.096) below its 100 m-fetch layer Zc:
		// 3 * ln((Zc-0.67)/0.12) * ln((2-0.536)/0.096) / (ln((10-0.67)/0.12) * ln((Zc-0.536)/0.096))
		assertEquals(1.789563410207682, (Double) tDay.get("WindStationAbove.WIND_crop"), 1e-9);
		// station below its layer (as in Wind), 1 m crop above its layer:
		// 3 * ln((1.5369-0.0804)/0.0144) * ln((2-0.67)/0.12) / (ln((2-0.0804)/0.0144) * ln((1.5369-0.67)/0.12))
		assertEquals(3.4434253658796403, (Double) tDay.get("WindCropAbove.WIND_crop"), 1e-9);
	}

	@Test
	public void referenceEtIsSplitByInterceptionIntoEveryHour() {
		Map<String, Object> tDay = run(PENMAN, "RefET.PotentialTranspirationHourly",
				"RefET.PotentialEvaporationHourly").get(0);
		// LAI 2, k 0.6, factor 1.2: f = 1.2 * (1 - exp(-1.2)) = 0.838567; ET0 4 mm
		for (int h : new int[] { 2, 12 }) {
			// 4 mm * 0.838567 = 3.354268 mm, the same at night hour 2 and noon hour 12: the split
			// does not depend on the hour.
			assertEquals(3.3542677828214296, hour(tDay, "RefET.PotentialTranspirationHourly", h), 1e-12);
			// The two parts add back to the 4 mm of ET0.
			assertEquals(0.6457322171785704, hour(tDay, "RefET.PotentialEvaporationHourly", h), 1e-12);
		}
	}

	@Test
	public void hourlyPenmanGivesDaytimeDemandAndNoneInTheDewyNight() {
		Map<String, Object> tDay = run(PENMAN, "Penman.PotentialTranspirationHourly",
				"Penman.PotentialEvaporationHourly", "Penman.NetRadiationHourly").get(0);
		// hour 12: 21 degC, 2.3 MJ, VP 1.2 kPa, 2 m/s, LAI 2, intercepted rain min(0.1, 0.5) = 0.1:
		// SVP 2.491105, slope 0.153247 (weight 0.695799), longwave 434564.1 J, drying term 214854.8 J
		// PEVAP = exp(-1) * ((2.3e6*0.85 - 434564.1) * 0.695799 + 214854.8) / 2.4e6
		// PTRAN = (1-exp(-1)) * ((2.3e6*0.75 - 434564.1) * 0.695799 + 214854.8) / 2.4e6 - 0.05
		assertEquals(0.19509389918458198, hour(tDay, "Penman.PotentialEvaporationHourly", 12), 1e-12);
		assertEquals(0.24307619969333816, hour(tDay, "Penman.PotentialTranspirationHourly", 12), 1e-12);
		// Net radiation is in MJ for the hour.
		assertEquals(1.2904358996359244, hour(tDay, "Penman.NetRadiationHourly", 12), 1e-12);
		// hour 2: dark, 8 degC: SVP 1.0735 < VP, no longwave loss, dew (drying term -33082 J):
		// both floored at 0
		assertEquals(0.0, hour(tDay, "Penman.PotentialEvaporationHourly", 2), 0.0);
		assertEquals(0.0, hour(tDay, "Penman.PotentialTranspirationHourly", 2), 0.0);
		assertEquals(0.0, hour(tDay, "Penman.NetRadiationHourly", 2), 0.0);
	}

	@Test
	public void heatersAddTheirEnergyToTheHourlyPenman() {
		Map<String, Object> tDay = run(PENMAN, "Penman.PotentialEvaporationHourly",
				"Penman.PotentialTranspirationHourly", "HeatersOff.PotentialEvaporationHourly",
				"HeatersOff.PotentialTranspirationHourly", "HeatersOn.PotentialEvaporationHourly",
				"HeatersOn.PotentialTranspirationHourly", "HeatersOn.NetRadiationHourly").get(0);
		// heaters off: the same hours as without heaters
		assertArrayEquals((Double[]) tDay.get("Penman.PotentialEvaporationHourly"),
				(Double[]) tDay.get("HeatersOff.PotentialEvaporationHourly"));
		// Heaters present but off must give element-for-element the same arrays as the plain
		// Penman.
		assertArrayEquals((Double[]) tDay.get("Penman.PotentialTranspirationHourly"),
				(Double[]) tDay.get("HeatersOff.PotentialTranspirationHourly"));
		// heaters on, 360000 J every hour; hour 2 (8 degC, dark, slope 0.073172, weight 0.522024):
		// PEVAP = exp(-1) * (360000 * 0.522024 - 33082.29) / 2.4e6; canopy net radiation 0.36 MJ
		assertEquals(0.023734930830190373, hour(tDay, "HeatersOn.PotentialEvaporationHourly", 2), 1e-12);
		// 360000 J is 0.36 MJ, all of it as net radiation in the dark hour.
		assertEquals(0.36, hour(tDay, "HeatersOn.NetRadiationHourly", 2), 1e-12);
		// hour 12: 0.195094 + exp(-1) * 360000 * 0.695799 / 2.4e6
		assertEquals(0.23348927285892684, hour(tDay, "HeatersOn.PotentialEvaporationHourly", 12), 1e-12);
	}

	@Test
	public void hourEvapTranReducesDemandInADryRootZone() {
		Map<String, Object> tDay = run(EVAPTRAN, "ET.EvaporationHourly", "ET.TranspirationHourly", "ET.ETHourly")
				.get(0);
		// 12 mm over 0.1 m: WC 0.12; noon demand 0.2 mm evaporation, 0.5 mm transpiration
		// evaporation 0.2 * (0.12-0.025)/(0.23-0.025)
		assertEquals(0.09268292682926829, hour(tDay, "ET.EvaporationHourly", 12), 1e-12);
		// TRANCO 8 / 16 h = 0.5: WCCR = 0.075 + 0.5/(0.5+0.5) * 0.155 = 0.1525 > WC:
		// 0.5 * (0.12-0.075)/(0.1525-0.075)
		assertEquals(0.2903225806451613, hour(tDay, "ET.TranspirationHourly", 12), 1e-12);
		// Evaporation plus transpiration: 0.092683 + 0.290323 = 0.383006.
		assertEquals(0.3830055074744296, hour(tDay, "ET.ETHourly", 12), 1e-12);
		// hour 7, demand 0.2: WCCR = 0.075 + 0.2/0.7 * 0.155 = 0.1193 < WC: no reduction
		assertEquals(0.2, hour(tDay, "ET.TranspirationHourly", 7), 1e-12);
	}

	@Test
	public void hourEvapTranCutsTranspirationInAWaterloggedRootZone() {
		Map<String, Object> tDay = run(EVAPTRAN, "ET.EvaporationHourly", "ET.TranspirationHourly").get(1);
		// 19 mm over 0.05 m: WC 0.38 above 0.35: 0.5 * (0.40-0.38)/(0.40-0.35); evaporation in full
		assertEquals(0.2, hour(tDay, "ET.TranspirationHourly", 12), 1e-12);
		// (0.40 - 0.38) / (0.40 - 0.35) = 0.4 of 0.5 mm gives 0.2 mm of transpiration.
		assertEquals(0.2, hour(tDay, "ET.EvaporationHourly", 12), 1e-12);
	}

	@Test
	public void hourEvapTranTakesTheInitialWaterAtSowing() {
		Map<String, Object> tDay = run(EVAPTRAN, "ET.EvaporationHourly", "ET.TranspirationHourly").get(2);
		// iWaterContent 5 mm is replaced by 0.1 m * 1000 * 0.23 = 23 mm: WC 0.23, no reduction
		assertEquals(0.2, hour(tDay, "ET.EvaporationHourly", 12), 1e-12);
		assertEquals(0.5, hour(tDay, "ET.TranspirationHourly", 12), 1e-12);
	}

	@Test
	public void hourEvapTranWithoutRootsEvaporatesAtDemandAndTranspiresNothing() {
		Map<String, Object> tDay = run(EVAPTRAN, "ET.EvaporationHourly", "ET.TranspirationHourly").get(3);
		// With no roots the values are compared exactly.
		assertEquals(0.2, hour(tDay, "ET.EvaporationHourly", 12), 0.0);
		assertEquals(0.0, hour(tDay, "ET.TranspirationHourly", 12), 0.0);
	}

	@Test
	public void waterStressIsActualOverPotentialTranspirationOverTolerance() {
		Map<String, Object> tDay = run(EVAPTRAN, "Stress.TRANRFHourly").get(0);
		// from HourEvapTran: 0.290323 / 0.5 / 0.8
		assertEquals(0.7258064516129032, hour(tDay, "Stress.TRANRFHourly", 12), 1e-12);
		// hour 7: 0.2 / 0.2 / 0.8 capped at 1; hour 2 (night): no demand, no stress
		assertEquals(1.0, hour(tDay, "Stress.TRANRFHourly", 7), 0.0);
		// Hour 2 has no demand, and that counts as no stress (1), not as a division by zero.
		assertEquals(1.0, hour(tDay, "Stress.TRANRFHourly", 2), 0.0);
	}
}
