package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCCDiurnal_vanderborght extends FWSimComponent{
	
	private FWSimVariable<Double[]> GenThetaR; 
	private FWSimVariable<Double> TopsoilDepth;
	private FWSimVariable<Double[]> LayerDepth; 
	private FWSimVariable<String> cWaterUptakeMethod;
	private FWSimVariable<Double[]> DZ;  
	private FWSimVariable<Double> ZROOT;  
	private FWSimVariable<Double> OpenPanEvaporation;
	private FWSimVariable<Double> DMF; 
	private FWSimVariable<Integer> NZDTM; 
	private FWSimVariable<Double> DZM; 
	private FWSimVariable<Double[]> THETA; 
	private FWSimVariable<Integer> IZVARY; 
	private FWSimVariable<Double> VETPOT; 
	private FWSimVariable<Double> VEVPOT; 
	private FWSimVariable<Double> EVAPOT; 
	private FWSimVariable<Double> EVAACT; 
	private FWSimVariable<Double> TRAPOT; 
	private FWSimVariable<Double> TRAACT; 
	private FWSimVariable<Double> ETPPOT; 
	private FWSimVariable<Double> ETPACT; 
	private FWSimVariable<Double[]> TRAACS; 
	private FWSimVariable<Double> TRAACTTop;
	private FWSimVariable<Double> TRAACTSub;
	private FWSimVariable<Integer> NZR; 
	private FWSimVariable<Integer> T; 
	private FWSimVariable<Integer> DT; 
	private FWSimVariable<Integer> DRYDAY; 
	private FWSimVariable<Double> INTEVAP;  
	private FWSimVariable<Boolean> MESSUNG; 
	private FWSimVariable<Double> SUEVPO; 
	private FWSimVariable<Double> SUEVAC; 
	private FWSimVariable<Double> SUTRPO; 
	private FWSimVariable<Double> SUTRAC; 
	private FWSimVariable<Double> SUETPO; 
	private FWSimVariable<Double> SUETAC; 
	private FWSimVariable<Double> SUEVRE; 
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
	
	/**
	 * Finds the root zone layer count NZR, then actual soil evaporation and transpiration for one
	 * step of DT, then adds the results to the running sums and to the hour-of-day arrays.
	 */
	private void VACT() {
		double LAMBDA;
		LAMBDA = .2;

		/*determine root zone following Feddes parameter scheme
		at the end NZR = number of layers within root zone*/
		/* if root deeper than sub soil boundary */
		if (ZROOT.getValue()> DMF.getValue()){
			NZR.setValue(NZDTM.getValue(), this);
		/*if root depth <= 0.025 */
		} else if (ZROOT.getValue()<= 0.025) {
			NZR.setValue(0, this);
			/* set uptake in all layers to zero */
			for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) { 
				TRAACS.getValue()[IZ]= 0.0;
			}
			/*interpolation with DZM*/
		} else if (IZVARY.getValue()== 0) {
			 // E.g. ZROOT 0.34 with DZM 0.1 gives 3.4, rounded to 3 layers.
			 NZR.setValue( (int)Math.round(ZROOT.getValue() / DZM.getValue()), this);
			 // Rounding sends a root just over 0.025 but under half of DZM to zero layers, so at
			 // least one layer is kept.
			 if (NZR.getValue()==0 && ZROOT.getValue()>0.025) {
				 NZR.setValue(1, this);
			 }
			 /* variable DZ(IZ)*/
		} else if (IZVARY.getValue()== 1) {
			 double DZSUM = 0;
			 for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) { 
			      // Finds the layer holding the root tip. A tip exactly on a boundary matches the
			      // upper layer first. If no layer matches, NZR keeps its previous value.
			      if ((ZROOT.getValue() >= DZSUM) && (ZROOT.getValue() <= DZSUM + DZ.getValue()[IZ])){
	 			      double HH1 = ZROOT.getValue() - DZSUM;
	 			      double HH2 = DZSUM + DZ.getValue() [IZ]- ZROOT.getValue() ;
	 			      // A tip past the layer's middle counts the layer. E.g. DZ 0.1 and ZROOT 0.26
	 			      // give HH1 0.06 and HH2 0.04, so NZR is 2. A tip in the upper half of layer
	 			      // 0 gives -1, which later checks treat like no roots.
	 			      if(HH1 >= HH2) {
	 			    	 NZR.setValue( IZ, this);
	 			      } else if(HH2 > HH1  ){
	 			    	 NZR.setValue( IZ-1, this);
	 			      }
	 			      break;
	 			  }
	 		      DZSUM = DZSUM + DZ.getValue()[IZ];
	 		 }
	 	 }
		//
		// ACTUAL WATER LOSSES OF THE CANOPY VIA TRANSPIRATION AND
		// EVAPORATION
		//
		if(MESSUNG.getValue()){
			/*We calculate the actual ETP and possible limitation of Potential Evaporation by the measurement of Pan-Evaporation*/
				if (OpenPanEvaporation.getValue() <= 0) {
					// Returns early, so this step adds nothing to the top/subsoil split, the sums
					// or the hourly arrays.
					ETPACT.setValue(0.0, this);
					EVAACT.setValue(0.0, this);
					TRAACT.setValue(0.0, this);
					return;
				}
					ETPACT.setValue(OpenPanEvaporation.getValue(), this); 						 //Here we use Pan-Evaporation as actual Evapotranspiration
					ETPACT.setValue( ETPACT.getValue() - INTEVAP.getValue(), this); 					 //Influence of intercepted water is deducted
					EVAPOT.setValue( VEVPOT.getValue(), this); 																	//Potential Evaporation is calculated
					/*Actual Evaporation depends on the number of dry days*/
					if (DRYDAY.getValue() < 40){
						// Increment of a square-root-of-dry-days law, e.g. DRYDAY 4 gives
						// 0.2*(2-1.732)=0.054. DRYDAY must be at least 1, since sqrt of a negative
						// is NaN.
						EVAACT.setValue( LAMBDA * (Math.sqrt(DRYDAY.getValue()) - Math.sqrt(DRYDAY.getValue() - 1)), this);
						EVAACT.setValue( EVAACT.getValue() / 8.64E06, this);
					}else
					    EVAACT.setValue(0.0, this);																						//Actual Evaporation is limited to 40 Days
					EVAACT.setValue( Math.min(EVAACT.getValue(), ETPACT.getValue()), this);								//Actual Evaporation is limited by Pan-Evaporation
					EVAACT.setValue( Math.min(EVAACT.getValue(), EVAPOT.getValue()), this); 							//Actual Evaporation is limited by Potential Evaporation	
					if(THETA.getValue()[0] < GenThetaR.getValue()[0]){
						EVAACT.setValue( 0.0, this);
					}
					// Within 0.02 above residual content evaporation falls linearly, e.g. 0.01
					// above halves it.
					if(THETA.getValue()[0] >= GenThetaR.getValue()[0] &&  THETA.getValue()[0] < GenThetaR.getValue()[0] + 0.02 ){
						EVAACT.setValue( EVAACT.getValue() * (THETA.getValue()[0] - GenThetaR.getValue()[0]) / 0.02, this);

					}
					// Caps evaporation at the water above residual content in layer 0 over DT, so
					// the update of THETA[0] below stays at or above GenThetaR.
					EVAACT.setValue( Math.min(EVAACT.getValue(),  (THETA.getValue()[0] - GenThetaR.getValue()[0]) * DZ.getValue()[0] / DT.getValue()), this);	//Actual Evaporation is limied by the water content of the first soil leyer
					
					if(NZR.getValue()< 1){
						TRAPOT.setValue( 0.0, this);
						if(ETPACT.getValue() - EVAACT.getValue() > 0 ){
							double EVARED;
							EVARED = ETPACT.getValue() - EVAACT.getValue();								//Remainder of actual ETP not used by evaporation
							// With no roots, the part of measured ETP not used by evaporation is
							// summed in SUEVRE.
							SUEVRE.setValue( SUEVRE.getValue() + EVARED * DT.getValue(), this);
						}
					}
					
					THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue() * DT.getValue() / DZ.getValue()[0]; //water content of the first soil layer is reduced
					if(NZR.getValue() < 1){
						TRAACT.setValue( 0.0, this);
					}else if(cWaterUptakeMethod.getValue().equals("Couvreur")){
						uptake_couvreur();
					}else if(cWaterUptakeMethod.getValue().equals("Vanderborgth")){
						uptake_vanderborgth_test();
					}else{
						uptake_feddes_messung();
					}
					
				} else {
					EVAPOT.setValue( VEVPOT.getValue(), this); 
					ETPPOT.setValue( VETPOT.getValue(), this);  
					ETPPOT.setValue( ETPPOT.getValue() - INTEVAP.getValue(), this); 
					// Potential evaporation may not exceed potential ETP after interception.
					if (ETPPOT.getValue() - EVAPOT.getValue() < 0.0 )
						EVAPOT.setValue( ETPPOT.getValue(), this);

					if (NZR.getValue() < 1) {		
						// Without roots all potential ETP goes to soil evaporation, unless VEVPOT
						// is negligible.
						EVAPOT.setValue( ETPPOT.getValue(), this);						
						if (VEVPOT.getValue() <= 1.0E-20) {
							EVAPOT.setValue( 0.0, this);
						}
						TRAPOT.setValue( 0.0, this); 
					}	
					
					EVAACT.setValue( LAMBDA * (Math.sqrt(DRYDAY.getValue()) - Math.sqrt(DRYDAY.getValue() - 1)), this);
					EVAACT.setValue( EVAACT.getValue() / 8.64E06, this);					//integration of evaporation on daily basis
					EVAACT.setValue( Math.min(EVAACT.getValue(), EVAPOT.getValue()),this);

					if(THETA.getValue()[0] < GenThetaR.getValue()[0]){
						EVAACT.setValue( 0.0, this);
					}
					if(THETA.getValue()[0] >= GenThetaR.getValue()[0] && THETA.getValue()[0] < GenThetaR.getValue()[0] + 0.02 ){
						EVAACT.setValue( EVAACT.getValue() * (THETA.getValue()[0] - GenThetaR.getValue()[0]) / 0.02, this);
					}
					EVAACT.setValue( Math.min(EVAACT.getValue(), (THETA.getValue()[0] - GenThetaR.getValue()[0]) * DZ.getValue()[0] / DT.getValue()), this);

					THETA.getValue()[0] = THETA.getValue()[0] - EVAACT.getValue() * DT.getValue() / DZ.getValue()[0];
					
					if (NZR.getValue()<1){
						TRAACT.setValue( 0.0, this); 
					}else if(cWaterUptakeMethod.getValue().equals("Couvreur")){ 
						uptake_couvreur();
					}else{
						uptake_feddes();
					} 
					// Here ETPACT is built from its parts, while the pan branch takes the measured
					// value.
					ETPACT.setValue( EVAACT.getValue() + TRAACT.getValue(), this); 
					
				}

					//Actual transpiration of the top soil and subsoil is calculate		
					TRAACTTop.setValue( 0.0, this);
					TRAACTSub.setValue( 0.0, this);

					for (int IZ = 0; IZ <NZR.getValue(); IZ++) {
						if (LayerDepth.getValue()[IZ] <= TopsoilDepth.getValue()) {
							TRAACTTop.setValue( TRAACTTop.getValue() + TRAACS.getValue()[IZ], this);
						}else if (IZ > 0   && LayerDepth.getValue()[IZ-1] <= TopsoilDepth.getValue()) {
							// A layer crossing the topsoil boundary adds only its share. E.g. a
							// previous depth of 0.2, TopsoilDepth 0.25 and DZ 0.1 give half.
							TRAACTTop.setValue(TRAACTTop.getValue()  + TRAACS.getValue()[IZ] * (TopsoilDepth.getValue()  - LayerDepth.getValue()[IZ-1]) / DZ.getValue()[IZ], this);
						}
					}

					// Subsoil transpiration is whatever root uptake is not assigned to the
					// topsoil.
					TRAACTSub.setValue( TRAACT.getValue() - TRAACTTop.getValue(), this);
					
					//Accumulation of water balance figures

					SUEVPO.setValue( SUEVPO.getValue() + EVAPOT.getValue() * DT.getValue() * 1000, this);  
					SUETPO.setValue( SUETPO.getValue() + ETPPOT.getValue() * DT.getValue() * 1000, this);
	                SUTRPO.setValue( SUTRPO.getValue() + TRAPOT.getValue() * DT.getValue() * 1000, this);

					SUEVAC.setValue( SUEVAC.getValue() + EVAACT.getValue() * DT.getValue() * 1000, this);
					SUETAC.setValue( SUETAC.getValue() + ETPACT.getValue() * DT.getValue()* 1000, this);
	                SUTRAC.setValue( SUTRAC.getValue() + TRAACT.getValue() * DT.getValue()* 1000, this);
	                
	                PotentialSoilEvaporation.setValue(PotentialSoilEvaporation.getValue()+ EVAPOT.getValue() * DT.getValue() * 1000,this);  
					PotentialTranspiration.setValue(PotentialTranspiration.getValue() + TRAPOT.getValue() * DT.getValue() * 1000,this);
	                ActualSoilEvaporation.setValue(ActualSoilEvaporation.getValue() + EVAACT.getValue() * DT.getValue() * 1000,this);
					ActualEvapotranspiration.setValue(ActualEvapotranspiration.getValue() + ETPACT.getValue() * DT.getValue()* 1000,this);
	                ActualTranspiration.setValue(ActualTranspiration.getValue() + TRAACT.getValue() * DT.getValue()* 1000,this);

	                ActualTranspirationSubsoil.setValue(ActualTranspirationSubsoil.getValue()+ TRAACTSub.getValue() * DT.getValue()* 1000,this);
	                ActualTranspirationTopsoil.setValue(ActualTranspirationTopsoil.getValue()+ TRAACTTop.getValue() * DT.getValue()* 1000,this);
		        
	                int hour;
	            	// Hour of day from T in seconds, e.g. 90000 gives hour 1. The diurnal arrays
	            	// need 24 entries.
	            	hour = (int) (Math.floor ((T.getValue()/3600)) % 24);
					PotentialSoilEvaporationDiurnal.getValue()[hour] = PotentialSoilEvaporationDiurnal.getValue()[hour]+EVAPOT.getValue() * DT.getValue() * 1000;
					PotentialTranspirationDiurnal.getValue()[hour] = PotentialTranspirationDiurnal.getValue()[hour]+TRAPOT.getValue() * DT.getValue() * 1000;
					ActualSoilEvaporationDiurnal.getValue()[hour] = ActualSoilEvaporationDiurnal.getValue()[hour]+EVAACT.getValue() * DT.getValue() * 1000;
					ActualTranspirationDiurnal.getValue()[hour] = ActualTranspirationDiurnal.getValue()[hour]+TRAACT.getValue() * DT.getValue() * 1000;
		}
	
	private void MATRIX()
	{
		//Determine potential water flow
		POTFLANA();
		//Determine oversaturation
		OVERSAT();
		//Determine water infiltration
		INFIL();
	}

	
}
