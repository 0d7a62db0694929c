package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Static helper with no state of its own; every variable is attached to the component passed in.
 */
public class SimVariableCreation {
    // Registers the Hillflow 1D basic set of variables (inputs, constants, states and outputs) on a component.
    public static void createHillflow1DBasic(FWSimComponent component) {
        /************************ Input ****************************/
        component.addVariable(FWSimVariable.createSimVariable("iRootLengthDensityPerLayer", "Root length density", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/centimetre_per_cubic_centimetre", null, null, null, component));

        /***************************Constants***************************/
        component.addVariable(FWSimVariable.createSimVariable("cMONTEITH", "If true, Reference ET according to MONTEITH is used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        // cMONTEITH, this flag and the rest of this group up to cDIREKT all default to false, so
        // nothing here marks a method as the default. A setup must switch on the one it wants.
        component.addVariable(FWSimVariable.createSimVariable("cMAKKINK", "If true, Reference ET according to MAKKINK is used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        component.addVariable(FWSimVariable.createSimVariable("cHAUDE", "If true, Reference ET according to HAUDE is used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        // cBELMANS and cRITCHIE select the potential soil evaporation that ends up in sVEVPOT.
        // They are separate from the reference ET flags above.
        component.addVariable(FWSimVariable.createSimVariable("cBELMANS", "If true, Potential Soil Evaporation according to BELMANS is used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        component.addVariable(FWSimVariable.createSimVariable("cRITCHIE", "If true, Potential Soil Evaporation according to RITCHIE is used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        // cMESSUNG and cDIREKT both rely on an external input file. cMESSUNG approximates
        // reference ET from measured potential evapotranspiration, while cDIREKT takes the file's
        // ETP estimates as they are.
        component.addVariable(FWSimVariable.createSimVariable("cMESSUNG", "If true, Reference ET is approximated from measurements of potential evapotranspiration in an external input file", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        component.addVariable(FWSimVariable.createSimVariable("cDIREKT", "If true, ETP estimations from an external input file are used", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, component));
        /* Interception */
        component.addVariable(FWSimVariable.createSimVariable("cLABIZEPT", "switch for interception calculation: 0=no interception, 1=constant interception, 2=Rutter-model", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0, component));
        // The interception capacity is in millimetres, while the interception pool states are in
        // metres, so 0.5 mm corresponds to 0.0005 m. Its 0.0 default means no storage capacity.
        component.addVariable(FWSimVariable.createSimVariable("cINTMAX", "maximum interception capacity of the vegetation in mm", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, 0.0, component));
        // cDSTO and cBINT are described as needed only for Rutter interception, which is option 2
        // of cLABIZEPT. Their 0.0 defaults stand for "unknown", not for a measured zero rate.
        component.addVariable(FWSimVariable.createSimVariable("cDSTO", "Drainage rate when interception capacity (INTMAX) is exceeded (required to calculate interception according to RUTTER, 0 if unknown)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time", null, null, 0.0, component));
        component.addVariable(FWSimVariable.createSimVariable("cBINT", "Drainage parameter b for calculation interception by RUTTER (0 if unknown)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.0, component));
        /* Soillayer */
        component.addVariable(FWSimVariable.createSimVariable("cSoilLayerDepth", "Depth of the bottom of each soil layer after soil layer transformation", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // cDZF defaults to 0.0 m. sDMF later holds this depth as a state.
        component.addVariable(FWSimVariable.createSimVariable("cDZF", " Depth of the soil layer where lateral subsurface flow occurs", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0.0, component));
        // When this switch is 0 (constant thickness), sDZM carries the depth of the top layer.
        component.addVariable(FWSimVariable.createSimVariable("cIZVARY", "Switch whether soil layer thickness is considered to be Constant(=0) or variable(=1)", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0, component));
        /* Time */
        component.addVariable(FWSimVariable.createSimVariable("cDTX", "Array of time intervals (event dependent time interval)", FWSimVariable.DATA_TYPE.INTARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        // No default value is supplied, so the interval has to come from the setup. It is a whole
        // number of seconds: 300 gives 86400 / 300 = 288 measurement intervals per day.
        component.addVariable(FWSimVariable.createSimVariable("cRainInterval", "Time intervall between precipitation measurements in seconds", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        // The lower and upper numbers here are 1e-5 and 60 * 60 * 1.0, with 0.1 as default, all in
        // seconds. The int product 60 * 60 = 3600 is widened to the double 3600.0 by the trailing
        // 1.0, matching the DOUBLE type. From the default, a step can shrink by a factor 0.1 /
        // 1e-5 = 10000 before reaching the lower number, or grow to one hour.
        component.addVariable(FWSimVariable.createSimVariable("cMinimalTimeStep", "Minimal time step for calculation of vertical water flows in the soil matrix", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", 1e-5, (60 * 60 * 1.0), 0.1, component));  /* in Sekunden (DT) */
        /* Soiltextur */
        component.addVariable(FWSimVariable.createSimVariable("cTHETAS", "Volumetric water content at saturation for each layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // Conductivity is per layer in metres per second. For example, 1e-5 m/s equals 864 mm per
        // day.
        component.addVariable(FWSimVariable.createSimVariable("cKSAT", "Saturated hydraulic conductivity for each soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component)); /* in m/s */
        component.addVariable(FWSimVariable.createSimVariable("cGenN", "Parameter n for each soil layer for vanGenuchten equation", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("cGenAlfa", "Parameter alfa for each soil layer for vanGenuchten equation", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("cGenThetaR", "ThetaR (residual soil water content after drying) for each soil layer for vanGenuchtens equation", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // Finer resolution means more stored values over the same span of water content. At the
        // default 0.01, a span of 0.65 holds 65 steps; at 0.005 it holds 130.
        component.addVariable(FWSimVariable.createSimVariable("cGenDeltaTheta", "Resolution of theta for pre-calculating and storing the vanGenuchten values", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, 0.01, component));
        component.addVariable(FWSimVariable.createSimVariable("cTHETAO", "Initial volumetric water content", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // The bottom initial content is a single value, while cTHETAO above holds one value per
        // layer.
        component.addVariable(FWSimVariable.createSimVariable("cTHETBU", "Initial volumetric water content at the bottom", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        /* Bulk Soil */
        component.addVariable(FWSimVariable.createSimVariable("shBS", "Bulk Soil Water Pressure head", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/centimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("skBS", "Bulk Soil Hydraulic Conductivity", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/centimetre", null, null, null, component));
        /* Soil */
        component.addVariable(FWSimVariable.createSimVariable("cIQO", "Switch for infiltration surplus method: 0=complete runoff, 1=no runoff, 2=runoff up to QOCONST, 3=runoff if greater than HOMAX", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // cIQZ, like cIQO above, and cIBU on the next line have no default, so the setup must
        // supply them. For cIQO and cIQZ, options 2 and 3 read the runoff limits registered
        // further down.
        component.addVariable(FWSimVariable.createSimVariable("cIQZ", "Switch for subsurface flow method: 0=complete runoff, 1=no runoff, 2=runoff up to QZCONST, 3=runoff if greater than HZMAX", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("cIBU", "Switch for lower soil boundary: 0=no flow, 1=constant, 2=free flow ", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("cHLIM3L", "Threshold of soil-water tension for crop transpiration reduction at low transpiration", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("cHLIM3H", "Threshold of soil-water tension for crop transpiration reduction at hight transpiration", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // Tension thresholds are pressure heads in metres and are negative. Only cHLIM4 gets a
        // default, -150.0 m, which is about -1.47 MPa of water; cHLIM3L and cHLIM3H above have
        // none.
        component.addVariable(FWSimVariable.createSimVariable("cHLIM4", "Threshold of soil-water tension for crop transpiration reduction to be 0 (no crop available water)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, -150.0, component));
        /* Crop */
        component.addVariable(FWSimVariable.createSimVariable("cIROOT", "switch for distribution of roots per layer: 1=uniform(FEDDES), 2=triangle(PRADAS), 3=trapez(VGENUCHTEN), 4=as input from other module", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("cVMA", "Macropore volume in the subsurface flow layer", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("cGALPHA", "Parameter alfa in the subsurface flow layer for the vanGenuchten equation", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "reciprocal_metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("cNGENU", "Parameter n in the subsurface flow layer for the vanGenuchten equation", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("cFEUR", "ThetaR (residual soil water content after drying) in the subsurface flow layer for vanGenuchten equation", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "cubic_metre_per_cubic_metre", null, null, null, component));
        /* Runoff */
        component.addVariable(FWSimVariable.createSimVariable("cQOCONST", "maximum of runoff", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component));/*mm per h*/
        // cQOCONST and cHOMAX are rates per hour, used by cIQO options 2 and 3. cQZCONST and
        // cHZMAX are amounts in millimetres, used by cIQZ options 2 and 3.
        component.addVariable(FWSimVariable.createSimVariable("cQZCONST", "maximum of subsurface flow", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));  /* mm */
        component.addVariable(FWSimVariable.createSimVariable("cHOMAX", "limit at which infiltration surplus runs off", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_hour", null, null, null, component));/*mm per h*/
        component.addVariable(FWSimVariable.createSimVariable("cHZMAX", "limit at which subsurface flow occurs", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));  /* mm */
        /* WaterUptake of Crop/SoilLayers*/
        component.addVariable(FWSimVariable.createSimVariable("cTopsoilDepth", "depth of topsoil", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, 0.9, component));
        // A CHAR variable carries a whole word here, defaulting to "Feddes"; the description names
        // Feddes and Couvreur as the choices. The unit is empty because the value is a name, not a
        // quantity.
        component.addVariable(FWSimVariable.createSimVariable("cWaterUptakeMethod", "Which method to use (Feddes (default), Couvreur)", FWSimVariable.DATA_TYPE.CHAR, FWSimVariable.CONTENT_TYPE.constant, "", null, null, "Feddes", component));
        /* Others */
        component.addVariable(FWSimVariable.createSimVariable("cAltitude", "Altitude", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "m", null, null, 0.00, component));
        /* Couvreur */
        component.addVariable(FWSimVariable.createSimVariable("cPsiLeafThreshold", "Threshold of leaf water potential (specific for plant)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", -200., -150., -160., component));
        // This conductance and the leaf water potential threshold above belong to the Couvreur
        // option of cWaterUptakeMethod. The threshold is framed by -200 and -150 m, with its
        // default of -160 m between them.
        component.addVariable(FWSimVariable.createSimVariable("cRadialRootConductance", "Radial hydraulic conductance of roots (plant specific, unit m/Mpa*s)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));  /* in m/MPa/s */

        /************************ Input ****************************/
        /* Interception */
        component.addVariable(FWSimVariable.createSimVariable("iActualPrecipitationHeight", "actual precipitation height", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));  /* in mm */
        // Times are seconds within the day and pair with the heights above, which are in
        // millimetres. For example, 1.2 mm over 300 s is 4e-6 m/s in the units of sRAIN.
        component.addVariable(FWSimVariable.createSimVariable("iActualPrecipitationTime", "time in seconds of day when the precipitation is measured ", FWSimVariable.DATA_TYPE.INTARRAY, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));  /* in Sekunden */
        // A share per layer between 0.0 and 1.0.
        component.addVariable(FWSimVariable.createSimVariable("iRelativeRootLengthPerLayer", "relative root length per layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, null, component));
        // The factor per layer is framed by 0 and 20.
        component.addVariable(FWSimVariable.createSimVariable("iRootRestrictionFactor", "root restriction factor due to root density and aging", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0., 20., null, component));
        // Root depth is in metres, while plant height iLpl below is in centimetres.
        component.addVariable(FWSimVariable.createSimVariable("iZROOT", "Depth of roots in m", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("iOpenPanEvaporation", "Measured open pan evapotranspiration", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("iRn", "net solar radiation in W/m**2", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/watt_per_square_metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("iTEMP", "air temperature", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("iPHI", "relative humidity", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("iWIND2", "wind speed at 2m height", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component)); /* 2 Meter */
        component.addVariable(FWSimVariable.createSimVariable("iRg", "global solar radiation", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/watt_per_square_metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("iLpl", "plant height in cm", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/centimetre", null, null, null, component)); /* cm */
        component.addVariable(FWSimVariable.createSimVariable("iFACPL", "plant factor for calculating evapotranspiration by MAKKINK or HAUDE", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // Soil cover is an input for Rutter interception.
        component.addVariable(FWSimVariable.createSimVariable("iBBG", "soil cover rate with plants (calculating interception by RUTTER)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));

        /***************************States***************************/
        /* Time */
        component.addVariable(FWSimVariable.createSimVariable("sIDTACT", "Code of the four possible time steps (DTX) as defined by the user in the control.xml file ", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // Current time, step and previous step are whole seconds. sDTOLD keeps the step that
        // preceded sDT.
        component.addVariable(FWSimVariable.createSimVariable("sT", "Current Time", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sDT", "Current time step", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sDTOLD", "Previous time step", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sDTH", "Resolution of theta for calculating soil water tensions", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // sNDT counts the entries of cDTX. sIDTACT above selects one of the four step codes.
        component.addVariable(FWSimVariable.createSimVariable("sNDT", "total number of time steps DTX", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // Unlike the integer steps, the largest step is a double with a default of 0.0.
        component.addVariable(FWSimVariable.createSimVariable("sDTMAX", "Largest time step for simulations", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, 0.0, component));
        // The only flux state with a default, 0.
        component.addVariable(FWSimVariable.createSimVariable("sOUTFL", "temporary variable for outflow rate from one soil layer to the adjacent layer", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, 0., component));
        /* Interception */
        component.addVariable(FWSimVariable.createSimVariable("sDRYDAY", "Number of days without rain", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // sTLASTR counts seconds since the last rain, while sDRYDAY above counts whole days.
        component.addVariable(FWSimVariable.createSimVariable("sTLASTR", "Time in seconds since last rainfall event occured", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sSLASTR", "Sum of last rainfall event", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // Water in a layer at the start of the run, in millimetres.
        component.addVariable(FWSimVariable.createSimVariable("sSUMTHEO", "Amount of water in a layer at start of simulation (temporary variable)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        /* Soillayer */
        component.addVariable(FWSimVariable.createSimVariable("sTHETA", "Currrent volumetric water content in a layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 0.65, null, component));
        // This temporary copy shares the span 0.0 to 0.65 with sTHETA above. Keep the per-layer
        // saturation contents in cTHETAS no higher than 0.65 so layers filled to saturation stay
        // inside it.
        component.addVariable(FWSimVariable.createSimVariable("sTHETA1", "Currrent volumetric water content in a layer (temporary variable)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", 0.0, 0.65, null, component));
        // Layer count. sDZ on the next line holds one thickness per layer.
        component.addVariable(FWSimVariable.createSimVariable("sNZDTM", "Total number of soil layers", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sDZ", "Thickness of soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sDMF", "Depth of the soil layer where lateral subsurface flow occurs", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sDZM", "Depth of the top layer assuming constant thickness of layers", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // The flow layer thickness is a whole multiple sNZF of the first layer. A first layer of
        // 0.05 m with sNZF = 4 gives 0.2 m, which can differ from the configured depth cDZF.
        component.addVariable(FWSimVariable.createSimVariable("sDZFNEU", "Thickness of the subsurface flow layer as a multiple NZF of the thickness of the first soil layer", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // Count of layers inside the interflow layer, used as the multiple in sDZFNEU.
        component.addVariable(FWSimVariable.createSimVariable("sNZF", "Number of soil layers in the interflow layer", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // Indices start at 0, so layer n of the profile sits at n - 1.
        component.addVariable(FWSimVariable.createSimVariable("sNSOIL", "Index numbers of a the soil layer (array starts with 0)", FWSimVariable.DATA_TYPE.INTARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // The s-prefixed flux states are in metres per second, while the daily outputs are in
        // millimetres. Converting a whole day means multiplying by 86400 s and by 1000 mm per m,
        // so a steady 1e-8 m/s becomes 0.864 mm per day.
        component.addVariable(FWSimVariable.createSimVariable("sRAIN", "Internal amount of rainfall per time step in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // Net rain is rain minus interception, per second, in the same unit as sRAIN.
        component.addVariable(FWSimVariable.createSimVariable("sNETRAIN", "Net precipitation (rain minus interception) in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sSUMRAIN", "Daily sum of rainfall in m", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sSUMNETR", "Daily sum of net precipitation in m", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sVETPOT", "Internal reference crop evaporation according to Haude, Makkink or Monteith-Rijtma or input variable in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sVEVPOT", "Potential evaporation from the soil surface according to Belmans or Ritchie in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sEVAPOT", "Internal potential evaporation from the soil surface in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sEVAACT", "Actual evaporation from soil surface in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sTRAPOT", "Potential crop transpiration in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sTRAACT", "Actual crop transpiration in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // sTRAACTSub and the next line split actual transpiration at cTopsoilDepth, which defaults
        // to 0.9 m. Layers below that depth count as subsoil, so changing the constant moves
        // uptake from one of these states to the other.
        component.addVariable(FWSimVariable.createSimVariable("sTRAACTSub", "Actual crop transpiration from subsoil layers (defined as all soil layers below TopsoilDepth) in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sTRAACTTop", "Actual crop transpiration from topsoil layers (defined by constant TopsoilDepth) in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // Per its description, when interception is active this value has the interception removed
        // and no longer equals the reference value.
        component.addVariable(FWSimVariable.createSimVariable("sETPPOT", "Internal variable for VETPOT (m per second), caution: if interception then ETPPOT=VEVPOT-Interception; ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // The sum of sTRAACT and sEVAACT, in the same unit of metres per second.
        component.addVariable(FWSimVariable.createSimVariable("sETPACT", "Internal variable to calculate actual evapotransporation (m per second) as sum of TRAACT and EVAACT ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));

        // One transpiration value per soil layer, in metres per second.
        component.addVariable(FWSimVariable.createSimVariable("sTRAACS", "Actual crop transpiration from a soil layer IZ in m per second", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sFLV", "Daily vertical flux from one soil layer to the adjacent soil layers", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // The daily flux is divided by sNT. For example, 0.006 m with sNT = 3 gives 0.002 m.
        component.addVariable(FWSimVariable.createSimVariable("sFAV", "Daily vertical flux (FLV) from one soil layer to the adjacent soil layers divided by NT", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // sNT is 1 or a whole multiple, given by the original step divided by the actual one. For
        // example, 3600 s / 1200 s = 3.
        component.addVariable(FWSimVariable.createSimVariable("sNT", "Is equal to 1 or a multiple of the actual time step (DTORG/DTACT)", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // The intensity is per day, not per second like sRAIN, so the same rate differs by a
        // factor of 86400. For example, 1e-8 m/s is 8.64e-4 m per day.
        component.addVariable(FWSimVariable.createSimVariable("sINTENS", "Rainfall intensity in m per day", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_day", null, null, null, component));
        // Count of layers reached by roots.
        component.addVariable(FWSimVariable.createSimVariable("sNZR", "Number of layers with roots", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        /*/Means for time step */
        component.addVariable(FWSimVariable.createSimVariable("sINF", "Total amount of water (INFMIK+INFMAK) infiltrating at the soil surface (?) per time step DT in m per second ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // sINFMIK and sINFMAK on the next line make up sINF. For example, 2e-7 + 5e-8 = 2.5e-7
        // m/s.
        component.addVariable(FWSimVariable.createSimVariable("sINFMIK", "Amount of water infiltrating into the pores in the soil matrix at the soil surface (?) per time step DT in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sINFMAK", "Amount of water infiltrating into the macro-pores of the soil at the soil surface (?) per time step DT in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        // sQOUT below is described as equal to this excess, so surface runoff per step follows the
        // part of net rain that could not infiltrate.
        component.addVariable(FWSimVariable.createSimVariable("sINFEX", "Infiltration excess is the excess of net precipitation which can not infiltrate into the soil at the soil surface per time step DT in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sSUMINF", "Sum of infitration at the soil surface per day", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sSUMIEX", "Sum of infiltration excess at the soil surface per day", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sMAINF", "Infiltration rate into the soil matrix within the subsurface flow layer (?) per time step DT in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sMAEX", "Matrix excess (water which can not infiltrate from the macropores to the micropores) within the subsurface flow layer per time step DT in m per second", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sSUMMIN", "Infiltration rate into the matrix of the subsurface flow layer per day (sum of MAEX)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sSUMMEX", "Matrix excess within the subhsurface flow layer per day (sum of MAINF)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // sH holds the ponding depth before a step and sH1 the depth after it. sHZ and sHZ1 below
        // pair the same way for the subsurface flow layer.
        component.addVariable(FWSimVariable.createSimVariable("sH", "Water level (inundation depth) at the soil surface before each time step", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sH1", "Water level (inundation depth) at the soil surface after each time step  ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sQOUT", "Surface run off (=matrix excess at the soil surface INFEX)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sHZ", "Water level in the subsurface flow layer before each time step", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sHZ1", "Water level in the subsurface flow layer after each time step", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sQOUTZ", "Subsurface run off (outflow from  of the subsurface flow layer=Matrix excess in the subsurface flow layer", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sINTEVAP", "Direct evaporation of water from the interception pool (leaves and stems) per time step DT", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sSINTEV", "Daily evaporation of water from the interception pool (leaves and stems)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        // The pool is stored in metres at the start of the day (sINTACT) and at its end (sSUMINT).
        // The capacity cINTMAX is in millimetres.
        component.addVariable(FWSimVariable.createSimVariable("sINTACT", "Amount of water in the interception pool at the beginning of each day", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sSUMINT", "Amount of water in the interception pool at the end of each day", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sFEU", "Average volumetric water content in the subsurface flow layer (average over all elemnts within component layer)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("sFEUS", "Volumetric water content at saturation in the subsurface flow layer", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));


        /*/************************Output*************************/
        /* Soillayer */
        component.addVariable(FWSimVariable.createSimVariable("WRH", "Retained water at field capacity in each soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("WHT15R", "Retained water below 0.5*wilting point in each layer not available for movement of solutes", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("WR33", "Amount of retained water in finer pores of each layer available for upward movement of solutes or water (see explanation and use in SlimNitrogen)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("WFR", "Amount of less mobile water in each layer not available for upward movement of solutes or water (see explanation and use in SlimNitrogen)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("MobileWater", "Daily amount of mobile water (WM) in each soil layer (mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("RetainedWater", "Daily amount of retained water (WR) in each soil layer (mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // Less mobile water is WR minus WHT15R. For example, 40 - 12 = 28 mm.
        component.addVariable(FWSimVariable.createSimVariable("LessMobileWater", "Total amount of less mobile water (WR-WHT15R) in each layer (only used for solute transport) (mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // Mobile plus retained water in each layer, in millimetres.
        component.addVariable(FWSimVariable.createSimVariable("TotalAvailWater", "Sum of mobile and retained water in each layer (Soil available water)(mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // The volumetric form divides by layer thickness in millimetres. For example, 30 mm in a
        // 0.1 m (100 mm) layer gives 0.3.
        component.addVariable(FWSimVariable.createSimVariable("TotalAvailWaterVolumetric", "Volumetric water content equivalent for the sum of mobile and retained water in each layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("TotalWater", "Total water content in each soil layer (mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // Same conversion as above, applied to total water.
        component.addVariable(FWSimVariable.createSimVariable("TotalWaterVolumetric", "Volumetric total water content in each soil layer", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // The profile total in millimetres; the next line gives the average volumetric content.
        component.addVariable(FWSimVariable.createSimVariable("TotalWaterInProfile", "Total water content over all soil layers (mm)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("TotalWaterInProfileVolumetric", "Average cvolumetric water content over all layers in the soil profile", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("DrynessFactor", "Dryness factor in each layer (input to SlimRoots)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("LayerFlow", "Daily vertical flow from a soil layer into the adjacent soil layers", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        /* SoilModule*/
        component.addVariable(FWSimVariable.createSimVariable("PotentialSoilEvaporation", "Potential soil evaporation (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // Potential values are millimetres, the daily outputs' unit, not the per-second state
        // unit.
        component.addVariable(FWSimVariable.createSimVariable("PotentialTranspiration", "Potential crop transpiration (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("ActualSoilEvaporation", "Actual soil evaporation as affected by potential evporation and soil mositure in the upper soil layers", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("ActualTranspiration", "Actual crop transpiration as affected by crop water demand and crop available soil water", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("ActualEvapotranspiration", "Sum of ActualEvaporation and ActualTranspiration", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationTopsoil", "Actual crop transpiration from topsoil layers", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationSubsoil", "Actual crop transpiration from subsoil layers", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // The diurnal variants are arrays of the matching daily totals.
        component.addVariable(FWSimVariable.createSimVariable("PotentialSoilEvaporationDiurnal", "Diurnal Potential soil evaporation (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("PotentialTranspirationDiurnal", "Diurnal Potential crop transpiration (provided by other SimComponents e.g. CropEvapoTranspirationDualCoeff.java)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("ActualSoilEvaporationDiurnal", "Diurnal Actual soil evaporation as affected by potential evporation and soil mositure in the upper soil layers", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("ActualTranspirationDiurnal", "Diurnal Actual crop transpiration as affected by crop water demand and crop available soil water", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // The SU-prefixed outputs repeat the named daily values in millimetres per day, per their
        // descriptions.
        component.addVariable(FWSimVariable.createSimVariable("SUEVPO", "Potential soil evaporation in mm day (equal to SimVariable 'PotentialSoilEvaporation')", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("SUEVAC", "Actual soil evaporation in mm per day (equal to SimVariable 'ActualSoilEvaporation')", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("SUTRPO", "Potential crop transpiration in mm per day (equal to SimVariable 'PotentialTranspiration')", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("SUTRAC", "Actual crop transpiration in mm per day (equal to SimVariable 'ActualTranspiration')", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("SUETPO", "Potential Evapotranspiration in mm per day ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("SUETAC", "Actual evapotranspiration in mm per day (equal to SimVariable 'ActualEvapotranspiration')  ", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // Per their descriptions, SUTTRE and SUEVRE apply only when open pan evaporation is used.
        component.addVariable(FWSimVariable.createSimVariable("SUTTRE", "Actual transpiration in mm per day after reduction due to low soil water content in individual layers (only applicable when open pan evapioration is used ?)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("SUEVRE", "Actual evaporation in mm per day after reduction due to low soil water content in topsoil layer (only applicable when open pan evapioration is used ?)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("SurfaceFlow", "Daily amount of surface run off in mm (equal to QOSUM)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("SubsurfaceFlow", "Daily amouont of subsurface run off (equal to QZSUM)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("BottomFlow", "Daily amount of deep percolation below the profile depth (equal to FLUXU)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        /* Fluesse */
        component.addVariable(FWSimVariable.createSimVariable("QOSUM", "Daily amount of surface run off in mm", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // SurfaceFlow, SubsurfaceFlow and BottomFlow above are described as equal to QOSUM, QZSUM
        // and FLUXU.
        component.addVariable(FWSimVariable.createSimVariable("QZSUM", "Daily amount of subsurface run off in mm", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        // QOMAX and QZMAX are peak rates per second over the day, not amounts.
        component.addVariable(FWSimVariable.createSimVariable("QOMAX", "Daily maximum surface run off rate", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("QZMAX", "Daily maximum subsurface run off rate", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_second-time", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("FLUXU", "Daily amount of deep percolation below the profile depth", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, component));
        // Interception output in metres, with an empty description.
        component.addVariable(FWSimVariable.createSimVariable("RainInterception", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("Infiltration", "Daily amount of infiltrated water at the soil surface (mm)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, component));
        /* Hilfsvariablen*/
        component.addVariable(FWSimVariable.createSimVariable("WiltingPoint", "WiltingPoint", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // WiltingPoint, FieldCapacity and ReducedCropExtractionPoint are volumetric, one per
        // layer.
        component.addVariable(FWSimVariable.createSimVariable("FieldCapacity", "FieldCapacity", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("ReducedCropExtractionPoint", "ReducedCropExtractionPoint", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, component));
        // cKrs and cKcomp are declared as constants even though they are listed among the outputs.
        // The span 8e-6 to 6e-5 per day covers a factor of 7.5, and the default sits at its lower
        // end.
        component.addVariable(FWSimVariable.createSimVariable("cKrs", "Hydraulic conductance from soil to leaf", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", 8e-6, 6e-5, 8e-6, component));
        // No limits are given here, only a default of 2e-6 per day, which is a quarter of the cKrs
        // default of 8e-6.
        component.addVariable(FWSimVariable.createSimVariable("cKcomp", "Compensatory hydraulic conductivity", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/reciprocal_day", null, null, 2e-6, component));
        // Uptake per layer as a daily rate in millimetres.
        component.addVariable(FWSimVariable.createSimVariable("RootWaterUptakePerLayer", "Root water uptake per layer (daily)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", null, null, null, component));
        // PsiLeaf and PsiRoot are arrays of hourly pressure heads in metres.
        component.addVariable(FWSimVariable.createSimVariable("PsiLeaf", "Leaf water potential (pressure head of leaf) (hourly)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
        component.addVariable(FWSimVariable.createSimVariable("PsiRoot", "Soil to root water potential (pressure head of root) (hourly)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, component));
    }

}
