package net.briberix.usermodules.yean;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

public class SimpleAutomaticIrrigationYean extends FWSimComponent
{
  //Set of constants
  private FWSimVariable<Double> cMaxRainWithoutRunoff; // double
  private FWSimVariable<Double> cIrrigationTriggerFactor; // double
  private FWSimVariable<Integer> cIrrigation; // integer
  private FWSimVariable<Double> cIrrigationTriggerDepth; // double
  private FWSimVariable<Double> cDeficitExcessIrrigationRatio; // double
  private FWSimVariable<Boolean> cUseLegacyCalculationOfMaxWR; // boolean
  private FWSimVariable<Double[]> cSoilLayerDepth; // Double[]
  private FWSimVariable<Double[]> cSoilWaterFieldCapacity; // Double[]
  private FWSimVariable<Double[]> cSoilWaterWiltingPoint; // Double[]
 
  //Inputs
  private FWSimVariable<Double> iRAIN; // double
  private FWSimVariable<Double[]> iWM; // Double[]
  private FWSimVariable<Double[]> iWR; // Double[]

  
  //Outputs
  private FWSimVariable<Double> RainAndIrrigation; // double
  private FWSimVariable<Boolean> CalculateRunoff; // boolean 
  private FWSimVariable<Double> AppliedIrrDepth; // double 
  private FWSimVariable<Double> CumulativeAppliedIrrDepth; // double



    /**
     * Constructor for this component.
     */
    public SimpleAutomaticIrrigationYean(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
            HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)
    {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);

    }

    /**
     * Constructor for this component, do not use otherwise!
     */
    public SimpleAutomaticIrrigationYean()
    {
    }

    
    /**
     * Do not call this method, it is used by the framework!
     */
    @Override
    public HashMap<String, FWSimVariable<?>> createVariables()
    {
        addVariable(FWSimVariable.createSimVariable("cUseLegacyCalculationOfMaxWR", "If true, then the maximum of WR will be the difference of field capacity and wilting point. If false, then it's the difference of field capacity and half wilting point.", DATA_TYPE.BOOLEAN, CONTENT_TYPE.constant, "", null, null, true, this));
        addVariable(FWSimVariable.createSimVariable("cMaxRainWithoutRunoff", "maximum precipitation at which no runoff is calculated", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0d, this));
        addVariable(FWSimVariable.createSimVariable("cIrrigation", "0 = rainfed; 1 = irrigated", DATA_TYPE.INT, CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0, this));
        addVariable(FWSimVariable.createSimVariable("cIrrigationTriggerFactor", "fraction of total plant available water in a given depth of soil below which irrigation is applied", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0d, this));
        addVariable(FWSimVariable.createSimVariable("cIrrigationTriggerDepth", "depth to sum plant available water to, to determine if irrigation is required", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0d, this));
        addVariable(FWSimVariable.createSimVariable("cDeficitExcessIrrigationRatio", "Ratio to determine actual irrigated water in comparison with the optimal level, irrigationAmount", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 1d, this));
        addVariable(FWSimVariable.createSimVariable("cSoilLayerDepth", "depth of soil layers", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("cSoilWaterFieldCapacity", "field capacity per layer", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("cSoilWaterWiltingPoint", "wilting point per layer", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));

        
        addVariable(FWSimVariable.createSimVariable("iRAIN", "precipitation", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null,0d, this));
        addVariable(FWSimVariable.createSimVariable("iWM", "mobile water per layer", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("iWR", "retained water per layer", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
        
        addVariable(FWSimVariable.createSimVariable("RainAndIrrigation", "precipitation + irrigation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null,0d, this));
        addVariable(FWSimVariable.createSimVariable("CalculateRunoff", "", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "", null, null, true, this));
        addVariable(FWSimVariable.createSimVariable("AppliedIrrDepth", "daily applied depth of irrigation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null,0d, this));
        addVariable(FWSimVariable.createSimVariable("CumulativeAppliedIrrDepth", "cumulative applied depth of irrigation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null,0d, this));
        return iFieldMap;
    }

    /**
     * Do not call this method, it is used by the framework!
     */
    @Override
    protected void init()
    {
       
      initValues();
    }

    /**
     * Initialize default values
     */
    private void initValues() {
      CumulativeAppliedIrrDepth.setDefaultValue();
    }

    /**
     * Do not call this method, it is used by the framework!
     */
    @Override
    protected void process()
    {
      //Automatic irrigation mode.
      
      //if irrigation is enabled (cIrrigation == 1) and it is time to irrigate (needsIrrigation() == true)
      if( cIrrigation.getValue()==1 && needsIrrigation() ){
        // The ratio scales the refill amount: 1 refills to the target, 0.8 applies 80 % of it.
        double irrigationAmount = cDeficitExcessIrrigationRatio.getValue() * amountToApply();
        
        AppliedIrrDepth.setValue(irrigationAmount,this);
        
        //Cumulative irrigation depth
        CumulativeAppliedIrrDepth.setValue(CumulativeAppliedIrrDepth.getValue() 
          + AppliedIrrDepth.getValue(),this);
      
        RainAndIrrigation.setValue(iRAIN.getValue() 
          + irrigationAmount, this); //add irrigation to precipitation, irrigation in [mm]
      
        //set the CalculateRunoff variable so that the the runoff component knows if it should calculate runoff
        if( iRAIN.getValue() <= cMaxRainWithoutRunoff.getValue() )
        {
          //during automatic irrigation runoff must not be calculated if precipitation <= max rain without runoff
          CalculateRunoff.setValue(false,this); //do not calculate runoff during irrigation event if rain is not above cMaxRainWithoutRunoff
        }
        else
        {
          CalculateRunoff.setDefaultValue(); //rain above cMaxRainWithoutRunoff, so runoff must be calculated
        }
        
      }
      else {
        //non irrigated or irrigated but without irrigation event during that day
        AppliedIrrDepth.setValue(0d,this);                            //set AppliedIrrDepth to zero
        RainAndIrrigation.setValue(iRAIN.getValue(),this);         //we need only the weather forcage data precipitation in this case
        // The default, true from createVariables, re-enables runoff on every day without
        // irrigation.
        CalculateRunoff.setDefaultValue(); //reset CalculateRunoff to default value so that the runoff component knows that it should calculate runoff
      }


    }

    /**
     * Determines if irrigation is required at the current time step .
     * Input parameters are depths of soil layers, soil lower limit per soil layer, field capacity per soil layer. 
     * @return true if crop needs irriagion at the current time step, else false
     */
   private boolean needsIrrigation() {
       boolean irrigate = false;
       
       //initialise variables
       int i = 0; //counter for soil layer
       double meterToMillimeter = 1000d; // small unit converter
       
       //define variables to keep values throughout calculation
       double cumulativeWRH = 0.0; //cumulative water capacity up to the irrigation trigger depth
       double cumulativeAvailableWater = 0.0; //cumulative amount of available water up to the irrigation trigger depth
       // A factor of 0.5 counts only half the wilting point as unavailable. For FC 0.3, WP 0.1 and
       // 0.2 m thickness, the legacy factor 1 gives (0.3-0.1)*0.2*1000 = 40 mm, while 0.5 gives
       // (0.3-0.05)*0.2*1000 = 50 mm.
       double wp_factor = 1.0;       //multiplication factor for wilting point
       
       //check if we want to use a more accurate calculation of the amount needed to irrigate
       if( cUseLegacyCalculationOfMaxWR.getValue() == true ){
         wp_factor = 1.0;
       } else { //more accurate
         wp_factor = 0.5;
       }
       
       //check how many layers we should use
       for( ; i < cSoilLayerDepth.getValue().length && StrictMath.round( cSoilLayerDepth.getValue()[i] *10000d)/10000d < cIrrigationTriggerDepth.getValue(); //for every surface of soil layers below the surface until the irrigation trigger depth is reached
            i++                 //increase i by one on every iteration of the loop
          ){     
         double layerThickness = 0d;
         
         if( i == 0 ){ //first iteration gives the value for the first layer
           // The first layer starts at the surface, so its thickness equals its depth.
           layerThickness = StrictMath.round( cSoilLayerDepth.getValue()[0]*10000d)/10000d;                                  
         } else { //else check difference between two layer surfaces gives height of soil layer
           layerThickness = StrictMath.round( cSoilLayerDepth.getValue()[i]*10000d)/10000d 
              - StrictMath.round( cSoilLayerDepth.getValue()[i-1]*10000d)/10000d;
         }
         //add water capacity of soil layers up to irrigation trigger depth, remove water left for evaporation as we
         //need to know how much we can really give to plants.
         cumulativeWRH += ( 
             ( 
                 cSoilWaterFieldCapacity.getValue()[i] - 
                 wp_factor * cSoilWaterWiltingPoint.getValue()[i]) * layerThickness ) * meterToMillimeter; 
         
         //add amount of available water in soil layers up to irrigation trigger depth.
         cumulativeAvailableWater += iWM.getValue()[i] + iWR.getValue()[i];
         
       }
       
       //if we've not reached the end of the soil layer array (the irrigation trigger depth lies within the soil profile)
       //we have to interpolate the last layer
       if( i < cSoilLayerDepth.getValue().length )
       {
         double layerThickness = 0d;
         double remainingDepth = 0d;
         if( i == 0 ){ //first iteration gives the value for the first layer
           layerThickness = StrictMath.round( cSoilLayerDepth.getValue()[0]*10000d)/10000d;  
           // Layer 0 starts at the surface, so its remaining depth is the trigger depth itself.
           remainingDepth = cIrrigationTriggerDepth.getValue(); //if i == 0 we only have one layer from depth 0 to irrigationtriggerdepth
         } else { //else check difference between two layer surfaces gives height of soil layer
           layerThickness = StrictMath.round( cSoilLayerDepth.getValue()[i]*10000d)/10000d 
              - StrictMath.round( cSoilLayerDepth.getValue()[i-1]*10000d)/10000d;
           
           //calculate thickness between depth of the layer before and the irrigation trigger depth
           remainingDepth = cIrrigationTriggerDepth.getValue() - StrictMath.round( cSoilLayerDepth.getValue()[i-1]*10000d)/10000d;
         }
     
         //check if we have a valid thickness (make sure we don't divide through zero in the next step)
         if( layerThickness > 0 ){
           //interpolate available water for this last layer with respect to the remaining layerThickness, so
           //we don't miss some water
           cumulativeAvailableWater += 
               ( iWM.getValue()[i] + iWR.getValue()[i] ) * remainingDepth / layerThickness;
           
           //and do the same for the field capacity vs. wilting point
           cumulativeWRH += 
               ( 
                   cSoilWaterFieldCapacity.getValue()[i] - 
                   wp_factor * cSoilWaterWiltingPoint.getValue()[i]) * remainingDepth * meterToMillimeter; 
           
         } //end if
       } //end if
       
       //compare cumulativeAvailableWater with the cumulative desired amount of water (multiply water capacity by irrigation trigger factor)
       if( cumulativeAvailableWater < cIrrigationTriggerFactor.getValue() * cumulativeWRH )
         irrigate = true; //cumulative available WATER in the irrigation DEPTH is less than the TRIGGER LEVEL
       else
         irrigate = false;

       return irrigate;
   }
   
   /**
    * Determines the amount of water needed at the current time step for all soil layers. 
    * @return the amount of water to be applied on a given date
    */
  private double amountToApply() {

    //initialise variables
    double amount = 0d;         // amount of water needed (maximum difference between field capacity and wilting point per soil layer * layer thickness)
    double meterToMillimeter = 1000d; // small unit converter
    // This must match the choice in needsIrrigation so that the trigger and the amount use the
    // same capacity.
    double wp_factor = 1.0;       //multiplication factor for wilting point

    //check if we want to use a more accurate calculation of the amount needed to irrigate
    if( cUseLegacyCalculationOfMaxWR.getValue() == true ){
      wp_factor = 1.0;
    } else { //more accurate
      wp_factor = 0.5;
    }

    //sum over all soil layers
    for( int i = 0; i < cSoilLayerDepth.getValue().length; //for every soil layer
         i++                 //increase i by one on every iteration of the loop
        ){     
      double layerThickness = 0d;

      if( i == 0 ){ //first iteration gives the value for the first layer
        layerThickness = StrictMath.round( cSoilLayerDepth.getValue()[0]*10000d)/10000d;                        
      } else { //else check difference between two layer surfaces gives height of soil layer
        layerThickness = StrictMath.round( cSoilLayerDepth.getValue()[i]*10000d)/10000d 
            - StrictMath.round( cSoilLayerDepth.getValue()[i-1]*10000d)/10000d;
      }

      //add water needed per soil layer and take care of wilting point
      amount += 
          (    
              //water at fieldcapacity minus water left at wilting point for evaporation
              ( cSoilWaterFieldCapacity.getValue()[i] - wp_factor * cSoilWaterWiltingPoint.getValue()[i] ) 
              //multiplied by the thickness of the soil layer in meter converted to millimeter
              * layerThickness * meterToMillimeter - 
              
              //Subtract amount of water retained in soil layer to get the amount that has to be applied to bring the soil
              //layer back to the desired water level
              iWR.getValue()[i]); 

    }

    return amount;
  }


    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck)
    {
        return iFieldMap;
    }


    /**
     * Do not call this method, it is used by the framework!
     */
    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap)
    {
        return new SimpleAutomaticIrrigationYean(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }
}
