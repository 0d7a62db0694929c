package net.briberix.usermodules.dominik;

import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/*
 * Root water uptake routines: the Feddes-based uptake in its two variants and the
 * Couvreur compensated uptake, together with the hourly bookkeeping of leaf water
 * potential and transpiration reduction.
 */
public class LintulCC2RelSSDVS extends FWSimComponent {

	/**
	 * Hourly sums for intermediate step calculations
	 */
	double psi_leaf_sum = 0;
	double trapot_sum = 0;
	double traact_sum = 0;
	double dt_sum_for_couvreur = 0;

	/**
	 * The latest hourly values (initialized to 1, i.e. no stress)
	 */
	double psi_leaf_quotient_hourly = 1;
	double tranrf_hourly = 1;

	////////////////////////////////////////////////////////////////////////////

	private FWSimVariable<Boolean> BELMANS;
	private FWSimVariable<Boolean> DIREKT;

	private FWSimVariable<Double[]> THETAS;

	private FWSimVariable<Double[]> GenN;

	private FWSimVariable<Double[]> GenAlfa;

	private FWSimVariable<Double[]> GenThetaR;

	private FWSimVariable<Double> HLIM3L;

	private FWSimVariable<Double> HLIM3H;

	private FWSimVariable<Double> HLIM4;

	private FWSimVariable<Integer> IROOT;

	private FWSimVariable<Double> GALPHA;
	private FWSimVariable<Double> NGENU;
	private FWSimVariable<Double> FEUR;

	private FWSimVariable<Double> cKrs;
	private FWSimVariable<Double> cKcomp;
	private FWSimVariable<Double> cPsiLeafThreshold;
	private FWSimVariable<Double> cPsiLeafOpen;
	private FWSimVariable<Double> cPsiLeafQuotientMinimum;

	private FWSimVariable<Double[]> RelativeRootLengthPerLayer;
	private FWSimVariable<Double[]> RootRestrictionFactor;
	private FWSimVariable<Double> ZROOT;

	private FWSimVariable<Double> TEMP;
	private FWSimVariable<Integer> T;
	private FWSimVariable<Integer> DT;
	private FWSimVariable<Double[]> THETA;
	private FWSimVariable<Double[]> DZ;
	private FWSimVariable<Integer> NZDTM;

	private FWSimVariable<Double> EVAACT;

	private FWSimVariable<Double> TRAPOT;
	private FWSimVariable<Double> TRAACT;
	private FWSimVariable<Double> ETPPOT;
	private FWSimVariable<Double> ETPACT;

	private FWSimVariable<Double[]> TRAACS;
	private FWSimVariable<Integer> NZR;
	private FWSimVariable<Double[]> MobileWater;
	private FWSimVariable<Double[]> RetainedWater;

    private FWSimVariable<Double> SUTTRE;

    private FWSimVariable<Double[]> PsiLeaf;
    private FWSimVariable<Double[]> PsiRoot;
    private FWSimVariable<Double[]> RootWaterUptakePerLayer;
    private FWSimVariable<Double[]> TRANRFDiurnal;
    private FWSimVariable<Double[]> PsiLeafQuotientDiurnal;

	////////////////////////////////////////////////////////////////////////////

    private void uptake_feddes_messung() {

        double[] FACT;
        double HELP;
        double HLIM1;
        double HLIM2;
        double HLIM3;
        double FACRO;
        double PSI;
        double TRARED;
        double SUMRED;
        double FAC1;
        double THEROAC;
        double HHLIM3H;
        double HHLIM3L;
        double MGENU;

        int IZ1;
        double ZSUM;
        double THEROSA;

        FACT = new double[NZDTM.getValue()];
        TRAACT.setValue( ETPACT.getValue() - EVAACT.getValue(), this);

        HHLIM3H = HLIM3H.getValue();
        HHLIM3L = HLIM3L.getValue();

        THEROAC = 0.;
        THEROSA = 0.;
        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            THEROAC = THETA.getValue()[IZ] + THEROAC;
            THEROSA = THETAS.getValue()[IZ] + THEROSA;
        }
        THEROAC = THEROAC / NZR.getValue();
        THEROSA = THEROSA / NZR.getValue();

        // HELP scales the per-second rate by 8.64E6 (86400 × 100), so the 0.1 and 0.5 limits below
        // apply to that scaled value.
        HELP = TRAACT.getValue() * 8.64E6;

        HLIM1 = 0.;
        MGENU = 1.0 - (1.0 / NGENU.getValue());

        HLIM3 = HHLIM3H;
        if (HELP >= 0.1) {
            if (HELP <= 0.5) {
                // Between HELP 0.1 and 0.5, HLIM3 moves linearly from HLIM3L to HLIM3H; HELP 0.3
                // gives the midpoint, and above 0.5 it stays at HLIM3H.
                HLIM3 = HHLIM3H + (0.5 - HELP) / (0.5 - 0.1) * (HHLIM3L - HHLIM3H);
            }
        } else {
            HLIM3 = HHLIM3L;
        }

        // HLIM2 is the pressure head 0.03 below saturation, taken from the root-zone mean
        // saturation and the single set of Van Genuchten parameters.
        HLIM2 = VanGenuchtenFormulas.genup(THEROSA, THEROSA - 0.03, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());

        PSI = VanGenuchtenFormulas.genup(THEROSA, THEROAC, FEUR.getValue(),
                MGENU, NGENU.getValue(), GALPHA.getValue());

        // FACRO comes from the mean root-zone water content and scales every layer's share below.
        FACRO = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

        FACT = FACRED();

        SUMRED = 0.;
        ZSUM = 0.;


        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            FACT[IZ] = FACT[IZ] * FACRO;
            PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], FEUR.getValue(),
                    MGENU, NGENU.getValue(), GALPHA.getValue());

            FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

            // The share a reduced layer cannot take, (1 - FAC1) * FACT[IZ], goes to the deeper
            // rooted layers in proportion to their thickness over the root depth still left.
            if (FAC1 < 1.0 - 1.E-5 && IZ < NZR.getValue()) {
                ZSUM = ZSUM + DZ.getValue()[IZ];
                for (IZ1 = IZ + 1; IZ1 < NZR.getValue(); IZ1++) {
                    FACT[IZ1] = FACT[IZ1] + (1.0 - FAC1) * FACT[IZ] * DZ.getValue()[IZ1] / (ZROOT.getValue() - ZSUM);
                }
            }
            // This reduction must come after the redistribution, which uses the share before
            // reduction.
            FACT[IZ] = FACT[IZ] * FAC1;

            TRAACS.getValue()[IZ] = TRAACT.getValue() * FACT[IZ];

            SUMRED = SUMRED + TRAACS.getValue()[IZ];

            THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];

            // THETA is kept at FEUR + 0.01 or above; the water not taken is subtracted from SUMRED
            // so it counts as a reduction below.
            if (THETA.getValue()[IZ] < FEUR.getValue() + .01) {
                SUMRED = SUMRED - ((FEUR.getValue() + .01 - THETA.getValue()[IZ]) * DZ.getValue()[IZ]) / DT.getValue();
                THETA.getValue()[IZ] = FEUR.getValue() + .01;
            }
            RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ] * DT.getValue() * 1000;

        }

        // Only a shortfall is added to SUTTRE; a surplus is dropped.
        if (TRAACT.getValue() - SUMRED > 0.) {
            TRARED = TRAACT.getValue() - SUMRED;
            SUTTRE.setValue(SUTTRE.getValue() + TRARED * DT.getValue(), this);
        }
    }

	/**
	 * Uptake with per-layer Van Genuchten parameters, starting from potential transpiration;
	 * TRAACT is the sum of the layer uptakes.
	 */
	private void uptake_feddes() {
		int IZ;
		double THHLIM4;
		double PSI;
		double[] FACT;
		double FAC1;
		double HHLIM3H;
		double HHLIM3L;
		double HLIM3;
		double TRAPOT1;

		double HLIM1;
		double MGENU;
		double HLIM2;

		TRAACT.setValue(0., this);
		TRAPOT.setValue(ETPPOT.getValue()-EVAACT.getValue(), this);
		// The temperature cut applies unless both DIREKT and BELMANS are set: none at 4 °C or
		// below, half at 5 °C, full at 6 °C or above.
		if (!DIREKT.getValue() || !BELMANS.getValue()) {
			if (TEMP.getValue() <= 4.0) {
				TRAPOT.setValue(0., this);
			} else if ((TEMP.getValue() < 6.0) && (TEMP.getValue() > 4.0)) {
				TRAPOT.setValue(TRAPOT.getValue() * (TEMP.getValue() - 4.0) / 2.0, this);
			}
		}

		TRAPOT1 = TRAPOT.getValue() * 8.64E6;

		HLIM1 = 0.;

		HHLIM3H = HLIM3H.getValue();
		HHLIM3L = HLIM3L.getValue();

		HLIM3 = HHLIM3H;
		if (TRAPOT1 >= 0.1) {
			if (TRAPOT1 <= 0.5) {
				HLIM3 = HHLIM3H + (0.5 - TRAPOT1) / (0.5 - 0.1) * (HHLIM3L - HHLIM3H);
			}
		} else {
			HLIM3 = HHLIM3L;
		}

		for (IZ = 0; IZ < NZR.getValue(); IZ++) {
			MGENU = 1.0 - 1.0 / GenN.getValue()[IZ];
			HLIM2 = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETAS.getValue()[IZ] - 0.03, GenThetaR.getValue()[IZ],
					MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);

			PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], GenThetaR.getValue()[IZ],
					MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);

			FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

			FACT = FACRED();
			TRAACS.getValue()[IZ] = TRAPOT.getValue() * FAC1 * FACT[IZ];

		    // Limit transpiration based on available PAW
            if (IROOT.getValue()==4 && RootRestrictionFactor.getValue()!=null) {
                // Mobile water plus a quarter of retained water, divided by 1000 and by 86400 and
                // scaled by the restriction factor, caps the layer's rate.
                double cropavail = (MobileWater.getValue()[IZ] + 0.25 * RetainedWater.getValue()[IZ]) / 1000. * RootRestrictionFactor.getValue()[IZ] / 86400.0;
                TRAACS.getValue()[IZ] = Math.min( TRAACS.getValue()[IZ], cropavail );
            }

			// The layer may not fall below its residual water content + 0.01 within one step;
			// Math.max keeps the cap at zero if it is already lower.
			TRAACS.getValue()[IZ] = Math.min(TRAACS.getValue()[IZ], Math.max(THETA.getValue()[IZ] - (GenThetaR.getValue()[IZ]+0.01), 0.) * DZ.getValue()[IZ] / DT.getValue());

			// A second cap: the water content at pressure head HLIM4 is the floor.
			THHLIM4 = VanGenuchtenFormulas.genuth(THETAS.getValue()[IZ], HLIM4.getValue(), GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);

			TRAACS.getValue()[IZ] = Math.min(TRAACS.getValue()[IZ], Math.max(THETA.getValue()[IZ] - THHLIM4, 0.) * DZ.getValue()[IZ] / DT.getValue());

			// THETA is updated only after all caps are applied.
			THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
			TRAACT.setValue(TRAACT.getValue()+TRAACS.getValue()[IZ], this);
			RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ] * DT.getValue() * 1000;
		}
	}

	/**
	 * Compensated uptake: the root-length weighted soil potential sets the crop uptake, and layers
	 * wetter than that mean take extra water.
	 */
	private void uptake_couvreur() {

		int IZ;
		double MGENU;

		//////////////////////////////////////////////

		int n = DZ.getValue().length;

		TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);
        TRAACT.setValue(0., this);

        // Daily to seconds.
        double k_rs = cKrs.getValue() / 86400.0;
        double psi_thr = cPsiLeafThreshold.getValue();    // Threshold leaf water potential
        double psi_open  = cPsiLeafOpen.getValue();    // Leaf water potential when stomata open
        double k_comp = cKcomp.getValue() / 86400.0; // Compensatory uptake conductance

        double psi_sr = 0.;
        double nrld_sum = 0.;

        double[] psi_layer = new double[n];

        for (IZ=0; IZ<n; IZ++) {
            MGENU = 1.0 - 1.0 / GenN.getValue()[IZ];

            psi_layer[IZ] = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], GenThetaR.getValue()[IZ],
                    MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);

            nrld_sum += RelativeRootLengthPerLayer.getValue()[IZ] * DZ.getValue()[IZ];
            psi_sr += psi_layer[IZ] * RelativeRootLengthPerLayer.getValue()[IZ] * DZ.getValue()[IZ];
        }

        // Root-length weighted mean soil water potential
        psi_sr = Math.max(-160., nrld_sum > 0. ? psi_sr / nrld_sum : 0.);

        // Negative when psi_sr is below psi_thr; tran_crop clamps it to zero.
        double tran_stress = k_rs * (psi_sr - psi_thr); // Stressed transpiration

        // Leaf potential is the soil potential minus the drop needed to carry TRAPOT through k_rs,
        // held between psi_thr and psi_open.
        double psi_leaf = Math.min( Math.max( psi_thr , psi_sr - TRAPOT.getValue()/k_rs ) , psi_open);
        double tran_crop = Math.max( 0., Math.min( TRAPOT.getValue(), tran_stress ) );

        double[] standard_rwu_layer = new double[n];
        double[] comp_rwu_layer = new double[n];

        double rwu = 0.;
        double[] rwu_layer = new double[n];
        for (IZ=0; IZ<n; IZ++) {

            standard_rwu_layer[IZ] = tran_crop *
                    RelativeRootLengthPerLayer.getValue()[IZ];
            // Positive in layers wetter than psi_sr and negative in drier ones, so a layer's
            // uptake can be negative.
            comp_rwu_layer[IZ] = k_comp * (psi_layer[IZ] - psi_sr) *
                    RelativeRootLengthPerLayer.getValue()[IZ];

            rwu_layer[IZ] = standard_rwu_layer[IZ] + comp_rwu_layer[IZ];

            // Only positive layer uptakes are summed, so red_f keeps their total at or below
            // tran_crop.
            rwu += Math.max(0., rwu_layer[IZ]);
        }

        // With no positive uptake, red_f is 0 and every layer gets zero.
        double red_f = rwu > 0. ? Math.min(tran_crop / rwu, 1.) : 0.;

        double[] atran_layer = new double[n];
        for (IZ=0; IZ<n; IZ++) {
            atran_layer[IZ] = rwu_layer[IZ] * red_f;

			// The cap limits only uptake; negative values pass through and raise THETA.
			atran_layer[IZ] = Math.min( atran_layer[IZ], Math.max(THETA.getValue()[IZ] - (GenThetaR.getValue()[IZ]+0.01), 0.) * DZ.getValue()[IZ] / DT.getValue() );

            TRAACS.getValue()[IZ] = atran_layer[IZ];

            THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
            // TRAACT counts only uptake, while THETA and RootWaterUptakePerLayer also include
            // water returned to a layer.
            TRAACT.setValue(TRAACT.getValue() + Math.max(0., TRAACS.getValue()[IZ]), this);

            RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ] * DT.getValue() * 1000;
        }

        /**
         * Calculate diurnals and integration values..
         */
        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();
        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur += DT.getValue();

        int hour;


        // At a full hour the profile values are stored and the sums restart from this step,
        // replacing what was added above; T = 7200 gives hour 2.
        if ( T.getValue() % 3600 == 0 ) {
            hour = (int) Math.floor(T.getValue()/3600) % 24;
            PsiRoot.getValue()[hour] = psi_sr;
            PsiLeaf.getValue()[hour] = psi_leaf;

            psi_leaf_sum = psi_leaf * DT.getValue();
            dt_sum_for_couvreur = DT.getValue();
            trapot_sum = TRAPOT.getValue() * DT.getValue();
            traact_sum = TRAACT.getValue() * DT.getValue();

        }
        // When the step ends on an hour, the mean over that hour is stored; with integer division
        // T = 3000, DT = 600 gives hour 0.
        if ( (T.getValue() + DT.getValue()) % 3600 == 0 ) {
            hour = (int) Math.ceil(T.getValue()/3600) % 24;

            double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
            double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;
            // Maps psi_thr to lowerThreshold and psi_open to 1; with lowerThreshold 0.2, a leaf
            // potential halfway between gives 0.6.
            psi_leaf_quotient_hourly = (psi_thr - psi_leaf_last_hour) /
                    (psi_thr - psi_open) * (1-lowerThreshold) + lowerThreshold;

            // With no potential transpiration in the hour, the ratio is 1, meaning no stress.
            tranrf_hourly = trapot_sum > 0. ? traact_sum / trapot_sum : 1.;

            PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
            TRANRFDiurnal.getValue()[hour] = tranrf_hourly;

        }




	}
}
