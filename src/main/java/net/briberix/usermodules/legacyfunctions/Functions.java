package net.briberix.usermodules.legacyfunctions;

import java.util.HashMap;

/**
 * Static routines carried over from the FST/Fortran versions of the LINTUL models.
 */
public class Functions {

	private Functions() {
	}

	/**
	 * Potential transpiration and soil evaporation after Penman, as in the PENMAN subroutine of
	 * LINTUL2.
	 *
	 * @param DAVTMP daily mean temperature (degree C)
	 * @param VP     actual vapour pressure (kPa)
	 * @param DTR    daily total global radiation (MJ m-2 d-1)
	 * @param LAI    leaf area index (m2 m-2)
	 * @param WN     wind speed (m s-1)
	 * @param RNINTC rain intercepted by the canopy (mm d-1)
	 * @return "PTRAN" potential transpiration and "PEVAP" potential soil evaporation, both mm d-1
	 */
	public static HashMap<String, Double> PENMAN(double DAVTMP, double VP, double DTR, double LAI, double WN,
			double RNINTC) {
		final double DTRJM2 = DTR * 1.0E6;   // J m-2 d-1
		final double BOLTZM = 5.668E-8;     // Stefan-Boltzmann constant (J m-2 s-1 K-4), LINTUL2 value
		final double LHVAP = 2.4E6;         // latent heat of vaporization (J kg-1)
		final double PSYCH = 0.067;         // psychrometric constant (kPa K-1)

		// black body radiation of the day (J m-2 d-1)
		double BBRAD = BOLTZM * Math.pow(DAVTMP + 273.0, 4) * 86400.0;
		// saturated vapour pressure (kPa) and its slope (kPa K-1)
		double SVP = 0.611 * Math.exp(17.4 * DAVTMP / (DAVTMP + 239.0));
		// At 20 °C, SVP ≈ 2.342 kPa and SLOPE ≈ 4158.6 * 2.342 / 259² ≈ 0.145 kPa K-1.
		double SLOPE = 4158.6 * SVP / ((DAVTMP + 239.0) * (DAVTMP + 239.0));
		// net outgoing longwave radiation (J m-2 d-1)
		double RLWN = BBRAD * Math.max(0.0, 0.55 * (1.0 - VP / SVP));
		// net radiation of soil (albedo 0.15) and canopy (albedo 0.25)
		double NRADS = DTRJM2 * (1.0 - 0.15) - RLWN;
		double NRADC = DTRJM2 * (1.0 - 0.25) - RLWN;
		// radiation terms of soil and canopy
		double PENMRS = NRADS * SLOPE / (SLOPE + PSYCH);
		double PENMRC = NRADC * SLOPE / (SLOPE + PSYCH);
		// drying power term with the wind function (kg m-2 d-1 kPa-1)
		double WDF = 2.63 * (1.0 + 0.54 * WN);
		// PENMD turns negative when VP exceeds SVP; it is not clamped.
		double PENMD = LHVAP * WDF * (SVP - VP) * PSYCH / (SLOPE + PSYCH);

		// soil gets the light transmitted by the canopy, the canopy the rest (k = 0.5)
		double PEVAP = Math.exp(-0.5 * LAI) * (PENMRS + PENMD) / LHVAP;
		// half of the intercepted rain is taken to evaporate in place of transpiration
		double PTRAN = (1.0 - Math.exp(-0.5 * LAI)) * (PENMRC + PENMD) / LHVAP;
		// The clamp keeps transpiration from going negative. Example: PTRAN 3 and RNINTC 8 give
		// max(0, 3 - 4) = 0.
		PTRAN = Math.max(0.0, PTRAN - 0.5 * RNINTC);

		HashMap<String, Double> result = new HashMap<String, Double>();
		result.put("PTRAN", PTRAN);
		result.put("PEVAP", PEVAP);
		return result;
	}
}
