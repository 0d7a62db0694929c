/*
 * Static crop-model routines for one simulated day: sun geometry and day length, canopy gross
 * assimilation, a three-layer soil water balance, dry-matter partitioning, grain sink, leaf area
 * growth and root-water-uptake solvers. TOTASS calls ASTRO, then calls ASSIM_WaterNitrogen at five
 * Gauss-weighted hours. TOTASSDiurnal and TOTASSDiurnalOzone call ASTRO, then ASSIM_new or
 * ASSIMOzone once per time slot. WATERB chains WFLOW (infiltration and drainage), PEN_MONTH
 * (evaporative demand) and WATUP (root growth and uptake) in that order. The class holds only
 * constants; every result comes back in a string-keyed HashMap, and the caller must store it and
 * pass it back on the next day. Input arrays are cloned before they are changed in WATERB, WFLOW,
 * WATUP and RSISO.
 */
package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import java.util.HashMap;

import net.briberix.core.logging.Logger;
import net.briberix.usermodules.dominik_LintulCCN.LintulCCFunctions;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.components.util.helper.EquationsFAO56;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.solvers.BrentSolver;
import org.apache.commons.math3.exception.NoBracketingException;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresBuilder;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresOptimizer;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresProblem;
import org.apache.commons.math3.fitting.leastsquares.LevenbergMarquardtOptimizer;
import org.apache.commons.math3.fitting.leastsquares.MultivariateJacobianFunction;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.util.Pair;

public class LintulCCFunctionsDominik {

	/**
	 * Number of integration points used by every quadrature loop below; it must equal the lengths
	 * of XGAUSS and WGAUSS, which the loops index directly.
	 */
	static final int IGAUSS = 5;
	/**
	 * Relative positions in [0,1]. TOTASS uses them as fractions of the daylight period, and the
	 * ASSIM variants use them as fractions of total LAI (canopy depth).
	 */
	static final double[] XGAUSS = new double [] { 0.0469101, 0.2307534, 0.5000000, 0.7692465, 0.9530899 };
	/**
	 * Weights paired with XGAUSS. They sum to 1.0, so a weighted sum is a mean over the interval:
	 * a constant integrand of 2 gives 2·(0.1184635·2+0.2393144·2+0.2844444) ≈ 2.
	 */
	static final double[] WGAUSS = new double [] { 0.1184635, 0.2393144, 0.2844444, 0.2393144, 0.1184635 };
	/**
	 * Hard cap on the stomata/CO2 iteration; only ASSIMOzone checks it, and the other ASSIM loops
	 * stop on convergence alone.
	 */
	static final int maxIterationCount = 50;

	/**
	 * Returns RCPHOE unchanged except when DAE is 1. On that day it recomputes the value from day
	 * lengths evaluated with three different day offsets in the declination formula. LAT is not
	 * clamped here as it is in ASTRO, so StrictMath.asin returns NaN when |AOB| exceeds 1.
	 */
	public static double PHOTOP(int DOY, double LAT, int DAE, double RCPHOE) {
		double tRCPHOE = RCPHOE;
		double tPI = 3.1416;
        final double RAD = 2.0 * tPI / 360.0;
        int TEN = 10;
        double[] DEC = new double [3];
        double[] SINLD = new double [3];
        double[] COSLD = new double [3];
        double[] AOB = new double [3];
        double[] DAYL = new double [3];

        // Only the first day after emergence triggers the recomputation; the else branch only
        // zeroes work arrays, and the passed-in RCPHOE is returned.
        if(DAE == 1) {
            for(int i = 0; i < 3; i++) {
                // Declination uses DOY+TEN, and TEN shrinks each pass. Trace: i=0 uses 10, then
                // TEN=9; i=1 uses 9, then TEN=7; i=2 uses 7. So DAYL[0], DAYL[1] and DAYL[2]
                // correspond to offsets 10, 9 and 7.
                DEC[i] = -StrictMath.asin(StrictMath.sin(23.45 * RAD) * StrictMath.cos(2.0 * tPI * (DOY + TEN) / 365.0));
                SINLD[i] = StrictMath.sin(RAD * LAT) * StrictMath.sin(DEC[i]);
                COSLD[i] = StrictMath.cos(RAD * LAT) * StrictMath.cos(DEC[i]);
                AOB[i] = SINLD[i] / COSLD[i];
                // Day length in hours. AOB=0 (equator or equinox) gives exactly 12.0, and a
                // positive AOB lengthens the day.
                DAYL[i] = 12.0 * (1.0 + 2.0 * StrictMath.asin(AOB[i]) / tPI);
                TEN -= (i + 1);
            }
            // Half the difference between the day length at offset 7 and at offset 10. Only
            // DAYL[0] and DAYL[2] feed the result.
            tRCPHOE = (DAYL[2] - DAYL[0]) / 2.0;
        } else {
            for(int i = 0; i < 2; i++) {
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
	 * Daily canopy gross assimilation. Five Gauss hours across the daylight period each get
	 * direct/diffuse light, temperature and vapour-pressure deficit, and are passed to
	 * ASSIM_WaterNitrogen. The instantaneous results are weight-averaged and multiplied by
	 * daylight seconds. STRESS scales only DTGA. Sun/shade state values in the result come from
	 * the last Gauss hour.
	 */
	public static HashMap<String, Double> TOTASS(double TMMN, double TMMX, double DAYLEN, int DAE, 
			int DOY, double LAT, double DTR, double SCP, double KDF, double LAI, double KC25, 
			double EAVCMX, double KMC25, double EAKMC, double EAKMO, double KMO25, double CO2A, 
			double JMUMOL, double TWPAW, double O2, double STRESS, double PsiC, double RoCp, double Rbound,
			double ORLOSS, double SLA, boolean HasFlowered, double VAP, double CiCaRatio, 
			double g0, double a1, double d0, double VCmaxUpperLimit, double GAMmaxLowerLimit, 
			double Flnr, double Fnr, double NLUE, double NPKI) {

		double pi = 3.141592654;
		// ASTRO supplies the solar constant, sine terms, day length and DSINBE normalizer for this
		// DOY and LAT. DS0 is passed through to the result untouched.
		HashMap<String, Double> astro = ASTRO(DOY, LAT);
		double SC = astro.get("SC");
		double DS0 = astro.get("DS0");
		double SINLD = astro.get("SINLD");
		double COSLD = astro.get("COSLD");
		double DAYL = astro.get("DAYL");
		double DSINBE = astro.get("DSINBE");
		double DTGAS = 0.0;
		double DGScropH2O = 0.0;
		double DFGROSsun = 0.0;
		double DFGROSshade = 0.0;
		// RoCp is multiplied by 1e6 before it goes to the assimilation routine as RoCpJ; the
		// callee divides net radiation by this value.
		double RoCpJ = RoCp*1e6;
		double AMAXsun = 0.0;
		double AMAXshade = 0.0;
		double CO2Isun = 0.0;
		double CO2Ishade = 0.0;
		double EFFsun = 0.0;
		double EFFshade = 0.0;
		double FSLLA = 0.0;
		double GSsunH2O = 0.0;
		double GSshadeH2O = 0.0;


		for( int I1 = 0; I1 < IGAUSS; I1++ ) {
			// Maps a Gauss point onto the clock between sunrise (12-DAYL/2) and sunset. With
			// DAYL=14, XGAUSS[2]=0.5 gives 12.0 and XGAUSS[0] gives 5+14·0.0469 ≈ 5.66.
			double HOUR = 12.0 - 0.5 * DAYL + DAYL * XGAUSS[I1];
			// Sine of solar elevation, floored at 0. At HOUR=12 the cosine term is cos(2π)=1, so
			// SINB=SINLD+COSLD, its daily maximum.
			double SINB = StrictMath.max( 0.0, SINLD + COSLD * StrictMath.cos( (2.0 * pi * (HOUR + 12.0) / 24.0)));
			// Spreads the daily total DTR over the day in proportion to SINB·(1+0.4·SINB). ASTRO's
			// DSINBE is built from the same weighting, so dividing by it makes the instants
			// integrate back to DTR. The 0.5 takes half of it.
			double PAR = 0.5 * DTR * SINB * (1.0 + 0.4 * SINB) / DSINBE;
			// Ratio of incoming light to half of the extraterrestrial flux at this elevation; it
			// selects the diffuse-fraction branch below.
			double ATMTR = PAR / (0.5 * SC * SINB);
			double FRDF;

			// Diffuse fraction from ATMTR: 1.0 up to 0.22, quadratic decline to 0.35 (ATMTR=0.3
			// gives 1−6.4·0.0064 ≈ 0.959), then linear (ATMTR=0.5 gives 1.47−0.83=0.64).
			if(ATMTR <= 0.22) 		{ FRDF = 1.0; }
			else if (ATMTR > 0.22 && ATMTR <= 0.35) { FRDF = 1.0 - 6.4 * StrictMath.pow( (ATMTR - 0.22), 2.0); }
			else 				{ FRDF = 1.47 - 1.66 * ATMTR; }
			// Floor on the diffuse fraction that rises at low sun. With SINB=0.5:
			// 0.15+0.85·(1−e^−0.2) ≈ 0.304.
			FRDF = StrictMath.max(FRDF, 0.15 + 0.85 * (1 - StrictMath.exp(-0.1 / SINB)));

			double PARDF = PAR * FRDF;
			double PARDR = PAR - PARDF;
			// Hourly temperature from the daily extremes by a sine over DAYLEN+3 hours. At sunrise
			// the argument is 0, giving TMMN. The argument reaches π/2 at HOUR=13.5, giving TMMX
			// whatever DAYLEN is.
			double TEMPd = TMMN + (TMMX - TMMN) * StrictMath.sin(3.1416 * (HOUR - 12.0 + DAYLEN / 2.0) / (DAYLEN + 3.0));
			// Saturation vapour pressure at TEMPd; 20 °C gives 0.611·e^1.3424 ≈ 2.34. VPDd is not
			// floored, so VAP above saturation gives a negative deficit.
			double SVAPd = 0.611 * StrictMath.exp(17.27 * TEMPd / (TEMPd + 237.3));
			double VPDd = SVAPd - VAP;
			// Slope of the saturation curve at TEMPd, i.e. its derivative; at 20 °C,
			// 4098·2.34/257.3² ≈ 0.145.
			double SLOPEd = 4098.0 * SVAPd / StrictMath.pow((TEMPd + 237.3), 2);

                        // The nitrogen-limited variant is used here; its NPKREF factor can cap
                        // AMAX below the water factor.
                        HashMap<String,Double> assim = ASSIM_WaterNitrogen(DAE, SCP, KDF, LAI, SINB, PARDR, PARDF, KC25, TEMPd, EAVCMX, KMC25, EAKMC, EAKMO, KMO25, CO2A, JMUMOL, TWPAW, NLUE, NPKI, O2, PsiC, RoCpJ, VPDd, Rbound, SLOPEd, ORLOSS, CiCaRatio, g0, a1, d0, VCmaxUpperLimit, GAMmaxLowerLimit);
			double FGROS = assim.get("FGROS");
			// FSLLA and the AMAX/EFF/CO2I/GS values are overwritten at each Gauss hour, so the
			// returned values belong to the fifth point (XGAUSS 0.953, late in the day).
			FSLLA = assim.get("FSLLA");

			double GScropH2O = assim.get("GScropH2O");
			AMAXsun = assim.get("AMAXsun");
			AMAXshade= assim.get("AMAXshade");
			EFFsun = assim.get("EFFsun");
			EFFshade = assim.get("EFFshade");
			double FGROSsun = assim.get("FGROSsun");
			double FGROSshade = assim.get("FGROSshade");
			CO2Isun = assim.get("CO2Isun");
			CO2Ishade = assim.get("CO2Ishade");
			GSsunH2O= assim.get("GSsunH2O");
			GSshadeH2O= assim.get("GSshadeH2O");
			// Weighted sums give the mean instantaneous rate over the daylight period, because
			// WGAUSS sums to 1.
			DTGAS += FGROS * WGAUSS[I1];
			DGScropH2O += GScropH2O * WGAUSS[I1];
			DFGROSsun += FGROSsun * WGAUSS[I1];
			DFGROSshade += FGROSshade * WGAUSS[I1];
		}

		// Mean rate times daylight seconds (DAYL·3600) turns the mean into a daily total; sun and
		// shade totals are not multiplied by STRESS.
		double DFGROsun = DFGROSsun * DAYL * 3600.0;	
		double DFGROshade = DFGROSshade * DAYL * 3600.0;
		// STRESS, the water-uptake ratio from WATUP, reduces only the combined daily total.
		double DTGA = DTGAS * DAYL * 3600.0 * STRESS;
		// Daily canopy resistance is the inverse of the mean conductance; zero conductance yields
		// Infinity through double division.
		double DRScropH2O = 1.0 / DGScropH2O;
		// Water-vapour conductance times the fixed factor 41·18/44 (≈16.77) is reported as DgsCO2.
		double DgsCO2 = DGScropH2O * 41.0 * (18.0 / 44.0);
		HashMap<String, Double> result = new HashMap<String,Double>(15);
		result.put("DTGA", DTGA);
		result.put("DS0", DS0);
		result.put("DRScropH2O", DRScropH2O);
		result.put("FSLLA", FSLLA);
		result.put("AMAXsun", AMAXsun);
		result.put("AMAXshade", AMAXshade);
		result.put("EFFsun", EFFsun);
		result.put("EFFshade", EFFshade);
		result.put("DFGROsun", DFGROsun);
		result.put("DFGROshade", DFGROshade);
		result.put("DgsCO2", DgsCO2);
		result.put("CO2Isun", CO2Isun);
		result.put("CO2Ishade", CO2Ishade);
		result.put("GSsunH2O", GSsunH2O);
		result.put("GSshadeH2O", GSshadeH2O);
		return result;
	}

	/**
	 * Clamps latitude to ±67, then derives declination, the sine products SINLD/COSLD, day length
	 * DAYL, and the daily integrals DSINB and DSINBE of the sine of elevation (in seconds). It
	 * also gives the day-of-year-corrected solar constant SC and the daily extraterrestrial total
	 * DS0=SC·DSINB.
	 */
	public static HashMap<String, Double> ASTRO(int DOY, double LAT) {
		double pi = 3.141592654;
		double RAD = 2.0 * pi / 360.0;
		double tLAT = LAT;
		// Latitudes beyond ±67 are replaced and a warning is logged. The message is built after
		// replacement, so it shows the clamped value.
		if(tLAT > 67.0) { tLAT = 67.0; Logger.WARN("Given Latitude " + tLAT + " is bigger than 67. Using a latitude of 67.", null); }
		if(tLAT < -67.0) { tLAT = -67.0; Logger.WARN("Given Latitude " + tLAT + " is smaller than -67. Using a latitude of -67.", null); }

		// Declination in radians, with extremes on DOY 172 (cos(2π·182/365) ≈ −1, giving +23.45°)
		// and DOY 355 (cos(2π)=1, giving −23.45°).
		double DEC = -StrictMath.asin(StrictMath.sin(23.45*RAD)*StrictMath.cos(2.0*pi*(DOY+10.0)/365.0));
		double SINLD = StrictMath.sin(RAD*tLAT)*StrictMath.sin(DEC);
		double COSLD = StrictMath.cos(RAD*tLAT)*StrictMath.cos(DEC);
		double AOB = SINLD/COSLD;
		// Hours of daylight; at LAT 0, SINLD=0, so AOB=0 and DAYL=12 on every day.
		double DAYL = 12.0 * (1.0+2.0*StrictMath.asin(AOB)/pi);
		// Integral of SINB over the day in seconds; TOTASS does not read it, but DS0 is derived
		// from it.
		double DSINB = 3600.0 * (DAYL*SINLD + 24.0*COSLD*StrictMath.sqrt(1.0 - (AOB*AOB))/pi);
		// Integral of SINB·(1+0.4·SINB) over the day; TOTASS divides by it so its instantaneous
		// light distribution sums to DTR.
		double DSINBE = 3600.0 * (DAYL*(SINLD+0.4*(SINLD*SINLD + COSLD*COSLD*0.5))
				+ 12.0*COSLD*(2.0+3.0*0.4*SINLD)*StrictMath.sqrt(1.0 - (AOB*AOB))/pi);
		// Solar constant corrected for Earth–Sun distance: DOY 0 gives 1370·1.033 ≈ 1415, and
		// mid-year gives about 1325.
		double SC = 1370.0*(1.0+0.033*StrictMath.cos(2.0*pi*DOY/365.0));
		double DS0 = SC*DSINB;
		HashMap<String, Double> result = new HashMap<String, Double>(7);
		result.put("SC", SC);
		result.put("DS0", DS0);
		result.put("SINLD", SINLD);
		result.put("COSLD", COSLD);
		result.put("DAYL", DAYL);
		result.put("DSINB", DSINB);
		result.put("DSINBE", DSINBE);
		return result;
	}

	/**
	 * Advances development: rDVR is the day's development increment, so DVS moves from 0 to 1 over
	 * TTANTH thermal time and from 1 to 2 over GFDUR. Events are flagged on the step where
	 * TSUM+RTSUM crosses a threshold. The Boxed arguments are unboxed, so a null TSUM, DVS,
	 * TTANTH, GFDUR, RTSUM or flag throws NullPointerException.
	 */
	public static LintulCCFunctions.PhenologyVariables PhenologyVariables (int currentDOY, LocalDateTime currentDate, Double TTANTH, Double GFDUR, Double TSUM, Double RTSUM, Double DVS, Boolean hasEmerged, Boolean hasFlowered, Boolean hasMatured, Integer emergenceDOY, Integer anthesisDOY, Integer maturityDOY, LocalDateTime emergenceDate, LocalDateTime anthesisDate, LocalDateTime maturityDate){ 
		double rDVR = 0.0;
		// Before anthesis, thermal time is scaled by TTANTH. During grain filling it is scaled by
		// GFDUR. After maturity the rate is 0.
		if(TSUM<TTANTH){ rDVR=RTSUM/TTANTH;}
		else if(TSUM<(TTANTH+GFDUR)){rDVR=RTSUM/GFDUR;}
		else {rDVR=0.0;}
		
		// Keeps DVS strictly below 1 while thermal time has not reached TTANTH. Example:
		// TTANTH=1000, TSUM=980, RTSUM=15, DVS=0.99 gives rDVR 0.015 trimmed to 0.00999, so DVS
		// becomes 0.99999.
		if(DVS+rDVR>=1&&TSUM+RTSUM<TTANTH){
			rDVR=StrictMath.min(rDVR, StrictMath.max(0, 0.99999-DVS));
		}
		
		// Mirror case: once TSUM+RTSUM reaches TTANTH, DVS is pushed to at least 1.00001 so DVS
		// and the anthesis flag change on the same step.
		if(DVS+rDVR<1&&TSUM+RTSUM>=TTANTH){
			rDVR=StrictMath.max(rDVR, 1.00001-DVS);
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
		
		// Emergence date is recorded once: on the first call where hasEmerged is true and no
		// emergence DOY is stored yet.
		if(hasEmerged&&tEmergenceDOY==null){
			isEmergence = true;
			tEmergenceDOY = currentDOY;
			tEmergenceDate = currentDate;
		}
		
		// isAnthesis is true only on the crossing step. tHasFlowered stays true afterwards only if
		// the caller passes it back.
		if(TSUM+RTSUM>=TTANTH&&!(tHasFlowered)){
			tHasFlowered = true;
			isAnthesis = true;
			tAnthesisDOY = currentDOY;
			tAnthesisDate = currentDate;
		}
		
		// Maturity follows the same pattern at TTANTH+GFDUR.
		if(TSUM+RTSUM>=(TTANTH+GFDUR)&&!(tHasMatured)){
			tHasMatured = true;
			isMaturity = true;
			tMaturityDOY = currentDOY;
			tMaturityDate = currentDate;
		}
		
		LintulCCFunctions.PhenologyVariables ph = new LintulCCFunctions.PhenologyVariables(isEmergence, isAnthesis, isMaturity, hasEmerged, tHasFlowered, tHasMatured, tEmergenceDOY, tAnthesisDOY, tMaturityDOY, tEmergenceDate, tAnthesisDate, tMaturityDate, hasEmerged, rDVR);
		return ph;
	}

	/**
	 * Instantaneous canopy gross assimilation and conductance at one sun position. Absorbed light
	 * is computed at five Gauss depths of LAI. At each depth a fixed-point loop couples
	 * Rubisco-limited capacity, light-use efficiency, stomatal conductance, leaf-surface deficit
	 * and internal CO2 for sunlit and shaded leaves. The leaves are combined by sunlit fraction,
	 * and the depth sums are scaled by LAI.
	 */
	public static HashMap<String,Double> ASSIM(int DAE, double SCP, double KDF, double LAI, double SINB, double PARDR, double PARDF, double KC25, double TEMPd, double EAVCMX, double KMC25, double EAKMC, double EAKMO, double KMO25, double CO2A, double JMUMOL, double TWPAW, double O2, double PsiC, double RoCpJ, double VPDd, double Rbound, double SLOPEd, double ORLOSS, double CiCaRatio, double g0, double a1, double d0, double VCmaxUpperLimit, double GAMmaxLowerLimit) {
		// Derives canopy reflection from the visible scattering coefficient; SCP must be below 1.
		// SCP=0.2 gives SQV ≈ 0.894 and REFH ≈ 0.106/1.894 ≈ 0.056.
		double SQV = StrictMath.sqrt(1.0 - SCP);
		double REFH = (1.0 - SQV) / (1.0 + SQV);
		// Reflection for direct light depends on elevation; SINB=0.5 gives REFS=REFH·2/2=REFH.
		double REFS = REFH * 2.0 / (1.0 + 2.0 * SINB);
		// Second waveband uses a fixed scattering coefficient 0.8: SQN=√0.2 ≈ 0.447 and REFN ≈
		// 0.553/1.447 ≈ 0.382.
		double SCN = 0.8;
		double SQN = StrictMath.sqrt(1.0 - SCN);
		double REFN = (1.0 - SQN) / (1.0 + SQN);
		// Extinction coefficients for direct light scale with 0.5/SINB, so SINB→0 drives KBL to
		// Infinity. KDF=0.72 and SQV=0.894 give CLUSTF ≈ 1.006, and at SINB=0.5 KBL ≈ 1.006.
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
		int COUNT;
            	double CO2Isun = 0.0;
            	double CO2Ishade = 0.0;
            	double EFFsun = 0.0;
            	double EFFshade = 0.0;
            	double FSLLA = 0.0;

		for( int I2 = 0; I2 < IGAUSS; I2++ ) {
			// Cumulative leaf area above the current Gauss depth.
			double LAIC = LAI * XGAUSS[I2];
			double VISDF = (1.0 - REFH) * PARDF * KDF * StrictMath.exp(-KDF * LAIC);
			double VIST = (1.0 - REFS) * PARDR * KDRT * StrictMath.exp(-KDRT * LAIC);
			double VISD = (1.0 - SCP) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			double NIRDF = (1.0 - REFN) * PARDF * KDFNI * StrictMath.exp(-KDFNI * LAIC);
			double NIRT = (1.0 - REFN) * PARDR * KNRT * StrictMath.exp(-KNRT * LAIC);
			double NIRD = (1.0 - SCN) * PARDR * KBL * StrictMath.exp(-KBL * LAIC);
			// Shaded-leaf absorption is diffuse plus total direct minus the unscattered direct
			// beam, for each waveband.
			double VISSHD = VISDF + VIST - VISD;
			double NIRSHD = NIRDF + NIRT - NIRD;
			// Sunlit-leaf fraction at this depth. It is overwritten per depth, so the returned
			// FSLLA is the deepest point's value.
			FSLLA = CLUSTF * StrictMath.exp(-KBL * LAIC);

			// Calculation of ECmax (umol m-2 s-1) based on a function of Vcmax @ 25 degrees. Lloyd et al 1995
			
			double VCmax = StrictMath.min(VCmaxUpperLimit,2.7 * KC25 * StrictMath.exp( (1.0/298.0 - 1.0 / (TEMPd + 273.0)) * EAVCMX / 8.314 ) );

			// Same temperature scaling with their own activation energies; both feed the
			// denominator of AMAX.
			double KMC = KMC25 * StrictMath.exp( (1.0/298.0 - 1.0 / (TEMPd + 273.0)) * EAKMC / 8.314 );
			double KMO = KMO25 * StrictMath.exp( (1.0/298.0 - 1.0 / (TEMPd + 273.0)) * EAKMO / 8.314 );
			// Quadratic in temperature with a floor; at 25 °C it is 1.01·42.7 ≈ 43.1. AMAX and EFF
			// turn negative when internal CO2 falls below it.
			double GAMmax = StrictMath.max(GAMmaxLowerLimit, 1.01 * ( 42.7 +1.68 * (TEMPd-25.0) + .012 * StrictMath.pow((TEMPd-25.0),2) ) ); //# Enzyme kinetic at standard conditions
			// Each depth restarts the iteration from CO2A·CiCaRatio (400·0.7=280), rather than
			// from the previous depth's result.
			CO2Isun = CO2A * CiCaRatio;
			CO2Ishade = CO2Isun;
			// Initial leaf-surface deficit, scaled by 1000 to the units used with d0; the loop
			// replaces it after the first pass.
			double DSsun = VPDd * 1000.0;
			double DSshade = VPDd * 1000.0;
			// Direct beam divided by SINB; sunlit leaves add half of it to the shaded-leaf
			// absorption.
			double VISPP = (1.0 - SCP) * PARDR / SINB;
			double NIRPP = (1.0 - SCN) * PARDR / SINB;
			double VISSUN = VISSHD + 0.5 * VISPP;
			double NIRSUN = 0.5 * NIRPP + NIRSHD;
			// Outgoing long-wave loss, attenuated with depth as 0.8·exp(−0.8·LAIC) and subtracted
			// from net radiation of both leaf classes.
			double RLOSS = ORLOSS * 0.8 * StrictMath.exp(-0.8 * LAIC);
			double NRADsun = NIRSUN + VISSUN - RLOSS;
			double NRADshade = NIRSHD + VISSHD - RLOSS;
			double FGRsun = 0.0;
			double FGRshade = 0.0;

			double oldCO2Isun = CO2Isun;
			double oldCO2Ishade = CO2Ishade;

			double Difsun = 10.0;
            		double Difshade = 10.0;

            		COUNT = 0;
            		double GSSUh2o = 0;
            		double GSSHh2o = 0;
			double RSSUh2o;
			double RSSHh2o;

            		// Water factors from relative available water, limited to [0.001,1]. TWPAW=0.2
            		// gives FWAT2=0.7 and FWAT1=0.5. FWAT2 reaches 1 at TWPAW ≈ 0.286 and FWAT1 at
            		// 0.4.
            		double FWAT2 = FSTFunctions.LIMIT(0.001, 1.0, 3.50 * TWPAW);
            		double FWAT1 = FSTFunctions.LIMIT (0.001, 1.0, 2.5 * TWPAW);
            		if (DAE == 1) FWAT1 = 1.0; // To save seedlings
            		if (DAE == 1) FWAT2 = 1.0; // To save seedlings

           	 	// Runs at least five passes, then until both internal-CO2 changes are within 0.1.
           	 	// There is no iteration limit in this variant.
           	 	while( StrictMath.abs(Difsun) > 0.1 || StrictMath.abs(Difshade) > 0.1 || COUNT < 5 ) {

                		// Rubisco-limited capacity at current internal CO2, scaled by 44/1e6 and
                		// by the water factor FWAT2.
                		AMAXsun = VCmax * (CO2Isun - GAMmax) / (CO2Isun + KMC * (1.0 + O2/KMO)) * 44.0/1e6 * FWAT2;
                		AMAXshade = VCmax * (CO2Ishade - GAMmax) / (CO2Ishade + KMC * (1.0 + O2/KMO)) * 44.0/1e6 * FWAT2;                               
                		// Light-use efficiency from JMUMOL and the CO2 compensation term; it rises
                		// with internal CO2.
                		EFFsun = 44.0 * JMUMOL/2.1 * (CO2Isun - GAMmax) / (4.5 * CO2Isun + 10.5 * GAMmax);
                		EFFshade = 44.0 * JMUMOL/2.1 * (CO2Ishade - GAMmax) / (4.5 * CO2Ishade + 10.5 * GAMmax);

                		// Saturating light response: nearly EFF·light for weak light, approaching
                		// AMAX for strong light.
                		FGRshade = AMAXshade * (1.0 - StrictMath.exp(-1e-6 * VISSHD * EFFshade / AMAXshade)); //Scaling of photosynthesis to LAI with the Goudriaan & Van Laar equation
                		FGRsun = AMAXsun * (1.0 - StrictMath.exp(-1e-6 * VISSUN * EFFsun / AMAXsun));			

                		// Stomatal conductance: g0 plus assimilation scaled by a1 and FWAT1,
                		// divided by ambient CO2 above GAMmax and by 1+Ds/d0. It uses CO2A, not
                		// the iterated internal CO2.
                		double GSsun = g0 + a1 * FWAT1 * FGRsun / 44.0 / ((CO2A - GAMmax) * 1e-06 * (1.0 + DSsun/d0));
                		double GSshade = g0 + a1 * FWAT1 * FGRshade / 44.0 / ((CO2A - GAMmax) * 1e-06 * (1.0 + DSshade/d0));
                		// Converted by the fixed factor 1.56/41.66; their inverses serve as
                		// resistances in the deficit update.
                		GSSUh2o = 1.56 * GSsun / 41.66;
                		GSSHh2o = 1.56 * GSshade / 41.66;
                		RSSUh2o = 1.0 / GSSUh2o;
                		RSSHh2o = 1.0 / GSSHh2o;

                		// Leaf-surface deficit recomputed from air deficit, net radiation,
                		// stomatal and boundary resistances and SLOPEd, floored at 0; it feeds the
                		// next pass's conductance.
                		DSsun = StrictMath.max(((VPDd * PsiC * RSSUh2o / Rbound / (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound)
							+ NRADsun * PsiC / RoCpJ * (SLOPEd * RSSUh2o) / (SLOPEd + PsiC*(RSSUh2o + Rbound)/Rbound)) * 1000.0), 0.0);
                		DSshade = StrictMath.max((VPDd * PsiC * RSSHh2o / Rbound / (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound)
							+ NRADshade * PsiC / RoCpJ * (SLOPEd * RSSHh2o) / (SLOPEd + PsiC*(RSSHh2o + Rbound)/Rbound)) * 1000.0, 0.0);

                		// Internal CO2 from the diffusion balance: ambient minus assimilation
                		// divided by conductance, with the same 44 and 1e6 factors.
                		CO2Isun = CO2A - FGRsun / 44.0 * 1.0 / GSsun * 1e6;
                		CO2Ishade = CO2A - FGRshade / 44.0 * 1.0 / GSshade * 1e6;

                		// Relaxation keeps 60 % of the previous value to damp oscillation: old 280
                		// and raw 240 give 256, so Dif=24.
                		CO2Isun = 0.40 * CO2Isun + 0.60 * oldCO2Isun;
                		CO2Ishade = 0.40 * CO2Ishade + 0.60 * oldCO2Ishade;

                		// Change is taken before old values are replaced; it decides the loop
                		// condition.
                		Difsun = oldCO2Isun - CO2Isun;
                		Difshade = oldCO2Ishade - CO2Ishade;

                		oldCO2Isun = CO2Isun;
                		oldCO2Ishade = CO2Ishade;

                		COUNT++;
            		}
			// Leaf-level rates weighted by the sunlit fraction at this depth.
			double FGLsun = FSLLA * FGRsun;
            		double FGLshade = (1.0 - FSLLA) * FGRshade;
            		double FGL = FGLsun + FGLshade;
            		// Overwritten at each depth, so the returned GSsunH2O/GSshadeH2O belong to the
            		// deepest Gauss point.
            		GSsunH2O = GSSUh2o * FSLLA;
            		GSshadeH2O = GSSHh2o * (1 - FSLLA);
            		GSleafH2O = (GSsunH2O + GSshadeH2O);
            		FGROSsun += FGLsun * WGAUSS[I2];
            		FGROSshade += FGLshade * WGAUSS[I2];
            		FGROS += FGL * WGAUSS[I2];
            		GScropH2Osu += GSsunH2O * WGAUSS[I2];
            		GScropH2Osh += GSshadeH2O * WGAUSS[I2];
            		GScropH2O += GSleafH2O * WGAUSS[I2];

        	}

        	// Depth sums are means over [0, LAI], since WGAUSS sums to 1; multiplying by LAI gives
        	// canopy totals.
        	FGROSsun *= LAI;
        	FGROSshade *= LAI;
        	FGROS *= LAI;
        	GScropH2O *= LAI;
		HashMap<String, Double> result = new HashMap<String, Double>(13);
		result.put("FGROS", FGROS);
		result.put("FSLLA", FSLLA);
		result.put("GScropH2O", GScropH2O);
		result.put("AMAXsun", AMAXsun);
		result.put("AMAXshade", AMAXshade);
		result.put("EFFsun", EFFsun);
		result.put("EFFshade", EFFshade);
		result.put("FGROSsun", FGROSsun);
		result.put("FGROSshade", FGROSshade);
		result.put("CO2Isun", CO2Isun);
		result.put("CO2Ishade", CO2Ishade);
		result.put("GSsunH2O", GSsunH2O);
		result.put("GSshadeH2O", GSshadeH2O);

		return result;
	}

	/**
	 * Same algorithm as ASSIM, except that a nutrient factor NPKREF caps AMAX whenever it is below
	 * the water factor FWAT2. TOTASS is the caller.
	 */
	public static HashMap<String,Double> ASSIM_WaterNitrogen(int DAE, double SCP, double KDF, double LAI, double SINB, double PARDR, double PARDF, double KC25, double TEMPd, double EAVCMX, double KMC25, double EAKMC, double EAKMO, double KMO25, double CO2A, double JMUMOL, double TWPAW, double NLUE, double NPKI, double O2, double PsiC, double RoCpJ, double VPDd, double Rbound, double SLOPEd, double ORLOSS, double CiCaRatio, double g0, double a1, double d0, double VCmaxUpperLimit, double GAMmaxLowerLimit) {
		// Nutrient reduction limited to [0,1]: NLUE=1 and NPKI=0.5 give 1−(0.5001)² ≈ 0.75, and
		// NPKI=1 leaves it at about 1.
		double NPKREF = FSTFunctions.LIMIT(0.0, 1.0, 1.0 - NLUE * StrictMath.pow((1.0001 - NPKI),2));
		double SQV = StrictMath.sqrt(1.0 - SCP);
		double REFH = (1.0 - SQV) / (1.0 + SQV);
		double REFS = REFH * 2.0 / (1.0 + 2.0 * SINB);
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
		int COUNT;
		double CO2Isun = 0.0;
		double CO2Ishade = 0.0;
		double EFFsun = 0.0;
		double EFFshade = 0.0;
		double FSLLA = 0.0;
			
		for( int I2 = 0; I2 < IGAUSS; I2++ ) {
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
			double VCmax = StrictMath.min(VCmaxUpperLimit,2.7 * KC25 * StrictMath.exp( (1.0/298.0 - 1.0 / (TEMPd + 273.0)) * EAVCMX / 8.314 ));
			double KMC = KMC25 * StrictMath.exp( (1.0/298.0 - 1.0 / (TEMPd + 273.0)) * EAKMC / 8.314 );
			double KMO = KMO25 * StrictMath.exp( (1.0/298.0 - 1.0 / (TEMPd + 273.0)) * EAKMO / 8.314 );
			double GAMmax = StrictMath.max(GAMmaxLowerLimit, 1.01 * ( 42.7 +1.68 * (TEMPd-25.0) + .012 * StrictMath.pow((TEMPd-25.0),2) ) ); //# Enzyme kinetic at standard conditions
			CO2Isun = CO2A * CiCaRatio;  
			CO2Ishade = CO2Isun;   
			double DSsun = VPDd * 1000.0;
			double DSshade = VPDd * 1000.0;
			double VISPP = (1.0 - SCP) * PARDR / SINB;
			double NIRPP = (1.0 - SCN) * PARDR / SINB;
			double VISSUN = VISSHD + 0.5 * VISPP;
			double NIRSUN =  0.5 * NIRPP + NIRSHD;
			double RLOSS = ORLOSS * 0.8 * StrictMath.exp(-0.8 * LAIC);
			double NRADsun = NIRSUN + VISSUN - RLOSS;
			double NRADshade = NIRSHD + VISSHD - RLOSS;
			double FGRsun = 0.0;
			double FGRshade = 0.0;
			double oldCO2Isun = CO2Isun;
			double oldCO2Ishade = CO2Ishade;
			double Difsun = 10.0;
			double Difshade = 10.0;
			COUNT = 0;
			double GSSUh2o = 0;
			double GSSHh2o = 0;
			double RSSUh2o;
			double RSSHh2o;   
					
			double FWAT2 = FSTFunctions.LIMIT(0.001, 1.0, 3.50 * TWPAW);
			double FWAT1 = FSTFunctions.LIMIT (0.001, 1.0, 2.5 * TWPAW);
			// First day after emergence ignores water shortage for both factors, as in the other
			// variants.
			if(DAE == 1) FWAT1 = 1.0; // To save seedlings
			if(DAE == 1) FWAT2 = 1.0; // To save seedlings
				           		   
			while( StrictMath.abs(Difsun) > 0.1 || StrictMath.abs(Difshade) > 0.1 || COUNT < 5 ) {
				// Equivalent to multiplying by min(FWAT2, NPKREF); when they are equal, either
				// branch gives the same value.
				if (FWAT2 <= NPKREF) {                           
					AMAXsun = VCmax * (CO2Isun - GAMmax) / (CO2Isun + KMC * (1.0 + O2/KMO)) * 44.0/1e6 * FWAT2;
					AMAXshade = VCmax * (CO2Ishade - GAMmax) / (CO2Ishade + KMC * (1.0 + O2/KMO)) * 44.0/1e6 * FWAT2; 
				}else {
					AMAXsun = VCmax * (CO2Isun - GAMmax) / (CO2Isun + KMC * (1.0 + O2/KMO)) * 44.0/1e6 * NPKREF;
					AMAXshade = VCmax * (CO2Ishade - GAMmax) / (CO2Ishade + KMC * (1.0 + O2/KMO)) * 44.0/1e6 * NPKREF;
				}                  		
					
				EFFsun = 44.0 * JMUMOL/2.1 * (CO2Isun - GAMmax) / (4.5 * CO2Isun + 10.5 * GAMmax);
				EFFshade = 44.0 * JMUMOL/2.1 * (CO2Ishade - GAMmax) / (4.5 * CO2Ishade + 10.5 * GAMmax);                        
				FGRshade = AMAXshade * (1.0 - StrictMath.exp(-1.0e-6 * VISSHD * EFFshade / AMAXshade)); //Scaling of photosynthesis to LAI with the Goudriaan & Van Laar equation
				FGRsun = AMAXsun * (1.0 - StrictMath.exp(-1.0e-6 * VISSUN * EFFsun / AMAXsun));
				
				// Stomatal conductance still uses FWAT1 alone; NPKREF enters only through
				// assimilation.
				double GSsun = g0 + a1 * FWAT1 * FGRsun / 44.0 / ((CO2A - GAMmax) * 1.0e-6 * (1 + DSsun/d0));
				double GSshade = g0 + a1 * FWAT1 * FGRshade / 44.0 / ((CO2A - GAMmax) * 1.0e-6 * (1 + DSshade/d0));
				GSSUh2o = 1.56 * GSsun / 41.66;
				GSSHh2o = 1.56 * GSshade / 41.66;
				RSSUh2o = 1.0 / GSSUh2o;
				RSSHh2o = 1.0 / GSSHh2o;
				DSsun = StrictMath.max(((VPDd * PsiC * RSSUh2o / Rbound / (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound)
									+ NRADsun * PsiC / RoCpJ * (SLOPEd * RSSUh2o) / (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound)) * 1000.0), 0.0);
				DSshade = StrictMath.max((VPDd * PsiC * RSSHh2o / Rbound / (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound)
									+ NRADshade * PsiC / RoCpJ * (SLOPEd * RSSHh2o) / (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound)) * 1000.0, 0.0);
				CO2Isun = CO2A - FGRsun / 44.0 * 1.0 / GSsun * 1.0e6;
				CO2Ishade = CO2A - FGRshade / 44.0 * 1.0 / GSshade * 1.0e6;
				CO2Isun = 0.40 * CO2Isun + 0.60 * oldCO2Isun;
				CO2Ishade = 0.40 * CO2Ishade + 0.60 * oldCO2Ishade;
				Difsun = oldCO2Isun - CO2Isun;
				Difshade = oldCO2Ishade - CO2Ishade;
				oldCO2Isun = CO2Isun;
				oldCO2Ishade = CO2Ishade;
				COUNT++;		     
			}
			double FGLsun = FSLLA * FGRsun;
			double FGLshade = (1 - FSLLA) * FGRshade;
			double FGL = FGLsun + FGLshade;
			GSsunH2O = GSSUh2o * FSLLA;
			GSshadeH2O = GSSHh2o * (1 - FSLLA);
			GSleafH2O = (GSsunH2O + GSshadeH2O);
			FGROSsun += FGLsun * WGAUSS[I2];
			FGROSshade += FGLshade * WGAUSS[I2];
			FGROS += FGL * WGAUSS[I2];
			GScropH2Osu += GSsunH2O * WGAUSS[I2];
			GScropH2Osh += GSshadeH2O * WGAUSS[I2];
			GScropH2O += GSleafH2O * WGAUSS[I2];
		}
        	// Depth means scaled to canopy totals exactly as in ASSIM; no respiration is
        	// subtracted here.
        	FGROSsun *= LAI;
        	FGROSshade *= LAI;
        	FGROS *= LAI;
        	GScropH2O *= LAI;
		HashMap<String, Double> result = new HashMap<String, Double>(13);
		result.put("FGROS", FGROS);
		result.put("FSLLA", FSLLA);
		result.put("GScropH2O", GScropH2O);
		result.put("AMAXsun", AMAXsun);
		result.put("AMAXshade", AMAXshade);
		result.put("EFFsun", EFFsun);
		result.put("EFFshade", EFFshade);
		result.put("FGROSsun", FGROSsun);
		result.put("FGROSshade", FGROSshade);
		result.put("CO2Isun", CO2Isun);
		result.put("CO2Ishade", CO2Ishade);
		result.put("GSsunH2O", GSsunH2O);
		result.put("GSshadeH2O", GSshadeH2O);

		return result;
	}


	/**
	 * Variant where VCmax comes from leaf nitrogen instead of 2.7·KC25. Nitrogen per leaf area
	 * uses a C:N ratio that switches at flowering, decays with canopy depth, and is multiplied by
	 * Flnr·Fnr and the temperature factor. After integration, 11 % of FWGROS is removed as
	 * respiration. The diurnal routine calls it.
	 */
	public static HashMap<String,Double> ASSIM_new(int DAE, double SCP, double KDF, double LAI, double SINB, double PARDR, double PARDF, double Flnr, double Fnr, double KC25, double TEMPd, double EAVCMX, double KMC25, double EAKMC, double EAKMO, double KMO25, double CO2A, double JMUMOL, double TWPAW, double O2, double PsiC, double RoCpJ, double VPDd, double Rbound, double SLOPEd, double ORLOSS, double SLA, boolean HasFlowered,  double CiCaRatio, double g0, double a1, double d0, double VCmaxUpperLimit, double GAMmaxLowerLimit) {
		double SQV = StrictMath.sqrt(1.0 - SCP);
		double REFH = (1.0 - SQV) / (1.0 + SQV);
		double REFS = REFH * 2.0 / (1.0 + 2.0 * SINB);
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
		int COUNT;
            	double CO2Isun = 0.0;
            	double CO2Ishade = 0.0;
            	double EFFsun = 0.0;
            	double EFFshade = 0.0;
            	double FSLLA = 0.0;
		double CN = 0;
		
		// C:N ratio is 25 before flowering and 65 after; the two tests act as an if/else.
		if (!HasFlowered){CN = 25.0;}
		if (HasFlowered){CN = 65.0;}

		for( int I2 = 0; I2 < IGAUSS; I2++ ) {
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
					      
			// Calculation of ECmax (umol m-2 s-1) based on nitrogen leaf partitioning Wang & Leuning (1998)
			double Kn = 0.11; 
	     		// Scaled SLA; SLA=20 gives SLAc ≈ 8.26 and, with CN=25, Na=1/206.6 ≈ 0.00484.
	     		// SLA=0 makes Na Infinity.
	     		double SLAc = 0.4132 * SLA;        // kg Carbon [m2 kg-1]
	     		double Na = 1/(SLAc * CN);         //Nitrogen per LAI [kg m-2]
	
	     		// Leaf nitrogen declines with depth through Kn plus the direct-light extinction
	     		// KDRT, then is scaled by the two fractions Flnr and Fnr.
	     		double Rubc = Na * StrictMath.exp(-(Kn+KDRT)*LAIC) * Flnr * Fnr; 
				
			double KCt = KC25 * StrictMath.exp((1.0/298.0 - 1.0/(TEMPd+273.0))* EAVCMX/8.314); 
			// Temperature-scaled rate per unit nitrogen times local nitrogen, capped by
			// VCmaxUpperLimit.
			double VCmax = StrictMath.min(VCmaxUpperLimit,Rubc * KCt); 
		
			double KMC = KMC25 * StrictMath.exp( (1.0/298.0 - 1.0 / (TEMPd + 273.0)) * EAKMC / 8.314 );//MICHAELIS MENTEN CONSTANT FOR CO2
			double KMO = KMO25 * StrictMath.exp( (1.0/298.0 - 1.0 / (TEMPd + 273.0)) * EAKMO / 8.314 );//MICHAELIS MENTEN CONSTANT FOR OXYGEN
			double GAMmax = StrictMath.max(GAMmaxLowerLimit, 1.01 * ( 42.7 +1.68 * (TEMPd-25.0) + .012 * StrictMath.pow((TEMPd-25.0),2) ) ); //# Enzyme kinetic at standard conditions
			CO2Isun = CO2A * CiCaRatio;
			CO2Ishade = CO2Isun;
			double DSsun = VPDd * 1000.0;
			double DSshade = VPDd * 1000.0;
			double VISPP = (1.0 - SCP) * PARDR / SINB;
			double NIRPP = (1.0 - SCN) * PARDR / SINB;
			double VISSUN = VISSHD + 0.5 * VISPP;
			double NIRSUN = 0.5 * NIRPP + NIRSHD;
			double RLOSS = ORLOSS * 0.8 * StrictMath.exp(-0.8 * LAIC);
			double NRADsun = NIRSUN + VISSUN - RLOSS;
			double NRADshade = NIRSHD + VISSHD - RLOSS;
			double FGRsun = 0.0;
			double FGRshade = 0.0;

			double oldCO2Isun = CO2Isun;
			double oldCO2Ishade = CO2Ishade;

			double Difsun = 10.0;
            		double Difshade = 10.0;

            		COUNT = 0;
            		double GSSUh2o = 0;
            		double GSSHh2o = 0;
			double RSSUh2o;
			double RSSHh2o;

            		double FWAT2 = FSTFunctions.LIMIT(0.001, 1.0, 3.50 * TWPAW);
            		double FWAT1 = FSTFunctions.LIMIT (0.001, 1.0, 2.5 * TWPAW);
            		if (DAE == 1) FWAT1 = 1.0; // To save seedlings
            		if (DAE == 1) FWAT2 = 1.0; // To save seedlings

           	 	while( StrictMath.abs(Difsun) > 0.1 || StrictMath.abs(Difshade) > 0.1 || COUNT < 5 ) {

                		AMAXsun = VCmax * (CO2Isun - GAMmax) / (CO2Isun + KMC * (1.0 + O2/KMO)) * 44.0/1e6 * FWAT2;
                		AMAXshade = VCmax * (CO2Ishade - GAMmax) / (CO2Ishade + KMC * (1.0 + O2/KMO)) * 44.0/1e6 * FWAT2;                               
                		EFFsun = 44.0 * JMUMOL/2.1 * (CO2Isun - GAMmax) / (4.5 * CO2Isun + 10.5 * GAMmax);
                		EFFshade = 44.0 * JMUMOL/2.1 * (CO2Ishade - GAMmax) / (4.5 * CO2Ishade + 10.5 * GAMmax);

                		FGRshade = AMAXshade * (1.0 - StrictMath.exp(-1.0e-6 * VISSHD * EFFshade / AMAXshade)); //Scaling of photosynthesis to LAI with the Goudriaan & Van Laar equation
                		FGRsun = AMAXsun * (1.0 - StrictMath.exp(-1.0e-6 * VISSUN * EFFsun / AMAXsun));			

                		double GSsun = g0 + a1 * FWAT1 * FGRsun / 44.0 / ((CO2A - GAMmax) * 1e-06 * (1.0 + DSsun/d0));
                		double GSshade = g0 + a1 * FWAT1 * FGRshade / 44.0 / ((CO2A - GAMmax) * 1e-06 * (1.0 + DSshade/d0));
                		GSSUh2o = 1.56 * GSsun / 41.66;
                		GSSHh2o = 1.56 * GSshade / 41.66;
                		RSSUh2o = 1.0 / GSSUh2o;
                		RSSHh2o = 1.0 / GSSHh2o;

                		DSsun = StrictMath.max(((VPDd * PsiC * RSSUh2o / Rbound / (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound)
							+ NRADsun * PsiC / RoCpJ * (SLOPEd * RSSUh2o) / (SLOPEd + PsiC*(RSSUh2o + Rbound)/Rbound)) * 1000.0), 0.0);
                		DSshade = StrictMath.max((VPDd * PsiC * RSSHh2o / Rbound / (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound)
							+ NRADshade * PsiC / RoCpJ * (SLOPEd * RSSHh2o) / (SLOPEd + PsiC*(RSSHh2o + Rbound)/Rbound)) * 1000.0, 0.0);

                		CO2Isun = CO2A - FGRsun / 44.0 * 1.0 / GSsun * 1e6;
                		CO2Ishade = CO2A - FGRshade / 44.0 * 1.0 / GSshade * 1e6;

                		CO2Isun = 0.40 * CO2Isun + 0.60 * oldCO2Isun;
                		CO2Ishade = 0.40 * CO2Ishade + 0.60 * oldCO2Ishade;

                		Difsun = oldCO2Isun - CO2Isun;
                		Difshade = oldCO2Ishade - CO2Ishade;

                		oldCO2Isun = CO2Isun;
                		oldCO2Ishade = CO2Ishade;

                		COUNT++;
            		}
			double FGLsun = FSLLA * FGRsun;
            		double FGLshade = (1.0 - FSLLA) * FGRshade;
            		double FGL = FGLsun + FGLshade;
            		GSsunH2O = GSSUh2o * FSLLA;
            		GSshadeH2O = GSSHh2o * (1 - FSLLA);
            		GSleafH2O = (GSsunH2O + GSshadeH2O);
            		FGROSsun += FGLsun * WGAUSS[I2];
            		FGROSshade += FGLshade * WGAUSS[I2];
            		FGROS += FGL * WGAUSS[I2];
            		GScropH2Osu += GSsunH2O * WGAUSS[I2];
            		GScropH2Osh += GSshadeH2O * WGAUSS[I2];
            		GScropH2O += GSleafH2O * WGAUSS[I2];

        	}

        	FGROSsun *= LAI;
        	FGROSshade *= LAI;
        	FGROS *= LAI;
				
		// Respiration is taken as 11 % of the canopy total, so FGROS returns 0.89 of the gross
		// sum. FGROSsun and FGROSshade keep their full values.
		double Respiration = 0.11 * FGROS;
		
		FGROS -= Respiration;
			
        	GScropH2O *= LAI;
		HashMap<String, Double> result = new HashMap<String, Double>(13);
		result.put("FGROS", FGROS);
		result.put("FSLLA", FSLLA);
		result.put("GScropH2O", GScropH2O);
		result.put("AMAXsun", AMAXsun);
		result.put("AMAXshade", AMAXshade);
		result.put("EFFsun", EFFsun);
		result.put("EFFshade", EFFshade);
		result.put("FGROSsun", FGROSsun);
		result.put("FGROSshade", FGROSshade);
		result.put("CO2Isun", CO2Isun);
		result.put("CO2Ishade", CO2Ishade);
		result.put("GSsunH2O", GSsunH2O);
		result.put("GSshadeH2O", GSshadeH2O);

		return result;
	}

	/**
	 * Variant of ASSIM that adds ozone damage. Each pass derives an ozone flux into sunlit leaves
	 * from their conductance and hourly ozone OZIH, converts it to a damage factor DAMAXsun, and
	 * lets the next pass's AMAX use the smallest of water, damage and long-term factors.
	 * Convergence also waits for conductance and damage to settle. The iteration count is capped
	 * by maxIterationCount.
	 */
	public static HashMap<String,Double> ASSIMOzone(int DAE, double SCP, double KDF, double LAI, double SINB, double PARDR, double PARDF, double KC25, double TEMPd, double EAVCMX, double KMC25, double EAKMC, double EAKMO, double KMO25, double CO2A, double JMUMOL, double TWPAW, double O2, double PsiC, double RoCpJ, double VPDd, double Rbound, double SLOPEd, double ORLOSS, double CiCaRatio, double g0, double a1, double d0, double VCmaxUpperLimit, double GAMmaxLowerLimit, double OZIH, double DOZA, double DOZB, double longtermozonefactor) {
		
		double SQV = StrictMath.sqrt(1.0 - SCP);
		double REFH = (1.0 - SQV) / (1.0 + SQV);
		double REFS = REFH * 2.0 / (1.0 + 2.0 * SINB);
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
            	double FSLLA = 0.0;
		// Declared outside the depth loop, so each depth starts its damage iteration from the
		// previous depth's final value; the first depth starts at 1 (no damage).
		double DAMAXsun = 1;
            	double DAMAXshade = 1;
		double totalOZIFsun = 0.0;
            	double totalOZIFshade = 0.0;
		double averageDAMAXsun = 0.0;
		double averageDAMAXshade = 0.0;
		int totalCount = 0;

		for( int I2 = 0; I2 < IGAUSS; I2++ ) {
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
			
			// Calculation of ECmax (umol m-2 s-1) based on a function of Vcmax @ 25 degrees. Lloyd et al 1995
			double VCmax = StrictMath.min(VCmaxUpperLimit,2.7 * KC25 * StrictMath.exp( (1.0/298.0 - 1.0 / (TEMPd + 273.0)) * EAVCMX / 8.314 ) );
			double KMC = KMC25 * StrictMath.exp( (1.0/298.0 - 1.0 / (TEMPd + 273.0)) * EAKMC / 8.314 );
			double KMO = KMO25 * StrictMath.exp( (1.0/298.0 - 1.0 / (TEMPd + 273.0)) * EAKMO / 8.314 );
			double GAMmax = StrictMath.max(GAMmaxLowerLimit, 1.01 * ( 42.7 +1.68 * (TEMPd-25.0) + .012 * StrictMath.pow((TEMPd-25.0),2) ) ); //# Enzyme kinetic at standard conditions
			CO2Isun = CO2A * CiCaRatio;
			CO2Ishade = CO2Isun;
			double DSsun = VPDd * 1000.0;
			double DSshade = VPDd * 1000.0;
			double VISPP = (1.0 - SCP) * PARDR / SINB;
			double NIRPP = (1.0 - SCN) * PARDR / SINB;
			double VISSUN = VISSHD + 0.5 * VISPP;
			double NIRSUN = 0.5 * NIRPP + NIRSHD;
			double RLOSS = ORLOSS * 0.8 * StrictMath.exp(-0.8 * LAIC);
			double NRADsun = NIRSUN + VISSUN - RLOSS;
			double NRADshade = NIRSHD + VISSHD - RLOSS;
			double FGRsun = 0.0;
			double FGRshade = 0.0;
			double oldCO2Isun = CO2Isun;
			double oldCO2Ishade = CO2Ishade;
			double Difsun = 10.0;
            		double Difshade = 10.0;
			// Zero start makes the first conductance change large, so the conductance test cannot
			// pass on pass one.
			double oldGSsun = 0.0;
            		double oldGSshade = 0.0;
			double DifGSsun = 1;
            		double DifGSshade = 1;
			double oldDAMAXsun = DAMAXsun;
            		double oldDAMAXshade = DAMAXshade;
			double DifDAMAXsun = 1;
            		double DifDAMAXshade = 1;
            		int COUNT = 0;
            		double GSSUh2o = 0;
            		double GSSHh2o = 0;
			double RSSUh2o;
			double RSSHh2o;

            		double FWAT2 = FSTFunctions.LIMIT(0.001, 1.0, 3.50 * TWPAW);
            		double FWAT1 = FSTFunctions.LIMIT (0.001, 1.0, 2.5 * TWPAW);
            		if (DAE == 1) FWAT1 = 1.0; // To save seedlings
            		if (DAE == 1) FWAT2 = 1.0; // To save seedlings

			double OZIFsun = 0;
         		double OZIFshade = 0;
			
           	 	// Stops when internal-CO2 changes are within 0.05, damage changes within 1e-5 and
           	 	// conductance changes within 1e-6, after at least five passes. Fifty passes end it
           	 	// regardless.
           	 	while( (StrictMath.abs(Difsun) > 0.05 || StrictMath.abs(Difshade) > 0.05 || StrictMath.abs(DifDAMAXsun) > 0.00001 || StrictMath.abs(DifDAMAXshade) > 0.00001 || StrictMath.abs(DifGSsun) > 0.000001 || StrictMath.abs(DifGSshade) > 0.000001 ||  COUNT < 5)  && COUNT < maxIterationCount) {

                		// Sunlit capacity takes the minimum of the water, ozone-damage and
                		// long-term factors. Shaded capacity takes only water and damage, without
                		// longtermozonefactor.
                		AMAXsun = VCmax * (CO2Isun - GAMmax) / (CO2Isun + KMC * (1.0 + O2/KMO)) * 44.0/1e6 * StrictMath.min(StrictMath.min(FWAT2, DAMAXsun), longtermozonefactor);
                		AMAXshade = VCmax * (CO2Ishade - GAMmax) / (CO2Ishade + KMC * (1.0 + O2/KMO)) * 44.0/1e6 * StrictMath.min(FWAT2, DAMAXshade);                               
                		EFFsun = 44.0 * JMUMOL/2.1 * (CO2Isun - GAMmax) / (4.5 * CO2Isun + 10.5 * GAMmax);
                		EFFshade = 44.0 * JMUMOL/2.1 * (CO2Ishade - GAMmax) / (4.5 * CO2Ishade + 10.5 * GAMmax);

                		FGRshade = AMAXshade * (1.0 - StrictMath.exp(-1.0e-6 * VISSHD * EFFshade / AMAXshade)); //Scaling of photosynthesis to LAI with the Goudriaan & Van Laar equation
                		FGRsun = AMAXsun * (1.0 - StrictMath.exp(-1.0e-6 * VISSUN * EFFsun / AMAXsun));			

                		double GSsun = g0 + a1 * FWAT1 * FGRsun / 44.0 / ((CO2A - GAMmax) * 1e-06 * (1.0 + DSsun/d0));
                		double GSshade = g0 + a1 * FWAT1 * FGRshade / 44.0 / ((CO2A - GAMmax) * 1e-06 * (1.0 + DSshade/d0));
                		GSSUh2o = 1.56 * GSsun / 41.66;
                		GSSHh2o = 1.56 * GSshade / 41.66;

				double Gcuticular = 0;
				// Ozone conductance from CO2 conductance by the fixed factor 0.93·1000/41000. With
				// Gcuticular 0, RSsunO3 is exactly its inverse.
				double GSsunO3 = 0.93 * GSsun * 1000 / 41000;
				double RSsunO3 = 1/(GSsunO3+Gcuticular); //Stomatal and nonstomatal resistance
				// With GSsunO3·RSsunO3=1 this reduces to OZIH·41.56/(Rbound+RSsunO3), so a larger
				// boundary or stomatal resistance lowers the flux. Shaded leaves get zero flux.
				OZIFsun = OZIH * 41.56 * GSsunO3 * RSsunO3/(Rbound+RSsunO3);
				OZIFshade = 0;
				// Piecewise-linear damage: 1 up to DOZA/DOZB, 0 from (1+DOZA)/DOZB, linear
				// between. DOZA=0.1 and DOZB=0.05 give thresholds 2 and 22, and OZIF=10 gives
				// 1+0.1−0.5=0.6.
				if (OZIFsun <=DOZA/DOZB) DAMAXsun =1;
				else if (OZIFsun >=(1+DOZA)/DOZB) DAMAXsun =0;
				else DAMAXsun =1+DOZA-DOZB*(OZIFsun);

				// With OZIFshade fixed at 0, DAMAXshade is 1 whenever DOZA/DOZB is non-negative.
				if (OZIFshade <=DOZA/DOZB) DAMAXshade =1;
				else if (OZIFshade >=(1+DOZA)/DOZB) DAMAXshade =0;
				else DAMAXshade =1+DOZA-DOZB*(OZIFshade);

                		RSSUh2o = 1.0 / GSSUh2o;
                		RSSHh2o = 1.0 / GSSHh2o;

                		DSsun = StrictMath.max(((VPDd * PsiC * RSSUh2o / Rbound / (SLOPEd + PsiC * (RSSUh2o + Rbound) / Rbound)
							+ NRADsun * PsiC / RoCpJ * (SLOPEd * RSSUh2o) / (SLOPEd + PsiC*(RSSUh2o + Rbound)/Rbound)) * 1000.0), 0.0);
                		DSshade = StrictMath.max((VPDd * PsiC * RSSHh2o / Rbound / (SLOPEd + PsiC * (RSSHh2o + Rbound) / Rbound)
							+ NRADshade * PsiC / RoCpJ * (SLOPEd * RSSHh2o) / (SLOPEd + PsiC*(RSSHh2o + Rbound)/Rbound)) * 1000.0, 0.0);

                		CO2Isun = CO2A - FGRsun / 44.0 * 1.0 / GSsun * 1e6;
                		CO2Ishade = CO2A - FGRshade / 44.0 * 1.0 / GSshade * 1e6;

                		CO2Isun = 0.40 * CO2Isun + 0.60 * oldCO2Isun;
                		CO2Ishade = 0.40 * CO2Ishade + 0.60 * oldCO2Ishade;

                		Difsun = oldCO2Isun - CO2Isun;
                		Difshade = oldCO2Ishade - CO2Ishade;

		                // Conductance and damage changes feed the extra convergence tests; the old
		                // values update only after all differences are taken.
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
            		double FGLshade = (1.0 - FSLLA) * FGRshade;
            		double FGL = FGLsun + FGLshade;
            		GSsunH2O = GSSUh2o * FSLLA;
            		GSshadeH2O = GSSHh2o * (1 - FSLLA);
            		GSleafH2O = (GSsunH2O + GSshadeH2O);
            		FGROSsun += FGLsun * WGAUSS[I2];
            		FGROSshade += FGLshade * WGAUSS[I2];
            		FGROS += FGL * WGAUSS[I2];
            		GScropH2Osu += GSsunH2O * WGAUSS[I2];
            		GScropH2Osh += GSshadeH2O * WGAUSS[I2];
            		GScropH2O += GSleafH2O * WGAUSS[I2];
			
			// Ozone flux accumulated per depth weighted by sunlit or shaded fraction and scaled by
			// LAI below. DAMAX averages are plain Gauss means without FSLLA weighting.
			totalOZIFsun += OZIFsun*FSLLA* WGAUSS[I2];
            		totalOZIFshade += OZIFshade*(1- FSLLA)* WGAUSS[I2];

			averageDAMAXsun += DAMAXsun* WGAUSS[I2];
            		averageDAMAXshade +=  DAMAXshade* WGAUSS[I2];

			// Reports the largest pass count over the five depths; 50 means the cap was reached
			// somewhere.
			totalCount =StrictMath.max(totalCount,COUNT);
        	}

        	FGROSsun *= LAI;
        	FGROSshade *= LAI;
        	FGROS *= LAI;
        	GScropH2O *= LAI;

		totalOZIFsun *= LAI;
            	totalOZIFshade *= LAI;

		HashMap<String, Double> result = new HashMap<String, Double>(13);
		result.put("FGROS", FGROS);
		result.put("FSLLA", FSLLA);
		result.put("GScropH2O", GScropH2O);
		result.put("AMAXsun", AMAXsun);
		result.put("AMAXshade", AMAXshade);
		result.put("EFFsun", EFFsun);
		result.put("EFFshade", EFFshade);
		result.put("FGROSsun", FGROSsun);
		result.put("FGROSshade", FGROSshade);
		result.put("CO2Isun", CO2Isun);
		result.put("CO2Ishade", CO2Ishade);
		result.put("GSsunH2O", GSsunH2O);
		result.put("GSshadeH2O", GSshadeH2O);

		result.put("OZIFsun", totalOZIFsun);
            	result.put("OZIFshade", totalOZIFshade);
		
		result.put("DAMAXsun", averageDAMAXsun);
            	result.put("DAMAXshade", averageDAMAXshade);

		result.put("IterationCount", (double)totalCount);

		return result;
	}

	/**
	 * Daily soil water balance over the layers in TKL. Start water is taken from WCLI before DAE
	 * 2, then from WCL. Rain is split into interception, runoff and infiltration, WFLOW routes
	 * infiltration downward, and PEN_MONTH gives demand. Soil evaporation is shared among layers,
	 * WATUP grows roots and takes up water, and the updated layers give root-weighted available
	 * water TWPAW and the growth factor DSF1. FEVL indexes layers 0–2 directly, so three layers
	 * are required; any extra layer receives no evaporation.
	 */
	public static HashMap<String,Object> WATERB(double TTANTH, double TSUM, Double[] WCLI, double DELT, double DAVTMP, double CROPHT, double RRAIN, double LAI, Double[] WCFC, Double[] WCST, Double[] WCWP, Double[] WCAD, Double[] TKL, double VAP, double WIND, int DAE, double SRNOFF, double SAINTC, double WRT, double DRScropH2O, boolean IRRIG, double ONRAD, double SLOPE, double SVAP, double PsiC, double TPVAP, double TAEVAP, Double[] WCL, double NNR, double ZRT, int RLAYER, Double[] LAYERRT, Double[] WUperLayer) {
		int LNUM = TKL.length;

		Double[] tWCL = WCL.clone();
		Double[] WL = new Double[LNUM];
		double tNNR = NNR;
		double tZRT = ZRT;
		double tTPVAP = TPVAP;
		double tTAEVAP = TAEVAP;
		// Before DAE 2, layer water amounts come from the initial contents WCLI; afterwards from
		// the previous day's WCL times thickness.
		if(DAE < 2) {
			for(int L = 0; L < LNUM; L++) {
				WL[L] = WCLI[L] * TKL[L];
			}
		} else {
			for(int L = 0; L < LNUM; L++) {
				WL[L] = tWCL[L] * TKL[L];
			}
		}

		double AINTC, RINF, RNOFF;
		// Interception is rain capped at 0.25·LAI, times SAINTC. Runoff is the larger of 15 % of
		// rain above 10 after interception and rain exceeding half the top layer's room to
		// saturation, times SRNOFF. Example: RRAIN=20, LAI=4, SAINTC=1, room 15 gives AINTC=1,
		// RNOFF=max(1.35, 19−7.5)=11.5, RINF=7.5.
		if(RRAIN > 0) {
			double INT = 0.25;
			AINTC = StrictMath.min(RRAIN, INT * LAI) * SAINTC;
			RNOFF = StrictMath.max(StrictMath.max(0, 0.15 * (RRAIN - AINTC - 10.0)), RRAIN - AINTC - (WCST[0] * TKL[0] - WL[0]) / 2.0) * SRNOFF;
			RINF = RRAIN - RNOFF - AINTC;
		} else {
			RNOFF = 0.0;
			AINTC = 0.0;
			RINF = 0.0;
		}

		// WFLOW starts from tWCL, a copy of WCL, and returns new WL and WCL that replace those
		// above. The WCLI-based WL only affects the runoff term.
		HashMap<String, Object> wflow = WFLOW(DAE, WCLI, tWCL, RINF, TKL, WCST, WCFC);
		WL = (Double[]) wflow.get("WL");
		tWCL = (Double[]) wflow.get("WCL");
		double DRAIN = (double)(wflow.get("DRAIN"));

		// Potential evapotranspiration with the crop's daily resistance from the assimilation step
		// as surface resistance.
		HashMap<String, Double> penmonth = PEN_MONTH(WIND, CROPHT, VAP, DRScropH2O, PsiC, ONRAD, SLOPE, SVAP);
		double ET0 = penmonth.get("ET0");
		double ETR = penmonth.get("ETR");
		double ETD = penmonth.get("ETD");
		// Soil evaporative demand is shaded by the canopy: LAI=2 keeps e^−1 ≈ 37 % of ETR+ETD.
		double PEVAP = StrictMath.exp(-0.5 * LAI) * (ETR + ETD);

		// NNR counts consecutive days on which rain stays below 90 % of soil demand; a wet day
		// resets it to 1.
		if((RRAIN - 0.90 * PEVAP) < 0) {
			tNNR += 1.0;
		} else {
			tNNR = 1.0;
		}

		double AEVAP;
		// Rain above 0.5 lets evaporation reach demand, limited by top-layer water above air-dry
		// per DELT plus infiltration. On drying days (NNR<10, top layer above air-dry) a
		// square-root decay applies: NNR=3 gives 0.6·(2−1.732) ≈ 0.16 of demand plus RINF.
		// Otherwise it is 0.
		if(RRAIN > 0.5) {
			AEVAP = StrictMath.min(PEVAP, (WL[0] - WCAD[0] * TKL[0]) / DELT + RINF);
		} else if(tNNR < 10.0 && tWCL[0] > WCAD[0]) {
			AEVAP = StrictMath.min(PEVAP, 0.60 * PEVAP * (StrictMath.sqrt(tNNR + 1.0) - StrictMath.sqrt(tNNR)) + RINF);
		} else {
			AEVAP = 0.0;
		}

		double[] FEVL = new double[LNUM];
		double EES = 0.02;
		// Each layer's share is its water above air-dry (at least 0.10) damped by exp(−0.02·depth
		// to layer midpoint); a 100-thick top layer gets e^−1 ≈ 0.37.
		FEVL[0] = StrictMath.max((WL[0] - WCAD[0] * TKL[0]), 0.10) * StrictMath.exp(-EES * (0.5 * TKL[0]));
		FEVL[1] = StrictMath.max((WL[1] - WCAD[1] * TKL[1]), 0.10) * StrictMath.exp(-EES * (TKL[0] + 0.5 * TKL[1]));
		FEVL[2] = StrictMath.max((WL[2] - WCAD[2] * TKL[2]), 0.10) * StrictMath.exp(-EES * (TKL[0] + TKL[1] + 0.5 * TKL[2]));
		double FEVLT = FEVL[0] + FEVL[1] + FEVL[2];
		double[] EVSW = new double[LNUM];
		for(int LL = 0; LL < LNUM; LL++) {
			// Evaporation is split in proportion to the FEVL weights, so the shares sum to AEVAP.
			EVSW[LL] = AEVAP * (FEVL[LL] / FEVLT);
		}
		// Running totals are returned; the caller passes them back in the next day.
		tTPVAP += PEVAP;
		tTAEVAP += AEVAP;

		for(int M = 0; M < LNUM; M++) {
			WL[M] = WL[M] - EVSW[M];
			tWCL[M] = WL[M] / TKL[M];
		}

		// Canopy part of radiation demand plus the full aerodynamic term, minus half the
		// intercepted rain, floored at 0.
		double PTRANS = StrictMath.max(((1 - StrictMath.exp(-0.5 * LAI)) * ETR + ETD - 0.5 * AINTC), 0);

		// Uptake sees water contents after evaporation, so evaporation takes water before roots
		// do.
		HashMap<String, Object> watup = WATUP(DAE, TTANTH, TSUM, WRT, PTRANS, TKL, WCWP, tWCL, WCFC, DAVTMP, tZRT, RLAYER, LAYERRT, WUperLayer);
		double ATRANS = (double)(watup.get("ATRANS"));
		tZRT = (double)(watup.get("ZRT"));
		Double[] RLV = (Double[]) watup.get("RLV");
		Double[] PAW = (Double[]) watup.get("PAW");
		Double[] tWUperLayer = (Double[]) watup.get("WUperLayer");
		double STRESS = (double)(watup.get("STRESS"));
		double AWPAW = (double)(watup.get("AWPAW"));

		double CROPlimit = (double) watup.get("CROPlimit");
		double SOILlimit = (double) watup.get("SOILlimit");
		double ROOTlimit = (double) watup.get("ROOTlimit");
		int tRLAYER = (int) watup.get("RLAYER");
		Double[] tLAYERRT = (Double[]) watup.get("LAYERRT");

		// Per-layer uptake from WATUP is removed last, and contents are recomputed from amounts.
		for(int K = 0; K < LNUM; K++) {
			WL[K] = WL[K] - tWUperLayer[K];
			tWCL[K] = WL[K] / TKL[K];
		}

		double TPAW = 0;
		double TWEIGH = 0;
		double[] WPAW = new double[LNUM];
		double[] WEIGH = new double[LNUM];
		Double[] DRYFAC = new Double[LNUM];
		for(int J = 0; J < LNUM; J++) {
			WPAW[J] = PAW[J] * TKL[J] * RLV[J];
			TPAW = TPAW + WPAW[J];
			WEIGH[J] = TKL[J] * RLV[J];
			TWEIGH = TWEIGH + WEIGH[J];

			// Relative dryness uses the WCL passed in (start of day), limited to [0,1].
			DRYFAC[J] = StrictMath.min(StrictMath.max(0, (WCL[J] - WCWP[J])/(WCFC[J] - WCWP[J])), 1);
		}

		double TWPAW;
		// Root-length-weighted mean of available water, limited to [0,1]. When no rooted layer has
		// water it is 0, which also avoids 0/0 when TWEIGH is 0.
		if(TPAW > 0.0) {
			TWPAW = FSTFunctions.LIMIT(0.0,1.0,TPAW / TWEIGH);
		} else {
			TWPAW = 0.0;
		}

		double DSF1 = 1.0;
		// Below 0.6 the factor falls linearly to 0: TWPAW=0.3 gives 0.5. Irrigation forces 1
		// whatever the water state.
		if(TWPAW < 0.60) DSF1 = FSTFunctions.LIMIT(0.0, 1.0, 1.0 + ((TWPAW - 0.60) / 0.60));
		if(IRRIG == true) DSF1 = 1.0;

		HashMap<String, Object> result = new HashMap<String, Object>(23);
		result.put("WL", WL);
		result.put("DRAIN", DRAIN);
		result.put("ET0", ET0);
		result.put("ETR", ETR);
		result.put("ETD", ETD);
		result.put("DSF1",DSF1);
		result.put("ATRANS",ATRANS);
		result.put("WCL",tWCL);
		result.put("AEVAP", AEVAP);
		result.put("ZRT", tZRT);
		result.put("RLV", RLV);
		result.put("RNOFF", RNOFF);
		result.put("AINTC", AINTC);
		result.put("STRESS", STRESS);
		result.put("PAW", PAW);
		result.put("TPAW", TPAW);
		result.put("AWPAW",AWPAW);
		result.put("TWPAW",TWPAW);
		result.put("PTRANS", PTRANS);
		result.put("TAEVAP", tTAEVAP);

		result.put("CROPlimit",CROPlimit);
		result.put("SOILlimit",SOILlimit);
		result.put("ROOTlimit",ROOTlimit);
		result.put("NNR",tNNR);
		result.put("TPVAP",tTPVAP);
		result.put("RLAYER",tRLAYER);
		result.put("LAYERRT",tLAYERRT);
		result.put("WUperLayer",tWUperLayer);
        result.put("DryFactor", DRYFAC);

		return result;
	}
	
	/**
	 * Reduced water-status routine: it derives layer thicknesses from cumulative depths, computes
	 * available water per layer (floored at 0, not capped), weights it by root length density into
	 * TWPAW, and turns that into DSF1. Only those two values are returned.
	 */
	public static HashMap<String,Object> WATERB_Simple(Double[] WCFC,Double[] WCWP,Double[] LayerDepth, boolean IRRIG,Double[] RLV,Double[] WC)
	{
		int LNUM=LayerDepth.length;
		double[] TKL=new double[LNUM];
		
		// LayerDepth holds cumulative depths, so {100,300,600} becomes thicknesses {100,200,300}.
		// The depths must increase for thicknesses to be positive.
		TKL[0]=LayerDepth[0];
		for(int i=1;i<LNUM;i++)
		{
			TKL[i]=LayerDepth[i]-LayerDepth[i-1];
		}
		
		
		Double[] PAW=new Double[LNUM];
		for(int L = 0; L < LNUM; L++) {
			PAW[L] = (WC[L] - WCWP[L]) / (WCFC[L] - WCWP[L]);
			if(PAW[L] < 0) PAW[L] = 0.0;
		}
		//Calculation of total and effective water content in the rooted zone (TPAW and TWPAW)
		double TPAW = 0;
		double TWEIGH = 0;
		double[] WPAW = new double[LNUM];
		double[] WEIGH = new double[LNUM];
		for(int J = 0; J < LNUM; J++) {
			WPAW[J] = PAW[J] * TKL[J] * RLV[J];
			TPAW = TPAW + WPAW[J];
			WEIGH[J] = TKL[J] * RLV[J];
			TWEIGH = TWEIGH + WEIGH[J];
		}
		double TWPAW;
		if(TPAW > 0.) {
			TWPAW = FSTFunctions.LIMIT(0., 1., TPAW / TWEIGH);
		} else {
			TWPAW = 0.;
		}

		// Calculation of stress reducing cell division DSF1
		double DSF1 = 1.;
		if(TWPAW < .60) DSF1 = FSTFunctions.LIMIT(0., 1., 1. + ((TWPAW - .60) / .60));
		if(IRRIG == true) DSF1 = 1.;

		HashMap<String, Object> result = new HashMap<String, Object>(5);
		result.put("DSF1",DSF1);
		result.put("TWPAW",TWPAW);

		return result;
	}

	/**
	 * Top-down cascade: infiltration enters layer 0. Each layer takes its whole inflow, and
	 * whenever it ends above field capacity half of the excess passes to the next layer. What
	 * leaves the bottom layer is DRAIN. Example: thickness 100, content 0.30, WCFC 0.32, inflow 6
	 * gives 0.36, excess 4, 2 passed down, content 0.34.
	 */
	public static HashMap<String,Object> WFLOW(int DAE, Double[] WCLI, Double[] WCL, double RINF, Double[] TKL, Double[] WCST, Double[] WCFC) {
		Double[] tWCL = WCL.clone();
		int LNUM = WCLI.length;
		// One slot more than layers; the extra slot receives the outflow of the last layer. Each
		// layer's branch writes FLOW[l+1] before the next iteration reads it.
		Double[] FLOW = new Double[LNUM + 1];
		for(int i = 0; i < LNUM; i++) {
			FLOW[i] = 0.0;
		}
		FLOW[0] = RINF;

		// Contents are reset to the initial profile only for DAE below −304.
		if(DAE < -304) {
			for(int j = 0; j < LNUM; j++) {
				tWCL[j] = WCLI[j];
			}
		}

		Double[] HOLD = new Double[LNUM];
		Double[] WL = new Double[LNUM];
		for(int l = 0; l < LNUM; l++) {
			HOLD[l] = (WCST[l] - tWCL[l]) * TKL[l];
			if(FLOW[l] <= HOLD[l]) {
				tWCL[l] = tWCL[l] + (FLOW[l] / TKL[l]);
				WL[l] = tWCL[l] * TKL[l];
				if(tWCL[l] <= WCFC[l]) {
					FLOW[l + 1] = 0.0;
				} else {
					FLOW[l + 1] = (tWCL[l] - WCFC[l]) * TKL[l] / 2.0;
					tWCL[l] = tWCL[l] - FLOW[l + 1] / TKL[l];
					WL[l] = tWCL[l] * TKL[l];
				}
			} else {
				tWCL[l] = tWCL[l] + (FLOW[l] / TKL[l]);
				WL[l] = tWCL[l] * TKL[l];
				FLOW[l + 1] = 0.0;
				if(tWCL[l] >= WCFC[l]) {
					FLOW[l + 1] = (tWCL[l] - WCFC[l]) * TKL[l] / 2.0;
					tWCL[l] = tWCL[l] - FLOW[l + 1] / TKL[l];
					WL[l] = tWCL[l] * TKL[l];
				}
			}
		}
		double DRAIN = FLOW[LNUM];
		HashMap<String, Object> result = new HashMap<String, Object>(3);
		result.put("WCL", tWCL);
		result.put("WL", WL);
		result.put("DRAIN", DRAIN);
		return result;
	}

	/**
	 * Evapotranspiration from wind, crop height, surface resistance DRScropH2O and available
	 * energy ONRAD. Aerodynamic resistance comes from log profiles over a 2 m reference, with
	 * zero-plane displacement and roughness lengths taken as fractions of CROPHT. ETR is the
	 * radiation term, ETD the deficit term, and ET0 their sum.
	 */
	public static HashMap<String,Double> PEN_MONTH(double WIND,double CROPHT,double VAP, double DRScropH2O,double PsiC, double ONRAD, double SLOPE, double SVAP) {
		double RC = DRScropH2O;
		double ZPDWP = 0.667 * CROPHT;
		double ZOM = 0.123 * CROPHT;
		double ZOH = 0.10 * ZOM;
		// CROPHT=0.12 and WIND=2 give ln(1.92/0.01476)·ln(1.92/0.001476)/(0.1681·2) ≈
		// 4.87·7.17/0.336 ≈ 104. WIND or CROPHT of 0 leads to a zero divisor.
		double RA = (StrictMath.log((2.0 - ZPDWP) / ZOM) * StrictMath.log((2.0 - ZPDWP) / ZOH)) /
			(StrictMath.pow(0.41, 2) * WIND);
		// Psychrometric term raised by the ratio of surface to aerodynamic resistance, so a drier,
		// more closed canopy lowers both terms.
		double MGAMMA = PsiC * (1.0 + RC / RA);
		double ETR = SLOPE / (SLOPE + MGAMMA) * 0.4081632653061224 * ONRAD;
		// Deficit is floored at 0, so air above saturation never gives negative ETD.
		double ETD = 35.265306122448976 * (1.0 / (SLOPE + MGAMMA)) * (1.3 / RA) * StrictMath.max(0.0, SVAP - VAP);
		double ET0 = ETR + ETD;
		HashMap<String, Double> result = new HashMap<String, Double>(3);
		result.put("ET0", ET0);
		result.put("ETR", ETR);
		result.put("ETD", ETD);
		return result;
	}

	/**
	 * Hourly form of PEN_MONTH: soil heat flux G is removed from net radiation and divided by
	 * lambda. The aerodynamic term uses air density and heat capacity, scaled by 3600. Unlike
	 * PEN_MONTH the deficit is not floored, so VAP above SVAP makes ETD negative.
	 */
	public static HashMap<String,Double> PEN_MONTH_Diurnal(double WIND,double CROPHT,double VAP, double RScropH2O,double PsiC, double ONRAD, double G, double SLOPE, double SVAP, double rho_a) {
		final double lambda = 2.45;  // latent heat of vaporization [MJ kg-1]
		final double c_p = 1.013e-3; // specific heat of dry air [MJ kg-1 K-1]

		double RC = RScropH2O;
		double ZPDWP = 0.667 * CROPHT;
		double ZOM = 0.123 * CROPHT;
		double ZOH = 0.10 * ZOM;
		double RA = (StrictMath.log((2.0 - ZPDWP) / ZOM) * StrictMath.log((2.0 - ZPDWP) / ZOH)) /
			(StrictMath.pow(0.41, 2) * WIND);
		double MGAMMA = PsiC * (1.0 + RC / RA);
		double ETR = SLOPE * (ONRAD - G) / (lambda * (SLOPE + MGAMMA));
		double ETD = rho_a * c_p * ((SVAP - VAP) / RA) / (lambda * (SLOPE + MGAMMA)) * 3600.;  // aerodynamic term
		double ET0 = ETR + ETD;
		HashMap<String, Double> result = new HashMap<String, Double>(3);
		result.put("ET0", ET0);
		result.put("ETR", ETR);
		result.put("ETD", ETD);
		return result;
	}

	/**
	 * Secant slope of conductivity between two pressure heads, using VanGenuchtenFormulas.genuk at
	 * each head. Equal heads are separated by 0.001 so the quotient never becomes 0/0.
	 */
	public static double kprhiz_function(double hBS, double hsr, double GenM, double GenN, double GenAlpha) {
		if(hBS == hsr) {
			hsr -= 0.001;
		}

		double kBS = VanGenuchtenFormulas.genuk(hBS, GenM, GenN, GenAlpha);
		double ksr = VanGenuchtenFormulas.genuk(hsr, GenM, GenN, GenAlpha);
		return (kBS - ksr) / (hBS - hsr);
	}

    /**
     * Finds the head hin for which the conductance-weighted mix of Hx and Hbs equals Hsr. The
     * weights are rroot·kr and B·kprhiz, where kprhiz depends on hin−z. BrentSolver searches
     * [initialGuess−50, 0] with up to 1000 evaluations. A bracket without a sign change returns
     * initialGuess; exceeding the evaluation count throws from the solver. initialGuess−50 must be
     * below 0 for a valid interval.
     */
    public static double solveForHin(double rroot, double kr, double Hx, double B, double Hbs, double hbs, double Hsr, double z, double GenM, double GenN, double GenAlpha, double initialGuess) {
        UnivariateFunction function = new UnivariateFunction() {
            @Override
            public double value(double hin) {
                double kprhiz = kprhiz_function(hbs, hin - z, GenM, GenN, GenAlpha);
                return (rroot * kr * Hx + B * Hbs * kprhiz) / (rroot * kr + B * kprhiz) - Hsr;
            }
        };

        // Creating a BrentSolver to solve the equation
        BrentSolver solver = new BrentSolver();
        try {
            // Search between initialGuess - 50 and 0
            return solver.solve(1000, function, initialGuess - 50, 0);
        } catch (NoBracketingException e) {
            // If no root is found within the interval, return the initial guess
            return initialGuess;
        }
    }

/**
 * Root water uptake for one layer: heads from water content via VanGenuchtenFormulas.genup, a
 * collar head bounded below by Hcollarlim, a rhizosphere geometry factor B from root length
 * density and radius, and Hx. The position of hbs relative to near-residual and near-saturated
 * heads decides whether hin is solved, taken as Hx, or taken as hbs. Uptake uses the resulting
 * head.
 */
public static HashMap<String, Double> OLDcalculateConductance(double SUF, double Hsr, double hbs, double Hbs, double Hcollarlim, double Tpot,double Krs, double RLD, double rroot, double lroot, double kr, double z, double ThetaS, double Theta, double ThetaR, double GenM, double GenN, double GenAlpha) {

// Heads at contents just above residual and just below saturation bound the range where the solver
// is used.
double hintmin = VanGenuchtenFormulas.genup(ThetaS,ThetaR+0.00001,ThetaR,GenM,GenN,GenAlpha);
double hintmax = VanGenuchtenFormulas.genup(ThetaS,ThetaS-0.00001,ThetaR,GenM,GenN,GenAlpha);
double hBS = VanGenuchtenFormulas.genup(ThetaS,Theta,ThetaR,GenM,GenN,GenAlpha);
VanGenuchtenFormulas.genuk(hBS,GenM,GenN,GenAlpha);

// Effective head is Hsr weighted by SUF. Hcollar takes the larger of the limit and the head needed
// to deliver Tpot through Krs.
double Hsreff = SUF*Hsr;
double Hcollar = Math.max(Hcollarlim,(Hsreff-Tpot/Krs));
// Rhizosphere radius from root length density, then its ratio to root radius; B is built from that
// ratio with the constant 0.53 and grows as roots become sparser.
double rprhiz = 1/(Math.PI*RLD);
double Rho = rprhiz/rroot;
double B = (2*(Math.pow(Rho,2)-1)) / (1-Math.pow((0.53*Rho),2)+(2*Math.pow(Rho,2))*(Math.log(Rho)+Math.log(0.53)));
double Kr = 2*Math.PI*rroot*lroot*kr;

double Hx = (Hsr-Math.pow(Kr,-1.0))*(Krs*(Hsreff-Hcollar)*(SUF)+Krs*(SUF)*(Hsr-Hsreff));

double hin = 0;
double ktemp = 0;

// Three cases: hbs at or above the near-saturated head uses hbs with root-only conductance.
// Between the bounds, hin is solved and conductance combines root and rhizosphere. At or below the
// near-residual head, Hx is used directly.
if(hbs <hintmax) {
if(hbs >hintmin) {hin = solveForHin(rroot, kr, Hx, B, Hbs, hbs, Hsr, z, GenM, GenN, GenAlpha, Hx);
		ktemp = 2*Math.PI*lroot*rroot*kr*B*kprhiz_function(hbs, hin - z, GenM, GenN, GenAlpha)/(B*kprhiz_function(hbs, hin - z, GenM, GenN, GenAlpha) + rroot * kr);
} else {
hin = Hx;
ktemp = 2*Math.PI*lroot*rroot*kr*B*kprhiz_function(hbs,Hx-z,GenM,GenN,GenAlpha)/(B*kprhiz_function(hbs,Hx-z,GenM,GenN,GenAlpha)+rroot*kr);
}} else{
hin = hbs;
ktemp = 2*Math.PI*lroot*rroot*kr;
}

// Uptake is the collar-driven term plus the SUF-scaled difference between hin and Hsreff.
double RWU = Krs*(Hsreff-Hcollar) * (SUF) + Krs*(SUF) * (hin-Hsreff) ;

HashMap<String, Double> result = new HashMap<String, Double>(4);
result.put("Hprhiz", hin);
result.put("Kprhiz", ktemp);
result.put("RWU", RWU);
result.put("Hx", Hx);
return result;

}

/**
 * Least-squares alternative to solveForHin: Levenberg–Marquardt drives the single residual to
 * target 0 from initialGuess, with at most 1000 iterations and evaluations. The Jacobian entry is
 * the stated simplified expression. The optimizer's own exceptions propagate.
 */
public static double OLDsolveForHin2(double rroot, double kr, double Hx, double B, double Hbs, double hbs, double Hsr, double z, double GenM, double GenN, double GenAlpha, double initialGuess) {
        // Define the function for the solver
        MultivariateJacobianFunction model = new MultivariateJacobianFunction() {
            @Override
            public Pair<RealVector, RealMatrix> value(RealVector point) {
                double hin = point.getEntry(0);
                double kprhiz = kprhiz_function(hbs, hin - z, GenM, GenN, GenAlpha);
                double value = (rroot * kr * Hx + B * Hbs * kprhiz) / (B * kprhiz + rroot * kr) - Hsr;
                double derivative = -B * kprhiz / (B * kprhiz + rroot * kr); // Simplified derivative
                return new Pair<>(new ArrayRealVector(new double[]{value}), new Array2DRowRealMatrix(new double[][]{{derivative}}));
            }
        };

        // Target vector with equation to be minimized
        double[] target = new double[]{0};

        // Starting point vector for hin
        double[] start = new double[]{initialGuess};

        // Using LevenbergMarquardtOptimizer to solve the equation with a large number of iterations and evaluations
        LeastSquaresProblem problem = new LeastSquaresBuilder()
                .start(start)
                .model(model)
                .target(target)
                .lazyEvaluation(false)
                .maxEvaluations(1000)
                .maxIterations(1000)
                .build();

        LeastSquaresOptimizer optimizer = new LevenbergMarquardtOptimizer();
        LeastSquaresOptimizer.Optimum optimum = optimizer.optimize(problem);

        return optimum.getPoint().getEntry(0);
    }

	/**
	 * Daily root growth and water uptake for three layers. The root front deepens by 0.5·DAVTMP
	 * unless a stop condition holds. Root length density declines exponentially with depth, layers
	 * drier than wilting point get no roots or uptake share, and each layer's uptake is the
	 * smallest of demand share, root capacity and available water. STRESS is actual over potential
	 * uptake.
	 */
	public static HashMap<String,Object> WATUP(int DAE,double TTANTH,double TSUM,double WRT,double PTRANS,Double[] TKL,Double[] WCWP,Double[] WC,Double[] WCFC,double DAVTMP, double ZRT, int RLAYER, Double[] LAYERRT, Double[] WUperLayer) {
		double tZRT = ZRT;

		int LNUM = WC.length;
		Double[] CUMTKL = new Double[LNUM];
		CUMTKL[0] = TKL[0];
		for(int I = 1; I < LNUM; I++) {
			CUMTKL[I] = CUMTKL[I - 1] + TKL[I];
		}
		// Maximum root depth is the bottom of the third layer, so layer arrays need at least three
		// entries.
		double ZRTM = CUMTKL[2];
		double WSERT = 1.0;
		// First matching condition wins: growth stops when the layer holding the front is at or
		// below wilting point, when the front passes the maximum, or after anthesis. DAE below
		// −304 sets depth to 25.
		if(DAE < -304) {
			tZRT = 25;
		} else if(tZRT < CUMTKL[0] && WC[0] < WCWP[0]) {
			WSERT = 0.0;
		} else if(tZRT > CUMTKL[0] && tZRT < CUMTKL[1] && WC[1] < WCWP[1]) {
			WSERT = 0.0;
		} else if(tZRT > CUMTKL[1] && tZRT < CUMTKL[2] && WC[2] < WCWP[2]) {
			WSERT = 0.0;
		} else if(tZRT > CUMTKL[2] && tZRT < ZRTM && WC[2] < WCWP[2]) {
			WSERT = 0.0;
		} else if(tZRT > ZRTM) {
			WSERT = 0.0;
		} else if(TSUM > TTANTH) {
			WSERT = 0.0;
		}
		// Front advance per day; DAVTMP=12 adds 6, and a negative mean temperature makes it
		// shrink.
		double EZRT = 0.5 * DAVTMP * WSERT;
		tZRT = tZRT + EZRT;
		double SRL = 105000.0;
		double ROOTL = WRT * SRL;
		// Half-depth for the exponential profile: at CUMROOT=HRD the factor is exp(−0.693) ≈ 0.5.
		double HRD = tZRT * 0.330;
		int tRLAYER = RLAYER;
		Double[] RLV = new Double[LNUM];
		Double[] CUMROOT = new Double[LNUM];
		Double[] tLAYERRT = LAYERRT.clone();

		// Assigns the number of rooted layers and the rooted thickness per layer. Roots below ZRTM
		// are cut to ZRTM, and unrooted layers get zero RLV.
		if(tZRT < TKL[0]) {
			tRLAYER = 1;
			RLV[1] = 0.0;
			RLV[2] = 0.0;
			CUMROOT[0] = tZRT;
			tLAYERRT[0] = tZRT;
			tLAYERRT[1] = 0.0;
		} else if((tZRT > TKL[0]) && (tZRT < (TKL[0] + TKL[1]))) {
			tRLAYER = 2;
			RLV[2] = 0.0;
			CUMROOT[0] = TKL[0];
			CUMROOT[1] = tZRT;
			tLAYERRT[1] = tZRT - tLAYERRT[0];
			tLAYERRT[2] = 0.0;
		} else if((tZRT > (TKL[0] + TKL[1])) && (tZRT < ZRTM)) {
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

		Double[] FRWU = new Double[LNUM];
		for(int K = 0; K < LNUM; K++) {
			FRWU[K] = 0.0;
		}
		double TRLV = 0.0;
		for(int LL = 0; LL < tRLAYER; LL++) {
			// Root length density per rooted layer from total root length ROOTL. Layers at or
			// below wilting point are set to 0 so they get no uptake share.
			RLV[LL] = ROOTL * (693.0 / HRD) * StrictMath.exp((-0.693 * CUMROOT[LL]) / HRD) / 1e+07;
			if(WC[LL] <= WCWP[LL]) {
				RLV[LL] = 0.0;
			}
			TRLV += RLV[LL];
		}

		// Uptake share is the layer's fraction of total RLV. If WRT is 0, TRLV is 0 and a layer
		// above wilting point divides 0 by 0.
		for(int N = 0; N < tRLAYER; N++) {
			if(WC[N] <= WCWP[N]) {
				FRWU[N] = 0.0;
			} else {
				FRWU[N] = RLV[N] / TRLV;
			}
		}

		Double[] PAW = new Double[LNUM];
		Double[] WATER = new Double[LNUM];
		double CWATER = 0.0;
		for(int L = 0; L < LNUM; L++) {
			// Available water is not capped at 1, so contents above field capacity count fully;
			// WATER multiplies it by rooted thickness only.
			PAW[L] = ((WC[L] - WCWP[L]) / (WCFC[L] - WCWP[L]));
			if(PAW[L] < 0) {
				PAW[L] = 0.0;
			}
			WATER[L] = PAW[L] * tLAYERRT[L];
			CWATER += WATER[L];
		}

		// Rooted available water averaged over the full three-layer profile.
		double AWPAW = CWATER / (TKL[0] + TKL[1] + TKL[2]);

		double ATRANS = 0.0;

		double CROPlimit = 0.0;
		double ROOTlimit = 0.0;
		double SOILlimit = 0.0;

		Double[] tWUperLayer = WUperLayer.clone();
		for(int I1 = 0; I1 < tRLAYER; I1++) {

			// The three limits are recomputed per layer, and the returned values are those of the
			// last rooted layer only.
			CROPlimit = PTRANS * FRWU[I1];
			ROOTlimit = ROOTL * FRWU[I1] * 3e-6;
			SOILlimit = WATER[I1] * FRWU[I1];

			// Uptake takes the tightest limit; e.g. demand share 2, water share 10 and root
			// capacity 3 give 2.
			tWUperLayer[I1] = StrictMath.min(StrictMath.min(CROPlimit, ROOTlimit), SOILlimit);
			ATRANS = ATRANS + tWUperLayer[I1];
		}

		double STRESS = 1.0;
		// STRESS stays 1 when uptake meets demand and otherwise is the fulfilled fraction; PTRANS
		// 0 leaves it 1.
		if(PTRANS > ATRANS) {
			STRESS = ATRANS / PTRANS;
		}
		HashMap<String, Object> result = new HashMap<String, Object>(10);
		result.put("ZRT", tZRT);
		result.put("ATRANS", ATRANS);
		result.put("RLV", RLV);
		result.put("PAW", PAW);
		result.put("WUperLayer", tWUperLayer);
		result.put("STRESS", STRESS);
		result.put("AWPAW", AWPAW);
		result.put("CROPlimit", CROPlimit);
		result.put("SOILlimit", SOILlimit);
		result.put("ROOTlimit", ROOTlimit);
		result.put("RLAYER", tRLAYER);
		result.put("LAYERRT", tLAYERRT);
		return result;
	}

	/**
	 * Allocation fractions by thermal time. Leaves read the table until TTSSE+2·PHY and roots
	 * until TTSSE. Up to TTANTH both follow parTsum/TSUM·(TTANTH−TSUM)/TTANTH capped at their
	 * maxima, and stems take the remainder. After TTANTH everything goes to ears.
	 */
	public static HashMap<String,Double> PART(double TSUM,double TTSSE,double TTANTH, double PHY, Double[] PCRTB_x, Double[] PCRTB_y, Double[] PCLTB_x, Double[] PCLTB_y, double maxFractionLeaves, double maxFractionRoots, double parTsumLeaf, double parTsumRoot) {
		double PCLDW = 0.0;
		if(TSUM < TTSSE + 2.0 * PHY) {
			PCLDW = FSTFunctions.AFGEN(PCLTB_x,PCLTB_y,TSUM);
		} else if(TSUM <= TTANTH) {
			// Example with defaults: TSUM=500 and TTANTH=1000 give leaves min(0.5,
			// 406/500·0.5)=0.406, roots 0.13, stems 0.464.
			PCLDW = StrictMath.min(maxFractionLeaves, (parTsumLeaf / TSUM) * ((TTANTH - TSUM) / TTANTH));
		}

		double PCRDW = 0.0;
		if(TSUM < TTSSE) {
			PCRDW = FSTFunctions.AFGEN(PCRTB_x,PCRTB_y,TSUM);
		} else if(TSUM <= TTANTH) {
			PCRDW = StrictMath.min(maxFractionRoots, (parTsumRoot  / TSUM) * ((TTANTH - TSUM) / TTANTH));
		}

		double PCEDW = 0;
		// Stem fraction is the remainder, so the three sum to 1 until TTANTH is passed.
		double PCSDW = 1.0 - PCRDW - PCLDW;

		if(TSUM > TTANTH) {
			PCSDW = 0.;
			PCRDW = 0.;
			PCLDW = 0.;
			PCEDW = 1.;
		}
		HashMap<String, Double> result = new HashMap<String, Double>(4);
		result.put("PCRDW", PCRDW);
		result.put("PCLDW", PCLDW);
		result.put("PCSDW", PCSDW);
		result.put("PCEDW", PCEDW);
		return result;
	}

	/**
	 * Convenience overload that supplies fixed maxima 0.5 and shape parameters 406 and 130.
	 */
	public static HashMap<String,Double> PART(double TSUM, double TTSSE, double TTANTH, double PHY, Double[] PCRTB_x, Double[] PCRTB_y, Double[] PCLTB_x, Double[] PCLTB_y) {

		double maxFractionLeaves = 0.5;
		double maxFractionRoots = 0.5;
		double parTsumLeaf = 406;
		double parTsumRoot = 130;

		return PART(TSUM, TTSSE, TTANTH, PHY, PCRTB_x, PCRTB_y, PCLTB_x, PCLTB_y, maxFractionLeaves, maxFractionRoots, parTsumLeaf, parTsumRoot);

	}

	/**
	 * Partitioning from three growth-rate curves, one per organ. Each curve starts at tb, peaks at
	 * tm and ends at te (thermal time, with PHY-multiples for the stages). Each rate is reduced by
	 * water shortage according to organ sensitivity, and fractions are the rates' shares of their
	 * sum. From TTANTH on, all goes to ears.
	 */
	public static HashMap<String,Double> PART_RelativeSS(double TSUM,double TTSSE,double TTANTH, double TWPAW, double root_ini_w, double root_end_w, double cLNRM, double stem_ini_w, double stem_end_w, double cLNSB, double cLNSM, double leaf_ini_w, double leaf_end_w, double cLNLM, double leaf_sens, double root_sens, double stem_sens, double PHY) {

		double root_tb = 0;
		double root_tm = cLNRM * PHY;
		double root_te = TTANTH;
		double stem_tb = cLNSB * PHY;
		double stem_tm = cLNSM * PHY;
		double stem_te = TTANTH;
		double leaf_tb = TTSSE;
		double leaf_tm = cLNLM * PHY;
		double leaf_te = TTANTH;

		double delta = 1;

		double PCLDW = 0.;
		double PCRDW = 0.;
		double PCSDW = 0.;
		double PCEDW = 0.;

		double root_tb_cor = 0;
		double root_tm_cor = root_tm - root_tb;
		double root_te_cor = root_te - root_tb;
		double stem_tb_cor = 0;
		double stem_tm_cor = stem_tm - stem_tb;
		double stem_te_cor = stem_te - stem_tb;
		double leaf_tb_cor = 0;
		double leaf_tm_cor = leaf_tm - leaf_tb;
		double leaf_te_cor = leaf_te - leaf_tb;

		// Within [tb,te] this mapping reduces to t−tb, shifting each curve to start at 0. Below tb
		// it gives 0.
		double t_cor = TSUM;
		if(t_cor < root_tb) t_cor =  0;
		if(t_cor > root_te) t_cor = 1;
		if(t_cor >= root_tb & t_cor <= root_te) t_cor =  1 - ((t_cor - root_te) / (root_tb - root_te));
		t_cor = t_cor * root_te_cor;
		// Peak-rate coefficient. At t_cor equal to the shifted peak, both factors in the rate
		// equal 1, so the rate equals cm at tm.
		double cm_root = ((2 * root_te_cor-root_tm_cor) / (root_te_cor * (root_te_cor - root_tm_cor))) * StrictMath.pow((root_tm_cor / root_te_cor), (root_tm_cor / (root_te_cor - root_tm_cor))) * (root_end_w - root_ini_w);
		double root_dy = cm_root * (((root_te_cor - t_cor) / (root_te_cor - root_tm_cor)) * StrictMath.pow((StrictMath.pow(((t_cor - root_tb_cor) / (root_tm_cor - root_tb_cor)),((root_tm_cor - root_tb_cor) / (root_te_cor - root_tm_cor)))), delta));

		t_cor = TSUM;
		if(t_cor < stem_tb) t_cor =  0;
		if(t_cor > stem_te) t_cor = 1;
		if(t_cor >= stem_tb & t_cor <= stem_te) t_cor =  1 - ((t_cor - stem_te) / (stem_tb - stem_te));
		t_cor = t_cor * stem_te_cor;
		double cm_stem = ((2 * stem_te_cor-stem_tm_cor) / (stem_te_cor * (stem_te_cor - stem_tm_cor))) * StrictMath.pow((stem_tm_cor / stem_te_cor), (stem_tm_cor / (stem_te_cor - stem_tm_cor))) * (stem_end_w - stem_ini_w);
		double stem_dy = cm_stem * (((stem_te_cor - t_cor) / (stem_te_cor - stem_tm_cor)) * StrictMath.pow((StrictMath.pow(((t_cor - stem_tb_cor) / (stem_tm_cor - stem_tb_cor)),((stem_tm_cor - stem_tb_cor) / (stem_te_cor - stem_tm_cor)))), delta));

		t_cor = TSUM;
		if(t_cor < leaf_tb) t_cor =  0;
		if(t_cor > leaf_te) t_cor = 1;
		if(t_cor >= leaf_tb & t_cor <= leaf_te) t_cor =  1 - ((t_cor - leaf_te) / (leaf_tb - leaf_te));
		t_cor = t_cor * leaf_te_cor;
		double cm_leaf = ((2 * leaf_te_cor-leaf_tm_cor) / (leaf_te_cor * (leaf_te_cor - leaf_tm_cor))) * StrictMath.pow((leaf_tm_cor / leaf_te_cor), (leaf_tm_cor / (leaf_te_cor - leaf_tm_cor))) * (leaf_end_w - leaf_ini_w);
		double leaf_dy = cm_leaf * (((leaf_te_cor - t_cor) / (leaf_te_cor - leaf_tm_cor)) * StrictMath.pow((StrictMath.pow(((t_cor - leaf_tb_cor) / (leaf_tm_cor - leaf_tb_cor)),((leaf_tm_cor - leaf_tb_cor) / (leaf_te_cor - leaf_tm_cor)))), delta));

		if(root_dy >= root_te) root_dy = 0;
		if(stem_dy >= stem_te) stem_dy = 0;
		if(leaf_dy >= leaf_te) leaf_dy = 0;

		// Water reduction per organ: TWPAW=0.5 and sensitivity 0.4 keep 1−0.5·0.4=0.8 of the rate.
		// TWPAW is limited to [0.001,1].
		double root_ss = root_dy * (1-(1-FSTFunctions.LIMIT(0.001,1.0,TWPAW)) * root_sens);
		double leaf_ss = leaf_dy * (1-(1-FSTFunctions.LIMIT(0.001,1.0,TWPAW)) * leaf_sens);
		double stem_ss = stem_dy * (1-(1-FSTFunctions.LIMIT(0.001,1.0,TWPAW)) * stem_sens);

		double crop_ss = root_ss + stem_ss + leaf_ss;

		// Normalising by the sum keeps fractions summing to 1; if no organ grows, all fractions
		// are 0.
		if(crop_ss>0) {
			PCRDW = root_ss / crop_ss;
			PCSDW = stem_ss / crop_ss;
			PCLDW = leaf_ss / crop_ss;
		} else {
			PCRDW = 0.;
			PCSDW  = 0.;
			PCLDW  = 0.;
		}

		// All organ curves end at TTANTH, so this override also covers TSUM values beyond the
		// curves' range.
		if(TSUM >= TTANTH) {
			PCEDW  = 1.;
			PCRDW = 0.;
			PCSDW  = 0.;
			PCLDW  = 0.;
		}

		HashMap<String, Double> result = new HashMap<String, Double>(4);
		result.put("PCRDW", PCRDW);
		result.put("PCLDW", PCLDW);
		result.put("PCSDW", PCSDW);
		result.put("PCEDW", PCEDW);
		return result;
	}

	/**
	 * Same curve-based partitioning as PART_RelativeSS, but on the development stage: every curve
	 * ends at DVS 1, and stages and organ weights at flowering are parameters. At DVS 1 and
	 * beyond, all allocation goes to ears.
	 */
	public static HashMap<String,Double> PART_RelativeSS_DVS(double TSUM,double TTSSE,double TTANTH, double TWPAW, double RootWeightFlowering, double cDVSRootMain, double StemWeightFlowering, double cDVSStemBase, double cDVSStemMain, double LeafWeightFlowering, double cDVSLeafMain, double cDVSLeafBase, double cLeafSensWater, double cRootSensWater, double cStemSensWater, double PHY, double sDVS){

		double root_tb = 0.;
		double root_tm = cDVSRootMain;
		double root_te = 1.;
		double stem_tb = cDVSStemBase;
		double stem_tm = cDVSStemMain;
		double stem_te = 1.;
		double leaf_tb = cDVSLeafBase;
		double leaf_tm = cDVSLeafMain;
		double leaf_te = 1.;

		double DVS = sDVS;

		double delta = 1.;

		double PCLDW = 0.;
		double PCRDW = 0.;
		double PCSDW = 0.;
		double PCEDW = 0.;

		double root_tb_cor = 0;
		double root_tm_cor = root_tm - root_tb;
		double root_te_cor = root_te - root_tb;
		double stem_tb_cor = 0;
		double stem_tm_cor = stem_tm - stem_tb;
		double stem_te_cor = stem_te - stem_tb;
		double leaf_tb_cor = 0;
		double leaf_tm_cor = leaf_tm - leaf_tb;
		double leaf_te_cor = leaf_te - leaf_tb;

		double t_cor = DVS;
		if(t_cor < root_tb) t_cor =  0;
		if(t_cor > root_te) t_cor = 1;
		if(t_cor >= root_tb & t_cor <= root_te) t_cor =  1 - ((t_cor - root_te) / (root_tb - root_te));
		t_cor = t_cor * root_te_cor;
		double cm_root = ((2 * root_te_cor-root_tm_cor) / (root_te_cor * (root_te_cor - root_tm_cor))) * StrictMath.pow((root_tm_cor / root_te_cor), (root_tm_cor / (root_te_cor - root_tm_cor))) * RootWeightFlowering;
		double root_dy = cm_root * (((root_te_cor - t_cor) / (root_te_cor - root_tm_cor)) * StrictMath.pow((StrictMath.pow(((t_cor - root_tb_cor) / (root_tm_cor - root_tb_cor)),((root_tm_cor - root_tb_cor) / (root_te_cor - root_tm_cor)))), delta));

		t_cor = DVS;
		if(t_cor < stem_tb) t_cor =  0;
		if(t_cor > stem_te) t_cor = 1;
		if(t_cor >= stem_tb & t_cor <= stem_te) t_cor =  1 - ((t_cor - stem_te) / (stem_tb - stem_te));
		t_cor = t_cor * stem_te_cor;
		double cm_stem = ((2 * stem_te_cor-stem_tm_cor) / (stem_te_cor * (stem_te_cor - stem_tm_cor))) * StrictMath.pow((stem_tm_cor / stem_te_cor), (stem_tm_cor / (stem_te_cor - stem_tm_cor))) * StemWeightFlowering;
		double stem_dy = cm_stem * (((stem_te_cor - t_cor) / (stem_te_cor - stem_tm_cor)) * StrictMath.pow((StrictMath.pow(((t_cor - stem_tb_cor) / (stem_tm_cor - stem_tb_cor)),((stem_tm_cor - stem_tb_cor) / (stem_te_cor - stem_tm_cor)))), delta));

		t_cor = DVS;
		if(t_cor < leaf_tb) t_cor =  0;
		if(t_cor > leaf_te) t_cor = 1;
		if(t_cor >= leaf_tb & t_cor <= leaf_te) t_cor =  1 - ((t_cor - leaf_te) / (leaf_tb - leaf_te));
		t_cor = t_cor * leaf_te_cor;
		double cm_leaf = ((2 * leaf_te_cor-leaf_tm_cor) / (leaf_te_cor * (leaf_te_cor - leaf_tm_cor))) * StrictMath.pow((leaf_tm_cor / leaf_te_cor), (leaf_tm_cor / (leaf_te_cor - leaf_tm_cor))) * LeafWeightFlowering;
		double leaf_dy = cm_leaf * (((leaf_te_cor - t_cor) / (leaf_te_cor - leaf_tm_cor)) * StrictMath.pow((StrictMath.pow(((t_cor - leaf_tb_cor) / (leaf_tm_cor - leaf_tb_cor)),((leaf_tm_cor - leaf_tb_cor) / (leaf_te_cor - leaf_tm_cor)))), delta));

		// Each organ's rate is zeroed at its end stage, which is 1 for all three.
		if(DVS >= root_te) root_dy = 0;
		if(DVS >= stem_te) stem_dy = 0;
		if(DVS >= leaf_te) leaf_dy = 0;

		double root_ss = root_dy * (1-(1-FSTFunctions.LIMIT(0.001,1.0,TWPAW)) * cRootSensWater);
		double leaf_ss = leaf_dy * (1-(1-FSTFunctions.LIMIT(0.001,1.0,TWPAW)) * cLeafSensWater);
		double stem_ss = stem_dy * (1-(1-FSTFunctions.LIMIT(0.001,1.0,TWPAW)) * cStemSensWater);

		double crop_ss = root_ss + stem_ss + leaf_ss;

		if(crop_ss>0){
			PCRDW = root_ss / crop_ss;
			PCSDW = stem_ss / crop_ss;
			PCLDW = leaf_ss / crop_ss;
		} else 	{
			PCRDW = 0.;
			PCSDW  = 0.;
			PCLDW  = 0.;
		}

		if(DVS >= 1){
			PCEDW  = 1.;
			PCRDW = 0.;
			PCSDW  = 0.;
			PCLDW  = 0.;
		}

		HashMap<String, Double> result = new HashMap<String, Double>(4);
		result.put("PCRDW", PCRDW);
		result.put("PCLDW", PCLDW);
		result.put("PCSDW", PCSDW);
		result.put("PCEDW", PCEDW);
		return result;
	}

	/**
	 * Grain-number and grain-sink logic driven by a stage counter. SWITCH 0 means waiting for
	 * leaf-number equality, 1 means recording start weight, 2 means accumulating stress and
	 * temperature after anthesis, and 3 means grain number fixed. Grain growth then demands RSINK
	 * from a temperature-driven rate and a bell-shaped filling curve, drawing on PRWSO first and
	 * remobilized stem weight for the rest.
	 */
	public static HashMap<String,Object> RSISO(double TSUM,double WSHOOT,int DAE,double TTANTH,double MSLPN,double MSLN,double DAVTMP,double TMMX,double TMMN,double POTGGR,double WST,double PRWSO,double GFDUR,double DSF1,Double[] TMPTB_x, Double[] TMPTB_y,double GRAINN, double SDWANT, int SWITCH, double TFAC, double CDSF1, Double[] PHEADW, Integer[] PHEDAE) {
		Double[] tPHEADW = PHEADW.clone();
		Integer[] tPHEDAE = PHEDAE.clone();
		int tSWITCH = SWITCH;
		double tCDSF1 = CDSF1;
		double tTFAC = TFAC;
		double tSDWANT = SDWANT;
		double tGRAINN = GRAINN;

		// Leaf counts compare by integer part: 5.9 and 5.1 both truncate to 5 and count as equal.
		// While the potential count is higher, grain state is reset.
		if((int)MSLPN > (int)MSLN) {
			tSWITCH = 0;
			tGRAINN = 0;
			tSDWANT = 0;
			double RSINK = 0;
			for (int I = 0; I < 3; I++) {
				tPHEADW[I] = 0.0;
				tPHEDAE[I] = 0;
			}
		} else if((int)MSLPN <= (int)MSLN && tSWITCH == 0) {
			tPHEDAE[0] = DAE;
			tPHEADW[0] = WSHOOT;
			tSWITCH = 1;
		} else if(TSUM >= TTANTH && tSWITCH == 1) {
			tPHEDAE[1] = DAE;
			tSDWANT = WST;
			tTFAC = 0;
			tCDSF1 = 0;
			tSWITCH = 2;
		} else if(DAE <= tPHEDAE[1] + 4) {
			tCDSF1 += (DSF1 * 0.90);
			double  HTFAC = TMMX - (0.25 * (TMMX - TMMN));
			tTFAC += FSTFunctions.AFGEN(TMPTB_x,TMPTB_y,HTFAC);
		} else if( DAE == tPHEDAE[1] + 10 && tSWITCH == 2) {
			// Averages the four accumulated temperature factors.
			double TMPFAC = tTFAC / 4.0;
			tPHEDAE[2] = DAE;
			tPHEADW[1] = WSHOOT;
			tSWITCH = 3;
			// Shoot growth rate between the reference day and anthesis+10; PHEADW 100 to 600 over
			// 50 days gives 10, and TMPFAC 0.8 gives GRAINN=880·10·0.8=7040.
			double GRCRIT =  (tPHEADW[1] - tPHEADW[0]) / (tPHEDAE[2] - tPHEDAE[0]);
			tGRAINN = 880.0 * GRCRIT * TMPFAC;
		}

		// Calculation of rate of grain filling RGFILL
		double RGFILL;
		// Filling rate rises linearly to 0.65 at 10 °C. Above that, the exponent term depends on
		// the day's range: 20 °C with a range of 10 gives 0.65+0.0459·10^0.8 ≈ 0.94.
		if( DAVTMP < 10.) {
			RGFILL = 0.0650 * DAVTMP;
		} else {
			RGFILL = 0.6500 + (0.0787 - 0.00328 * (TMMX - TMMN)) * StrictMath.pow((DAVTMP - 10.0), 0.80);
		}

		//Calculation of grain growth and remobilization from green stems
		double RSINK;
		double REMOB;
		double RWSO;
		if( tGRAINN > 0) {
			// Fraction of grain filling elapsed, limited to [0,1]. GFFACTOR is 0 at X=0 and X=1
			// and equals 1 at X=0.64.
			double X = FSTFunctions.LIMIT(0.,1.,(TSUM - TTANTH) / GFDUR);
			double GFFACTOR =   (1.0 - X) / 0.36 * StrictMath.pow((X / 0.64), 2.53);
			RSINK = tGRAINN * RGFILL * POTGGR * GFFACTOR;
			// Remobilization potential grows with temperature and shortfall in DSF1; it is 0 when
			// DSF1 is 1.
			REMOB = tSDWANT * 0.1 / GFDUR * (DAVTMP + 2.0 * (1.0 - DSF1)) * (1.0 - DSF1);
			// A sink below supply takes only the supply it needs. Otherwise growth is capped at
			// supply plus remobilization: PRWSO=10, REMOB=3 and RSINK=14 give RWSO 13, REMOB 3;
			// RSINK=11 gives RWSO 11, REMOB 1.
			if( RSINK < PRWSO ) {
				RWSO = RSINK;
				REMOB = 0.;
			} else {
				RWSO = StrictMath.min(RSINK,PRWSO + REMOB);
				REMOB = RWSO - PRWSO;
			}
		} else {
			REMOB = 0.;
			RSINK = 0.;
			// Before grain number is set, storage growth equals supply.
			RWSO = PRWSO;
		}
		HashMap<String,Object> result = new HashMap<String, Object>(10);
		result.put("RSINK",RSINK);
		result.put("GRAINN",tGRAINN);
		result.put("SDWANT",tSDWANT);
		result.put("RWSO",RWSO);
		result.put("REMOB",REMOB);
		result.put("SWITCH",tSWITCH);
		result.put("CDSF1",tCDSF1);
		result.put("TFAC",tTFAC);
		result.put("PHEADW",tPHEADW);
		result.put("PHEDAE",tPHEDAE);

		return result;
	}

	/**
	 * Leaf area growth. While TSUM is below TTSSE+PHY and LAI is below 1, LAI grows exponentially
	 * at RGRL·DTEFF and the current TSUM is stored as TSUMend. After that, until TTANTH (with LAI
	 * below 8), growth is linear and declines from TSUMend to 0 at TTANTH. In both phases the new
	 * leaf area per new leaf weight GLV is held within [minSLA, maxSLA] by adjusting GLAI. The
	 * test form !(x>0) also treats NaN weights and LAI as no leaves.
	 */
	public static HashMap<String,Double> GLA(double WLVG,double DTEFF,double TSUM,double RGRL,double DELT,double LAI,double GLV,double TTSSE,double PHY, double DSF1,double TTANTH, double TSUMend, double minSLA, double maxSLA) {

		double tTSUMend = TSUMend;
		double GLAI;
		double SLA;
		double NSLA;
		double TRANSLOC;

		if(!(WLVG > 0.0) && !(LAI > 0.0)) {
			GLAI = 0.0;
			SLA = 0.0;
			TRANSLOC = 0.0;
		} else {
			// Current SLA; WLVG of 0 with LAI above 0 yields Infinity.
			SLA = LAI / WLVG;
			double RGRfac;
			if (TSUM < (TTSSE + PHY) && LAI < 1) {
				// Exponential increment per time step: LAI·(e^(RGRL·DTEFF·DELT)−1)/DELT, reduced
				// by DSF1.
				GLAI = LAI * (StrictMath.exp(RGRL * DTEFF * DELT) - 1.0) / DELT * DSF1;
				NSLA = GLAI / GLV;
				tTSUMend = TSUM;
				// If new leaf weight GLV is 0, NSLA becomes Infinity and the cap sets GLAI to
				// maxSLA·0=0.
				if (NSLA < minSLA) {
					GLAI = minSLA * GLV;
					NSLA = minSLA;
				} else if (NSLA > maxSLA) {
					GLAI = maxSLA * GLV;
					NSLA = maxSLA;
				}
			} else if(TSUM < TTANTH && LAI < 8) {
				// Linear decline of the growth multiplier: TSUMend=300, TTANTH=1000 and TSUM=650
				// give 1−350/700=0.5.
				RGRfac = FSTFunctions.LIMIT(0, 1 , 1 - (TSUM - tTSUMend) / (TTANTH - tTSUMend));
				GLAI = DTEFF * RGRL * RGRfac * DSF1;
					if (GLV > 0) {
						NSLA = GLAI / GLV;
					} else  {
						NSLA = SLA;
					}
									if (NSLA < minSLA) {
										GLAI = minSLA * GLV;
										NSLA = minSLA;
									} else if (NSLA > maxSLA) {
										GLAI = maxSLA * GLV;
										NSLA = maxSLA;
									}
			}  else {
				GLAI = 0.0;
				NSLA = SLA;
			}
			if(GLAI/NSLA < GLV) {
				double TRANSLOC1 = GLV - GLAI/NSLA;
			} else  {
				double TRANSLOC1 = 0.0;
			}
		}
		TRANSLOC = 0.0;
		HashMap<String, Double> result = new HashMap<String, Double>(4);
		result.put("GLAI",GLAI);
		result.put("SLA",SLA);
		result.put("TRANSLOC",TRANSLOC);
		result.put("TSUMend",tTSUMend);
		return result;
	}

	//Function for calculating GROSS  assimilation in elemental timesteps
	public static HashMap<String,Object> TOTASSDiurnal(Double[] TM, double DAYLEN, int DAE, 
			int DOY, double LAT, double[] DTR, double SCP, double KDF, double LAI, double KC25,
			double EAVCMX, double Flnr, double Fnr, double KMC25, double EAKMC, double EAKMO,
			double KMO25, double CO2A, double JMUMOL, double TWPAW, double O2, double STRESS,
			double PsiC, double RoCp, double Rbound, double ORLOSS, double SLA,
			boolean HasFLowered, double[] vAPDiurnal, double CiCaRatio,
			double g0, double a1, double d0, double VCmaxUpperLimit, double GAMmaxLowerLimit) {
		// Daily assimilation from per-slot inputs: n slots from DTR's length, each lasting 86400/n
		// seconds. Daylight slots call ASSIM_new with that slot's temperature, vapour pressure and
		// radiation. Night slots report zeros. Daily sums multiply rates by slot seconds; per-slot
		// arrays are returned alongside the daily values.
		double pi = 3.141592654;
		HashMap<String, Double> astro = ASTRO(DOY, LAT);
		double SC = astro.get("SC");
		double DS0 = astro.get("DS0");
		double SINLD = astro.get("SINLD");
		double COSLD = astro.get("COSLD");
		double DTGAS = 0.0;
		double DGScropH2O = 0.0;
		double DFGROSsun = 0.0;
		double DFGROSshade = 0.0;
		double RoCpJ = RoCp*1e6;           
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


		//Arrays to store values at elemental intervals
		int n = DTR.length; 
		// Seconds per slot; 24 slots give 3600. No slots give 0, and the daily conductance then
		// divides by 0.
		double delta = n > 0 ? 86400.0 / n : 0.0;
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


		for( int time = 0; time < n; time++ ) {
			// The daylight test and the SINB formula read the slot index as the clock hour;
			// DAYLEN=14 marks slots 5 through 19 as daylight.
			if(time >= 12.0 - DAYLEN / 2.0 && time <= 12.0 + DAYLEN / 2.0) {
				double SINB = StrictMath.max( 0.0, SINLD + COSLD * StrictMath.cos( (2.0 * pi * (time + 12.0) / 24.0)));
				// Slot radiation is turned into a per-second rate using 3600 seconds, and half of
				// it is used.
				double PAR = 0.5 * DTR[time] / 3600.0;
				double ATMTR = PAR / (0.5 * SC * SINB);
				double FRDF;

				if(ATMTR <= 0.22) 		{ FRDF = 1.0; }
				else if (ATMTR > 0.22 && ATMTR <= 0.35) { FRDF = 1.0 - 6.4 * StrictMath.pow( (ATMTR - 0.22), 2.0); }
				else 				{ FRDF = 1.47 - 1.66 * ATMTR; }
				FRDF = StrictMath.max(FRDF, 0.15 + 0.85 * (1 - StrictMath.exp(-0.1 / SINB)));

				double PARDF = PAR * FRDF;
				double PARDR = PAR - PARDF;
				// Temperature and vapour pressure come straight from the slot arrays; VPDd is not
				// floored.
				double TEMPd = TM[time];
				double SVAPd = 0.611*StrictMath.exp(17.27*TEMPd/(TEMPd+237.3));
				double VPDd = SVAPd-vAPDiurnal[time];
				double SLOPEd = 4098.0*SVAPd/StrictMath.pow(TEMPd+237.3,2);

				// Nitrogen-based assimilation with the 11 % respiration deduction; HasFLowered
				// switches its C:N ratio.
				HashMap<String,Double> assim = ASSIM_new(DAE, SCP, KDF, LAI, SINB, PARDR, PARDF, Flnr, Fnr, KC25, TEMPd, EAVCMX, KMC25, EAKMC, EAKMO, KMO25, CO2A, JMUMOL, TWPAW, O2, PsiC, RoCpJ, VPDd, Rbound, SLOPEd, ORLOSS, SLA, HasFLowered, CiCaRatio, g0, a1, d0, VCmaxUpperLimit, GAMmaxLowerLimit);
				FGROS = assim.get("FGROS");
				FSLLA = assim.get("FSLLA");
				GScropH2O = assim.get("GScropH2O");

				AMAXsun = assim.get("AMAXsun");
				AMAXshade = assim.get("AMAXshade");
				EFFsun = assim.get("EFFsun");
				EFFshade = assim.get("EFFshade");
				FGROSsun = assim.get("FGROSsun");
				FGROSshade = assim.get("FGROSshade");
				CO2Isun = assim.get("CO2Isun");
				CO2Ishade = assim.get("CO2Ishade");
				GSsunH2O= assim.get("GSsunH2O");
				GSshadeH2O= assim.get("GSshadeH2O");         
				// Rates times slot seconds give daily totals. Conductance is averaged over all n
				// slots, so night slots pull the mean down.
				DTGAS += FGROS*delta;
				DGScropH2O += GScropH2O / n;
				DFGROSsun += FGROSsun * delta;
				DFGROSshade += FGROSshade * delta;
			}else {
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
				GSsunH2O= 0.0;
				GSshadeH2O= 0.0;
				GScropH2O = 0.0;
			}
			// DTGADiurnal holds the running total up to this slot; the other arrays hold the
			// slot's own values.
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
			
			// A slot with zero conductance reports Double.MAX_VALUE instead of Infinity.
			RScropH2ODiurnal[time] =  GScropH2O > 0.0 ? 1.0 / GScropH2O : Double.MAX_VALUE;
		}

		double DFGROsun = DFGROSsun;	
		double DFGROshade = DFGROSshade;

		// Daily totals are already integrated, so unlike TOTASS there is no day-length
		// multiplication; STRESS scales only DTGA.
		double DTGA = DTGAS * STRESS;
		double DRScropH2O = 1.0 / DGScropH2O;
		double DgsCO2 = DGScropH2O * 41.0 * (18.0 / 44.0);
		HashMap<String, Object> result = new HashMap<String,Object>(30);
		result.put("DTGA", DTGA);
		result.put("DS0", DS0);
		result.put("DRScropH2O", DRScropH2O);
		result.put("FSLLA", FSLLA);
		result.put("AMAXsun", AMAXsun);
		result.put("AMAXshade", AMAXshade);
		result.put("EFFsun", EFFsun);
		result.put("EFFshade", EFFshade);
		result.put("DFGROsun", DFGROsun);
		result.put("DFGROshade", DFGROshade);
		result.put("DgsCO2", DgsCO2);
		result.put("CO2Isun", CO2Isun);
		result.put("CO2Ishade", CO2Ishade);
		result.put("GSsunH2O", GSsunH2O);
		result.put("GSshadeH2O", GSshadeH2O);

		//Values at elemental time intervals
		result.put("DTGADiurnal", DTGADiurnal);
		result.put("FGROSDiurnal", FGROSDiurnal);
		result.put("FSLLADiurnal", FSLLADiurnal);
		result.put("AMAXsunDiurnal", AMAXsunDiurnal);
		result.put("AMAXshadeDiurnal", AMAXshadeDiurnal);
		result.put("EFFsunDiurnal", EFFsunDiurnal);
		result.put("EFFshadeDiurnal", EFFshadeDiurnal);
		result.put("FGROsunDiurnal", FGROSsunDiurnal);
		result.put("FGROshadeDiurnal", FGROSshadeDiurnal);
		result.put("DFGROsunDiurnal", DFGROSsunDiurnal);
		result.put("DFGROshadeDiurnal", DFGROSshadeDiurnal);
		result.put("CO2IsunDiurnal", CO2IsunDiurnal);
		result.put("CO2IshadeDiurnal", CO2IshadeDiurnal);
		result.put("GSsunH2ODiurnal", GSsunH2ODiurnal);
		result.put("GScropH2ODiurnal", GScropH2ODiurnal);
		result.put("RScropH2ODiurnal", RScropH2ODiurnal);

		return result;
	}

	/**
	 * Slot-by-slot assimilation like TOTASSDiurnal, but with per-slot ambient CO2 and ozone,
	 * calling ASSIMOzone. It also returns ozone flux per slot and its daily integral, damage
	 * factors and solver pass counts. Night slots report no flux, damage 1 and 0 passes.
	 */
	public static HashMap<String,Object> TOTASSDiurnalOzone(Double[] TM, double DAYLEN, int DAE, int DOY,
			double LAT, double[] DTR, double SCP, double KDF, double LAI, double KC25, double EAVCMX,
			double KMC25, double EAKMC, double EAKMO, double KMO25, Double[] CO2ADiurnal, double JMUMOL,
			double TWPAW, double O2, double STRESS, double PsiC, double RoCp, double Rbound, double ORLOSS,
			double[] vAPDiurnal, double CiCaRatio, double g0, double a1, double d0,
			double VCmaxUpperLimit, double GAMmaxLowerLimit, Double[] OZIH, double DOZA, double DOZB, double longtermozonefactor) {
		double pi = 3.141592654;
		HashMap<String, Double> astro = ASTRO(DOY, LAT);
		double SC = astro.get("SC");
		double DS0 = astro.get("DS0");
		double SINLD = astro.get("SINLD");
		double COSLD = astro.get("COSLD");
		double DTGAS = 0.0;
		double DGScropH2O = 0.0;
		double DFGROSsun = 0.0;
		double DFGROSshade = 0.0;
		double RoCpJ = RoCp*1e6;           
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
		double OZIFsun = 0;
            	double OZIFshade = 0;
		double DAMAXsun = 1;
		double DAMAXshade = 1;
		double iterationCount = 0;


		//Arrays to store values at elemental intervals
		int n = DTR.length; 
		// Seconds per slot, used for both assimilation and ozone-flux integration.
		double delta = n > 0 ? 86400.0 / n : 0.0;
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
		double OZIF = 0.0;

		for( int time = 0; time < n; time++ ) {
			if(time >= 12.0 - DAYLEN / 2.0 && time <= 12.0 + DAYLEN / 2.0) {
				double SINB = StrictMath.max( 0.0, SINLD + COSLD * StrictMath.cos( (2.0 * pi * (time + 12.0) / 24.0)));
				double PAR = 0.5 * DTR[time] / 3600.0;
				double ATMTR = PAR / (0.5 * SC * SINB);
				double FRDF;

				if(ATMTR <= 0.22) 				{ FRDF = 1.0; }
				else if (ATMTR > 0.22 && ATMTR <= 0.35) 	{ FRDF = 1.0 - 6.4 * StrictMath.pow( (ATMTR - 0.22), 2.0); }
				else 							{ FRDF = 1.47 - 1.66 * ATMTR; }
				FRDF = StrictMath.max(FRDF, 0.15 + 0.85 * (1 - StrictMath.exp(-0.1 / SINB)));

				double PARDF = PAR * FRDF;
				double PARDR = PAR - PARDF;
				double TEMPd = TM[time];
				// Ambient CO2 varies per slot here, while the non-ozone routine takes one value
				// for the day.
				double CO2A = CO2ADiurnal[time];
				double SVAPd = 0.611*StrictMath.exp(17.27*TEMPd/(TEMPd+237.3));
				double VPDd = SVAPd-vAPDiurnal[time];
				double SLOPEd = 4098.0*SVAPd/StrictMath.pow(TEMPd+237.3,2);

				HashMap<String,Double> assim = ASSIMOzone(DAE, SCP, KDF, LAI, SINB, PARDR, PARDF, KC25, TEMPd, EAVCMX, KMC25, EAKMC, EAKMO, KMO25, CO2A, JMUMOL, TWPAW, O2, PsiC, RoCpJ, VPDd, Rbound, SLOPEd, ORLOSS, CiCaRatio, g0, a1, d0, VCmaxUpperLimit, GAMmaxLowerLimit, OZIH[time], DOZA, DOZB, longtermozonefactor);
				FGROS = assim.get("FGROS");
				FSLLA = assim.get("FSLLA");
				GScropH2O = assim.get("GScropH2O");

				AMAXsun = assim.get("AMAXsun");
				AMAXshade = assim.get("AMAXshade");
				EFFsun = assim.get("EFFsun");
				EFFshade = assim.get("EFFshade");
				FGROSsun = assim.get("FGROSsun");
				FGROSshade = assim.get("FGROSshade");
				CO2Isun = assim.get("CO2Isun");
				CO2Ishade = assim.get("CO2Ishade");
				GSsunH2O= assim.get("GSsunH2O");
				GSshadeH2O= assim.get("GSshadeH2O");
				
				OZIFsun = assim.get("OZIFsun");
				OZIFshade = assim.get("OZIFshade");

				DAMAXsun = assim.get("DAMAXsun");
				DAMAXshade = assim.get("DAMAXshade");
				
				// Largest pass count among the Gauss depths for this slot; 50 indicates the cap in
				// ASSIMOzone was reached.
				iterationCount = assim.get("IterationCount");  

				DTGAS += FGROS*delta;
				DGScropH2O += GScropH2O / n;
				DFGROSsun += FGROSsun * delta;
				DFGROSshade += FGROSshade * delta;
				// Daily ozone uptake: slot flux (sun plus shade) times slot seconds, summed over
				// daylight slots.
				OZIF += (OZIFsun+OZIFshade) * delta;

			}else {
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
				GSsunH2O= 0.0;
				GSshadeH2O= 0.0;
				GScropH2O = 0.0;
				OZIFsun = 0.0;
            			OZIFshade = 0.0;
				// Night slots report damage 1 (no reduction) so per-slot arrays stay defined.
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
			RScropH2ODiurnal[time] =  GScropH2O > 0.0 ? 1.0 / GScropH2O : Double.MAX_VALUE;
			OZIFsunDiurnal[time] = OZIFsun;
            		OZIFshadeDiurnal[time] = OZIFshade;

            		OZIFDiurnal[time] = OZIFsun + OZIFshade;

			DAMAXsunDiurnal[time] =  DAMAXsun;
           		DAMAXshadeDiurnal[time] = DAMAXshade;

			IterationCountDiurnal[time] = iterationCount;
		}

		double DFGROsun = DFGROSsun;	
		double DFGROshade = DFGROSshade;

		double DTGA = DTGAS * STRESS;
		double DRScropH2O = 1.0 / DGScropH2O;
		double DgsCO2 = DGScropH2O * 41.0 * (18.0 / 44.0);
		HashMap<String, Object> result = new HashMap<String,Object>(30);
		result.put("DTGA", DTGA);
		result.put("DS0", DS0);
		result.put("DRScropH2O", DRScropH2O);
		result.put("FSLLA", FSLLA);
		result.put("AMAXsun", AMAXsun);
		result.put("AMAXshade", AMAXshade);
		result.put("EFFsun", EFFsun);
		result.put("EFFshade", EFFshade);
		result.put("DFGROsun", DFGROsun);
		result.put("DFGROshade", DFGROshade);
		result.put("DgsCO2", DgsCO2);
		result.put("CO2Isun", CO2Isun);
		result.put("CO2Ishade", CO2Ishade);
		result.put("GSsunH2O", GSsunH2O);
		result.put("GSshadeH2O", GSshadeH2O);

		//Values at elemental time intervals
		result.put("DTGADiurnal", DTGADiurnal);
		result.put("FGROSDiurnal", FGROSDiurnal);
		result.put("FSLLADiurnal", FSLLADiurnal);
		result.put("AMAXsunDiurnal", AMAXsunDiurnal);
		result.put("AMAXshadeDiurnal", AMAXshadeDiurnal);
		result.put("EFFsunDiurnal", EFFsunDiurnal);
		result.put("EFFshadeDiurnal", EFFshadeDiurnal);
		result.put("FGROsunDiurnal", FGROSsunDiurnal);
		result.put("FGROshadeDiurnal", FGROSshadeDiurnal);
		result.put("DFGROsunDiurnal", DFGROSsunDiurnal);
		result.put("DFGROshadeDiurnal", DFGROSshadeDiurnal);
		result.put("CO2IsunDiurnal", CO2IsunDiurnal);
		result.put("CO2IshadeDiurnal", CO2IshadeDiurnal);
		result.put("GSsunH2ODiurnal", GSsunH2ODiurnal);
		result.put("GScropH2ODiurnal", GScropH2ODiurnal);
		result.put("RScropH2ODiurnal", RScropH2ODiurnal);
		result.put("OZIFsunDiurnal", OZIFsunDiurnal);
            	result.put("OZIFshadeDiurnal", OZIFshadeDiurnal);

            	result.put("OZIFDiurnal", OZIFDiurnal);
		result.put("OZIF", OZIF);

		result.put("DAMAXsunDiurnal", DAMAXsunDiurnal);
           	result.put("DAMAXshadeDiurnal", DAMAXshadeDiurnal);

		result.put("IterationCountDiurnal", IterationCountDiurnal);
		return result;
	}

	/**
	 * Hourly radiation and vapour terms from the FAO-56 helper equations. Sun geometry for the
	 * hour's midpoint gives extraterrestrial and clear-sky radiation. Net short- and long-wave
	 * radiation, soil heat flux, pressure, virtual temperature, air density and the saturation
	 * slope follow. Net long-wave is returned as ORLOSS and net radiation as ONRAD, the names the
	 * assimilation and evapotranspiration routines take.
	 */
	public static HashMap<String,Double> calculate_radiation_and_vap(int J, double hour, double latitude, double z, double L_z, double L_m, double DAYLEN, double Temperature, double R_s, double WIND, double tCROPHT, double e_a, double PsiC, double albedo) {
		double phi = EquationsFAO56.DecimalDegreesToRadians(latitude);
		// Midpoint of the hour; negative values are shifted by 24 so hour −1 maps to 23.5.
		double t = hour + 0.5;  // midpoint of the hour
		double tt = t < 0 ? t + 24.0 : t;   // correct for 0:00
		double t_l = 1.0; // length of solar time to be calculated [h] (assuming regular time periods...)
		double d_r = EquationsFAO56.InverseRelativeDistanceEarthSun(J);
		double delta = EquationsFAO56.SolarDeclination(J);
		double S_c = EquationsFAO56.SeasonalCorrectionSolarTime(J);
		double omega = EquationsFAO56.SolarTimeAngleMidpoint(tt, L_z, L_m, S_c);
		double omega_1 = EquationsFAO56.SolarTimeAngleBeginning(t_l, omega);
		double omega_2 = EquationsFAO56.SolarTimeAngleEnd(t_l, omega);
		double R_a = EquationsFAO56.ExtraterrestrialRadiationDiurnal(d_r, delta, phi, omega_1, omega_2);
		double tSVAP = EquationsFAO56.SaturationVapourPressureAtTemperature(Temperature);
		// Actual vapour pressure is limited to the saturation value at this temperature.
		double tVAP = StrictMath.min(e_a, tSVAP); // vapour pressure cannot exceed the saturated value
		double R_ns = EquationsFAO56.NetShortwaveRadiation(R_s, albedo);
		double R_so = EquationsFAO56.ClearSkyRadiation(R_a, z);
		double R_nl = EquationsFAO56.NetLongwaveRadiationHourly(R_s, R_so, tVAP, Temperature);
		double R_n = EquationsFAO56.NetRadiation(R_ns, R_nl);
		double G = EquationsFAO56.SoilHeatFluxHourly(tt, DAYLEN, R_n);
		double P = EquationsFAO56.AtmosphericPressure(z);
		// Kelvin offset 273.16 is used for the virtual-temperature and density steps.
		double T_k = Temperature + 273.160;
		double T_Kv = EquationsFAO56.VirtualTemperature(T_k, tVAP, P);
		double rho_a = EquationsFAO56.AtmosphericDensity(T_Kv, P);
		double SLOPE = EquationsFAO56.SlopeOfSaturationVapPressureCurve(Temperature);

		HashMap<String, Double> result = new HashMap<String, Double>();
		result.put("SLOPE", SLOPE);
		result.put("ORLOSS", R_nl);
		result.put("ONRAD", R_n);
		result.put("G", G);
		result.put("rho", rho_a);
		result.put("SVAP", tSVAP);
		result.put("VAP", tVAP);
		return result;
	}

	/**
	 * Surface albedo: soil albedo falls from 0.25 when dry to 0.125 when saturated and is blended
	 * toward 0.25 as canopy cover exp(−0.5·LAI) closes. WCL/WCST=0.5 and LAI=2 give
	 * 0.1875·0.368+0.25·0.632 ≈ 0.227.
	 */
	public static double calculate_albedo(double WCL, double WCST, double LAI) {
		double alb = 0.25*(1-0.5*(WCL/WCST));
		alb=(alb*StrictMath.exp(-0.5*LAI))+(0.25*(1-StrictMath.exp(-0.5*LAI)));
		return alb;
	}

	/**
	 * From stage DVSDR on, roots and stems die at fixed relative rates, e.g. WRT=100 and
	 * RDRRT=0.02 give DRRT=2; before that both are 0.
	 */
	public static HashMap<String,Double> DeadRootsStemsRate(double DVS, double WRT, double WST, double RDRRT, double RDRST, double DVSDR) {
		double DRRT = 0;
		double DRST = 0;
		if(DVS >= DVSDR) {
			DRRT = WRT * RDRRT;
			DRST = WST * RDRST;
		}
		// Capacity 2 with load factor 1 holds the two entries without resizing.
		HashMap<String,Double> result = new HashMap<String,Double>(2,1);
		result.put("DRRT", DRRT);
		result.put("DRST", DRST);
		return result;
	}
}
