/*
 * Splits potential water demand into hourly plant transpiration and soil evaporation for the 24
 * hours of each simulated day. createVariables declares the constants, inputs and outputs by name.
 * init binds the fields to those variables and installs a fresh 24-element zero array for each
 * hourly output, which process then overwrites entry by entry. The constant cUseEvapotranspiration
 * chooses the path. Either the daily reference evapotranspiration is split by a canopy
 * interception fraction, or each hour's temperature and radiation go through
 * HourlyPenmanFunctions.PENMAN with daily vapour pressure, wind, leaf area index and intercepted
 * rain.
 */
package net.briberix.usermodules.heidi.modules.canopy_paper_reference_gk;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

public class HourlyPenmanEvapTranDemand extends FWSimComponent {

    private FWSimVariable<Double> K;
    private FWSimVariable<Double> FractionModifierFactor;
    private FWSimVariable<Boolean> useEvapotranspiration;

    private FWSimVariable<Double[]> RadiationHourly;

    private FWSimVariable<Double> RAIN;

    private FWSimVariable<Double> VP;
    private FWSimVariable<Double> WN;
    private FWSimVariable<Double[]> TempHourly;
    private FWSimVariable<Double> REFET;
    private FWSimVariable<Double> LAI;


    private FWSimVariable<Double[]> PEVAPHourly;
    private FWSimVariable<Double[]> PTRANHourly;

    /**
     * Canopy net radiation per hour; only the Penman path writes into it.
     */
    FWSimVariable<Double[]> RNCsHourly;
    private FWSimVariable<Double[]> PotentialEvapoTranspirationHourly;


    /**
     * Used by clone to build a copy that keeps this component's name, field map, input map, XML
     * element and order number but is bound to the given var map.
     */
    private HourlyPenmanEvapTranDemand(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    /**
     * All fields stay null until init binds them to the declared variables.
     */
    public HourlyPenmanEvapTranDemand() {

    }

    @Override
    public HashMap<String, FWSimVariable<?>> createVariables() {
        // The three constants carry range and default: extinction coefficient 0.6 within 0 to 1,
        // fraction factor 1.2 within 0 to 10, and the path flag true, so the
        // reference-evapotranspiration split is the default path.
        addVariable(FWSimVariable.createSimVariable("cK",
                "Extinction coefficient for photosynthetically active radiation", FWSimVariable.DATA_TYPE.DOUBLE,
                FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.6,
                this));
        addVariable(FWSimVariable.createSimVariable("cFractionModifierFactor", "", FWSimVariable.DATA_TYPE.DOUBLE,
                FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 10.0, 1.2,
                this));
        addVariable(FWSimVariable.createSimVariable("cUseEvapotranspiration", "Use of Evaporation and Transpiration ",
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, true, this));

        // process reads both hourly input arrays at indices 0 to 23, so each must hold at least 24
        // entries; the scalar inputs are daily values reused for every hour.
        addVariable(FWSimVariable.createSimVariable("iRadiationHourly", "Hourly solar radiation",
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input,
                "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre", 0.0, 30.0, null, this));
        addVariable(FWSimVariable.createSimVariable("iPrecipitation", "Daily Precipitation ",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0, 50.0, null, this));
        addVariable(FWSimVariable.createSimVariable("iVapourpressure", "Daily Vapour Pressure",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", 0.0, 20.0, null, this));
        addVariable(FWSimVariable.createSimVariable("iWindspeed", "Wind Speed", FWSimVariable.DATA_TYPE.DOUBLE,
                FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time",
                0.0, 50.0, null, this));
        addVariable(FWSimVariable.createSimVariable("iTempHourly", "Hourly temperature",
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input,
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", -50.0, 50.0, null, this));
        addVariable(FWSimVariable.createSimVariable("iLAI", "Leaf Area Index", FWSimVariable.DATA_TYPE.DOUBLE,
                FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre",
                0.0, 10.0, null, this));
        addVariable(FWSimVariable.createSimVariable("iReferenceEvapoTranspiration", "reference evapo-transpiration",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0, 20.0, null, this));

        addVariable(FWSimVariable.createSimVariable("PotentialTranspirationHourly",
                "Potential Transpiration ", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0, 40.0, null, this));
        addVariable(FWSimVariable.createSimVariable("PotentialEvaporationHourly",
                "Potential Evaporation", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0, 20.0, null, this));
        addVariable(FWSimVariable.createSimVariable("NetRadiationHourly",
                "net radiation calculated using the penman of Lintul-5", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                FWSimVariable.CONTENT_TYPE.out, "MJ m-2 hr", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("PotentialEvapoTranspirationHourly",
                "Potential Evaporation+Transpiration", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0,
                40.0, null, this));
        addVariable(FWSimVariable.createSimVariable("PartIntercepted", "", FWSimVariable.DATA_TYPE.DOUBLE,
                FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0,
                null, this));
        // iFieldMap is the inherited map that addVariable fills, so it holds every variable
        // declared above.
        return iFieldMap;
    }

    @Override
    protected void init() {

        // One zero template, cloned for each output below, because process writes into the arrays
        // returned by getValue; a shared array would make transpiration, evaporation and net
        // radiation overwrite one another.
        Double[] zeroarray = new Double[24];
        for (int i = 0; i < 24; i++) {
            zeroarray[i] = 0.0;
        }

        K = this.<Double>getVariable("cK");
        useEvapotranspiration = this.<Boolean>getVariable("cUseEvapotranspiration");
        FractionModifierFactor = this.<Double>getVariable("cFractionModifierFactor");

        RadiationHourly = this.<Double[]>getVariable("iRadiationHourly");


        RAIN = this.<Double>getVariable("iPrecipitation");

        VP = this.<Double>getVariable("iVapourpressure");
        WN = this.<Double>getVariable("iWindspeed");
        TempHourly = this.<Double[]>getVariable("iTempHourly");
        LAI = this.<Double>getVariable("iLAI");

        REFET = this.<Double>getVariable("iReferenceEvapoTranspiration");
        PTRANHourly = this.<Double[]>getVariable("PotentialTranspirationHourly");
        PTRANHourly.setValue((Double[]) zeroarray.clone(), this);
        PEVAPHourly = this.<Double[]>getVariable("PotentialEvaporationHourly");
        PEVAPHourly.setValue((Double[]) zeroarray.clone(), this);

        RNCsHourly = this.<Double[]>getVariable("NetRadiationHourly");
        RNCsHourly.setValue((Double[]) zeroarray.clone(), this);

        PotentialEvapoTranspirationHourly = this.<Double[]>getVariable("PotentialEvapoTranspirationHourly");
        PotentialEvapoTranspirationHourly.setValue((Double[]) zeroarray.clone(), this);


    }


    @Override
    protected void process() {
        double DAY = (Integer) this.<Integer>getVariable("CURRENT.DOY").getValue(); // day of year

        double tPTRAN=0.0;
        double tPEVAP=0.0;
        double temp =0.0;
        double rad = 0.0;
        double tNETRAD=0.0;

        // Ptran is the portion of ET used by the plant,
        // Pevap is the portion used by the (undercanopy) soil.

        if (useEvapotranspiration.getValue()) {
            // Split the reference ET into Ptran and Pevap, where Ptran + Pevap = ET
            for (int h = 0; h <= 23; h++) {
                // Using fractional interception determined by LAI and light extinction coefficient
                double fractionalInterception=1.0 - StrictMath.exp(-K.getValue() * LAI.getValue());

                //fraction of ET to be considered when computing Transpiration
                double f=FractionModifierFactor.getValue() * fractionalInterception;
                // Caps the transpiration fraction at 1. With K 0.6 and LAI 2, interception is 1 -
                // exp(-1.2) = 0.699 and f = 1.2 × 0.699 = 0.839. With LAI 3, interception is
                // 0.835, so f would be 1.002 and is capped, sending all demand to transpiration.
                f = f>1 ? 1: f;

                double refET=REFET.getValue();
                // With refET 4 and f 0.839, transpiration is 3.36 and evaporation 0.64, so the two
                // always add up to refET. Nothing here depends on h, so all 24 entries get the
                // same pair, and this path leaves net radiation and the total array untouched.
                tPTRAN = f*refET;
                tPEVAP = refET-tPTRAN;
                PTRANHourly.getValue()[h]=tPTRAN;
                PEVAPHourly.getValue()[h]=tPEVAP;


            }
        } else {
            // using internal "hourly" Penman implementation to calculate Ptran and Pevap
            double RNINTC=StrictMath.min(RAIN.getValue(),0.25 * LAI.getValue());

            // RNINTC is computed once per day as the lesser of daily rain and 0.25 × LAI; rain 2
            // and LAI 3 give 0.75. It is passed every hour, and PENMAN takes half of it, 0.375
            // here, off each hour's transpiration, flooring at zero.
            for (int h = 0; h <= 23; h++) {

                // PENMAN takes radiation in MJ per m², multiplies it by 1e6 and gives the soil a
                // share exp(-0.5 × LAI) of the energy, using its own fixed 0.5 rather than cK. LAI
                // 2 therefore sends 36.8 % to evaporation and 63.2 % to transpiration.
                temp = TempHourly.getValue()[h];
                rad = RadiationHourly.getValue()[h];

                // using hourly penman calculation
                HashMap<String, Double> PenmanHourly = HourlyPenmanFunctions.
                        PENMAN(temp, VP.getValue(), rad, LAI.getValue(), WN.getValue(),RNINTC);

                // These keys must match the ones PENMAN puts; a missing key yields null, and
                // unboxing it into a double throws NullPointerException.
                tPTRAN                       = PenmanHourly.get("tPTRAN");
                tPEVAP                       = PenmanHourly.get("tPEVAP");

                // this is "net radiation calculated using the penman of Lintul-5"
                tNETRAD                      = PenmanHourly.get("tNETRAD");

                // Entry h of every output belongs to the same hour as entry h of the inputs.
                PTRANHourly.getValue()[h]=tPTRAN;
                PEVAPHourly.getValue()[h]=tPEVAP;
                // PENMAN returns canopy net radiation already divided by 1e6, so it is in MJ per
                // m² per hour as declared.
                RNCsHourly.getValue()[h]=tNETRAD;

                // PENMAN floors both parts at zero, so the hourly total is never below zero.
                double tETHourly = tPTRAN + tPEVAP;
                PotentialEvapoTranspirationHourly.getValue()[h]=tETHourly;

            }

        }
    }

    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        // The copy goes through createVariables-free construction and gets its variables from
        // aVarMap, so init must still run on it before process.
        return new HourlyPenmanEvapTranDemand(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }

}
