package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;
import java.time.LocalDateTime;
import java.util.HashMap;
import net.briberix.sim.components.util.InterpolationTable;
import net.briberix.sim.util.FWSimVarMap;
import org.jdom2.Element;
import net.briberix.core.logging.Logger;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.usermodules.dominik_LintulCCN.LintulCCFunctions;
import net.briberix.sim.components.util.FSTFunctions;
import static java.lang.Math.log;
import static java.lang.StrictMath.ceil;
import static java.lang.StrictMath.floor;
import static java.lang.StrictMath.max;
import static java.lang.StrictMath.min;

/**
 * This class declares the state of one simulation component. Fields typed FWSimVariable carry a
 * value of the stated type. The plain double, Double[] and double[][] fields are working state
 * held directly on this object.
 */
public class LintulCC2RelSSVanderborght extends FWSimComponent {

    // Parameters for van Genuchten functions
    // Auxiliary variables
    // tables related to van Genuchten functions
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
    // Final state variables:
    private FWSimVariable<Double[]> shBS; // fraction of soil water extracted in sub soil layer i
    /**
     * shBS and skBS wrap boxed Double arrays. An element left null throws NullPointerException as
     * soon as it is unboxed in arithmetic.
     */
    private FWSimVariable<Double[]> skBS; // soil water content in sub soil layer i under biological water saving

    // soil water contents at field capacity, wilting point and reduced crop extraction point
    /**
     * These arrays are sized by THETAS and filled per layer by GENTAB.
     */
    /**
     * Must be allocated with one entry per soil before GENTAB writes them.
     */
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
    // Accumulators for the hourly aggregation
    double psi_leaf_sum = 0;
    /**
     * Like psi_leaf_sum above, these Couvreur sums are plain instance fields. Their totals carry
     * over from one call to the next on the same object until code assigns them again.
     */
    /**
     * Time-weighted sums since the last hour start. Both uptake methods share them, and they
     * persist across calls.
     */
    double trapot_sum = 0;
    double traact_sum = 0;
    double dt_sum_for_couvreur = 0;    // sum over the calculated dt
    /**
     * Both hourly results start at 1 while the sums start at 0. Read before any hourly value is
     * computed, they give 1, not 0.
     */
    /**
     * These start at 1.0, meaning no stress, until the first hour closes.
     */
    double psi_leaf_quotient_hourly = 1;
    double tranrf_hourly = 1;

    // for initial watercontent-check:
    /**
     * Total Water in soil
     */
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
    /** Profile Layers **/
    /**
     * Layer Depth (m)
     */
    private FWSimVariable<Double[]> LayerDepth; // thickness of the soil layers IN M
    /**
     * Basic unit of soil profile
     */
    private FWSimVariable<Double> DZF; // thickness of the lower bound
    /** Saturated volumetric water content per soil (m3 m-3) **/
    // Parameters used for Van Genuchten equation
    // END FINAL SOIL WATER VALUES AFTER TIME INTERVAL
    // SYSTEM AND INITIALIZATION PARAMETERS
    // Input variables
    // layer variables (depth dependent)
    private FWSimVariable<Double[]> THETAS; // SATURATION VALUE OF WATER CONTENT
    /**
     * KSAT is per hour, while the layer thicknesses are in metres. For example, 10 mm/h is 240 mm
     * per day, or 0.01 m per hour.
     */
    private FWSimVariable<Double[]> KSAT; // IN mm/h
    /**
     * variable (1) or invariable(0) filter layers
     */
    private FWSimVariable<Integer> IZVARY; // SPATIAL VARIATION IN SOIL PROPERTIES:
    // = 0 : HOMOGENEOUS
    // = 1 : HETEROGENEOUS

    /**
     * Available time steps (s)
     */
    private FWSimVariable<Integer[]> DTX; // TIME SCALE PARAMETER
    private FWSimVariable<Integer> RainInterval; // interval in which rain input data are supplied internally (mins)
    /**
     * This minute value is a Double, but RainInterval counts minutes as an Integer. A minimal step
     * of 0.5 minutes fits here, but not in RainInterval, DT or the DTX entries.
     */
    private FWSimVariable<Double> MinimalTimeStep; // minimal time step during dry periods in mins

    // van Genuchten parameters
    /**
     * Parameters for Van Genuchten model
     */
    private FWSimVariable<Double[]> GenN;
    private FWSimVariable<Double[]> GenAlfa;
    private FWSimVariable<Double[]> GenThetaR;
    private FWSimVariable<Double> GenDeltaTheta;

    // ARRAY OF INITIAL MOISTURE PROFILE
    /**
     * Initial volumetric soil moisture content (m3 m-3)
     */
    private FWSimVariable<Double[]> THETAO;

    // State variables
    private FWSimVariable<Double> THETBU;  // water content in bottom zone

    // ACTIVITY-SWITCHES
    private FWSimVariable<Integer> IQO; // PARAMETER FOR THE UPPER BOUNDARY CONDITION
    private FWSimVariable<Integer> IQZ; // PARAMETER FOR FREE DRAINAGE AT LOWER BOUNDARY IN LOWER SOIL LAYER IF =1
    private FWSimVariable<Integer> IBU; // DETERMINES THE BOTTOM-COLUMN

    /**
     * Critical moisture potential (m)
     */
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
    // Global variables:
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
    // Krs: root system conductance
    private FWSimVariable<Double> cKrs; // exponent of gkr, Feddes
    /**
     * A value of 0.5 sits halfway between undiminished root growth at 0.0 and full compaction at
     * 1.0.
     */
    // Kcomp: Compensation Factor
    private FWSimVariable<Double> cKcomp; // compaction factor: 1.0 = full compaction ...0.0: undiminished root growth

    // parameters of reduction of potential transpiration rate due to leaf water potential
    // PSI thresholds
    private FWSimVariable<Double> cPsiLeafThreshold;
    private FWSimVariable<Double> cPsiLeafOpen;
    private FWSimVariable<String> cWaterUptakeMethod;

    private FWSimVariable<Double> cRadialRootConductance;

    private FWSimVariable<Double> cAltitude;

    // Minimum for diurnal reduction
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
    // Relative proportions of roots per layer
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
    /**
     * Index of actual time step
     */
    private FWSimVariable<Integer> IDTACT; // Actual time step in the interval 0<T<=DT
    /**
     * Held as a boxed Integer, so the largest step count it can reach is 2,147,483,647. Arithmetic
     * on the unboxed value wraps to a negative number past that limit instead of failing. Unboxing
     * a null value throws NullPointerException.
     */
    /**
     * Actual time
     */
    // global scalar variables
    /* Simulation clock and crop state */
    private FWSimVariable<Integer> T; // absoluter Zeitschritt
    /**
     * Actual time step
     */
    private FWSimVariable<Integer> DT; // Time step used within DT; 0<=T<=DT
    /**
     *  Actual time step during previous iteration
     */
    private FWSimVariable<Integer> DTOLD; // nur gefuellt, falls Regen eintritt
    /**
     * A percentage, not a fraction. A value of 25 stands for one quarter, that is 0.25.
     */
    /**
     * Volumetric water content increment per soil layer for matric potential step
     */
    // layer variables
    private FWSimVariable<Double[]> DTH; // Extent of the disaggregation of the integration of water flux [%]
    /**
     * Number of time step length
     */
    private FWSimVariable<Integer> NDT; // Numbers of user-defined time steps
    /**
     * DTMAX is a Double while DT, DTOLD and IDTACT are Integers. A fractional maximum such as 7.5
     * cannot be stored in those without rounding or truncation first.
     */
    private FWSimVariable<Double> DTMAX; // maximum value of time step within the interval 0<T<=DT
    private FWSimVariable<Double> OUTFL;
    /**
     * Actual number of dry days
     */
    private FWSimVariable<Integer> DRYDAY;  // days since minimal timestep was used last
    /**
     * Time of last rainfall
     */
    private FWSimVariable<Integer> TLASTR; // Time step (interval) in that rain again started after a dry (then reduced) time step
    /**
     *  Amount of last rainfall (mm)
     */
    private FWSimVariable<Double> SLASTR; //reference position for resetted calculation

    // soil water status and water redistribution
    // Tank matrices
    /**
     * Actual volumetric water content in soil layer (cm3 cm-3)
     */
    // SOIL WATER VARIABLES AT THE START OF TIME INTERVAL
    private FWSimVariable<Double[]> THETA;    // Water content [Vol. fraction] at beginning of time step T
    private FWSimVariable<Double[]> THETA1;    // Water content at end of time step
    /**
     * Sum of initial water content times layer thickness (m)
     */
    private FWSimVariable<Double> SUMTHEO; // total water storage on entire modeled profile

    /**
     * The soil type per node is a boxed Integer array. A null entry fails when unboxed.
     */
    /**
     * Soil layer number
     */
    private FWSimVariable<Integer[]> NSOIL; // soil type per node
    /**
     * Thickness of profile layer in the soil profile (m)
     */
    private FWSimVariable<Double[]> DZ;     // layer thickness in tank model [each soil layer is divided in a certain amount of layers]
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
    private FWSimVariable<Double> DZM;
    /**
     * New depth
     */
    private FWSimVariable<Double> DZFNEU;
    /**
     * Maximum number of soil layers
     */
    private FWSimVariable<Integer> NZF;
    /**
     * Rainfall
     */
    private FWSimVariable<Double> RAIN; // Rainfall to be applied to soil surface
    /**
     * Rainfall cumulative (mm)
     */
    private FWSimVariable<Double> NETRAIN;
    /**
     * Total rainfall - total potential evaporation
     */
    private FWSimVariable<Double> SUMRAIN; // cumulative rain
    /**
     * Net precipitation
     */
    private FWSimVariable<Double> SUMNETR;
    /* hourly ET results */
    private FWSimVariable<Double> VETPOT;  // POTENTIAL (SOIL-) EVAPORATION
    private FWSimVariable<Double> VEVPOT;

    /**
     * Potential evaporation
     */
    private FWSimVariable<Double> EVAPOT;  // Daily potential soil evaporation
    /**
     * Actual evaporation
     */
    private FWSimVariable<Double> EVAACT;  // Daily actual soil evaporation
    /**
     * Potential transpiration
     */
    private FWSimVariable<Double> TRAPOT;  // Daily potential transpiration
    /**
     *  Actual transpiration
     */
    private FWSimVariable<Double> TRAACT;  // Daily actual transpiration
    /**
     * Potential evapotranspiration
     */
    private FWSimVariable<Double> ETPPOT;  // Daily potential evapotranspiration
    /**
     * Actual evapotranspiration
     */
    private FWSimVariable<Double> ETPACT;  // Daily actual evapotranspiration

    /**
     * Actual transpiration per soil layer
     */
    private FWSimVariable<Double[]> TRAACS; // actual transpiration per layer
    /**
     *  Transpiration in subsoil layer
     */
    private FWSimVariable<Double> TRAACTSub; // actual transpiration in sub-soil (lower layers)
    /**
     *  Transpiration in top soil layer
     */
    private FWSimVariable<Double> TRAACTTop; // actual transpiration in top-soil (upper layers)

    /**
     * Fluid loss in soil layer IL (m s)
     */
    private FWSimVariable<Double[]> FLV; //  Day length [h]
    /**
     * Absorption rate in soil layer IL (m s)
     */
    private FWSimVariable<Double[]> FAV; // Twilight time (dawn & sunset) [h]

    /**
     * Actual time interval in iteration (d)
     */
    private FWSimVariable<Integer> NT;  // Time step within rainfall table
    private FWSimVariable<Double> INTENS;  // Rainfall intensity
    private FWSimVariable<Integer> NZR;  // Lowest node where rain enters, normally =1
    /**
     * Weighted infiltration water  (mm)
     */
    private FWSimVariable<Double> INF;  // infiltration amount per time step
    private FWSimVariable<Double> INFMIK;
    /**
     * Weighted infiltration excess (mm)
     */
    // END SYSTEM AND INITIALIZATION PARAMETERS
    //Daily water balance
    private FWSimVariable<Double> INFEX;  // infiltration excess
    /**
     *  Total infiltration (mm)
     */
    private FWSimVariable<Double> SUMINF; // Total infiltration
    /**
     * Total infiltration excess (mm)
     */
    private FWSimVariable<Double> SUMIEX;
    private FWSimVariable<Double> INFMAK;
    /**
     * Mean amount of inflow  (m3 /soil layer)
     */
    private FWSimVariable<Double> MAINF;
    /**
     * Mean amount of inflow excess (m3 /soil layer)
     */
    private FWSimVariable<Double> MAEX;
    /**
     * Sum of MAINF
     */
    private FWSimVariable<Double> SUMMIN; // Total macroinfiltration
    /**
     * Sum of MAEX
     */
    private FWSimVariable<Double> SUMMEX; // Total macro excess water
    /**
     * Pressure head (m)
     */
    private FWSimVariable<Double> H;  // water depth in 1st soil column
    /**
     * Pressure head  (m)
     */
    private FWSimVariable<Double> H1;
    /**
     * Sub-surface runoff
     */
    private FWSimVariable<Double> QOUT;  // Regenabfluss
    /**
     * Pond water depth
     */
    private FWSimVariable<Double> HZ;  // water depth in 2nd (= lower) soil column
    /**
     * Pond water depth
     */
    private FWSimVariable<Double> HZ1;
    /**
     * Soil surface runoff per time intereval
     */
    private FWSimVariable<Double> QOUTZ;
        // drainage, return flow out of the lower zone

    // interception input variables
    private FWSimVariable<Double> INTEVAP; // Max. Interception evaporation capacity
    /**
     * Interception
     */
    private FWSimVariable<Double> SINTEV; // Summierter INTEVAP
    /**
     * Actual interception
     */
    private FWSimVariable<Double> INTACT;
    /**
     * Cumulative interception
     */
    private FWSimVariable<Double> SUMINT;
        // Summierte Interzeption
    // END SOIL WATER VARIABLES AT THE START OF TIME INTERVAL
    // SOIL WATER VARIABLES CHANGING DURING TIME INTERVAL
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

    /**
     *  Cumulative potential evaporation
     */
    private FWSimVariable<Double> SUEVPO;
        // Cumulative potential soil evaporation
    /**
     * Cumulative actual evaporation (mm)
     */
    private FWSimVariable<Double> SUEVAC;
        // Cumulative actual soil evaporation
    /**
     *  Cumulative potential transpiration
     */
    private FWSimVariable<Double> SUTRPO; // cumulative potential transpiration
    /**
     *  Cumulative actual transpiration
     */
    private FWSimVariable<Double> SUTRAC; // cumulative actual transpiration
    /**
     * Cumulative potential evapotranspiration
     */
    private FWSimVariable<Double> SUETPO;
        // cumulative potential evapotranspiration
    /**
     * Cumulative actual evapotranspiration
     */
    private FWSimVariable<Double> SUETAC; // cumulative actual evapotranspiration

    /**
     *  Cumulative temporal expressed transpiration
     */
    private FWSimVariable<Double> SUTTRE; // Sum of total transpiration (reduced transpiration!)
    /**
     * Cumulative expressed evaporation
     */
    private FWSimVariable<Double> SUEVRE; // sum total evaporation (reduced evaporation!)

    // various daily flow fluxes
    // END SOIL WATER VARIABLES CHANGING DURING TIME INTERVAL
    // FINAL SOIL WATER VALUES AFTER TIME INTERVAL
    private FWSimVariable<Double> SurfaceFlow; // total runoff on soil surface
    private FWSimVariable<Double> SubsurfaceFlow;
    private FWSimVariable<Double> BottomFlow;
    /**
     * Sum of runoff (mm d-1)
     */
    //daily fluxes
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
    /* Hourly crop assimilation parameters */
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
    /* Hourly crop assimilation parameters */
    private FWSimVariable<Double> cSCP;
    private FWSimVariable<Double> cKDF;

    //###################################################################
    //  CANOPY CONTROL VALUES
    //###################################################################
    private FWSimVariable<Double> cPOTGGR; // potential grain growth rate
    /* Location */
    private FWSimVariable<Double> cLAT; // latitude of the site considered
    private FWSimVariable<Double> cRoCp;
    private FWSimVariable<Double> cRbound; // aerodynamical resistance
    /**
     * Also in bars. A threshold of -10 bar equals -1 MPa.
     */
    /* Hourly evapotranspiration parameters */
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
    /* Hourly input */
    private FWSimVariable<Double[]> iRDDDiurnal;
    // HOURLY data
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
    /* Daily results */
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
    /* Hourly arrays */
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
    /* Hourly crop conductance and resistance arrays */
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
	private FWSimVariable<Boolean> HasFlowered;
	private FWSimVariable<Boolean> HasMatured;
	private FWSimVariable<Integer> EmergenceDOY;
	private FWSimVariable<Integer> AnthesisDOY;
	private FWSimVariable<Integer> MaturityDOY;
	private FWSimVariable<LocalDateTime> EmergenceDate;
	private FWSimVariable<LocalDateTime> AnthesisDate;
	private FWSimVariable<LocalDateTime> MaturityDate;
	private FWSimVariable<Boolean> WithCrop;
	private FWSimVariable<Integer> CropCycleCount;
	private FWSimVariable<Integer> cDOYEM;
	private FWSimVariable<Integer> DOYEMactual;
	private FWSimVariable<Double> rRTSUM;
	private FWSimVariable<Double> rPAR;
	private FWSimVariable<Double> rRLPI;
	private FWSimVariable<Double> rRLE;
	private FWSimVariable<Double> rRLAI;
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
	private FWSimVariable<Double> Daylength;
	private InterpolationTable PCLTB_interpol;
	private InterpolationTable PCRTB_interpol;
	private InterpolationTable TMPTB_interpol;

/**
 * LintulCC model of the briberix system. It simulates photosynthesis, transpiration
 * and biomass allocation.
 */
	

		public LintulCC2RelSSVanderborght() {

		}
		private LintulCC2RelSSVanderborght(String aName,
				HashMap<String, FWSimVariable<?>> aFieldMap,
				HashMap<String, String> aInputMap, Element aSimComponentElement,
				FWSimVarMap aVarMap, int aOrderNumber) {
			super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap,
					aOrderNumber);
		}
		
		/**
		 * Registers the soil-water and diurnal crop variables on this component, then returns the
		 * field map they were added to.
		 */
		public HashMap<String, FWSimVariable<?>> createVariables() {	
			SimVariableCreation.createHillflow1DPsiLeafExtended(this);
			SimVariableCreation.createLintulCCDiurnalCropForHillflowExtended(this);

			return iFieldMap;
		}
		
		protected void	init(){	
			TIMING();
			TOPODISK();

			// There is one entry per THETAS layer, all starting at the same GenDeltaTheta.
			DTH.setValue(new Double [ THETAS.getValue().length ], this);
			for (int i=0; i<THETAS.getValue().length; i++) {
					DTH.getValue()[i] = GenDeltaTheta.getValue();
			}
			// Only the outer arrays are allocated here, one row per THETAS layer. The rows
			// themselves start null.
			MATVG0 = new double [THETAS.getValue().length][]; 
			MATVG1 = new double [THETAS.getValue().length][];
			MATVG2 = new double [THETAS.getValue().length][];
			MATVG3 = new double [THETAS.getValue().length][];
			thetaWiltingPoint = new Double[THETAS.getValue().length];
			thetaReducedCropExtractionPoint = new Double[THETAS.getValue().length];
			thetaFieldCapacity = new Double[THETAS.getValue().length];
			
			WRH.setValue(new Double [NZDTM.getValue()], this);
			WFR.setValue(new Double [NZDTM.getValue()], this);
			WR33.setValue(new Double [NZDTM.getValue()], this);
			WHT15R.setValue(new Double [NZDTM.getValue()], this);
			
			// These two arrays are fixed at 24 entries, independent of the iRDDDiurnal length used
			// for the other diurnal series.
			PsiLeaf.setValue(new Double[24], this);
			PsiRoot.setValue(new Double[24], this);
			
	
			RootWaterUptakePerLayer.setValue(new Double [NZDTM.getValue()], this);

			// fills the field capacity, wilting point and reduced extraction point per layer
			for (int i=0; i<THETAS.getValue().length; i++) {
				// GENTAB must fill every layer before the arrays are published and read below. An
				// entry left null would fail when it is unboxed in the water amounts.
				GENTAB(i);
			}
			
			FieldCapacity.setValue(thetaFieldCapacity, this);
			WiltingPoint.setValue(thetaWiltingPoint,this);
			ReducedCropExtractionPoint.setValue(thetaReducedCropExtractionPoint, this);
			
			// water amounts per layer, from the layer thickness DZ
			for(int i=0; i<NZDTM.getValue(); i++) {
				
				// Per layer, WFR + WR33 + WHT15R adds up to field capacity times DZ, in mm. For
				// example, FC 0.30, WP 0.10, reduced point 0.18 and DZ 0.1 m give WRH 20, WFR 12,
				// WR33 13 and WHT15R 5, and 12 + 13 + 5 = 30.
				WRH.getValue()[i]=(thetaFieldCapacity[i]-thetaWiltingPoint[i])*DZ.getValue()[i]*1000;
				WFR.getValue()[i]=(thetaFieldCapacity[i]-thetaReducedCropExtractionPoint[i])*DZ.getValue()[i]*1000;
				WR33.getValue()[i]=(thetaReducedCropExtractionPoint[i]-(0.5*thetaWiltingPoint[i]))*DZ.getValue()[i]*1000;
				WHT15R.getValue()[i]=0.5*thetaWiltingPoint[i]*DZ.getValue()[i]*1000;
			}
			
		
	
		// This runs after the per-layer water amounts are filled.
		init_DYNAMIC();
		initLintulCC();

		// Both checks run only after the soil tables and crop state above have been set up.
		checkCondition(LABIZEPT.getValue() != 0, "LABIZEPT !=0 not yet supported! (0=no interception storage)");
		// RelativeRootLengthPerLayer matters only when the method is "Couvreur".
		checkCondition(cWaterUptakeMethod.getValue().equals("Couvreur") && RelativeRootLengthPerLayer.getValue() == null , 
						"You have to provide RelativeRootLengthPerLayer in order to use Couvreur Method for Root Water Uptake");
		
		}
		
		
		public void initLintulCC()
		{	
			
			
			// The tables are rebuilt on every initLintulCC call, which happens at init, sowing and
			// harvest.
			PCLTB_interpol = new InterpolationTable( this.cLeavesPartitioningTableTsum, this.cLeavesPartitioningTableFraction, this.cPCLTB, this);
			PCRTB_interpol = new InterpolationTable( this.cRootsPartitioningTableTsum, this.cRootsPartitioningTableFraction, this.cPCRTB, this);
			TMPTB_interpol = new InterpolationTable( this.cHeatStressTableTemperature, this.cHeatStressTableFactor, this.cTMPTB, this);

			// CALL INIT, to fill all variables some starting values
			initVariablesLintulCC();
			
			// Initial states of the state variables of the model
			sMSLN.setValue(1.0, this);
			// The leaf, stem, storage-organ and root states start from the configured initial
			// values, not from variable defaults.
			sMSLPN.setValue( cILPN.getValue(), this);
			sLAI.setValue(  cILAI.getValue(), this);	
			sWLVG.setValue(  cIWLVG.getValue(), this);
			sWRT.setValue(  cIWRT.getValue(), this);
			sWST.setValue(  cIWST.getValue(), this);
			sWSO.setValue(  cIWSO.getValue(), this);
			// The three PHEADW entries start null, while the PHEDAE entries start at 0. Both
			// replace the defaults set in initVariablesLintulCC.
			PHEADW.setValue(new Double[3], this);
			PHEDAE.setValue(new Integer[] {0,0,0}, this);
		}
		
		public void initVariablesLintulCC()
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
			
			// zero-filled template for the diurnal arrays
			Double[] empty = new Double [ iRDDDiurnal.getValue().length ];
			for (int i=0; i<iRDDDiurnal.getValue().length; i++) {
					empty[i] = 0.0;
			}
			// Each series gets its own clone, so writing into one diurnal array never changes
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
		
			EmergenceDOY.setDefaultValue(); // day-of-year
			AnthesisDOY.setDefaultValue();
			MaturityDOY.setDefaultValue();
			
			RDD.setDefaultValue(); 
			TMMN.setDefaultValue(); 
			TMMX.setDefaultValue(); 
			VP.setDefaultValue(); 
			WN.setDefaultValue(); 
			RAIN.setDefaultValue(); 	

			int DOY = (Integer) getVariable("CURRENT.DOY").getValue(); 
			if ( cDOYEM.getValue() != null) {
				 // The emergence day itself gives DAE 1. For example, DOY 100 with cDOYEM 95 gives
				 // 100 - 94 = 6, and days before emergence give zero or negative values.
				 DAE.setValue( DOY - (cDOYEM.getValue()-1) , this); 
			} else {
				// Without a configured emergence day, DAE stays 0 until sowing sets it.
				DAE.setValue( 0, this); 
			}
	
		}

		
		protected void process()
		{

			// DOY is read as an Integer and unboxed, so the current day-of-year must be set on
			// every step.
			int DOY = (Integer)getVariable("CURRENT.DOY").getValue(); 
			
			if ( iDoSow.getValue() )
			{	
				
				// Sowing restarts the crop state from its initial values before the emergence day
				// is fixed.
				initLintulCC();
				if (cDOYEM.getValue() != null) {
					DOYEMactual.setValue( cDOYEM.getValue() , this);
				} else {
					// With no configured emergence day, the crop emerges on the sowing day. This
					// overrides the DAE of 0 that initVariablesLintulCC set just before.
					DAE.setValue( 1, this);
					DOYEMactual.setValue( DOY , this);
				}
				// initLintulCC resets WithCrop to its default, so the flag can only be raised
				// after that call.
				WithCrop.setValue(true, this);
			}
			// If sowing and harvest fall on the same step, harvest runs second. It resets the crop
			// again and leaves WithCrop false.
			if ( iDoHarvest.getValue() ) {
				// Harvest also restarts the crop state, so nothing from the finished cycle carries
				// over.
				initLintulCC();
				WithCrop.setValue(false, this);
				// Counts harvests only. Sowing does not change it.
				CropCycleCount.setValue(CropCycleCount.getValue() + 1, this);
			}	

			// DYNAMIC runs on every step, with or without a crop.
			DYNAMIC();
		}

	/**
	 * sumsteps: Calculates specific sum of time dependent (atmospheric) input data from start time to end time
	 *
	 * @return Gives back the sum as double value
	 */
	private static double getSumForIntervall(int starttime,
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
						sum += value[i] * (time[i] - starttime) / time[i];
						starttime = time[i];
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
		// Counts the whole layers within DZF, limited to the profile depth DMF, e.g. DZF 0.05 with
		// DZM 0.1 gives NZF 0 and DZFNEU 0.
		NZF.setValue((int) StrictMath.floor(StrictMath.min(DZF.getValue(),
		                                                   DMF.getValue()) /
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

/**
 * Daily crop and soil-water component. Each DYNAMIC call covers one day. Diurnal weather is first
 * folded into daily values, then crop rates are set, then soil water runs in sub-daily steps, and
 * crop states are integrated last.
 */

	/**
	 * The order matters. Crop rates read the states left by the previous day, and INTGRL runs only
	 * after every rate has been computed, so all rates see the same day's states.
	 */
	private void DYNAMIC() {

        int actualSeconds = 0;
        double RAINminutes;

        RAIN.setValue(0d, this);
        // Each day restarts from the first DTX entry. The time variables here are whole seconds.
        DT.setValue(DTX.getValue()[0], this);
        IDTACT.setValue(0, this);
        TotalWaterInProfile.setValue(0d, this);
        TotalWaterInProfileVolumetric.setValue(0d, this);

        // NZDTM sets how many layers are used. Every per-layer array must hold at least that many
        // entries.
        for (int i = 0; i < NZDTM.getValue(); i++) {
            LayerFlow.getValue()[i] = 0.0;
            RootWaterUptakePerLayer.getValue()[i] = 0.0;
        }
        PotentialSoilEvaporation.setValue(0d, this);
        PotentialTranspiration.setValue(0d, this);
        ActualSoilEvaporation.setValue(0d, this);
        ActualTranspiration.setValue(0d, this);
        ActualEvapotranspiration.setValue(0d, this);
        ActualTranspirationTopsoil.setValue(0d, this);
        ActualTranspirationSubsoil.setValue(0d, this);
        SurfaceFlow.setValue(0d, this);
        SubsurfaceFlow.setValue(0d, this);
        BottomFlow.setValue(0d, this);
        RainInterception.setValue(0d, this);
        Infiltration.setValue(0d, this);

        // NaN marks diurnal water potentials that no sub-step has filled today, so they are not
        // mistaken for a computed zero.
        for (int h = 0; h < iRDDDiurnal.getValue().length; h++) {
            PsiLeaf.getValue()[h] = Double.NaN;
            PsiRoot.getValue()[h] = Double.NaN;
            PotentialSoilEvaporationDiurnal.getValue()[h] = 0.0;
            PotentialTranspirationDiurnal.getValue()[h] = 0.0;
            ActualSoilEvaporationDiurnal.getValue()[h] = 0.0;
            ActualTranspirationDiurnal.getValue()[h] = 0.0;
        }

        // Update daily values by summarizing the diurnal values
        int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
        double DELT = 1.0;

        // Daily solar radiation, summed from the diurnal solar radiation
        RDD.setValue(0.0, this);
        RAINout.setValue(0.0, this);
        // daily rainfall
        TMMN.setValue(Double.MAX_VALUE, this);
        // minimum temperature
        TMMX.setValue(-273.15, this);
        // maximum temperature
        VP.setValue(0.0, this);
        // average hourly VP is taken from input and averaged over the day
        WN.setValue(0.0, this);
        // average hourly wind is taken from input and averaged over the day

        int valuesPerDay = iRDDDiurnal.getValue().length;
        // TMMN starts at Double.MAX_VALUE and TMMX at -273.15, so the first diurnal temperature
        // always replaces both. VP and WN add each value divided by the count, which gives the
        // daily mean; e.g. 24 values of 1.2 give 1.2. An empty diurnal array leaves TMMN at
        // Double.MAX_VALUE.
        for (int i = 0; i < valuesPerDay; i++) {
            // summarize and/ or min/max
            RDD.setValue(RDD.getValue().doubleValue() + iRDDDiurnal.getValue()[i], this);
            RAINout.setValue(RAINout.getValue().doubleValue() + iRAINDiurnal.getValue()[i], this);
            TMMN.setValue(Math.min(TMMN.getValue(), iTMDiurnal.getValue()[i]), this);
            TMMX.setValue(Math.max(TMMX.getValue().doubleValue(), iTMDiurnal.getValue()[i]), this);
            VP.setValue(VP.getValue() + iVPDiurnal.getValue()[i] / valuesPerDay, this);
            WN.setValue(WN.getValue() + iWNDiurnal.getValue()[i] / valuesPerDay, this);
        }

        // Calculate model variables from meteorologic variables
        DTR.setValue(RDD.getValue() * cMODDTR.getValue(), this);
        // DTR is in J per day. For example, 15,000,000 J gives DTRMJ = 15.
        double DTRMJ = DTR.getValue() * 1E-06; // MJ
        // convert J /day to MJ/ day

        if (WithCrop.getValue()) {

            // Calculate DTEFF dependent on cTBASE
            DAVTMP.setValue(0.5 * (TMMN.getValue() + TMMX.getValue()) + cMODTMP.getValue(), this);
            // PHOTMP weights the maximum three to one. For example, TMMN = 4 and TMMX = 12 give
            // DAVTMP = 8 and PHOTMP = 10 before cMODTMP is added. DTEFF never goes below zero, so
            // cold days add no thermal time.
            PHOTMP.setValue(0.25d * (TMMN.getValue() + 3.0d * TMMX.getValue()) + cMODTMP.getValue(), this);
            DTEFF.setValue(Math.max(0d, DAVTMP.getValue() - cTBASE.getValue()), this);

            // Emergence ( yes/no 1/0)
            EMERG.setValue((int) Math.max(
                    FSTFunctions.INSW((DOY - DOYEMactual.getValue()), 0.0, 1.0),
                    FSTFunctions.INSW(-sLAI.getValue(), 1.0, 0.0)), this);

            // INSW takes its second argument when the first is negative, and its third otherwise.
            // EMERG is therefore 1 once DOY reaches DOYEMactual or once sLAI is above zero, and 0
            // otherwise. Multiplying by it keeps thermal time and PAR at zero before emergence.
            rRTSUM.setValue(DTEFF.getValue() * EMERG.getValue(), this);

            // PAR = photosynthetically active radiation: Assumes that PAR is a fraction of the
            // global radiation.Default is 50% .Calculate gross assimilation from PAR and LAI
            double RAD = Math.PI / 180.0;
            // Solar declination in radians, with the cosine phase shifted by 10 days.
            double DEC = -StrictMath.asin(StrictMath.sin(23.45 * RAD)
                    * StrictMath.cos(2.0 * Math.PI * (DOY + 10.0) / 365.0));
            // At latitude 0 this gives 12 hours. The asin argument must stay within [-1, 1], which
            // fails at high latitudes in polar day or night and yields NaN.
            Daylength.setValue(12.0
                    * (1.0 + 2.0 * StrictMath.asin(StrictMath.tan(RAD * cLAT.getValue()) * StrictMath.tan(DEC)) / Math.PI), this);

            // Half of DTR is counted as PAR, and only after emergence.
            rPAR.setValue(0.5 * DTR.getValue() * EMERG.getValue(), this);
            // Beer's law interception. With cKDF = 0.6 and sLAI = 2, about 70 % of rPAR is
            // intercepted.
            PARINT.setValue(rPAR.getValue() * (1.0 - StrictMath.exp(-cKDF.getValue() * sLAI.getValue())), this);

            // Photoperiod response, rate of development
            RCPHOE.setValue(LintulCCFunctionsDominik.PHOTOP(DOY,
                    cLAT.getValue(),
                    DAE.getValue(),
                    RCPHOE.getValue()), this);

            // Phyllochrone interval.
            PHY.setValue(1.0 / (cPhyllochroneIntercept.getValue() + cPhyllochroneSlope.getValue()
                    * RCPHOE.getValue()), this);

            // Rate of leaf primordia initiation
            rRLPI.setValue(FSTFunctions.INSW(
                    sTSUM.getValue() - cTTSSE.getValue(),
                    DTEFF.getValue() * (1 / PHY.getValue()) * 2,
                    0.0), this);

            // Rate of leaf emergence
            rRLE.setValue(FSTFunctions.INSW(sMSLN.getValue() - sMSLPN.getValue(),
                    DTEFF.getValue() * (1 / PHY.getValue()), 0), this);

            // / TTANTH: Thermal time from emergence to anthesis. According to Vos & Biemond
            // (1992):
            // no of leaves emerged x PHY + min (PHY)
            TTFLE.setValue(Math.max(cLNUFLE.getValue() * PHY.getValue(), sMSLPN.getValue()
                    * PHY.getValue()), this);
            // again the Vos & Biemond notion comes back: TT at anthesis is LNUFLE (leaf number at
            // flowering + 1 * PHY
            TTANTH.setValue(Math.max(cMinimalTTANTH.getValue(), TTFLE.getValue() + PHY.getValue()),
                    this);
            // Thermal time to maturity
            TTMAT.setValue(TTANTH.getValue() + cGFDUR.getValue(), this);
            // Days after anthesis (count)
            if (DAE.getValue() <= 1d)
                DANTH.setValue(0, this);
            // TTANTH is at least cMinimalTTANTH and at least one PHY past TTFLE. DANTH counts days
            // only while sTSUM has reached TTANTH, and falls back to 0 otherwise.
            if (sTSUM.getValue() < TTANTH.getValue())
                DANTH.setValue(0, this);
            else
                DANTH.setValue(DANTH.getValue() + 1, this);

            // go to the phenology module
            {
                // The phenology result is copied back into the flags, dates and DOYs below. That
                // is how HasFlowered, HasMatured and the event dates persist from one day to the
                // next.
                LocalDateTime tCurrentDate = (LocalDateTime) getVariable("CURRENT.DATE").getValue();
                int tCurrentDOY = (Integer) getVariable("CURRENT.DOY").getValue();
                LintulCCFunctions.PhenologyVariables phenology = LintulCCFunctionsDominik
                        .PhenologyVariables(tCurrentDOY,
                                tCurrentDate,
                                TTANTH.getValue(),
                                cGFDUR.getValue(),
                                sTSUM.getValue(),
                                rRTSUM.getValue(),
                                sDVS.getValue(),
                                EMERG.getValue() > 0,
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
            }

            // TWPAW and STRESS start at 1 on the day DAE equals 1. Later days keep the values
            // computed the day before.
            if (DAE.getValue() == 1)
                TWPAW.setValue(1d, this);
            if (DAE.getValue() == 1)
                STRESS.setValue(1d, this);

            // Albedo, assuming dry soil in the beginning and then albedo generated by LintulCC
            // model (Driessen, 1986) 0.08-0.1 Loamy sand
            // 0.11-0.13 Loamy clay
            if (DAE.getValue() == 1)
                ALBS.setValue(0.25d * (1.0 - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            else
                ALBS.setValue(0.25d * (1.0 - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            // Soil albedo runs from 0.25 on dry soil to 0.125 at saturation of the top layer. The
            // canopy part tends to 0.25 as sLAI grows. For example, sLAI = 2 gives ALB = 0.368 *
            // ALBS + 0.158.
            ALB.setValue(ALBS.getValue() * StrictMath.exp(-0.5 * sLAI.getValue()) + 0.25 * (1.0 - StrictMath.exp(-0.5 * sLAI.getValue())), this);

            // prepare diurnal values for iteration
            double[] DTRDiurnal = new double[iRDDDiurnal.getValue().length];
            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                DTRDiurnal[i] = iRDDDiurnal.getValue()[i] * cMODDTR.getValue();
            }

            // Crop height as a function of thermal time, at least 0.05
            CROPHT.setValue(Math.max(0.05 + cMaximalCROPHT.getValue()
                    / (1 + StrictMath.exp(-10.79 * (sTSUM.getValue() / TTANTH.getValue() - 0.684))), 0.05),
                    this);

        }

        // Sub-daily loop over one day of 86400 seconds. TIMECNTL may shorten or lengthen DT on
        // each pass.
        while (actualSeconds < 86400) {

            // DT is remembered so the rain sum can be redone if TIMECNTL changes the step.
            double dtbefore = DT.getValue();
            // at first calculate maximal time step
            RAINminutes = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(),
                    ActualPrecipitationTime.getValue(),
                    ActualPrecipitationHeight.getValue());
            // INTENS scales the step's rain to a daily rate. For example, 2 over a 600 s step
            // gives 2 / (600 / 86400) = 288.
            INTENS.setValue(RAINminutes / (DT.getValue() / 86400d), this);
            // TIMECNTL uses INTENS, so INTENS must be set before this call.
            TIMECNTL();
            // if the time step changed, sum the rain again for the new time step
            if (DT.getValue() != dtbefore)
                RAINminutes = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(),
                        ActualPrecipitationTime.getValue(),
                        ActualPrecipitationHeight.getValue());

            // Rain over the step is divided by 1000, in line with the mm-to-m factor used for
            // LayerFlow, and then by DT to give a rate per second. Negative sums are clipped to 0.
            RAIN.setValue(Math.max(0, RAINminutes / 1000d) / DT.getValue(), this);

            // These routines share state through fields. RAIN and DT must be final for the step
            // before the first of them runs.
            REGEN();

            assimilate();

            et();

                        PLAINP();

                        VPOT();

                        IZEPT();

                        VACT();

                        MATRIX();

                        // STOROFF and SUBFACE run only when NZF is above zero.
                        if (NZF.getValue() > 0)
                            STOROFF();

                        SURFACE();
                        if (NZF.getValue() > 0)
                            SUBFACE();

                        twpaw();

            // accumulate the flow through each layer over the day [mm]
            for (int i = 0; i < NZDTM.getValue(); i++) {
                // FAV is multiplied by seconds and by 1000, giving mm. For example, 1e-7 over 600
                // s adds 0.06 mm.
                LayerFlow.getValue()[i] = LayerFlow.getValue()[i] + FAV.getValue()[i] * DT.getValue() * 1000d;
            }
            // make this timestep final by incrementing time variables in yearday, time in secs, and
            // DTOLD
            T.setValue(T.getValue() + DT.getValue(), this);

            // DTOLD keeps the length of the step just finished for the next call to TIMECNTL.
            actualSeconds = actualSeconds + DT.getValue();
            DTOLD.setValue(DT.getValue(), this);

        }
        double actualWaterInSoil = 0;
        // Pools per layer in mm, using DZ in m. For example, THETA 0.30, THETAS 0.40, field
        // capacity 0.25, wilting point 0.10 and DZ 0.1 give mobile water 5 mm and retained water
        // 15 mm.
        for (int i = 0; i < NZDTM.getValue(); i++) {

            // Amount of mobile water in soil [mm]
            MobileWater.getValue()[i] = Math.max(Math.min(THETA.getValue()[i], THETAS.getValue()[i]) - thetaFieldCapacity[i], 0.0)
                    * DZ.getValue()[i] * 1000.0d;
            // Amount of retained water in soil [mm]
            RetainedWater.getValue()[i] = Math.max(Math.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.0)
                    * DZ.getValue()[i] * 1000.0d;

            // Uses 1.5 times the wilting point as the lower bound. In the example above this gives
            // (0.25 - 0.15) * 100 = 10 mm.
            LessMobileWater.getValue()[i] = Math.max(
                    Math.min(THETA.getValue()[i], thetaFieldCapacity[i]) - (1.5d * thetaWiltingPoint[i]),
                    0.0) * DZ.getValue()[i] * 1000.0d;

            // Total water available in soil (plant accessible)
            TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];
            TotalWaterInProfile.setValue(TotalWaterInProfile.getValue()
                    + THETA.getValue()[i] * DZ.getValue()[i] * 1000.0d, this);
            // This is a sum of layer THETA values, not a mean.
            TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue()
                    + THETA.getValue()[i], this);
            // Total available water in a given layer - vol %
            TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] / (DZ.getValue()[i] * 1000.0d);
            // Total water in a given layer [mm]
            TotalWater.getValue()[i] = THETA.getValue()[i] * DZ.getValue()[i] * 1000.0d;
            // Total water in a given layer - vol %
            TotalWaterVolumetric.getValue()[i] = THETA.getValue()[i];
            // Calculation of dryness factor for every layer: the available water relative to
            // WRH, 0 at the wilting point and 1 at field capacity.
            DrynessFactor.getValue()[i] = (MobileWater.getValue()[i] + RetainedWater.getValue()[i])
                    / WRH.getValue()[i];
            actualWaterInSoil = actualWaterInSoil + THETA.getValue()[i] * DZ.getValue()[i] * 1000.0d;

        }
        // Same value as TotalWaterInProfile, but kept in a plain field.
        TotalWaterInSoil = actualWaterInSoil;

        // Assimilation rate crop

        if (WithCrop.getValue()) {
            // STRESS is the ratio of actual to potential transpiration. It is 0 when potential
            // transpiration is 0, which avoids a division by zero.
            STRESS.setValue((PotentialTranspiration.getValue() > 0)
                            ? (ActualTranspiration.getValue() / PotentialTranspiration.getValue())
                            : (0d),
                    this);

            // DTGA is scaled by STRESS only when cUsePsiLeafQuotient is false and the uptake is
            // Feddes. Otherwise the hourly assimilation is reduced already and it is left
            // unchanged here.
            double additional_stress_correction = (cUsePsiLeafQuotient.getValue() || cWaterUptakeMethod.getValue().equals("Couvreur") || cWaterUptakeMethod.getValue().equals("Vanderborgth")) ? (1d) : (STRESS.getValue());

            DTGA.setValue(DTGA.getValue() * additional_stress_correction, this);

            ET0.setValue(0.0, this);
            ETD.setValue(0.0, this);
            ETR.setValue(0.0, this);
            // Daily evapotranspiration values are sums of the diurnal arrays filled during the
            // sub-steps.
            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                ET0.setValue(ET0.getValue() + ET0Diurnal.getValue()[i], this);
                ETD.setValue(ETD.getValue() + ETDDiurnal.getValue()[i], this);
                ETR.setValue(ETR.getValue() + ETRDiurnal.getValue()[i], this);
            }


            // partitioning at the same time as in LINTULCC2 / STICS but inhibited by water stress
            // input was TWPAW
            HashMap<String, Double> part = LintulCCFunctionsDominik
                    .PART_RelativeSS_DVS(
                            sTSUM.getValue(),
                            cTTSSE.getValue(),
                            TTANTH.getValue(),
                            TWPAW.getValue(),
                            cRootWeightFlowering.getValue(),
                            cDVSRootMain.getValue(),
                            cStemWeightFlowering.getValue(),
                            cDVSStemBase.getValue(),
                            cDVSStemMain.getValue(),
                            cLeafWeightFlowering.getValue(),
                            cDVSLeafMain.getValue(),
                            cDVSLeafBase.getValue(),
                            cLeafSensWater.getValue(),
                            cRootSensWater.getValue(),
                            cStemSensWater.getValue(),
                            PHY.getValue(),
                            sDVS.getValue()
                    );
            // The partition fractions come back by key. Root, leaf, stem and storage-organ
            // fractions are each applied to GTOTAL below.
            PCRDW.setValue(part.get("PCRDW"), this);
            PCLDW.setValue(part.get("PCLDW"),
                    this);
            PCSDW.setValue(part.get("PCSDW"), this);
            PCEDW.setValue(part.get("PCEDW"), this);

            // MAINTenance Seasonal VARiable
            MAINTS.setValue(cMAINLV.getValue() * sWLVG.getValue() + cMAINST.getValue() * sWST.getValue()
                    + cMAINRT.getValue() * sWRT.getValue() + cMAINSO.getValue() * sWSO.getValue(), this);

            // maintenance TimEFFector -> based upon daily average temperature
            TEFF.setValue(StrictMath.pow(cQ10.getValue(), (DAVTMP.getValue() - 25.0d) / 10.0d), this);
            // Find the ratio of actual LAI to the LAI at anthesis
            if (GRAINN.getValue() > 0d)
                DVSFAC.setValue(sLAI.getValue() / LAIANTH.getValue(), this);
            // DVSFAC limits the maintenance respiration. The maintenance respiration depends on the
            // amount of biomass (MAINTS) and high temperatures (TEFF). However,
            // when there are few or no leaves, the stem and storage organs also provide assimilates
            // and the maintenance respiration should be lower. The dependency on the
            // amount of leaves is linear.
            MAINT.setValue(MAINTS.getValue() * TEFF.getValue() * DVSFAC.getValue(), this);

            // DVSFAC changes only while GRAINN is above zero, and otherwise keeps its last value.
            // MAINT is forced to 0 on days without gross assimilation. In GTOTAL, 30/44 converts
            // CO2 mass to CH2O mass; e.g. DTGA 44 with MAINT 0 gives 30 * 0.7 = 21.
            if (DTGA.getValue() == 0d)
                MAINT.setValue(0d, this);

            // Gross available assimilates
            GTOTAL.setValue((DTGA.getValue() * 30.0d / 44.0d - MAINT.getValue()) * (0.7), this);
            // Pot. rate storage organs after anthesis
            PRWSO.setValue(GTOTAL.getValue() * PCEDW.getValue(), this);


            // this was with the STICS-approach implemented
            HashMap<String, Object> rsiso = LintulCCFunctionsDominik
                    .RSISO(
                            sTSUM.getValue(),
                            WSHOOT.getValue(),
                            DAE.getValue(),
                            TTANTH.getValue(),
                            sMSLPN.getValue(),
                            sMSLN.getValue(),
                            DAVTMP.getValue(),
                            TMMX.getValue(),
                            TMMN.getValue(),
                            cPOTGGR.getValue(),
                            sWST.getValue(),
                            PRWSO.getValue(),
                            cGFDUR.getValue(),
                            DSF1.getValue(),
                            TMPTB_interpol.getXValues(),
                            TMPTB_interpol.getYValues(),
                            GRAINN.getValue(),
                            SDWANT.getValue(),
                            SWITCH.getValue(),
                            TFAC.getValue(),
                            CDSF1.getValue(),
                            PHEADW.getValue(),
                            PHEDAE.getValue()
                    );

            // Scalar values are unboxed by cast and arrays are cast to their boxed element types.
            // SWITCH, CDSF1, TFAC, PHEADW and PHEDAE are fed back into RSISO on the next day.
            RSINK.setValue((double) rsiso.get("RSINK"), this);
            GRAINN.setValue((double) rsiso.get("GRAINN"), this);
            SDWANT.setValue((Double) rsiso.get("SDWANT"), this);
            rRWSO.setValue((double) rsiso.get("RWSO"), this);
            REMOB.setValue((double) rsiso.get("REMOB"), this);
            SWITCH.setValue((int) rsiso.get("SWITCH"), this);
            CDSF1.setValue((double) rsiso.get("CDSF1"), this);
            TFAC.setValue((double) rsiso.get("TFAC"), this);
            PHEADW.setValue((Double[]) rsiso.get("PHEADW"), this);
            PHEDAE.setValue((Integer[]) rsiso.get("PHEDAE"), this);
            // Remobilised mass is taken out of stem growth. Because of this, rRWST can go
            // negative.
            rRWST.setValue(GTOTAL.getValue() * PCSDW.getValue() - REMOB.getValue(), this);


            // Rate leaves
            GLV.setValue(PCLDW.getValue() * GTOTAL.getValue(), this);

            // CUMREMOB restarts on the day DAE equals 1, and then adds REMOB every day.
            if (DAE.getValue() == 1d)
                CUMREMOB.setValue(0d, this);

            CUMREMOB.setValue(CUMREMOB.getValue() + REMOB.getValue(), this);


            // Actual daily increment in leaf area
            HashMap<String, Double> gla = LintulCCFunctionsDominik.GLA(
                    sWLVG.getValue(),
                    DTEFF.getValue(),
                    sTSUM.getValue(),
                    cRGRL.getValue(),
                    1.0,
                    sLAI.getValue(),
                    GLV.getValue(),
                    cTTSSE.getValue(),
                    PHY.getValue(),
                    DSF1.getValue(),
                    TTANTH.getValue(),
                    TSUMend.getValue(),
                    cMinSLA.getValue(),
                    cMaxSLA.getValue()
            );
            GLAI.setValue(gla.get("GLAI"), this);
            SLA.setValue(gla.get("SLA"), this);
            // TRANSLOC is subtracted from leaf growth and added to root growth below, so it moves
            // mass between organs without creating any.
            TRANSLOC.setValue(gla.get("TRANSLOC"), this);
            TSUMend.setValue(gla.get("TSUMend"), this);


            // Daily green area;
            // Green area is the basis of growth, leaf senescense and represents the actual leaf.
            // Relative leaf senescense
            if (DANTH.getValue() < 1)
                LAIANTH.setValue(0d, this);
            if (DANTH.getValue() >= 1)
                LAIANTH.setValue(sLAI.getValue(), this);

            // Relative death rate grows with sLAI above cLAICR and is capped at 0.03. For example,
            // sLAI 6 with cLAICR 4 gives 0.015, and sLAI 8 or more gives 0.03.
            RDRSH.setValue(FSTFunctions.LIMIT(0.0d, 0.03d, .03d * (sLAI.getValue() - cLAICR.getValue()) / cLAICR.getValue()), this);
            // Absolute leaf senescense
            // rate of death of leaves (leaves/day)
            // This depends on age of leaves and leaf area grown after anthesis
            DLEAVES.setValue(FSTFunctions.INSW(sTSUM.getValue() - TTANTH.getValue(), 0d,
                    ((LAIANTH.getValue() / cGFDUR.getValue()) * (DTEFF.getValue() + 8.0d * (1d - DSF1.getValue())))), this);
            // Combination of absolute and relative LeafSenescense.
            DLAI.setValue(Math.max(DLEAVES.getValue(), sLAI.getValue() * RDRSH.getValue()
            ), this);


            // Absolute leaf death is 0 before TTANTH, and the larger of the two death rates is
            // used. Leaf mass dies in proportion to the dead share of leaf area. NOTNUL keeps the
            // division defined when sLAI is 0.
            DLV.setValue(sWLVG.getValue() * (DLAI.getValue()) / FSTFunctions.NOTNUL(sLAI.getValue()), this);


            // Rate of change leaf area
            rRLAI.setValue(GLAI.getValue() - DLAI.getValue(), this);
            // Rate of growth leaves
            rRWLVG.setValue(GTOTAL.getValue() * PCLDW.getValue() - DLV.getValue()
                    - TRANSLOC.getValue(), this);

            // GROWTH ROOTS. Partitioning is done with newly grown crop assimilates in mind.
            rRWRT.setValue(GTOTAL.getValue() * PCRDW.getValue() + TRANSLOC.getValue(), this);

            // Aboveground biomass
            WSHOOT.setValue(sWST.getValue() + sWSO.getValue() + sWLVG.getValue(), this);
            // Total crop biomass
            TDW.setValue(WSHOOT.getValue() + sWRT.getValue(), this);
            // Ratio of root biomass to total crop biomass
            RRATIO.setValue(sWRT.getValue() / TDW.getValue(), this);

            // Intercepted radiation in MJ uses a fixed extinction of 0.6, which is separate from
            // cKDF.
            INTRAD.setValue(DTRMJ * 0.5 * (1d - StrictMath.exp(-.6d * sLAI.getValue())), this);

            // RUE counts only assimilates not sent to roots.
            RUE.setValue((GTOTAL.getValue()
                    - GTOTAL.getValue() * PCRDW.getValue())
                    / (INTRAD.getValue()), this);
            // count the days after emergence
            DAE.setValue(DAE.getValue() + 1, this);

            // integration time units
            FSTFunctions.INTGRL(sTSUM, rRTSUM);
            // DAE was incremented just above, after every rate that tests it. Each INTGRL call
            // adds one day's rate to its state, so any rate set after these lines would reach the
            // states only a day late.
            FSTFunctions.INTGRL(sDVS, rDVR);
            FSTFunctions.INTGRL(sPARSUM, rPAR);
            FSTFunctions.INTGRL(sMSLPN, rRLPI);
            FSTFunctions.INTGRL(sMSLN, rRLE);
            FSTFunctions.INTGRL(sLAI, rRLAI);
            FSTFunctions.INTGRL(sWLVG, rRWLVG);
            FSTFunctions.INTGRL(sWST, rRWST);
            FSTFunctions.INTGRL(sWSO, rRWSO);
            FSTFunctions.INTGRL(sWRT, rRWRT);
        } // end of crop simulation
    }

/**
 * Computes the time step, rain and dry-period tracking, potential evapotranspiration and canopy
 * interception on shared simulation variables. Sums and storages carry over between calls.
 */



  private void PLAINP()
  {
  }

// FUNCTION:
// - determination of the currently optimal length of the time step in seconds
// PARAMETERS:
// - DTX: vector with different possible length of the time step in seconds
// - NDT: number of different time steps
  private void TIMECNTL()
  {

    double ILIM1 = 28.8001;
    double ILIM2 = 57.6001;

    // T is an Integer, so floor has no effect and the modulo gives the second of the day. For
    // example, 90000 gives 3600.
    int actualSeconds = (int) StrictMath.floor(T.getValue()) % (24 * 3600);// actual second since beginning of day

    if (NDT.getValue() == 1)
    { //only on time step code

      DT.setValue(DTX.getValue()[0], this);
      IDTACT.setValue(0, this);
    }
    else
    { //several time step codes

      int IDT = 0;
      boolean STOP = false;

      while ((IDT < NDT.getValue()) && !STOP)
      {

        DT.setValue(DTX.getValue()[IDT], this);// actual time step

        // A step longer than RainInterval falls back to the previous index, or to 0 if the first
        // step is already too long. For example, with DTX {60, 300, 900, 3600} and RainInterval
        // 600, IDT 2 stops at index 1.
        if (DT.getValue() > RainInterval.getValue())
        {

          IDTACT.setValue(StrictMath.max(IDT - 1, 0), this);
          DT.setValue(DTX.getValue()[IDTACT.getValue()], this);
          STOP = true;
        }
        else
        {
          // At the first two indices a high intensity forces the shortest step. The rules below
          // assume DTX is ordered from short to long and holds at least three entries.
          if ((IDT == 0) && (INTENS.getValue()) > ILIM2)

          {

            IDTACT.setValue(0, this);
            DT.setValue(DTX.getValue()[0], this);
            STOP = true;
          }
          else
          {
            if ((IDT == 1) && (INTENS.getValue()) > ILIM2)
            {

              IDTACT.setValue(0, this);
              DT.setValue(DTX.getValue()[0], this);
              STOP = true;
            }
            else
            {
              if ((IDT == 1) && ((INTENS.getValue()) < ILIM2) && ((INTENS.getValue()) > ILIM1))
              {

                IDTACT.setValue(1, this);
                DT.setValue(DTX.getValue()[1], this);
                STOP = true;
              }
              else
              {
                if ((IDT == 2) && ((INTENS.getValue()) > ILIM1))
                {

                  IDTACT.setValue(1, this);
                  DT.setValue(DTX.getValue()[1], this);
                  STOP = true;
                }
                else
                {
                  if ((IDT == 2) && ((INTENS.getValue()) <= ILIM1) && ((INTENS.getValue()) > 0.01))
                  {

                    IDTACT.setValue(2, this);
                    DT.setValue(DTX.getValue()[2], this);
                    STOP = true;
                  }
                  else
                  {
                    if ((IDT == 3) && ((INTENS.getValue()) > 0.01))
                    {

                      IDTACT.setValue(2, this);
                      DT.setValue(DTX.getValue()[2], this);
                      STOP = true;
                    }
                    else
                    {
                      // No intensity rule matched at this index, so the longest step is taken for
                      // now and the search moves on. If the loop ends without a match, the last
                      // index stays.
                      IDTACT.setValue(NDT.getValue() - 1, this);
                      DT.setValue(DTX.getValue()[NDT.getValue() - 1], this);
                      IDT++;
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Surface ponding above 1e-5 caps the step at index 1, whatever the intensity rules chose.
      if (HOMAX.getValue() > 1.0e-5)
      {
        if (IDTACT.getValue() >= 2)
        {

          DT.setValue(DTX.getValue()[1], this);
          IDTACT.setValue(1, this);
        }
      }

      // The longest step is allowed only when DRYDAY is at least 2. A recent rain falls back to
      // index 2.
      if (IDTACT.getValue() == 3)
      {
        if (DRYDAY.getValue() < 2)
        {

          IDTACT.setValue(2, this);
          DT.setValue(DTX.getValue()[2], this);
        }
      }

      STOP = false;

      // shorten the time step until it divides the rest of the day
      while ((IDTACT.getValue() > 0) && !STOP)
      {
        // Shortens the step until it divides the seconds left in the day, so steps always end
        // exactly at midnight. For example, at second 82800 with 3600 left, a 7200 s step fails
        // and the next shorter one is tried. Index 0 is accepted without this check.
        if (((24 * 3600 - actualSeconds) % DT.getValue()) != 0)
        {
          IDTACT.setValue(IDTACT.getValue() - 1, this);
          DT.setValue(DTX.getValue()[IDTACT.getValue()], this);
        }
        else
        {
          STOP = true;
        }
      }
    }

  }

  // FUNCTION: Determination of the cumulative amount of rainfall since the end of the last dry period
  // PARAMETERS:
  // - RAIN: amount of precipitation
  // - DT: length of the time step
  // - T: actual time in seconds
  private void REGEN()
  {

    // cumulative rainfall
    SUMRAIN.setValue(SUMRAIN.getValue() + RAIN.getValue() * DT.getValue(), this);

    if (RAIN.getValue() > 0)
    {
      // Small rains add up across steps. TLASTR only moves once the running sum passes 0.01, after
      // which the sum restarts from zero.
      SLASTR.setValue(SLASTR.getValue() + RAIN.getValue() * DT.getValue(), this); // During a rain event
                                                                                 // the amount of rain fall is
                                                                                 // cumulated until it exceeds
                                                                                 // 0.01.

      if (SLASTR.getValue() > 0.01)
      {

        TLASTR.setValue(T.getValue(), this);
        SLASTR.setValue(0.0, this);
      }
    }

    // Whole days since the last counted rain, plus one. The cast truncates, so the same day gives
    // 1 and 100000 s gives 2.
    DRYDAY.setValue((int) ((T.getValue() - TLASTR.getValue()) / 86400.0) + 1, this);
  }

  private void VPOT()
  {

    final double CP = 1004.0; // specific heat of moist air (J kg-1 K-1)
    final double RHOa = 1.2047;
    double LATH = 2.451e6; //latent heat of vaporization (J kg-1)
    final double GAMMA = 0.67; // psychrometric constant (Pa K-1)
    final double EPS = 0.622; //ratio molecular-weight of water vapour/dry air
    final double Pa = 1013.0; // atmosperis pressure in millibar

    double FL = 0;
    double Ra = 0; //aerodynamic resistant (s m_1)
    double HELP2 = 0;
    double Rs = 0;

    // Only the first flag set among MONTEITH, MAKKINK and HAUDE is used. If none is set, VETPOT
    // keeps its value from the last call.
    if (MONTEITH.getValue())
    {

      double Lpl1 = 100.0 * Lpl.getValue();
      double WIND21 = WIND2.getValue();
      double TEMP1 = TEMP.getValue();
      double Rn1 = Rn.getValue();
      double phi1 = PHI.getValue();

      /*
       * reference evapotranspiration with options for weighting the surface resistance
       * depending on the surface size and surface wetness
       * constants
       */

      double HELP1, HELP3, ETPWETLO, ETPWETHI;
      double Rsmin, Rsmax;

      boolean AERO = false; // there is wind

      if (WIND21 > 0)
        AERO = true;

      double SIGMA = DMAG(TEMP1); //(Pa K_1)

      /* from nyt Monteith */
      if (AERO)
      {
        double es = MAG(TEMP1); //(Pa)

        if (Lpl1 <= 1.0)
        { //Lpl=leaf length

          FL = 1.640e-8;
        }
        else if ((Lpl1 < 20.0) && (Lpl1 > 1.0))
        {

          FL = 1.640e-8 * StrictMath.pow(Lpl1, 0.59);
        }
        else if (Lpl1 >= 20.0)
        {

          FL = 3.704e-8 * StrictMath.pow(Lpl1, 0.2827);
        }

        // FL is capped, so the aerodynamic resistance Ra cannot fall below the value this cap
        // gives at a given wind speed.
        if (FL > 1.3e-7)
          FL = 1.3e-7;

        Ra = 1.0 / (FL * 1.15 * StrictMath.pow(WIND21, 0.75)) / 100.0; // aerodynamic resistant

        Ra = (Ra * EPS * RHOa) / Pa; // corrected from pressure in form m^-1
        HELP2 = CP * RHOa * (es - phi1 * es) / Ra;
      }
      else
      {

        // Without wind, the huge Ra removes the aerodynamic term. In line 351 Rs/Ra is then near
        // zero, so the surface resistance has almost no effect.
        HELP2 = 0.0;
        Ra = 1.0e10;
      }

      //K/M,Heat partial pressure coefficient,Canopy resistant
      HELP1 = SIGMA * Rn1;
      HELP3 = (SIGMA + GAMMA) * LATH;

      VETPOT.setValue((HELP1 + HELP2) / HELP3, this);// (kg m-2 s-1) = (mm s-1)
      VETPOT.setValue(VETPOT.getValue() / 1000.0, this); // (m s-1)

      /*
       * Correct the acutal evaporation
       */

      if (INTACT.getValue() < 1.0e-4)
      {

        // constants for estimation the surface resistance

        ETPWETLO = 8.101851851851852e-08; // 7 mm d-1 in m s-1
        ETPWETHI = 1.2731481481481482e-07; // 11 mm d-1 in m s-1
        Rsmin = 30.0; // (s m-1)
        Rsmax = 100.0; // (s m-1)

        if (VETPOT.getValue() <= ETPWETLO)
        {

          Rs = Rsmin;
        }
        else if ((VETPOT.getValue() > ETPWETLO) && (VETPOT.getValue() < ETPWETHI))
        {

          // Interpolates log-linearly between Rsmin and Rsmax. Halfway between the two thresholds,
          // Rs is sqrt(30*100), about 54.8 s m-1.
          Rs = StrictMath.pow(10.0, StrictMath.log10(Rsmin) + ((VETPOT.getValue() - ETPWETLO) / (ETPWETHI - ETPWETLO))
              * (StrictMath.log10(Rsmax) - StrictMath.log10(Rsmin)));
        }
        else if (VETPOT.getValue() > ETPWETHI)
        {

          Rs = Rsmax;
        }
      }
      else
      {
        // A wet canopy has no surface resistance, so the factor below becomes exactly 1 and VETPOT
        // is left unchanged.
        Rs = 0.0;
      }

      // Scales the wet-surface rate down by the surface resistance relative to Ra.
      VETPOT.setValue(VETPOT.getValue() * (SIGMA + GAMMA) / (SIGMA + GAMMA * (1.0 + Rs / Ra)), this);
    }
    else if (MAKKINK.getValue())
    {

      double FACPL1 = FACPL.getValue();
      double TEMP1 = TEMP.getValue();
      double Rg1 = Rg.getValue();

      double SIGMA = DMAG(TEMP1); //(Pa K_1)

      // formula of Makkink
      VETPOT.setValue(0.65 / LATH * SIGMA / (SIGMA + GAMMA) * Rg1, this); // global radiation in W m-2,
                                                                          // 0.65/LATH -> (m K J-1)
      VETPOT.setValue(FACPL1 * VETPOT.getValue(), this);
      VETPOT.setValue(VETPOT.getValue() / 1000.0, this); // (m s-1)
    }
    else if (HAUDE.getValue())
    {

      double FACPL1 = FACPL.getValue();
      double TEMP1 = TEMP.getValue();
      double phi1 = PHI.getValue();

      double es = MAG(TEMP1); //(Pa)

      VETPOT.setValue(FACPL1 * (es - phi1 * es), this); // satuation vapour pressure es - partial vapour
                                                        // pressure e_act
      VETPOT.setValue(VETPOT.getValue() / 1000.0 / 86400.0, this); // (m s-1)
    }

    // Evaporation of intercepted precipitation
    if (BELMANS.getValue())
    {

      double LAI1 = sLAI.getValue();

      // This branch must run after VETPOT is set above, because it uses VETPOT when no pan
      // measurement exists. A negative LAI gives zero evaporation here, while the RITCHIE branch
      // clamps LAI to 0 instead.
      if (MESSUNG.getValue())// open pan measurement available
      {

        if (LAI1 < 0.0)
        {

          VEVPOT.setValue(0.0, this);
        }
        else
        {

          VEVPOT.setValue(OpenPanEvaporation.getValue() * StrictMath.exp(-0.40 * LAI1), this); // LAI dependence
        }
      }
      else
      {

        if (LAI1 < 0.0)
        {

          VEVPOT.setValue(0.0, this);
        }
        else
        {

          VEVPOT.setValue(VETPOT.getValue() * StrictMath.exp(-0.60 * LAI1), this); // LAI dependence
        }
      }
    }
    else if (RITCHIE.getValue())
    {

      double LAI1 = StrictMath.max(0, sLAI.getValue());
      double TEMP1 = TEMP.getValue();
      double Rn1 = Rn.getValue();

      double HELP1;

      double SIGMA = DMAG(TEMP1); //(Pa K_1)

      HELP1 = (SIGMA / (SIGMA + GAMMA)) / LATH;

      HELP2 = StrictMath.exp(-0.39 * LAI1);

      VEVPOT.setValue(HELP1 * HELP2 * (Rn1), this);
      VEVPOT.setValue(VEVPOT.getValue() / 1000.0, this); // (m s-1)
    }
  }

  private void IZEPT()
  {

    double EVAPOT = 0.0;

    // Only labels 0, 1 and 2 act. Any other value leaves all interception variables untouched.
    if (LABIZEPT.getValue() == 0)
    {

      INTEVAP.setValue(0.0, this);
      NETRAIN.setValue(RAIN.getValue(), this);

      double backup = INTACT.getValue(); // temporal storage for the amount of intercepted water on the canopy
      // Without interception, all rain passes through and stored canopy water is discarded. SUMINT
      // gains nothing because RAIN equals NETRAIN.
      INTACT.setValue(0.0, this);

      SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
      SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
      SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue() - NETRAIN.getValue()) * DT.getValue(), this);
    }
    else if (LABIZEPT.getValue() == 1)
    {

      if (!MESSUNG.getValue())
        EVAPOT = VETPOT.getValue();
      if (MESSUNG.getValue())
        EVAPOT = OpenPanEvaporation.getValue();

      double INTOLD = INTACT.getValue(); // (mm)

      // Simple bucket: the canopy fills up to INTMAX, and only the part that did not fit reaches
      // the ground. For example, with INTACT 0.0002, INTMAX 0.0005 and 0.0004 of new rain, 0.0003
      // is retained and NETRAIN is RAIN minus 0.0003/DT. DT must be positive.
      INTACT.setValue(INTACT.getValue() + RAIN.getValue() * DT.getValue(), this);
      if (INTACT.getValue() > INTMAX.getValue())
        INTACT.setValue(INTMAX.getValue(), this);

      NETRAIN.setValue(RAIN.getValue() - ((INTACT.getValue()) - INTOLD) / DT.getValue(), this);

      if (NETRAIN.getValue() < 0.0)
        NETRAIN.setValue(0.0, this);

      // Evaporation is limited to what is stored, so INTACT reaches zero at most, apart from
      // rounding.
      INTEVAP.setValue(StrictMath.min(EVAPOT, (INTACT.getValue()) / DT.getValue()), this);
      INTACT.setValue(INTACT.getValue() - INTEVAP.getValue() * DT.getValue(), this);
      if (INTACT.getValue() < 0.0)
        INTACT.setValue(0.0, this);

      SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
      SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
      SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue() - NETRAIN.getValue()) * DT.getValue(), this);
    }
    else if (LABIZEPT.getValue() == 2)
    {

      double tQOUT;
      double QIN;

      INTACT.getValue().doubleValue();

      if (!MESSUNG.getValue())
        EVAPOT = VETPOT.getValue();
      if (MESSUNG.getValue())
        EVAPOT = OpenPanEvaporation.getValue();

      if (INTACT.getValue() > INTMAX.getValue())
      {

        INTEVAP.setValue(StrictMath.min(EVAPOT, BBG.getValue() * sLAI.getValue() * EVAPOT), this);
        QIN = BBG.getValue() * sLAI.getValue() * (RAIN.getValue() - INTEVAP.getValue());
      }
      else
      {

        // Below capacity, evaporation scales with the filled fraction INTACT/INTMAX, so INTMAX
        // must be positive.
        INTEVAP
          .setValue(
            StrictMath.min(
              EVAPOT, BBG.getValue() * sLAI.getValue() * EVAPOT * INTACT.getValue() / INTMAX.getValue()
            ),
            this
          );
        QIN = BBG.getValue() * sLAI.getValue() * (RAIN.getValue() - INTEVAP.getValue());
      }

      if (INTACT.getValue() > INTMAX.getValue())
      {

        // Drainage grows exponentially with the storage above INTMAX, expressed in thousandths
        // before BINT applies. Below capacity, nothing drains.
        tQOUT = DSTO.getValue() * StrictMath.exp(BINT.getValue() * ((INTACT.getValue() * 1000.0)
          - INTMAX.getValue() * 1000.0));
      }
      else
      {

        tQOUT = 0.0;
      }

      tQOUT = tQOUT / 1000.0 / 60.0; // conversion from ml min-1 to m s-1

      INTACT.setValue(INTACT.getValue() + (QIN - tQOUT) * DT.getValue(), this);

      NETRAIN.setValue(RAIN.getValue() - QIN + tQOUT, this);
      if (NETRAIN.getValue() < 0.0)
        NETRAIN.setValue(0.0, this);

      SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
      SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
      // This adds the unclamped QIN - tQOUT, not RAIN - NETRAIN, so it can differ from the rain
      // that was withheld whenever NETRAIN was clamped.
      SUMINT.setValue(SUMINT.getValue() + (QIN - tQOUT) * DT.getValue(), this);
    }
  }
	
	private void uptake_feddes_messung(){
		double MGENU, THEROAC, THEROSA, ZSUM, HELP, HLIM1, HLIM2, HLIM3, PSI, FAC1, SUMRED, 
		TRARED;	    
		double HHLIM3H, HHLIM3L;
		double[] FACT = new double[NZDTM.getValue()];
		double FACRO;
		int IZ1;
		/*	Calculates the actual transpiration and the actual root water uptake
		 *	per soil compartment, using the mean water content of the rooted layers.
		 */                  
		TRAACT.setValue(ETPACT.getValue() - (double) EVAACT.getValue(), this);
		// HLIM3 is interpolated between HLIM3H and HLIM3L depending on the transpiration rate HELP
		HHLIM3H=(double) HLIM3H.getValue();
		HHLIM3L=(double) HLIM3L.getValue();
		THEROAC=0.0;
		THEROSA=0.0;
		for(int IZ = 0; IZ < NZR.getValue(); IZ++){
			THEROAC=THETA.getValue()[(int) IZ]+THEROAC; 		
			THEROSA=THETAS.getValue()[(int) IZ]+THEROSA; 			
		}
		// With NZR of 0 both means become 0/0, which is NaN.
		THEROAC=THEROAC/NZR.getValue();
		THEROSA=THEROSA/NZR.getValue();     	

		// 8.64e6 = 86400*100, the same scaling as TRAPOT1, so both methods test one range of 0.1
		// to 0.5.
		HELP = TRAACT.getValue()*8.64e6;           
	
		HLIM1=0.0;
		MGENU=1.-1./NGENU.getValue();
		HLIM3=HHLIM3H;
		// At HELP 0.5 or more HLIM3 is HLIM3H, and below 0.1 it is HLIM3L. At HELP 0.3 it is their
		// mean.
		if(HELP>=0.1){
			if(HELP<=0.5){
				HLIM3=HHLIM3H+(0.5-HELP)/(0.5-0.1)*(HHLIM3L-HHLIM3H);
			}
		}else{
			HLIM3=HHLIM3L;
		}

		// HLIM2 is the head at a water content 0.03 below saturation.
		HLIM2=VanGenuchtenFormulas.genup(THEROSA, THEROSA-0.03, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());

		PSI=VanGenuchtenFormulas.genup(THEROSA, THEROAC, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());	

		FACRO=FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());	

		FACT=FACRED();	
		SUMRED=0.0;
		ZSUM=0.0;
		for(int IZ = 0; IZ < NZR.getValue(); IZ++){
			FACT[IZ]=FACT[IZ]*FACRO;	
			PSI=VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());           		 			
			FAC1=FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());
			/*	Hilfsparameter fuer Wasserstress: die reduzierte Transpiration
			 *	wird an die uebrigen Schichten verteilt, die noch Wasser haben;
			 *	ZSUM wird aufsummiert und von der Wurzeltiefe abgezogen */   		  
			if(FAC1<0.99999 && IZ < NZR.getValue()){
				ZSUM=ZSUM+DZ.getValue()[IZ];
				for(IZ1=IZ+1; IZ1< NZR.getValue(); IZ1++){
					// Hands the unmet share (1-FAC1)*FACT[IZ] of a stressed layer to the deeper
					// rooted layers, each in proportion to its thickness over the root depth still
					// left (ZROOT-ZSUM). This must run before line 102 scales FACT[IZ] down.
					FACT[IZ1]=FACT[IZ1]+(1.-FAC1)*FACT[IZ]*DZ.getValue()[IZ1]/(ZROOT.getValue()-ZSUM);                                               
				}
			}
			FACT[IZ]=FACT[IZ]*FAC1;
			//normale Wurzelwasseraufnahme
			TRAACS.getValue()[IZ]= TRAACT.getValue()*FACT[IZ];
			SUMRED=SUMRED+TRAACS.getValue()[IZ];				
			//I,Aktuelle Wurzeltransspiration Neue Psi aktuellem Theta, Feldkap FEUR    
			THETA.getValue()[IZ]=THETA.getValue()[IZ]-TRAACS.getValue()[IZ]*DT.getValue()/DZ.getValue()[IZ];               
			// Holds THETA at FEUR+0.01 at the least, and takes the water that was not there back
			// out of SUMRED. SUMRED then counts only uptake that could happen.
			if(THETA.getValue()[IZ]<FEUR.getValue()+0.01){                     
				SUMRED=SUMRED-(FEUR.getValue()+0.01-THETA.getValue()[IZ])*DZ.getValue()[IZ]/DT.getValue();
				THETA.getValue()[IZ]=FEUR.getValue()+0.01;
			}
			RootWaterUptakePerLayer.getValue()[IZ]=RootWaterUptakePerLayer.getValue()[IZ]+TRAACS.getValue()[IZ]*DT.getValue()*1000.; //n,jetzt in mm/Schicht/P. bzw. t
		}
		// Pruefen, ob Wasserstress sein kann        
		if(TRAACT.getValue()-SUMRED > 0.0){
			TRARED=TRAACT.getValue()-SUMRED;
			SUTTRE.setValue(SUTTRE.getValue() + TRARED*DT.getValue(), this);
		}
	}



	private void uptake_feddes(){
		double MGENU, HLIM1, HLIM2, HLIM3, PSI, FAC1, THHLIM4; 
		double HHLIM3H, HHLIM3L, TRAPOT1;
		double[] FACT;
		// Reset because the layer loop adds each TRAACS to TRAACT.
		TRAACT.setValue((double) 0,this); 

		TRAPOT.setValue(((double) ETPPOT.getValue() - (double) EVAACT.getValue()), this);

		// potential transpiration is reduced at low temperatures unless DIREKT and BELMANS are both set
		if(!(boolean) DIREKT.getValue() || !(boolean) BELMANS.getValue()){                               
			if((double) TEMP.getValue() <= 4.0){
				TRAPOT.setValue(0.0, this);
			}else if((double) TEMP.getValue()  < 6  && (double) TEMP.getValue() > 4.0 ) {                   
				// Scales linearly from 0 at 4 degrees to full at 6, so TEMP 5 halves TRAPOT.
				TRAPOT.setValue(TRAPOT.getValue()*((double) TEMP.getValue()-4.)/2., this);                    
			}
		} 
		TRAPOT1=TRAPOT.getValue()*86400.0*100.0;
		HLIM1 = 0.0;
		HHLIM3H=(double) HLIM3H.getValue();
		HHLIM3L=(double) HLIM3L.getValue();
		HLIM3=HHLIM3H;
		if (TRAPOT1 >= 0.1){
			if (TRAPOT1 <= 0.5){
				HLIM3=HHLIM3H+(0.5-TRAPOT1)/(0.5-0.1)*(HHLIM3L-HHLIM3H);
			}               
		} else {
			HLIM3=HHLIM3L;
		}

		for(int IZ = 0; IZ < NZR.getValue(); IZ++){                                                                      
			MGENU=1.-1./GenN.getValue()[IZ];                                              
			HLIM2=VanGenuchtenFormulas.genup(THETAS.getValue()[IZ],THETAS.getValue()[IZ]-.03, GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
			PSI=VanGenuchtenFormulas.genup(THETAS.getValue()[IZ],THETA.getValue()[IZ], GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
			FAC1=FEDDES(PSI,HLIM1,HLIM2,HLIM3,HLIM4.getValue());   
			FACT=FACRED();                                      
			TRAACS.getValue()[IZ]=TRAPOT.getValue()*FAC1*FACT[IZ];               

			if (IROOT.getValue()==4 && RootRestrictionFactor.getValue()!=null) { // including root restriction factor 
				double cropavail;
				// Mobile water plus a quarter of retained water, in mm, turned into a per-second
				// rate and scaled by the layer's root restriction factor.
				cropavail=(MobileWater.getValue()[IZ]
						+ 0.25*RetainedWater.getValue()[IZ])/1000.0*RootRestrictionFactor.getValue()[IZ]/86400.0;
				TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ], cropavail);
			}

			// Caps uptake so that THETA cannot drop below GenThetaR+0.01 within DT. The max with 0
			// keeps the cap from going negative when the layer is already below that level.
			TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ],
					StrictMath.max(THETA.getValue()[IZ]-(GenThetaR.getValue()[IZ]+0.01),0.)*DZ.getValue()[IZ]/DT.getValue());
			// Second cap keeps THETA at or above the water content at pressure head HLIM4.
			THHLIM4=VanGenuchtenFormulas.genuth(THETAS.getValue()[IZ], HLIM4.getValue(), GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
			TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ],
					StrictMath.max(THETA.getValue()[IZ]-THHLIM4,0.)*DZ.getValue()[IZ]/DT.getValue());
			THETA.getValue()[IZ]=THETA.getValue()[IZ]-TRAACS.getValue()[IZ]*DT.getValue()/DZ.getValue()[IZ];             
			TRAACT.setValue(TRAACT.getValue() + TRAACS.getValue()[IZ], this);                    
			RootWaterUptakePerLayer.getValue()[IZ]=RootWaterUptakePerLayer.getValue()[IZ]+TRAACS.getValue()[IZ]*DT.getValue()*1000.;
		}                                                                                
	}

/**
 * Root water uptake routines that compute soil-to-root water flow with the
 * Vanderborght and Couvreur approaches, and the hourly aggregation of leaf
 * potential and transpiration reduction factors.
 */


    /**
     * Vanderborght variant: computes leaf and root heads, per-layer uptake and the THETA update
     * for one step of DT seconds. It writes hourly values into the diurnal arrays.
     */
    private void uptake_vanderborgth() {

        // PARAMETERS Vanderborght
        int n = DZ.getValue().length;  // number of soil layers

        // calculate potential transpiration (cm)
        TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);

        // Reset each step and rebuilt as the sum over layers.
        TRAACT.setValue(0.0, this);

        // Model constants
        double k_rs = cKrs.getValue() / 86400.0;               // root system conductance (per day converted into per second)
        double psi_thr = cPsiLeafThreshold.getValue(); // lower limit of leaf water potential
        double psi_open = cPsiLeafOpen.getValue(); // upper limit of leaf water potential
        double k_comp = cKcomp.getValue() / 86400.0;           // compensation factor for compensatory root wat uptake (1 cm/d converted into 1/s)

        double psi_sr = 0.0;
        double nrld_sum = 0.0;
        double psi_leaf;
        double[] psi_layer = new double[n];

        double[] hbs = new double[n];
        double[] Hbs = new double[n];
        double Hcollarlim = cPsiLeafThreshold.getValue();
        double Krs =  cKrs.getValue() / 86400.0;
        double Hcollar;
        double kr = 1.5e-7;                      // root radial conductivity
        double[] Hsr = new double[n];
        double[] Hx = new double[n];
        double[] Hsreff = new double[n];

        double[] RLD = new double[n];       // Root length density
        double[] SUF = new double[n];
        double[] rprhiz = new double[n];
        double[] Rho = new double[n];
        double[] B = new double[n];
        double[] Kr = new double[n];
        double rroot = 0.00015;
        double[] lroot = new double[n];
        double[] z = new double[n];
        double[] HintMax = new double[n];
        double[] HintMin = new double[n];
        double[] MGENU = new double[n];

        double pi = Math.PI;


        for (int i = 0; i < n; i++) {

            // Mualem restriction m = 1 - 1/n.
            MGENU[i] = 1.0 - (1.0 / GenN.getValue()[i]);
            // soil water pressure head of the layer
            psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]);

            nrld_sum += RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
            psi_sr += psi_layer[i] * RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];

            hbs[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]);
            // Subtracts the layer depth from the pressure head to give a total head.
            Hbs[i] = hbs[i] - cSoilLayerDepth.getValue()[i];                       // Water head (cm)

            // Define heads close to residual and saturated water content
            HintMin[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], GenThetaR.getValue()[i] + 0.00001, GenThetaR.getValue()[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]);
            HintMax[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETAS.getValue()[i]-0.00001, GenThetaR.getValue()[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]);

            // Calculating soil-to-root conductivity
            SUF[i] = (RelativeRootLengthPerLayer.getValue()[i]*DZ.getValue()[i]);          // relative root length of the layer
            Hsreff[i] = SUF[i] * Hbs[i];            // temporary variable

            //Parameters for hydraulic conductivities (Vanderborght).
            rprhiz[i] = 1 / (pi * RLD[i]);
            Rho[i] = rprhiz[i] / rroot;
            B[i] = (2 * (Math.pow(Rho[i], 2) - 1)) / (1 - Math.pow((0.53 * Rho[i]), 2) + 2 * Math.pow(Rho[i], 2) * (log(Rho[i]) + log(0.53)));

            Kr[i] = 2 * pi * rroot * lroot[i] * kr;                    // root hydraulic conductivity [cm3-soil day-1]

        }

        // Water head root system (cm)
        psi_sr = max(-160.0, (nrld_sum > 0.0) ? psi_sr/nrld_sum : 0.0);


        double tran_stress = k_rs*(psi_sr - psi_thr);                              // 1/s * cm

        // Leaf head is the root head minus the drop needed to pass TRAPOT, clamped to [psi_thr,
        // psi_open].
        psi_leaf = min(max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);

        Hcollar = min(max(Hcollarlim, psi_sr - TRAPOT.getValue() / k_rs), psi_open);

        // Transpiration is limited both by demand and by the supply the roots can carry down to
        // psi_thr, and is never negative.
        double tran_crop = max(0.0, min(TRAPOT.getValue(), tran_stress));                // cm

        // Calculation of root water uptake -> the actual transpiration rate of the crop
        double rwu = 0.0;           // cm
        double RWU = 0.0;
        double[] standard_rwu_layer = new double[n];
        double[] comp_rwu_layer = new double[n];
        double[] rwu_layer = new double[n];
        double[] ktemp = new double[n];
        double[] RWU_layer = new double[n];

        for (int i = 0; i < n; i++) {
            standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];                     // cm
            // Layers wetter than the root mean get extra uptake, and drier layers get less. A
            // layer's total can turn negative.
            comp_rwu_layer[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i]; // cm

            rwu_layer[i] = standard_rwu_layer[i] + comp_rwu_layer[i];                        // cm
            rwu += max(0.0, rwu_layer[i]);                       // cm

            Hx[i] = (Hbs[i]-1/Kr[i])*(Krs * (Hsreff[i] - Hcollar) * SUF[i] + Krs*SUF[i]*(Hbs[i] - Hsreff[i]));

            if (hbs[i] < HintMax[i]) {
                if (hbs[i] > HintMin[i]) {

                    // The soil-root interface head is solved only between the near-residual and
                    // near-saturated heads. Below HintMin, the value from Hx is used directly.
                    Hsr[i] = LintulCCFunctionsDominik.solveForHin(rroot, kr, Hx[i], B[i], Hbs[i], hbs[i], Hbs[i], z[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i], Hx[i]);
                    ktemp[i] = 2 * pi * lroot[i] * rroot * kr * B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]) / (B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]) + rroot * kr);
                } else {
                    Hsr[i] = Hx[i];
                    ktemp[i] = 2 * pi * lroot[i] * rroot *  kr * B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] -z[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]) / (B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] -z[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]) + rroot * kr);
                }
            } else {
                // At or above the near-saturated head, the interface head equals the bulk total
                // head.
                Hsr[i] = Hbs[i];
                ktemp[i] = 2 * pi * lroot[i] * rroot *  kr; // We assume that conductivity is equal to the maximum root hydraulic conductivity (either in unsaturated conditions or saturated)
            }

            RWU_layer[i] = Krs * (Hsreff[i] - Hcollar) * SUF[i] + Krs * SUF[i] * (Hsr[i] - Hsreff[i]);  // Root water uptake (cm3/d)
            RWU += max(0.0, RWU_layer[i]);


        }

        // Calculate actual transpiration flux. It is limited by the potential val & water availability in soil
        // also the remaining epc to eac (maintaining interception)
        double red_f = (rwu > 0.0) ? min(tran_crop/rwu,1.0) : 0.0;  // 0 <= red_f <= 1
        double[] atran_layer = new double[n];

        for (int i = 0; i < n; i++) {
            atran_layer[i] = rwu_layer[i] * red_f;
            // Caps uptake so that THETA never drops below thetaR + 0.01 in this step. For example,
            // THETA = 0.25, thetaR = 0.05, DZ = 10 and DT = 300 give a cap of 0.19 * 10 / 300 ≈
            // 0.0063 cm/s. Negative flows, which release water into the layer, pass the min
            // unchanged.
            TRAACS.getValue()[i] = min(atran_layer[i],
                    max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 0.01), 0.0)*DZ.getValue()[i]/DT.getValue()); // Avoid values below minimum water content
            THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i]*DT.getValue()/DZ.getValue()[i];

            // Only positive layer flows count toward actual transpiration.
            TRAACT.setValue(TRAACT.getValue()+max(0.0,TRAACS.getValue()[i]), this);

            // This accumulates across steps and is not reset here.
            RootWaterUptakePerLayer.getValue()[i] = RootWaterUptakePerLayer.getValue()[i] + TRAACS.getValue()[i] * DT.getValue() * 1000;

            // Preparing for the van Genuchten Equation:
            shBS.getValue()[i] = psi_layer[i];
            // Unsaturated conductivity from the van Genuchten equation
            skBS.getValue()[i] = VanGenuchtenFormulas.genuk(psi_layer[i], 1.0 - 1.0 / NGENU.getValue(), NGENU.getValue(), GALPHA.getValue());
        }

        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();

        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur += DT.getValue();

        // Calculate hourly average values for PsiLeaf, PsiRoot, transpiration reduction.F and Psi Leaf.Quotient
        // Identify current hour
        if ((T.getValue() % 3600) == 0) {
            // Current hour:
            int hour = ((int) floor(T.getValue() / 3600)) % 24;
            // These store the instantaneous values at the start of the hour, not hourly means. The
            // diurnal arrays need at least 24 entries.
            PsiRoot.getValue()[hour] = psi_sr;
            PsiLeaf.getValue()[hour] = psi_leaf;
            // Restart the accumulators
            psi_leaf_sum = psi_leaf * DT.getValue();
            dt_sum_for_couvreur = (double) DT.getValue();
            trapot_sum = TRAPOT.getValue() * DT.getValue();
            traact_sum = TRAACT.getValue() * DT.getValue();
        }

        // Closes the hour on the step that ends exactly on an hour boundary. This only fires if DT
        // divides 3600.
        if (((T.getValue() + DT.getValue()) % 3600) == 0) {
            // T / 3600 is integer division, so the result is the hour now ending. For example, T =
            // 3300 and DT = 300 give hour 0.
            int hour = ((int) ceil(T.getValue() / 3600)) % 24;

            // TRANRF(1.0 = no stress, 0.0 == maximum stress)
            double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
            double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;
            // Maps the hour's mean leaf potential linearly onto [lowerThreshold, 1]: at psi_open
            // it gives 1.0, at psi_thr it gives lowerThreshold. For example, psi_thr = -1000,
            // psi_open = -100, lowerThreshold = 0.2 and a mean of -550 give (-450 / -900) * 0.8 +
            // 0.2 = 0.6. psi_thr must differ from psi_open.
            psi_leaf_quotient_hourly = ((psi_thr - psi_leaf_last_hour) / (psi_thr - psi_open)) * (1.0 - lowerThreshold) + lowerThreshold;
            // The new psi_leaf_quotient uses a minimum threshold -> see above

            tranrf_hourly = (trapot_sum > 0.0) ? traact_sum / trapot_sum : 1.0;
            // Store into diurnal arrays
            PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
            TRANRFDiurnal.getValue()[hour] = tranrf_hourly;
        }
    }

    /**
     * Couvreur variant: root-weighted soil head, uptake split over layers with compensation, the
     * THETA update and the hourly aggregation.
     */
    private void uptake_couvreur() {
        //PARAMETERS:
        int n = DZ.getValue().length;  // number of soil layers

        // calculate potential transpiration (cm)
        TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);

        TRAACT.setValue(0.0, this);

        // Model constants
        double k_rs = cKrs.getValue() / 86400.0;               // root system conductance (per day converted into per second)
        double psi_thr = cPsiLeafThreshold.getValue(); // lower limit of leaf water potential
        double psi_open = cPsiLeafOpen.getValue(); // upper limit of leaf water potential
        double k_comp = cKcomp.getValue() / 86400.0;           // compensation factor for compensatory root wat uptake (1 cm/d converted into 1/s)

        double psi_sr = 0.0;
        double nrld_sum = 0.0;

        double[] psi_layer = new double[n];

        for (int i = 0; i < n; i++) {

            double MGENU = 1.0 - (1.0 / GenN.getValue()[i]);
            // soil water pressure head of the layer
            psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);

            nrld_sum += RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
            psi_sr += psi_layer[i] * RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
        }

        // Water head root system (cm)
        psi_sr = max(-160.0, (nrld_sum > 0.0) ? psi_sr/nrld_sum : 0.0);


        double tran_stress = k_rs*(psi_sr - psi_thr);                              // 1/s * cm

        // Leaf head is the root head minus the drop needed to pass TRAPOT, clamped to [psi_thr,
        // psi_open].
        double psi_leaf = min(max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);
        // Transpiration is limited both by demand and by the supply the roots can carry down to
        // psi_thr, and is never negative.
        double tran_crop = max(0.0, min(TRAPOT.getValue(), tran_stress));                // cm

        // Calculation of root water uptake -> the actual transpiration rate of the crop
        double rwu = 0.0;            // cm
        double[] standard_rwu_layer = new double[n];
        double[] comp_rwu_layer = new double[n];
        double[] rwu_layer = new double[n];

        for (int i = 0; i < n; i++) {
            standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];                     // cm
            // Layers wetter than the root mean get extra uptake, and drier layers get less. A
            // layer's total can turn negative.
            comp_rwu_layer[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i]; // cm

            rwu_layer[i] = standard_rwu_layer[i] + comp_rwu_layer[i];                        // cm
            rwu += max(0.0, rwu_layer[i]);                       // cm
        }

        // Calculate actual transpiration flux. It is limited by the potential val & water availability in soil
        // also the remaining epc to eac (maintaining interception)
        double red_f = (rwu > 0.0) ? min(tran_crop/rwu,1.0) : 0.0;  // 0 <= red_f <= 1
        double[] atran_layer = new double[n];

        for (int i = 0; i < n; i++) {
            atran_layer[i] = rwu_layer[i] * red_f;
            // Caps uptake so that THETA never drops below thetaR + 0.01 in this step. Negative
            // flows pass the min unchanged and raise THETA.
            TRAACS.getValue()[i] = min(atran_layer[i],
                    max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 0.01), 0.0)*DZ.getValue()[i]/DT.getValue()); // Avoid values below minimum water content
            THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i]*DT.getValue()/DZ.getValue()[i];

            // Only positive layer flows count toward actual transpiration.
            TRAACT.setValue(TRAACT.getValue()+max(0.0,TRAACS.getValue()[i]), this);

            // This accumulates across steps and is not reset here.
            RootWaterUptakePerLayer.getValue()[i] = RootWaterUptakePerLayer.getValue()[i] + TRAACS.getValue()[i] * DT.getValue() * 1000;

            // Preparing for the van Genuchten Equation:
            shBS.getValue()[i] = psi_layer[i];
            // Unsaturated conductivity from the van Genuchten equation
            skBS.getValue()[i] = VanGenuchtenFormulas.genuk(psi_layer[i], 1.0 - 1.0 / NGENU.getValue(), NGENU.getValue(), GALPHA.getValue());
        }

        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();

        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur += DT.getValue();

        // Calculate hourly average values for PsiLeaf, PsiRoot, transpiration reduction.F and Psi Leaf.Quotient
        // Identify current hour
        if ((T.getValue() % 3600) == 0) {
            // Current hour:
            int hour = ((int) floor(T.getValue() / 3600)) % 24;
            PsiRoot.getValue()[hour] = psi_sr;
            PsiLeaf.getValue()[hour] = psi_leaf;
            // Restart the accumulators
            psi_leaf_sum = psi_leaf * DT.getValue();
            dt_sum_for_couvreur = (double) DT.getValue();
            trapot_sum = TRAPOT.getValue() * DT.getValue();
            traact_sum = TRAACT.getValue() * DT.getValue();
        }

        if (((T.getValue() + DT.getValue()) % 3600) == 0) {
            int hour = ((int) ceil(T.getValue() / 3600)) % 24;

            // TRANRF(1.0 = no stress, 0.0 == maximum stress)
            double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
            double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;
            psi_leaf_quotient_hourly = ((psi_thr - psi_leaf_last_hour) / (psi_thr - psi_open)) * (1.0 - lowerThreshold) + lowerThreshold;
            // The new psi_leaf_quotient uses a minimum threshold -> see above

            tranrf_hourly = (trapot_sum > 0.0) ? traact_sum / trapot_sum : 1.0;

            // Store into diurnal arrays
            PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
            TRANRFDiurnal.getValue()[hour] = tranrf_hourly;
        }
    }

/*
 * This file holds one section of the LintulCC2RelSSVanderborght class. The section covers the
 * actual evaporation and transpiration calculation, root-zone depth selection, and the
 * accumulation of daily and diurnal water fluxes. The members it relies on, declared in the
 * other sections, are listed below:
 *
 *   private void uptake_feddes_messung()
 *   private void uptake_feddes()
 *   private void uptake_vanderborgth()
 *   private void uptake_couvreur()
 *   private void POTFLANA()
 *   private void OVERSAT()
 *   private void INFIL()
 */

    // VACT: actual evaporation and transpiration
     private void VACT(){
        double LAMBDA=0.2;
 //     SOIL EVAPORATION AND TRANSPIRATION ACCORDING TO CUMULATIVE SOIL
 //     WATER DEFICIT BELOW FC
 //      CALCULATE NUMBER OF ROOTED LAYERS
        if (ZROOT.getValue()>DMF.getValue()){
          NZR.setValue(NZDTM.getValue(), this);

        } else if(ZROOT.getValue()<=(0.025)){
                        NZR.setValue(0, this);
                        for (int IZ=0;IZ<NZDTM.getValue();IZ++){
                            TRAACS.getValue()[IZ] = 0.;
                        }

                    }else {
                     if (IZVARY.getValue()==0){
                       // Rounds to the nearest layer count, e.g. ZROOT 0.13 and DZM 0.05 give 2.6,
                       // so 3 rooted layers.
                       NZR.setValue((int)StrictMath.round(ZROOT.getValue()/DZM.getValue()), this);

                       // Shallow roots can round to zero, e.g. ZROOT 0.03 with DZM 0.1 gives 0.3,
                       // but they still get one layer.
                       if ((NZR.getValue().intValue()==0)&&ZROOT.getValue()>0.025){
                            NZR.setValue(1, this);
                       }

                } else if (IZVARY.getValue()==1){
                   // the layer boundary closest to the actual root depth is chosen
                   double DZSUM=0.;
                    // With IZVARY 1, a root tip nearer the upper boundary of layer IZ gives NZR =
                    // IZ-1, and a tip at or below its middle gives NZR = IZ. For IZ = 0 this
                    // yields -1, which every later NZR < 1 test treats as unrooted. If ZROOT lies
                    // below the sum of all DZ, NZR keeps its previous value.
                    for(int IZ=0;IZ<NZDTM.getValue();IZ++){
                        if((ZROOT.getValue()>=DZSUM)&&(ZROOT.getValue()<=DZSUM+DZ.getValue()[IZ])){
                            double HH1=ZROOT.getValue()-DZSUM;
                            double HH2=(DZSUM+DZ.getValue()[IZ]-ZROOT.getValue());
                            if(HH1>=HH2){
                                NZR.setValue(IZ, this);
                                break;
                            }else if(HH2>HH1){
                                NZR.setValue(IZ-1, this);
                            }
                            break;
                        }else{
                            DZSUM=DZSUM+DZ.getValue()[IZ];
                        }
                    }


                }
            }


            // CALCULATE POT AND ACT EVAPORATION RATE
            // IF MESSUNG IS SET => GIVEN OPEN PAN EVAPORATION TIME SERIES
            // OTHERWISE => POTENTIAL SOIL EVAPORATION/EVAPOTRANSPIRATION RATES ARE USED
            if(MESSUNG.getValue()){
            //         ETPACT is taken from open pan evaporation minus interception evaporation
                    if(OpenPanEvaporation.getValue()<=0.) {
                        ETPACT.setValue(0., this);
                        EVAACT.setValue(0., this);
                        TRAACT.setValue(0., this);
                        // Returning here skips the topsoil/subsoil split and every accumulation
                        // below. On such steps no cumulative or diurnal total grows, and
                        // TRAACTTop, TRAACTSub, EVAPOT and TRAPOT keep their previous values.
                        return ;
                    }
                    ETPACT.setValue(OpenPanEvaporation.getValue(), this);
                    ETPACT.setValue(ETPACT.getValue()-INTEVAP.getValue(), this);
         //         EVAPOT is potential soil evaporation:
                    EVAPOT.setValue(VEVPOT.getValue(), this);

         //         DRYDAY in [d] is the number of dry days between two rain events.
         //         EVAACT is actual soil evaporation:
                    if (DRYDAY.getValue()<40){
                        // Expects DRYDAY of at least 1. The increment sqrt(D) - sqrt(D-1) shrinks
                        // with each dry day: D = 1 gives 0.2 and D = 4 about 0.054 before the
                        // division. From 40 dry days on, evaporation is zero.
                        EVAACT.setValue( LAMBDA *(StrictMath.sqrt(DRYDAY.getValue())-StrictMath.sqrt(DRYDAY.getValue()-1)), this);
                        EVAACT.setValue(EVAACT.getValue()/8.64E06, this);
                    }else{
                        EVAACT.setValue(0., this);
                    }
         //         Constrain actual soilevaporation with potential rates
                     EVAACT.setValue(StrictMath.min(EVAACT.getValue(), ETPACT.getValue()), this);
                     EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);


                     if (THETA.getValue()[0]<GenThetaR.getValue()[0])
                      EVAACT.setValue(0., this);

                    // Within 0.02 of the residual content, evaporation is scaled down linearly.
                    // For example, THETA[0] 0.005 above GenThetaR keeps a quarter of the rate.
                    if ((THETA.getValue()[0]>=GenThetaR.getValue()[0])&&
                        (THETA.getValue()[0]<(GenThetaR.getValue()[0]+0.02)))
                       EVAACT.setValue(EVAACT.getValue()*(THETA.getValue()[0]-GenThetaR.getValue()[0]) /0.02, this);
                //         Restrain soilevaporation to soilwatercontent in uppermost layer NZS = 0
                     EVAACT.setValue(StrictMath.min(EVAACT.getValue(), (THETA.getValue()[0]- GenThetaR.getValue()[0])*DZ.getValue()[0]/DT.getValue()), this);
                   // Only without roots is the demand left after soil evaporation added to SUEVRE.
                   // With roots it is left to the uptake routine.
                   if (NZR.getValue()<1){
                          TRAPOT.setValue(0., this);
            //             Accumulate the evapotranspiration demand not met by soil evaporation
                         if((ETPACT.getValue()-EVAACT.getValue())>0){
                            double EVARED=ETPACT.getValue()-EVAACT.getValue();
                            SUEVRE.setValue(SUEVRE.getValue()+EVARED*DT.getValue(), this);

                        }

                          }
                            // Evaporation is withdrawn from layer 0 before the uptake routine
                            // runs, so uptake sees the drier top layer. For example, EVAACT 1e-8,
                            // DT 3600 and DZ[0] 0.05 lower THETA[0] by 0.00072.
                            THETA.getValue()[0]=(THETA.getValue()[0]-(EVAACT.getValue() * DT.getValue()/DZ.getValue()[0]));

                //         TRAACT is actual transpiration:
                      if (NZR.getValue()<1){
                            TRAACT.setValue(0., this);
                      }else if(cWaterUptakeMethod.getValue().equals("Couvreur"))
                            uptake_couvreur();
                          else if(cWaterUptakeMethod.getValue().equals("Vanderborgth"))
                             uptake_vanderborgth();
                             else
                             uptake_feddes_messung();



        }else {
                   EVAPOT.setValue(VEVPOT.getValue(), this);
                   ETPPOT.setValue(VETPOT.getValue(), this);
                 // Deducting interception evaporation from potential evapotranspiration
                ETPPOT.setValue(ETPPOT.getValue() - INTEVAP.getValue(), this);
                // Once interception is deducted, potential soil evaporation may not exceed
                // potential evapotranspiration.
                if(ETPPOT.getValue()-EVAPOT.getValue()<0){
                    EVAPOT.setValue(ETPPOT.getValue(), this);
                }
               // Without roots, the whole remaining potential goes to soil evaporation, unless
               // VEVPOT is effectively zero.
               if (NZR.getValue() < 1) {
                 EVAPOT.setValue(ETPPOT.getValue(), this);
                 if (VEVPOT.getValue() <= 1e-20)
                     EVAPOT.setValue(0., this);
                 TRAPOT.setValue(0., this);
               }
                 // Same dry-day formula, but with no 40-day cutoff and no cap by ETPACT. Only
                 // EVAPOT, the residual content and the top layer's store limit it.
                 EVAACT.setValue(LAMBDA * (StrictMath.sqrt((double)DRYDAY.getValue()) - StrictMath.sqrt((double)DRYDAY.getValue() - 1)), this);
                 EVAACT.setValue(EVAACT.getValue() / 8.64E06, this);
                 EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);
                 if (THETA.getValue()[0] < GenThetaR.getValue()[0])
                     EVAACT.setValue(0., this);
                 if ((THETA.getValue()[0] >= GenThetaR.getValue()[0]) && (THETA.getValue()[0] < (GenThetaR.getValue()[0] + 0.02)))
                     EVAACT.setValue(EVAACT.getValue() * (THETA.getValue()[0] - GenThetaR.getValue()[0])/ 0.02, this);
                 EVAACT.setValue(StrictMath.min(EVAACT.getValue(), (THETA.getValue()[0] - GenThetaR.getValue()[0] ) * DZ.getValue()[0] / DT.getValue()), this);
                 THETA.getValue()[0] = (THETA.getValue()[0] - (EVAACT.getValue() * DT.getValue() / DZ.getValue()[0]));
               if (NZR.getValue() < 1){
                 TRAACT.setValue(0., this);
               }else if(cWaterUptakeMethod.getValue().equals("Couvreur"))
                   uptake_couvreur();
               else if(cWaterUptakeMethod.getValue().equals("Vanderborgth"))
                  uptake_vanderborgth();
               else
                  uptake_feddes();
                 // In this branch ETPACT is the sum of its parts. In the measured branch it is the
                 // pan value less interception.
                 ETPACT.setValue(EVAACT.getValue() + TRAACT.getValue(), this);
        }
       TRAACTTop.setValue(0., this);
       TRAACTSub.setValue(0., this);
       for (int IZ=0;IZ<NZR.getValue();IZ++){
          // LayerDepth[IZ] is read as the lower boundary of layer IZ. A layer straddling
          // TopsoilDepth adds only its share above it: boundaries 0.2 and 0.4, DZ 0.2 and
          // TopsoilDepth 0.3 add half its uptake. Deeper layers add nothing.
          if(LayerDepth.getValue()[IZ]<=TopsoilDepth.getValue()){
             TRAACTTop.setValue(TRAACTTop.getValue()+TRAACS.getValue()[IZ], this);
          }else if( (IZ>0)&&(LayerDepth.getValue()[IZ-1]<=TopsoilDepth.getValue())){
            // only the part of the layer above the topsoil depth counts for the topsoil
            TRAACTTop.setValue(TRAACTTop.getValue()+TRAACS.getValue()[IZ]*(TopsoilDepth.getValue()-LayerDepth.getValue()[IZ-1])/DZ.getValue()[IZ], this);

          }
       }

       TRAACTSub.setValue(TRAACT.getValue()-TRAACTTop.getValue(), this);


       // Each rate is multiplied by DT and 1000 to give an amount per step, e.g. 1e-8 * 3600 *
       // 1000 = 0.036. The SU totals and the named totals below grow by the same increments.
       SUEVPO.setValue(SUEVPO.getValue()+EVAPOT.getValue()*DT.getValue()*1000, this);
       SUETPO.setValue(SUETPO.getValue()+ETPPOT.getValue()*DT.getValue()*1000, this);
       SUTRPO.setValue(SUTRPO.getValue()+TRAPOT.getValue()*DT.getValue()*1000, this);
       SUEVAC.setValue( SUEVAC.getValue()+EVAACT.getValue()*DT.getValue()*1000, this);
       SUETAC.setValue( SUETAC.getValue()+ETPACT.getValue()*DT.getValue()*1000, this);
       SUTRAC.setValue( SUTRAC.getValue()+TRAACT.getValue()*DT.getValue()*1000, this);
        // cumulative fluxes
        PotentialSoilEvaporation.setValue(PotentialSoilEvaporation.getValue()+EVAPOT.getValue()*DT.getValue()*1000, this);
        PotentialTranspiration.setValue(PotentialTranspiration.getValue()+TRAPOT.getValue()*DT.getValue()*1000, this);
        ActualSoilEvaporation.setValue(ActualSoilEvaporation.getValue()+EVAACT.getValue()*DT.getValue()*1000, this);
        ActualEvapotranspiration.setValue(ActualEvapotranspiration.getValue()+ETPACT.getValue()*DT.getValue()*1000, this);
        ActualTranspiration.setValue(ActualTranspiration.getValue()+TRAACT.getValue()*DT.getValue()*1000, this);
        ActualTranspirationSubsoil.setValue(ActualTranspirationSubsoil.getValue()+TRAACTSub.getValue()*DT.getValue()*1000, this);
        ActualTranspirationTopsoil.setValue( ActualTranspirationTopsoil.getValue()+TRAACTTop.getValue()*DT.getValue()*1000, this);

        // diurnal curves, stored per hour of the day
           int hour = (int)StrictMath.floor(T.getValue() / 3600) % 24;
           // T / 3600 is integer division, so floor changes nothing; T 90000 gives 25, which is
           // hour 1. The diurnal arrays need 24 slots, and T must not be negative.
           PotentialSoilEvaporationDiurnal.getValue()[hour] = PotentialSoilEvaporationDiurnal.getValue()[hour] +  EVAPOT.getValue()*DT.getValue()*1000;
           PotentialTranspirationDiurnal.getValue()[hour] = PotentialTranspirationDiurnal.getValue()[hour] +  TRAPOT.getValue()*DT.getValue()*1000;
           ActualSoilEvaporationDiurnal.getValue()[hour] = ActualSoilEvaporationDiurnal.getValue()[hour] +  EVAACT.getValue()*DT.getValue()*1000;
           ActualTranspirationDiurnal.getValue()[hour] = ActualTranspirationDiurnal.getValue()[hour] +  TRAACT.getValue()*DT.getValue()*1000;

    }



//     CALCULATION OF NEW SOIL WATER CONTENT CONDITIONS
     private void MATRIX() {
//   CALCULATION OF POTENTIAL FLOW
     POTFLANA();
      // OVERSATURATION
     OVERSAT();
// INFILTRATION
     INFIL();

    }

// Variables for soil water and root data, and the routines that handle storage and
// drainage, surface and subsurface outflow, and the root extraction factors.

    private void STOROFF() {
        double THLEER = 0;
        double DMAMI = 0.02;
        // CALCULATION OF THE AVERAGE WATER CONTENT IN THE WHOLE SOIL PROFILE
        FEU.setValue(0., this);
        FEUS.setValue(0., this);
        double KZS = 0;

        int IZ;
        // NZF must be at least 1, since the sums are divided by it below.
        for (IZ = 0; IZ < NZF.getValue(); IZ++) {
            FEU.setValue(FEU.getValue() +
                    THETA.getValue()[IZ], this);
            KZS = KZS + KSAT.getValue()[IZ];
            FEUS.setValue(FEUS.getValue() + THETAS.getValue()[IZ], this);
        }

        FEU.setValue(FEU.getValue() / NZF.getValue(), this);
        // KZS = MEAN SATURATED HYDRAULIC CONDUCTIVITY
        KZS = KZS / NZF.getValue();
        FEUS.setValue(FEUS.getValue() / NZF.getValue(), this);

        double MGENU = 1 - 1 / NGENU.getValue();
        // UPPER LIMIT FOR THE WATER STORED IN THE SATURATED ZONE
        double HMA = VMA.getValue() * DZFNEU.getValue();
        // VVOLL=AMOUNT OF WATER POSSIBLY STORED IN SATURATED ZONE AS SURFACE STORAGE
        double VVOLL = HZ.getValue();
        // Storage that counts toward exfiltration is limited to VMA times DZFNEU.
        if (VVOLL > HMA) {
            VVOLL = HMA;
        }

        double UE1 = INFMAK.getValue();

        // CALCULATION OF UE2 ACCORDING TO VAN GENUCHTEN RELATIONSHIP
        // IF KZS IS ALMOST ZERO (ALMOST IMPERMEABLE SOIL)
        // THE EXFILTRATION IS NEGLECTED
        double UE2;
        // THLEER stays 0 here, so the later check sees no shortage and the profile is left
        // unchanged.
        if (KZS < 1e-20) {
            UE2 = 0.;
        } else {
            // PRESSURE HEAD (PSI) FOR AN AVERAGE ACTUAL VOLUMETRIC WATER CONTENT
            // (FEU) ACCORDING TO VAN GENUCHTEN RELATIONSHIP
            double PSI = VanGenuchtenFormulas.genup(FEUS.getValue(), FEU.getValue(), FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());
            // CALCULATION OF RELATIVE HYDRAULIC CONDUCTIVITY (KR) ACCORDING TO VAN GENUCHTEN RELATIONSHIP
            double KR = VanGenuchtenFormulas.genuk(PSI, MGENU, NGENU.getValue(), GALPHA.getValue());
            // The square root raises the relative conductivity before it scales KZS; KR 0.04
            // becomes 0.2.
            KR = StrictMath.sqrt(KR);

            KZS = KR * KZS;

            // NOW THE AVERAGE UNSATURATED FLOW (UE2) CAN BE CALCULATED USING THE PRESSURE HEAD (PSI)
            // AS CALCULATED IN 'GENUP'
            // FLOW IS ASSUMED TO BE STEADY DURING THE TIMESTEP WITHOUT CHANGING PSI
            // DMAMI IS A CALIBRATION CONSTANT
            UE2 = KZS * (-PSI) / DMAMI;

            // Inflow is limited to the capped subsurface storage spread over the step plus INFMAK,
            // so MAEX never falls below -VVOLL/DT.
            if (VVOLL / DT.getValue() + INFMAK.getValue() < UE2) {
                UE2 = VVOLL / DT.getValue() + INFMAK.getValue();
            }


            // FREE STORAGE CAPACITY OF THE SOIL PROFILE
            THLEER = (FEUS.getValue() - FEU.getValue()) * DZFNEU.getValue();
            // THLEER PROVIDES AN UPPER BOUNDARY OF THE POSSIBLE WATER ABSTRACTION FROM
            // THE SOIL PROFILE
            if (THLEER / DT.getValue() < UE2) {
                // The inflow over the step may not exceed the free pore space of the profile.
                UE2 = THLEER / DT.getValue();
            }
        }

        // MAEX = EXCESS OF THE INFILTRATION CAPACITY OVER THE UNSATURATED FLOW
        MAEX.setValue(UE1 - UE2, this);

        // DISTRIBUTE EXFILTRATION TO SOIL PROFILE
        // HELP = WATER THAT DOES NOT FIT INTO THE PROFILE, ADDED TO SURFACE STORAGE H1

        if (THLEER / DT.getValue() - UE2 < 0) {
            for (IZ = 0; IZ < NZF.getValue(); IZ++) {
                // NOT ENOUGH FREE STORAGE: THE WHOLE PROFILE BECOMES SATURATED
                THETA.getValue()[IZ] = THETAS.getValue()[IZ];
            }
        } else {

            //find saturated zone
            double SAT = 0;

            for (IZ = 0; IZ < NZF.getValue(); IZ++) {
                if ((THETAS.getValue()[IZ] - THETA.getValue()[IZ]) <= 0.) {
                    // Layers with THETA at or above THETAS count as saturated thickness and take
                    // no share of the inflow.
                    SAT = SAT + DZ.getValue()[IZ];
                }
            }

            double SUE2 = UE2 * DT.getValue();

            // REPEAT WITH THE SURPLUS WHILE UNSATURATED LAYERS REMAIN
            while (true) {
                double UNSAT = DZFNEU.getValue() - SAT;
                double HELP = 0;
                double OVER = 0;

                for (IZ = 0; IZ < NZF.getValue(); IZ++) {
                    if ((THETAS.getValue()[IZ] - THETA.getValue()[IZ]) > 0.) {
                        // SUE2M = SHARE OF SUE2 FOR THIS LAYER, PROPORTIONAL TO ITS THICKNESS
                        double SUE2M = SUE2 * DZ.getValue()[IZ] / UNSAT;

                        // THETA=CHANGED ACTUAL VWC IN THIS LAYER
                        THETA.getValue()[IZ] = THETA.getValue()[IZ] + SUE2M / DZ.getValue()[IZ];

                        // MAKE SURE THETA DOES NOT EXCEED THETAS; THE SURPLUS GOES TO HELP
                        if (THETA.getValue()[IZ] > THETAS.getValue()[IZ]) {
                            HELP = HELP + (THETA.getValue()[IZ] - THETAS.getValue()[IZ]) * DZ.getValue()[IZ];
                            THETA.getValue()[IZ] = THETAS.getValue()[IZ];
                            OVER = OVER + DZ.getValue()[IZ];
                        }
                    }

                }
                // Layers filled in this pass count as saturated, so the next pass spreads HELP
                // over a smaller UNSAT.
                SAT = SAT + OVER;

                if ((HELP > 0.) && (SAT < DZFNEU.getValue())) {
                    SUE2 = HELP;
                }
                // The empty branch keeps the loop running while surplus remains and unsaturated
                // thickness is left; only the else adds the last surplus to H1 and leaves the
                // loop.
                if ((HELP > 0.) && (SAT < DZFNEU.getValue()));
                else {
                    if (HELP > 0.) {
                        H1.setValue(H1.getValue() + HELP, this);
                    }
                    break;
                }
            }
        }

        //AMOUNT OF WATER MOVED INTO THE SOIL PROFILE
        MAINF.setValue(UE2, this);
        // CUMULATIVE SUMS OF EXCESS AND INFILTRATION

        SUMMEX.setValue(SUMMEX.getValue() + MAEX.getValue() * DT.getValue(), this);

        SUMMIN.setValue(SUMMIN.getValue() + MAINF.getValue() * DT.getValue(), this);
    }

    /**
     * For IQO outside 0 to 3, H and QOUT keep their previous values.
     */
    private void SURFACE() {
        // SURFACE OUTFLOW DEPENDING ON IQO: 0 ALL EXCESS RUNS OFF, 1 ALL IS STORED,
        // 2 CONSTANT OUTFLOW, 3 STORAGE UP TO HOMAX
        if (IQO.getValue() == 0) {
            H.setValue(0., this);
            QOUT.setValue(INFEX.getValue(), this);
        } else if (IQO.getValue() == 1) {
            H.setValue(H1.getValue() + INFEX.getValue() * DT.getValue(), this);
            QOUT.setValue(0., this);
        } else if (IQO.getValue() == 2) {
            QOUT.setValue(QOCONST.getValue(), this);
            // Outflow never exceeds INFEX, so mode 2 only adds to H.
            if (QOUT.getValue() > INFEX.getValue()) {
                QOUT.setValue(INFEX.getValue(), this);
            }
            H.setValue(H1.getValue() + (INFEX.getValue() - QOUT.getValue()) * DT.getValue(), this);
        } else if (IQO.getValue() == 3) {
            H.setValue(H1.getValue() + INFEX.getValue() * DT.getValue(), this);
            if (H.getValue() > HOMAX.getValue()) {
                // The overflow above HOMAX leaves as a rate over the step; H 0.05, HOMAX 0.03 and
                // DT 2 give QOUT 0.01.
                QOUT.setValue((H.getValue() - HOMAX.getValue()) / DT.getValue(), this);
                H.setValue(HOMAX.getValue(), this);
            } else {
                QOUT.setValue(0., this);
            }
        }

        // H1 carries the stored surface water into the next interval.
        H1.setValue(H.getValue(), this);
        // Sums and maxima use the rate scaled by 1000; the sum also multiplies by DT to get an
        // amount.
        QOSUM.setValue(QOSUM.getValue() + QOUT.getValue() * 1000 * DT.getValue(), this);
        QOMAX.setValue(StrictMath.max(QOMAX.getValue(), QOUT.getValue() * 1000), this);

        this.SurfaceFlow.setValue(this.SurfaceFlow.getValue() + QOUT.getValue() * DT.getValue() * 1000, this);
    }


    /**
     * For IQZ outside 0 to 3, HZ and QOUTZ keep their previous values; MAEX may be negative and
     * then lowers HZ.
     */
    private void SUBFACE() {
        // SUBSURFACE OUTFLOW DEPENDING ON IQZ: 0 ALL EXCESS FLOWS OFF, 1 ALL IS STORED,
        // 2 CONSTANT OUTFLOW, 3 STORAGE UP TO HZMAX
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
                // The storage above HZMAX leaves as a rate over the step.
                QOUTZ.setValue((HZ.getValue() - HZMAX.getValue()) / DT.getValue(), this);
                HZ.setValue(HZMAX.getValue(), this);
            } else {
                QOUTZ.setValue(0d, this);
            }
        }

        // HZ is read by STOROFF as VVOLL, so this value limits the next exfiltration.
        HZ1.setValue(HZ.getValue(), this);
        QZSUM.setValue(QZSUM.getValue() + QOUTZ.getValue() * 1000 * DT.getValue(), this);
        QZMAX.setValue(StrictMath.max(QZMAX.getValue(), QOUTZ.getValue() * 1000), this);

        this.SubsurfaceFlow.setValue(this.SubsurfaceFlow.getValue() + QOUTZ.getValue() * DT.getValue() * 1000, this);

    }

    private double[] FACRED() {
        double A = 0d;
        // FACT is sized by NZDTM while the loop runs over NZR, so NZR may not exceed NZDTM or the
        // length of DZ.
        double FACT[] = new double[NZDTM.getValue()];

        // IROOT=TYPE OF ROOT DISTRIBUTION
        //		   =1 ROOT DISTRIBUTION IS CONSTANT ALONG THE ROOTING DEPTH ZROOT
        //		   =2 ROOT DISTRIBUTION DECREASES LINEARLY FROM THE SOIL SURFACE TO ZERO AT ZROOT
        //		   =3 ROOT DISTRIBUTION IS CONSTANT IN THE UPPER 20 % OF ZROOT AND THEN
        //		      DECREASES LINEARLY TO ZERO AT ZROOT
        //		   =4 RELATIVE ROOT LENGTH PER LAYER IS TAKEN AS GIVEN
        // A = NORMALIZING AREA OF THE ROOT DISTRIBUTION

        if (NZR.getValue() == 1) {
            // With a single rooted layer all extraction comes from the top layer.
            FACT[0] = 1;
            for (int IZ = 1; IZ < NZDTM.getValue(); IZ++) {
                FACT[IZ] = 0;
            }
            return FACT;
        }
        // For IROOT 4 and for any value outside 1 to 4, A stays 0; FACT then comes from
        // RelativeRootLengthPerLayer or stays all zero.
        if (IROOT.getValue() == 1) {
            A = ZROOT.getValue();
        }
        if (IROOT.getValue() == 2) {
            A = ZROOT.getValue() / 2.;
        }
        if (IROOT.getValue() == 3) {
            // The area is 0.2*ZROOT for the constant part plus 0.8*ZROOT/2 for the triangle below
            // it.
            A = 0.6 * ZROOT.getValue();
        }

        double ZSUM = 0;

        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            ZSUM = ZSUM + DZ.getValue()[IZ];
            if (IROOT.getValue() == 1) {
                if (ZROOT.getValue() >= ZSUM) {
                    FACT[IZ] = DZ.getValue()[IZ] / A;
                } else if (ZROOT.getValue() < ZSUM) {
                    // The layer thickness is reduced by the depth lying below ZROOT.
                    FACT[IZ] = (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / A;
                }
            } else if (IROOT.getValue() == 2) {
                if (ZROOT.getValue() >= ZSUM) {
                    // Density (ZROOT - z)/ZROOT is taken at the layer midpoint; ZROOT 1 and DZ 0.1
                    // give 0.1*0.95/0.5 = 0.19 for the top layer.
                    FACT[IZ] = DZ.getValue()[IZ] / ZROOT.getValue() * (ZROOT.getValue() - ZSUM + DZ.getValue()[IZ] / 2.) / A;
                } else if (ZROOT.getValue() < ZSUM) {
                    FACT[IZ] = (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / ZROOT.getValue() * ((DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / 2.) / A;
                }
            } else if (IROOT.getValue() == 3) {
                if (ZSUM <= 0.2 * ZROOT.getValue()) {
                    FACT[IZ] = DZ.getValue()[IZ] / A;
                } else if (ZSUM > 0.2 * ZROOT.getValue() && ZSUM - DZ.getValue()[IZ] < 0.2 * ZROOT.getValue()) {
                    double A1 = DZ.getValue()[IZ] - (ZSUM - 0.2 * ZROOT.getValue());

                    // A trapezoid from 0.2*ZROOT down to ZSUM, with density 1 at the top; the
                    // factor 1.25 makes (ZROOT - z)/ZROOT equal 1 at z = 0.2*ZROOT.
                    double A2 = ((ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25 + 1.) / 2 * (ZSUM - 0.2 * ZROOT.getValue());

                    FACT[IZ] = (A1 + A2) / A;
                } else if (ZSUM - DZ.getValue()[IZ] >= 0.2 * ZROOT.getValue() && ZROOT.getValue() >= ZSUM) {
                    double A1 = (ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ])) / ZROOT.getValue() * 1.25;

                    double A2 = (ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25;

                    FACT[IZ] = ((A1 + A2) * DZ.getValue()[IZ]) / 2 / A;
                } else if (ZSUM - DZ.getValue()[IZ] >= 0.2 * ZROOT.getValue() && ZROOT.getValue() < ZSUM) {
                    double A1 = (ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ])) / ZROOT.getValue() * 1.25;

                    double A2 = 0.;

                    FACT[IZ] = ((A1 + A2) * (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue()))) / 2 / A;
                }
            } else if (IROOT.getValue() == 4) {
                FACT[IZ] = RelativeRootLengthPerLayer.getValue()[IZ];
            }
        }
        return FACT;
    }

/**
 * Substep water flow between soil layers with table-based van Genuchten properties. The MATVG
 * tables are indexed [soil][node]; by their use, 0 holds relative water content, 1 pressure head,
 * 2 relative conductivity and 3 a stability factor scaled by DZ^2/KSAT.
 */
	
	
	/**************************************************************************
	 *  Calculates the fluxes for water between the layers and the upper and
	 *  lower boundaries of the soil. The water movement between the layers
	 *  is calculated with the Darcy equation. If the time step exceeds the
	 *  maximum stable time step, or if the flux results in a water content
	 *  which falls below the residual water content, or if the water content
	 *  results in a value which exceeds a predetermined value, the calculation
	 *  is repeated with a smaller time step.
	 *** end POTFLA ********************************************************/
	private void POTFLANA() {
		double THE1, THE2, THER1, THER2;
		double DTACT, DTORG;
		int IZ;
		double DIST;
		double DTHETA;
		double THES1, THES2;
		double[] FLX = new double[((Integer) NZDTM.getValue()).intValue()];
		double minimalTimeStep;

		THE2 = 0.0;
		THES2 = 0.0;
		DIST = 0.0;
		minimalTimeStep = MinimalTimeStep.getValue();
		DTORG = ((Integer[]) DTX.getValue())[((Integer) IDTACT.getValue()).intValue()];
		if (((Integer) NT.getValue()).intValue() > 2) {
			// DTORG is split into NT/2 steps, half the last call's count, so the step can grow
			// back after earlier halvings. For example, DTORG 3600 and NT 8 give DTACT 900.
			DTACT = DTORG / ((double)((Integer) NT.getValue()).intValue() / 2.0);
		} else {
			DTACT = DTORG;
		}


		boolean restartcalculation = true;
		boolean flowTooHigh = false;
		restart: while (restartcalculation) {
			restartcalculation = false;
			
			// NT is rederived after every halving. For example, 3600/450 gives 8 substeps.
			NT.setValue(Integer.valueOf(((int) StrictMath.round(DTORG / DTACT))), this);

			// Every restart begins again from THETA with zero accumulated flux, so a rejected
			// attempt leaves nothing behind.
			for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
				FLX[IZ] = 0.0;
				((Double[]) THETA1.getValue())[IZ] = ((Double[]) THETA.getValue())[IZ];
				((Double[]) FLV.getValue())[IZ] = 0.0;
			}
			for (int IT = 1; IT <= ((Integer) NT.getValue()).intValue(); IT++) {
				for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
					if (IZ < ((Integer) NZDTM.getValue()).intValue() - 1) {
						// The distance between layer centres, e.g. DZ 0.1 and 0.2 give 0.15. The
						// bottom interface uses the full bottom thickness.
						DIST = (((Double[]) DZ.getValue())[IZ] + ((Double[]) DZ.getValue())[IZ + 1]) / 2.0;
					}
					if (IZ == ((Integer) NZDTM.getValue()).intValue() - 1) {
						DIST = ((Double[]) DZ.getValue())[IZ];
					}

					// Relative water contents for the two layers
					int IZ1 = IZ;
					THES1 = ((Double[]) THETAS.getValue())[IZ1];
					THE1 = ((Double[]) THETA1.getValue())[IZ1] / THES1;

					int IZ2;
					if (IZ < ((Integer) NZDTM.getValue()).intValue() - 1) {
						IZ2 = IZ + 1;
						THE2 = ((Double[]) THETA1.getValue())[IZ2] / ((Double[]) THETAS.getValue())[IZ2];
						THES2 = ((Double[]) THETAS.getValue())[IZ2];
					} else {
						// The potential flux for the bottom layer is calculated
						// only if the bottom is leaky
						if (((Integer) IBU.getValue()).intValue() == 0) {
							FLX[IZ] = 0.0;
							DTMAX.setValue(Double.valueOf(100000.0), this);
							continue;
						}
						IZ2 = IZ;
						// IBU 1 uses the fixed boundary content THETBU. IBU 2 repeats the bottom
						// layer's own content, so PSI1 equals PSI2 and the flux equals the
						// unsaturated conductivity (unit gradient).
						if (((Integer) IBU.getValue()).intValue() == 1) {
							THE2 = ((Double) THETBU.getValue()).doubleValue() / ((Double[]) THETAS.getValue())[((Integer) NZDTM.getValue()).intValue() - 1];
						}
						if (((Integer) IBU.getValue()).intValue() == 2) {
							THE2 = ((Double[]) THETA1.getValue())[((Integer) NZDTM.getValue()).intValue() - 1] / ((Double[]) THETAS.getValue())[((Integer) NZDTM.getValue()).intValue() - 1];
						}
					}

					int S1 = ((Integer[]) NSOIL.getValue())[IZ1];
					int S2 = ((Integer[]) NSOIL.getValue())[IZ2];
					THER1 = ((Double[]) GenThetaR.getValue())[S1] / ((Double[]) THETAS.getValue())[IZ1];
					THER2 = ((Double[]) GenThetaR.getValue())[S2] / ((Double[]) THETAS.getValue())[IZ2];

					VFLANA( THE1, THE2, THER1, THER2, DIST,
							IZ1, IZ2, (Integer[])NSOIL.getValue(),
							(Double[])DZ.getValue(), (Double[])KSAT.getValue(), (Double[])DTH.getValue(),
							(Double[])THETAS.getValue(), MATVG0, MATVG1, MATVG2, MATVG3 );
					// potential flux; DTMAX is the maximum stable timestep
					DTHETA = ((Double) OUTFL.getValue()).doubleValue() * DTACT / DIST;

					// timestep larger than the maximum stable timestep: reduce and restart
					if (DTACT > minimalTimeStep && ((Double) DTMAX.getValue()).doubleValue() < DTACT) {
						DTACT = DTACT / 2.0;
						restartcalculation = true;
						continue restart;
					}

					// Calculation of potential relative water contents.
					// If less than residual water content or too large:
					// reduce timestep and recalculate FLX
					double THE1N = -DTHETA / THES1 + THE1;
					double THE2N = DTHETA / THES2 + THE2;

					// At the minimal step, the flux of this interface is dropped to zero rather
					// than draining below the residual content. flowTooHigh reports this after
					// averaging.
					if (THE1N < THER1 || THE2N < THER2) {
						if (DTACT > minimalTimeStep) {
							DTACT = DTACT / 2.0;
							restartcalculation = true;
							continue restart;
						}
						FLX[IZ] = 0.0;
						flowTooHigh = true;
					} else {
						// Up to 20% above saturation is tolerated here. OVERSAT removes the excess
						// afterwards.
						if (THE1N > 1.2 || THE2N > 1.2) {
							if (DTACT > minimalTimeStep) {
								DTACT = DTACT / 2.0;
								restartcalculation = true;
								continue restart;
							}
							FLX[IZ] = 0.0;
							flowTooHigh = true;
						} else
							FLX[IZ] = ((Double) OUTFL.getValue()).doubleValue();
					}
				} // end iz = 0

				// Potential values of water storage in each soillayer
				for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
					// A positive FLX moves water downward, from layer IZ to IZ+1. The top layer
					// gets no inflow here because infiltration is added in INFIL.
					if (IZ == 0)
						((Double[]) THETA1.getValue())[IZ] =
								((Double[]) THETA1.getValue())[IZ] - FLX[IZ] * DTACT / ((Double[]) DZ.getValue())[IZ];
					else {
						((Double[]) THETA1.getValue())[IZ] =
								((Double[]) THETA1.getValue())[IZ] + (FLX[IZ - 1] - FLX[IZ]) * DTACT / ((Double[]) DZ.getValue())[IZ];
					}
					((Double[]) FLV.getValue())[IZ] = ((Double[]) FLV.getValue())[IZ] + FLX[IZ];
				} // end iz = 0
			} // for (it=1;it<=NT;it++) {
		} // while (restartcalculation)

		// Average values of fluxes for the oversaturation calculations
		for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
			((Double[]) FAV.getValue())[IZ] = ((Double[]) FLV.getValue())[IZ] / ((Integer) NT.getValue()).intValue();
		}
		checkCondition(flowTooHigh, 
				"Flow to big for timestep " + DT.getValue() + ". Time: " + T.getValue());

		return;
	}

	
	/***************************************************************************
	 *  Calculates the potential flux between 2 layers using the method
	 *  of Vanderborght
	 *  inputs: THE1, THE2, THER1, THER2, DIST, IZ1, IZ2 and the layer tables
	 *  outputs: OUTFL / DTMAX
	 *** end VFLANA *********************************************************/
	private void VFLANA( double THE1, double THE2, double THER1, double THER2, double DIST,
			int IZ1, int IZ2, Integer[] tNSOIL, Double[] tDZ, Double[] tKSAT, Double[] tDTH, Double[] tTHETAS,
			double[][] tMATVG0, double[][] tMATVG1, double[][] tMATVG2, double[][] tMATVG3  ) {
		int S1, S2;
		double DTM1, DTM2;
		double THEX1, THEX2;

		// both layers saturated: flux from the mean saturated conductivity
		if (THE1 >= 0.999 && THE2 >= 0.999) {
			OUTFL.setValue(Double.valueOf(StrictMath.sqrt(((Double[]) KSAT.getValue())[IZ2].doubleValue()
					* ((Double[]) KSAT.getValue())[IZ1].doubleValue())), this);
			DTMAX.setValue(Double.valueOf(1000.0), this);
			return;
		}

		// The tables end at saturation, so relative contents above 1 are read as 1.
		THEX1 = StrictMath.min(1.0, THE1);
		THEX2 = StrictMath.min(1.0, THE2);
		S1 = tNSOIL[IZ1];
		S2 = tNSOIL[IZ2];

		double DTHR1 = tDTH[S1] / tTHETAS[S1];
		double DTHR2 = tDTH[S2] / tTHETAS[S2];

		// The node index is the number of whole table steps above the residual content, never
		// below 0. For example, (0.5 - 0.1) / 0.05 gives node 8.
		int I1 = (int) StrictMath.max((THEX1 - THER1) / DTHR1, 0.0);
		int I2 = (int) StrictMath.max((THEX2 - THER2) / DTHR2, 0.0);

		double X1 = (THEX1 - tMATVG0[S1][I1]) / DTHR1;
		double X2 = (THEX2 - tMATVG0[S2][I2]) / DTHR2;

		// interpolation
		if (X1 < 0.0001) {
			X1 = 0.0001;
		}
		if (X2 < 0.0001) {
			X2 = 0.0001;
		}
		double Ku1 = LINEAR(tMATVG2[S1][I1], tMATVG2[S1][I1 + 1], X1) * (tKSAT[IZ1]);
		double Ku2 = LINEAR(tMATVG2[S2][I2], tMATVG2[S2][I2 + 1], X2) * (tKSAT[IZ2]);
		// Geometric mean of the two layers' unsaturated conductivities.
		double Ku12 = StrictMath.sqrt(Ku1 * Ku2);
		double PSI1 = LINEAR(tMATVG1[S1][I1], tMATVG1[S1][I1 + 1], X1);
		double PSI2 = LINEAR(tMATVG1[S2][I2], tMATVG1[S2][I2 + 1], X2);

		// maximum stable timestep for each of the two layers, the minimum is taken
		DTM1 = LINEAR(tMATVG3[S1][I1], tMATVG3[S1][I1 + 1], X1) * (tDZ[IZ1])
				* (tDZ[IZ1]) / tKSAT[IZ1];
		DTM2 = LINEAR(tMATVG3[S2][I2], tMATVG3[S2][I2 + 1], X2) * (tDZ[IZ2])
				* (tDZ[IZ2]) / tKSAT[IZ2];

		// Darcy flux with a gravity term of +1; a positive value is downward.
		OUTFL.setValue(Double.valueOf(Ku12 * ((PSI1 - PSI2) / DIST + 1.0)), this);
		// The smaller of the two layers' stable steps limits the interface.
		DTMAX.setValue(Double.valueOf(StrictMath.min(DTM1, DTM2)), this);

		return;
	}

	
	/**********************************************************************
	 *  Corrects the water flux calculations: recalculates the water content of
	 *  each layer and compares with the maximum possible water content of
	 *  that layer (saturation). If the water content exceeds the saturation,
	 *  the fluxes into that layer are reduced and the water contents are
	 *  recalculated.
	 *** end OVERSAT ****************************************************/
	private void OVERSAT() {
		int IZ, IZ1;
		double PFLO;
		double FACT;
		double AMOVER;
		double[] DOVER = new double[((Integer) NZDTM.getValue()).intValue()];
		boolean IKORR;

		IKORR = false;
		int count = 0;
		do {
			// Later passes recompute THETA1 over the whole DT from the corrected average fluxes.
			// Inflow from above is added first, then each layer's own outflow is subtracted.
			if (IKORR == true) {
				for (IZ1 = 0; IZ1 < ((Integer) NZDTM.getValue()).intValue(); IZ1++) {
					((Double[]) THETA1.getValue())[IZ1] = ((Double[]) THETA.getValue())[IZ1];
				}
				for (IZ1 = 0; IZ1 < ((Integer) NZDTM.getValue()).intValue() - 1; IZ1++) {
					((Double[]) THETA1.getValue())[IZ1 + 1] = ((Double[]) FAV.getValue())[IZ1]
							* ((Integer) DT.getValue()).intValue() / ((Double[]) DZ.getValue())[IZ1 + 1]
							+ ((Double[]) THETA1.getValue())[IZ1 + 1];
				}
				for (IZ1 = 0; IZ1 < ((Integer) NZDTM.getValue()).intValue(); IZ1++) {
					((Double[]) THETA1.getValue())[IZ1] = -((Double[]) FAV.getValue())[IZ1]
							* ((Integer) DT.getValue()).intValue() / ((Double[]) DZ.getValue())[IZ1]
							+ ((Double[]) THETA1.getValue())[IZ1];
				}
			}
			AMOVER = 0.0;
			for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
				DOVER[IZ] = 0.0;
				if (((Double[]) THETA1.getValue())[IZ] > ((Double[]) THETAS.getValue())[IZ]) {
					AMOVER = AMOVER +
							((Double[]) THETA1.getValue())[IZ] - ((Double[]) THETAS.getValue())[IZ];
					DOVER[IZ] = ((Double[]) THETA1.getValue())[IZ] - ((Double[]) THETAS.getValue())[IZ];
				}
			}
			// A total excess below 1e-6 is treated as none.
			if (AMOVER >= 0.000001) {
				IKORR = true;
				for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
					if (DOVER[IZ] > 0.0) {
						PFLO = 0.0;
						// PFLO is the water entering the layer during DT: downward flow from above
						// plus upward flow from below.
						if (IZ != 0) {
							if (((Double[]) FAV.getValue())[IZ - 1] > 0.0) {
								PFLO = ((Double[]) FAV.getValue())[IZ - 1] * ((Integer) DT.getValue()).intValue()
										/ ((Double[]) DZ.getValue())[IZ - 1] + PFLO;
							}
						}
						if (((Double[]) FAV.getValue())[IZ] < 0.0) {
							PFLO = -((Double[]) FAV.getValue())[IZ] * ((Integer) DT.getValue()).intValue()
									/ ((Double[]) DZ.getValue())[IZ] + PFLO;
						}
						// Only the inflows are scaled, by the share of the excess they caused. For
						// example, PFLO 0.05 and DOVER 0.01 give FACT 0.8.
						FACT = 1.0 - DOVER[IZ] / PFLO;
						if (IZ > 0) {
							if (((Double[]) FAV.getValue())[IZ - 1] > 0.0) {
								((Double[]) FAV.getValue())[IZ - 1] = ((Double[]) FAV.getValue())[IZ - 1] * FACT;
							}
						}
						if (((Double[]) FAV.getValue())[IZ] < 0.0) {
							((Double[]) FAV.getValue())[IZ] = ((Double[]) FAV.getValue())[IZ] * FACT;
						}
					}
				}
			}
			// The loop is capped at 5000 passes. Reaching the cap is reported, not thrown.
			count++;

		} while (AMOVER > 0.000001 && count < 5000);
		
		checkCondition(count >= 5000, "Oversat-routine stopped after " + count + " loops");
		// Any excess that remains is cut at saturation before THETA is updated.
		for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
			if (((Double[]) THETA1.getValue())[IZ] > ((Double[]) THETAS.getValue())[IZ])
				((Double[]) THETA1.getValue())[IZ] = ((Double[]) THETAS.getValue())[IZ];
			((Double[]) THETA.getValue())[IZ] = ((Double[]) THETA1.getValue())[IZ];
		}

		// The bottom interface flux over DT, scaled by 1000. BottomFlow is its running total.
		FLUXU.setValue(Double.valueOf(((Double[]) FAV.getValue())[((Integer) NZDTM.getValue()).intValue() - 1] * ((Integer) DT.getValue()).intValue() * 1000), this);
		BottomFlow.setValue(Double.valueOf(((Double) BottomFlow.getValue()).doubleValue()
				+ ((Double[]) FAV.getValue())[((Integer) NZDTM.getValue()).intValue() - 1] * ((Integer) DT.getValue()).intValue() * 1000), this);
		return;
	}

	
	/**********************************************************************
	 * Infiltration into the top layer by micropore (capillary) and
	 * macropore flow, and the excess rainfall.
	 * The water content of the top layer is increased by the micropore
	 * infiltration.
	 *** end INFIL **********************************************************/
	private void INFIL() {
		double HZZ;
		double KR, PSIO, PSI, IMIK1;
		double IMIK, IMIK2;
		double DVOL;

		HZZ = HZ.getValue();
		// Negative HZ is treated as no water in macropores.
		if (HZZ < 0.0) HZZ = 0.0;

		// The top two layers are read here, so at least two layers are required.
		double FEUO = ((Double[])THETA.getValue())[0];
		double FEUSO = ((Double[])THETAS.getValue())[0];

		double FEUU = ((Double[])THETA.getValue())[1];
		double FEUSU = ((Double[])THETAS.getValue())[1];
		
		double KSATO = ((Double[])KSAT.getValue())[0];

		if (KSATO <= 1e-20) {
			IMIK = 0.0;

		} else {
			// water contents averaged over layer 1 and 2
			double FEUS12 = (FEUSO + FEUSU) / 2.0;
			double FEU12 = (FEUO + FEUU) / 2.0;
			// van Genuchten parameters averaged over layer 1 and 2
			double GENN12 = (((Double[])GenN.getValue())[0] + ((Double[])GenN.getValue())[1]) / 2.0;
			double GENALFA12 = (((Double[])GenAlfa.getValue())[0] + ((Double[])GenAlfa.getValue())[1]) / 2.0;
			double GENFEUR12 = (((Double[])GenThetaR.getValue())[0] + ((Double[])GenThetaR.getValue())[1]) / 2.0;

			double MGENU = 1.0 - (1.0 / ((Double[])GenN.getValue())[0]);
			double MGENU12 = 1.0 - (1.0 / GENN12);
			// top layer pressure head
			PSIO = VanGenuchtenFormulas.genup(FEUSO, FEUO, ((Double[])GenThetaR.getValue())[0], MGENU, ((Double[])GenN.getValue())[0], ((Double[])GenAlfa.getValue())[0]);
			// Conductivity uses properties averaged over layers 1 and 2, while the suction uses
			// the top layer alone.
			PSI = VanGenuchtenFormulas.genup(FEUS12, FEU12, GENFEUR12, MGENU12, GENN12, GENALFA12);
			KR = VanGenuchtenFormulas.genuk(PSI, MGENU12, GENN12, GENALFA12);

			// lower bound for the relative conductivity
			KR = StrictMath.max(MATVG2[((Integer[])NSOIL.getValue())[0]][1], KR);

			KR = (StrictMath.sqrt(KR)) * KSATO;

			// Darcy rate over half the top layer. A negative PSIO in dry soil raises the rate
			// above KR.
			IMIK1 = KR * (-PSIO / (((Double[])DZ.getValue())[0] / 2.0) + 1.0);

			// IMIK2 is needed to avoid that water contents larger than FEUSO
			// are achieved
			DVOL = (FEUSO - FEUO) * ((Double[])DZ.getValue())[0];
			if (DVOL < 0.0) DVOL = 0.0;

			IMIK2 = DVOL / ((Integer) DT.getValue()).intValue();

			IMIK = StrictMath.min(IMIK1, IMIK2);
		}
		// maximum rate of infiltration
		double IMAX = ((Double) NETRAIN.getValue()).doubleValue() + ((Double) H.getValue()).doubleValue() / ((Integer) DT.getValue()).intValue();
		if (IMAX < 0.0) IMAX = 0.0;
		// micropore infiltration rate
		INFMIK.setValue(Double.valueOf(StrictMath.min(IMAX, IMIK)), this);

		// rate of infiltration due to macropore flow
		double VMLEER;
		if (VMA.getValue() <= 1e-20) {
			INFMAK.setValue(Double.valueOf(0.0), this);
		} else {
			// vacant volume in macropores
			VMLEER = VMA.getValue() * DZFNEU.getValue() - HZZ;
			if (VMLEER < 0.0) VMLEER = 0.0;

			// if IMAX <= capillary rate (INFMIK) or IMAX <= 0.0 there is
			// no macropore infiltration
			if (IMAX <= 1e-20) {
				INFMAK.setValue(Double.valueOf(0.0), this);
			} else if (IMAX <= INFMIK.getValue()) {
				INFMAK.setValue(Double.valueOf(0.0), this);
			} else if (IMAX > INFMIK.getValue() &&
					IMAX < (VMLEER / ((Integer) DT.getValue()).intValue()) + INFMIK.getValue()) {
				INFMAK.setValue(Double.valueOf(IMAX - INFMIK.getValue()), this);
			} else if (IMAX > INFMIK.getValue() + (VMLEER / ((Integer) DT.getValue()).intValue())) {
				INFMAK.setValue(Double.valueOf(VMLEER / ((Integer) DT.getValue()).intValue()), this);
			}
		}

		// INF is limited to NETRAIN + H / DT
		INF.setValue(Double.valueOf(INFMIK.getValue() + INFMAK.getValue()), this);
		INF.setValue(Double.valueOf(StrictMath.min(((Double) NETRAIN.getValue()).doubleValue() +
				((Double) H.getValue()).doubleValue()/ ((Integer) DT.getValue()).intValue(), ((Double) INF.getValue()).doubleValue())),  this);

		// excess rainfall defined versus infiltration
		INFEX.setValue(Double.valueOf(((Double) NETRAIN.getValue()).doubleValue() - ((Double) INF.getValue()).doubleValue()), this);

		SUMINF.setValue(Double.valueOf(((Double) SUMINF.getValue()).doubleValue() + ((Double) INF.getValue()).doubleValue() * ((Integer) DT.getValue()).intValue()), this);
		SUMIEX.setValue(Double.valueOf(((Double) SUMIEX.getValue()).doubleValue() + ((Double) INFEX.getValue()).doubleValue() * ((Integer) DT.getValue()).intValue()), this);

		// add micropore infiltration to the top layer
		((Double[]) THETA.getValue())[0] = ((Double[]) THETA.getValue())[0]
				+ ((Double)INFMIK.getValue() * ((Integer) DT.getValue()).intValue()) / ((Double[]) DZ.getValue())[0];

		Infiltration.setValue(Double.valueOf(Infiltration.getValue() + 
				INF.getValue() * ((Integer) DT.getValue()).intValue() * 1000), this);

		return;
	}

/*
 * Hourly evapotranspiration calculation, the hourly and daily assimilation update,
 * and the helper that derives reference evapotranspiration values for a given hour.
 */

	public void et() {

		// Runs only on full-hour ticks. Other ticks leave the hourly arrays and VETPOT unchanged.
		if (T.getValue() % 3600 == 0) {
			// T is an Integer, so T / 3600 already truncates and floor changes nothing. The hour
			// runs from 0 to 23, so every Diurnal array must have at least 24 slots.
			int hour = (int) StrictMath.floor(T.getValue() / 3600) % 24;
			int DOY = (Integer)getVariable("CURRENT.DOY").getValue();
			
			// Compute the 3 evapotranspiration fluxes for a short hour
			double R_s = iRDDDiurnal.getValue()[hour] *cMODDTR.getValue() / 1000000.0;     // conversion from J to MJ  
			
			// Albedo uses only the top soil layer (index 0).
			double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());
			
			HashMap<String, Double> et = calculate_et0(DOY, (double) hour, cLAT.getValue(), cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(), Daylength.getValue(),
					iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(), iVPDiurnal.getValue()[hour], PotentialRScropH2ODiurnal.getValue()[hour], cPsiC.getValue(), albedo);
			ET0Diurnal.getValue()[hour] = et.get("ET0");
			ETDDiurnal.getValue()[hour] = et.get("ETD");
			ETRDiurnal.getValue()[hour]  = et.get("ETR");
			ET0DaytimeDiurnal.getValue()[hour]  = StrictMath.max(0.0, et.get("ET0"));
			// Scales the hour's ET0 by 1/1000 and by 24/86400, so an hourly ET0 of 0.5 gives 0.5 /
			// 1000 * 24 / 86400 ≈ 1.39e-7. Negative values are clamped to zero first.
			VETPOT.setValue(StrictMath.max(0.0, et.get("ET0")) / 1000.0 / 86400.0 * 24, this); // give out this hour's value to reflect actual hour length
			
			// Outside the daylight window both daytime outputs are zeroed, but ET0Diurnal keeps
			// the raw value, which may be negative. This block must stay after the assignments
			// above because it overwrites them. With Daylength 10 the window is hours 7 to 17
			// inclusive.
			if (hour < (12 - Daylength.getValue() / 2.0) || hour > (12 + Daylength.getValue() / 2.0)) {
				VETPOT.setValue(0.0, this);
				ET0DaytimeDiurnal.getValue()[hour] = 0.0;
			}
		}

	}

	public HashMap<String, Double> calculate_et0(int J, double hour, double latitude, double z, double L_z, double L_m, 
			double DAYLEN, double tmpr, double R_s, double WIND, double crop_height, double e_a, double RScropH2O, double PsiC, double albedo) {	

		
		// Radiation and vapour terms first, then PEN_MONTH_Diurnal builds the ET0, ETD and ETR
		// entries from them.
		HashMap<String, Double> result = LintulCCFunctionsDominik.calculate_radiation_and_vap(J, hour, latitude, z, L_z, L_m, DAYLEN, tmpr, R_s, WIND, crop_height, e_a, PsiC, albedo);

		return LintulCCFunctionsDominik.PEN_MONTH_Diurnal(WIND, crop_height, result.get("VAP"), RScropH2O, PsiC, result.get("ONRAD"), result.get("G"), result.get("SLOPE"), result.get("SVAP"), result.get("rho"));
	 }
	
	
	/**
	 * Fills the hourly assimilation and conductance slots on full hours, and writes the daily
	 * outputs at the end of the day.
	 */
	public void assimilate() {
		
		int n = iRDDDiurnal.getValue().length;
		// Seconds covered by one array slot, so 24 slots give 3600. When n is 0, delta is 0 to
		// avoid dividing by zero.
		double delta = n > 0 ? 24*60*60.0/n : 0.0;
		int DOY = (Integer)getVariable("CURRENT.DOY").getValue();
		
		double pi = 3.141592654; // pi
		
		HashMap<String, Double> astro = LintulCCFunctionsDominik.ASTRO(DOY, cLAT.getValue());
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

		if (T.getValue() == 0) {	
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
				// et() reads PotentialRScropH2ODiurnal. Until an hour is assimilated it sees a
				// near-infinite resistance, because zero would mean no limit on the flux.
				PotentialRScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE; // start with a very high resistance instead of zero
				RScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
			}
		}

		if (T.getValue() % 3600 == 0) {
			
			int hour = (int) StrictMath.floor(T.getValue() / 3600) % 24;
			
			double RoCpJ = cRoCp.getValue() * 1000000.0;  // specific heat per volume	
			
			// Simulate canopy gross assimilation for a short hour

			if (hour >= (12 - Daylength.getValue() / 2.0) && hour <= (12 + Daylength.getValue() / 2.0)) {
				
				// Sine of solar elevation
				double SINB = StrictMath.max(0.0, SINLD + COSLD * StrictMath.cos(2.0 * pi * (hour + 12) / 24));
				double R_s = iRDDDiurnal.getValue()[hour] *cMODDTR.getValue() / 1000000.0;     // conversion from J to MJ
				// Half of the global radiation is taken as PAR, spread over 3600 seconds. For
				// example, 1,800,000 J m-2 h-1 with cMODDTR 1 gives 250.
				double PAR = 0.5 * iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 3600.0; // conversion from J m-2 h-1 to J m-2 s-1 
				double ATMTR = (PAR) / (0.5 * SC * SINB);

				// Estimation of fraction diffuse light, based on atmospheric transmission (ATMTR)
				double FRDF;
				
				// Diffuse fraction by transmission: fully diffuse up to 0.22, quadratic up to
				// 0.35, then linear. At 0.35 the two branches give 0.892 and 0.889.
				if (ATMTR <= 0.22) {
					FRDF = 1.0;
				}
				
				else if (ATMTR > 0.22 && ATMTR <= 0.35) {
					FRDF = 1.0 - 6.4 * StrictMath.pow((ATMTR - 0.22), 2.0);
				}
				
				else {
					FRDF = 1.47 - 1.66 * ATMTR;
				}
					
				// Lower bound that depends on solar elevation. At SINB 1 it is about 0.231.
				FRDF = StrictMath.max(FRDF, 0.15 + 0.85 * (1.0 - StrictMath.exp(-0.1 / SINB)));	

				// Diffuse and direct PAR
				double PARDF = PAR * FRDF;
				double PARDR = PAR - PARDF;
					
				// Calculate for each hour
				double TEMPd = iTMDiurnal.getValue()[hour];
				double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());
				HashMap<String, Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY, hour, cLAT.getValue(), cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),
						Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(), iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);				
				double VPDd = rad_vap.get("SVAP") - rad_vap.get("VAP");

				// potential assimilation without water stress, used for the potential crop resistance
				double stress = cUsePsiLeafQuotient.getValue() ? psi_leaf_quotient_hourly : tranrf_hourly;
				// The potential run passes 1.0 as the stress factor. Its conductance gives the
				// resistance that et() uses for potential ET0.
				HashMap<String, Double> potential_assim = LintulCCFunctionsDominik.ASSIM(DAE.getValue(), cSCP.getValue(), cKDF.getValue(), sLAI.getValue(), SINB, PARDR, PARDF,
						cKC25.getValue(), TEMPd, cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(), cEAKMO.getValue(), cKMO25.getValue(),
						cCO2A.getValue(), cJMUMOL.getValue(), 1.0, cO2.getValue(), cPsiC.getValue(), RoCpJ, VPDd, cRbound.getValue(), rad_vap.get("SLOPE"),
						rad_vap.get("ORLOSS"), cCiCaRatio.getValue(), cGS0.getValue(), cGSa1.getValue(), cD0.getValue(),
						cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());
				
				tPotentialGScropH2O = potential_assim.get("GScropH2O");
				
				HashMap<String, Double> assim = LintulCCFunctionsDominik.ASSIM(DAE.getValue(), cSCP.getValue(), cKDF.getValue(), sLAI.getValue(), SINB, PARDR, PARDF,
						cKC25.getValue(), TEMPd, cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(), cEAKMO.getValue(), cKMO25.getValue(),
						cCO2A.getValue(), cJMUMOL.getValue(), stress, cO2.getValue(), cPsiC.getValue(), RoCpJ, VPDd, cRbound.getValue(), rad_vap.get("SLOPE"),
						rad_vap.get("ORLOSS"), cCiCaRatio.getValue(), cGS0.getValue(), cGSa1.getValue(), cD0.getValue(),
						cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());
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

			// Running daily sum, reset at hour 0. Each hour adds the rate times delta to the
			// previous slot, so a rate of 0.001 with delta 3600 adds 3.6. Hours must be processed
			// in order, or the slot before holds a stale value.
			DTGADiurnal.getValue()[hour] = (hour > 0) ? (DTGADiurnal.getValue()[hour-1] + tFGROS * delta) : (tFGROS * delta);
			FGROSDiurnal.getValue()[hour] = tFGROS; // final assimilation output
			FSLLADiurnal.getValue()[hour] = tFSLLA;
			AMAXsunDiurnal.getValue()[hour] = tAMAXsun;			
			AMAXshadeDiurnal.getValue()[hour] = tAMAXshade;			
			EFFsunDiurnal.getValue()[hour] = tEFFsun;
			EFFshadeDiurnal.getValue()[hour] = tEFFshade;
			FGROSsunDiurnal.getValue()[hour] = tFGROSsun;
			FGROSshadeDiurnal.getValue()[hour] = tFGROSshade;
			DFGROSsunDiurnal.getValue()[hour] = (hour > 0) ? (DFGROSsunDiurnal.getValue()[hour-1] + tFGROSsun * delta) : (tFGROSsun * delta);
			DFGROSshadeDiurnal.getValue()[hour] = (hour > 0) ? (DFGROSshadeDiurnal.getValue()[hour-1] + tFGROSshade * delta) : (tFGROSshade * delta);
			CO2IsunDiurnal.getValue()[hour] = tCO2Isun;
			CO2IshadeDiurnal.getValue()[hour] = tCO2Ishade;
			GSsunH2ODiurnal.getValue()[hour] = tGSsunH2O;
			GSshadeH2ODiurnal.getValue()[hour] = tGSshadeH2O;
			// Dividing by n lets the end-of-day sum over all slots give the mean conductance of
			// the day.
			GScropH2ODiurnal.getValue()[hour] = tGScropH2O / n;
			// Zero conductance, as at night, maps to Double.MAX_VALUE instead of dividing by zero.
			RScropH2ODiurnal.getValue()[hour] = (tGScropH2O > 0) ? 1.0/tGScropH2O : Double.MAX_VALUE;
			PotentialRScropH2ODiurnal.getValue()[hour] = (tPotentialGScropH2O > 0) ? 1.0/tPotentialGScropH2O : Double.MAX_VALUE;
		}


		// End of day output
		if ((T.getValue() % 86400 + DT.getValue()) >= 86400-1) {
			

			// This block runs when the step ends at or past the last second of the day. For
			// example, DT 3600 at T 82800 gives 86400 ≥ 86399. Slot n-1 then holds the daily sums.
			double tDFGROsun = DFGROSsunDiurnal.getValue()[n - 1];
			double tDFGROshade = DFGROSshadeDiurnal.getValue()[n - 1];
			double tDTGA = DTGADiurnal.getValue()[n - 1];
			double tDGScropH2O = 0.0;
			
			for (int i = 0; i < GScropH2ODiurnal.getValue().length; i++) {
				tDGScropH2O += GScropH2ODiurnal.getValue()[i];
			}

			// Inverse of the mean daily conductance. It is Infinity when the conductance stays
			// zero all day.
			double tDRScropH2O = 1 / tDGScropH2O;
			// Multiplies the conductance by a combined factor of about 16.77.
			double tDgsCO2 = tDGScropH2O * 41.0 * 0.4090909090909091;
			
			// Give out variables
			DTGA.setValue(tDTGA, this);
			DRScropH2O.setValue(tDRScropH2O, this);
			// Unlike the sums, these outputs come from this call only. They are the last hourly
			// values, or 0.0 when this call was not on a full hour.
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

/**
 * Derives the plant-available water fraction and dry soil factor once per simulated hour from soil
 * layers, roots and hourly weather.
 */

	/**
	 * Does nothing unless T falls on a whole hour; then stores TWPAW, DSF1 and that hour's net
	 * radiation and soil heat flux.
	 */
	public void twpaw() {
		
		// The hour index is T/3600 wrapped to 0..23, so every diurnal array needs 24 entries.
		if (this.T.getValue() % 3600 == 0) { //hourly interval, 3600 =60*60
			
			// radiation and vapour values are calculated from meteo variables of the simulated hour
			int hour = (int)(StrictMath.floor(this.T.getValue()/3600) % 24);
			int DOY = (Integer)this.getVariable("CURRENT.DOY").getValue();
			// Hourly radiation times the multiplier, divided by 1E06; e.g. 500 J m-2 s-1 with
			// multiplier 1.0 gives 0.0005.
			double R_s = this.iRDDDiurnal.getValue()[hour]*this.cMODDTR.getValue()/1E06; //1000000: in MJ m^-2
			// Albedo uses only the top layer's water content and saturation.
			double albedo = LintulCCFunctionsDominik.calculate_albedo(this.TotalWaterVolumetric.getValue()[0], this.THETAS.getValue()[0], this.sLAI.getValue()); //albedo: nd unit
			HashMap<String,Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY, hour, this.cLAT.getValue(), this.cAltitude.getValue(), this.cLongitudeOfTimezoneCenter.getValue(), this.cLongitude.getValue(), this.Daylength.getValue(), this.iTMDiurnal.getValue()[hour], R_s, this.iWNDiurnal.getValue()[hour], this.CROPHT.getValue(), this.iVPDiurnal.getValue()[hour], this.cPsiC.getValue(), albedo);
			HashMap<String,Double> twpaw = this.calculate_twpaw(this.CROPHT.getValue(), this.FieldCapacity.getValue(), this.WiltingPoint.getValue(), this.LayerDepth.getValue(), rad_vap.get("SVAP"), this.iWNDiurnal.getValue()[hour], this.cIRRIG.getValue(), rad_vap.get("ONRAD"), rad_vap.get("SLOPE"), rad_vap.get("SVAP"), this.cPsiC.getValue(), this.iRLV.getValue(), this.THETA.getValue());
			this.TWPAW.setValue(twpaw.get("TWPAW"), this);
			this.TWPAWDiurnal.getValue()[hour] = twpaw.get("TWPAW");
			this.ONRADDiurnal.getValue()[hour] = rad_vap.get("ONRAD");
			this.SoilHeatDiurnal.getValue()[hour] = rad_vap.get("G");
			
			DSF1.setValue(twpaw.get("DSF1"), this);
			
		}
		
	}
	
	/**
	 * Returns a map holding only "DSF1" and "TWPAW"; every layer array must be at least as long as
	 * LayerDepth.
	 */
	public HashMap<String, Double> calculate_twpaw(double CROPHT, Double[] WCFC, Double[] WCWP, Double[] LayerDepth, double VAP, double WIND, boolean IRRIG, double ONRAD, double SLOPE, double SVAP, double PsiC, Double[] RLV, Double[] WC){
		//get the thickness of each layer
		int LNUM = LayerDepth.length;
		double TKL[] = new double[LNUM];
		// LayerDepth holds cumulative depths, so thickness is the difference to the layer above;
		// depths 10, 30, 60 give 10, 20, 30.
		TKL[0] = LayerDepth[0];
		for(int i=1;i<LNUM;i++){
			TKL[i] = LayerDepth[i] - LayerDepth[i-1];
		}
		//Get total PAW	| Total plant available water
		Double[] PAW = new Double[LNUM];
		for(int L=0;L<LNUM;L++){ //calculate PAW for each layer
			// Below wilting point this is set to 0; above field capacity it can exceed 1 until the
			// final limit. WCFC and WCWP must differ.
			PAW[L] = (WC[L] - WCWP[L]) / (WCFC[L]-WCWP[L]);
			if(PAW[L]<0.0){
				PAW[L] = 0.0;
			}
		}

		//Get TPAW, TWEIGH and finally TWPAW
		double TPAW = 0;
		double TWEIGH = 0;
		double TWPAW;
		double WPAW[] = new double[LNUM];
		double WEIGH[] = new double[LNUM];
		for(int J=0;J<LNUM;J++){
			// Each layer is weighted by thickness times root density, so rootless layers add
			// nothing.
			WPAW[J] = PAW[J]*TKL[J]*RLV[J];
			TPAW = TPAW + WPAW[J];
			WEIGH[J] = (TKL[J]*RLV[J]);
			TWEIGH = TWEIGH + (double)WEIGH[J];
		}
		// With no available water or no roots the ratio would be 0/0, so TWPAW is set to 0.
		if(TPAW>0){
			TWPAW = FSTFunctions.LIMIT(0.0, 1.0, (double)(TPAW/TWEIGH));
		}else{
			TWPAW=0;
		}

		//Get Dry soil factor (DSF1)
		//Set DSF to 1 at wet conditins i.e. TWPAW >= 60%
		double DSF1 = 1.0; //Dry soil factor which combines the effect of dry soil conditions beyond a cut-off limit		
		if(TWPAW<0.6){
			// Simplifies to TWPAW/0.6; e.g. 0.3 gives 0.5.
			DSF1 = FSTFunctions.LIMIT(0.0, 1.0, 1 - ((0.6-TWPAW)/0.6));
		}
		// Irrigation overrides any dryness.
		if(IRRIG==true){
			DSF1 = 1.0;
		}
		
		HashMap<String,Double> result = new HashMap<String,Double>(5);
		result.put("DSF1", DSF1);
		result.put("TWPAW", TWPAW);

		return result;
	}
	
	
	@Override
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck)
	{
		return iFieldMap;
	}
	
	@Override
	protected FWSimComponent clone(FWSimVarMap aVarMap)
	{
		return new LintulCC2RelSSVanderborght(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
	}
}
