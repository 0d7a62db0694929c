package net.briberix.usermodules.heidi.modules;

import java.util.HashMap;

/**
 * Calculates the aerodynamic resistance above a canopy together with the
 * stability correction terms used to derive it.
 */
public class AerodynamicResistanceCalculator {

	/**
	 * Calculates the aerodynamic resistance and the stability correction factors.
	 * 
	 * @param ta average air temperature (degC)
	 * @param zw wind speed (m s-1)
	 * @param ustar friction velocity (m s-1)
	 * @param H sensible heat flux (J m-2 s-1)
	 * @param zn crop height (m)
	 * @param LAI leaf area index (m2 m-2)
	 * @param p average surface pressure (kPa), not used in the calculation
	 * @param Tss surface temperature (degC)
	 * @param zm atmospheric measurement height above crop (m)
	 * @return map with the entries "sra", "Psi_m", "Psi_h" and "Ri"
	 */
	public static HashMap<String, Double> ra(double ta, double zw, double ustar,
			double H, double zn, double LAI, double p, double Tss, double zm) {
		
		double Psi_m = 0;		/* stability correction factor for momentum transfer (-) */
		double Psi_h = 0;		/* stability correction factor for heat transfer (-) */
		double cp = 1015;		/* specific heat of air at atmospheric pressure (J kg-1 K-1) */
		double d=0;					/* displacement height (m) */
		double zom=0;			/* roughness height for momentum transfer (m) */
		double zoh=0;				/* bluff-body roughness height for heat transfer (m) */
		
		double Ri = 0;		/* bulk Richardson number (-) */
		double ro = 1.225;				/* air density at standard pressure (kg m-3) */
		double von = 0.41;					/* von Karman constant (-) */
		double Estar = 100;		/*empirical factor */
		double L = 0;			/* Monin-Obukhov length (m) */
		double sra=0;			/* aerodynamic resistance */

		/********************************************************************
		Estimate displacement height and the roughness height for 
		momentum and heat transfer above the canopy, respectively zom and zoh
		********************************************************************/
		d = zn * (1 - (2/LAI) * (1 - StrictMath.exp(-0.5 * LAI)));
		// zom is largest at LAI = 2 ln 2 (about 1.39), where exp(-0.5 * LAI) = 0.5 and zom = 0.25
		// * zn; LAI must be non-zero or d divides by zero.
		zom = zn * StrictMath.exp(-0.5 * LAI) * (1 - StrictMath.exp(-0.5 * LAI));
		// zoh is always a tenth of zom, so log((zm - d) / zoh) exceeds log((zm - d) / zom) by ln
		// 10, about 2.3.
		zoh = zom * 0.1;
		/********************************************************************
		Calculate Monin-Obukhov length (L)
		********************************************************************/
		L = -ro * cp * StrictMath.pow(ustar,3.0) * (ta + 273.2) / (9.81 * von * H);

		// H = 0 makes L infinite or NaN through division by zero, and that value falls through to
		// the second branch; a negative H adds 5 * (zm - d) to the denominator.
		if (H < 0) { 
			Ri = (zm-d) /  (L + 5 * (zm-d));
		}
		if (H >= 0) { 
			Ri = (zm-d) /  (L );
		}

		// The bands are checked in order and the gaps between them count as neutral; e.g. Ri =
		// 0.005 or Ri = 0.5 both leave Psi_h and Psi_m at 0.
		if ((Ri < -0.01)) {
			//-----------------------------------------------------
			//Unstable: Use a stability function, based on the
			//similarity of fluxes and gradients. Takes
			//account of heating and cooling of canopy surface.
			//-----------------------------------------------------
			Psi_h = 2.0 * StrictMath.log((1 + StrictMath.pow((StrictMath.pow(1 - 16 * (zm-d) / L,.5)),1)) / 2);
			Psi_m = 2.0 * StrictMath.log((1 + StrictMath.pow((1 - 16 * (zm-d) / L),.25)) / 2) + StrictMath.log((1 + StrictMath.pow(StrictMath.pow(1 - 16 * (zm-d) / L,.25),2)) / 2)
					- 2 * (StrictMath.atan((StrictMath.pow(1 - 16 * (zm-d) / L,.25)))) + 2 * StrictMath.atan(1.0);
		} else if (Ri > 0.01 && Ri<0.2) {
	    	//-----------------------------------------------------
	    	//Stable condition close to neutral.
	    	//-----------------------------------------------------
	        Psi_h = -5 * (zm-d) / L;
	        Psi_m = -5 * (zm-d) / L;
		} else {  // neutral or strongly stable: no correction
	      	Psi_h = 0;
	      	Psi_m = 0;
	    } 	
	   
		// This check runs after the stability branch and overrides it, so below -0.8 the Psi
		// values computed above are discarded and reset to 0.
		if (Ri < -0.8) {
			//-----------------------------------------------------
			//Free convection: Use an empirical value for low 
			//wind speeds with a heat flux
			//-----------------------------------------------------
	    	sra = (ro * cp) / (Estar * StrictMath.pow(StrictMath.abs(Tss - ta),1.0/4.0));
	    	// Zeroing here keeps the returned Psi values consistent with the free-convection
	    	// resistance, which does not use them.
	    	Psi_h=0;
	    	Psi_m=0;

		} else{
			//-----------------------------------------------------
			//Normal: Determine the aerodynamic resistance for 
		  	//heat transfer, using displacement height and 
			//roughness data, supplied for the canopy.
			//-----------------------------------------------------
			sra = (StrictMath.log((zm - d) / zom) - Psi_m) *
			(StrictMath.log((zm - d) / zoh) - Psi_h) /
			(von * von * zw);
		}

		// create the resulting map
		HashMap<String, Double> ra = new HashMap<String, Double>(4,1.0f);
		
		// Callers read the result by these exact keys.
		ra.put("sra", sra);
		ra.put("Psi_m", Psi_m);
		ra.put("Psi_h", Psi_h);
		ra.put("Ri", Ri);
		
		//return our result map;
		return ra;
	}
}
