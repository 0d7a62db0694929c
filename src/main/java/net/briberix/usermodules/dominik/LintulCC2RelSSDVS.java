package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * State lives here in two forms. Most values are FWSimVariable handles typed by the value they
 * carry. A few plain Java fields (the MATVG matrices, the theta arrays, the sums and the hourly
 * factors) belong only to this instance and persist between calls. Handles are null until
 * assigned, and boxed values can be null, so unboxing an unset Boolean, Integer or Double throws
 * NullPointerException.
 */
public class LintulCC2RelSSDVS extends FWSimComponent {
    /***************** COMMON BLOCK  /MATVGV/ **************************/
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
}
