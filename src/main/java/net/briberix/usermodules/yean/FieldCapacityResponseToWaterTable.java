/*
 * Raises each soil layer's field capacity where a shallow water table lies within a
 * layer-dependent reach below it, then caps that rise by recharge and resets mole-drained layers
 * to their original value. init sizes the per-layer arrays from iSoilLayerDepth, takes the first
 * layer's bottom depth as a uniform layer thickness and runs the full calculation once. process
 * repeats the same steps each step, writing into the arrays init allocated, so the number of
 * layers must not change after init. Each pass rounds depths to four decimals, derives WTDAdjusted
 * and TransitionLayerFC, fills DULAdjusted from the bottom layer upward, then applies the recharge
 * cap and finally the mole-drain reset.
 */
package net.briberix.usermodules.yean;

import java.util.Arrays;
import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/** 
 * adjust the field capacity according to a high water table, recharge and mole drains
 */
public class FieldCapacityResponseToWaterTable extends FWSimComponent {
	
    /**
     * Bottom depth of each layer; its length sets LayerCount, and index 0 also gives THICKL, so
     * every per-layer array read here must be at least this long.
     */
    FWSimVariable<Double[]> iSoilLayerDepth;
    /** Volumetric water content at field capacity [m^3 water/ m^3 soil] for each soil layer **/
    FWSimVariable<Double[]> iFC;
    /**
     * Saturated water content per layer; it is the upper bound that capillary rise can lift
     * DULAdjusted to.
     */
    FWSimVariable<Double[]> iSAT;
    FWSimVariable<Double> iWTD;      /* [m]*/
    FWSimVariable<Integer> iMD;      /* [-]*/
    FWSimVariable<Double> iRecharge;     /* [mm/d]*/
    FWSimVariable<Double[]> iALFA; /* [-] slim alfa*/
    
    /**
     * Fixed in init from the depth array length and reused by process, which writes into arrays of
     * this size.
     */
    FWSimVariable<Integer> LayerCount; /* [-] number of layers*/
    /**
     * Bottom depth of layer 0, which equals the layer thickness only when the profile starts at
     * zero depth and all layers are equally thick.
     */
    FWSimVariable<Double> THICKL;      /* [m] layer thickness*/
    FWSimVariable<Double[]> DepthMid;      /* [m] layer middle depth*/
    FWSimVariable<Double[]> DUL;      /* [m^3/m^3] field capacity*/
    FWSimVariable<Double[]> SAT;      /* [m^3/m^3] */
    
    /**
     * Index of the last layer whose bottom lies at or above WTDAdjusted: with bottoms 0.1, 0.2,
     * ... and WTDAdjusted 0.35 it is 2, with 0.4 it is 3, with a water table above the first
     * bottom it is -1, and it stays 99999 when the water table is below every layer.
     */
    FWSimVariable<Integer> TransitionLayerFC; /* [-] layer in which the water table is found*/
    FWSimVariable<Double> WTDAdjusted;       /* [m] corrected water table depth considering drainage*/
    FWSimVariable<Double[]> DULAdjusted;      /* [m^3/m^3] adjusted field capacity considering the water table*/
    
    /**
     * Constructor for deserialization
     * @param aName
     * @param aFieldMap
     * @param aInputMap
     * @param aSimComponentElement
     * @param aVarMap
     * @param aOrderNumber
     */
    public FieldCapacityResponseToWaterTable(String aName,
            HashMap<String, FWSimVariable<?>> aFieldMap,
            HashMap<String, String> aInputMap, Element aSimComponentElement,
            FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap,
                aOrderNumber);
    }
	
	/** simple Constructor */
	public FieldCapacityResponseToWaterTable(){
	
	}
	
	   @Override
	    public HashMap<String, FWSimVariable<?>> createVariables() {
	        this.addVariable(FWSimVariable.createSimVariable("iSoilLayerDepth", "Depth of the bottom of each soil layer after soil layer transformation", 
	                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input,
	                "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null, null, this));
	        this.addVariable(FWSimVariable.createSimVariable("iFC", "Volumetric soil water content of each layer at field capacity (pF2.5 or -33 KPa)", 
	                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input,
	                "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));
	        this.addVariable(FWSimVariable.createSimVariable("iSAT", "Volumetric soil water content of each layer at saturation (pF0 or 0.0 KPa)", 
	                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input,
	                "http://www.wurvoc.org/vocabularies/om-1.8/cubic_metre_per_cubic_metre", null, null, null, this));
	        this.addVariable(FWSimVariable.createSimVariable("iWTD", "water table detph", 
	                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
	                "http://www.wurvoc.org/vocabularies/om-1.8/metre",
	                -10.0, 1000.0, 10.0, this));
	        this.addVariable(FWSimVariable.createSimVariable("iRecharge", "daily mean recharge rate", 
	                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
	                "http://www.wurvoc.org/vocabularies/om-1.8/mm",
	                0.0, 10000.0, -1.0, this));
	        this.addVariable(FWSimVariable.createSimVariable("iALFA", "slim alfa", 
	                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.input,
	                "http://www.wurvoc.org/vocabularies/om-1.8/one",
	                null, null, null, this));
	        this.addVariable(FWSimVariable.createSimVariable("iMD", "Number of layers containing mole drains", 
	                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant,
	                "http://www.wurvoc.org/vocabularies/om-1.8/one",
	                -1, 1000, -1, this));

	        this.addVariable(FWSimVariable.createSimVariable("LayerCount", "Number of soil layers", 
	                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.privat,
	                "http://www.wurvoc.org/vocabularies/om-1.8/one", 
	                null, null, null, this));
	        this.addVariable(FWSimVariable.createSimVariable("THICKL", "Layer thickness", 
	                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.privat,
	                "http://www.wurvoc.org/vocabularies/om-1.8/metre", 
	                null, null, null, this));
	        this.addVariable(FWSimVariable.createSimVariable("DepthMid", "depth of the middle of each layers", 
	                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.privat,
	                "http://www.wurvoc.org/vocabularies/om-1.8/m", 
	                0.0, 20000.0, null, this));
	        this.addVariable(FWSimVariable.createSimVariable("DUL", "field capacity", 
	                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.privat,
	                "http://www.wurvoc.org/vocabularies/om-1.8/one", 
	                null, null, null, this));
	        this.addVariable(FWSimVariable.createSimVariable("SAT", "saturation", 
	                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.privat,
	                "http://www.wurvoc.org/vocabularies/om-1.8/one", 
	                null, null, null, this));
	        
	        this.addVariable(FWSimVariable.createSimVariable("TransitionLayerFC", "transition layer", 
	                FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.privat,
	                "http://www.wurvoc.org/vocabularies/om-1.8/", 
	                null, null, 9999, this));
	        this.addVariable(FWSimVariable.createSimVariable("WTDAdjusted", "water table detph adjusted with drain", 
	                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
	                "http://www.wurvoc.org/vocabularies/om-1.8/metre", 
	                -10.0, 1000.0, 10.0, this));
	        this.addVariable(FWSimVariable.createSimVariable("DULAdjusted", "Adjusted field capacity considering water table", 
	                FWSimVariable.DATA_TYPE.DOUBLEARRAY, FWSimVariable.CONTENT_TYPE.out,
	                "http://www.wurvoc.org/vocabularies/om-1.8/one", 
	                null, null, null, this));
	        return iFieldMap;
	    }
	   
    @Override
    protected void init() {

        // The array sizes and the thickness are set only here, not in process.
        this.LayerCount.setValue(this.iSoilLayerDepth.getValue().length,this);
        
        // from the original soil profile
        this.THICKL.setValue((StrictMath.round((this.iSoilLayerDepth.getValue()[0])*10000.) )/10000.,this);
        
        // With mole drains the water table is held no higher than the bottom of layer iMD: iWTD
        // 0.3 with iMD 3 and bottoms 0.1, 0.2, 0.3, 0.4 gives 0.4.
        if (this.iMD.getValue() > -1){
        	this.WTDAdjusted.setValue( StrictMath.max((StrictMath.round((this.iWTD.getValue())*10000.) )/10000., (StrictMath.round((this.iSoilLayerDepth.getValue()[this.iMD.getValue()])*10000.) )/10000.),this);
        }else{
        	this.WTDAdjusted.setValue((StrictMath.round((this.iWTD.getValue())*10000.) )/10000.,this);
        }
		// k counts the layers whose bottom is deeper than the water table, so only the first such
		// layer sets the transition index.
		int k = 1;

		this.TransitionLayerFC.setValue(99999,this);
		
        for (int i = 0; i < this.LayerCount.getValue(); i++){
        // find transition layer
			if ((StrictMath.round((this.iSoilLayerDepth.getValue()[i])*10000.) )/10000. > this.WTDAdjusted.getValue()){
				if (k == 1){
					this.TransitionLayerFC.setValue(i - 1,this);
				}
				k++;
			} else if ((StrictMath.round((this.iSoilLayerDepth.getValue()[i])*10000.) )/10000. == this.WTDAdjusted.getValue()){
					this.TransitionLayerFC.setValue(i,this);
			}
		}		
		// initialise fields
		Double[] zeroarray = new Double[this.LayerCount.getValue()];
	    // Each field gets its own clone so that writing into one array does not change the others.
	    Arrays.fill(zeroarray, 0.0);
	    
		this.DUL.setValue(zeroarray.clone(),this);
		this.SAT.setValue(zeroarray.clone(),this);
		this.DULAdjusted.setValue(zeroarray.clone(),this);
		this.DepthMid.setValue(zeroarray.clone(),this);

		// DUL and SAT are working copies of the inputs that the later loops read by index.
		for (int i = 0; i < this.LayerCount.getValue(); i++){
			this.DUL.getValue()[i] = this.iFC.getValue()[i];
			this.SAT.getValue()[i] = this.iSAT.getValue()[i];
		}
		// compi walks from the deepest layer upward, because layers nearest the water table are
		// the ones affected.
		int compi = this.LayerCount.getValue()-1;
		
        // Midpoint depth is the rounded bottom minus half of THICKL, e.g. bottom 0.5 and thickness
        // 0.1 give 0.45.
        for (int i = 0; i < this.LayerCount.getValue(); i++){
        	this.DepthMid.getValue()[i] = (StrictMath.round((this.iSoilLayerDepth.getValue()[i])*10000.) )/10000. - this.THICKL.getValue()/2.;
        }

        double Xmax=1.;
        double pF=2.;
        double dV=0.0;
        double dFC=0;
		if (this.WTDAdjusted.getValue() != null){
		while(compi >= 0){	
	        	
	        	// Xmax is the distance above the water table within which a layer is raised: 1 for
	        	// DUL up to 0.1, 2 from 0.3, and in between 10^pF/100 with pF rising linearly from
	        	// 2 to 2.3, so the two ends join the fixed values.
	        	if (this.DUL.getValue()[compi] <= 0.1){
		        	Xmax = 1.;
		        } else if (this.DUL.getValue()[compi] >= 0.3) {
		        	Xmax = 2.;
				}else {
					// For DUL 0.2, pF = 2 + 0.3*0.1/0.2 = 2.15 and Xmax = 10^2.15/100 ≈ 1.4125.
					pF = 2.0 + 0.3*(this.DUL.getValue()[compi]-0.1)/0.2;
					Xmax = StrictMath.exp(pF*StrictMath.log(10.))/100.;
		        }
			
				// A negative water table, or a midpoint at least Xmax above it, stops the upward
				// walk: this layer and every layer above it take DUL, without testing their own
				// Xmax.
				if ((this.WTDAdjusted.getValue() < 0) || (this.WTDAdjusted.getValue() - this.DepthMid.getValue()[compi] >= Xmax)){
					
					// this layer and all layers above keep the original field capacity
					for (int ii = 0 ; ii < compi+1; ii++){
						this.DULAdjusted.getValue()[ii] = this.DUL.getValue()[ii];
					}
					
					// Setting compi to -1 ends the while loop.
					compi = -1;
				}else{
		
					// Layers whose DUL already reaches SAT are left at DUL; layers with their
					// midpoint at or below the water table are set to SAT.
					if (this.DUL.getValue()[compi] >= this.SAT.getValue()[compi]){
						// in case of saturation
						this.DULAdjusted.getValue()[compi] = this.DUL.getValue()[compi];
					} else if (this.DepthMid.getValue()[compi] >= this.WTDAdjusted.getValue()){
						// in case the layer remains saturated
						this.DULAdjusted.getValue()[compi] = this.SAT.getValue()[compi];
					} else {
						// in case the layers are affected by groundwater capillary rise
						dV = (this.SAT.getValue()[compi]-this.DUL.getValue()[compi]);
						// The rise shrinks quadratically from SAT-DUL at distance 0 to zero at
						// distance Xmax; with DUL 0.2, SAT 0.4, Xmax 1.4125, WTDAdjusted 1.0 and
						// midpoint 0.45 the distance is 0.55, giving 0.2*(0.8625^2/1.9952) ≈
						// 0.0746 and DULAdjusted ≈ 0.2746.
						dFC = dV/(Xmax*Xmax)*StrictMath.pow((Xmax - (this.WTDAdjusted.getValue() - this.DepthMid.getValue()[compi])),2); 
						this.DULAdjusted.getValue()[compi] = this.DUL.getValue()[compi] + dFC;
					}
					compi = compi - 1;
				}
			}
		}
			
			//adjusted with recharge
			if ((this.iRecharge.getValue() > -1.) && (this.TransitionLayerFC.getValue() < this.LayerCount.getValue())){
				// Runs only when a recharge above -1 is given and the water table lies within the
				// profile; a transition index of -1 makes the loop run zero times.
				for (int i = 0 ; i <= this.TransitionLayerFC.getValue(); i++){
					// Recharge in mm/d divided by iALFA, THICKL and 1000 is subtracted from SAT as
					// a ceiling, and DUL is the floor: recharge 2, alfa 0.1, thickness 0.1 give
					// SAT 0.4 - 0.2 = 0.2, so 0.2746 drops to max(0.2, 0.2) = 0.2.
					this.DULAdjusted.getValue()[i] = StrictMath.max(this.DUL.getValue()[i], StrictMath.min(this.DULAdjusted.getValue()[i],this.SAT.getValue()[i] - this.iRecharge.getValue()/this.iALFA.getValue()[i]/this.THICKL.getValue()/1000.));
				}
			}
			//adjusted with mole drain
			if (this.iMD.getValue() > -1){
				// Applied last, so layers 0 through iMD always end with their original field
				// capacity whatever the earlier steps set.
				for (int i = 0 ; i <= this.iMD.getValue(); i++){
					this.DULAdjusted.getValue()[i] = this.DUL.getValue()[i];
				}
			}
	}
    
    /**
     * Repeats init's calculation with current inputs but keeps LayerCount, THICKL and the arrays
     * from init, so it must run after init.
     */
    @Override
    protected void process() {

        if (this.iMD.getValue() > -1){
        	this.WTDAdjusted.setValue( StrictMath.max((StrictMath.round((this.iWTD.getValue())*10000.) )/10000., (StrictMath.round((this.iSoilLayerDepth.getValue()[this.iMD.getValue()])*10000.) )/10000.),this);
        }else{
        	this.WTDAdjusted.setValue((StrictMath.round((this.iWTD.getValue())*10000.) )/10000.,this);
        }
		
        int k = 1;

		this.TransitionLayerFC.setValue(99999, this);
        for (int i = 0; i < this.LayerCount.getValue(); i++){
        // find transition layer
			if ((StrictMath.round((this.iSoilLayerDepth.getValue()[i])*10000.) )/10000. > this.WTDAdjusted.getValue()){
				if (k == 1){
					this.TransitionLayerFC.setValue(i - 1, this);
				}
				k++;
			} else if ((StrictMath.round((this.iSoilLayerDepth.getValue()[i])*10000.) )/10000. == this.WTDAdjusted.getValue()){
					this.TransitionLayerFC.setValue(i, this);
			}
		}		

		// DUL and SAT are refreshed from the inputs each step, so changed iFC or iSAT values take
		// effect.
		for (int i = 0; i < this.LayerCount.getValue(); i++){
			this.DUL.getValue()[i] = this.iFC.getValue()[i];
			this.SAT.getValue()[i] = this.iSAT.getValue()[i];
		}
		int compi = this.LayerCount.getValue()-1;
		
        for (int i = 0; i < this.LayerCount.getValue(); i++){
        	this.DepthMid.getValue()[i] = (StrictMath.round((this.iSoilLayerDepth.getValue()[i])*10000.) )/10000. - this.THICKL.getValue()/2.;
        }

        double Xmax=1.;
        double pF=2.;
        double dV=0.0;
        double dFC=0;
        
		if (this.WTDAdjusted.getValue() != null){
		while(compi >= 0){	
			
	        	if (this.DUL.getValue()[compi] <= 0.1){
		        	Xmax = 1.;
		        } else if (this.DUL.getValue()[compi] >= 0.3) {
		        	Xmax = 2.;
				}else {
					pF = 2.0 + 0.3*(this.DUL.getValue()[compi]-0.1)/0.2;
					Xmax = StrictMath.exp(pF*StrictMath.log(10.))/100.;
		        }
			
				if ((this.WTDAdjusted.getValue() < 0) || (this.WTDAdjusted.getValue() - this.DepthMid.getValue()[compi] >= Xmax)){
					
					// this layer and all layers above keep the original field capacity
					for (int ii = 0 ; ii < compi+1; ii++){
						this.DULAdjusted.getValue()[ii] = this.DUL.getValue()[ii];
					}
					
					compi = -1;
				}else{
		
					if (this.DUL.getValue()[compi] >= this.SAT.getValue()[compi]){
						// in case of saturation
						this.DULAdjusted.getValue()[compi] = this.DUL.getValue()[compi];
					} else if (this.DepthMid.getValue()[compi] >= this.WTDAdjusted.getValue()){
						// in case the layer remains saturated
						this.DULAdjusted.getValue()[compi] = this.SAT.getValue()[compi];
					} else {
						// in case the layers are affected by groundwater capillary rise
						dV = (this.SAT.getValue()[compi]-this.DUL.getValue()[compi]);
						dFC = dV/(Xmax*Xmax)*StrictMath.pow((Xmax - (this.WTDAdjusted.getValue() - this.DepthMid.getValue()[compi])),2);
						this.DULAdjusted.getValue()[compi] = this.DUL.getValue()[compi] + dFC;
					}
					
					
					
					compi = compi - 1;
				}
				

			}
		}
			
			//adjusted with recharge
			if ((this.iRecharge.getValue() > -1.) && (this.TransitionLayerFC.getValue() < this.LayerCount.getValue())){
				for (int i = 0 ; i <= this.TransitionLayerFC.getValue(); i++){
					this.DULAdjusted.getValue()[i] = StrictMath.max(this.DUL.getValue()[i], StrictMath.min(this.DULAdjusted.getValue()[i], this.SAT.getValue()[i] - this.iRecharge.getValue()/this.iALFA.getValue()[i] /this.THICKL.getValue()/1000.));
				}
			}
			//adjusted with mole drain
			if (this.iMD.getValue() > -1){
				for (int i = 0 ; i <= this.iMD.getValue(); i++){
					this.DULAdjusted.getValue()[i] = this.DUL.getValue()[i];
				}
			}
        
    }
    
	/**
	 * Defines no test values and returns the variable map unchanged.
	 */
	@Override
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex,
			TEST_STATE aDefineOrCheck) {

		return iFieldMap;
	}

	/**
	 * Builds a copy bound to the given variable map while sharing this component's field and input
	 * maps.
	 */
	@Override
	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		return new FieldCapacityResponseToWaterTable(iName, iFieldMap, iInputMap,
				iSimComponentElement, aVarMap, iOrderNumber);
	}

}
