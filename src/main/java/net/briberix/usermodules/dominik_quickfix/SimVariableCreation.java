package net.briberix.usermodules.dominik_quickfix;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

/**
 * Registers simulation variables on components. {@code createLintulCCBasic} registers the variables of the
 * basic crop model, covering constants, inputs, states, outputs and rates.
 */
public class SimVariableCreation {

	/**
	 * Registers every variable of the crop model on obj. Each call passes a name, a description, a
	 * data type, a content type, a unit, two range values, a default and the owning component.
	 * Where range values are set they bracket the default, for example 0.0 to 1.0 around 1.0. The
	 * content type argument, not the section headings, decides how a variable is registered. A
	 * null in a typed slot is cast, as (Double) null, (Integer) null or (Boolean) null, so that
	 * Java selects the overload that matches the data type.
	 */
	public static void createLintulCCBasic(FWSimComponent obj) {

		// Constants
		obj.addVariable(FWSimVariable.createSimVariable(
				"cTranslFactStemToGrain",
				"Factor that defines the translocation of biomass from stem to grain",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram", 0.0, 1, 0.1d, obj));
		// cMinSLA (0.017) and cMaxSLA (0.03) form a pair, and the defaults keep the minimum below
		// the maximum.
		obj.addVariable(FWSimVariable.createSimVariable("cMinSLA",
				"Mininum Specific leaf area", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram",
				(Double) null, null, 0.017d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cMaxSLA",
				"Maximum Specific leaf area", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram",
				(Double) null, null, 0.03d, obj));
		// This is registered as an input even though it sits under the Constants heading. Its
		// default of 1.0 is the top of its 0.0 to 1.0 range, and the same holds for
		// iPhotoresponseFactor.
		obj.addVariable(FWSimVariable.createSimVariable("iVernalisationFactor",
				"daily vernalisation factor", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 1.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("iPhotoresponseFactor",
				"daily photoresponse factor", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 1.0, obj));
		// This is an input with a range of 0 to 24 hours and a default of 12. Per the description,
		// the value is the longest day at the site, so a southern site takes its December day
		// length.
		obj.addVariable(FWSimVariable.createSimVariable("cOptimumPhotoperiod",
				"Otimal Photoperiod for a location, defined as the local maximum day length occurring on the 21st of June/21 of December, for the northern and southern hemisphere respectively",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/hour", 0.0,
				24.0, 12.0, obj));
		// This is also an input, not a constant. The defaults keep the base photoperiod (8 h)
		// below the optimum (12 h).
		obj.addVariable(FWSimVariable.createSimVariable("cBasePhotoperiod",
				"Base Photoperiod for a cultivar, default 8", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/hour", 0.0, 24.0, 8.0, obj));
		// State
		obj.addVariable(FWSimVariable.createSimVariable("PhotoresponseFactor2",
				"daily photoresponse factor", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 1.0, obj));

		//LINTUL-CC
		// Constants
		obj.addVariable(FWSimVariable.createSimVariable("cILPN",
				"Initial value of number of leaf primordia", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, null,
				0.0d, obj));
		// The initial values cILPN through cIWRT all default to 0.0, and so do the states sMSLPN,
		// sLAI, sWLVG, sWST, sWSO and sWRT registered further down.
		obj.addVariable(FWSimVariable.createSimVariable("cILAI",
				"Initial value of LAI", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", (Double) null, null,
				0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cIWLVG",
				"Initial value of dry weight of green leaf", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre",
				(Double) null, null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cIWST",
				"Initial value of dry weight of stem", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre",
				(Double) null, null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cIWSO",
				"Initial value of dry weight of organ", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre",
				(Double) null, null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cIWRT",
				"Initial value of dry weight of root", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre",
				(Double) null, null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cCO2A",
				"Atmospheric CO2 concentration", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole",
				(Double) null, null, 0.0d, obj));
		// This variable has no default. Per the description, leaving it null makes emergence fall
		// on the day iDoSow is true, and DOYEMactual reports which day was used.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cDOYEM",
				"Day of year of crop emergency. If not set, then emergence will occur on the DOY where iDoSow is true.",
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/day", (Integer) null, null, null, obj));
		// This unit is given as plain text rather than a vocabulary link. The unit argument takes
		// either form in this file.
		obj.addVariable(FWSimVariable.createSimVariable("cEAKMC",
				"Energy activation for Michaelis-mentent constant for CO2",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "J  mol-1",
				(Double) null, null, 79430d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cEAKMO",
				"Energy activation for Michaelis-mentent constant for CO2 ",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "J  mol-1",
				(Double) null, null, 36380d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cEAVCMX",
				"Energy activation for maximimum carboxylation rate of Rubisc",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "J  mol-1",
				(Double) null, null, 65330d, obj));
		// This variable has no default. The same holds for cRGRL, cTTSSE, cQ10, the maintenance
		// coefficients, cKDF and cPOTGGR.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cGFDUR",
				"Thermal time time of grain filling duration (from anthesis to maturity or harvest)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null, null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"cIRRIG",
				"Irrigation switch (1 irrigation on and 0 is off)", DATA_TYPE.BOOLEAN, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null, null, false, obj));
		// There are 4.56 mol of photons per MJ, so 2 MJ of PAR corresponds to 9.12 mol.
		obj.addVariable(FWSimVariable.createSimVariable("cJMUMOL",
				"Conversion energy from radiation to mole photon",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "mol MJ-1",
				(Double) null, null, 4.56, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cKC25",
				"CO2 turnover rate of Rubisco at 25°C (micromol CO2 g-1 Rubisco s-1)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "micromol g-1 s-1",
				(Double) null, null, 2.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cKMC25",
				"Michaelis-Menten constant for CO2 at temperature 25°C",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", (Double) null, null, 404.9, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cKMO25",
				"Michaelis-Menten constant for O2 at temperature 25°C",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", (Double) null, null, 278.4, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cLAICR",
				"Critical leaf area index", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", (Double) null, null, 4.0,
				obj));
		// This is a multiplier on daily radiation, which DTR's description refers to. The default
		// of 1.0 leaves radiation as read, while 1.1 would raise a 20 MJ day to 22.
		obj.addVariable(FWSimVariable.createSimVariable("cMODDTR",
				"Factor to modify daily solar radiation", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, null, 1.0d, obj));
		// Unlike cMODDTR, this value is added rather than multiplied. The default of 0.0 keeps
		// temperatures unchanged, while 2.0 turns a 15 °C day into 17 °C, the value PHOTMP
		// reports.
		obj.addVariable(FWSimVariable.createSimVariable("cMODTMP",
				"Temperature increment to modify daily temperature",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius",
				(Double) null, null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cO2",
				"Atmospheric O2 concentration", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole",
				(Double) null, null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cRGRL",
				"Relative growth rate of leaf area during exponential growth",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_degree_Celsius_day", (Double) null, null, null,
				obj));
		// This switch is typed as a double, and only 0 and 1 are described. The default of 0 means
		// no interception.
		obj.addVariable(FWSimVariable.createSimVariable("cSAINTC",
				"Switch for rain interception calculation (0 no intercept, 1 intercept)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null,
				null, 0.0, obj));
		// This is a double-typed switch like cSAINTC, with 0 meaning no runoff, which is the
		// default.
		obj.addVariable(FWSimVariable.createSimVariable("cSRNOFF",
				"Switch for runoff calculation (0 no runoff, 1 runoff)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null,
				null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cTBASE",
				"Base temperature", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", (Double) null, null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cTTSSE",
				"Temperature sum from sowing to emegerce", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day",
				(Double) null, null, null, obj));
		// -- TABLE CONSTANTS
		obj.addVariable(FWSimVariable.createSimVariable("cTMPTB",
				"Table for heatstress factor", DATA_TYPE.DOUBLEARRAY,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null,
				(Double[]) null, obj));
		// Table constants start as (Double[]) null, and the cast selects the array overload. This
		// holds for cTMPTB, cPCRTB and cPCLTB.
		obj.addVariable(FWSimVariable.createSimVariable("cPCRTB",
				"Fraction table for roots", DATA_TYPE.DOUBLEARRAY,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null,
				(Double[]) null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cPCLTB",
				"Fraction table for leaves", DATA_TYPE.DOUBLEARRAY,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null,
				(Double[]) null, obj));

		// --new-LINTULCC
		obj.addVariable(FWSimVariable.createSimVariable("cQ10",
				"Factor acounting for increase in maintance respiration with a 10°C rise temperature",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null,
				null, null, obj));
		// Like cQ10 above, this coefficient starts with no value. The same applies to cMAINST,
		// cMAINRT and cMAINSO.
		obj.addVariable(FWSimVariable.createSimVariable("cMAINLV",
				"Maintenance respiration coefficient of leaves, g CH2O g-1 DM d-1",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_gram",
				(Double) null, null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cMAINST",
				"Maintenance respiration coefficient of stems, g CH2O g-1 DM d-1",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_gram",
				(Double) null, null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cMAINRT",
				"Maintenance respiration coefficient of root, g CH2O g-1 DM d-1",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_gram",
				(Double) null, null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cMAINSO",
				"Maintenance respiration coefficient of organ, g CH2O g-1 DM d-1",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_gram",
				(Double) null, null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cSCP",
				"Scattering coefficients of leaf for PAR", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, null, 0.2d,
				obj));
		obj.addVariable(FWSimVariable.createSimVariable("cKDF",
				"Extinction coefficient of leaf for diffuse flux",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null,
				null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cPOTGGR",
				"", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one",
				(Double) null, null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cLAT",
				"Latitude of the weather station", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree", (Double) null, null,
				0.0d, obj));
		// The value is 0.0012 MJ m-3 °C-1, which equals 1200 J m-3 °C-1.
		obj.addVariable(FWSimVariable.createSimVariable("cRoCp",
				"Volumetric heat capacity", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "MJ m-3 °C-1", (Double) null, null,
				0.0012d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cRbound",
				"Boundary layer resistance", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "s m-1", (Double) null, null, 7.0d,
				obj));
		obj.addVariable(FWSimVariable.createSimVariable("cPsiC",
				"Psychromatic instrument constant", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "kPa °C-1", (Double) null, null,
				0.066d, obj));
		// This variable is typed CHAR yet holds a multi-word text as its default.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cPhenologySwitch",
				"switch that defines which additional factors are considered in the phenology model",
				DATA_TYPE.CHAR, CONTENT_TYPE.constant,
				"", null, null, "vernalization and photoperiod", obj));

		// Partioning
		obj.addVariable(FWSimVariable.createSimVariable(
				"cRootsPartitioningTableDVS",
				"DVS (x-values) for fraction of total dry matter to roots [cRootsPartitioningTableFraction] (c.f. FRTB)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null,
				null, new Double[] { 0.0d, 0.1d, 0.35d, 0.5d, 0.7d, 1.0d },
				obj));
		// Read this array together with cRootsPartitioningTableDVS as x/y pairs, so both arrays
		// must keep the same length, six here. DVS 0.5 pairs with 0.45, 0.7 with 0.25 and 1.0 with
		// 0.0. The root fraction therefore stays at 0.45 up to DVS 0.5 and reaches zero at DVS
		// 1.0.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cRootsPartitioningTableFraction",
				"Fraction of total dry matter to roots (y-values) as function of DVS [cRootsPartitioningTableDVS] (c.f. FRTB)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one",
				0.0, 1.0, new Double[] { 0.45d, 0.45d, 0.45d, 0.45d, 0.25d,
						0.0d }, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"cLeavesPartitioningTableDVS",
				"DVS (x-values) for fraction of above-ground dry matter to leaves [cLeavesPartitioningTableFraction] (c.f. FLTB)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null,
				null, new Double[] { 0.0d, 0.1d, 0.35d, 0.5d, 0.7d, 1.0d },
				obj));
		// The same pairing rule applies with cLeavesPartitioningTableDVS. These defaults repeat
		// the root fractions value for value, but the two arrays are separate, so editing one
		// leaves the other unchanged.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cLeavesPartitioningTableFraction",
				"Fraction of above-ground dry matter to leaves (y-values) as function of DVS [cLeavesPartitioningTableDVS] (c.f. FLTB)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one",
				0.0, 1.0, new Double[] { 0.45d, 0.45d, 0.45d, 0.45d, 0.25d,
						0.0d }, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cParDVSLeaf",
				"DVS determine the shape of  partritiong  curve for leaves",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null, null, 0.4d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cParDVSRoot",
				"DVS determine the shape of  partritiong  curve for root",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null, null, 0.1d, obj));

		// additional model constants used in sub models
		obj.addVariable(FWSimVariable.createSimVariable(
				"cRemobStressFactor",
				"Factor that defines how the remobalization of stem biomass to grain"
						+ "is affected by water stress."
						+ " 1 = Water stress affects Remobalization completely,"
						+ "0 = Stress has no effect", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 1.0, obj));

		// alternative constant set
		obj.addVariable(FWSimVariable.createSimVariable("cRootWeightFlowering",
				"Relative root weight at flowering", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "https://wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0,
				(Double) null, 0.1219, obj));
		
		// By default, root growth peaks at DVS 0.15, inside the 0.0 to 1.0 range.
		obj.addVariable(FWSimVariable.createSimVariable("cDVSRootMain",
				"DVS for root growth with highest growth rate", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.15d, obj));
		
		// As for cRootWeightFlowering and cLeafWeightFlowering, only a lower bound of 0.0 is set,
		// and the (Double) null leaves the upper bound open.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cStemWeightFlowering", "Relative stem weight at flowering",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "https://wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0,
				(Double) null, 0.65d, obj));
		
		// By default, stem growth starts at DVS 0.367 and peaks at 0.558, so the start comes
		// before the peak.
		obj.addVariable(FWSimVariable.createSimVariable("cDVSStemBase",
				"Inital DVS when Stem growth starts", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.367, obj));
		
		obj.addVariable(FWSimVariable.createSimVariable("cDVSStemMain",
				"DVS for Stem growth with highest growth rate", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.558, obj));
		
		obj.addVariable(FWSimVariable.createSimVariable(
				"cLeafWeightFlowering", "Relative leaf weight at flowering",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "https://wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0,
				(Double) null, 0.2276, obj));
		
		// By default, leaf growth starts at DVS 0.0 and peaks at 0.3.
		obj.addVariable(FWSimVariable.createSimVariable("cDVSLeafBase",
				"Inital DVS when leaf growth starts", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.0, obj));
		
		obj.addVariable(FWSimVariable.createSimVariable("cDVSLeafMain",
				"DVS for leaf growth with highest growth rate", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.3d, obj));

		// The sensitivities for leaf, root and stem all range from 0.0 to 1.0 and default to 0.0.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cLeafSensWater", "Leaf Sensitivity to Water Stress",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "https://wurvoc.org/vocabularies/om-1.8/one", 0.0,
				1.0, 0.0, obj));
		
		obj.addVariable(FWSimVariable.createSimVariable(
				"cRootSensWater", "Root Sensitivity to Water Stress",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "https://wurvoc.org/vocabularies/om-1.8/one", 0.0,
				1.0, 0.0, obj));
		
		obj.addVariable(FWSimVariable.createSimVariable(
				"cStemSensWater", "Stem Sensitivity to Water Stress",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "https://wurvoc.org/vocabularies/om-1.8/one", 0.0,
				1.0, 0.0, obj));

		// Only 1 (DVS tables) and 2 (relative sink strength) are described. The default of 1
		// selects the cRootsPartitioningTable and cLeavesPartitioningTable arrays above.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cPartitioningSwitch",
				"switch for partitioning function used: 1=table (based on DVS), 2=relative sink strength model",
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Integer) null, null, 1, obj));

		// Option 1, the default, remobilises only under water stress. Option 2 adds a factor for
		// the water stress effect, as described for cRemobStressFactor, which runs from 0.0 (no
		// effect) to 1.0 (full effect).
		obj.addVariable(FWSimVariable.createSimVariable(
				"cRemobilizationSwitch",
				"switch for Remobilization function used: 1=original (remob only under water stress), 2=added a factor that controls the effect of water stress on remob  ",
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Integer) null, null, 1, obj));
	

		// Per the description, the x value is a weighted day temperature. With tmax 32 and tmin 20
		// it is 32 - 0.25 * 12 = 29, which pairs with a factor of 1.0. This array and
		// cHeatStressTableFactor must have the same length, six each.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cHeatStressTableTemperature",
				"Temperature  (x-values) (tmax - .25*(tmax-tmin)) for heat stress factor [cHeatStressTableFactor] (c.f. TMPTB)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null,
				null, new Double[] { 0.0d, 8.0d, 10.0d, 29.0d, 35.0d, 40.0d },
				obj));
		// There is one factor per temperature above. The factor is 0.5 up to 8 °C and 1.0 from 10
		// to 29 °C. It then falls to 0.5 at 35 °C and to 0.0 at 40 °C.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cHeatStressTableFactor",
				"Heat stress factor (y-values) as function of temperature [cHeatStressTableTemperature] (c.f. TMPTB)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", null,
				null, new Double[] { 0.5d, 0.5d, 1.0, 1.0d, 0.5d, 0.0d },
				obj));
		
		// Inputs
		obj.addVariable(FWSimVariable.createSimVariable("iDoSow", "",
				DATA_TYPE.BOOLEAN, CONTENT_TYPE.input, "-", (Boolean) null, null,
				false, obj));
		// Both iDoSow and iDoHarvest default to false. Per cDOYEM's description, iDoSow also sets
		// the emergence day when cDOYEM is null.
		obj.addVariable(FWSimVariable.createSimVariable("iDoHarvest", "",
				DATA_TYPE.BOOLEAN, CONTENT_TYPE.input, "-", (Boolean) null, null,
				false, obj));
		
		// OUTPUTS
		obj.addVariable(FWSimVariable.createSimVariable("CROPHT",
				"Crop height", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/metre", (Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DAE",
				"Day after emergency", DATA_TYPE.INT, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/day", (Integer) null, (Integer) null, 0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DAVTMP",
				"Daily average temperature", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DLAI",
				"Death rate of leaf area", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre_day", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DLV",
				"Death rate  of leaf in term of weigh", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day",
				(Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DSF1",
				"Water stress factor on  leaf growth", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DTEFF",
				"Daily effective temperature", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", (Double) null, (Double) null, 0.0d,
				obj));
		// Per the description, this is the read radiation times the modification factor, which is
		// cMODDTR.
		obj.addVariable(FWSimVariable.createSimVariable("DTR",
				"Daily solar radiation =RDD*MODDRT", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_day",
				(Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("EMERG",
				"Parameter to indicate the emergency", DATA_TYPE.INT,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Integer) null,
				(Integer) null, 0, obj));
		// This is the sum of its two terms: an ETD of 2.5 plus an ETR of 1.0 gives 3.5 mm per day.
		obj.addVariable(FWSimVariable.createSimVariable("ET0",
				"Potential evapotranspiration (ETD+ ETR)", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", (Double) null, (Double) null,
				0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("ETD",
				"Evapotranspiration due to radiation term", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("ETR",
				"Evapotranspiration due to evaporative term (vpd)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
				(Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("GLAI",
				"Net growth rate of leaf area index", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre_day",
				(Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("GLV",
				"Dry matter of growth rate of leaves", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day",
				(Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("GTOTAL",
				"Daily total gross CH2O assimilation of the crop",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("PARINT",
				"Intercepted PAR", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_day",
				(Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("PCEDW",
				"Partitioning fraction to storage organs", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "",
				(Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("PCLDW",
				"Partitioning fraction to leaves", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("PCRDW",
				"Partitioning fraction to roots", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("PCSDW",
				"Partitioning fraction to stems", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0d, obj));
		// Per the description, this is the daily mean temperature after the cMODTMP increment is
		// added.
		obj.addVariable(FWSimVariable.createSimVariable(
				"PHOTMP",
				"Daily average temperature after modifying temperature factor (MODTMP)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("PHY",
				"Phylochron", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("RCPHOE",
				"Rate change of photoperiod at emergence dates", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/hour", (Double) null, (Double) null, 0.0, obj));
		// Unlike the neighbouring outputs, which start at 0.0, this one starts with no value.
		obj.addVariable(FWSimVariable.createSimVariable("RDRSH",
				"Relative death rate due to self-shading at high LAI",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day",
				(Double) null, (Double) null, null, obj));
		// This is root over root plus shoot. With 20 g of root in a TDW of 100 g, the ratio is
		// 0.2.
		obj.addVariable(FWSimVariable.createSimVariable("RRATIO",
				"Ratio of root to total root+shoot dry matter",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DRScropH2O",
				"Daily canopy resistance to water vapor",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "s m-1",
				(Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("SLA",
				"Specific leaf area", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram", (Double) null, (Double) null,
				0.0d, obj));
		// TDW is root plus shoot, and WSHOOT below is stem plus leaf plus storage organ.
		obj.addVariable(FWSimVariable.createSimVariable(
				"TDW",
				"total dry matter (= root + shoot)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"TTANTH",
				"Thermal time from sowing to anthesis",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("TTFLE",
				"Thermal time from sowing to the appearance of flag leave",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null, (Double) null, 0.0d,
				obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"TTMAT",
				"Thermal time from sowing to maturity",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"AMAXsun",
				"Light saturated leaf photosynthetic of sunlit leaf",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_second-time", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"AMAXshade",
				"Light saturated leaf photosynthetic of shaded leaf",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_second-time", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("EFFsun",
				"Quantum yield of sunlit leaf",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_megajoule", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("EFFshade",
				"Quantum yield of shaded leaf",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_megajoule", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"TRANSLOC",
				"Translocation of assimilation rates into the roots due to the lack of sink",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DANTH",
				"Day of anthesis", DATA_TYPE.INT,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/day", (Integer) null, (Integer) null,
				0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"TWPAW",
				"Daily water stress index calculated based on soil water content",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DLEAVES",
				"Death leaf rate due to aging and water stress",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", (Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("VPD",
				"Vapor pressure deficit of the air", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", (Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"MAINTS",
				"Maintenance respiration after considration of effective temperature",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null, (Double) null,
				0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"TEFF",
				"Effective temperature for growth respiration",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", (Double) null, (Double) null,
				0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"MAINT",
				"Maintenance respiration after considration of effective temperature",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"DTGA",
				"Daily total gross CO2 asimilation of the crop",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("FSLLA",
				"Fration of sunlit leaf area", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DFGROsun",
				"Daily gross assimiliate of sun leave",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "micromol m-2 s-1",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DFGROshade",
				"Daily gross assimiliate of shaded leave",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "micromol m-2 s-1",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DgsCO2",
				"Daily stomatal conductance to CO2", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", (Double) null, (Double) null, 0.0,
				obj));
		obj.addVariable(FWSimVariable.createSimVariable("CO2Isun",
				"CO2 concentration of sunlit leaf", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", (Double) null, (Double) null, 0.0,
				obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"CO2Ishade",
				"CO2 concentration of shaded leaf",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"GSsunH2O",
				"Stomatal conductance sunlit leaf to H2O", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "m s-1", (Double) null, (Double) null,
				0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("GSshadeH2O",
				"Stomatal conductance shaded leaf to H2O", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"m s-1", (Double) null, (Double) null, 0.0, obj));

		obj.addVariable(FWSimVariable.createSimVariable(
				"SVAP",
				"Saturated vapor pressure", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"RNS",
				"Net short-wave radiation ",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"BBRAD",
				"Black body radiation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"FCLEAR",
				"Sky clearness function in calculation of net long-wave radiation",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"ORLOSS",
				"Net long-wave radiation ",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", (Double) null,
				(Double) null, 0.0d, obj));
		// Per the description, this is net short-wave minus net long-wave radiation (RNS minus
		// ORLOSS). For example, 300 - 80 = 220 J m-2 s-1.
		obj.addVariable(FWSimVariable.createSimVariable(
				"ONRAD",
				"Net radiation (net short-ware radiation minus net long-wave radiation)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"ALBS",
				"Albedo, reflection coefficient for soil surface", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"ALB",
				"Albedo, reflection coefficient for short-ware radiation", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("LAIANTH",
				"Leaf area index at anthesis", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "",
				(Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("PRWSO",
				"Assimilate source for grain growth ",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("RSINK",
				"Sink for grain growth", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("GRAINN",
				"Total grain weight", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"SDWANT",
				"Weight of stem at anthesis",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"REMOB",
				"Mobilization of assimilate from stem to the grain",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		// This is the cumulative counterpart of REMOB, and both start at 0.0.
		obj.addVariable(FWSimVariable.createSimVariable(
				"CUMREMOB",
				"Cumulative mobilized assimilated from stem to grain",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DVSFAC",
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"INTRAD",
				"Intercep PAR for radiation use efficiency calcuation",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_day", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("RUE",
				"Radiation use efficiency", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_megajoule",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"TSUMend",
				"Thermal time at end of growing season",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"WSHOOT",
				"Weight of shoot (stem+leaf+storage organ)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("CDSF1",
				"Cumulative water stress factor  reduces grain yield",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"TFAC",
				"Temperature factor reduces grain yield",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0, obj));
		// This array uses the same three-slot order as PHEDAE but starts with no array at all. The
		// (Double) null in the upper-bound slot selects the overload.
		obj.addVariable(FWSimVariable.createSimVariable(
				"PHEADW",
				"Weight of shoot at emgerce, at flag leaf emergence, and at anthesis",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", null,
				(Double) null, null, obj));
		// The array has three slots in fixed order: index 0 is emergence, 1 is flag leaf emergence
		// and 2 is anthesis. PHEADW uses the same order. The array starts as three zeros.
		obj.addVariable(FWSimVariable.createSimVariable(
				"PHEDAE",
				"Days at emgerce, at flag leaf emergence, and at anthesis",
				DATA_TYPE.INTARRAY, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/day", null, null,
				new Integer[] { 0, 0, 0 }, obj));
		obj.addVariable(FWSimVariable.createSimVariable("SWITCH",
				"The switch of phenology stage", DATA_TYPE.INT, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Integer) null, (Integer) null, 0, obj));

		// RATES
		obj.addVariable(FWSimVariable.createSimVariable(
				"rRTSUM",
				"Rate change of thermal time degree", DATA_TYPE.DOUBLE, CONTENT_TYPE.rate,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null, (Double) null, 0.0,
				obj));
		// This rate is an instantaneous flux in J m-2 s-1, while sPARSUM holds a sum in J m-2.
		obj.addVariable(FWSimVariable.createSimVariable(
				"rPAR",
				"Instantaneous flux of photosynthesis active radiation",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.rate,
				"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("rRLPI",
				"Rate change of leaf primordia", DATA_TYPE.DOUBLE, CONTENT_TYPE.rate,
				"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", (Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("rRLE",
				"Rate change of leaf appearance ", DATA_TYPE.DOUBLE, CONTENT_TYPE.rate,
				"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", (Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("rRLAI",
				"Daily change of green leaf area LAI", DATA_TYPE.DOUBLE, CONTENT_TYPE.rate,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre_day", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("rRWLVG",
				"Daily change of dry weight of leaf /Dry matter growth rate of leaf", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.rate, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("rRWST",
				"Daily change of dry weight of stem /Dry matter growth rate of stem", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.rate, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("rRWSO",
				"Daily change of dry weight of organ /Dry matter growth rate of organ",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.rate, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("rRWRT",
				"Daily change of dry weight of root /Dry matter growth rate of root", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.rate, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("rDVR",
				"Rate of phenological development", DATA_TYPE.DOUBLE, CONTENT_TYPE.rate,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0, obj));

		// State variables
		obj.addVariable(FWSimVariable.createSimVariable("sTSUM",
				"Thermal time degree", DATA_TYPE.DOUBLE, CONTENT_TYPE.state,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null, (Double) null, 0.0,
				obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"sPARSUM",
				"Photosynthesis active radiation sum", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre",
				(Double) null, (Double) null, 0.0, obj));

		obj.addVariable(FWSimVariable.createSimVariable(
				"sMSLPN",
				"Main stem leaf perimodia number", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("sMSLN",
				"Main stem leaf number", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("sLAI",
				"Leaf area index", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("sWLVG",
				"Dry weight of green leaf", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("sWST",
				"Dry weight of stem", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("sWSO",
				"Dry weight of organ", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("sWRT",
				"Dry weight of root", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre",
				(Double) null, (Double) null, 0.0, obj));
		// Only a lower bound of 0.0 is set. The description gives 0 to 2 as the span of the stage.
		obj.addVariable(FWSimVariable.createSimVariable("sDVS",
				"Development stage of crop (from 0 to 2)", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, (Double) null, 0.0,
				obj));
		
		// The crop and stage flags WithCrop, HasEmerged, HasFlowered and HasMatured all start
		// false.
		obj.addVariable(FWSimVariable.createSimVariable("WithCrop",
				"Crop is present", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null,
				(Boolean) null, false, obj));
		obj.addVariable(FWSimVariable.createSimVariable("HasEmerged",
				"Has emerged", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null,
				(Boolean) null, false, obj));
		obj.addVariable(FWSimVariable.createSimVariable("HasFlowered",
				"Gas flowered", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null,
				(Boolean) null, false, obj));
		obj.addVariable(FWSimVariable.createSimVariable("HasMatured",
				"Is mature", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null,
				(Boolean) null, false, obj));
		
		// The event dates have no default and stay empty until set.
		obj.addVariable(FWSimVariable.createSimVariable("EmergenceDate",
				"Date of Emergence", DATA_TYPE.DATE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null,
				null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("AnthesisDate",
				"Date of Anthesis", DATA_TYPE.DATE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null,
				null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("MaturityDate",
				"Date of Maturity", DATA_TYPE.DATE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null,
				null, null, obj));
		// The range 1 to 366 allows the last day of a leap year. There is no default, so no day is
		// set before the event, and AnthesisDOY and MaturityDOY follow the same rule.
		obj.addVariable(FWSimVariable.createSimVariable("EmergenceDOY",
				"DOY of Emergence", DATA_TYPE.INT, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 1, 366,
				(Integer) null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("AnthesisDOY",
				"DOY of Anthesis", DATA_TYPE.INT, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 1, 366,
				(Integer) null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("MaturityDOY",
				"DOY of Maturity", DATA_TYPE.INT, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 1, 366,
				(Integer) null, obj));
		// Per the description, this is true on the emergence date; IsAnthesis and IsMaturity
		// follow the same pattern, and all three default to false.
		obj.addVariable(FWSimVariable.createSimVariable("IsEmergence",
				"true if Emergence date", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null,
				(Boolean) null, false, obj));
		obj.addVariable(FWSimVariable.createSimVariable("IsAnthesis",
				"true if Anthesis date", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null,
				(Boolean) null, false, obj));
		obj.addVariable(FWSimVariable.createSimVariable("IsMaturity",
				"true if maturity date", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null,
				(Boolean) null, false, obj));
		
		// The count is bounded from 0 to 1000 and starts at 0. Per the description, it grows by
		// one at each harvest.
		obj.addVariable(FWSimVariable.createSimVariable("CropCycleCount",
				"Number of finished crop cycles, incremented at harvest", DATA_TYPE.INT, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0, 1000,
				0, obj));
		// This value follows cDOYEM when that is set, and otherwise the day iDoSow occurs. It
		// starts at 0.
		obj.addVariable(FWSimVariable.createSimVariable("DOYEMactual",
				"Day of year of crop emergency. Corresponds to cDOYEM if cDOYEM is given, otherwise to the DOY when iDoSow occurs." , DATA_TYPE.INT, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/day", (Integer) null, (Integer) null, 0, obj));
	}
}
