package net.briberix.usermodules.malou;

import java.util.HashMap;

/**
 * Calculates the aerodynamic resistance.
 */
public class AerodynamicResistanceCalculator
{
    /**
     * Calculates the aerodynamic resistance together with the stability corrections and the Richardson number.
     *
     * @param tTempHourly Air temperature in Celsius degrees.
     * @param WN Wind speed at measurement height.
     * @param u_star Friction velocity.
     * @param H Bare soil sensible heat flux.
     * @param CropHeight Crop height.
     * @param iLAI Leaf area index.
     * @param AtmPres Atmospheric pressure (not used in the calculation).
     * @param tsTcan Surface (canopy) temperature in Celsius degrees.
     * @param zm Measurement height.
     * @return Hashmap with the values "sra", "Psi_m", "Psi_h" and "Ri".
     */
    public static HashMap<String, Double> ra(double tTempHourly, double WN, double u_star, double H, double CropHeight, double iLAI, double AtmPres, double tsTcan, double zm)
    {
        double sra = 0.;

        double flux_counter = 0., partial_counter = 0.;

        double rhoa = 1.225, ca = 1015., d0 = 0., zom = 0., zoh = 0.;
        double VonKarman = 0.41, L = 0.;
        double psi_h = 0., psi_m = 0., c = 100., Ri = 0.;

        //- Zero plane displacement height, in meters.
        d0 = CropHeight * (1. - 2. / iLAI * (1. - StrictMath.exp(-iLAI / 2.)));

        //- Surface roughness for momentum, in meters.
        zom = CropHeight * StrictMath.exp(-iLAI / 2.) * (1. - StrictMath.exp(-iLAI / 2.));

        //- Surface roughness for heat, in meters.
        zoh = 0.1 * zom;

        //- Monin-Obukhov length scale.
        L = -rhoa * ca * StrictMath.pow(u_star, 3.) * (tTempHourly + 273.2) / (9.81 * VonKarman * H);

        //- Richardson number (check boundary layer stability regime); stays 0 if the heat flux is not a number.
        if (H < 0.)
        {
            Ri = (zm - d0) / (L + 5. * (zm - d0));
        }
        if (H >= 0.)
        {
            Ri = (zm - d0) / L;
        }

        //== Stability correction functions (based on Monin-Obukhov similarity theory) ==//

        //- Unstable conditions:
        if (Ri < -0.01)
        {
            //- Correction for momentum.
            partial_counter = StrictMath.pow((1. - 16. * (zm - d0) / L), 0.25);
            // The constant term 2*atan(1) equals pi/2. With that term, psi_m approaches 0 as (zm -
            // d0)/L approaches 0.
            psi_m = 2. * StrictMath.log((1. + partial_counter) / 2.) + StrictMath.log((1. + StrictMath.pow(partial_counter, 2.)) / 2.) - 2. * StrictMath.atan(partial_counter) + 2. * StrictMath.atan(1.);

            //- Correction for heat.
            partial_counter = StrictMath.pow((1. - 16. * (zm - d0) / L), 0.5);
            psi_h = 2. * StrictMath.log((1. + partial_counter) / 2.);
        }

        //- Stable conditions:
        else if (Ri > 0.01 && Ri < 0.2)
        {
            psi_m = -5. * (zm - d0) / L;
            psi_h = psi_m;
        }

        //- Neutral conditions:
        else
        {
            psi_m = 0.;
            psi_h = psi_m;
        }

        //- Free convection conditions:
        if (Ri < -0.8)
        {
            // The free convection result replaces the stability corrections computed above. Psi_m
            // and Psi_h are reset so the returned map reports no correction for this regime.
            sra = rhoa * ca / (c * StrictMath.pow(StrictMath.abs(tsTcan - tTempHourly), 0.25));
            psi_m = 0.;
            psi_h = psi_m;
        }
        else
        {
            // Both logarithms need zm above d0 and a positive zom. Because zoh is zom/10, the heat
            // term exceeds the momentum term by ln 10 (about 2.30) before correction.
            flux_counter = (StrictMath.log((zm - d0) / zom) - psi_m) * (StrictMath.log((zm - d0) / zoh) - psi_h);

            // A wind speed of zero makes sra infinite or NaN.
            sra = flux_counter / (VonKarman * VonKarman * WN );
        }

        // A capacity of 4 with a load factor of 1 holds the four keys without resizing.
        HashMap<String, Double> out = new HashMap<String, Double>(4, 1);

        out.put("sra", sra);
        out.put("Psi_m", psi_m);
        out.put("Psi_h", psi_h);
        out.put("Ri", Ri);

        return out;
    }
}
