package net.briberix.usermodules.heidi.modules.canopy_paper_reference_gk;

import java.util.HashMap;

/**
 * Hourly Penman estimate of potential soil evaporation and canopy transpiration, with heater
 * energy added to the net radiation of both surfaces.
 */
public class HourlyPenmanFunctions_heaters {

        public static HashMap<String, Double> PENMAN(double temp, double VP, double rad, double LAI, double WN, double RNINTC, double heater) {
            //
            // Conversion factors
            //
            double DTRJM2 = rad * 1000000.0;   //MJ m-2 day-1 --> J m-2 day-1
            double BOLTZM = 5.668E-8;        //W m-2 K-4
            double LHVAP = 2.4e6 ;          //J kg-1
            double PSYCH = 0.067  ;         //kPa C-1
            //
            // Calculate internal variables using penman equation 
            //
            double BBRAD = BOLTZM * StrictMath.pow((temp + 273.0), 4.0) * 86400 / 24;          //J m-2 h-1 (temperature is in 2m)
            double SVP = 0.611 * StrictMath.exp(17.4 * temp / (temp + 239.0));    //kPa
            double SLOPE = 4158.6 * SVP / StrictMath.pow((temp + 239.0), 2.0);    //kPa C-1
            double RLWN = BBRAD * StrictMath.max(0.0, (0.55 * (1.0 - VP / SVP))); //J m-2
            // heater must already be in J m-2 for the hour, since it is added straight to the
            // radiation terms; soil takes 85% of rad, the canopy 75%.
            double NRADS = DTRJM2 * 0.85 - RLWN + heater;                    //J m-2
            double NRADC = DTRJM2 * 0.75 - RLWN + heater;                    //J m-2
            double PENMRS = NRADS * SLOPE / (SLOPE + PSYCH);   //J m-2
            double PENMRC = NRADC * SLOPE / (SLOPE + PSYCH);   //J m-2
            double WDF = 2.63 * (1.0 + 0.54 * WN);           //kg m-2 day-1, wind function
            
            double PENMD = LHVAP * WDF / 24     //kg m-2 h-1
                    * (SVP - VP) * PSYCH / (SLOPE + PSYCH);            //J m-2 h-1
            // exp(-0.5*LAI) is the share of energy reaching the soil; at LAI 0 it is 1, so all
            // goes to evaporation and PTRAN is 0.
            double PEVAP = StrictMath.exp(-0.5 * LAI) * (PENMRS + PENMD) / LHVAP;
            double PTRAN = (1.0 - StrictMath.exp(-0.5 * LAI)) * (PENMRC + PENMD) / LHVAP;

            // Half the intercepted rain is subtracted from transpiration, which is then kept at or
            // above zero.
            PTRAN = StrictMath.max(0.0, PTRAN - 0.5 * RNINTC);  //kg m-2 h-1 

            if (PEVAP < 0.0) {
                //don't let evaporation be negative
                PEVAP = 0.0;
            }
            HashMap<String, Double> result = new HashMap<String, Double>(3, 1.0f);
            result.put("tPTRAN", PTRAN);
            result.put("tPEVAP", PEVAP);
            // Reported net radiation is the canopy value in MJ m-2, not the soil value.
            result.put("tNETRAD", NRADC / 1000000);

            return result;
        }
        
}
