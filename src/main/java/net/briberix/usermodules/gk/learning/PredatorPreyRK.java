/*
 * Simulates two coupled populations, predator and prey, with one call to process per simulated
 * day. init seeds both states from their initial values. process packs the current states into an
 * array ordered predator then prey, and hands ODESolver the method name, the steps per day, the
 * day number and calculateRates as the derivative callback; it then stores the returned values as
 * rate variables and adds them to the states. calculateRates maps the named results of
 * RateFunctions.PredatorPrey back onto the same indices, so index 0 must stay predator and index 1
 * prey throughout.
 */
package net.briberix.usermodules.gk.learning;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 * Predator-prey model, integrated per day by ODESolver with a selectable method
 */
public class PredatorPreyRK extends FWSimComponent {

    /* Config variables */
    FWSimVariable<String> cIntegrationMethod;

    FWSimVariable<Integer> cStepsPerDay;
    FWSimVariable<Double> cInitialPrey;
    FWSimVariable<Double> cInitialPredator;
    FWSimVariable<Double> cBirthRatePrey;
    FWSimVariable<Double> cBirthRatePredator;
    FWSimVariable<Double> cDeathRatePrey;
    FWSimVariable<Double> cDeathRatePredator;
    FWSimVariable<Double> cMeetFactor;
    FWSimVariable<Double> cNutritionFactor;
    FWSimVariable<Double> cDamageFactor;

    /* State variables */
    FWSimVariable<Double> sPredator;
    FWSimVariable<Double> sPrey;

    /* Rate variables */
    FWSimVariable<Double> rPredatorRate;
    FWSimVariable<Double> rPreyRate;

    public PredatorPreyRK(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, org.jdom2.Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    public PredatorPreyRK() {
        super();
    }

    /**
     * Registers every config, state and rate variable with its default. With the defaults the
     * derived coefficients are: predator net rate 0.2 - 0.3 = -0.1, prey net rate 0.4 - 0.3 = 0.1,
     * predator gain 0.1 * 0.2 = 0.02 and prey loss -(0.1 * 0.15) = -0.015.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public HashMap<String, FWSimVariable<?>> createVariables() {
        /* Config variables */
        addVariable(FWSimVariable.createSimVariable("cIntegrationMethod", "", FWSimVariable.DATA_TYPE.CHAR, FWSimVariable.CONTENT_TYPE.constant, "Integration methods: one of 'euler', 'midpoint', 'heun2','rk3', 'rk4'", null, null, "rk4", this));
        addVariable(FWSimVariable.createSimVariable("cStepsPerDay", "", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 1, this));
        addVariable(FWSimVariable.createSimVariable("cInitialPrey", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 1.0, this));
        addVariable(FWSimVariable.createSimVariable("cInitialPredator", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 1.0, this));
        addVariable(FWSimVariable.createSimVariable("cBirthRatePrey", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.4, this));
        addVariable(FWSimVariable.createSimVariable("cBirthRatePredator", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.2, this));
        addVariable(FWSimVariable.createSimVariable("cDeathRatePrey", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.3, this));
        addVariable(FWSimVariable.createSimVariable("cDeathRatePredator", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.3, this));
        addVariable(FWSimVariable.createSimVariable("cMeetFactor", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.1, this));
        addVariable(FWSimVariable.createSimVariable("cNutritionFactor", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.2, this));
        addVariable(FWSimVariable.createSimVariable("cDamageFactor", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.15, this));
        /***** State variables *****/
        addVariable(FWSimVariable.createSimVariable("sPredator", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "", null, null, 0., this));
        addVariable(FWSimVariable.createSimVariable("sPrey", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "", null, null, 0., this));
        /***** Rate variables *****/
        addVariable(FWSimVariable.createSimVariable("rPredatorRate", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, "", null, null, 0., this));
        addVariable(FWSimVariable.createSimVariable("rPreyRate", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, "", null, null, 0., this));

        return iFieldMap;
    }

    /**
     * Copies the initial populations into the states; without this both states keep their
     * registered default of 0.
     */
    protected void init() {
        this.sPrey.setValue(this.cInitialPrey.getValue(), this);
        this.sPredator.setValue(this.cInitialPredator.getValue(), this);
    }

    /**
     * Ignores t and s and returns the coefficients in the order calculateRates passes them on:
     * predator net rate, prey net rate, predator gain per meeting and the negated prey loss per
     * meeting, which is {-0.1, 0.1, 0.02, -0.015} with the defaults.
     */
    protected double[] getParamAndInputs(double t, double[] s) {

        return new double[]{cBirthRatePredator.getValue() - cDeathRatePredator.getValue(), cBirthRatePrey.getValue() - cDeathRatePrey.getValue(),
            cMeetFactor.getValue() * cNutritionFactor.getValue(), -cMeetFactor.getValue() * cDamageFactor.getValue()};
    }

    protected double[] calculateRates(double t, double[] state) {
        double[] params = getParamAndInputs(t, state);

        // function call for a rate function
        HashMap<String, Double> result = RateFunctions.PredatorPrey(state[0], state[1], params[0], params[1], params[2], params[3]);

        // Sized like the state array, but only indices 0 and 1 are filled; if a key were absent
        // from result, unboxing it below would throw a NullPointerException.
        double[] rate = new double[state.length];
        // need to be in the right order according to the state!!
        rate[0] = result.get("rPredator");
        rate[1] = result.get("rPrey");

        return rate;
    }

    protected void process() {

        // The day of year is truncated to an int and widened back, so any fraction is dropped
        // before it becomes the start time.
        double time = ((int) getVariable("CURRENT.DOY").getValue());
        double[] states = {sPredator.getValue(), sPrey.getValue()};
        // The returned array is treated as the change over the whole day, in predator then prey
        // order, since the store step below adds it straight onto the states.
        double[] rates_daily = ODESolver.solve(cIntegrationMethod.getValue(), cStepsPerDay.getValue(), time, states, (t, s) -> calculateRates(t, s));

        /* STORE variables */
        this.rPredatorRate.setValue(rates_daily[0], this);
        this.rPreyRate.setValue(rates_daily[1], this);
        // Each state is advanced by the rate value just stored, so the rates must be set before
        // these two lines.
        this.sPrey.setValue(this.sPrey.getValue() + this.rPreyRate.getValue(), this);
        this.sPredator.setValue(this.sPredator.getValue() + this.rPredatorRate.getValue(), this);

    }

    /**
     * Returns the field map unchanged and ignores both arguments.
     */
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    /**
     * The copy shares name, field map, input map, element and order number but is bound to the
     * given variable map.
     */
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        return new PredatorPreyRK(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }

}
