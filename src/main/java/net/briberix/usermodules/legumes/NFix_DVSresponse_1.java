/*
 * Supplies the crop development stage factor for nitrogen fixation, declared under the same name
 * as one of NFixation's inputs. createVariables declares the input iDVS and the output
 * NFixRatio_DVSmodifier, init looks both up by name into the fields, and process writes the output
 * on each step. Because process always sets 1.0, this factor leaves a product unchanged.
 */
package net.briberix.usermodules.legumes;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;

import org.jdom2.Element;

public class NFix_DVSresponse_1 extends FWSimComponent {

    public NFix_DVSresponse_1(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
                                    HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)
    {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    public NFix_DVSresponse_1() {
    }

    /**
     * Both fields stay null until init assigns them, so calling process before init would throw a
     * NullPointerException.
     */
    FWSimVariable<Double> iDVS;
    FWSimVariable<Double> NFixRatio_DVSmodifier;

    @Override
    public HashMap<String, FWSimVariable<?>> createVariables() {
        //input variables
        addVariable(FWSimVariable.createSimVariable(
                "iDVS", "crop development stage", FWSimVariable.DATA_TYPE.DOUBLE, CONTENT_TYPE.input,
                "one", 0.0, null, 0.0, this));
        //output variables
        addVariable(FWSimVariable.createSimVariable(
                "NFixRatio_DVSmodifier", "fractional modifier of Nitrogen fixation rate due to crop development stage", FWSimVariable.DATA_TYPE.DOUBLE, CONTENT_TYPE.out,
                "one", 1.0, null, null, this));
        // Returns the inherited iFieldMap; init works only if the names passed above match its
        // getVariable strings exactly.
        return iFieldMap;
    }

    @Override
    protected void init() {
        //field references (pointer to variables) have to be set manually, using the names defined in createVariables
        iDVS = (FWSimVariable<Double>) getVariable("iDVS");
        NFixRatio_DVSmodifier = (FWSimVariable<Double>) getVariable("NFixRatio_DVSmodifier");
    }

    @Override
    protected void process() {
        // The same 1.0 is written on every call, so a product of 0.4 from the other NFixation
        // factors stays 0.4.
        NFixRatio_DVSmodifier.setValue(1.0, this);//multiplicative identity (e.g. 1.0 for multiplicative modifier, 0.0 for additive modifier)
    }

    //the method below can stay empty, serves only for quality control
    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        // Passes the name, field and input maps, XML element and order number through unchanged,
        // and swaps in only aVarMap.
        return new NFix_DVSresponse_1(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }
    
}
