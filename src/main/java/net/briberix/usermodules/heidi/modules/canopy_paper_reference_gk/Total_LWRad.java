/*
 * Adds heater energy to the incident solar radiation at each simulation step, as a framework
 * component. createVariables registers two inputs and one output, and init binds the fields to
 * them by name. process then writes the sum of the two inputs, and clone gives another variable
 * map the same configuration.
 */
package net.briberix.usermodules.heidi.modules.canopy_paper_reference_gk;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 *
 * Adds the radiation from heaters to the incident radiation
 *
 */
public class Total_LWRad extends FWSimComponent {

  //input variables
  private FWSimVariable<Double> iRadiation;
  private FWSimVariable<Double> iHeaterRadiation;
  //output variables
  private FWSimVariable<Double> TotalRadHourly;
  
    public Total_LWRad(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
            HashMap<String, String> aInputMap, Element aSimComponentElement,
            FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    public Total_LWRad() {
    }

    /**
     * The names registered here are the keys that init looks up, so a rename must be made in both
     * places; iRadiation is bounded to 0–30 MJ m-2 and the output has no bounds.
     */
    @Override
    public HashMap<String, FWSimVariable<?>> createVariables() {
        //input variables
        addVariable(FWSimVariable.createSimVariable("iRadiation", "Incident solar radiation",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre",
                0., 30., null, this));

        // The heater input is in joules, so its upper bound is 30e6 J m-2 (30 MJ, as for iRadiation).
        addVariable(FWSimVariable.createSimVariable("iHeaterRadiation", "Daily radiation from heater",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/joule_per_square_metre",
                0., 30.e6, null, this));

        //output variables
        addVariable(FWSimVariable.createSimVariable("TotalRadHourly", "total radiation on a plot in a day",
                FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "MJ m-2 hr",
                null, null, null, this));

        return iFieldMap; 
    }

    @Override
    protected void init() {
        iRadiation = (FWSimVariable<Double>) getVariable("iRadiation");
        iHeaterRadiation = (FWSimVariable<Double>) getVariable("iHeaterRadiation");
        TotalRadHourly = (FWSimVariable<Double>) getVariable("TotalRadHourly");
    }

    /**
     * Only the heater term is rescaled, so both inputs must keep the units registered above; for
     * example, iRadiation 10 MJ m-2 and iHeaterRadiation 2e6 J m-2 give TotalRadHourly 12 MJ m-2.
     */
    @Override
    protected void process() {
    	//heater radiation is converted from J to MJ
    	TotalRadHourly.setValue(((iRadiation.getValue())+((iHeaterRadiation.getValue())/1000000)), this);
    }

    /**
     * The field map is returned as it is, so no test values are defined or checked for this
     * component.
     */
    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex,
        FWSimComponent.TEST_STATE aDefineOrCheck) {
      return iFieldMap;
    }

    /**
     * Copies this component's configuration onto a different variable map.
     */
    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        return new Total_LWRad(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }
    
}
