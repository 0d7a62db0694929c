package net.briberix.sim.tests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The named values of a solution's daily steps, as the component tests read them. */
public final class StepRecords {

	private StepRecords() {
	}

	/** The ids' values after each daily step of the solution, one map per day (index 0 = day 1); arrays copied. */
	@SuppressWarnings("unchecked")
	public static <T> List<Map<String, T>> record(SimplacerunStandardUnitTest aTest, String aSolution, String... aIds) {
		List<Map<String, T>> tDays = new ArrayList<>();
		// No project is given, so the solution runs once and there is one map per day.
		aTest.assertSimulation(aSolution, vm -> {
			Map<String, T> tDay = new HashMap<>();
			for (String tId : aIds) {
				Object tValue = vm.getValue(tId);
				// Arrays are cloned so each day keeps its own values, even if a later step reuses
				// the array. The cast to T is unchecked; a wrong T fails only where a value is
				// read.
				tDay.put(tId, (T) (tValue instanceof Object[] ? ((Object[]) tValue).clone() : tValue));
			}
			tDays.add(tDay);
		});
		return tDays;
	}
}
