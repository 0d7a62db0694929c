/*
 * Computes hourly reference evapotranspiration (ET0) for 24 hours with FAO-56 helper equations,
 * scales each hourly value by iET0shift, and sums the scaled values into a daily total.
 * createVariables registers the constants, the hourly input arrays and the outputs, which the
 * framework binds to the private fields. init checks the latitude once. process then runs each
 * step and reads CURRENT.DOY to get the day length, which decides whether each hour uses the
 * daylight or the night-time soil heat flux.
 */
package net.briberix.usermodules.heidi.modules;

import java.util.HashMap;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.util.helper.EquationsFAO56;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

public class ReferenceETPMHourly_shifter extends FWSimComponent {

	private FWSimVariable<Double> cAltitude;
	private FWSimVariable<Double> cLatitude;
	private FWSimVariable<Double[]> iT;
	private FWSimVariable<Double[]> iActualVapourPressure;
	private FWSimVariable<Double[]> iNetRadiation;
	private FWSimVariable<Double[]> iWindspeed;
	private FWSimVariable<Double> iET0shift;

	private FWSimVariable<Double[]> ReferenceCropEvapotranspiration;
	private FWSimVariable<Double> ReferenceCropEvapotranspirationDaily;

	/**
	 * Called by clone to build a copy bound to the given variable map.
	 */
	private ReferenceETPMHourly_shifter(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	public ReferenceETPMHourly_shifter() {
	}

	public HashMap<String, FWSimVariable<?>> createVariables() {
		// One 24-entry template is cloned for each array variable, so no two variables share an
		// array. Its entries start as null, so every input must supply all 24 hours before process
		// unboxes them.
		Double[] empty= new Double[24];
		addVariable(FWSimVariable.createSimVariable("cAltitude", "elevation above sea level", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null,null,0.0, this));
		addVariable(FWSimVariable.createSimVariable("cLatitude", "latitude", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree", -90.,90.,0.0, this));

		addVariable(FWSimVariable.createSimVariable("iT", "hourly daily temperature", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null,null,empty.clone(), this));
		addVariable(FWSimVariable.createSimVariable("iActualVapourPressure", "actual vapour pressure", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", null,null,empty.clone(), this));
		addVariable(FWSimVariable.createSimVariable("iNetRadiation", "net radiation", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_hour", null,null,empty.clone(), this));
		addVariable(FWSimVariable.createSimVariable("iWindspeed", "wind speed at 2m height", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null,null,empty.clone(), this));
		// Multiplier limited to 0 to 2 with a default of 1, so by default ET0 is left unchanged.
		addVariable(FWSimVariable.createSimVariable("iET0shift", "fractional amount to increase or decrease hourly ET0 by for CT2.2 study", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.,2.,1., this));


		addVariable(FWSimVariable.createSimVariable("ReferenceCropEvapotranspiration", "hourly reference evapotranspiration (ET0)", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null,null,empty.clone(), this));
		addVariable(FWSimVariable.createSimVariable("ReferenceCropEvapotranspirationDaily", "daily reference evapotranspiration (ET0)", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null,null,0., this));

		return iFieldMap;
	}

	protected void init() {
		// Flags latitudes poleward of ±66.56 degrees, where the day length that drives the
		// daylight test in process may be inaccurate.
		checkCondition(StrictMath.abs(cLatitude.getValue()) > 66.56, "Latitude of " + cLatitude.getValue() + " is beyond polar circle (+/-66.56 degree). Daylength calculations might be inaccurate!");
	}

	protected void process() {
		int J = (Integer) getVariable("CURRENT.DOY").getValue();

		double z = cAltitude.getValue(); //elevation [m]
		double latitude = cLatitude.getValue();
		double phi = EquationsFAO56.DecimalDegreesToRadians(latitude);
		double delta = EquationsFAO56.SolarDeclination(J);
		double omega_s = EquationsFAO56.SunsetHourAngle(phi, delta);
		// Day length is rounded to whole hours and sets the daylight window used for the soil heat
		// flux choice below.
		int N = (int) StrictMath.round(EquationsFAO56.DaylightHours(omega_s));
		double ET_0_daily = 0.;

		for (int h = 0; h < 24; h++) {
			double T = iT.getValue()[h]; //hourly air temperature [degree Celsius]
			double R_n = iNetRadiation.getValue()[h]; //Net radiation [MJ m-2 h-1]
			double u_2 = iWindspeed.getValue()[h]; //Windspeed at 2m height over grass [m s-1]
			double e_a = iActualVapourPressure.getValue()[h]; //hourly mean vapour pressure [kPa]

			double e_0 = EquationsFAO56.SaturationVapourPressureAtTemperature(T);
			double Delta = EquationsFAO56.SlopeOfSaturationVapPressureCurve(T);
			double P = EquationsFAO56.AtmosphericPressure(z);
			double gamma = EquationsFAO56.PsychrometricConstant(P);

			double G;
			// An hour counts as daylight when it lies within N/2 hours of hour 12, with both ends
			// inclusive. With N = 14 this gives hours 5 to 19, which is 15 hours. With N = 13 the
			// bounds are 5.5 and 18.5, so hours 6 to 18 count.
			if (((12. - (N / 2.)) <= h) && (h <= (12. + (N / 2.)))) {
				G = EquationsFAO56.SoilHeatFluxHourlyDaylight(R_n);
			} else {
				G = EquationsFAO56.SoilHeatFluxHourlyNighttime(R_n);
			}

			// Caps e_a at the saturation value e_0, so e_a never exceeds e_0 when it reaches the
			// ET0 equation.
			if (e_a > e_0) {
				if (Logger.isTRACE())Logger.DEBUG("Actual vapour pressure e_a:" + e_a + " is bigger than "
						+ "mean saturated vapour pressure e_s:" + e_0 + ". Setting e_a to e_s.", this);
				e_a = e_0;
			}

			double ET_0 = net.briberix.sim.components.util.helper.EquationsFAO56.ReferenceEvapoTranspirationHourly(R_n, G, T, Delta, gamma, e_0, e_a, u_2);
			// Scaling happens before both the hourly output and the daily sum. With a shift of
			// 1.2, an hour of 0.5 mm becomes 0.6 mm in both.
			ET_0 *= iET0shift.getValue();
			ReferenceCropEvapotranspiration.setArrayValue(h, ET_0, this);
			ET_0_daily += ET_0;
		}
		// Written once, after the hourly array has been filled in place one slot at a time, as the
		// plain sum of the 24 scaled mm/h values.
		ReferenceCropEvapotranspirationDaily.setValue(ET_0_daily, this);
	}

	/**
	 * Returns the registered variables without defining or checking any test values.
	 */
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
		return iFieldMap;
	}

	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		return new ReferenceETPMHourly_shifter(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
	}
}
