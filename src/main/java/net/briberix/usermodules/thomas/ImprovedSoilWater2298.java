/*
 * Simulates daily water movement through a stack of equally thick soil layers and derives the
 * water a crop can take up from it. createVariables registers every named constant, input, output
 * and state variable, and init must run next: it binds them to fields, turns the volumetric
 * fractions (or generic defaults) into millimetre pools WM and WR per layer with WR capped by WRH,
 * and builds the layer grouping NX. Each process call then routes rain down the profile in
 * LeachingWater, runs AVAIL and TakeUp for transpiration when a crop is present, and removes soil
 * evaporation in CalculateEvaporation, which also lifts WR upward between layers. Last, it writes
 * per-layer and profile totals and a water balance. All these methods change the WM and WR arrays
 * in place, so the order of calls inside process decides which water each step sees.
 */
package net.briberix.usermodules.thomas;

import java.util.HashMap;

import net.briberix.core.logging.Logger;
import net.briberix.sim.exceptions.SimFieldTypeException;
import net.briberix.sim.exceptions.SimValueOutOfRangeException;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 * SoilWater SimComponent split in two parts
 *    - the first part simulating the water flow in the soil
 *    - the second part providing water fluxes and state variables
 *      to the crop component.
 */



public class ImprovedSoilWater2298 extends FWSimComponent {

	//Parameter
	private int 				LayerCount;
	/**
	 * Element 0 is copied into THICKL and used as the thickness of every layer; element i also
	 * divides the running upper-layer total in process, so entries are read as depths reached at
	 * each layer.
	 */
	private FWSimVariable<Double[]> 	SoilLayerDepth;
	/**
	 * Index of the layer whose downward outflow LeachingWater splits by DP into WDRAIN; the value
	 * -1 matches no layer and sends all of WXTRA to WFAST instead.
	 */
	private FWSimVariable<Integer> 	MD;
	/**
	 * Layers with index below MT take WMGENT, WRGENT and WRST; deeper layers take the ...S values.
	 * The chosen WRS also enters CAPW and CAPS in both init branches.
	 */
	private FWSimVariable<Integer> 	MT;
	private FWSimVariable<Double> 	DP;
	/**
	 * Upper size of each rain slice added to layer 0; rain of 7 mm with a value of 3 is added as
	 * 3, 3 and 1.
	 */
	private FWSimVariable<Double> 	WALIQ;
	/**
	 * Per-layer fraction; each of the two downward passes per rain slice moves ALFA times WM
	 * divided by two.
	 */
	private FWSimVariable<Double[]>	ALFA;
	/**
	 * Cap on WM of layer 0 when runoff is on; init overwrites it with layer 0's SAT minus AML in
	 * millimetres when IFWGEN is false.
	 */
	private FWSimVariable<Double> 	WM1S;
	/**
	 * In the generic init branch SMD may drain WR of a topsoil layer down to this floor but not
	 * below; WRSS plays that role for layers at or below MT.
	 */
	private FWSimVariable<Double> 	WRST;
	private FWSimVariable<Double> 	WRSS;
	/**
	 * Deficit in millimetres drained from the top layers downward; it is consumed only in the
	 * generic init branch.
	 */
	private FWSimVariable<Double> 	SMDinit;
	/**
	 * When false, WM of layer 0 is never cut at WM1S, so WXTRA stays zero and WFAST and the DP
	 * share of WXTRA add nothing.
	 */
	private FWSimVariable<Boolean> cCalculateRunoffWater;
	private FWSimVariable<Double>	WMGENT;
	private FWSimVariable<Double>	WRGENT;
	private FWSimVariable<Double>	WMGENS;
	private FWSimVariable<Double>	WRGENS;
	/**
	 * False builds the pools from the measured fraction arrays; true uses the generic defaults
	 * together with SMDinit.
	 */
	private FWSimVariable<Boolean>	IFWGEN;
	/**
	 * Overwritten in init with cSoilLayerDepth[0]; every millimetre conversion and volumetric
	 * output uses this one value for all layers.
	 */
	private FWSimVariable<Double>	THICKL;		//Thickness soil layers
	/**
	 * Floor applied to POTES when the demand left after transpiration exceeds it.
	 */
	private FWSimVariable<Double>	ELIM;
	/**
	 * Never smaller than THICKL, so the layer index bound floor(depth / thickness) used for ECUM
	 * is at least 1.
	 */
	private double tMaxSoilEvaporationDepth;
	private FWSimVariable<Double[]> DUL;		//Field capacity
	/**
	 * Read only when IFWGEN is false, where it sets WR33 and WFR of each layer.
	 */
	private FWSimVariable<Double[]> AML;
	/**
	 * Half of this fraction in millimetres becomes WHT15R.
	 */
	private FWSimVariable<Double[]> RLL;		//Wilting point
	private FWSimVariable<Double[]> SAT;		//Saturation
	/**
	 * Initial fraction per layer, read only when IFWGEN is false.
	 */
	private FWSimVariable<Double[]> SW;
	/**
	 * AVAIL uses the Late value strictly between the Start and End development stages and the
	 * Early value at or outside them.
	 */
	private FWSimVariable<Double> 	NominalDepletionLate;
	private FWSimVariable<Double> 	NominalDepletionEarly;
	private FWSimVariable<Double> 	StartWaterSensitiveDVS;
	private FWSimVariable<Double> 	EndWaterSensitiveDVS;
	/**
	 * Only its sign is used: below zero it swaps the summer window in CalculateEvaporation.
	 */
	private FWSimVariable<Double> 	cLatitude;

	//Crop specific input
	private FWSimVariable<Double>    PotentialTranspiration;
	/**
	 * Copied into POTES at the start of process, then replaced by the EVAPO-based formula whenever
	 * EVAPO is nonzero or a crop is present.
	 */
	private FWSimVariable<Double>	PotentialSoilEvaporation;
	/**
	 * Gates AVAIL and TakeUp; when false EVAPC is zeroed so all of EVAPO drives soil evaporation.
	 */
	private FWSimVariable<Boolean>	WithCrop;
	/**
	 * Number of top layers used for crop uptake and for the upper totals; it indexes arrays of
	 * length LayerCount and FRR, so it must not exceed either length.
	 */
	private FWSimVariable<Integer> 	MD95;
	/**
	 * Per-layer factor that scales both CAWM and CAWR in AVAIL.
	 */
	private FWSimVariable<Double[]>	FRR;
	private FWSimVariable<Double> 	RAIN;
	/**
	 * Reference evapotranspiration; it feeds POTES, the depletion factor and EXT.
	 */
	private FWSimVariable<Double>	EVAPO;
	private FWSimVariable<Double>	iDVS;
	//Fields

	private FWSimVariable<Double[]>	TotalWaterContentPerLayer;
	private FWSimVariable<Double[]>	TotalVolumetricWaterContentPerLayer;
	private FWSimVariable<Double[]>	TotalCropAvailWaterContentPerLayer;
	private FWSimVariable<Double[]>	TotalCropAvailVolumetricWaterContentPerLayer;
	private FWSimVariable<Double>	TotalWaterContentFirstLayer;
	private FWSimVariable<Double>	TotalVolumetricWaterContentFirstLayer;
	private FWSimVariable<Double>	TotalCropAvailWaterContentFirstLayer;
	private FWSimVariable<Double>	TotalCropAvailVolumetricWaterContentFirstLayer; 
	private FWSimVariable<Double>	TotalWaterContentUpperLayers;
	private FWSimVariable<Double>	TotalWaterContentLowerLayers;
	private FWSimVariable<Double>	TotalVolumetricWaterContentUpperLayers;
	private FWSimVariable<Double>	TotalCropAvailWaterContent;
	/**
	 * Surface excess per step: WXTRA from layer 0 summed over rain slices, less the DP share
	 * unless MD is -1.
	 */
	private FWSimVariable<Double>	WFAST;
	/**
	 * Outflow of the bottom layer from both passes over all rain slices of one step; WSEEPcum adds
	 * it up across steps.
	 */
	private FWSimVariable<Double>	WSEEP;
	private FWSimVariable<Double>	WSEEPcum;
	/**
	 * Water diverted at layer MD by DP, including the DP share of WXTRA.
	 */
	private FWSimVariable<Double>	WDRAIN;
	/**
	 * Actual transpiration: the potential input, zeroed without a crop and capped at CAWT with
	 * one.
	 */
	private FWSimVariable<Double>	EVAPC;
	private FWSimVariable<Double>	EVAPS;
	/**
	 * Soil evaporation demand in millimetres; CalculateEvaporation sets actual evaporation EVAPS
	 * from it.
	 */
	private FWSimVariable<Double>	POTES;
	private FWSimVariable<Double>	PEVAPC;
	private FWSimVariable<Double>	CEVAPC;
	private FWSimVariable<Double>	CEVAPS;
	/**
	 * Sum of WM plus WR over every layer, rebuilt group by group in process; it excludes the
	 * WHT15R part.
	 */
	private FWSimVariable<Double>	TLW;
	/**
	 * Ratio (WM + WR) / WRH per layer, taken right after leaching.
	 */
	private FWSimVariable<Double[]>	DRYFAC;
	private FWSimVariable<Double>	ActualEvapoTranspiration;
	private FWSimVariable<Double>	PotentialEvapoTranspiration;
	/**
	 * WR and WM are per-layer millimetre pools that every private method reads and changes in
	 * place.
	 */
	private FWSimVariable<Double[]>	WR;
	private FWSimVariable<Double[]> WM;
	/**
	 * Copy of WM taken at the start of LeachingWater, before any rain enters.
	 */
	private FWSimVariable<Double[]>	WMBeforeLeaching;
	/**
	 * Capacity of WR per layer, fixed in init; it bounds refilling of WR from WM.
	 */
	private FWSimVariable<Double[]>	WRH;
	/**
	 * Half the wilting-point water per layer; total content adds it back twice.
	 */
	private FWSimVariable<Double[]>	WHT15R;
	/**
	 * WR in excess of WHT15R, floored at zero, refreshed after evaporation.
	 */
	private FWSimVariable<Double[]>	WLM;
	/**
	 * Downward outflow per layer summed over both passes and all rain slices of one step.
	 */
	private FWSimVariable<Double[]>	W_out;
	/**
	 * WFR and WR33 are set only in the measured init branch and are zero in the generic one; they
	 * bound evaporation from WR[0] and scale upward flow.
	 */
	private FWSimVariable<Double[]>	WFR;
	private FWSimVariable<Double[]>	WR33;
	/**
	 * Available water per root layer from AVAIL: SOILAV counts only the EXT share of WR, SOILAVpot
	 * the whole WR.
	 */
	private FWSimVariable<Double[]>	SOILAV;
	private FWSimVariable<Double[]>	SOILAVpot;
	/**
	 * Cumulative evaporation from the top layers; rain lowers it, it is floored at zero and capped
	 * at the summed WRH over the evaporation depth, and it damps POTES.
	 */
	private FWSimVariable<Double>   ECUM;
	/**
	 * Count of steps in a row in which rain fell short of 0.9 times POTES, reset to 1 otherwise.
	 */
	private FWSimVariable<Double>	NNR;
	/**
	 * Rain summed over all process calls.
	 */
	private FWSimVariable<Double>	CAW;
	/**
	 * Crop-available water from WM and from WR per root layer and their totals, recomputed by
	 * AVAIL only when a crop is present.
	 */
	private FWSimVariable<Double[]>	CAWM;
	private FWSimVariable<Double>	CAWMT;
	private FWSimVariable<Double[]>	CAWR;
	private FWSimVariable<Double>	CAWRT;
	private FWSimVariable<Double>	SOILAVpotTOTAL;
	private FWSimVariable<Double>	CAWT;
	/**
	 * Upward-flow coefficients per layer from init, floored at 0.01; CAPW scales flow in
	 * CalculateEvaporation.
	 */
	private FWSimVariable<Double[]> CAPW;
	private FWSimVariable<Double[]> CAPS;

	/**
	 * Sum of WRH over all layers, set in init and used as the divisor in EXT.
	 */
	private FWSimVariable<Double>   TWRH;
	private FWSimVariable<Double>   TWM;
	private FWSimVariable<Double>   TWR;
	/**
	 * Soil moisture deficit: starts from SMDinit, grows with evaporation and transpiration, falls
	 * with rain and is floored at zero.
	 */
	private FWSimVariable<Double>   DEF;
	private FWSimVariable<Double>	WaterBalance;
	/**
	 * TLW from the previous process call; it starts at 0.
	 */
	private double       			TLW_Yesterday;
	/**
	 * NX holds how many layers each group of up to six contains; NX1 is the number of full groups
	 * of six.
	 */
	private int[] NX;
	private int NX1;
	private FWSimVariable<Double>	TotalWaterContent;
	/**
	 * Fraction of WR per root layer that AVAIL treats as extractable in one step.
	 */
	private FWSimVariable<Double[]>	EXT;

	/**
	 * Used by clone to build a copy bound to another variable map, passing on this instance's
	 * name, maps, element and order number.
	 */
	protected ImprovedSoilWater2298(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
			HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	/**
	 * Leaves every field unset, so init has to run before process reads any of them.
	 */
	public ImprovedSoilWater2298() {
	}

	/**
	 * Registers each variable with name, description, data type, content kind, unit, three further
	 * settings and this component as owner, under the names init later looks up, then returns the
	 * component's field map.
	 */
	public HashMap<String, FWSimVariable<?>> createVariables() {

		//Parameter
		addVariable(FWSimVariable.createSimVariable("cSoilLayerDepth", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("cSoilWaterFieldCapacity", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("cSoilWaterReducedThreshold", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("cSoilWaterWiltingPoint", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("cSoilWaterSaturation", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("cSoilWaterInitial", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));
		// Registered as a constant, but init overwrites it with the summed WRH of all layers.
		addVariable(FWSimVariable.createSimVariable("sTWRH", "ater holding capacity of soil over rootzone (defined soil depth)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("cMT",	"Number of layers in the topsoil", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0, 1000, 5, this));
		addVariable(FWSimVariable.createSimVariable("cMD", "Number of layer containing mole drains", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0, 1000, 0, this));
		addVariable(FWSimVariable.createSimVariable("cDP", "The proportion of water lost from layer MD (the layer : containing the drains) that is lost through the drains", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 20.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("cALFA", "The proportion of the mobile water that moves downwards each day", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.constant, "", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("cWALIQ", "The aliquot size in the rainfall splitting routine (mm)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 3.0, this));
		// Replaced in init by layer 0's saturation minus reduced-threshold water in millimetres
		// when cIFWGEN is false.
		addVariable(FWSimVariable.createSimVariable("cWM1S", "WM in the top layer at saturation (mm)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 10.3, this));
		addVariable(FWSimVariable.createSimVariable("cWRST", "the water that is not accessible to the solute", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 4.35, this));
		addVariable(FWSimVariable.createSimVariable("cWRSS", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 7.15, this));
		// Consumed only in the generic init branch; the measured branch zeroes the local SMD, so
		// DEF then starts at this full value.
		addVariable(FWSimVariable.createSimVariable("cSMD", "Soil Moisture Deficit", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 0.0, this));
		// init overwrites this with the first element of cSoilLayerDepth.
		addVariable(FWSimVariable.createSimVariable("THICKL", "Thickness of layers", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0.001, 20.0, 0.03, this));
		addVariable(FWSimVariable.createSimVariable("cSEEDD", "Seed depth", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0.001, 20.0, 0.02, this));
		addVariable(FWSimVariable.createSimVariable("cCalculateRunoffWater", "If set to true runoff water is calculated, otherwise entire rain is intercepted by the soil", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
		addVariable(FWSimVariable.createSimVariable("cWMGENT", "Default values for WM", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 2.75, this));
		addVariable(FWSimVariable.createSimVariable("cWRGENT", "Default values for WR", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 9.1, this));
		addVariable(FWSimVariable.createSimVariable("cWMGENS", "Default values for WM solid", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 1.9, this));
		addVariable(FWSimVariable.createSimVariable("cWRGENS", "Default values for WR solid", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 11.6, this));
		addVariable(FWSimVariable.createSimVariable("cIFWGEN", "", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, false, this));
		addVariable(FWSimVariable.createSimVariable("cELIM", "Minimum daily evaporation (mm)", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 0.05, this));
		// init raises it to at least the layer thickness.
		addVariable(FWSimVariable.createSimVariable("cMaxSoilEvaporationDepth", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0.0, 20.0, 0.12, this));
		addVariable(FWSimVariable.createSimVariable("cNominalDepletionEarly", "FAO crop specific depletion factor before water stress sensitive phase", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0.0, 1.0, 0.5, this));
		addVariable(FWSimVariable.createSimVariable("cNominalDepletionLate", "FAO crop specific depletion factor after water stress sensitive phase", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0.0, 1.0, 0.5, this));
		addVariable(FWSimVariable.createSimVariable("cStartWaterSensitiveDVS", "DVS when the crop becomes especially sensitive to soil water stress", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0.0, 2.0, 0.85, this));
		addVariable(FWSimVariable.createSimVariable("cEndWaterSensitiveDVS", "DVS when the crop sensitivity to soil water stress ends", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", 0.0, 2.0, 1.5, this));
		addVariable(FWSimVariable.createSimVariable("cLatitude", "Latitude", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree", -90.0, 90.0, 50.7, this));

		//Input
		addVariable(FWSimVariable.createSimVariable("iWithCrop", "", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
		addVariable(FWSimVariable.createSimVariable("iMD95", "", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0, 1000, 0, this));
		addVariable(FWSimVariable.createSimVariable("iPotentialSoilEvaporation", "PotentialSoilEvaporation", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, null, this));
		addVariable(FWSimVariable.createSimVariable("iPotentialTranspiration", "PotentialTranspiration", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, null, this));
		addVariable(FWSimVariable.createSimVariable("iRAIN",	"", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, null, this));
		addVariable(FWSimVariable.createSimVariable("iReferenceCropEvapotranspiration", "crop evapotranspiration under standard conditions", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre_per_day", 0.0, 20.0, null, this));
		// Needs at least iMD95 entries, since AVAIL reads it by root layer.
		addVariable(FWSimVariable.createSimVariable("iFRR", "RootsRestrictionFactor-Array ", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("iDVS", "actual development stage", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 3.0, 0.0, this));
		//Output
		addVariable(FWSimVariable.createSimVariable("ActualTranspiration", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("ActualSoilEvaporation", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("ActualEvapoTranspiration", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 0.0, this));
		// Output counterparts of the potential inputs; process copies the inputs here before any
		// capping or recomputation.
		addVariable(FWSimVariable.createSimVariable("PotentialTranspiration", "",       FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 20.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("PotentialSoilEvaporation", "",    FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, 20.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("PotentialEvapoTranspiration", "",    FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 22.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("TotalCropAvailWaterContent",       "",  FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalCropAvailWaterContentPerLayer",       "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalCropAvailVolumetricWaterContentPerLayer", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 50.0, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalWaterContentPerLayer",      "",   FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalVolumetricWaterContentPerLayer",      "",   FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalWaterContentUpperLayers",    "",   FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalWaterContentLowerLayers",    "",   FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalVolumetricWaterContentUpperLayers",    "",   FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "",           0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalCropAvailWaterContentFirstLayer",    "",   FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalCropAvailVolumetricWaterContentFirstLayer",    "",   FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalWaterContentFirstLayer",    "",   FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalVolumetricWaterContentFirstLayer",    "",   FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, null, null, this));
		addVariable(FWSimVariable.createSimVariable("TotalWaterContent",                "",  FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, 1000.0, null, this));
		addVariable(FWSimVariable.createSimVariable("CumulativeActualTranspiration", "",  FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",      0.0, 2000000.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("CumulativeActualSoilEvaporation", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",      0.0, 2000000.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("WFAST",            "",           FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, 2000.0, null, this));
		addVariable(FWSimVariable.createSimVariable("WSEEP",            "",           FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, 2000.0, null, this));
		// Running total over steps; LeachingWater adds each step's WSEEP.
		addVariable(FWSimVariable.createSimVariable("sWSEEPcum",         "",           FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, 20000.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("WDRAIN",            "",           FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",          0.0, 2000.0, null, this));
		addVariable(FWSimVariable.createSimVariable("TLW",            "",           FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",           0.0, 2000.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("DRYFAC",            "",         FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, null, this));
		// Residual of the step's water budget in millimetres, written at the end of process.
		addVariable(FWSimVariable.createSimVariable("WaterBalance",            "",           FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre",          -20000.0, 20000.0, 0.0, this));
		//State
		addVariable(FWSimVariable.createSimVariable("sWR",	"Retained water (mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sWM",	"Mobile water (mm)", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sWMBeforeLeaching", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sWRH",	"", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sWHT15R","", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sWLM",	"", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sW_out",	"", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sWFR", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sWR33", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sSOILAV", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sSOILAVpot", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sECUM", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", -2000.0, 2000.0, null, this));
		addVariable(FWSimVariable.createSimVariable("sNNR", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 2000.0, null, this));
		addVariable(FWSimVariable.createSimVariable("sCAW", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 2000000.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("sCAWMT", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 2000000.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("sCAWRT", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 2000000.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("sCAWT", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 2000000.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("sSOILAVpotTOTAL", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 2000000.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("sCAWM", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sCAWR", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sCAPW", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sCAPS", "", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", null, null, null, this));
		addVariable(FWSimVariable.createSimVariable("sTWM", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 200000.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("sTWR", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", 0.0, 200000.0, 0.0, this));
		addVariable(FWSimVariable.createSimVariable("sDEF", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/millimetre", -2000.0, 200000.0, null, this));
		// Per-layer extractable share of WR, filled by AVAIL.
		addVariable(FWSimVariable.createSimVariable("sEXT", "Daily limit to extract water from soil", FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.state, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0, null, this));

		return iFieldMap;
	}

	/*
	 * Initialize
	 */
	protected void init() {


		//Parameter
		SoilLayerDepth = (FWSimVariable<Double[]>) getVariable("cSoilLayerDepth");
		// The layer count comes from the length of cSoilLayerDepth; every other per-layer array
		// must be at least this long.
		LayerCount = SoilLayerDepth.getValue().length;

		THICKL = (FWSimVariable<Double>) getVariable("THICKL");
		// Only the first depth becomes the thickness, and T10 below converts every layer's
		// fractions with it.
		THICKL.setValue(SoilLayerDepth.getValue()[0], this);

		// Zero-filled template; each state and output array gets its own clone because later code
		// writes their elements in place.
		Double[] zeroarray = new Double[LayerCount];
		for (int i = 0; i < LayerCount; i++) {
			zeroarray[i] = 0.0;
		}

		DUL = (FWSimVariable<Double[]>) getVariable("cSoilWaterFieldCapacity");
		AML = (FWSimVariable<Double[]>) getVariable("cSoilWaterReducedThreshold");
		RLL = (FWSimVariable<Double[]>) getVariable("cSoilWaterWiltingPoint");
		SAT = (FWSimVariable<Double[]>) getVariable("cSoilWaterSaturation");
		SW = (FWSimVariable<Double[]>) getVariable("cSoilWaterInitial");

		MT = (FWSimVariable<Integer>) getVariable("cMT");
		MD = (FWSimVariable<Integer>) getVariable("cMD");
		WMGENT = (FWSimVariable<Double>) getVariable("cWMGENT");
		WRGENT = (FWSimVariable<Double>) getVariable("cWRGENT");
		WMGENS = (FWSimVariable<Double>) getVariable("cWMGENS");
		WRGENS = (FWSimVariable<Double>) getVariable("cWRGENS");
		IFWGEN = (FWSimVariable<Boolean>) getVariable("cIFWGEN");
		ALFA = (FWSimVariable<Double[]>) getVariable("cALFA");
		DP = (FWSimVariable<Double>) getVariable("cDP");
		WALIQ = (FWSimVariable<Double>) getVariable("cWALIQ");
		WM1S = (FWSimVariable<Double>) getVariable("cWM1S");
		WRST = (FWSimVariable<Double>) getVariable("cWRST");
		WRSS = (FWSimVariable<Double>) getVariable("cWRSS");
		SMDinit = (FWSimVariable<Double>) getVariable("cSMD");
		ELIM = (FWSimVariable<Double>) getVariable("cELIM");
		THICKL = (FWSimVariable<Double>) getVariable("THICKL");
		cCalculateRunoffWater = (FWSimVariable<Boolean>) getVariable("cCalculateRunoffWater");
		// Taking the larger of the configured depth and one thickness keeps floor(depth /
		// thickness) at least 1, so the ECUM sums always include layers 0 and 1 where they exist.
		tMaxSoilEvaporationDepth = Math.max((Double) getVariable("cMaxSoilEvaporationDepth").getValue(), THICKL.getValue());

		NominalDepletionEarly = (FWSimVariable<Double>) getVariable("cNominalDepletionEarly");
		NominalDepletionLate = (FWSimVariable<Double>) getVariable("cNominalDepletionLate");
		StartWaterSensitiveDVS = (FWSimVariable<Double>) getVariable("cStartWaterSensitiveDVS");
		EndWaterSensitiveDVS = (FWSimVariable<Double>) getVariable("cEndWaterSensitiveDVS");
		cLatitude = (FWSimVariable<Double>) getVariable("cLatitude");

		//Crop specific input
		WithCrop = (FWSimVariable<Boolean>) getVariable("iWithCrop");
		PotentialSoilEvaporation = (FWSimVariable<Double>) getVariable("iPotentialSoilEvaporation");
		PotentialTranspiration = (FWSimVariable<Double>) getVariable("iPotentialTranspiration");
		MD95 = (FWSimVariable<Integer>) getVariable("iMD95");
		RAIN = (FWSimVariable<Double>) getVariable("iRAIN");
		FRR = (FWSimVariable<Double[]>) getVariable("iFRR");
		iDVS = (FWSimVariable<Double>) getVariable("iDVS");
		TotalWaterContent =  (FWSimVariable<Double>) getVariable("TotalWaterContent");
		TotalCropAvailWaterContentPerLayer = (FWSimVariable<Double[]>) getVariable("TotalCropAvailWaterContentPerLayer");
		// Output arrays receive separate zero-filled copies so that writing one element never
		// shows up in another variable.
		TotalCropAvailWaterContentPerLayer.setValue((Double[]) zeroarray.clone(), this); 
		TotalCropAvailVolumetricWaterContentPerLayer = (FWSimVariable<Double[]>) getVariable("TotalCropAvailVolumetricWaterContentPerLayer");
		TotalCropAvailVolumetricWaterContentPerLayer.setValue((Double[]) zeroarray.clone(), this); 
		TotalWaterContentPerLayer = (FWSimVariable<Double[]>) getVariable("TotalWaterContentPerLayer");
		TotalWaterContentPerLayer.setValue((Double[]) zeroarray.clone(), this); 
		TotalVolumetricWaterContentPerLayer = (FWSimVariable<Double[]>) getVariable("TotalVolumetricWaterContentPerLayer");
		TotalVolumetricWaterContentPerLayer.setValue((Double[]) zeroarray.clone(), this); 
		TotalCropAvailWaterContent = (FWSimVariable<Double>) getVariable("TotalCropAvailWaterContent");
		TotalCropAvailWaterContentFirstLayer= (FWSimVariable<Double>) getVariable("TotalCropAvailWaterContentFirstLayer");
		TotalCropAvailVolumetricWaterContentFirstLayer= (FWSimVariable<Double>) getVariable("TotalCropAvailVolumetricWaterContentFirstLayer");
		TotalWaterContentFirstLayer= (FWSimVariable<Double>) getVariable("TotalWaterContentFirstLayer");
		TotalVolumetricWaterContentFirstLayer= (FWSimVariable<Double>) getVariable("TotalVolumetricWaterContentFirstLayer");
		TotalWaterContentUpperLayers= (FWSimVariable<Double>) getVariable("TotalWaterContentUpperLayers");
		TotalWaterContentLowerLayers= (FWSimVariable<Double>) getVariable("TotalWaterContentLowerLayers");
		TotalVolumetricWaterContentUpperLayers = (FWSimVariable<Double>) getVariable("TotalVolumetricWaterContentUpperLayers");
		WFAST = ((FWSimVariable<Double>) getVariable("WFAST"));
		WSEEP = ((FWSimVariable<Double>) getVariable("WSEEP"));
		WSEEPcum = ((FWSimVariable<Double>) getVariable("sWSEEPcum"));
		WDRAIN = ((FWSimVariable<Double>) getVariable("WDRAIN"));
		EVAPO = ((FWSimVariable<Double>) getVariable("iReferenceCropEvapotranspiration"));
		EVAPC = ((FWSimVariable<Double>) getVariable("ActualTranspiration"));
		EVAPS = ((FWSimVariable<Double>) getVariable("ActualSoilEvaporation"));                                
		POTES = ((FWSimVariable<Double>) getVariable("PotentialSoilEvaporation"));    
		PEVAPC = ((FWSimVariable<Double>) getVariable("PotentialTranspiration"));     
		CEVAPC = ((FWSimVariable<Double>) getVariable("CumulativeActualTranspiration"));
		CEVAPS = ((FWSimVariable<Double>) getVariable("CumulativeActualSoilEvaporation"));
		PotentialEvapoTranspiration = ((FWSimVariable<Double>) getVariable("PotentialEvapoTranspiration"));
		ActualEvapoTranspiration = ((FWSimVariable<Double>) getVariable("ActualEvapoTranspiration"));
		TLW = ((FWSimVariable<Double>) getVariable("TLW"));
		DRYFAC = ((FWSimVariable<Double[]>) getVariable("DRYFAC"));
		DRYFAC.setValue((Double[]) zeroarray.clone(), this); 
		WaterBalance = ((FWSimVariable<Double>) getVariable("WaterBalance"));
		WR = ((FWSimVariable<Double[]>) getVariable("sWR"));
		// Each state array is its own clone and is filled per element in the loop below.
		WR.setValue((Double[]) zeroarray.clone(), this); 
		WM = ((FWSimVariable<Double[]>) getVariable("sWM"));
		WM.setValue((Double[]) zeroarray.clone(), this); 
		WMBeforeLeaching = ((FWSimVariable<Double[]>) getVariable("sWMBeforeLeaching"));
		WMBeforeLeaching.setValue((Double[]) zeroarray.clone(), this); 
		WRH = ((FWSimVariable<Double[]>) getVariable("sWRH"));
		WRH.setValue((Double[]) zeroarray.clone(), this); 
		WHT15R = ((FWSimVariable<Double[]>) getVariable("sWHT15R"));
		WHT15R.setValue((Double[]) zeroarray.clone(), this); 
		WLM = ((FWSimVariable<Double[]>) getVariable("sWLM"));
		WLM.setValue((Double[]) zeroarray.clone(), this); 
		W_out = ((FWSimVariable<Double[]>) getVariable("sW_out"));
		W_out.setValue((Double[]) zeroarray.clone(), this); 
		WFR = ((FWSimVariable<Double[]>) getVariable("sWFR"));
		WFR.setValue((Double[]) zeroarray.clone(), this); 
		WR33 = ((FWSimVariable<Double[]>) getVariable("sWR33"));
		WR33.setValue((Double[]) zeroarray.clone(), this); 
		SOILAV = ((FWSimVariable<Double[]>) getVariable("sSOILAV"));
		SOILAVpot = ((FWSimVariable<Double[]>) getVariable("sSOILAVpot"));
		SOILAV.setValue((Double[]) zeroarray.clone(), this); 
		SOILAVpot.setValue((Double[]) zeroarray.clone(), this); 
		CAW = ((FWSimVariable<Double>) getVariable("sCAW"));
		CAWMT = ((FWSimVariable<Double>) getVariable("sCAWMT"));
		CAWRT = ((FWSimVariable<Double>) getVariable("sCAWRT"));
		CAWT = ((FWSimVariable<Double>) getVariable("sCAWT"));
		SOILAVpotTOTAL = ((FWSimVariable<Double>) getVariable("sSOILAVpotTOTAL"));
		CAWM = ((FWSimVariable<Double[]>) getVariable("sCAWM"));
		CAWM.setValue((Double[]) zeroarray.clone(), this); 
		CAWR = ((FWSimVariable<Double[]>) getVariable("sCAWR"));
		CAWR.setValue((Double[]) zeroarray.clone(), this); 
		CAPW = ((FWSimVariable<Double[]>) getVariable("sCAPW"));
		CAPW.setValue((Double[]) zeroarray.clone(), this); 
		CAPS = ((FWSimVariable<Double[]>) getVariable("sCAPS"));
		CAPS.setValue((Double[]) zeroarray.clone(), this); 
		TWRH = ((FWSimVariable<Double>) getVariable("sTWRH"));
		TWM = ((FWSimVariable<Double>) getVariable("sTWM"));
		TWR = ((FWSimVariable<Double>) getVariable("sTWR"));
		DEF = ((FWSimVariable<Double>) getVariable("sDEF"));
		ECUM = ((FWSimVariable<Double>) getVariable("sECUM"));
		NNR = ((FWSimVariable<Double>) getVariable("sNNR"));
		EXT = ((FWSimVariable<Double[]>) getVariable("sEXT"));
		EXT.setValue((Double[]) zeroarray.clone(), this); 

		
		// Sized by layer count, though only the first NX1 + 1 entries are set.
		NX = new int[LayerCount];	
		
		double WMGEN;
		double WRGEN;
		double WRS;
		double WT;
		// Millimetres of water per unit volumetric fraction over one layer: 0.30 × 0.03 m × 1000
		// gives 9 mm.
		double T10 =  THICKL.getValue() * 1000.0;
		double AMLI;
		double DULI;
		double SATI;
		double SWI;
		// SMD is drained layer by layer in the generic branch; SMDH keeps the starting value so
		// DEF can be set to the amount actually used.
		double SMD = SMDinit.getValue();
		double SMDH = SMD;

		for (int i = 0; i < LayerCount; i++) {
			// Layers above index MT are treated as topsoil for the generic defaults and WRS.
			if (i < MT.getValue()) {
				WMGEN = WMGENT.getValue();      
				WRGEN = WRGENT.getValue();
				WRS = WRST.getValue();
			} else {
				WMGEN = WMGENS.getValue();
				WRGEN = WRGENS.getValue();
				WRS = WRSS.getValue();
			}
			// Example: RLL 0.1 with T10 30 gives WHT15R 1.5 mm.
			WHT15R.getValue()[i] = 0.5 * RLL.getValue()[i] * T10;
			// Measured branch, example with T10 30, DUL 0.3, RLL 0.1, SAT 0.45, SW 0.35, AML 0.2:
			// WR33 = 6 - 1.5 = 4.5, WRH = 9 - 3 = 6, WM = 1.5, WR = 6, WFR = 3.
			if(IFWGEN.getValue() == false){
				AMLI = (AML.getValue()[i]) * T10;
				SWI = (SW.getValue()[i]) * T10;
				SATI = (SAT.getValue()[i]) * T10;
				DULI = (DUL.getValue()[i]) * T10;
				WR33.getValue()[i] = AMLI - WHT15R.getValue()[i];
				WRH.getValue()[i] = DULI - RLL.getValue()[i] * T10;
				// WM is the water above field capacity, clipped to zero below and to saturation
				// minus field capacity above.
				WM.getValue()[i] = Math.min(Math.max(SWI - DULI, 0.0), SATI - DULI);
				// WR is the water above wilting point, cut at the WRH capacity.
				WR.getValue()[i] = Math.min(WRH.getValue()[i], SWI - RLL.getValue()[i] * T10);
				WFR.getValue()[i] = DULI - AMLI;
				if (i == 0){
					// Only layer 0 sets the runoff cap WM1S; 13.5 - 6 = 7.5 mm in the example
					// above.
					WM1S.setValue(SATI - AMLI, this); 
				}                  
				// Zeroing SMD here makes DEF equal to the whole SMDinit after the loop.
				SMD = 0.0;
			}                       
			else{                   
				// Generic branch, example with default topsoil values and SMD 10: WT = 2.75 + 9.1
				// = 11.85; 11.85 - 4.35 = 7.5 fits in 10, so WR = 4.35, WM = 0 and 2.5 remains;
				// the next layer gets WR = 11.85 - 2.5 = 9.35 and SMD 0.
				WRH.getValue()[i] = WRGEN;
				WR.getValue()[i] = WRGEN;
				WM.getValue()[i] = WMGEN;
				WT = WM.getValue()[i] + WR.getValue()[i];
				// If the deficit can absorb everything above WRS, the layer is emptied to WRS and
				// the rest of the deficit moves down; otherwise the layer keeps WT minus the
				// deficit and SMD is used up.
				if (WT - WRS <= SMD) {
					SMD = SMD - WT + WRS;
					WR.getValue()[i] = WRS;
					WM.getValue()[i] = 0.0;
				} else {
					WR.getValue()[i] = WT - SMD;
					WM.getValue()[i] = 0.0;
					SMD = 0.0;
				}
				// Water above WRH goes back to WM; in the example 9.35 becomes WR 9.1 and WM 0.25,
				// and with SMD 0 the defaults return as WR 9.1, WM 2.75.
				if (WR.getValue()[i] > WRH.getValue()[i]) {
					WM.getValue()[i] = WR.getValue()[i] - WRH.getValue()[i];
					WR.getValue()[i] = WRH.getValue()[i];
				}
				// Generic layers have no WFR or WR33, so CAPW reduces to 1 and CAPS to WRH / (WRH
				// + WRS).
				WFR.getValue()[i] = 0.0;
				WR33.getValue()[i] = 0.0;
			}
			// Example with WRH 6, WFR 3, WRS 4.35: CAPW = 7.35 / 13.35, about 0.55.
			CAPW.getValue()[i] =  (WRH.getValue()[i] - WFR.getValue()[i] + WRS)/ (WFR.getValue()[i] + WRH.getValue()[i] + WRS); 
			CAPS.getValue()[i] =  (WRH.getValue()[i] - WFR.getValue()[i]     )/ (WFR.getValue()[i] + WRH.getValue()[i] + WRS);
			// A floor of 0.01 keeps both coefficients positive when WFR outweighs WRH.
			if (CAPW.getValue()[i] < 0.01) CAPW.getValue()[i] = 0.01;
			if (CAPS.getValue()[i] < 0.01) CAPS.getValue()[i] = 0.01; 
		}                  
		// Profile totals start at zero and sum over all layers; TWRH later divides EXT in AVAIL.
		TWRH.setValue(0.0, this);
		TWM.setValue(0.0, this);
		TWR.setValue(0.0, this);                 
		for (int i = 0; i < LayerCount; i++) {
			TWRH.setValue(TWRH.getValue() + WRH.getValue()[i], this);
			TWM.setValue(TWM.getValue() + WM.getValue()[i], this);
			TWR.setValue(TWR.getValue() + WR.getValue()[i], this);
			// A failed element write prints its stack trace and the loop goes on with the next
			// layer.
			try {
				W_out.setArrayValue(i, 0.0, this);
				CAWR.setArrayValue(i, 0.0, this);
				CAWM.setArrayValue(i, 0.0, this);
			} catch (SimValueOutOfRangeException e) {
				e.printStackTrace();
			} catch (SimFieldTypeException e) {
				e.printStackTrace();
			} 
		}                 
		// DEF is the amount of SMDinit actually drained: 10 - 0 = 10 in the generic example.
		DEF.setValue(SMDH - SMD, this);
		ECUM.setValue(0.0, this);
		// Initial ECUM is the WR deficit (WRH - WR) summed over layers 0 to floor(depth /
		// thickness); an index past the last layer is caught and logged per layer, leaving the sum
		// over existing layers.
		for (int l = 0; l <= Math.max(0.0, 
				               Math.floor(tMaxSoilEvaporationDepth/THICKL.getValue())); l++) {
			try {
				ECUM.setValue(ECUM.getValue() + (WRH.getValue()[l] - WR.getValue()[l]), this);
			} catch (Exception aException) {
				Logger.ERROR("Problems setting value to layer: " + l, aException, this);
			}
		}                   
		// NNR starts at 1, as after a wet step.
		NNR.setValue(1.0, this);
		// Example with 20 layers: NX1 = 3 and NX becomes 6, 6, 6, 2, so process closes groups
		// after layers 5, 11, 17 and 19.
		NX1 = (int) Math.floor(LayerCount / 6.0);
		for (int i = 0; i < NX1 ; i++) {
			NX[i]= 6;
		}
        NX[NX1] = (LayerCount % 6) ;              		
	}

	/*
	 * Process
	 */
	protected void process() {

		// Both outputs start as the potential input; EVAPC is later zeroed without a crop or
		// capped at CAWT with one.
		EVAPC.setValue(PotentialTranspiration.getValue(), this);
		PEVAPC.setValue(PotentialTranspiration.getValue(), this);
		POTES.setValue(PotentialSoilEvaporation.getValue(), this);              
		double TLWM=0.0;      
		double TLWR=0.0;
		double TLHT15 = 0.0;
		int NLC = 0;          
		int IDEP1=0;          
		int IDEP2=0;
		// Group totals indexed by group number; freshly allocated each call.
		double[] TOTWM = new double[LayerCount];
		double[] TOTWR = new double[LayerCount];
		double[] TOTHT15 = new double[LayerCount];
		double[] TOTW = new double[LayerCount];
		// W is the whole step's rain; LeachingWater splits it into slices, CalculateEvaporation
		// and the balance use it whole.
		double W = RAIN.getValue();
		CAW.setValue(CAW.getValue() + W, this);
		// Leaching runs first so that uptake, evaporation and DRYFAC see the rain already in the
		// profile.
		LeachingWater();
		for (int i = 0; i < LayerCount; i++) {
			// Example: WM 1.5 and WR 4.5 with WRH 6 give 1.0.
			DRYFAC.getValue()[i] = (WM.getValue()[i] + WR.getValue()[i]) / WRH.getValue()[i];
		}              
		// Evaporation and uptake run only when there is reference evapotranspiration or a crop;
		// otherwise both demands are set to zero.
		if (EVAPO.getValue() != 0.0 || WithCrop.getValue() == true) {
            // Without a crop no transpiration is taken, so the whole of EVAPO drives POTES below.
            if (WithCrop.getValue() == false) {
                EVAPC.setValue(0.0, this);
            }
            double WRHSumOverEvaporationDepth = 0.0;
            // Sums WRH over layers 0 up to floor(depth / thickness) inclusive, so 0.12 m and 0.03
            // m cover five layers. The evaporation depth is at least one thickness, so at least
            // layers 0 and 1 are read where the profile has them.
            for (int i = 0; i < LayerCount && i <= Math.max(0.0, 
                		               Math.floor(tMaxSoilEvaporationDepth/THICKL.getValue())); i++) {
            	WRHSumOverEvaporationDepth += WRH.getValue()[i];
            }
			// Example: EVAPO 4, EVAPC 1, ECUM 3 and a WRH sum of 15 give 0.9 × 3 × 0.8 = 2.16 mm.
			POTES.setValue(0.9 * (EVAPO.getValue() - EVAPC.getValue()) *
                             (1.0 - ECUM.getValue() / WRHSumOverEvaporationDepth), this);
            // Example: a demand of 3 mm with POTES at 0.02 lifts POTES to the 0.05 floor.
            if (EVAPO.getValue() - EVAPC.getValue() > ELIM.getValue()
                                       && POTES.getValue() < ELIM.getValue()) {
            	POTES.setValue(ELIM.getValue(), this); 
            }              
			// AVAIL must run first because the cap and TakeUp read CAWT, CAWMT, CAWRT, CAWM and
			// CAWR from it.
			if (WithCrop.getValue() == true) {
				AVAIL();
				// Capping at CAWT keeps transpiration within the water AVAIL counts as available
				// and keeps the divisors in TakeUp nonzero.
				if (EVAPC.getValue() > CAWT.getValue()) {
					EVAPC.setValue(CAWT.getValue(), this); 
				}
				CEVAPC.setValue(CEVAPC.getValue() + EVAPC.getValue(), this);
				// Uptake comes before evaporation, so evaporation works on what the crop leaves.
				TakeUp();
			}
			// CalculateEvaporation also adds EVAPC to DEF, so EVAPC must be final before this
			// call.
			CalculateEvaporation();
			for (int i = 0; i < LayerCount; i++) {
				// WLM is WR above WHT15R, or zero when WR has dropped below it.
				if (WR.getValue()[i] < WHT15R.getValue()[i]) {
					WLM.getValue()[i] = 0.0;
				} else {
					WLM.getValue()[i] = WR.getValue()[i] - WHT15R.getValue()[i];
				}           
			}              
			CEVAPS.setValue(CEVAPS.getValue() + EVAPS.getValue(), this);
			ECUM.setValue(ECUM.getValue() + EVAPS.getValue(), this);
            if (ECUM.getValue() > WRHSumOverEvaporationDepth) {
    			ECUM.setValue(WRHSumOverEvaporationDepth, this); 
            }
		}
		else {
			// EVAPS is not set in this branch.
			EVAPC.setValue(0.0, this);
			POTES.setValue(0.0, this);
		}
		for (int i = 0; i < NX1; i++) {
			TOTWM[i] = 0.0;
			TOTWR[i] = 0.0;
			TOTHT15[i] = 0.0;
		}
		TLWM = 0.0;
		TLWR = 0.0;
		TLHT15 = 0.0;
		int k = 0;
		NLC=0;
		IDEP1=0;
		// Layers are summed into group k until NLC reaches NX[k]; then the group closes, its
		// totals join TLWM and TLWR and TLW is updated. With the NX layout from init every layer
		// ends up in a closed group.
		for (int i = 0; i < LayerCount; i++) {
			NLC++;          
			TOTWM[k] += WM.getValue()[i]; 
			TOTWR[k] += WR.getValue()[i];
			TOTHT15[k] += WHT15R.getValue()[i]; 
			if (NLC == NX[k]) {
				TOTW[k] = TOTWM[k] + TOTWR[k];
				TLWM += TOTWM[k]; 
				TLWR += TOTWR[k]; 
				TLHT15 += TOTHT15[k];
				TLW.setValue(TLWM + TLWR, this);
				// IDEP advances by 5 per layer of each closed group.
				IDEP2 = IDEP1 + NLC * 5;
				IDEP1 = IDEP2;    
				NLC = 0;
				k+=1;
			}                    
			// Example from init: WM 1.5 + WR 6 + 2 × 1.5 = 10.5 mm, and 10.5 / 30 returns the
			// starting fraction 0.35.
			TotalWaterContentPerLayer.getValue()[i] = WM.getValue()[i] +  WR.getValue()[i] + 2.0 * WHT15R.getValue()[i];
			TotalVolumetricWaterContentPerLayer.getValue()[i] = TotalWaterContentPerLayer.getValue()[i] / (THICKL.getValue() * 1000.0);
		}
		TotalWaterContentUpperLayers.setValue(0.0, this);
		TotalWaterContentLowerLayers.setValue(0.0, this);
		// Upper totals cover the first MD95 layers; the crop-available values come from the most
		// recent AVAIL run.
		for (int i = 0; i < MD95.getValue(); i++) {
			TotalCropAvailWaterContentPerLayer.getValue()[i] = CAWM.getValue()[i] + CAWR.getValue()[i];
			TotalCropAvailVolumetricWaterContentPerLayer.getValue()[i] = 
					TotalCropAvailWaterContentPerLayer.getValue()[i] / (THICKL.getValue() * 1000.0);
			TotalWaterContentUpperLayers.setValue(TotalWaterContentUpperLayers.getValue() + 
					TotalWaterContentPerLayer.getValue()[i], this);
			// Each pass divides the running sum by the depth entry of layer i, so after the loop
			// it is the upper water over the depth of layer MD95 - 1; with MD95 of zero the
			// previous value stays.
			TotalVolumetricWaterContentUpperLayers.setValue(TotalWaterContentUpperLayers.getValue() 
					/ (SoilLayerDepth.getValue()[i] * 1000.0), this);
		}
		// Layers from MD95 down count as lower and have no crop-available water.
		for (int i = MD95.getValue(); i < LayerCount; i++) {
			TotalCropAvailWaterContentPerLayer.getValue()[i] = 0.0;
			TotalCropAvailVolumetricWaterContentPerLayer.getValue()[i] = 0.0;
			TotalWaterContentLowerLayers.setValue(TotalWaterContentLowerLayers.getValue() + 
			                      TotalWaterContentPerLayer.getValue()[i], this);
		}
		// Layer 0 values are repeated as scalars.
		TotalCropAvailWaterContentFirstLayer.setValue(TotalCropAvailWaterContentPerLayer.getValue()[0], this);
		TotalCropAvailVolumetricWaterContentFirstLayer.setValue(
				TotalCropAvailVolumetricWaterContentPerLayer.getValue()[0], this);
		TotalWaterContentFirstLayer.setValue(TotalWaterContentPerLayer.getValue()[0], this);
		TotalVolumetricWaterContentFirstLayer.setValue(
				TotalVolumetricWaterContentPerLayer.getValue()[0], this);
		// CAWT is whatever AVAIL last computed; without a crop it stays from the last run or its
		// start value.
		TotalCropAvailWaterContent.setValue(CAWT.getValue(), this);
		TotalWaterContent.setValue(TotalWaterContentUpperLayers.getValue() 
				                   + TotalWaterContentLowerLayers.getValue(), this);
		// Potential value is soil demand plus potential transpiration; the actual value below adds
		// actual evaporation and transpiration.
		PotentialEvapoTranspiration.setValue(POTES.getValue() + PEVAPC.getValue(), this);
		ActualEvapoTranspiration.setValue(EVAPC.getValue() + EVAPS.getValue(), this);
		// Rain minus evaporation, transpiration, surface excess, seepage, drainage and the change in
		// stored water TLW. On the first step TLW_Yesterday is 0, so all stored water counts as change.
		WaterBalance.setValue(W - (EVAPS.getValue() + EVAPC.getValue() + WFAST.getValue() 
				                   + WSEEP.getValue() + WDRAIN.getValue() + (TLW.getValue() - TLW_Yesterday)), this);
        // Saving TLW here sets the reference for the storage change in the next step's balance.
        TLW_Yesterday = TLW.getValue();
	}                                                                                                 

	/**
	 * Refills WR from WM in each layer up to WRH. Example: WRH 6, WR 5, WM 2 gives WR 6 and WM 1;
	 * with WM 0.5 instead, WR becomes 5.5 and WM 0.
	 */
	private final void RedistributionWithinLayers() {
		for (int i = 0; i < LayerCount; i++) {
			if (WM.getValue()[i] != 0.0) {
				if (WR.getValue()[i] < WRH.getValue()[i]) {
					if (WR.getValue()[i] < WRH.getValue()[i]) { 
						if (WRH.getValue()[i] - WR.getValue()[i] >= WM.getValue()[i]) {
							WR.getValue()[i] = WR.getValue()[i] + WM.getValue()[i];
							WM.getValue()[i] = 0.0;
						} else {
							WM.getValue()[i] = WM.getValue()[i] - WRH.getValue()[i] + WR.getValue()[i];
							WR.getValue()[i] = WRH.getValue()[i];
						}
					}
				}
			}
		}
	}
    /**
     * Adds the step's rain to layer 0 in slices and moves mobile water down the profile in two
     * passes per slice, diverting drain and surface-excess water and collecting seepage from the
     * bottom layer. The do-while runs at least once, so leaching also happens on dry steps.
     */
    private final void LeachingWater() {
		double[] WL1 = new double[LayerCount];
		double[] WL2 = new double[LayerCount];	
		for (int i = 0; i < LayerCount; i++) {
			// Snapshot of WM before any rain enters, and per-layer outflow starts at zero each
			// step.
			WMBeforeLeaching.getValue()[i] =  WM.getValue()[i];
            W_out.getValue()[i] =  0.0;			
		}
        // The flux outputs are reset here and accumulated over all slices below.
        WFAST.setValue(0.0, this);
        WSEEP.setValue(0.0, this);
        WDRAIN.setValue(0.0, this);
		double WD1;
		double WD2;
		double WLEFT = RAIN.getValue();
		// Each slice is min(WLEFT, WALIQ); WLEFT shrinks until it reaches zero.
		do {
			double W;
			if (WLEFT > WALIQ.getValue()) {
				W = WALIQ.getValue();
			} else {
				W = WLEFT;
			}
			WLEFT-=W;
			double WXTRA = 0.0;
			// The loop goes top-down, so water leaving layer i - 1 in this pass is already in
			// layer i before layer i's own outflow is taken.
			for (int i = 0; i < LayerCount; i++) {
				if(i == 0) {
					// With a zero slice, layer 0 gets nothing but still drains.
					if (W != 0.0) {
						WM.getValue()[i] = WM.getValue()[i] + W;
						// Rain fills the WR deficit first. Example: WRH 6, WR 5, slice 3 gives WR
						// 6 and WM 2; with WM1S 1.5 and runoff on, 0.5 becomes WXTRA.
						double DEFR = WRH.getValue()[i] - WR.getValue()[i];
						if (DEFR < WM.getValue()[i]) {
							WR.getValue()[i] = WRH.getValue()[i];
							WM.getValue()[i] = WM.getValue()[i] - DEFR;
						} else {
							WR.getValue()[i] = WR.getValue()[i] + WM.getValue()[i];
							WM.getValue()[i] = 0.0;
						}
						if (WM.getValue()[i] > WM1S.getValue() && cCalculateRunoffWater.getValue() == true) {
							WXTRA = WM.getValue()[i] - WM1S.getValue();
							WM.getValue()[i] = WM1S.getValue();
						}
					} 
				} else {
				    // Layer i receives the first-pass outflow of the layer above, already reduced
				    // by any drain share.
				    int ii = i - 1;
				    WM.getValue()[i] = WM.getValue()[i] + WL1[ii];
				}
				// Mobile water below 0.00001 mm does not move in either pass for this slice.
				if (WM.getValue()[i] < 0.00001) {
					WL1[i] = 0.0;
					WL2[i] = 0.0;
				} else {
					// Half the ALFA share leaves now and the same amount is set aside for the
					// second pass. Example: ALFA 0.6 and WM 4 give 1.2 now, leaving WM 2.8.
					WL1[i] = ALFA.getValue()[i] * WM.getValue()[i] / 2.0;
					WL2[i] = WL1[i];
					WM.getValue()[i] = WM.getValue()[i] - WL1[i];
					// At the drain layer a DP share of the outflow goes to WDRAIN instead of the
					// next layer; DP 0.5 on 1.2 mm sends 0.6 mm each way.
					if (i == (MD.getValue())) {
						WD1 = WL1[i] * DP.getValue();
						WL1[i] = WL1[i] - WD1;
						// The DP share of this slice's WXTRA also goes to WDRAIN, but only when
						// this layer's mobile water is above the threshold.
						WDRAIN.setValue(WDRAIN.getValue() + WD1 + WXTRA * DP.getValue(), this);
					}
				}
				W_out.getValue()[i] = W_out.getValue()[i] + WL1[i];
			}
			// What leaves the bottom layer exits the profile as seepage.
			WSEEP.setValue(WSEEP.getValue() + WL1[LayerCount-1], this);
			// With MD at -1 no drain split has taken place, so the whole excess counts as fast
			// flow; otherwise the 1 - DP share does.
			if (MD.getValue() == -1) {
                WFAST.setValue(WFAST.getValue() + WXTRA, this);
			} else {
                WFAST.setValue(WFAST.getValue() + WXTRA * (1.0 - DP.getValue()), this);
			}
			// Between the passes, WM tops up WR, which can leave less WM than the planned second
			// outflow.
			RedistributionWithinLayers();
			for (int i = 0; i < LayerCount; i++) {
				int ii = i - 1;
			    // The second outflow is cut to the WM left after redistribution.
			    if (WL2[i] > WM.getValue()[i]) WL2[i] = WM.getValue()[i];
				if(i != 0) {
				    // Water from the layer above is added before this layer's own outflow is
				    // removed.
				    WM.getValue()[i] = WM.getValue()[i] + WL2[ii];
				}
				WM.getValue()[i] = WM.getValue()[i] - WL2[i];
				// The drain split is applied again to the second-pass outflow at layer MD.
				if (i == (MD.getValue())) {
					WD2 = WL2[i] * DP.getValue();
					WL2[i] = WL2[i] - WD2;
					WDRAIN.setValue(WDRAIN.getValue() + WD2, this);
				}
				W_out.getValue()[i] = W_out.getValue()[i] + WL2[i];
			}
			WSEEP.setValue(WSEEP.getValue() + WL2[LayerCount-1], this);
		} while (WLEFT > 0.0);
        // Rain lowers the cumulative evaporation ECUM, floored at zero.
        ECUM.setValue(ECUM.getValue() - RAIN.getValue(), this);
        if (ECUM.getValue() < 0.0) ECUM.setValue(0.0, this);
        WSEEPcum.setValue(WSEEPcum.getValue() + WSEEP.getValue(), this);
	}

	 /**
	  * Removes EVAPC from the root layers. When EVAPC exceeds CAWMT, all of CAWM comes from WM and
	  * the rest from WR in proportion to CAWR / CAWRT; otherwise only WM is used, in proportion to
	  * CAWM / CAWMT. Since the caller caps EVAPC at CAWT, a positive EVAPC keeps the divisor of
	  * the branch taken above zero.
	  */
	 private final void TakeUp() {
		 double EVAPCR;
		 if(EVAPC.getValue() != 0.0){
			 if (EVAPC.getValue() > CAWMT.getValue()) {
				 EVAPCR = (EVAPC.getValue() - CAWMT.getValue());
				 for (int i = 0; i < MD95.getValue(); i++) {
					 WM.getValue()[i] = WM.getValue()[i] - CAWM.getValue()[i];
					 // Example: CAWMT 1, CAWRT 4, EVAPC 3 leave 2 mm for WR; a layer with CAWR 3
					 // loses 2 × 3 / 4 = 1.5 mm.
					 WR.getValue()[i] = WR.getValue()[i] - EVAPCR * CAWR.getValue()[i] / CAWRT.getValue();
				 }
			 } else {
				 for (int i = 0; i < MD95.getValue(); i++) {
					 // Example: EVAPC 0.5 and CAWMT 2 take 0.25 mm from a layer with CAWM 1.
					 WM.getValue()[i] = WM.getValue()[i]  - EVAPC.getValue() * CAWM.getValue()[i] / CAWMT.getValue();
				 }
			 } 
		 }
	 }

	 /**
	  * Computes, for each of the first MD95 layers, how much of WM and WR the crop may take this
	  * step and sums the results into CAWMT, CAWRT, CAWT and SOILAVpotTOTAL. CAWT is set inside
	  * the loop, so with MD95 of zero it keeps its previous value.
	  */
	 private final void AVAIL() {
		 double SAWM;
		 double Depletion;
		 double SAWR;
		 double SAWRpot;
		 CAWMT.setValue(0.0, this);
		 CAWRT.setValue(0.0, this);
		 SOILAVpotTOTAL.setValue(0.0, this);
		 for (int i = 0; i < MD95.getValue(); i++) {
			 SAWM = WM.getValue()[i];
			 // Depletion adds 0.04 per millimetre of EVAPO below 5 to the chosen nominal factor.
			 if (iDVS.getValue() <= StartWaterSensitiveDVS.getValue() || iDVS.getValue() >= EndWaterSensitiveDVS.getValue()) {
				 Depletion = NominalDepletionEarly.getValue() + 0.04 * (5.0 - EVAPO.getValue());
			 } else {
				 Depletion = NominalDepletionLate.getValue() + 0.04 * (5.0 - EVAPO.getValue());
			 }
			 // Example: nominal 0.5 with EVAPO 4 gives depletion 0.54; with TWRH 120, EXT = 4 /
			 // (0.46 × 120), about 0.072.
			 EXT.getValue()[i] = EVAPO.getValue() / ((1.0 - Depletion) * TWRH.getValue());
			 // Only the EXT share of WR counts as available, while all of WM does; WR 6 with EXT
			 // 0.072 gives about 0.43 mm.
			 SAWR = WR.getValue()[i] * EXT.getValue()[i];
			 SAWRpot = WR.getValue()[i];
			 // FRR scales both parts per layer before they enter the totals TakeUp uses.
			 CAWM.getValue()[i] = SAWM * FRR.getValue()[i];
			 CAWR.getValue()[i] = SAWR * FRR.getValue()[i];
			 SOILAV.getValue()[i] = SAWM + SAWR;
			 // SOILAVpot counts the whole WR, for comparison with the EXT-limited SOILAV.
			 SOILAVpot.getValue()[i] = SAWM + SAWRpot;
			 CAWMT.setValue(CAWMT.getValue() + CAWM.getValue()[i], this);
			 CAWRT.setValue(CAWRT.getValue() + CAWR.getValue()[i], this);
			 SOILAVpotTOTAL.setValue(SOILAVpotTOTAL.getValue() + SOILAVpot.getValue()[i], this);
			 CAWT.setValue(CAWMT.getValue() + CAWRT.getValue(), this);
		 }
	 }

	 /**
	  * Sets EVAPS from POTES, rain, season and deficit, updates DEF, then removes EVAPS from WM
	  * and WR of layer 0. When WR[0] falls to its threshold, WR is pulled up between adjacent
	  * layers for up to four passes, and any evaporation still unmet is taken off EVAPS.
	  */
	 private final void CalculateEvaporation() {
	     double ELEFT = 0.0;
		 double LAP = 0.0;
		 double TF = 0.0;
		 int L1 = 0;
		 int L2 = 0;
		 double PCONT = 0.0;
		 double TFW = 0.0;
		 boolean SUMMER;
		 int DOY = iVarMap.getCurrentDOY();
		 double W = RAIN.getValue();
		 // Negative demand is raised to zero before any use.
		 if (POTES.getValue() < 0.0) {
			 POTES.setValue(0.0, this);
		 }                     
		 // NNR counts consecutive steps with rain below 0.9 × POTES; the first such step after a
		 // wet one makes it 2.
		 if (W - 0.9 * POTES.getValue() < 0.0) {
 			 NNR.setValue(NNR.getValue() + 1, this);
		 } else {
			 NNR.setValue(1.0, this);
		 }
		 // Summer covers days of year 91 to 273; a negative latitude makes those the winter days.
		 SUMMER = DOY >= 91 && DOY < 274;  // Northern Hemisphere
		 if (cLatitude.getValue() < 0.0) SUMMER = !SUMMER; // Southern Hemisphere
		 // Full rate 0.9 × POTES when rain meets that or when rain covers the whole deficit.
		 if (W >= 0.9 * POTES.getValue() || DEF.getValue() - W <= 0.0) {
			 EVAPS.setValue(0.9 * POTES.getValue(), this);
		 } else {
			 if(SUMMER) {
				 // In summer the rate falls with the dry-step count: POTES 2 and NNR 3 give 0.6
				 // mm.
				 EVAPS.setValue(0.9 * POTES.getValue() / NNR.getValue(), this);
				// Floor of 0.5 mm once POTES exceeds 0.55; POTES 0.8 with NNR 4 gives 0.18, raised
				// to 0.5.
				if (EVAPS.getValue()  < 0.5 && POTES.getValue() > 0.55) {
					EVAPS.setValue(0.5, this);
				}
			 } else {
			     // In winter a deficit after rain above 25 mm gives 0.3 × POTES.
			     if (DEF.getValue() - W > 25.0) {
					 EVAPS.setValue(0.3 * POTES.getValue(), this);
			     } else {
					 // Example: a deficit after rain of 9 gives 0.9 × 2 × sqrt(0.68), about 1.48
					 // mm for POTES 2; at 25 mm the factor is 0.9 × 1/3 = 0.3, meeting the branch
					 // above.
					 EVAPS.setValue(0.9 * POTES.getValue() * Math.sqrt(1.0 - (DEF.getValue() - W) / 28.125), this);
			     }
			 }
		 }
		 // DEF takes the full EVAPS set above, before any shortfall is taken off later in this
		 // method.
		 DEF.setValue(DEF.getValue() - W + EVAPS.getValue() + EVAPC.getValue(), this);
		 if (DEF.getValue() < 0.0) {
			 DEF.setValue(0.0, this);
		 }
		 boolean EVAPS_is_0 = false; 
		 if(EVAPS.getValue() == 0.0){
			 EVAPS_is_0 = true;
		 }
		 if(EVAPS_is_0 == false) {
			 ELEFT = EVAPS.getValue();
			 LAP = 0.0;
			 int M1 = LayerCount - 1;
			 // Evaporation comes from WM of layer 0 first; any shortfall is carried on in ELEFT.
			 WM.getValue()[0] = WM.getValue()[0] - ELEFT;
			 if (WM.getValue()[0] >= 0.0) {
				 ELEFT = 0.0;
				 EVAPS_is_0 = true;
			 } else {
				 ELEFT = -WM.getValue()[0];
				 WM.getValue()[0] = 0.0;
			 }

	     if (EVAPS_is_0 == false) {
	    	 do {
	    		 // The remainder comes from WR[0]; staying above WR33 - 0.5 × WFR ends the loop,
	    		 // otherwise upward flow follows.
	    		 WR.getValue()[0] = WR.getValue()[0] - ELEFT;
	    		 if (WR.getValue()[0] > WR33.getValue()[0] - 0.5 * WFR.getValue()[0]) {
	    			 ELEFT = 0.0;
	    			 EVAPS_is_0 = true;
	    		 } else {
	    			 // A positive WR[0] clears the shortfall but still lets one upward-flow pass
	    			 // run before the loop ends.
	    			 if (WR.getValue()[0] > 0.0) {
	    				 ELEFT = 0.0;
	    			 } else {
	    				 ELEFT = -WR.getValue()[0];
	    				 WR.getValue()[0] = 0.0;
	    			 }
	    		 }
	    		 if (EVAPS_is_0 == false) {
	    			 // Upward flow runs over each adjacent pair, top to bottom, within one pass.
	    			 for (int i = 0; i < M1; i++) {
	    				 int IN = i + 1;
	    				 // TF is half the difference in WR deficit; water moves from the layer
	    				 // with the smaller deficit (L2) to the one with the larger (L1).
	    				 TF = (WRH.getValue()[i] - WR.getValue()[i] - (WRH.getValue()[IN] - WR.getValue()[IN])) / 2.0;
	    				 if (TF != 0.0) {
	    					 if (TF <  0.0) {
	    						 TF =-TF;
	    						 L1 = IN;
	    						 L2 = i;
	    					 } else {
	    						 L1 = i;
	    						 L2 = IN;
	    					 }
	    					 if (WR.getValue()[L2] != 0.0) {
	    						 // PCONT is the share of WFR held by WR above WR33 - WFR, clipped
	    						 // to 0..1.
	    						 PCONT = ( WR.getValue()[L2] - WR33.getValue()[L2] + WFR.getValue()[L2]) / WFR.getValue()[L2];
	    						 if (PCONT < 0.0) PCONT = 0.0;
	    						 if (PCONT > 1.0) PCONT = 1.0;
	    						 // Example: deficits 4 and 1 give TF 1.5; WR 5, WRH 6, WR33 4.5,
	    						 // WFR 3 and CAPW 0.55 give PCONT 1 and TFW = 1.5 × 0.55 × 5/6,
	    						 // about 0.69 mm.
	    						 TFW = TF * CAPW.getValue()[L2] * PCONT * ( WR.getValue()[L2] / WRH.getValue()[L2]);
	    						 // Flow cannot exceed the source layer's WR, so WR[L2] never turns
	    						 // negative here.
	    						 if (TFW > WR.getValue()[L2]) TFW = WR.getValue()[L2];
	    						 WR.getValue()[L1] = WR.getValue()[L1] + TFW;
	    						 WR.getValue()[L2] = WR.getValue()[L2] - TFW;
	    					 }
	    				 }
	    			 }
	    			 // LAP rises once per pass, so with the bound of 3 at most four passes run.
	    			 LAP+=1.0;
	    		 }
	    	 } while (ELEFT > 0.0 && LAP <= 3.0 && EVAPS_is_0 == false);
	    	 // Evaporation that layer 0 could not supply after the last pass is taken off EVAPS,
	    	 // so the output matches what was removed.
	    	 if (EVAPS_is_0 == false && ELEFT > 0.0) {
	    		 EVAPS.setValue(EVAPS.getValue() - ELEFT, this);
	    	 }
	     }
		 }
	     // After evaporation and upward flow lowered WR, WM tops WR up again in every layer.
	     RedistributionWithinLayers();
	 }

	 /**
	  * Returns the field map unchanged, whatever the arguments.
	  */
	 public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, net.briberix.sim.model.FWSimComponent.TEST_STATE aDefineOrCheck) {
		 return iFieldMap;
	 }

	 /**
	  * The copy shares this instance's field and input maps and is bound to the given variable
	  * map.
	  */
	 protected FWSimComponent clone(FWSimVarMap aVarMap) {
		 return new ImprovedSoilWater2298(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
	 }
}
