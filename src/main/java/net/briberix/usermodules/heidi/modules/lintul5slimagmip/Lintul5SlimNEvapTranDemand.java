/*
 * Splits a daily water demand into potential crop transpiration and potential soil evaporation for
 * one simulation step. createVariables registers constants, inputs and outputs by name, init binds
 * the fields to those same names, and process reads the bound inputs and writes the outputs on
 * each call, so init must run before process. The constant cUseEvapotranspiration picks the mode:
 * either split the reference evapotranspiration by canopy light interception, or compute both
 * parts with Functions.PENMAN from weather inputs. In both modes PotentialEvapoTranspiration is
 * written last as the sum of the two parts.
 */
package net.briberix.usermodules.heidi.modules.lintul5slimagmip;

import java.util.HashMap;

import net.briberix.core.logging.Logger;
import net.briberix.sim.exceptions.SimValueOutOfRangeException;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.usermodules.legacyfunctions.Functions;

import org.jdom2.Element;

public class Lintul5SlimNEvapTranDemand extends FWSimComponent {
	/**
	 * Coefficient multiplied by LAI in the interception exponent exp(-K*LAI); bounded 0 to 20,
	 * default 0.6.
	 */
	private FWSimVariable<Double> K;
	/**
	 * Selects the branch in process: true splits the reference value, false uses PENMAN.
	 */
	private FWSimVariable<Boolean> useEvapotranspiration;
	private FWSimVariable<Double> PartitioningCalibration;
	
	private FWSimVariable<Double> RDD;
	private FWSimVariable<Double> RAIN;
	private FWSimVariable<Double> VP;
	private FWSimVariable<Double> WN;
	private FWSimVariable<Double> DAVTMP;
	private FWSimVariable<Double> REFET;
	private FWSimVariable<Double> LAI;
	private FWSimVariable<Double> PEVAP;
	private FWSimVariable<Double> PTRAN;
	/**
	 * Intercepted light fraction, written only in the partitioning branch, so in the PENMAN branch
	 * it keeps whatever value it held before.
	 */
	private FWSimVariable<Double> FRAC;
	private FWSimVariable<Double> EvapoTranspiration;

	
	/**************************************************
	 * Constructor
	 **************************************************/
	private Lintul5SlimNEvapTranDemand(String aName,
			HashMap<String, FWSimVariable<?>> aFieldMap,
			HashMap<String, String> aInputMap, Element aSimComponentElement,
			FWSimVarMap aVarMap, int aOrderNumber) {
		// Used only by clone to build a copy bound to another variable map.
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap,
				aOrderNumber);
	}

	public Lintul5SlimNEvapTranDemand() {
		super();
	}

	/**************************************************
	 * createVariables
	 **************************************************/
	@Override
	public HashMap<String, FWSimVariable<?>> createVariables() {
		// Const
		addVariable(FWSimVariable.createSimVariable("cK", "",
				FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", 0., 20., 0.6,
				this));
		
		// Default true, so unless configured otherwise the partitioning branch runs.
		addVariable(FWSimVariable.createSimVariable("cUseEvapotranspiration", "Use of Evaporation and Transpiration ",
				FWSimVariable.DATA_TYPE.BOOLEAN,
				FWSimVariable.CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, true,
				this));
		
		// Scales the intercepted fraction before it is capped at 1.0 in process; bounded 0 to 1.2,
		// default 1.0.
		addVariable(FWSimVariable.createSimVariable("cPartitioningCalibration", "Fudge factor for partitioning ET to soil evap and crop trans",
				FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", 0., 1.2, 1.0,
				this));

		// Input
		addVariable(FWSimVariable.createSimVariable("iRadiation", "Daily Radiation",
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre", 0., null, null, this));

		// Precipitation is read only in the PENMAN branch, where it feeds the rain interception
		// term.
		addVariable(FWSimVariable.createSimVariable("iPrecipitation",
				"Daily Precipitation ", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0., 20., null, this));

		addVariable(FWSimVariable.createSimVariable("iVapourpressure",
				"Daily Vapour Pressure", FWSimVariable.DATA_TYPE.DOUBLE,
				FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", 0., 20., null, this));

		addVariable(FWSimVariable.createSimVariable("iWindspeed", "Wind Speed",
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", 0., 20., null, this));

		addVariable(FWSimVariable.createSimVariable("iMeantemp", "Mean temperature",
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null, null, null, this));

		addVariable(FWSimVariable.createSimVariable("iLAI", "Leaf Area Index",
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", 0., 20., null,
				this));
		
		// Read only in the partitioning branch; it is the total that is split between PTRAN and
		// PEVAP.
		addVariable(FWSimVariable.createSimVariable("iReferenceEvapoTranspiration", "Effect by both Evaporation and transpiration" ,
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0., 20., null,
				this));


		// Out
		addVariable(FWSimVariable.createSimVariable("PotentialTranspiration", "Potential Transpiration ",
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0., 20., null, this));
		addVariable(FWSimVariable.createSimVariable("PotentialEvaporation", "Potential Evaporation",
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0., 20., null, this));
		// Holds PTRAN + PEVAP, bounded 0 to 22 where each part is bounded 0 to 20.
		addVariable(FWSimVariable.createSimVariable("PotentialEvapoTranspiration", "Potential Evaporation+Transpiration",
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0., 22., null, this));
		addVariable(FWSimVariable.createSimVariable("PartIntercepted", "",
				FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0., 20., null, this));
		return iFieldMap;
	}
	

	/**************************************************
	 * init
	 **************************************************/
	@Override
	protected void init() {
		// Each lookup uses a name registered in createVariables, so renaming a variable there
		// means changing it here too.
		K = getVariable("cK");
		useEvapotranspiration = getVariable("cUseEvapotranspiration");
		PartitioningCalibration = getVariable("cPartitioningCalibration");
		
		RDD = getVariable("iRadiation"); // Daily Radiation
		RAIN = getVariable("iPrecipitation");
		VP = getVariable("iVapourpressure");
		WN = getVariable("iWindspeed");

		DAVTMP = getVariable("iMeantemp");

		LAI = getVariable("iLAI");
		REFET = getVariable("iReferenceEvapoTranspiration");
		
		PTRAN = getVariable("PotentialTranspiration");
		PEVAP = getVariable("PotentialEvaporation");
		FRAC = getVariable("PartIntercepted");
		EvapoTranspiration = getVariable("PotentialEvapoTranspiration");
	}
	
	/**************************************************
	 * process
	 **************************************************/
	@Override
	protected void process() {
	
		double DTR;
		double RNINTC;
		
		// Cast to Boolean because the value is read through the generic accessor.
		if ((Boolean) useEvapotranspiration.getValue())
		{
			// fraction of light intercepted by the canopy
			double partIntercepted = 1.0-Math.exp(-1.0*K.getValue()*LAI.getValue());
			
			double partContrib = partIntercepted * PartitioningCalibration.getValue();
			// Capping at 1.0 keeps tPTRAN at or below REFET, so tPEVAP never goes negative.
			// Example: 0.9 * 1.2 = 1.08 becomes 1.0.
			partContrib = (partContrib > 1.0) ? 1.0 : partContrib;
			
			double tPTRAN;
			double tPEVAP;
			
			// Example: REFET = 5 mm and partContrib = 0.699 give PTRAN ≈ 3.50 mm and PEVAP ≈ 1.50
			// mm.
			tPTRAN = partContrib * REFET.getValue();
			tPEVAP = REFET.getValue() - tPTRAN;
				
			// The setters run in order. If PTRAN is out of range, the exception skips the PEVAP
			// and FRAC writes for this step, and it is only logged.
			try {
				PTRAN.setValue(tPTRAN,this);
				PEVAP.setValue(tPEVAP,this);
				FRAC.setValue(partIntercepted,this);
			} catch (SimValueOutOfRangeException aException) {
				if (Logger.isWARN())
					Logger.WARN("Value exceeds Min/Max limits: ", aException,
							this);
			}
			
		}
		else
		{
			DTR = RDD.getValue(); // DTR: daily total irradiance, MJ m-2 d-1
			// Intercepted rain is capped at 0.25 mm per unit LAI. Example: LAI = 2 and 3 mm of
			// rain give min(3, 0.5) = 0.5.
			RNINTC = Math.min(RAIN.getValue(), 0.25D * LAI.getValue()); // Characteristic split
			// PENMAN returns a map that is read by the keys "PTRAN" and "PEVAP".
			HashMap<String, Double> Outputs = Functions.PENMAN(DAVTMP.getValue(), VP.getValue(),
					 DTR, LAI.getValue(), WN.getValue(), RNINTC);
			// These writes are not in a try block; because this compiles,
			// SimValueOutOfRangeException is unchecked and an out-of-range value propagates out of
			// process.
			PTRAN.setValue(Outputs.get("PTRAN"),this);
			PEVAP.setValue(Outputs.get("PEVAP"),this);
		}
		
		// The sum is taken from the stored output values, not the local temporaries, so it
		// reflects whatever each setter actually left in place.
		EvapoTranspiration.setValue(PTRAN.getValue() + PEVAP.getValue(),this);
		
	}

	/**
	 * fillTestVariables
	 */
	@Override
	public HashMap<String, FWSimVariable<?>> fillTestVariables(
			int aParamIndex, TEST_STATE aDefineOrCheck) {
		// Defines no test values and returns the field map unchanged.
		return iFieldMap;
	}

	/**************************************************
	 * clone
	 **************************************************/
	@Override
	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		// The copy shares name, field map, input map, element and order number but reads and
		// writes through aVarMap.
		return new Lintul5SlimNEvapTranDemand(iName, iFieldMap, iInputMap,
				iSimComponentElement, aVarMap, iOrderNumber);
	}

}
