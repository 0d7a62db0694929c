package net.briberix.usermodules.yansen;

import java.time.LocalDateTime;
import java.util.HashMap;

import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.components.util.InterpolationTable;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.usermodules.dominik.SimVariableCreation;

import org.jdom2.Element;

/**
 * Model LINTUL-CC with diurnal photosynthesis and ozone damage on
 * photosynthesis and leaf senescence.
 *
 * <ul>
 * <li>Daily weather values are aggregated from the diurnal inputs.</li>
 * <li>Photosynthesis, stomatal conductance and ozone uptake are calculated per
 * time step of the day.</li>
 * <li>Cumulative ozone uptake reduces photosynthesis and increases leaf
 * senescence.</li>
 * </ul>
 *
 * @see #process()
 */
public class LintulCCDiurnalCropOzoneforEUupscaling extends FWSimComponent {

    // Input Variables
    private FWSimVariable<Double> cILPN;
    /**
     * The c-prefixed fields are parameters read here and never written by this component.
     */
    private FWSimVariable<Double> cILAI;
    private FWSimVariable<Double> cIWLVG;
    private FWSimVariable<Double> cIWST;
    private FWSimVariable<Double> cIWSO;
    private FWSimVariable<Double> cIWRT;
    private FWSimVariable<Double> cCO2A;
    private FWSimVariable<Integer> cDOYEM;
    /**
     * Set at sowing to cDOYEM when one is given, otherwise to the sowing DOY. EMERG compares the
     * current DOY against it.
     */
    private FWSimVariable<Integer> DOYEMactual; // Actual DOY of emergence
    private FWSimVariable<Double> cEAKMC;
    private FWSimVariable<Double> cEAKMO;
    private FWSimVariable<Double> cEAVCMX;
    private FWSimVariable<Double> cGFDUR;
    private FWSimVariable<Boolean> cIRRIG; // True if irrigated
    private FWSimVariable<Double> cJMUMOL;
    private FWSimVariable<Double> cKC25;
    private FWSimVariable<Double> cKMC25;
    private FWSimVariable<Double> cKMO25;
    private FWSimVariable<Double> cLAICR;
    private FWSimVariable<Double> cMODDTR;
    private FWSimVariable<Double> cMODTMP;
    private FWSimVariable<Double> cO2;
    private FWSimVariable<Double> cRGRL; // Relative growth rate of leaves
    private FWSimVariable<Double> cTBASE;
    private FWSimVariable<Double> cA;
    private FWSimVariable<Double> cB;
    private FWSimVariable<Double> cTTSSE;
    private FWSimVariable<Double[]> cLayerDepth;
    private FWSimVariable<Double[]> cWCFC;
    private FWSimVariable<Double[]> cWCST;
    private FWSimVariable<Double[]> cWCWP;
    private FWSimVariable<Double[]> cTMPTB; // Temperature HeatStress factor
    private FWSimVariable<Double[]> cPCRTB; // plant part fractions: root
    private FWSimVariable<Double[]> cPCLTB; // plant part fractions: leaf
    private FWSimVariable<Double> cQ10;
    private FWSimVariable<Double> cMAINLV;
    private FWSimVariable<Double> cMAINST;
    private FWSimVariable<Double> cMAINRT;
    private FWSimVariable<Double> cMAINSO;
    private FWSimVariable<Double> cSCP;
    private FWSimVariable<Double> cKDF; // Extinction coefficient (K) of
    // direct light (PAR) through the
    // canopy.
    private FWSimVariable<Double> cPOTGGR; // POTGGR = potential growth
    // rate of grains [kg DW ha-1 d-1]
    private FWSimVariable<Double> cLAT; // Latitude of the field
    private FWSimVariable<Double> cRoCp;
    private FWSimVariable<Double> cRbound;
    private FWSimVariable<Double> cPsiC;
    private FWSimVariable<Double> cMinSLA;
    private FWSimVariable<Double> cMaxSLA;
    private FWSimVariable<Double> RDD; // Daily global radiation [MJ / m2 d1]
    private FWSimVariable<Double> TMMN; // Daily minimum temperature [ºC]
    private FWSimVariable<Double> TMMX; // Daily maximum temperature [ºC]
    private FWSimVariable<Double> VP; // Vapour Pressure, 24h average [KPa]
    private FWSimVariable<Double> WN; // Wind Speed, 24h average [m s-1]
    private FWSimVariable<Double> RAIN; // rainfall
    private FWSimVariable<Double[]> cLeavesPartitioningTableTsum;
    private FWSimVariable<Double[]> cLeavesPartitioningTableFraction;
    private FWSimVariable<Double[]> cRootsPartitioningTableTsum;
    private FWSimVariable<Double[]> cRootsPartitioningTableFraction;
    private FWSimVariable<Double[]> cHeatStressTableTemperature;
    private FWSimVariable<Double[]> cHeatStressTableFactor;
    private FWSimVariable<Double> cCiCaRatio; // Ci/Ca Ratio
    private FWSimVariable<Double> cGS0; // Intercept (theta) of the BWB Gs model
    private FWSimVariable<Double> cGSa1; // Slope of the BWB equation (a1)
    private FWSimVariable<Double> cD0;
    private FWSimVariable<Double> cPhyllochroneSlope;
    private FWSimVariable<Double> cPhyllochroneIntercept;
    private FWSimVariable<Double> cLNUFLE; // Number of true leaves for full
    // leaf extension
    private FWSimVariable<Double> cMinimalTTANTH; // Minimal TTANTH
    private FWSimVariable<Double> cMaximalCROPHT; // Maximal crop height
    private FWSimVariable<Double> cVCmaxUpperLimit; // Upper limit of VCmax
    private FWSimVariable<Double> cGAMmaxLowerLimit; // Lower limit of GAMmax
    private FWSimVariable<Double> cMaxFractionLeaves; // Maximum fraction of
    // leaves assumed after
    // flowering
    private FWSimVariable<Double> cMaxFractionRoots; // Maximum fraction of roots
    // assumed after flowering
    private FWSimVariable<Double> cParTsumLeaf; // Minimum fraction of leaves
    // assumed for Tsum = 0
    private FWSimVariable<Double> cParTsumRoot; // Minimum fraction of roots
    // assumed for Tsum = 0

    // From Input Media ----------------------------------------
    private FWSimVariable<Double[]> iRDDDiurnal;
    private FWSimVariable<Double[]> iTMDiurnal;
    private FWSimVariable<Double[]> iVPDiurnal;
    private FWSimVariable<Double[]> iWNDiurnal;
    private FWSimVariable<Double[]> iRAINDiurnal;
    private FWSimVariable<Double[]> iCO2ADiurnal;
    private FWSimVariable<Double[]> iRLV;
    private FWSimVariable<Double[]> iWCL;
    private FWSimVariable<Double> iSTRESS; // forcing the inflow of a stress
    // value per day to manipulate the
    // water level
    private FWSimVariable<Double> iVernalisationFactor; // Vernalisation
    // Factor (in range 0: not
    // reached to 1: optimum is
    // present = high Dayly Vernal
    // sum)
    private FWSimVariable<Double> iPhotoresponseFactor; // Photoresponse factor
    // for the actual day
    // (possible in range 0: no
    // effect to 1: full effect)
    private FWSimVariable<Boolean> iDoSow; // If true, crop growth for this
    // day is initiated.
    private FWSimVariable<Boolean> iDoHarvest; // If true, crop growth for this
    // day is stopped.

    // Outputvariables
    private FWSimVariable<Double> CROPHT;
    private FWSimVariable<Integer> DAE; // Days after emergence.
    private FWSimVariable<Double> DAVTMP; // Daily mean temperature [ºC]
    private FWSimVariable<Double> DLAI; // Death LAI [1/d] ...
    private FWSimVariable<Double> DLV; // Death of leaves [kg ha-1 d-1]
    private FWSimVariable<Double> DSF1; // Daily water stress factor for
    // photosynthesis [0, 1]
    private FWSimVariable<Double> DTEFF; // Effective TEMPerature for the
    // crop cycle [ºC]
    private FWSimVariable<Double> DTR; // Daily transmitted radiation [MJ
    // m-2 d-1]
    private FWSimVariable<Integer> EMERG; // Emergence flag (1 after
    // emergence, else 0) [-]
    private FWSimVariable<Double> ET0; // Daily potential evapotranspiration
    // [mm d-1]
    private FWSimVariable<Double> ETD; // Daily evapotranspiration demand
    // [mm d-1]
    private FWSimVariable<Double> ETR; // Daily evapotranspiration ratio [-]
    private FWSimVariable<Double> GLAI; // Growth rate of LAI [ha ha-1 d-1]
    private FWSimVariable<Double> GLV; // Growth rate of leaves [kg ha-1 d-1]
    private FWSimVariable<Double> GTOTAL; // Gross CH2O production [kg ha-1
    // d-1]
    private FWSimVariable<Double> PARINT; // absorbed photosynthetically
                                          // active radiation, calculated based
                                          // on sum of LAI
    private FWSimVariable<Double> PCEDW; // Partitioned [g g-1] to tubers
    private FWSimVariable<Double> PCLDW; // Partitioned [g g-1] to leaves
    private FWSimVariable<Double> PCRDW; // Partitioned [g g-1] to roots
    private FWSimVariable<Double> PCSDW; // Partitioned [g g-1] to stems
    private FWSimVariable<Double> PCEDWRescaled; // [g g-1]Rescaled weight fraction
                                                 // of tuber
    private FWSimVariable<Double> PCLDWRescaled; // [g g-1]Rescaled weight fraction
                                                 // of leaves
    private FWSimVariable<Double> PCSDWRescaled; // [g g-1]Rescaled weight fraction
                                                 // of stems
    private FWSimVariable<Double> PHOTMP; // Photosynthesis temperature
                                          // [dC]
    private FWSimVariable<Double> PHY; // Phyllochron interval [ºCd]
    private FWSimVariable<Double> RCPHOE; // Critical photoperiod [h]
    private FWSimVariable<Double> RDRSH; // Relative death rate of leaves due
                                         // to shading [1/d]
    private FWSimVariable<Double> RRATIO; // Root:total ratio [-]
    private FWSimVariable<Double> DRScropH2O; // Daily CO2 consumption by
    // transpiration rate
    // [g CO2 m-2 
    // d-1]
    private FWSimVariable<Double> PotentialDRScropH2O; // Daily CO2 consumption by transpiration
    // potential 
    // [g CO2 m-2 d-1]
    private FWSimVariable<Double> SLA; // Specific leaf area [ha kg-1]
    private FWSimVariable<Double> TDW; // Total dry weight [kg ha-1]
    private FWSimVariable<Double> TTANTH; // Thermal time to
    // anthesis [ºCd]
    private FWSimVariable<Double> TTFLE; // Thermal time of full leaf
    // extension [˚Cd]
    private FWSimVariable<Double> TTMAT; // Total thermaltime of the crop
    // life cycle [ºCd]
    private FWSimVariable<Double> AMAXsun; // Sun leaves: Max CO2 Assimilation
    // at saturating light  
    // [mmol CO2 m-2 s-1]
    private FWSimVariable<Double> AMAXshade; // Shade leaves: Max CO2
    // Assimilation at saturating light 
    // [mmol CO2 m-2 s-1]
    private FWSimVariable<Double> EFFsun; // Sun leaves: Efficiency of light
    // energy utilization [mg CO2 J-1]
    private FWSimVariable<Double> EFFshade; // Shade leaves: Efficiency of
    // light energy utilization
    // [mg CO2 J-1]
    private FWSimVariable<Double> TRANSLOC; // Daily amount of Translocation
    // from LV to RT after
    // anthesis [kg ha-1 d-1]
    private FWSimVariable<Integer> DANTH; // Days after anthesis.
    private FWSimVariable<Double> TWPAW; // Soil water depletion factor
    private FWSimVariable<Double> DLEAVES; // leaf death due to aging [1/d]
    private FWSimVariable<Double> VPD; // saturated vapour pressure deficit
    private FWSimVariable<Double> MAINTS; // Maintenance respiration at
    // reference temperature [kg ha-1 d-1]
    private FWSimVariable<Double> TEFF; // Effect of temperature on
    // maintenance rate
    private FWSimVariable<Double> MAINT; // Potential Rate of maintenance
    // respiration [kg ha-1 d-1]
    private FWSimVariable<Double> DTGA; // Daily total CH2O production [kg ha-1
    // d-1]
    private FWSimVariable<Double> FSLLA;
    private FWSimVariable<Double> DFGROsun; // Sun leaves: Daily rate of
    // gross CH2O production [kg ha-1 d-1]
    private FWSimVariable<Double> DFGROshade; // Shade leaves: Daily rate of
    // Gross CH2O production [kg
    // ha-1 d-1]
    private FWSimVariable<Double> DgsCO2; // Daily stomatal conductance of CO2
    // [ms-1]
    private FWSimVariable<Double> CO2Isun; // Sun leaves: intercellular
    // concentration of CO2 [uLitre
    // litre-1]
    private FWSimVariable<Double> CO2Ishade; // Shade leaves: intercellular
    // concentration of CO2 [uLitre
    // litre-1]
    private FWSimVariable<Double> GSsunH2O; // Sun leaves: Daily stomatal
    // conductance of H2O [ms-1]
    private FWSimVariable<Double> GSshadeH2O; // Shade leaves: Daily stomatal
    // conductance of H2O [ms-1]
    private FWSimVariable<Double> SVAP; // SVAP is the saturation vapour pressure
    // [kPa]
    private FWSimVariable<Double> RNS; // Global radiation minus reflection
    // [MJ m-2 d-1]
    private FWSimVariable<Double> BBRAD; // [MJ m-2 d-1], radiation returned by
    // a black body
    private FWSimVariable<Double> FCLEAR; // Correction of brutto rad by sky
    // condition (overcast vs. clear sky)
    private FWSimVariable<Double> ORLOSS; // effectuated long wave radiation (at
    // night) [MJ m-2 d-1]
    private FWSimVariable<Double> ONRAD; // effectuated weighted radiation:
    // difference between incoming radiation and emitted
    // radiation term weighted for overcast/ clear sky
    // [MJ m-2 d-1]
    private FWSimVariable<Double> ALBS; // Albedo normalized to soil reflectance
    private FWSimVariable<Double> ALB; // Albedo of crop surface [-]
    private FWSimVariable<Double> LAIANTH; // LAI after anthesis
    private FWSimVariable<Double> PRWSO; // Potential growth rate of the storage
    // organs [kg ha-1 d-1]
    private FWSimVariable<Double> RSINK; // Relative sink-limited rate of
    // storage organ growth (0.0-1.0) [-]
    private FWSimVariable<Double> GRAINN; // grain number
    private FWSimVariable<Double> SDWANT; // Dry weight of grains at anthesis
    private FWSimVariable<Double> REMOB; // Amount of assimilates remobilised
    // from stem (based on sink limitation)
    private FWSimVariable<Double> CUMREMOB; // Cumulative remobilisation
    private FWSimVariable<Double> DVSFAC; // Factor for transdevelopment of
    // slow growth stage
    private FWSimVariable<Double> INTRAD; // Intercepted radiation in the day in
    // MJ M-2 D-1
    private FWSimVariable<Double> RUE; // Radiation use efficiency in g MJ-1
    private FWSimVariable<Double> TSUMend; // TSUMend at thermal time above which
    // further development will not
    // increase leaf weight or be
    // remobilised to storage organs
    private FWSimVariable<Double> WSHOOT; // Total shoot biomass [kg
    // ha-1]
    private FWSimVariable<Double> CDSF1; // Average exposure to stress for
    // storage tissue at repetitive
    // sink/source ratio (DAILY) [kg kg-1
    // d-1]
    private FWSimVariable<Double> TFAC;
    private FWSimVariable<Double[]> PHEADW;
    private FWSimVariable<Integer[]> PHEDAE; // Day after emergence of a phalanxis
    private FWSimVariable<Integer> SWITCH; // Switch to control zones of
    // repetitive cycles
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

    // Phenology output
    private FWSimVariable<Boolean> IsEmergence; // Shows if the actual day is
                                                // the day of emergence (true) or not
                                                // (false).
    private FWSimVariable<Boolean> IsAnthesis; // Shows if the actual day is
                                               // the day of anthesis (true) or
                                               // not (false).
    private FWSimVariable<Boolean> IsMaturity; // Shows if the actual day is
                                               // the day of maturity (true) or
                                               // not (false).
    private FWSimVariable<Boolean> HasEmerged; // Shows if from sowing to the
                                               // actual day the crop has
                                               // emerged (true) or not
                                               // (false).
    private FWSimVariable<Boolean> HasFlowered; // Shows if from sowing to the
                                                // actual day one day was reached
                                                // when IsAnthesis was true
                                                // (updated on end of each day).
    private FWSimVariable<Boolean> HasMatured; // Shows if from sowing to the
                                               // actual day one day was reached
                                               // when IsMaturity was true
                                               // (updated on end of each day).
    private FWSimVariable<Integer> EmergenceDOY; // Shows the actual or last day of
                                                 // emergence as DOY number.
    private FWSimVariable<Integer> AnthesisDOY; // Shows the actual or last day of
                                                // anthesis as DOY number.
    private FWSimVariable<Integer> MaturityDOY; // Shows the actual or last day of
                                                // maturity as DOY number.
    private FWSimVariable<LocalDateTime> EmergenceDate; // Shows the actual or last
                                                        // date of emergence.
    private FWSimVariable<LocalDateTime> AnthesisDate; // Shows the actual or last
                                                       // date of anthesis.
    private FWSimVariable<LocalDateTime> MaturityDate; // Shows the actual or last
                                                       // date of maturity.

    private FWSimVariable<Boolean> WithCrop; // True while a crop is on the field
    /**
     * Never reset by initVariables, so it counts harvests across all crop cycles.
     */
    private FWSimVariable<Integer> CropCycleCount;

    // Rates
    private FWSimVariable<Double> rRTSUM; // Rate of temperature sum rise
    // [ºCd d-1]
    private FWSimVariable<Double> rPAR; // rate at which absorbed PAR is
                                        // integrated over time [J m-2 d-1]
                                        // [moles photons m-2 d-1]
    private FWSimVariable<Double> rRLPI; // Rate of rise of leaf phytomer index
    // [1/d]
    private FWSimVariable<Double> rRLE; // Rate of rise of leaf extension [1/d]
    private FWSimVariable<Double> rRLAI; // Rate of rise of live LAI [ha ha-1 d-1]
    private FWSimVariable<Double> rTotalLAIRate;
    private FWSimVariable<Double> rRWLVG; // Rate of accumulation of dead +
    // live wt of leaves [kg ha-1 d-1]
    private FWSimVariable<Double> rRWST; // Rate of accumulation in stem +
    // sheaths [kg ha-1 d-1]
    private FWSimVariable<Double> rRWSO; // Rate of accumulation in tubers or
    // yield [kg ha-1 d-1]
    private FWSimVariable<Double> rRWRT; // Rate of accumulation in roots [kg
    // ha-1 d-1]
    private FWSimVariable<Double> rDVR; // development rate [1/d]

    // State variables
    private FWSimVariable<Double> sTSUM; // Thermal time sum [ºCd]
    private FWSimVariable<Double> sPARSUM; // Integrated photosyntetically
    // active radiation
    private FWSimVariable<Double> sMSLPN; // Leaf Phytomers (relative) number
    private FWSimVariable<Double> sMSLN; // Leaf Number
    private FWSimVariable<Double> sLAI; // live green LAI [ha ha-1]
    private FWSimVariable<Double> sTotalLAI;
    private FWSimVariable<Double> sWLVG; // Dry weight of leaves [kg ha-1]
    private FWSimVariable<Double> sWST; // Dry weight of stem [kg ha-1]
    private FWSimVariable<Double> sWSO; // Dry weight of storage organs [kg ha-1]
    private FWSimVariable<Double> sWRT; // Dry weight of roots [kg ha-1]
    private FWSimVariable<Double> sDVS; // Crop Development stage, is
    // integration of development rate

    // Daily ozone uptake parameters
    private FWSimVariable<Double> cDOZA;
    private FWSimVariable<Double> cDOZB;
    private FWSimVariable<Double> cDOZC;
    private FWSimVariable<Double> cDOZD;

    // Threshold cummulative ozone uptake dose (mmol m-2) when senescence (a)
    // or photosynthesis (b) reduction starts.
    private FWSimVariable<Double> cCummulativeOzoneMinThresholdSenescence;
    private FWSimVariable<Double> cCummulativeOzoneMinThresholdPhotosyn;

    // Maximum Ozone senescence rate
    private FWSimVariable<Double> cMaxOzoneSenescenceRate;

    // Output AOT ozone exposure (ppb h): ( = 1e-3 * ppm h)
    private FWSimVariable<Double> AOT40; // above 40 ppb in daylight (8-20 h)
    private FWSimVariable<Double> M7; // sum of hourly O3 over 7 daytime hours
    private FWSimVariable<Double> M12; // sum of hourly O3 over 12 daylight hours
    private FWSimVariable<Double> POD6; // Leaf Phytotoxic Ozone Dose above y
                                        // = 6
    private FWSimVariable<Double> POD0; // Leaf Phytotoxic Ozone Dose above y =
                                        // 0 (cumulated ozone uptake)
    private FWSimVariable<Integer> ozoneday;

    /**
     * Indexed by time step. process() reads up to index 19, so at least 20 values are needed.
     */
    private FWSimVariable<Double[]> iOZH; // input O3 conc. 24h ppb
    /**
     * A multiplier in (0, 1] derived from sCOZIF and passed to the next day's assimilation.
     */
    private FWSimVariable<Double> LongO3DamageOnPhotosyn;
    /**
     * Lies in [0, 1] and scales cMaxOzoneSenescenceRate.
     */
    private FWSimVariable<Double> LongO3DamageOnSenescence;
    private FWSimVariable<Double[]> OZIFDiurnal; // diurnal leaf stomata uptake of
                                                 // ozone [ppb]
    private FWSimVariable<Double[]> OZIFShadeDiurnal; // Ozone reaching stomata
                                                      // during the day of shaded
                                                      // leaves
    private FWSimVariable<Double[]> OZIFSunDiurnal; // Ozone reaching stomata
                                                    // during the day of sun
                                                    // leaves
    private FWSimVariable<Double[]> ShortO3DamageOnPhotosynSunDiurnal;
    private FWSimVariable<Double[]> ShortO3DamageOnPhotosynShadeDiurnal;
    /**
     * Part of DLV, integrated into sDeadLeavesOzone.
     */
    private FWSimVariable<Double> rDeadLeavesOzoneRate;
    private FWSimVariable<Double> sDeadLeavesOzone; // Dead leaves due to ozone
                                                    // damage [kg ha-1]
    private FWSimVariable<Double> rOZIF;
    private FWSimVariable<Double> sCOZIF; // summative hourly leaf stomata uptake
                                          // of
    // ozone [mmol m-2]

    // Interpolations
    private InterpolationTable PCLTB_interpol;
    private InterpolationTable PCRTB_interpol;
    private InterpolationTable TMPTB_interpol;
    private FWSimVariable<Double> cOptimumPhotoperiod; // Optimum photoperiod [h]
                                                       // for development
    private FWSimVariable<Double> cBasePhotoperiod; // base photoperiod [h] below
                                                    // which photoperiod affects
                                                    // development
    private FWSimVariable<Double> PhotoresponseFactor2;
    private FWSimVariable<Double> sDAYLEN; // Daylength of the current day [h]
    // ----------------------------------------------------------------------------------

    /**
     * Constructor for LINTULCC class.
     *
     * @param aName name of the component
     * @param aFieldMap Hashmap with {@link FWSimVariable}s for component
     * @param aInputMap Hashmap with connections to InputMedia
     * @param aSimComponentElement JDom Element
     * @param aVarMap Reference to use within to component
     * @param aOrderNumber Order of the component
     */
    public LintulCCDiurnalCropOzoneforEUupscaling(String aName,
                                                  HashMap<String, FWSimVariable<?>> aFieldMap,
                                                  HashMap<String, String> aInputMap,
                                                  Element aSimComponentElement,
                                                  FWSimVarMap aVarMap,
                                                  int aOrderNumber) {
        // Only wires up the maps; fields are filled through createVariables and init.
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap,
                aOrderNumber);

    }

    /**
     * Empty constructor for LINTULCC class.
     */
    public LintulCCDiurnalCropOzoneforEUupscaling() {

    }

    /**
     * Creates {@link FWSimVariable}s needed in the Component.
     *
     * @return Map with defined {@link FWSimVariable}
     * @see SimVariableCreation
     */
    @Override
    public HashMap<String, FWSimVariable<?>> createVariables() {

        // All three groups are required, since process() reads fields from each.
        SimVariableCreation.createLintulCCDiurnalCrop(this);
        SimVariableCreation.createLintulCCOzonePart(this);
        SimVariableCreation.createLintulCCAdditionalCropParameters(this);

        return iFieldMap;
    }

    /**
     * Test method.
     *
     * @return Map with defined {@link FWSimVariable}
     */
    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    /**
     * Initialization of {@link FWSimVariable}s and {@link InterpolationTable}s.
     *
     */
    @Override
    public void init() {

        // The tables are built before initVariables. PART and RSISO read their X and Y values
        // every day.
        PCLTB_interpol = new InterpolationTable(cLeavesPartitioningTableTsum,
                cLeavesPartitioningTableFraction, cPCLTB, this);

        PCRTB_interpol = new InterpolationTable(cRootsPartitioningTableTsum,
                cRootsPartitioningTableFraction, cPCRTB, this);

        TMPTB_interpol = new InterpolationTable(cHeatStressTableTemperature,
                cHeatStressTableFactor, cTMPTB, this);

        this.initVariables();

    }

    /**
     * Method to initialize values of this component regarding
     * all {@link FWSimVariable}s.
     *
     */
    public void initVariables() {

        // Every output, rate and state returns to its default, so a new sowing starts from the
        // same point as the first run.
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
        PCEDWRescaled.setDefaultValue();
        PCLDWRescaled.setDefaultValue();
        PCSDWRescaled.setDefaultValue();
        PHOTMP.setDefaultValue();
        PHY.setDefaultValue();
        RCPHOE.setDefaultValue();
        RDRSH.setDefaultValue();
        RRATIO.setDefaultValue();
        DRScropH2O.setDefaultValue();
        PotentialDRScropH2O.setDefaultValue();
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

        rRTSUM.setDefaultValue();
        rPAR.setDefaultValue();
        rRLPI.setDefaultValue();
        rRLE.setDefaultValue();
        rRLAI.setDefaultValue();
        rTotalLAIRate.setDefaultValue();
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
        sTotalLAI.setDefaultValue();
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
        sDAYLEN.setDefaultValue();

        // Initialize DAE of the diurnal LINTUL
        int DOY;

        // DAE below depends on the day this runs: at init or on the sowing day.
        DOY = (int) this.getVariable("CURRENT.DOY").getValue();

        // Initialize DAE (can be prior sowing for winter crop cycle)
        if (((Integer) cDOYEM.getValue()) != null) {
            // DAE counts from the emergence day as 1. Example: DOY 100 with cDOYEM 95 gives 6.
            // With cDOYEM 110 it gives -9, so days before emergence are negative.
            DAE.setValue(DOY - (cDOYEM.getValue() - 1), this);
        } else {
            // DOY of emergence (DOYEM) is not given:
            // set initial state DAE = 0
            DAE.setValue(0, this);
        }

        // The radiation input length sets the size of every diurnal array. Each variable gets its
        // own clone so that writes into one array do not show up in another.
        Double[] empty = new Double[iRDDDiurnal.getValue().length];

        for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
            empty[i] = 0.0;
        }

        OZIFDiurnal.setValue(empty.clone(), this);
        OZIFSunDiurnal.setValue(empty.clone(), this);
        OZIFShadeDiurnal.setValue(empty.clone(), this);
        ShortO3DamageOnPhotosynShadeDiurnal.setValue(empty.clone(), this);
        ShortO3DamageOnPhotosynSunDiurnal.setValue(empty.clone(), this);

        rDeadLeavesOzoneRate.setDefaultValue();
        sDeadLeavesOzone.setDefaultValue();
        rOZIF.setDefaultValue();
        sCOZIF.setDefaultValue();

        // Leaf number starts at 1, while the phytomer index starts from cILPN.
        sMSLN.setValue(1d, this); // Starting value for leaf number

        sMSLPN.setValue(cILPN.getValue(), this); // Starting value for Leaf
                                                 // Phytomers Index
        sLAI.setValue(cILAI.getValue(), this); // Starting value for LAI
        sWLVG.setValue(cIWLVG.getValue(), this); // Starting value for WLVG
        sWRT.setValue(cIWRT.getValue(), this); // Starting value for WRT
        sWST.setValue(cIWST.getValue(), this); // Starting value for WST
        sWSO.setValue(cIWSO.getValue(), this); // Starting value for WSO

        PHEADW.setValue(new Double[3], this);
        PHEDAE.setValue(new Integer[] {0, 0, 0}, this);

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
        RScropH2ODiurnal.setValue(empty.clone(), this);

        // Exposure indices restart with each crop cycle.
        AOT40.setValue(0.0, this);
        M12.setValue(0.0, this);
        M7.setValue(0.0, this);
        POD0.setValue(0.0, this);
        POD6.setValue(0.0, this);
        ozoneday.setValue(0, this);
    }

    /**
     * Method to re-initialize all values of this component allowing
     * subsequent crop cycles on the same field.
     *
     */
    public void resetOnHarvest() {
        // Harvest uses the same reset as sowing, so nothing from the old cycle carries over except
        // CropCycleCount.
        this.initVariables();
    }

    /**
     * Main process of the component.
     *
     * <ul>
     * <li>If sowing is set, all values are initialized and the crop is
     * started.</li>
     * <li>If harvest is set, values are reset and one is added to
     * {@link #CropCycleCount}</li>
     * <li>If WithCrop == TRUE the process will be executed.
     * <li>Ozone exposure indices are accumulated.
     * <li>Daily values are aggregated from the diurnal inputs.
     * <li>Daylength and photoresponse are determined.
     * <li>{@link LintulCCFunctions#PHOTOP(int, double, int, double)}
     * <li>Phyllochron and phenology.
     * <li>Radiation balance.
     * <li>Diurnal photosynthesis with ozone effects.
     * <li>Canopy height, Penman-Monteith, water balance.
     * <li>Partitioning, maintenance respiration, sink limitation.
     * <li>Leaf area growth and senescence including ozone damage.
     * <li>Integration of the states.
     * </ul>
     *
     */
    @Override
    public void process() {

        int DOY;
        // Read once and used throughout the astronomy and the switches below.
        DOY = (int) this.getVariable("CURRENT.DOY").getValue();
        double SINLD;
        double COSLD;
        double AOB;
        double DSINB;
        double DS0;
        double DS0MJ;
        double DAYLEN;
        double SC;
        double DEC;
        // Degrees-to-radians factor for latitude and declination.
        double RAD = Math.PI / 180;
        double VAP = 0.d;
        double WIND = 0.d;
        double[] DTRDiurnal;
        double[] VAPDiurnal;
        double DTRMJ;

        if (iDoSow.getValue()) { // Sowing today
            this.initVariables(); // Initialize all values of
                                  // the component to their defaults
            if (cDOYEM.getValue() != null) { // If cDOYEM (DOY of emergence) is
                                             // given by user, it is used as
                                             // actual DOY of emergence, else
                                             // DAE is set to one.
                DOYEMactual.setValue(cDOYEM.getValue(), this);
            } else {
                // Overrides the DAE of 0 that initVariables sets when cDOYEM is missing, so the
                // crop starts at day 1.
                DAE.setValue(1, this);
                // the DOY of sowing initiates the crop development
                DOYEMactual.setValue(DOY, this);
            }
            // The crop runs from today, so the main part below already executes on the sowing day.
            WithCrop.setValue(true, this);
        }

        // ** harvest **
        if (iDoHarvest.getValue()) {

            // Harvest is checked after sowing, so if both flags are set on one day, the reset and
            // WithCrop false win and the crop does not run.
            this.resetOnHarvest();

            WithCrop.setValue(false, this);

            // At end of the harvest increase cropCycleCount by 1.
            CropCycleCount.setValue(CropCycleCount.getValue() + 1, this);
        }

        // ---- LINTUL main part starts here
        if (WithCrop.getValue()) {

            // Ozone exposure indices, restricted to the main part of the
            // growing season
            if (sDVS.getValue() > 0.3) {

                // Counts only days with DVS above 0.3, matching the window in which the exposure
                // indices accumulate.
                ozoneday.setValue(ozoneday.getValue() + 1, this);
                // OZIFDiurnal still holds the values written by the previous call of process(),
                // because it is replaced further down. After init or sowing it is all zeros. Each
                // step is weighted by 3600 s. Example: an uptake of 10 adds 36000 to POD0 and
                // 14400 to POD6.
                for (int i = 0; i < OZIFDiurnal.getValue().length; i++) {
                    // Leaf Phytotoxic Ozone Dose above y = 0 (cumulated ozone
                    // uptake)
                    POD0.setValue(StrictMath.max((OZIFDiurnal.getValue()[i] - 0), 0) * 3600 + POD0.getValue(), this);
                    // Leaf Phytotoxic Ozone Dose above y = 6
                    POD6.setValue(StrictMath.max((OZIFDiurnal.getValue()[i] - 6), 0) * 3600 + POD6.getValue(), this);
                }
                // Steps 8 to 19 are 12 values, so iOZH needs at least 20 entries. Example: 55 ppb
                // at step 10 adds 15 to AOT40 and 55 to M12.
                for (int i = 8; i < 20; i++) {
                    // Output AOT ozone exposure (ppb h)
                    AOT40.setValue(StrictMath.max(iOZH.getValue()[i] - 40, 0) + AOT40.getValue(), this);
                    // light-time O3
                    M12.setValue(iOZH.getValue()[i] + M12.getValue(), this);
                }
                // Steps 9 to 15 are the 7 values summed into M7.
                for (int i = 9; i < 16; i++) {
                    M7.setValue(iOZH.getValue()[i] + M7.getValue(), this);
                }
            }

            // Internal numeric variable cleared every day before use
            RDD.setValue(0.0, this); // Daily global radiation [MJ / m2 d1]
            RAIN.setValue(0.0, this); // rainfall
            // The sentinels let the first diurnal value replace them. With an empty diurnal array
            // the loop does not run and TMMN and TMMX keep these values.
            TMMN.setValue(Double.MAX_VALUE, this); // Daily minimum temperature
                                                   // [ºC]
            TMMX.setValue(-273.15, this); // Daily maximum temperature [ºC]
            VP.setValue(0.0, this); // Vapour Pressure, 24h average [KPa]
            WN.setValue(0.0, this); // Wind Speed, 24h average [m s-1]

            int valuesPerDay;
            // The length of the radiation array sets the number of time steps per day. All other
            // diurnal inputs are indexed up to this length and must be at least as long.
            valuesPerDay = iRDDDiurnal.getValue().length;

            // If iCO2ADiurnal (diurnal CO2 concentration) is not given, the
            // missing values are filled with cCO2A
            if (iCO2ADiurnal.getValue() == null) {
                // A fresh array of nulls; the loop below fills every entry with cCO2A.
                iCO2ADiurnal.setValue(new Double[valuesPerDay], this);
            }

            // Each VP and WN value is divided by valuesPerDay before summing, so the result is the
            // plain mean. With 24 values, each contributes 1/24.
            for (int i = 0; i < valuesPerDay; i++) {
                RDD.setValue(RDD.getValue() + iRDDDiurnal.getValue()[i], this);
                RAIN.setValue(RAIN.getValue() + iRAINDiurnal.getValue()[i], this);
                // TMMN: minimum daily temp
                TMMN.setValue(StrictMath.min(TMMN.getValue(), iTMDiurnal.getValue()[i]), this);
                // TMMX: maximum daily temp
                TMMX.setValue(StrictMath.max(TMMX.getValue(), iTMDiurnal.getValue()[i]), this);
                // VP: 24h average vapour pressure
                VP.setValue(VP.getValue() + iVPDiurnal.getValue()[i] / valuesPerDay, this);
                // WN: 24h average wind speed
                WN.setValue(WN.getValue() + iWNDiurnal.getValue()[i] / valuesPerDay, this);
                // Fills single missing entries as well. The write goes into the input array
                // itself, so the filled values stay there.
                if (iCO2ADiurnal.getValue()[i] == null) {
                    iCO2ADiurnal.getValue()[i] = cCO2A.getValue();
                }
            }

            // Scaled by the same cMODDTR as DTRDiurnal further down, so the daily and diurnal
            // radiation totals agree.
            DTR.setValue(RDD.getValue() * cMODDTR.getValue(), this); // Daily transmitted radiation [MJ m-2 d-1] 
                                                                     // (in the diurnal version daily sum of diurnal
                                                                     // transmitted radiation)
            VAP = VP.getValue(); // Vapour pressure [kPa]
            WIND = WN.getValue(); // Wind Speed [m / s]
            // Mean of the extremes plus cMODTMP. Example: TMMN 10, TMMX 22 gives DAVTMP 16.
            DAVTMP.setValue((TMMN.getValue() + TMMX.getValue()) / 2 + cMODTMP.getValue(), this);
            // Weighted 3:1 toward the maximum. The same 10 and 22 give PHOTMP 19.
            PHOTMP.setValue((TMMN.getValue() + 3 * TMMX.getValue()) / 4 + cMODTMP.getValue(), this);

            // Declination of the sun [radians]
            DEC = -StrictMath.asin(StrictMath.sin(RAD * 23.45) * StrictMath.cos(2 * Math.PI * (DOY + 10.0) / 365.0));

            // Daylength [h]
            DAYLEN = 12.0 * (1.0 + 2.0 * StrictMath.asin(StrictMath.tan(RAD * cLAT.getValue()) * StrictMath.tan(DEC)) / Math.PI);
            // Declination runs from -23.45° near DOY 355 to about +23.45° near DOY 172. DAYLEN is
            // 12 h at the equator and when declination is zero. The asin argument must stay within
            // [-1, 1], which holds only while the sun both rises and sets. PhotoresponseFactor2
            // below compares against TTANTH from the previous day, because TTANTH is recomputed
            // later. Example: base 8 h, optimum 16 h, DAYLEN 12 h gives 0.5.
            sDAYLEN.setValue(DAYLEN, this);

            // Set (critical) photoperiod for flowering
            if (sTSUM.getValue() < TTANTH.getValue()) {
                // Lengths of days and crop development unit are in a linear
                // relationship
                PhotoresponseFactor2.setValue(StrictMath.max(0.0, StrictMath.min(1.0,
                        (DAYLEN - cBasePhotoperiod.getValue()) / (cOptimumPhotoperiod.getValue() - cBasePhotoperiod.getValue()))),
                        this);
            } else {
                // no photoperiod effect when crop reached anthesis
                PhotoresponseFactor2.setValue(1.0, this);
            }

            // Vernalisation applies only until DVS 0.3, set to 1 afterwards.
            double vFacEff = iVernalisationFactor.getValue();
            // Vernalisation counts only up to DVS 0.3, judged on the start-of-day sDVS. DTEFF
            // below is clipped at zero before the factors multiply, so it never goes negative.
            if (sDVS.getValue() > 0.3) {
                vFacEff = 1.0; // In case DVS is above 0.3
            }

            // DTEFF is affected per vernalisation and photoperiod sensitivity
            DTEFF.setValue(StrictMath.max(0, DAVTMP.getValue() - cTBASE.getValue())
                    * vFacEff * iPhotoresponseFactor.getValue() * PhotoresponseFactor2.getValue(), this);

            // EMERG becomes 1 once DOY reaches DOYEMactual or the LAI is above zero. The LAI
            // switch keeps it at 1 after the year turns and DOY falls below DOYEMactual again.
            EMERG.setValue((int) StrictMath.max(FSTFunctions.INSW(DOY - DOYEMactual.getValue(), 0, 1),
                    FSTFunctions.INSW(-sLAI.getValue(), 1, 0)), this);

            // Temperature sum rises only after emergence.
            rRTSUM.setValue(DTEFF.getValue() * EMERG.getValue(), this);

            // Solar constant in [J / m2 / s]:
            SC = 1370. * (1.0 + 0.033 * StrictMath.cos(2 * Math.PI * DOY / 365.0));

            // The solar constant above varies by ±3.3 % over the year: about 1415 J m-2 s-1 at DOY
            // 0 and about 1325 near DOY 182.
            SINLD = StrictMath.sin(RAD * cLAT.getValue()) * StrictMath.sin(DEC);
            COSLD = StrictMath.cos(RAD * cLAT.getValue()) * StrictMath.cos(DEC);
            // Both the ratio and the sqrt below need |AOB| <= 1, the same condition as the
            // daylength formula.
            AOB = SINLD / COSLD;

            // Daily integral of the sine of solar elevation, in seconds (3600 per hour).
            DSINB = 3600. * (DAYLEN * SINLD + 24.0 * COSLD * StrictMath.sqrt(1.0 - AOB * AOB) / Math.PI);
            // rPAR on the next line takes half of DTR as PAR and is zero before emergence.
            DS0 = SC * DSINB; // Daily total of extraterrestrial solar radiation
                              // [J m-2]
            rPAR.setValue(0.5 * DTR.getValue() * EMERG.getValue(), this);

            // Absorbed PAR by the canopy, depends on LAI
            PARINT.setValue(rPAR.getValue() * (1 - StrictMath.exp(-cKDF.getValue() * sLAI.getValue())), this);

            // The previous RCPHOE is passed back in, and the result replaces it. PARINT above
            // follows Beer's law: cKDF 0.6 and LAI 3 absorb 1 - exp(-1.8), about 83.5 % of rPAR.
            RCPHOE.setValue(LintulCCFunctions.PHOTOP(DOY, cLAT.getValue(), DAE.getValue(), RCPHOE.getValue()), this);

            // PHYLLOCHRON TIME (PHY): temp. time needed for leaf tip
            // to appear
            PHY.setValue(1.0 / (cPhyllochroneIntercept.getValue() + cPhyllochroneSlope.getValue() * RCPHOE.getValue()), this);
            // PHY is the inverse of a linear function of RCPHOE. Example: intercept 0.01, slope
            // 0.001, RCPHOE 12 gives PHY of about 45.5 °Cd. Until TSUM reaches cTTSSE the phytomer
            // index rises at twice the leaf appearance rate, and afterwards not at all.
            rRLPI.setValue(FSTFunctions.INSW(sTSUM.getValue() - cTTSSE.getValue(), DTEFF.getValue() * (1.0 / PHY.getValue()) * 2.0, 0.0), this);
            // Leaf number rises only while it is below the phytomer index, so sMSLN stops when it
            // catches up with sMSLPN.
            rRLE.setValue(FSTFunctions.INSW(sMSLN.getValue() - sMSLPN.getValue(), DTEFF.getValue() * (1.0 / PHY.getValue()), 0.0), this);

            // Recomputed daily from the current phytomer index. Example: cLNUFLE 8, PHY 45.5,
            // sMSLPN 6 gives TTFLE 364.
            TTFLE.setValue(StrictMath.max(cLNUFLE.getValue() * PHY.getValue(), sMSLPN.getValue() * PHY.getValue()), this);
            // With TTFLE 364 and PHY 45.5, TTANTH is the larger of cMinimalTTANTH and 409.5.
            // TTANTH follows sMSLPN, so it can move from day to day.
            TTANTH.setValue(StrictMath.max(cMinimalTTANTH.getValue(), TTFLE.getValue() + PHY.getValue()), this);
            // TTMAT is always exactly cGFDUR above TTANTH.
            TTMAT.setValue(TTANTH.getValue() + cGFDUR.getValue(), this);

            // Covers the first day and also days with DAE at zero or below, which initVariables
            // can produce before emergence.
            if (DAE.getValue() <= 1) {
                DANTH.setValue(0, this); // reinitialize if DAE=1
            }

            // DANTH counts days with TSUM at or above TTANTH. If TTANTH rises above TSUM again,
            // the count returns to zero.
            if (sTSUM.getValue() < TTANTH.getValue()) {
                // If temperature thermal time sum has not yet reached
                // thermaltime sum at anthesis, set DANTH to zero.
                DANTH.setValue(0, this);
            } else {
                // If temperatue thermal time sum has reached thermaltime sum at
                // anthesis (TTANTH) DANTH (days after anthesis increases)
                DANTH.setValue(DANTH.getValue() + 1, this);
            }

            LocalDateTime tCurrentDate;
            int tCurrentDOY;
            tCurrentDate = (LocalDateTime) this.getVariable("CURRENT.DATE").getValue();
            tCurrentDOY = (int) this.getVariable("CURRENT.DOY").getValue();

            // Flags and dates from the previous day go in and updated ones come back. They
            // therefore persist through the season until initVariables resets them.
            LintulCCFunctions.PhenologyVariables phenology = LintulCCFunctions.PhenologyVariables(tCurrentDOY,
                    tCurrentDate,
                    this.TTANTH.getValue(),
                    this.cGFDUR.getValue(),
                    this.sTSUM.getValue(),
                    this.rRTSUM.getValue(),
                    this.sDVS.getValue(),
                    (this.EMERG.getValue() > 0), // Boolean: emerged
                    this.HasFlowered.getValue(),
                    this.HasMatured.getValue(),
                    this.EmergenceDOY.getValue(),
                    this.AnthesisDOY.getValue(),
                    this.MaturityDOY.getValue(),
                    this.EmergenceDate.getValue(),
                    this.AnthesisDate.getValue(),
                    this.MaturityDate.getValue());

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

            // rDVR is integrated into sDVS at the end, and sDVS gates the ozone indices and
            // vernalisation on the next day.
            rDVR.setValue(phenology.rDVR(), this);

            // Copies of water availability and stress used for photosynthesis
            double BOLTZM;
            double TWPAW0;
            double STRESS0;
            // TWPAW still holds the previous day's result, because WATERB_Simple runs later in
            // this method.
            TWPAW0 = TWPAW.getValue();
            STRESS0 = iSTRESS.getValue();

            // Ignore water scarcity on the first day after emergence
            if (DAE.getValue() == 1) {
                // Forcing both to 1 on DAE 1 makes the first crop day's photosynthesis free of
                // water stress.
                TWPAW0 = 1.0;
                STRESS0 = 1.0;
            }

            // Soil albedo depends on the water content of the top layer
            ALBS.setValue(0.25 * (1 - 0.5 * (iWCL.getValue()[0] / cWCST.getValue()[0])), this);
            //
            ALB.setValue(ALBS.getValue() * StrictMath.exp(-0.5 * sLAI.getValue()) + 0.25 * (1
                    - StrictMath.exp(-0.5 * sLAI.getValue())), this);

            // Soil albedo runs from 0.25 on dry soil to 0.125 at saturation of the top layer, so
            // cWCST[0] must not be zero. The crop albedo above blends toward 0.25 as LAI grows: at
            // LAI 0 it equals ALBS.
            DTRMJ = DTR.getValue() * 1E-6;
            // DS0MJ uses DS0 from the astronomy above. DTR and DS0 are scaled by the same 1E-6, so
            // the ratio in FCLEAR is unit-free.
            DS0MJ = DS0 * 1E-6;

            // netto radiation
            RNS.setValue((1 - ALB.getValue()) * DTRMJ, this);
            // Stefan-Boltzmann constant [MJ m-2 d-1 K-4]
            BOLTZM = 4.9E-9;
            // With BOLTZM in MJ m-2 d-1 K-4, 20 °C gives 4.9E-9 * 293^4, about 36.1 MJ m-2 d-1.
            BBRAD.setValue(BOLTZM * StrictMath.pow((DAVTMP.getValue() + 273), 4), this);
            // FCLEAR is clamped to [0, 1] whatever cA and cB give.
            FCLEAR.setValue(FSTFunctions.LIMIT(0, 1, (DTRMJ / DS0MJ) * cA.getValue() + cB.getValue()), this);

            // Saturation vapour pressure [kPa]
            this.SVAP.setValue(0.611 * StrictMath.exp(17.27 * DAVTMP.getValue() / (DAVTMP.getValue() + 237.3)), this);
            // SVAP above at 20 °C is about 2.339 kPa. Capping VAP at SVAP keeps VPD at or above
            // zero and keeps VAP valid for the square root in ORLOSS.
            VAP = StrictMath.min(this.SVAP.getValue(), VAP);
            VPD.setValue(this.SVAP.getValue() - VAP, this);

            // Net longwave radiation loss
            ORLOSS.setValue(BBRAD.getValue() * FCLEAR.getValue() * (0.34 - 0.14 * StrictMath.pow(VAP, 0.5)), this);
            // Net radiation
            ONRAD.setValue(RNS.getValue() - ORLOSS.getValue(), this);

            // Slope of the saturation vapour pressure curve
            double SLOPE;
            // At 20 °C: 4098 * 2.339 / 257.3², about 0.145 kPa per °C.
            SLOPE = 4098.0 * this.SVAP.getValue() / StrictMath.pow (DAVTMP.getValue() + 237.3,2.0);

            
            // One entry per diurnal time step, sized like the input radiation array.
            DTRDiurnal = new double[iRDDDiurnal.getValue().length];
            VAPDiurnal = new double[iRDDDiurnal.getValue().length];

            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                
                // Same cMODDTR scaling as the daily DTR.
                DTRDiurnal[i] = iRDDDiurnal.getValue()[i] * this.cMODDTR.getValue(); 

                // saturation vapour pressure [kPa]
                double SVAP;
                // Each step's vapour pressure is capped by the saturation pressure at that step's
                // temperature, not by the daily value.
                SVAP = 0.611 * StrictMath.exp(17.27 * iTMDiurnal.getValue()[i] / (iTMDiurnal.getValue()[i] + 237.3));
                
                // diurnal Vapour pressure is limited by the
                // saturation vapour pressure [kPa]
                VAPDiurnal[i] = StrictMath.min(SVAP, this.iVPDiurnal.getValue()[i]);
            }

            // calculate potential photosynthesis and potential conductance
            // without water stress
            LintulCCFunctions.TOTASSDiurnalOzoneResult totass_potential = LintulCCFunctions.TOTASSDiurnalOzone(
                    this.iTMDiurnal.getValue(), 
                    DAYLEN,
                    this.DAE.getValue(), 
                    DOY, 
                    this.cLAT.getValue(), 
                    DTRDiurnal, 
                    this.cSCP.getValue(),
                    this.cKDF.getValue(), 
                    this.sLAI.getValue(), 
                    this.cKC25.getValue(), 
                    this.cEAVCMX.getValue(), 
                    this.cKMC25.getValue(), 
                    this.cEAKMC.getValue(),
                    this.cEAKMO.getValue(), 
                    this.cKMO25.getValue(), 
                    this.iCO2ADiurnal.getValue(),
                    this.cJMUMOL.getValue(), 
                    1.0,
                    this.cO2.getValue(), 
                    1.0,
                    this.cPsiC.getValue(),
                    this.cRoCp.getValue(), 
                    this.cRbound.getValue(), 
                    this.ORLOSS.getValue(), 
                    VAPDiurnal, 
                    this.cCiCaRatio.getValue(), 
                    this.cGS0.getValue(), 
                    this.cGSa1.getValue(), 
                    this.cD0.getValue(), 
                    this.cVCmaxUpperLimit.getValue(), 
                    this.cGAMmaxLowerLimit.getValue(), 
                    this.iOZH.getValue(), 
                    this.cDOZA.getValue(), 
                    this.cDOZB.getValue(), 
                    this.LongO3DamageOnPhotosyn.getValue()
                    );

            // The call above passes 1.0 in place of TWPAW0 and STRESS0. Its only output kept is
            // this unstressed transpiration, which feeds Penman-Monteith. Ozone inputs are the
            // same in both calls, so only the water terms differ. Both calls read
            // LongO3DamageOnPhotosyn from the previous day.
            PotentialDRScropH2O.setValue(totass_potential.DRScropH2O(), this);

            // calculate photosynthesis with ozone effects
            LintulCCFunctions.TOTASSDiurnalOzoneResult totass = LintulCCFunctions.TOTASSDiurnalOzone(
                    this.iTMDiurnal.getValue(), 
                    DAYLEN,
                    this.DAE.getValue(), 
                    DOY, 
                    this.cLAT.getValue(), 
                    DTRDiurnal, 
                    this.cSCP.getValue(),
                    this.cKDF.getValue(), 
                    this.sLAI.getValue(), 
                    this.cKC25.getValue(), 
                    this.cEAVCMX.getValue(), 
                    this.cKMC25.getValue(), 
                    this.cEAKMC.getValue(),
                    this.cEAKMO.getValue(), 
                    this.cKMO25.getValue(), 
                    this.iCO2ADiurnal.getValue(),
                    this.cJMUMOL.getValue(), 
                    TWPAW0,
                    this.cO2.getValue(), 
                    STRESS0,
                    this.cPsiC.getValue(), 
                    this.cRoCp.getValue(), 
                    this.cRbound.getValue(), 
                    this.ORLOSS.getValue(), 
                    VAPDiurnal, 
                    this.cCiCaRatio.getValue(), 
                    this.cGS0.getValue(), 
                    this.cGSa1.getValue(), 
                    this.cD0.getValue(), 
                    this.cVCmaxUpperLimit.getValue(), 
                    this.cGAMmaxLowerLimit.getValue(), 
                    this.iOZH.getValue(), 
                    this.cDOZA.getValue(), 
                    this.cDOZB.getValue(), 
                    this.LongO3DamageOnPhotosyn.getValue()
                    );

            DTGA.setValue(totass.DTGA(), this);
            // DS0 is replaced here, after DS0MJ was already taken from the astronomical value.
            DS0 = totass.DS0();
            DRScropH2O.setValue(totass.DRScropH2O(), this);
            FSLLA.setValue(totass.FSLLA(), this);
            AMAXsun.setValue(totass.AMAXsun(), this);
            AMAXshade.setValue(totass.AMAXshade(), this);
            EFFsun.setValue(totass.EFFsun(), this);
            EFFshade.setValue(totass.EFFshade(), this);
            DFGROsun.setValue(totass.DFGROsun(), this);
            DFGROshade.setValue(totass.DFGROshade(), this);
            DgsCO2.setValue(totass.DgsCO2(), this);
            CO2Isun.setValue(totass.CO2Isun(), this);
            CO2Ishade.setValue(totass.CO2Ishade(), this);
            GSsunH2O.setValue(totass.GSsunH2O(), this);
            GSshadeH2O.setValue(totass.GSshadeH2O(), this);
            DTGADiurnal.setValue(totass.DTGADiurnal(), this);
            FGROSDiurnal.setValue(totass.FGROSDiurnal(), this);
            FSLLADiurnal.setValue(totass.FSLLADiurnal(), this);
            AMAXsunDiurnal.setValue(totass.AMAXsunDiurnal(), this);
            AMAXshadeDiurnal.setValue(totass.AMAXshadeDiurnal(), this);
            EFFsunDiurnal.setValue(totass.EFFsunDiurnal(), this);
            EFFshadeDiurnal.setValue(totass.EFFshadeDiurnal(), this);
            FGROSsunDiurnal.setValue(totass.FGROSsunDiurnal(), this);
            FGROSshadeDiurnal.setValue(totass.FGROSshadeDiurnal(), this);
            DFGROSsunDiurnal.setValue(totass.DFGROSsunDiurnal(), this);
            DFGROSshadeDiurnal.setValue(totass.DFGROSshadeDiurnal(), this);
            CO2IsunDiurnal.setValue(totass.CO2IsunDiurnal(), this);
            CO2IshadeDiurnal.setValue(totass.CO2IshadeDiurnal(), this);
            GSsunH2ODiurnal.setValue(totass.GSsunH2ODiurnal(), this);
            GSshadeH2ODiurnal.setValue(totass.GSshadeH2ODiurnal(), this);
            GScropH2ODiurnal.setValue(totass.GScropH2ODiurnal(), this);
            RScropH2ODiurnal.setValue(totass.RScropH2ODiurnal(), this);
            OZIFSunDiurnal.setValue(totass.OZIFsunDiurnal(), this);
            OZIFShadeDiurnal.setValue(totass.OZIFshadeDiurnal(), this);
            OZIFDiurnal.setValue(totass.OZIFDiurnal(), this);
            
            // short-term ozone damage on photosynthesis
            ShortO3DamageOnPhotosynSunDiurnal.setValue(totass.DAMAXsunDiurnal(), this);
            ShortO3DamageOnPhotosynShadeDiurnal.setValue(totass.DAMAXshadeDiurnal(), this);
            
            // Daily ozone uptake, integrated into sCOZIF at the end of the day.
            rOZIF.setValue(totass.OZIF(), this);

            // check convergence of the assimilation routine per time step
            Double[] IterationCount;
            IterationCount = totass.IterationCountDiurnal();
            for (int i = 0; i < IterationCount.length; i++) {
                // Every time step's iteration count is checked against the limit of 50. The
                // message names the step index.
                this.checkCondition(IterationCount[i] >= 50,
                        "ASSIM routine did not converge for timestep " + i + " after " + 50 + " iterations.");
			}

            // Canopy height as a function of the relative thermal time to
            // anthesis, at least 0.05 m
            CROPHT.setValue(StrictMath.max(0.05 + cMaximalCROPHT.getValue() / (1 + StrictMath.exp(-10.79 * (sTSUM.getValue() / TTANTH.getValue() - 0.684))), 0.05), this);

            // Penman-Monteith equation
            LintulCCFunctions.PEN_MONTHResult penman;

            // Penman-Monteith takes the unstressed transpiration and the crop height from the
            // logistic above. That height is 0.05 m plus half of cMaximalCROPHT when TSUM/TTANTH
            // is 0.684, and about 0.05 m at TSUM 0.
            penman = LintulCCFunctions.PEN_MONTH(WIND, this.CROPHT.getValue(), VAP, this.PotentialDRScropH2O.getValue(), this.cPsiC.getValue(),
                    this.ONRAD.getValue(), SLOPE, this.SVAP.getValue());

            ET0.setValue(penman.ET0(), this);
            ETR.setValue(penman.ETR(), this);
            ETD.setValue(penman.ETD(), this);

            // daily water balance
            LintulCCFunctions.WATERBSimpleResult waterb;

            // DSF1 is used today by RSISO and GLA. TWPAW is used tomorrow as TWPAW0.
            waterb = LintulCCFunctions.WATERB_Simple(this.cWCFC.getValue(), this.cWCWP.getValue(), this.cLayerDepth.getValue(), this.cIRRIG.getValue(),
                    this.iRLV.getValue(), this.iWCL.getValue());

            DSF1.setValue(waterb.DSF1(), this);
            TWPAW.setValue(waterb.TWPAW(), this);

            // Partition assimilates

            LintulCCFunctions.PARTResult part;

            // Partitioning reads the X and Y values of the tables built in init().
            part = LintulCCFunctions.PART(this.sTSUM.getValue(),
                                            this.cTTSSE.getValue(),
                                            this.TTANTH.getValue(),
                                            this.PHY.getValue(),
                                            this.PCRTB_interpol.getXValues(),
                                            this.PCRTB_interpol.getYValues(),
                                            this.PCLTB_interpol.getXValues(),
                                            this.PCLTB_interpol.getYValues(),
                                            this.cMaxFractionLeaves.getValue(),
                                            this.cMaxFractionRoots.getValue(),
                                            this.cParTsumLeaf.getValue(),
                                            this.cParTsumRoot.getValue()
                                            );

            PCRDW.setValue(part.PCRDW(), this);
            PCLDW.setValue(part.PCLDW(), this);
            PCSDW.setValue(part.PCSDW(), this);
            PCEDW.setValue(part.PCEDW(), this);

            // Rescaling of the above ground fractions
            double abg_fraction;
            // Leaf, stem and storage fractions are rescaled to sum to 1. Example: 0.3, 0.4 and 0.1
            // sum to 0.8 and become 0.375, 0.5 and 0.125.
            abg_fraction = PCLDW.getValue() + PCSDW.getValue() + PCEDW.getValue();

            // A zero or negative sum is replaced by 1, which avoids division by zero and leaves
            // the fractions as they are.
            if (abg_fraction <= 0.0) {
                abg_fraction = 1;
            }

            PCLDWRescaled.setValue(PCLDW.getValue() / abg_fraction, this);
            PCSDWRescaled.setValue(PCSDW.getValue() / abg_fraction, this);
            PCEDWRescaled.setValue(PCEDW.getValue() / abg_fraction, this);

            // Respiration = storage organ + leaves + stem + roots
            MAINTS.setValue(cMAINLV.getValue() * sWLVG.getValue() + cMAINST.getValue() * sWST.getValue()
                    + cMAINRT.getValue() * sWRT.getValue() + cMAINSO.getValue() * sWSO.getValue(), this);
            // Q10 response around 25 °C. Example: cQ10 2 at DAVTMP 15 gives 2^-1 = 0.5.
            TEFF.setValue(StrictMath.pow(cQ10.getValue(), (DAVTMP.getValue() - 25.0) / 10.0), this);

            // After grain set ...
            if (GRAINN.getValue() > 0) {
                // ... scale by the remaining fraction of LAI at anthesis
                DVSFAC.setValue(sLAI.getValue() / LAIANTH.getValue(), this);
            }

            // Until grains are set, DVSFAC keeps its default from initVariables. Afterwards it
            // uses LAIANTH from the previous day, because LAIANTH is updated further down.
            MAINT.setValue(MAINTS.getValue() * TEFF.getValue() * DVSFAC.getValue(), this);

            // No maintenance respiration without assimilation

            if (DTGA.getValue() == 0.0) {
                // Compares exactly to 0.0, so days without assimilation carry no respiration and
                // GTOTAL stays at zero.
                MAINT.setValue(0.0, this);
            }

            // Net daily carbohydrate production
            GTOTAL.setValue((DTGA.getValue() * 30 / 44 - MAINT.getValue()) * 0.7, this);

            // GTOTAL above converts CO2 to CH2O by 30/44 and keeps 0.7 of the net. Example: DTGA
            // 440 and MAINT 50 give (300 - 50) * 0.7 = 175.
            PRWSO.setValue(GTOTAL.getValue() * PCEDW.getValue(), this);

            LintulCCFunctions.RSISOResult rsiso;

            // WSHOOT passed here is the previous day's value, because it is recomputed further
            // down. SWITCH, TFAC, CDSF1, PHEADW and PHEDAE go in and come back, so they carry sink
            // state from day to day.
            rsiso = LintulCCFunctions.RSISO(this.sTSUM.getValue(),
                                            this.WSHOOT.getValue(),
                                            this.DAE.getValue(),
                                            this.TTANTH.getValue(),
                                            this.sMSLPN.getValue(),
                                            this.sMSLN.getValue(),
                                            this.DAVTMP.getValue(),
                                            this.TMMX.getValue(),
                                            this.TMMN.getValue(),
                                            this.cPOTGGR.getValue(),
                                            this.sWST.getValue(),
                                            this.PRWSO.getValue(),
                                            this.cGFDUR.getValue(),
                                            this.DSF1.getValue(),
                                            this.TMPTB_interpol.getXValues(),
                                            this.TMPTB_interpol.getYValues(),
                                            this.GRAINN.getValue(),
                                            this.SDWANT.getValue(),
                                            this.SWITCH.getValue(),
                                            this.TFAC.getValue(),
                                            this.CDSF1.getValue(),
                                            this.PHEADW.getValue(),
                                            this.PHEDAE.getValue()
                                            );

                RSINK.setValue(rsiso.RSINK(), this);
                GRAINN.setValue(rsiso.GRAINN(), this);
                SDWANT.setValue(rsiso.SDWANT(), this);

                rRWSO.setValue(rsiso.RWSO(), this);
                REMOB.setValue(rsiso.REMOB(), this);
                // REMOB is subtracted from the stem rate below, so the stem can lose weight on
                // days of strong remobilisation.
                SWITCH.setValue(rsiso.SWITCH(), this);
                CDSF1.setValue(rsiso.CDSF1(), this);
                TFAC.setValue(rsiso.TFAC(), this);
                PHEADW.setValue(rsiso.PHEADW(), this);
                PHEDAE.setValue(rsiso.PHEDAE(), this);

            // Net weight increase of stem + sheaths
            rRWST.setValue(GTOTAL.getValue() * PCSDW.getValue() - REMOB.getValue(), this);

            // Growth leaves
            GLV.setValue(PCLDW.getValue() * GTOTAL.getValue(), this);

            // Cumulative remobilisation, reset on the first day
            if (DAE.getValue() == 1.0) {
                // Reset before today's REMOB is added, so the first day's value is kept.
                CUMREMOB.setValue(0.0, this);
            }
            // CUMREMOB is a running sum and is reset only on DAE 1 or by initVariables.
            CUMREMOB.setValue(CUMREMOB.getValue() + REMOB.getValue(), this);

            LintulCCFunctions.GLAResult gla;

            // GLV is computed just above and must precede this call.
            gla = LintulCCFunctions.GLA(this.sWLVG.getValue(), 
                                        this.DTEFF.getValue(), 
                                        this.sTSUM.getValue(),
                                        this.cRGRL.getValue(),
                                        1,
                                        this.sLAI.getValue(),
                                        this.GLV.getValue(),
                                        this.cTTSSE.getValue(),
                                        this.PHY.getValue(),
                                        this.DSF1.getValue(),
                                        this.TTANTH.getValue(),
                                        this.TSUMend.getValue(),
                                        this.cMinSLA.getValue(),
                                        this.cMaxSLA.getValue()
                                        );

            GLAI.setValue(gla.GLAI(), this);
            SLA.setValue(gla.SLA(), this);
            TRANSLOC.setValue(gla.TRANSLOC(), this);
            // TSUMend comes back from GLA and is passed in again on the next day.
            TSUMend.setValue(gla.TSUMend(), this);

            // LAI after anthesis, zero before
            if (DANTH.getValue() < 1) {
                // LAIANTH is zero before anthesis.
                LAIANTH.setValue(0.0, this);
            }
            // After anthesis LAIANTH follows the current LAI every day, not only on the day of
            // anthesis.
            if (DANTH.getValue() >= 1) {
                LAIANTH.setValue(sLAI.getValue(), this);
            }

            // Death of leaves due to shading (relative death rate leaves due to
            // shading [ha ha-1 d-1])
            RDRSH.setValue(FSTFunctions.LIMIT(0., 0.03, 0.03 * (sLAI.getValue() - cLAICR.getValue()) / cLAICR.getValue()), this);
            
            // Death of leaves due to aging [ha ha-1 d-1]
            DLEAVES.setValue(FSTFunctions.INSW(sTSUM.getValue() - TTANTH.getValue(), 0.0, LAIANTH.getValue() / cGFDUR.getValue()
            * (DTEFF.getValue() + 8.0 * (1.0 - DSF1.getValue()))), this);

            // Dynamics of green LAI including death of leaves due to ozone

            double ozone_photosyn_factor;

            // The photosynthesis multiplier is 1 minus cDOZC times the cumulative uptake above its
            // threshold, with the loss capped at 1 - 10e-6 (that is, 1 - 1e-5). The factor
            // therefore stays at or above 1e-5 and never reaches zero. Below the threshold it is
            // 1. Example: cDOZC 0.01, sCOZIF 30, threshold 10 gives a loss of 0.2 and a factor of
            // 0.8.
            ozone_photosyn_factor = 1 - StrictMath.max(StrictMath.min(cDOZC.getValue()
                    * (sCOZIF.getValue() - cCummulativeOzoneMinThresholdPhotosyn.getValue()),
                    1 - 10e-6), 0);

            // Stored here and first read by TOTASSDiurnalOzone on the next day. sCOZIF is
            // integrated only at the end of process(), so today's uptake affects photosynthesis
            // from tomorrow on.
            LongO3DamageOnPhotosyn.setValue(ozone_photosyn_factor, this);

            double ozone_senescence_factor;

            // The senescence factor is clamped to [0, 1] and is 0 until sCOZIF passes its own
            // threshold. Example: cDOZD 0.02, sCOZIF 30, threshold 20 gives 0.2.
            ozone_senescence_factor = StrictMath.max(StrictMath.min(cDOZD.getValue()
                    * (sCOZIF.getValue() - cCummulativeOzoneMinThresholdSenescence.getValue()),
                    1), 0);

            LongO3DamageOnSenescence.setValue(ozone_senescence_factor, this);

            Double dlai_ozone;

            // Ozone LAI loss is proportional to the current LAI. Example: LAI 4,
            // cMaxOzoneSenescenceRate 0.05, factor 0.2 gives 0.04 ha ha-1 d-1.
            dlai_ozone = this.sLAI.getValue() * cMaxOzoneSenescenceRate.getValue() * ozone_senescence_factor;

            // Natural death plus ozone induced death

            DLAI.setValue(StrictMath.max(DLEAVES.getValue(),
                    sLAI.getValue() * (RDRSH.getValue())), this);

            // Before this line DLAI is the larger of aging loss and shading loss. RDRSH rises
            // linearly from 0 at LAI = cLAICR to 0.03 at twice cLAICR (LAI 6 with cLAICR 4 gives
            // 0.015). DLEAVES is 0 before TTANTH; after it, LAIANTH 4, cGFDUR 800, DTEFF 15 and
            // DSF1 0.5 give 4/800*(15+4) = 0.095. The ozone loss is added on top and does not
            // compete in the max.
            DLAI.setValue(DLAI.getValue() + dlai_ozone, this);
            
            // Death of leaves [kg ha-1 d-1]
            DLV.setValue(sWLVG.getValue() * DLAI.getValue() / FSTFunctions.NOTNUL(sLAI.getValue()), this);
            // leaf DW loss due to ozone induced senescence [kg ha-1 d-1]
            rDeadLeavesOzoneRate.setValue(sWLVG.getValue() * dlai_ozone / FSTFunctions.NOTNUL(sLAI.getValue()), this);
            // Net rate of change of LAI [ha ha-1 d-1]
            rRLAI.setValue(GLAI.getValue() - DLAI.getValue(), this);
            // DLV turns the LAI loss into leaf weight at the current weight per unit LAI, and
            // NOTNUL keeps a zero LAI out of the divisor. rDeadLeavesOzoneRate is the ozone share
            // of DLV, tracked separately and not subtracted a second time. The total-LAI rate
            // takes growth only, so sTotalLAI accumulates LAI without deaths.
            rTotalLAIRate.setValue(GLAI.getValue(), this);

            // Net rate of change of leaves [kg ha-1 d-1]
            rRWLVG.setValue(GTOTAL.getValue() * PCLDW.getValue() - DLV.getValue() - TRANSLOC.getValue(), this);

            // Net rate of change of roots [kg ha-1 d-1]
            rRWRT.setValue(GTOTAL.getValue() * PCRDW.getValue() + TRANSLOC.getValue(), this);

            // Root : total partitioning
            WSHOOT.setValue(sWST.getValue() + sWSO.getValue() + sWLVG.getValue(), this);
            // TRANSLOC leaves the leaf pool in rRWLVG and enters the root pool in rRWRT, so it
            // moves mass between organs without creating any. WSHOOT and TDW are built from
            // start-of-day states.
            TDW.setValue(WSHOOT.getValue() + sWRT.getValue(), this);
            RRATIO.setValue(sWRT.getValue() / TDW.getValue(), this);

            // RUE for the day
            INTRAD.setValue(DTRMJ * 0.5 * (1.0 - StrictMath.exp(-0.6 * sLAI.getValue())), this);
            // INTRAD uses a fixed extinction of 0.6 and half of DTRMJ, independent of cKDF. RUE
            // counts only the above-ground part of GTOTAL, that is, GTOTAL minus its root share.
            RUE.setValue((GTOTAL.getValue() - GTOTAL.getValue() * PCRDW.getValue()) / INTRAD.getValue(), this);

            // Increase DAE of current crop cycle
            DAE.setValue(DAE.getValue() + 1, this);
            //
            // INTEGRATION
            FSTFunctions.INTGRL(sTSUM, rRTSUM);
            // DAE is advanced just before integration, so every rate above used today's DAE. All
            // rates were computed from start-of-day states, and integration comes last so no rate
            // sees a state already advanced today. The order of the INTGRL calls therefore does
            // not change the results.
            FSTFunctions.INTGRL(sDVS, rDVR);
            FSTFunctions.INTGRL(sPARSUM, rPAR);
            FSTFunctions.INTGRL(sMSLPN, rRLPI);
            FSTFunctions.INTGRL(sMSLN, rRLE);
            FSTFunctions.INTGRL(sLAI, rRLAI);
            FSTFunctions.INTGRL(sTotalLAI, rTotalLAIRate);
            FSTFunctions.INTGRL(sWLVG, rRWLVG);
            FSTFunctions.INTGRL(sWST, rRWST);
            FSTFunctions.INTGRL(sWSO, rRWSO);
            FSTFunctions.INTGRL(sWRT, rRWRT);
            FSTFunctions.INTGRL(sDeadLeavesOzone, rDeadLeavesOzoneRate);
            // Integrating ozone uptake last means LongO3DamageOnPhotosyn and
            // LongO3DamageOnSenescence always trail the uptake by one day.
            FSTFunctions.INTGRL(sCOZIF, rOZIF);
        }

    }

    /**
     * The clone method makes a copy of the simple simulation component. This is
     * needed for the parallel processing of this component.
     * <p>
     * IMPORTANT: In general it is <b>NOT</b> save to copy this component if it
     * has some states and is activated in the mainloop. It is not garantueed
     * to work. If you want to use it, implement also a compareTo() method in
     * the registered variables which only compares the components defined
     * states. Even then it is not recommended.
     * <p>
     * This implementation just creates a new LintulCCDiurnalCropOzoneforEUupscaling
     * module with parameters.
     *
     * @return the clone
     *
     * @param aVarMap aVarMap
     */
    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        // The new instance receives only configuration and the new var map. State values are not
        // copied here.
        return new LintulCCDiurnalCropOzoneforEUupscaling(iName, iFieldMap, iInputMap, iSimComponentElement,
                aVarMap, iOrderNumber);
    }

}
