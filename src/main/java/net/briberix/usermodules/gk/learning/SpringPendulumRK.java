/*
 * Simulates the same mass-on-spring system, handing each day's step to ODESolver.solve with a
 * chosen method and number of steps per day. process packs [distortion, velocity] and [mass,
 * spring constant] arrays and passes calculateRates as the derivative callback. It adds the
 * returned pair to the states, then recomputes SystemEnergy from the new states. calculateRates
 * delegates to RateFunctions.SpringPendulum and unpacks its map by key.
 */
package net.briberix.usermodules.gk.learning;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

public class SpringPendulumRK extends FWSimComponent
{

	FWSimVariable<String> cIntegrationMethod;
	FWSimVariable<Integer> cStepsPerDay;
	FWSimVariable<Double> cInitialDistortion;
	FWSimVariable<Double> cInitialVelocity;
	FWSimVariable<Double> cMass;
	FWSimVariable<Double> cSpringConstant;
	FWSimVariable<Double> sVelocity;
	FWSimVariable<Double> sDistortion;
	FWSimVariable<Double> rVelocityRate;
	FWSimVariable<Double> rDistortionRate;
	/**
	 * Output holding 0.5 × (mass × velocity² + spring constant × distortion²), set in init and
	 * after each process call.
	 */
	FWSimVariable<Double> SystemEnergy;


	public SpringPendulumRK(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap,
									Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)
	{
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	@SuppressWarnings("unused")	
	public SpringPendulumRK()
	{
	}

	public HashMap<String, FWSimVariable<?>> createVariables() 
	{
		addVariable(FWSimVariable.createSimVariable("cIntegrationMethod", "", FWSimVariable.DATA_TYPE.CHAR, 
				FWSimVariable.CONTENT_TYPE.constant, "Integration methods: one of 'euler', 'midpoint', 'heun2','rk3', 'rk4'",
				null, null, "rk4", this));
		addVariable(FWSimVariable.createSimVariable("cStepsPerDay", "", FWSimVariable.DATA_TYPE.INT, 
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 1, this));
		addVariable(FWSimVariable.createSimVariable("cInitialDistortion", "", FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 1.0, this));
		addVariable(FWSimVariable.createSimVariable("cInitialVelocity", "", FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("cMass", "", FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 5.0, this));
		addVariable(FWSimVariable.createSimVariable("cSpringConstant", "", FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.constant, "",
				null, null, 0.3, this));
		addVariable(FWSimVariable.createSimVariable("sVelocity", "", FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.state, "",
				null, null, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("sDistortion", "", FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.state, "",
				null, null, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("rVelocityRate", "", FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.rate, "",
				null, null, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("rDistortionRate", "", FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.rate, "",
				null, null, 0.0, this));
		// Registered with a null default, so it has no value until init sets it.
		addVariable(FWSimVariable.createSimVariable("SystemEnergy", "", FWSimVariable.DATA_TYPE.DOUBLE, 
				FWSimVariable.CONTENT_TYPE.out, "",
				null, null, null, this));
		
		return iFieldMap;
	}

	protected void init()
	{
		sDistortion.setValue((double) cInitialDistortion.getValue(),this);
		sVelocity.setValue((double) cInitialVelocity.getValue(),this);
		// Must follow the two state assignments because it reads them back. With the defaults this
		// gives 0.5 × (5 × 0 + 0.3 × 1) = 0.15.
		SystemEnergy.setValue(0.5*(((double) cMass.getValue()) * ((double) sVelocity.getValue()) * ((double) sVelocity.getValue()) + ((double) cSpringConstant.getValue()) * ((double) sDistortion.getValue())* ((double) sDistortion.getValue())),this);
	}


	/**
	 * params[0] is mass and params[1] is the spring constant, as packed in process.
	 * RateFunctions.SpringPendulum takes the spring constant before mass, so the call below
	 * reorders them. time is unused. With distortion 1 and velocity 0, the rates are [0, -0.06].
	 */
	protected double[] calculateRates(double time, double[] states, double[] params) {
		
		double mass = params[0];
		double springconstant = params[1];
		
		double[] rates = new double[states.length];
		// A missing or misspelled key would return null and throw when unboxed into the double
		// array.
		HashMap<String, Double> result=RateFunctions.SpringPendulum(states[0],states[1], springconstant, mass);
		rates[0] = result.get("rDistortion");
		rates[1] = result.get("rVelocity");
		return rates;
		}
	
	
	protected void process() 
	{
		// The day of year is cast to int, then widened to the solver's start time.
		double time = (int) getVariable("CURRENT.DOY").getValue();
		double[] states = {(double) sDistortion.getValue(), (double) sVelocity.getValue()};
		// Read once per process call; the order must match what calculateRates expects.
		double[] params = {(double) cMass.getValue(), (double) cSpringConstant.getValue()};

		double[] rates_daily = net.briberix.usermodules.gk.learning.ODESolver.solve(
			(String) (cIntegrationMethod.getValue()),
			(int) (cStepsPerDay.getValue()),
			time,
			states,
			params,
			(t, s, p) -> this.calculateRates(t, s, p)
			);
		
		// The rates are written first because the state updates below read them back.
		rDistortionRate.setValue(rates_daily[0], this);
		rVelocityRate.setValue(rates_daily[1], this);
		
		sDistortion.setValue(((double) sDistortion.getValue() + (double) rDistortionRate.getValue()), this);
		sVelocity.setValue(((double) sVelocity.getValue() + (double) rVelocityRate.getValue()), this);
		// Recomputed after both states change, so it reports the end-of-day energy. For this
		// undamped system an exact solution keeps it constant, so the change across days shows the
		// drift of the chosen method.
		SystemEnergy.setValue(0.5*(((double) cMass.getValue()) * ((double) sVelocity.getValue()) * ((double) sVelocity.getValue()) + ((double) cSpringConstant.getValue()) * ((double) sDistortion.getValue())* ((double) sDistortion.getValue())),this);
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
		return new SpringPendulumRK( iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
	}

}
