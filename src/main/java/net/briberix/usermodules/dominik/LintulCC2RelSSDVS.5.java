package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Water balance steps: time-step choice, rain bookkeeping, potential evaporation and canopy
 * interception. All state lives in the FWSimVariable fields, and each step reads values that
 * another step sets (DT, VETPOT, DRYDAY, INTACT).
 */
public class LintulCC2RelSSDVS extends FWSimComponent{

	private void PLAINP(){

	}

	/**
	 * Picks the index IDTACT into DTX and sets DT to that entry. Heavier rain (INTENS) gives lower
	 * indices. The result is then capped by HOMAX and DRYDAY, and shortened so that a step ends at
	 * midnight.
	 */
	private void TIMECNTL(){

		int actualSeconds;
		int IDT;
		double ILIM1 = 28.8001;  // intensity above which the second time step is used
		double ILIM2 = 57.6001;  // intensity above which the first time step is used

		//determine the actual time of day for checking if DT ends at 00:00
		actualSeconds = ((int)StrictMath.floor((T.getValue())))%86400;

		// Determine initial time step length (IDT)
		if (NDT.getValue() == 1 ) {
			// With a single entry there is nothing to choose, and none of the caps below are
			// applied.
			DT.setValue(DTX.getValue()[0], this);
			IDTACT.setValue(0, this);
			return;
		}
		else {
			// IDT is the counter of the next time steps
			for (IDT = 0; IDT < NDT.getValue() ; IDT++){
				DT.setValue(DTX.getValue()[IDT], this);
				// use the previous time step if this one exceeds the rain interval
				if (DT.getValue() > RainInterval.getValue()) {

					// max keeps the index at 0 when the first entry already exceeds RainInterval.
					IDTACT.setValue(StrictMath.max(IDT-1, 0), this);
					DT.setValue(DTX.getValue()[IDTACT.getValue()], this);

					break;
				}
				// Above ILIM2 the loop settles on entry 0, between ILIM1 and ILIM2 on entry 1, and
				// above 0.01 on entry 2.
				if ((IDT == 0) && (INTENS.getValue() > ILIM2)) {
					IDTACT.setValue(0, this);
					DT.setValue(DTX.getValue()[0], this);

					break;
				}
				if ((IDT == 1) && (INTENS.getValue() > ILIM2)) {
					IDTACT.setValue(0, this);
					DT.setValue(DTX.getValue()[0], this);

					break;
				}
				if ((IDT == 1) && (INTENS.getValue() < ILIM2) && (INTENS.getValue() > ILIM1)) {
					IDTACT.setValue(1, this);
					DT.setValue(DTX.getValue()[1], this);

					break;
				}
				if ((IDT == 2) && (INTENS.getValue() > ILIM1)) {
					IDTACT.setValue(1, this);
					DT.setValue(DTX.getValue()[1], this);

					break;
				}
				if ((IDT == 2) && (INTENS.getValue() <= ILIM1) && (INTENS.getValue() > 0.01)) {
					IDTACT.setValue(2, this);
					DT.setValue(DTX.getValue()[2], this);

					break;
				}
				if ((IDT == 3) && (INTENS.getValue() > 0.01)) {
					IDTACT.setValue(2, this);
					DT.setValue(DTX.getValue()[2], this);

					break;
				}
				else {
					// Reached on every pass that does not break, so running through all entries
					// leaves the last one (NDT-1).
					IDTACT.setValue(NDT.getValue()-1, this);
					DT.setValue(DTX.getValue()[NDT.getValue()-1], this);
				}
			}
		}

		// Any HOMAX above 1E-5 caps the index at 1.
		if ((HOMAX.getValue() > 1E-5) && (IDTACT.getValue() >= 2)) {
			DT.setValue(DTX.getValue()[1], this);
			IDTACT.setValue(1, this);
		}

		// Entry 3 is kept only after at least two dry days as counted in REGEN.
		if ((IDTACT.getValue() == 3) && (DRYDAY.getValue() < 2)) {
			IDTACT.setValue(2, this);
			DT.setValue(DTX.getValue()[2], this);
		}
		// shorten the time step until it fits into the rest of the day
		while ((IDTACT.getValue() > 0) && (((86400 - actualSeconds) % DT.getValue()) != 0)){
			// Example: at 23:00 actualSeconds is 82800, leaving 3600 s. A DT of 7200 leaves
			// remainder 3600, so the index steps down until DT divides 3600. Index 0 is accepted
			// even if it does not divide.
			IDTACT.setValue(IDTACT.getValue()-1, this);
			DT.setValue(DTX.getValue()[IDTACT.getValue()], this);
		}

	}

	/**
	 * DRYDAY truncates to whole days and adds 1. Rain earlier the same day gives 1, and T - TLASTR
	 * = 100000 s gives 2.
	 */
	private void REGEN(){

		SUMRAIN.setValue(SUMRAIN.getValue()+RAIN.getValue()*DT.getValue(), this);
		if ((RAIN.getValue() > 0.0)) {
			// sum of rain since the last recorded rain
			SLASTR.setValue(SLASTR.getValue()+RAIN.getValue()*DT.getValue(), this);
			// Rain is collected in SLASTR until it passes 0.01, so drizzle below that does not
			// reset TLASTR or the dry-day count.
			if (SLASTR.getValue() > 0.01) {
				//keep the time of the last rain
				TLASTR.setValue(T.getValue(), this);
				SLASTR.setValue(0.0, this);
			} //if
		}
		//number of dry days since the last rain
		DRYDAY.setValue((int)((T.getValue()-TLASTR.getValue())/86400.0)+1, this);

	}

	/**
	 * MONTEITH, MAKKINK and HAUDE are checked in that order, and the first true flag sets VETPOT.
	 * If none is true, VETPOT keeps its previous value. BELMANS likewise wins over RITCHIE for
	 * VEVPOT, which comes after VETPOT because Belmans without MESSUNG scales it.
	 */
	private void VPOT(){

		double HELP1, HELP2, HELP3;
		double SIGMA = 0;

		// calculation of the potential evapotranspiration (VETPOT) and the potential evaporation (VEVPOT)
		double CP = 1004.0;     // SPECIFIC HEAT AIR (J kg-1 K-1)
		double RHOa = 1.2047;   // DENSITY MOIST AIR (kg m-3)
		double LATH = 2.451E6;  // LATENT HEAT OF VAPORISATION (J kg-1)
		double GAMMA = 0.67;    // PSYCHROMETRIC CONSTANT
		double EPS = 0.622;     // RATIO WATER/DRY AIR
		double Pa = 1013;       // ATMOSPHERIC PRESSURE (hPa)
		double FL = 0.0;
		double Rs = 0.0;

		
		//PENMAN-MONTEITH
		if (MONTEITH.getValue()) {
			double Lpl1;
			double WIND21;
			double TEMP1;
			double Rn1;
			double PHI1;

			double Ra; 
			boolean AERO = false;

			double ETPWETLO = (7.0e-3/86400.0);  // lower VETPOT limit for the surface resistance
			double ETPWETHI = (11.0e-3/86400.0); // upper VETPOT limit for the surface resistance
			double es;

			Lpl1 = Lpl.getValue()*100.0; //  leaf size in [cm]

			WIND21 = WIND2.getValue() ; //  wind speed at 2.0 m
			TEMP1 = TEMP.getValue() ; //  DAILY MEAN AIR TEMPERATURE
			Rn1 = Rn.getValue() ; //  NET RADIATION
			PHI1 = PHI.getValue() ; //  REL. AIR HUMIDITY
			// Only positive wind takes the aerodynamic branch. With zero wind, pow gives 0 and Ra
			// would become infinite.
			if (WIND21 > 0.0) {
				AERO = true; // use aerodynamic pathway
			}

			//slope of the saturation vapour pressure curve
			SIGMA = DMAG(TEMP1);

			if (AERO) {
				//saturation vapour pressure@Temp1
				es = MAG (TEMP1);

				//-----determine flux factor from leaf size
				if (Lpl1 <= 1.0)
					FL = 1.64e-8;
				else if ((Lpl1 < 20.0) && (Lpl1 > 1.0))
					FL = 1.64e-8*StrictMath.pow(Lpl1,.59);
				else if (Lpl1 >= 20.0)
					FL = 3.704e-8*StrictMath.pow(Lpl1,.2827);
				if (FL > 1.3e-7)
					FL = 1.3e-7;
				Ra = 1.0/(FL*1.15*StrictMath.pow(WIND21,0.75))/100.0;  //  aerodynamic resistance
				Ra = Ra  * EPS * RHOa/ Pa;
				// es - PHI1*es treats PHI1 as a fraction between 0 and 1.
				HELP2 = CP*RHOa *(es-PHI1*es)/Ra  ; // PHI1: rel. air hum.
			} //if
			else {
				// no wind: no aerodynamic term
				HELP2 = 0.0;
				// A huge Ra makes Rs/Ra negligible, so the final correction leaves VETPOT almost
				// unchanged.
				Ra = 1E10;
			} //else

			HELP1 = SIGMA * Rn1;
			HELP3 = (SIGMA+GAMMA) * LATH ;
			VETPOT.setValue( ((HELP1 + HELP2) / HELP3 ), this) ;
			VETPOT.setValue( VETPOT.getValue()/1000, this) ;
			
			if (INTACT.getValue() < 0.0001) {

				// surface resistance rises with the potential evapotranspiration
				double Rsmax = 100.0;
				double Rsmin = 30.0;

				// Rs is interpolated on a log scale between 30 and 100. Halfway between ETPWETLO
				// and ETPWETHI it gives 10^(log10 30 + 0.5·log10(100/30)) ≈ 54.8.
				if (VETPOT.getValue() <= ETPWETLO)
					Rs = Rsmin;
				else if ((VETPOT.getValue() > ETPWETLO) && (VETPOT.getValue() < ETPWETHI))
					Rs = StrictMath.pow(10,(StrictMath.log10(Rsmin) + ((VETPOT.getValue()-ETPWETLO)/(ETPWETHI-ETPWETLO)
							* (StrictMath.log10(Rsmax)- StrictMath.log10(Rsmin)))));
				else if (VETPOT.getValue() > ETPWETHI)
					Rs = Rsmax;

			}
			else {
				// wet canopy: no surface resistance
				Rs = 0.0;
			}

			// With Rs = 0 (wet canopy) this factor is 1.
			VETPOT.setValue( VETPOT.getValue() * (SIGMA+GAMMA)/(SIGMA+GAMMA*(1.0+Rs/Ra)), this);
		
		//MAKKINK -------------------------------------------------------

		} else if (MAKKINK.getValue()) {

			double FACPL1 = FACPL.getValue(); // empirical plant factor
			double TEMP1 = TEMP.getValue(); // DAILY MEAN AIR TEMPERATURE

			double Rg1 = Rg.getValue();
			SIGMA = DMAG(TEMP1);

 			VETPOT.setValue( 0.65/LATH * SIGMA/(SIGMA+GAMMA) * Rg1, this);
 			VETPOT.setValue( FACPL1*VETPOT.getValue(), this);
 			VETPOT.setValue( VETPOT.getValue()/1000, this);

		//HAUDE -----------------------------------------------------------------------------

		} else if (HAUDE.getValue()) {
			double FACPL1 = FACPL.getValue(); // empirical plant factor
			double TEMP1 = TEMP.getValue() ; //  DAILY MEAN AIR TEMPERATURE
			double PHI1 = PHI.getValue() ;  //  REL. AIR HUMIDITY
			double es = MAG(TEMP1);
       VETPOT.setValue( FACPL1 * (es - PHI1*es), this);
       VETPOT.setValue( VETPOT.getValue()/1000/86400, this);  // per day -> per second
		} //else3

		if (BELMANS.getValue()) {
			double LAI1 = sLAI.getValue();
			// Example with LAI 2: exp(-0.8) ≈ 0.45 of pan evaporation with MESSUNG, or exp(-1.2) ≈
			// 0.30 of VETPOT without it.
			if (MESSUNG.getValue()) {
				if (LAI1 < 0.0){
					VEVPOT.setValue( 0.0, this) ;
				}
				else {
					VEVPOT.setValue(OpenPanEvaporation.getValue()* StrictMath.exp(-0.4*LAI1), this);
				}
			}
			else {
				if (LAI1 < 0.0 ){
					VEVPOT.setValue( 0.0, this) ;
				}
				else {
					VEVPOT.setValue( VETPOT.getValue()*StrictMath.exp(-0.6*LAI1), this);
				}
			}
		}
		else if (RITCHIE.getValue()){
			double HELP1Ri;
			// Ritchie clamps a negative LAI to 0, giving full evaporation, where Belmans sets
			// VEVPOT to 0.
			double LAI1 = StrictMath.max(0.0,sLAI.getValue());
			double HELP2Ri;
			double TEMP1Ri;
			double Rn1Ri;

			TEMP1Ri = TEMP.getValue();
			Rn1Ri = Rn.getValue();
			SIGMA = DMAG(TEMP1Ri);

			HELP1Ri= SIGMA/(SIGMA+GAMMA)/LATH ;
			HELP2Ri= StrictMath.exp(-0.39*LAI1);
			VEVPOT.setValue(HELP1Ri*HELP2Ri*Rn1Ri, this) ;
			VEVPOT.setValue( VEVPOT.getValue()/1000, this);
		}
	}

	private void IZEPT(){

		// LABIZEPT selects the scheme. Values other than 0, 1 and 2 leave all interception outputs
		// unchanged for the step. MESSUNG makes open-pan evaporation the demand instead of VETPOT.
		double EVAPOT1 = 0.0;
		double INTOLD = 0.0;
		double QIN, QOUT, tQOUT=0;

		//  INTACT=  interception storage
		//  SUMNETR= accumulated net rainfall
		//  INTEVAP= evaporation rate from the intercepted free water surface

		if (LABIZEPT.getValue() == 0) {    // no interception
			INTEVAP.setValue(0.0, this);
			// All rain passes through, and stored water is dropped without being counted as
			// evaporation or net rain.
			NETRAIN.setValue(RAIN.getValue(), this);
			INTOLD =INTACT.getValue() ;
			INTACT.setValue(0.0, this) ;
			SUMNETR.setValue(SUMNETR.getValue()+ NETRAIN.getValue()*DT.getValue(), this);
			SINTEV.setValue(SINTEV.getValue()+(INTEVAP.getValue()*DT.getValue()), this) ;
			SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue()-NETRAIN.getValue())*DT.getValue(), this) ;
			//accumulated interception
		}
		else if (LABIZEPT.getValue() == 1){ // simple storage scheme

			if (!MESSUNG.getValue()) {
				EVAPOT1 = VETPOT.getValue() ; // Potential Evapotranspiration
			}

			if (MESSUNG.getValue()){
				EVAPOT1 = OpenPanEvaporation.getValue() ;   // Evaporation rate from an Open Pan
			}
			INTOLD =INTACT.getValue() ;

			INTACT.setValue(INTACT.getValue()+RAIN.getValue()*DT.getValue(), this) ;
			// Adds rainwater supply to old interception storage

			if (INTACT.getValue() > INTMAX.getValue() ) {
				INTACT.setValue(INTMAX.getValue(), this) ; // Limits interception storage to INTMAX
			}
			// Rain is added and capped before evaporation, so water evaporated this step does not
			// make room for rain of the same step.
			NETRAIN.setValue(RAIN.getValue()-( INTACT.getValue() - INTOLD)/DT.getValue(), this) ;
			// new net precipitation
			if (NETRAIN.getValue() < 0.0 ) {
				NETRAIN.setValue(0.0, this) ;  // net rain cannot be negative
			}

			INTEVAP.setValue(StrictMath.min(EVAPOT1,INTACT.getValue()/DT.getValue()), this);
			// Actual interception evaporation will be limited to EVAPOT1

			INTACT.setValue(INTACT.getValue() - INTEVAP.getValue() * DT.getValue(), this);
			// Reduces interception storage according to actual evaporation

			if (INTACT.getValue() < 0.0 ) {
				INTACT.setValue(0.0, this);  // Interception cannot be negative
			}
			SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue()* DT.getValue(), this) ;


			SINTEV.setValue(SINTEV.getValue() +(INTEVAP.getValue()*DT.getValue()), this) ;

			SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue()-NETRAIN.getValue())*DT.getValue(), this) ;
			//accumulated interception

		} //else2
		else if (LABIZEPT.getValue() ==2){ // storage with outflow above capacity
			double INTEVPOT ;
			//  QIN= modified rain supply
			//  QOUT= waterflow above storage capacity

			double INTHENN ;
			INTHENN =INTACT.getValue() ;

			if (!MESSUNG.getValue()) {
				EVAPOT1 = VETPOT.getValue() ;
			}
			if (MESSUNG.getValue())   {
				EVAPOT1 = OpenPanEvaporation.getValue() ;
			}

			// The actual interception is higher than the maximum
			// interception
			if (INTACT.getValue() > INTMAX.getValue()) {
			INTEVAP.setValue(StrictMath.min(EVAPOT1, (BBG.getValue()* sLAI.getValue()*EVAPOT1)), this);
				INTEVPOT = BBG.getValue() * sLAI.getValue()* (RAIN.getValue()-INTEVAP.getValue()) ;
			}
			else {
				// At or below capacity, evaporation scales with the filled share INTACT/INTMAX.
				// Above it, only BBG·sLAI limits it.
				INTEVAP.setValue(StrictMath.min(EVAPOT1, (BBG.getValue()* sLAI.getValue()*EVAPOT1* INTACT.getValue()
						/INTMAX.getValue())), this) ;
				INTEVPOT = BBG.getValue() * sLAI.getValue() *(RAIN.getValue() -INTEVAP.getValue()) ;
			}

			// outflow of water above the storage capacity
			if (INTACT.getValue() > INTMAX.getValue()){
				// Outflow grows exponentially with the excess over INTMAX, with both scaled by
				// 1000. At or below capacity it is zero.
				tQOUT = DSTO.getValue() * StrictMath.exp(BINT.getValue()*(INTACT.getValue()*1000.0-INTMAX.getValue()*1000.0));
			}
			else{tQOUT = 0.0;}

			tQOUT=tQOUT/1000.0  ;

			QOUT=tQOUT/60.0 ;
			// from per minute to per second

			QIN=INTEVPOT ;
			// Evaporation enters only through QIN. INTACT is not reduced by INTEVAP directly.
			INTACT.setValue(INTACT.getValue() +(QIN- QOUT)*DT.getValue(), this);
			NETRAIN.setValue(RAIN.getValue()- QIN + QOUT, this);


			// Catches only numerical failures
			if (NETRAIN.getValue() < 0.0) {
				NETRAIN.setValue(0.0, this) ;
			}
			SUMNETR.setValue(SUMNETR.getValue()+(NETRAIN.getValue()*DT.getValue()), this) ;
			SINTEV.setValue(SINTEV.getValue()+(INTEVAP.getValue()*DT.getValue()), this) ;
			// SUMINT adds the same QIN - QOUT that changed INTACT, so it follows storage change
			// rather than rain minus net rain.
			SUMINT.setValue(SUMINT.getValue()+(QIN - QOUT)*DT.getValue(), this) ;

		} //else3

	}

	private FWSimVariable<Boolean> MONTEITH;
	private FWSimVariable<Boolean> MAKKINK;
	private FWSimVariable<Boolean> HAUDE;
	private FWSimVariable<Boolean> BELMANS;
	private FWSimVariable<Boolean> RITCHIE;
	private FWSimVariable<Boolean> MESSUNG;
	private FWSimVariable<Integer> LABIZEPT;
	private FWSimVariable<Integer[]> DTX;
	private FWSimVariable<Integer> RainInterval;
	private FWSimVariable<Double> HOMAX;
	private FWSimVariable<Double> INTMAX;
	private FWSimVariable<Double> DSTO;
	private FWSimVariable<Double> BINT;
	private FWSimVariable<Double> OpenPanEvaporation;
	private FWSimVariable<Double> Rn;
	private FWSimVariable<Double> TEMP;
	private FWSimVariable<Double> PHI;
	private FWSimVariable<Double> WIND2;
	private FWSimVariable<Double> Lpl;
	private FWSimVariable<Double> Rg;
	private FWSimVariable<Double> FACPL;
	private FWSimVariable<Double> BBG;
	private FWSimVariable<Integer> IDTACT;
	private FWSimVariable<Integer> T;
	private FWSimVariable<Integer> DT;
	private FWSimVariable<Integer> NDT;
	private FWSimVariable<Integer> DRYDAY;
	private FWSimVariable<Integer> TLASTR;
	private FWSimVariable<Double> SLASTR;
	private FWSimVariable<Double> RAIN;
	private FWSimVariable<Double> NETRAIN;
	private FWSimVariable<Double> SUMRAIN;
	private FWSimVariable<Double> SUMNETR;
	private FWSimVariable<Double> VETPOT;
	private FWSimVariable<Double> VEVPOT;
	private FWSimVariable<Double> INTENS;
	private FWSimVariable<Double> INTEVAP;
	private FWSimVariable<Double> SINTEV;
	private FWSimVariable<Double> INTACT;
	private FWSimVariable<Double> SUMINT;
	private FWSimVariable<Double> sLAI;

}
