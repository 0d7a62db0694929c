/*
 * Crop-growth routines for a daily simulation, written as static methods that mostly return
 * records and use no fields other than the final Gaussian constants and the iteration cap.
 * Photosynthesis runs from ASTRO's daily sun geometry through TOTASS or its per-step diurnal
 * variants down to ASSIM, ASSIM_Nitrogen or ASSIMOzone. Those three integrate over five canopy
 * depths and iterate leaf CO2, assimilation and stomatal conductance at each depth. WATERB chains
 * rain interception and runoff, WFLOW drainage, PEN_MONTH evapotranspiration, layered soil
 * evaporation and WATUP root uptake into the drought factor DSF1, which GLA and RSISO take as an
 * argument. State such as evaporation totals, the dry-day count, root depth, TSUMend and RSISO's
 * SWITCH is returned, not stored, so every step must pass the previous step's results back in;
 * arrays a method updates are cloned first.
 */
package net.briberix.usermodules.dominik_LintulCCN;

import java.time.LocalDateTime;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.components.util.helper.EquationsFAO56;

public class LintulCCFunctions {

	/**
	 * Filled by calculate_radiation_and_vap, where the ORLOSS slot receives the net longwave term
	 * R_nl and ONRAD receives the net radiation R_n; VAP there is capped so it never exceeds SVAP.
	 */
	public record radiation_and_vap(double SLOPE, double ORLOSS,
			double ONRAD, double G, double rho, double SVAP, double VAP) {
	}

	/**
	 * Per-layer water content and water amount after WFLOW has routed infiltration down the
	 * profile; DRAIN is the flow leaving the bottom layer.
	 */
	public record WFLOWResult(Double[] WCL, Double[] WL, double DRAIN) {
	}

	/**
	 * WUpperLayer holds the uptake taken from each rooted layer this step and ATRANS is their sum;
	 * CROPlimit, SOILlimit and ROOTlimit are the three caps of the last rooted layer visited by
	 * the loop, not totals over layers.
	 */
	public record WATUPResult(double ZRT, double ATRANS, Double[] RLV,
			Double[] PAW, Double[] WUpperLayer, double STRESS, double AWPAW,
			double CROPlimit, double SOILlimit, double ROOTlimit, int RLAYER,
			Double[] LAYERRT) {
	}

	/**
	 * Root-weighted relative available water TWPAW and the drought factor DSF1 derived from it.
	 */
	public record WATERBSimpleResult(double DSF1, double TWPAW) {
	}

	/**
	 * NNR counts consecutive days too dry to refill evaporation, and TPVAP and TAEVAP are running
	 * totals; WATERB returns all three so the caller can pass them back. DryFactor is computed
	 * from the water contents passed in, before the day's flows.
	 */
	public record WATERBResult(Double[] WL, double DRAIN, double ET0,
			double ETD, double ETR, double DSF1, double ATRANS, Double[] WCL,
			double AEVAP, double ZRT, Double[] RLV, double RNOFF, double AINTC,
			double STRESS, Double[] PAW, double TPAW, double AWPAW,
			double TWPAW, double PTRANS, double TAEVAP, double CROPlimit,
			double SOILlimit, double ROOTlimit, double NNR, double TPVAP,
			int RLAYER, Double[] LAYERRT, Double[] WUpperLayer,
			Double[] DryFactor) {
	}

	/**
	 * Daily totals from TOTASS; DTGA already includes STRESS, while the leaf-level fields (FSLLA,
	 * AMAX, EFF, CO2I, GS) are the values of the last Gaussian hour at the deepest canopy point.
	 */
	public record TOTASSResult(double DTGA, double DS0, double DRScropH2O,
			double FSLLA, double AMAXsun, double AMAXshade, double EFFsun,
			double EFFshade, double DFGROsun, double DFGROshade,
			double DgsCO2, double CO2Isun, double CO2Ishade, double GSsunH2O,
			double GSshadeH2O) {
	}

	/**
	 * Adds arrays with one entry per time step of TOTASSDiurnal; DTGADiurnal holds the running
	 * total of gross assimilation up to each step, the other arrays hold the value at that step.
	 */
	public record TOTASSDiurnalResult(double DTGA, double DS0,
			double DRScropH2O, double FSLLA, double AMAXsun, double AMAXshade,
			double EFFsun, double EFFshade, double DFGROsun, double DFGROshade,
			double DgsCO2, double CO2Isun, double CO2Ishade, double GSsunH2O,
			double GSshadeH2O, Double[] DTGADiurnal, Double[] FGROSDiurnal,
			Double[] FSLLADiurnal, Double[] AMAXsunDiurnal,
			Double[] AMAXshadeDiurnal, Double[] EFFsunDiurnal,
			Double[] EFFshadeDiurnal, Double[] FGROSsunDiurnal,
			Double[] FGROSshadeDiurnal, Double[] DFGROSsunDiurnal,
			Double[] DFGROSshadeDiurnal, Double[] CO2IsunDiurnal,
			Double[] CO2IshadeDiurnal, Double[] GSsunH2ODiurnal,
			Double[] GSshadeH2ODiurnal, Double[] GScropH2ODiurnal,
			Double[] RScropH2ODiurnal) {
	}

	/**
	 * Extends the diurnal result with ozone flux per step, its day integral OZIF, the AMAX damage
	 * factors and the number of inner iterations ASSIMOzone needed, stored as Double.
	 */
	public record TOTASSDiurnalOzoneResult(double DTGA, double DS0,
			double DRScropH2O, double FSLLA, double AMAXsun, double AMAXshade,
			double EFFsun, double EFFshade, double DFGROsun, double DFGROshade,
			double DgsCO2, double CO2Isun, double CO2Ishade, double GSsunH2O,
			double GSshadeH2O, Double[] DTGADiurnal, Double[] FGROSDiurnal,
			Double[] FSLLADiurnal, Double[] AMAXsunDiurnal,
			Double[] AMAXshadeDiurnal, Double[] EFFsunDiurnal,
			Double[] EFFshadeDiurnal, Double[] FGROSsunDiurnal,
			Double[] FGROSshadeDiurnal, Double[] DFGROSsunDiurnal,
			Double[] DFGROSshadeDiurnal, Double[] CO2IsunDiurnal,
			Double[] CO2IshadeDiurnal, Double[] GSsunH2ODiurnal,
			Double[] GSshadeH2ODiurnal, Double[] GScropH2ODiurnal,
			Double[] RScropH2ODiurnal, Double[] OZIFsunDiurnal,
			Double[] OZIFshadeDiurnal, Double[] OZIFDiurnal, double OZIF,
			Double[] DAMAXsunDiurnal, Double[] DAMAXshadeDiurnal,
			Double[] IterationCountDiurnal) {
	}

	/**
	 * State carried between RSISO calls: SWITCH is the stage of its state machine, PHEADW and
	 * PHEDAE hold shoot weights and day numbers recorded at those stages, and GRAINN, SDWANT, TFAC
	 * and CDSF1 are accumulated values that the caller must feed back.
	 */
	public record RSISOResult(double RSINK, double GRAINN, double SDWANT,
			double RWSO, double REMOB, int SWITCH, double CDSF1, double TFAC,
			Double[] PHEADW, Integer[] PHEDAE) {
	}

	/**
	 * Is* flags are true only on the call on which the event is detected, while Has* flags stay
	 * true afterwards; WithCrop mirrors HasEmerged, and rDVR is the development rate for the step.
	 */
	public record PhenologyVariables(boolean IsEmergence, boolean IsAnthesis,
			boolean IsMaturity, boolean HasEmerged, boolean HasFlowered,
			boolean HasMatured, Integer EmergenceDOY, Integer AnthesisDOY,
			Integer MaturityDOY, LocalDateTime EmergenceDate,
			LocalDateTime AnthesisDate, LocalDateTime MaturityDate,
			boolean WithCrop, double rDVR) {
	}

	/**
	 * ET0 is always ETR + ETD in both PEN_MONTH variants.
	 */
	public record PEN_MONTHResult(double ET0, double ETR, double ETD) {
	}

	/**
	 * Fractions of new dry matter going to roots, leaves, stems and ears. The partitioning methods
	 * make them sum to one, except PART_RelativeSS_DVS before DVS 1 when no organ has sink
	 * strength, where all four are zero.
	 */
	public record PARTResult(double PCRDW, double PCLDW, double PCSDW,
			double PCEDW) {
	}

	/**
	 * Returned by GLA_Nitrogen; TSUMend must be passed back on the next call so the mature phase
	 * ramps from the end of the juvenile phase.
	 */
	public record GLAResultNitrogen(double GLAI, double SLA, double TRANSLOC,
			double TSUMend) {
	}

	/**
	 * Returned by GLA with the same meaning as the nitrogen variant; TSUMend is carried state.
	 */
	public record GLAResult(double GLAI, double SLA, double TRANSLOC,
			double TSUMend) {
	}


	/**
	 * Death rates of roots and stems, both zero before the DVS threshold.
	 */
	public record DeadRootsStemsRateResult(double DRRT, double DRST) {
	}

	/**
	 * Daily astronomical values from ASTRO. DSINB and DSINBE are day integrals in seconds that are
	 * used to spread daily radiation over the hours, and DS0 is SC times DSINB.
	 */
	public record ASTROResult(double SC, double DS0, double SINLD, double COSLD,
			double DAYL, double DSINB, double DSINBE) {
	}

	/**
	 * Same fields as ASSIMResult; only the VCmax rule that produces them differs.
	 */
	public record ASSIMResultNitrogen(double FGROS, double FSLLA,
			double GScropH2O, double AMAXsun, double AMAXshade, double EFFsun,
			double EFFshade, double FGROSsun, double FGROSshade,
			double CO2Isun, double CO2Ishade, double GSsunH2O,
			double GSshadeH2O) {
	}

	/**
	 * FGROS and GScropH2O are canopy values per unit ground area, split into sunlit and shaded
	 * parts by FGROSsun and FGROSshade. The remaining leaf values come from the deepest of the
	 * five canopy points.
	 */
	public record ASSIMResult(double FGROS, double FSLLA,
			double GScropH2O, double AMAXsun, double AMAXshade, double EFFsun,
			double EFFshade, double FGROSsun, double FGROSshade,
			double CO2Isun, double CO2Ishade, double GSsunH2O,
			double GSshadeH2O) {
	}

	/**
	 * Adds to ASSIMResult the sunlit and shaded ozone flux summed over the canopy, the
	 * Gauss-weighted mean AMAX damage factors, and the largest iteration count over the five
	 * canopy points.
	 */
	public record ASSIMROzoneResult(double FGROS, double FSLLA,
			double GScropH2O, double AMAXsun, double AMAXshade, double EFFsun,
			double EFFshade, double FGROSsun, double FGROSshade,
			double CO2Isun, double CO2Ishade, double GSsunH2O,
			double GSshadeH2O, double OZIFsun, double OZIFshade,
			double DAMAXsun, double DAMAXshade, double IterationCount) {
	}

	/**
	 * Five-point Gaussian integration over the unit interval. The points are symmetric about 0.5
	 * and the weights add to one, so a weighted sum of samples is the mean of the integrand.
	 * TOTASS uses them for hours of daylight and every ASSIM variant for depths in the canopy.
	 */
	final static int IGAUSS = 5;
	final static double[] XGAUSS = { 0.0469101, 0.2307534, 0.5, 0.7692465,
			0.9530899 };

	final static double[] WGAUSS = { 0.1184635, 0.2393144, 0.2844444,
			0.2393144, 0.1184635 };

	/**
	 * Upper bound on inner iterations, applied only in ASSIMOzone; ASSIM and ASSIM_Nitrogen loop
	 * until they converge.
	 */
	final static int maxIterationCount = 50;


	/**
	 * Returns RCPHOE unchanged unless DAE is 1. On that day it computes day length three times
	 * with shrinking day offsets and returns half the difference between the third and the first.
	 * The day-length formula matches ASTRO's, but it uses 3.1416 for pi and does not clamp
	 * latitude.
	 */
	public static double PHOTOP(int DOY, double LAT, int DAE, double RCPHOE) {
		double tRCPHOE = RCPHOE;
		double tPI = 3.1416;
		double RAD = tPI / 180;
		int TEN = 10;

		double[] DEC = new double[3];
		double[] SINLD = new double[3];
		double[] COSLD = new double[3];
		double[] AOB = new double[3];
		double[] DAYL = new double[3];

		
		if (DAE == 1) {
			for (int i = 0; i < 3; i++) {
				DEC[i] = -StrictMath.asin(StrictMath.sin(23.45 * RAD)
						* StrictMath
								.cos(2 * tPI * ((double) (DOY) + (double) (TEN))
										/ 365));
				SINLD[i] = StrictMath.sin(RAD * LAT) * StrictMath.sin(DEC[i]);
				COSLD[i] = StrictMath.cos(RAD * LAT) * StrictMath.cos(DEC[i]);
				AOB[i] = SINLD[i] / COSLD[i];
				DAYL[i] = 12 * (1 + 2 * StrictMath.asin(AOB[i]) / tPI);
				// TEN drops by i + 1 after each pass, so the day offsets used are 10, 9 and 7
				// rather than evenly spaced.
				TEN = TEN - i - 1;
			}
			tRCPHOE = (DAYL[2] - DAYL[0]) / 2;
		} else {
			for (int i = 0; i < 2; i++) {
				DEC[i] = 0;
				SINLD[i] = 0;
				COSLD[i] = 0;
				AOB[i] = 0;
				DAYL[i] = 0;
			}
		}
		return tRCPHOE;
	}



	/**
	 * Daily gross assimilation by Gaussian integration over daylight. ASTRO gives day length and
	 * the sine integrals, and each of the five sample hours gets its own sun height, light split
	 * and temperature. ASSIM supplies the instantaneous canopy rates, and their weighted means are
	 * scaled to a whole day.
	 */
	public static TOTASSResult TOTASS(
			double TMMN,
			double TMMX,
			double DAYLEN,
			int DAE,
			int DOY,
			double LAT,
			double DTR,
			double SCP,
			double KDF,
			double LAI,
			double KC25,
			double EAVCMX,
			double KMC25,
			double EAKMC,
			double EAKMO,
			double KMO25,
			double CO2A,
			double JMUMOL,
			double TWPAW,
			double O2,
			double STRESS,
			double PsiC,
			double RoCp,
			double Rbound,
			double ORLOSS,
			double VAP,
			double CiCaRatio,
			double g0,
			double a1,
			double d0,
			double VCmaxUpperLimit,
			double GAMmaxLowerLimit) {

		double pi = 3.141592654;

		ASTROResult astro = ASTRO(DOY, LAT);
		double SC = astro.SC();
		double DS0 = astro.DS0();
		double SINLD = astro.SINLD();
		double COSLD = astro.COSLD();
		double DAYL = astro.DAYL();
		double DSINBE = astro.DSINBE();

		double DTGAS = 0;
		double DGScropH2O = 0;
		double DFGROSsun = 0;
		double DFGROSshade = 0;

		// RoCp is scaled by 1e6 before ASSIM uses it in the leaf energy balance.
		double RoCpJ = RoCp * 1e6;

		double AMAXsun = 0;
		double AMAXshade = 0;

		double CO2Isun = 0;
		double CO2Ishade = 0;
		double EFFsun = 0;
		double EFFshade = 0;
		double FSLLA = 0;

		double GSsunH2O = 0;
		double GSshadeH2O = 0;

		for (int I1 = 0; I1 < IGAUSS; I1++) {

			// Sample hours are spread across daylight and centred on noon; for DAYL = 14 they are
			// about 5.66, 8.23, 12.00, 15.77 and 18.34.
			double HOUR = 12 - 0.5 * DAYL + DAYL * XGAUSS[I1];
			// Sine of solar height from the hour angle, floored at zero so that a sample outside
			// the astronomical day receives no light.
			double SINB = StrictMath
					.max(0, SINLD + COSLD * StrictMath.cos(2 * pi
							* (HOUR + 12) / 24));
			// Spreads the daily DTR over the day with the weight SINB(1 + 0.4 SINB). ASTRO builds
			// DSINBE from the same weighting, so PAR integrated over the day equals half of DTR.
			double PAR = 0.5 * DTR * SINB * (1 + 0.4
					* SINB) / DSINBE;
			// ATMTR compares PAR with half the extraterrestrial flux at this sun height. The
			// branches turn it into the diffuse fraction: 1 under heavy cloud, falling
			// quadratically between 0.22 and 0.35, and linearly above that, so ATMTR 0.5 gives
			// 0.64.
			double ATMTR = PAR / (0.5 * SC * SINB);
			double FRDF;
			if (ATMTR <= 0.22) {
				FRDF = 1;
			} else if (ATMTR > 0.22 && ATMTR <= 0.35) {
				FRDF = 1 - 6.4 * StrictMath.pow((ATMTR - 0.22), 2);
			} else {
				FRDF = 1.47 - 1.66 * ATMTR;
			}
			// The diffuse fraction is kept above a floor that approaches 1 as SINB approaches
			// zero, so a low sun keeps a larger diffuse share.
			FRDF = StrictMath.max(FRDF, 0.15 + 0.85
					* (1 - StrictMath.exp(-0.1 / SINB)));
			double PARDF = PAR * FRDF;
			double PARDR = PAR - PARDF;
			// Temperature follows a sine from TMMN at HOUR = 12 - DAYLEN/2 up to TMMX at 13.5 for
			// any DAYLEN, because the argument reaches pi/2 there. DAYLEN is the caller's value,
			// while the sample hours come from ASTRO's DAYL.
			double TEMPd = TMMN
					+ (TMMX - TMMN)
							* StrictMath.sin(3.1416 * (HOUR - 12 + DAYLEN / 2)
									/ (DAYLEN + 3));
			 // Saturation vapour pressure at TEMPd. VAP must be given in the same unit for VPDd to
			 // be a deficit, and SLOPEd is the derivative of this curve.
			 double
					SVAPd = 0.611 * StrictMath.exp(17.27 * TEMPd / (TEMPd + 237.3));
			double VPDd = SVAPd - VAP;
			double SLOPEd = 4098 * SVAPd / (StrictMath.pow((TEMPd + 237.3), 2));

			// ASSIM returns instantaneous canopy rates for this hour; only the values accumulated
			// below feed the daily totals, and the rest are overwritten on each pass.
			ASSIMResult assim = ASSIM(DAE, SCP, KDF, LAI, SINB, PARDR, PARDF,
					KC25, TEMPd, EAVCMX, KMC25, EAKMC, EAKMO, KMO25, CO2A,
					JMUMOL, TWPAW, O2, PsiC, RoCpJ, VPDd, Rbound,
					SLOPEd, ORLOSS, CiCaRatio, g0, a1, d0, VCmaxUpperLimit,
					GAMmaxLowerLimit);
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

			// WGAUSS sums to one, so after the loop these sums are means over daylight.
			DTGAS = DTGAS + FGROS * WGAUSS[I1];
			DGScropH2O = DGScropH2O + GScropH2O * WGAUSS[I1];
			DFGROSsun = DFGROSsun + FGROSsun * WGAUSS[I1];
			DFGROSshade = DFGROSshade + FGROSshade * WGAUSS[I1];

		}

		// Multiplying a daylight mean by DAYL * 3600 seconds gives a day total; a mean FGROS of
		// 0.001 over 14 hours gives 50.4.
		double DFGROsun = DFGROSsun * DAYL * 3600;
		double DFGROshade = DFGROSshade * DAYL * 3600;

		// Only DTGA is scaled by the water STRESS factor; the sunlit and shaded totals are not.
		double DTGA = DTGAS * DAYL * 3600 * STRESS;
		// Canopy resistance is the reciprocal of the mean conductance; a zero mean gives Infinity
		// under Java double division.
		double DRScropH2O = 1 / DGScropH2O;
		// DgsCO2 rescales the mean H2O conductance by the fixed factor 41 * 18/44.
		double DgsCO2 = DGScropH2O * 41 * (18 / 44D);

		return new TOTASSResult(DTGA, DS0, DRScropH2O, FSLLA, AMAXsun,
				AMAXshade, EFFsun, EFFshade, DFGROsun, DFGROshade, DgsCO2,
				CO2Isun, CO2Ishade, GSsunH2O, GSshadeH2O);
	}

	/**
	 * Daily astronomy for a latitude clamped to the range -67 to 67. A warning is written through
	 * Logger whenever clamping happens, and the clamped value is used in every formula below.
	 */
	public static ASTROResult ASTRO(int DOY, double LAT) {

		double pi = 3.141592654;
		double RAD = pi / 180;

		double tLAT = LAT;
		if (tLAT > 67) {
			tLAT = 67;
			Logger.WARN("Given Latitude " + LAT
					+ " is bigger than 67. Using a latitude of 67.", null);
		}
		if (tLAT < -67) {
			tLAT = -67;
			Logger.WARN("Given Latitude " + LAT
					+ " is smaller than -67. Using a latitude of -67.", null);
		}

		// Declination from DOY with a ten-day shift; DOY 1 gives a cosine of about 0.98 and a DEC
		// of about -23 degrees.
		double DEC = -StrictMath.asin(StrictMath.sin(23.45 * RAD)
				* StrictMath.cos(2 * pi * ((double) (DOY) + 10) / 365));

		double SINLD = StrictMath.sin(RAD * tLAT) * StrictMath.sin(DEC);
		double COSLD = StrictMath.cos(RAD * tLAT) * StrictMath.cos(DEC);
		// AOB is SINLD/COSLD; at the equator SINLD is 0, so AOB is 0 and DAYL is exactly 12.
		double AOB = SINLD / COSLD;

		double DAYL = 12 * (1 + 2 * StrictMath.asin(AOB) / pi);

		// DSINB is the integral of the sine of solar height over the day, in seconds. DSINBE
		// integrates SINB(1 + 0.4 SINB) the same way and is the denominator TOTASS uses to spread
		// daily radiation.
		double DSINB = 3600 * (DAYL * SINLD + 24 * COSLD
				* StrictMath.sqrt(1 - AOB * AOB) / pi);
		double DSINBE = 3600
				* (DAYL * (SINLD + 0.4 * (SINLD * SINLD + COSLD * COSLD * 0.5)) + 12
						* COSLD * (2 + 3 * 0.4 * SINLD)
						* StrictMath.sqrt(1 - AOB * AOB) / pi);

		// SC varies by plus or minus 3.3 percent around 1370 over the year.
		double SC = 1370 * (1 + 0.033 * StrictMath.cos(2 * pi * (double) (DOY)
				/ 365));
		double DS0 = SC * DSINB;

		return new ASTROResult(SC, DS0, SINLD, COSLD, DAYL, DSINB, DSINBE);
	}

	/**
	 * Advances development by one step. It picks the rate from the thermal-time phase, then bends
	 * it so that DVS crosses 1 on the same step that thermal time crosses TTANTH, and then detects
	 * emergence, anthesis and maturity. Boxed arguments are unboxed, so a null Double or Boolean
	 * throws NullPointerException.
	 */
	public static PhenologyVariables PhenologyVariables(int currentDOY,
			LocalDateTime currentDate, Double TTANTH, Double GFDUR, Double TSUM,
			Double RTSUM, Double DVS,
			Boolean hasEmerged, Boolean hasFlowered, Boolean hasMatured,
			Integer emergenceDOY, Integer anthesisDOY, Integer maturityDOY,
			LocalDateTime emergenceDate, LocalDateTime anthesisDate,
			LocalDateTime maturityDate) {
		double rDVR = 0;

		// Before TTANTH the rate is the step's thermal time as a share of TTANTH, and during grain
		// fill it is a share of GFDUR; TTANTH 1000 and RTSUM 10 give 0.01. After TTANTH + GFDUR
		// development stops.
		if (TSUM < TTANTH) {
			rDVR = RTSUM / TTANTH;
		} else if (TSUM < TTANTH + GFDUR) {
			rDVR = RTSUM / GFDUR;
		} else { // TSUM >= TTANTH+GFDUR
			rDVR = 0;
		}

		// Keep DVS consistent with the anthesis threshold of the thermal time
		if (DVS + rDVR >= 1 && TSUM + RTSUM < TTANTH) {
			// If DVS would reach 1 before thermal time reaches TTANTH, the rate is cut so DVS
			// stays just below 1; the cut never makes the rate negative.
			rDVR = StrictMath.min(rDVR, StrictMath.max(0, 0.99999 - DVS));
		}
		// If thermal time crosses TTANTH this step but DVS would stay below 1, the rate is raised
		// to just pass 1; DVS 0.98 with rDVR 0.01 becomes 0.02001.
		if (DVS + rDVR < 1 && TSUM + RTSUM >= TTANTH) {
			rDVR = StrictMath.max(rDVR, 1.00001 - DVS);
		}

		boolean isEmergence = false;
		boolean isAnthesis = false;
		boolean isMaturity = false;

		boolean tHasFlowered = hasFlowered;
		boolean tHasMatured = hasMatured;
		Integer tEmergenceDOY = emergenceDOY;
		Integer tAnthesisDOY = anthesisDOY;
		Integer tMaturityDOY = maturityDOY;
		LocalDateTime tEmergenceDate = emergenceDate;
		LocalDateTime tAnthesisDate = anthesisDate;
		LocalDateTime tMaturityDate = maturityDate;

		// Emergence comes from the caller's hasEmerged flag and is reported once, on the first
		// call where no emergence day is stored yet.
		if (hasEmerged && tEmergenceDOY == null) {
			isEmergence = true;
			tEmergenceDOY = currentDOY;
			tEmergenceDate = currentDate;
		}

		// Anthesis and maturity test the thermal time after this step, TSUM + RTSUM, and fire only
		// once because the Has flags are checked and then set.
		if (TSUM + RTSUM >= TTANTH && !tHasFlowered) {
			tHasFlowered = true;
			isAnthesis = true;
			tAnthesisDOY = currentDOY;
			tAnthesisDate = currentDate;
		}

		if ((TSUM + RTSUM >= TTANTH + GFDUR) && !tHasMatured) {
			tHasMatured = true;
			isMaturity = true;
			tMaturityDOY = currentDOY;
			tMaturityDate = currentDate;
		}

		return new PhenologyVariables(isEmergence, isAnthesis, isMaturity,
				hasEmerged,
				tHasFlowered, tHasMatured, tEmergenceDOY, tAnthesisDOY,
				tMaturityDOY, tEmergenceDate, tAnthesisDate, tMaturityDate,
				hasEmerged, rDVR);
	}

	/**
	 * Instantaneous canopy gross assimilation and stomatal conductance. At each of five depths it
	 * splits absorbed light between sunlit and shaded leaves. It then iterates intercellular CO2,
	 * photosynthesis, conductance and the leaf-surface vapour deficit until CO2 settles. Finally
	 * it sums the depths with Gaussian weights and scales by LAI.
	 */
	public static ASSIMResult ASSIM(
			int DAE,
			double SCP,
			double KDF,
			double LAI,
			double SINB,
			double PARDR,
			double PARDF,
			double
			KC25,
			double TEMPd,
			double EAVCMX,
			double KMC25,
			double EAKMC,
			double EAKMO,
			double KMO25,
			double CO2A,
			double JMUMOL,
			double TWPAW,
			double O2,
			double PsiC,
			double RoCpJ,
			double VPDd,
			double Rbound,
			double SLOPEd,
			double ORLOSS,
			double CiCaRatio,
			double g0,
			double a1,
			double d0,
			double VCmaxUpperLimit,
			double GAMmaxLowerLimit) {

		// Scattering SCP sets the canopy reflection REFH, which is adjusted for sun height in
		// REFS, while near infrared uses a fixed scattering of 0.8. The clustering factor and
		// extinction coefficients come from KDF and SINB, so SINB must be positive; a zero SINB
		// makes KBL infinite.
		double SQV = StrictMath.sqrt(1 - SCP);
		double REFH = (1 - SQV) / (1 + SQV);
		double REFS = REFH * 2 / (1 + 2 * SINB);
		double SCN = 0.8;
		double SQN = StrictMath.sqrt(1 - SCN);
		double REFN = (1 - SQN) / (1 + SQN);
		double CLUSTF = KDF / (0.8 * SQV);
		double KBL = (0.5 / SINB) * CLUSTF;
		double KDRT = KBL * SQV;
		double KNRT = KBL * SQN;
		double KDFNI = KDF * SQN / SQV;
		double FGROS = 0;
		double FGROSsun = 0;
		double FGROSshade = 0;
		double GSsunH2O = 0;
		double GSshadeH2O = 0;

		double GSleafH2O = 0;
		double GScropH2O = 0;
		double GScropH2Osh = 0;
		double GScropH2Osu = 0;
		double AMAXsun = 0;
		double AMAXshade = 0;
		double CO2Isun = 0;
		double CO2Ishade = 0;
		double EFFsun = 0;
		double EFFshade = 0;
		double FSLLA = 0;

		for (int I2 = 0; I2 < IGAUSS; I2++) {
			// LAIC is the cumulative leaf area above the sample depth. Each term below is the
			// light absorbed per leaf area at that depth, decaying exponentially with LAIC.
			double LAIC = LAI * XGAUSS[I2];
			double VISDF = (1 - REFH) * PARDF * KDF * StrictMath.exp(-KDF
					* LAIC);
			double VIST = (1 - REFS) * PARDR * KDRT * StrictMath.exp(-KDRT
					* LAIC);
			double VISD = (1 - SCP) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			double NIRDF = (1 - REFN) * PARDF * KDFNI
					* StrictMath.exp(-KDFNI * LAIC);
			double NIRT = (1 - REFN) * PARDR * KNRT * StrictMath.exp(-KNRT
					* LAIC);
			double NIRD = (1 - SCN) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			// Shaded leaves receive diffuse light plus scattered direct light, which is the total
			// direct light minus the unscattered direct beam.
			double VISSHD = VISDF + VIST - VISD;
			double NIRSHD = NIRDF + NIRT - NIRD;
			// FSLLA is the sunlit leaf fraction at this depth; the value returned is the one from
			// the deepest point, XGAUSS[4].
			FSLLA = CLUSTF * StrictMath.exp(-KBL * LAIC);
			// VCmax, KMC and KMO follow an exponential temperature response relative to 298 K with
			// the gas constant 8.314, and VCmax is capped at VCmaxUpperLimit.
			double VCmax = StrictMath.min(
					VCmaxUpperLimit,
					2.7
							* KC25
							* StrictMath
									.exp((1 / 298D - 1 / (TEMPd + 273)) * EAVCMX
											/ 8.314));
			double KMC = KMC25
					* StrictMath.exp((1 / 298D - 1 / (TEMPd + 273)) * EAKMC
							/ 8.314);
			double KMO = KMO25
					* StrictMath.exp((1 / 298D - 1 / (TEMPd + 273)) * EAKMO
							/ 8.314);
			// GAMmax is quadratic in temperature with a floor; at 25 degrees it is 1.01 * 42.7 =
			// 43.127 unless the floor is higher.
			double GAMmax = StrictMath.max(
					GAMmaxLowerLimit,
					1.01 * (42.7 + 1.68 * (TEMPd - 25) + 0.012 * StrictMath
							.pow((TEMPd - 25), 2)));
			// Iteration starts from CiCaRatio times ambient CO2 and from the air vapour deficit
			// times 1000, for both leaf classes.
			CO2Isun = CO2A * CiCaRatio;
			CO2Ishade = CO2Isun;
			double DSsun = VPDd * 1000;
			double DSshade = VPDd * 1000;
			double VISPP = (1 - SCP) * PARDR / SINB;
			double NIRPP = (1 - SCN) * PARDR / SINB;
			// Sunlit leaves add half of VISPP, the direct beam per unit leaf area perpendicular to
			// it, to the light the shaded leaves receive.
			double VISSUN = VISSHD + VISPP * 0.5;
			double NIRSUN = NIRPP * 0.5 + NIRSHD;
			// Net radiation for each leaf class subtracts a longwave loss that decays with depth
			// like the light terms.
			double RLOSS = ORLOSS * 0.8 * StrictMath.exp(-0.8 * LAIC);
			double NRADsun = NIRSUN + VISSUN - RLOSS;
			double NRADshade = NIRSHD + VISSHD - RLOSS;
			double oldCO2Isun = CO2Isun;
			double oldCO2Ishade = CO2Ishade;
			double Difsun = 10;
			double Difshade = 10;
			int COUNT = 0;

			// The water factors come from TWPAW through LIMIT with bounds 0.001 and 1; on DAE 1
			// both are set to 1.
			double FWAT2 = FSTFunctions.LIMIT(0.001, 1, 3.5 * TWPAW);
			double FWAT1 = FSTFunctions.LIMIT(0.001, 1, 2.5 * TWPAW);
			if (DAE == 1)
				FWAT1 = 1;
			if (DAE == 1)
				FWAT2 = 1;
			double FGRshade = 0;
			double FGRsun = 0;
			double GSsun;
			double GSshade;
			double GSSUh2o = 0;
			double GSSHh2o = 0;
			// Runs at least five passes, then continues until both the sunlit and the shaded CO2
			// change by no more than 0.1 in a pass; there is no pass limit here.
			while (StrictMath.abs(Difsun) > 0.1
					|| StrictMath.abs(Difshade) > 0.1 || COUNT < 5) {
				// AMAX is CO2-limited capacity with oxygen competition, converted by 44/1e6 and
				// reduced by FWAT2. EFF is the initial light-use efficiency from the same CO2 and
				// GAMmax.
				AMAXsun = VCmax * (CO2Isun - GAMmax) / (CO2Isun + KMC * (1 + O2 / KMO)) * 44 / 1.E6
						* FWAT2;
				AMAXshade = VCmax * (CO2Ishade - GAMmax) / (CO2Ishade + KMC * (1 + O2 / KMO)) * 44
						/ 1.E6 * FWAT2;
				EFFsun = 44 * JMUMOL / 2.1 * (CO2Isun - GAMmax) / (4.5 * CO2Isun + 10.5 * GAMmax);
				EFFshade = 44 * JMUMOL / 2.1 * (CO2Ishade - GAMmax)
						/ (4.5 * CO2Ishade + 10.5 * GAMmax);
				// The leaf rate saturates exponentially with absorbed light and approaches AMAX;
				// light is scaled by 1e-6 to match EFF.
				FGRshade = AMAXshade * (1 - StrictMath.exp(-VISSHD * 1.E-6 * EFFshade / AMAXshade));
				FGRsun = AMAXsun * (1 - StrictMath.exp(-VISSUN * 1.E-6 * EFFsun / AMAXsun));
				// Conductance rises with assimilation and falls with the leaf-surface deficit
				// through 1 + DS/d0. FWAT1 scales the slope a1, and g0 is the value when
				// assimilation is zero.
				GSsun = g0 + a1 * FWAT1 * FGRsun / 44
						/ ((CO2A - GAMmax) * 1.e-06 * (1 + DSsun / d0));
				GSshade = g0 + a1 * FWAT1 * FGRshade / 44
						/ ((CO2A - GAMmax) * 1.e-06 * (1 + DSshade / d0));

				// Stomatal conductance values for H2O
				GSSUh2o = 1.56 * GSsun / 41.66;
				GSSHh2o = 1.56 * GSshade / 41.66;

				// Stomatal resistance for H2O
				double RSSUh2o = 1 / GSSUh2o;
				double RSSHh2o = 1 / GSSHh2o;

				// Leaf-surface vapour deficit from a leaf energy balance: an air-deficit term plus
				// a net-radiation term, both over SLOPEd plus the psychrometric term with stomatal
				// and boundary resistances, times 1000, floored at zero. The new deficit feeds GS
				// on the next pass, so the order CO2, rate, conductance, deficit matters.
				DSsun = StrictMath.max((VPDd * PsiC * RSSUh2o / Rbound
						/ (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound) + NRADsun
						* PsiC / RoCpJ
						* (SLOPEd * RSSUh2o)
						/ (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound)) * 1000, 0);
				DSshade = StrictMath.max((VPDd * PsiC * RSSHh2o / Rbound
						/ (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound) + NRADshade
						* PsiC / RoCpJ
						* (SLOPEd * RSSHh2o)
						/ (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound)) * 1000, 0);

				// Intercellular CO2 from the supply relation: ambient CO2 minus the rate divided
				// by conductance.
				CO2Isun = CO2A - FGRsun / 44 * 1 / GSsun * 1.e6;
				CO2Ishade = CO2A - FGRshade / 44 * 1 / GSshade * 1.e6;

				// Damping keeps 60 percent of the old value, so the recorded change is 0.4 times
				// the raw jump; an old 280 and a raw 250 give 268 and a change of 12.
				CO2Isun = 0.4 * CO2Isun + 0.6 * oldCO2Isun;
				CO2Ishade = 0.4 * CO2Ishade + 0.6 * oldCO2Ishade;
				Difsun = oldCO2Isun - CO2Isun;
				Difshade = oldCO2Ishade - CO2Ishade;
				oldCO2Isun = CO2Isun;
				oldCO2Ishade = CO2Ishade;
				COUNT++;
			}
			// The rate per leaf area at this depth is the sunlit and shaded rates weighted by
			// FSLLA.
			double FGLsun = FSLLA * FGRsun;
			double FGLshade = (1 - FSLLA) * FGRshade;
			double FGL = FGLsun + FGLshade;

			// Stomatal conductance values for H2O
			GSsunH2O = GSSUh2o * FSLLA;
			// The conductances returned are those of the last depth, weighted by its sunlit or
			// shaded fraction, not canopy sums.
			GSshadeH2O = GSSHh2o * (1 - FSLLA);
			GSleafH2O = GSsunH2O + GSshadeH2O;

			FGROSsun = FGROSsun + FGLsun * WGAUSS[I2];
			FGROSshade = FGROSshade + FGLshade * WGAUSS[I2];
			FGROS = FGROS + FGL * WGAUSS[I2];

			GScropH2Osu = GScropH2Osu + GSsunH2O * WGAUSS[I2];
			GScropH2Osh = GScropH2Osh + GSshadeH2O * WGAUSS[I2];
			GScropH2O = GScropH2O + GSleafH2O * WGAUSS[I2];

		}

		// The Gaussian sums are means over canopy depth; multiplying by LAI turns them into totals
		// per ground area, as an integral from 0 to LAI would.
		FGROSsun = FGROSsun * LAI;
		FGROSshade = FGROSshade * LAI;
		FGROS = FGROS * LAI;

		GScropH2O = GScropH2O * LAI;

		return new ASSIMResult(FGROS, FSLLA, GScropH2O, AMAXsun, AMAXshade,
				EFFsun, EFFshade, FGROSsun, FGROSshade, CO2Isun, CO2Ishade,
				GSsunH2O, GSshadeH2O);

	}



		/**
		 * Same canopy routine as ASSIM, except that VCmax scales with leaf nitrogen. It uses
		 * nitrogen per leaf area, decaying exponentially with depth, times Flnr and Fnr, times the
		 * temperature-scaled KC25.
		 */
		public static ASSIMResultNitrogen ASSIM_Nitrogen(
			int DAE,
			double SCP,
			double KDF,
			double LAI,
			double SINB,
			double PARDR,
			double PARDF,
			double
			KC25,
			double TEMPd,
			double EAVCMX,
			double KMC25,
			double EAKMC,
			double EAKMO,
			double KMO25,
			double CO2A,
			double JMUMOL,
			double TWPAW,
			double O2,
			double PsiC,
			double RoCpJ,
			double VPDd,
			double Rbound,
			double SLOPEd,
			double ORLOSS,
			double CiCaRatio,
			double g0,
			double a1,
			double d0,
			double VCmaxUpperLimit,
			double GAMmaxLowerLimit,
			double NLUE,
			double NPKI,
			double Fnr,
			double Flnr,
			double ANLV,
			double CanopyNDecay) {

		double LeafNitrogen = 0;

		// Nitrogen per leaf area is ANLV / LAI floored at 0.001, and it is set to 0.001 when LAI
		// is essentially zero so the division is skipped; ANLV 2 and LAI 4 give 0.5.
		if (LAI <= 1.e-09)
			LeafNitrogen = 0.001;
		else
			LeafNitrogen = StrictMath.max(0.001, ANLV / LAI);

		double SQV = StrictMath.sqrt(1 - SCP);
		double REFH = (1 - SQV) / (1 + SQV);
		double REFS = REFH * 2 / (1 + 2 * SINB);
		double SCN = 0.8;
		double SQN = StrictMath.sqrt(1 - SCN);
		double REFN = (1 - SQN) / (1 + SQN);
		double CLUSTF = KDF / (0.8 * SQV);
		double KBL = (0.5 / SINB) * CLUSTF;
		double KDRT = KBL * SQV;
		double KNRT = KBL * SQN;
		double KDFNI = KDF * SQN / SQV;
		double FGROS = 0;
		double FGROSsun = 0;
		double FGROSshade = 0;
		double GSsunH2O = 0;
		double GSshadeH2O = 0;

		double GSleafH2O = 0;
		double GScropH2O = 0;
		double GScropH2Osh = 0;
		double GScropH2Osu = 0;
		double AMAXsun = 0;
		double AMAXshade = 0;
		double CO2Isun = 0;
		double CO2Ishade = 0;
		double EFFsun = 0;
		double EFFshade = 0;
		double FSLLA = 0;


		for (int I2 = 0; I2 < IGAUSS; I2++) {
			double LAIC = LAI * XGAUSS[I2];
			double VISDF = (1 - REFH) * PARDF * KDF * StrictMath.exp(-KDF
					* LAIC);
			double VIST = (1 - REFS) * PARDR * KDRT * StrictMath.exp(-KDRT
					* LAIC);
			double VISD = (1 - SCP) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			double NIRDF = (1 - REFN) * PARDF * KDFNI
					* StrictMath.exp(-KDFNI * LAIC);
			double NIRT = (1 - REFN) * PARDR * KNRT * StrictMath.exp(-KNRT
					* LAIC);
			double NIRD = (1 - SCN) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			double VISSHD = VISDF + VIST - VISD;
			double NIRSHD = NIRDF + NIRT - NIRD;
			FSLLA = CLUSTF * StrictMath.exp(-KBL * LAIC);

			// Notation here (Rubc) refers to the function of nitrogen on Rubisco capacity
			double Rubc = LeafNitrogen * StrictMath.exp(-CanopyNDecay * LAIC) * Flnr * Fnr;

			double KCt = KC25
					* StrictMath
							.exp((1 / 298D - 1 / (TEMPd + 273)) * EAVCMX
									/ 8.314);

			// With nitrogen 0.5 at LAIC 2 and CanopyNDecay 0.5, Rubc is 0.5 * exp(-1) = 0.184
			// times Flnr and Fnr. This product replaces ASSIM's fixed 2.7 multiplier on the
			// temperature term.
			double VCmax = StrictMath.min(
					VCmaxUpperLimit, Rubc * KCt);

			double KMC = KMC25
					* StrictMath
							.exp((1 / 298D - 1 / (TEMPd + 273)) * EAKMC
									/ 8.314);
			double KMO = KMO25
					* StrictMath
							.exp((1 / 298D - 1 / (TEMPd + 273)) * EAKMO
									/ 8.314);
			double GAMmax = StrictMath
					.max(GAMmaxLowerLimit,
							1.01 * (42.7 + 1.68 * (TEMPd - 25) + 0.012 * StrictMath
									.pow((TEMPd - 25), 2)));

			CO2Isun = CO2A * CiCaRatio;
			CO2Ishade = CO2Isun;
			double DSsun = VPDd * 1000;
			double DSshade = VPDd * 1000;
			double VISPP = (1 - SCP) * PARDR / SINB;
			double NIRPP = (1 - SCN) * PARDR / SINB;
			double VISSUN = VISSHD + VISPP * 0.5;
			double NIRSUN = NIRPP * 0.5 + NIRSHD;
			double RLOSS = ORLOSS * 0.8 * StrictMath.exp(-0.8 * LAIC);
			double NRADsun = NIRSUN + VISSUN - RLOSS;
			double NRADshade = NIRSHD + VISSHD - RLOSS;
			double oldCO2Isun = CO2Isun;
			double oldCO2Ishade = CO2Ishade;
			double Difsun = 10;
			double Difshade = 10;
			int COUNT = 0;

			double FWAT2 = FSTFunctions.LIMIT(0.001, 1, 3.5 * TWPAW);
			double FWAT1 = FSTFunctions.LIMIT(0.001, 1, 2.5 * TWPAW);
			if (DAE == 1)
				FWAT1 = 1;
			if (DAE == 1)
				FWAT2 = 1;
			double FGRshade = 0;
			double FGRsun = 0;
			double GSsun;
			double GSshade;
			double GSSUh2o = 0;
			double GSSHh2o = 0;

			// The iteration and all later steps match ASSIM: at least five passes, then until both
			// CO2 values change by at most 0.1.
			while (StrictMath.abs(Difsun) > 0.1
					|| StrictMath.abs(Difshade) > 0.1 || COUNT < 5) {

				AMAXsun = VCmax * (CO2Isun - GAMmax) / (CO2Isun + KMC * (1 + O2 / KMO)) * 44 / 1.E6
						* FWAT2;
				AMAXshade = VCmax * (CO2Ishade - GAMmax) / (CO2Ishade + KMC * (1 + O2 / KMO)) * 44
						/ 1.E6 * FWAT2;

				EFFsun = 44 * JMUMOL / 2.1 * (CO2Isun - GAMmax) / (4.5 * CO2Isun + 10.5 * GAMmax);
				EFFshade = 44 * JMUMOL / 2.1 * (CO2Ishade - GAMmax)
						/ (4.5 * CO2Ishade + 10.5 * GAMmax);
				FGRshade = AMAXshade * (1 - StrictMath.exp(-VISSHD * 1.E-6 * EFFshade / AMAXshade));
				FGRsun = AMAXsun * (1 - StrictMath.exp(-VISSUN * 1.E-6 * EFFsun / AMAXsun));
				// mol h-1 leave mol
				GSsun = g0 + a1 * FWAT1 * FGRsun / 44
						/ ((CO2A - GAMmax) * 1.e-06 * (1 + DSsun / d0));
				GSshade = g0 + a1 * FWAT1 * FGRshade / 44
						/ ((CO2A - GAMmax) * 1.e-06 * (1 + DSshade / d0));

				// Stomatal conductance values for H2O
				GSSUh2o = 1.56 * GSsun / 41.66;
				GSSHh2o = 1.56 * GSshade / 41.66;

				// Stomatal resistance for H2O
				double RSSUh2o = 1 / GSSUh2o;
				double RSSHh2o = 1 / GSSHh2o;

				DSsun = StrictMath.max((VPDd * PsiC * RSSUh2o / Rbound
						/ (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound) + NRADsun
						* PsiC / RoCpJ
						* (SLOPEd * RSSUh2o)
						/ (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound)) * 1000, 0);
				DSshade = StrictMath.max((VPDd * PsiC * RSSHh2o / Rbound
						/ (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound) + NRADshade
						* PsiC / RoCpJ
						* (SLOPEd * RSSHh2o)
						/ (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound)) * 1000, 0);

				CO2Isun = CO2A - FGRsun / 44 * 1 / GSsun * 1.e6;
				CO2Ishade = CO2A - FGRshade / 44 * 1 / GSshade * 1.e6;

				CO2Isun = 0.4 * CO2Isun + 0.6 * oldCO2Isun;
				CO2Ishade = 0.4 * CO2Ishade + 0.6 * oldCO2Ishade;
				Difsun = oldCO2Isun - CO2Isun;
				Difshade = oldCO2Ishade - CO2Ishade;
				oldCO2Isun = CO2Isun;
				oldCO2Ishade = CO2Ishade;
				COUNT++;
			}

			double FGLsun = FSLLA * FGRsun;
			double FGLshade = (1 - FSLLA) * FGRshade;
			double FGL = FGLsun + FGLshade;

			// Stomatal conductance values for H2O
			GSsunH2O = GSSUh2o * FSLLA;
			GSshadeH2O = GSSHh2o * (1 - FSLLA);
			GSleafH2O = GSsunH2O + GSshadeH2O;

			FGROSsun = FGROSsun + FGLsun * WGAUSS[I2];
			FGROSshade = FGROSshade + FGLshade * WGAUSS[I2];
			FGROS = FGROS + FGL * WGAUSS[I2];

			GScropH2Osu = GScropH2Osu + GSsunH2O * WGAUSS[I2];
			GScropH2Osh = GScropH2Osh + GSshadeH2O * WGAUSS[I2];
			GScropH2O = GScropH2O + GSleafH2O * WGAUSS[I2];

		}

		FGROSsun = FGROSsun * LAI;
		FGROSshade = FGROSshade * LAI;
		FGROS = FGROS * LAI;

		GScropH2O = GScropH2O * LAI;

		return new ASSIMResultNitrogen(FGROS, FSLLA, GScropH2O, AMAXsun, AMAXshade,
				EFFsun, EFFshade, FGROSsun, FGROSshade, CO2Isun, CO2Ishade,
				GSsunH2O, GSshadeH2O);
	}

	/**
	 * ASSIM extended with ozone damage. Each pass also computes the ozone flux into sunlit leaves
	 * from their stomatal conductance and turns it into damage factors that scale AMAX on the next
	 * pass. It stops when CO2, conductance and damage have all settled, or after maxIterationCount
	 * passes.
	 */
	public static ASSIMROzoneResult ASSIMOzone(
			int DAE,
			double SCP,
			double KDF,
			double LAI,
			double SINB,
			double PARDR,
			double PARDF,
			double
			KC25,
			double TEMPd,
			double EAVCMX,
			double KMC25,
			double EAKMC,
			double EAKMO,
			double KMO25,
			double CO2A,
			double JMUMOL,
			double TWPAW,
			double O2,
			double PsiC,
			double RoCpJ,
			double VPDd,
			double Rbound,
			double SLOPEd,
			double ORLOSS,
			double CiCaRatio,
			double g0,
			double a1,
			double d0,
			double VCmaxUpperLimit,
			double GAMmaxLowerLimit,
			double OZIH,
			double DOZA,
			double DOZB,
			double longtermozonefactor) {


		double SQV = StrictMath.sqrt(1 - SCP);
		double REFH = (1 - SQV) / (1 + SQV);
		double REFS = REFH * 2 / (1 + 2 * SINB);
		double SCN = 0.8;
		double SQN = StrictMath.sqrt(1 - SCN);
		double REFN = (1 - SQN) / (1 + SQN);
		double CLUSTF = KDF / (0.8 * SQV);
		double KBL = (0.5 / SINB) * CLUSTF;
		double KDRT = KBL * SQV;
		double KNRT = KBL * SQN;
		double KDFNI = KDF * SQN / SQV;
		double FGROS = 0;
		double FGROSsun = 0;
		double FGROSshade = 0;
		double GSsunH2O = 0;
		double GSshadeH2O = 0;

		double GSleafH2O = 0;
		double GScropH2O = 0;
		double GScropH2Osh = 0;
		double GScropH2Osu = 0;
		double AMAXsun = 0;
		double AMAXshade = 0;
		double CO2Isun = 0;
		double CO2Ishade = 0;
		double EFFsun = 0;
		double EFFshade = 0;
		double FSLLA = 0;
		// Damage factors start at 1, meaning no damage, and are not reset between depths, so each
		// deeper point starts from the factor reached above it.
		double DAMAXsun = 1;
		double DAMAXshade = 1;
		double totalOZIFsun = 0;
		double totalOZIFshade = 0;
		double averageDAMAXsun = 0;
		double averageDAMAXshade = 0;
		int totalCount = 0;

		for (int I2 = 0; I2 < IGAUSS; I2++) {
			double LAIC = LAI * XGAUSS[I2];
			double VISDF = (1 - REFH) * PARDF * KDF * StrictMath.exp(-KDF
					* LAIC);
			double VIST = (1 - REFS) * PARDR * KDRT * StrictMath.exp(-KDRT
					* LAIC);
			double VISD = (1 - SCP) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			double NIRDF = (1 - REFN) * PARDF * KDFNI
					* StrictMath.exp(-KDFNI * LAIC);
			double NIRT = (1 - REFN) * PARDR * KNRT * StrictMath.exp(-KNRT
					* LAIC);
			double NIRD = (1 - SCN) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			double VISSHD = VISDF + VIST - VISD;
			double NIRSHD = NIRDF + NIRT - NIRD;
			FSLLA = CLUSTF * StrictMath.exp(-KBL * LAIC);
			double VCmax = StrictMath.min(
					VCmaxUpperLimit,
					2.7
							* KC25
							* StrictMath
									.exp((
											1 / 298D - 1 / (TEMPd + 273)) * EAVCMX
											/ 8.314));
			double KMC = KMC25
					* StrictMath
							.exp((
									1 / 298D - 1 / (TEMPd + 273)) * EAKMC
									/ 8.314);
			double KMO = KMO25
					* StrictMath
							.exp((
									1 / 298D - 1 / (TEMPd + 273)) * EAKMO
									/ 8.314);
			double GAMmax = StrictMath.max(
					GAMmaxLowerLimit,
					1.01 * (42.7 + 1.68 * (TEMPd - 25) + 0.012 * StrictMath
							.pow((TEMPd - 25), 2)));
			CO2Isun = CO2A * CiCaRatio;
			CO2Ishade = CO2Isun;
			double DSsun = VPDd * 1000;
			double DSshade = VPDd * 1000;
			double VISPP = (1 - SCP) * PARDR / SINB;
			double NIRPP = (1 - SCN) * PARDR / SINB;
			double VISSUN = VISSHD + VISPP * 0.5;
			double NIRSUN = NIRPP * 0.5 + NIRSHD;
			double RLOSS = ORLOSS * 0.8 * StrictMath.exp(-0.8 * LAIC);
			double NRADsun = NIRSUN + VISSUN - RLOSS;
			double NRADshade = NIRSHD + VISSHD - RLOSS;
			double oldCO2Isun = CO2Isun;
			double oldCO2Ishade = CO2Ishade;
			double Difsun = 10;
			double Difshade = 10;
			// The old conductance starts at 0, so the first pass always records a change equal to
			// the new conductance.
			double oldGSsun = 0;
			double oldGSshade = 0;
			double DifGSsun = 1;
			double DifGSshade = 1;
			double oldDAMAXsun = DAMAXsun;
			double oldDAMAXshade = DAMAXshade;
			double DifDAMAXsun = 1;
			double DifDAMAXshade = 1;

			int COUNT = 0;

			double FWAT2 = FSTFunctions.LIMIT(0.001, 1, 3.5 * TWPAW);
			double FWAT1 = FSTFunctions.LIMIT(0.001, 1, 2.5 * TWPAW);
			if (DAE == 1)
				FWAT1 = 1;
			if (DAE == 1)
				FWAT2 = 1;
			double FGRshade = 0;
			double FGRsun = 0;
			double GSsun;
			double GSshade;

			double GSSUh2o = 0;
			double GSSHh2o = 0;

			double OZIFsun = 0;
			double OZIFshade = 0;

			// Convergence needs CO2 changes within 0.05, damage changes within 1e-5 and
			// conductance changes within 1e-6, after at least five passes. The pass count is
			// capped at 50 either way.
			while ((StrictMath.abs(Difsun) > 0.05 || StrictMath.abs(Difshade) > 0.05
					|| StrictMath.abs(DifDAMAXsun) > 0.00001 || StrictMath.abs(DifDAMAXshade) > 0.00001
					|| StrictMath.abs(DifGSsun) > 0.000001 || StrictMath.abs(DifGSshade) > 0.000001
					|| COUNT < 5)
					&& COUNT < maxIterationCount) {

				// Sunlit capacity uses the smallest of the water factor, the current ozone damage
				// and longtermozonefactor; shaded capacity leaves out longtermozonefactor.
				AMAXsun = VCmax * (CO2Isun - GAMmax) / (CO2Isun + KMC * (1 + O2 / KMO)) * 44 / 1.E6
						* StrictMath.min(StrictMath.min(FWAT2,
								DAMAXsun), longtermozonefactor);

				AMAXshade = VCmax * (CO2Ishade - GAMmax) / (CO2Ishade + KMC * (1 + O2 / KMO)) * 44
						/ 1.E6 * StrictMath.min(FWAT2,
								DAMAXshade);

				EFFsun = 44 * JMUMOL / 2.1 * (CO2Isun - GAMmax) / (4.5 * CO2Isun + 10.5 * GAMmax);
				EFFshade = 44 * JMUMOL / 2.1 * (CO2Ishade - GAMmax)
						/ (4.5 * CO2Ishade + 10.5 * GAMmax);
				FGRshade = AMAXshade * (1 - StrictMath.exp(-VISSHD * 1.E-6 * EFFshade / AMAXshade));
				FGRsun = AMAXsun * (1 - StrictMath.exp(-VISSUN * 1.E-6 * EFFsun / AMAXsun));
				GSsun = g0 + a1 * FWAT1 * FGRsun / 44
						/ ((CO2A - GAMmax) * 1.e-06 * (1 + DSsun / d0));
				GSshade = g0 + a1 * FWAT1 * FGRshade / 44
						/ ((CO2A - GAMmax) * 1.e-06 * (1 + DSshade / d0));

				GSSUh2o = 1.56 * GSsun / 41.66;
				GSSHh2o = 1.56 * GSshade / 41.66;

				// With zero cuticular conductance, GSsunO3 times RSsunO3 is 1, so the flux reduces
				// to OZIH * 41.56 / (Rbound + RSsunO3).
				double Gcuticular = 0;

				// Ozone conductance is derived from the CO2 conductance GSsun by the fixed factors
				// 0.93 and 1000/41000.
				double GSsunO3 = 0.93 * GSsun * 1000 / 41000;

				double RSsunO3 = 1 / (GSsunO3
						+ Gcuticular);

				OZIFsun = (OZIH * 41.56
						* GSsunO3 * RSsunO3)
						/ (Rbound + RSsunO3);

				// Shaded flux is fixed at zero, so DAMAXshade evaluates to 1 whenever DOZA/DOZB is
				// not negative.
				OZIFshade = 0;

				// Damage is linear in flux between two thresholds: 1 at or below DOZA/DOZB, 0 at
				// or above (1 + DOZA)/DOZB, and continuous at both. DOZA 0.5 and DOZB 0.25 give
				// thresholds 2 and 6, and a flux of 4 gives 0.5.
				if (OZIFsun <= DOZA / DOZB) {
					DAMAXsun = 1;

				} else {
					if (OZIFsun >= (1 + DOZA) / DOZB) {
						DAMAXsun = 0;
					} else {
						DAMAXsun = 1 + DOZA - DOZB * OZIFsun;
					}
				}

				if (OZIFshade <= DOZA / DOZB) {
					DAMAXshade = 1;
				} else {
					if (OZIFshade >= (1 + DOZA) / DOZB) {
						DAMAXshade = 0;
					} else {
						DAMAXshade = 1 + DOZA - DOZB * OZIFshade;
					}
				}

				// Stomatal resistance for H2O
				double RSSUh2o = 1 / GSSUh2o;
				double RSSHh2o = 1 / GSSHh2o;

				DSsun = StrictMath.max((VPDd * PsiC * RSSUh2o / Rbound
						/ (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound) + NRADsun
						* PsiC / RoCpJ
						* (SLOPEd * RSSUh2o)
						/ (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound)) * 1000, 0);
				DSshade = StrictMath.max((VPDd * PsiC * RSSHh2o / Rbound
						/ (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound) + NRADshade
						* PsiC / RoCpJ
						* (SLOPEd * RSSHh2o)
						/ (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound)) * 1000, 0);

				CO2Isun = CO2A - FGRsun / 44 * 1 / GSsun * 1.e6;
				CO2Ishade = CO2A - FGRshade / 44 * 1 / GSshade * 1.e6;

				CO2Isun = 0.4 * CO2Isun + 0.6 * oldCO2Isun;
				CO2Ishade = 0.4 * CO2Ishade + 0.6 * oldCO2Ishade;
				// Each change is taken against the previous pass before the old values are
				// overwritten just below.
				Difsun = oldCO2Isun - CO2Isun;
				Difshade = oldCO2Ishade - CO2Ishade;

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

				COUNT++;
			}
			double FGLsun = FSLLA * FGRsun;
			double FGLshade = (1 - FSLLA) * FGRshade;
			double FGL = FGLsun + FGLshade;

			// Stomatal conductance values for H2O
			GSsunH2O = GSSUh2o * FSLLA;
			GSshadeH2O = GSSHh2o * (1 - FSLLA);
			GSleafH2O = GSsunH2O + GSshadeH2O;

			FGROSsun = FGROSsun + FGLsun * WGAUSS[I2];
			FGROSshade = FGROSshade + FGLshade * WGAUSS[I2];
			FGROS = FGROS + FGL * WGAUSS[I2];

			GScropH2Osu = GScropH2Osu + GSsunH2O * WGAUSS[I2];
			GScropH2Osh = GScropH2Osh + GSshadeH2O * WGAUSS[I2];
			GScropH2O = GScropH2O + GSleafH2O * WGAUSS[I2];

			// Ozone flux is weighted by the sunlit or shaded fraction before LAI scaling, like
			// assimilation. The damage factors get only the Gaussian weights, so their sums stay
			// means between 0 and 1.
			totalOZIFsun = totalOZIFsun + OZIFsun * FSLLA * WGAUSS[I2];
			totalOZIFshade = totalOZIFshade + OZIFshade * (1 - FSLLA) * WGAUSS[I2];

			averageDAMAXsun = averageDAMAXsun + DAMAXsun * WGAUSS[I2];
			averageDAMAXshade = averageDAMAXshade + DAMAXshade * WGAUSS[I2];

			// The reported iteration count is the largest over the five depths.
			totalCount = StrictMath.max(totalCount, COUNT);
		}

		FGROSsun = FGROSsun * LAI;
		FGROSshade = FGROSshade * LAI;
		FGROS = FGROS * LAI;
		GScropH2O = GScropH2O * LAI;

		totalOZIFsun = totalOZIFsun * LAI;
		totalOZIFshade = totalOZIFshade * LAI;

		double iterationCount = totalCount;

		return new ASSIMROzoneResult(FGROS, FSLLA, GScropH2O, AMAXsun, AMAXshade,
				EFFsun, EFFshade, FGROSsun, FGROSshade, CO2Isun, CO2Ishade,
				GSsunH2O, GSshadeH2O, totalOZIFsun, totalOZIFshade,
				averageDAMAXsun, averageDAMAXshade, iterationCount);
	}


	/**
	 * Daily soil water balance for a layered profile. It takes rain interception and runoff,
	 * routes infiltration with WFLOW, gets potential rates from PEN_MONTH, spreads soil
	 * evaporation over layers and takes root uptake from WATUP. It ends with root-weighted
	 * available water and the drought factor. Evaporation is removed before WATUP runs, so uptake
	 * sees the drier soil.
	 */
	public static WATERBResult WATERB(double TTANTH, // maximum thermal time
														// during vegetative
														// stage
			double TSUM, // cumulative thermal time
			Double[] WCLI, // initial soil water content, cm3/ cm3
			double DELT, // integration time step (d)
			double DAVTMP, // mean daily temperature
			double CROPHT, // crop height (m)
			double RRAIN, // rain rate (cm d^-1)
			double LAI, // leaf area index
			Double[] WCFC, // volumetric soil water content at field capacity
						// (cm^3
			Double[] WCST, // volumetric soil water content at saturation (cm^3
			Double[] WCWP, // volumetric soil water content at wilting point
							// (cm^3
			Double[] WCAD, // volumetric soil water content at oven dryness
			Double[] TKL, // thickness of soil compartments (cm)
			double VAP, // actual vapour pressure (hPa)
			double WIND, // wind speed (m/s)
			int DAE, // days after emergence
			double SRNOFF, // runoff coeff (0-1.0)
			double SAINTC, // interception coeff (0-1.0)
			double WRT, // weight of roots (kg/ha)
			double DRScropH2O,
			boolean IRRIG,
			double ONRAD, // net radiation
			double SLOPE, // slope of the sat vap pressure curve (mbar/ C )
			double SVAP, // saturated vapour pressure
			double PsiC, // Psychometric instrument constant (mbar/ C)
			double TPVAP,
			double TAEVAP,
			Double[] WCL,
			double NNR,
			double ZRT, int RLAYER, Double[] LAYERRT, Double[] WUperLayer) {

		// LNUM comes from TKL, but FEVL below addresses layers 0 to 2 directly, so at least three
		// layers are required and any further layer gets no evaporation.
		int LNUM = TKL.length;

		// Initialize variables
		Double[] tWCL = WCL.clone();
		double tNNR = NNR;
		double tZRT = ZRT;
		double tTPVAP = TPVAP;
		double tTAEVAP = TAEVAP;

		Double[] WL = new Double[LNUM];

		// Before day 2 the profile starts from WCLI and afterwards from the carried WCL. These WL
		// values only feed the runoff test, since WFLOW returns fresh ones.
		if (DAE < 2) {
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

		if (RRAIN > 0) {
			// Interception is the smaller of the rain and 0.25 * LAI, times SAINTC; 2 cm of rain
			// with LAI 4 and SAINTC 1 intercepts 1 cm.
			final double INT = 0.25;
			AINTC = StrictMath.min(RRAIN, INT * LAI) * SAINTC; // Interception by canopy
			// Runoff is the larger of 15 percent of net rain above 10 and the net rain beyond half
			// the free space in the top layer, times SRNOFF. With WCST 0.45, TKL 10 and WL 3, 1.5
			// is free, so 1 cm of net rain gives 0.25 * SRNOFF.
			RNOFF = StrictMath.max(
					StrictMath.max(0, 0.15 * (RRAIN - AINTC - 10)), RRAIN
							- AINTC
							- (WCST[0] * TKL[0] - WL[0]) / 2)
					* SRNOFF; // runoff for cm rain, more than 10 cm
			RINF = RRAIN - RNOFF - AINTC;
		} else {
			RNOFF = 0;
			AINTC = 0;
			RINF = 0;
		}


		// WFLOW gets both WCLI and the clone tWCL and returns new layer contents after
		// infiltration and drainage.
		WFLOWResult wflow = WFLOW(DAE, WCLI, tWCL, RINF, TKL, WCST, WCFC);
		WL = wflow.WL();
		tWCL = wflow.WCL();


		double DRAIN = wflow.DRAIN();

		PEN_MONTHResult penmonth = PEN_MONTH(WIND, CROPHT, VAP, DRScropH2O,
				PsiC, ONRAD, SLOPE, SVAP);

		double ET0 = penmonth.ET0();
		double ETR = penmonth.ETR();
		double ETD = penmonth.ETD();

		// Potential soil evaporation is the share of ETR + ETD that reaches the soil through the
		// canopy, exp(-0.5 LAI).
		double PEVAP = StrictMath.exp(-0.5 * LAI) * (ETR + ETD);

		// NNR counts days since the last day whose rain covered 90 percent of PEVAP, and it resets
		// to 1 on such a day.
		if (RRAIN - 0.9 * PEVAP < 0) {
			tNNR = tNNR + 1;
		} else {
			tNNR = 1;
		}

		double AEVAP;
		// After more than 0.5 of rain, evaporation is limited only by top-layer water above air
		// dryness plus infiltration. Otherwise it decays with the square root of dry days, so NNR
		// 3 gives 0.6 * (2 - 1.732) = 0.161 * PEVAP plus RINF. It stops once NNR reaches 10 or the
		// top layer is at air dryness.
		if (RRAIN > 0.5) {
			AEVAP = StrictMath.min(
					PEVAP,
					(WL[0] - WCAD[0] * TKL[0]) / DELT + RINF);
		} else if (tNNR < 10 && tWCL[0] > WCAD[0]) {
			AEVAP = StrictMath.min(
					PEVAP,
					0.6 * PEVAP
							* (StrictMath.sqrt(tNNR + 1) - StrictMath.sqrt(tNNR)) + RINF);
		} else {
			AEVAP = 0;
		}

		double[] FEVL = new double[LNUM];
		double EES = 0.02;

		// Layers share evaporation in proportion to their water above air dryness, at least 0.1,
		// damped by exp(-0.02 * depth of the layer middle). For TKL 10, 20 and 30 the damping
		// factors are 0.905, 0.670 and 0.407.
		FEVL[0] = StrictMath.max(WL[0] - WCAD[0] * TKL[0], 0.1)
				* StrictMath.exp(-EES * (0.5 * TKL[0]));

		FEVL[1] = StrictMath.max(WL[1] - WCAD[1] * TKL[1], 0.1)
				* StrictMath.exp(-EES * (TKL[0] + 0.5 * TKL[1]));

		FEVL[2] = StrictMath.max(WL[2] - WCAD[2] * TKL[2], 0.1)
				* StrictMath.exp(-EES * (TKL[0] + TKL[1] + 0.5 * TKL[2]));

		double FEVLT = FEVL[0] + FEVL[1] + FEVL[2];

		double[] EVSW = new double[LNUM];

		for (int LL = 0; LL < LNUM; LL++) {
			EVSW[LL] = AEVAP * (FEVL[LL] / FEVLT);
		}

		// Running totals of potential and actual soil evaporation, returned so the caller can pass
		// them back.
		tTPVAP += PEVAP;
		tTAEVAP += AEVAP;

		for (int M = 0; M < LNUM; M++) {
			WL[M] = WL[M] - EVSW[M];
			tWCL[M] = WL[M] / TKL[M];
		}

		// Potential transpiration is the canopy share of ETR plus all of ETD, minus half the
		// intercepted water, floored at zero.
		double PTRANS = StrictMath
				.max((1 - StrictMath.exp(-0.5 * LAI)) * ETR + ETD - 0.5 * AINTC,
						0);

		// WATUP sees the water content after evaporation; its uptake per layer is then subtracted
		// and WCL recomputed.
		WATUPResult watup = WATUP(DAE, TTANTH, TSUM, WRT, PTRANS, TKL, WCWP,
				tWCL, WCFC, DAVTMP, tZRT, RLAYER, LAYERRT, WUperLayer);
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
		Double[] tLAYERRT = watup.LAYERRT();

		for (int K = 0; K < LNUM; K++) {
			WL[K] = WL[K] - tWUperLayer[K];
			tWCL[K] = WL[K] / TKL[K];
		}

		double TPAW = 0;
		double TWEIGH = 0;
		double[] WPAW = new double[LNUM]; // Weight of Plant-available
											// soil water
		double[] WEIGH = new double[LNUM];
		Double[] DRYFAC = new Double[LNUM];
		// Root length weighted plant-available water and dryness factor per layer
		for (int J = 0; J < LNUM; J++) {

			// TPAW and TWEIGH weight each layer's available water by thickness times root length
			// density, so their ratio is a root-weighted mean and layers without roots drop out.
			WPAW[J] = PAW[J] * TKL[J] * RLV[J];
			TPAW += WPAW[J];
			WEIGH[J] = TKL[J] * RLV[J];
			TWEIGH += WEIGH[J];

			// DryFactor uses the WCL passed in, not the updated tWCL, scaled between wilting point
			// and field capacity and clamped to 0 to 1.
			DRYFAC[J] = (WCL[J] - WCWP[J])
					/ (WCFC[J] - WCWP[J]);
			DRYFAC[J] = StrictMath.min(
					StrictMath.max(0, DRYFAC[J]), 1);
		}

		double TWPAW;

		// With no weighted available water, TWPAW is 0 and DSF1 below becomes 0 unless IRRIG is
		// set.
		if (TPAW > 0) {
			TWPAW = FSTFunctions.LIMIT(0, 1, TPAW / TWEIGH);
		} else {
			TWPAW = 0;
		}

		double DSF1 = 1;

		// Below 0.6 the drought factor equals TWPAW / 0.6, so 0.3 gives 0.5; irrigation forces it
		// to 1.
		if (TWPAW < 0.6) {
			DSF1 = FSTFunctions.LIMIT(
					0, 1, 1 + (TWPAW - 0.6) / 0.6);
		}

		if (IRRIG) {
			DSF1 = 1;
		}

		return new WATERBResult(WL, DRAIN, ET0, ETD, ETR, DSF1, ATRANS, tWCL,
				AEVAP, tZRT, RLV, RNOFF, AINTC, STRESS, PAW, TPAW, AWPAW,
				TWPAW, PTRANS, tTAEVAP, CROPlimit, SOILlimit, ROOTlimit, tNNR,
				tTPVAP, tRLAYER, tLAYERRT, tWUperLayer, DRYFAC);

	}

	/**
	 * Computes only the root-weighted available water and the drought factor from given water
	 * contents and root densities, by the same rules as the end of WATERB.
	 */
	public static WATERBSimpleResult WATERB_Simple(Double[] WCFC, // volumetric
																	// soil
																	// water
																	// content
																	// at field
																	// capacity
																	// (cm^3)
			Double[] WCWP, // volumetric soil water content at wilting point
							// (cm^3)
			Double[] LayerDepth,
			boolean IRRIG,
			Double[] RLV,
			Double[] WC) {

		int LNUM = LayerDepth.length;

		// Thicknesses come from cumulative layer bottoms; depths 10, 30 and 60 give 10, 20 and 30.
		double[] TKL = new double[LNUM]; // thickness of soil compartments (cm)
		TKL[0] = LayerDepth[0];
		for (int i = 1; i < LNUM; i++) {
			TKL[i] = LayerDepth[i] - LayerDepth[i - 1];
		}

		Double[] PAW = new Double[LNUM]; // Plant available soil water(cm/cm)
		for (int L = 0; L < LNUM; L++) {
			// Relative available water is floored at zero but not capped, so content above field
			// capacity gives values over 1 until the TWPAW limit.
			PAW[L] = (WC[L] - WCWP[L]) / (WCFC[L] - WCWP[L]);
			if (PAW[L] < 0)
				PAW[L] = 0.0;
		}

		double TPAW = 0;
		double TWEIGH = 0;
		double[] WPAW = new double[LNUM]; // Weight of Plant-available
											// soil water
		double[] WEIGH = new double[LNUM];
		// Root length weighted plant-available water per layer
		for (int J = 0; J < LNUM; J++) {

			WPAW[J] = PAW[J] * TKL[J] * RLV[J];
			TPAW += WPAW[J];
			WEIGH[J] = TKL[J] * RLV[J];
			TWEIGH += WEIGH[J];
		}

		double TWPAW;

		if (TPAW > 0) {
			TWPAW = FSTFunctions.LIMIT(0, 1, TPAW / TWEIGH);
		} else {
			TWPAW = 0;
		}

		double DSF1 = 1;

		if (TWPAW < 0.6) {
			DSF1 = FSTFunctions.LIMIT(
					0, 1, 1 + (TWPAW - 0.6) / 0.6);
		}

		if (IRRIG) {
			DSF1 = 1;
		}

		return new WATERBSimpleResult(DSF1, TWPAW);
	}

	/**
	 * Routes infiltration down the profile layer by layer. Each layer takes all of its inflow,
	 * then half of any water above field capacity passes to the next layer, and what leaves the
	 * last layer is DRAIN.
	 */
	public static WFLOWResult WFLOW(
										int DAE,
										Double[] WCLI,
										Double[] WCL,
										double RINF, // infiltration (cm)
										Double[] TKL, // thickness of soil
														// compartments (cm)
										Double[] WCST, // volumetric soil water
														// content at saturation
														// (cm^3)
										Double[] WCFC) {

		Double[] tWCL = WCL.clone();
		int LNUM = WCLI.length;

		// FLOW has one slot more than there are layers; slot l is the inflow to layer l, and the
		// last slot, which the loop always sets, is drainage.
		Double[] FLOW = new Double[LNUM + 1];
		for (int i = 0; i < LNUM; i++) {
			FLOW[i] = 0.0;
		}
		FLOW[0] = RINF;
		Double[] HOLD = new Double[LNUM];

		Double[] WL = new Double[LNUM];

		// A DAE below -304 resets the profile to WCLI before routing.
		if (DAE < -304) {
			for (int j = 0; j < LNUM; j++) {
				tWCL[j] = WCLI[j];
			}
		}

		for (int l = 0; l < LNUM; l++) {
			// HOLD is the room left up to saturation, and both branches add the full inflow even
			// when it exceeds HOLD. With TKL 10, WCL 0.30, WCFC 0.32 and inflow 1, the content
			// rises to 0.40, then 0.4 drains and 0.36 remains.
			HOLD[l] = (WCST[l] - tWCL[l])
					* TKL[l];
			if (FLOW[l] <= HOLD[l]) {
				tWCL[l] = tWCL[l] + FLOW[l] / TKL[l];
				WL[l] = tWCL[l] * TKL[l];

				if (tWCL[l] <= WCFC[l]) {
					FLOW[l + 1] = 0.0;
				} else {
					FLOW[l + 1] = (tWCL[l] - WCFC[l])
							* TKL[l] / 2;
					tWCL[l] = tWCL[l] - FLOW[l + 1]
							/ TKL[l];
					WL[l] = tWCL[l] * TKL[l];
				}
			} else {
				tWCL[l] = tWCL[l] + FLOW[l] / TKL[l];
				WL[l] = tWCL[l] * TKL[l];
				FLOW[l + 1] = 0.0;
				if (tWCL[l] >= WCFC[l]) {
					FLOW[l + 1] = (tWCL[l] - WCFC[l])
							* TKL[l] / 2;
					tWCL[l] = tWCL[l] - FLOW[l + 1]
							/ TKL[l];
					WL[l] = tWCL[l] * TKL[l];
				}
			}
		}


		double DRAIN = FLOW[LNUM];

		return new WFLOWResult(tWCL, WL, DRAIN);
	}

	/**
	 * Daily evapotranspiration split into a radiation term ETR and a drying-power term ETD, with
	 * DRScropH2O as the canopy resistance.
	 */
	public static PEN_MONTHResult PEN_MONTH(double WIND, // wind speed
														// (m/s)
			double CROPHT, // crop height (m)
			double VAP, // actual vapour pressure
			double DRScropH2O, double PsiC, // Psychometric bulb
			double ONRAD, // net radiation
			double SLOPE, // slope of the sat vap pressure
							// curve (mbar/ C)
			double SVAP) // saturated vapour pressure (mbar
	{
		double RC = DRScropH2O;
		double ZPDWP = 0.667 * CROPHT;
		double ZOM = 0.123 * CROPHT;
		double ZOH = 0.1 * ZOM;

		// Aerodynamic resistance from logarithmic wind profiles at height 2, constant 0.41,
		// displacement 0.667 and roughness lengths 0.123 and 0.0123 of crop height. CROPHT must be
		// above 0 and below 3 for the logarithms to be defined, and a zero WIND makes RA infinite.
		double RA = StrictMath.log((2 - ZPDWP) / ZOM)
				* StrictMath.log((2 - ZPDWP) / ZOH)
				/ (StrictMath.pow(0.41, 2) * WIND);


		// MGAMMA raises the psychrometric term by the ratio of canopy to aerodynamic resistance,
		// so both terms shrink as RC grows.
		double MGAMMA = PsiC * (1 + RC / RA);

		// Radiation energy is turned into water by dividing by 2.45; the deficit term below uses a
		// fixed coefficient and a deficit floored at zero.
		double ETR = SLOPE / (SLOPE + MGAMMA) * (1 / 2.45) * ONRAD;


		double ETD = 35.265306122448976 * (1 / (SLOPE + MGAMMA)) * (1.3 / RA)
				* StrictMath.max(0, SVAP - VAP);

		double ET0 = ETR + ETD;

		return new PEN_MONTHResult(ET0, ETR, ETD);

	}

	/**
	 * Per-step version with soil heat flux and air density: ETR uses ONRAD - G, and ETD uses rho_a
	 * * c_p * deficit / RA times 3600 seconds. The deficit is not floored here;
	 * calculate_radiation_and_vap caps VAP at SVAP, which keeps it non-negative when its outputs
	 * are passed in.
	 */
	public static PEN_MONTHResult PEN_MONTH_Diurnal(double WIND, // wind speed
																	// (m/s)
			double CROPHT, // crop height (m)
			double VAP, // actual vapour pressure
			double RScropH2O, // crop stomatal resistance
			double PsiC, // Psychometric bulb
			double ONRAD, // net radiation
			double G, // soil heat flux
			double SLOPE, // slope of the sat vap pressure
							// curve (mbar/ C)
			double SVAP, // saturation vapour pressure (mbar
			double rho_a // mean air density
	) {

		double lambda = 2.45;// Eq. 4 FAO. Here, unit kj m-3 kPa-1
		double c_p = 0.001013;// Eq. 8 FAO. Here, unit kJ kg-1 degrees oC-1

		double RC = RScropH2O;
		double ZPDWP = 0.667 * CROPHT;
		double ZOM = 0.123 * CROPHT;
		double ZOH = 0.1 * ZOM;

		double RA = StrictMath.log((2 - ZPDWP) / ZOM)
				* StrictMath.log((2 - ZPDWP) / ZOH)
				/ (StrictMath.pow(0.41, 2) * WIND); // in s m-1, eq. 6 FAO

		double MGAMMA = PsiC * (1 + RC / RA);

		double ETR = SLOPE
				* (ONRAD - G)
				/ (lambda * (SLOPE + MGAMMA));

		double ETD = rho_a
				* c_p
				* ((SVAP - VAP) / RA)
				/ (lambda * (SLOPE + MGAMMA)) * 3600; // per hour

		double ET0 = ETR + ETD;

		return new PEN_MONTHResult(ET0, ETR, ETD);

	}

	/**
	 * Root growth and water uptake for the first three layers. Rooting depth extends with
	 * temperature unless the tip's layer is dry, the maximum depth is passed or TTANTH is reached.
	 * It then computes root length density per rooted layer and takes each layer's uptake as the
	 * smallest of crop demand, root capacity and available soil water.
	 */
	public static WATUPResult WATUP(int DAE, // Days after emergence
			double TTANTH, // maximum thermal time during vegetative stage
			double TSUM, // cumulative thermal time
			double WRT, // weight of roots (kg/ha)
			double PTRANS, // Potential transpiration (cm)
			Double[] TKL, // thickness of soil compartments (cm)
			Double[] WCWP, // volumetric soil water content at wilting point
							// (cm^3)
			Double[] WC, // aktual soil water content (cm^3)
			Double[] WCFC, // volumetric soil water content at field capacity
							// (cm^3)

			double DAVTMP, double ZRT, int RLAYER, Double[] LAYERRT,
			Double[] WUperLayer) {

		double tZRT = ZRT;

		// Only three layers are used for rooting: ZRTM is the bottom of layer 3, and RLV, CUMROOT
		// and LAYERRT are addressed at indices 0 to 2 directly.
		int LNUM = WC.length;
		Double[] CUMTKL = new Double[LNUM];
		CUMTKL[0] = TKL[0];

		for (int I = 1; I < LNUM; I++) {

			CUMTKL[I] = CUMTKL[I - 1] + TKL[I];

		}

		// Variables for rooting
		double ZRTM = CUMTKL[2]; // Total depth
		double WSERT = 1;

		// The chain takes the first matching case. A DAE below -304 resets depth to 25 and leaves
		// growth allowed. A dry layer at the root tip, a depth beyond ZRTM or thermal time past
		// TTANTH stop growth. A tip exactly on a layer boundary matches none of the dry-layer
		// tests.
		if (DAE < -304) {
			tZRT = 25;
		} else if (tZRT < CUMTKL[0] && WC[0] < WCWP[0]) {
			WSERT = 0;
		} else if (tZRT > CUMTKL[0] && tZRT < CUMTKL[1] && WC[1] < WCWP[1]) {
			WSERT = 0;
		} else if (tZRT > CUMTKL[1] && tZRT < CUMTKL[2] && WC[2] < WCWP[2]) {
			WSERT = 0;
		} else if (tZRT > CUMTKL[2] && tZRT < ZRTM && WC[2] < WCWP[2]) {
			WSERT = 0;
		} else if (tZRT > ZRTM) {
			WSERT = 0;
		} else if (TSUM > TTANTH) {
			WSERT = 0;
		}

		// Depth grows by half the mean temperature per step, so 12 degrees gives 6.
		double EZRT = 0.5 * DAVTMP * WSERT;

		tZRT = tZRT + EZRT;

		final double SRL = 105000; // specific root length cm/g

		// Total root length from root weight and a fixed specific root length.
		final double ROOTL = WRT * SRL;

		final double HRD = tZRT * 0.33; // horizontal root
													// distribution (cm), it is
													// 1/3 of rooting depth

		int tRLAYER = RLAYER;
		Double[] RLV = new Double[LNUM];
		Double[] CUMROOT = new Double[LNUM];
		Double[] tLAYERRT = LAYERRT.clone();

		// Sets the number of rooted layers and the depth of each rooted layer's bottom. LAYERRT[1]
		// and [2] subtract the rooted thicknesses of upper layers carried over from earlier calls.
		// A depth exactly equal to TKL[0] or TKL[0] + TKL[1] falls through to the last branch.
		if (tZRT < TKL[0]) {
			tRLAYER = 1;
			RLV[1] = 0.0;
			RLV[2] = 0.0;
			CUMROOT[0] = tZRT;
			tLAYERRT[0] = tZRT;
			tLAYERRT[1] = 0.0;
		} else if (tZRT > TKL[0] && tZRT < TKL[0] + TKL[1]) {
			tRLAYER = 2;
			RLV[2] = 0.0;
			CUMROOT[0] = TKL[0];
			CUMROOT[1] = tZRT;
			tLAYERRT[1] = tZRT - tLAYERRT[0];
			tLAYERRT[2] = 0.0;
		} else if (tZRT > TKL[0] + TKL[1] && tZRT < ZRTM) {
			tRLAYER = 3;
			CUMROOT[0] = TKL[0];
			CUMROOT[1] = TKL[0] + TKL[1];
			CUMROOT[2] = tZRT;
			tLAYERRT[2] = tZRT - (tLAYERRT[0] + tLAYERRT[1]);
		} else {
			tRLAYER = 3;
			CUMROOT[0] = TKL[0];
			CUMROOT[1] = TKL[0] + TKL[1];
			CUMROOT[2] = ZRTM;
			tLAYERRT[2] = ZRTM - (tLAYERRT[0] + tLAYERRT[1]);
		}

		// Fraction of root length per soil layer

		Double[] FRWU = new Double[LNUM]; // fraction of total uptake

		for (int K = 0; K < LNUM; K++) {
			FRWU[K] = 0.0;
		}

		double TRLV = 0;

		for (int LL = 0; LL < tRLAYER; LL++) {

			// Root length density halves for every HRD of depth, since exp(-0.693) is about 0.5;
			// layers at or below wilting point get zero.
			RLV[LL] = ROOTL * (693 / HRD) * StrictMath.exp(-(0.693 * CUMROOT[LL]) / HRD)
					/ 1.e7;

			if (WC[LL] <= WCWP[LL]) {

				RLV[LL] = 0.0;

			}
			TRLV = TRLV + RLV[LL];
		}

		// Calculate fraction of water uptake from each soil layer

		for (int N = 0; N < tRLAYER; N++) {
			// Uptake fractions split by root length density among rooted layers that are wetter
			// than wilting point.
			if (WC[N] <= WCWP[N]) {
				FRWU[N] = 0.0;
			} else {
				FRWU[N] = RLV[N] / TRLV;
			}
		}

		Double[] PAW = new Double[LNUM]; // Plant available soil water(cm/cm)
		Double[] WATER = new Double[LNUM]; // Available water in mm
		double CWATER = 0;

		for (int L = 0; L < LNUM; L++) {

			// Calculate relative plant available water

			PAW[L] = (WC[L] - WCWP[L])
					/ (WCFC[L] - WCWP[L]);

			if (PAW[L] < 0)
				PAW[L] = 0.0;

			// Calculate water available in each layer

			WATER[L] = PAW[L] * tLAYERRT[L];

			CWATER = CWATER + WATER[L];

		}

		// AWPAW divides the rooted available water by the full depth of the first three layers.
		double AWPAW = CWATER / (TKL[0] + TKL[1] + TKL[2]);

		double ATRANS = 0;

		// Calculate actual water extraction of soil
		double CROPlimit = 0;
		double ROOTlimit = 0;
		double SOILlimit = 0;
		Double[] tWUperLayer = WUperLayer.clone();

		for (int I1 = 0; I1 < tRLAYER; I1++) {

			// Each layer's uptake is the smallest of its share of PTRANS, a root-length cap of
			// 3e-6 per unit root length, and its share of rooted available water. Shares of 0.5
			// with PTRANS 0.4, ROOTL 2e5 and WATER 2 give min(0.2, 0.3, 1) = 0.2.
			CROPlimit = PTRANS * FRWU[I1];
			ROOTlimit = ROOTL * FRWU[I1] * 0.30e-05;
			SOILlimit = WATER[I1] * FRWU[I1];


			// Select the right limit
			tWUperLayer[I1] = StrictMath.min(StrictMath.min(CROPlimit, ROOTlimit),
					SOILlimit);

			ATRANS = ATRANS + tWUperLayer[I1];
		}

		// STRESS is actual over potential transpiration when uptake falls short, and 1 otherwise;
		// a zero PTRANS keeps it at 1.
		double STRESS = 1;
		if (PTRANS > ATRANS) {
			STRESS = ATRANS / PTRANS;
		}

		return new WATUPResult(tZRT, ATRANS, RLV, PAW, tWUperLayer, STRESS,
				AWPAW, CROPlimit, SOILlimit, ROOTlimit, tRLAYER, tLAYERRT);
	}

	/**
	 * Partitions new dry matter by development stage: table lookups early, then a rule that
	 * shrinks as DVS rises, stems take the remainder, and after TTANTH everything goes to the
	 * ears.
	 */
	public static PARTResult PARTDVS(double DVS, // development stage
			double TSUM, // cumulative thermal time
			double TTSSE, // time of switching from exponential to linear
							// growth
			double TTANTH, // maximum thermal time during vegetative stage
			double PHY, // physiological thermal time
			Double[] PCRTB_x, // fraction of growth partitioned to roots as a
								// function of development stage
			Double[] PCRTB_y, Double[] PCLTB_x, // fraction of growth
												// partitioned to leaves as a
												// function of development
												// stage
			Double[] PCLTB_y,

			double maxFractionLeaves,
			double maxFractionRoots,
			double parDVSLeaf, // Parital factor
									// allocation leaves
			double parDVSRoot // Parital factor allocation roots
	) {

		// Calculations fraction to leaf
		double PCLDW = 0;

		// Leaves use the table until TTSSE + 2 PHY but roots only until TTSSE, so in between roots
		// already follow the formula. parDVSLeaf 0.3 at DVS 0.5 gives 0.3 * 0.5 / 0.5 = 0.3 before
		// the cap.
		if (TSUM < TTSSE + 2 * PHY)
			PCLDW = FSTFunctions.AFGEN(PCLTB_x, PCLTB_y, DVS);
		else if (TSUM <= TTANTH)
			PCLDW = StrictMath.min(maxFractionLeaves,
					(parDVSLeaf / DVS) * (1 - DVS) / 1);

		// Fraction to root
		double PCRDW = 0;

		if (TSUM < TTSSE)
			PCRDW = FSTFunctions.AFGEN(PCRTB_x, PCRTB_y, DVS);
		else if (TSUM <= TTANTH)
			PCRDW = StrictMath.min(maxFractionRoots,
					(parDVSRoot / DVS) * (1 - DVS) / 1);

		double PCEDW = 0;
		// Stems receive 1 - PCRDW - PCLDW, so the four fractions sum to one.
		double PCSDW = 1 - PCRDW - PCLDW;

		if (TSUM > TTANTH) {
			PCSDW = 0;
			PCRDW = 0;
			PCLDW = 0;
			PCEDW = 1;
		}

		return new PARTResult(PCRDW, PCLDW, PCSDW, PCEDW);

	}

	/**
	 * Same as PARTDVS, then up to TTANTH it moves part of the leaf fraction to stems by the
	 * nitrogen factor FLVMOD.
	 */
	public static PARTResult PARTDVSNitrogen(double DVS, // development
															// stage
			double TSUM, // cumulative thermal time
			double TTSSE, // time of switching from exponential to
							// linear
			// growth
			double TTANTH, // maximum thermal time during vegetative
							// stage
			double PHY, // physiological thermal time
			Double[] PCRTB_x, // fraction of growth partitioned to roots
								// as a
			// function of development stage
			Double[] PCRTB_y, Double[] PCLTB_x, // fraction of growth
												// partitioned to
												// leaves as a
			// function of development stage
			Double[] PCLTB_y,

			double maxFractionLeaves,
			double maxFractionRoots,
			double parDVSLeaf, // Parital factor
							// allocation leaves
			double parDVSRoot, // Parital factor allocation roots
			double NNI, // Nitrogen nutrition index

			double NPART
	) {

		// Calculations fraction to leaf
		double PCLDW = 0;

		if (TSUM < TTSSE + 2 * PHY)
			PCLDW = FSTFunctions.AFGEN(PCLTB_x, PCLTB_y, DVS);
		else if (TSUM <= TTANTH)
			PCLDW = StrictMath.min(maxFractionLeaves,
					(parDVSLeaf / DVS) * (1 - DVS) / 1);

		// Fraction to root
		double PCRDW = 0;

		if (TSUM < TTSSE)
			PCRDW = FSTFunctions.AFGEN(PCRTB_x, PCRTB_y, DVS);
		else if (TSUM <= TTANTH)
			PCRDW = StrictMath.min(maxFractionRoots,
					(parDVSRoot / DVS) * (1 - DVS) / 1);

		// Fraction to stem and ear
		double PCEDW = 0;

		double PCSDW = 1 - PCRDW - PCLDW;

		// under nitrogen stress leaf partitioning is reduced in favour of the stem
		if (TSUM <= TTANTH) {
			// NPART 1 and NNI 0.8 give FLVMOD 0.819, so a leaf fraction of 0.4 becomes 0.327 and
			// stems gain 0.073. An NNI above 1 gives a factor above 1 and moves share from stems
			// to leaves.
			double FLVMOD = StrictMath.exp(-NPART * (1 - NNI));
			double PCLDW_pot = PCLDW;
			PCLDW = PCLDW_pot * FLVMOD;

			PCSDW = PCSDW + PCLDW_pot - PCLDW;

		}

		if (TSUM > TTANTH) {
			PCSDW = 0;
			PCRDW = 0;
			PCLDW = 0;
			PCEDW = 1;
		}

		return new PARTResult(PCRDW, PCLDW, PCSDW, PCEDW);

	}

	/**
	 * Thermal-time version: leaf and root fractions come from tables early, then from (par / TSUM)
	 * * (TTANTH - TSUM) / TTANTH capped at the maximum. A par of 900 with TSUM 600 and TTANTH 1200
	 * gives 0.75, which the default cap cuts to 0.5.
	 */
	public static PARTResult PART(double TSUM, // cumulative thermal time
			double TTSSE, // time of switching from exponential to
							// linear
			// growth
			double TTANTH, // maximum thermal time during vegetative
							// stage
			double PHY, // physiological thermal time
			Double[] PCRTB_x, // fraction of growth partitioned to roots
								// as a
			// function of thermal time
			Double[] PCRTB_y, Double[] PCLTB_x, // fraction of growth
												// partitioned to
												// leaves as a
			// function of thermal time
			Double[] PCLTB_y,
			double maxFractionLeaves,
			double maxFractionRoots,
			double parTsumLeaf,
			double parTsumRoot




	) {

		// Calculations fraction to leaf
		double PCLDW = 0;

		if (TSUM < TTSSE + 2 * PHY)
			PCLDW = FSTFunctions.AFGEN(PCLTB_x, PCLTB_y, TSUM);
		else if (TSUM <= TTANTH)
			PCLDW = StrictMath.min(maxFractionLeaves,
					(parTsumLeaf / TSUM) * (TTANTH - TSUM) / TTANTH);

		// Fraction to root
		double PCRDW = 0;

		if (TSUM < TTSSE)
			PCRDW = FSTFunctions.AFGEN(PCRTB_x, PCRTB_y, TSUM);
		else if (TSUM <= TTANTH)
			PCRDW = StrictMath.min(maxFractionRoots,
					(parTsumRoot / TSUM) * (TTANTH - TSUM) / TTANTH);

		double PCEDW = 0;
		double PCSDW = 1 - PCRDW - PCLDW;

		if (TSUM > TTANTH) {
			PCSDW = 0;
			PCRDW = 0;
			PCLDW = 0;
			PCEDW = 1;
		}

		return new PARTResult(PCRDW, PCLDW, PCSDW, PCEDW);

	}

	/**
	 * Convenience overload with caps of 0.5 and coefficients of 900 for both leaves and roots.
	 */
	public static PARTResult PART(double TSUM, // cumulative thermal time
			double TTSSE, // time of switching from exponential to
							// linear
			// growth
			double TTANTH, // maximum thermal time during vegetative
							// stage
			double PHY, // physiological thermal time
			Double[] PCRTB_x, // fraction of growth partitioned to roots
								// as a
			// function of thermal time
			Double[] PCRTB_y, Double[] PCLTB_x, // fraction of growth
												// partitioned to
												// leaves as a
			// function of thermal time
			Double[] PCLTB_y


	) {

		final double maxFractionLeaves = 0.5;
		final double maxFractionRoots = 0.5;

		final double parTsumLeaf = 900;
		final double parTsumRoot = 900;

		return PART(TSUM, TTSSE, TTANTH, PHY, PCRTB_x, PCRTB_y, PCLTB_x, PCLTB_y,
				maxFractionLeaves, maxFractionRoots, parTsumLeaf, parTsumRoot);

	}

	// Relative source-sink partitioning of crop

	public static PARTResult PART_RelativeSS_DVS(
			double TSUM, // cumulative thermal time
			double TTSSE, // time of switching from exponential to
							// linear
			// growth
			double TTANTH, // maximum thermal time during vegetative
							// stage
			double TWPAW, // water availability
			double RootWeightFlowering,
			double cDVSRootMain,
			double StemWeightFlowering,
			double cDVSStemBase,
			double cDVSStemMain,
			double LeafWeightFlowering,
			double cDVSLeafMain,
			double cDVSLeafBase,
			double cLeafSensWater, // sensitivity of leaf sink to water stress
			double cRootSensWater, // sensitivity of root sink to water stress
			double cStemSensWater, // sensitivity of stem sink to water stress
			double PHY, // physiological thermal time
			double sDVS



	) {

		// Relative sink partitioning: roots, stems and leaves each get a sink-strength curve over
		// DVS that starts at the organ's base stage, peaks at its main stage and ends at 1. Each
		// curve is scaled by the organ's weight at flowering and reduced by water stress.
		// Fractions are shares of the total sink, and from DVS 1 everything goes to the ears.
		double root_tb = 0;
		double root_tm = cDVSRootMain;
		double root_te = 1;
		double stem_tb = cDVSStemBase;
		double stem_tm = cDVSStemMain;
		double stem_te = 1;
		double leaf_tb = cDVSLeafBase;
		double leaf_tm = cDVSLeafMain;
		double leaf_te = 1;

		double DVS = sDVS;
		double delta = 1;

		double PCLDW = 0; // fraction dry matter to leaves
		double PCRDW = 0; // fraction dry matter to roots
		double PCSDW = 0; // fraction dry matter to stems
		double PCEDW = 0; // fraction dry matter to ears + grains

		double root_tb_cor = 0;
		double root_tm_cor = root_tm - root_tb;
		double root_te_cor = root_te - root_tb;
		double stem_tb_cor = 0;
		double stem_tm_cor = stem_tm - stem_tb;
		double stem_te_cor = stem_te - stem_tb;
		double leaf_tb_cor = 0;
		double leaf_tm_cor = leaf_tm - leaf_tb;
		double leaf_te_cor = leaf_te - leaf_tb;

		// t_cor maps DVS onto the curve's own axis starting at zero: inside base to end it becomes
		// DVS minus base, below base it is 0, and above the end it becomes end minus base. A stem
		// base of 0.3 and DVS 0.5 give 0.2.
		double t_cor = DVS;

		if (t_cor < root_tb)
			t_cor = 0;
		if (t_cor > root_te)
			t_cor = 1;

		if ((t_cor >= root_tb) && (t_cor <= root_te))
			t_cor = 1 - ((t_cor - root_te) / (root_tb - root_te));

		t_cor = t_cor * root_te_cor;

		// cm is the scale of the curve; with this factor the rate curve integrates from base to
		// end to exactly the flowering weight.
		double cm_root = ((2 * root_te_cor - root_tm_cor)
				/ (root_te_cor * (root_te_cor - root_tm_cor)))
				* StrictMath.pow(
						(root_tm_cor / root_te_cor),
						(root_tm_cor / (root_te_cor - root_tm_cor)))
				* RootWeightFlowering;


		// The rate is cm * (te - t)/(te - tm) * (t/tm)^(tm/(te - tm)) on the shifted axis. It is
		// zero at start and end and largest at the main stage, and delta 1 leaves the outer power
		// unchanged.
		double root_dy = cm_root
				* ((root_te_cor - t_cor) / (root_te_cor - root_tm_cor)
				* StrictMath.pow(
						StrictMath.pow(
								(t_cor - root_tb_cor) / (root_tm_cor - root_tb_cor),
								(root_tm_cor - root_tb_cor)
										/ (root_te_cor - root_tm_cor)),
						(delta)));

		t_cor = DVS;

		if (t_cor < stem_tb)
			t_cor = 0;
		if (t_cor > stem_te)
			t_cor = 1;
		if ((t_cor >= stem_tb) && (t_cor <= stem_te))
			t_cor = 1 - ((t_cor - stem_te) / (stem_tb - stem_te));

		t_cor = t_cor * stem_te_cor;

		double cm_stem = ((2 * stem_te_cor - stem_tm_cor)
				/ (stem_te_cor * (stem_te_cor - stem_tm_cor)))
				* StrictMath.pow(
						(stem_tm_cor / stem_te_cor),
						(stem_tm_cor / (stem_te_cor - stem_tm_cor)))
				* StemWeightFlowering;

		double stem_dy = cm_stem
				* ((stem_te_cor - t_cor) / (stem_te_cor - stem_tm_cor)
				* StrictMath.pow(
						StrictMath.pow(
								(t_cor - stem_tb_cor) / (stem_tm_cor - stem_tb_cor),
								(stem_tm_cor - stem_tb_cor)
										/ (stem_te_cor - stem_tm_cor)),
						(delta)));

		t_cor = DVS;

		if (t_cor < leaf_tb)
			t_cor = 0;
		if (t_cor > leaf_te)
			t_cor = 1;
		if ((t_cor >= leaf_tb) && (t_cor <= leaf_te))
			t_cor = 1 - ((t_cor - leaf_te) / (leaf_tb - leaf_te));

		t_cor = t_cor * leaf_te_cor;

		double cm_leaf = ((2 * leaf_te_cor - leaf_tm_cor)
				/ (leaf_te_cor * (leaf_te_cor - leaf_tm_cor)))
				* StrictMath.pow(
						(leaf_tm_cor / leaf_te_cor),
						(leaf_tm_cor / (leaf_te_cor - leaf_tm_cor)))
				* LeafWeightFlowering;

		double leaf_dy = cm_leaf
				* ((leaf_te_cor - t_cor) / (leaf_te_cor - leaf_tm_cor)
				* StrictMath.pow(
						StrictMath.pow(
								(t_cor - leaf_tb_cor) / (leaf_tm_cor - leaf_tb_cor),
								(leaf_tm_cor - leaf_tb_cor)
										/ (leaf_te_cor - leaf_tm_cor)),
						(delta)));

		// All three end stages are 1, so these cut-offs coincide with the DVS >= 1 branch below.
		if (DVS >= root_te)
			root_dy = 0;
		if (DVS >= stem_te)
			stem_dy = 0;
		if (DVS >= leaf_te)
			leaf_dy = 0;


		// With TWPAW limited to 0.001 to 1, each sink is multiplied by 1 - (1 - TWPAW) *
		// sensitivity; TWPAW 0.5 with sensitivity 0.4 gives 0.8.
		double root_ss = root_dy
				* (1 - (1 - FSTFunctions.LIMIT(0.001, 1, TWPAW)) * cRootSensWater); // roots always sink
		double leaf_ss = leaf_dy
				* (1 - (1 - FSTFunctions.LIMIT(0.001, 1, TWPAW)) * cLeafSensWater); // leaves always sink
		double stem_ss = stem_dy
				* (1 - (1 - FSTFunctions.LIMIT(0.001, 1, TWPAW)) * cStemSensWater); // stems always sink

		double crop_ss = root_ss + stem_ss + leaf_ss;

		// The fractions are shares of the total sink and sum to one; with no sink strength all
		// three are zero.
		if (crop_ss > 0) {
			PCRDW = root_ss / crop_ss;
			PCSDW = stem_ss / crop_ss;
			PCLDW = leaf_ss / crop_ss;
		} else {
			PCRDW = 0;
			PCSDW = 0;
			PCLDW = 0;
		}

		if (DVS >= 1) {
			PCEDW = 1;
			PCRDW = 0;
			PCSDW = 0;
			PCLDW = 0;
		}

		return new PARTResult(PCRDW, PCLDW, PCSDW, PCEDW);

	}

	/**
	 * Grain sink and stem remobilisation driven by a state machine on SWITCH: 0 before the
	 * spikelet record, 1 after it, 2 after anthesis and 3 once grain number is fixed. Every
	 * returned state field must be passed back on the next step. Daily grain demand is met from
	 * current supply PRWSO and, if that falls short, from stem reserves.
	 */
	public static RSISOResult RSISO(

			double TSUM, // cumulative thermal time
			double WSHOOT, // total shoot dry weight (kg/ha)
			int DAE, // days after emergence
			double TTANTH, // maximum thermal time during vegetative stage
			double MSLPN, // lower cumulative thermal time threshold for test of
							// existence of potential spikelet-number
							// determination period
			double MSLN, // quantitative information on the thermal time
							// duration from flag leaf appearance to grain
			// setting
			double DAVTMP, // mean daily temperature
			double TMMX, // maximum temperature
			double TMMN, // minimum temperature
			double POTGGR, double WST, // weight stem (kg/ha)
			double PRWSO, // potential rate of grain filling (kg/ha)
			double GFDUR, // grain filling duration
			double DSF1, Double[] TMPTB_y, Double[] TMPTB_x,

			double GRAINN, double SDWANT, // demand of stem content
			int SWITCH, double TFAC, // temperature factor
			double CDSF1,
			Double[] PHEADW, // weight of shoot at different phenological
								// stages
			Integer[] PHEDAE,

			double TranslFactStemToGrain) {

		// The arrays are cloned so the caller's copies keep the previous step's record.
		Double[] tPHEADW = PHEADW.clone();
		Integer[] tPHEDAE = PHEDAE.clone();
		int tSWITCH = SWITCH;
		double tCDSF1 = CDSF1;
		double tTFAC = TFAC;
		double tSDWANT = SDWANT;
		double tGRAINN = GRAINN;

		// MSLPN and MSLN are truncated to int before comparing; while MSLPN is the larger, every
		// state field is reset and SWITCH returns to 0.
		if ((int) MSLPN > (int) MSLN) {
			tSWITCH = 0;
			tGRAINN = 0;
			tSDWANT = 0;
			double RSINK = 0;
			for (int I = 0; I < 3; I++) {
				tPHEADW[I] = 0.0;
				tPHEDAE[I] = 0;

			}

		}
		else if ((int) MSLPN <= (int) MSLN && tSWITCH == 0) {
			// Recording shoot weight potential 1st spikelet
			tPHEDAE[0] = DAE;
			// The first step on which MSLPN is not above MSLN records the day and shoot weight at
			// index 0 and moves to stage 1.
			tPHEADW[0] = WSHOOT;
			tSWITCH = 1;
		} else if (TSUM >= TTANTH && tSWITCH == 1) {
			// Recording shoot weight anthesis
			tPHEDAE[1] = DAE;

			// At anthesis the current stem weight becomes the reserve SDWANT, and the temperature
			// and drought accumulators restart.
			tSDWANT = WST;
			tTFAC = 0;
			tCDSF1 = 0;
			tSWITCH = 2;
		} else if (DAE <= (tPHEDAE[1] + 4))
		// During grainfilling rate temperature and available C source
		{
			// Accumulates on days up to four after the anthesis day. This branch does not test
			// SWITCH, so it also fires in stage 1 when DAE is within four days of whatever
			// PHEDAE[1] holds, and PHEDAE[1] must not be null.
			tCDSF1 = tCDSF1 + (DSF1) * 0.9;

			// Temperature equivalent for assimilate accumulation
			double HTFAC = TMMX - 0.25 * (TMMX - TMMN);
			// TFAC adds the AFGEN table value at a weighted day temperature; TMMX 25 and TMMN 13
			// give HTFAC 22.
			tTFAC = tTFAC + FSTFunctions.AFGEN(TMPTB_x, TMPTB_y, HTFAC);

		} else if (DAE == (tPHEDAE[1] + 10) && tSWITCH == 2.0)
		// Potential grain filling rate (POTGGR - external variable) pattern
		// based on temperature, source strenght is considered
		// Size of active grain growth +temperature effects
		{
			// Ten days after anthesis TFAC holds four daily values, so TFAC / 4 is their mean;
			// days five to nine after anthesis match no branch and leave the state unchanged.
			double TMPFAC = tTFAC / 4;
			tPHEDAE[2] = DAE;
			tPHEADW[1] = WSHOOT;
			// Grain number is 880 times the mean daily shoot growth from the stage-1 record to
			// now, times TMPFAC. Growth from 3000 to 8000 over 50 days with TMPFAC 0.8 gives
			// 70400.
			tSWITCH = 3;
			// Change in shoot dry matter per day
			double GRCRIT = (tPHEADW[1] - tPHEADW[0])
					/ (tPHEDAE[2] - tPHEDAE[0]);
			// Grain number
			tGRAINN = 880 * GRCRIT * TMPFAC;
		}

		// Temperature and daily temperature changes grainfilling rate
		double RGFILL;
		// Below 10 degrees the rate is linear at 0.065 per degree and meets the upper branch at
		// 0.65 at 10 degrees; above that, a wide daily range flattens the rise.
		if (DAVTMP < 10)
		// Grainfilling linearity at low temperature
		{
			RGFILL = 0.065 * DAVTMP;
		}

		else {
			RGFILL = (0.65 + (0.0787 - 0.00328 * (TMMX - TMMN))
					* StrictMath.pow((DAVTMP - 10), 0.8));
		}

		double REMOB;
		double RWSO; // SIZE GRAIN SINK
		double RSINK;
		if (tGRAINN > 0.0) {

			// X is progress through grain filling: 0 at TTANTH and 1 after GFDUR. GFFACTOR is 0 at
			// both ends and exactly 1 at X = 0.64.
			double X = FSTFunctions.LIMIT(0, 1, (TSUM - TTANTH) / GFDUR);

			// Grainfilling factor
			double GFFACTOR = (1 - X) / 0.36
					* StrictMath.pow((X / 0.64), 2.53);

			// Sink demand is grain number times the temperature rate, POTGGR and the filling
			// shape.
			RSINK = tGRAINN * RGFILL * POTGGR * GFFACTOR;

			// Remobilization factor determine by drought stress
			REMOB = (tSDWANT * TranslFactStemToGrain / GFDUR)
					* (DAVTMP + 2 * (1 - DSF1)) * (1 - DSF1);

			// The potential REMOB grows with reserve, temperature and drought, and is zero when
			// DSF1 is 1. If PRWSO covers the sink no reserves move; otherwise grain growth is
			// capped at PRWSO + REMOB, and REMOB becomes the part actually drawn. PRWSO 100, RSINK
			// 150 and REMOB 30 give RWSO 130; RSINK 120 instead gives RWSO 120 and REMOB 20.
			if (RSINK < PRWSO) {
				RWSO = RSINK;
				REMOB = 0;
			} else {
				RWSO = StrictMath.min(RSINK, PRWSO + REMOB);
				REMOB = RWSO - PRWSO;
			}
		} else {
			// Without grains RWSO passes PRWSO through unchanged and nothing is remobilised.
			REMOB = 0;
			RSINK = 0;
			RWSO = PRWSO;

		}

		return new RSISOResult(RSINK, tGRAINN, tSDWANT, RWSO,
				REMOB, tSWITCH, tCDSF1,
				tTFAC, tPHEADW, tPHEDAE);
	}

	/**
	 * Identical to RSISO except in the remobilisation term, whose last multiplier 1 - DSF1 becomes
	 * 1 - DSF1 * RemobStressFactor.
	 */
	public static RSISOResult RSISOOzoneYansen(

			double TSUM, // cumulative thermal time
			double WSHOOT, // total shoot dry weight (kg/ha)
			int DAE, // days after emergence
			double TTANTH, // maximum thermal time during vegetative stage
			double MSLPN, // lower cumulative thermal time threshold for test of
							// existence of potential spikelet-number
							// determination period
			double MSLN, // quantitative information on the thermal time
							// duration from flag leaf appearance to grain
			// setting
			double DAVTMP, // mean daily temperature
			double TMMX, // maximum temperature
			double TMMN, // minimum temperature
			double POTGGR, double WST, // weight stem (kg/ha)
			double PRWSO, // potential rate of grain filling (kg/ha)
			double GFDUR, // grain filling duration
			double DSF1, Double[] TMPTB_y, Double[] TMPTB_x,

			double GRAINN, double SDWANT, // demand of stem content
			int SWITCH, double TFAC, // temperature factor
			double CDSF1,
			Double[] PHEADW, // weight of shoot at different phenological
								// stages
			Integer[] PHEDAE,

			double TranslFactStemToGrain,double RemobStressFactor) {

		Double[] tPHEADW = PHEADW.clone();
		Integer[] tPHEDAE = PHEDAE.clone();
		int tSWITCH = SWITCH;
		double tCDSF1 = CDSF1;
		double tTFAC = TFAC;
		double tSDWANT = SDWANT;
		double tGRAINN = GRAINN;

		if ((int) MSLPN > (int) MSLN) {
			tSWITCH = 0;
			tGRAINN = 0;
			tSDWANT = 0;
			double RSINK = 0;
			for (int I = 0; I < 3; I++) {
				tPHEADW[I] = 0.0;
				tPHEDAE[I] = 0;

			}

		}
		else if ((int) MSLPN <= (int) MSLN && tSWITCH == 0) {
			// Recording shoot weight potential 1st spikelet
			tPHEDAE[0] = DAE;
			tPHEADW[0] = WSHOOT;
			tSWITCH = 1;
		} else if (TSUM >= TTANTH && tSWITCH == 1) {
			// Recording shoot weight anthesis
			tPHEDAE[1] = DAE;

			tSDWANT = WST;
			tTFAC = 0;
			tCDSF1 = 0;
			tSWITCH = 2;
		} else if (DAE <= (tPHEDAE[1] + 4))
		// During grainfilling rate temperature and available C source
		{
			tCDSF1 = tCDSF1 + (DSF1) * 0.9;

			// Temperature equivalent for assimilate accumulation
			double HTFAC = TMMX - 0.25 * (TMMX - TMMN);
			tTFAC = tTFAC + FSTFunctions.AFGEN(TMPTB_x, TMPTB_y, HTFAC);

		} else if (DAE == (tPHEDAE[1] + 10) && tSWITCH == 2.0)
		// Potential grain filling rate (POTGGR - external variable) pattern
		// based on temperature, source strenght is considered
		// Size of active grain growth +temperature effects
		{
			double TMPFAC = tTFAC / 4;
			tPHEDAE[2] = DAE;
			tPHEADW[1] = WSHOOT;
			tSWITCH = 3;
			// Change in shoot dry matter per day
			double GRCRIT = (tPHEADW[1] - tPHEADW[0])
					/ (tPHEDAE[2] - tPHEDAE[0]);
			// Grain number
			tGRAINN = 880 * GRCRIT * TMPFAC;
		}

		// Temperature and daily temperature changes grainfilling rate
		double RGFILL;
		if (DAVTMP < 10)
		// Grainfilling linearity at low temperature
		{
			RGFILL = 0.065 * DAVTMP;
		}

		else {
			RGFILL = (0.65 + (0.0787 - 0.00328 * (TMMX - TMMN))
					* StrictMath.pow((DAVTMP - 10), 0.8));
		}

		double REMOB;
		double RWSO; // SIZE GRAIN SINK
		double RSINK;
		if (tGRAINN > 0.0) {

			double X = FSTFunctions.LIMIT(0, 1, (TSUM - TTANTH) / GFDUR);

			// Grainfilling factor
			double GFFACTOR = (1 - X) / 0.36
					* StrictMath.pow((X / 0.64), 2.53);

			RSINK = tGRAINN * RGFILL * POTGGR * GFFACTOR;

			// Remobilization factor determine by drought stress
			REMOB = (tSDWANT * TranslFactStemToGrain / GFDUR)
					* (DAVTMP + 2 * (1 - DSF1)) * (1 - DSF1);
			// evaluate the declined effect of remobilization by drought stress
			REMOB = (tSDWANT * TranslFactStemToGrain / GFDUR)
					* (DAVTMP + 2 * (1 - DSF1)) * (1 - DSF1 * RemobStressFactor);

			// The REMOB used here comes from the second assignment. With DSF1 1 and
			// RemobStressFactor 0.8 the last factor is 0.2, so reserves can move without drought,
			// while the DAVTMP + 2(1 - DSF1) factor is unchanged.
			if (RSINK < PRWSO) {
				RWSO = RSINK;
				REMOB = 0;

			} else {
				RWSO = StrictMath.min(RSINK, PRWSO + REMOB);
				REMOB = RWSO - PRWSO;
			}
		} else {
			REMOB = 0;
			RSINK = 0;
			RWSO = PRWSO;

		}

		return new RSISOResult(RSINK, tGRAINN, tSDWANT, RWSO,
				REMOB, tSWITCH, tCDSF1,
				tTFAC, tPHEADW, tPHEDAE);
	}

	/**
	 * Daily leaf area growth in three phases. Growth is exponential while juvenile (before TTSSE +
	 * PHY with LAI below 1), then linear in DTEFF and ramping down to zero at TTANTH, then none.
	 * The new SLA, GLAI / GLV, is kept between minSLA and maxSLA. TSUMend is updated during the
	 * juvenile phase and must be passed back so the ramp starts where that phase ended.
	 */
	public static GLAResult GLA(
			double WLVG, double DTEFF, double TSUM, double RGRL, double DELT,
			double LAI, double GLV, double TTSSE, double PHY, double DSF1,
			double TTANTH, double TSUMend, double minSLA,
			double maxSLA) {

		double tTSUMend = TSUMend;

		double SLA;
		double GLAI;
		double TRANSLOC;

		if (WLVG > 0 || LAI > 0) {

			// SLA is current leaf area over green leaf weight; with LAI above zero and WLVG zero
			// it is infinite.
			SLA = LAI / WLVG; // Specific leaf area
			double NSLA;

			if (TSUM < TTSSE + PHY && LAI < 1)
			// growing
			{
				// Exponential growth over the step, reduced by DSF1; LAI 0.2, RGRL 0.009, DTEFF 10
				// and DELT 1 give 0.2 * 0.0942 = 0.0188.
				GLAI = LAI * (StrictMath.exp(RGRL * DTEFF * DELT) - 1) / DELT
						* DSF1;
				// SLA changes during the development of the leaf,
				// the SLA is high for the young leaves, then decreases.
				NSLA = GLAI / GLV;

				tTSUMend = TSUM;
				// Clamping sets GLAI to the bound times GLV, so the new area always matches leaf
				// weight growth GLV at an allowed SLA.
				if (NSLA < minSLA) {
					GLAI = minSLA * GLV;
					NSLA = minSLA;
				} else if (NSLA > maxSLA) {
					GLAI = maxSLA * GLV;
					NSLA = maxSLA;
				}

			} else if (TSUM < TTANTH && LAI < 8)
			// mature
			{
				// RGRfac is 1 at TSUMend and falls linearly to 0 at TTANTH, so halfway between
				// them it is 0.5.
				double RGRfac = FSTFunctions.LIMIT(0, 1, 1 - (TSUM - tTSUMend)
						/ (TTANTH - tTSUMend));
				GLAI = DTEFF * RGRL * RGRfac * DSF1;

				if (GLV > 0) {
					NSLA = GLAI / GLV;
				} else {
					NSLA = SLA;
				}

				if (NSLA < minSLA) {
					GLAI = minSLA * GLV;
					NSLA = minSLA;
				} else if (NSLA > maxSLA) {
					GLAI = maxSLA * GLV;
					NSLA = maxSLA;
				}

			} else
			// senescent
			{
				GLAI = 0;
				NSLA = SLA;
			}

			// With GLV > 0 in the growing and mature branches, VL works out to GLV, so TRANSLOC is
			// zero there. In the senescent branch GLAI is 0, so a positive GLV passes entirely to
			// TRANSLOC.
			double VL = GLAI / NSLA;

			if (VL < GLV) {
				TRANSLOC = GLV - VL;

			} else {
				TRANSLOC = 0;
			}
		} else {
			GLAI = 0;
			SLA = 0;
			TRANSLOC = 0;

		}

		return new GLAResult(GLAI, SLA, TRANSLOC, tTSUMend);
	}

	/**
	 * Same as GLA, with both growth formulas multiplied by exp(GLANS); a GLANS of -0.2 scales
	 * growth by 0.819 before the SLA clamp.
	 */
	public static GLAResultNitrogen GLA_Nitrogen(
			double WLVG, double DTEFF, double TSUM, double RGRL, double DELT,
			double LAI, double GLV, double TTSSE, double PHY, double DSF1,
			double TTANTH, double TSUMend, double minSLA,
			double maxSLA, double GLANS /* leaf area Index-N */) {

		double tTSUMend = TSUMend;

		double SLA;
		double GLAI;
		double TRANSLOC;

		if (WLVG > 0 || LAI > 0) {

			SLA = LAI / WLVG; // Specific leaf area
			double NSLA;

			if (TSUM < TTSSE + PHY && LAI < 1)
			// growing
			{
				GLAI = LAI * (StrictMath.exp(RGRL * DTEFF * DELT) - 1) / DELT
						* DSF1 * StrictMath.exp(GLANS);
				// SLA changes during the development of the leaf,
				// the SLA is high for the young leaves, then decreases.
				NSLA = GLAI / GLV;

				tTSUMend = TSUM;
				if (NSLA < minSLA) {
					GLAI = minSLA * GLV;
					NSLA = minSLA;
				} else if (NSLA > maxSLA) {
					GLAI = maxSLA * GLV;
					NSLA = maxSLA;
				}

			} else if (TSUM < TTANTH && LAI < 8)
			// mature
			{
				double RGRfac = FSTFunctions.LIMIT(0, 1, 1 - (TSUM - tTSUMend)
						/ (TTANTH - tTSUMend));
				GLAI = DTEFF * RGRL * RGRfac * DSF1 * StrictMath.exp(GLANS);

				if (GLV > 0) {
					NSLA = GLAI / GLV;
				} else {
					NSLA = SLA;
				}

				if (NSLA < minSLA) {
					GLAI = minSLA * GLV;
					NSLA = minSLA;
				} else if (NSLA > maxSLA) {
					GLAI = maxSLA * GLV;
					NSLA = maxSLA;
				}

			} else
			// senescent
			{
				GLAI = 0;
				NSLA = SLA;
			}

			double VL = GLAI / NSLA;

			if (VL < GLV) {
				TRANSLOC = GLV - VL;

			} else {
				TRANSLOC = 0;
			}
		} else {
			GLAI = 0;
			SLA = 0;
			TRANSLOC = 0;

		}

		return new GLAResultNitrogen(GLAI, SLA, TRANSLOC, tTSUMend);
	}
	
	
	/**
	 * Diurnal version of TOTASS. Instead of five Gaussian hours it walks the given per-step
	 * arrays, calls ASSIM for steps inside the daylight window, integrates rates over step length
	 * and records per-step values. The scalar leaf outputs are those of the final step, which are
	 * zeros when that step lies outside the window.
	 */
	public static TOTASSDiurnalResult TOTASSDiurnal(Double[] TM, double DAYLEN, int DAE,
			int DOY, double LAT, double[] DTR, double SCP, double KDF, double LAI,
			double KC25, double EAVCMX, double KMC25, double EAKMC,
			double EAKMO, double KMO25, double CO2A, double JMUMOL,
			double TWPAW, double O2, double STRESS, double PsiC,
			double RoCp, double Rbound, double ORLOSS, double[] vAPDiurnal, double CiCaRatio, double g0, double a1, double d0,
			double VCmaxUpperLimit, double GAMmaxLowerLimit
			)
			{

		double pi = 3.141592654;

		ASTROResult astro = ASTRO(DOY, LAT);
		double SC = astro.SC();
		double DS0 = astro.DS0();
		double SINLD = astro.SINLD();
		double COSLD = astro.COSLD();

		double DTGAS = 0;
		double DGScropH2O = 0;
		double DFGROSsun = 0;
		double DFGROSshade = 0;

		double RoCpJ = RoCp * 1.e6;

		double AMAXsun = 0;
		double AMAXshade = 0;

		double CO2Isun = 0;
		double CO2Ishade = 0;
		double EFFsun = 0;
		double EFFshade = 0;
		double FSLLA = 0;

		double GSsunH2O = 0;
		double GSshadeH2O = 0;

		double GScropH2O = 0;
		
		// The n steps span 24 hours, so delta is the step length in seconds, 3600 for 24 values;
		// TM and vAPDiurnal must be at least n long.
		int n = DTR.length;
		double delta = (n>0) ? (24.0*3600.0)/n  : 0;
		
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
		
		double FGROS = 0;
		double FGROSsun = 0;
		double FGROSshade = 0;
	
		for (int time = 0; time < n; time++) {

		// The step index is compared with hours 12 - DAYLEN/2 to 12 + DAYLEN/2 and used as the
		// hour in the sun-angle cosine, so it is read as a clock hour; with DAYLEN 14, steps 5 to
		// 19 count as daylight.
		if ((time >= (12 - DAYLEN / 2)) && (time <= (12 + DAYLEN / 2)))
		{
			double SINB = StrictMath.max(0,
					SINLD + COSLD * StrictMath.cos(2 * pi * (time + 12) / 24));
			// DTR[time] is divided by 3600 to get a per-second value, and half of that is PAR;
			// unlike TOTASS, no sun-height weighting is applied.
			double PAR = 0.5 * DTR[time] / 3600;
			double ATMTR = PAR / (0.5 * SC * SINB);
	
			double FRDF;
			if (ATMTR
					<= 0.22) {
				FRDF = 1;
			} else if (ATMTR
					> 0.22 && ATMTR <= 0.35) {
				FRDF = 1 - 6.4 * StrictMath.pow((ATMTR - 0.22), 2);
			} else {
				FRDF = 1.47 - 1.66 * ATMTR;
			}
	
			FRDF = StrictMath.max(FRDF, 0.15 + 0.85
					* (1 - StrictMath.exp(-0.1 / SINB)));
	
			double PARDF = PAR * FRDF;
			double PARDR = PAR - PARDF;
	
			double TEMPd = TM[time];
			double SVAPd = 0.611 * StrictMath
					.exp(17.27 * TEMPd / (TEMPd + 237.3));
	
			double VPDd = SVAPd - vAPDiurnal[time];
			double SLOPEd = 4098 * SVAPd
					/ (StrictMath.pow((
							TEMPd + 237.3), 2));
				
			ASSIMResult assim = ASSIM(DAE, SCP, KDF, LAI,
					SINB, PARDR, PARDF,KC25, TEMPd, EAVCMX, KMC25,
					EAKMC, EAKMO, KMO25, CO2A,JMUMOL, TWPAW,O2,
					PsiC, RoCpJ, VPDd, Rbound, SLOPEd,
					ORLOSS, CiCaRatio, g0, a1, d0,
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

			// Rates are integrated by step length, so no DAYL * 3600 factor is needed afterwards.
			// Conductance is summed over n with night steps adding nothing, which gives a 24-hour
			// mean.
			DTGAS = DTGAS + FGROS * delta;
			DGScropH2O = DGScropH2O + GScropH2O / n;
			DFGROSsun = DFGROSsun + FGROSsun * delta;
			DFGROSshade = DFGROSshade + FGROSshade * delta;
		}
		else	
		{	
			// before sunrise and after sunset, others variables set to zero
			 FGROS = 0;
			 FSLLA = 0;
			 AMAXsun = 0;
			 AMAXshade = 0;		
			 EFFsun = 0;
			 EFFshade = 0;
			 FGROSsun = 0;
			 FGROSshade = 0;
			 CO2Isun = 0;
			 CO2Ishade = 0;
			 GSsunH2O = 0;
			 GSshadeH2O = 0;
			 GScropH2O = 0;
			
		}
			// DTGADiurnal stores the running total up to this step; the other arrays store this
			// step's values.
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
			// A zero conductance, as at night, gives Double.MAX_VALUE as the resistance instead of
			// a division.
			RScropH2ODiurnal[time] = (GScropH2O>0) ? 1/GScropH2O : Double.MAX_VALUE;

		}		
		double DFGROsun = DFGROSsun;
		double DFGROshade = DFGROSshade;

		// Only DTGA takes STRESS; DRScropH2O is Infinity if no step had any conductance.
		double DTGA = DTGAS * STRESS;
		double DRScropH2O = 1 / DGScropH2O;
		double DgsCO2 = DGScropH2O * 41 * (18 / 44D);


		return new TOTASSDiurnalResult(DTGA, DS0, DRScropH2O, FSLLA, AMAXsun,
				AMAXshade, EFFsun, EFFshade, DFGROsun, DFGROshade, DgsCO2,
				CO2Isun, CO2Ishade, GSsunH2O, GSshadeH2O,
				DTGADiurnal,FGROSDiurnal, FSLLADiurnal,
				AMAXsunDiurnal, AMAXshadeDiurnal,
				EFFsunDiurnal, EFFshadeDiurnal,
				FGROSsunDiurnal, FGROSshadeDiurnal,
				DFGROSsunDiurnal, DFGROSshadeDiurnal,
				CO2IsunDiurnal, CO2IshadeDiurnal,
				GSsunH2ODiurnal, GSshadeH2ODiurnal,
				GScropH2ODiurnal,RScropH2ODiurnal);

 			}
	
	/**
	 * TOTASSDiurnal with per-step ambient CO2 and ozone. It calls ASSIMOzone with
	 * CO2ADiurnal[time] and OZIH[time] and integrates ozone flux into OZIF like assimilation.
	 * Outside daylight it stores zero flux, undamaged factors of 1 and zero iterations.
	 */
	public static TOTASSDiurnalOzoneResult TOTASSDiurnalOzone(Double[] TM, double DAYLEN, int DAE,
			int DOY, double LAT, double[] DTR, double SCP, double KDF, double LAI,
			double KC25, double EAVCMX, double KMC25, double EAKMC,
			double EAKMO, double KMO25, Double[] CO2ADiurnal, double JMUMOL,
			double TWPAW, double O2, double STRESS, double PsiC,
			double RoCp, double Rbound, double ORLOSS, double[] vAPDiurnal, double CiCaRatio, double g0, double a1, double d0,
			double VCmaxUpperLimit, double GAMmaxLowerLimit,
			Double[] OZIH, double DOZA, double DOZB, double longtermozonefactor
			)
			{

		double pi = 3.141592654;

		ASTROResult astro = ASTRO(DOY, LAT);
		double SC = astro.SC();
		double DS0 = astro.DS0();
		double SINLD = astro.SINLD();
		double COSLD = astro.COSLD();

		double DTGAS = 0;
		double DGScropH2O = 0;
		double DFGROSsun = 0;
		double DFGROSshade = 0;

		double RoCpJ = RoCp * 1.e6;

		double AMAXsun = 0;
		double AMAXshade = 0;

		double CO2Isun = 0;
		double CO2Ishade = 0;
		double EFFsun = 0;
		double EFFshade = 0;
		double FSLLA = 0;

		double GSsunH2O = 0;
		double GSshadeH2O = 0;

		double GScropH2O = 0;
		
		double OZIFsun = 0;
		double OZIFshade = 0;
		double DAMAXsun = 1;
		double DAMAXshade = 1;
		double iterationCount = 0;
		
		int n = DTR.length;
		double delta = (n>0) ? (24.0*3600.0)/n  : 0;
		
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
		
		double FGROS = 0;
		double FGROSsun = 0;
		double FGROSshade = 0;
		double OZIF = 0;
	
		for (int time = 0; time < n; time++) {

		if ((time >= (12 - DAYLEN / 2)) && (time <= (12 + DAYLEN / 2)))
		{
			double SINB = StrictMath.max(0,
					SINLD + COSLD * StrictMath.cos(2 * pi * (time + 12) / 24));
			double PAR = 0.5 * DTR[time] / 3600;
			double ATMTR = PAR / (0.5 * SC * SINB);
	
			double FRDF;
			if (ATMTR
					<= 0.22) {
				FRDF = 1;
			} else if (ATMTR
					> 0.22 && ATMTR <= 0.35) {
				FRDF = 1 - 6.4 * StrictMath.pow((ATMTR - 0.22), 2);
			} else {
				FRDF = 1.47 - 1.66 * ATMTR;
			}
	
			FRDF = StrictMath.max(FRDF, 0.15 + 0.85
					* (1 - StrictMath.exp(-0.1 / SINB)));
	
			double PARDF = PAR * FRDF;
			double PARDR = PAR - PARDF;
	
			double TEMPd = TM[time];
			double CO2A = CO2ADiurnal[time];
			
			double SVAPd = 0.611 * StrictMath
					.exp(17.27 * TEMPd / (TEMPd + 237.3));
	
			double VPDd = SVAPd - vAPDiurnal[time];
			double SLOPEd = 4098 * SVAPd
					/ (StrictMath.pow((
							TEMPd + 237.3), 2));
				
			ASSIMROzoneResult assim = ASSIMOzone(DAE, SCP, KDF, LAI,
					SINB, PARDR, PARDF,KC25, TEMPd, EAVCMX, KMC25,
					EAKMC, EAKMO, KMO25, CO2A,JMUMOL, TWPAW,O2,
					PsiC, RoCpJ, VPDd, Rbound, SLOPEd,
					ORLOSS, CiCaRatio, g0, a1, d0,
					VCmaxUpperLimit, GAMmaxLowerLimit,
					OZIH[time], DOZA, DOZB, longtermozonefactor);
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
			DGScropH2O = DGScropH2O + GScropH2O / n;
			DFGROSsun = DFGROSsun + FGROSsun * delta;
			DFGROSshade = DFGROSshade + FGROSshade * delta;
			
			// OZIF integrates the combined sunlit and shaded canopy flux over step length; the
			// shaded part from ASSIMOzone is zero.
			OZIF = OZIF + (OZIFsun + OZIFshade) * delta;
		}
		else	
		{	
			// before sunrise and after sunset, others variables set to zero
			 FGROS = 0;
			 FSLLA = 0;
			 AMAXsun = 0;
			 AMAXshade = 0;		
			 EFFsun = 0;
			 EFFshade = 0;
			 FGROSsun = 0;
			 FGROSshade = 0;
			 CO2Isun = 0;
			 CO2Ishade = 0;
			 GSsunH2O = 0;
			 GSshadeH2O = 0;
			 GScropH2O = 0;
			 OZIFsun = 0;
			 OZIFshade = 0;
			 DAMAXsun = 1;
			 DAMAXshade = 1;
			 iterationCount = 0;
			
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
			RScropH2ODiurnal[time] = (GScropH2O>0) ? 1/GScropH2O : Double.MAX_VALUE;
			
			OZIFsunDiurnal[time] = OZIFsun;
			OZIFshadeDiurnal[time] = OZIFshade;
			OZIFDiurnal[time] = OZIFsun + OZIFshade;
			
			DAMAXsunDiurnal[time] = DAMAXsun;
			DAMAXshadeDiurnal[time] = DAMAXshade;
			IterationCountDiurnal[time] = iterationCount;

		}		
		double DFGROsun = DFGROSsun;
		double DFGROshade = DFGROSshade;

		double DTGA = DTGAS * STRESS;
		double DRScropH2O = 1 / DGScropH2O;
		double DgsCO2 = DGScropH2O * 41 * (18 / 44D);


		return new TOTASSDiurnalOzoneResult(DTGA, DS0, DRScropH2O, FSLLA, AMAXsun,
				AMAXshade, EFFsun, EFFshade, DFGROsun, DFGROshade, DgsCO2,
				CO2Isun, CO2Ishade, GSsunH2O, GSshadeH2O,
				DTGADiurnal,FGROSDiurnal, FSLLADiurnal,
				AMAXsunDiurnal, AMAXshadeDiurnal,
				EFFsunDiurnal, EFFshadeDiurnal,
				FGROSsunDiurnal, FGROSshadeDiurnal,
				DFGROSsunDiurnal, DFGROSshadeDiurnal,
				CO2IsunDiurnal, CO2IshadeDiurnal,
				GSsunH2ODiurnal, GSshadeH2ODiurnal,
				GScropH2ODiurnal,RScropH2ODiurnal,
				OZIFsunDiurnal, OZIFshadeDiurnal,
				OZIFDiurnal, OZIF, DAMAXsunDiurnal,
				DAMAXshadeDiurnal,IterationCountDiurnal);

 			}
	
	// Calculate radiation and vapor pressure
	public static radiation_and_vap calculate_radiation_and_vap(
			int J,
			double hour,
			double latitude,
			double z,
			double L_z,
			double L_m,
			double DAYLEN,
			double Temperature,
			double R_s,
			double WIND,
			double tCROPHT,
			double e_a,
			double PsiC,
			double albedo) {

		// Per-hour radiation and vapour terms from EquationsFAO56 helpers. Sun geometry for the
		// hour gives extraterrestrial and clear-sky radiation, which with measured R_s, albedo and
		// vapour pressure give net shortwave, net longwave and net radiation, then soil heat flux
		// and air density. Its outputs match the ONRAD, G, SLOPE, SVAP, VAP and rho_a arguments of
		// PEN_MONTH_Diurnal.
		double phi = EquationsFAO56.DecimalDegreesToRadians(latitude);

		// The hour is shifted to its midpoint, and negative values are wrapped by adding 24, so
		// hour -1 becomes 23.5.
		double t = hour + 0.5;
		double tt = t < 0 ? t + 24 : t;

		double t_l = 1.0; // time interval at the beginning and at the end of the period [t-t1 ; t+t1]

		double d_r = EquationsFAO56.InverseRelativeDistanceEarthSun(J);
		double delta = EquationsFAO56.SolarDeclination(J);
		double S_c = EquationsFAO56.SeasonalCorrectionSolarTime(J);
		double omega = EquationsFAO56.SolarTimeAngleMidpoint(tt, L_z, L_m, S_c);
		double omega_1 = EquationsFAO56.SolarTimeAngleBeginning(t_l, omega);
		double omega_2 = EquationsFAO56.SolarTimeAngleEnd(t_l, omega);

		// calculate extraterrestrial radiation: Eq. 28 FAO
		double R_a = EquationsFAO56.ExtraterrestrialRadiationDiurnal(d_r, delta, phi, omega_1, omega_2);

		double tSVAP = EquationsFAO56.SaturationVapourPressureAtTemperature(Temperature);
		// Actual vapour pressure is capped at saturation, so the deficit computed from these
		// outputs stays non-negative.
		double tVAP = StrictMath.min(e_a, tSVAP);

		double R_ns = EquationsFAO56.NetShortwaveRadiation(R_s, albedo);
		double R_so = EquationsFAO56.ClearSkyRadiation(R_a, z);
		double R_nl = EquationsFAO56.NetLongwaveRadiationHourly(R_s, R_so, tVAP, Temperature);

		double R_n = EquationsFAO56.NetRadiation(R_ns, R_nl);
		double G = EquationsFAO56.SoilHeatFluxHourly(tt, DAYLEN, R_n);

		double P = EquationsFAO56.AtmosphericPressure(z);
		double T_k = Temperature + 273.16;
		double T_Kv = EquationsFAO56.VirtualTemperature(T_k, tVAP, P);
		double rho_a = EquationsFAO56.AtmosphericDensity(T_Kv, P);

		double SLOPE = EquationsFAO56.SlopeOfSaturationVapPressureCurve(Temperature);

		return new radiation_and_vap(SLOPE, R_nl, R_n, G, rho_a, tSVAP, tVAP);
	}

	/**
	 * Soil albedo falls from 0.25 when dry to 0.125 at saturation and is blended with a fixed
	 * canopy albedo of 0.25 by exp(-0.5 LAI). Saturated soil with LAI 2 gives 0.125 * 0.368 + 0.25
	 * * 0.632 = 0.204.
	 */
	public static double calculate_albedo(double WCL, double WCST, double LAI) {
		double alb = 0.25 * (1.0 - 0.5 * (WCL / WCST));
		alb = alb * StrictMath.exp(-0.5 * LAI) + 0.25 * (1.0 - StrictMath.exp(-0.5 * LAI));
		return alb;
	}


	/**
	 * Root and stem death rates are zero until DVS reaches DVSDR, then fixed fractions of current
	 * weight; WRT 1000 with RDRRT 0.02 gives 20 per step.
	 */
	public static DeadRootsStemsRateResult DeadRootsStemsRate(double DVS, double WRT, double WST, double RDRRT, double RDRST, double DVSDR){

		double DRRT = 0;
		double DRST = 0;

		if (DVS >= DVSDR) { // Then roots and stems start wilt.
			DRRT = WRT * RDRRT;
			DRST = WST * RDRST;
				}

		return new DeadRootsStemsRateResult(DRRT, DRST);
	}


}
