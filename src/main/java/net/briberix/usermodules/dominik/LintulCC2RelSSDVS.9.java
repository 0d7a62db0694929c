package net.briberix.usermodules.dominik;

import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

// Among its routines are the soil water routines that compute potential-driven flow between layers,
// the correction for oversaturated layers, and infiltration.
public class LintulCC2RelSSDVS extends FWSimComponent {
	
	double[][] MATVG0;
	double[][] MATVG1;
	double[][] MATVG2;
	double[][] MATVG3;

	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double[]> KSAT;
	private FWSimVariable<Integer[]> DTX;

	private FWSimVariable<Double> MinimalTimeStep;

	// Parameters
	private FWSimVariable<Double[]> GenN;
	private FWSimVariable<Double[]> GenAlfa;
	private FWSimVariable<Double[]> GenThetaR;
	private FWSimVariable<Double> THETBU;
	private FWSimVariable<Integer> IBU;

	// global vars
	private FWSimVariable<Double> VMA;
	private FWSimVariable<Integer> IDTACT;
	private FWSimVariable<Integer> T;
	private FWSimVariable<Integer> DT;
	private FWSimVariable<Double[]> DTH;
	private FWSimVariable<Double> DTMAX;
	private FWSimVariable<Double> OUTFL;
	private FWSimVariable<Double[]> THETA;
	private FWSimVariable<Double[]> THETA1;
	private FWSimVariable<Integer[]> NSOIL;
	private FWSimVariable<Double[]> DZ;
	private FWSimVariable<Integer> NZDTM;
	private FWSimVariable<Double> DZFNEU;
	private FWSimVariable<Double> NETRAIN;
	private FWSimVariable<Double[]> FLV;
	private FWSimVariable<Double[]> FAV;
	private FWSimVariable<Integer> NT;
	private FWSimVariable<Double> INF;
	private FWSimVariable<Double> INFMIK;
	private FWSimVariable<Double> INFEX;
	private FWSimVariable<Double> SUMINF;
	private FWSimVariable<Double> SUMIEX;
	private FWSimVariable<Double> INFMAK;
	private FWSimVariable<Double> H;
	private FWSimVariable<Double> HZ;
	private FWSimVariable<Double> BottomFlow;
	private FWSimVariable<Double> FLUXU;
	private FWSimVariable<Double> Infiltration;

	private void POTFLANA() {
		double[] FLX = new double[NZDTM.getValue()];
		
		// minimal timestep
		double minimalTimeStep = MinimalTimeStep.getValue();
		
		// initialize some variables
		double THE2 = 0.;
		double THES2 = 0.;
		double DIST = 0.;
		double DTORG = DTX.getValue()[IDTACT.getValue()];
		double DTACT;
		// Resume with half the previous substep count, e.g. DTORG 3600 and NT 8 give DTACT 900, so
		// NT starts again at 4 instead of 8.
		if (NT.getValue() > 2) {
			DTACT = DTORG / ((double)NT.getValue()/2.) ;
		}
		else {
			DTACT = DTORG;
		}
		int IZ, IT;
		double THE1, THES1, THER1, THER2;
		int S1, S2, IZ1, IZ2;
		double DTHETA, THE1N, THE2N;

		// the timestep is halved and the calculation restarted until the flow stays within bounds
		boolean restartcalculation = true;
		boolean flowTooHigh = false;
		L1: while(restartcalculation){					
			restartcalculation = false;
			NT.setValue((int) StrictMath.round(DTORG / DTACT),this);
			for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
				FLX[IZ] = 0.;
				// Every restart resets THETA1 and FLV, so a retry never builds on partial updates
				// from a larger step.
				THETA1.getValue()[IZ] = THETA.getValue()[IZ];
				FLV.getValue()[IZ] = 0.;
			}
			for (IT = 1; IT <= NT.getValue(); IT++) {
				for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
					// DIST is the distance between layer centres. The bottom layer uses its own
					// thickness.
					if (IZ < NZDTM.getValue()-1) {
						DIST = (DZ.getValue()[IZ] + DZ.getValue()[IZ+1]) / 2.;
					}
					if (IZ == NZDTM.getValue()-1) {
						DIST = DZ.getValue()[IZ];
					}
					IZ1 = IZ;
					THES1 = THETAS.getValue()[IZ1];
					THE1 = THETA1.getValue()[IZ1] / THES1;
					if (IZ < NZDTM.getValue()-1) {
						IZ2 = IZ + 1;
						THE2 = THETA1.getValue()[IZ2] / THETAS.getValue()[IZ2];
						THES2 = THETAS.getValue()[IZ2];
					}
					else {
						// IBU 0 closes the bottom. IBU 2 uses the bottom layer's own content on
						// both sides, so the head terms cancel and only gravity drives the
						// outflow.
						if (IBU.getValue()==0) {
							FLX[IZ] = 0.;
							DTMAX.setValue(100000.,this);
							continue;
						
						}
						IZ2 = IZ;
						if (IBU.getValue()==1) THE2 = THETBU.getValue() / THETAS.getValue()[NZDTM.getValue()-1];
						if (IBU.getValue()==2) THE2 = THETA1.getValue()[NZDTM.getValue()-1] / THETAS.getValue()[NZDTM.getValue()-1];
					}
					S1 = NSOIL.getValue()[IZ1];
					S2 = NSOIL.getValue()[IZ2];
					THER1 = GenThetaR.getValue()[S1] / THETAS.getValue()[IZ1];  
					THER2 = GenThetaR.getValue()[S2] / THETAS.getValue()[IZ2];  
					VFLANA(THE1,THE2,THER1,THER2,DIST,IZ1,IZ2,NSOIL.getValue(),DZ.getValue(),KSAT.getValue(),DTH.getValue(),THETAS.getValue(), MATVG0, MATVG1, MATVG2, MATVG3);
					DTHETA = OUTFL.getValue() * DTACT / DIST;
					// If the substep exceeds the stable limit from VFLANA, halve it and restart
					// the whole step from THETA. The check is skipped once the minimal step is
					// reached.
					if ( DTACT > minimalTimeStep && DTMAX.getValue() < DTACT ){
						DTACT /= 2.;
						restartcalculation = true;
						continue L1;
					}
					THE1N = -DTHETA / THES1 + THE1;
					THE2N = DTHETA / THES2 + THE2;
					// Here THE1N and THE2N are relative contents. A result below relative residual
					// or above 1.2 forces a halving. At the minimal step the flux is zeroed
					// instead and reported after the loop.
					if (THE1N < THER1 || THE2N < THER2) {
						if ( DTACT > minimalTimeStep) {
							DTACT /= 2.;
							restartcalculation = true;
							continue L1;
						}
						FLX[IZ] = 0.;
						flowTooHigh = true;
					}
					else {
						if (THE1N > 1.2 || THE2N > 1.2) {
							if ( DTACT > minimalTimeStep) {
								DTACT /= 2.;
								restartcalculation = true;
								continue L1;
							}
							FLX[IZ] = 0.;
							flowTooHigh = true;
						}
						else {	
							FLX[IZ] = OUTFL.getValue();
						}
					}
					
				}
				// Contents change only after all interface fluxes of the substep are known.
				// Positive FLX[IZ] moves water from IZ down to IZ+1. Layer 0 only loses water
				// here, because INFIL adds the surface input.
				for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
					if (IZ == 0) {
						THETA1.getValue()[IZ] = THETA1.getValue()[IZ] 
                                                                  - FLX[IZ]*DTACT/DZ.getValue()[IZ];
					}
					else {
						THETA1.getValue()[IZ] = THETA1.getValue()[IZ] 
                                                                  + (FLX[IZ-1] - FLX[IZ]) * DTACT / DZ.getValue()[IZ];
					}
					FLV.getValue()[IZ] = FLV.getValue()[IZ] + FLX[IZ];
				}
			}
		}
		for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
			// FAV is the mean flux per substep and is what OVERSAT and the bottom outflow use.
			FAV.getValue()[IZ] = FLV.getValue()[IZ] / NT.getValue();
		}
		checkCondition(flowTooHigh, "Flow to big for timestep " +  DT.getValue() + ". Time: " + T.getValue());
		
	}
	
        private void VFLANA(double THE1,
                double THE2,
                double THER1,
                double THER2,
                double DIST,
                int IZ1,
                int IZ2,
                Integer[] nsoil,
                Double[] dz,
                Double[] ksat,
                Double[] dth,
                Double[] thetas,
                double[][] matvg0,
                double[][] matvg1,
                double[][] matvg2,
                double[][] matvg3){
            double KU1;
            double KU2;
            double KU12;
            double PSI1;
            double PSI2;
            double DTM1;
            double DTM2;
            // If both sides are nearly saturated, skip the tables and use the geometric mean of
            // KSAT with a fixed limit of 1000.
            if (THE1 >= 0.999 && THE2 >= 0.999){
                    OUTFL.setValue(StrictMath.sqrt(KSAT.getValue()[IZ2]*KSAT.getValue()[IZ1]),this);
                    DTMAX.setValue(1000.,this);
                    return;
            }
            // Clamping to 1 keeps the table index within the saturated range.
            double THEX1 = StrictMath.min(1.,THE1);
            double THEX2 = StrictMath.min(1.,THE2);
            int S1 = nsoil[IZ1];
            int S2 = nsoil[IZ2];
            double DTHR1 = dth[S1] / thetas[S1];
            double DTHR2 = dth[S2] / thetas[S2];
            int I1 = (int) StrictMath.max((THEX1-THER1) / DTHR1,0.);
            int I2 = (int) StrictMath.max((THEX2-THER2) / DTHR2,0.);
            double X1 = (THEX1 - matvg0[S1][I1])/DTHR1;
            double X2 =  (THEX2 - matvg0[S2][I2])/DTHR2;
            // The offset is floored at 0.0001.
            if (X1 < 0.0001) X1 = 0.0001;
            if (X2 < 0.0001) X2 = 0.0001;
            KU1 = LINEAR(matvg2[S1][I1],matvg2[S1][I1+1],X1) * ksat[IZ1];
            KU2 = LINEAR(matvg2[S2][I2],matvg2[S2][I2+1],X2) * ksat[IZ2];
            // Geometric mean, so a dry side with zero conductivity stops the flux.
            KU12 = StrictMath.sqrt(KU1*KU2);
            PSI1 = LINEAR(matvg1[S1][I1],matvg1[S1][I1+1],X1);
            PSI2 = LINEAR(matvg1[S2][I2],matvg1[S2][I2+1],X2);
            DTM1 = LINEAR(matvg3[S1][I1],matvg3[S1][I1+1],X1) * dz[IZ1]*dz[IZ1]/ksat[IZ1];
            DTM2 = LINEAR(matvg3[S2][I2],matvg3[S2][I2+1],X2) * dz[IZ2]*dz[IZ2]/ksat[IZ2];
            // Head gradient plus 1 for gravity. Equal heads still give a downward flux of KU12.
            OUTFL.setValue(KU12 * ( (PSI1 - PSI2)/DIST + 1.),this);
            // The smaller limit of the two layers bounds the substep.
            DTMAX.setValue(StrictMath.min(DTM1,DTM2),this);
	}
	
        
        private void OVERSAT(){
            double[] DOVER = new double[NZDTM.getValue()];
            double AMOVER = 0.;
            int I;
            int count = 0;
            boolean IKORR = false;
            // Repeat until no layer exceeds saturation, or until 5000 passes. Every pass after the
            // first rebuilds THETA1 from THETA with the scaled FAV.
            do {
                if (IKORR){
                    for(I=0;I<NZDTM.getValue();I++){
                        THETA1.getValue()[I] = THETA.getValue()[I];
                    }
                    for(I=0;I<NZDTM.getValue()-1;I++){
                        THETA1.getValue()[I+1] = FAV.getValue()[I] * DT.getValue() / DZ.getValue()[I+1] + THETA1.getValue()[I+1];
                    }
                    for(I=0;I<NZDTM.getValue();I++){
                        THETA1.getValue()[I] = - FAV.getValue()[I] * DT.getValue() / DZ.getValue()[I] + THETA1.getValue()[I];
                    }
                }
                AMOVER = 0.;
                for(I=0;I<NZDTM.getValue();I++){
                    DOVER[I] = 0.;
                    if (THETA1.getValue()[I] > THETAS.getValue()[I]){
                        AMOVER += THETA1.getValue()[I] - THETAS.getValue()[I];
                        DOVER[I] = THETA1.getValue()[I] - THETAS.getValue()[I];
                    }
                }
                // Without excess, continue jumps to the while test, which then ends the loop.
                if (AMOVER < 0.000001){
                        count++;
                        continue;
                }
                IKORR = true;
                // scale down the fluxes into oversaturated layers
                for(I=0;I<NZDTM.getValue();I++){
                    double PFLO = 0.;
                    if (DOVER[I] > 0.){
                        if (I != 0){
                                if (FAV.getValue()[I-1] > 0.){
                                        PFLO = FAV.getValue()[I-1] * DT.getValue() / DZ.getValue()[I-1] + PFLO;
                                }
                        }
                        if (FAV.getValue()[I] < 0.) {
                            PFLO = - FAV.getValue()[I]*DT.getValue() / DZ.getValue()[I] + PFLO;
                        }
                        // Inflows shrink by the excess share, e.g. DOVER 0.02 and PFLO 0.05 give
                        // FACT 0.6.
                        double FACT = 1. - DOVER[I] / PFLO;
                        if (I > 0 && FAV.getValue()[I-1] > 0.){
                            FAV.getValue()[I-1] = FAV.getValue()[I-1] * FACT;
                        }
                        if (FAV.getValue()[I] < 0.){
                            FAV.getValue()[I] = FAV.getValue()[I] * FACT;
                        }
                    }
                }											
                count++;
            }
            while (AMOVER > 0.000001 && count < 5000);
            checkCondition(count >= 5000, "Oversat-routine stopped after " + count + " loops");
            for(I=0;I<NZDTM.getValue();I++){
                // Excess still left after the loop is cut to saturation before THETA is updated.
                if (THETA1.getValue()[I] > THETAS.getValue()[I]){THETA1.getValue()[I] = THETAS.getValue()[I];}
                THETA.getValue()[I] = THETA1.getValue()[I];				
            }
            // Bottom flux over DT, scaled by 1000, stored for this step and summed into
            // BottomFlow.
            FLUXU.setValue(FAV.getValue()[NZDTM.getValue()-1] * DT.getValue() * 1000.,this);
            BottomFlow.setValue(BottomFlow.getValue() +   FAV.getValue()[NZDTM.getValue()-1] * DT.getValue() * 1000.,this);
	}
	
	private void INFIL(){
		double HZZ = HZ.getValue();
		if (HZZ < 0.){
			HZZ = 0.;
		}
		double FEUO = THETA.getValue()[0];
		double FEUSO = THETAS.getValue()[0];
		double FEUU = THETA.getValue()[1];
		double FEUSU = THETAS.getValue()[1];
		double KSATO = KSAT.getValue()[0];
                double IMIK;
		if (KSATO <= 0.00000000000000000001) {
			IMIK = 0.;
		}
		else{
			// Interface properties are arithmetic means of the top two layers.
			double FEU1 = (FEUO + FEUU) / 2.;
			double FEUS1 = (FEUSO + FEUSU) / 2.;
			double nGen12 = (GenN.getValue()[0] + GenN.getValue()[1]) / 2.;
			double alfaGen12 =  (GenAlfa.getValue()[0] + GenAlfa.getValue()[1]) / 2.;
			double feurGen12 = (GenThetaR.getValue()[0] + GenThetaR.getValue()[1]) / 2.;
			double MGENU = 1. - 1. / GenN.getValue()[0];
			double MGENU12 = 1. - 1. / nGen12;
			double PSIO = VanGenuchtenFormulas.genup(FEUSO,FEUO, GenThetaR.getValue()[0], MGENU, GenN.getValue()[0], GenAlfa.getValue()[0]);
			double PSI = VanGenuchtenFormulas.genup(FEUS1,FEU1, feurGen12, MGENU12, nGen12, alfaGen12);
			double KR = VanGenuchtenFormulas.genuk(PSI,MGENU12, nGen12, alfaGen12);
			// KR is floored at the second table entry of the top soil.
			KR = StrictMath.max(MATVG2[NSOIL.getValue()[0]][1] , KR);
			KR = StrictMath.sqrt(KR) * KSATO;
			// Head gradient over half the top layer plus gravity.
			double IMIK1 = KR * (-PSIO/(DZ.getValue()[0]/2.)+1.) ;
			double DVOL = (FEUSO - FEUO) * DZ.getValue()[0];
			if (DVOL < 0.){
				DVOL = 0.;
			}
			// Matrix infiltration cannot exceed the free pore volume of the top layer per DT.
			double IMIK2 = DVOL/DT.getValue();
			IMIK = StrictMath.min(IMIK1,IMIK2);
		}
		// Water on offer per unit time: net rain plus ponded H spread over DT.
		double IMAX = NETRAIN.getValue()+ H.getValue() / DT.getValue();
		if (IMAX < 0.){
			IMAX = 0.;
		}
		INFMIK.setValue(StrictMath.min(IMAX,IMIK),this);
		if (VMA.getValue() <= 0.00000000000000000001){
			INFMAK.setValue(0.,this);
		}
		else{
			// Remaining macropore capacity, VMA times DZFNEU less HZ, never negative.
			double VMLEER = VMA.getValue() * DZFNEU.getValue() - HZZ;
			if (VMLEER < 0.){
				VMLEER = 0.;
			}
			if (IMAX <= 0.00000000000000000001){
				INFMAK.setValue(0.,this);
			}
			else{
				if (IMAX <= INFMIK.getValue()){
					INFMAK.setValue(0.,this);
				}
				else{
					if (IMAX > INFMIK.getValue() && IMAX < (VMLEER / DT.getValue() + INFMIK.getValue())){
						INFMAK.setValue(IMAX-INFMIK.getValue(),this);
					}
					else{
						if (IMAX > INFMIK.getValue() + VMLEER / DT.getValue()){
							INFMAK.setValue(VMLEER / DT.getValue(),this);
						}
					}
				}
			}
		}
		INF.setValue(INFMIK.getValue()+INFMAK.getValue(),this);
		// INF never exceeds the water on offer. INFEX goes negative when ponded water enters.
		INF.setValue(StrictMath.min(NETRAIN.getValue()+H.getValue()/DT.getValue() , INF.getValue()),this);
		INFEX.setValue(NETRAIN.getValue()-INF.getValue(),this);
		SUMINF.setValue(SUMINF.getValue() + INF.getValue()*DT.getValue(),this);
		SUMIEX.setValue(SUMIEX.getValue() + INFEX.getValue()*DT.getValue(),this);
		// Only the matrix part enters THETA[0] here.
		THETA.getValue()[0] = THETA.getValue()[0] + INFMIK.getValue() * DT.getValue() / DZ.getValue()[0];	
		Infiltration.setValue( Infiltration.getValue() + INF.getValue() * DT.getValue() * 1000. ,this);
	}
		
}
