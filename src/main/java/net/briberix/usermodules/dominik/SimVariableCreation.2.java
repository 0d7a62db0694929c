package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

/**
 * Static helpers that register variable definitions on a simulation component through addVariable.
 * Each public create method builds one model variant, and some variants are built by calling
 * others. Every definition passes null for both of the two arguments that follow the unit,
 * followed by a default value.
 */
public class SimVariableCreation {

	/**
	 * Adds crop constants that are used only through createLintulCCDiurnalCropForHillflowExtended
	 * within this class. Every value is a DOUBLE constant with a fixed default.
	 */
	public static void createLintulCCAdditionalCropParameters(FWSimComponent component){
		// With the default of 0.7, an atmospheric CO2 of 400 gives an intercellular value of 0.7 ×
		// 400 = 280.
		component.addVariable(FWSimVariable.createSimVariable("cCiCaRatio", // Ratio of intercellular CO2 concentration and atmospheric CO2 concentration,
							      "Ratio of intercellular CO2 concentration and atmospheric CO2 concentration",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
							      0.7,component));			  
								  
		component.addVariable(FWSimVariable.createSimVariable("cGS0", // Minimum stomatal conductance when radiation and photosynthesis close to 0
							      "Minimum stomatal conductance when radiation and photosynthesis close to 0",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "mol m-2 s-1",
							      null,null,
							      0.05,component));
																
		component.addVariable(FWSimVariable.createSimVariable("cGSa1", // Slope of photosynthesis and stomatal conductance model,
							      "Slope of photosynthesis and stomatal conductance model",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
							      6.0,component));

		// The default of 2000.0 is in pascal, which equals 2 kPa. The vapour pressure input iVP is
		// registered in kilopascal, so comparing the two needs a factor of 1000.
		component.addVariable(FWSimVariable.createSimVariable("cD0", // Sensivitity parameter of stomata to vapor pressure deficit,
							      "Sensivitity parameter of stomata to vapor pressure deficit",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/pascal",
							      null,null,
							      2000.0,component));

		component.addVariable(FWSimVariable.createSimVariable("cPhyllochroneSlope", // Slope of phyllochron model
							      "slope of relation between the mean thermal rate of leaf appearance (°C day-1) and the rate of change of day length at crop emergence (h day-1)",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "(°Cd)-1",
							      null,null,
							      0.024,component));

		component.addVariable(FWSimVariable.createSimVariable("cPhyllochroneIntercept", // Intercept of phyllochron model
							      "Intercept of relation between the mean thermal rate of leaf appearance ( °C day-1) and the rate of change of day length at crop emergence (h day-1)",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "hour (°Cd)-1",
								  null,null,
							      0.0117,component));
		component.addVariable(FWSimVariable.createSimVariable("cLNUFLE", // Leaf number in the main stem when flag leaf shown up (LNUFLE)
							      "Leaf number in the main stem when flag leaf shown up",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
							      7.0,component));
		
		// Thermal time is in degree Celsius days, so 900.0 equals, for example, 90 days at 10 °C
		// above base.
		component.addVariable(FWSimVariable.createSimVariable("cMinimalTTANTH", // Minimal value for thermal time when plant flowering (anthesis) occurs
							      "Minimal value for thermal time when plant flowering (anthesis) occurs",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day",
							      null,null,
							      900.0,component));

		component.addVariable(FWSimVariable.createSimVariable("cMaximalCROPHT", // Maximal crop height (default 1 meter)
							      "Maximal crop height",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/metre",
							      null,null,
							      1.0,component));

        component.addVariable(FWSimVariable.createSimVariable("cVCmaxUpperLimit", // Upper limit value for maximum carboxylation rate
							      "Upper limit value for maximum carboxylation rate",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "micromol m-2 s-1",
							      null,null,
							      50.0,component));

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

		// The unit micromole per mole is the same as the ppm in the comment, so the default is 3
		// ppm.
		component.addVariable(FWSimVariable.createSimVariable("cGAMmaxLowerLimit", // Minimum value for CO2 compensation point (ppm)
							      "Minimum value for CO2 compensation point",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/micromole_per_mole",
							      null,null,
							      3.0,component));

		// The leaf maximum (0.46) and the root maximum (0.34) are separate constants. Together
		// they sum to 0.80.
		component.addVariable(FWSimVariable.createSimVariable("cMaxFractionLeaves", // Maximum  partritiong ratio to leaf after two leaves
							      "Maximum  partritiong ratio to leaf after two leaves",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
							      0.46,component));

		component.addVariable(FWSimVariable.createSimVariable("cMaxFractionRoots", // Maximum  partritiong ratio to root after emergency
							      "Maximum  partritiong ratio to root after emergency",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/one",
							      null,null,
							      0.34,component));

		// The leaf and root partitioning curves use separate thermal-time shape values: 406 °Cd
		// for leaves here and 130 °Cd for roots below.
		component.addVariable(FWSimVariable.createSimVariable("cParTsumLeaf", // Thermal time determine the shape of  partritiong  curve for leaves
							      "Thermal time determine the shape of  partritiong  curve for leaves",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day",
							      null,null,
							      406.0,component));

		component.addVariable(FWSimVariable.createSimVariable("cParTsumRoot", // Thermal time determine the shape of  partritiong  curve for root
							      "Thermal time determine the shape of  partritiong  curve for root",
							      DATA_TYPE.DOUBLE,
							      CONTENT_TYPE.constant,
							      "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius_day",
							      null,null,
							      130.0,component)); 
	}


	
	/**
	 * Calls the basic, diurnal in/out and soil property helpers first, then adds its own
	 * variables. Unlike createLintulCCDiurnal, it does not call createLintulCCWaterBalancePart.
	 */
	public static void createLintulCCDiurnalCrop(FWSimComponent component) {
			createLintulCCBasic(component);
			createLintulCCDiurnalInOutPart(component);
			createLintulCCSoilPropertiesPart(component);

			component.addVariable(FWSimVariable.createSimVariable("cA", // Parameter in the Angtrom formular
                "Parameter in the Angtrom formular",
                DATA_TYPE.DOUBLE,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								1.35,component));

			component.addVariable(FWSimVariable.createSimVariable("cB", // Parameter in the Angtrom formula
                "Parameter in the Angtrom formular",
                DATA_TYPE.DOUBLE,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								-0.35,component));

			// Array-valued variables here pass null as their default value. No layer count is
			// fixed in this class, and these arrays are not given a shared length by this code.
			component.addVariable(FWSimVariable.createSimVariable("cLayerDepth", // Thickness of the soil layers
                "Thickness of the soil layers",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
								null,null,
								null,component));

			component.addVariable(FWSimVariable.createSimVariable("iRLV", // Root length
                "Root length",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
								null,null,
								null,component));

			component.addVariable(FWSimVariable.createSimVariable("iWCL", // Volumetric in each soil layer
                "Volumetric in each soil layer",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/cubic_centimetre_per_cubic_centimetre",
								null,null,
								null,component));

								// This is an input with a default of 1.0, meaning actual and
								// potential transpiration are equal (ATRAN/PTRAN = 1). The
								// hillflow variant instead registers STRESS as an output with a
								// default of 0.0.
								component.addVariable(FWSimVariable.createSimVariable("iSTRESS", // Transpiration reduction factor (ATRAN/PTRAN)
                "Transpiration reduction factor (ATRAN/PTRAN)",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								1.0,component));

		// This definition is identical in createLintulCCDiurnalCrop, createLintulCCDaily and
		// createLintulCCDiurnal. Its default of 0.0 holds until the value is computed.
		component.addVariable(FWSimVariable.createSimVariable("PotentialDRScropH2O", // Daily canopy resistance to water vapor
                "Daily canopy resistance to water vapor (no water stress)",
                DATA_TYPE.DOUBLE,
                CONTENT_TYPE.out,
                "s m-1",
                null,null,
                0.0,component));
	

		component.addVariable(FWSimVariable.createSimVariable("RAIN", // Precipitation
                "Daily precipitation",
                DATA_TYPE.DOUBLE,
                CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
                null,null,
                0.0,component));

	
}
	
	/**
	 * The daily variant does not call createLintulCCDiurnalInOutPart. Instead it registers its own
	 * daily weather inputs (radiation, temperature, vapour pressure, wind, rain) and takes
	 * precipitation as the input iRAIN.
	 */
	public static void createLintulCCDaily(FWSimComponent component) {
		createLintulCCBasic(component);
		createLintulCCSoilPropertiesPart(component);
		createLintulCCWaterBalancePart(component);

		// cA and cB default to 1.35 and -0.35, which sum to 1.0. The same pair is repeated in
		// createLintulCCDiurnalCrop and createLintulCCDiurnal, so a changed default has to be
		// changed in all three places.
		component.addVariable(FWSimVariable.createSimVariable("cA", // Parameter in the Angtrom formular
			"Parameter in the Angtrom formular",
			DATA_TYPE.DOUBLE,
							CONTENT_TYPE.constant,
							"http://www.wurvoc.org/vocabularies/om-1.8/one",
							null,null,
							1.35,component));

		component.addVariable(FWSimVariable.createSimVariable("cB", // Parameter in the Angtrom formula
			"Parameter in the Angtrom formular",
			DATA_TYPE.DOUBLE,
							CONTENT_TYPE.constant,
							"http://www.wurvoc.org/vocabularies/om-1.8/one",
							null,null,
							-0.35,component));

		// This variant names the layer thickness cTKL, while createLintulCCDiurnalCrop and
		// createLintulCCDiurnalCropForHillflow register the same description and unit as
		// cLayerDepth. Configuration must use the name that matches the variant.
		component.addVariable(FWSimVariable.createSimVariable("cTKL", // Thickness of the soil layers
			"Thickness of the soil layers",
							DATA_TYPE.DOUBLEARRAY,
							CONTENT_TYPE.constant,
							"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
							null,null,
							null,component));

		component.addVariable(FWSimVariable.createSimVariable("iRDD", // Global radiation
			"Daily global radiation",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre",
			null,null,
			0.0,component));

		component.addVariable(FWSimVariable.createSimVariable("iTMMN", // Min temp
			"Daily minimum temperature",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius",
			null,null,
			0.0,component));

		component.addVariable(FWSimVariable.createSimVariable("iTMMX", // Max temp
			"Daily maximum temperature",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius",
			null,null,
			0.0,component));

		component.addVariable(FWSimVariable.createSimVariable("iVP", // Vapor pressure
			"Actual vapour pressure",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"http://www.wurvoc.org/vocabularies/om-1.8/kilopascal",
			null,null,
			0.0,component));

		// Unlike the other daily weather inputs, which default to 0.0, wind speed is registered
		// with a null default.
		component.addVariable(FWSimVariable.createSimVariable("iWN", // Wind speed
			"Wind speed",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"m s-1",
			null,null,
			null,component));

		
		component.addVariable(FWSimVariable.createSimVariable("iRAIN", // Precipitation
			"Daily precipitation",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.input,
			"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
			null,null,
			0.0,component));

			component.addVariable(FWSimVariable.createSimVariable("iRootLengthDensityPerLayer", // Root length density
											"Root length density",
											DATA_TYPE.DOUBLEARRAY,
											CONTENT_TYPE.input,
											"http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre",
											null,null,
											null,component));
								  

		component.addVariable(FWSimVariable.createSimVariable("PotentialDRScropH2O", // Daily canopy resistance to water vapor
			"Daily canopy resistance to water vapor (no water stress)",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.out,
			"s m-1",
			null,null,
			0.0,component));

	}

/**
 * Calls all four shared helpers before adding its own variables. Precipitation is registered here
 * as the output RAIN.
 */
public static void createLintulCCDiurnal(FWSimComponent component) {
			createLintulCCBasic(component);
			createLintulCCDiurnalInOutPart(component);
			createLintulCCSoilPropertiesPart(component);
			createLintulCCWaterBalancePart(component);

			component.addVariable(FWSimVariable.createSimVariable("cA", // Parameter in the Angtrom formular
                "Parameter in the Angtrom formular",
                DATA_TYPE.DOUBLE,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								1.35,component));

			component.addVariable(FWSimVariable.createSimVariable("cB", // Parameter in the Angtrom formula
                "Parameter in the Angtrom formular",
                DATA_TYPE.DOUBLE,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								-0.35,component));

			component.addVariable(FWSimVariable.createSimVariable("cTKL", // Thickness of the soil layers
                "Thickness of the soil layers",
                DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.constant,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
								null,null,
								null,component));

												  component.addVariable(FWSimVariable.createSimVariable("iRootLengthDensityPerLayer", // Root length density
																					"Root length density",
																					DATA_TYPE.DOUBLEARRAY,
																					CONTENT_TYPE.input,
																					"http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre",
																					null,null,
																					null,component));

												// Registered alongside iRootLengthDensityPerLayer,
												// so this variant takes both per-layer root inputs.
												component.addVariable(FWSimVariable.createSimVariable("iRootLengthPerLayer", // Root length
																					"Root length",
																					DATA_TYPE.DOUBLEARRAY,
																					CONTENT_TYPE.input,
																					"http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre",
													null,null,
													null,component));

		

		component.addVariable(FWSimVariable.createSimVariable("PotentialDRScropH2O", // Daily canopy resistance to water vapor
			"Daily canopy resistance to water vapor (no water stress)",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.out,
			"s m-1",
			null,null,
			0.0,component));
	

				component.addVariable(FWSimVariable.createSimVariable("RAIN", // Precipitation
					"Daily precipitation",
					DATA_TYPE.DOUBLE,
					CONTENT_TYPE.out,
					"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
					null,null,
					0.0,component));

		
	}

/**
 * Calls only the basic and diurnal in/out helpers. Neither the soil property nor the water balance
 * helper is called here, so this method registers cLayerDepth, the root inputs and the
 * water-content inputs itself.
 */
public static void createLintulCCDiurnalCropForHillflow(FWSimComponent component) {
	createLintulCCBasic(component);
	createLintulCCDiurnalInOutPart(component);

										component.addVariable(FWSimVariable.createSimVariable("cLayerDepth", // Thickness of the soil layers
											"Thickness of the soil layers",
											DATA_TYPE.DOUBLEARRAY,
											CONTENT_TYPE.constant,
											"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
											null,null,
											null,component));

													// Both longitudes default to 0.0, so their
													// difference is zero unless one of them is
													// configured.
													component.addVariable(FWSimVariable.createSimVariable("cLongitude", // Longitude of the weather station
																										"Longitude of the weather station",
																										DATA_TYPE.DOUBLE,
																										CONTENT_TYPE.constant,
																										"http://www.wurvoc.org/vocabularies/om-1.8/degree",
																										null,null,
																										0.0,component));

													component.addVariable(FWSimVariable.createSimVariable("cLongitudeOfTimezoneCenter", // Longitude of the time zone center
																										"Longitude of the weather stations time zone center",
																										DATA_TYPE.DOUBLE,
																										CONTENT_TYPE.constant,
																										"http://www.wurvoc.org/vocabularies/om-1.8/degree",
																										null,null,
																										0.0,component));

																			

			component.addVariable(FWSimVariable.createSimVariable("iRLV", // Root length
                "Root length",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",
								null,null,
								null,component));

			component.addVariable(FWSimVariable.createSimVariable("iWCL", // Volumetric in each soil layer
                "Volumetric in each soil layer",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.input,
								"http://www.wurvoc.org/vocabularies/om-1.8/cubic_centimetre_per_cubic_centimetre",
								null,null,
								null,component));

			component.addVariable(FWSimVariable.createSimVariable("STRESS", // Transpiration reduction factor (ATRAN/PTRAN)
                "Transpiration reduction factor (ATRAN/PTRAN)",
								DATA_TYPE.DOUBLE,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								0.0,component));

			// By its description, this value per hour is ETDDiurnal plus ETRDiurnal; for example,
			// 0.3 + 0.1 = 0.4 mm per hour.
			component.addVariable(FWSimVariable.createSimVariable("ET0Diurnal", // Hourly potential evapotranspiration (ETD+ ETR)
											"Hourly potential evapotranspiration (ETD+ ETR)",
											DATA_TYPE.DOUBLEARRAY,
											CONTENT_TYPE.out,
											"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour",
											null,null,
											null,component));

			component.addVariable(FWSimVariable.createSimVariable("ET0DaytimeDiurnal", // Hourly potential evapotranspiration at daytime
											"Hourly potential evapotranspiration (ETD+ ETR) at daytime",
											DATA_TYPE.DOUBLEARRAY,
											CONTENT_TYPE.out,
											"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour",
											null,null,
											null,component));												


			component.addVariable(FWSimVariable.createSimVariable("ETDDiurnal", // Hourly radiation-induced potential evaporation
                "Hourly evapotranspiration due to radiation term ",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour",
								null,null,
								null,component));

			component.addVariable(FWSimVariable.createSimVariable("ETRDiurnal", // Hourly evapotranspiration due to vapour pressure deficit
                "Hourly evapotranspiration due to evaporative term (vpd)",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour",
								null,null,
								null,component));

			component.addVariable(FWSimVariable.createSimVariable("PotentialRScropH2ODiurnal", // Hourly canopy resistance to water vapor
                "Hourly canopy resistance to water vapor (no water stress)",
                DATA_TYPE.DOUBLEARRAY,
                CONTENT_TYPE.out,
                "s m-1",
                null,null,
                null,component));

			component.addVariable(FWSimVariable.createSimVariable("TWPAWDiurnal", // Hourly water stress index based on soil water content
                "Hourly water stress index calculated based on soil water content",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"http://www.wurvoc.org/vocabularies/om-1.8/one",
								null,null,
								null,component));

			// Unit is MJ per square metre per hour. The daily radiation input iRDD in
			// createLintulCCDaily is in joule per square metre, and 1 MJ equals 1,000,000 J.
			component.addVariable(FWSimVariable.createSimVariable("ONRADDiurnal", // Hourly net radiation
                "Hourly all net radiation",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"MJ m-2 h-1",
								null,null,
								null,component));

			component.addVariable(FWSimVariable.createSimVariable("SoilHeatDiurnal", // Hourly soil heat flux
                "Hourly soil heat flux",
								DATA_TYPE.DOUBLEARRAY,
								CONTENT_TYPE.out,
								"MJ m-2 h-1",
								null,null,
								null,component));

			// In this variant precipitation is registered as RAINout. The other diurnal variants
			// use RAIN.
			component.addVariable(FWSimVariable.createSimVariable("RAINout", // Precipitation
                "Daily precipitation",
                DATA_TYPE.DOUBLE,
                CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day",
                null,null,
                0.0,component));

		// Unit is hours, and the default of 0.0 holds until the value is computed.
		component.addVariable(FWSimVariable.createSimVariable("Daylength", // daylength
			"Daylength",
			DATA_TYPE.DOUBLE,
			CONTENT_TYPE.out,
			"http://www.wurvoc.org/vocabularies/om-1.8/hour",
			null,null,
			0.0,component));

}


/**
 * Registers everything from createLintulCCDiurnalCropForHillflow, then the additional crop
 * parameters. None of the names registered in the two shown sets overlap. Any new parameter added
 * to createLintulCCAdditionalCropParameters that already exists in the hillflow set would be added
 * twice on the same component.
 */
public static void createLintulCCDiurnalCropForHillflowExtended(FWSimComponent component) {
	createLintulCCDiurnalCropForHillflow(component);
	createLintulCCAdditionalCropParameters(component);
			
}
}
