/*
 * Tracks whether a crop is on the field between sowing and harvest and sums season totals of
 * evapotranspiration, drainage and intercepted PAR. Each step, process first handles sowing and
 * harvest events, both of which zero the totals through initValues, then, while a crop is present
 * and has emerged, calls WATBALS to add the day's inputs. WithCrop is written and read back by
 * process, so it carries crop presence from step to step. init does nothing, so totals are zeroed
 * only on sowing or harvest steps.
 */
package net.briberix.usermodules.holger;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

public class GrowingSeasonCalculator extends FWSimComponent {

	private FWSimVariable<Double> iDVS;
	private FWSimVariable<Double> iActualTranspiration;
	private FWSimVariable<Double> iEvaporation;
	private FWSimVariable<Double> iDrain;
	private FWSimVariable<Double> iInceptedPAR;
	private FWSimVariable<Boolean> iDoSow;
	private FWSimVariable<Boolean> iDoHarvest;
	private FWSimVariable<Boolean> iEMERG;
	private FWSimVariable<Boolean> WithCrop;
	private FWSimVariable<Double> grsET;
	private FWSimVariable<Double> grsDrainage;
	private FWSimVariable<Double> grsPAR;
	
	public GrowingSeasonCalculator(String aName,
			HashMap<String, FWSimVariable<?>> aFieldMap,
			HashMap<String, String> aInputMap, Element aSimComponentElement,
			FWSimVarMap aVarMap, int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}
	public GrowingSeasonCalculator() {
	}
	
	/**
	 * Initialization of params, states, rates, and driving variables of this component
	 */
	@Override
	public HashMap<String, FWSimVariable<?>> createVariables() {

		addVariable(FWSimVariable.createSimVariable(
				"iActualTranspiration",
				"Actual Transpiration", 
				DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 
				0.0, 
				60.0, 
				0.0, 
				this));		
		addVariable(FWSimVariable.createSimVariable(
				"iEvaporation",
				"Actual Evaporation", 
				DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 
				0.0, 
				60.0, 
				0.0, 
				this));		
		addVariable(FWSimVariable.createSimVariable(
				"iDrain",
				"Drainage", 
				DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 
				0.0, 
				60.0, 
				0.0, 
				this));	
		addVariable(FWSimVariable.createSimVariable(
				"iInceptedPAR",
				"intercepted PAR", 
				DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.input, 
				"http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_day", 
				0.0, 
				6.0,
				0.0, 
				this));
		addVariable(FWSimVariable.createSimVariable(
				"iDVS",
				"developmet stage", 
				DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", 
				null, 
				null,
				0.0, 
				this));
		addVariable(FWSimVariable.createSimVariable(
				"iDoSow",
				"sowing", 
				FWSimVariable.DATA_TYPE.BOOLEAN, 
				FWSimVariable.CONTENT_TYPE.input, 
				"http://www.wurvoc.org/vocabularies/om-1.8/one",  
				null, 
				null, 
				false, 
				this));
		addVariable(FWSimVariable.createSimVariable(
				"iDoHarvest",
				"harvesting", 
				FWSimVariable.DATA_TYPE.BOOLEAN, 
				FWSimVariable.CONTENT_TYPE.input, 
				"http://www.wurvoc.org/vocabularies/om-1.8/one",  
				null, 
				null, 
				false, 
				this));
		addVariable(FWSimVariable.createSimVariable(
				"iEMERG",
				"has emerged", 
				FWSimVariable.DATA_TYPE.BOOLEAN, 
				FWSimVariable.CONTENT_TYPE.input, 
				"http://www.wurvoc.org/vocabularies/om-1.8/one", 
				null, 
				null, 
				false, 
				this));
		addVariable(FWSimVariable.createSimVariable(
				"WithCrop",
				"crop is present", 
				FWSimVariable.DATA_TYPE.BOOLEAN, 
				FWSimVariable.CONTENT_TYPE.out, 
				"http://www.wurvoc.org/vocabularies/om-1.8/one",  
				null, 
				null, 
				false, 
				this));
		addVariable(FWSimVariable.createSimVariable(
				"grsET",
				"growing season ET", 
				FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 
				null, 
				null, 
				0.0,
				this));	
		addVariable(FWSimVariable.createSimVariable(
				"grsDrainage",
				"growing season drainage", 
				FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 
				null, 
				null, 
				0.0,
				this));
		addVariable(FWSimVariable.createSimVariable(
				"grsPAR",
				"growing season incerpted PAR", 
				FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_ha_day", 
				null, 
				null, 
				0.0,
				this));
		return iFieldMap;
	}
	@Override
	protected void init() {
	}
	/**
	 * Zeroes the three season totals; called on both sowing and harvest steps.
	 */
	private void initValues() {
		this.grsET.setValue(0.0, this);
		this.grsDrainage.setValue(0.0, this);
		this.grsPAR.setValue(0.0, this);
	}

	@Override
	protected void process() {
		// Sowing starts a fresh season, clearing totals before any accumulation later in the same
		// step.
		if(this.iDoSow.getValue()) {
			this.initValues();
			this.WithCrop.setValue(true, this);
		}
		// Harvest is checked after sowing, so a step with both flags set ends with no crop. Totals
		// are cleared at harvest and nothing is added that step, so season totals must be read
		// before the harvest step.
		if(this.iDoHarvest.getValue()) {
			this.WithCrop.setValue(false, this);
			this.initValues();
		}
		// Accumulation needs both presence and emergence; between sowing and emergence the totals
		// stay at zero.
		if(this.WithCrop.getValue()&&this.iEMERG.getValue()) this.WATBALS();
	}
	
	private void WATBALS() {
		// Only steps with development stage in [0, 2.1) count; negative or later stages add
		// nothing.
		if(this.iDVS.getValue()<2.1 && this.iDVS.getValue()>=0) {
			// ET is transpiration plus evaporation, e.g. 3.2 + 0.8 adds 4.0 mm to the total.
			this.grsET.setValue(this.grsET.getValue()+this.iActualTranspiration.getValue()+this.iEvaporation.getValue(), this);
			this.grsDrainage.setValue(this.grsDrainage.getValue()+this.iDrain.getValue(), this);
			// Multiplying by 10000 turns a per-square-metre value into a per-hectare one, e.g. 2.5
			// MJ per m² adds 25000.
			this.grsPAR.setValue(this.grsPAR.getValue()+this.iInceptedPAR.getValue()*10000, this);
		}
	}

	@Override
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
		return iFieldMap;
	}
	@Override
	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		// The copy shares this component's maps and configuration element but binds to the given
		// variable map.
		return new GrowingSeasonCalculator(iName, iFieldMap, iInputMap,	iSimComponentElement, aVarMap, iOrderNumber);
	}


}
