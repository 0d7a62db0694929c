/*
 * Stand-in for the simulation framework's van Genuchten formulas (the framework is not part of
 * this project), written from its callers. Pressure head ψ in m of water, negative when
 * unsaturated; α in 1/m; θ in m³/m³; m and n the van Genuchten shape parameters (m usually 1 − 1/n).
 */
package net.briberix.sim.components.soil.hillflow;

public class VanGenuchtenFormulas {

	/** Water content θ at pressure head ψ; θs for ψ ≥ 0 (van Genuchten 1980). */
	public static double genuth(double aThetaS, double aPsi, double aThetaR, double aM, double aN, double aAlpha) {
		if (aPsi >= 0.0)
			return aThetaS;
		return aThetaR + (aThetaS - aThetaR) * Math.pow(1.0 + Math.pow(aAlpha * -aPsi, aN), -aM);
	}

	/** Pressure head ψ (≤ 0) at water content θ, the inverse of genuth; 0 at or above θs. */
	public static double genup(double aThetaS, double aTheta, double aThetaR, double aM, double aN, double aAlpha) {
		double tSe = (aTheta - aThetaR) / (aThetaS - aThetaR);
		if (tSe >= 1.0)
			return 0.0;
		return -Math.pow(Math.pow(tSe, -1.0 / aM) - 1.0, 1.0 / aN) / aAlpha;
	}

	/** Relative Mualem-van Genuchten conductivity K/K_s at pressure head ψ (L = 0.5); 1 for ψ ≥ 0. */
	public static double genuk(double aPsi, double aM, double aN, double aAlpha) {
		if (aPsi >= 0.0)
			return 1.0;
		double tAlphaH = aAlpha * -aPsi;
		double tBase = 1.0 + Math.pow(tAlphaH, aN);
		double tInner = 1.0 - Math.pow(tAlphaH, aN - 1.0) * Math.pow(tBase, -aM);
		return tInner * tInner / Math.pow(tBase, aM / 2.0);
	}
}
