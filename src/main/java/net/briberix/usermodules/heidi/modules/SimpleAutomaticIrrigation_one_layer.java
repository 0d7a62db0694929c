/*
 * Decides each day whether to irrigate a single soil layer and by how much, then reports rain plus
 * irrigation, a running irrigation total and a runoff flag. Both the trigger and the refill amount
 * are millimetres of water above the wilting point over cSoilDepth, compared against the
 * mobile-water input iWA. process takes one of three branches per step: harvest, irrigation (only
 * when the development stage is above 0), or no irrigation. init clears the cumulative total,
 * which otherwise grows across steps until a harvest day resets it.
 */
package net.briberix.usermodules.heidi.modules;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

public class SimpleAutomaticIrrigation_one_layer extends FWSimComponent {

	private FWSimVariable<Double> cMaxRainWithoutRunoff;
	private FWSimVariable<Double> cIrrigationTriggerFactor;
	private FWSimVariable<Double> cSoilDepth;
	private FWSimVariable<Double> cSoilWaterFieldCapacity;
	private FWSimVariable<Double> cSoilWaterWiltingPoint;
	FWSimVariable<Double> iRAIN;
	FWSimVariable<Double> iWA;
	FWSimVariable<Double> iDVS;
	FWSimVariable<Boolean> iDoHarvest;
	/**
	 * In every branch of process this equals iRAIN plus that day's AppliedIrrDepth.
	 */
	FWSimVariable<Double> RainAndIrrigation;
	FWSimVariable<Boolean> CalculateRunoff;
	FWSimVariable<Double> AppliedIrrDepth;
	FWSimVariable<Double> CumulativeAppliedIrrDepth;

	/**
	 * Converts cSoilDepth from metres, so that (FC - WP) × depth gives a water depth in
	 * millimetres, the unit of iWA.
	 */
	final double meterToMillimeter = 1000.;

	public SimpleAutomaticIrrigation_one_layer(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	public SimpleAutomaticIrrigation_one_layer() {
	}

	public HashMap<String, FWSimVariable<?>> createVariables() {

		addVariable(FWSimVariable.createSimVariable("cMaxRainWithoutRunoff", "maximum precipitation at which no runoff is calculated", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0., this));
		addVariable(FWSimVariable.createSimVariable("cIrrigationTriggerFactor", "fraction of total plant available water in a given depth of soil below which irrigation is applied", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0., this));
		// The soil constants have no default and must be supplied, because needsIrrigation unboxes
		// them on every non-harvest step.
		addVariable(FWSimVariable.createSimVariable("cSoilDepth", "depth of soil layers", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("cSoilWaterFieldCapacity", "field capacity per layer", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("cSoilWaterWiltingPoint", "wilting point per layer", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));

		addVariable(FWSimVariable.createSimVariable("iRAIN", "precipitation", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, 0., this));
		addVariable(FWSimVariable.createSimVariable("iWA", "mobile water in maximum root zone", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("iDVS", "crop development stage", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0., null, 0., this));
		addVariable(FWSimVariable.createSimVariable("iDoHarvest", "True if plant is harvested", DATA_TYPE.BOOLEAN, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));

		addVariable(FWSimVariable.createSimVariable("RainAndIrrigation", "precipitation + irrigation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0., this));
		// Default is true. process resets the flag to this default in every branch before any
		// override, so a false from an earlier day never carries over.
		addVariable(FWSimVariable.createSimVariable("CalculateRunoff", "", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "", null, null, true, this));
		addVariable(FWSimVariable.createSimVariable("AppliedIrrDepth", "daily applied depth of irrigation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0., this));
		addVariable(FWSimVariable.createSimVariable("CumulativeAppliedIrrDepth", "cumulative applied depth of irrigation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, 0., this));

		return iFieldMap;
	}

	protected void init() {
		initValues();
	}

	private void initValues() {
		// Returns the running total to its registered default of 0 at initialisation.
		CumulativeAppliedIrrDepth.setDefaultValue();
	}

	protected void process() {
		// Harvest takes precedence. On a harvest day the cumulative total is reset and no
		// irrigation is applied.
		if (iDoHarvest.getValue()) {
			resetOnHarvest();
			AppliedIrrDepth.setValue(0., this);
			RainAndIrrigation.setValue(iRAIN.getValue(), this);
			CalculateRunoff.setDefaultValue();
		} else if (needsIrrigation() && iDVS.getValue()>0) {
			double irrigationAmount = amountToApply();
			AppliedIrrDepth.setValue(irrigationAmount, this);
			// Adds the day's amount to the total read back from the output itself, so the total
			// carries across steps until a harvest or init resets it.
			CumulativeAppliedIrrDepth.setValue(CumulativeAppliedIrrDepth.getValue() + AppliedIrrDepth.getValue(), this);
			RainAndIrrigation.setValue(iRAIN.getValue() + irrigationAmount, this);
			// On an irrigated day with rain at or below cMaxRainWithoutRunoff, runoff calculation
			// is switched off. Otherwise CalculateRunoff is back at its default of true.
			CalculateRunoff.setDefaultValue();
			if (iRAIN.getValue() <= cMaxRainWithoutRunoff.getValue()) {
				CalculateRunoff.setValue(false, this);
			}
		} else {
			AppliedIrrDepth.setValue(0., this);
			RainAndIrrigation.setValue(iRAIN.getValue(), this);
			CalculateRunoff.setDefaultValue();
		}
	}

	private boolean needsIrrigation() {
		boolean irrigate = false;
		double depthwater = cIrrigationTriggerFactor.getValue() * (cSoilWaterFieldCapacity.getValue() - cSoilWaterWiltingPoint.getValue()) * cSoilDepth.getValue() * meterToMillimeter;
		// The threshold is a fraction of plant-available water. Factor 0.5, FC 0.30, WP 0.10 and
		// depth 1 m give 0.5 × 0.20 × 1 × 1000 = 100 mm. Because the comparison is strict, an iWA
		// of 80 mm triggers irrigation and 100 mm does not.
		if (iWA.getValue() < cIrrigationTriggerFactor.getValue() * (cSoilWaterFieldCapacity.getValue() - cSoilWaterWiltingPoint.getValue()) * cSoilDepth.getValue() * meterToMillimeter) {
			irrigate = true;
		} else {
			irrigate = false;
		}
		return irrigate;
	}

	/**
	 * The refill target is field capacity, measured like iWA and the trigger above the wilting
	 * point. With FC 0.30, WP 0.10, depth 1 m and iWA 80 mm, this applies 200 - 80 = 120 mm. The
	 * amount is positive whenever the trigger fired, provided the factor is ≤ 1.
	 */
	private double amountToApply() {
		double amount = 0.;
		amount = (cSoilWaterFieldCapacity.getValue() - cSoilWaterWiltingPoint.getValue()) * cSoilDepth.getValue() * meterToMillimeter - iWA.getValue();
		return amount;
	}


	/**
	 * Zeroes the cumulative total. process calls it on a harvest day before setting that day's
	 * outputs.
	 */
	protected void resetOnHarvest() {
		CumulativeAppliedIrrDepth.setValue(0., this);
	}

	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
		return iFieldMap;
	}

	/**
	 * Copies this component's name, maps, element and order number onto the given variable map
	 * through the constructor above.
	 */
	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		return new SimpleAutomaticIrrigation_one_layer(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
	}
}
