package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * This class declares the state of one simulation component. Fields typed FWSimVariable carry a
 * value of the stated type. The plain double, Double[] and double[][] fields are working state
 * held directly on this object.
 */
public class LintulCC2RelSSVanderborght extends FWSimComponent {

    // Parameters for van Genuchten functions
    double[][] MATVG0;
    /**
     * MATVG0 above and MATVG1 to MATVG3 are package-private primitive 2-D arrays. Each stays null
     * until assigned. Java does not force their rows to share one length, so per-layer loops must
     * not assume a rectangular shape.
     */
    double[][] MATVG1;
    double[][] MATVG2;
    double[][] MATVG3;

    // array variables for biological water saving
    private FWSimVariable<Double[]> shBS; // fraction of soil water extracted in sub soil layer i
    /**
     * shBS and skBS wrap boxed Double arrays. An element left null throws NullPointerException as
     * soon as it is unboxed in arithmetic.
     */
    private FWSimVariable<Double[]> skBS; // soil water content in sub soil layer i under biological water saving

    // soil water contents at field capacity, wilting point and reduced crop extraction point
    Double[] thetaFieldCapacity;
    /**
     * These theta arrays are plain package-private fields, not FWSimVariables. They are null until
     * assigned, and they keep their contents on this object between calls. thetaFieldCapacity
     * above is declared the same way.
     */
    Double[] thetaWiltingPoint;
    Double[] thetaReducedCropExtractionPoint;

    // VARIABLES OF HOURLY CALCULATION OF NON-STOMATAL WATER STRESS BASED ON LEAF WATER POTENTIALS
    // AFTER COUVREUR ET AL.
    double psi_leaf_sum = 0;
    /**
     * Like psi_leaf_sum above, these Couvreur sums are plain instance fields. Their totals carry
     * over from one call to the next on the same object until code assigns them again.
     */
    double trapot_sum = 0;
    double traact_sum = 0;
    double dt_sum_for_couvreur = 0;    // sum over the calculated dt
    /**
     * Both hourly results start at 1 while the sums start at 0. Read before any hourly value is
     * computed, they give 1, not 0.
     */
    double psi_leaf_quotient_hourly = 1;
    double tranrf_hourly = 1;

    // for initial watercontent-check:
    double TotalWaterInSoil = 0;

    // CONSTANTS:
    static final int SECONDSPERDAY = 24 * 3600;

    // switches for module usage
    private FWSimVariable<Boolean> MONTEITH; // MONTEITH=.TRUE. if potential intercepted Radiation is used as basis for dry matter production
    private FWSimVariable<Boolean> MAKKINK; // Transpiration calculation according to MAKKINK
    private FWSimVariable<Boolean> HAUDE; // Transpiration calculation according to HAUDE
    private FWSimVariable<Boolean> BELMANS; // Transpiration calculation according to BELMANS ET AL.
    private FWSimVariable<Boolean> RITCHIE; // Transpiration calculation according to RITCHIE (CERES)
    private FWSimVariable<Boolean> MESSUNG; // Transpiration from measured value
    private FWSimVariable<Boolean> DIREKT; // Direct input of Eo-Values

    // general variables
    private FWSimVariable<Integer> LABIZEPT;

    // SIMULATED SOIL CONFIGURATION:
    private FWSimVariable<Double[]> LayerDepth; // thickness of the soil layers IN M
    private FWSimVariable<Double> DZF; // thickness of the lower bound
    private FWSimVariable<Double[]> THETAS; // SATURATION VALUE OF WATER CONTENT
    /**
     * KSAT is per hour, while the layer thicknesses are in metres. For example, 10 mm/h is 240 mm
     * per day, or 0.01 m per hour.
     */
    private FWSimVariable<Double[]> KSAT; // IN mm/h
    private FWSimVariable<Integer> IZVARY; // SPATIAL VARIATION IN SOIL PROPERTIES:
    // = 0 : HOMOGENEOUS
    // = 1 : HETEROGENEOUS

    private FWSimVariable<Integer[]> DTX; // TIME SCALE PARAMETER
    private FWSimVariable<Integer> RainInterval; // interval in which rain input data are supplied internally (mins)
    /**
     * This minute value is a Double, but RainInterval counts minutes as an Integer. A minimal step
     * of 0.5 minutes fits here, but not in RainInterval, DT or the DTX entries.
     */
    private FWSimVariable<Double> MinimalTimeStep; // minimal time step during dry periods in mins

    // van Genuchten parameters
    private FWSimVariable<Double[]> GenN;
    private FWSimVariable<Double[]> GenAlfa;
    private FWSimVariable<Double[]> GenThetaR;
    private FWSimVariable<Double> GenDeltaTheta;

    // ARRAY OF INITIAL MOISTURE PROFILE
    private FWSimVariable<Double[]> THETAO;

    private FWSimVariable<Double> THETBU;  // water content in bottom zone

    // ACTIVITY-SWITCHES
    private FWSimVariable<Integer> IQO; // PARAMETER FOR THE UPPER BOUNDARY CONDITION
    private FWSimVariable<Integer> IQZ; // PARAMETER FOR FREE DRAINAGE AT LOWER BOUNDARY IN LOWER SOIL LAYER IF =1
    private FWSimVariable<Integer> IBU; // DETERMINES THE BOTTOM-COLUMN

    private FWSimVariable<Double> HLIM3L; // LOWER LIMIT FOR WATER CONTENT IN LOWER ZONE
    private FWSimVariable<Double> HLIM3H; // UPPER LIMIT FOR WATER SATURATION DEFICIT IN LOWER ZONE
    /**
     * HLIM4 is a single limit for the lower soil layer. It does not vary across the per-layer
     * arrays.
     */
    private FWSimVariable<Double> HLIM4; // LIMIT FOR FREE DRAINAGE OUT OF LOWER SOIL LAYER

    private FWSimVariable<Integer> IROOT; // EXPONENT OF SHAPE-FUNCTION FROM MAHMOOD: IROOT>=1

    private FWSimVariable<Double> QOCONST; // TO DETERMINE DRAINAGE OUT OF LOWER SOIL LAYER
    private FWSimVariable<Double> QZCONST; // to determine drainage out of lower soil layer
    private FWSimVariable<Double> HOMAX; // RUNOFF-SWITCHING LIMITS IF RAIN INTENSITY > INFILTRATION CAPACITY

    private FWSimVariable<Double> HZMAX; // water depth limit in lower layer
    private FWSimVariable<Double> GALPHA; // RECESSION FACTOR OF RETURN FLOW

    // FURTHER INPUT AND PARAMETERS OF INFILTRATION
    private FWSimVariable<Double> NGENU; // SLOPE OF WATER-CONTENT INCREASE AFTER INFILTRATION
    private FWSimVariable<Double> FEUR; // SATURATION DEGREE AFTER INFILTRATION INTO INITIALLY DRY SOIL
    private FWSimVariable<Double> VMA; // PARAMETER IN POWER-FUNCTION BETWEEN PONDING AND INTENSITY
    /**
     * INTMAX is a single Double for the whole surface, not a per-layer array like THETAS or KSAT.
     */
    private FWSimVariable<Double> INTMAX; // MAXIMUM SURFACE STORAGE CAPACITY

    // parameters of infiltration and water retention
    private FWSimVariable<Double> DSTO;
    private FWSimVariable<Double> BINT;

    private FWSimVariable<Double> TopsoilDepth;  // Depth of topsoil layer

    // parameters of water-supply reduction factor gkr
    private FWSimVariable<Double> cKrs; // exponent of gkr, Feddes
    /**
     * A value of 0.5 sits halfway between undiminished root growth at 0.0 and full compaction at
     * 1.0.
     */
    private FWSimVariable<Double> cKcomp; // compaction factor: 1.0 = full compaction ...0.0: undiminished root growth

    // parameters of reduction of potential transpiration rate due to leaf water potential
    private FWSimVariable<Double> cPsiLeafThreshold;
    private FWSimVariable<Double> cPsiLeafOpen;
    private FWSimVariable<String> cWaterUptakeMethod;

    private FWSimVariable<Double> cRadialRootConductance;

    private FWSimVariable<Double> cAltitude;

    private FWSimVariable<Double> cPsiLeafQuotientMinimum;
    private FWSimVariable<Boolean> cUsePsiLeafQuotient;

    // parameters for hourly calc of non-stomatal water stress factor based on leaf water potentials (Couvreur et al.)
    private FWSimVariable<Double> cCiCaRatio;
    private FWSimVariable<Double> cGS0;
    private FWSimVariable<Double> cGSa1;
    private FWSimVariable<Double> cD0;

    // PHENOLOGICAL PARAMETERS:
    private FWSimVariable<Double> cPhyllochroneSlope;
    private FWSimVariable<Double> cPhyllochroneIntercept;
    private FWSimVariable<Double> cLNUFLE;
    private FWSimVariable<Double> cMinimalTTANTH;
    private FWSimVariable<Double> cMaximalCROPHT;
    private FWSimVariable<Double> cVCmaxUpperLimit;
    private FWSimVariable<Double> cGAMmaxLowerLimit;

    // ASSIMILATE-PARTITIONING PARAMETERS:
    private FWSimVariable<Double> cMaxFractionLeaves;
    private FWSimVariable<Double> cMaxFractionRoots;

    // parameters for forced biomass partitioning
    private FWSimVariable<Double> cParTsumLeaf;
    private FWSimVariable<Double> cParTsumRoot;


    //###################################################################
    //  SUBJECTS OF INPUT-READING BELOW
    //###################################################################

    // water-input variables
    private FWSimVariable<Double[]> ActualPrecipitationHeight; // Precipitation height in this timestep t (application of irrigation water)
    /**
     * Precipitation times are boxed Integers and the heights are boxed Doubles. Any null entry in
     * either array fails on unboxing.
     */
    private FWSimVariable<Integer[]> ActualPrecipitationTime; // time interval in which the precipitation amount occured

    // used arrays from root-module:
    private FWSimVariable<Double[]> RelativeRootLengthPerLayer;
    private FWSimVariable<Double[]> RootRestrictionFactor;
    private FWSimVariable<Double> ZROOT;

    // daily climate input
    private FWSimVariable<Double> OpenPanEvaporation;   // Open pan class A evaporation [mm]
    private FWSimVariable<Double> Rn;   // radiation, measured global radiation [MJ]
    /**
     * The temperature here is in kelvin, like TMMN and TMMX. A reading of 20 °C must be stored as
     * 293.15, and a value near 20 in this field is far below freezing.
     */
    private FWSimVariable<Double> TEMP;   // K
    private FWSimVariable<Double> PHI;   // deg
    private FWSimVariable<Double> WIND2;  // Wind speed in m/s measured at 2m

    // other input variables
    private FWSimVariable<Double> Lpl;  // global radiation [J cm-2 d-1]
    /**
     * If both hold the same radiation, Rg is Lpl times 10,000, because 1 J cm-2 = 10,000 J m-2. So
     * 1500 J cm-2 d-1 in Lpl matches 1.5e7 J m-2 d-1 in Rg.
     */
    private FWSimVariable<Double> Rg;  // global radiation  [J m-2 d-1]
    private FWSimVariable<Double> FACPL;                  // Plant number factor 'Verpflanzungsfaktor bzw. Pflanzenzahl'

    private FWSimVariable<Double> BBG;  // Backgrounddose

    // boolean triggers to start and abort the simulation
    private FWSimVariable<Boolean> iDoSow;
    /**
     * iDoSow and iDoHarvest are boxed Booleans. Using a null value directly as an if condition
     * throws NullPointerException.
     */
    private FWSimVariable<Boolean> iDoHarvest;

    // time variables for the waterflow module
    private FWSimVariable<Integer> IDTACT; // Actual time step in the interval 0<T<=DT
    /**
     * Held as a boxed Integer, so the largest step count it can reach is 2,147,483,647. Arithmetic
     * on the unboxed value wraps to a negative number past that limit instead of failing. Unboxing
     * a null value throws NullPointerException.
     */
    private FWSimVariable<Integer> T; // absoluter Zeitschritt
    private FWSimVariable<Integer> DT; // Time step used within DT; 0<=T<=DT
    private FWSimVariable<Integer> DTOLD; // nur gefuellt, falls Regen eintritt
    /**
     * A percentage, not a fraction. A value of 25 stands for one quarter, that is 0.25.
     */
    private FWSimVariable<Double[]> DTH; // Extent of the disaggregation of the integration of water flux [%]
    private FWSimVariable<Integer> NDT; // Numbers of user-defined time steps
    /**
     * DTMAX is a Double while DT, DTOLD and IDTACT are Integers. A fractional maximum such as 7.5
     * cannot be stored in those without rounding or truncation first.
     */
    private FWSimVariable<Double> DTMAX; // maximum value of time step within the interval 0<T<=DT
    private FWSimVariable<Double> OUTFL;
    private FWSimVariable<Integer> DRYDAY;  // days since minimal timestep was used last
    private FWSimVariable<Integer> TLASTR; // Time step (interval) in that rain again started after a dry (then reduced) time step
    private FWSimVariable<Double> SLASTR; //reference position for resetted calculation

    // soil water status and water redistribution
    // Tank matrices
    private FWSimVariable<Double[]> THETA;    // Water content [Vol. fraction] at beginning of time step T
    private FWSimVariable<Double[]> THETA1;    // Water content at end of time step
    private FWSimVariable<Double> SUMTHEO; // total water storage on entire modeled profile

    /**
     * The soil type per node is a boxed Integer array. A null entry fails when unboxed.
     */
    private FWSimVariable<Integer[]> NSOIL; // soil type per node
    private FWSimVariable<Double[]> DZ;     // layer thickness in tank model [each soil layer is divided in a certain amount of layers]
    private FWSimVariable<Integer> NZDTM;
    private FWSimVariable<Double> DMF;
    private FWSimVariable<Double> DZM;
    private FWSimVariable<Double> DZFNEU;
    private FWSimVariable<Integer> NZF;
    private FWSimVariable<Double> RAIN; // Rainfall to be applied to soil surface
    private FWSimVariable<Double> NETRAIN;
    private FWSimVariable<Double> SUMRAIN; // cumulative rain
    private FWSimVariable<Double> SUMNETR;
    private FWSimVariable<Double> VETPOT;  // POTENTIAL (SOIL-) EVAPORATION
    private FWSimVariable<Double> VEVPOT;

    private FWSimVariable<Double> EVAPOT;  // Daily potential soil evaporation
    private FWSimVariable<Double> EVAACT;  // Daily actual soil evaporation
    private FWSimVariable<Double> TRAPOT;  // Daily potential transpiration
    private FWSimVariable<Double> TRAACT;  // Daily actual transpiration
    private FWSimVariable<Double> ETPPOT;  // Daily potential evapotranspiration
    private FWSimVariable<Double> ETPACT;  // Daily actual evapotranspiration

    private FWSimVariable<Double[]> TRAACS; // actual transpiration per layer
    private FWSimVariable<Double> TRAACTSub; // actual transpiration in sub-soil (lower layers)
    private FWSimVariable<Double> TRAACTTop; // actual transpiration in top-soil (upper layers)

    private FWSimVariable<Double[]> FLV; //  Day length [h]
    private FWSimVariable<Double[]> FAV; // Twilight time (dawn & sunset) [h]

    private FWSimVariable<Integer> NT;  // Time step within rainfall table
    private FWSimVariable<Double> INTENS;  // Rainfall intensity
    private FWSimVariable<Integer> NZR;  // Lowest node where rain enters, normally =1
    private FWSimVariable<Double> INF;  // infiltration amount per time step
    private FWSimVariable<Double> INFMIK;
    private FWSimVariable<Double> INFEX;  // infiltration excess
    private FWSimVariable<Double> SUMINF; // Total infiltration
    private FWSimVariable<Double> SUMIEX;
    private FWSimVariable<Double> INFMAK;
    private FWSimVariable<Double> MAINF;
    private FWSimVariable<Double> MAEX;
    private FWSimVariable<Double> SUMMIN; // Total macroinfiltration
    private FWSimVariable<Double> SUMMEX; // Total macro excess water
    private FWSimVariable<Double> H;  // water depth in 1st soil column
    private FWSimVariable<Double> H1;
    private FWSimVariable<Double> QOUT;  // Regenabfluss
    private FWSimVariable<Double> HZ;  // water depth in 2nd (= lower) soil column
    private FWSimVariable<Double> HZ1;
    private FWSimVariable<Double> QOUTZ;
        // drainage, return flow out of the lower zone

    // interception input variables
    private FWSimVariable<Double> INTEVAP; // Max. Interception evaporation capacity
    private FWSimVariable<Double> SINTEV; // Summierter INTEVAP
    private FWSimVariable<Double> INTACT;
    private FWSimVariable<Double> SUMINT;
        // Summierte Interzeption
    private FWSimVariable<Double> FEU; // Gesamtverlust an Infiltration durch oberflaechl. Wasserverbraucher (z.B. Loecher)
    private FWSimVariable<Double> FEUS;

    //###################################################################
    //                       SUBJECTS OF OUTPUT-WRITING BELOW
    //###################################################################

    // water balance & status at top level
    private FWSimVariable<Double> TotalWaterInProfile; // summed water in modelled soil profile
    private FWSimVariable<Double> TotalWaterInProfileVolumetric;
    /**
     * TotalWater is per layer in cm. Comparing it with the mm-based daily fluxes such as
     * Infiltration needs the same factor of 10: 2.5 cm equals 25 mm.
     */
    private FWSimVariable<Double[]> TotalWater; // Water content for each layer [cm]
    private FWSimVariable<Double[]> TotalWaterVolumetric; // Water fraction in soil for each layer [Vol fraction]
    private FWSimVariable<Double[]> TotalAvailWater;              // Water content for each layer [cm]
    private FWSimVariable<Double[]> TotalAvailWaterVolumetric;              // Water fraction in soil for each layer [Vol fraction]
    private FWSimVariable<Double[]> MobileWater; // mobile water in each soil layer in [cm]
    private FWSimVariable<Double[]> RetainedWater;
        // retained water in each soil layer in [cm]
    private FWSimVariable<Double[]> LessMobileWater;
        // less mobile water in each soil layer in [cm]
    private FWSimVariable<Double[]> DrynessFactor; // Dryness factor in each soil layer  ((LessMobileWater+RetainedWater)/MobileWater)
    private FWSimVariable<Double[]> WRH;
    private FWSimVariable<Double[]> WHT15R;
    private FWSimVariable<Double[]> WR33;

    private FWSimVariable<Double[]> WFR;
    private FWSimVariable<Double[]> LayerFlow;
        // mean flow per layer, positive directed downwards

    // potential and actual water balance items
    private FWSimVariable<Double> PotentialSoilEvaporation;
        // potential bare soil evaporation
    private FWSimVariable<Double> PotentialTranspiration;
        // Transpirationspotential
    private FWSimVariable<Double> ActualSoilEvaporation;
        // Aktuelle Bodenverdunstung
    private FWSimVariable<Double> ActualEvapotranspiration;
        // actual evapotranspiration
    private FWSimVariable<Double> ActualTranspiration;
        // Actual transpiration
    private FWSimVariable<Double> ActualTranspirationTopsoil;
        // actual transpiration in topsoil
    private FWSimVariable<Double> ActualTranspirationSubsoil;
        // actual transpiration in subsoil

    private FWSimVariable<Double[]> PotentialTranspirationDiurnal;
    private FWSimVariable<Double[]> PotentialSoilEvaporationDiurnal;
    private FWSimVariable<Double[]> ActualTranspirationDiurnal;
    private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal;

    private FWSimVariable<Double> SUEVPO;
        // Cumulative potential soil evaporation
    private FWSimVariable<Double> SUEVAC;
        // Cumulative actual soil evaporation
    private FWSimVariable<Double> SUTRPO; // cumulative potential transpiration
    private FWSimVariable<Double> SUTRAC; // cumulative actual transpiration
    private FWSimVariable<Double> SUETPO;
        // cumulative potential evapotranspiration
    private FWSimVariable<Double> SUETAC; // cumulative actual evapotranspiration

    private FWSimVariable<Double> SUTTRE; // Sum of total transpiration (reduced transpiration!)
    private FWSimVariable<Double> SUEVRE; // sum total evaporation (reduced evaporation!)

    // various daily flow fluxes
    private FWSimVariable<Double> SurfaceFlow; // total runoff on soil surface
    private FWSimVariable<Double> SubsurfaceFlow;
    private FWSimVariable<Double> BottomFlow;
    private FWSimVariable<Double> QOSUM;
    private FWSimVariable<Double> QZSUM;
    private FWSimVariable<Double> QOMAX;
    private FWSimVariable<Double> QZMAX;
    private FWSimVariable<Double> FLUXU; // total flow out of modeled profile into the next deeper layer (drainage)
    private FWSimVariable<Double> RainInterception; // Total daily rainfall interception
    private FWSimVariable<Double> Infiltration; // Total daily rainfall infiltration to the soil (mm)

    // soil-water constants
    private FWSimVariable<Double[]> FieldCapacity;
    private FWSimVariable<Double[]> WiltingPoint;
    private FWSimVariable<Double[]> ReducedCropExtractionPoint;

    // actual values and water balance items at bottom level
    private FWSimVariable<Double[]> PsiLeaf; // leaf water potential [bar]
    /**
     * Leaf potential is in bar. 1 bar is 100 kPa, so -15 bar equals -1.5 MPa.
     */
    private FWSimVariable<Double[]> PsiRoot; // root water potential per layer [bar]
    private FWSimVariable<Double[]> RootWaterUptakePerLayer; // SOIL ROOT-WATER UPTAKE

    private FWSimVariable<Double[]> cSoilLayerDepth;                // Bodenschichtendicken oben--> unten
    private FWSimVariable<Double[]> TRANRFDiurnal;
    private FWSimVariable<Double[]> PsiLeafQuotientDiurnal;

    //###################################################################
    // INITIAL STATE VALUES FOR THE MAIN LINTULCC2_MODEL
    //###################################################################
    private FWSimVariable<Double> cILPN;
    private FWSimVariable<Double> cILAI;
    private FWSimVariable<Double> cIWLVG;
    private FWSimVariable<Double> cIWST;
    private FWSimVariable<Double> cIWSO;
    private FWSimVariable<Double> cIWRT;

    //###################################################################
    // GENERAL CONTROL VALUES
    //###################################################################
    private FWSimVariable<Double> cCO2A;
    private FWSimVariable<Double> cEAKMC;
    private FWSimVariable<Double> cEAKMO;
    private FWSimVariable<Double> cEAVCMX;
    private FWSimVariable<Double> cGFDUR;
    private FWSimVariable<Boolean> cIRRIG;

    //###################################################################
    //  photosynthesis control values
    //###################################################################
    private FWSimVariable<Double> cJMUMOL;
    private FWSimVariable<Double> cKC25;
    private FWSimVariable<Double> cFlnr;
    private FWSimVariable<Double> cFnr;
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

    //###################################################################
    //  CANOPY CONTROL VALUES
    //###################################################################
    private FWSimVariable<Double> cPOTGGR; // potential grain growth rate
    private FWSimVariable<Double> cLAT; // latitude of the site considered
    private FWSimVariable<Double> cRoCp;
    private FWSimVariable<Double> cRbound; // aerodynamical resistance
    /**
     * Also in bars. A threshold of -10 bar equals -1 MPa.
     */
    private FWSimVariable<Double> cPsiC; // control parameter [bars]

    //###################################################################
    // various information
    //###################################################################
    private FWSimVariable<Double> cLongitude;
    /**
     * Clock time and solar time differ by 4 minutes per degree between the site longitude and its
     * zone-centre longitude. A site 7.5 degrees east of its zone centre reaches solar noon 30
     * minutes before 12:00 clock time.
     */
    private FWSimVariable<Double> cLongitudeOfTimezoneCenter;
    private FWSimVariable<Double> cMinSLA; // minimum value SLA at anthesis
    private FWSimVariable<Double> cMaxSLA; // maximum value SLA at emergence

    //###################################################################
    // weather data
    //###################################################################
    private FWSimVariable<Double> RDD; // Global short wave solar radiation [J cm-2 d-1]
    /**
     * Kelvin, as for TMMX below. A minimum of 5 °C is 278.15 here.
     */
    private FWSimVariable<Double> TMMN; // K Minimum daily temperature
    private FWSimVariable<Double> TMMX; // K Maximum daily temperature
    private FWSimVariable<Double> VP; // vapour pressure
    private FWSimVariable<Double> WN; // Wind speed [m s-1]
    /**
     * RAINout is in cm, while Infiltration is in mm. 0.5 cm of rain equals 5 mm, so combining the
     * two needs a factor of 10.
     */
    private FWSimVariable<Double> RAINout; // precipitation in cm

    //###################################################################
    //                        LOCAL VARIABLES
    //###################################################################

    private FWSimVariable<Double[]> cLeavesPartitioningTableTsum;
    private FWSimVariable<Double[]> cLeavesPartitioningTableFraction;
    private FWSimVariable<Double[]> cRootsPartitioningTableTsum;
    private FWSimVariable<Double[]> cRootsPartitioningTableFraction;

    // Temperature stress parameter
    private FWSimVariable<Double[]> cHeatStressTableTemperature;
    private FWSimVariable<Double[]> cHeatStressTableFactor;

    // array values for the hourly calculation
    private FWSimVariable<Double[]> iRDDDiurnal;
    private FWSimVariable<Double[]> iTMDiurnal;
    private FWSimVariable<Double[]> iVPDiurnal;
    private FWSimVariable<Double[]> iWNDiurnal;
    private FWSimVariable<Double[]> iRAINDiurnal;

    private FWSimVariable<Double[]> iRLV;

    // organ weights at flowering
    private FWSimVariable<Double> cRootWeightFlowering;
    private FWSimVariable<Double> cStemWeightFlowering;
    private FWSimVariable<Double> cLeafWeightFlowering;

    // development stages of root, stem, and leaf
    private FWSimVariable<Double> cDVSRootMain;
    private FWSimVariable<Double> cDVSStemBase;
    private FWSimVariable<Double> cDVSStemMain;
    private FWSimVariable<Double> cDVSLeafMain;
    private FWSimVariable<Double> cDVSLeafBase;

    private FWSimVariable<Double> cLeafSensWater; // leaf water stress
    private FWSimVariable<Double> cRootSensWater; // root water stress
    private FWSimVariable<Double> cStemSensWater; // stem water stress

    private FWSimVariable<Double> STRESS;
    private FWSimVariable<Double> CROPHT;
    private FWSimVariable<Integer> DAE;
    private FWSimVariable<Double> DAVTMP;
    private FWSimVariable<Double> DLAI;
    private FWSimVariable<Double> DLV;
    private FWSimVariable<Double> DSF1;
    private FWSimVariable<Double> DTEFF; // Effective day temperature
    private FWSimVariable<Double> DTR;
    private FWSimVariable<Integer> EMERG;
    private FWSimVariable<Double> ET0; // reference crop evapotranspiration from Penman
    private FWSimVariable<Double> ETD; // equilibrium evapotranspiration
    private FWSimVariable<Double> ETR;
    private FWSimVariable<Double> GLAI;
    private FWSimVariable<Double> GLV;
    private FWSimVariable<Double> GTOTAL;
    private FWSimVariable<Double> PARINT; // PAR intercepted
    private FWSimVariable<Double> PCEDW;
    private FWSimVariable<Double> PCLDW;
    private FWSimVariable<Double> PCRDW;
    private FWSimVariable<Double> PCSDW;
    private FWSimVariable<Double> PHOTMP;
    private FWSimVariable<Double> PHY; // physiological age
    private FWSimVariable<Double> RCPHOE;
    private FWSimVariable<Double> RDRSH;
    private FWSimVariable<Double> RRATIO;
    private FWSimVariable<Double> DRScropH2O;
    private FWSimVariable<Double> SLA; // specific leaf area
    private FWSimVariable<Double> TDW; // total dry weight of plant
    private FWSimVariable<Double> TTANTH;
    private FWSimVariable<Double> TTFLE;
    private FWSimVariable<Double> TTMAT;
    private FWSimVariable<Double> AMAXsun; // Maximum assimilation rate
    private FWSimVariable<Double> AMAXshade;
    private FWSimVariable<Double> EFFsun;
    private FWSimVariable<Double> EFFshade;
    private FWSimVariable<Double> TRANSLOC; //  Assimilate translocation rate
    private FWSimVariable<Integer> DANTH;
    private FWSimVariable<Double> TWPAW; // SOIL AVAILABLE WATER
    private FWSimVariable<Double> DLEAVES; // daily death of leaves
    private FWSimVariable<Double> VPD; // Vapour pressure deficit
    private FWSimVariable<Double> MAINTS; // resulting maintenance
    private FWSimVariable<Double> TEFF; // Effective temperature for development
    private FWSimVariable<Double> MAINT;
    private FWSimVariable<Double> DTGA;  // Gross assimilation kg/ha/day
    private FWSimVariable<Double> FSLLA;
    private FWSimVariable<Double> DFGROsun; // Rate of increase in photosynthesis rate for sunlit leaves
    private FWSimVariable<Double> DFGROshade; // Rate of increase in photosynthesis rate for shaded leaves
    private FWSimVariable<Double> DgsCO2;
    private FWSimVariable<Double> CO2Isun; // Leaf internal CO2 concentration for sunlit leaves
    private FWSimVariable<Double> CO2Ishade; // Leaf internal CO2 concentration for shaded leaves
    private FWSimVariable<Double> GSsunH2O; // Leaf conductance of H2O for sunlit leaves
    private FWSimVariable<Double> GSshadeH2O; // Leaf conductance of H2O for shaded leaves
    private FWSimVariable<Double> SVAP; // slope of the curve of temperature vs. saturated vapour pressure
    private FWSimVariable<Double> RNS; // Short wave net radiation
    private FWSimVariable<Double> BBRAD; // Black body radiation calculated with crop temperature
    private FWSimVariable<Double> FCLEAR; // Amount of clear air
    private FWSimVariable<Double> ORLOSS; // Outgoing radiation
    private FWSimVariable<Double> ONRAD; // Incoming net radiation
    private FWSimVariable<Double> ALBS; // Albedo of soil
    private FWSimVariable<Double> ALB; // Albedo of canopy
    private FWSimVariable<Double> LAIANTH; // LAI at anthesis
    private FWSimVariable<Double> PRWSO; // Actual relative transport rate
    private FWSimVariable<Double> RSINK;
    private FWSimVariable<Double> GRAINN;
    private FWSimVariable<Double> SDWANT;
    private FWSimVariable<Double> REMOB; // Actual translocation rate
    private FWSimVariable<Double> CUMREMOB;
    private FWSimVariable<Double> DVSFAC;
    private FWSimVariable<Double> INTRAD;
    private FWSimVariable<Double> RUE; // radiation use efficiency
    private FWSimVariable<Double> TSUMend; // total temperature sum till maturity
    private FWSimVariable<Double> WSHOOT;
    private FWSimVariable<Double> CDSF1;
    private FWSimVariable<Double> TFAC; // temperature factor
    private FWSimVariable<Double[]> PHEADW;
    private FWSimVariable<Integer[]> PHEDAE;

    private FWSimVariable<Integer> SWITCH;

    // arrays for the diurnal calculation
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
    private FWSimVariable<Double[]> TWPAWDiurnal;
    private FWSimVariable<Double[]> ONRADDiurnal;
    private FWSimVariable<Double[]> SoilHeatDiurnal;

    // boolean developmental stage switches:
    private FWSimVariable<Boolean> IsEmergence; // emergence
    /**
     * The stage switches are boxed Booleans, like the sow and harvest triggers. Each must hold
     * TRUE or FALSE before it is tested as a condition.
     */
    private FWSimVariable<Boolean> IsAnthesis; // anthesis
    private FWSimVariable<Boolean> IsMaturity; // maturity
    private FWSimVariable<Boolean> HasEmerged;
}
