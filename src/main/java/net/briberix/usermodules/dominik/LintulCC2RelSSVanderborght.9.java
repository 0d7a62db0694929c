package net.briberix.usermodules.dominik;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

// Variables for soil water and root data, and the routines that handle storage and
// drainage, surface and subsurface outflow, and the root extraction factors.
public class LintulCC2RelSSVanderborght extends FWSimComponent {
    // SOIL WATER VARIABLES AT THE START OF TIME INTERVAL
    private FWSimVariable<Double[]> THETA;

    private FWSimVariable<Double[]> DZ;

    private FWSimVariable<Double> H1;
    private FWSimVariable<Double> H;

    private FWSimVariable<Double> HZ1;
    private FWSimVariable<Double> HZ;

    private FWSimVariable<Double> QOUT;
    private FWSimVariable<Double> QOUTZ;

    // END SOIL WATER VARIABLES AT THE START OF TIME INTERVAL

    // SOIL WATER VARIABLES CHANGING DURING TIME INTERVAL
    private FWSimVariable<Double> FEU;
    private FWSimVariable<Double> FEUS;

    // END SOIL WATER VARIABLES CHANGING DURING TIME INTERVAL

    // FINAL SOIL WATER VALUES AFTER TIME INTERVAL
    private FWSimVariable<Double> SurfaceFlow;
    private FWSimVariable<Double> SubsurfaceFlow;
    // END FINAL SOIL WATER VALUES AFTER TIME INTERVAL

    // SYSTEM AND INITIALIZATION PARAMETERS
    private FWSimVariable<Double[]> THETAS;
    private FWSimVariable<Double[]> KSAT;

    private FWSimVariable<Integer> NZF;
    private FWSimVariable<Integer> NZR;
    private FWSimVariable<Integer> NZDTM;
    private FWSimVariable<Integer> DT;
    private FWSimVariable<Integer> IQO;
    private FWSimVariable<Integer> IQZ;
    private FWSimVariable<Integer> IROOT;


    private FWSimVariable<Double> DZFNEU;
    private FWSimVariable<Double> QOCONST;
    private FWSimVariable<Double> QZCONST;
    private FWSimVariable<Double> HOMAX;
    private FWSimVariable<Double> HZMAX;
    private FWSimVariable<Double> GALPHA;
    private FWSimVariable<Double> NGENU;
    private FWSimVariable<Double> FEUR;
    private FWSimVariable<Double> VMA;
    private FWSimVariable<Double> ZROOT;
    private FWSimVariable<Double[]> RelativeRootLengthPerLayer;

    // END SYSTEM AND INITIALIZATION PARAMETERS

    //Daily water balance
    private FWSimVariable<Double> INFEX;
    private FWSimVariable<Double> INFMAK;

    private FWSimVariable<Double> MAINF;
    private FWSimVariable<Double> MAEX;
    private FWSimVariable<Double> SUMMIN;
    private FWSimVariable<Double> SUMMEX;

    //daily fluxes
    private FWSimVariable<Double> QOSUM;
    private FWSimVariable<Double> QOMAX;
    private FWSimVariable<Double> QZSUM;
    private FWSimVariable<Double> QZMAX;

    private void STOROFF() {
        double THLEER = 0;
        double DMAMI = 0.02;
        // CALCULATION OF THE AVERAGE WATER CONTENT IN THE WHOLE SOIL PROFILE
        FEU.setValue(0., this);
        FEUS.setValue(0., this);
        double KZS = 0;

        int IZ;
        // NZF must be at least 1, since the sums are divided by it below.
        for (IZ = 0; IZ < NZF.getValue(); IZ++) {
            FEU.setValue(FEU.getValue() +
                    THETA.getValue()[IZ], this);
            KZS = KZS + KSAT.getValue()[IZ];
            FEUS.setValue(FEUS.getValue() + THETAS.getValue()[IZ], this);
        }

        FEU.setValue(FEU.getValue() / NZF.getValue(), this);
        // KZS = MEAN SATURATED HYDRAULIC CONDUCTIVITY
        KZS = KZS / NZF.getValue();
        FEUS.setValue(FEUS.getValue() / NZF.getValue(), this);

        double MGENU = 1 - 1 / NGENU.getValue();
        // UPPER LIMIT FOR THE WATER STORED IN THE SATURATED ZONE
        double HMA = VMA.getValue() * DZFNEU.getValue();
        // VVOLL=AMOUNT OF WATER POSSIBLY STORED IN SATURATED ZONE AS SURFACE STORAGE
        double VVOLL = HZ.getValue();
        // Storage that counts toward exfiltration is limited to VMA times DZFNEU.
        if (VVOLL > HMA) {
            VVOLL = HMA;
        }

        double UE1 = INFMAK.getValue();

        // CALCULATION OF UE2 ACCORDING TO VAN GENUCHTEN RELATIONSHIP
        // IF KZS IS ALMOST ZERO (ALMOST IMPERMEABLE SOIL)
        // THE EXFILTRATION IS NEGLECTED
        double UE2;
        // THLEER stays 0 here, so the later check sees no shortage and the profile is left
        // unchanged.
        if (KZS < 1e-20) {
            UE2 = 0.;
        } else {
            // PRESSURE HEAD (PSI) FOR AN AVERAGE ACTUAL VOLUMETRIC WATER CONTENT
            // (FEU) ACCORDING TO VAN GENUCHTEN RELATIONSHIP
            double PSI = VanGenuchtenFormulas.genup(FEUS.getValue(), FEU.getValue(), FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());
            // CALCULATION OF RELATIVE HYDRAULIC CONDUCTIVITY (KR) ACCORDING TO VAN GENUCHTEN RELATIONSHIP
            double KR = VanGenuchtenFormulas.genuk(PSI, MGENU, NGENU.getValue(), GALPHA.getValue());
            // The square root raises the relative conductivity before it scales KZS; KR 0.04
            // becomes 0.2.
            KR = StrictMath.sqrt(KR);

            KZS = KR * KZS;

            // NOW THE AVERAGE UNSATURATED FLOW (UE2) CAN BE CALCULATED USING THE PRESSURE HEAD (PSI)
            // AS CALCULATED IN 'GENUP'
            // FLOW IS ASSUMED TO BE STEADY DURING THE TIMESTEP WITHOUT CHANGING PSI
            // DMAMI IS A CALIBRATION CONSTANT
            UE2 = KZS * (-PSI) / DMAMI;

            // Inflow is limited to the capped subsurface storage spread over the step plus INFMAK,
            // so MAEX never falls below -VVOLL/DT.
            if (VVOLL / DT.getValue() + INFMAK.getValue() < UE2) {
                UE2 = VVOLL / DT.getValue() + INFMAK.getValue();
            }


            // FREE STORAGE CAPACITY OF THE SOIL PROFILE
            THLEER = (FEUS.getValue() - FEU.getValue()) * DZFNEU.getValue();
            // THLEER PROVIDES AN UPPER BOUNDARY OF THE POSSIBLE WATER ABSTRACTION FROM
            // THE SOIL PROFILE
            if (THLEER / DT.getValue() < UE2) {
                // The inflow over the step may not exceed the free pore space of the profile.
                UE2 = THLEER / DT.getValue();
            }
        }

        // MAEX = EXCESS OF THE INFILTRATION CAPACITY OVER THE UNSATURATED FLOW
        MAEX.setValue(UE1 - UE2, this);

        // DISTRIBUTE EXFILTRATION TO SOIL PROFILE
        // HELP = WATER THAT DOES NOT FIT INTO THE PROFILE, ADDED TO SURFACE STORAGE H1

        if (THLEER / DT.getValue() - UE2 < 0) {
            for (IZ = 0; IZ < NZF.getValue(); IZ++) {
                // NOT ENOUGH FREE STORAGE: THE WHOLE PROFILE BECOMES SATURATED
                THETA.getValue()[IZ] = THETAS.getValue()[IZ];
            }
        } else {

            //find saturated zone
            double SAT = 0;

            for (IZ = 0; IZ < NZF.getValue(); IZ++) {
                if ((THETAS.getValue()[IZ] - THETA.getValue()[IZ]) <= 0.) {
                    // Layers with THETA at or above THETAS count as saturated thickness and take
                    // no share of the inflow.
                    SAT = SAT + DZ.getValue()[IZ];
                }
            }

            double SUE2 = UE2 * DT.getValue();

            // REPEAT WITH THE SURPLUS WHILE UNSATURATED LAYERS REMAIN
            while (true) {
                double UNSAT = DZFNEU.getValue() - SAT;
                double HELP = 0;
                double OVER = 0;

                for (IZ = 0; IZ < NZF.getValue(); IZ++) {
                    if ((THETAS.getValue()[IZ] - THETA.getValue()[IZ]) > 0.) {
                        // SUE2M = SHARE OF SUE2 FOR THIS LAYER, PROPORTIONAL TO ITS THICKNESS
                        double SUE2M = SUE2 * DZ.getValue()[IZ] / UNSAT;

                        // THETA=CHANGED ACTUAL VWC IN THIS LAYER
                        THETA.getValue()[IZ] = THETA.getValue()[IZ] + SUE2M / DZ.getValue()[IZ];

                        // MAKE SURE THETA DOES NOT EXCEED THETAS; THE SURPLUS GOES TO HELP
                        if (THETA.getValue()[IZ] > THETAS.getValue()[IZ]) {
                            HELP = HELP + (THETA.getValue()[IZ] - THETAS.getValue()[IZ]) * DZ.getValue()[IZ];
                            THETA.getValue()[IZ] = THETAS.getValue()[IZ];
                            OVER = OVER + DZ.getValue()[IZ];
                        }
                    }

                }
                // Layers filled in this pass count as saturated, so the next pass spreads HELP
                // over a smaller UNSAT.
                SAT = SAT + OVER;

                if ((HELP > 0.) && (SAT < DZFNEU.getValue())) {
                    SUE2 = HELP;
                }
                // The empty branch keeps the loop running while surplus remains and unsaturated
                // thickness is left; only the else adds the last surplus to H1 and leaves the
                // loop.
                if ((HELP > 0.) && (SAT < DZFNEU.getValue()));
                else {
                    if (HELP > 0.) {
                        H1.setValue(H1.getValue() + HELP, this);
                    }
                    break;
                }
            }
        }

        //AMOUNT OF WATER MOVED INTO THE SOIL PROFILE
        MAINF.setValue(UE2, this);
        // CUMULATIVE SUMS OF EXCESS AND INFILTRATION

        SUMMEX.setValue(SUMMEX.getValue() + MAEX.getValue() * DT.getValue(), this);

        SUMMIN.setValue(SUMMIN.getValue() + MAINF.getValue() * DT.getValue(), this);
    }

    /**
     * For IQO outside 0 to 3, H and QOUT keep their previous values.
     */
    private void SURFACE() {
        // SURFACE OUTFLOW DEPENDING ON IQO: 0 ALL EXCESS RUNS OFF, 1 ALL IS STORED,
        // 2 CONSTANT OUTFLOW, 3 STORAGE UP TO HOMAX
        if (IQO.getValue() == 0) {
            H.setValue(0., this);
            QOUT.setValue(INFEX.getValue(), this);
        } else if (IQO.getValue() == 1) {
            H.setValue(H1.getValue() + INFEX.getValue() * DT.getValue(), this);
            QOUT.setValue(0., this);
        } else if (IQO.getValue() == 2) {
            QOUT.setValue(QOCONST.getValue(), this);
            // Outflow never exceeds INFEX, so mode 2 only adds to H.
            if (QOUT.getValue() > INFEX.getValue()) {
                QOUT.setValue(INFEX.getValue(), this);
            }
            H.setValue(H1.getValue() + (INFEX.getValue() - QOUT.getValue()) * DT.getValue(), this);
        } else if (IQO.getValue() == 3) {
            H.setValue(H1.getValue() + INFEX.getValue() * DT.getValue(), this);
            if (H.getValue() > HOMAX.getValue()) {
                // The overflow above HOMAX leaves as a rate over the step; H 0.05, HOMAX 0.03 and
                // DT 2 give QOUT 0.01.
                QOUT.setValue((H.getValue() - HOMAX.getValue()) / DT.getValue(), this);
                H.setValue(HOMAX.getValue(), this);
            } else {
                QOUT.setValue(0., this);
            }
        }

        // H1 carries the stored surface water into the next interval.
        H1.setValue(H.getValue(), this);
        // Sums and maxima use the rate scaled by 1000; the sum also multiplies by DT to get an
        // amount.
        QOSUM.setValue(QOSUM.getValue() + QOUT.getValue() * 1000 * DT.getValue(), this);
        QOMAX.setValue(StrictMath.max(QOMAX.getValue(), QOUT.getValue() * 1000), this);

        this.SurfaceFlow.setValue(this.SurfaceFlow.getValue() + QOUT.getValue() * DT.getValue() * 1000, this);
    }


    /**
     * For IQZ outside 0 to 3, HZ and QOUTZ keep their previous values; MAEX may be negative and
     * then lowers HZ.
     */
    private void SUBFACE() {
        // SUBSURFACE OUTFLOW DEPENDING ON IQZ: 0 ALL EXCESS FLOWS OFF, 1 ALL IS STORED,
        // 2 CONSTANT OUTFLOW, 3 STORAGE UP TO HZMAX
        if (IQZ.getValue() == 0) {
            HZ.setValue(0d, this);
            QOUTZ.setValue(MAEX.getValue(), this);
        } else if (IQZ.getValue() == 1) {
            HZ.setValue(HZ1.getValue() + MAEX.getValue() * DT.getValue(), this);
            QOUTZ.setValue(0d, this);
        } else if (IQZ.getValue() == 2) {
            QOUTZ.setValue(QZCONST.getValue(), this);
            if (QOUTZ.getValue() > MAEX.getValue()) {
                QOUTZ.setValue(MAEX.getValue(), this);
            }
            HZ.setValue(HZ1.getValue() + (MAEX.getValue() - QOUTZ.getValue()) * DT.getValue(), this);
        } else if (IQZ.getValue() == 3) {
            HZ.setValue(HZ1.getValue() + MAEX.getValue() * DT.getValue(), this);
            if (HZ.getValue() > HZMAX.getValue()) {
                // The storage above HZMAX leaves as a rate over the step.
                QOUTZ.setValue((HZ.getValue() - HZMAX.getValue()) / DT.getValue(), this);
                HZ.setValue(HZMAX.getValue(), this);
            } else {
                QOUTZ.setValue(0d, this);
            }
        }

        // HZ is read by STOROFF as VVOLL, so this value limits the next exfiltration.
        HZ1.setValue(HZ.getValue(), this);
        QZSUM.setValue(QZSUM.getValue() + QOUTZ.getValue() * 1000 * DT.getValue(), this);
        QZMAX.setValue(StrictMath.max(QZMAX.getValue(), QOUTZ.getValue() * 1000), this);

        this.SubsurfaceFlow.setValue(this.SubsurfaceFlow.getValue() + QOUTZ.getValue() * DT.getValue() * 1000, this);

    }

    private double[] FACRED() {
        double A = 0d;
        // FACT is sized by NZDTM while the loop runs over NZR, so NZR may not exceed NZDTM or the
        // length of DZ.
        double FACT[] = new double[NZDTM.getValue()];

        // IROOT=TYPE OF ROOT DISTRIBUTION
        //		   =1 ROOT DISTRIBUTION IS CONSTANT ALONG THE ROOTING DEPTH ZROOT
        //		   =2 ROOT DISTRIBUTION DECREASES LINEARLY FROM THE SOIL SURFACE TO ZERO AT ZROOT
        //		   =3 ROOT DISTRIBUTION IS CONSTANT IN THE UPPER 20 % OF ZROOT AND THEN
        //		      DECREASES LINEARLY TO ZERO AT ZROOT
        //		   =4 RELATIVE ROOT LENGTH PER LAYER IS TAKEN AS GIVEN
        // A = NORMALIZING AREA OF THE ROOT DISTRIBUTION

        if (NZR.getValue() == 1) {
            // With a single rooted layer all extraction comes from the top layer.
            FACT[0] = 1;
            for (int IZ = 1; IZ < NZDTM.getValue(); IZ++) {
                FACT[IZ] = 0;
            }
            return FACT;
        }
        // For IROOT 4 and for any value outside 1 to 4, A stays 0; FACT then comes from
        // RelativeRootLengthPerLayer or stays all zero.
        if (IROOT.getValue() == 1) {
            A = ZROOT.getValue();
        }
        if (IROOT.getValue() == 2) {
            A = ZROOT.getValue() / 2.;
        }
        if (IROOT.getValue() == 3) {
            // The area is 0.2*ZROOT for the constant part plus 0.8*ZROOT/2 for the triangle below
            // it.
            A = 0.6 * ZROOT.getValue();
        }

        double ZSUM = 0;

        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            ZSUM = ZSUM + DZ.getValue()[IZ];
            if (IROOT.getValue() == 1) {
                if (ZROOT.getValue() >= ZSUM) {
                    FACT[IZ] = DZ.getValue()[IZ] / A;
                } else if (ZROOT.getValue() < ZSUM) {
                    // The layer thickness is reduced by the depth lying below ZROOT.
                    FACT[IZ] = (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / A;
                }
            } else if (IROOT.getValue() == 2) {
                if (ZROOT.getValue() >= ZSUM) {
                    // Density (ZROOT - z)/ZROOT is taken at the layer midpoint; ZROOT 1 and DZ 0.1
                    // give 0.1*0.95/0.5 = 0.19 for the top layer.
                    FACT[IZ] = DZ.getValue()[IZ] / ZROOT.getValue() * (ZROOT.getValue() - ZSUM + DZ.getValue()[IZ] / 2.) / A;
                } else if (ZROOT.getValue() < ZSUM) {
                    FACT[IZ] = (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / ZROOT.getValue() * ((DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue())) / 2.) / A;
                }
            } else if (IROOT.getValue() == 3) {
                if (ZSUM <= 0.2 * ZROOT.getValue()) {
                    FACT[IZ] = DZ.getValue()[IZ] / A;
                } else if (ZSUM > 0.2 * ZROOT.getValue() && ZSUM - DZ.getValue()[IZ] < 0.2 * ZROOT.getValue()) {
                    double A1 = DZ.getValue()[IZ] - (ZSUM - 0.2 * ZROOT.getValue());

                    // A trapezoid from 0.2*ZROOT down to ZSUM, with density 1 at the top; the
                    // factor 1.25 makes (ZROOT - z)/ZROOT equal 1 at z = 0.2*ZROOT.
                    double A2 = ((ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25 + 1.) / 2 * (ZSUM - 0.2 * ZROOT.getValue());

                    FACT[IZ] = (A1 + A2) / A;
                } else if (ZSUM - DZ.getValue()[IZ] >= 0.2 * ZROOT.getValue() && ZROOT.getValue() >= ZSUM) {
                    double A1 = (ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ])) / ZROOT.getValue() * 1.25;

                    double A2 = (ZROOT.getValue() - ZSUM) / ZROOT.getValue() * 1.25;

                    FACT[IZ] = ((A1 + A2) * DZ.getValue()[IZ]) / 2 / A;
                } else if (ZSUM - DZ.getValue()[IZ] >= 0.2 * ZROOT.getValue() && ZROOT.getValue() < ZSUM) {
                    double A1 = (ZROOT.getValue() - (ZSUM - DZ.getValue()[IZ])) / ZROOT.getValue() * 1.25;

                    double A2 = 0.;

                    FACT[IZ] = ((A1 + A2) * (DZ.getValue()[IZ] - (ZSUM - ZROOT.getValue()))) / 2 / A;
                }
            } else if (IROOT.getValue() == 4) {
                FACT[IZ] = RelativeRootLengthPerLayer.getValue()[IZ];
            }
        }
        return FACT;
    }
}
