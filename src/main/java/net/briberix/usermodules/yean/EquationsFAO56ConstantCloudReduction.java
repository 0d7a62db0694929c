package net.briberix.usermodules.yean;

import net.briberix.sim.components.util.helper.EquationsFAO56;

/**
 * FAO-56 equations (Allen et al. 1998) for NetRadiationFromSolarRadiationHourlyConstantCloudReduction.
 * The standard equations are inherited from EquationsFAO56; this class adds the daily extraterrestrial
 * and clear-sky radiation, net solar radiation with a fixed albedo, and the hourly net longwave
 * radiation whose cloud reduction comes from the day's totals. Units as in EquationsFAO56.
 */
public class EquationsFAO56ConstantCloudReduction extends EquationsFAO56
{

    /** Solar constant G_sc [MJ m-2 min-1]. */
    private static final double SOLAR_CONSTANT = 0.0820;
    /** Albedo of the grass reference crop. */
    private static final double ALBEDO = 0.23;

    /**
     * Eq. 21: daily extraterrestrial radiation R_a [MJ m-2 d-1].
     *
     * @param aDr inverse relative distance Earth-Sun d_r
     * @param aOmegaS sunset hour angle ω_s [rad]
     * @param aPhi latitude φ [rad]
     * @param aDelta solar declination δ [rad]
     */
    public static double ExtraterrestrialRadiation(double aDr, double aOmegaS, double aPhi, double aDelta)
    {
        // 24*60 turns G_sc per minute into per day. Example: d_r 1, ω_s π/2, φ 0, δ 0 gives 1440/π
        // * 0.082 * 1 ≈ 37.59 MJ m-2 d-1.
        return 24.0 * 60.0 / Math.PI * SOLAR_CONSTANT * aDr
                * (aOmegaS * Math.sin(aPhi) * Math.sin(aDelta) + Math.cos(aPhi) * Math.cos(aDelta) * Math.sin(aOmegaS));
    }

    /**
     * Eq. 36: clear-sky solar radiation R_so = (a_s + b_s) R_a, from measured Angstrom values.
     *
     * @param aRa extraterrestrial radiation R_a
     * @param aAs Angstrom regression constant a_s
     * @param aBs Angstrom regression slope b_s
     */
    public static double ClearSkyRadiationWithAngstromVariables(double aRa, double aAs, double aBs)
    {
        // Both Angstrom values enter as given. With a_s 0.25 and b_s 0.50, R_so = 0.75 R_a.
        return (aAs + aBs) * aRa;
    }

    /**
     * Eq. 38: net solar radiation R_ns = (1 - 0.23) R_s for the grass reference crop.
     */
    public static double NetSolarRadiation(double aRs)
    {
        // Example: R_s 20 MJ m-2 d-1 gives R_ns = 0.77 * 20 = 15.4.
        return NetShortwaveRadiation(aRs, ALBEDO);
    }

    /**
     * Eq. 39 for hourly periods [MJ m-2 h-1], with the relative shortwave radiation taken from the
     * day's totals TR_s/TR_so (both MJ m-2 d-1), so every hour of the day gets the same cloud
     * reduction. The formula is the one of EquationsFAO56; with TR_so = 0 (polar night) its night
     * value of R_s/R_so applies.
     *
     * @param aTRs daily total of the incoming solar radiation
     * @param aTRso daily clear-sky solar radiation
     * @param aEa actual vapour pressure of the hour [kPa]
     * @param aT air temperature of the hour [°C]
     */
    public static double NetLongwaveRadiationHourly(double aTRs, double aTRso, double aEa, double aT)
    {
        // The daily totals go in where the parent takes the hour's R_s and R_so. Their quotient
        // has no unit, so one day value serves every hour and all 24 hours get the same cloud
        // reduction.
        return EquationsFAO56.NetLongwaveRadiationHourly(aTRs, aTRso, aEa, aT);
    }
}
