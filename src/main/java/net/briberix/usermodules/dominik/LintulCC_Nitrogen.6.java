package net.briberix.usermodules.dominik;

import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * The hourly sums and quotients below persist between calls, so one instance must follow one
 * simulation run step by step.
 */
public class LintulCC_Nitrogen extends FWSimComponent { 
	
	  double psi_leaf_sum = 0;
	  double trapot_sum = 0;
	  double traact_sum = 0;
	  double dt_sum_for_couvreur = 0;
	  double psi_leaf_quotient_hourly = 1;	
	  double tranrf_hourly = 1;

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
	  
	  
/*
       Uptake_feddes_messung
*/
    private void uptake_feddes_messung ()
    {
 
     double HHLIM3H;
     double HHLIM3L;
     double THEROAC;
     double THEROSA;
     double HELP;
     double HLIM1;
     double HLIM2;
     double HLIM3;
     double PSI;
     double FAC1;
     double FACRO ;
     int  IZ,IZ1;
     double ZSUM ;
     double FACT[] = new double[NZDTM.getValue()];
     double SUMRED;
     double TRARED ;
     double MGENU;

     TRAACT.setValue( ETPACT.getValue()  - EVAACT.getValue(), this);
     HHLIM3H = HLIM3H.getValue();
     HHLIM3L = HLIM3L.getValue();
     THEROAC = 0.;
     THEROSA = 0.;	        

     for (IZ=0;  IZ<NZR.getValue();IZ++)
     {
        THEROAC = THETA.getValue()[IZ] + THEROAC;
        THEROSA = THETAS.getValue()[IZ] + THEROSA;
     }
     // NZR must be positive, otherwise both averages become NaN.
     THEROAC = THEROAC/(NZR.getValue());
     THEROSA = THEROSA/(NZR.getValue());

/*   Calculation of feddes factor.   */
     HELP = TRAACT.getValue() * 8640000.;
     HLIM1 = 0.;
     MGENU = 1.-1./NGENU.getValue();

     HLIM3 = HHLIM3H;
     // HLIM3 goes linearly from HHLIM3L at 0.1 to HHLIM3H at 0.5 and is constant outside; at
     // HELP=0.3 it lies halfway between them.
     if (HELP >= 0.1) {
        if (HELP <= 0.5) 
           HLIM3 = HHLIM3H + (0.5-HELP)/0.4*(HHLIM3L-HHLIM3H);
     }
     else HLIM3 = HHLIM3L;
    
     // HLIM2 is the pressure head at 0.03 below saturation.
     HLIM2 = VanGenuchtenFormulas.genup(THEROSA,THEROSA-.03,FEUR.getValue(),
                       MGENU,NGENU.getValue(),GALPHA.getValue());
     PSI   = VanGenuchtenFormulas.genup(THEROSA,THEROAC,FEUR.getValue(),
                       MGENU,NGENU.getValue(),GALPHA.getValue());
     FACRO = FEDDES (PSI,HLIM1,HLIM2,HLIM3,HLIM4.getValue());
     FACT  = FACRED ();
     SUMRED = 0.;
     ZSUM   = 0.;
     for (IZ=0;  IZ <NZR.getValue() ;IZ++){
       FACT[IZ] = FACT[IZ]*FACRO;
       //
       //  Estimation of actual transpiration to be reduced:
       //
       PSI  = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ],THETA.getValue()[IZ],
                                   FEUR.getValue(),MGENU,NGENU.getValue(),GALPHA.getValue());
       FAC1 = FEDDES (PSI,HLIM1,HLIM2,HLIM3,HLIM4.getValue());

       // shift the reduced share of this layer to the deeper rooted layers
       if (FAC1 < 0.99999 && IZ < NZR.getValue()) {
    	   ZSUM = ZSUM +DZ.getValue()[IZ];
    	   for (IZ1=IZ+1; IZ1 < NZR.getValue() ;IZ1++){

    		   // The stressed share goes to deeper layers in proportion to their thickness over
    		   // the root depth still below the stressed layers.
    		   FACT[IZ1] =  FACT[IZ1]+(1.-FAC1)*FACT[IZ]*
    				   DZ.getValue()[IZ1]/(ZROOT.getValue()-ZSUM);
    	   }                                               
       }   
       
       // Reduce only after the shift above, which uses the unreduced share; the kept part
       // FAC1*FACT plus the shifted part (1-FAC1)*FACT adds up to the layer's original share.
       FACT[IZ]= FACT[IZ]*FAC1;
       
       TRAACS.getValue()[IZ] = TRAACT.getValue() * FACT[IZ];
       SUMRED   = SUMRED + TRAACS.getValue()[IZ];
       
       THETA.getValue()[IZ]   = THETA.getValue()[IZ] -  TRAACS.getValue()[IZ] *DT.getValue()
                                  /DZ.getValue()[IZ];
       
       if (THETA.getValue()[IZ] < FEUR.getValue()+.01) {
        	   // Water not actually taken because of the floor is removed again from SUMRED,
        	   // converted back to a rate.
        	   SUMRED = SUMRED -(FEUR.getValue()+.01-THETA.getValue()[IZ])*DZ.getValue()[IZ]/DT.getValue();                                                  
        	   THETA.getValue()[IZ] = FEUR.getValue()+.01;   
     }
       // m/s times seconds times 1000 adds the uptake of this step in mm.
       RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ]
       		+ TRAACS.getValue()[IZ] *DT.getValue()*1000;
    }

    // Only a shortfall is added to SUTTRE; a surplus is ignored.
    if( (TRAACT.getValue()-SUMRED) > 0.) {		 
         TRARED = TRAACT.getValue() - SUMRED;
         SUTTRE.setValue(SUTTRE.getValue()+TRARED*DT.getValue(), this);		
    }            

    }  // Uptake_feddes_messung


    /*
       uptake_feddes
       Feddes uptake: the potential transpiration of each rooted layer is reduced by the
       soil water stress factor of that layer.
     */

    private void uptake_feddes ()
    {
     double HLIM1;
     double HLIM2;
     double HLIM3;
     double PSI;
     double FAC1;
     double MGENU;
     double[] FACT;
     double HHLIM3H;
     double HHLIM3L;
     double THHLIM4;


     TRAACT.setValue(0., this);    
     TRAPOT.setValue(ETPPOT.getValue()-EVAACT.getValue(), this);

     if (!DIREKT.getValue() || !BELMANS.getValue() )
     {
        // At 4 degrees or less transpiration stops, between 4 and 6 it scales linearly, so TEMP=5
        // halves it. Skipped only when both DIREKT and BELMANS are true.
        if (TEMP.getValue() <= 4.) TRAPOT.setValue(0., this);
        if (TEMP.getValue() <  6. && TEMP.getValue() > 4.)
        {
            TRAPOT.setValue(TRAPOT.getValue()*(TEMP.getValue()-4.)/2., this);
        }
    }
     double TRAPOT1 = TRAPOT.getValue() * 8640000.;
    	/*   Calculation of feddes factor.   */

     HLIM1 = 0.;
    		/*  HLIM3 dependent on potential transpiration   */

     HHLIM3H = HLIM3H.getValue();
     HHLIM3L = HLIM3L.getValue();
     HLIM3 = HHLIM3H;
     if (TRAPOT1 >= 0.1)
     {
        if (TRAPOT1 <= 0.5)
        {
           HLIM3 = HHLIM3H + (0.5-TRAPOT1)/0.4*(HHLIM3L-HHLIM3H);
        }
     }
     else { HLIM3 = HHLIM3L;}

     for(int IZ=0; IZ<NZR.getValue(); IZ=IZ+1)
     {
        MGENU=( 1. - 1. / GenN.getValue()[IZ] );
        HLIM2= VanGenuchtenFormulas.genup(THETAS.getValue()[IZ],THETAS.getValue()[IZ]-.03,
                             GenThetaR.getValue()[IZ],MGENU,GenN.getValue()[IZ],GenAlfa.getValue()[IZ]);
        PSI   = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ],THETA.getValue()[IZ],
                             GenThetaR.getValue()[IZ],MGENU,GenN.getValue()[IZ],GenAlfa.getValue()[IZ]);

        FAC1 = FEDDES (PSI,HLIM1,HLIM2,HLIM3,HLIM4.getValue());
        FACT= FACRED();
        TRAACS.getValue()[IZ] = TRAPOT.getValue() *FAC1*FACT[IZ];

/*  Limit the uptake to the water available to the crop in this layer.  */
        if (IROOT.getValue() == 4 && RootRestrictionFactor.getValue() != null) {
/*         convert mm/day to m/s */
        	double cropavail = ((MobileWater.getValue()[IZ]
                   	        	+ 0.25*RetainedWater.getValue()[IZ] )*RootRestrictionFactor.getValue()[IZ])/1000/86400;
       	   	TRAACS.getValue()[IZ]  = StrictMath.min(TRAACS.getValue()[IZ],cropavail);
           }     
        // THETA never goes below GenThetaR+0.01 through uptake; a layer already below it gives
        // nothing.
        TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ],
         		StrictMath.max(THETA.getValue()[IZ]-(GenThetaR.getValue()[IZ]+ .01),
            			0.)*DZ.getValue()[IZ] / DT.getValue());

        // THHLIM4 is the water content at head HLIM4; the second cap keeps THETA from falling
        // below it.
        THHLIM4 = VanGenuchtenFormulas.genuth(THETAS.getValue()[IZ],HLIM4.getValue(),
         		GenThetaR.getValue()[IZ],MGENU,GenN.getValue()[IZ],GenAlfa.getValue()[IZ]);
        
        TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ],
         		StrictMath.max(THETA.getValue()[IZ]-THHLIM4,0.)*DZ.getValue()[IZ]/DT.getValue());           

        THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue()/DZ.getValue()[IZ];   

        TRAACT.setValue(TRAACT.getValue()+ TRAACS.getValue()[IZ], this);
        RootWaterUptakePerLayer.getValue()[IZ] = RootWaterUptakePerLayer.getValue()[IZ]
           		+ TRAACS.getValue()[IZ] *DT.getValue()*1000;
     }
     
     
    }  // uptake_feddes

    // Root water uptake with compensation between layers, driven by the root length weighted soil water potential
    private void uptake_couvreur(){
        // The layer count comes from DZ, not NZR, so every per-layer array must be at least as
        // long as DZ.
        int n = DZ.getValue().length;

        TRAPOT.setValue(ETPPOT.getValue()-EVAACT.getValue(), this);
        TRAACT.setValue(0., this);    

    	// Both conductances are given per day and converted to per second.
    	double k_rs = cKrs.getValue()/86400.;
    	
    	double psi_thr = cPsiLeafThreshold.getValue();
    	double psi_open = cPsiLeafOpen.getValue();// ! potential where stomata open

    	double k_comp = cKcomp.getValue()/86400.;
    	
        double psi_sr = 0;
        double nrld_sum = 0;
        
        double[] psi_layer = new double[n];
        for (int i = 0; i < n; i++) {
            double MGENU = (1. - 1. / GenN.getValue()[i]);
            psi_layer[i] = VanGenuchtenFormulas.genup( THETAS.getValue()[i], THETA.getValue()[i], GenThetaR.getValue()[i], MGENU, GenN.getValue()[i], GenAlfa.getValue()[i]);
            
            nrld_sum += RelativeRootLengthPerLayer.getValue()[i]*DZ.getValue()[i];
            psi_sr += psi_layer[i] * RelativeRootLengthPerLayer.getValue()[i]*DZ.getValue()[i];
        }
     
        // Root length and thickness weight the mean; it is floored at -160, and without roots it
        // is 0.
        psi_sr = StrictMath.max (-160., nrld_sum>0 ? psi_sr/nrld_sum : 0);
        
        double tran_stress = k_rs * 
    	    		(psi_sr - psi_thr);

	    // leaf water potential, bounded by the threshold and the opening potential
	    double psi_leaf = StrictMath.min(StrictMath.max(psi_thr, psi_sr - TRAPOT.getValue() / k_rs), psi_open);
	    // Crop transpiration lies between 0 and TRAPOT.
	    double tran_crop = StrictMath.max (0, StrictMath.min(TRAPOT.getValue(),tran_stress));
	   	    
	// RWU per layer	    
	    double[]  standard_rwu_layer = new  double[n];
	    double[]  comp_rwu_layer = new  double[n];
	    double rwu = 0;
	    double[]  rwu_layer = new  double[n];
        for (int i = 0; i < n; i++) {
        	standard_rwu_layer[i] = tran_crop * RelativeRootLengthPerLayer.getValue()[i] ;
        	// Layers wetter than the mean get extra uptake, drier ones less, possibly negative.
        	comp_rwu_layer[i] = k_comp  * (psi_layer[i]-psi_sr) * RelativeRootLengthPerLayer.getValue()[i];
            rwu_layer[i] = standard_rwu_layer[i]+comp_rwu_layer[i];
            // Negative layer values are left out of the total.
            rwu+=StrictMath.max(0., rwu_layer[i]);
        }
        
	// check that sum from rwu_layer is not higher than actual transpiration demand

        double red_f = rwu>0?StrictMath.min(tran_crop/rwu,1):0;
        double atran_layer[] = new double[n];
        for (int i = 0; i < n; i++) {
        	atran_layer[i] = rwu_layer[i] * red_f;  
            // A negative layer value passes this cap unchanged and raises THETA, but only positive
            // values are added to TRAACT.
            TRAACS.getValue()[i] = StrictMath.min(atran_layer[i], StrictMath.max(THETA.getValue()[i]-(GenThetaR.getValue()[i]+ .01),
         			0.)*DZ.getValue()[i] / DT.getValue()); 
        	 THETA.getValue()[i] = THETA.getValue()[i] - TRAACS.getValue()[i] * DT.getValue()/DZ.getValue()[i];   
             TRAACT.setValue(TRAACT.getValue()+ StrictMath.max(0., TRAACS.getValue()[i]), this);
             RootWaterUptakePerLayer.getValue()[i] = RootWaterUptakePerLayer.getValue()[i]
            		+ TRAACS.getValue()[i] *DT.getValue()*1000;
            
        }

// sum up psiLeaf, trapot, traact for later hourly calculations	
        trapot_sum += TRAPOT.getValue() * DT.getValue();
        traact_sum += TRAACT.getValue() * DT.getValue();
        psi_leaf_sum += psi_leaf * DT.getValue();
        dt_sum_for_couvreur+=DT.getValue();
    	
// for each full hour (3600 seconds): (T/3600) mod 24 is the hour of the diurnal cycle, starting with 0 at the beginning of the simulation
// save psiSR and psiLeaf at this position.
        if (T.getValue() % 3600 ==0) {
    	// Integer division already truncates, so the index runs 0..23; PsiRoot and PsiLeaf need at
    	// least 24 entries.
    	int hour = (int) StrictMath.floor(T.getValue()/3600) % 24;
    	PsiRoot.getValue()[hour] = psi_sr;
    	PsiLeaf.getValue()[hour] = psi_leaf;
    	// for each full hour, reinitialize psi_leaf_sum, trapot_sum, traact_sum for new calculation 
    	
    	psi_leaf_sum = psi_leaf * DT.getValue();
    	dt_sum_for_couvreur = DT.getValue();
        trapot_sum = TRAPOT.getValue() * DT.getValue();
        traact_sum = TRAACT.getValue() * DT.getValue();    	
	}

  // at the end of each full hour, insert the hourly PsiLeaf quotient and TraRF in the respective diurnal profile position.

        if ((T.getValue()+DT.getValue()) % 3600 ==0) {
        	// Integer division truncates before ceil, so this picks the slot of the hour now
        	// ending: T=3300 with DT=300 gives 3300/3600=0, slot 0, the slot whose start was saved
        	// at T=0.
        	int hour = (int) StrictMath.ceil(T.getValue()/3600) % 24;
    	
    	double lowerThreshold=cPsiLeafQuotientMinimum.getValue();
    	double psi_leaf_last_hour = psi_leaf_sum/dt_sum_for_couvreur;
    	// psi_thr maps to the minimum and psi_open to 1; with minimum 0.2 and a leaf potential
    	// halfway between them the quotient is 0.6.
    	psi_leaf_quotient_hourly =((psi_thr-psi_leaf_last_hour)/(psi_thr-psi_open)) * (1-lowerThreshold)+lowerThreshold;
    	// Without potential transpiration the reduction factor stays 1.
    	tranrf_hourly = trapot_sum > 0 ? traact_sum/trapot_sum : 1;
  
    	PsiLeafQuotientDiurnal.getValue()[hour] = psi_leaf_quotient_hourly;
        TRANRFDiurnal.getValue()[hour] = tranrf_hourly;    
        }
         
    }
    
    
}
