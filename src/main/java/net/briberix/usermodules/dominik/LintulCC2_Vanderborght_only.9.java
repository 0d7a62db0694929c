package net.briberix.usermodules.dominik;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Water balance of a control volume of NZF layers, with a surface ponding store H and a subsurface
 * store HZ; rates are in cm/d and are multiplied by DT to give depths in cm.
 */
public class LintulCC2_Vanderborght_only extends FWSimComponent {

	/** Theta for saturation, fraction, per layer */
	private FWSimVariable<Double[]> THETAS;

	/** Hydraulic conductivity at saturation, cm per day, per layer */
	private FWSimVariable<Double[]> KSAT;

	/** Option of surface runoff, 0-3 */
	private FWSimVariable<Integer> IQO;

	/** Option of subsoil outflow, 0-3 */
	private FWSimVariable<Integer> IQZ;

	/** Option of root distribution, 1-4 */
	private FWSimVariable<Integer> IROOT;

	/** Water out of controll volume, constant throughout the code, cm/d */
	private FWSimVariable<Double> QOCONST;

	/** Flux from controll volume, CM/D */
	private FWSimVariable<Double> QZCONST;

	/** Ponding amyount for routing from control volume, cm */
	private FWSimVariable<Double> HOMAX;

	/** Waterlevel for subsurface outflow, cm */
	private FWSimVariable<Double> HZMAX;

	/** Alpha form Genutchen curve, per cm */
	private FWSimVariable<Double> GALPHA;

	/** N form van Genutchen curve */
	private FWSimVariable<Double> NGENU;

	private FWSimVariable<Double> FEUR;

	private FWSimVariable<Double> VMA;

	private FWSimVariable<Double[]> RelativeRootLengthPerLayer;

	private FWSimVariable<Double> ZROOT;

	/**
	 * Divides every rate conversion; with a value of zero the divisions give infinities or NaN,
	 * not an exception.
	 */
	private FWSimVariable<Integer> DT;

	private FWSimVariable<Double[]> THETA;

	private FWSimVariable<Double[]> DZ;

	private FWSimVariable<Integer> NZDTM;

	/** Thickness of the control volume */
	private FWSimVariable<Double> DZFNEU;

	/** Number of numerical Layer */
	private FWSimVariable<Integer> NZF;

	/** Number of Layer of roots */
	private FWSimVariable<Integer> NZR;

	/** max infiltration infiex = talwasser - evaporation, cm/d */
	private FWSimVariable<Double> INFEX;

	/** max infiltration, cm/d */
	private FWSimVariable<Double> INFMAK;

	/** Infiltration into the control volume, cm/d */
	private FWSimVariable<Double> MAINF;

	/** Max water content flow out of the layer, cm/d */
	private FWSimVariable<Double> MAEX;

	/** Cumulative infiltration into the control volume */
	private FWSimVariable<Double> SUMMIN;

	/** Total water flow out of the layer over function run-time */
	private FWSimVariable<Double> SUMMEX;

	/** Water ponding on the surface, cm */
	private FWSimVariable<Double> H;

	/** H one time step before, cm */
	private FWSimVariable<Double> H1;

	/** Surface runoff, cm/d */
	private FWSimVariable<Double> QOUT;

	/** Water stored in the HZ Box, cm */
	private FWSimVariable<Double> HZ;

	/** HZ one time step before, cm */
	private FWSimVariable<Double> HZ1;

	/** Subsurface outflow, cm/d */
	private FWSimVariable<Double> QOUTZ;

	/** average water content of the layers, cm3/cm3 */
	private FWSimVariable<Double> FEU;

	/** average water content of the layers at saturation, cm3/cm3 */
	private FWSimVariable<Double> FEUS;

	private FWSimVariable<Double> SurfaceFlow;

	private FWSimVariable<Double> SubsurfaceFlow;

	private FWSimVariable<Double> QOSUM;

	private FWSimVariable<Double> QZSUM;

	private FWSimVariable<Double> QOMAX;

	private FWSimVariable<Double> QZMAX;

	/**
	 * Infiltration into the control volume: fills the layers up to saturation,
	 * the part that cannot infiltrate leaves as MAEX.
	 */
	private void STOROFF() {

		double KZS, DMAMI, KR, THLEER;
		double SAT, SUE2M, UNSAT, OVER, PSI, HMA, VVOLL, MGENU, HELP;
		int IZ;
		// Divisor of the suction term in UE2, so it must stay nonzero.
		DMAMI = .02;
		FEU.setValue(0., this);
		FEUS.setValue(0., this);
		KZS = 0.;
		THLEER = 0.;
		for (IZ = 0; IZ < NZF.getValue(); IZ++) {
			FEU.setValue(FEU.getValue() + THETA.getValue()[IZ], this);
			KZS = KZS + KSAT.getValue()[IZ];
			FEUS.setValue(FEUS.getValue() + THETAS.getValue()[IZ], this);
		}
		// With NZF of zero the means below become NaN.
		FEU.setValue(FEU.getValue() / NZF.getValue(), this);
		KZS = KZS / NZF.getValue();
		FEUS.setValue(FEUS.getValue() / NZF.getValue(), this);
		MGENU = 1. - 1. / NGENU.getValue();
		HMA = VMA.getValue() * DZFNEU.getValue();
		// The HZ store can feed infiltration, but never by more than VMA * DZFNEU.
		VVOLL = HZ.getValue();
		if (VVOLL > HMA)
			VVOLL = HMA;
		double UE1 = INFMAK.getValue();// cm/d, Max water flow in the
		double UE2; // layers
		// A layer mean this close to zero counts as impermeable: nothing infiltrates and all of
		// INFMAK goes to MAEX.
		if (KZS < 0.00000000000000000001)
			UE2 = 0.;
		else {
			PSI = VanGenuchtenFormulas.genup(FEUS.getValue(), FEU.getValue(), FEUR.getValue(), MGENU, NGENU.getValue(),
					GALPHA.getValue());
			KR = VanGenuchtenFormulas.genuk(PSI, MGENU, NGENU.getValue(), GALPHA.getValue());
			// The root of relative conductivity is scaled by the mean saturated conductivity of
			// the layers.
			KR = StrictMath.sqrt(KR) * KZS;
			UE2 = KR * (-PSI) / DMAMI;
			// Infiltration is capped by what can arrive from INFMAK plus the HZ store within one
			// step. Example: INFMAK=1, VVOLL=2, DT=1 and a raw UE2 of 5 give UE2=3, so MAEX
			// becomes -2 and water is drawn from HZ.
			if (VVOLL / DT.getValue() + INFMAK.getValue() < UE2)
				UE2 = VVOLL / DT.getValue() + INFMAK.getValue();
			THLEER = (FEUS.getValue() - FEU.getValue()) * DZFNEU.getValue();
			// Infiltration is also capped by the free pore space of the control volume per step.
			if (THLEER / (double) (DT.getValue()) < UE2)
				UE2 = (double) (THLEER / (double) (DT.getValue()));
		}
		MAEX.setValue(UE1 - UE2, this);

		if (THLEER / (double) (DT.getValue()) - UE2 < 0.0) {// soil layers get completely filled
			for (IZ = 0; IZ < NZF.getValue(); IZ++) {
				THETA.getValue()[IZ] = (double) THETAS.getValue()[IZ];
			}
		} else {
			SAT = 0.;
			for (IZ = 0; IZ < NZF.getValue(); IZ++) {
				// SAT is the summed thickness of layers that are already saturated.
				if ((double) THETAS.getValue()[IZ] - THETA.getValue()[IZ] <= 0.) {
					SAT = SAT + DZ.getValue()[IZ];
				}
			}
			double SUE2;
			SUE2 = UE2 * (double) (DT.getValue());
			// spread the water over the unsaturated layers until it is stored or all are saturated
			do {
				// Assumes DZFNEU equals the summed DZ of the NZF layers; otherwise UNSAT no longer
				// matches the unsaturated thickness.
				UNSAT = DZFNEU.getValue() - SAT;
				HELP = 0.0;
				OVER = 0.0;
				for (IZ = 0; IZ < NZF.getValue(); IZ++) {
					if ((double) THETAS.getValue()[IZ] - THETA.getValue()[IZ] > 0.0) {
						// Every unsaturated layer gets the same theta increment SUE2/UNSAT.
						// Example: SUE2=1 cm over UNSAT=20 cm raises each of those layers by 0.05.
						SUE2M = SUE2 * DZ.getValue()[IZ] / UNSAT;
						THETA.getValue()[IZ] = THETA.getValue()[IZ] + SUE2M / DZ.getValue()[IZ];
						if (THETA.getValue()[IZ] > (double) THETAS.getValue()[IZ]) {
							// The part above saturation is collected in HELP and re-spread on the
							// next pass over the layers that are still unsaturated.
							HELP = HELP + (THETA.getValue()[IZ] - (double) THETAS.getValue()[IZ]) * DZ.getValue()[IZ];
							THETA.getValue()[IZ] = (double) THETAS.getValue()[IZ];
							OVER = OVER + DZ.getValue()[IZ];
						}
					}
				}
				SAT = SAT + OVER;
				if (HELP > 0.0) {
					if (SAT < DZFNEU.getValue())
						SUE2 = HELP;
				}
			} while (HELP > 0.0 && SAT < DZFNEU.getValue());

			// Water left once all layers are saturated is added to surface ponding.
			if (HELP > 0.0)
				H1.setValue(H1.getValue() + HELP, this);
		}
		MAINF.setValue(UE2, this);

		// Running totals in cm: rate times DT.
		SUMMEX.setValue(
				SUMMEX.getValue() + MAEX.getValue() * (double) (DT.getValue()), this);
		SUMMIN.setValue(
				SUMMIN.getValue() + MAINF.getValue() * (double) (DT.getValue()), this);
	}

//--------------------------------------------------------------------
	/**
	 * Surface Runoff: water accumulation and runoff in the surface layer. The
	 * following switches are used (IQO): IQO=0 : no ponding, all INFEX is
	 * runoff. IQO=1 : all INFEX is stored in H, no runoff. IQO=2 : QOCONST
	 * (constant runoff, at most INFEX) is released, the rest is stored in H.
	 * IQO=3 : H can be maximal HOMAX (max amount of surfacial ponding water),
	 * the rest is runoff.
	 */
	private void SURFACE() {
		// For IQO outside 0-3, H and QOUT keep their previous values, yet they are still copied to
		// H1 and QOUT is added to the sums again.
		if (IQO.getValue() == 0) {
			H.setValue(0., this); // no water accumulation in Box H is needed
			QOUT.setValue(INFEX.getValue(), this);// all is runoff
		} else if (IQO.getValue() == 1) {// all is stored, no runoff
			H.setValue(
					H1.getValue() + INFEX.getValue() * (double) (DT.getValue()), this);
			QOUT.setValue(0., this);// H1 stored, runoff=0
		} else if (IQO.getValue() == 2) {// QO=QOCONST, at most INFEX
			QOUT.setValue(QOCONST.getValue(), this);
			if (QOUT.getValue() > INFEX.getValue())
				QOUT.setValue(INFEX.getValue(), this);
			H.setValue(
					H1.getValue()
							+ (INFEX.getValue() - QOUT.getValue()) * (double) (DT.getValue()),
					this);
		} else if (IQO.getValue() == 3) {// QO when H is bigger HOMAX
			H.setValue(
					H1.getValue() + INFEX.getValue() * (double) (DT.getValue()), this);
			if (H.getValue() > HOMAX.getValue()) {// only restricted
													// storage
				QOUT.setValue(
						(H.getValue() - HOMAX.getValue()) / (double) (DT.getValue()), this);
				H.setValue(HOMAX.getValue(), this);
			} else
				QOUT.setValue(0., this);
		}
		//// Update of Surface layer water content for the next interation////
		H1.setValue(H.getValue(), this);
		//// QOSUM accumulates the runoff of each time step////
		QOSUM.setValue(
				QOSUM.getValue()
						+ QOUT.getValue() * 1000.0 * (double) (DT.getValue()),
				this);
		QOMAX.setValue(
				StrictMath.max(QOMAX.getValue(), QOUT.getValue() * 1000.0),
				this);
		SurfaceFlow.setValue(
				SurfaceFlow.getValue() + QOUT.getValue() * (double) (DT.getValue())
						* 1000.0,
				this);
		return;
	}

	/**
	 * Subsurface outflow between the control volume and the HZ Box.
	 */
	private void SUBFACE() {
		// MAEX can be negative when infiltration draws on HZ, so QOUTZ can become negative here.
		// With options 1 and 2, HZ then falls.
		if (IQZ.getValue() == 0) {// no storage in HZ Box, all MAEX
								// flows out
			HZ.setValue(0., this);
			QOUTZ.setValue(MAEX.getValue(), this);
		} else if (IQZ.getValue() == 1) {// all MAEX is stored in HZ Box, QZ=0
			HZ.setValue(
					HZ1.getValue() + MAEX.getValue() * (double) (DT.getValue()), this);
			QOUTZ.setValue(0., this);
		} else if (IQZ.getValue() == 2) {// QZ=QZCONST, at most MAEX
			QOUTZ.setValue(QZCONST.getValue(), this);
			if (QOUTZ.getValue() > MAEX.getValue())
				QOUTZ.setValue(MAEX.getValue(), this);
			HZ.setValue(
					HZ1.getValue()
							+ (MAEX.getValue() - QOUTZ.getValue()) * (double) (DT.getValue()),
					this);
		} else if (IQZ.getValue() == 3) {// QOZ when HZ is bigger HZMAX
			HZ.setValue(
					HZ1.getValue() + MAEX.getValue() * (double) (DT.getValue()), this);
			if (HZ.getValue() > HZMAX.getValue()) {// only restricted
													// storage
				QOUTZ.setValue(
						(HZ.getValue() - HZMAX.getValue()) / (double) (DT.getValue()), this);
				HZ.setValue(HZMAX.getValue(), this);
			} else
				QOUTZ.setValue(0., this);
		}
		//// Update of HZ Box water content for the next interation////
		HZ1.setValue(HZ.getValue(), this);
		//// QZSUM accumulates the subsurface outflow of each time step////
		QZSUM.setValue(
				QZSUM.getValue()
						+ QOUTZ.getValue() * 1000.0 * (double) (DT.getValue()),
				this);
		QZMAX.setValue(
				StrictMath.max(QZMAX.getValue(), QOUTZ.getValue() * 1000.0),
				this);
		SubsurfaceFlow.setValue(
				SubsurfaceFlow.getValue() + QOUTZ.getValue() * (double) (DT.getValue())
						* 1000.0,
				this);
	}

	/**
	 * Subroutine calculating root distribution: Options are: IROOT=1 (soil
	 * surface to ZROOT depth, equally distributed), IROOT=2 (soil surface to
	 * ZROOT depth, linearly decreasing roots), IROOT=3 (constant root density
	 * down to 0.2 * ZROOT, from there linearly decreasing to 0 in ZROOT depth,
	 * with A1 as the part above and A2 as the part below 0.2 * ZROOT), IROOT=4
	 * (root length distribution given per layer), with respect to root depth
	 * ZROOT and the soil layer thicknesses DZ.
	 *
	 * @return FACT, double[] values of relative root density in the soil layer
	 *         (1...NZDTM) (SUM = 1)
	 */
	private double[] FACRED() {
		double A = 0.0;
		double ZSUM;
		int IZ;
		double A1, A2;
		// Only the first NZR entries are set, so NZR must not exceed NZDTM; deeper layers stay 0.
		double[] FACT = new double[NZDTM.getValue()];
		// A single root layer takes all roots.
		if (NZR.getValue() == 1) {
			FACT[0] = 1.0;
			for (IZ = 1; IZ < NZDTM.getValue(); IZ++) {
				FACT[IZ] = 0.0;
			}
			return FACT;
		}
		// A is the integral of the density shape, which makes the factors sum to 1. Option 3 gives
		// 0.2*ZROOT at density 1 plus 0.8*ZROOT/2 on the linear part, so 0.6*ZROOT. A is unused
		// for option 4.
		if (IROOT.getValue() == 1)
			A = ZROOT.getValue();
		if (IROOT.getValue() == 2)
			A = ZROOT.getValue() / 2.0;
		if (IROOT.getValue() == 3)
			A = .6 * ZROOT.getValue();
		ZSUM = 0.0;
		for (IZ = 0; IZ < NZR.getValue(); IZ++) {
			ZSUM = ZSUM + DZ.getValue()[IZ];
			if (IROOT.getValue() == 1) {
				if (ZROOT.getValue() >= ZSUM)
					FACT[IZ] = DZ.getValue()[IZ] / A;
				else if (ZROOT.getValue() < ZSUM)
					FACT[IZ] = (DZ.getValue()[IZ]
							- (ZSUM - ZROOT.getValue())) / A;
			} else if (IROOT.getValue() == 2) {
				// Density is taken at the layer midpoint. Example: ZROOT=100 and a first layer of
				// DZ=10 give midpoint density 0.95 and a FACT of 10*0.95/50=0.19.
				if (ZROOT.getValue() >= ZSUM)
					FACT[IZ] = DZ.getValue()[IZ] / ZROOT.getValue()
							* (ZROOT.getValue() - ZSUM
									+ DZ.getValue()[IZ] / 2.0)
							/ A;
				else if (ZROOT.getValue() < ZSUM)
					FACT[IZ] = (DZ.getValue()[IZ]
							- (ZSUM - ZROOT.getValue())) / ZROOT.getValue()
							* ((DZ.getValue()[IZ]
									- (ZSUM - ZROOT.getValue())) / 2.0)
							/ A;
			} else if (IROOT.getValue() == 3) {
				// 0.2 * Zroot depth has constant root density, from there the
				// relative density
				// decreases linear with depth down to 0 in Zroot depth
				if (ZSUM <= 0.2 * ZROOT.getValue())
					FACT[IZ] = DZ.getValue()[IZ] / A;
				else if (ZSUM > 0.2 * ZROOT.getValue()
						&& ZSUM - DZ.getValue()[IZ] < 0.2 * ZROOT.getValue()) {
					A1 = (DZ.getValue()[IZ] - (ZSUM - 0.2 * ZROOT.getValue()));
					// The factor 1.25 makes the linear density equal 1 at 0.2*ZROOT. A2 is the
					// trapezoid from that depth to the layer bottom.
					A2 = ((ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25
							+ 1.0) / 2.0
							* (ZSUM - 0.2 * ZROOT.getValue());
					FACT[IZ] = (A1 + A2) / A;
				} else if (ZSUM - DZ.getValue()[IZ] >= 0.2 * ZROOT.getValue()
						&& ZROOT.getValue() >= ZSUM) {
					A1 = (ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ]))
							/ ZROOT.getValue() * 1.25;
					A2 = (ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25;
					// The trapezoid rule over the layer is exact for the linear density.
					FACT[IZ] = (A1 + A2) * (DZ.getValue()[IZ]) / 2.0 / A;
				} else if (ZSUM - DZ.getValue()[IZ] >= 0.2 * ZROOT.getValue()
						&& ZROOT.getValue() < ZSUM) {
					A1 = (ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ]))
							/ ZROOT.getValue() * 1.25;
					// The density is zero at ZROOT, so only the part of the layer above ZROOT
					// forms a triangle.
					A2 = (0.0);
					FACT[IZ] = (A1 + A2)
							* (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue()))
							/ 2.0 / A;
				}
			} else if (IROOT.getValue() == 4)
				FACT[IZ] = RelativeRootLengthPerLayer.getValue()[IZ];
		}
		return FACT;
	}

}
