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

/**
 * State lives here in two forms. Most values are FWSimVariable handles typed by the value they
 * carry. A few plain Java fields (the MATVG matrices, the theta arrays, the sums and the hourly
 * factors) belong only to this instance and persist between calls. Handles are null until
 * assigned, and boxed values can be null, so unboxing an unset Boolean, Integer or Double throws
 * NullPointerException.
 */
public class LintulCC2RelSSDVS extends FWSimComponent {
    /***************** COMMON BLOCK  /MATVGV/ **************************/
    /**
     * Per-soil tables filled by GENTAB, indexed [soil][row]: relative saturation, pressure head,
     * relative conductivity and maximum time step.
     */
    double[][] MATVG0;
    /**
     * Like MATVG0, these plain matrices are not FWSimVariable handles. They start as null, and
     * indexing one before it is assigned throws NullPointerException.
     */
    double[][] MATVG1;
    double[][] MATVG2;
    double[][] MATVG3;

    /***************** COMMON BLOCK /KONVG/ *****************************/
    Double[] thetaFieldCapacity;
    /**
     * These three arrays hold boxed Double values, so any single element may be null. Unboxing a
     * null element in double arithmetic throws NullPointerException. The array references
     * themselves also stay null until they are assigned.
     */
    Double[] thetaWiltingPoint;
    Double[] thetaReducedCropExtractionPoint;

    // crop physiological
    /**
     * Hourly sums for intermediate step calculations
     */
    double psi_leaf_sum = 0.;
    /**
     * Together with psi_leaf_sum, these accumulators start at zero, so the first value added to
     * each becomes its whole content. They persist across calls for the life of this instance
     * until reset.
     */
    double trapot_sum = 0.;
    double traact_sum = 0.;
    /**
     * This starts at zero. Because it is a double, dividing by it before anything has been added
     * gives Infinity or NaN rather than throwing, and that result then passes silently into later
     * sums.
     */
    double dt_sum_for_couvreur = 0.;

    /**
     * These two start at 1.0, unlike the sums above, which start at 0. Until first assigned, each
     * holds exactly 1.
     */
    /**
     * The latest hourly values (initialized to 1, i.e. no stress)
     */
    /**
     * These are the hourly stress multipliers chosen by cUsePsiLeafQuotient.
     */
    double psi_leaf_quotient_hourly = 1.0;
    double tranrf_hourly = 1.;
    /**
     * This is a plain instance field, kept apart from the TotalWaterInProfile handle further down.
     * It starts at zero.
     */
    double TotalWaterInSoil = 0.;

    /**
     * 86400 is 24 × 60 × 60 seconds. The constant is an int, so a product such as SECONDSPERDAY *
     * days is computed in int arithmetic and overflows beyond 24855 days, because 2147483647 /
     * 86400 is about 24855.1. Widen one operand to long or double first when the count can be that
     * large.
     */
    static final int SECONDSPERDAY = 86400;

    /**
     * MONTEITH through DIREKT are independent Boolean handles. Nothing here prevents several of
     * them from being true, or all of them false, at the same time.
     */
    private FWSimVariable<Boolean> MONTEITH;

    private FWSimVariable<Boolean> MAKKINK;
    private FWSimVariable<Boolean> HAUDE;
    private FWSimVariable<Boolean> BELMANS;
    private FWSimVariable<Boolean> RITCHIE;
    private FWSimVariable<Boolean> MESSUNG;
    private FWSimVariable<Boolean> DIREKT;
    /**
     * This is an Integer handle, unlike the Boolean flags just above it.
     */
    private FWSimVariable<Integer> LABIZEPT;
    /** Variablen aus COMMON /TRANG/ **/
    private FWSimVariable<Double[]> LayerDepth;

    /** array of depth of layers (dm) GGZ **/
    private FWSimVariable<Double> DZF;

    /**
     * This per-layer array is boxed, like the other Double[] handles, so each element can be null
     * independently.
     */
    /* CONSTANTS */
    private FWSimVariable<Double[]> THETAS;

    /** squared maximal volumetric soil moisture content of the layer **/
    private FWSimVariable<Double[]> KSAT;

    /** saturated conductivity of the layer (mm/d) **/
    private FWSimVariable<Integer> IZVARY;

    /**
     * =0 - the layer discretization is constant (dzf) =1 - the discretization
     * can vary
     **/
    private FWSimVariable<Integer[]> DTX;

    /**
     * (d) - a priori given time step (min length of Runge-Kutta integration
     * step) (1 - 30 d)
     **/
    private FWSimVariable<Integer> RainInterval;
    /**
     * equal to hourlength, the period in which the rainfall input should be
     * given
     **/
    private FWSimVariable<Double> MinimalTimeStep;

    // Parameters
    private FWSimVariable<Double[]> GenN;
    private FWSimVariable<Double[]> GenAlfa;

    /**
     * parameters of van Genuchten retention curve representing the layer
     * material (i=2) or (i=3)
     **/
    private FWSimVariable<Double[]> GenThetaR;
    /**
     * This is a single Double, while GenThetaR above is a per-layer array. It therefore applies
     * the same value to every layer.
     */
    private FWSimVariable<Double> GenDeltaTheta;
    // array [i=1,2,3], where THETR(i) = THETAS(i) - DELTHA

    /** Boundary conditions: **/
    private FWSimVariable<Double[]> THETAO;
    /**
     * This is a single value, while THETAO above is an array.
     */
    private FWSimVariable<Double> THETBU;

    /** array of initial water contents in individual layers **/
    private FWSimVariable<Integer> IQO;
    /**
     * IQO, IQZ and IBU are integer indicators. Their allowed codes are not limited by the type, so
     * any int can be stored.
     */
    private FWSimVariable<Integer> IQZ;
    private FWSimVariable<Integer> IBU;

    /** indicators of upper/lower boundary conditions **/
    private FWSimVariable<Double> HLIM3L;
    /**
     * HLIM3L, HLIM3H and HLIM4 are separate Double handles. Their ordering relative to each other
     * is not enforced here.
     */
    private FWSimVariable<Double> HLIM3H;
    private FWSimVariable<Double> HLIM4;

    /**
     * soil matric potential; these give the limits of HO(HZ) values which are
     * used to compute Q (qo) in case of certain boundary condition (0 < h*.LE.
     * hlim4 or h* < 0, hlim3 .LE. h < hlim4 and Q = qconst for 0 .LT. h* .LT.
     * hlim3)
     **/
    private FWSimVariable<Integer> IROOT;

    /** indicator of nonzero rootdistribution present in the soil profile **/
    private FWSimVariable<Double> QOCONST;
    private FWSimVariable<Double> QZCONST;

    /**
     * value of discharge in case of hlim3 .LT. h < hlim4 resp. 0 .LT. h* .LT.
     * hlim4
     **/
    private FWSimVariable<Double> HOMAX;
    private FWSimVariable<Double> HZMAX;

    /** maximum of flux intensity at the soil surface (cm/h) **/
    private FWSimVariable<Double> GALPHA;
    private FWSimVariable<Double> NGENU;

    /**
     * Gardner's exponent and the exponent of the general nonlinear dependence
     * of the root uptake on the soil matric potential
     **/
    private FWSimVariable<Double> FEUR;

    /** weight factor used in nonlinear root uptake function (Feddes approach) **/
    // global vars
    private FWSimVariable<Double> VMA;

    /** 1. weight factor used in exponential water uptake function (Feddes approach) **/
    private FWSimVariable<Double> INTMAX;

    private FWSimVariable<Double> DSTO;
    private FWSimVariable<Double> BINT;

    /** Variables from the /ROOTDIST/ common block **/
    private FWSimVariable<Double> TopsoilDepth;

    /** =SUM(ZDEL(1:4)), depth of the topsoil (dm) **/

    /** Variables from the /TRANKUT/ common block **/
    private FWSimVariable<Double> cKrs;

    private FWSimVariable<Double> cKcomp;

    private FWSimVariable<Double> cPsiLeafThreshold;

    private FWSimVariable<Double> cPsiLeafOpen;

    /**
     * This value is a String, so tests against it must use equals; == only compares references.
     */
    private FWSimVariable<String> cWaterUptakeMethod;

    private FWSimVariable<Double> cAltitude;

    private FWSimVariable<Double> cPsiLeafQuotientMinimum;

    /**
     * This is a boxed Boolean. Testing it directly in an if unboxes it and throws
     * NullPointerException when no value is set.
     */
    private FWSimVariable<Boolean> cUsePsiLeafQuotient;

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

    private FWSimVariable<Double> cMaxFractionLeaves;

    private FWSimVariable<Double> cMaxFractionRoots;

    private FWSimVariable<Double> cParTsumLeaf;

    private FWSimVariable<Double> cParTsumRoot;

    /**
     * Variables from /infilelements/ common block Used for sprinkle irrigation
     * and rainfall
     **/
    private FWSimVariable<Double[]> ActualPrecipitationHeight;

    /**
     * actual precipitation (i.e. irrigation + rainfall) (cm). Calculated, used
     * in Subroutine_Q
     **/
    private FWSimVariable<Integer[]> ActualPrecipitationTime;

    /** n:th hour of the application **/

    /** Variables from the /ROOT/ common block **/
    private FWSimVariable<Double[]> RelativeRootLengthPerLayer;

    private FWSimVariable<Double[]> RootRestrictionFactor;

    /**
     * This is a single Double, whereas the root factors just above it are per-layer arrays.
     */
    private FWSimVariable<Double> ZROOT;

    /**
     * Variables from the /VSTUP/ common block (input data): EVAPO (cm/d),
     * TRANSP (cm/d),
     */
    private FWSimVariable<Double> OpenPanEvaporation;

    /** RN (cal/cm^2/d); TEMP (C); PHI (%); **/
    private FWSimVariable<Double> Rn;

    private FWSimVariable<Double> TEMP;

    private FWSimVariable<Double> PHI;

    private FWSimVariable<Double> WIND2;

    private FWSimVariable<Double> Lpl;

    private FWSimVariable<Double> Rg;

    private FWSimVariable<Double> FACPL;

    /**
     * potential sublimation constant from Brunt's formula coef. (cm^(-1) beta =
     * 0.35) empirical evaporation coefficient
     */
    private FWSimVariable<Double> BBG;

    /***************** COMMON BLOCK /PLANTPARAM/ **********************/
    // the rest of variables are from PLANTPARAM COMMON block

    private FWSimVariable<Boolean> iDoSow;

    /**
     * Indicates whether plants have to be sown during current time step (one
     * time per PS)
     **/

    private FWSimVariable<Boolean> iDoHarvest;

    /**
     * Indicates whether plants have to be harvested during current time step
     * (even repeatedly)
     **/

    /***************** COMMON BLOCK /infilelements/ **********************/

    /**
     * Variables from /timesteps/ common block (time step within the Simulation
     * and Runge-Kutta integration)
     **/
    private FWSimVariable<Integer> IDTACT;

    /** actual day number within simulation period **/
    private FWSimVariable<Integer> T;

    /** internal iteration timer (min) ?? **/
    private FWSimVariable<Integer> DT;

    /** time step (min) **/
    private FWSimVariable<Integer> DTOLD;

    /** time step from the preceding iteration **/
    private FWSimVariable<Double[]> DTH;

    /** (DTH[j]=DT*FLOAT(j)/60 - time step in hours within the iteration) **/
    private FWSimVariable<Integer> NDT;

    /**
     * (integer number) maximum number of iteration steps to be performed during
     * the time step
     **/
    private FWSimVariable<Double> DTMAX;

    /** (in hours) minimum of NDT*DTH from the preceding iteration **/
    private FWSimVariable<Double> OUTFL;

    /**
     * outflow by seepage (if PHRE > 1, DRAIN=1 radiation is available - cal/s
     * For computation of evaporation
     **/
    private FWSimVariable<Integer> DRYDAY;

    /** time (in days) from the last rainfall event **/
    private FWSimVariable<Integer> TLASTR;

    /**
     * (in days) time from the last rainfall event, recalculated in midnight
     * MIDNIGTH
     **/
    private FWSimVariable<Double> SLASTR;

    /**
     * Variables from soil_balance common block // Matric water contents in
     * actual and preceding time
     **/
    private FWSimVariable<Double[]> THETA;

    private FWSimVariable<Double[]> THETA1;

    /**
     * soil matrix water at time t and t-1 (day=cm/dm) range 0-1. Cumulative
     * water amount per profile (cm)
     **/
    private FWSimVariable<Double> SUMTHEO;

    /**
     * NSOIL holds boxed Integer values. Unboxing a null element to use it as an array index throws
     * NullPointerException.
     */
    private FWSimVariable<Integer[]> NSOIL;

    /* depth (dm) */
    private FWSimVariable<Double[]> DZ;

    private FWSimVariable<Integer> NZDTM;

    private FWSimVariable<Double> DMF;

    private FWSimVariable<Double> DZM;

    private FWSimVariable<Double> DZFNEU;

    private FWSimVariable<Integer> NZF;

    /** Variables from /infiltinfo/ common block (data about rainfall events) **/
    private FWSimVariable<Double> RAIN;

    private FWSimVariable<Double> NETRAIN;

    /** Cumulative sum of the rainfall (cm), NETRAIN(cm) **/
    private FWSimVariable<Double> SUMRAIN;

    private FWSimVariable<Double> SUMNETR;

    /** Variables from /WATBAL/ common block // WATER BALANCE COMPONENTS **/
    private FWSimVariable<Double> VETPOT;

    /** potential soil water evaporation set in subr. WATER **/
    private FWSimVariable<Double> VEVPOT;

    /** limited potential soil evaporation **/
    private FWSimVariable<Double> EVAPOT;

    /** evaporation from unlimited soil matrix potential h = 5e8 (cm/d) **/
    private FWSimVariable<Double> EVAACT;

    /** actual value of evaporation (cm/d) **/
    private FWSimVariable<Double> TRAPOT;

    /** potential and actual transpiration **/
    private FWSimVariable<Double> TRAACT;

    private FWSimVariable<Double> ETPPOT;

    /** potential and actual evapotranspiration in cm/day **/
    private FWSimVariable<Double> ETPACT;

    private FWSimVariable<Double[]> TRAACS;

    /**
     * part of actual transpiration per individual layers (transpiration from
     * the preceding day)
     **/
    private FWSimVariable<Double> TRAACTSub;

    /** part of actual transpiration (cm/d) (subsoil) **/
    private FWSimVariable<Double> TRAACTTop;

    /** part of actual transpiration (cm/d) (topsoil) **/
    private FWSimVariable<Double[]> FLV;

    /** array of root density's parameters (i=1,2) **/
    private FWSimVariable<Double[]> FAV;

    private FWSimVariable<Integer> NT;

    /** root deepness (dm) **/
    private FWSimVariable<Double> INTENS;

    private FWSimVariable<Integer> NZR;

    /** INFiltration through soil surface **/
    private FWSimVariable<Double> INF;

    /** actual and preceding infiltration (cm/h) **/
    private FWSimVariable<Double> INFMIK;

    /**
     * infiltration of microscopic water (I m = min (infa1,0)) evaporation
     * (I ex=max (infa1,0))
     **/
    private FWSimVariable<Double> INFEX;

    private FWSimVariable<Double> SUMINF;

    private FWSimVariable<Double> SUMIEX;

    private FWSimVariable<Double> INFMAK;

    private FWSimVariable<Double> MAINF;

    private FWSimVariable<Double> MAEX;

    private FWSimVariable<Double> SUMMIN;

    private FWSimVariable<Double> SUMMEX;

    /** Variables from /WAVODA/ common block // WATER MOVEMENT VEROUDA **/
    private FWSimVariable<Double> H;

    private FWSimVariable<Double> H1;

    private FWSimVariable<Double> QOUT;

    private FWSimVariable<Double> HZ;

    private FWSimVariable<Double> HZ1;
    /**
     * dHZ/DZ (NEW QOUTZ qo. pozn. kk (0)) qz = pozn. kk(1) qoz pozn. kk (nz+1)
     * ??? * intensity of rainfall (cm) on the soil surface (P = - sin(2*PI*t/T)
     * (Rasulov: P=-sin(2*PI*TC/(240.*4*DT))), T=240. (one day) -2.sin(H0t) =
     * intensity of rainfall
     */
    private FWSimVariable<Double> QOUTZ;

    /***************** COMMON BLOCK  /INTERCEP/ **************************/
    private FWSimVariable<Double> INTEVAP;

    private FWSimVariable<Double> SINTEV;

    private FWSimVariable<Double> INTACT;

    private FWSimVariable<Double> SUMINT;

    private FWSimVariable<Double> FEU;

    private FWSimVariable<Double> FEUS;

    /**
     * Variables from /TRANG/ // Arrays for output created in subr WATER
     * TOTALWAT - total water in profile, SUMPOT, SUMACT !SI cm, VETPO, VETAC,
     * HELP !SI cm/d
     **/
    private FWSimVariable<Double> TotalWaterInProfile;
    private FWSimVariable<Double> TotalWaterInProfileVolumetric;
    /** free-drainable soil pore water = YD **/
    private FWSimVariable<Double[]> TotalWater;
    /** Total soil water = THETA**/
    private FWSimVariable<Double[]> TotalWaterVolumetric;
    /** each Layer volumetric free water **/
    private FWSimVariable<Double[]> TotalAvailWater;
    /** plant available soil water YA **/
    private FWSimVariable<Double[]> TotalAvailWaterVolumetric;
    /** each Layer volumetric free water **/
    private FWSimVariable<Double[]> MobileWater;
    /** plant available soil water SW **/
    private FWSimVariable<Double[]> RetainedWater;
    /** each Layer volumetric free water **/
    private FWSimVariable<Double[]> LessMobileWater;
    /** SW_increment SWX **/
    private FWSimVariable<Double[]> DrynessFactor;
    /** water unavailable for transpiration SUB UPTH5 SW_factor **/
    private FWSimVariable<Double[]> WRH;
    /** water between FLD and WLT, i.e., PAW SWES **/
    private FWSimVariable<Double[]> WHT15R;
    /** water between PWP and WLT **/
    private FWSimVariable<Double[]> WR33;
    /** total water flow in each layer **/
    private FWSimVariable<Double[]> WFR;
    /***************** COMMON BLOCK /transpation/ *****************/
    private FWSimVariable<Double[]> LayerFlow;

    private FWSimVariable<Double> PotentialSoilEvaporation;
    /** Potential Soil evaporation SUB ESDPO **/
    private FWSimVariable<Double> PotentialTranspiration;
    /** potential transpiration SUB ESDPO **/
    private FWSimVariable<Double> ActualSoilEvaporation;
    /** Actual Soil evaporation DOT TRAXXX **/
    private FWSimVariable<Double> ActualEvapotranspiration;
    /** Actual Evapotranspiration DOT TRAXXX **/
    private FWSimVariable<Double> ActualTranspiration;
    /** Actual Transpiration DOT TRAXXX **/
    private FWSimVariable<Double> ActualTranspirationTopsoil;
    /** Actual Transpiration Topsoil DOT TRAXXX **/
    private FWSimVariable<Double> ActualTranspirationSubsoil;
    /** Actual Transpiration Subsoil DOT TRAXXX **/
    /***************** COMMON BLOCK /etp/ *************************/
    private FWSimVariable<Double[]> PotentialTranspirationDiurnal;
    /**
     * These diurnal arrays are independent handles. Their lengths are not tied to each other or to
     * any constant declared here.
     */
    private FWSimVariable<Double[]> PotentialSoilEvaporationDiurnal;
    private FWSimVariable<Double[]> ActualTranspirationDiurnal;
    private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal;

    private FWSimVariable<Double> SUEVPO;
    /** Total potential soil evaporation SUB ESDPO **/
    private FWSimVariable<Double> SUEVAC;
    /** Total actual soil evaporation DOT TRAXXX **/
    private FWSimVariable<Double> SUTRPO;
    /** Total potential transpiration SUB ESDPO **/
    private FWSimVariable<Double> SUTRAC;
    /** Total actual transpiration in previous year DOT TRAXXX **/
    private FWSimVariable<Double> SUETPO;
    /** Potential Evapotranspiration (Soil Evaporation + Transpiration) **/
    private FWSimVariable<Double> SUETAC;
    /** Actual Evapotranspiration (Soil Evaporation + Transpiration) **/
    private FWSimVariable<Double> SUTTRE;
    private FWSimVariable<Double> SUEVRE;

    /***************** COMMON BLOCK /BALANCEE/ ***********************/
    private FWSimVariable<Double> SurfaceFlow;

    /** occasional runoff surface QS **/
    private FWSimVariable<Double> SubsurfaceFlow;

    /** subsurface (interflow) = LQ **/
    private FWSimVariable<Double> BottomFlow;

    /** Bottom boundary = LR**/
    private FWSimVariable<Double> QOSUM;

    private FWSimVariable<Double> QZSUM;

    private FWSimVariable<Double> QOMAX;

    private FWSimVariable<Double> QZMAX;

    private FWSimVariable<Double> FLUXU;

    private FWSimVariable<Double> RainInterception;

    private FWSimVariable<Double> Infiltration;

    // Properties of soil for water balance application
    private FWSimVariable<Double[]> FieldCapacity;

    private FWSimVariable<Double[]> WiltingPoint;
    // (1500kPa = 15bar = pF 4.2)
    private FWSimVariable<Double[]> ReducedCropExtractionPoint;
    // (300kPa = 3bar = pF 3.5)
    // soil water potential
    private FWSimVariable<Double[]> PsiLeaf;

    private FWSimVariable<Double[]> PsiRoot;

    // root water uptake
    private FWSimVariable<Double[]> RootWaterUptakePerLayer;

    // helper arrays
    private FWSimVariable<Double[]> TRANRFDiurnal;

    /**
     * This helper array has the same element type as TRANRFDiurnal above, but it is a separate
     * handle with its own length.
     */
    private FWSimVariable<Double[]> PsiLeafQuotientDiurnal;

    /** parameters */
    /** (cm2 g-1) specific leaf area SLA **/
    //non dynamic Lintul-CC vars
    private FWSimVariable<Double> cILPN;

    private FWSimVariable<Double> cILAI;

    private FWSimVariable<Double> cIWLVG;

    private FWSimVariable<Double> cIWST;

    private FWSimVariable<Double> cIWSO;

    private FWSimVariable<Double> cIWRT;

    /** (ppm, s.u.v.) CO2 concentration in the air **/
    private FWSimVariable<Double> cCO2A;

    private FWSimVariable<Double> cEAKMC;

    // arrhenius relationship for the activation of ... parameter of the leaf
    // area development and senescence
    private FWSimVariable<Double> cEAKMO;

    private FWSimVariable<Double> cEAVCMX;

    private FWSimVariable<Double> cGFDUR;

    // duration of grain filling
    private FWSimVariable<Boolean> cIRRIG;
    /**
     * flag for irrigation 1=irrigated, SW more than 15% is soil depleted and
     * TRAPOT has been reduced 0=unirrigated
     **/
    private FWSimVariable<Double> cJMUMOL;

    /** (J umol-1) energy of one quantum of light **/
    private FWSimVariable<Double> cKC25;

    /** (-) Kc at the reference temperature T0 **/
    private FWSimVariable<Double> cFlnr;

    // ratio of mass of N in ribulose 1,5-bisphosphate carboxylase-oxygenase
    private FWSimVariable<Double> cFnr;

    /**
     * (-, kg N kg-1 N) Fraction of leaf nitrogen in Rubisco enzyme under
     * optimum leaf N
     **/
    private FWSimVariable<Double> cKMC25;

    /** (Pa) Michaelis constant for CO2 **/
    private FWSimVariable<Double> cKMO25;

    /** (Pa) Michaelis constant for O2 **/
    private FWSimVariable<Double> cLAICR;

    /** (m2 m-2) critical Leaf area index for exponential growth **/
    private FWSimVariable<Double> cMODDTR;

    private FWSimVariable<Double> cMODTMP;

    /** (oC) parameter of the temperature response **/
    private FWSimVariable<Double> cO2;

    private FWSimVariable<Double> cRGRL;

    /** (oC) base temperature of leaf area development **/
    private FWSimVariable<Double> cTBASE;

    /** (oC) base temperature of general phenology in INTGEN **/
    private FWSimVariable<Double> cTTSSE;

    /** (oC) Oxygen concentration on the site (content 21 % of maximum 1 bar) **/
    private FWSimVariable<Double[]> cTMPTB;

    /** (oC) **/
    private FWSimVariable<Double[]> cPCRTB;

    /** (oC) **/
    private FWSimVariable<Double[]> cPCLTB;

    /** (-) temperature response parameters **/
    private FWSimVariable<Double> cQ10;

    /** (-, W o-1C ) Temperature coeffcient **/
    private FWSimVariable<Double> cMAINLV;

    /** (-, gJ g-1dry m) Maintenance respiration coeffcient **/
    private FWSimVariable<Double> cMAINST;

    /** (-, gJ g-1dry m) **/
    private FWSimVariable<Double> cMAINRT;

    /** (-, gJ g-1dry m) **/
    private FWSimVariable<Double> cMAINSO;

    /** (-, gJ g-1dry m) **/
    private FWSimVariable<Double> cSCP;

    /** (-) Extinction coefficient for net radiation **/
    private FWSimVariable<Double> cKDF;

    /** (cm-1) Empirical constant for estimating direct fraction Potential ground cover **/
    private FWSimVariable<Double> cPOTGGR;

    /** (m2 m-2) **/
    private FWSimVariable<Double> cLAT;

    /** (oC m2 W-1) latent heat of evaporation of water **/
    private FWSimVariable<Double> cRoCp;

    /** (m) Average density * specific heat of soil **/
    private FWSimVariable<Double> cRbound;

    /** (-) leaf boundary layer resistance **/
    private FWSimVariable<Double> cPsiC;
    /**
     * (s m-1) Leaf water potential at stomatal closure
     **/

    private FWSimVariable<Double> cLongitude;

    private FWSimVariable<Double> cLongitudeOfTimezoneCenter;

    private FWSimVariable<Double> cMinSLA;

    private FWSimVariable<Double> cMaxSLA;

    /** (cal cm-2 d-1) solar radiation (daily sums) RDD **/
    private FWSimVariable<Double> RDD;

    /** (oC) daily mean temperature **/
    private FWSimVariable<Double> TMMN, TMMX;

    /** (Pa) realised atmospheric vapour pressure **/
    private FWSimVariable<Double> VP;

    private FWSimVariable<Double> WN;

    private FWSimVariable<Double> RAINout;

    /**
     * This pair of tables, and likewise the roots pair and the heat-stress pair below, are
     * separate arrays. Nothing in their types ties the lengths together, so any code that pairs
     * them by index relies on both having the same length.
     */
    private FWSimVariable<Double[]> cLeavesPartitioningTableTsum;

    private FWSimVariable<Double[]> cLeavesPartitioningTableFraction;

    private FWSimVariable<Double[]> cRootsPartitioningTableTsum;

    private FWSimVariable<Double[]> cRootsPartitioningTableFraction;

    /**
     * The temperature and factor arrays are held apart in the same way as the partitioning tables
     * above. Keep them equal in length whenever one of them is changed.
     */
    private FWSimVariable<Double[]> cHeatStressTableTemperature;

    private FWSimVariable<Double[]> cHeatStressTableFactor;

    /* MET */
    private FWSimVariable<Double[]> iRDDDiurnal;

    private FWSimVariable<Double[]> iTMDiurnal;

    private FWSimVariable<Double[]> iVPDiurnal;

    private FWSimVariable<Double[]> iWNDiurnal;

    private FWSimVariable<Double[]> iRAINDiurnal;

    private FWSimVariable<Double[]> iRLV;

    /** <fdl> GEN **/
    /**
     * base temperature and duration from flowering/emergence to maturity
     **/
    private FWSimVariable<Double> cRootWeightFlowering;

    private FWSimVariable<Double> cStemWeightFlowering;

    private FWSimVariable<Double> cLeafWeightFlowering;

    private FWSimVariable<Double> cDVSRootMain;
    /**
     * (-) develpment of stages corresponding to translocation of biomass from
     * roots to stems (0.-1.), maint. respiration assim. conversion from ... to
     * ... assim. conversion from ... to .... (0.1-1)
     **/
    private FWSimVariable<Double> cDVSStemBase;

    private FWSimVariable<Double> cDVSStemMain;

    private FWSimVariable<Double> cDVSLeafMain;

    private FWSimVariable<Double> cDVSLeafBase;

    private FWSimVariable<Double> cLeafSensWater;

    private FWSimVariable<Double> cRootSensWater;

    private FWSimVariable<Double> cStemSensWater;

    /** <fdl> WOR: InterceptionProcess **/

    /** <fdl> WOR: CropProcess **/

    private FWSimVariable<Double> STRESS;

    //CROPLEVEL
    private FWSimVariable<Double> CROPHT;

    // added for output/checking of crop development
    private FWSimVariable<Integer> DAE;
    /** Days after Crop Emergence **/
    private FWSimVariable<Double> DAVTMP;
    /** RATES **/
    private FWSimVariable<Double> DLAI;
    /** Rate of leaf area index de(lf|lv|eg|cl)2(DREC) **/
    private FWSimVariable<Double> DLV;

    private FWSimVariable<Double> DSF1;
    /** translocatable weight in/from shoots **/
    private FWSimVariable<Double> DTEFF;
    /** effective daily temperature (bare max line (?)) (FRED) **/
    private FWSimVariable<Double> DTR;
    /** daily crop transpiration rate **/
    private FWSimVariable<Integer> EMERG;

    /** STATES **/
    private FWSimVariable<Double> ET0;
    /** potential evotranspiration from daily met. data **/
    private FWSimVariable<Double> ETD;
    private FWSimVariable<Double> ETR;
    private FWSimVariable<Double> GLAI;
    /** Leaf area index; regarding only green tissue land **/
    private FWSimVariable<Double> GLV;
    /** Growing leave in a stage oif no senescence EZS(=9) **/
    private FWSimVariable<Double> GTOTAL;
    /** total gross assimilation gram gtota * [gram/ha ]???? **/

    private FWSimVariable<Double> PARINT;

    private FWSimVariable<Double> PCEDW;

    /**
     * partitioning coeffcient for existing weight compare FEDW
     */
    private FWSimVariable<Double> PCLDW;
    /**
     * partitioning coeffcient for new wweight, **** NORMALISED!!!!
     */
    private FWSimVariable<Double> PCRDW;
    private FWSimVariable<Double> PCSDW;
    /** small desc: leaf:stem growth ratio **/
    /**
     * ASSIMILATION AND MAINTENANCE GTOTAL GMAINT PHEN PCEDW PCLDW PCSDW PCRDW
     * CDOR(VS) flag==1 for repeated harvest
     **/

    private FWSimVariable<Double> PHOTMP;
    /**
     * (-) ! partitioning coefficient for stem/storage organ to/from total
     * weight
     **/
    private FWSimVariable<Double> PHY;
    /** phyllochron (TT) , leaf appearance rate (-> RLV) **/
    private FWSimVariable<Double> RCPHOE;
    /** correction factor for photo-penology, default 1, can be overwritten **/
    private FWSimVariable<Double> RDRSH;
    /** death rate leaves due to water shortage **/
    private FWSimVariable<Double> RRATIO;
    /**
     * (-) ratio root(main axis)/(root(main axis)+root(all tillers)) is
     * following parameters root distribution in soil later line user provided
     * initial value of final crop height
     **/
    private FWSimVariable<Double> DRScropH2O;
    /** SLA (could be overwritten by other concepts **/
    private FWSimVariable<Double> SLA;
    /** TDW sum of all components (stems, roots, leaves, storage organs **/
    private FWSimVariable<Double> TDW;
    private FWSimVariable<Double> TTANTH;
    /** time from emergence till anthesis (TSUM) **/
    private FWSimVariable<Double> TTFLE;
    /** time between Emergence and FLowering **/
    private FWSimVariable<Double> TTMAT;
    /** time from anthesis to maturity **/

    /** <fdl> WOR: RemobilisationProcess **/
    /** SUB PHASE **/
    private FWSimVariable<Double> AMAXsun;
    private FWSimVariable<Double> AMAXshade;
    /** potential assimilation rate during phase **/
    private FWSimVariable<Double> EFFsun;
    private FWSimVariable<Double> EFFshade;
    private FWSimVariable<Double> TRANSLOC;
    /** translocated assimilates from stems to storage organs **/

    /** <fdl> Auxillary DANTH = anthesis date,TWPAW=twat; **/
    private FWSimVariable<Integer> DANTH;
    /** DANTH = anthesis date, **/
    private FWSimVariable<Double> TWPAW;
    /** Leaf area from Leaf Area Index DLEAVES; Vapour Pressure Deficit **/
    private FWSimVariable<Double> DLEAVES;
    /** Leaf area from Leaf Area Index DLEAVES; Vapour Pressure Deficit **/
    private FWSimVariable<Double> VPD;
    /**
     * MAINTS dead main stem weight Maintenance (from weight) MAINT calculated
     * from leaf weight Maintenance
     **/
    private FWSimVariable<Double> MAINTS;
    /**
     * effective daily temperature (bare max line (?)) (FRED)
     **/
    private FWSimVariable<Double> TEFF;
    /** Maintenance from weight and leaf area maximum maintenance **/
    private FWSimVariable<Double> MAINT;
    /** gross assimilation rate, before maintenance **/
    private FWSimVariable<Double> DTGA;
    /** SLLA from a cosine interpolation **/
    private FWSimVariable<Double> FSLLA;
    /** VSR gross CO2 uptake rate in sunlit leaves **/
    private FWSimVariable<Double> DFGROsun;
    /** VSR gross CO2 uptake rate in shaded leaves **/
    private FWSimVariable<Double> DFGROshade;
    /** VSR leaf diffusion conductance for CO2 fluxes compare RC **/
    private FWSimVariable<Double> DgsCO2;
    /** compare FIAT in DODRBUHR **/

    /** Leaf CO2 concentration per growth stage in sunlit leaves **/
    private FWSimVariable<Double> CO2Isun;
    /** Leaf CO2 concentration per growth stage in shaded leaves **/
    private FWSimVariable<Double> CO2Ishade;
    /*
     * DTGA daily total gros assimilation FSLLA scale factor for specific leaf area DFGRO instantaneous gross CO2
     * uptake rate = FSLLA * DTGA
     */
    /** leaf stomatal conductance for water vapor BELMANS & STOCKLE **/
    private FWSimVariable<Double> GSsunH2O;
    /** leaf stomatal conductance for water vapor BELMANS & STOCKLE **/
    private FWSimVariable<Double> GSshadeH2O;
    /** leaf stomatal conductance for water vapour CE added Subs.ROOTW **/
    private FWSimVariable<Double> BBRAD;
    /** correction factor SUBR. OVERCAS parameter upper limit SUBR. OVERCAS **/
    private FWSimVariable<Double> FCLEAR;
    /** incoming shortwave radiation (under clear skies SUBR. OVERCAS correction **/
    private FWSimVariable<Double> ORLOSS;
    /** leaf stomatal conductance for water vapor BELMANS & STOCKLE **/
    private FWSimVariable<Double> SVAP;
    /**
     * SUBR. EVTRA calculates akind of weighted average which is use for RALINT
     * ALB IS FIRST USED AS THE ALBEDO OF THE SOIL
     **/
    private FWSimVariable<Double> RNS;
    private FWSimVariable<Double> ONRAD;
    private FWSimVariable<Double> ALBS;
    private FWSimVariable<Double> ALB;

    private FWSimVariable<Double> LAIANTH;

    private FWSimVariable<Double> PRWSO;
    /**
     * calculated in ASSIGN; used in CROPA_new linked with parcon.DTO = minimum
     * of DT and time till repeated harvest
     **/
    private FWSimVariable<Double> RSINK;
    private FWSimVariable<Double> GRAINN;
    private FWSimVariable<Double> SDWANT;
    /** remobilisation rate from structural weight m2 milliseconds **/
    private FWSimVariable<Double> REMOB;
    private FWSimVariable<Double> CUMREMOB;
    /**
     * factor to correct for heat development (-) FUNCTION
     **/
    private FWSimVariable<Double> DVSFAC;
    /**
     * (cal m-2 s-1) !daily integral over incoming global radiation (cal cm-2
     * d-1)
     **/
    private FWSimVariable<Double> INTRAD;
    private FWSimVariable<Double> RUE;
    /** (g J-1) intercepted radiation use efficiency of assimilate production **/
    private FWSimVariable<Double> TSUMend;
    // actual temperatur sum when anthesis is reached
    private FWSimVariable<Double> WSHOOT;
    /** weight of tops of dead plants at harvest for repeated harvest LINTUL **/
    private FWSimVariable<Double> CDSF1;
    private FWSimVariable<Double> TFAC;

    private FWSimVariable<Double[]> PHEADW;

    private FWSimVariable<Integer[]> PHEDAE;

    /**
     * This is an Integer handle rather than a Boolean, so it can take more than two values.
     */
    private FWSimVariable<Integer> SWITCH;

    // original LINTUL Diurnal
    private FWSimVariable<Double[]> ET0Diurnal;

    /**
     * Like the other Diurnal arrays below, this holds boxed Double elements. A missing entry is
     * null, not zero.
     */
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

    private FWSimVariable<Double[]> TWPAWDiurnal;

    private FWSimVariable<Double[]> ONRADDiurnal;

    private FWSimVariable<Double[]> SoilHeatDiurnal;

    private FWSimVariable<Boolean> IsEmergence;

    private FWSimVariable<Boolean> IsAnthesis;

    private FWSimVariable<Boolean> IsMaturity;

    /**
     * The Has flags are separate handles from the Is flags above. Setting one of them does not set
     * the matching flag in the other group.
     */
    private FWSimVariable<Boolean> HasEmerged;

    private FWSimVariable<Boolean> HasFlowered;

    private FWSimVariable<Boolean> HasMatured;

    /**
     * These days of year are boxed Integer values and may be null. Compare them with equals or
     * after unboxing, since == between two Integer objects compares references outside the small
     * cached range.
     */
    private FWSimVariable<Integer> EmergenceDOY;

    private FWSimVariable<Integer> AnthesisDOY;

    private FWSimVariable<Integer> MaturityDOY;

    /**
     * LocalDateTime is immutable. A stored emergence, anthesis or maturity date can only be
     * replaced, never changed in place.
     */
    private FWSimVariable<LocalDateTime> EmergenceDate;

    private FWSimVariable<LocalDateTime> AnthesisDate;

    private FWSimVariable<LocalDateTime> MaturityDate;

    private FWSimVariable<Boolean> WithCrop;

    /**
     * This counter is a boxed Integer. Incrementing it unboxes the value, so it needs a value
     * before the first increment.
     */
    private FWSimVariable<Integer> CropCycleCount;

    /**
     * cDOYEM and DOYEMactual are separate handles. Assigning one never updates the other.
     */
    private FWSimVariable<Integer> cDOYEM;

    /**
     * This is a boxed Integer that may be null before it is first set.
     */
    private FWSimVariable<Integer> DOYEMactual;

	private FWSimVariable<Double> rRTSUM; // Reduction factor for total sum effective temperature
	private FWSimVariable<Double> rPAR; // Reduction factor for PAR
	private FWSimVariable<Double> rRLPI; // Reduction factor for initial leaf number
	private FWSimVariable<Double> rRLE; // Reduction factor for emergence
	private FWSimVariable<Double> rRLAI; // Reduction factor of leaf area increase compared to optimal
	private FWSimVariable<Double> rRWLVG; // Reduction factor for initial green leaf dry weight
	private FWSimVariable<Double> rRWST; // Reduction factor for initial weight of stem
	private FWSimVariable<Double> rRWSO; // Reduction factor for initial weight of storage organs
	private FWSimVariable<Double> rRWRT; // Reduction factor for weight of tap roots at emergence
	private FWSimVariable<Double> rDVR; // Reduction factor for developmental rate
	private FWSimVariable<Double> sTSUM; // Temperature sum influenced by vernalisation halt
	private FWSimVariable<Double> sPARSUM; // Incoming PAR influenced by vernalisation halt
	private FWSimVariable<Double> sMSLPN; // Leaf protein influenced by vernalisation halt
	private FWSimVariable<Double> sMSLN; // Leaf nitrogen fraction influenced by vernalisation halt
	private FWSimVariable<Double> sLAI; // Leaf area influenced by vernalisation halt
	private FWSimVariable<Double> sWLVG; // Green leaf weight influenced by vernalisation halt
	private FWSimVariable<Double> sWST; // Stem weight influenced by vernalisation halt
	private FWSimVariable<Double> sWSO; // Grain weight influenced by vernalisation halt
	private FWSimVariable<Double> sWRT; // Root weight influenced by vernalisation halt
	private FWSimVariable<Double> sDVS; // Development stage influenced by vernalisation halt
	private FWSimVariable<Double> Daylength; // daylength

	private InterpolationTable PCLTB_interpol;//interpolation table for leaves partitioning
	private InterpolationTable PCRTB_interpol;
	private InterpolationTable TMPTB_interpol;

/**
 * Sim component that sets up per-layer soil water amounts and the crop state in init, resets the
 * crop on sowing and harvest, and then runs DYNAMIC every step.
 */

	public LintulCC2RelSSDVS() {
	}
	
	private LintulCC2RelSSDVS(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}
	
	@Override
	public HashMap<String, FWSimVariable<?>> createVariables() {
		
		SimVariableCreation.createHillflow1DPsiLeafExtended(this);
		SimVariableCreation.createLintulCCDiurnalCropForHillflowExtended(this);
		
		return iFieldMap;
	}

	@Override
	protected void init() {
		TIMING();
		TOPODISK();
		
		
		
		DTH.setValue(new Double[THETAS.getValue().length],this);
		
		for (int i = 0; i < THETAS.getValue().length; i++) {
			DTH.getValue()[i] = GenDeltaTheta.getValue();
		}
		
		// Only the outer arrays are made here, one slot per layer; each row stays null until
		// something assigns it.
		MATVG0 = new double[THETAS.getValue().length][];
		MATVG1 = new double[THETAS.getValue().length][];
		MATVG2 = new double[THETAS.getValue().length][];
		MATVG3 = new double[THETAS.getValue().length][];
		
		// These start with null entries and are read at 207-210, so the loop at 194 has to fill
		// every layer before that.
		thetaWiltingPoint = new Double[THETAS.getValue().length];
		thetaReducedCropExtractionPoint = new Double[THETAS.getValue().length];
		thetaFieldCapacity = new Double[THETAS.getValue().length];

		
		// Sized by NZDTM while the theta arrays use the THETAS length, so NZDTM must not exceed
		// the THETAS length or the loop at 206 runs past them.
		WRH.setValue(new Double[NZDTM.getValue()],this); 
		
		WFR.setValue(new Double[NZDTM.getValue()],this);
		WR33.setValue(new Double[NZDTM.getValue()],this);
		WHT15R.setValue(new Double[NZDTM.getValue()],this);
		
		// One slot per hour of the day.
		PsiLeaf.setValue(new Double[24],this); 
		PsiRoot.setValue(new Double[24],this);
		RootWaterUptakePerLayer.setValue(new Double[NZDTM.getValue()],this);
				
				
		for(int i=0;i<THETAS.getValue().length;i++)
		{
			// Compute the retention parameters of layer i
			GENTAB(i);
		}
		
		// Now that Field capacity and Wilting point are determined, also the water-holding-capacity can be determined
		
		FieldCapacity.setValue(thetaFieldCapacity,this);
		WiltingPoint.setValue(thetaWiltingPoint,this);
		ReducedCropExtractionPoint.setValue(thetaReducedCropExtractionPoint,this);
				
		// In mm, from DZ in m. Example with FC 0.30, WP 0.10, reduced extraction point 0.18 and DZ
		// 0.02: WRH 4.0, WFR 2.4, WR33 2.6, WHT15R 1.0. WFR + WR33 + WHT15R always equals FC × DZ ×
		// 1000 (here 6.0), so the three split the layer's water at field capacity without overlap.
		for (int i = 0; i < NZDTM.getValue(); i++) {
			WRH.getValue()[i] = (thetaFieldCapacity[i] - thetaWiltingPoint[i]) * DZ.getValue()[i] * 1000; // Soil available water content of the layer
			WFR.getValue()[i] = (thetaFieldCapacity[i] - thetaReducedCropExtractionPoint[i]) * DZ.getValue()[i] * 1000;
			WR33.getValue()[i] = (thetaReducedCropExtractionPoint[i] - 0.5 * thetaWiltingPoint[i]) * DZ.getValue()[i] * 1000;
			WHT15R.getValue()[i] = 0.5 * thetaWiltingPoint[i] * DZ.getValue()[i] * 1000;
		}
		
		init_DYNAMIC();
		initLintulCC();
		
		
		// These checks run only after all state is initialised.
		checkCondition(LABIZEPT.getValue()!=0,"LABIZEPT !=0 not yet supported! (0=no interception storage)");
		
		
		// cWaterUptakeMethod must not be null, since equals is called on it.
		checkCondition(cWaterUptakeMethod.getValue().equals("Couvreur")&&RelativeRootLengthPerLayer.getValue()==null,"You have to provide RelativeRootLengthPerLayer in order to use Couvreur Method for Root Water Uptake");
	}
	
	/**
	 * Initialises the interpolation tables and the crop state variables.
	 */
	public void initLintulCC() {
		PCLTB_interpol = new InterpolationTable(cLeavesPartitioningTableTsum, cLeavesPartitioningTableFraction, cPCLTB, this);
		PCRTB_interpol = new InterpolationTable(cRootsPartitioningTableTsum, cRootsPartitioningTableFraction, cPCRTB, this);
		TMPTB_interpol = new InterpolationTable(cHeatStressTableTemperature, cHeatStressTableFactor, cTMPTB, this);
		// This resets every state to its default, including the s-variables below, so the initial
		// values must be set after it and not before.
		initVariablesLintulCC();
		sMSLN.setValue(1d, this); // Leaf nitrogen fraction multiplier
		sMSLPN.setValue(cILPN.getValue(), this); // Leaf protein
		sLAI.setValue(cILAI.getValue(), this); // Leaf area
		sWLVG.setValue(cIWLVG.getValue(), this); // Green leaf weight
		sWRT.setValue(cIWRT.getValue(), this); // Root weight
		sWST.setValue(cIWST.getValue(), this); // Stem weight
		sWSO.setValue(cIWSO.getValue(), this); // Grain weight
		// The three pool entries start as null, while their DAE entries start at 0.
		PHEADW.setValue(new Double[3], this); // Pools
		PHEDAE.setValue(new Integer[] { 0, 0, 0 }, this); // DAE for pools
	}
	
		/**
		 * Puts all crop variables back to their defaults and zeroes the diurnal arrays; called at
		 * init and again at every sowing and harvest.
		 */
		public void initVariablesLintulCC() {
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
		
		// One zero per entry of iRDDDiurnal, so every diurnal array has the same length as the
		// radiation input.
		Double[] empty = new Double[iRDDDiurnal.getValue().length];
		for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
			empty[i]=0.d;
		}
		// Each variable gets its own clone, so a write to one diurnal array does not show up in
		// another.
		DTGADiurnal.setValue(empty.clone(),this);
		
		FGROSDiurnal.setValue(empty.clone(),this);
		FSLLADiurnal.setValue(empty.clone(),this);

		AMAXsunDiurnal.setValue(empty.clone(),this);
		AMAXshadeDiurnal.setValue(empty.clone(),this);
		EFFsunDiurnal.setValue(empty.clone(),this);
		EFFshadeDiurnal.setValue(empty.clone(),this);
		
		FGROSsunDiurnal.setValue(empty.clone(),this);
		FGROSshadeDiurnal.setValue(empty.clone(),this);
		DFGROSsunDiurnal.setValue(empty.clone(),this);
		DFGROSshadeDiurnal.setValue(empty.clone(),this);
		CO2IsunDiurnal.setValue(empty.clone(),this);
		CO2IshadeDiurnal.setValue(empty.clone(),this);

		GSsunH2ODiurnal.setValue(empty.clone(),this);
		GSshadeH2ODiurnal.setValue(empty.clone(),this);
		GScropH2ODiurnal.setValue(empty.clone(),this);
		PotentialRScropH2ODiurnal.setValue(empty.clone(),this);
		RScropH2ODiurnal.setValue(empty.clone(),this);
		TWPAWDiurnal.setValue(empty.clone(),this);

		ONRADDiurnal.setValue(empty.clone(),this);
		SoilHeatDiurnal.setValue(empty.clone(),this);

		ET0Diurnal.setValue(empty.clone(),this);
		ET0DaytimeDiurnal.setValue(empty.clone(),this);
		ETDDiurnal.setValue(empty.clone(),this);
		ETRDiurnal.setValue(empty.clone(),this);
		PotentialSoilEvaporationDiurnal.setValue(empty.clone(),this);
		PotentialTranspirationDiurnal.setValue(empty.clone(),this);

		ActualSoilEvaporationDiurnal.setValue(empty.clone(),this);
		ActualTranspirationDiurnal.setValue(empty.clone(),this);
		TRANRFDiurnal.setValue(empty.clone(),this);

		PsiLeafQuotientDiurnal.setValue(empty.clone(),this);
				
		
		rRTSUM.setDefaultValue(); 		// Reduction factor for total sum effective temperature
		rPAR.setDefaultValue(); 		// Reduction factor for PAR
		rRLPI.setDefaultValue(); 		// Reduction factor for initial leaf number
		rRLE.setDefaultValue(); 		// Reduction factor for emergence
		rRLAI.setDefaultValue(); 		// Reduction factor of leaf area increase compared to optimal
		rRWLVG.setDefaultValue(); 		// Reduction factor for initial green leaf dry weight
		rRWST.setDefaultValue(); 		// Reduction factor for initial weight of stem
		rRWSO.setDefaultValue(); 		// Reduction factor for initial weight of storage organs
		rRWRT.setDefaultValue(); 		// Reduction factor for weight of tap roots at emergence
		rDVR.setDefaultValue(); 		// Reduction factor for developmental rate
		sTSUM.setDefaultValue(); 		// Temperature sum influenced by vernalisation halt
		sPARSUM.setDefaultValue(); 		// Incoming PAR influenced by vernalisation halt
		sMSLPN.setDefaultValue(); 		// Leaf protein influenced by vernalisation halt
		sMSLN.setDefaultValue(); 		// Leaf nitrogen fraction influenced by vernalisation halt
		sLAI.setDefaultValue(); 		// Leaf area influenced by vernalisation halt
		sWLVG.setDefaultValue(); 		// Green leaf weight influenced by vernalisation halt
		sWST.setDefaultValue(); 		// Stem weight influenced by vernalisation halt
		sWSO.setDefaultValue(); 		// Grain weight influenced by vernalisation halt
		sWRT.setDefaultValue(); 		// Root weight influenced by vernalisation halt
		sDVS.setDefaultValue(); 		// Development stage influenced by vernalisation halt  
		
		// WithCrop goes back to its default here, so process must set it after calling
		// initLintulCC.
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
		
		RDD.setDefaultValue();
		TMMN.setDefaultValue();
		TMMX.setDefaultValue();
		VP.setDefaultValue();
		WN.setDefaultValue();
		RAIN.setDefaultValue();
		
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
		if (cDOYEM.getValue()!=null) {
			// Counts the emergence day as day 1. Example: DOY 100 with cDOYEM 95 gives DAE 6.
			DAE.setValue(DOY-(cDOYEM.getValue()-1),this);
		} else {
			DAE.setValue( 0, this);
		}
		
	}
	

	protected void process() {
		
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
		
		// Without a fixed emergence day, emergence is taken as the sowing day, so DAE starts at 1.
		if (iDoSow.getValue()) {
			initLintulCC();
			if (cDOYEM.getValue()!=null) {
				DOYEMactual.setValue(cDOYEM.getValue(), this);
			} else {
				DAE.setValue(1, this);
				DOYEMactual.setValue(DOY, this);
			}
			WithCrop.setValue(true,this);
		}
		// This runs after the sowing branch, so if both flags are set on one day the crop ends the
		// day reset and with WithCrop false.
		if (iDoHarvest.getValue()) {
			initLintulCC();
			WithCrop.setValue(false,this);
			CropCycleCount.setValue(CropCycleCount.getValue()+1,this);
		}
		
		DYNAMIC();
	}
	// Function for computing sum of values given as time points and values - Intervall [x,y), any integer values
	private static double getSumForIntervall(int starttime, int endtime, Integer [] time, Double [] value){
		double sum=0;
		if (time.length>value.length){
			if (Logger.isWARN()) Logger.WARN("Array of values has less entries than array of time points!",null);
			return sum;}
		if (starttime>endtime) {if (Logger.isWARN()) Logger.WARN("Start time is bigger than end time!",null);
		return sum;}
		// First find table interval of starttime
		int i=0;
		// Finds the first end point at or after starttime; if starttime is past the last point, i
		// equals time.length and the sum stays 0.
		while (i<time.length && time[i]<starttime){
			i++;
		};
		if (i==0){
			if (endtime<=time[i]){
				sum+=value[i]*(endtime-starttime)/time[i];
				return sum;
			}else{
				sum+=value[i]*(time[i]-starttime)/time[i];
				i++;
				starttime=time[i-1];
			}
		}
		
		// When endtime equals time[i], the else branch takes the whole rest of interval i, and the
		// last share added is 0.
		if (i>0 && i<time.length){
				
			if (endtime<time[i]){
				// Complete period within one intervall
				sum+=value[i]*(endtime-starttime)/(time[i]-time[i-1]);
				return sum;
			}else{
				//starttime in intervall i, endtime not
				sum+=value[i]*(time[i]-starttime)/(time[i]-time[i-1]);
				i++;
				while (i<time.length && time[i]<endtime){
					sum+=value[i];
					i++;
				};
				// Any part of the range beyond the last time point adds nothing.
				if (i<time.length){
					sum+=value[i]*(endtime-time[i-1])/(time[i]-time[i-1]);
				}
			}
		}
		
		return sum;
	}
	
	// Linear interpolation between Y1 and Y2 at fraction X1
	private static double LINEAR(double Y1, double Y2, double X1) {
		return ((Y2 - Y1) * X1 + Y1);
	}
	// Function to determine the slope of the saturation vapour pressure curve (mb K-1)
	private static double DMAG(double T) {
		double F = 24428;
		F = F / StrictMath.pow(T + 234.18, 2.0);
		F = F * StrictMath.exp(17.08 * T / (T + 234.18));
		return (F); // mb K-1
	}
	// Function to determine saturation vapour pressure (mb)
	private static double MAG(double T) {
		// Example: T = 0 gives 6.11 mb; T = 20 gives about 23.4 mb.
		double F = 6.11;
		F = F * StrictMath.exp(17.08 * T / (T + 234.18));
		return (F); // mb
	}

	private static double FEDDES(double PSI, double HLIM1, double HLIM2, double HLIM3, double HLIM4) {
		double reduction = 0.;
		// The result is 0 outside the open interval (HLIM4, HLIM1), including both ends, and 1 on
		// [HLIM3, HLIM2]. Between them it falls linearly. This assumes HLIM1 > HLIM2 >= HLIM3 >
		// HLIM4. For example, HLIM1 -0.1, HLIM2 -0.25 and PSI -0.175 give 0.5.
		if (PSI > HLIM4 && PSI < HLIM1) {
			if (PSI > HLIM2) {
				reduction = (HLIM1 - PSI) / (HLIM1 - HLIM2);
			} else if (PSI <= HLIM2 && PSI >= HLIM3) {
				reduction = 1;
			} else {
				reduction = (HLIM4 - PSI) / (HLIM4 - HLIM3);
			}
		}
		return reduction;
	}

	/**
	 * Checks that every time step divides the next one and that the last one divides a day.
	 */
	private void TIMING() {
		NDT.setValue(Integer.valueOf((DTX.getValue()).length), this);
		boolean isNotDivider = false;
		// The last step must divide one day of 86400 s. For example, DTX {60, 600, 3600} passes,
		// since 600 % 60, 3600 % 600 and 86400 % 3600 are all 0. A zero step throws
		// ArithmeticException, and an empty DTX fails on index -1.
		if ((DTX.getValue())[((Integer) NDT.getValue()).intValue() - 1].intValue() > 86400 || 86400 % (DTX.getValue())[((Integer) NDT.getValue()).intValue() - 1].intValue() != 0) {
			isNotDivider = true;
		}


		for (int i = 0; i < ((Integer) NDT.getValue()).intValue() - 1; i++) {
			if ((DTX.getValue())[i + 1].intValue() % (DTX.getValue())[i].intValue() != 0) {
				isNotDivider = true;
			}
		}
		// Only logs the error; execution continues with the incompatible steps.
		if (isNotDivider)
			Logger.ERROR("Timesteps are not compatible. A time step must be a divider of the next timestep", new Exception(), this);
	}

	/**
	 * Sets up the layer discretisation of the soil profile.
	 */
	private void TOPODISK() {
		checkCondition(((Integer) IZVARY.getValue()).intValue() != 0, "Subdivision of layers with variable thickness not supported");
		// Every layer gets the thickness of the first LayerDepth entry, while DMF takes the last
		// entry.
		DZM.setValue((LayerDepth.getValue())[0], this);
		NZDTM.setValue(Integer.valueOf((LayerDepth.getValue()).length), this);
		DMF.setValue((LayerDepth.getValue())[((Integer) NZDTM.getValue()).intValue() - 1], this);
		NSOIL.setValue(new Integer[((Integer) NZDTM.getValue()).intValue()], this);
		DZ.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		for (int i = 0; i < ((Integer) NZDTM.getValue()).intValue(); i++) {
			(NSOIL.getValue())[i] = i;
			(DZ.getValue())[i] = (Double) DZM.getValue();
		}

		NZF.setValue(Integer.valueOf((int) StrictMath.floor(StrictMath.min(((Double) DZF.getValue()).doubleValue(), ((Double) DMF.getValue()).doubleValue()) / ((Double) DZM.getValue()).doubleValue())), this);
		DZFNEU.setValue(Double.valueOf(((Integer) NZF.getValue()).intValue() * ((Double) DZM.getValue()).doubleValue()), this);
	}

	/**
	 * THIS SUBROUTINE COMPUTES THETA, PSI, C, AND K FOR A GIVEN SET
	 * OF MATERIAL PARAMETERS AND FOR A CERTAIN NUMBER OF STEPS (GIVEN BY
	 * DTHETA) BETWEEN THETA-RESIDUAL AND THETA-SATURATED. THESE DATA WILL BE
	 * USED FOR LINEAR INTERPOLATION BETWEEN NODES.
	 *
	 * @param isoil
	 */
	private void GENTAB(final int isoil) {
		double help1, help2, TA, PSI, C, DTmax, Kr;
		double Ksat = 1.0;
		double DS = 1.0;

		final double ts = ((Double[]) THETAS.getValue())[isoil],
				tr = ((Double[]) GenThetaR.getValue())[isoil],
				alpha = ((Double[]) GenAlfa.getValue())[isoil],
				n = ((Double[]) GenN.getValue())[isoil],
				m = 1. - 1. / n;

		// The step count is rounded, and DTH is then rewritten so the nodes span exactly ts - tr.
		// For example, ts 0.45, tr 0.05 and DTH 0.015 give round(26.67) + 1 = 28 nodes, and DTH
		// becomes 0.4 / 27 ≈ 0.01481. (ts - tr) / DTH must be at least 0.5 so that ipar is at
		// least 2.
		int ipar = (int) StrictMath.round((ts - tr) / ((Double[]) DTH.getValue())[isoil].doubleValue()) + 1;

		((Double[]) DTH.getValue())[isoil] = (ts - tr) / (ipar - 1);
		// One row longer than ipar, so that reading row i + 1 from the last node stays in bounds.
		MATVG0[isoil] = new double[ipar + 1];
		MATVG1[isoil] = new double[ipar + 1];
		MATVG2[isoil] = new double[ipar + 1];
		MATVG3[isoil] = new double[ipar + 1];

		for (int i = 0; i < ipar; i++) { //i-th row
			TA = tr + ((Double[]) DTH.getValue())[isoil] * i;
			if (i == 0)
				TA = tr + 1.E-4;
			MATVG0[isoil][i] = TA / ts;
			PSI = VanGenuchtenFormulas.genup(ts, TA, tr, m, n, alpha);
			MATVG1[isoil][i] = PSI;
			Kr = VanGenuchtenFormulas.genuk(PSI, m, n, alpha);
			MATVG2[isoil][i] = Kr;
			// At saturation the capacity derivative is zero, so it is floored at 1.E-4.
			if (TA >= ts) {
				C = 1.E-4;
			} else {
				help1 = StrictMath.pow(StrictMath.abs(alpha * PSI), (n - 1.));
				help2 = (ts - tr) / StrictMath.pow((1. + StrictMath.pow(StrictMath.abs(alpha * PSI), n)), (m + 1.));
				C = StrictMath.abs(-n * m * alpha * help1 * help2);
			}
			// The floor keeps DTmax finite when conductivity underflows near residual content.
			if (Kr < 1.0e-15)
				Kr = 1.0e-15; //Min value for Kr
			// With Ksat and DS fixed at 1, this reduces to C / Kr / 2.
			DTmax = C / Kr / Ksat / 2. * DS * DS;
			MATVG3[isoil][i] = DTmax;
		}
		// The extra last row repeats the previous one
		MATVG0[isoil][ipar] = MATVG0[isoil][ipar - 1];
		MATVG1[isoil][ipar] = MATVG1[isoil][ipar - 1];
		MATVG2[isoil][ipar] = MATVG2[isoil][ipar - 1];
		MATVG3[isoil][ipar] = MATVG3[isoil][ipar - 1];

		PSI = -152.9; //-15 Bar for permanent wilting point
		// Field capacity below uses PSI -0.63, in the same units as this wilting-point head.
		thetaWiltingPoint[isoil] = VanGenuchtenFormulas.genuth(ts, PSI, tr, m, n, alpha);

		PSI = (Double) HLIM3L.getValue();
		thetaReducedCropExtractionPoint[isoil] = VanGenuchtenFormulas.genuth(ts, PSI, tr, m, n, alpha);

		PSI = -0.63;
		thetaFieldCapacity[isoil] = VanGenuchtenFormulas.genuth(ts, PSI, tr, m, n, alpha);

	}

	/**
	 * INIT_DYNAMIC: Initializations that are necessary if LINTUL-SWAP is executed
	 * through BRIBERIX
	 */
	private void init_DYNAMIC() {
		RAIN.setValue(Double.valueOf(0.0), this);
		SUMRAIN.setValue(Double.valueOf(0.0), this);
		SLASTR.setValue(Double.valueOf(0.0), this);
		TLASTR.setValue(Integer.valueOf(0), this);
		SUMNETR.setValue(Double.valueOf(0.0), this);
		NETRAIN.setValue(Double.valueOf(0.0), this);
		INTACT.setValue(Double.valueOf(0.0), this);
		SUMINT.setValue(Double.valueOf(0.0), this);
		SINTEV.setValue(Double.valueOf(0.0), this);
		EVAPOT.setValue(Double.valueOf(0.0), this);
		EVAACT.setValue(Double.valueOf(0.0), this);
		TRAPOT.setValue(Double.valueOf(0.0), this);
		TRAACT.setValue(Double.valueOf(0.0), this);
		TRAACTTop.setValue(Double.valueOf(0.0), this);
		TRAACTSub.setValue(Double.valueOf(0.0), this);
		ETPPOT.setValue(Double.valueOf(0.0), this);
		ETPACT.setValue(Double.valueOf(0.0), this);
		SUEVPO.setValue(Double.valueOf(0.0), this);
		SUEVAC.setValue(Double.valueOf(0.0), this);
		SUTRPO.setValue(Double.valueOf(0.0), this);
		SUTRAC.setValue(Double.valueOf(0.0), this);
		SUETPO.setValue(Double.valueOf(0.0), this);
		SUETAC.setValue(Double.valueOf(0.0), this);
		SUTTRE.setValue(Double.valueOf(0.0), this);
		SUEVRE.setValue(Double.valueOf(0.0), this);
		H.setValue(Double.valueOf(0.0), this);
		H1.setValue(Double.valueOf(0.0), this);
		QOUT.setValue(Double.valueOf(0.0), this);
		SUMTHEO.setValue(Double.valueOf(0.0), this);
		TotalWaterInProfile.setValue(Double.valueOf(0.0), this);
		TotalWaterInProfileVolumetric.setValue(Double.valueOf(0.0), this);

		// Per-layer arrays
		THETA.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		THETA1.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		TRAACS.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		FLV.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		FAV.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		LayerFlow.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		TotalWater.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this); //Water content in a layer, mm
		TotalWaterVolumetric.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this); //Water content in a layer, m3/m3
		TotalAvailWater.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this); //Available water in a layer, mm
		TotalAvailWaterVolumetric.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this); //Available water in a layer, m3/m3
		MobileWater.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this); //MW, mm
		RetainedWater.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);//RW, mm
		LessMobileWater.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);//LMW, mm
		DrynessFactor.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);

		for (int i = 0; i < ((Integer) NZDTM.getValue()).intValue(); i++) {
			(THETA.getValue())[i] = (THETAO.getValue())[i]; //Water content of soil compartment, m3/m3
			SUMTHEO.setValue(Double.valueOf(((Double) SUMTHEO.getValue()).doubleValue() + (THETAO.getValue())[i].doubleValue() * (DZ.getValue())[i].doubleValue()), this);
			(THETA1.getValue())[i] = (THETAO.getValue())[i];
			TotalWaterInProfile.setValue(Double.valueOf(((Double) TotalWaterInProfile.getValue()).doubleValue() + (THETAO.getValue())[i].doubleValue() * (DZ.getValue())[i].doubleValue() * 1000), this);
			// A plain sum of layer contents, not weighted by thickness and not a mean.
			TotalWaterInProfileVolumetric.setValue(Double.valueOf(((Double) TotalWaterInProfileVolumetric.getValue()).doubleValue() + (THETAO.getValue()[i])), this);

			// This field is added to on every call and is never reset here.
			TotalWaterInSoil += THETAO.getValue()[i] * DZ.getValue()[i] * 1000;

			// Mobile and retained water per layer, mm
			MobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], (THETAS.getValue())[i]) - thetaFieldCapacity[i], 0.0) * (DZ.getValue())[i] * 1000;
			// Field capacity, wilting point and THETAS are indexed by layer. This matches the
			// GENTAB soil index only because TOPODISK sets NSOIL[i] = i.
			RetainedWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.0) * (DZ.getValue())[i] * 1000;
			// Uses 1.5 times the wilting point as the lower bound, so it never exceeds
			// RetainedWater when the wilting point is positive.
			LessMobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - 1.5 * thetaWiltingPoint[i], 0.0) * (DZ.getValue())[i] * 1000;
			TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];
			TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] / ((DZ.getValue())[i] * 1000);
			TotalWater.getValue()[i] = THETAO.getValue()[i] * (DZ.getValue())[i] * 1000; //  Water content per layer, mm
			TotalWaterVolumetric.getValue()[i] = THETAO.getValue()[i];
			// A zero WRH gives Infinity or NaN rather than an exception.
			DrynessFactor.getValue()[i] = (MobileWater.getValue()[i] + RetainedWater.getValue()[i])
					/ WRH.getValue()[i];
			LayerFlow.getValue()[i] = 0.;

		}

		INF.setValue(Double.valueOf(0.0), this);
		SUMINF.setValue(Double.valueOf(0.0), this);
		INFEX.setValue(Double.valueOf(0.0), this);
		SUMIEX.setValue(Double.valueOf(0.0), this);
		MAINF.setValue(Double.valueOf(0.0), this);
		SUMMIN.setValue(Double.valueOf(0.0), this);
		MAEX.setValue(Double.valueOf(0.0), this);
		SUMMEX.setValue(Double.valueOf(0.0), this);
		HZ.setValue(Double.valueOf(0.0), this);
		HZ1.setValue(Double.valueOf(0.0), this);
		QOUTZ.setValue(Double.valueOf(0.0), this);
		T.setValue(Integer.valueOf(0), this);
		// Both the current and previous steps start at the finest step DTX[0].
		DT.setValue((DTX.getValue())[0], this);
		DTOLD.setValue((DTX.getValue())[0], this);
		IDTACT.setValue(Integer.valueOf(0), this);
		DRYDAY.setValue(Integer.valueOf(1), this);
		NT.setValue(Integer.valueOf(1), this);
		QOSUM.setValue(Double.valueOf(0.0), this);
		QZSUM.setValue(Double.valueOf(0.0), this);
		QOMAX.setValue(Double.valueOf(0.0), this);
		QZMAX.setValue(Double.valueOf(0.0), this);
		FLUXU.setValue(Double.valueOf(0.0), this);

	}

/**
 * Daily crop component with sub-daily soil water steps and partitioning driven by relative
 * development stage.
 */

    /**
     * One simulated day: weather aggregation and crop rates, then sub-daily water steps, then soil
     * water pools and crop growth and integration. Skipping the daily resets would carry sums over
     * from the previous day.
     */
    private void DYNAMIC() {

        int actualSeconds = 0;
        RAIN.setValue((double) 0, this);
        // actualSeconds is still 0 here, so DT starts from the first entry of DTX.
        DT.setValue(DTX.getValue()[actualSeconds], this);
        IDTACT.setValue(0, this);

        TotalWaterInProfile.setValue(0., this);
        TotalWaterInProfileVolumetric.setValue(0., this);
        // Layer arrays need at least NZDTM entries.
        for (int i = 0; i < NZDTM.getValue(); i++) {
            LayerFlow.getValue()[i] = 0.;
            RootWaterUptakePerLayer.getValue()[i] = 0.;
        }

        PotentialSoilEvaporation.setValue(0., this);
        PotentialTranspiration.setValue(0., this);
        ActualSoilEvaporation.setValue(0., this);
        ActualTranspiration.setValue(0., this);
        ActualEvapotranspiration.setValue(0., this);
        ActualTranspirationTopsoil.setValue(0., this);
        ActualTranspirationSubsoil.setValue(0., this);
        SurfaceFlow.setValue(0., this);
        SubsurfaceFlow.setValue(0., this);
        BottomFlow.setValue(0., this);
        RainInterception.setValue(0., this);
        Infiltration.setValue(0., this);

        // Diurnal arrays are sized by iRDDDiurnal. NaN marks hours without a water potential
        // value.
        for (int h = 0; h < iRDDDiurnal.getValue().length; h++) {
            PsiLeaf.getValue()[h] = Double.NaN;
            PsiRoot.getValue()[h] = Double.NaN;
            PotentialSoilEvaporationDiurnal.getValue()[h] = 0.;
            PotentialTranspirationDiurnal.getValue()[h] = 0.;
            ActualSoilEvaporationDiurnal.getValue()[h] = 0.;
            ActualTranspirationDiurnal.getValue()[h] = 0.;
        }

        int DOY = (int) getVariable("CURRENT.DOY").getValue();

        double DELT = 1;

        RDD.setValue((double) 0, this);
        RAINout.setValue((double) 0, this);
        // The start values guarantee that the first diurnal temperature replaces both extremes.
        // With an empty diurnal array they stay at these start values.
        TMMN.setValue(Double.MAX_VALUE, this);
        TMMX.setValue(-273.15, this);

        VP.setValue((double) 0, this);
        WN.setValue((double) 0, this);

        int valuesPerDay = iRDDDiurnal.getValue().length;

        for (int i = 0; i < valuesPerDay; i++) {
            RDD.setValue(RDD.getValue() + iRDDDiurnal.getValue()[i], this);
            RAINout.setValue(RAINout.getValue() + iRAINDiurnal.getValue()[i], this);

            TMMN.setValue(StrictMath.min(TMMN.getValue(), iTMDiurnal.getValue()[i]), this);
            TMMX.setValue(StrictMath.max(TMMX.getValue(), iTMDiurnal.getValue()[i]), this);

            // Adding each value divided by valuesPerDay yields the daily mean, e.g. 24 hourly
            // values each weighted 1/24.
            VP.setValue(VP.getValue() + iVPDiurnal.getValue()[i] / (double) valuesPerDay, this);
            WN.setValue(WN.getValue() + iWNDiurnal.getValue()[i] / (double) valuesPerDay, this);
        }

        DTR.setValue(RDD.getValue() * cMODDTR.getValue(), this);
        // Converts the daily radiation sum by 1e-6, e.g. 20e6 becomes 20.
        double DTRMJ = DTR.getValue() * 1.0E-6;

        if (WithCrop.getValue()) {
            // DAVTMP is the plain mean of the extremes, while PHOTMP weights the maximum three to
            // one. With TMMN 5 and TMMX 15 these are 10 and 12.5 before cMODTMP.
            DAVTMP.setValue(0.50 * (TMMN.getValue() + TMMX.getValue()) + cMODTMP.getValue(), this);
            PHOTMP.setValue(0.25 * (TMMN.getValue() + 3.0 * TMMX.getValue()) + cMODTMP.getValue(), this);

            DTEFF.setValue(StrictMath.max(0.0, DAVTMP.getValue() - cTBASE.getValue()), this);

            // EMERG is 1 once DOY reaches DOYEMactual or once leaf area is positive, and 0
            // otherwise. rRTSUM therefore accumulates only after emergence.
            EMERG.setValue((int) StrictMath.max(FSTFunctions.INSW((double) DOY - (double) DOYEMactual.getValue(), 0.0, 1.0), FSTFunctions.INSW((double) (-sLAI.getValue()), 1.0, 0.0)), this);
            rRTSUM.setValue(DTEFF.getValue() * (double) EMERG.getValue(), this);

            final double RAD = 0.017453292519943295;
            /* DEC = declination in rad */
            double DEC = -StrictMath.asin(StrictMath.sin(23.45 * RAD) * StrictMath.cos(2. * Math.PI * ((double) DOY + 10.0) / 365.0));

            /* Daylength in hours */
            Daylength.setValue(12. * (1.0 + (2.0 * StrictMath.asin(StrictMath.tan(RAD * cLAT.getValue()) * StrictMath.tan(DEC)) / Math.PI)), this);
            /* PAR = PhotosyntheticallyActiveRadiation assumed to be 50% of DTR */
            rPAR.setValue(0.50 * DTR.getValue() * EMERG.getValue(), this);
            /* PARINT = PhotosyntheticallyActiveRadiation interception */
            PARINT.setValue(rPAR.getValue() * ((1.0 - (StrictMath.exp(-cKDF.getValue() * sLAI.getValue())))), this);
            RCPHOE.setValue(LintulCCFunctionsDominik.PHOTOP(DOY, cLAT.getValue(), DAE.getValue(), RCPHOE.getValue()), this);
            // 1/PHY equals cPhyllochroneIntercept + cPhyllochroneSlope * RCPHOE.
            PHY.setValue(1. / (cPhyllochroneIntercept.getValue() + cPhyllochroneSlope.getValue() * RCPHOE.getValue()), this);

            // Primordia appear at twice the leaf appearance rate until sTSUM reaches cTTSSE. After
            // that the rate is 0.
            rRLPI.setValue(FSTFunctions.INSW(sTSUM.getValue() - cTTSSE.getValue(), (DTEFF.getValue() * (1.0 / PHY.getValue()) * 2.0), 0.0), this);
            // Leaves keep emerging only while fewer leaves have appeared than primordia were
            // initiated.
            rRLE.setValue(FSTFunctions.INSW(sMSLN.getValue() - sMSLPN.getValue(), DTEFF.getValue() * (1.0 / PHY.getValue()), 0.0), this);
            TTFLE.setValue(StrictMath.max(cLNUFLE.getValue() * PHY.getValue(), sMSLPN.getValue() * PHY.getValue()), this);
            // Anthesis thermal time is never below cMinimalTTANTH.
            TTANTH.setValue(StrictMath.max(cMinimalTTANTH.getValue(), TTFLE.getValue() + PHY.getValue()), this);
            TTMAT.setValue(TTANTH.getValue() + cGFDUR.getValue(), this);

            /* determination of anthesis date */

            if (DAE.getValue() <= 1) {
                DANTH.setValue(0, this);
            }
            // DANTH stays 0 until sTSUM reaches TTANTH, then counts one per day.
            if (sTSUM.getValue() < TTANTH.getValue()) {
                DANTH.setValue(0, this);
            } else
                DANTH.setValue(DANTH.getValue() + 1, this);

            // The previous flags, DOYs and dates are passed in, so events already recorded carry
            // forward to the next day.
            LintulCCFunctions.PhenologyVariables phenology = LintulCCFunctionsDominik.PhenologyVariables((int) getVariable("CURRENT.DOY").getValue(),
                    (LocalDateTime) getVariable("CURRENT.DATE").getValue(),
                    TTANTH.getValue(),
                    cGFDUR.getValue(),
                    sTSUM.getValue(),
                    (double) rRTSUM.getValue(),
                    sDVS.getValue(),
                    (int) EMERG.getValue() > 0,
                    HasFlowered.getValue(),
                    HasMatured.getValue(),
                    EmergenceDOY.getValue(),
                    AnthesisDOY.getValue(),
                    MaturityDOY.getValue(),
                    EmergenceDate.getValue(),
                    AnthesisDate.getValue(),
                    MaturityDate.getValue());

            IsEmergence.setValue(phenology.IsEmergence(), this);
            IsAnthesis.setValue(phenology.IsAnthesis(), this);
            IsMaturity.setValue(phenology.IsMaturity(), this);

            HasEmerged.setValue(phenology.HasEmerged(), this);
            HasFlowered.setValue(phenology.HasFlowered(), this);
            HasMatured.setValue(phenology.HasMatured(), this);

            EmergenceDOY.setValue(phenology.EmergenceDOY(), this);
            AnthesisDOY.setValue(phenology.AnthesisDOY(), this);
            MaturityDOY.setValue(phenology.MaturityDOY(), this);

            EmergenceDate.setValue(phenology.EmergenceDate(), this);
            AnthesisDate.setValue(phenology.AnthesisDate(), this);
            MaturityDate.setValue(phenology.MaturityDate(), this);

            rDVR.setValue(phenology.rDVR(), this);

            // On the first day after emergence, water availability and stress start unstressed at
            // 1.
            if (DAE.getValue() == 1) {
                TWPAW.setValue(1., this);
                STRESS.setValue(1., this);
            }

            if (DAE.getValue() == 1) {
                // Uses the top-layer water content stored at the end of the previous day, because
                // TotalWaterVolumetric is only refreshed after the sub-daily loop. At saturation
                // this gives 0.125; with no water it gives 0.25.
                ALBS.setValue(0.25 * (1.0 - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            } else
                ALBS.setValue(0.25 * (1.0 - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            // Blends soil albedo with a canopy value of 0.25, weighted by exp(-0.5 * LAI). At zero
            // LAI the result is pure soil albedo.
            ALB.setValue(ALBS.getValue() * StrictMath.exp(-0.5 * sLAI.getValue()) + 0.25 * (1.0 - StrictMath.exp(-0.5 * sLAI.getValue())), this);

            double[] DTRDiurnal = new double[iRDDDiurnal.getValue().length];
            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                DTRDiurnal[i] = iRDDDiurnal.getValue()[i] * cMODDTR.getValue();
            }

            // Logistic height curve in sTSUM/TTANTH, with its midpoint at 0.684 of thermal time to
            // anthesis and never below 0.05.
            CROPHT.setValue(StrictMath.max((0.05 + cMaximalCROPHT.getValue() / (1.0 + StrictMath.exp(-10.79 * ((sTSUM.getValue() / TTANTH.getValue()) - 0.684)))), 0.05), this);
        }
        // sub-daily time steps until the whole day (86400 s) is covered
        while (actualSeconds < 86400) {

            double dtbefore = DT.getValue();
            double rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());

            // Converts the interval sum into a per-day rate using the fraction of the day that DT
            // covers, e.g. a sum of 2 over DT = 3600 gives 2 / (3600 / 86400) = 48. It uses DT
            // from before TIMECNTL runs.
            INTENS.setValue(rain / ((double) DT.getValue() / 86400.0), this);

            // TIMECNTL may change DT. Rain is then summed again over the new interval, so RAIN
            // always matches the step length actually taken.
            TIMECNTL();
            if (DT.getValue() != dtbefore) {

                rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());
            }
            // Negative sums are clamped to zero. The result is spread evenly over the step, e.g. a
            // sum of 3.6 over DT = 3600 gives 3.6 / 1000 / 3600 = 1e-6 per second.
            RAIN.setValue(StrictMath.max(0.0, rain / 1000.) / DT.getValue(), this);

            REGEN();

            assimilate();
            et();

            PLAINP();
            VPOT();

            IZEPT();

            VACT();

            MATRIX();

            if (NZF.getValue() > 0) {
                STOROFF();}

            SURFACE();
            if (NZF.getValue() > 0) {
                SUBFACE();}

            twpaw();

            for (int i = 0; i < NZDTM.getValue(); i++) {
                // LayerFlow accumulates over all sub-steps of the day. It is reset to zero at the
                // start of DYNAMIC.
                LayerFlow.getValue()[i] = LayerFlow.getValue()[i] + FAV.getValue()[i] * DT.getValue() * 1000;
            }

            // T and actualSeconds advance by the DT actually used. The loop ends once
            // actualSeconds reaches or passes 86400.
            T.setValue(T.getValue() + DT.getValue(), this);
            actualSeconds = actualSeconds + DT.getValue();
            DTOLD.setValue(DT.getValue(), this);

        }

        double actualWaterInSoil = 0;
        for (int i = 0; i < NZDTM.getValue(); i++) {
            // Mobile water lies between field capacity and saturation; retained water lies between
            // wilting point and field capacity. With THETA 0.3, THETAS 0.4, FC 0.25, WP 0.1 and DZ
            // 0.1 these give 5 and 15.
            MobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], THETAS.getValue()[i]) - thetaFieldCapacity[i], 0.) * DZ.getValue()[i] * 1000.;
            RetainedWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.) * DZ.getValue()[i] * 1000.;
            LessMobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - 1.5 * thetaWiltingPoint[i], 0.) * DZ.getValue()[i] * 1000.;
            TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];

            TotalWaterInProfile.setValue(TotalWaterInProfile.getValue() + THETA.getValue()[i] * DZ.getValue()[i] * 1000., this);
            // This is a sum of layer contents, not a mean.
            TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue() + THETA.getValue()[i], this);
            TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] / (DZ.getValue()[i] * 1000.);
            TotalWater.getValue()[i] = THETA.getValue()[i] * DZ.getValue()[i] * 1000.;
            TotalWaterVolumetric.getValue()[i] = THETA.getValue()[i];

            // A layer with WRH of zero makes this infinite or NaN.
            DrynessFactor.getValue()[i] = (MobileWater.getValue()[i] + RetainedWater.getValue()[i]) / WRH.getValue()[i];

            actualWaterInSoil = actualWaterInSoil + (THETA.getValue()[i] * DZ.getValue()[i] * 1000.);
        }

        TotalWaterInSoil = actualWaterInSoil;

        if (WithCrop.getValue()) {
            // With zero potential transpiration the ratio is taken as 0.
            STRESS.setValue(PotentialTranspiration.getValue() > 0.0 ? (ActualTranspiration.getValue() / PotentialTranspiration.getValue()) : 0.0, this);
            // When the leaf water potential quotient is used, or Couvreur uptake gave the hourly
            // transpiration reduction, the hourly assimilation is reduced already and DTGA is not
            // scaled here.
            double additional_stress_correction = (cUsePsiLeafQuotient.getValue() || cWaterUptakeMethod.getValue().equals("Couvreur")) ? 1. : STRESS.getValue();
            DTGA.setValue(DTGA.getValue() * additional_stress_correction, this);

            ET0.setValue((double) 0, this);
            ETD.setValue((double) 0, this);
            ETR.setValue((double) 0, this);

            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                // The daily sums must come after the sub-daily loop has filled the diurnal arrays.
                ET0.setValue(ET0.getValue() + ET0Diurnal.getValue()[i], this);
                ETD.setValue(ETD.getValue() + ETDDiurnal.getValue()[i], this);
                ETR.setValue(ETR.getValue() + ETRDiurnal.getValue()[i], this);
            }
            HashMap<String, Double> part = LintulCCFunctionsDominik.PART_RelativeSS_DVS(sTSUM.getValue(), cTTSSE.getValue(), TTANTH.getValue(), TWPAW.getValue(), cRootWeightFlowering.getValue(), cDVSRootMain.getValue(), cStemWeightFlowering.getValue(), cDVSStemBase.getValue(), cDVSStemMain.getValue(), cLeafWeightFlowering.getValue(), cDVSLeafMain.getValue(), cDVSLeafBase.getValue(), cLeafSensWater.getValue(), cRootSensWater.getValue(), cStemSensWater.getValue(), PHY.getValue(), sDVS.getValue());
            PCRDW.setValue(part.get("PCRDW"), this);
            PCLDW.setValue(part.get("PCLDW"), this);
            PCSDW.setValue(part.get("PCSDW"), this);
            PCEDW.setValue(part.get("PCEDW"), this);

            MAINTS.setValue(cMAINLV.getValue() * sWLVG.getValue() + cMAINST.getValue() * sWST.getValue() + cMAINRT.getValue() * sWRT.getValue() + cMAINSO.getValue() * sWSO.getValue(), this);
            TEFF.setValue(StrictMath.pow(cQ10.getValue(), (DAVTMP.getValue() - 25) / 10), this);

            // DVSFAC is only recomputed once grain number is positive; until then it keeps its
            // previous value. LAIANTH here is the value set on the previous day.
            if (GRAINN.getValue() > 0) {
                DVSFAC.setValue(sLAI.getValue() / LAIANTH.getValue(), this);
            }
            MAINT.setValue(MAINTS.getValue() * TEFF.getValue() * DVSFAC.getValue(), this);

            // With no gross assimilation, maintenance is also zero.
            if (DTGA.getValue() == 0) {
                MAINT.setValue(0., this);
            }

            // 30/44 converts CO2 to CH2O by molar mass. Maintenance is then subtracted and 0.7 of
            // the rest is kept. For example, DTGA 44 and MAINT 5 give (30 - 5) * 0.7 = 17.5.
            GTOTAL.setValue((DTGA.getValue() * 30 / 44 - MAINT.getValue()) * 0.7, this);
            PRWSO.setValue(GTOTAL.getValue() * PCEDW.getValue(), this);
            HashMap<String, Object> rsiso = LintulCCFunctionsDominik.RSISO(sTSUM.getValue(), WSHOOT.getValue(), DAE.getValue(), TTANTH.getValue(), sMSLPN.getValue(), sMSLN.getValue(), DAVTMP.getValue(), TMMX.getValue(), TMMN.getValue(), cPOTGGR.getValue(), sWST.getValue(), PRWSO.getValue(), cGFDUR.getValue(), DSF1.getValue(), TMPTB_interpol.getXValues(), TMPTB_interpol.getYValues(), GRAINN.getValue(), SDWANT.getValue(), SWITCH.getValue(), TFAC.getValue(), CDSF1.getValue(), PHEADW.getValue(), PHEDAE.getValue());

            // A missing key or a value of another type fails at the cast or unboxing. SDWANT is
            // passed without unboxing.
            RSINK.setValue(((Double) rsiso.get("RSINK")).doubleValue(), this);
            GRAINN.setValue(((Double) rsiso.get("GRAINN")).doubleValue(), this);
            SDWANT.setValue((Double) rsiso.get("SDWANT"), this);
            rRWSO.setValue(((Double) rsiso.get("RWSO")).doubleValue(), this);
            REMOB.setValue(((Double) rsiso.get("REMOB")).doubleValue(), this);
            SWITCH.setValue(((Integer) rsiso.get("SWITCH")).intValue(), this);
            CDSF1.setValue(((Double) rsiso.get("CDSF1")).doubleValue(), this);
            TFAC.setValue(((Double) rsiso.get("TFAC")).doubleValue(), this);
            PHEADW.setValue((Double[]) rsiso.get("PHEADW"), this);
            PHEDAE.setValue((Integer[]) rsiso.get("PHEDAE"), this);

            // stems
            rRWST.setValue(GTOTAL.getValue() * PCSDW.getValue() - REMOB.getValue(), this);
            // leaves
            GLV.setValue(PCLDW.getValue() * GTOTAL.getValue(), this);

            // CUMREMOB is reset on the first day before that day's remobilisation is added.
            if (DAE.getValue() == 1.) {
                CUMREMOB.setValue(0.0, this);
            }

            CUMREMOB.setValue(CUMREMOB.getValue() + REMOB.getValue(), this);

            HashMap<String, Double> gla = LintulCCFunctionsDominik.GLA(sWLVG.getValue(), DTEFF.getValue(), sTSUM.getValue(), cRGRL.getValue(), 1., sLAI.getValue(), GLV.getValue(), cTTSSE.getValue(), PHY.getValue(), DSF1.getValue(), TTANTH.getValue(), TSUMend.getValue(), cMinSLA.getValue(), cMaxSLA.getValue());
            GLAI.setValue(gla.get("GLAI"), this);
            SLA.setValue(gla.get("SLA"), this);
            TRANSLOC.setValue(gla.get("TRANSLOC"), this);
            TSUMend.setValue(gla.get("TSUMend"), this);

            if (DANTH.getValue() < 1) {
                LAIANTH.setValue(0., this);
            }

            // After anthesis, LAIANTH follows the current LAI each day.
            if (DANTH.getValue() >= 1) {
                LAIANTH.setValue(sLAI.getValue(), this);
            }

            // The relative death rate from shading is clamped to 0..0.03, e.g. LAI twice cLAICR
            // gives 0.03.
            RDRSH.setValue(FSTFunctions.LIMIT(0.0, 0.03, (0.03 * (sLAI.getValue() - cLAICR.getValue()) / cLAICR.getValue())), this);
            // Leaf senescence from development is zero before anthesis.
            DLEAVES.setValue(FSTFunctions.INSW(sTSUM.getValue() - TTANTH.getValue(), 0., LAIANTH.getValue() / cGFDUR.getValue() * (DTEFF.getValue() + 8.0 * (1.0 - DSF1.getValue()))), this);
            DLAI.setValue(StrictMath.max(DLEAVES.getValue(), sLAI.getValue() * RDRSH.getValue()), this);
            // NOTNUL keeps a zero LAI from producing a division by zero.
            DLV.setValue(sWLVG.getValue() * DLAI.getValue() / FSTFunctions.NOTNUL(sLAI.getValue()), this);
            rRLAI.setValue(GLAI.getValue() - DLAI.getValue(), this);

            rRWLVG.setValue(GTOTAL.getValue() * PCLDW.getValue() - DLV.getValue() - TRANSLOC.getValue(), this);
            rRWRT.setValue(GTOTAL.getValue() * PCRDW.getValue() + TRANSLOC.getValue(), this);

            // total above-ground and total above- and below-ground weight and root to shoot ratio
            WSHOOT.setValue(sWST.getValue() + sWSO.getValue() + sWLVG.getValue(), this);
            TDW.setValue(WSHOOT.getValue() + sWRT.getValue(), this);
            // A TDW of zero makes RRATIO NaN.
            RRATIO.setValue(sWRT.getValue() / TDW.getValue(), this);

            // RUE
            INTRAD.setValue(DTRMJ * 0.50 * (1.0 - StrictMath.exp(-0.60 * sLAI.getValue())), this);
            // INTRAD is zero when LAI is zero, which makes RUE infinite or NaN.
            RUE.setValue((GTOTAL.getValue() - ((GTOTAL.getValue()) * PCRDW.getValue())) / INTRAD.getValue(), this);

            // DAE is advanced and all states are integrated only after every rate of the day has
            // been computed, so each rate sees the same start-of-day states.
            DAE.setValue(DAE.getValue() + 1, this);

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
 * Water balance steps: time-step choice, rain bookkeeping, potential evaporation and canopy
 * interception. All state lives in the FWSimVariable fields, and each step reads values that
 * another step sets (DT, VETPOT, DRYDAY, INTACT).
 */

	private void PLAINP(){

	}

	/**
	 * Picks the index IDTACT into DTX and sets DT to that entry. Heavier rain (INTENS) gives lower
	 * indices. The result is then capped by HOMAX and DRYDAY, and shortened so that a step ends at
	 * midnight.
	 */
	private void TIMECNTL(){

		int actualSeconds;
		int IDT;
		double ILIM1 = 28.8001;  // intensity above which the second time step is used
		double ILIM2 = 57.6001;  // intensity above which the first time step is used

		//determine the actual time of day for checking if DT ends at 00:00
		actualSeconds = ((int)StrictMath.floor((T.getValue())))%86400;

		// Determine initial time step length (IDT)
		if (NDT.getValue() == 1 ) {
			// With a single entry there is nothing to choose, and none of the caps below are
			// applied.
			DT.setValue(DTX.getValue()[0], this);
			IDTACT.setValue(0, this);
			return;
		}
		else {
			// IDT is the counter of the next time steps
			for (IDT = 0; IDT < NDT.getValue() ; IDT++){
				DT.setValue(DTX.getValue()[IDT], this);
				// use the previous time step if this one exceeds the rain interval
				if (DT.getValue() > RainInterval.getValue()) {

					// max keeps the index at 0 when the first entry already exceeds RainInterval.
					IDTACT.setValue(StrictMath.max(IDT-1, 0), this);
					DT.setValue(DTX.getValue()[IDTACT.getValue()], this);

					break;
				}
				// Above ILIM2 the loop settles on entry 0, between ILIM1 and ILIM2 on entry 1, and
				// above 0.01 on entry 2.
				if ((IDT == 0) && (INTENS.getValue() > ILIM2)) {
					IDTACT.setValue(0, this);
					DT.setValue(DTX.getValue()[0], this);

					break;
				}
				if ((IDT == 1) && (INTENS.getValue() > ILIM2)) {
					IDTACT.setValue(0, this);
					DT.setValue(DTX.getValue()[0], this);

					break;
				}
				if ((IDT == 1) && (INTENS.getValue() < ILIM2) && (INTENS.getValue() > ILIM1)) {
					IDTACT.setValue(1, this);
					DT.setValue(DTX.getValue()[1], this);

					break;
				}
				if ((IDT == 2) && (INTENS.getValue() > ILIM1)) {
					IDTACT.setValue(1, this);
					DT.setValue(DTX.getValue()[1], this);

					break;
				}
				if ((IDT == 2) && (INTENS.getValue() <= ILIM1) && (INTENS.getValue() > 0.01)) {
					IDTACT.setValue(2, this);
					DT.setValue(DTX.getValue()[2], this);

					break;
				}
				if ((IDT == 3) && (INTENS.getValue() > 0.01)) {
					IDTACT.setValue(2, this);
					DT.setValue(DTX.getValue()[2], this);

					break;
				}
				else {
					// Reached on every pass that does not break, so running through all entries
					// leaves the last one (NDT-1).
					IDTACT.setValue(NDT.getValue()-1, this);
					DT.setValue(DTX.getValue()[NDT.getValue()-1], this);
				}
			}
		}

		// Any HOMAX above 1E-5 caps the index at 1.
		if ((HOMAX.getValue() > 1E-5) && (IDTACT.getValue() >= 2)) {
			DT.setValue(DTX.getValue()[1], this);
			IDTACT.setValue(1, this);
		}

		// Entry 3 is kept only after at least two dry days as counted in REGEN.
		if ((IDTACT.getValue() == 3) && (DRYDAY.getValue() < 2)) {
			IDTACT.setValue(2, this);
			DT.setValue(DTX.getValue()[2], this);
		}
		// shorten the time step until it fits into the rest of the day
		while ((IDTACT.getValue() > 0) && (((86400 - actualSeconds) % DT.getValue()) != 0)){
			// Example: at 23:00 actualSeconds is 82800, leaving 3600 s. A DT of 7200 leaves
			// remainder 3600, so the index steps down until DT divides 3600. Index 0 is accepted
			// even if it does not divide.
			IDTACT.setValue(IDTACT.getValue()-1, this);
			DT.setValue(DTX.getValue()[IDTACT.getValue()], this);
		}

	}

	/**
	 * DRYDAY truncates to whole days and adds 1. Rain earlier the same day gives 1, and T - TLASTR
	 * = 100000 s gives 2.
	 */
	private void REGEN(){

		SUMRAIN.setValue(SUMRAIN.getValue()+RAIN.getValue()*DT.getValue(), this);
		if ((RAIN.getValue() > 0.0)) {
			// sum of rain since the last recorded rain
			SLASTR.setValue(SLASTR.getValue()+RAIN.getValue()*DT.getValue(), this);
			// Rain is collected in SLASTR until it passes 0.01, so drizzle below that does not
			// reset TLASTR or the dry-day count.
			if (SLASTR.getValue() > 0.01) {
				//keep the time of the last rain
				TLASTR.setValue(T.getValue(), this);
				SLASTR.setValue(0.0, this);
			} //if
		}
		//number of dry days since the last rain
		DRYDAY.setValue((int)((T.getValue()-TLASTR.getValue())/86400.0)+1, this);

	}

	/**
	 * MONTEITH, MAKKINK and HAUDE are checked in that order, and the first true flag sets VETPOT.
	 * If none is true, VETPOT keeps its previous value. BELMANS likewise wins over RITCHIE for
	 * VEVPOT, which comes after VETPOT because Belmans without MESSUNG scales it.
	 */
	private void VPOT(){

		double HELP1, HELP2, HELP3;
		double SIGMA = 0;

		// calculation of the potential evapotranspiration (VETPOT) and the potential evaporation (VEVPOT)
		double CP = 1004.0;     // SPECIFIC HEAT AIR (J kg-1 K-1)
		double RHOa = 1.2047;   // DENSITY MOIST AIR (kg m-3)
		double LATH = 2.451E6;  // LATENT HEAT OF VAPORISATION (J kg-1)
		double GAMMA = 0.67;    // PSYCHROMETRIC CONSTANT
		double EPS = 0.622;     // RATIO WATER/DRY AIR
		double Pa = 1013;       // ATMOSPHERIC PRESSURE (hPa)
		double FL = 0.0;
		double Rs = 0.0;

		
		//PENMAN-MONTEITH
		if (MONTEITH.getValue()) {
			double Lpl1;
			double WIND21;
			double TEMP1;
			double Rn1;
			double PHI1;

			double Ra; 
			boolean AERO = false;

			double ETPWETLO = (7.0e-3/86400.0);  // lower VETPOT limit for the surface resistance
			double ETPWETHI = (11.0e-3/86400.0); // upper VETPOT limit for the surface resistance
			double es;

			Lpl1 = Lpl.getValue()*100.0; //  leaf size in [cm]

			WIND21 = WIND2.getValue() ; //  wind speed at 2.0 m
			TEMP1 = TEMP.getValue() ; //  DAILY MEAN AIR TEMPERATURE
			Rn1 = Rn.getValue() ; //  NET RADIATION
			PHI1 = PHI.getValue() ; //  REL. AIR HUMIDITY
			// Only positive wind takes the aerodynamic branch. With zero wind, pow gives 0 and Ra
			// would become infinite.
			if (WIND21 > 0.0) {
				AERO = true; // use aerodynamic pathway
			}

			//slope of the saturation vapour pressure curve
			SIGMA = DMAG(TEMP1);

			if (AERO) {
				//saturation vapour pressure@Temp1
				es = MAG (TEMP1);

				//-----determine flux factor from leaf size
				if (Lpl1 <= 1.0)
					FL = 1.64e-8;
				else if ((Lpl1 < 20.0) && (Lpl1 > 1.0))
					FL = 1.64e-8*StrictMath.pow(Lpl1,.59);
				else if (Lpl1 >= 20.0)
					FL = 3.704e-8*StrictMath.pow(Lpl1,.2827);
				if (FL > 1.3e-7)
					FL = 1.3e-7;
				Ra = 1.0/(FL*1.15*StrictMath.pow(WIND21,0.75))/100.0;  //  aerodynamic resistance
				Ra = Ra  * EPS * RHOa/ Pa;
				// es - PHI1*es treats PHI1 as a fraction between 0 and 1.
				HELP2 = CP*RHOa *(es-PHI1*es)/Ra  ; // PHI1: rel. air hum.
			} //if
			else {
				// no wind: no aerodynamic term
				HELP2 = 0.0;
				// A huge Ra makes Rs/Ra negligible, so the final correction leaves VETPOT almost
				// unchanged.
				Ra = 1E10;
			} //else

			HELP1 = SIGMA * Rn1;
			HELP3 = (SIGMA+GAMMA) * LATH ;
			VETPOT.setValue( ((HELP1 + HELP2) / HELP3 ), this) ;
			VETPOT.setValue( VETPOT.getValue()/1000, this) ;
			
			if (INTACT.getValue() < 0.0001) {

				// surface resistance rises with the potential evapotranspiration
				double Rsmax = 100.0;
				double Rsmin = 30.0;

				// Rs is interpolated on a log scale between 30 and 100. Halfway between ETPWETLO
				// and ETPWETHI it gives 10^(log10 30 + 0.5·log10(100/30)) ≈ 54.8.
				if (VETPOT.getValue() <= ETPWETLO)
					Rs = Rsmin;
				else if ((VETPOT.getValue() > ETPWETLO) && (VETPOT.getValue() < ETPWETHI))
					Rs = StrictMath.pow(10,(StrictMath.log10(Rsmin) + ((VETPOT.getValue()-ETPWETLO)/(ETPWETHI-ETPWETLO)
							* (StrictMath.log10(Rsmax)- StrictMath.log10(Rsmin)))));
				else if (VETPOT.getValue() > ETPWETHI)
					Rs = Rsmax;

			}
			else {
				// wet canopy: no surface resistance
				Rs = 0.0;
			}

			// With Rs = 0 (wet canopy) this factor is 1.
			VETPOT.setValue( VETPOT.getValue() * (SIGMA+GAMMA)/(SIGMA+GAMMA*(1.0+Rs/Ra)), this);
		
		//MAKKINK -------------------------------------------------------

		} else if (MAKKINK.getValue()) {

			double FACPL1 = FACPL.getValue(); // empirical plant factor
			double TEMP1 = TEMP.getValue(); // DAILY MEAN AIR TEMPERATURE

			double Rg1 = Rg.getValue();
			SIGMA = DMAG(TEMP1);

 			VETPOT.setValue( 0.65/LATH * SIGMA/(SIGMA+GAMMA) * Rg1, this);
 			VETPOT.setValue( FACPL1*VETPOT.getValue(), this);
 			VETPOT.setValue( VETPOT.getValue()/1000, this);

		//HAUDE -----------------------------------------------------------------------------

		} else if (HAUDE.getValue()) {
			double FACPL1 = FACPL.getValue(); // empirical plant factor
			double TEMP1 = TEMP.getValue() ; //  DAILY MEAN AIR TEMPERATURE
			double PHI1 = PHI.getValue() ;  //  REL. AIR HUMIDITY
			double es = MAG(TEMP1);
       VETPOT.setValue( FACPL1 * (es - PHI1*es), this);
       VETPOT.setValue( VETPOT.getValue()/1000/86400, this);  // per day -> per second
		} //else3

		if (BELMANS.getValue()) {
			double LAI1 = sLAI.getValue();
			// Example with LAI 2: exp(-0.8) ≈ 0.45 of pan evaporation with MESSUNG, or exp(-1.2) ≈
			// 0.30 of VETPOT without it.
			if (MESSUNG.getValue()) {
				if (LAI1 < 0.0){
					VEVPOT.setValue( 0.0, this) ;
				}
				else {
					VEVPOT.setValue(OpenPanEvaporation.getValue()* StrictMath.exp(-0.4*LAI1), this);
				}
			}
			else {
				if (LAI1 < 0.0 ){
					VEVPOT.setValue( 0.0, this) ;
				}
				else {
					VEVPOT.setValue( VETPOT.getValue()*StrictMath.exp(-0.6*LAI1), this);
				}
			}
		}
		else if (RITCHIE.getValue()){
			double HELP1Ri;
			// Ritchie clamps a negative LAI to 0, giving full evaporation, where Belmans sets
			// VEVPOT to 0.
			double LAI1 = StrictMath.max(0.0,sLAI.getValue());
			double HELP2Ri;
			double TEMP1Ri;
			double Rn1Ri;

			TEMP1Ri = TEMP.getValue();
			Rn1Ri = Rn.getValue();
			SIGMA = DMAG(TEMP1Ri);

			HELP1Ri= SIGMA/(SIGMA+GAMMA)/LATH ;
			HELP2Ri= StrictMath.exp(-0.39*LAI1);
			VEVPOT.setValue(HELP1Ri*HELP2Ri*Rn1Ri, this) ;
			VEVPOT.setValue( VEVPOT.getValue()/1000, this);
		}
	}

	private void IZEPT(){

		// LABIZEPT selects the scheme. Values other than 0, 1 and 2 leave all interception outputs
		// unchanged for the step. MESSUNG makes open-pan evaporation the demand instead of VETPOT.
		double EVAPOT1 = 0.0;
		double INTOLD = 0.0;
		double QIN, QOUT, tQOUT=0;

		//  INTACT=  interception storage
		//  SUMNETR= accumulated net rainfall
		//  INTEVAP= evaporation rate from the intercepted free water surface

		if (LABIZEPT.getValue() == 0) {    // no interception
			INTEVAP.setValue(0.0, this);
			// All rain passes through, and stored water is dropped without being counted as
			// evaporation or net rain.
			NETRAIN.setValue(RAIN.getValue(), this);
			INTOLD =INTACT.getValue() ;
			INTACT.setValue(0.0, this) ;
			SUMNETR.setValue(SUMNETR.getValue()+ NETRAIN.getValue()*DT.getValue(), this);
			SINTEV.setValue(SINTEV.getValue()+(INTEVAP.getValue()*DT.getValue()), this) ;
			SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue()-NETRAIN.getValue())*DT.getValue(), this) ;
			//accumulated interception
		}
		else if (LABIZEPT.getValue() == 1){ // simple storage scheme

			if (!MESSUNG.getValue()) {
				EVAPOT1 = VETPOT.getValue() ; // Potential Evapotranspiration
			}

			if (MESSUNG.getValue()){
				EVAPOT1 = OpenPanEvaporation.getValue() ;   // Evaporation rate from an Open Pan
			}
			INTOLD =INTACT.getValue() ;

			INTACT.setValue(INTACT.getValue()+RAIN.getValue()*DT.getValue(), this) ;
			// Adds rainwater supply to old interception storage

			if (INTACT.getValue() > INTMAX.getValue() ) {
				INTACT.setValue(INTMAX.getValue(), this) ; // Limits interception storage to INTMAX
			}
			// Rain is added and capped before evaporation, so water evaporated this step does not
			// make room for rain of the same step.
			NETRAIN.setValue(RAIN.getValue()-( INTACT.getValue() - INTOLD)/DT.getValue(), this) ;
			// new net precipitation
			if (NETRAIN.getValue() < 0.0 ) {
				NETRAIN.setValue(0.0, this) ;  // net rain cannot be negative
			}

			INTEVAP.setValue(StrictMath.min(EVAPOT1,INTACT.getValue()/DT.getValue()), this);
			// Actual interception evaporation will be limited to EVAPOT1

			INTACT.setValue(INTACT.getValue() - INTEVAP.getValue() * DT.getValue(), this);
			// Reduces interception storage according to actual evaporation

			if (INTACT.getValue() < 0.0 ) {
				INTACT.setValue(0.0, this);  // Interception cannot be negative
			}
			SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue()* DT.getValue(), this) ;


			SINTEV.setValue(SINTEV.getValue() +(INTEVAP.getValue()*DT.getValue()), this) ;

			SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue()-NETRAIN.getValue())*DT.getValue(), this) ;
			//accumulated interception

		} //else2
		else if (LABIZEPT.getValue() ==2){ // storage with outflow above capacity
			double INTEVPOT ;
			//  QIN= modified rain supply
			//  QOUT= waterflow above storage capacity

			double INTHENN ;
			INTHENN =INTACT.getValue() ;

			if (!MESSUNG.getValue()) {
				EVAPOT1 = VETPOT.getValue() ;
			}
			if (MESSUNG.getValue())   {
				EVAPOT1 = OpenPanEvaporation.getValue() ;
			}

			// The actual interception is higher than the maximum
			// interception
			if (INTACT.getValue() > INTMAX.getValue()) {
			INTEVAP.setValue(StrictMath.min(EVAPOT1, (BBG.getValue()* sLAI.getValue()*EVAPOT1)), this);
				INTEVPOT = BBG.getValue() * sLAI.getValue()* (RAIN.getValue()-INTEVAP.getValue()) ;
			}
			else {
				// At or below capacity, evaporation scales with the filled share INTACT/INTMAX.
				// Above it, only BBG·sLAI limits it.
				INTEVAP.setValue(StrictMath.min(EVAPOT1, (BBG.getValue()* sLAI.getValue()*EVAPOT1* INTACT.getValue()
						/INTMAX.getValue())), this) ;
				INTEVPOT = BBG.getValue() * sLAI.getValue() *(RAIN.getValue() -INTEVAP.getValue()) ;
			}

			// outflow of water above the storage capacity
			if (INTACT.getValue() > INTMAX.getValue()){
				// Outflow grows exponentially with the excess over INTMAX, with both scaled by
				// 1000. At or below capacity it is zero.
				tQOUT = DSTO.getValue() * StrictMath.exp(BINT.getValue()*(INTACT.getValue()*1000.0-INTMAX.getValue()*1000.0));
			}
			else{tQOUT = 0.0;}

			tQOUT=tQOUT/1000.0  ;

			QOUT=tQOUT/60.0 ;
			// from per minute to per second

			QIN=INTEVPOT ;
			// Evaporation enters only through QIN. INTACT is not reduced by INTEVAP directly.
			INTACT.setValue(INTACT.getValue() +(QIN- QOUT)*DT.getValue(), this);
			NETRAIN.setValue(RAIN.getValue()- QIN + QOUT, this);


			// Catches only numerical failures
			if (NETRAIN.getValue() < 0.0) {
				NETRAIN.setValue(0.0, this) ;
			}
			SUMNETR.setValue(SUMNETR.getValue()+(NETRAIN.getValue()*DT.getValue()), this) ;
			SINTEV.setValue(SINTEV.getValue()+(INTEVAP.getValue()*DT.getValue()), this) ;
			// SUMINT adds the same QIN - QOUT that changed INTACT, so it follows storage change
			// rather than rain minus net rain.
			SUMINT.setValue(SUMINT.getValue()+(QIN - QOUT)*DT.getValue(), this) ;

		} //else3

	}

/*
 * Root water uptake routines: the Feddes-based uptake in its two variants and the
 * Couvreur compensated uptake, together with the hourly bookkeeping of leaf water
 * potential and transpiration reduction.
 */

	////////////////////////////////////////////////////////////////////////////

    private void uptake_feddes_messung() {

        double[] FACT;
        double HELP;
        double HLIM1;
        double HLIM2;
        double HLIM3;
        double FACRO;
        double PSI;
        double TRARED;
        double SUMRED;
        double FAC1;
        double THEROAC;
        double HHLIM3H;
        double HHLIM3L;
        double MGENU;

        int IZ1;
        double ZSUM;
        double THEROSA;

        FACT = new double[NZDTM.getValue()];
        TRAACT.setValue( ETPACT.getValue() - EVAACT.getValue(), this);

        HHLIM3H = HLIM3H.getValue();
        HHLIM3L = HLIM3L.getValue();

        THEROAC = 0.;
        THEROSA = 0.;
        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            THEROAC = THETA.getValue()[IZ] + THEROAC;
            THEROSA = THETAS.getValue()[IZ] + THEROSA;
        }
        THEROAC = THEROAC / NZR.getValue();
        THEROSA = THEROSA / NZR.getValue();

        // HELP scales the per-second rate by 8.64E6 (86400 × 100), so the 0.1 and 0.5 limits below
        // apply to that scaled value.
        HELP = TRAACT.getValue() * 8.64E6;

        HLIM1 = 0.;
        MGENU = 1.0 - (1.0 / NGENU.getValue());

        HLIM3 = HHLIM3H;
        if (HELP >= 0.1) {
            if (HELP <= 0.5) {
                // Between HELP 0.1 and 0.5, HLIM3 moves linearly from HLIM3L to HLIM3H; HELP 0.3
                // gives the midpoint, and above 0.5 it stays at HLIM3H.
                HLIM3 = HHLIM3H + (0.5 - HELP) / (0.5 - 0.1) * (HHLIM3L - HHLIM3H);
            }
        } else {
            HLIM3 = HHLIM3L;
        }

        // HLIM2 is the pressure head 0.03 below saturation, taken from the root-zone mean
        // saturation and the single set of Van Genuchten parameters.
        HLIM2 = VanGenuchtenFormulas.genup(THEROSA, THEROSA - 0.03, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());

        PSI = VanGenuchtenFormulas.genup(THEROSA, THEROAC, FEUR.getValue(),
                MGENU, NGENU.getValue(), GALPHA.getValue());

        // FACRO comes from the mean root-zone water content and scales every layer's share below.
        FACRO = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

        FACT = FACRED();

        SUMRED = 0.;
        ZSUM = 0.;


        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            FACT[IZ] = FACT[IZ] * FACRO;
            PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], FEUR.getValue(),
                    MGENU, NGENU.getValue(), GALPHA.getValue());

            FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

            // The share a reduced layer cannot take, (1 - FAC1) * FACT[IZ], goes to the deeper
            // rooted layers in proportion to their thickness over the root depth still left.
            if (FAC1 < 1.0 - 1.E-5 && IZ < NZR.getValue()) {
                ZSUM = ZSUM + DZ.getValue()[IZ];
                for (IZ1 = IZ + 1; IZ1 < NZR.getValue(); IZ1++) {
                    FACT[IZ1] = FACT[IZ1] + (1.0 - FAC1) * FACT[IZ] * DZ.getValue()[IZ1] / (ZROOT.getValue() - ZSUM);
                }
            }
            // This reduction must come after the redistribution, which uses the share before
            // reduction.
            FACT[IZ] = FACT[IZ] * FAC1;

            TRAACS.getValue()[IZ] = TRAACT.getValue() * FACT[IZ];

            SUMRED = SUMRED + TRAACS.getValue()[IZ];

            THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];

            // THETA is kept at FEUR + 0.01 or above; the water not taken is subtracted from SUMRED
            // so it counts as a reduction below.
            if (THETA.getValue()[IZ] < FEUR.getValue() + .01) {
                SUMRED = SUMRED - ((FEUR.getValue() + .01 - THETA.getValue()[IZ]) * DZ.getValue()[IZ]) / DT.getValue();
                THETA.getValue()[IZ] = FEUR.getValue() + .01;
            }
            RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ] * DT.getValue() * 1000;

        }

        // Only a shortfall is added to SUTTRE; a surplus is dropped.
        if (TRAACT.getValue() - SUMRED > 0.) {
            TRARED = TRAACT.getValue() - SUMRED;
            SUTTRE.setValue(SUTTRE.getValue() + TRARED * DT.getValue(), this);
        }
    }

	/**
	 * Uptake with per-layer Van Genuchten parameters, starting from potential transpiration;
	 * TRAACT is the sum of the layer uptakes.
	 */
	private void uptake_feddes() {
		int IZ;
		double THHLIM4;
		double PSI;
		double[] FACT;
		double FAC1;
		double HHLIM3H;
		double HHLIM3L;
		double HLIM3;
		double TRAPOT1;

		double HLIM1;
		double MGENU;
		double HLIM2;

		TRAACT.setValue(0., this);
		TRAPOT.setValue(ETPPOT.getValue()-EVAACT.getValue(), this);
		// The temperature cut applies unless both DIREKT and BELMANS are set: none at 4 °C or
		// below, half at 5 °C, full at 6 °C or above.
		if (!DIREKT.getValue() || !BELMANS.getValue()) {
			if (TEMP.getValue() <= 4.0) {
				TRAPOT.setValue(0., this);
			} else if ((TEMP.getValue() < 6.0) && (TEMP.getValue() > 4.0)) {
				TRAPOT.setValue(TRAPOT.getValue() * (TEMP.getValue() - 4.0) / 2.0, this);
			}
		}

		TRAPOT1 = TRAPOT.getValue() * 8.64E6;

		HLIM1 = 0.;

		HHLIM3H = HLIM3H.getValue();
		HHLIM3L = HLIM3L.getValue();

		HLIM3 = HHLIM3H;
		if (TRAPOT1 >= 0.1) {
			if (TRAPOT1 <= 0.5) {
				HLIM3 = HHLIM3H + (0.5 - TRAPOT1) / (0.5 - 0.1) * (HHLIM3L - HHLIM3H);
			}
		} else {
			HLIM3 = HHLIM3L;
		}

		for (IZ = 0; IZ < NZR.getValue(); IZ++) {
			MGENU = 1.0 - 1.0 / GenN.getValue()[IZ];
			HLIM2 = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETAS.getValue()[IZ] - 0.03, GenThetaR.getValue()[IZ],
					MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);

			PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], GenThetaR.getValue()[IZ],
					MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);

			FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

			FACT = FACRED();
			TRAACS.getValue()[IZ] = TRAPOT.getValue() * FAC1 * FACT[IZ];

		    // Limit transpiration based on available PAW
            if (IROOT.getValue()==4 && RootRestrictionFactor.getValue()!=null) {
                // Mobile water plus a quarter of retained water, divided by 1000 and by 86400 and
                // scaled by the restriction factor, caps the layer's rate.
                double cropavail = (MobileWater.getValue()[IZ] + 0.25 * RetainedWater.getValue()[IZ]) / 1000. * RootRestrictionFactor.getValue()[IZ] / 86400.0;
                TRAACS.getValue()[IZ] = Math.min( TRAACS.getValue()[IZ], cropavail );
            }

			// The layer may not fall below its residual water content + 0.01 within one step;
			// Math.max keeps the cap at zero if it is already lower.
			TRAACS.getValue()[IZ] = Math.min(TRAACS.getValue()[IZ], Math.max(THETA.getValue()[IZ] - (GenThetaR.getValue()[IZ]+0.01), 0.) * DZ.getValue()[IZ] / DT.getValue());

			// A second cap: the water content at pressure head HLIM4 is the floor.
			THHLIM4 = VanGenuchtenFormulas.genuth(THETAS.getValue()[IZ], HLIM4.getValue(), GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);

			TRAACS.getValue()[IZ] = Math.min(TRAACS.getValue()[IZ], Math.max(THETA.getValue()[IZ] - THHLIM4, 0.) * DZ.getValue()[IZ] / DT.getValue());

			// THETA is updated only after all caps are applied.
			THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
			TRAACT.setValue(TRAACT.getValue()+TRAACS.getValue()[IZ], this);
			RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ] * DT.getValue() * 1000;
		}
	}

	/**
	 * Compensated uptake: the root-length weighted soil potential sets the crop uptake, and layers
	 * wetter than that mean take extra water.
	 */
	private void uptake_couvreur() {

		int IZ;
		double MGENU;

		//////////////////////////////////////////////

		int n = DZ.getValue().length;

		TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);
        TRAACT.setValue(0., this);

        // Daily to seconds.
        double k_rs = cKrs.getValue() / 86400.0;
        double psi_thr = cPsiLeafThreshold.getValue();    // Threshold leaf water potential
        double psi_open  = cPsiLeafOpen.getValue();    // Leaf water potential when stomata open
        double k_comp = cKcomp.getValue() / 86400.0; // Compensatory uptake conductance

        double psi_sr = 0.;
        double nrld_sum = 0.;

        double[] psi_layer = new double[n];

        for (IZ=0; IZ<n; IZ++) {
            MGENU = 1.0 - 1.0 / GenN.getValue()[IZ];

            psi_layer[IZ] = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], GenThetaR.getValue()[IZ],
                    MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);

            nrld_sum += RelativeRootLengthPerLayer.getValue()[IZ] * DZ.getValue()[IZ];
            psi_sr += psi_layer[IZ] * RelativeRootLengthPerLayer.getValue()[IZ] * DZ.getValue()[IZ];
        }

        // Root-length weighted mean soil water potential
        psi_sr = Math.max(-160., nrld_sum > 0. ? psi_sr / nrld_sum : 0.);

        // Negative when psi_sr is below psi_thr; tran_crop clamps it to zero.
        double tran_stress = k_rs * (psi_sr - psi_thr); // Stressed transpiration

        // Leaf potential is the soil potential minus the drop needed to carry TRAPOT through k_rs,
        // held between psi_thr and psi_open.
        double psi_leaf = Math.min( Math.max( psi_thr , psi_sr - TRAPOT.getValue()/k_rs ) , psi_open);
        double tran_crop = Math.max( 0., Math.min( TRAPOT.getValue(), tran_stress ) );

        double[] standard_rwu_layer = new double[n];
        double[] comp_rwu_layer = new double[n];

        double rwu = 0.;
        double[] rwu_layer = new double[n];
        for (IZ=0; IZ<n; IZ++) {

            standard_rwu_layer[IZ] = tran_crop *
                    RelativeRootLengthPerLayer.getValue()[IZ];
            // Positive in layers wetter than psi_sr and negative in drier ones, so a layer's
            // uptake can be negative.
            comp_rwu_layer[IZ] = k_comp * (psi_layer[IZ] - psi_sr) *
                    RelativeRootLengthPerLayer.getValue()[IZ];

            rwu_layer[IZ] = standard_rwu_layer[IZ] + comp_rwu_layer[IZ];

            // Only positive layer uptakes are summed, so red_f keeps their total at or below
            // tran_crop.
            rwu += Math.max(0., rwu_layer[IZ]);
        }

        // With no positive uptake, red_f is 0 and every layer gets zero.
        double red_f = rwu > 0. ? Math.min(tran_crop / rwu, 1.) : 0.;

        double[] atran_layer = new double[n];
        for (IZ=0; IZ<n; IZ++) {
            atran_layer[IZ] = rwu_layer[IZ] * red_f;

			// The cap limits only uptake; negative values pass through and raise THETA.
			atran_layer[IZ] = Math.min( atran_layer[IZ], Math.max(THETA.getValue()[IZ] - (GenThetaR.getValue()[IZ]+0.01), 0.) * DZ.getValue()[IZ] / DT.getValue() );

            TRAACS.getValue()[IZ] = atran_layer[IZ];

            THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
            // TRAACT counts only uptake, while THETA and RootWaterUptakePerLayer also include
            // water returned to a layer.
            TRAACT.setValue(TRAACT.getValue() + Math.max(0., TRAACS.getValue()[IZ]), this);

            RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ] * DT.getValue() * 1000;
        }

        /**
         * Calculate diurnals and integration values..
         */
        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();
        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur += DT.getValue();

        int hour;


        // At a full hour the profile values are stored and the sums restart from this step,
        // replacing what was added above; T = 7200 gives hour 2.
        if ( T.getValue() % 3600 == 0 ) {
            hour = (int) Math.floor(T.getValue()/3600) % 24;
            PsiRoot.getValue()[hour] = psi_sr;
            PsiLeaf.getValue()[hour] = psi_leaf;

            psi_leaf_sum = psi_leaf * DT.getValue();
            dt_sum_for_couvreur = DT.getValue();
            trapot_sum = TRAPOT.getValue() * DT.getValue();
            traact_sum = TRAACT.getValue() * DT.getValue();

        }
        // When the step ends on an hour, the mean over that hour is stored; with integer division
        // T = 3000, DT = 600 gives hour 0.
        if ( (T.getValue() + DT.getValue()) % 3600 == 0 ) {
            hour = (int) Math.ceil(T.getValue()/3600) % 24;

            double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
            double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;
            // Maps psi_thr to lowerThreshold and psi_open to 1; with lowerThreshold 0.2, a leaf
            // potential halfway between gives 0.6.
            psi_leaf_quotient_hourly = (psi_thr - psi_leaf_last_hour) /
                    (psi_thr - psi_open) * (1-lowerThreshold) + lowerThreshold;

            // With no potential transpiration in the hour, the ratio is 1, meaning no stress.
            tranrf_hourly = trapot_sum > 0. ? traact_sum / trapot_sum : 1.;

            PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
            TRANRFDiurnal.getValue()[hour] = tranrf_hourly;

        }




	}

/**
 * Per time step, splits evapotranspiration into soil evaporation and root uptake, lowers the top
 * layer's water content, and adds the step's fluxes to running and hourly totals.
 */

    /**
     * NZR is set before the flux branches because both branches and the topsoil split depend on
     * it.
     */
    private void VACT() {
        int IZ;
        double DZSUM;
        double HH1;
        double HH2;
        double LAMBDA;
        LAMBDA = 0.2;
        // number of rooted layers NZR from the rooting depth
        if (ZROOT.getValue() > DMF.getValue()) {
            NZR.setValue(NZDTM.getValue(), this);
        } else if (ZROOT.getValue() <= 0.025) {
            NZR.setValue(0, this);
            // With no rooted layers, every TRAACS entry is cleared so the topsoil and subsoil
            // split below adds nothing from an earlier step.
            for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
                TRAACS.getValue()[IZ] = 0.0;
            }
        } else {
            if (IZVARY.getValue() == 0) {
                NZR.setValue((int) StrictMath.round(ZROOT.getValue() / DZM.getValue()), this);
                // Rounding can give 0 for shallow roots, for example 0.04 / 0.1 rounds to 0. Any
                // root deeper than 0.025 therefore counts as one layer.
                if (NZR.getValue() == 0 && ZROOT.getValue() > 0.025)
                    NZR.setValue(1, this);
            } else if (IZVARY.getValue() == 1) {
                DZSUM = 0.0;
                for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
                    // Finds the layer holding the root tip. If the tip is in its lower half, NZR
                    // is IZ, otherwise IZ - 1. With 0.1 layers, ZROOT 0.27 gives 2 and ZROOT 0.22
                    // gives 1. If no layer matches, or IZVARY is neither 0 nor 1, NZR keeps its
                    // previous value.
                    if (ZROOT.getValue() >= DZSUM && ZROOT.getValue() <= DZSUM + DZ.getValue()[IZ]) {
                        HH1 = ZROOT.getValue() - DZSUM;
                        HH2 = DZSUM + DZ.getValue()[IZ] - ZROOT.getValue();
                        if (HH1 >= HH2) {
                            NZR.setValue(IZ, this);
                            break;
                        } else if (HH2 > HH1) {
                            NZR.setValue(IZ - 1, this);
                            break;
                        }
                        break;
                    }
                    DZSUM += DZ.getValue()[IZ];
                }
            }
        }
        if (MESSUNG.getValue()) {
            // A non-positive pan value zeroes the fluxes and returns early, skipping the THETA
            // update, uptake and every total below.
            if (OpenPanEvaporation.getValue() <= 0) {
                ETPACT.setValue(0.0, this);
                EVAACT.setValue(0.0, this);
                TRAACT.setValue(0.0, this);
                return;
            }
            ETPACT.setValue(OpenPanEvaporation.getValue(), this);
            ETPACT.setValue(ETPACT.getValue() - INTEVAP.getValue(), this);
            EVAPOT.setValue(VEVPOT.getValue(), this);
            if (DRYDAY.getValue() < 40) {
                // This is the step's increment of LAMBDA * sqrt(DRYDAY). DRYDAY 1 gives 0.2 and
                // DRYDAY 4 gives about 0.054, before dividing by 8.64E06.
                EVAACT.setValue(LAMBDA * (StrictMath.sqrt(DRYDAY.getValue()) - StrictMath.sqrt(DRYDAY.getValue() - 1)), this);
                EVAACT.setValue(EVAACT.getValue() / 8.64E06, this);
            } else {
                EVAACT.setValue(0.0, this);
            }
            EVAACT.setValue(StrictMath.min(EVAACT.getValue(), ETPACT.getValue()), this);
            EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);
            if (THETA.getValue()[0] < GenThetaR.getValue()[0]) {
                EVAACT.setValue(0.0, this);
            }
            // Evaporation ramps linearly to zero over the last 0.02 above GenThetaR. At GenThetaR
            // + 0.01 it runs at half rate.
            if (THETA.getValue()[0] >= GenThetaR.getValue()[0] &&
                    THETA.getValue()[0] < GenThetaR.getValue()[0] + 0.02)
                EVAACT.setValue(EVAACT.getValue() * (THETA.getValue()[0] - GenThetaR.getValue()[0]) / 0.02, this);
            // Caps evaporation so the THETA update below cannot take layer 0 under GenThetaR
            // within one step.
            EVAACT.setValue(StrictMath.min(EVAACT.getValue(),
                    (THETA.getValue()[0] - GenThetaR.getValue()[0]) * DZ.getValue()[0] / DT.getValue()), this);
            if (NZR.getValue() < 1) {
                TRAPOT.setValue(0.0, this);
                // Without roots, the part of the measured total that soil evaporation could not
                // take is accumulated in SUEVRE.
                if (ETPACT.getValue() - EVAACT.getValue() > 0) {
                    double EVARED = ETPACT.getValue() - EVAACT.getValue();
                    SUEVRE.setValue(SUEVRE.getValue() + EVARED * DT.getValue(), this);
                }
            }
            // THETA[0] is changed in the shared array before uptake runs, so uptake sees the water
            // left after evaporation.
            THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue() * DT.getValue() / DZ.getValue()[0];
            if (NZR.getValue() < 1) {
                TRAACT.setValue(0.0, this);
            } else {
                // Only an exact match on "Couvreur" selects it. Any other value falls back to the
                // Feddes variant for this branch.
                if (cWaterUptakeMethod.getValue().equals("Couvreur"))
                    uptake_couvreur();
                else
                    uptake_feddes_messung();
            }
        } else {
            EVAPOT.setValue(VEVPOT.getValue(), this);
            ETPPOT.setValue(VETPOT.getValue(), this);
            ETPPOT.setValue(ETPPOT.getValue() - INTEVAP.getValue(), this);
            // Soil evaporation may not exceed the total left after interception.
            if (ETPPOT.getValue() - EVAPOT.getValue() < 0) {
                EVAPOT.setValue(ETPPOT.getValue(), this);
            }
            if (NZR.getValue() < 1) {
                EVAPOT.setValue(ETPPOT.getValue(), this);
                if (VEVPOT.getValue() <= 1E-20) {
                    EVAPOT.setValue(0.0, this);
                }
                TRAPOT.setValue(0.0, this);
            }
            EVAACT.setValue(LAMBDA * (StrictMath.sqrt(DRYDAY.getValue()) - StrictMath.sqrt(DRYDAY.getValue() - 1)), this);
            EVAACT.setValue(EVAACT.getValue() / 8.64E06, this);
            EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);
            if (THETA.getValue()[0] < GenThetaR.getValue()[0]) {
                EVAACT.setValue(0.0, this);
            }
            if (THETA.getValue()[0] >= GenThetaR.getValue()[0]
                    && THETA.getValue()[0] < GenThetaR.getValue()[0] + 0.02)
                EVAACT.setValue(EVAACT.getValue() * (THETA.getValue()[0] - GenThetaR.getValue()[0]) / 0.02, this);
            EVAACT.setValue(StrictMath.min(EVAACT.getValue(),
                    (THETA.getValue()[0] - GenThetaR.getValue()[0]) * DZ.getValue()[0] / DT.getValue()), this);
            THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue() * DT.getValue() / DZ.getValue()[0];
            if (NZR.getValue() < 1) {
                TRAACT.setValue(0.0, this);
            } else {
                if (cWaterUptakeMethod.getValue().equals("Couvreur"))
                    uptake_couvreur();
                else
                    uptake_feddes();
            }
            // Here ETPACT is derived from its parts, whereas the measured branch takes it from the
            // pan value.
            ETPACT.setValue(EVAACT.getValue() + TRAACT.getValue(), this);
        }
        // split actual transpiration into topsoil and subsoil parts
        TRAACTTop.setValue(0.0, this);
        TRAACTSub.setValue(0.0, this);
        for (IZ = 0; IZ < NZR.getValue(); IZ++) {
            // Treats LayerDepth[IZ - 1] as the top of layer IZ. Only the first layer crossing
            // TopsoilDepth adds its share: with bounds 0.2 and 0.3 and TopsoilDepth 0.25, half of
            // its uptake counts. Layer 0 never adds a partial share.
            if (LayerDepth.getValue()[IZ] <= TopsoilDepth.getValue()) {
                TRAACTTop.setValue(TRAACTTop.getValue() + TRAACS.getValue()[IZ], this);
            } else {
                if ((IZ > 0) && (LayerDepth.getValue()[IZ - 1] <= TopsoilDepth.getValue())) {
                    TRAACTTop.setValue(TRAACTTop.getValue() + TRAACS.getValue()[IZ]
                            * (TopsoilDepth.getValue() - LayerDepth.getValue()[IZ - 1]) / DZ.getValue()[IZ], this);
                }
            }
        }
        TRAACTSub.setValue(TRAACT.getValue() - TRAACTTop.getValue(), this);
        SUEVPO.setValue(SUEVPO.getValue() + EVAPOT.getValue() * DT.getValue() * 1000, this);
        // In the measured branch ETPPOT is not assigned, so this adds whatever value it already
        // holds.
        SUETPO.setValue(SUETPO.getValue() + ETPPOT.getValue() * DT.getValue() * 1000, this);
        SUTRPO.setValue(SUTRPO.getValue() + TRAPOT.getValue() * DT.getValue() * 1000, this);
        SUEVAC.setValue(SUEVAC.getValue() + EVAACT.getValue() * DT.getValue() * 1000, this);
        SUETAC.setValue(SUETAC.getValue() + ETPACT.getValue() * DT.getValue() * 1000, this);
        SUTRAC.setValue(SUTRAC.getValue() + TRAACT.getValue() * DT.getValue() * 1000, this);
        PotentialSoilEvaporation.setValue(PotentialSoilEvaporation.getValue() + EVAPOT.getValue() * DT.getValue() * 1000, this);
        PotentialTranspiration.setValue(PotentialTranspiration.getValue() + TRAPOT.getValue() * DT.getValue() * 1000, this);
        ActualSoilEvaporation.setValue(ActualSoilEvaporation.getValue() + EVAACT.getValue() * DT.getValue() * 1000, this);
        ActualEvapotranspiration.setValue(ActualEvapotranspiration.getValue() + ETPACT.getValue() * DT.getValue() * 1000, this);
        ActualTranspiration.setValue(ActualTranspiration.getValue() + TRAACT.getValue() * DT.getValue() * 1000, this);
        ActualTranspirationSubsoil.setValue(ActualTranspirationSubsoil.getValue() + TRAACTSub.getValue() * DT.getValue() * 1000, this);
        ActualTranspirationTopsoil.setValue(ActualTranspirationTopsoil.getValue() + TRAACTTop.getValue() * DT.getValue() * 1000, this);
        // hour of day for the diurnal sums
        int hour = (int) StrictMath.floor(T.getValue() / 3600) % 24;
        // For non-negative T the index is 0 to 23, so each diurnal array needs 24 entries. For
        // example, T = 90000 gives hour 1.
        PotentialSoilEvaporationDiurnal.getValue()[hour] += EVAPOT.getValue() * DT.getValue() * 1000;
        PotentialTranspirationDiurnal.getValue()[hour] += TRAPOT.getValue() * DT.getValue() * 1000;
        ActualSoilEvaporationDiurnal.getValue()[hour] += EVAACT.getValue() * DT.getValue() * 1000;
        ActualTranspirationDiurnal.getValue()[hour] += TRAACT.getValue() * DT.getValue() * 1000;

    }

    private void MATRIX() {
        POTFLANA();
        OVERSAT();
        INFIL();
    }

/**
 * Water routines for the top layers, surface and bottom storage, and root distribution; all state
 * is kept in FWSimVariable fields, so it persists between calls.
 */

	/**
	 * the routine calculates the actual infiltration rate as a function of the
	 * soil wetness in the surface layers and the maximum infiltration rate
	 * INFMAK
	 */
	private void STOROFF() {

		double THLEER;
		THLEER = 0.;
		double DMAMI = 0.02;

		// calculate the water balance term
		FEU.setValue(0d, this);
		FEUS.setValue(0d, this);
		double KZS = 0.;
		int IZ;

		// NZF must be positive, otherwise the averages below become NaN.
		for (IZ = 0; IZ < NZF.getValue(); IZ++) {

			FEU.setValue((FEU.getValue() + THETA.getValue()[IZ]), this);
			KZS = KZS + KSAT.getValue()[IZ];
			FEUS.setValue((FEUS.getValue() + THETAS.getValue()[IZ]), this);

		}

		FEU.setValue((FEU.getValue() / NZF.getValue()), this);
		KZS = KZS / NZF.getValue();
		FEUS.setValue((FEUS.getValue() / NZF.getValue()), this);

		// Van Genuchten relation m = 1 - 1/n.
		double MGENU = 1 - 1 / NGENU.getValue();
		double HMA = VMA.getValue() * DZFNEU.getValue();

		// Uses HZ as left by the last SUBFACE call, capped at HMA.
		double VVOLL = HZ.getValue();
		if (VVOLL > HMA) {
			VVOLL = HMA;
		}

		double UE1 = INFMAK.getValue();
		double UE2;

		// Near-zero mean conductivity means no infiltration, so all of INFMAK becomes excess MAEX
		// and THLEER stays 0.
		if (KZS < 1e-20) {
			UE2 = 0;
		} else {
			// calculate capillary head PSI for the mean water content
			double PSI = VanGenuchtenFormulas.genup(FEUS.getValue(), FEU.getValue(), FEUR.getValue(), MGENU,
					NGENU.getValue(), GALPHA.getValue());
			double KR = VanGenuchtenFormulas.genuk(PSI, MGENU, NGENU.getValue(), GALPHA.getValue());

			// hydraulic conductivity of top layer
			KR = StrictMath.sqrt(KR) * KZS;

			// Conductivity times head difference -PSI over the fixed distance DMAMI.
			UE2 = KR * (-PSI) / DMAMI;

			// maximum flow, limited by the stored subsurface water and INFMAK
			if ((VVOLL / DT.getValue() + INFMAK.getValue()) < UE2) {
				UE2 = VVOLL / DT.getValue() + INFMAK.getValue();
			}

			// limit to the free pore volume of the top layers
			THLEER = (FEUS.getValue() - FEU.getValue()) * DZFNEU.getValue();

			if (THLEER / DT.getValue() < UE2) {
				UE2 = THLEER / DT.getValue();
			}
		}

		// calculate excess water MAEX
		MAEX.setValue(UE1 - UE2, this);

		// calculate new volumetric soil moisture content of the top layers
		double SAT = 0.;
		if ((THLEER / DT.getValue() - UE2) < 0.) {
			for (IZ = 0; IZ < NZF.getValue(); IZ++) {
				THETA.getValue()[IZ] = THETAS.getValue()[IZ];
			}
		} else {
			for (IZ = 0; IZ < NZF.getValue(); IZ++) {
				// Layers already at saturation count toward SAT and receive no water.
				if ((THETAS.getValue()[IZ] - THETA.getValue()[IZ]) <= 0.) {
					SAT = SAT + DZ.getValue()[IZ];
				}
			}
			double SUE2 = UE2 * DT.getValue();

			// Repeats while water spills over saturation and unsaturated thickness remains. A
			// spilling layer stays saturated, so there are at most NZF + 1 passes.
			while (true) {
				double UNSAT = DZFNEU.getValue() - SAT;
				double HELP = 0.;
				double OVER = 0.;

				for (IZ = 0; IZ < NZF.getValue(); IZ++) {
					if ((THETAS.getValue()[IZ] - THETA.getValue()[IZ]) > 0) {
						// Each unsaturated layer gets a share in proportion to its thickness, so
						// all of them rise by the same SUE2/UNSAT. For example, SUE2 0.01 over
						// UNSAT 0.2 adds 0.05 to each THETA.
						double SUE2M = SUE2 * DZ.getValue()[IZ] / UNSAT;
						THETA.getValue()[IZ] += SUE2M / DZ.getValue()[IZ];
						if (THETA.getValue()[IZ] > THETAS.getValue()[IZ]) {
							HELP = HELP + (THETA.getValue()[IZ] - THETAS.getValue()[IZ]) * DZ.getValue()[IZ];
							THETA.getValue()[IZ] = THETAS.getValue()[IZ];
							OVER = OVER + DZ.getValue()[IZ];
						}
					}
				}

				SAT = SAT + OVER;
				// water exceeding saturation is redistributed over the
				// remaining unsaturated layers in the next pass
				if (HELP > 0. && SAT < DZFNEU.getValue()) {
					SUE2 = HELP;
				}

				if (HELP > 0. && SAT < DZFNEU.getValue()) {
					continue;
				}
				// Excess left once every top layer is saturated goes to surface storage H1, which
				// SURFACE reads next.
				if (HELP > 0.) {
					H1.setValue(H1.getValue() + HELP, this);

				}

				break;
			}

		}

		// MAINF is UE2 as computed; water passed on to H1 is not subtracted.
		MAINF.setValue(UE2, this);

		SUMMEX.setValue(SUMMEX.getValue() + MAEX.getValue() * DT.getValue(), this);

		SUMMIN.setValue(SUMMIN.getValue() + MAINF.getValue() * DT.getValue(), this);
	}

	/**
	 * the routine computes drainage QOUT [L/T] as a function of overland
	 * storage H at the soil surface, and it also accumulates QOSUM and
	 * SurfaceFlow, the cumulative drainage from the soil surface
	 */
	private void SURFACE() {

		// IQO 0 passes all INFEX on, 1 stores all, 2 drains at most QOCONST, 3 stores up to HOMAX
		// and drains the rest. Any other value leaves H and QOUT as they were.
		if (IQO.getValue() == 0) {
			H.setValue(0d, this);
			QOUT.setValue(INFEX.getValue(), this);
		} else if (IQO.getValue() == 1) {
			H.setValue(H1.getValue() + INFEX.getValue() * DT.getValue(), this);
			QOUT.setValue(0d, this);
		} else if (IQO.getValue() == 2) {
			QOUT.setValue(QOCONST.getValue(), this);
			if (QOUT.getValue() > INFEX.getValue()) {
				QOUT.setValue(INFEX.getValue(), this);
			}
			H.setValue(H1.getValue() + (INFEX.getValue() - QOUT.getValue()) * DT.getValue(), this);
		} else if (IQO.getValue() == 3) {
			H.setValue(H1.getValue() + INFEX.getValue() * DT.getValue(), this);
			if (H.getValue() > HOMAX.getValue()) {
				QOUT.setValue((H.getValue() - HOMAX.getValue()) / DT.getValue(), this);
				H.setValue(HOMAX.getValue(), this);
			} else {
				QOUT.setValue(0d, this);
			}
		}
		// H1 carries storage into the next call; mode 0 resets it to 0, dropping water STOROFF
		// added to H1.
		H1.setValue(H.getValue(), this);
		QOSUM.setValue(QOSUM.getValue() + QOUT.getValue() * 1000 * DT.getValue(), this);
		QOMAX.setValue(StrictMath.max(QOMAX.getValue(), QOUT.getValue() * 1000), this);
		SurfaceFlow.setValue(SurfaceFlow.getValue() + QOUT.getValue() * DT.getValue() * 1000, this);
	}

	/**
	 * this routine computes percolation QOUTZ [L/T] as a function of the
	 * storage HZ at the bottom of the profile
	 */

	private void SUBFACE() {
		// Same rules as SURFACE, driven by MAEX with QZCONST and HZMAX. A negative MAEX lowers HZ
		// in modes 1 and 3; in mode 2 it becomes a negative QOUTZ.
		if (IQZ.getValue() == 0) {
			HZ.setValue(0d, this);
			QOUTZ.setValue(MAEX.getValue(), this);
		} else if (IQZ.getValue() == 1) {
			HZ.setValue(HZ1.getValue() + MAEX.getValue() * DT.getValue(), this);
			QOUTZ.setValue(0d, this);
		} else if (IQZ.getValue() == 2) {
			QOUTZ.setValue(QZCONST.getValue(), this);
			if (QOUTZ.getValue() > MAEX.getValue()) {
				QOUTZ.setValue(MAEX.getValue(), this);
			}
			HZ.setValue(HZ1.getValue() + (MAEX.getValue() - QOUTZ.getValue()) * DT.getValue(), this);
		} else if (IQZ.getValue() == 3) {
			HZ.setValue(HZ1.getValue() + MAEX.getValue() * DT.getValue(), this);

			if (HZ.getValue() > HZMAX.getValue()) {
				QOUTZ.setValue((HZ.getValue() - HZMAX.getValue()) / DT.getValue(), this);
				HZ.setValue(HZMAX.getValue(), this);
			} else {
				QOUTZ.setValue(0d, this);
			}
		}
		HZ1.setValue(HZ.getValue(), this);
		QZSUM.setValue(QZSUM.getValue() + QOUTZ.getValue() * 1000 * DT.getValue(), this);
		QZMAX.setValue(StrictMath.max(QZMAX.getValue(), QOUTZ.getValue() * 1000), this);
		SubsurfaceFlow.setValue(SubsurfaceFlow.getValue() + QOUTZ.getValue() * DT.getValue() * 1000, this);

	}

	/**
	 * this routine distributes the root density over the layers of the root
	 * zone and returns the fraction per layer
	 */

	private double[] FACRED() {
		double A;
		A = 0;
		// Layers from NZR on keep Java's default 0. NZR must not exceed NZDTM or the length of DZ.
		double[] FACT = new double[NZDTM.getValue()];

		// A single root layer takes all roots, whatever IROOT is.
		if (NZR.getValue() == 1) {
			FACT[0] = 1;
			for (int IZ = 1; IZ < NZDTM.getValue(); IZ++) {
				FACT[IZ] = 0;
			}
			return FACT;
		}

		// A is the area under the depth-density curve, so fractions over the root zone sum to 1.
		// The areas are ZROOT for uniform density, ZROOT/2 for a triangle, and 0.2*ZROOT +
		// 0.8*ZROOT/2 for IROOT 3. IROOT outside 1 to 4 leaves every fraction 0.
		if (IROOT.getValue() == 1) {
			A = ZROOT.getValue();
		}
		if (IROOT.getValue() == 2) {
			A = ZROOT.getValue() / 2;
		}
		if (IROOT.getValue() == 3) {
			A = 0.6 * ZROOT.getValue();
		}
		double ZSUM = 0.;

		for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
			ZSUM = ZSUM + DZ.getValue()[IZ];

			if (IROOT.getValue() == 1) {
				if (ZROOT.getValue() >= ZSUM) {
					FACT[IZ] = (DZ.getValue()[IZ] / A);
				} else if (ZROOT.getValue() < ZSUM) {
					// Only the part of the deepest layer above ZROOT counts.
					FACT[IZ] = (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / A;
				}
			} else if (IROOT.getValue() == 2) {
				// density decreasing linearly with depth down to ZROOT
				if (ZROOT.getValue() >= ZSUM) {
					// Uses the density at the layer midpoint. For example, ZROOT 0.4 with four 0.1
					// layers gives 0.4375, 0.3125, 0.1875 and 0.0625.
					FACT[IZ] = (DZ.getValue()[IZ] / ZROOT.getValue() * (ZROOT.getValue() - ZSUM + DZ.getValue()[IZ] / 2)
							/ A);
				} else if (ZROOT.getValue() < ZSUM) {
					FACT[IZ] = ((DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / ZROOT.getValue()
							* ((DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / 2) / A);
				}
			}

			else if (IROOT.getValue() == 3) {
				// constant density down to 0.2 * ZROOT, linearly decreasing
				// below that down to ZROOT

				if (ZSUM <= (0.2 * ZROOT.getValue())) {
					FACT[IZ] = DZ.getValue()[IZ] / A;
				} else if (ZSUM > 0.2 * ZROOT.getValue() && (ZSUM - DZ.getValue()[IZ] < 0.2 * ZROOT.getValue())) {
					double A1 = DZ.getValue()[IZ] - (ZSUM - 0.2 * ZROOT.getValue());
					// Below 0.2*ZROOT the density is 1.25*(ZROOT - z)/ZROOT, which is 1 at
					// 0.2*ZROOT and 0 at ZROOT. A2 is the trapezoid from 0.2*ZROOT down to the
					// layer bottom.
					double A2 = (((ZROOT.getValue() - ZSUM) / ZROOT.getValue()) * 1.25 + 1) / 2
							* (ZSUM - 0.2 * ZROOT.getValue());
					FACT[IZ] = (A1 + A2) / A;
				} else if (((ZSUM - DZ.getValue()[IZ]) >= 0.2 * ZROOT.getValue()) && (ZROOT.getValue() >= ZSUM)) {
					double A1 = ((ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ])) / ZROOT.getValue()) * 1.25;
					double A2 = ((ZROOT.getValue() - ZSUM) / ZROOT.getValue()) * 1.25;
					FACT[IZ] = (A1 + A2) * DZ.getValue()[IZ] / 2 / A;
				} else if ((ZSUM - DZ.getValue()[IZ]) >= 0.2 * ZROOT.getValue() && (ZROOT.getValue() < ZSUM)) {
					double A1 = ((ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ])) / ZROOT.getValue()) * 1.25;
					double A2 = 0;
					FACT[IZ] = (A1 + A2) * (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / 2 / A;
				}

			} else if (IROOT.getValue() == 4) {
				// Taken as given, without normalising to 1.
				FACT[IZ] = RelativeRootLengthPerLayer.getValue()[IZ];
			}
		}
		return FACT;
	}

// Among its routines are the soil water routines that compute potential-driven flow between layers,
// the correction for oversaturated layers, and infiltration.

	private void POTFLANA() {
		double[] FLX = new double[NZDTM.getValue()];
		
		// minimal timestep
		double minimalTimeStep = MinimalTimeStep.getValue();
		
		// initialize some variables
		double THE2 = 0.;
		double THES2 = 0.;
		double DIST = 0.;
		double DTORG = DTX.getValue()[IDTACT.getValue()];
		double DTACT;
		// Resume with half the previous substep count, e.g. DTORG 3600 and NT 8 give DTACT 900, so
		// NT starts again at 4 instead of 8.
		if (NT.getValue() > 2) {
			DTACT = DTORG / ((double)NT.getValue()/2.) ;
		}
		else {
			DTACT = DTORG;
		}
		int IZ, IT;
		double THE1, THES1, THER1, THER2;
		int S1, S2, IZ1, IZ2;
		double DTHETA, THE1N, THE2N;

		// the timestep is halved and the calculation restarted until the flow stays within bounds
		boolean restartcalculation = true;
		boolean flowTooHigh = false;
		L1: while(restartcalculation){					
			restartcalculation = false;
			NT.setValue((int) StrictMath.round(DTORG / DTACT),this);
			for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
				FLX[IZ] = 0.;
				// Every restart resets THETA1 and FLV, so a retry never builds on partial updates
				// from a larger step.
				THETA1.getValue()[IZ] = THETA.getValue()[IZ];
				FLV.getValue()[IZ] = 0.;
			}
			for (IT = 1; IT <= NT.getValue(); IT++) {
				for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
					// DIST is the distance between layer centres. The bottom layer uses its own
					// thickness.
					if (IZ < NZDTM.getValue()-1) {
						DIST = (DZ.getValue()[IZ] + DZ.getValue()[IZ+1]) / 2.;
					}
					if (IZ == NZDTM.getValue()-1) {
						DIST = DZ.getValue()[IZ];
					}
					IZ1 = IZ;
					THES1 = THETAS.getValue()[IZ1];
					THE1 = THETA1.getValue()[IZ1] / THES1;
					if (IZ < NZDTM.getValue()-1) {
						IZ2 = IZ + 1;
						THE2 = THETA1.getValue()[IZ2] / THETAS.getValue()[IZ2];
						THES2 = THETAS.getValue()[IZ2];
					}
					else {
						// IBU 0 closes the bottom. IBU 2 uses the bottom layer's own content on
						// both sides, so the head terms cancel and only gravity drives the
						// outflow.
						if (IBU.getValue()==0) {
							FLX[IZ] = 0.;
							DTMAX.setValue(100000.,this);
							continue;
						
						}
						IZ2 = IZ;
						if (IBU.getValue()==1) THE2 = THETBU.getValue() / THETAS.getValue()[NZDTM.getValue()-1];
						if (IBU.getValue()==2) THE2 = THETA1.getValue()[NZDTM.getValue()-1] / THETAS.getValue()[NZDTM.getValue()-1];
					}
					S1 = NSOIL.getValue()[IZ1];
					S2 = NSOIL.getValue()[IZ2];
					THER1 = GenThetaR.getValue()[S1] / THETAS.getValue()[IZ1];  
					THER2 = GenThetaR.getValue()[S2] / THETAS.getValue()[IZ2];  
					VFLANA(THE1,THE2,THER1,THER2,DIST,IZ1,IZ2,NSOIL.getValue(),DZ.getValue(),KSAT.getValue(),DTH.getValue(),THETAS.getValue(), MATVG0, MATVG1, MATVG2, MATVG3);
					DTHETA = OUTFL.getValue() * DTACT / DIST;
					// If the substep exceeds the stable limit from VFLANA, halve it and restart
					// the whole step from THETA. The check is skipped once the minimal step is
					// reached.
					if ( DTACT > minimalTimeStep && DTMAX.getValue() < DTACT ){
						DTACT /= 2.;
						restartcalculation = true;
						continue L1;
					}
					THE1N = -DTHETA / THES1 + THE1;
					THE2N = DTHETA / THES2 + THE2;
					// Here THE1N and THE2N are relative contents. A result below relative residual
					// or above 1.2 forces a halving. At the minimal step the flux is zeroed
					// instead and reported after the loop.
					if (THE1N < THER1 || THE2N < THER2) {
						if ( DTACT > minimalTimeStep) {
							DTACT /= 2.;
							restartcalculation = true;
							continue L1;
						}
						FLX[IZ] = 0.;
						flowTooHigh = true;
					}
					else {
						if (THE1N > 1.2 || THE2N > 1.2) {
							if ( DTACT > minimalTimeStep) {
								DTACT /= 2.;
								restartcalculation = true;
								continue L1;
							}
							FLX[IZ] = 0.;
							flowTooHigh = true;
						}
						else {	
							FLX[IZ] = OUTFL.getValue();
						}
					}
					
				}
				// Contents change only after all interface fluxes of the substep are known.
				// Positive FLX[IZ] moves water from IZ down to IZ+1. Layer 0 only loses water
				// here, because INFIL adds the surface input.
				for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
					if (IZ == 0) {
						THETA1.getValue()[IZ] = THETA1.getValue()[IZ] 
                                                                  - FLX[IZ]*DTACT/DZ.getValue()[IZ];
					}
					else {
						THETA1.getValue()[IZ] = THETA1.getValue()[IZ] 
                                                                  + (FLX[IZ-1] - FLX[IZ]) * DTACT / DZ.getValue()[IZ];
					}
					FLV.getValue()[IZ] = FLV.getValue()[IZ] + FLX[IZ];
				}
			}
		}
		for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
			// FAV is the mean flux per substep and is what OVERSAT and the bottom outflow use.
			FAV.getValue()[IZ] = FLV.getValue()[IZ] / NT.getValue();
		}
		checkCondition(flowTooHigh, "Flow to big for timestep " +  DT.getValue() + ". Time: " + T.getValue());
		
	}
	
        private void VFLANA(double THE1,
                double THE2,
                double THER1,
                double THER2,
                double DIST,
                int IZ1,
                int IZ2,
                Integer[] nsoil,
                Double[] dz,
                Double[] ksat,
                Double[] dth,
                Double[] thetas,
                double[][] matvg0,
                double[][] matvg1,
                double[][] matvg2,
                double[][] matvg3){
            double KU1;
            double KU2;
            double KU12;
            double PSI1;
            double PSI2;
            double DTM1;
            double DTM2;
            // If both sides are nearly saturated, skip the tables and use the geometric mean of
            // KSAT with a fixed limit of 1000.
            if (THE1 >= 0.999 && THE2 >= 0.999){
                    OUTFL.setValue(StrictMath.sqrt(KSAT.getValue()[IZ2]*KSAT.getValue()[IZ1]),this);
                    DTMAX.setValue(1000.,this);
                    return;
            }
            // Clamping to 1 keeps the table index within the saturated range.
            double THEX1 = StrictMath.min(1.,THE1);
            double THEX2 = StrictMath.min(1.,THE2);
            int S1 = nsoil[IZ1];
            int S2 = nsoil[IZ2];
            double DTHR1 = dth[S1] / thetas[S1];
            double DTHR2 = dth[S2] / thetas[S2];
            int I1 = (int) StrictMath.max((THEX1-THER1) / DTHR1,0.);
            int I2 = (int) StrictMath.max((THEX2-THER2) / DTHR2,0.);
            double X1 = (THEX1 - matvg0[S1][I1])/DTHR1;
            double X2 =  (THEX2 - matvg0[S2][I2])/DTHR2;
            // The offset is floored at 0.0001.
            if (X1 < 0.0001) X1 = 0.0001;
            if (X2 < 0.0001) X2 = 0.0001;
            KU1 = LINEAR(matvg2[S1][I1],matvg2[S1][I1+1],X1) * ksat[IZ1];
            KU2 = LINEAR(matvg2[S2][I2],matvg2[S2][I2+1],X2) * ksat[IZ2];
            // Geometric mean, so a dry side with zero conductivity stops the flux.
            KU12 = StrictMath.sqrt(KU1*KU2);
            PSI1 = LINEAR(matvg1[S1][I1],matvg1[S1][I1+1],X1);
            PSI2 = LINEAR(matvg1[S2][I2],matvg1[S2][I2+1],X2);
            DTM1 = LINEAR(matvg3[S1][I1],matvg3[S1][I1+1],X1) * dz[IZ1]*dz[IZ1]/ksat[IZ1];
            DTM2 = LINEAR(matvg3[S2][I2],matvg3[S2][I2+1],X2) * dz[IZ2]*dz[IZ2]/ksat[IZ2];
            // Head gradient plus 1 for gravity. Equal heads still give a downward flux of KU12.
            OUTFL.setValue(KU12 * ( (PSI1 - PSI2)/DIST + 1.),this);
            // The smaller limit of the two layers bounds the substep.
            DTMAX.setValue(StrictMath.min(DTM1,DTM2),this);
	}
	
        
        private void OVERSAT(){
            double[] DOVER = new double[NZDTM.getValue()];
            double AMOVER = 0.;
            int I;
            int count = 0;
            boolean IKORR = false;
            // Repeat until no layer exceeds saturation, or until 5000 passes. Every pass after the
            // first rebuilds THETA1 from THETA with the scaled FAV.
            do {
                if (IKORR){
                    for(I=0;I<NZDTM.getValue();I++){
                        THETA1.getValue()[I] = THETA.getValue()[I];
                    }
                    for(I=0;I<NZDTM.getValue()-1;I++){
                        THETA1.getValue()[I+1] = FAV.getValue()[I] * DT.getValue() / DZ.getValue()[I+1] + THETA1.getValue()[I+1];
                    }
                    for(I=0;I<NZDTM.getValue();I++){
                        THETA1.getValue()[I] = - FAV.getValue()[I] * DT.getValue() / DZ.getValue()[I] + THETA1.getValue()[I];
                    }
                }
                AMOVER = 0.;
                for(I=0;I<NZDTM.getValue();I++){
                    DOVER[I] = 0.;
                    if (THETA1.getValue()[I] > THETAS.getValue()[I]){
                        AMOVER += THETA1.getValue()[I] - THETAS.getValue()[I];
                        DOVER[I] = THETA1.getValue()[I] - THETAS.getValue()[I];
                    }
                }
                // Without excess, continue jumps to the while test, which then ends the loop.
                if (AMOVER < 0.000001){
                        count++;
                        continue;
                }
                IKORR = true;
                // scale down the fluxes into oversaturated layers
                for(I=0;I<NZDTM.getValue();I++){
                    double PFLO = 0.;
                    if (DOVER[I] > 0.){
                        if (I != 0){
                                if (FAV.getValue()[I-1] > 0.){
                                        PFLO = FAV.getValue()[I-1] * DT.getValue() / DZ.getValue()[I-1] + PFLO;
                                }
                        }
                        if (FAV.getValue()[I] < 0.) {
                            PFLO = - FAV.getValue()[I]*DT.getValue() / DZ.getValue()[I] + PFLO;
                        }
                        // Inflows shrink by the excess share, e.g. DOVER 0.02 and PFLO 0.05 give
                        // FACT 0.6.
                        double FACT = 1. - DOVER[I] / PFLO;
                        if (I > 0 && FAV.getValue()[I-1] > 0.){
                            FAV.getValue()[I-1] = FAV.getValue()[I-1] * FACT;
                        }
                        if (FAV.getValue()[I] < 0.){
                            FAV.getValue()[I] = FAV.getValue()[I] * FACT;
                        }
                    }
                }											
                count++;
            }
            while (AMOVER > 0.000001 && count < 5000);
            checkCondition(count >= 5000, "Oversat-routine stopped after " + count + " loops");
            for(I=0;I<NZDTM.getValue();I++){
                // Excess still left after the loop is cut to saturation before THETA is updated.
                if (THETA1.getValue()[I] > THETAS.getValue()[I]){THETA1.getValue()[I] = THETAS.getValue()[I];}
                THETA.getValue()[I] = THETA1.getValue()[I];				
            }
            // Bottom flux over DT, scaled by 1000, stored for this step and summed into
            // BottomFlow.
            FLUXU.setValue(FAV.getValue()[NZDTM.getValue()-1] * DT.getValue() * 1000.,this);
            BottomFlow.setValue(BottomFlow.getValue() +   FAV.getValue()[NZDTM.getValue()-1] * DT.getValue() * 1000.,this);
	}
	
	private void INFIL(){
		double HZZ = HZ.getValue();
		if (HZZ < 0.){
			HZZ = 0.;
		}
		double FEUO = THETA.getValue()[0];
		double FEUSO = THETAS.getValue()[0];
		double FEUU = THETA.getValue()[1];
		double FEUSU = THETAS.getValue()[1];
		double KSATO = KSAT.getValue()[0];
                double IMIK;
		if (KSATO <= 0.00000000000000000001) {
			IMIK = 0.;
		}
		else{
			// Interface properties are arithmetic means of the top two layers.
			double FEU1 = (FEUO + FEUU) / 2.;
			double FEUS1 = (FEUSO + FEUSU) / 2.;
			double nGen12 = (GenN.getValue()[0] + GenN.getValue()[1]) / 2.;
			double alfaGen12 =  (GenAlfa.getValue()[0] + GenAlfa.getValue()[1]) / 2.;
			double feurGen12 = (GenThetaR.getValue()[0] + GenThetaR.getValue()[1]) / 2.;
			double MGENU = 1. - 1. / GenN.getValue()[0];
			double MGENU12 = 1. - 1. / nGen12;
			double PSIO = VanGenuchtenFormulas.genup(FEUSO,FEUO, GenThetaR.getValue()[0], MGENU, GenN.getValue()[0], GenAlfa.getValue()[0]);
			double PSI = VanGenuchtenFormulas.genup(FEUS1,FEU1, feurGen12, MGENU12, nGen12, alfaGen12);
			double KR = VanGenuchtenFormulas.genuk(PSI,MGENU12, nGen12, alfaGen12);
			// KR is floored at the second table entry of the top soil.
			KR = StrictMath.max(MATVG2[NSOIL.getValue()[0]][1] , KR);
			KR = StrictMath.sqrt(KR) * KSATO;
			// Head gradient over half the top layer plus gravity.
			double IMIK1 = KR * (-PSIO/(DZ.getValue()[0]/2.)+1.) ;
			double DVOL = (FEUSO - FEUO) * DZ.getValue()[0];
			if (DVOL < 0.){
				DVOL = 0.;
			}
			// Matrix infiltration cannot exceed the free pore volume of the top layer per DT.
			double IMIK2 = DVOL/DT.getValue();
			IMIK = StrictMath.min(IMIK1,IMIK2);
		}
		// Water on offer per unit time: net rain plus ponded H spread over DT.
		double IMAX = NETRAIN.getValue()+ H.getValue() / DT.getValue();
		if (IMAX < 0.){
			IMAX = 0.;
		}
		INFMIK.setValue(StrictMath.min(IMAX,IMIK),this);
		if (VMA.getValue() <= 0.00000000000000000001){
			INFMAK.setValue(0.,this);
		}
		else{
			// Remaining macropore capacity, VMA times DZFNEU less HZ, never negative.
			double VMLEER = VMA.getValue() * DZFNEU.getValue() - HZZ;
			if (VMLEER < 0.){
				VMLEER = 0.;
			}
			if (IMAX <= 0.00000000000000000001){
				INFMAK.setValue(0.,this);
			}
			else{
				if (IMAX <= INFMIK.getValue()){
					INFMAK.setValue(0.,this);
				}
				else{
					if (IMAX > INFMIK.getValue() && IMAX < (VMLEER / DT.getValue() + INFMIK.getValue())){
						INFMAK.setValue(IMAX-INFMIK.getValue(),this);
					}
					else{
						if (IMAX > INFMIK.getValue() + VMLEER / DT.getValue()){
							INFMAK.setValue(VMLEER / DT.getValue(),this);
						}
					}
				}
			}
		}
		INF.setValue(INFMIK.getValue()+INFMAK.getValue(),this);
		// INF never exceeds the water on offer. INFEX goes negative when ponded water enters.
		INF.setValue(StrictMath.min(NETRAIN.getValue()+H.getValue()/DT.getValue() , INF.getValue()),this);
		INFEX.setValue(NETRAIN.getValue()-INF.getValue(),this);
		SUMINF.setValue(SUMINF.getValue() + INF.getValue()*DT.getValue(),this);
		SUMIEX.setValue(SUMIEX.getValue() + INFEX.getValue()*DT.getValue(),this);
		// Only the matrix part enters THETA[0] here.
		THETA.getValue()[0] = THETA.getValue()[0] + INFMIK.getValue() * DT.getValue() / DZ.getValue()[0];	
		Infiltration.setValue( Infiltration.getValue() + INF.getValue() * DT.getValue() * 1000. ,this);
	}

/**
 * Computes hourly ET0 and sunlit/shaded canopy assimilation into hour-indexed diurnal arrays and
 * reports daily values on the last step of each day.
 */

  public void et() {
    if (T.getValue() % 3600 == 0) { // Calculate once every hour at most
      /* For doubles we never compare with == (unless 0 or 1), always >= or <=, because double types cannot exactly express all decimal numbers */
      int hour = (int)(StrictMath.floor(T.getValue() / 3600) % 24);
      // hourly calculation of ET0
      int DOY = (int)this.getVariable("CURRENT.DOY").getValue();
      // Scaled radiation is divided by 1e6 to turn J into MJ.
      double R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1000000.0;
      // Albedo uses the top soil layer, index 0, only.
      double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0],THETAS.getValue()[0],sLAI.getValue());
      HashMap<String,Double> et = calculate_et0(
          DOY,
          hour,
          cLAT.getValue(),
          cAltitude.getValue(),
          cLongitudeOfTimezoneCenter.getValue(),
          cLongitude.getValue(),
          Daylength.getValue(),
          iTMDiurnal.getValue()[hour],
          R_s,
          iWNDiurnal.getValue()[hour],
          CROPHT.getValue(),
          iVPDiurnal.getValue()[hour],
          PotentialRScropH2ODiurnal.getValue()[hour], // potential, or "ideal" to get the ET0
          cPsiC.getValue(),
          albedo
          );
      ET0Diurnal.getValue()[hour] = et.get("ET0");
      ETDDiurnal.getValue()[hour] = et.get("ETD");
      ETRDiurnal.getValue()[hour] = et.get("ETR");
      // The daytime copy is clamped at 0 here and set to 0 below for night hours.
      ET0DaytimeDiurnal.getValue()[hour] = StrictMath.max(0,et.get("ET0"));

      // For the plant BRIBERIX models to work we must provide hourly values that only have day time values in it. Nighttime must be 0.
      VETPOT.setValue(StrictMath.max(0,et.get("ET0"))/1000.0/86400.0*24.0, this); // convert to [m/h];
      // The daylight window is centred on hour 12. With Daylength = 10, hours 7 to 17 inclusive
      // keep their values. The same bounds decide day and night in assimilate(), so ET and
      // assimilation agree.
      if (hour < (12.0 - Daylength.getValue() / 2.0) || hour > 12.0 + Daylength.getValue() / 2.0) {
        VETPOT.setValue(0.0, this);
        ET0DaytimeDiurnal.getValue()[hour] = 0.0;
      }

    }
  }

  public HashMap<String,Double> calculate_et0(int J,double hour,double latitude, double z, double L_z, double L_m,
      double DAYLEN, double Temperature, double R_s, double WIND, double CROPHT, double e_a, double RScropH2O, double PsiC,
      double albedo) {
    // Radiation and vapour pressure terms, then the diurnal Penman-Monteith ET
    HashMap<String,Double> result = LintulCCFunctionsDominik.calculate_radiation_and_vap(J,hour,latitude, z, L_z, L_m, DAYLEN, Temperature, R_s, WIND, CROPHT, e_a, PsiC, albedo);
    HashMap<String,Double> et0values;
    // The returned map must hold the keys ET0, ETD and ETR that et() reads. Reading a missing key
    // would unbox null and throw.
    et0values = LintulCCFunctionsDominik.PEN_MONTH_Diurnal(WIND,CROPHT,result.get("VAP"),RScropH2O,PsiC,result.get("ONRAD"),result.get("G"),result.get("SLOPE"),result.get("SVAP"),result.get("rho"));

    return et0values;
  }

  public void assimilate() {
    // Initialises the parameters (t denotes "temporary variable")
    int n = iRDDDiurnal.getValue().length;
    // This guards against an empty radiation array. For n = 24, delta = 3600 s.
    double delta = (n > 0) ? 86400.0/n : 0.0;
    int DOY = (int)this.getVariable("CURRENT.DOY").getValue();
    double pi = 3.141592654;
    HashMap<String,Double> astro = LintulCCFunctionsDominik.ASTRO(DOY,cLAT.getValue());
    double SC = astro.get("SC");
    double SINLD = astro.get("SINLD");
    double COSLD = astro.get("COSLD");

    //<editor-fold defaultstate="collapsed" desc="Initialise variables">
    double
            tFGROS = 0,
            tFSLLA = 0,
            tAMAXsun = 0.0,
            tAMAXshade = 0.0,
            tEFFsun = 0.0,
            tEFFshade = 0.0,
            tFGROSsun = 0,
            tFGROSshade = 0,
            tCO2Isun = 0.0,
            tCO2Ishade = 0.0,
            tGSsunH2O = 0.0,
            tGSshadeH2O = 0.0,
            tGScropH2O = 0.0,
            tPotentialGScropH2O = 0.0;

    /// Re-initialise the diurnal value arrays and gs arrays when T is 0
    if (T.getValue() == 0) {
      // Conductances start at 0, and resistances start at Double.MAX_VALUE to mean no conductance.
      // This matches the value used below when conductance is not positive.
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
        PotentialRScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
        RScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
      }
    }
    //</editor-fold>
    if (T.getValue() % 3600 == 0) { // Calculate once every hour
      int hour = (int)(StrictMath.floor(T.getValue()/3600) % 24);
      double RoCpJ = cRoCp.getValue()*1000000.0; // Convert the heat capacity to Joules

          /* Calculate the value of the hourly photosynthesis rate */
        if (hour >= (12.0 - Daylength.getValue()/2.0) &&
            hour <= 12.0 + Daylength.getValue()/2.0){
          // The hour+12 shift makes the cosine equal 1 at hour 12, giving SINB = SINLD + COSLD at
          // noon. Negative values at low sun are clamped to 0.
          double SINB = StrictMath.max(0,SINLD+COSLD*StrictMath.cos(2.0*pi*(hour+12)/24.0));
          double R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1000000.0;
          // Half of the global radiation is taken as PAR, and /3600 turns hourly J/m2 into J/m2/s.
          // For example, 1,800,000 with cMODDTR = 1 gives 250.
          double PAR = 0.5*iRDDDiurnal.getValue()[hour]*cMODDTR.getValue()/(3600.0); // converts global to PAR-rad units [J/m2/s]
          //Divide the PAR into beam and diffuse components
          //First calculate the atmospheric transmission
          double ATMTR = PAR/(0.5*SC*SINB);
          double FRDF; //Fraction of diffuse PAR
          // At ATMTR ≤ 0.22 all PAR is diffuse. The quadratic branch ends at 0.892 at 0.35, and
          // the linear branch gives 0.889 there, so the curve is nearly continuous.
          if (ATMTR <= 0.22) {
            FRDF = 1;
          }else if (ATMTR > 0.22 && ATMTR <= 0.35) {
            FRDF = 1-6.4*StrictMath.pow(ATMTR-0.22,2);
          }else {
            FRDF = 1.47-1.66*ATMTR;
          }
          // This sets a lower bound on the diffuse fraction. With SINB = 0.5 the bound is 0.15 +
          // 0.85·(1 − e^-0.2) ≈ 0.304.
          FRDF = StrictMath.max(FRDF,0.15+0.85*(1.0-StrictMath.exp(-0.1/SINB)));
          //Then calculate the direct and diffuse PAR [J m-2 s-1]
          double PARDF = PAR*FRDF;
          double PARDR = PAR-PARDF;
          double TEMPd = iTMDiurnal.getValue()[hour];
          double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0],THETAS.getValue()[0],sLAI.getValue());
          HashMap<String,Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(
              DOY,
              hour,
              cLAT.getValue(),
              cAltitude.getValue(),
              cLongitudeOfTimezoneCenter.getValue(),
              cLongitude.getValue(),
              Daylength.getValue(),
              iTMDiurnal.getValue()[hour],
              R_s,
              iWNDiurnal.getValue()[hour],
              CROPHT.getValue(),
              iVPDiurnal.getValue()[hour],
              cPsiC.getValue(),
              albedo
              );

          double VPDd = rad_vap.get("SVAP")-rad_vap.get("VAP");

          // Both candidates start at 1, so without other changes the second ASSIM_new call is
          // unstressed.
          double stress = cUsePsiLeafQuotient.getValue() ? psi_leaf_quotient_hourly : tranrf_hourly;
          // calculate potential GScropH2O for the calculation of the ET0 hourly value later.
          HashMap<String,Double> potential_assim = LintulCCFunctionsDominik.ASSIM_new(DAE.getValue(),
              cSCP.getValue(),cKDF.getValue(),sLAI.getValue(),SINB,PARDR,PARDF,cFlnr.getValue(),cFnr.getValue(),cKC25.getValue(),
              TEMPd,cEAVCMX.getValue(),cKMC25.getValue(),cEAKMC.getValue(),cEAKMO.getValue(),cKMO25.getValue(),
              cCO2A.getValue(),cJMUMOL.getValue(),1.0,cO2.getValue(),cPsiC.getValue(),RoCpJ,
              VPDd,cRbound.getValue(),rad_vap.get("SLOPE"),rad_vap.get("ORLOSS"),SLA.getValue(),HasFlowered.getValue(),
              cCiCaRatio.getValue(),cGS0.getValue(),cGSa1.getValue(),cD0.getValue(),cVCmaxUpperLimit.getValue(),cGAMmaxLowerLimit.getValue());
          tPotentialGScropH2O = potential_assim.get("GScropH2O");

          // This call matches the one above except that it passes stress in place of 1.0. The
          // unstressed result only sets the potential resistance for ET0, while these stressed
          // results feed every reported variable.
          HashMap<String,Double> assim = LintulCCFunctionsDominik.ASSIM_new(DAE.getValue(),
              cSCP.getValue(),cKDF.getValue(),sLAI.getValue(),SINB,PARDR,PARDF,cFlnr.getValue(),cFnr.getValue(),cKC25.getValue(),
              TEMPd,cEAVCMX.getValue(),cKMC25.getValue(),cEAKMC.getValue(),cEAKMO.getValue(),cKMO25.getValue(),
              cCO2A.getValue(),cJMUMOL.getValue(),stress,cO2.getValue(),cPsiC.getValue(),RoCpJ,
              VPDd,cRbound.getValue(),rad_vap.get("SLOPE"),rad_vap.get("ORLOSS"),SLA.getValue(),HasFlowered.getValue(),
              cCiCaRatio.getValue(),cGS0.getValue(),cGSa1.getValue(),cD0.getValue(),cVCmaxUpperLimit.getValue(),cGAMmaxLowerLimit.getValue());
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

        } else { //Night-time values
          tFGROS = 0;
          tFSLLA = 0;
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
        // This is a running daily sum, so hour 0 starts fresh and each later slot adds to the one
        // before it. The rate is per second, scaled by delta seconds per slot; with n = 24, delta
        // is 3600. Because of this, index n-1 holds the day's total.
        DTGADiurnal.getValue()[hour] = hour > 0 ? DTGADiurnal.getValue()[hour-1] + tFGROS * delta : tFGROS * delta;
        FGROSDiurnal.getValue()[hour] = tFGROS;
        FSLLADiurnal.getValue()[hour] = tFSLLA;
        AMAXsunDiurnal.getValue()[hour] = tAMAXsun;
        AMAXshadeDiurnal.getValue()[hour] = tAMAXshade;
        EFFsunDiurnal.getValue()[hour] = tEFFsun;
        EFFshadeDiurnal.getValue()[hour] = tEFFshade;
        FGROSsunDiurnal.getValue()[hour] = tFGROSsun;
        FGROSshadeDiurnal.getValue()[hour] = tFGROSshade;
        DFGROSsunDiurnal.getValue()[hour] = hour > 0 ? DFGROSsunDiurnal.getValue()[hour-1] + tFGROSsun * delta : tFGROSsun * delta;
        DFGROSshadeDiurnal.getValue()[hour] = hour > 0 ? DFGROSshadeDiurnal.getValue()[hour-1] + tFGROSshade * delta : tFGROSshade * delta;
        CO2IsunDiurnal.getValue()[hour] = tCO2Isun;
        CO2IshadeDiurnal.getValue()[hour] = tCO2Ishade;
        GSsunH2ODiurnal.getValue()[hour] = tGSsunH2O;
        GSshadeH2ODiurnal.getValue()[hour] = tGSshadeH2O;
        // Each hour's conductance is divided by n, so summing all n slots at the end of the day
        // gives the daily mean rather than the total. With n = 24, a constant 0.012 in every slot
        // sums to 0.012.
        GScropH2ODiurnal.getValue()[hour] = tGScropH2O / n;
        RScropH2ODiurnal.getValue()[hour] = tGScropH2O > 0 ? 1 / tGScropH2O : Double.MAX_VALUE;
        // The ET0 calculation in et() reads this slot for the same hour. If et() runs before this
        // line in that hour, it sees the previous day's value or the Double.MAX_VALUE set at T ==
        // 0.
        PotentialRScropH2ODiurnal.getValue()[hour] = tPotentialGScropH2O > 0 ? 1 / tPotentialGScropH2O : Double.MAX_VALUE;

    }

    // Output the calculated data to the relevant reporter variables
    // Only output the values at the end of the day
    if ((T.getValue() % 86400) + DT.getValue() >= 86399) {

      // Set the reporter variables according to the calculated values above.
      double tDFGROsun = DFGROSsunDiurnal.getValue()[n-1];
      // This block runs on the last step of a day. With DT = 3600 and T % 86400 = 82800, 82800 +
      // 3600 = 86400 ≥ 86399. With n = 24, index n-1 is hour 23, the last cumulative slot.
      double tDFGROshade = DFGROSshadeDiurnal.getValue()[n-1];
      double tDTGA = DTGADiurnal.getValue()[n-1];

      // calculate daily tDRScropH2O
      double tDGScropH2O = 0;
      for (int i = 0; i < GScropH2ODiurnal.getValue().length; i++) {
        tDGScropH2O += GScropH2ODiurnal.getValue()[i];
      }
      // If no slot held a positive conductance, the sum is 0 and this Java division yields
      // Infinity.
      double tDRScropH2O = 1.0 / tDGScropH2O;
      // The two factors multiply to about 16.77.
      double tDgsCO2 = tDGScropH2O*41*0.4090909090909091; // Conversion factors from the H2O conductance to CO2 conductance

      DTGA.setValue(tDTGA,this);
      DRScropH2O.setValue(tDRScropH2O,this);
      // These take the t-values from this call only, which are the last computed hour or the
      // initial zeros when T is not on a full hour.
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

    // TEST METHODS
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aTestIndex, TEST_STATE aTEST_STATE) {
        return iFieldMap;
    }

    // TEST METHODS END

    // AUXILIARY METHODS START----------------------------------------
    public void twpaw() {
        // Runs only when T is a whole multiple of 3600, so the outputs are recomputed once per
        // hour and keep their last values in between.
        if ((T.getValue() % 3600) == 0) { // once an hour
            // The hour index 0 to 23 selects the entry of every diurnal array read and written
            // below.
            int hour = ((int)StrictMath.floor(T.getValue() / 3600)) % 24; // current hour of the day
            int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
            // calculate soil albedo
            double R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1000000;
            double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0],sLAI.getValue());
            HashMap<String, Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY, hour, cLAT.getValue(), cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(), Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(), iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);
            HashMap<String, Double> twpaw = calculate_twpaw(CROPHT.getValue(), FieldCapacity.getValue(), WiltingPoint.getValue(), LayerDepth.getValue(), rad_vap.get("SVAP"), iWNDiurnal.getValue()[hour], cIRRIG.getValue(), rad_vap.get("ONRAD"), rad_vap.get("SLOPE"), rad_vap.get("SVAP"), cPsiC.getValue(), iRLV.getValue(), THETA.getValue());
            TWPAW.setValue(twpaw.get("TWPAW"), this);
            // These hourly slots are written in place into the held arrays, not through setValue.
            TWPAWDiurnal.getValue()[hour] = twpaw.get("TWPAW");
            ONRADDiurnal.getValue()[hour] = rad_vap.get("ONRAD");
            SoilHeatDiurnal.getValue()[hour] = rad_vap.get("G");
            DSF1.setValue(twpaw.get("DSF1"), this);
        }
    }

    /**
     *  Calculates the root-weighted relative plant available water (TWPAW)
     *  in the root zone and the resulting dry soil factor (DSF1).
     */
    public HashMap<String, Double> calculate_twpaw(double CROPHT, Double[] WCFC, Double[] WCWP, Double[] LayerDepth, double VAP, double WIND, boolean IRRIG, double ONRAD, double SLOPE, double SVAP, double PsiC, Double[] RLV, Double[] WC){
        int LNUM = LayerDepth.length;
        //     CALCULATE LAYER THICKNESS
        double TKL[] = new double[LNUM];
        // LayerDepth holds cumulative bottom depths, so it must increase: depths 10, 30, 60 give
        // thicknesses 10, 20, 30.
        TKL[0] = LayerDepth[0];
        for (int i = 1; i < LNUM; i++) {
            TKL[i] = LayerDepth[i] - LayerDepth[i-1];
        }
        Double[] PAW = new Double[LNUM];
        for (int L = 0; L < LNUM; L++) {
            // This is 0 at wilting point and 1 at field capacity. Above field capacity it exceeds
            // 1, and it is undefined if both limits are equal.
            PAW[L] = (WC[L] - WCWP[L]) / (WCFC[L] - WCWP[L]);
            // -------- Error handling --------
            if (PAW[L] < 0) {
                PAW[L] = 0D;
            }
        }
        //     CALCULATE TOTAL, DISTRIBUTED AND RELATIVE AVAILABLE WATER
        //     IN ROOT ZONE
        double TPAW = 0;
        double TWEIGH = 0;
        double WPAW[] = new double[LNUM];
        double WEIGH[] = new double[LNUM];
        for (int J = 0; J < LNUM; J++) {
            // Each layer counts by thickness times root length density, so layers without roots
            // add nothing.
            WPAW[J] = PAW[J] * TKL[J] * RLV[J];
            TPAW = TPAW + WPAW[J];
            WEIGH[J] = TKL[J] * RLV[J];
            TWEIGH = TWEIGH + WEIGH[J];
        }
        double TWPAW;
        // With no roots both sums stay 0, and this branch avoids dividing 0 by 0.
        if (TPAW > 0) {
            // The clamp caps water above field capacity at 1.
            TWPAW = FSTFunctions.LIMIT(0.0,1.0,(TPAW / TWEIGH));
        } else {
            TWPAW = 0;
        }
        //     CALCULATE DRYSOIL FACTOR
        double DSF1 = 1.0;
        if(TWPAW < 0.6) {
            // The factor falls linearly from 1 at 0.6 to 0 at 0, so TWPAW 0.3 gives 0.5.
            DSF1 = FSTFunctions.LIMIT(0.0,1.0,(1 + (TWPAW - 0.6) / 0.6));
        }
        // no drought stress under irrigation
        if(IRRIG) {
            // Irrigation overrides the stress factor, but TWPAW is still reported unchanged.
            DSF1 = 1;
        }
        HashMap<String, Double> result = new HashMap<String, Double>(5);
        result.put("DSF1", DSF1);
        result.put("TWPAW", TWPAW);
        return result;
    }

    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        return new LintulCC2RelSSDVS(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }
}
