package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/*
 * This file holds one section of the LintulCC2RelSSVanderborght class. The section covers the
 * actual evaporation and transpiration calculation, root-zone depth selection, and the
 * accumulation of daily and diurnal water fluxes. The members it relies on, declared in the
 * other sections, are listed below:
 *
 *   private void uptake_feddes_messung()
 *   private void uptake_feddes()
 *   private void uptake_vanderborgth()
 *   private void uptake_couvreur()
 *   private void POTFLANA()
 *   private void OVERSAT()
 *   private void INFIL()
 */
public class LintulCC2RelSSVanderborght extends FWSimComponent{
    private FWSimVariable<Double> VETPOT;
    private FWSimVariable<Double> VEVPOT;
    private FWSimVariable<Double> OpenPanEvaporation;
    private FWSimVariable<Boolean> MESSUNG;
    private FWSimVariable<Integer> DRYDAY;
    private FWSimVariable<Double[]> GenThetaR;
    private FWSimVariable<Double[]> LayerDepth;
    private FWSimVariable<Double> TopsoilDepth;
    private FWSimVariable<Double> ZROOT;
    private FWSimVariable<Integer> IZVARY;
    private FWSimVariable<String> cWaterUptakeMethod;
    private FWSimVariable<Double> DMF;
    private FWSimVariable<Double[]> THETA;
    private FWSimVariable<Integer> T;
    private FWSimVariable<Integer> DT;
    private FWSimVariable<Double> SUEVPO;// cumulative potential soil evaporation
    private FWSimVariable<Double> SUEVAC;// cumulative actual soil evaporation
    private FWSimVariable<Double> SUETPO;// cumulative potential evapotranspiration
    private FWSimVariable<Double> SUETAC;// cumulative actual evapotranspiration
    private FWSimVariable<Double> SUTRPO;// cumulative potential transpiration
    private FWSimVariable<Double> SUTRAC;// cumulative actual transpiration
    private FWSimVariable<Double> SUEVRE;// cumulative evapotranspiration demand not met by soil evaporation
    private FWSimVariable<Double[]> TRAACS;// actual transpiration per soil layer
    private FWSimVariable<Double[]> DZ;// thickness of each soil layer
    private FWSimVariable<Integer> NZDTM;
    private FWSimVariable<Double> DZM;
    private FWSimVariable<Double> EVAPOT;// potential soil evaporation
    private FWSimVariable<Double> EVAACT;// actual soil evaporation
    private FWSimVariable<Integer> NZR;// number of layers to which roots reach
    private FWSimVariable<Double> TRAPOT;// potential transpiration
    private FWSimVariable<Double> TRAACT;// actual transpiration
    private FWSimVariable<Double> TRAACTTop;// actual transpiration from the topsoil
    private FWSimVariable<Double> TRAACTSub;// actual transpiration from the subsoil
    private FWSimVariable<Double> ETPPOT;// potential evapotranspiration
    private FWSimVariable<Double> ETPACT;// actual evapotranspiration
    private FWSimVariable<Double[]> PotentialTranspirationDiurnal;
    private FWSimVariable<Double[]> PotentialSoilEvaporationDiurnal;
    private FWSimVariable<Double[]> ActualTranspirationDiurnal;
    private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal;
    private FWSimVariable<Double> PotentialSoilEvaporation;
    private FWSimVariable<Double> PotentialTranspiration;
    private FWSimVariable<Double> ActualSoilEvaporation;
    private FWSimVariable<Double> ActualEvapotranspiration;
    private FWSimVariable<Double> ActualTranspiration;
    private FWSimVariable<Double> ActualTranspirationTopsoil;
    private FWSimVariable<Double> ActualTranspirationSubsoil;

    private FWSimVariable<Double> INTEVAP;// interception evaporation

    // VACT: actual evaporation and transpiration
     private void VACT(){
        double LAMBDA=0.2;
 //     SOIL EVAPORATION AND TRANSPIRATION ACCORDING TO CUMULATIVE SOIL
 //     WATER DEFICIT BELOW FC
 //      CALCULATE NUMBER OF ROOTED LAYERS
        if (ZROOT.getValue()>DMF.getValue()){
          NZR.setValue(NZDTM.getValue(), this);

        } else if(ZROOT.getValue()<=(0.025)){
                        NZR.setValue(0, this);
                        for (int IZ=0;IZ<NZDTM.getValue();IZ++){
                            TRAACS.getValue()[IZ] = 0.;
                        }

                    }else {
                     if (IZVARY.getValue()==0){
                       // Rounds to the nearest layer count, e.g. ZROOT 0.13 and DZM 0.05 give 2.6,
                       // so 3 rooted layers.
                       NZR.setValue((int)StrictMath.round(ZROOT.getValue()/DZM.getValue()), this);

                       // Shallow roots can round to zero, e.g. ZROOT 0.03 with DZM 0.1 gives 0.3,
                       // but they still get one layer.
                       if ((NZR.getValue().intValue()==0)&&ZROOT.getValue()>0.025){
                            NZR.setValue(1, this);
                       }

                } else if (IZVARY.getValue()==1){
                   // the layer boundary closest to the actual root depth is chosen
                   double DZSUM=0.;
                    // With IZVARY 1, a root tip nearer the upper boundary of layer IZ gives NZR =
                    // IZ-1, and a tip at or below its middle gives NZR = IZ. For IZ = 0 this
                    // yields -1, which every later NZR < 1 test treats as unrooted. If ZROOT lies
                    // below the sum of all DZ, NZR keeps its previous value.
                    for(int IZ=0;IZ<NZDTM.getValue();IZ++){
                        if((ZROOT.getValue()>=DZSUM)&&(ZROOT.getValue()<=DZSUM+DZ.getValue()[IZ])){
                            double HH1=ZROOT.getValue()-DZSUM;
                            double HH2=(DZSUM+DZ.getValue()[IZ]-ZROOT.getValue());
                            if(HH1>=HH2){
                                NZR.setValue(IZ, this);
                                break;
                            }else if(HH2>HH1){
                                NZR.setValue(IZ-1, this);
                            }
                            break;
                        }else{
                            DZSUM=DZSUM+DZ.getValue()[IZ];
                        }
                    }


                }
            }


            // CALCULATE POT AND ACT EVAPORATION RATE
            // IF MESSUNG IS SET => GIVEN OPEN PAN EVAPORATION TIME SERIES
            // OTHERWISE => POTENTIAL SOIL EVAPORATION/EVAPOTRANSPIRATION RATES ARE USED
            if(MESSUNG.getValue()){
            //         ETPACT is taken from open pan evaporation minus interception evaporation
                    if(OpenPanEvaporation.getValue()<=0.) {
                        ETPACT.setValue(0., this);
                        EVAACT.setValue(0., this);
                        TRAACT.setValue(0., this);
                        // Returning here skips the topsoil/subsoil split and every accumulation
                        // below. On such steps no cumulative or diurnal total grows, and
                        // TRAACTTop, TRAACTSub, EVAPOT and TRAPOT keep their previous values.
                        return ;
                    }
                    ETPACT.setValue(OpenPanEvaporation.getValue(), this);
                    ETPACT.setValue(ETPACT.getValue()-INTEVAP.getValue(), this);
         //         EVAPOT is potential soil evaporation:
                    EVAPOT.setValue(VEVPOT.getValue(), this);

         //         DRYDAY in [d] is the number of dry days between two rain events.
         //         EVAACT is actual soil evaporation:
                    if (DRYDAY.getValue()<40){
                        // Expects DRYDAY of at least 1. The increment sqrt(D) - sqrt(D-1) shrinks
                        // with each dry day: D = 1 gives 0.2 and D = 4 about 0.054 before the
                        // division. From 40 dry days on, evaporation is zero.
                        EVAACT.setValue( LAMBDA *(StrictMath.sqrt(DRYDAY.getValue())-StrictMath.sqrt(DRYDAY.getValue()-1)), this);
                        EVAACT.setValue(EVAACT.getValue()/8.64E06, this);
                    }else{
                        EVAACT.setValue(0., this);
                    }
         //         Constrain actual soilevaporation with potential rates
                     EVAACT.setValue(StrictMath.min(EVAACT.getValue(), ETPACT.getValue()), this);
                     EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);


                     if (THETA.getValue()[0]<GenThetaR.getValue()[0])
                      EVAACT.setValue(0., this);

                    // Within 0.02 of the residual content, evaporation is scaled down linearly.
                    // For example, THETA[0] 0.005 above GenThetaR keeps a quarter of the rate.
                    if ((THETA.getValue()[0]>=GenThetaR.getValue()[0])&&
                        (THETA.getValue()[0]<(GenThetaR.getValue()[0]+0.02)))
                       EVAACT.setValue(EVAACT.getValue()*(THETA.getValue()[0]-GenThetaR.getValue()[0]) /0.02, this);
                //         Restrain soilevaporation to soilwatercontent in uppermost layer NZS = 0
                     EVAACT.setValue(StrictMath.min(EVAACT.getValue(), (THETA.getValue()[0]- GenThetaR.getValue()[0])*DZ.getValue()[0]/DT.getValue()), this);
                   // Only without roots is the demand left after soil evaporation added to SUEVRE.
                   // With roots it is left to the uptake routine.
                   if (NZR.getValue()<1){
                          TRAPOT.setValue(0., this);
            //             Accumulate the evapotranspiration demand not met by soil evaporation
                         if((ETPACT.getValue()-EVAACT.getValue())>0){
                            double EVARED=ETPACT.getValue()-EVAACT.getValue();
                            SUEVRE.setValue(SUEVRE.getValue()+EVARED*DT.getValue(), this);

                        }

                          }
                            // Evaporation is withdrawn from layer 0 before the uptake routine
                            // runs, so uptake sees the drier top layer. For example, EVAACT 1e-8,
                            // DT 3600 and DZ[0] 0.05 lower THETA[0] by 0.00072.
                            THETA.getValue()[0]=(THETA.getValue()[0]-(EVAACT.getValue() * DT.getValue()/DZ.getValue()[0]));

                //         TRAACT is actual transpiration:
                      if (NZR.getValue()<1){
                            TRAACT.setValue(0., this);
                      }else if(cWaterUptakeMethod.getValue().equals("Couvreur"))
                            uptake_couvreur();
                          else if(cWaterUptakeMethod.getValue().equals("Vanderborgth"))
                             uptake_vanderborgth();
                             else
                             uptake_feddes_messung();



        }else {
                   EVAPOT.setValue(VEVPOT.getValue(), this);
                   ETPPOT.setValue(VETPOT.getValue(), this);
                 // Deducting interception evaporation from potential evapotranspiration
                ETPPOT.setValue(ETPPOT.getValue() - INTEVAP.getValue(), this);
                // Once interception is deducted, potential soil evaporation may not exceed
                // potential evapotranspiration.
                if(ETPPOT.getValue()-EVAPOT.getValue()<0){
                    EVAPOT.setValue(ETPPOT.getValue(), this);
                }
               // Without roots, the whole remaining potential goes to soil evaporation, unless
               // VEVPOT is effectively zero.
               if (NZR.getValue() < 1) {
                 EVAPOT.setValue(ETPPOT.getValue(), this);
                 if (VEVPOT.getValue() <= 1e-20)
                     EVAPOT.setValue(0., this);
                 TRAPOT.setValue(0., this);
               }
                 // Same dry-day formula, but with no 40-day cutoff and no cap by ETPACT. Only
                 // EVAPOT, the residual content and the top layer's store limit it.
                 EVAACT.setValue(LAMBDA * (StrictMath.sqrt((double)DRYDAY.getValue()) - StrictMath.sqrt((double)DRYDAY.getValue() - 1)), this);
                 EVAACT.setValue(EVAACT.getValue() / 8.64E06, this);
                 EVAACT.setValue(StrictMath.min(EVAACT.getValue(), EVAPOT.getValue()), this);
                 if (THETA.getValue()[0] < GenThetaR.getValue()[0])
                     EVAACT.setValue(0., this);
                 if ((THETA.getValue()[0] >= GenThetaR.getValue()[0]) && (THETA.getValue()[0] < (GenThetaR.getValue()[0] + 0.02)))
                     EVAACT.setValue(EVAACT.getValue() * (THETA.getValue()[0] - GenThetaR.getValue()[0])/ 0.02, this);
                 EVAACT.setValue(StrictMath.min(EVAACT.getValue(), (THETA.getValue()[0] - GenThetaR.getValue()[0] ) * DZ.getValue()[0] / DT.getValue()), this);
                 THETA.getValue()[0] = (THETA.getValue()[0] - (EVAACT.getValue() * DT.getValue() / DZ.getValue()[0]));
               if (NZR.getValue() < 1){
                 TRAACT.setValue(0., this);
               }else if(cWaterUptakeMethod.getValue().equals("Couvreur"))
                   uptake_couvreur();
               else if(cWaterUptakeMethod.getValue().equals("Vanderborgth"))
                  uptake_vanderborgth();
               else
                  uptake_feddes();
                 // In this branch ETPACT is the sum of its parts. In the measured branch it is the
                 // pan value less interception.
                 ETPACT.setValue(EVAACT.getValue() + TRAACT.getValue(), this);
        }
       TRAACTTop.setValue(0., this);
       TRAACTSub.setValue(0., this);
       for (int IZ=0;IZ<NZR.getValue();IZ++){
          // LayerDepth[IZ] is read as the lower boundary of layer IZ. A layer straddling
          // TopsoilDepth adds only its share above it: boundaries 0.2 and 0.4, DZ 0.2 and
          // TopsoilDepth 0.3 add half its uptake. Deeper layers add nothing.
          if(LayerDepth.getValue()[IZ]<=TopsoilDepth.getValue()){
             TRAACTTop.setValue(TRAACTTop.getValue()+TRAACS.getValue()[IZ], this);
          }else if( (IZ>0)&&(LayerDepth.getValue()[IZ-1]<=TopsoilDepth.getValue())){
            // only the part of the layer above the topsoil depth counts for the topsoil
            TRAACTTop.setValue(TRAACTTop.getValue()+TRAACS.getValue()[IZ]*(TopsoilDepth.getValue()-LayerDepth.getValue()[IZ-1])/DZ.getValue()[IZ], this);

          }
       }

       TRAACTSub.setValue(TRAACT.getValue()-TRAACTTop.getValue(), this);


       // Each rate is multiplied by DT and 1000 to give an amount per step, e.g. 1e-8 * 3600 *
       // 1000 = 0.036. The SU totals and the named totals below grow by the same increments.
       SUEVPO.setValue(SUEVPO.getValue()+EVAPOT.getValue()*DT.getValue()*1000, this);
       SUETPO.setValue(SUETPO.getValue()+ETPPOT.getValue()*DT.getValue()*1000, this);
       SUTRPO.setValue(SUTRPO.getValue()+TRAPOT.getValue()*DT.getValue()*1000, this);
       SUEVAC.setValue( SUEVAC.getValue()+EVAACT.getValue()*DT.getValue()*1000, this);
       SUETAC.setValue( SUETAC.getValue()+ETPACT.getValue()*DT.getValue()*1000, this);
       SUTRAC.setValue( SUTRAC.getValue()+TRAACT.getValue()*DT.getValue()*1000, this);
        // cumulative fluxes
        PotentialSoilEvaporation.setValue(PotentialSoilEvaporation.getValue()+EVAPOT.getValue()*DT.getValue()*1000, this);
        PotentialTranspiration.setValue(PotentialTranspiration.getValue()+TRAPOT.getValue()*DT.getValue()*1000, this);
        ActualSoilEvaporation.setValue(ActualSoilEvaporation.getValue()+EVAACT.getValue()*DT.getValue()*1000, this);
        ActualEvapotranspiration.setValue(ActualEvapotranspiration.getValue()+ETPACT.getValue()*DT.getValue()*1000, this);
        ActualTranspiration.setValue(ActualTranspiration.getValue()+TRAACT.getValue()*DT.getValue()*1000, this);
        ActualTranspirationSubsoil.setValue(ActualTranspirationSubsoil.getValue()+TRAACTSub.getValue()*DT.getValue()*1000, this);
        ActualTranspirationTopsoil.setValue( ActualTranspirationTopsoil.getValue()+TRAACTTop.getValue()*DT.getValue()*1000, this);

        // diurnal curves, stored per hour of the day
           int hour = (int)StrictMath.floor(T.getValue() / 3600) % 24;
           // T / 3600 is integer division, so floor changes nothing; T 90000 gives 25, which is
           // hour 1. The diurnal arrays need 24 slots, and T must not be negative.
           PotentialSoilEvaporationDiurnal.getValue()[hour] = PotentialSoilEvaporationDiurnal.getValue()[hour] +  EVAPOT.getValue()*DT.getValue()*1000;
           PotentialTranspirationDiurnal.getValue()[hour] = PotentialTranspirationDiurnal.getValue()[hour] +  TRAPOT.getValue()*DT.getValue()*1000;
           ActualSoilEvaporationDiurnal.getValue()[hour] = ActualSoilEvaporationDiurnal.getValue()[hour] +  EVAACT.getValue()*DT.getValue()*1000;
           ActualTranspirationDiurnal.getValue()[hour] = ActualTranspirationDiurnal.getValue()[hour] +  TRAACT.getValue()*DT.getValue()*1000;

    }



//     CALCULATION OF NEW SOIL WATER CONTENT CONDITIONS
     private void MATRIX() {
//   CALCULATION OF POTENTIAL FLOW
     POTFLANA();
      // OVERSATURATION
     OVERSAT();
// INFILTRATION
     INFIL();

    }
}
