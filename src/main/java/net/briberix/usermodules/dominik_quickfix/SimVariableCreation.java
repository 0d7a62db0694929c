/*
 * Registers the variable definitions of a crop growth model and of a one-dimensional soil water
 * model on simulation components, one FWSimComponent.addVariable call per variable. Each variable
 * is built by FWSimVariable.createSimVariable from a name, a description, a data type, a content
 * type, a unit text, two range values, a default and the owning component. createLintulCCBasic
 * holds the shared crop set, and every createLintulCC builder below calls it first, then adds
 * variant pieces, partly through the statically imported methods of the SimVariableCreation class
 * in the dominik package. createLintulCCDiurnalCropForHillflowExtended stacks the hillflow crop
 * builder with createLintulCCAdditionalCropParameters, while createHillflow1DBasic registers the
 * soil water set without the crop set. No method returns anything: all work happens by adding to
 * the component passed in.
 */
package net.briberix.usermodules.dominik_quickfix;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;
import static net.briberix.usermodules.dominik.SimVariableCreation.createLintulCCDiurnalInOutPart;
import static net.briberix.usermodules.dominik.SimVariableCreation.createLintulCCSoilPropertiesPart;
import static net.briberix.usermodules.dominik.SimVariableCreation.createLintulCCWaterBalancePart;

/**
 * Registers simulation variables on components. {@code createLintulCCBasic} registers the variables of the
 * basic crop model, covering constants, inputs, states, outputs and rates.
 */
public class SimVariableCreation {

	/**
	 * Only adds variables and never reads or removes any. In every call in this file the
	 * createSimVariable arguments follow one order: name, description, DATA_TYPE, CONTENT_TYPE,
	 * unit text, two range values, default, owning component. A null in a range or default slot
	 * passes no value there. The (Double), (Integer), (Boolean) and (Double[]) casts on such nulls
	 * give the null a static type, so the Java compiler resolves the call against the matching
	 * parameter types instead of guessing from an untyped null.
	 */
	public static void createLintulCCBasic(FWSimComponent obj) {

		// Constants
		obj.addVariable(FWSimVariable.createSimVariable(
				"cTranslFactStemToGrain",
				"Factor that defines the translocation of biomass from stem to grain",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram", 0.0, 1, 0.1d, obj));
		// cMinSLA and cMaxSLA form a pair whose defaults, 0.017 and 0.03 square metres per gram,
		// keep the minimum below the maximum, and neither has bounds. As a worked number, 10 g of
		// leaf gives between 0.17 and 0.3 square metres of leaf area across that span. Keep the
		// order min below max if either default is changed.
		obj.addVariable(FWSimVariable.createSimVariable("cMinSLA",
				"Mininum Specific leaf area", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram",
				(Double) null, null, 0.017d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cMaxSLA",
				"Maximum Specific leaf area", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram",
				(Double) null, null, 0.03d, obj));
		// The daily vernalisation and photoresponse factors are both bounded to 0.0 to 1.0 and
		// both start at 1.0, the top of the range. The state PhotoresponseFactor2 registered a few
		// lines on uses the same range and default.
		obj.addVariable(FWSimVariable.createSimVariable("iVernalisationFactor",
				"daily vernalisation factor", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 1.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("iPhotoresponseFactor",
				"daily photoresponse factor", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 1.0, obj));
		// The 0 to 24 range spans one whole day in hours. At the defaults the optimum is 12 hours
		// and the cultivar base period below is 8 hours, a gap of 4 hours between them. If both
		// are changed, keep the base under the optimum so that gap stays positive.
		obj.addVariable(FWSimVariable.createSimVariable("cOptimumPhotoperiod",
				"Otimal Photoperiod for a location, defined as the local maximum day length occurring on the 21st of June/21 of December, for the northern and southern hemisphere respectively",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/hour", 0.0,
				24.0, 12.0, obj));
		// The description states the same default of 8 hours that is passed as the eighth
		// argument. Keep the two in step if the default changes.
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
		// The initial-value constants cILAI, cIWLVG, cIWST, cIWSO and cIWRT each default to 0.0
		// with no bounds. Each carries the same stem as a state registered near the end of this
		// method (sLAI, sWLVG, sWST, sWSO, sWRT), and cILPN above matches sMSLPN by description. A
		// change to one of these starting values should be weighed against the state that carries
		// the same stem.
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
		// The atmospheric CO2 concentration defaults to 0.0 micromole per mole, as does cO2
		// further down. Both use the same unit text as cKMC25 and cKMO25, so a value taken from
		// one can be compared with the others without conversion.
		obj.addVariable(FWSimVariable.createSimVariable("cCO2A",
				"Atmospheric CO2 concentration", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole",
				(Double) null, null, 0.0d, obj));
		// An INT with no range and no default. Its description ties it to the iDoSow input and to
		// the DOYEMactual output at the end of the method, which reports either this value or the
		// day of year on which sowing occurred.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cDOYEM",
				"Day of year of crop emergency. If not set, then emergence will occur on the DOY where iDoSow is true.",
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/day", (Integer) null, null, null, obj));
		// The three activation energies use the free-text unit "J  mol-1" rather than a vocabulary
		// URI, which shows that the unit argument is an ordinary string and either form is
		// accepted by this call. As worked numbers, 79430 J per mol is 79.43 kJ per mol, 36380 is
		// 36.38 kJ per mol and 65330 is 65.33 kJ per mol.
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
		// The grain filling duration in degree-days has neither bounds nor a default. Any caller
		// reading it must cope with an absent value or supply one, unlike most constants here,
		// which carry numeric defaults.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cGFDUR",
				"Thermal time time of grain filling duration (from anthesis to maturity or harvest)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null, null, null, obj));
		// Registered as BOOLEAN with a (Boolean) null range and the default false, although the
		// description speaks of 1 and 0. A caller setting it must therefore pass a boolean value,
		// not the numbers the description mentions.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cIRRIG",
				"Irrigation switch (1 irrigation on and 0 is off)", DATA_TYPE.BOOLEAN, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null, null, false, obj));
		// 4.56 moles of photons per MJ converts radiation energy to a photon count. For example,
		// 10 MJ of radiation corresponds to 45.6 mol of photons under this factor.
		obj.addVariable(FWSimVariable.createSimVariable("cJMUMOL",
				"Conversion energy from radiation to mole photon",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "mol MJ-1",
				(Double) null, null, 4.56, obj));
		// The Rubisco turnover rate at 25 °C is given as 2.0 in the free-text unit "micromol g-1
		// s-1". The two Michaelis-Menten constants that follow use the vocabulary unit for
		// micromole per mole instead.
		obj.addVariable(FWSimVariable.createSimVariable("cKC25",
				"CO2 turnover rate of Rubisco at 25°C (micromol CO2 g-1 Rubisco s-1)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "micromol g-1 s-1",
				(Double) null, null, 2.0, obj));
		// The Michaelis-Menten constants at 25 °C default to 404.9 for CO2 here and to 278.4 for
		// O2 on the next entry, both in micromole per mole and without bounds. The activation
		// energies cEAKMC and cEAKMO above share the same KMC and KMO stems as these constants.
		obj.addVariable(FWSimVariable.createSimVariable("cKMC25",
				"Michaelis-Menten constant for CO2 at temperature 25°C",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", (Double) null, null, 404.9, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cKMO25",
				"Michaelis-Menten constant for O2 at temperature 25°C",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", (Double) null, null, 278.4, obj));
		// The critical leaf area index defaults to 4.0 square metres of leaf per square metre of
		// ground. It is the only LAI threshold registered here, beside the initial value cILAI and
		// the state sLAI.
		obj.addVariable(FWSimVariable.createSimVariable("cLAICR",
				"Critical leaf area index", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre", (Double) null, null, 4.0,
				obj));
		// Both weather modifiers start neutral. Multiplying radiation by 1.0 and adding 0.0 °C to
		// temperature leave the inputs unchanged; for example, a day at 15 °C stays at 15 °C. The
		// outputs DTR and PHOTMP name these modifiers in their descriptions.
		obj.addVariable(FWSimVariable.createSimVariable("cMODDTR",
				"Factor to modify daily solar radiation", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, null, 1.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cMODTMP",
				"Temperature increment to modify daily temperature",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius",
				(Double) null, null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cO2",
				"Atmospheric O2 concentration", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole",
				(Double) null, null, 0.0d, obj));
		// The relative leaf area growth rate, in reciprocal degree-days, has neither bounds nor a
		// default, like cGFDUR and cTTSSE nearby.
		obj.addVariable(FWSimVariable.createSimVariable("cRGRL",
				"Relative growth rate of leaf area during exponential growth",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_degree_Celsius_day", (Double) null, null, null,
				obj));
		// Both switches are stored as DOUBLE rather than INT or BOOLEAN. Their descriptions use 0
		// for off and 1 for on, and both default to 0.0, so interception and runoff start switched
		// off.
		obj.addVariable(FWSimVariable.createSimVariable("cSAINTC",
				"Switch for rain interception calculation (0 no intercept, 1 intercept)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null,
				null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("cSRNOFF",
				"Switch for runoff calculation (0 no runoff, 1 runoff)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null,
				null, 0.0, obj));
		// The base temperature defaults to 0.0 °C. Under the usual degree-day sum, a day averaging
		// 12 °C would count as 12 degree-days against that base, and raising the base to 4 °C
		// would cut the same day to 8.
		obj.addVariable(FWSimVariable.createSimVariable("cTBASE",
				"Base temperature", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", (Double) null, null, 0.0, obj));
		// The temperature sum from sowing to emergence has no default, so emergence timing by
		// thermal time depends on a value supplied from outside this registration.
		obj.addVariable(FWSimVariable.createSimVariable("cTTSSE",
				"Temperature sum from sowing to emegerce", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day",
				(Double) null, null, null, obj));
		// -- TABLE CONSTANTS
		obj.addVariable(FWSimVariable.createSimVariable("cTMPTB",
				"Table for heatstress factor", DATA_TYPE.DOUBLEARRAY,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null,
				(Double[]) null, obj));
		// The root fraction table and the leaf fraction table on the next entry are DOUBLEARRAY
		// constants with null bounds and a null default. They differ from the partitioning tables
		// further down, which are given six-entry default arrays.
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
		// The four maintenance respiration coefficients for leaves, stems, roots and storage
		// organs share one unit and all have null defaults. Under the usual Q10 rule, with cQ10 at
		// 2, a 10 °C rise doubles the respiration these coefficients describe, and a 20 °C rise
		// quadruples it.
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
		// The leaf scattering coefficient for PAR defaults to 0.2 with no bounds, while the
		// diffuse extinction coefficient cKDF on the next entry has no default at all.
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
		// Latitude is given in degrees and defaults to 0.0, the equator. cOptimumPhotoperiod above
		// mentions northern and southern hemisphere dates, so this value is one a run would
		// normally set.
		obj.addVariable(FWSimVariable.createSimVariable("cLAT",
				"Latitude of the weather station", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree", (Double) null, null,
				0.0d, obj));
		// 0.0012 MJ per cubic metre per °C equals 1200 J per cubic metre per °C. The unit text is
		// free-form, like that of the two constants that follow.
		obj.addVariable(FWSimVariable.createSimVariable("cRoCp",
				"Volumetric heat capacity", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "MJ m-3 °C-1", (Double) null, null,
				0.0012d, obj));
		// A boundary layer resistance of 7 s per metre corresponds to a conductance of about 0.143
		// m per second, since 1 divided by 7 is about 0.143.
		obj.addVariable(FWSimVariable.createSimVariable("cRbound",
				"Boundary layer resistance", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "s m-1", (Double) null, null, 7.0d,
				obj));
		// The psychrometric constant defaults to 0.066 kPa per °C. That is the same kPa scale used
		// by the outputs VPD and SVAP registered further down.
		obj.addVariable(FWSimVariable.createSimVariable("cPsiC",
				"Psychromatic instrument constant", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "kPa °C-1", (Double) null, null,
				0.066d, obj));
		// A CHAR variable whose default is the text "vernalization and photoperiod", with an empty
		// unit string. Here the range nulls carry no cast because the String default already fixes
		// which call the compiler picks.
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
		// Each fraction is paired by position with the DVS list registered just before, so both
		// lists must keep the same length, six here. Read as x/y pairs, roots get 0.45 from DVS
		// 0.0 to 0.5, then 0.25 at DVS 0.7 and 0.0 at DVS 1.0. A straight-line reading at DVS 0.85
		// gives 0.125. Every new Double[] is allocated afresh on each call, so components built by
		// separate calls never receive the same default array object.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cRootsPartitioningTableFraction",
				"Fraction of total dry matter to roots (y-values) as function of DVS [cRootsPartitioningTableDVS] (c.f. FRTB)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one",
				0.0, 1.0, new Double[] { 0.45d, 0.45d, 0.45d, 0.45d, 0.25d,
						0.0d }, obj));
		// The leaf DVS list repeats the root DVS breakpoints exactly: 0.0, 0.1, 0.35, 0.5, 0.7 and
		// 1.0. Its fractions on the next entry must stay aligned with it index by index.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cLeavesPartitioningTableDVS",
				"DVS (x-values) for fraction of above-ground dry matter to leaves [cLeavesPartitioningTableFraction] (c.f. FLTB)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null,
				null, new Double[] { 0.0d, 0.1d, 0.35d, 0.5d, 0.7d, 1.0d },
				obj));
		// The default leaf fractions are the same six numbers as the root fractions, with a range
		// of 0.0 to 1.0. Changing one list does not change the other, because each entry builds
		// its own array.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cLeavesPartitioningTableFraction",
				"Fraction of above-ground dry matter to leaves (y-values) as function of DVS [cLeavesPartitioningTableDVS] (c.f. FLTB)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one",
				0.0, 1.0, new Double[] { 0.45d, 0.45d, 0.45d, 0.45d, 0.25d,
						0.0d }, obj));
		// The two shape parameters default to 0.4 for leaves and 0.1 for roots. cParTsumLeaf and
		// cParTsumRoot in createLintulCCAdditionalCropParameters keep the same order, leaf above
		// root, at 406 and 130.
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
		
		// The DVS of fastest root growth defaults to 0.15 within the range 0.0 to 1.0, the same
		// bounds used by the stem and leaf DVS constants that follow.
		obj.addVariable(FWSimVariable.createSimVariable("cDVSRootMain",
				"DVS for root growth with highest growth rate", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.15d, obj));
		
		// Relative weights at flowering have a lower bound of 0.0 and no upper bound. Their unit
		// text starts with https while most entries use http, so the string differs even though it
		// names the same vocabulary term.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cStemWeightFlowering", "Relative stem weight at flowering",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "https://wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0,
				(Double) null, 0.65d, obj));
		
		// For stems, growth starts at DVS 0.367 and peaks at 0.558. For leaves further down, it
		// starts at 0.0 and peaks at 0.3. In both cases the default base lies below the default
		// main DVS.
		obj.addVariable(FWSimVariable.createSimVariable("cDVSStemBase",
				"Inital DVS when Stem growth starts", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.367, obj));
		
		obj.addVariable(FWSimVariable.createSimVariable("cDVSStemMain",
				"DVS for Stem growth with highest growth rate", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.558, obj));
		
		// With this leaf value, the three relative weights at flowering are root 0.1219, stem 0.65
		// and leaf 0.2276. Together they add up to 0.9995.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cLeafWeightFlowering", "Relative leaf weight at flowering",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "https://wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0,
				(Double) null, 0.2276, obj));
		
		obj.addVariable(FWSimVariable.createSimVariable("cDVSLeafBase",
				"Inital DVS when leaf growth starts", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.0, obj));
		
		obj.addVariable(FWSimVariable.createSimVariable("cDVSLeafMain",
				"DVS for leaf growth with highest growth rate", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, 0.3d, obj));

		// The leaf, root and stem sensitivities to water stress are each bounded to 0.0 to 1.0 and
		// each start at 0.0, the low end of their range.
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

		// An INT switch starting at 1, which the description names the DVS-based table method.
		// Value 2 selects the relative sink strength model. Values outside 1 and 2 are not bounded
		// here, because the range arguments are null.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cPartitioningSwitch",
				"switch for partitioning function used: 1=table (based on DVS), 2=relative sink strength model",
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Integer) null, null, 1, obj));

		// An INT switch starting at 1. Its description says option 2 adds a factor controlling the
		// effect of water stress on remobilization, and cRemobStressFactor above is described as
		// such a factor, with 1 meaning full effect and 0 meaning none.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cRemobilizationSwitch",
				"switch for Remobilization function used: 1=original (remob only under water stress), 2=added a factor that controls the effect of water stress on remob  ",
				DATA_TYPE.INT, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Integer) null, null, 1, obj));
	

		// The temperature axis is described as tmax minus a quarter of the range from tmin to
		// tmax. For tmax 30 and tmin 10 that is 30 - 5 = 25 °C, which falls between the
		// breakpoints 10 and 29.
		obj.addVariable(FWSimVariable.createSimVariable(
				"cHeatStressTableTemperature",
				"Temperature  (x-values) (tmax - .25*(tmax-tmin)) for heat stress factor [cHeatStressTableFactor] (c.f. TMPTB)",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null,
				null, new Double[] { 0.0d, 8.0d, 10.0d, 29.0d, 35.0d, 40.0d },
				obj));
		// Read by position against the temperatures, the factor is 0.5 up to 8 °C, 1.0 from 10 to
		// 29 °C, 0.5 at 35 °C and 0.0 at 40 °C. The 25 °C example above therefore lands on the
		// plateau of 1.0. For tmax 40 and tmin 20, the axis value is 35 and the factor is 0.5.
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
		// The sowing and harvest inputs are BOOLEAN flags starting false, with "-" as the unit
		// text. Sowing is referred to by the descriptions of cDOYEM and DOYEMactual, and harvest
		// by the description of CropCycleCount.
		obj.addVariable(FWSimVariable.createSimVariable("iDoHarvest", "",
				DATA_TYPE.BOOLEAN, CONTENT_TYPE.input, "-", (Boolean) null, null,
				false, obj));
		
		// OUTPUTS
		obj.addVariable(FWSimVariable.createSimVariable("CROPHT",
				"Crop height", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/metre", (Double) null, (Double) null, 0.0d, obj));
		// Days after emergence is an INT output starting at 0 with no bounds, like EMERG and DANTH
		// below. The outputs in this block mostly start at 0.0 or 0 and carry no range.
		obj.addVariable(FWSimVariable.createSimVariable("DAE",
				"Day after emergency", DATA_TYPE.INT, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/day", (Integer) null, (Integer) null, 0, obj));
		// DAVTMP holds the daily mean temperature as reported. PHOTMP further down is described as
		// the same average after the cMODTMP increment, so with the default increment of 0.0 the
		// two are equal.
		obj.addVariable(FWSimVariable.createSimVariable("DAVTMP",
				"Daily average temperature", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", (Double) null,
				(Double) null, 0.0d, obj));
		// The leaf area death rate is expressed per day in square metres of leaf per square metre
		// of ground. DLV on the next entry expresses the leaf weight lost in grams per square
		// metre per day.
		obj.addVariable(FWSimVariable.createSimVariable("DLAI",
				"Death rate of leaf area", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre_day", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DLV",
				"Death rate  of leaf in term of weigh", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day",
				(Double) null, (Double) null, 0.0d, obj));
		// The water stress factor on leaf growth starts at 0.0. CDSF1 further down is described as
		// its cumulative counterpart.
		obj.addVariable(FWSimVariable.createSimVariable("DSF1",
				"Water stress factor on  leaf growth", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DTEFF",
				"Daily effective temperature", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", (Double) null, (Double) null, 0.0d,
				obj));
		// Per its description, DTR is the radiation input multiplied by the radiation modifier.
		// With cMODDTR at its default 1.0, DTR equals the radiation input, and with 0.9 a 20 MJ
		// day becomes 18 MJ.
		obj.addVariable(FWSimVariable.createSimVariable("DTR",
				"Daily solar radiation =RDD*MODDRT", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_day",
				(Double) null, (Double) null, 0.0d, obj));
		// EMERG is an INT marker of emergence that starts at 0. The BOOLEAN HasEmerged and
		// IsEmergence outputs near the end of this method also describe emergence.
		obj.addVariable(FWSimVariable.createSimVariable("EMERG",
				"Parameter to indicate the emergency", DATA_TYPE.INT,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Integer) null,
				(Integer) null, 0, obj));
		// Per its description, ET0 is the sum of ETD and ETR below. For example, a radiation term
		// of 2.1 mm per day and an evaporative term of 0.9 mm per day give 3.0 mm per day.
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
		// GLAI is the net growth rate of leaf area and GLV the dry matter growth rate of leaves.
		// They are expressed per day in area and weight terms respectively.
		obj.addVariable(FWSimVariable.createSimVariable("GLAI",
				"Net growth rate of leaf area index", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_square_metre_day",
				(Double) null, (Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("GLV",
				"Dry matter of growth rate of leaves", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day",
				(Double) null, (Double) null, 0.0d, obj));
		// GTOTAL is described as gross CH2O assimilation, whereas DTGA further down is described
		// as gross CO2 assimilation. Both are in grams per square metre per day.
		obj.addVariable(FWSimVariable.createSimVariable("GTOTAL",
				"Daily total gross CH2O assimilation of the crop",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre_day", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("PARINT",
				"Intercepted PAR", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_day",
				(Double) null, (Double) null, 0.0d, obj));
		// The four partitioning fractions cover storage organs, leaves, roots and stems, and all
		// start at 0.0. The storage organ fraction carries an empty unit string, while the other
		// three use the dimensionless vocabulary unit.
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
		// PHOTMP is the daily average temperature after cMODTMP is applied. With a 2.0 °C
		// increment, a 15 °C day would be reported as 17 °C.
		obj.addVariable(FWSimVariable.createSimVariable(
				"PHOTMP",
				"Daily average temperature after modifying temperature factor (MODTMP)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius",
				(Double) null, (Double) null, 0.0, obj));
		// The phyllochron is given in degree-days. The slope and intercept constants in
		// createLintulCCAdditionalCropParameters are described as relating leaf appearance rate to
		// RCPHOE, the day-length change at emergence registered next.
		obj.addVariable(FWSimVariable.createSimVariable("PHY",
				"Phylochron", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null,
				(Double) null, 0.0d, obj));
		obj.addVariable(FWSimVariable.createSimVariable("RCPHOE",
				"Rate change of photoperiod at emergence dates", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/hour", (Double) null, (Double) null, 0.0, obj));
		// Unlike the other outputs in this block, RDRSH has no default at all, so it holds no
		// starting number until a value is written.
		obj.addVariable(FWSimVariable.createSimVariable("RDRSH",
				"Relative death rate due to self-shading at high LAI",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day",
				(Double) null, (Double) null, null, obj));
		// RRATIO is the ratio of root dry matter to root plus shoot. For example, 100 g of root
		// with 400 g of shoot gives 100 / 500 = 0.2.
		obj.addVariable(FWSimVariable.createSimVariable("RRATIO",
				"Ratio of root to total root+shoot dry matter",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one",
				(Double) null, (Double) null, 0.0, obj));
		// The daily canopy resistance to water vapour is in s per metre. The daily and diurnal
		// builders below also add PotentialDRScropH2O, described as the same resistance without
		// water stress.
		obj.addVariable(FWSimVariable.createSimVariable("DRScropH2O",
				"Daily canopy resistance to water vapor",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "s m-1",
				(Double) null, (Double) null, 0.0d, obj));
		// The specific leaf area output starts at 0.0. The constants cMinSLA and cMaxSLA at the
		// top of this method describe its lower and upper values.
		obj.addVariable(FWSimVariable.createSimVariable("SLA",
				"Specific leaf area", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/square_metre_per_gram", (Double) null, (Double) null,
				0.0d, obj));
		// TDW is described as root plus shoot. With 120 g of root and WSHOOT at 480 g per square
		// metre, it would be 600 g per square metre.
		obj.addVariable(FWSimVariable.createSimVariable(
				"TDW",
				"total dry matter (= root + shoot)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0d, obj));
		// TTANTH, TTFLE and TTMAT are thermal times counted from sowing, in degree-days. TTFLE
		// marks the flag leaf and the other two mark anthesis and maturity.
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
		// Light-saturated photosynthesis is registered separately for sunlit and shaded leaves,
		// and so are quantum yields, assimilation rates, internal CO2 and stomatal conductance
		// further down. FSLLA gives the sunlit fraction of leaf area.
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
		// The quantum yields of sunlit and shaded leaves are in grams per MJ and start at 0.0,
		// like the other split outputs.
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
		// TRANSLOC is described as assimilates moved to the roots when sinks are lacking. It is an
		// amount in grams per square metre, not a per-day rate.
		obj.addVariable(FWSimVariable.createSimVariable(
				"TRANSLOC",
				"Translocation of assimilation rates into the roots due to the lack of sink",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		// The day of anthesis is an INT starting at 0. AnthesisDOY near the end of this method is
		// also an INT, but bounded to 1 to 366 and without a default.
		obj.addVariable(FWSimVariable.createSimVariable("DANTH",
				"Day of anthesis", DATA_TYPE.INT,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/day", (Integer) null, (Integer) null,
				0, obj));
		// The daily water stress index is derived from soil water content. The hillflow crop
		// builder adds TWPAWDiurnal as its hourly array counterpart.
		obj.addVariable(FWSimVariable.createSimVariable(
				"TWPAW",
				"Daily water stress index calculated based on soil water content",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one",
				(Double) null, (Double) null, 0.0, obj));
		// The death rate of leaves from aging and water stress is in reciprocal days. DLV above
		// gives leaf death in grams per square metre per day.
		obj.addVariable(FWSimVariable.createSimVariable("DLEAVES",
				"Death leaf rate due to aging and water stress",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", (Double) null, (Double) null, 0.0, obj));
		// The vapour pressure deficit is in kPa. By the usual definition it equals SVAP minus the
		// actual vapour pressure; for example, 2.3 - 1.4 = 0.9 kPa.
		obj.addVariable(FWSimVariable.createSimVariable("VPD",
				"Vapor pressure deficit of the air", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", (Double) null, (Double) null, 0.0, obj));
		// MAINTS and MAINT further down share the same description and unit. Each is a separate
		// variable, so reading one does not give the other.
		obj.addVariable(FWSimVariable.createSimVariable(
				"MAINTS",
				"Maintenance respiration after considration of effective temperature",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null, (Double) null,
				0.0, obj));
		// The effective temperature for growth respiration starts at 0.0 °C. DTEFF above is a
		// separate daily effective temperature.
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
		// The fraction of sunlit leaf area is dimensionless. Under the sunlit and shaded split,
		// the shaded share would be 1 minus this value; for example, 0.35 sunlit leaves 0.65
		// shaded.
		obj.addVariable(FWSimVariable.createSimVariable("FSLLA",
				"Fration of sunlit leaf area", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0, obj));
		// The daily gross assimilation of sunlit and shaded leaves uses the free-text unit
		// "micromol m-2 s-1" rather than a vocabulary URI.
		obj.addVariable(FWSimVariable.createSimVariable("DFGROsun",
				"Daily gross assimiliate of sun leave",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "micromol m-2 s-1",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DFGROshade",
				"Daily gross assimiliate of shaded leave",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "micromol m-2 s-1",
				(Double) null, (Double) null, 0.0, obj));
		// The daily stomatal conductance to CO2 is given in millimetres per day. The H2O
		// conductances further down use "m s-1" instead, so any comparison between them needs a
		// unit conversion.
		obj.addVariable(FWSimVariable.createSimVariable("DgsCO2",
				"Daily stomatal conductance to CO2", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", (Double) null, (Double) null, 0.0,
				obj));
		// The intercellular CO2 of sunlit and shaded leaves is in micromole per mole, the same
		// unit as cCO2A, so the two can be compared directly. cCiCaRatio in
		// createLintulCCAdditionalCropParameters describes their ratio.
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
		// The stomatal conductance to water vapour of sunlit and shaded leaves is in metres per
		// second and starts at 0.0.
		obj.addVariable(FWSimVariable.createSimVariable(
				"GSsunH2O",
				"Stomatal conductance sunlit leaf to H2O", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "m s-1", (Double) null, (Double) null,
				0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("GSshadeH2O",
				"Stomatal conductance shaded leaf to H2O", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"m s-1", (Double) null, (Double) null, 0.0, obj));

		// SVAP is the saturation vapour pressure in kPa, and VPD above is reported in the same
		// unit.
		obj.addVariable(FWSimVariable.createSimVariable(
				"SVAP",
				"Saturated vapor pressure", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", (Double) null,
				(Double) null, 0.0d, obj));
		// RNS, BBRAD, FCLEAR, ORLOSS and ONRAD make up the net radiation terms, in joules per
		// square metre per second. Per the ONRAD description, 15 units of net short-wave radiation
		// minus 4 units of net long-wave radiation give 11.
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
		obj.addVariable(FWSimVariable.createSimVariable(
				"ONRAD",
				"Net radiation (net short-ware radiation minus net long-wave radiation)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", (Double) null,
				(Double) null, 0.0d, obj));
		// ALBS is the soil albedo and ALB the albedo for short-wave radiation. Both are
		// dimensionless and start at 0.0.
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
		// The leaf area index at anthesis carries an empty unit string, unlike sLAI, which uses
		// the square-metre-per-square-metre vocabulary unit.
		obj.addVariable(FWSimVariable.createSimVariable("LAIANTH",
				"Leaf area index at anthesis", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "",
				(Double) null, (Double) null, 0.0d, obj));
		// PRWSO is the assimilate source for grain growth and RSINK the sink for it. GRAINN on the
		// next entry is the total grain weight in grams per square metre.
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
		// SDWANT records stem weight at anthesis, REMOB is the assimilate moved from stem to
		// grain, and CUMREMOB is described as the cumulative total. For example, REMOB values of
		// 2, 3 and 1 g per square metre on three days would accumulate to 6.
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
		obj.addVariable(FWSimVariable.createSimVariable(
				"CUMREMOB",
				"Cumulative mobilized assimilated from stem to grain",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("DVSFAC",
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0, obj));
		// INTRAD is the intercepted PAR used for the radiation use efficiency, and RUE is reported
		// in grams per MJ. As a worked number, 300 g of dry matter from 100 MJ of intercepted PAR
		// is 3 g per MJ.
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
		// The thermal time at the end of the growing season is in degree-days, the same unit as
		// TTMAT and sTSUM.
		obj.addVariable(FWSimVariable.createSimVariable(
				"TSUMend",
				"Thermal time at end of growing season",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null,
				(Double) null, 0.0, obj));
		// Per its description, WSHOOT is stem plus leaf plus storage organ. For example, 150 + 90
		// + 240 g per square metre gives 480.
		obj.addVariable(FWSimVariable.createSimVariable(
				"WSHOOT",
				"Weight of shoot (stem+leaf+storage organ)",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", (Double) null,
				(Double) null, 0.0, obj));
		// CDSF1 is the cumulative water stress factor and TFAC the temperature factor, both
		// described as reducing grain yield. Both start at 0.0.
		obj.addVariable(FWSimVariable.createSimVariable("CDSF1",
				"Cumulative water stress factor  reduces grain yield",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one",
				(Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"TFAC",
				"Temperature factor reduces grain yield",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0, obj));
		// PHEADW is a DOUBLEARRAY with no default, whereas PHEDAE on the next entry starts as a
		// three-element INT array. Its three zeros match the three stages named in both
		// descriptions: emergence, flag leaf and anthesis.
		obj.addVariable(FWSimVariable.createSimVariable(
				"PHEADW",
				"Weight of shoot at emgerce, at flag leaf emergence, and at anthesis",
				DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", null,
				(Double) null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable(
				"PHEDAE",
				"Days at emgerce, at flag leaf emergence, and at anthesis",
				DATA_TYPE.INTARRAY, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/day", null, null,
				new Integer[] { 0, 0, 0 }, obj));
		// SWITCH is the phenology stage switch, an INT output starting at 0 with no bounds.
		obj.addVariable(FWSimVariable.createSimVariable("SWITCH",
				"The switch of phenology stage", DATA_TYPE.INT, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Integer) null, (Integer) null, 0, obj));

		// RATES
		obj.addVariable(FWSimVariable.createSimVariable(
				"rRTSUM",
				"Rate change of thermal time degree", DATA_TYPE.DOUBLE, CONTENT_TYPE.rate,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null, (Double) null, 0.0,
				obj));
		// The instantaneous PAR flux is in joules per square metre per second. sPARSUM below keeps
		// the sum in joules per square metre.
		obj.addVariable(FWSimVariable.createSimVariable(
				"rPAR",
				"Instantaneous flux of photosynthesis active radiation",
				DATA_TYPE.DOUBLE, CONTENT_TYPE.rate,
				"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre_second-time", (Double) null,
				(Double) null, 0.0, obj));
		// The leaf primordia and leaf appearance rates are in reciprocal days. The states sMSLPN
		// and sMSLN below hold primordia and leaf counts.
		obj.addVariable(FWSimVariable.createSimVariable("rRLPI",
				"Rate change of leaf primordia", DATA_TYPE.DOUBLE, CONTENT_TYPE.rate,
				"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", (Double) null, (Double) null, 0.0, obj));
		obj.addVariable(FWSimVariable.createSimVariable("rRLE",
				"Rate change of leaf appearance ", DATA_TYPE.DOUBLE, CONTENT_TYPE.rate,
				"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", (Double) null, (Double) null, 0.0, obj));
		// Each dry matter rate carries the same suffix as a state below: rRLAI with sLAI, rRWLVG
		// with sWLVG, rRWST with sWST, rRWSO with sWSO and rRWRT with sWRT. Keep these pairs
		// consistent when renaming.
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
		// The development rate is dimensionless and matches sDVS, which is described as running
		// from 0 to 2.
		obj.addVariable(FWSimVariable.createSimVariable("rDVR",
				"Rate of phenological development", DATA_TYPE.DOUBLE, CONTENT_TYPE.rate,
				"http://www.wurvoc.org/vocabularies/om-1.8/one", (Double) null, (Double) null, 0.0, obj));

		// State variables
		obj.addVariable(FWSimVariable.createSimVariable("sTSUM",
				"Thermal time degree", DATA_TYPE.DOUBLE, CONTENT_TYPE.state,
				"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", (Double) null, (Double) null, 0.0,
				obj));
		// The PAR sum is in joules per square metre. rPAR above gives the flux per second.
		obj.addVariable(FWSimVariable.createSimVariable(
				"sPARSUM",
				"Photosynthesis active radiation sum", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre",
				(Double) null, (Double) null, 0.0, obj));

		// The leaf primordia number and the main stem leaf number are kept as DOUBLE rather than
		// INT, so fractional counts can be stored.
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
		// sDVS has a lower bound of 0.0 and no upper bound, even though its description gives 0 to
		// 2. Nothing in this registration limits it to 2.
		obj.addVariable(FWSimVariable.createSimVariable("sDVS",
				"Development stage of crop (from 0 to 2)", DATA_TYPE.DOUBLE,
				CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, (Double) null, 0.0,
				obj));
		
		// WithCrop, HasEmerged, HasFlowered and HasMatured are BOOLEAN outputs starting false.
		// IsEmergence, IsAnthesis and IsMaturity further down are separate flags, described as
		// true on the date of the event itself.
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
		
		// The three DATE outputs pass untyped nulls for range and default, so they start without
		// any date.
		obj.addVariable(FWSimVariable.createSimVariable("EmergenceDate",
				"Date of Emergence", DATA_TYPE.DATE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null,
				null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("AnthesisDate",
				"Date of Anthesis", DATA_TYPE.DATE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null,
				null, null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("MaturityDate",
				"Date of Maturity", DATA_TYPE.DATE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null,
				null, null, obj));
		// The day-of-year outputs are bounded to 1 to 366, which leaves room for day 366 in leap
		// years, and have no default.
		obj.addVariable(FWSimVariable.createSimVariable("EmergenceDOY",
				"DOY of Emergence", DATA_TYPE.INT, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 1, 366,
				(Integer) null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("AnthesisDOY",
				"DOY of Anthesis", DATA_TYPE.INT, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 1, 366,
				(Integer) null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("MaturityDOY",
				"DOY of Maturity", DATA_TYPE.INT, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 1, 366,
				(Integer) null, obj));
		obj.addVariable(FWSimVariable.createSimVariable("IsEmergence",
				"true if Emergence date", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null,
				(Boolean) null, false, obj));
		obj.addVariable(FWSimVariable.createSimVariable("IsAnthesis",
				"true if Anthesis date", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null,
				(Boolean) null, false, obj));
		obj.addVariable(FWSimVariable.createSimVariable("IsMaturity",
				"true if maturity date", DATA_TYPE.BOOLEAN, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", (Boolean) null,
				(Boolean) null, false, obj));
		
		// The cycle counter is bounded to 0 to 1000 and starts at 0. Its description says it is
		// incremented at harvest, which is the event signalled by iDoHarvest.
		obj.addVariable(FWSimVariable.createSimVariable("CropCycleCount",
				"Number of finished crop cycles, incremented at harvest", DATA_TYPE.INT, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0, 1000,
				0, obj));
		// DOYEMactual starts at 0. By its description, it takes cDOYEM when that constant is
		// given, and otherwise the day of year when iDoSow occurs. For example, with no cDOYEM and
		// sowing on day 110, it would read 110.
		obj.addVariable(FWSimVariable.createSimVariable("DOYEMactual",
				"Day of year of crop emergency. Corresponds to cDOYEM if cDOYEM is given, otherwise to the DOY when iDoSow occurs." , DATA_TYPE.INT, CONTENT_TYPE.out,
				"http://www.wurvoc.org/vocabularies/om-1.8/day", (Integer) null, (Integer) null, 0, obj));
	}

// Adds the variable definitions for the Lintul CC crop model variants to a component.

	public static void createLintulCCAdditionalCropParameters(FWSimComponent component) {
		// None of the fifteen names registered here is among those that createLintulCCBasic
		// registers. They are all constants with untyped null ranges and double defaults.
		component.addVariable( FWSimVariable.createSimVariable( "cCiCaRatio" , "Ratio of intercellular CO2 concentration and atmospheric CO2 concentration", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.7, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cGS0" , "Minimum stomatal conductance when radiation and photosynthesis close to 0", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "mol m-2 s-1", null, null, 0.05, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cGSa1" , "Slope of photosynthesis and stomatal conductance model", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 6., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cD0" , "Sensivitity parameter of stomata to vapor pressure deficit", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/pascal", null, null, 2000., component ) );
		// The phyllochron slope 0.024 and intercept 0.0117 are described as a relation between
		// leaf appearance rate and RCPHOE. Read as a line, an RCPHOE of 0.1 h per day would give
		// 0.024 × 0.1 + 0.0117 = 0.0141.
		component.addVariable( FWSimVariable.createSimVariable( "cPhyllochroneSlope" , "slope of relation between the mean thermal rate of leaf appearance (°C day-1) and the rate of change of day length at crop emergence (h day-1)", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "(°Cd)-1", null, null, 0.024, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cPhyllochroneIntercept" , "Intercept of relation between the mean thermal rate of leaf appearance ( °C day-1) and the rate of change of day length at crop emergence (h day-1)", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "hour (°Cd)-1", null, null, 0.0117, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cLNUFLE" , "Leaf number in the main stem when flag leaf shown up", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 7., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cMinimalTTANTH" , "Minimal value for thermal time when plant flowering (anthesis) occurs", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", null, null, 900., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cMaximalCROPHT" , "Maximal crop height", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 1., component ) );
		// The upper limit for carboxylation rate and the lower limit for the CO2 compensation
		// point are plain constants, at 50 micromol per square metre per second and 3 micromole
		// per mole.
		component.addVariable( FWSimVariable.createSimVariable( "cVCmaxUpperLimit" , "Upper limit value for maximum carboxylation rate", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "micromol m-2 s-1", null, null, 50., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cGAMmaxLowerLimit" , "Minimum value for CO2 compensation point", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", null, null, 3., component ) );
		// The maximum partitioning ratios default to 0.46 for leaves and 0.34 for roots. Together
		// they add up to 0.80.
		component.addVariable( FWSimVariable.createSimVariable( "cMaxFractionLeaves" , "Maximum  partritiong ratio to leaf after two leaves", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.46, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cMaxFractionRoots" , "Maximum  partritiong ratio to root after emergency", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.34, component ) );
		// The thermal-time shape parameters are 406 degree-days for leaves and 130 for roots,
		// paired with the DVS-based shape constants cParDVSLeaf and cParDVSRoot in the basic set.
		component.addVariable( FWSimVariable.createSimVariable( "cParTsumLeaf" , "Thermal time determine the shape of  partritiong  curve for leaves", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", null, null, 406., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cParTsumRoot" , "Thermal time determine the shape of  partritiong  curve for root", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", null, null, 130., component ) );
	}


	/**
	 * Builds the diurnal crop set: the basic set, then the diurnal input and output part and the
	 * soil property part from the imported builders, then the entries below. Each createLintulCC
	 * builder begins with createLintulCCBasic, so a component should receive only one of them.
	 * Otherwise the basic names would be added twice, and how addVariable treats a repeated name
	 * is up to FWSimComponent.
	 */
	public static void createLintulCCDiurnalCrop(FWSimComponent component) {
		createLintulCCBasic(component);
		createLintulCCDiurnalInOutPart(component);
		createLintulCCSoilPropertiesPart(component);

		// The Angstrom parameters cA 1.35 and cB -0.35 add up to 1.0. The same pair is registered
		// by createLintulCCDaily and createLintulCCDiurnal.
		component.addVariable( FWSimVariable.createSimVariable( "cA" , "Parameter in the Angtrom formular", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 1.35, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cB" , "Parameter in the Angtrom formular", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, -0.35, component ) );

		// This variant names the layer thicknesses cLayerDepth, while the daily and diurnal
		// builders use cTKL for the same description. Root length iRLV and layer water iWCL are
		// array inputs with no default.
		component.addVariable( FWSimVariable.createSimVariable( "cLayerDepth" , "Thickness of the soil layers", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iRLV" , "Root length", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iWCL" , "Volumetric in each soil layer", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_centimetre_per_cubic_centimetre", null, null, null, component ) );

		// Here the transpiration reduction factor is an input named iSTRESS that starts at 1.0.
		// The hillflow builder instead registers it as an output named STRESS that starts at 0.0.
		component.addVariable( FWSimVariable.createSimVariable( "iSTRESS" , "Transpiration reduction factor (ATRAN/PTRAN)", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 1., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "PotentialDRScropH2O" , "Daily canopy resistance to water vapor (no water stress)", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "s m-1", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "RAIN" , "Daily precipitation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0., component ) );
	}

	/**
	 * The daily variant adds the water balance part instead of the diurnal input and output part,
	 * together with the daily weather inputs below. Those inputs are radiation, minimum and
	 * maximum temperature, vapour pressure, wind and rain.
	 */
	public static void createLintulCCDaily(FWSimComponent component) {
		createLintulCCBasic(component);
		createLintulCCSoilPropertiesPart(component);
		createLintulCCWaterBalancePart(component);

		component.addVariable( FWSimVariable.createSimVariable( "cA" , "Parameter in the Angtrom formular", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 1.35, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cB" , "Parameter in the Angtrom formular", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, -0.35, component ) );

		component.addVariable( FWSimVariable.createSimVariable( "cTKL" , "Thickness of the soil layers", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component ) );	


		// The weather inputs start at 0.0, except wind speed, which has no default. That makes
		// wind the only value here with no starting number.
		component.addVariable( FWSimVariable.createSimVariable( "iRDD" , "Daily global radiation", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iTMMN" , "Daily minimum temperature", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iTMMX" , "Daily maximum temperature", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iVP" , "Actual vapour pressure", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iWN" , "Wind speed", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "m s-1", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iRAIN" , "Daily precipitation", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0., component ) );

		// Root length density per layer is a DOUBLEARRAY input in centimetres per cubic
		// centimetre. The diurnal builder below registers it under the same name.
		component.addVariable( FWSimVariable.createSimVariable( "iRootLengthDensityPerLayer" , "Root length density", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre", null, null, null, component ) );

		component.addVariable( FWSimVariable.createSimVariable( "PotentialDRScropH2O" , "Daily canopy resistance to water vapor (no water stress)", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "s m-1", null, null, 0., component ) );
	}

	/**
	 * The diurnal variant combines the diurnal input and output part with both the soil property
	 * and water balance parts. Its own entries match createLintulCCDaily, minus the daily weather
	 * inputs and plus the RAIN output.
	 */
	public static void createLintulCCDiurnal(FWSimComponent component) {
		createLintulCCBasic(component);
		createLintulCCDiurnalInOutPart(component);
		createLintulCCSoilPropertiesPart(component);
		createLintulCCWaterBalancePart(component);

		component.addVariable( FWSimVariable.createSimVariable( "cA" , "Parameter in the Angtrom formular", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 1.35, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cB" , "Parameter in the Angtrom formular", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, -0.35, component ) );

		component.addVariable( FWSimVariable.createSimVariable( "cTKL" , "Thickness of the soil layers", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component ) );

		component.addVariable( FWSimVariable.createSimVariable( "iRootLengthDensityPerLayer" , "Root length density", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre", null, null, null, component ) );


		component.addVariable( FWSimVariable.createSimVariable( "PotentialDRScropH2O" , "Daily canopy resistance to water vapor (no water stress)", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "s m-1", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "RAIN" , "Daily precipitation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0., component ) );
	}

	/**
	 * The hillflow crop builder uses only the basic set and the diurnal input and output part,
	 * without the soil property and water balance parts. It adds longitude, hourly array outputs
	 * and the daily values RAINout and Daylength.
	 */
	public static void createLintulCCDiurnalCropForHillflow(FWSimComponent component) {
		createLintulCCBasic(component);
		createLintulCCDiurnalInOutPart(component);
		
		component.addVariable( FWSimVariable.createSimVariable( "cLayerDepth" , "Thickness of the soil layers", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component ) );
		// The station longitude and the longitude of the time zone centre both default to 0.0
		// degrees. At those defaults the two coincide, so the gap between them is zero.
		component.addVariable( FWSimVariable.createSimVariable( "cLongitude" , "Longitude of the weather station", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cLongitudeOfTimezoneCenter" , "Longitude of the weather stations time zone center", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iRLV" , "Root length", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iWCL" , "Volumetric in each soil layer", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_centimetre_per_cubic_centimetre", null, null, null, component ) );
		// STRESS is an output that starts at 0.0, unlike the iSTRESS input, which starts at 1.0 in
		// createLintulCCDiurnalCrop.
		component.addVariable( FWSimVariable.createSimVariable( "STRESS" , "Transpiration reduction factor (ATRAN/PTRAN)", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0., component ) );

		// The diurnal evapotranspiration terms are DOUBLEARRAY outputs with no default, one value
		// per hour going by their millimetre-per-hour unit. By the daily ET0 description, each
		// hourly ET0 value would be the sum of the ETD and ETR values at the same index.
		component.addVariable( FWSimVariable.createSimVariable( "ET0Diurnal" , "Hourly potential evapotranspiration (ETD+ ETR)", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component ) );
		
		component.addVariable( FWSimVariable.createSimVariable( "ET0DaytimeDiurnal" , "Hourly potential evapotranspiration (ETD+ ETR) at daytime", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "ETDDiurnal" , "Hourly evapotranspiration due to radiation term ", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "ETRDiurnal" , "Hourly evapotranspiration due to evaporative term (vpd)", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "PotentialRScropH2ODiurnal" , "Hourly canopy resistance to water vapor (no water stress)", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "s m-1", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "TWPAWDiurnal" , "Hourly water stress index calculated based on soil water content", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component ) );

		// The hourly net radiation and soil heat flux use the free-text unit "MJ m-2 h-1". The
		// daily radiation outputs in the basic set use joules per square metre per second instead.
		component.addVariable( FWSimVariable.createSimVariable( "ONRADDiurnal" , "Hourly all net radiation", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "MJ m-2 h-1", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "SoilHeatDiurnal" , "Hourly soil heat flux", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "MJ m-2 h-1", null, null, null, component ) );
		
		component.addVariable( FWSimVariable.createSimVariable( "RAINout" , "Daily precipitation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "Daylength" , "Daylength", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/hour", null, null, 0., component ) );
	}

	/**
	 * Only the order differs from calling the two builders directly. The hillflow crop set is
	 * registered first, then the fifteen additional crop constants.
	 */
	public static void createLintulCCDiurnalCropForHillflowExtended(FWSimComponent component) {
		createLintulCCDiurnalCropForHillflow(component);
		createLintulCCAdditionalCropParameters(component);
	}


	/**
	 * Registers the soil water set on its own, without calling createLintulCCBasic. The ET method
	 * switches below are seven separate BOOLEAN constants, all starting false, so the registration
	 * itself picks no method.
	 */
	public static void createHillflow1DBasic(FWSimComponent component) {
		component.addVariable(FWSimVariable.createSimVariable("cMONTEITH","If true, Reference ET according to MONTEITH is used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cMAKKINK","If true, Reference ET according to MAKKINK is used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cHAUDE","If true, Reference ET according to HAUDE is used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cBELMANS","If true, Potential Soil Evaporation according to BELMANS is used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cRITCHIE","If true, Potential Soil Evaporation according to RITCHIE is used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cMESSUNG","If true, Reference ET is approximated from measurements of potential evapotranspiration in an external input file", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cDIREKT","If true, ETP estimations from an external input file are used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		// The interception switch is an INT starting at 0, which its description names no
		// interception. Values 1 and 2 select constant interception and the Rutter model, which
		// cDSTO and cBINT describe as needing their parameters.
		component.addVariable(FWSimVariable.createSimVariable("cLABIZEPT","switch for interception calculation: 0=no interception, 1=constant interception, 2=Rutter-model",DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0,component));
		component.addVariable(FWSimVariable.createSimVariable("cINTMAX","maximum interception capacity of the vegetation in mm",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, 0.,component));
		component.addVariable(FWSimVariable.createSimVariable("cDSTO","Drainage rate when interception capacity (INTMAX) is exceeded (required to calculate interception according to RUTTER, 0 if unknown)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time", null, null, 0.,component));
		component.addVariable(FWSimVariable.createSimVariable("cBINT","Drainage parameter b for calculation interception by RUTTER (0 if unknown)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.,component));
		component.addVariable(FWSimVariable.createSimVariable("cDZF"," Depth of the soil layer where lateral subsurface flow occurs",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0.,component));
		component.addVariable(FWSimVariable.createSimVariable("cIZVARY","Switch whether soil layer thickness is considered to be Constant(=0) or variable(=1)", DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0,component));
		// cDTX is an INTARRAY of time steps in seconds. sIDTACT further down is described as
		// coding four possible steps, and sNDT as the total number of them.
		component.addVariable(FWSimVariable.createSimVariable("cDTX","Array of time intervals (event dependent time interval)",DATA_TYPE.INTARRAY,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("cRainInterval","Time intervall between precipitation measurements in seconds",DATA_TYPE.INT,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time",null,null,null,component));
		// The minimal time step is bounded to between 1.0E-5 and 3600 seconds and starts at 0.1.
		// The upper bound equals one hour.
		component.addVariable(FWSimVariable.createSimVariable("cMinimalTimeStep","Minimal time step for calculation of vertical water flows in the soil matrix",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time",1.0E-5,3600.,0.1,component));

		// The per-layer van Genuchten parameters are all arrays with no default, so each needs one
		// entry per soil layer from outside.
		component.addVariable(FWSimVariable.createSimVariable("cTHETAS","Volumetric water content at saturation for each layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("cKSAT", "Saturated hydraulic conductivity for each soil layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cGenN","Parameter n for each soil layer for vanGenuchten equation", DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cGenAlfa","Parameter alfa for each soil layer for vanGenuchten equation",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_metre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("cGenThetaR","ThetaR (residual soil water content after drying) for each soil layer for vanGenuchtens equation",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,null,component));
		// Using the resolution 0.01 for pre-computed values, a layer with residual content 0.05
		// and saturation 0.45 spans 0.40, which gives 40 steps of 0.01.
		component.addVariable(FWSimVariable.createSimVariable("cGenDeltaTheta","Resolution of theta for pre-calculating and storing the vanGenuchten values", DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,0.01,component));  
		component.addVariable(FWSimVariable.createSimVariable("cTHETAO","Initial volumetric water content",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cTHETBU","Initial volumetric water content at the bottom",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));

		// The surface and subsurface flow switches take 0 to 3, and the lower boundary switch
		// takes 0 to 2. All three have no default, so a run must supply them.
		component.addVariable(FWSimVariable.createSimVariable("cIQO","Switch for infiltration surplus method: 0=complete runoff, 1=no runoff, 2=runoff up to QOCONST, 3=runoff if greater than HOMAX",DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cIQZ","Switch for subsurface flow method: 0=complete runoff, 1=no runoff, 2=runoff up to QZCONST, 3=runoff if greater than HZMAX", DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cIBU","Switch for lower soil boundary: 0=no flow, 1=constant, 2=free flow ", DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));

		// The Feddes pressure heads in metres start with HLIM1 at 0.0 and HLIM4 at -150, with
		// HLIM2 and both HLIM3 values unset. HLIM2 is described as calculated when not given.
		// Under the Feddes scheme, keep HLIM1 ≥ HLIM2 ≥ HLIM3 ≥ HLIM4.
		component.addVariable(FWSimVariable.createSimVariable("cHLIM1","Pressure head at which transpiration reduction factor is 0 due to extreme excess of water",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0.,component));
		component.addVariable(FWSimVariable.createSimVariable("cHLIM2","Pressure head below which transpiration reduction factor reaches 1 (optimum water uptake). When not set by the user, it will be calculated (default)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cHLIM3L","Pressure head below which transpiration reduction factor starts getting below 1 due to drought (for low potential transpiration conditions)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cHLIM3H","Pressure head below which transpiration reduction factor starts getting below 1 due to drought (for high potential transpiration conditions)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cHLIM4","Pressure head below which transpiration reduction factor reaches 0 due to extreme drought",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, -150.,component));
		// The root distribution switch runs from 1 to 4, where 4 takes roots from another module.
		// That option is the one the iRelativeRootLengthPerLayer input below supplies.
		component.addVariable(FWSimVariable.createSimVariable("cIROOT","switch for distribution of roots per layer: 1=uniform(FEDDES), 2=triangle(PRADAS), 3=trapez(VGENUCHTEN), 4=as input from other module", DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));

		component.addVariable(FWSimVariable.createSimVariable("cVMA","Macropore volume in the subsurface flow layer",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));
		// cGALPHA and cFEUR use bare vocabulary terms as unit text, without the URI prefix that
		// the neighbouring entries carry.
		component.addVariable(FWSimVariable.createSimVariable("cGALPHA","Parameter alfa in the subsurface flow layer for the vanGenuchten equation",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "reciprocal_metre",null,null,null,component));     
		component.addVariable(FWSimVariable.createSimVariable("cNGENU","Parameter n in the subsurface flow layer for the vanGenuchten equation",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("cFEUR","ThetaR (residual soil water content after drying) in the subsurface flow layer for vanGenuchten equation",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "cubic_metre_per_cubic_metre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("cQOCONST","maximum of runoff",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("cQZCONST","maximum of subsurface flow",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("cHOMAX","limit at which infiltration surplus runs off",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("cHZMAX","limit at which subsurface flow occurs",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		// The topsoil depth of 0.9 m divides layers into topsoil and subsoil for sTRAACTTop,
		// sTRAACTSub and the matching outputs.
		component.addVariable(FWSimVariable.createSimVariable("cTopsoilDepth","depth of topsoil",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0.9,component));     
		// A CHAR constant naming the water uptake method, starting at "Feddes". Its description
		// offers Couvreur as the alternative.
		component.addVariable(FWSimVariable.createSimVariable("cWaterUptakeMethod","Which method to use (Feddes (default), Couvreur)",DATA_TYPE.CHAR,CONTENT_TYPE.constant, "", null, null, "Feddes",component));
		component.addVariable(FWSimVariable.createSimVariable("cAltitude","Altitude",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "m", null, null, 0.,component));
		// The leaf water potential threshold is bounded between -200 and -150 m. The default of
		// -160 lies inside that range, 10 m below the upper bound.
		component.addVariable(FWSimVariable.createSimVariable("cPsiLeafThreshold","Threshold of leaf water potential (specific for plant)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", -200., -150., -160., component));


		// Precipitation heights and their times of day are parallel arrays, with heights in
		// millimetres and times in seconds. A height at index i belongs to the time at index i, so
		// both arrays need the same length.
		component.addVariable(FWSimVariable.createSimVariable("iActualPrecipitationHeight","actual precipitation height",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iActualPrecipitationTime","time in seconds of day when the precipitation is measured ",DATA_TYPE.INTARRAY,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null,component));
		// The relative root length per layer is bounded to 0 to 1, and the root restriction factor
		// to 0 to 20. Neither has a default.
		component.addVariable(FWSimVariable.createSimVariable("iRelativeRootLengthPerLayer","relative root length per layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/one", 0., 1., null,component));
		component.addVariable(FWSimVariable.createSimVariable("iRootRestrictionFactor","root restriction factor due to root density and aging",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/metre", 0., 20., null,component));
		component.addVariable(FWSimVariable.createSimVariable("iZROOT","Depth of roots in m",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iOpenPanEvaporation","Measured open pan evapotranspiration",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iRn","net solar radiation in W/m**2",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/watt_per_square_metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iTEMP","air temperature",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iPHI","relative humidity",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iWIND2","wind speed at 2m height",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iRg","global solar radiation",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/watt_per_square_metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iLpl","plant height in cm",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/centimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iFACPL","plant factor for calculating evapotranspiration by MAKKINK or HAUDE",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iBBG","soil cover rate with plants (calculating interception by RUTTER)",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));

		// The time state values sT, sDT and sDTOLD are INT seconds. sDTMAX is a DOUBLE starting at
		// 0.0, so mixing them in arithmetic needs care with integer division.
		component.addVariable(FWSimVariable.createSimVariable("sIDTACT","Code of the four possible time steps (DTX) as defined by the user in the control.xml file ",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sT","Current Time",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDT","Current time step",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null,component));

		component.addVariable(FWSimVariable.createSimVariable("sDTOLD","Previous time step",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDTH","Resolution of theta for calculating soil water tensions",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("sNDT","total number of time steps DTX",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDTMAX","Largest time step for simulations",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.,component));
		// sOUTFL is described as temporary and starts at 0.0, one of the few states here with a
		// default.
		component.addVariable(FWSimVariable.createSimVariable("sOUTFL","temporary variable for outflow rate from one soil layer to the adjacent layer", DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null,0.,component));
		component.addVariable(FWSimVariable.createSimVariable("sDRYDAY","Number of days without rain",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTLASTR","Time in seconds since last rainfall event occured",DATA_TYPE.INT,CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSLASTR","Sum of last rainfall event",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));

		component.addVariable(FWSimVariable.createSimVariable("sSUMTHEO","Amount of water in a layer at start of simulation (temporary variable)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		// Both water content states are bounded to 0 to 0.65 cubic metres per cubic metre. A layer
		// whose saturation value in cTHETAS exceeds 0.65 could hold water beyond that range.
		component.addVariable(FWSimVariable.createSimVariable("sTHETA","Currrent volumetric water content in a layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0., 0.65, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("sTHETA1","Currrent volumetric water content in a layer (temporary variable)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0., 0.65, null,component));     
		// The layer count, the layer thicknesses and the index array describe the soil grid.
		// sNSOIL is described as zero-based, so a ten-layer profile runs from 0 to 9.
		component.addVariable(FWSimVariable.createSimVariable("sNZDTM","Total number of soil layers",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDZ","Thickness of soil layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDMF","Depth of the soil layer where lateral subsurface flow occurs",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDZM","Depth of the top layer assuming constant thickness of layers",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDZFNEU","Thickness of the subsurface flow layer as a multiple NZF of the thickness of the first soil layer",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sNZF","Number of soil layers in the interflow layer",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sNSOIL","Index numbers of a the soil layer (array starts with 0)",DATA_TYPE.INTARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));

		// The rain and evaporation states are in metres per second. As a worked conversion, 1 mm
		// per day is 0.001 m over 86400 s, about 1.157e-8 m per second.
		component.addVariable(FWSimVariable.createSimVariable("sRAIN","Internal amount of rainfall per time step in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sNETRAIN","Net precipitation (rain minus interception) in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSUMRAIN","Daily sum of rainfall in m",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("sSUMNETR","Daily sum of net precipitation in m",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		// sVETPOT comes from the Haude, Makkink or Monteith options, and sVEVPOT from Belmans or
		// Ritchie, as chosen by the BOOLEAN switches at the top of this method.
		component.addVariable(FWSimVariable.createSimVariable("sVETPOT","Internal reference crop evaporation according to Haude, Makkink or Monteith-Rijtma or input variable in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sVEVPOT","Potential evaporation from the soil surface according to Belmans or Ritchie in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sEVAPOT","Internal potential evaporation from the soil surface in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sEVAACT","Actual evaporation from soil surface in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTRAPOT","Potential crop transpiration in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTRAACT","Actual crop transpiration in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTRAACTSub","Actual crop transpiration from subsoil layers (defined as all soil layers below TopsoilDepth) in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTRAACTTop","Actual crop transpiration from topsoil layers (defined by constant TopsoilDepth) in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sETPPOT","Internal variable for VETPOT (m per second), caution: if interception then ETPPOT=VEVPOT-Interception; ",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		// Per its description, sETPACT is the sum of sTRAACT and sEVAACT. For example, 2e-8 plus
		// 1e-8 m per second gives 3e-8.
		component.addVariable(FWSimVariable.createSimVariable("sETPACT","Internal variable to calculate actual evapotransporation (m per second) as sum of TRAACT and EVAACT ",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));

		// The per-layer transpiration arrays are indexed by layer, which the descriptions call IZ.
		// Actual and potential values share that index.
		component.addVariable(FWSimVariable.createSimVariable("sTRAACS","Actual crop transpiration from a soil layer IZ in m per second",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTRAPOS","Potential crop transpiration from a soil layer IZ in m per second",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTranspReductionPerLayerDry","Daily crop transpiration reduction from a soil layer IZ due to dry conditions according to Feddes (e.g., PSI < HLIM3)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTranspReductionPerLayerWet","Daily crop transpiration reduction from a soil layer IZ due to wet conditions according to Feddes (e.g., PSI > HLIM2)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		// The scaled reduction factor runs from -1, full drought reduction, through 0, no
		// reduction, to 1, full reduction from saturation. Its unit text is the literal "-1 to 1".
		component.addVariable(FWSimVariable.createSimVariable("sTranspReductionFactorPerLayerScaled","Crop transpiration reduction factor at the last subdaily timestep from a soil layer IZ scaled from -1 to 1 where: -1=FullReduction due to drought, 0=NoReduction, 1=Full reduction due to saturation",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"-1 to 1", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sFLV","Daily vertical flux from one soil layer to the adjacent soil layers",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		// Per its description, sFAV is sFLV divided by sNT. A daily flux of 0.006 m with sNT 6
		// gives 0.001 m.
		component.addVariable(FWSimVariable.createSimVariable("sFAV","Daily vertical flux (FLV) from one soil layer to the adjacent soil layers divided by NT",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));

		// sNT is described as 1 or the ratio of the original to the actual time step. For example,
		// 3600 s over 600 s gives 6.
		component.addVariable(FWSimVariable.createSimVariable("sNT","Is equal to 1 or a multiple of the actual time step (DTORG/DTACT)",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sINTENS","Rainfall intensity in m per day",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_day", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sNZR","Number of layers with roots",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		// Per its description, sINF is the sum of sINFMIK and sINFMAK. Whatever cannot enter the
		// soil appears as sINFEX, with daily sums kept in sSUMINF and sSUMIEX.
		component.addVariable(FWSimVariable.createSimVariable("sINF","Total amount of water (INFMIK+INFMAK) infiltrating at the soil surface (?) per time step DT in m per second ",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sINFMIK","Amount of water infiltrating into the pores in the soil matrix at the soil surface (?) per time step DT in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sINFMAK","Amount of water infiltrating into the macro-pores of the soil at the soil surface (?) per time step DT in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sINFEX","Infiltration excess is the excess of net precipitation which can not infiltrate into the soil at the soil surface per time step DT in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSUMINF","Sum of infitration at the soil surface per day",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSUMIEX","Sum of infiltration excess at the soil surface per day",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));

		component.addVariable(FWSimVariable.createSimVariable("sMAINF","Infiltration rate into the soil matrix within the subsurface flow layer (?) per time step DT in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sMAEX","Matrix excess (water which can not infiltrate from the macropores to the micropores) within the subsurface flow layer per time step DT in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		// The descriptions of sSUMMIN and sSUMMEX name sums of MAEX and MAINF respectively, which
		// is the reverse of the states whose names they share. Check the computing module before
		// relying on either pairing.
		component.addVariable(FWSimVariable.createSimVariable("sSUMMIN","Infiltration rate into the matrix of the subsurface flow layer per day (sum of MAEX)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSUMMEX","Matrix excess within the subhsurface flow layer per day (sum of MAINF)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		// sH and sH1 hold the surface water level before and after each step, and sHZ and sHZ1 do
		// the same for the subsurface flow layer.
		component.addVariable(FWSimVariable.createSimVariable("sH","Water level (inundation depth) at the soil surface before each time step",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sH1","Water level (inundation depth) at the soil surface after each time step  ",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sQOUT", "Surface run off (=matrix excess at the soil surface INFEX)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sHZ","Water level in the subsurface flow layer before each time step",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sHZ1","Water level in the subsurface flow layer after each time step",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sQOUTZ","Subsurface run off (outflow from  of the subsurface flow layer=Matrix excess in the subsurface flow layer",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sINTEVAP","Direct evaporation of water from the interception pool (leaves and stems) per time step DT",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSINTEV","Daily evaporation of water from the interception pool (leaves and stems)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sINTACT","Amount of water in the interception pool at the beginning of each day",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSUMINT","Amount of water in the interception pool at the end of each day",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sFEU","Average volumetric water content in the subsurface flow layer (average over all elemnts within component layer)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sFEUS","Volumetric water content at saturation in the subsurface flow layer",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));

		// The reduction rates are per layer and in metres per second, for dry and wet conditions.
		// The daily reductions per layer above are kept in millimetres.
		component.addVariable(FWSimVariable.createSimVariable("rTRAACSRedDry","Crop transpiration reduction rate due to dry conditions at the last subdaily timestep from a soil layer IZ in m per second",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.rate,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("rTRAACSRedWet","Crop transpiration reduction rate due to wet conditions at the last subdaily timestep from a soil layer IZ in m per second",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.rate,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));

		// The retained water arrays are in millimetres per layer. Per its description,
		// LessMobileWater is WR minus WHT15R; for example, 30 mm minus 12 mm gives 18 mm.
		component.addVariable(FWSimVariable.createSimVariable("WRH","Retained water at field capacity in each soil layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("WHT15R","Retained water below 0.5*wilting point in each layer not available for movement of solutes",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("WR33","Amount of retained water in finer pores of each layer available for upward movement of solutes or water (see explanation and use in SlimNitrogen)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("WFR","Amount of less mobile water in each layer not available for upward movement of solutes or water (see explanation and use in SlimNitrogen)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("MobileWater","Daily amount of mobile water (WM) in each soil layer (mm)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("RetainedWater","Daily amount of retained water (WR) in each soil layer (mm)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("LessMobileWater","Total amount of less mobile water (WR-WHT15R) in each layer (only used for solute transport) (mm)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		// TotalAvailWater is the sum of mobile and retained water. For example, 20 mm mobile plus
		// 30 mm retained gives 50 mm in one layer.
		component.addVariable(FWSimVariable.createSimVariable("TotalAvailWater","Sum of mobile and retained water in each layer (Soil available water)(mm)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("TotalAvailWaterVolumetric","Volumetric water content equivalent for the sum of mobile and retained water in each layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("TotalWater","Total water content in each soil layer (mm)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("TotalWaterVolumetric","Volumetric total water content in each soil layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null,null,component));
		// The profile totals are single values, whereas the per-layer totals above are arrays.
		// TotalWaterInProfile sums the layers in millimetres.
		component.addVariable(FWSimVariable.createSimVariable("TotalWaterInProfile","Total water content over all soil layers (mm)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("TotalWaterInProfileVolumetric","Average cvolumetric water content over all layers in the soil profile",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("DrynessFactor","Dryness factor in each layer (input to SlimRoots)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("LayerFlow","Daily vertical flow from a soil layer into the adjacent soil layers",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));

		// Potential soil evaporation and potential transpiration are described as supplied by
		// other components. The actual values below are the ones limited by soil water.
		component.addVariable(FWSimVariable.createSimVariable("PotentialSoilEvaporation","Potential soil evaporation (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("PotentialTranspiration","Potential crop transpiration (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		component.addVariable(FWSimVariable.createSimVariable("ActualSoilEvaporation","Actual soil evaporation as affected by potential evporation and soil mositure in the upper soil layers",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("ActualTranspiration","Actual crop transpiration as affected by crop water demand and crop available soil water",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		// Per its description, ActualEvapotranspiration is the sum of evaporation and
		// transpiration. For example, 1.2 mm plus 2.3 mm gives 3.5 mm.
		component.addVariable(FWSimVariable.createSimVariable("ActualEvapotranspiration","Sum of ActualEvaporation and ActualTranspiration",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		// The topsoil and subsoil transpiration split at cTopsoilDepth. Together the two add up to
		// the actual transpiration of the whole profile.
		component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationTopsoil","Actual crop transpiration from topsoil layers",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationSubsoil","Actual crop transpiration from subsoil layers",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		component.addVariable(FWSimVariable.createSimVariable("TranspReductionDry","Reduction in crop transpiration due to dry conditions according to Feddes (e.g., PSI < HLIM3)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("TranspReductionWet","Reduction in crop transpiration due to wet conditions according to Feddes (e.g., PSI > HLIM2)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		// The diurnal potential and actual values are DOUBLEARRAY outputs in millimetres, with no
		// default length.
		component.addVariable(FWSimVariable.createSimVariable("PotentialSoilEvaporationDiurnal","Diurnal Potential soil evaporation (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("PotentialTranspirationDiurnal","Diurnal Potential crop transpiration (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		component.addVariable(FWSimVariable.createSimVariable("ActualSoilEvaporationDiurnal","Diurnal Actual soil evaporation as affected by potential evporation and soil mositure in the upper soil layers",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationDiurnal","Diurnal Actual crop transpiration as affected by crop water demand and crop available soil water",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		// The SU prefixed outputs are described as equal to the named daily variables, for example
		// SUEVPO to PotentialSoilEvaporation. They are registered as separate variables, so each
		// must be written on its own.
		component.addVariable(FWSimVariable.createSimVariable("SUEVPO","Potential soil evaporation in mm day (equal to SimVariable 'PotentialSoilEvaporation')",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUEVAC","Actual soil evaporation in mm per day (equal to SimVariable 'ActualSoilEvaporation')",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUTRPO","Potential crop transpiration in mm per day (equal to SimVariable 'PotentialTranspiration')",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUTRAC","Actual crop transpiration in mm per day (equal to SimVariable 'ActualTranspiration')",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUETPO","Potential Evapotranspiration in mm per day ",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUETAC","Actual evapotranspiration in mm per day (equal to SimVariable 'ActualEvapotranspiration')  ",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUTTRE","Actual transpiration in mm per day after reduction due to low soil water content in individual layers (only applicable when open pan evapioration is used ?)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUEVRE","Actual evaporation in mm per day after reduction due to low soil water content in topsoil layer (only applicable when open pan evapioration is used ?)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		// SurfaceFlow, SubsurfaceFlow and BottomFlow are described as equal to QOSUM, QZSUM and
		// FLUXU. Both members of each pair are registered, so they must be kept equal when either
		// one changes.
		component.addVariable(FWSimVariable.createSimVariable("SurfaceFlow","Daily amount of surface run off in mm (equal to QOSUM)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SubsurfaceFlow","Daily amouont of subsurface run off (equal to QZSUM)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("BottomFlow","Daily amount of deep percolation below the profile depth (equal to FLUXU)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		component.addVariable(FWSimVariable.createSimVariable("QOSUM","Daily amount of surface run off in mm",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));     
		component.addVariable(FWSimVariable.createSimVariable("QZSUM","Daily amount of subsurface run off in mm",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));     
		// QOMAX and QZMAX are daily maxima of the runoff rates in millimetres per second, whereas
		// QOSUM and QZSUM are daily amounts in millimetres.
		component.addVariable(FWSimVariable.createSimVariable("QOMAX","Daily maximum surface run off rate",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time",null,null,null,component));     
		component.addVariable(FWSimVariable.createSimVariable("QZMAX","Daily maximum subsurface run off rate",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time",null,null,null,component));     
		component.addVariable(FWSimVariable.createSimVariable("FLUXU","Daily amount of deep percolation below the profile depth",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("RainInterception","",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/metre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("Infiltration","Daily amount of infiltrated water at the soil surface (mm)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		// The wilting point, field capacity and reduced extraction point are volumetric arrays,
		// one value per layer, with no defaults.
		component.addVariable(FWSimVariable.createSimVariable("WiltingPoint","WiltingPoint",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("FieldCapacity","FieldCapacity",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("ReducedCropExtractionPoint","ReducedCropExtractionPoint",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,null,component));

		// The soil-to-leaf conductance is bounded between 8e-6 and 6e-5 per day, and its default
		// of 8e-6 sits on the lower bound. The compensatory conductance has no bounds and starts
		// at 2e-6.
		component.addVariable(FWSimVariable.createSimVariable("cKrs", "Hydraulic conductance from soil to leaf",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", 8e-6, 6e-5, 8e-6,component));
		component.addVariable(FWSimVariable.createSimVariable("cKcomp", "Compensatory hydraulic conductivity",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", null, null, 2e-6,component));
		// Root water uptake per layer is in millimetres per day. PsiLeaf and PsiRoot are hourly
		// arrays in metres, the same unit as cPsiLeafThreshold.
		component.addVariable(FWSimVariable.createSimVariable("RootWaterUptakePerLayer", "Root water uptake per layer (daily)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("PsiLeaf","Leaf water potential (pressure head of leaf) (hourly)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("PsiRoot","Soil to root water potential (pressure head of root) (hourly)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));

	}
}
