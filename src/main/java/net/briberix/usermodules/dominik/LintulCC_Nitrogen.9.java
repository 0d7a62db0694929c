package net.briberix.usermodules.dominik;

import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/*
 * Water-flow routines: potential flow, van Genuchten flux calculation,
 * oversaturation correction and infiltration.
 */
public class LintulCC_Nitrogen extends FWSimComponent {
	/**
	 * Tables indexed [soil][step]. MATVG0 holds relative water content, MATVG1 potential, MATVG2
	 * conductivity relative to KSAT and MATVG3 a time-step factor.
	 */
	double[][] MATVG0;
	double[][] MATVG1;
	double[][] MATVG2;
	double[][] MATVG3;
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double[]> KSAT;
	private FWSimVariable<Integer[]> NSOIL;
	private FWSimVariable<Double> MinimalTimeStep;
	private FWSimVariable<Double[]> GenN;
	private FWSimVariable<Double[]> GenAlfa;
	private FWSimVariable<Double[]> GenThetaR;
	private FWSimVariable<Double> THETBU;
	private FWSimVariable<Integer> IBU;
	private FWSimVariable<Double> VMA;
	private FWSimVariable<Integer> IDTACT;
	private FWSimVariable<Integer> T;
	private FWSimVariable<Integer> DT;
	private FWSimVariable<Double[]> DTH;
	private FWSimVariable<Double> DTMAX;	
	private FWSimVariable<Double> OUTFL;
	private FWSimVariable<Double[]> THETA;
	private FWSimVariable<Double[]> THETA1;
	private FWSimVariable<Integer> NZDTM;
	private FWSimVariable<Double[]> DZ;
	private FWSimVariable<Integer[]> DTX;
	
	private FWSimVariable<Double> DZFNEU;
	private FWSimVariable<Double> NETRAIN;
	
	private FWSimVariable<Double[]> FLV;
	private FWSimVariable<Double[]> FAV;
	private FWSimVariable<Integer> NT;
	
	
	private FWSimVariable<Double> INF;
	private FWSimVariable<Double> INFMIK;
	private FWSimVariable<Double> INFMAK;
	private FWSimVariable<Double> H;
	private FWSimVariable<Double> INFEX;
	private FWSimVariable<Double> SUMINF;
	private FWSimVariable<Double> SUMIEX;
	private FWSimVariable<Double> HZ;
	private FWSimVariable<Double> BottomFlow;
	private FWSimVariable<Double> FLUXU;
	private FWSimVariable<Double> Infiltration;
	
	
	/**
	 * Splits one step of length DTX[IDTACT] into NT equal sub-steps and finds the layer fluxes for
	 * them. DTACT is halved, and the whole step restarted, until it passes every check or reaches
	 * MinimalTimeStep. The mean flux per layer goes to FAV.
	 */
	private void POTFLANA() 
    	{//Berechnen des pot. Flusses für einen Zeitschritt
        	double DIST,THE1,THE2,THES1,THES2,THER1,THER2,DTACT,DTHETA,DTORG,THE1N,THE2N;
        	int IT,IZ1,IZ2;
        	boolean ende,STOP;
       		double FLX[] = new double[NZDTM.getValue()]; //Eindimensionales Array mit Elementen (0.0, ..., NZDTM-1)
       		DIST=0.0;THE2=0.0;THES2=0.0;
        	DTORG=DTX.getValue()[IDTACT.getValue()];     //Pro iteration wird das DT neu geladen, da es auch abnehmen kann.
        	DTACT=DTORG;                            //DTACT ist die Zeitschrittweite (aenderungen eventuell notwendig !)

        	// NT is kept from the previous call, so a step that needed many sub-steps starts
        	// finer. For example, with DTORG=600 and NT=8, DTACT starts at 150; if DTACT is later
        	// halved to 75, NT becomes 8 again.
        	if(NT.getValue()>2)
        	{
            		DTACT=DTORG/((double)NT.getValue()/2);
        	} 
        	ende=true;
        	STOP=false; 
        	restart:
        	while(ende==true) //Wird bei negativen Thetawerten und zu hohen Fluessen ausgefuehrt (RECHECK)
        	{ 
        		ende=false; 
        		NT.setValue((int) StrictMath.round(DTORG/DTACT),this); //NT ist Anzahl an iterationen nötig für DTORG
           
        		for(int IZ=0;IZ<NZDTM.getValue();IZ++)
			{
				FLX[IZ]=0.0;
				// A restart discards all partial sub-steps: THETA1 is reset from THETA and the
				// summed fluxes are cleared.
				THETA1.getValue()[IZ]=THETA.getValue()[IZ]; 
				FLV.getValue()[IZ]=0.0; 
			}
			
        		for(IT=1;IT<=NT.getValue();IT++)
			{
				for(int IZ=0;IZ<NZDTM.getValue();IZ++)
				{ 
			    		// DIST is the distance between layer centres; the bottom layer uses its
			    		// own thickness.
			    		if(IZ<(NZDTM.getValue()-1)){DIST=(DZ.getValue()[IZ]+ DZ.getValue()[IZ+1])/2;}
			    		if(IZ==(NZDTM.getValue()-1)){DIST=DZ.getValue()[IZ];}
			    		IZ1=IZ;
            				THES1=THETAS.getValue()[IZ1];  
            				THE1 =THETA1.getValue()[IZ1]/THES1;
            				if(IZ<(NZDTM.getValue()-1)) {
                				IZ2=IZ+1;
                				THE2 =THETA1.getValue()[IZ2] /THETAS.getValue()[IZ2];
                				THES2=THETAS.getValue()[IZ2];
            				}
            				else 
				{
					// IBU 0 gives no flow through the bottom; 1 uses the fixed bottom content
					// THETBU; 2 copies the bottom layer's content, so only the gravity term drives
					// the flux.
					if(IBU.getValue()==0)
					{	   
						FLX[IZ]=0.0;
						DTMAX.setValue(100000.0,this);
						continue;
					}
					IZ2=IZ;
					if(IBU.getValue()==1)THE2=THETBU.getValue()/THETAS.getValue()[NZDTM.getValue()-1];
					if(IBU.getValue()==2)
					{	    
						THE2 =THETA1.getValue()[NZDTM.getValue()-1]/THETAS.getValue()[NZDTM.getValue()-1];
					}
             			}
				
        			int S1 = NSOIL.getValue()[IZ1];
				int S2 = NSOIL.getValue()[IZ2];
            			THER1 = GenThetaR.getValue()[S1] / THETAS.getValue()[IZ1];
            			THER2 = GenThetaR.getValue()[S2] / THETAS.getValue()[IZ2];

           	 		VFLANA(THE1,THE2,THER1,THER2,DIST,IZ1,IZ2,NSOIL.getValue(),DZ.getValue(),
					KSAT.getValue(),DTH.getValue(),THETAS.getValue(),MATVG0,MATVG1,MATVG2,MATVG3); 
				/*Aufruf von VFLANA setzt OUTFL und DTMAX*/
				
				DTHETA =OUTFL.getValue()*DTACT/DIST;
		

				// Sub-steps longer than the limit set by VFLANA are refined first. Once DTACT is
				// at MinimalTimeStep, a flux is zeroed and STOP is set instead.
				if(DTACT>MinimalTimeStep.getValue() && (DTMAX.getValue()<DTACT))
				{       
					DTACT = DTACT/2;
					ende=true;
					continue restart;
				}
				THE1N =-DTHETA/THES1+THE1 ;
				THE2N = DTHETA/THES2+THE2 ;
            			if((THE1N<THER1)||(THE2N<THER2))//Fluss von theta kleiner als telta min der bodenart
				{	   
					if(DTACT>MinimalTimeStep.getValue())
					{	
						DTACT = DTACT/2;
						ende=true;
						continue restart;
					}
					FLX[IZ]=0.0;
					STOP=true; 
            			}
            			else if((THE1N>1.2)||(THE2N>1.2))
				{	   
					if (DTACT>MinimalTimeStep.getValue())
					{	
						DTACT = DTACT/2;
						ende=true;
						continue restart;
					}
					FLX[IZ]=0.0;
					STOP=true; 
            			} 
				else FLX[IZ]=OUTFL.getValue();
				
        		} //Ende der for Schleife IZ angewendet
		
			for(int IZ=0;IZ<NZDTM.getValue();IZ++)
			{	
        			// A positive FLX[IZ] moves water from layer IZ to IZ+1; FLX of the bottom
        			// layer leaves the profile.
        			if(IZ==0) THETA1.getValue()[IZ]=THETA1.getValue()[IZ]-  FLX[IZ]   *DTACT/DZ.getValue()[IZ];
        			else 	  THETA1.getValue()[IZ]=THETA1.getValue()[IZ]+  (FLX[IZ-1]-FLX[IZ])*DTACT/DZ.getValue()[IZ]; 
        			FLV.getValue()[IZ]=FLV.getValue()[IZ]+FLX[IZ];
			}

		} //Ende der for Schleife IT angewendet
	} // Ende der While schleife angewandt

        
     	for(int IZ=0;IZ<NZDTM.getValue();IZ++)
     	{
     		// This divides by the NT of the last pass, which equals the number of sub-steps summed
     		// in FLV.
     		FAV.getValue()[IZ]=FLV.getValue()[IZ]/NT.getValue();
     	}
     	
     	checkCondition(STOP,"Flow to big for timestep " + DT.getValue() + ". Time: " +  T.getValue());        	   
	} //void POTFLANA	
    	
		
	
    /**
     * Flux between layers IZ1 and IZ2 from relative contents (theta/thetaS), taking tabulated
     * values from MATVG0..3 per soil. It sets OUTFL and DTMAX.
     */
    private void VFLANA(double THE1,double THE2,double THER1,double THER2,double DIST,int IZ1,int IZ2,
    	              Integer tNSOIL[],Double tDZ[],Double tKSAT[],Double tDTH[],Double tTHETAS[],
    	              double tMATVG0[][],double tMATVG1[][],double tMATVG2[][],double tMATVG3[][])
    	{       // Berechnet den Fluss zwischen 2 Schichten
        	int I1,I2,S1,S2;
        	double X1,X2,DTHR1,DTHR2,Ku1,Ku2,PSI1,PSI2,Ku12,DTM1,DTM2;

        	// When both layers are near saturation, the flux is the geometric mean of KSAT and
        	// DTMAX is fixed at 1000.
        	if(THE1>=0.999&&THE2>=0.999)//beide Schichten gesaettigt
        	{
           		OUTFL.setValue(StrictMath.sqrt(KSAT.getValue()[IZ2]*KSAT.getValue()[IZ1]),this);
           		DTMAX.setValue(1000.0,this);
           		return;
        	}
        	THE1=StrictMath.min(1.0,THE1);     
        	THE2=StrictMath.min(1.0,THE2);  
		
		S1 = tNSOIL[IZ1];
		S2 = tNSOIL[IZ2]; 
		DTHR1=tDTH[S1] / tTHETAS[S1]; 
		DTHR2=tDTH[S2] / tTHETAS[S2];
	
		I1 = (int)StrictMath.max((THE1-THER1)/DTHR1,0.0);
		I2 = (int)StrictMath.max((THE2-THER2)/DTHR2,0.0);

		X1 = (THE1-tMATVG0[S1][I1])/DTHR1; 
		X2 = (THE2-tMATVG0[S2][I2])/DTHR2;
		
		if(X1<0.0001)X1=0.0001; if(X2<0.0001)X2=0.0001;//X nach unten begrenzen

		//Umrechnen mit MATVG0-3 (lineare Interpolation zwischen den Tabellenwerten)
		Ku1= LINEAR(tMATVG2[S1][I1],tMATVG2[S1][I1+1],X1) *tKSAT[IZ1];
		Ku2= LINEAR(tMATVG2[S2][I2],tMATVG2[S2][I2+1],X2) *tKSAT[IZ2];
		// Conductivity between the layers is the geometric mean of both layers' values.
		Ku12   = StrictMath.sqrt(Ku1 *Ku2);
		PSI1= LINEAR(tMATVG1[S1][I1],tMATVG1[S1][I1+1],X1);
        	PSI2= LINEAR(tMATVG1[S2][I2],tMATVG1[S2][I2+1],X2);
        	DTM1= LINEAR(tMATVG3[S1][I1],tMATVG3[S1][I1+1],X1) *tDZ[IZ1]*tDZ[IZ1]/tKSAT[IZ1];
		DTM2= LINEAR(tMATVG3[S2][I2],tMATVG3[S2][I2+1],X2) *tDZ[IZ2]*tDZ[IZ2]/tKSAT[IZ2];
		// The +1 is the gravity term: with PSI1 equal to PSI2 the flux equals Ku12.
		OUTFL.setValue(Ku12*(((PSI1-PSI2)/DIST) +1.0),this);
		DTMAX.setValue(StrictMath.min(DTM1,DTM2),this);	
	}

	/**
	 * Repeatedly shrinks the mean fluxes into each oversaturated layer until the total excess is
	 * below 1e-6, or 5000 passes. Any remaining excess is cut at THETAS.
	 */
	private void OVERSAT()//Korrigiert die Thetas gegen überschreitung ihres Maximums Theta_sat
	{	
		double[] DOVER = new double[NZDTM.getValue()];
		double    AMOVER,PFLO,FACT;
		boolean ende,IKORR;
		AMOVER=0.0; ende=true; int count = 0;IKORR=false;
		while(ende==true)//Solange AMOVER > 1e-06, hoechstens 5000 Durchlaeufe
		{
			if(IKORR==true)
			{	
				for(int IZ=0;IZ<NZDTM.getValue();IZ++)	THETA1.getValue()[IZ]=THETA.getValue()[IZ];
				// Rebuilds THETA1 from THETA using the corrected FAV over the full DT.
				for(int IZ=0;IZ<NZDTM.getValue()-1;IZ++)THETA1.getValue()[IZ+1] =  THETA1.getValue()[IZ+1] + (FAV.getValue()[IZ]*DT.getValue()/DZ.getValue()[IZ+1]);
				for(int IZ=0;IZ<NZDTM.getValue();IZ++)  THETA1.getValue()[IZ]   =  THETA1.getValue()[IZ]   - (FAV.getValue()[IZ]*DT.getValue()/DZ.getValue()[IZ]);
			}
			AMOVER=0.0;
			for(int IZ=0;IZ<NZDTM.getValue();IZ++)
			{
				DOVER[IZ]=0.0;
				if(THETA1.getValue()[IZ] > THETAS.getValue()[IZ]){AMOVER=AMOVER+THETA1.getValue()[IZ]-THETAS.getValue()[IZ];DOVER[IZ]=THETA1.getValue()[IZ] - THETAS.getValue()[IZ];}
			}
			if(AMOVER>=1.0e-06)
			{
				IKORR=true;
				for(int IZ=0;IZ<NZDTM.getValue();IZ++)
				{            
					if(DOVER[IZ]>0.0)
					{
						PFLO=0.0; 
						if(IZ!=0&&FAV.getValue()[IZ-1]>0.0)PFLO=PFLO+(FAV.getValue()[IZ-1]*DT.getValue()/DZ.getValue()[IZ-1]);
						if(FAV.getValue()[IZ]<0.0)PFLO=PFLO-(FAV.getValue()[IZ]  *DT.getValue()/DZ.getValue()[IZ]);
						// Inflows are scaled so that they shrink by the excess, e.g. excess 0.01
						// and inflow 0.04 give FACT=0.75.
						FACT=1.0-DOVER[IZ]/PFLO;
            					if(IZ>0&&FAV.getValue()[IZ-1]>0.0) FAV.getValue()[IZ-1]=FAV.getValue()[IZ-1]*FACT;
            					if(FAV.getValue()[IZ]   <0.0) FAV.getValue()[IZ]   =FAV.getValue()[IZ]*FACT;
					}
				}
			}
			count+=1;
			if (AMOVER<=1.0e-06) ende=false;	
			if(count>=5000)ende=false;			
		}
		
		checkCondition(count>=5000, "Oversat-routine stopped after " + count + " loops");	  
		for(int IZ=0;IZ<NZDTM.getValue();IZ++)
		{
			if(THETA1.getValue()[IZ]>THETAS.getValue()[IZ]) THETA1.getValue()[IZ]=THETAS.getValue()[IZ]; 
           	THETA.getValue()[IZ]=THETA1.getValue()[IZ];        
		}
	    
		FLUXU.setValue(FAV.getValue()[NZDTM.getValue()-1]*DT.getValue()*1000,this);
		BottomFlow.setValue(BottomFlow.getValue()+ FAV.getValue()[NZDTM.getValue()-1]*DT.getValue()*1000,this);
	}
                
        /**
         * Micropore infiltration is limited by conductivity and by free pore space in the top
         * layer. Macropores take the part of the supply above that, up to their empty volume.
         */
        private void INFIL()
        //berechnet die Infiltration (Mikro- und Makroporen) in die oberste Schicht
        {
		double IMIK,KSATO;
		double FEUO,FEUSO,FEU1,FEUS1,FEUU,FEUSU,VMLEER,IMAX,IMIK1,IMIK2;
		double PSIO,PSI,KR,DVOL,HZZ;
		double nGen12, alfaGen12, feurGen12,MGENU,MGENU12;
                
		 HZZ=HZ.getValue();
		if (HZZ<0) HZZ=0;
		FEUO=THETA   .getValue()[0]; FEUSO=THETAS.getValue()[0];
		FEUU=THETA   .getValue()[1]; FEUSU=THETAS.getValue()[1];
		KSATO =KSAT.getValue()[0];
		if(KSATO<=1.0e-20)
		{
            		IMIK=0.0;
		}
		else 
		{	
			FEU1  =(FEUO  +FEUU)  /2.0; 
			FEUS1 =(FEUSO +FEUSU) /2.0; 
			nGen12=(GenN.getValue()[0] + GenN.getValue()[1])/2.0; 
			alfaGen12=(GenAlfa.getValue()[0]+GenAlfa.getValue()[1])/2.0;
			feurGen12=(GenThetaR.getValue()[0] + GenThetaR.getValue()[1])/2.0;
			MGENU=1-(1/GenN.getValue()[0]);
			MGENU12=1-(1/nGen12);  
			PSIO=VanGenuchtenFormulas.genup(FEUSO,FEUO,GenThetaR.getValue()[0],MGENU,GenN.getValue()[0],GenAlfa.getValue()[0]);  
			PSI =VanGenuchtenFormulas.genup(FEUS1, FEU1, feurGen12,MGENU12,nGen12,alfaGen12);        
			KR  =VanGenuchtenFormulas.genuk(PSI,MGENU12,nGen12,alfaGen12); 
			KR = StrictMath.max(MATVG2[NSOIL.getValue()[0]][1],KR);
			KR = StrictMath.sqrt(KR)*KSATO;
            		IMIK1=KR*(-PSIO/(DZ.getValue()[0]/2)+1);
			DVOL=(FEUSO-FEUO)*DZ.getValue()[0];
			if (DVOL<0) DVOL=0;
			IMIK2=DVOL/DT.getValue();
			IMIK =StrictMath.min(IMIK1,IMIK2);
		}
        	// Supply is rain plus ponded water H spread over DT.
        	IMAX=NETRAIN.getValue()+H.getValue()/DT.getValue();//bei hohem h greift dies 
        	if(IMAX<0.0)IMAX=0.0;
        	INFMIK.setValue(StrictMath.min(IMAX,IMIK),this);	
		if(VMA.getValue()<=1.0e-20)
		{
			INFMAK.setValue(0.0,this);
        	}
		else
		{
			VMLEER=VMA.getValue()*DZFNEU.getValue()-HZZ;
			if(VMLEER<0) VMLEER=0;
		 	if(IMAX<=1.0e-20)
			{
				INFMAK.setValue(0.0,this);
			}
			else if(IMAX<=INFMIK.getValue()) 
			{
				INFMAK.setValue(0.0,this);
			}
			else if(IMAX> INFMIK.getValue()&& IMAX<VMLEER/DT.getValue()+INFMIK.getValue())
			{
				INFMAK.setValue(IMAX-INFMIK.getValue(),this);
			}
			else if(IMAX> INFMIK.getValue()+VMLEER/DT.getValue())
			{
				INFMAK.setValue(VMLEER/DT.getValue(),this);
			}
		} 
		INF.setValue(INFMIK.getValue()+INFMAK.getValue(),this);
		// INF can exceed NETRAIN when H infiltrates, so INFEX may be negative.
		INF.setValue(StrictMath.min(NETRAIN.getValue()+H.getValue()/DT.getValue(),INF.getValue()),this); 
		INFEX.setValue(NETRAIN.getValue()-INF.getValue(),this);//INFEX: nicht infiltrierter Anteil des Niederschlags
		SUMINF.setValue(SUMINF.getValue()+INF.getValue()  *DT.getValue(),this);
		SUMIEX.setValue(SUMIEX.getValue()+INFEX.getValue()*DT.getValue(),this);
		// Only the micropore part is added to THETA[0].
		THETA.getValue()[0]=THETA.getValue()[0]+INFMIK.getValue()*DT.getValue()/DZ.getValue()[0];
		Infiltration.setValue(Infiltration.getValue() + INF.getValue()*DT.getValue()*1000,this);  
        }      
}
