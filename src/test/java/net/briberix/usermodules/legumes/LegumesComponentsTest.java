package net.briberix.usermodules.legumes;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;

/** NFixation wired to the N, DVS and soil temperature responses (src/test/resources/legumes). */
public class LegumesComponentsTest extends SimplacerunStandardUnitTest {

	@Test
	public void fixationRatioIsProductOfRatioAndModifiers() {
		// Both lists are filled once per step by the callback.
		List<Double> tWithN1 = new ArrayList<>();
		List<Double> tWithN2 = new ArrayList<>();
		assertSimulation("src/test/resources/legumes/solution.xml", vm -> {
			tWithN1.add((Double) vm.getValue("NFix.NFixRatio_modified"));
			tWithN2.add((Double) vm.getValue("NFix2.NFixRatio_modified"));
		});
		// The solution runs two steps.
		assertEquals(2, tWithN1.size());
		// 0.6 * N 1.0 * SW 0.8 * DVS 1.0 * C 0.5 * ST 1.0; modifiers below 1 must be accepted
		for (int i = 0; i < 2; i++) {
			// 0.6 * 0.8 * 0.5 = 0.24, with every other modifier at 1; both N wirings must give the
			// same.
			assertEquals(0.24, tWithN1.get(i), 1e-12);
			assertEquals(0.24, tWithN2.get(i), 1e-12);
		}
	}
}
