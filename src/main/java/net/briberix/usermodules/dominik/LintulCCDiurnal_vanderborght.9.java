package net.briberix.usermodules.dominik;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Water-balance step for the top soil: excess water infiltrates into the upper NZF layers, the
 * rest runs off over or under the surface, and a root distribution is built over the layers.
 */
public class LintulCCDiurnal_vanderborght extends FWSimComponent {

    //soil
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


  private void STOROFF(){

    double DUM = 0.0;
    double DMAMI = 0.02;
    double HELP = 0.0;
    double SUE2;
    double UNSAT;
    double OVER;
    double SUE2M;
    double SAT;
    double UE2;

      FEU.setValue(0.,this);
      FEUS.setValue(0.,this);
      double KZS = 0.0;
      int IZ = 0;

      // NZF must be at least 1. FEU, KZS and FEUS become plain averages over the top NZF layers;
      // with NZF of 0 they are NaN.
      while(IZ < ((Integer) NZF.getValue()).intValue()){
        FEU.setValue(FEU.getValue()+((Double[])THETA.getValue())[IZ],this);
        KZS += ((Double[])KSAT.getValue())[IZ];
        FEUS.setValue(FEUS.getValue()+((Double[])THETAS.getValue())[IZ],this);
        IZ++;
      }
      FEU.setValue(FEU.getValue()/((Integer) NZF.getValue()).intValue(),this);
      KZS /= (double)((Integer) NZF.getValue()).intValue();
      FEUS.setValue(FEUS.getValue()/((Integer) NZF.getValue()).intValue(),this);

      double MGENU = 1. - 1. / NGENU.getValue();
      double HMA = VMA.getValue() * DZFNEU.getValue();

      // The water held in subsurface storage by the previous SUBFACE call is what can infiltrate
      // here, capped at VMA times DZFNEU.
      double VVOLL = HZ.getValue();
      if (VVOLL > HMA){ VVOLL = HMA;}

      double UE1 = INFMAK.getValue();

      // With near-zero conductivity nothing infiltrates, so UE2 stays 0 and all of INFMAK becomes
      // excess in MAEX.
      if (KZS < 1e-20) {
        UE2 = DUM;
      }
      else {
        double PSI = VanGenuchtenFormulas.genup(FEUS.getValue(), FEU.getValue(), FEUR.getValue(), MGENU, NGENU.getValue(),GALPHA.getValue());
        double KR = VanGenuchtenFormulas.genuk(PSI, MGENU, NGENU.getValue(), GALPHA.getValue());
        KR = Math.sqrt(KR) * KZS;
        UE2 = KR * (-PSI) / DMAMI;
        // Infiltration rate may not exceed what is available per step: stored water spread over DT
        // plus the incoming rate.
        if ((VVOLL / ((Integer) DT.getValue()).intValue()) + INFMAK.getValue() < UE2) {
          UE2 = VVOLL / ((Integer) DT.getValue()).intValue() + INFMAK.getValue();
        }
        // DUM is the free pore volume of the top layers; the rate is also capped so that volume is
        // not overfilled within DT.
        DUM = (FEUS.getValue() - FEU.getValue()) * DZFNEU.getValue();
        if ((DUM / ((Integer) DT.getValue()).intValue()) < UE2) {
          UE2 = DUM / ((Integer) DT.getValue()).intValue();
        }
      }

      // Excess is what arrived but did not infiltrate; it feeds the subsurface routing in SUBFACE.
      MAEX.setValue(UE1 - UE2,this);

      SAT = 0.0;
      if (((DUM / ((Integer) DT.getValue()).intValue()) - UE2) < 0.0) {
        IZ = 0;
        while(IZ < ((Integer) NZF.getValue()).intValue()){
          ((Double[])THETA.getValue())[IZ] = ((Double[])THETAS.getValue())[IZ];
          IZ++;
        }
      }
      else {

        IZ = 0;
        while(IZ < ((Integer) NZF.getValue()).intValue()){
          if ((((Double[])THETAS.getValue())[IZ] - ((Double[])THETA.getValue())[IZ]) <= 0.0) {
            SAT += ((Double[])DZ.getValue())[IZ];
          }
          IZ++;
        }

        // Rate times DT gives the depth to distribute in this step.
        SUE2 = UE2 * ((Integer) DT.getValue()).intValue();
        boolean XJLab1 = false;

        // spread the infiltration over the unsaturated layers until no excess is left
        while(XJLab1 == false){

          UNSAT = DZFNEU.getValue() - SAT;
          HELP = 0.0;
          OVER = 0.0;

          IZ = 0;
          while(IZ < ((Integer) NZF.getValue()).intValue()){
            if ((((Double[])THETAS.getValue())[IZ] - ((Double[])THETA.getValue())[IZ]) > 0.0) {
              // Each unsaturated layer gets a share by thickness, so every one rises by the same
              // SUE2/UNSAT. For example, 0.01 over 0.5 of unsaturated depth raises each by 0.02.
              SUE2M = SUE2 * ((Double[])DZ.getValue())[IZ] / UNSAT;
              ((Double[])THETA.getValue())[IZ] =((Double[])THETA.getValue())[IZ] + SUE2M / ((Double[])DZ.getValue())[IZ];
              if(((Double[])THETA.getValue())[IZ] > ((Double[])THETAS.getValue())[IZ]){
                HELP += (((Double[])THETA.getValue())[IZ] - ((Double[])THETAS.getValue())[IZ]) * ((Double[])DZ.getValue())[IZ];
                ((Double[])THETA.getValue())[IZ] = ((Double[])THETAS.getValue())[IZ];
                OVER += ((Double[])DZ.getValue())[IZ];
              }
            }
            IZ++;
          }
          // Each pass that overflows adds at least one layer to SAT, so the loop ends once nothing
          // spills or the whole DZFNEU depth is saturated.
          SAT += OVER;

          if (HELP > 0.0) {
            if (SAT < DZFNEU.getValue()) { SUE2 = HELP; }
          }
          if (HELP > 0.0) {
            if (SAT < DZFNEU.getValue()) {
               XJLab1 = false;
            } else {
              XJLab1 = true;
            }
          } else {
            XJLab1 = true;
          }//End if
        }//End While Lab1

        // HELP can only be left over when every layer is saturated; that water is added to the
        // ponded surface store.
        if (HELP > 0.0) {
          H1.setValue(H1.getValue() + HELP,this);
        }

      }//End If Lab1

      MAINF.setValue(UE2,this);
      SUMMEX.setValue(SUMMEX.getValue() + MAEX.getValue() * ((Integer) DT.getValue()).intValue(),this);
      SUMMIN.setValue(SUMMIN.getValue() + MAINF.getValue() * ((Integer) DT.getValue()).intValue(),this);

    return;
  }

   private void SURFACE(){

    // IQO picks the surface store: 0 drains all excess at once, 1 ponds it all, 2 drains at a
    // constant rate no larger than the inflow, 3 ponds up to HOMAX and spills the rest.
    if (((Integer) IQO.getValue()).intValue() == 0){
       H.setValue(0.0,this);
       QOUT.setValue(INFEX.getValue(),this);
     } else if(((Integer)IQO.getValue()).intValue() == 1) {
       H.setValue(H1.getValue()+INFEX.getValue()*((Integer) DT.getValue()).intValue(),this);
       QOUT.setValue(0.0,this);
     } else if(((Integer)IQO.getValue()).intValue() == 2) {
       QOUT.setValue(QOCONST.getValue(),this);
       if (QOUT.getValue() > INFEX.getValue()){
        QOUT.setValue(INFEX.getValue(),this);
       }
       H.setValue(H1.getValue()+(INFEX.getValue()-QOUT.getValue())*((Integer) DT.getValue()).intValue(),this);
     } else if(((Integer)IQO.getValue()).intValue() == 3) {
       H.setValue(H1.getValue()+INFEX.getValue()*((Integer) DT.getValue()).intValue(),this);
       if(H.getValue() > HOMAX.getValue()){
         QOUT.setValue((H.getValue()-HOMAX.getValue())/((Integer) DT.getValue()).intValue(),this);
         H.setValue(HOMAX.getValue(),this);
       } else {
         QOUT.setValue(0.0,this);
       }
     }

   // Carry the stored depth into the next step.
   H1.setValue(H.getValue(),this);

   // QOUT is a rate; times DT it gives the amount for the step. QOSUM and SurfaceFlow add up the
   // same amount scaled by 1000, and QOMAX keeps the highest scaled rate.
   QOSUM.setValue(QOSUM.getValue()+QOUT.getValue()*1000.*((Integer) DT.getValue()).intValue(),this);
   QOMAX.setValue(Math.max(QOMAX.getValue(),QOUT.getValue()*1000.),this);
   SurfaceFlow.setValue(SurfaceFlow.getValue() + (QOUT.getValue()*((Integer) DT.getValue()).intValue()*1000.),this);

    return;
  }

  private void SUBFACE(){

    // Same four modes as SURFACE, applied to the excess MAEX with HZMAX as the limit. HZ is read
    // back by STOROFF on the next call.
    if (((Integer) IQZ.getValue()).intValue()==0){
     HZ.setValue(0.0,this);
     QOUTZ.setValue(MAEX.getValue(),this);
    } else if(((Integer) IQZ.getValue()).intValue()==1) {
     HZ.setValue(HZ1.getValue() + MAEX.getValue() * ((Integer) DT.getValue()).intValue(),this);
     QOUTZ.setValue(0.0,this);
    } else if(((Integer) IQZ.getValue()).intValue()==2) {
     QOUTZ.setValue(QZCONST.getValue(),this);
     if (QOUTZ.getValue() > MAEX.getValue()) { QOUTZ.setValue(MAEX.getValue(),this); }
     HZ.setValue(HZ1.getValue() + (MAEX.getValue() - QOUTZ.getValue()) * ((Integer) DT.getValue()).intValue(),this);
    } else if(((Integer) IQZ.getValue()).intValue()==3) {
     HZ.setValue(HZ1.getValue() + MAEX.getValue() * ((Integer) DT.getValue()).intValue(),this);
     if (HZ.getValue() > HZMAX.getValue()) {
      QOUTZ.setValue((HZ.getValue() - HZMAX.getValue()) / ((Integer) DT.getValue()).intValue(),this);
      HZ.setValue(HZMAX.getValue(),this);
     } else {
      QOUTZ.setValue(0.0,this);
     }
    }
    HZ1.setValue(HZ.getValue(),this);

    QZSUM.setValue(QZSUM.getValue()+QOUTZ.getValue()*1000.*((Integer) DT.getValue()).intValue(),this);
    QZMAX.setValue(Math.max(QZMAX.getValue(),QOUTZ.getValue()*1000.),this);
    SubsurfaceFlow.setValue(SubsurfaceFlow.getValue()+(QOUTZ.getValue()*((Integer) DT.getValue()).intValue()*1000.),this);

    return;
  }


  // root distribution factors per layer
  private double[] FACRED(){

    double A = 0.0;
    // Layers from NZR up to NZDTM keep the default 0.
    double[] FACT = new double[((Integer) NZDTM.getValue()).intValue()];
    double ZSUM = 0.0;
    int IZ;
    double A1=0.0;
    double A2=0.0;

    if(((Integer) NZR.getValue()).intValue() == 1){
     FACT[0] = 1.0;
     for (IZ = 1; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++){
       FACT[IZ] = 0.0;
     }
     return FACT;
    }

    // A is the area under the root density profile, so that the factors add up to 1. Mode 2 falls
    // linearly to zero at ZROOT (area ZROOT/2). Mode 3 stays at 1 down to 0.2·ZROOT and then falls
    // linearly (area 0.6·ZROOT).
    if (((Integer) IROOT.getValue()).intValue() == 1) {
     A = ZROOT.getValue();
    }
    if (((Integer) IROOT.getValue()).intValue() == 2) {
     A = ZROOT.getValue() / 2.0;
    }
    if (((Integer) IROOT.getValue()).intValue() == 3) {
     A = 0.6 * ZROOT.getValue();
    }

    IZ = 0;
    while(IZ < ((Integer) NZR.getValue()).intValue()) {
      ZSUM += ((Double[])DZ.getValue())[IZ];
      if (((Integer) IROOT.getValue()).intValue() == 1) {
        if (ZROOT.getValue() >= ZSUM) {
         // Uniform density. For example, with ZROOT 0.5 and DZ 0.2 the factors are 0.4, 0.4, then
         // 0.2 for the layer cut off at 0.5.
         FACT[IZ] = ((Double[])DZ.getValue())[IZ] / A;
        } else if(ZROOT.getValue() < ZSUM) {
         FACT[IZ] = (((Double[])DZ.getValue())[IZ] - (ZSUM - ZROOT.getValue())) / A;
        }
      } else if(((Integer) IROOT.getValue()).intValue() == 2) {
        if (ZROOT.getValue() >= ZSUM) {
          // Layer thickness times the density at its midpoint.
          FACT[IZ] = ((Double[])DZ.getValue())[IZ]/ZROOT.getValue()
            *(ZROOT.getValue() - ZSUM + ((Double[])DZ.getValue())[IZ] / 2.0) / A;
        } else if(ZROOT.getValue() < ZSUM) {
          FACT[IZ] = (((Double[])DZ.getValue())[IZ] - (ZSUM - ZROOT.getValue())) / ZROOT.getValue()
            *((((Double[])DZ.getValue())[IZ] - (ZSUM - ZROOT.getValue())) / 2.0) / A;
        }
      } else if(((Integer) IROOT.getValue()).intValue() == 3) {
        if (ZSUM <= (0.2*ZROOT.getValue())) {
          FACT[IZ] = ((Double[])DZ.getValue())[IZ]/A;
        } else if ((ZSUM > (0.2 * ZROOT.getValue())) && (ZSUM - ((Double[])DZ.getValue())[IZ] < (0.2 * ZROOT.getValue()))) {
          A1 = ((Double[])DZ.getValue())[IZ] - (ZSUM - 0.2 * ZROOT.getValue());
          A2 = ((ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25 + 1.0) / 2.0
            * (ZSUM - 0.2 * ZROOT.getValue());
          FACT[IZ] = (A1 + A2)/ A;
        } else if ((ZSUM - ((Double[])DZ.getValue())[IZ] >= (0.2 * ZROOT.getValue())) && (ZROOT.getValue() >= ZSUM)) {
          // The 1.25 makes the linear part equal 1 at 0.2·ZROOT, so the density profile has no
          // break.
          A1 = (ZROOT.getValue() - (ZSUM - ((Double[])DZ.getValue())[IZ])) / ZROOT.getValue() * 1.25;
          A2 = (ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25;
          FACT[IZ] = (A1 + A2) * ((Double[])DZ.getValue())[IZ] / 2.0 / A;
        } else if ((ZSUM - ((Double[])DZ.getValue())[IZ] >= (0.2 * ZROOT.getValue())) && (ZROOT.getValue() < ZSUM)) {
          A1 = (ZROOT.getValue() - (ZSUM - ((Double[])DZ.getValue())[IZ])) / ZROOT.getValue() * 1.25;
          A2 = 0.0;
          FACT[IZ] = (A1 + A2) * (((Double[])DZ.getValue())[IZ] - (ZSUM - ZROOT.getValue())) / 2.0 / A;
        }
      } else if (((Integer) IROOT.getValue()).intValue() == 4){
        // Values supplied per layer are used as given, without dividing by A.
        FACT[IZ] = RelativeRootLengthPerLayer.getValue()[IZ];
      }
    IZ++;
    }
    return FACT;
  }

}
