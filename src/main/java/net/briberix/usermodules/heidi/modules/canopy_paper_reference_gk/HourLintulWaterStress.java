/*
 * Derives an hourly transpiration reduction factor from actual and potential transpiration, scaled
 * by a drought-tolerance constant and capped at 1. init binds the two input arrays and the
 * constant, and gives the output its own array of 24 zeros. process then overwrites all 24 entries
 * of that array in place on each call.
 */
package net.briberix.usermodules.heidi.modules.canopy_paper_reference_gk;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

// This routine calculates the water stress factor as a hourly value

public class HourLintulWaterStress extends FWSimComponent
{
    private FWSimVariable<Double>            DroughtTolerance;
    private FWSimVariable<Double[]>          PTRANHourly;
    private FWSimVariable<Double[]>          TRANHourly;
    private FWSimVariable<Double[]>          TRANRFHourly;

    /**
     * Private, so new instances bound to another variable map come only from clone.
     */
    private HourLintulWaterStress(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap,   int aOrderNumber)
    {
        super(aName,
                aFieldMap,
                aInputMap,
                aSimComponentElement,
                aVarMap,
                aOrderNumber);
    }

    public HourLintulWaterStress() {
}

    @Override
    public HashMap<String, FWSimVariable<?>> createVariables()
    {

        addVariable(FWSimVariable.createSimVariable("cDroughtTolerance"       , "Tolerance of plant for drought"                   , DATA_TYPE.DOUBLE     , CONTENT_TYPE.constant	, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 1.0, this));
        addVariable(FWSimVariable.createSimVariable("iActTranspirationHourly" , "Actual Transpiration"                             , DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input	    , "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("iPotTranspirationHourly" , "Potential Transpiration"                          , DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input	    , "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("TRANRFHourly"            , "Transpiration reduction factor"                           , DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out        , "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, this));


        return iFieldMap;
    }


    @Override
    protected void init()
    {
        Double[] zeroarray = new Double[24];
        for (int i = 0; i<24; i++) zeroarray[i] = 0.0;

        DroughtTolerance = (FWSimVariable<Double>) getVariable("cDroughtTolerance");

        TRANHourly         = (FWSimVariable<Double[]>) getVariable("iActTranspirationHourly");
        PTRANHourly        = (FWSimVariable<Double[]>) getVariable("iPotTranspirationHourly");
        TRANRFHourly         = (FWSimVariable<Double[]>) getVariable("TRANRFHourly");
        TRANRFHourly.setValue((Double[])zeroarray.clone(), this);

    }


    @Override
    protected void process()
    {
        double DAY = (Integer)getVariable("CURRENT.DOY").getValue();
        double tranHrly;
        double ptranHrly;
        double tTranRF;

        // Each hour is handled on its own; no value carries over from one hour to the next.
        for (int hour = 0; hour<24; hour++)
        {
            tranHrly          = ((Double[])TRANHourly.getValue())[hour];
            ptranHrly         = ((Double[])PTRANHourly.getValue())[hour];
            // Factor = min(1, actual / potential / tolerance). Example: actual 0.3, potential 0.5
            // and tolerance 0.8 give 0.6 / 0.8 = 0.75. With the default tolerance of 1.0 the
            // factor is the plain ratio, and a smaller tolerance pushes it toward 1. Hours with no
            // positive potential demand get 1, which also avoids dividing by zero.
            tTranRF     = ptranHrly > 0 ? StrictMath.min(1,(tranHrly/ptranHrly * 1 / ((Double)DroughtTolerance.getValue()))):     1;
            ((Double[])TRANRFHourly.getValue())[hour]   = tTranRF;
        }
    }


    /**
     * Defines no test data and returns the declared variables unchanged.
     */
    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck)
    {
        return iFieldMap;
    }

    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap)
    {
        // The copy shares the field and input maps but reads and writes the variables of the given
        // map.
        return new HourLintulWaterStress(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }



}
