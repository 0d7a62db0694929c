/*
 * Turns 24 hourly potential evaporation and transpiration values into actual rates limited by soil
 * water in the root zone. It writes actual evaporation, transpiration and their sum into three
 * 24-element arrays. init binds the fields and gives each output its own zero array, and process
 * then fills those arrays in place, hour by hour. Within one call the root-zone water WA is fixed,
 * and a running total of the water already taken keeps the day's combined loss from drawing the
 * soil below its air-dry amount. With no roots, evaporation passes through at its potential rate
 * and transpiration is zero.
 */
package net.briberix.usermodules.heidi.modules.canopy_paper_reference_gk;

import java.util.HashMap;

import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

/**
 * Computes hourly actual soil evaporation and crop transpiration from their potential values,
 * reduced according to the soil water content in the root zone.
 */
public class HourEvapTran extends FWSimComponent
{

    /**
     * Volumetric contents (m3/m3) for air dryness, wilting point, field capacity, waterlogging
     * limit and saturation. The reduction ratios in process divide by differences between them, so
     * they are expected to rise in that order.
     */
    private FWSimVariable<Double>            WCAD;
    private FWSimVariable<Double>            WCWP;
    private FWSimVariable<Double>            WCFC;
    private FWSimVariable<Double>            WCWET;
    private FWSimVariable<Double>            WCST;
    private FWSimVariable<Double>            TRANCO;
    private FWSimVariable<Double>            WCI;
    FWSimVariable<Double>     DayLength;

    private FWSimVariable<Boolean>       DoSow;
    private FWSimVariable<Double[]>          PEVAPHourly;
    private FWSimVariable<Double[]>          PTRANHourly;
    private FWSimVariable<Double>            GlobalWaterContent;
    private FWSimVariable<Double>            ROOTD;
    private FWSimVariable<Double[]>          TRANHourly;
    private FWSimVariable<Double[]>          EVAPHourly;
    private FWSimVariable<Double[]>          ETHourly;




    /**
     * Private, so copies are made only through clone, each bound to another variable map.
     */
    private HourEvapTran(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap,
            Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)
    {
        super(aName,
                aFieldMap,
                aInputMap,
                aSimComponentElement,
                aVarMap,
                aOrderNumber);
    }

    public HourEvapTran()
    {
    }

    @Override
    public HashMap<String, FWSimVariable<?>> createVariables()
    {

        addVariable(FWSimVariable.createSimVariable("cWaterContentAirDry"          , "Soil water content at air dryness"                                                    , DATA_TYPE.DOUBLE     , CONTENT_TYPE.constant	, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 1.0,  0.025, this));
        addVariable(FWSimVariable.createSimVariable("cWaterContentWiltingPoint"    , "Soil water content at wilting point"                                                  , DATA_TYPE.DOUBLE     , CONTENT_TYPE.constant	, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 1.0, 0.075, this));
        addVariable(FWSimVariable.createSimVariable("cWaterContentFieldCapacity"   , "Soil water content at field capacity"                                                 , DATA_TYPE.DOUBLE     , CONTENT_TYPE.constant	, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 1.0,  0.23, this));
        addVariable(FWSimVariable.createSimVariable("cWaterContentWet"        	   , "Critical  soil  water  content  for  transpiration  reduction  due  to waterlogging", DATA_TYPE.DOUBLE     , CONTENT_TYPE.constant	, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 1.0, 0.35, this));
        addVariable(FWSimVariable.createSimVariable("cWaterContentSaturation"      , "Soil water content at full saturation"                                                , DATA_TYPE.DOUBLE     , CONTENT_TYPE.constant	, "http://www.wurvoc.org/vocabularies/om-1.8/micubic_metre_per_cubic_metrellimetre", 0.0, 1.0,  0.4, this));
        addVariable(FWSimVariable.createSimVariable("cTRANCO"     				   , " Transpiration  constant  (crop  characteristic  indicating  the  level of drought tolerance)"  , DATA_TYPE.DOUBLE     , CONTENT_TYPE.constant	, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0, 20.0,  8.0, this));
        addVariable(FWSimVariable.createSimVariable("cWaterContentInitial"         , "Initial soil water content (at start of the simulation run)"                          , DATA_TYPE.DOUBLE     , CONTENT_TYPE.constant	, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 1.0, 0.23, this));
        addVariable(FWSimVariable.createSimVariable("DayLength"                     , "DayLength"                                                                            , DATA_TYPE.DOUBLE     , CONTENT_TYPE.input	, "hour", null, null, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("iDoSow"                        , "True if plant is sown"                                                           	 , DATA_TYPE.BOOLEAN    , CONTENT_TYPE.input	, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
        addVariable(FWSimVariable.createSimVariable("iDoHarvest"                    , "True if plant is harvested" 	                                                         , DATA_TYPE.BOOLEAN    , CONTENT_TYPE.input	, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
        addVariable(FWSimVariable.createSimVariable("iPotentialEvaporationHourly"   , "Hourly potential evaporation"                                                         , DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input    , "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0, 20.0, null, this));
        addVariable(FWSimVariable.createSimVariable("iPotentialTranspirationHourly" , "Hourly potential transpiration"                                                       , DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input    , "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0, 20.0, null, this));
        addVariable(FWSimVariable.createSimVariable("iRootDepth"                  	   , "Depth of root "          	                                                    	 , DATA_TYPE.DOUBLE     , CONTENT_TYPE.input    , "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0.0, 20.0, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("iWaterContent"               	   , "Actual amount of water in the soil"                                                    , DATA_TYPE.DOUBLE     , CONTENT_TYPE.input    , "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 25.0, null, this));
        addVariable(FWSimVariable.createSimVariable("TranspirationHourly"            , "Hourly actual transpiration"                                                          , DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out      , "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("EvaporationHourly"             , "Hourly actual evaporation"                                                            , DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out      , "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("ETHourly"                       , "Hourly actual evapotranspiration"                                                     , DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out      , "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, this));

        return iFieldMap;
    }


    @Override
    protected void init()
    {

        // A template of 24 zeros, one per hour. Each output gets its own clone, so writing an hour
        // of one output never changes another output.
        Double[] zeroarray = new Double[24];
        for (int i = 0; i<24; i++) zeroarray[i] = 0.0;

        WCAD                 = (FWSimVariable<Double>) getVariable("cWaterContentAirDry");
        WCWP                 = (FWSimVariable<Double>) getVariable("cWaterContentWiltingPoint");
        WCFC                 = (FWSimVariable<Double>) getVariable("cWaterContentFieldCapacity");
        WCWET                = (FWSimVariable<Double>) getVariable("cWaterContentWet");
        WCST                 = (FWSimVariable<Double>) getVariable("cWaterContentSaturation");
        WCI                  = (FWSimVariable<Double>) getVariable("cWaterContentInitial");

        TRANCO               = (FWSimVariable<Double>) getVariable("cTRANCO");

        DoSow                = (FWSimVariable<Boolean>) getVariable("iDoSow");

        DayLength            = (FWSimVariable<Double>) getVariable("DayLength");

        PEVAPHourly        = (FWSimVariable<Double[]>) getVariable("iPotentialEvaporationHourly");
        PTRANHourly        = (FWSimVariable<Double[]>) getVariable("iPotentialTranspirationHourly");
        ROOTD                = (FWSimVariable<Double>) getVariable("iRootDepth");
        GlobalWaterContent   = (FWSimVariable<Double>) getVariable("iWaterContent");

        EVAPHourly         = (FWSimVariable<Double[]>) getVariable("EvaporationHourly");
        EVAPHourly.setValue((Double[])zeroarray.clone(), this); 
        TRANHourly         = (FWSimVariable<Double[]>) getVariable("TranspirationHourly");
        TRANHourly.setValue((Double[])zeroarray.clone(), this);
        ETHourly           = (FWSimVariable<Double[]>) getVariable("ETHourly");
        ETHourly.setValue((Double[])zeroarray.clone(), this);
    }

    @Override
    protected void process()
    {

        double DAY                     = (Integer)getVariable("CURRENT.DOY").getValue();
        double WC;
        double WCCR ;				   // critical water content
        double WAAD;                   // root zone soil water content at air dryness, equals WCAD*ROOTD*1000
        double meterTOmillimeter = 1000;
        double tEVAP ;                         //Hourly soil evaporation    millimeters per hour
        double tTRAN;                          //Hourly transpiration    millimeters per hour
        double AVAILF;                // available fraction after drought affects on rates of transpiration and evaporation

        double FR;                       //  reduction due to deviation from critical moisture level
        // Root-zone water in millimetres, as supplied by the input. Only this local copy is
        // changed below.
        double WA                  = (Double)GlobalWaterContent.getValue();    //amount of water in soil







        // Example: a root depth of 0.5 m and an initial content of 0.23 give 0.5 * 1000 * 0.23 =
        // 115 mm. The reset value is used only in this call and is not written back to
        // iWaterContent.
        if ((Boolean)DoSow.getValue())
                  WA  = (Double)ROOTD.getValue()*1000*(Double)WCI.getValue();  // at sowing, water in the root zone is set from the initial water content





         // WA stays the day's state for the reduction factors; WUSED sums what earlier hours took,
         // so the day's total never exceeds WA - WAAD.
         double WUSED = 0.0;
         // WA and ROOTD do not change inside the loop, so WC and WAAD are the same for all 24
         // hours. Only the hourly demands and the running total WUSED differ from hour to hour.
         for (int hour = 0; hour<24; hour++)
         {
            // A root depth of zero would make the WC division below divide by zero, so that case
            // takes the unreduced branch instead.
            if ((Double)ROOTD.getValue() >0)
            {
                // Converts millimetres over the root depth into a volumetric content; for example,
                // 115 mm over 0.5 m gives 0.23.
                WC                     = WA/(((Double)ROOTD.getValue())*meterTOmillimeter);  //amount of water in the 'soil unit layers' per total area
                WAAD                   = (Double)WCAD.getValue()*((Double)ROOTD.getValue()*meterTOmillimeter);
                // Evaporation scales linearly from 0 at air dryness to its full rate at field
                // capacity, with the ratio bounded to 0..1. Example with the defaults 0.025 and
                // 0.23 and WC 0.15: (0.15 - 0.025) / 0.205 ≈ 0.61 of the potential rate.
                tEVAP = ((Double[])PEVAPHourly.getValue())[hour]* FSTFunctions.LIMIT(0, 1, ((WC - (Double)WCAD.getValue())/((Double)WCFC.getValue()-(Double)WCAD.getValue()))) ;

                // The point of criticial soil water content (when transpiration starts to be reduced for dry conditions)
                // depends on the rates of evaporative demands and TRANCO. At high level of demand and low value of TRANCO
                // (i.e. less tolerance to drought) a fasterdeclining curve will result. TRANCO is converted to an
                // hourly value using the day length.

                double trancoHourly       = (Double)TRANCO.getValue()/(Double)DayLength.getValue();

                // The critical content lies above wilting point by a share PTRAN / (PTRAN + hourly
                // TRANCO) of the wilting-point-to-field-capacity range, floored at 0.01, so higher
                // demand raises it. Example: TRANCO 8 mm over a 16 h day is 0.5 mm/h; with PTRAN
                // 0.5 the share is 0.5, giving WCCR = 0.075 + 0.5 * 0.155 = 0.1525. With PTRAN 0
                // the floor gives 0.085, which also keeps the divisor in the dry branch above
                // zero.
                WCCR = (Double)WCWP.getValue()+ StrictMath.max(0.01, ((Double[])PTRANHourly.getValue())[hour]/(((Double[])PTRANHourly.getValue())[hour]+trancoHourly) * (((Double)WCFC.getValue()) - ((Double)WCWP.getValue())));

                // Above the critical content the factor falls only near saturation: it stays 1 up
                // to cWaterContentWet and drops to 0 at saturation, so WC 0.375 gives 0.025 / 0.05
                // = 0.5. At or below the critical content it falls linearly to 0 at wilting point,
                // so WC 0.10 with WCCR 0.1525 gives 0.025 / 0.0775 ≈ 0.32.
                if    (WC > WCCR)
                    FR = FSTFunctions.LIMIT(0, 1, (((Double)WCST.getValue() - WC) / ((Double)WCST.getValue() - (Double)WCWET.getValue())));
                else  FR = FSTFunctions.LIMIT(0, 1, ((WC - (Double)WCWP.getValue())  / (WCCR - (Double)WCWP.getValue()))); // reduction due to deviation from critical moisture level
                // Transpiration uses the moisture factor FR, while evaporation used only the
                // air-dryness-to-field-capacity ratio; both are cut further by AVAILF next.
                tTRAN = ((Double[])PTRANHourly.getValue())[hour] * FR;


                // Evaporation and transpiration are limited by the water available above air dryness

                AVAILF = FSTFunctions.LIMIT(0,1,(WA - WUSED - WAAD) / FSTFunctions.NOTNUL(tEVAP + tTRAN));
                // AVAILF is the share of this hour's combined demand that the water still above
                // air dryness can meet. Example: WA 30 mm, WAAD 12.5 mm and WUSED 17 mm leave 0.5
                // mm, so a demand of 1.0 mm gives AVAILF 0.5. Once WUSED reaches WA - WAAD, every
                // later hour gets zero.
                tEVAP *= AVAILF;
                tTRAN *= AVAILF;
                // Counts only the amounts actually taken, so each following hour sees the reduced
                // remainder.
                WUSED += tEVAP + tTRAN;

                ((Double[])EVAPHourly.getValue())[hour] = tEVAP;
                ((Double[])TRANHourly.getValue())[hour] = tTRAN;
                ((Double[])ETHourly.getValue())[hour] = ((Double[])EVAPHourly.getValue())[hour] + ((Double[])TRANHourly.getValue())[hour];

            }       // END OF ROOT DEPTH > 0

            else //no roots: evaporation at its potential rate, no transpiration
            {
                ((Double[])EVAPHourly.getValue())[hour] = ((Double[])PEVAPHourly.getValue())[hour];
                ((Double[])TRANHourly.getValue())[hour] = 0.0;
                ((Double[])ETHourly.getValue())[hour] = ((Double[])EVAPHourly.getValue())[hour] + ((Double[])TRANHourly.getValue())[hour];
            }

        }
   }

    /**
     * Defines no test data and returns the declared variables as they are.
     */
    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck)
    {
        return iFieldMap;
    }

    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap)
    {
        return new HourEvapTran(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }
}
