package net.briberix.usermodules.gzhao;

import java.util.HashMap;

import net.briberix.core.logging.Logger;
import net.briberix.sim.exceptions.SimValueOutOfRangeException;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

/**
 * WaterStressFactor: Water stress factor used to simulate the effect of water stress on 
 * the leaf area index and growth rate.
 * 
 */
public class LintulWaterStress extends FWSimComponent {

	private FWSimVariable<Double> DroughtTolerance; // drought tolerance for plant species
	private FWSimVariable<Integer> IOPT;	// indicates optimal condition (=1), water limited (=2),  water and N limited (=3) and water and N, P and K limited run (=4).
	private FWSimVariable<Double> PTRAN; 	// potential transpiration [mm/d]
	private FWSimVariable<Double> TRAN; 	// actual transpiration[mm/d]
	private FWSimVariable<Double> TRANRF;	// transpiration reduction factor [-]


	// constructor
	/**
	 * Constructor for simulation component.
	 * 
	 * @param aName simulation component name
	 * @param aFieldMap fields containing data of this simulation component
	 * @param aInputMap mapping of input fields in the INPUT section of simulation sequence file and their names in the field map
	 *  
	 * @param aSimComponentElement simulation component element from simulation project file
	 */
	private LintulWaterStress(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap,
			Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)
	{
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);

	}

	/**
	 * Standard constructor.
	 */
	public LintulWaterStress() {}

	//*************************************************************************************************************

	public HashMap<String, FWSimVariable<?>> createVariables()
	{
		// Divisor in the stress formula. It may range from 0.0 to 20.0, and smaller values make
		// the factor reach the 1.0 cap at lower TRAN/PTRAN ratios.
		this.addVariable(FWSimVariable.createSimVariable("cDroughtTolerance", "Tolerance of plant for drought",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 20.0, 0.23, this));
		this.addVariable(FWSimVariable.createSimVariable("cIOPT", "indicates optimal (=1), water limited (=2), "
				+ " water and N limited (=3) and water and N, P and K limited run (=4)",
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0, this));
		
		this.addVariable(FWSimVariable.createSimVariable("iActTranspiration", "Actual Transpiration",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 6.0, 0.0, this));
		this.addVariable(FWSimVariable.createSimVariable("iPotTranspiration", "Potential Transpiration",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 6.0, 0.0, this));

		this.addVariable(FWSimVariable.createSimVariable("TRANRF", "Transpiration reduction factor", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 20.0, 1.0, this));

		return this.iFieldMap;
	}


	//*************************************************************************************************************
	protected void init()
	{
		DroughtTolerance = (FWSimVariable<Double>)getVariable("cDroughtTolerance");
		TRAN = (FWSimVariable<Double>)getVariable("iActTranspiration");
		PTRAN = (FWSimVariable<Double>)getVariable("iPotTranspiration");
		TRANRF = (FWSimVariable<Double>)getVariable("TRANRF");
		IOPT = (FWSimVariable<Integer>)getVariable("cIOPT");

	}

	//*************************************************************************************************************
	protected void process() {

		// Stress factor is actual over potential transpiration, divided by DroughtTolerance and
		// capped at 1.0. For example, TRAN 1.0 and PTRAN 4.0 with the default tolerance 0.23 give
		// 0.25/0.23 ≈ 1.09, which is capped to 1.0. With tolerance 0.5 the same inputs give 0.5. A
		// PTRAN of zero or below gives 0.0, so the division by PTRAN never runs.
		double tTranRF = (PTRAN.getValue() > 0.0) ? // if potential transpiration is positive
				Math.min(1.0, TRAN.getValue()/PTRAN.getValue()
						 * 1.0/DroughtTolerance.getValue() )
				: 0.0 ;

		try {
			// Only IOPT 1 (optimal run) forces no stress. The default cIOPT of 0 and every other
			// value take the computed factor, which is evaluated on every step either way.
			if (IOPT.getValue() == 1) {
				TRANRF.setValue(1.0, this);
			} else {
				TRANRF.setValue(tTranRF, this);
			}
		} catch (SimValueOutOfRangeException e) {
			// The range error is logged, not rethrown, so the simulation continues after a
			// rejected value.
			Logger.ERROR("In process of Lintul WaterStress: "+iVarMap.getSimulationID(), e, this);
		}			
	}

	//*************************************************************************************************************
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck)
	{
		return iFieldMap;
	}

	//*************************************************************************************************************
	@Override
	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		// The clone shares the field map, input map and element with this instance. Only the
		// variable map passed in is new.
		FWSimComponent newSimComp = new LintulWaterStress(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
		return newSimComp;
	}

}
