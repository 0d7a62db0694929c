package net.briberix.usermodules.dominik;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCCDiurnal_vanderborght extends FWSimComponent {

	/** Van Genuchten tables */
	double[][] MATVG0,MATVG1,MATVG2,MATVG3;
			
	/** other parameters for soil hydraulics */
	Double[] thetaFieldCapacity;
	Double[] thetaWiltingPoint;
	Double[] thetaReducedCropExtractionPoint;
	
	double TotalWaterInSoil = 0.0;
	
	// soil hydraulics: Static (constant) ------------------------------------------------
	
	private FWSimVariable<Double> DZF;
	
	private FWSimVariable<Double[]> LayerDepth;

	private FWSimVariable<Double[]> THETAS;
	
	private FWSimVariable<Integer> IZVARY;
	
	// variable computation times 
	private FWSimVariable<Integer[]> DTX;
	
	// soil hydraulics: Dynamic (variable) ------------------------------------------------
	
	// Add water characteristics of soil
	private FWSimVariable<Double[]> GenN;
	
	private FWSimVariable<Double[]> GenAlfa;

	private FWSimVariable<Double[]> GenThetaR;

	private FWSimVariable<Double[]> THETAO;
	
	private FWSimVariable<Double> HLIM3L;

	private FWSimVariable<Integer> IDTACT;
	
	private FWSimVariable<Integer> T;
	
	private FWSimVariable<Integer> DT;
	
	private FWSimVariable<Integer> DTOLD;
	
	private FWSimVariable<Integer[]> NSOIL;
	
	private FWSimVariable<Integer> NZDTM;
	
	private FWSimVariable<Double> DMF;

	private FWSimVariable<Double> DZM;
	
	private FWSimVariable<Double[]> DZ;
	
	private FWSimVariable<Integer> NZF;
	
	private FWSimVariable<Double> DZFNEU;
			
	private FWSimVariable<Double[]> DTH;
		
	private FWSimVariable<Integer> NDT;
	
	private FWSimVariable<Integer> DRYDAY;
		
	private FWSimVariable<Integer> TLASTR;
	
	private FWSimVariable<Double> SLASTR;
	
	private FWSimVariable<Double[]> THETA;
	
	private FWSimVariable<Double[]> THETA1;
	
	private FWSimVariable<Double> SUMTHEO;
	
	// water incoming to soil
		
	private FWSimVariable<Double> RAIN;
	
	private FWSimVariable<Double> NETRAIN;
	
	private FWSimVariable<Double> SUMRAIN;
	
	private FWSimVariable<Double> SUMNETR;
	
	// water leaving the soil in soil subroutines --------------------------------------------------
	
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
	
	private FWSimVariable<Double> SUMMIN;
		
	private FWSimVariable<Double> MAEX;
	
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
	
	private FWSimVariable<Double[]> WRH;
	
	private FWSimVariable<Double[]> LayerFlow;
	
	private FWSimVariable<Double> SUEVPO;
	
	private FWSimVariable<Double> SUEVAC;
	
	private FWSimVariable<Double> SUTRPO;
	
	private FWSimVariable<Double> SUTRAC;
	
	private FWSimVariable<Double> SUETPO;
	
	private FWSimVariable<Double> SUETAC;
	
	private FWSimVariable<Double> SUTTRE;
	
	private FWSimVariable<Double> SUEVRE;
	
	private FWSimVariable<Double> QOSUM;
	
	private FWSimVariable<Double> QZSUM;
	
	private FWSimVariable<Double> QOMAX;
	
	private FWSimVariable<Double> QZMAX;
	
	private FWSimVariable<Double> FLUXU;
	
	

	/**
	 * This is the slope with respect to T of the Magnus expression in MAG.
	 */
	private static double DMAG(double T) {
		return 24428./StrictMath.pow(T+234.18,2.)*StrictMath.exp(17.08*T/(T+234.18));
	}

	/**
	 * This is the Magnus form of saturation vapour pressure.
	 */
	private static double MAG(double T) {
		return 6.11*StrictMath.exp(17.08*T/(T+234.18));
	}

	/**
	 * Water-stress reduction factor. It is 0 outside (HLIM4, HLIM1), 1 between HLIM3 and HLIM2,
	 * and linear in between. It expects HLIM4 < HLIM3 ≤ HLIM2 < HLIM1. For example, with HLIM1
	 * −0.1 and HLIM2 −0.25, PSI −0.175 gives 0.5.
	 */
	private static double FEDDES(double PSI, double HLIM1, double HLIM2, double HLIM3, double HLIM4) {
			
		double reduction = 0.0;
		
		if ( PSI > HLIM4 && PSI < HLIM1) {
			if (PSI > HLIM2) {
				reduction = (HLIM1 - PSI)/(HLIM1 - HLIM2);
			} else if (PSI <= HLIM2 && PSI >= HLIM3) {
				reduction = 1.0;
			} else {
				reduction = (HLIM4 - PSI)/(HLIM4 - HLIM3);
			}
		}
		return reduction;

	}
	
	private void TIMING() {
		
		NDT.setValue(DTX.getValue().length,this);
		
		// check if the final time step meets the requirement
		int i;
		boolean isNotDivider = false;
		// The final time step should be a divider of 1 day (86400 s)
		if (DTX.getValue()[(NDT.getValue()-1)] > 86400 || 86400 % DTX.getValue()[(NDT.getValue()-1)] != 0) {
			isNotDivider = true;
		}	
		
		// The time step should be a divider of a longer time step
		for (i=0;i<NDT.getValue()-1;i++) {
			if(DTX.getValue()[i+1] % DTX.getValue()[i] != 0) {
				isNotDivider = true;
			}
		}

		// Check if the condition is true
		if (isNotDivider) {
			Logger.ERROR("Timesteps are not compatible. A time step must be a divider of the next timestep", new Exception(), this);
		} 
	}
		
	private void TOPODISK() {
		
		int i;
		
		checkCondition(IZVARY.getValue() != 0, "Subdivision of layers with variable thickness not supported");

		// Every layer gets the thickness of the first LayerDepth entry, so the profile is treated
		// as uniform layers.
		DZM.setValue(LayerDepth.getValue()[0],this);
		
		NZDTM.setValue(LayerDepth.getValue().length,this);
		DMF.setValue(LayerDepth.getValue()[NZDTM.getValue()-1],this);

		NSOIL.setValue(new Integer[NZDTM.getValue()],this);
		DZ.setValue(new Double[NZDTM.getValue()],this);


		for (i=0;i<NZDTM.getValue();i++){
			NSOIL.getValue()[i] = i;
			DZ.getValue()[i] = DZM.getValue();
		}
		
		// NZF can only be 0 or 1, because the smaller of DZF and DZM is divided by DZM. For
		// example, DZF 0.05 with DZM 0.1 gives 0, and DZF 0.3 gives 1.
		NZF.setValue((int) StrictMath.floor(StrictMath.min(DZF.getValue(), DZM.getValue())/DZM.getValue()),this);
		
		DZFNEU.setValue(NZF.getValue()*DZM.getValue(),this);	
		
	}

	private void GENTAB(int isoil) {

		double alpha, DS, DTmax, help1, help2, n, ta, tr, ts, C, Ksat, m;
		int i, ipar;
		double PSI, Kr;
		
		
		Ksat = 1.0;	// saturated conductity
		DS   = 1.0;	// layer thickness (always 1)
		
		ts   = THETAS.getValue()[isoil];		          // TS:     water content at saturation
		tr   = GenThetaR.getValue()[isoil];		          // TR:     residual water content
		alpha   = GenAlfa.getValue()[isoil]; 				  // ALPHA:  parameter in Genuchten formula
		n   = GenN.getValue()[isoil]; 		              // N:      nonlinearity parameter in Genuchten formula
		
		m =1.-1./n;
		// The table gets ipar grid points from tr to ts. For example, ts 0.40, tr 0.05 and DTH
		// 0.01 give round(35) + 1 = 36 points.
		ipar = (int)StrictMath.round((ts-tr)/DTH.getValue()[isoil])+1;

		// DTH is rewritten so that (ts - tr) splits into exact steps. The last grid point then
		// lands on ts.
		DTH.getValue()[isoil] =(ts-tr)/(ipar-1);
		
		// helper
		MATVG0[isoil] = new double [ipar+1];
		MATVG1[isoil] = new double [ipar+1];
		MATVG2[isoil] = new double [ipar+1];
		MATVG3[isoil] = new double [ipar+1];
		
        // non-saturated hydraulic conductivity and critical time step
		for (i=0;i<ipar;i++) {
			ta = tr+DTH.getValue()[isoil]*i;
			// The first point sits slightly above tr, because the Van Genuchten head grows without
			// bound at the residual water content.
			if (i == 0){ta = tr+0.0001;};
			MATVG0[isoil][i] = ta/ts;
			PSI = VanGenuchtenFormulas.genup(ts, ta, tr, m, n, alpha);
			MATVG1[isoil][i] = PSI;
			Kr = VanGenuchtenFormulas.genuk(PSI, m, n, alpha);
			MATVG2[isoil][i] = Kr;
			
			// specific soil moisture capacity
			if (ta>=ts) {
				C = 1.00E-4;
			} else {
				help1 = StrictMath.pow(StrictMath.abs(alpha*PSI),n-1.0);
				help2 = (ts-tr)/StrictMath.pow((1.0+StrictMath.pow(StrictMath.abs(alpha*PSI),n)),(m+1.0));
				C = StrictMath.abs(-n*m*alpha*help1*help2);
			}
						
			// DT-value critical for stability 
			if (Kr< 1.0E-15) {
				Kr = 1.0E-15;
			}
			
			// With Ksat and DS both 1, this reduces to C / (2·Kr).
			DTmax = (C/Kr)/Ksat/2.0*DS*DS;
						
			MATVG3[isoil][i]= DTmax;
		}
		// A lookup one index past the last grid point reads the same values as that point.
		MATVG0[isoil][ipar] = MATVG0[isoil][ipar-1];
		MATVG1[isoil][ipar] = MATVG1[isoil][ipar-1];
		MATVG2[isoil][ipar] = MATVG2[isoil][ipar-1];
		MATVG3[isoil][ipar] = MATVG3[isoil][ipar-1];


		//	helper to estimate the amount of water to take out
		thetaWiltingPoint[isoil] = VanGenuchtenFormulas.genuth(ts, -152.9, tr, m, n, alpha);
		
		//HP3 shall be consistent to hlim3 (reduced ET starting point)
		thetaReducedCropExtractionPoint[isoil] = VanGenuchtenFormulas.genuth(ts, HLIM3L.getValue(), tr, m, n, alpha);
		
		//approx. field capacity water content
		thetaFieldCapacity[isoil] = VanGenuchtenFormulas.genuth(ts, -0.63, tr, m, n, alpha);


	}

	private void init_DYNAMIC() {
		
		int i;
		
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

		// helper to check how much water has been taken up by the plants
		// must be an array because water extraction from layers
		THETA.setValue(new Double[NZDTM.getValue()],this);
		THETA1.setValue(new Double[NZDTM.getValue()],this);

		TRAACS.setValue(new Double[NZDTM.getValue()],this);
		
		// helpers
		FLV.setValue(new Double[NZDTM.getValue()],this);
		FAV.setValue(new Double[NZDTM.getValue()],this);

		LayerFlow.setValue(new Double[NZDTM.getValue()],this);
		
		// water avail for R-crop and R-soil
		TotalWater.setValue(new Double[NZDTM.getValue()],this);  // in mm
		TotalWaterVolumetric.setValue(new Double[NZDTM.getValue()],this);  // as water concentration
		TotalAvailWater.setValue(new Double[NZDTM.getValue()],this);  // plant available
		TotalAvailWaterVolumetric.setValue(new Double[NZDTM.getValue()],this);  // plant available, volume fraction
		MobileWater.setValue(new Double[NZDTM.getValue()],this);  
		RetainedWater.setValue(new Double[NZDTM.getValue()],this);
		LessMobileWater.setValue(new Double[NZDTM.getValue()],this);
		DrynessFactor.setValue(new Double[NZDTM.getValue()], this);
		

		
		// Initial water content
		for (i=0;i<NZDTM.getValue();i++) {
			// THETAO, WRH and the theta arrays filled by GENTAB are indexed per layer here. They
			// need at least NZDTM entries each.
			THETA.getValue()[i]=THETAO.getValue()[i];
			SUMTHEO.setValue(SUMTHEO.getValue() + THETAO.getValue()[i]*DZ.getValue()[i],this);
			THETA1.getValue()[i]=THETAO.getValue()[i];			
			
			// initial water storage
			TotalWaterInProfile.setValue(TotalWaterInProfile.getValue()+THETAO.getValue()[i]*DZ.getValue()[i]*1000.0,this); // meter to mm
			// This adds up layer fractions without averaging, so a two-layer profile at 0.3 each
			// gives 0.6.
			TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue()+THETAO.getValue()[i],this);
			TotalWaterInSoil = TotalWaterInSoil+THETAO.getValue()[i] * DZ.getValue()[i] * 1000.0;
			// initial water available for R-crop
			MobileWater.getValue()[i] = StrictMath.max(StrictMath.min((THETA.getValue()[i]), THETAS.getValue()[i]) - thetaFieldCapacity[i], 0.0) * DZ.getValue()[i] * 1000.0; // model water in m3 m-3 -> mm
			RetainedWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.0) * DZ.getValue()[i] * 1000.0; // model water in m3 m-3  -> mm
			// The lower bound here is 1.5 × wilting point. With the example numbers above this
			// gives (0.25 − 0.15) × 100 = 10 mm.
			LessMobileWater.getValue()[i] =  StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i])-(1.5*thetaWiltingPoint[i]),0.0)*DZ.getValue()[i]*1000.0; 
			TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];
			TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] /(DZ.getValue()[i] * 1000.0);
			
			TotalWater.getValue()[i] = THETAO.getValue()[i]*DZ.getValue()[i]*1000.0;
			TotalWaterVolumetric.getValue()[i] = THETAO.getValue()[i];
			
			DrynessFactor.getValue()[i] = (MobileWater.getValue()[i]+RetainedWater.getValue()[i])/WRH.getValue()[i];
			LayerFlow.getValue()[i] = 0.0;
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
		
		T.setValue(0,this);
		// The run starts on the shortest step in DTX.
		DT.setValue(DTX.getValue()[0],this);
		DTOLD.setValue(DTX.getValue()[0],this);
		IDTACT.setValue(0,this);
		DRYDAY.setValue(1,this);
		NT.setValue(1,this);
		QOSUM.setValue(0.0,this);
		QZSUM.setValue(0.0,this);
		QOMAX.setValue(0.0,this);
		QZMAX.setValue(0.0,this);
		FLUXU.setValue(0.0,this);
		
	}

}
