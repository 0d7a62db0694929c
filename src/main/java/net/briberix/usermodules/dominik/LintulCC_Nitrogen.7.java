package net.briberix.usermodules.dominik;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * The methods shown compute soil evaporation, root water uptake and top-layer water content per
 * time step.
 */
public class LintulCC_Nitrogen extends FWSimComponent {
	/* LintulCC Soil module */

	private FWSimVariable<Double[]> LayerDepth;
	private FWSimVariable<Double> ZROOT;

	// operation switches
	private FWSimVariable<Boolean> MESSUNG;
	private FWSimVariable<Integer> IZVARY;

	// simulation control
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

	// for soil module
	private FWSimVariable<Double[]> GenThetaR;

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

	private FWSimVariable<String> cWaterUptakeMethod; // water uptake method,
														// e.g. "Couvreur"
	private FWSimVariable<Double> TopsoilDepth; // topsoil depth used for part of transpiration in topsoil

	private FWSimVariable<Double> SUEVPO;
	private FWSimVariable<Double> SUEVAC;
	private FWSimVariable<Double> SUTRPO;
	private FWSimVariable<Double> SUTRAC;
	private FWSimVariable<Double> SUETPO;
	private FWSimVariable<Double> SUETAC;
	private FWSimVariable<Double> SUEVRE;

	/**
	 *
	 * VACT: Actual evapotranspiration and root water uptake
	 */
	private void VACT() {

		double LAMBDA = 0.2; // parameter for Ritchie soil evaporation model

		/* Number of rooted layers */

		if (ZROOT.getValue() > DMF.getValue()) // ZROOT takes acutual rooting
												// depth from elsewhere
			NZR.setValue(NZDTM.getValue(), this);

		else if (ZROOT.getValue() <= 0.025) // no roots ;root layer depth
			// starting from the soil surface
		{
			NZR.setValue(0, this);
			// Clear uptake for every layer so that values from earlier steps are not counted.
			for (int IZ = 0; IZ < NZDTM.getValue(); IZ++)
				TRAACS.getValue()[IZ] = 0.;
		}

		else
		{

			if (IZVARY.getValue() == 0) // If IZVARY = 0 then NZR is calculated
										// based on value of ZROOT
			{
				// NZR is ZROOT in units of DZM, rounded to the nearest whole layer. For example,
				// ZROOT 0.12 with DZM 0.05 gives round(2.4) = 2.
				NZR.setValue((int) (StrictMath.round(ZROOT.getValue() / DZM.getValue())), this);

				/*
				 * this is where small ZROOT leads to calculation 1, determines
				 * the number of layers.
				 */

				if (NZR.getValue() == 0 && ZROOT.getValue() > 0.025) // roots
																		// present
																		// but
																		// rounded
																		// down
																		// to
																		// zero
																		// layers
					NZR.setValue(1, this); // set to 1 layer! roots in a layer,
											// not yet deep enough
			}

			else if (IZVARY.getValue() == 1) // IZVARY = 1 then NZR is
												// calculated based on value of
												// DZ(IZ)
			{

				/* root depth following simulated ZROOT */

				double DZSUM = 0;

				// Find the layer whose top (DZSUM) and bottom bracket ZROOT. If ZROOT lies nearer
				// the bottom, NZR becomes IZ, otherwise IZ - 1. If no layer brackets ZROOT, NZR
				// keeps its previous value.
				for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) {
					if (ZROOT.getValue() >= DZSUM
							&& ZROOT.getValue() <= DZSUM + DZ.getValue()[IZ]) {
						double HH1 = ZROOT.getValue() - DZSUM;
						double HH2 = DZSUM + DZ.getValue()[IZ]
								- ZROOT.getValue();
						if (HH1 >= HH2) {
							NZR.setValue(IZ, this);
							break;
						}

						else if (HH2 > HH1) {
							NZR.setValue(IZ - 1, this);
						}
						break;
					} else {
						DZSUM = DZSUM + DZ.getValue()[IZ];
					}
				}
			}
		}

		// if MESSUNG=true then PET is an inputparameter.
		// Interception was subtracted from PET

		if (MESSUNG.getValue()) // parameter to choose mmeasured ET or not
		{

			// With no pan evaporation, the step returns here, so the sums and diurnal arrays below
			// are not updated for it.
			if (OpenPanEvaporation.getValue() <= 0) {
				ETPACT.setValue(0., this);
				EVAACT.setValue(0., this);
				TRAACT.setValue(0., this);
				return;
			} else {

				ETPACT.setValue(OpenPanEvaporation.getValue(), this);
				// Interception evaporation is taken out of the measured demand.
				ETPACT.setValue(ETPACT.getValue() - INTEVAP.getValue(), this);
				EVAPOT.setValue(VEVPOT.getValue(), this);

				// DRYDAY: number of days of drought

				if (DRYDAY.getValue() < 40) {
					// Ritchie-type step: each further dry day adds less than the one before. For
					// example, DRYDAY 4 gives 0.2*(2 - 1.732) = 0.0536 before the division by
					// 8.64E06.
					EVAACT.setValue(LAMBDA
							* (StrictMath.sqrt(DRYDAY.getValue()) - StrictMath
									.sqrt(DRYDAY.getValue() - 1)), this);
					EVAACT.setValue(EVAACT.getValue() / 8.64E06, this);
				} else {
					EVAACT.setValue(0., this);
				}
				EVAACT.setValue(
						StrictMath.min(EVAACT.getValue(), ETPACT.getValue()),
						this);
				EVAACT.setValue(
						StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()),
						this);

				// below residual water content there is no evaporation,
				// between it and +0.02 there is a linear zone

				if (THETA.getValue()[0] < GenThetaR.getValue()[0])
					EVAACT.setValue(0., this);
				// Linear zone: at GenThetaR[0] + 0.01 evaporation is halved.
				if (THETA.getValue()[0] >= GenThetaR.getValue()[0]
						&& THETA.getValue()[0] < (GenThetaR.getValue()[0] + 0.02))
					EVAACT.setValue(EVAACT.getValue()
							* (THETA.getValue()[0] - GenThetaR.getValue()[0])
							/ 0.02, this);

				// Cap evaporation at the water held above GenThetaR[0] in the top layer over one
				// step, so that the THETA[0] update below stays at or above residual content.
				EVAACT.setValue(
						StrictMath.min(
								EVAACT.getValue(),
								(THETA.getValue()[0] - GenThetaR.getValue()[0])
										* DZ.getValue()[0] / DT.getValue()),
						this);

				// with zero rooting depth only evaporation

				if (NZR.getValue() < 1) {
					TRAPOT.setValue(0., this);

					// remaining evaporative demand is summed as reduction
					if ((ETPACT.getValue() - EVAACT.getValue()) > 0) {
						double EVARED = ETPACT.getValue() - EVAACT.getValue();

						SUEVRE.setValue(SUEVRE.getValue()
								+ EVARED * DT.getValue(), this);
					}
				}

				// update water content of top layer after evaporation

				THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue()
						* DT.getValue() / DZ.getValue()[0];

				if (NZR.getValue() < 1) // with zero depth only evaporation,
										// here is transpiration set to zero
				{
					TRAACT.setValue(0., this);
				}

				// calculating root water uptake

				else if (cWaterUptakeMethod.getValue().equals("Couvreur")) {
					uptake_couvreur();
				}

			
				else
					uptake_feddes_messung();
			}
		} else // simple water balance
		{

			EVAPOT.setValue(VEVPOT.getValue(), this);

			// ETPPOT contains also part of the precipitation intercepted and
			// evaporating
			ETPPOT.setValue(VETPOT.getValue(), this);
			ETPPOT.setValue(ETPPOT.getValue() - INTEVAP.getValue(), this);

			// minimum of both is used

			if ((ETPPOT.getValue() - EVAPOT.getValue()) < 0.0)
				EVAPOT.setValue(ETPPOT.getValue(), this);

			if (NZR.getValue() < 1) {
				// Without roots, all of ETPPOT becomes potential evaporation, overriding the
				// minimum taken above. It is set to zero when VEVPOT is negligible.
				EVAPOT.setValue(ETPPOT.getValue(), this);
				if (VEVPOT.getValue() <= 1E-20)
					EVAPOT.setValue(0., this);
				TRAPOT.setValue(0., this);
			}

			EVAACT.setValue(LAMBDA
					* (StrictMath.sqrt(DRYDAY.getValue()) - StrictMath
							.sqrt(DRYDAY.getValue() - 1)), this);
			EVAACT.setValue(EVAACT.getValue() / 8.64E06, this);
			EVAACT.setValue(
					StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);

			if (THETA.getValue()[0] < GenThetaR.getValue()[0])
				EVAACT.setValue(0., this);

			if (THETA.getValue()[0] >= GenThetaR.getValue()[0]
					&& THETA.getValue()[0] < (GenThetaR.getValue()[0] + 0.02))
				EVAACT.setValue(EVAACT.getValue()
						* (THETA.getValue()[0] - GenThetaR.getValue()[0])
						/ 0.02, this);

			EVAACT.setValue(
					StrictMath.min(
							EVAACT.getValue(),
							(THETA.getValue()[0] - GenThetaR.getValue()[0])
									* DZ.getValue()[0] / DT.getValue()),
					this);

			THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue()
					* DT.getValue() / DZ.getValue()[0];

			if (NZR.getValue() < 1) // here is transpiration set to zero
			{
				TRAACT.setValue(0., this);
			}

			else if (cWaterUptakeMethod.getValue().equals("Couvreur")) {
				uptake_couvreur();
			}

			else
				uptake_feddes();

			// In this branch ETPACT is the sum of the actual parts. In the measured branch it is
			// pan evaporation minus interception.
			ETPACT.setValue(EVAACT.getValue() + TRAACT.getValue(), this);
		}

		// Actual transpiration of topsoil and subsoil

		TRAACTTop.setValue(0., this);
		TRAACTSub.setValue(0., this);

		for (int IZ = 0; IZ < NZR.getValue(); IZ++) {

			// Layers lying wholly within TopsoilDepth count in full. The one layer crossing it
			// counts in proportion to its part above TopsoilDepth. For example, with a previous
			// depth of 0.2, TopsoilDepth 0.3 and DZ 0.2, half counts. Deeper layers add nothing
			// here.
			if (LayerDepth.getValue()[IZ] <= TopsoilDepth.getValue()) {
				TRAACTTop.setValue(
						TRAACTTop.getValue() + TRAACS.getValue()[IZ], this);
			} else if ((IZ > 0)
					&& (LayerDepth.getValue()[IZ - 1] <= TopsoilDepth
							.getValue())) {
				TRAACTTop.setValue(TRAACTTop.getValue() + TRAACS.getValue()[IZ]
						* (TopsoilDepth.getValue() - LayerDepth.getValue()[IZ
								- 1]) / DZ.getValue()[IZ], this);
			}
		}

		// Subsoil transpiration is the remainder, so top plus sub always equals TRAACT.
		TRAACTSub.setValue(TRAACT.getValue() - TRAACTTop.getValue(), this);

		// summing daily values for output

		SUEVPO.setValue(SUEVPO.getValue()
				+ EVAPOT.getValue() * DT.getValue() * 1000, this);
		SUETPO.setValue(SUETPO.getValue()
				+ ETPPOT.getValue() * DT.getValue() * 1000, this);
		SUTRPO.setValue(SUTRPO.getValue()
				+ TRAPOT.getValue() * DT.getValue() * 1000, this);
		SUEVAC.setValue(SUEVAC.getValue()
				+ EVAACT.getValue() * DT.getValue() * 1000, this);
		SUETAC.setValue(SUETAC.getValue()
				+ ETPACT.getValue() * DT.getValue() * 1000, this);
		SUTRAC.setValue(SUTRAC.getValue()
				+ TRAACT.getValue() * DT.getValue() * 1000, this);

		// summaries for output of results

		PotentialSoilEvaporation.setValue(PotentialSoilEvaporation.getValue()
				+ EVAPOT.getValue() * DT.getValue() * 1000, this);
		PotentialTranspiration.setValue(PotentialTranspiration.getValue()
				+ TRAPOT.getValue() * DT.getValue() * 1000, this);
		ActualSoilEvaporation.setValue(ActualSoilEvaporation.getValue()
				+ EVAACT.getValue() * DT.getValue() * 1000, this);
		ActualEvapotranspiration.setValue(ActualEvapotranspiration.getValue()
				+ ETPACT.getValue() * DT.getValue() * 1000, this);
		ActualTranspiration.setValue(ActualTranspiration.getValue()
				+ TRAACT.getValue() * DT.getValue() * 1000, this);
		ActualTranspirationSubsoil
				.setValue(ActualTranspirationSubsoil.getValue()
						+ TRAACTSub.getValue() * DT.getValue() * 1000, this);
		ActualTranspirationTopsoil
				.setValue(ActualTranspirationTopsoil.getValue()
						+ TRAACTTop.getValue() * DT.getValue() * 1000, this);

		// T / 3600 is already integer division. The % 24 keeps the index in 0..23, so each diurnal
		// array needs 24 entries.
		int hour = (int) StrictMath.floor(T.getValue() / 3600) % 24;

		PotentialSoilEvaporationDiurnal.getValue()[hour] = PotentialSoilEvaporationDiurnal
				.getValue()[hour] + EVAPOT.getValue() * DT.getValue() * 1000;
		PotentialTranspirationDiurnal.getValue()[hour] = PotentialTranspirationDiurnal
				.getValue()[hour] + TRAPOT.getValue() * DT.getValue() * 1000;
		ActualSoilEvaporationDiurnal.getValue()[hour] = ActualSoilEvaporationDiurnal
				.getValue()[hour] + EVAACT.getValue() * DT.getValue() * 1000;
		ActualTranspirationDiurnal.getValue()[hour] = ActualTranspirationDiurnal
				.getValue()[hour] + TRAACT.getValue() * DT.getValue() * 1000;

	}

	/**
	 *
	 *
	 * MATRIX: Matrix solution of the water equations to calculate volumetric
	 * water content
	 */
	private void MATRIX() {

		POTFLANA(); // calculation of potential flows
		OVERSAT(); // translation to oversaturation flows
		INFIL(); // calculation of drainage and upward flow fluxes
	}

}
