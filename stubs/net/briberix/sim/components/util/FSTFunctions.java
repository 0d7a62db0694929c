/*
 * Stand-in for the simulation framework's FST functions (the framework is not part of this
 * project), written from its callers: the CSMP/FST helpers the crop components call, for a
 * daily time step.
 */
package net.briberix.sim.components.util;

import net.briberix.sim.util.FWSimVariable;

public class FSTFunctions {

	/** Time step of INTGRL in days. */
	private static final double DELT = 1.0;

	/** x clamped to [min, max]. */
	public static double LIMIT(double aMin, double aMax, double aX) {
		return aX < aMin ? aMin : (aX > aMax ? aMax : aX);
	}

	/** yNeg when x is below 0, yNonNeg otherwise. */
	public static double INSW(double aX, double aYNeg, double aYNonNeg) {
		return aX < 0.0 ? aYNeg : aYNonNeg;
	}

	/** 1 when x is 0, x otherwise (guards divisions). */
	public static double NOTNUL(double aX) {
		return aX == 0.0 ? 1.0 : aX;
	}

	/** Euler step: state += rate * DELT, written back into the state variable. */
	public static void INTGRL(FWSimVariable<Double> aState, FWSimVariable<Double> aRate) {
		aState.setValue(aState.getValue() + aRate.getValue() * DELT, null);
	}

	/** Piecewise-linear interpolation in (xs, ys), xs ascending; the end values beyond the ends. */
	public static double AFGEN(Double[] aXs, Double[] aYs, double aX) {
		int tLast = Math.min(aXs.length, aYs.length) - 1;
		if (tLast < 0)
			throw new IllegalArgumentException("AFGEN: empty table");
		if (aX <= aXs[0])
			return aYs[0];
		for (int i = 1; i <= tLast; i++)
			if (aX <= aXs[i])
				return aYs[i - 1] + (aYs[i] - aYs[i - 1]) * (aX - aXs[i - 1]) / (aXs[i] - aXs[i - 1]);
		return aYs[tLast];
	}

	/** AFGEN on an interleaved FST table {x1, y1, x2, y2, ...}. */
	public static double AFGEN(Double[] aTable, double aX) {
		int tCount = aTable.length / 2;
		Double[] tXs = new Double[tCount];
		Double[] tYs = new Double[tCount];
		for (int i = 0; i < tCount; i++) {
			tXs[i] = aTable[2 * i];
			tYs[i] = aTable[2 * i + 1];
		}
		return AFGEN(tXs, tYs, aX);
	}
}
