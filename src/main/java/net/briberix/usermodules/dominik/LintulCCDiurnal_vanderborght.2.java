package net.briberix.usermodules.dominik;
import java.util.HashMap;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.util.InterpolationTable;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 * Sets up per-layer soil water capacities and crop state, resets the crop on sowing and harvest,
 * and hands each step to DYNAMIC.
 */
public class LintulCCDiurnal_vanderborght extends FWSimComponent{
    /**
     * One row per THETAS layer, allocated in init.
     */
    double[][] MATVG0;
    double[][] MATVG1;
    double[][] MATVG2;
    double[][] MATVG3;
    /**
     * Filled per layer by GENTAB and published as FieldCapacity, WiltingPoint and
     * ReducedCropExtractionPoint.
     */
    Double[] thetaFieldCapacity;
    Double[] thetaWiltingPoint;
    Double[] thetaReducedCropExtractionPoint;
    

    /* Constants *******************************************************************************/
    private FWSimVariable<Integer> LABIZEPT;

    /* Constants from MODEL.xml ******************************************************************/
    private FWSimVariable<Double[]> THETAS;
    private FWSimVariable<Double> GenDeltaTheta;
    private FWSimVariable<String> cWaterUptakeMethod;
    private FWSimVariable<Double[]> RelativeRootLengthPerLayer;
  
    
    /*Inputs from other Modules******************************************************/
    private FWSimVariable<Double[]> DTH;
    private FWSimVariable<Double[]> DZ;
    private FWSimVariable<Integer> NZDTM;
    private FWSimVariable<Double> RAIN;
    private FWSimVariable<Double[]> WRH;

    private FWSimVariable<Double[]> WHT15R;
    private FWSimVariable<Double[]> WR33;
    private FWSimVariable<Double[]> WFR;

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
    
    /*Constants*************************************/
    	
    private FWSimVariable<Double> cILPN;
    private FWSimVariable<Double> cILAI;
    private FWSimVariable<Double> cIWLVG;
    private FWSimVariable<Double> cIWST;
    private FWSimVariable<Double> cIWSO;
    private FWSimVariable<Double> cIWRT;
    private FWSimVariable<Double[]> cTMPTB;
    private FWSimVariable<Double[]> cPCRTB;
    private FWSimVariable<Double[]> cPCLTB;
    
	/* METEOROLOGICAL Variables********************************************************/
    
    private FWSimVariable<Double> RDD;
    private FWSimVariable<Double> TMMN;
    private FWSimVariable<Double> TMMX;
    private FWSimVariable<Double> VP;
    private FWSimVariable<Double> WN;
    
    /*Tables *************************************************************************/
    private FWSimVariable<Double[]> cLeavesPartitioningTableTsum;
    private FWSimVariable<Double[]> cLeavesPartitioningTableFraction;
    private FWSimVariable<Double[]> cRootsPartitioningTableTsum;
    private FWSimVariable<Double[]> cRootsPartitioningTableFraction;
    private FWSimVariable<Double[]> cHeatStressTableTemperature;
    private FWSimVariable<Double[]> cHeatStressTableFactor;

    /*added in Diurnal Version*/
    private FWSimVariable<Double[]> iRDDDiurnal;
    
    /* Variables *********************************************************************/
    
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
    private FWSimVariable<Double[]> PHEADW;
    private FWSimVariable<Integer[]> PHEDAE;
    
    /* Rate Variables ***************************************************************/
    private FWSimVariable<Double> rRWLVG;
    private FWSimVariable<Double> rRWST;
    private FWSimVariable<Double> rRWSO;
    private FWSimVariable<Double> rRWRT;
    private FWSimVariable<Double> rDVR;
    
/* +++ State Variables **************/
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

    private FWSimVariable<Double[]> cSoilLayerDepth;
    private FWSimVariable<Double[]> shBS;
    private FWSimVariable<Double[]> skBS;

/****************************** Internal Component Variables*************************************************/
private InterpolationTable PCLTB_interpol;
private InterpolationTable PCRTB_interpol;
private InterpolationTable TMPTB_interpol;

/*********************************************************************************/



	public LintulCCDiurnal_vanderborght() {
	  super();
	}

    /* Create Constructor for FWSimComponent and FWSimVariable*/
    private LintulCCDiurnal_vanderborght(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
            HashMap<String, String> aInputMap,
            Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    public HashMap<String, FWSimVariable<?>> createVariables() {
        // Both variable sets are registered into the same iFieldMap that is returned.
        SimVariableCreation.createHillflow1DPsiLeafExtended(this);
        SimVariableCreation.createLintulCCDiurnalCropForHillflowExtended(this);
        return iFieldMap;
    }
    
protected void init() {
    /* Initialisation of variables */
    TIMING();
    TOPODISK();

    
    // Every layer from THETAS starts with the same GenDeltaTheta.
    DTH.setValue(new Double[THETAS.getValue().length], this);
    for (int i = 0; i < THETAS.getValue().length; i++) {
        DTH.getValue()[i] = GenDeltaTheta.getValue();
    }
    
    // Initialise MATVG arrays and soil water characteristics per soil layer
    
    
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
    // These two arrays have a fixed 24 entries, independent of the iRDDDiurnal length.
    PsiLeaf.setValue(new Double[24], this);
    PsiRoot.setValue(new Double[24], this);
    RootWaterUptakePerLayer.setValue(new Double[NZDTM.getValue()], this);
    for (int i = 0; i < THETAS.getValue().length ;i++) { 
      // GENTAB(i) fills the per-layer theta arrays. It must run before they are published below
      // and read in the capacity loop.
      GENTAB(i);
    } 
    FieldCapacity.setValue(thetaFieldCapacity, this);
    WiltingPoint.setValue(thetaWiltingPoint, this);
    ReducedCropExtractionPoint.setValue(thetaReducedCropExtractionPoint, this);
    
    // The loop runs over NZDTM layers but indexes the per-THETAS arrays and DZ. NZDTM must
    // therefore not exceed either length. The theta arrays must already be filled by GENTAB.
    for (int i=0; i<NZDTM.getValue(); i++){
        WRH.getValue()[i] = (thetaFieldCapacity[i]-thetaWiltingPoint[i])*DZ.getValue()[i];
        // WFR, WR33 and WHT15R split the layer's water at field capacity into three parts. With
        // FC=0.30, reduced extraction point 0.20, wilting point 0.10 and DZ=100, they are 10, 15
        // and 5, which add up to FC*DZ=30. WRH is (0.30-0.10)*100=20.
        WFR.getValue()[i] = (thetaFieldCapacity[i]-thetaReducedCropExtractionPoint[i])*DZ.getValue()[i];
        WR33.getValue()[i] = (thetaReducedCropExtractionPoint[i] -0.5*thetaWiltingPoint[i])*DZ.getValue()[i];
        WHT15R.getValue()[i] = 0.5*thetaWiltingPoint[i]*DZ.getValue()[i];
    }
    
    
init_DYNAMIC();

initLintulCC();

// Unsupported configurations
checkCondition(LABIZEPT.getValue() != 0,"LABIZEPT !=0 not yet supported! (0=no interception storage)");
// The Couvreur method requires RelativeRootLengthPerLayer.
checkCondition(cWaterUptakeMethod.getValue().equals("Couvreur") && RelativeRootLengthPerLayer.getValue() == null,"You have to provide RelativeRootLengthPerLayer in order to use Couvreur Method for Root Water Uptake");

}	



/** Initialises the interpolation tables and the crop state variables. */

public void initLintulCC() {
    /*Initialize Interpolation Tables*/
    PCLTB_interpol = new InterpolationTable(cLeavesPartitioningTableTsum, cLeavesPartitioningTableFraction, cPCLTB, this);
    PCRTB_interpol = new InterpolationTable(cRootsPartitioningTableTsum, cRootsPartitioningTableFraction, cPCRTB, this);
    TMPTB_interpol = new InterpolationTable(cHeatStressTableTemperature, cHeatStressTableFactor, cTMPTB, this);

    // The defaults must come first, because initVariablesLintulCC also resets the states set
    // below. Calling it afterwards would wipe the initial values.
    initVariablesLintulCC();
    sMSLN.setValue(1.0, this);
    sMSLPN.setValue(cILPN.getValue(), this);
    sLAI.setValue(cILAI.getValue(), this);
    sWLVG.setValue(cIWLVG.getValue(), this);
    sWRT.setValue(cIWRT.getValue(), this);
    sWST.setValue(cIWST.getValue(), this);
    sWSO.setValue(cIWSO.getValue(), this);
    // The three PHEADW entries start as null, while PHEDAE starts as zeros.
    PHEADW.setValue(new Double [3], this);
    PHEDAE.setValue(new Integer [] {0,0,0}, this);
}

public void initVariablesLintulCC(){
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
    
    
    /*added for diurnal version*/
    
    Double[] empty = new Double[iRDDDiurnal.getValue().length];
    for (int i = 0; i < iRDDDiurnal.getValue().length; i++){empty[i] = 0.0;}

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
/*Rate and state variables*/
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
    
    /*Simulation Control Variables*/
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
    
    
    /*METEOROLOGICAL INPUTS*/
    RDD.setDefaultValue();
    TMMN.setDefaultValue();
    TMMX.setDefaultValue();
    VP.setDefaultValue();
    WN.setDefaultValue();
    RAIN.setDefaultValue();
    
    /* day of year*/
    int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
    
    if (cDOYEM.getValue() != null) {
        // DAE counts the emergence day itself as day 1. For example, DOY 100 with cDOYEM 95 gives
        // 6. Without a set emergence day, DAE starts at 0.
        DAE.setValue(DOY - (cDOYEM.getValue() - 1), this);
    }else {
        DAE.setValue(0, this);
    }
}

protected void process() {
    
    int DOY = (Integer) getVariable("CURRENT.DOY").getValue();

    // workflow of sowing and crop growth
    if (iDoSow.getValue()) { //IsSowing
        // initLintulCC resets DAE through initVariablesLintulCC. DAE=1 is set below only when no
        // emergence day is configured, in which case emergence is taken as today.
        initLintulCC();
        if(cDOYEM.getValue()!=null){
            DOYEMactual.setValue(cDOYEM.getValue(), this);
        }else {
            DAE.setValue(1, this);
            DOYEMactual.setValue(DOY, this);
            
        }
            WithCrop.setValue(true, this);
    }
    // If sowing and harvest fall on the same step, both blocks run, and harvest leaves WithCrop
    // false.
    if (iDoHarvest.getValue()) { //Harvest
        initLintulCC();
        WithCrop.setValue(false, this);
        // The cycle count rises only at harvest.
        CropCycleCount.setValue((Integer)CropCycleCount.getValue()+1, this);
    }

// DYNAMIC runs on every step, with or without a crop.
DYNAMIC();

}

// ############################ Functions ###################################

    private static double getSumForIntervall(int starttime, int endtime, Integer[] time, Double[] value){
		// Sums a series of interval amounts over [starttime, endtime]. time[i] is the end point of
		// interval i and value[i] is its whole amount, and the first interval starts at zero.
		// Intervals cut by either bound count in proportion to the part that lies inside. With
		// time={10,20,30}, value={5,8,6}, start=12 and end=25, the sum is 8*(20-12)/10 +
		// 6*(25-20)/10 = 6.4 + 3 = 9.4. Time points must rise strictly, because an interval of
		// zero length divides by zero.
		double sum = 0.0;		
		int i;
		// Every time point needs a value. If there are fewer values than time points, a warning is
		// logged and 0 is returned.
		if(time.length <= value.length){
			if(starttime <= endtime){
				// Finds the first time point at or after starttime. If starttime lies past the
				// last point, i ends at time.length, neither branch below adds anything, and the
				// sum is 0.
				for(i=0;i<time.length;i++){
					if(time[i]>=starttime) break;
				}
				// The first interval runs from zero to time[0], so time[0] is its length.
				if(i==0){
					if(endtime<=time[i]) {
						sum += (value[i]*(endtime-starttime))/time[i];
					} else {
						sum += value[i];
						// Moves on to the next interval, which the i>0 branch below then handles.
						i++;
					}
				}
				if(i>0 && i<time.length){
					// Start and end fall inside the same interval, so only the share between them
					// counts.
					if(endtime<time[i]) {
						sum += (value[i]*(endtime-starttime))/(time[i]-time[i-1]);
					} else {
						sum += (value[i]*(time[i]-starttime))/(time[i]-time[i-1]);
						i++;
						// Intervals that lie fully between the bounds add their whole amount.
						while(i<time.length && time[i]<endtime){
							sum += value[i];
							i++;
						}
						// Adds the share of the interval that holds endtime. If endtime lies
						// beyond the last point, the sum stops at that point.
						if(i<time.length) {
							sum += (value[i]*(endtime-time[i-1]))/(time[i]-time[i-1]);
						}
					}
				}
				 
			} else {
				// Reversed bounds only log a warning, and the method returns 0.
				if(Logger.isWARN()) {
					Logger.WARN("Start time is bigger than end time!",null);
				}
			} 
		} else {
			if(Logger.isWARN()) {
				Logger.WARN("Array of values has less entries than array of time points!",null);
			}
		}
		return sum;
		
    }
    /** LINEAR interpolates linearly between Y1 and Y2 at the relative position X1.*/
    private static double LINEAR(double Y1, double Y2, double X1){
    // X1=0 returns Y1 and X1=1 returns Y2. For example, Y1=2, Y2=6 and X1=0.25 give 3. Values of
    // X1 outside 0..1 extrapolate.
    return (Y2-Y1)*X1 + Y1;
    }


}
