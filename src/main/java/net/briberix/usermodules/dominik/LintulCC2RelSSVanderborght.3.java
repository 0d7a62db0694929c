package net.briberix.usermodules.dominik;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCC2RelSSVanderborght extends FWSimComponent{

	// Auxiliary variables
	double[][] MATVG0, MATVG1, MATVG2, MATVG3;
	private FWSimVariable<Double[]> shBS,skBS; // canopy données en sortie et entrée pour l estimation de la capilarité
	/**
	 * Total Water in soil
	 */
	double TotalWaterInSoil =
		0.0;
	/**
	 * Must be allocated with one entry per soil before GENTAB writes them.
	 */
	Double [] thetaFieldCapacity , thetaWiltingPoint, thetaReducedCropExtractionPoint; // points critiques de pF à h: field capacity, wilting point
	/** Profile Layers **/
	/**
	 * Layer Depth (m)
	 */
	private FWSimVariable<Double[]> LayerDepth;
	/**
	 * Basic unit of soil profile
	 */
	private FWSimVariable<Double> DZF;
	/** Saturated volumetric water content per soil (m3 m-3) **/
	private FWSimVariable<Double[]> THETAS;
	/**
	 * variable (1) or invariable(0) filter layers
	 */
	private FWSimVariable<Integer> IZVARY;
	/**
	 * Available time steps (s)
	 */
	private  FWSimVariable<Integer[]> DTX;
	/**
	 * Parameters for Van Genuchten model
	 */
	private FWSimVariable<Double[]> GenN, GenAlfa, GenThetaR;
	/**
	 * Initial volumetric soil moisture content (m3 m-3)
	 */
	private FWSimVariable<Double[]> THETAO;
	/**
	 * Critical moisture potential (m)
	 */
	private FWSimVariable<Double> HLIM3L;
	/**
	 * Index of actual time step
	 */
	private FWSimVariable<Integer> IDTACT;
	/**
	 * Actual time
	 */
	private FWSimVariable<Integer> T;
	/**
	 * Actual time step
	 */
	private FWSimVariable<Integer> DT;
	/**
	 *  Actual time step during previous iteration
	 */
	private FWSimVariable<Integer> DTOLD;
	/**
	 * Volumetric water content increment per soil layer for matric potential step
	 */
	private FWSimVariable<Double[]> DTH;
	/**
	 * Number of time step length
	 */
	private FWSimVariable<Integer> NDT;
	/**
	 * Actual number of dry days
	 */
	private FWSimVariable<Integer> DRYDAY;
	/**
	 * Time of last rainfall
	 */
	private FWSimVariable<Integer> TLASTR;
	/**
	 *  Amount of last rainfall (mm)
	 */
	private FWSimVariable<Double> SLASTR;
	/**
	 * Actual volumetric water content in soil layer (cm3 cm-3)
	 */
	private FWSimVariable<Double[]> THETA, THETA1;
	/**
	 * Sum of initial water content times layer thickness (m)
	 */
	private FWSimVariable<Double> SUMTHEO;
	/**
	 * Soil layer number
	 */
	private FWSimVariable<Integer[]> NSOIL;
	/**
	 * Thickness of profile layer in the soil profile (m)
	 */
	private FWSimVariable<Double[]> DZ;
	/**
	 * Maximum number of soil layers (soil profile)
	 */
	private FWSimVariable<Integer> NZDTM;
	/**
	 * Maximum depth in profile (m)
	 */
	private FWSimVariable<Double> DMF;
	/**
	 * Thickness of the soil layers
	 */
	private  FWSimVariable<Double> DZM;
	/**
	 * New depth
	 */
	private  FWSimVariable<Double> DZFNEU;
	/**
	 * Maximum number of soil layers
	 */
	private FWSimVariable<Integer> NZF;
	/**
	 * Rainfall
	 */
	private FWSimVariable<Double> RAIN;
	/**
	 * Rainfall cumulative (mm)
	 */
	private FWSimVariable<Double> NETRAIN;
	/**
	 * Total rainfall - total potential evaporation
	 */
	private FWSimVariable<Double> SUMRAIN;
	/**
	 * Net precipitation
	 */
	private FWSimVariable<Double> SUMNETR;
	/**
	 * Potential evaporation
	 */
	private FWSimVariable<Double> EVAPOT;
	/**
	 * Actual evaporation
	 */
	private FWSimVariable<Double>EVAACT;
	/**
	 * Potential transpiration
	 */
	private FWSimVariable<Double>TRAPOT ;
	/**
	 *  Actual transpiration
	 */
	private FWSimVariable<Double>TRAACT ;
	/**
	 * Potential evapotranspiration
	 */
	private FWSimVariable<Double>ETPPOT ;
	/**
	 * Actual evapotranspiration
	 */
	private FWSimVariable<Double> ETPACT;
	/**
	 * Actual transpiration per soil layer
	 */
	private FWSimVariable<Double[]> TRAACS;
	/**
	 *  Transpiration in subsoil layer
	 */
	private FWSimVariable<Double> TRAACTSub;
	/**
	 *  Transpiration in top soil layer
	 */
	private FWSimVariable<Double>TRAACTTop ;
	/**
	 * Fluid loss in soil layer IL (m s)
	 */
	private FWSimVariable<Double[]> FLV;
	/**
	 * Absorption rate in soil layer IL (m s)
	 */
	private FWSimVariable<Double[]> FAV;
	/**
	 * Actual time interval in iteration (d)
	 */
	private FWSimVariable<Integer> NT;

	/**
	 * Weighted infiltration water  (mm)
	 */
	private FWSimVariable<Double> INF;
	/**
	 * Weighted infiltration excess (mm)
	 */
	private FWSimVariable<Double> INFEX;
	/**
	 *  Total infiltration (mm)
	 */
	private FWSimVariable<Double>SUMINF ;
	/**
	 * Total infiltration excess (mm)
	 */
	private FWSimVariable<Double> SUMIEX;
	/**
	 * Mean amount of inflow  (m3 /soil layer)
	 */
	private FWSimVariable<Double> MAINF;
	/**
	 * Sum of MAINF
	 */
	private FWSimVariable<Double> SUMMIN;
	/**
	 * Mean amount of inflow excess (m3 /soil layer)
	 */
	private  FWSimVariable<Double> MAEX;
	/**
	 * Sum of MAEX
	 */
	private FWSimVariable<Double> SUMMEX;
	/**
	 * Pressure head (m)
	 */
	private FWSimVariable<Double>  H;
	/**
	 * Pressure head  (m)
	 */
	private FWSimVariable<Double>  H1;
	/**
	 * Sub-surface runoff
	 */
	private FWSimVariable<Double> QOUT;
	/**
	 * Pond water depth
	 */
	private  FWSimVariable<Double> HZ;
	/**
	 * Pond water depth
	 */
	private FWSimVariable<Double> HZ1;
	/**
	 * Soil surface runoff per time intereval
	 */
	private FWSimVariable<Double> QOUTZ;
	/**
	 * Interception
	 */
	private FWSimVariable<Double> SINTEV;
	/**
	 * Actual interception
	 */
	private FWSimVariable<Double> INTACT;
	private FWSimVariable<Double []> TotalWater, TotalWaterVolumetric, TotalAvailWater, TotalAvailWaterVolumetric, MobileWater, RetainedWater, LessMobileWater, WRH, DrynessFactor;
	private FWSimVariable<Double []> LayerFlow; // soilWaterFlowIntoLayer
	private FWSimVariable<Double> TotalWaterInProfile, TotalWaterInProfileVolumetric;
	/**
	 * Cumulative interception
	 */
	private FWSimVariable<Double> SUMINT;
	/**
	 *  Cumulative potential evaporation
	 */
	private FWSimVariable<Double> SUEVPO;
	/**
	 * Cumulative actual evaporation (mm)
	 */
	private FWSimVariable<Double> SUEVAC;
	/**
	 *  Cumulative potential transpiration
	 */
	private FWSimVariable<Double> SUTRPO;
	/**
	 *  Cumulative actual transpiration
	 */
	private FWSimVariable<Double> SUTRAC;
	/**
	 * Cumulative potential evapotranspiration
	 */
	private FWSimVariable<Double>SUETPO ;
	/**
	 * Cumulative actual evapotranspiration
	 */
	private FWSimVariable<Double>SUETAC ;
	/**
	 *  Cumulative temporal expressed transpiration
	 */
	private  FWSimVariable<Double>SUTTRE ;
	/**
	 * Cumulative expressed evaporation
	 */
	private  FWSimVariable<Double>SUEVRE ;
    /**
     * Sum of runoff (mm d-1)
     */
	private FWSimVariable<Double> QOSUM;
	/**
	 * Sum of surface runoff (mm d-1)
	 */
    private FWSimVariable<Double> QZSUM;
    /**
     * Maximum of runoff (mm d-1)
     */
	private FWSimVariable<Double> QOMAX;
	/**
	 * Maximum of surface runoff (mm d-1)
	 */
	private FWSimVariable<Double> QZMAX;
	/**
	 * Flux density of water
	 */
	private FWSimVariable<Double> FLUXU;

	/**
	 * sumsteps: Calculates specific sum of time dependent (atmospheric) input data from start time to end time
	 *
	 * @return Gives back the sum as double value
	 */
	private static double getSumForIntervall(final int starttime,
	                                         final int endtime, final Integer[] time, final Double[] value) {
		double sum = 0;
		// Returns 0 with a warning when value is shorter than time or starttime > endtime. Each
		// value[i] covers the interval ending at time[i], and the first interval starts at 0.
		if (time.length <= value.length) {
			if (starttime <= endtime) {
				int i = 0;
				// Skips to the first time point not before starttime. If starttime lies beyond the
				// last point, i reaches time.length and nothing is added.
				while (i < time.length && time[i] < starttime) {
					i++;
				}
				if (i == 0) {
					if (endtime <= time[i]) {
						// Prorates the first interval. With time[0] = 10, value 5, start 0 and end
						// 4, this adds 5 * 4 / 10 = 2. The Double multiplies before the division,
						// so the int difference is not truncated.
						sum += value[i] * (endtime - starttime) / time[i];
					} else {
						sum += value[i];
						i++;
					}

				}
				if ( (i > 0) && (i < time.length)) {
					if (endtime < time[i]) {
						sum += value[i] * (endtime - starttime) /
								(time[i] -
								 time[i - 1]);
					} else {
						sum += value[i] * (time[i] - starttime) /
								(time[i] -
								 time[i - 1]);
						i++;
						// Intervals that lie wholly before endtime are added in full.
						while (i < time.length && time[i] < endtime) {
							sum += value[i];
							i++;
						}
						// Adds the partial last interval. Any part of the request beyond the last
						// time point contributes nothing.
						if (i < time.length) {
							sum +=
									value[i] * (endtime - time[i - 1]) /
									(time[i] -
							     time[i - 1]);
						}
					}
				}
			} else {
				if (Logger.isWARN()) {
					Logger.WARN("Start time is bigger than end time!",
							null);
				}
			}
		} else {
			if (Logger.isWARN()) {
				Logger.WARN(
						"Array of values has less entries than array of time points!",
						null);
			}
		}
		return sum;
	}

	/**
	 * [from original DOMIN program]
	 * 2.      INTERLINEAR INTERPOLATION AND SLOPE OF LINES
	 * 3.--------------------------------------------------
	 */
	private static double LINEAR(double Y1, double Y2, double X1) {
		// X1 is the fraction of the way from Y1 to Y2: Y1 = 2, Y2 = 6 and X1 = 0.25 give 3. X1 is
		// not clamped, so values outside 0..1 extrapolate.
		return (Y2 - Y1) * X1 + Y1;
	}

	/**
	 * [from original DOMIN program]
	 * 6.------------------------------------------------------------------------------
	 * 7.DMAG CALCULATES SLOPE OF SATURATION VAPOUR PRESSURE (AFTER TETENS) DMAG ON THE
	 * 8.BASIS OF T [C]
	 * 9.------------------------------------------------------------------------------
	 */
	private static double DMAG(double T) {
		// 24428 is close to 6.11 * 17.08 * 234.18, so this is the slope dMAG/dT in hPa per °C. It
		// is undefined at T = -234.18.
		return 24428.0 / StrictMath.pow(T + 234.18, 2.0) *
				StrictMath.exp(17.08 * T / (T + 234.18));
	}

	/**
	 * [from original DOMIN program]
	 * 12.------------------------------------------------------------------------------
	 * 13.MAG CALCULATES SATURATION VAPOUR PRESSURE (TETENS)
	 * 14.T[C] MAG[HPA]
	 * 15.------------------------------------------------------------------------------
	 */
	private static double MAG(double T) {
		// At T = 0 this gives 6.11 hPa.
		return 6.11 * StrictMath.exp(17.08 * T / (T + 234.18));
	}


	/**
	 * [from original DOMIN program]
	 * 18.-----------------------------------------
	 * 19.FEDDES INTRODUCES MATRIC POTENTIAL
	 * 20.-----------------------------------------
	 */
	private static double FEDDES(double PSI, double HLIM1, double HLIM2,
	                             double HLIM3, double HLIM4) {
		double reduction = 0.0;
		// Expects HLIM1 > HLIM2 >= HLIM3 > HLIM4. The factor is 0 at or outside HLIM1 and HLIM4,
		// and 1 between HLIM2 and HLIM3. It is linear on both ramps: HLIM1 -0.1, HLIM2 -0.25 and
		// PSI -0.2 give 0.1 / 0.15 ≈ 0.67.
		if (PSI > HLIM4 && PSI < HLIM1) {
			if (PSI > HLIM2) {
				reduction = (HLIM1 - PSI) / (HLIM1 - HLIM2);
			} else if (PSI <= HLIM2 && PSI >= HLIM3) {
				reduction = 1.0;
			} else {
				reduction = (HLIM4 - PSI) / (HLIM4 - HLIM3);
			}
		}
		return reduction;
	}


	/**
	 * [from original DOMIN program]
	 * 2.INITIALISATION OF ITERATION DATA TIMING OF DIFFERENT STEP SIZES
	 * 3.-----------------------------------------------------------------------
	 */
	private void TIMING() {
		NDT.setValue(DTX.getValue().length, this);
		boolean
				isNotDivider =
					false;
		// The largest step must divide a day of 86400 s, and each step must divide the next, e.g.
		// {60, 300, 3600}. DTX must be non-empty and free of zeros, or the indexing or the modulo
		// throws.
		if ( (DTX.getValue()[NDT.getValue() - 1] > 86400) ||
		     (86400 % DTX.getValue()[NDT.getValue() - 1] != 0)) {
			isNotDivider = true;
		}
		for (int i = 0; i < NDT.getValue() - 1; i++) {
			if (DTX.getValue()[i + 1] %
			    DTX.getValue()[i] !=
			    0) {
				isNotDivider = true;
			}
		}
		if (isNotDivider) {
		// Only logs the error. Execution continues with incompatible steps.
		Logger.ERROR("Timesteps are not compatible. A time step must be a divider of the next timestep",
							 new Exception(), this);
		}
	}

	/**
	 * [from original DOMIN program]
	 * 6.                   PROFILE LAYERS
	 * 7.----------------------------------------------------------------
	 * 8.THIS SUBROUTINE SETS UP THE PRIMARY AND SECONDARY PROFILE LAYERS
	 * 9.----------------------------------------------------------------
	 */
	private void TOPODISK() {
		// Only uniform layers are handled. Every layer gets the thickness of LayerDepth[0], so
		// LayerDepth is read as cumulative depths with equal spacing, and DMF is the last depth.
		checkCondition(IZVARY.getValue()!=0, "Subdivision of layers with variable thickness not supported");

		DZM.setValue(LayerDepth.getValue()[0], this);
		NZDTM.setValue(LayerDepth.getValue().length, this);

		DMF.setValue(LayerDepth.getValue()[NZDTM.getValue() - 1], this);

		// Initialise profile elements
		shBS.setValue(new Double[THETAS.getValue().length], this);
		skBS.setValue(new Double[THETAS.getValue().length], this);
		NSOIL.setValue(new Integer[NZDTM.getValue()], this);
		DZ.setValue(new Double[NZDTM.getValue()], this);

		for (int i = 0; i < NZDTM.getValue(); i++) {
			NSOIL.getValue()[i] = i;
			DZ.getValue()[i] = DZM.getValue();
		}
		// Evaluates to 1 when DZF >= DZM and to 0 otherwise, e.g. DZF 0.05 with DZM 0.1 gives NZF
		// 0 and DZFNEU 0.
		NZF.setValue((int) StrictMath.floor(StrictMath.min(DZF.getValue(),
		                                                   DZM.getValue()) /
		                                    DZM.getValue()), this);
		DZFNEU.setValue(NZF.getValue() * DZM.getValue(), this);
	}


	/**
	 * [from original DOMIN program]
	 * 10.------------------------------------------------------------------------------
	 * 11.DETERMINATION OF CHARACTERISTIC SOIL PARAMETER TABLES ACCORDING TO VAN EUCHTEN
	 * 12.------------------------------------------------------------------------------
	 */
	private void GENTAB(int isoil) {
		double Ksat = 1.0;   // saturated  hydaulic conductivity
		double
				DS =
					1.0;   // discretisation of depth for permeability asssessment
		double ts, tr, alpha, n, m, PSI, ta, Kr, C, DTmax, help1, help2;
		int ipar;

		// set up characteristic values of van Genuchten parameters
		ts=THETAS.getValue()[isoil];
		tr=GenThetaR.getValue()[isoil];
		alpha = GenAlfa.getValue()[isoil];
		n = GenN.getValue()[isoil];
		m = 1.0 - 1.0 / n;

		// defining parameter values according to the desired number of classes (water contents)
		{
			// Rounds the requested step DTH to a whole number of classes, then resets DTH so that
			// the classes span ts - tr exactly. For example, ts 0.45, tr 0.05 and DTH 0.012 give
			// ipar = round(33.3) + 1 = 34 and DTH = 0.4 / 33 ≈ 0.0121. ipar must be at least 2, or
			// the division below is by zero.
			ipar = (int) StrictMath.round((ts - tr) / DTH.getValue()[isoil]) + 1;
			DTH.getValue()[isoil] = (ts - tr) / (ipar - 1);
		}

		MATVG0[isoil] = new double[ipar + 1];
		MATVG1[isoil] = new double[ipar + 1];
		MATVG2[isoil] = new double[ipar + 1];
		MATVG3[isoil] = new double[ipar + 1];


		for (int i = 0; i < ipar; i++) {
			ta = tr + DTH.getValue()[isoil] * i;
			if (i == 0) {
				// The first class is lifted 1e-4 above tr, because at ta == tr the van Genuchten
				// head is unbounded.
				ta = tr + 1e-4;  // returning to minimum value
			}
			MATVG0[isoil][i] = ta / ts;
			PSI = VanGenuchtenFormulas.genup(ts, ta, tr, m, n, alpha); // matric potential
			MATVG1[isoil][i] = PSI;
			// Overwritten on every class, so after the loop shBS and skBS hold the values of the
			// wettest class of this soil.
			shBS.getValue()[isoil] =
					PSI; // canopy données en sortie et entrée pour l estimation de la capilarité -> retour d info canopy entre couche feuilles et 1ere couche du sol
			Kr = VanGenuchtenFormulas.genuk(PSI, m, n, alpha); // relative permeability
			MATVG2[isoil][i] = Kr;
			skBS.getValue()[isoil] =
					Kr; // canopy données en sortie et entrée pour l estimation de la capilarité -> retour d info canopy entre couche feuilles et 1ere couche du sol
			// compute parameter DTmax for time step control
			if (ta >= ts) {
				C = 1e-4;
			} // returning to minimum value
			else {
				help1 = StrictMath.pow(StrictMath.abs(alpha * PSI), (n - 1.0));
				help2 =
						(ts - tr) /
						StrictMath.pow(1.0 + StrictMath.pow(StrictMath.abs(alpha * PSI), n), (m + 1.0));
				// C is the magnitude of dθ/dh of the retention curve. At or above saturation it is
				// fixed at 1e-4 instead.
				C = StrictMath.abs(-n * m * alpha * help1 * help2); // derivative of soilwater retention function
			}

			// Clamping Kr keeps the DTmax division finite when the conductivity is zero or
			// underflows.
			if (Kr < 0.000000000000001) {
				Kr = 0.000000000000001;
			}
			DTmax = C / Kr / Ksat / 2 * DS * DS;
			MATVG3[isoil][i] =
					DTmax;// stability criteria for incremental increase of water in soil layer with time step dT, according to Campbell, p. 93
		}

		// take values from last entry
		MATVG0[isoil][ipar] = MATVG0[isoil][ipar - 1];
		MATVG1[isoil][ipar] = MATVG1[isoil][ipar - 1];
		MATVG2[isoil][ipar] = MATVG2[isoil][ipar - 1];
		MATVG3[isoil][ipar] = MATVG3[isoil][ipar - 1];

		// Defining points of the retention curve: wilting point (-152.9), reduced crop extraction (HLIM3L), field capacity (-0.63)
		thetaWiltingPoint[isoil] = VanGenuchtenFormulas.genuth(ts, -152.9, tr, m, n, alpha);
		thetaReducedCropExtractionPoint[isoil] = VanGenuchtenFormulas.genuth(ts, HLIM3L.getValue(), tr, m, n, alpha);
		thetaFieldCapacity[isoil] = VanGenuchtenFormulas.genuth(ts, -0.63, tr, m, n, alpha);
	}


	/**
	 * [from original DOMIN program]
	 * 2.INITIALIZATION OF DYNAMIC DATA
	 * 3.------------------------------------------------------------
	 */
	private void init_DYNAMIC () {

		RAIN.setValue(0.0, this);
		SUMRAIN.setValue(0.0, this);
		SLASTR.setValue(0.0, this);
		TLASTR.setValue(0, this);

		SUMNETR.setValue(0.0, this);
		NETRAIN.setValue(0.0, this);
		INTACT.setValue(0.0, this);
		SUMINT.setValue(0.0, this);

		SINTEV.setValue(0.0, this);
		EVAPOT.setValue(0.0, this);
		EVAACT.setValue(0.0, this);
		TRAPOT.setValue(0.0, this);
		TRAACT.setValue(0.0, this);
		TRAACTTop.setValue(0.0, this);
		TRAACTSub.setValue(0.0, this);
		ETPPOT.setValue(0.0, this);
		ETPACT.setValue(0.0, this);

		SUEVPO.setValue(0.0, this);

		SUEVAC.setValue(0.0, this);
		SUTRPO.setValue(0.0, this);
		SUTRAC.setValue(0.0, this);
		SUETPO.setValue(0.0, this);
		SUETAC.setValue(0.0, this);
		SUTTRE.setValue(0.0, this);
		SUEVRE.setValue(0.0, this);

		H.setValue(0.0, this);
		H1.setValue(0.0, this);
		QOUT.setValue(0.0, this);
		SUMTHEO.setValue(0.0, this);
		TotalWaterInProfile.setValue(0.0, this);
		TotalWaterInProfileVolumetric.setValue(0.0, this); // mm3/mm2

		// Requires TOPODISK (NZDTM, DZ) and GENTAB (the per-soil thetas) to have run. THETAO,
		// THETAS, WRH and the theta arrays need at least NZDTM entries.
		THETA.setValue(new Double[NZDTM.getValue()], this);
		THETA1.setValue(new Double[NZDTM.getValue()], this);
		TRAACS.setValue(new Double[NZDTM.getValue()], this);
		FLV.setValue(new Double[NZDTM.getValue()], this);
		FAV.setValue(new Double[NZDTM.getValue()], this);
		LayerFlow.setValue(new Double[NZDTM.getValue()], this);
		TotalWater.setValue(new Double[NZDTM.getValue()], this);
		TotalWaterVolumetric.setValue(new Double[NZDTM.getValue()], this);
		TotalAvailWater.setValue(new Double[NZDTM.getValue()], this);
		TotalAvailWaterVolumetric.setValue(new Double[NZDTM.getValue()], this);
		MobileWater.setValue(new Double[NZDTM.getValue()], this);
		RetainedWater.setValue(new Double[NZDTM.getValue()], this);
		LessMobileWater.setValue(new Double[NZDTM.getValue()], this);
		DrynessFactor.setValue(new Double[NZDTM.getValue()], this);
		for (int i = 0; i < NZDTM.getValue(); i++) {
			THETA.getValue()[i] = THETAO.getValue()[i];
			SUMTHEO.setValue(SUMTHEO.getValue() + THETAO.getValue()[i] * DZ.getValue()[i], this);

			THETA1.getValue()[i] = THETAO.getValue()[i];

			// θ times thickness in m times 1000 gives mm: θ 0.3 in a 0.1 m layer holds 30 mm.
			TotalWaterInProfile.setValue(TotalWaterInProfile.getValue() + THETAO.getValue()[i] * DZ.getValue()[i] * 1000, this);
			TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue() + THETAO.getValue()[i], this);
			TotalWaterInSoil = TotalWaterInSoil + THETAO.getValue()[i] * DZ.getValue()[i] * 1000;


			// moving water available for whole ecosystem
			MobileWater.getValue()[i] = StrictMath.max( (StrictMath.min(THETA.getValue()[i], THETAS.getValue()[i]) - thetaFieldCapacity[i]), 0.0) * DZ.getValue()[i] * 1000;  // in mm
			// retained water available for whole ecosystem
			RetainedWater.getValue()[i] = StrictMath.max( (StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i]), 0.0) * DZ.getValue()[i] * 1000;	 // in mm
			// less mobile water available for whole ecosytem
			LessMobileWater.getValue()[i] = StrictMath.max( (StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - 1.5*thetaWiltingPoint[i]), 0.0) * DZ.getValue()[i] * 1000;	 // in mm
			TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];
			TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] / (DZ.getValue()[i] * 1000); // Total Availabel / layerDepth*1000 mm	 -> cm3/cm3
			TotalWater.getValue()[i] = THETAO.getValue()[i] * DZ.getValue()[i] * 1000;
			TotalWaterVolumetric.getValue()[i] = THETAO.getValue()[i] * 1;
			// A WRH entry of zero makes this infinite or NaN.
			DrynessFactor.getValue()[i] = (MobileWater.getValue()[i]+RetainedWater.getValue()[i]) / WRH.getValue()[i];
			LayerFlow.getValue()[i] =
					0.0;
		}
		INF.setValue(0.0, this);
		SUMINF.setValue(0.0, this);
		INFEX.setValue(0.0, this);
		SUMIEX.setValue(0.0, this);
		MAINF.setValue(0.0, this);
		SUMMIN.setValue(0.0, this);
		MAEX.setValue(0.0, this);
		SUMMEX.setValue(0.0, this);

		HZ.setValue(0.0, this);
		HZ1.setValue(0.0, this);
		QOUTZ.setValue(0.0, this);
		T.setValue(0, this);
		// The run starts with the smallest step, DTX[0].
		DT.setValue(DTX.getValue()[0], this);
		DTOLD.setValue(DTX.getValue()[0], this);
		IDTACT.setValue(0, this);
		DRYDAY.setValue(1, this);
		NT.setValue(1, this);

		QOSUM.setValue(0.0, this);
		QZSUM.setValue(0.0, this);
		QOMAX.setValue(0.0, this);
		QZMAX.setValue(0.0, this);
		FLUXU.setValue(0.0, this);
	}
}
