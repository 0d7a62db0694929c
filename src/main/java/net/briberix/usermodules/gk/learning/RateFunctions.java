/*
 * Static rate formulas used by the learning components. They cover a spring pendulum split into
 * distortion and velocity derivatives, and a generic two-population term with predator and prey
 * wrappers that return either a keyed map or a record. A root share of biomass is also included.
 */
package net.briberix.usermodules.gk.learning;

import java.util.HashMap;
import java.util.function.Function;

public class RateFunctions {

	public record PredatorPreyResult(double rPredator, double rPrey) {
	}

	public static double SpringPendulumVelocity(double distortion, double springconstant, double mass) {
		double rVelocity = -(springconstant / mass) * distortion;
		return rVelocity;
	}
	
	public static double SpringPendulumDistortion(double velocity) {
		double rDistortion = velocity;
		return rDistortion;
	}

	public static HashMap<String, Double> SpringPendulum(double distortion, double velocity, double springconstant, double mass) {
		HashMap<String, Double> result=new HashMap<String, Double>();
		
		result.put("rDistortion", SpringPendulumDistortion(velocity));
		result.put("rVelocity", SpringPendulumVelocity(distortion, springconstant, mass));
		
		return result;
    }
	

	/**
	 * Linear growth of A plus an interaction with B. For example, sA = 2, sB = 3, pAlpha = 0.1 and
	 * pBeta = -0.01 give 0.2 - 0.06 = 0.14.
	 */
	public static double ABPopulation(double sA, double sB, double pAlpha, double pBeta) {
		return pAlpha * sA + pBeta * sA * sB;
	}

	/**
	 * Callers read the result by the keys "rPredator" and "rPrey"; a misspelled key returns null,
	 * which throws when unboxed to double.
	 */
	public static HashMap<String, Double> PredatorPrey(double sPredator, double sPrey, double pAlphaPredator, 
			double pAlphaPrey, double pBetaPredator, double pBetaPrey) {
		
		
		HashMap<String, Double> result=new HashMap<String, Double>();
		
		double rPredator = ABPopulation(sPredator, sPrey, pAlphaPredator, pBetaPredator);
		double rPrey = ABPopulation(sPrey, sPredator, pAlphaPrey, pBetaPrey);
		
		result.put("rPredator", rPredator);
		result.put("rPrey", rPrey);
		
		return result;
	}
	
	/**
	 * Gives the same values as PredatorPrey, returned as a record so callers need no string keys.
	 */
	public static PredatorPreyResult PredatorPrey2(double sPredator, double sPrey, double pAlphaPredator, 
			double pAlphaPrey, double pBetaPredator, double pBetaPrey) {
		
		
		double rPredator = ABPopulation(sPredator, sPrey, pAlphaPredator, pBetaPredator);
		double rPrey = ABPopulation(sPrey, sPredator, pAlphaPrey, pBetaPrey);
		
		return new PredatorPreyResult(rPredator, rPrey);
	}

	/**
	 * sDVS only feeds fractionFun; the result is rBiomass times the fraction it returns.
	 */
	public static double rRoot(double rBiomass, double sDVS, Function<Double, Double> fractionFun) {
		
		double fractionRoot = fractionFun.apply(sDVS);
		return rBiomass * fractionRoot;
	}

	
}
