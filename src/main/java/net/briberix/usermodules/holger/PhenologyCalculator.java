/*
 * Computes two daily effective temperature rates for crop development, one before and one after
 * anthesis, from the mean air temperature and heat-stress thresholds. init binds each field to its
 * registered variable by name, and process reads those fields, so it must run after init. Both
 * rates share one piecewise shape and differ only in base temperature: rising with temperature up
 * to cTempLimit, falling linearly above it, and floored at zero.
 */
package net.briberix.usermodules.holger;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

public class PhenologyCalculator extends FWSimComponent {
    private FWSimVariable<Double> _cTempLimit;
    private FWSimVariable<Double> _cTempUpperLimit;
    private FWSimVariable<Double> _cBaseTempBeforeAnt;
    private FWSimVariable<Double> _cBaseTempAfterAnt;

    private FWSimVariable<Double> _iAirTemperatureMean;

    private FWSimVariable<Double> _EffectiveTempRateBeforeAnt;
    private FWSimVariable<Double> _EffectiveTempRateAfterAnt;

    /**
     * Private; only clone uses it to build a copy bound to another variable map.
     */
    private PhenologyCalculator(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    public PhenologyCalculator() {
    }

    @Override
    public HashMap<String, FWSimVariable<?>> createVariables() {
        //Constants
        addVariable(FWSimVariable.createSimVariable("cTempLimit", "threshold 1 for heat stress", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "°C", 5.00, 60.00, 12.6, this));
        addVariable(FWSimVariable.createSimVariable("cTempUpperLimit", "threshold 2 for heat stress", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "°C", 5.00, 60.00, 15.6, this));
        addVariable(FWSimVariable.createSimVariable("cBaseTempBeforeAnt", "Base temperature before anthesis", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "°C", 0.00, 15.00, 1.0, this));
        addVariable(FWSimVariable.createSimVariable("cBaseTempAfterAnt", "Base temperature after anthesis", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "°C", 0.00, 15.00, 9.0, this));

        //Inputs
        addVariable(FWSimVariable.createSimVariable("iAirTemperatureMean", "Mean air temperature", DATA_TYPE.DOUBLE, CONTENT_TYPE.input, "°C", -40.00, 60.00, 10.0, this));

        //Outputs
        addVariable(FWSimVariable.createSimVariable("EffectiveTempRateBeforeAnt", "EffectiveTempRateBeforeAnt", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "", 0.00, 55.00, 15.0, this));
        addVariable(FWSimVariable.createSimVariable("EffectiveTempRateAfterAnt", "EffectiveTempRateAfterAnt", DATA_TYPE.DOUBLE, CONTENT_TYPE.out, "", 0.00, 55.00, 15.0, this));
        return this.iFieldMap;
    }

    @Override
    protected void init() {
        // The names here carry no leading underscore, unlike the fields, and must match those
        // registered in createVariables.
        _cTempLimit = getVariable("cTempLimit");
        _cTempUpperLimit = getVariable("cTempUpperLimit");
        _cBaseTempBeforeAnt = getVariable("cBaseTempBeforeAnt");
        _cBaseTempAfterAnt = getVariable("cBaseTempAfterAnt");

        _iAirTemperatureMean = getVariable("iAirTemperatureMean");

        _EffectiveTempRateBeforeAnt = getVariable("EffectiveTempRateBeforeAnt");
        _EffectiveTempRateAfterAnt = getVariable("EffectiveTempRateAfterAnt");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void process() {
        // At or below cTempLimit the rate is temperature minus base; above it the rate falls from
        // (limit − base) at the limit to zero at cTempUpperLimit, and Math.max clips negatives.
        // Defaults (base 1.0, limits 12.6 and 15.6): 10 °C gives 9.0, 14 °C gives 1.6 × 11.6 / 3 ≈
        // 6.19, 16 °C gives 0. Both branches equal limit − base at the limit, so the curve is
        // continuous; the two limits must differ, as their gap divides the falling branch.
        _EffectiveTempRateBeforeAnt.setValue(Math.max(0.0, _iAirTemperatureMean.getValue() > _cTempLimit.getValue() ? (_cTempUpperLimit.getValue() - _iAirTemperatureMean.getValue()) * (_cTempLimit.getValue() - _cBaseTempBeforeAnt.getValue()) / (_cTempUpperLimit.getValue() - _cTempLimit.getValue()) : _iAirTemperatureMean.getValue() - _cBaseTempBeforeAnt.getValue()), this);
        // Same curve with the after-anthesis base, default 9.0: 10 °C gives 1.0 and 14 °C gives
        // 1.6 × 3.6 / 3 = 1.92.
        _EffectiveTempRateAfterAnt.setValue(Math.max(0.0, _iAirTemperatureMean.getValue() > _cTempLimit.getValue() ? (_cTempUpperLimit.getValue() - _iAirTemperatureMean.getValue()) * (_cTempLimit.getValue() - _cBaseTempAfterAnt.getValue()) / (_cTempUpperLimit.getValue() - _cTempLimit.getValue()) : _iAirTemperatureMean.getValue() - _cBaseTempAfterAnt.getValue()), this);
    }

    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        return new PhenologyCalculator(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }
}
