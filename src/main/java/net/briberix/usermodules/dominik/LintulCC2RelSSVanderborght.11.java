package net.briberix.usermodules.dominik;

import java.util.HashMap;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/*
 * Hourly evapotranspiration calculation, the hourly and daily assimilation update,
 * and the helper that derives reference evapotranspiration values for a given hour.
 */
public class LintulCC2RelSSVanderborght extends FWSimComponent {

	/* Simulation clock and crop state */
	private FWSimVariable<Integer> T;
	private FWSimVariable<Integer> DT;
	private FWSimVariable<Double> CROPHT;
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double[]> TotalWaterVolumetric;
	private FWSimVariable<Double> sLAI;
	private FWSimVariable<Integer> DAE;

	/* Location */
	private FWSimVariable<Double> cLAT;
	private FWSimVariable<Double> cAltitude;
	private FWSimVariable<Double> cLongitude;
	private FWSimVariable<Double> cLongitudeOfTimezoneCenter;

	/* Hourly evapotranspiration parameters */
	private FWSimVariable<Double> cPsiC;
	private FWSimVariable<Double> cRbound;
	private FWSimVariable<Double> cRoCp;
	private FWSimVariable<Double> cMODDTR;
	private FWSimVariable<Boolean> cUsePsiLeafQuotient;

	/* Hourly crop assimilation parameters */
	private FWSimVariable<Double> cSCP;
	private FWSimVariable<Double> cKDF;
	private FWSimVariable<Double> cKC25;
	private FWSimVariable<Double> cEAVCMX;
	private FWSimVariable<Double> cKMC25;
	private FWSimVariable<Double> cEAKMC;
	private FWSimVariable<Double> cEAKMO;
	private FWSimVariable<Double> cKMO25;

	/* Hourly crop assimilation parameters */
	private FWSimVariable<Double> cCO2A;
	private FWSimVariable<Double> cJMUMOL;
	private FWSimVariable<Double> cO2; // oxygen concentration
	private FWSimVariable<Double> cCiCaRatio;
	private FWSimVariable<Double> cGS0;
	private FWSimVariable<Double> cGSa1;
	private FWSimVariable<Double> cD0;
	private FWSimVariable<Double> cVCmaxUpperLimit;
	private FWSimVariable<Double> cGAMmaxLowerLimit;

	/* Hourly input */
	private FWSimVariable<Double[]> iRDDDiurnal;
	private FWSimVariable<Double[]> iTMDiurnal;
	private FWSimVariable<Double[]> iVPDiurnal;
	private FWSimVariable<Double[]> iWNDiurnal;

	/* Daily results */
	private FWSimVariable<Double> AMAXsun;
	private FWSimVariable<Double> AMAXshade;
	private FWSimVariable<Double> EFFsun;
	private FWSimVariable<Double> EFFshade;
	private FWSimVariable<Double> DTGA;
	private FWSimVariable<Double> FSLLA;
	private FWSimVariable<Double> DFGROsun;
	private FWSimVariable<Double> DFGROshade;
	private FWSimVariable<Double> DgsCO2;
	private FWSimVariable<Double> CO2Isun;
	private FWSimVariable<Double> CO2Ishade;
	private FWSimVariable<Double> GSsunH2O;
	private FWSimVariable<Double> GSshadeH2O;
	private FWSimVariable<Double> DRScropH2O;
	
	/* hourly ET results */
	private FWSimVariable<Double> VETPOT;
	private FWSimVariable<Double[]> ET0Diurnal;
	private FWSimVariable<Double[]> ET0DaytimeDiurnal;
	private FWSimVariable<Double[]> ETDDiurnal;
	private FWSimVariable<Double[]> ETRDiurnal;

	/* Hourly arrays */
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
	private FWSimVariable<Double[]> GSsunH2ODiurnal;
	private FWSimVariable<Double[]> GSshadeH2ODiurnal;

	/* Hourly crop conductance and resistance arrays */
	private FWSimVariable<Double[]> GScropH2ODiurnal;
	private FWSimVariable<Double[]> RScropH2ODiurnal;
	private FWSimVariable<Double[]> PotentialRScropH2ODiurnal;
	private FWSimVariable<Double> Daylength;

	double psi_leaf_quotient_hourly = 1;
	double tranrf_hourly = 1;

	public void et() {

		// Runs only on full-hour ticks. Other ticks leave the hourly arrays and VETPOT unchanged.
		if (T.getValue() % 3600 == 0) {
			// T is an Integer, so T / 3600 already truncates and floor changes nothing. The hour
			// runs from 0 to 23, so every Diurnal array must have at least 24 slots.
			int hour = (int) StrictMath.floor(T.getValue() / 3600) % 24;
			int DOY = (Integer)getVariable("CURRENT.DOY").getValue();
			
			// Compute the 3 evapotranspiration fluxes for a short hour
			double R_s = iRDDDiurnal.getValue()[hour] *cMODDTR.getValue() / 1000000.0;     // conversion from J to MJ  
			
			// Albedo uses only the top soil layer (index 0).
			double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());
			
			HashMap<String, Double> et = calculate_et0(DOY, (double) hour, cLAT.getValue(), cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(), Daylength.getValue(),
					iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(), iVPDiurnal.getValue()[hour], PotentialRScropH2ODiurnal.getValue()[hour], cPsiC.getValue(), albedo);
			ET0Diurnal.getValue()[hour] = et.get("ET0");
			ETDDiurnal.getValue()[hour] = et.get("ETD");
			ETRDiurnal.getValue()[hour]  = et.get("ETR");
			ET0DaytimeDiurnal.getValue()[hour]  = StrictMath.max(0.0, et.get("ET0"));
			// Scales the hour's ET0 by 1/1000 and by 24/86400, so an hourly ET0 of 0.5 gives 0.5 /
			// 1000 * 24 / 86400 ≈ 1.39e-7. Negative values are clamped to zero first.
			VETPOT.setValue(StrictMath.max(0.0, et.get("ET0")) / 1000.0 / 86400.0 * 24, this); // give out this hour's value to reflect actual hour length
			
			// Outside the daylight window both daytime outputs are zeroed, but ET0Diurnal keeps
			// the raw value, which may be negative. This block must stay after the assignments
			// above because it overwrites them. With Daylength 10 the window is hours 7 to 17
			// inclusive.
			if (hour < (12 - Daylength.getValue() / 2.0) || hour > (12 + Daylength.getValue() / 2.0)) {
				VETPOT.setValue(0.0, this);
				ET0DaytimeDiurnal.getValue()[hour] = 0.0;
			}
		}

	}

	public HashMap<String, Double> calculate_et0(int J, double hour, double latitude, double z, double L_z, double L_m, 
			double DAYLEN, double tmpr, double R_s, double WIND, double crop_height, double e_a, double RScropH2O, double PsiC, double albedo) {	

		
		// Radiation and vapour terms first, then PEN_MONTH_Diurnal builds the ET0, ETD and ETR
		// entries from them.
		HashMap<String, Double> result = LintulCCFunctionsDominik.calculate_radiation_and_vap(J, hour, latitude, z, L_z, L_m, DAYLEN, tmpr, R_s, WIND, crop_height, e_a, PsiC, albedo);

		return LintulCCFunctionsDominik.PEN_MONTH_Diurnal(WIND, crop_height, result.get("VAP"), RScropH2O, PsiC, result.get("ONRAD"), result.get("G"), result.get("SLOPE"), result.get("SVAP"), result.get("rho"));
	 }
	
	
	/**
	 * Fills the hourly assimilation and conductance slots on full hours, and writes the daily
	 * outputs at the end of the day.
	 */
	public void assimilate() {
		
		int n = iRDDDiurnal.getValue().length;
		// Seconds covered by one array slot, so 24 slots give 3600. When n is 0, delta is 0 to
		// avoid dividing by zero.
		double delta = n > 0 ? 24*60*60.0/n : 0.0;
		int DOY = (Integer)getVariable("CURRENT.DOY").getValue();
		
		double pi = 3.141592654; // pi
		
		HashMap<String, Double> astro = LintulCCFunctionsDominik.ASTRO(DOY, cLAT.getValue());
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

		if (T.getValue() == 0) {	
			for (int i = 0; i < n; i++) {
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
				// et() reads PotentialRScropH2ODiurnal. Until an hour is assimilated it sees a
				// near-infinite resistance, because zero would mean no limit on the flux.
				PotentialRScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE; // start with a very high resistance instead of zero
				RScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
			}
		}

		if (T.getValue() % 3600 == 0) {
			
			int hour = (int) StrictMath.floor(T.getValue() / 3600) % 24;
			
			double RoCpJ = cRoCp.getValue() * 1000000.0;  // specific heat per volume	
			
			// Simulate canopy gross assimilation for a short hour

			if (hour >= (12 - Daylength.getValue() / 2.0) && hour <= (12 + Daylength.getValue() / 2.0)) {
				
				// Sine of solar elevation
				double SINB = StrictMath.max(0.0, SINLD + COSLD * StrictMath.cos(2.0 * pi * (hour + 12) / 24));
				double R_s = iRDDDiurnal.getValue()[hour] *cMODDTR.getValue() / 1000000.0;     // conversion from J to MJ
				// Half of the global radiation is taken as PAR, spread over 3600 seconds. For
				// example, 1,800,000 J m-2 h-1 with cMODDTR 1 gives 250.
				double PAR = 0.5 * iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 3600.0; // conversion from J m-2 h-1 to J m-2 s-1 
				double ATMTR = (PAR) / (0.5 * SC * SINB);

				// Estimation of fraction diffuse light, based on atmospheric transmission (ATMTR)
				double FRDF;
				
				// Diffuse fraction by transmission: fully diffuse up to 0.22, quadratic up to
				// 0.35, then linear. At 0.35 the two branches give 0.892 and 0.889.
				if (ATMTR <= 0.22) {
					FRDF = 1.0;
				}
				
				else if (ATMTR > 0.22 && ATMTR <= 0.35) {
					FRDF = 1.0 - 6.4 * StrictMath.pow((ATMTR - 0.22), 2.0);
				}
				
				else {
					FRDF = 1.47 - 1.66 * ATMTR;
				}
					
				// Lower bound that depends on solar elevation. At SINB 1 it is about 0.231.
				FRDF = StrictMath.max(FRDF, 0.15 + 0.85 * (1.0 - StrictMath.exp(-0.1 / SINB)));	

				// Diffuse and direct PAR
				double PARDF = PAR * FRDF;
				double PARDR = PAR - PARDF;
					
				// Calculate for each hour
				double TEMPd = iTMDiurnal.getValue()[hour];
				double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());
				HashMap<String, Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY, hour, cLAT.getValue(), cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),
						Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(), iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);				
				double VPDd = rad_vap.get("SVAP") - rad_vap.get("VAP");

				// potential assimilation without water stress, used for the potential crop resistance
				double stress = cUsePsiLeafQuotient.getValue() ? psi_leaf_quotient_hourly : tranrf_hourly;
				// The potential run passes 1.0 as the stress factor. Its conductance gives the
				// resistance that et() uses for potential ET0.
				HashMap<String, Double> potential_assim = LintulCCFunctionsDominik.ASSIM(DAE.getValue(), cSCP.getValue(), cKDF.getValue(), sLAI.getValue(), SINB, PARDR, PARDF,
						cKC25.getValue(), TEMPd, cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(), cEAKMO.getValue(), cKMO25.getValue(),
						cCO2A.getValue(), cJMUMOL.getValue(), 1.0, cO2.getValue(), cPsiC.getValue(), RoCpJ, VPDd, cRbound.getValue(), rad_vap.get("SLOPE"),
						rad_vap.get("ORLOSS"), cCiCaRatio.getValue(), cGS0.getValue(), cGSa1.getValue(), cD0.getValue(),
						cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());
				
				tPotentialGScropH2O = potential_assim.get("GScropH2O");
				
				HashMap<String, Double> assim = LintulCCFunctionsDominik.ASSIM(DAE.getValue(), cSCP.getValue(), cKDF.getValue(), sLAI.getValue(), SINB, PARDR, PARDF,
						cKC25.getValue(), TEMPd, cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(), cEAKMO.getValue(), cKMO25.getValue(),
						cCO2A.getValue(), cJMUMOL.getValue(), stress, cO2.getValue(), cPsiC.getValue(), RoCpJ, VPDd, cRbound.getValue(), rad_vap.get("SLOPE"),
						rad_vap.get("ORLOSS"), cCiCaRatio.getValue(), cGS0.getValue(), cGSa1.getValue(), cD0.getValue(),
						cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());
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
			
			else {
				
				tFGROS = 0.0;
				tFSLLA = 0.0;
				tAMAXsun = 0.0;
				tAMAXshade = 0.0;
				tEFFsun = 0.0;
				tEFFshade = 0.0;
				tFGROSsun = 0.0;
				tFGROSshade = 0.0;
				tCO2Isun = 0.0;
				tCO2Ishade = 0.0;
				tGSsunH2O = 0.0;
				tGSshadeH2O = 0.0;
				tGScropH2O = 0.0;
				tPotentialGScropH2O = 0.0;
			}

			// Running daily sum, reset at hour 0. Each hour adds the rate times delta to the
			// previous slot, so a rate of 0.001 with delta 3600 adds 3.6. Hours must be processed
			// in order, or the slot before holds a stale value.
			DTGADiurnal.getValue()[hour] = (hour > 0) ? (DTGADiurnal.getValue()[hour-1] + tFGROS * delta) : (tFGROS * delta);
			FGROSDiurnal.getValue()[hour] = tFGROS; // final assimilation output
			FSLLADiurnal.getValue()[hour] = tFSLLA;
			AMAXsunDiurnal.getValue()[hour] = tAMAXsun;			
			AMAXshadeDiurnal.getValue()[hour] = tAMAXshade;			
			EFFsunDiurnal.getValue()[hour] = tEFFsun;
			EFFshadeDiurnal.getValue()[hour] = tEFFshade;
			FGROSsunDiurnal.getValue()[hour] = tFGROSsun;
			FGROSshadeDiurnal.getValue()[hour] = tFGROSshade;
			DFGROSsunDiurnal.getValue()[hour] = (hour > 0) ? (DFGROSsunDiurnal.getValue()[hour-1] + tFGROSsun * delta) : (tFGROSsun * delta);
			DFGROSshadeDiurnal.getValue()[hour] = (hour > 0) ? (DFGROSshadeDiurnal.getValue()[hour-1] + tFGROSshade * delta) : (tFGROSshade * delta);
			CO2IsunDiurnal.getValue()[hour] = tCO2Isun;
			CO2IshadeDiurnal.getValue()[hour] = tCO2Ishade;
			GSsunH2ODiurnal.getValue()[hour] = tGSsunH2O;
			GSshadeH2ODiurnal.getValue()[hour] = tGSshadeH2O;
			// Dividing by n lets the end-of-day sum over all slots give the mean conductance of
			// the day.
			GScropH2ODiurnal.getValue()[hour] = tGScropH2O / n;
			// Zero conductance, as at night, maps to Double.MAX_VALUE instead of dividing by zero.
			RScropH2ODiurnal.getValue()[hour] = (tGScropH2O > 0) ? 1.0/tGScropH2O : Double.MAX_VALUE;
			PotentialRScropH2ODiurnal.getValue()[hour] = (tPotentialGScropH2O > 0) ? 1.0/tPotentialGScropH2O : Double.MAX_VALUE;
		}


		// End of day output
		if ((T.getValue() % 86400 + DT.getValue()) >= 86400-1) {
			

			// This block runs when the step ends at or past the last second of the day. For
			// example, DT 3600 at T 82800 gives 86400 ≥ 86399. Slot n-1 then holds the daily sums.
			double tDFGROsun = DFGROSsunDiurnal.getValue()[n - 1];
			double tDFGROshade = DFGROSshadeDiurnal.getValue()[n - 1];
			double tDTGA = DTGADiurnal.getValue()[n - 1];
			double tDGScropH2O = 0.0;
			
			for (int i = 0; i < GScropH2ODiurnal.getValue().length; i++) {
				tDGScropH2O += GScropH2ODiurnal.getValue()[i];
			}

			// Inverse of the mean daily conductance. It is Infinity when the conductance stays
			// zero all day.
			double tDRScropH2O = 1 / tDGScropH2O;
			// Multiplies the conductance by a combined factor of about 16.77.
			double tDgsCO2 = tDGScropH2O * 41.0 * 0.4090909090909091;
			
			// Give out variables
			DTGA.setValue(tDTGA, this);
			DRScropH2O.setValue(tDRScropH2O, this);
			// Unlike the sums, these outputs come from this call only. They are the last hourly
			// values, or 0.0 when this call was not on a full hour.
			FSLLA.setValue(tFSLLA, this);
			AMAXsun.setValue(tAMAXsun, this);
			AMAXshade.setValue(tAMAXshade, this);
			EFFsun.setValue(tEFFsun, this);
			EFFshade.setValue(tEFFshade, this);
			DFGROsun.setValue(tDFGROsun, this);
			DFGROshade.setValue(tDFGROshade, this);
			DgsCO2.setValue(tDgsCO2, this);
			CO2Isun.setValue(tCO2Isun, this);
			CO2Ishade.setValue(tCO2Ishade, this);
			GSsunH2O.setValue(tGSsunH2O, this);
			GSshadeH2O.setValue(tGSshadeH2O, this);

		}
	}

	
}
