package net.briberix.usermodules.heidi.modules.canopy_paper_reference_gk;

import java.util.HashMap;

/**
 * Hourly Penman calculation of potential transpiration and evaporation.
 */
public class HourlyPenmanFunctions {

    /**
     * @param temp      temperature
     * @param VP        vapour pressure
     * @param rad       radiation
     * @param LAI       leaf area index
     * @param WN        windspeed
     * @param RNINTC    rain intercepted by the canopy
     * @return hashmap, {"tPTRAN":PTRAN, "tPEVAP":PEVAP, "tNETRAD":NRADC in MJ}
     */
    public static HashMap<String, Double> PENMAN(double temp, double VP, double rad,
             double LAI, double WN, double RNINTC) {

        ////////////////////////////////////////////////////////////////////
       // Stefan Boltzmann constant (Jm-2 s-1 K-4)
        final double BOLTZM = 5.668e-8;
        // HEAT OF VAPORIZATION (JOULES PER LITER)
        final double LHVAP = 2.4e6;
        // PSYCHROMETER CONSTANT (KPA/DEGREE C)
        final double PSYCH = 0.067;

       // converting megajoule (from Radiation) to joule
        double DTRJM2 = rad*1e6;

        // black body radiation, converted from per second to per hour
        double BBRAD=BOLTZM* StrictMath.pow((temp+273),4) * 86400 / 24;

        // VAPOR PRESSURE AT SATURATION (KPA)
        double SVP = 0.611 * StrictMath.exp((17.4 * temp / (temp + 239.)));

        // SLOPE OF SATURATION VAPOR PRESSURE CURVE
        double SLOPE = 4158.6 * SVP / StrictMath.pow((temp + 239.), 2);

        // NET LONGWAVE RADIATION
        double RLWN=BBRAD * StrictMath.max(0.0, 0.55*(1 - (VP / SVP)));


        ///////////////////////////////////////////////////////
        /// Net radiation of the soil (albedo 0.15) and of the canopy (albedo 0.25)
        double NRADS = DTRJM2 * (0.85) - RLWN;
        // NRADC uses canopy albedo 0.25. For example, 1 MJ of radiation gives 750000 J before
        // subtracting longwave loss.
        double NRADC = DTRJM2 * (0.75) - RLWN;


    // radiation terms of the Penman equation
          double PENMRS = NRADS * SLOPE / (SLOPE + PSYCH);
        // The slope/(slope+psych) weighting gives the radiation share of the Penman combination.
        double PENMRC = NRADC * SLOPE / (SLOPE + PSYCH);


      //////////////////////////////////////////////////////////////////////////////
        // WIND FUNCTION
        double WDF = 2.63 * (1.0 + 0.54 * WN);

        //DIFFUSION TERM, per hour
        double PENMD = LHVAP * WDF / 24.0 * (SVP - VP) * PSYCH / (SLOPE + PSYCH);

        //////////////////////////////////////////////////////
        // soil evaporation from the fraction of energy not intercepted by the canopy (extinction coefficient 0.5)
        double PEVAP=StrictMath.exp(-0.5*LAI)*(PENMRS+PENMD)/LHVAP;

        // transpiration from the intercepted fraction, reduced by half of the rain intercepted by the canopy
        double PTRAN=(1-StrictMath.exp(-0.5*LAI))*(PENMRC+PENMD)/LHVAP;
         // Half the intercepted rain is subtracted from transpiration and the result is floored at
         // zero. Soil evaporation gets no rain correction.
         PTRAN=StrictMath.max(0.0,PTRAN-0.5*RNINTC);

      // evaporation can not be negative
        if (PEVAP<0) {
            PEVAP=0.;
        }
        // The result is sized for exactly three entries with load factor 1, so it never rehashes.
        HashMap<String, Double> result = new HashMap<>(3, 1);
        result.put("tPTRAN", PTRAN);
        result.put("tPEVAP", PEVAP);
        // Net canopy radiation is converted back from joules to megajoules.
        result.put("tNETRAD", NRADC/1.e6);
        return result;
    }
}
