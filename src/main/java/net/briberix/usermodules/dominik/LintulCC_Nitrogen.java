package net.briberix.usermodules.dominik;
import net.briberix.sim.components.util.InterpolationTable;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;
import java.time.LocalDateTime;
import java.util.HashMap;
import net.briberix.sim.util.FWSimVarMap;
import org.jdom2.Element;
import net.briberix.core.logging.Logger;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.usermodules.dominik_LintulCCN.LintulCCFunctions;
import net.briberix.sim.components.util.FSTFunctions;
import static java.lang.StrictMath.cos;
import static java.lang.StrictMath.exp;
import static java.lang.StrictMath.floor;
import static java.lang.StrictMath.max;
import static java.lang.StrictMath.pow;

public class LintulCC_Nitrogen extends FWSimComponent
{
	/**
	 * Van Genuchten tables indexed [soil][node]: 0 relative saturation TA/ts, 1 head, 2 relative
	 * conductivity, 3 DTmax.
	 */
	/**
	 * Tables indexed [soil][step]. MATVG0 holds relative water content, MATVG1 potential, MATVG2
	 * conductivity relative to KSAT and MATVG3 a time-step factor.
	 */
	double[][] MATVG0,MATVG1,MATVG2,MATVG3;

	/**
	 * These are boxed Double arrays, so an element never assigned is null, and unboxing it in
	 * arithmetic throws a NullPointerException.
	 */
	Double[] thetaFieldCapacity, thetaWiltingPoint, thetaReducedCropExtractionPoint;
	
	// Variables used for hourly transpiration scheme
	/**
	 * These are hourly stress factors, and 1.0 leaves assimilation unreduced.
	 */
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
	// Theta Dynamics Input Variables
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
	/**
	 * ----------------------------------------------- Potential evapotranspiration option -----------------------------------------------
	 */
	private FWSimVariable<Boolean> MONTEITH;//If function of Monteith will be used
	/**
	 * VPOT checks MONTEITH, then MAKKINK, then HAUDE, and the first true one wins; with none set,
	 * VETPOT keeps its previous value.
	 */
	private FWSimVariable<Boolean> MAKKINK;//If function of Makkink will be used
	private FWSimVariable<Boolean> HAUDE;//If Haude-function will be used
	/**
	 * ----------------------------------------------- Soil evaporation option -----------------------------------------------
	 */
	private FWSimVariable<Boolean> BELMANS;//If Belmans-function will be used
	/**
	 * BELMANS is checked before RITCHIE; with neither set, VEVPOT keeps its previous value.
	 */
	private FWSimVariable<Boolean> RITCHIE;//If Ritchie-function will be used
	/**
	 * ----------------------------------------------- Use measured open pan evaporation -----------------------------------------------
	 */
	// operation switches
	private FWSimVariable<Boolean> MESSUNG;//If measured ET will be used
	private FWSimVariable<Boolean> DIREKT;//If simulated ET will be used directly as input
	/**
	 * ----------------------------------------------- Interception calculation option -----------------------------------------------
	 */
	private FWSimVariable<Integer> LABIZEPT;
	
	/*
	 * Level 1 soil properties
	 */
	/* LintulCC Soil module */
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
	/**
	 * Time steps [s]
	 */
	private FWSimVariable<Integer[]> DTX; //[h] Possible time intervals used for the daily water balance simulations
		
	/*
	 * Level 1 water properties
	 */
	/**
	 * time step for time-condition for rainfall
	 */
	private FWSimVariable<Integer> RainInterval;//Predefined time step for water balancing
	private FWSimVariable<Double> MinimalTimeStep;// Minimal time interval for water balancing

	/**
	 * Each array holds one value per soil horizon. Its index must refer to the same horizon as in
	 * LayerDepth, THETAS and KSAT, and all these arrays need the same length.
	 */
	// for soil module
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
	/**
	 * Only compared against 1.0E-05 in TIMECNTL, where it caps the step index at 1.
	 */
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
	// ************************************************************************************************************************************//
	/**
	 * ----------------------------------------------- Interception parameters -----------------------------------------------
	 */
	private FWSimVariable<Double> INTMAX;//[mm] Interception store capacity, maximum amount of precipitation that canopy can retain
	/**
	 * DSTO and BINT are used only by the drip term of interception option 2.
	 */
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
	// e.g. "Couvreur"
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
	/**
	 * Open pan evaporation;<br>
	 * only valid if MESSUNG true
	 */
	// simulation control
	private FWSimVariable<Double> OpenPanEvaporation;
	/**
	 * ----------------------------------------------- Values for vpot-----------------------------------------------
	 */
	/**
	 * Net radiation [J m-2 s-1]
	 */
	private FWSimVariable<Double> Rn;
	private FWSimVariable<Double> TEMP;
	private FWSimVariable<Double> PHI;
	private FWSimVariable<Double> WIND2;
	private FWSimVariable<Double> Lpl;
	/**
	 * Global Radiation
	 */
	private FWSimVariable<Double> Rg;
	/**
	 * Plain multiplier on the Makkink and Haude results; Monteith does not use it.
	 */
	private FWSimVariable<Double> FACPL;
	/**
	 * ----------------------------------------------- Leaf parameters -----------------------------------------------
	 */
	private FWSimVariable<Double> BBG;
	private FWSimVariable<Boolean> iDoSow;
	private FWSimVariable<Boolean> iDoHarvest;
	/**
	 * Time interval array number (index into DTX)
	 */
	private FWSimVariable<Integer> IDTACT;
	/**
	 * ----------------------------------------------- Timecontrol -----------------------------------------------
	 */
	/**
	 * Current model time [s]
	 */
	private FWSimVariable<Integer> T;
	/**
	 * Current time step matching the maximum rainfall intensity [s]
	 */
	private FWSimVariable<Integer> DT;
	private FWSimVariable<Integer> DTOLD;
	// Theta dynamics inner variables
	private FWSimVariable<Double[]> DTH;
	/**
	 * Number of possible time steps
	 */
	private FWSimVariable<Integer> NDT;
	private FWSimVariable<Double> DTMAX;
	private FWSimVariable<Double> OUTFL;
	/**
	 * Days since the last rainfall [day]
	 */
	private FWSimVariable<Integer> DRYDAY;
	/**
	 * Start time of last rainfall [s]
	 */
	private FWSimVariable<Integer> TLASTR;
	/**
	 * Rainfall accumulated since the last rain event was registered [cm]
	 */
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
	/**
	 * ----------------------------------------------- Rainfall -----------------------------------------------
	 */
	/**
	 * Rainfall intensity [cm s-1]
	 */
	private FWSimVariable<Double> RAIN;
	/**
	 * Rainfall intensity, reduced by interception [cm s-1]
	 */
	private FWSimVariable<Double> NETRAIN;
	/**
	 * Cumulative rainfall [cm]
	 */
	private FWSimVariable<Double> SUMRAIN;
	/**
	 * Cumulative rainfall reduced by interception [cm]
	 */
	private FWSimVariable<Double> SUMNETR;
	/**
	 * ----------------------------------------------- Transpiration -----------------------------------------------
	 */
	/**
	 * potential evapotranspiration [cm s-1]
	 */
	private FWSimVariable<Double> VETPOT;
	/**
	 * ----------------------------------------------- Evaporation -----------------------------------------------
	 */
	/**
	 * potential evaporation [cm s-1]
	 */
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
	/**
	 * ----------------------------------------------- Interception -----------------------------------------------
	 */
	/**
	 * Rainfall intensity [cm s-1]
	 */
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
	/**
	 * Interception loss [cm s-1]
	 */
	private FWSimVariable<Double> INTEVAP;
	/**
	 * Cumulative interception loss [cm]
	 */
	private FWSimVariable<Double> SINTEV;
	/**
	 * Actual water depth on the vegetation [cm]
	 */
	private FWSimVariable<Double> INTACT;
	/**
	 * Cumulative interception [cm]
	 */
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
	//System output 
	private FWSimVariable<Double[]> LayerFlow;

	//output
	private FWSimVariable<Double> PotentialSoilEvaporation,PotentialTranspiration,ActualSoilEvaporation, ActualEvapotranspiration, ActualTranspiration;
	private FWSimVariable<Double> ActualTranspirationTopsoil,ActualTranspirationSubsoil;// Actual Transpiration further split into actual values from topsoil and subsoil [mm/d]
	// Hillflow 1D variables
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
	//SYSPARA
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
	//Weather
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
	private FWSimVariable<Double[]> SoilHeatDiurnal;
	
	// SwitchStates
	private FWSimVariable<Boolean> IsEmergence;
	private FWSimVariable<Boolean> IsAnthesis;
	private FWSimVariable<Boolean> IsMaturity;
	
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
	// PostProcess RateOutputs
	private FWSimVariable<Double> rPAR;
	private FWSimVariable<Double> rRLPI;
	private FWSimVariable<Double> rRLE;
	private FWSimVariable<Double> rRLAI;
	private FWSimVariable<Double> rRWLVG;
	private FWSimVariable<Double> rRWST;
	private FWSimVariable<Double> rRWSO;
	private FWSimVariable<Double> rRWRT;
	private FWSimVariable<Double> rDVR;
	// PostProcess StateOutputs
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
	//out
	private FWSimVariable<Double> Daylength;

	private InterpolationTable PCLTB_interpol;
	private InterpolationTable PCRTB_interpol;
	private InterpolationTable TMPTB_interpol;

	private FWSimVariable<Double> cMaxFractionLeaves;
	private FWSimVariable<Double> cMaxFractionRoots;
	private FWSimVariable<Double> cParTsumLeaf;
	private FWSimVariable<Double> cParTsumRoot;

/**
 * Crop model component coupling per-layer soil water (THETAS, DZ, NZDTM) with the LintulCC crop
 * state and hourly diurnal arrays. Its variables are registered by the two SimVariableCreation
 * calls in createVariables.
 */
	
	public LintulCC_Nitrogen(){	
	}
	private LintulCC_Nitrogen(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
			HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap,
			int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	public HashMap<String, FWSimVariable<?>> createVariables(){
		SimVariableCreation.createHillflow1DPsiLeafExtended(this);
		SimVariableCreation.createLintulCCDiurnalCropForHillflowExtended(this);

		return iFieldMap;
	}

	/**
	 * Sets up the soil layers first, then the crop. TIMING and TOPODISK run before anything is
	 * sized, and the sizing below reads THETAS, NZDTM and DZ.
	 */
	protected void init(){
		TIMING();
		TOPODISK();
		// DTH gets one entry per THETAS element, and every entry holds the same GenDeltaTheta.
		DTH.setValue(new Double[THETAS.getValue().length], this);
		for (int i = 0; i<THETAS.getValue().length; i++) {
			DTH.getValue()[i] = GenDeltaTheta.getValue();
		}

		// Only the outer arrays are allocated here, one per layer. The inner rows stay null at
		// this point.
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
		// PsiLeaf and PsiRoot have a fixed length of 24, independent of the layer count.
		PsiLeaf.setValue(new Double[24], this);
		PsiRoot.setValue(new Double[24], this);
		RootWaterUptakePerLayer.setValue(new Double[NZDTM.getValue()], this);

		for (int i = 0; i<THETAS.getValue().length; i++) {
			GENTAB(i);
		}

		// Placed after the GENTAB loop over every THETAS layer.
		FieldCapacity.setValue(thetaFieldCapacity, this);
		WiltingPoint.setValue(thetaWiltingPoint, this);
		ReducedCropExtractionPoint.setValue(thetaReducedCropExtractionPoint, this);

		// The loop runs to NZDTM but indexes arrays sized by THETAS and DZ, so NZDTM must not
		// exceed either length. Example layer with field capacity 0.30, wilting point 0.10,
		// reduced extraction point 0.20 and DZ 0.1 m: WRH = 20 mm, WFR = 10, WR33 = (0.20 - 0.05) *
		// 0.1 * 1000 = 15, WHT15R = 5.
		for (int i=0; i<NZDTM.getValue(); i++) {
			WRH.getValue()[i] = (thetaFieldCapacity[i] - thetaWiltingPoint[i]) * DZ.getValue()[i] * 1000;
			WFR.getValue()[i] = (thetaFieldCapacity[i] - thetaReducedCropExtractionPoint[i]) * DZ.getValue()[i] * 1000;
			// Splits the range below the reduced extraction point at half the wilting point. WR33
			// and WHT15R together equal thetaReducedCropExtractionPoint * DZ * 1000.
			WR33.getValue()[i] = (thetaReducedCropExtractionPoint[i] - 0.5 * thetaWiltingPoint[i]) * DZ.getValue()[i] * 1000;
			WHT15R.getValue()[i] = 0.5 * thetaWiltingPoint[i] * DZ.getValue()[i] * 1000;
		}

		// init_DYNAMIC runs before initLintulCC, which reads iRDDDiurnal's length to size the
		// diurnal arrays.
		init_DYNAMIC();
		initLintulCC();

		// Still has to be implemented in LintulCC_Nitrogen
		checkCondition(LABIZEPT.getValue() != 0, "LABIZEPT !=0 not yet supported! (0=no interception storage)");
		// Couvreur root water uptake needs RelativeRootLengthPerLayer
		checkCondition(cWaterUptakeMethod.getValue().equals("Couvreur") && RelativeRootLengthPerLayer.getValue()==null, "You have to provide RelativeRootLengthPerLayer in order to use Couvreur Method for Root Water Uptake");
		
		
		
		

	}
	
	

	/**
	 * Resets the crop to its initial state. Called at init, on sowing and on harvest.
	 */
	public void initLintulCC() {
		PCLTB_interpol = new InterpolationTable(cLeavesPartitioningTableTsum, cLeavesPartitioningTableFraction, cPCLTB, this);
		PCRTB_interpol = new InterpolationTable(cRootsPartitioningTableTsum, cRootsPartitioningTableFraction, cPCRTB, this);
		TMPTB_interpol = new InterpolationTable(cHeatStressTableTemperature, cHeatStressTableFactor, cTMPTB, this);
		RDRRTB_interpol = new InterpolationTable(cRDRRootsTableDVS, cRDRRootsTableRelativeRate, RDRRTB, this);
		RDRSTB_interpol = new InterpolationTable(cRDRStemsTableDVS, cRDRStemsTableRelativeRate, RDRSTB, this);

		// Defaults are applied first, so the initial values below override them. Reversing the
		// order would wipe sMSLN, sLAI and the biomass pools.
		initVariablesLintulCC();

		sMSLN.setValue(1.0, this);
		sMSLPN.setValue(cILPN.getValue(), this);
		sLAI.setValue(cILAI.getValue(), this);
		sWLVG.setValue(cIWLVG.getValue(), this);
		sWRT.setValue(cIWRT.getValue(), this);
		sWST.setValue(cIWST.getValue(), this);
		sWSO.setValue(cIWSO.getValue(), this);

		// PHEADW gets three unset (null) slots, and PHEDAE three zeros. Both replace the defaults
		// set in initVariablesLintulCC.
		PHEADW.setValue(new Double[3], this);
		PHEDAE.setValue(new Integer[] {0, 0, 0}, this);
	}

	/**
	 * CropCycleCount, DOYEMactual and cDOYEM are not reset here, so they persist across crop
	 * cycles.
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

		// Diurnal- Cleanup
		Double[] empty=new Double[iRDDDiurnal.getValue().length];
		for (int i=0; i<iRDDDiurnal.getValue().length;i++) {
			empty[i]=0.0;
		}
		// Each variable receives its own clone. A single shared array would make a write through
		// one variable show up in all the others.
		DTGADiurnal.setValue(empty.clone(), this);
		FGROSDiurnal.setValue(empty.clone(), this);
		FSLLADiurnal.setValue(empty.clone(), this);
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
		// Outputs Rates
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
		// OutPuts States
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

		RDD.setDefaultValue();
		TMMN.setDefaultValue();
		TMMX.setDefaultValue();
		VP.setDefaultValue();
		WN.setDefaultValue();
		RAIN.setDefaultValue();
		
		// With cDOYEM set, DAE = DOY - (cDOYEM - 1). For DOY 120 and cDOYEM 100 that gives 21; the
		// emergence day itself gives 1, and days before it give zero or less.
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
		
		if(cDOYEM.getValue() != null) {
			DAE.setValue(DOY-(cDOYEM.getValue()-1), this);
		}
		else{
			DAE.setValue(0, this);
		}
}

	/**
	 * Sowing and harvest both fully reset the crop before DYNAMIC runs. DYNAMIC runs every step,
	 * with or without a crop.
	 */
	protected void process(){
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
		if (iDoSow.getValue()) {
			// initLintulCC has already set DAE from cDOYEM (or to 0), so the branch below only
			// needs to override DAE when cDOYEM is null.
			initLintulCC();
			if(cDOYEM.getValue() != null) {
				DOYEMactual.setValue(cDOYEM.getValue(), this);
			}else {
				// With no configured emergence day, the sowing day counts as emergence day 1.
				DAE.setValue(1, this);
				DOYEMactual.setValue(DOY, this);
			}
			
			WithCrop.setValue(true, this);
		}
		// Checked after sowing, so if both flags are set in the same step, the crop ends the step
		// reset and WithCrop is false.
		if (iDoHarvest.getValue()) {
			initLintulCC();
			WithCrop.setValue(false, this);
			// Counts completed harvests. It survives initLintulCC because that reset leaves it
			// alone.
			CropCycleCount.setValue(CropCycleCount.getValue()+1, this);
		}
		
		DYNAMIC();
	}

/*
 * Simulation component LintulCC_Nitrogen. Declares the simulation state variables and holds
 * helper calculations for time-interval sums, soil water retention and uptake reduction,
 * plus routines that set up timing, soil layers, van Genuchten tables and the initial
 * dynamic state.
 */

	/**
	 * Sums the values over [starttime, endtime], where value[i] covers the interval that ends at
	 * time[i] and the first interval starts at 0. Partly covered intervals are prorated linearly
	 * by the covered share.
	 */
	private static double getSumForIntervall(int starttime, int endtime,
			Integer[] time, Double[] value) {
		double sum = 0;
		// Returns 0 when there are fewer values than time points, so later indexing into value
		// stays in range.
		if (time.length > value.length) {
			if (Logger.isWARN()) {
				Logger
						.WARN(
								"Array of values has less entries than array of time points!",
								null);
			}
			return sum;
		}

		if (starttime > endtime) {
			if (Logger.isWARN()) {
				Logger.WARN("Start time is bigger than end time!", null);
			}
			return sum;
		}

		int i = 0;
		// skip time points before starttime
		while (i < time.length && time[i] < starttime)
			i++;

		// intervall in first step
		if (i == 0) {
			// The interval lies inside the first step, so it is prorated over time[0]; e.g.
			// time[0]=10, value[0]=4, start 2, end 7 gives 4*5/10 = 2.
			if (endtime <= time[i]) {
				sum += ((double) value[i])
						* (endtime - starttime) / (double) time[i];
				return sum;
			} else {
				sum += ((double) value[i])
						* (time[i] - starttime) / (double) time[i];
				starttime = time[i];
				i++;
			}
		}
		// Reached when starttime lies beyond the last time point; whatever was summed so far is
		// returned.
		if (i < 0 || i >= time.length) {
			return sum;
		}

		// if we didn't reach the end, we need the last part of the first
		// intervall
		if (endtime < time[i]) {
			sum += ((double) value[i])
					* (endtime - starttime) / (double) (time[i] - time[i - 1]);
			return sum;
		} else {
			sum += ((double) value[i])
					* (time[i] - starttime) / (double) (time[i] - time[i - 1]);
			i++;
		}

		// let's first add whole intervalls
		while (i < time.length && time[i] < endtime) {
			sum += ((double) value[i]);
			i++;
		}
		//endtime reached, last value already added
		if(i == time.length){
			return sum;
		}
		// if we didn't reach the end, we need the last part of this last
		// intervall
		sum += ((double) value[i])
				* (endtime - time[i - 1]) / (double) (time[i] - time[i - 1]);

		return sum;
	}

	/**
	 * Linear interpolation with X1 as fraction from Y1 to Y2; e.g. Y1=2, Y2=6, X1=0.25 gives 3.
	 */
	private static double LINEAR(double Y1, double Y2, double X1) {
		return (Y2 - Y1) * X1 + Y1;
	}

	/**
	 * Slope of MAG against T; 24428 approximates 6.11*17.08*234.18.
	 */
	private static double DMAG(double T) {
		return 24428 / StrictMath.pow(T + 234.18, 2)
				* StrictMath.exp((17.08 * T) / (T + 234.18));
	}

	private static double MAG(double T) {
		return 6.11 * StrictMath.exp((17.08 * T) / (T + 234.18));
	}

	/**
	 * Root water uptake reduction by head. Expects HLIM1 > HLIM2 >= HLIM3 > HLIM4; outside (HLIM4,
	 * HLIM1) it is 0, with linear ramps at both ends, e.g. HLIM1=-10, HLIM2=-25, PSI=-15 gives
	 * 5/15 ≈ 0.33.
	 */
	private static double FEDDES(double PSI, double HLIM1, double HLIM2,
			double HLIM3, double HLIM4) {
		double FEDDES = 0;

		if (PSI > HLIM4 && PSI < HLIM1) {
			if (PSI > HLIM2)
				FEDDES = (HLIM1 - PSI) / (HLIM1 - HLIM2);
			else if (PSI <= HLIM2 && PSI >= HLIM3)
				FEDDES = 1.0;
			else
				FEDDES = (HLIM4 - PSI) / (HLIM4 - HLIM3);
		}
		return FEDDES;
	}

	//Initialization

	
	
	private void TIMING() {
		NDT.setValue(((Integer[]) DTX.getValue()).length,this);

		// check if timesteps are compatible
		boolean isNotDivider = false;
		// check if timesteps are valid
		if (((Integer[]) DTX.getValue())[NDT.getValue() - 1] > 24 * 60 * 60
				|| (24 * 60 * 60) % ((Integer[]) DTX.getValue())[NDT.getValue() - 1] != 0) {
			isNotDivider = true;
		}

		for (int i = 0; i < NDT.getValue() - 1; i++) {
			if (((Integer[]) DTX.getValue())[i + 1] % ((Integer[]) DTX.getValue())[i] != 0) {
				isNotDivider = true;
			}
		}

		// Only logs an error; execution continues.
		if (isNotDivider) {
			Logger
					.ERROR(
							"Timesteps are not compatible. A time step must be a divider of the next timestep",
							new Exception(), this);
		}
	}

	private void TOPODISK() {
		checkCondition(IZVARY.getValue() != 0,
				"Subdivision of layers with variable thickness not supported");

		DZM.setValue(((Double[]) LayerDepth.getValue())[0],this);
		NZDTM.setValue(((Double[]) LayerDepth.getValue()).length,this);
		DMF.setValue(((Double[]) LayerDepth.getValue())
				[NZDTM.getValue() - 1],this);

		NSOIL.setValue(new Integer[NZDTM.getValue()],this);
		DZ.setValue(new Double[NZDTM.getValue()],this);

		// Every layer gets the thickness of the first LayerDepth entry, and soil index equals
		// layer index.
		for (int i = 0; i < NZDTM.getValue(); i++) {
			((Integer[]) (NSOIL.getValue()))[i] = i;
			((Double[]) DZ.getValue())[i] = DZM.getValue();

		}

		// NZF counts the whole layers within DZF, limited to the profile depth DMF.
		NZF.setValue((int) StrictMath.floor(StrictMath.min(DZF.getValue(), DMF.getValue())
				/ DZM.getValue()),this);
		DZFNEU.setValue(NZF.getValue() * DZM.getValue(),this);
	}

	private void  GENTAB(int isoil) {
		double Ksat = 1.0;
		double DS =1.0;
		double PSI;
		double Kr, C;
		double TA;
		double ts = ((Double[]) THETAS.getValue())[isoil];
		double tr = ((Double[]) GenThetaR.getValue())[isoil];
		double alpha =((Double[]) GenAlfa.getValue())[isoil];
		double n =((Double[]) GenN.getValue())[isoil];
		// Requires n > 1, otherwise m is not positive.
		double m = 1. - 1. / n;
		// Number of theta nodes from saturation range and requested step; e.g. ts=0.45, tr=0.05,
		// DTH=0.03 gives round(13.33)+1 = 14 nodes.
		int ipar = (int) StrictMath.round((ts-tr) / ((Double[]) DTH.getValue())[isoil]) + 1;
		
		((Double[]) DTH.getValue())[isoil] = (ts - tr) / (ipar - 1);

		// One slot more than nodes; the last slot repeats the ts node so a lookup at index ipar
		// stays in range.
		MATVG0[isoil] = new double[ipar+1];
		MATVG1[isoil] = new double[ipar+1];
		MATVG2[isoil] = new double[ipar+1];
		MATVG3[isoil] = new double[ipar+1];

		// nodal points of theta

		for (int i = 0; i < ipar; i++) {
			TA = tr + ((Double[])DTH.getValue())[isoil] * i;
			//for TA=tr psi is negativ infinity, but serves as first element in the tab, so I have the next higher value in the next step 

			if (i==0){
				TA = tr+0.0001;
			}
			MATVG0[isoil][i] = TA/ts;
			PSI = VanGenuchtenFormulas.genup(ts,TA,tr,m,n,alpha);
			MATVG1[isoil][i] = PSI;

			Kr = VanGenuchtenFormulas.genuk(PSI, m, n, alpha);
			MATVG2[isoil][i] = Kr;

			// The last node has TA equal to ts, where the capacity would be zero; a small floor is
			// used instead.
			if (TA >= ts)
				C = 1E-4;
			else {	
				// Specific water capacity, the slope of theta against head of the van Genuchten
				// curve.
				double help1 = StrictMath.pow(StrictMath.abs(alpha*PSI),n-1);
				double help2 = (ts-tr)/StrictMath.pow((1+StrictMath.pow(StrictMath.abs(alpha*PSI),n)),m+1);
				C = StrictMath.abs(-n*m*alpha*help1*help2);
			}

			// Floor avoids division by zero in DTmax; MATVG2 already holds the unfloored Kr.
			if (Kr < 1E-15)
				Kr = 1E-15;
			double DTmax = C / Kr / Ksat / 2.0 * DS * DS;
			MATVG3[isoil][i] = DTmax;

		}

		MATVG0[isoil][ipar] = MATVG0[isoil][ipar-1];
		MATVG1[isoil][ipar] = MATVG1[isoil][ipar-1];
		MATVG2[isoil][ipar] = MATVG2[isoil][ipar-1];
		MATVG3[isoil][ipar] = MATVG3[isoil][ipar-1];
				
		// Heads for wilting point, the HLIM3L reduction point and field capacity, in the same unit
		// as HLIM3L.
		thetaWiltingPoint[isoil] = VanGenuchtenFormulas.genuth(ts, -152.9, tr,
				m, n, alpha);
		thetaReducedCropExtractionPoint[isoil] = VanGenuchtenFormulas
				.genuth(ts, HLIM3L.getValue(), tr, m, n, alpha);
		thetaFieldCapacity[isoil] = VanGenuchtenFormulas.genuth(ts, -0.63, tr,
				m, n, alpha);
	}

	//Simulation starts

	private void init_DYNAMIC() {
		//init for water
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
				
		// Per-layer arrays are sized by NZDTM, so TOPODISK must run first, and GENTAB for every
		// layer before the field capacity and wilting point lookups.
		THETA.setValue(new Double[NZDTM.getValue()],this);
		THETA1.setValue(new Double[NZDTM.getValue()],this);
		TRAACS.setValue(new Double[NZDTM.getValue()],this);
		FLV.setValue(new Double[NZDTM.getValue()],this);
		FAV.setValue(new Double[NZDTM.getValue()],this);
		LayerFlow.setValue(new Double[NZDTM.getValue()],this);
		TotalWater.setValue(new Double[NZDTM.getValue()],this);
		TotalWaterVolumetric.setValue(new Double[NZDTM.getValue()],this);
		TotalAvailWater.setValue(new Double[NZDTM.getValue()],this);
		TotalAvailWaterVolumetric.setValue(new Double[NZDTM.getValue()],this);
		MobileWater.setValue(new Double[NZDTM.getValue()],this);
		RetainedWater.setValue(new Double[NZDTM.getValue()],this);
		LessMobileWater.setValue(new Double[NZDTM.getValue()],this);
		DrynessFactor.setValue(new Double[NZDTM.getValue()],this);


		
		for (int i = 0; i < NZDTM.getValue(); i++) {
			THETA.getValue()[i]=	THETAO.getValue()[i];
	
			SUMTHEO.setValue(SUMTHEO.getValue()+THETAO.getValue()[i] * DZ.getValue()[i],this);
			THETA1.getValue()[i]=	THETAO.getValue()[i];
			this.TotalWaterInProfile.setValue(TotalWaterInProfile.getValue()+THETAO.getValue()[i] * DZ.getValue()[i] * 1000,this); //g cm-2
			// Plain sum of layer thetas, not a mean; e.g. layers 0.3 and 0.2 give 0.5.
			this.TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue()+THETAO.getValue()[i],this); //cm3 cm-3
			this.TotalWaterInSoil+=THETAO.getValue()[i] * DZ.getValue()[i] * 1000;

			// Water above field capacity, capped at saturation.
			MobileWater.getValue()[i] = Math.max(Math.min(THETA.getValue()[i], THETAS.getValue()[i])-thetaFieldCapacity[i],0)* DZ.getValue()[i] * 1000;
			RetainedWater.getValue()[i] = Math.max(Math.min(THETA.getValue()[i],thetaFieldCapacity[i])-thetaWiltingPoint[i],0)* DZ.getValue()[i] * 1000;
			LessMobileWater.getValue()[i] = Math.max(Math.min(THETA.getValue()[i],thetaFieldCapacity[i])-1.5*thetaWiltingPoint[i],0)* DZ.getValue()[i] * 1000;
			TotalAvailWater.getValue()[i] = MobileWater.getValue()[i]+RetainedWater.getValue()[i];  
			TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i]/(DZ.getValue()[i]*1000);
			TotalWater.getValue()[i] = THETAO.getValue()[i] * DZ.getValue()[i] * 1000;  
			TotalWaterVolumetric.getValue()[i] = THETAO.getValue()[i];
			// Division by WRH; a zero entry yields Infinity or NaN.
			DrynessFactor.getValue()[i] = (MobileWater.getValue()[i]+RetainedWater.getValue()[i]) / WRH.getValue()[i];
			LayerFlow.getValue()[i] = 0d;
		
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
		
		this.T.setValue(0,this);		
		// The run starts with the smallest time step.
		this.DT.setValue(this.DTX.getValue()[0],this); 
		this.DTOLD.setValue(this.DTX.getValue()[0],this);
		this.IDTACT.setValue(0,this);
		this.DRYDAY.setValue(1,this);
		this.NT.setValue(1,this);

		//add output fields
		QOSUM.setValue(0.0,this); 
		QZSUM.setValue(0.0,this);
		QOMAX.setValue(0.0,this);
		QZMAX.setValue(0.0,this);
		FLUXU.setValue(0.0,this);
	}

/**
 * One simulated day of crop growth coupled to a soil water balance that is stepped in sub-daily
 * intervals. Crop rates are derived from the states at the start of the day, and the states are
 * integrated only at the end of the crop block.
 */


    /**
     * Order matters. The daily accumulators are reset first, then the weather is aggregated from
     * the diurnal inputs, then crop rates are computed, then the water loop fills a full 86400 s,
     * then the water pools are summarised and the crop states are integrated.
     */
    private void DYNAMIC() {

        int actualSeconds = 0;

        RAIN.setValue(0.0, this);

        // Every day starts from the first entry of DTX, whatever step the previous day ended with.
        DT.setValue(DTX.getValue()[0], this);
        IDTACT.setValue(0, this); //still unclear if needed/existent

        this.TotalWaterInProfile.setValue(0.0, this);
        this.TotalWaterInProfileVolumetric.setValue(0.0, this);

        // Per-day flow and uptake sums start at zero. NZDTM must not exceed the length of these
        // arrays.
        for (int i = 0; i < NZDTM.getValue(); i++) {
            LayerFlow.getValue()[i] = 0.0;
            RootWaterUptakePerLayer.getValue()[i] = 0.0;
        }

        PotentialSoilEvaporation.setValue(0.0, this);
        PotentialTranspiration.setValue(0.0, this);

        ActualSoilEvaporation.setValue(0.0, this);
        ActualTranspiration.setValue(0.0, this);
        ActualEvapotranspiration.setValue(0.0, this);

        ActualTranspirationTopsoil.setValue(0.0, this);
        ActualTranspirationSubsoil.setValue(0.0, this);

        SurfaceFlow.setValue(0.0, this);
        SubsurfaceFlow.setValue(0.0, this);
        BottomFlow.setValue(0.0, this);

        RainInterception.setValue(0.0, this);
        Infiltration.setValue(0.0, this);
        // The diurnal arrays are indexed by the length of iRDDDiurnal, so all of them must be at
        // least that long. PsiLeaf and PsiRoot start as NaN, so hours without a computed value
        // stay marked.
        for (int h = 0; h < iRDDDiurnal.getValue().length; h++) {
            PsiLeaf.getValue()[h] = Double.NaN;
            PsiRoot.getValue()[h] = Double.NaN;
            PotentialSoilEvaporationDiurnal.getValue()[h] = 0.0;
            PotentialTranspirationDiurnal.getValue()[h] = 0.0;            
            ActualSoilEvaporationDiurnal.getValue()[h] = 0.0;
            ActualTranspirationDiurnal.getValue()[h] = 0.0;            
        }
        
        int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
        double DELT = 1.0;

        //Daily weather from the diurnal values
        RDD.setValue(0., this);
        RAIN.setValue(0., this);
        RAINout.setValue(0., this);
        // The first diurnal temperature always replaces this start value. If iRDDDiurnal is empty,
        // TMMN stays at Double.MAX_VALUE.
        TMMN.setValue(Double.MAX_VALUE, this);
        TMMX.setValue(-273.15, this);
        VP.setValue(0.0, this);
        WN.setValue(0.0, this);
        int valuesPerDay = iRDDDiurnal.getValue().length;
        for (int i = 0; i < valuesPerDay; i++) {
            RDD.setValue(RDD.getValue() + iRDDDiurnal.getValue()[i], this);
            RAINout.setValue(RAINout.getValue() + iRAINDiurnal.getValue()[i], this);
            TMMN.setValue(StrictMath.min(TMMN.getValue(), iTMDiurnal.getValue()[i]), this);
            TMMX.setValue(StrictMath.max(TMMX.getValue(), iTMDiurnal.getValue()[i]), this);
            // Each term is divided by valuesPerDay, so VP and WN end as means rather than sums.
            // With no diurnal values the loop does not run and both stay 0.
            VP.setValue(VP.getValue() + iVPDiurnal.getValue()[i] / valuesPerDay, this);
            WN.setValue(WN.getValue() + iWNDiurnal.getValue()[i] / valuesPerDay, this);
        }
        
        DTR.setValue(RDD.getValue() * cMODDTR.getValue(), this);

        // DTR scaled by 1E-6 (J to MJ), used only for INTRAD further down.
        double DTRMJ = DTR.getValue() * 1E-6;

        //If crop sim running, compute crop
        if (WithCrop.getValue()) {

        //Average temperature
        DAVTMP.setValue((0.5 * (TMMN.getValue() + TMMX.getValue()) + cMODTMP.getValue()), this);
        // Temperature weighted a quarter to the minimum and three quarters to the maximum, e.g.
        // TMMN 10, TMMX 20, cMODTMP 0 gives 17.5.
        PHOTMP.setValue((0.25 * (TMMN.getValue() + 3. * TMMX.getValue()) + cMODTMP.getValue()), this);

        //Daily effective temperature sum (above base temp)
        DTEFF.setValue(StrictMath.max(0., DAVTMP.getValue() - cTBASE.getValue()), this);

        //Check if crop in field, 0=not, 1=emerged
        EMERG.setValue((int) StrictMath.max(
                        FSTFunctions.INSW((double) (DOY - DOYEMactual.getValue()), 0.0, 1.0),
                        FSTFunctions.INSW((-sLAI.getValue()), 1.0, 0.0)), this);
        // Thermal time only accumulates once EMERG is 1, so sTSUM counts from emergence.
        rRTSUM.setValue(DTEFF.getValue() * EMERG.getValue(), this);

        //Daylength calculation
        double RAD = 0.01745329251994330; //PI/180
        // Solar declination in radians. At DOY 355, (355+10)/365 = 1, the cosine is 1, and DEC =
        // -23.45°.
        double DEC = -StrictMath.asin(StrictMath.sin(23.45 * RAD) * StrictMath.cos(2. * StrictMath.PI * (DOY + 10.) / 365.));
        // Daylength in hours. The asin argument leaves [-1, 1] beyond the polar circles, and the
        // result is then NaN.
        Daylength.setValue(12. * (1. + 2.
                * StrictMath.asin(StrictMath.tan(RAD * cLAT.getValue()) * StrictMath.tan(DEC)) / StrictMath.PI), this);

        rPAR.setValue(0.5 * DTR.getValue() * EMERG.getValue(), this);
        // PAR intercepted by the canopy follows exponential extinction with cKDF. With sLAI = 0
        // nothing is intercepted.
        PARINT.setValue(rPAR.getValue() * (1. - StrictMath.exp(-cKDF.getValue() * sLAI.getValue())), this);

        //Photoperiodic daylength effect
        RCPHOE.setValue(LintulCCFunctionsDominik.PHOTOP(DOY, cLAT.getValue(), DAE.getValue(), RCPHOE.getValue()), this);
        //Phyllochron
        PHY.setValue(1. / (cPhyllochroneIntercept.getValue() + cPhyllochroneSlope.getValue() * RCPHOE.getValue()), this);
        //rate of leaf initiation
        rRLPI.setValue(FSTFunctions.INSW(sTSUM.getValue() - cTTSSE.getValue(), DTEFF.getValue() * (1. / PHY.getValue()) * 2., 0.), this);

        //Rate of leaf emergence
        rRLE.setValue(FSTFunctions.INSW(sMSLN.getValue() - sMSLPN.getValue(), DTEFF.getValue() * (1. / PHY.getValue()), 0.), this);

        //This is not an increase but the total thermal time to final leaf appearance
        TTFLE.setValue(StrictMath.max(cLNUFLE.getValue() * PHY.getValue(), sMSLPN.getValue() * PHY.getValue()), this);

        // Anthesis comes one phyllochron after the final leaf, but never before cMinimalTTANTH.
        TTANTH.setValue(StrictMath.max(cMinimalTTANTH.getValue(), TTFLE.getValue() + PHY.getValue()), this);
        TTMAT.setValue(TTANTH.getValue() + cGFDUR.getValue(), this);

        //Days after anthesis
        if (DAE.getValue() <= 1) {
            DANTH.setValue((0), this);
        }
        //We have to count DAE till maturity thus with the awns included we have a different count
        //If we are smaller than sTSumAnthesis, set to zero else count appwards
        if (sTSUM.getValue() < TTANTH.getValue()) {
            DANTH.setValue(0, this);
        } else {
            // Counts days since sTSUM first reached TTANTH. It drops back to 0 whenever sTSUM is
            // below TTANTH.
            DANTH.setValue(DANTH.getValue() + 1, this);
        }

        /**
         * *
         *
         *
         * Phenological stages *
         * *
         *
         */
        LocalDateTime tCurrentDate = (LocalDateTime) getVariable("CURRENT.DATE").getValue();
        int tCurrentDOY = (Integer) getVariable("CURRENT.DOY").getValue();
        // Earlier flags, DOYs and dates are passed in and written back below. This is how
        // emergence, anthesis and maturity are carried from day to day.
        LintulCCFunctions.PhenologyVariables phenology =
                LintulCCFunctionsDominik.PhenologyVariables(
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

        // On the first day after emergence the water and stress factors start unstressed at 1.
        if (DAE.getValue() == 1.) {
            TWPAW.setValue(1., this);
            STRESS.setValue(1., this);
        }

        //Soil albedo
        if (DAE.getValue() == 1.) {
            // Soil albedo falls linearly with topsoil saturation: 0.25 when dry, 0.125 when
            // TotalWaterVolumetric[0] equals THETAS[0]. It uses the previous day's volumetric
            // water, since that array is refilled only after the water loop.
            double NEWALB = 0.25 * (1. - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0]));
            ALBS.setValue(NEWALB, this);
        } else {
            double NEWALB = 0.25 * (1. - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0]));
            ALBS.setValue(NEWALB, this);
        }

        // Blends soil albedo with a canopy value of 0.25, weighted by exp(-0.5·sLAI). At sLAI 0 it
        // equals ALBS, and at high sLAI it approaches 0.25.
        ALB.setValue(ALBS.getValue() * StrictMath.exp(-0.5 * sLAI.getValue()) + 0.25 * (1 - StrictMath.exp(-0.5 * sLAI.getValue())), this);
        //Diurnal trace
        double[] DTRDiurnal = new double[iRDDDiurnal.getValue().length];
        for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
            DTRDiurnal[i] = iRDDDiurnal.getValue()[i] * cMODDTR.getValue();
        }

        //Crop height
        CROPHT.setValue(StrictMath.max(0.05 + cMaximalCROPHT.getValue() / (1 + StrictMath.exp(-10.79 * ((sTSUM.getValue() / TTANTH.getValue() - 0.684)))), 0.05), this);

    } //end simulate crop
	
        // Steps of DT seconds until the day is covered. DT must stay positive, or the loop never
        // ends. The last step may overshoot 86400 if DT does not divide the remaining time.
        while (actualSeconds < 86400) {

            double dtbefore = DT.getValue();
            double rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());
            // Rain in the step is expressed as a daily rate, e.g. 3 in a 3600 s step gives 3 /
            // (3600/86400) = 72. 86400. keeps the division in floating point.
            INTENS.setValue(rain / (DT.getValue() / 86400.), this);

            //Option Time step or according to precipitation.
            TIMECNTL();

            //Call it again if DT has changed
            if (DT.getValue() != dtbefore) {
                // TIMECNTL may shorten or lengthen DT, so the rain sum must cover the interval
                // that is actually stepped.
                rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());
            }

            //Compute precipitation
            RAIN.setValue(StrictMath.max(0.0, rain / 1000.0) / (DT.getValue()), this);

            // The water routines run in sequence within each step, each one using what the
            // previous one set. STOROFF and SUBFACE run only when NZF is positive.
            REGEN();
            assimilate();
            et();
            PLAINP();
            VPOT();
            IZEPT();
            VACT();
            MATRIX();

            if (NZF.getValue() > 0) {
                STOROFF();
            }

            SURFACE();

            if (NZF.getValue() > 0) {
                SUBFACE();
            }

            twpaw();

            for (int i = 0; i < NZDTM.getValue(); i++) {
                // FAV is accumulated over the day as DT·1000 per step, so LayerFlow ends in mm per
                // day.
                LayerFlow.getValue()[i] = LayerFlow.getValue()[i] + FAV.getValue()[i] * DT.getValue() * 1000.0;
            }

            T.setValue(T.getValue() + DT.getValue(), this);
            actualSeconds = actualSeconds + DT.getValue();
            // T and actualSeconds advance by the DT just used. DTOLD keeps it for the next step.
            DTOLD.setValue(DT.getValue(), this);
        }

        //Execute rest of model after each day of infiltration
        double actualWaterInSoil = 0;
        for (int i = 0; i < NZDTM.getValue(); i++) {
            // Water above field capacity, capped at saturation. E.g. THETA 0.35, THETAS 0.45,
            // field capacity 0.30, DZ 0.1 gives 0.05·0.1·1000 = 5 mm.
            MobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], THETAS.getValue()[i]) - thetaFieldCapacity[i], 0.0) * DZ.getValue()[i] * 1000.0;
            // Water between wilting point and field capacity. With wilting point 0.12 and the
            // values above this gives 0.18·100 = 18 mm.
            RetainedWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.0) * DZ.getValue()[i] * 1000.0;
            // Same range as RetainedWater but with a floor of 1.5 times the wilting point. With
            // the values above this gives (0.30 − 0.18)·100 = 12 mm.
            LessMobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - 1.5 * thetaWiltingPoint[i], 0.0) * DZ.getValue()[i] * 1000.0;
            TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];
            TotalWaterInProfile.setValue(TotalWaterInProfile.getValue() + THETA.getValue()[i] * DZ.getValue()[i] * 1000.0, this);
            TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue() + THETA.getValue()[i], this);
            TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] / (DZ.getValue()[i] * 1000.0);
            TotalWater.getValue()[i] = THETA.getValue()[i] * DZ.getValue()[i] * 1000.0;
            TotalWaterVolumetric.getValue()[i] = THETA.getValue()[i];
            // A zero WRH in a layer makes this infinite or NaN.
            DrynessFactor.getValue()[i] = (MobileWater.getValue()[i] + RetainedWater.getValue()[i]) / WRH.getValue()[i];
            actualWaterInSoil = actualWaterInSoil + THETA.getValue()[i] * DZ.getValue()[i] * 1000.0;
        }
        
        TotalWaterInSoil = actualWaterInSoil;
        
        if(WithCrop.getValue()) {
        
        // Actual over potential transpiration. It is 0 rather than a division by zero when there
        // is no potential transpiration.
        STRESS.setValue(PotentialTranspiration.getValue() > 0.0 ? ActualTranspiration.getValue() / PotentialTranspiration.getValue() : 0.0, this);
        // either Psi_leaf_quotient or STRESS (transpiration as surrogate for Psi_leaf)
        double additional_stress_correction = (cUsePsiLeafQuotient.getValue() || cWaterUptakeMethod.getValue().equals("Couvreur")) ? 1.0 : STRESS.getValue();
        // With cUsePsiLeafQuotient set, or after Couvreur uptake (its hourly transpiration
        // reduction is in the hourly assimilation already), DTGA is left unscaled here.
        DTGA.setValue(DTGA.getValue() * additional_stress_correction, this);

        ET0.setValue(0.0, this);
        ETD.setValue(0.0, this);
        ETR.setValue(0.0, this);
        for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
            ET0.setValue(ET0.getValue() + ET0Diurnal.getValue()[i], this);
            ETD.setValue(ETD.getValue() + ETDDiurnal.getValue()[i], this);
            ETR.setValue(ETR.getValue() + ETRDiurnal.getValue()[i], this);
        }

        /**
         * *
         *
         *
         *
         * Partitioning *
         * *
         *
         *
         */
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
                cParTsumRoot.getValue());
        PCRDW.setValue(part.get("PCRDW"), this);
        PCLDW.setValue(part.get("PCLDW"), this);
        PCSDW.setValue(part.get("PCSDW"), this);
        PCEDW.setValue(part.get("PCEDW"), this);

        /**
         * *
         *
         *
         *
         * crop growth rate
         *
         *
         *
         */
        //Maintenance respiration of leaves, stems, roots and storage organs
        MAINTS.setValue(
                cMAINLV.getValue() * sWLVG.getValue()
                + cMAINST.getValue() * sWST.getValue()
                + cMAINRT.getValue() * sWRT.getValue()
                + cMAINSO.getValue() * sWSO.getValue(), this);

        // Temperature effect on maintenance respiration (Q10)
        TEFF.setValue(StrictMath.pow(cQ10.getValue(), (DAVTMP.getValue() - 25.) / 10.), this);

        /**
         * *
         *
         *
         *
         * Net assimilation mass balance rate (alfa) *
         * *
         *
         *
         */
        if (GRAINN.getValue() > 0.0) {
            // Only updated once grains exist. Otherwise DVSFAC keeps its previous value.
            DVSFAC.setValue(sLAI.getValue() / LAIANTH.getValue(), this);
        }

        MAINT.setValue(MAINTS.getValue() * TEFF.getValue() * DVSFAC.getValue(), this);

        // Clears maintenance on days without assimilation, so GTOTAL becomes 0 instead of
        // negative. Otherwise GTOTAL = (DTGA·30/44 − MAINT)·0.7, e.g. DTGA 100 and MAINT 10 give
        // (68.18 − 10)·0.7 ≈ 40.7.
        if (DTGA.getValue() == 0.0) {
            MAINT.setValue(0.0, this);
        }

        //Daily growth in kg/ha carbohydrate
        GTOTAL.setValue((((DTGA.getValue() * 30.0 / 44.0) - MAINT.getValue()) * 0.7), this);

        //Partitioning rate of assimilates to the storage organ (e.g. ear)
        PRWSO.setValue(GTOTAL.getValue() * PCEDW.getValue(), this);

        //GRAINN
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

        // The casts rely on the types RSISO puts in the map. A missing key fails on unboxing,
        // except for SDWANT, which passes null through.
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

        //Compute with RWSO
        rRWST.setValue((GTOTAL.getValue() * PCSDW.getValue() - REMOB.getValue()), this);
        GLV.setValue(PCLDW.getValue() * GTOTAL.getValue(), this);

        // Cumulative remobilisation restarts on the first day after emergence, before today's
        // REMOB is added.
        if (DAE.getValue() == 1.) {
            CUMREMOB.setValue(0., this);
        }
        CUMREMOB.setValue(CUMREMOB.getValue() + REMOB.getValue(), this);

        /**
         * *
         *
         *
         *
         * leaf growth rate *
         * *
         *
         *
         */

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

        /**
         * *
         *
         *
         *
         * loss rates needed for integrals *
         * *
         *
         *
         */

        if (DANTH.getValue() < 1) {
            LAIANTH.setValue(0.0, this);
        }
        // After anthesis LAIANTH follows the current sLAI each day rather than holding the value
        // from the day of anthesis.
        if (DANTH.getValue() >= 1) {
            LAIANTH.setValue(sLAI.getValue(), this);
        }

        // Shading death rate is held to [0, 0.03], e.g. sLAI 6 and cLAICR 4 give 0.03·2/4 = 0.015.
        // Below cLAICR it is 0.
        RDRSH.setValue(FSTFunctions.LIMIT(0., 0.03, 0.03 * (sLAI.getValue() - cLAICR.getValue()) / cLAICR.getValue()), this);
        // Leaf loss after anthesis spreads LAIANTH over cGFDUR, increased when DSF1 is below 1.
        DLEAVES.setValue(FSTFunctions.INSW(
                    sTSUM.getValue() - TTANTH.getValue(),
                    0.0,
                    ((LAIANTH.getValue() / cGFDUR.getValue())
                                    * (DTEFF.getValue()
                                    + 8 * (1. - DSF1.getValue())))), this);

        // Whichever is larger, senescence or shading loss.
        DLAI.setValue(StrictMath.max(DLEAVES.getValue(), sLAI.getValue() * RDRSH.getValue()), this);
        // Leaf weight dies in proportion to the leaf area lost. NOTNUL guards the division when
        // sLAI is 0.
        DLV.setValue(
                sWLVG.getValue() * DLAI.getValue() / FSTFunctions.NOTNUL(sLAI.getValue()), this);
        rRLAI.setValue(GLAI.getValue() - DLAI.getValue(), this);

        //Scaled relative death rates of roots and stems
        double RDRRT = RDRRTB_interpol.getValueAt(sDVS.getValue()) * cScaleFactorRDRRoots.getValue();
        double RDRST = RDRSTB_interpol.getValueAt(sDVS.getValue()) * cScaleFactorRDRStems.getValue();

        //Deadrate of roots and stems
        HashMap<String, Double> deadrootsstemsres = LintulCCFunctionsDominik.DeadRootsStemsRate(
                    sDVS.getValue(),
                    sWRT.getValue(),
                    sWST.getValue(),
                    RDRRT,
                    RDRST,
                    DVSDR.getValue());

        DRRT.setValue(deadrootsstemsres.get("DRRT"), this);
        DRST.setValue(deadrootsstemsres.get("DRST"), this);

        /**
         * *
         *
         *
         *
         * crop weight increase rates *
         * *
         *
         *
         */
        rRWLVG.setValue(
                GTOTAL.getValue() * PCLDW.getValue() - DLV.getValue() - TRANSLOC.getValue(), this);
        // Translocated leaf mass is removed from leaves above and added to roots here, so it is
        // conserved between the two.
        rRWRT.setValue(GTOTAL.getValue() * PCRDW.getValue() + TRANSLOC.getValue(), this);

        /**
         * *
         *
         *
         *
         * integrals *
         * *
         *
         *
         */
        WSHOOT.setValue(sWST.getValue() + sWSO.getValue() + sWLVG.getValue(), this); // Aboveground dry matter (kg/ha)
        TDW.setValue(WSHOOT.getValue() + sWRT.getValue(), this); //= Total dry weight above + belowground stuff
        // Divides by TDW, so it needs a nonzero total weight.
        RRATIO.setValue(sWRT.getValue() / TDW.getValue(), this); //Root to total dry weight ratio (-)
        INTRAD.setValue(DTRMJ * 0.5 * (1.0 - StrictMath.exp(-0.6 * sLAI.getValue())), this);
        // INTRAD is 0 when sLAI is 0, and RUE is then infinite or NaN.
        RUE.setValue((GTOTAL.getValue() - GTOTAL.getValue() * PCRDW.getValue()) / INTRAD.getValue(), this); //Radiation use efficiency

        // DAE is advanced before the integrals, so tomorrow's DAE == 1 checks no longer match.
        DAE.setValue(DAE.getValue() + 1, this);

        // All rates above were computed from the states at the start of the day. Integrating only
        // here keeps any rate from seeing a state already updated today.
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
        
    } //crop on cond.
    
    }

/**
 * Rainfall time-step control, potential evaporation and transpiration, and canopy interception for
 * a water balance; all state lives in FWSimVariable fields written with this component as owner.
 */
	
	// ************************************************************************************************************************************//

	private void PLAINP() {

	}

	// ************************************************************************************************************************************//

	/**
	 * Control of rainy events: <br>
	 * - determination of daily time steps for rainfall <br>
	 * - in case of some intense rainfall or following rain, the most detailed
	 * time step is used
	 */
	private void TIMECNTL() {

		// The .0001 offsets make an intensity of exactly 28.8 or 57.6 count as the lower class.
		double ILIM1 = 28.8001;
		double ILIM2 = 57.6001;

		// Seconds since the start of the current day, e.g. T = 90000 gives 3600.
		int actualSeconds = (int) StrictMath.floor((T.getValue())) % 86400;

		// no detailed calculation of the short precipitation events
		if (NDT.getValue() == 1) {
			// Needs DTX to hold at least one entry; the rain rules below are skipped entirely.
			DT.setValue(DTX.getValue()[0], this);
			IDTACT.setValue(0, this);

			return;
		}

		// The rules assume DTX is ordered from the most detailed (shortest) step upward and holds
		// at least NDT entries; rules for index 2 and 3 only fire when NDT exceeds those indices.
		loop: for (int IDT = 0; IDT < NDT.getValue(); IDT++) {

			DT.setValue(DTX.getValue()[IDT], this);

			// time step longer than the rain interval: use the previous one
			if (DT.getValue() > RainInterval.getValue()) {
				// If even DTX[0] exceeds RainInterval, index 0 is kept anyway.
				IDTACT.setValue(StrictMath.max(IDT - 1, 0), this);
				DT.setValue(DTX.getValue()[IDTACT.getValue()], this);

				break loop;
			}

			// if huge rainfall, then lowest time interval
			if (IDT == 0 && INTENS.getValue() > ILIM2) {
				IDTACT.setValue(0, this);
				DT.setValue(DTX.getValue()[0], this);

				break loop;

			}

			// high amount of rain
			if (IDT == 1 && INTENS.getValue() > ILIM2) {
				IDTACT.setValue(0, this);
				DT.setValue(DTX.getValue()[0], this);

				break loop;

			}

			// medium, if rainfall moderate
			if (IDT == 1 && INTENS.getValue() < ILIM2 && INTENS.getValue() > ILIM1) {
				IDTACT.setValue(1, this);
				DT.setValue(DTX.getValue()[1], this);

				break loop;

			}

			// moderate rainfall
			if (IDT == 2 && INTENS.getValue() > ILIM1) {
				IDTACT.setValue(1, this);
				DT.setValue(DTX.getValue()[1], this);

				break loop;

			}

			// small amount of rain
			if (IDT == 2 && INTENS.getValue() <= ILIM1 && INTENS.getValue() > 0.01) {
				IDTACT.setValue(2, this);
				DT.setValue(DTX.getValue()[2], this);

				break loop;

			}

			// any rain at the fourth time step: use the third one
			if (IDT == 3 && INTENS.getValue() > 0.01) {
				IDTACT.setValue(2, this);
				DT.setValue(DTX.getValue()[2], this);

				break loop;

			}

			// Fallback overwritten by the next pass; if no rule breaks, the loop ends on the last
			// step.
			IDTACT.setValue(NDT.getValue() - 1, this);
			DT.setValue(DTX.getValue()[NDT.getValue() - 1], this);

		}

		// if HOMAX exceeds its threshold, shorter time steps used
		if ((HOMAX.getValue()) > 1.00E-05 && IDTACT.getValue() >= 2) {
			DT.setValue(DTX.getValue()[1], this);
			IDTACT.setValue(1, this);
		}

		// if it rained recently, shorter time steps used
		if (IDTACT.getValue() == 3 && DRYDAY.getValue() < 2) {
			IDTACT.setValue(2, this);
			DT.setValue(DTX.getValue()[2], this);
		}

		// the time step has to divide the remaining seconds of the day
		while (IDTACT.getValue() > 0 && ((86400 - actualSeconds) % (DT.getValue())) != 0) {
			IDTACT.setValue(IDTACT.getValue() - 1, this);
			DT.setValue(DTX.getValue()[IDTACT.getValue()], this);
		}
		return;
	}

	// ************************************************************************************************************************************//

	/**
	 * Reset time between two rain events <br>
	 * - to determine the intensity between two rainy events <br>
	 * - this is to avoid maximum time steps in following wet/dry phases
	 */
	private void REGEN() {
		SUMRAIN.setValue(SUMRAIN.getValue() + RAIN.getValue() * DT.getValue(), this);
		if (RAIN.getValue() > 0) {
			// Traces of rain are summed across steps; a new rain start is registered only once
			// more than 0.01 cm has built up. Dry steps keep the partial sum.
			SLASTR.setValue(SLASTR.getValue() + RAIN.getValue() * DT.getValue(), this);
			if (SLASTR.getValue() > 0.01) {
				TLASTR.setValue(T.getValue(), this);
				SLASTR.setValue(0.0, this);
			}
		}

		// Whole days since the last registered rain plus one: 0 s gives 1, 100000 s gives 2.
		DRYDAY.setValue((int) ((T.getValue() - TLASTR.getValue()) / 86400.0) + 1, this);
		return;
	}

	// ************************************************************************************************************************************//

	/**
	 * Potential evaporation and transpiration
	 */
	private void VPOT() {
		double ETPWETLO;
		double ETPWETHI;
		double Rsmin;
		double Rsmax;
		double FL;
		double Rs;
		double CP;
		double RHOa;
		double AERO;
		double LATH;
		double Ra;
		double SIGMA;
		double HELP1;
		double HELP2;
		double HELP3;
		double GAMMA;
		double EPS;
		double Pa;
		double es;
		double Lpl1;
		double WIND21;
		double TEMP1;
		double Rn1;
		double phi1;
		double FACPL1;
		double Rg1;
		double LAI1;

		CP = 1004.0;
		RHOa = 1.2047;
		LATH = 2.451E6;
		GAMMA = 0.67;
		EPS = 0.622;
		Pa = 1013.0;
		FL = 0.0;
		// Rs stays 0 outside the dry-canopy branch, so a wet canopy gives no extra resistance.
		Rs = 0.0;

		// Monteith approach
		if (MONTEITH.getValue()) {
			Lpl1 = Lpl.getValue() * 100.0;
			WIND21 = WIND2.getValue();
			TEMP1 = TEMP.getValue();
			Rn1 = Rn.getValue();
			phi1 = PHI.getValue();

			// Zero or negative wind skips the aerodynamic term, avoiding 1/0 in Ra for zero wind
			// and NaN from pow on a negative base.
			AERO = 0;
			if (WIND21 > 0) {
				AERO = 1;
			}

			// slope of saturation curve
			SIGMA = DMAG(TEMP1);

			// aerodynamic component (HELP2)
			// no wind = 0, then only energetic component of Eq
			if (AERO == 1) {

				// saturation vapour pressure
				es = MAG(TEMP1);

				if (Lpl1 <= 1.0) {
					FL = 1.64e-08;
				} else if (Lpl1 < 20.0 && Lpl1 > 1) {
					FL = 1.64e-08 * StrictMath.pow(Lpl1, 0.59);
				} else if (Lpl1 >= 20.0) {
					FL = 3.704e-08 * StrictMath.pow(Lpl1, 0.2827);
				}

				// The cap takes over once Lpl1 exceeds roughly 85 in the last branch.
				if (FL > 1.3e-07) {
					FL = 1.3e-07;
				}

				Ra = 1.0 / (FL * 1.15 * StrictMath.pow(WIND21, 0.75)) / 100.0;
				Ra = Ra * EPS * RHOa / Pa;

				// aerodynamic term with resistance Ra
				HELP2 = CP * RHOa * (es - phi1 * es) / Ra;

			}

			// no wind
			else {

				HELP2 = 0.0;
				// A huge Ra makes Rs / Ra negligible, so the correction factor below stays near 1
				// and nothing divides by zero.
				Ra = 1.0E10;
			}

			// calculation of ET potential for wet surface
			HELP1 = SIGMA * Rn1;

			HELP3 = (SIGMA + GAMMA) * LATH;
			VETPOT.setValue((HELP1 + HELP2) / HELP3, this);
			VETPOT.setValue(VETPOT.getValue() / 1000.0, this);

			// if the vegetation is not wet, plant resistance should be taken
			// into account
			// Calculate resistance of plant
			if (INTACT.getValue() < 1.0E-4) {
				ETPWETLO = 8.101851851851852e-08;
				ETPWETHI = 1.2731481481481482e-07;
				Rsmin = 30.0;
				Rsmax = 100.0;

				// log-linear interpolation between Rsmin and Rsmax
				if (VETPOT.getValue() <= ETPWETLO) {
					Rs = Rsmin;
				} else if (VETPOT.getValue() > ETPWETLO && VETPOT.getValue() < ETPWETHI) {
					// Rs runs from 30 to 100 on a log scale; halfway between the limits gives
					// sqrt(30 * 100), about 54.8.
					Rs = StrictMath.pow(10.0, StrictMath.log10(Rsmin) + (VETPOT.getValue() - ETPWETLO)
							/ (ETPWETHI - ETPWETLO) * (StrictMath.log10(Rsmax) - StrictMath.log10(Rsmin)));
				} else {
					if (VETPOT.getValue() > ETPWETHI) {
						Rs = Rsmax;
					}
				}
			}

			else {
				Rs = 0.0;
			}

			// Potential evapotranspiration ETP
			VETPOT.setValue(VETPOT.getValue() * (SIGMA + GAMMA) / (SIGMA + GAMMA * (1.0 + Rs / Ra)), this);
		}

		// Makkink approach
		else if (MAKKINK.getValue()) {
			FACPL1 = FACPL.getValue();
			TEMP1 = TEMP.getValue();
			Rg1 = Rg.getValue();
			SIGMA = DMAG(TEMP1);

			VETPOT.setValue(0.65 / LATH * SIGMA / (SIGMA + GAMMA) * Rg1, this);
			VETPOT.setValue(FACPL1 * VETPOT.getValue(), this);
			VETPOT.setValue(VETPOT.getValue() / 1000.0, this);
		}

		// regression of Haude
		else if (HAUDE.getValue()) {
			FACPL1 = FACPL.getValue();
			TEMP1 = TEMP.getValue();
			phi1 = PHI.getValue();

			// saturation vapour pressure
			es = MAG(TEMP1);

			// Uses only the vapour pressure deficit es * (1 - phi); no radiation or wind enters.
			VETPOT.setValue(FACPL1 * (es - phi1 * es), this);

			// conversion of mm d-1 to mm s-1
			VETPOT.setValue(VETPOT.getValue() / 1000.0 / 86400.0, this);
		}

		// Partitioning into soil evaporation (bare soil) and transpiration (dry
		// crop)

		// BELMANS
		if (BELMANS.getValue()) {
			// Partitioning uses VETPOT as just set by the chosen option above.
			LAI1 = sLAI.getValue();

			if (MESSUNG.getValue()) {
				// A negative LAI gives no soil evaporation here, while RITCHIE clamps it to 0 and
				// so gives the full value. LAI 2 keeps exp(-0.8), about 45 %, of the pan value
				// and exp(-1.2), about 30 %, of the potential value.
				if (LAI1 < 0.0) {
					VEVPOT.setValue(0.0, this);
				} else {
					VEVPOT.setValue(OpenPanEvaporation.getValue() * StrictMath.exp(-0.4 * LAI1), this);
				}
			}

			else {
				if (LAI1 < 0.0) {
					VEVPOT.setValue(0.0, this);
				} else {
					VEVPOT.setValue(VETPOT.getValue() * StrictMath.exp(-0.6 * LAI1), this);
				}
			}
		}

		// RITCHIE
		else if (RITCHIE.getValue()) {
			double LAIpreg;
			
			// RITCHIE works from net radiation directly and does not depend on VETPOT.
			LAIpreg = StrictMath.max(0.0, sLAI.getValue());
			TEMP1 = TEMP.getValue();
			Rn1 = Rn.getValue();

			SIGMA = DMAG(TEMP1);

			HELP1 = (SIGMA / (SIGMA + GAMMA)) / LATH;
			HELP2 = StrictMath.exp(-0.39 * LAIpreg);

			VEVPOT.setValue(HELP1 * HELP2 * Rn1, this);
			VEVPOT.setValue(VEVPOT.getValue() / 1000.0, this);
		}
	}

	// ************************************************************************************************************************************//

	/**
	 * Calculation of interception (influence of plants on soil water infiltration) <br>
	 * 0: no interception <br>
	 * 1: linear approach with a maximum storage INTMAX <br>
	 * 2: non-linear approach based on leaf area
	 */
	private void IZEPT() {
		double INTOLD;
		double QIN;
		double tQOUT;
		double EVAPOT1;
		EVAPOT1 = 0.0;

		// no calculation
		if (LABIZEPT.getValue() == 0) {
			INTEVAP.setValue(0.0, this);

			// Rainwater not retained by vegetation, falls on the soil
			NETRAIN.setValue(RAIN.getValue(), this);

			INTACT.getValue();
			INTACT.setValue(0.0, this);

			// Cumulative
			SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
			SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
			SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue() - NETRAIN.getValue()) * DT.getValue(), this);
		}

		// linear interception: storage filled by rain up to its maximum
		else if (LABIZEPT.getValue() == 1) {
			if (MESSUNG.getValue() != true) {
				// Exactly one of these two assignments applies: measured pan evaporation when
				// MESSUNG is set, otherwise VETPOT.
				EVAPOT1 = VETPOT.getValue();
			}

			if (MESSUNG.getValue()) {
				EVAPOT1 = OpenPanEvaporation.getValue();
			}

			// Rain falling on the leaves is added to the storage of the
			// previous time step
			INTOLD = INTACT.getValue();
			// INTOLD is kept so the net rain below counts only what the storage actually took in
			// after the cap.
			INTACT.setValue(INTACT.getValue() + RAIN.getValue() * DT.getValue(), this);

			// Storage cannot exceed its maximum [cm]
			if (INTACT.getValue() > INTMAX.getValue()) {
				INTACT.setValue(INTMAX.getValue(), this);
			}

			// Rainwater that does not contribute to the accumulation of water
			// on the leaf fell on the soil
			NETRAIN.setValue(RAIN.getValue() - (INTACT.getValue() - INTOLD) / DT.getValue(), this);
			if (NETRAIN.getValue() < 0.0) {
				NETRAIN.setValue(0.0, this);
			}

			// Evaporation runs after net rain is computed and is limited to the water stored. DT
			// must be positive, or these divisions give infinite or NaN values.
			INTEVAP.setValue(StrictMath.min(EVAPOT1, INTACT.getValue() / DT.getValue()), this);
			INTACT.setValue(INTACT.getValue() - INTEVAP.getValue() * DT.getValue(), this);
			if (INTACT.getValue() < 0.0) {
				INTACT.setValue(0.0, this);
			}

			// Cumulative
			SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
			SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
			SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue() - NETRAIN.getValue()) * DT.getValue(), this);
		}

		// non linear interception: inflow scaled by leaf area, outflow
		// exponential in the storage above its maximum
		else if (LABIZEPT.getValue() == 2) {
			double ITMAX;
			double old_surface_water_value;
			INTACT.getValue();

			if (MESSUNG.getValue()) {
				EVAPOT1 = OpenPanEvaporation.getValue();
			}
			if (MESSUNG.getValue() != true) {
				EVAPOT1 = VETPOT.getValue();
			}
			
			// The maximum value for the amount of water retained by the leaf is
			// reached
			if (INTACT.getValue() > INTMAX.getValue()) {
				// At or below INTMAX, evaporation scales with the fill fraction, e.g. BBG * sLAI =
				// 0.5 at half fill gives 0.25 * EVAPOT1. INTMAX must be nonzero.
				INTEVAP.setValue(StrictMath.min(EVAPOT1, BBG.getValue() * sLAI.getValue() * EVAPOT1), this);
				ITMAX = BBG.getValue();
				// QIN turns negative when INTEVAP exceeds RAIN, which draws the storage down and
				// raises NETRAIN above RAIN.
				QIN = ITMAX * sLAI.getValue() * (RAIN.getValue() - INTEVAP.getValue());
			}
			// The maximum value for the amount of water retained by the leaf is
			// not reached
			else {
				INTEVAP.setValue(StrictMath.min(EVAPOT1, BBG.getValue() * sLAI.getValue() * EVAPOT1 * INTACT.getValue()
						/ INTMAX.getValue()), this);
				ITMAX = BBG.getValue();
				// Amount of new water that flows on the leaf
				QIN = ITMAX * sLAI.getValue() * (RAIN.getValue() - INTEVAP.getValue());
			}

			// Amount of water flowing from the vegetation due to dripping and stemflow
			if (INTACT.getValue() > INTMAX.getValue()) {
				old_surface_water_value = INTMAX.getValue();
				// The excess over INTMAX is scaled by 1000 before the exponent, so 0.001 cm of
				// excess gives exp(BINT). Drip jumps from 0 to DSTO just above INTMAX.
				tQOUT = DSTO.getValue() * StrictMath
						.exp(BINT.getValue() * (INTACT.getValue() * 1000.0 - old_surface_water_value * 1000.0));
			} else {
				tQOUT = 0.0;
			}

			// cm s-1
			tQOUT = tQOUT / 1000.0 / 60.0;

			// Storage gains the inflow and loses the drip from the leaf [cm]
			INTACT.setValue(INTACT.getValue() + (QIN - tQOUT) * DT.getValue(), this);

			// qin is [cm s^-1] and qout is also
			NETRAIN.setValue(RAIN.getValue() - QIN + tQOUT, this);
			if (NETRAIN.getValue() < 0.0) {
				NETRAIN.setValue(0.0, this);
			}

			// Cumulative
			SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
			SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
			SUMINT.setValue(SUMINT.getValue() + (QIN - tQOUT) * DT.getValue(), this);
		}
	}

/**
 * The hourly sums and quotients below persist between calls, so one instance must follow one
 * simulation run step by step.
 */
	  
	  
/*
       Uptake_feddes_messung
*/
    private void uptake_feddes_messung ()
    {
 
     double HHLIM3H;
     double HHLIM3L;
     double THEROAC;
     double THEROSA;
     double HELP;
     double HLIM1;
     double HLIM2;
     double HLIM3;
     double PSI;
     double FAC1;
     double FACRO ;
     int  IZ,IZ1;
     double ZSUM ;
     double FACT[] = new double[NZDTM.getValue()];
     double SUMRED;
     double TRARED ;
     double MGENU;

     TRAACT.setValue( ETPACT.getValue()  - EVAACT.getValue(), this);
     HHLIM3H = HLIM3H.getValue();
     HHLIM3L = HLIM3L.getValue();
     THEROAC = 0.;
     THEROSA = 0.;	        

     for (IZ=0;  IZ<NZR.getValue();IZ++)
     {
        THEROAC = THETA.getValue()[IZ] + THEROAC;
        THEROSA = THETAS.getValue()[IZ] + THEROSA;
     }
     // NZR must be positive, otherwise both averages become NaN.
     THEROAC = THEROAC/(NZR.getValue());
     THEROSA = THEROSA/(NZR.getValue());

/*   Calculation of feddes factor.   */
     HELP = TRAACT.getValue() * 8640000.;
     HLIM1 = 0.;
     MGENU = 1.-1./NGENU.getValue();

     HLIM3 = HHLIM3H;
     // HLIM3 goes linearly from HHLIM3L at 0.1 to HHLIM3H at 0.5 and is constant outside; at
     // HELP=0.3 it lies halfway between them.
     if (HELP >= 0.1) {
        if (HELP <= 0.5) 
           HLIM3 = HHLIM3H + (0.5-HELP)/0.4*(HHLIM3L-HHLIM3H);
     }
     else HLIM3 = HHLIM3L;
    
     // HLIM2 is the pressure head at 0.03 below saturation.
     HLIM2 = VanGenuchtenFormulas.genup(THEROSA,THEROSA-.03,FEUR.getValue(),
                       MGENU,NGENU.getValue(),GALPHA.getValue());
     PSI   = VanGenuchtenFormulas.genup(THEROSA,THEROAC,FEUR.getValue(),
                       MGENU,NGENU.getValue(),GALPHA.getValue());
     FACRO = FEDDES (PSI,HLIM1,HLIM2,HLIM3,HLIM4.getValue());
     FACT  = FACRED ();
     SUMRED = 0.;
     ZSUM   = 0.;
     for (IZ=0;  IZ <NZR.getValue() ;IZ++){
       FACT[IZ] = FACT[IZ]*FACRO;
       //
       //  Estimation of actual transpiration to be reduced:
       //
       PSI  = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ],THETA.getValue()[IZ],
                                   FEUR.getValue(),MGENU,NGENU.getValue(),GALPHA.getValue());
       FAC1 = FEDDES (PSI,HLIM1,HLIM2,HLIM3,HLIM4.getValue());

       // shift the reduced share of this layer to the deeper rooted layers
       if (FAC1 < 0.99999 && IZ < NZR.getValue()) {
    	   ZSUM = ZSUM +DZ.getValue()[IZ];
    	   for (IZ1=IZ+1; IZ1 < NZR.getValue() ;IZ1++){

    		   // The stressed share goes to deeper layers in proportion to their thickness over
    		   // the root depth still below the stressed layers.
    		   FACT[IZ1] =  FACT[IZ1]+(1.-FAC1)*FACT[IZ]*
    				   DZ.getValue()[IZ1]/(ZROOT.getValue()-ZSUM);
    	   }                                               
       }   
       
       // Reduce only after the shift above, which uses the unreduced share; the kept part
       // FAC1*FACT plus the shifted part (1-FAC1)*FACT adds up to the layer's original share.
       FACT[IZ]= FACT[IZ]*FAC1;
       
       TRAACS.getValue()[IZ] = TRAACT.getValue() * FACT[IZ];
       SUMRED   = SUMRED + TRAACS.getValue()[IZ];
       
       THETA.getValue()[IZ]   = THETA.getValue()[IZ] -  TRAACS.getValue()[IZ] *DT.getValue()
                                  /DZ.getValue()[IZ];
       
       if (THETA.getValue()[IZ] < FEUR.getValue()+.01) {
        	   // Water not actually taken because of the floor is removed again from SUMRED,
        	   // converted back to a rate.
        	   SUMRED = SUMRED -(FEUR.getValue()+.01-THETA.getValue()[IZ])*DZ.getValue()[IZ]/DT.getValue();                                                  
        	   THETA.getValue()[IZ] = FEUR.getValue()+.01;   
     }
       // m/s times seconds times 1000 adds the uptake of this step in mm.
       RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ]
       		+ TRAACS.getValue()[IZ] *DT.getValue()*1000;
    }

    // Only a shortfall is added to SUTTRE; a surplus is ignored.
    if( (TRAACT.getValue()-SUMRED) > 0.) {		 
         TRARED = TRAACT.getValue() - SUMRED;
         SUTTRE.setValue(SUTTRE.getValue()+TRARED*DT.getValue(), this);		
    }            

    }  // Uptake_feddes_messung


    /*
       uptake_feddes
       Feddes uptake: the potential transpiration of each rooted layer is reduced by the
       soil water stress factor of that layer.
     */

    private void uptake_feddes ()
    {
     double HLIM1;
     double HLIM2;
     double HLIM3;
     double PSI;
     double FAC1;
     double MGENU;
     double[] FACT;
     double HHLIM3H;
     double HHLIM3L;
     double THHLIM4;


     TRAACT.setValue(0., this);    
     TRAPOT.setValue(ETPPOT.getValue()-EVAACT.getValue(), this);

     if (!DIREKT.getValue() || !BELMANS.getValue() )
     {
        // At 4 degrees or less transpiration stops, between 4 and 6 it scales linearly, so TEMP=5
        // halves it. Skipped only when both DIREKT and BELMANS are true.
        if (TEMP.getValue() <= 4.) TRAPOT.setValue(0., this);
        if (TEMP.getValue() <  6. && TEMP.getValue() > 4.)
        {
            TRAPOT.setValue(TRAPOT.getValue()*(TEMP.getValue()-4.)/2., this);
        }
    }
     double TRAPOT1 = TRAPOT.getValue() * 8640000.;
    	/*   Calculation of feddes factor.   */

     HLIM1 = 0.;
    		/*  HLIM3 dependent on potential transpiration   */

     HHLIM3H = HLIM3H.getValue();
     HHLIM3L = HLIM3L.getValue();
     HLIM3 = HHLIM3H;
     if (TRAPOT1 >= 0.1)
     {
        if (TRAPOT1 <= 0.5)
        {
           HLIM3 = HHLIM3H + (0.5-TRAPOT1)/0.4*(HHLIM3L-HHLIM3H);
        }
     }
     else { HLIM3 = HHLIM3L;}

     for(int IZ=0; IZ<NZR.getValue(); IZ=IZ+1)
     {
        MGENU=( 1. - 1. / GenN.getValue()[IZ] );
        HLIM2= VanGenuchtenFormulas.genup(THETAS.getValue()[IZ],THETAS.getValue()[IZ]-.03,
                             GenThetaR.getValue()[IZ],MGENU,GenN.getValue()[IZ],GenAlfa.getValue()[IZ]);
        PSI   = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ],THETA.getValue()[IZ],
                             GenThetaR.getValue()[IZ],MGENU,GenN.getValue()[IZ],GenAlfa.getValue()[IZ]);

        FAC1 = FEDDES (PSI,HLIM1,HLIM2,HLIM3,HLIM4.getValue());
        FACT= FACRED();
        TRAACS.getValue()[IZ] = TRAPOT.getValue() *FAC1*FACT[IZ];

/*  Limit the uptake to the water available to the crop in this layer.  */
        if (IROOT.getValue() == 4 && RootRestrictionFactor.getValue() != null) {
/*         convert mm/day to m/s */
        	double cropavail = ((MobileWater.getValue()[IZ]
                   	        	+ 0.25*RetainedWater.getValue()[IZ] )*RootRestrictionFactor.getValue()[IZ])/1000/86400;
       	   	TRAACS.getValue()[IZ]  = StrictMath.min(TRAACS.getValue()[IZ],cropavail);
           }     
        // THETA never goes below GenThetaR+0.01 through uptake; a layer already below it gives
        // nothing.
        TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ],
         		StrictMath.max(THETA.getValue()[IZ]-(GenThetaR.getValue()[IZ]+ .01),
            			0.)*DZ.getValue()[IZ] / DT.getValue());

        // THHLIM4 is the water content at head HLIM4; the second cap keeps THETA from falling
        // below it.
        THHLIM4 = VanGenuchtenFormulas.genuth(THETAS.getValue()[IZ],HLIM4.getValue(),
         		GenThetaR.getValue()[IZ],MGENU,GenN.getValue()[IZ],GenAlfa.getValue()[IZ]);
        
        TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ],
         		StrictMath.max(THETA.getValue()[IZ]-THHLIM4,0.)*DZ.getValue()[IZ]/DT.getValue());           

        THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue()/DZ.getValue()[IZ];   

        TRAACT.setValue(TRAACT.getValue()+ TRAACS.getValue()[IZ], this);
        RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ]
           		+ TRAACS.getValue()[IZ] *DT.getValue()*1000;
     }
     
     
    }  // uptake_feddes

    // Root water uptake with compensation between layers, driven by the root length weighted soil water potential
    private void uptake_couvreur(){
        // The layer count comes from DZ, not NZR, so every per-layer array must be at least as
        // long as DZ.
        int n = DZ.getValue().length;

        TRAPOT.setValue(ETPPOT.getValue()-EVAACT.getValue(), this);
        TRAACT.setValue(0., this);    

    	// Both conductances are given per day and converted to per second.
    	double k_rs = cKrs.getValue()/86400.;
    	
    	double psi_thr = cPsiLeafThreshold.getValue();
    	double psi_open = cPsiLeafOpen.getValue();// ! potential where stomata open

    	double k_comp = cKcomp.getValue()/86400.;
    	
        double psi_sr = 0;
        double nrld_sum = 0;
        
        double[] psi_layer = new double[n];
        for (int i = 0; i < n; i++) {
            double MGENU = (1. - 1. / GenN.getValue()[i]);
            psi_layer[i] = VanGenuchtenFormulas.genup( THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
            
            nrld_sum += RelativeRootLengthPerLayer.getValue()[i]*DZ.getValue()[i];
            psi_sr += psi_layer[i] * RelativeRootLengthPerLayer.getValue()[i]*DZ.getValue()[i];
        }
     
        // Root length and thickness weight the mean; it is floored at -160, and without roots it
        // is 0.
        psi_sr = StrictMath.max (-160., nrld_sum>0 ? psi_sr/nrld_sum : 0);
        
        double tran_stress = k_rs * 
    	    		(psi_sr - psi_thr);

	    // leaf water potential, bounded by the threshold and the opening potential
	    double psi_leaf = StrictMath.min(StrictMath.max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);
	    // Crop transpiration lies between 0 and TRAPOT.
	    double tran_crop = StrictMath.max (0, StrictMath.min(TRAPOT.getValue(),tran_stress));
	   	    
	// RWU per layer	    
	    double[]  standard_rwu_layer = new  double[n];
	    double[]  comp_rwu_layer = new  double[n];
	    double rwu = 0;
	    double[]  rwu_layer = new  double[n];
        for (int i = 0; i < n; i++) {
        	standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i] ;
        	// Layers wetter than the mean get extra uptake, drier ones less, possibly negative.
        	comp_rwu_layer[i] = k_comp  * (psi_layer[i]-psi_sr) * RelativeRootLengthPerLayer.getValue()[i];
            rwu_layer[i] = standard_rwu_layer[i]+comp_rwu_layer[i];
            // Negative layer values are left out of the total.
            rwu+=StrictMath.max(0., rwu_layer[i]);
        }
        
	// check that sum from rwu_layer is not higher than actual transpiration demand

        double red_f = rwu>0?StrictMath.min(tran_crop/rwu,1):0;
        double atran_layer[] = new double[n];
        for (int i = 0; i < n; i++) {
        	atran_layer[i] = rwu_layer[i] * red_f;  
            // A negative layer value passes this cap unchanged and raises THETA, but only positive
            // values are added to TRAACT.
            TRAACS.getValue()[i] = StrictMath.min(atran_layer[i], StrictMath.max(THETA.getValue()[i]-(GenThetaR.getValue()[i]+ .01),
         			0.)*DZ.getValue()[i] / DT.getValue()); 
        	 THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i] * DT.getValue()/DZ.getValue()[i];   
             TRAACT.setValue(TRAACT.getValue()+ StrictMath.max(0., TRAACS.getValue()[i]), this);
             RootWaterUptakePerLayer.getValue()[i] = RootWaterUptakePerLayer.getValue()[i]
            		+ TRAACS.getValue()[i] *DT.getValue()*1000;
            
        }

// sum up psiLeaf, trapot, traact for later hourly calculations	
        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();
        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur+=DT.getValue();
    	
// for each full hour (3600 seconds): (T/3600) mod 24 is the hour of the diurnal cycle, starting with 0 at the beginning of the simulation
// save psiSR and psiLeaf at this position.
        if (T.getValue() % 3600 ==0) {
    	// Integer division already truncates, so the index runs 0..23; PsiRoot and PsiLeaf need at
    	// least 24 entries.
    	int hour = (int) StrictMath.floor(T.getValue()/3600) % 24;
    	PsiRoot.getValue()[hour] = psi_sr;
    	PsiLeaf.getValue()[hour] = psi_leaf;
    	// for each full hour, reinitialize psi_leaf_sum, trapot_sum, traact_sum for new calculation 
    	
    	psi_leaf_sum = psi_leaf * DT.getValue();
    	dt_sum_for_couvreur = DT.getValue();
        trapot_sum = TRAPOT.getValue() * DT.getValue();
        traact_sum = TRAACT.getValue() * DT.getValue();    	
	}

  // at the end of each full hour, insert the hourly PsiLeaf quotient and TraRF in the respective diurnal profile position.

        if ((T.getValue()+DT.getValue()) % 3600 ==0) {
        	// Integer division truncates before ceil, so this picks the slot of the hour now
        	// ending: T=3300 with DT=300 gives 3300/3600=0, slot 0, the slot whose start was saved
        	// at T=0.
        	int hour = (int) StrictMath.ceil(T.getValue()/3600) % 24;
    	
    	double lowerThreshold=cPsiLeafQuotientMinimum.getValue();
    	double psi_leaf_last_hour = psi_leaf_sum/dt_sum_for_couvreur;
    	// psi_thr maps to the minimum and psi_open to 1; with minimum 0.2 and a leaf potential
    	// halfway between them the quotient is 0.6.
    	psi_leaf_quotient_hourly =((psi_thr-psi_leaf_last_hour)/(psi_thr-psi_open)) * (1-lowerThreshold)+lowerThreshold;
    	// Without potential transpiration the reduction factor stays 1.
    	tranrf_hourly = trapot_sum > 0 ? traact_sum/trapot_sum : 1;
  
    	PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
        TRANRFDiurnal.getValue()[hour] = tranrf_hourly;    
        }
         
    }

/**
 * The methods shown compute soil evaporation, root water uptake and top-layer water content per
 * time step.
 */

	/**
	 *
	 * VACT: Actual evapotranspiration and root water uptake
	 */
	private void VACT() {

		double LAMBDA = 0.2; // parameter for Ritchie soil evaporation model

		/* Number of rooted layers */

		if (ZROOT.getValue() > DMF.getValue()) // ZROOT takes acutual rooting
												// depth from elsewhere
			NZR.setValue(NZDTM.getValue(), this);

		else if (ZROOT.getValue() <= 0.025) // no roots ;root layer depth
			// starting from the soil surface
		{
			NZR.setValue(0, this);
			// Clear uptake for every layer so that values from earlier steps are not counted.
			for (int IZ = 0; IZ < NZDTM.getValue(); IZ++)
				TRAACS.getValue()[IZ] = 0.;
		}

		else
		{

			if (IZVARY.getValue() == 0) // If IZVARY = 0 then NZR is calculated
										// based on value of ZROOT
			{
				// NZR is ZROOT in units of DZM, rounded to the nearest whole layer. For example,
				// ZROOT 0.12 with DZM 0.05 gives round(2.4) = 2.
				NZR.setValue((int) (StrictMath.round(ZROOT.getValue() / DZM.getValue())), this);

				/*
				 * this is where small ZROOT leads to calculation 1, determines
				 * the number of layers.
				 */

				if (NZR.getValue() == 0 && ZROOT.getValue() > 0.025) // roots
																		// present
																		// but
																		// rounded
																		// down
																		// to
																		// zero
																		// layers
					NZR.setValue(1, this); // set to 1 layer! roots in a layer,
											// not yet deep enough
			}

			else if (IZVARY.getValue() == 1) // IZVARY = 1 then NZR is
												// calculated based on value of
												// DZ(IZ)
			{

				/* root depth following simulated ZROOT */

				double DZSUM = 0;

				// Find the layer whose top (DZSUM) and bottom bracket ZROOT. If ZROOT lies nearer
				// the bottom, NZR becomes IZ, otherwise IZ - 1. If no layer brackets ZROOT, NZR
				// keeps its previous value.
				for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) {
					if (ZROOT.getValue() >= DZSUM
							&& ZROOT.getValue() <= DZSUM + DZ.getValue()[IZ]) {
						double HH1 = ZROOT.getValue() - DZSUM;
						double HH2 = DZSUM + DZ.getValue()[IZ]
								- ZROOT.getValue();
						if (HH1 >= HH2) {
							NZR.setValue(IZ, this);
							break;
						}

						else if (HH2 > HH1) {
							NZR.setValue(IZ - 1, this);
						}
						break;
					} else {
						DZSUM = DZSUM + DZ.getValue()[IZ];
					}
				}
			}
		}

		// if MESSUNG=true then PET is an inputparameter.
		// Interception was subtracted from PET

		if (MESSUNG.getValue()) // parameter to choose mmeasured ET or not
		{

			// With no pan evaporation, the step returns here, so the sums and diurnal arrays below
			// are not updated for it.
			if (OpenPanEvaporation.getValue() <= 0) {
				ETPACT.setValue(0., this);
				EVAACT.setValue(0., this);
				TRAACT.setValue(0., this);
				return;
			} else {

				ETPACT.setValue(OpenPanEvaporation.getValue(), this);
				// Interception evaporation is taken out of the measured demand.
				ETPACT.setValue(ETPACT.getValue() - INTEVAP.getValue(), this);
				EVAPOT.setValue(VEVPOT.getValue(), this);

				// DRYDAY: number of days of drought

				if (DRYDAY.getValue() < 40) {
					// Ritchie-type step: each further dry day adds less than the one before. For
					// example, DRYDAY 4 gives 0.2*(2 - 1.732) = 0.0536 before the division by
					// 8.64E06.
					EVAACT.setValue(LAMBDA
							* (StrictMath.sqrt(DRYDAY.getValue()) - StrictMath
									.sqrt(DRYDAY.getValue() - 1)), this);
					EVAACT.setValue(EVAACT.getValue() / 8.64E06, this);
				} else {
					EVAACT.setValue(0., this);
				}
				EVAACT.setValue(
						StrictMath.min(EVAACT.getValue(), ETPACT.getValue()),
						this);
				EVAACT.setValue(
						StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()),
						this);

				// below residual water content there is no evaporation,
				// between it and +0.02 there is a linear zone

				if (THETA.getValue()[0] < GenThetaR.getValue()[0])
					EVAACT.setValue(0., this);
				// Linear zone: at GenThetaR[0] + 0.01 evaporation is halved.
				if (THETA.getValue()[0] >= GenThetaR.getValue()[0]
						&& THETA.getValue()[0] < (GenThetaR.getValue()[0] + 0.02))
					EVAACT.setValue(EVAACT.getValue()
							* (THETA.getValue()[0] - GenThetaR.getValue()[0])
							/ 0.02, this);

				// Cap evaporation at the water held above GenThetaR[0] in the top layer over one
				// step, so that the THETA[0] update below stays at or above residual content.
				EVAACT.setValue(
						StrictMath.min(
								EVAACT.getValue(),
								(THETA.getValue()[0] - GenThetaR.getValue()[0])
										* DZ.getValue()[0] / DT.getValue()),
						this);

				// with zero rooting depth only evaporation

				if (NZR.getValue() < 1) {
					TRAPOT.setValue(0., this);

					// remaining evaporative demand is summed as reduction
					if ((ETPACT.getValue() - EVAACT.getValue()) > 0) {
						double EVARED = ETPACT.getValue() - EVAACT.getValue();

						SUEVRE.setValue(SUEVRE.getValue()
								+ EVARED * DT.getValue(), this);
					}
				}

				// update water content of top layer after evaporation

				THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue()
						* DT.getValue() / DZ.getValue()[0];

				if (NZR.getValue() < 1) // with zero depth only evaporation,
										// here is transpiration set to zero
				{
					TRAACT.setValue(0., this);
				}

				// calculating root water uptake

				else if (cWaterUptakeMethod.getValue().equals("Couvreur")) {
					uptake_couvreur();
				}

			
				else
					uptake_feddes_messung();
			}
		} else // simple water balance
		{

			EVAPOT.setValue(VEVPOT.getValue(), this);

			// ETPPOT contains also part of the precipitation intercepted and
			// evaporating
			ETPPOT.setValue(VETPOT.getValue(), this);
			ETPPOT.setValue(ETPPOT.getValue() - INTEVAP.getValue(), this);

			// minimum of both is used

			if ((ETPPOT.getValue() - EVAPOT.getValue()) < 0.0)
				EVAPOT.setValue(ETPPOT.getValue(), this);

			if (NZR.getValue() < 1) {
				// Without roots, all of ETPPOT becomes potential evaporation, overriding the
				// minimum taken above. It is set to zero when VEVPOT is negligible.
				EVAPOT.setValue(ETPPOT.getValue(), this);
				if (VEVPOT.getValue() <= 1E-20)
					EVAPOT.setValue(0., this);
				TRAPOT.setValue(0., this);
			}

			EVAACT.setValue(LAMBDA
					* (StrictMath.sqrt(DRYDAY.getValue()) - StrictMath
							.sqrt(DRYDAY.getValue() - 1)), this);
			EVAACT.setValue(EVAACT.getValue() / 8.64E06, this);
			EVAACT.setValue(
					StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);

			if (THETA.getValue()[0] < GenThetaR.getValue()[0])
				EVAACT.setValue(0., this);

			if (THETA.getValue()[0] >= GenThetaR.getValue()[0]
					&& THETA.getValue()[0] < (GenThetaR.getValue()[0] + 0.02))
				EVAACT.setValue(EVAACT.getValue()
						* (THETA.getValue()[0] - GenThetaR.getValue()[0])
						/ 0.02, this);

			EVAACT.setValue(
					StrictMath.min(
							EVAACT.getValue(),
							(THETA.getValue()[0] - GenThetaR.getValue()[0])
									* DZ.getValue()[0] / DT.getValue()),
					this);

			THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue()
					* DT.getValue() / DZ.getValue()[0];

			if (NZR.getValue() < 1) // here is transpiration set to zero
			{
				TRAACT.setValue(0., this);
			}

			else if (cWaterUptakeMethod.getValue().equals("Couvreur")) {
				uptake_couvreur();
			}

			else
				uptake_feddes();

			// In this branch ETPACT is the sum of the actual parts. In the measured branch it is
			// pan evaporation minus interception.
			ETPACT.setValue(EVAACT.getValue() + TRAACT.getValue(), this);
		}

		// Actual transpiration of topsoil and subsoil

		TRAACTTop.setValue(0., this);
		TRAACTSub.setValue(0., this);

		for (int IZ = 0; IZ < NZR.getValue(); IZ++) {

			// Layers lying wholly within TopsoilDepth count in full. The one layer crossing it
			// counts in proportion to its part above TopsoilDepth. For example, with a previous
			// depth of 0.2, TopsoilDepth 0.3 and DZ 0.2, half counts. Deeper layers add nothing
			// here.
			if (LayerDepth.getValue()[IZ] <= TopsoilDepth.getValue()) {
				TRAACTTop.setValue(
						TRAACTTop.getValue() + TRAACS.getValue()[IZ], this);
			} else if ((IZ > 0)
					&& (LayerDepth.getValue()[IZ - 1] <= TopsoilDepth
							.getValue())) {
				TRAACTTop.setValue(TRAACTTop.getValue() + TRAACS.getValue()[IZ]
						* (TopsoilDepth.getValue() - LayerDepth.getValue()[IZ
								- 1]) / DZ.getValue()[IZ], this);
			}
		}

		// Subsoil transpiration is the remainder, so top plus sub always equals TRAACT.
		TRAACTSub.setValue(TRAACT.getValue() - TRAACTTop.getValue(), this);

		// summing daily values for output

		SUEVPO.setValue(SUEVPO.getValue()
				+ EVAPOT.getValue() * DT.getValue() * 1000, this);
		SUETPO.setValue(SUETPO.getValue()
				+ ETPPOT.getValue() * DT.getValue() * 1000, this);
		SUTRPO.setValue(SUTRPO.getValue()
				+ TRAPOT.getValue() * DT.getValue() * 1000, this);
		SUEVAC.setValue(SUEVAC.getValue()
				+ EVAACT.getValue() * DT.getValue() * 1000, this);
		SUETAC.setValue(SUETAC.getValue()
				+ ETPACT.getValue() * DT.getValue() * 1000, this);
		SUTRAC.setValue(SUTRAC.getValue()
				+ TRAACT.getValue() * DT.getValue() * 1000, this);

		// summaries for output of results

		PotentialSoilEvaporation.setValue(PotentialSoilEvaporation.getValue()
				+ EVAPOT.getValue() * DT.getValue() * 1000, this);
		PotentialTranspiration.setValue(PotentialTranspiration.getValue()
				+ TRAPOT.getValue() * DT.getValue() * 1000, this);
		ActualSoilEvaporation.setValue(ActualSoilEvaporation.getValue()
				+ EVAACT.getValue() * DT.getValue() * 1000, this);
		ActualEvapotranspiration.setValue(ActualEvapotranspiration.getValue()
				+ ETPACT.getValue() * DT.getValue() * 1000, this);
		ActualTranspiration.setValue(ActualTranspiration.getValue()
				+ TRAACT.getValue() * DT.getValue() * 1000, this);
		ActualTranspirationSubsoil
				.setValue(ActualTranspirationSubsoil.getValue()
						+ TRAACTSub.getValue() * DT.getValue() * 1000, this);
		ActualTranspirationTopsoil
				.setValue(ActualTranspirationTopsoil.getValue()
						+ TRAACTTop.getValue() * DT.getValue() * 1000, this);

		// T / 3600 is already integer division. The % 24 keeps the index in 0..23, so each diurnal
		// array needs 24 entries.
		int hour = (int) StrictMath.floor(T.getValue() / 3600) % 24;

		PotentialSoilEvaporationDiurnal.getValue()[hour] = PotentialSoilEvaporationDiurnal
				.getValue()[hour] + EVAPOT.getValue() * DT.getValue() * 1000;
		PotentialTranspirationDiurnal.getValue()[hour] = PotentialTranspirationDiurnal
				.getValue()[hour] + TRAPOT.getValue() * DT.getValue() * 1000;
		ActualSoilEvaporationDiurnal.getValue()[hour] = ActualSoilEvaporationDiurnal
				.getValue()[hour] + EVAACT.getValue() * DT.getValue() * 1000;
		ActualTranspirationDiurnal.getValue()[hour] = ActualTranspirationDiurnal
				.getValue()[hour] + TRAACT.getValue() * DT.getValue() * 1000;

	}

	/**
	 *
	 *
	 * MATRIX: Matrix solution of the water equations to calculate volumetric
	 * water content
	 */
	private void MATRIX() {

		POTFLANA(); // calculation of potential flows
		OVERSAT(); // translation to oversaturation flows
		INFIL(); // calculation of drainage and upward flow fluxes
	}

	
// Infiltration from the subsurface store into the top layers; excess water is distributed
// over the unsaturated layers until none is left or all layers are saturated.
private void STOROFF() {
	double THLEER=0.0, DMAMI=0.02;
	FEU.setValue(0.0,this);
	FEUS.setValue(0.0,this);
	double KZS=0.0;
	int IZ;
	for (IZ=0; IZ<NZF.getValue(); IZ++) {
		FEU.setValue(FEU.getValue()+THETA.getValue()[IZ],this);
		KZS+=KSAT.getValue()[IZ];
		FEUS.setValue(FEUS.getValue()+THETAS.getValue()[IZ],this);
	}
	// These are means over the first NZF layers; NZF must be at least 1, since zero yields NaN.
	FEU.setValue(FEU.getValue()/NZF.getValue(),this);
	KZS/=(double)NZF.getValue();
	FEUS.setValue(FEUS.getValue()/NZF.getValue(),this);
	// Van Genuchten m from n, e.g. n 2 gives m 0.5.
	double MGENU=1.0-1.0/NGENU.getValue();
	double HMA=VMA.getValue()*DZFNEU.getValue();
	double VVOLL=HZ.getValue();
	if (VVOLL>HMA) VVOLL=HMA;
	double UE1=INFMAK.getValue();
	double UE2;
	// Without conductivity, UE2 and THLEER stay 0, so nothing infiltrates.
	if (KZS<1e-20) {
		UE2=0.0;
	} else {
		double PSI=VanGenuchtenFormulas.genup(FEUS.getValue(),FEU.getValue(),FEUR.getValue(),MGENU,NGENU.getValue(),GALPHA.getValue());
		double KR=VanGenuchtenFormulas.genuk(PSI,MGENU,NGENU.getValue(),GALPHA.getValue());
		KR=StrictMath.sqrt(KR)*KZS;
		// The rate is driven by suction over the fixed depth DMAMI; -PSI turns a negative head
		// into a positive rate.
		UE2=KR*-PSI/DMAMI;
		// Infiltration cannot exceed what the store and INFMAK supply within one step.
		if (VVOLL/DT.getValue()+INFMAK.getValue()<UE2) {
			UE2=VVOLL/DT.getValue()+INFMAK.getValue();
		}			
		THLEER=(FEUS.getValue()-FEU.getValue())*DZFNEU.getValue();
		// Nor can it exceed the pore space left over DZFNEU.
		if (THLEER/DT.getValue()<UE2) {
			UE2=THLEER/DT.getValue();
		}				
	}
	// MAEX turns negative when UE2 exceeds INFMAK, and then it lowers HZ in SUBFACE modes 1 and 3.
	MAEX.setValue(UE1-UE2,this);
 	double SAT=0.0;
	if (THLEER/DT.getValue()-UE2<0.0) {
		for (IZ=0; IZ<NZF.getValue(); IZ++) {
			THETA.getValue()[IZ]=THETAS.getValue()[IZ];
		}
	} else {
		for (IZ=0; IZ<NZF.getValue(); IZ++) {
			if (THETAS.getValue()[IZ]-THETA.getValue()[IZ]<=0.0) {
				SAT += DZ.getValue()[IZ];
			}
		}
		double SUE2=UE2*DT.getValue();
		double HELP;
		double UNSAT;
		do {
			UNSAT=DZFNEU.getValue()-SAT;
			HELP=0.0;
			double OVER=0.0;
			for (IZ=0; IZ<NZF.getValue(); IZ++) {
				if (THETAS.getValue()[IZ]-THETA.getValue()[IZ]>0.0) {
					// Water is shared in proportion to thickness, so every unsaturated layer gains
					// the same SUE2/UNSAT in THETA. For example, SUE2 0.01 over UNSAT 0.2 adds
					// 0.05.
					double SUE2M=SUE2*DZ.getValue()[IZ]/UNSAT;
					THETA.getValue()[IZ]=THETA.getValue()[IZ]+SUE2M/DZ.getValue()[IZ];
					if (THETA.getValue()[IZ]>THETAS.getValue()[IZ]) {
						// Water above saturation is collected and spread again over the layers
						// still unsaturated on the next pass.
						HELP=HELP+(THETA.getValue()[IZ]-THETAS.getValue()[IZ])*DZ.getValue()[IZ];
						THETA.getValue()[IZ]=THETAS.getValue()[IZ];
						OVER+=DZ.getValue()[IZ];
					}
				}
			}
			SAT+=OVER;
			if (HELP>0.0 && SAT<DZFNEU.getValue()) {
				SUE2=HELP;
			}
		} while (HELP>0.0 && SAT<DZFNEU.getValue());
		if (HELP>0.0) {
			// Water that found no room once the layers are saturated goes back to surface storage.
			H1.setValue(H1.getValue()+HELP,this);
		}
	}
	MAINF.setValue(UE2,this);
	SUMMEX.setValue(SUMMEX.getValue()+MAEX.getValue()*DT.getValue(),this);
	SUMMIN.setValue(SUMMIN.getValue()+MAINF.getValue()*DT.getValue(),this);
}
	
// Surface storage and outflow, depending on the outflow mode IQO.
private void SURFACE() {
	// Mode 0 keeps no storage, 1 keeps all, 2 releases at most QOCONST, and 3 spills anything
	// above HOMAX. Any other mode leaves H and QOUT from the previous step.
	if (IQO.getValue()==0) {
		H.setValue(0.0,this);
		QOUT.setValue(INFEX.getValue(),this);
	} else if (IQO.getValue()==1) {
		H.setValue(H1.getValue()+INFEX.getValue()*DT.getValue(),this);
		QOUT.setValue(0.0,this);
	} else if (IQO.getValue()==2) {
		QOUT.setValue(QOCONST.getValue(),this);
		if (QOUT.getValue()>INFEX.getValue()) QOUT.setValue(INFEX.getValue(),this);
		H.setValue(H1.getValue()+(INFEX.getValue()-QOUT.getValue())*DT.getValue(),this);
	} else if (IQO.getValue()==3) {
		H.setValue(H1.getValue()+INFEX.getValue()*DT.getValue(),this);
		if (H.getValue()>HOMAX.getValue()) {
			QOUT.setValue((H.getValue()-HOMAX.getValue())/DT.getValue(),this);
			H.setValue(HOMAX.getValue(),this);
		} else {
			QOUT.setValue(0.0,this);
		}
	}
	// H1 carries storage to the next step; STOROFF may add to it.
	H1.setValue(H.getValue(),this);
	QOSUM.setValue(QOSUM.getValue()+QOUT.getValue()*1000*DT.getValue(),this);
	QOMAX.setValue(StrictMath.max(QOMAX.getValue(),QOUT.getValue()*1000),this);
               SurfaceFlow.setValue(SurfaceFlow.getValue()+QOUT.getValue()*DT.getValue()*1000.0, this);
}

// Subsurface storage and outflow, depending on the outflow mode IQZ.
private void SUBFACE() {
	// These are the same modes as SURFACE, applied to MAEX with QZCONST and HZMAX.
	if (IQZ.getValue()==0) {
		HZ.setValue(0.0,this);
		QOUTZ.setValue(MAEX.getValue(),this);
	} else if (IQZ.getValue()==1) {
		HZ.setValue(HZ1.getValue()+MAEX.getValue()*DT.getValue(),this);
		QOUTZ.setValue(0.0,this);
	} else if (IQZ.getValue()==2) {
		QOUTZ.setValue(QZCONST.getValue(),this);
		if (QOUTZ.getValue()>MAEX.getValue()) QOUTZ.setValue(MAEX.getValue(),this);
		HZ.setValue(HZ1.getValue()+(MAEX.getValue()-QOUTZ.getValue())*DT.getValue(),this);
	} else if (IQZ.getValue()==3) {
		HZ.setValue(HZ1.getValue()+MAEX.getValue()*DT.getValue(),this);
		if (HZ.getValue()>HZMAX.getValue()) {
			QOUTZ.setValue((HZ.getValue()-HZMAX.getValue())/DT.getValue(),this);
			HZ.setValue(HZMAX.getValue(),this);
		} else {
			QOUTZ.setValue(0.0,this);
		}
	}
	HZ1.setValue(HZ.getValue(),this);
	QZSUM.setValue(QZSUM.getValue()+QOUTZ.getValue()*1000*DT.getValue(),this);
	QZMAX.setValue(StrictMath.max(QZMAX.getValue(),QOUTZ.getValue()*1000),this);
               SubsurfaceFlow.setValue(SubsurfaceFlow.getValue()+QOUTZ.getValue()*DT.getValue()*1000.0, this);
}

// Per-layer root distribution factors for the root profile type IROOT.
private double[] FACRED() {
	double A=0;
	// Layers from NZR up to NZDTM keep factor 0.
	double[] FACT=new double[NZDTM.getValue()];
	if (NZR.getValue()==1) {
		FACT[0]=1.0;
		for (int IZ=1; IZ<NZDTM.getValue(); IZ++) {
			FACT[IZ] = 0.0;
		}
		return FACT;
	}
	// A is the area under each density profile, with top density 1, so factors over layers
	// spanning ZROOT sum to 1. Uniform gives ZROOT and the triangle gives ZROOT/2. The third is
	// constant to 0.2·ZROOT, then linear to zero, giving 0.2+0.4=0.6·ZROOT.
	if (IROOT.getValue()==1) A=ZROOT.getValue();
	if (IROOT.getValue()==2) A=ZROOT.getValue()/2.0;
	if (IROOT.getValue()==3) A=0.6*ZROOT.getValue();
	double ZSUM=0.0;
	for (int IZ=0; IZ<NZR.getValue(); IZ++) {
		ZSUM+=DZ.getValue()[IZ];
		if (IROOT.getValue()==1) {
			if (ZROOT.getValue()>=ZSUM) {
				FACT[IZ]=DZ.getValue()[IZ]/A;
			} else if (ZROOT.getValue()<ZSUM) {
				// The layer holding the root tip counts only its part above ZROOT.
				FACT[IZ]=(DZ.getValue()[IZ]-(ZSUM-ZROOT.getValue()))/A;
			}				
		} else if (IROOT.getValue()==2) {
			if (ZROOT.getValue()>=ZSUM) {
				// Density at the layer midpoint times thickness. For example, ZROOT 1 and DZ 0.1
				// give 0.1·0.95/0.5=0.19 for the first layer.
				FACT[IZ]=(DZ.getValue()[IZ]/ZROOT.getValue()*(ZROOT.getValue()-ZSUM+DZ.getValue()[IZ]/2.0))/A;
			} else if (ZROOT.getValue()<ZSUM) {
				FACT[IZ]=((DZ.getValue()[IZ]-(ZSUM-ZROOT.getValue()))/ZROOT.getValue()
					*((DZ.getValue()[IZ]-(ZSUM-ZROOT.getValue()))/2.0))/A;
			}
		} else if (IROOT.getValue()==3) {
			if (ZSUM<=0.2*ZROOT.getValue()) {
				FACT[IZ]=DZ.getValue()[IZ]/A;
			} else if ((ZSUM>0.2*ZROOT.getValue()) &&
				(ZSUM-DZ.getValue()[IZ]<0.2*ZROOT.getValue())) {
				double A1=DZ.getValue()[IZ]-(ZSUM-0.2*ZROOT.getValue());
				// For a layer crossing 0.2·ZROOT, the constant part A1 is added to the trapezoid
				// below it.
				double A2=(((ZROOT.getValue()-ZSUM)/ZROOT.getValue()*1.25)+1.0)/2.0*(ZSUM-0.2*ZROOT.getValue());
				FACT[IZ]=(A1+A2)/A;
			} else if ((ZSUM-DZ.getValue()[IZ]>=0.2*ZROOT.getValue()) &&
				ZROOT.getValue()>=ZSUM) {
				// Densities at the layer top and bottom give a trapezoid.
				double A1=(ZROOT.getValue()-(ZSUM-DZ.getValue()[IZ]))/ZROOT.getValue()*1.25;
				double A2=(ZROOT.getValue()-ZSUM)/ZROOT.getValue()*1.25;
				FACT[IZ]=(A1+A2)*DZ.getValue()[IZ]/2.0/A;
			} else if ((ZSUM-DZ.getValue()[IZ]>=0.2*ZROOT.getValue()) &&
				ZROOT.getValue()<ZSUM) {
				double A1=(ZROOT.getValue()-(ZSUM-DZ.getValue()[IZ]))/ZROOT.getValue()*1.25;
				double A2=0.0;
				FACT[IZ]=(A1+A2)*(DZ.getValue()[IZ]-(ZSUM-ZROOT.getValue()))/2.0/A;
			}
		} else if (IROOT.getValue()==4) {
			FACT[IZ] = RelativeRootLengthPerLayer.getValue()[IZ];
		}
	}
	return FACT;
}

/*
 * Water-flow routines: potential flow, van Genuchten flux calculation,
 * oversaturation correction and infiltration.
 */
	
	
	/**
	 * Splits one step of length DTX[IDTACT] into NT equal sub-steps and finds the layer fluxes for
	 * them. DTACT is halved, and the whole step restarted, until it passes every check or reaches
	 * MinimalTimeStep. The mean flux per layer goes to FAV.
	 */
	private void POTFLANA() 
    	{//Berechnen des pot. Flusses für einen Zeitschritt
        	double DIST,THE1,THE2,THES1,THES2,THER1,THER2,DTACT,DTHETA,DTORG,THE1N,THE2N;
        	int IT,IZ1,IZ2;
        	boolean ende,STOP;
       		double FLX[] = new double[NZDTM.getValue()]; //Eindimensionales Array mit Elementen (0.0, ..., NZDTM-1)
       		DIST=0.0;THE2=0.0;THES2=0.0;
        	DTORG=DTX.getValue()[IDTACT.getValue()];     //Pro iteration wird das DT neu geladen, da es auch abnehmen kann.
        	DTACT=DTORG;                            //DTACT ist die Zeitschrittweite (aenderungen eventuell notwendig !)

        	// NT is kept from the previous call, so a step that needed many sub-steps starts
        	// finer. For example, with DTORG=600 and NT=8, DTACT starts at 150; if DTACT is later
        	// halved to 75, NT becomes 8 again.
        	if(NT.getValue()>2)
        	{
            		DTACT=DTORG/((double)NT.getValue()/2);
        	} 
        	ende=true;
        	STOP=false; 
        	restart:
        	while(ende==true) //Wird bei negativen Thetawerten und zu hohen Fluessen ausgefuehrt (RECHECK)
        	{ 
        		ende=false; 
        		NT.setValue((int) StrictMath.round(DTORG/DTACT),this); //NT ist Anzahl an iterationen nötig für DTORG
           
        		for(int IZ=0;IZ<NZDTM.getValue();IZ++)
			{
				FLX[IZ]=0.0;
				// A restart discards all partial sub-steps: THETA1 is reset from THETA and the
				// summed fluxes are cleared.
				THETA1.getValue()[IZ]=THETA.getValue()[IZ]; 
				FLV.getValue()[IZ]=0.0; 
			}
			
        		for(IT=1;IT<=NT.getValue();IT++)
			{
				for(int IZ=0;IZ<NZDTM.getValue();IZ++)
				{ 
			    		// DIST is the distance between layer centres; the bottom layer uses its
			    		// own thickness.
			    		if(IZ<(NZDTM.getValue()-1)){DIST=(DZ.getValue()[IZ]+ DZ.getValue()[IZ+1])/2;}
			    		if(IZ==(NZDTM.getValue()-1)){DIST=DZ.getValue()[IZ];}
			    		IZ1=IZ;
            				THES1=THETAS.getValue()[IZ1];  
            				THE1 =THETA1.getValue()[IZ1]/THES1;
            				if(IZ<(NZDTM.getValue()-1)) {
                				IZ2=IZ+1;
                				THE2 =THETA1.getValue()[IZ2] /THETAS.getValue()[IZ2];
                				THES2=THETAS.getValue()[IZ2];
            				}
            				else 
				{
					// IBU 0 gives no flow through the bottom; 1 uses the fixed bottom content
					// THETBU; 2 copies the bottom layer's content, so only the gravity term drives
					// the flux.
					if(IBU.getValue()==0)
					{	   
						FLX[IZ]=0.0;
						DTMAX.setValue(100000.0,this);
						continue;
					}
					IZ2=IZ;
					if(IBU.getValue()==1)THE2=THETBU.getValue()/THETAS.getValue()[NZDTM.getValue()-1];
					if(IBU.getValue()==2)
					{	    
						THE2 =THETA1.getValue()[NZDTM.getValue()-1]/THETAS.getValue()[NZDTM.getValue()-1];
					}
             			}
				
        			int S1 = NSOIL.getValue()[IZ1];
				int S2 = NSOIL.getValue()[IZ2];
            			THER1 = GenThetaR.getValue()[S1] / THETAS.getValue()[IZ1];
            			THER2 = GenThetaR.getValue()[S2] / THETAS.getValue()[IZ2];

           	 		VFLANA(THE1,THE2,THER1,THER2,DIST,IZ1,IZ2,NSOIL.getValue(),DZ.getValue(),
					KSAT.getValue(),DTH.getValue(),THETAS.getValue(),MATVG0,MATVG1,MATVG2,MATVG3); 
				/*Aufruf von VFLANA setzt OUTFL und DTMAX*/
				
				DTHETA =OUTFL.getValue()*DTACT/DIST;
		

				// Sub-steps longer than the limit set by VFLANA are refined first. Once DTACT is
				// at MinimalTimeStep, a flux is zeroed and STOP is set instead.
				if(DTACT>MinimalTimeStep.getValue() && (DTMAX.getValue()<DTACT))
				{       
					DTACT = DTACT/2;
					ende=true;
					continue restart;
				}
				THE1N =-DTHETA/THES1+THE1 ;
				THE2N = DTHETA/THES2+THE2 ;
            			if((THE1N<THER1)||(THE2N<THER2))//Fluss von theta kleiner als telta min der bodenart
				{	   
					if(DTACT>MinimalTimeStep.getValue())
					{	
						DTACT = DTACT/2;
						ende=true;
						continue restart;
					}
					FLX[IZ]=0.0;
					STOP=true; 
            			}
            			else if((THE1N>1.2)||(THE2N>1.2))
				{	   
					if (DTACT>MinimalTimeStep.getValue())
					{	
						DTACT = DTACT/2;
						ende=true;
						continue restart;
					}
					FLX[IZ]=0.0;
					STOP=true; 
            			} 
				else FLX[IZ]=OUTFL.getValue();
				
        		} //Ende der for Schleife IZ angewendet
		
			for(int IZ=0;IZ<NZDTM.getValue();IZ++)
			{	
        			// A positive FLX[IZ] moves water from layer IZ to IZ+1; FLX of the bottom
        			// layer leaves the profile.
        			if(IZ==0) THETA1.getValue()[IZ]=THETA1.getValue()[IZ]-  FLX[IZ]   *DTACT/DZ.getValue()[IZ];
        			else 	  THETA1.getValue()[IZ]=THETA1.getValue()[IZ]+  (FLX[IZ-1]-FLX[IZ])*DTACT/DZ.getValue()[IZ]; 
        			FLV.getValue()[IZ]=FLV.getValue()[IZ]+FLX[IZ];
			}

		} //Ende der for Schleife IT angewendet
	} // Ende der While schleife angewandt

        
     	for(int IZ=0;IZ<NZDTM.getValue();IZ++)
     	{
     		// This divides by the NT of the last pass, which equals the number of sub-steps summed
     		// in FLV.
     		FAV.getValue()[IZ]=FLV.getValue()[IZ]/NT.getValue();
     	}
     	
     	checkCondition(STOP,"Flow to big for timestep " + DT.getValue() + ". Time: " +  T.getValue());        	   
	} //void POTFLANA	
    	
		
	
    /**
     * Flux between layers IZ1 and IZ2 from relative contents (theta/thetaS), taking tabulated
     * values from MATVG0..3 per soil. It sets OUTFL and DTMAX.
     */
    private void VFLANA(double THE1,double THE2,double THER1,double THER2,double DIST,int IZ1,int IZ2,
    	              Integer tNSOIL[],Double tDZ[],Double tKSAT[],Double tDTH[],Double tTHETAS[],
    	              double tMATVG0[][],double tMATVG1[][],double tMATVG2[][],double tMATVG3[][])
    	{       // Berechnet den Fluss zwischen 2 Schichten
        	int I1,I2,S1,S2;
        	double X1,X2,DTHR1,DTHR2,Ku1,Ku2,PSI1,PSI2,Ku12,DTM1,DTM2;

        	// When both layers are near saturation, the flux is the geometric mean of KSAT and
        	// DTMAX is fixed at 1000.
        	if(THE1>=0.999&&THE2>=0.999)//beide Schichten gesaettigt
        	{
           		OUTFL.setValue(StrictMath.sqrt(KSAT.getValue()[IZ2]*KSAT.getValue()[IZ1]),this);
           		DTMAX.setValue(1000.0,this);
           		return;
        	}
        	THE1=StrictMath.min(1.0,THE1);     
        	THE2=StrictMath.min(1.0,THE2);  
		
		S1 = tNSOIL[IZ1];
		S2 = tNSOIL[IZ2]; 
		DTHR1=tDTH[S1] / tTHETAS[S1]; 
		DTHR2=tDTH[S2] / tTHETAS[S2];
	
		I1 = (int)StrictMath.max((THE1-THER1)/DTHR1,0.0);
		I2 = (int)StrictMath.max((THE2-THER2)/DTHR2,0.0);

		X1 = (THE1-tMATVG0[S1][I1])/DTHR1; 
		X2 = (THE2-tMATVG0[S2][I2])/DTHR2;
		
		if(X1<0.0001)X1=0.0001; if(X2<0.0001)X2=0.0001;//X nach unten begrenzen

		//Umrechnen mit MATVG0-3 (lineare Interpolation zwischen den Tabellenwerten)
		Ku1= LINEAR(tMATVG2[S1][I1],tMATVG2[S1][I1+1],X1) *tKSAT[IZ1];
		Ku2= LINEAR(tMATVG2[S2][I2],tMATVG2[S2][I2+1],X2) *tKSAT[IZ2];
		// Conductivity between the layers is the geometric mean of both layers' values.
		Ku12   = StrictMath.sqrt(Ku1 *Ku2);
		PSI1= LINEAR(tMATVG1[S1][I1],tMATVG1[S1][I1+1],X1);
        	PSI2= LINEAR(tMATVG1[S2][I2],tMATVG1[S2][I2+1],X2);
        	DTM1= LINEAR(tMATVG3[S1][I1],tMATVG3[S1][I1+1],X1) *tDZ[IZ1]*tDZ[IZ1]/tKSAT[IZ1];
		DTM2= LINEAR(tMATVG3[S2][I2],tMATVG3[S2][I2+1],X2) *tDZ[IZ2]*tDZ[IZ2]/tKSAT[IZ2];
		// The +1 is the gravity term: with PSI1 equal to PSI2 the flux equals Ku12.
		OUTFL.setValue(Ku12*(((PSI1-PSI2)/DIST) +1.0),this);
		DTMAX.setValue(StrictMath.min(DTM1,DTM2),this);	
	}

	/**
	 * Repeatedly shrinks the mean fluxes into each oversaturated layer until the total excess is
	 * below 1e-6, or 5000 passes. Any remaining excess is cut at THETAS.
	 */
	private void OVERSAT()//Korrigiert die Thetas gegen überschreitung ihres Maximums Theta_sat
	{	
		double[] DOVER = new double[NZDTM.getValue()];
		double    AMOVER,PFLO,FACT;
		boolean ende,IKORR;
		AMOVER=0.0; ende=true; int count = 0;IKORR=false;
		while(ende==true)//Solange AMOVER > 1e-06, hoechstens 5000 Durchlaeufe
		{
			if(IKORR==true)
			{	
				for(int IZ=0;IZ<NZDTM.getValue();IZ++)	THETA1.getValue()[IZ]=THETA.getValue()[IZ];
				// Rebuilds THETA1 from THETA using the corrected FAV over the full DT.
				for(int IZ=0;IZ<NZDTM.getValue()-1;IZ++)THETA1.getValue()[IZ+1] =  THETA1.getValue()[IZ+1] + (FAV.getValue()[IZ]*DT.getValue()/DZ.getValue()[IZ+1]);
				for(int IZ=0;IZ<NZDTM.getValue();IZ++)  THETA1.getValue()[IZ]   =  THETA1.getValue()[IZ]   - (FAV.getValue()[IZ]*DT.getValue()/DZ.getValue()[IZ]);
			}
			AMOVER=0.0;
			for(int IZ=0;IZ<NZDTM.getValue();IZ++)
			{
				DOVER[IZ]=0.0;
				if(THETA1.getValue()[IZ] > THETAS.getValue()[IZ]){AMOVER=AMOVER+THETA1.getValue()[IZ]-THETAS.getValue()[IZ];DOVER[IZ]=THETA1.getValue()[IZ] - THETAS.getValue()[IZ];}
			}
			if(AMOVER>=1.0e-06)
			{
				IKORR=true;
				for(int IZ=0;IZ<NZDTM.getValue();IZ++)
				{            
					if(DOVER[IZ]>0.0)
					{
						PFLO=0.0; 
						if(IZ!=0&&FAV.getValue()[IZ-1]>0.0)PFLO=PFLO+(FAV.getValue()[IZ-1]*DT.getValue()/DZ.getValue()[IZ-1]);
						if(FAV.getValue()[IZ]<0.0)PFLO=PFLO-(FAV.getValue()[IZ]  *DT.getValue()/DZ.getValue()[IZ]);
						// Inflows are scaled so that they shrink by the excess, e.g. excess 0.01
						// and inflow 0.04 give FACT=0.75.
						FACT=1.0-DOVER[IZ]/PFLO;
            					if(IZ>0&&FAV.getValue()[IZ-1]>0.0) FAV.getValue()[IZ-1]=FAV.getValue()[IZ-1]*FACT;
            					if(FAV.getValue()[IZ]   <0.0) FAV.getValue()[IZ]   =FAV.getValue()[IZ]*FACT;
					}
				}
			}
			count+=1;
			if (AMOVER<=1.0e-06) ende=false;	
			if(count>=5000)ende=false;			
		}
		
		checkCondition(count>=5000, "Oversat-routine stopped after " + count + " loops");	  
		for(int IZ=0;IZ<NZDTM.getValue();IZ++)
		{
			if(THETA1.getValue()[IZ]>THETAS.getValue()[IZ]) THETA1.getValue()[IZ]=THETAS.getValue()[IZ]; 
           	THETA.getValue()[IZ]=THETA1.getValue()[IZ];        
		}
	    
		FLUXU.setValue(FAV.getValue()[NZDTM.getValue()-1]*DT.getValue()*1000,this);
		BottomFlow.setValue(BottomFlow.getValue()+ FAV.getValue()[NZDTM.getValue()-1]*DT.getValue()*1000,this);
	}
                
        /**
         * Micropore infiltration is limited by conductivity and by free pore space in the top
         * layer. Macropores take the part of the supply above that, up to their empty volume.
         */
        private void INFIL()
        //berechnet die Infiltration (Mikro- und Makroporen) in die oberste Schicht
        {
		double IMIK,KSATO;
		double FEUO,FEUSO,FEU1,FEUS1,FEUU,FEUSU,VMLEER,IMAX,IMIK1,IMIK2;
		double PSIO,PSI,KR,DVOL,HZZ;
		double nGen12, alfaGen12, feurGen12,MGENU,MGENU12;
                
		 HZZ=HZ.getValue();
		if (HZZ<0) HZZ=0;
		FEUO=THETA   .getValue()[0]; FEUSO=THETAS.getValue()[0];
		FEUU=THETA   .getValue()[1]; FEUSU=THETAS.getValue()[1];
		KSATO =KSAT.getValue()[0];
		if(KSATO<=1.0e-20)
		{
            		IMIK=0.0;
		}
		else 
		{	
			FEU1  =(FEUO  +FEUU)  /2.0; 
			FEUS1 =(FEUSO +FEUSU) /2.0; 
			nGen12=(GenN.getValue()[0] + GenN.getValue()[1])/2.0; 
			alfaGen12=(GenAlfa.getValue()[0]+GenAlfa.getValue()[1])/2.0;
			feurGen12=(GenThetaR.getValue()[0] + GenThetaR.getValue()[1])/2.0;
			MGENU=1-(1/GenN.getValue()[0]);
			MGENU12=1-(1/nGen12);  
			PSIO=VanGenuchtenFormulas.genup(FEUSO,FEUO,GenThetaR.getValue()[0],MGENU,GenN.getValue()[0],GenAlfa.getValue()[0]);  
			PSI =VanGenuchtenFormulas.genup(FEUS1, FEU1, feurGen12,MGENU12,nGen12,alfaGen12);        
			KR  =VanGenuchtenFormulas.genuk(PSI,MGENU12,nGen12,alfaGen12); 
			KR = StrictMath.max(MATVG2[NSOIL.getValue()[0]][1],KR);
			KR = StrictMath.sqrt(KR)*KSATO;
            		IMIK1=KR*(-PSIO/(DZ.getValue()[0]/2)+1);
			DVOL=(FEUSO-FEUO)*DZ.getValue()[0];
			if (DVOL<0) DVOL=0;
			IMIK2=DVOL/DT.getValue();
			IMIK =StrictMath.min(IMIK1,IMIK2);
		}
        	// Supply is rain plus ponded water H spread over DT.
        	IMAX=NETRAIN.getValue()+H.getValue()/DT.getValue();//bei hohem h greift dies 
        	if(IMAX<0.0)IMAX=0.0;
        	INFMIK.setValue(StrictMath.min(IMAX,IMIK),this);	
		if(VMA.getValue()<=1.0e-20)
		{
			INFMAK.setValue(0.0,this);
        	}
		else
		{
			VMLEER=VMA.getValue()*DZFNEU.getValue()-HZZ;
			if(VMLEER<0) VMLEER=0;
		 	if(IMAX<=1.0e-20)
			{
				INFMAK.setValue(0.0,this);
			}
			else if(IMAX<=INFMIK.getValue()) 
			{
				INFMAK.setValue(0.0,this);
			}
			else if(IMAX> INFMIK.getValue()&& IMAX<VMLEER/DT.getValue()+INFMIK.getValue())
			{
				INFMAK.setValue(IMAX-INFMIK.getValue(),this);
			}
			else if(IMAX> INFMIK.getValue()+VMLEER/DT.getValue())
			{
				INFMAK.setValue(VMLEER/DT.getValue(),this);
			}
		} 
		INF.setValue(INFMIK.getValue()+INFMAK.getValue(),this);
		// INF can exceed NETRAIN when H infiltrates, so INFEX may be negative.
		INF.setValue(StrictMath.min(NETRAIN.getValue()+H.getValue()/DT.getValue(),INF.getValue()),this); 
		INFEX.setValue(NETRAIN.getValue()-INF.getValue(),this);//INFEX: nicht infiltrierter Anteil des Niederschlags
		SUMINF.setValue(SUMINF.getValue()+INF.getValue()  *DT.getValue(),this);
		SUMIEX.setValue(SUMIEX.getValue()+INFEX.getValue()*DT.getValue(),this);
		// Only the micropore part is added to THETA[0].
		THETA.getValue()[0]=THETA.getValue()[0]+INFMIK.getValue()*DT.getValue()/DZ.getValue()[0];
		Infiltration.setValue(Infiltration.getValue() + INF.getValue()*DT.getValue()*1000,this);  
        }

/**
 * This class computes hourly evapotranspiration and water- and nitrogen-limited assimilation. It
 * stores each hour in Diurnal arrays indexed 0 to 23 and writes daily totals on the last step of
 * the day.
 */

	/**
	 * Calculate evapotranspiration for the current hour. The PEN_MONTH model is used for this
	 * purpose. Radiation and vapourpressure values for the hour are calculated by
	 * LintulCCFunctionsDominik.calculate_radiation_and_vap().
	 */
	public void et(){
		int hour;
		double R_s;
		double albedo;

		// Hourly evapotranspiration
		if ((int)T.getValue() % 3600 == 0){
			// T is in seconds, and integer division already truncates. For example, T=90000 gives
			// hour 1.
			hour = (int)floor((int)T.getValue() / 3600) % 24;
			int day = (Integer) this.getVariable("CURRENT.DOY").getValue();
			// Scaled irradiance is multiplied by 1e-6, so 2e6 becomes 2.0.
			R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1000000;
			albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0],
					THETAS.getValue()[0], sLAI.getValue());
			HashMap<String, Double> et =  this.calculate_et0(day, hour, cLAT.getValue(),
					cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),
					Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour],
					CROPHT.getValue(), iVPDiurnal.getValue()[hour], PotentialRScropH2ODiurnal.getValue()[hour],
					cPsiC.getValue(), albedo);

			ET0Diurnal.getValue()[hour] = et.get("ET0");
			ETDDiurnal.getValue()[hour] = et.get("ETD");
			ETRDiurnal.getValue()[hour] = et.get("ETR");
			// ET0Diurnal keeps the raw value, which can be negative. The daytime copy is clipped
			// at 0 and zeroed at night below.
			ET0DaytimeDiurnal.getValue()[hour] = max(0, et.get("ET0"));

			// potential evapotranspiration, zero outside daylight hours
			VETPOT.setValue(max(0,et.get("ET0"))/1000/(24*3600)*24, this);
			// The daylight window is centred on noon: Daylength=10 keeps hours 7 to 17. assimilate
			// uses the same bounds, inverted, so both agree on which hours count as day.
			if (hour < 12 - Daylength.getValue()/2 || hour > 12 + Daylength.getValue()/2){
				VETPOT.setValue(0.0, this);
				ET0DaytimeDiurnal.getValue()[hour] = 0.0;
			}
		}
	}

	public  HashMap<String, Double> calculate_et0(int J, double hour, double latitude, double z,
			double L_z, double L_m, double DAYLEN, double Temperature, double R_s, double WIND,
			double tCROPHT, double e_a, double RScropH2O, double PsiC, double albedo){

		// The second helper uses VAP, ONRAD, G, SLOPE, SVAP and rho from the first, so they must
		// run in this order.
		HashMap<String, Double> result1 = LintulCCFunctionsDominik.calculate_radiation_and_vap(
				J, hour, latitude, z, L_z, L_m, DAYLEN, Temperature, R_s, WIND, tCROPHT, e_a, PsiC, albedo);
		return LintulCCFunctionsDominik.PEN_MONTH_Diurnal(WIND, tCROPHT, result1.get("VAP"), RScropH2O,
				PsiC, result1.get("ONRAD"), result1.get("G"), result1.get("SLOPE"),
				result1.get("SVAP"), result1.get("rho"));
	}

	/**
	 * Calculate diurnal gross assimilation values of the entire day. The ASSIM model is executed
	 * on every hour of the day in order to simulate assimilation and stomatal conductance on an
	 * hourly basis. At the end of the day the daily totals of sunlit assimilation, shaded assimilation
	 * and stomatal conductance are set.
	 */
	public void assimilate(){
		int hour;
		// DELT is the seconds per diurnal slot, so n=24 gives 3600. If n is 0, DELT stays 0.
		int n = iRDDDiurnal.getValue().length;
		double DELT = 0;
		int NOTH = 86400;
		if (n > 0){
			DELT = NOTH / (double)n;
		}

		int day = (Integer) this.getVariable("CURRENT.DOY").getValue();
		double pi = 3.141592654;

		HashMap<String, Double> astro =  LintulCCFunctionsDominik.ASTRO(day, cLAT.getValue());
		double SC = astro.get("SC");
		double SINLD = astro.get("SINLD");
		double COSLD = astro.get("COSLD");
		double SINB;
		double FRDF, PAR, PARDR, PARDF, TEMPd;
		double R_s, VAP;
		double VPDd, ORLOSS, SLOPE, SVAP;
		double albedo;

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

		// At T==0 all diurnal arrays are cleared. Resistances start at Double.MAX_VALUE, meaning
		// no conductance.
		if ((int)T.getValue() == 0){
			for(int i = 0; i < n; i++){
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
				PotentialRScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE; //Initial potential stomatal resistance.
				RScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE; //Initial stomatal resistance.
			}
		}

		// Hourly fluxes
		if ((int)T.getValue() % 3600 == 0){
			hour = (int)floor((int)T.getValue() / 3600) % 24;
			// The RoCp constant is multiplied by 1e6, so 1.2 becomes 1.2e6.
			double RoCpJ = cRoCp.getValue() * 1000000;

			if (hour >= 12 - Daylength.getValue()/2 && hour <= 12 + Daylength.getValue()/2){
				// This gives a noon peak of SINLD+COSLD and a midnight value of SINLD-COSLD. It is
				// clamped at 0 when the sun is below the horizon.
				SINB = max(0, SINLD + COSLD * cos(2 * pi * (hour+12.0) / 24.0));

				R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1000000;
				// This takes half of the scaled hourly irradiance as PAR and spreads it over 3600
				// seconds.
				PAR = 0.5 * iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 3600;
				// ATMTR is measured PAR over half the extraterrestrial value at this solar height.
				// FRDF, the diffuse fraction, is 1.0 up to 0.22 and 0.95904 at 0.3. At 0.5 it is
				// 1.47-0.83=0.64.
				double ATMTR = PAR / (0.5 * SC * SINB);
				if (ATMTR <= 0.22){
					FRDF = 1.0;
				}
				else if (ATMTR > 0.22 && ATMTR <=0.35){
					FRDF = 1.0 - 6.4 * pow((ATMTR-0.22),2);
				}
				else {
					FRDF = 1.47 - 1.66 * ATMTR;
				}
				// This is a lower bound on the diffuse fraction that rises at low sun. With
				// SINB=0.5 it is 0.15+0.85*(1-exp(-0.2)), about 0.304.
				FRDF = max(FRDF, 0.15+0.85*(1.0-exp(-0.1/SINB)));
				PARDF = PAR*FRDF;
				PARDR = PAR-PARDF;
				TEMPd = iTMDiurnal.getValue()[hour];
				albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0],
						THETAS.getValue()[0], sLAI.getValue());
				HashMap<String, Double> rad_vap =  LintulCCFunctionsDominik.calculate_radiation_and_vap(day, hour, cLAT.getValue(),
						cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),
						Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour],
						CROPHT.getValue(), iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);
				VAP = rad_vap.get("VAP");
				ORLOSS = rad_vap.get("ORLOSS");
				SLOPE = rad_vap.get("SLOPE");
				SVAP = rad_vap.get("SVAP");
				VPDd = SVAP-VAP;

				// The stress factor comes from either the leaf-water quotient or the transpiration
				// reduction, chosen by the flag. Both fields start at 1.0, meaning no reduction.
				double stress = 1.0;
				if (cUsePsiLeafQuotient.getValue()){
					stress = psi_leaf_quotient_hourly;
				}
				else {
					stress = tranrf_hourly;
				}

				// Non-stressed assimilation

				HashMap<String, Double> potential_assim = LintulCCFunctionsDominik.ASSIM(
						DAE.getValue(), cSCP.getValue(), cKDF.getValue(), sLAI.getValue(), SINB, PARDR, PARDF,
						cKC25.getValue(), TEMPd, cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(),
						cEAKMO.getValue(), cKMO25.getValue(), cCO2A.getValue(), cJMUMOL.getValue(), 1.0,
						cO2.getValue(), cPsiC.getValue(), RoCpJ, VPDd, cRbound.getValue(), SLOPE, ORLOSS,
						cCiCaRatio.getValue(), cGS0.getValue(), cGSa1.getValue(), cD0.getValue(),
						cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());
				tPotentialGScropH2O = potential_assim.get("GScropH2O");

				// Limited assimilation
				HashMap<String, Double> assim = LintulCCFunctionsDominik.ASSIM_WaterNitrogen(
						DAE.getValue(), cSCP.getValue(), cKDF.getValue(), sLAI.getValue(), SINB, PARDR, PARDF,
						cKC25.getValue(), TEMPd, cEAVCMX.getValue(), cKMC25.getValue(), cEAKMC.getValue(),
						cEAKMO.getValue(), cKMO25.getValue(), cCO2A.getValue(), cJMUMOL.getValue(), stress,
						NLUE.getValue(), NPKI.getValue(), cO2.getValue(), cPsiC.getValue(), RoCpJ, VPDd,
						cRbound.getValue(), SLOPE, ORLOSS, cCiCaRatio.getValue(), cGS0.getValue(), cGSa1.getValue(),
						cD0.getValue(), cVCmaxUpperLimit.getValue(), cGAMmaxLowerLimit.getValue());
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

			// Diurnal values
			DTGADiurnal.getValue()[hour] = hour > 0? (DTGADiurnal.getValue()[hour-1] + tFGROS * DELT)
					: tFGROS * DELT;
			FGROSDiurnal.getValue()[hour] = tFGROS ;
			FSLLADiurnal.getValue()[hour] = tFSLLA;
			AMAXsunDiurnal.getValue()[hour] = tAMAXsun;
			AMAXshadeDiurnal.getValue()[hour] = tAMAXshade;
			EFFsunDiurnal.getValue()[hour] = tEFFsun;
			EFFshadeDiurnal.getValue()[hour] = tEFFshade;
			FGROSsunDiurnal.getValue()[hour] = tFGROSsun;
			FGROSshadeDiurnal.getValue()[hour] = tFGROSshade;
			DFGROSsunDiurnal.getValue()[hour] = hour > 0?
					(DFGROSsunDiurnal.getValue()[hour-1] + tFGROSsun * DELT)
					: tFGROSsun * DELT;
			DFGROSshadeDiurnal.getValue()[hour] = hour > 0?
					(DFGROSshadeDiurnal.getValue()[hour-1] + tFGROSshade * DELT)
					: tFGROSshade * DELT;
			CO2IsunDiurnal.getValue()[hour] = tCO2Isun;
			CO2IshadeDiurnal.getValue()[hour] = tCO2Ishade;
			GSsunH2ODiurnal.getValue()[hour] = tGSsunH2O;
			GSshadeH2ODiurnal.getValue()[hour] = tGSshadeH2O;
			// Dividing by n makes the sum over all slots at day end a mean conductance rather than
			// a total.
			GScropH2ODiurnal.getValue()[hour] = tGScropH2O / n;

			// Resistance is the inverse of conductance. Zero conductance, as at night, is stored
			// as Double.MAX_VALUE, which matches the T==0 initial value.
			RScropH2ODiurnal.getValue()[hour] = tGScropH2O > 0.0 ? 1.0/tGScropH2O : Double.MAX_VALUE;
			PotentialRScropH2ODiurnal.getValue()[hour] = tPotentialGScropH2O > 0.0 ? 1.0/tPotentialGScropH2O : Double.MAX_VALUE;
		}

		// Daily totals per assimilation period
		if (((int)T.getValue() % 86400) + (int)DT.getValue() >= 86400 - 1){
			int L = n - 1;

			// Assimilates
			double tDFGROsun = DFGROSsunDiurnal.getValue()[L];
			double tDFGROshade = DFGROSshadeDiurnal.getValue()[L];
			double tDTGA = DTGADiurnal.getValue()[L];

			// Water diffusion
			double tDGScropH2O = 0.0;
			for(int i = 0; i < GScropH2ODiurnal.getValue().length; i++){
				tDGScropH2O += GScropH2ODiurnal.getValue()[i];
			}
			// If every hour had zero conductance, the sum is 0.0 and this gives Infinity.
			double tDRScropH2O = 1.0 / tDGScropH2O;

			// CO2 diffusion
			double tDgsCO2 = tDGScropH2O * 41.0 * 0.4090909090909091;

			// The t* locals restart at 0.0 on every call. Only values computed by the hourly block
			// in this same call reach these outputs, usually the final hour's values. Otherwise
			// they stay 0.0.
			DTGA.setValue(tDTGA, this);
			DRScropH2O.setValue(tDRScropH2O, this);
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

	public void twpaw(){
		// Runs only on whole-hour steps of T (seconds). The hour of day picks the slot in each
		// diurnal array, e.g. T = 90000 gives hour 1.
		if ((T.getValue().intValue() % 3600) == 0) {
			int hour = ((int) (StrictMath.floor(T.getValue() / 3600) % 24));
			int DOY = ((Integer) getVariable("CURRENT.DOY").getValue());
			// Hourly radiation is scaled by cMODDTR and divided by 1e6 before it reaches the
			// radiation and vapour calculation.
			double R_s = ((Double[])iRDDDiurnal.getValue())[hour] * this.cMODDTR.getValue() / 1e6;
			double albedo = LintulCCFunctionsDominik.calculate_albedo(((Double[]) TotalWaterVolumetric.getValue())[0], ((Double[]) THETAS.getValue())[0], this.sLAI.getValue());
			HashMap<String, Double>rad_vap=LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY,hour, this.cLAT.getValue(), this.cAltitude.getValue(), this.cLongitudeOfTimezoneCenter.getValue(), this.cLongitude.getValue(), this.Daylength.getValue(), ((Double[])iTMDiurnal.getValue())[hour], R_s, ((Double[])iWNDiurnal.getValue())[hour], this.CROPHT.getValue(), ((Double[])iVPDiurnal.getValue())[hour], this.cPsiC.getValue(), albedo);
			
			HashMap<String, Double> twpaw = calculate_twpaw(this.CROPHT.getValue(), ((Double[]) FieldCapacity.getValue()), ((Double[]) WiltingPoint.getValue()), ((Double[]) LayerDepth.getValue()), rad_vap.get("SVAP"), ((Double[])iWNDiurnal.getValue())[hour], this.cIRRIG.getValue(), rad_vap.get("ONRAD"), rad_vap.get("SLOPE"), rad_vap.get("SVAP"), this.cPsiC.getValue(), ((Double[]) iRLV.getValue()), ((Double[]) THETA.getValue()));
			TWPAW.setValue(twpaw.get("TWPAW"), this);
			((Double[])TWPAWDiurnal.getValue())[hour]=twpaw.get("TWPAW");
			((Double[])ONRADDiurnal.getValue())[hour]=rad_vap.get("ONRAD");
			((Double[])SoilHeatDiurnal.getValue())[hour]=rad_vap.get("G");
			DSF1.setValue(twpaw.get("DSF1"), this);
		}

	}
	
	public HashMap<String, Double> calculate_twpaw(double CROPHT,  Double WCFC[], Double WCWP[], Double LayerDepth[], double VAP, double WIND, boolean IRRIG, double ONRAD, double SLOPE, double SVAP, double PsiC, Double RLV[], Double WC[]) {
		// LayerDepth holds cumulative depths, so each layer's thickness is the difference to the
		// one above, e.g. 10, 30, 60 gives 10, 20, 30.
		int LNUM = LayerDepth.length;
		double TKL[] = new double[LNUM];
		TKL[0] = LayerDepth[0];
		for (int i = 1; i < LNUM; i++) {
			TKL[i] = LayerDepth[i] - LayerDepth[i - 1];
		}
		// Succeeding lines calculate the percentage of PAW
		// and the total plant available water depth
		// and water depth weighed percentage
		// and combining their values during each time step.
		Double PAW[] = new Double[LNUM];
		for (int L = 0; L < LNUM; L++) {
			// Available water as a fraction between wilting point and field capacity; only values
			// below zero are clamped here.
			PAW[L] = ((WC[L] - WCWP[L]) / (WCFC[L] - WCWP[L]));
			if (PAW[L] < 0.0) {
				PAW[L] = 0.0;
			}
		}
		double TPAW = 0;
		double TWEIGH = 0;
		double WPAW[] = new double[LNUM];
		double WEIGH[] = new double[LNUM];
		for (int J = 0; J < LNUM; J++) {
			// Each layer is weighted by thickness times root length density, so layers without
			// roots add nothing.
			WPAW[J] = PAW[J] * TKL[J] * RLV[J];
			TPAW = TPAW + WPAW[J];
			WEIGH[J] = TKL[J] * RLV[J];
			TWEIGH = TWEIGH + WEIGH[J];
		}
		double TWPAW;
		// The average is only taken when some weighted water exists; the result is clamped to [0,
		// 1].
		if (TPAW > 0) {
			TWPAW = FSTFunctions.LIMIT(0, 1.0, TPAW / TWEIGH);
		} else {
			TWPAW = 0;
		}
		double DSF1 = 1;
		// The stress factor falls linearly from 1 at TWPAW 0.6 to 0 at TWPAW 0, e.g. 0.3 gives
		// 0.5.
		if (TWPAW < 0.6){DSF1 = FSTFunctions.LIMIT(0, 1.0, 1.0+((TWPAW-0.6)/0.6));}
		// Irrigated runs never get drought stress.
		if (IRRIG){DSF1=1.;}
		HashMap<String, Double> result=new HashMap<String, Double>(5);
				result.put("DSF1", DSF1);
				result.put("TWPAW", TWPAW);
		return result;
	}


	@Override
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int pIndex, TEST_STATE pState) {
		
		return iFieldMap;
	}

	@Override
	protected FWSimComponent clone(FWSimVarMap pVarMap) {
		return new LintulCC_Nitrogen(this.iName,this.iFieldMap,this.iInputMap,this.iSimComponentElement,pVarMap,this.iOrderNumber);
	}
}
