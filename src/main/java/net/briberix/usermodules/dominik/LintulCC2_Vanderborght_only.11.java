package net.briberix.usermodules.dominik;

import java.util.HashMap;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Hourly crop component. It stores per-hour evapotranspiration and assimilation results in 24-slot
 * diurnal arrays and publishes daily values on the last step of the day.
 */
public class LintulCC2_Vanderborght_only extends FWSimComponent{

	/**
	 * Water stress factors in 0..1; 1.0 means no reduction. cUsePsiLeafQuotient selects which one
	 * is used.
	 */
	double psi_leaf_quotient_hourly = 1.0;
	double tranrf_hourly = 1.0;
	
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double> cAltitude;
	private FWSimVariable<Boolean> cUsePsiLeafQuotient;
	private FWSimVariable<Double> cCiCaRatio;
	private FWSimVariable<Double> cGS0;
	private FWSimVariable<Double> cGSa1;
	private FWSimVariable<Double> cD0;
	private FWSimVariable<Double> cVCmaxUpperLimit;
	private FWSimVariable<Double> cGAMmaxLowerLimit;


	private FWSimVariable<Integer> T;
	private FWSimVariable<Integer> DT;
	private FWSimVariable<Double> VETPOT;
	private FWSimVariable<Double[]> TotalWaterVolumetric;

	//CONSTANTS_Photosynthesis
	private FWSimVariable<Double> cCO2A;		//Costant			  Atmospheric CO2-concentration [ppm] 
	private FWSimVariable<Double> cEAKMC;	//Costant				  Activity energy for Michaelis constant for CO2 [J mol-1] 
	private FWSimVariable<Double> cEAKMO;	//Cosntant				  Activity energy for Michaelis constant for O2 [J mol-1] 
	private FWSimVariable<Double> cEAVCMX;	//Cosntant				  Activity energy for maximum carboxylation rate [J mol-1] 
	private FWSimVariable<Double> cJMUMOL;	//Constant				  'Shape parameter of the light response curve of photosynthesis, i.e. the convexity of the curvature [-]  if (JMUMOL.eq.1.) JMUMOL=0.99999 
	private FWSimVariable<Double> cKC25;	//Constant				  Assimilation parameter 'VCMX' set to 22. in M6 (with VCMX=42. umol m-2 s-1) Since VPDMIN in 
	private FWSimVariable<Double> cKMC25;	//Constant				  Michaelis constant for CO2 [umol mol-1] (~Farquhar). used also for sugarbeet 
	private FWSimVariable<Double> cKMO25;	//Constant				  Michaelis constant for O2 [umol mol-1] (~Farquhar) 
	private FWSimVariable<Double> cMODDTR;	//Constant				  Conversion factor for Global Radiation J cm-2 d-1 to J m-2 s-1  (  W m-2 ): IF (RDD.LT.13.) MODDTR=3600. 
	private FWSimVariable<Double> cO2;  //Constant				  Atmospheric oxygen concentration [%] 

	private FWSimVariable<Double> cSCP;		//Constant				  Scattering coeff. of PAR [-] 
	private FWSimVariable<Double> cKDF;		//Constant				  Extinction coeff.visible diffuse light [-] 
	private FWSimVariable<Double> cLAT;		//Constant				  Latitude [?]
	private FWSimVariable<Double> cRoCp;		//Constant				  Volumetric heat capacity of air (c*rho; [10^6]) 
	private FWSimVariable<Double> cRbound;	//Constant				  Bulk Stomatal resistance of well-ventilated leaf [s m-1] !!!(see assimilation module
	private FWSimVariable<Double> cPsiC;		//Constant				  Psychrometric constant of porous media [mbar ?C-1] 
	private FWSimVariable<Double> cLongitude;	//Constant				  Longitude [?]
	private FWSimVariable<Double> cLongitudeOfTimezoneCenter;	//Constant				  Longitude of centre of time zone [?]

	private FWSimVariable<Double[]> iRDDDiurnal;	//Input				  Daily global radiation [J m-2 d-1]; converted to [J m-2 s-1] with MODDTR 
	private FWSimVariable<Double[]> iTMDiurnal;		//Input				  Daily mean temperature. The functions in the assimilation and transpiration module are presently temperature level time function, to be replaced by level functions 
	private FWSimVariable<Double[]> iVPDiurnal;		//Input				  Vapour pressure [mbar] 
	private FWSimVariable<Double[]> iWNDiurnal;		//Input				  Wind speed [m s-1]

	private FWSimVariable<Double> cFlnr;		//Parameter	0.50		  Initial fraction of total N present in leaves including $N_{min}$ 
	private FWSimVariable<Double> cFnr;		//Parameter	0.2		  Fraction of N that is neglected in assimilation-calculation 


	private FWSimVariable<Double> CROPHT;	//Rate 	B		  Crop height [m] 
	private FWSimVariable<Integer> DAE;	//RATE	B		  Days After Emergence 
	private FWSimVariable<Double> DRScropH2O;	//RATE	B		  Daily averaged stomatal resistance of canopy for water backup representation 
	private FWSimVariable<Double> SLA;	//RATE	B		  Specific Leaf Area [ha kg-1]   !!! why now param cancled out!? (somehow it does not work when include, rounding error in biomas calc? SLAS/1000 

	private FWSimVariable<Double> AMAXsun;	//RATE	D		  Vm * as in Heinlein et al. (2010) (Var A) [-] 
	private FWSimVariable<Double> AMAXshade;//RATE	D		  Vm * as in Heinlein et al. (2010) combined for shaded leaf assuming Ca/Ci = const [-] 
	private FWSimVariable<Double> EFFsun;	//RATE	D		  Efficiency * as in Heinlein et al. (2010) (Var A) [-] 
	private FWSimVariable<Double> EFFshade;	//RATE	D		  Efficiency * as in Heinlein et al. (2010) combined for shaded leaf assuming Ca/Ci = const [-] 
	private FWSimVariable<Double> DTGA;		//RATE		B		  Daily Total Gross Assimilation (Stress=1.) (=fotsyn) 
	private FWSimVariable<Double> FSLLA;		//RATE  D		  Net Leaf Assimilation [kg ha-1 s-1] (=fotnpp) 
	private FWSimVariable<Double> DFGROsun;	//RATE	D		  Carbon assimilation of canopy (Var A)[kg ha-1 s-1] 
	private FWSimVariable<Double> DFGROshade;//RATE	D		  Carbon assimilation of canopy [kg ha-1 s-1] 
	private FWSimVariable<Double> DgsCO2;	//RATE  D		  Gross assimilation rate of previous day [=fotsyn_act] 
	private FWSimVariable<Double> CO2Isun;	//RATE	D		  internal CO2 concentration for sun leaves [umol mol-1] 
	private FWSimVariable<Double> CO2Ishade;	//RATE	D		  internal CO2 concentration for shade leaves [umol mol-1] 
	private FWSimVariable<Double> GSsunH2O;	//RATE	D		  "Stomatal conductance of sun leaves for water [m s-1] 
	private FWSimVariable<Double> GSshadeH2O;	//RATE	D		  "Stomatal conductance of shaded leaves for water [m s-1] 

	//Diurnal Variables	
	//BEGIN DIURNAL
	private FWSimVariable<Double[]> ET0Diurnal;	//Rate	D	0	  Actual transpiration of canopy [m d-1] 
	private FWSimVariable<Double[]> ET0DaytimeDiurnal;	//Rate	D	0	  Actual transpiration of canopy [m d-1]
	private FWSimVariable<Double[]> ETDDiurnal;	//Rate	D	0	  Actual transpiration of canopy [m d-1]
	private FWSimVariable<Double[]> ETRDiurnal;	//Rate	D	0	  Actual transpiration of canopy [m d-1] 
	private FWSimVariable<Double[]> DTGADiurnal;	//Rate	D	0	 24 hourly gross assimilation rates for the past 24 hours [kg ha-1 s-1]
	private FWSimVariable<Double[]> FGROSDiurnal;	//Rate	D	0	 24 hourly carbon assimilation of canopy (sun and shade leaves, overcast sky conditions, [kg ha-1 s-1]
	private FWSimVariable<Double[]> FSLLADiurnal;	//Rate	D	0	 24 hourly gross assimilation rates for past 24 hours (kg CH2O ha-1 s-1) 
	private FWSimVariable<Double[]> AMAXsunDiurnal;	//Rate	D	0	 vector of  AMAXsun for past 24 hours
	private FWSimVariable<Double[]> AMAXshadeDiurnal;
	private FWSimVariable<Double[]> EFFsunDiurnal;
	private FWSimVariable<Double[]> EFFshadeDiurnal;
	private FWSimVariable<Double[]> FGROSsunDiurnal;
	private FWSimVariable<Double[]> FGROSshadeDiurnal;
	private FWSimVariable<Double[]> DFGROSsunDiurnal;
	private FWSimVariable<Double[]> DFGROSshadeDiurnal;
	private FWSimVariable<Double[]> CO2IsunDiurnal;
	private FWSimVariable<Double[]> CO2IshadeDiurnal;
	private FWSimVariable<Double[]> GSsunH2ODiurnal;
	private FWSimVariable<Double[]> GSshadeH2ODiurnal;
	private FWSimVariable<Double[]> GScropH2ODiurnal;
	private FWSimVariable<Double[]> RScropH2ODiurnal;
	private FWSimVariable<Double[]> PotentialRScropH2ODiurnal;

	
	//END DIURNAL

	private FWSimVariable<Boolean> HasFlowered; //Rate


	
	private FWSimVariable<Double> sLAI;	//STATE		B		  Leaf Area Index (lnumta) 



	//STATE VARIABLES
	private FWSimVariable<Double> Daylength;


	public void et() {

		// Acts only on whole-hour ticks; other steps leave the hourly arrays and VETPOT unchanged.
		if(T.getValue()%3600 == 0) {
			// get current hour of day
			int hour = (int) StrictMath.floor(T.getValue()/3600) % 24;
			int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
			// read current global radiation from hourly climate data in J m-2 s-1
			double R_s = iRDDDiurnal.getValue()[hour]*cMODDTR.getValue()/1000000;

			// Albedo uses only the top soil layer (index 0) water content and its saturation
			// value, plus LAI.
			double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());


			// Reads the potential canopy resistance that assimilate stored for this hour. If et
			// runs before assimilate in a step, it gets the value left from an earlier call, or
			// Double.MAX_VALUE after the reset at T == 0.
			HashMap<String,Double> et = calculate_et0(DOY, hour, cLAT.getValue(), cAltitude.getValue(),
					cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(), Daylength.getValue(), 
					iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(), iVPDiurnal.getValue()[hour], PotentialRScropH2ODiurnal.getValue()[hour], cPsiC.getValue(), albedo);

			ET0Diurnal.getValue()[hour]=et.get("ET0");
			ETDDiurnal.getValue()[hour]=et.get("ETD");
			ETRDiurnal.getValue()[hour]=et.get("ETR");
			//fetch out the negative ET0 values
			ET0DaytimeDiurnal.getValue()[hour] = StrictMath.max(0.0,et.get("ET0"));
			// ET0 is divided by 1000 and then by 86400/24, which together is a division by 3600.
			// For example, 0.36 gives 0.00036 / 3600 = 1e-7 in m s-1.
			VETPOT.setValue(((StrictMath.max(0.0, et.get("ET0"))/1000)/86400.0)*24.0,this);	//(VETPOT has (m s-1) while simulation period here is one hour (3600s)
	
			// Outside the window centred on hour 12 no transpiration is allowed. For example,
			// Daylength 10 keeps hours 7 to 17 inclusive, matching the window in assimilate().
			if(hour < (12.0 - (Daylength.getValue()/2))   ||  	hour > (12.0 + (Daylength.getValue()/2))){
				VETPOT.setValue(0.0,this);
				ET0DaytimeDiurnal.getValue()[hour] = 0.0;
			}
		}
	}

	/**
	 * Computes radiation and vapour terms first, then passes them on. The returned map must
	 * contain ET0, ETD and ETR for et().
	 */
	public HashMap<String,Double> calculate_et0(int J, double hour, double latitude, double z,
			double L_z, double L_m, double DAYLEN, double Temperature, double R_s, 
			double WIND, double tCROPHT, double e_a, 
			double RScropH2O, double PsiC, double albedo) {
		//calculate temperature and vapour pressure internal heatcapacity (deduced from 20 oC) (Eq. 4.2.29, p. 139)[degC] 
		//refer to routine 'RADIA' (simulates direct an diffuse radiation fluxed of sunlit. and shaded leaf [W m-2]) 
		HashMap<String,Double> result = LintulCCFunctionsDominik.calculate_radiation_and_vap(J, hour, latitude, z,
				L_z, L_m, DAYLEN, Temperature, R_s, WIND, tCROPHT, e_a, PsiC, albedo);
		// Every key read here must be in the map from calculate_radiation_and_vap. A missing key
		// unboxes null and throws NullPointerException.
		return LintulCCFunctionsDominik.PEN_MONTH_Diurnal(WIND, tCROPHT, result.get("VAP"), RScropH2O, PsiC, result.get("ONRAD"), result.get("G"), result.get("SLOPE"), result.get("SVAP"), result.get("rho"));
	}
	
	
	/**
	 * For each daylight hour this calls ASSIM_new twice: once unstressed for potential
	 * conductance, once with the stress factor for actual rates.
	 */
	public void assimilate() {

		// delta is the step length in seconds, e.g. 24 values give 3600. Rates in kg ha-1 s-1
		// times delta give the amount per step. An empty array gives delta 0.
		int n = iRDDDiurnal.getValue().length; // get number of timesteps in climate data
		double delta = n>0 ? 86400.0/n : 0;	//get size of timestep in climate data

		//get current DOY
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
		double pi = 3.141592654;    

		
		//calculate supporting astronomical variables
		HashMap<String,Double> astro = LintulCCFunctionsDominik.ASTRO(DOY, cLAT.getValue());
		// Solar constant term and the sine/cosine products of latitude and declination for this
		// day of year.
		double SC = astro.get("SC");
		double SINLD = astro.get("SINLD");
		double COSLD = astro.get("COSLD");

		double tFGROS = 0.0;
		double tFSLLA = 0.0;
		double tAMAXsun = 0.0;
		double tAMAXshade = 0.0;
		double tEFFsun = 0.0;
		double tEFFshade = 0.0;
		double tFGROSsun = 0.0;
		double tFGROSshade = 0.0;

		double tCO2Isun = 0.0;
		double tCO2Ishade = 0.0;
		double tGSsunH2O = 0.0;
		double tGSshadeH2O = 0.0;
		double tGScropH2O = 0.0;
		double tPotentialGScropH2O = 0.0;
		//(re)set diurnal variables to zero if day switch occurs
		if(T.getValue() == 0) {
			for(int i=0;i<n;i++) {
				DTGADiurnal.getValue()[i] = 0.0;
				FGROSDiurnal.getValue()[i] = 0.0;
				FSLLADiurnal.getValue()[i] = 0.0;
				AMAXsunDiurnal.getValue()[i] = 0.0;
				AMAXshadeDiurnal.getValue()[i] = 0.0;
				EFFsunDiurnal.getValue()[i] = 0.0;
				EFFshadeDiurnal.getValue()[i] = 0.0;
				FGROSsunDiurnal.getValue()[i] = 0.0;
				FGROSshadeDiurnal.getValue()[i] = 0.0;
				DFGROSsunDiurnal.getValue()[i] = 0.0;
				DFGROSshadeDiurnal.getValue()[i] = 0.0;
				CO2IsunDiurnal.getValue()[i] = 0.0;
				CO2IshadeDiurnal.getValue()[i] = 0.0;
				GSsunH2ODiurnal.getValue()[i] = 0.0;
				GSshadeH2ODiurnal.getValue()[i] = 0.0;
				GScropH2ODiurnal.getValue()[i] = 0.0;
				PotentialRScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
				RScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE; //or alternatively 1E15
			}
		}
		if(T.getValue()%3600 == 0) {
			// get current hour of day
			int hour = (int) StrictMath.floor(T.getValue()/3600) % 24;
			// cRoCp is given in units of 10^6; ASSIM_new receives it in J.
			double RoCpJ = cRoCp.getValue()*1000000;
			// Inclusive bounds; this is the complement of the night test in et().
			if(hour >= (12.0 - (Daylength.getValue()/2)) &&  	hour <= (12.0 + (Daylength.getValue()/2))){
				// This is the sine of solar elevation. cos(2*pi*(hour+12)/24) reaches 1 at hour 12
				// and -1 at hour 0, and negative values below the horizon are clamped to 0.
				double SINB = StrictMath.max(0.0,SINLD+COSLD*StrictMath.cos(2.0*pi*(hour+12.)/24.0));
	
				//calculate diffuse and direct part of Global radiation
				double R_s = iRDDDiurnal.getValue()[hour]*cMODDTR.getValue()/ (1000000); 
				// PAR is taken as half the global radiation, converted with MODDTR and divided by
				// 3600.
				double PAR = 0.5*iRDDDiurnal.getValue()[hour]*cMODDTR.getValue()/ (3600);
				// Furnival & Wilson, 1974 are saying that the PAR is the half part of the global solar radiation
				double ATMTR = PAR / (0.5 * SC * SINB);
				// The diffuse fraction falls with atmospheric transmission. For example, ATMTR 0.3
				// gives 1 - 6.4*0.0064 = 0.959, and ATMTR 0.5 gives 1.47 - 0.83 = 0.64. The two
				// upper branches nearly meet at 0.35 (0.892 vs 0.889).
				double FRDF;
				if (ATMTR <= 0.22) {
					FRDF = 1.0;
				} else if (ATMTR > 0.22 && ATMTR <= 0.35) {
					FRDF = 1.0 - 6.4*StrictMath.pow(ATMTR - 0.22, 2.0);
				} else {
					FRDF = 1.47 - 1.66 * ATMTR;
				}
				// The lower bound rises as the sun sinks: SINB 1 gives 0.231. With SINB 0 and PAR
				// above 0, ATMTR is infinite and this bound lifts FRDF to 1.
				FRDF = StrictMath.max(FRDF, 0.15 + 0.85 * (1.0 - StrictMath.exp(-0.1/SINB)));
				double PARDF = PAR*FRDF;
				double PARDR = PAR-PARDF;   
				
				/*Calculate internal photosynthesis behavior*/
				double TEMPd = iTMDiurnal.getValue()[hour];
				double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());
				HashMap<String,Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY, hour, cLAT.getValue(), cAltitude.getValue(),
						cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(), Daylength.getValue(), 
						iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(), 
						iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);
				// Vapour pressure deficit in mbar, from saturated minus actual vapour pressure.
				double VPDd = rad_vap.get("SVAP")-rad_vap.get("VAP");	//vapor pressure deficit air in mbar
				
				// Chooses which reduction factor feeds the actual assimilation call; both default
				// to 1.0, meaning no reduction.
				double stress = cUsePsiLeafQuotient.getValue() ? psi_leaf_quotient_hourly : tranrf_hourly;
				//first get the potential assimilation rate (transpiration reduction factor = 1)
				HashMap<String,Double> potential_assim = LintulCCFunctionsDominik.ASSIM_new(
						DAE.getValue(), cSCP.getValue(), cKDF.getValue(), sLAI.getValue(),
						SINB, PARDR, PARDF, cFlnr.getValue(), cFnr.getValue(), cKC25.getValue(),
						TEMPd, cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(),
						cEAKMO.getValue(), cKMO25.getValue(), cCO2A.getValue(),
						cJMUMOL.getValue(), 1.0, cO2.getValue(), 
						cPsiC.getValue(), RoCpJ, VPDd, cRbound.getValue(), rad_vap.get("SLOPE"), 
						rad_vap.get("ORLOSS"), SLA.getValue(), HasFlowered.getValue(), 
						cCiCaRatio.getValue(), cGS0.getValue(), cGSa1.getValue(), cD0.getValue(), cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue()
				);
				
				// The unstressed call (factor 1.0) is used only for its canopy conductance, which
				// feeds PotentialRScropH2ODiurnal and, through it, et().
				tPotentialGScropH2O = potential_assim.get("GScropH2O");
			
				//calculate gross assimilation and partitioning of gross assimilation to aboveground parts and roots
				HashMap<String,Double> assim = LintulCCFunctionsDominik.ASSIM_new(
						DAE.getValue(), cSCP.getValue(), cKDF.getValue(), sLAI.getValue(),
						SINB, PARDR, PARDF, cFlnr.getValue(), cFnr.getValue(), cKC25.getValue(),
						TEMPd, cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(),
						cEAKMO.getValue(), cKMO25.getValue(), cCO2A.getValue(),
						cJMUMOL.getValue(), stress, cO2.getValue(), 
						cPsiC.getValue(), RoCpJ, VPDd, cRbound.getValue(), rad_vap.get("SLOPE"), 
						rad_vap.get("ORLOSS"), SLA.getValue(), HasFlowered.getValue(), 
						cCiCaRatio.getValue(), cGS0.getValue(), cGSa1.getValue(), cD0.getValue(), cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue()
				);
				
				tFGROS=assim.get("FGROS");
				tFSLLA=assim.get("FSLLA");
				tGScropH2O = assim.get("GScropH2O");
				tAMAXsun=assim.get("AMAXsun");
				tAMAXshade=assim.get("AMAXshade");
				tEFFsun=assim.get("EFFsun");
				tEFFshade=assim.get("EFFshade");
				tFGROSsun=assim.get("FGROSsun");
				tFGROSshade=assim.get("FGROSshade");
				tCO2Isun=assim.get("CO2Isun");
				tCO2Ishade=assim.get("CO2Ishade");
				tGSsunH2O=assim.get("GSsunH2O");
				tGSshadeH2O=assim.get("GSshadeH2O");
			} 
			else {
				// At night everything is zero, including potential conductance. This makes both
				// hourly resistances Double.MAX_VALUE.
				tFGROS=0.0;
				tFSLLA=0.0;
				tAMAXsun=0.0;
				tAMAXshade=0.0;
				tEFFsun=0.0;
				tEFFshade=0.0;
				tFGROSsun=0.0;
				tFGROSshade=0.0;
				tCO2Isun=0.0;
				tCO2Ishade=0.0;
				tGSsunH2O=0.0;
				tGSshadeH2O=0.0;
				tGScropH2O = 0.0;
				tPotentialGScropH2O = 0.0;
			}		
			//store values in diurnal arrays
			
			DTGADiurnal.getValue()[hour] = hour>0 ? DTGADiurnal.getValue()[hour-1] + tFGROS*delta : tFGROS*delta;
			FGROSDiurnal.getValue()[hour] = tFGROS;
			FSLLADiurnal.getValue()[hour] = tFSLLA;
			AMAXsunDiurnal.getValue()[hour] = tAMAXsun;
			AMAXshadeDiurnal.getValue()[hour] = tAMAXshade;
			EFFsunDiurnal.getValue()[hour] = tEFFsun;
			EFFshadeDiurnal.getValue()[hour] = tEFFshade;
			FGROSsunDiurnal.getValue()[hour] = tFGROSsun;
			FGROSshadeDiurnal.getValue()[hour] = tFGROSshade;
			// These are running totals: entry h holds the sum of rate*delta over steps 0..h, and
			// the last entry is the daily amount. For example, 2e-4 kg ha-1 s-1 over one hour
			// (delta 3600) adds 0.72 kg ha-1.
			DFGROSsunDiurnal.getValue()[hour] = hour>0 ? DFGROSsunDiurnal.getValue()[hour-1]+ tFGROSsun*delta : tFGROSsun*delta;
			DFGROSshadeDiurnal.getValue()[hour] = hour>0 ? DFGROSshadeDiurnal.getValue()[hour-1]+ tFGROSshade*delta : tFGROSshade*delta;
			CO2IsunDiurnal.getValue()[hour] = tCO2Isun;
			CO2IshadeDiurnal.getValue()[hour] = tCO2Ishade;
			GSsunH2ODiurnal.getValue()[hour] = tGSsunH2O;
			GSshadeH2ODiurnal.getValue()[hour] = tGSshadeH2O;
			
			// Each hourly conductance is divided by n, so summing all n entries at day end gives
			// the daily mean.
			GScropH2ODiurnal.getValue()[hour] = tGScropH2O/n;
			// A closed canopy maps to the largest finite double, so no later step has to handle
			// Infinity or NaN.
			RScropH2ODiurnal.getValue()[hour] = tGScropH2O > 0 ? 1/tGScropH2O : Double.MAX_VALUE; //get highest possible number that is not infinite or nan
			PotentialRScropH2ODiurnal.getValue()[hour] = tPotentialGScropH2O > 0 ? 1/tPotentialGScropH2O : Double.MAX_VALUE;//get highest possible number that is not infinite or nan
		}
		
	    //do the summation at the end of the day and pass values to state variables
	    if(T.getValue()%86400 + DT.getValue() >= 86399) {
			// Runs on the last step of the day. For example, with DT 3600, T%86400 = 82800 gives
			// 86400 >= 86399. Index n-1 holds the running total of the last step, and hour
			// indexing reaches n-1 only when n is 24.
			double tDFGROsun = DFGROSsunDiurnal.getValue()[n-1]; //get value from last hour of day
			double tDFGROshade = DFGROSshadeDiurnal.getValue()[n-1]; //get value from last hour of day
			double tDTGA = DTGADiurnal.getValue()[n-1];	//get value from last hour of day
			double tDGScropH2O = 0.0;
			for(int i=0;i<GScropH2ODiurnal.getValue().length;i++) {
				tDGScropH2O += GScropH2ODiurnal.getValue()[i];
			}
			// If conductance was zero all day, the sum is 0 and this gives Infinity. The hourly
			// entries use Double.MAX_VALUE instead.
			double tDRScropH2O = 1/tDGScropH2O;
			// The two factors multiply to about 16.77, turning the summed water-vapour conductance
			// into the CO2 value.
			double tDgsCO2 = tDGScropH2O*41.0*0.4090909090909091; 
			DTGA.setValue(tDTGA,this);
			DRScropH2O.setValue(tDRScropH2O,this);
			// FSLLA, AMAX*, EFF*, CO2I* and GS* get the values of this call's step only, not daily
			// sums. The step that closes the day lies outside the daylight window, so they are
			// usually 0.
			FSLLA.setValue(tFSLLA,this);
			AMAXsun.setValue(tAMAXsun,this);
			AMAXshade.setValue(tAMAXshade,this);
			EFFsun.setValue(tEFFsun,this);
			EFFshade.setValue(tEFFshade,this);
			DFGROsun.setValue(tDFGROsun,this);
			DFGROshade.setValue(tDFGROshade,this);
			DgsCO2.setValue(tDgsCO2,this);
			CO2Isun.setValue(tCO2Isun,this);
			CO2Ishade.setValue(tCO2Ishade,this);
			GSsunH2O.setValue(tGSsunH2O,this);
			GSshadeH2O.setValue(tGSshadeH2O,this);
	    }

	}


}
