package net.briberix.usermodules.heidi.modules.canopy_paper_reference_gk;

import java.util.HashMap;

/* sra    : aerodynmic resistance for heat between surface and reference level                       [s/m]
   Psi_h  : stability correction function for sensible heat                                          [-]
   Psi_m  : stability correction function for momentum transer heat                                  [-] */


public class AerodynamicResistanceCalculator

{

    /**
     * Accepted set of units for input is mostly day and sometimes hour based
     * @param tTempHourly    Hourly temperature above canopy                                        [°C]
     * @param WN             wind speed                                                            [m.s-1]
     * @param u_star                                                                               [m.s-1]
     * @param H              mean daily sensible heat flux density                                 [J/(m2.d)]
     * @param CropHeight                                                                           [m]
     * @param iLAI           actual (leaf-stem) LAI                                                [m2/m2]
     * @param AtmPres        Atmospheric pressure                                                  [kPa]
     * @param tsTcan         Soil temperature minus canopy temperature                             [°C]
     * @param zm             wind speed reference height above surface/canopy depending on          [m]
     *                       preceiding flag
     * @return               Aerodynamic resistance [s/m], stability corrections and Richardson number
     */
    public static HashMap<String,Double> ra (double tTempHourly,
                                                double WN, double u_star,
                                                double H,
                                                double CropHeight,
                                                double iLAI,
                                                double AtmPres,
                                                double tsTcan,
                                                double zm)
    {
    // Variable declaration
        double X = 0, X0 = 0, Y = 0, Y0 = 0;             // parameters for eddy diffusivity [-]

    // constants
        double DensityAir       = 1.225;                 // air density  at 15?C and 101300Pa [kg/m3]
        // These constants appear together as DensityAir*SpecificHeatAir, which is 1.225 * 1015 =
        // 1243.4 J/(m3 K). The product is used both in the Monin-Obukhov length and in the
        // free-convection resistance.
        double SpecificHeatAir  = 1015;                  // Specific heat of moist air at 15?C and 101300Pa [J/(kg?C)]

    // standard and variable declarations and initializations
        double d         = 0;                 // Displacement height (m)
        // For CropHeight 1 m and iLAI 2, exp(-1) = 0.368, so d = 1 - (2/2)*(1 - 0.368) = 0.368 m
        // and zom = 0.368 * 0.632 = 0.233 m. With iLAI 0 the formula for d divides by zero and
        // gives NaN.
        double zom       = 0;                 // Surface roughness parameter for momentum transfer (m)
        // zoh is set to 0.1 * zom further down. That makes log((zm-d)/zoh) exceed log((zm-d)/zom)
        // by ln 10, about 2.30.
        double zoh       = 0;                 // Surface roughness parameter for heat transfer (m)
        // k also enters the log-law resistance squared, as k*k = 0.1681.
        double k         = 0.41;              // von Karman's constant (-)
        double L         = 0;                 // Monin-Obukhov length (m)
        double Psi_h     = 0;                 // stability correction function for heat transfer (-)
        double Psi_m     = 0;                 // stability correction function for momentum transfer (-)
        // The log-law branch needs zm > d and WN > 0. Otherwise the logarithm or the division
        // yields NaN or infinity.
        double sra;                           // Aerodynamic resistance to water vapour transfer (s/m)
        // n is used only in the free-convection branch.
        double n         = 100;               // parameter in formula for ra (Hatfield, 1979)
        double Ri        = 0;                 // Monin-Obukhov stability parameter (-)

      /* zm: wind speed reference height above surface/canopy depending on preceiding flag
             due to unclear situation, no differentiation of measurement height is done at the moment

         Stability correction functions are based on Verhoef et al., 1997; the von Karman's constant k
                    is taken 0.41 (Calvet et al., 1998)
          The parameters Psi_h and Psi_m are zero in the case of neutral stability, negative in the stable case,
                         and positive in the unstable case 
   
         Ri          : bulk Richardson number (dimensionless) 
         L           : the Monin-Obukhov length (m), L is negative in the case of free convection
         d           : the displacement height (m),  the surface roughness parameters for wind (zom) 
         zoh         : the surface roughness parameters for sensible heat (m)
         u_star      : friction velocity (m/s) now calculated:
                        if the heat flux (H) is positive, then the surface is heated and the atmosphere
                        is unstable, and negative in the case of the surface being cooled 
         Psi_h       : stability correction function for heat transfer
         Psi_m       : stability correction function for momentum transfer
   */

    // Calculation of displacement height (m)([Hatfield, 1979):
        d = CropHeight * (1-(2/iLAI)*(1-StrictMath.exp(- iLAI /2)));

    // Surface roughness parameter for momentum transfer(m)(Hatfield, 1979):
        zom = CropHeight * StrictMath.exp(- iLAI /2) * (1-StrictMath.exp(- iLAI /2));

    // aurface roughness parameter for sensible heat transfer
    // after calculation with the equation zoh = 0.2 * iLAI/(46+iLAI) (Hatfield 1979)
    // per Heinemann Cherubim et al., 1997 , from Verhoef et al. 1997
        zoh = 0.1 * zom ;

    // Monin-Obukhov length (m)
        L=-((DensityAir*SpecificHeatAir*StrictMath.pow(u_star,3)*(tTempHourly+273.2))/(9.81*k*H));

        // L has the opposite sign to H, provided u_star is positive and tTempHourly is above
        // -273.2 °C. So L > 0 here, and the extra 5*(zm-d) keeps this Ri below 0.2 whenever zm >
        // d. With H = 0 and u_star nonzero, L becomes -Infinity, Ri becomes -0.0, and the neutral
        // branch applies.
        if (H<0) {
        Ri=(zm-d)/(L+5*(zm-d));                           // this and (zm-d)/L are both found in Hatfield

        }
        if (H>=0) {
        Ri=(zm-d)/L;
        }

        // Ri between -0.01 and 0.01, and any Ri at or above 0.2, end up in the neutral branch with
        // zero corrections.
        if (Ri < -0.01)                                    // the unstable case
            {
                // With L < 0 the base is above 1, so both roots are real. For example, (zm-d)/L =
                // -0.5 gives base 9, X = 1.732 and Y = 3. Then Psi_h = 2*ln 2 = 1.386.
                X = StrictMath.pow((1-16*(zm-d)/L),0.25);
                Y = StrictMath.pow((1-16*(zm-d)/L),0.5);
                Psi_h = 2*StrictMath.log((1+Y)/2);
                // 2*atan(1) equals pi/2, so Psi_m is 0 when X = 1, that is in the neutral limit.
                Psi_m = 2*StrictMath.log((1+X)/2)+StrictMath.log((1+StrictMath.pow(X,2))/2)-2*StrictMath.atan(X)+2*StrictMath.atan(1);
            }
          else if (Ri > 0.01 && Ri < 0.2)                  // the stable case
            {
                // L > 0 in the stable case, so Psi_h is negative. This increases the resistance
                // computed below.
                Psi_h=-5*(zm-d)/L;
                Psi_m=Psi_h;
            }
          else                                          // neutral case
            {
                Psi_h=0;
                Psi_m=Psi_h;
            }

    // Calculation of ra under free convection (Hatfield 1979)
    // dT: difference between soil and canopy temperatures.
         if (Ri<-0.8) {                                            /* definition of free convection by Ri */
              // This formula ignores wind and roughness. If tsTcan equals tTempHourly, the
              // division by zero makes sra infinite.
              sra=(DensityAir*SpecificHeatAir)/(n*StrictMath.pow(StrictMath.abs(tsTcan-tTempHourly),0.25));
              // The corrections are zeroed so that the returned values match the free-convection
              // formula, which does not use them.
              Psi_h=0;
              Psi_m=Psi_h;  }

        else {   sra=(StrictMath.log((zm-d)/zom)-Psi_m)*(StrictMath.log((zm-d)/zoh)-Psi_h)/(k*k*WN);
        }

        // A capacity of 4 with load factor 1 holds the four entries below without rehashing.
        HashMap<String, Double> result = new HashMap<String, Double>(4, 1); // reserve space for four values;
        result.put("sra", sra);
        result.put("Psi_m", Psi_m);
        result.put("Psi_h", Psi_h);
        result.put("Ri", Ri);

        return result;

    }
}
