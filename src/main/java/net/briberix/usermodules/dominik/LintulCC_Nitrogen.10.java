package net.briberix.usermodules.dominik;

import static java.lang.StrictMath.cos;
import static java.lang.StrictMath.exp;
import static java.lang.StrictMath.floor;
import static java.lang.StrictMath.max;
import static java.lang.StrictMath.pow;

import java.util.HashMap;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * This class computes hourly evapotranspiration and water- and nitrogen-limited assimilation. It
 * stores each hour in Diurnal arrays indexed 0 to 23 and writes daily totals on the last step of
 * the day.
 */
public class LintulCC_Nitrogen extends FWSimComponent {

	/**
	 * These are hourly stress factors, and 1.0 leaves assimilation unreduced.
	 */
	double psi_leaf_quotient_hourly = 1.0;
	double tranrf_hourly = 1.0;
	private FWSimVariable<Double> NPKI;
	private FWSimVariable<Double> NLUE;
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
	private FWSimVariable<Double[]> iRDDDiurnal;
	private FWSimVariable<Double[]> iTMDiurnal;
	private FWSimVariable<Double[]> iVPDiurnal;
	private FWSimVariable<Double[]> iWNDiurnal;
	private FWSimVariable<Double> CROPHT;
	private FWSimVariable<Integer> DAE;
	private FWSimVariable<Double> DRScropH2O;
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
	private FWSimVariable<Double[]> GSsunH2ODiurnal;
	private FWSimVariable<Double[]> GSshadeH2ODiurnal;
	private FWSimVariable<Double[]> GScropH2ODiurnal;
	private FWSimVariable<Double[]> RScropH2ODiurnal;
	private FWSimVariable<Double[]> PotentialRScropH2ODiurnal;
	private FWSimVariable<Double> sLAI;
	private FWSimVariable<Double> Daylength;

	/**
	 * Calculate evapotranspiration for the current hour. The PEN_MONTH model is used for this
	 * purpose. Radiation and vapourpressure values for the hour are calculated by
	 * LintulCCFunctionsDominik.calculate_radiation_and_vap().
	 */
	public void et(){
		int hour;
		double R_s;
		double albedo;

		// Hourly evapotranspiration
		if ((int)T.getValue() % 3600 == 0){
			// T is in seconds, and integer division already truncates. For example, T=90000 gives
			// hour 1.
			hour = (int)floor((int)T.getValue() / 3600) % 24;
			int day = (Integer) this.getVariable("CURRENT.DOY").getValue();
			// Scaled irradiance is multiplied by 1e-6, so 2e6 becomes 2.0.
			R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1000000;
			albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0],
					THETAS.getValue()[0], sLAI.getValue());
			HashMap<String, Double> et =  this.calculate_et0(day, hour, cLAT.getValue(),
					cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),
					Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour],
					CROPHT.getValue(), iVPDiurnal.getValue()[hour], PotentialRScropH2ODiurnal.getValue()[hour],
					cPsiC.getValue(), albedo);

			ET0Diurnal.getValue()[hour] = et.get("ET0");
			ETDDiurnal.getValue()[hour] = et.get("ETD");
			ETRDiurnal.getValue()[hour] = et.get("ETR");
			// ET0Diurnal keeps the raw value, which can be negative. The daytime copy is clipped
			// at 0 and zeroed at night below.
			ET0DaytimeDiurnal.getValue()[hour] = max(0, et.get("ET0"));

			// potential evapotranspiration, zero outside daylight hours
			VETPOT.setValue(max(0,et.get("ET0"))/1000/(24*3600)*24, this);
			// The daylight window is centred on noon: Daylength=10 keeps hours 7 to 17. assimilate
			// uses the same bounds, inverted, so both agree on which hours count as day.
			if (hour < 12 - Daylength.getValue()/2 || hour > 12 + Daylength.getValue()/2){
				VETPOT.setValue(0.0, this);
				ET0DaytimeDiurnal.getValue()[hour] = 0.0;
			}
		}
	}

	public  HashMap<String, Double> calculate_et0(int J, double hour, double latitude, double z,
			double L_z, double L_m, double DAYLEN, double Temperature, double R_s, double WIND,
			double tCROPHT, double e_a, double RScropH2O, double PsiC, double albedo){

		// The second helper uses VAP, ONRAD, G, SLOPE, SVAP and rho from the first, so they must
		// run in this order.
		HashMap<String, Double> result1 = LintulCCFunctionsDominik.calculate_radiation_and_vap(
				J, hour, latitude, z, L_z, L_m, DAYLEN, Temperature, R_s, WIND, tCROPHT, e_a, PsiC, albedo);
		return LintulCCFunctionsDominik.PEN_MONTH_Diurnal(WIND, tCROPHT, result1.get("VAP"), RScropH2O,
				PsiC, result1.get("ONRAD"), result1.get("G"), result1.get("SLOPE"),
				result1.get("SVAP"), result1.get("rho"));
	}

	/**
	 * Calculate diurnal gross assimilation values of the entire day. The ASSIM model is executed
	 * on every hour of the day in order to simulate assimilation and stomatal conductance on an
	 * hourly basis. At the end of the day the daily totals of sunlit assimilation, shaded assimilation
	 * and stomatal conductance are set.
	 */
	public void assimilate(){
		int hour;
		// DELT is the seconds per diurnal slot, so n=24 gives 3600. If n is 0, DELT stays 0.
		int n = iRDDDiurnal.getValue().length;
		double DELT = 0;
		int NOTH = 86400;
		if (n > 0){
			DELT = NOTH / (double)n;
		}

		int day = (Integer) this.getVariable("CURRENT.DOY").getValue();
		double pi = 3.141592654;

		HashMap<String, Double> astro =  LintulCCFunctionsDominik.ASTRO(day, cLAT.getValue());
		double SC = astro.get("SC");
		double SINLD = astro.get("SINLD");
		double COSLD = astro.get("COSLD");
		double SINB;
		double FRDF, PAR, PARDR, PARDF, TEMPd;
		double R_s, VAP;
		double VPDd, ORLOSS, SLOPE, SVAP;
		double albedo;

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

		// At T==0 all diurnal arrays are cleared. Resistances start at Double.MAX_VALUE, meaning
		// no conductance.
		if ((int)T.getValue() == 0){
			for(int i = 0; i < n; i++){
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
				PotentialRScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE; //Initial potential stomatal resistance.
				RScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE; //Initial stomatal resistance.
			}
		}

		// Hourly fluxes
		if ((int)T.getValue() % 3600 == 0){
			hour = (int)floor((int)T.getValue() / 3600) % 24;
			// The RoCp constant is multiplied by 1e6, so 1.2 becomes 1.2e6.
			double RoCpJ = cRoCp.getValue() * 1000000;

			if (hour >= 12 - Daylength.getValue()/2 && hour <= 12 + Daylength.getValue()/2){
				// This gives a noon peak of SINLD+COSLD and a midnight value of SINLD-COSLD. It is
				// clamped at 0 when the sun is below the horizon.
				SINB = max(0, SINLD + COSLD * cos(2 * pi * (hour+12.0) / 24.0));

				R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1000000;
				// This takes half of the scaled hourly irradiance as PAR and spreads it over 3600
				// seconds.
				PAR = 0.5 * iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 3600;
				// ATMTR is measured PAR over half the extraterrestrial value at this solar height.
				// FRDF, the diffuse fraction, is 1.0 up to 0.22 and 0.95904 at 0.3. At 0.5 it is
				// 1.47-0.83=0.64.
				double ATMTR = PAR / (0.5 * SC * SINB);
				if (ATMTR <= 0.22){
					FRDF = 1.0;
				}
				else if (ATMTR > 0.22 && ATMTR <=0.35){
					FRDF = 1.0 - 6.4 * pow((ATMTR-0.22),2);
				}
				else {
					FRDF = 1.47 - 1.66 * ATMTR;
				}
				// This is a lower bound on the diffuse fraction that rises at low sun. With
				// SINB=0.5 it is 0.15+0.85*(1-exp(-0.2)), about 0.304.
				FRDF = max(FRDF, 0.15+0.85*(1.0-exp(-0.1/SINB)));
				PARDF = PAR*FRDF;
				PARDR = PAR-PARDF;
				TEMPd = iTMDiurnal.getValue()[hour];
				albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0],
						THETAS.getValue()[0], sLAI.getValue());
				HashMap<String, Double> rad_vap =  LintulCCFunctionsDominik.calculate_radiation_and_vap(day, hour, cLAT.getValue(),
						cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),
						Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour],
						CROPHT.getValue(), iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);
				VAP = rad_vap.get("VAP");
				ORLOSS = rad_vap.get("ORLOSS");
				SLOPE = rad_vap.get("SLOPE");
				SVAP = rad_vap.get("SVAP");
				VPDd = SVAP-VAP;

				// The stress factor comes from either the leaf-water quotient or the transpiration
				// reduction, chosen by the flag. Both fields start at 1.0, meaning no reduction.
				double stress = 1.0;
				if (cUsePsiLeafQuotient.getValue()){
					stress = psi_leaf_quotient_hourly;
				}
				else {
					stress = tranrf_hourly;
				}

				// Non-stressed assimilation

				HashMap<String, Double> potential_assim = LintulCCFunctionsDominik.ASSIM(
						DAE.getValue(), cSCP.getValue(), cKDF.getValue(), sLAI.getValue(), SINB, PARDR, PARDF,
						cKC25.getValue(), TEMPd, cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(),
						cEAKMO.getValue(), cKMO25.getValue(), cCO2A.getValue(), cJMUMOL.getValue(), 1.0,
						cO2.getValue(), cPsiC.getValue(), RoCpJ, VPDd, cRbound.getValue(), SLOPE, ORLOSS,
						cCiCaRatio.getValue(), cGS0.getValue(), cGSa1.getValue(), cD0.getValue(),
						cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());
				tPotentialGScropH2O = potential_assim.get("GScropH2O");

				// Limited assimilation
				HashMap<String, Double> assim = LintulCCFunctionsDominik.ASSIM_WaterNitrogen(
						DAE.getValue(), cSCP.getValue(), cKDF.getValue(), sLAI.getValue(), SINB, PARDR, PARDF,
						cKC25.getValue(), TEMPd, cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(),
						cEAKMO.getValue(), cKMO25.getValue(), cCO2A.getValue(), cJMUMOL.getValue(), stress,
						NPKI.getValue(), NLUE.getValue(), cO2.getValue(), cPsiC.getValue(), RoCpJ, VPDd,
						cRbound.getValue(), SLOPE, ORLOSS, cCiCaRatio.getValue(), cGS0.getValue(), cGSa1.getValue(),
						cD0.getValue(), cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());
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

			// Diurnal values
			DTGADiurnal.getValue()[hour] = hour > 0? (DTGADiurnal.getValue()[hour-1] + tFGROS * DELT)
					: tFGROS * DELT;
			FGROSDiurnal.getValue()[hour] = tFGROS ;
			FSLLADiurnal.getValue()[hour] = tFSLLA;
			AMAXsunDiurnal.getValue()[hour] = tAMAXsun;
			AMAXshadeDiurnal.getValue()[hour] = tAMAXshade;
			EFFsunDiurnal.getValue()[hour] = tEFFsun;
			EFFshadeDiurnal.getValue()[hour] = tEFFshade;
			FGROSsunDiurnal.getValue()[hour] = tFGROSsun;
			FGROSshadeDiurnal.getValue()[hour] = tFGROSshade;
			DFGROSsunDiurnal.getValue()[hour] = hour > 0?
					(DFGROSsunDiurnal.getValue()[hour-1] + tFGROSsun * DELT)
					: tFGROSsun * DELT;
			DFGROSshadeDiurnal.getValue()[hour] = hour > 0?
					(DFGROSshadeDiurnal.getValue()[hour-1] + tFGROSshade * DELT)
					: tFGROSshade * DELT;
			CO2IsunDiurnal.getValue()[hour] = tCO2Isun;
			CO2IshadeDiurnal.getValue()[hour] = tCO2Ishade;
			GSsunH2ODiurnal.getValue()[hour] = tGSsunH2O;
			GSshadeH2ODiurnal.getValue()[hour] = tGSshadeH2O;
			// Dividing by n makes the sum over all slots at day end a mean conductance rather than
			// a total.
			GScropH2ODiurnal.getValue()[hour] = tGScropH2O / n;

			// Resistance is the inverse of conductance. Zero conductance, as at night, is stored
			// as Double.MAX_VALUE, which matches the T==0 initial value.
			RScropH2ODiurnal.getValue()[hour] = tGScropH2O > 0.0 ? 1.0/tGScropH2O : Double.MAX_VALUE;
			PotentialRScropH2ODiurnal.getValue()[hour] = tPotentialGScropH2O > 0.0 ? 1.0/tPotentialGScropH2O : Double.MAX_VALUE;
		}

		// Daily totals per assimilation period
		if (((int)T.getValue() % 86400) + (int)DT.getValue() >= 86400 - 1){
			int L = n - 1;

			// Assimilates
			double tDFGROsun = DFGROSsunDiurnal.getValue()[L];
			double tDFGROshade = DFGROSshadeDiurnal.getValue()[L];
			double tDTGA = DTGADiurnal.getValue()[L];

			// Water diffusion
			double tDGScropH2O = 0.0;
			for(int i = 0; i < GScropH2ODiurnal.getValue().length; i++){
				tDGScropH2O += GScropH2ODiurnal.getValue()[i];
			}
			// If every hour had zero conductance, the sum is 0.0 and this gives Infinity.
			double tDRScropH2O = 1.0 / tDGScropH2O;

			// CO2 diffusion
			double tDgsCO2 = tDGScropH2O * 41.0 * 0.4090909090909091;

			// The t* locals restart at 0.0 on every call. Only values computed by the hourly block
			// in this same call reach these outputs, usually the final hour's values. Otherwise
			// they stay 0.0.
			DTGA.setValue(tDTGA, this);
			DRScropH2O.setValue(tDRScropH2O, this);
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
