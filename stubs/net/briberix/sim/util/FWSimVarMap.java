/*
 * Stand-in for the simulation framework's variable map (the framework is not part of this
 * project): what one simulation run knows by name: the clock (CURRENT.DATE, CURRENT.DOY,
 * CURRENT.YEAR), every component variable as Id.var, the project row's values and the resource
 * columns as resource.COLUMN for the current day.
 */
package net.briberix.sim.util;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

public class FWSimVarMap {

	private final FWSimVariable<?> iDate = clock("CURRENT.DATE", DATA_TYPE.DATE);
	private final FWSimVariable<?> iDoy = clock("CURRENT.DOY", DATA_TYPE.INT);
	private final FWSimVariable<?> iYear = clock("CURRENT.YEAR", DATA_TYPE.INT);
	private final Map<String, FWSimComponent> iComponents = new LinkedHashMap<>();
	private final Map<String, String> iRow;
	private final Map<String, Map<LocalDateTime, Map<String, String>>> iResources;

	public FWSimVarMap(Map<String, String> aRow, Map<String, Map<LocalDateTime, Map<String, String>>> aResources) {
		iRow = aRow == null ? new HashMap<>() : aRow;
		iResources = aResources;
	}

	private static FWSimVariable<?> clock(String aName, DATA_TYPE aType) {
		return FWSimVariable.createSimVariable(aName, aName, aType, CONTENT_TYPE.out, "", null, null, null, null);
	}

	public void setDate(LocalDateTime aDate) {
		iDate.setValueObject(aDate, null);
		iDoy.setValueObject(aDate.getDayOfYear(), null);
		iYear.setValueObject(aDate.getYear(), null);
	}

	public void addComponent(String aId, FWSimComponent aComponent) {
		iComponents.put(aId, aComponent);
	}

	public FWSimVariable<?> getClockVariable(String aName) {
		return switch (aName) {
		case "CURRENT.DATE" -> iDate;
		case "CURRENT.DOY" -> iDoy;
		case "CURRENT.YEAR" -> iYear;
		default -> null;
		};
	}

	/** The value of a clock, component (Id.var), project row or resource (res.COLUMN) name. */
	public Object getValue(String aQualifiedName) {
		FWSimVariable<?> tClock = getClockVariable(aQualifiedName);
		if (tClock != null)
			return tClock.getValue();
		int tDot = aQualifiedName.indexOf('.');
		if (tDot > 0) {
			String tOwner = aQualifiedName.substring(0, tDot);
			String tName = aQualifiedName.substring(tDot + 1);
			FWSimComponent tComponent = iComponents.get(tOwner);
			if (tComponent != null) {
				FWSimVariable<?> tVariable = tComponent.getFieldMap().get(tName);
				if (tVariable == null)
					throw new IllegalArgumentException("Unknown variable " + aQualifiedName);
				return tVariable.getValue();
			}
			Map<LocalDateTime, Map<String, String>> tResource = iResources.get(tOwner);
			if (tResource != null) {
				Map<String, String> tLine = tResource.get(iDate.getValue());
				if (tLine == null)
					throw new IllegalStateException("Resource " + tOwner + " has no line for " + iDate.getValue());
				if (!tLine.containsKey(tName))
					throw new IllegalArgumentException("Unknown resource column " + aQualifiedName);
				return tLine.get(tName);
			}
		}
		if (iRow.containsKey(aQualifiedName))
			return iRow.get(aQualifiedName);
		throw new IllegalArgumentException("Unknown variable " + aQualifiedName);
	}

	public int getCurrentDOY() {
		return (Integer) iDoy.getValue();
	}

	public String getSimulationID() {
		return iRow.getOrDefault("projectid", "");
	}
}
