package net.briberix.usermodules.heidi.modules.lintul5slimagmip;

import java.util.HashMap;

/*************************************************************************
 * Static helper routines of the LINTUL5 slim components
 *************************************************************************/
public class Lintul5SlimNLintulFunctions {

	private Lintul5SlimNLintulFunctions() {
	}

	/**
	 * Daily total irradiation and atmospheric transmission, as in the daily totals of LINTUL/WOFOST
	 * (IRRAD/ASTRO).
	 *
	 * @param IDAY  day of year
	 * @param DAYL  astronomic daylength (base = 0 degrees), h
	 * @param SINLD seasonal offset of sine of solar height, -
	 * @param COSLD amplitude of sine of solar height, -
	 * @param DTR   daily total radiation, J m-2 d-1
	 * @return "AVRAD" daily total irradiation (J m-2 d-1) and "ATMTR" atmospheric transmission (-),
	 *         AVRAD divided by the extraterrestrial (Angot) radiation of the day; 0 when there is no
	 *         extraterrestrial radiation (polar night)
	 */
	public static HashMap<String, Double> DailyTotalIrradiation(int IDAY, double DAYL, double SINLD, double COSLD,
			double DTR) {
		// solar constant corrected for the varying earth-sun distance (W m-2)
		double SC = 1370.0 * (1.0 + 0.033 * Math.cos(2.0 * Math.PI * IDAY / 365.0));
		// integral of the sine of solar height over the day (s):
		// 3600 * (DAYL*SINLD + 24/pi * COSLD * sqrt(1 - (SINLD/COSLD)^2)),
		// written without the division so that COSLD = 0 and |SINLD| > COSLD (polar day/night) give 0
		double DSINB = 3600.0 * (DAYL * SINLD
				+ 24.0 / Math.PI * Math.sqrt(Math.max(0.0, COSLD * COSLD - SINLD * SINLD)));
		// daily extraterrestrial radiation (J m-2 d-1)
		double ANGOT = SC * DSINB;

		// The irradiation is the measured DTR unchanged; only the transmission is derived.
		double AVRAD = DTR;
		// A guard against dividing by zero or a negative ANGOT. Example: DTR 2.0e7 and ANGOT 4.0e7
		// give ATMTR 0.5.
		double ATMTR = ANGOT > 0.0 ? AVRAD / ANGOT : 0.0;

		// A new map per call, holding exactly the two keys.
		HashMap<String, Double> result = new HashMap<String, Double>();
		result.put("AVRAD", AVRAD);
		result.put("ATMTR", ATMTR);
		return result;
	}
}
