package net.briberix.usermodules.dominik;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

// Soil water and timing helpers: the saturation vapour pressure, the Feddes
// root water uptake reduction, time step checks, layer setup, the van Genuchten
// lookup tables and the initial state of the dynamic soil water variables.
public class LintulCC2_Vanderborght_only extends FWSimComponent {

    // van Genuchten lookup tables per soil layer
    double[][] MATVG0;
    double[][] MATVG1;
    double[][] MATVG2;
    double[][] MATVG3;

    Double[] thetaFieldCapacity;
    Double[] thetaWiltingPoint;
    Double[] thetaReducedCropExtractionPoint;

    double TotalWaterInSoil = 0.0;

    // ---------------------------------Parameters
    private FWSimVariable<Double[]> LayerDepth;
    private FWSimVariable<Double> DZF;

    private FWSimVariable<Double[]> THETAS;
    private FWSimVariable<Integer> IZVARY;
    private FWSimVariable<Integer[]> DTX;
    private FWSimVariable<Double[]> GenN;
    private FWSimVariable<Double[]> GenAlfa;
    private FWSimVariable<Double[]> GenThetaR;
    private FWSimVariable<Double[]> THETAO;

    private FWSimVariable<Double> HLIM3L;

    // ---------------------------------Logic/Calculated/Rates
    private FWSimVariable<Integer> IDTACT;
    private FWSimVariable<Integer> T;
    private FWSimVariable<Integer> DT;
    private FWSimVariable<Integer> DTOLD;
    private FWSimVariable<Double[]> DTH;
    private FWSimVariable<Integer> NDT;
    private FWSimVariable<Integer> DRYDAY;
    private FWSimVariable<Integer> TLASTR;
    private FWSimVariable<Double> SLASTR;


    private FWSimVariable<Double[]> THETA;
    private FWSimVariable<Double[]> THETA1;
    private FWSimVariable<Double> SUMTHEO;
    private FWSimVariable<Integer[]> NSOIL;
    private FWSimVariable<Double[]> DZ;
    private FWSimVariable<Integer> NZDTM;
    private FWSimVariable<Double> DMF;
    private FWSimVariable<Double> DZM;
    private FWSimVariable<Double> DZFNEU;
    private FWSimVariable<Integer> NZF;
    private FWSimVariable<Double> RAIN;
    private FWSimVariable<Double> NETRAIN;
    private FWSimVariable<Double> SUMRAIN;
    private FWSimVariable<Double> SUMNETR;
    private FWSimVariable<Double> EVAPOT;
    private FWSimVariable<Double> EVAACT;
    private FWSimVariable<Double> TRAPOT;
    private FWSimVariable<Double> TRAACT;
    private FWSimVariable<Double> ETPPOT;
    private FWSimVariable<Double> ETPACT;
    private FWSimVariable<Double[]> TRAACS;
    private FWSimVariable<Double> TRAACTSub;
    private FWSimVariable<Double> TRAACTTop;
    private FWSimVariable<Double[]> FLV;
    private FWSimVariable<Double[]> FAV;

    private FWSimVariable<Integer> NT;
    private FWSimVariable<Double> INF;
    private FWSimVariable<Double> INFEX;
    private FWSimVariable<Double> SUMINF;
    private FWSimVariable<Double> SUMIEX;
    private FWSimVariable<Double> MAINF;
    private FWSimVariable<Double> MAEX;
    private FWSimVariable<Double> SUMMIN;
    private FWSimVariable<Double> SUMMEX;

    private FWSimVariable<Double> H;
    private FWSimVariable<Double> H1;
    private FWSimVariable<Double> QOUT;
    private FWSimVariable<Double> HZ;
    private FWSimVariable<Double> HZ1;
    private FWSimVariable<Double> QOUTZ;

    private FWSimVariable<Double> SINTEV;
    private FWSimVariable<Double> INTACT;
    private FWSimVariable<Double> SUMINT;

    private FWSimVariable<Double> TotalWaterInProfile;
    private FWSimVariable<Double> TotalWaterInProfileVolumetric;
    private FWSimVariable<Double[]> TotalWater;
    private FWSimVariable<Double[]> TotalWaterVolumetric;
    private FWSimVariable<Double[]> TotalAvailWater;
    private FWSimVariable<Double[]> TotalAvailWaterVolumetric;
    private FWSimVariable<Double[]> MobileWater;
    private FWSimVariable<Double[]> RetainedWater;
    private FWSimVariable<Double[]> LessMobileWater;
    private FWSimVariable<Double[]> DrynessFactor;
    private FWSimVariable<Double[]> WRH;
    private FWSimVariable<Double[]> LayerFlow;

    private FWSimVariable<Double> SUEVPO;
    private FWSimVariable<Double> SUEVAC;
    private FWSimVariable<Double> SUTRPO;
    private FWSimVariable<Double> SUTRAC;
    private FWSimVariable<Double> SUETPO;
    private FWSimVariable<Double> SUETAC;
    private FWSimVariable<Double> SUTTRE;
    private FWSimVariable<Double> SUEVRE;

    private FWSimVariable<Double> QOSUM;
    private FWSimVariable<Double> QZSUM;
    private FWSimVariable<Double> QOMAX;
    private FWSimVariable<Double> QZMAX;
    private FWSimVariable<Double> FLUXU;

    // Saturation vapour pressure at temperature T
    private static double MAG(double T) {
        // At T = 0 this returns exactly 6.11. T must stay away from -234.18, where the denominator
        // becomes zero.
        double ret = 6.11 * StrictMath.exp(17.08 * T / (T + 234.18));
        return ret;
    }

    /**
     * Function FEDDES
     * <p>
     * DESCRIPTION: CALCULATES EMPIRICAL REDUCTION FACTOR FOR ROOT WATER UPTAKE FROM FEDDES ET AL.:
     * LINEAR INCREASE FROM 0 TO 1 BETWEEN HLIM4 AND HLIM3, CONSTANT VALUE OF 1 BETWEEN HLIM3 AND HLIM2,
     * LINEAR DECREASE TO 0 BETWEEN HLIM2 AND HLIM1. FOUR PARAMETERS DETERMINE THE PRESSURE HEAD RANGES.
     *
     * @param PSI   PRESSURE HEAD (CM)
     * @param HLIM1 PRESSURE HEAD BEYOND WHICH OXYGEN STRESS STARTS (CM)
     * @param HLIM2 PRESSURE HEAD ABOVE WHICH WATER STRESS STARTS (CM)
     * @param HLIM3 PRESSURE HEAD BELOW WHICH WATER STRESS STARTS (CM)
     * @param HLIM4 PRESSURE HEAD BELOW WHICH WATER EXTRACTION STOPS (CM)
     * @return EMPIRICAL REDUCTION FACTOR FOR ROOT WATER UPTAKE
     */
    private static double FEDDES(double PSI, double HLIM1, double HLIM2, double HLIM3, double HLIM4) {
        // Stays 0 when PSI <= HLIM4 or PSI >= HLIM1. The limits are expected in the order HLIM4 <
        // HLIM3 <= HLIM2 < HLIM1.
        double reduction = 0.0;
        if (PSI > HLIM4) {
            if (PSI < HLIM1) {
                if (PSI > HLIM2) {
                    // Between HLIM2 and HLIM1 the factor falls linearly to 0 at HLIM1. This branch
                    // is reached only when HLIM1 > HLIM2, so the divisor is never zero here.
                    reduction = (HLIM1 - PSI) / (HLIM1 - HLIM2);
                } else {
                    if (PSI <= HLIM2 && PSI >= HLIM3)
                        reduction = 1.;
                    else
                        reduction = (HLIM4 - PSI) / (HLIM4 - HLIM3);
                }
            }
        }
        return reduction;
    }

    private void TIMING() {
        NDT.setValue(DTX.getValue().length, this);
        boolean isNotDivider = false;
        // The coarsest step must divide the 86400 seconds of a day. An empty DTX fails here with
        // an index of -1.
        if (DTX.getValue()[NDT.getValue() - 1] > 86400 || 86400 % DTX.getValue()[NDT.getValue() - 1] != 0) {
            isNotDivider = true;
        }
        for (int i = 0; i < (NDT.getValue() - 1); i++) {
            // Each step must divide the next one. For example, {60, 300, 3600} passes, while {60,
            // 90} fails because 90 % 60 = 30.
            if (DTX.getValue()[i + 1] % DTX.getValue()[i] != 0) {
                isNotDivider = true;
            }
        }
        if (isNotDivider) {
            Logger.ERROR("Timesteps are not compatible. A time step must be a divider of the next timestep", new Exception(), this);
        }
    }

    private void TOPODISK() {
        // CALCULATION OF THE SOIL COLUMN TOPOLOGY AS ARRAYS
        // OF THICKNESSES AND COMPARTMENT NUMBERS
        checkCondition(IZVARY.getValue() != 0, "Subdivision of layers with variable thickness not supported");
        DZM.setValue(LayerDepth.getValue()[0], this);
        NZDTM.setValue(LayerDepth.getValue().length, this);

        DMF.setValue(LayerDepth.getValue()[NZDTM.getValue() - 1], this);
        NSOIL.setValue(new Integer[NZDTM.getValue()], this);
        DZ.setValue(new Double[NZDTM.getValue()], this);
        for (int i = 0; i < NZDTM.getValue(); i++) {
            // Each compartment is its own soil, so compartment and soil indices coincide. This is
            // what lets init_DYNAMIC index the per-soil arrays by compartment.
            NSOIL.getValue()[i] = i;
            // Every compartment gets the thickness of the first LayerDepth entry. DMF, however,
            // takes the last entry.
            DZ.getValue()[i] = DZM.getValue();
        }
        // This is 1 when DZF >= DZM and 0 otherwise. For example, DZF = 0.3 and DZM = 0.1 give
        // floor(0.1 / 0.1) = 1, while DZF = 0.05 gives 0.
        NZF.setValue((int) StrictMath.floor(StrictMath.min(DZF.getValue(), DZM.getValue()) / DZM.getValue()), this);
        DZFNEU.setValue(NZF.getValue() * DZM.getValue(), this);
    }

    private void GENTAB(int isoil) {
        double PSI;
        int I;
        double Ta;
        // PHYSICAL PROPERTIES OF SOIL
        double Ksat = 1;
        double DS = 1;
        // SHAPE PARAMETERS OF MUALEM - VAN GENUCHTEN
        double ts = THETAS.getValue()[isoil];
        double tr = GenThetaR.getValue()[isoil];
        double alpha = GenAlfa.getValue()[isoil];
        double n = GenN.getValue()[isoil];
        // NUMBER OF DATA POINTS
        int ipar = (int) StrictMath.round((ts - tr) / DTH.getValue()[isoil]) + 1;
        // (RE)STRETCH INCREMENT SO THAT [THS-THR] IS AN INTEGER MULTIPLE OF IT
        DTH.getValue()[isoil] = (ts - tr) / (ipar - 1);

        // There is one spare slot beyond the ipar computed points. It is filled below with a copy
        // of the last point, so a lookup at index ipar stays in range.
        MATVG0[isoil] = new double[ipar + 1];
        MATVG1[isoil] = new double[ipar + 1];
        MATVG2[isoil] = new double[ipar + 1];
        MATVG3[isoil] = new double[ipar + 1];

        // LOOP ON STEPS OF WATER CONTENT
        for (I = 0; I < ipar; I++) {
            Ta = tr + DTH.getValue()[isoil] * I;
            // OFFSET SOMEWHAT TO AVOID EXTREME VALUES OF PRESSURE POTENTIAL
            if (I == 0)
                Ta = tr + 1e-4;
            // STORED AS WATER SATURATION RATIO
            MATVG0[isoil][I] = Ta / ts;
            // CALCULATE PRESSURE POTENTIAL
            PSI = VanGenuchtenFormulas.genup(ts, Ta, tr, (1 - 1 / n), n, alpha);
            MATVG1[isoil][I] = PSI;
            // CALCULATE HYDRAULIC CONDUCTIVITY
            double Kr = VanGenuchtenFormulas.genuk(PSI, (1 - 1 / n), n, alpha);
            MATVG2[isoil][I] = Kr;
            // CALCULATE WATER CAPACITY C = dTHETA/dPSI
            double C;
            // Only the last point, where Ta reaches ts, takes this branch. It uses a small fixed
            // capacity instead of the formula.
            if (Ta >= ts) {
                C = 1e-4;
            } else {
                double help1 = StrictMath.pow(StrictMath.abs(alpha * PSI), n - 1.0);
                double help2 = (ts - tr) / StrictMath.pow(1.0 +
                        StrictMath.pow(StrictMath.abs(alpha * PSI), n), (1.0 - 1.0 / n) + 1.0);
                C = StrictMath.abs(-n * (1.0 - 1.0 / n) * alpha * help1 * help2);
            }
            if (Kr < 1e-15)
                Kr = 1e-15;
            // Because Ksat and DS are both 1, this is C / (2 * Kr).
            double DTmax = C / Kr / Ksat / 2 * DS * DS;
            MATVG3[isoil][I] = DTmax;
        }
        MATVG0[isoil][ipar] = MATVG0[isoil][ipar - 1];
        MATVG1[isoil][ipar] = MATVG1[isoil][ipar - 1];
        MATVG2[isoil][ipar] = MATVG2[isoil][ipar - 1];
        MATVG3[isoil][ipar] = MATVG3[isoil][ipar - 1];

        thetaWiltingPoint[isoil] = VanGenuchtenFormulas.genuth(ts, -152.9, tr, (1 - 1 / n), n, alpha);
        // The head HLIM3L gives the water content below which the uptake reduction starts.
        thetaReducedCropExtractionPoint[isoil] = VanGenuchtenFormulas.genuth(ts, HLIM3L.getValue(), tr, (1 - 1 / n), n,
                alpha);
        thetaFieldCapacity[isoil] = VanGenuchtenFormulas.genuth(ts, -0.63, tr, (1 - 1 / n), n, alpha);
    }

    /**
     * This must run after TOPODISK, which sets NZDTM and DZ. It must also run after GENTAB for
     * every compartment, which fills the field capacity and wilting point arrays. THETAO, THETAS
     * and WRH need at least NZDTM entries.
     */
    private void init_DYNAMIC() {

        RAIN.setValue(0.0, this);
        SUMRAIN.setValue(0.0, this);
        SLASTR.setValue(0.0, this);
        TLASTR.setValue(0, this);
        SUMNETR.setValue(0.0, this);
        NETRAIN.setValue(0.0, this);
        INTACT.setValue(0.0, this);
        SUMINT.setValue(0.0, this);
        SINTEV.setValue(0.0, this);
        EVAPOT.setValue(0.0, this);
        EVAACT.setValue(0.0, this);
        TRAPOT.setValue(0.0, this);
        TRAACT.setValue(0.0, this);
        TRAACTTop.setValue(0.0, this);
        TRAACTSub.setValue(0.0, this);
        ETPPOT.setValue(0.0, this);
        ETPACT.setValue(0.0, this);
        SUEVPO.setValue(0.0, this);
        SUEVAC.setValue(0.0, this);
        SUTRPO.setValue(0.0, this);
        SUTRAC.setValue(0.0, this);
        SUETPO.setValue(0.0, this);
        SUETAC.setValue(0.0, this);
        SUTTRE.setValue(0.0, this);
        SUEVRE.setValue(0.0, this);
        H.setValue(0.0, this);
        H1.setValue(0.0, this);
        QOUT.setValue(0.0, this);

        SUMTHEO.setValue(0.0, this);
        TotalWaterInProfile.setValue(0.0, this);
        TotalWaterInProfileVolumetric.setValue(0.0, this);
        THETA.setValue(new Double[NZDTM.getValue()], this);
        THETA1.setValue(new Double[NZDTM.getValue()], this);
        TRAACS.setValue(new Double[NZDTM.getValue()], this);
        FLV.setValue(new Double[NZDTM.getValue()], this);
        FAV.setValue(new Double[NZDTM.getValue()], this);
        LayerFlow.setValue(new Double[NZDTM.getValue()], this);
        TotalWater.setValue(new Double[NZDTM.getValue()], this);
        TotalWaterVolumetric.setValue(new Double[NZDTM.getValue()], this);
        TotalAvailWater.setValue(new Double[NZDTM.getValue()], this);
        TotalAvailWaterVolumetric.setValue(new Double[NZDTM.getValue()], this);
        MobileWater.setValue(new Double[NZDTM.getValue()], this);
        RetainedWater.setValue(new Double[NZDTM.getValue()], this);
        LessMobileWater.setValue(new Double[NZDTM.getValue()], this);
        DrynessFactor.setValue(new Double[NZDTM.getValue()], this);
        for (int I = 0; I < NZDTM.getValue(); I++) {
            THETA.getValue()[I] = THETAO.getValue()[I];
            SUMTHEO.setValue(SUMTHEO.getValue() + THETAO.getValue()[I] * DZ.getValue()[I], this);
            THETA1.getValue()[I] = THETAO.getValue()[I];
            // Water depth is theta * thickness * 1000. For example, theta = 0.3 and DZ = 0.1 give
            // 30.
            TotalWaterInProfile.setValue(TotalWaterInProfile.getValue() + THETAO.getValue()[I] * DZ.getValue()[I] * 1000, this);
            TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue() + THETAO.getValue()[I], this);
            // This field is added to and is not set back to zero in this method.
            TotalWaterInSoil += (THETAO.getValue()[I] * DZ.getValue()[I] * 1000);
            // Mobile water is the part above field capacity, capped at saturation, and never goes
            // below zero.
            MobileWater.getValue()[I] = StrictMath.max(StrictMath.min(THETA.getValue()[I], THETAS.getValue()[I]) - thetaFieldCapacity[I], 0.0) * DZ.getValue()[I] * 1000;
            // Retained water is the part between wilting point and field capacity.
            RetainedWater.getValue()[I] = StrictMath.max(StrictMath.min(THETA.getValue()[I], thetaFieldCapacity[I]) - thetaWiltingPoint[I], 0.0) * DZ.getValue()[I] * 1000;
            // Less mobile water uses 1.5 times the wilting point as its lower bound, so it is
            // never larger than RetainedWater.
            LessMobileWater.getValue()[I] = StrictMath.max(StrictMath.min(THETA.getValue()[I], thetaFieldCapacity[I]) - 1.5 * thetaWiltingPoint[I], 0.0) * DZ.getValue()[I] * 1000;
            TotalAvailWater.getValue()[I] = MobileWater.getValue()[I] + RetainedWater.getValue()[I];
            TotalAvailWaterVolumetric.getValue()[I] = TotalAvailWater.getValue()[I] / (DZ.getValue()[I] * 1000);
            TotalWater.getValue()[I] = THETAO.getValue()[I] * DZ.getValue()[I] * 1000;
            TotalWaterVolumetric.getValue()[I] = THETAO.getValue()[I];
            // WRH must be nonzero for every compartment.
            DrynessFactor.getValue()[I] = (MobileWater.getValue()[I] + RetainedWater.getValue()[I]) / WRH.getValue()[I];
            LayerFlow.getValue()[I] = 0.0;
        }
        INF.setValue(0.0, this);
        SUMINF.setValue(0.0, this);
        INFEX.setValue(0.0, this);
        SUMIEX.setValue(0.0, this);
        MAINF.setValue(0.0, this);
        SUMMIN.setValue(0.0, this);
        MAEX.setValue(0.0, this);
        SUMMEX.setValue(0.0, this);
        HZ.setValue(0.0, this);
        HZ1.setValue(0.0, this);
        QOUTZ.setValue(0.0, this);
        T.setValue(0, this);
        // The run starts at the finest step, which is the first DTX entry.
        DT.setValue(DTX.getValue()[0], this);
        DTOLD.setValue(DTX.getValue()[0], this);
        IDTACT.setValue(0, this);
        DRYDAY.setValue(1, this);
        NT.setValue(1, this);
        QOSUM.setValue(0.0, this);
        QZSUM.setValue(0.0, this);
        QOMAX.setValue(0.0, this);
        QZMAX.setValue(0.0, this);
        FLUXU.setValue(0.0, this);
    }

}
