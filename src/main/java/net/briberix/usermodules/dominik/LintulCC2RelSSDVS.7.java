package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Per time step, splits evapotranspiration into soil evaporation and root uptake, lowers the top
 * layer's water content, and adds the step's fluxes to running and hourly totals.
 */
public class LintulCC2RelSSDVS extends FWSimComponent {

    private FWSimVariable<Boolean> MESSUNG;
    private FWSimVariable<Double[]> LayerDepth;
    private FWSimVariable<Integer> IZVARY;
    private FWSimVariable<Double[]> GenThetaR;
    private FWSimVariable<Double> TopsoilDepth;
    private FWSimVariable<String> cWaterUptakeMethod;
    private FWSimVariable<Double> ZROOT;
    private FWSimVariable<Double> OpenPanEvaporation;
    private FWSimVariable<Integer> T;
    private FWSimVariable<Integer> DT;
    private FWSimVariable<Integer> DRYDAY;
    private FWSimVariable<Double[]> THETA;
    private FWSimVariable<Double[]> DZ;
    private FWSimVariable<Integer> NZDTM;
    private FWSimVariable<Double> DMF;
    private FWSimVariable<Double> DZM;
    private FWSimVariable<Double> VETPOT;
    private FWSimVariable<Double> VEVPOT;
    private FWSimVariable<Double> EVAPOT;
    private FWSimVariable<Double> EVAACT;
    private FWSimVariable<Double> TRAPOT;
    private FWSimVariable<Double> TRAACT;
    private FWSimVariable<Double> ETPPOT;
    private FWSimVariable<Double> ETPACT;
    private FWSimVariable<Double[]> TRAACS;
    private FWSimVariable<Double> TRAACTSub;
    private FWSimVariable<Double> TRAACTTop;
    private FWSimVariable<Integer> NZR;
    private FWSimVariable<Double> INTEVAP;
    private FWSimVariable<Double> PotentialSoilEvaporation;
    private FWSimVariable<Double> PotentialTranspiration;
    private FWSimVariable<Double> ActualSoilEvaporation;
    private FWSimVariable<Double> ActualEvapotranspiration;
    private FWSimVariable<Double> ActualTranspiration;
    private FWSimVariable<Double> ActualTranspirationTopsoil;
    private FWSimVariable<Double> ActualTranspirationSubsoil;
    private FWSimVariable<Double[]> PotentialTranspirationDiurnal;
    private FWSimVariable<Double[]> PotentialSoilEvaporationDiurnal;
    private FWSimVariable<Double[]> ActualTranspirationDiurnal;
    private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal;
    private FWSimVariable<Double> SUEVPO;
    private FWSimVariable<Double> SUEVAC;
    private FWSimVariable<Double> SUTRPO;
    private FWSimVariable<Double> SUTRAC;
    private FWSimVariable<Double> SUETPO;
    private FWSimVariable<Double> SUETAC;
    private FWSimVariable<Double> SUEVRE;

    /**
     * NZR is set before the flux branches because both branches and the topsoil split depend on
     * it.
     */
    private void VACT() {
        int IZ;
        double DZSUM;
        double HH1;
        double HH2;
        double LAMBDA;
        LAMBDA = 0.2;
        // number of rooted layers NZR from the rooting depth
        if (ZROOT.getValue() > DMF.getValue()) {
            NZR.setValue(NZDTM.getValue(), this);
        } else if (ZROOT.getValue() <= 0.025) {
            NZR.setValue(0, this);
            // With no rooted layers, every TRAACS entry is cleared so the topsoil and subsoil
            // split below adds nothing from an earlier step.
            for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
                TRAACS.getValue()[IZ] = 0.0;
            }
        } else {
            if (IZVARY.getValue() == 0) {
                NZR.setValue((int) StrictMath.round(ZROOT.getValue() / DZM.getValue()), this);
                // Rounding can give 0 for shallow roots, for example 0.04 / 0.1 rounds to 0. Any
                // root deeper than 0.025 therefore counts as one layer.
                if (NZR.getValue() == 0 && ZROOT.getValue() > 0.025)
                    NZR.setValue(1, this);
            } else if (IZVARY.getValue() == 1) {
                DZSUM = 0.0;
                for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
                    // Finds the layer holding the root tip. If the tip is in its lower half, NZR
                    // is IZ, otherwise IZ - 1. With 0.1 layers, ZROOT 0.27 gives 2 and ZROOT 0.22
                    // gives 1. If no layer matches, or IZVARY is neither 0 nor 1, NZR keeps its
                    // previous value.
                    if (ZROOT.getValue() >= DZSUM && ZROOT.getValue() <= DZSUM + DZ.getValue()[IZ]) {
                        HH1 = ZROOT.getValue() - DZSUM;
                        HH2 = DZSUM + DZ.getValue()[IZ] - ZROOT.getValue();
                        if (HH1 >= HH2) {
                            NZR.setValue(IZ, this);
                            break;
                        } else if (HH2 > HH1) {
                            NZR.setValue(IZ - 1, this);
                            break;
                        }
                        break;
                    }
                    DZSUM += DZ.getValue()[IZ];
                }
            }
        }
        if (MESSUNG.getValue()) {
            // A non-positive pan value zeroes the fluxes and returns early, skipping the THETA
            // update, uptake and every total below.
            if (OpenPanEvaporation.getValue() <= 0) {
                ETPACT.setValue(0.0, this);
                EVAACT.setValue(0.0, this);
                TRAACT.setValue(0.0, this);
                return;
            }
            ETPACT.setValue(OpenPanEvaporation.getValue(), this);
            ETPACT.setValue(ETPACT.getValue() - INTEVAP.getValue(), this);
            EVAPOT.setValue(VEVPOT.getValue(), this);
            if (DRYDAY.getValue() < 40) {
                // This is the step's increment of LAMBDA * sqrt(DRYDAY). DRYDAY 1 gives 0.2 and
                // DRYDAY 4 gives about 0.054, before dividing by 8.64E06.
                EVAACT.setValue(LAMBDA * (StrictMath.sqrt(DRYDAY.getValue()) - StrictMath.sqrt(DRYDAY.getValue() - 1)), this);
                EVAACT.setValue(EVAACT.getValue() / 8.64E06, this);
            } else {
                EVAACT.setValue(0.0, this);
            }
            EVAACT.setValue(StrictMath.min(EVAACT.getValue(), ETPACT.getValue()), this);
            EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);
            if (THETA.getValue()[0] < GenThetaR.getValue()[0]) {
                EVAACT.setValue(0.0, this);
            }
            // Evaporation ramps linearly to zero over the last 0.02 above GenThetaR. At GenThetaR
            // + 0.01 it runs at half rate.
            if (THETA.getValue()[0] >= GenThetaR.getValue()[0] &&
                    THETA.getValue()[0] < GenThetaR.getValue()[0] + 0.02)
                EVAACT.setValue(EVAACT.getValue() * (THETA.getValue()[0] - GenThetaR.getValue()[0]) / 0.02, this);
            // Caps evaporation so the THETA update below cannot take layer 0 under GenThetaR
            // within one step.
            EVAACT.setValue(StrictMath.min(EVAACT.getValue(),
                    (THETA.getValue()[0] - GenThetaR.getValue()[0]) * DZ.getValue()[0] / DT.getValue()), this);
            if (NZR.getValue() < 1) {
                TRAPOT.setValue(0.0, this);
                // Without roots, the part of the measured total that soil evaporation could not
                // take is accumulated in SUEVRE.
                if (ETPACT.getValue() - EVAACT.getValue() > 0) {
                    double EVARED = ETPACT.getValue() - EVAACT.getValue();
                    SUEVRE.setValue(SUEVRE.getValue() + EVARED * DT.getValue(), this);
                }
            }
            // THETA[0] is changed in the shared array before uptake runs, so uptake sees the water
            // left after evaporation.
            THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue() * DT.getValue() / DZ.getValue()[0];
            if (NZR.getValue() < 1) {
                TRAACT.setValue(0.0, this);
            } else {
                // Only an exact match on "Couvreur" selects it. Any other value falls back to the
                // Feddes variant for this branch.
                if (cWaterUptakeMethod.getValue().equals("Couvreur"))
                    uptake_couvreur();
                else
                    uptake_feddes_messung();
            }
        } else {
            EVAPOT.setValue(VEVPOT.getValue(), this);
            ETPPOT.setValue(VETPOT.getValue(), this);
            ETPPOT.setValue(ETPPOT.getValue() - INTEVAP.getValue(), this);
            // Soil evaporation may not exceed the total left after interception.
            if (ETPPOT.getValue() - EVAPOT.getValue() < 0) {
                EVAPOT.setValue(ETPPOT.getValue(), this);
            }
            if (NZR.getValue() < 1) {
                EVAPOT.setValue(ETPPOT.getValue(), this);
                if (VEVPOT.getValue() <= 1E-20) {
                    EVAPOT.setValue(0.0, this);
                }
                TRAPOT.setValue(0.0, this);
            }
            EVAACT.setValue(LAMBDA * (StrictMath.sqrt(DRYDAY.getValue()) - StrictMath.sqrt(DRYDAY.getValue() - 1)), this);
            EVAACT.setValue(EVAACT.getValue() / 8.64E06, this);
            EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);
            if (THETA.getValue()[0] < GenThetaR.getValue()[0]) {
                EVAACT.setValue(0.0, this);
            }
            if (THETA.getValue()[0] >= GenThetaR.getValue()[0]
                    && THETA.getValue()[0] < GenThetaR.getValue()[0] + 0.02)
                EVAACT.setValue(EVAACT.getValue() * (THETA.getValue()[0] - GenThetaR.getValue()[0]) / 0.02, this);
            EVAACT.setValue(StrictMath.min(EVAACT.getValue(),
                    (THETA.getValue()[0] - GenThetaR.getValue()[0]) * DZ.getValue()[0] / DT.getValue()), this);
            THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue() * DT.getValue() / DZ.getValue()[0];
            if (NZR.getValue() < 1) {
                TRAACT.setValue(0.0, this);
            } else {
                if (cWaterUptakeMethod.getValue().equals("Couvreur"))
                    uptake_couvreur();
                else
                    uptake_feddes();
            }
            // Here ETPACT is derived from its parts, whereas the measured branch takes it from the
            // pan value.
            ETPACT.setValue(EVAACT.getValue() + TRAACT.getValue(), this);
        }
        // split actual transpiration into topsoil and subsoil parts
        TRAACTTop.setValue(0.0, this);
        TRAACTSub.setValue(0.0, this);
        for (IZ = 0; IZ < NZR.getValue(); IZ++) {
            // Treats LayerDepth[IZ - 1] as the top of layer IZ. Only the first layer crossing
            // TopsoilDepth adds its share: with bounds 0.2 and 0.3 and TopsoilDepth 0.25, half of
            // its uptake counts. Layer 0 never adds a partial share.
            if (LayerDepth.getValue()[IZ] <= TopsoilDepth.getValue()) {
                TRAACTTop.setValue(TRAACTTop.getValue() + TRAACS.getValue()[IZ], this);
            } else {
                if ((IZ > 0) && (LayerDepth.getValue()[IZ - 1] <= TopsoilDepth.getValue())) {
                    TRAACTTop.setValue(TRAACTTop.getValue() + TRAACS.getValue()[IZ]
                            * (TopsoilDepth.getValue() - LayerDepth.getValue()[IZ - 1]) / DZ.getValue()[IZ], this);
                }
            }
        }
        TRAACTSub.setValue(TRAACT.getValue() - TRAACTTop.getValue(), this);
        SUEVPO.setValue(SUEVPO.getValue() + EVAPOT.getValue() * DT.getValue() * 1000, this);
        // In the measured branch ETPPOT is not assigned, so this adds whatever value it already
        // holds.
        SUETPO.setValue(SUETPO.getValue() + ETPPOT.getValue() * DT.getValue() * 1000, this);
        SUTRPO.setValue(SUTRPO.getValue() + TRAPOT.getValue() * DT.getValue() * 1000, this);
        SUEVAC.setValue(SUEVAC.getValue() + EVAACT.getValue() * DT.getValue() * 1000, this);
        SUETAC.setValue(SUETAC.getValue() + ETPACT.getValue() * DT.getValue() * 1000, this);
        SUTRAC.setValue(SUTRAC.getValue() + TRAACT.getValue() * DT.getValue() * 1000, this);
        PotentialSoilEvaporation.setValue(PotentialSoilEvaporation.getValue() + EVAPOT.getValue() * DT.getValue() * 1000, this);
        PotentialTranspiration.setValue(PotentialTranspiration.getValue() + TRAPOT.getValue() * DT.getValue() * 1000, this);
        ActualSoilEvaporation.setValue(ActualSoilEvaporation.getValue() + EVAACT.getValue() * DT.getValue() * 1000, this);
        ActualEvapotranspiration.setValue(ActualEvapotranspiration.getValue() + ETPACT.getValue() * DT.getValue() * 1000, this);
        ActualTranspiration.setValue(ActualTranspiration.getValue() + TRAACT.getValue() * DT.getValue() * 1000, this);
        ActualTranspirationSubsoil.setValue(ActualTranspirationSubsoil.getValue() + TRAACTSub.getValue() * DT.getValue() * 1000, this);
        ActualTranspirationTopsoil.setValue(ActualTranspirationTopsoil.getValue() + TRAACTTop.getValue() * DT.getValue() * 1000, this);
        // hour of day for the diurnal sums
        int hour = (int) StrictMath.floor(T.getValue() / 3600) % 24;
        // For non-negative T the index is 0 to 23, so each diurnal array needs 24 entries. For
        // example, T = 90000 gives hour 1.
        PotentialSoilEvaporationDiurnal.getValue()[hour] += EVAPOT.getValue() * DT.getValue() * 1000;
        PotentialTranspirationDiurnal.getValue()[hour] += TRAPOT.getValue() * DT.getValue() * 1000;
        ActualSoilEvaporationDiurnal.getValue()[hour] += EVAACT.getValue() * DT.getValue() * 1000;
        ActualTranspirationDiurnal.getValue()[hour] += TRAACT.getValue() * DT.getValue() * 1000;

    }

    private void MATRIX() {
        POTFLANA();
        OVERSAT();
        INFIL();
    }
}
