/*
 * Combines a base fraction of nitrogen from fixation with five fractional modifiers into one
 * modified ratio. createVariables declares six inputs and one output, init binds each field to its
 * variable by name, and process multiplies the six input values on every step and writes the
 * product to NFixRatio_modified. Three modifier names match the outputs declared by
 * NFix_Nresponse_1 and NFix_Nresponse_2, NFix_DVSresponse_1 and NFix_STresponse_1 in this package;
 * each of those always writes 1.0, which leaves the product equal to the remaining factors.
 */
package net.briberix.usermodules.legumes;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;

import org.jdom2.Element;

public class NFixation extends FWSimComponent {

    public NFixation(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
                                    HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)
    {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    public NFixation() {
    }

    /**
     * All seven fields are null until init assigns them; process dereferences every one, so it
     * must not run before init.
     */
    FWSimVariable<Double> NFixRatio;
    FWSimVariable<Double> NFixRatio_Nmodifier;
    FWSimVariable<Double> NFixRatio_SWmodifier;
    FWSimVariable<Double> NFixRatio_DVSmodifier;
    FWSimVariable<Double> NFixRatio_Cmodifier;
    FWSimVariable<Double> NFixRatio_STmodifier;
    FWSimVariable<Double> NFixRatio_modified;

    @Override
    public HashMap<String, FWSimVariable<?>> createVariables() {
        //input variables
        addVariable(FWSimVariable.createSimVariable(
                "NFixRatio", "fractional default ratio of total N for nitrogen fixation", FWSimVariable.DATA_TYPE.DOUBLE, CONTENT_TYPE.input,
                "one", 0.0, null, null, this));
        // Every modifier is declared with the same type, unit and trailing arguments as NFixRatio,
        // differing only in name and description.
        addVariable(FWSimVariable.createSimVariable(
                "NFixRatio_Nmodifier", "fractional modifier of Nitrogen fixation rate due to soil N content", FWSimVariable.DATA_TYPE.DOUBLE, CONTENT_TYPE.input,
                "one", 0.0, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "NFixRatio_SWmodifier", "fractional modifier of Nitrogen fixation rate due to soil water content", FWSimVariable.DATA_TYPE.DOUBLE, CONTENT_TYPE.input,
                "one", 0.0, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "NFixRatio_DVSmodifier", "fractional modifier of Nitrogen fixation rate due to develop stage content", FWSimVariable.DATA_TYPE.DOUBLE, CONTENT_TYPE.input,
                "one", 0.0, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "NFixRatio_Cmodifier", "fractional modifier of Nitrogen fixation rate due to available photosynthetic carbon", FWSimVariable.DATA_TYPE.DOUBLE, CONTENT_TYPE.input,
                "one", 0.0, null, null, this));
        addVariable(FWSimVariable.createSimVariable(
                "NFixRatio_STmodifier", "fractional modifier of Nitrogen fixation rate due to soil temperature", FWSimVariable.DATA_TYPE.DOUBLE, CONTENT_TYPE.input,
                "one", 0.0, null, null, this));
        //output variables
        addVariable(FWSimVariable.createSimVariable(
                "NFixRatio_modified", "modified ratio of total nitrogen from nitrogen fixation", FWSimVariable.DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
                "one", 0.0, null, null, this));
        // The seven names declared here must match the getVariable strings in init character for
        // character.
        return iFieldMap;
    }

    @Override
    protected void init() {
        //field references (pointer to variables) have to be set manually, using the names defined in createVariables
        NFixRatio = (FWSimVariable<Double>) getVariable("NFixRatio");
        NFixRatio_Nmodifier = (FWSimVariable<Double>) getVariable("NFixRatio_Nmodifier");
        NFixRatio_SWmodifier = (FWSimVariable<Double>) getVariable("NFixRatio_SWmodifier");
        NFixRatio_DVSmodifier = (FWSimVariable<Double>) getVariable("NFixRatio_DVSmodifier");
        NFixRatio_Cmodifier = (FWSimVariable<Double>) getVariable("NFixRatio_Cmodifier");
        NFixRatio_STmodifier = (FWSimVariable<Double>) getVariable("NFixRatio_STmodifier");
        NFixRatio_modified = (FWSimVariable<Double>) getVariable("NFixRatio_modified");
    }

    @Override
    protected void process() {
        // Plain product of the six factors with no clamping: NFixRatio 0.4, N modifier 0.5, SW
        // modifier 0.8 and the rest 1.0 give 0.4*0.5*0.8 = 0.16; any factor of 0.0 makes the
        // result 0.0, and a factor above 1.0 raises it.
        NFixRatio_modified.setValue(NFixRatio.getValue()
                *NFixRatio_Nmodifier.getValue()
                *NFixRatio_SWmodifier.getValue()
                *NFixRatio_DVSmodifier.getValue()
                *NFixRatio_Cmodifier.getValue()
                *NFixRatio_STmodifier.getValue(), this);
    }

    //the method below can stay empty, serves only for quality control
    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        // Returns the declared variables untouched, ignoring aParamIndex and aDefineOrCheck.
        return iFieldMap;
    }

    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        // The copy keeps the name, maps, XML element and order number, replacing only the variable
        // map with aVarMap.
        return new NFixation(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }
    
}
