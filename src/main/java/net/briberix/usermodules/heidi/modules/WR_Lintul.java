/*
 * Captures the leaf area index input on three fixed days of the year. Each step it reads
 * CURRENT.DOY and copies iLAI into the matching output when the day number is 352, 28 or 72. Each
 * output keeps its captured value until the same day number comes round again. Only LAI_Mar13 is
 * zeroed in init, along with iLAI.
 */
package net.briberix.usermodules.heidi.modules;

import java.time.LocalDateTime;
import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

public class WR_Lintul extends FWSimComponent {

	private FWSimVariable<Double> iLAI;
	private FWSimVariable<Double> LAI_Mar13; //LAI on March 13 of simulation year
	private FWSimVariable<Double> LAI_Dec17;
	private FWSimVariable<Double> LAI_Jan28;

	private WR_Lintul(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	public WR_Lintul() {
	}

	public HashMap<String, FWSimVariable<?>> createVariables() {

		// Has no default value. The range 0 to 30 is shared with the three outputs that copy it.
		addVariable(FWSimVariable.createSimVariable("iLAI", "daily LAI", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0., 30., null, this));

		addVariable(FWSimVariable.createSimVariable("LAI_Dec17", "LAI on Dec 17", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0., 30., 0., this));
		addVariable(FWSimVariable.createSimVariable("LAI_Jan28", "LAI on Jan 28", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0., 30., 0., this));
		addVariable(FWSimVariable.createSimVariable("LAI_Mar13", "LAI on Mar 13", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/one", 0., 30., 0., this));

		return iFieldMap;
	}

	protected void init() {
		// Sets the input to 0 at initialisation. LAI_Dec17 and LAI_Jan28 are not reset here and
		// keep whatever value they already hold.
		iLAI.setValue(0., this); //Initializing leaf area index
		LAI_Mar13.setValue(0., this);
	}

	protected void process() {
		LocalDateTime tCurrentDate = (LocalDateTime) getVariable("CURRENT.DATE").getValue();
		// The day number drives the captures below. Each test is an exact match, so each output
		// changes on at most one day per year and holds its value on all other days.
		int IDAY = (Integer) getVariable("CURRENT.DOY").getValue();

	//write LAI at the 3 days
		if (IDAY == 352)  LAI_Dec17.setValue(iLAI.getValue(), this);
		if (IDAY == 28)   LAI_Jan28.setValue(iLAI.getValue(), this);
		if (IDAY == 72)   LAI_Mar13.setValue(iLAI.getValue(), this);

	}

	private void ResetOnHarvest(){
		LAI_Mar13.setValue(0., this);
	}

	/**
	 * Returns the registered variables with no test values defined or checked.
	 */
	public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
		return iFieldMap;
	}

	protected FWSimComponent clone(FWSimVarMap aVarMap) {
		return new WR_Lintul(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
	}
}
