package net.briberix.usermodules.dominik_quickfix;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

/**
 * Holds the variable declarations for the Hillflow 1D soil water model as one static helper. A
 * component calls it instead of declaring each variable itself.
 */
public class SimVariableCreation {

	/**
	 * Registers every constant, input, state, rate and output variable of the Hillflow 1D model on
	 * the given component, in one call. The name prefix follows the content type passed: c for
	 * constant, i for input, s for state, r for rate, and no prefix for out. cKrs and cKcomp are
	 * constants registered after the outputs and still keep the c prefix, so keep that match when
	 * moving or adding lines. Each call passes, in order: name, description, data type, content
	 * type, unit, lower limit, upper limit, default, owning component.
	 */
	public static void createHillflow1DBasic(FWSimComponent component) {
		component.addVariable(FWSimVariable.createSimVariable("cMONTEITH","If true, Reference ET according to MONTEITH is used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cMAKKINK","If true, Reference ET according to MAKKINK is used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cHAUDE","If true, Reference ET according to HAUDE is used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cBELMANS","If true, Potential Soil Evaporation according to BELMANS is used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cRITCHIE","If true, Potential Soil Evaporation according to RITCHIE is used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cMESSUNG","If true, Reference ET is approximated from measurements of potential evapotranspiration in an external input file", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		component.addVariable(FWSimVariable.createSimVariable("cDIREKT","If true, ETP estimations from an external input file are used", DATA_TYPE.BOOLEAN,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false,component));
		// Interception switch with codes 0, 1 and 2. With the default 0 (no interception), the
		// zero defaults of cINTMAX, cDSTO and cBINT have no effect. cDSTO and cBINT matter only
		// for code 2, the Rutter model.
		component.addVariable(FWSimVariable.createSimVariable("cLABIZEPT","switch for interception calculation: 0=no interception, 1=constant interception, 2=Rutter-model",DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0,component));
		component.addVariable(FWSimVariable.createSimVariable("cINTMAX","maximum interception capacity of the vegetation in mm",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, 0.,component));
		// The description asks for 0 when the drainage rate is unknown. The default already
		// follows that convention.
		component.addVariable(FWSimVariable.createSimVariable("cDSTO","Drainage rate when interception capacity (INTMAX) is exceeded (required to calculate interception according to RUTTER, 0 if unknown)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time", null, null, 0.,component));
		component.addVariable(FWSimVariable.createSimVariable("cBINT","Drainage parameter b for calculation interception by RUTTER (0 if unknown)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.,component));
		component.addVariable(FWSimVariable.createSimVariable("cDZF"," Depth of the soil layer where lateral subsurface flow occurs",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0.,component));
		// Switch 0 means constant layer thickness, 1 means variable thickness. sDZM holds the top
		// layer depth under the constant-thickness case.
		component.addVariable(FWSimVariable.createSimVariable("cIZVARY","Switch whether soil layer thickness is considered to be Constant(=0) or variable(=1)", DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0,component));
		// Time steps in seconds, given without a default. sIDTACT selects one of them by code, and
		// sNDT counts them.
		component.addVariable(FWSimVariable.createSimVariable("cDTX","Array of time intervals (event dependent time interval)",DATA_TYPE.INTARRAY,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("cRainInterval","Time intervall between precipitation measurements in seconds",DATA_TYPE.INT,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time",null,null,null,component));
		// Lower limit 1e-5 s, upper limit 3600 s (one hour), default 0.1 s. The default sits
		// inside that range, so raising the lower limit above 0.1 also needs a new default.
		component.addVariable(FWSimVariable.createSimVariable("cMinimalTimeStep","Minimal time step for calculation of vertical water flows in the soil matrix",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time",1.0E-5,3600.,0.1,component));

		// The per-layer soil arrays that follow share the layer index of sNSOIL, which starts at
		// 0. They have no defaults, so every layer's values must come from the input.
		component.addVariable(FWSimVariable.createSimVariable("cTHETAS","Volumetric water content at saturation for each layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("cKSAT", "Saturated hydraulic conductivity for each soil layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cGenN","Parameter n for each soil layer for vanGenuchten equation", DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cGenAlfa","Parameter alfa for each soil layer for vanGenuchten equation",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_metre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("cGenThetaR","ThetaR (residual soil water content after drying) for each soil layer for vanGenuchtens equation",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,null,component));
		// Step size of the stored van Genuchten table. At the default of 0.01, a layer running
		// from a residual 0.05 to saturation 0.45 is covered by (0.45 - 0.05) / 0.01 = 40 steps. A
		// smaller value gives more entries.
		component.addVariable(FWSimVariable.createSimVariable("cGenDeltaTheta","Resolution of theta for pre-calculating and storing the vanGenuchten values", DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,0.01,component));  
		component.addVariable(FWSimVariable.createSimVariable("cTHETAO","Initial volumetric water content",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cTHETBU","Initial volumetric water content at the bottom",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));

		// Codes 2 and 3 read cQOCONST and cHOMAX. Codes 0 and 1 use neither. No default is given.
		component.addVariable(FWSimVariable.createSimVariable("cIQO","Switch for infiltration surplus method: 0=complete runoff, 1=no runoff, 2=runoff up to QOCONST, 3=runoff if greater than HOMAX",DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		// Codes 2 and 3 read cQZCONST and cHZMAX, which parallels cIQO for the subsurface flow
		// layer. No default is given.
		component.addVariable(FWSimVariable.createSimVariable("cIQZ","Switch for subsurface flow method: 0=complete runoff, 1=no runoff, 2=runoff up to QZCONST, 3=runoff if greater than HZMAX", DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		// Lower boundary switch with codes 0, 1 and 2. No default is given.
		component.addVariable(FWSimVariable.createSimVariable("cIBU","Switch for lower soil boundary: 0=no flow, 1=constant, 2=free flow ", DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));

		component.addVariable(FWSimVariable.createSimVariable("cHLIM1","Pressure head at which transpiration reduction factor is 0 due to extreme excess of water",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0.,component));
		// HLIM2 has no default on purpose: the description states that an unset value is
		// calculated rather than read.
		component.addVariable(FWSimVariable.createSimVariable("cHLIM2","Pressure head below which transpiration reduction factor reaches 1 (optimum water uptake). When not set by the user, it will be calculated (default)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cHLIM3L","Pressure head below which transpiration reduction factor starts getting below 1 due to drought (for low potential transpiration conditions)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("cHLIM3H","Pressure head below which transpiration reduction factor starts getting below 1 due to drought (for high potential transpiration conditions)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		// The Feddes heads are negative pressure heads in metres and fall in the order HLIM1 >
		// HLIM2 > HLIM3H/HLIM3L > HLIM4. The default of -150 m of head is about -1.5 MPa. HLIM1
		// defaults to 0 m, which is saturation.
		component.addVariable(FWSimVariable.createSimVariable("cHLIM4","Pressure head below which transpiration reduction factor reaches 0 due to extreme drought",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, -150.,component));
		// Root distribution switch with codes 1 to 4. There is no code 0. Code 4 takes the
		// distribution from iRelativeRootLengthPerLayer.
		component.addVariable(FWSimVariable.createSimVariable("cIROOT","switch for distribution of roots per layer: 1=uniform(FEDDES), 2=triangle(PRADAS), 3=trapez(VGENUCHTEN), 4=as input from other module", DATA_TYPE.INT,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));

		component.addVariable(FWSimVariable.createSimVariable("cVMA","Macropore volume in the subsurface flow layer",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));
		// This line and the next two are the single-value van Genuchten parameters of the
		// subsurface flow layer. They mirror the per-layer arrays cGenAlfa, cGenN and cGenThetaR.
		component.addVariable(FWSimVariable.createSimVariable("cGALPHA","Parameter alfa in the subsurface flow layer for the vanGenuchten equation",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "reciprocal_metre",null,null,null,component));     
		component.addVariable(FWSimVariable.createSimVariable("cNGENU","Parameter n in the subsurface flow layer for the vanGenuchten equation",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("cFEUR","ThetaR (residual soil water content after drying) in the subsurface flow layer for vanGenuchten equation",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "cubic_metre_per_cubic_metre", null, null, null,component));     
		// cQOCONST and cHOMAX are rates in mm per hour. cQZCONST and cHZMAX are amounts in
		// millimetres.
		component.addVariable(FWSimVariable.createSimVariable("cQOCONST","maximum of runoff",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("cQZCONST","maximum of subsurface flow",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("cHOMAX","limit at which infiltration surplus runs off",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("cHZMAX","limit at which subsurface flow occurs",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		// The default depth of 0.9 m is the boundary that splits transpiration into sTRAACTTop and
		// sTRAACTSub.
		component.addVariable(FWSimVariable.createSimVariable("cTopsoilDepth","depth of topsoil",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0.9,component));     
		// Text-valued switch with the default "Feddes". The description names Couvreur as the
		// other choice.
		component.addVariable(FWSimVariable.createSimVariable("cWaterUptakeMethod","Which method to use (Feddes (default), Couvreur)",DATA_TYPE.CHAR,CONTENT_TYPE.constant, "", null, null, "Feddes",component));
		component.addVariable(FWSimVariable.createSimVariable("cAltitude","Altitude",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "m", null, null, 0.,component));
		// Bounds run from -200 m to -150 m of head. The default of -160 m lies inside them, so
		// changing either bound past -160 also needs a new default.
		component.addVariable(FWSimVariable.createSimVariable("cPsiLeafThreshold","Threshold of leaf water potential (specific for plant)",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", -200., -150., -160., component));


		// Precipitation heights and iActualPrecipitationTime are paired by index: entry k of each
		// describes the same measurement. The times are in seconds of the day, from 0 up to 86400.
		// For example, a cRainInterval of 600 s gives 86400 / 600 = 144 pairs per day.
		component.addVariable(FWSimVariable.createSimVariable("iActualPrecipitationHeight","actual precipitation height",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iActualPrecipitationTime","time in seconds of day when the precipitation is measured ",DATA_TYPE.INTARRAY,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null,component));
		// Bounds of 0 to 1 hold for each layer's relative root length.
		component.addVariable(FWSimVariable.createSimVariable("iRelativeRootLengthPerLayer","relative root length per layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/one", 0., 1., null,component));
		component.addVariable(FWSimVariable.createSimVariable("iRootRestrictionFactor","root restriction factor due to root density and aging",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/metre", 0., 20., null,component));
		component.addVariable(FWSimVariable.createSimVariable("iZROOT","Depth of roots in m",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iOpenPanEvaporation","Measured open pan evapotranspiration",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iRn","net solar radiation in W/m**2",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/watt_per_square_metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iTEMP","air temperature",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iPHI","relative humidity",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iWIND2","wind speed at 2m height",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iRg","global solar radiation",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/watt_per_square_metre", null, null, null,component));
		// Plant height is in centimetres while the other lengths are in metres. For example, 150
		// cm is 1.5 m.
		component.addVariable(FWSimVariable.createSimVariable("iLpl","plant height in cm",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/centimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iFACPL","plant factor for calculating evapotranspiration by MAKKINK or HAUDE",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("iBBG","soil cover rate with plants (calculating interception by RUTTER)",DATA_TYPE.DOUBLE,CONTENT_TYPE.input,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));

		// The code refers to one of the cDTX entries, so it must stay within the number of entries
		// (sNDT).
		component.addVariable(FWSimVariable.createSimVariable("sIDTACT","Code of the four possible time steps (DTX) as defined by the user in the control.xml file ",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sT","Current Time",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDT","Current time step",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null,component));

		component.addVariable(FWSimVariable.createSimVariable("sDTOLD","Previous time step",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDTH","Resolution of theta for calculating soil water tensions",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("sNDT","total number of time steps DTX",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDTMAX","Largest time step for simulations",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.,component));
		component.addVariable(FWSimVariable.createSimVariable("sOUTFL","temporary variable for outflow rate from one soil layer to the adjacent layer", DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null,0.,component));
		component.addVariable(FWSimVariable.createSimVariable("sDRYDAY","Number of days without rain",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTLASTR","Time in seconds since last rainfall event occured",DATA_TYPE.INT,CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSLASTR","Sum of last rainfall event",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));

		component.addVariable(FWSimVariable.createSimVariable("sSUMTHEO","Amount of water in a layer at start of simulation (temporary variable)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		// Bounds 0 to 0.65 apply per layer. sTHETA1 carries the same bounds so a temporary copy
		// can be stored back without falling outside them.
		component.addVariable(FWSimVariable.createSimVariable("sTHETA","Currrent volumetric water content in a layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0., 0.65, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("sTHETA1","Currrent volumetric water content in a layer (temporary variable)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0., 0.65, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("sNZDTM","Total number of soil layers",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDZ","Thickness of soil layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDMF","Depth of the soil layer where lateral subsurface flow occurs",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sDZM","Depth of the top layer assuming constant thickness of layers",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		// This thickness is NZF times the first layer's thickness. A first layer of 0.05 m with
		// NZF = 6 gives 0.3 m.
		component.addVariable(FWSimVariable.createSimVariable("sDZFNEU","Thickness of the subsurface flow layer as a multiple NZF of the thickness of the first soil layer",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sNZF","Number of soil layers in the interflow layer",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		// Layer indices start at 0, so the last layer is sNZDTM - 1.
		component.addVariable(FWSimVariable.createSimVariable("sNSOIL","Index numbers of a the soil layer (array starts with 0)",DATA_TYPE.INTARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));

		// Internal water fluxes are rates in metres per second. The daily sums are in metres and
		// the outputs are in millimetres. For example, 5.8e-8 m/s held for 86400 s gives about
		// 0.005 m, which is 5.0 mm. Keep these units apart when wiring a state into an output.
		component.addVariable(FWSimVariable.createSimVariable("sRAIN","Internal amount of rainfall per time step in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sNETRAIN","Net precipitation (rain minus interception) in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSUMRAIN","Daily sum of rainfall in m",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("sSUMNETR","Daily sum of net precipitation in m",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sVETPOT","Internal reference crop evaporation according to Haude, Makkink or Monteith-Rijtma or input variable in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sVEVPOT","Potential evaporation from the soil surface according to Belmans or Ritchie in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sEVAPOT","Internal potential evaporation from the soil surface in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sEVAACT","Actual evaporation from soil surface in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTRAPOT","Potential crop transpiration in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTRAACT","Actual crop transpiration in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTRAACTSub","Actual crop transpiration from subsoil layers (defined as all soil layers below TopsoilDepth) in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTRAACTTop","Actual crop transpiration from topsoil layers (defined by constant TopsoilDepth) in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		// The description ties this to VETPOT minus interception when interception is active.
		component.addVariable(FWSimVariable.createSimVariable("sETPPOT","Internal variable for VETPOT (m per second), caution: if interception then ETPPOT=VEVPOT-Interception; ",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		// Holds TRAACT + EVAACT. For example, 2e-8 + 1e-8 gives 3e-8 m/s.
		component.addVariable(FWSimVariable.createSimVariable("sETPACT","Internal variable to calculate actual evapotransporation (m per second) as sum of TRAACT and EVAACT ",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));

		component.addVariable(FWSimVariable.createSimVariable("sTRAACS","Actual crop transpiration from a soil layer IZ in m per second",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTRAPOS","Potential crop transpiration from a soil layer IZ in m per second",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTranspReductionPerLayerDry","Daily crop transpiration reduction from a soil layer IZ due to dry conditions according to Feddes (e.g., PSI < HLIM3)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sTranspReductionPerLayerWet","Daily crop transpiration reduction from a soil layer IZ due to wet conditions according to Feddes (e.g., PSI > HLIM2)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		// The scale runs from -1 (full drought reduction) through 0 (no reduction) to 1 (full
		// saturation reduction). It holds the value at the last sub-daily step only.
		component.addVariable(FWSimVariable.createSimVariable("sTranspReductionFactorPerLayerScaled","Crop transpiration reduction factor at the last subdaily timestep from a soil layer IZ scaled from -1 to 1 where: -1=FullReduction due to drought, 0=NoReduction, 1=Full reduction due to saturation",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"-1 to 1", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sFLV","Daily vertical flux from one soil layer to the adjacent soil layers",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		// FAV is FLV divided by NT. With FLV 0.012 m and NT 6, FAV is 0.002 m.
		component.addVariable(FWSimVariable.createSimVariable("sFAV","Daily vertical flux (FLV) from one soil layer to the adjacent soil layers divided by NT",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));

		// NT is the original step divided by the actual step, so it is 1 or a whole multiple. A
		// 3600 s step split into 600 s steps gives NT = 6.
		component.addVariable(FWSimVariable.createSimVariable("sNT","Is equal to 1 or a multiple of the actual time step (DTORG/DTACT)",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		// Unlike sRAIN, rainfall intensity is per day. A rate of 1e-7 m/s corresponds to 1e-7 ×
		// 86400 = 0.00864 m/day.
		component.addVariable(FWSimVariable.createSimVariable("sINTENS","Rainfall intensity in m per day",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_day", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sNZR","Number of layers with roots",DATA_TYPE.INT,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		// Holds INFMIK + INFMAK, the matrix part plus the macropore part.
		component.addVariable(FWSimVariable.createSimVariable("sINF","Total amount of water (INFMIK+INFMAK) infiltrating at the soil surface (?) per time step DT in m per second ",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sINFMIK","Amount of water infiltrating into the pores in the soil matrix at the soil surface (?) per time step DT in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sINFMAK","Amount of water infiltrating into the macro-pores of the soil at the soil surface (?) per time step DT in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sINFEX","Infiltration excess is the excess of net precipitation which can not infiltrate into the soil at the soil surface per time step DT in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSUMINF","Sum of infitration at the soil surface per day",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSUMIEX","Sum of infiltration excess at the soil surface per day",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));

		component.addVariable(FWSimVariable.createSimVariable("sMAINF","Infiltration rate into the soil matrix within the subsurface flow layer (?) per time step DT in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sMAEX","Matrix excess (water which can not infiltrate from the macropores to the micropores) within the subsurface flow layer per time step DT in m per second",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSUMMIN","Infiltration rate into the matrix of the subsurface flow layer per day (sum of MAEX)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSUMMEX","Matrix excess within the subhsurface flow layer per day (sum of MAINF)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		// sH and sH1 bracket one time step, as sHZ and sHZ1 do for the subsurface layer.
		component.addVariable(FWSimVariable.createSimVariable("sH","Water level (inundation depth) at the soil surface before each time step",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sH1","Water level (inundation depth) at the soil surface after each time step  ",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		// Per the description, this is the same quantity as INFEX.
		component.addVariable(FWSimVariable.createSimVariable("sQOUT", "Surface run off (=matrix excess at the soil surface INFEX)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sHZ","Water level in the subsurface flow layer before each time step",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sHZ1","Water level in the subsurface flow layer after each time step",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sQOUTZ","Subsurface run off (outflow from  of the subsurface flow layer=Matrix excess in the subsurface flow layer",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sINTEVAP","Direct evaporation of water from the interception pool (leaves and stems) per time step DT",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSINTEV","Daily evaporation of water from the interception pool (leaves and stems)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null,null,null,component));
		// The beginning-of-day pool (sINTACT) and the end-of-day pool (sSUMINT) bracket one day.
		component.addVariable(FWSimVariable.createSimVariable("sINTACT","Amount of water in the interception pool at the beginning of each day",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sSUMINT","Amount of water in the interception pool at the end of each day",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sFEU","Average volumetric water content in the subsurface flow layer (average over all elemnts within component layer)",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("sFEUS","Volumetric water content at saturation in the subsurface flow layer",DATA_TYPE.DOUBLE,CONTENT_TYPE.state,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));

		// These two rates carry the last sub-daily step, not a daily total. The daily totals are
		// sTranspReductionPerLayerDry and sTranspReductionPerLayerWet.
		component.addVariable(FWSimVariable.createSimVariable("rTRAACSRedDry","Crop transpiration reduction rate due to dry conditions at the last subdaily timestep from a soil layer IZ in m per second",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.rate,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("rTRAACSRedWet","Crop transpiration reduction rate due to wet conditions at the last subdaily timestep from a soil layer IZ in m per second",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.rate,"http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null,component));

		component.addVariable(FWSimVariable.createSimVariable("WRH","Retained water at field capacity in each soil layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("WHT15R","Retained water below 0.5*wilting point in each layer not available for movement of solutes",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("WR33","Amount of retained water in finer pores of each layer available for upward movement of solutes or water (see explanation and use in SlimNitrogen)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("WFR","Amount of less mobile water in each layer not available for upward movement of solutes or water (see explanation and use in SlimNitrogen)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));     
		component.addVariable(FWSimVariable.createSimVariable("MobileWater","Daily amount of mobile water (WM) in each soil layer (mm)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("RetainedWater","Daily amount of retained water (WR) in each soil layer (mm)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		// Equals WR minus WHT15R. For example, 40 mm retained minus 12 mm below the limit gives 28
		// mm.
		component.addVariable(FWSimVariable.createSimVariable("LessMobileWater","Total amount of less mobile water (WR-WHT15R) in each layer (only used for solute transport) (mm)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		// Equals mobile plus retained water. For example, 18 mm + 40 mm gives 58 mm.
		component.addVariable(FWSimVariable.createSimVariable("TotalAvailWater","Sum of mobile and retained water in each layer (Soil available water)(mm)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null,null,component));
		// This is the millimetre amount divided by layer thickness in millimetres. For example, 30
		// mm in a 0.1 m (100 mm) layer gives 0.30.
		component.addVariable(FWSimVariable.createSimVariable("TotalAvailWaterVolumetric","Volumetric water content equivalent for the sum of mobile and retained water in each layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("TotalWater","Total water content in each soil layer (mm)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("TotalWaterVolumetric","Volumetric total water content in each soil layer",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("TotalWaterInProfile","Total water content over all soil layers (mm)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));
		// Averages over the whole profile, as TotalWaterInProfile sums over it.
		component.addVariable(FWSimVariable.createSimVariable("TotalWaterInProfileVolumetric","Average cvolumetric water content over all layers in the soil profile",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("DrynessFactor","Dryness factor in each layer (input to SlimRoots)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("LayerFlow","Daily vertical flow from a soil layer into the adjacent soil layers",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null,component));

		component.addVariable(FWSimVariable.createSimVariable("PotentialSoilEvaporation","Potential soil evaporation (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("PotentialTranspiration","Potential crop transpiration (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		component.addVariable(FWSimVariable.createSimVariable("ActualSoilEvaporation","Actual soil evaporation as affected by potential evporation and soil mositure in the upper soil layers",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("ActualTranspiration","Actual crop transpiration as affected by crop water demand and crop available soil water",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		// Sums the two daily outputs above. For example, 1.2 mm of evaporation plus 2.8 mm of
		// transpiration gives 4.0 mm.
		component.addVariable(FWSimVariable.createSimVariable("ActualEvapotranspiration","Sum of ActualEvaporation and ActualTranspiration",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		// The split between these two follows cTopsoilDepth, so the topsoil and subsoil outputs
		// add up to ActualTranspiration.
		component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationTopsoil","Actual crop transpiration from topsoil layers",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationSubsoil","Actual crop transpiration from subsoil layers",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		component.addVariable(FWSimVariable.createSimVariable("TranspReductionDry","Reduction in crop transpiration due to dry conditions according to Feddes (e.g., PSI < HLIM3)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("TranspReductionWet","Reduction in crop transpiration due to wet conditions according to Feddes (e.g., PSI > HLIM2)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		// The Diurnal arrays carry sub-daily values of the matching daily outputs above.
		component.addVariable(FWSimVariable.createSimVariable("PotentialSoilEvaporationDiurnal","Diurnal Potential soil evaporation (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("PotentialTranspirationDiurnal","Diurnal Potential crop transpiration (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		component.addVariable(FWSimVariable.createSimVariable("ActualSoilEvaporationDiurnal","Diurnal Actual soil evaporation as affected by potential evporation and soil mositure in the upper soil layers",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationDiurnal","Diurnal Actual crop transpiration as affected by crop water demand and crop available soil water",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		// Each SU output restates a named daily output in millimetres. When changing how one side
		// is computed, keep the pair equal.
		component.addVariable(FWSimVariable.createSimVariable("SUEVPO","Potential soil evaporation in mm day (equal to SimVariable 'PotentialSoilEvaporation')",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUEVAC","Actual soil evaporation in mm per day (equal to SimVariable 'ActualSoilEvaporation')",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUTRPO","Potential crop transpiration in mm per day (equal to SimVariable 'PotentialTranspiration')",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUTRAC","Actual crop transpiration in mm per day (equal to SimVariable 'ActualTranspiration')",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUETPO","Potential Evapotranspiration in mm per day ",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUETAC","Actual evapotranspiration in mm per day (equal to SimVariable 'ActualEvapotranspiration')  ",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUTTRE","Actual transpiration in mm per day after reduction due to low soil water content in individual layers (only applicable when open pan evapioration is used ?)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SUEVRE","Actual evaporation in mm per day after reduction due to low soil water content in topsoil layer (only applicable when open pan evapioration is used ?)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		// These three duplicate QOSUM, QZSUM and FLUXU under longer names. Both names of each pair
		// are registered, so a change to one means a matching change to the other.
		component.addVariable(FWSimVariable.createSimVariable("SurfaceFlow","Daily amount of surface run off in mm (equal to QOSUM)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("SubsurfaceFlow","Daily amouont of subsurface run off (equal to QZSUM)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("BottomFlow","Daily amount of deep percolation below the profile depth (equal to FLUXU)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		component.addVariable(FWSimVariable.createSimVariable("QOSUM","Daily amount of surface run off in mm",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));     
		component.addVariable(FWSimVariable.createSimVariable("QZSUM","Daily amount of subsurface run off in mm",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));     
		// The daily maxima are rates in mm per second, while QOSUM and QZSUM are amounts in
		// millimetres.
		component.addVariable(FWSimVariable.createSimVariable("QOMAX","Daily maximum surface run off rate",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time",null,null,null,component));     
		component.addVariable(FWSimVariable.createSimVariable("QZMAX","Daily maximum subsurface run off rate",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time",null,null,null,component));     
		component.addVariable(FWSimVariable.createSimVariable("FLUXU","Daily amount of deep percolation below the profile depth",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("RainInterception","",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/metre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("Infiltration","Daily amount of infiltrated water at the soil surface (mm)",DATA_TYPE.DOUBLE,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre",null,null,null,component));

		// Per-layer volumetric thresholds, one value per soil layer, like the other per-layer
		// outputs.
		component.addVariable(FWSimVariable.createSimVariable("WiltingPoint","WiltingPoint",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("FieldCapacity","FieldCapacity",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,null,component));
		component.addVariable(FWSimVariable.createSimVariable("ReducedCropExtractionPoint","ReducedCropExtractionPoint",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre",null,null,null,component));

		// Bounds run from 8e-6 to 6e-5 per day. The default sits at the lower bound, so raising
		// that bound also requires a new default.
		component.addVariable(FWSimVariable.createSimVariable("cKrs", "Hydraulic conductance from soil to leaf",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", 8e-6, 6e-5, 8e-6,component));
		// Default 2e-6 per day, with no bounds set.
		component.addVariable(FWSimVariable.createSimVariable("cKcomp", "Compensatory hydraulic conductivity",DATA_TYPE.DOUBLE,CONTENT_TYPE.constant,"http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", null, null, 2e-6,component));
		// Daily uptake per layer, while PsiLeaf and PsiRoot below hold hourly values.
		component.addVariable(FWSimVariable.createSimVariable("RootWaterUptakePerLayer", "Root water uptake per layer (daily)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("PsiLeaf","Leaf water potential (pressure head of leaf) (hourly)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));
		component.addVariable(FWSimVariable.createSimVariable("PsiRoot","Soil to root water potential (pressure head of root) (hourly)",DATA_TYPE.DOUBLEARRAY,CONTENT_TYPE.out,"http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null,component));

	}

}
