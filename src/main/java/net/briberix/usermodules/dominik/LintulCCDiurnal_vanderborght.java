package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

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
    double[][] MATVG0;
    double[][] MATVG1;
    double[][] MATVG2;
    double[][] MATVG3;
    // water contents per layer at field capacity, wilting point and reduced crop extraction point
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
    double psi_leaf_sum = 0;
    double trapot_sum = 0;
    double traact_sum = 0;
    double dt_sum_for_couvreur = 0;
    /**
     * These hourly factors start at 1, so a product taken before the first hourly value is set is
     * left unchanged.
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
    private FWSimVariable<Integer> LABIZEPT;//: 1 daily (?), 24 hourly
    
    private FWSimVariable<Double[]> LayerDepth;
    private FWSimVariable<Double> DZF;//initial depth of the first layer
    /**
     * Volume percent is 100 times the volumetric fraction: 0.30 cm3/cm3 is 30 vol %. Mixing the
     * two gives errors of a factor of 100.
     */
    private FWSimVariable<Double[]> THETAS;//(NZF) initial soil water content in each layer in vol %
    /**
     * In cm/day, 24 cm/day equals 1 cm/h. That is the conversion needed to compare this with rain
     * intensities in cm/h.
     */
    private FWSimVariable<Double[]> KSAT;//(NZF) saturated hydraulic conductivity in cm/day in each layer
    private FWSimVariable<Integer> IZVARY;//: flag for depth of sensor, 0 values not printed, 1 print values

    private FWSimVariable<Integer[]> DTX;//; define initial time step lengths for run
    private FWSimVariable<Integer> RainInterval;
    /**
     * This step is a Double in hours, while DT is an Integer. A sub-hour value such as 0.5 h can
     * be stored here but not in DT.
     */
    private FWSimVariable<Double> MinimalTimeStep;// time step in hours
    private FWSimVariable<Double[]> GenN;// generic n, changing m
    private FWSimVariable<Double[]> GenAlfa;// in 1/cm, generic a
    private FWSimVariable<Double[]> GenThetaR;// residual water content in each layer
    private FWSimVariable<Double> GenDeltaTheta;
    private FWSimVariable<Double[]> THETAO;
    // soil water content at the bottom of the profile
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
    private FWSimVariable<Double[]> DTH;//: actual time step lenth in hours from start
    private FWSimVariable<Integer> NDT;// number of time steps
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
    private FWSimVariable<Double> RAIN;//                         :      cm, umgerechne auf cm/h
    private FWSimVariable<Double> NETRAIN;//; after irrigation
    private FWSimVariable<Double> SUMRAIN;
    private FWSimVariable<Double> SUMNETR;
    private FWSimVariable<Double> VETPOT;
    private FWSimVariable<Double> VEVPOT;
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
    private FWSimVariable<Double> cGFDUR;//:duration of grain filling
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
    private FWSimVariable<Double[]> iRDDDiurnal;
    private FWSimVariable<Double[]> iTMDiurnal;
    private FWSimVariable<Double[]> iVPDiurnal;
    private FWSimVariable<Double[]> iWNDiurnal;
    private FWSimVariable<Double[]> iRAINDiurnal;
    private FWSimVariable<Double[]> iRLV;
    private FWSimVariable<Double> STRESS;//: water stress factor [-]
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
    
}
