/*
 * Simulates a soil column and a crop on it, one day per process call. Each day the hourly weather
 * is aggregated, then a sub-daily loop moves water through equal soil layers: rain, interception,
 * evaporation, root uptake, matrix flow, infiltration, runoff and a macropore control volume.
 * While a crop is present, hourly assimilation and daily crop growth are also updated. init must
 * run first: TIMING and TOPODISK fix the step sizes and the layers, GENTAB builds per-layer lookup
 * tables that VFLANA interpolates, and init_DYNAMIC sets the starting water state. The methods
 * share state only through FWSimVariable fields and a few plain fields, so the order of calls
 * inside DYNAMIC decides which values each step sees, and the hourly stress left by the chosen
 * root uptake method feeds the next hour's assimilation.
 */
package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;
import java.util.HashMap;
import net.briberix.core.logging.Logger;
import net.briberix.sim.components.util.InterpolationTable;
import net.briberix.sim.util.FWSimVarMap;
import org.jdom2.Element;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.usermodules.dominik_LintulCCN.LintulCCFunctions;
import net.briberix.sim.components.util.FSTFunctions;
import static java.lang.StrictMath.max;
import static java.lang.StrictMath.min;
import static java.lang.StrictMath.round;
import static java.lang.StrictMath.sqrt;

public class LintulCC2_Vanderborght_only extends FWSimComponent {

  /**
   * These four are package-private rather than private, so other classes in this package can read
   * and replace them. They stay null until assigned, and indexing one before then throws
   * NullPointerException.
   */
  // HILLFLOW 1D ADDITIONS END
  // van Genuchten lookup tables per soil layer
  double[][] MATVG0 = null;
  double[][] MATVG1 = null;
  double[][] MATVG2 = null;
  double[][] MATVG3 = null;
  /**
   * Field capacity, wilting point and reduced-extraction water contents per layer. GENTAB fills
   * them from the heads -0.63, -152.9 and HLIM3L, init publishes them through FieldCapacity,
   * WiltingPoint and ReducedCropExtractionPoint, and init_DYNAMIC and DYNAMIC read them to split
   * the water stores.
   */
  Double[] thetaFieldCapacity = null;
  Double[] thetaWiltingPoint = null;
  // FieldCapacity?
  Double[] thetaReducedCropExtractionPoint = null;

  double psi_leaf_sum = 0.0;      //here stored the total PsiLeafSum for the actual day while running the diurnal loop to get the quotient PsiLeafQuotient, if needed
  double trapot_sum = 0.0;        //here stored the total trapot (0.0 if currently is night) for the actual day while running the diurnal loop to get the quotient PsiLeafQuotient, if needed
  double traact_sum = 0.0;        //here stored the total traact (0.0 if currently is night) for the actual day while running the diurnal loop to get the quotient PsiLeafQuotient, if needed
  /**
   * Seconds covered by psi_leaf_sum, trapot_sum and traact_sum. Both root-hydraulic uptake methods
   * add DT each step and restart it at each full hour, and the step that ends an hour divides
   * psi_leaf_sum by it to get the hour's mean leaf potential.
   */
  double dt_sum_for_couvreur = 0.0;
  /**
   * Starts at 1, so assimilate sees no reduction before the first hour has ended. Only
   * uptake_couvreur and uptake_vanderborght_test overwrite it, so with Feddes uptake it stays 1.
   */
  double psi_leaf_quotient_hourly = 1.0; //the quotient computed by Couvreur
  /**
   * assimilate uses this value as its stress factor when cUsePsiLeafQuotient is false. It starts
   * at 1 and is changed only by the two root-hydraulic uptake methods.
   */
  double tranrf_hourly = 1.0;     //the stress factor computed by Couvreur
  /**
   * Water held in the whole profile, THETA times DZ times 1000 summed over the layers.
   * init_DYNAMIC adds the starting values to it, and DYNAMIC replaces it at the end of every day.
   */
  double TotalWaterInSoil = 0.0;
  /**
   * Per-layer depth that uptake_vanderborght_test uses as the elevation z, turning soil heads into
   * total heads (head minus depth).
   */
  private FWSimVariable<Double[]> cSoilLayerDepth; //dimension=NZD
  private FWSimVariable<Double[]> shBS; //dimension=NZD
  private FWSimVariable<Double[]> skBS; //dimension=NZD

  static final int SECONDSPERDAY = (3600 * 24);


//input variables
  private FWSimVariable<Boolean> MONTEITH; 
  /**
   * VPOT tests MONTEITH, MAKKINK and HAUDE in that order and uses the first one that is true. When
   * all three are false, VETPOT stays as et() set it at the start of the hour.
   */
  private FWSimVariable<Boolean> MAKKINK;
  private FWSimVariable<Boolean> HAUDE;
  /**
   * BELMANS and RITCHIE choose the VEVPOT formula in VPOT, tested in that order. If both are
   * false, VEVPOT keeps its previous value.
   */
  private FWSimVariable<Boolean> BELMANS;
  private FWSimVariable<Boolean> RITCHIE;
 	/**
 	 * When true, VPOT, IZEPT and VACT use OpenPanEvaporation as the measured demand, and VACT
 	 * sends Feddes uptake to uptake_feddes_messung.
 	 */
 	private FWSimVariable<Boolean> MESSUNG;
	/**
	 * uptake_feddes skips its low-temperature cut of TRAPOT only when both DIREKT and BELMANS are
	 * true.
	 */
	private FWSimVariable<Boolean> DIREKT;
	/**
	 * Interception option for IZEPT: 0, 1 or 2. init reports any value other than 0.
	 */
	private FWSimVariable<Integer> LABIZEPT;
  // ---------------------------------Parameters
  private FWSimVariable<Double[]> LayerDepth; 
	/**
	 * Depth of the macropore control volume. TOPODISK turns it into NZF whole layers and their
	 * thickness DZFNEU.
	 */
	private FWSimVariable<Double> DZF;
	/** Theta for saturation, fraction, per layer */
	private FWSimVariable<Double[]> THETAS;
	/** Hydraulic conductivity at saturation, cm per day, per layer */
	private FWSimVariable<Double[]> KSAT;
	/**
	 * Layer subdivision switch. TOPODISK reports any value other than 0, and VACT picks its way of
	 * counting rooted layers by this value.
	 */
	private FWSimVariable<Integer> IZVARY;
	/**
	 * Candidate step sizes in seconds, smallest first. TIMING reports when the largest does not
	 * divide 86400 or when a step does not divide the next one, and TIMECNTL picks one of them for
	 * each sub-daily step.
	 */
	private FWSimVariable<Integer[]> DTX;
	/**
	 * Upper bound in seconds for the step TIMECNTL may choose. The first DTX entry above it makes
	 * TIMECNTL fall back to the entry before it.
	 */
	private FWSimVariable<Integer> RainInterval;
	/**
	 * Lower bound for the sub-step that POTFLANA halves. At or below it, a flux that fails the
	 * stability or content checks is set to zero instead of halving again.
	 */
	private FWSimVariable<Double> MinimalTimeStep;

	// soil water characteristics (per layer)
	private FWSimVariable<Double[]> GenN;
	private FWSimVariable<Double[]> GenAlfa;
	private FWSimVariable<Double[]> GenThetaR;
	/**
	 * Starting water-content increment of each layer's lookup table. GENTAB stretches it so that
	 * the range from residual to saturation is a whole number of increments.
	 */
	private FWSimVariable<Double> GenDeltaTheta;
	private FWSimVariable<Double[]> THETAO;
	/**
	 * Water content assumed below the profile when IBU is 1.
	 */
	private FWSimVariable<Double> THETBU;
	/** Option of surface runoff, 0-3 */
	private FWSimVariable<Integer> IQO;
	/** Option of subsoil outflow, 0-3 */
	private FWSimVariable<Integer> IQZ;
	/**
	 * Bottom boundary for POTFLANA: 0 means no outflow, 1 drains towards the content THETBU, and 2
	 * drains towards the bottom layer's own content.
	 */
	private FWSimVariable<Integer> IBU;
	/**
	 * HLIM3L and HLIM3H are the heads where water stress begins at low and at high transpiration
	 * rates; the Feddes uptake methods interpolate between them. GENTAB also uses HLIM3L for the
	 * reduced extraction point.
	 */
	private FWSimVariable<Double> HLIM3L;
	private FWSimVariable<Double> HLIM3H;
	/**
	 * Head below which FEDDES returns 0, so uptake stops there. uptake_feddes also caps each
	 * layer's uptake at the water above the content at this head.
	 */
	private FWSimVariable<Double> HLIM4;
	/** Option of root distribution, 1-4 */
	private FWSimVariable<Integer> IROOT;
	/** Water out of controll volume, constant throughout the code, cm/d */
	private FWSimVariable<Double> QOCONST;
	/** Flux from controll volume, CM/D */
	private FWSimVariable<Double> QZCONST;
	/** Ponding amyount for routing from control volume, cm */
	private FWSimVariable<Double> HOMAX;
	/** Waterlevel for subsurface outflow, cm */
	private FWSimVariable<Double> HZMAX;
	/** Alpha form Genutchen curve, per cm */
	private FWSimVariable<Double> GALPHA;
  /** N form van Genutchen curve */
  private FWSimVariable<Double> NGENU;
  /**
   * Single residual water content used by uptake_feddes_messung and STOROFF. Those two also use
   * the single curve shape GALPHA and NGENU for every layer, not the per-layer Gen arrays.
   */
  private FWSimVariable<Double> FEUR;
  /**
   * Macropore volume per unit depth of the control volume. STOROFF and INFIL multiply it by DZFNEU
   * to get the storable macropore water, and a value of about zero turns off macropore
   * infiltration in INFIL.
   */
  private FWSimVariable<Double> VMA;
  /**
   * Interception storage limit used by IZEPT options 1 and 2.
   */
  private FWSimVariable<Double> INTMAX;
  /**
   * DSTO and BINT set the exponential drainage of interception storage above INTMAX in IZEPT
   * option 2.
   */
  private FWSimVariable<Double> DSTO;
  private FWSimVariable<Double> BINT;
  /**
   * Depth that VACT uses to split each step's transpiration into topsoil and subsoil parts. It is
   * compared with the cumulative LayerDepth values.
   */
  private FWSimVariable<Double> TopsoilDepth;
  /**
   * Root system conductance per day. The uptake methods divide it by 86400 to get per-second
   * rates.
   */
  private FWSimVariable<Double> cKrs;
  /**
   * Compensation conductance per day, divided by 86400 in the uptake methods. It sets how much
   * uptake shifts from drier layers to wetter ones.
   */
  private FWSimVariable<Double> cKcomp;
  /**
   * cPsiLeafThreshold and cPsiLeafOpen bound the leaf water potential. uptake_couvreur clamps
   * psi_leaf between them, and the hourly quotient maps them to cPsiLeafQuotientMinimum and to 1.
   */
  private FWSimVariable<Double> cPsiLeafThreshold;
  private FWSimVariable<Double> cPsiLeafOpen;
  /**
   * Selects root uptake in VACT: "Couvreur", "Vanderborght_test", or any other string for Feddes
   * uptake.
   */
  private FWSimVariable<String> cWaterUptakeMethod;
  private FWSimVariable<Double> cAltitude;
	/**
	 * Lower end of the hourly leaf potential quotient. With cUsePsiLeafQuotient true, assimilate
	 * uses that quotient as its stress factor instead of the hourly transpiration ratio, and
	 * DYNAMIC then skips its daily STRESS scaling of DTGA.
	 */
	private FWSimVariable<Double> cPsiLeafQuotientMinimum;
	private FWSimVariable<Boolean> cUsePsiLeafQuotient;

  //Parameters
  private FWSimVariable<Double> cCiCaRatio;
  private FWSimVariable<Double> cGS0;
  private FWSimVariable<Double> cGSa1;
  private FWSimVariable<Double> cD0;
  private FWSimVariable<Double> cPhyllochroneSlope;
  private FWSimVariable<Double> cPhyllochroneIntercept;
  private FWSimVariable<Double> cLNUFLE;
  private FWSimVariable<Double> cMinimalTTANTH;
  private FWSimVariable<Double> cMaximalCROPHT;
  private FWSimVariable<Double> cVCmaxUpperLimit;
  private FWSimVariable<Double> cGAMmaxLowerLimit;

  //internal
  private FWSimVariable<Double[]> ActualPrecipitationHeight;
  /**
   * Interval end times in seconds for ActualPrecipitationHeight. getSumForIntervall treats the
   * first interval as starting at 0.
   */
  private FWSimVariable<Integer[]> ActualPrecipitationTime;
  // input
  private FWSimVariable<Double[]> RelativeRootLengthPerLayer;
  /**
   * Per-layer factor used only with IROOT 4 in uptake_feddes. It limits uptake to a share of the
   * mobile water plus a quarter of the retained water.
   */
  private FWSimVariable<Double[]> RootRestrictionFactor;
  /**
   * Rooting depth. VACT turns it into NZR and FACRED into relative root fractions; 0.025 or less
   * means no roots.
   */
  private FWSimVariable<Double> ZROOT;
  private FWSimVariable<Double> OpenPanEvaporation;
  private FWSimVariable<Double> Rn;
  private FWSimVariable<Double> TEMP;
  private FWSimVariable<Double> PHI;
  private FWSimVariable<Double> WIND2;
  private FWSimVariable<Double> Lpl;
  private FWSimVariable<Double> Rg;
  private FWSimVariable<Double> FACPL;
  private FWSimVariable<Double> BBG;
  private FWSimVariable<Boolean> iDoSow;
  private FWSimVariable<Boolean> iDoHarvest;
  // ---------------------------------Logic/Calculated/Rates
  private FWSimVariable<Integer> IDTACT;
  /**
   * Seconds since the start of the run. DYNAMIC adds DT after every step and never resets it, so
   * hour and day positions come from T modulo 3600 and 86400.
   */
  private FWSimVariable<Integer> T;
  /**
   * Current sub-daily step in seconds. TIMECNTL picks it from DTX, and DYNAMIC resets it to DTX[0]
   * at the start of each day.
   */
  private FWSimVariable<Integer> DT;
  private FWSimVariable<Integer> DTOLD;
  /**
   * Per-layer water-content increment of the lookup tables. init sets it from GenDeltaTheta and
   * GENTAB stretches it; VFLANA divides it by THETAS to find a table row.
   */
  private FWSimVariable<Double[]> DTH;
  private FWSimVariable<Integer> NDT;
  /**
   * Stable time step written by VFLANA, or by POTFLANA for a closed bottom. POTFLANA compares it
   * with the current sub-step.
   */
  private FWSimVariable<Double> DTMAX;
  /**
   * Flux between two nodes, positive downwards. VFLANA writes it and POTFLANA reads it right after
   * each call.
   */
  private FWSimVariable<Double> OUTFL;
  /**
   * Days since the last rain, 1 within the first day. REGEN sets it; VACT uses it for the
   * square-root decline of soil evaporation, and TIMECNTL uses it to allow the largest step.
   */
  private FWSimVariable<Integer> DRYDAY;
  /**
   * Value of T at the last step where the gathered rain SLASTR passed 0.01.
   */
  private FWSimVariable<Integer> TLASTR;
  /**
   * Rain gathered since TLASTR was last set. It must exceed 0.01 before a step counts as rain for
   * DRYDAY.
   */
  private FWSimVariable<Double> SLASTR;
  /**
   * Per-layer volumetric water content. Evaporation, uptake, OVERSAT, INFIL and STOROFF update it
   * in place.
   */
  private FWSimVariable<Double[]> THETA;
  /**
   * Working copy of THETA for POTFLANA's sub-steps and OVERSAT's corrections. OVERSAT copies it
   * back into THETA.
   */
  private FWSimVariable<Double[]> THETA1;
  private FWSimVariable<Double> SUMTHEO;
  /**
   * Soil type index per layer. TOPODISK sets it to the layer index, so each layer uses its own
   * lookup table.
   */
  private FWSimVariable<Integer[]> NSOIL;
  private FWSimVariable<Double[]> DZ;
  // Parameters (States)
  private FWSimVariable<Integer> NZDTM;
  /**
   * Profile depth, the last LayerDepth value.
   */
  private FWSimVariable<Double> DMF;
  /**
   * Thickness of every layer, taken from LayerDepth[0].
   */
  private FWSimVariable<Double> DZM;
  /** Thickness of the control volume */
  private FWSimVariable<Double> DZFNEU;
  /** Number of numerical Layer */
  private FWSimVariable<Integer> NZF;
  // TODO if class parameter then call it 'c'....else do it to iVariables or Input
  // input Variables (iVariables)
  private FWSimVariable<Double> RAIN;
  private FWSimVariable<Double> NETRAIN;
  private FWSimVariable<Double> SUMRAIN;
  private FWSimVariable<Double> SUMNETR;
  private FWSimVariable<Double> VETPOT;
  private FWSimVariable<Double> VEVPOT;
  private FWSimVariable<Double> EVAPOT;
  private FWSimVariable<Double> EVAACT;
  private FWSimVariable<Double> TRAPOT;
  private FWSimVariable<Double> TRAACT;
  private FWSimVariable<Double> ETPPOT;
  private FWSimVariable<Double> ETPACT;
  private FWSimVariable<Double[]> TRAACS;
  private FWSimVariable<Double> TRAACTSub;
  private FWSimVariable<Double> TRAACTTop;
  /**
   * Sum of the fluxes over POTFLANA's sub-steps; FAV is this sum divided by NT.
   */
  private FWSimVariable<Double[]> FLV;
  /**
   * Mean downward flux out of each layer over one DT. OVERSAT may scale it down, DYNAMIC adds it
   * to LayerFlow, and its last entry is the bottom outflow.
   */
  private FWSimVariable<Double[]> FAV;
  /**
   * Sub-step count of POTFLANA. It is kept across calls, so the next call starts from half as many
   * sub-steps.
   */
  private FWSimVariable<Integer> NT;
  /**
   * Rain rate of the coming step, expressed per day. TIMECNTL compares it with its intensity
   * limits.
   */
  private FWSimVariable<Double> INTENS;
  /** Number of Layer of roots */
  private FWSimVariable<Integer> NZR;
  /**
   * Total infiltration rate: matrix (INFMIK) plus macropore (INFMAK), capped by the water
   * available.
   */
  private FWSimVariable<Double> INF;
  /**
   * Matrix infiltration rate. INFIL adds only this part to the top layer; INFMAK goes through
   * STOROFF instead.
   */
  private FWSimVariable<Double> INFMIK;
  /** max infiltration infiex = talwasser - evaporation, cm/d */
  private FWSimVariable<Double> INFEX;
  private FWSimVariable<Double> SUMINF;
  private FWSimVariable<Double> SUMIEX;
  /** max infiltration, cm/d */
  private FWSimVariable<Double> INFMAK;
  /** Infiltration into the control volume, cm/d */
  private FWSimVariable<Double> MAINF;
  /** Max water content flow out of the layer, cm/d */
  private FWSimVariable<Double> MAEX;
  /** Cumulative infiltration into the control volume */
  private FWSimVariable<Double> SUMMIN;
  /** Total water flow out of the layer over function run-time */
  private FWSimVariable<Double> SUMMEX;
  /** Water ponding on the surface, cm */
  private FWSimVariable<Double> H;
  /** H one time step before, cm */
  private FWSimVariable<Double> H1;
  /** Surface runoff, cm/d */
  private FWSimVariable<Double> QOUT;
  /** Water stored in the HZ Box, cm */
  private FWSimVariable<Double> HZ;
  /** HZ one time step before, cm */
  private FWSimVariable<Double> HZ1;
  /** Subsurface outflow, cm/d */
  private FWSimVariable<Double> QOUTZ;
  private FWSimVariable<Double> INTEVAP;
  private FWSimVariable<Double> SINTEV;
  private FWSimVariable<Double> INTACT;
  private FWSimVariable<Double> SUMINT;
  /** average water content of the layers, cm3/cm3 */
  private FWSimVariable<Double> FEU;
  /** average water content of the layers at saturation, cm3/cm3 */
  private FWSimVariable<Double> FEUS;
	private FWSimVariable<Double> TotalWaterInProfile;
	private FWSimVariable<Double> TotalWaterInProfileVolumetric;
	private FWSimVariable<Double[]> TotalWater;
  private FWSimVariable<Double[]> TotalWaterVolumetric;
  private FWSimVariable<Double[]> TotalAvailWater;
  private FWSimVariable<Double[]> TotalAvailWaterVolumetric;
  private FWSimVariable<Double[]> MobileWater;
  private FWSimVariable<Double[]> RetainedWater;
  private FWSimVariable<Double[]> LessMobileWater;
  /**
   * Available water (mobile plus retained) divided by WRH for each layer.
   */
  private FWSimVariable<Double[]> DrynessFactor;
  /**
   * Water between field capacity and wilting point per layer, in the units of THETA times DZ times
   * 1000.
   */
  private FWSimVariable<Double[]> WRH;
  private FWSimVariable<Double[]> WHT15R;
  private FWSimVariable<Double[]> WR33;
  private FWSimVariable<Double[]> WFR;
  /**
   * Water passed downward out of each layer during the day. It is summed from FAV each step and
   * reset by DYNAMIC.
   */
  private FWSimVariable<Double[]> LayerFlow;
  /**
   * Total evaporation under maximum evaporative demand (potential evaporation)
   * []
   */
  private FWSimVariable<Double> PotentialSoilEvaporation;
  /**
   * Total transpiration under maximum evaporative demand (potential
   * transpiration) []
   */
  private FWSimVariable<Double> PotentialTranspiration;
  /**
   * Total actual evaporation []
   */
  private FWSimVariable<Double> ActualSoilEvaporation;
  /**
   * Total actual evapotranspiration []
   */
  private FWSimVariable<Double> ActualEvapotranspiration;
  /**
   * Total actual transpiration []
   */
  private FWSimVariable<Double> ActualTranspiration;
  /**
   * Total actual transpiration from extraction in the upper soil layer
   */
  private FWSimVariable<Double> ActualTranspirationTopsoil;
  /**
   * Total actual transpiration from extraction in the deeper soil layer
   */
  private FWSimVariable<Double> ActualTranspirationSubsoil;
  /**
   * Daily 24 hour sums of potential transpiration []
   */
  private FWSimVariable<Double[]> PotentialTranspirationDiurnal;
  /**
   * Daily 24 hour sums of PSE []
   */
  private FWSimVariable<Double[]> PotentialSoilEvaporationDiurnal;
  /**
   * Daily 24 hour sums of actual transpiration []
   */
  private FWSimVariable<Double[]> ActualTranspirationDiurnal;
  /**
   * Daily 24 hour sums of actual soil evaporation []
   */
  private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal;
  /**
   * Cumulative evaporation demand []
   */
  private FWSimVariable<Double> SUEVPO;
  /**
   * Cumulative actual evaporation []
   */
  private FWSimVariable<Double> SUEVAC;
  /**
   * Cumulative transpiration demand []
   */
  private FWSimVariable<Double> SUTRPO;
  /**
   * Cumulative actual transpiration []
   */
  private FWSimVariable<Double> SUTRAC;
  /**
   * Cumulative evapotranspiration demand []
   */
  private FWSimVariable<Double> SUETPO;
  /**
   * Cumulative actual evapotranspiration []
   */
  private FWSimVariable<Double> SUETAC;
  private FWSimVariable<Double> SUTTRE;
  /**
   * Cumulative evaporation limited rate reduction
   */
  private FWSimVariable<Double> SUEVRE;
  /**
   * Daily runoff total. DYNAMIC resets it each day, while QOSUM keeps adding over the whole run.
   */
  private FWSimVariable<Double> SurfaceFlow;
  private FWSimVariable<Double> SubsurfaceFlow;
  private FWSimVariable<Double> BottomFlow;
  private FWSimVariable<Double> QOSUM;
  private FWSimVariable<Double> QZSUM;
  /**
   * Highest runoff rate seen so far. After init_DYNAMIC it is never reset.
   */
  private FWSimVariable<Double> QOMAX;
  private FWSimVariable<Double> QZMAX;
  /**
   * Bottom outflow of the last step only; BottomFlow holds the daily sum.
   */
  private FWSimVariable<Double> FLUXU;
  private FWSimVariable<Double> RainInterception;
  private FWSimVariable<Double> Infiltration;
  // HILLFLOW 1D ADDITIONS START
  private FWSimVariable<Double[]> FieldCapacity;
  private FWSimVariable<Double[]> WiltingPoint;
  // fraction of FieldCapacity?)
  private FWSimVariable<Double[]> ReducedCropExtractionPoint;

  private FWSimVariable<Double[]> PsiLeaf; //dimension=NSOILLAYER+1;
  private FWSimVariable<Double[]> PsiRoot; //dimension=NSOILLAYER+1;
  private FWSimVariable<Double[]> RootWaterUptakePerLayer; //dimension=NSOILLAYER
  private FWSimVariable<Double[]> TRANRFDiurnal; //dimension=24
  private FWSimVariable<Double[]> PsiLeafQuotientDiurnal; //dimension=24
  
  // Input Parameters (cParameters)
  private FWSimVariable<Double> cILPN;
  private FWSimVariable<Double> cILAI;
  private FWSimVariable<Double> cIWLVG;
  private FWSimVariable<Double> cIWST;
  private FWSimVariable<Double> cIWSO;
  private FWSimVariable<Double> cIWRT;
  //CONSTANTS_Photosynthesis
  private FWSimVariable<Double> cCO2A;
  private FWSimVariable<Double> cEAKMC;
  private FWSimVariable<Double> cEAKMO;
  private FWSimVariable<Double> cEAVCMX;
  private FWSimVariable<Double> cGFDUR;
  private FWSimVariable<Boolean> cIRRIG;
  private FWSimVariable<Double> cJMUMOL;
  private FWSimVariable<Double> cKC25;
  private FWSimVariable<Double> cKMC25;
  private FWSimVariable<Double> cKMO25;
  private FWSimVariable<Double> cLAICR;
  private FWSimVariable<Double> cMODDTR;
  private FWSimVariable<Double> cMODTMP;
  private FWSimVariable<Double> cO2;
  private FWSimVariable<Double> cRGRL;
  private FWSimVariable<Double> cTBASE;
  private FWSimVariable<Double> cTTSSE;
  private FWSimVariable<Double[]> cTMPTB;
  private FWSimVariable<Double[]> cPCRTB;
  private FWSimVariable<Double[]> cPCLTB;
  private FWSimVariable<Double> cQ10;
  private FWSimVariable<Double> cMAINLV;
  private FWSimVariable<Double> cMAINST;
  private FWSimVariable<Double> cMAINRT;
  private FWSimVariable<Double> cMAINSO;
  private FWSimVariable<Double> cSCP;
  private FWSimVariable<Double> cKDF;
  private FWSimVariable<Double> cPOTGGR;
  private FWSimVariable<Double> cLAT;
  private FWSimVariable<Double> cRoCp;
  private FWSimVariable<Double> cRbound;
  private FWSimVariable<Double> cPsiC;
  
  //internal
  private FWSimVariable<Double> cLongitude;
  private FWSimVariable<Double> cLongitudeOfTimezoneCenter;
  private FWSimVariable<Double> cMinSLA;
  private FWSimVariable<Double> cMaxSLA;

  private FWSimVariable<Double> RDD;
  private FWSimVariable<Double> TMMN;
  private FWSimVariable<Double> TMMX;
  private FWSimVariable<Double> VP;
  private FWSimVariable<Double> WN;
  private FWSimVariable<Double> RAINout;


  private FWSimVariable<Double[]> cLeavesPartitioningTableTsum;
  private FWSimVariable<Double[]> cLeavesPartitioningTableFraction;
  private FWSimVariable<Double[]> cRootsPartitioningTableTsum;
  private FWSimVariable<Double[]> cRootsPartitioningTableFraction;
  private FWSimVariable<Double[]> cHeatStressTableTemperature;
  private FWSimVariable<Double[]> cHeatStressTableFactor;

  /**
   * Hourly global radiation for the day. Its length sets the number of values per day that DYNAMIC
   * and assimilate use.
   */
  private FWSimVariable<Double[]> iRDDDiurnal; //dimension=24
  private FWSimVariable<Double[]> iTMDiurnal; //dimension=24
  private FWSimVariable<Double[]> iVPDiurnal; //dimension=24
  private FWSimVariable<Double[]> iWNDiurnal; //dimension=24
  private FWSimVariable<Double[]> iRAINDiurnal; //dimension=24
  /**
   * Root length per layer. uptake_vanderborght_test uses it as the root amount, and
   * calculate_twpaw uses it as the weight.
   */
  private FWSimVariable<Double[]> iRLV; //dimension=NZDTM
  /**
   * Root length density per layer, from which uptake_vanderborght_test derives the rhizosphere
   * radius.
   */
  private FWSimVariable<Double[]> iRootLengthDensityPerLayer;

  private FWSimVariable<Double> cRootWeightFlowering;
  private FWSimVariable<Double> cStemWeightFlowering;
  private FWSimVariable<Double> cLeafWeightFlowering;
  private FWSimVariable<Double> cDVSRootMain;
  private FWSimVariable<Double> cDVSStemBase;
  private FWSimVariable<Double> cDVSStemMain;
  private FWSimVariable<Double> cDVSLeafMain;
  private FWSimVariable<Double> cDVSLeafBase;
  private FWSimVariable<Double> cLeafSensWater;
  private FWSimVariable<Double> cRootSensWater;
  private FWSimVariable<Double> cStemSensWater;
  private FWSimVariable<Double> cFlnr;
  private FWSimVariable<Double> cFnr;

//internal variables

  private FWSimVariable<Double> STRESS;
  // output Variables(oVariables)
  private FWSimVariable<Double> CROPHT;
  private FWSimVariable<Integer> DAE;
  private FWSimVariable<Double> DAVTMP;
  private FWSimVariable<Double> DLAI;
  private FWSimVariable<Double> DLV;
  private FWSimVariable<Double> DSF1;
  private FWSimVariable<Double> DTEFF;
  private FWSimVariable<Double> DTR;
  private FWSimVariable<Integer> EMERG;
  private FWSimVariable<Double> ET0;
  private FWSimVariable<Double> ETD;
  private FWSimVariable<Double> ETR;
  private FWSimVariable<Double> GLAI;
  private FWSimVariable<Double> GLV;
  private FWSimVariable<Double> GTOTAL;
  private FWSimVariable<Double> PARINT;
  private FWSimVariable<Double> PCEDW;
  private FWSimVariable<Double> PCLDW;
  private FWSimVariable<Double> PCRDW;
  private FWSimVariable<Double> PCSDW;
  private FWSimVariable<Double> PHOTMP;
  private FWSimVariable<Double> PHY;
  private FWSimVariable<Double> RCPHOE;
  private FWSimVariable<Double> RDRSH;
  private FWSimVariable<Double> RRATIO;
  private FWSimVariable<Double> DRScropH2O;
  private FWSimVariable<Double> SLA;
  private FWSimVariable<Double> TDW;
  private FWSimVariable<Double> TTANTH;
  private FWSimVariable<Double> TTFLE;
  private FWSimVariable<Double> TTMAT;
  private FWSimVariable<Double> AMAXsun;
  private FWSimVariable<Double> AMAXshade;
  private FWSimVariable<Double> EFFsun;
  private FWSimVariable<Double> EFFshade;
  private FWSimVariable<Double> TRANSLOC;
  private FWSimVariable<Integer> DANTH;
  private FWSimVariable<Double> TWPAW;
  private FWSimVariable<Double> DLEAVES;
  private FWSimVariable<Double> VPD;
  private FWSimVariable<Double> MAINTS;
  private FWSimVariable<Double> TEFF;
  private FWSimVariable<Double> MAINT;
  private FWSimVariable<Double> DTGA;
  private FWSimVariable<Double> FSLLA;
  private FWSimVariable<Double> DFGROsun;
  private FWSimVariable<Double> DFGROshade;
  private FWSimVariable<Double> DgsCO2;
  private FWSimVariable<Double> CO2Isun;
  private FWSimVariable<Double> CO2Ishade;
  private FWSimVariable<Double> GSsunH2O;
  private FWSimVariable<Double> GSshadeH2O;
  private FWSimVariable<Double> SVAP;
  private FWSimVariable<Double> RNS;
  private FWSimVariable<Double> BBRAD;
  private FWSimVariable<Double> FCLEAR;
  private FWSimVariable<Double> ORLOSS;
  private FWSimVariable<Double> ONRAD;
  private FWSimVariable<Double> ALBS;
  private FWSimVariable<Double> ALB;
  private FWSimVariable<Double> LAIANTH;
  private FWSimVariable<Double> PRWSO;
  private FWSimVariable<Double> RSINK;
  private FWSimVariable<Double> GRAINN;
  private FWSimVariable<Double> SDWANT;
  private FWSimVariable<Double> REMOB;
  private FWSimVariable<Double> CUMREMOB;
  private FWSimVariable<Double> DVSFAC;
  private FWSimVariable<Double> INTRAD;
  private FWSimVariable<Double> RUE;
  private FWSimVariable<Double> TSUMend;
  private FWSimVariable<Double> WSHOOT;
  private FWSimVariable<Double> CDSF1;
  private FWSimVariable<Double> TFAC;
  private FWSimVariable<Double[]> PHEADW;
  private FWSimVariable<Integer[]> PHEDAE;
  private FWSimVariable<Integer> SWITCH;
  //Diurnal Variables	
  //BEGIN DIURNAL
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
  private FWSimVariable<Double[]> PotentialRScropH2ODiurnal; //potential without water stress
  private FWSimVariable<Double[]> TWPAWDiurnal;
  private FWSimVariable<Double[]> ONRADDiurnal;
  private FWSimVariable<Double[]> SoilHeatDiurnal;

//auxiliary variables
  private FWSimVariable<Boolean> IsEmergence;
  private FWSimVariable<Boolean> IsAnthesis;
  private FWSimVariable<Boolean> IsMaturity;
  private FWSimVariable<Boolean> HasEmerged;
  //END DIURNAL
  private FWSimVariable<Boolean> HasFlowered;
  private FWSimVariable<Boolean> HasMatured;

  private FWSimVariable<Integer> EmergenceDOY;
  private FWSimVariable<Integer> AnthesisDOY;
  private FWSimVariable<Integer> MaturityDOY;
  private FWSimVariable<LocalDateTime> EmergenceDate;
  private FWSimVariable<LocalDateTime> AnthesisDate;
  private FWSimVariable<LocalDateTime> MaturityDate;
  
  /**
   * True between a sowing and a harvest. Crop growth in DYNAMIC runs only then, while the soil
   * water loop runs every day.
   */
  private FWSimVariable<Boolean> WithCrop;
  /**
   * Number of harvests so far.
   */
  private FWSimVariable<Integer> CropCycleCount;
  private FWSimVariable<Integer> cDOYEM;
  /**
   * Emergence day used by the EMERG switch: cDOYEM when it is given, otherwise the sowing day.
   */
  private FWSimVariable<Integer> DOYEMactual;

	private FWSimVariable<Double> cMaxFractionLeaves;
	private FWSimVariable<Double> cMaxFractionRoots;
	private FWSimVariable<Double> cParTsumLeaf;
	private FWSimVariable<Double> cParTsumRoot;
	private FWSimVariable<Double> rRLPI;
	private FWSimVariable<Double> rRLE;
	private FWSimVariable<Double> rRLAI;
	private FWSimVariable<Double> rRTSUM;
	private FWSimVariable<Double> rPAR;
	private FWSimVariable<Double> rRWLVG;
	private FWSimVariable<Double> rRWST;
	private FWSimVariable<Double> rRWSO;
	private FWSimVariable<Double> rRWRT;
	private FWSimVariable<Double> rDVR;
	private FWSimVariable<Double> sTSUM;
	private FWSimVariable<Double> sPARSUM;
	private FWSimVariable<Double> sMSLPN;
	private FWSimVariable<Double> sMSLN;
	private FWSimVariable<Double> sLAI;
	private FWSimVariable<Double> sWLVG;
	private FWSimVariable<Double> sWST;
	private FWSimVariable<Double> sWSO;
	private FWSimVariable<Double> sWRT;
	private FWSimVariable<Double> sDVS;
	//STATE VARIABLES
	private FWSimVariable<Double> Daylength;

	/**
	 * Partitioning and heat stress tables built in initLintulCC. The x and y values of
	 * TMPTB_interpol are passed to RSISO each day.
	 */
	private InterpolationTable PCLTB_interpol;
	private InterpolationTable PCRTB_interpol;
	private InterpolationTable TMPTB_interpol;


	public LintulCC2_Vanderborght_only() {
	}

	/**
	 * Used only by clone. It passes the stored name, field map, input map, XML element and order
	 * number to the superclass together with a new variable map.
	 */
	private LintulCC2_Vanderborght_only(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
			HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)

	{
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	/**
	 * Runs the soil water and diurnal crop creation helpers on this component, then returns
	 * iFieldMap.
	 */
	public HashMap<String, FWSimVariable<?>> createVariables() {
		SimVariableCreation.createHillflow1DPsiLeafExtended(this);
		SimVariableCreation.createLintulCCDiurnalCropForHillflowExtended(this);
		return iFieldMap;
	}

	/**
	 * Builds the layout, tables and starting state in a fixed order. TIMING and TOPODISK set the
	 * step and layer counts, DTH starts each table increment, GENTAB fills the tables and the
	 * three water-content points, and the WRH split follows from them. init_DYNAMIC and
	 * initLintulCC come last, and the two checks report unsupported settings.
	 */
	protected void init() {

		// Primary Initialisation
		// FindoutSiteInfo
		TIMING();
		TOPODISK();

		// Water Profile INI necessary
		DTH.setValue(new Double[THETAS.getValue().length], this);
		for (int i = 0; i < THETAS.getValue().length; i++)
			DTH.getValue()[i] = GenDeltaTheta.getValue();

		// Matric (Vanderborght) Parameters and TAETAN/PFWP/PFTREM for VG
		MATVG0 = new double[THETAS.getValue().length][];
		MATVG1 = new double[THETAS.getValue().length][];
		MATVG2 = new double[THETAS.getValue().length][];
		MATVG3 = new double[THETAS.getValue().length][];
		thetaWiltingPoint = new Double[THETAS.getValue().length];
		thetaReducedCropExtractionPoint = new Double[THETAS.getValue().length];
		thetaFieldCapacity = new Double[THETAS.getValue().length];
		// These arrays are allocated empty here and filled in the loop after GENTAB.
		WRH.setValue(new Double[NZDTM.getValue()], this);
		WFR.setValue(new Double[NZDTM.getValue()], this);
		WR33.setValue(new Double[NZDTM.getValue()], this);
		WHT15R.setValue(new Double[NZDTM.getValue()], this);
		// PsiLeaf and PsiRoot hold one value per hour. DYNAMIC sets them to NaN each day, and the
		// root-hydraulic uptake methods fill the hours at which a step starts.
		PsiLeaf.setValue(new Double[24], this);
		PsiRoot.setValue(new Double[24], this);
		RootWaterUptakePerLayer.setValue(new Double[NZDTM.getValue()], this);

		// GENTAB fills the lookup tables and the three water-content points for each layer index.
		for (int i = 0; i < THETAS.getValue().length; i++) {
			GENTAB(i);
		}
		FieldCapacity.setValue(thetaFieldCapacity, this);
		WiltingPoint.setValue(thetaWiltingPoint, this);
		ReducedCropExtractionPoint.setValue(thetaReducedCropExtractionPoint, this);

		// WFR, WR33 and WHT15R split a layer's field-capacity water into three parts, so together
		// they always equal thetaFieldCapacity times DZ, in mm. Example: FC 0.30, reduced point
		// 0.20, WP 0.10 and DZ 0.1 m give WFR 10, WR33 15 and WHT15R 5, which sum to 30; WRH is 20.
		for (int i = 0; i < NZDTM.getValue(); i++) {
			WRH.getValue()[i] = (thetaFieldCapacity[i] - thetaWiltingPoint[i]) * DZ.getValue()[i] * 1000;
			WFR.getValue()[i] = (thetaFieldCapacity[i] - thetaReducedCropExtractionPoint[i]) * DZ.getValue()[i] * 1000;
			WR33.getValue()[i] = (thetaReducedCropExtractionPoint[i] - (0.5 * thetaWiltingPoint[i]))
					* DZ.getValue()[i] * 1000;
			WHT15R.getValue()[i] = (0.5 * thetaWiltingPoint[i]) * DZ.getValue()[i] * 1000;
		}

		// Misc INI necessary
		init_DYNAMIC();
		// initLintulCC resets the crop; process calls it again on every sowing and every harvest.
		initLintulCC(); // Includes Initial Values & Switches

		// checkCondition reports when its condition holds, so any interception option other than 0
		// is rejected here.
		checkCondition((LABIZEPT.getValue() != 0),
				"LABIZEPT !=0 not yet supported! (0=no interception storage)");
		// Couvreur uptake reads RelativeRootLengthPerLayer for every layer, so that input must be
		// present.
		checkCondition((cWaterUptakeMethod.getValue().equals("Couvreur")
				&& RelativeRootLengthPerLayer.getValue() == null),
				"You have to provide RelativeRootLengthPerLayer in order to use Couvreur Method for Root Water Uptake");

	}

	/**
	 * Rebuilds the three interpolation tables, resets every crop variable through
	 * initVariablesLintulCC, then sets the initial states from the c parameters. The reset must
	 * come first, because it also sets those states to their defaults.
	 */
	public void initLintulCC() {
		// TABLE INTERPOLATION
		PCLTB_interpol = new InterpolationTable(cLeavesPartitioningTableTsum, cLeavesPartitioningTableFraction, cPCLTB,
				this);
		PCRTB_interpol = new InterpolationTable(cRootsPartitioningTableTsum, cRootsPartitioningTableFraction, cPCRTB,
				this);
		TMPTB_interpol = new InterpolationTable(cHeatStressTableTemperature, cHeatStressTableFactor, cTMPTB, this);
		// #########################################################################################################################

		initVariablesLintulCC();

		sMSLN.setValue(1., this);
		sMSLPN.setValue(cILPN.getValue(), this);
		sLAI.setValue(cILAI.getValue(), this);
		sWLVG.setValue(cIWLVG.getValue(), this);
		sWRT.setValue(cIWRT.getValue(), this);
		sWST.setValue(cIWST.getValue(), this);
		sWSO.setValue(cIWSO.getValue(), this);
		// initialise PHEADW with 3 entries
		PHEADW.setValue(new Double[3], this);
		// PHEADW gets three empty slots and PHEDAE three zeros. This three-entry history is passed
		// to RSISO and replaced by its result each day.
		PHEDAE.setValue(new Integer[] { 0, 0, 0 }, this);
	}

	/**
	 * Sets each crop rate, output and state variable to its default, gives each diurnal output its
	 * own zero array, and derives DAE from the current day and cDOYEM.
	 */
	public void initVariablesLintulCC()
	// Variable initialization after model initialization, or site-yearly
	// initialization/reestablishment
	{
		CROPHT.setDefaultValue();
		DAVTMP.setDefaultValue();
		DLAI.setDefaultValue();
		DLV.setDefaultValue();
		DSF1.setDefaultValue();
		DTEFF.setDefaultValue();
		DTR.setDefaultValue();
		EMERG.setDefaultValue();
		ET0.setDefaultValue();
		ETD.setDefaultValue();
		ETR.setDefaultValue();
		GLAI.setDefaultValue();
		GLV.setDefaultValue();
		GTOTAL.setDefaultValue();
		PARINT.setDefaultValue();
		PCEDW.setDefaultValue();
		PCLDW.setDefaultValue();
		PCRDW.setDefaultValue();
		PCSDW.setDefaultValue();
		PHOTMP.setDefaultValue();
		PHY.setDefaultValue();
		RCPHOE.setDefaultValue();
		RDRSH.setDefaultValue();
		RRATIO.setDefaultValue();
		DRScropH2O.setDefaultValue();
		SLA.setDefaultValue();
		TDW.setDefaultValue();
		TTANTH.setDefaultValue();
		TTFLE.setDefaultValue();
		TTMAT.setDefaultValue();
		AMAXsun.setDefaultValue();
		AMAXshade.setDefaultValue();
		EFFsun.setDefaultValue();
		EFFshade.setDefaultValue();
		TRANSLOC.setDefaultValue();
		DANTH.setDefaultValue();
		TWPAW.setDefaultValue();
		DLEAVES.setDefaultValue();
		VPD.setDefaultValue();

		MAINTS.setDefaultValue();
		TEFF.setDefaultValue();
		MAINT.setDefaultValue();

		DTGA.setDefaultValue();
		FSLLA.setDefaultValue();
		DFGROsun.setDefaultValue();
		DFGROshade.setDefaultValue();
		DgsCO2.setDefaultValue();
		CO2Isun.setDefaultValue();
		CO2Ishade.setDefaultValue();
		GSsunH2O.setDefaultValue();
		GSshadeH2O.setDefaultValue();
		SVAP.setDefaultValue();
		RNS.setDefaultValue();
		BBRAD.setDefaultValue();
		FCLEAR.setDefaultValue();
		ORLOSS.setDefaultValue();
		ONRAD.setDefaultValue();
		ALBS.setDefaultValue();
		ALB.setDefaultValue();
		LAIANTH.setDefaultValue();
		PRWSO.setDefaultValue();
		RSINK.setDefaultValue();
		GRAINN.setDefaultValue();
		SDWANT.setDefaultValue();
		REMOB.setDefaultValue();
		CUMREMOB.setDefaultValue();
		DVSFAC.setDefaultValue();
		INTRAD.setDefaultValue();
		RUE.setDefaultValue();
		TSUMend.setDefaultValue();
		WSHOOT.setDefaultValue();
		CDSF1.setDefaultValue();
		TFAC.setDefaultValue();
		PHEADW.setDefaultValue();
		PHEDAE.setDefaultValue();
		SWITCH.setDefaultValue();

		// Diurnal
		Double[] empty = new Double[iRDDDiurnal.getValue().length];
		for (int i = 0; i < iRDDDiurnal.getValue().length; i++)
			empty[i] = 0.;

		// Each variable gets its own clone, so writing one hour of one diurnal array never changes
		// another.
		DTGADiurnal.setValue(empty.clone(), this);
		FGROSDiurnal.setValue(empty.clone(), this);
		FSLLADiurnal.setValue(empty.clone(), this);

		AMAXsunDiurnal.setValue(empty.clone(), this);
		AMAXshadeDiurnal.setValue(empty.clone(), this);
		EFFsunDiurnal.setValue(empty.clone(), this);
		EFFshadeDiurnal.setValue(empty.clone(), this);
		FGROSsunDiurnal.setValue(empty.clone(), this);
		FGROSshadeDiurnal.setValue(empty.clone(), this);
		DFGROSsunDiurnal.setValue(empty.clone(), this);
		DFGROSshadeDiurnal.setValue(empty.clone(), this);
		CO2IsunDiurnal.setValue(empty.clone(), this);
		CO2IshadeDiurnal.setValue(empty.clone(), this);
		GSsunH2ODiurnal.setValue(empty.clone(), this);
		GSshadeH2ODiurnal.setValue(empty.clone(), this);
		GScropH2ODiurnal.setValue(empty.clone(), this);
		PotentialRScropH2ODiurnal.setValue(empty.clone(), this);
		RScropH2ODiurnal.setValue(empty.clone(), this);

		TWPAWDiurnal.setValue(empty.clone(), this);
		ONRADDiurnal.setValue(empty.clone(), this);
		SoilHeatDiurnal.setValue(empty.clone(), this);
		ET0Diurnal.setValue(empty.clone(), this);
		ET0DaytimeDiurnal.setValue(empty.clone(), this);
		ETDDiurnal.setValue(empty.clone(), this);
		ETRDiurnal.setValue(empty.clone(), this);
		PotentialSoilEvaporationDiurnal.setValue(empty.clone(), this);
		PotentialTranspirationDiurnal.setValue(empty.clone(), this);
		ActualSoilEvaporationDiurnal.setValue(empty.clone(), this);
		ActualTranspirationDiurnal.setValue(empty.clone(), this);
		TRANRFDiurnal.setValue(empty.clone(), this);
		PsiLeafQuotientDiurnal.setValue(empty.clone(), this);
		// Rate
		rRTSUM.setDefaultValue();
		rPAR.setDefaultValue();
		rRLPI.setDefaultValue();
		rRLE.setDefaultValue();
		rRLAI.setDefaultValue();
		rRWLVG.setDefaultValue();
		rRWST.setDefaultValue();
		rRWSO.setDefaultValue();
		rRWRT.setDefaultValue();
		rDVR.setDefaultValue();
		sTSUM.setDefaultValue();
		sPARSUM.setDefaultValue();
		sMSLPN.setDefaultValue();
		sMSLN.setDefaultValue();
		sLAI.setDefaultValue();
		sWLVG.setDefaultValue();
		sWST.setDefaultValue();
		sWSO.setDefaultValue();
		sWRT.setDefaultValue();
		sDVS.setDefaultValue();
		WithCrop.setDefaultValue();
		IsEmergence.setDefaultValue();
		IsAnthesis.setDefaultValue();
		IsMaturity.setDefaultValue();
		HasEmerged.setDefaultValue();
		HasFlowered.setDefaultValue();
		HasMatured.setDefaultValue();
		EmergenceDate.setDefaultValue();
		AnthesisDate.setDefaultValue();
		MaturityDate.setDefaultValue();

		EmergenceDOY.setDefaultValue();
		AnthesisDOY.setDefaultValue();
		MaturityDOY.setDefaultValue();

		// Inputs

		RDD.setDefaultValue();
		TMMN.setDefaultValue();
		TMMX.setDefaultValue();
		VP.setDefaultValue();
		WN.setDefaultValue();

		RAIN.setDefaultValue();

		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
		if (cDOYEM.getValue() != null) {
			// DAE counts the emergence day as day 1. With DOY 100 and cDOYEM 95 it is 100 - 94 =
			// 6, and it is negative before emergence.
			DAE.setValue(DOY - (cDOYEM.getValue() - 1), this);
		} else {
			DAE.setValue(0, this);
		}
	}

	/**
	 * Handles sowing and harvest first, then runs the day in DYNAMIC. The soil water day runs
	 * whether or not a crop is present.
	 */
	protected void process() {
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();

		// Sowing restarts the crop state. With a fixed cDOYEM the emergence day is that date;
		// otherwise emergence is today and DAE starts at 1.
		if (iDoSow.getValue()) {
			initLintulCC();
			if (cDOYEM.getValue() != null) {
				DOYEMactual.setValue(cDOYEM.getValue(), this);
			} else {
				DAE.setValue(1, this);
				DOYEMactual.setValue(DOY, this);
			}

			WithCrop.setValue(true, this);
		}

		// Harvest also restarts the crop state and counts one cycle. It runs after the sowing
		// check, so a day with both flags ends without a crop.
		if (iDoHarvest.getValue()) {
			initLintulCC();
			// Only Lintul init, not general init

			WithCrop.setValue(false, this);
			CropCycleCount.setValue(CropCycleCount.getValue() + 1, this);
		}

		DYNAMIC();

	}

	// ****************************************************************************
	// *********** GENERAL FUNCTIONS
	// **************************************************
	// ****************************************************************************

	private static double getSumForIntervall(int starttime, int endtime, Integer[] time, Double[] value) {
		// Returns the part of the rain heights that falls between starttime and endtime, each
		// value spread evenly over its interval. time holds interval end times, and the first
		// interval starts at 0. Example: time {3600, 7200} and value {2, 4} from 1800 to 5400 give
		// 2 × 1800/3600 + 4 × 1800/3600 = 3. Mismatched arrays or a reversed range log a warning
		// and return 0, and a range after the last time point also gives 0.
		double sum = 0.;

		if (time.length > value.length) {
			if (Logger.isWARN()) {
				Logger.WARN("Array of values has less entries than array of time points!", null);
			}
		} else if (starttime > endtime) {
			if (Logger.isWARN()) {
				Logger.WARN("Start time is bigger than end time!", null);
			}
		} else {
			// i becomes the first interval whose end is at or after starttime.
			int i = 0;
			// find first time point not smaller than starttime
			while (i < time.length && time[i] < starttime)
				i++;
			// A start before time[0] uses the first interval, 0 to time[0]. If the end lies beyond
			// it, the share of value[0] from starttime to time[0] is added.
			if (i == 0) {
				// starttime is before startpoint from first interaval
				if (endtime <= time[i]) {
					// also first interval
					sum += (double) value[i] * (double) (endtime - starttime) / (double) time[i];
				} else {
					// only first interval
					sum += value[i] * (time[i] - starttime) / time[i];
					starttime = time[i];
					i++;
				}
			}
			// middle intervals
			if (i > 0 && i < time.length) {
				// Here starttime lies inside interval i, which starts at time[i - 1], so each
				// share is scaled by that interval's length.
				if (endtime < time[i]) {
					// completely inside one interval
					sum += (double) value[i] * (double) (endtime - starttime)
							/ (double) (time[i] - time[i - 1]);
				} else {
					// from starting time to endpoint of this interval
					sum += (double) value[i] * (double) (time[i] - starttime) / (double) (time[i] - time[i - 1]);
					i++;
					// complete intervals
					while (i < time.length && time[i] < endtime) {
						// Intervals lying fully inside the range count with their whole value.
						sum += value[i];
						i++;
					}
					// from start point to end time
					if (i < time.length) {
						// The interval holding endtime adds the part from its start to endtime.
						// When endtime lies beyond the last time point, nothing more is added.
						sum += (double) value[i] * (double) (endtime - time[i - 1])
								/ (double) (time[i] - time[i - 1]);
					}
				}
			}
		}
		return sum;
	}

	/**
	 * Interpolates between Y1 and Y2 at fraction X1 of the way from Y1. VFLANA uses it between two
	 * rows of a lookup table, so X1 = 0.5 gives their mean.
	 */
	private static double LINEAR(double Y1, double Y2, double X1) {
		return (Y2 - Y1) * X1 + Y1;
	}

	/**
	 * Slope of MAG with respect to temperature. Differentiating 6.11·exp(17.08T/(T+234.18)) gives
	 * 6.11 × 17.08 × 234.18 ≈ 24,439 over (T+234.18)² times the same exponential, close to the
	 * 24428 used here. VPOT uses it as SIGMA.
	 */
	private static double DMAG(double T)

	{
		return 24428 / StrictMath.pow((double) (T + 234.18), (double) 2) * StrictMath.exp(17.08 * T / (T + 234.18));
	}

// Soil water and timing helpers: the saturation vapour pressure, the Feddes
// root water uptake reduction, time step checks, layer setup, the van Genuchten
// lookup tables and the initial state of the dynamic soil water variables.

    // Saturation vapour pressure at temperature T
    private static double MAG(double T) {
        // At T = 0 the exponent is 0 and the result is 6.11. VPOT takes es from it for the vapour
        // pressure deficit es − phi·es.
        double ret = 6.11 * StrictMath.exp(17.08 * T / (T + 234.18));
        return ret;
    }

    /**
     * Function FEDDES
     * <p>
     * DESCRIPTION: CALCULATES EMPIRICAL REDUCTION FACTOR FOR ROOT WATER UPTAKE FROM FEDDES ET AL.:
     * LINEAR INCREASE FROM 0 TO 1 BETWEEN HLIM4 AND HLIM3, CONSTANT VALUE OF 1 BETWEEN HLIM3 AND HLIM2,
     * LINEAR DECREASE TO 0 BETWEEN HLIM2 AND HLIM1. FOUR PARAMETERS DETERMINE THE PRESSURE HEAD RANGES.
     *
     * @param PSI   PRESSURE HEAD (CM)
     * @param HLIM1 PRESSURE HEAD BEYOND WHICH OXYGEN STRESS STARTS (CM)
     * @param HLIM2 PRESSURE HEAD ABOVE WHICH WATER STRESS STARTS (CM)
     * @param HLIM3 PRESSURE HEAD BELOW WHICH WATER STRESS STARTS (CM)
     * @param HLIM4 PRESSURE HEAD BELOW WHICH WATER EXTRACTION STOPS (CM)
     * @return EMPIRICAL REDUCTION FACTOR FOR ROOT WATER UPTAKE
     */
    private static double FEDDES(double PSI, double HLIM1, double HLIM2, double HLIM3, double HLIM4) {
        // Returns 0 unless HLIM4 < PSI < HLIM1. Inside that range it rises linearly from HLIM4 to
        // HLIM3, stays 1 from HLIM3 to HLIM2, and falls to 0 at HLIM1. Example: with HLIM4 -8000
        // and HLIM3 -400, PSI -4200 gives (-8000 + 4200)/(-8000 + 400) = 0.5. The uptake methods
        // pass HLIM1 = 0, so any positive head gives 0.
        double reduction = 0.0;
        if (PSI > HLIM4) {
            if (PSI < HLIM1) {
                if (PSI > HLIM2) {
                    reduction = (HLIM1 - PSI) / (HLIM1 - HLIM2);
                } else {
                    if (PSI <= HLIM2 && PSI >= HLIM3)
                        reduction = 1.;
                    else
                        reduction = (HLIM4 - PSI) / (HLIM4 - HLIM3);
                }
            }
        }
        return reduction;
    }

    /**
     * Sets NDT and checks that the step sizes nest: the largest must divide a day and each must
     * divide the next, for example {60, 300, 900, 3600}. A failure is logged as an error, but
     * nothing here stops the run.
     */
    private void TIMING() {
        NDT.setValue(DTX.getValue().length, this);
        boolean isNotDivider = false;
        // The largest step must not exceed a day and must fit into it a whole number of times, so
        // that TIMECNTL can end each day exactly.
        if (DTX.getValue()[NDT.getValue() - 1] > 86400 || 86400 % DTX.getValue()[NDT.getValue() - 1] != 0) {
            isNotDivider = true;
        }
        for (int i = 0; i < (NDT.getValue() - 1); i++) {
            if (DTX.getValue()[i + 1] % DTX.getValue()[i] != 0) {
                isNotDivider = true;
            }
        }
        if (isNotDivider) {
            Logger.ERROR("Timesteps are not compatible. A time step must be a divider of the next timestep", new Exception(), this);
        }
    }

    /**
     * Lays out equal layers: every DZ equals LayerDepth[0], NZDTM is the entry count and DMF the
     * last entry, so LayerDepth holds cumulative bottom depths. It also derives the control volume
     * NZF and DZFNEU.
     */
    private void TOPODISK() {
        // CALCULATION OF THE SOIL COLUMN TOPOLOGY AS ARRAYS
        // OF THICKNESSES AND COMPARTMENT NUMBERS
        checkCondition(IZVARY.getValue() != 0, "Subdivision of layers with variable thickness not supported");
        DZM.setValue(LayerDepth.getValue()[0], this);
        NZDTM.setValue(LayerDepth.getValue().length, this);

        DMF.setValue(LayerDepth.getValue()[NZDTM.getValue() - 1], this);
        NSOIL.setValue(new Integer[NZDTM.getValue()], this);
        DZ.setValue(new Double[NZDTM.getValue()], this);
        for (int i = 0; i < NZDTM.getValue(); i++) {
            NSOIL.getValue()[i] = i;
            DZ.getValue()[i] = DZM.getValue();
        }
        // This counts the whole layers of thickness DZM within DZF, limited to the profile depth
        // DMF. For example, DZF = 0.25 and DZM = 0.1 give floor(2.5) = 2, while DZF = 0.05 gives 0.
        NZF.setValue((int) StrictMath.floor(StrictMath.min(DZF.getValue(), DMF.getValue()) / DZM.getValue()), this);
        // DZFNEU is the control volume rounded down to whole layers, 0.2 in the DZF 0.25 example.
        DZFNEU.setValue(NZF.getValue() * DZM.getValue(), this);
    }

    /**
     * Fills one layer's lookup tables at evenly spaced water contents from residual to saturation:
     * relative saturation, pressure head, relative conductivity and a stable time-step factor. It
     * then sets the water contents at the wilting point, reduced extraction and field capacity
     * heads. VFLANA interpolates in these rows by relative water content.
     */
    private void GENTAB(int isoil) {
        double PSI;
        int I;
        double Ta;
        // PHYSICAL PROPERTIES OF SOIL
        double Ksat = 1;
        double DS = 1;
        // SHAPE PARAMETERS OF MUALEM - VAN GENUCHTEN
        double ts = THETAS.getValue()[isoil];
        double tr = GenThetaR.getValue()[isoil];
        double alpha = GenAlfa.getValue()[isoil];
        double n = GenN.getValue()[isoil];
        // NUMBER OF DATA POINTS
        int ipar = (int) StrictMath.round((ts - tr) / DTH.getValue()[isoil]) + 1;
        // (RE)STRETCH INCREMENT SO THAT [THS-THR] IS AN INTEGER MULTIPLE OF IT
        DTH.getValue()[isoil] = (ts - tr) / (ipar - 1);

        // Example: ts 0.45, tr 0.05 and an increment of 0.03 give ipar = round(13.33) + 1 = 14 and
        // a stretched increment of 0.4/13 ≈ 0.0308. Each table gets one spare row, so VFLANA's I +
        // 1 lookup stays inside the array at saturation.
        MATVG0[isoil] = new double[ipar + 1];
        MATVG1[isoil] = new double[ipar + 1];
        MATVG2[isoil] = new double[ipar + 1];
        MATVG3[isoil] = new double[ipar + 1];

        // LOOP ON STEPS OF WATER CONTENT
        for (I = 0; I < ipar; I++) {
            Ta = tr + DTH.getValue()[isoil] * I;
            // OFFSET SOMEWHAT TO AVOID EXTREME VALUES OF PRESSURE POTENTIAL
            if (I == 0)
                Ta = tr + 1e-4;
            // STORED AS WATER SATURATION RATIO
            MATVG0[isoil][I] = Ta / ts;
            // CALCULATE PRESSURE POTENTIAL
            PSI = VanGenuchtenFormulas.genup(ts, Ta, tr, (1 - 1 / n), n, alpha);
            MATVG1[isoil][I] = PSI;
            // CALCULATE HYDRAULIC CONDUCTIVITY
            double Kr = VanGenuchtenFormulas.genuk(PSI, (1 - 1 / n), n, alpha);
            MATVG2[isoil][I] = Kr;
            // CALCULATE WATER CAPACITY C = dTHETA/dPSI
            double C;
            if (Ta >= ts) {
                C = 1e-4;
            } else {
                double help1 = StrictMath.pow(StrictMath.abs(alpha * PSI), n - 1.0);
                double help2 = (ts - tr) / StrictMath.pow(1.0 +
                        StrictMath.pow(StrictMath.abs(alpha * PSI), n), (1.0 - 1.0 / n) + 1.0);
                C = StrictMath.abs(-n * (1.0 - 1.0 / n) * alpha * help1 * help2);
            }
            // Kr is stored before this floor, so only the time-step factor uses 1e-15 to avoid
            // dividing by zero in dry rows.
            if (Kr < 1e-15)
                Kr = 1e-15;
            // The stable step grows with water capacity and shrinks with conductivity.
            double DTmax = C / Kr / Ksat / 2 * DS * DS;
            MATVG3[isoil][I] = DTmax;
        }
        // The spare row repeats the last real row.
        MATVG0[isoil][ipar] = MATVG0[isoil][ipar - 1];
        MATVG1[isoil][ipar] = MATVG1[isoil][ipar - 1];
        MATVG2[isoil][ipar] = MATVG2[isoil][ipar - 1];
        MATVG3[isoil][ipar] = MATVG3[isoil][ipar - 1];

        // Wilting point, reduced extraction point and field capacity are the contents at heads
        // -152.9, HLIM3L and -0.63 on this layer's curve. Only HLIM3L comes from a parameter.
        thetaWiltingPoint[isoil] = VanGenuchtenFormulas.genuth(ts, -152.9, tr, (1 - 1 / n), n, alpha);
        thetaReducedCropExtractionPoint[isoil] = VanGenuchtenFormulas.genuth(ts, HLIM3L.getValue(), tr, (1 - 1 / n), n,
                alpha);
        thetaFieldCapacity[isoil] = VanGenuchtenFormulas.genuth(ts, -0.63, tr, (1 - 1 / n), n, alpha);
    }

    /**
     * Sets every water balance total and flux to zero, starts THETA and THETA1 at THETAO, derives
     * the per-layer water stores from them, and sets the clock: T 0, DT the smallest step, DRYDAY
     * 1 and NT 1.
     */
    private void init_DYNAMIC() {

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
        TotalWaterInProfileVolumetric.setValue(0.0, this);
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
        for (int I = 0; I < NZDTM.getValue(); I++) {
            THETA.getValue()[I] = THETAO.getValue()[I];
            SUMTHEO.setValue(SUMTHEO.getValue() + THETAO.getValue()[I] * DZ.getValue()[I], this);
            THETA1.getValue()[I] = THETAO.getValue()[I];
            TotalWaterInProfile.setValue(TotalWaterInProfile.getValue() + THETAO.getValue()[I] * DZ.getValue()[I] * 1000, this);
            TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue() + THETAO.getValue()[I], this);
            TotalWaterInSoil += (THETAO.getValue()[I] * DZ.getValue()[I] * 1000);
            // MobileWater is water above field capacity up to saturation, RetainedWater lies
            // between field capacity and wilting point, and LessMobileWater is the water up to
            // field capacity above 1.5 times the wilting point. Example: FC 0.30, WP 0.10, THETA
            // 0.35, THETAS 0.45 and DZ 0.1 give 5, 20 and 15.
            MobileWater.getValue()[I] = StrictMath.max(StrictMath.min(THETA.getValue()[I], THETAS.getValue()[I]) - thetaFieldCapacity[I], 0.0) * DZ.getValue()[I] * 1000;
            RetainedWater.getValue()[I] = StrictMath.max(StrictMath.min(THETA.getValue()[I], thetaFieldCapacity[I]) - thetaWiltingPoint[I], 0.0) * DZ.getValue()[I] * 1000;
            LessMobileWater.getValue()[I] = StrictMath.max(StrictMath.min(THETA.getValue()[I], thetaFieldCapacity[I]) - 1.5 * thetaWiltingPoint[I], 0.0) * DZ.getValue()[I] * 1000;
            TotalAvailWater.getValue()[I] = MobileWater.getValue()[I] + RetainedWater.getValue()[I];
            TotalAvailWaterVolumetric.getValue()[I] = TotalAvailWater.getValue()[I] / (DZ.getValue()[I] * 1000);
            TotalWater.getValue()[I] = THETAO.getValue()[I] * DZ.getValue()[I] * 1000;
            TotalWaterVolumetric.getValue()[I] = THETAO.getValue()[I];
            // DrynessFactor is available water over WRH, so it is 1 at field capacity and above 1
            // when there is mobile water; the example gives 25/20 = 1.25.
            DrynessFactor.getValue()[I] = (MobileWater.getValue()[I] + RetainedWater.getValue()[I]) / WRH.getValue()[I];
            LayerFlow.getValue()[I] = 0.0;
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
        // The run starts on the smallest step, and DYNAMIC resets DT to it at the start of every
        // day as well.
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

    // Daily update: aggregates the diurnal weather, runs the sub-daily soil water balance,
    // then updates crop development, partitioning and leaf area.
    private void DYNAMIC() {
        // Runs one day. It resets the daily totals, aggregates the hourly weather and, with a
        // crop, updates development inputs. It then steps the soil water balance through 86,400
        // seconds in DT chunks, recomputes the per-layer stores, and runs the crop growth rates
        // and state integration. The sub-daily routines are called in a fixed order because each
        // one reads what the one before it wrote.
        int actualSeconds = 0;
        RAIN.setValue(Double.valueOf(0.0), this);
        DT.setValue(((Integer[]) DTX.getValue())[0], this);
        IDTACT.setValue(Integer.valueOf(0), this);
        TotalWaterInProfile.setValue(Double.valueOf(0.0), this);
        TotalWaterInProfileVolumetric.setValue(Double.valueOf(0.0), this);
        for (int i = 0; i < ((Integer) NZDTM.getValue()).intValue(); i++) {
            ((Double[]) LayerFlow.getValue())[i] = 0.0;
            ((Double[]) RootWaterUptakePerLayer.getValue())[i] = 0.0;
        }
        PotentialSoilEvaporation.setValue(Double.valueOf(0.0), this);
        PotentialTranspiration.setValue(Double.valueOf(0.0), this);
        ActualSoilEvaporation.setValue(Double.valueOf(0.0), this);
        ActualTranspiration.setValue(Double.valueOf(0.0), this);
        ActualEvapotranspiration.setValue(Double.valueOf(0.0), this);
        ActualTranspirationTopsoil.setValue(Double.valueOf(0.0), this);
        ActualTranspirationSubsoil.setValue(Double.valueOf(0.0), this);
        SurfaceFlow.setValue(Double.valueOf(0.0), this);
        SubsurfaceFlow.setValue(Double.valueOf(0.0), this);
        BottomFlow.setValue(Double.valueOf(0.0), this);
        RainInterception.setValue(Double.valueOf(0.0), this);
        Infiltration.setValue(Double.valueOf(0.0), this);
        // PsiLeaf and PsiRoot start as NaN, so hours that no uptake method fills stay marked as
        // empty.
        for (int h = 0; h < ((Double[]) iRDDDiurnal.getValue()).length; h++) {
            ((Double[]) PsiLeaf.getValue())[h] = Double.NaN;
            ((Double[]) PsiRoot.getValue())[h] = Double.NaN;
            ((Double[]) PotentialSoilEvaporationDiurnal.getValue())[h] = 0.0;
            ((Double[]) PotentialTranspirationDiurnal.getValue())[h] = 0.0;
            ((Double[]) ActualSoilEvaporationDiurnal.getValue())[h] = 0.0;
            ((Double[]) ActualTranspirationDiurnal.getValue())[h] = 0.0;
        }
        int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
        double DELT = 1.0;
        RDD.setValue(Double.valueOf(0.0), this);
        RAINout.setValue(Double.valueOf(0.0), this);
        // Min and max start from extreme values so that the first hourly temperature replaces
        // them.
        TMMN.setValue(Double.valueOf(Double.MAX_VALUE), this);
        TMMX.setValue(Double.valueOf(-273.15), this);
        VP.setValue(Double.valueOf(0.0), this);
        WN.setValue(Double.valueOf(0.0), this);
        // VP and WN are means over the values per day; RDD and RAINout are sums.
        int valuesPerDay = ((Double[]) iRDDDiurnal.getValue()).length;
        for (int i = 0; i < valuesPerDay; i++) {
            RDD.setValue(Double.valueOf(((Double) RDD.getValue()).doubleValue() + ((Double[]) iRDDDiurnal.getValue())[i].doubleValue()), this);
            RAINout.setValue(Double.valueOf(((Double) RAINout.getValue()).doubleValue() + ((Double[]) iRAINDiurnal.getValue())[i].doubleValue()), this);
            TMMN.setValue(Double.valueOf(StrictMath.min(((Double) TMMN.getValue()).doubleValue(), ((Double[]) iTMDiurnal.getValue())[i].doubleValue())), this);
            TMMX.setValue(Double.valueOf(StrictMath.max(((Double) TMMX.getValue()).doubleValue(), ((Double[]) iTMDiurnal.getValue())[i].doubleValue())), this);
            VP.setValue(Double.valueOf(((Double) VP.getValue()).doubleValue() + (((Double[]) iVPDiurnal.getValue())[i].doubleValue() / valuesPerDay)), this);
            WN.setValue(Double.valueOf(((Double) WN.getValue()).doubleValue() + (((Double[]) iWNDiurnal.getValue())[i].doubleValue() / valuesPerDay)), this);
        }
        // DTRMJ scales DTR by 1e-6 for INTRAD below.
        DTR.setValue(Double.valueOf(((Double) RDD.getValue()).doubleValue() * ((Double) cMODDTR.getValue()).doubleValue()), this);
        double DTRMJ = ((Double) DTR.getValue()).doubleValue() * 1.0E-6d;
        // Without a crop this block is skipped, so Daylength, CROPHT and the other values used by
        // the hourly routines keep their last values.
        if (((Boolean) WithCrop.getValue()).booleanValue()) {
            // PHOTMP weights the maximum three times as much as the minimum: min 10 and max 20
            // give 17.5 plus cMODTMP, against 15 for DAVTMP.
            DAVTMP.setValue(Double.valueOf((0.5d * (((Double) TMMN.getValue()).doubleValue() + ((Double) TMMX.getValue()).doubleValue())) + ((Double) cMODTMP.getValue()).doubleValue()), this);
            PHOTMP.setValue(Double.valueOf((0.25d * (((Double) TMMN.getValue()).doubleValue() + (3.0d * ((Double) TMMX.getValue()).doubleValue()))) + ((Double) cMODTMP.getValue()).doubleValue()), this);
            DTEFF.setValue(Double.valueOf(StrictMath.max(0.0d, ((Double) DAVTMP.getValue()).doubleValue() - ((Double) cTBASE.getValue()).doubleValue())), this);
            // INSW picks its second argument for a negative first argument. So EMERG is 1 once DOY
            // has reached DOYEMactual or once there is positive leaf area, and 0 otherwise;
            // thermal time and PAR count only while it is 1.
            EMERG.setValue(Integer.valueOf((int) StrictMath.max(FSTFunctions.INSW(((double) DOY) - ((Integer) DOYEMactual.getValue()).intValue(), 0.0d, 1.0d), FSTFunctions.INSW(-((Double) sLAI.getValue()).doubleValue(), 1.0d, 0.0d))), this);
            rRTSUM.setValue(Double.valueOf(((Double) DTEFF.getValue()).doubleValue() * ((Integer) EMERG.getValue()).intValue()), this);
            double RAD = 0.017453292519943295d;
            // Declination from the day of year. The day length formula then gives 12 hours at
            // latitude 0 on any day, since tan(0) = 0.
            double DEC = -StrictMath.asin(StrictMath.sin(23.45d * RAD) * StrictMath.cos((6.283185307179586d * (((double) DOY) + 10.0d)) / 365.0d));
            Daylength.setValue(Double.valueOf(12.0d * (1.0d + ((2.0d * StrictMath.asin(StrictMath.tan(((Double) cLAT.getValue()).doubleValue() * RAD) * StrictMath.tan(DEC))) / 3.141592653589793d))), this);
            rPAR.setValue(Double.valueOf((0.5d * ((Double) DTR.getValue()).doubleValue()) * ((Integer) EMERG.getValue()).intValue()), this);
            // Intercepted PAR follows exponential extinction: cKDF 0.6 and LAI 2 intercept 1 -
            // e^-1.2 ≈ 70 %.
            PARINT.setValue(Double.valueOf(((Double) rPAR.getValue()).doubleValue() * (1.0d - StrictMath.exp(-(((Double) cKDF.getValue()).doubleValue() * ((Double) sLAI.getValue()).doubleValue())))), this);
            RCPHOE.setValue(Double.valueOf(LintulCCFunctionsDominik.PHOTOP(DOY, ((Double) cLAT.getValue()).doubleValue(), ((Integer) DAE.getValue()).intValue(), ((Double) RCPHOE.getValue()).doubleValue())), this);
            // PHY is the thermal time per leaf and shrinks as RCPHOE grows. Primordia then form at
            // twice, and leaves appear at once, DTEFF/PHY per day until their INSW switches stop
            // them.
            PHY.setValue(Double.valueOf(1.0d / (((Double) cPhyllochroneIntercept.getValue()).doubleValue() + (((Double) cPhyllochroneSlope.getValue()).doubleValue() * ((Double) RCPHOE.getValue()).doubleValue()))), this);
            rRLPI.setValue(Double.valueOf(FSTFunctions.INSW(((Double) sTSUM.getValue()).doubleValue() - ((Double) cTTSSE.getValue()).doubleValue(), ((Double) DTEFF.getValue()).doubleValue() * (1.0d / ((Double) PHY.getValue()).doubleValue()) * 2.0d, 0.0d)), this);
            rRLE.setValue(Double.valueOf(FSTFunctions.INSW(((Double) sMSLN.getValue()).doubleValue() - ((Double) sMSLPN.getValue()).doubleValue(), ((Double) DTEFF.getValue()).doubleValue() * (1.0d / ((Double) PHY.getValue()).doubleValue()), 0.0d)), this);
            // Flag leaf timing uses the larger of the fixed leaf number and the primordia count.
            // Anthesis comes one PHY later but not before cMinimalTTANTH, and maturity cGFDUR
            // after that.
            TTFLE.setValue(Double.valueOf(StrictMath.max(((Double) cLNUFLE.getValue()).doubleValue() * ((Double) PHY.getValue()).doubleValue(), ((Double) sMSLPN.getValue()).doubleValue() * ((Double) PHY.getValue()).doubleValue())), this);
            TTANTH.setValue(Double.valueOf(StrictMath.max(((Double) cMinimalTTANTH.getValue()).doubleValue(), ((Double) TTFLE.getValue()).doubleValue() + ((Double) PHY.getValue()).doubleValue())), this);
            TTMAT.setValue(Double.valueOf(((Double) TTANTH.getValue()).doubleValue() + ((Double) cGFDUR.getValue()).doubleValue()), this);
            if (((Integer) DAE.getValue()).intValue() <= 1) {
                DANTH.setValue(Integer.valueOf(0), this);
            }
            // DANTH counts the days since sTSUM reached TTANTH and returns to 0 whenever sTSUM is
            // below it.
            if (((Double) sTSUM.getValue()).doubleValue() < ((Double) TTANTH.getValue()).doubleValue()) {
                DANTH.setValue(Integer.valueOf(0), this);
            } else {
                DANTH.setValue(Integer.valueOf(((Integer) DANTH.getValue()).intValue() + 1), this);
            }
            LocalDateTime tCurrentDate = (LocalDateTime) getVariable("CURRENT.DATE").getValue();
            int tCurrentDOY = ((Integer) getVariable("CURRENT.DOY").getValue()).intValue();
            // The phenology helper returns event flags, dates and the development rate. All are
            // written back, so the next day passes them in again.
            LintulCCFunctions.PhenologyVariables phenology = LintulCCFunctionsDominik.PhenologyVariables(tCurrentDOY, tCurrentDate, (Double) TTANTH.getValue(), (Double) cGFDUR.getValue(), (Double) sTSUM.getValue(), (Double) rRTSUM.getValue(), (Double) sDVS.getValue(), ((Integer) EMERG.getValue()).intValue() > 0, (Boolean) HasFlowered.getValue(), (Boolean) HasMatured.getValue(), (Integer) EmergenceDOY.getValue(), (Integer) AnthesisDOY.getValue(), (Integer) MaturityDOY.getValue(), (LocalDateTime) EmergenceDate.getValue(), (LocalDateTime) AnthesisDate.getValue(), (LocalDateTime) MaturityDate.getValue());
            IsEmergence.setValue(Boolean.valueOf(phenology.IsEmergence()), this);
            IsAnthesis.setValue(Boolean.valueOf(phenology.IsAnthesis()), this);
            IsMaturity.setValue(Boolean.valueOf(phenology.IsMaturity()), this);
            HasEmerged.setValue(Boolean.valueOf(phenology.HasEmerged()), this);
            HasFlowered.setValue(Boolean.valueOf(phenology.HasFlowered()), this);
            HasMatured.setValue(Boolean.valueOf(phenology.HasMatured()), this);
            EmergenceDOY.setValue(phenology.EmergenceDOY(), this);
            AnthesisDOY.setValue(phenology.AnthesisDOY(), this);
            MaturityDOY.setValue(phenology.MaturityDOY(), this);
            EmergenceDate.setValue(phenology.EmergenceDate(), this);
            AnthesisDate.setValue(phenology.AnthesisDate(), this);
            MaturityDate.setValue(phenology.MaturityDate(), this);
            rDVR.setValue(Double.valueOf(phenology.rDVR()), this);
            if (((Integer) DAE.getValue()).intValue() == 1.0d) {
                TWPAW.setValue(Double.valueOf(1.0d), this);
                STRESS.setValue(Double.valueOf(1.0d), this);
            }
            if (((Integer) DAE.getValue()).intValue() == 1.0d) {
                ALBS.setValue(Double.valueOf(0.25d * (1.0d - (0.5d * (((Double[]) TotalWaterVolumetric.getValue())[0].doubleValue() / ((Double[]) THETAS.getValue())[0].doubleValue())))), this);
            } else {
                ALBS.setValue(Double.valueOf(0.25d * (1.0d - (0.5d * (((Double[]) TotalWaterVolumetric.getValue())[0].doubleValue() / ((Double[]) THETAS.getValue())[0].doubleValue())))), this);
            }
            // Canopy albedo blends the soil albedo ALBS and 0.25 by leaf cover, so with LAI 0 it
            // equals ALBS. ALBS itself falls from 0.25 for a dry top layer to 0.125 for a
            // saturated one.
            ALB.setValue(Double.valueOf((((Double) ALBS.getValue()).doubleValue() * StrictMath.exp(-0.5d * ((Double) sLAI.getValue()).doubleValue())) + (0.25d * (1.0d - StrictMath.exp(-0.5d * ((Double) sLAI.getValue()).doubleValue())))), this);
            double[] DTRDiurnal = new double[((Double[]) iRDDDiurnal.getValue()).length];
            for (int i = 0; i < ((Double[]) iRDDDiurnal.getValue()).length; i++) {
                DTRDiurnal[i] = ((Double[]) iRDDDiurnal.getValue())[i] * ((Double) cMODDTR.getValue()).doubleValue();
            }
            // Crop height follows a logistic curve in sTSUM/TTANTH, centred at 0.684 of the
            // anthesis thermal time and never below 0.05.
            CROPHT.setValue(Double.valueOf(StrictMath.max(0.05d + (((Double) cMaximalCROPHT.getValue()).doubleValue() / (1.0d + StrictMath.exp(-10.79d * ((((Double) sTSUM.getValue()).doubleValue() / ((Double) TTANTH.getValue()).doubleValue()) - 0.684d)))), 0.05d)), this);
        }
        // Sub-daily soil water balance, advancing DT seconds per step through the day
        while (actualSeconds < 86400) {
            // dtbefore lets the step notice whether TIMECNTL changed DT; if it did, the rain is
            // summed again over the new interval.
            double dtbefore = ((double) ((Integer) DT.getValue()).intValue());
            double rain = getSumForIntervall(actualSeconds, ((Integer) DT.getValue()).intValue() + actualSeconds, (Integer[]) ActualPrecipitationTime.getValue(), (Double[]) ActualPrecipitationHeight.getValue());
            // INTENS is the step's rain rate per day. For example, 2 over a 600 s step gives
            // 2/(600/86400) = 288, above both intensity limits in TIMECNTL, which then picks the
            // smallest step.
            INTENS.setValue(Double.valueOf(rain / (((double) ((Integer) DT.getValue()).intValue()) / 86400.0d)), this);
            TIMECNTL();
            if (((double) ((Integer) DT.getValue()).intValue()) != dtbefore) {
                rain = getSumForIntervall(actualSeconds, ((Integer) DT.getValue()).intValue() + actualSeconds, (Integer[]) ActualPrecipitationTime.getValue(), (Double[]) ActualPrecipitationHeight.getValue());
            }
            // RAIN is the step's rain divided by 1000 and by DT, a per-second rate that later sums
            // multiply back by DT. A negative sum counts as 0.
            RAIN.setValue(Double.valueOf(StrictMath.max(0.0d, rain / 1000.0d) / ((double) ((Integer) DT.getValue()).intValue())), this);
            REGEN();
            // assimilate runs before et because et reads this hour's PotentialRScropH2ODiurnal,
            // which assimilate writes.
            assimilate();
            // et sets VETPOT from the hourly reference evapotranspiration; VPOT replaces it only
            // when one of its three methods is switched on.
            et();
            PLAINP();
            VPOT();
            // IZEPT must come before VACT, which subtracts INTEVAP from the potential rate, and
            // before INFIL, which uses NETRAIN.
            IZEPT();
            VACT();
            // MATRIX moves water between layers and lets matrix infiltration in. STOROFF then uses
            // the INFMAK that MATRIX left to fill the control volume.
            MATRIX();
            // Without a control volume, STOROFF and SUBFACE are skipped, so MAEX and HZ keep their
            // earlier values.
            if (((Integer) NZF.getValue()).intValue() > 0) {
                STOROFF();
            }
            // SURFACE turns INFEX from INFIL into ponding and runoff.
            SURFACE();
            if (((Integer) NZF.getValue()).intValue() > 0) {
                SUBFACE();
            }
            // twpaw updates TWPAW and DSF1 at each full hour from the new water contents.
            twpaw();
            for (int i = 0; i < ((Integer) NZDTM.getValue()).intValue(); i++) {
                ((Double[]) LayerFlow.getValue())[i] = ((Double[]) LayerFlow.getValue())[i] + (((Double[]) FAV.getValue())[i] * ((double) ((Integer) DT.getValue()).intValue()) * 1000.0d);
            }
            // Every DTX entry divides the next and the largest divides a day, and TIMECNTL keeps
            // each chosen step a divisor of the seconds left, so the loop ends exactly at 86400.
            T.setValue(Integer.valueOf(((Integer) T.getValue()).intValue() + ((Integer) DT.getValue()).intValue()), this);
            actualSeconds += ((Integer) DT.getValue()).intValue();
            DTOLD.setValue((Integer) DT.getValue(), this);
        }
        // After the last step the per-layer stores are recomputed from THETA, the same way
        // init_DYNAMIC built them.
        double actualWaterInSoil = 0.0d;
        for (int i = 0; i < ((Integer) NZDTM.getValue()).intValue(); i++) {
            ((Double[]) MobileWater.getValue())[i] = StrictMath.max(StrictMath.min(((Double[]) THETA.getValue())[i].doubleValue(), ((Double[]) THETAS.getValue())[i].doubleValue()) - thetaFieldCapacity[i].doubleValue(), 0.0d) * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d;
            ((Double[]) RetainedWater.getValue())[i] = StrictMath.max(StrictMath.min(((Double[]) THETA.getValue())[i].doubleValue(), thetaFieldCapacity[i].doubleValue()) - thetaWiltingPoint[i].doubleValue(), 0.0d) * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d;
            ((Double[]) LessMobileWater.getValue())[i] = StrictMath.max(StrictMath.min(((Double[]) THETA.getValue())[i].doubleValue(), thetaFieldCapacity[i].doubleValue()) - (1.5d * thetaWiltingPoint[i].doubleValue()), 0.0d) * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d;
            ((Double[]) TotalAvailWater.getValue())[i] = ((Double[]) MobileWater.getValue())[i] + ((Double[]) RetainedWater.getValue())[i];
            TotalWaterInProfile.setValue(Double.valueOf(((Double) TotalWaterInProfile.getValue()).doubleValue() + (((Double[]) THETA.getValue())[i].doubleValue() * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d)), this);
            TotalWaterInProfileVolumetric.setValue(Double.valueOf(((Double) TotalWaterInProfileVolumetric.getValue()).doubleValue() + ((Double[]) THETA.getValue())[i].doubleValue()), this);
            ((Double[]) TotalAvailWaterVolumetric.getValue())[i] = ((Double[]) TotalAvailWater.getValue())[i] / (((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d);
            ((Double[]) TotalWater.getValue())[i] = ((Double[]) THETA.getValue())[i].doubleValue() * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d;
            ((Double[]) TotalWaterVolumetric.getValue())[i] = ((Double[]) THETA.getValue())[i].doubleValue();
            ((Double[]) DrynessFactor.getValue())[i] = (((Double[]) MobileWater.getValue())[i].doubleValue() + ((Double[]) RetainedWater.getValue())[i].doubleValue()) / ((Double[]) WRH.getValue())[i].doubleValue();
            actualWaterInSoil += ((Double[]) THETA.getValue())[i].doubleValue() * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d;
        }
        TotalWaterInSoil = actualWaterInSoil;
        if (((Boolean) WithCrop.getValue()).booleanValue()) {
            // STRESS is the day's actual over potential transpiration, 0 when there was no demand.
            STRESS.setValue(Double.valueOf(((Double) PotentialTranspiration.getValue()).doubleValue() > 0.0d ? ((Double) ActualTranspiration.getValue()).doubleValue() / ((Double) PotentialTranspiration.getValue()).doubleValue() : 0.0d), this);
            // The hourly assimilation already took the leaf quotient or, with Couvreur and
            // Vanderborght_test uptake, the hourly transpiration reduction, so DTGA is left as is
            // then. Only with Feddes uptake is it scaled by STRESS, so STRESS 0 zeroes it.
            double additional_stress_correction = (((Boolean) cUsePsiLeafQuotient.getValue()).booleanValue() || cWaterUptakeMethod.getValue().equals("Couvreur") || cWaterUptakeMethod.getValue().equals("Vanderborght_test")) ? 1.0d : ((Double) STRESS.getValue()).doubleValue();
            DTGA.setValue(Double.valueOf(((Double) DTGA.getValue()).doubleValue() * additional_stress_correction), this);
            // The daily ET values are sums of the hourly bins that et() filled.
            ET0.setValue(Double.valueOf(0.0d), this);
            ETD.setValue(Double.valueOf(0.0d), this);
            ETR.setValue(Double.valueOf(0.0d), this);
            for (int i = 0; i < ((Double[]) iRDDDiurnal.getValue()).length; i++) {
                ET0.setValue(Double.valueOf(((Double) ET0.getValue()).doubleValue() + ((Double[]) ET0Diurnal.getValue())[i].doubleValue()), this);
                ETD.setValue(Double.valueOf(((Double) ETD.getValue()).doubleValue() + ((Double[]) ETDDiurnal.getValue())[i].doubleValue()), this);
                ETR.setValue(Double.valueOf(((Double) ETR.getValue()).doubleValue() + ((Double[]) ETRDiurnal.getValue())[i].doubleValue()), this);
            }
            // Partitioning fractions to roots, leaves, stems and ears come from thermal time,
            // development stage and TWPAW.
            HashMap<String, Double> part = LintulCCFunctionsDominik.PART_RelativeSS_DVS((Double) sTSUM.getValue(), (Double) cTTSSE.getValue(), (Double) TTANTH.getValue(), (Double) TWPAW.getValue(), (Double) cRootWeightFlowering.getValue(), (Double) cDVSRootMain.getValue(), (Double) cStemWeightFlowering.getValue(), (Double) cDVSStemBase.getValue(), (Double) cDVSStemMain.getValue(), (Double) cLeafWeightFlowering.getValue(), (Double) cDVSLeafMain.getValue(), (Double) cDVSLeafBase.getValue(), (Double) cLeafSensWater.getValue(), (Double) cRootSensWater.getValue(), (Double) cStemSensWater.getValue(), (Double) PHY.getValue(), (Double) sDVS.getValue());
            PCRDW.setValue((Double) part.get("PCRDW"), this);
            PCLDW.setValue((Double) part.get("PCLDW"), this);
            PCSDW.setValue((Double) part.get("PCSDW"), this);
            PCEDW.setValue((Double) part.get("PCEDW"), this);
            // Maintenance is the weighted sum of organ weights, scaled by cQ10 per 10 degrees away
            // from 25: with cQ10 2 and DAVTMP 15 the factor is 0.5.
            MAINTS.setValue(Double.valueOf((((Double) cMAINLV.getValue()).doubleValue() * ((Double) sWLVG.getValue()).doubleValue()) + (((Double) cMAINST.getValue()).doubleValue() * ((Double) sWST.getValue()).doubleValue()) + (((Double) cMAINRT.getValue()).doubleValue() * ((Double) sWRT.getValue()).doubleValue()) + (((Double) cMAINSO.getValue()).doubleValue() * ((Double) sWSO.getValue()).doubleValue())), this);
            TEFF.setValue(Double.valueOf(StrictMath.pow(((Double) cQ10.getValue()).doubleValue(), (((Double) DAVTMP.getValue()).doubleValue() - 25.0d) / 10.0d)), this);
            // DVSFAC is updated only once grains exist; before that it keeps its current value.
            if (((Double) GRAINN.getValue()).doubleValue() > 0.0d) {
                DVSFAC.setValue(Double.valueOf(((Double) sLAI.getValue()).doubleValue() / ((Double) LAIANTH.getValue()).doubleValue()), this);
            }
            MAINT.setValue(Double.valueOf(((Double) MAINTS.getValue()).doubleValue() * ((Double) TEFF.getValue()).doubleValue() * ((Double) DVSFAC.getValue()).doubleValue()), this);
            // A day without gross assimilation has no maintenance charged.
            if (((Double) DTGA.getValue()).doubleValue() == 0.0d) {
                MAINT.setValue(Double.valueOf(0.0d), this);
            }
            // Example: DTGA 44 and MAINT 10 give (44 × 30/44 − 10) × 0.7 = 14.
            GTOTAL.setValue(Double.valueOf((((((Double) DTGA.getValue()).doubleValue() * 30.0d) / 44.0d) - ((Double) MAINT.getValue()).doubleValue()) * 0.7d), this);
            PRWSO.setValue(Double.valueOf(((Double) GTOTAL.getValue()).doubleValue() * ((Double) PCEDW.getValue()).doubleValue()), this);
            // RSISO returns grain number, sink demand, remobilisation and the grain growth rate
            // rRWSO. It also carries its SWITCH, CDSF1, TFAC and the PHEADW/PHEDAE history from
            // day to day.
            HashMap<String, Object> rsiso = LintulCCFunctionsDominik.RSISO((Double) sTSUM.getValue(), (Double) WSHOOT.getValue(), (Integer) DAE.getValue(), (Double) TTANTH.getValue(), (Double) sMSLPN.getValue(), (Double) sMSLN.getValue(), (Double) DAVTMP.getValue(), (Double) TMMX.getValue(), (Double) TMMN.getValue(), (Double) cPOTGGR.getValue(), (Double) sWST.getValue(), (Double) PRWSO.getValue(), (Double) cGFDUR.getValue(), (Double) DSF1.getValue(), TMPTB_interpol.getXValues(), TMPTB_interpol.getYValues(), (Double) GRAINN.getValue(), (Double) SDWANT.getValue(), (Integer) SWITCH.getValue(), (Double) TFAC.getValue(), (Double) CDSF1.getValue(), (Double[]) PHEADW.getValue(), (Integer[]) PHEDAE.getValue());
            RSINK.setValue(Double.valueOf(((Double) rsiso.get("RSINK")).doubleValue()), this);
            GRAINN.setValue(Double.valueOf(((Double) rsiso.get("GRAINN")).doubleValue()), this);
            SDWANT.setValue((Double) rsiso.get("SDWANT"), this);
            rRWSO.setValue(Double.valueOf(((Double) rsiso.get("RWSO")).doubleValue()), this);
            REMOB.setValue(Double.valueOf(((Double) rsiso.get("REMOB")).doubleValue()), this);
            SWITCH.setValue(Integer.valueOf(((Integer) rsiso.get("SWITCH")).intValue()), this);
            CDSF1.setValue(Double.valueOf(((Double) rsiso.get("CDSF1")).doubleValue()), this);
            TFAC.setValue(Double.valueOf(((Double) rsiso.get("TFAC")).doubleValue()), this);
            PHEADW.setValue((Double[]) rsiso.get("PHEADW"), this);
            PHEDAE.setValue((Integer[]) rsiso.get("PHEDAE"), this);
            // Stem growth is the stem share of GTOTAL minus what is remobilised to the grains.
            rRWST.setValue(Double.valueOf((((Double) GTOTAL.getValue()).doubleValue() * ((Double) PCSDW.getValue()).doubleValue()) - ((Double) REMOB.getValue()).doubleValue()), this);
            GLV.setValue(Double.valueOf(((Double) PCLDW.getValue()).doubleValue() * ((Double) GTOTAL.getValue()).doubleValue()), this);
            if (((Integer) DAE.getValue()).intValue() == 1.0d) {
                CUMREMOB.setValue(Double.valueOf(0.0d), this);
            }
            CUMREMOB.setValue(Double.valueOf(((Double) CUMREMOB.getValue()).doubleValue() + ((Double) REMOB.getValue()).doubleValue()), this);
            // GLA returns leaf area growth, specific leaf area, translocation and TSUMend, with
            // SLA bounded by cMinSLA and cMaxSLA.
            HashMap<String, Double> gla = LintulCCFunctionsDominik.GLA((Double) sWLVG.getValue(), (Double) DTEFF.getValue(), (Double) sTSUM.getValue(), (Double) cRGRL.getValue(), 1.0d, (Double) sLAI.getValue(), (Double) GLV.getValue(), (Double) cTTSSE.getValue(), (Double) PHY.getValue(), (Double) DSF1.getValue(), (Double) TTANTH.getValue(), (Double) TSUMend.getValue(), (Double) cMinSLA.getValue(), (Double) cMaxSLA.getValue());
            GLAI.setValue((Double) gla.get("GLAI"), this);
            SLA.setValue((Double) gla.get("SLA"), this);
            TRANSLOC.setValue((Double) gla.get("TRANSLOC"), this);
            TSUMend.setValue((Double) gla.get("TSUMend"), this);
            // LAIANTH is 0 before anthesis and follows sLAI every day after it.
            if (((Integer) DANTH.getValue()).intValue() < 1) {
                LAIANTH.setValue(Double.valueOf(0.0d), this);
            }
            if (((Integer) DANTH.getValue()).intValue() >= 1) {
                LAIANTH.setValue((Double) sLAI.getValue(), this);
            }
            // Shading death rate is 0.03 × (LAI − LAICR)/LAICR, limited to 0..0.03, so LAI 6 with
            // LAICR 4 gives 0.015 per day.
            RDRSH.setValue(Double.valueOf(FSTFunctions.LIMIT(0.0d, 0.03d, (0.03d * (((Double) sLAI.getValue()).doubleValue() - ((Double) cLAICR.getValue()).doubleValue())) / ((Double) cLAICR.getValue()).doubleValue())), this);
            // After anthesis, leaves die at LAIANTH/cGFDUR per degree day, and drought (DSF1 below
            // 1) adds up to 8 degree days.
            DLEAVES.setValue(Double.valueOf(FSTFunctions.INSW(((Double) sTSUM.getValue()).doubleValue() - ((Double) TTANTH.getValue()).doubleValue(), 0.0d, (((Double) LAIANTH.getValue()).doubleValue() / ((Double) cGFDUR.getValue()).doubleValue()) * (((Double) DTEFF.getValue()).doubleValue() + (8.0d * (1.0d - ((Double) DSF1.getValue()).doubleValue()))))), this);
            // The larger of ageing and shading loss applies.
            DLAI.setValue(Double.valueOf(StrictMath.max(((Double) DLEAVES.getValue()).doubleValue(), ((Double) sLAI.getValue()).doubleValue() * ((Double) RDRSH.getValue()).doubleValue())), this);
            // Dead leaf weight matches the fraction of area lost; NOTNUL keeps a zero LAI from
            // dividing by zero.
            DLV.setValue(Double.valueOf((((Double) sWLVG.getValue()).doubleValue() * ((Double) DLAI.getValue()).doubleValue()) / FSTFunctions.NOTNUL(((Double) sLAI.getValue()).doubleValue())), this);
            rRLAI.setValue(Double.valueOf(((Double) GLAI.getValue()).doubleValue() - ((Double) DLAI.getValue()).doubleValue()), this);
            rRWLVG.setValue(Double.valueOf((((Double) GTOTAL.getValue()).doubleValue() * ((Double) PCLDW.getValue()).doubleValue()) - ((Double) DLV.getValue()).doubleValue() - ((Double) TRANSLOC.getValue()).doubleValue()), this);
            rRWRT.setValue(Double.valueOf((((Double) GTOTAL.getValue()).doubleValue() * ((Double) PCRDW.getValue()).doubleValue()) + ((Double) TRANSLOC.getValue()).doubleValue()), this);
            WSHOOT.setValue(Double.valueOf(((Double) sWST.getValue()).doubleValue() + ((Double) sWSO.getValue()).doubleValue() + ((Double) sWLVG.getValue()).doubleValue()), this);
            TDW.setValue(Double.valueOf(((Double) WSHOOT.getValue()).doubleValue() + ((Double) sWRT.getValue()).doubleValue()), this);
            RRATIO.setValue(Double.valueOf(((Double) sWRT.getValue()).doubleValue() / ((Double) TDW.getValue()).doubleValue()), this);
            INTRAD.setValue(Double.valueOf(DTRMJ * 0.5d * (1.0d - StrictMath.exp(-0.6d * ((Double) sLAI.getValue()).doubleValue()))), this);
            // RUE is shoot growth per unit of intercepted radiation.
            RUE.setValue(Double.valueOf((((Double) GTOTAL.getValue()).doubleValue() - (((Double) GTOTAL.getValue()).doubleValue() * ((Double) PCRDW.getValue()).doubleValue())) / ((Double) INTRAD.getValue()).doubleValue()), this);
            // DAE rises before the states integrate, so DAE 1 marks only the first crop day.
            DAE.setValue(Integer.valueOf(((Integer) DAE.getValue()).intValue() + 1), this);
            // Each state advances by its rate. These updates run last, so every rate above used
            // the day's starting states.
            FSTFunctions.INTGRL(sTSUM, rRTSUM);
            FSTFunctions.INTGRL(sDVS, rDVR);
            FSTFunctions.INTGRL(sPARSUM, rPAR);
            FSTFunctions.INTGRL(sMSLPN, rRLPI);
            FSTFunctions.INTGRL(sMSLN, rRLE);
            FSTFunctions.INTGRL(sLAI, rRLAI);
            FSTFunctions.INTGRL(sWLVG, rRWLVG);
            FSTFunctions.INTGRL(sWST, rRWST);
            FSTFunctions.INTGRL(sWSO, rRWSO);
            FSTFunctions.INTGRL(sWRT, rRWRT);
        }
    }

/**
 * Time-step control, rain bookkeeping, potential evapotranspiration and
 * canopy interception routines.
 */

    private void PLAINP()
    {
    }

    // Time CONTROL
    private void TIMECNTL()
    {
        // Chooses the index IDTACT into DTX and sets DT. Heavier rain gives smaller steps,
        // RainInterval caps the step, ponding and recent rain cap it further, and the step is then
        // lowered until it divides the seconds left in the day. With only one step size, that size
        // is always used.
        int IDT;

        // INTENS above ILIM2 picks index 0, between ILIM1 and ILIM2 index 1, between 0.01 and
        // ILIM1 index 2, and dry steps get the largest index.
        double ILIM1 = 28.8001,      // rain intensity limit for the medium time step
                ILIM2 = 57.6001;      // rain intensity limit for the smallest time step

        int actualSeconds = (int) StrictMath.floor(((Integer) T.getValue()).intValue()) % 86400;
        if (((Integer) NDT.getValue()).intValue() == 1)
        {

            DT.setValue(((Integer[]) DTX.getValue())[0], this);
            IDTACT.setValue(0, this);
            return;

        } else
        {

            // With four step sizes: INTENS 100 stops at IDT 0 with index 0; INTENS 40 stops at IDT
            // 1 with index 1; INTENS 5 stops at IDT 2 with index 2; INTENS 0 runs through every
            // IDT and keeps index 3.
            IDT = 0;

            // FIRST CALCULATES THE TIME STEPS DICTATED BY RAINFALL INTENSITY
            while (IDT < ((Integer) NDT.getValue()).intValue())
            {

                DT.setValue(((Integer[]) DTX.getValue())[IDT], this);

                // Once a candidate exceeds RainInterval, the previous index is kept. For example,
                // RainInterval 3600 with DTX {60, 600, 3600, 86400} caps a dry step at 3600.
                if (((Integer) DT.getValue()).intValue() > ((Integer) RainInterval.getValue()).intValue())
                {

                    IDTACT.setValue(StrictMath.max(IDT - 1, 0), this);
                    DT.setValue(((Integer[]) DTX.getValue())[((Integer) IDTACT.getValue()).intValue()], this);
                    break;

                } else if (IDT == 0 && ((Double) INTENS.getValue()) > ILIM2)
                {
                    IDTACT.setValue(0, this);
                    DT.setValue(((Integer[]) DTX.getValue())[0], this);
                    break;
                } else if (IDT == 1 && ((Double) INTENS.getValue()) > ILIM2)
                {
                    IDTACT.setValue(0, this);
                    DT.setValue(((Integer[]) DTX.getValue())[0], this);
                    break;
                } else if (IDT == 1 && ((Double) INTENS.getValue()) < ILIM2 && ((Double) INTENS.getValue()) > ILIM1)
                {
                    IDTACT.setValue(1, this);
                    DT.setValue(((Integer[]) DTX.getValue())[1], this);
                    break;
                } else if (IDT == 2 && ((Double) INTENS.getValue()) > ILIM1)
                {
                    IDTACT.setValue(1, this);
                    DT.setValue(((Integer[]) DTX.getValue())[1], this);
                    break;
                } else if (IDT == 2 && ((Double) INTENS.getValue()) <= ILIM1 && ((Double) INTENS.getValue()) > 0.01)
                {
                    IDTACT.setValue(2, this);
                    DT.setValue(((Integer[]) DTX.getValue())[2], this);
                    break;
                } else if (IDT == 3 && ((Double) INTENS.getValue()) > 0.01)
                {
                    IDTACT.setValue(2, this);
                    DT.setValue(((Integer[]) DTX.getValue())[2], this);
                    break;
                } else
                {
                    // The fall-through sets the largest step; a later IDT may still replace it.
                    IDTACT.setValue(((Integer) NDT.getValue()).intValue() - 1, this);
                    DT.setValue(((Integer[]) DTX.getValue())[((Integer) NDT.getValue()).intValue() - 1], this);
                }

                IDT = IDT + 1;
            }
        }
        //SECOND CHECK TIME SCHEDULE FOR CERTAIN CONDITIONS
        //FIRST CHECK IF PONDING MIGHT OCCUR
        if ((Double) HOMAX.getValue() > 1.E-5 && ((Integer) IDTACT.getValue()).intValue() >= 2)
        {
            // When ponding is allowed (HOMAX above zero), the step is held at index 1 or lower.
            DT.setValue(((Integer[]) DTX.getValue())[1], this);
            IDTACT.setValue(1, this);
        }
        // ALLOW THE LARGEST TIME STEP ONLY AFTER AT LEAST ONE DRY DAY
        if ((((Integer) IDTACT.getValue()).intValue()) == 3 && ((Integer) DRYDAY.getValue()).intValue() < 2)
        {
            // The largest step needs DRYDAY of at least 2, so within a day after the last rain the
            // step is at most index 2.
            IDTACT.setValue(2, this);
            DT.setValue(((Integer[]) DTX.getValue())[2], this);

        }

        //THIRD CHECK: REDUCE THE TIME STEP UNTIL IT DIVIDES THE SECONDS LEFT IN THE CURRENT DAY
        int HOUR24 = 86400; // seconds per day
        // Example: at second 1800 a 3600 step leaves 84,600 % 3600 = 1800, so it drops to 600,
        // which divides 84,600. Index 0 is never lowered.
        while (((Integer) IDTACT.getValue()).intValue() > 0 && ((HOUR24 - actualSeconds) % ((Integer) DT.getValue()).intValue() != 0))
        {

            IDTACT.setValue(((Integer) IDTACT.getValue()).intValue() - 1, this);
            DT.setValue(((Integer[]) DTX.getValue())[((Integer) IDTACT.getValue()).intValue()], this);
        }
    }

    // Accumulates rainfall, keeps the time of the last rain and counts the days since then
    private void REGEN()
    {
        // Adds the step's rain to SUMRAIN and marks T as the last rain once at least 0.01 has
        // gathered. DRYDAY is then (T − TLASTR)/86400 + 1 in whole days, so T 200,000 and TLASTR
        // 20,000 give 3.
        SUMRAIN.setValue(((Double) SUMRAIN.getValue()).doubleValue() + (Double) RAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);

        if ((Double) RAIN.getValue() > 0.0)
        {

            SLASTR.setValue(((Double) SLASTR.getValue()).doubleValue() + (Double) RAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);

            // Small amounts add up across steps until they pass 0.01; then the gathered amount
            // restarts at 0.
            if ((Double) SLASTR.getValue() > 0.01)
            {
                TLASTR.setValue((Integer) T.getValue(), this);
                SLASTR.setValue(0.0, this);
            }

        }

        // DRYDAY: NUMBER OF DAYS SINCE THE LAST RAIN
        DRYDAY.setValue((int) (((Integer) T.getValue()).intValue() - ((Integer) TLASTR.getValue()).intValue()) / 86400 + 1, this);

    }

    /**
     * Sets the potential evapotranspiration VETPOT by one of three formulas and the soil
     * evaporation below the canopy VEVPOT by one of two, each divided by 1000. When no flag of a
     * group is set, that value is left unchanged.
     */
    private void VPOT()
    {
        //VPOT estimates the potential evapotranspiration (VETPOT) and the potential evaporation below the canopy (VEVPOT)

        double CP = 1004.0,    // HEAT CAPACITY OF AIR (J/KG/K)
                RHOa = 1.2047,   // DENSITY OF DRY AIR (KG/M3)
                LATH = 2.451E6,  // LATENT HEAT OF EVAPORATION (J/KG)
                GAMMA = .67,     // PSYCHROMETRIC CONSTANT (MBAR/K)
                EPS = .622,      // MOLE MASS RATIO WATER VAPOR/DRY AIR
                Pa = 1013.,      // ATMOSPHERIC PRESSURE IN mbar
                FL, // FACTOR OF THE AERODYNAMIC CONDUCTANCE
                Ra, // AERODYNAMIC RESISTANCE
                Rs; // SURFACE RESISTANCE

        boolean AERO;

        // FL and Rs start at 0, so the no-wind path and the wet-canopy path use them unchanged.
        FL = 0.0;
        Rs = 0.0;

        if ((Boolean) MONTEITH.getValue())
        {
            double Lpl1 = ((Double) Lpl.getValue()).doubleValue() * 100.0; // CONVERT TO CM FROM M
            double WIND21 = ((Double) WIND2.getValue()).doubleValue();
            double TEMP1 = ((Double) TEMP.getValue()).doubleValue();
            double Rn1 = ((Double) Rn.getValue()).doubleValue();
            double phi1 = ((Double) PHI.getValue()).doubleValue();
            double SIGMA;
            double HELP1, HELP2, HELP3;

            // Without wind the aerodynamic term is dropped and Ra is set very large, so Rs/Ra is
            // negligible below.
            if (WIND21 > 0.0) AERO = true;
            else AERO = false;

            SIGMA = DMAG(TEMP1);
            if (AERO)
            {
                double es = MAG(TEMP1);

                // FL grows with Lpl, taken in centimetres, in three pieces and is capped at
                // 1.3e-7.
                if (Lpl1 <= 1.0) FL = 1.64e-8;
                else if (Lpl1 < 20.0 && Lpl1 > 1.0) FL = 1.64e-8 * StrictMath.pow(Lpl1, 0.59);
                else if (Lpl1 >= 20.0) FL = 3.704e-8 * StrictMath.pow(Lpl1, .2827);
                // FL is limited to an upper value
                if (FL > 1.3e-7) FL = 1.3e-7;

                //AERODYNAMIC RESISTANCE
                Ra = (1.0 / (FL * 1.15 * StrictMath.pow(WIND21, (.75)))) / 100.0;
                // Ra is scaled by EPS·RHOa/Pa for use with the vapour pressure deficit es −
                // phi·es.
                Ra = Ra * EPS * RHOa / Pa;

                HELP2 = (CP * RHOa * (es - ((phi1) * es))) / (Ra);
            } else
            {
                // no wind: no aerodynamic term
                HELP2 = 0.0;
                Ra = 1E10;
            }
            // HELP1 is the radiation term, HELP2 the aerodynamic term and HELP3 the common
            // denominator (SIGMA + GAMMA) × LATH.
            HELP1 = SIGMA * Rn1;

            HELP3 = (SIGMA + GAMMA) * LATH;

            VETPOT.setValue((HELP1 + HELP2) / HELP3, this);
            VETPOT.setValue(((Double) VETPOT.getValue()).doubleValue() / 1000.0, this);

            // surface resistance, only for a dry canopy
            if ((Double) INTACT.getValue() < 1.0E-4)
            {
                // For a dry canopy, Rs rises from Rsmin to Rsmax as VETPOT goes from ETPWETLO to
                // ETPWETHI, linearly in log10. Midway it is 10^((log 30 + log 100)/2) = √3000 ≈
                // 54.8. A wet canopy keeps Rs at 0.
                double ETPWETLO = 8.101851851851852e-08,  // below this VETPOT the minimum resistance applies
                        ETPWETHI = 1.2731481481481482e-07,  // above this VETPOT the maximum resistance applies
                        Rsmin = 30.0d, // minimum surface resistance
                        Rsmax = 100.0; // maximum surface resistance

                if ((Double) VETPOT.getValue() <= ETPWETLO) Rs = Rsmin;
                else if ((Double) VETPOT.getValue() > ETPWETLO && (Double) VETPOT.getValue() < ETPWETHI)
                {
                    // logarithmic interpolation between Rsmin and Rsmax
                    Rs = StrictMath.pow(10.0, (StrictMath.log10(Rsmin) + (((Double) VETPOT.getValue() - ETPWETLO) / (ETPWETHI - ETPWETLO)) * (StrictMath.log10(Rsmax) - StrictMath.log10(Rsmin))));
                } else if ((Double) VETPOT.getValue() > ETPWETHI) Rs = Rsmax;
            } else Rs = 0.0;

            // Surface resistance scales the rate by (SIGMA + GAMMA)/(SIGMA + GAMMA(1 + Rs/Ra));
            // with Rs 0 the factor is 1.
            VETPOT.setValue(((Double) VETPOT.getValue()).doubleValue() * (SIGMA + GAMMA) / (SIGMA + GAMMA * (1.0 + (Rs / Ra))), this);

        } else if ((Boolean) MAKKINK.getValue())
        {                // MAKKINK formula for EVAPOTR!!
            double SIGMA;

            double FACPL1 = ((Double) FACPL.getValue()).doubleValue();
            double TEMP1 = ((Double) TEMP.getValue()).doubleValue();
            double Rg1 = ((Double) Rg.getValue()).doubleValue();
            SIGMA = DMAG(TEMP1);

            // 0.65 × SIGMA/(SIGMA+GAMMA) × Rg/LATH, then scaled by FACPL and divided by 1000.
            VETPOT.setValue(0.65 / LATH * SIGMA / (SIGMA + GAMMA) * Rg1, this);

            VETPOT.setValue(FACPL1 * ((Double) VETPOT.getValue()).doubleValue(), this);
            VETPOT.setValue(((Double) VETPOT.getValue()).doubleValue() / 1000.0, this);

        } else if ((Boolean) HAUDE.getValue())
        {
            // HAUDE formula: proportional to the vapour pressure deficit

            double FACPL1 = ((Double) FACPL.getValue()).doubleValue();
            double TEMP1 = ((Double) TEMP.getValue()).doubleValue();
            double phi1 = ((Double) PHI.getValue()).doubleValue();
            double es = MAG(TEMP1);
            // Proportional to the deficit es(1 − phi); the extra division by 86400 turns the daily
            // amount into a per-second rate.
            VETPOT.setValue(FACPL1 * (es - (phi1 * es)), this);

            VETPOT.setValue(VETPOT.getValue() / 1000.0 / 86400.0, this);

        }

        // VEVPOT: potential evaporation below the canopy
        if ((Boolean) BELMANS.getValue())
        {

            // Leaf area shades the soil exponentially, with factor 0.4 on the pan value or 0.6 on
            // VETPOT; LAI 2 keeps e^-1.2 ≈ 30 % of VETPOT. A negative LAI gives 0.
            double LAI1 = ((Double) sLAI.getValue()).doubleValue();

            if ((Boolean) MESSUNG.getValue())
            {
                // measured open pan evaporation, reduced by the leaf area
                if (LAI1 < 0) VEVPOT.setValue(0.0, this);
                else VEVPOT.setValue(((Double) OpenPanEvaporation.getValue()).doubleValue() * StrictMath.exp(-0.4 * LAI1), this);

            } else
            {
                // potential evapotranspiration, reduced by the leaf area
                if (LAI1 < 0.) VEVPOT.setValue(0.0, this);
                else
                    VEVPOT.setValue(((Double) VETPOT.getValue()).doubleValue() * StrictMath.exp(-0.6 * LAI1), this);

            }
        } else if ((Boolean) RITCHIE.getValue())
        {
            // RITCHIE: net radiation reaching the soil below the canopy

            double LAI1 = StrictMath.max(0.0, ((Double) sLAI.getValue()).doubleValue());
            double TEMP1 = ((Double) TEMP.getValue()).doubleValue();
            double Rn1 = ((Double) Rn.getValue()).doubleValue();
            double SIGMA = DMAG(TEMP1);
            double HELP2;
            // Radiation based: SIGMA/(SIGMA+GAMMA)/LATH × e^(−0.39·LAI) × Rn / 1000, with a LAI
            // below 0 taken as 0.
            double HELP1 = SIGMA / (SIGMA + GAMMA) / LATH;
            HELP2 = StrictMath.exp(-.39 * LAI1);

            VEVPOT.setValue(HELP1 * HELP2 * Rn1, this);
            VEVPOT.setValue(((Double) VEVPOT.getValue()).doubleValue() / 1000.0, this);

        }
    }

    // Canopy interception: NETRAIN, INTACT, INTEVAP and their sums
    private void IZEPT()
    {
        // Splits each step's RAIN into NETRAIN reaching the soil and water held on leaves
        // (INTACT), which evaporates as INTEVAP, and adds each to its run total. init rejects
        // options other than 0, and with option 0 NETRAIN equals RAIN.
        double EVAPOT1, INTOLD;
        double QIN, tQOUT;

        EVAPOT1 = 0.0;

        if (((Integer) LABIZEPT.getValue()).intValue() == 0)
        {
            //LABIZEPT NO INTERCEPTION
            INTEVAP.setValue(0.0, this);
            NETRAIN.setValue((Double) RAIN.getValue(), this);
            // With no interception, any stored water is dropped and nothing evaporates from
            // leaves.
            INTOLD = (Double) INTACT.getValue();
            INTACT.setValue(0.0, this);
            SUMNETR.setValue(((Double) SUMNETR.getValue()).doubleValue() + (Double) NETRAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);
            SINTEV.setValue(((Double) SINTEV.getValue()).doubleValue() + (Double) INTEVAP.getValue() * ((Integer) DT.getValue()).intValue(), this);
            SUMINT.setValue(((Double) SUMINT.getValue()).doubleValue() + ((Double) RAIN.getValue() - (Double) NETRAIN.getValue()) * ((Integer) DT.getValue()).intValue(), this);
        } else if (((Integer) LABIZEPT.getValue()).intValue() == 1)
        {
            //INTERCEPTION SIMPLE BUCKET MODEL
            if (!(Boolean) MESSUNG.getValue()) EVAPOT1 = (Double) VETPOT.getValue();
            if ((Boolean) MESSUNG.getValue()) EVAPOT1 = ((Double) OpenPanEvaporation.getValue()).doubleValue();

            INTOLD = (Double) INTACT.getValue();
            // Bucket model: the step's rain fills storage up to INTMAX and only the overflow
            // reaches the soil. For example, empty storage, 0.5 of rain and INTMAX 0.3 keep 0.3
            // and pass 0.2.
            INTACT.setValue(((Double) INTACT.getValue()).doubleValue() + (Double) RAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);

            if ((Double) INTACT.getValue() > (Double) INTMAX.getValue())
            {

                INTACT.setValue(((Double) INTMAX.getValue()), this);
            }

            // NETRAIN: rain minus the increase of the storage
            NETRAIN.setValue((Double) RAIN.getValue() - (INTACT.getValue() - INTOLD) / ((Integer) DT.getValue()).intValue(), this);

            if ((Double) NETRAIN.getValue() < 0.0) NETRAIN.setValue(0.0, this);

            // evaporation is limited by the stored water
            INTEVAP.setValue(Math.min(EVAPOT1, (INTACT.getValue()).doubleValue() / ((Integer) DT.getValue()).intValue()), this);

            INTACT.setValue(((Double) INTACT.getValue()).doubleValue() - ((Double) INTEVAP.getValue()).doubleValue() * ((Integer) DT.getValue()).intValue(), this);
            if ((Double) INTACT.getValue() < 0.0) INTACT.setValue(0.0, this);

            SUMNETR.setValue(((Double) SUMNETR.getValue()).doubleValue() + (Double) NETRAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);
            SINTEV.setValue(((Double) SINTEV.getValue()).doubleValue() + (Double) INTEVAP.getValue() * ((Integer) DT.getValue()).intValue(), this);
            SUMINT.setValue(((Double) SUMINT.getValue()).doubleValue() + ((Double) RAIN.getValue() - (Double) NETRAIN.getValue()) * ((Integer) DT.getValue()).intValue(), this);


        } else if (((Integer) LABIZEPT.getValue()).intValue() == 2)
        {
            // DYNAMIC INTERCEPTION STORAGE WITH DRAINAGE (DSTO, BINT)
            INTOLD = (Double) INTACT.getValue();
            if (!(Boolean) MESSUNG.getValue()) EVAPOT1 = (Double) VETPOT.getValue();
            if ((Boolean) MESSUNG.getValue()) EVAPOT1 = ((Double) OpenPanEvaporation.getValue()).doubleValue();

            // Option 2 lets the share BBG·LAI of rain enter storage and evaporates at most that
            // share of the demand, scaled by how full the storage is below INTMAX. Storage above
            // INTMAX drains at DSTO·e^(BINT·excess), with the excess multiplied by 1000 and the
            // rate divided by 1000 and 60.
            if ((Double) INTACT.getValue() > (Double) INTMAX.getValue())
            {
                // storage above its maximum
                INTEVAP.setValue(Math.min(EVAPOT1, ((Double) BBG.getValue()).doubleValue() * ((Double) sLAI.getValue()).doubleValue() * EVAPOT1), this);

                QIN = (Double) BBG.getValue() * (Double) sLAI.getValue() * ((Double) RAIN.getValue() - (Double) INTEVAP.getValue());
            } else
            {
                // evaporation scaled with the filling of the storage
                INTEVAP.setValue(Math.min(EVAPOT1, ((Double) BBG.getValue()).doubleValue() * ((Double) sLAI.getValue()).doubleValue() * EVAPOT1 * ((Double) INTACT.getValue()).doubleValue() / ((Double) INTMAX.getValue()).doubleValue()), this);
                QIN = (Double) BBG.getValue() * (Double) sLAI.getValue() * ((Double) RAIN.getValue() - (Double) INTEVAP.getValue());
            }

            // exponential drainage of the storage above INTMAX
            if ((Double) INTACT.getValue() > (Double) INTMAX.getValue())
            {
                tQOUT = (Double) DSTO.getValue() * StrictMath.exp((Double) BINT.getValue() * (((Double) INTACT.getValue()) * 1000.0 - ((Double) INTMAX.getValue()) * 1000.0));
            } else tQOUT = 0.0;

            tQOUT = tQOUT / 1000.0 / 60.0;

            INTACT.setValue(((Double) INTACT.getValue()).doubleValue() + ((QIN - tQOUT) * ((Integer) DT.getValue()).intValue()), this);

            // Rain not entering storage, plus drainage, reaches the soil.
            NETRAIN.setValue((Double) RAIN.getValue() - QIN + tQOUT, this);

            if ((Double) NETRAIN.getValue() < 0.0) NETRAIN.setValue(0.0, this);
            SUMNETR.setValue(((Double) SUMNETR.getValue()).doubleValue() + (Double) NETRAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);
            SINTEV.setValue(((Double) SINTEV.getValue()).doubleValue() + (Double) INTEVAP.getValue() * ((Integer) DT.getValue()).intValue(), this);
            SUMINT.setValue(((Double) SUMINT.getValue()).doubleValue() + (QIN - tQOUT) * ((Integer) DT.getValue()).intValue(), this);

        }

    }
	
    /**
     * VACT calls this only with MESSUNG true, Feddes uptake and NZR of at least 1, so the
     * root-zone means below never divide by zero. It uses the single curve FEUR, NGENU and GALPHA
     * for every layer, with THETAS per layer.
     */
    private void uptake_feddes_messung() {
        // SUMMARY: For each soil layer, calculates the relative soil water extraction
        // according to Feddes, Kowalik, and Zaradny and reduces the soil
        // water content and actual transpiration accordingly.
        // The actual transpiration (ETPACT - EVAACT) is distributed over the
        // root zone (FACRED) and reduced per layer with the Feddes stress
        // function; uptake missing in dry layers is shifted to deeper layers.

        double[] FACT = new double[NZDTM.getValue()];

        TRAACT.setValue(ETPACT.getValue() - EVAACT.getValue(),this);
        double HHLIM3H = HLIM3H.getValue();
        double HHLIM3L = HLIM3L.getValue();

        // Calculate all TRAACS ---------------------------------------------------------------//
        // First, find the average volumetric soil water content in the root
        // zone for THEROAC, and then from there find the corresponding
        // average water tension.
        double THEROAC = 0.;
        double THEROSA = 0.;
        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            THEROAC = THEROAC + THETA.getValue()[IZ];
            THEROSA = THEROSA + THETAS.getValue()[IZ];
        }
        THEROAC = THEROAC / NZR.getValue();
        THEROSA = THEROSA / NZR.getValue();
        // HELP scales the transpiration rate by 8.64E06, the same factor VACT divides by, to
        // choose HLIM3.
        double HELP = TRAACT.getValue() * 8.64E06;

        // Select the proper value for the lower HLIM3 depending on the rate
        // of water extraction.
        double HLIM1 = 0.;
        double MGENU = 1. - 1. / NGENU.getValue();
        double HLIM3 = HHLIM3H;
        // HELP of at least 0.5 keeps HLIM3H, below 0.1 uses HLIM3L, and in between interpolates:
        // HELP 0.3 gives their midpoint.
        if (HELP >= 0.1) {
            if (HELP <= 0.5) {
                HLIM3 = HHLIM3H + ((0.5 - HELP) / 0.4) *
                        (HHLIM3L - HHLIM3H);
            }
        } else {
            HLIM3 = HHLIM3L;
        }

        // Pressure head at the limit of saturation (THEROSA - 0.03) and for the
        // root zone given the present mean moisture content (THEROAC).
        double HLIM2 = VanGenuchtenFormulas.genup(THEROSA, THEROSA - 0.03, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());
        double PSI = VanGenuchtenFormulas.genup(THEROSA, THEROAC, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());

        // Feddes reduction for the whole root zone, applied to FACT below.
        double FACRO = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

        // Calculate found water extraction depending on the enviro- and
        // water status.
        FACT = FACRED();
        double SUMRED = 0.;

        /// Reduce extraction for extremely dry/wet conditions.
        double ZSUM = 0.;
        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            FACT[IZ] = FACT[IZ] * FACRO;
            PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());

            double FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());
            // Activate compensatory uptake if under- or oversaturation
            if (FAC1 < 0.99999 && IZ < NZR.getValue()) {
                ZSUM = ZSUM + DZ.getValue()[IZ];
                //Models compensation of water uptake from dry soil layer by increased uptake from wet one
                for (int IZ1 = IZ + 1; IZ1 < NZR.getValue(); IZ1++) {
                    // A layer keeping fraction FAC1 passes (1 − FAC1) of its share to each deeper
                    // rooted layer, in proportion to DZ over the root depth left below ZSUM. With
                    // FAC1 0.6 and a share of 0.3, up to 0.12 is spread below.
                    FACT[IZ1] = FACT[IZ1] + (1 - FAC1) * FACT[IZ] * DZ.getValue()[IZ1] / (ZROOT.getValue() - ZSUM);
                }
            }
            //Combines the reduction terms (including also the enviroreductions above)
            FACT[IZ] = FACT[IZ] * FAC1;
            TRAACS.getValue()[IZ] = TRAACT.getValue() * FACT[IZ];
            // Sum of the water extracted from the layers
            SUMRED = SUMRED + TRAACS.getValue()[IZ];
            // Updates the new moisture content, and doesn't allow moisture below FEUR + 0.01
            THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
            // Water content may not fall below FEUR + 0.01. The water not taken is removed from
            // SUMRED, so the shortfall shows up in SUTTRE.
            if (THETA.getValue()[IZ] < FEUR.getValue() + 0.01) {
                SUMRED = SUMRED - (FEUR.getValue() + 0.01 - THETA.getValue()[IZ]) * DZ.getValue()[IZ] / DT.getValue();
                THETA.getValue()[IZ] = FEUR.getValue() + 0.01;
            }
            // Accumulate the water uptake per layer
            RootWaterUptakePerLayer.getValue()[IZ] =  RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ]* DT.getValue()*1000;
            
        }
        if (TRAACT.getValue() - SUMRED > 0.) {
            // Transpiration not covered by the moisture extraction within this module
            double TRARED = TRAACT.getValue() - SUMRED;
            SUTTRE.setValue(SUTTRE.getValue() + TRARED * DT.getValue(),this);
        }

    }
    
    /**
     * VACT calls this without measured evaporation and with Feddes uptake. Unlike
     * uptake_feddes_messung it uses each layer's own curve parameters and builds TRAACT as the sum
     * of the limited layer uptakes.
     */
    private void uptake_feddes() {
        // SUMMARY: Calculates the relative soil water extraction and
        // reduces the soil water content and transpiration accordingly.
        // IMPLEMENTATION: The potential transpiration (ETPPOT - EVAACT, reduced at low
        // temperatures) is distributed over the root zone (FACRED) and reduced per
        // layer with the Feddes stress function. The actual transpiration (TRAACT)
        // is the sum of the extraction from the individual soil layers.

        TRAACT.setValue(0.0, this);

        TRAPOT.setValue((ETPPOT.getValue() - (EVAACT.getValue())), this);

        // Unless DIREKT and BELMANS are both true, cold cuts transpiration: nothing at 4 degrees
        // or below, and a linear share between 4 and 6 (TEMP 5 keeps half).
        if (!DIREKT.getValue() || !BELMANS.getValue()) {
            if (TEMP.getValue() <= 4.0) {
                TRAPOT.setValue(0.0,this);
            } else if (TEMP.getValue() < 6.0 && TEMP.getValue() > 4.0) {
                TRAPOT.setValue(TRAPOT.getValue() * (TEMP.getValue() - 4.0) / 2.0, this);
            }
        }

        // Scaled transpiration rate used to select HLIM3.
        double TRAPOT1 = TRAPOT.getValue() * 8.64E06;

        // Select the proper value for the lower HLIM3 depending on the rate of water extraction.
        double HLIM1 = 0.0;
        double HHLIM3H = HLIM3H.getValue();
        double HHLIM3L = HLIM3L.getValue();
        double HLIM3 = HHLIM3H;
        // A scaled rate of at least 0.5 keeps HLIM3H, below 0.1 uses HLIM3L, and in between
        // interpolates linearly.
        if (TRAPOT1 >= 0.1) {
            if (TRAPOT1 <= 0.5) {
                HLIM3 = HHLIM3H + ((0.5 - TRAPOT1) / 0.4) *
                        (HHLIM3L - HHLIM3H);
            }
        } else {
            HLIM3 = HHLIM3L;
        }

        // Loop over the rooted soil layers.
        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            double MGENU = 1.0 - 1.0 / GenN.getValue()[IZ];
            // Pressure head at the limit of saturation (THETAS - 0.03) and for the
            // layer given its present moisture content.
            double HLIM2 = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETAS.getValue()[IZ] - 0.03, GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);

            double PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
            // Feddes reduction for the layer, combined with the root distribution factor.
            double FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

            double[] FACT = FACRED();
            // Layer uptake is the demand times the layer's root fraction times its stress factor;
            // the limits below can only lower it.
            TRAACS.getValue()[IZ] = TRAPOT.getValue() * FAC1 * FACT[IZ];
            // With IROOT 4 and a restriction factor, uptake is capped at the mobile water plus a
            // quarter of the retained water, divided by 1000 and by a day's seconds, then scaled
            // by the factor.
            if (IROOT.getValue() == 4 && this.RootRestrictionFactor.getValue() != null) {
            	// water available to the crop, restricted by the root restriction factor
            	double cropavail = ((this.MobileWater.getValue()[IZ] +
                    					 0.25 * this.RetainedWater.getValue()[IZ])/1000.) * this.RootRestrictionFactor.getValue()[IZ]/86400.;
            	TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ], cropavail);
            }
            // limit uptake to the water above residual content + 0.01
            TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ], StrictMath.max(THETA.getValue()[IZ]-(GenThetaR.getValue()[IZ]+0.01),0.0)*DZ.getValue()[IZ]/DT.getValue());
            // limit uptake to the water above the moisture content at HLIM4
            double THHLIM4 = VanGenuchtenFormulas.genuth(THETAS.getValue()[IZ], HLIM4.getValue(), GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
            // Uptake is also limited so that THETA ends no lower than the content at HLIM4.
            TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ], StrictMath.max(THETA.getValue()[IZ]-THHLIM4,0.0)*DZ.getValue()[IZ]/DT.getValue());
            
            // Updates the new moisture content.
            THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
            // Sum of transpiration within this module
            TRAACT.setValue(TRAACT.getValue() + TRAACS.getValue()[IZ],this);
            // Accumulate the water uptake per layer
            RootWaterUptakePerLayer.getValue()[IZ] =  RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ]* DT.getValue()*1000;
        }
    }

/**
 * Root water uptake routines: one following the Vanderborght approach with
 * soil-root hydraulics per layer, and one following the Couvreur approach with
 * compensation and a reduction factor. Both update transpiration, soil water
 * and hourly leaf water potential and transpiration ratio outputs.
 */

    private void uptake_vanderborght_test() {
        //layers
        int n = DZ.getValue().length;

        // TRANSPIRATION: --------------------------------
        // the RWU budget
        TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);
        // Computes the root-weighted mean head psi_sr, the stress-limited crop rate tran_crop and
        // the collar head Hcollar. For each layer it then finds a soil-root interface head Hsr
        // from rhizosphere geometry and root conductance. Layer uptakes are scaled to tran_crop
        // and limited by the water above residual + 0.01, and the hourly leaf potential and
        // transpiration ratio are recorded for assimilate.
        TRAACT.setValue(0., this);

        // parameters
        final double k_rs = cKrs.getValue() / 86400;
        final double psi_thr = cPsiLeafThreshold.getValue(); //\psi_{50}}
        final double psi_open = cPsiLeafOpen.getValue(); //\psi_{x}
        final double k_comp = cKcomp.getValue() / 86400;
        double psi_sr = 0d;
        double nrld_sum = 0d; //normed sum of relative root length density for soil horizon

        double[] psi_layer = new double[n];
        double[] hbs = new double[n];
        double[] Hbs = new double[n];
        //model parameters
        double Krs = cPsiLeafThreshold.getValue();
        // Krs is the per-second root system conductance, the same value as k_rs.
        Krs = cKrs.getValue() / 86400.;
        // kr is a fixed root radial conductivity, and rroot a fixed root radius, used for every
        // layer.
        double kr = 1.5e-5;
        //model variables
        double[] Hsr = new double[n];
        double[] Hx = new double[n];
        double[] Hsreff = new double[n];
        double[] RLD = new double[n];
        double[] SUF = new double[n];
        double[] rprhiz = new double[n];
        double[] Rho = new double[n];
        double[] B = new double[n];
        double[] Kr = new double[n];
        //root properties
        double rroot = 1.5e-2 / 100; //root radius
        double[] lroot = new double[n];
        double[] z = new double[n];
        double[] HintMax = new double[n];
        double[] HintMin = new double[n];
        for (int i = 0; i < n; i++) {
            double MGENU = 1. - 1. / GenN.getValue()[i];

            // Calculation of soil water tension
            psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);

            // for weighted mean of soil column
            double v = psi_layer[i];
            // The weights are relative root length times layer thickness, so a layer without roots
            // adds nothing to the mean.
            double r = RelativeRootLengthPerLayer.getValue()[i];
            double d = DZ.getValue()[i];
            nrld_sum += r * d;
            psi_sr += v * r * d;


            RLD[i] = iRootLengthDensityPerLayer.getValue()[i]; //root length density
            hbs[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
            // Hbs is the total head: the soil head minus the layer depth from cSoilLayerDepth.
            Hbs[i] = hbs[i] - cSoilLayerDepth.getValue()[i];
            z[i] = cSoilLayerDepth.getValue()[i];
            // HintMin and HintMax are the heads just above residual and just below saturation; the
            // interface head is solved for only between them.
            HintMin[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], GenThetaR.getValue()[i] + 1.e-5, GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
            HintMax[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETAS.getValue()[i] - 1.e-5, GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
            // rprhiz is the radius 1/√(π·RLD) of the soil cylinder around each root, Rho is its
            // ratio to the root radius, and B is the geometry factor built from Rho.
            rprhiz[i] = 1 / Math.sqrt(Math.PI * RLD[i]);
            Rho[i] = rprhiz[i] / rroot;
            B[i] = 2 * (Math.pow(Rho[i], 2) - 1) / (1 - Math.pow((0.53 * Rho[i]), 2) + 2 * (Math.pow(Rho[i], 2)) * (Math.log(Rho[i]) + Math.log(.53)));
            lroot[i] = iRLV.getValue()[i];
            // Kr is the layer's root-soil interface conductance, proportional to its root length.
            Kr[i] = 2 * Math.PI * rroot * lroot[i] * kr; //root-soil interface       
        }

        // The mean head is floored at -160, and it is 0 when no layer has rooted weight.
        psi_sr = StrictMath.max(-160d, nrld_sum > 0d ? psi_sr / nrld_sum : 0d);

        //reduction via stress threshold
        double tran_stress = k_rs * (psi_sr - psi_thr);

        // tran_crop is TRAPOT limited to what k_rs(psi_sr − psi_thr) allows, never below 0. For
        // example, psi_sr -50, psi_thr -150 and k_rs 1e-9 allow 1e-7.
        double tran_crop = StrictMath.max(0d, StrictMath.min(TRAPOT.getValue(), tran_stress));

        //root water uptake distribution
        double[] standard_rwu_layer = new double[n];
        double[] comp_rwu_layer = new double[n];
        double rwu = 0d;
        double[] rwu_layer = new double[n];
        // Leaf potential is the mean head minus the full demand over k_rs and is not clamped here;
        // Hcollar has the same value.
        double psi_leaf = psi_sr - TRAPOT.getValue() / k_rs;

        double RWU = 0;
        double[] ktemp = new double[n];
        double[] RWU_layer = new double[n];
        double Hcollar = psi_sr - TRAPOT.getValue() / k_rs;
        //Compensation
        for (int i = 0; i < n; i++) {
            standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];
            comp_rwu_layer[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i];
            rwu_layer[i] = standard_rwu_layer[i] + comp_rwu_layer[i];
            rwu += StrictMath.max(0d, rwu_layer[i]);
            double MGENU = 1. - 1. / GenN.getValue()[i];
            SUF[i] = RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
            Hsreff[i] = SUF[i] * Hbs[i];
            // Hx estimates the interface head from the layer's total head and its share of the
            // root system flow at Hcollar.
            Hx[i] = (Hbs[i] - Math.pow(Kr[i], -1)) * (Krs * (Hsreff[i] - Hcollar) * SUF[i] + Krs * SUF[i] * (Hbs[i] - Hsreff[i]));
            // Within the curve's range the interface head comes from solveForHin when the soil is
            // above HintMin, otherwise from Hx. At HintMax and wetter it equals the total head,
            // and the conductance is the root term alone.
            if (hbs[i] < HintMax[i]) {
                if (hbs[i] > HintMin[i])
                    Hsr[i] = LintulCCFunctionsDominik.solveForHin(rroot, kr, Hx[i], B[i], Hbs[i], hbs[i], Hbs[i], z[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i], Hbs[i]);
                else
                    Hsr[i] = Hx[i];
                ktemp[i] = 2 * Math.PI * lroot[i] * rroot * kr * B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]) / (B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]) + rroot * kr);

            } else {
                Hsr[i] = Hbs[i];

                ktemp[i] = 2 * Math.PI * lroot[i] * rroot * kr;
            }

            // recalculate actual root water uptake per layer
            RWU_layer[i] = Krs * (Hsreff[i] - Hcollar) * SUF[i] + Krs * SUF[i] * (Hsr[i] - Hsreff[i]);
            // RWU_layer is the root system flow at Hcollar weighted by SUF plus a term for the gap
            // between the interface and effective heads; only positive layers count in RWU.
            RWU += StrictMath.max(0., RWU_layer[i]);
            //recalculate psi_sr
            double v = Hsr[i];
            double r = RelativeRootLengthPerLayer.getValue()[i];
            double d = DZ.getValue()[i];
            psi_sr += v * r * d;
        }

        //adjust layer depletion local in case RWU > TRAPOT
        double red_f = (RWU > 0d) ? StrictMath.min(tran_crop / RWU, 1.0d) : 0;

        double[] atran_layer2 = new double[n];

        //loop over soil layers
        for (int i = 0; i < n; i++) {

            // red_f = min(tran_crop/RWU, 1) scales every layer so that the total does not exceed
            // tran_crop. For example, RWU 2e-8 and tran_crop 1e-8 halve each layer.
            atran_layer2[i] = RWU_layer[i] * red_f;
            // Uptake cannot take THETA below GenThetaR + 0.01. A negative layer value passes this
            // min unchanged and adds water to that layer, while TRAACT counts only positive
            // layers.
            TRAACS.getValue()[i] = StrictMath.min(atran_layer2[i], StrictMath.max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 1e-2), 0d) * DZ.getValue()[i] / DT.getValue());
            THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i] * DT.getValue() / DZ.getValue()[i];
            TRAACT.setValue((TRAACT.getValue() + StrictMath.max(0d, TRAACS.getValue()[i])), this);
            RootWaterUptakePerLayer.getValue()[i] += TRAACS.getValue()[i] * DT.getValue() * 1000d;
        }

        //integration of psi_leaf and trapot_sum for hourly values
        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();
        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur += DT.getValue();

        //store hourly values
        if (T.getValue() % 3600 == 0) {
            // At a full hour, the step starting the hour stores psi_sr and psi_leaf in that hour's
            // bin and restarts the hourly sums with this step.
            int bin = (int) (StrictMath.floor(T.getValue() / 3600)) % 24;
            PsiRoot.getValue()[bin] = psi_sr;
            PsiLeaf.getValue()[bin] = psi_leaf;

            psi_leaf_sum = psi_leaf * DT.getValue();
            dt_sum_for_couvreur = DT.getValue();
            trapot_sum = TRAPOT.getValue() * DT.getValue();
            traact_sum = TRAACT.getValue() * DT.getValue();

        }
        //diurnal evaluation from hourly values
        if ((T.getValue() + DT.getValue()) % 3600 == 0 ) {
            // The step ending an hour turns the sums into the hour's mean leaf potential and
            // actual/potential transpiration ratio. T/3600 is integer division, so the bin is the
            // hour that is ending.
            int bin = (int) (StrictMath.ceil(T.getValue() / 3600)) % 24;
            double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
            double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;
            // The quotient is cPsiLeafQuotientMinimum at psi_thr and 1 at psi_open. For example,
            // psi_thr -150, psi_open -50, a mean of -100 and a minimum of 0.2 give 0.5 × 0.8 + 0.2
            // = 0.6.
            psi_leaf_quotient_hourly = (psi_thr - psi_leaf_last_hour) / ((psi_thr - psi_open)) * (1 - lowerThreshold) + lowerThreshold;
            // With no potential transpiration during the hour, the ratio is 1.
            tranrf_hourly = (trapot_sum) > 0. ? traact_sum / trapot_sum : 1.;
            PsiLeafQuotientDiurnal.getValue()[bin] = psi_leaf_quotient_hourly;
            TRANRFDiurnal.getValue()[bin] = tranrf_hourly;
        }
    }

    /**
     * Root uptake driven by the root-weighted mean soil head. The crop takes at most what the root
     * system conductance allows between that head and psi_thr, and each layer gets its root share
     * plus a compensation term that shifts uptake toward wetter layers. The total is scaled to the
     * crop rate and limited by the water above residual, and the hourly leaf potential quotient
     * and transpiration ratio are recorded for assimilate. VACT calls it only with NZR of at least
     * 1, but it loops over every layer.
     */
    private void uptake_couvreur() {

        //layers
        int n = DZ.getValue().length;

        // TRANSPIRATION: --------------------------------
        // the RWU budget
        TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);
        TRAACT.setValue(0., this);

        // parameters
        // KRS represents the conduction of water from the soil to the stem base.
        final double k_rs = cKrs.getValue() / 86400;
        final double psi_thr = cPsiLeafThreshold.getValue(); //\psi_{50}}
        final double psi_open = cPsiLeafOpen.getValue(); //\psi_{x}
        //CKCOMP determines the amount of water that can be transported from a
        //  wet layer to a dry layer.
        final double k_comp = cKcomp.getValue() / 86400;
        double psi_sr = 0d;
        double nrld_sum = 0d; //normed sum of relative root length density for soil horizon

        double[] psi_layer = new double[n];

        // Psi_sr calculation: calculation of the weighted mean of the soil matric potential
        //  in the root zone, taking into account the fraction of root length in
        //  each layer and the thickness of each layer.
        for (int i = 0; i < n; i++) {
            double MGENU = 1. - 1. / GenN.getValue()[i];
            psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
            double v = psi_layer[i];
            double r = RelativeRootLengthPerLayer.getValue()[i];
            double d = DZ.getValue()[i];
            nrld_sum += r * d;
            psi_sr += v * r * d;

        }

        // Floored at -160, and 0 when no layer has root weight. psi_leaf below is this mean minus
        // TRAPOT/k_rs, kept between psi_thr and psi_open: a mean of -30 and TRAPOT/k_rs of 50 give
        // -80, inside -150..-50.
        psi_sr = StrictMath.max(-160d, nrld_sum > 0d ? psi_sr / nrld_sum : 0d);

        //reduction via stress threshold
        double tran_stress = k_rs * (psi_sr - psi_thr);

        //psi_l: leaf water potential
        double psi_leaf = StrictMath.min(StrictMath.max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);

        // TRAST: maximum transpiration approximately without root compensation
        double tran_crop = StrictMath.max(0d, StrictMath.min(TRAPOT.getValue(), tran_stress));

        //root water uptake distribution
        double[] standard_rwu_layer = new double[n];
        double[] comp_rwu_layer = new double[n];
        double rwu = 0d;
        double[] rwu_layer = new double[n];

        //Compensation
        for (int i = 0; i < n; i++) {
            standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];
            // Compensation is positive in layers wetter than the mean and negative in drier ones,
            // weighted by root fraction. For example, k_comp 1e-9 and a layer 20 above the mean
            // with fraction 0.5 add 1e-8.
            comp_rwu_layer[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i];
            rwu_layer[i] = standard_rwu_layer[i] + comp_rwu_layer[i];
            // Only positive layer rates count toward rwu, the total that red_f scales to
            // tran_crop.
            rwu += StrictMath.max(0d, rwu_layer[i]);

        }

        //adjust layer depletion local in case RWU > TRAPOT
        double red_f = (rwu > 0d) ? StrictMath.min(tran_crop / rwu, 1.0d) : 0;

        //loop over soil layers
        double[] atran_layer = new double[n];
        for (int i = 0; i < n; i++) {
            atran_layer[i] = rwu_layer[i] * red_f;
            // Negative values pass the min unchanged and put water into drier layers. TRAACT sums
            // only positive values, so the net loss from the soil can be less than TRAACT.
            TRAACS.getValue()[i] = StrictMath.min(atran_layer[i], StrictMath.max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 1e-2), 0d) * DZ.getValue()[i] / DT.getValue());
            THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i] * DT.getValue() / DZ.getValue()[i];
            TRAACT.setValue((TRAACT.getValue() + StrictMath.max(0d, TRAACS.getValue()[i])), this);
            RootWaterUptakePerLayer.getValue()[i] += TRAACS.getValue()[i] * DT.getValue() * 1000d;
        }

        //integration of psi_leaf and trapot_sum for hourly values
        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();
        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur += DT.getValue();

        //store hourly values
        if (T.getValue() % 3600 == 0) {
            // This hourly bookkeeping matches uptake_vanderborght_test, and the two methods share
            // the same plain fields, so only the active method writes them.
            int bin = (int) (StrictMath.floor(T.getValue() / 3600)) % 24;
            PsiRoot.getValue()[bin] = psi_sr;
            PsiLeaf.getValue()[bin] = psi_leaf;

            psi_leaf_sum = psi_leaf * DT.getValue();
            dt_sum_for_couvreur = DT.getValue();
            trapot_sum = TRAPOT.getValue() * DT.getValue();
            traact_sum = TRAACT.getValue() * DT.getValue();

        }
        //diurnal evaluation from hourly values
        if ((T.getValue() + DT.getValue()) % 3600 == 0 ) {
            int bin = (int) (StrictMath.ceil(T.getValue() / 3600)) % 24;

            double lowerThreshold = cPsiLeafQuotientMinimum.getValue();


            double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;

            psi_leaf_quotient_hourly = (psi_thr - psi_leaf_last_hour) / ((psi_thr - psi_open)) * (1 - lowerThreshold) + lowerThreshold;

            tranrf_hourly = (trapot_sum) > 0. ? traact_sum / trapot_sum : 1.;

            PsiLeafQuotientDiurnal.getValue()[bin] = psi_leaf_quotient_hourly;
            TRANRFDiurnal.getValue()[bin] = tranrf_hourly;
        }
    }
		
	
	/**
	 *CALCULATES ACTUAL EVAPOTRANSPIRATION RATE
	 */
	private void VACT() {
		
		// LAMBDA scales the soil evaporation that falls with the square root of DRYDAY.
		double LAMBDA = 0.2;
		
		/*CALCULATES ROOT DISTRIBUTION OVER LAYERS
        IN CASE OF VARIABLE ROOTING DEPTH [ZROOT(TD)]
        DISTRIBUTION IS CALCULATED AT EVERY TIME STEP*/

        /*CALCULATE DISTRIBUTION OF ROOTS OVER LAYERS(IZVARY = 0)*/
		if (ZROOT.getValue() > DMF.getValue()) {
			// NZR, the number of rooted layers, is all layers when roots reach below the profile,
			// and 0 at a depth of 0.025 or less, in which case TRAACS is cleared.
			NZR.setValue(NZDTM.getValue(), this);
		} else {
			if (ZROOT.getValue() <= 2.5E-2) {
				NZR.setValue(0, this);
				for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) {
					TRAACS.getValue()[IZ] = 0.0;
				}
			} else {
				if (IZVARY.getValue() == 0) {
					// With IZVARY 0, the rooted layers are ZROOT/DZM rounded, so 0.34/0.1 gives 3,
					// and there is at least 1 once roots exist.
					NZR.setValue((int) StrictMath.round(ZROOT.getValue() / DZM.getValue()), this);
					if (NZR.getValue() == 0 && ZROOT.getValue() > 2.5E-2) {
						NZR.setValue(1, this);
					}
				} else if (IZVARY.getValue() == 1) {
				/*CALCULATE DISTRIBUTION OF ROOTS OVER LAYERS (IZVARY = 1)*/
					double DZSUM = 0.0;
					// With IZVARY 1, the layer holding ZROOT is found, and NZR becomes its index
					// or the one before, depending on which boundary ZROOT is nearer.
					for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) {
						if ( (ZROOT.getValue() < DZSUM) || (ZROOT.getValue() > DZSUM + DZ.getValue()[IZ]) ) {
							DZSUM = DZSUM + DZ.getValue()[IZ];
						} else {
							double HH1 = ZROOT.getValue() - DZSUM;
							double HH2 = DZSUM + DZ.getValue()[IZ] - ZROOT.getValue();
							if (HH1 >= HH2) {
								NZR.setValue(IZ, this);
							} else if (HH2 > HH1) {
								NZR.setValue(IZ-1, this);
							}
							break;
						}
					}
				}
			}
		}

		if (MESSUNG.getValue()) {
			// Without pan evaporation all rates are 0, and the method returns before the
			// cumulative and hourly sums, so this step adds nothing to them.
			if (OpenPanEvaporation.getValue() <= 0.0) {
				ETPACT.setValue(0.0, this);
				EVAACT.setValue(0.0, this);
				TRAACT.setValue(0.0, this);
				return;
			}
			// Measured pan evaporation minus leaf evaporation is taken as the actual
			// evapotranspiration.
			ETPACT.setValue(OpenPanEvaporation.getValue(), this);
			ETPACT.setValue(ETPACT.getValue()-INTEVAP.getValue(), this);
			EVAPOT.setValue(VEVPOT.getValue(), this);

			if (DRYDAY.getValue() < 40) {
				// Soil evaporation falls with the days since rain: DRYDAY 1 gives 0.2 × (1 − 0) =
				// 0.2 and DRYDAY 4 gives 0.2 × (2 − √3) ≈ 0.054, both divided by 8.64E6. From 40
				// days on it is 0.
				EVAACT.setValue(LAMBDA*(StrictMath.sqrt(DRYDAY.getValue())-StrictMath.sqrt(DRYDAY.getValue()-1)), this);
				EVAACT.setValue(EVAACT.getValue() / 8.64E6, this);	
			} else {
				EVAACT.setValue(0.0, this);
			}
			// Soil evaporation is limited by ETPACT and by VEVPOT.
			EVAACT.setValue(StrictMath.min(EVAACT.getValue(), ETPACT.getValue()), this);
			EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);
			if (THETA.getValue()[0] < GenThetaR.getValue()[0]) {
				EVAACT.setValue(0.0, this);

			}
			// Between residual and residual + 0.02, evaporation is scaled linearly, so 0.01 above
			// residual halves it; below residual it is 0.
			if ( (THETA.getValue()[0] >= GenThetaR.getValue()[0]) && (THETA.getValue()[0] < GenThetaR.getValue()[0]+0.02) ) {
				EVAACT.setValue(EVAACT.getValue()*
						(THETA.getValue()[0]-GenThetaR.getValue()[0])/0.02, this);
			}
			// Within one step, evaporation can take at most the top layer's water above residual.
			EVAACT.setValue(StrictMath.min(EVAACT.getValue(),
					(THETA.getValue()[0]-GenThetaR.getValue()[0])*DZ.getValue()[0]/DT.getValue()), this);

			// Without roots, the demand left after soil evaporation is counted in SUEVRE.
			if (NZR.getValue() < 1) {
				TRAPOT.setValue(0.0, this);
				if (ETPACT.getValue()-EVAACT.getValue() > 0) {
					double EVARED = ETPACT.getValue()-EVAACT.getValue();
					SUEVRE.setValue(SUEVRE.getValue()+EVARED*DT.getValue(), this);
				}
			}

			// Evaporation is removed from the top layer before root uptake, so uptake sees the
			// reduced water content.
			THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue() * DT.getValue() / DZ.getValue()[0]; 

			if (NZR.getValue() < 1) {
				TRAACT.setValue(0.0, this);
			}else if (cWaterUptakeMethod.getValue().equals("Couvreur")) {
				uptake_couvreur();	
			}else if (cWaterUptakeMethod.getValue().equals("Vanderborght_test")) {
				uptake_vanderborght_test();
			} else {
				uptake_feddes_messung();
			}
		} else {

			EVAPOT.setValue(VEVPOT.getValue(), this);
			// Without measured demand, potential evapotranspiration is VETPOT minus leaf
			// evaporation, and soil evaporation is capped at it. Without roots, soil evaporation
			// may take all of it unless VEVPOT is practically zero.
			ETPPOT.setValue(VETPOT.getValue(), this);
			ETPPOT.setValue(ETPPOT.getValue() - INTEVAP.getValue(), this);

			if (ETPPOT.getValue()-EVAPOT.getValue() < 0) {
				EVAPOT.setValue(ETPPOT.getValue(), this);
			}

			if (NZR.getValue() < 1) {
				EVAPOT.setValue(ETPPOT.getValue(), this);
				if (VEVPOT.getValue() <= 1.0E-20) {
					EVAPOT.setValue(0.0, this);
				}
				TRAPOT.setValue(0.0, this);
			}

			// The same square-root decline as with measured demand, but with no 40-day cut-off and
			// no ETPACT cap.
			EVAACT.setValue(LAMBDA*(StrictMath.sqrt(DRYDAY.getValue())-StrictMath.sqrt((DRYDAY.getValue()-1))), this);

			EVAACT.setValue(EVAACT.getValue() / 8.64E6, this);

			EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);

			if (THETA.getValue()[0] < GenThetaR.getValue()[0]) {
				EVAACT.setValue(0.0, this);
			}

			if ( (THETA.getValue()[0] >= GenThetaR.getValue()[0]) &&
					(THETA.getValue()[0] < GenThetaR.getValue()[0]+0.02) ) {
				EVAACT.setValue(EVAACT.getValue()*
						(THETA.getValue()[0]-GenThetaR.getValue()[0])/0.02, this);
			}

			EVAACT.setValue(StrictMath.min(EVAACT.getValue(), (THETA.getValue()[0]-GenThetaR.getValue()[0])*
					DZ.getValue()[0]/DT.getValue()), this);

			THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue()*
					DT.getValue()/DZ.getValue()[0];

			if (NZR.getValue() < 1) {
				TRAACT.setValue(0.0, this);
			}else if (cWaterUptakeMethod.getValue().equals("Couvreur")) {
				uptake_couvreur();
			}else if (cWaterUptakeMethod.getValue().equals("Vanderborght_test")) {
				uptake_vanderborght_test();
			} else {
				uptake_feddes();
			}

			// Actual evapotranspiration is what evaporation and uptake actually took.
			ETPACT.setValue(EVAACT.getValue() + TRAACT.getValue(), this);
		}

		//calc tranpiration contributions from top- and subsoil for deep soil
 
		TRAACTTop.setValue(0.0, this);
		TRAACTSub.setValue(0.0, this);
		// Layers whose bottom depth lies within TopsoilDepth count fully as topsoil, and the layer
		// crossing it counts by the share above it. For example, bottoms 0.2 and 0.3, DZ 0.1 and
		// TopsoilDepth 0.25 give half. The rest of TRAACT is subsoil.
		for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
			if (LayerDepth.getValue()[IZ] <= TopsoilDepth.getValue()) {
				TRAACTTop.setValue(TRAACTTop.getValue() + TRAACS.getValue()[IZ], this);
			} else if (IZ > 0) {
				if (LayerDepth.getValue()[IZ-1] <= TopsoilDepth.getValue()) {
					TRAACTTop.setValue(TRAACTTop.getValue() + (TRAACS.getValue()[IZ] * 
							(TopsoilDepth.getValue() - LayerDepth.getValue()[IZ-1]))/DZ.getValue()[IZ], this);
				}
			}
		}
		TRAACTSub.setValue(TRAACT.getValue()-TRAACTTop.getValue(), this);  

		// Rates times DT times 1000 are added both to the run totals (the SU fields) and to the
		// daily totals that DYNAMIC resets.
		SUEVPO.setValue(SUEVPO.getValue()+EVAPOT.getValue()*DT.getValue()*1000, this);
		SUETPO.setValue(SUETPO.getValue()+ETPPOT.getValue()*DT.getValue()*1000, this);
		SUTRPO.setValue(SUTRPO.getValue()+TRAPOT.getValue()*DT.getValue()*1000, this);
		SUEVAC.setValue(SUEVAC.getValue()+EVAACT.getValue()*DT.getValue()*1000, this);
		SUETAC.setValue(SUETAC.getValue()+ETPACT.getValue()*DT.getValue()*1000, this);
		SUTRAC.setValue(SUTRAC.getValue()+TRAACT.getValue()*DT.getValue()*1000, this);
		PotentialSoilEvaporation.setValue(PotentialSoilEvaporation.getValue()+EVAPOT.getValue()*DT.getValue()*1000, this);
		PotentialTranspiration.setValue(PotentialTranspiration.getValue()+TRAPOT.getValue()*DT.getValue()*1000, this);
		ActualSoilEvaporation.setValue(ActualSoilEvaporation.getValue()+EVAACT.getValue()*DT.getValue()*1000, this);
		ActualEvapotranspiration.setValue(ActualEvapotranspiration.getValue()+ETPACT.getValue()*DT.getValue()*1000, this);
		ActualTranspiration.setValue(ActualTranspiration.getValue()+TRAACT.getValue()*DT.getValue()*1000, this);
		ActualTranspirationSubsoil.setValue(ActualTranspirationSubsoil.getValue()+TRAACTSub.getValue()*DT.getValue()*1000, this);
		ActualTranspirationTopsoil.setValue(ActualTranspirationTopsoil.getValue()+TRAACTTop.getValue()*DT.getValue()*1000, this);
				
		// The hour bin comes from T, so a step longer than an hour puts all its amount into the
		// hour it starts in.
		int hour = (int)StrictMath.floor(T.getValue()/3600)%24;
		PotentialSoilEvaporationDiurnal.getValue()[hour] = PotentialSoilEvaporationDiurnal.getValue()[hour]
				+ EVAPOT.getValue()*DT.getValue()*1000;
		PotentialTranspirationDiurnal.getValue()[hour] = PotentialTranspirationDiurnal.getValue()[hour]
				+ TRAPOT.getValue()*DT.getValue()*1000;
		ActualSoilEvaporationDiurnal.getValue()[hour] = ActualSoilEvaporationDiurnal.getValue()[hour]
				+ EVAACT.getValue()*DT.getValue()*1000;
		ActualTranspirationDiurnal.getValue()[hour] = ActualTranspirationDiurnal.getValue()[hour]
				+ TRAACT.getValue()*DT.getValue()*1000;
		
	}
	
	/**
	 * POTFLANA computes the mean fluxes over the step, OVERSAT applies them without oversaturation
	 * and writes THETA, and INFIL then adds matrix infiltration to the top layer. This order makes
	 * infiltration see the contents after redistribution.
	 */
	private void MATRIX() {
		
		this.POTFLANA();
		
		this.OVERSAT();
		
		this.INFIL();
	}


	/**
	 * Infiltration into the control volume: fills the layers up to saturation,
	 * the part that cannot infiltrate leaves as MAEX.
	 */
	private void STOROFF() {

		// Moves macropore water into the NZF layers of the control volume. UE1 is the macropore
		// infiltration INFMAK, UE2 the amount the matrix can absorb, and MAEX = UE1 − UE2 goes on
		// to SUBFACE. Absorbed water is spread over the unsaturated layers, and water left once
		// all are full goes to the pond through H1.
		double KZS, DMAMI, KR, THLEER;
		double SAT, SUE2M, UNSAT, OVER, PSI, HMA, VVOLL, MGENU, HELP;
		int IZ;
		// DMAMI is the distance used for the head gradient from the macropores into the matrix.
		DMAMI = .02;
		FEU.setValue(0., this);
		FEUS.setValue(0., this);
		KZS = 0.;
		THLEER = 0.;
		// FEU, FEUS and KZS are means over the control volume layers.
		for (IZ = 0; IZ < NZF.getValue(); IZ++) {
			FEU.setValue(FEU.getValue() + THETA.getValue()[IZ], this);
			KZS = KZS + KSAT.getValue()[IZ];
			FEUS.setValue(FEUS.getValue() + THETAS.getValue()[IZ], this);
		}
		FEU.setValue(FEU.getValue() / NZF.getValue(), this);
		KZS = KZS / NZF.getValue();
		FEUS.setValue(FEUS.getValue() / NZF.getValue(), this);
		MGENU = 1. - 1. / NGENU.getValue();
		// HMA is the macropore capacity, and VVOLL the water stored there from HZ, capped at HMA.
		HMA = VMA.getValue() * DZFNEU.getValue();
		VVOLL = HZ.getValue();
		if (VVOLL > HMA)
			VVOLL = HMA;
		double UE1 = INFMAK.getValue();// cm/d, Max water flow in the
		double UE2; // layers
		if (KZS < 0.00000000000000000001)
			UE2 = 0.;
		else {
			PSI = VanGenuchtenFormulas.genup(FEUS.getValue(), FEU.getValue(), FEUR.getValue(), MGENU, NGENU.getValue(),
					GALPHA.getValue());
			KR = VanGenuchtenFormulas.genuk(PSI, MGENU, NGENU.getValue(), GALPHA.getValue());
			// Conductivity is the square root of the relative value times the mean Ksat, as in
			// INFIL.
			KR = StrictMath.sqrt(KR) * KZS;
			// Absorption is K times the head drop −PSI over DMAMI. It is capped by the stored
			// macropore water plus inflow per step and by the empty pore volume THLEER per step.
			UE2 = KR * (-PSI) / DMAMI;
			if (VVOLL / DT.getValue() + INFMAK.getValue() < UE2)
				UE2 = VVOLL / DT.getValue() + INFMAK.getValue();
			THLEER = (FEUS.getValue() - FEU.getValue()) * DZFNEU.getValue();
			if (THLEER / (double) (DT.getValue()) < UE2)
				UE2 = (double) (THLEER / (double) (DT.getValue()));
		}
		// MAEX is negative when UE2 exceeds INFMAK; SUBFACE then adds a negative amount to HZ
		// (options 1 to 3) or passes it on as outflow (option 0).
		MAEX.setValue(UE1 - UE2, this);

		if (THLEER / (double) (DT.getValue()) - UE2 < 0.0) {// soil layers get completely filled
			for (IZ = 0; IZ < NZF.getValue(); IZ++) {
				THETA.getValue()[IZ] = (double) THETAS.getValue()[IZ];
			}
		} else {
			// SAT is the thickness that is already saturated.
			SAT = 0.;
			for (IZ = 0; IZ < NZF.getValue(); IZ++) {
				if ((double) THETAS.getValue()[IZ] - THETA.getValue()[IZ] <= 0.) {
					SAT = SAT + DZ.getValue()[IZ];
				}
			}
			double SUE2;
			SUE2 = UE2 * (double) (DT.getValue());
			// spread the water over the unsaturated layers until it is stored or all are saturated
			do {
				UNSAT = DZFNEU.getValue() - SAT;
				HELP = 0.0;
				OVER = 0.0;
				for (IZ = 0; IZ < NZF.getValue(); IZ++) {
					if ((double) THETAS.getValue()[IZ] - THETA.getValue()[IZ] > 0.0) {
						// Each unsaturated layer gets a share proportional to its thickness, so
						// 0.01 over two open 0.1 layers raises each by 0.05. Overfull layers are
						// cut to THETAS, and their excess, gathered in HELP, is spread again over
						// the layers still open.
						SUE2M = SUE2 * DZ.getValue()[IZ] / UNSAT;
						THETA.getValue()[IZ] = THETA.getValue()[IZ] + SUE2M / DZ.getValue()[IZ];
						if (THETA.getValue()[IZ] > (double) THETAS.getValue()[IZ]) {
							HELP = HELP + (THETA.getValue()[IZ] - (double) THETAS.getValue()[IZ]) * DZ.getValue()[IZ];
							THETA.getValue()[IZ] = (double) THETAS.getValue()[IZ];
							OVER = OVER + DZ.getValue()[IZ];
						}
					}
				}
				SAT = SAT + OVER;
				if (HELP > 0.0) {
					if (SAT < DZFNEU.getValue())
						SUE2 = HELP;
				}
			} while (HELP > 0.0 && SAT < DZFNEU.getValue());

			// Water that finds no open layer ponds on the surface through H1.
			if (HELP > 0.0)
				H1.setValue(H1.getValue() + HELP, this);
		}
		// MAINF records the absorbed rate UE2; SUMMEX and SUMMIN keep run totals.
		MAINF.setValue(UE2, this);

		SUMMEX.setValue(
				SUMMEX.getValue() + MAEX.getValue() * (double) (DT.getValue()), this);
		SUMMIN.setValue(
				SUMMIN.getValue() + MAINF.getValue() * (double) (DT.getValue()), this);
	}

//--------------------------------------------------------------------
	/**
	 * Surface Runoff: water accumulation and runoff in the surface layer. The
	 * following switches are used (IQO): IQO=0 : no ponding, all INFEX is
	 * runoff. IQO=1 : all INFEX is stored in H, no runoff. IQO=2 : QOCONST
	 * (constant runoff, at most INFEX) is released, the rest is stored in H.
	 * IQO=3 : H can be maximal HOMAX (max amount of surfacial ponding water),
	 * the rest is runoff.
	 */
	private void SURFACE() {
		// INFEX is negative when INFIL let ponded water in, so options 1 to 3 then lower H by that
		// amount.
		if (IQO.getValue() == 0) {
			H.setValue(0., this); // no water accumulation in Box H is needed
			QOUT.setValue(INFEX.getValue(), this);// all is runoff
		} else if (IQO.getValue() == 1) {// all is stored, no runoff
			H.setValue(
					H1.getValue() + INFEX.getValue() * (double) (DT.getValue()), this);
			QOUT.setValue(0., this);// H1 stored, runoff=0
		} else if (IQO.getValue() == 2) {// QO=QOCONST, at most INFEX
			QOUT.setValue(QOCONST.getValue(), this);
			if (QOUT.getValue() > INFEX.getValue())
				QOUT.setValue(INFEX.getValue(), this);
			H.setValue(
					H1.getValue()
							+ (INFEX.getValue() - QOUT.getValue()) * (double) (DT.getValue()),
					this);
		} else if (IQO.getValue() == 3) {// QO when H is bigger HOMAX
			H.setValue(
					H1.getValue() + INFEX.getValue() * (double) (DT.getValue()), this);
			if (H.getValue() > HOMAX.getValue()) {// only restricted
													// storage
				QOUT.setValue(
						(H.getValue() - HOMAX.getValue()) / (double) (DT.getValue()), this);
				H.setValue(HOMAX.getValue(), this);
			} else
				QOUT.setValue(0., this);
		}
		//// Update of Surface layer water content for the next interation////
		H1.setValue(H.getValue(), this);
		//// QOSUM accumulates the runoff of each time step////
		QOSUM.setValue(
				QOSUM.getValue()
						+ QOUT.getValue() * 1000.0 * (double) (DT.getValue()),
				this);
		// QOMAX keeps the highest runoff rate of the run, scaled by 1000.
		QOMAX.setValue(
				StrictMath.max(QOMAX.getValue(), QOUT.getValue() * 1000.0),
				this);
		SurfaceFlow.setValue(
				SurfaceFlow.getValue() + QOUT.getValue() * (double) (DT.getValue())
						* 1000.0,
				this);
		return;
	}

	/**
	 * Subsurface outflow between the control volume and the HZ Box.
	 */
	private void SUBFACE() {
		// Works like SURFACE, for the macropore excess MAEX and the HZ store; DYNAMIC calls it
		// only when NZF is above 0.
		if (IQZ.getValue() == 0) {// no storage in HZ Box, all MAEX
								// flows out
			HZ.setValue(0., this);
			QOUTZ.setValue(MAEX.getValue(), this);
		} else if (IQZ.getValue() == 1) {// all MAEX is stored in HZ Box, QZ=0
			HZ.setValue(
					HZ1.getValue() + MAEX.getValue() * (double) (DT.getValue()), this);
			QOUTZ.setValue(0., this);
		} else if (IQZ.getValue() == 2) {// QZ=QZCONST, at most MAEX
			QOUTZ.setValue(QZCONST.getValue(), this);
			if (QOUTZ.getValue() > MAEX.getValue())
				QOUTZ.setValue(MAEX.getValue(), this);
			HZ.setValue(
					HZ1.getValue()
							+ (MAEX.getValue() - QOUTZ.getValue()) * (double) (DT.getValue()),
					this);
		} else if (IQZ.getValue() == 3) {// QOZ when HZ is bigger HZMAX
			HZ.setValue(
					HZ1.getValue() + MAEX.getValue() * (double) (DT.getValue()), this);
			if (HZ.getValue() > HZMAX.getValue()) {// only restricted
													// storage
				QOUTZ.setValue(
						(HZ.getValue() - HZMAX.getValue()) / (double) (DT.getValue()), this);
				HZ.setValue(HZMAX.getValue(), this);
			} else
				QOUTZ.setValue(0., this);
		}
		//// Update of HZ Box water content for the next interation////
		HZ1.setValue(HZ.getValue(), this);
		//// QZSUM accumulates the subsurface outflow of each time step////
		QZSUM.setValue(
				QZSUM.getValue()
						+ QOUTZ.getValue() * 1000.0 * (double) (DT.getValue()),
				this);
		QZMAX.setValue(
				StrictMath.max(QZMAX.getValue(), QOUTZ.getValue() * 1000.0),
				this);
		SubsurfaceFlow.setValue(
				SubsurfaceFlow.getValue() + QOUTZ.getValue() * (double) (DT.getValue())
						* 1000.0,
				this);
	}

	/**
	 * Subroutine calculating root distribution: Options are: IROOT=1 (soil
	 * surface to ZROOT depth, equally distributed), IROOT=2 (soil surface to
	 * ZROOT depth, linearly decreasing roots), IROOT=3 (constant root density
	 * down to 0.2 * ZROOT, from there linearly decreasing to 0 in ZROOT depth,
	 * with A1 as the part above and A2 as the part below 0.2 * ZROOT), IROOT=4
	 * (root length distribution given per layer), with respect to root depth
	 * ZROOT and the soil layer thicknesses DZ.
	 *
	 * @return FACT, double[] values of relative root density in the soil layer
	 *         (1...NZDTM) (SUM = 1)
	 */
	private double[] FACRED() {
		// A stays 0 for IROOT 4, which takes its fractions directly. Layers from NZR down keep
		// fraction 0.
		double A = 0.0;
		double ZSUM;
		int IZ;
		double A1, A2;
		double[] FACT = new double[NZDTM.getValue()];
		// A single rooted layer gets everything, whatever IROOT is.
		if (NZR.getValue() == 1) {
			FACT[0] = 1.0;
			for (IZ = 1; IZ < NZDTM.getValue(); IZ++) {
				FACT[IZ] = 0.0;
			}
			return FACT;
		}
		// A is the area under each density shape, so the fractions over the root depth sum to 1:
		// ZROOT for a uniform density, ZROOT/2 for a triangle, and 0.6 ZROOT for full density down
		// to 0.2 ZROOT plus a triangle over the remaining 0.8 ZROOT.
		if (IROOT.getValue() == 1)
			A = ZROOT.getValue();
		if (IROOT.getValue() == 2)
			A = ZROOT.getValue() / 2.0;
		if (IROOT.getValue() == 3)
			A = .6 * ZROOT.getValue();
		ZSUM = 0.0;
		for (IZ = 0; IZ < NZR.getValue(); IZ++) {
			ZSUM = ZSUM + DZ.getValue()[IZ];
			// Uniform density gives DZ/ZROOT per layer, with the part below ZROOT cut off; ZROOT
			// 0.25 with DZ 0.1 gives 0.4, 0.4 and 0.2.
			if (IROOT.getValue() == 1) {
				if (ZROOT.getValue() >= ZSUM)
					FACT[IZ] = DZ.getValue()[IZ] / A;
				else if (ZROOT.getValue() < ZSUM)
					FACT[IZ] = (DZ.getValue()[IZ]
							- (ZSUM - ZROOT.getValue())) / A;
			} else if (IROOT.getValue() == 2) {
				// Triangle: the density at mid-layer, (ZROOT − depth)/ZROOT, times the layer
				// share. ZROOT 0.2 with DZ 0.1 gives 0.75 and 0.25.
				if (ZROOT.getValue() >= ZSUM)
					FACT[IZ] = DZ.getValue()[IZ] / ZROOT.getValue()
							* (ZROOT.getValue() - ZSUM
									+ DZ.getValue()[IZ] / 2.0)
							/ A;
				else if (ZROOT.getValue() < ZSUM)
					FACT[IZ] = (DZ.getValue()[IZ]
							- (ZSUM - ZROOT.getValue())) / ZROOT.getValue()
							* ((DZ.getValue()[IZ]
									- (ZSUM - ZROOT.getValue())) / 2.0)
							/ A;
			} else if (IROOT.getValue() == 3) {
				// 0.2 * Zroot depth has constant root density, from there the
				// relative density
				// decreases linear with depth down to 0 in Zroot depth
				if (ZSUM <= 0.2 * ZROOT.getValue())
					FACT[IZ] = DZ.getValue()[IZ] / A;
				else if (ZSUM > 0.2 * ZROOT.getValue()
						&& ZSUM - DZ.getValue()[IZ] < 0.2 * ZROOT.getValue()) {
					// In the layer crossing 0.2 ZROOT, A1 is the part at full density and A2 the
					// trapezoid below it, whose density starts at 1 and falls with slope
					// 1.25/ZROOT.
					A1 = (DZ.getValue()[IZ] - (ZSUM - 0.2 * ZROOT.getValue()));
					A2 = ((ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25
							+ 1.0) / 2.0
							* (ZSUM - 0.2 * ZROOT.getValue());
					FACT[IZ] = (A1 + A2) / A;
				} else if (ZSUM - DZ.getValue()[IZ] >= 0.2 * ZROOT.getValue()
						&& ZROOT.getValue() >= ZSUM) {
					// Deeper layers take the trapezoid between the densities 1.25(ZROOT −
					// depth)/ZROOT at their top and bottom, cut at ZROOT.
					A1 = (ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ]))
							/ ZROOT.getValue() * 1.25;
					A2 = (ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25;
					FACT[IZ] = (A1 + A2) * (DZ.getValue()[IZ]) / 2.0 / A;
				} else if (ZSUM - DZ.getValue()[IZ] >= 0.2 * ZROOT.getValue()
						&& ZROOT.getValue() < ZSUM) {
					A1 = (ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ]))
							/ ZROOT.getValue() * 1.25;
					A2 = (0.0);
					FACT[IZ] = (A1 + A2)
							* (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue()))
							/ 2.0 / A;
				}
			} else if (IROOT.getValue() == 4)
				FACT[IZ] = RelativeRootLengthPerLayer.getValue()[IZ];
		}
		return FACT;
	}


  /**
   * Computes the mean flux from each layer to the next over one DT by explicit sub-steps of DTACT.
   * Each sub-step gets its fluxes from VFLANA and restarts with a halved sub-step when the step is
   * unstable, or when a content would fall below residual or rise above 1.2 of saturation. At
   * MinimalTimeStep it stops halving and drops that flux. Results go to FAV; THETA itself is not
   * changed here.
   */
  private void POTFLANA() {

    double FLX[] = new double[NZDTM.getValue()];
    double minimalTimeStep = MinimalTimeStep.getValue();
    double THE2 = 0.0,THES2 = 0.0;
    double DZDT = 0.0;
    // DTORG is the step TIMECNTL chose, equal to DT.
    double DTORG = (double) DTX.getValue()[IDTACT.getValue()];
    double DTACT;
    // The first sub-step reuses the last count: NT 8 on the previous call and DTORG 600 start at
    // 150 s, which is 4 sub-steps.
    if ( NT.getValue() > 2 ) {
      DTACT = DTORG / (NT.getValue() / 2.0);
    } else {
      DTACT = DTORG;
    }
    boolean restartcalculation = true;
    boolean flowTooHigh = false;

l1:  while (restartcalculation) {
      restartcalculation = false;

      // Every restart recomputes NT and resets THETA1 from THETA and the flux sums to zero, so a
      // halved run starts from the same contents.
      NT.setValue((int)round(DTORG/DTACT),this);
      //INITIALISATION
      for (int IZ = 0; IZ < NZDTM.getValue(); IZ++){
        FLX[IZ] = 0.0;
        THETA1.getValue()[IZ] = THETA.getValue()[IZ];
        FLV.getValue()[IZ] = 0.0;
      }
      //DRIVING CALCULATION LOOPS
      for (int IT = 1; IT <= NT.getValue(); IT++) {
        //LOOP OVER ALL LAYERS
        for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) {
// DISTANCE BETWEEN TWO NODES
//-----IN INTERNAL LAYERS
          if (IZ < NZDTM.getValue() - 1) {
            // Between inner layers the node distance is the mean of the two thicknesses; for the
            // bottom node it is its own thickness.
            DZDT = (DZ.getValue()[IZ] + DZ.getValue()[IZ + 1]) / 2.0; /*Distance between nodes*/
          }
//-----FOR THE BOTTOM LAYER
          if (IZ == NZDTM.getValue() - 1) {
            DZDT = DZ.getValue()[IZ]; /*Distance to the bottom here*/
          }
          int IZ1 = IZ;
          double THES1 = THETAS.getValue()[IZ1];
          // Water contents are relative to saturation from here on.
          double THE1 = THETA1.getValue()[IZ1]/THES1;

//DETERMINATION OF WATER CONTENT IN NEXT Node
          int IZ2;
          if (IZ < NZDTM.getValue() - 1) {
            IZ2 = IZ + 1;
            THE2 = THETA1.getValue()[IZ2]/THETAS.getValue()[IZ2];
            THES2 = THETAS.getValue()[IZ2];
          } else {
//-----BOTTOM LAYER--NOT YET READY FOR IBU = 3
            if (IBU.getValue() == 0) {
              // IBU 0 closes the bottom: no flux and no time-step limit.
              FLX[IZ] = 0.0;
              DTMAX.setValue(100000.0,this);
              continue;
            } else {
              // For IBU 1 or 2 the bottom node is paired with itself, but THE2 is set to the
              // assumed content below the profile.
              IZ2 = IZ;
              /* IBU == 1: fixed water content THETBU below the profile*/
              if (IBU.getValue() == 1) { THE2 = THETBU.getValue()/THETAS.getValue()[NZDTM.getValue() - 1]; }
              /* IBU == 2: same water content below the profile as in the bottom layer*/
              if (IBU.getValue() == 2) { THE2 = THETA1.getValue()[NZDTM.getValue() - 1]/THETAS.getValue()[NZDTM.getValue() - 1]; }
            }
          }
//***** Interpolation in matrix of van Genuchten parameters
          int S1 = NSOIL.getValue()[IZ1];
          int S2 = NSOIL.getValue()[IZ2] ;
          double THER1 = GenThetaR.getValue()[S1]/THETAS.getValue()[IZ1];
          double THER2 = GenThetaR.getValue()[S2]/THETAS.getValue()[IZ2];
//**** Flow computed with subroutine VFLANA
          VFLANA(THE1,THE2,THER1,THER2,DZDT,IZ1,IZ2,NSOIL.getValue(),DZ.getValue(),
              KSAT.getValue(),DTH.getValue(),THETAS.getValue(),MATVG0, MATVG1, MATVG2, MATVG3);
          // DTHETA is the water this flux moves in one sub-step, per unit of node distance.
          double DTHETA = OUTFL.getValue() * DTACT / DZDT;

          // halve the time step and restart when it exceeds the stable time step
          if ( (DTACT > minimalTimeStep) && (DTMAX.getValue() < DTACT) ) {
            // The stability check comes before the content checks, so an unstable flux halves the
            // sub-step even when the contents stay in range.
            DTACT /= 2.0;
            restartcalculation = true;
            continue l1;
          }

          // New relative contents at both nodes; below residual or above 1.2 triggers another
          // halving.
          double THE1N = THE1 - DTHETA/ THES1;
          double THE2N = THE2 + DTHETA/ THES2;
          //When the new WC in between two nodes lies below the residual
          if( (THE1N < THER1) || (THE2N < THER2)){
            if ( DTACT > minimalTimeStep ) {
              DTACT /= 2.0;
              restartcalculation = true;
              continue l1;
            } else {
              // At the minimal sub-step, a flux that breaks the limits is set to 0 and flowTooHigh
              // is reported after the loop.
              FLX[IZ] = 0.0;
              flowTooHigh = true;
            }
          } else if( (THE1N > 1.2) || (THE2N > 1.2) ){
            if (DTACT > minimalTimeStep ) {
              DTACT /= 2.0;
              restartcalculation = true;
              continue l1;
            } else {
              FLX[IZ] = 0.0;
              flowTooHigh = true;
            }
          }
          else {
            FLX[IZ] = OUTFL.getValue();
          }
        }
        //updating water content and FLV (summed flow over the sub time steps)
        for (int IZ = 0; IZ < NZDTM.getValue(); IZ++){
          // The top layer only loses what goes down; every other layer gains from the one above
          // and loses to the one below, and the bottom flux leaves the profile.
          if (IZ == 0 ) {
            THETA1.getValue()[IZ] = THETA1.getValue()[IZ] - FLX[IZ] * DTACT / DZ.getValue()[IZ];
          } else {
            THETA1.getValue()[IZ] = THETA1.getValue()[IZ] + ( FLX[IZ-1] - FLX[IZ]) * DTACT / DZ.getValue()[IZ];
          }
          FLV.getValue()[IZ] = FLV.getValue()[IZ] + FLX[IZ];
        }
      }
    }
    // FAV is the mean over the NT sub-steps, so FAV × DT equals the water moved during the step.
    for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) {
      FAV.getValue()[IZ] = (FLV.getValue()[IZ] / NT.getValue());
    }
    // Checking whether the flux had to be dropped at the minimal time step
    checkCondition(flowTooHigh, "Flow to big for timestep "
        + DT.getValue()
        + ". Time: "
        + T.getValue());
  }


  /**
   * Computes the flux from node IZ1 to node IZ2 by interpolating the lookup tables at each node's
   * relative content. Conductivity is the geometric mean of the two nodes, the flux is K·((PSI1 −
   * PSI2)/DIST + 1), positive downwards, and the stable step is the smaller of the two. Results go
   * to OUTFL and DTMAX.
   */
  private void VFLANA(double THE1, double THE2, double THER1, double THER2, double DIST,
    int IZ1, int IZ2, Integer[] tNSOIL, Double[] tDZ, Double[] tKSAT, Double[] tDTH,
    Double[] tTHETAS, double[][] tMATVG0, double[][] tMATVG1,
    double[][] tMATVG2, double[][] tMATVG3) {

    // Two nearly saturated nodes flow at the geometric mean of their Ksat, a pure gravity flux
    // with DTMAX 1000.
    if( (THE1 >= 0.999) && (THE2 >= 0.999) ){
      OUTFL.setValue(sqrt(KSAT.getValue()[IZ2] * KSAT.getValue()[IZ1]), this);
      DTMAX.setValue(1000.0,this);
      return;
    }
    // Contents above saturation are read at the top row.
    double THEX1 = (Math.min(1.0,THE1));
    double THEX2 = (Math.min(1.0,THE2));

    //*** THE1, THE2 = relative water content at node 1 and node 2
    int S1 = tNSOIL[IZ1];
    int S2 = tNSOIL[IZ2];
    //***** Interpolation in matrix of van Genuchten parameters
    double DTHR1 = tDTH[S1]/tTHETAS[S1];
    double DTHR2 = tDTH[S2]/tTHETAS[S2];
    //BEPALEN RANGNUMMER
    int I1 = (int)Math.max((THEX1 - THER1)/DTHR1,0.0);
    // Row k lies at THER + k·DTHR, so THER 0.1, DTHR 0.02 and THEX 0.55 give row 22 and fraction
    // 0.5. Capping the content at 1 keeps I + 1 within the spare row.
    int I2 = (int)Math.max((THEX2 - THER2)/DTHR2,0.0);

    //BEPALEN NIVELFRACTIE
    double X1 = (THEX1 - tMATVG0[S1][I1])/DTHR1;
    double X2 = (THEX2 - tMATVG0[S2][I2])/DTHR2;
    // X is at least 1e-4, so the lower row value is never used without some of the next row.
    if (X1 < 0.0001) X1 = 0.0001;
    if (X2 < 0.0001) X2 = 0.0001;

    //BEPALEN KONDUCTIVITEIT
    double Ku1 = LINEAR(tMATVG2[S1][I1], tMATVG2[S1][I1+1], X1) * tKSAT[IZ1];
    double Ku2 = LINEAR(tMATVG2[S2][I2], tMATVG2[S2][I2+1], X2) * tKSAT[IZ2];

    //BEPALEN GEOM.GEM. KONDUCTIVITEIT
    double Ku12 = Math.sqrt(Ku1 * Ku2);
    //ZETPOTENTIAAL EN DIFFUSIVITEIT
    double PSI1 = LINEAR(tMATVG1[S1][I1], tMATVG1[S1][I1+1], X1);
    // With equal heads the flux is K12 alone, gravity drainage; a higher head above pushes more
    // water down.
    double PSI2 = LINEAR(tMATVG1[S2][I2], tMATVG1[S2][I2+1], X2);
    //tijdstap
    double DTM1 = LINEAR(tMATVG3[S1][I1], tMATVG3[S1][I1+1], X1) * tDZ[IZ1] * tDZ[IZ1] / tKSAT[IZ1];
    double DTM2 = LINEAR(tMATVG3[S2][I2], tMATVG3[S2][I2+1], X2) * tDZ[IZ2] * tDZ[IZ2] / tKSAT[IZ2];
    //Calculation of the flux
    OUTFL.setValue(Ku12 * (((PSI1-PSI2) / DIST) + 1.0),this);
    DTMAX.setValue(Math.min(DTM1,DTM2),this);
  }

  /**
   * Applies the mean fluxes and removes oversaturation. While some layer ends above THETAS, the
   * inflows to each such layer are cut by the share that causes the excess, and the contents are
   * recomputed from THETA, for up to 5000 rounds. The result, clipped to THETAS, becomes THETA,
   * and the bottom flux is recorded.
   */
  private void OVERSAT() {
    double DOVER[] = new double[NZDTM.getValue()];
    int count = 0;
    double AMOVER = 0.0;
    boolean IKORR = false;
    int IZ;
    do {
      // After a correction, contents are rebuilt from THETA with the scaled FAV: each layer gains
      // the flux from above and loses its own downward flux.
      if (IKORR) {
        for (int IZ1 = 0; IZ1 < NZDTM.getValue(); IZ1++) {
          THETA1.getValue()[IZ1] = THETA.getValue()[IZ1];
        }
        for (int IZ1 = 0; IZ1 < NZDTM.getValue() - 1; IZ1++) {
          THETA1.getValue()[IZ1 + 1] = THETA1.getValue()[IZ1 + 1] + FAV.getValue()[IZ1] * DT.getValue() / DZ.getValue()[IZ1 + 1];
        }
        for (int IZ1 = 0; IZ1 < NZDTM.getValue(); IZ1++) {
          THETA1.getValue()[IZ1] = THETA1.getValue()[IZ1] - FAV.getValue()[IZ1] * DT.getValue() / DZ.getValue()[IZ1];
        }
      }
      AMOVER = 0.0;
      for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
        DOVER[IZ] = 0.0;
        if (THETA1.getValue()[IZ] > (THETAS.getValue()[IZ])) {
          AMOVER = AMOVER + THETA1.getValue()[IZ] - THETAS.getValue()[IZ];
          DOVER[IZ] = THETA1.getValue()[IZ] - THETAS.getValue()[IZ];
        }
      }

      // Excess in a layer is removed by cutting its inflows: downward flux from the layer above
      // and upward flux from below.
      if (AMOVER >= 1e-6 ) {
        IKORR = true;
        for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
          if( DOVER[IZ] >0.0) {
            double PFLO = 0.0;
            if( (IZ != 0) && (FAV.getValue()[IZ-1] > 0.0) ) {
              PFLO = FAV.getValue()[IZ-1] * DT.getValue() / DZ.getValue()[IZ-1] + PFLO;
            }
            if (FAV.getValue()[IZ] < 0.0) {
              PFLO = -FAV.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ] + PFLO;
            }
            // FACT is the share of inflow kept: an excess of 0.02 against an inflow of 0.08 keeps
            // 0.75.
            double FACT = 1.0 - DOVER[IZ]/ PFLO;
            if ((IZ > 0) && (FAV.getValue()[IZ-1] >0.0))
              FAV.getValue()[IZ-1] = FAV.getValue()[IZ-1] * FACT;
            if (FAV.getValue()[IZ] < 0.0)
              FAV.getValue()[IZ] = FAV.getValue()[IZ] * FACT;
          }
        }
      }
      count ++;
    } while ((AMOVER > 1e-6) && (count < 5000));

    // Reports when the correction ran 5000 rounds without getting the excess below 1e-6.
    checkCondition(count >= 5000, "Oversat-routine stopped after " + count + " loops");
    for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
      if (THETA1.getValue()[IZ] >(THETAS.getValue()[IZ]))
        THETA1.getValue()[IZ] = (THETAS.getValue()[IZ]);
      THETA.getValue()[IZ] = THETA1.getValue()[IZ];
    }
    // FLUXU and BottomFlow take the bottom layer's mean flux times DT times 1000.
    FLUXU.setValue(FAV.getValue()[NZDTM.getValue()-1]*DT.getValue()*1000.0,this);
    BottomFlow.setValue(BottomFlow.getValue()+FAV.getValue()[NZDTM.getValue()-1]*DT.getValue()*1000.0,this);
  }

  /**
   * Splits the surface water available, NETRAIN plus the pond H per step, into matrix infiltration
   * INFMIK and macropore infiltration INFMAK. INFMIK is limited by a Darcy rate into the top layer
   * and by its empty pores; INFMAK is limited by the empty macropore volume. Only INFMIK enters
   * THETA here, and at least two layers are needed because THETA[1] is read.
   */
  private void INFIL() {
    double HZZ = HZ.getValue();
    // A negative HZ is read as 0.
    if (HZZ < 0.0) {
      HZZ = 0.0;
    }
    double FEUO = THETA.getValue()[0];
    double FEUSO = THETAS.getValue()[0];
    double FEUU = THETA.getValue()[1];
    double FEUSU = THETAS.getValue()[1];
    double KSATO = KSAT.getValue()[0];
    double IMIK;

    if (KSATO <= 1e-20) {
      IMIK = 0.0;

    } else {
      // Conductivity uses the mean content and mean curve parameters of the two top layers,
      // floored at the second row of the first layer's table, then taken as its square root times
      // Ksat.
      double FEU1 = (FEUO + FEUU) / 2.0;
      double FEUS1 = (FEUSO + FEUSU) / 2.0;
      double nGen12 = (GenN.getValue()[0] + GenN.getValue()[1]) / 2.0;
      double alfaGen12 = (GenAlfa.getValue()[0] + GenAlfa.getValue()[1]) / 2.0;
      double feurGen12 = (GenThetaR.getValue()[0] + GenThetaR.getValue()[1]) / 2.0;
      double MGENU = 1.0 - 1.0 / GenN.getValue()[0];
      double MGENU12 = 1.0 - 1.0 / nGen12;

      double PSIO = VanGenuchtenFormulas.genup(FEUSO,FEUO,GenThetaR.getValue()[0],MGENU,GenN.getValue()[0],GenAlfa.getValue()[0]);
      double PSI = VanGenuchtenFormulas.genup(FEUS1,FEU1, feurGen12,MGENU12, nGen12, alfaGen12);

      double KR = VanGenuchtenFormulas.genuk(PSI,MGENU12, nGen12, alfaGen12);
      KR = max(MATVG2[NSOIL.getValue()[0]][0+1], KR);
      KR = Math.sqrt(KR) * KSATO;
      // The rate is K times the head gradient over half the top layer plus gravity, limited by the
      // top layer's empty volume per step.
      double IMIK1 = KR * (-PSIO / (DZ.getValue()[0] / 2.0) + 1.0);
      double DVOL = (FEUSO - FEUO) * DZ.getValue()[0];
      if (DVOL < 0.0 ) {
        DVOL = 0.0;
      }
      double IMIK2 = DVOL / DT.getValue();
      IMIK = Math.min(IMIK1,IMIK2);
    }

    // IMAX is all the water that could enter in this step: rain plus ponded water.
    double IMAX = NETRAIN.getValue() + H.getValue() / DT.getValue();
    if (IMAX < 0.0) {
      IMAX = 0.0;
    }

    INFMIK.setValue(min(IMAX, IMIK),this);


    // VMLEER is the macropore volume still free, and INFMAK takes what the matrix cannot, up to
    // VMLEER per step. For example, IMAX 5e-6, INFMIK 2e-6 and 1e-6 free per step give INFMAK
    // 1e-6.
    if (VMA.getValue() <= 1e-20) {
      INFMAK.setValue(0.0,this);
    } else {
      double VMLEER = VMA.getValue() * DZFNEU.getValue() - HZZ;
      if (VMLEER < 0.0) {
        VMLEER = 0.0;
      }


      if (IMAX <= 1e-20) {
        INFMAK.setValue(0.0,this);
      } else if (IMAX <= INFMIK.getValue()) {
        INFMAK.setValue(0.0,this);
      } else if ((IMAX > INFMIK.getValue())&&(IMAX < VMLEER/DT.getValue() + INFMIK.getValue())) {
        INFMAK.setValue(IMAX-INFMIK.getValue(),this);
      } else if (IMAX > INFMIK.getValue() + VMLEER/DT.getValue()) {
        INFMAK.setValue(VMLEER/DT.getValue(),this);
      }

    }

    INF.setValue(INFMIK.getValue() + INFMAK.getValue(),this);
    INF.setValue(min(NETRAIN.getValue() + H.getValue() / DT.getValue(), INF.getValue()),this);
    // INFEX counts only NETRAIN, so when ponded water infiltrates it turns negative and SURFACE
    // lowers the pond by that amount.
    INFEX.setValue(NETRAIN.getValue()-INF.getValue(),this);
    SUMINF.setValue(SUMINF.getValue() + INF.getValue()*DT.getValue(),this);
    SUMIEX.setValue(SUMIEX.getValue() + INFEX.getValue()*DT.getValue(),this);
    THETA.getValue()[0] = THETA.getValue()[0] + INFMIK.getValue() * DT.getValue()/ DZ.getValue()[0];
    //accumulate the infiltration in mm
    Infiltration.setValue(Infiltration.getValue()+ INF.getValue() * DT.getValue() * 1000.0, this);
  }



	/**
	 * At each full hour, sets VETPOT from the hourly reference evapotranspiration and fills the
	 * hourly ET0, ETD and ETR bins. VETPOT is kept for the other steps of the hour and set to 0
	 * outside daylight. The potential canopy resistance it reads comes from assimilate, which must
	 * run first in the step.
	 */
	public void et() {

		if(T.getValue()%3600 == 0) {
			// get current hour of day
			int hour = (int) StrictMath.floor(T.getValue()/3600) % 24;
			int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
			// read current global radiation from hourly climate data in J m-2 s-1
			double R_s = iRDDDiurnal.getValue()[hour]*cMODDTR.getValue()/1000000;

			double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());


			HashMap<String,Double> et = calculate_et0(DOY, hour, cLAT.getValue(), cAltitude.getValue(),
					cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(), Daylength.getValue(), 
					iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(), iVPDiurnal.getValue()[hour], PotentialRScropH2ODiurnal.getValue()[hour], cPsiC.getValue(), albedo);

			ET0Diurnal.getValue()[hour]=et.get("ET0");
			ETDDiurnal.getValue()[hour]=et.get("ETD");
			ETRDiurnal.getValue()[hour]=et.get("ETR");
			//fetch out the negative ET0 values
			ET0DaytimeDiurnal.getValue()[hour] = StrictMath.max(0.0,et.get("ET0"));
			// The hour's ET0 divided by 1000 and by 3600 (86400/24) gives a per-second rate, so
			// ET0 0.36 gives 1e-7; negative values are cut to 0.
			VETPOT.setValue(((StrictMath.max(0.0, et.get("ET0"))/1000)/86400.0)*24.0,this);	//(VETPOT has (m s-1) while simulation period here is one hour (3600s)
	
			// Night is any hour before 12 − Daylength/2 or after 12 + Daylength/2.
			if(hour < (12.0 - (Daylength.getValue()/2))   ||  	hour > (12.0 + (Daylength.getValue()/2))){
				VETPOT.setValue(0.0,this);
				ET0DaytimeDiurnal.getValue()[hour] = 0.0;
			}
		}
	}

	/**
	 * Gets radiation, vapour pressure, soil heat flux and slope for the hour, then passes them
	 * with wind, crop height and canopy resistance to PEN_MONTH_Diurnal, whose map, holding ET0,
	 * ETD and ETR, is returned.
	 */
	public HashMap<String,Double> calculate_et0(int J, double hour, double latitude, double z,
			double L_z, double L_m, double DAYLEN, double Temperature, double R_s, 
			double WIND, double tCROPHT, double e_a, 
			double RScropH2O, double PsiC, double albedo) {
		//calculate temperature and vapour pressure internal heatcapacity (deduced from 20 oC) (Eq. 4.2.29, p. 139)[degC] 
		//refer to routine 'RADIA' (simulates direct an diffuse radiation fluxed of sunlit. and shaded leaf [W m-2]) 
		HashMap<String,Double> result = LintulCCFunctionsDominik.calculate_radiation_and_vap(J, hour, latitude, z,
				L_z, L_m, DAYLEN, Temperature, R_s, WIND, tCROPHT, e_a, PsiC, albedo);
		return LintulCCFunctionsDominik.PEN_MONTH_Diurnal(WIND, tCROPHT, result.get("VAP"), RScropH2O, PsiC, result.get("ONRAD"), result.get("G"), result.get("SLOPE"), result.get("SVAP"), result.get("rho"));
	}
	
	
	/**
	 * At each full hour of daylight, computes canopy photosynthesis twice. The first run, without
	 * stress, gives the potential canopy conductance for et(); the second, with the last hour's
	 * stress factor, gives the real rates, and both are stored in the diurnal arrays. On the day's
	 * last step it copies the day's totals and the latest values into the daily variables.
	 */
	public void assimilate() {

		int n = iRDDDiurnal.getValue().length; // get number of timesteps in climate data
		// delta is the number of seconds per weather value, 3600 for 24 values; a rate times delta
		// is the amount for that hour.
		double delta = n>0 ? 86400.0/n : 0;	//get size of timestep in climate data

		//get current DOY
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
		double pi = 3.141592654;    

		
		//calculate supporting astronomical variables
		HashMap<String,Double> astro = LintulCCFunctionsDominik.ASTRO(DOY, cLAT.getValue());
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
			// T is 0 only on the very first step of the run. On later days the running sums
			// restart at hour 0, and the other bins are overwritten hour by hour.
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
				// Resistances start at Double.MAX_VALUE, standing for no conductance.
				PotentialRScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
				RScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE; //or alternatively 1E15
			}
		}
		if(T.getValue()%3600 == 0) {
			// get current hour of day
			int hour = (int) StrictMath.floor(T.getValue()/3600) % 24;
			double RoCpJ = cRoCp.getValue()*1000000;
			if(hour >= (12.0 - (Daylength.getValue()/2)) &&  	hour <= (12.0 + (Daylength.getValue()/2))){
				// SINB is the sine of the solar elevation at this hour, 0 when the sun is down.
				double SINB = StrictMath.max(0.0,SINLD+COSLD*StrictMath.cos(2.0*pi*(hour+12.)/24.0));
	
				//calculate diffuse and direct part of Global radiation
				double R_s = iRDDDiurnal.getValue()[hour]*cMODDTR.getValue()/ (1000000); 
				// PAR is half the hour's radiation divided by 3600; ATMTR compares it with half
				// the extraterrestrial value.
				double PAR = 0.5*iRDDDiurnal.getValue()[hour]*cMODDTR.getValue()/ (3600);
				// Furnival & Wilson, 1974 are saying that the PAR is the half part of the global solar radiation
				double ATMTR = PAR / (0.5 * SC * SINB);
				double FRDF;
				// The diffuse share falls with clearness: ATMTR 0.3 gives 1 − 6.4 × 0.08² ≈ 0.96
				// and ATMTR 0.6 gives 1.47 − 1.66 × 0.6 ≈ 0.47. It never goes below the low-sun
				// floor.
				if (ATMTR <= 0.22) {
					FRDF = 1.0;
				} else if (ATMTR > 0.22 && ATMTR <= 0.35) {
					FRDF = 1.0 - 6.4*StrictMath.pow(ATMTR - 0.22, 2.0);
				} else {
					FRDF = 1.47 - 1.66 * ATMTR;
				}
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
				double VPDd = rad_vap.get("SVAP")-rad_vap.get("VAP");	//vapor pressure deficit air in mbar
				
				// The stress factor comes from the last finished hour of the uptake method, so
				// this hour's uptake acts on the next hour's assimilation.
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
				
				// Only the conductance of the unstressed run is kept; its inverse feeds et() as
				// the potential canopy resistance.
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
				// At night every hourly output is 0.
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
			// DTGADiurnal and the two DFGROS arrays are running sums over the day: each hour adds
			// rate × delta to the previous hour, and hour 0 starts afresh.
			FGROSDiurnal.getValue()[hour] = tFGROS;
			FSLLADiurnal.getValue()[hour] = tFSLLA;
			AMAXsunDiurnal.getValue()[hour] = tAMAXsun;
			AMAXshadeDiurnal.getValue()[hour] = tAMAXshade;
			EFFsunDiurnal.getValue()[hour] = tEFFsun;
			EFFshadeDiurnal.getValue()[hour] = tEFFshade;
			FGROSsunDiurnal.getValue()[hour] = tFGROSsun;
			FGROSshadeDiurnal.getValue()[hour] = tFGROSshade;
			DFGROSsunDiurnal.getValue()[hour] = hour>0 ? DFGROSsunDiurnal.getValue()[hour-1]+ tFGROSsun*delta : tFGROSsun*delta;
			DFGROSshadeDiurnal.getValue()[hour] = hour>0 ? DFGROSshadeDiurnal.getValue()[hour-1]+ tFGROSshade*delta : tFGROSshade*delta;
			CO2IsunDiurnal.getValue()[hour] = tCO2Isun;
			CO2IshadeDiurnal.getValue()[hour] = tCO2Ishade;
			GSsunH2ODiurnal.getValue()[hour] = tGSsunH2O;
			GSshadeH2ODiurnal.getValue()[hour] = tGSshadeH2O;
			
			// GScropH2O is divided by n before it is stored, so the day's bins add up to a daily
			// mean conductance.
			GScropH2ODiurnal.getValue()[hour] = tGScropH2O/n;
			RScropH2ODiurnal.getValue()[hour] = tGScropH2O > 0 ? 1/tGScropH2O : Double.MAX_VALUE; //get highest possible number that is not infinite or nan
			PotentialRScropH2ODiurnal.getValue()[hour] = tPotentialGScropH2O > 0 ? 1/tPotentialGScropH2O : Double.MAX_VALUE;//get highest possible number that is not infinite or nan
		}
		
	    //do the summation at the end of the day and pass values to state variables
	    if(T.getValue()%86400 + DT.getValue() >= 86399) {
			// The last step of a day meets T mod 86400 + DT ≥ 86399, and the day's totals are the
			// last bins of the running sums.
			double tDFGROsun = DFGROSsunDiurnal.getValue()[n-1]; //get value from last hour of day
			double tDFGROshade = DFGROSshadeDiurnal.getValue()[n-1]; //get value from last hour of day
			double tDTGA = DTGADiurnal.getValue()[n-1];	//get value from last hour of day
			double tDGScropH2O = 0.0;
			for(int i=0;i<GScropH2ODiurnal.getValue().length;i++) {
				tDGScropH2O += GScropH2ODiurnal.getValue()[i];
			}
			// The daily canopy resistance is the inverse of the summed conductance, and DgsCO2
			// scales that conductance by 41 × 0.409.
			double tDRScropH2O = 1/tDGScropH2O;
			double tDgsCO2 = tDGScropH2O*41.0*0.4090909090909091; 
			DTGA.setValue(tDTGA,this);
			DRScropH2O.setValue(tDRScropH2O,this);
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


    /**
     * At each full hour, computes TWPAW, the root-weighted relative plant available water, and the
     * leaf expansion factor DSF1 from the current THETA. It stores TWPAW, net radiation and soil
     * heat flux in the hour's bins.
     */
    public void twpaw()
    {
        if ((T.getValue() % 3600) == 0)
        {
            //calculate hour
            int hour = ((int)StrictMath.floor(T.getValue()/3600))%24;

            //calculate DOY
            int DOY = (Integer) getVariable("CURRENT.DOY").getValue();


            // Calculation radiation amount for date
            double R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue()/1000000; //conversion from J/m2 to MJ/m2

            // Calculate albedo using function
            double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());

            // Use function to calculate radiation and vapour pressure
            HashMap<String, Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(
                    DOY, hour,
                    cLAT.getValue(), cAltitude.getValue(),
                    cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),
                    Daylength.getValue(),
                    iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(),
                    iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);


            HashMap<String, Double> twpaw = calculate_twpaw(
                    CROPHT.getValue(),
                    FieldCapacity.getValue(), WiltingPoint.getValue(), LayerDepth.getValue(),
                    rad_vap.get("SVAP"), iWNDiurnal.getValue()[hour],
                    cIRRIG.getValue(), rad_vap.get("ONRAD"),
                    rad_vap.get("SLOPE"), rad_vap.get("SVAP"),
                    cPsiC.getValue(), iRLV.getValue(), THETA.getValue());

            TWPAW.setValue(twpaw.get("TWPAW"),this);
            TWPAWDiurnal.getValue()[hour] = twpaw.get("TWPAW");
            ONRADDiurnal.getValue()[hour] = rad_vap.get("ONRAD");
            SoilHeatDiurnal.getValue()[hour] = rad_vap.get("G");

            DSF1.setValue(twpaw.get("DSF1"),this);
        }

    }



    /**
     * Relative available water per layer, (WC − WP)/(FC − WP) floored at 0, is averaged with
     * weights of thickness × root length and limited to 0..1 as TWPAW. DSF1 is 1 from TWPAW 0.6
     * upwards and TWPAW/0.6 below it (0.3 gives 0.5), or 1 with irrigation. The returned map holds
     * only DSF1 and TWPAW.
     */
    public HashMap<String, Double> calculate_twpaw(double CROPHT, Double[] WCFC, Double[] WCWP, Double[] LayerDepth,
                                                   double VAP, double WIND, boolean IRRIG, double ONRAD, double SLOPE, double SVAP,
                                                   double PsiC, Double[] RLV, Double[] WC){
        int LNUM= LayerDepth.length;

        double[] TKL = new double[LNUM]; // THICKNESS OF LAYER (cm)
        // LayerDepth holds bottom depths, so each thickness is the difference from the layer
        // above: {0.1, 0.3} gives 0.1 and 0.2.
        TKL[0] = LayerDepth[0];

        for(int i = 1;i < LNUM;i++){
            TKL[i] = LayerDepth[i] - LayerDepth[i-1];
        }

        Double[] PAW = new Double[LNUM];

        for(int L = 0; L < LNUM; L++)
        {
            PAW[L] = (WC[L] - WCWP[L])/(WCFC[L] - WCWP[L]); //Plant Available Water
            if(PAW[L] < 0.){
                PAW[L] = 0.;
            }
        }

        double TPAW = 0.;
        double TWEIGH = 0.;
        double[] WPAW = new double[LNUM];
        double[] WEIGH = new double[LNUM];

        // calculate PAW * layer thickness * root length (Weight) -> Total Plant Available Water (TPAW) & total weight
        for(int J=0; J < LNUM; J++){
            WPAW[J] = PAW[J] * TKL[J] * RLV[J];
            TPAW = TPAW + WPAW[J];
            //WEIGH can only be positive! RLV is sometimes 0 or negative -> needs to be fixed
            WEIGH[J] = TKL[J]*RLV[J];
            TWEIGH += WEIGH[J];
        }

        // Total Weighted Plant Available Water TWPAW
        double TWPAW;

        // Without available water, TWPAW is 0 and the weight is not divided by.
        if (TPAW > 0.){
            TWPAW = FSTFunctions.LIMIT(0.0, 1.0, TPAW / TWEIGH);
        }else{TWPAW = 0.;}

        double DSF1 = 1.;

        // calculate new DSF1 if TWPAW < 0.6
        // = Rate constant for reduction of leaf elongation
        if (TWPAW < 0.6){DSF1=FSTFunctions.LIMIT(0.0,1.,(1.0+((TWPAW-0.6)/0.6)));}

        // If irrigation is applied, there is no water stress
        if (IRRIG){DSF1=1.;}

        HashMap<String, Double> res = new HashMap<String, Double>(5);
        res.put("DSF1",DSF1);
        res.put("TWPAW",TWPAW);
        return res;
    }

    /**
     * Returns the field map unchanged; nothing is defined or checked here.
     */
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    /**
     * Creates a new instance with the same name, field map, input map, XML element and order
     * number, bound to the given variable map.
     */
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        FWSimComponent fireSimComp = new LintulCC2_Vanderborght_only ( iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
        return fireSimComp;
    }
}
