/*
 * Simulates a predator and a prey population as a simulation component. createVariables registers
 * the constants, states and rates, and init copies the initial populations into the states. Each
 * process call passes the current [predator, prey] state to ODESolver.solve together with two
 * callbacks: getParamAndInputs for the four coefficients and calculateRates for the derivatives.
 * The pair the solver returns is stored in the rate variables and added once to the states.
 */
package net.briberix.usermodules.gk.learning;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

public class PredatorPreyRKVariant extends FWSimComponent
{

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
	FWSimVariable<Double> sPredator;
	FWSimVariable<Double> sPrey;
	FWSimVariable<Double> rPredatorRate;
	FWSimVariable<Double> rPreyRate;


	public PredatorPreyRKVariant(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap,
									Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)
	{
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	@SuppressWarnings("unused")	
	public PredatorPreyRKVariant()
	{
	}

	/**
	 * Registers every variable and returns iFieldMap; each registered name matches a field above.
	 * The defaults give prey a positive net rate (0.4 - 0.3 = 0.1) and predators a negative one
	 * (0.2 - 0.3 = -0.1).
	 */
	public HashMap<String, FWSimVariable<?>> createVariables() 
	{
		addVariable(FWSimVariable.createSimVariable("cIntegrationMethod", "", FWSimVariable.DATA_TYPE.CHAR, 
				FWSimVariable.CONTENT_TYPE.constant, "Integration methods: one of 'euler', 'midpoint', 'heun2','rk3', 'rk4'",
				null, null, "rk4", this));
		addVariable(FWSimVariable.createSimVariable("cStepsPerDay", "", FWSimVariable.DATA_TYPE.INT, 
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 1, this));
		addVariable(FWSimVariable.createSimVariable("cInitialPrey", "", FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 1.0, this));
		addVariable(FWSimVariable.createSimVariable("cInitialPredator", "", FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 1.0, this));
		addVariable(FWSimVariable.createSimVariable("cBirthRatePrey", "", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 0.4, this));
		addVariable(FWSimVariable.createSimVariable("cBirthRatePredator", "", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 0.2, this));
		addVariable(FWSimVariable.createSimVariable("cDeathRatePrey", "", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 0.3, this));
		addVariable(FWSimVariable.createSimVariable("cDeathRatePredator", "", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 0.3, this));
		addVariable(FWSimVariable.createSimVariable("cMeetFactor", "", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 0.1, this));
		addVariable(FWSimVariable.createSimVariable("cNutritionFactor", "", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 0.2, this));
		addVariable(FWSimVariable.createSimVariable("cDamageFactor", "", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 0.15, this));
		// The states hold 0.0 until init copies the initial populations into them.
		addVariable(FWSimVariable.createSimVariable("sPredator", "", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.state, "",
				null, null, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("sPrey", "", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.state, "",
				null, null, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("rPredatorRate", "", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.rate, "",
				null, null, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("rPreyRate", "", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.rate, "",
				null, null, 0.0, this));
		
		return iFieldMap;
	}

	/**
	 * Must run before the first process call; with both states still at 0.0, calculateRates yields
	 * zero for both species.
	 */
	protected void init()
	{
		sPrey.setValue((Double) cInitialPrey.getValue(),this);
		sPredator.setValue((Double) cInitialPredator.getValue(),this);
	}


/**
	 * Returns the parameters (net growth rates of predator and prey and their interaction factors)
	 * as a 1D array to be used in the ODE solver routine.
	 * 
	 * @return An array containing the parameters.
	 */
	protected double[] getParamAndInputs(double t, double[] s) {

		// The order is fixed by calculateRates: net predator rate, net prey rate, meet times
		// nutrition, and negated meet times damage. With the defaults these are -0.1, 0.1, 0.02
		// and -0.015. t and s are ignored, so the values stay constant within a day.
		return new double[]{(Double) cBirthRatePredator.getValue() - (Double) cDeathRatePredator.getValue(),
				(Double) cBirthRatePrey.getValue() - (Double) cDeathRatePrey.getValue(),
				(Double) cMeetFactor.getValue() * (Double) cNutritionFactor.getValue(),
				-(Double) cMeetFactor.getValue() * (Double) cDamageFactor.getValue()};
	}

	/**
	 * Index 0 is predator and index 1 is prey, in both state and the result. With the defaults and
	 * both populations at 1.0, the predator rate is -0.1 + 0.02 = -0.08 and the prey rate is 0.1 -
	 * 0.015 = 0.085.
	 */
	protected double[] calculateRates(double t, double[] state, double[] params) {

		double sPred = state[0];
		double sPrey = state[1];
		double aPred = params[0];
		double aPrey = params[1];
		double bPred = params[2];
		double bPrey = params[3];	
		
        // Compute rates (rPredator and rPrey)
		RateFunctions.PredatorPreyResult result = RateFunctions.PredatorPrey2(
		sPred, sPrey, aPred, aPrey, bPred, bPrey);
		
		// Sized from state, but only the first two entries are filled.
		double[] rate = new double[state.length];
		rate[0] = result.rPredator();
		rate[1] = result.rPrey();
		return rate;
	}

	protected void process() 
	{
		// The day of year is cast to int and then widened, so the start time is always a whole
		// day.
		double time = (int) getVariable("CURRENT.DOY").getValue();
		// The order must match calculateRates: predator first, prey second.
		double[] states = {(double) sPredator.getValue(), (double) sPrey.getValue()};

		double[] rates_daily = net.briberix.usermodules.gk.learning.ODESolver.solve(
			(String) (cIntegrationMethod.getValue()),
			(int) (cStepsPerDay.getValue()),
			time,
			states,
			(t, s, p) -> this.calculateRates(t, s, p),
			(t, s) -> this.getParamAndInputs(t, s)
			);
		
		// The rates are stored first because the state updates below read them back from these
		// variables.
		rPredatorRate.setValue(rates_daily[0], this);
		rPreyRate.setValue(rates_daily[1], this);
		
		// Each state adds only its own rate, so swapping these two updates changes nothing.
		sPrey.setValue(((double) sPrey.getValue() + (double) rPreyRate.getValue()), this);
		sPredator.setValue(((double) sPredator.getValue() + (double) rPredatorRate.getValue()), this);
	}


	/**
	 * Returns the field map without defining or checking any test values.
	 */
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck)
	{

		return iFieldMap;
	}

	protected FWSimComponent clone(FWSimVarMap aVarMap)
	{
		// Builds a copy bound to aVarMap, passing this instance's name, field map, input map,
		// element and order number.
		return new PredatorPreyRKVariant( iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
	}

}
