/*
 * Crop growth process routines written as static functions that return immutable result records.
 * Methods that alter an input array work on a clone, so callers carry state forward by passing
 * returned values (NNR, ZRT, LAYERRT, SWITCH, TSUMend and the like) into the next step. TOTASS and
 * its hourly variants get solar geometry from ASTRO and call ASSIM or ASSIMOzone, which integrate
 * sunlit and shaded leaf assimilation and conductance over canopy depth with the shared Gaussian
 * tables. WATERB chains WFLOW, PEN_MONTH and WATUP into a daily soil water balance that ends in
 * the stress factor DSF1. PhenologyVariables, PART, RSISO and GLA turn thermal time into
 * development, partitioning, grain sink and leaf growth.
 */
package net.briberix.usermodules.yansen;

import java.time.LocalDateTime;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.components.util.helper.EquationsFAO56;

public class LintulCCFunctions {

	/**
	 * Number of Gaussian points used by the integration loops in TOTASS, ASSIM and ASSIMOzone; it
	 * must match the lengths of XGAUSS and WGAUSS.
	 */
	static final int IGAUSS = 5;
			
	/**
	 * Hourly inputs from calculate_radiation_and_vap. ORLOSS receives the net long-wave radiation,
	 * ONRAD the net radiation, SVAP the saturation vapour pressure and VAP the actual vapour
	 * pressure, which is capped at SVAP.
	 */
	public static record radiation_and_vap(double SLOPE,
			double ORLOSS,
			double ONRAD,
			double G,
			double rho,
			double SVAP,
			double VAP) {};
	
	/**
	 * Result of WFLOW: per-layer content WCL, per-layer water amount WL (content times thickness)
	 * and DRAIN, the flow leaving the bottom layer.
	 */
	public static record WFLOWResult(Double[] WCL, Double[] WL, double DRAIN) {};
	
	/**
	 * Result of WATUP. CROPlimit, SOILlimit and ROOTlimit hold the values of the last rooted layer
	 * processed, not totals, and STRESS is ATRANS/PTRANS capped at 1.
	 */
	public static record WATUPResult(double ZRT, double ATRANS, Double[] RLV, Double[] PAW, Double[] WUpperLayer, 
			double STRESS, double AWPAW, double CROPlimit, double SOILlimit, double ROOTlimit, int RLAYER, Double[] LAYERRT) {};

	public static record WATERBSimpleResult(double DSF1, double TWPAW) {};
	
	/**
	 * Everything WATERB hands back. TPVAP and TAEVAP are running totals and NNR is the dry-day
	 * counter, all three to be passed back on the next call; DryFactor is per-layer wetness
	 * between wilting point and field capacity.
	 */
	public static record WATERBResult(Double[] WL, double DRAIN, double ET0, double ETD, double ETR, double DSF1, double ATRANS,
			Double[] WCL, double AEVAP, double ZRT, Double[] RLV, double RNOFF, double AINTC, double STRESS, Double[] PAW, double TPAW,
			double AWPAW, double TWPAW, double PTRANS, double TAEVAP, double CROPlimit, double SOILlimit, double ROOTlimit, double NNR,
			double TPVAP, int RLAYER, Double[] LAYERRT, Double[] WUpperLayer, Double[] DryFactor) {} ;	
	
	/**
	 * Daily result of TOTASS. DTGA, DFGROsun and DFGROshade are daytime totals; the leaf-level
	 * fields are the values at the last Gaussian hour.
	 */
	public static record TOTASSResult(double DTGA, 
			double DS0, 
			double DRScropH2O, 
			double FSLLA, 
			double AMAXsun, 
			double AMAXshade, 
			double EFFsun, 
			double EFFshade,
			double DFGROsun, 
			double DFGROshade, 
			double DgsCO2, 
			double CO2Isun, 
			double CO2Ishade,
			double GSsunH2O, 
			double GSshadeH2O) {};
	
	/**
	 * Result of TOTASSDiurnal: daily totals plus one array entry per input step. Night steps hold
	 * zeros and a Double.MAX_VALUE resistance. DTGADiurnal and the DFGROS arrays are running sums.
	 */
	public static record TOTASSDiurnalResult(double DTGA, 
			double DS0, 
			double DRScropH2O, 
			double FSLLA, 
			double AMAXsun, 
			double AMAXshade, 
			double EFFsun, 
			double EFFshade,
			double DFGROsun, 
			double DFGROshade, 
			double DgsCO2, 
			double CO2Isun, 
			double CO2Ishade,
			double GSsunH2O, 
			double GSshadeH2O,
			Double[] DTGADiurnal, 
			Double[] FGROSDiurnal, 
			Double[] FSLLADiurnal, 
			Double[] AMAXsunDiurnal, 
			Double[] AMAXshadeDiurnal, 
			Double[] EFFsunDiurnal, 
			Double[] EFFshadeDiurnal, 
			Double[] FGROSsunDiurnal, 
			Double[] FGROSshadeDiurnal, 
			Double[] DFGROSsunDiurnal, 
			Double[] DFGROSshadeDiurnal, 
			Double[] CO2IsunDiurnal, 
			Double[] CO2IshadeDiurnal,
			Double[] GSsunH2ODiurnal, 
			Double[] GSshadeH2ODiurnal,
			Double[] GScropH2ODiurnal,
			Double[] RScropH2ODiurnal) {};
			
	/**
	 * Adds to the diurnal fields the per-step ozone flux, damage factors and ASSIMOzone pass
	 * counts, and OZIF, the ozone flux summed over the day.
	 */
	public static record TOTASSDiurnalOzoneResult(double DTGA, 
					double DS0, 
					double DRScropH2O, 
					double FSLLA, 
					double AMAXsun, 
					double AMAXshade, 
					double EFFsun, 
					double EFFshade,
					double DFGROsun, 
					double DFGROshade, 
					double DgsCO2, 
					double CO2Isun, 
					double CO2Ishade,
					double GSsunH2O, 
					double GSshadeH2O,
					Double[] DTGADiurnal, 
					Double[] FGROSDiurnal, 
					Double[] FSLLADiurnal, 
					Double[] AMAXsunDiurnal, 
					Double[] AMAXshadeDiurnal, 
					Double[] EFFsunDiurnal, 
					Double[] EFFshadeDiurnal, 
					Double[] FGROSsunDiurnal, 
					Double[] FGROSshadeDiurnal, 
					Double[] DFGROSsunDiurnal, 
					Double[] DFGROSshadeDiurnal, 
					Double[] CO2IsunDiurnal, 
					Double[] CO2IshadeDiurnal,
					Double[] GSsunH2ODiurnal, 
					Double[] GSshadeH2ODiurnal,
					Double[] GScropH2ODiurnal,
					Double[] RScropH2ODiurnal,
					Double[] OZIFsunDiurnal, 
					Double[] OZIFshadeDiurnal, 
					Double[] OZIFDiurnal, 
					double OZIF,
					Double[] DAMAXsunDiurnal, 
					Double[] DAMAXshadeDiurnal,
					Double[] IterationCountDiurnal
					) {};
	
	/**
	 * RSISO rates plus the state (SWITCH, CDSF1, TFAC, SDWANT, GRAINN, PHEADW, PHEDAE) that the
	 * caller passes back on the next day.
	 */
	public static record RSISOResult(double RSINK, 
			double GRAINN,
			double SDWANT, 
			double RWSO, 
			double REMOB, 
			int SWITCH, 
			double CDSF1, 
			double TFAC,
			Double[] PHEADW,
			Integer[] PHEDAE) {};
	
	/**
	 * The Is* flags are true only on the step where an event is first detected; the Has* flags and
	 * the DOY and date fields keep their values once set, as long as the caller passes them back.
	 */
	public static record PhenologyVariables(
			boolean IsEmergence, 
			boolean IsAnthesis, 
			boolean IsMaturity, 
			boolean HasEmerged,
			boolean HasFlowered,
			boolean HasMatured,
			Integer EmergenceDOY,
			Integer AnthesisDOY,
			Integer MaturityDOY,
			LocalDateTime EmergenceDate,
			LocalDateTime AnthesisDate,
			LocalDateTime MaturityDate,
			boolean WithCrop,
			double rDVR) {};
	
	public static record PEN_MONTHResult(double ET0, double ETR, double ETD) {};
	
	/**
	 * The four fractions add up to 1 in every branch of PART.
	 */
	public static record PARTResult(double PCRDW, double PCLDW, double PCSDW, double PCEDW) {};
	
	/**
	 * GLAI is the leaf area growth rate, SLA the current specific leaf area, TRANSLOC the leaf
	 * weight growth not needed for new area, and TSUMend the thermal time at the end of juvenile
	 * growth.
	 */
	public static record GLAResult(double GLAI, double SLA, double TRANSLOC, double TSUMend) {};
	
	/**
	 * DSINB and DSINBE are daily integrals, in seconds, of the sine of solar height and of its
	 * effective form. DS0 is SC times DSINB.
	 */
	public static record ASTROResult(double SC, double DS0, double SINLD, double COSLD, double DAYL, double DSINB, double DSINBE) {};
	
	/**
	 * FGROS, FGROSsun, FGROSshade and GScropH2O are integrated over canopy depth and scaled by
	 * LAI. The other fields are the values at the deepest Gaussian layer.
	 */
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
			double GSshadeH2O) {};
	
	/**
	 * As ASSIMResult, plus the LAI-scaled ozone flux weighted by sunlit or shaded fraction,
	 * depth-averaged damage factors, and the largest pass count of any layer.
	 */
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
				double IterationCount) {};
	
	/**
	 * Abscissas of five-point Gauss–Legendre quadrature on [0,1]. They serve as relative times
	 * across the daylight period and as relative depths into the canopy.
	 */
	static final double[] XGAUSS = new double[] {.0469101, .2307534, .5, .7692465, .9530899};
	/**
	 * Matching weights, which add up to 1. A weighted sum is therefore a mean over the interval
	 * and must be multiplied by the interval length (daylight seconds or LAI) to give a total.
	 */
	static final double[] WGAUSS = new double[] {.1184635, .2393144, .2844444, .2393144, .1184635};
	/**
	 * Cap on fixed-point passes per canopy layer in ASSIMOzone.
	 */
	static final int maxIterationCount = 50;

	/**
	 * Returns RCPHOE unchanged except when DAE is 1. In that case it returns half the difference
	 * between the day lengths computed at three shifted days near DOY: (DAYL[2]-DAYL[0])/2.
	 */
	public static double PHOTOP (int DOY, double LAT, int DAE, double RCPHOE) {
		
		double tRCPHOE = RCPHOE;
		double tPI	 = 3.1416;
		double RAD	 = (tPI/180);
		int TEN = 10;
		double DEC[] = new double[3];
		double SINLD[] = new double[3];
		double COSLD[] = new double[3];
		double AOB[] = new double[3];
		double DAYL[] = new double[3];
		if (DAE == 1) {
			for (int i = 0; i < 3; i ++) {
				DEC[i] = -StrictMath.asin(StrictMath.sin(.4092806666666667)*StrictMath.cos(2.*tPI*(DOY+TEN)/365.));
				SINLD[i] = StrictMath.sin(RAD*LAT)*StrictMath.sin(DEC[i]);
				COSLD[i] = StrictMath.cos(RAD*LAT)*StrictMath.cos(DEC[i]);
				AOB[i] = SINLD[i]/COSLD[i];
				DAYL[i] = 12.*(1.+2.*StrictMath.asin(AOB[i])/tPI);
				// The offset is decreased after use, so entries 0, 1 and 2 see DOY+10, DOY+9 and
				// DOY+7.
				TEN = TEN-i-1;
			}
			// Positive when day length is falling around DOY, because entry 2 lies earlier in the
			// year than entry 0.
			tRCPHOE = (DAYL[2]-DAYL[0])/2.0;
		} else {
			for (int i = 0; i < 2; i ++) {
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
	 * Daily gross canopy assimilation by Gaussian integration over the daylight period. ASTRO
	 * supplies day length and sun geometry. At each of five Gaussian hours, daily radiation DTR
	 * becomes an instantaneous direct and diffuse PAR, temperature comes from a sine between TMMN
	 * and TMMX, and the vapour deficit comes from VAP. ASSIM then returns the canopy rates. The
	 * weighted mean rates are multiplied by the daylight seconds to give daily totals.
	 */
	public static TOTASSResult TOTASS (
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
			double GAMmaxLowerLimit
			) {
		
		double pi		= 3.141592654;
		// ASTRO clamps latitude to ±67 degrees, so sites beyond that use the geometry at 67
		// degrees.
		ASTROResult astro = ASTRO(DOY, LAT);
		double SC		= astro.SC;
		double DS0		= astro.DS0;
		double SINLD	= astro.SINLD;
		double COSLD	= astro.COSLD;
		double DAYL		= astro.DAYL;
		double DSINBE   = astro.DSINBE(); //daily total of effective solar height

		double DTGAS	= 0.000000;
		double DGScropH2O = 0.000000;
		double DFGROSsun = 0.000000;
		double DFGROSshade = 0.000000;
		// Scaled by 1e6 before being passed to ASSIM as RoCpJ.
		double RoCpJ = RoCp * 1e6;
		double AMAXsun = 0.000000;
		double AMAXshade = 0.000000;
		double CO2Isun = 0.000000;
		double CO2Ishade = 0.000000;
		double EFFsun = 0.000000;
		double EFFshade = 0.000000;
		double FSLLA = 0.000000;
		double GSsunH2O = 0.000000;
		double GSshadeH2O = 0.000000;
		double TEMPd;
		double SVAPd;
		double VPDd;
		
		// Each pass evaluates one Gaussian hour. The scalar leaf fields left after the loop come
		// from the last, late-afternoon point.
		for  (int i= 0; i < IGAUSS; i++) {
			// Places point i at fraction XGAUSS[i] of the daylight period centred on noon. For
			// DAYL 12 the hours are about 6.56, 8.77, 12, 15.23 and 17.44.
			double HOUR 	= 12. - .5 * DAYL + DAYL * XGAUSS[i];
			// At HOUR 12 the cosine is 1, so SINB is SINLD+COSLD. At HOUR 6 the cosine is 0, so
			// SINB is SINLD. Negative values are cut to 0.
			double SINB		= StrictMath.max(0.0, SINLD + COSLD * StrictMath.cos(2. * pi * (HOUR + 12.)/24.));
			// Spreads half of DTR over the day in proportion to SINB*(1+0.4*SINB). DSINBE from
			// ASTRO is the daily integral of that same shape, so integrating PAR over the day
			// returns half of DTR.
			double PAR		= .50*DTR*SINB*(1.+.4*SINB)/DSINBE;
			// Transmission: PAR relative to half the extraterrestrial irradiance on a horizontal
			// surface at this sun height.
			double ATMTR	= PAR/(.5*SC*SINB);
			double FRDF;
			// Diffuse fraction: fully diffuse at or below 0.22, a quadratic fall up to 0.35,
			// linear beyond. ATMTR 0.3 gives 1-6.4*0.0064 = 0.959; ATMTR 0.6 gives 1.47-0.996 =
			// 0.474.
			if (ATMTR <= 0.22) {
				FRDF		= 1.;				
			} else if (ATMTR> 0.22 && ATMTR <= 0.35) {
				FRDF		= 1. - 6.4 * StrictMath.pow((ATMTR-.22), 2.);	
			} else {
				FRDF		= 1.47 - 1.66 * ATMTR;	
			}
			// Floor that rises as the sun sinks. At SINB 0.5 it is 0.15+0.85*(1-e^-0.2) ≈ 0.304,
			// so a fraction of 0.474 is kept.
			FRDF 			= StrictMath.max(FRDF, 0.15+0.85*(1.-StrictMath.exp(-0.1/SINB)));
			double PARDF	= PAR * FRDF;
			double PARDR	=PAR-PARDF;
			// Temperature at the Gaussian hour from daily minimum and maximum
			TEMPd = TMMN + (TMMX-TMMN) * StrictMath.sin(3.1416 * (HOUR-12. + DAYLEN / 2.0)/(DAYLEN + 3.0));				
			// TEMPd peaks after noon: with DAYLEN 12 at HOUR 12 the sine argument is π*6/15,
			// giving TMMN plus 95% of the range. Here 20 °C gives SVAPd ≈ 2.34, and VPDd turns
			// negative if VAP is above SVAPd.
			SVAPd = .611*StrictMath.exp(17.27 * TEMPd/(TEMPd + 237.3));
			VPDd = SVAPd - VAP;
			
			//Slope of the vapor pressure versus temperature curve
			double SLOPEd = 4098. * SVAPd /StrictMath.pow((TEMPd + 237.3),2.0) ;
				
			// The returned rates are treated as per-second values, which the DAYL*3600 factor
			// below turns into daily totals; they are already scaled by LAI.
			ASSIMResult assim = ASSIM(DAE, SCP, KDF, LAI, SINB, PARDR, 
					PARDF, KC25, TEMPd, EAVCMX, KMC25, EAKMC, EAKMO, 
					KMO25, CO2A, JMUMOL, TWPAW, O2, PsiC, RoCpJ, VPDd, Rbound, SLOPEd, ORLOSS, 
					CiCaRatio, g0, a1, d0, VCmaxUpperLimit, GAMmaxLowerLimit);
			
			double FGROS = assim.FGROS;
			FSLLA = assim.FSLLA;
			double GScropH2O = assim.GScropH2O;
			AMAXsun = assim.AMAXsun;
			AMAXshade = assim.AMAXshade;
			EFFsun = assim.EFFsun;
			EFFshade = assim.EFFshade;		
			double FGROSsun = assim.FGROSsun;
			double FGROSshade = assim.FGROSshade;
			CO2Isun = assim.CO2Isun;
			CO2Ishade = assim.CO2Ishade;
			GSsunH2O = assim.GSsunH2O;
			GSshadeH2O = assim.GSshadeH2O;		
			// Because the weights add up to 1, these sums are daylight mean rates after the loop.
			DTGAS		= DTGAS		+ FGROS * WGAUSS[i];
			DGScropH2O = DGScropH2O + GScropH2O * WGAUSS[i];
			DFGROSsun   = DFGROSsun   + FGROSsun * WGAUSS[i];
			DFGROSshade = DFGROSshade + FGROSshade * WGAUSS[i];
		}
		
			// Mean rate times daylight seconds gives the daily total; for DAYL 12 the factor is
			// 43200.
			double DFGROsun = DFGROSsun * DAYL * 3600.;
			double DFGROshade = DFGROSshade * DAYL * 3600.;
			double DTGA = DTGAS * DAYL * 3600.;
			// Reciprocal of the mean daytime canopy conductance; zero conductance gives infinity.
			double DRScropH2O = 1./DGScropH2O;
			double DgsCO2 = DGScropH2O * 41. * (12./44.);			
		
			return new TOTASSResult(
				DTGA, 
				DS0, 
				DRScropH2O, 
				FSLLA, 
				AMAXsun, 
				AMAXshade, 
				EFFsun, 
				EFFshade,
				DFGROsun, 
				DFGROshade, 
				DgsCO2, 
				CO2Isun, 
				CO2Ishade,
				GSsunH2O, 
				GSshadeH2O);		
		}
	
	
	
	/**
	 * Solar geometry for one day. SINLD and COSLD are the constant and the amplitude of sin(solar
	 * height) over the day, and AOB = SINLD/COSLD fixes sunrise and sunset through asin. At
	 * declination 0, SINLD and AOB are 0 and DAYL is 12 h for any latitude. DSINB and DSINBE are
	 * closed-form daily integrals used by TOTASS.
	 */
	public static ASTROResult ASTRO (int DOY, double LAT) {
				
		double pi = 3.141592654;
		double RAD = pi/180.0;
		double tLAT = LAT;
		// Latitudes beyond ±67 degrees are replaced by ±67 with a warning.
		if (tLAT > 67.0) {
			tLAT = 67.0;
			Logger.WARN("Given Latitude " + tLAT + " is bigger than 67. Using a latitude of 67.", null);
		}
		if (tLAT < -67.0) {
			tLAT = -67.0;
			Logger.WARN("Given Latitude " + tLAT + " is smaller than -67. Using a latitude of -67.", null);			
		}
		// Declination reaches its minimum when DOY+10 is a multiple of 365, that is DOY 355.
		double DEC = -StrictMath.asin( StrictMath.sin ( 23.45 * RAD ) * StrictMath.cos ( 2. * pi *(DOY + 10.)/365.));
		double SINLD = StrictMath.sin ( RAD * tLAT) * StrictMath.sin( DEC );
		double COSLD = StrictMath.cos ( RAD * tLAT) * StrictMath.cos( DEC );		
		double AOB = SINLD/COSLD;	
		// AOB 0 gives 12 h; AOB 0.5 gives 12*(1+2*0.5236/π) = 16 h.
		double DAYL = 12.*( 1. + 2. * StrictMath.asin ( AOB ) / pi );		
		// Integral of SINLD+COSLD*cos(hour angle) from sunrise to sunset, times 3600.
		double DSINB  = 3600.0 * (DAYL * SINLD + 24.* COSLD * StrictMath.sqrt ( 1. - AOB * AOB)/pi );
		// Integral of SINB*(1+0.4*SINB) over the day, the weighting TOTASS uses to spread DTR.
		double DSINBE = 3600.0 * (DAYL * ( SINLD + .4 *( SINLD*SINLD + COSLD*COSLD*.5)) + 12. * COSLD * (2. + 3. * .4 * SINLD ) * StrictMath.sqrt(1.-AOB*AOB)/pi);
		// Varies by ±3.3% over the year with DOY.
		double SC     = 1370. * ( 1. + .033 * StrictMath.cos ( 2. * pi * DOY/365.0 ));
		double DS0    = SC * DSINB;
		
		return new ASTROResult(SC, DS0, SINLD, COSLD, DAYL, DSINB, DSINBE);
	}
	
	/**
	 * One thermal-time phenology step. rDVR is this step's DVS increment: RTSUM relative to TTANTH
	 * before anthesis and relative to GFDUR during grain fill. Emergence, anthesis and maturity
	 * flags and dates are set on the step where each threshold is crossed. TTANTH, GFDUR, TSUM,
	 * RTSUM, DVS and the Boolean flags are unboxed and must not be null; the DOY and date
	 * arguments may be null. Example: TTANTH 1000, TSUM 500 and RTSUM 10 give rDVR 0.01.
	 */
	public static PhenologyVariables PhenologyVariables (
			int currentDOY,
			LocalDateTime currentDate,
			Double TTANTH,
			Double GFDUR, 
			Double TSUM, 
			Double RTSUM,
			Double DVS,
			Boolean hasEmerged,
			Boolean hasFlowered,
			Boolean hasMatured,
			Integer emergenceDOY,
			Integer anthesisDOY,
			Integer maturityDOY,
			LocalDateTime emergenceDate,
			LocalDateTime anthesisDate,
			LocalDateTime maturityDate) {
		
				double rDVR = 0.0;

				// DVS runs from 0 to 1 over TTANTH, grain fill then takes GFDUR, and development
				// stops after TTANTH+GFDUR.
				if (TSUM < TTANTH) {
					rDVR = RTSUM/TTANTH ;
				} else if (TSUM < TTANTH + GFDUR) {
					rDVR = RTSUM /GFDUR;
				} else {
					rDVR = 0.0;
				}
				
				// Holds DVS just under 1 until thermal time reaches TTANTH, so DVS 1 and anthesis
				// coincide. DVS 0.995 with rDVR 0.01 and TSUM+RTSUM 990 < 1000 cuts rDVR to
				// 0.00499.
				if (DVS + rDVR >= 1. && TSUM + RTSUM < TTANTH) {
					rDVR = StrictMath.min ( rDVR, StrictMath.max (0.0, 0.99999-DVS));
				}
				
				// Converse case: once thermal time reaches TTANTH, DVS is pushed just past 1 even
				// if the rate alone falls short.
				if (DVS + rDVR < 1.0 && TSUM + RTSUM >= TTANTH) {
					rDVR = StrictMath.max (rDVR, 1.00001 - DVS);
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
					
				// Emergence is reported once: on the first step where the caller has set
				// hasEmerged and no emergence DOY is stored yet.
				if (hasEmerged && tEmergenceDOY == null) {
					isEmergence = true;
					tEmergenceDOY = currentDOY;
					tEmergenceDate = currentDate;
				}

				// Tests the thermal time after this step's increment, so the event falls on the
				// step where TSUM+RTSUM first reaches the threshold.
				if (TSUM + RTSUM >= TTANTH && tHasFlowered == false) {
							tHasFlowered = true;
							isAnthesis = true;
							tAnthesisDOY = currentDOY;
							tAnthesisDate = currentDate;
				}
						
				if (TSUM + RTSUM >= TTANTH + GFDUR && tHasMatured == false) {
						tHasMatured = true;
						isMaturity = true;
						tMaturityDOY = currentDOY;
						tMaturityDate = currentDate;
				}

				// HasEmerged and WithCrop both pass the hasEmerged input through unchanged.
				return new PhenologyVariables(
						isEmergence, 
						isAnthesis, 
						isMaturity, 
						hasEmerged, 
						tHasFlowered,
						tHasMatured,
						tEmergenceDOY, 
						tAnthesisDOY, 
						tMaturityDOY,
						tEmergenceDate,
						tAnthesisDate,
						tMaturityDate,
						hasEmerged,
						rDVR);	
		}

		
	
	/**
	 * Instantaneous gross assimilation and stomatal conductance of a canopy of sunlit and shaded
	 * leaves. At five depths (XGAUSS times LAI), exponential extinction gives absorbed diffuse,
	 * direct and scattered visible and near-infrared light. At each depth a fixed-point loop
	 * couples photosynthesis, conductance, leaf vapour deficit and intercellular CO2 until CO2
	 * settles. Layer rates are weighted by sunlit fraction, integrated with WGAUSS and scaled by
	 * LAI. Water limitation comes from TWPAW except when DAE is 1.
	 */
	public static ASSIMResult ASSIM (
			int DAE,
			double SCP,
			double KDF,
			double LAI,
			double SINB,
			double PARDR,
			double PARDF,
			double KC25,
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
			double GAMmaxLowerLimit	) {
	
		// SCP 0.2 gives SQV 0.894 and REFH 0.056; REFS lowers the reflection for high sun.
		double SQV = StrictMath.sqrt(1.0 - SCP);
		double REFH = (1.0 - SQV)/(1.0 + SQV);
		double REFS = REFH * 2.0/(1.0 + 2.0 * SINB);
		// Near-infrared uses a fixed scattering of 0.8, giving SQN ≈ 0.447 and REFN ≈ 0.382.
		double SCN 	= 0.8;
		double SQN = StrictMath.sqrt(1.0-SCN) ;
		double REFN = (1.0-SQN)/(1.0+SQN);
//		Clustering factor and extinction coefficients for direct light
		double CLUSTF = KDF / (0.8 * SQV);
		// Direct-beam extinction grows as the sun sinks: SINB 0.5 gives KBL = CLUSTF, and SINB
		// 0.25 gives twice that.
		double KBL = (0.5/SINB) * CLUSTF;
		double KDRT = KBL*SQV;
		double KNRT = KBL*SQN;
		double KDFNI= KDF*SQN/SQV;
		double FGROS=0.;
		double FGROSsun=0.;
		double FGROSshade=0.;
		double GSsunH2O=0.;
		double GSshadeH2O=0.;
		double GSleafH2O=0.;
		double GScropH2O = 0.;
		double GScropH2Osh = 0.;
		double GScropH2Osu = 0.;
		double AMAXsun = 0.; 
		double AMAXshade = 0.;
		double CO2Isun = 0.;
		double CO2Ishade = 0.;
		double EFFsun = 0.;
		double EFFshade = 0.;
		double FSLLA = 0.;
		// One pass per canopy depth. The AMAX, EFF, CO2I, FSLLA and layer GS values that survive
		// the loop come from the deepest point, XGAUSS[4]*LAI.
		for (int i = 0; i < IGAUSS; i ++) {
//			Cumulative leaf area above the Gaussian point
			double LAIC = LAI * XGAUSS[i];
//			Absorbed diffuse visible light
			double VISDF =(1. - REFH) * PARDF * KDF * StrictMath.exp(-KDF * LAIC);
			//Absorbed total direct visible light
			double VIST =(1. - REFS) * PARDR * KDRT * StrictMath.exp(-KDRT * LAIC);
			//Absorbed direct component of direct visible light
			double VISD =(1. - SCP) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			//Absorbed diffuse near-infrared radiation
			double NIRDF = (1. - REFN) * PARDF * KDFNI * StrictMath.exp(-KDFNI * LAIC);
			//Absorbed total direct near-infrared radiation
			double NIRT =(1. - REFN) * PARDR * KNRT * StrictMath.exp(-KNRT * LAIC);
			//Absorbed direct component of direct near-infrared radiation
			double NIRD =(1. - SCN) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			//visible light absorbed by shaded leaves
			double VISSHD =VISDF + VIST -VISD;
			//near-infrared radiation absorbed by shaded leaves
			double NIRSHD = NIRDF + NIRT -NIRD;
			//Fraction of sunlit leaf area
			FSLLA =CLUSTF*StrictMath.exp(-KBL*LAIC);
//			Maximum carboxylation rate as a function of temperature
			double VCmax = StrictMath.min ( VCmaxUpperLimit , 2.7 * KC25 * StrictMath.exp ( ( 1./298. - 1./( TEMPd + 273.)) * EAVCMX / 8.314 ));
//			Michaelis-Menten constant for carboxylation
			double KMC = KMC25 * StrictMath.exp(( 1./298. - 1./( TEMPd + 273.)) * EAKMC / 8.314);
//			Michaelis-Menten constant for oxygenation
			double KMO = KMO25 * StrictMath.exp(( 1./298. - 1./( TEMPd + 273.)) * EAKMO / 8.314);
//			CO2 compensation point as a function of temperature
			double GAMmax = StrictMath.max ( GAMmaxLowerLimit , 1.01 * ( 42.7 + 1.68 * ( TEMPd - 25. )+ .012 * StrictMath.pow ((TEMPd - 25.),2.0)) );
			//Initial intercellular CO2 concentration
			CO2Isun		= CO2A * CiCaRatio;
			CO2Ishade	= CO2Isun ;
			//Initial leaf-level vapour pressure deficit
			double DSsun = VPDd * 1000.;
			double DSshade = VPDd * 1000.;
//			Radiation absorbed by sunlit leaves
			double VISPP = (1. - SCP) * PARDR /SINB;
			double NIRPP = (1.- SCN) * PARDR / SINB;
			// Sunlit leaves receive the shaded-leaf load plus half the direct beam per unit leaf
			// area perpendicular to the sun.
			double VISSUN = VISSHD + VISPP * 0.5;
			double NIRSUN = NIRPP * 0.5 + NIRSHD;
			//Net longwave radiation loss at this canopy depth
			double RLOSS = ORLOSS * 0.8 * StrictMath.exp ( -0.8 * LAIC );
			//Net radiation of sunlit and shaded leaves
			double NRADsun = NIRSUN + VISSUN - RLOSS;
			double NRADshade = NIRSHD + VISSHD - RLOSS;
			// Previous-pass values, used for damping and for the convergence test.
			double oldCO2Isun = CO2Isun;
			double oldCO2Ishade = CO2Ishade;
			// Start above the 0.1 tolerance so that the loop is entered.
			double Difsun = 10.;
			double Difshade = 10.;
			int COUNT = 0;
			double FGRsun = 0.;
			double FGRshade = 0.;
			double GSSUh2o = 0.;
			double GSSHh2o = 0.;
			// TWPAW is passed through FSTFunctions.LIMIT with bounds 0.001 and 1.0. FWAT2 scales
			// AMAX and FWAT1 scales the conductance slope.
			double FWAT1 = FSTFunctions.LIMIT(0.001,1.000,TWPAW);
			double FWAT2 = FSTFunctions.LIMIT(0.001,1.000,TWPAW);
			// No water limitation on the day with DAE 1.
			if (DAE == 1) FWAT1 = 1.0;
			if (DAE == 1) FWAT2 = 1.0;
			// Iterate until intercellular CO2 converges (at least 5 passes)
			while (StrictMath.abs(Difsun)>.1 || StrictMath.abs(Difshade)>.1 || COUNT < 5) {
//				Maximum assimilation rates, reduced by water stress
				AMAXsun	= VCmax * (CO2Isun - GAMmax)/(CO2Isun + KMC * (1. + O2 / KMO))* 44. / 1E6 * FWAT2;	
				AMAXshade = VCmax * (CO2Ishade - GAMmax)/(CO2Ishade + KMC * (1. + O2 / KMO))* 44. / 1E6 * FWAT2;
//				Initial light use efficiency as a function of intercellular CO2
				EFFsun = 44. * JMUMOL / 2.1 * (CO2Isun - GAMmax)/(4.5 * CO2Isun + 10.5 * GAMmax);
				EFFshade = 44. * JMUMOL / 2.1 * (CO2Ishade - GAMmax)/(4.5 * CO2Ishade + 10.5 * GAMmax);
				// Negative-exponential light response: the rate approaches AMAX with initial slope
				// EFF, and an exponent of 1 yields 63% of AMAX.
				FGRshade = AMAXshade * (1. - StrictMath.exp ( -VISSHD * 1E-6 * EFFshade/AMAXshade ));
				FGRsun	 = AMAXsun * (1. - StrictMath.exp ( -VISSUN * 1E-6 * EFFsun/AMAXsun ));
//				Stomatal conductance for CO2
				double GSsun 	= g0 + a1 * FWAT1 * FGRsun /44.0 / ((CO2A - GAMmax)*1E-6*(1.+DSsun/d0)); 
				double GSshade 	= g0 + a1 * FWAT1 * FGRshade /44.0 / ((CO2A - GAMmax)*1E-6*(1.+DSshade/d0));
//				Conversion of CO2 conductance into H2O equivalent
				GSSUh2o = GSsun * 1.56/41.66;
				GSSHh2o = GSshade * 1.56/41.66;
				double RSSUh2o = 1./GSSUh2o, RSSHh2o = 1./GSSHh2o;
//				Leaf-level vapour pressure deficit from the Penman-Monteith equation
				DSsun = StrictMath.max(
						((VPDd * PsiC * RSSUh2o) / Rbound /(SLOPEd + PsiC * (RSSUh2o + Rbound)/Rbound) +
								NRADsun * PsiC / RoCpJ * (SLOPEd * RSSUh2o)/(SLOPEd + PsiC*(RSSUh2o + Rbound)/Rbound)
						) * 1000.0,
						0.0);
				DSshade = StrictMath.max(
						((VPDd * PsiC * RSSHh2o) / Rbound /(SLOPEd + PsiC * (RSSHh2o + Rbound)/Rbound) +
								NRADshade * PsiC / RoCpJ * (SLOPEd * RSSHh2o)/(SLOPEd + PsiC*(RSSHh2o + Rbound)/Rbound)
						) * 1000.0,
						0.0);
				// Intercellular CO2 as ambient CO2 minus assimilation divided by conductance.
				CO2Isun = CO2A - FGRsun / 44.0 * 1/GSsun * 1e6;
				CO2Ishade = CO2A - FGRshade / 44.0 * 1/GSshade * 1e6;
				// damped update of intercellular CO2
				CO2Isun = 0.4 * CO2Isun + 0.6 * oldCO2Isun;
				CO2Ishade = 0.4 * CO2Ishade + 0.6 *  oldCO2Ishade;
				// With an old value of 280 and an undamped value of 250, the damped value is
				// 0.4*250+0.6*280 = 262, leaving a difference of 18 against the 0.1 tolerance.
				Difsun =oldCO2Isun - CO2Isun;
				Difshade =oldCO2Ishade - CO2Ishade;	
				oldCO2Isun = CO2Isun; 
				oldCO2Ishade = CO2Ishade;	
				COUNT = COUNT + 1;			
			}			
//				Assimilation of canopy
				double FGLsun = FSLLA * FGRsun;
				double FGLshade =(1. - FSLLA) * FGRshade;
				double FGL = FGLsun + FGLshade;

//				Canopy transport rate of water (unit in H20 (m/s))
				GSsunH2O  = GSSUh2o * FSLLA;
				GSshadeH2O= GSSHh2o * (1. - FSLLA);
				GSleafH2O = GSsunH2O + GSshadeH2O;
				FGROSsun   = FGROSsun   + FGLsun    * WGAUSS[i];
				FGROSshade = FGROSshade + FGLshade   * WGAUSS[i];
				FGROS   = FGROS   + FGL   * WGAUSS[i];
				GScropH2Osu = GScropH2Osu + GSsunH2O * WGAUSS[i];
				GScropH2Osh = GScropH2Osh + GSshadeH2O * WGAUSS[i];
				GScropH2O   = GScropH2O   + GSleafH2O  * WGAUSS[i];
		}
		
		// Depth means times LAI give canopy totals. GSsunH2O and GSshadeH2O are not scaled and
		// stay values of the deepest layer.
		FGROSsun 	= FGROSsun   * LAI;
		FGROSshade	= FGROSshade  * LAI;
		FGROS		= FGROS   * LAI;
		GScropH2O   = GScropH2O * LAI;
		return new ASSIMResult(
					FGROS, 
					FSLLA, 
					GScropH2O, 
					AMAXsun, 
					AMAXshade, 
					EFFsun, 
					EFFshade, 
					FGROSsun, 
					FGROSshade, 
					CO2Isun, 
					CO2Ishade, 
					GSsunH2O, 
					GSshadeH2O);
	}
	
	/**
	 * Same canopy and leaf model as ASSIM, extended by ozone uptake through sunlit stomata. Inside
	 * the loop the sunlit ozone flux sets a damage factor DAMAXsun, which together with FWAT2 and
	 * longtermozonefactor caps the sunlit AMAX; shaded leaves receive no ozone flux. The loop also
	 * waits for conductance and damage to settle, uses a CO2 tolerance of 0.05 and stops after
	 * maxIterationCount passes.
	 */
	public static ASSIMROzoneResult ASSIMOzone (
			int DAE,
			double SCP,
			double KDF,
			double LAI,
			double SINB,
			double PARDR,
			double PARDF,
			double KC25,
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
			double longtermozonefactor
			) {
	
		double SQV = StrictMath.sqrt(1.0 - SCP);
		double REFH = (1.0 - SQV)/(1.0 + SQV);
		double REFS = REFH * 2.0/(1.0 + 2.0 * SINB);
		double SCN 	= 0.8;
		double SQN = StrictMath.sqrt(1.0-SCN) ;
		double REFN = (1.0-SQN)/(1.0+SQN);
//		Clustering factor and extinction coefficients for direct light
		double CLUSTF = KDF / (0.8 * SQV);
		double KBL = (0.5/SINB) * CLUSTF;
		double KDRT = KBL*SQV;
		double KNRT = KBL*SQN;
		double KDFNI= KDF*SQN/SQV;
		double FGROS=0.;
		double FGROSsun=0.;
		double FGROSshade=0.;
		double GSsunH2O=0.;
		double GSshadeH2O=0.;
		double GSleafH2O=0.;
		double GScropH2O = 0.;
		double GScropH2Osh = 0.;
		double GScropH2Osu = 0.;
		double AMAXsun = 0.; 
		double AMAXshade = 0.;
		double CO2Isun = 0.;
		double CO2Ishade = 0.;
		double EFFsun = 0.;
		double EFFshade = 0.;
		double FSLLA = 0.;
		
		// Declared outside the depth loop, so each layer starts from the damage reached in the
		// layer above.
		double DAMAXsun	= 1.0;
		double DAMAXshade = 1.0;
		double totalOZIFsun = 0;
		double totalOZIFshade = 0;
		// Gaussian-weighted sums that end as depth means, not scaled by LAI.
		double averageDAMAXsun = 0;
		double averageDAMAXshade = 0;
		int totalCount = 0;

		for (int i = 0; i < IGAUSS; i ++) {
//			Cumulative leaf area above the Gaussian point
			double LAIC = LAI * XGAUSS[i];
//			Absorbed diffuse visible light
			double VISDF =(1. - REFH) * PARDF * KDF * StrictMath.exp(-KDF * LAIC);
			//Absorbed total direct visible light
			double VIST =(1. - REFS) * PARDR * KDRT * StrictMath.exp(-KDRT * LAIC);
			//Absorbed direct component of direct visible light
			double VISD =(1. - SCP) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			//Absorbed diffuse near-infrared radiation
			double NIRDF = (1. - REFN) * PARDF * KDFNI * StrictMath.exp(-KDFNI * LAIC);
			//Absorbed total direct near-infrared radiation
			double NIRT =(1. - REFN) * PARDR * KNRT * StrictMath.exp(-KNRT * LAIC);
			//Absorbed direct component of direct near-infrared radiation
			double NIRD =(1. - SCN) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			//visible light absorbed by shaded leaves
			double VISSHD =VISDF + VIST -VISD;
			//near-infrared radiation absorbed by shaded leaves
			double NIRSHD = NIRDF + NIRT -NIRD;
			//Fraction of sunlit leaf area
			FSLLA =CLUSTF*StrictMath.exp(-KBL*LAIC);
//			Maximum carboxylation rate as a function of temperature
			double VCmax = StrictMath.min ( VCmaxUpperLimit , 2.7 * KC25 * StrictMath.exp ( ( 1./298. - 1./( TEMPd + 273.)) * EAVCMX / 8.314 ));
//			Michaelis-Menten constant for carboxylation
			double KMC = KMC25 * StrictMath.exp(( 1./298. - 1./( TEMPd + 273.)) * EAKMC / 8.314);
//			Michaelis-Menten constant for oxygenation
			double KMO = KMO25 * StrictMath.exp(( 1./298. - 1./( TEMPd + 273.)) * EAKMO / 8.314);
//			CO2 compensation point as a function of temperature
			double GAMmax = StrictMath.max ( GAMmaxLowerLimit , 1.01 * ( 42.7 + 1.68 * ( TEMPd - 25. )+ .012 * StrictMath.pow ((TEMPd - 25.),2.0)) );
			//Initial intercellular CO2 concentration
			CO2Isun		= CO2A * CiCaRatio;
			CO2Ishade	= CO2Isun ;
			//Initial leaf-level vapour pressure deficit
			double DSsun = VPDd * 1000.;
			double DSshade = VPDd * 1000.;
//			Radiation absorbed by sunlit leaves
			double VISPP = (1. - SCP) * PARDR /SINB;
			double NIRPP = (1.- SCN) * PARDR / SINB;
			double VISSUN = VISSHD + VISPP * 0.5;
			double NIRSUN = NIRPP * 0.5 + NIRSHD;
			//Net longwave radiation loss at this canopy depth
			double RLOSS = ORLOSS * 0.8 * StrictMath.exp ( -0.8 * LAIC );
			//Net radiation of sunlit and shaded leaves
			double NRADsun = NIRSUN + VISSUN - RLOSS;
			double NRADshade = NIRSHD + VISSHD - RLOSS;
			double oldCO2Isun = CO2Isun;
			double oldCO2Ishade = CO2Ishade;
			double Difsun = 10.;
			double Difshade = 10.;
			// Reset to 0 per layer, so the first pass shows a conductance change equal to minus
			// the new conductance.
			double oldGSsun = 0.;
			double oldGSshade = 0.;
			double DifGSsun = 1.;
			double DifGSshade = 1.;
			double oldDAMAXsun	= DAMAXsun;
			double oldDAMAXshade = DAMAXshade;
			double DifDAMAXsun = 1.;
			double DifDAMAXshade = 1.;
			int COUNT = 0;
			double FGRsun = 0.;
			double FGRshade = 0.;
			double GSSUh2o = 0.;
			double GSSHh2o = 0.;
			double FWAT1 = FSTFunctions.LIMIT(0.001,1.000,TWPAW);
			double FWAT2 = FSTFunctions.LIMIT(0.001,1.000,TWPAW);
			if (DAE == 1) FWAT1 = 1.0;
			if (DAE == 1) FWAT2 = 1.0;
			double OZIFsun		= 0.0;
			double OZIFshade	= 0.0;
			// Iterate until CO2, ozone damage and conductance converge (at least 5, at most maxIterationCount passes)
			while ( ( StrictMath.abs(Difsun)>.05 || StrictMath.abs(Difshade)>.05
					|| StrictMath.abs(DifDAMAXsun)>1.e-5 || StrictMath.abs(DifDAMAXshade)>1.e-5
					|| StrictMath.abs(DifGSsun)>1.e-6 || StrictMath.abs(DifGSshade)>1.e-6 || COUNT < 5) && COUNT < maxIterationCount)
			{
//				Maximum assimilation rates, reduced by water stress and ozone damage
				AMAXsun	= VCmax * (CO2Isun - GAMmax)/(CO2Isun + KMC * (1. + O2 / KMO))* 44. / 1E6 * StrictMath.min(StrictMath.min(FWAT2, DAMAXsun), longtermozonefactor);	
				AMAXshade = VCmax * (CO2Ishade - GAMmax)/(CO2Ishade + KMC * (1. + O2 / KMO))* 44. / 1E6 * StrictMath.min(FWAT2, DAMAXshade);
//				Initial light use efficiency as a function of intercellular CO2
				EFFsun = 44. * JMUMOL / 2.1 * (CO2Isun - GAMmax)/(4.5 * CO2Isun + 10.5 * GAMmax);
				EFFshade = 44. * JMUMOL / 2.1 * (CO2Ishade - GAMmax)/(4.5 * CO2Ishade + 10.5 * GAMmax);
				FGRshade = AMAXshade * (1. - StrictMath.exp ( -VISSHD * 1E-6 * EFFshade/AMAXshade ));
				FGRsun	 = AMAXsun * (1. - StrictMath.exp ( -VISSUN * 1E-6 * EFFsun/AMAXsun ));
//				Stomatal conductance for CO2
				double GSsun 	= g0 + a1 * FWAT1 * FGRsun /44.0 / ((CO2A - GAMmax)*1E-6*(1.+DSsun/d0)); 
				double GSshade 	= g0 + a1 * FWAT1 * FGRshade /44.0 / ((CO2A - GAMmax)*1E-6*(1.+DSshade/d0));
//				Conversion of CO2 conductance into H2O equivalent
				GSSUh2o = GSsun * 1.56/41.66;
				GSSHh2o = GSshade * 1.56/41.66;
				// With zero cuticular conductance, RSsunO3 is exactly the reciprocal of GSsunO3.
				double Gcuticular = 0.;

				//Ozone impact
				double GSsunO3 = 0.93 * GSsun * 1000. / 41000.;
				double RSsunO3 = 1./ ( GSsunO3 + Gcuticular);
				// Since GSsunO3*RSsunO3 is 1 here, the flux reduces to
				// OZIH*41.56/(Rbound+RSsunO3), so higher conductance raises it.
				OZIFsun = (OZIH) * 41.56 * GSsunO3 * RSsunO3/(Rbound + RSsunO3);
				OZIFshade = 0.0;
				// Damage ramp: no loss up to DOZA/DOZB, full loss from (1+DOZA)/DOZB, linear in
				// between. DOZA 0.1 and DOZB 0.05 give thresholds 2 and 22, and a flux of 12
				// yields 1.1-0.6 = 0.5.
				if (OZIFsun <= DOZA/DOZB) {
					DAMAXsun = 1.0;
				} else if (OZIFsun >= (1.0 + DOZA)/DOZB ) {
					DAMAXsun = 0.0;
				} else {
					DAMAXsun = 1.0 + DOZA - DOZB * OZIFsun;
				}
				// OZIFshade is 0, so whenever DOZA/DOZB is zero or more the shaded factor stays 1.
				if (OZIFshade <= DOZA/DOZB) {
					DAMAXshade = 1.0;
				} else if (OZIFshade >= (1.0 + DOZA)/DOZB) {
					DAMAXshade = 0.0;
				} else {
					DAMAXshade = 1.0 + DOZA - DOZB * OZIFshade;
				}

				double RSSUh2o = 1./GSSUh2o, RSSHh2o = 1./GSSHh2o;
//				Leaf-level vapour pressure deficit from the Penman-Monteith equation
				DSsun = StrictMath.max(
						((VPDd * PsiC * RSSUh2o) / Rbound /(SLOPEd + PsiC * (RSSUh2o + Rbound)/Rbound) +
								NRADsun * PsiC / RoCpJ * (SLOPEd * RSSUh2o)/(SLOPEd + PsiC*(RSSUh2o + Rbound)/Rbound)
						) * 1000.0,
						0.0);
				DSshade = StrictMath.max(
						((VPDd * PsiC * RSSHh2o) / Rbound /(SLOPEd + PsiC * (RSSHh2o + Rbound)/Rbound) +
								NRADshade * PsiC / RoCpJ * (SLOPEd * RSSHh2o)/(SLOPEd + PsiC*(RSSHh2o + Rbound)/Rbound)
						) * 1000.0,
						0.0);
				CO2Isun = CO2A - FGRsun / 44.0 * 1/GSsun * 1e6;
				CO2Ishade = CO2A - FGRshade / 44.0 * 1/GSshade * 1e6;
				// damped update of intercellular CO2
				CO2Isun = 0.4 * CO2Isun + 0.6 * oldCO2Isun;
				CO2Ishade = 0.4 * CO2Ishade + 0.6 *  oldCO2Ishade;
				Difsun =oldCO2Isun - CO2Isun;
				Difshade =oldCO2Ishade - CO2Ishade;	
				// These changes feed the loop condition together with the CO2 changes.
				DifGSsun =oldGSsun - GSsun;
				DifGSshade =oldGSshade - GSshade;	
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
			
//				Assimilation of canopy
				double FGLsun = FSLLA * FGRsun;
				double FGLshade =(1. - FSLLA) * FGRshade;
				double FGL = FGLsun + FGLshade;
//				Canopy transport rate of water (unit in H20 (m/s))
				GSsunH2O  = GSSUh2o * FSLLA;
				GSshadeH2O= GSSHh2o * (1. - FSLLA);
				GSleafH2O = GSsunH2O + GSshadeH2O;
				FGROSsun   = FGROSsun   + FGLsun    * WGAUSS[i];
				FGROSshade = FGROSshade + FGLshade   * WGAUSS[i];
				FGROS   = FGROS   + FGL   * WGAUSS[i];
				GScropH2Osu = GScropH2Osu + GSsunH2O * WGAUSS[i];
				GScropH2Osh = GScropH2Osh + GSshadeH2O * WGAUSS[i];
				GScropH2O   = GScropH2O   + GSleafH2O  * WGAUSS[i];
				// Ozone flux weighted by sunlit fraction and depth weight; it is scaled by LAI
				// after the loop.
				totalOZIFsun += OZIFsun*FSLLA*WGAUSS[i];
				totalOZIFshade += OZIFshade*(1. - FSLLA)*WGAUSS[i];
				averageDAMAXsun += DAMAXsun * WGAUSS[i];
				averageDAMAXshade += DAMAXshade * WGAUSS[i];
				// Reports the pass count of the slowest-converging layer.
				totalCount = StrictMath.max(totalCount, COUNT);
		}
		
		FGROSsun 	= FGROSsun   * LAI;
		FGROSshade	= FGROSshade  * LAI;
		FGROS		= FGROS   * LAI;
		GScropH2O   = GScropH2O * LAI;
		totalOZIFsun = totalOZIFsun * LAI;
		totalOZIFshade = totalOZIFshade * LAI;

		return new ASSIMROzoneResult(
					FGROS, 
					FSLLA, 
					GScropH2O, 
					AMAXsun, 
					AMAXshade, 
					EFFsun, 
					EFFshade, 
					FGROSsun, 
					FGROSshade, 
					CO2Isun, 
					CO2Ishade, 
					GSsunH2O, 
					GSshadeH2O,
					totalOZIFsun,
					totalOZIFshade,
					averageDAMAXsun,
					averageDAMAXshade,
					totalCount);
	}	
	
	
	/**
	 * Daily soil water balance. Layer water starts from WCLI while DAE is below 2 and from WCL
	 * afterwards. Rain is split into interception, runoff and infiltration, and WFLOW cascades
	 * infiltration downward. PEN_MONTH supplies potential rates, soil evaporation is drawn from
	 * layers by depth-weighted shares, and WATUP grows roots and removes transpiration.
	 * Root-weighted available water TWPAW then sets DSF1. The layer arrays need TKL.length entries
	 * and at least three layers.
	 */
	public static WATERBResult WATERB (
			double TTANTH,
			double TSUM,
			Double[] WCLI,
			double DELT,
			double DAVTMP,
			double CROPHT,
			double RRAIN,
			double LAI,
			Double[] WCFC,
			Double[] WCST,
			Double[] WCWP,
			Double[] WCAD,
			Double[] TKL,
			double VAP,
			double WIND,
			int DAE,
			double SRNOFF,
			double SAINTC,
			double WRT,
			double DRScropH2O,
			boolean IRRIG,
			double ONRAD,
			double SLOPE,
			double SVAP,
			double PsiC,
			double TPVAP,
			double TAEVAP,
			Double[] WCL,
			double NNR,
			double ZRT,
			int RLAYER,
			Double[] LAYERRT,
			Double[] WUperLayer
			) {
		
		int LNUM = TKL.length;
		// A clone, so the caller's array keeps its values.
		Double[] tWCL = (Double[])WCL.clone();
		double tNNR = NNR;
		double tZRT = ZRT;
		double tTPVAP = TPVAP;
		double tTAEVAP = TAEVAP;
		
		Double[] WL = new Double[LNUM];
		if ( DAE < 2.0 ) {
			for (int L = 0; L < LNUM; L++) WL[L] = WCLI[L] * TKL[L];
		} else {
			for (int L = 0; L < LNUM; L++) WL[L] = tWCL[L] * TKL[L];  
		}
//		Interception, runoff and infiltration
		double AINTC, RNOFF, RINF;
		// Interception is up to 0.25*LAI scaled by SAINTC; rain 20 with LAI 4 and SAINTC 1 gives
		// AINTC 1.
		if (RRAIN > 0.) {
			double INT  = 0.25;
			AINTC = StrictMath.min(RRAIN, INT * LAI) * SAINTC;
			// Runoff is the larger of 15% of net rain above 10 and net rain beyond half the top
			// layer's pore space, scaled by SRNOFF. Net rain 19 with pore space 30 gives max(1.35,
			// 4) = 4.
			RNOFF = StrictMath.max(
					StrictMath.max(0.0, 0.15*(RRAIN - AINTC - 10.)),
					RRAIN - AINTC - (WCST[0]*TKL[0] - WL[0])/2.0
			) * SRNOFF;
			// With the numbers above, RINF is 20-4-1 = 15.
			RINF  = RRAIN - RNOFF - AINTC;
		} else {   
			RNOFF = 0.0;
			AINTC = 0.0;
			RINF  = 0.0;
		} 
		// Returns new contents and bottom drainage; its WL replaces the one computed above.
		WFLOWResult wflow = WFLOW(
				DAE,
				WCLI,
				tWCL,
				RINF,
				TKL,
				WCST,
				WCFC);
		WL = wflow.WL;
		tWCL = wflow.WCL;
		double DRAIN = wflow.DRAIN;  

//		Calculate potential evaporation and transpiration rates (using modified Penman routine)
		PEN_MONTHResult penmonth = PEN_MONTH(
				WIND,
				CROPHT,
				VAP,
				DRScropH2O,
				PsiC,
				ONRAD,
				SLOPE,
				SVAP);
		double ET0 = penmonth.ET0;
		double ETR = penmonth.ETR;
		double ETD = penmonth.ETD;
		//Beer's law extinction coefficient = 0.5 for herbaceous crop
		double PEVAP = StrictMath.exp( -0.5 * LAI) * (ETR + ETD);
		// Counts days since effective rain: it rises by one while rain stays below 0.9*PEVAP and
		// resets to 1 otherwise.
		if (RRAIN - 0.9 * PEVAP < 0.0) {
			tNNR = tNNR + 1.0;
		} else {
			tNNR = 1.0;
		}
		double AEVAP;
		// On wet days evaporation is limited by top-layer water above air-dry plus infiltration.
		// On dry days it falls with the square root of time and stops once NNR reaches 10 or the
		// top layer is air-dry.
		if (RRAIN > 0.5) {
			AEVAP = StrictMath.min(PEVAP, (WL[0] - WCAD[0]*TKL[0])/ DELT + RINF);
		} else if (tNNR < 10. && tWCL[0] > WCAD[0]){
			// NNR 3 gives 0.6*(2-1.732) ≈ 0.16 of PEVAP, plus RINF, capped at PEVAP.
			AEVAP = StrictMath.min(PEVAP, 0.6*PEVAP * (StrictMath.sqrt(tNNR+1.)- StrictMath.sqrt(tNNR))+RINF); 
		} else {
			AEVAP = 0.0;
		}
//		Distribution of soil evaporation over the soil layers

		double [] FEVL = new double[LNUM];
        double EES	= 0.020;
        // Layer weight: water above air-dry (at least 0.1) times a decay with the depth of the
        // layer's midpoint. A top layer 20 thick gets exp(-0.2) ≈ 0.82. The 0.1 floor keeps FEVLT
        // above zero.
        FEVL[0]		= StrictMath.max((WL[0] - WCAD[0]*TKL[0]), 0.1)*StrictMath.exp( -EES *(0.5*TKL[0]));
        FEVL[1]		= StrictMath.max((WL[1] - WCAD[1]*TKL[1]), 0.1)*StrictMath.exp( -EES *(TKL[0]+0.5*TKL[1]));
        FEVL[2]		= StrictMath.max((WL[2] - WCAD[2]*TKL[2]), 0.1)*StrictMath.exp( -EES *(TKL[0]+TKL[1]+0.5*TKL[2]));
        double FEVLT = FEVL[0] + FEVL[1] + FEVL[2];
        double [] EVSW = new double[LNUM];
        // Only the first three layers carry weight; any deeper layer gets a zero share.
        for ( int LL = 0; LL < LNUM; LL++) { 
           EVSW[LL] = AEVAP * (FEVL[LL] / FEVLT);
		}		
		// Running totals that the caller passes back as TPVAP and TAEVAP.
		tTPVAP = tTPVAP + PEVAP;
		tTAEVAP = tTAEVAP + AEVAP;
    
		for (int M = 0 ; M < LNUM; M++) {
			WL[M] = WL[M] - EVSW[M];
    		tWCL[M] = WL[M] / TKL[M];
    	}
/*-----------------------------------------------------------------------*/
/*  Calculate transpiration rates:                                  */
/*    Potential transpiration after interception (mm/day)            */
/*!-------------------------------------------------------------------------*/
    	double PTRANS = (1. - StrictMath.exp(-0.5*LAI)) * ETR + ETD - 0.5 * AINTC;
        // Demand: the canopy share of ETR plus all of ETD, less half the interception, floored at
        // 0.
        PTRANS = StrictMath.max(PTRANS, 0.0);
/*    Call for calculation of actual transpiration and potential;     */
/*    available soil water content.                                   */
/*-------------------------------------------------------------------------*/
        WATUPResult watup = WATUP(DAE,
				TTANTH,
				TSUM,
				WRT,
				PTRANS,
				TKL,
				WCWP, 
				tWCL,
				WCFC,
				DAVTMP,
				tZRT,
				RLAYER,
				LAYERRT,
				WUperLayer);
        
        double ATRANS = watup.ATRANS;
        tZRT = watup.ZRT;
		Double[] RLV = watup.RLV;
		Double[] PAW = watup.PAW;
		Double[] tWUperLayer = watup.WUpperLayer;

		double STRESS = watup.STRESS;
		double AWPAW = watup.AWPAW;
		double CROPlimit = watup.CROPlimit;
		double SOILlimit = watup.SOILlimit;
		double ROOTlimit = watup.ROOTlimit;
		int tRLAYER = watup.RLAYER;
		Double[] tLAYERRT = watup.LAYERRT;
/*    !Update soil water content in each layer after transpiration    */
		for (int K = 0; K < LNUM; K++) {
        	WL[K] = WL[K] - tWUperLayer[K];
        	tWCL[K] = WL[K] / TKL[K];
		}
/*    !Root-weighted plant available water                          */
		double TPAW = 0.0, TWEIGH = 0.0;
		double []WPAW 		= new double[LNUM];
		double []WEIGH 		= new double[LNUM];
		Double []DRYFAC 	= new Double[LNUM];
		// Each layer counts with thickness times root length density, so unrooted layers drop out
		// of the mean.
		for (int J = 0; J < LNUM; J++) {
        	WPAW[J] = PAW[J] *TKL[J] * RLV[J];
        	TPAW = TPAW + WPAW[J];
        	WEIGH[J] = TKL[J] * RLV[J];
        	TWEIGH = TWEIGH + WEIGH[J];
        	// Computed from the WCL argument as passed in and clamped to 0..1.
        	DRYFAC[J]= StrictMath.min(StrictMath.max(0.,(WCL[J] - WCWP[J])/(WCFC[J] - WCWP[J])),1.); 
		}
		double TWPAW;
		// With no rooted available water the mean is set to 0 instead of dividing.
		if (TPAW > 0.0) {
			TWPAW = FSTFunctions.LIMIT(0.0, 1.0, TPAW/TWEIGH);
		} else {
			TWPAW = 0.0;
		}

 //    	DSF IS THE DAY STRESS FACTOR
        double DSF1 = 1.;
        // Linear below 0.6: TWPAW 0.3 gives 1-0.3/0.6 = 0.5, and TWPAW 0 gives 0.
        if (TWPAW < 0.6) DSF1 = FSTFunctions.LIMIT(0.0 ,1.0, 1.0 + (TWPAW - 0.6)/0.6);
        if (IRRIG) DSF1 = 1.0;
		
		return new WATERBResult(
				WL, 
				DRAIN, 
				ET0,
				ETD,
				ETR,
				DSF1, 
				ATRANS, 
				tWCL, 
				AEVAP, 
				tZRT, 
				RLV, 
				RNOFF, 
				AINTC, 
				STRESS, 
				PAW, 
				TPAW, 
				AWPAW, 
				TWPAW, 
				PTRANS, 
				tTAEVAP, 
				CROPlimit, 
				SOILlimit, 
				ROOTlimit,
				tNNR,
				tTPVAP,
				tRLAYER,
				tLAYERRT,
				tWUperLayer,
				DRYFAC);
		
	}
	
	/**
	 * Stress factor from given water contents, without updating state. Thicknesses come from
	 * cumulative depths. Relative available water is weighted by thickness and root length
	 * density, and DSF1 uses the same 0.6 threshold as WATERB.
	 */
	public static WATERBSimpleResult WATERB_Simple (
			Double[] WCFC,
			Double[] WCWP,
			Double[] LayerDepth,
			boolean IRRIG,
			Double[] RLV,
			Double[] WC
			) {

		int LNUM = LayerDepth.length;
		
		double[] TKL = new double[LNUM];
		// Bottom depths [20, 50, 100] give thicknesses [20, 30, 50].
		TKL[0] = LayerDepth[0];
		for (int i = 1; i < LNUM; i++) {
			TKL[i] = LayerDepth[i] - LayerDepth[i-1];
		}
		
		Double[] PAW = new Double[LNUM];
		for (int L = 0; L < LNUM; L++) {
			// Floored at 0 but not capped, so a layer above field capacity contributes more than 1
			// before the mean is limited to 0..1.
			PAW[L] = (WC[L] - WCWP[L])/(WCFC[L] - WCWP[L]);
            if (PAW[L] < 0.0) PAW[L] = 0.0;
		}
		
		double TPAW = 0.0, TWEIGH = 0.0;
		double []WPAW 		= new double[LNUM];
		double []WEIGH 		= new double[LNUM];
		for (int J = 0; J < LNUM; J++) {
        	WPAW[J] = PAW[J] *TKL[J] * RLV[J];
        	TPAW = TPAW + WPAW[J];
        	WEIGH[J] = TKL[J] * RLV[J];
        	TWEIGH = TWEIGH + WEIGH[J]; 
		}
		double TWPAW;
		if (TPAW > 0.0) {
			TWPAW = FSTFunctions.LIMIT(0.0, 1.0, TPAW/TWEIGH);
		} else {
			TWPAW = 0.0;
		}

 //    	DSF IS THE DAY STRESS FACTOR
        double DSF1 = 1.;
        if (TWPAW < 0.6) DSF1 = FSTFunctions.LIMIT(0.0 ,1.0, 1.0 + (TWPAW - 0.6)/0.6);
        if (IRRIG) DSF1 = 1.0;

		return new WATERBSimpleResult(DSF1, TWPAW);
	}	
	
/*--------------------------------------------------------------------------*/
/*     !Calculate change in soil water content in each soil layer used by    */
/*	  !the three-cascade model                       */
/*------------------------------------------------------------------------- */
    public static WFLOWResult WFLOW(
    		int DAE,
    		Double[] WCLI,
    		Double[] WCL,
    		double RINF, 
    		Double[] TKL,
    		Double[] WCST,
    		Double[] WCFC
    		) {
    	
    	// WCLI replaces the copy only when DAE is below -304, the same threshold WATUP uses to
    	// reset root depth.
    	Double[] tWCL = (Double[])WCL.clone();
    	
    	int LNUM = WCLI.length;
        // FLOW[L] enters layer L; FLOW[LNUM] leaves the profile and becomes DRAIN.
        Double[] FLOW = new Double[LNUM+1];
        for (int i = 0; i < LNUM; i++)FLOW[i] = 0.0;
        FLOW[0]	= RINF;
        if (DAE < -304) {
        	for (int J = 0; J < LNUM; J++) tWCL[J] = WCLI[J];
        } 

        Double[] HOLD 	= new Double[LNUM];
        Double[] WL 	= new Double[LNUM];
/*      !Calculate water flow between soil layers                        */
        for (int L = 0; L < LNUM; L++) {
        	// Free pore space of the layer up to saturation.
        	HOLD[L] = (WCST[L] - tWCL[L]) * TKL[L];
            // Both branches add the incoming flow and then pass half of any excess above field
            // capacity down.
            if (FLOW[L] <= HOLD[L]) {    
/*    !Not reached saturation---------------------------------------*/
                tWCL[L] = tWCL[L] + (FLOW[L] / TKL[L]);
        		WL[L] = tWCL[L] * TKL[L];
                if (tWCL[L] <= WCFC[L]){
                    FLOW[L+1] = 0.;
                } else { 
                    // TKL 20, WCFC 0.30 and content 0.40 send 0.10*20/2 = 1 down and leave 0.35.
                    FLOW[L+1] = (tWCL[L]-WCFC[L])*TKL[L]/2.;
                    tWCL[L] = tWCL[L] - (FLOW[L+1] / TKL[L]);
        			WL[L] = tWCL[L] * TKL[L];
                } 
/*   !Reached saturation--------------------------------------------*/            	
            } else {
                tWCL[L] = tWCL[L] + (FLOW[L] / TKL[L]);
        		WL[L] = tWCL[L] * TKL[L];  
                FLOW[L+1] = 0.;
                if (tWCL[L] >= WCFC[L]) {
                    FLOW[L+1] = (tWCL[L]-WCFC[L])*TKL[L]/2.;
                    tWCL[L] = tWCL[L] - FLOW[L+1]/TKL[L];
                    WL[L] = tWCL[L] * TKL[L];
                } 
            }
        }  
        double DRAIN = FLOW[LNUM];
        
        return new WFLOWResult(tWCL, WL, DRAIN);
     }
  

//	Modified Penman-Monteith potential evapotranspiration (mm/d)
	
	public static PEN_MONTHResult PEN_MONTH(
			double WIND,
			double CROPHT,
			double VAP,
			double DRScropH2O,
			double PsiC,
			double ONRAD,
			double SLOPE,
			double SVAP
			) {
		
        // Daily potential rates from a Penman-Monteith form. Canopy resistance raises the
        // psychrometric constant by RC/RA. ETR is the radiation term and ETD the aerodynamic term,
        // with the vapour deficit floored at 0.
        double RC = DRScropH2O; // resistance parameter (s/m)

//     Aerodynamic resistance (RA) from zero plane displacement and roughness lengths:
	    double ZPDWP 	= 0.667 * CROPHT;
	    double ZOM		= 0.123 * CROPHT;
	    double ZOH		= 0.100 * ZOM;   
	    // Uses 2 as measurement height and 0.41 as von Kármán constant. CROPHT 0.5 and WIND 2 give
	    // RA ≈ 3.30*5.60/(0.168*2) ≈ 55. CROPHT must be above 0 and below 3, and WIND nonzero.
	    double RA		= (StrictMath.log((2.- ZPDWP)/ZOM)
	 	  		      *StrictMath.log((2.- ZPDWP)/ZOH))/(StrictMath.pow(0.41,2.0)*WIND);
//	    Modified psychrometric constant
	    double MGAMMA	= PsiC * (1.+RC/RA);
//		Radiation term of modified Penman model (in mm/d):
	    double ETR	= SLOPE/(SLOPE + MGAMMA) * 0.4081632653061224 * ONRAD;
//		Turbulent transport (drying power of air) term of modified Penman model (in mm/d):
	    double ETD	= 35.265306122448976 *(1.0/(SLOPE + MGAMMA))
	          *(1.3/RA)*StrictMath.max(0.0,(SVAP - VAP));
//		Potential crop evapotranspiration:
	    double ET0	= ETR + ETD;
		
		return new PEN_MONTHResult(ET0, ETR, ETD);
	}


	/**
	 * Hourly variant: ETR subtracts soil heat flux G and divides by latent heat. ETD is driven by
	 * air density and converted by 3600, and its vapour deficit is not floored.
	 */
	public static PEN_MONTHResult PEN_MONTH_Diurnal(
			double WIND,
			double CROPHT,
			double VAP,
			double RScropH2O,
			double PsiC,
			double ONRAD,
			double G,
			double SLOPE,
			double SVAP,
			double rho_a
			) {
		final double lambda = 2.45; //unit: MJ kg^-1 latent heat of vaporization
		final double c_p = 0.001013; //unit: MJ kg^-1 °C^-1  specific heat of moist air at constant pressure

        double RC = RScropH2O; // resistance parameter (s/m)

//     Aerodynamic resistance (RA) from zero plane displacement and roughness lengths:
	    double ZPDWP 	= 0.667 * CROPHT;
	    double ZOM		= 0.123 * CROPHT;
	    double ZOH		= 0.100 * ZOM;   
	    double RA		= (StrictMath.log((2.- ZPDWP)/ZOM)
	 	  		      *StrictMath.log((2.- ZPDWP)/ZOH))/(StrictMath.pow(0.41,2.0)*WIND);
//	    Modified psychrometric constant
	    double MGAMMA	= PsiC * (1. + RC/RA);
//		Radiation term:
	    double ETR	= SLOPE * (ONRAD-G)/(lambda*(SLOPE+MGAMMA));
//		Turbulent transport (drying power of air) term:
	    double ETD	= rho_a*c_p*((SVAP-VAP)/RA)/(lambda*(SLOPE+MGAMMA))*3600.0; 
//		Potential crop evapotranspiration:
	    double ET0	= ETR + ETD;
		
		return new PEN_MONTHResult(ET0, ETR, ETD);
	}
    
/*!-----------------------7. CALCULATION OF TRANSPIRATION--------------------- */
//    !Actualize root depth (ZRT), root length (RLV) and available soil water content (PAW)

	public static WATUPResult	WATUP(
			int DAE,
			double TTANTH,
			double TSUM,
			double WRT,
			double PTRANS,
			Double[] TKL,
			Double[] WCWP, 
			Double[] WC,
			Double[] WCFC,
			double DAVTMP,
			double ZRT,
			int RLAYER,
			Double[] LAYERRT,
			Double[] WUperLayer
			) {

		// Root growth and transpiration uptake for the top three layers. Root depth grows by
		// 0.5*DAVTMP unless WSERT stops it. Root weight sets root length density per rooted layer,
		// decaying with depth, and layers at or below wilting point get no roots or uptake. Each
		// layer's uptake is the smallest of demand, root capacity and available water, scaled by
		// its uptake share; the layer uptakes add up to ATRANS.
		double tZRT = ZRT;
		int LNUM = WC.length;
		
        // Thicknesses [20, 30, 50] give bottoms [20, 50, 100]; maximum rooting depth is the third
        // entry.
        Double[] CUMTKL = new Double[LNUM];
        CUMTKL[0] = TKL[0];
        for (int I = 1; I < LNUM; I++) {
        	CUMTKL[I] = CUMTKL[I-1] + TKL[I];
        }
/*    ! maximum rooting depth: total thickness of the first three soil layers */        
        double ZRTM = CUMTKL[2];

        // Set to 0 by the first matching condition: a dry layer at the root tip, roots beyond
        // ZRTM, or TSUM past TTANTH.
        double WSERT = 1.0;
/*  !Correction factor for reduction of ZRT due to less available water in the rooted soil layers (=0 +++)*/        
        if (DAE < -304) {
        	// Very early DAE resets root depth to 25 and leaves growth enabled.
        	tZRT = 25.;
        } else if (tZRT<CUMTKL[0] && WC[0]<WCWP[0]) {
             WSERT=0.;
        } else if (tZRT>CUMTKL[0] && tZRT<CUMTKL[1] && WC[1]<WCWP[1]) {
             WSERT=0.;
        } else if (tZRT>CUMTKL[1] && tZRT<CUMTKL[2] && WC[2]<WCWP[2]) {
             WSERT=0.;
        } else if (tZRT>CUMTKL[2] && tZRT<ZRTM && WC[2]<WCWP[2]){
             WSERT=0.;
        } else if (tZRT>ZRTM) {
             WSERT=0.;
        } else if (TSUM>TTANTH) {
             WSERT=0.;
        }

//        ! Rooting depth increase rate (cm/d)
        double EZRT = 0.5*DAVTMP*WSERT;

        // A day at 15 degrees adds 7.5 when growth is enabled.
        tZRT = tZRT + EZRT;
        double SRL	= 105000.0;
//       !specific root length (cm/g)
        double ROOTL	= WRT * SRL;
        // Scale depth of the density profile: one third of root depth.
        double HRD		= tZRT * 0.33 ;
        
        int tRLAYER = RLAYER;
        Double[] RLV = new Double[LNUM];
        Double[] CUMROOT = new Double[LNUM]; // cumulative root length distance
        Double[] tLAYERRT = (Double[])LAYERRT.clone();
       
        // Sets the rooted layer count and the bottom depth of each rooted layer, holding root
        // depth at ZRTM beyond it. tLAYERRT gets the rooted thickness per layer, built on its
        // values from the previous step.
        if (tZRT < TKL[0]) {
        	tRLAYER		= 1;
        	RLV[1]		=0.0;
        	RLV[2]		= 0.0;
        	CUMROOT[0]	= tZRT;
        	tLAYERRT[0]	= tZRT;
        	tLAYERRT[1]	= 0.0;
        } else if (tZRT>TKL[0] && tZRT<TKL[0]+TKL[1]) {
            tRLAYER			= 2;
            RLV[2]			= 0.0;
            CUMROOT[0]		= TKL[0];
            CUMROOT[1]		= tZRT;
            tLAYERRT[1]		= tZRT - tLAYERRT[0];
            tLAYERRT[2]		= 0.0;
        } else if (tZRT>TKL[0]+TKL[1] && tZRT<ZRTM) {
            tRLAYER			= 3;
            CUMROOT[0]		= TKL[0] ;
            CUMROOT[1]		= TKL[0] + TKL[1];
            CUMROOT[2]		= tZRT;
            tLAYERRT[2]		= tZRT - (tLAYERRT[0]+tLAYERRT[1]);
        } else { 
            tRLAYER			= 3;
            CUMROOT[0]		= TKL[0];
            CUMROOT[1]		= TKL[0] + TKL[1];
            CUMROOT[2]		= ZRTM;
            tLAYERRT[2]		= ZRTM-(tLAYERRT[0]+tLAYERRT[1]);
        } 

        Double[] FRWU = new Double[LNUM];
        for (int K = 0; K < LNUM; K++) {
        	FRWU[K] = 0.0;
        }
/*    !Root length density per soil layer (RLV)                       */
        double TRLV = 0.0;  // sum of root length densities of the rooted layers
        // Decays as exp(-0.693*CUMROOT/HRD), which is about 0.5 at CUMROOT = HRD.
        for (int LL = 0; LL < tRLAYER; LL++) { 
            RLV[LL] = ROOTL*(693./HRD)*StrictMath.exp(-(0.693*CUMROOT[LL])/HRD)/1.E07;
            if (WC[LL] <= WCWP[LL]) {
            	RLV[LL]	= 0.0;
            }  
            TRLV = TRLV + RLV[LL];
        }
/*      !Fraction of total water uptake per soil layer (FRWU)                       */
		for (int N = 0; N < tRLAYER; N++) { 
			// A layer's uptake share is its part of total root density; dry layers get 0.
			if (WC[N] <= WCWP[N]) {
				FRWU[N]	= 0.0;
			} else {  
				FRWU[N]	= RLV[N] / TRLV;
			}
        }
/*      !Available soil water (WATER) in each layer and summed over all layers        */
		
		Double[] PAW = new Double[LNUM];
		Double[] WATER = new Double[LNUM];
		double CWATER = 0.0;
		for (int L = 0;  L < LNUM; L++) {
           // 0 at wilting point and 1 at field capacity, floored at 0; WATER weights it by rooted
           // thickness.
           PAW[L] = (WC[L] - WCWP[L])/(WCFC[L] - WCWP[L]);
           if (PAW[L] < 0.0) {
        	   PAW[L] = 0.0;
           }	   
           WATER[L]	= PAW[L]*tLAYERRT[L];
           CWATER	= CWATER + WATER[L];
        }
        
 /*       	!Available soil water content (AWPAW, -) for all soil layers (proportion of available soil water) */

        double AWPAW = CWATER/ (TKL[0]+TKL[1] + TKL[2]);

//      !Calculation of actual transpiration and actual transpiration per layer    

        double ATRANS = 0.0;
        double CROPlimit = 0.0;
        double ROOTlimit = 0.0;
        double SOILlimit = 0.0;
		Double[] tWUperLayer = (Double[])WUperLayer.clone();
        
        // PTRANS 4, FRWU 0.5, ROOTL*3e-6 of 3 and WATER 6 give min(2, 1.5, 3) = 1.5.
        for (int i = 0; i < tRLAYER; i ++) {
        	CROPlimit = PTRANS * FRWU[i];
          	ROOTlimit = ROOTL *FRWU[i] * 3.0e-06;
        	SOILlimit = WATER[i]*FRWU[i];
			tWUperLayer[i] = StrictMath.min(StrictMath.min(CROPlimit, ROOTlimit), SOILlimit);
          	ATRANS = ATRANS + tWUperLayer[i];
        }
        double STRESS = 1.;
		// STRESS stays 1 when uptake meets demand, including PTRANS 0.
		if (PTRANS > ATRANS) {
			STRESS 		= ATRANS/PTRANS;
        }
		return new WATUPResult(tZRT, ATRANS, RLV, PAW, tWUperLayer, STRESS, AWPAW, 
				CROPlimit, SOILlimit, ROOTlimit, tRLAYER, tLAYERRT);
	}

	

/*!-----------------------9. PLANT PART PARTITIONING------------------------- */ 
//    PCRDW is the root fraction
//    PCLDW is the leaf fraction
//    PCSDW = 1 - (PCRDW + PCLDW) is the stem fraction
//    PCEDW receives all new biomass after anthesis


	public static PARTResult PART(
			double TSUM,
			double TTSSE,
			double TTANTH,
			double PHY,
			Double[] PCRTB_x,
			Double[] PCRTB_y,
			Double[] PCLTB_x,
			Double[] PCLTB_y,
			double maxFractionLeaves,
			double maxFractionRoots,
			double parTsumLeaf,
			double parTsumRoot
			) {
		
		// Leaf fraction is read from a table up to TTSSE+2*PHY. After that it shrinks to 0 at
		// TTANTH under a cap; TSUM 500 with TTANTH 1000 gives 406/500*0.5 = 0.406.
		double PCLDW;
		if (TSUM <TTSSE + 2*PHY) {
               PCLDW = FSTFunctions.AFGEN(PCLTB_x, PCLTB_y, TSUM);
		} else if (TSUM <= TTANTH) {
               PCLDW = StrictMath.min(maxFractionLeaves, parTsumLeaf/TSUM*(TTANTH-TSUM)/TTANTH);
		} else {
               PCLDW=0.0;
		}
		double PCRDW;
        // Roots leave the table at TTSSE. TSUM 500 gives 130/500*0.5 = 0.13, leaving 0.464 for
        // stems.
        if (TSUM < TTSSE) {
               PCRDW = FSTFunctions.AFGEN(PCRTB_x, PCRTB_y, TSUM);
		} else if (TSUM <= TTANTH) {
               PCRDW = StrictMath.min(maxFractionRoots, parTsumRoot/TSUM*(TTANTH-TSUM)/TTANTH);
		} else { 
                PCRDW = 0.0;
        }  
		double PCEDW = 0.0;
		double PCSDW = 1.0 - PCRDW - PCLDW;
        // After anthesis all new biomass goes to PCEDW.
        if (TSUM > TTANTH) { 
        	PCSDW = 0.0;
           PCRDW = 0.0;
           PCLDW = 0.0;
           PCEDW = 1.0;
        }
		
		return new PARTResult(PCRDW, PCLDW, PCSDW, PCEDW);
	}
	/**
	 * Uses caps 0.46 and 0.34 and coefficients 406 and 130.
	 */
	public static PARTResult PART(
			double TSUM,
			double TTSSE,
			double TTANTH,
			double PHY,
			Double[] PCRTB_x,
			Double[] PCRTB_y,
			Double[] PCLTB_x,
			Double[] PCLTB_y
			) {
		double maxFractionLeaves = 0.46;
		double maxFractionRoots = 0.34;
		double parTsumLeaf = 406.0;
		double parTsumRoot = 130.0;
		return PART(TSUM, TTSSE, TTANTH, PHY, PCRTB_x, PCRTB_y, PCLTB_x, PCLTB_y,
				maxFractionLeaves, maxFractionRoots, parTsumLeaf, parTsumRoot);
	}

	
/*!  7.  SOURCE-SINK DETERMINANTS OF GRAIN GROWTH                     */

/*   CALCULATE MATERIAL TRANSPORT OF ROOT, GRAIN, SHOOT               */     
	public static RSISOResult RSISO(
			double TSUM,
			double WSHOOT,
			int DAE,
			double TTANTH,
			double MSLPN,
			double MSLN,
			double DAVTMP,
			double TMMX,
			double TMMN,
			double POTGGR,
			double WST,
			double PRWSO,
			double GFDUR,
			double DSF1,
			Double[] TMPTB_x,
			Double[] TMPTB_y,
			double GRAINN,
			double SDWANT,
			int SWITCH,
			double TFAC,
			double CDSF1,
			Double[] PHEADW,
			Integer[] PHEDAE
			) {
			
		// Grain sink and reserve use through SWITCH. At 0 it waits for MSLPN to fall to MSLN and
		// records DAE and shoot weight. At 1 it waits for anthesis and stores stem weight as
		// reserve. At 2 it sums temperature and stress factors for four days and sets grain number
		// ten days after anthesis. Grain demand then follows temperature and fill progress. PHEADW
		// and PHEDAE need three entries.
		Double[] tPHEADW = (Double[])PHEADW.clone();
		Integer[] tPHEDAE = (Integer[])PHEDAE.clone();
		
		int tSWITCH = SWITCH;
		double tCDSF1 = CDSF1;
		double tTFAC = TFAC;
		double tSDWANT = SDWANT;
		double tGRAINN = GRAINN;

		// Compared after truncation, so 3.7 against 3.2 counts as equal; while MSLPN is larger,
		// grain state is reset.
		if ((int)MSLPN > (int)MSLN) {
             tSWITCH = 0;
			 tGRAINN = 0.0;
             tSDWANT = 0.0;
             double RSINK			= 0.000;
             for (int I = 0;  I < 3; I++) {
            	 tPHEADW[I] = 0.0;
            	 tPHEDAE[I] = 0;
             }
		} else if ((int)MSLPN <= (int)MSLN && tSWITCH==0) {
             tPHEDAE[0] = DAE;
             tPHEADW[0] = WSHOOT;
             tSWITCH     = 1;
		} else if (TSUM>=TTANTH && tSWITCH==1) {
             // On the anthesis day, stem weight becomes the pool SDWANT and both sums restart.
             tPHEDAE[1] = DAE;
             tSDWANT = WST;
//             !TOTALS FOR REMOBILIZATION PERIOD
			 tTFAC = (double)0.0;
			 tCDSF1 = 0.0;
			 tSWITCH = 2;	
		} else if (DAE <= tPHEDAE[1] + 4) {
			 tCDSF1 = tCDSF1 +DSF1 *0.9;
             // Three quarters of the way from minimum to maximum: 15 and 25 give 22.5.
             double HTFAC = TMMX - 0.25*(TMMX - TMMN);
			 tTFAC = tTFAC + FSTFunctions.AFGEN(TMPTB_x, TMPTB_y, HTFAC);
		} else if ((DAE == tPHEDAE[1] + 10) && tSWITCH==2.0) {
//			 Number of grains per m2
			 double TMPFAC = tTFAC/4.0;
             tPHEDAE[2] = DAE;
             tPHEADW[1] = WSHOOT;
			 tSWITCH = 3;
             // Shoot weight rising from 200 to 500 over 30 days gives GRCRIT 10; with TFAC 3.2
             // (TMPFAC 0.8), GRAINN is 7040.
             double GRCRIT = (tPHEADW[1] - tPHEADW[0])/(tPHEDAE[2] - tPHEDAE[0]);
			 tGRAINN = (880.0 *GRCRIT *TMPFAC);
		}	  

      
       double RGFILL;
       // Continuous at 10 degrees (0.65). DAVTMP 20 with a range of 10 gives 0.65+0.0459*10^0.8 ≈
       // 0.94.
       if (DAVTMP < 10.) {
            RGFILL = 0.065 * DAVTMP;
       } else {
            RGFILL = 0.65 + ( 0.0787-0.00328*(TMMX-TMMN) )* StrictMath.pow((DAVTMP-10.),0.8);
       }
       double RSINK;
       double REMOB;
       double RWSO;
		if (tGRAINN > 0.0) {
			 // Fill progress clamped to 0..1; GFFACTOR is 0 at both ends and exactly 1 at X 0.64.
			 double X = FSTFunctions.LIMIT(0.0 ,1.0, (TSUM - TTANTH)/GFDUR);
			 double GFFACTOR = (1.0 - X) / 0.36 * StrictMath.pow((X/0.64), 2.53);
             RSINK = tGRAINN * RGFILL * POTGGR * GFFACTOR;
             // Zero when DSF1 is 1; grows with temperature and stress.
             REMOB = tSDWANT * 0.1 / GFDUR * (DAVTMP + 2.0 * (1.0-DSF1))*(1.0-DSF1);
             // Assimilate PRWSO is used first and reserves cover only the shortfall. RSINK 5,
             // PRWSO 3 and REMOB 1 give RWSO 4; with REMOB 4, RWSO is 5 and REMOB becomes 2.
             if (RSINK < PRWSO) {
                   RWSO	= RSINK;
                   REMOB	= 0.;
             } else {
                   RWSO	= StrictMath.min(RSINK , (PRWSO + REMOB));
                   REMOB	= RWSO - PRWSO;
             } 
       } else {
             // Before grain number is set, RWSO passes PRWSO through.
             RSINK  = 0.0;
             REMOB  = 0.0;
             RWSO   = PRWSO;
		}  
		return new RSISOResult(RSINK, tGRAINN, tSDWANT, RWSO, REMOB, tSWITCH, tCDSF1, tTFAC, tPHEADW, tPHEDAE);
	}
	

/*!-----------------------UPDATING LEAF AREA---------------------------- */

	public static GLAResult GLA(
			double WLVG,
			double DTEFF,
			double TSUM,
			double RGRL,
			double DELT,
			double LAI,
			double GLV,
			double TTSSE,
			double PHY,
			double DSF1,
			double TTANTH,
			double TSUMend,
			double minSLA, 
			double maxSLA
			) {

		// Leaf area growth in three phases. First, exponential growth from LAI while TSUM is below
		// TTSSE+PHY and LAI is below 1. Second, growth from effective temperature, tapering to 0
		// at TTANTH while LAI is below 8. Third, none. The implied specific leaf area of new
		// leaves is kept within minSLA..maxSLA by recomputing GLAI from leaf weight growth GLV.
		// Surplus leaf weight is returned as TRANSLOC.
		double tTSUMend = TSUMend;
		double SLA;
		double TRANSLOC;
		double GLAI;
		// Any leaf weight or area enables growth; SLA is LAI per unit leaf weight.
		if (WLVG > 0.0 || LAI > 0.0 ) { 
			SLA = LAI / WLVG;
			double NSLA;
			if (TSUM < TTSSE + PHY && LAI < 1.0) { 
/*  !Exponential growth of green leaf area in the juvenile phase */
				GLAI = LAI *(StrictMath.exp(RGRL *DTEFF*DELT) - 1.0)/DELT * DSF1;
				NSLA = GLAI / GLV;
				// Advances every juvenile step, ending at the TSUM of the last one.
				tTSUMend = TSUM;
                   
				if (NSLA < minSLA) {
					GLAI = minSLA * GLV;
					NSLA = minSLA;
				} else if (NSLA > maxSLA) {
					GLAI = maxSLA * GLV;
					NSLA = maxSLA;
				}
			} else  if (TSUM < TTANTH && LAI < 8.0) {
				// Falls from 1 at TSUMend to 0 at TTANTH; TSUMend 300, TTANTH 1000 and TSUM 650
				// give 0.5.
				double RGRfac = FSTFunctions.LIMIT(0.0 ,1.0, 1.0 - (TSUM - tTSUMend)/(TTANTH - tTSUMend));
				GLAI = DTEFF*RGRL * RGRfac * DSF1;
				// Without leaf weight growth, the current SLA is used.
				if (GLV > 0.0) {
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
			} else {
				GLAI = 0.0;
				NSLA = SLA;
			}  
			// GLV 0.1 with GLAI 1.5 and NSLA 20 needs 0.075, leaving TRANSLOC 0.025.
			if (GLAI / NSLA < GLV) {
					 TRANSLOC = GLV - GLAI / NSLA;
			} else {
					 TRANSLOC = 0.0;
			}  
		} else {
			GLAI 		= 0.0;
			SLA			= 0.0;
			TRANSLOC	= 0.0;
		}   
		return new GLAResult(GLAI, SLA, TRANSLOC, tTSUMend);
	}	
	
	/**
	 * Gross canopy assimilation from per-step radiation, temperature and vapour pressure. Each
	 * index is a step of 86400/n seconds and also serves directly as the hour for sun height and
	 * the daylight test, so these agree for 24 steps. Daylight steps call ASSIM and add rate times
	 * step length; night steps record zeros. Scalar leaf fields come from the last step.
	 */
	public static TOTASSDiurnalResult TOTASSDiurnal (
			Double[] TM,
			double DAYLEN,
			int DAE,
			int DOY,
			double LAT,
			double[] DTR,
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
			double[] vAPDiurnal,
			double CiCaRatio, 
			double g0,
			double a1,
			double d0,
			double VCmaxUpperLimit,
			double GAMmaxLowerLimit
			) {
		
		double pi		= 3.141592654;
		ASTROResult astro = ASTRO(DOY, LAT);
		double SC		= astro.SC;
		double DS0		= astro.DS0;
		double SINLD	= astro.SINLD;
		double COSLD	= astro.COSLD;

		double DTGAS	= 0.000000;
		double DGScropH2O = 0.000000;
		double DFGROSsun = 0.000000;
		double DFGROSshade = 0.000000;
		double RoCpJ = RoCp * 1e6;
		double AMAXsun = 0.000000;
		double AMAXshade = 0.000000;
		double CO2Isun = 0.000000;
		double CO2Ishade = 0.000000;
		double EFFsun = 0.000000;
		double EFFshade = 0.000000;
		double FSLLA = 0.000000;
		double GSsunH2O = 0.000000;
		double GSshadeH2O = 0.000000;
		double GScropH2O = 0.000000;
		int n = DTR.length;
		// Step length in seconds; an empty DTR gives 0 and empty series.
		double delta = n > 0 ? 86400. / n : 0.0;
		
		//Output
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
		double FGROS = 0.0;
		double FGROSsun = 0.0;
		double FGROSshade = 0.0;

		for (int time=0;time<n;time++)
		{
			// DAYLEN 14 selects indices 5 through 19.
			if (time>=(12.-DAYLEN/2.)&&time<=(12.+DAYLEN/2.)) {
				double TEMPd;
				double SVAPd;
				double VPDd;
				double HOUR = time;
				double SINB		= StrictMath.max(0.0, SINLD + COSLD * StrictMath.cos(2. * pi * (HOUR + 12.)/24.));
				// Dividing by 3600 gives a per-second value for hourly input; half of it becomes
				// PAR.
				double PAR		= .50*DTR[time]/3600.0;
				double ATMTR	= PAR/(.5*SC*SINB);
				double FRDF;
				if (ATMTR <= 0.22) {
					FRDF		= 1.;				
				} else if (ATMTR> 0.22 && ATMTR <= 0.35) {
					FRDF		= 1. - 6.4 * StrictMath.pow((ATMTR-.22), 2.);	
				} else {
					FRDF		= 1.47 - 1.66 * ATMTR;	
				}
				FRDF 			= StrictMath.max(FRDF, 0.15+0.85*(1.-StrictMath.exp(-0.1/SINB)));
				double PARDF	= PAR * FRDF;
				double PARDR	=PAR-PARDF;
				// TM, vAPDiurnal and DTR must be indexed alike.
				TEMPd = TM[time];
				SVAPd = .611*StrictMath.exp(17.27 * TEMPd/(TEMPd + 237.3));
				VPDd = SVAPd - vAPDiurnal[time];
				//Slope of the vapor pressure versus temperature curve
				double SLOPEd = 4098. * SVAPd /StrictMath.pow((TEMPd + 237.3),2.0) ;
					
				ASSIMResult assim = ASSIM(DAE, SCP, KDF, LAI, SINB, PARDR, 
						PARDF, KC25, TEMPd, EAVCMX, KMC25, EAKMC, EAKMO, 
						KMO25, CO2A, JMUMOL, TWPAW, O2, PsiC, RoCpJ, VPDd, Rbound, SLOPEd, ORLOSS, 
						CiCaRatio, g0, a1, d0, VCmaxUpperLimit, GAMmaxLowerLimit);
				
				FGROS = assim.FGROS;
				FSLLA = assim.FSLLA;
				GScropH2O = assim.GScropH2O;
				AMAXsun = assim.AMAXsun;
				AMAXshade = assim.AMAXshade;
				EFFsun = assim.EFFsun;
				EFFshade = assim.EFFshade;		
				FGROSsun = assim.FGROSsun;
				FGROSshade = assim.FGROSshade;
				CO2Isun = assim.CO2Isun;
				CO2Ishade = assim.CO2Ishade;
				GSsunH2O = assim.GSsunH2O;
				GSshadeH2O = assim.GSshadeH2O;
				DTGAS		= DTGAS		+ FGROS * delta;
				// Mean over all n steps, with night steps counting as 0.
				DGScropH2O = DGScropH2O + GScropH2O / n;
				DFGROSsun   = DFGROSsun   + FGROSsun * delta;
				DFGROSshade = DFGROSshade + FGROSshade * delta;	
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
			}
			DTGADiurnal[time]=DTGAS;
			FGROSDiurnal[time] = FGROS;
			FSLLADiurnal[time] = FSLLA;
			AMAXsunDiurnal[time] = AMAXsun;
			AMAXshadeDiurnal[time] = AMAXshade;
			EFFsunDiurnal[time]= EFFsun;
			EFFshadeDiurnal[time] = EFFshade;
			FGROSsunDiurnal[time]= FGROSsun;
			FGROSshadeDiurnal[time] = FGROSshade;
			DFGROSsunDiurnal[time]= DFGROSsun;
			DFGROSshadeDiurnal[time] = DFGROSshade;
			CO2IsunDiurnal[time] = CO2Isun;
			CO2IshadeDiurnal[time] = CO2Ishade;
			GSsunH2ODiurnal[time] = GSsunH2O;
			GSshadeH2ODiurnal[time] = GSshadeH2O;
			GScropH2ODiurnal[time] = GScropH2O ;
			// Zero conductance appears as Double.MAX_VALUE instead of infinity.
			RScropH2ODiurnal[time] = GScropH2O > 0.0 ? 1. / GScropH2O : Double.MAX_VALUE;
		}
		
		double DFGROsun = DFGROSsun;
		double DFGROshade = DFGROSshade;
		double DTGA = DTGAS;
		// With no daylight step this gives infinity.
		double DRScropH2O = 1. / DGScropH2O;
		double DgsCO2 = DGScropH2O * 41. * (12. / 44.);			

		return new TOTASSDiurnalResult(
			DTGA, 
			DS0, 
			DRScropH2O, 
			FSLLA, 
			AMAXsun, 
			AMAXshade, 
			EFFsun, 
			EFFshade,
			DFGROsun, 
			DFGROshade, 
			DgsCO2, 
			CO2Isun, 
			CO2Ishade,
			GSsunH2O, 
			GSshadeH2O,
			DTGADiurnal,
			FGROSDiurnal,
			FSLLADiurnal,
			AMAXsunDiurnal,
			AMAXshadeDiurnal,
			EFFsunDiurnal,
			EFFshadeDiurnal,
			FGROSsunDiurnal,
			FGROSshadeDiurnal,
			DFGROSsunDiurnal,
			DFGROSshadeDiurnal,
			CO2IsunDiurnal,
			CO2IshadeDiurnal,
			GSsunH2ODiurnal,
			GSshadeH2ODiurnal,
			GScropH2ODiurnal,
			RScropH2ODiurnal
			);		
		}	
	
	/**
	 * Hourly variant of TOTASSDiurnal using ASSIMOzone, with per-step ambient CO2 and ozone OZIH.
	 * Water limitation inside ASSIMOzone comes from STRESS, which fills its TWPAW slot. Night
	 * steps reset the damage factors to 1 and the pass counts to 0.
	 */
	public static TOTASSDiurnalOzoneResult TOTASSDiurnalOzone(
			Double[] TM,
			double DAYLEN,
			int DAE,
			int DOY,
			double LAT,
			double[] DTR,
			double SCP,
			double KDF,
			double LAI,
			double KC25,
			double EAVCMX,
			double KMC25,
			double EAKMC,
			double EAKMO,
			double KMO25,
			Double[] CO2ADiurnal,
			double JMUMOL,
			double TWPAW,
			double O2,
			double STRESS,
			double PsiC,
			double RoCp,
			double Rbound,
			double ORLOSS,
			double[] vAPDiurnal,
			double CiCaRatio, 
			double g0,
			double a1,
			double d0,
			double VCmaxUpperLimit,
			double GAMmaxLowerLimit,
			Double[] OZIH,
			double DOZA,
			double DOZB,
			double longtermozonefactor
	) {

		double pi		= 3.141592654;
		ASTROResult astro = ASTRO(DOY, LAT);
		double SC		= astro.SC;
		double DS0		= astro.DS0;
		double SINLD	= astro.SINLD;
		double COSLD	= astro.COSLD;

		double DTGAS	= 0.000000;
		double DGScropH2O = 0.000000;
		double DFGROSsun = 0.000000;
		double DFGROSshade = 0.000000;
		double RoCpJ = RoCp * 1e6;
		double AMAXsun = 0.000000;
		double AMAXshade = 0.000000;
		double CO2Isun = 0.000000;
		double CO2Ishade = 0.000000;
		double EFFsun = 0.000000;
		double EFFshade = 0.000000;
		double FSLLA = 0.000000;
		double GSsunH2O = 0.000000;
		double GSshadeH2O = 0.000000;
		double GScropH2O = 0.000000;
		double OZIFsun = 0.0;
		double OZIFshade = 0.0;
		double DAMAXsun = 1.0;
		double DAMAXshade = 1.0;
		double iterationCount	= 0.0;
		
		int n = DTR.length;
		double delta = n > 0 ? 86400. / n : 0.0;
		
		//Output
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
		
		double FGROS = 0.0;
		double FGROSsun = 0.0;
		double FGROSshade = 0.0;
		double OZIF		= 0.0;
		
		for (int time=0;time<n;time++)		
		{
			if (time>=(12.-DAYLEN/2.)&&time<=(12.+DAYLEN/2.)) {
				double TEMPd;
				double SVAPd;
				double VPDd;
				double HOUR = time;
				double SINB		= StrictMath.max(0.0, SINLD + COSLD * StrictMath.cos(2. * pi * (HOUR + 12.)/24.));
				double PAR		= .50*DTR[time]/3600.0;
				double ATMTR	= PAR/(.5*SC*SINB);
				double FRDF;
				if (ATMTR <= 0.22) {
					FRDF		= 1.;				
				} else if (ATMTR> 0.22 && ATMTR <= 0.35) {
					FRDF		= 1. - 6.4 * StrictMath.pow((ATMTR-.22), 2.);	
				} else {
					FRDF		= 1.47 - 1.66 * ATMTR;	
				}
				FRDF 			= StrictMath.max(FRDF, 0.15+0.85*(1.-StrictMath.exp(-0.1/SINB)));
				double PARDF	= PAR * FRDF;
				double PARDR	=PAR-PARDF;
				TEMPd = TM[time];
				// CO2ADiurnal needs an entry for every daylight step.
				double CO2A = CO2ADiurnal[time];
				SVAPd = .611*StrictMath.exp(17.27 * TEMPd/(TEMPd + 237.3));
				VPDd = SVAPd - vAPDiurnal[time];
				//Slope of the vapor pressure versus temperature curve
				double SLOPEd = 4098. * SVAPd /StrictMath.pow((TEMPd + 237.3),2.0) ;

				ASSIMROzoneResult assim = ASSIMOzone(
						DAE, 
						SCP, 
						KDF, 
						LAI, 
						SINB, 
						PARDR, 
						PARDF, 
						KC25, 
						TEMPd, 
						EAVCMX, 
						KMC25, 
						EAKMC, 
						EAKMO, 
						KMO25, 
						CO2A, 
						JMUMOL, 
						STRESS, 
						O2, 
						PsiC, 
						RoCpJ, 
						VPDd, 
						Rbound, 
						SLOPEd, 
						ORLOSS, 
						CiCaRatio, 
						g0, 
						a1, 
						d0, 
						VCmaxUpperLimit, 
						GAMmaxLowerLimit,
						OZIH[time],
						DOZA, 
						DOZB,
						longtermozonefactor);
				
				FGROS = assim.FGROS;
				FSLLA = assim.FSLLA;
				GScropH2O = assim.GScropH2O;
				AMAXsun = assim.AMAXsun;
				AMAXshade = assim.AMAXshade;
				EFFsun = assim.EFFsun;
				EFFshade = assim.EFFshade;		
				FGROSsun = assim.FGROSsun;
				FGROSshade = assim.FGROSshade;
				CO2Isun = assim.CO2Isun;
				CO2Ishade = assim.CO2Ishade;
				GSsunH2O = assim.GSsunH2O;
				GSshadeH2O = assim.GSshadeH2O;
				OZIFsun = assim.OZIFsun;
				OZIFshade = assim.OZIFshade;
				DAMAXsun = assim.DAMAXsun;
				DAMAXshade = assim.DAMAXshade;
				iterationCount = assim.IterationCount;
				DTGAS		= DTGAS		+ FGROS * delta;
				DGScropH2O = DGScropH2O + GScropH2O / n;
				DFGROSsun   = DFGROSsun   + FGROSsun * delta;
				DFGROSshade = DFGROSshade + FGROSshade * delta;
				// Flux times step length, summed into the daily amount.
				OZIF 		= OZIF + (OZIFsun + OZIFshade) * delta;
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
				DAMAXsun = 1.0;
				DAMAXshade = 1.0;
				iterationCount	= 0.0;
			}
			DTGADiurnal[time]=DTGAS;
			FGROSDiurnal[time] = FGROS;
			FSLLADiurnal[time] = FSLLA;
			AMAXsunDiurnal[time] = AMAXsun;
			AMAXshadeDiurnal[time] = AMAXshade;
			EFFsunDiurnal[time]= EFFsun;
			EFFshadeDiurnal[time] = EFFshade;
			FGROSsunDiurnal[time]= FGROSsun;
			FGROSshadeDiurnal[time] = FGROSshade;
			DFGROSsunDiurnal[time]= DFGROSsun;
			DFGROSshadeDiurnal[time] = DFGROSshade;
			CO2IsunDiurnal[time] = CO2Isun;
			CO2IshadeDiurnal[time] = CO2Ishade;
			GSsunH2ODiurnal[time] = GSsunH2O;
			GSshadeH2ODiurnal[time] = GSshadeH2O;
			GScropH2ODiurnal[time] = GScropH2O ;
			RScropH2ODiurnal[time] = GScropH2O > 0.0 ? 1. / GScropH2O : Double.MAX_VALUE;
			OZIFsunDiurnal[time]= 	OZIFsun;
			OZIFshadeDiurnal[time] = OZIFshade;
			// The shaded part is 0, as ASSIMOzone sets it.
			OZIFDiurnal[time] = OZIFsun + OZIFshade;
			DAMAXsunDiurnal[time] = DAMAXsun;
			DAMAXshadeDiurnal[time] = DAMAXshade;
			IterationCountDiurnal[time] = iterationCount;
			
		}
		
		double DFGROsun = DFGROSsun;
		double DFGROshade = DFGROSshade;
		double DTGA = DTGAS;
		double DRScropH2O = 1. / DGScropH2O;
		double DgsCO2 = DGScropH2O * 41. * (12. / 44.);			

		return new TOTASSDiurnalOzoneResult(
			DTGA, 
			DS0, 
			DRScropH2O, 
			FSLLA, 
			AMAXsun, 
			AMAXshade, 
			EFFsun, 
			EFFshade,
			DFGROsun, 
			DFGROshade, 
			DgsCO2, 
			CO2Isun, 
			CO2Ishade,
			GSsunH2O, 
			GSshadeH2O,
			DTGADiurnal,
			FGROSDiurnal,
			FSLLADiurnal,
			AMAXsunDiurnal,
			AMAXshadeDiurnal,
			EFFsunDiurnal,
			EFFshadeDiurnal,
			FGROSsunDiurnal,
			FGROSshadeDiurnal,
			DFGROSsunDiurnal,
			DFGROSshadeDiurnal,
			CO2IsunDiurnal,
			CO2IshadeDiurnal,
			GSsunH2ODiurnal,
			GSshadeH2ODiurnal,
			GScropH2ODiurnal,
			RScropH2ODiurnal,
			OZIFsunDiurnal,
			OZIFshadeDiurnal,
			OZIFDiurnal,
			OZIF,
			DAMAXsunDiurnal,
			DAMAXshadeDiurnal,
			IterationCountDiurnal
			);		
		}	
	
	/* Calculate Radiation and Air Vapour Condition Model              */

	public static radiation_and_vap calculate_radiation_and_vap(
			int J,    
			double hour,				// current hour
			double latitude, 			// latitude (decimal degrees)
			double z,              	// elevation [m]
			double L_z,  					// longitude of the centre of the local time zone [decimal degrees]
			double L_m,  					// longitude at the local point [decimal degrees]
			double DAYLEN,         	// [hr]
			double Temperature,    	// [°C]
			double R_s,            	// [MJ/m^2 hr]
			double WIND,           	// [m/s] (Wp)
			double tCROPHT,        	// [cm]
			double e_a,            	// [kPa] (vap)
			double PsiC,           	// [kPa / °C] (psyc)
			double albedo)
	{

		// Hourly radiation and humidity for day J from EquationsFAO56 helpers. These give
		// extraterrestrial radiation over the hour, net shortwave from R_s and albedo, net
		// long-wave and net radiation, soil heat flux, air density at elevation z, and the
		// saturation curve slope.
		double phi = EquationsFAO56.DecimalDegreesToRadians(latitude);    // Latitude is converted to radians
		// Midpoint of the hour: hour 13 is evaluated at 13.5.
		double t = hour + 0.5;
		// Negative midpoints wrap into the day by adding 24.
		double tt = t < 0.0 ? t + 24.0 : t;

		//Length of the calculation period [hr]
		double t_l	 = 1.0; 
						
		double d_r = EquationsFAO56.InverseRelativeDistanceEarthSun(J);
		double delta = EquationsFAO56.SolarDeclination(J);

		//The climatic parameter is the average for the period that is bounded by the time that is requested l([t + t_l/2] - [t - t_l/2]).
		double S_c = EquationsFAO56.SeasonalCorrectionSolarTime(J);
		double omega = EquationsFAO56.SolarTimeAngleMidpoint(tt, L_z, L_m, S_c);
		double omega_1 = EquationsFAO56.SolarTimeAngleBeginning(t_l, omega);
		double omega_2 = EquationsFAO56.SolarTimeAngleEnd(t_l, omega);

		//Extraterrestrial radiation
		double R_a = EquationsFAO56.ExtraterrestrialRadiationDiurnal(d_r, delta, phi, omega_1, omega_2);

		//Saturation vapour pressure and actual vapour pressure
		double tSVAP = EquationsFAO56.SaturationVapourPressureAtTemperature(Temperature);
		// Capped at saturation, so SVAP-VAP is not negative.
		double tVAP = StrictMath.min(e_a, tSVAP);

		//Net shortwave radiation
		double R_ns = EquationsFAO56.NetShortwaveRadiation(R_s, albedo);

		//Clear-sky radiation
		double R_so = EquationsFAO56.ClearSkyRadiation(R_a, z);

		//Net long-wave radiation
		double R_nl = EquationsFAO56.NetLongwaveRadiationHourly(R_s, R_so, tVAP, Temperature);

		//Net radiation
		double R_n = EquationsFAO56.NetRadiation(R_ns, R_nl);

		//Soil heat flux
		double G = EquationsFAO56.SoilHeatFluxHourly(tt, DAYLEN, R_n);

		//Atmospheric pressure depends on the altitude above sea level
		double P = EquationsFAO56.AtmosphericPressure(z);

		//Air density
		double T_k = Temperature + 273.16;
		double T_Kv = EquationsFAO56.VirtualTemperature(T_k, tVAP, P);
		double rho_a = EquationsFAO56.AtmosphericDensity(T_Kv, P);

		//Slope of the vapor pressure versus temperature curve
		double SLOPE = EquationsFAO56.SlopeOfSaturationVapPressureCurve(Temperature);

		// Net long-wave radiation fills the ORLOSS slot and net radiation fills ONRAD.
		return new radiation_and_vap(SLOPE, R_nl, R_n, G, rho_a, tSVAP, tVAP);
	}


	/**
	 * Soil albedo 0.25 falls to 0.125 at saturation and is blended with a canopy value of 0.25 by
	 * exp(-0.5*LAI). Saturated soil with LAI 2 gives 0.125*0.368+0.25*0.632 ≈ 0.20.
	 */
	public static double calculate_albedo(double WCL, double WCST, double LAI) {
			double alb = 0.25 * (1.0 - 0.5 * (WCL / WCST));
			alb = alb * StrictMath.exp(-0.5 * LAI) + 0.25 * (1.0 - StrictMath.exp(-0.5 * LAI));
			return alb;
        }
	
}
