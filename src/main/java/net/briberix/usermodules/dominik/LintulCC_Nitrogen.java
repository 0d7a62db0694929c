package net.briberix.usermodules.dominik;
import net.briberix.sim.components.util.InterpolationTable;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCC_Nitrogen extends FWSimComponent
{
	double[][] MATVG0,MATVG1,MATVG2,MATVG3;

	/**
	 * These are boxed Double arrays, so an element never assigned is null, and unboxing it in
	 * arithmetic throws a NullPointerException.
	 */
	Double[] thetaFieldCapacity, thetaWiltingPoint, thetaReducedCropExtractionPoint;
	
	// Variables used for hourly transpiration scheme
	double psi_leaf_sum=0.0, trapot_sum=0.0, traact_sum=0.0, dt_sum_for_couvreur=0.0, psi_leaf_quotient_hourly=1.0, tranrf_hourly=1.0, TotalWaterInSoil=0.0;
	
	// Constants
	static final int SECONDSPERDAY=86400;
			
	/*
	 * Level1 input variables
	 */
    private FWSimVariable<Double> NPKI;
    private FWSimVariable<Double> NLUE;
	private FWSimVariable<Double> cScaleFactorRDRRoots;
	private FWSimVariable<Double> cScaleFactorRDRStems;

	private InterpolationTable RDRRTB_interpol;
	private InterpolationTable RDRSTB_interpol;
	
	private FWSimVariable<Double[]> RDRRTB;// Interpolation table for roots
	private FWSimVariable<Double[]> RDRSTB;// Interpolation table for stems
	
	/**
	 * This array pairs with cRDRRootsTableRelativeRate, entry by entry. Both arrays need the same
	 * length for each DVS value to have its rate.
	 */
	private FWSimVariable<Double[]> cRDRRootsTableDVS;
 	private FWSimVariable<Double[]> cRDRRootsTableRelativeRate;

	/**
	 * This array pairs with cRDRStemsTableRelativeRate in the same way, so both need the same
	 * length.
	 */
	private FWSimVariable<Double[]> cRDRStemsTableDVS;
	private FWSimVariable<Double[]> cRDRStemsTableRelativeRate;

	private FWSimVariable<Double> DVSDR;//Development stage of the crop []
	private FWSimVariable<Double> DRRT;
	private FWSimVariable<Double> DRST;
	
	/**
	 * These method switches are independent Booleans, so nothing in their type keeps more than one
	 * from being true at the same time.
	 */
	private FWSimVariable<Boolean> MONTEITH;//If function of Monteith will be used
	private FWSimVariable<Boolean> MAKKINK;//If function of Makkink will be used
	private FWSimVariable<Boolean> HAUDE;//If Haude-function will be used
	private FWSimVariable<Boolean> BELMANS;//If Belmans-function will be used
	private FWSimVariable<Boolean> RITCHIE;//If Ritchie-function will be used
	private FWSimVariable<Boolean> MESSUNG;//If measured ET will be used
	private FWSimVariable<Boolean> DIREKT;//If simulated ET will be used directly as input
	private FWSimVariable<Integer> LABIZEPT;
	
	/*
	 * Level 1 soil properties
	 */
	private FWSimVariable<Double[]> LayerDepth;//[cm] depths of the soil horizons
	private FWSimVariable<Double> DZF;//[cm] Thickness of upper boundary layer (surface layer)
	/**
	 * Volumetric fractions lie between 0 and 1; a value of 0.45 means 45 % of the soil volume
	 * holds water at saturation.
	 */
	private FWSimVariable<Double[]> THETAS;//[cm3/cm3] Saturated soil water content for every soil horizon
	private FWSimVariable<Double[]> KSAT;//[cm/d] Saturated hydraulic conductivity for every soil horizon
	private FWSimVariable<Integer> IZVARY;
	
	/**
	 * These intervals are whole hours, whereas SECONDSPERDAY counts seconds. A 6 h interval is 6 ×
	 * 3600 = 21,600 s, one quarter of 86,400.
	 */
	private FWSimVariable<Integer[]> DTX; //[h] Possible time intervals used for the daily water balance simulations
		
	/*
	 * Level 1 water properties
	 */
	private FWSimVariable<Integer> RainInterval;//Predefined time step for water balancing
	private FWSimVariable<Double> MinimalTimeStep;// Minimal time interval for water balancing

	/**
	 * Each array holds one value per soil horizon. Its index must refer to the same horizon as in
	 * LayerDepth, THETAS and KSAT, and all these arrays need the same length.
	 */
	private FWSimVariable<Double[]> GenN, GenAlfa, GenThetaR;//[-] specified for every soil horizon
	/**
	 * This is a single value rather than an array, so the offset applies equally to every horizon.
	 */
	private FWSimVariable<Double> GenDeltaTheta;//[-] Constant offset of the lower water content [m^3/ m^3]
		
	private FWSimVariable<Double[]> THETAO;//[cm3/cm3] Initial soil water content array
	private FWSimVariable<Double> THETBU;//[cm3/cm3] Soil water content limit
	
	// Upper boundary conditions:
	private FWSimVariable<Integer> IQO;//[-] Infiltration flux option. 0:constant input; 1: variable input
	private FWSimVariable<Integer> IQZ;//[-] Excess water flux option. 0: constant output; 1: variable output
	private FWSimVariable<Integer> IBU;
	private FWSimVariable<Double> HLIM3L;
	private FWSimVariable<Double> HLIM3H;
	private FWSimVariable<Double> HLIM4;
	
	// Lower boundary conditions:
	private FWSimVariable<Integer> IROOT;
	private FWSimVariable<Double> QOCONST;//[cm/day] Constant infiltration rate if IQO=0
	private FWSimVariable<Double> QZCONST;
	private FWSimVariable<Double> HOMAX;//[cm] Abs(max) of the suction-head at the soil surface
	private FWSimVariable<Double> HZMAX;
	private FWSimVariable<Double> GALPHA;
	private FWSimVariable<Double> NGENU;
	private FWSimVariable<Double> FEUR;
	private FWSimVariable<Double> VMA;
	/**
	 * The interception values are in mm, while the soil geometry and fluxes above are in cm. Since
	 * 1 cm equals 10 mm, a KSAT of 2.5 cm/d is 25 mm/d.
	 */
	private FWSimVariable<Double> INTMAX;//[mm] Interception store capacity, maximum amount of precipitation that canopy can retain
	private FWSimVariable<Double> DSTO;//[mm] Canopy storage value
	private FWSimVariable<Double> BINT;//[-] Coefficient of the interception capacity
	private FWSimVariable<Double> TopsoilDepth; //[cm] Depth of the topsoil
	private FWSimVariable<Double> cKrs;
	private FWSimVariable<Double> cKcomp;
	/**
	 * The unit is bar, while VPD is in kPa: 1 bar = 100 kPa, so -15 bar is -1500 kPa. Leaf water
	 * potentials are negative, and closing starts below this threshold, so cPsiLeafOpen is
	 * expected to be the less negative of the two.
	 */
	private FWSimVariable<Double> cPsiLeafThreshold; //[bar] Critical leaf water potential below which stomates start to close
	private FWSimVariable<Double> cPsiLeafOpen; //[bar] Leaf water potential for fully opened stomates
	/**
	 * The uptake scheme is chosen by a String rather than an enum, so a misspelled name is not
	 * rejected by the type. Java strings must be compared with equals, not ==.
	 */
	private FWSimVariable<String> cWaterUptakeMethod;
	private FWSimVariable<Double> cAltitude;
	private FWSimVariable<Double> cPsiLeafQuotientMinimum;
	private FWSimVariable<Boolean> cUsePsiLeafQuotient;
	
	// Parameter for FvCB Photosynthesis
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

	/**
	 * Heights are matched by index with ActualPrecipitationTime, so the two arrays must stay the
	 * same length.
	 */
	private FWSimVariable<Double[]> ActualPrecipitationHeight;
	private FWSimVariable<Integer[]> ActualPrecipitationTime;
	private FWSimVariable<Double[]> RelativeRootLengthPerLayer;
	private FWSimVariable<Double[]> RootRestrictionFactor;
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
	private FWSimVariable<Integer> IDTACT;
	private FWSimVariable<Integer> T;
	private FWSimVariable<Integer> DT;
	private FWSimVariable<Integer> DTOLD;
	private FWSimVariable<Double[]> DTH;
	private FWSimVariable<Integer> NDT;
	private FWSimVariable<Double> DTMAX;
	private FWSimVariable<Double> OUTFL;
	private FWSimVariable<Integer> DRYDAY;
	private FWSimVariable<Integer> TLASTR;
	private FWSimVariable<Double> SLASTR;
	private FWSimVariable<Double[]> THETA;
	private FWSimVariable<Double[]> THETA1;
	private FWSimVariable<Double> SUMTHEO;
	private FWSimVariable<Integer[]> NSOIL;
	private FWSimVariable<Double[]> DZ;
	private FWSimVariable<Integer> NZDTM;
	private FWSimVariable<Double> DMF;
	private FWSimVariable<Double> DZM;
	private FWSimVariable<Double> DZFNEU;
	private FWSimVariable<Integer> NZF;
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
	private FWSimVariable<Double[]> FLV;
	private FWSimVariable<Double[]> FAV;
	private FWSimVariable<Integer> NT;
	private FWSimVariable<Double> INTENS;
	private FWSimVariable<Integer> NZR;
	private FWSimVariable<Double> INF;
	private FWSimVariable<Double> INFMIK;
	private FWSimVariable<Double> INFEX;
	private FWSimVariable<Double> SUMINF;
	private FWSimVariable<Double> SUMIEX;
	private FWSimVariable<Double> INFMAK;
	private FWSimVariable<Double> MAINF;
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
	private FWSimVariable<Double> INTACT;
	private FWSimVariable<Double> SUMINT;
	private FWSimVariable<Double> FEU;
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
	private FWSimVariable<Double[]> DrynessFactor;
	private FWSimVariable<Double[]> WRH;
	private FWSimVariable<Double[]> WHT15R;
	private FWSimVariable<Double[]> WR33;
	private FWSimVariable<Double[]> WFR;
	private FWSimVariable<Double[]> LayerFlow;

	//output
	private FWSimVariable<Double> PotentialSoilEvaporation,PotentialTranspiration,ActualSoilEvaporation, ActualEvapotranspiration, ActualTranspiration;
	private FWSimVariable<Double> ActualTranspirationTopsoil,ActualTranspirationSubsoil;// Actual Transpiration further split into actual values from topsoil and subsoil [mm/d]
	private FWSimVariable<Double[]> PotentialTranspirationDiurnal, PotentialSoilEvaporationDiurnal;
	private FWSimVariable<Double[]> ActualTranspirationDiurnal;
	private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal;
	
	private FWSimVariable<Double> SUEVPO;//[mm] Sum of potential soil evaporation during vegetation period to [day t]
	private FWSimVariable<Double> SUEVAC;//[mm] Sum of actual soil evaporation during vegetation period to [day t] 
	private FWSimVariable<Double> SUTRPO;//[mm] Sum of potential transpiration during vegetation period to [day t]
	private FWSimVariable<Double> SUTRAC;//[mm] Sum of actual transpiration during vegetation period to [day t]
	/**
	 * By definition evapotranspiration is evaporation plus transpiration, so this sum is expected
	 * to equal SUEVPO plus SUTRPO, for example 120 mm + 180 mm = 300 mm.
	 */
	private FWSimVariable<Double> SUETPO;//[mm] Sum of potential evapotranspiration during vegetation period to [day t]
	private FWSimVariable<Double> SUETAC;//[mm] Sum of actual evapotranspiration during vegetation period to [day t]
	private FWSimVariable<Double> SUTTRE;//[mm/d] Sum of transpiration reduction during vegetation period to [day t]
	private FWSimVariable<Double> SUEVRE;//[mm/d] Sum of evaporation reduction during vegetation period to [day t]

	private FWSimVariable<Double> SurfaceFlow;
	private FWSimVariable<Double> SubsurfaceFlow;
	private FWSimVariable<Double> BottomFlow;
	private FWSimVariable<Double> QOSUM;
	private FWSimVariable<Double> QZSUM;
	private FWSimVariable<Double> QOMAX;
	private FWSimVariable<Double> QZMAX;
	private FWSimVariable<Double> FLUXU;
	private FWSimVariable<Double> RainInterception;
	private FWSimVariable<Double> Infiltration;
	private FWSimVariable<Double[]> FieldCapacity;
	private FWSimVariable<Double[]> WiltingPoint;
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
	/**
	 * Together with cLongitudeOfTimezoneCenter this allows the usual solar-time shift of four
	 * minutes per degree of longitude difference. A site at 10 degrees with a zone centre at 15
	 * degrees differs by 5 × 4 = 20 minutes.
	 */
	private FWSimVariable<Double> cLongitude;
	private FWSimVariable<Double> cLongitudeOfTimezoneCenter;
	/**
	 * cMinSLA must not exceed cMaxSLA, or the range they bound is empty.
	 */
	private FWSimVariable<Double> cMinSLA;
	private FWSimVariable<Double> cMaxSLA;
	private FWSimVariable<Double> RDD;
	private FWSimVariable<Double> TMMN;
	private FWSimVariable<Double> TMMX;
	private FWSimVariable<Double> VP;
	private FWSimVariable<Double> WN;
	private FWSimVariable<Double> RAINout;
		
	/*
	 * 1. Level crop parameters
	 */	
	private FWSimVariable<Double[]> cLeavesPartitioningTableTsum, cLeavesPartitioningTableFraction,cRootsPartitioningTableTsum, cRootsPartitioningTableFraction , cHeatStressTableTemperature, cHeatStressTableFactor;

	private FWSimVariable<Double[]> iRDDDiurnal;
	private FWSimVariable<Double[]> iTMDiurnal;
	private FWSimVariable<Double[]> iVPDiurnal;
	private FWSimVariable<Double[]> iWNDiurnal;
	private FWSimVariable<Double[]> iRAINDiurnal;
	private FWSimVariable<Double[]> iRLV;
	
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

	private FWSimVariable<Double> STRESS;//[-] water stress, reducing factor
	private FWSimVariable<Double> CROPHT; //[cm] Height of the crop
	private FWSimVariable<Integer> DAE;//[d] Day after emergence
	private FWSimVariable<Double> DAVTMP;//[oC] average daily air temperature
	private FWSimVariable<Double> DLAI;//Death rate of leaf area index
	private FWSimVariable<Double> DLV;//[kg ha-1 d-1]. Death rate of leaves.
	private FWSimVariable<Double> DSF1;
	private FWSimVariable<Double> DTEFF;//[oC d] Daily contribution to temperature sum
	private FWSimVariable<Double> DTR;//[MJ/m2/d] Daily total of incoming global radiation
	private FWSimVariable<Integer> EMERG;
	private FWSimVariable<Double> ET0;//Potential evapotranspiration FAO-method [mm/d]
	private FWSimVariable<Double> ETD;//Daytime ET0 to be used with the assimilation routine [mm/d]
	private FWSimVariable<Double> ETR;//Potential evapotranspiration Penman-method [mm/d]
	private FWSimVariable<Double> GLAI;//Growth rate of leaf area index
	private FWSimVariable<Double> GLV;//[kg ha-1 d-1]. Growth rate of leaves.
	private FWSimVariable<Double> GTOTAL;//[kg ha-1d-1]. gross daily total canopy assimilation
	/**
	 * Converting from MJ per square metre to GJ per hectare multiplies by 10, because one hectare
	 * is 10,000 m2. For example, 1.5 MJ m-2 becomes 15,000 MJ ha-1, which is 15 GJ ha-1.
	 */
	private FWSimVariable<Double> PARINT;//[MJ PAR m-2 Ground => GJ ha-1]
	private FWSimVariable<Double> PCEDW;// Partitioning factor for seeds [0...1]
	private FWSimVariable<Double> PCLDW;// Partitioning factor for leaves [0...1]
	private FWSimVariable<Double> PCRDW;// Partitioning factor for roots [0...1]
	private FWSimVariable<Double> PCSDW;// Partitioning factor for stems [0...1]	
	private FWSimVariable<Double> PHOTMP;
	private FWSimVariable<Double> PHY;
	private FWSimVariable<Double> RCPHOE;
	private FWSimVariable<Double> RDRSH;
	/**
	 * This is the quotient REMOB/RSINK in double arithmetic. An RSINK of zero gives Infinity for a
	 * positive REMOB, and NaN when REMOB is also zero, rather than an exception.
	 */
	private FWSimVariable<Double> RRATIO;//[] remob/rsink (REMOB/RSINK)
	private FWSimVariable<Double> DRScropH2O;
	/**
	 * With SLA in ha leaf per kg, leaf area index is SLA times leaf weight in kg per ha. For
	 * example, 0.002 ha/kg × 1000 kg/ha gives an LAI of 2.
	 */
	private FWSimVariable<Double> SLA;//[ha leaf/kg] Specific Leaf Area
	private FWSimVariable<Double> TDW;//[kg ha-1] Total crop dry weight, living+dead.
	private FWSimVariable<Double> TTANTH;
	private FWSimVariable<Double> TTFLE;
	private FWSimVariable<Double> TTMAT;//[oC d] Thermal time to maturity
	private FWSimVariable<Double> AMAXsun,AMAXshade;// max leaf CO2 assimilation rate
	private FWSimVariable<Double> EFFsun,EFFshade;// light use efficiency
	private FWSimVariable<Double> TRANSLOC;
	private FWSimVariable<Integer> DANTH;
	private FWSimVariable<Double> TWPAW;//[mm] Total plant available soil water
	private FWSimVariable<Double> DLEAVES;//Daily death rate of leaves
	private FWSimVariable<Double> VPD;//[kPa] vapour pressure deficit
	private FWSimVariable<Double> MAINTS;//temperature correction for maintenance respiration
	private FWSimVariable<Double> TEFF;//[oC] Effective temperature for maintenance
	private FWSimVariable<Double> MAINT;//[kg ha-1 d-1] Maintenance respiration rate
	private FWSimVariable<Double> DTGA;
	private FWSimVariable<Double> FSLLA;
	private FWSimVariable<Double> DFGROsun,DFGROshade;//Rate of photosynthesis
	private FWSimVariable<Double> DgsCO2;//Diffusive conductance for CO2
	private FWSimVariable<Double> CO2Isun,CO2Ishade;//[ppm] intercellular CO2 concentration
	private FWSimVariable<Double> GSsunH2O,GSshadeH2O;//[m/s] Stomatal conductance H2O
	private FWSimVariable<Double> SVAP;
	private FWSimVariable<Double> RNS;//Net solar radiation
	private FWSimVariable<Double> BBRAD;//[MJm-2d-1] Net longwave radiation
	private FWSimVariable<Double> FCLEAR;//[] Clear sky fraction
	private FWSimVariable<Double> ORLOSS;//[MJ m2 d] Outgoing longwave radiation loss
	private FWSimVariable<Double> ONRAD;//[MJ m2 d] Net radiation
	private FWSimVariable<Double> ALBS;//[] Reflection coefficient for soil
	private FWSimVariable<Double> ALB;//[] Reflection coefficient for crop
	private FWSimVariable<Double> LAIANTH;
	private FWSimVariable<Double> PRWSO;
	private FWSimVariable<Double> RSINK;// Demand for N of all plant parts
	private FWSimVariable<Double> GRAINN;// Grain N
	private FWSimVariable<Double> SDWANT;
	private FWSimVariable<Double> REMOB;// Remobilized N
	private FWSimVariable<Double> CUMREMOB;// total remobilisation
	private FWSimVariable<Double> DVSFAC;
	private FWSimVariable<Double> INTRAD;// Interception of solar radiation by the crop
	private FWSimVariable<Double> RUE;// Radiation use efficiency
	private FWSimVariable<Double> TSUMend;// Temperature sum
	private FWSimVariable<Double> WSHOOT;//[kg ha-1] Dry weight of the shoot
	private FWSimVariable<Double> CDSF1;
	private FWSimVariable<Double> TFAC;
    private FWSimVariable<Double[]> PHEADW;
    private FWSimVariable<Integer[]> PHEDAE;
    private FWSimVariable<Integer> SWITCH;
    /**
     * Values are rates per hour. If each entry covers one hour, the day's total in mm is their
     * sum, so 24 entries of 0.25 mm/h give 6 mm.
     */
    private FWSimVariable<Double[]> ET0Diurnal; //[mm/h] Diurnal values of ET0 FAO
    private FWSimVariable<Double[]> ET0DaytimeDiurnal; //[mm/h] ET0 daytime Diurnal
    private FWSimVariable<Double[]> ETDDiurnal; //[mm/h] Diurnal values of ETDayLight
    private FWSimVariable<Double[]> ETRDiurnal; //[mm/h] Diurnal values of ETR Penman Monteith
    private FWSimVariable<Double[]> DTGADiurnal; // Diurnal values of DTGA
    private FWSimVariable<Double[]> FGROSDiurnal; // Diurnal values of FGROS
    private FWSimVariable<Double[]> FSLLADiurnal; // Diurnal values of FSLLA
    
    private FWSimVariable<Double[]> AMAXsunDiurnal; //[] Diurnal values of AMAX for sunlit leaves
    private FWSimVariable<Double[]> AMAXshadeDiurnal; //[] Diurnal values of AMAX for shaded leaves
    private FWSimVariable<Double[]> EFFsunDiurnal; //[] EFF for sunlit leaves
    private FWSimVariable<Double[]> EFFshadeDiurnal; //[] EFF for shaded leaf
    private FWSimVariable<Double[]> FGROSsunDiurnal; //[] FGROS for sunlit leaves
    private FWSimVariable<Double[]> FGROSshadeDiurnal; //[] FGROS for shaded leaves
    private FWSimVariable<Double[]> DFGROSsunDiurnal;
    private FWSimVariable<Double[]> DFGROSshadeDiurnal;
    private FWSimVariable<Double[]> CO2IsunDiurnal;
    private FWSimVariable<Double[]> CO2IshadeDiurnal;
    private FWSimVariable<Double[]> GSsunH2ODiurnal;
    private FWSimVariable<Double[]> GSshadeH2ODiurnal;
    private FWSimVariable<Double[]> GScropH2ODiurnal;
    /**
     * A resistance is the reciprocal of a conductance. A conductance of 0.01 m/s corresponds to
     * 100 s/m, and a conductance of zero has no finite resistance.
     */
    private FWSimVariable<Double[]> RScropH2ODiurnal;
    private FWSimVariable<Double[]> PotentialRScropH2ODiurnal;
    
    private FWSimVariable<Double[]> TWPAWDiurnal;
    private FWSimVariable<Double[]> ONRADDiurnal; //Diurnal values of ONRAD
}
