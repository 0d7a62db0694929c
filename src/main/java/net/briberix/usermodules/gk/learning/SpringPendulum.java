/*
 * Simulates a mass on a spring with one forward step of size one per process call. init sets
 * distortion and velocity from the initial constants. Each process call then computes both rates
 * from the current states and adds them to those states. The formulas are written inline rather
 * than taken from RateFunctions, and there is no choice of method or steps per day.
 */
package net.briberix.usermodules.gk.learning;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

public class SpringPendulum extends FWSimComponent
{

	FWSimVariable<Double> cInitialDistortion;
	FWSimVariable<Double> cInitialVelocity;
	FWSimVariable<Double> cMass;
	FWSimVariable<Double> cSpringConstant;
	FWSimVariable<Double> sVelocity;
	FWSimVariable<Double> sDistortion;
	FWSimVariable<Double> rVelocityRate;
	FWSimVariable<Double> rDistortionRate;

	public SpringPendulum(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap,
									Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)
	{
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	@SuppressWarnings("unused")	
	public SpringPendulum()
	{
	}

	/**
	 * Registers the constants, two states and two rates, and returns iFieldMap. The states hold
	 * 0.0 until init runs.
	 */
	public HashMap<String, FWSimVariable<?>> createVariables() 
	{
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
		return iFieldMap;
	}

	protected void init()
	{
		sDistortion.setValue((double) cInitialDistortion.getValue(),this);
		sVelocity.setValue((double) cInitialVelocity.getValue(),this);
	}

	protected void process() 
	{
		
        // Compute rates (rVelocity and rDistortion)
		rDistortionRate.setValue((double) sVelocity.getValue(), this);
		// Both rates must be computed before either state changes; moving the distortion update
		// above this line would make the velocity use the new distortion. With distortion 1,
		// velocity 0, spring constant 0.3 and mass 5, rDistortionRate is 0 and rVelocityRate is
		// -0.06.
		rVelocityRate.setValue(-((double) sDistortion.getValue()) * (double) cSpringConstant.getValue()/(double) cMass.getValue(), this);

		
        // Set the actual state 
		sDistortion.setValue(((double) sDistortion.getValue() + (double) rDistortionRate.getValue()), this);
		// Continuing the example, the first call ends at distortion 1.0 and velocity -0.06. The
		// second call adds -0.06 to each, giving 0.94 and -0.12.
		sVelocity.setValue(((double) sVelocity.getValue() + (double) rVelocityRate.getValue()), this);
		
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
		return new SpringPendulum( iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
	}

}
