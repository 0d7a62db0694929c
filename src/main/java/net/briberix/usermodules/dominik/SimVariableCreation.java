/*
 * Declares, for simulation components, the catalogue of named variables that the crop, soil water
 * and ozone models exchange, without computing any of them. Each static method takes an
 * FWSimComponent and calls its addVariable once per entry. Each entry is built by
 * FWSimVariable.createSimVariable from a name, a description, a data type, a content type
 * (constant, input, state, rate or out), a unit, a lower and an upper bound, and a default. Part
 * methods register one group each. Composite methods call the part methods in a fixed order and
 * then add their own entries, so the component collects variables in call order. The class keeps
 * no state of its own; the component passed in holds everything.
 */
package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

/**
 * Holds only static registration methods and no fields, so nothing carries over from one call to
 * the next. Composite methods chain part methods on the same component, which means one component
 * can receive entries from several methods in a row. Whenever two of those methods use the same
 * variable name, the call order decides which registration comes first.
 */
public class SimVariableCreation {

    /**
     * Adds the crop set that every LINTUL-CC composite method in this class calls first: constants
     * with defaults, inputs, rates, states and outputs of the crop. It contains no branches, so
     * every call adds the same entries in the same top-to-bottom order. Only the component
     * argument varies, and every entry is bound to it through the last argument of
     * createSimVariable.
     */
    public static void createLintulCCBasic(FWSimComponent lintulCCBasic) {

        // Each argument list reads: name, description, data type, content type, unit, lower bound,
        // upper bound, default, owning component. Both bounds are null here, so only the default
        // of 0.017 m² g⁻¹ is set. That keeps it below the 0.03 default of cMaxSLA that follows.
        lintulCCBasic.addVariable(
                FWSimVariable.createSimVariable("cMinSLA", "Mininum Specific leaf area",
                        FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant,
                        "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram", null, //
                        null, 0.017, lintulCCBasic));

        // The default of 0.03 m² g⁻¹ keeps the pair ordered against cMinSLA at 0.017. No bound
        // ties the two together, so a change to one default without the other can reverse that
        // order.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cMaxSLA", //
                "Maximum Specific leaf area", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram", // UO:0000109
                null, //
                null, //
                0.03, lintulCCBasic));

        // Vernalisation and photoperiod, as the dominik_quickfix copy registers them.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("iVernalisationFactor",
                "daily vernalisation factor", FWSimVariable.DATA_TYPE.DOUBLE,
                FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 1.0,
                lintulCCBasic));
        // This input has bounds of 0.0 and 1.0 and a default of 1.0, so a run that supplies no
        // value starts at the top of the allowed range.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("iPhotoresponseFactor",
                "daily photoresponse factor", FWSimVariable.DATA_TYPE.DOUBLE,
                FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 1.0,
                lintulCCBasic));
        // Despite its c prefix this entry is registered with CONTENT_TYPE.input, so the name
        // prefixes in this file do not decide the content type. The bounds of 0 to 24 hours cover
        // a whole day. The 12-hour default sits between them and 4 hours above the default of
        // cBasePhotoperiod.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cOptimumPhotoperiod",
                "Otimal Photoperiod for a location, defined as the local maximum day length occurring on the 21st of June/21 of December, for the northern and southern hemisphere respectively",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "http://www.wurvoc.org/vocabularies/om-1.8/hour", 0.0, 24.0, 12.0, lintulCCBasic));
        // Registered as an input with bounds of 0 to 24 hours and a default of 8. No bound links
        // it to cOptimumPhotoperiod, so keeping the base below the optimum (8 against 12 by
        // default) is left to whoever sets the values.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cBasePhotoperiod",
                "Base Photoperiod for a cultivar, default 8", FWSimVariable.DATA_TYPE.DOUBLE,
                FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/hour", 0.0, 24.0, 8.0,
                lintulCCBasic));
        // Carries the same description, unit, bounds (0 to 1) and default (1.0) as
        // iPhotoresponseFactor, but it is registered as a state, not an input. The two are
        // therefore separate variables under different names.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PhotoresponseFactor2",
                "daily photoresponse factor", FWSimVariable.DATA_TYPE.DOUBLE,
                FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 1.0,
                lintulCCBasic));

        // A per-layer array input with no bounds and no default, so both the number of layers and
        // the values come entirely from whoever supplies it. createLintulCCDaily and
        // createLintulCCDiurnal add this same name again after they call this method, and
        // createHillflow1DBasic adds it as well. How a second addVariable for an existing name is
        // handled is decided inside FWSimComponent.
        lintulCCBasic.addVariable(
                FWSimVariable.createSimVariable("iRootLengthDensityPerLayer", //
                        "Root length density", //
                        FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                        FWSimVariable.CONTENT_TYPE.input, //
                        "http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre", // UO:
                        null, //
                        null, //
                        null, //
                        lintulCCBasic));

        // Starts the group of initial-value constants. Each uses a default of 0d, the double
        // literal that matches DATA_TYPE.DOUBLE, and has no bounds.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cILPN", //
                "Initial value of number of leaf primordia", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        // The initial leaf area index defaults to 0 m² m⁻², and both bounds are left null.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cILAI", // LAI
                "Initial value of LAI",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", //
                null, //
                null, //
                0d, lintulCCBasic));

        // The initial dry weights of the organs use g m⁻² and default to 0d. A run that sets none
        // of the four weight constants therefore starts every organ at zero weight.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cIWLVG", //
                "Initial value of dry weight of green leaf", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        // Follows the same pattern as cIWLVG: the default is 0d in g m⁻² with no bounds.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cIWST", //
                "Initial value of dry weight of stem", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        // Follows the same zero-default pattern as the other initial weights.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cIWSO", //
                "Initial value of dry weight of organ", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        // This is the last of the four initial weight constants, again defaulting to 0d g m⁻².
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cIWRT", //
                "Initial value of dry weight of root", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        // The default is 0d µmol mol⁻¹. The description of iCO2ADiurnal in createLintulCCOzonePart
        // names this constant as the filler for missing hourly CO2 values, so an unset value here
        // sends zero into those gaps.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cCO2A", //
                "Atmospheric CO2 concentration", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        // An INT constant with a null default, because leaving it unset is a meaningful case: the
        // description then ties emergence to the day on which iDoSow is true. DOYEMactual, near
        // the end of this method, is the output that records whichever day was used.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDOYEM", //
                "Day of year of crop emergency. If not set, then emergence "
                        + "will occur on the DOY where iDoSow is true.", //
                FWSimVariable.DATA_TYPE.INT, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/day", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        // The activation energy defaults to 79430 J mol⁻¹. Its unit is a plain text string, not a
        // vocabulary URI; the unit argument takes both forms in this file.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cEAKMC", //
                "Energy activation for Michaelis-mentent constant for CO2", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "J  mol-1", //
                null, //
                null, //
                79430., //
                lintulCCBasic));

        // The default is 36380 J mol⁻¹, less than half of the 79430 set for cEAKMC. It uses the
        // same plain-string unit.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cEAKMO", // energy
                "Energy activation for Michaelis-mentent constant for CO2 ",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "J  mol-1", //
                null, //
                null, //
                36380., //
                lintulCCBasic));

        // The third activation energy in this group defaults to 65330.0 J mol⁻¹ and uses the same
        // plain-string unit as the two before it.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cEAVCMX", // energy
                "Energy activation for maximimum carboxylation rate of Rubisc",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "J  mol-1", //
                null, //
                null, //
                65330.0, //
                lintulCCBasic));

        // A thermal-time constant in °C·day with a null default, so no grain-filling duration is
        // assumed here until a value is set.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cGFDUR", // time (thermal)
                "Thermal time time of grain filling duration "
                        + "(from anthesis to maturity or harvest)",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, //
                null, //
                lintulCCBasic));

        // Registered as BOOLEAN with a default of false, although its description speaks of 1 and
        // 0. The stored default is the Java boolean, not a number.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cIRRIG", //
                "Irrigation switch (1 irrigation on and 0 is off)", //
                FWSimVariable.DATA_TYPE.BOOLEAN, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                false, //
                lintulCCBasic));

        // The default is 4.56 mol MJ⁻¹. For example, 10 MJ of radiation times 4.56 gives 45.6 mol
        // of photons.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cJMUMOL", // radiation/photon
                "Conversion energy from radiation to mole photon",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "mol MJ-1", //
                null, //
                null, //
                4.56, //
                lintulCCBasic));

        // The turnover rate at 25 °C defaults to 2.0. Its unit is given only as a plain string,
        // with no vocabulary URI.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cKC25", //
                "CO2 turnover rate of Rubisco at 25°C (micromol CO2 g-1 Rubisco s-1)",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "micromol g-1 s-1", //
                null, //
                null, //
                2.0, //
                lintulCCBasic));

        // The default is 404.9 µmol mol⁻¹ at 25 °C. Together with cKMO25 below (278.4) and the
        // activation energies cEAKMC and cEAKMO above, it forms the 25 °C reference pair for the
        // CO2 and O2 constants.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cKMC25", //
                "Michaelis-Menten constant for CO2 at temperature 25°C",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:00000276
                null, //
                null, //
                404.9, //
                lintulCCBasic));

        // The default is 278.4 µmol mol⁻¹ at 25 °C, in the same unit as cKMC25.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cKMO25", //
                "Michaelis-Menten constant for O2 at temperature 25°C", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:00000276
                null, //
                null, //
                278.4, //
                lintulCCBasic));

        // The critical leaf area index defaults to 4.0 m² m⁻², with no bounds.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cLAICR", // LAI
                "Critical leaf area index", FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", // UO:
                null, //
                null, //
                4.0, //
                lintulCCBasic));

        // The default of 1.0 is the factor that leaves daily radiation unchanged when multiplied
        // in. A factor of 0.9, for example, would take a 20 MJ day to 18 MJ.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cMODDTR", //
                "Factor to modify daily solar radiation", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                1.0, //
                lintulCCBasic));

        // The increment defaults to 0.0 °C, so temperatures stay as given unless it is set. The
        // description of PHOTMP names this constant as the one applied. An increment of 2.0 would
        // turn a 15 °C day into 17 °C.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cMODTMP", //
                "Temperature increment to modify daily temperature", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The default is 0.0 µmol mol⁻¹, with no bounds.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cO2", // concentration
                "Atmospheric O2 concentration", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:00000276
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A relative growth rate with a null default and a unit of reciprocal °C·day. The trailing
        // comment lines after the unit only spell that unit out.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRGRL", //
                "Relative growth rate of leaf area during exponential growth", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_degree_Celsius_day", // degree_Celsius-1
                                                                                           // day-1
                                                                                           // //
                                                                                           // UO:00002091
                null, //
                null, //
                null, //
                lintulCCBasic));

        // A DOUBLE switch defaulting to 0.0, which its description names as the no-interception
        // case. Unlike cIRRIG it is numeric, and with no bounds nothing here limits it to 0 and 1.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cSAINTC", //
                "Switch for rain interception calculation "
                        + "(0 no intercept, 1 intercept)", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Follows the same shape as cSAINTC: a numeric switch with no bounds, defaulting to 0.0
        // for no runoff.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cSRNOFF", //
                "Switch for runoff calculation (0 no runoff, 1 runoff)",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The base temperature defaults to 0.0 °C, with no bounds.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cTBASE", //
                "Base temperature", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A thermal-time constant with a null default, so it has no value until one is supplied.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cTTSSE", // temperature time sum
                "Temperature sum from sowing to emegerce",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, //
                null, //
                lintulCCBasic));

        // An array constant with a null default and no bounds. The filled heat stress table is
        // registered further down as the pair cHeatStressTableTemperature and
        // cHeatStressTableFactor, whose descriptions point back to this name.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cTMPTB", //
                "Table for heatstress factor", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        // An empty table like cTMPTB. The filled root partitioning table comes from the
        // cRootsPartitioningTable pair below.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cPCRTB", //
                "Fraction table for roots", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        // An empty table like cPCRTB. The filled leaf values are carried by the
        // cLeavesPartitioningTable pair below.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cPCLTB", //
                "Fraction table for leaves", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        // A factor with a null default. Read as a standard Q10, a value of 2.0 would double
        // maintenance respiration for each 10 °C rise.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cQ10", //
                "Factor acounting for increase in maintance respiration "
                        + "with a 10°C rise temperature",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        // The leaf maintenance coefficient in g g⁻¹ with a null default. The three cMAIN entries
        // that follow share this shape, and none of the four has a default here.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cMAINLV", //
                "Maintenance respiration coefficient of leaves, "
                        + "g CH2O g-1 DM d-1", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_gram", // UO:00000181 ??
                null, //
                null, //
                null, //
                lintulCCBasic));

        // The stem coefficient has the same unit and null default as cMAINLV.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cMAINST", //
                "Maintenance respiration coefficient of stems, "
                        + "g CH2O g-1 DM d-1", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_gram", // UO:00000181 ??
                null, //
                null, //
                null, //
                lintulCCBasic));

        // The root coefficient has the same unit and null default as cMAINLV.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cMAINRT", //
                "Maintenance respiration coefficient of root, "
                        + "g CH2O g-1 DM d-1", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_gram", // UO:00000181 ??
                null, //
                null, //
                null, //
                lintulCCBasic));

        // This is the last of the four maintenance coefficients, again with a null default.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cMAINSO", //
                "Maintenance respiration coefficient of organ, "
                        + "g CH2O g-1 DM d-1", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_gram", // UO:00000181 ??
                null, //
                null, //
                null, //
                lintulCCBasic));

        // The scattering coefficient defaults to 0.2 and is unitless.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cSCP", //
                "Scattering coefficients of leaf for PAR",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.2, //
                lintulCCBasic));

        // The extinction coefficient has a null default, so it carries no value until one is set.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cKDF", //
                "Extinction coefficient of leaf for diffuse flux",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        // Both the description and the default are empty, so only the name and the unitless unit
        // say anything about this constant.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cPOTGGR", //
                "", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        // The latitude defaults to 0.0 degrees and has no bounds, so neither hemisphere is ruled
        // out.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cLAT", //
                "Latitude of the weather station", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree", //
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The default is 0.0012 MJ m⁻³ °C⁻¹, with the unit given as a plain string.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRoCp", //
                "Volumetric heat capacity", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "MJ m-3 °C-1", //
                null, //
                null, //
                0.0012, //
                lintulCCBasic));

        // The boundary layer resistance defaults to 7.0 s m⁻¹.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRbound", //
                "Boundary layer resistance", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "s m-1", //
                null, //
                null, //
                7.0, //
                lintulCCBasic));

        // The default is 0.066 kPa °C⁻¹, which matches the kPa used by VPD and SVAP below.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cPsiC", //
                "Psychromatic instrument constant", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "kPa °C-1", //
                null, //
                null, //
                0.066, //
                lintulCCBasic));

        // This is the x axis of the leaf partitioning table: four thermal-time points at 0, 100,
        // 265 and 670 °C·day, in rising order. Each point pairs by index with
        // cLeavesPartitioningTableFraction, so both arrays need to keep four entries and ascending
        // x values for the pairs to line up.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable(//
                "cLeavesPartitioningTableTsum", //
                "Tsum for fraction of total dry matter to leaves (c.f. PCLTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, // todo check units
                new Double[] { 0d, 100d, 265d, 670d }, // "VEG"
                lintulCCBasic));

        // Pairs by index with the Tsum points above: 0.325 at 0 and 100 °C·day, and 0.48 at 265
        // and 670. Read by linear interpolation, the midpoint of 182.5 °C·day would give 0.325 +
        // 0.155 / 2 = 0.4025.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable(//
                "cLeavesPartitioningTableFraction", //
                "Fraction of total dry matter to leaves as function of DVS (c.f. PCLTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                new Double[] { 0.325, 0.325, 0.48, 0.48 }, //
                lintulCCBasic));

        // Uses the same four thermal-time points as the leaf table, so the leaf and root fractions
        // are given at matching x values.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable(//
                "cRootsPartitioningTableTsum", //
                "Tsum for fraction of total dry matter to roots (c.f. PCRTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, // todo check units
                new Double[] { 0d, 100d, 265d, 670d }, // "VEG"
                lintulCCBasic));

        // Pairs by index with the root Tsum points: 0.5 early and 0.35 late. Added to the leaf
        // fractions, the two tables sum to 0.825 at 0 °C·day and 0.83 at 670 °C·day.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable(//
                "cRootsPartitioningTableFraction", //
                "Fraction of total dry matter to roots as function of DVS (c.f. PCRTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                new Double[] { 0.5, 0.5, 0.35, 0.35 }, //
                lintulCCBasic));

        // Six temperature points that pair by index with cHeatStressTableFactor. Using the formula
        // in the description, a day with tmax 32 and tmin 16 gives 32 − 0.25 × 16 = 28 °C.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable(//
                "cHeatStressTableTemperature", //
                "Temperature (tmax - .25*(tmax-tmin)) for heat stress factor (c.f. TMPTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                new Double[] { 0d, 8d, 10d, 29d, 35d, 40d }, // "VEG"
                lintulCCBasic));

        // Pairs with the temperatures above. The factor is 1 from 10 to 29 °C, drops to 0.5 at 35
        // and to 0 at 40. So the 28 °C example lies on the plateau at 1, and 35 °C gives 0.5.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable(//
                "cHeatStressTableFactor", //
                "Heat stress factor as function of temperature (c.f. TMPTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                new Double[] { 0.5, 0.5, 1d, 1d, 0.5, 0d }, //
                lintulCCBasic));

        // A boolean input with an empty description and a default of false. The description of
        // cDOYEM makes the day on which this is true the emergence day whenever cDOYEM is unset.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable(//
                "iDoSow", //
                "", //
                FWSimVariable.DATA_TYPE.BOOLEAN, //
                FWSimVariable.CONTENT_TYPE.input, //
                "-", //
                null, //
                null, //
                false, //
                lintulCCBasic));

        // A boolean input with a default of false. CropCycleCount, near the end of this method,
        // describes itself as incremented at harvest.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable(//
                "iDoHarvest", //
                "", //
                FWSimVariable.DATA_TYPE.BOOLEAN, //
                FWSimVariable.CONTENT_TYPE.input, //
                "-", //
                null, //
                null, //
                false, //
                lintulCCBasic));

        // A DOUBLE input with an empty description, a default of 1d and no bounds.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable(//
                "iNPKI", //
                "", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.input, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                1d, //
                lintulCCBasic));

        // The default of 1.1 is a unitless coefficient, with no bounds.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cNLUE", //
                "coefficient for the reduction of RUE due to nutrient "
                        + "(N-P-K) stress",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                1.1, //
                lintulCCBasic));

        // The x axis of a four-point table. The 1.5 and 1.5001 pair squeezes the jump in the
        // paired rates into a 0.0001-wide DVS interval.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRDRRootsTableDVS", //
                "DVS for relative death rate of stems (c.f. RDRRTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                new Double[] { 0.0, 1.5, 1.5001, 2.0 }, //
                lintulCCBasic));

        // Pairs by index with cRDRRootsTableDVS: 0 per day up to DVS 1.5, then 0.02 per day from
        // 1.5001 to 2.0, which gives a near-step at DVS 1.5.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable( //
                "cRDRRootsTableRelativeRate", //
                "Relative death rate of stems as a function of DVS (c.f. RDRRTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", // UO:
                null, //
                null, //
                new Double[] { 0.0, 0.0, 0.02, 0.02 }, //
                lintulCCBasic));

        // Has the same four DVS points as the roots table, including the 1.5 and 1.5001 pair.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRDRStemsTableDVS", //
                "DVS for relative death rate of roots (c.f. RDRSTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                new Double[] { 0.0, 1.5, 1.5001, 2.0 }, //
                lintulCCBasic));

        // Uses the same values as the roots table: 0 up to DVS 1.5 and 0.02 per day after it.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable( //
                "cRDRStemsTableRelativeRate", //
                "Relative death rate of roots as a function of DVS (c.f. RDRSTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", // UO:
                null, //
                null, //
                new Double[] { 0.0, 0.0, 0.02, 0.02 }, //
                lintulCCBasic));

        // Only bounds are given here (0 to 1 per day) and no default, so the table stays empty
        // unless supplied.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRDRRTB", //
                "table with relative death rate of roots vs. DVS", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", //
                0., 1., null, lintulCCBasic));

        // Unlike cRDRRTB, both bounds and the default are null.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRDRSTB", //
                "table with relative death rate of stems vs. DVS", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", //
                null, null, null, lintulCCBasic));

        // The default of 1.0 leaves the table's y values as given. Per its description, 1.5 would
        // turn the 0.02 rate into 0.03.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable( //
                "cScaleFactorRDRRoots", //
                "Scales the y-values of RDRRoots (for sensitivity analysis / calibration)", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                1.0, //
                lintulCCBasic));

        // The same scaling as cScaleFactorRDRRoots, applied to the stem rates, with a default of
        // 1.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable( //
                "cScaleFactorRDRStems", //
                "Scales the y-values of RDRStems (for sensitivity analysis / calibration)", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                1.0, //
                lintulCCBasic));

        // TOP required input parameters:
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDVSDR", //
                "development stage above which death of roots and stems starts", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                null, //
                1.0, //
                lintulCCBasic));

        // A rate in g m⁻² per day that starts at 0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rDRRT", //
                "dead root rate", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", // UO:
                null, //
                null, //
                0., //
                lintulCCBasic));

        // The stem counterpart of rDRRT: a rate that starts at 0 g m⁻² per day.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rDRST", //
                "dead stem rate", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", //
                null, null, 0., lintulCCBasic));

        // An output in metres that starts at 0.0. cMaximalCROPHT in
        // createLintulCCAdditionalCropParameters carries a 1.0 m ceiling value under a related
        // name.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("CROPHT", "Crop height", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/metre", // UO:0000015
                null, null, 0.0, lintulCCBasic));

        // An INT output; the default is the int literal 0, matching the data type.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DAE", "Day after emergency", //
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/day", // UO:0000033
                null, null, 0, lintulCCBasic));

        // A daily output that starts at 0.0 °C.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DAVTMP", //
                "Daily average temperature", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in m² m⁻² per day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DLAI", // LAI
                "Death rate of leaf area", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g m⁻² per day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DLV", //
                "Death rate  of leaf in term of weigh", // biomass oder weigh?
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless output that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DSF1", //
                "Water stress factor on  leaf growth", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in °C that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DTEFF", //
                "Daily effective temperature", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output that starts at 0.0. Its description gives it as radiation multiplied by a
        // modifying factor, which is the role of cMODDTR.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DTR", //
                "Daily solar radiation =RDD*MODDRT",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_day", // UO:00220518=joule per square metre day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An INT output that starts at 0, like DAE.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("EMERG", //
                "Parameter to indicate the emergency",
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0, //
                lintulCCBasic));

        // Per its description this is the sum of ETD and ETR, for example 2.5 + 1.0 = 3.5 mm per
        // day. All three use the same unit and start at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ET0", //
                "Potential evapotranspiration (ETD+ ETR)", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", // UO:00251647=millimetre per day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // One of the two terms summed into ET0, in mm per day.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ETD", //
                "Evapotranspiration due to radiation term",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", // UO:00251647=millimetre per day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The other term summed into ET0, in the same mm-per-day unit as ETD.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ETR", //
                "Evapotranspiration due to evaporative term (vpd)",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", // UO:00251647=millimetre per day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in m² m⁻² per day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GLAI", // LAI
                "Net growth rate of leaf area index",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g m⁻² per day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GLV", //
                "Dry matter of growth rate of leaves",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g m⁻² per day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GTOTAL", //
                "Daily total gross CH2O assimilation of the crop",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in MJ m⁻² per day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PARINT", "Intercepted PAR",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // BECCX-PLACE-CATEGORY : SBSTEP-PLACEHOLDER:CONSTANT - START
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRootWeightFlowering",
                "Relative root weight at flowering", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "https://wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:00000078
                0.0, //
                null, //
                0.1219, //
                lintulCCBasic));

        // The bounds of 0 to 1 keep this DVS value inside the first half of the 0–2 range given in
        // the description of sDVS. The default is 0.15.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDVSRootMain",
                "DVS for root growth with highest growth rate", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.15, //
                lintulCCBasic));

        // The default is 0.65. Together with the root value 0.1219 and the leaf value 0.2276, the
        // three flowering weights sum to 0.9995.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cStemWeightFlowering",
                "Relative stem weight at flowering", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "https://wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:00000078
                0.0, //
                null, //
                0.65, //
                lintulCCBasic));

        // A DVS value bounded to 0–1 with a default of 0.367, below the 0.558 of cDVSStemMain.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDVSStemBase",
                "Inital DVS when Stem growth starts", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.367, //
                lintulCCBasic));

        // The default of 0.558 lies above cDVSStemBase at 0.367. The bounds only hold each value
        // within 0–1, not that order.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDVSStemMain",
                "DVS for Stem growth with highest growth rate", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.558, //
                lintulCCBasic));

        // The default of 0.2276 has a lower bound of 0.0 and no upper bound, like the other
        // flowering weights.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cLeafWeightFlowering",
                "Relative leaf weight at flowering", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "https://wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:00000078
                0.0, //
                null, //
                0.2276, //
                lintulCCBasic));

        // The default of 0.0 sits at the lower bound of the 0–1 range.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDVSLeafBase",
                "Inital DVS when leaf growth starts", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.0, //
                lintulCCBasic));

        // The default of 0.3 lies above cDVSLeafBase at 0.0, within the same 0–1 bounds.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDVSLeafMain",
                "DVS for leaf growth with highest growth rate", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.3, //
                lintulCCBasic));

        // A value bounded to 0–1 with a default of 0.0, the lower end of its range.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cLeafSensWater",
                "Leaf Sensitivity to Water Stress", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "https://wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.0, //
                lintulCCBasic));

        // Has the same bounds and zero default as cLeafSensWater.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRootSensWater",
                "Root Sensitivity to Water Stress", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "https://wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.0, //
                lintulCCBasic));

        // This is the third sensitivity, again bounded to 0–1 with a default of 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cStemSensWater",
                "Stem Sensitivity to Water Stress", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "https://wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.0, //
                lintulCCBasic));

        // BECCX-PLACE-CATEGORY : SBSTEP-PLACEHOLDER:CONSTANT - END

        // OUTPUT and RATE parameters used for output
        // ============================

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PCEDW", // dry weight
                "Partitioning fraction to storage organs",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "", //
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless output that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PCLDW", // dry weight
                "Partitioning fraction to leaves", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless output that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PCRDW", // dry weight
                "Partitioning fraction to roots", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless output that starts at 0.0, the stem fraction alongside PCLDW and PCRDW.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PCSDW", // dry weight
                "Partitioning fraction to stems", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Per its description, this is daily temperature after cMODTMP is applied. With the
        // default increment of 0.0 it matches the unmodified average.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PHOTMP", //
                "Daily average temperature after modifying temperature factor (MODTMP)",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in °C·day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PHY", "Phylochron", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // uo:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in hours that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RCPHOE", //
                "Rate change of photoperiod at emergence dates",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/hour", // UO:00000032=hour
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Unlike the neighbouring outputs, the default here is null, so no starting value is set.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RDRSH",
                "Relative death rate due to self-shading at high LAI",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        // A unitless ratio. For example, 100 g m⁻² of root against 300 g m⁻² of shoot gives 100 /
        // 400 = 0.25.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RRATIO", //
                "Ratio of root to total root+shoot dry matter",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A resistance in s m⁻¹, given as a plain unit string, that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DRScropH2O", //
                "Daily canopy resistance to water vapor",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "s m-1", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in m² g⁻¹, the same unit as cMinSLA and cMaxSLA.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("SLA", "Specific leaf area", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Per its description this is root plus shoot, for example 120 + 480 = 600 g m⁻².
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TDW", //
                "total dry matter (= root + shoot)", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in °C·day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TTANTH", //
                "Thermal time from sowing to anthesis",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in °C·day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TTFLE", //
                "Thermal time from sowing to the appearance of flag leave",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in °C·day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TTMAT", //
                "Thermal time from sowing to maturity",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output per leaf area per second that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("AMAXsun", //
                "Light saturated leaf photosynthetic of sunlit leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_second-time", // UO:00250996
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The shaded-leaf counterpart of AMAXsun, with the same unit and default.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("AMAXshade", //
                "Light saturated leaf photosynthetic of shaded leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_second-time", // UO:00250996
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g MJ⁻¹ that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("EFFsun", //
                "Quantum yield of sunlit leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_megajoule", // UO:00250997
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The shaded-leaf counterpart of EFFsun.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("EFFshade", //
                "Quantum yield of shaded leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_megajoule", // UO:00250997
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g m⁻² that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TRANSLOC", //
                "Translocation of assimilation rates into the roots due to the lack of sink",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An INT output that starts at 0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DANTH", "Day of anthesis", //
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/day", // uo:
                null, //
                null, //
                0, //
                lintulCCBasic));

        // A unitless output that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TWPAW", //
                "Daily water stress index calculated based on soil water content",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output with a unit of reciprocal day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DLEAVES", //
                "Death leaf rate due to aging and water stress",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", // UO:00000030 reciprocal
                                                                            // day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in kPa, the same unit as SVAP.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("VPD", //
                "Vapor pressure deficit of the air", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", // UO:00000266
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g m⁻² that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("MAINTS", //
                "Maintenance respiration after considration of effective temperature",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in °C that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TEFF", //
                "Effective temperature for growth respiration",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Has the same description, unit and default as MAINTS, but it is a separate variable
        // under its own name.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("MAINT", //
                "Maintenance respiration after considration of effective temperature",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g m⁻² per day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DTGA", //
                "Daily total gross CO2 asimilation of the crop",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless output that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("FSLLA", //
                "Fration of sunlit leaf area", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The unit is given as the plain string micromol m-2 s-1.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DFGROsun", //
                "Daily gross assimiliate of sun leave", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "micromol m-2 s-1", //
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The shaded-leaf counterpart of DFGROsun.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DFGROshade", //
                "Daily gross assimiliate of shaded leave",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "micromol m-2 s-1", //
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Its trailing comment records a conversion from mm s⁻¹ to the per-day unit used here.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DgsCO2", //
                "Daily stomatal conductance to CO2", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", // UO:00251647
                // mm s-1 -> millimetre day minus 1
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in µmol mol⁻¹, the same unit as cCO2A.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("CO2Isun", //
                "CO2 concentration of sunlit leaf", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:00000276
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The shaded-leaf counterpart of CO2Isun.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("CO2Ishade", //
                "CO2 concentration of shaded leaf", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:00000276
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in m s⁻¹, given as a plain string.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GSsunH2O", //
                "Stomatal conductance sunlit leaf to H2O", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "m s-1", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The shaded-leaf counterpart of GSsunH2O.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GSshadeH2O", //
                "Stomatal conductance shaded leaf to H2O",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "m s-1", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in kPa that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("SVAP", //
                "Saturated vapor pressure", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", // UO:00000266
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The unit is joules per square metre per second, which equals watts per square metre.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RNS", //
                "Net short-wave radiation ", // watt per square meter
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // UO:00250995
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Uses the same J m⁻² s⁻¹ unit as RNS.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("BBRAD", //
                "Black body radiation",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // UO:00250995
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The unit is a radiation flux, although the comment below the unit suggests a value
        // between 0 and 1.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("FCLEAR", //
                "Sky clearness function in calculation of net long-wave radiation",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // UO:00250995
                // but looking at the code it is a ratio=between zero and one?
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in J m⁻² s⁻¹ that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ORLOSS", "Net long-wave radiation ",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // watt per square meter UO:00250995
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Per its description this is RNS minus ORLOSS, for example 500 − 100 = 400 W m⁻².
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ONRAD", //
                "Net radiation (net short-ware radiation minus net long-wave radiation)",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // watt per square meter UO:00250995
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless output that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ALBS", //
                "Albedo, reflection coefficient for soil surface",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless output that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ALB", //
                "Albedo, reflection coefficient for short-ware radiation",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // OUTPUT PARAMETERS
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("LAIANTH",
                "Leaf area index at anthesis", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "", // todo
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in m² m⁻² that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PRWSO",
                "Assimilate source for grain growth ", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", // todo
                // unitless?
                // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g m⁻² that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RSINK", "Sink for grain growth",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g m⁻² that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GRAINN", "Total grain weight",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g m⁻² that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("SDWANT",
                "Weight of stem at anthesis", FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g m⁻² that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("REMOB", // weigh/dry mass
                "Mobilization of assimilate from stem to the grain",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Per its description this is a running total of REMOB: for example, daily values of 2, 3
        // and 1 g m⁻² make 6.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("CUMREMOB", // weigh/dry mass
                "Cumulative mobilized assimilated from stem to "
                        + "grain",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DVSFAC", // weigh/dry mass
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in MJ m⁻² per day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("INTRAD",
                "Intercep PAR for radiation use efficiency calcuation",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_day", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in g MJ⁻¹ that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RUE", "Radiation use efficiency",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_megajoule", // UO:00250997
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // An output in °C·day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TSUMend",
                "Thermal time at end of growing season",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Per its description this is stem plus leaf plus storage organ, for example 200 + 150 +
        // 250 = 600 g m⁻².
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("WSHOOT",
                "Weight of shoot (stem+leaf+storage organ)",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless output that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("CDSF1",
                "Cumulative water stress factor  reduces grain yield",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless output that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TFAC",
                "Temperature factor reduces grain yield",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A DOUBLEARRAY output with a null default, unlike PHEDAE below, which is given three
        // zeros.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PHEADW",
                "Weight of shoot at emgerce, at flag leaf "
                        + "emergence, and at anthesis",
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                null, //
                lintulCCBasic));

        // The default is a three-element Integer array. Its description names three stages
        // (emergence, flag leaf, anthesis), one per slot.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PHEDAE",
                "Days at emgerce, at flag leaf emergence, and at anthesis",
                FWSimVariable.DATA_TYPE.INTARRAY, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/day", // UO
                null, //
                null, //
                new Integer[] { 0, 0, 0 }, //
                lintulCCBasic));

        // An INT output that starts at 0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("SWITCH", //
                "The switch of phenology stage", //
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0, //
                lintulCCBasic));

        // A rate in °C·day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRTSUM", //
                "Rate change of thermal time degree", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00000306=degree
                                                                                 // C
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A rate in J m⁻² s⁻¹ that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rPAR", //
                "Instantaneous flux of photosynthesis active radiation",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A rate with a unit of reciprocal day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRLPI", //
                "Rate change of leaf primordia",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", // UO:00000030=reciprocal
                                                                            // day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A rate with a unit of reciprocal day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRLE", //
                "Rate change of leaf appearance ",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", // UO:00000030=reciprocal
                                                                            // day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A rate in m² m⁻² per day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRLAI", // LAI
                "Daily change of green leaf area LAI",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A rate registered in g m⁻², although its description speaks of a daily change.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRWLVG", // weigh
                "Daily change of dry weight of leaf /Dry matter "
                        + "growth rate of leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Has the same unit and default pattern as rRWLVG.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRWST", // weigh
                "Daily change of dry weight of stem /Dry matter "
                        + "growth rate of stem",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:00000081
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Has the same unit and default pattern as rRWLVG.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRWSO", // weigh
                "Daily change of dry weight of organ /Dry matter growth rate of organ",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Has the same unit and default pattern as rRWLVG.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRWRT", // weigh
                "Daily change of dry weight of root /Dry matter growth rate of root",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless rate that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rDVR", //
                "Rate of phenological development",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A state in °C·day that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sTSUM", //
                "Thermal time degree", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A state in J m⁻² that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sPARSUM", //
                "Photosynthesis active radiation sum",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre", // UO:Joule
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless state that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sMSLPN", //
                "Main stem leaf perimodia number",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A unitless state that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sMSLN", //
                "Main stem leaf number",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A state in m² m⁻² that starts at 0.0. cILAI carries the initial value under a separate
        // name.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sLAI", // LAI
                "Leaf area index",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A state in g m⁻² that starts at 0.0. cIWLVG carries a separate initial value.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sWLVG", // weigh
                "Dry weight of green leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A state in g m⁻²; the comment lines after the unit only spell that unit out.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sWST", // weigh
                "Dry weight of stem",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:00000081
                // gram
                // square
                // metre^-1
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A state in g m⁻² that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sWSO", // weigh
                "Dry weight of organ",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO: g m-2
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // A state in g m⁻² that starts at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sWRT", // weigh
                "Dry weight of root",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Only the lower bound of 0.0 is set. The upper end of 2 named in the description has no
        // bound here.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sDVS",
                "Development stage of crop (from 0 to 2)",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", //
                0.0, //
                null, //
                0.0, //
                lintulCCBasic));

        // over dependencies
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("WithCrop", "Crop is present", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

        // A boolean output with a default of false.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("HasEmerged", "Has emerged", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

        // A boolean output with a default of false.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("HasFlowered", "Gas flowered", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

        // A boolean output with a default of false.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("HasMatured", "Is mature", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

        // output expansion
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("EmergenceDate",
                "Date of Emergence", //
                FWSimVariable.DATA_TYPE.DATE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                null, //
                lintulCCBasic));

        // A DATE output with a null default, so no date is set until one is written.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("AnthesisDate",
                "Date of Anthesis", //
                FWSimVariable.DATA_TYPE.DATE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                null, //
                lintulCCBasic));

        // A DATE output with a null default, like AnthesisDate.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("MaturityDate",
                "Date of Maturity", //
                FWSimVariable.DATA_TYPE.DATE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                null, //
                lintulCCBasic));

        // The bounds are boxed with Integer.valueOf to match DATA_TYPE.INT, and 1 to 366 allows
        // for leap years. The default is null.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("EmergenceDOY",
                "DOY of Emergence", //
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                Integer.valueOf(1), //
                Integer.valueOf(366), //
                null, //
                lintulCCBasic));

        // Has the same 1 to 366 bounds and null default as EmergenceDOY.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("AnthesisDOY", "DOY of Anthesis",
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                Integer.valueOf(1), //
                Integer.valueOf(366), //
                null, //
                lintulCCBasic));

        // Has the same 1 to 366 bounds and null default as EmergenceDOY.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("MaturityDOY", "DOY of Maturity",
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                Integer.valueOf(1), //
                Integer.valueOf(366), //
                null, //
                lintulCCBasic));

        // A boolean output with a default of false.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("IsEmergence",
                "true if Emergence date", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

        // A boolean output with a default of false.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("IsAnthesis", //
                "true if Anthesis date", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

        // A boolean output with a default of false.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("IsMaturity", //
                "true if maturity date", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

        // Boxed Integer bounds of 0 to 1000 and a default of 0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("CropCycleCount", //
                "Number of finished crop cycles, incremented at harvest", //
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                Integer.valueOf(0), //
                Integer.valueOf(1000), //
                Integer.valueOf(0), //
                lintulCCBasic));

        // The default of 0 lies outside the 1 to 366 range used by the DOY outputs above. This
        // entry has no bounds, so 0 can be stored here.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DOYEMactual",
                "Day of year of crop emergency. Corresponds to cDOYEM if cDOYEM is given, "
                        + "otherwise to the DOY when iDoSow occurs.",
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/day", // UO
                null, //
                null, //
                0, //
                lintulCCBasic));
    }


	/**
	 * Adds 17 crop constants, each with null bounds and a non-null default. It does not call
	 * createLintulCCBasic itself. The only caller in this class is
	 * createLintulCCDiurnalCropForHillflowExtended, which runs it after the Hillflow crop set.
	 */
	public static void createLintulCCAdditionalCropParameters(FWSimComponent component){
		// The default is 0.7. With 400 µmol mol⁻¹ outside the leaf, that ratio gives 280 µmol
		// mol⁻¹ inside.
		component.addVariable(FWSimVariable.createSimVariable("cCiCaRatio", // Ratio of intercellular CO2 concentration and atmospheric CO2 concentration,
							      "Ratio of intercellular CO2 concentration and atmospheric CO2 concentration",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
							      0.7,component));			  
								  
		// The default is 0.05 mol m⁻² s⁻¹, given as a plain unit string.
		component.addVariable(FWSimVariable.createSimVariable("cGS0", // Minimum stomatal conductance when radiation and photosynthesis close to 0
							      "Minimum stomatal conductance when radiation and photosynthesis close to 0",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "mol m-2 s-1",
							      null,null,
							      0.05,component));
																
		// A unitless slope with a default of 6.0.
		component.addVariable(FWSimVariable.createSimVariable("cGSa1", // Slope of photosynthesis and stomatal conductance model,
							      "Slope of photosynthesis and stomatal conductance model",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
							      6.0,component));

		// The default of 2000 Pa equals 2 kPa, so a VPD of 2 kPa matches this value once converted
		// from kPa.
		component.addVariable(FWSimVariable.createSimVariable("cD0", // Sensivitity parameter of stomata to vapor pressure deficit,
							      "Sensivitity parameter of stomata to vapor pressure deficit",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/pascal",
							      null,null,
							      2000.0,component));

		// The slope defaults to 0.024. With cPhyllochroneIntercept at 0.0117, a day-length change
		// of 0.1 h per day gives 0.0117 + 0.024 × 0.1 = 0.0141.
		component.addVariable(FWSimVariable.createSimVariable("cPhyllochroneSlope", // Slope of phyllochron model
							      "slope of relation between the mean thermal rate of leaf appearance (°C day-1) and the rate of change of day length at crop emergence (h day-1)",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "(°Cd)-1",
							      null,null,
							      0.024,component));

		// The intercept of the pair with cPhyllochroneSlope, defaulting to 0.0117.
		component.addVariable(FWSimVariable.createSimVariable("cPhyllochroneIntercept", // Intercept of phyllochron model
							      "Intercept of relation between the mean thermal rate of leaf appearance ( °C day-1) and the rate of change of day length at crop emergence (h day-1)",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "hour (°Cd)-1",
								  null,null,
							      0.0117,component));
		// Registered as DOUBLE with a default of 7.0, although it counts leaves.
		component.addVariable(FWSimVariable.createSimVariable("cLNUFLE", // Leaf number in the main stem when flag leaf shown up (LNUFLE)
							      "Leaf number in the main stem when flag leaf shown up",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
							      7.0,component));
		
		// The default is 900.0 °C·day.
		component.addVariable(FWSimVariable.createSimVariable("cMinimalTTANTH", // Minimal value for thermal time when plant flowering (anthesis) occurs
							      "Minimal value for thermal time when plant flowering (anthesis) occurs",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day",
							      null,null,
							      900.0,component));

		// The default is 1.0 m. CROPHT is the height output it relates to.
		component.addVariable(FWSimVariable.createSimVariable("cMaximalCROPHT", // Maximal crop height (default 1 meter)
							      "Maximal crop height",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/metre",
							      null,null,
							      1.0,component));

        // The default is 50.0, with the unit given as a plain string.
        component.addVariable(FWSimVariable.createSimVariable("cVCmaxUpperLimit", // Upper limit value for maximum carboxylation rate
							      "Upper limit value for maximum carboxylation rate",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "micromol m-2 s-1",
							      null,null,
							      50.0,component));

		// A unitless default of 0.41.
		component.addVariable(FWSimVariable.createSimVariable("cFlnr", // Fraction of leaf nitrogen in Rubisco
							      "Fraction of leaf nitrogen in Rubisco",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
								  0.41,component)); 

		component.addVariable(FWSimVariable.createSimVariable("cFnr", // Fraction of nitrogen in Rubisco
							      "Fraction of nitrogen in Rubisco",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
							      7.16,component));

		// The default is 3.0 µmol mol⁻¹.
		component.addVariable(FWSimVariable.createSimVariable("cGAMmaxLowerLimit", // Minimum value for CO2 compensation point (ppm)
							      "Minimum value for CO2 compensation point",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole",
							      null,null,
							      3.0,component));

		// The default is 0.46. Together with cMaxFractionRoots at 0.34, the two maxima sum to
		// 0.80.
		component.addVariable(FWSimVariable.createSimVariable("cMaxFractionLeaves", // Maximum  partritiong ratio to leaf after two leaves
							      "Maximum  partritiong ratio to leaf after two leaves",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
							      0.46,component));

		// The default is 0.34, the root counterpart of cMaxFractionLeaves.
		component.addVariable(FWSimVariable.createSimVariable("cMaxFractionRoots", // Maximum  partritiong ratio to root after emergency
							      "Maximum  partritiong ratio to root after emergency",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
							      0.34,component));

		// The default is 406.0 °C·day.
		component.addVariable(FWSimVariable.createSimVariable("cParTsumLeaf", // Thermal time determine the shape of  partritiong  curve for leaves
							      "Thermal time determine the shape of  partritiong  curve for leaves",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day",
							      null,null,
							      406.0,component));

		// The default is 130.0 °C·day, below the leaf value of 406.
		component.addVariable(FWSimVariable.createSimVariable("cParTsumRoot", // Thermal time determine the shape of  partritiong  curve for root
							      "Thermal time determine the shape of  partritiong  curve for root",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day",
							      null,null,
							      130.0,component)); 
	}


	
	/**
	 * Builds the diurnal crop set without the daily water balance part: the basic crop entries,
	 * the hourly weather part and the soil properties, then Angström constants, soil layer arrays,
	 * a stress input and two outputs.
	 */
	public static void createLintulCCDiurnalCrop(FWSimComponent component) {
			// Runs first, so the crop entries are already on the component before the parts and
			// constants that follow.
			createLintulCCBasic(component);
			// Adds the hourly weather inputs and the photosynthesis outputs.
			createLintulCCDiurnalInOutPart(component);
			// Adds the three soil water content arrays. createLintulCCWaterBalancePart is not
			// called in this method.
			createLintulCCSoilPropertiesPart(component);

			// The default is 1.35. Together with cB at −0.35 the two sum to 1.0.
			component.addVariable(FWSimVariable.createSimVariable("cA", // Parameter in the Angtrom formular
                "Parameter in the Angtrom formular",
                DATA_TYPE.DOUBLE,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								1.35,component));

			// The default is −0.35, the only negative default in this method.
			component.addVariable(FWSimVariable.createSimVariable("cB", // Parameter in the Angtrom formula
                "Parameter in the Angtrom formular",
                DATA_TYPE.DOUBLE,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								-0.35,component));

			// A per-layer array in mm with no default, so its length comes from whoever supplies
			// it.
			component.addVariable(FWSimVariable.createSimVariable("cLayerDepth", // Thickness of the soil layers
                "Thickness of the soil layers",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
								null,null,
								null,component));

			// A per-layer array input in mm with a null default.
			component.addVariable(FWSimVariable.createSimVariable("iRLV", // Root length
                "Root length",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
								null,null,
								null,component));

			// A volumetric content per layer with no bounds and no default.
			component.addVariable(FWSimVariable.createSimVariable("iWCL", // Volumetric in each soil layer
                "Volumetric in each soil layer",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/cubic_centimetre_per_cubic_centimetre",
								null,null,
								null,component));

								// An input defaulting to 1.0. Its description defines it as ATRAN
								// / PTRAN, so 0.6 mm over 0.8 mm gives 0.75.
								component.addVariable(FWSimVariable.createSimVariable("iSTRESS", // Transpiration reduction factor (ATRAN/PTRAN)
                "Transpiration reduction factor (ATRAN/PTRAN)",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								1.0,component));

		// An output in s m⁻¹ that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("PotentialDRScropH2O", // Daily canopy resistance to water vapor
                "Daily canopy resistance to water vapor (no water stress)",
                DATA_TYPE.DOUBLE,
                CONTENT_TYPE.out,
                "s m-1",
                null,null,
                0.0,component));
	

		// An output in mm per day that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("RAIN", // Precipitation
                "Daily precipitation",
                DATA_TYPE.DOUBLE,
                CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
                null,null,
                0.0,component));

	
}
	
	/**
	 * Builds the daily-step crop set: the basic crop entries, the soil properties and the water
	 * balance, but no hourly part. Weather therefore arrives as single daily inputs registered
	 * here.
	 */
	public static void createLintulCCDaily(FWSimComponent component) {
		// Runs first; iRootLengthDensityPerLayer is already registered by this call when the same
		// name is added again below.
		createLintulCCBasic(component);
		// Adds the soil water content arrays that the water balance entries below refer to by
		// layer.
		createLintulCCSoilPropertiesPart(component);
		// Adds the daily water rates, the totals and the per-layer water outputs.
		createLintulCCWaterBalancePart(component);

		// The same Angström constant and default of 1.35 as in the diurnal methods.
		component.addVariable(FWSimVariable.createSimVariable("cA", // Parameter in the Angtrom formular
			"Parameter in the Angtrom formular",
			DATA_TYPE.DOUBLE,
							CONTENT_TYPE.constant,
							"http://www.wurvoc.org/vocabularies/om-1.8/one",
							null,null,
							1.35,component));

		// The default is −0.35, making 1.0 together with cA.
		component.addVariable(FWSimVariable.createSimVariable("cB", // Parameter in the Angtrom formula
			"Parameter in the Angtrom formular",
			DATA_TYPE.DOUBLE,
							CONTENT_TYPE.constant,
							"http://www.wurvoc.org/vocabularies/om-1.8/one",
							null,null,
							-0.35,component));

		// Layer thickness under the name cTKL, whereas createLintulCCDiurnalCrop uses cLayerDepth.
		component.addVariable(FWSimVariable.createSimVariable("cTKL", // Thickness of the soil layers
			"Thickness of the soil layers",
							DATA_TYPE.DOUBLEARRAY,
							CONTENT_TYPE.constant,
							"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
							null,null,
							null,component));

		// A daily radiation input in J m⁻² that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("iRDD", // Global radiation
			"Daily global radiation",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre",
			null,null,
			0.0,component));

		// Defaults to 0.0 °C, like iTMMX. A day with a minimum of 8 °C and a maximum of 20 °C has
		// a midpoint of 14 °C.
		component.addVariable(FWSimVariable.createSimVariable("iTMMN", // Min temp
			"Daily minimum temperature",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius",
			null,null,
			0.0,component));

		// The daily maximum, defaulting to 0.0 °C, the same as iTMMN.
		component.addVariable(FWSimVariable.createSimVariable("iTMMX", // Max temp
			"Daily maximum temperature",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius",
			null,null,
			0.0,component));

		// An input in kPa that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("iVP", // Vapor pressure
			"Actual vapour pressure",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"http://www.wurvoc.org/vocabularies/om-1.8/kilopascal",
			null,null,
			0.0,component));

		// Unlike the other daily inputs here, the default is null, not 0.0.
		component.addVariable(FWSimVariable.createSimVariable("iWN", // Wind speed
			"Wind speed",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"m s-1",
			null,null,
			null,component));

		
		// An input in mm per day that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("iRAIN", // Precipitation
			"Daily precipitation",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
			null,null,
			0.0,component));

			// The same name was already added by createLintulCCBasic at the start of this method.
			// How the second addVariable for it is handled is decided inside FWSimComponent.
			component.addVariable(FWSimVariable.createSimVariable("iRootLengthDensityPerLayer", // Root length density
											"Root length density",
											DATA_TYPE.DOUBLEARRAY,
											CONTENT_TYPE.input,
											"http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre",
											null,null,
											null,component));
								  

		// An output in s m⁻¹ that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("PotentialDRScropH2O", // Daily canopy resistance to water vapor
			"Daily canopy resistance to water vapor (no water stress)",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.out,
			"s m-1",
			null,null,
			0.0,component));

	}

/**
 * Builds the fullest crop set in this class: basic crop entries, hourly weather, soil properties
 * and water balance, then Angström constants, layer thickness, two root arrays and two outputs.
 */
public static void createLintulCCDiurnal(FWSimComponent component) {
			// Runs first, before all parts, so that the crop entries are in place.
			createLintulCCBasic(component);
			// Adds the hourly weather inputs and the photosynthesis outputs.
			createLintulCCDiurnalInOutPart(component);
			// Adds the three soil water content arrays.
			createLintulCCSoilPropertiesPart(component);
			// Adds the daily water rates, totals and per-layer outputs. This is the only composite
			// method that calls both this part and the hourly part.
			createLintulCCWaterBalancePart(component);

			// The Angström constant with a default of 1.35.
			component.addVariable(FWSimVariable.createSimVariable("cA", // Parameter in the Angtrom formular
                "Parameter in the Angtrom formular",
                DATA_TYPE.DOUBLE,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								1.35,component));

			// The default of −0.35 pairs with cA to make 1.0.
			component.addVariable(FWSimVariable.createSimVariable("cB", // Parameter in the Angtrom formula
                "Parameter in the Angtrom formular",
                DATA_TYPE.DOUBLE,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								-0.35,component));

			// Layer thickness named cTKL, the same as in createLintulCCDaily.
			component.addVariable(FWSimVariable.createSimVariable("cTKL", // Thickness of the soil layers
                "Thickness of the soil layers",
                DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
								null,null,
								null,component));

												  // createLintulCCBasic already added this name at the
												  // top of this method. The second addVariable is
												  // handled inside FWSimComponent.
												  component.addVariable(FWSimVariable.createSimVariable("iRootLengthDensityPerLayer", // Root length density
																					"Root length density",
																					DATA_TYPE.DOUBLEARRAY,
																					CONTENT_TYPE.input,
																					"http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre",
																					null,null,
																					null,component));

												// A per-layer array input with a null default.
												component.addVariable(FWSimVariable.createSimVariable("iRootLengthPerLayer", // Root length
																					"Root length",
																					DATA_TYPE.DOUBLEARRAY,
																					CONTENT_TYPE.input,
																					"http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre",
													null,null,
													null,component));

		

		// An output in s m⁻¹ that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("PotentialDRScropH2O", // Daily canopy resistance to water vapor
			"Daily canopy resistance to water vapor (no water stress)",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.out,
			"s m-1",
			null,null,
			0.0,component));
	

				// An output in mm per day that starts at 0.0.
				component.addVariable(FWSimVariable.createSimVariable("RAIN", // Precipitation
					"Daily precipitation",
					DATA_TYPE.DOUBLE,
					CONTENT_TYPE.out,
					"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
					null,null,
					0.0,component));

		
	}

/**
 * Builds the crop set for use with the Hillflow soil model: the basic crop entries and the hourly
 * weather part, then location constants, soil layer arrays and hourly evapotranspiration outputs.
 * It does not call the soil properties or water balance parts.
 */
public static void createLintulCCDiurnalCropForHillflow(FWSimComponent component) {
	// Runs first so that the crop entries come before the hourly part.
	createLintulCCBasic(component);
	// Adds the hourly inputs. The ET0Diurnal arrays registered below are hourly as well.
	createLintulCCDiurnalInOutPart(component);

										// Layer thickness in mm named cLayerDepth, with no
										// default.
										component.addVariable(FWSimVariable.createSimVariable("cLayerDepth", // Thickness of the soil layers
											"Thickness of the soil layers",
											DATA_TYPE.DOUBLEARRAY,
											CONTENT_TYPE.constant,
											"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
											null,null,
											null,component));

													// Longitude in degrees with a default of 0.0 and no
													// bounds.
													component.addVariable(FWSimVariable.createSimVariable("cLongitude", // Longitude of the weather station
																										"Longitude of the weather station",
																										DATA_TYPE.DOUBLE,
																										CONTENT_TYPE.constant,
																										"http://www.wurvoc.org/vocabularies/om-1.8/degree",
																										null,null,
																										0.0,component));

													// The default is 0.0 degrees. At 4 minutes per
													// degree, a station at 10° with a zone centre at 15°
													// is 5° away, which is 20 minutes of solar time.
													component.addVariable(FWSimVariable.createSimVariable("cLongitudeOfTimezoneCenter", // Longitude of the time zone center
																										"Longitude of the weather stations time zone center",
																										DATA_TYPE.DOUBLE,
																										CONTENT_TYPE.constant,
																										"http://www.wurvoc.org/vocabularies/om-1.8/degree",
																										null,null,
																										0.0,component));

																			

			// A per-layer root input in mm with a null default.
			component.addVariable(FWSimVariable.createSimVariable("iRLV", // Root length
                "Root length",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
								null,null,
								null,component));

			// A volumetric content per layer with a null default.
			component.addVariable(FWSimVariable.createSimVariable("iWCL", // Volumetric in each soil layer
                "Volumetric in each soil layer",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/cubic_centimetre_per_cubic_centimetre",
								null,null,
								null,component));

			// An output here, whereas createLintulCCDiurnalCrop registers iSTRESS as an input for
			// the same ratio.
			component.addVariable(FWSimVariable.createSimVariable("STRESS", // Transpiration reduction factor (ATRAN/PTRAN)
                "Transpiration reduction factor (ATRAN/PTRAN)",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								0.0,component));

			// Per its description, each hourly entry is ETD plus ETR, for example 0.3 + 0.1 = 0.4
			// mm for one hour.
			component.addVariable(FWSimVariable.createSimVariable("ET0Diurnal", // Hourly potential evapotranspiration (ETD+ ETR)
											"Hourly potential evapotranspiration (ETD+ ETR)",
											DATA_TYPE.DOUBLEARRAY,
											CONTENT_TYPE.out,
											"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour",
											null,null,
											null,component));

			// An hourly array in mm per hour with a null default.
			component.addVariable(FWSimVariable.createSimVariable("ET0DaytimeDiurnal", // Hourly potential evapotranspiration at daytime
											"Hourly potential evapotranspiration (ETD+ ETR) at daytime",
											DATA_TYPE.DOUBLEARRAY,
											CONTENT_TYPE.out,
											"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour",
											null,null,
											null,component));												


			// One of the two hourly terms summed into ET0Diurnal.
			component.addVariable(FWSimVariable.createSimVariable("ETDDiurnal", // Hourly radiation-induced potential evaporation
                "Hourly evapotranspiration due to radiation term ",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour",
								null,null,
								null,component));

			// The other hourly term summed into ET0Diurnal.
			component.addVariable(FWSimVariable.createSimVariable("ETRDiurnal", // Hourly evapotranspiration due to vapour pressure deficit
                "Hourly evapotranspiration due to evaporative term (vpd)",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour",
								null,null,
								null,component));

			// An hourly array in s m⁻¹ with a null default.
			component.addVariable(FWSimVariable.createSimVariable("PotentialRScropH2ODiurnal", // Hourly canopy resistance to water vapor
                "Hourly canopy resistance to water vapor (no water stress)",
                DATA_TYPE.DOUBLEARRAY,
                CONTENT_TYPE.out,
                "s m-1",
                null,null,
                null,component));

			// A unitless hourly array with a null default.
			component.addVariable(FWSimVariable.createSimVariable("TWPAWDiurnal", // Hourly water stress index based on soil water content
                "Hourly water stress index calculated based on soil water content",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								null,component));

			// The unit is the plain string MJ m-2 h-1, the same as SoilHeatDiurnal.
			component.addVariable(FWSimVariable.createSimVariable("ONRADDiurnal", // Hourly net radiation
                "Hourly all net radiation",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"MJ m-2 h-1",
								null,null,
								null,component));

			// An hourly array in MJ m⁻² h⁻¹ with a null default.
			component.addVariable(FWSimVariable.createSimVariable("SoilHeatDiurnal", // Hourly soil heat flux
                "Hourly soil heat flux",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"MJ m-2 h-1",
								null,null,
								null,component));

			// Uses the name RAINout, not RAIN as in the other diurnal methods, with a default of
			// 0.0.
			component.addVariable(FWSimVariable.createSimVariable("RAINout", // Precipitation
                "Daily precipitation",
                DATA_TYPE.DOUBLE,
                CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
                null,null,
                0.0,component));

		// An output in hours that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("Daylength", // daylength
			"Daylength",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.out,
			"http://www.wurvoc.org/vocabularies/om-1.8/hour",
			null,null,
			0.0,component));

}


/**
 * Stacks the extra crop constants on top of the Hillflow crop set.
 */
public static void createLintulCCDiurnalCropForHillflowExtended(FWSimComponent component) {
	// Runs first, so the Hillflow crop set is in place before the constants are added.
	createLintulCCDiurnalCropForHillflow(component);
	// Adds the 17 constants of createLintulCCAdditionalCropParameters.
	createLintulCCAdditionalCropParameters(component);
			
}

	/**
	 * Registers createHillflow1DBasic and the leaf water potential variables that the Couvreur and
	 * Vanderborght uptake methods and the assimilation read besides it. iRootLengthDensityPerLayer
	 * is registered by both createLintulCCBasic and createHillflow1DBasic; addVariable keeps the
	 * first one.
	 */
	public static void createHillflow1DPsiLeafExtended(FWSimComponent component) {
		// Runs first. cPsiLeafThreshold, used in the quotient below, is registered inside this
		// call with bounds of −200 to −150 m and a default of −160.
		createHillflow1DBasic(component);

		// Needed only by the Couvreur and Vanderborght methods: the leaf water potential quotient
		// is (cPsiLeafThreshold - PsiLeaf) / (cPsiLeafThreshold - cPsiLeafOpen), so it must differ
		// from cPsiLeafThreshold.
		component.addVariable(FWSimVariable.createSimVariable("cPsiLeafOpen", // Leaf water potential with fully opened stomata
								"Leaf water potential (pressure head of leaf) above which the stomata are fully open (upper limit of PsiLeaf)",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/metre",
								null,0.0,
								null,component));

		// 0.0 leaves the hourly quotient as it is; a value q maps it onto [q, 1].
		component.addVariable(FWSimVariable.createSimVariable("cPsiLeafQuotientMinimum", // Minimum for diurnal reduction
								"Minimum of the hourly leaf water potential quotient (minimum for diurnal reduction)",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								0.0,1.0,
								0.0,component));

		// Read on every crop day whatever the uptake method, so it needs a default.
		component.addVariable(FWSimVariable.createSimVariable("cUsePsiLeafQuotient", // Which stress factor reduces assimilation
								"If true, the hourly leaf water potential quotient reduces assimilation, otherwise the hourly transpiration reduction factor (Feddes uptake gives none: there DTGA is scaled by STRESS)",
								DATA_TYPE.BOOLEAN,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								false,component));

		// An hourly ratio. For example, 0.3 mm of actual over 0.4 mm of potential gives 0.75.
		component.addVariable(FWSimVariable.createSimVariable("TRANRFDiurnal", // Hourly transpiration reduction factor
								"Hourly transpiration reduction factor, actual over potential transpiration (1.0 = no stress, 0.0 = maximum stress)",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								null,component));

		// With a threshold of −160, an open value of −50 and a PsiLeaf of −105, the quotient is
		// (−160 + 105) / (−160 + 50) = −55 / −110 = 0.5.
		component.addVariable(FWSimVariable.createSimVariable("PsiLeafQuotientDiurnal", // Hourly leaf water potential quotient
								"Hourly leaf water potential quotient (1.0 at cPsiLeafOpen, cPsiLeafQuotientMinimum at cPsiLeafThreshold)",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								null,component));
	}

	/**
	 * Registers the hourly weather inputs (one value per time step of the day; the length of
	 * iRDDDiurnal sets the number of steps, usually 24), the daily values the components make from
	 * them, and the hourly photosynthesis outputs.
	 */
	public static void createLintulCCDiurnalInOutPart(FWSimComponent component) {
		/* Inputs */
		component.addVariable(FWSimVariable.createSimVariable("iRDDDiurnal", // Hourly global radiation
								"Shortwave incoming solar radiation per time step of the day (usually 24 hourly values)",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"J m-2 h-1",
								0.0,null,
								null,component));

		// Temperature is the only hourly input here without a lower bound of 0.0, since it can be
		// negative.
		component.addVariable(FWSimVariable.createSimVariable("iTMDiurnal", // Hourly temperature
								"Air temperature per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius",
								null,null,
								null,component));

		// The lower bound of 0.0 rules out negative vapour pressure.
		component.addVariable(FWSimVariable.createSimVariable("iVPDiurnal", // Hourly vapour pressure
								"Actual vapour pressure per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/kilopascal",
								0.0,null,
								null,component));

		// The lower bound of 0.0 rules out negative wind speed.
		component.addVariable(FWSimVariable.createSimVariable("iWNDiurnal", // Hourly wind speed
								"Wind speed per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time",
								0.0,null,
								null,component));

		// Precipitation per step in mm, with a lower bound of 0.0.
		component.addVariable(FWSimVariable.createSimVariable("iRAINDiurnal", // Hourly precipitation
								"Precipitation per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
								0.0,null,
								null,component));

		/* Daily values made from the hourly inputs */
		component.addVariable(FWSimVariable.createSimVariable("RDD", // Daily global radiation
								"Daily global radiation (sum of iRDDDiurnal)",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_day",
								null,null,
								0.0,component));

		// The minimum of the hourly temperatures, for example 6 °C out of 6, 9, 14 and 11.
		component.addVariable(FWSimVariable.createSimVariable("TMMN", // Daily minimum temperature
								"Daily minimum temperature (minimum of iTMDiurnal)",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius",
								null,null,
								0.0,component));

		// The maximum of the hourly temperatures, for example 14 °C out of the same 6, 9, 14 and
		// 11.
		component.addVariable(FWSimVariable.createSimVariable("TMMX", // Daily maximum temperature
								"Daily maximum temperature (maximum of iTMDiurnal)",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius",
								null,null,
								0.0,component));

		// The mean of the hourly values, for example (1.0 + 1.4) / 2 = 1.2 kPa.
		component.addVariable(FWSimVariable.createSimVariable("VP", // Daily mean vapour pressure
								"Daily mean vapour pressure (mean of iVPDiurnal)",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/kilopascal",
								null,null,
								0.0,component));

		// The mean of the hourly wind speeds, in m s⁻¹.
		component.addVariable(FWSimVariable.createSimVariable("WN", // Daily mean wind speed
								"Daily mean wind speed (mean of iWNDiurnal)",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time",
								null,null,
								0.0,component));

		/* Hourly photosynthesis outputs */
		component.addVariable(FWSimVariable.createSimVariable("DTGADiurnal", // Cumulative gross assimilation
								"Gross CO2 assimilation of the crop summed up to each time step of the day (the last value is the daily DTGA)",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day",
								null,null,
								null,component));

		// The unit kg ha⁻¹ s⁻¹ is given as a plain string.
		component.addVariable(FWSimVariable.createSimVariable("FGROSDiurnal", // Hourly canopy assimilation
								"Gross CO2 assimilation rate of the canopy per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"kg ha-1 s-1",
								null,null,
								null,component));

		// A unitless array with one entry per step.
		component.addVariable(FWSimVariable.createSimVariable("FSLLADiurnal", // Hourly fraction of sunlit leaf area
								"Fraction of sunlit leaf area per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								null,component));

		// One entry per step, in the same unit as AMAXsun.
		component.addVariable(FWSimVariable.createSimVariable("AMAXsunDiurnal", // Hourly AMAX of sunlit leaves
								"Light saturated leaf photosynthesis of sunlit leaves per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_second-time",
								null,null,
								null,component));

		// The shaded-leaf counterpart of AMAXsunDiurnal.
		component.addVariable(FWSimVariable.createSimVariable("AMAXshadeDiurnal", // Hourly AMAX of shaded leaves
								"Light saturated leaf photosynthesis of shaded leaves per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_second-time",
								null,null,
								null,component));

		// One entry per step, in g MJ⁻¹.
		component.addVariable(FWSimVariable.createSimVariable("EFFsunDiurnal", // Hourly EFF of sunlit leaves
								"Quantum yield of sunlit leaves per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_megajoule",
								null,null,
								null,component));

		// The shaded-leaf counterpart of EFFsunDiurnal.
		component.addVariable(FWSimVariable.createSimVariable("EFFshadeDiurnal", // Hourly EFF of shaded leaves
								"Quantum yield of shaded leaves per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_megajoule",
								null,null,
								null,component));

		// One entry per step, in kg ha⁻¹ s⁻¹.
		component.addVariable(FWSimVariable.createSimVariable("FGROSsunDiurnal", // Hourly assimilation of sunlit leaves
								"Gross CO2 assimilation rate of sunlit leaves per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"kg ha-1 s-1",
								null,null,
								null,component));

		// The shaded-leaf counterpart of FGROSsunDiurnal.
		component.addVariable(FWSimVariable.createSimVariable("FGROSshadeDiurnal", // Hourly assimilation of shaded leaves
								"Gross CO2 assimilation rate of shaded leaves per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"kg ha-1 s-1",
								null,null,
								null,component));

		// Each entry is a running sum, so hourly amounts of 0, 2 and 3 are stored as 0, 2 and 5.
		component.addVariable(FWSimVariable.createSimVariable("DFGROSsunDiurnal", // Cumulative assimilation of sunlit leaves
								"Gross assimilation of sunlit leaves summed up to each time step of the day (the last value is the daily DFGROsun)",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"micromol m-2 s-1",
								null,null,
								null,component));

		// A running sum like DFGROSsunDiurnal, for the shaded leaves.
		component.addVariable(FWSimVariable.createSimVariable("DFGROSshadeDiurnal", // Cumulative assimilation of shaded leaves
								"Gross assimilation of shaded leaves summed up to each time step of the day (the last value is the daily DFGROshade)",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"micromol m-2 s-1",
								null,null,
								null,component));

		// One entry per step, in µmol mol⁻¹.
		component.addVariable(FWSimVariable.createSimVariable("CO2IsunDiurnal", // Hourly intercellular CO2 of sunlit leaves
								"Intercellular CO2 concentration of sunlit leaves per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole",
								null,null,
								null,component));

		// The shaded-leaf counterpart of CO2IsunDiurnal.
		component.addVariable(FWSimVariable.createSimVariable("CO2IshadeDiurnal", // Hourly intercellular CO2 of shaded leaves
								"Intercellular CO2 concentration of shaded leaves per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole",
								null,null,
								null,component));

		// One entry per step, in m s⁻¹.
		component.addVariable(FWSimVariable.createSimVariable("GSsunH2ODiurnal", // Hourly stomatal conductance of sunlit leaves
								"Stomatal conductance of sunlit leaves to H2O per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"m s-1",
								null,null,
								null,component));

		// The shaded-leaf counterpart of GSsunH2ODiurnal.
		component.addVariable(FWSimVariable.createSimVariable("GSshadeH2ODiurnal", // Hourly stomatal conductance of shaded leaves
								"Stomatal conductance of shaded leaves to H2O per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"m s-1",
								null,null,
								null,component));

		// One entry per step, in m s⁻¹.
		component.addVariable(FWSimVariable.createSimVariable("GScropH2ODiurnal", // Hourly canopy conductance
								"Canopy conductance to H2O per time step of the day",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"m s-1",
								null,null,
								null,component));

		// Per its description, the reciprocal of GScropH2ODiurnal: a conductance of 0.01 m s⁻¹
		// gives 100 s m⁻¹.
		component.addVariable(FWSimVariable.createSimVariable("RScropH2ODiurnal", // Hourly canopy resistance
								"Canopy resistance to water vapour per time step of the day (reciprocal of GScropH2ODiurnal)",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"s m-1",
								null,null,
								null,component));
	}

	/**
	 * Registers the soil water contents per layer at saturation, field capacity and wilting point.
	 */
	public static void createLintulCCSoilPropertiesPart(FWSimComponent component) {
		// Bounded to 0–1. Nothing here relates the three contents, but values such as 0.10, 0.30
		// and 0.45 keep wilting point, field capacity and saturation in that order.
		component.addVariable(FWSimVariable.createSimVariable("cWCFC", // Water content at field capacity
								"Volumetric water content at field capacity in each soil layer",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/cubic_centimetre_per_cubic_centimetre",
								0.0,1.0,
								null,component));

		// A per-layer array bounded to 0–1 with a null default.
		component.addVariable(FWSimVariable.createSimVariable("cWCST", // Water content at saturation
								"Volumetric water content at saturation in each soil layer",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/cubic_centimetre_per_cubic_centimetre",
								0.0,1.0,
								null,component));

		// A per-layer array bounded to 0–1 with a null default.
		component.addVariable(FWSimVariable.createSimVariable("cWCWP", // Water content at wilting point
								"Volumetric water content at wilting point in each soil layer",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/cubic_centimetre_per_cubic_centimetre",
								0.0,1.0,
								null,component));
	}

	/**
	 * Registers the daily water balance of the LINTUL-CC soil water model: the daily rates of
	 * rain, transpiration, drainage, soil evaporation, runoff and interception, their totals, and
	 * the water content and amount of water per layer.
	 */
	public static void createLintulCCWaterBalancePart(FWSimComponent component) {
		// A rate in mm d⁻¹ that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("rRRAIN", // Daily precipitation
								"Daily precipitation",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.rate,
								"mm d-1",
								null,null,
								0.0,component));

		// A rate in mm d⁻¹ that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("rATRANS", // Daily actual transpiration
								"Daily actual transpiration",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.rate,
								"mm d-1",
								null,null,
								0.0,component));

		// A rate in mm d⁻¹ that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("rDRAIN", // Drainage below the root zone
								"Drainage rate below the root zone",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.rate,
								"mm d-1",
								null,null,
								0.0,component));

		// A rate in mm d⁻¹ that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("rAEVAP", // Actual soil evaporation
								"Actual soil evaporation rate derived from Penman evaporation",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.rate,
								"mm d-1",
								null,null,
								0.0,component));

		// A rate in mm d⁻¹ that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("rRNOFF", // Daily runoff
								"Daily runoff",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.rate,
								"mm d-1",
								null,null,
								0.0,component));

		// A rate in mm d⁻¹ that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("rAINTC", // Daily interception
								"Daily precipitation intercepted by the canopy",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.rate,
								"mm d-1",
								null,null,
								0.0,component));

		// The totals integrate the rates above. Only the precipitation total has an upper bound.
		component.addVariable(FWSimVariable.createSimVariable("sCRRAIN", // Total precipitation
								"Total precipitation",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.state,
								"mm",
								null,1000.0,
								0.0,component));

		// For example, 1.5, 2.0 and 2.5 mm on three days give a total of 6 mm.
		component.addVariable(FWSimVariable.createSimVariable("sCTRANS", // Total transpiration
								"Total transpiration",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.state,
								"mm",
								null,null,
								0.0,component));

		// A state in mm that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("sCDRAIN", // Total drainage
								"Total drainage",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.state,
								"mm",
								null,null,
								0.0,component));

		// A state in mm that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("sCAEVAP", // Total soil evaporation
								"Total actual evapotranspiration",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.state,
								"mm",
								null,null,
								0.0,component));

		// A state in mm that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("sCRNOFF", // Total runoff
								"Total water runoff",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.state,
								"mm",
								null,null,
								0.0,component));

		// A state in mm that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("sCAINTC", // Total interception
								"Actual amount of precipitation intercepted by the canopy",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.state,
								"mm",
								null,null,
								0.0,component));

		// A per-layer array with the plain unit string cm3 H2O cm-3 soil.
		component.addVariable(FWSimVariable.createSimVariable("WCL", // Water content per layer
								"Volumetric water content in each soil layer",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"cm3 H2O cm-3 soil",
								null,null,
								null,component));

		// A content of 0.3 over a 100 mm layer corresponds to 30 mm of water.
		component.addVariable(FWSimVariable.createSimVariable("WL", // Water per layer
								"Amount of water in soil compartments",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"mm",
								null,null,
								null,component));
	}

/**
 * Static helper with no state of its own; every variable is attached to the component passed in.
 */
    // Registers the Hillflow 1D basic set of variables (inputs, constants, states and outputs) on a component.
    public static void createHillflow1DBasic(FWSimComponent component) {
        /************************ Input ****************************/
        component.addVariable(FWSimVariable.createSimVariable("iRootLengthDensityPerLayer", "Root length density", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre", null, null, null, component));

        /***************************Constants***************************/
        component.addVariable(FWSimVariable.createSimVariable("cMONTEITH", "If true, Reference ET according to MONTEITH is used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        // The ET-method flags all default to false. As separate booleans they do not exclude one
        // another by construction.
        component.addVariable(FWSimVariable.createSimVariable("cMAKKINK", "If true, Reference ET according to MAKKINK is used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        // Another ET-method flag with a default of false.
        component.addVariable(FWSimVariable.createSimVariable("cHAUDE", "If true, Reference ET according to HAUDE is used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        // A soil evaporation flag with a default of false.
        component.addVariable(FWSimVariable.createSimVariable("cBELMANS", "If true, Potential Soil Evaporation according to BELMANS is used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        // A soil evaporation flag with a default of false.
        component.addVariable(FWSimVariable.createSimVariable("cRITCHIE", "If true, Potential Soil Evaporation according to RITCHIE is used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        // A boolean flag with a default of false.
        component.addVariable(FWSimVariable.createSimVariable("cMESSUNG", "If true, Reference ET is approximated from measurements of potential evapotranspiration in an external input file", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        // A boolean flag with a default of false.
        component.addVariable(FWSimVariable.createSimVariable("cDIREKT", "If true, ETP estimations from an external input file are used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        /* Interception */
        component.addVariable(FWSimVariable.createSimVariable("cLABIZEPT", "switch for interception calculation: 0=no interception, 1=constant interception, 2=Rutter-model", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0, component));
        // The default is 0.0 mm.
        component.addVariable(FWSimVariable.createSimVariable("cINTMAX", "maximum interception capacity of the vegetation in mm", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, 0.0, component));
        // The default is 0.0, the value its description gives for an unknown rate.
        component.addVariable(FWSimVariable.createSimVariable("cDSTO", "Drainage rate when interception capacity (INTMAX) is exceeded (required to calculate interception according to RUTTER, 0 if unknown)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time", null, null, 0.0, component));
        // The default is 0.0, the value its description gives for an unknown parameter.
        component.addVariable(FWSimVariable.createSimVariable("cBINT", "Drainage parameter b for calculation interception by RUTTER (0 if unknown)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.0, component));
        /* Soillayer */
        component.addVariable(FWSimVariable.createSimVariable("cSoilLayerDepth", "Depth of the bottom of each soil layer after soil layer transformation", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // The default is 0.0 m.
        component.addVariable(FWSimVariable.createSimVariable("cDZF", " Depth of the soil layer where lateral subsurface flow occurs", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0.0, component));
        // An INT switch with a default of 0.
        component.addVariable(FWSimVariable.createSimVariable("cIZVARY", "Switch whether soil layer thickness is considered to be Constant(=0) or variable(=1)", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0, component));
        /* Time */
        component.addVariable(FWSimVariable.createSimVariable("cDTX", "Array of time intervals (event dependent time interval)", FWSimVariable.DATA_TYPE.INTARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        // An INT in seconds with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cRainInterval", "Time intervall between precipitation measurements in seconds", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        // The bounds run from 1e-5 s up to 60 × 60 × 1.0 = 3600 s, one hour, and the
        // multiplication by 1.0 makes the upper bound a double. The default of 0.1 s lies inside
        // them.
        component.addVariable(FWSimVariable.createSimVariable("cMinimalTimeStep", "Minimal time step for calculation of vertical water flows in the soil matrix", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", 1e-5, (60 * 60 * 1.0), 0.1, component));  /* in Sekunden (DT) */
        /* Soiltextur */
        component.addVariable(FWSimVariable.createSimVariable("cTHETAS", "Volumetric water content at saturation for each layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // A per-layer array in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cKSAT", "Saturated hydraulic conductivity for each soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component)); /* in m/s */
        // A per-layer array with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cGenN", "Parameter n for each soil layer for vanGenuchten equation", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // A per-layer array with a unit of reciprocal metres.
        component.addVariable(FWSimVariable.createSimVariable("cGenAlfa", "Parameter alfa for each soil layer for vanGenuchten equation", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_metre", null, null, null, component));
        // A per-layer array with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cGenThetaR", "ThetaR (residual soil water content after drying) for each soil layer for vanGenuchtens equation", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // The default of 0.01 splits a θ span of 0.05 to 0.45 into 40 steps.
        component.addVariable(FWSimVariable.createSimVariable("cGenDeltaTheta", "Resolution of theta for pre-calculating and storing the vanGenuchten values", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, 0.01, component));
        // A per-layer array with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cTHETAO", "Initial volumetric water content", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // A single value with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cTHETBU", "Initial volumetric water content at the bottom", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        /* Bulk Soil */
        component.addVariable(FWSimVariable.createSimVariable("shBS", "Bulk Soil Water Pressure head", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/centimetre", null, null, null, component));
        // An array state with a null default.
        component.addVariable(FWSimVariable.createSimVariable("skBS", "Bulk Soil Hydraulic Conductivity", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/centimetre", null, null, null, component));
        /* Soil */
        component.addVariable(FWSimVariable.createSimVariable("cIQO", "Switch for infiltration surplus method: 0=complete runoff, 1=no runoff, 2=runoff up to QOCONST, 3=runoff if greater than HOMAX", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // An INT switch with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cIQZ", "Switch for subsurface flow method: 0=complete runoff, 1=no runoff, 2=runoff up to QZCONST, 3=runoff if greater than HZMAX", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // An INT switch with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cIBU", "Switch for lower soil boundary: 0=no flow, 1=constant, 2=free flow ", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // A value in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cHLIM3L", "Threshold of soil-water tension for crop transpiration reduction at low transpiration", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A value in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cHLIM3H", "Threshold of soil-water tension for crop transpiration reduction at hight transpiration", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // The default is −150.0 m, the only one of the three limits with a default.
        component.addVariable(FWSimVariable.createSimVariable("cHLIM4", "Threshold of soil-water tension for crop transpiration reduction to be 0 (no crop available water)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, -150.0, component));
        /* Crop */
        component.addVariable(FWSimVariable.createSimVariable("cIROOT", "switch for distribution of roots per layer: 1=uniform(FEDDES), 2=triangle(PRADAS), 3=trapez(VGENUCHTEN), 4=as input from other module", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // A value with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cVMA", "Macropore volume in the subsurface flow layer", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // The unit is the plain string reciprocal_metre, not a full URI.
        component.addVariable(FWSimVariable.createSimVariable("cGALPHA", "Parameter alfa in the subsurface flow layer for the vanGenuchten equation", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "reciprocal_metre", null, null, null, component));
        // A unitless value with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cNGENU", "Parameter n in the subsurface flow layer for the vanGenuchten equation", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // A value with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cFEUR", "ThetaR (residual soil water content after drying) in the subsurface flow layer for vanGenuchten equation", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "cubic_metre_per_cubic_metre", null, null, null, component));
        /* Runoff */
        component.addVariable(FWSimVariable.createSimVariable("cQOCONST", "maximum of runoff", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component));/*mm per h*/
        // A value in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cQZCONST", "maximum of subsurface flow", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));  /* mm */
        // A value in mm per hour with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cHOMAX", "limit at which infiltration surplus runs off", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component));/*mm per h*/
        // A value in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cHZMAX", "limit at which subsurface flow occurs", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));  /* mm */
        /* WaterUptake of Crop/SoilLayers*/
        component.addVariable(FWSimVariable.createSimVariable("cTopsoilDepth", "depth of topsoil", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0.9, component));
        // The only CHAR entry, with an empty unit string and the string default Feddes.
        component.addVariable(FWSimVariable.createSimVariable("cWaterUptakeMethod", "Which method to use (Feddes (default), Couvreur)", FWSimVariable.DATA_TYPE.CHAR, FWSimVariable.CONTENT_TYPE.constant, "", null, null, "Feddes", component));
        /* Others */
        component.addVariable(FWSimVariable.createSimVariable("cAltitude", "Altitude", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "m", null, null, 0.00, component));
        /* Couvreur */
        component.addVariable(FWSimVariable.createSimVariable("cPsiLeafThreshold", "Threshold of leaf water potential (specific for plant)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", -200., -150., -160., component));
        // A value with a null default.
        component.addVariable(FWSimVariable.createSimVariable("cRadialRootConductance", "Radial hydraulic conductance of roots (plant specific, unit m/Mpa*s)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));  /* in m/MPa/s */

        /************************ Input ****************************/
        /* Interception */
        component.addVariable(FWSimVariable.createSimVariable("iActualPrecipitationHeight", "actual precipitation height", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));  /* in mm */
        // An INTARRAY of seconds with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iActualPrecipitationTime", "time in seconds of day when the precipitation is measured ", FWSimVariable.DATA_TYPE.INTARRAY, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));  /* in Sekunden */
        // A per-layer array bounded to 0–1 with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iRelativeRootLengthPerLayer", "relative root length per layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, null, component));
        // A per-layer array bounded to 0–20 with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iRootRestrictionFactor", "root restriction factor due to root density and aging", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0., 20., null, component));
        // A value in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iZROOT", "Depth of roots in m", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A unitless input with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iOpenPanEvaporation", "Measured open pan evapotranspiration", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // An input in W m⁻² with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iRn", "net solar radiation in W/m**2", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/watt_per_square_metre", null, null, null, component));
        // An input in °C with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iTEMP", "air temperature", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null, null, null, component));
        // A unitless input with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iPHI", "relative humidity", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // An input in m s⁻¹ at 2 m height, with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iWIND2", "wind speed at 2m height", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component)); /* 2 Meter */
        // An input in W m⁻² with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iRg", "global solar radiation", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/watt_per_square_metre", null, null, null, component));
        // An input in cm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iLpl", "plant height in cm", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/centimetre", null, null, null, component)); /* cm */
        // A unitless input with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iFACPL", "plant factor for calculating evapotranspiration by MAKKINK or HAUDE", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // A unitless input with a null default.
        component.addVariable(FWSimVariable.createSimVariable("iBBG", "soil cover rate with plants (calculating interception by RUTTER)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));

        /***************************States***************************/
        /* Time */
        component.addVariable(FWSimVariable.createSimVariable("sIDTACT", "Code of the four possible time steps (DTX) as defined by the user in the control.xml file ", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // An INT in seconds, so it holds whole seconds only.
        component.addVariable(FWSimVariable.createSimVariable("sT", "Current Time", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        // An INT state in seconds with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sDT", "Current time step", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        // An INT state in seconds with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sDTOLD", "Previous time step", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        // An array state with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sDTH", "Resolution of theta for calculating soil water tensions", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // An INT state with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sNDT", "total number of time steps DTX", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // A state with a default of 0.0.
        component.addVariable(FWSimVariable.createSimVariable("sDTMAX", "Largest time step for simulations", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.0, component));
        // A state with a default of 0.
        component.addVariable(FWSimVariable.createSimVariable("sOUTFL", "temporary variable for outflow rate from one soil layer to the adjacent layer", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, 0., component));
        /* Interception */
        component.addVariable(FWSimVariable.createSimVariable("sDRYDAY", "Number of days without rain", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // An INT state in seconds with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sTLASTR", "Time in seconds since last rainfall event occured", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        // A state in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sSLASTR", "Sum of last rainfall event", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // A state in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sSUMTHEO", "Amount of water in a layer at start of simulation (temporary variable)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        /* Soillayer */
        component.addVariable(FWSimVariable.createSimVariable("sTHETA", "Currrent volumetric water content in a layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 0.65, null, component));
        // Has the same bounds of 0.0 to 0.65 as sTHETA.
        component.addVariable(FWSimVariable.createSimVariable("sTHETA1", "Currrent volumetric water content in a layer (temporary variable)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 0.65, null, component));
        // An INT state with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sNZDTM", "Total number of soil layers", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // An array state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sDZ", "Thickness of soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sDMF", "Depth of the soil layer where lateral subsurface flow occurs", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sDZM", "Depth of the top layer assuming constant thickness of layers", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sDZFNEU", "Thickness of the subsurface flow layer as a multiple NZF of the thickness of the first soil layer", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // An INT state with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sNZF", "Number of soil layers in the interflow layer", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // An INTARRAY state with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sNSOIL", "Index numbers of a the soil layer (array starts with 0)", FWSimVariable.DATA_TYPE.INTARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // A rate in metres per second: 3.6 mm in one hour is 0.0036 m / 3600 s = 1e-6 m s⁻¹.
        component.addVariable(FWSimVariable.createSimVariable("sRAIN", "Internal amount of rainfall per time step in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sNETRAIN", "Net precipitation (rain minus interception) in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sSUMRAIN", "Daily sum of rainfall in m", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sSUMNETR", "Daily sum of net precipitation in m", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sVETPOT", "Internal reference crop evaporation according to Haude, Makkink or Monteith-Rijtma or input variable in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sVEVPOT", "Potential evaporation from the soil surface according to Belmans or Ritchie in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sEVAPOT", "Internal potential evaporation from the soil surface in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sEVAACT", "Actual evaporation from soil surface in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sTRAPOT", "Potential crop transpiration in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sTRAACT", "Actual crop transpiration in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sTRAACTSub", "Actual crop transpiration from subsoil layers (defined as all soil layers below TopsoilDepth) in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sTRAACTTop", "Actual crop transpiration from topsoil layers (defined by constant TopsoilDepth) in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sETPPOT", "Internal variable for VETPOT (m per second), caution: if interception then ETPPOT=VEVPOT-Interception; ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // Per its description, TRAACT plus EVAACT.
        component.addVariable(FWSimVariable.createSimVariable("sETPACT", "Internal variable to calculate actual evapotransporation (m per second) as sum of TRAACT and EVAACT ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));

        // An array state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sTRAACS", "Actual crop transpiration from a soil layer IZ in m per second", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // An array state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sFLV", "Daily vertical flux from one soil layer to the adjacent soil layers", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // Per its description, FLV divided by NT: 0.004 m over 4 gives 0.001 m.
        component.addVariable(FWSimVariable.createSimVariable("sFAV", "Daily vertical flux (FLV) from one soil layer to the adjacent soil layers divided by NT", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // An INT state with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sNT", "Is equal to 1 or a multiple of the actual time step (DTORG/DTACT)", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // In m per day: 0.02 m over half a day is 0.04 m per day.
        component.addVariable(FWSimVariable.createSimVariable("sINTENS", "Rainfall intensity in m per day", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_day", null, null, null, component));
        // An INT state with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sNZR", "Number of layers with roots", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        /*/Means for time step */
        component.addVariable(FWSimVariable.createSimVariable("sINF", "Total amount of water (INFMIK+INFMAK) infiltrating at the soil surface (?) per time step DT in m per second ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sINFMIK", "Amount of water infiltrating into the pores in the soil matrix at the soil surface (?) per time step DT in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sINFMAK", "Amount of water infiltrating into the macro-pores of the soil at the soil surface (?) per time step DT in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sINFEX", "Infiltration excess is the excess of net precipitation which can not infiltrate into the soil at the soil surface per time step DT in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sSUMINF", "Sum of infitration at the soil surface per day", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sSUMIEX", "Sum of infiltration excess at the soil surface per day", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sMAINF", "Infiltration rate into the soil matrix within the subsurface flow layer (?) per time step DT in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sMAEX", "Matrix excess (water which can not infiltrate from the macropores to the micropores) within the subsurface flow layer per time step DT in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sSUMMIN", "Infiltration rate into the matrix of the subsurface flow layer per day (sum of MAEX)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sSUMMEX", "Matrix excess within the subhsurface flow layer per day (sum of MAINF)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // Forms a before/after pair with sH1.
        component.addVariable(FWSimVariable.createSimVariable("sH", "Water level (inundation depth) at the soil surface before each time step", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // The after-step value of the pair with sH.
        component.addVariable(FWSimVariable.createSimVariable("sH1", "Water level (inundation depth) at the soil surface after each time step  ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sQOUT", "Surface run off (=matrix excess at the soil surface INFEX)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // Forms a before/after pair with sHZ1.
        component.addVariable(FWSimVariable.createSimVariable("sHZ", "Water level in the subsurface flow layer before each time step", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // The after-step value of the pair with sHZ.
        component.addVariable(FWSimVariable.createSimVariable("sHZ1", "Water level in the subsurface flow layer after each time step", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sQOUTZ", "Subsurface run off (outflow from  of the subsurface flow layer=Matrix excess in the subsurface flow layer", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in m s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sINTEVAP", "Direct evaporation of water from the interception pool (leaves and stems) per time step DT", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sSINTEV", "Daily evaporation of water from the interception pool (leaves and stems)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sINTACT", "Amount of water in the interception pool at the beginning of each day", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sSUMINT", "Amount of water in the interception pool at the end of each day", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // A state with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sFEU", "Average volumetric water content in the subsurface flow layer (average over all elemnts within component layer)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // A state with a null default.
        component.addVariable(FWSimVariable.createSimVariable("sFEUS", "Volumetric water content at saturation in the subsurface flow layer", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));


        /*/************************Output*************************/
        /* Soillayer */
        component.addVariable(FWSimVariable.createSimVariable("WRH", "Retained water at field capacity in each soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // A per-layer array in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("WHT15R", "Retained water below 0.5*wilting point in each layer not available for movement of solutes", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // A per-layer array in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("WR33", "Amount of retained water in finer pores of each layer available for upward movement of solutes or water (see explanation and use in SlimNitrogen)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // A per-layer array in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("WFR", "Amount of less mobile water in each layer not available for upward movement of solutes or water (see explanation and use in SlimNitrogen)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // A per-layer array in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("MobileWater", "Daily amount of mobile water (WM) in each soil layer (mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // A per-layer array in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("RetainedWater", "Daily amount of retained water (WR) in each soil layer (mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // A per-layer array in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("LessMobileWater", "Total amount of less mobile water (WR-WHT15R) in each layer (only used for solute transport) (mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // Per its description, mobile plus retained water, for example 12 + 20 = 32 mm.
        component.addVariable(FWSimVariable.createSimVariable("TotalAvailWater", "Sum of mobile and retained water in each layer (Soil available water)(mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // A per-layer array with a null default.
        component.addVariable(FWSimVariable.createSimVariable("TotalAvailWaterVolumetric", "Volumetric water content equivalent for the sum of mobile and retained water in each layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // A per-layer array in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("TotalWater", "Total water content in each soil layer (mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // A per-layer array with a null default.
        component.addVariable(FWSimVariable.createSimVariable("TotalWaterVolumetric", "Volumetric total water content in each soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // A single total in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("TotalWaterInProfile", "Total water content over all soil layers (mm)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // A single value with a null default.
        component.addVariable(FWSimVariable.createSimVariable("TotalWaterInProfileVolumetric", "Average cvolumetric water content over all layers in the soil profile", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // A per-layer array with a null default.
        component.addVariable(FWSimVariable.createSimVariable("DrynessFactor", "Dryness factor in each layer (input to SlimRoots)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // A per-layer array in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("LayerFlow", "Daily vertical flow from a soil layer into the adjacent soil layers", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        /* SoilModule*/
        component.addVariable(FWSimVariable.createSimVariable("PotentialSoilEvaporation", "Potential soil evaporation (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("PotentialTranspiration", "Potential crop transpiration (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("ActualSoilEvaporation", "Actual soil evaporation as affected by potential evporation and soil mositure in the upper soil layers", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("ActualTranspiration", "Actual crop transpiration as affected by crop water demand and crop available soil water", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // Per its description, evaporation plus transpiration, for example 1.2 + 2.8 = 4.0 mm.
        component.addVariable(FWSimVariable.createSimVariable("ActualEvapotranspiration", "Sum of ActualEvaporation and ActualTranspiration", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationTopsoil", "Actual crop transpiration from topsoil layers", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationSubsoil", "Actual crop transpiration from subsoil layers", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An array output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("PotentialSoilEvaporationDiurnal", "Diurnal Potential soil evaporation (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An array output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("PotentialTranspirationDiurnal", "Diurnal Potential crop transpiration (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An array output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("ActualSoilEvaporationDiurnal", "Diurnal Actual soil evaporation as affected by potential evporation and soil mositure in the upper soil layers", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An array output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationDiurnal", "Diurnal Actual crop transpiration as affected by crop water demand and crop available soil water", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("SUEVPO", "Potential soil evaporation in mm day (equal to SimVariable 'PotentialSoilEvaporation')", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("SUEVAC", "Actual soil evaporation in mm per day (equal to SimVariable 'ActualSoilEvaporation')", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("SUTRPO", "Potential crop transpiration in mm per day (equal to SimVariable 'PotentialTranspiration')", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("SUTRAC", "Actual crop transpiration in mm per day (equal to SimVariable 'ActualTranspiration')", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("SUETPO", "Potential Evapotranspiration in mm per day ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("SUETAC", "Actual evapotranspiration in mm per day (equal to SimVariable 'ActualEvapotranspiration')  ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("SUTTRE", "Actual transpiration in mm per day after reduction due to low soil water content in individual layers (only applicable when open pan evapioration is used ?)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("SUEVRE", "Actual evaporation in mm per day after reduction due to low soil water content in topsoil layer (only applicable when open pan evapioration is used ?)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("SurfaceFlow", "Daily amount of surface run off in mm (equal to QOSUM)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("SubsurfaceFlow", "Daily amouont of subsurface run off (equal to QZSUM)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("BottomFlow", "Daily amount of deep percolation below the profile depth (equal to FLUXU)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        /* Fluesse */
        component.addVariable(FWSimVariable.createSimVariable("QOSUM", "Daily amount of surface run off in mm", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("QZSUM", "Daily amount of subsurface run off in mm", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // An output in mm s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("QOMAX", "Daily maximum surface run off rate", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time", null, null, null, component));
        // An output in mm s⁻¹ with a null default.
        component.addVariable(FWSimVariable.createSimVariable("QZMAX", "Daily maximum subsurface run off rate", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time", null, null, null, component));
        // A unitless output with a null default.
        component.addVariable(FWSimVariable.createSimVariable("FLUXU", "Daily amount of deep percolation below the profile depth", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // Both the description and the default are empty.
        component.addVariable(FWSimVariable.createSimVariable("RainInterception", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // An output in mm with a null default.
        component.addVariable(FWSimVariable.createSimVariable("Infiltration", "Daily amount of infiltrated water at the soil surface (mm)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        /* Hilfsvariablen*/
        component.addVariable(FWSimVariable.createSimVariable("WiltingPoint", "WiltingPoint", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // A per-layer array with a null default.
        component.addVariable(FWSimVariable.createSimVariable("FieldCapacity", "FieldCapacity", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // A per-layer array with a null default.
        component.addVariable(FWSimVariable.createSimVariable("ReducedCropExtractionPoint", "ReducedCropExtractionPoint", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // The bounds run from 8e-6 to 6e-5 per day, and the default sits at the lower bound of
        // 8e-6.
        component.addVariable(FWSimVariable.createSimVariable("cKrs", "Hydraulic conductance from soil to leaf", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", 8e-6, 6e-5, 8e-6, component));
        // The default is 2e-6 per day, with no bounds.
        component.addVariable(FWSimVariable.createSimVariable("cKcomp", "Compensatory hydraulic conductivity", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", null, null, 2e-6, component));
        // An array output in mm per day with a null default.
        component.addVariable(FWSimVariable.createSimVariable("RootWaterUptakePerLayer", "Root water uptake per layer (daily)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, null, component));
        // An hourly array in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("PsiLeaf", "Leaf water potential (pressure head of leaf) (hourly)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // An hourly array in metres with a null default.
        component.addVariable(FWSimVariable.createSimVariable("PsiRoot", "Soil to root water potential (pressure head of root) (hourly)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
    }

	/**
	 * Registers the ozone inputs, parameters, exposure indices, damage factors, rates and states of
	 * the yansen ozone crop, plus its rescaled partitioning fractions, total LAI and day length.
	 * Ozone fluxes are per ground area: ppb × 41.56 nmol m-3 ppb-1 × conductance [m s-1].
	 */
	public static void createLintulCCOzonePart(FWSimComponent component) {
		// Hourly ozone in ppb with a lower bound of 0.0. At 30 ppb and 0.005 m s⁻¹, the flux is 30
		// × 41.56 × 0.005 = 6.234 nmol m⁻² s⁻¹.
		component.addVariable(FWSimVariable.createSimVariable("iOZH", "Hourly ozone concentration, one value per diurnal time step (as many as iRDDDiurnal)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "ppb", 0.0, null, null, component));
		// An array in ppm with a null default.
		component.addVariable(FWSimVariable.createSimVariable("iCO2ADiurnal", "Ambient CO2 concentration per diurnal time step (missing values are filled with cCO2A)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "ppm", null, null, null, component));
		// With DOZA 0, DOZB 0.05 and a flux of 4, the value is 1 + 0 − 0.05 × 4 = 0.8.
		component.addVariable(FWSimVariable.createSimVariable("cDOZA", "Short-term ozone damage: intercept of DAMAX = 1 + DOZA - DOZB * ozone flux",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
		// The slope used in the cDOZA formula, with a null default.
		component.addVariable(FWSimVariable.createSimVariable("cDOZB", "Short-term ozone damage: slope of DAMAX on the stomatal ozone flux",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "(nmol m-2 s-1)-1", null, null, null, component));
		// A value per unit uptake with a null default.
		component.addVariable(FWSimVariable.createSimVariable("cDOZC", "Long-term ozone damage on photosynthesis per unit cumulative uptake above its threshold",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "(nmol m-2)-1", null, null, null, component));
		// A value per unit uptake with a null default.
		component.addVariable(FWSimVariable.createSimVariable("cDOZD", "Long-term ozone damage on senescence per unit cumulative uptake above its threshold",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "(nmol m-2)-1", null, null, null, component));
		// A threshold on sCOZIF with a null default.
		component.addVariable(FWSimVariable.createSimVariable("cCummulativeOzoneMinThresholdPhotosyn", "Cumulative ozone uptake (sCOZIF) above which photosynthesis is reduced",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "nmol m-2", null, null, null, component));
		// A threshold on sCOZIF with a null default.
		component.addVariable(FWSimVariable.createSimVariable("cCummulativeOzoneMinThresholdSenescence", "Cumulative ozone uptake (sCOZIF) above which ozone adds leaf senescence",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "nmol m-2", null, null, null, component));
		// A lower bound of 0.0 with a null default.
		component.addVariable(FWSimVariable.createSimVariable("cMaxOzoneSenescenceRate", "Maximum relative LAI loss due to ozone",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", 0.0, null, null, component));
		// Steps 8 to 19 are 12 values. Hours at 55 and 38 ppb add 15 and 0, giving 15 ppb h.
		component.addVariable(FWSimVariable.createSimVariable("AOT40", "Accumulated hourly ozone above 40 ppb in daylight (steps 8-19) since DVS 0.3",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "ppb h", null, null, 0.0, component));
		// Steps 9 to 15 inclusive are the 7 values the name counts.
		component.addVariable(FWSimVariable.createSimVariable("M7", "Sum of hourly ozone over 7 daytime hours (steps 9-15) since DVS 0.3",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "ppb h", null, null, 0.0, component));
		// Steps 8 to 19 inclusive are the 12 values the name counts.
		component.addVariable(FWSimVariable.createSimVariable("M12", "Sum of hourly ozone over 12 daylight hours (steps 8-19) since DVS 0.3",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "ppb h", null, null, 0.0, component));
		// Sums the whole flux above zero.
		component.addVariable(FWSimVariable.createSimVariable("POD0", "Phytotoxic ozone dose: stomatal ozone flux above 0 summed over the hours since DVS 0.3",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "nmol m-2", null, null, 0.0, component));
		// A flux of 8 adds 2, and a flux of 5 adds nothing.
		component.addVariable(FWSimVariable.createSimVariable("POD6", "Phytotoxic ozone dose: stomatal ozone flux above 6 summed over the hours since DVS 0.3",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "nmol m-2", null, null, 0.0, component));
		// An INT output that starts at 0.
		component.addVariable(FWSimVariable.createSimVariable("ozoneday", "Number of crop days with DVS above 0.3 (days counted in the ozone indices)",
				DATA_TYPE.INT, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/day", null, null, 0, component));
		// Read by the assimilation before process() first writes it, so 1.0 (no damage) is needed.
		component.addVariable(FWSimVariable.createSimVariable("LongO3DamageOnPhotosyn", "Long-term ozone damage factor on photosynthesis, used the next day (1: no damage)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 1.0, component));
		// Bounded to 0–1 with a default of 0.0.
		component.addVariable(FWSimVariable.createSimVariable("LongO3DamageOnSenescence", "Long-term ozone factor on senescence, scales cMaxOzoneSenescenceRate (0: none)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.0, component));
		// An array per step with a null default.
		component.addVariable(FWSimVariable.createSimVariable("OZIFDiurnal", "Stomatal ozone flux of the canopy per time step",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "nmol m-2 s-1", null, null, null, component));
		// An array per step with a null default.
		component.addVariable(FWSimVariable.createSimVariable("OZIFSunDiurnal", "Stomatal ozone flux of sunlit leaves per time step",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "nmol m-2 s-1", null, null, null, component));
		// An array per step with a null default.
		component.addVariable(FWSimVariable.createSimVariable("OZIFShadeDiurnal", "Stomatal ozone flux of shaded leaves per time step",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "nmol m-2 s-1", null, null, null, component));
		// An array per step with a null default.
		component.addVariable(FWSimVariable.createSimVariable("ShortO3DamageOnPhotosynSunDiurnal", "Short-term ozone damage factor on photosynthesis of sunlit leaves per time step (1: none)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
		// An array per step with a null default.
		component.addVariable(FWSimVariable.createSimVariable("ShortO3DamageOnPhotosynShadeDiurnal", "Short-term ozone damage factor on photosynthesis of shaded leaves per time step (1: none)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
		// A rate in nmol m⁻² per day that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("rOZIF", "Daily stomatal ozone uptake, integrated into sCOZIF",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.rate, "nmol m-2 d-1", null, null, 0.0, component));
		// Read by the damage factors right after initVariables resets it, so 0.0 is needed.
		component.addVariable(FWSimVariable.createSimVariable("sCOZIF", "Cumulative stomatal ozone uptake",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.state, "nmol m-2", null, null, 0.0, component));
		// The unit kg ha⁻¹ d⁻¹ is given as a plain string.
		component.addVariable(FWSimVariable.createSimVariable("rDeadLeavesOzoneRate", "Death of leaves due to ozone (part of DLV)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.rate, "kg ha-1 d-1", null, null, 0.0, component));
		// A state in kg ha⁻¹ that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("sDeadLeavesOzone", "Dead leaves due to ozone",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.state, "kg ha-1", null, null, 0.0, component));
		// For example, 0.2, 0.3 and 0.3 (summing to 0.8) rescale to 0.25, 0.375 and 0.375, which
		// sum to 1.
		component.addVariable(FWSimVariable.createSimVariable("PCEDWRescaled", "Fraction to storage organs, rescaled so that the above-ground fractions sum to 1",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.0, component));
		// The leaf share of the rescaled fractions.
		component.addVariable(FWSimVariable.createSimVariable("PCLDWRescaled", "Fraction to leaves, rescaled so that the above-ground fractions sum to 1",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.0, component));
		// The stem share of the rescaled fractions.
		component.addVariable(FWSimVariable.createSimVariable("PCSDWRescaled", "Fraction to stems, rescaled so that the above-ground fractions sum to 1",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.0, component));
		// A rate in ha ha⁻¹ per day that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("rTotalLAIRate", "Growth of LAI without deaths, integrated into sTotalLAI",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.rate, "ha ha-1 d-1", null, null, 0.0, component));
		// A state in ha ha⁻¹ that starts at 0.0.
		component.addVariable(FWSimVariable.createSimVariable("sTotalLAI", "LAI accumulated without deaths",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.state, "ha ha-1", null, null, 0.0, component));
		// Bounded to 0–24 hours with a default of 0.0.
		component.addVariable(FWSimVariable.createSimVariable("sDAYLEN", "Day length of the current day",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/hour", 0.0, 24.0, 0.0, component));
	}
}
