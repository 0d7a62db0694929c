/*
 * Stand-in for the simulation framework's variable (the framework is not part of this project):
 * a named value of one data type with optional bounds and a default, owned by a component.
 */
package net.briberix.sim.util;

import java.time.LocalDate;
import java.time.LocalDateTime;

import net.briberix.core.logging.Logger;
import net.briberix.sim.exceptions.SimFieldTypeException;
import net.briberix.sim.exceptions.SimValueOutOfRangeException;
import net.briberix.sim.model.FWSimComponent;

public class FWSimVariable<T> {

	public enum DATA_TYPE { DOUBLE, DOUBLEARRAY, INT, INTARRAY, BOOLEAN, CHAR, DATE }

	public enum CONTENT_TYPE { constant, input, state, rate, out, privat }

	private final String iName;
	private final DATA_TYPE iDataType;
	private final CONTENT_TYPE iContentType;
	private final Double iMin;
	private final Double iMax;
	private final Object iDefault;
	private Object iValue;

	private FWSimVariable(String aName, DATA_TYPE aDataType, CONTENT_TYPE aContentType, Object aMin, Object aMax,
			Object aDefault) {
		iName = aName;
		iDataType = aDataType;
		iContentType = aContentType;
		iMin = aMin == null ? null : ((Number) aMin).doubleValue();
		iMax = aMax == null ? null : ((Number) aMax).doubleValue();
		iDefault = coerce(aDefault);
		iValue = copy(iDefault);
	}

	public static FWSimVariable<?> createSimVariable(String aName, String aDescription, DATA_TYPE aDataType,
			CONTENT_TYPE aContentType, String aUnit, Object aMin, Object aMax, Object aDefault, FWSimComponent aOwner) {
		return new FWSimVariable<Object>(aName, aDataType, aContentType, aMin, aMax, aDefault);
	}

	public String getName() {
		return iName;
	}

	public CONTENT_TYPE getContentType() {
		return iContentType;
	}

	@SuppressWarnings("unchecked")
	public T getValue() {
		return (T) iValue;
	}

	/** Sets the value; a value outside [min, max] is rejected and the old value kept. */
	public void setValue(T aValue, FWSimComponent aCaller) {
		Object tValue = coerce(aValue);
		checkRanges(tValue);
		iValue = tValue;
	}

	/**
	 * Sets a value that the engine copies during a run (a resource cell, another component's value,
	 * the clock): one outside [min, max] is warned about, naming the component, and set all the same.
	 */
	public void copyValue(Object aValue, FWSimComponent aCaller) {
		Object tValue = aValue instanceof String ? parse((String) aValue) : coerce(copy(aValue));
		try {
			checkRanges(tValue);
		} catch (SimValueOutOfRangeException e) {
			Logger.WARN(aCaller.getName() + ": " + e.getMessage(), aCaller);
		}
		iValue = tValue;
	}

	public void setDefaultValue() {
		iValue = copy(iDefault);
	}

	public void setArrayValue(int aIndex, double aValue, FWSimComponent aCaller) {
		if (!(iValue instanceof Double[]))
			throw new SimFieldTypeException(iName + " holds no array of doubles");
		checkRange(aValue);
		((Double[]) iValue)[aIndex] = aValue;
	}

	/** Sets the value from the text of a solution file (arrays as space-separated numbers). */
	@SuppressWarnings("unchecked")
	public void setValueFromString(String aText, FWSimComponent aCaller) {
		setValue((T) parse(aText), aCaller);
	}

	/** Sets a value of unchecked type, as the engine's clock sets its date, day and year. */
	@SuppressWarnings("unchecked")
	public void setValueObject(Object aValue, FWSimComponent aCaller) {
		setValue((T) copy(aValue), aCaller);
	}

	private Object parse(String aText) {
		String tText = aText.trim();
		Object tValue;
		switch (iDataType) {
		case DOUBLE -> tValue = tText.isEmpty() ? null : Double.valueOf(tText);
		case INT -> tValue = tText.isEmpty() ? null : Integer.valueOf(tText);
		case BOOLEAN -> tValue = Boolean.valueOf(tText);
		case CHAR -> tValue = tText;
		case DATE -> tValue = tText.length() == 10 ? LocalDate.parse(tText).atStartOfDay() : LocalDateTime.parse(tText);
		case DOUBLEARRAY -> {
			String[] tParts = tText.isEmpty() ? new String[0] : tText.split("[\\s,]+");
			Double[] tArray = new Double[tParts.length];
			for (int i = 0; i < tParts.length; i++)
				tArray[i] = Double.valueOf(tParts[i]);
			tValue = tArray;
		}
		default -> {
			String[] tParts = tText.isEmpty() ? new String[0] : tText.split("[\\s,]+");
			Integer[] tArray = new Integer[tParts.length];
			for (int i = 0; i < tParts.length; i++)
				tArray[i] = Integer.valueOf(tParts[i]);
			tValue = tArray;
		}
		}
		return tValue;
	}

	private void checkRanges(Object aValue) {
		if (aValue instanceof Object[]) {
			for (Object tElement : (Object[]) aValue)
				checkRange(tElement);
		} else
			checkRange(aValue);
	}

	private void checkRange(Object aValue) {
		if (!(aValue instanceof Number))
			return;
		double tValue = ((Number) aValue).doubleValue();
		if ((iMin != null && tValue < iMin) || (iMax != null && tValue > iMax))
			throw new SimValueOutOfRangeException(
					iName + " = " + aValue + " is outside [" + iMin + ", " + iMax + "]");
	}

	private Object coerce(Object aValue) {
		if (aValue == null)
			return null;
		switch (iDataType) {
		case DOUBLE:
			if (aValue instanceof Number)
				return ((Number) aValue).doubleValue();
			break;
		case INT:
			if (aValue instanceof Number)
				return ((Number) aValue).intValue();
			break;
		case DOUBLEARRAY:
			if (aValue instanceof Double[])
				return aValue;
			if (aValue instanceof Number[]) {
				Number[] tIn = (Number[]) aValue;
				Double[] tOut = new Double[tIn.length];
				for (int i = 0; i < tIn.length; i++)
					tOut[i] = tIn[i] == null ? null : tIn[i].doubleValue();
				return tOut;
			}
			break;
		case INTARRAY:
			if (aValue instanceof Integer[])
				return aValue;
			break;
		case BOOLEAN:
			if (aValue instanceof Boolean)
				return aValue;
			break;
		case CHAR:
			return aValue.toString();
		case DATE:
			if (aValue instanceof LocalDateTime)
				return aValue;
			if (aValue instanceof LocalDate)
				return ((LocalDate) aValue).atStartOfDay();
			break;
		}
		throw new SimFieldTypeException(iName + ": " + aValue.getClass().getSimpleName() + " is no " + iDataType);
	}

	private static Object copy(Object aValue) {
		return aValue instanceof Object[] ? ((Object[]) aValue).clone() : aValue;
	}
}
