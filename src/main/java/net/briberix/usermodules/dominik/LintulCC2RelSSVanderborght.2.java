package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import java.util.HashMap;
import net.briberix.sim.components.util.InterpolationTable;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 * LintulCC model of the briberix system. It simulates photosynthesis, transpiration
 * and biomass allocation.
 */
public class LintulCC2RelSSVanderborght extends FWSimComponent {
	
	double[][] MATVG0, MATVG1, MATVG2, MATVG3;
	/**
	 * These arrays are sized by THETAS and filled per layer by GENTAB.
	 */
	Double[] thetaFieldCapacity, thetaWiltingPoint, thetaReducedCropExtractionPoint;

	private FWSimVariable<Integer> LABIZEPT;
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double> GenDeltaTheta;
	private FWSimVariable<String> cWaterUptakeMethod;
	private FWSimVariable<Double[]> RelativeRootLengthPerLayer;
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
	private FWSimVariable<Double> rPAR;
	private FWSimVariable<Double> rRLPI;
	private FWSimVariable<Double> rRLE;
	private FWSimVariable<Double> rRLAI;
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
	

		public LintulCC2RelSSVanderborght() {

		}
		private LintulCC2RelSSVanderborght(String aName,
				HashMap<String, FWSimVariable<?>> aFieldMap,
				HashMap<String, String> aInputMap, Element aSimComponentElement,
				FWSimVarMap aVarMap, int aOrderNumber) {
			super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap,
					aOrderNumber);
		}
		
		/**
		 * Registers the soil-water and diurnal crop variables on this component, then returns the
		 * field map they were added to.
		 */
		public HashMap<String, FWSimVariable<?>> createVariables() {	
			SimVariableCreation.createHillflow1DPsiLeafExtended(this);
			SimVariableCreation.createLintulCCDiurnalCropForHillflowExtended(this);

			return iFieldMap;
		}
		
		protected void	init(){	
			TIMING();
			TOPODISK();

			// There is one entry per THETAS layer, all starting at the same GenDeltaTheta.
			DTH.setValue(new Double [ THETAS.getValue().length ], this);
			for (int i=0; i<THETAS.getValue().length; i++) {
					DTH.getValue()[i] = GenDeltaTheta.getValue();
			}
			// Only the outer arrays are allocated here, one row per THETAS layer. The rows
			// themselves start null.
			MATVG0 = new double [THETAS.getValue().length][]; 
			MATVG1 = new double [THETAS.getValue().length][];
			MATVG2 = new double [THETAS.getValue().length][];
			MATVG3 = new double [THETAS.getValue().length][];
			thetaWiltingPoint = new Double[THETAS.getValue().length];
			thetaReducedCropExtractionPoint = new Double[THETAS.getValue().length];
			thetaFieldCapacity = new Double[THETAS.getValue().length];
			
			WRH.setValue(new Double [NZDTM.getValue()], this);
			WFR.setValue(new Double [NZDTM.getValue()], this);
			WR33.setValue(new Double [NZDTM.getValue()], this);
			WHT15R.setValue(new Double [NZDTM.getValue()], this);
			
			// These two arrays are fixed at 24 entries, independent of the iRDDDiurnal length used
			// for the other diurnal series.
			PsiLeaf.setValue(new Double[24], this);
			PsiRoot.setValue(new Double[24], this);
			
	
			RootWaterUptakePerLayer.setValue(new Double [NZDTM.getValue()], this);

			// fills the field capacity, wilting point and reduced extraction point per layer
			for (int i=0; i<THETAS.getValue().length; i++) {
				// GENTAB must fill every layer before the arrays are published and read below. An
				// entry left null would fail when it is unboxed in the water amounts.
				GENTAB(i);
			}
			
			FieldCapacity.setValue(thetaFieldCapacity, this);
			WiltingPoint.setValue(thetaWiltingPoint,this);
			ReducedCropExtractionPoint.setValue(thetaReducedCropExtractionPoint, this);
			
			// water amounts per layer, from the layer thickness DZ
			for(int i=0; i<NZDTM.getValue(); i++) {
				
				// Per layer, WFR + WR33 + WHT15R adds up to field capacity times DZ. For example,
				// FC 0.30, WP 0.10, reduced point 0.18 and DZ 100 give WRH 20, WFR 12, WR33 13 and
				// WHT15R 5, and 12 + 13 + 5 = 30.
				WRH.getValue()[i]=(thetaFieldCapacity[i]-thetaWiltingPoint[i])*DZ.getValue()[i];
				WFR.getValue()[i]=(thetaFieldCapacity[i]-thetaReducedCropExtractionPoint[i])*DZ.getValue()[i];
				WR33.getValue()[i]=(thetaReducedCropExtractionPoint[i]-(0.5*thetaWiltingPoint[i]))*DZ.getValue()[i];
				WHT15R.getValue()[i]=0.5*thetaWiltingPoint[i]*DZ.getValue()[i];
			}
			
		
	
		// This runs after the per-layer water amounts are filled.
		init_DYNAMIC();
		initLintulCC();

		// Both checks run only after the soil tables and crop state above have been set up.
		checkCondition(LABIZEPT.getValue() != 0, "LABIZEPT !=0 not yet supported! (0=no interception storage)");
		// RelativeRootLengthPerLayer matters only when the method is "Couvreur".
		checkCondition(cWaterUptakeMethod.getValue().equals("Couvreur") && RelativeRootLengthPerLayer.getValue() == null , 
						"You have to provide RelativeRootLengthPerLayer in order to use Couvreur Method for Root Water Uptake");
		
		}
		
		
		public void initLintulCC()
		{	
			
			
			// The tables are rebuilt on every initLintulCC call, which happens at init, sowing and
			// harvest.
			PCLTB_interpol = new InterpolationTable( this.cLeavesPartitioningTableTsum, this.cLeavesPartitioningTableFraction, this.cPCLTB, this);
			PCRTB_interpol = new InterpolationTable( this.cRootsPartitioningTableTsum, this.cRootsPartitioningTableFraction, this.cPCRTB, this);
			TMPTB_interpol = new InterpolationTable( this.cHeatStressTableTemperature, this.cHeatStressTableFactor, this.cTMPTB, this);

			// CALL INIT, to fill all variables some starting values
			initVariablesLintulCC();
			
			// Initial states of the state variables of the model
			sMSLN.setValue(1.0, this);
			// The leaf, stem, storage-organ and root states start from the configured initial
			// values, not from variable defaults.
			sMSLPN.setValue( cILPN.getValue(), this);
			sLAI.setValue(  cILAI.getValue(), this);	
			sWLVG.setValue(  cIWLVG.getValue(), this);
			sWRT.setValue(  cIWRT.getValue(), this);
			sWST.setValue(  cIWST.getValue(), this);
			sWSO.setValue(  cIWSO.getValue(), this);
			// The three PHEADW entries start null, while the PHEDAE entries start at 0. Both
			// replace the defaults set in initVariablesLintulCC.
			PHEADW.setValue(new Double[3], this);
			PHEDAE.setValue(new Integer[] {0,0,0}, this);
		}
		
		public void initVariablesLintulCC()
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
			
			// zero-filled template for the diurnal arrays
			Double[] empty = new Double [ iRDDDiurnal.getValue().length ];
			for (int i=0; i<iRDDDiurnal.getValue().length; i++) {
					empty[i] = 0.0;
			}
			// Each series gets its own clone, so writing into one diurnal array never changes
			// another.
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
		
			EmergenceDOY.setDefaultValue(); // day-of-year
			AnthesisDOY.setDefaultValue();
			MaturityDOY.setDefaultValue();
			
			RDD.setDefaultValue(); 
			TMMN.setDefaultValue(); 
			TMMX.setDefaultValue(); 
			VP.setDefaultValue(); 
			WN.setDefaultValue(); 
			RAIN.setDefaultValue(); 	

			int DOY = (Integer) getVariable("CURRENT.DOY").getValue(); 
			if ( cDOYEM.getValue() != null) {
				 // The emergence day itself gives DAE 1. For example, DOY 100 with cDOYEM 95 gives
				 // 100 - 94 = 6, and days before emergence give zero or negative values.
				 DAE.setValue( DOY - (cDOYEM.getValue()-1) , this); 
			} else {
				// Without a configured emergence day, DAE stays 0 until sowing sets it.
				DAE.setValue( 0, this); 
			}
	
		}

		
		protected void process()
		{

			// DOY is read as an Integer and unboxed, so the current day-of-year must be set on
			// every step.
			int DOY = (Integer)getVariable("CURRENT.DOY").getValue(); 
			
			if ( iDoSow.getValue() )
			{	
				
				// Sowing restarts the crop state from its initial values before the emergence day
				// is fixed.
				initLintulCC();
				if (cDOYEM.getValue() != null) {
					DOYEMactual.setValue( cDOYEM.getValue() , this);
				} else {
					// With no configured emergence day, the crop emerges on the sowing day. This
					// overrides the DAE of 0 that initVariablesLintulCC set just before.
					DAE.setValue( 1, this);
					DOYEMactual.setValue( DOY , this);
				}
				// initLintulCC resets WithCrop to its default, so the flag can only be raised
				// after that call.
				WithCrop.setValue(true, this);
			}
			// If sowing and harvest fall on the same step, harvest runs second. It resets the crop
			// again and leaves WithCrop false.
			if ( iDoHarvest.getValue() ) {
				// Harvest also restarts the crop state, so nothing from the finished cycle carries
				// over.
				initLintulCC();
				WithCrop.setValue(false, this);
				// Counts harvests only. Sowing does not change it.
				CropCycleCount.setValue(CropCycleCount.getValue() + 1, this);
			}	

			// DYNAMIC runs on every step, with or without a crop.
			DYNAMIC();
		}

	}
