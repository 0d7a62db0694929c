/*
 * Computes daily total irradiation (AVRAD) and ATMTR for one simulation step by passing day of
 * year, daylength, the two solar-height sine terms and DTR to
 * Lintul5SlimNLintulFunctions.DailyTotalIrradiation. createVariables registers the inputs and
 * outputs by name, init binds fields to those names, and process reads the inputs and writes both
 * outputs on each call. Day of year is not a declared input; it is looked up by name on every
 * call. clone rebuilds the component with the same configuration on another variable map.
 */
package net.briberix.usermodules.heidi.modules.lintul5slimagmip;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/*************************************************************************
 * Calculates daily total irradiation
 * CALL IRRAD(IDAY,DAYLP,SINLDP,COSLDP,DTR,AVRAD)
 *************************************************************************/
public class Lintul5SlimNIrradiation extends FWSimComponent {
	private FWSimVariable<Double> DAYL;   // DAYL: astronomic daylength (base = 0 degrees)   
	private FWSimVariable<Double> SINLD; // SINLD: seasonal offset of sine of solar height
	private FWSimVariable<Double> COSLD; // COSLD: amplitude of sine of solar height
	private FWSimVariable<Double> DTR; // DTR: daily total radiation (output of routine WEATHR)  (J m-2 d-1)
	private FWSimVariable<Double> AVRAD; // AVRAD: daily total irradiation 
	/**
	 * Second result of DailyTotalIrradiation, taken from its "ATMTR" key.
	 */
	private FWSimVariable<Double> ATMTR;

	/**************************************************
	 * Constructor
	 **************************************************/
	public Lintul5SlimNIrradiation(String aName,
			HashMap<String, FWSimVariable<?>> aFieldMap,
			HashMap<String, String> aInputMap, Element aSimComponentElement,
			FWSimVarMap aVarMap, int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap,
				aOrderNumber);
	}

	public Lintul5SlimNIrradiation() {
		super();
	}

	/**************************************************
	 * createVariables
	 **************************************************/
	@Override
	public HashMap<String, FWSimVariable<?>> createVariables() {
		// Input
		addVariable(FWSimVariable.createSimVariable("iDAYL", "Astronomic daylength (base = 0 degrees)",
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/hour", null, null, 0., this));
		
		// No bounds and default 0, like the other inputs here, so no range check limits these
		// values.
		addVariable(FWSimVariable.createSimVariable("iSINLD", "Seasonal offset of sine of solar height", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0., this));
		
		addVariable(FWSimVariable.createSimVariable("iCOSLD", "Amplitude of sine of solar height", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0., this));
		
		// DTR: daily total irradiance, J m-2 d-1
		addVariable(FWSimVariable.createSimVariable("iDTR", "daily total radiation (output of routine WEATHR)",
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_day", null, null, 0., this));
		
		// Out
		addVariable(FWSimVariable.createSimVariable("AVRAD", "Daily total irradiation",
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
				"J m-2 d-1", null, null, 0., this));
		
		// Unbounded output with default 0, overwritten on every process call.
		addVariable(FWSimVariable.createSimVariable("ATMTR", "",
				FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.out,
				"-", null, null, 0., this));
		
		
		// Returns the map that the addVariable calls above filled, which init then reads by name.
		return iFieldMap;
	}
	

	/**************************************************
	 * init
	 **************************************************/
	@Override
	protected void init() {
		// Each name must match one registered in createVariables; CURRENT.DOY is not bound here.
		DAYL = getVariable("iDAYL");
		SINLD = getVariable("iSINLD");
		COSLD = getVariable("iCOSLD");
		DTR = getVariable("iDTR");
		AVRAD = getVariable("AVRAD");
		ATMTR = getVariable("ATMTR");
	}
	
	/**************************************************
	 * process
	 **************************************************/
	@Override
	protected void process() {

		/**
		 * To calculate daily total irradiation we need IDAY, which we can get from the Simulation Clock
		 */
		final int IDAY = (Integer) getVariable("CURRENT.DOY").getValue();
		
		// IDAY comes from CURRENT.DOY, cast to Integer, so that variable must hold an Integer. The
		// returned map is read by the keys "AVRAD" and "ATMTR", and a missing key gives null.
		HashMap<String, Double> Outputs = Lintul5SlimNLintulFunctions.DailyTotalIrradiation(IDAY, DAYL.getValue(),
				SINLD.getValue(), COSLD.getValue(),	DTR.getValue());
	
		// Both outputs are replaced on each call, so no value carries over between days.
		AVRAD.setValue(Outputs.get("AVRAD"),this);
		ATMTR.setValue(Outputs.get("ATMTR"),this);
		
	}

	/**
	 * fillTestVariables
	 */
	@Override
	public HashMap<String, FWSimVariable<?>> fillTestVariables(
			int aParamIndex, TEST_STATE aDefineOrCheck) {
		// Defines no test values and returns the field map unchanged.
		return iFieldMap;
	}

	/**************************************************
	 * clone
	 **************************************************/
	@Override
	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		// Binds the copy to aVarMap while keeping this component's name, maps, element and order
		// number.
		return new Lintul5SlimNIrradiation(iName, iFieldMap, iInputMap,
				iSimComponentElement, aVarMap, iOrderNumber);
	}

}
