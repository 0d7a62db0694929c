/*
 * Static crop-growth, soil-water and weather helpers for a daily or hourly simulation step; each
 * method reads only its arguments and the constant tables, and returns a record. Daily
 * assimilation comes from TOTASS, which samples daylight at five weighted hours and calls ASSIM;
 * ASSIM samples five canopy depths and solves intercellular CO2, conductance and leaf deficit
 * iteratively at each. The diurnal variants call ASSIM or ASSIMOzone once per array entry. WATERB
 * chains interception and runoff, WFLOW, PEN_MONTH, soil evaporation and WATUP in that order.
 * Per-day state such as SWITCH, NNR, ZRT or LAYERRT is not kept here: callers must pass each
 * returned value back into the next call.
 */
package net.briberix.usermodules.yansenFACE;

import java.time.LocalDateTime;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.components.util.helper.EquationsFAO56;

public class LintulCCFunctions {

	/**
	 * Number of sampling points used by every canopy and daylight loop; it must not exceed the
	 * length of XGAUSS and WGAUSS, which each hold five entries.
	 */
	static final int IGAUSS = 5;

	/**
	 * Field order matters: calculate_radiation_and_vap stores its net longwave value in ORLOSS and
	 * its net radiation in ONRAD.
	 */
	public static record radiation_and_vap(double SLOPE, double ORLOSS, double ONRAD, double G, double rho, double SVAP, double VAP) {}
	
	/**
	 * WCL and WL are per-layer water content and water amount after percolation; DRAIN is the flow
	 * out of the deepest layer.
	 */
	public static record WFLOWResult(Double[] WCL, Double[] WL, double DRAIN) {}

	/**
	 * CROPlimit, SOILlimit and ROOTlimit hold the values of the last rooted layer processed in
	 * WATUP's uptake loop, not totals over layers.
	 */
	public static record WATUPResult(double ZRT, double ATRANS, Double[] RLV, Double[] PAW,
			Double[] WUpperLayer, double STRESS, double AWPAW, double CROPlimit, double SOILlimit,
			double ROOTlimit, int RLAYER, Double[] LAYERRT) {}

	public static record WATERBSimpleResult(double DSF1, double TWPAW) {}

	/**
	 * Aggregates WFLOW, PEN_MONTH and WATUP outputs with WATERB's own evaporation, runoff and
	 * stress values; DryFactor holds one value per layer.
	 */
	public static record WATERBResult(Double[] WL, double DRAIN, double ET0, double ETD, double ETR, double DSF1,
			double ATRANS, Double[] WCL, double AEVAP, double ZRT, Double[] RLV, double RNOFF,
			double AINTC, double STRESS, Double[] PAW, double TPAW, double AWPAW,
			double TWPAW, double PTRANS, double TAEVAP, double CROPlimit, double SOILlimit,
			double ROOTlimit, double NNR, double TPVAP, int RLAYER, Double[] LAYERRT,
			Double[] WUpperLayer,Double[] DryFactor) {}

	/**
	 * DTGA, DFGROsun, DFGROshade and the conductance terms are day integrals, while the AMAX, EFF,
	 * CO2I, GS and FSLLA fields come from the last sampled hour only.
	 */
	public static record TOTASSResult(double DTGA, double DS0, double DRScropH2O, double FSLLA,
			double AMAXsun, double AMAXshade, double EFFsun, double EFFshade,
			double DFGROsun, double DFGROshade, double DgsCO2, double CO2Isun,
			double CO2Ishade, double GSsunH2O, double GSshadeH2O) {}

	/**
	 * Scalar fields hold the values of the final time step (zeros if that step is outside
	 * daylight); DTGADiurnal and the DFGROS arrays are running totals up to each step.
	 */
	public static record TOTASSDiurnalResult(double DTGA, double DS0, double DRScropH2O, double FSLLA,
			double AMAXsun, double AMAXshade, double EFFsun, double EFFshade, double DFGROsun, double DFGROshade,
			double DgsCO2, double CO2Isun, double CO2Ishade, double GSsunH2O, double GSshadeH2O, Double[] DTGADiurnal,
			Double[] FGROSDiurnal, Double[] FSLLADiurnal, Double[] AMAXsunDiurnal, Double[] AMAXshadeDiurnal,
			Double[] EFFsunDiurnal, Double[] EFFshadeDiurnal, Double[] FGROSsunDiurnal, Double[] FGROSshadeDiurnal,
			Double[] DFGROSsunDiurnal, Double[] DFGROSshadeDiurnal, Double[] CO2IsunDiurnal,
			Double[] CO2IshadeDiurnal, Double[] GSsunH2ODiurnal, Double[] GSshadeH2ODiurnal, Double[] GScropH2ODiurnal,
			Double[] RScropH2ODiurnal) {}
	
	/**
	 * Adds per-step ozone flux, damage factors and solver pass counts to the diurnal result; OZIF
	 * is the day's time-integrated flux.
	 */
	public static record TOTASSDiurnalOzoneResult(double DTGA, double DS0, double DRScropH2O, double FSLLA,
			double AMAXsun, double AMAXshade, double EFFsun, double EFFshade, double DFGROsun, double DFGROshade,
			double DgsCO2, double CO2Isun, double CO2Ishade, double GSsunH2O, double GSshadeH2O, Double[] DTGADiurnal,
			Double[] FGROSDiurnal, Double[] FSLLADiurnal, Double[] AMAXsunDiurnal, Double[] AMAXshadeDiurnal,
			Double[] EFFsunDiurnal, Double[] EFFshadeDiurnal, Double[] FGROSsunDiurnal, Double[] FGROSshadeDiurnal,
			Double[] DFGROSsunDiurnal, Double[] DFGROSshadeDiurnal, Double[] CO2IsunDiurnal,
			Double[] CO2IshadeDiurnal, Double[] GSsunH2ODiurnal, Double[] GSshadeH2ODiurnal, Double[] GScropH2ODiurnal,
			Double[] RScropH2ODiurnal,Double[] OZIFsunDiurnal,Double[] OZIFshadeDiurnal,Double[] OZIFDiurnal,double OZIF,Double[] DAMAXsunDiurnal,Double[] DAMAXshadeDiurnal,Double[] IterationCountDiurnal) {}
	
	/**
	 * SWITCH, CDSF1, TFAC, PHEADW and PHEDAE carry RSISO's grain-set state from one day to the
	 * next and must be fed back in unchanged.
	 */
	public static record RSISOResult(double RSINK, double GRAINN, double SDWANT, double RWSO,
			double REMOB, int SWITCH, double CDSF1, double TFAC, Double[] PHEADW,
			Integer[] PHEDAE) {
	}
	
	/**
	 * The Is* flags are true only on the call where that event is detected; the Has* flags latch.
	 * HasEmerged and WithCrop both echo the input hasEmerged.
	 */
	public static record PhenologyVariables(boolean IsEmergence, boolean IsAnthesis,boolean IsMaturity,boolean HasEmerged,boolean HasFlowered,boolean HasMatured, Integer EmergenceDOY, Integer AnthesisDOY,Integer MaturityDOY, LocalDateTime EmergenceDate, LocalDateTime AnthesisDate,LocalDateTime MaturityDate,boolean WithCrop,double rDVR) {}
	
	public static record PEN_MONTHResult(double ET0, double ETR, double ETD) {}

	public static record PARTResult(double PCRDW, double PCLDW, double PCSDW,double PCEDW) {}

	public static record GLAResult(double GLAI, double SLA, double TRANSLOC,double TSUMend) {}

	public static record ASTROResult(double SC, double DS0, double SINLD, double COSLD, double DAYL,
			double DSINB, double DSINBE) {}

	public static record ASSIMResult(double FGROS,
			double FSLLA,
			double GScropH2O,
			double AMAXsun,
			double AMAXshade,
			double EFFsun,
			double EFFshade,
			double FGROSsun,
			double FGROSshade,
			double CO2Isun,
			double CO2Ishade,
			double GSsunH2O,
			double GSshadeH2O
	) {}

	public static record ASSIMROzoneResult(double FGROS,
					double FSLLA,
					double GScropH2O,
					double AMAXsun,
					double AMAXshade,
					double EFFsun,
					double EFFshade,
					double FGROSsun,
					double FGROSshade,
					double CO2Isun,
					double CO2Ishade,
					double GSsunH2O,
					double GSshadeH2O,
					double OZIFsun,
					double OZIFshade,
					double DAMAXsun,
					double DAMAXshade,
					double IterationCount	
			) {}

	// five-point Gaussian integration: points and weights
	static final double[] XGAUSS = new double[] { 0.0469101, 0.2307534, 0.5, 0.7692465, 0.9530899 };
	/**
	 * The five weights sum to about 1.0000002, so a weighted sum of samples is an average over the
	 * unit interval, which callers then scale by a length or by LAI.
	 */
	static final double[] WGAUSS = new double[] { 0.1184635, 0.2393144, 0.2844444, 0.2393144, 0.1184635 };
	static final int maxIterationCount = 50;
	

	/**
	 * Returns RCPHOE unchanged unless DAE is 1, in which case it replaces it with a day-length
	 * difference computed from DOY and LAT.
	 */
	public static double PHOTOP(int DOY, double LAT, int DAE, double RCPHOE) {
		double tRCPHOE = RCPHOE;
		double tPI = 3.1416;
		double RAD = tPI / 180.;
		int TEN = 10;
		double[] DEC = new double[3];
		double[] SINLD = new double[3];
		double[] COSLD = new double[3];
		double[] AOB = new double[3];
		double[] DAYL = new double[3];

		if (DAE == 1) {
			for (int i = 0; i < 3; i++) {
				DEC[i] = -StrictMath.asin(StrictMath.sin(23.45 * RAD) * StrictMath.cos(2 * tPI * (DOY + TEN) / 365.));
				SINLD[i] = StrictMath.sin(RAD * LAT) * StrictMath.sin(DEC[i]);
				COSLD[i] = StrictMath.cos(RAD * LAT) * StrictMath.cos(DEC[i]);
				AOB[i] = SINLD[i] / COSLD[i];
				DAYL[i] = 12. * (1.0 + 2.0 * StrictMath.asin(AOB[i]) / tPI);
				// TEN steps 10, 9, 7, so the three day lengths use DOY+10, DOY+9 and DOY+7 in the
				// declination term.
				TEN = TEN - i - 1;
			}
			// Half the difference between the DOY+7 and DOY+10 day lengths; for any DAE other than
			// 1 the input value passes through.
			tRCPHOE = (DAYL[2] - DAYL[0]) / 2.;
		} else {
			for (int i = 0; i < 2; i++) {
				DEC[i] = 0.0;
				SINLD[i] = 0.0;
				COSLD[i] = 0.0;
				AOB[i] = 0.0;
				DAYL[i] = 0.0;
			}
		}
		return tRCPHOE;
	}


	/**
	 * Daily canopy gross assimilation: ASTRO gives the day's geometry, five daylight hours are
	 * sampled, each hour's light, temperature and vapour deficit feed one ASSIM call, and the
	 * weighted results are scaled to a day.
	 */
	public static TOTASSResult TOTASS(double TMMN, double TMMX, double DAYLEN, int DAE, int DOY, double LAT, double DTR,
			double SCP, double KDF, double LAI, double KC25, double EAVCMX, double KMC25, double EAKMC, double EAKMO,
			double KMO25, double CO2A, double JMUMOL, double TWPAW, double O2, double STRESS, double PsiC, double RoCp,
			double Rbound, double ORLOSS, double VAP, double CiCaRatio, double g0, double a1, double d0,
			double VCmaxUpperLimit, double GAMmaxLowerLimit) {

		double pi = 3.141592654;

		ASTROResult astro = ASTRO(DOY, LAT);

		double SC = astro.SC();
		double DS0 = astro.DS0();
		double SINLD = astro.SINLD();
		double COSLD = astro.COSLD();
		double DAYL = astro.DAYL();
		double DSINBE = astro.DSINBE();


		double DTGAS = 0.0;
		double DGScropH2O = 0.0;
		double DFGROSsun = 0.0;
		double DFGROSshade = 0.0;
		double RoCpJ = RoCp * 1e6;

		double AMAXsun = 0.0;
		double AMAXshade = 0.0;
		double CO2Isun = 0.0;
		double CO2Ishade = 0.0;
		double EFFsun = 0.0;
		double EFFshade = 0.0;
		double FSLLA = 0.0;
		double GSsunH2O = 0.0;
		double GSshadeH2O = 0.0;

		for (int I1 = 0; I1 < IGAUSS; I1++) {
			// Places the sample hours symmetrically about noon across DAYL; with DAYL 14 the
			// points run from about 5.66 through 12.0 to about 18.34.
			double HOUR = 12.0 - 0.5 * DAYL + DAYL * XGAUSS[I1];
			// Sine of solar elevation, floored at zero; at HOUR 12 the cosine term is 1 and SINB
			// equals SINLD + COSLD.
			double SINB = StrictMath.max(0.0, SINLD + COSLD * StrictMath.cos(2 * pi * (HOUR + 12.0) / 24.0));
			// Half of DTR is taken as PAR and spread over the day by SINB*(1+0.4*SINB), normalised
			// with DSINBE from ASTRO, which uses the same 0.4 factor.
			double PAR = 0.5 * DTR * SINB * (1. + 0.4 * SINB) / DSINBE;
			// Ratio of PAR to half the top-of-atmosphere flux on a horizontal surface; it selects
			// the diffuse fraction below.
			double ATMTR = PAR / (0.5 * SC * SINB);
			double FRDF;
			// Diffuse fraction is 1 for ATMTR up to 0.22, quadratic up to 0.35, then linear; for
			// ATMTR 0.5 it is 1.47 - 0.83 = 0.64.
			if (ATMTR <= 0.22)
				FRDF = 1.0;
			else if (ATMTR > 0.22 && ATMTR <= 0.35)
				FRDF = 1.0 - 6.4 * StrictMath.pow((ATMTR - 0.22), 2);
			else
				FRDF = 1.47 - 1.66 * ATMTR;
			// Floors the diffuse share with a sun-height term; at SINB 1 the floor is 0.15 +
			// 0.85*(1 - exp(-0.1)) = about 0.231.
			FRDF = StrictMath.max(FRDF, 0.15 + 0.85 * (1.0 - StrictMath.exp(-0.1 / SINB)));
			double PARDF = PAR * FRDF;
			double PARDR = PAR - PARDF;
			// Sine-shaped daytime temperature between TMMN and TMMX; the argument reaches pi/2 at
			// HOUR 13.5 whatever DAYLEN is, so TMMX is hit at 13.5 h.
			double TEMPd = TMMN + (TMMX - TMMN) * StrictMath.sin(3.1416 * (HOUR - 12.0 + DAYLEN / 2.0) / (DAYLEN + 3.0));
			// Saturation vapour pressure in kPa at TEMPd; at 20 degrees it gives about 2.34, so
			// VPDd is that minus the fixed daily VAP.
			double SVAPd = 0.611 * StrictMath.exp(17.27 * TEMPd / (TEMPd + 237.3));
			double VPDd = SVAPd - VAP;
			// Slope of the saturation curve at TEMPd, used by ASSIM when it recomputes
			// leaf-surface deficit.
			double SLOPEd = 4098 * SVAPd / StrictMath.pow((TEMPd + 237.3), 2);

			// Each call returns instantaneous canopy rates for this hour; only the rates and
			// conductance are integrated, the other outputs just overwrite the previous hour.
			ASSIMResult assim = ASSIM(DAE, SCP, KDF, LAI, SINB, PARDR, PARDF, KC25, TEMPd, EAVCMX, KMC25, EAKMC, EAKMO,
					KMO25, CO2A, JMUMOL, TWPAW, O2, PsiC, RoCpJ, VPDd, Rbound, SLOPEd, ORLOSS, CiCaRatio, g0, a1,
					d0, VCmaxUpperLimit, GAMmaxLowerLimit);

			double FGROS = assim.FGROS();
			FSLLA = assim.FSLLA();
			double GScropH2O = assim.GScropH2O();
			AMAXsun = assim.AMAXsun();
			AMAXshade = assim.AMAXshade();
			EFFsun = assim.EFFsun();
			EFFshade = assim.EFFshade();
			double FGROSsun = assim.FGROSsun();
			double FGROSshade = assim.FGROSshade();
			CO2Isun = assim.CO2Isun();
			CO2Ishade = assim.CO2Ishade();
			GSsunH2O = assim.GSsunH2O();
			GSshadeH2O = assim.GSshadeH2O();

			// Because the weights sum to about one, DTGAS ends as the daylight-average rate rather
			// than a total.
			DTGAS = DTGAS + FGROS * WGAUSS[I1];

			DGScropH2O += GScropH2O * WGAUSS[I1];


			DFGROSsun = DFGROSsun + FGROSsun * WGAUSS[I1];
			DFGROSshade = DFGROSshade + FGROSshade * WGAUSS[I1];

		}

		// Multiplying the average rate by DAYL*3600 turns it into a day total; STRESS scales only
		// DTGA, not the sunlit and shaded totals.
		double DFGROsun = DFGROSsun * DAYL * 3600;
		double DFGROshade = DFGROSshade * DAYL * 3600;
		double DTGA = DTGAS * DAYL * 3600 * STRESS;



		// Reciprocal of the daylight-average canopy conductance; a zero conductance yields
		// Infinity under Java double arithmetic.
		double DRScropH2O = 1.0 / DGScropH2O;
		
		// 0.40909... = 18/44 (molar mass ratio H2O/CO2)
		double DgsCO2 = DGScropH2O * 41 * 0.4090909090909091;

		return new TOTASSResult(DTGA, DS0, DRScropH2O, FSLLA, AMAXsun, AMAXshade, EFFsun, EFFshade, DFGROsun, DFGROshade,
				DgsCO2, CO2Isun, CO2Ishade, GSsunH2O, GSshadeH2O);

	}



	/**
	 * Day-of-year astronomy for one latitude: declination, day length, daily integrals of solar
	 * elevation and the solar constant.
	 */
	public static ASTROResult ASTRO(int DOY, double LAT) {
		double pi = 3.141592654;
		double RAD = pi / 180.;

		double tLAT = LAT;

		// Latitude is clamped to the range -67 to 67 and a warning is logged when either bound
		// applies.
		if (tLAT > 67.0) {
			tLAT = 67.0;
			Logger.WARN("Given Latitude " + tLAT + " is bigger than 67. Using a latitude of 67.", null);
		}
		if (tLAT < -67.0) {
			tLAT = -67.0;
			Logger.WARN("Given Latitude " + tLAT + " is smaller than -67. Using a latitude of -67.", null);
		}

		// Declination with a 10-day offset; at DOY 355 the cosine is 1 and DEC is -23.45 degrees
		// in radians.
		double DEC = -StrictMath.asin(StrictMath.sin(23.45 * RAD) * StrictMath.cos(2 * pi * (DOY + 10.) / 365.));
		double SINLD = StrictMath.sin(RAD * tLAT) * StrictMath.sin(DEC);
		double COSLD = StrictMath.cos(RAD * tLAT) * StrictMath.cos(DEC);
		double AOB = SINLD / COSLD;
		// Day length in hours; AOB of 0, as at the equator or an equinox, gives exactly 12.
		double DAYL = 12.0 * (1.0 + 2.0 * StrictMath.asin(AOB) / pi);
		// DSINB is the day's integral of SINB in seconds, and DSINBE the same integral weighted by
		// 1+0.4*SINB, used by TOTASS to spread PAR.
		double DSINB = 3600.0 * (DAYL * SINLD + 24.0 * COSLD * StrictMath.sqrt(1 - AOB * AOB) / pi);
		double DSINBE = 3600.0 * (DAYL * (SINLD + 0.4 * (SINLD * SINLD + COSLD * COSLD * 0.5))
				+ 12.0 * COSLD * (2.0 + 3.0 * .4 * SINLD) * StrictMath.sqrt(1 - AOB * AOB) / pi);
		// Solar constant varied by plus or minus 3.3 percent over the year; DS0 is that times
		// DSINB, the daily top-of-atmosphere energy on a horizontal plane.
		double SC = 1370.0 * (1.0 + 0.033 * StrictMath.cos(2 * pi * DOY / 365.0));
		double DS0 = SC * DSINB;



		return new ASTROResult(SC, DS0, SINLD, COSLD, DAYL, DSINB, DSINBE);
	}
	
	/**
	 * Boxed Double and Boolean arguments are unboxed in the tests below, so a null there throws
	 * NullPointerException; the DOY and date arguments may be null.
	 */
	public static PhenologyVariables PhenologyVariables(int currentDOY,LocalDateTime currentDate, Double TTANTH, Double GFDUR,Double TSUM,Double RTSUM,Double DVS,Boolean hasEmerged,Boolean hasFlowered,Boolean hasMatured,Integer emergenceDOY,Integer anthesisDOY,Integer maturityDOY, LocalDateTime emergenceDate, LocalDateTime anthesisDate, LocalDateTime maturityDate) {
		double rDVR = 0;

		// Daily development step: RTSUM/TTANTH before anthesis, RTSUM/GFDUR during grain fill, and
		// zero once TSUM passes TTANTH+GFDUR.
		if (TSUM < TTANTH) {
			rDVR = RTSUM / TTANTH;
		} else if (TSUM < TTANTH + GFDUR) {
			rDVR = RTSUM / GFDUR;
		} else {
			rDVR = 0.;
		}

		// Keeps DVS just below 1 until thermal time actually reaches TTANTH, and pushes it just
		// past 1 on the step that does; e.g. DVS 0.98 with rDVR 0.03 too early is cut to 0.01999.
		if (DVS + rDVR >= 1. && TSUM + RTSUM < TTANTH)
			rDVR = StrictMath.min(rDVR, StrictMath.max(0., .99999 - DVS));
		if (DVS + rDVR < 1. && TSUM + RTSUM >= TTANTH)
			rDVR = StrictMath.max(rDVR, 1.00001 - DVS);

		boolean isEmergence =false;
		boolean isAnthesis=false;
		boolean isMaturity=false;
		
		boolean tHasFlowered= hasFlowered;
		boolean tHasMatured= hasMatured;
		
		
		Integer tEmergenceDOY=emergenceDOY;
		Integer tAnthesisDOY=anthesisDOY;
		Integer tMaturityDOY=maturityDOY;
		
		LocalDateTime tEmergenceDate=emergenceDate;
		LocalDateTime tAnthesisDate=anthesisDate;
		LocalDateTime tMaturityDate=maturityDate;
		
		
		// Emergence is recorded only on the first call where hasEmerged is true and no emergence
		// day has been stored.
		if(hasEmerged && tEmergenceDOY == null ) {
			isEmergence=true;
			tEmergenceDOY=currentDOY;
			tEmergenceDate=currentDate;
		}
		
		// Anthesis and maturity latch once TSUM+RTSUM crosses TTANTH and TTANTH+GFDUR; both can
		// fire on the same call if one step crosses both.
		if(TSUM + RTSUM >= TTANTH && hasFlowered == false) {
			tHasFlowered=true;
			isAnthesis=true;
			tAnthesisDOY=currentDOY;
			tAnthesisDate=currentDate;
		}
		
		if(TSUM + RTSUM >= TTANTH + GFDUR && hasMatured == false) {
			tHasMatured=true;
			isMaturity=true;
			tMaturityDOY=currentDOY;
			tMaturityDate=currentDate;
		}
		
		return new PhenologyVariables(isEmergence,isAnthesis,isMaturity,hasEmerged,tHasFlowered,tHasMatured,tEmergenceDOY,tAnthesisDOY,tMaturityDOY,tEmergenceDate,tAnthesisDate,tMaturityDate,hasEmerged,rDVR);
	}
	
	/**
	 * Instantaneous canopy assimilation and conductance: at each of five depths, sunlit and shaded
	 * leaf rates are solved iteratively, weighted by sunlit fraction, averaged with WGAUSS and
	 * scaled by LAI.
	 */
	public static ASSIMResult ASSIM(int DAE, double SCP, double KDF, double LAI, double SINB, double PARDR,
			double PARDF, double KC25, double TEMPd, double EAVCMX, double KMC25, double EAKMC, double EAKMO,
			double KMO25, double CO2A, double JMUMOL, double TWPAW, double O2, double PsiC, double RoCpJ, double VPDd,
			double Rbound, double SLOPEd, double ORLOSS, double CiCaRatio, double g0, double a1, double d0,
			double VCmaxUpperLimit, double GAMmaxLowerLimit) {
		// Canopy reflection coefficients from the scattering coefficient; with SCP 0.2, SQV is
		// about 0.894 and REFH about 0.056.
		double SQV = StrictMath.sqrt(1.0 - SCP);
		double REFH = (1.0 - SQV) / (1.0 + SQV);
		double REFS = REFH * 2.0 / (1.0 + 2 * SINB);
		// Near-infrared uses a fixed scattering coefficient of 0.8, so its reflection and
		// extinction differ from the visible band.
		double SCN = 0.8;
		double SQN = StrictMath.sqrt(1.0 - SCN);
		double REFN = (1.0 - SQN) / (1.0 + SQN);
		// KBL grows as 0.5/SINB, so a SINB of zero makes the beam extinction infinite; callers
		// pass SINB from above the horizon in the daily path.
		double CLUSTF = KDF / (0.8 * SQV);
		double KBL = (0.5 / SINB) * CLUSTF;
		double KDRT = KBL * SQV;
		double KNRT = KBL * SQN;
		double KDFNI = KDF * SQN / SQV;

		double FGROS = 0.0;
		double FGROSsun = 0.0;
		double FGROSshade = 0.0;

		double GSsunH2O = 0.0;
		double GSshadeH2O = 0.0;
		double GSleafH2O = 0.0;
		double GScropH2O = 0.0;
		double GScropH2Osh = 0.0;
		double GScropH2Osu = 0.0;

		double AMAXsun = 0.0;
		double AMAXshade = 0.0;
		double CO2Isun = 0.0;
		double CO2Ishade = 0.0;
		double EFFsun = 0.0;
		double EFFshade = 0.0;
		double FSLLA = 0.;

		for (int I2 = 0; I2 < IGAUSS; I2++) {
			// Cumulative leaf area above this depth point; each flux below decays exponentially
			// with it.
			double LAIC = LAI * XGAUSS[I2];
			double VISDF = (1.0 - REFH) * PARDF * KDF * StrictMath.exp(-KDF * LAIC);
			double VIST = (1.0 - REFS) * PARDR * KDRT * StrictMath.exp(-KDRT * LAIC);
			double VISD = (1.0 - SCP) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			double NIRDF = (1.0 - REFN) * PARDF * KDFNI * StrictMath.exp(-KDFNI * LAIC);
			double NIRT = (1.0 - REFN) * PARDR * KNRT * StrictMath.exp(-KNRT * LAIC);
			double NIRD = (1.0 - SCN) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);

			// Shaded leaves receive diffuse light plus the scattered part of the beam, i.e. total
			// direct minus the unscattered direct component.
			double VISSHD = VISDF + VIST - VISD;
			double NIRSHD = NIRDF + NIRT - NIRD;

			// Sunlit leaf fraction at this depth; the last loop pass leaves the deepest point's
			// value in FSLLA for the result.
			FSLLA = CLUSTF * StrictMath.exp(-KBL * LAIC);

			// Temperature response relative to 298 K with gas constant 8.314, capped at
			// VCmaxUpperLimit; at 25 degrees the exponent is zero and VCmax is min(limit,
			// 2.7*KC25).
			double VCmax = StrictMath.min(VCmaxUpperLimit, 2.7 * KC25 * StrictMath.exp((1.0 / 298. - 1.0 / (TEMPd + 273.)) * EAVCMX / 8.314));

			double KMC = KMC25 * StrictMath.exp((1.0 / 298. - 1.0 / (TEMPd + 273.)) * EAKMC / 8.314);
			double KMO = KMO25 * StrictMath.exp((1.0 / 298. - 1.0 / (TEMPd + 273.)) * EAKMO / 8.314);
			// CO2 compensation point, quadratic in temperature and floored; at 25 degrees it is
			// 1.01*42.7 = about 43.1.
			double GAMmax = StrictMath.max(GAMmaxLowerLimit, 1.01 * (42.7 + 1.68 * (TEMPd - 25.) + 0.012 * StrictMath.pow((TEMPd - 25.), 2.)));

			// The solver starts with both leaf classes at CO2A*CiCaRatio and the leaf deficit at
			// the air value times 1000.
			CO2Isun = CO2A * CiCaRatio;
			CO2Ishade = CO2Isun;
			double DSsun = VPDd * 1000.0;
			double DSshade = VPDd * 1000.0;

			// Sunlit leaves get the shaded-leaf flux plus half the flux on a surface perpendicular
			// to the beam.
			double VISPP = (1.0 - SCP) * PARDR / SINB;
			double NIRPP = (1.0 - SCN) * PARDR / SINB;

			double VISSUN = VISSHD + VISPP * .5;
			double NIRSUN = NIRPP * .5 + NIRSHD;

			// Longwave loss shrinks with depth by exp(-0.8*LAIC) and is removed from both sunlit
			// and shaded net radiation.
			double RLOSS = ORLOSS * .8 * StrictMath.exp(-.8 * LAIC);
			double NRADsun = NIRSUN + VISSUN - RLOSS;
			double NRADshade = NIRSHD + VISSHD - RLOSS;

			double oldCO2Isun = CO2Isun;
			double oldCO2Ishade = CO2Ishade;

			double Difsun = 10.0;
			double Difshade = 10.0;
			int COUNT = 0;
			double FGRsun = 0.0;
			double GSSUh2o = 0.0;
			double GSSHh2o = 0.0;

			
			// Water factors from TWPAW, passed through LIMIT with bounds 0.001 and 1.0: FWAT2
			// (3.5*TWPAW) scales AMAX, FWAT1 (2.5*TWPAW) scales the conductance slope.
			double FWAT2 = FSTFunctions.LIMIT(0.001, 1.0, 3.5 * TWPAW);
			double FWAT1 = FSTFunctions.LIMIT(0.001, 1.0, 2.5 * TWPAW);
			
			// On DAE 1 both factors are set to 1, so the first day ignores soil water.
			if (DAE == 1)
				FWAT1 = 1.0;
			if (DAE == 1)
				FWAT2 = 1.0;
			
			double FGRshade = 0.0;
			
			// iterate intercellular CO2 until it converges (at least 5 passes)
			while (StrictMath.abs(Difsun) > 0.1 || StrictMath.abs(Difshade) > 0.1 || COUNT < 5) {

				// Each pass: rates from current Ci, light response, conductance from the rate and
				// leaf deficit, new deficit from the energy balance, new Ci from supply; at least
				// five passes run.
				AMAXsun = VCmax * (CO2Isun - GAMmax) / (CO2Isun + KMC * (1.0 + O2 / KMO)) * 44.0 / 1e6 * FWAT2;
				AMAXshade = VCmax * (CO2Ishade - GAMmax) / (CO2Ishade + KMC * (1.0 + O2 / KMO)) * 44.0 / 1e6 * FWAT2;
				EFFsun = 44.0 * JMUMOL / 2.1 * (CO2Isun - GAMmax) / (4.5 * CO2Isun + 10.5 * GAMmax);
				EFFshade = 44.0 * JMUMOL / 2.1 * (CO2Ishade - GAMmax) / (4.5 * CO2Ishade + 10.5 * GAMmax);

				FGRshade = AMAXshade * (1.0 - StrictMath.exp(-VISSHD * 1e-6 * EFFshade / AMAXshade));
				FGRsun = AMAXsun * (1.0 - StrictMath.exp(-VISSUN * 1e-6 * EFFsun / AMAXsun));

				// Conductance rises with assimilation, is divided by CO2A-GAMmax and falls with
				// leaf deficit through 1/(1+DS/d0); g0 is the floor at zero assimilation.
				double GSsun = g0 + a1 * FWAT1 * FGRsun / 44.0 / ((CO2A - GAMmax) * 1e-6 * (1 + DSsun / d0));
				double GSshade = g0 + a1 * FWAT1 * FGRshade / 44.0 / ((CO2A - GAMmax) * 1e-6 * (1 + DSshade / d0));
				// Converts the CO2 conductance to water-vapour conductance with the factors 1.56
				// and 1/41.66; their reciprocals are the resistances used just below.
				GSSUh2o = 1.56 * GSsun / 41.66;
				GSSHh2o = 1.56 * GSshade / 41.66;
				double RSSUh2o = 1.0 / GSSUh2o;
				double RSSHh2o = 1.0 / GSSHh2o;
				// Leaf-to-air deficit recomputed from air deficit and net radiation through
				// stomatal and boundary resistances, scaled by 1000 and floored at zero.
				double first = VPDd * PsiC * RSSUh2o / Rbound / (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound);
				DSsun = StrictMath.max(
						(first + NRADsun * PsiC / RoCpJ * (SLOPEd * RSSUh2o) / (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound)) * 1000.,
						0.0);
				double second = VPDd * PsiC * RSSHh2o / Rbound / (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound);
				DSshade = StrictMath
						.max((second + NRADshade * PsiC / RoCpJ * (SLOPEd * RSSHh2o) / (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound))
								* 1000., 0.0);
				// Ci follows from the supply relation CO2A minus assimilation over conductance,
				// before damping.
				CO2Isun = CO2A - FGRsun / 44.0 * 1.0 / GSsun * 1e6;

				CO2Ishade = CO2A - FGRshade / 44.0 * 1.0 / GSshade * 1e6;

				// Damping keeps 60 percent of the previous Ci; e.g. old 280 and computed 250 give
				// 262, which slows oscillation between passes.
				CO2Isun = 0.4 * CO2Isun + 0.6 * oldCO2Isun;
				CO2Ishade = 0.4 * CO2Ishade + 0.6 * oldCO2Ishade;

				// The loop ends only once both Ci changes are within 0.1 and at least five passes
				// have run.
				Difsun = oldCO2Isun - CO2Isun;
				Difshade = oldCO2Ishade - CO2Ishade;


				oldCO2Isun = CO2Isun;
				oldCO2Ishade = CO2Ishade;
				COUNT = COUNT + 1;

			}

			double FGLsun, FGLshade, FGL;

			// Leaf rates are weighted by sunlit and shaded fractions before depth weighting.
			FGLsun = (FSLLA * FGRsun);
			FGLshade = ((1.0 - FSLLA) * FGRshade);
			FGL = FGLsun + FGLshade;

			GSsunH2O = GSSUh2o * FSLLA;
			GSshadeH2O = GSSHh2o * (1.0 - FSLLA);
			GSleafH2O = GSsunH2O + GSshadeH2O;

			FGROSsun = FGROSsun + FGLsun * WGAUSS[I2];
			FGROSshade = FGROSshade + FGLshade * WGAUSS[I2];
			FGROS = FGROS + FGL * WGAUSS[I2];
			GScropH2Osu = GScropH2Osu + GSsunH2O * WGAUSS[I2];
			GScropH2Osh = GScropH2Osh + GSshadeH2O * WGAUSS[I2];
			GScropH2O = GScropH2O + GSleafH2O * WGAUSS[I2];
		}
	
		// Multiplying the depth averages by LAI turns per-leaf-area rates into canopy rates; AMAX,
		// EFF, CO2I and GS outputs remain those of the deepest point.
		FGROSsun = FGROSsun * LAI;
		FGROSshade = FGROSshade * LAI;
		FGROS = FGROS * LAI;
		GScropH2O = GScropH2O * LAI;

		return new ASSIMResult(FGROS, FSLLA, GScropH2O, AMAXsun, AMAXshade, EFFsun, EFFshade, FGROSsun, FGROSshade,
				CO2Isun, CO2Ishade, GSsunH2O, GSshadeH2O);
	}
	
	/**
	 * Same canopy scheme as ASSIM, but each depth also solves ozone uptake and an AMAX damage
	 * factor together with Ci and conductance, stopping at convergence or 50 passes.
	 */
	public static ASSIMROzoneResult ASSIMOzone(int DAE, double SCP, double KDF, double LAI, double SINB, double PARDR,
			double PARDF, double KC25, double TEMPd, double EAVCMX, double KMC25, double EAKMC, double EAKMO,
			double KMO25, double CO2A, double JMUMOL, double TWPAW, double O2, double PsiC, double RoCpJ, double VPDd,
			double Rbound, double SLOPEd, double ORLOSS, double CiCaRatio, double g0, double a1, double d0,
			double VCmaxUpperLimit, double GAMmaxLowerLimit, double OZIH,double DOZA, double DOZB,double longtermozonefactor) {
		double SQV = StrictMath.sqrt(1.0 - SCP);
		double REFH = (1.0 - SQV) / (1.0 + SQV);
		double REFS = REFH * 2.0 / (1.0 + 2 * SINB);
		double SCN = 0.8;
		double SQN = StrictMath.sqrt(1.0 - SCN);
		double REFN = (1.0 - SQN) / (1.0 + SQN);
		double CLUSTF = KDF / (0.8 * SQV);
		double KBL = (0.5 / SINB) * CLUSTF;
		double KDRT = KBL * SQV;
		double KNRT = KBL * SQN;
		double KDFNI = KDF * SQN / SQV;

		double FGROS = 0.0;
		double FGROSsun = 0.0;
		double FGROSshade = 0.0;

		double GSsunH2O = 0.0;
		double GSshadeH2O = 0.0;
		double GSleafH2O = 0.0;
		double GScropH2O = 0.0;
		double GScropH2Osh = 0.0;
		double GScropH2Osu = 0.0;

		double AMAXsun = 0.0;
		double AMAXshade = 0.0;
		double CO2Isun = 0.0;
		double CO2Ishade = 0.0;
		double EFFsun = 0.0;
		double EFFshade = 0.0;
		double FSLLA = 0.;
		
		// Damage factors are set to 1 once, outside the depth loop, so each depth starts from the
		// previous depth's converged damage.
		double DAMAXsun = 1.;
		double DAMAXshade = 1.;
		
		double totalOZIFsun = 0.;
		double totalOZIFshade = 0.;
		
		double averageDAMAXsun = 0.;
		double averageDAMAXshade = 0.;
		
		int totalCount = 0;
		
		for (int I2 = 0; I2 < IGAUSS; I2++) {
			double LAIC = LAI * XGAUSS[I2];
			double VISDF = (1.0 - REFH) * PARDF * KDF * StrictMath.exp(-KDF * LAIC);
			double VIST = (1.0 - REFS) * PARDR * KDRT * StrictMath.exp(-KDRT * LAIC);
			double VISD = (1.0 - SCP) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			double NIRDF = (1.0 - REFN) * PARDF * KDFNI * StrictMath.exp(-KDFNI * LAIC);
			double NIRT = (1.0 - REFN) * PARDR * KNRT * StrictMath.exp(-KNRT * LAIC);
			double NIRD = (1.0 - SCN) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);

			double VISSHD = VISDF + VIST - VISD;
			double NIRSHD = NIRDF + NIRT - NIRD;

			FSLLA = CLUSTF * StrictMath.exp(-KBL * LAIC);

			double VCmax = StrictMath.min(VCmaxUpperLimit,2.7 * KC25 * StrictMath.exp((1.0 / 298. - 1.0 / (TEMPd + 273.)) * EAVCMX / 8.314));

			double KMC = KMC25 * StrictMath.exp((1.0 / 298. - 1.0 / (TEMPd + 273.)) * EAKMC / 8.314);
			double KMO = KMO25 * StrictMath.exp((1.0 / 298. - 1.0 / (TEMPd + 273.)) * EAKMO / 8.314);
			double GAMmax = StrictMath.max(GAMmaxLowerLimit, 1.01 * (42.7 + 1.68 * (TEMPd - 25.) + 0.012 * StrictMath.pow((TEMPd - 25.), 2.)));

			CO2Isun = CO2A * CiCaRatio;
			CO2Ishade = CO2Isun;
			double DSsun = VPDd * 1000.0;
			double DSshade = VPDd * 1000.0;

			double VISPP = (1.0 - SCP) * PARDR / SINB;
			double NIRPP = (1.0 - SCN) * PARDR / SINB;

			double VISSUN = VISSHD + VISPP * .5;
			double NIRSUN = NIRPP * .5 + NIRSHD;

			double RLOSS = ORLOSS * .8 * StrictMath.exp(-.8 * LAIC);
			double NRADsun = NIRSUN + VISSUN - RLOSS;
			double NRADshade = NIRSHD + VISSHD - RLOSS;

			double oldCO2Isun = CO2Isun;
			double oldCO2Ishade = CO2Ishade;

			double Difsun = 10.0;
			double Difshade = 10.0;
			// Previous conductance starts at 0, so the first pass always reports a conductance
			// change.
			double oldGSsun = 0.0;
			double oldGSshade = 0.0;
			
			double DifGSsun = 1.;
			double DifGSshade = 1.;

			double oldDAMAXsun = DAMAXsun;
			double oldDAMAXshade = DAMAXshade;
			
			double DifDAMAXsun = 1.0;
			double DifDAMAXshade = 1.0;

			int COUNT = 0;
			double FGRsun = 0.0;
			double FGRshade = 0.0;
			double GSSUh2o = 0.;
			double GSSHh2o = 0.;

			
			double FWAT2 = FSTFunctions.LIMIT(0.001, 1.0, 3.5 * TWPAW);
			double FWAT1 = FSTFunctions.LIMIT(0.001, 1.0, 2.5 * TWPAW);
			
			if (DAE == 1)
				FWAT1 = 1.0;
			if (DAE == 1)
				FWAT2 = 1.0;

			double OZIFsun = 0.;
			double OZIFshade = 0.;
			
			// iterate CO2, conductance and ozone damage until converged, at least 5 and at most 50 passes
			while ((StrictMath.abs(Difsun) > 0.05 || StrictMath.abs(Difshade) > 0.05 || StrictMath.abs(DifDAMAXsun)>0.00001 || StrictMath.abs(DifDAMAXshade)>0.00001 || StrictMath.abs(DifGSsun)>0.000001 || StrictMath.abs(DifGSshade)>0.000001 || COUNT < 5) && COUNT < 50 ) {

				// Sunlit AMAX takes the smallest of FWAT2, DAMAXsun and longtermozonefactor;
				// shaded AMAX takes the smaller of FWAT2 and DAMAXshade only.
				AMAXsun = VCmax * (CO2Isun - GAMmax) / (CO2Isun + KMC * (1.0 + O2 / KMO)) * 44.0 / 1e6 * StrictMath.min(StrictMath.min(FWAT2,DAMAXsun),longtermozonefactor);
				AMAXshade = VCmax * (CO2Ishade - GAMmax) / (CO2Ishade + KMC * (1.0 + O2 / KMO)) * 44.0 / 1e6 * StrictMath.min(FWAT2,DAMAXshade);
				EFFsun = 44.0 * JMUMOL / 2.1 * (CO2Isun - GAMmax) / (4.5 * CO2Isun + 10.5 * GAMmax);
				EFFshade = 44.0 * JMUMOL / 2.1 * (CO2Ishade - GAMmax) / (4.5 * CO2Ishade + 10.5 * GAMmax);

				FGRshade = AMAXshade * (1.0 - StrictMath.exp(-VISSHD * 1e-6 * EFFshade / AMAXshade));
				FGRsun = AMAXsun * (1.0 - StrictMath.exp(-VISSUN * 1e-6 * EFFsun / AMAXsun));

				double GSsun = g0 + a1 * FWAT1 * FGRsun / 44.0 / ((CO2A - GAMmax) * 1e-6 * (1 + DSsun / d0));
				double GSshade = g0 + a1 * FWAT1 * FGRshade / 44.0 / ((CO2A - GAMmax) * 1e-6 * (1 + DSshade / d0));
				GSSUh2o = 1.56 * GSsun / 41.66;
				GSSHh2o = 1.56 * GSshade / 41.66;
				
				
				double Gcuticular = 0.0;
				// With cuticular conductance zero, RSsunO3 is 1/GSsunO3 and the flux reduces to
				// OZIH*41.56*GSsunO3/(1+Rbound*GSsunO3).
				double GSsunO3 = 0.93 * GSsun * 1000 / 41000.;
				double RSsunO3 = 1. / (GSsunO3 + Gcuticular);
				
				OZIFsun = OZIH * 41.56 * GSsunO3 * RSsunO3 / (Rbound + RSsunO3);
				
				// Shaded ozone flux is set to zero on every pass, so with a non-negative DOZA/DOZB
				// DAMAXshade stays 1.
				OZIFshade = 0.;
			
				
				// Damage is 1 up to DOZA/DOZB, 0 from (1+DOZA)/DOZB, linear between; with DOZA 0.5
				// and DOZB 0.1 the bounds are 5 and 15, and a flux of 10 gives 0.5.
				if(OZIFsun<=DOZA/DOZB) {
					DAMAXsun = 1.;
				}
				else if(OZIFsun>=(1+DOZA)/DOZB) {
					DAMAXsun = 0.;
				}
				else {
					DAMAXsun = 1+DOZA-DOZB*OZIFsun;
				}
				
				if(OZIFshade<=DOZA/DOZB) {
					DAMAXshade = 1.;
				}
				else if(OZIFshade>=(1+DOZA)/DOZB) {
					DAMAXshade = 0.;
				}
				else {
					DAMAXshade = 1+DOZA-DOZB*OZIFshade;
				}
				
				double RSSUh2o = 1.0 / GSSUh2o;
				double RSSHh2o = 1.0 / GSSHh2o;
				double first = VPDd * PsiC * RSSUh2o / Rbound / (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound);
				DSsun = StrictMath.max((first + NRADsun * PsiC / RoCpJ * (SLOPEd * RSSUh2o) / (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound)) * 1000.,0.0);
				double second = VPDd * PsiC * RSSHh2o / Rbound / (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound);
				DSshade = StrictMath.max((second + NRADshade * PsiC / RoCpJ * (SLOPEd * RSSHh2o) / (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound)) * 1000.,0.0);
				CO2Isun = CO2A - FGRsun / 44.0 * 1.0 / GSsun * 1e6;

				CO2Ishade = CO2A - FGRshade / 44.0 * 1.0 / GSshade * 1e6;

				CO2Isun = 0.4 * CO2Isun + 0.6 * oldCO2Isun;
				CO2Ishade = 0.4 * CO2Ishade + 0.6 * oldCO2Ishade;

				Difsun = oldCO2Isun - CO2Isun;
				Difshade = oldCO2Ishade - CO2Ishade;
				
				// Changes in conductance and damage join the Ci changes in the stopping test, with
				// tolerances 1e-6 and 1e-5 respectively.
				DifGSsun = oldGSsun - GSsun;
				DifGSshade = oldGSshade - GSshade;
				
				DifDAMAXsun = oldDAMAXsun - DAMAXsun;
				DifDAMAXshade = oldDAMAXshade - DAMAXshade;
				

				oldCO2Isun = CO2Isun;
				oldCO2Ishade = CO2Ishade;
				
				oldGSsun = GSsun;
				oldGSshade = GSshade;
				
				oldDAMAXsun = DAMAXsun;
				oldDAMAXshade = DAMAXshade;
				COUNT = COUNT + 1;

			}
			
			
			double FGLsun, FGLshade, FGL;

			FGLsun = (FSLLA * FGRsun);
			FGLshade = ((1.0 - FSLLA) * FGRshade);
			FGL = FGLsun + FGLshade;

			GSsunH2O = GSSUh2o * FSLLA;
			GSshadeH2O = GSSHh2o * (1.0 - FSLLA);
			GSleafH2O = GSsunH2O + GSshadeH2O;

			
			FGROSsun = FGROSsun + FGLsun * WGAUSS[I2];
			FGROSshade = FGROSshade + FGLshade * WGAUSS[I2];
			FGROS = FGROS + FGL * WGAUSS[I2];
			GScropH2Osu = GScropH2Osu + GSsunH2O * WGAUSS[I2];
			GScropH2Osh = GScropH2Osh + GSshadeH2O * WGAUSS[I2];
			GScropH2O = GScropH2O + GSleafH2O * WGAUSS[I2];
			
			// Ozone flux is weighted by sunlit or shaded fraction and depth weight, then scaled by
			// LAI after the loop like assimilation.
			totalOZIFsun = totalOZIFsun + OZIFsun*FSLLA * WGAUSS[I2];
			totalOZIFshade = totalOZIFshade + OZIFshade*(1.-FSLLA) * WGAUSS[I2];
			
			// Damage factors are depth-weighted averages without the LAI factor, so they stay
			// between 0 and about 1.
			averageDAMAXsun = averageDAMAXsun + DAMAXsun * WGAUSS[I2];
			averageDAMAXshade = averageDAMAXshade + DAMAXshade * WGAUSS[I2];
			// Reports the largest pass count over the five depths, at most 50.
			totalCount = StrictMath.max(totalCount, COUNT);

		}
		
		FGROSsun = FGROSsun * LAI;
		FGROSshade = FGROSshade * LAI;
		FGROS = FGROS * LAI;
		GScropH2O = GScropH2O * LAI;
		
		totalOZIFsun = totalOZIFsun * LAI;
		totalOZIFshade = totalOZIFshade * LAI;
		

		return new ASSIMROzoneResult(FGROS, FSLLA, GScropH2O, AMAXsun, AMAXshade, EFFsun, EFFshade, FGROSsun, FGROSshade,
				CO2Isun, CO2Ishade, GSsunH2O, GSshadeH2O,totalOZIFsun,totalOZIFshade,averageDAMAXsun,averageDAMAXshade,totalCount);
	}

	
	/**
	 * One daily soil water step: initial storage, interception and runoff, percolation, reference
	 * evaporation, soil evaporation by layer, root uptake, then availability and drought factor.
	 */
	public static WATERBResult WATERB(double TTANTH, double TSUM, Double[] WCLI, double DELT, double DAVTMP,
			double CROPHT, double RRAIN, double LAI, Double[] WCFC, Double[] WCST, Double[] WCWP, Double[] WCAD,
			Double[] TKL, double VAP, double WIND, int DAE, double SRNOFF, double SAINTC, double WRT, double DRScropH2O,
			boolean IRRIG, double ONRAD, double SLOPE, double SVAP, double PsiC, double TPVAP, double TAEVAP,
			Double[] WCL, double NNR, double ZRT, int RLAYER, Double[] LAYERRT, Double[] WUperLayer) {

		// Layer count comes from TKL; the evaporation weights index layers 0 to 2 directly, so at
		// least three layers are required.
		int LNUM = TKL.length;
		Double[] tWCL = WCL.clone();
		double tNNR = NNR;
		double tZRT = ZRT;
		double tTPVAP= TPVAP;
		double tTAEVAP = TAEVAP;
		Double[] WL =  new Double[LNUM];

		// On DAE below 2 storage starts from WCLI, otherwise from the passed WCL, which is cloned
		// so the caller's array is not changed.
		if (DAE < 2.) {
			for (int L = 0; L < LNUM; L++) {
				WL[L] = WCLI[L] * TKL[L];
			}
		} else {
			for (int L = 0; L < LNUM; L++) {
				WL[L] = tWCL[L] * TKL[L];
			}
		}

		double AINTC;
		double RNOFF;
		double RINF;
		if (RRAIN > 0.0) {
			// Interception holds up to 0.25 per unit LAI scaled by SAINTC; with rain 20, LAI 4 and
			// SAINTC 1 it is 1, and runoff is at least 0.15*(20-1-10) = 1.35 before SRNOFF.
			double INT = 0.25;
			AINTC = StrictMath.min(RRAIN, INT * LAI) * SAINTC;
			RNOFF = StrictMath.max(StrictMath.max(0., 0.15 * (RRAIN - AINTC - 10.)),
					RRAIN - AINTC - (WCST[0] * TKL[0] - WL[0]) / 2.0) * SRNOFF;
			RINF = RRAIN - RNOFF - AINTC;
		} else {
			RNOFF = 0;
			AINTC = 0;
			RINF = 0;
		}

		// WFLOW receives the working water contents and returns new contents, amounts and bottom
		// drainage that replace WL and tWCL.
		WFLOWResult wflow = WFLOW(DAE, WCLI, tWCL, RINF, TKL, WCST, WCFC);
		
		WL = wflow.WL();
		tWCL = wflow.WCL();
		double DRAIN = wflow.DRAIN();	

		
		PEN_MONTHResult penmonth = PEN_MONTH(WIND, CROPHT, VAP, DRScropH2O, PsiC, ONRAD, SLOPE, SVAP);
		
		double ET0 = penmonth.ET0();
		double ETR = penmonth.ETR();
		double ETD = penmonth.ETD();

		// Potential soil evaporation is the fraction exp(-0.5*LAI) of radiation plus drying terms;
		// LAI 2 leaves about 36.8 percent.
		double PEVAP = StrictMath.exp(-.5 * LAI) * (ETR + ETD);
		
		// NNR counts consecutive dry days where rain is below 0.9*PEVAP and resets to 1 on a
		// wetter day.
		if (RRAIN - .9 * PEVAP < 0.)
			tNNR = tNNR + 1.;
		else
			tNNR = 1.;

		double AEVAP;
		// Wet days allow evaporation down to air-dry in the top layer; dry days decline as
		// 0.6*PEVAP*(sqrt(NNR+1)-sqrt(NNR)), 0.249*PEVAP at NNR 1, and stop from NNR 10 or at
		// air-dry.
		if (RRAIN > 0.5) {
			AEVAP = StrictMath.min(PEVAP, (WL[0] - WCAD[0] * TKL[0]) / DELT + RINF);
		} else if (tNNR < 10. && tWCL[0] > WCAD[0]) {
			AEVAP = StrictMath.min(PEVAP, (.6 * PEVAP * (StrictMath.sqrt((tNNR + 1)) - StrictMath.sqrt(tNNR)) + RINF));
		} else {
			AEVAP = 0.;
		}

		double[] FEVL =  new double[LNUM];
		double EES = .02;
		// Each weight is water above air-dry, floored at 0.1, damped by exp(-0.02*depth to layer
		// middle); layers beyond the third keep weight zero and lose nothing.
		FEVL[0] = StrictMath.max(WL[0] - WCAD[0] * TKL[0], .1) * StrictMath.exp(-EES * (.5 * TKL[0]));
		FEVL[1] = StrictMath.max(WL[1] - WCAD[1] * TKL[1], .1) * StrictMath.exp(-EES * (TKL[0] + .5 * TKL[1]));
		FEVL[2] = StrictMath.max(WL[2] - WCAD[2] * TKL[2], .1) * StrictMath.exp(-EES * (TKL[0] + TKL[1] + .5 * TKL[2]));
		double FEVLT = FEVL[0] + FEVL[1] + FEVL[2];
		double[] EVSW = new double[LNUM];
		for (int LL = 0; LL < LNUM; LL++)
			EVSW[LL] = AEVAP * (FEVL[LL] / FEVLT);

		// TPVAP and TAEVAP are running totals passed in and returned incremented.
		tTPVAP = tTPVAP + PEVAP;
		tTAEVAP= tTAEVAP + AEVAP;

		for (int M = 0; M < LNUM; M++) {
			WL[M] = WL[M] - EVSW[M];
			tWCL[M] = WL[M] / TKL[M];
		}


		// Potential transpiration is the canopy share of the radiation term plus the drying term,
		// less half the interception, floored at zero.
		double PTRANS = StrictMath.max((1.0 - StrictMath.exp(-.5 * LAI)) * ETR + ETD - .5 * AINTC, 0.0);

		
		// WATUP sees water contents after evaporation, and its per-layer uptake is subtracted just
		// below.
		WATUPResult watup = WATUP(DAE, TTANTH, TSUM, WRT, PTRANS, TKL, WCWP, tWCL, WCFC, DAVTMP, tZRT, RLAYER, LAYERRT, WUperLayer);
		
		double ATRANS = watup.ATRANS();
		tZRT = watup.ZRT();
		Double[] RLV = watup.RLV();
		Double[] PAW = watup.PAW();
		Double[] tWUperLayer = watup.WUpperLayer();

		double STRESS = watup.STRESS();
		double AWPAW = watup.AWPAW(); 
		double CROPlimit = watup.CROPlimit();
		double SOILlimit = watup.SOILlimit();
		double ROOTlimit = watup.ROOTlimit();
		int tRLAYER = watup.RLAYER();
		Double[] tLAYERRT =watup.LAYERRT();


		for (int K = 0; K < LNUM; K++) {
			WL[K] = WL[K] - tWUperLayer[K];
			tWCL[K] = WL[K] / TKL[K];
		}
			
		double TPAW = 0.0;
		double TWEIGH = 0.;
		double[] WPAW = new double[LNUM];
		double[] WEIGH  = new double[LNUM] ;
		Double[] DRYFAC = new Double[LNUM];

		// TWPAW is available water weighted by layer thickness times root density; DRYFAC uses the
		// caller's WCL, the content from before this step.
		for (int J = 0; J < LNUM; J++) {
			WPAW[J] = PAW[J] * TKL[J] * RLV[J];
			TPAW = TPAW + WPAW[J];
			WEIGH[J] = TKL[J] * RLV[J];
			TWEIGH = TWEIGH + WEIGH[J];
			DRYFAC[J]=(StrictMath.min(StrictMath.max(0.0, (WCL[J]-WCWP[J])/(WCFC[J]-WCWP[J])),1.0));
		}
		double TWPAW;
		if (TPAW > 0.) {
			TWPAW = FSTFunctions.LIMIT(0., 1., TPAW / TWEIGH);
		} else {
			TWPAW = 0.;
		}

		// Drought factor rises linearly from 0 at TWPAW 0 to 1 at 0.6; TWPAW 0.3 gives 0.5, and
		// irrigation overrides it to 1.
		double DSF1 = 1.;
		if (TWPAW < .6) {
			DSF1 = FSTFunctions.LIMIT(0., 1., 1. + (TWPAW - .6) / .6);
		}
		
		if (IRRIG == true) {
			DSF1 = 1.;
		}
		
		return new WATERBResult(WL, DRAIN, ET0, ETD, ETR, DSF1, ATRANS, tWCL, AEVAP, tZRT, RLV, RNOFF,
			AINTC, STRESS, PAW, TPAW,  AWPAW, TWPAW, PTRANS, tTAEVAP, CROPlimit, SOILlimit, ROOTlimit, tNNR, tTPVAP,tRLAYER, tLAYERRT, tWUperLayer, DRYFAC);
	}

	
	/**
	 * Computes only the weighted available water and drought factor from given contents and root
	 * densities, with no fluxes, using the same weighting and thresholds as WATERB.
	 */
	public static WATERBSimpleResult WATERB_Simple(Double[] WCFC, Double[] WCWP, Double[] LayerDepth,
			boolean IRRIG,Double[] RLV, Double[] WC) {



		int LNUM = LayerDepth.length;
		
		// LayerDepth holds cumulative depths; [30, 60, 100] becomes thicknesses [30, 30, 40].
		double[] TKL =  new double[LNUM];
		TKL[0] = LayerDepth[0];
		for(int i =1 ;i<LNUM ;i++) {
			TKL[i] = LayerDepth[i]-LayerDepth[i-1];
		} 
		
		
		
      
      
		Double[] PAW = new Double[LNUM];
		for(int L =0 ; L<LNUM;L++) {
			// Relative water between wilting point and field capacity, floored at zero but not
			// capped, so wet layers can exceed 1.
			PAW[L] =  ( WC[L]-WCWP[L]) / (WCFC[L]-WCWP[L]);
			if(PAW[L]<0.) {
				PAW[L]=.0;
			}
		}

		double TPAW = 0.0;
		double TWEIGH = 0.;
		double[] WPAW = new double[LNUM];
		double[] WEIGH  = new double[LNUM] ;
		for (int J = 0; J < LNUM; J++) {
			WPAW[J] = PAW[J] * TKL[J] * RLV[J];
			TPAW = TPAW + WPAW[J];
			WEIGH[J] = TKL[J] * RLV[J];
			TWEIGH = TWEIGH + WEIGH[J];
		}
		double TWPAW;
		// When weighted water is zero, the ratio is skipped, so no division by a zero TWEIGH
		// occurs there.
		if (TPAW > 0.) {
			TWPAW = FSTFunctions.LIMIT(0., 1., TPAW / TWEIGH);
		} else {
			TWPAW = 0.;
		}

		double DSF1 = 1.;
		if (TWPAW < .6) {
			DSF1 = FSTFunctions.LIMIT(0., 1., 1. + (TWPAW - .6) / .6);
		}
		if (IRRIG == true) {
		    DSF1 = 1.;
	    }
		
		return new WATERBSimpleResult(DSF1,TWPAW);
	}


	/**
	 * Tipping-bucket percolation: inflow enters the top layer, each layer keeps water up to field
	 * capacity and passes half of any excess to the next, and the last outflow is drainage.
	 */
	public static WFLOWResult WFLOW(int DAE, Double[] WCLI, Double[] WCL, double RINF, Double[] TKL, Double[] WCST, Double[] WCFC) {

		Double[] tWCL = WCL.clone();

		int LNUM = WCLI.length;

		// One more entry than layers; the loop writes each FLOW[l+1], so FLOW[LNUM] holds drainage
		// after the last layer.
		Double[] FLOW = new Double[LNUM+1];
			for (int i = 0; i < LNUM; i++) {
				FLOW[i] = 0.;
			}
			
		FLOW[0] = RINF;

		// Before DAE -304 the layers restart from WCLI.
		if (DAE < -304) {
			for (int j = 0; j < LNUM; j++) {
				tWCL[j] = WCLI[j];
			}
		}

		Double[] HOLD = new Double[LNUM];
		Double[] WL = new Double[LNUM];


		for (int l = 0; l < LNUM; l++) {
			HOLD[l] = (WCST[l] - tWCL[l]) * TKL[l];
			// Both branches add the whole inflow; the space to saturation only changes whether
			// drainage starts above or at field capacity.
			if (FLOW[l] <= HOLD[l]) {
				tWCL[l] = tWCL[l] + FLOW[l] / TKL[l];
				WL[l] = tWCL[l] * TKL[l];
				if (tWCL[l] <= WCFC[l]) {
					FLOW[l+1] = 0.;
				} else {
					// Half the excess drains: content 0.35, field capacity 0.30 and thickness 200
					// give flow 5 and content 0.325.
					FLOW[l+1] = (tWCL[l] - WCFC[l]) * TKL[l] / 2.;
					tWCL[l] = tWCL[l] - FLOW[l+1] / TKL[l];
					WL[l] = tWCL[l] * TKL[l];
				}
			}
			else {
				tWCL[l] = tWCL[l] + FLOW[l] / TKL[l];
				WL[l] = tWCL[l] * TKL[l];
				FLOW[l+1] = 0.;
				if (tWCL[l] >= WCFC[l]) {
					FLOW[l+1] = (tWCL[l] - WCFC[l]) * TKL[l] / 2.;
					tWCL[l] = tWCL[l] - FLOW[l+1] / TKL[l];
					WL[l] = tWCL[l] * TKL[l];
				}
			}

		}

		double DRAIN = FLOW[LNUM];
		
		return new WFLOWResult(tWCL, WL, DRAIN);

		
	}


	/**
	 * Daily reference evapotranspiration split into radiation and drying terms, using aerodynamic
	 * resistance from crop height and wind and the passed canopy resistance.
	 */
	public static PEN_MONTHResult PEN_MONTH(double WIND, double CROPHT, double VAP, double DRScropH2O, double PsiC, double ONRAD, double SLOPE, double SVAP) {
		double RC = DRScropH2O;


		// Zero-plane and roughness lengths scale with CROPHT; the logarithms need CROPHT above
		// zero and 2 - 0.667*CROPHT above zero.
		double ZPDWP = .667 * CROPHT;


		double ZOM = .123 * CROPHT;
		double ZOH = .1 * ZOM;

		double XWIND = WIND;

		double RA = StrictMath.log((2. - ZPDWP) / ZOM) * StrictMath.log((2. - ZPDWP) / ZOH) / (StrictMath.pow(0.41, 2) * XWIND);

		// Resistance ratio raises the psychrometric term, lowering both evaporation terms as
		// canopy resistance grows.
		double MGAMMA = PsiC * (1. + RC / RA);

		double ETR = SLOPE / (SLOPE + MGAMMA) * (1 / 2.45) * ONRAD;
		
		// Vapour deficit is floored at zero, so humid air adds no drying term rather than a
		// negative one.
		double ETD = 86.4 / 2.45 * (1. / (SLOPE + MGAMMA)) * (1.3 / RA) * StrictMath.max(0.0,SVAP - VAP);
		double ET0 = ETR + ETD;
		
		return new PEN_MONTHResult(ET0,ETR,ETD);
		

	}
	
	
	/**
	 * Hourly version: radiation term uses net radiation minus soil heat flux, drying term uses air
	 * density and c_p and is multiplied by 3600, and the vapour deficit is not floored.
	 */
	public static PEN_MONTHResult PEN_MONTH_Diurnal(double WIND, double CROPHT, double VAP, double RScropH2O, double PsiC, double ONRAD, double G, double SLOPE, double SVAP, double rho_a) {
		
		double lambda = 2.45;
		double c_p = 0.001013;
		
		double RC = RScropH2O;


		double ZPDWP = .667 * CROPHT;


		double ZOM = .123 * CROPHT;
		double ZOH = .1 * ZOM;

		double XWIND = WIND;

		double RA = StrictMath.log((2. - ZPDWP) / ZOM) * StrictMath.log((2. - ZPDWP) / ZOH) / (StrictMath.pow(0.41, 2) * XWIND);

		double MGAMMA = PsiC * (1. + RC / RA);

		double ETR = SLOPE * (ONRAD-G) / (lambda * (SLOPE + MGAMMA));
		
		double ETD = rho_a * c_p * ((SVAP - VAP) / RA) / (lambda * (SLOPE + MGAMMA)) * 3600;

		double ET0 = ETR + ETD;
		
		return new PEN_MONTHResult(ET0,ETR,ETD);
	}

	
	/**
	 * Extends rooting depth, sets root length density in rooted layers, and limits each layer's
	 * uptake by crop demand, root length and soil water.
	 */
	public static WATUPResult WATUP(int DAE, double TTANTH, double TSUM, double WRT, double PTRANS, Double[] TKL, Double[] WCWP,
			Double[] WC, Double[] WCFC, double DAVTMP,
			double ZRT, int RLAYER, Double[] LAYERRT, Double[] WUperLayer) {



		
		double tZRT=ZRT;
		int LNUM = WC.length;
		
		Double[] CUMTKL = new Double[LNUM];
		CUMTKL[0] = TKL[0];
		for(int I=1;I<LNUM;I++) {
		    CUMTKL[I] = CUMTKL[I-1] + TKL[I];
	    }
		

		// Maximum rooting depth is the bottom of the third layer.
		double ZRTM = CUMTKL[2];

		// Roots grow unless the layer at the root tip is below wilting point, depth exceeds the
		// maximum, or TSUM passed TTANTH; DAE below -304 sets depth to 25 and still grows.
		double WSERT = 1;
		if (DAE < -304) {
			tZRT = 25;
		} 
		else if (tZRT < CUMTKL[0] && WC[0] < WCWP[0]) {
			WSERT = 0;
		} else if (tZRT > CUMTKL[0] && tZRT < CUMTKL[1] && WC[1] < WCWP[1]) {
			WSERT = 0;
		} else if (tZRT > CUMTKL[1] && tZRT < CUMTKL[2] && WC[2] < WCWP[2]) {
			WSERT = 0.;
		} else if (tZRT > CUMTKL[2] && tZRT < ZRTM && WC[2] < WCWP[2]) {
			WSERT = 0;
		} else if (tZRT > ZRTM) {
			WSERT = 0;
		}
		else if (TSUM > TTANTH) {
			WSERT = 0;
		}
		// Daily extension is 0.5 per degree of DAVTMP; at 12 degrees roots deepen by 6 units.
		double EZRT = .5 * DAVTMP * WSERT;
		tZRT = tZRT + EZRT;
		
		double SRL = 105000.;
		
		double ROOTL = WRT * SRL;
		
		double HRD = tZRT * .33;



		int tRLAYER=RLAYER;

		Double[] RLV = new Double[LNUM];
		Double[] CUMROOT = new Double[LNUM];
		Double[] tLAYERRT=LAYERRT.clone();
		// Counts rooted layers; a depth exactly on a layer boundary matches none of the strict
		// tests and takes the last branch.
		if (tZRT < TKL[0]) {

			tRLAYER = 1;
			RLV[1] = 0.;
			RLV[2] = 0.;
			CUMROOT[0] = tZRT;
			tLAYERRT[0] = tZRT;
			tLAYERRT[1] = 0.;

		} else if (tZRT > TKL[0] && tZRT < TKL[0] + TKL[1]) {

			tRLAYER = 2;
			RLV[2] = 0.;
			CUMROOT[0] = TKL[0];
			CUMROOT[1] = tZRT;
			// Rooted thickness in layer 2 is depth minus the stored layer-1 value, so LAYERRT must
			// be carried over from the previous call.
			tLAYERRT[1] = tZRT - tLAYERRT[0];
			tLAYERRT[2] = 0.;

		} else if (tZRT > (TKL[0] + TKL[1]) && tZRT < ZRTM) {

			tRLAYER = 3;
			CUMROOT[0] = TKL[0];
			CUMROOT[1] = TKL[0] + TKL[1];
			CUMROOT[2] = tZRT;
			tLAYERRT[2] = tZRT - (tLAYERRT[0] + tLAYERRT[1]);

		} 
		else {

			tRLAYER=3;
			CUMROOT[0] = TKL[0];
			CUMROOT[1] = TKL[0] + TKL[1];
			CUMROOT[2] = ZRTM;

              tLAYERRT[2] = ZRTM - (tLAYERRT[0] + tLAYERRT[1]);

		}



		Double[] FRWU = new Double[LNUM];
		for (int K = 0; K < LNUM; K++) {
			FRWU[K] = 0.;
		}

		double TRLV = 0.0;
		for (int LL = 0; LL < tRLAYER; LL++) {
			// Root density declines exponentially, halving every HRD of depth; layers at or below
			// wilting point get zero.
			RLV[LL] = ROOTL * (693.0 / HRD) * StrictMath.exp(-(.693 * CUMROOT[LL]) / HRD) / 1e7;
			if (WC[LL] <= WCWP[LL]) {
				RLV[LL] = 0.;
			}
			TRLV = TRLV + RLV[LL];
		}

		for (int N = 0; N < tRLAYER; N++) {


			if (WC[N] <= WCWP[N]) {
				FRWU[N] = 0.;
			} else {
				// Each rooted layer's uptake share is its root density over the total, so shares
				// sum to 1 when any layer is wet.
				FRWU[N] = RLV[N] / TRLV;

			}
		}

		Double[] PAW= new Double[LNUM];
		Double[] WATER= new Double[LNUM];
		double CWATER = 0.;
		for (int L = 0; L < LNUM; L++) {
			
		  // Available water per layer, floored at zero, times rooted thickness; CWATER sums these
		  // over all layers.
		  PAW[L] = (WC[L]-WCWP[L]) / (WCFC[L]-WCWP[L]);
		  if (PAW[L] < 0){
		    PAW[L] = 0.;
		  }
		  WATER[L] = PAW[L] *tLAYERRT[L]; 
		  CWATER = CWATER + WATER[L]; 
		} 
		
		

		double ATRANS = 0;
		double CROPlimit = 0;
		double ROOTlimit = 0;
		double SOILlimit = 0;
		double AWPAW = 0;

		Double[] tWUperLayer =  WUperLayer.clone();
		
		// Uptake in each rooted layer is the least of demand share, root capacity
		// ROOTL*share*3e-06 and soil water share; ATRANS is their sum.
		for (int I1 = 0; I1 < tRLAYER; I1++) {


			CROPlimit = PTRANS * FRWU[I1];

			ROOTlimit = ROOTL * FRWU[I1] * 3e-06;

			SOILlimit = WATER[I1] * FRWU[I1];

			tWUperLayer[I1] = StrictMath.min(StrictMath.min(CROPlimit, ROOTlimit), SOILlimit);

			ATRANS = ATRANS + tWUperLayer[I1];

		}

		// STRESS is actual over potential transpiration; with zero potential, ATRANS is also zero
		// and STRESS stays 1.
		double STRESS = 1;
		if (PTRANS > ATRANS) {
			STRESS = ATRANS / PTRANS;
		}

		// Average available water over the first three layers' total thickness.
		AWPAW = CWATER /(TKL[0]+TKL[1]+TKL[2]);

		return new WATUPResult(tZRT, ATRANS, RLV, PAW,
				tWUperLayer, STRESS, AWPAW, CROPlimit, SOILlimit, ROOTlimit, tRLAYER, tLAYERRT);
	}

	
	
	
	
	
	/**
	 * Dry-matter fractions by development stage: leaves and roots from tables early, then a
	 * falling curve capped by the maxima, stems take the remainder, and all goes to ears after
	 * TTANTH.
	 */
	public static PARTResult PARTDVS(double DVS, double TSUM,double TTSSE, double TTANTH, double PHY, Double[] PCRTB_x, Double[] PCRTB_y,
			Double[] PCLTB_x, Double[] PCLTB_y, double maxFractionLeaves, double maxFractionRoots,double parDVSLeaf, double parDVSRoot) {

		double PCLDW = 0.0;
		if (TSUM < (TTSSE + 2 * PHY)) {
			PCLDW = FSTFunctions.AFGEN(PCLTB_x, PCLTB_y, DVS);
		} 
		else if(TSUM <= TTANTH) {
			// With parDVSLeaf 0.3 at DVS 0.5 the curve gives 0.3/0.5*0.5 = 0.3, then capped by
			// maxFractionLeaves.
			PCLDW = StrictMath.min(maxFractionLeaves,parDVSLeaf / DVS * (1 - DVS) / 1);
		}
		
		double PCRDW = 0.0;
		if (TSUM < TTSSE) {
			PCRDW = FSTFunctions.AFGEN(PCRTB_x, PCRTB_y, DVS);
		}
		else if(TSUM <= TTANTH) {
			PCRDW = StrictMath.min(maxFractionRoots,parDVSRoot / DVS * (1 - DVS) / 1);
		}

		double PCEDW = 0.0;
		double PCSDW = 1. - PCRDW - PCLDW;
		// After anthesis every assimilate goes to the ear fraction and the others are set to zero.
		if (TSUM > TTANTH) {
			PCSDW=0.;
			PCRDW=0.;
			PCLDW=0.;
			PCEDW=1.;
		}

		return new PARTResult(PCRDW, PCLDW, PCSDW, PCEDW);
	}

	
	/**
	 * Same scheme driven by thermal time; the curve is parTsumLeaf/TSUM*(TTANTH-TSUM)/TTANTH, e.g.
	 * 900/600*(600/1200) = 0.75, capped at maxFractionLeaves.
	 */
	public static PARTResult PART(double TSUM,double TTSSE, double TTANTH, double PHY, Double[] PCRTB_x, Double[] PCRTB_y,
			Double[] PCLTB_x, Double[] PCLTB_y, double maxFractionLeaves, double maxFractionRoots,double parTsumLeaf, double parTsumRoot) {
		
		double PCLDW = 0.0;
		if (TSUM < (TTSSE + 2 * PHY)) {
			PCLDW = FSTFunctions.AFGEN(PCLTB_x, PCLTB_y, TSUM);
		} 
		else if(TSUM <= TTANTH) {
			PCLDW = StrictMath.min(maxFractionLeaves,parTsumLeaf / TSUM * (TTANTH - TSUM) / TTANTH);
		}
		
		double PCRDW = 0.0;
		if (TSUM < TTSSE) {
			PCRDW = FSTFunctions.AFGEN(PCRTB_x, PCRTB_y, TSUM);
		}
		else if(TSUM <= TTANTH) {
			PCRDW = StrictMath.min(maxFractionRoots,parTsumRoot / TSUM * (TTANTH - TSUM) / TTANTH);
		}

		double PCEDW = 0.0;
		double PCSDW = 1. - PCRDW - PCLDW;
		if (TSUM > TTANTH) {
			PCSDW=0.;
			PCRDW=0.;
			PCLDW=0.;
			PCEDW=1.;
		}

		return new PARTResult(PCRDW, PCLDW, PCSDW, PCEDW);
	}
	
	/**
	 * Convenience overload fixing both maxima at 0.5 and both curve parameters at 900.
	 */
	public static PARTResult PART(double TSUM,double TTSSE, double TTANTH, double PHY, Double[] PCRTB_x, Double[] PCRTB_y,
			Double[] PCLTB_x, Double[] PCLTB_y) {
		
		double maxFractionLeaves = 0.5;
		double maxFractionRoots = 0.5;
		double parTsumLeaf = 900;
		double parTsumRoot = 900;
		
		return PART(TSUM,TTSSE, TTANTH, PHY, PCRTB_x,  PCRTB_y,
				 PCLTB_x,  PCLTB_y,  maxFractionLeaves,  maxFractionRoots, parTsumLeaf,  parTsumRoot);
		
	}
	


	/**
	 * Grain sink and stem remobilisation with a four-state SWITCH: 0 before the main-stem test, 1
	 * after, 2 from anthesis, 3 once grain number is set ten days later.
	 */
	public static RSISOResult RSISO(double TSUM, double WSHOOT, int DAE, double TTANTH,
			double MSLPN, double MSLN, double DAVTMP,
			double TMMX, double TMMN, double POTGGR, double WST, double PRWSO, double GFDUR, double DSF1,
			Double[] TMPTB_y, Double[] TMPTB_x, double GRAINN, double SDWANT, int SWITCH, double TFAC, double CDSF1,
			Double[] PHEADW, Integer[] PHEDAE, double TranslFactStemToGrain) {


		Double[] tPHEADW = PHEADW.clone();
		Integer[] tPHEDAE = PHEDAE.clone();
		int tSWITCH = SWITCH;
		double tCDSF1=CDSF1;
		double tTFAC=TFAC;
		double tSDWANT = SDWANT;
		
		double tGRAINN = GRAINN;
		
		double RSINK = 0;
		double REMOB = 0;
		double RWSO = 0;
		
		// Values are truncated to int before comparing; while MSLPN exceeds MSLN all grain state
		// resets and the current supply PRWSO goes to storage organs.
		if ((int)MSLPN > (int)MSLN) {
			tSWITCH = 0;
			tGRAINN = 0.;
			tSDWANT = 0.;
			RSINK = 0.;
			RWSO = PRWSO;
			for (int I = 0; I < 3; I++) {
				tPHEADW[I] = 0.;
				tPHEDAE[I] = 0;
			}
		}
		else {
			 if ((int)MSLPN <= (int)MSLN && tSWITCH == 0) {
				tPHEDAE[0] = DAE;
				tPHEADW[0] = WSHOOT;
				tSWITCH = 1;
			}
			else {
				if (TSUM >= TTANTH && tSWITCH == 1) {
					// Anthesis day stores stem weight as SDWANT and clears the temperature and
					// stress accumulators.
					tPHEDAE[1] = DAE; tSDWANT = WST;
					tTFAC = 0;tCDSF1 = 0;
					tSWITCH = 2;
				}
				else {
					// The four days after anthesis add 0.9*DSF1 and a table value at a temperature
					// three quarters of the way from TMMN to TMMX.
					if (DAE <= tPHEDAE[1]+4) {
						tCDSF1 += (DSF1 * 0.9);
						double HTFAC = TMMX - .25 * (TMMX - TMMN);
						tTFAC = tTFAC + FSTFunctions.AFGEN(TMPTB_x,TMPTB_y,HTFAC);
					}
					else {
						// Ten days after anthesis, grain number is 880 times shoot growth rate
						// times mean temperature factor; 300 weight gain over 30 days with factor
						// 0.8 gives 7040.
						if (DAE == tPHEDAE[1]+10 && tSWITCH == 2) {
							double TMPFAC = tTFAC / 4.;

							tPHEDAE[2]=DAE; tPHEADW[1] = WSHOOT;
							tSWITCH = 3;
							double GRCRIT = (tPHEADW[1] - tPHEADW[0])/(tPHEDAE[2]-tPHEDAE[0]);
							tGRAINN = 880 * GRCRIT * TMPFAC;
						}
					}
				}
			}
	   

			double RGFILL;
			// Grain fill rate: 0.065 per degree below 10 and 0.65 plus a range-dependent power
			// term above, so both branches give 0.65 at 10 degrees.
			if (DAVTMP < 10.) {
				RGFILL = .065 * DAVTMP;
			} else {
				RGFILL = .65 + (.0787 - .00328 * (TMMX - TMMN)) * StrictMath.pow((DAVTMP - 10.), .8);
			}
		
			double REMUS;
			if (tGRAINN > 0.) {
	
		
								
				// Shape factor is 0 at the start and end of grain fill and exactly 1 at 64 percent
				// of GFDUR.
				double X = FSTFunctions.LIMIT(0.,1.,(TSUM - TTANTH) / GFDUR);
				double GFFACTOR =(1.-X)/.36*StrictMath.pow((X/.64),2.53);
				
				RSINK = tGRAINN * RGFILL * POTGGR * GFFACTOR;
				
				// Remobilisation potential is a share of anthesis stem weight spread over GFDUR
				// and scaled by daily temperature.
				REMUS = tSDWANT*TranslFactStemToGrain;
				REMOB = REMUS/GFDUR * DAVTMP;
				
	
	
		
				
				// When current supply exceeds the sink, grain takes only the sink; otherwise it
				// tops up with remobilised stem up to the sink, e.g. sink 10, supply 6, potential
				// 5 give 10 and 4.
				if(RSINK - PRWSO < 0) {
					
					RWSO = RSINK;
					
					REMOB = 0;
					
				}
				else {
					
					RWSO = StrictMath.min(RSINK,PRWSO+REMOB);
					
					REMOB = RWSO - PRWSO;
			
				}
				
			} else {
		
				REMOB = 0;
				RSINK = 0;
				RWSO = PRWSO;
		
			}

		}
		
		return new RSISOResult(RSINK, tGRAINN, tSDWANT, RWSO, REMOB,tSWITCH,tCDSF1,tTFAC,tPHEADW,tPHEDAE);
	}
	
	/**
	 * Same grain-set and fill scheme as RSISO; only the remobilisation potential is scaled by
	 * drought.
	 */
	public static RSISOResult RSISOOzoneYansen(double TSUM, double WSHOOT, int DAE, double TTANTH,
			double MSLPN, double MSLN, double DAVTMP,
			double TMMX, double TMMN, double POTGGR, double WST, double PRWSO, double GFDUR, double DSF1,
			Double[] TMPTB_y, Double[] TMPTB_x, double GRAINN, double SDWANT, int SWITCH, double TFAC, double CDSF1,
			Double[] PHEADW, Integer[] PHEDAE, double TranslFactStemToGrain,double RemobStressFactor) {


		Double[] tPHEADW = PHEADW.clone();
		Integer[] tPHEDAE = PHEDAE.clone();
		int tSWITCH = SWITCH;
		double tCDSF1=CDSF1;
		double tTFAC=TFAC;
		double tSDWANT = SDWANT;
		
		double tGRAINN = GRAINN;
		
		double RSINK = 0;
		double REMOB = 0;
		double RWSO = 0;
		
		if ((int)MSLPN > (int)MSLN) {
			tSWITCH = 0;
			tGRAINN = 0.;
			tSDWANT = 0.;
			RSINK = 0.;
			RWSO = PRWSO;
			for (int I = 0; I < 3; I++) {
				tPHEADW[I] = 0.;
				tPHEDAE[I] = 0;
			}
		}
		else {
			 if ((int)MSLPN <= (int)MSLN && tSWITCH == 0) {
				tPHEDAE[0] = DAE;
				tPHEADW[0] = WSHOOT;
				tSWITCH = 1;
			}
			else {
				if (TSUM >= TTANTH && tSWITCH == 1) {
					tPHEDAE[1] = DAE; tSDWANT = WST;
					tTFAC = 0;tCDSF1 = 0;
					tSWITCH = 2;
				}
				else {
					if (DAE <= tPHEDAE[1]+4) {
						tCDSF1 += (DSF1 * 0.9);
						double HTFAC = TMMX - .25 * (TMMX - TMMN);
						tTFAC = tTFAC + FSTFunctions.AFGEN(TMPTB_x,TMPTB_y,HTFAC);
					}
					else {
						if (DAE == tPHEDAE[1]+10 && tSWITCH == 2) {
							double TMPFAC = tTFAC / 4.;

							tPHEDAE[2]=DAE; tPHEADW[1] = WSHOOT;
							tSWITCH = 3;
							double GRCRIT = (tPHEADW[1] - tPHEADW[0])/(tPHEDAE[2]-tPHEDAE[0]);
							tGRAINN = 880 * GRCRIT * TMPFAC;
						}
					}
				}
			}
	   

			double RGFILL;
			if (DAVTMP < 10.) {
				RGFILL = .065 * DAVTMP;
			} else {
				RGFILL = .65 + (.0787 - .00328 * (TMMX - TMMN)) * StrictMath.pow((DAVTMP - 10.), .8);
			}
		
			double REMUS;
			if (tGRAINN > 0.) {
	
		
								
				double X = FSTFunctions.LIMIT(0.,1.,(TSUM - TTANTH) / GFDUR);
				double GFFACTOR =(1.-X)/.36*StrictMath.pow((X/.64),2.53);
				
				RSINK = tGRAINN * RGFILL * POTGGR * GFFACTOR;
				
				REMUS = tSDWANT*TranslFactStemToGrain;
				// Factor 2-DSF1 leaves remobilisation unchanged at DSF1 1 and doubles it at DSF1
				// 0.
				REMOB = REMUS/GFDUR * DAVTMP * ((2-DSF1));
				
	
	
		
				
				if(RSINK - PRWSO < 0) {
					
					RWSO = RSINK;
					
					REMOB = 0;
					
				}
				else {
					
					RWSO = StrictMath.min(RSINK,PRWSO+REMOB);
					
					REMOB = RWSO - PRWSO;
			
				}
				
			} else {
		
				REMOB = 0;
				RSINK = 0;
				RWSO = PRWSO;
		
			}

		}
		
		return new RSISOResult(RSINK, tGRAINN, tSDWANT, RWSO, REMOB,tSWITCH,tCDSF1,tTFAC,tPHEADW,tPHEDAE);
	}
	
	
	/**
	 * Leaf area growth: exponential while small and early, then a linear rate fading toward
	 * anthesis, with the implied specific leaf area of new growth kept between minSLA and maxSLA.
	 */
	public static GLAResult GLA(double WLVG,double DTEFF, double TSUM, double RGRL, double DELT, double LAI,
			double GLV, double TTSSE, double PHY, double DSF1, double TTANTH, double TSUMend, double minSLA, double maxSLA) {
		double tTSUMend=TSUMend;
		double SLA;
	    double GLAI;
		double TRANSLOC;
		double NSLA;
		
		double clip = .25;
		
		if (WLVG > 0 || LAI > 0) {
			SLA = LAI / WLVG;
			if (TSUM < (TTSSE + PHY) && LAI < 1.) {
				// Exponential phase, e.g. LAI 0.5, RGRL*DTEFF 0.1 and DELT 1 give 0.5*0.105 =
				// about 0.053; TSUMend records the last TSUM of this phase.
				GLAI = LAI * (StrictMath.exp(RGRL * DTEFF * DELT) - 1) / DELT * DSF1;
				NSLA = GLAI / GLV;
				tTSUMend = TSUM;
				// If new area per new leaf weight falls outside the SLA limits, GLAI is reset to
				// the limit times GLV.
				if(NSLA < minSLA) {
					GLAI = minSLA * GLV;
					NSLA = minSLA;
				}
				else if (NSLA > maxSLA) {
						GLAI = maxSLA * GLV;
						NSLA = maxSLA;
				}

			}
			else if (TSUM < TTANTH && LAI < (clip * 32.)) {

				// Relative growth fades linearly from 1 at TSUMend to 0 at TTANTH; halfway between
				// them it is 0.5.
				double RGRfac = FSTFunctions.LIMIT(0., 1,1 - (TSUM-tTSUMend) / (TTANTH - tTSUMend));

				GLAI = DTEFF * RGRL  * RGRfac * DSF1;
				
				if (GLV > 0) {
					NSLA = GLAI / GLV;
				} else {
					NSLA = SLA;
				}
				if(NSLA < minSLA) {
					GLAI = minSLA * GLV;
					NSLA = minSLA;
				}
				else if(NSLA > maxSLA) {
					GLAI = maxSLA * GLV;
					NSLA = maxSLA;
				}

			} else {
				GLAI = 0.;
				NSLA = SLA;
			}
			// Leaf weight growth not needed for the new area, GLV - GLAI/NSLA, is returned as
			// TRANSLOC, or 0 if negative.
			if (GLAI / NSLA < GLV) {
				TRANSLOC = GLV - GLAI / NSLA;
			}
		else {
				TRANSLOC =   0.;
			}
		} else {
			GLAI = 0.;
			SLA = 0.;
			TRANSLOC = 0.;
		}
		
		return new GLAResult(GLAI, SLA, TRANSLOC,tTSUMend);
	}
	
	
	/**
	 * Sub-daily assimilation: one ASSIM call per array entry using that step's radiation,
	 * temperature and vapour pressure, with rates integrated by step length.
	 */
	public static TOTASSDiurnalResult TOTASSDiurnal(Double[] TM, double DAYLEN, int DAE, int DOY, double LAT, double[] DTR, double SCP, double KDF,
			double LAI, double KC25, double EAVCMX, double KMC25, double EAKMC, double EAKMO, double KMO25, double CO2A,
			double JMUMOL, double TWPAW, double O2, double STRESS, double PsiC, double RoCp,
			double Rbound, double ORLOSS, double[] vAPDiurnal, double CiCaRatio, double g0, double a1, double d0,
			double VCmaxUpperLimit, double GAMmaxLowerLimit) {

		double pi = 3.141592654;

		
		ASTROResult astro = ASTRO(DOY,LAT);
		
		double SC = astro.SC();
		double DS0 = astro.DS0();
		double SINLD = astro.SINLD();
		double COSLD = astro.COSLD();

		double DTGAS = 0.0;
		double DGScropH2O = 0.0;
		double DFGROSsun = 0.0;
		double DFGROSshade = 0.0;
		double RoCpJ = RoCp * 1e6;

		double AMAXsun = 0.0;
		double AMAXshade = 0.0;
		double CO2Isun = 0.0;
		double CO2Ishade = 0.0;
		double EFFsun = 0.0;
		double EFFshade = 0.0;
		double FSLLA = 0.0;
		double GSsunH2O = 0.0;
		double GSshadeH2O = 0.0;
		double GScropH2O = 0.0;

		int n = DTR.length;
        // Step length in seconds; 24 entries give 3600, and an empty array gives 0.
        double delta = (n > 0) ? (24.0 * 3600) / n : 0.0;   
        Double[] DTGADiurnal = new Double[n];
        Double[] FGROSDiurnal = new Double[n];
        Double[] FSLLADiurnal = new Double[n];
        Double[] AMAXsunDiurnal = new Double[n];
        Double[] AMAXshadeDiurnal = new Double[n];
        Double[] EFFsunDiurnal = new Double[n];
        Double[] EFFshadeDiurnal = new Double[n];
        Double[] FGROSsunDiurnal = new Double[n];
        Double[] FGROSshadeDiurnal = new Double[n];
        Double[] DFGROSsunDiurnal = new Double[n];
        Double[] DFGROSshadeDiurnal = new Double[n];
        Double[] CO2IsunDiurnal = new Double[n];
        Double[] CO2IshadeDiurnal = new Double[n];
        Double[] GSsunH2ODiurnal = new Double[n];
        Double[] GSshadeH2ODiurnal = new Double[n];
        Double[] GScropH2ODiurnal = new Double[n];
        Double[] RScropH2ODiurnal = new Double[n];
        
        double FGROS=0;
        double FGROSsun=0;
        double FGROSshade=0;

        for (int time = 0; time < n; time++) {
        	
			// The step index is compared with hours, so a step counts as daylight when it lies
			// within DAYLEN/2 of 12; DAYLEN 14 admits indices 5 to 19.
			if (time >= 12.0 - (DAYLEN / 2) && time <= 12.0 + (DAYLEN / 2) ) {
			double SINB = StrictMath.max(0.0, SINLD + COSLD * StrictMath.cos(2 * pi * (time + 12.0) / 24.0));
			// Half the step's radiation divided by 3600 is taken as PAR.
			double PAR = 0.5 * DTR[time]/3600;
			double ATMTR = PAR / (0.5 * SC * SINB);
			double FRDF;
			if (ATMTR <= 0.22)
				FRDF = 1.0;
			else if (ATMTR > 0.22 && ATMTR <= 0.35)
				FRDF = 1.0 - 6.4 * StrictMath.pow((ATMTR - 0.22), 2);
			else
				FRDF = 1.47 - 1.66 * ATMTR;
			FRDF = StrictMath.max(FRDF, 0.15 + 0.85 * (1.0 - StrictMath.exp(-0.1 / SINB)));
			double PARDF = PAR * FRDF;
			double PARDR = PAR - PARDF;
			double TEMPd = TM[time];
			double SVAPd = 0.611 * StrictMath.exp(17.27 * TEMPd / (TEMPd + 237.3));
			double VPDd = SVAPd - vAPDiurnal[time];															
			double SLOPEd = 4098 * SVAPd / StrictMath.pow((TEMPd + 237.3), 2);
	
			ASSIMResult assim = ASSIM(DAE, SCP, KDF, LAI, SINB, PARDR, PARDF, KC25, TEMPd, EAVCMX, KMC25, EAKMC, EAKMO,
					KMO25, CO2A, JMUMOL, TWPAW, O2, PsiC, RoCpJ, VPDd, Rbound, SLOPEd, ORLOSS, CiCaRatio, g0, a1, d0,
					VCmaxUpperLimit, GAMmaxLowerLimit);
	
			FGROS = assim.FGROS();
			FSLLA = assim.FSLLA();
			GScropH2O = assim.GScropH2O();
			AMAXsun = assim.AMAXsun();
			AMAXshade = assim.AMAXshade();
			EFFsun = assim.EFFsun();
			EFFshade = assim.EFFshade();
			FGROSsun = assim.FGROSsun();
			FGROSshade = assim.FGROSshade();
			CO2Isun = assim.CO2Isun();
			CO2Ishade = assim.CO2Ishade();
			GSsunH2O = assim.GSsunH2O();
			GSshadeH2O = assim.GSshadeH2O();

			
			// Rates are multiplied by step seconds, so DTGAS is already a total; conductance is
			// averaged over all n steps, night steps adding zero.
			DTGAS = DTGAS + FGROS * delta;
			DGScropH2O += GScropH2O / n;
			DFGROSsun = DFGROSsun + FGROSsun * delta;
			DFGROSshade = DFGROSshade + FGROSshade * delta;
			
		} else {
			// Outside daylight every per-step output is zero, so the final scalars are zero if the
			// last step is night.
			FGROS = 0.0;
			FSLLA = 0.0;
			AMAXsun = 0.0;
			AMAXshade = 0.0;
			EFFsun = 0.0;
			EFFshade = 0.0;
			FGROSsun = 0.0;
			FGROSshade = 0.0;
			CO2Isun = 0.0;
			CO2Ishade = 0.0;
			GSsunH2O = 0.0;
			GSshadeH2O = 0.0;
			GScropH2O = 0.0;
		}
		
		
		DTGADiurnal[time] = DTGAS;
		FGROSDiurnal[time] = FGROS;
		FSLLADiurnal[time] = FSLLA;
		AMAXsunDiurnal[time] = AMAXsun;
		AMAXshadeDiurnal[time] = AMAXshade;
		EFFsunDiurnal[time] = EFFsun;
		EFFshadeDiurnal[time] = EFFshade;
		FGROSsunDiurnal[time] = FGROSsun;
		FGROSshadeDiurnal[time] = FGROSshade;
		DFGROSsunDiurnal[time] = DFGROSsun;
		DFGROSshadeDiurnal[time] = DFGROSshade;
		CO2IsunDiurnal[time] = CO2Isun;
		CO2IshadeDiurnal[time] = CO2Ishade;
		GSsunH2ODiurnal[time] = GSsunH2O;
		GSshadeH2ODiurnal[time] = GSshadeH2O;
		GScropH2ODiurnal[time] = GScropH2O;
		// Resistance is Double.MAX_VALUE where conductance is zero, avoiding an infinite value in
		// the array.
		RScropH2ODiurnal[time] = GScropH2O > 0.0 ? 1.0 / GScropH2O : Double.MAX_VALUE;
			
	}
        
        double DFGROsun = DFGROSsun;
        double DFGROshade = DFGROSshade;
		// STRESS scales only the day total; sun and shade totals stay unstressed.
		double DTGA = DTGAS * STRESS;

		double DRScropH2O = 1.0 / DGScropH2O;

		double DgsCO2 = DGScropH2O * 41 * 0.4090909090909091;

		return new TOTASSDiurnalResult(DTGA, DS0, DRScropH2O, FSLLA, AMAXsun, AMAXshade, EFFsun, EFFshade, DFGROsun, DFGROshade,
				DgsCO2, CO2Isun, CO2Ishade, GSsunH2O, GSshadeH2O, DTGADiurnal,
				FGROSDiurnal, FSLLADiurnal, AMAXsunDiurnal, AMAXshadeDiurnal,
				EFFsunDiurnal, EFFshadeDiurnal, FGROSsunDiurnal, FGROSshadeDiurnal,
				DFGROSsunDiurnal, DFGROSshadeDiurnal, CO2IsunDiurnal,
				CO2IshadeDiurnal, GSsunH2ODiurnal, GSshadeH2ODiurnal, GScropH2ODiurnal,
				RScropH2ODiurnal);
		
	}
	
	
	/**
	 * Ozone variant of the sub-daily loop: CO2 and ozone concentration come per step, ASSIMOzone
	 * handles damage, and ozone uptake is integrated over daylight.
	 */
	public static TOTASSDiurnalOzoneResult TOTASSDiurnalOzone(Double[] TM, double DAYLEN, int DAE, int DOY, double LAT, double[] DTR, double SCP, double KDF,
			double LAI, double KC25, double EAVCMX, double KMC25, double EAKMC, double EAKMO, double KMO25,Double[] CO2ADiurnal,
			double JMUMOL, double TWPAW, double O2, double STRESS, double PsiC, double RoCp,double Rbound, double ORLOSS, double[] vAPDiurnal, double CiCaRatio, double g0, double a1, double d0, double VCmaxUpperLimit,
			double GAMmaxLowerLimit, Double[] OZIH,double DOZA, double DOZB,double longtermozonefactor) {

		double pi = 3.141592654;

		ASTROResult astro = ASTRO(DOY,LAT);

		double SC = astro.SC();
		double DS0 = astro.DS0();
		double SINLD = astro.SINLD();
		double COSLD = astro.COSLD();

		double DTGAS = 0.0;
		double DGScropH2O = 0.0;
		double DFGROSsun = 0.0;
		double DFGROSshade = 0.0;
		double RoCpJ = RoCp * 1e6;

		double CO2A = 0;
		double AMAXsun = 0.0;
		double AMAXshade = 0.0;
		double CO2Isun = 0.0;
		double CO2Ishade = 0.0;
		double EFFsun = 0.0;
		double EFFshade = 0.0;
		double FSLLA = 0.0;
		double GSsunH2O = 0.0;
		double GSshadeH2O = 0.0;
		double GScropH2O = 0.0;
		
		double OZIFsun = 0.0;
		double OZIFshade = 0.0;
		
		double DAMAXsun = 1.0;
		double DAMAXshade = 1.0;
		double iterationCount = 0;


		int n = DTR.length;
        double delta = (n > 0) ? (24.0 * 3600) / n : 0.0;   
		
        Double[] DTGADiurnal = new Double[n];
        Double[] FGROSDiurnal = new Double[n];
        Double[] FSLLADiurnal = new Double[n];
        Double[] AMAXsunDiurnal = new Double[n];
        Double[] AMAXshadeDiurnal = new Double[n];
        Double[] EFFsunDiurnal = new Double[n];
        Double[] EFFshadeDiurnal = new Double[n];
        Double[] FGROSsunDiurnal = new Double[n];
        Double[] FGROSshadeDiurnal = new Double[n];
        Double[] DFGROSsunDiurnal = new Double[n];
        Double[] DFGROSshadeDiurnal = new Double[n];
        Double[] CO2IsunDiurnal = new Double[n];
        Double[] CO2IshadeDiurnal = new Double[n];
        Double[] GSsunH2ODiurnal = new Double[n];
        Double[] GSshadeH2ODiurnal = new Double[n];
        Double[] GScropH2ODiurnal = new Double[n];
        Double[] RScropH2ODiurnal = new Double[n];
        Double[] OZIFsunDiurnal = new Double[n];
        Double[] OZIFshadeDiurnal = new Double[n];
        Double[] OZIFDiurnal = new Double[n];
        Double[] DAMAXsunDiurnal = new Double[n];
        Double[] DAMAXshadeDiurnal = new Double[n];
        Double[] IterationCountDiurnal = new Double[n];
        
        double FGROS=0;
        double FGROSsun=0;
        double FGROSshade=0;
        double OZIF=0;

        for (int time = 0; time < n; time++) {
        	
			if (time >= 12.0 - (DAYLEN / 2) && time <= 12.0 + (DAYLEN / 2) ) {
				
			
			double SINB = StrictMath.max(0.0, SINLD + COSLD * StrictMath.cos(2 * pi * (time + 12.0) / 24.0));
			double PAR = 0.5 * DTR[time]/3600;
			double ATMTR = PAR / (0.5 * SC * SINB);
			double FRDF;
			
			if (ATMTR <= 0.22)
				FRDF = 1.0;
			else if (ATMTR > 0.22 && ATMTR <= 0.35)
				FRDF = 1.0 - 6.4 * StrictMath.pow((ATMTR - 0.22), 2);
			else
				FRDF = 1.47 - 1.66 * ATMTR;
			
			FRDF = StrictMath.max(FRDF, 0.15 + 0.85 * (1.0 - StrictMath.exp(-0.1 / SINB)));
			double PARDF = PAR * FRDF;
			double PARDR = PAR - PARDF;
			double TEMPd = TM[time];
			// Ambient CO2 varies per step from CO2ADiurnal, so CO2ADiurnal and OZIH must have at
			// least as many entries as DTR.
			CO2A = CO2ADiurnal[time]; 
			
			double SVAPd = 0.611 * StrictMath.exp(17.27 * TEMPd / (TEMPd + 237.3));
			double VPDd = SVAPd - vAPDiurnal[time];															
			double SLOPEd = 4098 * SVAPd / StrictMath.pow((TEMPd + 237.3), 2);

			ASSIMROzoneResult assim = ASSIMOzone(DAE, SCP, KDF, LAI, SINB, PARDR, PARDF, KC25, TEMPd, EAVCMX, KMC25, EAKMC, EAKMO,
					KMO25, CO2A, JMUMOL, TWPAW, O2, PsiC, RoCpJ, VPDd, Rbound, SLOPEd, ORLOSS, CiCaRatio, g0, a1, d0,
					VCmaxUpperLimit, GAMmaxLowerLimit,OZIH[time],DOZA,DOZB,longtermozonefactor);
	
			FGROS = assim.FGROS();
			FSLLA = assim.FSLLA();
			GScropH2O = assim.GScropH2O();
			AMAXsun = assim.AMAXsun();
			AMAXshade = assim.AMAXshade();
			EFFsun = assim.EFFsun();
			EFFshade = assim.EFFshade();
			FGROSsun = assim.FGROSsun();
			FGROSshade = assim.FGROSshade();
			CO2Isun = assim.CO2Isun();
			CO2Ishade = assim.CO2Ishade();
			GSsunH2O = assim.GSsunH2O();
			GSshadeH2O = assim.GSshadeH2O();			
			
			OZIFsun = assim.OZIFsun();
			OZIFshade = assim.OZIFshade();	
			
			DAMAXsun = assim.DAMAXsun();
			DAMAXshade = assim.DAMAXshade();	
			iterationCount = assim.IterationCount();
			
			DTGAS = DTGAS + FGROS * delta;
			DGScropH2O += GScropH2O / n;
			DFGROSsun = DFGROSsun + FGROSsun * delta;
			DFGROSshade = DFGROSshade + FGROSshade * delta;
			

			// Day ozone uptake sums sunlit and shaded flux times step seconds.
			OZIF = OZIF + (OZIFsun+OZIFshade)*delta; 
		} else {
			FGROS = 0.0;
			FSLLA = 0.0;
			AMAXsun = 0.0;
			AMAXshade = 0.0;
			EFFsun = 0.0;
			EFFshade = 0.0;
			FGROSsun = 0.0;
			FGROSshade = 0.0;
			CO2Isun = 0.0;
			CO2Ishade = 0.0;
			GSsunH2O = 0.0;
			GSshadeH2O = 0.0;
			GScropH2O = 0.0;
			OZIFsun = 0.0;
			OZIFshade = 0.0;
			// Night steps report no damage, factor 1, and zero passes.
			DAMAXsun = 1.0;
			DAMAXshade = 1.0;
			iterationCount = 0.;
		}
		
		
		DTGADiurnal[time] = DTGAS;
		FGROSDiurnal[time] = FGROS;
		FSLLADiurnal[time] = FSLLA;
		AMAXsunDiurnal[time] = AMAXsun;
		AMAXshadeDiurnal[time] = AMAXshade;
		EFFsunDiurnal[time] = EFFsun;
		EFFshadeDiurnal[time] = EFFshade;
		FGROSsunDiurnal[time] = FGROSsun;
		FGROSshadeDiurnal[time] = FGROSshade;
		DFGROSsunDiurnal[time] = DFGROSsun;
		DFGROSshadeDiurnal[time] = DFGROSshade;
		CO2IsunDiurnal[time] = CO2Isun;
		CO2IshadeDiurnal[time] = CO2Ishade;
		GSsunH2ODiurnal[time] = GSsunH2O;
		GSshadeH2ODiurnal[time] = GSshadeH2O;
		GScropH2ODiurnal[time] = GScropH2O;
		RScropH2ODiurnal[time] = GScropH2O > 0.0 ? 1.0 / GScropH2O : Double.MAX_VALUE;
		OZIFsunDiurnal[time] =  OZIFsun;
		OZIFshadeDiurnal[time] =  OZIFshade ;
		OZIFDiurnal[time] = OZIFsun + OZIFshade;
		DAMAXsunDiurnal[time] = DAMAXsun;
		DAMAXshadeDiurnal[time] = DAMAXshade;
		IterationCountDiurnal[time] = iterationCount;
			
	}
        
        double DFGROsun = DFGROSsun;
        double DFGROshade = DFGROSshade;
		double DTGA = DTGAS * STRESS;

		double DRScropH2O = 1.0 / DGScropH2O;

		double DgsCO2 = DGScropH2O * 41 * 0.4090909090909091;

		return new TOTASSDiurnalOzoneResult(DTGA, DS0, DRScropH2O, FSLLA, AMAXsun, AMAXshade, EFFsun, EFFshade, DFGROsun, DFGROshade,
				DgsCO2, CO2Isun, CO2Ishade, GSsunH2O, GSshadeH2O, DTGADiurnal,
				FGROSDiurnal, FSLLADiurnal, AMAXsunDiurnal, AMAXshadeDiurnal,
				EFFsunDiurnal, EFFshadeDiurnal, FGROSsunDiurnal, FGROSshadeDiurnal,
				DFGROSsunDiurnal, DFGROSshadeDiurnal, CO2IsunDiurnal,
				CO2IshadeDiurnal, GSsunH2ODiurnal, GSshadeH2ODiurnal, GScropH2ODiurnal,
				RScropH2ODiurnal,OZIFsunDiurnal,OZIFshadeDiurnal,OZIFDiurnal,OZIF,DAMAXsunDiurnal,DAMAXshadeDiurnal,IterationCountDiurnal);
		
	}
	
	/**
	 * Hourly radiation and vapour terms via EquationsFAO56 helpers: solar angles for the hour's
	 * midpoint, extraterrestrial and clear-sky radiation, net shortwave and longwave, soil heat
	 * flux, air density and curve slope.
	 */
	public static radiation_and_vap calculate_radiation_and_vap(int J,double hour,double latitude,double z,double L_z,double L_m,double DAYLEN,double Temperature, double R_s, double WIND, double tCROPHT, double e_a, double PsiC, double albedo) {
		

		  double phi = EquationsFAO56.DecimalDegreesToRadians(latitude);

		  // Uses the hour's midpoint; negative values are wrapped by adding 24 hours.
		  double t = hour + 0.5;

		  double tt = t < 0.0 ? t + 24.0 : t;

		  // Period length of one hour for the start and end solar angles.
		  double t_l=1;

		  double d_r = EquationsFAO56.InverseRelativeDistanceEarthSun(J);
		  double delta = EquationsFAO56.SolarDeclination(J);

		  double S_c = EquationsFAO56.SeasonalCorrectionSolarTime(J);

		  double omega = EquationsFAO56.SolarTimeAngleMidpoint(tt, L_z, L_m, S_c);

		  double omega_1 = EquationsFAO56.SolarTimeAngleBeginning(t_l, omega);

		  double omega_2 = EquationsFAO56.SolarTimeAngleEnd(t_l, omega);

		  double R_a = EquationsFAO56.ExtraterrestrialRadiationDiurnal(
		    d_r, delta, phi, omega_1, omega_2);

		  double tSVAP = EquationsFAO56.SaturationVapourPressureAtTemperature(
		    Temperature);	  
		  
		  // Actual vapour pressure is capped at saturation, so the deficit SVAP - VAP is never
		  // negative here.
		  e_a = StrictMath.min(e_a, tSVAP);
		  double tVAP = e_a;


		  double R_ns = EquationsFAO56.NetShortwaveRadiation(R_s, albedo);

		  double R_so = EquationsFAO56.ClearSkyRadiation(R_a, z);

		  double R_nl = EquationsFAO56.NetLongwaveRadiationHourly(
		    R_s, R_so, tVAP, Temperature);


		  double R_n = EquationsFAO56.NetRadiation(R_ns, R_nl);


		  double  G = EquationsFAO56.SoilHeatFluxHourly(tt, DAYLEN, R_n);

		  double P = EquationsFAO56.AtmosphericPressure(z);

		  double T_k = Temperature + 273.16;
		  double T_Kv = EquationsFAO56.VirtualTemperature(T_k, tVAP, P);

		  double rho_a = EquationsFAO56.AtmosphericDensity(T_Kv, P);
		  
		  double SLOPE = EquationsFAO56.SlopeOfSaturationVapPressureCurve(Temperature);
		  
		  // Net longwave fills the ORLOSS slot and net radiation the ONRAD slot of the record.
		  return new radiation_and_vap(SLOPE,R_nl,R_n,G,rho_a,tSVAP,tVAP);
		  
		}
	
	/**
	 * Soil albedo 0.25 when dry, falling to 0.125 at saturation, blended toward 0.25 by canopy
	 * cover exp(-0.5*LAI); saturated soil with LAI 2 gives about 0.046 + 0.158 = 0.204.
	 */
	public static double calculate_albedo(double WCL,double WCST,double LAI) {
		
		double alb = 0.25*(1-0.5*(WCL/WCST));
		alb =  (alb*StrictMath.exp(-0.5*LAI)) + (0.25* (1-StrictMath.exp(-0.5*LAI)));
	
		return alb;
		
	}

}
