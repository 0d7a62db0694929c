/*
 * Decides each step whether to irrigate and how much, from soil water limits, root depth and the
 * available water input. process asks needsIrrigation whether root-zone water has fallen below the
 * share of total available water that must stay untouched, and irrigates only if that holds, a
 * crop is present and the switch equals 1. amountToApply then sizes a dose that refills the root
 * zone to field capacity. Results go out as the day's water input, the daily and cumulative
 * applied depth, and a runoff flag for a later drainage step.
 */
package net.briberix.usermodules.heidi.modules.slimMod;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

public class SimpleAutomaticIrrigation_Lintul2 extends FWSimComponent {

	private FWSimVariable<Double> cMaxRainWithoutRunoff;
	private FWSimVariable<Double> iRootDepth;
	private FWSimVariable<Double> cSoilWaterFieldCapacity;
	private FWSimVariable<Double> cSoilWaterWiltingPoint;
	private FWSimVariable<Double> cDepletionFraction;
	
	FWSimVariable<Boolean> iWithCrop;
	FWSimVariable<Integer> iIrrigationOn;
	FWSimVariable<Double> iRAIN;
    FWSimVariable<Double> iAvailableWaterContent;
	FWSimVariable<Double> Irrigation;
	FWSimVariable<Boolean> CalculateRunoff;
	FWSimVariable<Double> AppliedIrrDepth;
	FWSimVariable<Double> CumulativeAppliedIrrDepth;
	
	/**
	 * Turns root depth in metres into millimetres of water, so a volumetric fraction times depth
	 * comes out in mm.
	 */
	final double meterToMillimeter = 1000.0;

	public SimpleAutomaticIrrigation_Lintul2(String aName,
			HashMap<String, FWSimVariable<?>> aFieldMap,
			HashMap<String, String> aInputMap, Element aSimComponentElement,
			FWSimVarMap aVarMap, int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	public SimpleAutomaticIrrigation_Lintul2() {
	}
	
	/**
	 * Initialization of params, states, rates, and driving variables of this component
	 */
	@Override
	public HashMap<String, FWSimVariable<?>> createVariables() {
		//constants
		//ToDo: check units
		addVariable(FWSimVariable.createSimVariable(
				"cMaxRainWithoutRunoff",
				"maximum precipitation at which no runoff is calculated", 
				DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
				null,
				null,
				0.0,
				this));
		addVariable(FWSimVariable.createSimVariable(
				"cSoilWaterFieldCapacity",
				"field capacity per layer", 
				DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
				null,
				null,
				null,
				this));
		addVariable(FWSimVariable.createSimVariable(
				"cSoilWaterWiltingPoint",
				"wilting point per layer", 
				DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
				null,
				null,
				null,
				this));
		addVariable(FWSimVariable.createSimVariable(
				"cDepletionFraction",
				"average fraction TAW that can be depleted before moisture stress", 
				DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/one",
				0.0,
				1.0,
				null,
				this));

		//inputs
		addVariable(FWSimVariable.createSimVariable(
				"iRAIN",
				"precipitation", 
				DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
				null,
				null,
				0.0,
				this));		
		addVariable(FWSimVariable.createSimVariable(
				"iAvailableWaterContent", 
				"vol water content above WP in mm in max root depth", 
				DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", 
				null, 
				null,
				null, 
				this));		
		addVariable(FWSimVariable.createSimVariable(
				"iWithCrop", 
				"crop DVS is >0 and <2",
				DATA_TYPE.BOOLEAN, 
				FWSimVariable.CONTENT_TYPE.input, 
				"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 
				false, 
				this));
		addVariable(FWSimVariable.createSimVariable(
				"iIrrigationOn",
				"switch to indicate if irrigation is required or not", 
				DATA_TYPE.INT,
				FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", 
				null, 
				null,
				0, 
				this));
		addVariable(FWSimVariable.createSimVariable(
				"iRootDepth", 
				"max root depth in meters", 
				DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.input, 
				"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 
				0.0, 
				this));
		
		//outputs
		addVariable(FWSimVariable.createSimVariable(
				"Irrigation", 
				"precipitation + irrigation", 
				DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.out, 
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
				null,
				null,
				0.0, 
				this));	
		addVariable(FWSimVariable.createSimVariable(
				"CalculateRunoff", 
				"", 
				DATA_TYPE.BOOLEAN, 
				FWSimVariable.CONTENT_TYPE.out, 
				"",
				null,
				null,
				true, 
				this));	
		addVariable(FWSimVariable.createSimVariable(
				"AppliedIrrDepth", 
				"daily applied depth of irrigation", 
				DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.out, 
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
				null,
				null,
				0.0, 
				this));		
		addVariable(FWSimVariable.createSimVariable(
				"CumulativeAppliedIrrDepth", 
				"cumulative applied depth of irrigation", 
				DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.out, 
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
				null,
				null, 
				0.0, 
				this));		
		
	return iFieldMap;
	}



	@Override
	protected void init() {
		initValues();
	}

	/**
	 * Initialization function for output variables
	 */
	private void initValues() {
		// The cumulative total is zeroed only here and then only grows, so it sums every dose
		// across the whole run.
		this.CumulativeAppliedIrrDepth.setValue(0.0, this);
		this.AppliedIrrDepth.setValue(0.0, this);
		this.Irrigation.setValue(0.0, this);
	}
	
	@Override
	protected void process() {
		// needsIrrigation is evaluated on every step, even with no crop or the switch off; any
		// switch value other than 1 counts as off.
		if(this.needsIrrigation() && this.iWithCrop.getValue() && this.iIrrigationOn.getValue()==1 ) {
			double irrigationAmount = this.amountToApply();
			this.AppliedIrrDepth.setValue(irrigationAmount,this);
			this.CumulativeAppliedIrrDepth.setValue(this.CumulativeAppliedIrrDepth.getValue()+ this.AppliedIrrDepth.getValue(), this);
			// On irrigation days Irrigation carries only the dose; rain is not added to it in this
			// branch.
			this.Irrigation.setValue(irrigationAmount, this);
			//information needed by the drainage calculator
			this.CalculateRunoff.setDefaultValue();
			if(this.iRAIN.getValue() <= this.cMaxRainWithoutRunoff.getValue()) {
				this.CalculateRunoff.setValue(false,this);
			}
		} else {
			//If irrigation is not required then Irrigation equals Rainfall
			this.AppliedIrrDepth.setValue(0.0, this);
			this.Irrigation.setValue(this.iRAIN.getValue(), this);
			this.CalculateRunoff.setDefaultValue();
		}
	}
	
	/**
	 * calculates the non readily available water (NonRAW) and compare it with water available to crop root depth.
	 * @return TRUE if irrigation is required
	 */

	private boolean needsIrrigation() {
		boolean irrigate=false;
		double NonRAW = 0.0;
		double AvailableWater = 0.0;
		
		// The share of total available water, (field capacity − wilting point) × root depth in mm,
		// that must remain is its (1 − depletion fraction) part. Example: FC 0.30, WP 0.10, depth
		// 0.5 m, fraction 0.5 gives 1000 × 0.20 × 0.5 × 0.5 = 50 mm.
		NonRAW = meterToMillimeter*(this.cSoilWaterFieldCapacity.getValue()-this.cSoilWaterWiltingPoint.getValue())*this.iRootDepth.getValue()*(1-this.cDepletionFraction.getValue());
		// With content 0.08 this is 1000 × 0.08 × 0.5 = 40 mm, below 50 mm, so irrigation is
		// needed. At zero root depth both sides are 0 and the strict test gives false.
		AvailableWater = meterToMillimeter*this.iAvailableWaterContent.getValue()*this.iRootDepth.getValue();
		if(AvailableWater < NonRAW) irrigate = true;
		else irrigate=false;
		
		return irrigate;

	}

	/**
	 * Calculate the amount of irrigation required
	 * @return the required amount of irrigation
	 */

	private double amountToApply() {
		double amount = 0.0;
		// With the numbers above, 1000 × (0.30 − 0.10 − 0.08) × 0.5 = 60 mm. Since process calls
		// this only after needsIrrigation held, content is below (FC − WP)(1 − fraction), so for
		// positive depth and FC ≥ WP the dose is positive.
		amount = meterToMillimeter*(this.cSoilWaterFieldCapacity.getValue()-this.cSoilWaterWiltingPoint.getValue()-this.iAvailableWaterContent.getValue())*this.iRootDepth.getValue();
		return amount;

	}
	@Override
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
		// Returns the variable map as is; no test values are defined or checked.
		return iFieldMap;
	}

	@Override
	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		// The copy shares this component's field map, input map and configuration element but
		// binds to the given variable map.
		return new SimpleAutomaticIrrigation_Lintul2(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
	}

}
