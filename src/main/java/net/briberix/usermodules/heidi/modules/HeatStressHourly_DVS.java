/*
 * Cuts the storage organ yield for heat around flowering. While the development stage iDVS lies in
 * [cStartDVS, cEndDVS), process takes hours 9 to 16 of the hourly canopy temperature array, sums
 * the degrees above cTCritical into a cumulative degree-hour total, and turns that total into a
 * reduction factor. The factor multiplies iYield into HSAdjustedYield on every step, so it is 1
 * before the window and keeps its last value after the window. Two boolean flags record whether
 * the window has started and ended, so the start and end stage and day of year are each set once.
 * A stage of zero or less resets all state through reset, which repeats init.
 */
package net.briberix.usermodules.heidi.modules;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 * Reduces the storage organ yield by the degree-hours above a critical
 * temperature accumulated between cStartDVS and cEndDVS.
 */
public class HeatStressHourly_DVS extends FWSimComponent {

    /**
     * Parameters read by process: the threshold temperature, the window bounds on the development
     * scale and the reduction per degree-hour.
     */
    FWSimVariable<Double> cTCritical;
    FWSimVariable<Double> cStartDVS;
    FWSimVariable<Double> cEndDVS;
    FWSimVariable<Double> cDVS_flower;
    FWSimVariable<Double> cReductionPerDHAboveTempCritical;
    FWSimVariable<Double> iDVS;

    /**
     * Hourly temperatures indexed by hour of day; process reads indexes 9 through 16, so the array
     * needs at least 17 entries.
     */
    FWSimVariable<Double[]> Tinput;

    FWSimVariable<Double> iYield;
    /**
     * Stage of the last day spent inside the window; it becomes FinalHSDVS when the window closes.
     */
    FWSimVariable<Double> DVSprevDay;
    /**
     * Running degree-hour total over the whole window; only init or reset sets it back to zero.
     */
    FWSimVariable<Double> sCumulativeDHAboveTempCritical;
    FWSimVariable<Double> sHSRedFactor;
    /**
     * Degrees above threshold for the current hour only, overwritten on each pass of the hourly
     * loop.
     */
    FWSimVariable<Double> rDailyDHAboveTempCritical;
    FWSimVariable<Double> HSAdjustedYield;
    FWSimVariable<Double> StartHSDVS;
    FWSimVariable<Double> FinalHSDVS;
    FWSimVariable<Integer> HSPeriodStartDOY;
    FWSimVariable<Integer> HSPeriodEndDOY;
    FWSimVariable<Integer> NumHoursWithHS;
    /**
     * sHSPeriodNotStarted goes false on the first in-window day, and sHSPeriodNotEnded goes false
     * on the first day with iDVS at or past cEndDVS; both return to true only through init or
     * reset.
     */
    boolean sHSPeriodNotEnded;
    boolean sHSPeriodNotStarted;

    /**
     * Binds a component to the given name, maps, element, variable map and order; clone uses it to
     * make a copy for another variable map.
     */
    public HeatStressHourly_DVS(String aName,
            HashMap<String, FWSimVariable<?>> aFieldMap,
            HashMap<String, String> aInputMap,
            Element aSimComponentElement,
            FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName,
                aFieldMap,
                aInputMap,
                aSimComponentElement,
                aVarMap, aOrderNumber);
    }

    public HeatStressHourly_DVS() {
    }

    /**
     * Declares every constant, input, state and output variable with its unit and default, then
     * returns the component's field map. The constants default to a 32 C threshold, a window from
     * 0.75 to 1.25 on the stage scale, and a reduction of 0.05 per degree-hour.
     */
    public HashMap<String, FWSimVariable<?>> createVariables() {
        addVariable(FWSimVariable.createSimVariable(
                "cTCritical", "Temperature at which reduction in final yield occurs due to kernel abortion",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "C", null, null, 32.0, this));
        addVariable(FWSimVariable.createSimVariable(
                "cStartDVS", "Start of sensitive period for kernel abortion relative to anthesis",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "C days", null, null,
                0.75, this));
        addVariable(FWSimVariable.createSimVariable(
                "cEndDVS", "End of sensitive period for kernel abortion relative to anthesis",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "C day", null, null,
                1.25, this));
        addVariable(FWSimVariable.createSimVariable(
                "cDVS_flower", "Cultivar specific temperature sum to reach anthesis",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "C day", null, null,
                1., this));
        addVariable(FWSimVariable.createSimVariable(
                "cReductionPerDHAboveTempCritical", "reduction in kernel number/ yield per degree-hour above a threshold temp",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "one", null, null,
                0.05, this));
        addVariable(FWSimVariable.createSimVariable(
                "iDVS", "current crop development stage",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "one", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "iYield", "storage organ yield",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "DVSprevDay", "temperature sum from previous day",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "C day", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "iTinput", "estimated canopy temperature",
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input, "C", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "sCumulativeDHAboveTempCritical", "cumulative degree-hours around flowering above cTCritical",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "C day", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "sHSRedFactor", "yield reduction factor due to cumulative high temperatures above CTCritical",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "one", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "rDailyDHAboveTempCritical", "todays increment in degree-hours above cTCritical",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "C day", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "HSAdjustedYield", "yield of storage organs adjusted for high temperatures around flowering",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "g m-2", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "StartHSDVS", "Temperature sum at which determination of grain reduction due to heat stress started",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "FinalHSDVS", "Temperature sum at which determination of grain reduction due to heat stress ended",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "HSPeriodStartDOY", "DOY when determination of grain reduction due to heat stress started",
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, "", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "HSPeriodEndDOY", "DOY when determination of grain reduction due to heat stress ended",
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, "", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "NumHoursWithHS", "Count of hours when temperature exceeded cTCritical",
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, "", null, null, null, this));

        return iFieldMap;
    }

    /**
     * Starts with no accumulated heat and a factor of 1, so yield passes through unchanged; both
     * day-of-year markers start at -1, meaning not yet set, and both window flags start true.
     */
    protected void init() {

        DVSprevDay.setValue(0.0, this);
        sCumulativeDHAboveTempCritical.setValue(0.0, this);
        sHSRedFactor.setValue(1.0, this);
        rDailyDHAboveTempCritical.setValue(0.0, this);
        StartHSDVS.setValue(0.0, this);
        FinalHSDVS.setValue(0.0, this);
        HSPeriodStartDOY.setValue(-1, this);
        HSPeriodEndDOY.setValue(-1, this);
        NumHoursWithHS.setValue(0, this);
        sHSPeriodNotEnded = true;
        sHSPeriodNotStarted = true;
    }

    protected void process() {
        int hour = 0;

        //if the development stage is zero or below, the crop has been reset, so reset the state vars.
        if ((Double) iDVS.getValue() <= 0) {
            // Reset sets both flags back to true, so the window can open again when the next
            // crop's stage climbs past cStartDVS.
            reset();
        }

        // Once sHSPeriodNotEnded is false, later days fall to the outer else branch even if iDVS
        // lies inside the window again, until a reset.
        if ((Double) iDVS.getValue() >= (Double) cStartDVS.getValue() && sHSPeriodNotEnded == true) {
            // The upper bound is exclusive: a day with iDVS equal to cEndDVS closes the window
            // instead of adding heat.
            if (!((Double) iDVS.getValue() >= (Double) cEndDVS.getValue())) {
                // Records the stage and day of year of the first in-window day, once per window.
                if (sHSPeriodNotStarted == true) {
                    sHSPeriodNotStarted = false;

                    StartHSDVS.setValue((Double) iDVS.getValue(), this);
                    HSPeriodStartDOY.setValue((Integer) getVariable("CURRENT.DOY").getValue(), this);
                }
                
                // Kept so that the closing day can report the last stage inside the window rather
                // than the stage that ended it.
                DVSprevDay.setValue((Double) iDVS.getValue(), this);
                //loop over hours 9 to 16, calculate degreehours above tcritical, then add to cumulative.

                for (hour = 9; hour < 17; hour++) {

                    // Example with cTCritical 32: a 34.5 C hour gives 2.5 degree-hours, and a 30 C
                    // hour gives -2, which is clamped to 0 below.
                    rDailyDHAboveTempCritical.setValue(((Double[]) Tinput.getValue())[hour] - (Double) cTCritical.getValue(), this);
                    
                    //If degree hours of this hour are negative (i.e. temperature below threshold), set them to zero.
                    if ((Double) rDailyDHAboveTempCritical.getValue() < 0.0) {
                        rDailyDHAboveTempCritical.setValue(0.0, this);
                    } else {
                        // An hour exactly at cTCritical counts as a heat-stress hour but adds zero
                        // degree-hours.
                        NumHoursWithHS.setValue((Integer) NumHoursWithHS.getValue() + 1, this);
                    }
                    sCumulativeDHAboveTempCritical.setValue((Double) sCumulativeDHAboveTempCritical.getValue() + (Double) rDailyDHAboveTempCritical.getValue(), this);
                }

                // The factor falls linearly with the total for the whole window so far, not just
                // today: at 0.05 per degree-hour, 4 degree-hours give 1 - 0.2 = 0.8, and 20 or
                // more give 0 after the clamp below.
                sHSRedFactor.setValue(1 - (Double) cReductionPerDHAboveTempCritical.getValue() * (Double) sCumulativeDHAboveTempCritical.getValue(), this);
                if ((Double) sHSRedFactor.getValue() < 0) {
                    sHSRedFactor.setValue(0.0, this);
                }

            } else {
                // No heat is added on the closing day. HSPeriodEndDOY takes the previous day of
                // year, matching FinalHSDVS, which holds the last in-window stage.
                sHSPeriodNotEnded = false;
                FinalHSDVS.setValue((Double) DVSprevDay.getValue(), this);
                HSPeriodEndDOY.setValue(((Integer) getVariable("CURRENT.DOY").getValue() - 1), this);
            }

        } else {
            // Outside the window the output first takes the raw yield, or 0 when iYield is not
            // bound.
            if(iYield != null) {
                HSAdjustedYield.setValue((Double) iYield.getValue(), this);
            } else {
                HSAdjustedYield.setValue(0.0, this);
            }            
        }

        // Applied on every step: before the window the factor is 1 and the output equals iYield,
        // and after the window the output keeps the last factor reached.
        HSAdjustedYield.setValue((Double) sHSRedFactor.getValue() * (Double) iYield.getValue(), this);
    }

    //reset state variables
    protected void reset() {
        DVSprevDay.setValue(0.0, this);
        sCumulativeDHAboveTempCritical.setValue(0.0, this);
        sHSRedFactor.setValue(1.0, this);
        rDailyDHAboveTempCritical.setValue(0.0, this);
        StartHSDVS.setValue(0.0, this);
        FinalHSDVS.setValue(0.0, this);
        HSPeriodStartDOY.setValue(-1, this);
        HSPeriodEndDOY.setValue(-1, this);
        NumHoursWithHS.setValue(0, this);

        sHSPeriodNotEnded = true;
        sHSPeriodNotStarted = true;
    }

    /**
     * Defines no test values and returns the field map unchanged.
     */
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    /**
     * Passes this instance's name, field map, input map, element and order number, together with
     * the new variable map, to the binding constructor.
     */
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        return new HeatStressHourly_DVS(iName, iFieldMap, iInputMap, iSimComponentElement,
                aVarMap, iOrderNumber);
    }
}
