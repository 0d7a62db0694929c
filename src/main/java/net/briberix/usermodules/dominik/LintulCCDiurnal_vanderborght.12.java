package net.briberix.usermodules.dominik;

import java.util.HashMap;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

public class LintulCCDiurnal_vanderborght extends FWSimComponent {

    // Soil layers and water contents
    private FWSimVariable<Double[]> LayerDepth;
    private FWSimVariable<Double[]> THETAS;
    private FWSimVariable<Double[]> THETA;

    private FWSimVariable<Double[]> TotalWaterVolumetric;
    private FWSimVariable<Double[]> FieldCapacity;
    private FWSimVariable<Double[]> WiltingPoint;
    private FWSimVariable<Double> DSF1;

    // Inputs
    private FWSimVariable<Boolean> cIRRIG;
    private FWSimVariable<Double> cMODDTR;

    private FWSimVariable<Double[]> iRDDDiurnal;
    private FWSimVariable<Double[]> iTMDiurnal;
    private FWSimVariable<Double[]> iVPDiurnal;
    private FWSimVariable<Double[]> iWNDiurnal;
    private FWSimVariable<Double[]> iRLV;
    private FWSimVariable<Double> CROPHT;
    private FWSimVariable<Double> TWPAW;
    private FWSimVariable<Double[]> TWPAWDiurnal;
    private FWSimVariable<Double[]> ONRADDiurnal;
    private FWSimVariable<Double[]> SoilHeatDiurnal;

    private FWSimVariable<Double> Daylength;

    private FWSimVariable<Integer> T;
    private FWSimVariable<Double> cAltitude;

    private FWSimVariable<Double> cPsiC;
    private FWSimVariable<Double> cLongitude;
    private FWSimVariable<Double> cLongitudeOfTimezoneCenter;
    private FWSimVariable<Double> cLAT;
    private FWSimVariable<Double> sLAI;

    /**
     * Hourly step: calculates radiation and vapour terms for the current hour,
     * then the weighted plant available water and the drought factor, and
     * stores the hourly values.
     */
    public void twpaw() {
        // Calculate drought factor only once an hour
        if ((T.getValue() % 3600) == 0) {
            // The hour indexes 24-entry diurnal arrays and wraps each day, e.g. T = 90000 s gives
            // 25 % 24 = 1. Because T is an Integer, the division already truncates.
            int hour = (int) StrictMath.floor(T.getValue() / 3600) % 24;
            int DOY = (Integer) getVariable("CURRENT.DOY").getValue();

            // Hourly global radiation scaled by the modification factor
            double R_s = (cMODDTR.getValue() * iRDDDiurnal.getValue()[hour]) / 1000000;

            // Albedo uses only the top layer's water content.
            double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());
            HashMap<String, Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY, hour, cLAT.getValue(), cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(), Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(), iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);


            HashMap<String, Double> twpaw = calculate_twpaw(CROPHT.getValue(), FieldCapacity.getValue(), WiltingPoint.getValue(), LayerDepth.getValue(),  rad_vap.get("SVAP"), iWNDiurnal.getValue()[hour], cIRRIG.getValue(), rad_vap.get("ONRAD"), rad_vap.get("SLOPE"), rad_vap.get("SVAP"), cPsiC.getValue(), iRLV.getValue(), THETA.getValue());
            TWPAW.setValue(twpaw.get("TWPAW"), this);
            // Only the current hour's slot is overwritten, so the other hours keep their earlier
            // values.
            TWPAWDiurnal.getValue()[hour] = twpaw.get("TWPAW");
            ONRADDiurnal.getValue()[hour] = rad_vap.get("ONRAD");
            SoilHeatDiurnal.getValue()[hour] = rad_vap.get("G");
            DSF1.setValue(twpaw.get("DSF1"), this);
        }
    }


    public HashMap<String, Double>calculate_twpaw(double CROPHT, Double[] WCFC, Double[] WCWP, Double[] LayerDepth, double VAP,
                             double WIND, boolean IRRIG, double ONRAD, double SLOPE, double SVAP, double PsiC, Double[] RLV,
                             Double[] WC) {
        int LNUM = LayerDepth.length;

        // Layer thicknesses
        double[] TKL = new double[LNUM];
        // LayerDepth holds cumulative depths in ascending order, so thickness is the difference to
        // the layer above, e.g. depths 0.1, 0.3 give 0.1, 0.2.
        TKL[0] = LayerDepth[0];
        for (int i = 1; i < LNUM; i++)
            TKL[i] = LayerDepth[i] - LayerDepth[i-1];

        Double[] PAW = new Double[LNUM];
        for (int L = 0; L < LNUM; L++) {
            // PAW is 0 at wilting point and 1 at field capacity. WCFC must differ from WCWP, and
            // only negative values are clipped here.
            PAW[L] = ((WC[L] - WCWP[L]) / (WCFC[L] - WCWP[L]));
            if (PAW[L] < 0)
                PAW[L] = 0.0;
        }

        double TPAW = 0;
        double TWEIGH = 0;
        double[] WPAW = new double[LNUM];
        double[] WEIGH = new double[LNUM];

        // Weight the plant available water by layer thickness and root length density
        for (int J = 0; J < LNUM; J++) {
            WPAW[J] = PAW[J] * TKL[J] * RLV[J];
            TPAW += WPAW[J];
            WEIGH[J] = TKL[J] * RLV[J];
            TWEIGH += WEIGH[J];
        }

        double TWPAW;
        // The TPAW > 0 guard avoids 0/0 when no layer has roots. The thickness- and root-weighted
        // mean is then capped to 0..1, which covers layers wetter than field capacity.
        if (TPAW > 0) TWPAW = FSTFunctions.LIMIT(0, 1, (TPAW / TWEIGH));
        else TWPAW = 0;

        double DSF1 = 1;
        if (TWPAW < 0.60) {
            // Below 0.60 the factor equals TWPAW / 0.60, e.g. TWPAW 0.30 gives 0.5. At or above
            // 0.60 it stays 1.
            DSF1 = FSTFunctions.LIMIT(0, 1, (1 + (TWPAW - 0.60) / 0.60));
        }
        // Irrigation removes drought stress whatever the soil water.
        if (IRRIG) DSF1 = 1;

        HashMap<String, Double> ret = new HashMap<>(5);
        ret.put("DSF1", DSF1);
        ret.put("TWPAW", TWPAW);
        return ret;
    }


    /**
     * Returns the component's field map as its test variables.
     *
     * @param aParamIndex index of the parameter set being processed
     * @param aDefineOrCheck whether test data is being defined or checked
     * @return the field map of this component
     */
    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex,
                                                               TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }


    /**
     * Delivers a new instance of this component using the given variable map.
     *
     * @return The FWSimComponent clone of this instance
     */
    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        return (new LintulCCDiurnal_vanderborght(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap,
                iOrderNumber));
    }

}
