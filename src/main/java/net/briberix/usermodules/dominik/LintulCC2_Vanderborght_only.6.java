package net.briberix.usermodules.dominik;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCC2_Vanderborght_only extends FWSimComponent {

    private FWSimVariable<Boolean> DIREKT;
    private FWSimVariable<Boolean> BELMANS;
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
    private FWSimVariable<Double[]> MobileWater;   // Water content bound by tension
    private FWSimVariable<Double[]> RetainedWater; // Water content bound by matrix forces
        

    private FWSimVariable<Double> SUTTRE;
    private FWSimVariable<Double[]> RootWaterUptakePerLayer;
	
    private void uptake_feddes_messung() {
        // SUMMARY: For each soil layer, calculates the relative soil water extraction
        // according to Feddes, Kowalik, and Zaradny and reduces the soil
        // water content and actual transpiration accordingly.
        // The actual transpiration (ETPACT - EVAACT) is distributed over the
        // root zone (FACRED) and reduced per layer with the Feddes stress
        // function; uptake missing in dry layers is shifted to deeper layers.

        double[] FACT = new double[NZDTM.getValue()];

        // TRAACT is fixed from actual evapotranspiration before distribution; any part the layers
        // cannot supply ends up in SUTTRE.
        TRAACT.setValue(ETPACT.getValue() - EVAACT.getValue(),this);
        double HHLIM3H = HLIM3H.getValue();
        double HHLIM3L = HLIM3L.getValue();

        // Calculate all TRAACS ---------------------------------------------------------------//
        // First, find the average volumetric soil water content in the root
        // zone for THEROAC, and then from there find the corresponding
        // average water tension.
        double THEROAC = 0.;
        double THEROSA = 0.;
        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            THEROAC = THEROAC + THETA.getValue()[IZ];
            THEROSA = THEROSA + THETAS.getValue()[IZ];
        }
        // With NZR zero both means become NaN (0.0 / 0), and that NaN then reaches HLIM2 and PSI.
        THEROAC = THEROAC / NZR.getValue();
        THEROSA = THEROSA / NZR.getValue();
        // 8.64E06 is 86400 * 100, so this turns a per-second rate into a daily rate times 100; the
        // 0.1 and 0.5 thresholds below apply to that scaled value.
        double HELP = TRAACT.getValue() * 8.64E06;

        // Select the proper value for the lower HLIM3 depending on the rate
        // of water extraction.
        double HLIM1 = 0.;
        // Van Genuchten m from n, e.g. NGENU = 2 gives MGENU = 0.5.
        double MGENU = 1. - 1. / NGENU.getValue();
        double HLIM3 = HHLIM3H;
        if (HELP >= 0.1) {
            if (HELP <= 0.5) {
                // Linear blend between the two limits, e.g. HELP = 0.3 gives HLIM3 halfway between
                // HHLIM3H and HHLIM3L; 0.1 gives HHLIM3L and 0.5 gives HHLIM3H.
                HLIM3 = HHLIM3H + ((0.5 - HELP) / 0.4) *
                        (HHLIM3L - HHLIM3H);
            }
        } else {
            HLIM3 = HHLIM3L;
        }

        // Pressure head at the limit of saturation (THEROSA - 0.03) and for the
        // root zone given the present mean moisture content (THEROAC).
        double HLIM2 = VanGenuchtenFormulas.genup(THEROSA, THEROSA - 0.03, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());
        double PSI = VanGenuchtenFormulas.genup(THEROSA, THEROAC, FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());

        // Feddes reduction for the whole root zone, applied to FACT below.
        double FACRO = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

        // Calculate found water extraction depending on the enviro- and
        // water status.
        FACT = FACRED();
        double SUMRED = 0.;

        /// Reduce extraction for extremely dry/wet conditions.
        double ZSUM = 0.;
        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            // Each layer carries both the root-zone mean reduction and, below, its own reduction.
            FACT[IZ] = FACT[IZ] * FACRO;
            PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], FEUR.getValue(), MGENU, NGENU.getValue(), GALPHA.getValue());

            double FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());
            // Activate compensatory uptake if under- or oversaturation
            if (FAC1 < 0.99999 && IZ < NZR.getValue()) {
                ZSUM = ZSUM + DZ.getValue()[IZ];
                //Models compensation of water uptake from dry soil layer by increased uptake from wet one
                for (int IZ1 = IZ + 1; IZ1 < NZR.getValue(); IZ1++) {
                    // Shifts the unmet share (1 - FAC1) of this layer to deeper rooted layers in
                    // proportion to their thickness; this must run before FACT[IZ] is scaled by
                    // FAC1 below, which uses the unreduced fraction.
                    FACT[IZ1] = FACT[IZ1] + (1 - FAC1) * FACT[IZ] * DZ.getValue()[IZ1] / (ZROOT.getValue() - ZSUM);
                }
            }
            //Combines the reduction terms (including also the enviroreductions above)
            FACT[IZ] = FACT[IZ] * FAC1;
            TRAACS.getValue()[IZ] = TRAACT.getValue() * FACT[IZ];
            // Sum of the water extracted from the layers
            SUMRED = SUMRED + TRAACS.getValue()[IZ];
            // Updates the new moisture content, and doesn't allow moisture below FEUR + 0.01
            THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
            if (THETA.getValue()[IZ] < FEUR.getValue() + 0.01) {
                // The clipped amount is taken off SUMRED so that it counts towards the deficit
                // added to SUTTRE.
                SUMRED = SUMRED - (FEUR.getValue() + 0.01 - THETA.getValue()[IZ]) * DZ.getValue()[IZ] / DT.getValue();
                THETA.getValue()[IZ] = FEUR.getValue() + 0.01;
            }
            // Accumulate the water uptake per layer
            RootWaterUptakePerLayer.getValue()[IZ] =  RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ]* DT.getValue()*1000;
            
        }
        // Only a shortfall is accumulated; extraction above TRAACT adds nothing to SUTTRE.
        if (TRAACT.getValue() - SUMRED > 0.) {
            // Transpiration not covered by the moisture extraction within this module
            double TRARED = TRAACT.getValue() - SUMRED;
            SUTTRE.setValue(SUTTRE.getValue() + TRARED * DT.getValue(),this);
        }

    }
    
    private void uptake_feddes() {
        // SUMMARY: Calculates the relative soil water extraction and
        // reduces the soil water content and transpiration accordingly.
        // IMPLEMENTATION: The potential transpiration (ETPPOT - EVAACT, reduced at low
        // temperatures) is distributed over the root zone (FACRED) and reduced per
        // layer with the Feddes stress function. The actual transpiration (TRAACT)
        // is the sum of the extraction from the individual soil layers.

        TRAACT.setValue(0.0, this);

        TRAPOT.setValue((ETPPOT.getValue() - (EVAACT.getValue())), this);

        // The cold reduction is skipped only when DIREKT and BELMANS are both true. At TEMP = 5 it
        // halves TRAPOT.
        if (!DIREKT.getValue() || !BELMANS.getValue()) {
            if (TEMP.getValue() <= 4.0) {
                TRAPOT.setValue(0.0,this);
            } else if (TEMP.getValue() < 6.0 && TEMP.getValue() > 4.0) {
                TRAPOT.setValue(TRAPOT.getValue() * (TEMP.getValue() - 4.0) / 2.0, this);
            }
        }

        // Scaled transpiration rate used to select HLIM3.
        double TRAPOT1 = TRAPOT.getValue() * 8.64E06;

        // Select the proper value for the lower HLIM3 depending on the rate of water extraction.
        double HLIM1 = 0.0;
        double HHLIM3H = HLIM3H.getValue();
        double HHLIM3L = HLIM3L.getValue();
        double HLIM3 = HHLIM3H;
        // Same HLIM3 selection as in uptake_feddes_messung, driven by potential rather than actual
        // transpiration.
        if (TRAPOT1 >= 0.1) {
            if (TRAPOT1 <= 0.5) {
                HLIM3 = HHLIM3H + ((0.5 - TRAPOT1) / 0.4) *
                        (HHLIM3L - HHLIM3H);
            }
        } else {
            HLIM3 = HHLIM3L;
        }

        // Loop over the rooted soil layers.
        for (int IZ = 0; IZ < NZR.getValue(); IZ++) {
            double MGENU = 1.0 - 1.0 / GenN.getValue()[IZ];
            // Pressure head at the limit of saturation (THETAS - 0.03) and for the
            // layer given its present moisture content.
            double HLIM2 = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETAS.getValue()[IZ] - 0.03, GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);

            double PSI = VanGenuchtenFormulas.genup(THETAS.getValue()[IZ], THETA.getValue()[IZ], GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
            // Feddes reduction for the layer, combined with the root distribution factor.
            double FAC1 = FEDDES(PSI, HLIM1, HLIM2, HLIM3, HLIM4.getValue());

            // The whole distribution array is rebuilt for each layer, but only FACT[IZ] is used.
            double[] FACT = FACRED();
            TRAACS.getValue()[IZ] = TRAPOT.getValue() * FAC1 * FACT[IZ];
            if (IROOT.getValue() == 4 && this.RootRestrictionFactor.getValue() != null) {
            	// water available to the crop, restricted by the root restriction factor
            	double cropavail = ((this.MobileWater.getValue()[IZ] +
                    					 0.25 * this.RetainedWater.getValue()[IZ])/1000.) * this.RootRestrictionFactor.getValue()[IZ]/86400.;
            	TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ], cropavail);
            }
            // limit uptake to the water above residual content + 0.01
            TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ], StrictMath.max(THETA.getValue()[IZ]-(GenThetaR.getValue()[IZ]+0.01),0.0)*DZ.getValue()[IZ]/DT.getValue());
            // limit uptake to the water above the moisture content at HLIM4
            double THHLIM4 = VanGenuchtenFormulas.genuth(THETAS.getValue()[IZ], HLIM4.getValue(), GenThetaR.getValue()[IZ], MGENU, GenN.getValue()[IZ], GenAlfa.getValue()[IZ]);
            // Together with the cap above, the update below cannot take THETA under both GenThetaR
            // + 0.01 and the content at HLIM4.
            TRAACS.getValue()[IZ] = StrictMath.min(TRAACS.getValue()[IZ], StrictMath.max(THETA.getValue()[IZ]-THHLIM4,0.0)*DZ.getValue()[IZ]/DT.getValue());
            
            // Updates the new moisture content.
            THETA.getValue()[IZ] = THETA.getValue()[IZ] - TRAACS.getValue()[IZ] * DT.getValue() / DZ.getValue()[IZ];
            // Sum of transpiration within this module
            TRAACT.setValue(TRAACT.getValue() + TRAACS.getValue()[IZ],this);
            // Accumulate the water uptake per layer
            RootWaterUptakePerLayer.getValue()[IZ] =  RootWaterUptakePerLayer.getValue()[IZ] + TRAACS.getValue()[IZ]* DT.getValue()*1000;
        }
    }

}
