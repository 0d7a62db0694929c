package net.briberix.usermodules.dominik;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Diurnal water balance component: chooses the time step, then computes rain sums, potential
 * evaporation and canopy interception for that step.
 */
public class LintulCCDiurnal_vanderborght extends FWSimComponent {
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

	private void PLAINP()
	{
	}
	
	private void TIMECNTL () {
		//REM ........................................................
		//REM CALCULATION OF DT, DYNAMIC SETTING OF THE SIZE OF TIME STEPS FOR 
		//REM DIFFERENT FLOW PROCESSES AS A FUNCTION OF RAIN AND POTENTIAL EVAPORATION
		//REM . ............................................................
		
		double ILIM1=28.8001;
		double ILIM2=57.6001;
		
		// Seconds since midnight, used below to align the step with the end of the day.
		int actualSeconds = (int) StrictMath.floor(T.getValue()) % 86400;
		
		if ((int)NDT.getValue() == 1) {
			DT.setValue(DTX.getValue()[0], this);
			IDTACT.setValue(0, this);
		} else {
			for (int IDT=0; IDT<(int)NDT.getValue(); IDT++) {
				//REM SET DT
				DT.setValue(DTX.getValue()[IDT], this);
				//REM NEVER USE A DT LONGER THAN THE RAIN INTERVAL
				if ((int)DT.getValue() > (int)RainInterval.getValue()) {
					// Falls back to the previous, shorter index; max keeps index 0 even if DTX[0]
					// exceeds RainInterval.
					IDTACT.setValue((int) StrictMath.max(IDT-1,0), this);
					DT.setValue(DTX.getValue()[IDTACT.getValue()], this);
					break;
				}
				
				//REM SELECTION OF DT BY RAIN INTENSITY
				//REM ALWAYS USE THE SHORTEST DT DURING RAIN EXCEPT IF ITS NOT RAINING
				if (IDT==0 && (Double)INTENS.getValue()>ILIM2) {
					IDTACT.setValue(0, this);
					DT.setValue(DTX.getValue()[0], this);
					break;
				} else if (IDT==1 && (Double)INTENS.getValue() > ILIM2) {
					IDTACT.setValue(0, this);
					DT.setValue(DTX.getValue()[0], this);
					break;
				} else if (IDT==1 && (Double)INTENS.getValue() < ILIM2 && (Double)INTENS.getValue() > ILIM1) {
					IDTACT.setValue(1, this);
					DT.setValue(DTX.getValue()[1], this);
					break;
				} else if (IDT==2 && (Double)INTENS.getValue() > ILIM1) {
					IDTACT.setValue(1, this);
					DT.setValue(DTX.getValue()[1], this);
					break;
				} else if (IDT==2 && (Double)INTENS.getValue() <= ILIM1 && (Double)INTENS.getValue() > 0.01) {
					IDTACT.setValue(2, this);
					DT.setValue(DTX.getValue()[2], this);
					break;
				} else if (IDT==3 && (Double)INTENS.getValue() > 0.01) {
					IDTACT.setValue(2, this);
					DT.setValue(DTX.getValue()[2], this);
					break;
				} else {
					// With no break, the loop runs on and settles on the longest step, DTX[NDT-1];
					// DTX must hold at least NDT entries.
					IDTACT.setValue((int)NDT.getValue()-1, this);
					DT.setValue(DTX.getValue()[(int)NDT.getValue()-1], this);
				}
			}
		}
		
		//REM USE THE SECOND SHORTEST DT IF HOMAX IS POSITIVE
		if ((Double)HOMAX.getValue() > 0.00001 && (int)IDTACT.getValue() >= 2) {
			DT.setValue(DTX.getValue()[1], this);
			IDTACT.setValue(1, this);
		}
		
		//REM DO NOT USE IDT=3 DURING THE FIRST TWO DRY DAYS
		if ((int)IDTACT.getValue()==3) {
			if ((Integer)DRYDAY.getValue() < 2) {
				IDTACT.setValue(2, this);
				DT.setValue(DTX.getValue()[2], this);
			}
		}
		
		//REM FIT IDT TO REAL TIME OF THE DAY
		while ((int)IDTACT.getValue() > 0 && (86400-actualSeconds) % (int)DT.getValue() != 0) {
			IDTACT.setValue((int)IDTACT.getValue()-1, this);
			DT.setValue(DTX.getValue()[(int)IDTACT.getValue()], this);
		}
	}
	
	private void REGEN () {
		//REM .......................................................
		//REM INITIALIZE AND CONTROL GLOBAL VARIABLES
		//REM . .....................................................

		/* SUMRAIN: sum of rain, SLASTR: amount of rain since last rain */
		
		SUMRAIN.setValue((double)SUMRAIN.getValue()+(double)RAIN.getValue()*(int)DT.getValue(), this);
		if ((double)RAIN.getValue() > 0.0) {
			SLASTR.setValue((double)SLASTR.getValue()+(double)RAIN.getValue()*(int)DT.getValue(), this);
			// Small rains add up in SLASTR until they pass 0.01; only then is the last-rain time
			// moved.
			if ((double)SLASTR.getValue() > 0.01) {
				TLASTR.setValue((int)T.getValue(), this);
				SLASTR.setValue((double)0.0, this);
			}
		}
		// Whole days since the last rain plus one, so the day of rain counts as 1. Example: 100000
		// s since TLASTR gives 1.157, truncated to 1, so DRYDAY is 2.
		DRYDAY.setValue((int)(((int)T.getValue()-(int)TLASTR.getValue())/86400.)+1, this);
		
	}
	
	private void VPOT () {
		//REM ....................................................
		//REM POTENTIAL EVAPORATION FROM OPENFIELD
		//REM ....................................................
		double CP=1004.;
		double RHOa=1.2047;
		double LATH=2451000.;
		double GAMMA=0.67;
		double EPS=0.622;
		double Pa=1013.;
		double FL=0,Rs=0;
		//REM SELECT PENMANN MONTEITH
		if ((boolean)MONTEITH.getValue()) {
		
			double Lpl1=(double)Lpl.getValue()*100.;
			double WIND21=(double)WIND2.getValue();
			double TEMP1=(double)TEMP.getValue();
			double Rn1=(double)Rn.getValue();
			double phi1=(double)PHI.getValue();
		
			boolean AERO=false;
			// Zero wind would make Ra infinite through pow(0, 0.75); that case instead gets a very
			// large Ra and no aerodynamic term.
			if (WIND21 > 0.) AERO=true;
			
			double SIGMA=DMAG(TEMP1);
		
			double Ra,HELP2;
			if (AERO) {
				double es=MAG(TEMP1);
				if (Lpl1 <= 1.) {
					FL=0.0000000164;
				} else if ((Lpl1 < 20.) && (Lpl1 > 1.)) {
					FL=0.0000000164*(StrictMath.pow(Lpl1,0.5900));
				} else if (Lpl1 >= 20.) {
					FL=0.00000003704*(StrictMath.pow(Lpl1,0.2827));
				}
				// FL is capped at 1.3e-7 whatever Lpl is.
				if (FL > 1.3e-7) FL=1.3e-7;
				Ra=1./(FL*1.15*StrictMath.pow(WIND21,0.75))/100.;
				Ra=Ra*EPS*RHOa/Pa;
				HELP2=(CP*RHOa*(es-phi1*es)/Ra);
			} else {
				//AERO False : WIND velocity = 0 oder kleiner
				HELP2=0.;
				Ra=1e10;
			}
		
			double HELP1=SIGMA*Rn1;
			double HELP3=(SIGMA+GAMMA)*LATH;
			VETPOT.setValue((HELP1+HELP2)/HELP3, this);		
			VETPOT.setValue((double)VETPOT.getValue()/1000., this);
			
			// Surface resistance applies only to a dry canopy; a wet one keeps Rs 0, so the factor
			// below is 1.
			if ((double)INTACT.getValue() < 0.0001) {
				/* ADDITIONAL SURFACE RESISTANCE IF THE CANOPY IS DRY */
				double ETPWETLO=8.101851851851852e-08;
				double ETPWETHI=1.2731481481481482e-07;
				double Rsmin=30.0;
				double Rsmax=100.;
				if ((double)VETPOT.getValue() <= ETPWETLO) {
					Rs=Rsmin;
				} else if (((double)VETPOT.getValue() > ETPWETLO) && ((double)VETPOT.getValue() < ETPWETHI)) {
					// Rs is interpolated on a log scale between Rsmin and Rsmax; halfway between
					// the limits this gives sqrt(30*100), about 54.8.
					Rs=StrictMath.pow(10,StrictMath.log10(Rsmin)+((((double)VETPOT.getValue())-ETPWETLO)/(ETPWETHI-ETPWETLO)*(StrictMath.log10(Rsmax)-StrictMath.log10(Rsmin))));
				} else if ((double)VETPOT.getValue() > ETPWETHI) {
					Rs=Rsmax;
				}
			} else {
				Rs=0;
			}
			VETPOT.setValue((double)VETPOT.getValue()*(SIGMA+GAMMA)/(SIGMA+GAMMA*(1+Rs/Ra)), this);
		//REM SELECT Makkink
		} else if ((boolean)MAKKINK.getValue()) {
			double FACPL1=(double)FACPL.getValue();
			double TEMP1=(double)TEMP.getValue();
			double Rg1=(double)Rg.getValue();
			double SIGMA=DMAG(TEMP1);
			VETPOT.setValue(0.65/LATH*SIGMA/(SIGMA+GAMMA)*Rg1, this);
			VETPOT.setValue(FACPL1*(double)VETPOT.getValue(), this);			
			VETPOT.setValue((double)VETPOT.getValue()/1000., this);
		//REM SELECT HAUDE
		} else if ((boolean)HAUDE.getValue()) {
				double FACPL1=(double)FACPL.getValue();
				double TEMP1=(double)TEMP.getValue();
				double phi1=(double)PHI.getValue();
				double es=MAG(TEMP1);
				VETPOT.setValue(FACPL1*(es-phi1*es), this);
				// Divides by 86400 to turn a daily amount into a per-second rate like the other
				// methods.
				VETPOT.setValue((double)VETPOT.getValue()/1000./86400., this);
			}
		/* ***** BELMANS for E0 (SOIL) ************************ */
		if ((boolean)BELMANS.getValue()) {
			double LAI1=(double)sLAI.getValue();
			// Measured pan evaporation uses extinction 0.4; the computed VETPOT uses 0.6.
			if ((boolean)MESSUNG.getValue()) {
				if (LAI1 < 0.) {
					VEVPOT.setValue(0.0, this);
				} else {
					VEVPOT.setValue((double)OpenPanEvaporation.getValue()*(StrictMath.exp(-0.4*LAI1)), this);
				}
			} else {
				if (LAI1 < 0.) {
					VEVPOT.setValue(0.0, this);
				} else {
					VEVPOT.setValue((double)VETPOT.getValue()*(StrictMath.exp(-0.6*LAI1)), this);
				}
			}
		/* ***** RITCHIE for E0 (SOIL) ************************ */
		} else 	if ((boolean)RITCHIE.getValue()){
			double LAI1=StrictMath.max(0.,(double)sLAI.getValue());
			double TEMP1=(double)TEMP.getValue();
			double Rn1=(double)Rn.getValue();
			double SIGMA=DMAG(TEMP1);
			double HELP1=(SIGMA/(SIGMA+GAMMA))/LATH;
			double HELP2=StrictMath.exp(-0.39*LAI1);
			VEVPOT.setValue(HELP1*HELP2*Rn1, this);
			VEVPOT.setValue((double)VEVPOT.getValue()/1000., this);				
		}
	}
		
		/**
	 * THIS SUBROUTINE CALCULATES THE INTERCEPTION FOR EACH DT
	 */
	private void IZEPT() {
		//REM . ................................................................
		//REM THIS ROUTINE DIVIDES RAINFALL INTO A NET RAIN AND A FOLIAGE EVAP.
		//REM BASED ON POT. ET AND DT
		//REM . ................................................................
		
		double EVAPOT1=0;
		
		if((int)this.LABIZEPT.getValue()==0){
			
			/* INTACT = 0.          # No Interception */
			INTEVAP.setValue(0.0, this);
			NETRAIN.setValue((double)RAIN.getValue(), this);
			double INTOLD=(double)INTACT.getValue();
			INTACT.setValue(0., this);
			SUMNETR.setValue((double)SUMNETR.getValue()+(double)NETRAIN.getValue()*(int)DT.getValue(), this);
			SINTEV.setValue((double)SINTEV.getValue()+(double)INTEVAP.getValue()*(int)DT.getValue(), this);
			SUMINT.setValue((double)SUMINT.getValue()+((double)RAIN.getValue()-(double)NETRAIN.getValue())*(int)DT.getValue(), this);
		
		} else if ((int)this.LABIZEPT.getValue()==1) { //Methode 1
		
			if (!(boolean)MESSUNG.getValue()) {
				EVAPOT1=(double)VETPOT.getValue();
			}
			if ((boolean)MESSUNG.getValue()) {
				EVAPOT1=(double)OpenPanEvaporation.getValue();
			}
			double INTOLD=(double)INTACT.getValue();
			INTACT.setValue((double)INTACT.getValue()+(double)RAIN.getValue()*(int)DT.getValue(), this);
			if ((double)INTACT.getValue() > (double)INTMAX.getValue()) {
				INTACT.setValue(INTMAX.getValue(), this);
			}
			// The rain that overflows the store is net rain. Example: INTACT 0.2, RAIN*DT 0.5,
			// INTMAX 0.6 gives INTACT 0.6, so 0.4/DT of the rain rate is held back.
			NETRAIN.setValue((double)RAIN.getValue()-((double)INTACT.getValue()-INTOLD)/(int)DT.getValue(), this);
			if ((double)NETRAIN.getValue() < 0.) {
				NETRAIN.setValue(0., this);
			}
			// Evaporation is capped at the store divided by DT, so one step cannot take more than
			// is held. The store is filled first, so this step's rain can evaporate.
			INTEVAP.setValue(StrictMath.min(EVAPOT1,(double)INTACT.getValue()/(int)DT.getValue()), this);
			INTACT.setValue((double)INTACT.getValue()-((double)INTEVAP.getValue())*(int)DT.getValue(), this);
			if ((double)INTACT.getValue() < 0.) {
				INTACT.setValue(0., this);
			}
			SUMNETR.setValue((double)SUMNETR.getValue()+(double)NETRAIN.getValue()*(int)DT.getValue(), this);
			SINTEV.setValue((double)SINTEV.getValue()+(double)INTEVAP.getValue()*(int)DT.getValue(), this);
			SUMINT.setValue((double)SUMINT.getValue()+((double)RAIN.getValue()-(double)NETRAIN.getValue())*(int)DT.getValue(), this);
		
		} else if ((int)this.LABIZEPT.getValue()==2) { //Methode 2
		
			double INTOLD=(double)INTACT.getValue();
			if ((boolean)MESSUNG.getValue()) {
				EVAPOT1=(double)OpenPanEvaporation.getValue();
			}
			if (!(boolean)MESSUNG.getValue()) {
				EVAPOT1=(double)VETPOT.getValue();
			}
			double QIN, QOUT;
			if ((double)INTACT.getValue() > (double)INTMAX.getValue()) {
				INTEVAP.setValue(StrictMath.min(EVAPOT1,(double)BBG.getValue()*(double)sLAI.getValue()*EVAPOT1), this);
				QIN=(double)BBG.getValue()*(double)sLAI.getValue()*((double)RAIN.getValue()-(double)INTEVAP.getValue());
			} else {
				// Below capacity, evaporation scales with how full the store is, INTACT/INTMAX.
				INTEVAP.setValue(StrictMath.min(EVAPOT1,((double)BBG.getValue()*(double)sLAI.getValue()*EVAPOT1*(double)INTACT.getValue()/(double)INTMAX.getValue())), this);
				QIN=(double)BBG.getValue()*(double)sLAI.getValue()*((double)RAIN.getValue()-(double)INTEVAP.getValue());
			}
		
			if ((double)INTACT.getValue() > (double)INTMAX.getValue()) {
				// Drainage grows exponentially with storage above INTMAX, taken in units scaled by
				// 1000.
				QOUT=(double)DSTO.getValue()*StrictMath.exp((double)BINT.getValue()*((double)INTACT.getValue()*1000.0-(double)INTMAX.getValue()*1000.0));
			} else {
				QOUT=0.;
			}
			QOUT=QOUT/1000./60.;
			INTACT.setValue((double)INTACT.getValue()+(QIN-QOUT)*(int)DT.getValue(), this);
			NETRAIN.setValue((double)RAIN.getValue()-QIN+QOUT, this);
			if ((double)NETRAIN.getValue() < 0.) {
				NETRAIN.setValue(0., this);
			}
			SUMNETR.setValue((double)SUMNETR.getValue()+(double)NETRAIN.getValue()*(int)DT.getValue(), this);
			SINTEV.setValue((double)SINTEV.getValue()+(double)INTEVAP.getValue()*(int)DT.getValue(), this);
			// Method 2 counts interception as the net storage change QIN-QOUT, not as
			// RAIN-NETRAIN.
			SUMINT.setValue((double)SUMINT.getValue()+(QIN-QOUT)*(int)DT.getValue(), this);
		
		}	
	}

}
