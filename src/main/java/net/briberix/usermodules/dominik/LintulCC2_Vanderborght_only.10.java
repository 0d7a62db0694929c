package net.briberix.usermodules.dominik;
import static java.lang.StrictMath.max;
import static java.lang.StrictMath.min;
import static java.lang.StrictMath.round;
import static java.lang.StrictMath.sqrt;

import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCC2_Vanderborght_only extends FWSimComponent {

  /**
   * Tables per soil, row by row: relative water content, pressure head, relative conductivity and
   * a time step factor, as read in VFLANA.
   */
  double MATVG0[][],
  MATVG1[][],
  MATVG2[][],
  MATVG3[][];

  private FWSimVariable<Double[]> THETAS;
  private FWSimVariable<Double[]> KSAT;
  private FWSimVariable<Double[]> GenN;
  private FWSimVariable<Double[]> GenAlfa;
  private FWSimVariable<Double[]> GenThetaR;
  private FWSimVariable<Double> THETBU;
  private FWSimVariable<Integer> IBU;
  private FWSimVariable<Integer> T;
  private FWSimVariable<Integer> DT;
  private FWSimVariable<Integer[]> DTX;
  private FWSimVariable<Double[]> DTH;
  private FWSimVariable<Double> MinimalTimeStep;
  private FWSimVariable<Double> VMA;
  private FWSimVariable<Integer> IDTACT;
  private FWSimVariable<Double> DTMAX;

  private FWSimVariable<Double[]> THETA;
  private FWSimVariable<Double[]> THETA1;
  private FWSimVariable<Double[]> DZ;
  private FWSimVariable<Integer> NZDTM;
  private FWSimVariable<Double[]> FAV;
  private FWSimVariable<Integer> NT;
  private FWSimVariable<Double[]> FLV;
  private FWSimVariable<Double> OUTFL;
  private FWSimVariable<Integer[]> NSOIL;
  private FWSimVariable<Double> H;
  private FWSimVariable<Double> INFMIK;
  private FWSimVariable<Double> HZ;
  private FWSimVariable<Double> DZFNEU;
  private FWSimVariable<Double> NETRAIN;
  private FWSimVariable<Double> INFMAK;
  private FWSimVariable<Double> INF;
  private FWSimVariable<Double> INFEX;
  private FWSimVariable<Double> SUMINF;
  private FWSimVariable<Double> SUMIEX;
  private FWSimVariable<Double> Infiltration;
  private FWSimVariable<Double> BottomFlow;
  private FWSimVariable<Double> FLUXU;


  private void POTFLANA() {

    double FLX[] = new double[NZDTM.getValue()];
    double minimalTimeStep = MinimalTimeStep.getValue();
    double THE2 = 0.0,THES2 = 0.0;
    double DZDT = 0.0;
    // The first try uses twice the last accepted sub-step (for example DTORG 60 and a previous NT
    // of 8 give DTACT 15), so the step can grow again after a period of halving.
    double DTORG = (double) DTX.getValue()[IDTACT.getValue()];
    double DTACT;
    if ( NT.getValue() > 2 ) {
      DTACT = DTORG / (NT.getValue() / 2.0);
    } else {
      DTACT = DTORG;
    }
    boolean restartcalculation = true;
    boolean flowTooHigh = false;

// Every restart rebuilds FLX, THETA1 and FLV from THETA, so sub-steps already finished under the
// larger step are thrown away.
l1:  while (restartcalculation) {
      restartcalculation = false;

      // NT follows the current sub-step: DTORG 60 and DTACT 15 give NT 4, and each halving doubles
      // NT.
      NT.setValue((int)round(DTORG/DTACT),this);
      //INITIALISATION
      for (int IZ = 0; IZ < NZDTM.getValue(); IZ++){
        FLX[IZ] = 0.0;
        THETA1.getValue()[IZ] = THETA.getValue()[IZ];
        FLV.getValue()[IZ] = 0.0;
      }
      //DRIVING CALCULATION LOOPS
      for (int IT = 1; IT <= NT.getValue(); IT++) {
        //LOOP OVER ALL LAYERS
        for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) {
// DISTANCE BETWEEN TWO NODES
//-----IN INTERNAL LAYERS
          if (IZ < NZDTM.getValue() - 1) {
            DZDT = (DZ.getValue()[IZ] + DZ.getValue()[IZ + 1]) / 2.0; /*Distance between nodes*/
          }
//-----FOR THE BOTTOM LAYER
          if (IZ == NZDTM.getValue() - 1) {
            DZDT = DZ.getValue()[IZ]; /*Distance to the bottom here*/
          }
          int IZ1 = IZ;
          double THES1 = THETAS.getValue()[IZ1];
          double THE1 = THETA1.getValue()[IZ1]/THES1;

//DETERMINATION OF WATER CONTENT IN NEXT Node
          int IZ2;
          if (IZ < NZDTM.getValue() - 1) {
            IZ2 = IZ + 1;
            THE2 = THETA1.getValue()[IZ2]/THETAS.getValue()[IZ2];
            THES2 = THETAS.getValue()[IZ2];
          } else {
//-----BOTTOM LAYER--NOT YET READY FOR IBU = 3
            if (IBU.getValue() == 0) {
              // With IBU 0 nothing leaves the bottom. The large DTMAX keeps this layer from ever
              // forcing a halving.
              FLX[IZ] = 0.0;
              DTMAX.setValue(100000.0,this);
              continue;
            } else {
              IZ2 = IZ;
              /* IBU == 1: fixed water content THETBU below the profile*/
              if (IBU.getValue() == 1) { THE2 = THETBU.getValue()/THETAS.getValue()[NZDTM.getValue() - 1]; }
              /* IBU == 2: same water content below the profile as in the bottom layer*/
              if (IBU.getValue() == 2) { THE2 = THETA1.getValue()[NZDTM.getValue() - 1]/THETAS.getValue()[NZDTM.getValue() - 1]; }
            }
          }
//***** Interpolation in matrix of van Genuchten parameters
          int S1 = NSOIL.getValue()[IZ1];
          int S2 = NSOIL.getValue()[IZ2] ;
          double THER1 = GenThetaR.getValue()[S1]/THETAS.getValue()[IZ1];
          double THER2 = GenThetaR.getValue()[S2]/THETAS.getValue()[IZ2];
//**** Flow computed with subroutine VFLANA
          VFLANA(THE1,THE2,THER1,THER2,DZDT,IZ1,IZ2,NSOIL.getValue(),DZ.getValue(),
              KSAT.getValue(),DTH.getValue(),THETAS.getValue(),MATVG0, MATVG1, MATVG2, MATVG3);
          double DTHETA = OUTFL.getValue() * DTACT / DZDT;

          // halve the time step and restart when it exceeds the stable time step
          if ( (DTACT > minimalTimeStep) && (DTMAX.getValue() < DTACT) ) {
            DTACT /= 2.0;
            restartcalculation = true;
            continue l1;
          }

          double THE1N = THE1 - DTHETA/ THES1;
          double THE2N = THE2 + DTHETA/ THES2;
          //When the new WC in between two nodes lies below the residual
          if( (THE1N < THER1) || (THE2N < THER2)){
            if ( DTACT > minimalTimeStep ) {
              DTACT /= 2.0;
              restartcalculation = true;
              continue l1;
            } else {
              FLX[IZ] = 0.0;
              flowTooHigh = true;
            }
          } else if( (THE1N > 1.2) || (THE2N > 1.2) ){
            if (DTACT > minimalTimeStep ) {
              DTACT /= 2.0;
              restartcalculation = true;
              continue l1;
            } else {
              FLX[IZ] = 0.0;
              flowTooHigh = true;
            }
          }
          else {
            FLX[IZ] = OUTFL.getValue();
          }
        }
        //updating water content and FLV (summed flow over the sub time steps)
        for (int IZ = 0; IZ < NZDTM.getValue(); IZ++){
          if (IZ == 0 ) {
            // Positive FLX[IZ] moves water from layer IZ to IZ+1. The top layer gets no inflow
            // here because infiltration is added in INFIL, and FLX of the bottom layer leaves the
            // profile.
            THETA1.getValue()[IZ] = THETA1.getValue()[IZ] - FLX[IZ] * DTACT / DZ.getValue()[IZ];
          } else {
            THETA1.getValue()[IZ] = THETA1.getValue()[IZ] + ( FLX[IZ-1] - FLX[IZ]) * DTACT / DZ.getValue()[IZ];
          }
          FLV.getValue()[IZ] = FLV.getValue()[IZ] + FLX[IZ];
        }
      }
    }
    for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) {
      // All sub-steps have the same length, so FLV divided by NT is the mean flux over DTORG.
      FAV.getValue()[IZ] = (FLV.getValue()[IZ] / NT.getValue());
    }
    // Checking whether the flux had to be dropped at the minimal time step
    checkCondition(flowTooHigh, "Flow to big for timestep "
        + DT.getValue()
        + ". Time: "
        + T.getValue());
  }


  /**
   * Results go to OUTFL and DTMAX instead of a return value. THE1 and THE2 are relative to
   * saturation.
   */
  private void VFLANA(double THE1, double THE2, double THER1, double THER2, double DIST,
    int IZ1, int IZ2, Integer[] tNSOIL, Double[] tDZ, Double[] tKSAT, Double[] tDTH,
    Double[] tTHETAS, double[][] tMATVG0, double[][] tMATVG1,
    double[][] tMATVG2, double[][] tMATVG3) {

    // When both nodes are practically saturated, the flux is the geometric mean of the two Ksat
    // values.
    if( (THE1 >= 0.999) && (THE2 >= 0.999) ){
      OUTFL.setValue(sqrt(KSAT.getValue()[IZ2] * KSAT.getValue()[IZ1]), this);
      DTMAX.setValue(1000.0,this);
      return;
    }
    double THEX1 = (Math.min(1.0,THE1));
    double THEX2 = (Math.min(1.0,THE2));

    //*** THE1, THE2 = relative water content at node 1 and node 2
    int S1 = tNSOIL[IZ1];
    int S2 = tNSOIL[IZ2];
    //***** Interpolation in matrix of van Genuchten parameters
    double DTHR1 = tDTH[S1]/tTHETAS[S1];
    double DTHR2 = tDTH[S2]/tTHETAS[S2];
    //BEPALEN RANGNUMMER
    int I1 = (int)Math.max((THEX1 - THER1)/DTHR1,0.0);
    int I2 = (int)Math.max((THEX2 - THER2)/DTHR2,0.0);

    //BEPALEN NIVELFRACTIE
    double X1 = (THEX1 - tMATVG0[S1][I1])/DTHR1;
    double X2 = (THEX2 - tMATVG0[S2][I2])/DTHR2;
    // The fraction between rows is kept at or above 0.0001.
    if (X1 < 0.0001) X1 = 0.0001;
    if (X2 < 0.0001) X2 = 0.0001;

    //BEPALEN KONDUCTIVITEIT
    double Ku1 = LINEAR(tMATVG2[S1][I1], tMATVG2[S1][I1+1], X1) * tKSAT[IZ1];
    double Ku2 = LINEAR(tMATVG2[S2][I2], tMATVG2[S2][I2+1], X2) * tKSAT[IZ2];

    //BEPALEN GEOM.GEM. KONDUCTIVITEIT
    double Ku12 = Math.sqrt(Ku1 * Ku2);
    //ZETPOTENTIAAL EN DIFFUSIVITEIT
    double PSI1 = LINEAR(tMATVG1[S1][I1], tMATVG1[S1][I1+1], X1);
    double PSI2 = LINEAR(tMATVG1[S2][I2], tMATVG1[S2][I2+1], X2);
    //tijdstap
    double DTM1 = LINEAR(tMATVG3[S1][I1], tMATVG3[S1][I1+1], X1) * tDZ[IZ1] * tDZ[IZ1] / tKSAT[IZ1];
    double DTM2 = LINEAR(tMATVG3[S2][I2], tMATVG3[S2][I2+1], X2) * tDZ[IZ2] * tDZ[IZ2] / tKSAT[IZ2];
    //Calculation of the flux
    OUTFL.setValue(Ku12 * (((PSI1-PSI2) / DIST) + 1.0),this);
    DTMAX.setValue(Math.min(DTM1,DTM2),this);
  }

  private void OVERSAT() {
    double DOVER[] = new double[NZDTM.getValue()];
    int count = 0;
    double AMOVER = 0.0;
    boolean IKORR = false;
    int IZ;
    do {
      // After a correction, THETA1 is recomputed from THETA with the reduced FAV over the whole
      // DT.
      if (IKORR) {
        for (int IZ1 = 0; IZ1 < NZDTM.getValue(); IZ1++) {
          THETA1.getValue()[IZ1] = THETA.getValue()[IZ1];
        }
        for (int IZ1 = 0; IZ1 < NZDTM.getValue() - 1; IZ1++) {
          THETA1.getValue()[IZ1 + 1] = THETA1.getValue()[IZ1 + 1] + FAV.getValue()[IZ1] * DT.getValue() / DZ.getValue()[IZ1 + 1];
        }
        for (int IZ1 = 0; IZ1 < NZDTM.getValue(); IZ1++) {
          THETA1.getValue()[IZ1] = THETA1.getValue()[IZ1] - FAV.getValue()[IZ1] * DT.getValue() / DZ.getValue()[IZ1];
        }
      }
      AMOVER = 0.0;
      for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
        DOVER[IZ] = 0.0;
        if (THETA1.getValue()[IZ] > (THETAS.getValue()[IZ])) {
          AMOVER = AMOVER + THETA1.getValue()[IZ] - THETAS.getValue()[IZ];
          DOVER[IZ] = THETA1.getValue()[IZ] - THETAS.getValue()[IZ];
        }
      }

      if (AMOVER >= 1e-6 ) {
        IKORR = true;
        for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
          if( DOVER[IZ] >0.0) {
            double PFLO = 0.0;
            if( (IZ != 0) && (FAV.getValue()[IZ-1] > 0.0) ) {
              PFLO = FAV.getValue()[IZ-1] * DT.getValue() / DZ.getValue()[IZ-1] + PFLO;
            }
            if (FAV.getValue()[IZ] < 0.0) {
              PFLO = -FAV.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ] + PFLO;
            }
            // Inflow into an oversaturated layer is cut by its excess: excess 0.01 with inflow
            // 0.04 gives FACT 0.75.
            double FACT = 1.0 - DOVER[IZ]/ PFLO;
            if ((IZ > 0) && (FAV.getValue()[IZ-1] >0.0))
              FAV.getValue()[IZ-1] = FAV.getValue()[IZ-1] * FACT;
            if (FAV.getValue()[IZ] < 0.0)
              FAV.getValue()[IZ] = FAV.getValue()[IZ] * FACT;
          }
        }
      }
      count ++;
    } while ((AMOVER > 1e-6) && (count < 5000));

    checkCondition(count >= 5000, "Oversat-routine stopped after " + count + " loops");
    // Any excess left after the loop is clipped to saturation before THETA is committed.
    for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
      if (THETA1.getValue()[IZ] >(THETAS.getValue()[IZ]))
        THETA1.getValue()[IZ] = (THETAS.getValue()[IZ]);
      THETA.getValue()[IZ] = THETA1.getValue()[IZ];
    }
    // Bottom flux over DT, times 1000, in the same mm units as Infiltration.
    FLUXU.setValue(FAV.getValue()[NZDTM.getValue()-1]*DT.getValue()*1000.0,this);
    BottomFlow.setValue(BottomFlow.getValue()+FAV.getValue()[NZDTM.getValue()-1]*DT.getValue()*1000.0,this);
  }

  private void INFIL() {
    double HZZ = HZ.getValue();
    if (HZZ < 0.0) {
      HZZ = 0.0;
    }
    double FEUO = THETA.getValue()[0];
    double FEUSO = THETAS.getValue()[0];
    double FEUU = THETA.getValue()[1];
    double FEUSU = THETAS.getValue()[1];
    double KSATO = KSAT.getValue()[0];
    double IMIK;

    if (KSATO <= 1e-20) {
      IMIK = 0.0;

    } else {
      double FEU1 = (FEUO + FEUU) / 2.0;
      double FEUS1 = (FEUSO + FEUSU) / 2.0;
      double nGen12 = (GenN.getValue()[0] + GenN.getValue()[1]) / 2.0;
      double alfaGen12 = (GenAlfa.getValue()[0] + GenAlfa.getValue()[1]) / 2.0;
      double feurGen12 = (GenThetaR.getValue()[0] + GenThetaR.getValue()[1]) / 2.0;
      double MGENU = 1.0 - 1.0 / GenN.getValue()[0];
      double MGENU12 = 1.0 - 1.0 / nGen12;

      double PSIO = VanGenuchtenFormulas.genup(FEUSO,FEUO,GenThetaR.getValue()[0],MGENU,GenN.getValue()[0],GenAlfa.getValue()[0]);
      double PSI = VanGenuchtenFormulas.genup(FEUS1,FEU1, feurGen12,MGENU12, nGen12, alfaGen12);

      double KR = VanGenuchtenFormulas.genuk(PSI,MGENU12, nGen12, alfaGen12);
      // Relative conductivity is floored at the second table entry of the top soil.
      KR = max(MATVG2[NSOIL.getValue()[0]][0+1], KR);
      // This is the geometric mean of saturated and interface conductivity, sqrt(1 * KR) * KSATO.
      KR = Math.sqrt(KR) * KSATO;
      // Darcy flux from the surface to the middle of the top layer, a distance of DZ/2.
      double IMIK1 = KR * (-PSIO / (DZ.getValue()[0] / 2.0) + 1.0);
      double DVOL = (FEUSO - FEUO) * DZ.getValue()[0];
      if (DVOL < 0.0 ) {
        DVOL = 0.0;
      }
      // Matrix infiltration cannot exceed the free pore volume of the top layer over DT.
      double IMIK2 = DVOL / DT.getValue();
      IMIK = Math.min(IMIK1,IMIK2);
    }

    // Water on offer is rain plus ponded water H spread over DT.
    double IMAX = NETRAIN.getValue() + H.getValue() / DT.getValue();
    if (IMAX < 0.0) {
      IMAX = 0.0;
    }

    INFMIK.setValue(min(IMAX, IMIK),this);


    if (VMA.getValue() <= 1e-20) {
      INFMAK.setValue(0.0,this);
    } else {
      double VMLEER = VMA.getValue() * DZFNEU.getValue() - HZZ;
      if (VMLEER < 0.0) {
        VMLEER = 0.0;
      }


      // Macropores take what the matrix cannot, up to their free volume: IMAX 10, INFMIK 4 and
      // VMLEER/DT 3 give INFMAK 3.
      if (IMAX <= 1e-20) {
        INFMAK.setValue(0.0,this);
      } else if (IMAX <= INFMIK.getValue()) {
        INFMAK.setValue(0.0,this);
      } else if ((IMAX > INFMIK.getValue())&&(IMAX < VMLEER/DT.getValue() + INFMIK.getValue())) {
        INFMAK.setValue(IMAX-INFMIK.getValue(),this);
      } else if (IMAX > INFMIK.getValue() + VMLEER/DT.getValue()) {
        INFMAK.setValue(VMLEER/DT.getValue(),this);
      }

    }

    INF.setValue(INFMIK.getValue() + INFMAK.getValue(),this);
    INF.setValue(min(NETRAIN.getValue() + H.getValue() / DT.getValue(), INF.getValue()),this);
    // INFEX turns negative when ponded water feeds infiltration.
    INFEX.setValue(NETRAIN.getValue()-INF.getValue(),this);
    SUMINF.setValue(SUMINF.getValue() + INF.getValue()*DT.getValue(),this);
    SUMIEX.setValue(SUMIEX.getValue() + INFEX.getValue()*DT.getValue(),this);
    // Only the matrix part is added to the top layer. INFMAK is not added here.
    THETA.getValue()[0] = THETA.getValue()[0] + INFMIK.getValue() * DT.getValue()/ DZ.getValue()[0];
    //accumulate the infiltration in mm
    Infiltration.setValue(Infiltration.getValue()+ INF.getValue() * DT.getValue() * 1000.0, this);
  }
}
