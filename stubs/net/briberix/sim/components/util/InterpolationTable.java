/*
 * Stand-in for the simulation framework's interpolation table (the framework is not part of this
 * project), written from its callers: a piecewise-linear table given either as an interleaved
 * FST table {x1, y1, x2, y2, ...} or as separate x and y arrays. The variables are read on each
 * call, so values set after construction count.
 */
package net.briberix.sim.components.util;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class InterpolationTable {

	private final FWSimVariable<Double[]> iXValues;
	private final FWSimVariable<Double[]> iYValues;
	private final FWSimVariable<Double[]> iInterleavedTable;
	private final FWSimComponent iOwner;

	public InterpolationTable(FWSimVariable<Double[]> aXValues, FWSimVariable<Double[]> aYValues,
			FWSimVariable<Double[]> aInterleavedTable, FWSimComponent aOwner) {
		iXValues = aXValues;
		iYValues = aYValues;
		iInterleavedTable = aInterleavedTable;
		iOwner = aOwner;
	}

	/** The interleaved table if it is set (non-null, non-empty), else null. */
	private Double[] interleaved() {
		Double[] tTable = iInterleavedTable == null ? null : iInterleavedTable.getValue();
		return tTable == null || tTable.length == 0 ? null : tTable;
	}

	/** Every other element of the interleaved table, starting at aOffset. */
	private static Double[] column(Double[] aTable, int aOffset) {
		Double[] tColumn = new Double[aTable.length / 2];
		for (int i = 0; i < tColumn.length; i++)
			tColumn[i] = aTable[2 * i + aOffset];
		return tColumn;
	}

	/** The x values (ascending). */
	public Double[] getXValues() {
		Double[] tTable = interleaved();
		return tTable != null ? column(tTable, 0) : require(iXValues, "x");
	}

	/** The y values belonging to the x values. */
	public Double[] getYValues() {
		Double[] tTable = interleaved();
		return tTable != null ? column(tTable, 1) : require(iYValues, "y");
	}

	/** The linearly interpolated y at x, the end values beyond the ends. */
	public double getValueAt(double aX) {
		return FSTFunctions.AFGEN(getXValues(), getYValues(), aX);
	}

	private Double[] require(FWSimVariable<Double[]> aVariable, String aAxis) {
		Double[] tValues = aVariable == null ? null : aVariable.getValue();
		if (tValues == null)
			throw new IllegalStateException("Interpolation table of "
					+ (iOwner == null ? "?" : iOwner.getClass().getSimpleName()) + " has neither an interleaved table nor "
					+ aAxis + " values");
		return tValues;
	}
}
