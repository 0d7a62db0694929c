package net.briberix.usermodules.dominik;
import java.util.HashMap;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

public class LintulCC2RelSSDVS extends FWSimComponent {
    private FWSimVariable<Double> cAltitude;
    private FWSimVariable<Integer> T;
    private FWSimVariable<Double[]> THETA;
    private FWSimVariable<Boolean> cIRRIG;
    private FWSimVariable<Double> cLAT;
    private FWSimVariable<Double> cPsiC;
    private FWSimVariable<Double> cLongitude;
    private FWSimVariable<Double> cLongitudeOfTimezoneCenter;
    private FWSimVariable<Double[]> iRDDDiurnal;
    private FWSimVariable<Double[]> iTMDiurnal;
    private FWSimVariable<Double[]> iVPDiurnal;
    private FWSimVariable<Double[]> iWNDiurnal;
    private FWSimVariable<Double[]> iRLV;
    private FWSimVariable<Double> CROPHT;
    private FWSimVariable<Double> DSF1;
    private FWSimVariable<Double> TWPAW;
    private FWSimVariable<Double[]> TWPAWDiurnal;
    private FWSimVariable<Double[]> ONRADDiurnal;
    private FWSimVariable<Double[]> SoilHeatDiurnal;
    private FWSimVariable<Double> sLAI;
    private FWSimVariable<Double> Daylength;
    private FWSimVariable<Double[]> TotalWaterVolumetric;
    private FWSimVariable<Double> cMODDTR;
    private FWSimVariable<Double[]> THETAS;
    private FWSimVariable<Double[]> LayerDepth;
    private FWSimVariable<Double[]> FieldCapacity;
    private FWSimVariable<Double[]> WiltingPoint;

    // TEST METHODS
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aTestIndex, TEST_STATE aTEST_STATE) {
        return iFieldMap;
    }

    // TEST METHODS END

    // AUXILIARY METHODS START----------------------------------------
    public void twpaw() {
        // Runs only when T is a whole multiple of 3600, so the outputs are recomputed once per
        // hour and keep their last values in between.
        if ((T.getValue() % 3600) == 0) { // once an hour
            // The hour index 0 to 23 selects the entry of every diurnal array read and written
            // below.
            int hour = ((int)StrictMath.floor(T.getValue() / 3600)) % 24; // current hour of the day
            int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
            // calculate soil albedo
            double R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1000000;
            double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0],sLAI.getValue());
            HashMap<String, Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(DOY, hour, cLAT.getValue(), cAltitude.getValue(), cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(), Daylength.getValue(), iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(), iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);
            HashMap<String, Double> twpaw = calculate_twpaw(CROPHT.getValue(), FieldCapacity.getValue(), WiltingPoint.getValue(), LayerDepth.getValue(), rad_vap.get("SVAP"), iWNDiurnal.getValue()[hour], cIRRIG.getValue(), rad_vap.get("ONRAD"), rad_vap.get("SLOPE"), rad_vap.get("SVAP"), cPsiC.getValue(), iRLV.getValue(), THETA.getValue());
            TWPAW.setValue(twpaw.get("TWPAW"), this);
            // These hourly slots are written in place into the held arrays, not through setValue.
            TWPAWDiurnal.getValue()[hour] = twpaw.get("TWPAW");
            ONRADDiurnal.getValue()[hour] = rad_vap.get("ONRAD");
            SoilHeatDiurnal.getValue()[hour] = rad_vap.get("G");
            DSF1.setValue(twpaw.get("DSF1"), this);
        }
    }

    /**
     *  Calculates the root-weighted relative plant available water (TWPAW)
     *  in the root zone and the resulting dry soil factor (DSF1).
     */
    public HashMap<String, Double> calculate_twpaw(double CROPHT, Double[] WCFC, Double[] WCWP, Double[] LayerDepth, double VAP, double WIND, boolean IRRIG, double ONRAD, double SLOPE, double SVAP, double PsiC, Double[] RLV, Double[] WC){
        int LNUM = LayerDepth.length;
        //     CALCULATE LAYER THICKNESS
        double TKL[] = new double[LNUM];
        // LayerDepth holds cumulative bottom depths, so it must increase: depths 10, 30, 60 give
        // thicknesses 10, 20, 30.
        TKL[0] = LayerDepth[0];
        for (int i = 1; i < LNUM; i++) {
            TKL[i] = LayerDepth[i] - LayerDepth[i-1];
        }
        Double[] PAW = new Double[LNUM];
        for (int L = 0; L < LNUM; L++) {
            // This is 0 at wilting point and 1 at field capacity. Above field capacity it exceeds
            // 1, and it is undefined if both limits are equal.
            PAW[L] = (WC[L] - WCWP[L]) / (WCFC[L] - WCWP[L]);
            // -------- Error handling --------
            if (PAW[L] < 0) {
                PAW[L] = 0D;
            }
        }
        //     CALCULATE TOTAL, DISTRIBUTED AND RELATIVE AVAILABLE WATER
        //     IN ROOT ZONE
        double TPAW = 0;
        double TWEIGH = 0;
        double WPAW[] = new double[LNUM];
        double WEIGH[] = new double[LNUM];
        for (int J = 0; J < LNUM; J++) {
            // Each layer counts by thickness times root length density, so layers without roots
            // add nothing.
            WPAW[J] = PAW[J] * TKL[J] * RLV[J];
            TPAW = TPAW + WPAW[J];
            WEIGH[J] = TKL[J] * RLV[J];
            TWEIGH = TWEIGH + WEIGH[J];
        }
        double TWPAW;
        // With no roots both sums stay 0, and this branch avoids dividing 0 by 0.
        if (TPAW > 0) {
            // The clamp caps water above field capacity at 1.
            TWPAW = FSTFunctions.LIMIT(0.0,1.0,(TPAW / TWEIGH));
        } else {
            TWPAW = 0;
        }
        //     CALCULATE DRYSOIL FACTOR
        double DSF1 = 1.0;
        if(TWPAW < 0.6) {
            // The factor falls linearly from 1 at 0.6 to 0 at 0, so TWPAW 0.3 gives 0.5.
            DSF1 = FSTFunctions.LIMIT(0.0,1.0,(1 + (TWPAW - 0.6) / 0.6));
        }
        // no drought stress under irrigation
        if(IRRIG) {
            // Irrigation overrides the stress factor, but TWPAW is still reported unchanged.
            DSF1 = 1;
        }
        HashMap<String, Double> result = new HashMap<String, Double>(5);
        result.put("DSF1", DSF1);
        result.put("TWPAW", TWPAW);
        return result;
    }

    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        return new LintulCC2RelSSDVS(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }
}
