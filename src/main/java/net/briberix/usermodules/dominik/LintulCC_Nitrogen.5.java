package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Rainfall time-step control, potential evaporation and transpiration, and canopy interception for
 * a water balance; all state lives in FWSimVariable fields written with this component as owner.
 */
public class LintulCC_Nitrogen extends FWSimComponent {

	// ************************************************************************************************************************************//

	/**
	 * ----------------------------------------------- Potential evapotranspiration option -----------------------------------------------
	 */
	private FWSimVariable<Boolean> MONTEITH;
	/**
	 * VPOT checks MONTEITH, then MAKKINK, then HAUDE, and the first true one wins; with none set,
	 * VETPOT keeps its previous value.
	 */
	private FWSimVariable<Boolean> MAKKINK;
	private FWSimVariable<Boolean> HAUDE;

	/**
	 * ----------------------------------------------- Soil evaporation option -----------------------------------------------
	 */
	private FWSimVariable<Boolean> BELMANS;
	/**
	 * BELMANS is checked before RITCHIE; with neither set, VEVPOT keeps its previous value.
	 */
	private FWSimVariable<Boolean> RITCHIE;

	/**
	 * ----------------------------------------------- Use measured open pan evaporation -----------------------------------------------
	 */
	private FWSimVariable<Boolean> MESSUNG;

	/**
	 * ----------------------------------------------- Interception calculation option -----------------------------------------------
	 */
	private FWSimVariable<Integer> LABIZEPT;
	
	// ************************************************************************************************************************************//

	/**
	 * Time steps [s]
	 */
	private FWSimVariable<Integer[]> DTX;

	/**
	 * time step for time-condition for rainfall
	 */
	private FWSimVariable<Integer> RainInterval;
	/**
	 * Only compared against 1.0E-05 in TIMECNTL, where it caps the step index at 1.
	 */
	private FWSimVariable<Double> HOMAX;

	// ************************************************************************************************************************************//
	/**
	 * ----------------------------------------------- Interception parameters -----------------------------------------------
	 */
	
	private FWSimVariable<Double> INTMAX;
	/**
	 * DSTO and BINT are used only by the drip term of interception option 2.
	 */
	private FWSimVariable<Double> DSTO;
	private FWSimVariable<Double> BINT;

	/**
	 * Open pan evaporation;<br>
	 * only valid if MESSUNG true
	 */
	private FWSimVariable<Double> OpenPanEvaporation;

	/**
	 * ----------------------------------------------- Values for vpot-----------------------------------------------
	 */
	/**
	 * Net radiation [J m-2 s-1]
	 */
	private FWSimVariable<Double> Rn;

	private FWSimVariable<Double> TEMP;
	private FWSimVariable<Double> PHI;
	private FWSimVariable<Double> WIND2;
	private FWSimVariable<Double> Lpl;
	
	/**
	 * Global Radiation
	 */
	private FWSimVariable<Double> Rg;
	/**
	 * Plain multiplier on the Makkink and Haude results; Monteith does not use it.
	 */
	private FWSimVariable<Double> FACPL;


	/**
	 * ----------------------------------------------- Leaf parameters -----------------------------------------------
	 */
	private FWSimVariable<Double> BBG;

	/**
	 * Time interval array number (index into DTX)
	 */
	private FWSimVariable<Integer> IDTACT;

	/**
	 * ----------------------------------------------- Timecontrol -----------------------------------------------
	 */

	/**
	 * Current model time [s]
	 */
	private FWSimVariable<Integer> T;

	/**
	 * Current time step matching the maximum rainfall intensity [s]
	 */
	private FWSimVariable<Integer> DT;

	/**
	 * Number of possible time steps
	 */
	private FWSimVariable<Integer> NDT;

	/**
	 * Days since the last rainfall [day]
	 */
	private FWSimVariable<Integer> DRYDAY;

	/**
	 * Start time of last rainfall [s]
	 */
	private FWSimVariable<Integer> TLASTR;

	/**
	 * Rainfall accumulated since the last rain event was registered [cm]
	 */
	private FWSimVariable<Double> SLASTR;

	// ************************************************************************************************************************************//

	/**
	 * ----------------------------------------------- Rainfall -----------------------------------------------
	 */

	/**
	 * Rainfall intensity [cm s-1]
	 */
	private FWSimVariable<Double> RAIN;

	/**
	 * Rainfall intensity, reduced by interception [cm s-1]
	 */
	private FWSimVariable<Double> NETRAIN;

	/**
	 * Cumulative rainfall [cm]
	 */
	private FWSimVariable<Double> SUMRAIN;

	/**
	 * Cumulative rainfall reduced by interception [cm]
	 */
	private FWSimVariable<Double> SUMNETR;

	/**
	 * ----------------------------------------------- Transpiration -----------------------------------------------
	 */

	/**
	 * potential evapotranspiration [cm s-1]
	 */
	private FWSimVariable<Double> VETPOT;

	/**
	 * ----------------------------------------------- Evaporation -----------------------------------------------
	 */

	/**
	 * potential evaporation [cm s-1]
	 */
	private FWSimVariable<Double> VEVPOT;

	/**
	 * ----------------------------------------------- Interception -----------------------------------------------
	 */

	/**
	 * Rainfall intensity [cm s-1]
	 */
	private FWSimVariable<Double> INTENS;

	/**
	 * Interception loss [cm s-1]
	 */
	private FWSimVariable<Double> INTEVAP;

	/**
	 * Cumulative interception loss [cm]
	 */
	private FWSimVariable<Double> SINTEV;

	/**
	 * Actual water depth on the vegetation [cm]
	 */
	private FWSimVariable<Double> INTACT;

	/**
	 * Cumulative interception [cm]
	 */
	private FWSimVariable<Double> SUMINT;

	private FWSimVariable<Double> sLAI;
	
	// ************************************************************************************************************************************//

	private void PLAINP() {

	}

	// ************************************************************************************************************************************//

	/**
	 * Control of rainy events: <br>
	 * - determination of daily time steps for rainfall <br>
	 * - in case of some intense rainfall or following rain, the most detailed
	 * time step is used
	 */
	private void TIMECNTL() {

		// The .0001 offsets make an intensity of exactly 28.8 or 57.6 count as the lower class.
		double ILIM1 = 28.8001;
		double ILIM2 = 57.6001;

		// Seconds since the start of the current day, e.g. T = 90000 gives 3600.
		int actualSeconds = (int) StrictMath.floor((T.getValue())) % 86400;

		// no detailed calculation of the short precipitation events
		if (NDT.getValue() == 1) {
			// Needs DTX to hold at least one entry; the rain rules below are skipped entirely.
			DT.setValue(DTX.getValue()[0], this);
			IDTACT.setValue(0, this);

			return;
		}

		// The rules assume DTX is ordered from the most detailed (shortest) step upward and holds
		// at least NDT entries; rules for index 2 and 3 only fire when NDT exceeds those indices.
		loop: for (int IDT = 0; IDT < NDT.getValue(); IDT++) {

			DT.setValue(DTX.getValue()[IDT], this);

			// time step longer than the rain interval: use the previous one
			if (DT.getValue() > RainInterval.getValue()) {
				// If even DTX[0] exceeds RainInterval, index 0 is kept anyway.
				IDTACT.setValue(StrictMath.max(IDT - 1, 0), this);
				DT.setValue(DTX.getValue()[IDTACT.getValue()], this);

				break loop;
			}

			// if huge rainfall, then lowest time interval
			if (IDT == 0 && INTENS.getValue() > ILIM2) {
				IDTACT.setValue(0, this);
				DT.setValue(DTX.getValue()[0], this);

				break loop;

			}

			// high amount of rain
			if (IDT == 1 && INTENS.getValue() > ILIM2) {
				IDTACT.setValue(0, this);
				DT.setValue(DTX.getValue()[0], this);

				break loop;

			}

			// medium, if rainfall moderate
			if (IDT == 1 && INTENS.getValue() < ILIM2 && INTENS.getValue() > ILIM1) {
				IDTACT.setValue(1, this);
				DT.setValue(DTX.getValue()[1], this);

				break loop;

			}

			// moderate rainfall
			if (IDT == 2 && INTENS.getValue() > ILIM1) {
				IDTACT.setValue(1, this);
				DT.setValue(DTX.getValue()[1], this);

				break loop;

			}

			// small amount of rain
			if (IDT == 2 && INTENS.getValue() <= ILIM1 && INTENS.getValue() > 0.01) {
				IDTACT.setValue(2, this);
				DT.setValue(DTX.getValue()[2], this);

				break loop;

			}

			// any rain at the fourth time step: use the third one
			if (IDT == 3 && INTENS.getValue() > 0.01) {
				IDTACT.setValue(2, this);
				DT.setValue(DTX.getValue()[2], this);

				break loop;

			}

			// Fallback overwritten by the next pass; if no rule breaks, the loop ends on the last
			// step.
			IDTACT.setValue(NDT.getValue() - 1, this);
			DT.setValue(DTX.getValue()[NDT.getValue() - 1], this);

		}

		// if HOMAX exceeds its threshold, shorter time steps used
		if ((HOMAX.getValue()) > 1.00E-05 && IDTACT.getValue() >= 2) {
			DT.setValue(DTX.getValue()[1], this);
			IDTACT.setValue(1, this);
		}

		// if it rained recently, shorter time steps used
		if (IDTACT.getValue() == 3 && DRYDAY.getValue() < 2) {
			IDTACT.setValue(2, this);
			DT.setValue(DTX.getValue()[2], this);
		}

		// the time step has to divide the remaining seconds of the day
		while (IDTACT.getValue() > 0 && ((86400 - actualSeconds) % (DT.getValue())) != 0) {
			IDTACT.setValue(IDTACT.getValue() - 1, this);
			DT.setValue(DTX.getValue()[IDTACT.getValue()], this);
		}
		return;
	}

	// ************************************************************************************************************************************//

	/**
	 * Reset time between two rain events <br>
	 * - to determine the intensity between two rainy events <br>
	 * - this is to avoid maximum time steps in following wet/dry phases
	 */
	private void REGEN() {
		SUMRAIN.setValue(SUMRAIN.getValue() + RAIN.getValue() * DT.getValue(), this);
		if (RAIN.getValue() > 0) {
			// Traces of rain are summed across steps; a new rain start is registered only once
			// more than 0.01 cm has built up. Dry steps keep the partial sum.
			SLASTR.setValue(SLASTR.getValue() + RAIN.getValue() * DT.getValue(), this);
			if (SLASTR.getValue() > 0.01) {
				TLASTR.setValue(T.getValue(), this);
				SLASTR.setValue(0.0, this);
			}
		}

		// Whole days since the last registered rain plus one: 0 s gives 1, 100000 s gives 2.
		DRYDAY.setValue((int) ((T.getValue() - TLASTR.getValue()) / 86400.0) + 1, this);
		return;
	}

	// ************************************************************************************************************************************//

	/**
	 * Potential evaporation and transpiration
	 */
	private void VPOT() {
		double ETPWETLO;
		double ETPWETHI;
		double Rsmin;
		double Rsmax;
		double FL;
		double Rs;
		double CP;
		double RHOa;
		double AERO;
		double LATH;
		double Ra;
		double SIGMA;
		double HELP1;
		double HELP2;
		double HELP3;
		double GAMMA;
		double EPS;
		double Pa;
		double es;
		double Lpl1;
		double WIND21;
		double TEMP1;
		double Rn1;
		double phi1;
		double FACPL1;
		double Rg1;
		double LAI1;

		CP = 1004.0;
		RHOa = 1.2047;
		LATH = 2.451E6;
		GAMMA = 0.67;
		EPS = 0.622;
		Pa = 1013.0;
		FL = 0.0;
		// Rs stays 0 outside the dry-canopy branch, so a wet canopy gives no extra resistance.
		Rs = 0.0;

		// Monteith approach
		if (MONTEITH.getValue()) {
			Lpl1 = Lpl.getValue() * 100.0;
			WIND21 = WIND2.getValue();
			TEMP1 = TEMP.getValue();
			Rn1 = Rn.getValue();
			phi1 = PHI.getValue();

			// Zero or negative wind skips the aerodynamic term, avoiding 1/0 in Ra for zero wind
			// and NaN from pow on a negative base.
			AERO = 0;
			if (WIND21 > 0) {
				AERO = 1;
			}

			// slope of saturation curve
			SIGMA = DMAG(TEMP1);

			// aerodynamic component (HELP2)
			// no wind = 0, then only energetic component of Eq
			if (AERO == 1) {

				// saturation vapour pressure
				es = MAG(TEMP1);

				if (Lpl1 <= 1.0) {
					FL = 1.64e-08;
				} else if (Lpl1 < 20.0 && Lpl1 > 1) {
					FL = 1.64e-08 * StrictMath.pow(Lpl1, 0.59);
				} else if (Lpl1 >= 20.0) {
					FL = 3.704e-08 * StrictMath.pow(Lpl1, 0.2827);
				}

				// The cap takes over once Lpl1 exceeds roughly 85 in the last branch.
				if (FL > 1.3e-07) {
					FL = 1.3e-07;
				}

				Ra = 1.0 / (FL * 1.15 * StrictMath.pow(WIND21, 0.75)) / 100.0;
				Ra = Ra * EPS * RHOa / Pa;

				// aerodynamic term with resistance Ra
				HELP2 = CP * RHOa * (es - phi1 * es) / Ra;

			}

			// no wind
			else {

				HELP2 = 0.0;
				// A huge Ra makes Rs / Ra negligible, so the correction factor below stays near 1
				// and nothing divides by zero.
				Ra = 1.0E10;
			}

			// calculation of ET potential for wet surface
			HELP1 = SIGMA * Rn1;

			HELP3 = (SIGMA + GAMMA) * LATH;
			VETPOT.setValue((HELP1 + HELP2) / HELP3, this);
			VETPOT.setValue(VETPOT.getValue() / 1000.0, this);

			// if the vegetation is not wet, plant resistance should be taken
			// into account
			// Calculate resistance of plant
			if (INTACT.getValue() < 1.0E-4) {
				ETPWETLO = 8.101851851851852e-08;
				ETPWETHI = 1.2731481481481482e-07;
				Rsmin = 30.0;
				Rsmax = 100.0;

				// log-linear interpolation between Rsmin and Rsmax
				if (VETPOT.getValue() <= ETPWETLO) {
					Rs = Rsmin;
				} else if (VETPOT.getValue() > ETPWETLO && VETPOT.getValue() < ETPWETHI) {
					// Rs runs from 30 to 100 on a log scale; halfway between the limits gives
					// sqrt(30 * 100), about 54.8.
					Rs = StrictMath.pow(10.0, StrictMath.log10(Rsmin) + (VETPOT.getValue() - ETPWETLO)
							/ (ETPWETHI - ETPWETLO) * (StrictMath.log10(Rsmax) - StrictMath.log10(Rsmin)));
				} else {
					if (VETPOT.getValue() > ETPWETHI) {
						Rs = Rsmax;
					}
				}
			}

			else {
				Rs = 0.0;
			}

			// Potential evapotranspiration ETP
			VETPOT.setValue(VETPOT.getValue() * (SIGMA + GAMMA) / (SIGMA + GAMMA * (1.0 + Rs / Ra)), this);
		}

		// Makkink approach
		else if (MAKKINK.getValue()) {
			FACPL1 = FACPL.getValue();
			TEMP1 = TEMP.getValue();
			Rg1 = Rg.getValue();
			SIGMA = DMAG(TEMP1);

			VETPOT.setValue(0.65 / LATH * SIGMA / (SIGMA + GAMMA) * Rg1, this);
			VETPOT.setValue(FACPL1 * VETPOT.getValue(), this);
			VETPOT.setValue(VETPOT.getValue() / 1000.0, this);
		}

		// regression of Haude
		else if (HAUDE.getValue()) {
			FACPL1 = FACPL.getValue();
			TEMP1 = TEMP.getValue();
			phi1 = PHI.getValue();

			// saturation vapour pressure
			es = MAG(TEMP1);

			// Uses only the vapour pressure deficit es * (1 - phi); no radiation or wind enters.
			VETPOT.setValue(FACPL1 * (es - phi1 * es), this);

			// conversion of mm d-1 to mm s-1
			VETPOT.setValue(VETPOT.getValue() / 1000.0 / 86400.0, this);
		}

		// Partitioning into soil evaporation (bare soil) and transpiration (dry
		// crop)

		// BELMANS
		if (BELMANS.getValue()) {
			// Partitioning uses VETPOT as just set by the chosen option above.
			LAI1 = sLAI.getValue();

			if (MESSUNG.getValue()) {
				// A negative LAI gives no soil evaporation here, while RITCHIE clamps it to 0 and
				// so gives the full value. LAI 2 keeps exp(-1.2), about 30 %, of the pan or
				// potential value.
				if (LAI1 < 0.0) {
					VEVPOT.setValue(0.0, this);
				} else {
					VEVPOT.setValue(OpenPanEvaporation.getValue() * StrictMath.exp(-0.4 * LAI1), this);
				}
			}

			else {
				if (LAI1 < 0.0) {
					VEVPOT.setValue(0.0, this);
				} else {
					VEVPOT.setValue(VETPOT.getValue() * StrictMath.exp(-0.6 * LAI1), this);
				}
			}
		}

		// RITCHIE
		else if (RITCHIE.getValue()) {
			double LAIpreg;
			
			// RITCHIE works from net radiation directly and does not depend on VETPOT.
			LAIpreg = StrictMath.max(0.0, sLAI.getValue());
			TEMP1 = TEMP.getValue();
			Rn1 = Rn.getValue();

			SIGMA = DMAG(TEMP1);

			HELP1 = (SIGMA / (SIGMA + GAMMA)) / LATH;
			HELP2 = StrictMath.exp(-0.39 * LAIpreg);

			VEVPOT.setValue(HELP1 * HELP2 * Rn1, this);
			VEVPOT.setValue(VEVPOT.getValue() / 1000.0, this);
		}
	}

	// ************************************************************************************************************************************//

	/**
	 * Calculation of interception (influence of plants on soil water infiltration) <br>
	 * 0: no interception <br>
	 * 1: linear approach with a maximum storage INTMAX <br>
	 * 2: non-linear approach based on leaf area
	 */
	private void IZEPT() {
		double INTOLD;
		double QIN;
		double tQOUT;
		double EVAPOT1;
		EVAPOT1 = 0.0;

		// no calculation
		if (LABIZEPT.getValue() == 0) {
			INTEVAP.setValue(0.0, this);

			// Rainwater not retained by vegetation, falls on the soil
			NETRAIN.setValue(RAIN.getValue(), this);

			INTACT.getValue();
			INTACT.setValue(0.0, this);

			// Cumulative
			SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
			SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
			SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue() - NETRAIN.getValue()) * DT.getValue(), this);
		}

		// linear interception: storage filled by rain up to its maximum
		else if (LABIZEPT.getValue() == 1) {
			if (MESSUNG.getValue() != true) {
				// Exactly one of these two assignments applies: measured pan evaporation when
				// MESSUNG is set, otherwise VETPOT.
				EVAPOT1 = VETPOT.getValue();
			}

			if (MESSUNG.getValue()) {
				EVAPOT1 = OpenPanEvaporation.getValue();
			}

			// Rain falling on the leaves is added to the storage of the
			// previous time step
			INTOLD = INTACT.getValue();
			// INTOLD is kept so the net rain below counts only what the storage actually took in
			// after the cap.
			INTACT.setValue(INTACT.getValue() + RAIN.getValue() * DT.getValue(), this);

			// Storage cannot exceed its maximum [cm]
			if (INTACT.getValue() > INTMAX.getValue()) {
				INTACT.setValue(INTMAX.getValue(), this);
			}

			// Rainwater that does not contribute to the accumulation of water
			// on the leaf fell on the soil
			NETRAIN.setValue(RAIN.getValue() - (INTACT.getValue() - INTOLD) / DT.getValue(), this);
			if (NETRAIN.getValue() < 0.0) {
				NETRAIN.setValue(0.0, this);
			}

			// Evaporation runs after net rain is computed and is limited to the water stored. DT
			// must be positive, or these divisions give infinite or NaN values.
			INTEVAP.setValue(StrictMath.min(EVAPOT1, INTACT.getValue() / DT.getValue()), this);
			INTACT.setValue(INTACT.getValue() - INTEVAP.getValue() * DT.getValue(), this);
			if (INTACT.getValue() < 0.0) {
				INTACT.setValue(0.0, this);
			}

			// Cumulative
			SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
			SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
			SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue() - NETRAIN.getValue()) * DT.getValue(), this);
		}

		// non linear interception: inflow scaled by leaf area, outflow
		// exponential in the storage above its maximum
		else if (LABIZEPT.getValue() == 2) {
			double ITMAX;
			double old_surface_water_value;
			INTACT.getValue();

			if (MESSUNG.getValue()) {
				EVAPOT1 = OpenPanEvaporation.getValue();
			}
			if (MESSUNG.getValue() != true) {
				EVAPOT1 = VETPOT.getValue();
			}
			
			// The maximum value for the amount of water retained by the leaf is
			// reached
			if (INTACT.getValue() > INTMAX.getValue()) {
				// At or below INTMAX, evaporation scales with the fill fraction, e.g. BBG * sLAI =
				// 0.5 at half fill gives 0.25 * EVAPOT1. INTMAX must be nonzero.
				INTEVAP.setValue(StrictMath.min(EVAPOT1, BBG.getValue() * sLAI.getValue() * EVAPOT1), this);
				ITMAX = BBG.getValue();
				// QIN turns negative when INTEVAP exceeds RAIN, which draws the storage down and
				// raises NETRAIN above RAIN.
				QIN = ITMAX * sLAI.getValue() * (RAIN.getValue() - INTEVAP.getValue());
			}
			// The maximum value for the amount of water retained by the leaf is
			// not reached
			else {
				INTEVAP.setValue(StrictMath.min(EVAPOT1, BBG.getValue() * sLAI.getValue() * EVAPOT1 * INTACT.getValue()
						/ INTMAX.getValue()), this);
				ITMAX = BBG.getValue();
				// Amount of new water that flows on the leaf
				QIN = ITMAX * sLAI.getValue() * (RAIN.getValue() - INTEVAP.getValue());
			}

			// Amount of water flowing from the vegetation due to dripping and stemflow
			if (INTACT.getValue() > INTMAX.getValue()) {
				old_surface_water_value = INTMAX.getValue();
				// The excess over INTMAX is scaled by 1000 before the exponent, so 0.001 cm of
				// excess gives exp(BINT). Drip jumps from 0 to DSTO just above INTMAX.
				tQOUT = DSTO.getValue() * StrictMath
						.exp(BINT.getValue() * (INTACT.getValue() * 1000.0 - old_surface_water_value * 1000.0));
			} else {
				tQOUT = 0.0;
			}

			// cm s-1
			tQOUT = tQOUT / 1000.0 / 60.0;

			// Storage gains the inflow and loses the drip from the leaf [cm]
			INTACT.setValue(INTACT.getValue() + (QIN - tQOUT) * DT.getValue(), this);

			// qin is [cm s^-1] and qout is also
			NETRAIN.setValue(RAIN.getValue() - QIN + tQOUT, this);
			if (NETRAIN.getValue() < 0.0) {
				NETRAIN.setValue(0.0, this);
			}

			// Cumulative
			SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
			SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
			SUMINT.setValue(SUMINT.getValue() + (QIN - tQOUT) * DT.getValue(), this);
		}
	}

}
