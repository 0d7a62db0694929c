/*
 * Splits a day's soil water between hourly actual evaporation and actual transpiration. init looks
 * up the soil water constants and inputs and fills three 24-entry output arrays with zeros;
 * process then rewrites all 24 entries in place each day. In each hour with roots, evaporation is
 * scaled by where the volumetric water content lies between air dryness and field capacity.
 * Transpiration is scaled by a drought factor that applies below a critical content, and that
 * critical content depends on the hour's demand. Both are then scaled together so that the day's
 * running use never takes root-zone water below air dryness. Without roots, evaporation equals its
 * potential and transpiration is zero.
 */
package net.briberix.usermodules.heidi.modules;

import java.util.HashMap;

import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/*
 Hourly actual evaporation and transpiration

     - initial soil water content                                 [volume]  WCI
     - soil moisture tension constant for regulating transpiration[mm/day] TRANCO
     - potential evaporation                                      [mm]      PEVAP
     - actual evaporation                                         [mm]      EVAP
     - potential transpiration                                    [mm]      PTRAN 
     - actual transpiration                                       [mm]      TRAN
     
*/

public class HourEvapTran_hw extends FWSimComponent {

    /**
     * Soil water content limits and the drought constant, bound in init from the constant
     * variables.
     */
    private FWSimVariable <Double> WCAD;
    private FWSimVariable <Double> WCWP;
    private FWSimVariable <Double> WCFC;
    private FWSimVariable <Double> WCWET;
    private FWSimVariable <Double> WCST;
    private FWSimVariable <Double> TRANCO;
     
    private FWSimVariable <Double> WCI;

    FWSimVariable <Double> DayLength;
    private FWSimVariable <Boolean> DoSow;
    /**
     * Hourly potential rates, indexed 0 to 23 by process.
     */
    private FWSimVariable <Double[]> PEVAPHourly;
    private FWSimVariable <Double[]> PTRANHourly;
    /**
     * Root-zone water amount in millimetres, read once per day as the starting amount.
     */
    private FWSimVariable <Double> GlobalWaterContent;
    private FWSimVariable <Double> ROOTD;
    /**
     * Output arrays created in init and written entry by entry in process; each ETHourly entry
     * holds the sum of the other two for that hour.
     */
    private FWSimVariable <Double[]> TRANHourly;
    private FWSimVariable <Double[]> EVAPHourly;
    private FWSimVariable <Double[]> ETHourly;
   
 
    


    /**
     * Private, so within this class only clone creates instances this way.
     */
    private HourEvapTran_hw(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap,
                Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    public HourEvapTran_hw() {
    }
       
    /**
     * Declares the constants with ranges and defaults, the inputs and the three hourly outputs,
     * then returns the field map. By default, air dryness 0.025, wilting point 0.075 and field
     * capacity 0.23 set the bounds used by the evaporation and transpiration factors.
     */
    public HashMap<String, FWSimVariable<?>> createVariables() {
        addVariable(FWSimVariable.createSimVariable("cWaterContentAirDry",
                "Soil water content at air dryness",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant ,
                    "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 1.0, 0.025, this));
        addVariable(FWSimVariable.createSimVariable("cWaterContentWiltingPoint",
                "Soil water content at wilting point",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant ,
                "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 1.0, 0.075, this));
        addVariable(FWSimVariable.createSimVariable("cWaterContentFieldCapacity",
                "Soil water content at field capacity",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant ,
                "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 1.0, 0.230, this));
        addVariable(FWSimVariable.createSimVariable("cWaterContentWet",
                "Critical  soil  water  content  for  transpiration  reduction  due  to waterlogging",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant ,
                "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 1.0,0.35, this));  
        addVariable(FWSimVariable.createSimVariable("cWaterContentSaturation",
                "Soil water content at full saturation",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant ,
                "http://www.wurvoc.org/vocabularies/om-1.8/micubic_metre_per_cubic_metrellimetre", 0.0, 1.0,0.4, this));
        addVariable(FWSimVariable.createSimVariable("cTRANCO",
                " Transpiration  constant  (crop  characteristic  indicating  the  level of drought tolerance)",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant ,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0, 20., 8.0, this));
        addVariable(FWSimVariable.createSimVariable("cWaterContentInitial",
                "Initial soil water content (at start of the simulation run)",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant ,
                "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 1.0,0.230, this));
        addVariable(FWSimVariable.createSimVariable("DayLength",
                "DayLength",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input ,
                "hour", null, null, 0.0, this)); 
        addVariable(FWSimVariable.createSimVariable("iDoSow",
                "True if plant is sown",
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.input ,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
		addVariable(FWSimVariable.createSimVariable("iDoHarvest",
                "True if plant is harvested",
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.input ,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
       addVariable(FWSimVariable.createSimVariable("iPotentialEvaporationHourly",
                "Hourly potential evaporation",
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input ,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0, 20.0, null, this));
	   addVariable(FWSimVariable.createSimVariable("iPotentialTranspirationHourly",
                "Hourly potential transpiration",
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input ,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0, 20.0, null, this));
       addVariable(FWSimVariable.createSimVariable("iRootDepth",
                "Depth of root ",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input ,
                "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0.0, 20.0, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("iWaterContent",
                "Actual amount of water in the soil",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input ,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 25.0, null, this));
         addVariable(FWSimVariable.createSimVariable("TranspirationHourly",
                "Hourly actual transpiration",
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("EvaporationHourly",
                "Hourly actual evaporation",
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("ETHourly",
                "Hourly actual evapotranspiration",
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, this));                          
    
		return iFieldMap;
    }

   @Override
    protected void init() {
        // Each output gets its own clone of this array, so writing an hour into one array never
        // changes another.
        Double[] zeroarray = new Double[24];  
        for (int i = 0; i < 24; i++) {
            zeroarray[i] = 0.0;
        }
        
        // Variables are looked up by the names given in createVariables, and the casts rely on the
        // data types declared there.
        WCAD =  (FWSimVariable <Double>)  getVariable("cWaterContentAirDry");
        WCWP =  (FWSimVariable <Double>) getVariable("cWaterContentWiltingPoint");
        WCFC =  (FWSimVariable <Double>) getVariable("cWaterContentFieldCapacity");
        WCWET =  (FWSimVariable <Double>) getVariable("cWaterContentWet");
        WCST =  (FWSimVariable <Double>) getVariable("cWaterContentSaturation");
       
        WCI =  (FWSimVariable <Double>) getVariable("cWaterContentInitial");
        TRANCO =  (FWSimVariable <Double>) getVariable("cTRANCO");
        DoSow = (FWSimVariable <Boolean>) getVariable("iDoSow");
        DayLength = (FWSimVariable <Double>) getVariable("DayLength");
        PEVAPHourly = (FWSimVariable <Double[]>) getVariable("iPotentialEvaporationHourly");
        PTRANHourly = (FWSimVariable <Double[]>) getVariable("iPotentialTranspirationHourly");
        ROOTD = (FWSimVariable <Double>) getVariable("iRootDepth");
        GlobalWaterContent = (FWSimVariable <Double>) getVariable("iWaterContent");
        
        
               
        EVAPHourly = (FWSimVariable <Double[]>) getVariable("EvaporationHourly");
        EVAPHourly.setValue((Double[])zeroarray.clone(), this);
        TRANHourly = (FWSimVariable <Double[]>) getVariable("TranspirationHourly");
        TRANHourly.setValue((Double[])zeroarray.clone(), this);
        
        ETHourly = (FWSimVariable <Double[]>) getVariable("ETHourly");
        ETHourly.setValue((Double[])zeroarray.clone(), this);
     }

    @Override
    protected void process() {
      // Root depth is in metres and water amounts are in millimetres, so depth times 1000 gives
      // the root-zone depth in millimetres.
      double meterTOmillimeter=1000; 
       //Calculate  actual  evaporation  and  transpiration  rates  from  the  potential  rates  according  to  actual  soil 
         //water content  and  drought  tolerance.  
         double DAY = ((Integer)getVariable("CURRENT.DOY").getValue());      

        double WA =  GlobalWaterContent.getValue();
        if( DoSow.getValue() == true ) {  // on sowing, reset the absolute water amount to the amount fitting WCI 
           // Only the local WA is reset; the shared water content variable is not written here.
           // Example: a root depth of 0.5 m and WCI 0.23 give 500 * 0.23 = 115 mm.
           WA = ROOTD.getValue()*meterTOmillimeter * WCI.getValue();
        }
        
        // WA stays the day's state for the reduction factors; WUSED sums what earlier hours took,
        // so the day's total never exceeds WA - WAAD. The hourly input arrays need at least 24 entries.
        double WUSED = 0.0;
        for (int hour = 0; hour < 24; hour++) {
             if (ROOTD.getValue() > 0.) {
                // WC uses the day's starting WA in every hour, so the evaporation and drought
                // factors do not fall during the day; only AVAILF sees the water already used.
                // Example: 115 mm over 500 mm gives 0.23.
                double WC = WA / (ROOTD.getValue()*meterTOmillimeter ); //  Conversion to volumetric watercontent
                // Water left at air dryness, in millimetres: 0.025 * 500 = 12.5 mm, so 102.5 of
                // the 115 mm can be used in the day. The evaporation factor on the next line is
                // (WC - 0.025)/(0.23 - 0.025), which is 1 at field capacity and 0.5 at WC 0.1275.
                double WAAD = WCAD.getValue()* (ROOTD.getValue()*meterTOmillimeter);
                // Evaporation
                double tEVAP = PEVAPHourly.getValue()[hour] * FSTFunctions.LIMIT(0.,1.,(WC-WCAD.getValue())/(WCFC.getValue()-WCAD.getValue()));
                // critical water content below which transpiration is reduced
                double trancoHourly = (TRANCO.getValue()/DayLength.getValue());
                // trancoHourly spreads the daily TRANCO over the day length, e.g. 8 mm/day over 16
                // h gives 0.5 mm/h. WCCR rises with the hour's demand: with PTRAN 0.5, the share
                // 0.5/(0.5 + 0.5) = 0.5 puts WCCR at 0.075 + 0.5 * 0.155 = 0.1525. The 0.01 floor
                // keeps WCCR above the wilting point when demand is zero.
                double WCCR = WCWP.getValue()+ StrictMath.max(0.01,(PTRANHourly.getValue()[hour]/(PTRANHourly.getValue()[hour]+trancoHourly)) * (WCFC.getValue()-WCWP.getValue()));
                
                double FR;
                // Above the critical content, transpiration is unrestricted. Example: WC 0.23
                // against WCCR 0.1525 gives FR 1, while WC 0.1 gives (0.1 - 0.075)/(0.1525 -
                // 0.075), about 0.32.
                if (WC>WCCR) {
                    FR=1.;
                } else {
                // FR[0.-1.]=transpiration reduction factor, linear between wilting point and critical water content
                FR=FSTFunctions.LIMIT(0., 1., ((WC - WCWP.getValue()) / (WCCR - WCWP.getValue())));
                }
                // from potential transpiration and water reduction factor calculate transpiration
                double tTRAN = PTRANHourly.getValue()[hour] * FR;
                // Evaporation + Transpiration cannot be greater than remaining soil AVAILABLE water
                // therefore calculate the availability factor for AVAILABLE soil water for evaporation AND transpiration
                double AVAILF = FSTFunctions.LIMIT(0., 1., (WA - WUSED - WAAD) / FSTFunctions.NOTNUL(tEVAP + tTRAN));
                // Both rates are scaled by the same factor, so the hour's split between them stays
                // proportional. Example: with 0.3 mm left above air dryness and a demand of 0.6
                // mm, AVAILF is 0.5.
                tEVAP *= AVAILF;
                tTRAN *= AVAILF;
                // WUSED carries each hour's take into later hours, so once WA - WAAD is used up,
                // AVAILF is 0 for the rest of the day.
                WUSED += tEVAP + tTRAN;
                // Writes go into the arrays returned by getValue, which init set to the
                // zero-filled clones.
                EVAPHourly.getValue()[hour] = tEVAP; 
                TRANHourly.getValue()[hour] = tTRAN;
                ETHourly.getValue()[hour] = EVAPHourly.getValue()[hour]+TRANHourly.getValue()[hour]; 
            
            } else {
                // Without roots, evaporation is limited neither by soil water content nor by
                // availability, and transpiration is zero.
                EVAPHourly.getValue()[hour] = PEVAPHourly.getValue()[hour];
                TRANHourly.getValue()[hour] = 0.;
                ETHourly.getValue()[hour] = EVAPHourly.getValue()[hour]+TRANHourly.getValue()[hour]; 
            }
        }
    }

    /**
     * Defines no test values and returns the field map unchanged.
     */
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    /**
     * Builds a copy for another variable map through the private constructor, reusing this
     * instance's name, maps, element and order number.
     */
    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        return new HourEvapTran_hw(iName, iFieldMap, iInputMap, iSimComponentElement,
                aVarMap, iOrderNumber);
    }
    
}
