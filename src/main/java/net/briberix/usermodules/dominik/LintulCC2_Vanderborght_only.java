package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Component state lives entirely in fields, so every value here persists from one call to the next
 * on the same instance. The FWSimVariable holders carry boxed Double, Integer and Boolean values,
 * and any of them may hold null.
 */
public class LintulCC2_Vanderborght_only extends FWSimComponent {

  /**
   * These four are package-private rather than private, so other classes in this package can read
   * and replace them. They stay null until assigned, and indexing one before then throws
   * NullPointerException.
   */
  double[][] MATVG0 = null;
  double[][] MATVG1 = null;
  double[][] MATVG2 = null;
  double[][] MATVG3 = null;
  /**
   * Arrays of boxed Double, not double: the array reference is null until set, and each entry may
   * also be null. Any arithmetic on a null entry unboxes it and throws NullPointerException.
   */
  Double[] thetaFieldCapacity = null;
  Double[] thetaWiltingPoint = null;
  Double[] thetaReducedCropExtractionPoint = null;

  /**
   * These running totals are plain fields, so they keep their values between calls. Whatever
   * begins a new day has to set them back to 0.0, or one day's sums carry into the next. Starting
   * at 0.0 makes the first addition equal the first hourly value.
   */
  double psi_leaf_sum = 0.0;      //here stored the total PsiLeafSum for the actual day while running the diurnal loop to get the quotient PsiLeafQuotient, if needed
  double trapot_sum = 0.0;        //here stored the total trapot (0.0 if currently is night) for the actual day while running the diurnal loop to get the quotient PsiLeafQuotient, if needed
  double traact_sum = 0.0;        //here stored the total traact (0.0 if currently is night) for the actual day while running the diurnal loop to get the quotient PsiLeafQuotient, if needed
  /**
   * Accumulates alongside the three sums above and needs the same daily reset. If anything divides
   * by it while it is still 0.0, double arithmetic yields Infinity or NaN instead of throwing.
   */
  double dt_sum_for_couvreur = 0.0;
  /**
   * Starts at 1.0 rather than 0.0, so if it is used as a multiplier before the first computed
   * value replaces it, it leaves the product unchanged.
   */
  double psi_leaf_quotient_hourly = 1.0; //the quotient computed by Couvreur
  double tranrf_hourly = 1.0;     //the stress factor computed by Couvreur
  /**
   * Plain double field starting at 0.0. Like the sums above, it is not cleared automatically
   * between calls.
   */
  double TotalWaterInSoil = 0.0;
  private FWSimVariable<Double[]> cSoilLayerDepth; //dimension=NZD
  private FWSimVariable<Double[]> shBS; //dimension=NZD
  private FWSimVariable<Double[]> skBS; //dimension=NZD

  /**
   * Evaluated in int arithmetic as 3600 * 24 = 86400, well inside the int range. Multiplying it by
   * a day count in int overflows beyond about 24855 days, so widen to long first for longer spans.
   */
  static final int SECONDSPERDAY = (3600 * 24);


//input variables
  private FWSimVariable<Boolean> MONTEITH; 
  private FWSimVariable<Boolean> MAKKINK;
  private FWSimVariable<Boolean> HAUDE;
  private FWSimVariable<Boolean> BELMANS;
  private FWSimVariable<Boolean> RITCHIE;
 	private FWSimVariable<Boolean> MESSUNG;
	private FWSimVariable<Boolean> DIREKT;
	private FWSimVariable<Integer> LABIZEPT;
  private FWSimVariable<Double[]> LayerDepth; 
	private FWSimVariable<Double> DZF;
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double[]> KSAT;
	private FWSimVariable<Integer> IZVARY;
	private FWSimVariable<Integer[]> DTX;
	private FWSimVariable<Integer> RainInterval;
	private FWSimVariable<Double> MinimalTimeStep;

	private FWSimVariable<Double[]> GenN;
	private FWSimVariable<Double[]> GenAlfa;
	private FWSimVariable<Double[]> GenThetaR;
	private FWSimVariable<Double> GenDeltaTheta;
	private FWSimVariable<Double[]> THETAO;
	private FWSimVariable<Double> THETBU;
	private FWSimVariable<Integer> IQO;
	private FWSimVariable<Integer> IQZ;
	private FWSimVariable<Integer> IBU;
	private FWSimVariable<Double> HLIM3L;
	private FWSimVariable<Double> HLIM3H;
	private FWSimVariable<Double> HLIM4;
	private FWSimVariable<Integer> IROOT;
	private FWSimVariable<Double> QOCONST;
	private FWSimVariable<Double> QZCONST;
	private FWSimVariable<Double> HOMAX;
	private FWSimVariable<Double> HZMAX;
	private FWSimVariable<Double> GALPHA;
  private FWSimVariable<Double> NGENU;
  private FWSimVariable<Double> FEUR;
  private FWSimVariable<Double> VMA;
  private FWSimVariable<Double> INTMAX;
  private FWSimVariable<Double> DSTO;
  private FWSimVariable<Double> BINT;
  private FWSimVariable<Double> TopsoilDepth;
  private FWSimVariable<Double> cKrs;
  private FWSimVariable<Double> cKcomp;
  private FWSimVariable<Double> cPsiLeafThreshold;
  private FWSimVariable<Double> cPsiLeafOpen;
  private FWSimVariable<String> cWaterUptakeMethod;
  private FWSimVariable<Double> cAltitude;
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
  private FWSimVariable<Double> PotentialSoilEvaporation;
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
  private FWSimVariable<Double> SUEVPO;
  private FWSimVariable<Double> SUEVAC;
  private FWSimVariable<Double> SUTRPO;
  private FWSimVariable<Double> SUTRAC;
  private FWSimVariable<Double> SUETPO;
  private FWSimVariable<Double> SUETAC;
  private FWSimVariable<Double> SUTTRE;
  private FWSimVariable<Double> SUEVRE;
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

  /**
   * PsiLeaf and PsiRoot have one element more than RootWaterUptakePerLayer (NSOILLAYER+1 against
   * NSOILLAYER). A loop bound taken from one array must not be reused for the other.
   */
  private FWSimVariable<Double[]> PsiLeaf; //dimension=NSOILLAYER+1;
  private FWSimVariable<Double[]> PsiRoot; //dimension=NSOILLAYER+1;
  private FWSimVariable<Double[]> RootWaterUptakePerLayer; //dimension=NSOILLAYER
  /**
   * Per-hour arrays with 24 entries take indices 0 to 23. Hour index 24 throws
   * ArrayIndexOutOfBoundsException.
   */
  private FWSimVariable<Double[]> TRANRFDiurnal; //dimension=24
  private FWSimVariable<Double[]> PsiLeafQuotientDiurnal; //dimension=24
  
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

  private FWSimVariable<Double[]> iRDDDiurnal; //dimension=24
  private FWSimVariable<Double[]> iTMDiurnal; //dimension=24
  private FWSimVariable<Double[]> iVPDiurnal; //dimension=24
  private FWSimVariable<Double[]> iWNDiurnal; //dimension=24
  private FWSimVariable<Double[]> iRAINDiurnal; //dimension=24
  /**
   * The length is tied to the value held in NZDTM, so if NZDTM changes, this array must be rebuilt
   * to the new length.
   */
  private FWSimVariable<Double[]> iRLV; //dimension=NZDTM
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
  private FWSimVariable<Boolean> HasFlowered;
  private FWSimVariable<Boolean> HasMatured;

  private FWSimVariable<Integer> EmergenceDOY;
  private FWSimVariable<Integer> AnthesisDOY;
  private FWSimVariable<Integer> MaturityDOY;
  /**
   * LocalDateTime carries no time zone or offset, and it is immutable. A date is changed by
   * storing a new instance, not by modifying the held one.
   */
  private FWSimVariable<LocalDateTime> EmergenceDate;
  private FWSimVariable<LocalDateTime> AnthesisDate;
  private FWSimVariable<LocalDateTime> MaturityDate;
  
  private FWSimVariable<Boolean> WithCrop;
  private FWSimVariable<Integer> CropCycleCount;
  private FWSimVariable<Integer> cDOYEM;
  private FWSimVariable<Integer> DOYEMactual;

}
