package net.briberix.usermodules.dominik;

import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Soil water uptake by roots in three variants (Feddes with measured transpiration, Feddes per
 * layer, and compensated uptake after Couvreur), each updating THETA, TRAACS and
 * RootWaterUptakePerLayer in place.
 */
public class LintulCCDiurnal_vanderborght extends FWSimComponent {

	// sums over the current hour for the Couvreur uptake
	double psi_leaf_sum = 0.0;
	double trapot_sum = 0.0;
	double traact_sum = 0.0;
	double dt_sum_for_couvreur = 0.0;
	double psi_leaf_quotient_hourly = 1.0;
	double tranrf_hourly = 1.0;

	private FWSimVariable<Double> HLIM3L;
	private FWSimVariable<Double> HLIM3H;
	private FWSimVariable<Double> HLIM4;
	private FWSimVariable<Double> GALPHA;
	private FWSimVariable<Double> NGENU;
	private FWSimVariable<Double> FEUR;
	private FWSimVariable<Double> cKrs;
	private FWSimVariable<Double> cKcomp;
	private FWSimVariable<Double> cPsiLeafThreshold;
	private FWSimVariable<Double> cPsiLeafOpen;
	private FWSimVariable<Double> cPsiLeafQuotientMinimum;
	private FWSimVariable<Double[]> RootRestrictionFactor;
	private FWSimVariable<Double[]> RelativeRootLengthPerLayer;
	private FWSimVariable<Integer> DT;

	private FWSimVariable<Double[]> THETA;
	private FWSimVariable<Double[]> GenThetaR;
	private FWSimVariable<Double[]> DZ;

	private FWSimVariable<Double> EVAACT;
	private FWSimVariable<Double> ETPPOT;
	private FWSimVariable<Double> ETPACT;
	private FWSimVariable<Double> TRAACT;
	private FWSimVariable<Double> TRAPOT;
	private FWSimVariable<Double[]> TRAACS;

	private FWSimVariable<Double> TEMP;
	private FWSimVariable<Double[]> GenN;
	private FWSimVariable<Double[]> GenAlfa;
	private FWSimVariable<Double> SUTTRE;
	private FWSimVariable<Double> ZROOT;

	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double[]> MobileWater;
	private FWSimVariable<Double[]> RetainedWater;

	private FWSimVariable<Double[]> RootWaterUptakePerLayer;

	private FWSimVariable<Double[]> PsiLeafQuotientDiurnal;
	private FWSimVariable<Double[]> TRANRFDiurnal;

	private FWSimVariable<Double[]> PsiLeaf;
	private FWSimVariable<Double[]> PsiRoot;
	private FWSimVariable<Integer> T;

	private FWSimVariable<Boolean> BELMANS;
	private FWSimVariable<Boolean> DIREKT;
	private FWSimVariable<Integer> NZDTM;
	private FWSimVariable<Integer> NZR;

	private FWSimVariable<Integer> IROOT;

	// Feddes uptake with the transpiration given by ETPACT - EVAACT and soil parameters averaged over the root zone
	private void uptake_feddes_messung() {
		double[] FACT = new double[NZDTM.getValue()];

		TRAACT.setValue(ETPACT.getValue() - EVAACT.getValue(), this);

		double HHLIM3H = HLIM3H.getValue();
		double HHLIM3L = HLIM3L.getValue();
		double THEROAC = 0.0;
		double THEROSA = 0.0;
		for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
			THEROAC += THETA.getValue()[IZ];
			THEROSA += THETAS.getValue()[IZ];
		}
		THEROAC /= NZR.getValue();
		THEROSA /= NZR.getValue();
		// Converts m/s to cm/d (100 * 86400); 1e-7 m/s gives 0.864 cm/d.
		double HELP = TRAACT.getValue() * 8640000.0;
		double HLIM1 = 0.0;
		double HLIM3 = HHLIM3H;
		double MGENU = 1.0 - 1.0 / NGENU.getValue();
		if (HELP >= 0.1) {
			// Linear between HLIM3H at 0.5 cm/d and HLIM3L at 0.1 cm/d; 0.3 cm/d gives the
			// midpoint.
			if (HELP <= 0.5) HLIM3 = HHLIM3H + (0.5 - HELP) / (0.5 - 0.1) * (HHLIM3L - HHLIM3H);
		} else {
			HLIM3 = HHLIM3L;
		}

		double HLIM2 = VanGenuchtenFormulas.genup(THEROSA, THEROSA - 0.03, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue()); // suction just below saturation
		double PSI = VanGenuchtenFormulas.genup(THEROSA, THEROAC, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue()); //real water suction corresponding to THEROAC
		double FACRO = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());
		FACT = FACRED();
		double SUMRED = 0.0;
		double ZSUM = 0.0;

		for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
			FACT[IZ] = FACT[IZ] * FACRO;
			PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());
			double FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());
			// shift the uptake not taken from a stressed layer to the deeper rooted layers
			if ((FAC1 < 0.99999) && (IZ < NZR.getValue())) {
				ZSUM = DZ.getValue()[IZ] + ZSUM;
				for (int IZ1 = IZ + 1; IZ1 < NZR.getValue(); IZ1++) {
					// The part of this layer's share not taken up, (1 - FAC1), is spread over the
					// deeper rooted layers in proportion to DZ over the remaining root depth. This
					// must come before line 114, which scales FACT[IZ] by FAC1.
					FACT[IZ1] = FACT[IZ1] + (1.0 - FAC1) * FACT[IZ] * DZ.getValue()[IZ1] / (ZROOT.getValue() - ZSUM);
				}
			}
			FACT[IZ] = FACT[IZ] * FAC1;
			TRAACS.getValue()[IZ] = TRAACT.getValue() * FACT[IZ];
			SUMRED = SUMRED + TRAACS.getValue()[IZ];
			// If the extraction would drop THETA below FEUR + 0.01, THETA is held there and the
			// water not taken is removed from SUMRED.
			THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
			if (THETA.getValue()[IZ] < FEUR.getValue() + 0.01) {
				SUMRED = SUMRED - (FEUR.getValue() + 0.01 - THETA.getValue()[IZ]) * DZ.getValue()[IZ] / DT.getValue();
				THETA.getValue()[IZ] = FEUR.getValue() + 0.01;
			}
			// m/s times seconds times 1000 gives mm.
			RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ] * DT.getValue() * 1000.0; // in mm
		}

		// Any shortfall of the summed uptake against TRAACT is added to SUTTRE as a depth (rate
		// times DT).
		if ((TRAACT.getValue() - SUMRED) > 0.0) {
			double TRARED = TRAACT.getValue() - SUMRED;
			SUTTRE.setValue(SUTTRE.getValue() + TRARED * DT.getValue(), this);
		}
	}

	// Transpiration reduction due to too much wet or dry soil
	private void uptake_feddes() {
		TRAACT.setValue(0.0, this); // transpiration rate
		TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this); // potential transpiration rate

		// The cold reduction is skipped only when both DIREKT and BELMANS are true. TRAPOT is zero
		// at 4 degrees or less and linear up to 6 degrees; 5 degrees halves it.
		if (!DIREKT.getValue() || !BELMANS.getValue()) { // reduce potential transpiration at low temperatures
			if (TEMP.getValue() <= 4.) {
				TRAPOT.setValue(0., this);
			} else if ((TEMP.getValue() < 6.) && (TEMP.getValue() > 4.)) {
				TRAPOT.setValue(TRAPOT.getValue() * (TEMP.getValue() - 4.) / 2.0, this);
			}
		}

		double TRAPOT1 = TRAPOT.getValue() * 8640000.0; // potential transpiration in cm/d

		double HLIM1 = 0.0;
		double HHLIM3H = HLIM3H.getValue();
		double HHLIM3L = HLIM3L.getValue();
		double HLIM3 = HHLIM3H;

		if (TRAPOT1 >= 0.1) {
			if (TRAPOT1 <= 0.5) {
				HLIM3 = HHLIM3H + (0.5 - TRAPOT1) / (0.5 - 0.1) * (HHLIM3L - HHLIM3H);
			}
		} else {
			HLIM3 = HHLIM3L;
		}

		for (int IZ = 0; IZ < NZR.getValue(); IZ++) { // only for the rooted layers
			double MGENU = 1.0 - 1.0 / GenN.getValue()[IZ];
			double HLIM2 = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETAS.getValue()[IZ] - 0.03,
					GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]); // suction just below saturation
			double PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], GenThetaR.getValue()[IZ], MGENU,
					GenN.getValue()[IZ], GenAlfa.getValue()[IZ]); // real water suction corresponding THETA (water content)

			double FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

			//-- root water uptake
			double[] FACT = FACRED();

			TRAACS.getValue()[IZ] = TRAPOT.getValue() * FAC1 * FACT[IZ]; // in m/s

			// limit the uptake to the water available to the crop
			if (IROOT.getValue() == 4 && RootRestrictionFactor.getValue() != null) {
				// mm per day converted to m/s (/1000, /86400), counting all mobile water but only
				// a quarter of retained water.
				double cropavail = (MobileWater.getValue()[IZ] + 0.25 * RetainedWater.getValue()[IZ]) / 1000.0
						* RootRestrictionFactor.getValue()[IZ] / 86400.0;
				TRAACS.getValue()[IZ] = Math.min(TRAACS.getValue()[IZ], cropavail);
			}

			// keep THETA above the residual water content plus 0.01
			TRAACS.getValue()[IZ] = Math.min(TRAACS.getValue()[IZ],
					Math.max(THETA.getValue()[IZ] - (GenThetaR.getValue()[IZ] + 0.01), 0) *
							DZ.getValue()[IZ] / DT.getValue());

			// keep THETA above the water content at HLIM4
			double THHLIM4 = VanGenuchtenFormulas.genuth(THETAS.getValue()[IZ], HLIM4.getValue(), GenThetaR.getValue()[IZ],
					MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
			// THHLIM4 is the water content at suction HLIM4; uptake may not take THETA below it.
			TRAACS.getValue()[IZ] = Math.min(TRAACS.getValue()[IZ],
					Math.max(THETA.getValue()[IZ] - THHLIM4, 0) * DZ.getValue()[IZ] / DT.getValue());

			// update THETA
			THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
			TRAACT.setValue(TRAACT.getValue() + TRAACS.getValue()[IZ], this);

			RootWaterUptakePerLayer.getValue()[IZ] += TRAACS.getValue()[IZ] * DT.getValue() * 1000.0; // in mm
		}
	}

	// Compensated root water uptake after Couvreur, with hourly values of leaf water potential and transpiration reduction
	private void uptake_couvreur() {
		double psi_sr = 0.0; // soil water potential at the soil-root interface
		double psi_leaf; // leaf water potential
		double nrld_sum = 0.0; // normalised root length density in the rooted zone
		double tran_stress; // transpiration at which the leaf water potential reaches the threshold
		double tran_crop; // transpiration which is reduced by water stress
		double psi_thr; // leaf water potential when stomatal closure is triggered
		double psi_open; // leaf water potential when stomata are fully open
		int Nlayers = DZ.getValue().length;
		double[] psi_layer = new double[Nlayers]; // soil matric potential in each layer
		double[] rwu_layer = new double[Nlayers]; // root water uptake from each layer before reduction
		double[] atran_layer = new double[Nlayers];
		double k_comp;
		double k_rs;

		TRAPOT.setValue(ETPPOT.getValue() - EVAACT.getValue(), this);
		TRAACT.setValue(0.0, this);

		// 24 * 60 * 60 = 86400 seconds per day.
		k_rs = cKrs.getValue() / (24.0 * 60 * 60); // root-shoot conductance, converted from per day to per second
		psi_thr = cPsiLeafThreshold.getValue(); // leaf water potential at which stomata start to close
		psi_open = cPsiLeafOpen.getValue(); // leaf water potential at which stomata are fully open
		k_comp = cKcomp.getValue() / (24 * 60 * 60); // conductance for compensated root water uptake, converted from per day to per second

		for (int i = 0; i < Nlayers; i++) {
			double MGENU = 1.0 - 1.0 / GenN.getValue()[i];
			psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i],
					MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]); // real water suction corresponding THETA (water content)

			nrld_sum += RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
			psi_sr += psi_layer[i] * RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
		}
		// Mean layer potential weighted by root length times DZ, limited to -160. With no roots it
		// is 0.
		psi_sr = Math.max(-160, nrld_sum > 0 ? psi_sr / nrld_sum : 0);
		tran_stress = k_rs * (psi_sr - psi_thr);
		// The unclamped value is the leaf potential needed to move TRAPOT through k_rs. It is
		// clamped to the range between psi_thr and psi_open.
		psi_leaf = Math.min(Math.max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);
		// Crop transpiration never exceeds TRAPOT and is never negative.
		tran_crop = Math.max(0, Math.min(TRAPOT.getValue(), tran_stress));
		double[] standard_rwu_layer_inbuild = new double[Nlayers];
		double[] comp_rwu_layer_inbuild = new double[Nlayers];
		double rwu = 0;
		double red_f;

		// -- Standard and compensatory uptake in each layer
		for (int i = 0; i < Nlayers; i++) {
			standard_rwu_layer_inbuild[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];
			// Positive in layers wetter than psi_sr and negative in drier ones, so a layer can
			// receive water.
			comp_rwu_layer_inbuild[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i];
			rwu_layer[i] = standard_rwu_layer_inbuild[i] + comp_rwu_layer_inbuild[i];
			// Only positive layer uptakes count towards rwu, so red_f scales the total extraction
			// down to tran_crop.
			rwu += Math.max(0, rwu_layer[i]);
		}
		red_f = (rwu > 0.0) ? Math.min(tran_crop / rwu, 1) : 0;

		// -- Adjust the water extraction rates of each layer as calculated in the first instance
		for (int i = 0; i < Nlayers; i++) {
			atran_layer[i] = rwu_layer[i] * red_f;
			// Negative values pass through the min, and THETA then rises in that layer. TRAACT
			// counts only the positive part.
			TRAACS.getValue()[i] = Math.min(
					atran_layer[i],
					Math.max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 0.01), 0) *
							DZ.getValue()[i] / DT.getValue());
			THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i] * DT.getValue() / DZ.getValue()[i];
			TRAACT.setValue(TRAACT.getValue() + Math.max(0, TRAACS.getValue()[i]), this);
			RootWaterUptakePerLayer.getValue()[i] = RootWaterUptakePerLayer.getValue()[i] + TRAACS.getValue()[i] * DT.getValue() * 1000.0; // in mm
		}

		// -- Accumulate values over the current hour
		trapot_sum += TRAPOT.getValue() * DT.getValue();
		traact_sum += TRAACT.getValue() * DT.getValue();
		psi_leaf_sum += psi_leaf * DT.getValue();
		dt_sum_for_couvreur += DT.getValue(); // in sec

		// -- At the start of each hour store the potentials and restart the hourly sums
		if (T.getValue() % 3600 == 0) {
			int hour = (int) Math.floor(T.getValue() / 3600) % 24;
			PsiRoot.getValue()[hour] = psi_sr;
			PsiLeaf.getValue()[hour] = psi_leaf;
			psi_leaf_sum = psi_leaf * DT.getValue();
			dt_sum_for_couvreur = DT.getValue();
			trapot_sum = TRAPOT.getValue() * DT.getValue();
			traact_sum = TRAACT.getValue() * DT.getValue();
		}

		// -- At the last time step of each hour store the hourly leaf water potential quotient and transpiration reduction factor
		if ((T.getValue() + DT.getValue()) % 3600 == 0) {
			int hour = (int) Math.ceil(T.getValue() / 3600) % 24;

			double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
			double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;
			// Maps psi_open to 1 and psi_thr to lowerThreshold linearly.
			psi_leaf_quotient_hourly = (psi_thr - psi_leaf_last_hour) / (psi_thr - psi_open) * (1 - lowerThreshold) + lowerThreshold;
			// With no potential transpiration in the hour the reduction factor is 1.
			tranrf_hourly = trapot_sum > 0 ? traact_sum / trapot_sum : 1;
			PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
			TRANRFDiurnal.getValue()[hour] = tranrf_hourly;
		}
	}

}
