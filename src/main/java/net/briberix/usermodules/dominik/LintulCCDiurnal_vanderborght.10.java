package net.briberix.usermodules.dominik;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/*
 * Soil water routines: potential flux and vertical flow between layers,
 * oversaturation correction, and infiltration into the top layer.
 */
public class LintulCCDiurnal_vanderborght extends FWSimComponent {

    /* Neues für _vanderborght */
    /* van Genuchten-Tabelle */
    double[][] MATVG0;
    double[][] MATVG1;
    double[][] MATVG2;
    double[][] MATVG3;

    /* *********** INTERNAL VARIABLES/PARAMETERIZATION ****************** */
    private FWSimVariable<Double[]> THETAS; /* SAVS, max. WG */
    private FWSimVariable<Double[]> KSAT; /* LKS , kf-Wert */
    private FWSimVariable<Integer[]> DTX; /* LDTX, Zeitschritt */
    private FWSimVariable<Double> MinimalTimeStep; /* AMDT, Minimal-Zeitschritt fuer den Austausch */
    private FWSimVariable<Double[]> GenN; /* VGN, gen. van Genuchten-Parameter */
    private FWSimVariable<Double[]> GenAlfa; /* VGAL, gen. van Genuchten-Parameter */
    private FWSimVariable<Double[]> GenThetaR; /* VGTR, gen. van Genuchten-Parameter */

    /* INTERNAL VARIABLES/BODEN-ABHAENGIGE PARAMETERIZATION *** DRAINSLASK *** */
    private FWSimVariable<Double> THETBU; /* theta-U , Bodenfeuchte darunter */
    private FWSimVariable<Integer> IBU; /* IUB = 0/1/2 ,- kein Fluss/feste Bodenfeuchte THETBU/frei */
    private FWSimVariable<Double> VMA; /* VMA, Makroporenanteil */
    private FWSimVariable<Integer> IDTACT; /* IND, Index des aktuellen Zeitschritts (internal) */
    private FWSimVariable<Integer> T; /* TIM, Zeitwert (internal) */
    private FWSimVariable<Integer> DT; /* DTI, Zeitschritt (internal) */
    private FWSimVariable<Double[]> DTH; /*SAVT, Differenz zwischen Sättigungs- und Residual-WG((internal))*/

    /* INTERNAL VARIABLES/DRSUB **************************** */
    private FWSimVariable<Double> DTMAX; /* DTMAX, maximal zulaessiger Zeitschritt ((internal)) */
    private FWSimVariable<Double> OUTFL; /* AOUFLI, Flussdichte zwischen zwei Elementen ((internal)) */
    private FWSimVariable<Double[]> THETA; /* WG, Kompartiment, auch geschrieben, internal (n/n) */
    private FWSimVariable<Double[]> THETA1; /* TW0, WG in den einzelnen Kompartimenten zu Beginn*/
    private FWSimVariable<Integer[]> NSOIL; /* KBO, Bodenartzahlen der einzelnen Kompartimente ((internal)) */
    private FWSimVariable<Double[]> DZ; /* DZ, Kompartimentsdicke (internal) */
    private FWSimVariable<Integer> NZDTM; /* NZ, Anzahl der Kompartimente (internal) */
    private FWSimVariable<Double> DZFNEU; /*DZF, Bezugstiefe */
    private FWSimVariable<Double> NETRAIN; /* DNTF, Regenrate, internal */
    private FWSimVariable<Double[]> FLV;  /* AFLV, Summe der Fluesse je Kompartiment ((internal)) */
    private FWSimVariable<Double[]> FAV; /* AFAV, mittlerer Fluss je Kompartiment ((internal)) */
    private FWSimVariable<Integer> NT; /* NT0, Anzahl der Zeitschritte ((internal)) */

    /* INTERNAL VARIABLES/Infiltration2e ************************** */
    private FWSimVariable<Double> INF;   /* t-Wert ((internal)) aktuelle Infiltrationsrate */
    private FWSimVariable<Double> INFMIK; /* aktuelle Matrixinfiltrationsrate */
    private FWSimVariable<Double> INFEX; /* aktuelle Infiltrationsexzessrate */
    private FWSimVariable<Double> SUMINF; /* SOMIMI, kum. Infiltration */
    private FWSimVariable<Double> SUMIEX; /* SOMIMA, kum. Infiltrationsexzess */
    private FWSimVariable<Double> INFMAK; /* AINFMA, Makroporeninfiltrationsrate ((internal)) */

    private FWSimVariable<Double> H;


    private FWSimVariable<Double> HZ;

    private FWSimVariable<Double> BottomFlow; /* Fluß aus dem Gesamtsystem ins Grundwasser mm)  */


    private FWSimVariable<Double> FLUXU; /* AFLUXU, Fluss am unteren Rand mm */
    private FWSimVariable<Double> Infiltration; /* SOIMI, kum. Infiltration mm */


    /* **************** POTFLANA ************************************* */

    private void POTFLANA() {
        double[] FLX = new double[NZDTM.getValue()];

        double minimalTimeStep=MinimalTimeStep.getValue();

        double THE1 = 0;
        double THE2 = 0;
        double THES1 = 0;
        double THES2 = 0;
        double DIST = 0;
        double THER1 = 0;
        double THER2 = 0;
        /* Ab hier nötig für Vanderborght */
        int S1 = 0;
        int S2 = 0;

        // Starts from half the sub-step count of the previous call, so each call first tries a
        // doubled step. Example: DTORG 3600 and NT 8 give DTACT 900, and NT becomes 4.
        double DTORG = DTX.getValue()[IDTACT.getValue()];
        double DTACT;
        if (NT.getValue() > 2) DTACT = DTORG / (NT.getValue() / 2.0);
        else DTACT = DTORG;
        boolean restartcalculation = true;
        boolean flowTooHigh = false;
        // a halved time step restarts the whole calculation
        restart: while (restartcalculation) {
            restartcalculation = false;
            // NT is recomputed from DTACT on every restart, so each halving doubles the number of
            // sub-steps.
            NT.setValue((int) Math.round(DTORG / DTACT), this);
            int IZ;

            // A restart must begin again from THETA, so partly advanced contents and summed fluxes
            // are discarded here.
            for (IZ = 0; IZ < NZDTM.getValue(); IZ++) { // initializing FLUSS-Matrix, TW-Matrix and FLV
                FLX[IZ] = 0.0;
                THETA1.getValue()[IZ] = THETA.getValue()[IZ];
                FLV.getValue()[IZ] = 0.0;
            }
            for (int IT = 1; IT <= NT.getValue(); IT++) { // Main-Loop and distance
                for (IZ = 0; IZ < NZDTM.getValue(); IZ++) { // Loop through every compartment
                    // DIST is the centre-to-centre distance, e.g. thicknesses 0.1 and 0.2 give
                    // 0.15. The bottom element uses its own thickness.
                    if (IZ < (NZDTM.getValue() - 1))
                        DIST = (DZ.getValue()[IZ] + DZ.getValue()[IZ + 1]) / 2.0;
                    if (IZ == (NZDTM.getValue() - 1)) DIST = DZ.getValue()[IZ];
                    int IZ1 = IZ;
                    THES1 = THETAS.getValue()[IZ1];
                    // THE values are relative saturations (content divided by THETAS), not
                    // volumetric contents.
                    THE1 = THETA1.getValue()[IZ1] / THES1;
                    int IZ2;
                    if (IZ < (NZDTM.getValue() - 1)) {
                        IZ2 = IZ + 1;
                        THE2 = THETA1.getValue()[IZ2] / THETAS.getValue()[IZ2];
                        THES2 = THETAS.getValue()[IZ2];
                    } else {
                        /* drainage values bottom boundary */
                        if (IBU.getValue() == 0) {
                            FLX[IZ] = 0.0;
                            DTMAX.setValue(100000.0, this);
                            continue;
                        }
                        // The bottom neighbour reuses the last layer's soil parameters. With IBU 2
                        // both saturations are equal, so only the gravity term drives the outflow.
                        IZ2 = IZ;
                        if (IBU.getValue() == 1)
                            THE2 = THETBU.getValue() / THETAS.getValue()[NZDTM.getValue() - 1];
                        if (IBU.getValue() == 2)
                            THE2 = THETA1.getValue()[NZDTM.getValue() - 1] / THETAS.getValue()[NZDTM.getValue() - 1];
                    }
                    S1 = NSOIL.getValue()[IZ1];
                    S2 = NSOIL.getValue()[IZ2];
                    THER1 = GenThetaR.getValue()[S1] / THETAS.getValue()[IZ1];
                    THER2 = GenThetaR.getValue()[S2] / THETAS.getValue()[IZ2];

                    this.VFLANA(THE1, THE2, THER1, THER2, DIST, IZ1, IZ2,NSOIL.getValue(), DZ.getValue(), KSAT.getValue(), DTH.getValue(),THETAS.getValue(),MATVG0,MATVG1,MATVG2, MATVG3);

                    //DeltaThetaeffektiv
                    double DTHETA = OUTFL.getValue() * DTACT / DIST;
                    // The step is halved while it exceeds the stability limit from VFLANA. Below
                    // minimalTimeStep the limit is no longer enforced.
                    if ((DTACT > minimalTimeStep) &&
                            (DTMAX.getValue() < DTACT)) {
                        DTACT = DTACT / 2.0;
                        restartcalculation = true;
                        continue restart;
                    }
                    double THE1N = -DTHETA / THES1 + THE1;
                    double THE2N = DTHETA / THES2 + THE2;

                    // Once the step cannot shrink further, a flux that would dry a layer below
                    // residual is set to zero for this sub-step and reported.
                    if (THE1N < THER1 || THE2N < THER2) {
                        if (DTACT > minimalTimeStep) {
                            DTACT /= 2;
                            restartcalculation = true;
                            continue restart;
                        }
                        FLX[IZ] = 0;
                        flowTooHigh = true;
                    } else if (THE1N > 1.2 || THE2N > 1.2) {
                        if (DTACT > minimalTimeStep) {
                            DTACT = DTACT / 2.0;
                            restartcalculation = true;
                            continue restart;
                        } else {
                            // Time step cannot be reduced further: no flow, and the condition is reported
                            FLX[IZ] = 0.0;
                            flowTooHigh = true;
                        }
                    } else FLX[IZ] = OUTFL.getValue();

                }
                for (IZ = 0; IZ < NZDTM.getValue(); IZ++) { // calculations
                    // Positive flux is downward. The top layer only loses FLX[0] here, because
                    // infiltration is added in INFIL. The last flux leaves the profile.
                    if (IZ == 0)
                        THETA1.getValue()[IZ] = THETA1.getValue()[IZ] -
                                FLX[IZ] * DTACT / DZ.getValue()[IZ];
                    else
                        THETA1.getValue()[IZ] = THETA1.getValue()[IZ] +
                                (FLX[IZ - 1] - FLX[IZ]) * DTACT / DZ.getValue()[IZ];
                    FLV.getValue()[IZ] = FLV.getValue()[IZ] + FLX[IZ];

                }
            }
        }
        // FAV is the mean flux rate over the NT sub-steps, which OVERSAT then applies over the
        // whole DT.
        for (int IZ = 0; IZ < NZDTM.getValue(); IZ++) FAV.getValue()[IZ] = FLV.getValue()[IZ] / NT.getValue();

        checkCondition(flowTooHigh, "Flow to big for timestep " + DT.getValue() + ". Time: " + T.getValue());
    }

    /* *****************************************************************************
     **** VFLANA: Flux density between two neighboring finite elements
     **** Calculates the actual flux density between two neighboring finite elements
     * *****************************************************************************/
    private void VFLANA(double THE1, double THE2, double THER1, double THER2, double DIST, int IZ1, int IZ2,Integer[] tNSOIL,Double[] tDZ,Double[] tKSAT,Double[] tDTH,Double[] tTHETAS,double[][] tMATVG0,double[][] tMATVG1,double[][] tMATVG2,double[][] tMATVG3) {
        double THEX1, THEX2, DTHR1, DTHR2, X1, X2;
        int S1, S2, I1, I2;
        double Ku1, Ku2, Ku12, PSI1, PSI2, DTM1, DTM2;

        // When both elements are at least 99.9 % saturated, the flux is the geometric mean of the
        // two KSAT values and the gradient is not used.
        if (THE1 >= 0.999 && THE2 >= 0.999) {
            OUTFL.setValue(Math.sqrt(KSAT.getValue()[IZ2]*KSAT.getValue()[IZ1]), this);
            DTMAX.setValue(1000.0, this);
            return;
        }
        // Clamping to 1 keeps the table row index within the saturated range.
        THEX1 = Math.min(1.0, THE1);
        THEX2 = Math.min(1.0, THE2);

        S1 = tNSOIL[IZ1];
        S2 = tNSOIL[IZ2];
        DTHR1 = tDTH[S1] / tTHETAS[S1];
        DTHR2 = tDTH[S2] / tTHETAS[S2];
        // Row index into the van Genuchten tables. The following LINEAR calls also read row I1 +
        // 1, so every table needs a row beyond the saturated one.
        I1 = (int) Math.max((THEX1 - THER1) / DTHR1, 0.0);//Damit I1 und I2 nicht unter 0 kommen.
        I2 = (int) Math.max((THEX2 - THER2) / DTHR2, 0.0);//Damit I1 und I2 nicht unter 0 kommen.
        // X1 is the position between rows I1 and I1 + 1, in units of one row step. It is floored
        // at 0.0001.
        X1 = (THEX1 - tMATVG0[S1][I1]) / DTHR1;
        X2 = (THEX2 - tMATVG0[S2][I2]) / DTHR2;
        if (X1 < 0.0001) X1 = 0.0001;
        if (X2 < 0.0001) X2 = 0.0001;
        //K=K(THETA)
        Ku1 = LINEAR(tMATVG2[S1][I1], tMATVG2[S1][I1 + 1], X1) * tKSAT[IZ1];
        Ku2 = LINEAR(tMATVG2[S2][I2], tMATVG2[S2][I2 + 1], X2) * tKSAT[IZ2];
        // Example: 1e-4 and 1e-6 give 1e-5, so the drier side dominates.
        Ku12 = Math.sqrt(Ku1 * Ku2);// Geometrisches Mittel
        PSI1 = LINEAR(tMATVG1[S1][I1], tMATVG1[S1][I1 + 1], X1);
        PSI2 = LINEAR(tMATVG1[S2][I2], tMATVG1[S2][I2 + 1], X2);
        // time step limit of each element
        DTM1 = LINEAR(tMATVG3[S1][I1], tMATVG3[S1][I1 + 1], X1) * tDZ[IZ1] * tDZ[IZ1] / tKSAT[IZ1];
        DTM2 = LINEAR(tMATVG3[S2][I2], tMATVG3[S2][I2 + 1], X2) * tDZ[IZ2] * tDZ[IZ2] / tKSAT[IZ2];

        // The +1 is the gravity term, so the flux is positive downward. Example: Ku12 1e-6, PSI1
        // -1, PSI2 -2, DIST 0.1 give 1e-6 * 11 = 1.1e-5.
        OUTFL.setValue(Ku12*((PSI1 - PSI2) / DIST + 1), this);
        DTMAX.setValue(Math.min(DTM1, DTM2), this);
    }

    /* ************************************************************
     * *** OVERSAT **** water overload                        ****
     * ************************************************************
     */
    private void OVERSAT() {

        double[] DOVER = new double[NZDTM.getValue()];
        int count = 0;
        double AMOVER = 0.0;
        double FACT;
        boolean IKORR = false;
        int IZ;
        do {
            if (IKORR) {
                int IZ1;
                // Each pass rebuilds THETA1 from the start-of-step contents with the reduced mean
                // fluxes, so reductions do not accumulate twice.
                for (IZ1 = 0; IZ1 < NZDTM.getValue(); IZ1++) THETA1.getValue()[IZ1] = THETA.getValue()[IZ1];
                for (IZ1 = 0; IZ1 < (NZDTM.getValue() - 1); IZ1++)
                    THETA1.getValue()[IZ1 + 1] = FAV.getValue()[IZ1] * DT.getValue() / DZ.getValue()[IZ1 + 1] + THETA1.getValue()[IZ1 + 1];
                for (IZ1 = 0; IZ1 < NZDTM.getValue(); IZ1++)
                    THETA1.getValue()[IZ1] = -FAV.getValue()[IZ1] * DT.getValue() / DZ.getValue()[IZ1] + THETA1.getValue()[IZ1];
            }
            AMOVER = 0.0;
            /***********************OVERLOADING COMPUTATION*********************************/
            for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
                DOVER[IZ] = 0.0;
                if (THETA1.getValue()[IZ] > THETAS.getValue()[IZ]) {
                    AMOVER = AMOVER + THETA1.getValue()[IZ] - THETAS.getValue()[IZ];
                    DOVER[IZ] = THETA1.getValue()[IZ] - THETAS.getValue()[IZ];
                }
            }
            // Each oversaturated layer scales down only its inflows: downward flux from above and
            // upward flux from below. FACT is 1 minus the excess share of that inflow. Example:
            // excess 0.02 and inflow 0.05 give FACT 0.6.
            if (AMOVER >= 0.000001) {
                IKORR = true;
                for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
                    /***********************WATER INFLUX SPLIT********************************/
                    if (DOVER[IZ] > 0.0) {
                        double PFLO = 0;
                        if (IZ != 0)
                            if (FAV.getValue()[IZ - 1] > 0.0) PFLO = FAV.getValue()[IZ - 1] * DT.getValue() / DZ.getValue()[IZ - 1] + PFLO;
                        if (FAV.getValue()[IZ] < 0.0) PFLO = -FAV.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ] + PFLO;
                        FACT = 1.0 - DOVER[IZ] / PFLO;
                        if (IZ > 0) {
                            if (FAV.getValue()[IZ - 1] > 0.0) FAV.getValue()[IZ - 1] = FAV.getValue()[IZ - 1] * FACT;
                        }
                        if (FAV.getValue()[IZ] < 0.0) FAV.getValue()[IZ] = FAV.getValue()[IZ] * FACT;
                    }
                }
            }
            count = count + 1;
        } while (AMOVER > 0.000001 && count < 5000);
        checkCondition(count >= 5000, "Oversat-routine stopped after " + count + " loops");
        for (IZ = 0; IZ < NZDTM.getValue(); IZ++) {
            // Any excess left after the loop is cut off at saturation without a matching flux
            // change.
            if (THETA1.getValue()[IZ] > THETAS.getValue()[IZ]) THETA1.getValue()[IZ] = THETAS.getValue()[IZ];
            THETA.getValue()[IZ] = THETA1.getValue()[IZ];
        }
        // FAV * DT is a depth in metres, so * 1000 gives mm. Example: 1e-7 over 3600 gives 0.36
        // mm.
        FLUXU.setValue(FAV.getValue()[NZDTM.getValue() - 1] * DT.getValue() * 1000.0, this); //[mm]
        BottomFlow.setValue(BottomFlow.getValue()+FAV.getValue()[NZDTM.getValue() - 1] * DT.getValue() * 1000.0, this); /*Beitrag zum Bereich unterhalb der Wurzelzone  */
    }

    /* **********************************************************************************
     **
     **  Infiltration2E, calculation of infiltration intensity i(t)
     **
     * **********************************************************************************/
    private void INFIL() {
        double IMIK1, IMIK2, IMAX, PSIO, IMIK;
        double KSATO, FEUO, FEUSO, FEUU, FEUSU, FEU1, FEUS1, VMLEER, DVOL;
        double MGENU, nGen12, alfaGen12, MGENU12, PSI, KR, feurGen12;
        double HZZ = HZ.getValue();
        if (HZZ < 0.0) HZZ = 0.0;
        FEUO = THETA.getValue()[0];
        FEUSO = THETAS.getValue()[0];
        // Needs at least two layers, since layer 1 is read.
        FEUU = THETA.getValue()[1];
        FEUSU = THETAS.getValue()[1];
        /* alle Parameter werden auf den naechsten Bodenschichtwechsel zwischen den Schichten 1 und 2 interpoliert: */
        KSATO = KSAT.getValue()[0];
        // With near-zero KSAT there is no matrix infiltration, only macropore infiltration.
        if (KSATO <= 0.00000000000000000001) IMIK = 0;
        else {
            var nGen1 = GenN.getValue()[0];
            var nGen2 = GenN.getValue()[1];
            FEU1 = (FEUO + FEUU) / 2.0;
            FEUS1 = (FEUSO + FEUSU) / 2.0;
            nGen12 = (nGen1 + nGen2) / 2.0;
            alfaGen12 = (GenAlfa.getValue()[0] + GenAlfa.getValue()[1]) / 2.0;
            feurGen12 = (GenThetaR.getValue()[0] + GenThetaR.getValue()[1]) / 2.0;
            MGENU = 1 - 1 / nGen1;
            MGENU12 = 1 - 1 / nGen12;
            PSIO = VanGenuchtenFormulas.genup(FEUSO, FEUO, GenThetaR.getValue()[0], MGENU, GenN.getValue()[0], GenAlfa.getValue()[0]);
            PSI = VanGenuchtenFormulas.genup(FEUS1, FEU1, feurGen12, MGENU12, nGen12, alfaGen12);
            KR = VanGenuchtenFormulas.genuk(PSI, MGENU12, nGen12, alfaGen12);
            // KR is floored at the second table entry of the top soil type.
            KR = Math.max(MATVG2[NSOIL.getValue()[0]][1], KR);
            // sqrt(KR) * KSATO equals the geometric mean of KSATO and KR * KSATO.
            KR = Math.sqrt(KR) * KSATO;
            // The gradient runs from the surface (zero potential) to the middle of the top layer
            // at PSIO.
            IMIK1 = KR * (-PSIO / (DZ.getValue()[0] / 2.0) + 1.0);
            DVOL = (FEUSO - FEUO) * DZ.getValue()[0];
            if (DVOL < 0.0) DVOL = 0.0;
            // Matrix infiltration is also capped by the free pore volume of the top layer that can
            // fill during DT.
            IMIK2 = DVOL / DT.getValue();
            IMIK = Math.min(IMIK1, IMIK2);

        }
        // The supply is the rain rate plus ponded water H spread over DT, floored at 0.
        IMAX = NETRAIN.getValue() + H.getValue() / DT.getValue();
        if (IMAX < 0.0) IMAX = 0.0;
        INFMIK.setValue(Math.min(IMAX, IMIK), this);
        if (VMA.getValue() <= 0.00000000000000000001) INFMAK.setValue(0.0, this);
        else {
            // VMLEER is the empty macropore storage: macropore volume over DZFNEU minus the water
            // HZZ already held there.
            VMLEER = VMA.getValue() * DZFNEU.getValue() - HZZ;
            if (VMLEER < 0.0) VMLEER = 0.0;
            // Macropores take only what exceeds the matrix rate, at most VMLEER / DT.
            if (IMAX <= 0.00000000000000000001) INFMAK.setValue(0.0, this);
            else if (IMAX <= INFMIK.getValue()) INFMAK.setValue(0.0, this);
            else if (IMAX > INFMIK.getValue() && IMAX < VMLEER / DT.getValue() + INFMIK.getValue()) INFMAK.setValue(IMAX - INFMIK.getValue(), this);
            else if (IMAX > (INFMIK.getValue() + VMLEER / DT.getValue())) INFMAK.setValue(VMLEER / DT.getValue(), this);
        }
        INF.setValue(INFMIK.getValue() + INFMAK.getValue(), this);
        INF.setValue(Math.min(NETRAIN.getValue() + H.getValue() / DT.getValue(), INF.getValue()), this);
        // INFEX can be negative when ponded water infiltrates in addition to the rain.
        INFEX.setValue(NETRAIN.getValue() - INF.getValue(), this);
        SUMINF.setValue(SUMINF.getValue() + INF.getValue() * DT.getValue(), this);
        SUMIEX.setValue(SUMIEX.getValue() + INFEX.getValue() * DT.getValue(), this);
        // Only the matrix part enters THETA[0]; the macropore part is not added to any layer here.
        THETA.getValue()[0] = THETA.getValue()[0] + INFMIK.getValue() * DT.getValue() / DZ.getValue()[0];
        Infiltration.setValue(Infiltration.getValue()+INF.getValue() * DT.getValue() * 1000.0, this);
    }//End Infil


}
