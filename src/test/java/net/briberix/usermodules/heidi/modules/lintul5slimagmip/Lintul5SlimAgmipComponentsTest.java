package net.briberix.usermodules.heidi.modules.lintul5slimagmip;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;
import net.briberix.sim.tests.StepRecords;

/**
 * The lintul5slimagmip components run from src/test/resources/heidi/slim_lintul5.sol.xml: one day
 * (21 June, day 172) at 52 degrees N, one component reading its weather from slim_weather.csv.
 */
public class Lintul5SlimAgmipComponentsTest extends SimplacerunStandardUnitTest {

	/** The values of the ids after the single step. */
	private Map<String, Double> run(String... aIds) {
		// The solution runs a single day, so the first and only record holds every requested
		// value.
		return StepRecords.<Double>record(this, "src/test/resources/heidi/slim_lintul5.sol.xml", aIds).get(0);
	}

	@Test
	public void referenceEtIsSplitByLightInterception() {
		Map<String, Double> tDay = run("RefET.PotentialTranspiration", "RefET.PotentialEvaporation",
				"RefET.PartIntercepted", "RefET.PotentialEvapoTranspiration", "Calibrated.PotentialTranspiration");
		// LAI 2, k 0.6: 1 - exp(-1.2) = 0.698806 of the 4 mm transpire
		assertEquals(0.6988057880877978, tDay.get("RefET.PartIntercepted"), 1e-12);
		// 4 mm * 0.698806 = 2.795223 mm goes to transpiration.
		assertEquals(2.7952231523511912, tDay.get("RefET.PotentialTranspiration"), 1e-12);
		// The rest, 4 - 2.795223 = 1.204777 mm, is left to soil evaporation.
		assertEquals(1.2047768476488088, tDay.get("RefET.PotentialEvaporation"), 1e-12);
		// Transpiration and evaporation add back to exactly the 4 mm reference.
		assertEquals(4.0, tDay.get("RefET.PotentialEvapoTranspiration"), 1e-12);
		// cPartitioningCalibration 0.5 halves the transpiring share
		assertEquals(0.5 * 2.7952231523511912, tDay.get("Calibrated.PotentialTranspiration"), 1e-12);
	}

	@Test
	public void penmanBranchGivesPenmansTranspirationAndEvaporation() {
		Map<String, Double> tDay = run("Penman.PotentialTranspiration", "Penman.PotentialEvaporation",
				"Penman.PotentialEvapoTranspiration");
		// 15 degC: SVP 1.707279, slope 0.110049 (weight 0.621581); longwave 5.505775e6 J,
		// drying term 2.4e6 * 2.63 * 2.08 * (1.707279-1.2) * 0.378419 = 2.520342e6 J; 15 MJ
		// PEVAP = exp(-1) * ((15e6*0.85 - 5.505775e6) * 0.621581 + 2.520342e6) / 2.4e6
		// PTRAN = (1-exp(-1)) * ((15e6*0.75 - 5.505775e6) * 0.621581 + 2.520342e6) / 2.4e6 - 0.5 * 0.3
		assertEquals(1.0765308700268144, tDay.get("Penman.PotentialEvaporation"), 1e-9);
		assertEquals(1.454215406187189, tDay.get("Penman.PotentialTranspiration"), 1e-9);
		// This is the sum of the two Penman parts: 1.076531 + 1.454215 = 2.530746 mm.
		assertEquals(2.5307462762140034, tDay.get("Penman.PotentialEvapoTranspiration"), 1e-9);
	}

	@Test
	public void penmanComputesWithSourcedWeatherAboveTheInputBounds() {
		// The sourced weather lies above the input bounds, yet a value must still come out.
		Map<String, Double> tDay = run("HotDay.PotentialTranspiration");
		// 24 degC: SVP 2.989704, slope 0.179748 (weight 0.728468); longwave 12.545417e6 J,
		// drying term 2.4e6 * 2.63 * 2.08 * (2.989704-1.2) * 0.271532 = 6.380179e6 J; 24 MJ
		// PTRAN = (1-exp(-1)) * ((24e6*0.75 - 12.545417e6) * 0.728468 + 6.380179e6) / 2.4e6 - 0.5 * 0.3
		assertEquals(2.5769858263451946, tDay.get("HotDay.PotentialTranspiration"), 1e-9);
	}

	@Test
	public void irradiationTransmissionIsMeasuredOverExtraterrestrialRadiation() {
		// ATMTR is AVRAD over the day's extraterrestrial radiation: 20 MJ / 41.8148 MJ = 0.4783.
		Map<String, Double> tDay = run("Irrad.AVRAD", "Irrad.ATMTR");
		// AVRAD is the measured irradiation and is compared with no tolerance.
		assertEquals(2.0e7, tDay.get("Irrad.AVRAD"), 0.0);
		// solar constant 1370 * (1 + 0.033 cos(2 pi 172/365)) = 1325.5265 W m-2;
		// 3600 * (16.5 * 0.3135 + 24/pi * sqrt(0.5649^2 - 0.3135^2)) = 31545.77 s: 41.8148 MJ
		assertEquals(0.47830003323933473, tDay.get("Irrad.ATMTR"), 1e-9);
	}
}
