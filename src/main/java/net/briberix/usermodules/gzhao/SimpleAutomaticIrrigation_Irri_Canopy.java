package net.briberix.usermodules.gzhao;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

/**
 * Simple automatic irrigation module: irrigates when the plant available water within the
 * trigger depth falls below a given fraction of the potential plant available water.
 */
public class SimpleAutomaticIrrigation_Irri_Canopy extends FWSimComponent {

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
	public SimpleAutomaticIrrigation_Irri_Canopy(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap,
			Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	
	


	/* Constant definition */
	private FWSimVariable<Double> cMaxRainWithoutRunoff;
	private FWSimVariable<Double> cIrrigationTriggerFactor; 
	private FWSimVariable<Double> cIrrigationTriggerDepth;
	/**
	 * Depth of each layer's lower boundary in metres, ascending. Layer thickness is the difference
	 * to the previous entry, e.g. {0.1, 0.3, 0.6} gives 0.1, 0.2 and 0.3 m. The field capacity,
	 * wilting point, iWM and iWR arrays must have at least as many entries.
	 */
	private FWSimVariable<Double[]> cSoilLayerDepth;
	private FWSimVariable<Double[]> cSoilWaterFieldCapacity;
	private FWSimVariable<Double[]> cSoilWaterWiltingPoint;

	private FWSimVariable<Boolean> WithCrop;
	
	/* Input data definition */
	FWSimVariable<Double> iRAIN; 		//precipitation [mm]
	FWSimVariable<Double[]> iWM; 			//mobile water per layer [mm]
	FWSimVariable<Double[]> iWR; 			//retainted water per layer [mm]
	/* Output Results definition */
	FWSimVariable<Double> RainAndIrrigation; 	//precipitation + irrigation

	FWSimVariable<Boolean> CalculateRunoff;
	FWSimVariable<Double> AppliedIrrDepth;								//daily applied irrigated water [mm]
	FWSimVariable<Double> CumulativeAppliedIrrDepth;	//cummulative irrigation[mm]
	//-------------
	final double meterToMillimeter = 1000.0;
	
	
	
	//*************************************************************************************************************
	// constructor
	/**
	 * Default constructor to instantiate object but with no creation of FWSimVariables and parameters and without initialisation
	 */
	public SimpleAutomaticIrrigation_Irri_Canopy()
	{
		super();
	}

	//*************************************************************************************************************
	public HashMap<String, FWSimVariable<?>> createVariables() {
		// Constants
		this.addVariable(FWSimVariable.createSimVariable("cMaxRainWithoutRunoff", 
				"maximum precipitation at which no runoff is calculated", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, 
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0.0, this));

		// With the default of 0.0 the test availableWater < 0 * potential never holds for
		// non-negative water, so no irrigation is triggered.
		this.addVariable(FWSimVariable.createSimVariable("cIrrigationTriggerFactor", 
				"fraction of total plant available water in a given depth of soil below which irrigation is applied", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, 
				"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.0, this));

		// Default 0.0 makes the potential available water 0, so irrigation is never triggered.
		this.addVariable(FWSimVariable.createSimVariable("cIrrigationTriggerDepth", 
				"depth to sum plant available water to, to determine if irrigation is required", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, 
				"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0.0, this));

		// Default true, so irrigation is permitted whenever the water test fires.
		this.addVariable(FWSimVariable.createSimVariable("WithCrop", "Check weather with Crop", 
				DATA_TYPE.BOOLEAN, CONTENT_TYPE.input, "", null, null, true, this));

		this.addVariable(FWSimVariable.createSimVariable("cSoilLayerDepth", 
				"depth of soil layers", 
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, 
				"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, this));

		this.addVariable(FWSimVariable.createSimVariable("cSoilWaterFieldCapacity", 
				"field capacity per layer", 
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, 
				"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));

		this.addVariable(FWSimVariable.createSimVariable("cSoilWaterWiltingPoint", 
				"wilting point per layer", 
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, 
				"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));

		
		// Input data definition
		this.addVariable(FWSimVariable.createSimVariable("iRAIN", "precipitation", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.input, 
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0.0, this));
		this.addVariable(FWSimVariable.createSimVariable("iWM", "mobile water per layer", 
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, 
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		this.addVariable(FWSimVariable.createSimVariable("iWR", "retained water per layer", 
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, 
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));

		this.addVariable(FWSimVariable.createSimVariable("RainAndIrrigation", "precipitation + irrigation", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, 
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0.0, this));

		this.addVariable(FWSimVariable.createSimVariable("CalculateRunoff", "", 
				DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "", null, null, true, this));
		this.addVariable(FWSimVariable.createSimVariable("AppliedIrrDepth", "daily applied depth of irrigation", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, 
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0.0, this));
		this.addVariable(FWSimVariable.createSimVariable("CumulativeAppliedIrrDepth", "cumulative applied depth of irrigation", 
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, 
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, 0.0, this));
		
		return this.iFieldMap;
	}


	
	//*************************************************************************************************************
	protected void init()
	{
    	// set inital values of output
    	initValues();

	}
	//*************************************************************************************************************
	/**
	 * Initialize values
	 */
	private void initValues() {
		// The cumulative total is reset only here, so it accumulates across all steps after init.
		CumulativeAppliedIrrDepth.setDefaultValue();
	}
	

	//*************************************************************************************************************
	protected void process()
	{
		// irrigate if required and a crop is present
		if (needsIrrigation() && WithCrop.getValue()) {
			// apply water
			double irrigationAmount = amountToApply();
			
			// set output
			AppliedIrrDepth.setValue(irrigationAmount, this);
			
			// Adds today's applied depth to the running total kept since init.
			CumulativeAppliedIrrDepth.setValue(CumulativeAppliedIrrDepth.getValue()+AppliedIrrDepth.getValue(), this);
			RainAndIrrigation.setValue(iRAIN.getValue() + irrigationAmount, this);
			// On irrigation days with rain at or below the threshold, runoff calculation is turned
			// off.
			CalculateRunoff.setDefaultValue();
			if (iRAIN.getValue() <= cMaxRainWithoutRunoff.getValue())  {
				CalculateRunoff.setValue(false, this);
			}				
		} else {
			AppliedIrrDepth.setValue(0.0, this);
			RainAndIrrigation.setValue(iRAIN.getValue(), this);
			// Default true, so runoff is calculated on every day without irrigation.
			CalculateRunoff.setDefaultValue();
		}

	}
	
	//*************************************************************************************************************
	/**
	 * Determine if irrigation is required
	 * @return true= irrigate, false = do not irrigate
	 */
	private boolean needsIrrigation()
	{
		boolean irrigate = false;
		
		// i ends at the first layer whose bottom reaches the trigger depth, or at the layer count
		// if every layer lies above it.
		int i = 0;
		double availableWater = 0.0;
		double potentialAvailableWater = 0.0;
		
		// loop through soil layers in trigger depth and sum amount of plant available water
		while (i < cSoilLayerDepth.getValue().length 
				&& cSoilLayerDepth.getValue()[i] < cIrrigationTriggerDepth.getValue()) 	{
			
			double layerThickness = 0.0;
			if (i == 0) {
				layerThickness = cSoilLayerDepth.getValue()[0];
			} else {
				layerThickness = cSoilLayerDepth.getValue()[i] - cSoilLayerDepth.getValue()[i - 1];
			}
			
			// add to potential plant available water
			potentialAvailableWater +=  
					(cSoilWaterFieldCapacity.getValue()[i] - cSoilWaterWiltingPoint.getValue()[i]) * layerThickness * meterToMillimeter;
			
			// Available water is the mobile plus retained water of the whole layer in mm.
			availableWater += iWM.getValue()[i] + iWR.getValue()[i];

			i++;
		}

		// deal with last soil layer if on more layers to loop through and check for irrigation
		if (i < cSoilLayerDepth.getValue().length) 	{
			
			double layerThickness = 0.0;
			double remainingDepth = 0.0;
			if (i == 0) {
				// no layers before, all of irrigation trigger depth is in first layer
				layerThickness = cSoilLayerDepth.getValue()[0];
				// The trigger depth lies within the first layer, so it is itself the depth used.
				remainingDepth = cIrrigationTriggerDepth.getValue();
			} else {
				// layers above and this layer has a depth only up until the irrigation trigger depth
				layerThickness = cSoilLayerDepth.getValue()[i] - cSoilLayerDepth.getValue()[i - 1];
				remainingDepth = cIrrigationTriggerDepth.getValue() - cSoilLayerDepth.getValue()[i - 1];
			}

			// guard against zero-depth soils
			if (layerThickness > 0.0) {
				
				// add a proportion of the layer's plant available water to the running total
				availableWater += (iWM.getValue()[i] + iWR.getValue()[i]) * remainingDepth / layerThickness;
				
				// add to potential plant available water.
				potentialAvailableWater +=  
						(cSoilWaterFieldCapacity.getValue()[i] - cSoilWaterWiltingPoint.getValue()[i]) * remainingDepth * meterToMillimeter;
			}
		}
		
		/*
		 * irrigate if actual available water is less than the given threshold proportion of potential plant available water
		 */
		if (availableWater < cIrrigationTriggerFactor.getValue() * potentialAvailableWater) {
				// Strict less-than, so available water exactly at the threshold does not trigger
				// irrigation.
				irrigate = true;
		} else {
			irrigate = false;			
		}
		
		return irrigate;
	}

	//*************************************************************************************************************
	/**
	 * Determine amount of water to apply to crop, summing over all soil layers
	 * @return amount of water to apply in mm
	 */
	private double amountToApply()
	{
		// Sums over every layer, not just down to the trigger depth. Each layer adds its potential
		// available water less iWR (already in mm); iWM is not subtracted.
		double amount = 0.0;
		
		// Thickness is derived exactly as in needsIrrigation.
		for (int i=0; i < cSoilLayerDepth.getValue().length; i++) {
			
			double layerThickness = 0.0;
			if (i == 0) {
				layerThickness = cSoilLayerDepth.getValue()[0];
			} else {
				layerThickness = cSoilLayerDepth.getValue()[i] - cSoilLayerDepth.getValue()[i - 1];
			}
			
			amount +=  
					(cSoilWaterFieldCapacity.getValue()[i] - cSoilWaterWiltingPoint.getValue()[i]) * layerThickness * meterToMillimeter
					- iWR.getValue()[i];
		}		
		
		return amount;
	}
	

	//*************************************************************************************************************
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck)
	{
		return iFieldMap;
	}
	
	//*************************************************************************************************************
	@Override
	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		FWSimComponent newSimComp = new SimpleAutomaticIrrigation_Irri_Canopy(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
		return newSimComp;
	}

}
