/*
 * Runs a daily crop growth simulation step as a framework component. createVariables registers
 * every constant, input, output, rate and state with its unit and default, init resets them and
 * seeds the states and per-soil-layer arrays from the initial constants, and process advances one
 * day. Within process, the weather inputs give temperatures, radiation and vapour pressure
 * deficit, and thermal time drives emergence, leaf appearance, anthesis and maturity. The
 * LintulCCFunctions_Tsen helpers TOTASS, WATERB, PART, RSISO and GLA then run in that order, each
 * using results of the ones before it. All rates are computed from start-of-day states and applied
 * only by the INTGRL block at the end of process. Many output variables also carry memory from day
 * to day because their previous value is passed back into a helper, so init must run before the
 * first process call.
 */
package net.briberix.usermodules.heidi.modules.LINTULCC;

import java.util.HashMap;

import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;


/**
 * No field in this class is assigned by its own code. init and process call methods on every field
 * they use, so each of those fields must already hold a variable object when they run.
 */
public class LintulCC_base extends FWSimComponent {

  /**
   * These fields have package access, unlike most below. TSUMP sums effective temperature from the
   * first simulated day, including days before emergence. sTSUM only grows after emergence,
   * because its rate is multiplied by EMERG.
   */
  FWSimVariable<Double> TSUMP,
  cTSUMEM;
  /**
   * FLOW and MATURITY latch to true once and stay true until init. IsAnthesis and IsMaturity are
   * cleared at the start of every process call, so each is true only on the single day its stage
   * is first reached.
   */
  FWSimVariable<Boolean> FLOW, IsAnthesis, DoHarvest, MATURITY, IsMaturity;
  /**
   * sDVS runs from 0 to 1 as sTSUM approaches TTANTH and from 1 to 2 during grain filling. sWLVD
   * is integrated from the leaf death rate DLV at the end of process.
   */
  FWSimVariable<Double> sDVS, sWLVD, TotalWL;

  /**
   * Rate variables (r prefix) are paired with state variables (s prefix) through the INTGRL calls
   * at the end of process, for example rRTSUM into sTSUM and rRLAI into sLAI. rAEVAP has no INTGRL
   * partner; it is added into sCAEVAP directly in process.
   */
  private FWSimVariable<Double> cILPN, cILAI,

      rRTSUM, rPAR, rRLPI, rRLE, rRRAIN, rATRANS, rDRAIN, rAEVAP, rRNOFF, rAINTC,
      rRLAI, rRWLVG, rRWST, rRWSO, rRWRT, sTSUM, sPARSUM, sMSLPN, sMSLN, sCRRAIN,
      sCTRANS, sCDRAIN, sCAEVAP, sCRNOFF, sCAINTC, sLAI, sWLVG, sWST, sWSO,
      sWRT;

  /**
   * Scalar constants. Several are registered with a null default (for example cGFDUR, cQ10, cKDF,
   * cMAINLV), so configuration must supply them. If one is left null, the arithmetic in process
   * unboxes it and throws a NullPointerException.
   */
  private FWSimVariable<Double> cEAKMC, cEAKMO, cEAVCMX, cGFDUR, cJMUMOL, cKC25, cKMC25,
      cKMO25, cLAICR, cMODDTR, cMODTMP, cO2, cRGRL, cSAINTC, cSRNOFF, cTBASE,
      cA, cB, cTTSSE, cQ10, cMAINLV, cMAINST,
      cMAINRT, cMAINSO, cSCP, cKDF, cPOTGGR, cLAT, cRoCp, cRbound, cPsiC;

  /**
   * Per-soil-layer arrays share cTKL's indexing, and init takes the layer count from cTKL. cTMPTB,
   * cPCRTB and cPCLTB are flat tables of alternating x and y values with x ascending.
   */
  private FWSimVariable<Double[]> cTKL, cWCAD, cWCFC, cWCLI, cWCST, cWCWP,
      cTMPTB, cPCRTB, cPCLTB;
  /**
   * Passed to WATERB as the irrigation switch; its default is false.
   */
  private FWSimVariable<Boolean> cIRRIG;
  /**
   * Stays 0 until emergence. Until then, process computes DAE as DOY + 1.
   */
  private FWSimVariable<Integer> DOYEM;
  /**
   * Initial crop weights and the CO2 level. init copies the weights into sWLVG, sWRT, sWST and
   * sWSO.
   */
  private FWSimVariable<Double> cIWLVG, cIWRT, cIWST, cIWSO, cCO2A;

  /**
   * Daily weather inputs. iWN has a null default, so a run without wind data fails when process
   * unboxes it into WIND.
   */
  private FWSimVariable<Double> iRDD, iTMMN, iTMMX, iVP, iWN, iRAIN;
  /**
   * Daily outputs. Several of them (RCPHOE, TPVAP, TAEVAP, NNR, ZRT, TSUMend, GRAINN, SDWANT,
   * TFAC, CDSF1, DVSFAC, CATRANS, CUMREMOB, WSHOOT) are read back on the next day, so they also
   * act as carried state.
   */
  private FWSimVariable<Double> CROPHT, DAVTMP, DLAI, DLV, DSF1, DTEFF, DTR,
      ET0, ETD, ETR, GLAI, GLV, GTOTAL, PARINT, PCEDW,
      PCLDW, PCRDW, PCSDW, PHOTMP, PHY, RCPHOE, RDRSH, RRATIO, DRScropH2O, SLA, STRESS, TDW, TTANTH, TTFLE,
      TTMAT, WCHECK, ZRT, AMAXsun, AMAXshade, EFFsun, EFFshade, TRANSLOC,
      CATRANS, TPAW, AWPAW, TWPAW, DLEAVES, VPD, MAINTS, TEFF, MAINT,

      DTGA, FSLLA, PTRANS, DFGROsun, DFGROshade, DgsCO2, CO2Isun, CO2Ishade,
      GSsunH2O, GSshadeH2O, NNR, TPVAP, TAEVAP, SVAP, RNS, BBRAD, FCLEAR,
      ORLOSS, ONRAD, ALBS, ALB, LAIANTH, CROPlimit, SOILlimit, ROOTlimit, PRWSO,
      RSINK, GRAINN, SDWANT, REMOB, CUMREMOB, DVSFAC, INTRAD, RUE, TSUMend,
      WSHOOT, CDSF1, TFAC;
  /**
   * EMERG is 0 before emergence and 1 after it. It multiplies rRTSUM and rPAR, which gates thermal
   * time and PAR accumulation. DAE counts days with the emergence day as 1.
   */
  private FWSimVariable<Integer> DAE, EMERG, DANTH;

  /**
   * Three-entry array. init fills it with nulls, and RSISO returns it updated on every process
   * call.
   */
  private FWSimVariable<Double[]> PHEADW;

  /**
   * One entry per soil layer. process replaces every one of these arrays each day with the arrays
   * WATERB returns.
   */
  private FWSimVariable<Double[]> PAW, RLV, WL, WCL;
  /**
   * Three-entry day array. init resets it to zeros, and RSISO updates it.
   */
  private FWSimVariable<Integer[]> PHEDAE;

  /**
   * Phenology stage code. It is passed into RSISO and replaced by RSISO's result each day.
   */
  private FWSimVariable<Integer> SWITCH;

  /**
   * Deepest rooted layer index. Together with LAYERRT and WUperLayer, it is carried from day to
   * day through WATERB.
   */
  private FWSimVariable<Integer> RLAYER;
  private FWSimVariable<Double[]> LAYERRT, WUperLayer;

  /**
   * Hands every argument unchanged to FWSimComponent. clone uses this constructor to build a copy
   * bound to another variable map.
   */
  public LintulCC_base(final String aName, final HashMap<String, FWSimVariable<?>> aFieldMap, final HashMap<String, String> aInputMap,
      final Element aSimComponentElement, final FWSimVarMap aVarMap, final int aOrderNumber) {
    super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
  }

  public LintulCC_base() {
  }


  /**
   * Registers every variable through addVariable. Each call gives a name, description, data type,
   * content type (constant, input, out, state or rate), unit, two further arguments that are null
   * except for sCRRAIN, and a default value. The method then returns the inherited iFieldMap.
   */
  public HashMap<String, FWSimVariable<?>> createVariables() {

    // Default 0. initVariables brings it back to this value, so a reset restarts emergence
    // detection.
    addVariable(FWSimVariable.createSimVariable("TSUMP", "temperature sum from planting", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "°C", null, null, 0.0d, this));
    // With the default of 50, emergence is flagged on the first day TSUMP exceeds 50. At 10 °C of
    // effective temperature a day, TSUMP reaches exactly 50 on day five, which does not count, and
    // emergence falls on day six.
    addVariable(FWSimVariable.createSimVariable("cTSUMEM", "TSUM needed for emergence", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "degree day", null, null, 50.0d, this));

    addVariable(FWSimVariable.createSimVariable("FLOW", "has flowered", FWSimVariable.DATA_TYPE.BOOLEAN,
        FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
    addVariable(FWSimVariable.createSimVariable("IsAnthesis", "true if Anthesis date", FWSimVariable.DATA_TYPE.BOOLEAN,
        FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
    addVariable(FWSimVariable.createSimVariable("iDoHarvest", "harvesting", FWSimVariable.DATA_TYPE.BOOLEAN,
        FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
    addVariable(FWSimVariable.createSimVariable("MATURITY", "is mature", FWSimVariable.DATA_TYPE.BOOLEAN,
        FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
    addVariable(FWSimVariable.createSimVariable("IsMaturity", "true if maturity date", FWSimVariable.DATA_TYPE.BOOLEAN,
        FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
    // Unitless development stage. It is set only inside process's anthesis branches, so between
    // branch changes it keeps its last value.
    addVariable(FWSimVariable.createSimVariable("sDVS", "temp counter of dev, before or after anthesis", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "one", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sWLVD", "weight of dead leaves", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "g leaf m-2", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("TotalWL", "total water (mm) in profile", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "mm", null, null, 0.0d, this));

    addVariable(FWSimVariable.createSimVariable("cILPN", "Initial value of LPN", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("cILAI", "Initial value of LAI", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "m 2 leaf m-2 ground", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("cIWLVG", "Initial value of dry weight of green leaf", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "kg ha-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("cIWST", "Initial value of dry weight of stem", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "kg ha-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("cIWSO", "Initial value of dry weight of organ", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "kg ha-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("cIWRT", "Initial value of dry weight of root", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "kg ha-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("cCO2A", "Atmospheric CO2 concentration", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "micromol m-2 s-1", null, null, 0.0d, this));
    // The emergence day of year. process takes it from CURRENT.DOY and uses it in DAE = DOY -
    // (DOYEM - 1).
    addVariable(FWSimVariable.createSimVariable("DOYEM", "Day of year of crop emergence", FWSimVariable.DATA_TYPE.INT,
        FWSimVariable.CONTENT_TYPE.state, "d", null, null, 0, this));
    addVariable(FWSimVariable.createSimVariable("cEAKMC", "Energy activation for KMC", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "J  mol-1", null, null, 79430.0d, this));
    addVariable(FWSimVariable.createSimVariable("cEAKMO", "Energy activation for KMO", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "J  mol-1", null, null, 36380.0d, this));
    addVariable(FWSimVariable.createSimVariable("cEAVCMX", "Energy activation for VCMX", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "J  mol-1", null, null, 65330.0d, this));
    // Null default, and process needs a value. cGFDUR sets the grain-fill length in TTMAT, the
    // divisor for sDVS after anthesis, and the divisor in DLEAVES.
    addVariable(FWSimVariable.createSimVariable("cGFDUR", "", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cIRRIG", "Irrigation switch (1 irrigation on)", FWSimVariable.DATA_TYPE.BOOLEAN,
        FWSimVariable.CONTENT_TYPE.constant, "", null, null, false, this));
    addVariable(
        FWSimVariable.createSimVariable("cJMUMOL", "Conversion energy from radiation to mole photon", FWSimVariable.DATA_TYPE.DOUBLE,
            FWSimVariable.CONTENT_TYPE.constant, "mol photons MJ-1", null, null, 4.56d, this));
    addVariable(FWSimVariable.createSimVariable("cKC25", "CO2 turnover rate of Robisco at 25°C", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "g CO2 g-1 Robisco d-1", null, null, 2.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("cKMC25", "Michaelis-Menten constant for CO2 at temperature 25°C", FWSimVariable.DATA_TYPE.DOUBLE,
            FWSimVariable.CONTENT_TYPE.constant, "micromol mol-1", null, null, 404.9d, this));
    addVariable(FWSimVariable.createSimVariable("cKMO25", "Michaelis-Menten constant for O2 at temperature 25°C", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "mmol mol-2", null, null, 278.4d, this));
    addVariable(FWSimVariable.createSimVariable("cLAICR", "Critial LAI", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "m2 m-2", null, null, 4.0d, this));
    addVariable(FWSimVariable.createSimVariable("cMODDTR", "Factor to modify daily solar radiation", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "", null, null, 1.0d, this));
    addVariable(FWSimVariable.createSimVariable("cMODTMP", "Temperature increment to modify daily temperature", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "°C", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("cO2", "Atmospheric O2 concentration", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "micromol CO2 m-2 s-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("cRGRL", "Relative growth rate of leaf area during exponential growth",
        FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "(°Cd)-1", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cSAINTC", "Switch for rain interception calculation (0 no intercept, 1 intercept)",
        FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("cSRNOFF", "Switch for runoff calculation (0 no runoff, 1 runoff)", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("cTBASE", "Base temperature", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "°C", null, null, 0.0d, this));
    // With cA 1.35 and cB -0.35, FCLEAR = 1.35 * (DTR/DS0) - 0.35. A ratio of 0.7 gives 0.595. Any
    // ratio below about 0.26 is clamped to 0.
    addVariable(FWSimVariable.createSimVariable("cA", "Parameter in the Angtrom formular", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "", null, null, 1.35d, this));
    addVariable(FWSimVariable.createSimVariable("cB", "Parameter in the Angtrom formular", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "", null, null, -0.35d, this));
    // Thermal-time threshold. PART and GLA receive it, and rRLPI stops once sTSUM reaches it.
    addVariable(FWSimVariable.createSimVariable("cTTSSE", "Temperature sum to emergence?", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "°C day", null, null, null, this));
    // Its length sets the number of soil layers for every per-layer array built in init. process
    // also indexes layers 0 to 2, so at least three layers are needed.
    addVariable(FWSimVariable.createSimVariable("cTKL", "Thickness of the soil layers", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.constant, "mm", null, null, null, this));

    addVariable(FWSimVariable.createSimVariable("cWCAD", "Volumetric water content in each soil layer at dry air", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.constant, "cm3 cm-3", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cWCFC", "Volumetric water content at field capacity in each soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.constant, "cm3 cm-4", null, null, null, this));
    // init copies this into WCL. It needs at least as many entries as cTKL, and process reads its
    // first three entries again for WCHECK and the emergence-day albedo.
    addVariable(FWSimVariable.createSimVariable("cWCLI", "Initial value of water content in each layer WCL", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.constant, "cm3 cm-3", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cWCST", "Volumetric water content at saturation in each soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.constant, "cm3 cm-3", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cWCWP", "Volumetric water content at wilting point in each soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.constant, "cm3 cm-3", null, null, null, this));

    // Read as x,y pairs, the pairs are (0, 0.5), (8, 0.5), (10, 1), (29, 1), (35, 0.5), (40, 0).
    // The table is handed to RSISO unchanged.
    addVariable(FWSimVariable.createSimVariable("cTMPTB", "Table for heatstress factor", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.constant, "", null, null,
        new Double[]{0.0d, 0.5d, 8.0d, 0.5d, 10.0d, 1.0d, 29.0d, 1.0d, 35.0d, 0.5d, 40.0d, 0.0d}, this));
    // Pairs (0, 0.5), (100, 0.5), (265, 0.35), (670, 0.35), passed to PART together with cPCLTB.
    addVariable(FWSimVariable.createSimVariable("cPCRTB", "Fraction table for roots", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.constant, "", null, null, new Double[]{0.0d, 0.5d, 100.0d, 0.5d, 265.0d, 0.35d, 670.0d, 0.35d}, this));
    // Pairs (0, 0.325), (100, 0.325), (265, 0.48), (670, 0.48). At x = 265 the root and leaf
    // values together reach 0.83.
    addVariable(FWSimVariable.createSimVariable("cPCLTB", "Fraction table for leaves", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.constant, "", null, null, new Double[]{0.0d, 0.325d, 100.0d, 0.325d, 265.0d, 0.48d, 670.0d, 0.48d}, this));
    // Null default. TEFF = cQ10^((DAVTMP - 25) / 10), so with cQ10 = 2 a 15 °C day gives 0.5 and a
    // 35 °C day gives 2.
    addVariable(FWSimVariable.createSimVariable("cQ10", "Factor acounting for increase in maintance respiration with a 10°C rise temperature",
        FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "_", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cMAINLV", "Maintenance respiration coefficient of leaves", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "g CH2O g-1 DM d-1", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cMAINST", "Maintenance respiration coefficient of stems", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "g CH2O g-1 DM d-1", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cMAINRT", "Maintenance respiration coefficient of root", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "g CH2O g-1 DM d-1", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cMAINSO", "Maintenance respiration coefficient of organ", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "g CH2O g-1 DM d-1", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cSCP", "Scattering coefficients of leaf for PAR", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "_", null, null, 0.2d, this));
    // Null default. Used as the extinction coefficient in PARINT and passed to TOTASS.
    addVariable(FWSimVariable.createSimVariable("cKDF", "Extinction coefficient of leaf for diffuse flux", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "m2ground ha-1 leaf", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cPOTGGR", "", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("cLAT", "Latitude of the weather station", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "degrees", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("cRoCp", "Volumetric heat capacity", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "MJ/m3 C", null, null, 0.0012d, this));
    addVariable(FWSimVariable.createSimVariable("cRbound", "boundary layer", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "s m-1", null, null, 7.0d, this));
    addVariable(FWSimVariable.createSimVariable("cPsiC", "Psychromatic instrument constant", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.constant, "kPa °C-1", null, null, 0.066d, this));
    addVariable(FWSimVariable.createSimVariable("iRDD", "Daily global radiation", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.input, "J m-2 d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("iTMMN", "Daily minimum temperature", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.input, "°C", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("iTMMX", "Daily maximum temperature", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.input, "°C", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("iVP", "Actual vapour pressure", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "Kpa", null, null, 0.0d, this));
    // Unlike the other weather inputs, this one defaults to null rather than 0.
    addVariable(FWSimVariable.createSimVariable("iWN", "Wind speed", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.input, "m s-1", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("iRAIN", "Daily precipitation", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.input, "mm d-1", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("CROPHT", "Crop height", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("DAE", "Day after emergency", FWSimVariable.DATA_TYPE.INT,
        FWSimVariable.CONTENT_TYPE.out, "d", null, null, 0, this));
    addVariable(FWSimVariable.createSimVariable("DAVTMP", "Daily average temperature", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "°C", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("DLAI", "Death rate of leaf area", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "m 2 leaf m-2 ground d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("DLV", "Death rate of leaf", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "g leaf m-2 ground d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("DSF1", "Stress factor", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("DTEFF", "Daily effective temperature", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "°C", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("DTR", "Daily solar radiation =RDD*MODDRT", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "J m-2 d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("EMERG", "Parameter to indicate the emergency", FWSimVariable.DATA_TYPE.INT,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0, this));
    addVariable(FWSimVariable.createSimVariable("ET0", "", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("ETD", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("ETR", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("GLAI", "Net growth rate of leaf area index", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "m-2 leaf m-2 ground d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("GLV", "Dry matter of growth rate of leaves", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "g DM m-2 ground d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("GTOTAL", "Daily total gross CH2O assimilation of the crop", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "g CH2O m-2 ground d-1", null, null, 0.0d, this));

    addVariable(FWSimVariable.createSimVariable("PARINT", "", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("PCEDW", "partitioning fraction to storage organs?", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("PCLDW", "partitioning fraction to leaves?", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("PCRDW", "partitioning fraction to roots?", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("PCSDW", "partitioning fraction to stems?", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("PHOTMP", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));

    addVariable(FWSimVariable.createSimVariable("PHY", "Phylochron", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("RCPHOE", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("RDRSH", "Relative death rate due to self-shading at high LAI", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "d-1", null, null, null, this));
    addVariable(
        FWSimVariable.createSimVariable("RRATIO", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("DRScropH2O", "", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("SLA", "Specific leaf area", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "m-2 leaf g-1 leaf", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("STRESS", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("TDW", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("TTANTH", "Thermal time to anthesis", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "°Cd", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("TTFLE", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("TTMAT", "Thermal time to maturity", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "°Cd", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("WCHECK", "Water balance check", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("ZRT", "Root depth", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "mm", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("AMAXsun", "Light saturated leaf photosynthetic of sunlit leaf", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, " g CO2 m-2 s-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("AMAXshade", "Light saturated leaf photosynthetic of shaded leaf", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, " g CO2 m-2 s-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("EFFsun", "Quantum yield of sunlit leaf", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "g CO2 MJ-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("EFFshade", "Quantum yield of shaded leaf", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "g CO2 MJ-1", null, null, 0.0d, this));

    addVariable(
        FWSimVariable.createSimVariable("PAW", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "", null, null, null, this));
    addVariable(
        FWSimVariable.createSimVariable("RLV", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("WCL", "Volumetric in each soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.out, "cm3 H2O cm-3 soil", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("WL", "Amount of water in soil compartments", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.out, "mm", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("TRANSLOC", "", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("DANTH", "", FWSimVariable.DATA_TYPE.INT,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0, this));
    addVariable(
        FWSimVariable.createSimVariable("CATRANS", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("TPAW", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("AWPAW", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("TWPAW", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("DLEAVES", "", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("VPD", "Vapor pressure deficit of the air", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "kPa", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("MAINTS", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("TEFF", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("MAINT", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("DTGA", "Daily total gross CO2 asimilation of the crop", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "g CO2 m-2 ground d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("FSLLA", "Fration of sunlit leaf area", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "_", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("PTRANS", "Potential transpiration rate derived form Penman-Monteith",
        FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "mm d-1", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("DFGROsun", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("DFGROshade", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("DgsCO2", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("CO2Isun", "CO2 concentration of sunlit leaf", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "?mol CO2 m-2 s-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("CO2Ishade", "CO2 concentration of shaded leaf", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "?mol CO2 m-2 s-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("GSsunH2O", "Stomatal resistance sunlit leaf to H2O", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "m s-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("GSshadeH2O", "Stomatal resistance shaded leaf to H2O", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("NNR", "days after last rain", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "d", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("TPVAP", "Cumulative potential soil evaporation", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "mm", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("TAEVAP", "Cumulative actual soil evaporation", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "mm", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("SVAP", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("RNS", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("BBRAD", "Black body radiation", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "J m-2 s-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("FCLEAR", "Sky clearness function in calculation of net long-wave radiation",
        FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("ORLOSS", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("ONRAD", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("ALBS", "Albedo, reflection coefficient for soil surface", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("ALB", "Albedo, reflection coefficient for short-ware radiation",
        FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("LAIANTH", "", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("CROPlimit", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("SOILlimit", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("ROOTlimit", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));

    addVariable(
        FWSimVariable.createSimVariable("PRWSO", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("RSINK", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("GRAINN", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("SDWANT", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("REMOB", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("CUMREMOB", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("DVSFAC", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("INTRAD", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("RUE", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("TSUMend", "End temperature sum ", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "°C day", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("WSHOOT", "weight of shoot", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "kg ha-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("CDSF1", "Cummulative stress factor", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("TFAC", "Temperature factor", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", null, null, 0.0d, this));

    addVariable(FWSimVariable.createSimVariable("PHEADW", "Weight of shoot at emergence and anthesis", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.out, "kg ha-1", null, null, null, this));
    // Default of three zeros. init also sets PHEDAE explicitly to a fresh array of zeros.
    addVariable(
        FWSimVariable.createSimVariable("PHEDAE", "days of emergence and anthesis", FWSimVariable.DATA_TYPE.INTARRAY,
            FWSimVariable.CONTENT_TYPE.out, "", null, null,
            new Integer[]{0, 0, 0}, this));
    addVariable(FWSimVariable.createSimVariable("SWITCH", "phenology stage", FWSimVariable.DATA_TYPE.INT,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0, this));
    addVariable(FWSimVariable.createSimVariable("RLAYER", "deepest layer nr with root", FWSimVariable.DATA_TYPE.INT,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, 0, this));
    addVariable(FWSimVariable.createSimVariable("LAYERRT", "roots per layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, null, this));
    addVariable(FWSimVariable.createSimVariable("WUperLayer", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
        FWSimVariable.CONTENT_TYPE.out, "", null, null, null, this));

    addVariable(FWSimVariable.createSimVariable("rRTSUM", "Rate change of thermal time degree", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.rate, "°Cd", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("rPAR", "Instantaneous flux of photosynthesis active radiation",
            FWSimVariable.DATA_TYPE.DOUBLE,
            FWSimVariable.CONTENT_TYPE.rate, "J m-2 ground s-1", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("rRLPI", "Rate change of", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("rRLE", "Rate change of", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, "", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("rRRAIN", "Daily precipitation", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.rate, "mm d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("rATRANS", "Daily actual transpiration", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.rate, "mm d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("rDRAIN", "Drainage rate below the root zone", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.rate, "mm d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("rAEVAP", "Actual soil evaporation rate derived from Penman evaporation",
        FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, "mm d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("rRNOFF", "Daily runoff", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.rate, "mm d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("rAINTC", "Daily precipitation intercepted by the canopy", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.rate, "mm d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("rRLAI", "Daily change of LAI", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.rate, "m 2 leaf m-2 ground d-1", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("rRWLVG", "Daily change of dry weight of leaf /Dry matter growth rate of leaf",
            FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, "kg ha-1 d-1", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("rRWST", "Daily change of dry weight of stem /Dry matter growth rate of stem",
            FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, "kg ha-1 d-1", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("rRWSO", "Daily change of dry weight of organ /Dry matter growth rate of organ",
            FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, "kg ha-1 d-1", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("rRWRT", "Daily change of dry weight of root /Dry matter growth rate of root", FWSimVariable.DATA_TYPE.DOUBLE,
            FWSimVariable.CONTENT_TYPE.rate, "kg ha-1 d-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sTSUM", "Thermal time degree", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "°Cd", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sPARSUM", "Photosynthesis active radiation sum", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "J m-2", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("sMSLPN", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "", null, null, 0.0d, this));
    addVariable(
        FWSimVariable.createSimVariable("sMSLN", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "", null, null, 0.0d, this));
    // The only registration whose seventh argument is not null.
    addVariable(FWSimVariable.createSimVariable("sCRRAIN", "Total precipitation", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "mm", null, 1000.0, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sCTRANS", "Total transpiration", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "mm", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sCDRAIN", "Total drainage", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "mm", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sCAEVAP", "Total actual evapotranspiration", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "mm", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sCRNOFF", "Total water runoff", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "mm", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sCAINTC", "Actual amount of precipitation intercepted by the canopy", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "mm", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sLAI", "Leaf area index", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "m2 m-2", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sWLVG", "Dry weight of green leaf", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "kg ha-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sWST", "Dry weight of stem", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "kg ha-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sWSO", "Dry weight of organ", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "kg ha-1", null, null, 0.0d, this));
    addVariable(FWSimVariable.createSimVariable("sWRT", "Dry weight of root", FWSimVariable.DATA_TYPE.DOUBLE,
        FWSimVariable.CONTENT_TYPE.state, "kg ha-1", null, null, 0.0d, this));

    // Returns the inherited iFieldMap, which addVariable is expected to populate.
    return iFieldMap;
  }

  /**
   * Prepares a new run: every variable goes back to its default, then the states and per-layer
   * arrays are rebuilt from the initial constants. cTKL and cWCLI must be set before this runs.
   */
  public void init() {

    // Runs first so the explicit seeding below is not overwritten by the defaults that
    // initVariables restores.
    initVariables();

    // Counts leaves from 1. With sMSLPN starting at cILPN, rRLE stays 0 while sMSLN is at or above
    // sMSLPN.
    sMSLN.setValue(1.0d, this);
    sMSLPN.setValue(cILPN.getValue(), this);
    sLAI.setValue(cILAI.getValue(), this);

    sWLVG.setValue(cIWLVG.getValue(), this);

    sWRT.setValue(cIWRT.getValue(), this);
    sWST.setValue(cIWST.getValue(), this);
    sWSO.setValue(cIWSO.getValue(), this);

    // A null cTKL throws a NullPointerException here, before any array is built.
    int iSoilLayerCount = cTKL.getValue().length;

    // A new Double[] holds nulls. Only WCL, LAYERRT and WUperLayer get numbers in the loop below;
    // PAW, RLV and WL keep null entries until process stores WATERB's arrays.
    final Double[] temp = new Double[iSoilLayerCount];

    // Each variable gets its own clone, so a write into one layer array, such as the loop below,
    // does not show up in another.
    PAW.setValue(temp.clone(), this);
    RLV.setValue(temp.clone(), this);
    WCL.setValue(temp.clone(), this);
    WL.setValue(temp.clone(), this);
    LAYERRT.setValue(temp.clone(), this);
    WUperLayer.setValue(temp.clone(), this);

    // Writes straight into the arrays just stored, through getValue. This is valid because each
    // variable now holds its own array.
    for (int layer = 0; layer < iSoilLayerCount; layer++) {
      WCL.getValue()[layer] = cWCLI.getValue()[layer];
      LAYERRT.getValue()[layer] = 0.0d;
      WUperLayer.getValue()[layer] = 0.0d;
    }

    // PHEADW starts as three nulls; RSISO receives it in that state on the first process call.
    PHEADW.setValue(new Double[3], this);
    PHEDAE.setValue(new Integer[]{0, 0, 0}, this);

  }

  /**
   * Puts every output, rate and state back to its registered default. Constants and inputs are
   * left alone. TSUMP, EMERG and DOYEM are included, so emergence will be detected again after a
   * reset.
   */
  public void initVariables() {
    DOYEM.setDefaultValue();
    TSUMP.setDefaultValue();
    FLOW.setDefaultValue();
    MATURITY.setDefaultValue();
    // Both one-day flags are set false directly; their registered defaults are false as well.
    IsMaturity.setValue(false, this);
    IsAnthesis.setValue(false, this);
    sDVS.setDefaultValue();
    sWLVD.setDefaultValue();
    CROPHT.setDefaultValue();
    DAE.setDefaultValue();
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
    STRESS.setDefaultValue();
    TDW.setDefaultValue();
    TTANTH.setDefaultValue();
    TTFLE.setDefaultValue();
    TTMAT.setDefaultValue();
    WCHECK.setDefaultValue();
    ZRT.setDefaultValue();
    AMAXsun.setDefaultValue();
    AMAXshade.setDefaultValue();
    EFFsun.setDefaultValue();
    EFFshade.setDefaultValue();
    PAW.setDefaultValue();
    RLV.setDefaultValue();
    WCL.setDefaultValue();
    WL.setDefaultValue();
    TRANSLOC.setDefaultValue();
    DANTH.setDefaultValue();
    CATRANS.setDefaultValue();
    TPAW.setDefaultValue();
    AWPAW.setDefaultValue();
    TWPAW.setDefaultValue();
    DLEAVES.setDefaultValue();
    VPD.setDefaultValue();
    MAINTS.setDefaultValue();
    TEFF.setDefaultValue();
    MAINT.setDefaultValue();
    DTGA.setDefaultValue();
    FSLLA.setDefaultValue();
    PTRANS.setDefaultValue();
    DFGROsun.setDefaultValue();
    DFGROshade.setDefaultValue();
    DgsCO2.setDefaultValue();
    CO2Isun.setDefaultValue();
    CO2Ishade.setDefaultValue();
    GSsunH2O.setDefaultValue();
    GSshadeH2O.setDefaultValue();
    NNR.setDefaultValue();
    TPVAP.setDefaultValue();
    TAEVAP.setDefaultValue();
    SVAP.setDefaultValue();
    RNS.setDefaultValue();
    BBRAD.setDefaultValue();
    FCLEAR.setDefaultValue();
    ORLOSS.setDefaultValue();
    ONRAD.setDefaultValue();
    ALBS.setDefaultValue();
    ALB.setDefaultValue();
    LAIANTH.setDefaultValue();
    CROPlimit.setDefaultValue();
    SOILlimit.setDefaultValue();
    ROOTlimit.setDefaultValue();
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
    RLAYER.setDefaultValue();
    LAYERRT.setDefaultValue();
    WUperLayer.setDefaultValue();

    rRTSUM.setDefaultValue();
    rPAR.setDefaultValue();
    rRLPI.setDefaultValue();
    rRLE.setDefaultValue();
    rRRAIN.setDefaultValue();
    rATRANS.setDefaultValue();
    rDRAIN.setDefaultValue();
    rAEVAP.setDefaultValue();
    rRNOFF.setDefaultValue();
    rAINTC.setDefaultValue();
    rRLAI.setDefaultValue();
    rRWLVG.setDefaultValue();
    rRWST.setDefaultValue();
    rRWSO.setDefaultValue();
    rRWRT.setDefaultValue();

    // States are reset here as well. init then overwrites sMSLN, sMSLPN, sLAI and the weight
    // states, so their defaults only last until then.
    sTSUM.setDefaultValue();
    sPARSUM.setDefaultValue();
    sMSLPN.setDefaultValue();
    sMSLN.setDefaultValue();
    sCRRAIN.setDefaultValue();
    sCTRANS.setDefaultValue();
    sCDRAIN.setDefaultValue();
    sCAEVAP.setDefaultValue();
    sCRNOFF.setDefaultValue();
    sCAINTC.setDefaultValue();
    sLAI.setDefaultValue();
    sWLVG.setDefaultValue();
    sWST.setDefaultValue();
    sWSO.setDefaultValue();
    sWRT.setDefaultValue();
  }

  /**
   * init returns every variable to its declared default, then applies the cI*, cILPN and 1.0
   * initial values and rebuilds the layer arrays.
   * TSUMP and EMERG also restart, so emergence is detected again.
   */
  protected void resetOnHarvest() {
    init();
    IsMaturity.setValue(false, this);
  }

  /**
   * Advances the crop by one day (DELT = 1) using the day of year from CURRENT.DOY. Inputs lead to
   * drivers, then phenology, radiation balance, TOTASS, WATERB, PART, maintenance and growth,
   * RSISO, GLA, and leaf death, with integration last. Each helper's map result is unpacked into
   * variables that later steps and the next day read.
   */
  public void process() {

    // The day of year comes from another component's variable rather than from an internal
    // counter. DAE, the solar geometry and RCPHOE all depend on it.
    final int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
    final double DELT = 1.0;


    DTR.setValue(iRDD.getValue() * cMODDTR.getValue(), this);
    double VAP = iVP.getValue();
    rRRAIN.setValue(iRAIN.getValue(), this);
    double WIND = iWN.getValue();
    // Example: iTMMN 5, iTMMX 15, cMODTMP 0 gives a mean DAVTMP of 10.
    DAVTMP.setValue(0.5 * (iTMMN.getValue() + iTMMX.getValue()) + cMODTMP.getValue(), this);

    // Weights the maximum three times as heavily as the minimum. With 5 and 15 °C this gives 0.25
    // * (5 + 45) = 12.5.
    PHOTMP.setValue(0.25 * (iTMMN.getValue() + 3 * iTMMX.getValue()) + cMODTMP.getValue(), this);

    // Clamped at 0, so a cold day adds no thermal time instead of subtracting it. With cTBASE 0
    // and DAVTMP 10, DTEFF is 10.
    DTEFF.setValue(StrictMath.max(0, DAVTMP.getValue() - cTBASE.getValue()), this);

    // Accumulates from the first day, regardless of emergence.
    TSUMP.setValue(TSUMP.getValue() + DTEFF.getValue(), this);

    // The EMERG == 0 guard records DOYEM only on the first day the threshold is passed. Later days
    // leave it fixed until a reset.
    if ((TSUMP.getValue() > cTSUMEM.getValue()) && (EMERG.getValue() == 0)) {
      EMERG.setValue(1, this);
      DOYEM.setValue(DOY, this);
    }

    // Numbers the emergence day as 1. With DOYEM 100, DOY 110 gives DAE 11. Before emergence DOYEM
    // is 0, so DAE equals DOY + 1. The DAE == 1 tests below therefore fire on the emergence day.
    DAE.setValue(DOY - (DOYEM.getValue() - 1), this);

    // Multiplying by EMERG gives a rate of 0 before emergence, so sTSUM counts only post-emergence
    // thermal time.
    rRTSUM.setValue(DTEFF.getValue() * EMERG.getValue(), this);

    // solar constant, declination, daylength and daily integral of the sine of solar elevation
    final double RAD = StrictMath.PI / 180;
    // Scaled by the Earth–Sun distance term. DOY 1 gives about 1415 W m-2, and DOY 183 gives about
    // 1325.
    final double Cs = 1370.0;
    double SC = Cs * (1 + 0.033 * StrictMath.cos(2 * StrictMath.PI * DOY / 365));

    // Solar declination in radians. DOY 172 gives about +23.45°, and DOY 355 gives about -23.45°.
    double DEC = -StrictMath.asin(StrictMath.sin(23.45 * RAD) * StrictMath.cos(2 * StrictMath.PI * (DOY + 10) / 365));
    double SINLD = StrictMath.sin(RAD * cLAT.getValue()) * StrictMath.sin(DEC);
    double COSLD = StrictMath.cos(RAD * cLAT.getValue()) * StrictMath.cos(DEC);

    // The asin in DAYLEN and the sqrt in DSINB need |AOB| ≤ 1. Beyond the polar circles near the
    // solstices that bound is exceeded and both yield NaN.
    double AOB = SINLD / COSLD;
    // Day length in hours. At latitude 0 the tan term is 0 and DAYLEN is 12 on every day.
    double DAYLEN = 12 * (1 + 2 * (StrictMath.asin(StrictMath.tan(RAD * cLAT.getValue()) * StrictMath.tan(DEC))) / StrictMath.PI);
    // The daily integral of the sine of solar elevation, in seconds because hours are multiplied
    // by 3600. DS0 = SC * DSINB is therefore extraterrestrial radiation in J m-2 d-1, in the same
    // units as DTR.
    double DSINB = 3600 * (DAYLEN * SINLD + 24 * COSLD * StrictMath.sqrt(1 - AOB * AOB) / StrictMath.PI);

    double DS0 = SC * DSINB;
    // Half of global radiation is taken as PAR. EMERG zeroes it before emergence, so sPARSUM
    // starts at emergence.
    rPAR.setValue(0.5 * DTR.getValue() * EMERG.getValue(), this);

    // Beer's law interception. With cKDF 0.6 and sLAI 2, the intercepted share is 1 - exp(-1.2) ≈
    // 0.70 of rPAR.
    PARINT.setValue(rPAR.getValue() * (1 - StrictMath.exp(-(Double) cKDF.getValue() * sLAI.getValue())),
        this);


    // The previous day's RCPHOE is passed back in along with DOY, latitude and DAE.
    RCPHOE.setValue(LintulCCFunctions_Tsen.PHOTOP(DOY, cLAT.getValue(), DAE.getValue(), RCPHOE.getValue()), this);
    // Phyllochron in °C d. RCPHOE 0 gives about 85.5, and RCPHOE 1 gives 1 / 0.0357 ≈ 28.
    PHY.setValue(1 / (0.0117 + 0.024 * RCPHOE.getValue()), this);

    // INSW yields its second argument while sTSUM - cTTSSE is negative, otherwise 0. Primordia are
    // thus added at 2 * DTEFF / PHY per day until sTSUM reaches cTTSSE. DTEFF 10 and PHY 100 give
    // 0.2 a day.
    rRLPI.setValue(FSTFunctions.INSW(sTSUM.getValue() - cTTSSE.getValue(), DTEFF.getValue() * (1 / PHY.getValue()) * 2.0, 0.0), this);

    // Leaves appear at DTEFF / PHY per day while sMSLN is below sMSLPN. The rate drops to 0 once
    // the leaf count catches up with the primordia count.
    rRLE.setValue(FSTFunctions.INSW(sMSLN.getValue() - sMSLPN.getValue(), DTEFF.getValue() * (1 / PHY.getValue()), 0.0), this);

    // Thermal time to the flag leaf is at least seven phyllochrons. PHY 100 with sMSLPN 10 gives
    // max(700, 1000) = 1000.
    TTFLE.setValue(StrictMath.max(7 * PHY.getValue(), sMSLPN.getValue() * PHY.getValue()), this);

    // Anthesis follows one phyllochron after the flag leaf, with a floor of 900. Continuing the
    // example, TTANTH = max(900, 1100) = 1100. With cGFDUR 500, TTMAT is 1600.
    TTANTH.setValue(StrictMath.max(900, TTFLE.getValue() + PHY.getValue()), this);

    TTMAT.setValue(TTANTH.getValue() + cGFDUR.getValue(), this);

    // Clears the one-day flags before the stage checks, so IsAnthesis and IsMaturity are true only
    // on the step they are first raised.
    DANTH.setValue(0, this);
    IsAnthesis.setValue(false, this);
    IsMaturity.setValue(false, this);

    // Before anthesis, sDVS = sTSUM / TTANTH, for example 550 / 1100 = 0.5. Once sTSUM reaches
    // TTANTH, DANTH is set to DOY - DOYEM. That value is recomputed every such day, because DANTH
    // was zeroed just above.
    if (sTSUM.getValue() < TTANTH.getValue()) {
      DANTH.setValue(0, this);
      sDVS.setValue(sTSUM.getValue() / TTANTH.getValue(), this);
    } else if (DANTH.getValue() == 0) {
      DANTH.setValue(DOY - DOYEM.getValue(), this);
    }

    // The strict comparisons leave sDVS unchanged on a day where sTSUM equals TTANTH exactly.
    // Within grain fill, sTSUM 1350 with TTANTH 1100 and cGFDUR 500 gives sDVS 1.5.
    if (sTSUM.getValue() > TTANTH.getValue() && sTSUM.getValue() < TTMAT.getValue()) {
      sDVS.setValue(1 + (sTSUM.getValue() - TTANTH.getValue()) / cGFDUR.getValue(), this);
      if (!FLOW.getValue()) {
        FLOW.setValue(true, this);
        IsAnthesis.setValue(true, this);
      }
    }

    // The !MATURITY guard makes IsMaturity a single-day pulse. After maturity sDVS is no longer
    // updated and keeps its last grain-fill value.
    if (sTSUM.getValue() > TTMAT.getValue()) {
      if (!MATURITY.getValue()) {
        MATURITY.setValue(true, this);
        IsMaturity.setValue(true, this);
      }
    }

    // Seeds TWPAW and STRESS on the emergence day, because TOTASS below reads them before WATERB
    // has produced the day's values. On other days TOTASS sees the previous day's WATERB results.
    if (DAE.getValue() == 1.0) {
      TWPAW.setValue(1.0, this);
      STRESS.setValue(1.0, this);
    }



    // The Stefan–Boltzmann constant in MJ m-2 d-1 K-4, which puts oBBRAD in daily MJ to match
    // DTRMJ.
    double BOLTZM = 4.9e-9;

    // Soil albedo falls from 0.25 as the top layer gets wetter. WCL 0.2 with WCST 0.4 gives 0.25 *
    // 0.75 = 0.1875. On the emergence day the initial content cWCLI is used instead of WCL.
    if (DAE.getValue() == 1.0)
      ALBS.setValue(0.25 * (1 - 0.5 * (cWCLI.getValue()[0] / cWCST.getValue()[0])), this);
    else
      ALBS.setValue(0.25 * (1 - 0.5 * (WCL.getValue()[0] / cWCST.getValue()[0])), this);


    // Blends soil albedo with a canopy albedo of 0.25, weighted by exp(-0.5 * LAI). At LAI 0 the
    // result is ALBS, and at a large LAI it approaches 0.25.
    ALB.setValue(ALBS.getValue() * (StrictMath.exp(-0.5 * sLAI.getValue())) + 0.25 * (1 - StrictMath.exp(-0.5 * sLAI.getValue())), this);

    double oBBRAD = BOLTZM * (StrictMath.pow((DAVTMP.getValue() + 273.0), 4));



    // Converts J to MJ so the radiation terms share units with oBBRAD.
    double DTRMJ = DTR.getValue()*1e-6;
    double DS0MJ = DS0 * 1e-6;
    RNS.setValue((1 - ALB.getValue()) * DTRMJ, this);
    BBRAD.setValue(oBBRAD, this);
    // DTR / DS0 is the atmospheric transmissivity, and LIMIT keeps FCLEAR within 0 to 1. The DS0
    // used here is the local geometric value, computed before TOTASS returns its own DS0.
    FCLEAR.setValue(FSTFunctions.LIMIT(0, 1, (DTRMJ / DS0MJ) * cA.getValue() + cB.getValue()), this);
    // Saturated vapour pressure in kPa. At 20 °C this gives about 0.611 * exp(1.342) ≈ 2.34.
    SVAP.setValue(0.611 * StrictMath.exp(17.27 * DAVTMP.getValue() / (DAVTMP.getValue() + 237.3)), this);

    // Caps the actual vapour pressure at saturation, so VPD is never negative. The capped VAP is
    // also what ORLOSS, TOTASS and WATERB receive.
    VAP = StrictMath.min(SVAP.getValue(), VAP);
    VPD.setValue(SVAP.getValue() - VAP, this);

    // Net long-wave loss, scaled by sky clearness and an emissivity term that shrinks as vapour
    // pressure rises. ONRAD is then net short-wave minus this loss.
    ORLOSS.setValue(BBRAD.getValue() * FCLEAR.getValue() * (0.34 - 0.14 * StrictMath.pow(VAP, 0.5)), this);
    ONRAD.setValue(RNS.getValue() - ORLOSS.getValue(), this);

    // Slope of the saturation vapour pressure curve in kPa per °C. At 20 °C this is about 4098 *
    // 2.34 / 257.3² ≈ 0.145. WATERB uses it for evaporation.
    double SLOPE = 4098.0 * SVAP.getValue() / StrictMath.pow((DAVTMP.getValue() + 237.3), 2);

    // TOTASS gets the stress values TWPAW and STRESS from the previous day's WATERB (or the
    // emergence-day seeds), so water limitation on assimilation lags by one day. Its results are
    // read by key from the returned map.
    HashMap<String, Double> totass = LintulCCFunctions_Tsen.TOTASS(
        iTMMN.getValue(), iTMMX.getValue(), DAYLEN, DAE.getValue(), DOY, cLAT.getValue(), DTR.getValue(),
        cSCP.getValue(), cKDF.getValue(), sLAI.getValue(), cKC25.getValue(), cEAVCMX.getValue(),
        cKMC25.getValue(), cEAKMC.getValue(), cEAKMO.getValue(), cKMO25.getValue(), cCO2A.getValue(),
        cJMUMOL.getValue(), TWPAW.getValue(), cO2.getValue(), STRESS.getValue(), cPsiC.getValue(),
        cRoCp.getValue(), cRbound.getValue(), ORLOSS.getValue(), VAP);

    DTGA.setValue(totass.get("DTGA"), this);
    DS0 = totass.get("DS0");
    DRScropH2O.setValue(totass.get("DRScropH2O"), this);
    FSLLA.setValue(totass.get("FSLLA"), this);

    AMAXsun.setValue(totass.get("AMAXsun"), this);
    AMAXshade.setValue(totass.get("AMAXshade"), this);
    EFFsun.setValue(totass.get("EFFsun"), this);
    EFFshade.setValue(totass.get("EFFshade"), this);

    DFGROsun.setValue(totass.get("DFGROsun"), this);
    DFGROshade.setValue(totass.get("DFGROshade"), this);
    DgsCO2.setValue(totass.get("DgsCO2"), this);
    CO2Isun.setValue(totass.get("CO2Isun"), this);
    CO2Ishade.setValue(totass.get("CO2Ishade"), this);
    GSsunH2O.setValue(totass.get("GSsunH2O"), this);
    GSshadeH2O.setValue(totass.get("GSshadeH2O"), this);



    // A logistic in the developmental ratio sTSUM / TTANTH, centred at 0.684. The ratio 0.684
    // gives 0.55, and the result always lies between 0.05 and 1.05. The max with 0.05 therefore
    // never binds.
    CROPHT.setValue(StrictMath.max(0.05 + (1 / (1 + StrictMath.exp(-10.79 * (sTSUM.getValue() / TTANTH.getValue() - 0.684)))), 0.05), this);

    // Besides today's drivers, WATERB receives yesterday's WCL, TPVAP, TAEVAP, NNR, ZRT, RLAYER,
    // LAYERRT and WUperLayer. The water balance therefore continues from the previous day's soil
    // state, which is held in output variables rather than in integrated states.
    HashMap<String, Object> waterb = LintulCCFunctions_Tsen.WATERB(
        TTANTH.getValue(),
        sTSUM.getValue(),
        cWCLI.getValue(),
        DELT,
        DAVTMP.getValue(),
        CROPHT.getValue(),
        rRRAIN.getValue(),
        sLAI.getValue(),
        cWCFC.getValue(),
        cWCST.getValue(),
        cWCWP.getValue(),
        cWCAD.getValue(),
        cTKL.getValue(),
        VAP,
        WIND,
        DAE.getValue(),
        cSRNOFF.getValue(),
        cSAINTC.getValue(),
        sWRT.getValue(),
        DRScropH2O.getValue(),
        cIRRIG.getValue(),
        ONRAD.getValue(),
        SLOPE,
        SVAP.getValue(),
        cPsiC.getValue(),
        TPVAP.getValue(),
        TAEVAP.getValue(),
        WCL.getValue(),
        NNR.getValue(),
        ZRT.getValue(),
        RLAYER.getValue(),
        LAYERRT.getValue(),
        WUperLayer.getValue()
    );

    // Every WATERB result replaces the stored value. A key missing from the map would store null,
    // and the next day's arithmetic on that value would fail.
    WL.setValue((Double[]) waterb.get("WL"), this);
    rDRAIN.setValue((Double) waterb.get("DRAIN"), this);
    ET0.setValue((Double) waterb.get("ET0"), this);
    ETR.setValue((Double) waterb.get("ETR"), this);
    ETD.setValue((Double) waterb.get("ETD"), this);
    DSF1.setValue((Double) waterb.get("DSF1"), this);
    rATRANS.setValue((Double) waterb.get("ATRANS"), this);
    WCL.setValue((Double[]) waterb.get("WCL"), this);
    rAEVAP.setValue((Double) waterb.get("AEVAP"), this);
    ZRT.setValue((Double) waterb.get("ZRT"), this);
    RLV.setValue((Double[]) waterb.get("RLV"), this);
    rRNOFF.setValue((Double) waterb.get("RNOFF"), this);
    rAINTC.setValue((Double) waterb.get("AINTC"), this);
    STRESS.setValue((Double) waterb.get("STRESS"), this);
    PAW.setValue((Double[]) waterb.get("PAW"), this);
    TPAW.setValue((Double) waterb.get("TPAW"), this);
    AWPAW.setValue((Double) waterb.get("AWPAW"), this);
    TWPAW.setValue((Double) waterb.get("TWPAW"), this);
    PTRANS.setValue((Double) waterb.get("PTRANS"), this);
    TAEVAP.setValue((Double) waterb.get("TAEVAP"), this);
    CROPlimit.setValue((Double) waterb.get("CROPlimit"), this);
    SOILlimit.setValue((Double) waterb.get("SOILlimit"), this);
    ROOTlimit.setValue((Double) waterb.get("ROOTlimit"), this);
    TPVAP.setValue((Double) waterb.get("TPVAP"), this);
    NNR.setValue((Double) waterb.get("NNR"), this);

    RLAYER.setValue((Integer) waterb.get("RLAYER"), this);
    LAYERRT.setValue((Double[]) waterb.get("LAYERRT"), this);
    WUperLayer.setValue((Double[]) waterb.get("WUperLayer"), this);

    // Restarts the transpiration and evaporation totals on the emergence day. After that they
    // accumulate today's rates directly rather than through INTGRL.
    if (DAE.getValue() == 1.0) CATRANS.setValue(0.0, this);
    if (DAE.getValue() == 1.0) sCAEVAP.setValue(0.0, this);
    CATRANS.setValue(CATRANS.getValue() + rATRANS.getValue(), this);
    sCAEVAP.setValue(sCAEVAP.getValue() + rAEVAP.getValue(), this);

    // water balance over the first three soil layers: inputs plus initial storage minus losses and current storage
    WCHECK.setValue(sCRRAIN.getValue() + cWCLI.getValue()[0] * cTKL.getValue()[0] + cWCLI.getValue()[1] * cTKL.getValue()[1] + cWCLI.getValue()[2] * cTKL.getValue()[2] - (
        CATRANS.getValue() + sCDRAIN.getValue() + sCAEVAP.getValue() + sCRNOFF.getValue() + sCAINTC.getValue() + WCL.getValue()[0] * cTKL.getValue()[0] + WCL.getValue()[1] * cTKL.getValue()[1] + WCL.getValue()[2] * cTKL.getValue()[2]
    ), this);

    // Fractions of the day's dry matter for roots, leaves, stems and storage organs. PART works
    // them out from thermal time, cTTSSE, TTANTH, PHY and the two tables.
    HashMap<String, Double> part = LintulCCFunctions_Tsen.PART(
        sTSUM.getValue(),
        cTTSSE.getValue(),
        TTANTH.getValue(),
        PHY.getValue(),
        cPCRTB.getValue(),
        cPCLTB.getValue()
    );
    PCRDW.setValue(part.get("PCRDW"), this);
    PCLDW.setValue(part.get("PCLDW"), this);
    PCSDW.setValue(part.get("PCSDW"), this);
    PCEDW.setValue(part.get("PCEDW"), this);

    // Maintenance demand is each organ's weight times its coefficient. With cMAINLV 0.03 and sWLVG
    // 100, leaves alone contribute 3.
    MAINTS.setValue(cMAINLV.getValue() * sWLVG.getValue() + cMAINST.getValue() * sWST.getValue() + cMAINRT.getValue() *
        sWRT.getValue() + cMAINSO.getValue() * sWSO.getValue(), this);
    // Q10 temperature scaling referenced to 25 °C.
    TEFF.setValue(StrictMath.pow(cQ10.getValue(), (DAVTMP.getValue() - 25) / 10), this);
    // GRAINN here is still the previous day's value, because RSISO updates it further down. DVSFAC
    // keeps its last value otherwise and starts at 0, so MAINT stays 0 until GRAINN first becomes
    // positive.
    if (GRAINN.getValue() > 0.0) DVSFAC.setValue(sLAI.getValue() / LAIANTH.getValue(), this);
    MAINT.setValue(MAINTS.getValue() * TEFF.getValue() * DVSFAC.getValue(), this);
    // With no assimilation, maintenance is not charged, so GTOTAL cannot go negative on a
    // zero-DTGA day from this term.
    if (DTGA.getValue() == 0) MAINT.setValue(0.0, this);

    // 30/44 converts CO2 mass to CH2O mass. DTGA 44 gives 30, and after MAINT 2 the result is 28 *
    // 0.7 = 19.6.
    GTOTAL.setValue((((DTGA.getValue() * 30.0 / 44.0) - MAINT.getValue()) * 0.7), this);
    // The storage-organ share of today's dry matter. RSISO receives it as the available supply.
    PRWSO.setValue(GTOTAL.getValue() * PCEDW.getValue(), this);

    // WSHOOT here is the previous day's shoot weight, because it is recomputed further down.
    // GRAINN, SDWANT, SWITCH, TFAC, CDSF1, PHEADW and PHEDAE are likewise yesterday's values, fed
    // back so RSISO can continue its stage logic.
    HashMap<String, Object> rsiso = LintulCCFunctions_Tsen.RSISO(
        sTSUM.getValue(),
        WSHOOT.getValue(),
        DAE.getValue(),
        TTANTH.getValue(),
        sMSLPN.getValue(),
        sMSLN.getValue(),
        DAVTMP.getValue(),
        iTMMX.getValue(),
        iTMMN.getValue(),
        cPOTGGR.getValue(),
        sWST.getValue(),
        PRWSO.getValue(),
        cGFDUR.getValue(),
        DSF1.getValue(),
        cTMPTB.getValue(),
        GRAINN.getValue(),
        SDWANT.getValue(),
        SWITCH.getValue(),
        TFAC.getValue(),
        CDSF1.getValue(),
        PHEADW.getValue(),
        PHEDAE.getValue()
    );

    RSINK.setValue((Double) rsiso.get("RSINK"), this);
    GRAINN.setValue((Double) rsiso.get("GRAINN"), this);
    SDWANT.setValue((Double) rsiso.get("SDWANT"), this);

    rRWSO.setValue((Double) rsiso.get("RWSO"), this);
    REMOB.setValue((Double) rsiso.get("REMOB"), this);
    SWITCH.setValue((Integer) rsiso.get("SWITCH"), this);
    CDSF1.setValue((Double) rsiso.get("CDSF1"), this);
    TFAC.setValue((Double) rsiso.get("TFAC"), this);
    PHEADW.setValue((Double[]) rsiso.get("PHEADW"), this);
    PHEDAE.setValue((Integer[]) rsiso.get("PHEDAE"), this);

    // Stem growth is its share of GTOTAL minus the reserves REMOB moved out that day. Stem weight
    // can therefore fall when REMOB exceeds the stem share.
    rRWST.setValue(GTOTAL.getValue() * PCSDW.getValue() - REMOB.getValue(), this);
    GLV.setValue(PCLDW.getValue() * GTOTAL.getValue(), this);


    // CUMREMOB restarts on the emergence day and then sums the daily REMOB values.
    if (DAE.getValue() == 1.0)CUMREMOB.setValue(0.0, this);
    CUMREMOB.setValue(CUMREMOB.getValue() + REMOB.getValue(), this);


    // GLA receives the previous day's TSUMend and returns an update, which is stored for the next
    // call. Its TRANSLOC result is used below to move dry matter from leaves to roots.
    HashMap<String, Double> gla = LintulCCFunctions_Tsen.GLA(
        sWLVG.getValue(),
        DTEFF.getValue(),
        sTSUM.getValue(),
        cRGRL.getValue(),
        DELT,
        sLAI.getValue(),
        GLV.getValue(),
        cTTSSE.getValue(),
        PHY.getValue(),
        DSF1.getValue(),
        TTANTH.getValue(),
        TSUMend.getValue()
    );

    GLAI.setValue(gla.get("GLAI"), this);
    SLA.setValue(gla.get("SLA"), this);
    TRANSLOC.setValue(gla.get("TRANSLOC"), this);
    TSUMend.setValue(gla.get("TSUMend"), this);
    // DAE = DOY - DOYEM + 1, so the equality holds whenever DANTH equals DOY - DOYEM. That happens
    // on days where the anthesis branch above set DANTH, and on the emergence day while DANTH is
    // 0. On those days LAIANTH takes the current sLAI.
    if (DAE.getValue() < DANTH.getValue() + 1) LAIANTH.setValue(0.0, this);
    if (DAE.getValue() == DANTH.getValue() + 1) LAIANTH.setValue(sLAI.getValue(), this);

    // Self-shading death rises linearly above the critical LAI and is clamped to 0–0.03. With
    // cLAICR 4, LAI 6 gives 0.015, LAI 8 or more gives 0.03, and LAI below 4 gives 0.
    RDRSH.setValue(FSTFunctions.LIMIT(
        0,
        0.03,
        0.03 * (sLAI.getValue() - cLAICR.getValue()) / cLAICR.getValue()),
        this
    );

    // INSW gives 0 before anthesis. After it, leaves senesce at LAIANTH / cGFDUR per °C d, plus 8
    // extra degree-days scaled by drought (1 - DSF1). LAIANTH 5, cGFDUR 500 and DTEFF 15 give 0.15
    // with DSF1 1, or 0.19 with DSF1 0.5.
    DLEAVES.setValue(FSTFunctions.INSW(sTSUM.getValue() - TTANTH.getValue(), 0,
        LAIANTH.getValue() / cGFDUR.getValue() * (DTEFF.getValue() + 8.0 * (1.0 - DSF1.getValue()))
    ), this);


    // The larger of the ageing and self-shading losses is taken, not their sum.
    DLAI.setValue(StrictMath.max(
        DLEAVES.getValue(),
        sLAI.getValue() * RDRSH.getValue()
    ), this);

    // Leaf mass dies in proportion to the leaf area lost. sWLVG 100, DLAI 0.15 and sLAI 3 give 5.
    // NOTNUL replaces a zero LAI with 1, which avoids division by zero.
    DLV.setValue(sWLVG.getValue() * DLAI.getValue() / FSTFunctions.NOTNUL(sLAI.getValue()), this);

    rRLAI.setValue(GLAI.getValue() - DLAI.getValue(), this);

    // Dry matter leaving the leaves as TRANSLOC is added to roots on the next line, so the
    // translocation term itself changes only where the mass sits, not the total.
    rRWLVG.setValue((GTOTAL.getValue() * PCLDW.getValue()) - DLV.getValue() - TRANSLOC.getValue(), this);
    rRWRT.setValue(GTOTAL.getValue() * PCRDW.getValue() + TRANSLOC.getValue(), this);

    // Uses start-of-day weights, since integration has not run yet. The next day's RSISO reads
    // this value.
    WSHOOT.setValue(sWST.getValue() + sWSO.getValue() + sWLVG.getValue(), this);
    TDW.setValue(WSHOOT.getValue() + sWRT.getValue(), this);
    RRATIO.setValue(sWRT.getValue() / TDW.getValue(), this);
    // Intercepted PAR in MJ, with a fixed extinction of 0.6 rather than cKDF. It is computed
    // without the EMERG gate used for rPAR.
    INTRAD.setValue(DTRMJ * .5 * (1 - (StrictMath.exp(-0.6 * sLAI.getValue()))), this);
    // Above-ground dry matter per MJ intercepted, since the root share PCRDW is removed from
    // GTOTAL.
    RUE.setValue((GTOTAL.getValue() - GTOTAL.getValue() * PCRDW.getValue()) / INTRAD.getValue(), this);
    // Adds the volumetric contents of the first three layers as they stand after WATERB, without
    // weighting them by layer thickness.
    TotalWL.setValue(WCL.getValue()[0] + WCL.getValue()[1] + WCL.getValue()[2], this);
    // Integration runs only after every rate has been computed from start-of-day states. Moving
    // one of these calls earlier would let later rates in the same step read an already advanced
    // state.
    FSTFunctions.INTGRL(sTSUM, rRTSUM);
    FSTFunctions.INTGRL(sPARSUM, rPAR);
    FSTFunctions.INTGRL(sMSLPN, rRLPI);
    FSTFunctions.INTGRL(sMSLN, rRLE);
    FSTFunctions.INTGRL(sCRRAIN, rRRAIN);
    FSTFunctions.INTGRL(sCTRANS, rATRANS);
    FSTFunctions.INTGRL(sCDRAIN, rDRAIN);
    FSTFunctions.INTGRL(sCRNOFF, rRNOFF);
    FSTFunctions.INTGRL(sCAINTC, rAINTC);
    FSTFunctions.INTGRL(sLAI, rRLAI);
    FSTFunctions.INTGRL(sWLVG, rRWLVG);
    FSTFunctions.INTGRL(sWST, rRWST);
    FSTFunctions.INTGRL(sWSO, rRWSO);
    FSTFunctions.INTGRL(sWRT, rRWRT);
    // DLV, an output, serves as the rate for dead leaf weight. sCAEVAP has no call here because it
    // was accumulated directly above.
    FSTFunctions.INTGRL(sWLVD, DLV);

  }


  /**
   * Returns the field map unchanged for both test phases, without defining or checking any values.
   */
  public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
    return iFieldMap;
  }

  /**
   * Builds a new instance with this component's name, field map, input map, element and order
   * number, bound to the given variable map.
   */
  protected FWSimComponent clone(FWSimVarMap aVarMap) {
    return new LintulCC_base(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
  }


}
