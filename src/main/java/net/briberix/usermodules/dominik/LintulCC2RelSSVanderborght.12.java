package net.briberix.usermodules.dominik;
import java.util.HashMap;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

/**
 * Derives the plant-available water fraction and dry soil factor once per simulated hour from soil
 * layers, roots and hourly weather.
 */
public class LintulCC2RelSSVanderborght extends FWSimComponent{

	private FWSimVariable<Double[]> TotalWaterVolumetric; //Total Water Volumetric information per soil layer, / cm3

	private FWSimVariable<Double> DSF1; //dry soil factor, (without waterlogging) / -
	private FWSimVariable<Double> TWPAW; //total weighted plant-available water fraction [-]
	
	private FWSimVariable<Double> cAltitude; //altitude [above sea level, m]
	private FWSimVariable<Double> cLAT; //latitude [decimal degrees]
	private FWSimVariable<Double> cMODDTR; //Angstrom formula parameter, multiplier modification of DTR [-]
	private FWSimVariable<Boolean> cIRRIG; //irrigation: true = irrigated, false = not irrigated
	private FWSimVariable<Double> cPsiC;
	private FWSimVariable<Double> cLongitude; //longitude [decimal degrees]
	private FWSimVariable<Double> cLongitudeOfTimezoneCenter; //"longitude of center of the timezone" [decimal degrees]
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double[]> THETA;
	private FWSimVariable<Double[]> LayerDepth; //the depth of each layer
	private FWSimVariable<Double[]> FieldCapacity; //soil water content at field capacity per layer [cm3]
	private FWSimVariable<Double[]> WiltingPoint; //soil water content at wilting point per layer [cm3]
	
	private FWSimVariable<Double> sLAI; //Leaf area index (m2/m2)
	private FWSimVariable<Double> CROPHT; //crop height (cm)
	private FWSimVariable<Integer> T; //time in seconds since start of simulation
	private FWSimVariable<Double> Daylength;
	// HOURLY data
	private FWSimVariable<Double[]> iTMDiurnal; // 24-h time series of hourly temperature (degrees C)
	private FWSimVariable<Double[]> iVPDiurnal; // 24-h time series of hourly vapour pressure (Pa)
	private FWSimVariable<Double[]> iWNDiurnal; // 24-h time series of hourly wind speeds at 6.8m above ground (m/s)
	private FWSimVariable<Double[]> iRDDDiurnal; // shortwave incoming solar radiation up to 24 hourly values (J/m2/s)

	private FWSimVariable<Double[]> ONRADDiurnal; // 24-h time series of daytime net radiation (J m-2 s-1)
	private FWSimVariable<Double[]> SoilHeatDiurnal; // 24-h time series of daytime soil heat flux (J m-2 s-1)
	private FWSimVariable<Double[]> TWPAWDiurnal; // 24-h time series of the total weighted plant-available water fraction [-]

	private FWSimVariable<Double[]> iRLV; //root length density per soil layer [cm cm-2]

	/**
	 * Does nothing unless T falls on a whole hour; then stores TWPAW, DSF1 and that hour's net
	 * radiation and soil heat flux.
	 */
	public void twpaw() {
		
		// The hour index is T/3600 wrapped to 0..23, so every diurnal array needs 24 entries.
		if (this.T.getValue() % 3600 == 0) { //hourly interval, 3600 =60*60
			
			// radiation and vapour values are calculated from meteo variables of the simulated hour
			int hour = (int)(StrictMath.floor(this.T.getValue()/3600) % 24);
			int DOY = (Integer)this.getVariable("CURRENT.DOY").getValue();
			// Hourly radiation times the multiplier, divided by 1E06; e.g. 500 J m-2 s-1 with
			// multiplier 1.0 gives 0.0005.
			double R_s = this.iRDDDiurnal.getValue()[hour]*this.cMODDTR.getValue()/1E06; //1000000: in MJ m^-2
			// Albedo uses only the top layer's water content and saturation.
			double albedo = LintulCCFunctionsDominik.calculate_albedo(this.TotalWaterVolumetric.getValue()[0], this.THETAS.getValue()[0], this.sLAI.getValue()); //albedo: nd unit
			HashMap<String,Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY, hour, this.cLAT.getValue(), this.cAltitude.getValue(), this.cLongitudeOfTimezoneCenter.getValue(), this.cLongitude.getValue(), this.Daylength.getValue(), this.iTMDiurnal.getValue()[hour], R_s, this.iWNDiurnal.getValue()[hour], this.CROPHT.getValue(), this.iVPDiurnal.getValue()[hour], this.cPsiC.getValue(), albedo);
			HashMap<String,Double> twpaw = this.calculate_twpaw(this.CROPHT.getValue(), this.FieldCapacity.getValue(), this.WiltingPoint.getValue(), this.LayerDepth.getValue(), rad_vap.get("SVAP"), this.iWNDiurnal.getValue()[hour], this.cIRRIG.getValue(), rad_vap.get("ONRAD"), rad_vap.get("SLOPE"), rad_vap.get("SVAP"), this.cPsiC.getValue(), this.iRLV.getValue(), this.THETA.getValue());
			this.TWPAW.setValue(twpaw.get("TWPAW"), this);
			this.TWPAWDiurnal.getValue()[hour] = twpaw.get("TWPAW");
			this.ONRADDiurnal.getValue()[hour] = rad_vap.get("ONRAD");
			this.SoilHeatDiurnal.getValue()[hour] = rad_vap.get("G");
			
			DSF1.setValue(twpaw.get("DSF1"), this);
			
		}
		
	}
	
	/**
	 * Returns a map holding only "DSF1" and "TWPAW"; every layer array must be at least as long as
	 * LayerDepth.
	 */
	public HashMap<String, Double> calculate_twpaw(double CROPHT, Double[] WCFC, Double[] WCWP, Double[] LayerDepth, double VAP, double WIND, boolean IRRIG, double ONRAD, double SLOPE, double SVAP, double PsiC, Double[] RLV, Double[] WC){
		//get the thickness of each layer
		int LNUM = LayerDepth.length;
		double TKL[] = new double[LNUM];
		// LayerDepth holds cumulative depths, so thickness is the difference to the layer above;
		// depths 10, 30, 60 give 10, 20, 30.
		TKL[0] = LayerDepth[0];
		for(int i=1;i<LNUM;i++){
			TKL[i] = LayerDepth[i] - LayerDepth[i-1];
		}
		//Get total PAW	| Total plant available water
		Double[] PAW = new Double[LNUM];
		for(int L=0;L<LNUM;L++){ //calculate PAW for each layer
			// Below wilting point this is set to 0; above field capacity it can exceed 1 until the
			// final limit. WCFC and WCWP must differ.
			PAW[L] = (WC[L] - WCWP[L]) / (WCFC[L]-WCWP[L]);
			if(PAW[L]<0.0){
				PAW[L] = 0.0;
			}
		}

		//Get TPAW, TWEIGH and finally TWPAW
		double TPAW = 0;
		double TWEIGH = 0;
		double TWPAW;
		double WPAW[] = new double[LNUM];
		double WEIGH[] = new double[LNUM];
		for(int J=0;J<LNUM;J++){
			// Each layer is weighted by thickness times root density, so rootless layers add
			// nothing.
			WPAW[J] = PAW[J]*TKL[J]*RLV[J];
			TPAW = TPAW + WPAW[J];
			WEIGH[J] = (TKL[J]*RLV[J]);
			TWEIGH = TWEIGH + (double)WEIGH[J];
		}
		// With no available water or no roots the ratio would be 0/0, so TWPAW is set to 0.
		if(TPAW>0){
			TWPAW = FSTFunctions.LIMIT(0.0, 1.0, (double)(TPAW/TWEIGH));
		}else{
			TWPAW=0;
		}

		//Get Dry soil factor (DSF1)
		//Set DSF to 1 at wet conditins i.e. TWPAW >= 60%
		double DSF1 = 1.0; //Dry soil factor which combines the effect of dry soil conditions beyond a cut-off limit		
		if(TWPAW<0.6){
			// Simplifies to TWPAW/0.6; e.g. 0.3 gives 0.5.
			DSF1 = FSTFunctions.LIMIT(0.0, 1.0, 1 - ((0.6-TWPAW)/0.6));
		}
		// Irrigation overrides any dryness.
		if(IRRIG==true){
			DSF1 = 1.0;
		}
		
		HashMap<String,Double> result = new HashMap<String,Double>(5);
		result.put("DSF1", DSF1);
		result.put("TWPAW", TWPAW);

		return result;
	}
	
	
	@Override
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck)
	{
		return iFieldMap;
	}
	
	@Override
	protected FWSimComponent clone(FWSimVarMap aVarMap)
	{
		return new LintulCC2RelSSVanderborght(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
	}


}
