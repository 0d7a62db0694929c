/*
 * Stand-in for the simulation framework's component base (the framework is not part of this
 * project): holds the component's variables; the engine (FWSimEngine) creates, binds and runs it.
 */
package net.briberix.sim.model;

import java.util.HashMap;

import org.jdom2.Element;

import net.briberix.core.logging.Logger;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

public abstract class FWSimComponent {

	public enum TEST_STATE { DEFINE, CHECK }

	protected String iName;
	protected HashMap<String, FWSimVariable<?>> iFieldMap;
	protected HashMap<String, String> iInputMap;
	protected Element iSimComponentElement;
	protected FWSimVarMap iVarMap;
	protected int iOrderNumber;

	protected FWSimComponent() {
		iFieldMap = new HashMap<>();
		iInputMap = new HashMap<>();
	}

	protected FWSimComponent(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
			HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
		iName = aName;
		iFieldMap = aFieldMap;
		iInputMap = aInputMap;
		iSimComponentElement = aSimComponentElement;
		iVarMap = aVarMap;
		iOrderNumber = aOrderNumber;
	}

	public abstract HashMap<String, FWSimVariable<?>> createVariables();

	protected abstract void init();

	protected abstract void process();

	protected abstract FWSimComponent clone(FWSimVarMap aVarMap);

	public abstract HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck);

	/** Registers a variable under its name; a name registered again keeps the first variable. */
	public void addVariable(FWSimVariable<?> aVariable) {
		iFieldMap.putIfAbsent(aVariable.getName(), aVariable);
	}

	/** The component's variable of that name, or the engine's clock for CURRENT.DOY/YEAR/DATE. */
	@SuppressWarnings("rawtypes")
	public FWSimVariable getVariable(String aName) {
		if (aName.startsWith("CURRENT.") && iVarMap != null)
			return iVarMap.getClockVariable(aName);
		return iFieldMap.get(aName);
	}

	/** Logs the message as an error and stops the component when the condition is true. */
	protected void checkCondition(boolean aFailWhenTrue, String aMessage) {
		if (aFailWhenTrue) {
			Logger.ERROR(iName + ": " + aMessage, null, this);
			throw new IllegalStateException(iName + ": " + aMessage);
		}
	}

	public String getName() {
		return iName;
	}

	public HashMap<String, FWSimVariable<?>> getFieldMap() {
		return iFieldMap;
	}

	public void runInit() {
		init();
	}

	public void runProcess() {
		process();
	}

	/** The component's copy for a run, named with its solution id. */
	public FWSimComponent cloneFor(String aName, FWSimVarMap aVarMap) {
		iName = aName;
		return clone(aVarMap);
	}
}
