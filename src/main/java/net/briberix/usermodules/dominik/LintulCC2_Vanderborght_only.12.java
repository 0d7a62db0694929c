package net.briberix.usermodules.dominik;

import java.util.HashMap;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

/**
 * Hourly soil-water stress component: each whole simulated hour it derives the root-weighted
 * plant-available water TWPAW and the stress factor DSF1 from soil layers and diurnal weather.
 */
public class LintulCC2_Vanderborght_only extends FWSimComponent {

    private FWSimVariable<Double[]> LayerDepth; //soil (cm) "USER.Workflow.LintulCC_NEW.Crop_Parameter.LayerDepth"
    private FWSimVariable<Double[]> THETAS; //soil (-)

    private FWSimVariable<Double> cAltitude; //location (m) "USER.Workflow.LintulCC2.Crop_Parameter.Altitude"
    private FWSimVariable<Integer> T; //number of seconds since start a simulation

    private FWSimVariable<Double[]> THETA; //soil (-)
    private FWSimVariable<Double[]> TotalWaterVolumetric; //soil (-): m3

    private FWSimVariable<Double[]> FieldCapacity; //field capacity (cm3/cm3): soil WCFC
    private FWSimVariable<Double[]> WiltingPoint; //wilting point (cm3/cm3/): soil WCWP

    private FWSimVariable<Boolean> cIRRIG;
    private FWSimVariable<Double> cMODDTR; //"USER.Workflow.LintulCC2.Crop_Parameter.MODDTR"

    private FWSimVariable<Double> cLAT; //degrees (location)
    private FWSimVariable<Double> cPsiC;
    private FWSimVariable<Double> cLongitude;
    private FWSimVariable<Double> cLongitudeOfTimezoneCenter;

    private FWSimVariable<Double[]> iRDDDiurnal; //MJ/m2/d
    private FWSimVariable<Double[]> iTMDiurnal; //K
    private FWSimVariable<Double[]> iVPDiurnal; //kPa, no output variable in wdb
    private FWSimVariable<Double[]> iWNDiurnal; //km/h
    private FWSimVariable<Double[]> iRLV; //cm/cm3

    private FWSimVariable<Double> CROPHT;//cm: from SUBSTAGES
    private FWSimVariable<Double> DSF1;
    private FWSimVariable<Double> TWPAW;

    private FWSimVariable<Double[]> TWPAWDiurnal;
    private FWSimVariable<Double[]> ONRADDiurnal;
    private FWSimVariable<Double[]> SoilHeatDiurnal;

    private FWSimVariable<Double> sLAI;
    private FWSimVariable<Double> Daylength;

    public void twpaw()
    {
        // T counts seconds, so the body runs only on exact hour boundaries; other time steps leave
        // all outputs unchanged.
        if ((T.getValue() % 3600) == 0)
        {
            //calculate hour
            int hour = ((int)StrictMath.floor(T.getValue()/3600))%24;

            //calculate DOY
            int DOY = (Integer) getVariable("CURRENT.DOY").getValue();


            // Calculation radiation amount for date
            double R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue()/1000000; //conversion from J/m2 to MJ/m2

            // Calculate albedo using function
            double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0], THETAS.getValue()[0], sLAI.getValue());

            // Use function to calculate radiation and vapour pressure
            HashMap<String, Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(
                    DOY, hour,
                    cLAT.getValue(), cAltitude.getValue(),
                    cLongitudeOfTimezoneCenter.getValue(), cLongitude.getValue(),
                    Daylength.getValue(),
                    iTMDiurnal.getValue()[hour], R_s, iWNDiurnal.getValue()[hour], CROPHT.getValue(),
                    iVPDiurnal.getValue()[hour], cPsiC.getValue(), albedo);


            HashMap<String, Double> twpaw = calculate_twpaw(
                    CROPHT.getValue(),
                    FieldCapacity.getValue(), WiltingPoint.getValue(), LayerDepth.getValue(),
                    rad_vap.get("SVAP"), iWNDiurnal.getValue()[hour],
                    cIRRIG.getValue(), rad_vap.get("ONRAD"),
                    rad_vap.get("SLOPE"), rad_vap.get("SVAP"),
                    cPsiC.getValue(), iRLV.getValue(), THETA.getValue());

            // The diurnal arrays are filled in place at this hour's slot, so earlier hours of the
            // day stay as they were.
            TWPAW.setValue(twpaw.get("TWPAW"),this);
            TWPAWDiurnal.getValue()[hour] = twpaw.get("TWPAW");
            ONRADDiurnal.getValue()[hour] = rad_vap.get("ONRAD");
            SoilHeatDiurnal.getValue()[hour] = rad_vap.get("G");

            DSF1.setValue(twpaw.get("DSF1"),this);
        }

    }



    public HashMap<String, Double> calculate_twpaw(double CROPHT, Double[] WCFC, Double[] WCWP, Double[] LayerDepth,
                                                   double VAP, double WIND, boolean IRRIG, double ONRAD, double SLOPE, double SVAP,
                                                   double PsiC, Double[] RLV, Double[] WC){
        // LayerDepth, WCFC, WCWP, RLV and WC must all hold at least LNUM entries.
        int LNUM= LayerDepth.length;

        double[] TKL = new double[LNUM]; // THICKNESS OF LAYER (cm)
        TKL[0] = LayerDepth[0];

        // LayerDepth holds cumulative bottom depths, so thickness is the step between them; depths
        // 10, 30, 60 give 10, 20, 30 cm.
        for(int i = 1;i < LNUM;i++){
            TKL[i] = LayerDepth[i] - LayerDepth[i-1];
        }

        Double[] PAW = new Double[LNUM];

        for(int L = 0; L < LNUM; L++)
        {
            // 0 at wilting point and 1 at field capacity; WC 0.25, WP 0.10, FC 0.30 gives 0.75.
            // Only the lower bound is clipped here.
            PAW[L] = (WC[L] - WCWP[L])/(WCFC[L] - WCWP[L]); //Plant Available Water
            if(PAW[L] < 0.){
                PAW[L] = 0.;
            }
        }

        double TPAW = 0.;
        double TWEIGH = 0.;
        double[] WPAW = new double[LNUM];
        double[] WEIGH = new double[LNUM];

        // calculate PAW * layer thickness * root length (Weight) -> Total Plant Available Water (TPAW) & total weight
        for(int J=0; J < LNUM; J++){
            WPAW[J] = PAW[J] * TKL[J] * RLV[J];
            TPAW = TPAW + WPAW[J];
            //WEIGH can only be positive! RLV is sometimes 0 or negative -> needs to be fixed
            WEIGH[J] = TKL[J]*RLV[J];
            TWEIGH += WEIGH[J];
        }

        // Total Weighted Plant Available Water TWPAW
        double TWPAW;

        // When no layer holds weighted water, TWPAW is 0 and TWEIGH is never divided by; otherwise
        // the ratio is clamped to 0..1.
        if (TPAW > 0.){
            TWPAW = FSTFunctions.LIMIT(0.0, 1.0, TPAW / TWEIGH);
        }else{TWPAW = 0.;}

        // Below 0.6 this equals TWPAW/0.6, so TWPAW 0.3 gives DSF1 0.5; from 0.6 upward it stays
        // 1.
        double DSF1 = 1.;

        // calculate new DSF1 if TWPAW < 0.6
        // = Rate constant for reduction of leaf elongation
        if (TWPAW < 0.6){DSF1=FSTFunctions.LIMIT(0.0,1.,(1.0+((TWPAW-0.6)/0.6)));}

        // If irrigation is applied, there is no water stress
        if (IRRIG){DSF1=1.;}

        // Only DSF1 and TWPAW are returned.
        HashMap<String, Double> res = new HashMap<String, Double>(5);
        res.put("DSF1",DSF1);
        res.put("TWPAW",TWPAW);
        return res;
    }

    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        FWSimComponent fireSimComp = new LintulCC2_Vanderborght_only ( iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
        return fireSimComp;
    }
}
