package net.briberix.usermodules.dominik_quickfix;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

// Adds the variable definitions for the Lintul CC crop model variants to a component.
public class SimVariableCreation {

	/**
	 * All fifteen are scalar constants with fixed values. Units are either vocabulary URIs or
	 * plain text strings, and both forms appear side by side.
	 */
	public static void createLintulCCAdditionalCropParameters(FWSimComponent component) {
		component.addVariable( FWSimVariable.createSimVariable( "cCiCaRatio" , "Ratio of intercellular CO2 concentration and atmospheric CO2 concentration", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.7, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cGS0" , "Minimum stomatal conductance when radiation and photosynthesis close to 0", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "mol m-2 s-1", null, null, 0.05, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cGSa1" , "Slope of photosynthesis and stomatal conductance model", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 6., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cD0" , "Sensivitity parameter of stomata to vapor pressure deficit", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/pascal", null, null, 2000., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cPhyllochroneSlope" , "slope of relation between the mean thermal rate of leaf appearance (°C day-1) and the rate of change of day length at crop emergence (h day-1)", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "(°Cd)-1", null, null, 0.024, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cPhyllochroneIntercept" , "Intercept of relation between the mean thermal rate of leaf appearance ( °C day-1) and the rate of change of day length at crop emergence (h day-1)", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "hour (°Cd)-1", null, null, 0.0117, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cLNUFLE" , "Leaf number in the main stem when flag leaf shown up", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 7., component ) );
		// Acts as a floor: anthesis thermal time is not taken below 900 degree Celsius days.
		component.addVariable( FWSimVariable.createSimVariable( "cMinimalTTANTH" , "Minimal value for thermal time when plant flowering (anthesis) occurs", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", null, null, 900., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cMaximalCROPHT" , "Maximal crop height", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 1., component ) );
		// Acts as a cap on the maximum carboxylation rate, in micromol m-2 s-1.
		component.addVariable( FWSimVariable.createSimVariable( "cVCmaxUpperLimit" , "Upper limit value for maximum carboxylation rate", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "micromol m-2 s-1", null, null, 50., component ) );
		// Acts as a floor on the CO2 compensation point, in micromole per mole.
		component.addVariable( FWSimVariable.createSimVariable( "cGAMmaxLowerLimit" , "Minimum value for CO2 compensation point", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole", null, null, 3., component ) );
		// This and the root fraction are dimensionless maxima, 0.46 for leaves and 0.34 for roots.
		component.addVariable( FWSimVariable.createSimVariable( "cMaxFractionLeaves" , "Maximum  partritiong ratio to leaf after two leaves", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.46, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cMaxFractionRoots" , "Maximum  partritiong ratio to root after emergency", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.34, component ) );
		// The leaf and root curves use different thermal-time shapes, 406 versus 130 degree
		// Celsius days.
		component.addVariable( FWSimVariable.createSimVariable( "cParTsumLeaf" , "Thermal time determine the shape of  partritiong  curve for leaves", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", null, null, 406., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cParTsumRoot" , "Thermal time determine the shape of  partritiong  curve for root", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day", null, null, 130., component ) );
	}


	/**
	 * Diurnal crop variant combines the basic, diurnal in/out and soil properties parts but not
	 * the water balance part. The transpiration reduction therefore comes in from outside as
	 * iSTRESS.
	 */
	public static void createLintulCCDiurnalCrop(FWSimComponent component) {
		createLintulCCBasic(component);
		createLintulCCDiurnalInOutPart(component);
		createLintulCCSoilPropertiesPart(component);

		// The defaults sum to 1.35 + (-0.35) = 1.0. The same pair is repeated in three methods, so
		// keep the copies equal when changing one.
		component.addVariable( FWSimVariable.createSimVariable( "cA" , "Parameter in the Angtrom formular", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 1.35, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cB" , "Parameter in the Angtrom formular", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, -0.35, component ) );

		// Layer thickness is named cLayerDepth here and in the hillflow variant, but cTKL in the
		// daily and diurnal variants, with the same description and unit. A coupled component must
		// use the name its variant declares.
		component.addVariable( FWSimVariable.createSimVariable( "cLayerDepth" , "Thickness of the soil layers", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component ) );
		// Array variables get no value here (null). Their length and contents come from whatever
		// supplies them at run time.
		component.addVariable( FWSimVariable.createSimVariable( "iRLV" , "Root length", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iWCL" , "Volumetric in each soil layer", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_centimetre_per_cubic_centimetre", null, null, null, component ) );

		// A default of 1 for the ratio ATRAN/PTRAN means actual transpiration equals potential, so
		// there is no reduction when no other value is supplied.
		component.addVariable( FWSimVariable.createSimVariable( "iSTRESS" , "Transpiration reduction factor (ATRAN/PTRAN)", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 1., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "PotentialDRScropH2O" , "Daily canopy resistance to water vapor (no water stress)", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "s m-1", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "RAIN" , "Daily precipitation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0., component ) );
	}

	/**
	 * Daily variant does not call the diurnal in/out part. Weather therefore enters here as single
	 * daily values (radiation, min/max temperature, vapour pressure, wind, rain).
	 */
	public static void createLintulCCDaily(FWSimComponent component) {
		createLintulCCBasic(component);
		createLintulCCSoilPropertiesPart(component);
		createLintulCCWaterBalancePart(component);

		component.addVariable( FWSimVariable.createSimVariable( "cA" , "Parameter in the Angtrom formular", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 1.35, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cB" , "Parameter in the Angtrom formular", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, -0.35, component ) );

		component.addVariable( FWSimVariable.createSimVariable( "cTKL" , "Thickness of the soil layers", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component ) );	


		// Radiation is a daily sum in joule per square metre, not a rate.
		component.addVariable( FWSimVariable.createSimVariable( "iRDD" , "Daily global radiation", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iTMMN" , "Daily minimum temperature", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iTMMX" , "Daily maximum temperature", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iVP" , "Actual vapour pressure", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/kilopascal", null, null, 0., component ) );
		// Among the scalar weather inputs, only wind speed gets null instead of 0.
		component.addVariable( FWSimVariable.createSimVariable( "iWN" , "Wind speed", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "m s-1", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iRAIN" , "Daily precipitation", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0., component ) );

		component.addVariable( FWSimVariable.createSimVariable( "iRootLengthDensityPerLayer" , "Root length density", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre", null, null, null, component ) );

		component.addVariable( FWSimVariable.createSimVariable( "PotentialDRScropH2O" , "Daily canopy resistance to water vapor (no water stress)", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "s m-1", null, null, 0., component ) );
	}

	/**
	 * Full diurnal variant uses all four shared parts. Unlike the daily variant, it declares no
	 * scalar weather inputs of its own.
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
	 * Hillflow variant calls neither the soil properties part nor the water balance part. It
	 * declares its own layer, root and water-content arrays instead, and it reports STRESS as an
	 * output where the other diurnal crop variant reads iSTRESS as an input.
	 */
	public static void createLintulCCDiurnalCropForHillflow(FWSimComponent component) {
		createLintulCCBasic(component);
		createLintulCCDiurnalInOutPart(component);
		
		component.addVariable( FWSimVariable.createSimVariable( "cLayerDepth" , "Thickness of the soil layers", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component ) );
		// Both longitudes default to 0, so unless one is set, the station and its time zone center
		// coincide.
		component.addVariable( FWSimVariable.createSimVariable( "cLongitude" , "Longitude of the weather station", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "cLongitudeOfTimezoneCenter" , "Longitude of the weather stations time zone center", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iRLV" , "Root length", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "iWCL" , "Volumetric in each soil layer", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_centimetre_per_cubic_centimetre", null, null, null, component ) );
		// Defaults to 0 as an output here, whereas the input iSTRESS in the diurnal crop variant
		// defaults to 1.
		component.addVariable( FWSimVariable.createSimVariable( "STRESS" , "Transpiration reduction factor (ATRAN/PTRAN)", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0., component ) );

		// Per its description this is the sum of the radiation term ETDDiurnal and the evaporative
		// term ETRDiurnal for each hour.
		component.addVariable( FWSimVariable.createSimVariable( "ET0Diurnal" , "Hourly potential evapotranspiration (ETD+ ETR)", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component ) );
		
		component.addVariable( FWSimVariable.createSimVariable( "ET0DaytimeDiurnal" , "Hourly potential evapotranspiration (ETD+ ETR) at daytime", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "ETDDiurnal" , "Hourly evapotranspiration due to radiation term ", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "ETRDiurnal" , "Hourly evapotranspiration due to evaporative term (vpd)", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "PotentialRScropH2ODiurnal" , "Hourly canopy resistance to water vapor (no water stress)", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "s m-1", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "TWPAWDiurnal" , "Hourly water stress index calculated based on soil water content", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component ) );

		component.addVariable( FWSimVariable.createSimVariable( "ONRADDiurnal" , "Hourly all net radiation", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "MJ m-2 h-1", null, null, null, component ) );
		component.addVariable( FWSimVariable.createSimVariable( "SoilHeatDiurnal" , "Hourly soil heat flux", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "MJ m-2 h-1", null, null, null, component ) );
		
		// Named RAINout here but RAIN in the other diurnal variants. Components bind by name, so
		// the two are not interchangeable.
		component.addVariable( FWSimVariable.createSimVariable( "RAINout" , "Daily precipitation", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, 0., component ) );
		component.addVariable( FWSimVariable.createSimVariable( "Daylength" , "Daylength", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/hour", null, null, 0., component ) );
	}

	/**
	 * Builds the full hillflow set first and then appends the fifteen extra crop parameters, so
	 * this variant holds every hillflow variable plus those parameters.
	 */
	public static void createLintulCCDiurnalCropForHillflowExtended(FWSimComponent component) {
		createLintulCCDiurnalCropForHillflow(component);
		createLintulCCAdditionalCropParameters(component);
	}
}
