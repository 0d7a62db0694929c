package net.briberix.usermodules.dominik;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Root water uptake routines: one following the Vanderborght approach with
 * soil-root hydraulics per layer, and one following the Couvreur approach with
 * compensation and a reduction factor. Both update transpiration, soil water
 * and hourly leaf water potential and transpiration ratio outputs.
 */
public class LintulCC2_Vanderborght_only extends FWSimComponent {
    /**
     * Running sums across calls, restarted at each full hour and averaged on the last step of the
     * hour.
     */
    double psi_leaf_sum = 0;
    double trapot_sum = 0;
    double traact_sum = 0;
    double dt_sum_for_couvreur = 0;
    double psi_leaf_quotient_hourly = 1;
    double tranrf_hourly = 1;

    private FWSimVariable<Double[]> cSoilLayerDepth;
    private FWSimVariable<Double[]> THETAS;

    // soil water characteristics (per layer)
    private FWSimVariable<Double[]> GenN;
    private FWSimVariable<Double[]> GenAlfa;
    private FWSimVariable<Double[]> GenThetaR;
    private FWSimVariable<Double> cKrs;
    private FWSimVariable<Double> cKcomp;
    private FWSimVariable<Double> cPsiLeafThreshold;
    private FWSimVariable<Double> cPsiLeafOpen;
    private FWSimVariable<Double> cPsiLeafQuotientMinimum;
    private FWSimVariable<Double[]> RelativeRootLengthPerLayer;

    private FWSimVariable<Integer> T;

    private FWSimVariable<Integer> DT;
    private FWSimVariable<Double[]> THETA;
    private FWSimVariable<Double[]> DZ;
    private FWSimVariable<Double> EVAACT;
    private FWSimVariable<Double> TRAPOT;
    private FWSimVariable<Double> TRAACT;
    private FWSimVariable<Double> ETPPOT;
    private FWSimVariable<Double[]> TRAACS;
    private FWSimVariable<Double[]> PsiLeaf;
    private FWSimVariable<Double[]> PsiRoot;
    private FWSimVariable<Double[]> RootWaterUptakePerLayer;
    private FWSimVariable<Double[]> TRANRFDiurnal;
    private FWSimVariable<Double[]> PsiLeafQuotientDiurnal;
    private FWSimVariable<Double[]> iRLV;
    private FWSimVariable<Double[]> iRootLengthDensityPerLayer;

    /**
     * Vanderborght uptake: per-layer soil-root hydraulics with a rhizosphere head solved between
     * the near-residual and near-saturated heads.
     */
    private void uptake_vanderborght_test() {
        //layers
        int n = DZ.getValue().length;

        // TRANSPIRATION: --------------------------------
        // the RWU budget
        TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);
        TRAACT.setValue(0., this);

        // parameters
        final double k_rs = cKrs.getValue() / 86400;
        final double psi_thr = cPsiLeafThreshold.getValue(); //\psi_{50}}
        final double psi_open = cPsiLeafOpen.getValue(); //\psi_{x}
        final double k_comp = cKcomp.getValue() / 86400;
        double psi_sr = 0d;
        double nrld_sum = 0d; //normed sum of relative root length density for soil horizon

        double[] psi_layer = new double[n];
        double[] hbs = new double[n];
        double[] Hbs = new double[n];
        //model parameters
        double Krs = cPsiLeafThreshold.getValue();
        Krs = cKrs.getValue() / 86400.;
        double kr = 1.5e-5;
        //model variables
        double[] Hsr = new double[n];
        double[] Hx = new double[n];
        double[] Hsreff = new double[n];
        double[] RLD = new double[n];
        double[] SUF = new double[n];
        double[] rprhiz = new double[n];
        double[] Rho = new double[n];
        double[] B = new double[n];
        double[] Kr = new double[n];
        //root properties
        double rroot = 1.5e-2 / 100; //root radius
        double[] lroot = new double[n];
        double[] z = new double[n];
        double[] HintMax = new double[n];
        double[] HintMin = new double[n];
        for (int i = 0; i < n; i++) {
            // Van Genuchten m = 1 - 1/n.
            double MGENU = 1. - 1. / GenN.getValue()[i];

            // Calculation of soil water tension
            psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);

            // for weighted mean of soil column
            double v = psi_layer[i];
            double r = RelativeRootLengthPerLayer.getValue()[i];
            double d = DZ.getValue()[i];
            nrld_sum += r * d;
            psi_sr += v * r * d;


            RLD[i] = iRootLengthDensityPerLayer.getValue()[i]; //root length density
            hbs[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
            // Total head as matric head minus layer depth; z keeps the depth so Hsr - z converts
            // back.
            Hbs[i] = hbs[i] - cSoilLayerDepth.getValue()[i];
            z[i] = cSoilLayerDepth.getValue()[i];
            // Heads just above residual and just below saturation bound the range where the
            // interface head is solved.
            HintMin[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], GenThetaR.getValue()[i] + 1.e-5, GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
            HintMax[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETAS.getValue()[i] - 1.e-5, GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
            // Radius of the soil cylinder around each root, 1/sqrt(π·RLD); RLD 10000 gives about
            // 0.0056.
            rprhiz[i] = 1 / Math.sqrt(Math.PI * RLD[i]);
            Rho[i] = rprhiz[i] / rroot;
            B[i] = 2 * (Math.pow(Rho[i], 2) - 1) / (1 - Math.pow((0.53 * Rho[i]), 2) + 2 * (Math.pow(Rho[i], 2)) * (Math.log(Rho[i]) + Math.log(.53)));
            lroot[i] = iRLV.getValue()[i];
            Kr[i] = 2 * Math.PI * rroot * lroot[i] * kr; //root-soil interface       
        }

        psi_sr = StrictMath.max(-160d, nrld_sum > 0d ? psi_sr / nrld_sum : 0d);

        //reduction via stress threshold
        double tran_stress = k_rs * (psi_sr - psi_thr);

        double tran_crop = StrictMath.max(0d, TRAPOT.getValue());

        //root water uptake distribution
        double[] standard_rwu_layer = new double[n];
        double[] comp_rwu_layer = new double[n];
        double rwu = 0d;
        double[] rwu_layer = new double[n];
        // Not clamped here, unlike uptake_couvreur, so the hourly quotient can leave the
        // lowerThreshold..1 range.
        double psi_leaf = psi_sr - TRAPOT.getValue() / k_rs;

        double RWU = 0;
        double[] ktemp = new double[n];
        double[] RWU_layer = new double[n];
        double Hcollar = psi_sr - TRAPOT.getValue() / k_rs;
        //Compensation
        for (int i = 0; i < n; i++) {
            standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];
            comp_rwu_layer[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i];
            rwu_layer[i] = standard_rwu_layer[i] + comp_rwu_layer[i];
            rwu += StrictMath.max(0d, rwu_layer[i]);
            double MGENU = 1. - 1. / GenN.getValue()[i];
            SUF[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];
            Hsreff[i] = SUF[i] * Hbs[i];
            Hx[i] = (Hbs[i] - Math.pow(Kr[i], -1)) * (Krs * (Hsreff[i] - Hcollar) * SUF[i] + Krs * SUF[i] * (Hbs[i] - Hsreff[i]));
            // Three regimes: solved interface head between HintMin and HintMax, Hx at or below
            // HintMin, bulk head at or above HintMax.
            if (hbs[i] < HintMax[i]) {
                if (hbs[i] > HintMin[i])
                    Hsr[i] = LintulCCFunctionsDominik.solveForHin(rroot, kr, Hx[i], B[i], Hbs[i], hbs[i], Hbs[i], z[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i], Hbs[i]);
                else
                    Hsr[i] = Hx[i];
                ktemp[i] = 2 * Math.PI * lroot[i] * rroot * kr * B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]) / (B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]) + rroot * kr);

            } else {
                Hsr[i] = Hbs[i];

                // Near saturation the rhizosphere term is left out of the conductance.
                ktemp[i] = 2 * Math.PI * lroot[i] * rroot * kr;
            }

            // recalculate actual root water uptake per layer
            RWU_layer[i] = Krs * (Hsreff[i] - Hcollar) * SUF[i] + Krs * SUF[i] * (Hsr[i] - Hsreff[i]);
            RWU += StrictMath.max(0., RWU_layer[i]);
            //recalculate psi_sr
            double v = Hsr[i];
            double r = RelativeRootLengthPerLayer.getValue()[i];
            double d = DZ.getValue()[i];
            // Adds onto the clamped mean from the first loop; the result is what PsiRoot stores.
            psi_sr += v * r * d;
        }

        //adjust layer depletion local in case RWU > TRAPOT
        double red_f = (RWU > 0d) ? StrictMath.min(tran_crop / RWU, 1.0d) : 0;

        double[] atran_layer2 = new double[n];

        //loop over soil layers
        for (int i = 0; i < n; i++) {

            atran_layer2[i] = RWU_layer[i];
            // Per-step uptake is capped so THETA cannot be drawn below GenThetaR + 0.01; e.g.
            // THETA 0.20, residual 0.05, DZ 0.1, DT 3600 caps it near 3.9e-6. A negative layer
            // uptake passes through the min unchanged.
            TRAACS.getValue()[i] = StrictMath.min(atran_layer2[i], StrictMath.max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 1e-2), 0d) * DZ.getValue()[i] / DT.getValue());
            // Uses the capped rate, so a negative TRAACS raises THETA instead of lowering it.
            THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i] * DT.getValue() / DZ.getValue()[i];
            // TRAACT sums only positive layer uptake, while THETA above also takes the negative
            // parts.
            TRAACT.setValue((TRAACT.getValue() + StrictMath.max(0d, TRAACS.getValue()[i])), this);
            // Running total over all steps, never reset in this class; scaled by DT and 1000.
            RootWaterUptakePerLayer.getValue()[i] += TRAACS.getValue()[i] * DT.getValue() * 1000d;
        }

        //integration of psi_leaf and trapot_sum for hourly values
        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();
        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur += DT.getValue();

        //store hourly values
        if (T.getValue() % 3600 == 0) {
            int bin = (int) (StrictMath.floor(T.getValue() / 3600)) % 24;
            PsiRoot.getValue()[bin] = psi_sr;
            PsiLeaf.getValue()[bin] = psi_leaf;

            psi_leaf_sum = psi_leaf * DT.getValue();
            dt_sum_for_couvreur = DT.getValue();
            trapot_sum = TRAPOT.getValue() * DT.getValue();
            traact_sum = TRAACT.getValue() * DT.getValue();

        }
        //diurnal evaluation from hourly values
        if ((T.getValue() + DT.getValue()) % 3600 == 0 ) {
            int bin = (int) (StrictMath.ceil(T.getValue() / 3600)) % 24;
            double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
            double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;
            psi_leaf_quotient_hourly = (psi_thr - psi_leaf_last_hour) / ((psi_thr - psi_open)) * (1 - lowerThreshold) + lowerThreshold;
            tranrf_hourly = (trapot_sum) > 0. ? traact_sum / trapot_sum : 1.;
            PsiLeafQuotientDiurnal.getValue()[bin] = psi_leaf_quotient_hourly;
            TRANRFDiurnal.getValue()[bin] = tranrf_hourly;
        }
    }

    /**
     * Couvreur uptake: stress-limited transpiration spread by root fraction plus a compensation
     * term, scaled to the budget and capped by residual water.
     */
    private void uptake_couvreur() {

        //layers
        int n = DZ.getValue().length;

        // TRANSPIRATION: --------------------------------
        // the RWU budget
        TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);
        TRAACT.setValue(0., this);

        // parameters
        // KRS represents the conduction of water from the soil to the stem base.
        final double k_rs = cKrs.getValue() / 86400;
        final double psi_thr = cPsiLeafThreshold.getValue(); //\psi_{50}}
        final double psi_open = cPsiLeafOpen.getValue(); //\psi_{x}
        //CKCOMP determines the amount of water that can be transported from a
        //  wet layer to a dry layer.
        final double k_comp = cKcomp.getValue() / 86400;
        double psi_sr = 0d;
        double nrld_sum = 0d; //normed sum of relative root length density for soil horizon

        double[] psi_layer = new double[n];

        // Psi_sr calculation: calculation of the weighted mean of the soil matric potential
        //  in the root zone, taking into account the fraction of root length in
        //  each layer and the thickness of each layer.
        for (int i = 0; i < n; i++) {
            double MGENU = 1. - 1. / GenN.getValue()[i];
            psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
            double v = psi_layer[i];
            double r = RelativeRootLengthPerLayer.getValue()[i];
            double d = DZ.getValue()[i];
            nrld_sum += r * d;
            psi_sr += v * r * d;

        }

        // Weighted by root fraction times layer thickness; e.g. weights equal and heads -10 and
        // -30 give -20. Floored at -160, and 0 when no layer has root weight.
        psi_sr = StrictMath.max(-160d, nrld_sum > 0d ? psi_sr / nrld_sum : 0d);

        //reduction via stress threshold
        double tran_stress = k_rs * (psi_sr - psi_thr);

        //psi_l: leaf water potential
        double psi_leaf = StrictMath.min(StrictMath.max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);

        // TRAST: maximum transpiration approximately without root compensation
        double tran_crop = StrictMath.max(0d, StrictMath.min(TRAPOT.getValue(), tran_stress));

        //root water uptake distribution
        double[] standard_rwu_layer = new double[n];
        double[] comp_rwu_layer = new double[n];
        double rwu = 0d;
        double[] rwu_layer = new double[n];

        //Compensation
        for (int i = 0; i < n; i++) {
            standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];
            // Layers wetter than the root-zone mean (psi_layer > psi_sr) get extra uptake, drier
            // ones a negative term.
            comp_rwu_layer[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i];
            rwu_layer[i] = standard_rwu_layer[i] + comp_rwu_layer[i];
            // Only positive layer terms count toward the total used for scaling.
            rwu += StrictMath.max(0d, rwu_layer[i]);

        }

        //adjust layer depletion local in case RWU > TRAPOT
        double red_f = (rwu > 0d) ? StrictMath.min(tran_crop / rwu, 1.0d) : 0;

        //loop over soil layers
        double[] atran_layer = new double[n];
        for (int i = 0; i < n; i++) {
            atran_layer[i] = rwu_layer[i] * red_f;
            // Same residual-water cap as in uptake_vanderborght_test; negative layer uptake
            // refills the layer.
            TRAACS.getValue()[i] = StrictMath.min(atran_layer[i], StrictMath.max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 1e-2), 0d) * DZ.getValue()[i] / DT.getValue());
            THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i] * DT.getValue() / DZ.getValue()[i];
            TRAACT.setValue((TRAACT.getValue() + StrictMath.max(0d, TRAACS.getValue()[i])), this);
            RootWaterUptakePerLayer.getValue()[i] += TRAACS.getValue()[i] * DT.getValue() * 1000d;
        }

        //integration of psi_leaf and trapot_sum for hourly values
        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();
        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur += DT.getValue();

        //store hourly values
        if (T.getValue() % 3600 == 0) {
            int bin = (int) (StrictMath.floor(T.getValue() / 3600)) % 24;
            PsiRoot.getValue()[bin] = psi_sr;
            PsiLeaf.getValue()[bin] = psi_leaf;

            psi_leaf_sum = psi_leaf * DT.getValue();
            dt_sum_for_couvreur = DT.getValue();
            trapot_sum = TRAPOT.getValue() * DT.getValue();
            traact_sum = TRAACT.getValue() * DT.getValue();

        }
        //diurnal evaluation from hourly values
        if ((T.getValue() + DT.getValue()) % 3600 == 0 ) {
            // T / 3600 is integer division, so the bin is the hour containing T, modulo 24. With
            // DT 600, T 10200 closes the hour stored at T 7200 in bin 2.
            int bin = (int) (StrictMath.ceil(T.getValue() / 3600)) % 24;

            double lowerThreshold = cPsiLeafQuotientMinimum.getValue();


            double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;

            // Linear map: equals 1 when the hour's mean leaf potential is psi_open and
            // lowerThreshold when it is psi_thr. With psi_thr -150, psi_open -50, minimum 0.2 and
            // mean -100 it gives 0.6. There is no clamp here.
            psi_leaf_quotient_hourly = (psi_thr - psi_leaf_last_hour) / ((psi_thr - psi_open)) * (1 - lowerThreshold) + lowerThreshold;

            // Ratio of actual to potential transpiration over the hour; 1 when there was no
            // potential demand.
            tranrf_hourly = (trapot_sum) > 0. ? traact_sum / trapot_sum : 1.;

            PsiLeafQuotientDiurnal.getValue()[bin] = psi_leaf_quotient_hourly;
            TRANRFDiurnal.getValue()[bin] = tranrf_hourly;
        }
    }
}
