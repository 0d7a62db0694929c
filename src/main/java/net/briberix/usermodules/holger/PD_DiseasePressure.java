/*
 * Tracks disease pressure on a crop across seven leaf layers and turns it into a severity factor,
 * PESSEV, on each simulation step. process reads the sowing and harvest flags first: sowing resets
 * the inputs and maxima and sets WithCrop, harvest clears WithCrop and the running maxima, and DIS
 * runs only while WithCrop is true. DIS takes, for each layer, the highest of five disease inputs
 * for the day, folds that into a running per-layer maximum, and reduces the layers to overall
 * maxima. It then weights the layers by development stage iDVS into PDLAI and PDLAID, and derives
 * PESSEV from PDLAID scaled by cDISPAR. All values live in FWSimVariable objects registered in
 * createVariables, so state carries from one step to the next in those variables.
 */
package net.briberix.usermodules.holger;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 * Dynamic model for disease pressure.
 *
 */

public class PD_DiseasePressure extends FWSimComponent {

    //Inputs
    private FWSimVariable<Double> cDISPAR;
    /**
     * Each DnFk input is grouped by DIS on its k digit, which runs 0 to 6: for a given k it takes
     * the maximum over n = 1 to 5. So the seven layer maxima each draw on five inputs.
     */
    private FWSimVariable<Double> D1F0;
    private FWSimVariable<Double> D1F1;
    private FWSimVariable<Double> D1F2;
    private FWSimVariable<Double> D1F3;
    private FWSimVariable<Double> D1F4;
    private FWSimVariable<Double> D1F5;
    private FWSimVariable<Double> D1F6;
    private FWSimVariable<Double> D2F0;
    private FWSimVariable<Double> D2F1;
    private FWSimVariable<Double> D2F2;
    private FWSimVariable<Double> D2F3;
    private FWSimVariable<Double> D2F4;
    private FWSimVariable<Double> D2F5;
    private FWSimVariable<Double> D2F6;
    private FWSimVariable<Double> D3F0;
    private FWSimVariable<Double> D3F1;
    private FWSimVariable<Double> D3F2;
    private FWSimVariable<Double> D3F3;
    private FWSimVariable<Double> D3F4;
    private FWSimVariable<Double> D3F5;
    private FWSimVariable<Double> D3F6;
    private FWSimVariable<Double> D4F0;
    private FWSimVariable<Double> D4F1;
    private FWSimVariable<Double> D4F2;
    private FWSimVariable<Double> D4F3;
    private FWSimVariable<Double> D4F4;
    private FWSimVariable<Double> D4F5;
    private FWSimVariable<Double> D4F6;
    private FWSimVariable<Double> D5F0;
    private FWSimVariable<Double> D5F1;
    private FWSimVariable<Double> D5F2;
    private FWSimVariable<Double> D5F3;
    private FWSimVariable<Double> D5F4;
    private FWSimVariable<Double> D5F5;
    private FWSimVariable<Double> D5F6;
    /**
     * Read at the start of every process call; a true value triggers initValues and sets WithCrop
     * in the same step.
     */
    private FWSimVariable<Boolean> DoSow;
    private FWSimVariable<Boolean> DoHarvest;
    /**
     * Selects which layer weights DIS applies to PDLAI and PDLAID, and whether PESSEV is written
     * at all; resetOnHarvest sets it back to 0.0.
     */
    private FWSimVariable<Double> iDVS;

    //Output
    private FWSimVariable<Boolean> WithCrop;
    /**
     * Written by DIS only when iDVS is below 0.7 or above 1.0, and never below 0.0 because of the
     * clamp there.
     */
    private FWSimVariable<Double> PESSEV;
    /**
     * Running maximum for one layer since the last sowing or harvest reset; DIS only ever raises
     * it by comparing it with the day's F0maxD.
     */
    private FWSimVariable<Double> F0max;
    private FWSimVariable<Double> F1max;
    private FWSimVariable<Double> F2max;
    private FWSimVariable<Double> F3max;
    private FWSimVariable<Double> F4max;
    private FWSimVariable<Double> F5max;
    private FWSimVariable<Double> F6max;

    //Additional
    private FWSimVariable<Double> F0maxD;
    /**
     * Highest of the five disease inputs for this layer on the current step, overwritten on every
     * DIS call.
     */
    private FWSimVariable<Double> F1maxD;
    private FWSimVariable<Double> F2maxD;
    private FWSimVariable<Double> F3maxD;
    private FWSimVariable<Double> F4maxD;
    private FWSimVariable<Double> F5maxD;
    private FWSimVariable<Double> F6maxD;
    /**
     * Development-stage weighted mix of the running layer maxima F0max to F6max; neither
     * initValues nor resetOnHarvest touches it.
     */
    private FWSimVariable<Double> PDLAI;
    /**
     * Same weighting idea as PDLAI but applied to the daily maxima; it is the only quantity PESSEV
     * is computed from.
     */
    private FWSimVariable<Double> PDLAID;
    /**
     * Largest of the seven running layer maxima, i.e. the peak input seen on any layer by any
     * disease since the reset.
     */
    private FWSimVariable<Double> Fmax;
    /**
     * Largest of the seven daily layer maxima for the current step.
     */
    private FWSimVariable<Double> FmaxD;

    //Constant
    final double DELT = 1.0;

    /**
     * Constructor passes on to super constructor
     */
    public PD_DiseasePressure(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
        // Also used by clone, which passes this instance's name, maps, element and order number
        // with a different variable map.
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    /**
     * Default constructor
     */
    public PD_DiseasePressure() {
    }

    /**
     * Creates and registers variables for this component. Variables are
     * automatically registered at the component and will be made available for
     * use to other components. Within a component, variables have to be
     * addressed by using the <b>LOCAL</b> name. Names have to be unique only
     * within its component.
     *
     * @return Returns a list of all variables of this component
     */
    @Override
    public HashMap<String, FWSimVariable<?>> createVariables() {

        // Constant Inputs
        //   local name                , variable longname, data type                      , CONTENT_TYPE,         unit,                                       ,min value, max value, default value
        addVariable(FWSimVariable.createSimVariable("cDISPAR", "Scaling factor to up/downregulate disease impact", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, null,1.0, this));
        // Inputs
        //   local name                , variable longname, data type                      , CONTENT_TYPE,         unit,                                       ,min value, max value, default value
        addVariable(FWSimVariable.createSimVariable("D1F0", "PESSEV on F", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        // Every disease input shares the bounds 0 to 100 and default 0.0; DIS divides the weighted
        // value by 100 when deriving PESSEV, so a fully weighted 100 cancels a cDISPAR of 1.0.
        addVariable(FWSimVariable.createSimVariable("D1F1", "PESSEV on F1", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D1F2", "PESSEV on F2", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D1F3", "PESSEV on F3", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D1F4", "PESSEV on F4", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D1F5", "PESSEV on F5", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D1F6", "PESSEV on F6", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D2F0", "PESSEV on F", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D2F1", "PESSEV on F1", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D2F2", "PESSEV on F2", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D2F3", "PESSEV on F3", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D2F4", "PESSEV on F4", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D2F5", "PESSEV on F5", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D2F6", "PESSEV on F6", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D3F0", "PESSEV on F", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D3F1", "PESSEV on F1", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D3F2", "PESSEV on F2", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D3F3", "PESSEV on F3", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D3F4", "PESSEV on F4", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D3F5", "PESSEV on F5", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D3F6", "PESSEV on F6", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D4F0", "PESSEV on F", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D4F1", "PESSEV on F1", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D4F2", "PESSEV on F2", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D4F3", "PESSEV on F3", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D4F4", "PESSEV on F4", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D4F5", "PESSEV on F5", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D4F6", "PESSEV on F6", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D5F0", "PESSEV on F", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D5F1", "PESSEV on F1", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D5F2", "PESSEV on F2", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D5F3", "PESSEV on F3", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D5F4", "PESSEV on F4", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D5F5", "PESSEV on F5", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("D5F6", "PESSEV on F6", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "", 0, 100, 0.0, this));
        // Registered as a plain boolean input with no bounds; process tests the sowing flag before
        // the harvest flag.
        addVariable(FWSimVariable.createSimVariable("iDoSow", "sowing", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.input,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
        addVariable(FWSimVariable.createSimVariable("iDoHarvest", "harvesting", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.input,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
        // Lower bound 0.0, no upper bound and no default value; DIS compares it against band
        // limits between 0.3 and 1.6.
        addVariable(FWSimVariable.createSimVariable("iDVS", "Development stage", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0,null, null, this));
        // Outputs
        addVariable(FWSimVariable.createSimVariable("WithCrop", "crop is present", FWSimVariable.DATA_TYPE.BOOLEAN, FWSimVariable.CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null, false, this));
        // Bounded 0 to 1, matching the DIS formula, which starts from 1.0 and is clamped at 0.0.
        addVariable(FWSimVariable.createSimVariable("PESSEV", "disease severity", FWSimVariable.DATA_TYPE.DOUBLE,FWSimVariable.CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 1.0,0.0, this));
        // The per-layer maxima are state variables, unlike the out variables below, because DIS
        // reads their previous value to update them.
        addVariable(FWSimVariable.createSimVariable("F0max", "max PESSEV on F0", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("F1max", "max PESSEV on F1", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("F2max", "max PESSEV on F2", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("F3max", "max PESSEV on F3", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("F4max", "max PESSEV on F4", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("F5max", "max PESSEV on F5", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100,0.0, this));
        addVariable(FWSimVariable.createSimVariable("F6max", "max PESSEV on F6", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100,0.0, this));
        // The daily maxima are also registered as state even though DIS recomputes them from
        // scratch on every call.
        addVariable(FWSimVariable.createSimVariable("F0maxD", "daily max PESSEV on F0", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("F1maxD", "daily max PESSEV on F1", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("F2maxD", "daily max PESSEV on F2", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("F3maxD", "daily max PESSEV on F3", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("F4maxD", "daily max PESSEV on F4", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("F5maxD", "daily max PESSEV on F5", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("F6maxD", "daily max PESSEV on F6", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,
                "http://www.wurvoc.org/vocabularies/om-1.8/gram_per_square_metre", 0.0, 100, 0.0, this));
        // No upper bound is set for PDLAI and PDLAID, while FmaxD below is capped at 100.
        addVariable(FWSimVariable.createSimVariable("PDLAI", "weighted max PESSEV across time", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, null, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("PDLAID", "daily weighted max PESSEV", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, null, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("Fmax", "maximum PESSEV across layers and diseases and time", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, null, 0.0, this));
        addVariable(FWSimVariable.createSimVariable("FmaxD", "daily maximum PESSEV across layers and diseases", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out,
                "http://www.wurvoc.org/vocabularies/om-1.8/one", 0.0, 100.0, 0.0, this));
        // Returns the inherited field map, which this method returns after all registrations.
        return iFieldMap;
    }

    /**
     * Calls the initialisation of the values.
     */
    @Override
    protected void init() {
        // The same reset also runs on every sowing step from process, so a fresh crop starts with
        // zeroed maxima.
        initValues();
    }

    protected void initValues() {
        // All seven initial layer values are 0.0, so every disease input starts at zero for each
        // new crop.
        double F0init = 0.0;
        double F1init = 0.0;
        double F2init = 0.0;
        double F3init = 0.0;
        double F4init = 0.0;
        double F5init = 0.0;
        double F6init = 0.0;
        // The thirty-five inputs are written with this component as the setter, so the sowing step
        // begins from zero disease readings.
        D1F0.setValue(F0init, this);
        D1F1.setValue(F1init, this);
        D1F2.setValue(F2init, this);
        D1F3.setValue(F3init, this);
        D1F4.setValue(F4init, this);
        D1F5.setValue(F5init, this);
        D1F6.setValue(F6init, this);
        D2F0.setValue(F0init, this);
        D2F1.setValue(F1init, this);
        D2F2.setValue(F2init, this);
        D2F3.setValue(F3init, this);
        D2F4.setValue(F4init, this);
        D2F5.setValue(F5init, this);
        D2F6.setValue(F6init, this);
        D3F0.setValue(F0init, this);
        D3F1.setValue(F1init, this);
        D3F2.setValue(F2init, this);
        D3F3.setValue(F3init, this);
        D3F4.setValue(F4init, this);
        D3F5.setValue(F5init, this);
        D3F6.setValue(F6init, this);
        D4F0.setValue(F0init, this);
        D4F1.setValue(F1init, this);
        D4F2.setValue(F2init, this);
        D4F3.setValue(F3init, this);
        D4F4.setValue(F4init, this);
        D4F5.setValue(F5init, this);
        D4F6.setValue(F6init, this);
        D5F0.setValue(F0init, this);
        D5F1.setValue(F1init, this);
        D5F2.setValue(F2init, this);
        D5F3.setValue(F3init, this);
        D5F4.setValue(F4init, this);
        D5F5.setValue(F5init, this);
        D5F6.setValue(F6init, this);
        // The running and daily maxima, PESSEV, Fmax and FmaxD are set back to their defaults,
        // which createVariables gives as 0.0; PDLAI and PDLAID are not reset here and keep their
        // last value until DIS next writes them.
        F0max.setDefaultValue();
        F1max.setDefaultValue();
        F2max.setDefaultValue();
        F3max.setDefaultValue();
        F4max.setDefaultValue();
        F5max.setDefaultValue();
        F6max.setDefaultValue();
        F0maxD.setDefaultValue();
        F1maxD.setDefaultValue();
        F2maxD.setDefaultValue();
        F3maxD.setDefaultValue();
        F4maxD.setDefaultValue();
        F5maxD.setDefaultValue();
        F6maxD.setDefaultValue();
        PESSEV.setDefaultValue();
        Fmax.setDefaultValue();
        FmaxD.setDefaultValue();
    }    

    /**
     * Clears the running layer maxima, Fmax and PESSEV and sets the development stage to 0.0. The
     * daily maxima, FmaxD, PDLAI, PDLAID and the disease inputs are left as they are, because
     * process stops calling DIS once WithCrop is false until the next sowing.
     */
    protected void resetOnHarvest() {
        F0max.setDefaultValue();
        F1max.setDefaultValue();
        F2max.setDefaultValue();
        F3max.setDefaultValue();
        F4max.setDefaultValue();
        F5max.setDefaultValue();
        F6max.setDefaultValue();
        PESSEV.setDefaultValue();
        Fmax.setDefaultValue();
        iDVS.setValue(0.0, this);
    }


    /**
     * Calls the calculation processes
     */
    @Override
    protected void process() {
        // Sowing is handled before harvest. If both flags are true on one step, the crop is first
        // set up and then immediately removed, so WithCrop ends false and DIS is skipped.
        if (DoSow.getValue()) {
            initValues();
            WithCrop.setValue(true, this);
        }
        // Clearing WithCrop here keeps DIS from running on the harvest step and on every later
        // step until a sowing step sets it again.
        if (DoHarvest.getValue()) {
            WithCrop.setValue(false, this);
            resetOnHarvest();
        }
        // WithCrop keeps its value between steps, so DIS runs on the sowing step and on every
        // following step up to, but not including, the harvest step.
        if (WithCrop.getValue()) {
            DIS();  // Disease
        }
    }

    /**
     * Computes the daily per-layer maxima first, then the running maxima from them, then the
     * layer-weighted values, and last PESSEV. The order matters: the running maxima read today's
     * daily values, and PESSEV reads the PDLAID set just above it.
     */
    private void DIS() {
// Disease pressure model

// Daily highest value per layer across all diseases
        F0maxD.setValue(StrictMath.max(StrictMath.max(StrictMath.max(StrictMath.max(D1F0.getValue(), D2F0.getValue()), D3F0.getValue()), D4F0.getValue()), D5F0.getValue()), this);
        // Example: with D1F1 = 5, D2F1 = 12, D3F1 = 0, D4F1 = 7 and D5F1 = 3, the nested max calls
        // give F1maxD = 12.
        F1maxD.setValue(StrictMath.max(StrictMath.max(StrictMath.max(StrictMath.max(D1F1.getValue(), D2F1.getValue()), D3F1.getValue()), D4F1.getValue()), D5F1.getValue()), this);
        F2maxD.setValue(StrictMath.max(StrictMath.max(StrictMath.max(StrictMath.max(D1F2.getValue(), D2F2.getValue()), D3F2.getValue()), D4F2.getValue()), D5F2.getValue()), this);
        F3maxD.setValue(StrictMath.max(StrictMath.max(StrictMath.max(StrictMath.max(D1F3.getValue(), D2F3.getValue()), D3F3.getValue()), D4F3.getValue()), D5F3.getValue()), this);
        F4maxD.setValue(StrictMath.max(StrictMath.max(StrictMath.max(StrictMath.max(D1F4.getValue(), D2F4.getValue()), D3F4.getValue()), D4F4.getValue()), D5F4.getValue()), this);
        F5maxD.setValue(StrictMath.max(StrictMath.max(StrictMath.max(StrictMath.max(D1F5.getValue(), D2F5.getValue()), D3F5.getValue()), D4F5.getValue()), D5F5.getValue()), this);
        F6maxD.setValue(StrictMath.max(StrictMath.max(StrictMath.max(StrictMath.max(D1F6.getValue(), D2F6.getValue()), D3F6.getValue()), D4F6.getValue()), D5F6.getValue()), this);
// Integration over all layers for daily maximum
        FmaxD.setValue(StrictMath.max(StrictMath.max(StrictMath.max(
                StrictMath.max(StrictMath.max(StrictMath.max(
                F0maxD.getValue(), F1maxD.getValue()), F2maxD.getValue()), F3maxD.getValue()), F4maxD.getValue()), F5maxD.getValue()), F6maxD.getValue()), this);

// Highest value per layer over time
        F0max.setValue(StrictMath.max(F0max.getValue(), F0maxD.getValue()), this);
        // Example: a previous F1max of 12 and a daily F1maxD of 8 give max(12, 8) = 12, so a
        // running maximum never falls between resets.
        F1max.setValue(StrictMath.max(F1max.getValue(), F1maxD.getValue()), this);
        F2max.setValue(StrictMath.max(F2max.getValue(), F2maxD.getValue()), this);
        F3max.setValue(StrictMath.max(F3max.getValue(), F3maxD.getValue()), this);
        F4max.setValue(StrictMath.max(F4max.getValue(), F4maxD.getValue()), this);
        F5max.setValue(StrictMath.max(F5max.getValue(), F5maxD.getValue()), this);
        F6max.setValue(StrictMath.max(F6max.getValue(), F6maxD.getValue()), this);
// Integration over all layers
        Fmax.setValue(StrictMath.max(StrictMath.max(StrictMath.max(StrictMath.max(StrictMath.max(StrictMath.max
                (F0max.getValue(), F1max.getValue()), F2max.getValue()), F3max.getValue()), F4max.getValue()), F5max.getValue()), F6max.getValue()), this);

// integration for diseases across leaf layers
        //   Calculate the weighted values per plant layer - weight becomes layer specific as a function of development stage
        if (iDVS.getValue() < 0.3) {
            // Before stage 0.3 only layer 6's running maximum counts; every other band uses
            // weights that sum to 1.0, so PDLAI stays between the smallest and largest layer
            // values it mixes.
            PDLAI.setValue(F6max.getValue(), this);
        }

        // Both ends of this band are inclusive, while the later bands exclude their lower limit,
        // so each stage value from 0.3 to 1.5 falls into exactly one band.
        if (iDVS.getValue() >= 0.3 && iDVS.getValue() <= 0.4) {
            PDLAI.setValue(F4max.getValue() * 0.5 + F5max.getValue() * 0.5, this);
        }

        if (iDVS.getValue() > 0.4 && iDVS.getValue() <= 0.57) {
            PDLAI.setValue(F4max.getValue() * 0.5 + F3max.getValue() * 0.5, this);

        }

        if (iDVS.getValue() > 0.57 && iDVS.getValue() <= 0.77) {
            PDLAI.setValue(F3max.getValue() * 0.5 + F2max.getValue() * 0.5, this);
        }

        if (iDVS.getValue() > 0.77 && iDVS.getValue() <= 0.9) {
            // Example: at stage 0.85 with F3max = 10, F2max = 20 and F1max = 30, PDLAI = 3 + 8 + 9
            // = 20.
            PDLAI.setValue(F3max.getValue() * 0.3 + F2max.getValue() * 0.4 + F1max.getValue() * 0.3, this);
        }

        if (iDVS.getValue() > 0.9 && iDVS.getValue() <= 1.2) {
            // Weights 0.1, 0.3, 0.5 and 0.1 sum to 1.0; the weight moves toward the lower layers
            // as the stage rises through the bands.
            PDLAI.setValue(F3max.getValue() * 0.1 + F2max.getValue() * 0.3 + F1max.getValue() * 0.5 + F0max.getValue() * 0.1, this);
        }

        if (iDVS.getValue() > 1.2 && iDVS.getValue() <= 1.32) {
            PDLAI.setValue(F2max.getValue() * 0.1 + F1max.getValue() * 0.7 + F0max.getValue() * 0.2, this);
        }

        if (iDVS.getValue() > 1.32 && iDVS.getValue() <= 1.5) {
            PDLAI.setValue(F1max.getValue() * 0.5 + F0max.getValue() * 0.5, this);
        }

        if (iDVS.getValue() > 1.6) {
            // From stage 1.6 on, only layer 0's running maximum is used.
            PDLAI.setValue(F0max.getValue(), this);
        }

        if (iDVS.getValue() < 0.3) {
            // PDLAID mirrors the PDLAI bands but reads the daily maxima F0maxD to F5maxD, so it
            // reflects only the current step's inputs.
            PDLAID.setValue(F5maxD.getValue(), this);
        }

        if (iDVS.getValue() >= 0.3 && iDVS.getValue() <= 0.4) {

            PDLAID.setValue(F4maxD.getValue() * 0.5 + F5maxD.getValue() * 0.5, this);
        }

        if (iDVS.getValue() > 0.4 && iDVS.getValue() <= 0.57) {
            PDLAID.setValue(F4maxD.getValue() * 0.5 + F3maxD.getValue() * 0.5, this);

        }
        if (iDVS.getValue() > 0.57 && iDVS.getValue() <= 0.77) {
            PDLAID.setValue(F3maxD.getValue() * 0.5 + F2maxD.getValue() * 0.5, this);

        }
        if (iDVS.getValue() > 0.77 && iDVS.getValue() <= 0.9) {
            PDLAID.setValue(F3maxD.getValue() * 0.3 + F2maxD.getValue() * 0.4 + F1maxD.getValue() * 0.3, this);

        }
        if (iDVS.getValue() > 0.9 && iDVS.getValue() <= 1.2) {
            PDLAID.setValue(F3maxD.getValue() * 0.1 + F2maxD.getValue() * 0.3 + F1maxD.getValue() * 0.5 + F0maxD.getValue() * 0.1, this);

        }
        // The PDLAID bands split differently from here on: this band runs to 1.45 and the next
        // takes every stage above it.
        if (iDVS.getValue() > 1.2 && iDVS.getValue() <= 1.45) {
            PDLAID.setValue(F2maxD.getValue() * 0.1 + F1maxD.getValue() * 0.5 + F0maxD.getValue() * 0.4, this);
        }
        if (iDVS.getValue() > 1.45) {
            // Example: at stage 1.5 with F1maxD = 40 and F0maxD = 20, PDLAID = 20 + 10 = 30.
            PDLAID.setValue(F1maxD.getValue() * 0.5 + F0maxD.getValue() * 0.5, this);
        }


        if (iDVS.getValue() < 0.7) {
            // Since DELT is 1.0, this reduces to 1 − PDLAID/100 × cDISPAR. Example: PDLAID = 20
            // and cDISPAR = 1.0 give PESSEV = 1 − 0.2 = 0.8; the max with 0.0 keeps it from going
            // negative when PDLAID × cDISPAR exceeds 100.
            PESSEV.setValue(StrictMath.max(0.0, 1.0 - PDLAID.getValue() / 100.0 * cDISPAR.getValue() / DELT), this);
        }
        if (iDVS.getValue() > 1.0) {
            // Above stage 1.0 the impact is doubled. Example: PDLAID = 20 and cDISPAR = 1.0 give 1
            // − 0.4 = 0.6, and PDLAID = 60 would give 1 − 1.2, clamped to 0.0.
            PESSEV.setValue(StrictMath.max(0.0, 1.0 - PDLAID.getValue() / 100.0 * cDISPAR.getValue() * 2.0), this);
        }
    }

    /*
     * Returns the field map unchanged; no test values are set.
     */
    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        // The copy shares this instance's field map and input map objects and differs only in the
        // variable map passed in.
        return new PD_DiseasePressure(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }
}
