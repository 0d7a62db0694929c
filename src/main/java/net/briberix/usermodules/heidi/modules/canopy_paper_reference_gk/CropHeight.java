/*
 * Keeps a crop height that follows leaf area. Before development starts (iDVS at or below 0) each
 * process call sets the height to 0.01. After that it sets the maximum height scaled by 1 -
 * exp(-0.5 LAI), but never lower than the value the height held before the call. The fields are
 * bound to the declared variables in init, which process needs to have run first, and clone
 * rebuilds the component on another variable map.
 */
package net.briberix.usermodules.heidi.modules.canopy_paper_reference_gk;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

public class CropHeight extends FWSimComponent
{
    FWSimVariable<Double>  MaximumHeight;
    FWSimVariable<Double>  iDVS;
    FWSimVariable<Double>  iLAI;

    FWSimVariable<Double>  height;

    /**
     * Used by clone to build a copy that shares the field and input maps but binds to the variable
     * map it is given.
     */
    public CropHeight(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)
    {
        super(aName,
                aFieldMap,
                aInputMap,
                aSimComponentElement,
                aVarMap,
                aOrderNumber);
    }

    public CropHeight()
    {
    }

    @Override
    public HashMap<String, FWSimVariable<?>> createVariables()
    {
        addVariable(FWSimVariable.createSimVariable("cMaximumHeight", "maximum crop height", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant , "m", null, null, 2.0, this));
        addVariable(FWSimVariable.createSimVariable("iDVS"          , "current crop development stage", DATA_TYPE.DOUBLE, CONTENT_TYPE.input , "one", null, null, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("iLAI"          , "crop LAI", DATA_TYPE.DOUBLE, CONTENT_TYPE.input , "one", null, null, 0.0, this));

        addVariable(FWSimVariable.createSimVariable("height"        , "crop height", DATA_TYPE.DOUBLE, CONTENT_TYPE.out , "m s-1", 0.0, null, null, this));

        return iFieldMap;
    }

    @Override
    protected void init()
    {
        // The constant is declared as cMaximumHeight, so the lookup must use that name rather than
        // the field name.
        MaximumHeight = (FWSimVariable<Double>)getVariable("cMaximumHeight");

        iDVS       = (FWSimVariable<Double>) getVariable("iDVS");
        iLAI       = (FWSimVariable<Double>) getVariable("iLAI");

        height     = (FWSimVariable<Double>) getVariable("height");
    }

    @Override
    protected void process()
    {
        // the equation is Plant.Height = (1-exp(-0.5*Plant.LAI))*Plant.MaximumHeight;
        // Plant.Height gets bigger until it reached maximum crop height.
        if (iDVS.getValue()<=0) height.setValue(0.01, this);
        else {
            // Read before the new value is written, so the earlier height can act as a floor.
            double YesterdayHeight = height.getValue();
            // Example: LAI 2 and a maximum of 2.0 m give (1 - exp(-1)) * 2.0 ≈ 1.264 m. The factor
            // tends to 1 as LAI grows, so the height approaches the maximum but never passes it.
            height.setValue(((1-StrictMath.exp(-0.5*iLAI.getValue()))*MaximumHeight.getValue()), this);
            // When LAI drops, the formula gives a smaller value; keeping the earlier height makes
            // height a running maximum once development has begun.
            if (height.getValue()<=YesterdayHeight) height.setValue(YesterdayHeight, this);  // hindert die Pflanzenhöhe zu sinken
        }
    }

    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck)
    {
        return iFieldMap;
    }

    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap)
    {
        return new CropHeight(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }
}
