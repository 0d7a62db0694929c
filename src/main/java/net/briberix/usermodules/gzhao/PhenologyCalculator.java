package net.briberix.usermodules.gzhao;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

/**
 * Daily management decisions: sets DoSow and DoHarvest, and passes root depth and the crop's water
 * stress factor on to the crop module. Root depth becomes 0 without a crop, and the stress factor
 * becomes 1.0 unless the irrigation settings let the crop's own factor through.
 */
public class PhenologyCalculator extends FWSimComponent {

	/* Input variables */   
	private FWSimVariable<Integer> cSowingDOY; 		// sowing date
	/**
	 * Only compared as ==1 and <2 in process(), so 2 (winter wheat) disables both the
	 * latest-harvest rule and the pre-sowing harvest rule.
	 */
	private FWSimVariable<Integer>  cSpringFall; // Spring wheat(=1) and Winter wheat (=2)
	/**
	 * Used only when cSpringFall is 1, where harvest is forced on this day of year.
	 */
	private FWSimVariable<Integer>  cHarvestLatest;		//Latest harvest time if maturity is not reached in 1 year (or 2 years for winter wheat). Date given in DOY.
	/**
	 * Together with cIrrigationOpt this selects the output TRANRF. Only cIrrigation 0 combined
	 * with cIrrigationOpt above 1 passes iTRANRF through. Any other combination outputs 1.0,
	 * meaning no water stress.
	 */
	private FWSimVariable<Integer> cIrrigation;	//irrigation mode
	private FWSimVariable<Integer> cIrrigationOpt; 		// irrigation
	/**
	 * When 1, harvest is triggered as soon as iDVS exceeds 1.8, whether or not the crop is mature.
	 */
	private FWSimVariable<Integer> cMAIF; 					// maize silage mode

	private FWSimVariable<Boolean> iWithCrop; 	// whether crop is present
	private FWSimVariable<Boolean> isMature; 				// whether crop reach maturity

	private FWSimVariable<Double> iDVS;			//developmental stage
	private FWSimVariable<Double> iRD;			// root depth from crop module
	private FWSimVariable<Double> iTRANRF;		// water stress factor from crop module

	/*  Output data  */
	private FWSimVariable<Boolean> DoHarvest;		//whether to do harvesting operation
	private FWSimVariable<Boolean> DoSow;			//whether to do sowing operation
	/**
	 * Equals iRD while a crop is present or on the sowing day itself, and 0.0 on all other days.
	 */
	private FWSimVariable<Double> RD;			//root depth
	private FWSimVariable<Double> TRANRF; 	// used for crop module


	//*************************************************************************************************************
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
	public PhenologyCalculator(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap,
			Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)
	{
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);

	}

	/**
	 * Standard constructor.
	 */
	public PhenologyCalculator() {}

	//*************************************************************************************************************

	public HashMap<String, FWSimVariable<?>> createVariables()
	{
		// DoSow becomes true only on the day whose DOY equals this value. It is recomputed daily,
		// so sowing is signalled for a single day.
		this.addVariable(FWSimVariable.createSimVariable("cSowingDOY", "Sowing Day of Year", 
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0, 366, 0, this));
		this.addVariable(FWSimVariable.createSimVariable("cSpringFall", "Actual Evaporation", 
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0, 366, 0, this));
		this.addVariable(FWSimVariable.createSimVariable("cHarvestLatest", "Latest harvest Day of Year",
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0, 366, 0, this));
		this.addVariable(FWSimVariable.createSimVariable("cIrrigationOpt", "intercepted PAR", 
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_day", 0, 6, 0, this));
		this.addVariable(FWSimVariable.createSimVariable("cIrrigation", "developmet stage", 
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0, 53, 0, this));
		this.addVariable(FWSimVariable.createSimVariable("cMAIF", "developmet stage", 
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0, 1, 0, this));


		this.addVariable(FWSimVariable.createSimVariable("iDVS", "developmet stage", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 3.0, 0.0, this));

		this.addVariable(FWSimVariable.createSimVariable("iWithCrop", "crop is present", 
				DATA_TYPE.BOOLEAN, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
		this.addVariable(FWSimVariable.createSimVariable("isMature", "isMature", 
				DATA_TYPE.BOOLEAN, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));

		this.addVariable(FWSimVariable.createSimVariable("iRD", "developmet stage",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0.0, 3.0, 0.0, this));
		this.addVariable(FWSimVariable.createSimVariable("iTRANRF", "Water stress factor", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 3.0, 0.0, this));

		this.addVariable(FWSimVariable.createSimVariable("DoSow", "sowing", 
				DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
		this.addVariable(FWSimVariable.createSimVariable("DoHarvest", "harvesting", 
				DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));

		this.addVariable(FWSimVariable.createSimVariable("RD", "Root depth", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/meter", 0.0, 3.0, 0.0, this));

		this.addVariable(FWSimVariable.createSimVariable("TRANRF", "Water stress factor", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.0, this));

		return this.iFieldMap;
	}

	//*************************************************************************************************************
	protected void init()
	{
	}

	//*************************************************************************************************************
	protected void process() {
		// sowing operation
		DoSow.setValue(cSowingDOY.getValue() == iVarMap.getCurrentDOY(), this);

		// harvesting operation
		if (iWithCrop.getValue() && isMature.getValue() 
				|| (cMAIF.getValue() == 1 && (double)iDVS.getValue() > 1.8)
				|| cSpringFall.getValue() == 1.0 && cHarvestLatest.getValue() == iVarMap.getCurrentDOY()
				|| cSpringFall.getValue() < 2.0 && cSowingDOY.getValue() -5 == (Integer)iVarMap.getCurrentDOY() ) {
			// && binds tighter than ||, so there are four independent triggers. They are: crop
			// present and mature; silage mode with DVS > 1.8; spring crop on cHarvestLatest; and
			// cSpringFall below 2 exactly five days before sowing. For example, sowing on DOY 120
			// triggers harvest on DOY 115.
			DoHarvest.setValue(true, this);
		} else {
			// DoHarvest is recomputed every step, so it stays true only on days when one of the
			// triggers holds.
			DoHarvest.setValue(false, this);
		}

		// Set root depth: Root depth is set to 0 when no crop is present and it is not the sowing day.
		RD.setValue((iWithCrop.getValue() || DoSow.getValue()) ? (double)iRD.getValue() : 0.0, this);

		// water stress factor: 1 means no water stress
		TRANRF.setValue((cIrrigation.getValue() == 0 && cIrrigationOpt.getValue() > 1.0) ? 
				(double)iTRANRF.getValue() : 1.0, this);

	}

	//*************************************************************************************************************
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck)
	{
		return iFieldMap;
	}


	//*************************************************************************************************************
	@Override
	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		// The clone reuses this instance's field map, input map and element, together with the
		// given variable map.
		FWSimComponent newSimComp = new PhenologyCalculator(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
		return newSimComp;
	}

}
