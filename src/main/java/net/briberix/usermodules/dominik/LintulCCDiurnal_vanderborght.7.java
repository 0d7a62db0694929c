package net.briberix.usermodules.dominik;
import static java.lang.Math.PI;
import static java.lang.Math.log;
import static java.lang.Math.pow;

import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCCDiurnal_vanderborght extends FWSimComponent {

	double psi_leaf_sum = 0, trapot_sum = 0, traact_sum = 0, dt_sum_for_couvreur = 0;

	double psi_leaf_quotient_hourly = 1; // for values of current hour
	double tranrf_hourly = 1;

	private FWSimVariable<Double[]> THETAS;// Van Genuchten
	private FWSimVariable<Double[]> GenN;
	private FWSimVariable<Double[]> GenAlfa;
	private FWSimVariable<Double[]> GenThetaR;
	private FWSimVariable<Double> GALPHA;
	private FWSimVariable<Double> NGENU;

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

	private FWSimVariable<Double[]> cSoilLayerDepth;

	private FWSimVariable<Double[]> shBS;
	private FWSimVariable<Double[]> skBS;

	private void uptake_vanderborgth_test() {

		int nl = (DZ.getValue()).length;
		// Potential transpiration is whatever remains of ETPPOT after actual evaporation. TRAACT
		// is zeroed here because the last loop adds to it.
		TRAPOT.setValue((ETPPOT.getValue()) - (EVAACT.getValue()), this);
		TRAACT.setValue(0., this);

		// Convert the daily conductance to per second (86400 s per day), matching the per-second
		// flows below.
		double k_rs = cKrs.getValue() / 86400; // per day -> per second
		double psi_thr = cPsiLeafThreshold.getValue();
		double psi_open = cPsiLeafOpen.getValue();
		double k_comp = cKcomp.getValue() / 86400;

		// prepare soil column
		double psi_sr = 0.;
		double nrld_sum = 0.;
		double[] psi_layer = new double[nl];
		double[] hbs = new double[nl];
		double[] Hbs = new double[nl];
		double Hcollarlim = cPsiLeafThreshold.getValue();
		double Krs = cKrs.getValue() / 86400;
		double kr = 1.5E-7;
		double[] Hsr = new double[nl];
		double[] Hx = new double[nl];
		double[] Hsreff = new double[nl];
		double[] RLD = new double[nl];
		double[] SUF = new double[nl];
		double[] rprhiz = new double[nl];
		double[] Rho = new double[nl];
		double[] B = new double[nl];
		double[] Kr = new double[nl];
		double rroot = 0.00015;
		double[] lroot = new double[nl];
		double[] z = new double[nl];
		double[] HintMax = new double[nl];
		double[] HintMin = new double[nl];

		for (int i = 0; i < nl; i++) {
			double MGENU = 1. - 1. / GenN.getValue()[i];

			psi_layer[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i],
					GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
			nrld_sum += RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
			psi_sr += psi_layer[i] * RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];

			hbs[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i],
					MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
			// Total head is the pressure head minus the layer depth.
			Hbs[i] = hbs[i] - cSoilLayerDepth.getValue()[i];
			// The 1e-5 offsets keep the inverse retention curve just inside [θr, θs]. HintMin and
			// HintMax bound the range where the rhizosphere head is solved.
			HintMin[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], GenThetaR.getValue()[i] + .00001,
					GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
			HintMax[i] = VanGenuchtenFormulas.genup(THETAS.getValue()[i], THETAS.getValue()[i] - .00001,
					GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
			SUF[i] = RelativeRootLengthPerLayer.getValue()[i] * DZ.getValue()[i];
			Hsreff[i] = SUF[i] * Hbs[i];
			rprhiz[i] = 1. / (Math.PI * RLD[i]);
			Rho[i] = rprhiz[i] / rroot;
			B[i] = 2. * (pow(Rho[i], 2.) - 1.)
					/ (1. - pow(0.53 * Rho[i], 2.) + 2. * pow(Rho[i], 2.) * (log(Rho[i]) + log(.53)));
			Kr[i] = 2. * PI * rroot * lroot[i] * kr;
		}
		// Root-weighted mean soil potential, floored at -160. With no roots it is 0 rather than a
		// division by zero. Example: weights 0.06 at -10 and 0.04 at -50 give -2.6/0.1 = -26.
		psi_sr = StrictMath.max(-160., (nrld_sum > 0.0) ? psi_sr / nrld_sum : 0.);
		double tran_stress = k_rs * (psi_sr - psi_thr);
		// Leaf potential needed to pass TRAPOT through k_rs, clamped to [psi_thr, psi_open].
		double psi_leaf = StrictMath.min(StrictMath.max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);
		// Drops to 0 once the root-zone potential falls below the threshold, and never exceeds
		// TRAPOT.
		double tran_crop = StrictMath.max(0., StrictMath.min(TRAPOT.getValue(), tran_stress));

		double[] standard_rwu_layer = new double[nl];
		double[] comp_rwu_layer = new double[nl];
		double rwu = 0.;
		double[] rwu_layer = new double[nl];

		double RWU = 0.;
		double[] ktemp = new double[nl];
		double[] RWU_layer = new double[nl];

		double Hcollar = StrictMath.min(StrictMath.max(Hcollarlim, psi_sr - TRAPOT.getValue() / k_rs), psi_open);
		for (int i = 0; i < nl; i++) {
			standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i];
			comp_rwu_layer[i] = k_comp * (psi_layer[i] - psi_sr) * RelativeRootLengthPerLayer.getValue()[i];
			rwu_layer[i] = standard_rwu_layer[i] + comp_rwu_layer[i];
			rwu += StrictMath.max(0.0, rwu_layer[i]);

			double MGENU = 1. - 1. / GenN.getValue()[i];
			Hx[i] = (Hbs[i] - 1. / Kr[i])
					* ((Krs * (Hsreff[i] - Hcollar) * SUF[i]) + (Krs * SUF[i] * (Hbs[i] - Hsreff[i])));

			// Three regimes: near saturation the bulk head is used directly, between the limits it
			// is solved, and at or below HintMin Hx is used.
			if (hbs[i] < HintMax[i]) {
				if (hbs[i] > HintMin[i]) {
					Hsr[i] = LintulCCFunctionsDominik.solveForHin(rroot, kr, Hx[i], B[i], Hbs[i], hbs[i], Hbs[i], z[i], MGENU, GenN.getValue()[i],
							GenAlfa.getValue()[i], Hx[i]);
					ktemp[i] = 2. * PI * lroot[i] * rroot * kr * B[i]
							* LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i])
							/ (B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU,
									GenN.getValue()[i], GenAlfa.getValue()[i]) + rroot * kr);
				} else {
					Hsr[i] = Hx[i];
					ktemp[i] = 2. * PI * lroot[i] * rroot * kr * B[i]
							* LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i])
							/ (B[i] * LintulCCFunctionsDominik.kprhiz_function(hbs[i], Hsr[i] - z[i], MGENU,
									GenN.getValue()[i], GenAlfa.getValue()[i]) + rroot * kr);
				}
			} else { // bulk soil of layer near saturation
				Hsr[i] = Hbs[i];
				ktemp[i] = 2. * PI * lroot[i] * rroot * kr;
			}
			RWU_layer[i] = (Krs * (Hsreff[i] - Hcollar) * SUF[i]) + (Krs * SUF[i] * (Hsr[i] - Hsreff[i]));
			RWU += StrictMath.max(0.0, RWU_layer[i]);
		}

		// Scales layer uptake so the summed positive uptake does not exceed tran_crop; 0 when
		// nothing is taken up. Example: RWU 2e-7 with tran_crop 1e-7 gives 0.5.
		double red_f2 = (RWU > 0.0) ? StrictMath.min(tran_crop / RWU, 1.0) : 0.0;
		double[] atran_layer2 = new double[nl];
		for (int i = 0; i < nl; i++) {
			atran_layer2[i] = RWU_layer[i] * red_f2;

			// Caps uptake at the water above θr + 0.01 that can leave in one step. Negative values
			// pass unchanged.
			TRAACS.getValue()[i] = StrictMath.min(atran_layer2[i],
					StrictMath.max(THETA.getValue()[i] - (GenThetaR.getValue()[i] + 0.01), 0.) * DZ.getValue()[i]
							/ DT.getValue());
			// Must follow the cap so extraction cannot take θ below θr + 0.01.
			THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i] * DT.getValue() / DZ.getValue()[i];

			// Only positive layer uptake counts toward actual transpiration.
			TRAACT.setValue(TRAACT.getValue() + StrictMath.max(0.0, TRAACS.getValue()[i]), this);
			RootWaterUptakePerLayer.getValue()[i] += TRAACS.getValue()[i] * DT.getValue() * 1000.;

			shBS.getValue()[i] = psi_layer[i];
			skBS.getValue()[i] = VanGenuchtenFormulas.genuk(psi_layer[i], 1. - 1. / NGENU.getValue(), NGENU.getValue(),
					GALPHA.getValue());
		}

		trapot_sum += TRAPOT.getValue() * DT.getValue();
		traact_sum += TRAACT.getValue() * DT.getValue();
		psi_leaf_sum += psi_leaf * DT.getValue();
		dt_sum_for_couvreur += (double) DT.getValue();

		// At the first step of an hour the sums restart from this step alone, replacing what was
		// just added. The hour index stays in 0..23.
		if (T.getValue() % 3600 == 0) { // new hourly values start
			int hour = ((int) (StrictMath.floor(T.getValue() / 3600)) % 24);
			PsiRoot.getValue()[hour] = psi_sr;
			PsiLeaf.getValue()[hour] = psi_leaf;
			// reset hourly sums for calculation of psi_leaf_quotient and
			// tranrf
			psi_leaf_sum = psi_leaf * DT.getValue();
			dt_sum_for_couvreur = DT.getValue();

			trapot_sum = TRAPOT.getValue() * DT.getValue();
			traact_sum = TRAACT.getValue() * DT.getValue();

		}

		// Runs when this step ends on the hour, e.g. DT 600 at T 3000.
		if ((T.getValue() + DT.getValue()) % 3600 == 0) { // new hourly values finished-> calculate
			int hour = ((int) (StrictMath.ceil(T.getValue() / 3600)) % 24);
			double lowerThreshold = cPsiLeafQuotientMinimum.getValue();
			double psi_leaf_last_hour = psi_leaf_sum / dt_sum_for_couvreur;

			// Maps the hour-mean leaf potential linearly: psi_thr gives the minimum quotient,
			// psi_open gives 1. Example: minimum 0.2 at the midpoint gives 0.6.
			psi_leaf_quotient_hourly = (1.0 - lowerThreshold)
					* ((psi_thr - psi_leaf_last_hour) / (psi_thr - psi_open)) + lowerThreshold;
			// An hour without transpiration demand counts as no reduction.
			tranrf_hourly = (trapot_sum > 0.0) ? (traact_sum / trapot_sum) : 1.0;
			PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
			TRANRFDiurnal.getValue()[hour] = tranrf_hourly;
		}
	}

}
