package net.briberix.usermodules.dominik;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Water routines for the top layers, surface and bottom storage, and root distribution; all state
 * is kept in FWSimVariable fields, so it persists between calls.
 */
public class LintulCC2RelSSDVS extends FWSimComponent {

	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double[]> KSAT;
	private FWSimVariable<Integer> IQO;

	private FWSimVariable<Integer> IQZ;

	private FWSimVariable<Integer> IROOT;
	private FWSimVariable<Double> QOCONST;
	private FWSimVariable<Double> QZCONST;
	private FWSimVariable<Double> HOMAX;
	private FWSimVariable<Double> HZMAX;
	private FWSimVariable<Double> GALPHA;
	private FWSimVariable<Double> NGENU;
	private FWSimVariable<Double> FEUR;
	private FWSimVariable<Double> VMA;
	private FWSimVariable<Double[]> RelativeRootLengthPerLayer;
	private FWSimVariable<Double> ZROOT;
	private FWSimVariable<Integer> DT;

	private FWSimVariable<Double[]> THETA;
	private FWSimVariable<Double[]> DZ;

	private FWSimVariable<Integer> NZDTM;
	private FWSimVariable<Double> DZFNEU;

	private FWSimVariable<Integer> NZF;

	private FWSimVariable<Integer> NZR;

	private FWSimVariable<Double> INFEX;

	private FWSimVariable<Double> INFMAK;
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

	private FWSimVariable<Double> FEU;
	private FWSimVariable<Double> FEUS;

	private FWSimVariable<Double> SurfaceFlow;

	private FWSimVariable<Double> SubsurfaceFlow;

	private FWSimVariable<Double> QOSUM;

	private FWSimVariable<Double> QZSUM;

	private FWSimVariable<Double> QOMAX;

	private FWSimVariable<Double> QZMAX;

	/**
	 * the routine calculates the actual infiltration rate as a function of the
	 * soil wetness in the surface layers and the maximum infiltration rate
	 * INFMAK
	 */
	private void STOROFF() {

		double THLEER;
		THLEER = 0.;
		double DMAMI = 0.02;

		// calculate the water balance term
		FEU.setValue(0d, this);
		FEUS.setValue(0d, this);
		double KZS = 0.;
		int IZ;

		// NZF must be positive, otherwise the averages below become NaN.
		for (IZ = 0; IZ < NZF.getValue(); IZ++) {

			FEU.setValue((FEU.getValue() + THETA.getValue()[IZ]), this);
			KZS = KZS + KSAT.getValue()[IZ];
			FEUS.setValue((FEUS.getValue() + THETAS.getValue()[IZ]), this);

		}

		FEU.setValue((FEU.getValue() / NZF.getValue()), this);
		KZS = KZS / NZF.getValue();
		FEUS.setValue((FEUS.getValue() / NZF.getValue()), this);

		// Van Genuchten relation m = 1 - 1/n.
		double MGENU = 1 - 1 / NGENU.getValue();
		double HMA = VMA.getValue() * DZFNEU.getValue();

		// Uses HZ as left by the last SUBFACE call, capped at HMA.
		double VVOLL = HZ.getValue();
		if (VVOLL > HMA) {
			VVOLL = HMA;
		}

		double UE1 = INFMAK.getValue();
		double UE2;

		// Near-zero mean conductivity means no infiltration, so all of INFMAK becomes excess MAEX
		// and THLEER stays 0.
		if (KZS < 1e-20) {
			UE2 = 0;
		} else {
			// calculate capillary head PSI for the mean water content
			double PSI = VanGenuchtenFormulas.genup(FEUS.getValue(), FEU.getValue(), FEUR.getValue(), MGENU,
					NGENU.getValue(), GALPHA.getValue());
			double KR = VanGenuchtenFormulas.genuk(PSI, MGENU, NGENU.getValue(), GALPHA.getValue());

			// hydraulic conductivity of top layer
			KR = StrictMath.sqrt(KR) * KZS;

			// Conductivity times head difference -PSI over the fixed distance DMAMI.
			UE2 = KR * (-PSI) / DMAMI;

			// maximum flow, limited by the stored subsurface water and INFMAK
			if ((VVOLL / DT.getValue() + INFMAK.getValue()) < UE2) {
				UE2 = VVOLL / DT.getValue() + INFMAK.getValue();
			}

			// limit to the free pore volume of the top layers
			THLEER = (FEUS.getValue() - FEU.getValue()) * DZFNEU.getValue();

			if (THLEER / DT.getValue() < UE2) {
				UE2 = THLEER / DT.getValue();
			}
		}

		// calculate excess water MAEX
		MAEX.setValue(UE1 - UE2, this);

		// calculate new volumetric soil moisture content of the top layers
		double SAT = 0.;
		if ((THLEER / DT.getValue() - UE2) < 0.) {
			for (IZ = 0; IZ < NZF.getValue(); IZ++) {
				THETA.getValue()[IZ] = THETAS.getValue()[IZ];
			}
		} else {
			for (IZ = 0; IZ < NZF.getValue(); IZ++) {
				// Layers already at saturation count toward SAT and receive no water.
				if ((THETAS.getValue()[IZ] - THETA.getValue()[IZ]) <= 0.) {
					SAT = SAT + DZ.getValue()[IZ];
				}
			}
			double SUE2 = UE2 * DT.getValue();

			// Repeats while water spills over saturation and unsaturated thickness remains. A
			// spilling layer stays saturated, so there are at most NZF + 1 passes.
			while (true) {
				double UNSAT = DZFNEU.getValue() - SAT;
				double HELP = 0.;
				double OVER = 0.;

				for (IZ = 0; IZ < NZF.getValue(); IZ++) {
					if ((THETAS.getValue()[IZ] - THETA.getValue()[IZ]) > 0) {
						// Each unsaturated layer gets a share in proportion to its thickness, so
						// all of them rise by the same SUE2/UNSAT. For example, SUE2 0.01 over
						// UNSAT 0.2 adds 0.05 to each THETA.
						double SUE2M = SUE2 * DZ.getValue()[IZ] / UNSAT;
						THETA.getValue()[IZ] += SUE2M / DZ.getValue()[IZ];
						if (THETA.getValue()[IZ] > THETAS.getValue()[IZ]) {
							HELP = HELP + (THETA.getValue()[IZ] - THETAS.getValue()[IZ]) * DZ.getValue()[IZ];
							THETA.getValue()[IZ] = THETAS.getValue()[IZ];
							OVER = OVER + DZ.getValue()[IZ];
						}
					}
				}

				SAT = SAT + OVER;
				// water exceeding saturation is redistributed over the
				// remaining unsaturated layers in the next pass
				if (HELP > 0. && SAT < DZFNEU.getValue()) {
					SUE2 = HELP;
				}

				if (HELP > 0. && SAT < DZFNEU.getValue()) {
					continue;
				}
				// Excess left once every top layer is saturated goes to surface storage H1, which
				// SURFACE reads next.
				if (HELP > 0.) {
					H1.setValue(H1.getValue() + HELP, this);

				}

				break;
			}

		}

		// MAINF is UE2 as computed; water passed on to H1 is not subtracted.
		MAINF.setValue(UE2, this);

		SUMMEX.setValue(SUMMEX.getValue() + MAEX.getValue() * DT.getValue(), this);

		SUMMIN.setValue(SUMMIN.getValue() + MAINF.getValue() * DT.getValue(), this);
	}

	/**
	 * the routine computes drainage QOUT [L/T] as a function of overland
	 * storage H at the soil surface, and it also accumulates QOSUM and
	 * SurfaceFlow, the cumulative drainage from the soil surface
	 */
	private void SURFACE() {

		// IQO 0 passes all INFEX on, 1 stores all, 2 drains at most QOCONST, 3 stores up to HOMAX
		// and drains the rest. Any other value leaves H and QOUT as they were.
		if (IQO.getValue() == 0) {
			H.setValue(0d, this);
			QOUT.setValue(INFEX.getValue(), this);
		} else if (IQO.getValue() == 1) {
			H.setValue(H1.getValue() + INFEX.getValue() * DT.getValue(), this);
			QOUT.setValue(0d, this);
		} else if (IQO.getValue() == 2) {
			QOUT.setValue(QOCONST.getValue(), this);
			if (QOUT.getValue() > INFEX.getValue()) {
				QOUT.setValue(INFEX.getValue(), this);
			}
			H.setValue(H1.getValue() + (INFEX.getValue() - QOUT.getValue()) * DT.getValue(), this);
		} else if (IQO.getValue() == 3) {
			H.setValue(H1.getValue() + INFEX.getValue() * DT.getValue(), this);
			if (H.getValue() > HOMAX.getValue()) {
				QOUT.setValue((H.getValue() - HOMAX.getValue()) / DT.getValue(), this);
				H.setValue(HOMAX.getValue(), this);
			} else {
				QOUT.setValue(0d, this);
			}
		}
		// H1 carries storage into the next call; mode 0 resets it to 0, dropping water STOROFF
		// added to H1.
		H1.setValue(H.getValue(), this);
		QOSUM.setValue(QOSUM.getValue() + QOUT.getValue() * 1000 * DT.getValue(), this);
		QOMAX.setValue(StrictMath.max(QOMAX.getValue(), QOUT.getValue() * 1000), this);
		SurfaceFlow.setValue(SurfaceFlow.getValue() + QOUT.getValue() * DT.getValue() * 1000, this);
	}

	/**
	 * this routine computes percolation QOUTZ [L/T] as a function of the
	 * storage HZ at the bottom of the profile
	 */

	private void SUBFACE() {
		// Same rules as SURFACE, driven by MAEX with QZCONST and HZMAX. A negative MAEX lowers HZ
		// in modes 1 and 3; in mode 2 it becomes a negative QOUTZ.
		if (IQZ.getValue() == 0) {
			HZ.setValue(0d, this);
			QOUTZ.setValue(MAEX.getValue(), this);
		} else if (IQZ.getValue() == 1) {
			HZ.setValue(HZ1.getValue() + MAEX.getValue() * DT.getValue(), this);
			QOUTZ.setValue(0d, this);
		} else if (IQZ.getValue() == 2) {
			QOUTZ.setValue(QZCONST.getValue(), this);
			if (QOUTZ.getValue() > MAEX.getValue()) {
				QOUTZ.setValue(MAEX.getValue(), this);
			}
			HZ.setValue(HZ1.getValue() + (MAEX.getValue() - QOUTZ.getValue()) * DT.getValue(), this);
		} else if (IQZ.getValue() == 3) {
			HZ.setValue(HZ1.getValue() + MAEX.getValue() * DT.getValue(), this);

			if (HZ.getValue() > HZMAX.getValue()) {
				QOUTZ.setValue((HZ.getValue() - HZMAX.getValue()) / DT.getValue(), this);
				HZ.setValue(HZMAX.getValue(), this);
			} else {
				QOUTZ.setValue(0d, this);
			}
		}
		HZ1.setValue(HZ.getValue(), this);
		QZSUM.setValue(QZSUM.getValue() + QOUTZ.getValue() * 1000 * DT.getValue(), this);
		QZMAX.setValue(StrictMath.max(QZMAX.getValue(), QOUTZ.getValue() * 1000), this);
		SubsurfaceFlow.setValue(SubsurfaceFlow.getValue() + QOUTZ.getValue() * DT.getValue() * 1000, this);

	}

	/**
	 * this routine distributes the root density over the layers of the root
	 * zone and returns the fraction per layer
	 */

	private double[] FACRED() {
		double A;
		A = 0;
		// Layers from NZR on keep Java's default 0. NZR must not exceed NZDTM or the length of DZ.
		double[] FACT = new double[NZDTM.getValue()];

		// A single root layer takes all roots, whatever IROOT is.
		if (NZR.getValue() == 1) {
			FACT[0] = 1;
			for (int IZ = 1; IZ < NZDTM.getValue(); IZ++) {
				FACT[IZ] = 0;
			}
			return FACT;
		}

		// A is the area under the depth-density curve, so fractions over the root zone sum to 1.
		// The areas are ZROOT for uniform density, ZROOT/2 for a triangle, and 0.2*ZROOT +
		// 0.8*ZROOT/2 for IROOT 3. IROOT outside 1 to 4 leaves every fraction 0.
		if (IROOT.getValue() == 1) {
			A = ZROOT.getValue();
		}
		if (IROOT.getValue() == 2) {
			A = ZROOT.getValue() / 2;
		}
		if (IROOT.getValue() == 3) {
			A = 0.6 * ZROOT.getValue();
		}
		double ZSUM = 0.;

		for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
			ZSUM = ZSUM + DZ.getValue()[IZ];

			if (IROOT.getValue() == 1) {
				if (ZROOT.getValue() >= ZSUM) {
					FACT[IZ] = (DZ.getValue()[IZ] / A);
				} else if (ZROOT.getValue() < ZSUM) {
					// Only the part of the deepest layer above ZROOT counts.
					FACT[IZ] = (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / A;
				}
			} else if (IROOT.getValue() == 2) {
				// density decreasing linearly with depth down to ZROOT
				if (ZROOT.getValue() >= ZSUM) {
					// Uses the density at the layer midpoint. For example, ZROOT 0.4 with four 0.1
					// layers gives 0.4375, 0.3125, 0.1875 and 0.0625.
					FACT[IZ] = (DZ.getValue()[IZ] / ZROOT.getValue() * (ZROOT.getValue() - ZSUM + DZ.getValue()[IZ] / 2)
							/ A);
				} else if (ZROOT.getValue() < ZSUM) {
					FACT[IZ] = ((DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / ZROOT.getValue()
							* ((DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / 2) / A);
				}
			}

			else if (IROOT.getValue() == 3) {
				// constant density down to 0.2 * ZROOT, linearly decreasing
				// below that down to ZROOT

				if (ZSUM <= (0.2 * ZROOT.getValue())) {
					FACT[IZ] = DZ.getValue()[IZ] / A;
				} else if (ZSUM > 0.2 * ZROOT.getValue() && (ZSUM - DZ.getValue()[IZ] < 0.2 * ZROOT.getValue())) {
					double A1 = DZ.getValue()[IZ] - (ZSUM - 0.2 * ZROOT.getValue());
					// Below 0.2*ZROOT the density is 1.25*(ZROOT - z)/ZROOT, which is 1 at
					// 0.2*ZROOT and 0 at ZROOT. A2 is the trapezoid from 0.2*ZROOT down to the
					// layer bottom.
					double A2 = (((ZROOT.getValue() - ZSUM) / ZROOT.getValue()) * 1.25 + 1) / 2
							* (ZSUM - 0.2 * ZROOT.getValue());
					FACT[IZ] = (A1 + A2) / A;
				} else if (((ZSUM - DZ.getValue()[IZ]) >= 0.2 * ZROOT.getValue()) && (ZROOT.getValue() >= ZSUM)) {
					double A1 = ((ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ])) / ZROOT.getValue()) * 1.25;
					double A2 = ((ZROOT.getValue() - ZSUM) / ZROOT.getValue()) * 1.25;
					FACT[IZ] = (A1 + A2) * DZ.getValue()[IZ] / 2 / A;
				} else if ((ZSUM - DZ.getValue()[IZ]) >= 0.2 * ZROOT.getValue() && (ZROOT.getValue() < ZSUM)) {
					double A1 = ((ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ])) / ZROOT.getValue()) * 1.25;
					double A2 = 0;
					FACT[IZ] = (A1 + A2) * (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / 2 / A;
				}

			} else if (IROOT.getValue() == 4) {
				// Taken as given, without normalising to 1.
				FACT[IZ] = RelativeRootLengthPerLayer.getValue()[IZ];
			}
		}
		return FACT;
	}
}
