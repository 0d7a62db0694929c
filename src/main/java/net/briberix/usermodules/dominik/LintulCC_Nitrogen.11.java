package net.briberix.usermodules.dominik;
import java.util.HashMap;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

public class LintulCC_Nitrogen extends FWSimComponent {

	private FWSimVariable<Double[]>   LayerDepth;
	private FWSimVariable<Double[]>   THETAS;
	private FWSimVariable<Integer>    T;
	private FWSimVariable<Double[]>   THETA;
	private FWSimVariable<Double[]>   TotalWaterVolumetric;
	private FWSimVariable<Double[]>   FieldCapacity;
	private FWSimVariable<Double[]>   WiltingPoint;
	private FWSimVariable<Double>     cPsiC;
	private FWSimVariable<Double[]>   iRLV;
	private FWSimVariable<Double>     CROPHT;
	private FWSimVariable<Double[]>   SoilHeatDiurnal;

	private FWSimVariable<Double[]>   TWPAWDiurnal;
	
	private FWSimVariable<Double>   TWPAW;
	private FWSimVariable<Double[]>   iRDDDiurnal;
	private FWSimVariable<Double[]>   ONRADDiurnal;

	private FWSimVariable<Double[]>   iTMDiurnal;

	private FWSimVariable<Double[]>   iVPDiurnal;
	private FWSimVariable<Double[]>   iWNDiurnal;


	private FWSimVariable<Double>   cMODDTR;
	private FWSimVariable<Double>   cLongitude;
	private FWSimVariable<Double>   cAltitude;

	private FWSimVariable<Double>   cLongitudeOfTimezoneCenter;
	

	private FWSimVariable<Double>   Daylength;
	private FWSimVariable<Double>   cLAT;
	

	private FWSimVariable<Boolean>  cIRRIG;

	private FWSimVariable<Double>   DSF1;
	private FWSimVariable<Double>   sLAI;

	public void twpaw(){
		// Runs only on whole-hour steps of T (seconds). The hour of day picks the slot in each
		// diurnal array, e.g. T = 90000 gives hour 1.
		if ((T.getValue().intValue() % 3600) == 0) {
			int hour = ((int) (StrictMath.floor(T.getValue() / 3600) % 24));
			int DOY = ((Integer) getVariable("CURRENT.DOY").getValue());
			// Hourly radiation is scaled by cMODDTR and divided by 1e6 before it reaches the
			// radiation and vapour calculation.
			double R_s = ((Double[])iRDDDiurnal.getValue())[hour] * this.cMODDTR.getValue() / 1e6;
			double albedo = LintulCCFunctionsDominik.calculate_albedo(((Double[]) TotalWaterVolumetric.getValue())[0], ((Double[]) THETAS.getValue())[0], this.sLAI.getValue());
			HashMap<String, Double>rad_vap=LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY,hour, this.cLAT.getValue(), this.cAltitude.getValue(), this.cLongitudeOfTimezoneCenter.getValue(), this.cLongitude.getValue(), this.Daylength.getValue(), ((Double[])iTMDiurnal.getValue())[hour], R_s, ((Double[])iWNDiurnal.getValue())[hour], this.CROPHT.getValue(), ((Double[])iVPDiurnal.getValue())[hour], this.cPsiC.getValue(), albedo);
			
			HashMap<String, Double> twpaw = calculate_twpaw(this.CROPHT.getValue(), ((Double[]) FieldCapacity.getValue()), ((Double[]) WiltingPoint.getValue()), ((Double[]) LayerDepth.getValue()), rad_vap.get("SVAP"), ((Double[])iWNDiurnal.getValue())[hour], this.cIRRIG.getValue(), rad_vap.get("ONRAD"), rad_vap.get("SLOPE"), rad_vap.get("SVAP"), this.cPsiC.getValue(), ((Double[]) iRLV.getValue()), ((Double[]) THETA.getValue()));
			TWPAW.setValue(twpaw.get("TWPAW"), this);
			((Double[])TWPAWDiurnal.getValue())[hour]=twpaw.get("TWPAW");
			((Double[])ONRADDiurnal.getValue())[hour]=rad_vap.get("ONRAD");
			((Double[])SoilHeatDiurnal.getValue())[hour]=rad_vap.get("G");
			DSF1.setValue(twpaw.get("DSF1"), this);
		}

	}
	
	public HashMap<String, Double> calculate_twpaw(double CROPHT,  Double WCFC[], Double WCWP[], Double LayerDepth[], double VAP, double WIND, boolean IRRIG, double ONRAD, double SLOPE, double SVAP, double PsiC, Double RLV[], Double WC[]) {
		// LayerDepth holds cumulative depths, so each layer's thickness is the difference to the
		// one above, e.g. 10, 30, 60 gives 10, 20, 30.
		int LNUM = LayerDepth.length;
		double TKL[] = new double[LNUM];
		TKL[0] = LayerDepth[0];
		for (int i = 1; i < LNUM; i++) {
			TKL[i] = LayerDepth[i] - LayerDepth[i - 1];
		}
		// Succeeding lines calculate the percentage of PAW
		// and the total plant available water depth
		// and water depth weighed percentage
		// and combining their values during each time step.
		Double PAW[] = new Double[LNUM];
		for (int L = 0; L < LNUM; L++) {
			// Available water as a fraction between wilting point and field capacity; only values
			// below zero are clamped here.
			PAW[L] = ((WC[L] - WCWP[L]) / (WCFC[L] - WCWP[L]));
			if (PAW[L] < 0.0) {
				PAW[L] = 0.0;
			}
		}
		double TPAW = 0;
		double TWEIGH = 0;
		double WPAW[] = new double[LNUM];
		double WEIGH[] = new double[LNUM];
		for (int J = 0; J < LNUM; J++) {
			// Each layer is weighted by thickness times root length density, so layers without
			// roots add nothing.
			WPAW[J] = PAW[J] * TKL[J] * RLV[J];
			TPAW = TPAW + WPAW[J];
			WEIGH[J] = TKL[J] * RLV[J];
			TWEIGH = TWEIGH + WEIGH[J];
		}
		double TWPAW;
		// The average is only taken when some weighted water exists; the result is clamped to [0,
		// 1].
		if (TPAW > 0) {
			TWPAW = FSTFunctions.LIMIT(0, 1.0, TPAW / TWEIGH);
		} else {
			TWPAW = 0;
		}
		double DSF1 = 1;
		// The stress factor falls linearly from 1 at TWPAW 0.6 to 0 at TWPAW 0, e.g. 0.3 gives
		// 0.5.
		if (TWPAW < 0.6){DSF1 = FSTFunctions.LIMIT(0, 1.0, 1.0+((TWPAW-0.6)/0.6));}
		// Irrigated runs never get drought stress.
		if (IRRIG){DSF1=1.;}
		HashMap<String, Double> result=new HashMap<String, Double>(5);
				result.put("DSF1", DSF1);
				result.put("TWPAW", TWPAW);
		return result;
	}


	@Override
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int pIndex, TEST_STATE pState) {
		
		return iFieldMap;
	}

	@Override
	protected FWSimComponent clone(FWSimVarMap pVarMap) {
		return new LintulCC_Nitrogen(this.iName,this.iFieldMap,this.iInputMap,this.iSimComponentElement,pVarMap,this.iOrderNumber);
	}

}
