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
import static java.lang.Math.PI;
import static java.lang.Math.log;
import static java.lang.Math.pow;

/**
 * Declares the settings, crop and soil parameters, and state of a component that works in
 * sub-daily time steps. Most model quantities are held as FWSimVariable fields; the plain fields
 * just below are per-instance working values.
 */
public class LintulCCDiurnal_vanderborght extends FWSimComponent
{
    /**
     * These four matrices have no access modifier, so any class in this package can read or
     * replace them.
     */
    /**
     * One row per THETAS layer, allocated in init.
     */
    /** Van Genuchten tables */
    /* Neues für _vanderborght */
    /* van Genuchten-Tabelle */
    double[][] MATVG0;
    double[][] MATVG1;
    double[][] MATVG2;
    double[][] MATVG3;
    // water contents per layer at field capacity, wilting point and reduced crop extraction point
    /**
     * Filled per layer by GENTAB and published as FieldCapacity, WiltingPoint and
     * ReducedCropExtractionPoint.
     */
    /** other parameters for soil hydraulics */
    Double[] thetaFieldCapacity;
    /**
     * Boxed Double elements can be null, and unboxing a null element in arithmetic throws
     * NullPointerException.
     */
    Double[] thetaWiltingPoint;
    Double[] thetaReducedCropExtractionPoint;
    /**
     * Running sums start at zero and keep their values for the life of this component instance.
     */
    // sums over the current hour for the Couvreur uptake
    double psi_leaf_sum = 0;
    double trapot_sum = 0;
    double traact_sum = 0;
    double dt_sum_for_couvreur = 0;
    /**
     * These hourly factors start at 1, so a product taken before the first hourly value is set is
     * left unchanged.
     */
    /**
     * Stress factors used by assimilate. The shown code never changes them from 1.
     */
    double psi_leaf_quotient_hourly = 1;
    double tranrf_hourly = 1;
    /**
     * Total soil water starts at zero, so it means nothing until a value has been stored in it.
     */
    double TotalWaterInSoil = 0.;
    
    /**
     * 86400 is 24 h × 3600 s. Multiplying it by a day count in int arithmetic overflows after
     * 24855 days, so widen to long first. A rate of 1 cm/day is about 1.157e-5 cm/s.
     */
    static final int SECONDSPERDAY = 86400;

    // Settings
    private FWSimVariable<Boolean> MONTEITH;
    private FWSimVariable<Boolean> MAKKINK;
    private FWSimVariable<Boolean> HAUDE;
    private FWSimVariable<Boolean> BELMANS;
    private FWSimVariable<Boolean> RITCHIE;
    
    private FWSimVariable<Boolean> MESSUNG;//: PET not calculated, only read in
    private FWSimVariable<Boolean> DIREKT;//: crop height variable and not constant
    /**
     * With 24 steps per day, each step is 1 h, which is 3600 s or SECONDSPERDAY / 24.
     */
    /* Constants *******************************************************************************/
    private FWSimVariable<Integer> LABIZEPT;//: 1 daily (?), 24 hourly
    
    // Soil layers and water contents
    private FWSimVariable<Double[]> LayerDepth;
    // soil hydraulics: Static (constant) ------------------------------------------------
    private FWSimVariable<Double> DZF;//initial depth of the first layer
    /**
     * Volume percent is 100 times the volumetric fraction: 0.30 cm3/cm3 is 30 vol %. Mixing the
     * two gives errors of a factor of 100.
     */
    /* Constants from MODEL.xml ******************************************************************/
    // input
    //soil
    /* *********** INTERNAL VARIABLES/PARAMETERIZATION ****************** */
    private FWSimVariable<Double[]> THETAS;//(NZF) initial soil water content in each layer in vol %
    /**
     * In cm/day, 24 cm/day equals 1 cm/h. That is the conversion needed to compare this with rain
     * intensities in cm/h.
     */
    private FWSimVariable<Double[]> KSAT;//(NZF) saturated hydraulic conductivity in cm/day in each layer
    private FWSimVariable<Integer> IZVARY;//: flag for depth of sensor, 0 values not printed, 1 print values

    // variable computation times 
    private FWSimVariable<Integer[]> DTX;//; define initial time step lengths for run
    private FWSimVariable<Integer> RainInterval;
    /**
     * This step is a Double in hours, while DT is an Integer. A sub-hour value such as 0.5 h can
     * be stored here but not in DT.
     */
    private FWSimVariable<Double> MinimalTimeStep;// time step in hours
    // soil hydraulics: Dynamic (variable) ------------------------------------------------
    // Add water characteristics of soil
    private FWSimVariable<Double[]> GenN;// generic n, changing m
    private FWSimVariable<Double[]> GenAlfa;// in 1/cm, generic a
    private FWSimVariable<Double[]> GenThetaR;// residual water content in each layer
    private FWSimVariable<Double> GenDeltaTheta;
    private FWSimVariable<Double[]> THETAO;
    // soil water content at the bottom of the profile
    /* INTERNAL VARIABLES/BODEN-ABHAENGIGE PARAMETERIZATION *** DRAINSLASK *** */
    private FWSimVariable<Double> THETBU;
    // boundary conditions
    private FWSimVariable<Integer> IQO;// 0: H=H1, impermeable
                          //    1: free drainage
                          //    2: constant influx
                          //    3: seepage face
                          //    4: impermeable bottom layer
                          //    5: head, specified as a function of time
    private FWSimVariable<Integer> IQZ;//0: hz=hz1 (ponding)
                          //1: free drainage,
                          //2: specified influx
                          //3: seepage face
                          //4: zee=pore disconnectedness
                          //5: head, specified as a function of time
    private FWSimVariable<Integer> IBU;// 0, Genuchten parameters is read from input
                          //1, generic function, fitted
    private FWSimVariable<Double> HLIM3L;
    private FWSimVariable<Double> HLIM3H;
    private FWSimVariable<Double> HLIM4;
    
    private FWSimVariable<Integer> IROOT;// 1: rectangle, 2: root density function
    /**
     * Layer numbers in these comments count from 1, while Java arrays index from 0.
     */
    private FWSimVariable<Double> QOCONST;// shold be below Ksat(1)
    private FWSimVariable<Double> QZCONST;
    private FWSimVariable<Double> HOMAX;// maximum allowable ponding
    private FWSimVariable<Double> HZMAX;// infiltration, to avoid failure of NR
    private FWSimVariable<Double> GALPHA;// downward gravity flux
    private FWSimVariable<Double> NGENU;
    private FWSimVariable<Double> FEUR;// fraction of max. effective Root fraction
    private FWSimVariable<Double> VMA;// affects the spatial averaging of MUalfa
    private FWSimVariable<Double> INTMAX;
    private FWSimVariable<Double> DSTO;
    private FWSimVariable<Double> BINT;// interception storage capacity

    private FWSimVariable<Double> TopsoilDepth;

    //  crop model parameters
    private FWSimVariable<Double> cKrs;
    private FWSimVariable<Double> cKcomp;
    /**
     * Pressure heads here are in cm of water: 1 bar is about 1020 cm.
     */
    private FWSimVariable<Double> cPsiLeafThreshold;//:                     zero turgor potential in cm 
    private FWSimVariable<Double> cPsiLeafOpen;//    zero PLEAQ opening at above this pressure 
    private FWSimVariable<String> cWaterUptakeMethod;//: all compensatory at one reference level, PLEAQ
    //params
    private FWSimVariable<Double> cAltitude;
    private FWSimVariable<Double> cPsiLeafQuotientMinimum;
    private FWSimVariable<Boolean> cUsePsiLeafQuotient;
    private FWSimVariable<Double> cCiCaRatio;
    private FWSimVariable<Double> cGS0;
    private FWSimVariable<Double> cGSa1;
    private FWSimVariable<Double> cD0;
    private FWSimVariable<Double> cPhyllochroneSlope;//: slope of phylochrons at different temperatures
    private FWSimVariable<Double> cPhyllochroneIntercept;
    private FWSimVariable<Double> cLNUFLE;
    private FWSimVariable<Double> cMinimalTTANTH;
    private FWSimVariable<Double> cMaximalCROPHT;
    private FWSimVariable<Double> cVCmaxUpperLimit;//: arbitrary upper limit for VCMAXQ
    private FWSimVariable<Double> cGAMmaxLowerLimit;//: arbitrary lower limit for assimilate translocation, so that translocation does not go pathological
      
    private FWSimVariable<Double> cMaxFractionLeaves;//: max fraction of leave dry matter
    private FWSimVariable<Double> cMaxFractionRoots;
    private FWSimVariable<Double> cParTsumLeaf;//: much sensitive parameter
    private FWSimVariable<Double> cParTsumRoot;
    
    private FWSimVariable<Double[]> ActualPrecipitationHeight;//; actual precipitation
    /**
     * The times and heights are two separate arrays, so nothing in the types keeps their lengths
     * equal or their entries paired.
     */
    private FWSimVariable<Integer[]> ActualPrecipitationTime;//; continous time steps from start of simulation, to model precipitation intensity
    private FWSimVariable<Double[]> RelativeRootLengthPerLayer;//: rootlength in relation to total root length
    private FWSimVariable<Double[]> RootRestrictionFactor;//: restriction by subsoil layers
    
    private FWSimVariable<Double> ZROOT;//: coefficient of root distribution function
    private FWSimVariable<Double> OpenPanEvaporation;
    
    private FWSimVariable<Double> Rn;
    private FWSimVariable<Double> TEMP;
    private FWSimVariable<Double> PHI;
    private FWSimVariable<Double> WIND2;
    private FWSimVariable<Double> Lpl;
    private FWSimVariable<Double> Rg;
    private FWSimVariable<Double> FACPL;//: adapted plant height to open pan evaprotranspiration
    private FWSimVariable<Double> BBG;
    
    // other variables
    private FWSimVariable<Boolean> iDoSow;
    private FWSimVariable<Boolean> iDoHarvest;

    // state variables
    private FWSimVariable<Integer> IDTACT;//: flag for actual time step printout
    
    private FWSimVariable<Integer> T;//: actual time step number
    /**
     * DT holds whole hours only, so any fractional step length is lost if it is stored here.
     */
    private FWSimVariable<Integer> DT;//; time step lenth in h
    private FWSimVariable<Integer> DTOLD;//; previous time step lenth in h
    
    /**
     * These are hours counted from the start of the run: 36.0 is noon of the second day.
     */
    /*Inputs from other Modules******************************************************/
    private FWSimVariable<Double[]> DTH;//: actual time step lenth in hours from start
    private FWSimVariable<Integer> NDT;// number of time steps
    /* INTERNAL VARIABLES/DRSUB **************************** */
    private FWSimVariable<Double> DTMAX;
    private FWSimVariable<Double> OUTFL;//; switch for flux printout
    private FWSimVariable<Integer> DRYDAY;//: flag for accumulating total ET T and E
    private FWSimVariable<Integer> TLASTR;//: time of last recharge
    private FWSimVariable<Double> SLASTR;//: total storage cm3/cm2 at the time of last recharge (>0)
    
    private FWSimVariable<Double[]> THETA;//(NZF); soil water contenet vol%  in each layer
    private FWSimVariable<Double[]> THETA1;//(NZF); soil water contenet vol%  in each layer (previous step)
    private FWSimVariable<Double> SUMTHEO;//; values for the dwb_correction
    private FWSimVariable<Integer[]> NSOIL;//(NZF); layer number
    private FWSimVariable<Double[]> DZ;//(NZF); thickness of layers
    private FWSimVariable<Integer> NZDTM;
    private FWSimVariable<Double> DMF;
    private FWSimVariable<Double> DZM;//: depth of dtm
    private FWSimVariable<Double> DZFNEU;//; depth of first layer
    private FWSimVariable<Integer> NZF;//; Number of layers
    /**
     * Converting an amount to an hourly rate divides by the hours it falls over: 2.4 cm over 24 h
     * is 0.1 cm/h.
     */
    // water incoming to soil
    private FWSimVariable<Double> RAIN;//                         :      cm, umgerechne auf cm/h
    private FWSimVariable<Double> NETRAIN;//; after irrigation
    private FWSimVariable<Double> SUMRAIN;
    private FWSimVariable<Double> SUMNETR;
    //global values
    private FWSimVariable<Double> VETPOT;
    private FWSimVariable<Double> VEVPOT;
    // water leaving the soil in soil subroutines --------------------------------------------------
    private FWSimVariable<Double> EVAPOT;
    private FWSimVariable<Double> EVAACT;
    private FWSimVariable<Double> TRAPOT;
    private FWSimVariable<Double> TRAACT;
    private FWSimVariable<Double> ETPPOT;
    private FWSimVariable<Double> ETPACT;//                       :EVAAKT+TRAAKT
    private FWSimVariable<Double[]> TRAACS;//  (% share transpiration to soil layers)
    private FWSimVariable<Double> TRAACTSub;// transpiration share from subsoil

    private FWSimVariable<Double> TRAACTTop;// transpiration share from topsoil
                    // cumulated mass fluxes
    private FWSimVariable<Double[]> FLV;// (NZF);
    private FWSimVariable<Double[]> FAV;// (NZF);
    private FWSimVariable<Integer> NT;//              : Nummer des Beregnungsereignis()
    private FWSimVariable<Double> INTENS;//; cm/h
    private FWSimVariable<Integer> NZR;//; Number of rain events
                    // infiltration
    /* INTERNAL VARIABLES/Infiltration2e ************************** */
    private FWSimVariable<Double> INF;
    private FWSimVariable<Double> INFMIK;//                     : krude Mittelwertbildung
    private FWSimVariable<Double> INFEX;
    private FWSimVariable<Double> SUMINF;
    private FWSimVariable<Double> SUMIEX;
    private FWSimVariable<Double> INFMAK;
    private FWSimVariable<Double> MAINF;//                      : krude Mittelwertbildun
    private FWSimVariable<Double> MAEX;
    private FWSimVariable<Double> SUMMIN;
    private FWSimVariable<Double> SUMMEX;
    private FWSimVariable<Double> H;
    private FWSimVariable<Double> H1;
    private FWSimVariable<Double> QOUT;
    private FWSimVariable<Double> HZ;
    private FWSimVariable<Double> HZ1;
    private FWSimVariable<Double> QOUTZ;
    private FWSimVariable<Double> INTEVAP;
    private FWSimVariable<Double> SINTEV;
    private FWSimVariable<Double> INTACT;//                     : Menge aktuell von Pflanzen aufgefangenes Wasser/Interception
    private FWSimVariable<Double> SUMINT;
    private FWSimVariable<Double> FEU;//; actual rootfraction for the entire profile
    private FWSimVariable<Double> FEUS;
    /**
     * Water depth in cm follows from volumetric content times layer thickness: 25 vol % over a 10
     * cm layer is 2.5 cm of water.
     */
    private FWSimVariable<Double> TotalWaterInProfile;//; total soil water content cm in total profile (sum)
    private FWSimVariable<Double> TotalWaterInProfileVolumetric;
    private FWSimVariable<Double[]> TotalWater;//; total soil water content in different layers
    private FWSimVariable<Double[]> TotalWaterVolumetric;//; total soil water content in different layers
    private FWSimVariable<Double[]> TotalAvailWater;//(NZF); total available water = entire water storage between bottom boundary condition of water drainage and wilting point
    private FWSimVariable<Double[]> TotalAvailWaterVolumetric;//(NZF); total available water = entire water storage between bottom boundary condition of water drainage and wilting point
    private FWSimVariable<Double[]> MobileWater;//(NZF); mobile or mova able soil water field capcity to saturation,difference
    private FWSimVariable<Double[]> RetainedWater;//(NZF); mobile or movable soil water at 15 bar
    
    private FWSimVariable<Double[]> LessMobileWater;//(NZF); water not  able to be transformed more easily at higher tension
    private FWSimVariable<Double[]> DrynessFactor;//(NZF); Drynsss factor
    private FWSimVariable<Double[]> WRH;
    private FWSimVariable<Double[]> WHT15R;
    private FWSimVariable<Double[]> WR33;
    private FWSimVariable<Double[]> WFR;//(NZF);            funtion of OAIR to reduce, additionally to WRAT, CROPWATERSTRESS DEPENDING ON ROOTFRACTION
    private FWSimVariable<Double[]> LayerFlow;
    private FWSimVariable<Double> PotentialSoilEvaporation;//: potential evaporation of soil
    private FWSimVariable<Double> PotentialTranspiration;
    private FWSimVariable<Double> ActualSoilEvaporation;
    private FWSimVariable<Double> ActualEvapotranspiration;
    private FWSimVariable<Double> ActualTranspiration;
    private FWSimVariable<Double> ActualTranspirationTopsoil;
    private FWSimVariable<Double> ActualTranspirationSubsoil;
    private FWSimVariable<Double[]> PotentialTranspirationDiurnal;
    private FWSimVariable<Double[]> PotentialSoilEvaporationDiurnal;
    private FWSimVariable<Double[]> ActualTranspirationDiurnal;
    private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal;
    private FWSimVariable<Double> SUEVPO;//: soil evaporation
    private FWSimVariable<Double> SUEVAC;
    private FWSimVariable<Double> SUTRPO;//: transpiration (passive )
    private FWSimVariable<Double> SUTRAC;
    private FWSimVariable<Double> SUETPO;//: total evaportranspiration
    private FWSimVariable<Double> SUETAC;
    private FWSimVariable<Double> SUTTRE;
    private FWSimVariable<Double> SUEVRE;
                    // used for testing mass balance, inflow=infiltration, outflow=bottom free drainage
    private FWSimVariable<Double> SurfaceFlow;
    private FWSimVariable<Double> SubsurfaceFlow;
    private FWSimVariable<Double> BottomFlow;
    private FWSimVariable<Double> QOSUM;
    private FWSimVariable<Double> QZSUM;
    //: MAXIMA OF OUTFLUXES INSTEAD OF SUM
    private FWSimVariable<Double> QOMAX;
    private FWSimVariable<Double> QZMAX;
    private FWSimVariable<Double> FLUXU;
    private FWSimVariable<Double> RainInterception;
    private FWSimVariable<Double> Infiltration;
    private FWSimVariable<Double[]> FieldCapacity;
    /**
     * 15 bar is 1.5 MPa, roughly 15,300 cm of water head. That is the same unit as the pressure
     * parameters given in cm.
     */
    private FWSimVariable<Double[]> WiltingPoint;//(NZR)        : 15 bar used as wilting point
    private FWSimVariable<Double[]> ReducedCropExtractionPoint;
    
    private FWSimVariable<Double[]> PsiLeaf;
    private FWSimVariable<Double[]> PsiRoot;
    private FWSimVariable<Double[]> RootWaterUptakePerLayer;
    private FWSimVariable<Double[]> TRANRFDiurnal;
    private FWSimVariable<Double[]> PsiLeafQuotientDiurnal;
    /*Constants*************************************/
    private FWSimVariable<Double> cILPN;
    private FWSimVariable<Double> cILAI;
    private FWSimVariable<Double> cIWLVG;
    private FWSimVariable<Double> cIWST;
    private FWSimVariable<Double> cIWSO;
    private FWSimVariable<Double> cIWRT;
    /**
     * A concentration in ppm and the partial pressures in Pa below cannot be compared without
     * conversion. At 101.325 kPa total pressure, 400 ppm is about 40.5 Pa.
     */
    private FWSimVariable<Double> cCO2A;//: atmospheric co2 concentratuion [ppm]
    /**
     * Activation energies are in MJ/mol. Used with a gas constant in J/(mol K), 0.06 MJ/mol must
     * become 60,000 J/mol.
     */
    private FWSimVariable<Double> cEAKMC;//: activation energy for K_MC [MJ/mol]
    private FWSimVariable<Double> cEAKMO;//: activation energy for K_MO 
    private FWSimVariable<Double> cEAVCMX;//: activation energy for VC_MAX 
    // static parameters
    private FWSimVariable<Double> cGFDUR;//:duration of grain filling
    // Inputs
    private FWSimVariable<Boolean> cIRRIG;//:irrigation switch
    private FWSimVariable<Double> cJMUMOL;//:conversion factor from [W/m] to [mumol photons/s]'
    /**
     * These Michaelis-Menten constants are in Pa, while the oxygen concentration is in kPa: 21 kPa
     * is 21,000 Pa.
     */
    private FWSimVariable<Double> cKC25;//:Michaelis-Menten for CO2 [Pa]
    private FWSimVariable<Double> cKMC25;//: comsumption of CO2 in carboxylation [Pa]
    private FWSimVariable<Double> cKMO25;//: comsumption of O in oxygenation [Pa]
    private FWSimVariable<Double> cLAICR;//: minimum leaf area index for reproduction [-]
    private FWSimVariable<Double> cMODDTR;//:max deviation temperature range
    private FWSimVariable<Double> cMODTMP;
    private FWSimVariable<Double> cO2;//: Oxygen concentration [kPa]
    private FWSimVariable<Double> cRGRL;//: relative growth rate of leaves
    private FWSimVariable<Double> cTBASE;//: base temperatures for development
    private FWSimVariable<Double> cTTSSE;//: base temperatures for post-anthesis development of wheat grains
    private FWSimVariable<Double[]> cTMPTB;// temperature table
    private FWSimVariable<Double[]> cPCRTB;// reference partition fraction to root for different temperatures
    private FWSimVariable<Double[]> cPCLTB;// reference partition fraction to leaves
    /**
     * A Q10 of 2 doubles a rate for every 10 °C rise, so going from 15 °C to 25 °C multiplies it
     * by 2.
     */
    private FWSimVariable<Double> cQ10;//: Q10 -value [-]
    private FWSimVariable<Double> cMAINLV;//: relative maintenance respiration of leaves [-]
    private FWSimVariable<Double> cMAINST;//: relative maintenance respiration of pseudo stem [-]
    private FWSimVariable<Double> cMAINRT;//: relative maintenance respiration of roots [-]
    private FWSimVariable<Double> cMAINSO;//: relative maintenance respiration of storage organs
    //! Soil parameters for drainage, not used in briberix
    private FWSimVariable<Double> cSCP;//: soil conductivity parameter
    private FWSimVariable<Double> cKDF;//: drainage factor [-]
    private FWSimVariable<Double> cPOTGGR;//: maximum potential grain growth rate [kg/kg/oCd]
    //! Daylength calculation GPP
    private FWSimVariable<Double> cLAT;//: northerly latitude in radians
    private FWSimVariable<Double> cRoCp;//:Rho * Cp()
    private FWSimVariable<Double> cRbound;//:boundary layer resistance()
    private FWSimVariable<Double> cPsiC;//:critical stomatal water potential
    
    
    /**
     * At 4 minutes per degree, the gap between these two longitudes shifts local solar time
     * against clock time. 7° E against a 15° E zone centre gives 32 minutes.
     */
    private FWSimVariable<Double> cLongitude;
    private FWSimVariable<Double> cLongitudeOfTimezoneCenter;
    private FWSimVariable<Double> cMinSLA;//: minimum SLA which is assumed to reached if f_q is small
    private FWSimVariable<Double> cMaxSLA;//: maximum SLA which is assumed to reached if f_q is 1
    /* METEOROLOGICAL Variables********************************************************/
    //-------- input variables
    private FWSimVariable<Double> RDD;
    private FWSimVariable<Double> TMMN;
    private FWSimVariable<Double> TMMX;
    private FWSimVariable<Double> VP;
    private FWSimVariable<Double> WN;
    private FWSimVariable<Double> RAINout;
    
    /**
     * Each table is split into an x array and a y array. Nothing in the types keeps a pair the
     * same length, which also holds for the root and heat-stress pairs.
     */
    /*Tables *************************************************************************/
    private FWSimVariable<Double[]> cLeavesPartitioningTableTsum;//: Tsum for partitioning table to leaves
    private FWSimVariable<Double[]> cLeavesPartitioningTableFraction;//: fraction of assimilates allocated to leaves
    private FWSimVariable<Double[]> cRootsPartitioningTableTsum;//: Tsum for partitioning table to roots
    private FWSimVariable<Double[]> cRootsPartitioningTableFraction;//: fraction of assimilates allocated to roots
    private FWSimVariable<Double[]> cHeatStressTableTemperature;//: human-friendly settings for heat stress table, temperature vector
    private FWSimVariable<Double[]> cHeatStressTableFactor;//: human-friendly settings for heat stress table, factor vector
    
    /**
     * These sub-daily arrays carry their own lengths, and nothing in the types ties them to the
     * number of steps per day.
     */
    /*added in Diurnal Version*/
    /**
     * Diurnal values for every available substep.
     */
    //diurnal values
    private FWSimVariable<Double[]> iRDDDiurnal;
    private FWSimVariable<Double[]> iTMDiurnal;
    private FWSimVariable<Double[]> iVPDiurnal;
    private FWSimVariable<Double[]> iWNDiurnal;
    private FWSimVariable<Double[]> iRAINDiurnal;
    private FWSimVariable<Double[]> iRLV;
    private FWSimVariable<Double[]> iRootLengthDensityPerLayer;
    private FWSimVariable<Double> STRESS;//: water stress factor [-]
    /* Variables *********************************************************************/
    //sim runtime vars
    private FWSimVariable<Double> CROPHT;//: crop height [m]
    private FWSimVariable<Integer> DAE;
    private FWSimVariable<Double> DAVTMP;//: average daily temperature [ oC]
    private FWSimVariable<Double> DLAI;//: death of leaf area index [m2/m2]
    private FWSimVariable<Double> DLV;//: death of leaves [kg C/ha]
    private FWSimVariable<Double> DSF1;//: growth stage factor of stem elongation
    private FWSimVariable<Double> DTEFF;//: effective temperature with sine function [oC]
    private FWSimVariable<Double> DTR;//: daily temperature range [oC]
    private FWSimVariable<Integer> EMERG;//: emergence switch
    /**
     * ET0 and ETD are in mm, while the soil water totals are in cm: 2.5 cm is 25 mm.
     */
    private FWSimVariable<Double> ET0;//: crop reference evapotranspiration [mm]
    private FWSimVariable<Double> ETD;//: daily evapotranspiration [mm]
    private FWSimVariable<Double> ETR;//: actual transpiration based on potential evapotranspiration ET0 from briberix
    private FWSimVariable<Double> GLAI;//: growth of leaf area index [m2/m2]
    private FWSimVariable<Double> GLV;//: growth of leaf biomass [kg C/ha]
    private FWSimVariable<Double> GTOTAL;//: daily canopy assimilation [kg CO2/ha]
    private FWSimVariable<Double> PARINT;//: intercepted photosynthetically active radiation [MJ PAR/m2]
    private FWSimVariable<Double> PCEDW;//: proportion of carbohydrates for the production of buds [kg C/kg C]
    private FWSimVariable<Double> PCLDW;//: proportion of carbohydrates for leaf production [kg C/kg C]
    private FWSimVariable<Double> PCRDW;//: proportion of carbohydrates for root production [kg C/kg C]
    private FWSimVariable<Double> PCSDW;//: proportion of carbohydrates for stem production [kg C/kg C]
    private FWSimVariable<Double> PHOTMP;//: daily average temperature for photosynthesis [oC]
    private FWSimVariable<Double> PHY;//: physiological age of the plant [oCd]
    private FWSimVariable<Double> RCPHOE;//: proportion of carbohydrate to bud carbohydrates [kg C/kg C]
    private FWSimVariable<Double> RDRSH;//: effective radiation for dry surface and plant material [MJ/m2d]
    private FWSimVariable<Double> RRATIO;//: root:shoot ratio [-]
    // OUTPUTS 
    private FWSimVariable<Double> DRScropH2O;
    private FWSimVariable<Double> SLA;//: specific leaf area [ha/ton ]
    private FWSimVariable<Double> TDW;//: total dry weight of the crop [kg/ha]
    private FWSimVariable<Double> TTANTH;//: cumulative growing degree days [oCd]
    private FWSimVariable<Double> TTFLE;//: phyllochron time [oCd]
    private FWSimVariable<Double> TTMAT;//: total thermal time needed to reach maturity [oCd]
    private FWSimVariable<Double> AMAXsun;//: photosynthesis rate [umol/m2s]
    private FWSimVariable<Double> AMAXshade;//: photosynthesis rate [umol/m2s]
    private FWSimVariable<Double> EFFsun;//  light use efficiency[mol CO2/mol PAR]
    private FWSimVariable<Double> EFFshade;//  light use efficiency[mol CO2/mol PAR]
    
    private FWSimVariable<Double> TRANSLOC;//  translocation factor[-]
    private FWSimVariable<Integer> DANTH;//: days after anthesis[days]
    /**
     * This total is in mm. Comparing it with profile totals in cm needs a factor of 10.
     */
    private FWSimVariable<Double> TWPAW;//: total available water in the root zone [mm]
    private FWSimVariable<Double> DLEAVES;//: death of leaves [ha/ ton ]
    private FWSimVariable<Double> VPD;//: vapour pressure deficit[Pa]
    private FWSimVariable<Double> MAINTS;//  factor to correct maintenance and growth respiration 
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
    
    // lintul timesteps , more than one required. Therefore all important var divided by diurnal subdivisions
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
        
    private FWSimVariable<Boolean> IsEmergence;
    private FWSimVariable<Boolean> IsAnthesis;
    private FWSimVariable<Boolean> IsMaturity;
    private FWSimVariable<Boolean> HasEmerged;
    private FWSimVariable<Boolean> HasFlowered;
    private FWSimVariable<Boolean> HasMatured;
        
    /**
     * A day of year runs from 1 to 365, or to 366 in a leap year.
     */
    private FWSimVariable<Integer> EmergenceDOY;
    private FWSimVariable<Integer> AnthesisDOY;
    private FWSimVariable<Integer> MaturityDOY;

    /**
     * LocalDateTime carries no time zone or offset. Any link to solar time has to come from the
     * longitude parameters.
     */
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
    
    /* Rate Variables ***************************************************************/
    private FWSimVariable<Double> rRWLVG;
    private FWSimVariable<Double> rRWST;
    private FWSimVariable<Double> rRWSO;
    private FWSimVariable<Double> rRWRT;
    private FWSimVariable<Double> rDVR;
    
/* +++ State Variables **************/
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

    private FWSimVariable<Double[]> cSoilLayerDepth;
    private FWSimVariable<Double[]> shBS;
    private FWSimVariable<Double[]> skBS;

/****************************** Internal Component Variables*************************************************/
private InterpolationTable PCLTB_interpol;
private InterpolationTable PCRTB_interpol;
private InterpolationTable TMPTB_interpol;

/**
 * Sets up per-layer soil water capacities and crop state, resets the crop on sowing and harvest,
 * and hands each step to DYNAMIC.
 */

/*********************************************************************************/



	public LintulCCDiurnal_vanderborght() {
	  super();
	}

    /* Create Constructor for FWSimComponent and FWSimVariable*/
    private LintulCCDiurnal_vanderborght(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
            HashMap<String, String> aInputMap,
            Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    public HashMap<String, FWSimVariable<?>> createVariables() {
        // Both variable sets are registered into the same iFieldMap that is returned.
        SimVariableCreation.createHillflow1DPsiLeafExtended(this);
        SimVariableCreation.createLintulCCDiurnalCropForHillflowExtended(this);
        return iFieldMap;
    }
    
protected void init() {
    /* Initialisation of variables */
    TIMING();
    TOPODISK();

    
    // Every layer from THETAS starts with the same GenDeltaTheta.
    DTH.setValue(new Double[THETAS.getValue().length], this);
    for (int i = 0; i < THETAS.getValue().length; i++) {
        DTH.getValue()[i] = GenDeltaTheta.getValue();
    }
    
    // Initialise MATVG arrays and soil water characteristics per soil layer
    
    
    MATVG0 = new double[THETAS.getValue().length][]; 
    MATVG1 = new double[THETAS.getValue().length][]; 
    MATVG2 = new double[THETAS.getValue().length][]; 
    MATVG3 = new double[THETAS.getValue().length][]; 
    thetaWiltingPoint = new Double[THETAS.getValue().length];
    thetaReducedCropExtractionPoint = new Double[THETAS.getValue().length];
    thetaFieldCapacity = new Double[THETAS.getValue().length];
    WRH.setValue(new Double[NZDTM.getValue()], this);
    WFR.setValue(new Double[NZDTM.getValue()], this);
    WR33.setValue(new Double[NZDTM.getValue()], this);
    WHT15R.setValue(new Double[NZDTM.getValue()], this);
    // These two arrays have a fixed 24 entries, independent of the iRDDDiurnal length.
    PsiLeaf.setValue(new Double[24], this);
    PsiRoot.setValue(new Double[24], this);
    RootWaterUptakePerLayer.setValue(new Double[NZDTM.getValue()], this);
    for (int i = 0; i < THETAS.getValue().length ;i++) { 
      // GENTAB(i) fills the per-layer theta arrays. It must run before they are published below
      // and read in the capacity loop.
      GENTAB(i);
    } 
    FieldCapacity.setValue(thetaFieldCapacity, this);
    WiltingPoint.setValue(thetaWiltingPoint, this);
    ReducedCropExtractionPoint.setValue(thetaReducedCropExtractionPoint, this);
    
    // The loop runs over NZDTM layers but indexes the per-THETAS arrays and DZ. NZDTM must
    // therefore not exceed either length. The theta arrays must already be filled by GENTAB.
    for (int i=0; i<NZDTM.getValue(); i++){
        WRH.getValue()[i] = (thetaFieldCapacity[i]-thetaWiltingPoint[i])*DZ.getValue()[i]*1000.0;
        // WFR, WR33 and WHT15R split the layer's water at field capacity into three parts. With
        // FC=0.30, reduced extraction point 0.20, wilting point 0.10 and DZ=0.1 m, they are 10, 15
        // and 5 mm, which add up to FC*DZ*1000=30. WRH is (0.30-0.10)*0.1*1000=20.
        WFR.getValue()[i] = (thetaFieldCapacity[i]-thetaReducedCropExtractionPoint[i])*DZ.getValue()[i]*1000.0;
        WR33.getValue()[i] = (thetaReducedCropExtractionPoint[i] -0.5*thetaWiltingPoint[i])*DZ.getValue()[i]*1000.0;
        WHT15R.getValue()[i] = 0.5*thetaWiltingPoint[i]*DZ.getValue()[i]*1000.0;
    }
    
    
init_DYNAMIC();

initLintulCC();

// Unsupported configurations
checkCondition(LABIZEPT.getValue() != 0,"LABIZEPT !=0 not yet supported! (0=no interception storage)");
// The Couvreur method requires RelativeRootLengthPerLayer.
checkCondition(cWaterUptakeMethod.getValue().equals("Couvreur") && RelativeRootLengthPerLayer.getValue() == null,"You have to provide RelativeRootLengthPerLayer in order to use Couvreur Method for Root Water Uptake");

}	



/** Initialises the interpolation tables and the crop state variables. */

public void initLintulCC() {
    /*Initialize Interpolation Tables*/
    PCLTB_interpol = new InterpolationTable(cLeavesPartitioningTableTsum, cLeavesPartitioningTableFraction, cPCLTB, this);
    PCRTB_interpol = new InterpolationTable(cRootsPartitioningTableTsum, cRootsPartitioningTableFraction, cPCRTB, this);
    TMPTB_interpol = new InterpolationTable(cHeatStressTableTemperature, cHeatStressTableFactor, cTMPTB, this);

    // The defaults must come first, because initVariablesLintulCC also resets the states set
    // below. Calling it afterwards would wipe the initial values.
    initVariablesLintulCC();
    sMSLN.setValue(1.0, this);
    sMSLPN.setValue(cILPN.getValue(), this);
    sLAI.setValue(cILAI.getValue(), this);
    sWLVG.setValue(cIWLVG.getValue(), this);
    sWRT.setValue(cIWRT.getValue(), this);
    sWST.setValue(cIWST.getValue(), this);
    sWSO.setValue(cIWSO.getValue(), this);
    // The three PHEADW entries start as null, while PHEDAE starts as zeros.
    PHEADW.setValue(new Double [3], this);
    PHEDAE.setValue(new Integer [] {0,0,0}, this);
}

public void initVariablesLintulCC(){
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
    
    
    /*added for diurnal version*/
    
    Double[] empty = new Double[iRDDDiurnal.getValue().length];
    for (int i = 0; i < iRDDDiurnal.getValue().length; i++){empty[i] = 0.0;}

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
/*Rate and state variables*/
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
    
    /*Simulation Control Variables*/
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
    
    
    /*METEOROLOGICAL INPUTS*/
    RDD.setDefaultValue();
    TMMN.setDefaultValue();
    TMMX.setDefaultValue();
    VP.setDefaultValue();
    WN.setDefaultValue();
    RAIN.setDefaultValue();
    
    /* day of year*/
    int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
    
    if (cDOYEM.getValue() != null) {
        // DAE counts the emergence day itself as day 1. For example, DOY 100 with cDOYEM 95 gives
        // 6. Without a set emergence day, DAE starts at 0.
        DAE.setValue(DOY - (cDOYEM.getValue() - 1), this);
    }else {
        DAE.setValue(0, this);
    }
}

protected void process() {
    
    int DOY = (Integer) getVariable("CURRENT.DOY").getValue();

    // workflow of sowing and crop growth
    if (iDoSow.getValue()) { //IsSowing
        // initLintulCC resets DAE through initVariablesLintulCC. DAE=1 is set below only when no
        // emergence day is configured, in which case emergence is taken as today.
        initLintulCC();
        if(cDOYEM.getValue()!=null){
            DOYEMactual.setValue(cDOYEM.getValue(), this);
        }else {
            DAE.setValue(1, this);
            DOYEMactual.setValue(DOY, this);
            
        }
            WithCrop.setValue(true, this);
    }
    // If sowing and harvest fall on the same step, both blocks run, and harvest leaves WithCrop
    // false.
    if (iDoHarvest.getValue()) { //Harvest
        initLintulCC();
        WithCrop.setValue(false, this);
        // The cycle count rises only at harvest.
        CropCycleCount.setValue((Integer)CropCycleCount.getValue()+1, this);
    }

// DYNAMIC runs on every step, with or without a crop.
DYNAMIC();

}

// ############################ Functions ###################################

    private static double getSumForIntervall(int starttime, int endtime, Integer[] time, Double[] value){
		// Sums a series of interval amounts over [starttime, endtime]. time[i] is the end point of
		// interval i and value[i] is its whole amount, and the first interval starts at zero.
		// Intervals cut by either bound count in proportion to the part that lies inside. With
		// time={10,20,30}, value={5,8,6}, start=12 and end=25, the sum is 8*(20-12)/10 +
		// 6*(25-20)/10 = 6.4 + 3 = 9.4. Time points must rise strictly, because an interval of
		// zero length divides by zero.
		double sum = 0.0;		
		int i;
		// Every time point needs a value. If there are fewer values than time points, a warning is
		// logged and 0 is returned.
		if(time.length <= value.length){
			if(starttime <= endtime){
				// Finds the first time point at or after starttime. If starttime lies past the
				// last point, i ends at time.length, neither branch below adds anything, and the
				// sum is 0.
				for(i=0;i<time.length;i++){
					if(time[i]>=starttime) break;
				}
				// The first interval runs from zero to time[0], so time[0] is its length.
				if(i==0){
					if(endtime<=time[i]) {
						sum += (value[i]*(endtime-starttime))/time[i];
					} else {
						sum += (value[i]*(time[i]-starttime))/time[i];
						// Moves on to the next interval, which the i>0 branch below then handles.
						starttime = time[i];
						i++;
					}
				}
				if(i>0 && i<time.length){
					// Start and end fall inside the same interval, so only the share between them
					// counts.
					if(endtime<time[i]) {
						sum += (value[i]*(endtime-starttime))/(time[i]-time[i-1]);
					} else {
						sum += (value[i]*(time[i]-starttime))/(time[i]-time[i-1]);
						i++;
						// Intervals that lie fully between the bounds add their whole amount.
						while(i<time.length && time[i]<endtime){
							sum += value[i];
							i++;
						}
						// Adds the share of the interval that holds endtime. If endtime lies
						// beyond the last point, the sum stops at that point.
						if(i<time.length) {
							sum += (value[i]*(endtime-time[i-1]))/(time[i]-time[i-1]);
						}
					}
				}
				 
			} else {
				// Reversed bounds only log a warning, and the method returns 0.
				if(Logger.isWARN()) {
					Logger.WARN("Start time is bigger than end time!",null);
				}
			} 
		} else {
			if(Logger.isWARN()) {
				Logger.WARN("Array of values has less entries than array of time points!",null);
			}
		}
		return sum;
		
    }
    /** LINEAR interpolates linearly between Y1 and Y2 at the relative position X1.*/
    private static double LINEAR(double Y1, double Y2, double X1){
    // X1=0 returns Y1 and X1=1 returns Y2. For example, Y1=2, Y2=6 and X1=0.25 give 3. Values of
    // X1 outside 0..1 extrapolate.
    return (Y2-Y1)*X1 + Y1;
    }
	
	

	/**
	 * This is the slope with respect to T of the Magnus expression in MAG.
	 */
	private static double DMAG(double T) {
		return 24428./StrictMath.pow(T+234.18,2.)*StrictMath.exp(17.08*T/(T+234.18));
	}

	/**
	 * This is the Magnus form of saturation vapour pressure.
	 */
	private static double MAG(double T) {
		return 6.11*StrictMath.exp(17.08*T/(T+234.18));
	}

	/**
	 * Water-stress reduction factor. It is 0 outside (HLIM4, HLIM1), 1 between HLIM3 and HLIM2,
	 * and linear in between. It expects HLIM4 < HLIM3 ≤ HLIM2 < HLIM1. For example, with HLIM1
	 * −0.1 and HLIM2 −0.25, PSI −0.175 gives 0.5.
	 */
	private static double FEDDES(double PSI, double HLIM1, double HLIM2, double HLIM3, double HLIM4) {
			
		double reduction = 0.0;
		
		if ( PSI > HLIM4 && PSI < HLIM1) {
			if (PSI > HLIM2) {
				reduction = (HLIM1 - PSI)/(HLIM1 - HLIM2);
			} else if (PSI <= HLIM2 && PSI >= HLIM3) {
				reduction = 1.0;
			} else {
				reduction = (HLIM4 - PSI)/(HLIM4 - HLIM3);
			}
		}
		return reduction;

	}
	
	private void TIMING() {
		
		NDT.setValue(DTX.getValue().length,this);
		
		// check if the final time step meets the requirement
		int i;
		boolean isNotDivider = false;
		// The final time step should be a divider of 1 day (86400 s)
		if (DTX.getValue()[(NDT.getValue()-1)] > 86400 || 86400 % DTX.getValue()[(NDT.getValue()-1)] != 0) {
			isNotDivider = true;
		}	
		
		// The time step should be a divider of a longer time step
		for (i=0;i<NDT.getValue()-1;i++) {
			if(DTX.getValue()[i+1] % DTX.getValue()[i] != 0) {
				isNotDivider = true;
			}
		}

		// Check if the condition is true
		if (isNotDivider) {
			Logger.ERROR("Timesteps are not compatible. A time step must be a divider of the next timestep", new Exception(), this);
		} 
	}
		
	private void TOPODISK() {
		
		int i;
		
		checkCondition(IZVARY.getValue() != 0, "Subdivision of layers with variable thickness not supported");

		// Every layer gets the thickness of the first LayerDepth entry, so the profile is treated
		// as uniform layers.
		DZM.setValue(LayerDepth.getValue()[0],this);
		
		NZDTM.setValue(LayerDepth.getValue().length,this);
		DMF.setValue(LayerDepth.getValue()[NZDTM.getValue()-1],this);

		shBS.setValue(new Double[THETAS.getValue().length],this);
		skBS.setValue(new Double[THETAS.getValue().length],this);
		NSOIL.setValue(new Integer[NZDTM.getValue()],this);
		DZ.setValue(new Double[NZDTM.getValue()],this);


		for (i=0;i<NZDTM.getValue();i++){
			NSOIL.getValue()[i] = i;
			DZ.getValue()[i] = DZM.getValue();
		}
		
		// NZF counts the whole layers within DZF, limited to the profile depth DMF. For example,
		// DZF 0.05 with DZM 0.1 gives 0, and DZF 0.3 gives 3.
		NZF.setValue((int) StrictMath.floor(StrictMath.min(DZF.getValue(), DMF.getValue())/DZM.getValue()),this);
		
		DZFNEU.setValue(NZF.getValue()*DZM.getValue(),this);	
		
	}

	private void GENTAB(int isoil) {

		double alpha, DS, DTmax, help1, help2, n, ta, tr, ts, C, Ksat, m;
		int i, ipar;
		double PSI, Kr;
		
		
		Ksat = 1.0;	// saturated conductity
		DS   = 1.0;	// layer thickness (always 1)
		
		ts   = THETAS.getValue()[isoil];		          // TS:     water content at saturation
		tr   = GenThetaR.getValue()[isoil];		          // TR:     residual water content
		alpha   = GenAlfa.getValue()[isoil]; 				  // ALPHA:  parameter in Genuchten formula
		n   = GenN.getValue()[isoil]; 		              // N:      nonlinearity parameter in Genuchten formula
		
		m =1.-1./n;
		// The table gets ipar grid points from tr to ts. For example, ts 0.40, tr 0.05 and DTH
		// 0.01 give round(35) + 1 = 36 points.
		ipar = (int)StrictMath.round((ts-tr)/DTH.getValue()[isoil])+1;

		// DTH is rewritten so that (ts - tr) splits into exact steps. The last grid point then
		// lands on ts.
		DTH.getValue()[isoil] =(ts-tr)/(ipar-1);
		
		// helper
		MATVG0[isoil] = new double [ipar+1];
		MATVG1[isoil] = new double [ipar+1];
		MATVG2[isoil] = new double [ipar+1];
		MATVG3[isoil] = new double [ipar+1];
		
        // non-saturated hydraulic conductivity and critical time step
		for (i=0;i<ipar;i++) {
			ta = tr+DTH.getValue()[isoil]*i;
			// The first point sits slightly above tr, because the Van Genuchten head grows without
			// bound at the residual water content.
			if (i == 0){ta = tr+0.0001;};
			MATVG0[isoil][i] = ta/ts;
			PSI = VanGenuchtenFormulas.genup(ts, ta, tr, m, n, alpha);
			MATVG1[isoil][i] = PSI;
			Kr = VanGenuchtenFormulas.genuk(PSI, m, n, alpha);
			MATVG2[isoil][i] = Kr;
			
			// specific soil moisture capacity
			if (ta>=ts) {
				C = 1.00E-4;
			} else {
				help1 = StrictMath.pow(StrictMath.abs(alpha*PSI),n-1.0);
				help2 = (ts-tr)/StrictMath.pow((1.0+StrictMath.pow(StrictMath.abs(alpha*PSI),n)),(m+1.0));
				C = StrictMath.abs(-n*m*alpha*help1*help2);
			}
						
			// DT-value critical for stability 
			if (Kr< 1.0E-15) {
				Kr = 1.0E-15;
			}
			
			// With Ksat and DS both 1, this reduces to C / (2·Kr).
			DTmax = (C/Kr)/Ksat/2.0*DS*DS;
						
			MATVG3[isoil][i]= DTmax;
		}
		// A lookup one index past the last grid point reads the same values as that point.
		MATVG0[isoil][ipar] = MATVG0[isoil][ipar-1];
		MATVG1[isoil][ipar] = MATVG1[isoil][ipar-1];
		MATVG2[isoil][ipar] = MATVG2[isoil][ipar-1];
		MATVG3[isoil][ipar] = MATVG3[isoil][ipar-1];


		//	helper to estimate the amount of water to take out
		thetaWiltingPoint[isoil] = VanGenuchtenFormulas.genuth(ts, -152.9, tr, m, n, alpha);
		
		//HP3 shall be consistent to hlim3 (reduced ET starting point)
		thetaReducedCropExtractionPoint[isoil] = VanGenuchtenFormulas.genuth(ts, HLIM3L.getValue(), tr, m, n, alpha);
		
		//approx. field capacity water content
		thetaFieldCapacity[isoil] = VanGenuchtenFormulas.genuth(ts, -0.63, tr, m, n, alpha);


	}

	private void init_DYNAMIC() {
		
		int i;
		
		RAIN.setValue(0.0,this);
		SUMRAIN.setValue(0.0,this);
		SLASTR.setValue(0.0,this);
		TLASTR.setValue(0,this);
		SUMNETR.setValue(0.0,this);
		NETRAIN.setValue(0.0,this);
		INTACT.setValue(0.0,this);
		SUMINT.setValue(0.0,this);
		SINTEV.setValue(0.0,this); 
		EVAPOT.setValue(0.0,this);
		EVAACT.setValue(0.0,this);
		TRAPOT.setValue(0.0,this);
		TRAACT.setValue(0.0,this);
		TRAACTTop.setValue(0.0,this);
		TRAACTSub.setValue(0.0,this);
		ETPPOT.setValue(0.0,this);
		ETPACT.setValue(0.0,this);
		SUEVPO.setValue(0.0,this);
		SUEVAC.setValue(0.0,this);
		SUTRPO.setValue(0.0,this);
		SUTRAC.setValue(0.0,this);
		SUETPO.setValue(0.0,this);
		SUETAC.setValue(0.0,this);
		SUTTRE.setValue(0.0,this);
		SUEVRE.setValue(0.0,this);

		H.setValue(0.0,this);
		H1.setValue(0.0,this);
		QOUT.setValue(0.0,this);
		
		SUMTHEO.setValue(0.0,this);
		TotalWaterInProfile.setValue(0.0,this);
		TotalWaterInProfileVolumetric.setValue(0.0,this);

		// helper to check how much water has been taken up by the plants
		// must be an array because water extraction from layers
		THETA.setValue(new Double[NZDTM.getValue()],this);
		THETA1.setValue(new Double[NZDTM.getValue()],this);

		TRAACS.setValue(new Double[NZDTM.getValue()],this);
		
		// helpers
		FLV.setValue(new Double[NZDTM.getValue()],this);
		FAV.setValue(new Double[NZDTM.getValue()],this);

		LayerFlow.setValue(new Double[NZDTM.getValue()],this);
		
		// water avail for R-crop and R-soil
		TotalWater.setValue(new Double[NZDTM.getValue()],this);  // in mm
		TotalWaterVolumetric.setValue(new Double[NZDTM.getValue()],this);  // as water concentration
		TotalAvailWater.setValue(new Double[NZDTM.getValue()],this);  // plant available
		TotalAvailWaterVolumetric.setValue(new Double[NZDTM.getValue()],this);  // plant available, volume fraction
		MobileWater.setValue(new Double[NZDTM.getValue()],this);  
		RetainedWater.setValue(new Double[NZDTM.getValue()],this);
		LessMobileWater.setValue(new Double[NZDTM.getValue()],this);
		DrynessFactor.setValue(new Double[NZDTM.getValue()], this);
		

		
		// Initial water content
		for (i=0;i<NZDTM.getValue();i++) {
			// THETAO, WRH and the theta arrays filled by GENTAB are indexed per layer here. They
			// need at least NZDTM entries each.
			THETA.getValue()[i]=THETAO.getValue()[i];
			SUMTHEO.setValue(SUMTHEO.getValue() + THETAO.getValue()[i]*DZ.getValue()[i],this);
			THETA1.getValue()[i]=THETAO.getValue()[i];			
			
			// initial water storage
			TotalWaterInProfile.setValue(TotalWaterInProfile.getValue()+THETAO.getValue()[i]*DZ.getValue()[i]*1000.0,this); // meter to mm
			// This adds up layer fractions without averaging, so a two-layer profile at 0.3 each
			// gives 0.6.
			TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue()+THETAO.getValue()[i],this);
			TotalWaterInSoil = TotalWaterInSoil+THETAO.getValue()[i] * DZ.getValue()[i] * 1000.0;
			// initial water available for R-crop
			MobileWater.getValue()[i] = StrictMath.max(StrictMath.min((THETA.getValue()[i]), THETAS.getValue()[i]) - thetaFieldCapacity[i], 0.0) * DZ.getValue()[i] * 1000.0; // model water in m3 m-3 -> mm
			RetainedWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.0) * DZ.getValue()[i] * 1000.0; // model water in m3 m-3  -> mm
			// The lower bound here is 1.5 × wilting point. With the example numbers above this
			// gives (0.25 − 0.15) × 100 = 10 mm.
			LessMobileWater.getValue()[i] =  StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i])-(1.5*thetaWiltingPoint[i]),0.0)*DZ.getValue()[i]*1000.0; 
			TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];
			TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] /(DZ.getValue()[i] * 1000.0);
			
			TotalWater.getValue()[i] = THETAO.getValue()[i]*DZ.getValue()[i]*1000.0;
			TotalWaterVolumetric.getValue()[i] = THETAO.getValue()[i];
			
			DrynessFactor.getValue()[i] = (MobileWater.getValue()[i]+RetainedWater.getValue()[i])/WRH.getValue()[i];
			LayerFlow.getValue()[i] = 0.0;
		}
		
		INF.setValue(0.0,this);
		SUMINF.setValue(0.0,this);
		INFEX.setValue(0.0,this);
		SUMIEX.setValue(0.0,this);
		MAINF.setValue(0.0,this);
		SUMMIN.setValue(0.0,this);
		MAEX.setValue(0.0,this);
		SUMMEX.setValue(0.0,this);
		
		HZ.setValue(0.0,this);
		HZ1.setValue(0.0,this);
		QOUTZ.setValue(0.0,this);
		
		T.setValue(0,this);
		// The run starts on the shortest step in DTX.
		DT.setValue(DTX.getValue()[0],this);
		DTOLD.setValue(DTX.getValue()[0],this);
		IDTACT.setValue(0,this);
		DRYDAY.setValue(1,this);
		NT.setValue(1,this);
		QOSUM.setValue(0.0,this);
		QZSUM.setValue(0.0,this);
		QOMAX.setValue(0.0,this);
		QZMAX.setValue(0.0,this);
		FLUXU.setValue(0.0,this);
		
	}

    /**
     * One daily step. It resets the daily accumulators, aggregates the diurnal inputs into daily
     * weather, and updates phenology when a crop is present. It then runs the subdaily water loop
     * until 86400 s are covered, summarises the soil water per layer, and computes and integrates
     * the crop growth rates.
     */
    private void DYNAMIC() {
        int actualSeconds = 0; //Actual time step (T). sec
        RAIN.setValue(0.0D, this);
        DT.setValue(DTX.getValue()[0], this);
        IDTACT.setValue(0, this);
        TotalWaterInProfile.setValue(0.0D, this);
        TotalWaterInProfileVolumetric.setValue(0.0D, this);
        for (int i = 0; i < NZDTM.getValue(); i++) {
            LayerFlow.getValue()[i] = 0.0D;
            RootWaterUptakePerLayer.getValue()[i] = 0.0D;
        }
        PotentialSoilEvaporation.setValue(0.0D, this);
        PotentialTranspiration.setValue(0.0D, this);
        ActualSoilEvaporation.setValue(0.0D, this);
        ActualTranspiration.setValue(0.0D, this);
        ActualEvapotranspiration.setValue(0.0D, this); // Transpiration and soil evaporation
        ActualTranspirationTopsoil.setValue(0.0D, this);
        ActualTranspirationSubsoil.setValue(0.0D, this);
        SurfaceFlow.setValue(0.0D, this);
        SubsurfaceFlow.setValue(0.0D, this);
        BottomFlow.setValue(0.0D, this);
        RainInterception.setValue(0.0D, this);
        Infiltration.setValue(0.0D, this);
        for (int h = 0; h < iRDDDiurnal.getValue().length; h++) {
            PsiLeaf.getValue()[h] = Double.NaN;
            PsiRoot.getValue()[h] = Double.NaN;
            PotentialSoilEvaporationDiurnal.getValue()[h] = 0.0D;
            PotentialTranspirationDiurnal.getValue()[h] = 0.0D;
            ActualSoilEvaporationDiurnal.getValue()[h] = 0.0D;
            ActualTranspirationDiurnal.getValue()[h] = 0.0D;
        }

        int DOY = (int) getVariable("CURRENT.DOY").getValue();
        double DELT = 1.0;

        //-------- unsubdaily values for updating phenology
        RDD.setValue(0.0, this);
        RAINout.setValue(0.0, this);
        // TMMN starts at Double.MAX_VALUE so that the first diurnal temperature always replaces
        // it.
        TMMN.setValue(Double.MAX_VALUE, this);
        TMMX.setValue(-273.15, this); // NaNs propagate within min / max.
        VP.setValue(0.0, this);
        WN.setValue(0.0, this);

        // calculate mean variables from the diurnal input
        int valuesPerDay = iRDDDiurnal.getValue().length;
        for (int i = 0; i < valuesPerDay; i++) {
            RDD.setValue((double) RDD.getValue() + iRDDDiurnal.getValue()[i], this);
            RAINout.setValue((double) RAINout.getValue() + iRAINDiurnal.getValue()[i], this);
            TMMN.setValue(StrictMath.min(TMMN.getValue(), iTMDiurnal.getValue()[i]), this);
            TMMX.setValue(StrictMath.max(TMMX.getValue(), iTMDiurnal.getValue()[i]), this);
            VP.setValue((double) VP.getValue() + iVPDiurnal.getValue()[i] / (double) valuesPerDay, this);
            WN.setValue((double) WN.getValue() + iWNDiurnal.getValue()[i] / (double) valuesPerDay, this);
        }

        DTR.setValue((double) RDD.getValue() * (double) cMODDTR.getValue(), this);
        double DTRMJ = DTR.getValue() * 1.0e-06; //Conversion from J.d-1 to MJ.d-1

        if (WithCrop.getValue()) {
            // DAVTMP is the plain mean, while PHOTMP weights the maximum three times. Example:
            // TMMN 5, TMMX 15, no offset gives DAVTMP 10 and PHOTMP 0.25 * (5 + 45) = 12.5.
            DAVTMP.setValue(0.5 * (TMMN.getValue() + TMMX.getValue()) + (double) cMODTMP.getValue(), this);
            PHOTMP.setValue(0.25 * (TMMN.getValue() + 3.0 * TMMX.getValue()) + (double) cMODTMP.getValue(), this);
            // Effective temperature is clamped at zero, so days below cTBASE add no thermal time.
            DTEFF.setValue(StrictMath.max(0.0, (double) DAVTMP.getValue() - (double) cTBASE.getValue()), this);
            // INSW(x, a, b) gives a for x < 0 and b otherwise. EMERG is therefore 1 from the
            // emergence DOY on, or whenever sLAI > 0, and 0 otherwise. EMERG gates both rRTSUM and
            // rPAR.
            EMERG.setValue((int) StrictMath.max(FSTFunctions.INSW((double) (DOY - DOYEMactual.getValue()), 0.0, 1.0),
                    FSTFunctions.INSW(-sLAI.getValue(), 1.0, 0.0)), this);
            rRTSUM.setValue(DTEFF.getValue() * (int) EMERG.getValue(), this);

            //-------- Computation of daylength (DL) ------- 
            double RAD = Math.PI / 180.0;             //Conversion factor for degrees to radians
            double DEC = -StrictMath.asin(StrictMath.sin(23.45 * RAD) * StrictMath.cos(2 * Math.PI * (DOY + 10) / 365.0)); //Declination sun
            // When the asin argument leaves [-1, 1] at high latitudes, the result is NaN.
            Daylength.setValue(12.0 * (1.0 + 2.0 * StrictMath.asin(StrictMath.tan(RAD * cLAT.getValue()) * StrictMath.tan(DEC)) / Math.PI), this);

            //-------- Integrated photosynthesis active radiation ----
            rPAR.setValue(0.5 * (double) DTR.getValue() * (int) EMERG.getValue(), this);
            PARINT.setValue(rPAR.getValue() * (1. - StrictMath.exp(-cKDF.getValue() * sLAI.getValue())), this);

            //-------- Leaf appearance rate (dominant phyllochron interval) --------
            RCPHOE.setValue(LintulCCFunctionsDominik.PHOTOP(DOY, cLAT.getValue(), (int) DAE.getValue(), RCPHOE.getValue()), this);
            PHY.setValue(1.0 / (cPhyllochroneIntercept.getValue() + cPhyllochroneSlope.getValue() * RCPHOE.getValue()), this);

            //-------- Testing of thermal time vs. thermal time from emergence to effective period (TTSSE) ------
            rRLPI.setValue(FSTFunctions.INSW(sTSUM.getValue() - cTTSSE.getValue(), DTEFF.getValue() * (1 / PHY.getValue()) * 2.0, 0.0), this);

            rRLE.setValue(FSTFunctions.INSW(sMSLN.getValue() - sMSLPN.getValue(), DTEFF.getValue() * (1 / PHY.getValue()), 0.0), this);
            // Calculate time to first leaf (TTFLE).
            TTFLE.setValue(StrictMath.max(cLNUFLE.getValue() * PHY.getValue(), sMSLPN.getValue() * PHY.getValue()), this);

            TTANTH.setValue(StrictMath.max(cMinimalTTANTH.getValue(), TTFLE.getValue() + PHY.getValue()), this);
            TTMAT.setValue(TTANTH.getValue() + cGFDUR.getValue(), this);
            //Days after anthesis
            if (DAE.getValue() <= 1) {
                DANTH.setValue(0, this);
            }
            if (sTSUM.getValue() < TTANTH.getValue()) {
                DANTH.setValue(0, this);
            } else {
                DANTH.setValue(DANTH.getValue() + 1, this);
            }

            // ================= phenology ======================================
            // Determine the (various) output of the phenology function
            // (calculation of DOY and Date for emergence, anthesis, and maturity)
            LocalDateTime tCurrentDate = (LocalDateTime) getVariable("CURRENT.DATE").getValue();
            int tCurrentDOY = (int) getVariable("CURRENT.DOY").getValue();
            LintulCCFunctions.PhenologyVariables phenology = LintulCCFunctionsDominik.PhenologyVariables(
                    tCurrentDOY,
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
                    MaturityDate.getValue()
            );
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

            // initial values for TWPAW and STRESS on the first day after emergence
            if (DAE.getValue() == 1.) {
                TWPAW.setValue(1., this);
                STRESS.setValue(1., this);
            }

            //================= calculate ALB =================================
            if (DAE.getValue() == 1.) {
                ALBS.setValue(0.25 * (1. - 0.50 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            } else {
                ALBS.setValue(0.25 * (1. - 0.50 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            }
            // Soil albedo is weighted by the bare fraction exp(-0.5 LAI) and canopy albedo 0.25 by
            // the rest. ALBS runs from 0.25 for dry soil to 0.125 at saturation. At LAI 0, ALB
            // equals ALBS.
            ALB.setValue(ALBS.getValue() * StrictMath.exp(-0.5 * sLAI.getValue()) + 0.25 * (1 - StrictMath.exp(-0.5 * sLAI.getValue())), this);

            // ================= calculate diurnal DTR ================
            double[] DTRDiurnal = new double[iRDDDiurnal.getValue().length];
            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                DTRDiurnal[i] = iRDDDiurnal.getValue()[i] * cMODDTR.getValue();
            }

            // ================= calculate CROPHT =============================

            CROPHT.setValue(StrictMath.max(0.05 + cMaximalCROPHT.getValue() / (1 + StrictMath.exp(-10.79 * (sTSUM.getValue() / TTANTH.getValue() - 0.684))), 0.05), this);

        }  // end if crop 

        // Subdaily loop for calculation of water related variables
        while (actualSeconds < 86400) {
            // DT is remembered before TIMECNTL() runs. If TIMECNTL() changes DT, the rain sum must
            // be read again for the new interval, or RAIN would spread the old interval's amount
            // over a different length.
            double dtbefore = DT.getValue();
            double rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());

            // INTENS scales the rain of one interval to a daily rate. It is set before TIMECNTL(),
            // so it uses the DT in force before the check. Example: 2 mm in DT = 3600 s gives 2 /
            // (3600 / 86400) = 48 mm/day.
            INTENS.setValue(rain / ((double) DT.getValue() / 86400.0), this); //MM PER DAY

            TIMECNTL(); // Check interval
            //Recalculate in case of change
            if (DT.getValue() != dtbefore) {
                rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());
            }
            // Negative sums are clamped to zero before conversion. Example: 2 mm over 3600 s gives
            // 0.002 / 3600 ≈ 5.6e-7 m/s.
            RAIN.setValue(Math.max(0.0, rain / 1000) // from mm to m
                            / DT.getValue(), this); // m.s

            REGEN(); // Water flow because of precipitation
            assimilate();
            et(); // Evapotranspiration and watercontent
            PLAINP();
            VPOT();
            IZEPT();
            VACT();
            MATRIX();
            // STOROFF and SUBFACE run only when there is at least one soil layer besides the two
            // dummy layers.
            if (NZF.getValue() > 0) STOROFF();
            SURFACE();
            if (NZF.getValue() > 0) SUBFACE();
            twpaw();

            // FAV times DT times 1000 gives mm moved across each boundary in this interval.
            // LayerFlow adds these up over the day. Example: 1e-7 m/s over 3600 s adds 0.36 mm.
            for (int i = 0; i < NZDTM.getValue(); i++) {
                LayerFlow.getValue()[i] = LayerFlow.getValue()[i] + FAV.getValue()[i] * DT.getValue() * 1.0e+03;
            }
            // T, actualSeconds and DTOLD advance only after all fluxes of the interval are
            // computed, so every routine above sees the DT of the current interval. The loop stops
            // once actualSeconds reaches 86400.
            T.setValue(T.getValue() + DT.getValue(), this);
            actualSeconds += DT.getValue();
            DTOLD.setValue(DT.getValue(), this);
        }
        double actualWaterInSoil = 0.0;

        for (int i = 0; i < NZDTM.getValue(); i++) {
            // Water above field capacity, with theta capped at saturation, converted from v/v over
            // DZ metres to mm. Example: theta 0.35, FC 0.30, DZ 0.1 m gives (0.35 - 0.30) * 0.1 *
            // 1000 = 5 mm.
            MobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], (double) THETAS.getValue()[i]) - thetaFieldCapacity[i], 0.0D) * DZ.getValue()[i] * 1000.0D;
            // Water between wilting point and field capacity. Example: FC 0.30, WP 0.12, DZ 0.1 m,
            // theta at or above FC gives 18 mm.
            RetainedWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.0D) * DZ.getValue()[i] * 1000.0D;
            // Same as RetainedWater, but the lower threshold is 1.5 times the wilting point, so
            // this value is never larger than RetainedWater.
            LessMobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - 1.5 * thetaWiltingPoint[i], 0.0D) * DZ.getValue()[i] * 1000.0D;
            TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];
            TotalWaterInProfile.setValue(TotalWaterInProfile.getValue() + THETA.getValue()[i] * DZ.getValue()[i] * 1000.0D, this);
            TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue() + THETA.getValue()[i], this);
            TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] / (DZ.getValue()[i] * 1000.0D);
            TotalWater.getValue()[i] = THETA.getValue()[i] * DZ.getValue()[i] * 1000.0D;
            TotalWaterVolumetric.getValue()[i] = THETA.getValue()[i];
            // Available water relative to the holding capacity WRH. A zero WRH yields an infinite
            // or NaN factor.
            DrynessFactor.getValue()[i] = (MobileWater.getValue()[i] + RetainedWater.getValue()[i]) / WRH.getValue()[i];
            actualWaterInSoil += THETA.getValue()[i] * DZ.getValue()[i] * 1000.0;
        }

        TotalWaterInSoil = actualWaterInSoil;

        if (WithCrop.getValue()) {
            // STRESS is the ratio of actual to potential transpiration, and 0 when there is no
            // potential transpiration.
            STRESS.setValue(PotentialTranspiration.getValue() > 0 ? ActualTranspiration.getValue() / PotentialTranspiration.getValue() : 0.0, this);
            // When cUsePsiLeafQuotient is set, or the uptake gave the hourly transpiration
            // reduction (Couvreur, Vanderborgth), DTGA is not scaled by STRESS here.
            double additional_stress_correction = (cUsePsiLeafQuotient.getValue() || cWaterUptakeMethod.getValue().equals("Couvreur") || cWaterUptakeMethod.getValue().equals("Vanderborgth")) ? 1.0 : STRESS.getValue();
            DTGA.setValue(DTGA.getValue() * additional_stress_correction, this);
            ET0.setValue(0.0, this);
            ETD.setValue(0.0, this);
            ETR.setValue(0.0, this);
            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                ET0.setValue(ET0.getValue() + ET0Diurnal.getValue()[i], this);
                ETD.setValue(ETD.getValue() + ETDDiurnal.getValue()[i], this);
                ETR.setValue(ETR.getValue() + ETRDiurnal.getValue()[i], this);
            }

            //-------- Partitioning functions --------
            HashMap<String, Double> part = LintulCCFunctionsDominik.PART(
                    sTSUM.getValue(),
                    cTTSSE.getValue(),
                    TTANTH.getValue(),
                    PHY.getValue(),
                    PCRTB_interpol.getXValues(),
                    PCRTB_interpol.getYValues(),
                    PCLTB_interpol.getXValues(),
                    PCLTB_interpol.getYValues(),
                    cMaxFractionLeaves.getValue(),
                    cMaxFractionRoots.getValue(),
                    cParTsumLeaf.getValue(),
                    cParTsumRoot.getValue()
            );

            PCRDW.setValue(part.get("PCRDW"), this);
            PCLDW.setValue(part.get("PCLDW"), this);
            PCSDW.setValue(part.get("PCSDW"), this);
            PCEDW.setValue(part.get("PCEDW"), this);

            //-------- Maintenance respiration --------
            MAINTS.setValue(cMAINLV.getValue() * sWLVG.getValue() + cMAINST.getValue() * sWST.getValue()
                    + cMAINRT.getValue() * sWRT.getValue() + cMAINSO.getValue() * sWSO.getValue(), this);
            // Q10 scaling relative to 25 °C. Example: Q10 = 2 and DAVTMP = 15 gives 2^-1 = 0.5.
            TEFF.setValue(StrictMath.pow(cQ10.getValue(), (DAVTMP.getValue() - 25.0) / 10.0), this);
            // DVSFAC is only updated once grains are set; otherwise it keeps its previous value.
            if (GRAINN.getValue() > 0.0) {
                DVSFAC.setValue((double) sLAI.getValue() / (double) LAIANTH.getValue(), this);
            }
            MAINT.setValue(MAINTS.getValue() * TEFF.getValue() * DVSFAC.getValue(), this);

            // Set maintenance respiration to 0 when DTGA = 0 
            if (DTGA.getValue() == 0.) {
                MAINT.setValue(0., this);
            }

            //-------- Net availability of assimilates in kg CH2O ha-1 d-1 --------
            GTOTAL.setValue(((DTGA.getValue() * 30.0 / 44.0 - MAINT.getValue()) * 0.7), this);
            PRWSO.setValue(GTOTAL.getValue() * PCEDW.getValue(), this);

            //-------- Storage organs --------
            HashMap<String, Object> rsiso = LintulCCFunctionsDominik.RSISO(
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
            RSINK.setValue((double) rsiso.get("RSINK"), this);
            GRAINN.setValue((double) rsiso.get("GRAINN"), this);
            SDWANT.setValue((double) rsiso.get("SDWANT"), this);
            rRWSO.setValue((double) rsiso.get("RWSO"), this);
            REMOB.setValue((double) rsiso.get("REMOB"), this);
            SWITCH.setValue((int) rsiso.get("SWITCH"), this);
            CDSF1.setValue((double) rsiso.get("CDSF1"), this);
            TFAC.setValue((double) rsiso.get("TFAC"), this);
            PHEADW.setValue((Double[]) rsiso.get("PHEADW"), this);
            PHEDAE.setValue((Integer[]) rsiso.get("PHEDAE"), this);

            //-------- Stems --------
            rRWST.setValue(GTOTAL.getValue() * PCSDW.getValue() - REMOB.getValue(), this);
            //-------- Leaves --------
            GLV.setValue(PCLDW.getValue() * GTOTAL.getValue(), this);

            // Cumulative remobilisation restarts on the first day after emergence.
            if (DAE.getValue() == 1.) {
                CUMREMOB.setValue(0., this);
            }
            CUMREMOB.setValue(CUMREMOB.getValue() + REMOB.getValue(), this);

            //########## Helper function GLA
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
            TRANSLOC.setValue(gla.get("TRANSLOC"), this);
            TSUMend.setValue(gla.get("TSUMend"), this);

            // LAIANTH is 0 before anthesis and follows the current LAI on every day after it.
            if (DANTH.getValue() < 1) {
                LAIANTH.setValue(0.0, this);
            }
            if (DANTH.getValue() >= 1) {
                LAIANTH.setValue(sLAI.getValue(), this);
            }

            //-------- Death of leaf area --------
            RDRSH.setValue(FSTFunctions.LIMIT(0.00, 0.03, 0.03 * (sLAI.getValue() - cLAICR.getValue()) / cLAICR.getValue()), this);

            // Leaf death from ageing is zero before TTANTH. Afterwards, LAIANTH is spread over
            // cGFDUR per degree day, with an extra term while DSF1 is below 1.
            DLEAVES.setValue(FSTFunctions.INSW(sTSUM.getValue() - TTANTH.getValue(), 0.0,
                    LAIANTH.getValue() / cGFDUR.getValue() * (DTEFF.getValue() + 8.0 * (1. - DSF1.getValue()))), this);

            DLAI.setValue(StrictMath.max(DLEAVES.getValue(), sLAI.getValue() * RDRSH.getValue()), this);

            // NOTNUL keeps the division defined when sLAI is zero.
            DLV.setValue(sWLVG.getValue() * DLAI.getValue() / FSTFunctions.NOTNUL(sLAI.getValue()), this);

            //-------- LAI growth rate --------
            rRLAI.setValue(GLAI.getValue() - DLAI.getValue(), this);

            //-------- Leaves --------

            rRWLVG.setValue(GTOTAL.getValue() * PCLDW.getValue() - DLV.getValue() - TRANSLOC.getValue(), this);
            rRWRT.setValue(GTOTAL.getValue() * PCRDW.getValue() + TRANSLOC.getValue(), this);

            WSHOOT.setValue(sWST.getValue() + sWSO.getValue() + sWLVG.getValue(), this);
            TDW.setValue(WSHOOT.getValue() + sWRT.getValue(), this);

            //-------- Root/shoot ratio --------
            RRATIO.setValue(sWRT.getValue() / TDW.getValue(), this);

            INTRAD.setValue(DTRMJ * 0.50 * (1.0 - StrictMath.exp(-0.6 * sLAI.getValue())), this);
            RUE.setValue((GTOTAL.getValue() - GTOTAL.getValue() * PCRDW.getValue()) / INTRAD.getValue(), this);

            // DAE is incremented only after all rates are computed. The DAE == 1 checks above
            // therefore fire on the first day the crop branch runs with DAE at 1.
            DAE.setValue(DAE.getValue() + 1, this);

            // ============= Integrations ====================================
            FSTFunctions.INTGRL(sTSUM, rRTSUM);
            FSTFunctions.INTGRL(sDVS, rDVR); // rDVR = rates of Development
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
 * Diurnal water balance component: chooses the time step, then computes rain sums, potential
 * evaporation and canopy interception for that step.
 */

	private void PLAINP()
	{
	}
	
	private void TIMECNTL () {
		//REM ........................................................
		//REM CALCULATION OF DT, DYNAMIC SETTING OF THE SIZE OF TIME STEPS FOR 
		//REM DIFFERENT FLOW PROCESSES AS A FUNCTION OF RAIN AND POTENTIAL EVAPORATION
		//REM . ............................................................
		
		double ILIM1=28.8001;
		double ILIM2=57.6001;
		
		// Seconds since midnight, used below to align the step with the end of the day.
		int actualSeconds = (int) StrictMath.floor(T.getValue()) % 86400;
		
		if ((int)NDT.getValue() == 1) {
			DT.setValue(DTX.getValue()[0], this);
			IDTACT.setValue(0, this);
		} else {
			for (int IDT=0; IDT<(int)NDT.getValue(); IDT++) {
				//REM SET DT
				DT.setValue(DTX.getValue()[IDT], this);
				//REM NEVER USE A DT LONGER THAN THE RAIN INTERVAL
				if ((int)DT.getValue() > (int)RainInterval.getValue()) {
					// Falls back to the previous, shorter index; max keeps index 0 even if DTX[0]
					// exceeds RainInterval.
					IDTACT.setValue((int) StrictMath.max(IDT-1,0), this);
					DT.setValue(DTX.getValue()[IDTACT.getValue()], this);
					break;
				}
				
				//REM SELECTION OF DT BY RAIN INTENSITY
				//REM ALWAYS USE THE SHORTEST DT DURING RAIN EXCEPT IF ITS NOT RAINING
				if (IDT==0 && (Double)INTENS.getValue()>ILIM2) {
					IDTACT.setValue(0, this);
					DT.setValue(DTX.getValue()[0], this);
					break;
				} else if (IDT==1 && (Double)INTENS.getValue() > ILIM2) {
					IDTACT.setValue(0, this);
					DT.setValue(DTX.getValue()[0], this);
					break;
				} else if (IDT==1 && (Double)INTENS.getValue() < ILIM2 && (Double)INTENS.getValue() > ILIM1) {
					IDTACT.setValue(1, this);
					DT.setValue(DTX.getValue()[1], this);
					break;
				} else if (IDT==2 && (Double)INTENS.getValue() > ILIM1) {
					IDTACT.setValue(1, this);
					DT.setValue(DTX.getValue()[1], this);
					break;
				} else if (IDT==2 && (Double)INTENS.getValue() <= ILIM1 && (Double)INTENS.getValue() > 0.01) {
					IDTACT.setValue(2, this);
					DT.setValue(DTX.getValue()[2], this);
					break;
				} else if (IDT==3 && (Double)INTENS.getValue() > 0.01) {
					IDTACT.setValue(2, this);
					DT.setValue(DTX.getValue()[2], this);
					break;
				} else {
					// With no break, the loop runs on and settles on the longest step, DTX[NDT-1];
					// DTX must hold at least NDT entries.
					IDTACT.setValue((int)NDT.getValue()-1, this);
					DT.setValue(DTX.getValue()[(int)NDT.getValue()-1], this);
				}
			}
		}
		
		//REM USE THE SECOND SHORTEST DT IF HOMAX IS POSITIVE
		if ((Double)HOMAX.getValue() > 0.00001 && (int)IDTACT.getValue() >= 2) {
			DT.setValue(DTX.getValue()[1], this);
			IDTACT.setValue(1, this);
		}
		
		//REM DO NOT USE IDT=3 DURING THE FIRST TWO DRY DAYS
		if ((int)IDTACT.getValue()==3) {
			if ((Integer)DRYDAY.getValue() < 2) {
				IDTACT.setValue(2, this);
				DT.setValue(DTX.getValue()[2], this);
			}
		}
		
		//REM FIT IDT TO REAL TIME OF THE DAY
		while ((int)IDTACT.getValue() > 0 && (86400-actualSeconds) % (int)DT.getValue() != 0) {
			IDTACT.setValue((int)IDTACT.getValue()-1, this);
			DT.setValue(DTX.getValue()[(int)IDTACT.getValue()], this);
		}
	}
	
	private void REGEN () {
		//REM .......................................................
		//REM INITIALIZE AND CONTROL GLOBAL VARIABLES
		//REM . .....................................................

		/* SUMRAIN: sum of rain, SLASTR: amount of rain since last rain */
		
		SUMRAIN.setValue((double)SUMRAIN.getValue()+(double)RAIN.getValue()*(int)DT.getValue(), this);
		if ((double)RAIN.getValue() > 0.0) {
			SLASTR.setValue((double)SLASTR.getValue()+(double)RAIN.getValue()*(int)DT.getValue(), this);
			// Small rains add up in SLASTR until they pass 0.01; only then is the last-rain time
			// moved.
			if ((double)SLASTR.getValue() > 0.01) {
				TLASTR.setValue((int)T.getValue(), this);
				SLASTR.setValue((double)0.0, this);
			}
		}
		// Whole days since the last rain plus one, so the day of rain counts as 1. Example: 100000
		// s since TLASTR gives 1.157, truncated to 1, so DRYDAY is 2.
		DRYDAY.setValue((int)(((int)T.getValue()-(int)TLASTR.getValue())/86400.)+1, this);
		
	}
	
	private void VPOT () {
		//REM ....................................................
		//REM POTENTIAL EVAPORATION FROM OPENFIELD
		//REM ....................................................
		double CP=1004.;
		double RHOa=1.2047;
		double LATH=2451000.;
		double GAMMA=0.67;
		double EPS=0.622;
		double Pa=1013.;
		double FL=0,Rs=0;
		//REM SELECT PENMANN MONTEITH
		if ((boolean)MONTEITH.getValue()) {
		
			double Lpl1=(double)Lpl.getValue()*100.;
			double WIND21=(double)WIND2.getValue();
			double TEMP1=(double)TEMP.getValue();
			double Rn1=(double)Rn.getValue();
			double phi1=(double)PHI.getValue();
		
			boolean AERO=false;
			// Zero wind would make Ra infinite through pow(0, 0.75); that case instead gets a very
			// large Ra and no aerodynamic term.
			if (WIND21 > 0.) AERO=true;
			
			double SIGMA=DMAG(TEMP1);
		
			double Ra,HELP2;
			if (AERO) {
				double es=MAG(TEMP1);
				if (Lpl1 <= 1.) {
					FL=0.0000000164;
				} else if ((Lpl1 < 20.) && (Lpl1 > 1.)) {
					FL=0.0000000164*(StrictMath.pow(Lpl1,0.5900));
				} else if (Lpl1 >= 20.) {
					FL=0.00000003704*(StrictMath.pow(Lpl1,0.2827));
				}
				// FL is capped at 1.3e-7 whatever Lpl is.
				if (FL > 1.3e-7) FL=1.3e-7;
				Ra=1./(FL*1.15*StrictMath.pow(WIND21,0.75))/100.;
				Ra=Ra*EPS*RHOa/Pa;
				HELP2=(CP*RHOa*(es-phi1*es)/Ra);
			} else {
				//AERO False : WIND velocity = 0 oder kleiner
				HELP2=0.;
				Ra=1e10;
			}
		
			double HELP1=SIGMA*Rn1;
			double HELP3=(SIGMA+GAMMA)*LATH;
			VETPOT.setValue((HELP1+HELP2)/HELP3, this);		
			VETPOT.setValue((double)VETPOT.getValue()/1000., this);
			
			// Surface resistance applies only to a dry canopy; a wet one keeps Rs 0, so the factor
			// below is 1.
			if ((double)INTACT.getValue() < 0.0001) {
				/* ADDITIONAL SURFACE RESISTANCE IF THE CANOPY IS DRY */
				double ETPWETLO=8.101851851851852e-08;
				double ETPWETHI=1.2731481481481482e-07;
				double Rsmin=30.0;
				double Rsmax=100.;
				if ((double)VETPOT.getValue() <= ETPWETLO) {
					Rs=Rsmin;
				} else if (((double)VETPOT.getValue() > ETPWETLO) && ((double)VETPOT.getValue() < ETPWETHI)) {
					// Rs is interpolated on a log scale between Rsmin and Rsmax; halfway between
					// the limits this gives sqrt(30*100), about 54.8.
					Rs=StrictMath.pow(10,StrictMath.log10(Rsmin)+((((double)VETPOT.getValue())-ETPWETLO)/(ETPWETHI-ETPWETLO)*(StrictMath.log10(Rsmax)-StrictMath.log10(Rsmin))));
				} else if ((double)VETPOT.getValue() > ETPWETHI) {
					Rs=Rsmax;
				}
			} else {
				Rs=0;
			}
			VETPOT.setValue((double)VETPOT.getValue()*(SIGMA+GAMMA)/(SIGMA+GAMMA*(1+Rs/Ra)), this);
		//REM SELECT Makkink
		} else if ((boolean)MAKKINK.getValue()) {
			double FACPL1=(double)FACPL.getValue();
			double TEMP1=(double)TEMP.getValue();
			double Rg1=(double)Rg.getValue();
			double SIGMA=DMAG(TEMP1);
			VETPOT.setValue(0.65/LATH*SIGMA/(SIGMA+GAMMA)*Rg1, this);
			VETPOT.setValue(FACPL1*(double)VETPOT.getValue(), this);			
			VETPOT.setValue((double)VETPOT.getValue()/1000., this);
		//REM SELECT HAUDE
		} else if ((boolean)HAUDE.getValue()) {
				double FACPL1=(double)FACPL.getValue();
				double TEMP1=(double)TEMP.getValue();
				double phi1=(double)PHI.getValue();
				double es=MAG(TEMP1);
				VETPOT.setValue(FACPL1*(es-phi1*es), this);
				// Divides by 86400 to turn a daily amount into a per-second rate like the other
				// methods.
				VETPOT.setValue((double)VETPOT.getValue()/1000./86400., this);
			}
		/* ***** BELMANS for E0 (SOIL) ************************ */
		if ((boolean)BELMANS.getValue()) {
			double LAI1=(double)sLAI.getValue();
			// Measured pan evaporation uses extinction 0.4; the computed VETPOT uses 0.6.
			if ((boolean)MESSUNG.getValue()) {
				if (LAI1 < 0.) {
					VEVPOT.setValue(0.0, this);
				} else {
					VEVPOT.setValue((double)OpenPanEvaporation.getValue()*(StrictMath.exp(-0.4*LAI1)), this);
				}
			} else {
				if (LAI1 < 0.) {
					VEVPOT.setValue(0.0, this);
				} else {
					VEVPOT.setValue((double)VETPOT.getValue()*(StrictMath.exp(-0.6*LAI1)), this);
				}
			}
		/* ***** RITCHIE for E0 (SOIL) ************************ */
		} else 	if ((boolean)RITCHIE.getValue()){
			double LAI1=StrictMath.max(0.,(double)sLAI.getValue());
			double TEMP1=(double)TEMP.getValue();
			double Rn1=(double)Rn.getValue();
			double SIGMA=DMAG(TEMP1);
			double HELP1=(SIGMA/(SIGMA+GAMMA))/LATH;
			double HELP2=StrictMath.exp(-0.39*LAI1);
			VEVPOT.setValue(HELP1*HELP2*Rn1, this);
			VEVPOT.setValue((double)VEVPOT.getValue()/1000., this);				
		}
	}
		
		/**
	 * THIS SUBROUTINE CALCULATES THE INTERCEPTION FOR EACH DT
	 */
	private void IZEPT() {
		//REM . ................................................................
		//REM THIS ROUTINE DIVIDES RAINFALL INTO A NET RAIN AND A FOLIAGE EVAP.
		//REM BASED ON POT. ET AND DT
		//REM . ................................................................
		
		double EVAPOT1=0;
		
		if((int)this.LABIZEPT.getValue()==0){
			
			/* INTACT = 0.          # No Interception */
			INTEVAP.setValue(0.0, this);
			NETRAIN.setValue((double)RAIN.getValue(), this);
			double INTOLD=(double)INTACT.getValue();
			INTACT.setValue(0., this);
			SUMNETR.setValue((double)SUMNETR.getValue()+(double)NETRAIN.getValue()*(int)DT.getValue(), this);
			SINTEV.setValue((double)SINTEV.getValue()+(double)INTEVAP.getValue()*(int)DT.getValue(), this);
			SUMINT.setValue((double)SUMINT.getValue()+((double)RAIN.getValue()-(double)NETRAIN.getValue())*(int)DT.getValue(), this);
		
		} else if ((int)this.LABIZEPT.getValue()==1) { //Methode 1
		
			if (!(boolean)MESSUNG.getValue()) {
				EVAPOT1=(double)VETPOT.getValue();
			}
			if ((boolean)MESSUNG.getValue()) {
				EVAPOT1=(double)OpenPanEvaporation.getValue();
			}
			double INTOLD=(double)INTACT.getValue();
			INTACT.setValue((double)INTACT.getValue()+(double)RAIN.getValue()*(int)DT.getValue(), this);
			if ((double)INTACT.getValue() > (double)INTMAX.getValue()) {
				INTACT.setValue(INTMAX.getValue(), this);
			}
			// The rain that overflows the store is net rain. Example: INTACT 0.2, RAIN*DT 0.5,
			// INTMAX 0.6 gives INTACT 0.6, so 0.4/DT of the rain rate is held back.
			NETRAIN.setValue((double)RAIN.getValue()-((double)INTACT.getValue()-INTOLD)/(int)DT.getValue(), this);
			if ((double)NETRAIN.getValue() < 0.) {
				NETRAIN.setValue(0., this);
			}
			// Evaporation is capped at the store divided by DT, so one step cannot take more than
			// is held. The store is filled first, so this step's rain can evaporate.
			INTEVAP.setValue(StrictMath.min(EVAPOT1,(double)INTACT.getValue()/(int)DT.getValue()), this);
			INTACT.setValue((double)INTACT.getValue()-((double)INTEVAP.getValue())*(int)DT.getValue(), this);
			if ((double)INTACT.getValue() < 0.) {
				INTACT.setValue(0., this);
			}
			SUMNETR.setValue((double)SUMNETR.getValue()+(double)NETRAIN.getValue()*(int)DT.getValue(), this);
			SINTEV.setValue((double)SINTEV.getValue()+(double)INTEVAP.getValue()*(int)DT.getValue(), this);
			SUMINT.setValue((double)SUMINT.getValue()+((double)RAIN.getValue()-(double)NETRAIN.getValue())*(int)DT.getValue(), this);
		
		} else if ((int)this.LABIZEPT.getValue()==2) { //Methode 2
		
			double INTOLD=(double)INTACT.getValue();
			if ((boolean)MESSUNG.getValue()) {
				EVAPOT1=(double)OpenPanEvaporation.getValue();
			}
			if (!(boolean)MESSUNG.getValue()) {
				EVAPOT1=(double)VETPOT.getValue();
			}
			double QIN, QOUT;
			if ((double)INTACT.getValue() > (double)INTMAX.getValue()) {
				INTEVAP.setValue(StrictMath.min(EVAPOT1,(double)BBG.getValue()*(double)sLAI.getValue()*EVAPOT1), this);
				QIN=(double)BBG.getValue()*(double)sLAI.getValue()*((double)RAIN.getValue()-(double)INTEVAP.getValue());
			} else {
				// Below capacity, evaporation scales with how full the store is, INTACT/INTMAX.
				INTEVAP.setValue(StrictMath.min(EVAPOT1,((double)BBG.getValue()*(double)sLAI.getValue()*EVAPOT1*(double)INTACT.getValue()/(double)INTMAX.getValue())), this);
				QIN=(double)BBG.getValue()*(double)sLAI.getValue()*((double)RAIN.getValue()-(double)INTEVAP.getValue());
			}
		
			if ((double)INTACT.getValue() > (double)INTMAX.getValue()) {
				// Drainage grows exponentially with storage above INTMAX, taken in units scaled by
				// 1000.
				QOUT=(double)DSTO.getValue()*StrictMath.exp((double)BINT.getValue()*((double)INTACT.getValue()*1000.0-(double)INTMAX.getValue()*1000.0));
			} else {
				QOUT=0.;
			}
			QOUT=QOUT/1000./60.;
			INTACT.setValue((double)INTACT.getValue()+(QIN-QOUT)*(int)DT.getValue(), this);
			NETRAIN.setValue((double)RAIN.getValue()-QIN+QOUT, this);
			if ((double)NETRAIN.getValue() < 0.) {
				NETRAIN.setValue(0., this);
			}
			SUMNETR.setValue((double)SUMNETR.getValue()+(double)NETRAIN.getValue()*(int)DT.getValue(), this);
			SINTEV.setValue((double)SINTEV.getValue()+(double)INTEVAP.getValue()*(int)DT.getValue(), this);
			// Method 2 counts interception as the net storage change QIN-QOUT, not as
			// RAIN-NETRAIN.
			SUMINT.setValue((double)SUMINT.getValue()+(QIN-QOUT)*(int)DT.getValue(), this);
		
		}	
	}

/**
 * Soil water uptake by roots in three variants (Feddes with measured transpiration, Feddes per
 * layer, and compensated uptake after Couvreur), each updating THETA, TRAACS and
 * RootWaterUptakePerLayer in place.
 */

	// Feddes uptake with the transpiration given by ETPACT - EVAACT and soil parameters averaged over the root zone
	private void uptake_feddes_messung() {
		double[] FACT = new double[NZDTM.getValue()];

		TRAACT.setValue(ETPACT.getValue() - EVAACT.getValue(), this);

		double HHLIM3H = HLIM3H.getValue();
		double HHLIM3L = HLIM3L.getValue();
		double THEROAC = 0.0;
		double THEROSA = 0.0;
		for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
			THEROAC += THETA.getValue()[IZ];
			THEROSA += THETAS.getValue()[IZ];
		}
		THEROAC /= NZR.getValue();
		THEROSA /= NZR.getValue();
		// Converts m/s to cm/d (100 * 86400); 1e-7 m/s gives 0.864 cm/d.
		double HELP = TRAACT.getValue() * 8640000.0;
		double HLIM1 = 0.0;
		double HLIM3 = HHLIM3H;
		double MGENU = 1.0 - 1.0 / NGENU.getValue();
		if (HELP >= 0.1) {
			// Linear between HLIM3H at 0.5 cm/d and HLIM3L at 0.1 cm/d; 0.3 cm/d gives the
			// midpoint.
			if (HELP <= 0.5) HLIM3 = HHLIM3H + (0.5 - HELP) / (0.5 - 0.1) * (HHLIM3L - HHLIM3H);
		} else {
			HLIM3 = HHLIM3L;
		}

		double HLIM2 = VanGenuchtenFormulas.genup(THEROSA, THEROSA - 0.03, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue()); // suction just below saturation
		double PSI = VanGenuchtenFormulas.genup(THEROSA, THEROAC, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue()); //real water suction corresponding to THEROAC
		double FACRO = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());
		FACT = FACRED();
		double SUMRED = 0.0;
		double ZSUM = 0.0;

		for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
			FACT[IZ] = FACT[IZ] * FACRO;
			PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());
			double FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());
			// shift the uptake not taken from a stressed layer to the deeper rooted layers
			if ((FAC1 < 0.99999) && (IZ < NZR.getValue())) {
				ZSUM = DZ.getValue()[IZ] + ZSUM;
				for (int IZ1 = IZ + 1; IZ1 < NZR.getValue(); IZ1++) {
					// The part of this layer's share not taken up, (1 - FAC1), is spread over the
					// deeper rooted layers in proportion to DZ over the remaining root depth. This
					// must come before line 114, which scales FACT[IZ] by FAC1.
					FACT[IZ1] = FACT[IZ1] + (1.0 - FAC1) * FACT[IZ] * DZ.getValue()[IZ1] / (ZROOT.getValue() - ZSUM);
				}
			}
			FACT[IZ] = FACT[IZ] * FAC1;
			TRAACS.getValue()[IZ] = TRAACT.getValue() * FACT[IZ];
			SUMRED = SUMRED + TRAACS.getValue()[IZ];
			// If the extraction would drop THETA below FEUR + 0.01, THETA is held there and the
			// water not taken is removed from SUMRED.
			THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
			if (THETA.getValue()[IZ] < FEUR.getValue() + 0.01) {
				SUMRED = SUMRED - (FEUR.getValue() + 0.01 - THETA.getValue()[IZ]) * DZ.getValue()[IZ] / DT.getValue();
				THETA.getValue()[IZ] = FEUR.getValue() + 0.01;
			}
			// m/s times seconds times 1000 gives mm.
			RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ] * DT.getValue() * 1000.0; // in mm
		}

		// Any shortfall of the summed uptake against TRAACT is added to SUTTRE as a depth (rate
		// times DT).
		if ((TRAACT.getValue() - SUMRED) > 0.0) {
			double TRARED = TRAACT.getValue() - SUMRED;
			SUTTRE.setValue(SUTTRE.getValue() + TRARED * DT.getValue(), this);
		}
	}

	// Transpiration reduction due to too much wet or dry soil
	private void uptake_feddes() {
		TRAACT.setValue(0.0, this); // transpiration rate
		TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this); // potential transpiration rate

		// The cold reduction is skipped only when both DIREKT and BELMANS are true. TRAPOT is zero
		// at 4 degrees or less and linear up to 6 degrees; 5 degrees halves it.
		if (!DIREKT.getValue() || !BELMANS.getValue()) { // reduce potential transpiration at low temperatures
			if (TEMP.getValue() <= 4.) {
				TRAPOT.setValue(0., this);
			} else if ((TEMP.getValue() < 6.) && (TEMP.getValue() > 4.)) {
				TRAPOT.setValue(TRAPOT.getValue() * (TEMP.getValue() - 4.) / 2.0, this);
			}
		}

		double TRAPOT1 = TRAPOT.getValue() * 8640000.0; // potential transpiration in cm/d

		double HLIM1 = 0.0;
		double HHLIM3H = HLIM3H.getValue();
		double HHLIM3L = HLIM3L.getValue();
		double HLIM3 = HHLIM3H;

		if (TRAPOT1 >= 0.1) {
			if (TRAPOT1 <= 0.5) {
				HLIM3 = HHLIM3H + (0.5 - TRAPOT1) / (0.5 - 0.1) * (HHLIM3L - HHLIM3H);
			}
		} else {
			HLIM3 = HHLIM3L;
		}

		for (int IZ = 0; IZ < NZR.getValue(); IZ++) { // only for the rooted layers
			double MGENU = 1.0 - 1.0 / GenN.getValue()[IZ];
			double HLIM2 = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETAS.getValue()[IZ] - 0.03,
					GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]); // suction just below saturation
			double PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], GenThetaR.getValue()[IZ], MGENU,
					GenN.getValue()[IZ], GenAlfa.getValue()[IZ]); // real water suction corresponding THETA (water content)

			double FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

			//-- root water uptake
			double[] FACT = FACRED();

			TRAACS.getValue()[IZ] = TRAPOT.getValue() * FAC1 * FACT[IZ]; // in m/s

			// limit the uptake to the water available to the crop
			if (IROOT.getValue() == 4 && RootRestrictionFactor.getValue() != null) {
				// mm per day converted to m/s (/1000, /86400), counting all mobile water but only
				// a quarter of retained water.
				double cropavail = (MobileWater.getValue()[IZ] + 0.25 * RetainedWater.getValue()[IZ]) / 1000.0
						* RootRestrictionFactor.getValue()[IZ] / 86400.0;
				TRAACS.getValue()[IZ] = Math.min(TRAACS.getValue()[IZ], cropavail);
			}

			// keep THETA above the residual water content plus 0.01
			TRAACS.getValue()[IZ] = Math.min(TRAACS.getValue()[IZ],
					Math.max(THETA.getValue()[IZ] - (GenThetaR.getValue()[IZ] + 0.01), 0) *
							DZ.getValue()[IZ] / DT.getValue());

			// keep THETA above the water content at HLIM4
			double THHLIM4 = VanGenuchtenFormulas.genuth(THETAS.getValue()[IZ], HLIM4.getValue(), GenThetaR.getValue()[IZ],
					MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
			// THHLIM4 is the water content at suction HLIM4; uptake may not take THETA below it.
			TRAACS.getValue()[IZ] = Math.min(TRAACS.getValue()[IZ],
					Math.max(THETA.getValue()[IZ] - THHLIM4, 0) * DZ.getValue()[IZ] / DT.getValue());

			// update THETA
			THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
			TRAACT.setValue(TRAACT.getValue() + TRAACS.getValue()[IZ], this);

			RootWaterUptakePerLayer.getValue()[IZ] += TRAACS.getValue()[IZ] * DT.getValue() * 1000.0; // in mm
		}
	}

	// Compensated root water uptake after Couvreur, with hourly values of leaf water potential and transpiration reduction
	private void uptake_couvreur() {
		double psi_sr = 0.0; // soil water potential at the soil-root interface
		double psi_leaf; // leaf water potential
		double nrld_sum = 0.0; // normalised root length density in the rooted zone
		double tran_stress; // transpiration at which the leaf water potential reaches the threshold
		double tran_crop; // transpiration which is reduced by water stress
		double psi_thr; // leaf water potential when stomatal closure is triggered
		double psi_open; // leaf water potential when stomata are fully open
		int Nlayers = DZ.getValue().length;
		double[] psi_layer = new double[Nlayers]; // soil matric potential in each layer
		double[] rwu_layer = new double[Nlayers]; // root water uptake from each layer before reduction
		double[] atran_layer = new double[Nlayers];
		double k_comp;
		double k_rs;

		TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);
		TRAACT.setValue(0.0, this);

		// 24 * 60 * 60 = 86400 seconds per day.
		k_rs = cKrs.getValue() / (24.0 * 60 * 60); // root-shoot conductance, converted from per day to per second
		psi_thr = cPsiLeafThreshold.getValue(); // leaf water potential at which stomata start to close
		psi_open = cPsiLeafOpen.getValue(); // leaf water potential at which stomata are fully open
		k_comp = cKcomp.getValue() / (24 * 60 * 60); // conductance for compensated root water uptake, converted from per day to per second

		for (int i = 0; i < Nlayers; i++) {
			double MGENU = 1.0 - 1.0 / GenN.getValue()[i];
			psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i],
					MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]); // real water suction corresponding THETA (water content)

			nrld_sum += RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
			psi_sr += psi_layer[i] * RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
		}
		// Mean layer potential weighted by root length times DZ, limited to -160. With no roots it
		// is 0.
		psi_sr = Math.max(-160, nrld_sum > 0 ? psi_sr / nrld_sum : 0);
		tran_stress = k_rs * (psi_sr - psi_thr);
		// The unclamped value is the leaf potential needed to move TRAPOT through k_rs. It is
		// clamped to the range between psi_thr and psi_open.
		psi_leaf = Math.min(Math.max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);
		// Crop transpiration never exceeds TRAPOT and is never negative.
		tran_crop = Math.max(0, Math.min(TRAPOT.getValue(), tran_stress));
		double[] standard_rwu_layer_inbuild = new double[Nlayers];
		double[] comp_rwu_layer_inbuild = new double[Nlayers];
		double rwu = 0;
		double red_f;

		// -- Standard and compensatory uptake in each layer
		for (int i = 0; i < Nlayers; i++) {
			standard_rwu_layer_inbuild[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];
			// Positive in layers wetter than psi_sr and negative in drier ones, so a layer can
			// receive water.
			comp_rwu_layer_inbuild[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i];
			rwu_layer[i] = standard_rwu_layer_inbuild[i] + comp_rwu_layer_inbuild[i];
			// Only positive layer uptakes count towards rwu, so red_f scales the total extraction
			// down to tran_crop.
			rwu += Math.max(0, rwu_layer[i]);
		}
		red_f = (rwu > 0.0) ? Math.min(tran_crop / rwu, 1) : 0;

		// -- Adjust the water extraction rates of each layer as calculated in the first instance
		for (int i = 0; i < Nlayers; i++) {
			atran_layer[i] = rwu_layer[i] * red_f;
			// Negative values pass through the min, and THETA then rises in that layer. TRAACT
			// counts only the positive part.
			TRAACS.getValue()[i] = Math.min(
					atran_layer[i],
					Math.max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 0.01), 0) *
							DZ.getValue()[i] / DT.getValue());
			THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i] * DT.getValue() / DZ.getValue()[i];
			TRAACT.setValue(TRAACT.getValue() + Math.max(0, TRAACS.getValue()[i]), this);
			RootWaterUptakePerLayer.getValue()[i] = RootWaterUptakePerLayer.getValue()[i] + TRAACS.getValue()[i] * DT.getValue() * 1000.0; // in mm
		}

		// -- Accumulate values over the current hour
		trapot_sum += TRAPOT.getValue() * DT.getValue();
		traact_sum += TRAACT.getValue() * DT.getValue();
		psi_leaf_sum += psi_leaf * DT.getValue();
		dt_sum_for_couvreur += DT.getValue(); // in sec

		// -- At the start of each hour store the potentials and restart the hourly sums
		if (T.getValue() % 3600 == 0) {
			int hour = (int) Math.floor(T.getValue() / 3600) % 24;
			PsiRoot.getValue()[hour] = psi_sr;
			PsiLeaf.getValue()[hour] = psi_leaf;
			psi_leaf_sum = psi_leaf * DT.getValue();
			dt_sum_for_couvreur = DT.getValue();
			trapot_sum = TRAPOT.getValue() * DT.getValue();
			traact_sum = TRAACT.getValue() * DT.getValue();
		}

		// -- At the last time step of each hour store the hourly leaf water potential quotient and transpiration reduction factor
		if ((T.getValue() + DT.getValue()) % 3600 == 0) {
			int hour = (int) Math.ceil(T.getValue() / 3600) % 24;

			double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
			double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;
			// Maps psi_open to 1 and psi_thr to lowerThreshold linearly.
			psi_leaf_quotient_hourly = (psi_thr - psi_leaf_last_hour) / (psi_thr - psi_open) * (1 - lowerThreshold) + lowerThreshold;
			// With no potential transpiration in the hour the reduction factor is 1.
			tranrf_hourly = trapot_sum > 0 ? traact_sum / trapot_sum : 1;
			PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
			TRANRFDiurnal.getValue()[hour] = tranrf_hourly;
		}
	}

	private void uptake_vanderborgth_test() {

		int nl = (DZ.getValue()).length;
		// Potential transpiration is whatever remains of ETPPOT after actual evaporation. TRAACT
		// is zeroed here because the last loop adds to it.
		TRAPOT.setValue((ETPPOT.getValue()) - (EVAACT.getValue()), this);
		TRAACT.setValue(0., this);

		// Convert the daily conductance to per second (86400 s per day), matching the per-second
		// flows below.
		double k_rs = cKrs.getValue() / 86400; // per day -> per second
		double psi_thr = cPsiLeafThreshold.getValue();
		double psi_open = cPsiLeafOpen.getValue();
		double k_comp = cKcomp.getValue() / 86400;

		// prepare soil column
		double psi_sr = 0.;
		double nrld_sum = 0.;
		double[] psi_layer = new double[nl];
		double[] hbs = new double[nl];
		double[] Hbs = new double[nl];
		double Hcollarlim = cPsiLeafThreshold.getValue();
		double Krs = cKrs.getValue() / 86400;
		double kr = 1.5E-7;
		double[] Hsr = new double[nl];
		double[] Hx = new double[nl];
		double[] Hsreff = new double[nl];
		double[] RLD = new double[nl];
		double[] SUF = new double[nl];
		double[] rprhiz = new double[nl];
		double[] Rho = new double[nl];
		double[] B = new double[nl];
		double[] Kr = new double[nl];
		double rroot = 0.00015;
		double[] lroot = new double[nl];
		double[] z = new double[nl];
		double[] HintMax = new double[nl];
		double[] HintMin = new double[nl];

		for (int i = 0; i < nl; i++) {
			double MGENU = 1. - 1. / GenN.getValue()[i];

			psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i],
					GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
			nrld_sum += RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
			psi_sr += psi_layer[i] * RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];

			hbs[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i],
					MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
			// Total head is the pressure head minus the layer depth.
			Hbs[i] = hbs[i] - cSoilLayerDepth.getValue()[i];
			z[i] = cSoilLayerDepth.getValue()[i];
			RLD[i] = iRootLengthDensityPerLayer.getValue()[i];
			lroot[i] = iRLV.getValue()[i];
			// The 1e-5 offsets keep the inverse retention curve just inside [θr, θs]. HintMin and
			// HintMax bound the range where the rhizosphere head is solved.
			HintMin[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], GenThetaR.getValue()[i] + .00001,
					GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
			HintMax[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETAS.getValue()[i] - .00001,
					GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
			SUF[i] = RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
			Hsreff[i] = SUF[i] * Hbs[i];
			rprhiz[i] = 1. / (Math.PI * RLD[i]);
			Rho[i] = rprhiz[i] / rroot;
			B[i] = 2. * (pow(Rho[i], 2.) - 1.)
					/ (1. - pow(0.53 * Rho[i], 2.) + 2. * pow(Rho[i], 2.) * (log(Rho[i]) + log(.53)));
			Kr[i] = 2. * PI * rroot * lroot[i] * kr;
		}
		// Root-weighted mean soil potential, floored at -160. With no roots it is 0 rather than a
		// division by zero. Example: weights 0.06 at -10 and 0.04 at -50 give -2.6/0.1 = -26.
		psi_sr = StrictMath.max(-160., (nrld_sum > 0.0) ? psi_sr / nrld_sum : 0.);
		double tran_stress = k_rs * (psi_sr - psi_thr);
		// Leaf potential needed to pass TRAPOT through k_rs, clamped to [psi_thr, psi_open].
		double psi_leaf = StrictMath.min(StrictMath.max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);
		// Drops to 0 once the root-zone potential falls below the threshold, and never exceeds
		// TRAPOT.
		double tran_crop = StrictMath.max(0., StrictMath.min(TRAPOT.getValue(), tran_stress));

		double[] standard_rwu_layer = new double[nl];
		double[] comp_rwu_layer = new double[nl];
		double rwu = 0.;
		double[] rwu_layer = new double[nl];

		double RWU = 0.;
		double[] ktemp = new double[nl];
		double[] RWU_layer = new double[nl];

		double Hcollar = StrictMath.min(StrictMath.max(Hcollarlim, psi_sr - TRAPOT.getValue() / k_rs), psi_open);
		for (int i = 0; i < nl; i++) {
			standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];
			comp_rwu_layer[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i];
			rwu_layer[i] = standard_rwu_layer[i] + comp_rwu_layer[i];
			rwu += StrictMath.max(0.0, rwu_layer[i]);

			double MGENU = 1. - 1. / GenN.getValue()[i];
			Hx[i] = (Hbs[i] - 1. / Kr[i])
					* ((Krs * (Hsreff[i] - Hcollar) * SUF[i]) + (Krs * SUF[i] * (Hbs[i] - Hsreff[i])));

			// Three regimes: near saturation the bulk head is used directly, between the limits it
			// is solved, and at or below HintMin Hx is used.
			if (hbs[i] < HintMax[i]) {
				if (hbs[i] > HintMin[i]) {
					Hsr[i] = LintulCCFunctionsDominik.solveForHin(rroot, kr, Hx[i], B[i], Hbs[i], hbs[i], Hbs[i], z[i], MGENU, GenN.getValue()[i],
							GenAlfa.getValue()[i], Hx[i]);
					ktemp[i] = 2. * PI * lroot[i] * rroot * kr * B[i]
							* LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i])
							/ (B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU,
									GenN.getValue()[i], GenAlfa.getValue()[i]) + rroot * kr);
				} else {
					Hsr[i] = Hx[i];
					ktemp[i] = 2. * PI * lroot[i] * rroot * kr * B[i]
							* LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i])
							/ (B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU,
									GenN.getValue()[i], GenAlfa.getValue()[i]) + rroot * kr);
				}
			} else { // bulk soil of layer near saturation
				Hsr[i] = Hbs[i];
				ktemp[i] = 2. * PI * lroot[i] * rroot * kr;
			}
			RWU_layer[i] = (Krs * (Hsreff[i] - Hcollar) * SUF[i]) + (Krs * SUF[i] * (Hsr[i] - Hsreff[i]));
			RWU += StrictMath.max(0.0, RWU_layer[i]);
		}

		// Scales layer uptake so the summed positive uptake does not exceed tran_crop; 0 when
		// nothing is taken up. Example: RWU 2e-7 with tran_crop 1e-7 gives 0.5.
		double red_f2 = (RWU > 0.0) ? StrictMath.min(tran_crop / RWU, 1.0) : 0.0;
		double[] atran_layer2 = new double[nl];
		for (int i = 0; i < nl; i++) {
			atran_layer2[i] = RWU_layer[i] * red_f2;

			// Caps uptake at the water above θr + 0.01 that can leave in one step. Negative values
			// pass unchanged.
			TRAACS.getValue()[i] = StrictMath.min(atran_layer2[i],
					StrictMath.max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 0.01), 0.) * DZ.getValue()[i]
							/ DT.getValue());
			// Must follow the cap so extraction cannot take θ below θr + 0.01.
			THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i] * DT.getValue() / DZ.getValue()[i];

			// Only positive layer uptake counts toward actual transpiration.
			TRAACT.setValue(TRAACT.getValue() + StrictMath.max(0.0, TRAACS.getValue()[i]), this);
			RootWaterUptakePerLayer.getValue()[i] += TRAACS.getValue()[i] * DT.getValue() * 1000.;

			shBS.getValue()[i] = psi_layer[i];
			skBS.getValue()[i] = VanGenuchtenFormulas.genuk(psi_layer[i], 1. - 1. / NGENU.getValue(), NGENU.getValue(),
					GALPHA.getValue());
		}

		trapot_sum += TRAPOT.getValue() * DT.getValue();
		traact_sum += TRAACT.getValue() * DT.getValue();
		psi_leaf_sum += psi_leaf * DT.getValue();
		dt_sum_for_couvreur += (double) DT.getValue();

		// At the first step of an hour the sums restart from this step alone, replacing what was
		// just added. The hour index stays in 0..23.
		if (T.getValue() % 3600 == 0) { // new hourly values start
			int hour = ((int) (StrictMath.floor(T.getValue() / 3600)) % 24);
			PsiRoot.getValue()[hour] = psi_sr;
			PsiLeaf.getValue()[hour] = psi_leaf;
			// reset hourly sums for calculation of psi_leaf_quotient and
			// tranrf
			psi_leaf_sum = psi_leaf * DT.getValue();
			dt_sum_for_couvreur = DT.getValue();

			trapot_sum = TRAPOT.getValue() * DT.getValue();
			traact_sum = TRAACT.getValue() * DT.getValue();

		}

		// Runs when this step ends on the hour, e.g. DT 600 at T 3000.
		if ((T.getValue() + DT.getValue()) % 3600 == 0) { // new hourly values finished-> calculate
			int hour = ((int) (StrictMath.ceil(T.getValue() / 3600)) % 24);
			double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
			double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;

			// Maps the hour-mean leaf potential linearly: psi_thr gives the minimum quotient,
			// psi_open gives 1. Example: minimum 0.2 at the midpoint gives 0.6.
			psi_leaf_quotient_hourly = (1.0 - lowerThreshold)
					* ((psi_thr - psi_leaf_last_hour) / (psi_thr - psi_open)) + lowerThreshold;
			// An hour without transpiration demand counts as no reduction.
			tranrf_hourly = (trapot_sum > 0.0) ? (traact_sum / trapot_sum) : 1.0;
			PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
			TRANRFDiurnal.getValue()[hour] = tranrf_hourly;
		}
	} 
	
	/**
	 * Finds the root zone layer count NZR, then actual soil evaporation and transpiration for one
	 * step of DT, then adds the results to the running sums and to the hour-of-day arrays.
	 */
	private void VACT() {
		double LAMBDA;
		LAMBDA = .2;

		/*determine root zone following Feddes parameter scheme
		at the end NZR = number of layers within root zone*/
		/* if root deeper than sub soil boundary */
		if (ZROOT.getValue()> DMF.getValue()){
			NZR.setValue(NZDTM.getValue(), this);
		/*if root depth <= 0.025 */
		} else if (ZROOT.getValue()<= 0.025) {
			NZR.setValue(0, this);
			/* set uptake in all layers to zero */
			for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) { 
				TRAACS.getValue()[IZ]= 0.0;
			}
			/*interpolation with DZM*/
		} else if (IZVARY.getValue()== 0) {
			 // E.g. ZROOT 0.34 with DZM 0.1 gives 3.4, rounded to 3 layers.
			 NZR.setValue( (int)Math.round(ZROOT.getValue() / DZM.getValue()), this);
			 // Rounding sends a root just over 0.025 but under half of DZM to zero layers, so at
			 // least one layer is kept.
			 if (NZR.getValue()==0 && ZROOT.getValue()>0.025) {
				 NZR.setValue(1, this);
			 }
			 /* variable DZ(IZ)*/
		} else if (IZVARY.getValue()== 1) {
			 double DZSUM = 0;
			 for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) { 
			      // Finds the layer holding the root tip. A tip exactly on a boundary matches the
			      // upper layer first. If no layer matches, NZR keeps its previous value.
			      if ((ZROOT.getValue() >= DZSUM) && (ZROOT.getValue() <= DZSUM + DZ.getValue()[IZ])){
	 			      double HH1 = ZROOT.getValue() - DZSUM;
	 			      double HH2 = DZSUM + DZ.getValue() [IZ]- ZROOT.getValue() ;
	 			      // A tip past the layer's middle counts the layer. E.g. DZ 0.1 and ZROOT 0.26
	 			      // give HH1 0.06 and HH2 0.04, so NZR is 2. A tip in the upper half of layer
	 			      // 0 gives -1, which later checks treat like no roots.
	 			      if(HH1 >= HH2) {
	 			    	 NZR.setValue( IZ, this);
	 			      } else if(HH2 > HH1  ){
	 			    	 NZR.setValue( IZ-1, this);
	 			      }
	 			      break;
	 			  }
	 		      DZSUM = DZSUM + DZ.getValue()[IZ];
	 		 }
	 	 }
		//
		// ACTUAL WATER LOSSES OF THE CANOPY VIA TRANSPIRATION AND
		// EVAPORATION
		//
		if(MESSUNG.getValue()){
			/*We calculate the actual ETP and possible limitation of Potential Evaporation by the measurement of Pan-Evaporation*/
				if (OpenPanEvaporation.getValue() <= 0) {
					// Returns early, so this step adds nothing to the top/subsoil split, the sums
					// or the hourly arrays.
					ETPACT.setValue(0.0, this);
					EVAACT.setValue(0.0, this);
					TRAACT.setValue(0.0, this);
					return;
				}
					ETPACT.setValue(OpenPanEvaporation.getValue(), this); 						 //Here we use Pan-Evaporation as actual Evapotranspiration
					ETPACT.setValue( ETPACT.getValue() - INTEVAP.getValue(), this); 					 //Influence of intercepted water is deducted
					EVAPOT.setValue( VEVPOT.getValue(), this); 																	//Potential Evaporation is calculated
					/*Actual Evaporation depends on the number of dry days*/
					if (DRYDAY.getValue() < 40){
						// Increment of a square-root-of-dry-days law, e.g. DRYDAY 4 gives
						// 0.2*(2-1.732)=0.054. DRYDAY must be at least 1, since sqrt of a negative
						// is NaN.
						EVAACT.setValue( LAMBDA * (Math.sqrt(DRYDAY.getValue()) - Math.sqrt(DRYDAY.getValue() - 1)), this);
						EVAACT.setValue( EVAACT.getValue() / 8.64E06, this);
					}else
					    EVAACT.setValue(0.0, this);																						//Actual Evaporation is limited to 40 Days
					EVAACT.setValue( Math.min(EVAACT.getValue(), ETPACT.getValue()), this);								//Actual Evaporation is limited by Pan-Evaporation
					EVAACT.setValue( Math.min(EVAACT.getValue(), EVAPOT.getValue()), this); 							//Actual Evaporation is limited by Potential Evaporation	
					if(THETA.getValue()[0] < GenThetaR.getValue()[0]){
						EVAACT.setValue( 0.0, this);
					}
					// Within 0.02 above residual content evaporation falls linearly, e.g. 0.01
					// above halves it.
					if(THETA.getValue()[0] >= GenThetaR.getValue()[0] &&  THETA.getValue()[0] < GenThetaR.getValue()[0] + 0.02 ){
						EVAACT.setValue( EVAACT.getValue() * (THETA.getValue()[0] - GenThetaR.getValue()[0]) / 0.02, this);

					}
					// Caps evaporation at the water above residual content in layer 0 over DT, so
					// the update of THETA[0] below stays at or above GenThetaR.
					EVAACT.setValue( Math.min(EVAACT.getValue(),  (THETA.getValue()[0] - GenThetaR.getValue()[0]) * DZ.getValue()[0] / DT.getValue()), this);	//Actual Evaporation is limied by the water content of the first soil leyer
					
					if(NZR.getValue()< 1){
						TRAPOT.setValue( 0.0, this);
						if(ETPACT.getValue() - EVAACT.getValue() > 0 ){
							double EVARED;
							EVARED = ETPACT.getValue() - EVAACT.getValue();								//Remainder of actual ETP not used by evaporation
							// With no roots, the part of measured ETP not used by evaporation is
							// summed in SUEVRE.
							SUEVRE.setValue( SUEVRE.getValue() + EVARED * DT.getValue(), this);
						}
					}
					
					THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue() * DT.getValue() / DZ.getValue()[0]; //water content of the first soil layer is reduced
					if(NZR.getValue() < 1){
						TRAACT.setValue( 0.0, this);
					}else if(cWaterUptakeMethod.getValue().equals("Couvreur")){
						uptake_couvreur();
					}else if(cWaterUptakeMethod.getValue().equals("Vanderborgth")){
						uptake_vanderborgth_test();
					}else{
						uptake_feddes_messung();
					}
					
				} else {
					EVAPOT.setValue( VEVPOT.getValue(), this); 
					ETPPOT.setValue( VETPOT.getValue(), this);  
					ETPPOT.setValue( ETPPOT.getValue() - INTEVAP.getValue(), this); 
					// Potential evaporation may not exceed potential ETP after interception.
					if (ETPPOT.getValue() - EVAPOT.getValue() < 0.0 )
						EVAPOT.setValue( ETPPOT.getValue(), this);

					if (NZR.getValue() < 1) {		
						// Without roots all potential ETP goes to soil evaporation, unless VEVPOT
						// is negligible.
						EVAPOT.setValue( ETPPOT.getValue(), this);						
						if (VEVPOT.getValue() <= 1.0E-20) {
							EVAPOT.setValue( 0.0, this);
						}
						TRAPOT.setValue( 0.0, this); 
					}	
					
					EVAACT.setValue( LAMBDA * (Math.sqrt(DRYDAY.getValue()) - Math.sqrt(DRYDAY.getValue() - 1)), this);
					EVAACT.setValue( EVAACT.getValue() / 8.64E06, this);					//integration of evaporation on daily basis
					EVAACT.setValue( Math.min(EVAACT.getValue(), EVAPOT.getValue()),this);

					if(THETA.getValue()[0] < GenThetaR.getValue()[0]){
						EVAACT.setValue( 0.0, this);
					}
					if(THETA.getValue()[0] >= GenThetaR.getValue()[0] && THETA.getValue()[0] < GenThetaR.getValue()[0] + 0.02 ){
						EVAACT.setValue( EVAACT.getValue() * (THETA.getValue()[0] - GenThetaR.getValue()[0]) / 0.02, this);
					}
					EVAACT.setValue( Math.min(EVAACT.getValue(), (THETA.getValue()[0] - GenThetaR.getValue()[0]) * DZ.getValue()[0] / DT.getValue()), this);

					THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue() * DT.getValue() / DZ.getValue()[0];
					
					if (NZR.getValue()<1){
						TRAACT.setValue( 0.0, this); 
					}else if(cWaterUptakeMethod.getValue().equals("Couvreur")){ 
						uptake_couvreur();
					}else if(cWaterUptakeMethod.getValue().equals("Vanderborgth")){
						uptake_vanderborgth_test();
					}else{
						uptake_feddes();
					} 
					// Here ETPACT is built from its parts, while the pan branch takes the measured
					// value.
					ETPACT.setValue( EVAACT.getValue() + TRAACT.getValue(), this); 
					
				}

					//Actual transpiration of the top soil and subsoil is calculate		
					TRAACTTop.setValue( 0.0, this);
					TRAACTSub.setValue( 0.0, this);

					for (int IZ = 0; IZ <NZR.getValue(); IZ++) {
						if (LayerDepth.getValue()[IZ] <= TopsoilDepth.getValue()) {
							TRAACTTop.setValue( TRAACTTop.getValue() + TRAACS.getValue()[IZ], this);
						}else if (IZ > 0   && LayerDepth.getValue()[IZ-1] <= TopsoilDepth.getValue()) {
							// A layer crossing the topsoil boundary adds only its share. E.g. a
							// previous depth of 0.2, TopsoilDepth 0.25 and DZ 0.1 give half.
							TRAACTTop.setValue(TRAACTTop.getValue()  + TRAACS.getValue()[IZ] * (TopsoilDepth.getValue()  - LayerDepth.getValue()[IZ-1]) / DZ.getValue()[IZ], this);
						}
					}

					// Subsoil transpiration is whatever root uptake is not assigned to the
					// topsoil.
					TRAACTSub.setValue( TRAACT.getValue() - TRAACTTop.getValue(), this);
					
					//Accumulation of water balance figures

					SUEVPO.setValue( SUEVPO.getValue() + EVAPOT.getValue() * DT.getValue() * 1000, this);  
					SUETPO.setValue( SUETPO.getValue() + ETPPOT.getValue() * DT.getValue() * 1000, this);
	                SUTRPO.setValue( SUTRPO.getValue() + TRAPOT.getValue() * DT.getValue() * 1000, this);

					SUEVAC.setValue( SUEVAC.getValue() + EVAACT.getValue() * DT.getValue() * 1000, this);
					SUETAC.setValue( SUETAC.getValue() + ETPACT.getValue() * DT.getValue()* 1000, this);
	                SUTRAC.setValue( SUTRAC.getValue() + TRAACT.getValue() * DT.getValue()* 1000, this);
	                
	                PotentialSoilEvaporation.setValue(PotentialSoilEvaporation.getValue()+ EVAPOT.getValue() * DT.getValue() * 1000,this);  
					PotentialTranspiration.setValue(PotentialTranspiration.getValue() + TRAPOT.getValue() * DT.getValue() * 1000,this);
	                ActualSoilEvaporation.setValue(ActualSoilEvaporation.getValue() + EVAACT.getValue() * DT.getValue() * 1000,this);
					ActualEvapotranspiration.setValue(ActualEvapotranspiration.getValue() + ETPACT.getValue() * DT.getValue()* 1000,this);
	                ActualTranspiration.setValue(ActualTranspiration.getValue() + TRAACT.getValue() * DT.getValue()* 1000,this);

	                ActualTranspirationSubsoil.setValue(ActualTranspirationSubsoil.getValue()+ TRAACTSub.getValue() * DT.getValue()* 1000,this);
	                ActualTranspirationTopsoil.setValue(ActualTranspirationTopsoil.getValue()+ TRAACTTop.getValue() * DT.getValue()* 1000,this);
		        
	                int hour;
	            	// Hour of day from T in seconds, e.g. 90000 gives hour 1. The diurnal arrays
	            	// need 24 entries.
	            	hour = (int) (Math.floor ((T.getValue()/3600)) % 24);
					PotentialSoilEvaporationDiurnal.getValue()[hour] = PotentialSoilEvaporationDiurnal.getValue()[hour]+EVAPOT.getValue() * DT.getValue() * 1000;
					PotentialTranspirationDiurnal.getValue()[hour] = PotentialTranspirationDiurnal.getValue()[hour]+TRAPOT.getValue() * DT.getValue() * 1000;
					ActualSoilEvaporationDiurnal.getValue()[hour] = ActualSoilEvaporationDiurnal.getValue()[hour]+EVAACT.getValue() * DT.getValue() * 1000;
					ActualTranspirationDiurnal.getValue()[hour] = ActualTranspirationDiurnal.getValue()[hour]+TRAACT.getValue() * DT.getValue() * 1000;
		}
	
	private void MATRIX()
	{
		//Determine potential water flow
		POTFLANA();
		//Determine oversaturation
		OVERSAT();
		//Determine water infiltration
		INFIL();
	}

/**
 * Water-balance step for the top soil: excess water infiltrates into the upper NZF layers, the
 * rest runs off over or under the surface, and a root distribution is built over the layers.
 */


  private void STOROFF(){

    double DUM = 0.0;
    double DMAMI = 0.02;
    double HELP = 0.0;
    double SUE2;
    double UNSAT;
    double OVER;
    double SUE2M;
    double SAT;
    double UE2;

      FEU.setValue(0.,this);
      FEUS.setValue(0.,this);
      double KZS = 0.0;
      int IZ = 0;

      // NZF must be at least 1. FEU, KZS and FEUS become plain averages over the top NZF layers;
      // with NZF of 0 they are NaN.
      while(IZ < ((Integer) NZF.getValue()).intValue()){
        FEU.setValue(FEU.getValue()+((Double[])THETA.getValue())[IZ],this);
        KZS += ((Double[])KSAT.getValue())[IZ];
        FEUS.setValue(FEUS.getValue()+((Double[])THETAS.getValue())[IZ],this);
        IZ++;
      }
      FEU.setValue(FEU.getValue()/((Integer) NZF.getValue()).intValue(),this);
      KZS /= (double)((Integer) NZF.getValue()).intValue();
      FEUS.setValue(FEUS.getValue()/((Integer) NZF.getValue()).intValue(),this);

      double MGENU = 1. - 1. / NGENU.getValue();
      double HMA = VMA.getValue() * DZFNEU.getValue();

      // The water held in subsurface storage by the previous SUBFACE call is what can infiltrate
      // here, capped at VMA times DZFNEU.
      double VVOLL = HZ.getValue();
      if (VVOLL > HMA){ VVOLL = HMA;}

      double UE1 = INFMAK.getValue();

      // With near-zero conductivity nothing infiltrates, so UE2 stays 0 and all of INFMAK becomes
      // excess in MAEX.
      if (KZS < 1e-20) {
        UE2 = DUM;
      }
      else {
        double PSI = VanGenuchtenFormulas.genup(FEUS.getValue(), FEU.getValue(), FEUR.getValue(), MGENU, NGENU.getValue(),GALPHA.getValue());
        double KR = VanGenuchtenFormulas.genuk(PSI, MGENU, NGENU.getValue(), GALPHA.getValue());
        KR = Math.sqrt(KR) * KZS;
        UE2 = KR * (-PSI) / DMAMI;
        // Infiltration rate may not exceed what is available per step: stored water spread over DT
        // plus the incoming rate.
        if ((VVOLL / ((Integer) DT.getValue()).intValue()) + INFMAK.getValue() < UE2) {
          UE2 = VVOLL / ((Integer) DT.getValue()).intValue() + INFMAK.getValue();
        }
        // DUM is the free pore volume of the top layers; the rate is also capped so that volume is
        // not overfilled within DT.
        DUM = (FEUS.getValue() - FEU.getValue()) * DZFNEU.getValue();
        if ((DUM / ((Integer) DT.getValue()).intValue()) < UE2) {
          UE2 = DUM / ((Integer) DT.getValue()).intValue();
        }
      }

      // Excess is what arrived but did not infiltrate; it feeds the subsurface routing in SUBFACE.
      MAEX.setValue(UE1 - UE2,this);

      SAT = 0.0;
      if (((DUM / ((Integer) DT.getValue()).intValue()) - UE2) < 0.0) {
        IZ = 0;
        while(IZ < ((Integer) NZF.getValue()).intValue()){
          ((Double[])THETA.getValue())[IZ] = ((Double[])THETAS.getValue())[IZ];
          IZ++;
        }
      }
      else {

        IZ = 0;
        while(IZ < ((Integer) NZF.getValue()).intValue()){
          if ((((Double[])THETAS.getValue())[IZ] - ((Double[])THETA.getValue())[IZ]) <= 0.0) {
            SAT += ((Double[])DZ.getValue())[IZ];
          }
          IZ++;
        }

        // Rate times DT gives the depth to distribute in this step.
        SUE2 = UE2 * ((Integer) DT.getValue()).intValue();
        boolean XJLab1 = false;

        // spread the infiltration over the unsaturated layers until no excess is left
        while(XJLab1 == false){

          UNSAT = DZFNEU.getValue() - SAT;
          HELP = 0.0;
          OVER = 0.0;

          IZ = 0;
          while(IZ < ((Integer) NZF.getValue()).intValue()){
            if ((((Double[])THETAS.getValue())[IZ] - ((Double[])THETA.getValue())[IZ]) > 0.0) {
              // Each unsaturated layer gets a share by thickness, so every one rises by the same
              // SUE2/UNSAT. For example, 0.01 over 0.5 of unsaturated depth raises each by 0.02.
              SUE2M = SUE2 * ((Double[])DZ.getValue())[IZ] / UNSAT;
              ((Double[])THETA.getValue())[IZ] =((Double[])THETA.getValue())[IZ] + SUE2M / ((Double[])DZ.getValue())[IZ];
              if(((Double[])THETA.getValue())[IZ] > ((Double[])THETAS.getValue())[IZ]){
                HELP += (((Double[])THETA.getValue())[IZ] - ((Double[])THETAS.getValue())[IZ]) * ((Double[])DZ.getValue())[IZ];
                ((Double[])THETA.getValue())[IZ] = ((Double[])THETAS.getValue())[IZ];
                OVER += ((Double[])DZ.getValue())[IZ];
              }
            }
            IZ++;
          }
          // Each pass that overflows adds at least one layer to SAT, so the loop ends once nothing
          // spills or the whole DZFNEU depth is saturated.
          SAT += OVER;

          if (HELP > 0.0) {
            if (SAT < DZFNEU.getValue()) { SUE2 = HELP; }
          }
          if (HELP > 0.0) {
            if (SAT < DZFNEU.getValue()) {
               XJLab1 = false;
            } else {
              XJLab1 = true;
            }
          } else {
            XJLab1 = true;
          }//End if
        }//End While Lab1

        // HELP can only be left over when every layer is saturated; that water is added to the
        // ponded surface store.
        if (HELP > 0.0) {
          H1.setValue(H1.getValue() + HELP,this);
        }

      }//End If Lab1

      MAINF.setValue(UE2,this);
      SUMMEX.setValue(SUMMEX.getValue() + MAEX.getValue() * ((Integer) DT.getValue()).intValue(),this);
      SUMMIN.setValue(SUMMIN.getValue() + MAINF.getValue() * ((Integer) DT.getValue()).intValue(),this);

    return;
  }

   private void SURFACE(){

    // IQO picks the surface store: 0 drains all excess at once, 1 ponds it all, 2 drains at a
    // constant rate no larger than the inflow, 3 ponds up to HOMAX and spills the rest.
    if (((Integer) IQO.getValue()).intValue() == 0){
       H.setValue(0.0,this);
       QOUT.setValue(INFEX.getValue(),this);
     } else if(((Integer)IQO.getValue()).intValue() == 1) {
       H.setValue(H1.getValue()+INFEX.getValue()*((Integer) DT.getValue()).intValue(),this);
       QOUT.setValue(0.0,this);
     } else if(((Integer)IQO.getValue()).intValue() == 2) {
       QOUT.setValue(QOCONST.getValue(),this);
       if (QOUT.getValue() > INFEX.getValue()){
        QOUT.setValue(INFEX.getValue(),this);
       }
       H.setValue(H1.getValue()+(INFEX.getValue()-QOUT.getValue())*((Integer) DT.getValue()).intValue(),this);
     } else if(((Integer)IQO.getValue()).intValue() == 3) {
       H.setValue(H1.getValue()+INFEX.getValue()*((Integer) DT.getValue()).intValue(),this);
       if(H.getValue() > HOMAX.getValue()){
         QOUT.setValue((H.getValue()-HOMAX.getValue())/((Integer) DT.getValue()).intValue(),this);
         H.setValue(HOMAX.getValue(),this);
       } else {
         QOUT.setValue(0.0,this);
       }
     }

   // Carry the stored depth into the next step.
   H1.setValue(H.getValue(),this);

   // QOUT is a rate; times DT it gives the amount for the step. QOSUM and SurfaceFlow add up the
   // same amount scaled by 1000, and QOMAX keeps the highest scaled rate.
   QOSUM.setValue(QOSUM.getValue()+QOUT.getValue()*1000.*((Integer) DT.getValue()).intValue(),this);
   QOMAX.setValue(Math.max(QOMAX.getValue(),QOUT.getValue()*1000.),this);
   SurfaceFlow.setValue(SurfaceFlow.getValue() + (QOUT.getValue()*((Integer) DT.getValue()).intValue()*1000.),this);

    return;
  }

  private void SUBFACE(){

    // Same four modes as SURFACE, applied to the excess MAEX with HZMAX as the limit. HZ is read
    // back by STOROFF on the next call.
    if (((Integer) IQZ.getValue()).intValue()==0){
     HZ.setValue(0.0,this);
     QOUTZ.setValue(MAEX.getValue(),this);
    } else if(((Integer) IQZ.getValue()).intValue()==1) {
     HZ.setValue(HZ1.getValue() + MAEX.getValue() * ((Integer) DT.getValue()).intValue(),this);
     QOUTZ.setValue(0.0,this);
    } else if(((Integer) IQZ.getValue()).intValue()==2) {
     QOUTZ.setValue(QZCONST.getValue(),this);
     if (QOUTZ.getValue() > MAEX.getValue()) { QOUTZ.setValue(MAEX.getValue(),this); }
     HZ.setValue(HZ1.getValue() + (MAEX.getValue() - QOUTZ.getValue()) * ((Integer) DT.getValue()).intValue(),this);
    } else if(((Integer) IQZ.getValue()).intValue()==3) {
     HZ.setValue(HZ1.getValue() + MAEX.getValue() * ((Integer) DT.getValue()).intValue(),this);
     if (HZ.getValue() > HZMAX.getValue()) {
      QOUTZ.setValue((HZ.getValue() - HZMAX.getValue()) / ((Integer) DT.getValue()).intValue(),this);
      HZ.setValue(HZMAX.getValue(),this);
     } else {
      QOUTZ.setValue(0.0,this);
     }
    }
    HZ1.setValue(HZ.getValue(),this);

    QZSUM.setValue(QZSUM.getValue()+QOUTZ.getValue()*1000.*((Integer) DT.getValue()).intValue(),this);
    QZMAX.setValue(Math.max(QZMAX.getValue(),QOUTZ.getValue()*1000.),this);
    SubsurfaceFlow.setValue(SubsurfaceFlow.getValue()+(QOUTZ.getValue()*((Integer) DT.getValue()).intValue()*1000.),this);

    return;
  }


  // root distribution factors per layer
  private double[] FACRED(){

    double A = 0.0;
    // Layers from NZR up to NZDTM keep the default 0.
    double[] FACT = new double[((Integer) NZDTM.getValue()).intValue()];
    double ZSUM = 0.0;
    int IZ;
    double A1=0.0;
    double A2=0.0;

    if(((Integer) NZR.getValue()).intValue() == 1){
     FACT[0] = 1.0;
     for (IZ = 1; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++){
       FACT[IZ] = 0.0;
     }
     return FACT;
    }

    // A is the area under the root density profile, so that the factors add up to 1. Mode 2 falls
    // linearly to zero at ZROOT (area ZROOT/2). Mode 3 stays at 1 down to 0.2·ZROOT and then falls
    // linearly (area 0.6·ZROOT).
    if (((Integer) IROOT.getValue()).intValue() == 1) {
     A = ZROOT.getValue();
    }
    if (((Integer) IROOT.getValue()).intValue() == 2) {
     A = ZROOT.getValue() / 2.0;
    }
    if (((Integer) IROOT.getValue()).intValue() == 3) {
     A = 0.6 * ZROOT.getValue();
    }

    IZ = 0;
    while(IZ < ((Integer) NZR.getValue()).intValue()) {
      ZSUM += ((Double[])DZ.getValue())[IZ];
      if (((Integer) IROOT.getValue()).intValue() == 1) {
        if (ZROOT.getValue() >= ZSUM) {
         // Uniform density. For example, with ZROOT 0.5 and DZ 0.2 the factors are 0.4, 0.4, then
         // 0.2 for the layer cut off at 0.5.
         FACT[IZ] = ((Double[])DZ.getValue())[IZ] / A;
        } else if(ZROOT.getValue() < ZSUM) {
         FACT[IZ] = (((Double[])DZ.getValue())[IZ] - (ZSUM - ZROOT.getValue())) / A;
        }
      } else if(((Integer) IROOT.getValue()).intValue() == 2) {
        if (ZROOT.getValue() >= ZSUM) {
          // Layer thickness times the density at its midpoint.
          FACT[IZ] = ((Double[])DZ.getValue())[IZ]/ZROOT.getValue()
            *(ZROOT.getValue() - ZSUM + ((Double[])DZ.getValue())[IZ] / 2.0) / A;
        } else if(ZROOT.getValue() < ZSUM) {
          FACT[IZ] = (((Double[])DZ.getValue())[IZ] - (ZSUM - ZROOT.getValue())) / ZROOT.getValue()
            *((((Double[])DZ.getValue())[IZ] - (ZSUM - ZROOT.getValue())) / 2.0) / A;
        }
      } else if(((Integer) IROOT.getValue()).intValue() == 3) {
        if (ZSUM <= (0.2*ZROOT.getValue())) {
          FACT[IZ] = ((Double[])DZ.getValue())[IZ]/A;
        } else if ((ZSUM > (0.2 * ZROOT.getValue())) && (ZSUM - ((Double[])DZ.getValue())[IZ] < (0.2 * ZROOT.getValue()))) {
          A1 = ((Double[])DZ.getValue())[IZ] - (ZSUM - 0.2 * ZROOT.getValue());
          A2 = ((ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25 + 1.0) / 2.0
            * (ZSUM - 0.2 * ZROOT.getValue());
          FACT[IZ] = (A1 + A2)/ A;
        } else if ((ZSUM - ((Double[])DZ.getValue())[IZ] >= (0.2 * ZROOT.getValue())) && (ZROOT.getValue() >= ZSUM)) {
          // The 1.25 makes the linear part equal 1 at 0.2·ZROOT, so the density profile has no
          // break.
          A1 = (ZROOT.getValue() - (ZSUM - ((Double[])DZ.getValue())[IZ])) / ZROOT.getValue() * 1.25;
          A2 = (ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25;
          FACT[IZ] = (A1 + A2) * ((Double[])DZ.getValue())[IZ] / 2.0 / A;
        } else if ((ZSUM - ((Double[])DZ.getValue())[IZ] >= (0.2 * ZROOT.getValue())) && (ZROOT.getValue() < ZSUM)) {
          A1 = (ZROOT.getValue() - (ZSUM - ((Double[])DZ.getValue())[IZ])) / ZROOT.getValue() * 1.25;
          A2 = 0.0;
          FACT[IZ] = (A1 + A2) * (((Double[])DZ.getValue())[IZ] - (ZSUM - ZROOT.getValue())) / 2.0 / A;
        }
      } else if (((Integer) IROOT.getValue()).intValue() == 4){
        // Values supplied per layer are used as given, without dividing by A.
        FACT[IZ] = RelativeRootLengthPerLayer.getValue()[IZ];
      }
    IZ++;
    }
    return FACT;
  }

/*
 * Soil water routines: potential flux and vertical flow between layers,
 * oversaturation correction, and infiltration into the top layer.
 */


    /* **************** POTFLANA ************************************* */

    private void POTFLANA() {
        double[] FLX = new double[NZDTM.getValue()];

        double minimalTimeStep=MinimalTimeStep.getValue();

        double THE1 = 0;
        double THE2 = 0;
        double THES1 = 0;
        double THES2 = 0;
        double DIST = 0;
        double THER1 = 0;
        double THER2 = 0;
        /* Ab hier nötig für Vanderborght */
        int S1 = 0;
        int S2 = 0;

        // Starts from half the sub-step count of the previous call, so each call first tries a
        // doubled step. Example: DTORG 3600 and NT 8 give DTACT 900, and NT becomes 4.
        double DTORG = DTX.getValue()[IDTACT.getValue()];
        double DTACT;
        if (NT.getValue() > 2) DTACT = DTORG / (NT.getValue() / 2.0);
        else DTACT = DTORG;
        boolean restartcalculation = true;
        boolean flowTooHigh = false;
        // a halved time step restarts the whole calculation
        restart: while (restartcalculation) {
            restartcalculation = false;
            // NT is recomputed from DTACT on every restart, so each halving doubles the number of
            // sub-steps.
            NT.setValue((int) Math.round(DTORG / DTACT), this);
            int IZ;

            // A restart must begin again from THETA, so partly advanced contents and summed fluxes
            // are discarded here.
            for (IZ = 0; IZ < NZDTM.getValue(); IZ++) { // initializing FLUSS-Matrix, TW-Matrix and FLV
                FLX[IZ] = 0.0;
                THETA1.getValue()[IZ] = THETA.getValue()[IZ];
                FLV.getValue()[IZ] = 0.0;
            }
            for (int IT = 1; IT <= NT.getValue(); IT++) { // Main-Loop and distance
                for (IZ = 0; IZ < NZDTM.getValue(); IZ++) { // Loop through every compartment
                    // DIST is the centre-to-centre distance, e.g. thicknesses 0.1 and 0.2 give
                    // 0.15. The bottom element uses its own thickness.
                    if (IZ < (NZDTM.getValue() - 1))
                        DIST = (DZ.getValue()[IZ] + DZ.getValue()[IZ + 1]) / 2.0;
                    if (IZ == (NZDTM.getValue() - 1)) DIST = DZ.getValue()[IZ];
                    int IZ1 = IZ;
                    THES1 = THETAS.getValue()[IZ1];
                    // THE values are relative saturations (content divided by THETAS), not
                    // volumetric contents.
                    THE1 = THETA1.getValue()[IZ1] / THES1;
                    int IZ2;
                    if (IZ < (NZDTM.getValue() - 1)) {
                        IZ2 = IZ + 1;
                        THE2 = THETA1.getValue()[IZ2] / THETAS.getValue()[IZ2];
                        THES2 = THETAS.getValue()[IZ2];
                    } else {
                        /* drainage values bottom boundary */
                        if (IBU.getValue() == 0) {
                            FLX[IZ] = 0.0;
                            DTMAX.setValue(100000.0, this);
                            continue;
                        }
                        // The bottom neighbour reuses the last layer's soil parameters. With IBU 2
                        // both saturations are equal, so only the gravity term drives the outflow.
                        IZ2 = IZ;
                        if (IBU.getValue() == 1)
                            THE2 = THETBU.getValue() / THETAS.getValue()[NZDTM.getValue() - 1];
                        if (IBU.getValue() == 2)
                            THE2 = THETA1.getValue()[NZDTM.getValue() - 1] / THETAS.getValue()[NZDTM.getValue() - 1];
                    }
                    S1 = NSOIL.getValue()[IZ1];
                    S2 = NSOIL.getValue()[IZ2];
                    THER1 = GenThetaR.getValue()[S1] / THETAS.getValue()[IZ1];
                    THER2 = GenThetaR.getValue()[S2] / THETAS.getValue()[IZ2];

                    this.VFLANA(THE1, THE2, THER1, THER2, DIST, IZ1, IZ2,NSOIL.getValue(), DZ.getValue(), KSAT.getValue(), DTH.getValue(),THETAS.getValue(),MATVG0,MATVG1,MATVG2, MATVG3);

                    //DeltaThetaeffektiv
                    double DTHETA = OUTFL.getValue() * DTACT / DIST;
                    // The step is halved while it exceeds the stability limit from VFLANA. Below
                    // minimalTimeStep the limit is no longer enforced.
                    if ((DTACT > minimalTimeStep) &&
                            (DTMAX.getValue() < DTACT)) {
                        DTACT = DTACT / 2.0;
                        restartcalculation = true;
                        continue restart;
                    }
                    double THE1N = -DTHETA / THES1 + THE1;
                    double THE2N = DTHETA / THES2 + THE2;

                    // Once the step cannot shrink further, a flux that would dry a layer below
                    // residual is set to zero for this sub-step and reported.
                    if (THE1N < THER1 || THE2N < THER2) {
                        if (DTACT > minimalTimeStep) {
                            DTACT /= 2;
                            restartcalculation = true;
                            continue restart;
                        }
                        FLX[IZ] = 0;
                        flowTooHigh = true;
                    } else if (THE1N > 1.2 || THE2N > 1.2) {
                        if (DTACT > minimalTimeStep) {
                            DTACT = DTACT / 2.0;
                            restartcalculation = true;
                            continue restart;
                        } else {
                            // Time step cannot be reduced further: no flow, and the condition is reported
                            FLX[IZ] = 0.0;
                            flowTooHigh = true;
                        }
                    } else FLX[IZ] = OUTFL.getValue();

                }
                for (IZ = 0; IZ < NZDTM.getValue(); IZ++) { // calculations
                    // Positive flux is downward. The top layer only loses FLX[0] here, because
                    // infiltration is added in INFIL. The last flux leaves the profile.
                    if (IZ == 0)
                        THETA1.getValue()[IZ] = THETA1.getValue()[IZ] -
                                FLX[IZ] * DTACT / DZ.getValue()[IZ];
                    else
                        THETA1.getValue()[IZ] = THETA1.getValue()[IZ] +
                                (FLX[IZ - 1] - FLX[IZ]) * DTACT / DZ.getValue()[IZ];
                    FLV.getValue()[IZ] = FLV.getValue()[IZ] + FLX[IZ];

                }
            }
        }
        // FAV is the mean flux rate over the NT sub-steps, which OVERSAT then applies over the
        // whole DT.
        for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) FAV.getValue()[IZ] = FLV.getValue()[IZ] / NT.getValue();

        checkCondition(flowTooHigh, "Flow to big for timestep " + DT.getValue() + ". Time: " + T.getValue());
    }

    /* *****************************************************************************
     **** VFLANA: Flux density between two neighboring finite elements
     **** Calculates the actual flux density between two neighboring finite elements
     * *****************************************************************************/
    private void VFLANA(double THE1, double THE2, double THER1, double THER2, double DIST, int IZ1, int IZ2,Integer[] tNSOIL,Double[] tDZ,Double[] tKSAT,Double[] tDTH,Double[] tTHETAS,double[][] tMATVG0,double[][] tMATVG1,double[][] tMATVG2,double[][] tMATVG3) {
        double THEX1, THEX2, DTHR1, DTHR2, X1, X2;
        int S1, S2, I1, I2;
        double Ku1, Ku2, Ku12, PSI1, PSI2, DTM1, DTM2;

        // When both elements are at least 99.9 % saturated, the flux is the geometric mean of the
        // two KSAT values and the gradient is not used.
        if (THE1 >= 0.999 && THE2 >= 0.999) {
            OUTFL.setValue(Math.sqrt(KSAT.getValue()[IZ2]*KSAT.getValue()[IZ1]), this);
            DTMAX.setValue(1000.0, this);
            return;
        }
        // Clamping to 1 keeps the table row index within the saturated range.
        THEX1 = Math.min(1.0, THE1);
        THEX2 = Math.min(1.0, THE2);

        S1 = tNSOIL[IZ1];
        S2 = tNSOIL[IZ2];
        DTHR1 = tDTH[S1] / tTHETAS[S1];
        DTHR2 = tDTH[S2] / tTHETAS[S2];
        // Row index into the van Genuchten tables. The following LINEAR calls also read row I1 +
        // 1, so every table needs a row beyond the saturated one.
        I1 = (int) Math.max((THEX1 - THER1) / DTHR1, 0.0);//Damit I1 und I2 nicht unter 0 kommen.
        I2 = (int) Math.max((THEX2 - THER2) / DTHR2, 0.0);//Damit I1 und I2 nicht unter 0 kommen.
        // X1 is the position between rows I1 and I1 + 1, in units of one row step. It is floored
        // at 0.0001.
        X1 = (THEX1 - tMATVG0[S1][I1]) / DTHR1;
        X2 = (THEX2 - tMATVG0[S2][I2]) / DTHR2;
        if (X1 < 0.0001) X1 = 0.0001;
        if (X2 < 0.0001) X2 = 0.0001;
        //K=K(THETA)
        Ku1 = LINEAR(tMATVG2[S1][I1], tMATVG2[S1][I1 + 1], X1) * tKSAT[IZ1];
        Ku2 = LINEAR(tMATVG2[S2][I2], tMATVG2[S2][I2 + 1], X2) * tKSAT[IZ2];
        // Example: 1e-4 and 1e-6 give 1e-5, so the drier side dominates.
        Ku12 = Math.sqrt(Ku1 * Ku2);// Geometrisches Mittel
        PSI1 = LINEAR(tMATVG1[S1][I1], tMATVG1[S1][I1 + 1], X1);
        PSI2 = LINEAR(tMATVG1[S2][I2], tMATVG1[S2][I2 + 1], X2);
        // time step limit of each element
        DTM1 = LINEAR(tMATVG3[S1][I1], tMATVG3[S1][I1 + 1], X1) * tDZ[IZ1] * tDZ[IZ1] / tKSAT[IZ1];
        DTM2 = LINEAR(tMATVG3[S2][I2], tMATVG3[S2][I2 + 1], X2) * tDZ[IZ2] * tDZ[IZ2] / tKSAT[IZ2];

        // The +1 is the gravity term, so the flux is positive downward. Example: Ku12 1e-6, PSI1
        // -1, PSI2 -2, DIST 0.1 give 1e-6 * 11 = 1.1e-5.
        OUTFL.setValue(Ku12*((PSI1 - PSI2) / DIST + 1), this);
        DTMAX.setValue(Math.min(DTM1, DTM2), this);
    }

    /* ************************************************************
     * *** OVERSAT **** water overload                        ****
     * ************************************************************
     */
    private void OVERSAT() {

        double[] DOVER = new double[NZDTM.getValue()];
        int count = 0;
        double AMOVER = 0.0;
        double FACT;
        boolean IKORR = false;
        int IZ;
        do {
            if (IKORR) {
                int IZ1;
                // Each pass rebuilds THETA1 from the start-of-step contents with the reduced mean
                // fluxes, so reductions do not accumulate twice.
                for (IZ1 = 0; IZ1 < NZDTM.getValue(); IZ1++) THETA1.getValue()[IZ1] = THETA.getValue()[IZ1];
                for (IZ1 = 0; IZ1 < (NZDTM.getValue() - 1); IZ1++)
                    THETA1.getValue()[IZ1 + 1] = FAV.getValue()[IZ1] * DT.getValue() / DZ.getValue()[IZ1 + 1] + THETA1.getValue()[IZ1 + 1];
                for (IZ1 = 0; IZ1 < NZDTM.getValue(); IZ1++)
                    THETA1.getValue()[IZ1] = -FAV.getValue()[IZ1] * DT.getValue() / DZ.getValue()[IZ1] + THETA1.getValue()[IZ1];
            }
            AMOVER = 0.0;
            /***********************OVERLOADING COMPUTATION*********************************/
            for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
                DOVER[IZ] = 0.0;
                if (THETA1.getValue()[IZ] > THETAS.getValue()[IZ]) {
                    AMOVER = AMOVER + THETA1.getValue()[IZ] - THETAS.getValue()[IZ];
                    DOVER[IZ] = THETA1.getValue()[IZ] - THETAS.getValue()[IZ];
                }
            }
            // Each oversaturated layer scales down only its inflows: downward flux from above and
            // upward flux from below. FACT is 1 minus the excess share of that inflow. Example:
            // excess 0.02 and inflow 0.05 give FACT 0.6.
            if (AMOVER >= 0.000001) {
                IKORR = true;
                for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
                    /***********************WATER INFLUX SPLIT********************************/
                    if (DOVER[IZ] > 0.0) {
                        double PFLO = 0;
                        if (IZ != 0)
                            if (FAV.getValue()[IZ - 1] > 0.0) PFLO = FAV.getValue()[IZ - 1] * DT.getValue() / DZ.getValue()[IZ - 1] + PFLO;
                        if (FAV.getValue()[IZ] < 0.0) PFLO = -FAV.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ] + PFLO;
                        FACT = 1.0 - DOVER[IZ] / PFLO;
                        if (IZ > 0) {
                            if (FAV.getValue()[IZ - 1] > 0.0) FAV.getValue()[IZ - 1] = FAV.getValue()[IZ - 1] * FACT;
                        }
                        if (FAV.getValue()[IZ] < 0.0) FAV.getValue()[IZ] = FAV.getValue()[IZ] * FACT;
                    }
                }
            }
            count = count + 1;
        } while (AMOVER > 0.000001 && count < 5000);
        checkCondition(count >= 5000, "Oversat-routine stopped after " + count + " loops");
        for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
            // Any excess left after the loop is cut off at saturation without a matching flux
            // change.
            if (THETA1.getValue()[IZ] > THETAS.getValue()[IZ]) THETA1.getValue()[IZ] = THETAS.getValue()[IZ];
            THETA.getValue()[IZ] = THETA1.getValue()[IZ];
        }
        // FAV * DT is a depth in metres, so * 1000 gives mm. Example: 1e-7 over 3600 gives 0.36
        // mm.
        FLUXU.setValue(FAV.getValue()[NZDTM.getValue() - 1] * DT.getValue() * 1000.0, this); //[mm]
        BottomFlow.setValue(BottomFlow.getValue()+FAV.getValue()[NZDTM.getValue() - 1] * DT.getValue() * 1000.0, this); /*Beitrag zum Bereich unterhalb der Wurzelzone  */
    }

    /* **********************************************************************************
     **
     **  Infiltration2E, calculation of infiltration intensity i(t)
     **
     * **********************************************************************************/
    private void INFIL() {
        double IMIK1, IMIK2, IMAX, PSIO, IMIK;
        double KSATO, FEUO, FEUSO, FEUU, FEUSU, FEU1, FEUS1, VMLEER, DVOL;
        double MGENU, nGen12, alfaGen12, MGENU12, PSI, KR, feurGen12;
        double HZZ = HZ.getValue();
        if (HZZ < 0.0) HZZ = 0.0;
        FEUO = THETA.getValue()[0];
        FEUSO = THETAS.getValue()[0];
        // Needs at least two layers, since layer 1 is read.
        FEUU = THETA.getValue()[1];
        FEUSU = THETAS.getValue()[1];
        /* alle Parameter werden auf den naechsten Bodenschichtwechsel zwischen den Schichten 1 und 2 interpoliert: */
        KSATO = KSAT.getValue()[0];
        // With near-zero KSAT there is no matrix infiltration, only macropore infiltration.
        if (KSATO <= 0.00000000000000000001) IMIK = 0;
        else {
            var nGen1 = GenN.getValue()[0];
            var nGen2 = GenN.getValue()[1];
            FEU1 = (FEUO + FEUU) / 2.0;
            FEUS1 = (FEUSO + FEUSU) / 2.0;
            nGen12 = (nGen1 + nGen2) / 2.0;
            alfaGen12 = (GenAlfa.getValue()[0] + GenAlfa.getValue()[1]) / 2.0;
            feurGen12 = (GenThetaR.getValue()[0] + GenThetaR.getValue()[1]) / 2.0;
            MGENU = 1 - 1 / nGen1;
            MGENU12 = 1 - 1 / nGen12;
            PSIO = VanGenuchtenFormulas.genup(FEUSO, FEUO, GenThetaR.getValue()[0], MGENU, GenN.getValue()[0], GenAlfa.getValue()[0]);
            PSI = VanGenuchtenFormulas.genup(FEUS1, FEU1, feurGen12, MGENU12, nGen12, alfaGen12);
            KR = VanGenuchtenFormulas.genuk(PSI, MGENU12, nGen12, alfaGen12);
            // KR is floored at the second table entry of the top soil type.
            KR = Math.max(MATVG2[NSOIL.getValue()[0]][1], KR);
            // sqrt(KR) * KSATO equals the geometric mean of KSATO and KR * KSATO.
            KR = Math.sqrt(KR) * KSATO;
            // The gradient runs from the surface (zero potential) to the middle of the top layer
            // at PSIO.
            IMIK1 = KR * (-PSIO / (DZ.getValue()[0] / 2.0) + 1.0);
            DVOL = (FEUSO - FEUO) * DZ.getValue()[0];
            if (DVOL < 0.0) DVOL = 0.0;
            // Matrix infiltration is also capped by the free pore volume of the top layer that can
            // fill during DT.
            IMIK2 = DVOL / DT.getValue();
            IMIK = Math.min(IMIK1, IMIK2);

        }
        // The supply is the rain rate plus ponded water H spread over DT, floored at 0.
        IMAX = NETRAIN.getValue() + H.getValue() / DT.getValue();
        if (IMAX < 0.0) IMAX = 0.0;
        INFMIK.setValue(Math.min(IMAX, IMIK), this);
        if (VMA.getValue() <= 0.00000000000000000001) INFMAK.setValue(0.0, this);
        else {
            // VMLEER is the empty macropore storage: macropore volume over DZFNEU minus the water
            // HZZ already held there.
            VMLEER = VMA.getValue() * DZFNEU.getValue() - HZZ;
            if (VMLEER < 0.0) VMLEER = 0.0;
            // Macropores take only what exceeds the matrix rate, at most VMLEER / DT.
            if (IMAX <= 0.00000000000000000001) INFMAK.setValue(0.0, this);
            else if (IMAX <= INFMIK.getValue()) INFMAK.setValue(0.0, this);
            else if (IMAX > INFMIK.getValue() && IMAX < VMLEER / DT.getValue() + INFMIK.getValue()) INFMAK.setValue(IMAX - INFMIK.getValue(), this);
            else if (IMAX > (INFMIK.getValue() + VMLEER / DT.getValue())) INFMAK.setValue(VMLEER / DT.getValue(), this);
        }
        INF.setValue(INFMIK.getValue() + INFMAK.getValue(), this);
        INF.setValue(Math.min(NETRAIN.getValue() + H.getValue() / DT.getValue(), INF.getValue()), this);
        // INFEX can be negative when ponded water infiltrates in addition to the rain.
        INFEX.setValue(NETRAIN.getValue() - INF.getValue(), this);
        SUMINF.setValue(SUMINF.getValue() + INF.getValue() * DT.getValue(), this);
        SUMIEX.setValue(SUMIEX.getValue() + INFEX.getValue() * DT.getValue(), this);
        // Only the matrix part enters THETA[0]; the macropore part is not added to any layer here.
        THETA.getValue()[0] = THETA.getValue()[0] + INFMIK.getValue() * DT.getValue() / DZ.getValue()[0];
        Infiltration.setValue(Infiltration.getValue()+INF.getValue() * DT.getValue() * 1000.0, this);
    }//End Infil

/**
 * Hourly crop component that fills 24-slot diurnal arrays for evapotranspiration and assimilation
 * and writes the daily totals at the last step of each day. The hour index goes straight into the
 * diurnal arrays, so every one of them needs at least 24 entries.
 */
	
	public void et() {	
	
		// Only whole-hour steps are handled. Other steps leave the arrays as they are.
		if (T.getValue() % 3600 != 0) return;
		
		// T is integer seconds, so T/3600 is already truncated. For example, T=90000 gives 25 % 24
		// = hour 1.
		int hour = (int) (StrictMath.floor(T.getValue() / 3600) % 24);
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();		
			
		double R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1e6; // convert to MJ/hour  
		
		
		double albedo = LintulCCFunctionsDominik.calculate_albedo(
				TotalWaterVolumetric.getValue()[0],
				THETAS.getValue()[0], 
				sLAI.getValue());
		HashMap<String, Double> et = calculate_et0(
				DOY, hour, cLAT.getValue(), cAltitude.getValue(), 
				cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),   
				Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], 
				CROPHT.getValue(), iVPDiurnal.getValue()[hour], PotentialRScropH2ODiurnal.getValue()[hour], cPsiC.getValue(), albedo);
		
		// water flx
		ET0Diurnal.getValue()[hour] = et.get("ET0");
		ETDDiurnal.getValue()[hour] = et.get("ETD");
		ETRDiurnal.getValue()[hour] = et.get("ETR");
		// negative values count as zero
		ET0DaytimeDiurnal.getValue()[hour] = StrictMath.max(0, et.get("ET0").doubleValue());
		
			
		// With ET0=0.5, VETPOT = 0.5/1000/86400*24 ≈ 1.39e-7.
		VETPOT.setValue(StrictMath.max(0, et.get("ET0").doubleValue())/1000./86400.*24., this);
		
		
		// This is the same daylight window as in assimilate, inclusive at both ends. Daylength 14
		// keeps hours 5 to 19. ET0Diurnal keeps the raw value at night.
		if(	hour < 12 - Daylength.getValue()/2 || 
			hour > 12 + Daylength.getValue()/2)
		{
			VETPOT.setValue(0.,this);
			ET0DaytimeDiurnal.getValue()[hour] = 0.;
		}		
	}
		
	/**
	 * Radiation and vapour terms first, then the diurnal Penman–Monteith step with the given crop
	 * resistance.
	 */
	public HashMap<String, Double> calculate_et0(
			int J, double hour, double latitude, double z, double L_z, double L_m,
			double DAYLEN, double Temperature, double R_s, double WIND, double tCROPHT,
			double e_a, double RScropH2O, double PsiC, double albedo){
		
		HashMap<String, Double> et0Map = LintulCCFunctionsDominik.calculate_radiation_and_vap(J, hour, latitude, z, L_z, L_m,
				DAYLEN, Temperature, R_s, WIND, tCROPHT, e_a, PsiC, albedo);

		return LintulCCFunctionsDominik.PEN_MONTH_Diurnal(WIND, tCROPHT, et0Map.get("VAP"), RScropH2O, PsiC, et0Map.get("ONRAD"), 
				et0Map.get("G"), et0Map.get("SLOPE"), et0Map.get("SVAP"), et0Map.get("rho"));
	}
	
	
	public void assimilate() {
		int _devider = iRDDDiurnal.getValue().length;

		// check if this length is the same as ET0
		double delta = _devider > 0 ? 86400. / _devider : 0;
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();

		double pi = 3.141592654;

		HashMap<String, Double> astroMap = LintulCCFunctionsDominik.ASTRO(DOY,
				cLAT.getValue());
		double SC = astroMap.get("SC"), SINLD = astroMap.get("SINLD"), COSLD = astroMap
				.get("COSLD");

		double tFGROS = 0.0, tFSLLA = 0.0, tAMAXsun = 0.0, tAMAXshade = 0.0, tEFFsun = 0.0, tEFFshade = 0.0, tFGROSsun = 0.0, tFGROSshade = 0.0,
		tCO2Isun = 0.0, tCO2Ishade = 0.0, tGSsunH2O = 0.0, tGSshadeH2O = 0.0, tGScropH2O = 0.0, tPotentialGScropH2O = 0.0;

		// Resistances start at Double.MAX_VALUE, meaning no conductance, until a daylight hour
		// writes them.
		if (T.getValue() == 0) { // reset at the start
			for(int i = 0; i < _devider; i++)
			{
				DTGADiurnal.getValue()[i] = 0.;
				FGROSDiurnal.getValue()[i] = 0.;
				FSLLADiurnal.getValue()[i] = 0.;		
				AMAXsunDiurnal.getValue()[i] = 0.;
				AMAXshadeDiurnal.getValue()[i] = 0.;
				EFFsunDiurnal.getValue()[i] = 0.;
				EFFshadeDiurnal.getValue()[i] = 0.;
				FGROSsunDiurnal.getValue()[i] = 0.;
				FGROSshadeDiurnal.getValue()[i] = 0.;
				DFGROSsunDiurnal.getValue()[i] = 0.;
				DFGROSshadeDiurnal.getValue()[i] = 0.;
				CO2IsunDiurnal.getValue()[i] = 0.;
				CO2IshadeDiurnal.getValue()[i] = 0.;
				GSsunH2ODiurnal.getValue()[i] = 0.;
				GSshadeH2ODiurnal.getValue()[i] = 0.;
				GScropH2ODiurnal.getValue()[i] = 0.;
				PotentialRScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
				RScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
			}
		}
		
		if (T.getValue() % 3600 == 0) {
		
			int hour = (int) (StrictMath.floor(T.getValue() / 3600) % 24);
			
			double RoCpJ = cRoCp.getValue() * 1e6;
			
			if(	hour >= 12 - Daylength.getValue()/2. && 
				hour <= 12 + Daylength.getValue()/2.)
			{
				// The +12 shift puts the cosine peak at hour 12 and its minimum at hour 0.
				// Negative elevation is clamped to 0.
				double SINB = StrictMath.max(0, SINLD+COSLD*StrictMath.cos(2*pi*(hour+12)/24));
				double R_s = iRDDDiurnal.getValue()[hour]  * cMODDTR.getValue() / 1e6 ; // (J/ m^2 per hourly time step --> MJ/ m^2 per hour)
				// Half of global radiation is taken as PAR. Dividing J per hour by 3600 gives
				// W/m².
				double PAR = 0.5 * iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 3600.;// (J/m^2 per hour --> W/m^2 )
				double ATMTR = PAR / (0.5 * SC * SINB);
				double FRDF;
				
				
				// diffuse fraction from atmospheric transmission
				if (ATMTR <= 0.22)
					FRDF = 1.;
				else if (ATMTR > 0.22 && ATMTR <= 0.35)
					FRDF = 1. - 6.4 * StrictMath.pow((ATMTR - 0.22),2.);
				else
					FRDF = 1.47 - 1.66*ATMTR;
				
				// Lower bound on the diffuse fraction. At SINB=1 it is 0.15+0.85*(1-e^-0.1) ≈
				// 0.231.
				FRDF = StrictMath.max(FRDF, 0.15+0.85*(1.-StrictMath.exp(-0.1/SINB)));
				double PARDF = PAR * FRDF;
				double PARDR = PAR - PARDF;
				double TEMPd = iTMDiurnal.getValue()[hour];
						
				double albedo = LintulCCFunctionsDominik.calculate_albedo(
					TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());		
				HashMap<String, Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY, hour, cLAT.getValue(), 
					cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),
					Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], 
					CROPHT.getValue(), iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);
				// Vapour pressure deficit is saturated minus actual vapour pressure.
				double VPDd = rad_vap.get("SVAP") - rad_vap.get("VAP");
				// The cUsePsiLeafQuotient flag selects which stress factor is used.
				double stress = cUsePsiLeafQuotient.getValue() ? psi_leaf_quotient_hourly : tranrf_hourly;
				
		
				// unstressed run, only for the potential crop conductance
				HashMap<String, Double> potential_assim = LintulCCFunctionsDominik.ASSIM(DAE.getValue(), cSCP.getValue(), cKDF.getValue(), 
					sLAI.getValue(), SINB, PARDR, PARDF, cKC25.getValue(), TEMPd, 
					cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(), cEAKMO.getValue(), 
					cKMO25.getValue(), cCO2A.getValue(), cJMUMOL.getValue(),
					1.0, cO2.getValue(), cPsiC.getValue(),
					RoCpJ, VPDd, cRbound.getValue(), rad_vap.get("SLOPE"), rad_vap.get("ORLOSS"), cCiCaRatio.getValue(),
					cGS0.getValue(), cGSa1.getValue(), cD0.getValue(), cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());

				tPotentialGScropH2O = potential_assim.get("GScropH2O");			
				
				HashMap<String, Double> assim = LintulCCFunctionsDominik.ASSIM(DAE.getValue(), cSCP.getValue(), cKDF.getValue(), 
					sLAI.getValue(), SINB, PARDR, PARDF, cKC25.getValue(), TEMPd, 
					cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(), cEAKMO.getValue(), 
					cKMO25.getValue(), cCO2A.getValue(), cJMUMOL.getValue(),
					stress, cO2.getValue(), cPsiC.getValue(),
					RoCpJ, VPDd, cRbound.getValue(), rad_vap.get("SLOPE"), rad_vap.get("ORLOSS"), cCiCaRatio.getValue(),
					cGS0.getValue(), cGSa1.getValue(), cD0.getValue(), cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());
				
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
			else 
			{
				tFGROS = 0.;
		        tFSLLA = 0.;
		        tAMAXsun = 0.;
				tAMAXshade = 0.;
				tEFFsun = 0.;
				tEFFshade = 0.;
				tFGROSsun = 0.;
				tFGROSshade = 0.;
				tCO2Isun = 0.;
				tCO2Ishade = 0.;
				tGSsunH2O = 0.;
				tGSshadeH2O = 0.;
				tGScropH2O = 0.;	
				tPotentialGScropH2O = 0.;
			}
			
			// Running sum from hour 0 of the rate times the slot length. With FGROS=0.001 and
			// delta=3600, this adds 3.6 per hour. Hour 0 starts fresh, so the previous day's sum
			// is dropped.
			DTGADiurnal.getValue()[hour] = hour > 0 ? DTGADiurnal.getValue()[hour - 1] + (tFGROS * delta) : (tFGROS * delta);
			FGROSDiurnal.getValue()[hour] = tFGROS;
			FSLLADiurnal.getValue()[hour] = tFSLLA;		
			AMAXsunDiurnal.getValue()[hour] = tAMAXsun;
			AMAXshadeDiurnal.getValue()[hour] = tAMAXshade;
			EFFsunDiurnal.getValue()[hour] = tEFFsun;
			EFFshadeDiurnal.getValue()[hour] = tEFFshade;
			FGROSsunDiurnal.getValue()[hour] = tFGROSsun;
			FGROSshadeDiurnal.getValue()[hour] = tFGROSshade;

			DFGROSsunDiurnal.getValue()[hour] = hour > 0 ? DFGROSsunDiurnal.getValue()[hour - 1] + (tFGROSsun * delta) : (tFGROSsun * delta);
			DFGROSshadeDiurnal.getValue()[hour] = hour > 0 ? DFGROSshadeDiurnal.getValue()[hour - 1] + (tFGROSshade * delta) : (tFGROSshade * delta);
			
			CO2IsunDiurnal.getValue()[hour] = tCO2Isun;
			CO2IshadeDiurnal.getValue()[hour] = tCO2Ishade;
			GSsunH2ODiurnal.getValue()[hour] = tGSsunH2O;
			GSshadeH2ODiurnal.getValue()[hour] = tGSshadeH2O;
			// Dividing by the slot count makes the sum at the end of the day a daily mean
			// conductance.
			GScropH2ODiurnal.getValue()[hour] = tGScropH2O / _devider;
			// Zero conductance maps to Double.MAX_VALUE resistance, matching the reset value.
			RScropH2ODiurnal.getValue()[hour] = tGScropH2O > 0 ? 1./tGScropH2O : Double.MAX_VALUE;
			PotentialRScropH2ODiurnal.getValue()[hour] = tPotentialGScropH2O > 0 ? 1./tPotentialGScropH2O : Double.MAX_VALUE;
		}

		// This lets only the last step of the day through. With DT=3600, T%86400=82800 gives
		// 86400. The hour-23 slot has already been filled above, so the sums read below are
		// complete.
		if ((int) (T.getValue() % 86400 + DT.getValue()) < 86399) return; // only update at the last step of the day
		
		// The last slot holds each cumulative sum for the whole day.
		double tDFGROsun = DFGROSsunDiurnal.getValue()[_devider-1];
		double tDFGROshade = DFGROSshadeDiurnal.getValue()[_devider-1];
		double tDTGA = DTGADiurnal.getValue()[_devider-1];
		
		double tDGScropH2O = 0.;
		for(int i = 0; i < GScropH2ODiurnal.getValue().length; i++)
		{
			tDGScropH2O += GScropH2ODiurnal.getValue()[i];
		}

		// If no hour had conductance, the sum is 0 and Java gives Infinity here.
		double tDRScropH2O = 1.0/tDGScropH2O;
		// The factor is 41.0*0.4090909 ≈ 16.77 per unit of summed conductance.
		double tDgsCO2 =  tDGScropH2O*41.0*0.4090909090909091;
		
		DTGA.setValue(tDTGA,this);
		DRScropH2O.setValue(tDRScropH2O,this);		
		// These hold only the values from this call's hour, not daily values. When that hour is
		// outside the daylight window they are 0.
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

    /**
     * Hourly step: calculates radiation and vapour terms for the current hour,
     * then the weighted plant available water and the drought factor, and
     * stores the hourly values.
     */
    public void twpaw() {
        // Calculate drought factor only once an hour
        if ((T.getValue() % 3600) == 0) {
            // The hour indexes 24-entry diurnal arrays and wraps each day, e.g. T = 90000 s gives
            // 25 % 24 = 1. Because T is an Integer, the division already truncates.
            int hour = (int) StrictMath.floor(T.getValue() / 3600) % 24;
            int DOY = (Integer) getVariable("CURRENT.DOY").getValue();

            // Hourly global radiation scaled by the modification factor
            double R_s = (cMODDTR.getValue() * iRDDDiurnal.getValue()[hour]) / 1000000;

            // Albedo uses only the top layer's water content.
            double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());
            HashMap<String, Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY, hour, cLAT.getValue(), cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(), Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(), iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);


            HashMap<String, Double> twpaw = calculate_twpaw(CROPHT.getValue(), FieldCapacity.getValue(), WiltingPoint.getValue(), LayerDepth.getValue(),  rad_vap.get("SVAP"), iWNDiurnal.getValue()[hour], cIRRIG.getValue(), rad_vap.get("ONRAD"), rad_vap.get("SLOPE"), rad_vap.get("SVAP"), cPsiC.getValue(), iRLV.getValue(), THETA.getValue());
            TWPAW.setValue(twpaw.get("TWPAW"), this);
            // Only the current hour's slot is overwritten, so the other hours keep their earlier
            // values.
            TWPAWDiurnal.getValue()[hour] = twpaw.get("TWPAW");
            ONRADDiurnal.getValue()[hour] = rad_vap.get("ONRAD");
            SoilHeatDiurnal.getValue()[hour] = rad_vap.get("G");
            DSF1.setValue(twpaw.get("DSF1"), this);
        }
    }


    public HashMap<String, Double>calculate_twpaw(double CROPHT, Double[] WCFC, Double[] WCWP, Double[] LayerDepth, double VAP,
                             double WIND, boolean IRRIG, double ONRAD, double SLOPE, double SVAP, double PsiC, Double[] RLV,
                             Double[] WC) {
        int LNUM = LayerDepth.length;

        // Layer thicknesses
        double[] TKL = new double[LNUM];
        // LayerDepth holds cumulative depths in ascending order, so thickness is the difference to
        // the layer above, e.g. depths 0.1, 0.3 give 0.1, 0.2.
        TKL[0] = LayerDepth[0];
        for (int i = 1; i < LNUM; i++)
            TKL[i] = LayerDepth[i] - LayerDepth[i-1];

        Double[] PAW = new Double[LNUM];
        for (int L = 0; L < LNUM; L++) {
            // PAW is 0 at wilting point and 1 at field capacity. WCFC must differ from WCWP, and
            // only negative values are clipped here.
            PAW[L] = ((WC[L] - WCWP[L]) / (WCFC[L] - WCWP[L]));
            if (PAW[L] < 0)
                PAW[L] = 0.0;
        }

        double TPAW = 0;
        double TWEIGH = 0;
        double[] WPAW = new double[LNUM];
        double[] WEIGH = new double[LNUM];

        // Weight the plant available water by layer thickness and root length density
        for (int J = 0; J < LNUM; J++) {
            WPAW[J] = PAW[J] * TKL[J] * RLV[J];
            TPAW += WPAW[J];
            WEIGH[J] = TKL[J] * RLV[J];
            TWEIGH += WEIGH[J];
        }

        double TWPAW;
        // The TPAW > 0 guard avoids 0/0 when no layer has roots. The thickness- and root-weighted
        // mean is then capped to 0..1, which covers layers wetter than field capacity.
        if (TPAW > 0) TWPAW = FSTFunctions.LIMIT(0, 1, (TPAW / TWEIGH));
        else TWPAW = 0;

        double DSF1 = 1;
        if (TWPAW < 0.60) {
            // Below 0.60 the factor equals TWPAW / 0.60, e.g. TWPAW 0.30 gives 0.5. At or above
            // 0.60 it stays 1.
            DSF1 = FSTFunctions.LIMIT(0, 1, (1 + (TWPAW - 0.60) / 0.60));
        }
        // Irrigation removes drought stress whatever the soil water.
        if (IRRIG) DSF1 = 1;

        HashMap<String, Double> ret = new HashMap<>(5);
        ret.put("DSF1", DSF1);
        ret.put("TWPAW", TWPAW);
        return ret;
    }


    /**
     * Returns the component's field map as its test variables.
     *
     * @param aParamIndex index of the parameter set being processed
     * @param aDefineOrCheck whether test data is being defined or checked
     * @return the field map of this component
     */
    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex,
                                                               TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }


    /**
     * Delivers a new instance of this component using the given variable map.
     *
     * @return The FWSimComponent clone of this instance
     */
    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        return (new LintulCCDiurnal_vanderborght(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap,
                iOrderNumber));
    }
}
