package net.briberix.usermodules.dominik;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCC2RelSSVanderborght extends FWSimComponent
{
	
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
	private FWSimVariable<Double[]> RootRestrictionFactor;
	private FWSimVariable<Double> ZROOT;
	private FWSimVariable<Double> TEMP;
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
	private FWSimVariable<Double[]> RootWaterUptakePerLayer;
	
	private void uptake_feddes_messung(){
		double MGENU, THEROAC, THEROSA, ZSUM, HELP, HLIM1, HLIM2, HLIM3, PSI, FAC1, SUMRED, 
		TRARED;	    
		double HHLIM3H, HHLIM3L;
		double[] FACT = new double[NZDTM.getValue()];
		double FACRO;
		int IZ1;
		/*	Calculates the actual transpiration and the actual root water uptake
		 *	per soil compartment, using the mean water content of the rooted layers.
		 */                  
		TRAACT.setValue(ETPACT.getValue() - (double) EVAACT.getValue(), this);
		// HLIM3 is interpolated between HLIM3H and HLIM3L depending on the transpiration rate HELP
		HHLIM3H=(double) HLIM3H.getValue();
		HHLIM3L=(double) HLIM3L.getValue();
		THEROAC=0.0;
		THEROSA=0.0;
		for(int IZ = 0; IZ < NZR.getValue(); IZ++){
			THEROAC=THETA.getValue()[(int) IZ]+THEROAC; 		
			THEROSA=THETAS.getValue()[(int) IZ]+THEROSA; 			
		}
		// With NZR of 0 both means become 0/0, which is NaN.
		THEROAC=THEROAC/NZR.getValue();
		THEROSA=THEROSA/NZR.getValue();     	

		// 8.64e6 = 86400*100, the same scaling as TRAPOT1, so both methods test one range of 0.1
		// to 0.5.
		HELP = TRAACT.getValue()*8.64e6;           
	
		HLIM1=0.0;
		MGENU=1.-1./NGENU.getValue();
		HLIM3=HHLIM3H;
		// At HELP 0.5 or more HLIM3 is HLIM3H, and below 0.1 it is HLIM3L. At HELP 0.3 it is their
		// mean.
		if(HELP>=0.1){
			if(HELP<=0.5){
				HLIM3=HHLIM3H+(0.5-HELP)/(0.5-0.1)*(HHLIM3L-HHLIM3H);
			}
		}else{
			HLIM3=HHLIM3L;
		}

		// HLIM2 is the head at a water content 0.03 below saturation.
		HLIM2=VanGenuchtenFormulas.genup(THEROSA, THEROSA-0.03, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());

		PSI=VanGenuchtenFormulas.genup(THEROSA, THEROAC, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());	

		FACRO=FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());	

		FACT=FACRED();	
		SUMRED=0.0;
		ZSUM=0.0;
		for(int IZ = 0; IZ < NZR.getValue(); IZ++){
			FACT[IZ]=FACT[IZ]*FACRO;	
			PSI=VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());           		 			
			FAC1=FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());
			/*	Hilfsparameter fuer Wasserstress: die reduzierte Transpiration
			 *	wird an die uebrigen Schichten verteilt, die noch Wasser haben;
			 *	ZSUM wird aufsummiert und von der Wurzeltiefe abgezogen */   		  
			if(FAC1<0.99999 && IZ < NZR.getValue()){
				ZSUM=ZSUM+DZ.getValue()[IZ];
				for(IZ1=IZ+1; IZ1< NZR.getValue(); IZ1++){
					// Hands the unmet share (1-FAC1)*FACT[IZ] of a stressed layer to the deeper
					// rooted layers, each in proportion to its thickness over the root depth still
					// left (ZROOT-ZSUM). This must run before line 102 scales FACT[IZ] down.
					FACT[IZ1]=FACT[IZ1]+(1.-FAC1)*FACT[IZ]*DZ.getValue()[IZ1]/(ZROOT.getValue()-ZSUM);                                               
				}
			}
			FACT[IZ]=FACT[IZ]*FAC1;
			//normale Wurzelwasseraufnahme
			TRAACS.getValue()[IZ]= TRAACT.getValue()*FACT[IZ];
			SUMRED=SUMRED+TRAACS.getValue()[IZ];				
			//I,Aktuelle Wurzeltransspiration Neue Psi aktuellem Theta, Feldkap FEUR    
			THETA.getValue()[IZ]=THETA.getValue()[IZ]-TRAACS.getValue()[IZ]*DT.getValue()/DZ.getValue()[IZ];               
			// Holds THETA at FEUR+0.01 at the least, and takes the water that was not there back
			// out of SUMRED. SUMRED then counts only uptake that could happen.
			if(THETA.getValue()[IZ]<FEUR.getValue()+0.01){                     
				SUMRED=SUMRED-(FEUR.getValue()+0.01-THETA.getValue()[IZ])*DZ.getValue()[IZ]/DT.getValue();
				THETA.getValue()[IZ]=FEUR.getValue()+0.01;
			}
			RootWaterUptakePerLayer.getValue()[IZ]=RootWaterUptakePerLayer.getValue()[IZ]+TRAACS.getValue()[IZ]*DT.getValue()*1000.; //n,jetzt in mm/Schicht/P. bzw. t
		}
		// Pruefen, ob Wasserstress sein kann        
		if(TRAACT.getValue()-SUMRED > 0.0){
			TRARED=TRAACT.getValue()-SUMRED;
			SUTTRE.setValue(SUTTRE.getValue() + TRARED*DT.getValue(), this);
		}
	}



	private void uptake_feddes(){
		double MGENU, HLIM1, HLIM2, HLIM3, PSI, FAC1, THHLIM4; 
		double HHLIM3H, HHLIM3L, TRAPOT1;
		double[] FACT;
		// Reset because the layer loop adds each TRAACS to TRAACT.
		TRAACT.setValue((double) 0,this); 

		TRAPOT.setValue(((double) ETPPOT.getValue() - (double) EVAACT.getValue()), this);

		// potential transpiration is reduced at low temperatures unless DIREKT and BELMANS are both set
		if(!(boolean) DIREKT.getValue() || !(boolean) BELMANS.getValue()){                               
			if((double) TEMP.getValue() <= 4.0){
				TRAPOT.setValue(0.0, this);
			}else if((double) TEMP.getValue()  < 6  && (double) TEMP.getValue() > 4.0 ) {                   
				// Scales linearly from 0 at 4 degrees to full at 6, so TEMP 5 halves TRAPOT.
				TRAPOT.setValue(TRAPOT.getValue()*((double) TEMP.getValue()-4.)/2., this);                    
			}
		} 
		TRAPOT1=TRAPOT.getValue()*86400.0*100.0;
		HLIM1 = 0.0;
		HHLIM3H=(double) HLIM3H.getValue();
		HHLIM3L=(double) HLIM3L.getValue();
		HLIM3=HHLIM3H;
		if (TRAPOT1 >= 0.1){
			if (TRAPOT1 <= 0.5){
				HLIM3=HHLIM3H+(0.5-TRAPOT1)/(0.5-0.1)*(HHLIM3L-HHLIM3H);
			}               
		} else {
			HLIM3=HHLIM3L;
		}

		for(int IZ = 0; IZ < NZR.getValue(); IZ++){                                                                      
			MGENU=1.-1./GenN.getValue()[IZ];                                              
			HLIM2=VanGenuchtenFormulas.genup(THETAS.getValue()[IZ],THETAS.getValue()[IZ]-.03, GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
			PSI=VanGenuchtenFormulas.genup(THETAS.getValue()[IZ],THETA.getValue()[IZ], GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
			FAC1=FEDDES(PSI,HLIM1,HLIM2,HLIM3,HLIM4.getValue());   
			FACT=FACRED();                                      
			TRAACS.getValue()[IZ]=TRAPOT.getValue()*FAC1*FACT[IZ];               

			if (IROOT.getValue()==4 && RootRestrictionFactor.getValue()!=null) { // including root restriction factor 
				double cropavail;
				// Mobile water plus a quarter of retained water, in mm, turned into a per-second
				// rate and scaled by the layer's root restriction factor.
				cropavail=(MobileWater.getValue()[IZ]
						+ 0.25*RetainedWater.getValue()[IZ])/1000.0*RootRestrictionFactor.getValue()[IZ]/86400.0;
				TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ], cropavail);
			}

			// Caps uptake so that THETA cannot drop below GenThetaR+0.01 within DT. The max with 0
			// keeps the cap from going negative when the layer is already below that level.
			TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ],
					StrictMath.max(THETA.getValue()[IZ]-(GenThetaR.getValue()[IZ]+0.01),0.)*DZ.getValue()[IZ]/DT.getValue());
			// Second cap keeps THETA at or above the water content at pressure head HLIM4.
			THHLIM4=VanGenuchtenFormulas.genuth(THETAS.getValue()[IZ], HLIM4.getValue(), GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
			TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ],
					StrictMath.max(THETA.getValue()[IZ]-THHLIM4,0.)*DZ.getValue()[IZ]/DT.getValue());
			THETA.getValue()[IZ]=THETA.getValue()[IZ]-TRAACS.getValue()[IZ]*DT.getValue()/DZ.getValue()[IZ];             
			TRAACT.setValue(TRAACT.getValue() + TRAACS.getValue()[IZ], this);                    
			RootWaterUptakePerLayer.getValue()[IZ]=RootWaterUptakePerLayer.getValue()[IZ]+TRAACS.getValue()[IZ]*DT.getValue()*1000.;
		}                                                                                
	}
	
}
