package net.briberix.usermodules.dominik;
import java.util.HashMap;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Hourly crop component that fills 24-slot diurnal arrays for evapotranspiration and assimilation
 * and writes the daily totals at the last step of each day. The hour index goes straight into the
 * diurnal arrays, so every one of them needs at least 24 entries.
 */
public class LintulCCDiurnal_vanderborght extends FWSimComponent {

	/**
	 * Stress factors used by assimilate. The shown code never changes them from 1.
	 */
	double psi_leaf_quotient_hourly = 1.;
	double tranrf_hourly = 1.;
	
	private FWSimVariable<Double[]> THETAS;
	//params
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
	//global values
	private FWSimVariable<Double> VETPOT;
	private FWSimVariable<Double[]> TotalWaterVolumetric; 
	private FWSimVariable<Double> cCO2A;
	private FWSimVariable<Double> cEAKMC;
	private FWSimVariable<Double> cEAKMO;
	private FWSimVariable<Double> cEAVCMX;
	private FWSimVariable<Double> cJMUMOL;
	private FWSimVariable<Double> cKC25;
	private FWSimVariable<Double> cKMC25;
	private FWSimVariable<Double> cKMO25;
	private FWSimVariable<Double> cMODDTR;
	private FWSimVariable<Double> cO2;	
	private FWSimVariable<Double> cSCP;
	private FWSimVariable<Double> cKDF;
	private FWSimVariable<Double> cLAT;
	private FWSimVariable<Double> cRoCp;  
	private FWSimVariable<Double> cRbound;
	private FWSimVariable<Double> cPsiC;
	
	private FWSimVariable<Double> cLongitude;
	private FWSimVariable<Double> cLongitudeOfTimezoneCenter;
	
	//diurnal values
	private FWSimVariable<Double[]> iRDDDiurnal;
	private FWSimVariable<Double[]> iTMDiurnal;
	private FWSimVariable<Double[]> iVPDiurnal;
	private FWSimVariable<Double[]> iWNDiurnal;

	
	//sim runtime vars
	private FWSimVariable<Double> CROPHT;
	private FWSimVariable<Integer> DAE;	
	// OUTPUTS 
	private FWSimVariable<Double> DRScropH2O;
	private FWSimVariable<Double> AMAXsun;
	private FWSimVariable<Double> AMAXshade;
	private FWSimVariable<Double> EFFsun;
	private FWSimVariable<Double> EFFshade;
	private FWSimVariable<Double> DTGA; // EQUAL TO lintul accumilated CO2 assimilation
	private FWSimVariable<Double> FSLLA;
	private FWSimVariable<Double> DFGROsun;
	private FWSimVariable<Double> DFGROshade;
	private FWSimVariable<Double> DgsCO2;
	private FWSimVariable<Double> CO2Isun;
	private FWSimVariable<Double> CO2Ishade;
	private FWSimVariable<Double> GSsunH2O;
	private FWSimVariable<Double> GSshadeH2O;

	// lintul timesteps , more than one required. Therefore all important var divided by diurnal subdivisions
	private FWSimVariable<Double[]> ET0Diurnal;
	private FWSimVariable<Double[]> ET0DaytimeDiurnal;
	private FWSimVariable<Double[]> ETDDiurnal;
	private FWSimVariable<Double[]> ETRDiurnal;
	
	private FWSimVariable<Double[]> DTGADiurnal;
	private FWSimVariable<Double[]> FGROSDiurnal;
	private FWSimVariable<Double[]> FSLLADiurnal;
	private FWSimVariable<Double[]> AMAXsunDiurnal;
	private FWSimVariable<Double[]> AMAXshadeDiurnal;
	private FWSimVariable<Double[]> EFFsunDiurnal;
	private FWSimVariable<Double[]> EFFshadeDiurnal;
	private FWSimVariable<Double[]> FGROSsunDiurnal;
	private FWSimVariable<Double[]> FGROSshadeDiurnal;
	private FWSimVariable<Double[]> DFGROSsunDiurnal;
	private FWSimVariable<Double[]> DFGROSshadeDiurnal;
	private FWSimVariable<Double[]> CO2IsunDiurnal;
	private FWSimVariable<Double[]> CO2IshadeDiurnal;
	private FWSimVariable<Double[]> GSsunH2ODiurnal; // instantaneous (transpiration) conductance (m/2)
	private FWSimVariable<Double[]> GSshadeH2ODiurnal; // instantaneous (transpiration) conductance (m/2)
	private FWSimVariable<Double[]> GScropH2ODiurnal; // instantaneous (transpiration) conductance (m/2)
	private FWSimVariable<Double[]> RScropH2ODiurnal;
	private FWSimVariable<Double[]> PotentialRScropH2ODiurnal;
	
	private FWSimVariable<Double> sLAI;
	private FWSimVariable<Double> Daylength;
	
	public void et() {	
	
		// Only whole-hour steps are handled. Other steps leave the arrays as they are.
		if (T.getValue() % 3600 != 0) return;
		
		// T is integer seconds, so T/3600 is already truncated. For example, T=90000 gives 25 % 24
		// = hour 1.
		int hour = (int) (StrictMath.floor(T.getValue() / 3600) % 24);
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();		
			
		double R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1e6; // convert to MJ/hour  
		
		
		double albedo = LintulCCFunctionsDominik.calculate_albedo(
				TotalWaterVolumetric.getValue()[0],
				THETAS.getValue()[0], 
				sLAI.getValue());
		HashMap<String, Double> et = calculate_et0(
				DOY, hour, cLAT.getValue(), cAltitude.getValue(), 
				cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),   
				Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], 
				CROPHT.getValue(), iVPDiurnal.getValue()[hour], PotentialRScropH2ODiurnal.getValue()[hour], cPsiC.getValue(), albedo);
		
		// water flx
		ET0Diurnal.getValue()[hour] = et.get("ET0");
		ETDDiurnal.getValue()[hour] = et.get("ETD");
		ETRDiurnal.getValue()[hour] = et.get("ETR");
		// negative values count as zero
		ET0DaytimeDiurnal.getValue()[hour] = StrictMath.max(0, et.get("ET0").doubleValue());
		
			
		// With ET0=0.5, VETPOT = 0.5/1000/86400*24 ≈ 1.39e-7.
		VETPOT.setValue(StrictMath.max(0, et.get("ET0").doubleValue())/1000./86400.*24., this);
		
		
		// This is the same daylight window as in assimilate, inclusive at both ends. Daylength 14
		// keeps hours 5 to 19. ET0Diurnal keeps the raw value at night.
		if(	hour < 12 - Daylength.getValue()/2 || 
			hour > 12 + Daylength.getValue()/2)
		{
			VETPOT.setValue(0.,this);
			ET0DaytimeDiurnal.getValue()[hour] = 0.;
		}		
	}
		
	/**
	 * Radiation and vapour terms first, then the diurnal Penman–Monteith step with the given crop
	 * resistance.
	 */
	public HashMap<String, Double> calculate_et0(
			int J, double hour, double latitude, double z, double L_z, double L_m,
			double DAYLEN, double Temperature, double R_s, double WIND, double tCROPHT,
			double e_a, double RScropH2O, double PsiC, double albedo){
		
		HashMap<String, Double> et0Map = LintulCCFunctionsDominik.calculate_radiation_and_vap(J, hour, latitude, z, L_z, L_m,
				DAYLEN, Temperature, R_s, WIND, tCROPHT, e_a, PsiC, albedo);

		return LintulCCFunctionsDominik.PEN_MONTH_Diurnal(WIND, tCROPHT, et0Map.get("VAP"), RScropH2O, PsiC, et0Map.get("ONRAD"), 
				et0Map.get("G"), et0Map.get("SLOPE"), et0Map.get("SVAP"), et0Map.get("rho"));
	}
	
	
	public void assimilate() {
		int _devider = iRDDDiurnal.getValue().length;

		// check if this length is the same as ET0
		double delta = _devider > 0 ? 86400. / _devider : 0;
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();

		double pi = 3.141592654;

		HashMap<String, Double> astroMap = LintulCCFunctionsDominik.ASTRO(DOY,
				cLAT.getValue());
		double SC = astroMap.get("SC"), SINLD = astroMap.get("SINLD"), COSLD = astroMap
				.get("COSLD");

		double tFGROS = 0.0, tFSLLA = 0.0, tAMAXsun = 0.0, tAMAXshade = 0.0, tEFFsun = 0.0, tEFFshade = 0.0, tFGROSsun = 0.0, tFGROSshade = 0.0,
		tCO2Isun = 0.0, tCO2Ishade = 0.0, tGSsunH2O = 0.0, tGSshadeH2O = 0.0, tGScropH2O = 0.0, tPotentialGScropH2O = 0.0;

		// Resistances start at Double.MAX_VALUE, meaning no conductance, until a daylight hour
		// writes them.
		if (T.getValue() == 0) { // reset at the start
			for(int i = 0; i < _devider; i++)
			{
				DTGADiurnal.getValue()[i] = 0.;
				FGROSDiurnal.getValue()[i] = 0.;
				FSLLADiurnal.getValue()[i] = 0.;		
				AMAXsunDiurnal.getValue()[i] = 0.;
				AMAXshadeDiurnal.getValue()[i] = 0.;
				EFFsunDiurnal.getValue()[i] = 0.;
				EFFshadeDiurnal.getValue()[i] = 0.;
				FGROSsunDiurnal.getValue()[i] = 0.;
				FGROSshadeDiurnal.getValue()[i] = 0.;
				DFGROSsunDiurnal.getValue()[i] = 0.;
				DFGROSshadeDiurnal.getValue()[i] = 0.;
				CO2IsunDiurnal.getValue()[i] = 0.;
				CO2IshadeDiurnal.getValue()[i] = 0.;
				GSsunH2ODiurnal.getValue()[i] = 0.;
				GSshadeH2ODiurnal.getValue()[i] = 0.;
				GScropH2ODiurnal.getValue()[i] = 0.;
				PotentialRScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
				RScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
			}
		}
		
		if (T.getValue() % 3600 == 0) {
		
			int hour = (int) (StrictMath.floor(T.getValue() / 3600) % 24);
			
			double RoCpJ = cRoCp.getValue() * 1e6;
			
			if(	hour >= 12 - Daylength.getValue()/2. && 
				hour <= 12 + Daylength.getValue()/2.)
			{
				// The +12 shift puts the cosine peak at hour 12 and its minimum at hour 0.
				// Negative elevation is clamped to 0.
				double SINB = StrictMath.max(0, SINLD+COSLD*StrictMath.cos(2*pi*(hour+12)/24));
				double R_s = iRDDDiurnal.getValue()[hour]  * cMODDTR.getValue() / 1e6 ; // (J/ m^2 per hourly time step --> MJ/ m^2 per hour)
				// Half of global radiation is taken as PAR. Dividing J per hour by 3600 gives
				// W/m².
				double PAR = 0.5 * iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 3600.;// (J/m^2 per hour --> W/m^2 )
				double ATMTR = PAR / (0.5 * SC * SINB);
				double FRDF;
				
				
				// diffuse fraction from atmospheric transmission
				if (ATMTR <= 0.22)
					FRDF = 1.;
				else if (ATMTR > 0.22 && ATMTR <= 0.35)
					FRDF = 1. - 6.4 * StrictMath.pow((ATMTR - 0.22),2.);
				else
					FRDF = 1.47 - 1.66*ATMTR;
				
				// Lower bound on the diffuse fraction. At SINB=1 it is 0.15+0.85*(1-e^-0.1) ≈
				// 0.231.
				FRDF = StrictMath.max(FRDF, 0.15+0.85*(1.-StrictMath.exp(-0.1/SINB)));
				double PARDF = PAR * FRDF;
				double PARDR = PAR - PARDF;
				double TEMPd = iTMDiurnal.getValue()[hour];
						
				double albedo = LintulCCFunctionsDominik.calculate_albedo(
					TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());		
				HashMap<String, Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY, hour, cLAT.getValue(), 
					cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),
					Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], 
					CROPHT.getValue(), iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);
				// Vapour pressure deficit is saturated minus actual vapour pressure.
				double VPDd = rad_vap.get("SVAP") - rad_vap.get("VAP");
				// The cUsePsiLeafQuotient flag selects which stress factor is used.
				double stress = cUsePsiLeafQuotient.getValue() ? psi_leaf_quotient_hourly : tranrf_hourly;
				
		
				// unstressed run, only for the potential crop conductance
				HashMap<String, Double> potential_assim = LintulCCFunctionsDominik.ASSIM(DAE.getValue(), cSCP.getValue(), cKDF.getValue(), 
					sLAI.getValue(), SINB, PARDR, PARDF, cKC25.getValue(), TEMPd, 
					cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(), cEAKMO.getValue(), 
					cKMO25.getValue(), cCO2A.getValue(), cJMUMOL.getValue(),
					1.0, cO2.getValue(), cPsiC.getValue(),
					RoCpJ, VPDd, cRbound.getValue(), rad_vap.get("SLOPE"), rad_vap.get("ORLOSS"), cCiCaRatio.getValue(),
					cGS0.getValue(), cGSa1.getValue(), cD0.getValue(), cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());

				tPotentialGScropH2O = potential_assim.get("GScropH2O");			
				
				HashMap<String, Double> assim = LintulCCFunctionsDominik.ASSIM(DAE.getValue(), cSCP.getValue(), cKDF.getValue(), 
					sLAI.getValue(), SINB, PARDR, PARDF, cKC25.getValue(), TEMPd, 
					cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(), cEAKMO.getValue(), 
					cKMO25.getValue(), cCO2A.getValue(), cJMUMOL.getValue(),
					stress, cO2.getValue(), cPsiC.getValue(),
					RoCpJ, VPDd, cRbound.getValue(), rad_vap.get("SLOPE"), rad_vap.get("ORLOSS"), cCiCaRatio.getValue(),
					cGS0.getValue(), cGSa1.getValue(), cD0.getValue(), cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());
				
				tFGROS = assim.get("FGROS");
		        tFSLLA = assim.get("FSLLA");
		        tGScropH2O = assim.get("GScropH2O");
		        tAMAXsun = assim.get("AMAXsun");
				tAMAXshade = assim.get("AMAXshade");
				tEFFsun = assim.get("EFFsun");
				tEFFshade = assim.get("EFFshade");
				tFGROSsun = assim.get("FGROSsun");
				tFGROSshade = assim.get("FGROSshade");
				tCO2Isun = assim.get("CO2Isun");
				tCO2Ishade = assim.get("CO2Ishade");
				tGSsunH2O = assim.get("GSsunH2O");
				tGSshadeH2O = assim.get("GSshadeH2O");
			}
			else 
			{
				tFGROS = 0.;
		        tFSLLA = 0.;
		        tAMAXsun = 0.;
				tAMAXshade = 0.;
				tEFFsun = 0.;
				tEFFshade = 0.;
				tFGROSsun = 0.;
				tFGROSshade = 0.;
				tCO2Isun = 0.;
				tCO2Ishade = 0.;
				tGSsunH2O = 0.;
				tGSshadeH2O = 0.;
				tGScropH2O = 0.;	
				tPotentialGScropH2O = 0.;
			}
			
			// Running sum from hour 0 of the rate times the slot length. With FGROS=0.001 and
			// delta=3600, this adds 3.6 per hour. Hour 0 starts fresh, so the previous day's sum
			// is dropped.
			DTGADiurnal.getValue()[hour] = hour > 0 ? DTGADiurnal.getValue()[hour - 1] + (tFGROS * delta) : (tFGROS * delta);
			FGROSDiurnal.getValue()[hour] = tFGROS;
			FSLLADiurnal.getValue()[hour] = tFSLLA;		
			AMAXsunDiurnal.getValue()[hour] = tAMAXsun;
			AMAXshadeDiurnal.getValue()[hour] = tAMAXshade;
			EFFsunDiurnal.getValue()[hour] = tEFFsun;
			EFFshadeDiurnal.getValue()[hour] = tEFFshade;
			FGROSsunDiurnal.getValue()[hour] = tFGROSsun;
			FGROSshadeDiurnal.getValue()[hour] = tFGROSshade;

			DFGROSsunDiurnal.getValue()[hour] = hour > 0 ? DFGROSsunDiurnal.getValue()[hour - 1] + (tFGROSsun * delta) : (tFGROSsun * delta);
			DFGROSshadeDiurnal.getValue()[hour] = hour > 0 ? DFGROSshadeDiurnal.getValue()[hour - 1] + (tFGROSshade * delta) : (tFGROSshade * delta);
			
			CO2IsunDiurnal.getValue()[hour] = tCO2Isun;
			CO2IshadeDiurnal.getValue()[hour] = tCO2Ishade;
			GSsunH2ODiurnal.getValue()[hour] = tGSsunH2O;
			GSshadeH2ODiurnal.getValue()[hour] = tGSshadeH2O;
			// Dividing by the slot count makes the sum at the end of the day a daily mean
			// conductance.
			GScropH2ODiurnal.getValue()[hour] = tGScropH2O / _devider;
			// Zero conductance maps to Double.MAX_VALUE resistance, matching the reset value.
			RScropH2ODiurnal.getValue()[hour] = tGScropH2O > 0 ? 1./tGScropH2O : Double.MAX_VALUE;
			PotentialRScropH2ODiurnal.getValue()[hour] = tPotentialGScropH2O > 0 ? 1./tPotentialGScropH2O : Double.MAX_VALUE;
		}

		// This lets only the last step of the day through. With DT=3600, T%86400=82800 gives
		// 86400. The hour-23 slot has already been filled above, so the sums read below are
		// complete.
		if ((int) (T.getValue() % 86400 + DT.getValue()) < 86399) return; // only update at the last step of the day
		
		// The last slot holds each cumulative sum for the whole day.
		double tDFGROsun = DFGROSsunDiurnal.getValue()[_devider-1];
		double tDFGROshade = DFGROSshadeDiurnal.getValue()[_devider-1];
		double tDTGA = DTGADiurnal.getValue()[_devider-1];
		
		double tDGScropH2O = 0.;
		for(int i = 0; i < GScropH2ODiurnal.getValue().length; i++)
		{
			tDGScropH2O += GScropH2ODiurnal.getValue()[i];
		}

		// If no hour had conductance, the sum is 0 and Java gives Infinity here.
		double tDRScropH2O = 1.0/tDGScropH2O;
		// The factor is 41.0*0.4090909 ≈ 16.77 per unit of summed conductance.
		double tDgsCO2 =  tDGScropH2O*41.0*0.4090909090909091;
		
		DTGA.setValue(tDTGA,this);
		DRScropH2O.setValue(tDRScropH2O,this);		
		// These hold only the values from this call's hour, not daily values. When that hour is
		// outside the daylight window they are 0.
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
