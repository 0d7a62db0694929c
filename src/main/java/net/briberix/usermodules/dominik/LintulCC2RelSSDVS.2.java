package net.briberix.usermodules.dominik;

import java.util.HashMap;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.util.InterpolationTable;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 * Sim component that sets up per-layer soil water amounts and the crop state in init, resets the
 * crop on sowing and harvest, and then runs DYNAMIC every step.
 */
public class LintulCC2RelSSDVS extends FWSimComponent {
	double[][] MATVG0;
	double[][] MATVG1;
	double[][] MATVG2;
	double[][] MATVG3;
	Double[] thetaFieldCapacity; // water content at field capacity per layer
	Double[] thetaWiltingPoint; // water content at wilting point per layer
	Double[] thetaReducedCropExtractionPoint; // water content at reduced crop extraction point per layer
	private FWSimVariable<Integer> LABIZEPT; // interception storage switch (0 = no interception storage)
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double> GenDeltaTheta;
	private FWSimVariable<String> cWaterUptakeMethod;
	private FWSimVariable<Double[]> RelativeRootLengthPerLayer;
	private FWSimVariable<Double[]> DTH;
	private FWSimVariable<Double[]> DZ; // layer thickness
	
	private FWSimVariable<Integer> NZDTM; // number of layers
	private FWSimVariable<Double> RAIN;
	private FWSimVariable<Double[]> WRH;
	private FWSimVariable<Double[]> WHT15R; // water content below half the wilting point per layer
	private FWSimVariable<Double[]> WR33;
	private FWSimVariable<Double[]> WFR;
	private FWSimVariable<Double[]> PotentialTranspirationDiurnal; //array of potential transpiration during a day
	private FWSimVariable<Double[]> PotentialSoilEvaporationDiurnal; //array of potential soil evaporation during a day
	private FWSimVariable<Double[]> ActualTranspirationDiurnal; //array of actual transpiration during a day
	private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal; //array of actual soil evaporation during a day
	private FWSimVariable<Double[]> FieldCapacity; //array of water content at field capacity for each soil layer
	private FWSimVariable<Double[]> WiltingPoint; //array of water content at wilting point for each soil layer
	private FWSimVariable<Double[]> ReducedCropExtractionPoint; //array of water content at reduced crop extraction point for each soil layer
	private FWSimVariable<Double[]> PsiLeaf; // leaf water potential for each hour of the day
	private FWSimVariable<Double[]> PsiRoot; // root water potential for each hour of the day

	private FWSimVariable<Double[]> RootWaterUptakePerLayer;
	private FWSimVariable<Double[]> TRANRFDiurnal;
	private FWSimVariable<Double[]> PsiLeafQuotientDiurnal;


	//non dynamic Lintul-CC vars
	private FWSimVariable<Double> cILPN; //initial leaf protein
	private FWSimVariable<Double> cILAI; //initial leaf area index
	private FWSimVariable<Double> cIWLVG; //initial green leaf weight
	private FWSimVariable<Double> cIWST; //	initial weight of stem
	private FWSimVariable<Double> cIWSO; //	initial weight of storage organs
	private FWSimVariable<Double> cIWRT; //	initial weight of roots
	private FWSimVariable<Double[]> cTMPTB; // heat stress table
	private FWSimVariable<Double[]> cPCRTB; // roots partitioning table
	private FWSimVariable<Double[]> cPCLTB; // leaves partitioning table
	
	private FWSimVariable<Double> RDD;
	private FWSimVariable<Double> TMMN;
	private FWSimVariable<Double> TMMX;
	private FWSimVariable<Double> VP;
	private FWSimVariable<Double> WN;
	private FWSimVariable<Double[]> cLeavesPartitioningTableTsum;
	private FWSimVariable<Double[]> cLeavesPartitioningTableFraction;
	private FWSimVariable<Double[]> cRootsPartitioningTableTsum;
	private FWSimVariable<Double[]> cRootsPartitioningTableFraction;
	private FWSimVariable<Double[]> cHeatStressTableTemperature;
	private FWSimVariable<Double[]> cHeatStressTableFactor;
	private FWSimVariable<Double[]> iRDDDiurnal;
	
	//CROPLEVEL
	private FWSimVariable<Double> CROPHT;
	private FWSimVariable<Integer> DAE;
	private FWSimVariable<Double> DAVTMP;
	private FWSimVariable<Double> DLAI;
	private FWSimVariable<Double> DLV;
	private FWSimVariable<Double> DSF1;
	private FWSimVariable<Double> DTEFF;
	private FWSimVariable<Double> DTR;
	private FWSimVariable<Integer> EMERG;
	private FWSimVariable<Double> ET0;
	private FWSimVariable<Double> ETD;
	private FWSimVariable<Double> ETR;
	private FWSimVariable<Double> GLAI;
	private FWSimVariable<Double> GLV;
	private FWSimVariable<Double> GTOTAL;
	private FWSimVariable<Double> PARINT;
	private FWSimVariable<Double> PCEDW;
	private FWSimVariable<Double> PCLDW;
	private FWSimVariable<Double> PCRDW;
	private FWSimVariable<Double> PCSDW;
	private FWSimVariable<Double> PHOTMP;
	private FWSimVariable<Double> PHY;
	private FWSimVariable<Double> RCPHOE;
	private FWSimVariable<Double> RDRSH;
	private FWSimVariable<Double> RRATIO;
	private FWSimVariable<Double> DRScropH2O;
	private FWSimVariable<Double> SLA;
	private FWSimVariable<Double> TDW;
	private FWSimVariable<Double> TTANTH;
	private FWSimVariable<Double> TTFLE;
	private FWSimVariable<Double> TTMAT;
	private FWSimVariable<Double> AMAXsun;
	private FWSimVariable<Double> AMAXshade;
	private FWSimVariable<Double> EFFsun;
	private FWSimVariable<Double> EFFshade;
	private FWSimVariable<Double> TRANSLOC; //translocation

	private FWSimVariable<Double> VPD;

	private FWSimVariable<Double[]> PHEADW; // pools
	private FWSimVariable<Integer[]> PHEDAE; // days after emergence for the pools

	private FWSimVariable<Double> rRTSUM; // Reduction factor for total sum effective temperature
	private FWSimVariable<Double> rPAR; // Reduction factor for PAR
	private FWSimVariable<Double> rRLPI; // Reduction factor for initial leaf number
	private FWSimVariable<Double> rRLE; // Reduction factor for emergence
	private FWSimVariable<Double> rRLAI; // Reduction factor of leaf area increase compared to optimal
	private FWSimVariable<Double> rRWLVG; // Reduction factor for initial green leaf dry weight
	private FWSimVariable<Double> rRWST; // Reduction factor for initial weight of stem
	private FWSimVariable<Double> rRWSO; // Reduction factor for initial weight of storage organs
	private FWSimVariable<Double> rRWRT; // Reduction factor for weight of tap roots at emergence
	private FWSimVariable<Double> rDVR; // Reduction factor for developmental rate
	private FWSimVariable<Double> sTSUM; // Temperature sum influenced by vernalisation halt
	private FWSimVariable<Double> sPARSUM; // Incoming PAR influenced by vernalisation halt
	private FWSimVariable<Double> sMSLPN; // Leaf protein influenced by vernalisation halt
	private FWSimVariable<Double> sMSLN; // Leaf nitrogen fraction influenced by vernalisation halt
	private FWSimVariable<Double> sLAI; // Leaf area influenced by vernalisation halt
	private FWSimVariable<Double> sWLVG; // Green leaf weight influenced by vernalisation halt
	private FWSimVariable<Double> sWST; // Stem weight influenced by vernalisation halt
	private FWSimVariable<Double> sWSO; // Grain weight influenced by vernalisation halt
	private FWSimVariable<Double> sWRT; // Root weight influenced by vernalisation halt
	private FWSimVariable<Double> sDVS; // Development stage influenced by vernalisation halt
	private FWSimVariable<Double> Daylength; // daylength

	private InterpolationTable PCLTB_interpol;//interpolation table for leaves partitioning
	private InterpolationTable PCRTB_interpol;
	private InterpolationTable TMPTB_interpol;

	public LintulCC2RelSSDVS() {
	}
	
	private LintulCC2RelSSDVS(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}
	
	@Override
	public HashMap<String, FWSimVariable<?>> createVariables() {
		
		SimVariableCreation.createHillflow1DPsiLeafExtended(this);
		SimVariableCreation.createLintulCCDiurnalCropForHillflowExtended(this);
		
		return iFieldMap;
	}

	@Override
	protected void init() {
		TIMING();
		TOPODISK();
		
		
		
		DTH.setValue(new Double[THETAS.getValue().length],this);
		
		for (int i = 0; i < THETAS.getValue().length; i++) {
			DTH.getValue()[i] = GenDeltaTheta.getValue();
		}
		
		// Only the outer arrays are made here, one slot per layer; each row stays null until
		// something assigns it.
		MATVG0 = new double[THETAS.getValue().length][];
		MATVG1 = new double[THETAS.getValue().length][];
		MATVG2 = new double[THETAS.getValue().length][];
		MATVG3 = new double[THETAS.getValue().length][];
		
		// These start with null entries and are read at 207-210, so the loop at 194 has to fill
		// every layer before that.
		thetaWiltingPoint = new Double[THETAS.getValue().length];
		thetaReducedCropExtractionPoint = new Double[THETAS.getValue().length];
		thetaFieldCapacity = new Double[THETAS.getValue().length];

		
		// Sized by NZDTM while the theta arrays use the THETAS length, so NZDTM must not exceed
		// the THETAS length or the loop at 206 runs past them.
		WRH.setValue(new Double[NZDTM.getValue()],this); 
		
		WFR.setValue(new Double[NZDTM.getValue()],this);
		WR33.setValue(new Double[NZDTM.getValue()],this);
		WHT15R.setValue(new Double[NZDTM.getValue()],this);
		
		// One slot per hour of the day.
		PsiLeaf.setValue(new Double[24],this); 
		PsiRoot.setValue(new Double[24],this);
		RootWaterUptakePerLayer.setValue(new Double[NZDTM.getValue()],this);
				
				
		for(int i=0;i<THETAS.getValue().length;i++)
		{
			// Compute the retention parameters of layer i
			GENTAB(i);
		}
		
		// Now that Field capacity and Wilting point are determined, also the water-holding-capacity can be determined
		
		FieldCapacity.setValue(thetaFieldCapacity,this);
		WiltingPoint.setValue(thetaWiltingPoint,this);
		ReducedCropExtractionPoint.setValue(thetaReducedCropExtractionPoint,this);
				
		// Example with FC 0.30, WP 0.10, reduced extraction point 0.18 and DZ 20: WRH 4.0, WFR
		// 2.4, WR33 2.6, WHT15R 1.0. WFR + WR33 + WHT15R always equals FC × DZ (here 6.0), so the
		// three split the layer's water at field capacity without overlap.
		for (int i = 0; i < NZDTM.getValue(); i++) {
			WRH.getValue()[i] = (thetaFieldCapacity[i] - thetaWiltingPoint[i]) * DZ.getValue()[i]; // Soil available water content of the layer
			WFR.getValue()[i] = (thetaFieldCapacity[i] - thetaReducedCropExtractionPoint[i]) * DZ.getValue()[i];
			WR33.getValue()[i] = (thetaReducedCropExtractionPoint[i] - 0.5 * thetaWiltingPoint[i]) * DZ.getValue()[i];
			WHT15R.getValue()[i] = 0.5 * thetaWiltingPoint[i] * DZ.getValue()[i];
		}
		
		init_DYNAMIC();
		initLintulCC();
		
		
		// These checks run only after all state is initialised.
		checkCondition(LABIZEPT.getValue()!=0,"LABIZEPT !=0 not yet supported! (0=no interception storage)");
		
		
		// cWaterUptakeMethod must not be null, since equals is called on it.
		checkCondition(cWaterUptakeMethod.getValue().equals("Couvreur")&&RelativeRootLengthPerLayer.getValue()==null,"You have to provide RelativeRootLengthPerLayer in order to use Couvreur Method for Root Water Uptake");
	}
	
	/**
	 * Initialises the interpolation tables and the crop state variables.
	 */
	public void initLintulCC() {
		PCLTB_interpol = new InterpolationTable(cLeavesPartitioningTableTsum, cLeavesPartitioningTableFraction, cPCLTB, this);
		PCRTB_interpol = new InterpolationTable(cRootsPartitioningTableTsum, cRootsPartitioningTableFraction, cPCRTB, this);
		TMPTB_interpol = new InterpolationTable(cHeatStressTableTemperature, cHeatStressTableFactor, cTMPTB, this);
		// This resets every state to its default, including the s-variables below, so the initial
		// values must be set after it and not before.
		initVariablesLintulCC();
		sMSLN.setValue(1d, this); // Leaf nitrogen fraction multiplier
		sMSLPN.setValue(cILPN.getValue(), this); // Leaf protein
		sLAI.setValue(cILAI.getValue(), this); // Leaf area
		sWLVG.setValue(cIWLVG.getValue(), this); // Green leaf weight
		sWRT.setValue(cIWRT.getValue(), this); // Root weight
		sWST.setValue(cIWST.getValue(), this); // Stem weight
		sWSO.setValue(cIWSO.getValue(), this); // Grain weight
		// The three pool entries start as null, while their DAE entries start at 0.
		PHEADW.setValue(new Double[3], this); // Pools
		PHEDAE.setValue(new Integer[] { 0, 0, 0 }, this); // DAE for pools
	}
	
		/**
		 * Puts all crop variables back to their defaults and zeroes the diurnal arrays; called at
		 * init and again at every sowing and harvest.
		 */
		public void initVariablesLintulCC() {
		CROPHT.setDefaultValue();
		DAVTMP.setDefaultValue();
		DLAI.setDefaultValue();
		DLV.setDefaultValue();
		DSF1.setDefaultValue();
		DTEFF.setDefaultValue();
		DTR.setDefaultValue();
		EMERG.setDefaultValue();
		ET0.setDefaultValue();
		ETD.setDefaultValue();
		ETR.setDefaultValue();
		GLAI.setDefaultValue();
		GLV.setDefaultValue();
		GTOTAL.setDefaultValue();
		PARINT.setDefaultValue();
		PCEDW.setDefaultValue();
		PCLDW.setDefaultValue();
		PCRDW.setDefaultValue();
		PCSDW.setDefaultValue();
		PHOTMP.setDefaultValue();
		PHY.setDefaultValue();
		RCPHOE.setDefaultValue();
		RDRSH.setDefaultValue();
		RRATIO.setDefaultValue();
		DRScropH2O.setDefaultValue();
		SLA.setDefaultValue();
		TDW.setDefaultValue();
		TTANTH.setDefaultValue();
		TTFLE.setDefaultValue();
		TTMAT.setDefaultValue();
		AMAXsun.setDefaultValue();
		AMAXshade.setDefaultValue();
		EFFsun.setDefaultValue();
		EFFshade.setDefaultValue();
		TRANSLOC.setDefaultValue();
		DANTH.setDefaultValue();
		TWPAW.setDefaultValue();
		DLEAVES.setDefaultValue();
		VPD.setDefaultValue();
		MAINTS.setDefaultValue();
		TEFF.setDefaultValue();
		MAINT.setDefaultValue();
		DTGA.setDefaultValue();
		FSLLA.setDefaultValue();
		DFGROsun.setDefaultValue();
		DFGROshade.setDefaultValue();
		DgsCO2.setDefaultValue();
		CO2Isun.setDefaultValue();
		CO2Ishade.setDefaultValue();
		GSsunH2O.setDefaultValue();
		GSshadeH2O.setDefaultValue();
		SVAP.setDefaultValue();
		RNS.setDefaultValue();
		BBRAD.setDefaultValue();
		FCLEAR.setDefaultValue();
		ORLOSS.setDefaultValue();
		ONRAD.setDefaultValue();
		ALBS.setDefaultValue();
		ALB.setDefaultValue();
		LAIANTH.setDefaultValue();
		PRWSO.setDefaultValue();
		RSINK.setDefaultValue();
		GRAINN.setDefaultValue();
		SDWANT.setDefaultValue();
		REMOB.setDefaultValue();
		CUMREMOB.setDefaultValue();
		DVSFAC.setDefaultValue();
		INTRAD.setDefaultValue();
		RUE.setDefaultValue();
		TSUMend.setDefaultValue();
		WSHOOT.setDefaultValue();
		CDSF1.setDefaultValue();
		TFAC.setDefaultValue();
		PHEADW.setDefaultValue();
		PHEDAE.setDefaultValue();
		SWITCH.setDefaultValue();
		
		// One zero per entry of iRDDDiurnal, so every diurnal array has the same length as the
		// radiation input.
		Double[] empty = new Double[iRDDDiurnal.getValue().length];
		for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
			empty[i]=0.d;
		}
		// Each variable gets its own clone, so a write to one diurnal array does not show up in
		// another.
		DTGADiurnal.setValue(empty.clone(),this);
		
		FGROSDiurnal.setValue(empty.clone(),this);
		FSLLADiurnal.setValue(empty.clone(),this);

		AMAXsunDiurnal.setValue(empty.clone(),this);
		AMAXshadeDiurnal.setValue(empty.clone(),this);
		EFFsunDiurnal.setValue(empty.clone(),this);
		EFFshadeDiurnal.setValue(empty.clone(),this);
		
		FGROSsunDiurnal.setValue(empty.clone(),this);
		FGROSshadeDiurnal.setValue(empty.clone(),this);
		DFGROSsunDiurnal.setValue(empty.clone(),this);
		DFGROSshadeDiurnal.setValue(empty.clone(),this);
		CO2IsunDiurnal.setValue(empty.clone(),this);
		CO2IshadeDiurnal.setValue(empty.clone(),this);

		GSsunH2ODiurnal.setValue(empty.clone(),this);
		GSshadeH2ODiurnal.setValue(empty.clone(),this);
		GScropH2ODiurnal.setValue(empty.clone(),this);
		PotentialRScropH2ODiurnal.setValue(empty.clone(),this);
		RScropH2ODiurnal.setValue(empty.clone(),this);
		TWPAWDiurnal.setValue(empty.clone(),this);

		ONRADDiurnal.setValue(empty.clone(),this);
		SoilHeatDiurnal.setValue(empty.clone(),this);

		ET0Diurnal.setValue(empty.clone(),this);
		ET0DaytimeDiurnal.setValue(empty.clone(),this);
		ETDDiurnal.setValue(empty.clone(),this);
		ETRDiurnal.setValue(empty.clone(),this);
		PotentialSoilEvaporationDiurnal.setValue(empty.clone(),this);
		PotentialTranspirationDiurnal.setValue(empty.clone(),this);

		ActualSoilEvaporationDiurnal.setValue(empty.clone(),this);
		ActualTranspirationDiurnal.setValue(empty.clone(),this);
		TRANRFDiurnal.setValue(empty.clone(),this);

		PsiLeafQuotientDiurnal.setValue(empty.clone(),this);
				
		
		rRTSUM.setDefaultValue(); 		// Reduction factor for total sum effective temperature
		rPAR.setDefaultValue(); 		// Reduction factor for PAR
		rRLPI.setDefaultValue(); 		// Reduction factor for initial leaf number
		rRLE.setDefaultValue(); 		// Reduction factor for emergence
		rRLAI.setDefaultValue(); 		// Reduction factor of leaf area increase compared to optimal
		rRWLVG.setDefaultValue(); 		// Reduction factor for initial green leaf dry weight
		rRWST.setDefaultValue(); 		// Reduction factor for initial weight of stem
		rRWSO.setDefaultValue(); 		// Reduction factor for initial weight of storage organs
		rRWRT.setDefaultValue(); 		// Reduction factor for weight of tap roots at emergence
		rDVR.setDefaultValue(); 		// Reduction factor for developmental rate
		sTSUM.setDefaultValue(); 		// Temperature sum influenced by vernalisation halt
		sPARSUM.setDefaultValue(); 		// Incoming PAR influenced by vernalisation halt
		sMSLPN.setDefaultValue(); 		// Leaf protein influenced by vernalisation halt
		sMSLN.setDefaultValue(); 		// Leaf nitrogen fraction influenced by vernalisation halt
		sLAI.setDefaultValue(); 		// Leaf area influenced by vernalisation halt
		sWLVG.setDefaultValue(); 		// Green leaf weight influenced by vernalisation halt
		sWST.setDefaultValue(); 		// Stem weight influenced by vernalisation halt
		sWSO.setDefaultValue(); 		// Grain weight influenced by vernalisation halt
		sWRT.setDefaultValue(); 		// Root weight influenced by vernalisation halt
		sDVS.setDefaultValue(); 		// Development stage influenced by vernalisation halt  
		
		// WithCrop goes back to its default here, so process must set it after calling
		// initLintulCC.
		WithCrop.setDefaultValue();
		IsEmergence.setDefaultValue();
		IsAnthesis.setDefaultValue();
		IsMaturity.setDefaultValue();
		HasEmerged.setDefaultValue();
		HasFlowered.setDefaultValue();
		HasMatured.setDefaultValue();
		EmergenceDate.setDefaultValue();
		AnthesisDate.setDefaultValue();
		MaturityDate.setDefaultValue();
		EmergenceDOY.setDefaultValue();
		AnthesisDOY.setDefaultValue();
		MaturityDOY.setDefaultValue();
		
		RDD.setDefaultValue();
		TMMN.setDefaultValue();
		TMMX.setDefaultValue();
		VP.setDefaultValue();
		WN.setDefaultValue();
		RAIN.setDefaultValue();
		
		int DOY = getVariable("CURRENT.DOY").getValue();
		if (cDOYEM.getValue()!=null) {
			// Counts the emergence day as day 1. Example: DOY 100 with cDOYEM 95 gives DAE 6.
			DAE.setValue(DOY-(cDOYEM.getValue()-1),this);
		} else {
			DAE.setValue( 0, this);
		}
		
	}
	

	protected void process() {
		
		int DOY = getVariable("CURRENT.DOY").getValue();
		
		// Without a fixed emergence day, emergence is taken as the sowing day, so DAE starts at 1.
		if (iDoSow.getValue()) {
			initLintulCC();
			if (cDOYEM.getValue()!=null) {
				DOYEMactual.setValue(cDOYEM.getValue(), this);
			} else {
				DAE.setValue(1, this);
				DOYEMactual.setValue(DOY, this);
			}
			WithCrop.setValue(true,this);
		}
		// This runs after the sowing branch, so if both flags are set on one day the crop ends the
		// day reset and with WithCrop false.
		if (iDoHarvest.getValue()) {
			initLintulCC();
			WithCrop.setValue(false,this);
			CropCycleCount.setValue(CropCycleCount.getValue()+1,this);
		}
		
		DYNAMIC();
	}
	// Function for computing sum of values given as time points and values - Intervall [x,y), any integer values
	private static double getSumForIntervall(int starttime, int endtime, Integer [] time, Double [] value){
		double sum=0;
		if (time.length>value.length){
			if (Logger.isWARN()) Logger.WARN("Array of values has less entries than array of time points!",null);
			return sum;}
		if (starttime>endtime) {if (Logger.isWARN()) Logger.WARN("Start time is bigger than end time!",null);
		return sum;}
		// First find table interval of starttime
		int i=0;
		// Finds the first end point at or after starttime; if starttime is past the last point, i
		// equals time.length and the sum stays 0.
		while (i<time.length && time[i]<starttime){
			i++;
		};
		if (i==0){
			if (endtime<=time[i]){
				sum+=value[i]*(endtime-starttime)/time[i];
				return sum;
			}else{
				sum+=value[i];
				i++;
			}
		}
		
		// When endtime equals time[i], the else branch takes the whole rest of interval i, and the
		// last share added is 0.
		if (i>0 && i<time.length){
				
			if (endtime<time[i]){
				// Complete period within one intervall
				sum+=value[i]*(endtime-starttime)/(time[i]-time[i-1]);
				return sum;
			}else{
				//starttime in intervall i, endtime not
				sum+=value[i]*(time[i]-starttime)/(time[i]-time[i-1]);
				i++;
				while (i<time.length && time[i]<endtime){
					sum+=value[i];
					i++;
				};
				// Any part of the range beyond the last time point adds nothing.
				if (i<time.length){
					sum+=value[i]*(endtime-time[i-1])/(time[i]-time[i-1]);
				}
			}
		}
		
		return sum;
	}
	
	// Linear interpolation between Y1 and Y2 at fraction X1
	private static double LINEAR(double Y1, double Y2, double X1) {
		return ((Y2 - Y1) * X1 + Y1);
	}
	// Function to determine the slope of the saturation vapour pressure curve (mb K-1)
	private static double DMAG(double T) {
		double F = 24428;
		F = F / StrictMath.pow(T + 234.18, 2.0);
		F = F * StrictMath.exp(17.08 * T / (T + 234.18));
		return (F); // mb K-1
	}
	// Function to determine saturation vapour pressure (mb)
	private static double MAG(double T) {
		// Example: T = 0 gives 6.11 mb; T = 20 gives about 23.4 mb.
		double F = 6.11;
		F = F * StrictMath.exp(17.08 * T / (T + 234.18));
		return (F); // mb
	}
}
