/*
 * Turns transpiration into two reduction factors, each the ratio of actual to potential
 * transpiration divided by cDroughtTolerance and capped at 1: TRANRF from iActualTranspiration and
 * TRANRFDrought from iActualTranspirationDrought. init sets both outputs to 0 and process
 * recomputes both from the current inputs each step.
 */
package net.briberix.usermodules.yean;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

public class LintulWaterStressDroughtWaterlogging extends FWSimComponent {
	
	/**
	 * Divisor of the transpiration ratio, so a smaller value raises both factors toward the cap of
	 * 1.
	 */
	private FWSimVariable<Double> cDroughtTolerance; // 0-1
	
	private FWSimVariable<Double> iPotentialTranspiration ;
	private FWSimVariable<Double> iActualTranspiration ;
	private FWSimVariable<Double> TRANRF ;
	
	/**
	 * Drought-limited actual transpiration; it shares iPotentialTranspiration and
	 * cDroughtTolerance with the other factor.
	 */
	private FWSimVariable<Double> iActualTranspirationDrought ;
	private FWSimVariable<Double> TRANRFDrought ;
	
	/**
	 * Constructor for deserialization
	 * @param aName
	 * @param aFieldMap
	 * @param aInputMap
	 * @param aSimComponentElement
	 * @param aVarMap
	 * @param aOrderNumber
	 */
	private LintulWaterStressDroughtWaterlogging(String aName,
			HashMap<String, FWSimVariable<?>> aFieldMap,
			HashMap<String, String> aInputMap, Element aSimComponentElement,
			FWSimVarMap aVarMap, int aOrderNumber) {
		// Reached only through clone, which passes the existing maps and a new variable map.
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	public LintulWaterStressDroughtWaterlogging() {
	}
	@Override
	public HashMap<String, FWSimVariable<?>> createVariables() {
		this.addVariable(FWSimVariable.createSimVariable("cDroughtTolerance", "Tolerance of plant for drought", 
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant,
	                "http://www.wurvoc.org/vocabularies/om-1.8/one",
	                 0., 1., 1., this));
		
		this.addVariable(FWSimVariable.createSimVariable("iActualTranspiration", "Actual Transpiration", 
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
	                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
	                 0., 10., 0., this));
		this.addVariable(FWSimVariable.createSimVariable("iPotentialTranspiration", "Potential Transpiration", 
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
	                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
	                 0., 10., 0., this));
		this.addVariable(FWSimVariable.createSimVariable("TRANRF", "Transpiration reduction factor", 
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
	                "http://www.wurvoc.org/vocabularies/om-1.8/one",
	                 0., 1., 1., this));
		
		this.addVariable(FWSimVariable.createSimVariable("iActualTranspirationDrought", "Actual Transpiration limited by drought", 
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
	                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
	                 0., 10., 0., this));
		this.addVariable(FWSimVariable.createSimVariable("TRANRFDrought", "Transpiration reduction factor due to drought", 
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
	                "http://www.wurvoc.org/vocabularies/om-1.8/one",
	                 0., 1., 1., this));
		return iFieldMap;
	}

	@Override
	protected void init() {
		this.TRANRF.setValue(0.,this);
		this.TRANRFDrought.setValue(0.,this);
	}

	@Override
	protected void process() {
		// With potential 4, actual 3 and tolerance 0.8 the factor is 0.75/0.8 = 0.9375; tolerance
		// 0.5 gives 1.5, capped to 1; zero or negative potential transpiration gives 0 instead of
		// dividing.
		double tTranRF = (iPotentialTranspiration.getValue()>0.)? StrictMath.min(1.,(iActualTranspiration.getValue() / iPotentialTranspiration.getValue() * 1./cDroughtTolerance.getValue())) : 0.;
		this.TRANRF.setValue(tTranRF,this);
		// Same formula with the drought-limited actual transpiration, so it differs from TRANRF
		// only through that input.
		double tTranRFDrought = (iPotentialTranspiration.getValue()>0.)? StrictMath.min(1.,(iActualTranspirationDrought.getValue() / iPotentialTranspiration.getValue() * 1./cDroughtTolerance.getValue())) : 0.;
		this.TRANRFDrought.setValue(tTranRFDrought,this);
	}


	/**
	 * Returns the variable map without defining test values.
	 */
	@Override
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex,
			TEST_STATE aDefineOrCheck) {
		return iFieldMap;
	}

	@Override
	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		return new LintulWaterStressDroughtWaterlogging(iName, iFieldMap, iInputMap,
				iSimComponentElement, aVarMap, iOrderNumber);
	}

}
