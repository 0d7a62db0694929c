/*
 * Stand-in for the simulation framework's FAO-56 equations (the framework is not part of this
 * project), written from its callers. Equation numbers follow FAO Irrigation and Drainage Paper 56
 * (Allen et al. 1998). Units: T in °C, e and P in kPa, z in m, angles in rad, J = day of year,
 * radiation in MJ m-2 per period (hour for the hourly equations). Public and non-final so that
 * project classes can extend it.
 */
package net.briberix.sim.components.util.helper;

public class EquationsFAO56 {

	/** Solar constant G_sc [MJ m-2 min-1]. */
	private static final double SOLAR_CONSTANT = 0.0820;
	/** Stefan-Boltzmann constant per hour [MJ K-4 m-2 h-1]. */
	private static final double STEFAN_BOLTZMANN_HOURLY = 2.043e-10;
	/** R_s/R_so used when R_so is 0 (night); FAO-56 gives 0.4-0.6 for humid climates. */
	private static final double NIGHT_RELATIVE_SHORTWAVE = 0.5;

	/** Eq. 22: degrees to radians. */
	public static double DecimalDegreesToRadians(double aDegrees) {
		return Math.PI / 180.0 * aDegrees;
	}

	/** Eq. 23: inverse relative distance Earth-Sun d_r. */
	public static double InverseRelativeDistanceEarthSun(int aJ) {
		return 1.0 + 0.033 * Math.cos(2.0 * Math.PI / 365.0 * aJ);
	}

	/** Eq. 24: solar declination δ [rad]. */
	public static double SolarDeclination(int aJ) {
		return 0.409 * Math.sin(2.0 * Math.PI / 365.0 * aJ - 1.39);
	}

	/** Eq. 25: sunset hour angle ω_s [rad]; 0 in polar night, π in polar day. */
	public static double SunsetHourAngle(double aPhi, double aDelta) {
		double tCos = -Math.tan(aPhi) * Math.tan(aDelta);
		return Math.acos(Math.max(-1.0, Math.min(1.0, tCos)));
	}

	/**
	 * Eq. 28: extraterrestrial radiation R_a [MJ m-2 per period] between the solar time angles ω1 and
	 * ω2; only the part of the period with the sun above the horizon (|ω| ≤ ω_s) counts.
	 */
	public static double ExtraterrestrialRadiationDiurnal(double aDr, double aDelta, double aPhi, double aOmega1,
			double aOmega2) {
		double tShift = 2.0 * Math.PI * Math.floor(((aOmega1 + aOmega2) / 2.0 + Math.PI) / (2.0 * Math.PI));
		double tOmega1 = aOmega1 - tShift;
		double tOmega2 = aOmega2 - tShift;
		double tOmegaS = SunsetHourAngle(aPhi, aDelta);
		if (tOmegaS < Math.PI) {
			tOmega1 = Math.max(-tOmegaS, Math.min(tOmegaS, tOmega1));
			tOmega2 = Math.max(-tOmegaS, Math.min(tOmegaS, tOmega2));
		}
		if (tOmega2 <= tOmega1)
			return 0.0;
		return 12.0 * 60.0 / Math.PI * SOLAR_CONSTANT * aDr
				* ((tOmega2 - tOmega1) * Math.sin(aPhi) * Math.sin(aDelta)
						+ Math.cos(aPhi) * Math.cos(aDelta) * (Math.sin(tOmega2) - Math.sin(tOmega1)));
	}

	/** Eq. 29: solar time angle ω1 at the beginning of a period of t1 hours [rad]. */
	public static double SolarTimeAngleBeginning(double aT1, double aOmega) {
		return aOmega - Math.PI * aT1 / 24.0;
	}

	/** Eq. 30: solar time angle ω2 at the end of a period of t1 hours [rad]. */
	public static double SolarTimeAngleEnd(double aT1, double aOmega) {
		return aOmega + Math.PI * aT1 / 24.0;
	}

	/**
	 * Eq. 31: solar time angle ω at the midpoint t [h] of the period [rad]. Longitudes in degrees east
	 * (negative west): FAO-56's (L_z − L_m) in degrees west becomes (L_m − L_z).
	 */
	public static double SolarTimeAngleMidpoint(double aT, double aLz, double aLm, double aSc) {
		return Math.PI / 12.0 * ((aT + 0.06667 * (aLm - aLz) + aSc) - 12.0);
	}

	/** Eq. 32, 33: seasonal correction for solar time S_c [h]. */
	public static double SeasonalCorrectionSolarTime(int aJ) {
		double tB = 2.0 * Math.PI * (aJ - 81) / 364.0;
		return 0.1645 * Math.sin(2.0 * tB) - 0.1255 * Math.cos(tB) - 0.025 * Math.sin(tB);
	}

	/** Eq. 34: daylight hours N [h]. */
	public static double DaylightHours(double aOmegaS) {
		return 24.0 / Math.PI * aOmegaS;
	}

	/** Eq. 37: clear-sky solar radiation R_so from R_a and elevation z [m]. */
	public static double ClearSkyRadiation(double aRa, double aZ) {
		return (0.75 + 2e-5 * aZ) * aRa;
	}

	/** Eq. 38: net shortwave radiation R_ns. */
	public static double NetShortwaveRadiation(double aRs, double aAlbedo) {
		return (1.0 - aAlbedo) * aRs;
	}

	/**
	 * Eq. 39 for hourly periods: net longwave radiation R_nl [MJ m-2 h-1], R_s/R_so at most 1; when
	 * R_so is 0 (sun below the horizon) a nighttime R_s/R_so of 0.5 is used.
	 */
	public static double NetLongwaveRadiationHourly(double aRs, double aRso, double aEa, double aT) {
		double tRelative = aRso > 0.0 ? Math.min(aRs / aRso, 1.0) : NIGHT_RELATIVE_SHORTWAVE;
		double tTK = aT + 273.16;
		return STEFAN_BOLTZMANN_HOURLY * tTK * tTK * tTK * tTK * (0.34 - 0.14 * Math.sqrt(aEa))
				* (1.35 * tRelative - 0.35);
	}

	/** Eq. 40: net radiation R_n. */
	public static double NetRadiation(double aRns, double aRnl) {
		return aRns - aRnl;
	}

	/** Eq. 45/46: hourly soil heat flux G, 0.1 R_n while 12 − N/2 ≤ t ≤ 12 + N/2, else 0.5 R_n. */
	public static double SoilHeatFluxHourly(double aT, double aN, double aRn) {
		boolean tDaylight = 12.0 - aN / 2.0 <= aT && aT <= 12.0 + aN / 2.0;
		return tDaylight ? SoilHeatFluxHourlyDaylight(aRn) : SoilHeatFluxHourlyNighttime(aRn);
	}

	/** Eq. 45: hourly soil heat flux during daylight, G = 0.1 R_n. */
	public static double SoilHeatFluxHourlyDaylight(double aRn) {
		return 0.1 * aRn;
	}

	/** Eq. 46: hourly soil heat flux during the night, G = 0.5 R_n. */
	public static double SoilHeatFluxHourlyNighttime(double aRn) {
		return 0.5 * aRn;
	}

	/** Eq. 11: saturation vapour pressure e°(T) [kPa]. */
	public static double SaturationVapourPressureAtTemperature(double aT) {
		return 0.6108 * Math.exp(17.27 * aT / (aT + 237.3));
	}

	/** Eq. 13: slope of the saturation vapour pressure curve Δ [kPa °C-1]. */
	public static double SlopeOfSaturationVapPressureCurve(double aT) {
		double tDenominator = aT + 237.3;
		return 4098.0 * SaturationVapourPressureAtTemperature(aT) / (tDenominator * tDenominator);
	}

	/** Eq. 7: atmospheric pressure P [kPa] at elevation z [m]. */
	public static double AtmosphericPressure(double aZ) {
		return 101.3 * Math.pow((293.0 - 0.0065 * aZ) / 293.0, 5.26);
	}

	/** Eq. 8: psychrometric constant γ [kPa °C-1]. */
	public static double PsychrometricConstant(double aP) {
		return 0.665e-3 * aP;
	}

	/** Annex 3 (3-6): virtual temperature T_Kv [K] from T_K [K], e_a and P [kPa]. */
	public static double VirtualTemperature(double aTK, double aEa, double aP) {
		return aTK / (1.0 - 0.378 * aEa / aP);
	}

	/** Annex 3 (3-5): mean air density ρ [kg m-3] at constant pressure. */
	public static double AtmosphericDensity(double aTKv, double aP) {
		return 3.486 * aP / aTKv;
	}

	/** Eq. 53: hourly FAO Penman-Monteith reference evapotranspiration ET0 [mm h-1]. */
	public static double ReferenceEvapoTranspirationHourly(double aRn, double aG, double aT, double aDelta,
			double aGamma, double aEs, double aEa, double aU2) {
		return (0.408 * aDelta * (aRn - aG) + aGamma * 37.0 / (aT + 273.0) * aU2 * (aEs - aEa))
				/ (aDelta + aGamma * (1.0 + 0.34 * aU2));
	}
}
