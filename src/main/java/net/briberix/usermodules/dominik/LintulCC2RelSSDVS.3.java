package net.briberix.usermodules.dominik;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCC2RelSSDVS extends FWSimComponent {

	/**
	 * Per-soil tables filled by GENTAB, indexed [soil][row]: relative saturation, pressure head,
	 * relative conductivity and maximum time step.
	 */
	double[][] MATVG0, MATVG1, MATVG2, MATVG3;
	Double[] thetaFieldCapacity, thetaWiltingPoint, thetaReducedCropExtractionPoint ;

	double TotalWaterInSoil = 0.0;

	private FWSimVariable<Double[]> LayerDepth;
	private FWSimVariable<Double> DZF;
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Integer> IZVARY;
	private FWSimVariable<Integer[]> DTX;
	private FWSimVariable<Double[]> GenN, GenAlfa, GenThetaR;
	private FWSimVariable<Double[]> THETAO;
	private FWSimVariable<Double> HLIM3L;
	private FWSimVariable<Integer> IDTACT;
	private FWSimVariable<Integer> T;
	private FWSimVariable<Integer> DT;
	private FWSimVariable<Integer> DTOLD;
	private FWSimVariable<Double[]> DTH;
	private FWSimVariable<Integer> NDT;
	private FWSimVariable<Integer> DRYDAY;
	private FWSimVariable<Integer> TLASTR;
	private FWSimVariable<Double> SLASTR;
	private FWSimVariable<Double[]> THETA, THETA1;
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

	private static double FEDDES(double PSI, double HLIM1, double HLIM2, double HLIM3, double HLIM4) {
		double reduction = 0.;
		// The result is 0 outside the open interval (HLIM4, HLIM1), including both ends, and 1 on
		// [HLIM3, HLIM2]. Between them it falls linearly. This assumes HLIM1 > HLIM2 >= HLIM3 >
		// HLIM4. For example, HLIM1 -0.1, HLIM2 -0.25 and PSI -0.175 give 0.5.
		if (PSI > HLIM4 && PSI < HLIM1) {
			if (PSI > HLIM2) {
				reduction = (HLIM1 - PSI) / (HLIM1 - HLIM2);
			} else if (PSI <= HLIM2 && PSI >= HLIM3) {
				reduction = 1;
			} else {
				reduction = (HLIM4 - PSI) / (HLIM4 - HLIM3);
			}
		}
		return reduction;
	}

	/**
	 * Checks that every time step divides the next one and that the last one divides a day.
	 */
	private void TIMING() {
		NDT.setValue(Integer.valueOf((DTX.getValue()).length), this);
		boolean isNotDivider = false;
		// The last step must divide one day of 86400 s. For example, DTX {60, 600, 3600} passes,
		// since 600 % 60, 3600 % 600 and 86400 % 3600 are all 0. A zero step throws
		// ArithmeticException, and an empty DTX fails on index -1.
		if ((DTX.getValue())[((Integer) NDT.getValue()).intValue() - 1].intValue() > 86400 || 86400 % (DTX.getValue())[((Integer) NDT.getValue()).intValue() - 1].intValue() != 0) {
			isNotDivider = true;
		}


		for (int i = 0; i < ((Integer) NDT.getValue()).intValue() - 1; i++) {
			if ((DTX.getValue())[i + 1].intValue() % (DTX.getValue())[i].intValue() != 0) {
				isNotDivider = true;
			}
		}
		// Only logs the error; execution continues with the incompatible steps.
		if (isNotDivider)
			Logger.ERROR("Timesteps are not compatible. A time step must be a divider of the next timestep", new Exception(), this);
	}

	/**
	 * Sets up the layer discretisation of the soil profile.
	 */
	private void TOPODISK() {
		checkCondition(((Integer) IZVARY.getValue()).intValue() != 0, "Subdivision of layers with variable thickness not supported");
		// Every layer gets the thickness of the first LayerDepth entry, while DMF takes the last
		// entry.
		DZM.setValue((LayerDepth.getValue())[0], this);
		NZDTM.setValue(Integer.valueOf((LayerDepth.getValue()).length), this);
		DMF.setValue((LayerDepth.getValue())[((Integer) NZDTM.getValue()).intValue() - 1], this);
		NSOIL.setValue(new Integer[((Integer) NZDTM.getValue()).intValue()], this);
		DZ.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		for (int i = 0; i < ((Integer) NZDTM.getValue()).intValue(); i++) {
			(NSOIL.getValue())[i] = i;
			(DZ.getValue())[i] = (Double) DZM.getValue();
		}

		NZF.setValue(Integer.valueOf((int) StrictMath.floor(StrictMath.min(((Double) DZF.getValue()).doubleValue(), ((Double) DZM.getValue()).doubleValue()) / ((Double) DZM.getValue()).doubleValue())), this);
		DZFNEU.setValue(Double.valueOf(((Integer) NZF.getValue()).intValue() * ((Double) DZM.getValue()).doubleValue()), this);
	}

	/**
	 * THIS SUBROUTINE COMPUTES THETA, PSI, C, AND K FOR A GIVEN SET
	 * OF MATERIAL PARAMETERS AND FOR A CERTAIN NUMBER OF STEPS (GIVEN BY
	 * DTHETA) BETWEEN THETA-RESIDUAL AND THETA-SATURATED. THESE DATA WILL BE
	 * USED FOR LINEAR INTERPOLATION BETWEEN NODES.
	 *
	 * @param isoil
	 */
	private void GENTAB(final int isoil) {
		double help1, help2, TA, PSI, C, DTmax, Kr;
		double Ksat = 1.0;
		double DS = 1.0;

		final double ts = ((Double[]) THETAS.getValue())[isoil],
				tr = ((Double[]) GenThetaR.getValue())[isoil],
				alpha = ((Double[]) GenAlfa.getValue())[isoil],
				n = ((Double[]) GenN.getValue())[isoil],
				m = 1. - 1. / n;

		// The step count is rounded, and DTH is then rewritten so the nodes span exactly ts - tr.
		// For example, ts 0.45, tr 0.05 and DTH 0.015 give round(26.67) + 1 = 28 nodes, and DTH
		// becomes 0.4 / 27 ≈ 0.01481. (ts - tr) / DTH must be at least 0.5 so that ipar is at
		// least 2.
		int ipar = (int) StrictMath.round((ts - tr) / ((Double[]) DTH.getValue())[isoil].doubleValue()) + 1;

		((Double[]) DTH.getValue())[isoil] = (ts - tr) / (ipar - 1);
		// One row longer than ipar, so that reading row i + 1 from the last node stays in bounds.
		MATVG0[isoil] = new double[ipar + 1];
		MATVG1[isoil] = new double[ipar + 1];
		MATVG2[isoil] = new double[ipar + 1];
		MATVG3[isoil] = new double[ipar + 1];

		for (int i = 0; i < ipar; i++) { //i-th row
			TA = tr + ((Double[]) DTH.getValue())[isoil] * i;
			if (i == 0)
				TA = tr + 1.E-4;
			MATVG0[isoil][i] = TA / ts;
			PSI = VanGenuchtenFormulas.genup(ts, TA, tr, m, n, alpha);
			MATVG1[isoil][i] = PSI;
			Kr = VanGenuchtenFormulas.genuk(PSI, m, n, alpha);
			MATVG2[isoil][i] = Kr;
			// At saturation the capacity derivative is zero, so it is floored at 1.E-4.
			if (TA >= ts) {
				C = 1.E-4;
			} else {
				help1 = StrictMath.pow(StrictMath.abs(alpha * PSI), (n - 1.));
				help2 = (ts - tr) / StrictMath.pow((1. + StrictMath.pow(StrictMath.abs(alpha * PSI), n)), (m + 1.));
				C = StrictMath.abs(-n * m * alpha * help1 * help2);
			}
			// The floor keeps DTmax finite when conductivity underflows near residual content.
			if (Kr < 1.0e-15)
				Kr = 1.0e-15; //Min value for Kr
			// With Ksat and DS fixed at 1, this reduces to C / Kr / 2.
			DTmax = C / Kr / Ksat / 2. * DS * DS;
			MATVG3[isoil][i] = DTmax;
		}
		// The extra last row repeats the previous one
		MATVG0[isoil][ipar] = MATVG0[isoil][ipar - 1];
		MATVG1[isoil][ipar] = MATVG1[isoil][ipar - 1];
		MATVG2[isoil][ipar] = MATVG2[isoil][ipar - 1];
		MATVG3[isoil][ipar] = MATVG3[isoil][ipar - 1];

		PSI = -152.9; //-15 Bar for permanent wilting point
		// Field capacity below uses PSI -0.63, in the same units as this wilting-point head.
		thetaWiltingPoint[isoil] = VanGenuchtenFormulas.genuth(ts, PSI, tr, m, n, alpha);

		PSI = (Double) HLIM3L.getValue();
		thetaReducedCropExtractionPoint[isoil] = VanGenuchtenFormulas.genuth(ts, PSI, tr, m, n, alpha);

		PSI = -0.63;
		thetaFieldCapacity[isoil] = VanGenuchtenFormulas.genuth(ts, PSI, tr, m, n, alpha);

	}

	/**
	 * INIT_DYNAMIC: Initializations that are necessary if LINTUL-SWAP is executed
	 * through BRIBERIX
	 */
	private void init_DYNAMIC() {
		RAIN.setValue(Double.valueOf(0.0), this);
		SUMRAIN.setValue(Double.valueOf(0.0), this);
		SLASTR.setValue(Double.valueOf(0.0), this);
		TLASTR.setValue(Integer.valueOf(0), this);
		SUMNETR.setValue(Double.valueOf(0.0), this);
		NETRAIN.setValue(Double.valueOf(0.0), this);
		INTACT.setValue(Double.valueOf(0.0), this);
		SUMINT.setValue(Double.valueOf(0.0), this);
		SINTEV.setValue(Double.valueOf(0.0), this);
		EVAPOT.setValue(Double.valueOf(0.0), this);
		EVAACT.setValue(Double.valueOf(0.0), this);
		TRAPOT.setValue(Double.valueOf(0.0), this);
		TRAACT.setValue(Double.valueOf(0.0), this);
		TRAACTTop.setValue(Double.valueOf(0.0), this);
		TRAACTSub.setValue(Double.valueOf(0.0), this);
		ETPPOT.setValue(Double.valueOf(0.0), this);
		ETPACT.setValue(Double.valueOf(0.0), this);
		SUEVPO.setValue(Double.valueOf(0.0), this);
		SUEVAC.setValue(Double.valueOf(0.0), this);
		SUTRPO.setValue(Double.valueOf(0.0), this);
		SUTRAC.setValue(Double.valueOf(0.0), this);
		SUETPO.setValue(Double.valueOf(0.0), this);
		SUETAC.setValue(Double.valueOf(0.0), this);
		SUTTRE.setValue(Double.valueOf(0.0), this);
		SUEVRE.setValue(Double.valueOf(0.0), this);
		H.setValue(Double.valueOf(0.0), this);
		H1.setValue(Double.valueOf(0.0), this);
		QOUT.setValue(Double.valueOf(0.0), this);
		SUMTHEO.setValue(Double.valueOf(0.0), this);
		TotalWaterInProfile.setValue(Double.valueOf(0.0), this);
		TotalWaterInProfileVolumetric.setValue(Double.valueOf(0.0), this);

		// Per-layer arrays
		THETA.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		THETA1.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		TRAACS.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		FLV.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		FAV.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		LayerFlow.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);
		TotalWater.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this); //Water content in a layer, mm
		TotalWaterVolumetric.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this); //Water content in a layer, m3/m3
		TotalAvailWater.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this); //Available water in a layer, mm
		TotalAvailWaterVolumetric.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this); //Available water in a layer, m3/m3
		MobileWater.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this); //MW, mm
		RetainedWater.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);//RW, mm
		LessMobileWater.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);//LMW, mm
		DrynessFactor.setValue(new Double[((Integer) NZDTM.getValue()).intValue()], this);

		for (int i = 0; i < ((Integer) NZDTM.getValue()).intValue(); i++) {
			(THETA.getValue())[i] = (THETAO.getValue())[i]; //Water content of soil compartment, m3/m3
			SUMTHEO.setValue(Double.valueOf(((Double) SUMTHEO.getValue()).doubleValue() + (THETAO.getValue())[i].doubleValue() * (DZ.getValue())[i].doubleValue()), this);
			(THETA1.getValue())[i] = (THETAO.getValue())[i];
			TotalWaterInProfile.setValue(Double.valueOf(((Double) TotalWaterInProfile.getValue()).doubleValue() + (THETAO.getValue())[i].doubleValue() * (DZ.getValue())[i].doubleValue() * 1000), this);
			// A plain sum of layer contents, not weighted by thickness and not a mean.
			TotalWaterInProfileVolumetric.setValue(Double.valueOf(((Double) TotalWaterInProfileVolumetric.getValue()).doubleValue() + (THETAO.getValue()[i])), this);

			// This field is added to on every call and is never reset here.
			TotalWaterInSoil += THETAO.getValue()[i] * DZ.getValue()[i] * 1000;

			// Mobile and retained water per layer, mm
			MobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], (THETAS.getValue())[i]) - thetaFieldCapacity[i], 0.0) * (DZ.getValue())[i] * 1000;
			// Field capacity, wilting point and THETAS are indexed by layer. This matches the
			// GENTAB soil index only because TOPODISK sets NSOIL[i] = i.
			RetainedWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.0) * (DZ.getValue())[i] * 1000;
			// Uses 1.5 times the wilting point as the lower bound, so it never exceeds
			// RetainedWater when the wilting point is positive.
			LessMobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - 1.5 * thetaWiltingPoint[i], 0.0) * (DZ.getValue())[i] * 1000;
			TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];
			TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] / ((DZ.getValue())[i] * 1000);
			TotalWater.getValue()[i] = THETAO.getValue()[i] * (DZ.getValue())[i] * 1000; //  Water content per layer, mm
			TotalWaterVolumetric.getValue()[i] = THETAO.getValue()[i];
			// A zero WRH gives Infinity or NaN rather than an exception.
			DrynessFactor.getValue()[i] = (MobileWater.getValue()[i] + RetainedWater.getValue()[i])
					/ WRH.getValue()[i];
			LayerFlow.getValue()[i] = 0.;

		}

		INF.setValue(Double.valueOf(0.0), this);
		SUMINF.setValue(Double.valueOf(0.0), this);
		INFEX.setValue(Double.valueOf(0.0), this);
		SUMIEX.setValue(Double.valueOf(0.0), this);
		MAINF.setValue(Double.valueOf(0.0), this);
		SUMMIN.setValue(Double.valueOf(0.0), this);
		MAEX.setValue(Double.valueOf(0.0), this);
		SUMMEX.setValue(Double.valueOf(0.0), this);
		HZ.setValue(Double.valueOf(0.0), this);
		HZ1.setValue(Double.valueOf(0.0), this);
		QOUTZ.setValue(Double.valueOf(0.0), this);
		T.setValue(Integer.valueOf(0), this);
		// Both the current and previous steps start at the finest step DTX[0].
		DT.setValue((DTX.getValue())[0], this);
		DTOLD.setValue((DTX.getValue())[0], this);
		IDTACT.setValue(Integer.valueOf(0), this);
		DRYDAY.setValue(Integer.valueOf(1), this);
		NT.setValue(Integer.valueOf(1), this);
		QOSUM.setValue(Double.valueOf(0.0), this);
		QZSUM.setValue(Double.valueOf(0.0), this);
		QOMAX.setValue(Double.valueOf(0.0), this);
		QZMAX.setValue(Double.valueOf(0.0), this);
		FLUXU.setValue(Double.valueOf(0.0), this);

	}

}
