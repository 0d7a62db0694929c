package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import java.util.HashMap;
import net.briberix.sim.components.util.InterpolationTable;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 * Crop model component coupling per-layer soil water (THETAS, DZ, NZDTM) with the LintulCC crop
 * state and hourly diurnal arrays. Its variables are registered by the two SimVariableCreation
 * calls in createVariables.
 */
public class LintulCC_Nitrogen extends FWSimComponent{

	double[][] MATVG0;
	double[][] MATVG1;
	double[][] MATVG2;
	double[][] MATVG3;
	Double[] thetaFieldCapacity;
	Double[] thetaWiltingPoint;
	Double[] thetaReducedCropExtractionPoint;


	private InterpolationTable RDRRTB_interpol;
	private InterpolationTable RDRSTB_interpol;

	private FWSimVariable<Double[]> RDRRTB;
	private FWSimVariable<Double[]> RDRSTB;

	// Theta Dynamics Input Variables

	private FWSimVariable<Double[]> cRDRRootsTableDVS;
	private FWSimVariable<Double[]> cRDRRootsTableRelativeRate;
	private FWSimVariable<Double[]> cRDRStemsTableDVS;
	private FWSimVariable<Double[]> cRDRStemsTableRelativeRate;
	private FWSimVariable<Integer> LABIZEPT;
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double> GenDeltaTheta; // Parameter, used for every soil layer
	private FWSimVariable<String> cWaterUptakeMethod;
	private FWSimVariable<Double[]> RelativeRootLengthPerLayer;

	// Theta dynamics inner variables
	private FWSimVariable<Double[]> DTH;
	private FWSimVariable<Double[]> DZ;
	private FWSimVariable<Integer> NZDTM;
	private FWSimVariable<Double> RAIN;
	private FWSimVariable<Double[]> WRH;
	private FWSimVariable<Double[]> WHT15R;
	private FWSimVariable<Double[]> WR33;
	private FWSimVariable<Double[]> WFR;


	// Hillflow 1D variables
	private FWSimVariable<Double[]> PotentialTranspirationDiurnal;
	private FWSimVariable<Double[]> PotentialSoilEvaporationDiurnal;
	private FWSimVariable<Double[]> ActualTranspirationDiurnal;
	private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal;
	private FWSimVariable<Double[]> FieldCapacity;
	private FWSimVariable<Double[]> WiltingPoint;
	private FWSimVariable<Double[]> ReducedCropExtractionPoint;
	private FWSimVariable<Double[]> PsiLeaf;
	private FWSimVariable<Double[]> PsiRoot;
	private FWSimVariable<Double[]> RootWaterUptakePerLayer;

	private FWSimVariable<Double[]> TRANRFDiurnal;
	private FWSimVariable<Double[]> PsiLeafQuotientDiurnal;


	private FWSimVariable<Double> cILPN;
	private FWSimVariable<Double> cILAI;
	private FWSimVariable<Double> cIWLVG;
	private FWSimVariable<Double> cIWST;
	private FWSimVariable<Double> cIWSO;
	private FWSimVariable<Double> cIWRT;
	private FWSimVariable<Double[]> cTMPTB;
	private FWSimVariable<Double[]> cPCRTB;
	private FWSimVariable<Double[]> cPCLTB;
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
	private FWSimVariable<Double[]> PHEADW;
	private FWSimVariable<Integer[]> PHEDAE;
	private FWSimVariable<Double[]> SoilHeatDiurnal;
	
	// SwitchStates
	private FWSimVariable<Boolean> IsEmergence;
	private FWSimVariable<Boolean> IsAnthesis;
	private FWSimVariable<Boolean> IsMaturity;
	
	private FWSimVariable<Boolean> HasEmerged;
	private FWSimVariable<Boolean> HasFlowered;
	private FWSimVariable<Boolean> HasMatured;
	
	private FWSimVariable<Integer> EmergenceDOY;
	private FWSimVariable<Integer> AnthesisDOY;
	private FWSimVariable<Integer> MaturityDOY;
	
	private FWSimVariable<LocalDateTime> EmergenceDate;
	private FWSimVariable<LocalDateTime> AnthesisDate;
	private FWSimVariable<LocalDateTime> MaturityDate;
	
	private FWSimVariable<Boolean> WithCrop;
	private FWSimVariable<Integer> CropCycleCount;
	private FWSimVariable<Integer> cDOYEM;
	private FWSimVariable<Integer> DOYEMactual;

	private FWSimVariable<Double> rRTSUM;
	// PostProcess RateOutputs
	private FWSimVariable<Double> rPAR;
	private FWSimVariable<Double> rRLPI;
	private FWSimVariable<Double> rRLE;
	private FWSimVariable<Double> rRLAI;
	private FWSimVariable<Double> rRWLVG;
	private FWSimVariable<Double> rRWST;
	private FWSimVariable<Double> rRWSO;
	private FWSimVariable<Double> rRWRT;
	private FWSimVariable<Double> rDVR;
	// PostProcess StateOutputs
	private FWSimVariable<Double> sTSUM;
	private FWSimVariable<Double> sPARSUM;
	private FWSimVariable<Double> sMSLPN;
	private FWSimVariable<Double> sMSLN;
	private FWSimVariable<Double> sLAI;
	private FWSimVariable<Double> sWLVG;
	private FWSimVariable<Double> sWST;
	private FWSimVariable<Double> sWSO;
	private FWSimVariable<Double> sWRT;
	private FWSimVariable<Double> sDVS;
	//out
	private FWSimVariable<Double> Daylength;

	private InterpolationTable PCLTB_interpol;
	private InterpolationTable PCRTB_interpol;
	private InterpolationTable TMPTB_interpol;

	private FWSimVariable<Double> cMaxFractionLeaves;
	private FWSimVariable<Double> cMaxFractionRoots;
	private FWSimVariable<Double> cParTsumLeaf;
	private FWSimVariable<Double> cParTsumRoot;
	
	public LintulCC_Nitrogen(){	
	}
	private LintulCC_Nitrogen(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
			HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap,
			int aOrderNumber) {
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	public HashMap<String, FWSimVariable<?>> createVariables(){
		SimVariableCreation.createHillflow1DPsiLeafExtended(this);
		SimVariableCreation.createLintulCCDiurnalCropForHillflowExtended(this);

		return iFieldMap;
	}

	/**
	 * Sets up the soil layers first, then the crop. TIMING and TOPODISK run before anything is
	 * sized, and the sizing below reads THETAS, NZDTM and DZ.
	 */
	protected void init(){
		TIMING();
		TOPODISK();
		// DTH gets one entry per THETAS element, and every entry holds the same GenDeltaTheta.
		DTH.setValue(new Double[THETAS.getValue().length], this);
		for (int i = 0; i<THETAS.getValue().length; i++) {
			DTH.getValue()[i] = GenDeltaTheta.getValue();
		}

		// Only the outer arrays are allocated here, one per layer. The inner rows stay null at
		// this point.
		MATVG0 = new double[THETAS.getValue().length][];
		MATVG1 = new double[THETAS.getValue().length][];
		MATVG2 = new double[THETAS.getValue().length][];
		MATVG3 = new double[THETAS.getValue().length][];

		thetaWiltingPoint = new Double[THETAS.getValue().length];
		thetaReducedCropExtractionPoint = new Double[THETAS.getValue().length];
		thetaFieldCapacity = new Double[THETAS.getValue().length];

		WRH.setValue(new Double[NZDTM.getValue()], this);
		WFR.setValue(new Double[NZDTM.getValue()], this);
		WR33.setValue(new Double[NZDTM.getValue()], this);
		WHT15R.setValue(new Double[NZDTM.getValue()], this);
		// PsiLeaf and PsiRoot have a fixed length of 24, independent of the layer count.
		PsiLeaf.setValue(new Double[24], this);
		PsiRoot.setValue(new Double[24], this);
		RootWaterUptakePerLayer.setValue(new Double[NZDTM.getValue()], this);

		for (int i = 0; i<THETAS.getValue().length; i++) {
			GENTAB(i);
		}

		// Placed after the GENTAB loop over every THETAS layer.
		FieldCapacity.setValue(thetaFieldCapacity, this);
		WiltingPoint.setValue(thetaWiltingPoint, this);
		ReducedCropExtractionPoint.setValue(thetaReducedCropExtractionPoint, this);

		// The loop runs to NZDTM but indexes arrays sized by THETAS and DZ, so NZDTM must not
		// exceed either length. Example layer with field capacity 0.30, wilting point 0.10,
		// reduced extraction point 0.20 and DZ 100: WRH = 20, WFR = 10, WR33 = (0.20 - 0.05) * 100
		// = 15, WHT15R = 5.
		for (int i=0; i<NZDTM.getValue(); i++) {
			WRH.getValue()[i] = (thetaFieldCapacity[i] - thetaWiltingPoint[i]) * DZ.getValue()[i];
			WFR.getValue()[i] = (thetaFieldCapacity[i] - thetaReducedCropExtractionPoint[i]) * DZ.getValue()[i];
			// Splits the range below the reduced extraction point at half the wilting point. WR33
			// and WHT15R together equal thetaReducedCropExtractionPoint * DZ.
			WR33.getValue()[i] = (thetaReducedCropExtractionPoint[i] - 0.5 * thetaWiltingPoint[i]) * DZ.getValue()[i];
			WHT15R.getValue()[i] = 0.5 * thetaWiltingPoint[i] * DZ.getValue()[i];
		}

		// init_DYNAMIC runs before initLintulCC, which reads iRDDDiurnal's length to size the
		// diurnal arrays.
		init_DYNAMIC();
		initLintulCC();

		// Still has to be implemented in LintulCC_Nitrogen
		checkCondition(LABIZEPT.getValue() != 0, "LABIZEPT !=0 not yet supported! (0=no interception storage)");
		// Couvreur root water uptake needs RelativeRootLengthPerLayer
		checkCondition(cWaterUptakeMethod.getValue().equals("Couvreur") && RelativeRootLengthPerLayer.getValue()==null, "You have to provide RelativeRootLengthPerLayer in order to use Couvreur Method for Root Water Uptake");
		
		
		
		

	}
	
	

	/**
	 * Resets the crop to its initial state. Called at init, on sowing and on harvest.
	 */
	public void initLintulCC() {
		PCLTB_interpol = new InterpolationTable(cLeavesPartitioningTableTsum, cLeavesPartitioningTableFraction, cPCLTB, this);
		PCRTB_interpol = new InterpolationTable(cRootsPartitioningTableTsum, cRootsPartitioningTableFraction, cPCRTB, this);
		TMPTB_interpol = new InterpolationTable(cHeatStressTableTemperature, cHeatStressTableFactor, cTMPTB, this);
		RDRRTB_interpol = new InterpolationTable(cRDRRootsTableDVS, cRDRRootsTableRelativeRate, RDRRTB, this);
		RDRSTB_interpol = new InterpolationTable(cRDRStemsTableDVS, cRDRStemsTableRelativeRate, RDRSTB, this);

		// Defaults are applied first, so the initial values below override them. Reversing the
		// order would wipe sMSLN, sLAI and the biomass pools.
		initVariablesLintulCC();

		sMSLN.setValue(1.0, this);
		sMSLPN.setValue(cILPN.getValue(), this);
		sLAI.setValue(cILAI.getValue(), this);
		sWLVG.setValue(cIWLVG.getValue(), this);
		sWRT.setValue(cIWRT.getValue(), this);
		sWST.setValue(cIWST.getValue(), this);
		sWSO.setValue(cIWSO.getValue(), this);

		// PHEADW gets three unset (null) slots, and PHEDAE three zeros. Both replace the defaults
		// set in initVariablesLintulCC.
		PHEADW.setValue(new Double[3], this);
		PHEDAE.setValue(new Integer[] {0, 0, 0}, this);
	}

	/**
	 * CropCycleCount, DOYEMactual and cDOYEM are not reset here, so they persist across crop
	 * cycles.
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

		// Diurnal- Cleanup
		Double[] empty=new Double[iRDDDiurnal.getValue().length];
		for (int i=0; i<iRDDDiurnal.getValue().length;i++) {
			empty[i]=0.0;
		}
		// Each variable receives its own clone. A single shared array would make a write through
		// one variable show up in all the others.
		DTGADiurnal.setValue(empty.clone(), this);
		FGROSDiurnal.setValue(empty.clone(), this);
		FSLLADiurnal.setValue(empty.clone(), this);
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
		// Outputs Rates
		rRTSUM.setDefaultValue();
		rPAR.setDefaultValue();
		rRLPI.setDefaultValue();
		rRLE.setDefaultValue();
		rRLAI.setDefaultValue();
		rRWLVG.setDefaultValue();
		rRWST.setDefaultValue();
		rRWSO.setDefaultValue();
		rRWRT.setDefaultValue();
		rDVR.setDefaultValue();
		// OutPuts States
		sTSUM.setDefaultValue();
		sPARSUM.setDefaultValue();
		sMSLPN.setDefaultValue();
		sMSLN.setDefaultValue();
		sLAI.setDefaultValue();
		sWLVG.setDefaultValue();
		sWST.setDefaultValue();
		sWSO.setDefaultValue();
		sWRT.setDefaultValue();
		sDVS.setDefaultValue();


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
		
		// With cDOYEM set, DAE = DOY - (cDOYEM - 1). For DOY 120 and cDOYEM 100 that gives 21; the
		// emergence day itself gives 1, and days before it give zero or less.
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
		
		if(cDOYEM.getValue() != null) {
			DAE.setValue(DOY-(cDOYEM.getValue()-1), this);
		}
		else{
			DAE.setValue(0, this);
		}
}

	/**
	 * Sowing and harvest both fully reset the crop before DYNAMIC runs. DYNAMIC runs every step,
	 * with or without a crop.
	 */
	protected void process(){
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
		if (iDoSow.getValue()) {
			// initLintulCC has already set DAE from cDOYEM (or to 0), so the branch below only
			// needs to override DAE when cDOYEM is null.
			initLintulCC();
			if(cDOYEM.getValue() != null) {
				DOYEMactual.setValue(cDOYEM.getValue(), this);
			}else {
				// With no configured emergence day, the sowing day counts as emergence day 1.
				DAE.setValue(1, this);
				DOYEMactual.setValue(DOY, this);
			}
			
			WithCrop.setValue(true, this);
		}
		// Checked after sowing, so if both flags are set in the same step, the crop ends the step
		// reset and WithCrop is false.
		if (iDoHarvest.getValue()) {
			initLintulCC();
			WithCrop.setValue(false, this);
			// Counts completed harvests. It survives initLintulCC because that reset leaves it
			// alone.
			CropCycleCount.setValue(CropCycleCount.getValue()+1, this);
		}
		
		DYNAMIC();
	}



}
