package net.briberix.usermodules.dominik;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/*
 * Simulation component LintulCC_Nitrogen. Declares the simulation state variables and holds
 * helper calculations for time-interval sums, soil water retention and uptake reduction,
 * plus routines that set up timing, soil layers, van Genuchten tables and the initial
 * dynamic state.
 */
public class LintulCC_Nitrogen extends FWSimComponent {

    /**
     * Van Genuchten tables indexed [soil][node]: 0 relative saturation TA/ts, 1 head, 2 relative
     * conductivity, 3 DTmax.
     */
    double MATVG0[][];
	double MATVG1[][];
	double MATVG2[][];
	double MATVG3[][];
	
	private FWSimVariable<Double[]> LayerDepth;
	private FWSimVariable<Double> DZF;
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Integer> IZVARY;
	private FWSimVariable<Integer[]> DTX;
	private FWSimVariable<Double[]> GenN;
	private FWSimVariable<Double[]> GenAlfa;
	private FWSimVariable<Double[]> GenThetaR;
	private FWSimVariable<Double[]> THETAO;
	private FWSimVariable<Double> HLIM3L;
	private FWSimVariable<Integer> IDTACT;
	private FWSimVariable<Integer> T;
	private FWSimVariable<Integer> DT;
	private FWSimVariable<Integer> DTOLD;
	private FWSimVariable<Double[]> DTH;
	private FWSimVariable<Integer> NDT;
	private FWSimVariable<Integer> DRYDAY;
	private FWSimVariable<Integer> TLASTR;
	private FWSimVariable<Double> SLASTR;
	private FWSimVariable<Double[]> THETA;
	private FWSimVariable<Double[]> THETA1;
	private FWSimVariable<Double> SUMTHEO;
	private FWSimVariable<Integer[]> NSOIL;
	private FWSimVariable<Double[]> DZ;
	private FWSimVariable<Integer> NZDTM;
	private FWSimVariable<Double> DMF;
	private FWSimVariable<Double> DZM;
	private FWSimVariable<Double> DZFNEU;
	private FWSimVariable<Integer> NZF;

	private FWSimVariable<Double> RAIN;
	private FWSimVariable<Double> NETRAIN;
	private FWSimVariable<Double> SUMRAIN;
	private FWSimVariable<Double> SUMNETR;

	private FWSimVariable<Double> EVAPOT;
	private FWSimVariable<Double> EVAACT;
	private FWSimVariable<Double> TRAPOT;
	private FWSimVariable<Double> TRAACT;
	private FWSimVariable<Double> ETPPOT;
	private FWSimVariable<Double> ETPACT;
	private FWSimVariable<Double[]> TRAACS;
	private FWSimVariable<Double> TRAACTSub;
	private FWSimVariable<Double> TRAACTTop;
	private FWSimVariable<Double[]> FLV;
	private FWSimVariable<Double[]> FAV;
	private FWSimVariable<Integer> NT;
	private FWSimVariable<Double> INF;
	private FWSimVariable<Double> INFEX;
	private FWSimVariable<Double> SUMINF;
	private FWSimVariable<Double> SUMIEX;
	private FWSimVariable<Double> MAINF;
	private FWSimVariable<Double> MAEX;
	private FWSimVariable<Double> SUMMIN;
	private FWSimVariable<Double> SUMMEX;
	private FWSimVariable<Double> H;
	private FWSimVariable<Double> H1;
	private FWSimVariable<Double> QOUT;
	private FWSimVariable<Double> HZ;
	private FWSimVariable<Double> HZ1;
	private FWSimVariable<Double> QOUTZ;

	private FWSimVariable<Double> SINTEV;
	private FWSimVariable<Double> INTACT;
	private FWSimVariable<Double> SUMINT;

	private FWSimVariable<Double> TotalWaterInProfile;
	private FWSimVariable<Double> TotalWaterInProfileVolumetric;
	private FWSimVariable<Double[]> TotalWater;
	private FWSimVariable<Double[]> TotalWaterVolumetric;

	private FWSimVariable<Double[]> TotalAvailWater;
	private FWSimVariable<Double[]> TotalAvailWaterVolumetric;
	private FWSimVariable<Double[]> MobileWater;
	private FWSimVariable<Double[]> RetainedWater;
	private FWSimVariable<Double[]> LessMobileWater;
	private FWSimVariable<Double[]> DrynessFactor;
	private FWSimVariable<Double[]> WRH; //Capacitiy of rapidly available water for each layer
	//System output 
	private FWSimVariable<Double[]> LayerFlow;

	private FWSimVariable<Double> SUEVPO;
	private FWSimVariable<Double> SUEVAC;
	private FWSimVariable<Double> SUTRPO;
	private FWSimVariable<Double> SUTRAC;
	private FWSimVariable<Double> SUETPO;
	private FWSimVariable<Double> SUETAC;
	private FWSimVariable<Double> SUTTRE;
	private FWSimVariable<Double> SUEVRE; 
	Double thetaFieldCapacity[];
	Double thetaWiltingPoint[];
	Double thetaReducedCropExtractionPoint[];
	double TotalWaterInSoil = 0;
	private FWSimVariable<Double> QOSUM;
	private FWSimVariable<Double> QZSUM;
	private FWSimVariable<Double> QOMAX;
	private FWSimVariable<Double> QZMAX;
	private FWSimVariable<Double> FLUXU;

	/**
	 * Sums the values over [starttime, endtime], where value[i] covers the interval that ends at
	 * time[i] and the first interval starts at 0. Partly covered intervals are prorated linearly
	 * by the covered share.
	 */
	private static double getSumForIntervall(int starttime, int endtime,
			Integer[] time, Double[] value) {
		double sum = 0;
		// Returns 0 when there are fewer values than time points, so later indexing into value
		// stays in range.
		if (time.length > value.length) {
			if (Logger.isWARN()) {
				Logger
						.WARN(
								"Array of values has less entries than array of time points!",
								null);
			}
			return sum;
		}

		if (starttime > endtime) {
			if (Logger.isWARN()) {
				Logger.WARN("Start time is bigger than end time!", null);
			}
			return sum;
		}

		int i = 0;
		// skip time points before starttime
		while (i < time.length && time[i] < starttime)
			i++;

		// intervall in first step
		if (i == 0) {
			// The interval lies inside the first step, so it is prorated over time[0]; e.g.
			// time[0]=10, value[0]=4, start 2, end 7 gives 4*5/10 = 2.
			if (endtime <= time[i]) {
				sum += ((double) value[i])
						* (endtime - starttime) / (double) time[i];
				return sum;
			} else {
				sum += value[i];
				i++;
			}
		}
		// Reached when starttime lies beyond the last time point; whatever was summed so far is
		// returned.
		if (i < 0 || i >= time.length) {
			return sum;
		}

		// if we didn't reach the end, we need the last part of the first
		// intervall
		if (endtime < time[i]) {
			sum += ((double) value[i])
					* (endtime - starttime) / (double) (time[i] - time[i - 1]);
			return sum;
		} else {
			sum += ((double) value[i])
					* (time[i] - starttime) / (double) (time[i] - time[i - 1]);
			i++;
		}

		// let's first add whole intervalls
		while (i < time.length && time[i] < endtime) {
			sum += ((double) value[i]);
			i++;
		}
		//endtime reached, last value already added
		if(i == time.length){
			return sum;
		}
		// if we didn't reach the end, we need the last part of this last
		// intervall
		sum += ((double) value[i])
				* (endtime - time[i - 1]) / (double) (time[i] - time[i - 1]);

		return sum;
	}

	/**
	 * Linear interpolation with X1 as fraction from Y1 to Y2; e.g. Y1=2, Y2=6, X1=0.25 gives 3.
	 */
	private static double LINEAR(double Y1, double Y2, double X1) {
		return (Y2 - Y1) * X1 + Y1;
	}

	/**
	 * Slope of MAG against T; 24428 approximates 6.11*17.08*234.18.
	 */
	private static double DMAG(double T) {
		return 24428 / StrictMath.pow(T + 234.18, 2)
				* StrictMath.exp((17.08 * T) / (T + 234.18));
	}

	private static double MAG(double T) {
		return 6.11 * StrictMath.exp((17.08 * T) / (T + 234.18));
	}

	/**
	 * Root water uptake reduction by head. Expects HLIM1 > HLIM2 >= HLIM3 > HLIM4; outside (HLIM4,
	 * HLIM1) it is 0, with linear ramps at both ends, e.g. HLIM1=-10, HLIM2=-25, PSI=-15 gives
	 * 5/15 ≈ 0.33.
	 */
	private static double FEDDES(double PSI, double HLIM1, double HLIM2,
			double HLIM3, double HLIM4) {
		double FEDDES = 0;

		if (PSI > HLIM4 && PSI < HLIM1) {
			if (PSI > HLIM2)
				FEDDES = (HLIM1 - PSI) / (HLIM1 - HLIM2);
			else if (PSI <= HLIM2 && PSI >= HLIM3)
				FEDDES = 1.0;
			else
				FEDDES = (HLIM4 - PSI) / (HLIM4 - HLIM3);
		}
		return FEDDES;
	}

	//Initialization

	
	
	private void TIMING() {
		NDT.setValue(((Integer[]) DTX.getValue()).length,this);

		// check if timesteps are compatible
		boolean isNotDivider = false;
		// check if timesteps are valid
		if (((Integer[]) DTX.getValue())[NDT.getValue() - 1] > 24 * 60 * 60
				|| (24 * 60 * 60) % ((Integer[]) DTX.getValue())[NDT.getValue() - 1] != 0) {
			isNotDivider = true;
		}

		for (int i = 0; i < NDT.getValue() - 1; i++) {
			if (((Integer[]) DTX.getValue())[i + 1] % ((Integer[]) DTX.getValue())[i] != 0) {
				isNotDivider = true;
			}
		}

		// Only logs an error; execution continues.
		if (isNotDivider) {
			Logger
					.ERROR(
							"Timesteps are not compatible. A time step must be a divider of the next timestep",
							new Exception(), this);
		}
	}

	private void TOPODISK() {
		checkCondition(IZVARY.getValue() != 0,
				"Subdivision of layers with variable thickness not supported");

		DZM.setValue(((Double[]) LayerDepth.getValue())[0],this);
		NZDTM.setValue(((Double[]) LayerDepth.getValue()).length,this);
		DMF.setValue(((Double[]) LayerDepth.getValue())
				[NZDTM.getValue() - 1],this);

		NSOIL.setValue(new Integer[NZDTM.getValue()],this);
		DZ.setValue(new Double[NZDTM.getValue()],this);

		// Every layer gets the thickness of the first LayerDepth entry, and soil index equals
		// layer index.
		for (int i = 0; i < NZDTM.getValue(); i++) {
			((Integer[]) (NSOIL.getValue()))[i] = i;
			((Double[]) DZ.getValue())[i] = DZM.getValue();

		}

		// Since min(DZF, DZM) never exceeds DZM, NZF is only 0 or 1.
		NZF.setValue((int) StrictMath.floor(StrictMath.min(DZF.getValue(), DZM.getValue())
				/ DZM.getValue()),this);
		DZFNEU.setValue(NZF.getValue() * DZM.getValue(),this);
	}

	private void  GENTAB(int isoil) {
		double Ksat = 1.0;
		double DS =1.0;
		double PSI;
		double Kr, C;
		double TA;
		double ts = ((Double[]) THETAS.getValue())[isoil];
		double tr = ((Double[]) GenThetaR.getValue())[isoil];
		double alpha =((Double[]) GenAlfa.getValue())[isoil];
		double n =((Double[]) GenN.getValue())[isoil];
		// Requires n > 1, otherwise m is not positive.
		double m = 1. - 1. / n;
		// Number of theta nodes from saturation range and requested step; e.g. ts=0.45, tr=0.05,
		// DTH=0.03 gives round(13.33)+1 = 14 nodes.
		int ipar = (int) StrictMath.round((ts-tr) / ((Double[]) DTH.getValue())[isoil]) + 1;
		
		((Double[]) DTH.getValue())[isoil] = (ts - tr) / (ipar - 1);

		// One slot more than nodes; the last slot repeats the ts node so a lookup at index ipar
		// stays in range.
		MATVG0[isoil] = new double[ipar+1];
		MATVG1[isoil] = new double[ipar+1];
		MATVG2[isoil] = new double[ipar+1];
		MATVG3[isoil] = new double[ipar+1];

		// nodal points of theta

		for (int i = 0; i < ipar; i++) {
			TA = tr + ((Double[])DTH.getValue())[isoil] * i;
			//for TA=tr psi is negativ infinity, but serves as first element in the tab, so I have the next higher value in the next step 

			if (i==0){
				TA = tr+0.0001;
			}
			MATVG0[isoil][i] = TA/ts;
			PSI = VanGenuchtenFormulas.genup(ts,TA,tr,m,n,alpha);
			MATVG1[isoil][i] = PSI;

			Kr = VanGenuchtenFormulas.genuk(PSI, m, n, alpha);
			MATVG2[isoil][i] = Kr;

			// The last node has TA equal to ts, where the capacity would be zero; a small floor is
			// used instead.
			if (TA >= ts)
				C = 1E-4;
			else {	
				// Specific water capacity, the slope of theta against head of the van Genuchten
				// curve.
				double help1 = StrictMath.pow(StrictMath.abs(alpha*PSI),n-1);
				double help2 = (ts-tr)/StrictMath.pow((1+StrictMath.pow(StrictMath.abs(alpha*PSI),n)),m+1);
				C = StrictMath.abs(-n*m*alpha*help1*help2);
			}

			// Floor avoids division by zero in DTmax; MATVG2 already holds the unfloored Kr.
			if (Kr < 1E-15)
				Kr = 1E-15;
			double DTmax = C / Kr / Ksat / 2.0 * DS * DS;
			MATVG3[isoil][i] = DTmax;

		}

		MATVG0[isoil][ipar] = MATVG0[isoil][ipar-1];
		MATVG1[isoil][ipar] = MATVG1[isoil][ipar-1];
		MATVG2[isoil][ipar] = MATVG2[isoil][ipar-1];
		MATVG3[isoil][ipar] = MATVG3[isoil][ipar-1];
				
		// Heads for wilting point, the HLIM3L reduction point and field capacity, in the same unit
		// as HLIM3L.
		thetaWiltingPoint[isoil] = VanGenuchtenFormulas.genuth(ts, -152.9, tr,
				m, n, alpha);
		thetaReducedCropExtractionPoint[isoil] = VanGenuchtenFormulas
				.genuth(ts, HLIM3L.getValue(), tr, m, n, alpha);
		thetaFieldCapacity[isoil] = VanGenuchtenFormulas.genuth(ts, -0.63, tr,
				m, n, alpha);
	}

	//Simulation starts

	private void init_DYNAMIC() {
		//init for water
		RAIN.setValue(0.0,this);
		SUMRAIN.setValue(0.0,this);
		SLASTR.setValue(0.0,this);
		TLASTR.setValue(0,this);
		SUMNETR.setValue(0.0,this);
		NETRAIN.setValue(0.0,this);

		INTACT.setValue(0.0,this);
		SUMINT.setValue(0.0,this);
		SINTEV.setValue(0.0,this);

		EVAPOT.setValue(0.0,this);
		EVAACT.setValue(0.0,this);
		TRAPOT.setValue(0.0,this);
		TRAACT.setValue(0.0,this);
		TRAACTTop.setValue(0.0,this);
		TRAACTSub.setValue(0.0,this);
		

		ETPPOT.setValue(0.0,this);
		ETPACT.setValue(0.0,this);

		SUEVPO.setValue(0.0,this);
		SUEVAC.setValue(0.0,this);
		SUTRPO.setValue(0.0,this);
		SUTRAC.setValue(0.0,this);
		SUETPO.setValue(0.0,this);
		SUETAC.setValue(0.0,this);
		SUTTRE.setValue(0.0,this);
		SUEVRE.setValue(0.0,this);

		H.setValue(0.0,this);
		H1.setValue(0.0,this);
		QOUT.setValue(0.0,this);

		SUMTHEO.setValue(0.0,this);
		TotalWaterInProfile.setValue(0.0,this);
		TotalWaterInProfileVolumetric.setValue(0.0,this);
				
		// Per-layer arrays are sized by NZDTM, so TOPODISK must run first, and GENTAB for every
		// layer before the field capacity and wilting point lookups.
		THETA.setValue(new Double[NZDTM.getValue()],this);
		THETA1.setValue(new Double[NZDTM.getValue()],this);
		TRAACS.setValue(new Double[NZDTM.getValue()],this);
		FLV.setValue(new Double[NZDTM.getValue()],this);
		FAV.setValue(new Double[NZDTM.getValue()],this);
		LayerFlow.setValue(new Double[NZDTM.getValue()],this);
		TotalWater.setValue(new Double[NZDTM.getValue()],this);
		TotalWaterVolumetric.setValue(new Double[NZDTM.getValue()],this);
		TotalAvailWater.setValue(new Double[NZDTM.getValue()],this);
		TotalAvailWaterVolumetric.setValue(new Double[NZDTM.getValue()],this);
		MobileWater.setValue(new Double[NZDTM.getValue()],this);
		RetainedWater.setValue(new Double[NZDTM.getValue()],this);
		LessMobileWater.setValue(new Double[NZDTM.getValue()],this);
		DrynessFactor.setValue(new Double[NZDTM.getValue()],this);


		
		for (int i = 0; i < NZDTM.getValue(); i++) {
			THETA.getValue()[i]=	THETAO.getValue()[i];
	
			SUMTHEO.setValue(SUMTHEO.getValue()+THETAO.getValue()[i] * DZ.getValue()[i],this);
			THETA1.getValue()[i]=	THETAO.getValue()[i];
			this.TotalWaterInProfile.setValue(TotalWaterInProfile.getValue()+THETAO.getValue()[i] * DZ.getValue()[i] * 1000,this); //g cm-2
			// Plain sum of layer thetas, not a mean; e.g. layers 0.3 and 0.2 give 0.5.
			this.TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue()+THETAO.getValue()[i],this); //cm3 cm-3
			this.TotalWaterInSoil+=THETAO.getValue()[i] * DZ.getValue()[i] * 1000;

			// Water above field capacity, capped at saturation.
			MobileWater.getValue()[i] = Math.max(Math.min(THETA.getValue()[i], THETAS.getValue()[i])-thetaFieldCapacity[i],0)* DZ.getValue()[i] * 1000;
			RetainedWater.getValue()[i] = Math.max(Math.min(THETA.getValue()[i],thetaFieldCapacity[i])-thetaWiltingPoint[i],0)* DZ.getValue()[i] * 1000;
			LessMobileWater.getValue()[i] = Math.max(Math.min(THETA.getValue()[i],thetaFieldCapacity[i])-1.5*thetaWiltingPoint[i],0)* DZ.getValue()[i] * 1000;
			TotalAvailWater.getValue()[i] = MobileWater.getValue()[i]+RetainedWater.getValue()[i];  
			TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i]/(DZ.getValue()[i]*1000);
			TotalWater.getValue()[i] = THETAO.getValue()[i] * DZ.getValue()[i] * 1000;  
			TotalWaterVolumetric.getValue()[i] = THETAO.getValue()[i];
			// Division by WRH; a zero entry yields Infinity or NaN.
			DrynessFactor.getValue()[i] = (MobileWater.getValue()[i]+RetainedWater.getValue()[i]) / WRH.getValue()[i];
			LayerFlow.getValue()[i] = 0d;
		
		}
		
		
		INF.setValue(0.0,this);
		SUMINF.setValue(0.0,this);
		INFEX.setValue(0.0,this);
		SUMIEX.setValue(0.0,this);
		MAINF.setValue(0.0,this);
		SUMMIN.setValue(0.0,this);
		MAEX.setValue(0.0,this);
		SUMMEX.setValue(0.0,this);
		HZ.setValue(0.0,this);
		HZ1.setValue(0.0,this);
		QOUTZ.setValue(0.0,this);
		
		this.T.setValue(0,this);		
		// The run starts with the smallest time step.
		this.DT.setValue(this.DTX.getValue()[0],this); 
		this.DTOLD.setValue(this.DTX.getValue()[0],this);
		this.IDTACT.setValue(0,this);
		this.DRYDAY.setValue(1,this);
		this.NT.setValue(1,this);

		//add output fields
		QOSUM.setValue(0.0,this); 
		QZSUM.setValue(0.0,this);
		QOMAX.setValue(0.0,this);
		QZMAX.setValue(0.0,this);
		FLUXU.setValue(0.0,this);
	}



}
