package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCC2_Vanderborght_only extends FWSimComponent {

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
	/**
	 * Total evaporation under maximum evaporative demand (potential evaporation)
	 * []
	 */
	private FWSimVariable<Double> PotentialSoilEvaporation;
	/**
	 * Total transpiration under maximum evaporative demand (potential
	 * transpiration) []
	 */
	private FWSimVariable<Double> PotentialTranspiration;
	/**
	 * Total actual evaporation []
	 */
	private FWSimVariable<Double> ActualSoilEvaporation;
	/**
	 * Total actual evapotranspiration []
	 */
	private FWSimVariable<Double> ActualEvapotranspiration;
	/**
	 * Total actual transpiration []
	 */
	private FWSimVariable<Double> ActualTranspiration;
	/**
	 * Total actual transpiration from extraction in the upper soil layer
	 */
	private FWSimVariable<Double> ActualTranspirationTopsoil;
	/**
	 * Total actual transpiration from extraction in the deeper soil layer
	 */
	private FWSimVariable<Double> ActualTranspirationSubsoil;
	/**
	 * Daily 24 hour sums of potential transpiration []
	 */
	private FWSimVariable<Double[]> PotentialTranspirationDiurnal;
	/**
	 * Daily 24 hour sums of PSE []
	 */
	private FWSimVariable<Double[]> PotentialSoilEvaporationDiurnal;
	/**
	 * Daily 24 hour sums of actual transpiration []
	 */
	private FWSimVariable<Double[]> ActualTranspirationDiurnal;
	/**
	 * Daily 24 hour sums of actual soil evaporation []
	 */
	private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal;
	/**
	 * Cumulative evaporation demand []
	 */
	private FWSimVariable<Double> SUEVPO;
	/**
	 * Cumulative actual evaporation []
	 */
	private FWSimVariable<Double> SUEVAC;
	/**
	 * Cumulative transpiration demand []
	 */
	private FWSimVariable<Double> SUTRPO;
	/**
	 * Cumulative actual transpiration []
	 */
	private FWSimVariable<Double> SUTRAC;
	/**
	 * Cumulative evapotranspiration demand []
	 */
	private FWSimVariable<Double> SUETPO;
	/**
	 * Cumulative actual evapotranspiration []
	 */
	private FWSimVariable<Double> SUETAC;
	/**
	 * Cumulative evaporation limited rate reduction
	 */
	private FWSimVariable<Double> SUEVRE;
		
	
	/**
	 *CALCULATES ACTUAL EVAPOTRANSPIRATION RATE
	 */
	private void VACT() {
		
		double LAMBDA = 0.2;
		
		/*CALCULATES ROOT DISTRIBUTION OVER LAYERS
        IN CASE OF VARIABLE ROOTING DEPTH [ZROOT(TD)]
        DISTRIBUTION IS CALCULATED AT EVERY TIME STEP*/

        /*CALCULATE DISTRIBUTION OF ROOTS OVER LAYERS(IZVARY = 0)*/
		if (ZROOT.getValue() > DMF.getValue()) {
			NZR.setValue(NZDTM.getValue(), this);
		} else {
			if (ZROOT.getValue() <= 2.5E-2) {
				// Roots this shallow take no water, so per-layer uptake is cleared.
				NZR.setValue(0, this);
				for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) {
					TRAACS.getValue()[IZ] = 0.0;
				}
			} else {
				if (IZVARY.getValue() == 0) {
					// With uniform thickness DZM, rounds to the nearest layer count. For example,
					// ZROOT=0.04 and DZM=0.1 give round(0.4)=0, which the next check raises to 1.
					NZR.setValue((int) StrictMath.round(ZROOT.getValue() / DZM.getValue()), this);
					if (NZR.getValue() == 0 && ZROOT.getValue() > 2.5E-2) {
						NZR.setValue(1, this);
					}
				} else if (IZVARY.getValue() == 1) {
				/*CALCULATE DISTRIBUTION OF ROOTS OVER LAYERS (IZVARY = 1)*/
					double DZSUM = 0.0;
					// With variable layer thickness, this finds the layer holding ZROOT and
					// compares its distance to the layer's top (HH1) and bottom (HH2). If ZROOT
					// lies below all layers, NZR keeps its previous value.
					for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) {
						if ( (ZROOT.getValue() < DZSUM) || (ZROOT.getValue() > DZSUM + DZ.getValue()[IZ]) ) {
							DZSUM = DZSUM + DZ.getValue()[IZ];
						} else {
							double HH1 = ZROOT.getValue() - DZSUM;
							double HH2 = DZSUM + DZ.getValue()[IZ] - ZROOT.getValue();
							if (HH1 >= HH2) {
								NZR.setValue(IZ, this);
							} else if (HH2 > HH1) {
								NZR.setValue(IZ-1, this);
							}
							break;
						}
					}
				}
			}
		}

		if (MESSUNG.getValue()) {
			if (OpenPanEvaporation.getValue() <= 0.0) {
				ETPACT.setValue(0.0, this);
				EVAACT.setValue(0.0, this);
				TRAACT.setValue(0.0, this);
				// Returning here also skips the top/subsoil split, the cumulative sums and the
				// diurnal sums for this step.
				return;
			}
			ETPACT.setValue(OpenPanEvaporation.getValue(), this);
			// Interception evaporation is taken off the measured demand first.
			ETPACT.setValue(ETPACT.getValue()-INTEVAP.getValue(), this);
			EVAPOT.setValue(VEVPOT.getValue(), this);

			if (DRYDAY.getValue() < 40) {
				// Daily soil evaporation follows a square-root-of-time decline, as the increment
				// of LAMBDA*sqrt(t) over dry day DRYDAY. For DRYDAY=1 it is 0.2*(1-0)=0.2; for
				// DRYDAY=4 it is 0.2*(2-1.732)=0.054. 8.64E6 is 86400*100, turning that daily
				// amount into a per-second rate.
				EVAACT.setValue(LAMBDA*(StrictMath.sqrt(DRYDAY.getValue())-StrictMath.sqrt(DRYDAY.getValue()-1)), this);
				EVAACT.setValue(EVAACT.getValue() / 8.64E6, this);	
			} else {
				EVAACT.setValue(0.0, this);
			}
			// Soil evaporation may exceed neither the remaining measured demand nor the potential
			// soil evaporation.
			EVAACT.setValue(StrictMath.min(EVAACT.getValue(), ETPACT.getValue()), this);
			EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);
			if (THETA.getValue()[0] < GenThetaR.getValue()[0]) {
				EVAACT.setValue(0.0, this);

			}
			// Linear ramp within 0.02 above residual content. For example, THETA = ThetaR+0.01
			// halves the rate.
			if ( (THETA.getValue()[0] >= GenThetaR.getValue()[0]) && (THETA.getValue()[0] < GenThetaR.getValue()[0]+0.02) ) {
				EVAACT.setValue(EVAACT.getValue()*
						(THETA.getValue()[0]-GenThetaR.getValue()[0])/0.02, this);
			}
			// Caps the rate so one time step cannot take the top layer below GenThetaR[0]; the
			// ceiling is (THETA-ThetaR)*DZ/DT.
			EVAACT.setValue(StrictMath.min(EVAACT.getValue(),
					(THETA.getValue()[0]-GenThetaR.getValue()[0])*DZ.getValue()[0]/DT.getValue()), this);

			if (NZR.getValue() < 1) {
				TRAPOT.setValue(0.0, this);
				if (ETPACT.getValue()-EVAACT.getValue() > 0) {
					double EVARED = ETPACT.getValue()-EVAACT.getValue();
					// Without roots, the demand soil evaporation could not meet is accumulated as
					// a shortfall. This happens only in the measured branch.
					SUEVRE.setValue(SUEVRE.getValue()+EVARED*DT.getValue(), this);
				}
			}

			// The top layer is dried before uptake runs, so the uptake routines see the water
			// content left after evaporation.
			THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue() * DT.getValue() / DZ.getValue()[0]; 

			if (NZR.getValue() < 1) {
				TRAACT.setValue(0.0, this);
			}else if (cWaterUptakeMethod.getValue().equals("Couvreur")) {
				uptake_couvreur();	
			}else if (cWaterUptakeMethod.getValue().equals("Vanderborght_test")) {
				uptake_vanderborght_test();
			} else {
				uptake_feddes_messung();
			}
		} else {

			EVAPOT.setValue(VEVPOT.getValue(), this);
			ETPPOT.setValue(VETPOT.getValue(), this);
			ETPPOT.setValue(ETPPOT.getValue() - INTEVAP.getValue(), this);

			// Soil evaporation demand may not exceed total demand after interception.
			if (ETPPOT.getValue()-EVAPOT.getValue() < 0) {
				EVAPOT.setValue(ETPPOT.getValue(), this);
			}

			if (NZR.getValue() < 1) {
				// Without roots, all remaining demand goes to the soil, unless VEVPOT is
				// effectively zero.
				EVAPOT.setValue(ETPPOT.getValue(), this);
				if (VEVPOT.getValue() <= 1.0E-20) {
					EVAPOT.setValue(0.0, this);
				}
				TRAPOT.setValue(0.0, this);
			}

			// Unlike the measured branch, this has no 40-day cutoff. DRYDAY must be at least 1,
			// because sqrt(-1) is NaN and StrictMath.min passes NaN on.
			EVAACT.setValue(LAMBDA*(StrictMath.sqrt(DRYDAY.getValue())-StrictMath.sqrt((DRYDAY.getValue()-1))), this);

			EVAACT.setValue(EVAACT.getValue() / 8.64E6, this);

			EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);

			if (THETA.getValue()[0] < GenThetaR.getValue()[0]) {
				EVAACT.setValue(0.0, this);
			}

			if ( (THETA.getValue()[0] >= GenThetaR.getValue()[0]) &&
					(THETA.getValue()[0] < GenThetaR.getValue()[0]+0.02) ) {
				EVAACT.setValue(EVAACT.getValue()*
						(THETA.getValue()[0]-GenThetaR.getValue()[0])/0.02, this);
			}

			EVAACT.setValue(StrictMath.min(EVAACT.getValue(), (THETA.getValue()[0]-GenThetaR.getValue()[0])*
					DZ.getValue()[0]/DT.getValue()), this);

			THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue()*
					DT.getValue()/DZ.getValue()[0];

			if (NZR.getValue() < 1) {
				TRAACT.setValue(0.0, this);
			}else if (cWaterUptakeMethod.getValue().equals("Couvreur")) {
				uptake_couvreur();
			}else if (cWaterUptakeMethod.getValue().equals("Vanderborght_test")) {
				uptake_vanderborght_test();
			} else {
				uptake_feddes();
			}

			// Here actual evapotranspiration is the sum of its parts. The measured branch keeps
			// the pan value instead.
			ETPACT.setValue(EVAACT.getValue() + TRAACT.getValue(), this);
		}

		//calc tranpiration contributions from top- and subsoil for deep soil
 
		TRAACTTop.setValue(0.0, this);
		TRAACTSub.setValue(0.0, this);
		for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
			// A layer counts as topsoil when its LayerDepth is within TopsoilDepth. A straddling
			// layer adds the fraction above the boundary, e.g. (0.3-0.2)/0.2 = half its uptake.
			// Layer 0 never adds a fraction.
			if (LayerDepth.getValue()[IZ] <= TopsoilDepth.getValue()) {
				TRAACTTop.setValue(TRAACTTop.getValue() + TRAACS.getValue()[IZ], this);
			} else if (IZ > 0) {
				if (LayerDepth.getValue()[IZ-1] <= TopsoilDepth.getValue()) {
					TRAACTTop.setValue(TRAACTTop.getValue() + (TRAACS.getValue()[IZ] * 
							(TopsoilDepth.getValue() - LayerDepth.getValue()[IZ-1]))/DZ.getValue()[IZ], this);
				}
			}
		}
		// Subsoil is the remainder, so top and subsoil always add up to TRAACT.
		TRAACTSub.setValue(TRAACT.getValue()-TRAACTTop.getValue(), this);  

		SUEVPO.setValue(SUEVPO.getValue()+EVAPOT.getValue()*DT.getValue()*1000, this);
		SUETPO.setValue(SUETPO.getValue()+ETPPOT.getValue()*DT.getValue()*1000, this);
		SUTRPO.setValue(SUTRPO.getValue()+TRAPOT.getValue()*DT.getValue()*1000, this);
		SUEVAC.setValue(SUEVAC.getValue()+EVAACT.getValue()*DT.getValue()*1000, this);
		SUETAC.setValue(SUETAC.getValue()+ETPACT.getValue()*DT.getValue()*1000, this);
		SUTRAC.setValue(SUTRAC.getValue()+TRAACT.getValue()*DT.getValue()*1000, this);
		PotentialSoilEvaporation.setValue(PotentialSoilEvaporation.getValue()+EVAPOT.getValue()*DT.getValue()*1000, this);
		PotentialTranspiration.setValue(PotentialTranspiration.getValue()+TRAPOT.getValue()*DT.getValue()*1000, this);
		ActualSoilEvaporation.setValue(ActualSoilEvaporation.getValue()+EVAACT.getValue()*DT.getValue()*1000, this);
		ActualEvapotranspiration.setValue(ActualEvapotranspiration.getValue()+ETPACT.getValue()*DT.getValue()*1000, this);
		ActualTranspiration.setValue(ActualTranspiration.getValue()+TRAACT.getValue()*DT.getValue()*1000, this);
		ActualTranspirationSubsoil.setValue(ActualTranspirationSubsoil.getValue()+TRAACTSub.getValue()*DT.getValue()*1000, this);
		ActualTranspirationTopsoil.setValue(ActualTranspirationTopsoil.getValue()+TRAACTTop.getValue()*DT.getValue()*1000, this);
				
		// Hour-of-day bin from T in seconds; the diurnal arrays need 24 entries. For example,
		// T=90000 gives 25, which maps to hour 1.
		int hour = (int)StrictMath.floor(T.getValue()/3600)%24;
		PotentialSoilEvaporationDiurnal.getValue()[hour] = PotentialSoilEvaporationDiurnal.getValue()[hour]
				+ EVAPOT.getValue()*DT.getValue()*1000;
		PotentialTranspirationDiurnal.getValue()[hour] = PotentialTranspirationDiurnal.getValue()[hour]
				+ TRAPOT.getValue()*DT.getValue()*1000;
		ActualSoilEvaporationDiurnal.getValue()[hour] = ActualSoilEvaporationDiurnal.getValue()[hour]
				+ EVAACT.getValue()*DT.getValue()*1000;
		ActualTranspirationDiurnal.getValue()[hour] = ActualTranspirationDiurnal.getValue()[hour]
				+ TRAACT.getValue()*DT.getValue()*1000;
		
	}
	
	private void MATRIX() {
		
		this.POTFLANA();
		
		this.OVERSAT();
		
		this.INFIL();
	}
}
