package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Declares the full variable set of one LINTUL-style crop component in a single static method, so
 * the class holds no state of its own. The name prefixes follow the content types used below: "c"
 * for constant, "i" for input, "r" for rate and "s" for state. Outputs carry no prefix.
 */
public class SimVariableCreation {

    /**
     * Registers every constant, input, rate, state and output on the given component. Each
     * createSimVariable call takes its arguments in the same order: name, description, data type,
     * content type, unit, lower bound, upper bound, default value, owning component. A null bound
     * means that side is open, and a null default means the value has to come from outside. The
     * same component is passed both as the target of addVariable and as the owner argument, so
     * each variable is created for the component it is added to.
     */
    public static void createLintulCCBasic(FWSimComponent lintulCCBasic) {

        // The default minimum specific leaf area of 0.017 m² per gram sits below the default
        // maximum of 0.03 declared next. Changing one of them may invert that order.
        lintulCCBasic.addVariable(
                FWSimVariable.createSimVariable("cMinSLA", "Mininum Specific leaf area",
                        FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant,
                        "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram", null, //
                        null, 0.017, lintulCCBasic));

        // Upper partner of cMinSLA. The defaults span 0.017 to 0.03 m² per gram, so the maximum is
        // about 1.76 times the minimum.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cMaxSLA", //
                "Maximum Specific leaf area", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram", // UO:0000109
                null, //
                null, //
                0.03, lintulCCBasic));

        // Array input with no default, one entry per soil layer. It is supplied from outside on
        // each run, in centimetres of root per cubic centimetre of soil.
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

        // The initial values here and in the next blocks all default to zero. Unless a parameter
        // file sets them, the crop starts with no leaf primordia, no leaf area and no dry weight
        // in any organ.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cILPN", //
                "Initial value of number of leaf primordia", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        // A zero initial LAI is a valid default. It is measured as leaf area per ground area, so
        // 1.0 would mean one square metre of leaf over each square metre of soil.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cILAI", // LAI
                "Initial value of LAI",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", //
                null, //
                null, //
                0d, lintulCCBasic));

        // Dry-weight initial values are in grams per square metre of ground. They share that unit
        // with the state variables sWLVG, sWST, sWSO and sWRT declared further down.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cIWLVG", //
                "Initial value of dry weight of green leaf", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cIWST", //
                "Initial value of dry weight of stem", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cIWSO", //
                "Initial value of dry weight of organ", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cIWRT", //
                "Initial value of dry weight of root", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        // The default is 0.0 micromole per mole, the same unit used by cKMC25, cKMO25, cO2,
        // CO2Isun and CO2Ishade. That lets these values be compared or combined without
        // conversion.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cCO2A", //
                "Atmospheric CO2 concentration", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:
                null, //
                null, //
                0d, lintulCCBasic));

        // Integer constant with no default. Per its description, leaving it unset moves emergence
        // to the day of year on which iDoSow is true. DOYEMactual reports whichever of the two was
        // used.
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

        // Activation energies here and in the next two blocks are in joules per mole. For example,
        // 79430 J/mol is 79.43 kJ/mol.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cEAKMC", //
                "Energy activation for Michaelis-mentent constant for CO2", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "J  mol-1", //
                null, //
                null, //
                79430., //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cEAKMO", // energy
                "Energy activation for Michaelis-mentent constant for CO2 ",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "J  mol-1", //
                null, //
                null, //
                36380., //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cEAVCMX", // energy
                "Energy activation for maximimum carboxylation rate of Rubisc",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "J  mol-1", //
                null, //
                null, //
                65330.0, //
                lintulCCBasic));

        // No default. The grain-filling duration is a thermal-time sum in degree Celsius days, so
        // it has to be supplied for each crop.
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

        // Declared as a boolean although the description speaks of 1 and 0. The default false
        // corresponds to irrigation off.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cIRRIG", //
                "Irrigation switch (1 irrigation on and 0 is off)", //
                FWSimVariable.DATA_TYPE.BOOLEAN, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                false, //
                lintulCCBasic));

        // Default of 4.56 mol of photons per MJ of radiation. For example, 10 MJ converts to 45.6
        // mol of photons.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cJMUMOL", // radiation/photon
                "Conversion energy from radiation to mole photon",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "mol MJ-1", //
                null, //
                null, //
                4.56, //
                lintulCCBasic));

        // Rubisco turnover rate at 25 °C, default 2.0 micromol CO2 per gram Rubisco per second.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cKC25", //
                "CO2 turnover rate of Rubisco at 25°C (micromol CO2 g-1 Rubisco s-1)",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "micromol g-1 s-1", //
                null, //
                null, //
                2.0, //
                lintulCCBasic));

        // Michaelis-Menten constants at the 25 °C reference temperature. The CO2 default of 404.9
        // here and the O2 default of 278.4 below are both in micromole per mole.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cKMC25", //
                "Michaelis-Menten constant for CO2 at temperature 25°C",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:00000276
                null, //
                null, //
                404.9, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cKMO25", //
                "Michaelis-Menten constant for O2 at temperature 25°C", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:00000276
                null, //
                null, //
                278.4, //
                lintulCCBasic));

        // Critical leaf area index, default 4.0 m² of leaf per m² of ground.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cLAICR", // LAI
                "Critical leaf area index", FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", // UO:
                null, //
                null, //
                4.0, //
                lintulCCBasic));

        // Multiplier on daily radiation. The default 1.0 leaves radiation unchanged; 0.9, for
        // example, would cut 20 MJ to 18 MJ.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cMODDTR", //
                "Factor to modify daily solar radiation", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                1.0, //
                lintulCCBasic));

        // Additive temperature offset in degrees Celsius. The default 0.0 leaves temperature
        // unchanged; 2.0 would turn a 20 °C day into 22 °C.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cMODTMP", //
                "Temperature increment to modify daily temperature", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Default 0.0, in the same micromole-per-mole unit as cCO2A and cKMO25.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cO2", // concentration
                "Atmospheric O2 concentration", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:00000276
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // No default. The rate is per degree Celsius day, so it applies per unit of thermal time
        // rather than per calendar day.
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

        // Switch held as a double, with 0 meaning no interception and 1 meaning interception. The
        // default 0.0 keeps it off.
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

        // Switch held as a double, with 0 meaning no runoff and 1 meaning runoff. The default 0.0
        // keeps it off.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cSRNOFF", //
                "Switch for runoff calculation (0 no runoff, 1 runoff)",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cTBASE", //
                "Base temperature", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // No default. This thermal-time sum from sowing to emergence must be supplied for each
        // crop.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cTTSSE", // temperature time sum
                "Temperature sum from sowing to emegerce",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, //
                null, //
                lintulCCBasic));

        // Array constant with no default, left to be filled from a parameter file. The named
        // heat-stress tables further down refer to it through "c.f. TMPTB".
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cTMPTB", //
                "Table for heatstress factor", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cPCRTB", //
                "Fraction table for roots", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cPCLTB", //
                "Fraction table for leaves", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        // No default. By definition of a Q10, a value of 2 means maintenance respiration doubles
        // for each 10 °C rise in temperature.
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

        // This and the next three maintenance coefficients have no default. Their descriptions
        // give the unit as grams of CH2O per gram of dry matter per day.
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

        // Leaf scattering coefficient for PAR, default 0.2. It is dimensionless.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cSCP", //
                "Scattering coefficients of leaf for PAR",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.2, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cKDF", //
                "Extinction coefficient of leaf for diffuse flux",
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cPOTGGR", //
                "", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        // Latitude in degrees, default 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cLAT", //
                "Latitude of the weather station", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree", //
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Default 0.0012 MJ per cubic metre per °C, which equals 1200 J per cubic metre per °C.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRoCp", //
                "Volumetric heat capacity", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "MJ m-3 °C-1", //
                null, //
                null, //
                0.0012, //
                lintulCCBasic));

        // Boundary layer resistance, default 7.0 seconds per metre.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRbound", //
                "Boundary layer resistance", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "s m-1", //
                null, //
                null, //
                7.0, //
                lintulCCBasic));

        // Default 0.066 kPa per °C.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cPsiC", //
                "Psychromatic instrument constant", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "kPa °C-1", //
                null, //
                null, //
                0.066, //
                lintulCCBasic));

        // Breakpoints in degree Celsius days that pair by index with
        // cLeavesPartitioningTableFraction. Both arrays must keep the same length, four entries
        // here. The roots table below reuses the same four breakpoints.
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

        // Leaf fractions aligned with the Tsum breakpoints above: 0.325 at 0 and 100, and 0.48 at
        // 265 and 670 degree Celsius days.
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

        // Same breakpoints as the leaf table. They pair by index with
        // cRootsPartitioningTableFraction, so both root arrays must stay the same length.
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

        // Root fractions aligned with the root Tsum breakpoints: 0.5 at 0 and 100, and 0.35 at 265
        // and 670. At Tsum 0 the leaf and root fractions together give 0.325 + 0.5 = 0.825; at 265
        // they give 0.48 + 0.35 = 0.83.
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

        // The x-axis is a weighted temperature of tmax - 0.25 * (tmax - tmin). For example, tmax
        // 30 °C and tmin 10 °C give 30 - 0.25 * 20 = 25 °C. Its six entries pair by index with
        // cHeatStressTableFactor.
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

        // Factors aligned with the six temperatures above: 0.5 at 0 and 8 °C, 1 at 10 and 29 °C,
        // 0.5 at 35 °C and 0 at 40 °C. Both arrays must keep six entries.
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

        // Input flag, false by default. When cDOYEM is unset, the day on which this flag is true
        // sets the emergence day, as described for cDOYEM and DOYEMactual.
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

        // Input flag, false by default. CropCycleCount's description ties its increment to
        // harvest.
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

        // Input with a default of 1.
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

        // Dimensionless coefficient, default 1.1.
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

        // DVS breakpoints that pair by index with cRDRRootsTableRelativeRate. The gap from 1.5 to
        // 1.5001 makes the rate jump almost at once.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRDRRootsTableDVS", //
                "DVS for relative death rate of stems (c.f. RDRRTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                new Double[] { 0.0, 1.5, 1.5001, 2.0 }, //
                lintulCCBasic));

        // Rates aligned with the DVS breakpoints above: 0 per day up to DVS 1.5, then 0.02 per day
        // from DVS 1.5001 to 2.0. Both arrays must keep four entries.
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

        // Same four breakpoints as the roots table. They pair by index with
        // cRDRStemsTableRelativeRate.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRDRStemsTableDVS", //
                "DVS for relative death rate of roots (c.f. RDRSTB)", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                new Double[] { 0.0, 1.5, 1.5001, 2.0 }, //
                lintulCCBasic));

        // Same shape as the roots rates: 0 per day up to DVS 1.5, then 0.02 per day from DVS
        // 1.5001.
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

        // No default, bounded between 0 and 1 per day.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRDRRTB", //
                "table with relative death rate of roots vs. DVS", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", //
                0., 1., null, lintulCCBasic));

        // No default and no bounds.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRDRSTB", //
                "table with relative death rate of stems vs. DVS", //
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", //
                null, null, null, lintulCCBasic));

        // Multiplier on the rates of the roots death table, per its description. The default 1.0
        // leaves 0.02 per day unchanged; 2.0 would give 0.04 per day.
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

        // Same as cScaleFactorRDRRoots, for the stems death table. The default 1.0 leaves the
        // table unchanged.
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

        // Death rates start at 0 and are in grams per square metre per day. cDVSDR, declared just
        // before this, has a lower bound of 0 and a default of 1.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rDRRT", //
                "dead root rate", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", // UO:
                null, //
                null, //
                0., //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rDRST", //
                "dead stem rate", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", //
                null, null, 0., lintulCCBasic));

        // Crop height output in metres, starting at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("CROPHT", "Crop height", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/metre", // UO:0000015
                null, null, 0.0, lintulCCBasic));

        // Integer count of days, starting at 0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DAE", "Day after emergency", //
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/day", // UO:0000033
                null, null, 0, lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DAVTMP", //
                "Daily average temperature", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DLAI", // LAI
                "Death rate of leaf area", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DLV", //
                "Death rate  of leaf in term of weigh", // biomass oder weigh?
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DSF1", //
                "Water stress factor on  leaf growth", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DTEFF", //
                "Daily effective temperature", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Per its description this is daily radiation times the radiation modifier, so cMODDTR =
        // 1.0 passes the value through unchanged.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DTR", //
                "Daily solar radiation =RDD*MODDRT",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_day", // UO:00220518=joule per square metre day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("EMERG", //
                "Parameter to indicate the emergency",
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0, //
                lintulCCBasic));

        // Per its description ET0 is the sum of ETD and ETR. For example, 2.1 plus 0.9 gives 3.0
        // mm per day.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ET0", //
                "Potential evapotranspiration (ETD+ ETR)", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", // UO:00251647=millimetre per day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ETD", //
                "Evapotranspiration due to radiation term",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", // UO:00251647=millimetre per day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ETR", //
                "Evapotranspiration due to evaporative term (vpd)",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", // UO:00251647=millimetre per day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GLAI", // LAI
                "Net growth rate of leaf area index",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GLV", //
                "Dry matter of growth rate of leaves",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GTOTAL", //
                "Daily total gross CH2O assimilation of the crop",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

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

        // The DVS constants in this block are all bounded between 0 and 1.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDVSRootMain",
                "DVS for root growth with highest growth rate", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.15, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cStemWeightFlowering",
                "Relative stem weight at flowering", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "https://wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:00000078
                0.0, //
                null, //
                0.65, //
                lintulCCBasic));

        // The stem defaults put the base at DVS 0.367, before the main value of 0.558.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDVSStemBase",
                "Inital DVS when Stem growth starts", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.367, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDVSStemMain",
                "DVS for Stem growth with highest growth rate", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.558, //
                lintulCCBasic));

        // Together with the root weight of 0.1219 and the stem weight of 0.65 above, this leaf
        // default of 0.2276 brings the three relative weights to 0.9995.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cLeafWeightFlowering",
                "Relative leaf weight at flowering", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "https://wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:00000078
                0.0, //
                null, //
                0.2276, //
                lintulCCBasic));

        // The leaf defaults put the base at DVS 0.0, before the main value of 0.3.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDVSLeafBase",
                "Inital DVS when leaf growth starts", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cDVSLeafMain",
                "DVS for leaf growth with highest growth rate", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.3, //
                lintulCCBasic));

        // The three water-sensitivity constants are bounded between 0 and 1 and default to 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cLeafSensWater",
                "Leaf Sensitivity to Water Stress", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "https://wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("cRootSensWater",
                "Root Sensitivity to Water Stress", //
                FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.constant, //
                "https://wurvoc.org/vocabularies/om-1.8/one", // UO:
                0.0, //
                1.0, //
                0.0, //
                lintulCCBasic));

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

        // The four partitioning fractions (storage organs, leaves, roots, stems) are dimensionless
        // outputs that start at 0.0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PCLDW", // dry weight
                "Partitioning fraction to leaves", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PCRDW", // dry weight
                "Partitioning fraction to roots", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PCSDW", // dry weight
                "Partitioning fraction to stems", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Per its description this is the daily mean temperature after cMODTMP is applied. With
        // the default offset of 0.0, it equals DAVTMP.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PHOTMP", //
                "Daily average temperature after modifying temperature factor (MODTMP)",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PHY", "Phylochron", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // uo:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RCPHOE", //
                "Rate change of photoperiod at emergence dates",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/hour", // UO:00000032=hour
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Unlike most outputs, this has no default value.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RDRSH",
                "Relative death rate due to self-shading at high LAI",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", // UO:
                null, //
                null, //
                null, //
                lintulCCBasic));

        // Per its description, the root share of root plus shoot. For example, 30 g of root and
        // 120 g of shoot give 30 / 150 = 0.2.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RRATIO", //
                "Ratio of root to total root+shoot dry matter",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DRScropH2O", //
                "Daily canopy resistance to water vapor",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "s m-1", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("SLA", "Specific leaf area", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Per its description, root plus shoot. For example, 30 g/m² of root and 120 g/m² of shoot
        // give 150 g/m².
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TDW", //
                "total dry matter (= root + shoot)", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TTANTH", //
                "Thermal time from sowing to anthesis",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TTFLE", //
                "Thermal time from sowing to the appearance of flag leave",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TTMAT", //
                "Thermal time from sowing to maturity",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("AMAXsun", //
                "Light saturated leaf photosynthetic of sunlit leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_second-time", // UO:00250996
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("AMAXshade", //
                "Light saturated leaf photosynthetic of shaded leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_second-time", // UO:00250996
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("EFFsun", //
                "Quantum yield of sunlit leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_megajoule", // UO:00250997
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("EFFshade", //
                "Quantum yield of shaded leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_megajoule", // UO:00250997
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TRANSLOC", //
                "Translocation of assimilation rates into the roots due to the lack of sink",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DANTH", "Day of anthesis", //
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/day", // uo:
                null, //
                null, //
                0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TWPAW", //
                "Daily water stress index calculated based on soil water content",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DLEAVES", //
                "Death leaf rate due to aging and water stress",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", // UO:00000030 reciprocal
                                                                            // day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("VPD", //
                "Vapor pressure deficit of the air", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", // UO:00000266
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("MAINTS", //
                "Maintenance respiration after considration of effective temperature",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TEFF", //
                "Effective temperature for growth respiration",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", // UO:00002089
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("MAINT", //
                "Maintenance respiration after considration of effective temperature",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DTGA", //
                "Daily total gross CO2 asimilation of the crop",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("FSLLA", //
                "Fration of sunlit leaf area", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DFGROsun", //
                "Daily gross assimiliate of sun leave", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "micromol m-2 s-1", //
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DFGROshade", //
                "Daily gross assimiliate of shaded leave",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "micromol m-2 s-1", //
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("DgsCO2", //
                "Daily stomatal conductance to CO2", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", // UO:00251647
                // mm s-1 -> millimetre day minus 1
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("CO2Isun", //
                "CO2 concentration of sunlit leaf", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:00000276
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("CO2Ishade", //
                "CO2 concentration of shaded leaf", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", // UO:00000276
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GSsunH2O", //
                "Stomatal conductance sunlit leaf to H2O", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "m s-1", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GSshadeH2O", //
                "Stomatal conductance shaded leaf to H2O",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "m s-1", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("SVAP", //
                "Saturated vapor pressure", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", // UO:00000266
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RNS", //
                "Net short-wave radiation ", // watt per square meter
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // UO:00250995
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("BBRAD", //
                "Black body radiation",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // UO:00250995
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("FCLEAR", //
                "Sky clearness function in calculation of net long-wave radiation",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // UO:00250995
                // but looking at the code it is a ratio=between zero and one?
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ORLOSS", "Net long-wave radiation ",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // watt per square meter UO:00250995
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Per its description, net short-wave minus net long-wave radiation. For example, an RNS
        // of 150 and an ORLOSS of 40 give 110 J per m² per second.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ONRAD", //
                "Net radiation (net short-ware radiation minus net long-wave radiation)",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // watt per square meter UO:00250995
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("ALBS", //
                "Albedo, reflection coefficient for soil surface",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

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

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RSINK", "Sink for grain growth",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("GRAINN", "Total grain weight",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("SDWANT",
                "Weight of stem at anthesis", FWSimVariable.DATA_TYPE.DOUBLE, //
                FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("REMOB", // weigh/dry mass
                "Mobilization of assimilate from stem to the grain",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                0.0, //
                lintulCCBasic));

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

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("INTRAD",
                "Intercep PAR for radiation use efficiency calcuation",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_day", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("RUE", "Radiation use efficiency",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_megajoule", // UO:00250997
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TSUMend",
                "Thermal time at end of growing season",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00002088
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Per its description, stem plus leaf plus storage organ weight. For example, 50 + 40 + 30
        // gives 120 g/m².
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("WSHOOT",
                "Weight of shoot (stem+leaf+storage organ)",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("CDSF1",
                "Cumulative water stress factor  reduces grain yield",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("TFAC",
                "Temperature factor reduces grain yield",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // One weight per event, in the order emergence, flag leaf emergence, anthesis. There is no
        // default, so the array is not allocated here.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PHEADW",
                "Weight of shoot at emgerce, at flag leaf "
                        + "emergence, and at anthesis",
                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // weigh
                null, //
                null, //
                null, //
                lintulCCBasic));

        // Three day slots in the same event order as PHEADW: emergence, flag leaf emergence,
        // anthesis. All three start at 0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("PHEDAE",
                "Days at emgerce, at flag leaf emergence, and at anthesis",
                FWSimVariable.DATA_TYPE.INTARRAY, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/day", // UO
                null, //
                null, //
                new Integer[] { 0, 0, 0 }, //
                lintulCCBasic));

        // Integer phenology switch, starting at 0.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("SWITCH", //
                "The switch of phenology stage", //
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // UO:
                null, //
                null, //
                0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRTSUM", //
                "Rate change of thermal time degree", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO:00000306=degree
                                                                                 // C
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rPAR", //
                "Instantaneous flux of photosynthesis active radiation",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRLPI", //
                "Rate change of leaf primordia",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", // UO:00000030=reciprocal
                                                                            // day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRLE", //
                "Rate change of leaf appearance ",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", // UO:00000030=reciprocal
                                                                            // day
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRLAI", // LAI
                "Daily change of green leaf area LAI",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre_day", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRWLVG", // weigh
                "Daily change of dry weight of leaf /Dry matter "
                        + "growth rate of leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRWST", // weigh
                "Daily change of dry weight of stem /Dry matter "
                        + "growth rate of stem",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO:00000081
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRWSO", // weigh
                "Daily change of dry weight of organ /Dry matter growth rate of organ",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rRWRT", // weigh
                "Daily change of dry weight of root /Dry matter growth rate of root",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("rDVR", //
                "Rate of phenological development",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // The state variables start at 0.0. The rate variables above are declared alongside them
        // with matching names, such as rRTSUM for sTSUM and rRLAI for sLAI.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sTSUM", //
                "Thermal time degree", //
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sPARSUM", //
                "Photosynthesis active radiation sum",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre", // UO:Joule
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sMSLPN", //
                "Main stem leaf perimodia number",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sMSLN", //
                "Main stem leaf number",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sLAI", // LAI
                "Leaf area index",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sWLVG", // weigh
                "Dry weight of green leaf",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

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

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sWSO", // weigh
                "Dry weight of organ",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO: g m-2
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("sWRT", // weigh
                "Dry weight of root",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, //
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", // UO
                null, //
                null, //
                0.0, //
                lintulCCBasic));

        // Development stage with a lower bound of 0 and no upper bound set here, although the
        // description gives a range of 0 to 2. The RDR tables above run their DVS axis up to 2.0.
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

        // The phase flags all start false.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("HasEmerged", "Has emerged", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("HasFlowered", "Gas flowered", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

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

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("AnthesisDate",
                "Date of Anthesis", //
                FWSimVariable.DATA_TYPE.DATE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                null, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("MaturityDate",
                "Date of Maturity", //
                FWSimVariable.DATA_TYPE.DATE, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                null, //
                lintulCCBasic));

        // The day-of-year outputs for emergence, anthesis and maturity are bounded from 1 to 366,
        // so leap years fit. They have no default until the event occurs.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("EmergenceDOY",
                "DOY of Emergence", //
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                Integer.valueOf(1), //
                Integer.valueOf(366), //
                null, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("AnthesisDOY", "DOY of Anthesis",
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                Integer.valueOf(1), //
                Integer.valueOf(366), //
                null, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("MaturityDOY", "DOY of Maturity",
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                Integer.valueOf(1), //
                Integer.valueOf(366), //
                null, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("IsEmergence",
                "true if Emergence date", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("IsAnthesis", //
                "true if Anthesis date", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("IsMaturity", //
                "true if maturity date", //
                FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                null, //
                null, //
                false, //
                lintulCCBasic));

        // Bounded from 0 to 1000 and starting at 0. Per its description it rises by one at each
        // harvest.
        lintulCCBasic.addVariable(FWSimVariable.createSimVariable("CropCycleCount", //
                "Number of finished crop cycles, incremented at harvest", //
                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.out, //
                "http://www.wurvoc.org/vocabularies/om-1.8/one", // unitless
                Integer.valueOf(0), //
                Integer.valueOf(1000), //
                Integer.valueOf(0), //
                lintulCCBasic));

        // Per its description, equal to cDOYEM when that constant is set, otherwise to the day of
        // year on which iDoSow occurs. It starts at 0.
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
}
