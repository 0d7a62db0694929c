package net.briberix.usermodules.dominik;
import java.util.HashMap;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.util.InterpolationTable;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 * Crop component that joins the LINTUL crop routines with layered soil-water tables. init builds
 * the per-layer water amounts once, while initLintulCC resets crop state at start, at sowing and
 * at harvest.
 */
public class LintulCC2_Vanderborght_only extends FWSimComponent {

	// input
	private FWSimVariable<Double[]> RelativeRootLengthPerLayer;
	private FWSimVariable<Integer> LABIZEPT;
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double> GenDeltaTheta;

	private FWSimVariable<String> cWaterUptakeMethod;
	private FWSimVariable<Double[]> RootWaterUptakePerLayer;
	private FWSimVariable<Double[]> PsiRoot;
	private FWSimVariable<Double[]> PsiLeaf;

	private FWSimVariable<Double[]> PotentialTranspirationDiurnal;
	private FWSimVariable<Double[]> PotentialSoilEvaporationDiurnal;
	private FWSimVariable<Double[]> ActualTranspirationDiurnal;
	private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal;
	private FWSimVariable<Double[]> PsiLeafQuotientDiurnal;

	// HILLFLOW 1D ADDITIONS START
	private FWSimVariable<Double[]> FieldCapacity;
	private FWSimVariable<Double[]> WiltingPoint;
	private FWSimVariable<Double[]> ReducedCropExtractionPoint; // This is an own definition for the Vanderborght(or a
																// fraction of FieldCapacity?)
	private FWSimVariable<Double[]> TRANRFDiurnal;
	private FWSimVariable<Double[]> DTH;
	private FWSimVariable<Double[]> WRH;
	private FWSimVariable<Double[]> WFR;
	private FWSimVariable<Double[]> WR33;
	private FWSimVariable<Double[]> WHT15R;

	// HILLFLOW 1D ADDITIONS END

	double[][] MATVG0;
	double[][] MATVG1;
	double[][] MATVG2;
	double[][] MATVG3;
	Double[] thetaFieldCapacity;
	Double[] thetaWiltingPoint;
	Double[] thetaReducedCropExtractionPoint; // This is an own definition for the Vanderborght (or a fraction of
												// FieldCapacity?

	// TODO if class parameter then call it 'c'....else do it to iVariables or Input
	// input Variables (iVariables)
	private FWSimVariable<Double> RAIN;
	private FWSimVariable<Double> RDD;
	private FWSimVariable<Double> TMMN;
	private FWSimVariable<Double> TMMX;
	private FWSimVariable<Double> VP;
	private FWSimVariable<Double> WN;
	private FWSimVariable<Double[]> iRDDDiurnal; // for short waveradiation & ONRAD

	// Parameters (States)
	private FWSimVariable<Integer> NZDTM;
	private FWSimVariable<Double[]> DZ;
	private FWSimVariable<Double[]> PHEADW;
	private FWSimVariable<Integer[]> PHEDAE;

	// Input Parameters (cParameters)
	private FWSimVariable<Double> cILPN;
	private FWSimVariable<Double> cILAI;
	private FWSimVariable<Double> cIWLVG;
	private FWSimVariable<Double> cIWST;
	private FWSimVariable<Double> cIWSO;
	private FWSimVariable<Double> cIWRT;
	private FWSimVariable<Double[]> cTMPTB;
	private FWSimVariable<Double[]> cPCRTB;
	private FWSimVariable<Double[]> cPCLTB;

	private FWSimVariable<Double[]> cLeavesPartitioningTableTsum;
	private FWSimVariable<Double[]> cLeavesPartitioningTableFraction;
	private FWSimVariable<Double[]> cRootsPartitioningTableTsum;
	private FWSimVariable<Double[]> cRootsPartitioningTableFraction;
	private FWSimVariable<Double[]> cHeatStressTableTemperature;
	private FWSimVariable<Double[]> cHeatStressTableFactor;

	private FWSimVariable<Double> cMaxFractionLeaves;
	private FWSimVariable<Double> cMaxFractionRoots;
	private FWSimVariable<Double> cParTsumLeaf;
	private FWSimVariable<Double> cParTsumRoot;

	// output Variables(oVariables)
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
	private FWSimVariable<Double> TRANSLOC;
	private FWSimVariable<Double> VPD;
	private FWSimVariable<Double> rRLPI;
	private FWSimVariable<Double> rRLE;
	private FWSimVariable<Double> rRLAI;
	private FWSimVariable<Double> rRTSUM;
	private FWSimVariable<Double> rPAR;
	private FWSimVariable<Double> rRWLVG;
	private FWSimVariable<Double> rRWST;
	private FWSimVariable<Double> rRWSO;
	private FWSimVariable<Double> rRWRT;
	private FWSimVariable<Double> rDVR;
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
	private FWSimVariable<Double> Daylength;

	private InterpolationTable PCLTB_interpol;
	private InterpolationTable PCRTB_interpol;
	private InterpolationTable TMPTB_interpol;

	public LintulCC2_Vanderborght_only() {
	}

	private LintulCC2_Vanderborght_only(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
			HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)

	{
		super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
	}

	public HashMap<String, FWSimVariable<?>> createVariables() {
		SimVariableCreation.createHillflow1DPsiLeafExtended(this);
		SimVariableCreation.createLintulCCDiurnalCropForHillflowExtended(this);
		return iFieldMap;
	}

	protected void init() {

		// Primary Initialisation
		// FindoutSiteInfo
		TIMING();
		TOPODISK();

		// Water Profile INI necessary
		DTH.setValue(new Double[THETAS.getValue().length], this);
		// DTH holds one entry per THETAS layer, and every entry starts at the same GenDeltaTheta.
		for (int i = 0; i < THETAS.getValue().length; i++)
			DTH.getValue()[i] = GenDeltaTheta.getValue();

		// Matric (Vanderborght) Parameters and TAETAN/PFWP/PFTREM for VG
		MATVG0 = new double[THETAS.getValue().length][];
		MATVG1 = new double[THETAS.getValue().length][];
		MATVG2 = new double[THETAS.getValue().length][];
		MATVG3 = new double[THETAS.getValue().length][];
		thetaWiltingPoint = new Double[THETAS.getValue().length];
		thetaReducedCropExtractionPoint = new Double[THETAS.getValue().length];
		thetaFieldCapacity = new Double[THETAS.getValue().length];
		// WRH, WFR, WR33 and WHT15R are sized by NZDTM. The loop below also reads the theta arrays
		// with NZDTM indices, so NZDTM must not exceed THETAS length.
		WRH.setValue(new Double[NZDTM.getValue()], this);
		WFR.setValue(new Double[NZDTM.getValue()], this);
		WR33.setValue(new Double[NZDTM.getValue()], this);
		WHT15R.setValue(new Double[NZDTM.getValue()], this);
		// PsiLeaf and PsiRoot are fixed at 24 entries and do not follow the iRDDDiurnal length
		// used for the other diurnal arrays.
		PsiLeaf.setValue(new Double[24], this);
		PsiRoot.setValue(new Double[24], this);
		RootWaterUptakePerLayer.setValue(new Double[NZDTM.getValue()], this);

		for (int i = 0; i < THETAS.getValue().length; i++) {
			GENTAB(i);
		}
		FieldCapacity.setValue(thetaFieldCapacity, this);
		WiltingPoint.setValue(thetaWiltingPoint, this);
		ReducedCropExtractionPoint.setValue(thetaReducedCropExtractionPoint, this);

		// WFR, WR33 and WHT15R split a layer's field-capacity water into three parts, so together
		// they always equal thetaFieldCapacity times DZ. Example: FC 0.30, reduced point 0.20, WP
		// 0.10 and DZ 100 give WFR 10, WR33 15 and WHT15R 5, which sum to 30; WRH is 20.
		for (int i = 0; i < NZDTM.getValue(); i++) {
			WRH.getValue()[i] = (thetaFieldCapacity[i] - thetaWiltingPoint[i]) * DZ.getValue()[i];
			WFR.getValue()[i] = (thetaFieldCapacity[i] - thetaReducedCropExtractionPoint[i]) * DZ.getValue()[i];
			WR33.getValue()[i] = (thetaReducedCropExtractionPoint[i] - (0.5 * thetaWiltingPoint[i]))
					* DZ.getValue()[i];
			WHT15R.getValue()[i] = (0.5 * thetaWiltingPoint[i]) * DZ.getValue()[i];
		}

		// Misc INI necessary
		init_DYNAMIC();
		initLintulCC(); // Includes Initial Values & Switches

		checkCondition((LABIZEPT.getValue() != 0),
				"LABIZEPT !=0 not yet supported! (0=no interception storage)");
		// cWaterUptakeMethod must be non-null here because equals is called on its value.
		checkCondition((cWaterUptakeMethod.getValue().equals("Couvreur")
				&& RelativeRootLengthPerLayer.getValue() == null),
				"You have to provide RelativeRootLengthPerLayer in order to use Couvreur Method for Root Water Uptake");

	}

	public void initLintulCC() {
		// TABLE INTERPOLATION
		PCLTB_interpol = new InterpolationTable(cLeavesPartitioningTableTsum, cLeavesPartitioningTableFraction, cPCLTB,
				this);
		PCRTB_interpol = new InterpolationTable(cRootsPartitioningTableTsum, cRootsPartitioningTableFraction, cPCRTB,
				this);
		TMPTB_interpol = new InterpolationTable(cHeatStressTableTemperature, cHeatStressTableFactor, cTMPTB, this);
		// #########################################################################################################################

		initVariablesLintulCC();

		// These initial states must be set after initVariablesLintulCC, which resets the same
		// variables to their defaults.
		sMSLN.setValue(1., this);
		sMSLPN.setValue(cILPN.getValue(), this);
		sLAI.setValue(cILAI.getValue(), this);
		sWLVG.setValue(cIWLVG.getValue(), this);
		sWRT.setValue(cIWRT.getValue(), this);
		sWST.setValue(cIWST.getValue(), this);
		sWSO.setValue(cIWSO.getValue(), this);
		// initialise PHEADW with 3 entries
		PHEADW.setValue(new Double[3], this);
		PHEDAE.setValue(new Integer[] { 0, 0, 0 }, this);
	}

	public void initVariablesLintulCC()
	// Variable initialization after model initialization, or site-yearly
	// initialization/reestablishment
	{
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

		// Diurnal
		Double[] empty = new Double[iRDDDiurnal.getValue().length];
		for (int i = 0; i < iRDDDiurnal.getValue().length; i++)
			empty[i] = 0.;

		DTGADiurnal.setValue(empty.clone(), this);
		FGROSDiurnal.setValue(empty.clone(), this);
		FSLLADiurnal.setValue(empty.clone(), this);

		AMAXsunDiurnal.setValue(empty.clone(), this);
		AMAXshadeDiurnal.setValue(empty.clone(), this);
		EFFsunDiurnal.setValue(empty.clone(), this);
		EFFshadeDiurnal.setValue(empty.clone(), this);
		FGROSsunDiurnal.setValue(empty.clone(), this);
		FGROSshadeDiurnal.setValue(empty.clone(), this);
		DFGROSsunDiurnal.setValue(empty.clone(), this);
		DFGROSshadeDiurnal.setValue(empty.clone(), this);
		CO2IsunDiurnal.setValue(empty.clone(), this);
		CO2IshadeDiurnal.setValue(empty.clone(), this);
		GSsunH2ODiurnal.setValue(empty.clone(), this);
		GSshadeH2ODiurnal.setValue(empty.clone(), this);
		GScropH2ODiurnal.setValue(empty.clone(), this);
		PotentialRScropH2ODiurnal.setValue(empty.clone(), this);
		RScropH2ODiurnal.setValue(empty.clone(), this);

		TWPAWDiurnal.setValue(empty.clone(), this);
		ONRADDiurnal.setValue(empty.clone(), this);
		SoilHeatDiurnal.setValue(empty.clone(), this);
		ET0Diurnal.setValue(empty.clone(), this);
		ET0DaytimeDiurnal.setValue(empty.clone(), this);
		ETDDiurnal.setValue(empty.clone(), this);
		ETRDiurnal.setValue(empty.clone(), this);
		PotentialSoilEvaporationDiurnal.setValue(empty.clone(), this);
		PotentialTranspirationDiurnal.setValue(empty.clone(), this);
		ActualSoilEvaporationDiurnal.setValue(empty.clone(), this);
		ActualTranspirationDiurnal.setValue(empty.clone(), this);
		TRANRFDiurnal.setValue(empty.clone(), this);
		PsiLeafQuotientDiurnal.setValue(empty.clone(), this);
		// Rate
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

		// Inputs

		RDD.setDefaultValue();
		TMMN.setDefaultValue();
		TMMX.setDefaultValue();
		VP.setDefaultValue();
		WN.setDefaultValue();

		RAIN.setDefaultValue();

		// The emergence day counts as day 1. Example: DOY 100 and cDOYEM 95 give DAE 6. Days
		// before emergence give zero or negative values.
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
		if (cDOYEM.getValue() != null) {
			DAE.setValue(DOY - (cDOYEM.getValue() - 1), this);
		} else {
			DAE.setValue(0, this);
		}
	}

	protected void process() {
		int DOY = (Integer) getVariable("CURRENT.DOY").getValue();

		// Sowing resets crop state. With a fixed cDOYEM, DAE keeps the value computed by
		// initVariablesLintulCC.
		if (iDoSow.getValue()) {
			initLintulCC();
			if (cDOYEM.getValue() != null) {
				DOYEMactual.setValue(cDOYEM.getValue(), this);
			} else {
				// Without cDOYEM, emergence is taken to be the sowing day itself.
				DAE.setValue(1, this);
				DOYEMactual.setValue(DOY, this);
			}

			WithCrop.setValue(true, this);
		}

		// Harvest is checked after sowing, so when both flags are set in one step the crop ends
		// with WithCrop false. Soil-water tables from init are kept.
		if (iDoHarvest.getValue()) {
			initLintulCC();
			// Only Lintul init, not general init

			WithCrop.setValue(false, this);
			CropCycleCount.setValue(CropCycleCount.getValue() + 1, this);
		}

		// DYNAMIC runs on every step, with or without a crop.
		DYNAMIC();

	}

	// ****************************************************************************
	// *********** GENERAL FUNCTIONS
	// **************************************************
	// ****************************************************************************

	private static double getSumForIntervall(int starttime, int endtime, Integer[] time, Double[] value) {
		// Sums value over [starttime, endtime]. Each time[i] ends the interval of value[i], the
		// first interval starts at 0, and partial intervals are prorated linearly. Example: time
		// {10,20,30}, value {5,8,6}, start 15, end 25 gives 8*5/10 + 6*5/10 = 7.
		double sum = 0.;

		// On either warning, the method returns 0. Otherwise time[0] is read, so time needs at
		// least one entry.
		if (time.length > value.length) {
			if (Logger.isWARN()) {
				Logger.WARN("Array of values has less entries than array of time points!", null);
			}
		} else if (starttime > endtime) {
			if (Logger.isWARN()) {
				Logger.WARN("Start time is bigger than end time!", null);
			}
		} else {
			int i = 0;
			// find first time point not smaller than starttime
			while (i < time.length && time[i] < starttime)
				i++;
			// A start before time[0] uses the first interval, 0 to time[0]. If the end lies beyond
			// it, the whole value[0] is added.
			if (i == 0) {
				// starttime is before startpoint from first interaval
				if (endtime <= time[i]) {
					// also first interval
					sum += (double) value[i] * (double) (endtime - starttime) / (double) time[i];
				} else {
					// only first interval
					sum += value[i];
					i++;
				}
			}
			// middle intervals
			if (i > 0 && i < time.length) {
				// If starttime lies past every time point, i equals time.length, this block is
				// skipped and the result is 0.
				if (endtime < time[i]) {
					// completely inside one interval
					sum += (double) value[i] * (double) (endtime - starttime)
							/ (double) (time[i] - time[i - 1]);
				} else {
					// from starting time to endpoint of this interval
					sum += (double) value[i] * (double) (time[i] - starttime) / (double) (time[i] - time[i - 1]);
					i++;
					// complete intervals
					while (i < time.length && time[i] < endtime) {
						sum += value[i];
						i++;
					}
					// from start point to end time
					if (i < time.length) {
						// An endtime past the last time point adds nothing beyond the complete
						// intervals.
						sum += (double) value[i] * (double) (endtime - time[i - 1])
								/ (double) (time[i] - time[i - 1]);
					}
				}
			}
		}
		return sum;
	}

	private static double LINEAR(double Y1, double Y2, double X1) {
		// X1 is a fraction between the two values: 0 gives Y1 and 1 gives Y2. Example: Y1 2, Y2 6,
		// X1 0.25 gives 3.
		return (Y2 - Y1) * X1 + Y1;
	}

	private static double DMAG(double T)

	{
		// StrictMath keeps results identical across platforms. T = -234.18 divides by zero.
		// Example: T 0 gives 24428 / 234.18² ≈ 0.445.
		return 24428 / StrictMath.pow((double) (T + 234.18), (double) 2) * StrictMath.exp(17.08 * T / (T + 234.18));
	}

}
