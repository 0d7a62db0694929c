package net.briberix.usermodules.dominik;
import static java.lang.Math.log;
import static java.lang.StrictMath.ceil;
import static java.lang.StrictMath.floor;
import static java.lang.StrictMath.max;
import static java.lang.StrictMath.min;

import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Root water uptake routines that compute soil-to-root water flow with the
 * Vanderborght and Couvreur approaches, and the hourly aggregation of leaf
 * potential and transpiration reduction factors.
 */
public class LintulCC2RelSSVanderborght extends FWSimComponent {

    // Final state variables:
    private FWSimVariable<Double[]> shBS;    // Pressure head of soil water
    private FWSimVariable<Double[]> skBS;    // Local conductivity of soil water

    // Accumulators for the hourly aggregation
    double psi_leaf_sum = 0.0;
    /**
     * Time-weighted sums since the last hour start. Both uptake methods share them, and they
     * persist across calls.
     */
    double trapot_sum = 0.0;
    double traact_sum = 0.0;
    double dt_sum_for_couvreur = 0.0;

    /**
     * These start at 1.0, meaning no stress, until the first hour closes.
     */
    double psi_leaf_quotient_hourly = 1.0;
    double tranrf_hourly = 1.0;


    // Parameters used for Van Genuchten equation
    private FWSimVariable<Double[]> THETAS;
    private FWSimVariable<Double[]> GenN;
    private FWSimVariable<Double[]> GenAlfa;
    private FWSimVariable<Double[]> GenThetaR;

    private FWSimVariable<Double> GALPHA;
    private FWSimVariable<Double> NGENU;

    // Krs: root system conductance
    private FWSimVariable<Double> cKrs;
    // Kcomp: Compensation Factor
    private FWSimVariable<Double> cKcomp;

    // PSI thresholds
    private FWSimVariable<Double> cPsiLeafThreshold;
    private FWSimVariable<Double> cPsiLeafOpen;

    // Minimum for diurnal reduction
    private FWSimVariable<Double> cPsiLeafQuotientMinimum;

    // Relative proportions of roots per layer
    private FWSimVariable<Double[]> RelativeRootLengthPerLayer;
    private FWSimVariable<Integer> T;                // time counter (s)

    private FWSimVariable<Integer> DT;               // time step (S)

    private FWSimVariable<Double[]> THETA;   // Volumetric water content of each soil layer [1]
    private FWSimVariable<Double[]> DZ;      // Depth of soil layers [cm]

    private FWSimVariable<Double> EVAACT;
    private FWSimVariable<Double> TRAPOT;
    private FWSimVariable<Double> TRAACT;
    private FWSimVariable<Double> ETPPOT;

    private FWSimVariable<Double[]> TRAACS;

    private FWSimVariable<Double[]> PsiLeaf; // PsiLeaf (cm)
    private FWSimVariable<Double[]> PsiRoot;// PsiRoot (cm)
    private FWSimVariable<Double[]> RootWaterUptakePerLayer;
    private FWSimVariable<Double[]> cSoilLayerDepth;

    private FWSimVariable<Double[]> TRANRFDiurnal;
    private FWSimVariable<Double[]> PsiLeafQuotientDiurnal;


    /**
     * Vanderborght variant: computes leaf and root heads, per-layer uptake and the THETA update
     * for one step of DT seconds. It writes hourly values into the diurnal arrays.
     */
    private void uptake_vanderborgth() {

        // PARAMETERS Vanderborght
        int n = DZ.getValue().length;  // number of soil layers

        // calculate potential transpiration (cm)
        TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);

        // Reset each step and rebuilt as the sum over layers.
        TRAACT.setValue(0.0, this);

        // Model constants
        double k_rs = cKrs.getValue() / 86400.0;               // root system conductance (per day converted into per second)
        double psi_thr = cPsiLeafThreshold.getValue(); // lower limit of leaf water potential
        double psi_open = cPsiLeafOpen.getValue(); // upper limit of leaf water potential
        double k_comp = cKcomp.getValue() / 86400.0;           // compensation factor for compensatory root wat uptake (1 cm/d converted into 1/s)

        double psi_sr = 0.0;
        double nrld_sum = 0.0;
        double psi_leaf;
        double[] psi_layer = new double[n];

        double[] hbs = new double[n];
        double[] Hbs = new double[n];
        double Hcollarlim = cPsiLeafThreshold.getValue();
        double Krs =  cKrs.getValue() / 86400.0;
        double Hcollar;
        double kr = 1.5e-7;                      // root radial conductivity
        double[] Hsr = new double[n];
        double[] Hx = new double[n];
        double[] Hsreff = new double[n];

        double[] RLD = new double[n];       // Root length density
        double[] SUF = new double[n];
        double[] rprhiz = new double[n];
        double[] Rho = new double[n];
        double[] B = new double[n];
        double[] Kr = new double[n];
        double rroot = 0.00015;
        double[] lroot = new double[n];
        double[] z = new double[n];
        double[] HintMax = new double[n];
        double[] HintMin = new double[n];
        double[] MGENU = new double[n];

        double pi = Math.PI;


        for (int i = 0; i < n; i++) {

            // Mualem restriction m = 1 - 1/n.
            MGENU[i] = 1.0 - (1.0 / GenN.getValue()[i]);
            // soil water pressure head of the layer
            psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]);

            nrld_sum += RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
            psi_sr += psi_layer[i] * RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];

            hbs[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]);
            // Subtracts the layer depth from the pressure head to give a total head.
            Hbs[i] = hbs[i] - cSoilLayerDepth.getValue()[i];                       // Water head (cm)

            // Define heads close to residual and saturated water content
            HintMin[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], GenThetaR.getValue()[i] + 0.00001, GenThetaR.getValue()[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]);
            HintMax[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETAS.getValue()[i]-0.00001, GenThetaR.getValue()[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]);

            // Calculating soil-to-root conductivity
            SUF[i] = (RelativeRootLengthPerLayer.getValue()[i]*DZ.getValue()[i]);          // relative root length of the layer
            Hsreff[i] = SUF[i] * Hbs[i];            // temporary variable

            //Parameters for hydraulic conductivities (Vanderborght).
            rprhiz[i] = 1 / (pi * RLD[i]);
            Rho[i] = rprhiz[i] / rroot;
            B[i] = (2 * (Math.pow(Rho[i], 2) - 1)) / (1 - Math.pow((0.53 * Rho[i]), 2) + 2 * Math.pow(Rho[i], 2) * (log(Rho[i]) + log(0.53)));

            Kr[i] = 2 * pi * rroot * lroot[i] * kr;                    // root hydraulic conductivity [cm3-soil day-1]

        }

        // Water head root system (cm)
        psi_sr = max(-160.0, (nrld_sum > 0.0) ? psi_sr/nrld_sum : 0.0);


        double tran_stress = k_rs*(psi_sr - psi_thr);                              // 1/s * cm

        // Leaf head is the root head minus the drop needed to pass TRAPOT, clamped to [psi_thr,
        // psi_open].
        psi_leaf = min(max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);

        Hcollar = min(max(Hcollarlim, psi_sr - TRAPOT.getValue() / k_rs), psi_open);

        // Transpiration is limited both by demand and by the supply the roots can carry down to
        // psi_thr, and is never negative.
        double tran_crop = max(0.0, min(TRAPOT.getValue(), tran_stress));                // cm

        // Calculation of root water uptake -> the actual transpiration rate of the crop
        double rwu = 0.0;           // cm
        double RWU = 0.0;
        double[] standard_rwu_layer = new double[n];
        double[] comp_rwu_layer = new double[n];
        double[] rwu_layer = new double[n];
        double[] ktemp = new double[n];
        double[] RWU_layer = new double[n];

        for (int i = 0; i < n; i++) {
            standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];                     // cm
            // Layers wetter than the root mean get extra uptake, and drier layers get less. A
            // layer's total can turn negative.
            comp_rwu_layer[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i]; // cm

            rwu_layer[i] = standard_rwu_layer[i] + comp_rwu_layer[i];                        // cm
            rwu += max(0.0, rwu_layer[i]);                       // cm

            Hx[i] = (Hbs[i]-1/Kr[i])*(Krs * (Hsreff[i] - Hcollar) * SUF[i] + Krs*SUF[i]*(Hbs[i] - Hsreff[i]));

            if (hbs[i] < HintMax[i]) {
                if (hbs[i] > HintMin[i]) {

                    // The soil-root interface head is solved only between the near-residual and
                    // near-saturated heads. Below HintMin, the value from Hx is used directly.
                    Hsr[i] = LintulCCFunctionsDominik.solveForHin(rroot, kr, Hx[i], B[i], Hbs[i], hbs[i], Hbs[i], z[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i], Hx[i]);
                    ktemp[i] = 2 * pi * lroot[i] * rroot * kr * B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]) / (B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]) + rroot * kr);
                } else {
                    Hsr[i] = Hx[i];
                    ktemp[i] = 2 * pi * lroot[i] * rroot *  kr * B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] -z[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]) / (B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] -z[i], MGENU[i], GenN.getValue()[i], GenAlfa.getValue()[i]) + rroot * kr);
                }
            } else {
                // At or above the near-saturated head, the interface head equals the bulk total
                // head.
                Hsr[i] = Hbs[i];
                ktemp[i] = 2 * pi * lroot[i] * rroot *  kr; // We assume that conductivity is equal to the maximum root hydraulic conductivity (either in unsaturated conditions or saturated)
            }

            RWU_layer[i] = Krs * (Hsreff[i] - Hcollar) * SUF[i] + Krs * SUF[i] * (Hsr[i] - Hsreff[i]);  // Root water uptake (cm3/d)
            RWU += max(0.0, RWU_layer[i]);


        }

        // Calculate actual transpiration flux. It is limited by the potential val & water availability in soil
        // also the remaining epc to eac (maintaining interception)
        double red_f = (rwu > 0.0) ? min(tran_crop/rwu,1.0) : 0.0;  // 0 <= red_f <= 1
        double[] atran_layer = new double[n];

        for (int i = 0; i < n; i++) {
            atran_layer[i] = rwu_layer[i] * red_f;
            // Caps uptake so that THETA never drops below thetaR + 0.01 in this step. For example,
            // THETA = 0.25, thetaR = 0.05, DZ = 10 and DT = 300 give a cap of 0.19 * 10 / 300 ≈
            // 0.0063 cm/s. Negative flows, which release water into the layer, pass the min
            // unchanged.
            TRAACS.getValue()[i] = min(atran_layer[i],
                    max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 0.01), 0.0)*DZ.getValue()[i]/DT.getValue()); // Avoid values below minimum water content
            THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i]*DT.getValue()/DZ.getValue()[i];

            // Only positive layer flows count toward actual transpiration.
            TRAACT.setValue(TRAACT.getValue()+max(0.0,TRAACS.getValue()[i]), this);

            // This accumulates across steps and is not reset here.
            RootWaterUptakePerLayer.getValue()[i] = RootWaterUptakePerLayer.getValue()[i] + TRAACS.getValue()[i] * DT.getValue() * 1000;

            // Preparing for the van Genuchten Equation:
            shBS.getValue()[i] = psi_layer[i];
            // Unsaturated conductivity from the van Genuchten equation
            skBS.getValue()[i] = VanGenuchtenFormulas.genuk(psi_layer[i], 1.0 - 1.0 / NGENU.getValue(), NGENU.getValue(), GALPHA.getValue());
        }

        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();

        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur += DT.getValue();

        // Calculate hourly average values for PsiLeaf, PsiRoot, transpiration reduction.F and Psi Leaf.Quotient
        // Identify current hour
        if ((T.getValue() % 3600) == 0) {
            // Current hour:
            int hour = ((int) floor(T.getValue() / 3600)) % 24;
            // These store the instantaneous values at the start of the hour, not hourly means. The
            // diurnal arrays need at least 24 entries.
            PsiRoot.getValue()[hour] = psi_sr;
            PsiLeaf.getValue()[hour] = psi_leaf;
            // Restart the accumulators
            psi_leaf_sum = psi_leaf * DT.getValue();
            dt_sum_for_couvreur = (double) DT.getValue();
            trapot_sum = TRAPOT.getValue() * DT.getValue();
            traact_sum = TRAACT.getValue() * DT.getValue();
        }

        // Closes the hour on the step that ends exactly on an hour boundary. This only fires if DT
        // divides 3600.
        if (((T.getValue() + DT.getValue()) % 3600) == 0) {
            // T / 3600 is integer division, so the result is the hour now ending. For example, T =
            // 3300 and DT = 300 give hour 0.
            int hour = ((int) ceil(T.getValue() / 3600)) % 24;

            // TRANRF(1.0 = no stress, 0.0 == maximum stress)
            double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
            double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;
            // Maps the hour's mean leaf potential linearly onto [lowerThreshold, 1]: at psi_open
            // it gives 1.0, at psi_thr it gives lowerThreshold. For example, psi_thr = -1000,
            // psi_open = -100, lowerThreshold = 0.2 and a mean of -550 give (-450 / -900) * 0.8 +
            // 0.2 = 0.6. psi_thr must differ from psi_open.
            psi_leaf_quotient_hourly = ((psi_thr - psi_leaf_last_hour) / (psi_thr - psi_open)) * (1.0 - lowerThreshold) + lowerThreshold;
            // The new psi_leaf_quotient uses a minimum threshold -> see above

            tranrf_hourly = (trapot_sum > 0.0) ? traact_sum / trapot_sum : 1.0;
            // Store into diurnal arrays
            PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
            TRANRFDiurnal.getValue()[hour] = tranrf_hourly;
        }
    }

    /**
     * Couvreur variant: root-weighted soil head, uptake split over layers with compensation, the
     * THETA update and the hourly aggregation.
     */
    private void uptake_couvreur() {
        //PARAMETERS:
        int n = DZ.getValue().length;  // number of soil layers

        // calculate potential transpiration (cm)
        TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);

        TRAACT.setValue(0.0, this);

        // Model constants
        double k_rs = cKrs.getValue() / 86400.0;               // root system conductance (per day converted into per second)
        double psi_thr = cPsiLeafThreshold.getValue(); // lower limit of leaf water potential
        double psi_open = cPsiLeafOpen.getValue(); // upper limit of leaf water potential
        double k_comp = cKcomp.getValue() / 86400.0;           // compensation factor for compensatory root wat uptake (1 cm/d converted into 1/s)

        double psi_sr = 0.0;
        double nrld_sum = 0.0;

        double[] psi_layer = new double[n];

        for (int i = 0; i < n; i++) {

            double MGENU = 1.0 - (1.0 / GenN.getValue()[i]);
            // soil water pressure head of the layer
            psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);

            nrld_sum += RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
            psi_sr += psi_layer[i] * RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
        }

        // Water head root system (cm)
        psi_sr = max(-160.0, (nrld_sum > 0.0) ? psi_sr/nrld_sum : 0.0);


        double tran_stress = k_rs*(psi_sr - psi_thr);                              // 1/s * cm

        // Leaf head is the root head minus the drop needed to pass TRAPOT, clamped to [psi_thr,
        // psi_open].
        double psi_leaf = min(max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);
        // Transpiration is limited both by demand and by the supply the roots can carry down to
        // psi_thr, and is never negative.
        double tran_crop = max(0.0, min(TRAPOT.getValue(), tran_stress));                // cm

        // Calculation of root water uptake -> the actual transpiration rate of the crop
        double rwu = 0.0;            // cm
        double[] standard_rwu_layer = new double[n];
        double[] comp_rwu_layer = new double[n];
        double[] rwu_layer = new double[n];

        for (int i = 0; i < n; i++) {
            standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];                     // cm
            // Layers wetter than the root mean get extra uptake, and drier layers get less. A
            // layer's total can turn negative.
            comp_rwu_layer[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i]; // cm

            rwu_layer[i] = standard_rwu_layer[i] + comp_rwu_layer[i];                        // cm
            rwu += max(0.0, rwu_layer[i]);                       // cm
        }

        // Calculate actual transpiration flux. It is limited by the potential val & water availability in soil
        // also the remaining epc to eac (maintaining interception)
        double red_f = (rwu > 0.0) ? min(tran_crop/rwu,1.0) : 0.0;  // 0 <= red_f <= 1
        double[] atran_layer = new double[n];

        for (int i = 0; i < n; i++) {
            atran_layer[i] = rwu_layer[i] * red_f;
            // Caps uptake so that THETA never drops below thetaR + 0.01 in this step. Negative
            // flows pass the min unchanged and raise THETA.
            TRAACS.getValue()[i] = min(atran_layer[i],
                    max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 0.01), 0.0)*DZ.getValue()[i]/DT.getValue()); // Avoid values below minimum water content
            THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i]*DT.getValue()/DZ.getValue()[i];

            // Only positive layer flows count toward actual transpiration.
            TRAACT.setValue(TRAACT.getValue()+max(0.0,TRAACS.getValue()[i]), this);

            // This accumulates across steps and is not reset here.
            RootWaterUptakePerLayer.getValue()[i] = RootWaterUptakePerLayer.getValue()[i] + TRAACS.getValue()[i] * DT.getValue() * 1000;

            // Preparing for the van Genuchten Equation:
            shBS.getValue()[i] = psi_layer[i];
            // Unsaturated conductivity from the van Genuchten equation
            skBS.getValue()[i] = VanGenuchtenFormulas.genuk(psi_layer[i], 1.0 - 1.0 / NGENU.getValue(), NGENU.getValue(), GALPHA.getValue());
        }

        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();

        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur += DT.getValue();

        // Calculate hourly average values for PsiLeaf, PsiRoot, transpiration reduction.F and Psi Leaf.Quotient
        // Identify current hour
        if ((T.getValue() % 3600) == 0) {
            // Current hour:
            int hour = ((int) floor(T.getValue() / 3600)) % 24;
            PsiRoot.getValue()[hour] = psi_sr;
            PsiLeaf.getValue()[hour] = psi_leaf;
            // Restart the accumulators
            psi_leaf_sum = psi_leaf * DT.getValue();
            dt_sum_for_couvreur = (double) DT.getValue();
            trapot_sum = TRAPOT.getValue() * DT.getValue();
            traact_sum = TRAACT.getValue() * DT.getValue();
        }

        if (((T.getValue() + DT.getValue()) % 3600) == 0) {
            int hour = ((int) ceil(T.getValue() / 3600)) % 24;

            // TRANRF(1.0 = no stress, 0.0 == maximum stress)
            double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
            double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;
            psi_leaf_quotient_hourly = ((psi_thr - psi_leaf_last_hour) / (psi_thr - psi_open)) * (1.0 - lowerThreshold) + lowerThreshold;
            // The new psi_leaf_quotient uses a minimum threshold -> see above

            tranrf_hourly = (trapot_sum > 0.0) ? traact_sum / trapot_sum : 1.0;

            // Store into diurnal arrays
            PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
            TRANRFDiurnal.getValue()[hour] = tranrf_hourly;
        }
    }

}
