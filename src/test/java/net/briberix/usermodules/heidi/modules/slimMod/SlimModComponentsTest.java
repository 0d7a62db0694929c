package net.briberix.usermodules.heidi.modules.slimMod;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;
import net.briberix.sim.tests.StepRecords;

/**
 * SimpleAutomaticIrrigation_Lintul2 from src/test/resources/heidi/slimmod_irrigation.sol.xml: a
 * 0.5 m root zone (FC 0.30, WP 0.10, depletion fraction 0.5: irrigation below 50 mm available),
 * runoff left out for rain up to 1 mm.
 */
public class SlimModComponentsTest extends SimplacerunStandardUnitTest {

	private static final String[] IDS = { "Irr.Irrigation", "Irr.AppliedIrrDepth", "Irr.CumulativeAppliedIrrDepth",
			"Irr.CalculateRunoff" };

	/** The values of IDS after each daily step (index 0 = day 1). */
	private List<Map<String, Object>> run() {
		List<Map<String, Object>> tDays = StepRecords.record(this,
				"src/test/resources/heidi/slimmod_irrigation.sol.xml", IDS);
		// There are four daily steps, and the tests index days 1 to 4 directly.
		assertEquals(4, tDays.size());
		return tDays;
	}

	@Test
	public void dryRootZoneIsIrrigatedBackToFieldCapacity() {
		List<Map<String, Object>> tDays = run();
		// day 1, no rain: 1000 * 0.08 * 0.5 = 40 mm < 50: 1000 * (0.30-0.10-0.08) * 0.5
		assertEquals(60.0, (Double) tDays.get(0).get("Irr.Irrigation"), 1e-9);
		// The total starts from zero, so day 1 adds its full 60 mm.
		assertEquals(60.0, (Double) tDays.get(0).get("Irr.CumulativeAppliedIrrDepth"), 1e-9);
		// With no rain, the 1 mm bound leaves runoff off.
		assertEquals(false, tDays.get(0).get("Irr.CalculateRunoff"));
		// day 3, 2 mm rain: 1000 * (0.20-0.05) * 0.5, the rain above 1 mm keeps runoff on
		assertEquals(75.0, (Double) tDays.get(2).get("Irr.AppliedIrrDepth"), 1e-9);
		// Day 2 adds nothing, so the total is 60 + 75 = 135 mm.
		assertEquals(135.0, (Double) tDays.get(2).get("Irr.CumulativeAppliedIrrDepth"), 1e-9);
		assertEquals(true, tDays.get(2).get("Irr.CalculateRunoff"));
	}

	@Test
	public void rainPassesWhenTheRootZoneIsWetOrNoCropStands() {
		List<Map<String, Object>> tDays = run();
		// day 2: 75 mm available, 5 mm rain
		assertEquals(5.0, (Double) tDays.get(1).get("Irr.Irrigation"), 0.0);
		// 75 mm is not below the 50 mm trigger, so nothing is applied.
		assertEquals(0.0, (Double) tDays.get(1).get("Irr.AppliedIrrDepth"), 0.0);
		assertEquals(true, tDays.get(1).get("Irr.CalculateRunoff"));
		// day 4: dry as day 3 but no crop: the 0.5 mm rain only, the total stays
		assertEquals(0.5, (Double) tDays.get(3).get("Irr.Irrigation"), 0.0);
		assertEquals(135.0, (Double) tDays.get(3).get("Irr.CumulativeAppliedIrrDepth"), 1e-9);
	}
}
