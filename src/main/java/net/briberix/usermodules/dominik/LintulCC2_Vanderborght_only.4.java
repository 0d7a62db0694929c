package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import java.util.HashMap;
import net.briberix.sim.components.models.lintulcc.LintulCCFunctions;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCC2_Vanderborght_only extends FWSimComponent {
    Double[] thetaFieldCapacity;
    Double[] thetaWiltingPoint;
    double TotalWaterInSoil = 0.0;
    private FWSimVariable<Double[]> THETAS;
    private FWSimVariable<Integer[]> DTX;
    private FWSimVariable<Boolean> cUsePsiLeafQuotient;
    private FWSimVariable<Double> cPhyllochroneSlope;
    private FWSimVariable<Double> cPhyllochroneIntercept;
    private FWSimVariable<Double> cLNUFLE;
    private FWSimVariable<Double> cMinimalTTANTH;
    private FWSimVariable<Double> cMaximalCROPHT;
    private FWSimVariable<Double[]> ActualPrecipitationHeight;
    private FWSimVariable<Integer[]> ActualPrecipitationTime;
    private FWSimVariable<Integer> IDTACT;
    private FWSimVariable<Integer> T;
    private FWSimVariable<Integer> DT;
    private FWSimVariable<Integer> DTOLD;
    private FWSimVariable<Double[]> THETA;
    private FWSimVariable<Double[]> DZ;
    private FWSimVariable<Integer> NZDTM;
    private FWSimVariable<Integer> NZF;
    private FWSimVariable<Double> RAIN;
    private FWSimVariable<Double[]> FAV;
    private FWSimVariable<Double> INTENS;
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
    private FWSimVariable<Double> PotentialSoilEvaporation;
    private FWSimVariable<Double> PotentialTranspiration;
    private FWSimVariable<Double> ActualSoilEvaporation;
    private FWSimVariable<Double> ActualEvapotranspiration;
    private FWSimVariable<Double> ActualTranspiration;
    private FWSimVariable<Double> ActualTranspirationTopsoil;
    private FWSimVariable<Double> ActualTranspirationSubsoil;
    private FWSimVariable<Double[]> PotentialTranspirationDiurnal;
    private FWSimVariable<Double[]> PotentialSoilEvaporationDiurnal;
    private FWSimVariable<Double[]> ActualTranspirationDiurnal;
    private FWSimVariable<Double[]> ActualSoilEvaporationDiurnal;
    private FWSimVariable<Double> SurfaceFlow;
    private FWSimVariable<Double> SubsurfaceFlow;
    private FWSimVariable<Double> BottomFlow;
    private FWSimVariable<Double> RainInterception;
    private FWSimVariable<Double> Infiltration;
    private FWSimVariable<Double[]> PsiLeaf;
    private FWSimVariable<Double[]> PsiRoot;
    private FWSimVariable<Double[]> RootWaterUptakePerLayer;
    private FWSimVariable<Double> cGFDUR;
    private FWSimVariable<Double> cLAICR;
    private FWSimVariable<Double> cMODDTR;
    private FWSimVariable<Double> cMODTMP;
    private FWSimVariable<Double> cRGRL;
    private FWSimVariable<Double> cTBASE;
    private FWSimVariable<Double> cTTSSE;
    private FWSimVariable<Double> cQ10;
    private FWSimVariable<Double> cMAINLV;
    private FWSimVariable<Double> cMAINST;
    private FWSimVariable<Double> cMAINRT;
    private FWSimVariable<Double> cMAINSO;
    private FWSimVariable<Double> cKDF;
    private FWSimVariable<Double> cPOTGGR;
    private FWSimVariable<Double> cLAT;
    private FWSimVariable<Double> cMinSLA;
    private FWSimVariable<Double> cMaxSLA;
    private FWSimVariable<Double> RDD;
    private FWSimVariable<Double> TMMN;
    private FWSimVariable<Double> TMMX;
    private FWSimVariable<Double> VP;
    private FWSimVariable<Double> WN;
    private FWSimVariable<Double> RAINout;
    private FWSimVariable<Double[]> iRDDDiurnal;
    private FWSimVariable<Double[]> iTMDiurnal;
    private FWSimVariable<Double[]> iVPDiurnal;
    private FWSimVariable<Double[]> iWNDiurnal;
    private FWSimVariable<Double[]> iRAINDiurnal;
    private FWSimVariable<Double> cRootWeightFlowering;
    private FWSimVariable<Double> cStemWeightFlowering;
    private FWSimVariable<Double> cLeafWeightFlowering;

    // Daily update: aggregates the diurnal weather, runs the sub-daily soil water balance,
    // then updates crop development, partitioning and leaf area.
    private void DYNAMIC() {
        int actualSeconds = 0;
        RAIN.setValue(Double.valueOf(0.0), this);
        // Each day restarts from DTX[0], whatever step the previous day ended with.
        DT.setValue(((Integer[]) DTX.getValue())[0], this);
        IDTACT.setValue(Integer.valueOf(0), this);
        TotalWaterInProfile.setValue(Double.valueOf(0.0), this);
        TotalWaterInProfileVolumetric.setValue(Double.valueOf(0.0), this);
        for (int i = 0; i < ((Integer) NZDTM.getValue()).intValue(); i++) {
            ((Double[]) LayerFlow.getValue())[i] = 0.0;
            ((Double[]) RootWaterUptakePerLayer.getValue())[i] = 0.0;
        }
        PotentialSoilEvaporation.setValue(Double.valueOf(0.0), this);
        PotentialTranspiration.setValue(Double.valueOf(0.0), this);
        ActualSoilEvaporation.setValue(Double.valueOf(0.0), this);
        ActualTranspiration.setValue(Double.valueOf(0.0), this);
        ActualEvapotranspiration.setValue(Double.valueOf(0.0), this);
        ActualTranspirationTopsoil.setValue(Double.valueOf(0.0), this);
        ActualTranspirationSubsoil.setValue(Double.valueOf(0.0), this);
        SurfaceFlow.setValue(Double.valueOf(0.0), this);
        SubsurfaceFlow.setValue(Double.valueOf(0.0), this);
        BottomFlow.setValue(Double.valueOf(0.0), this);
        RainInterception.setValue(Double.valueOf(0.0), this);
        Infiltration.setValue(Double.valueOf(0.0), this);
        // PsiLeaf and PsiRoot start as NaN, so hours the step loop never writes stay NaN rather
        // than reading as zero.
        for (int h = 0; h < ((Double[]) iRDDDiurnal.getValue()).length; h++) {
            ((Double[]) PsiLeaf.getValue())[h] = Double.NaN;
            ((Double[]) PsiRoot.getValue())[h] = Double.NaN;
            ((Double[]) PotentialSoilEvaporationDiurnal.getValue())[h] = 0.0;
            ((Double[]) PotentialTranspirationDiurnal.getValue())[h] = 0.0;
            ((Double[]) ActualSoilEvaporationDiurnal.getValue())[h] = 0.0;
            ((Double[]) ActualTranspirationDiurnal.getValue())[h] = 0.0;
        }
        int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
        double DELT = 1.0;
        RDD.setValue(Double.valueOf(0.0), this);
        RAINout.setValue(Double.valueOf(0.0), this);
        // Extremes start beyond any real reading so the first diurnal value replaces both. With an
        // empty diurnal array, TMMN stays at Double.MAX_VALUE and TMMX at -273.15.
        TMMN.setValue(Double.valueOf(Double.MAX_VALUE), this);
        TMMX.setValue(Double.valueOf(-273.15), this);
        VP.setValue(Double.valueOf(0.0), this);
        WN.setValue(Double.valueOf(0.0), this);
        // The iRDDDiurnal length sets the count for every diurnal input, so the rain, temperature,
        // pressure and wind arrays must be at least this long.
        int valuesPerDay = ((Double[]) iRDDDiurnal.getValue()).length;
        for (int i = 0; i < valuesPerDay; i++) {
            RDD.setValue(Double.valueOf(((Double) RDD.getValue()).doubleValue() + ((Double[]) iRDDDiurnal.getValue())[i].doubleValue()), this);
            RAINout.setValue(Double.valueOf(((Double) RAINout.getValue()).doubleValue() + ((Double[]) iRAINDiurnal.getValue())[i].doubleValue()), this);
            TMMN.setValue(Double.valueOf(StrictMath.min(((Double) TMMN.getValue()).doubleValue(), ((Double[]) iTMDiurnal.getValue())[i].doubleValue())), this);
            TMMX.setValue(Double.valueOf(StrictMath.max(((Double) TMMX.getValue()).doubleValue(), ((Double[]) iTMDiurnal.getValue())[i].doubleValue())), this);
            // VP and WN are daily means, with each value weighted 1/valuesPerDay. With 24 values,
            // each hour contributes 1/24.
            VP.setValue(Double.valueOf(((Double) VP.getValue()).doubleValue() + (((Double[]) iVPDiurnal.getValue())[i].doubleValue() / valuesPerDay)), this);
            WN.setValue(Double.valueOf(((Double) WN.getValue()).doubleValue() + (((Double[]) iWNDiurnal.getValue())[i].doubleValue() / valuesPerDay)), this);
        }
        DTR.setValue(Double.valueOf(((Double) RDD.getValue()).doubleValue() * ((Double) cMODDTR.getValue()).doubleValue()), this);
        // J to MJ.
        double DTRMJ = ((Double) DTR.getValue()).doubleValue() * 1.0E-6d;
        if (((Boolean) WithCrop.getValue()).booleanValue()) {
            // DAVTMP is the min-max mean and PHOTMP weights the maximum 3:1, both shifted by
            // cMODTMP. TMMN 10 and TMMX 20 give 15 and 17.5.
            DAVTMP.setValue(Double.valueOf((0.5d * (((Double) TMMN.getValue()).doubleValue() + ((Double) TMMX.getValue()).doubleValue())) + ((Double) cMODTMP.getValue()).doubleValue()), this);
            PHOTMP.setValue(Double.valueOf((0.25d * (((Double) TMMN.getValue()).doubleValue() + (3.0d * ((Double) TMMX.getValue()).doubleValue()))) + ((Double) cMODTMP.getValue()).doubleValue()), this);
            DTEFF.setValue(Double.valueOf(StrictMath.max(0.0d, ((Double) DAVTMP.getValue()).doubleValue() - ((Double) cTBASE.getValue()).doubleValue())), this);
            // EMERG is 1 once DOY reaches DOYEMactual or LAI is already positive, and 0 otherwise.
            // Temperature sum and PAR therefore accrue only after emergence.
            EMERG.setValue(Integer.valueOf((int) StrictMath.max(FSTFunctions.INSW(((double) DOY) - ((Integer) DOYEMactual.getValue()).intValue(), 0.0d, 1.0d), FSTFunctions.INSW(-((Double) sLAI.getValue()).doubleValue(), 1.0d, 0.0d))), this);
            rRTSUM.setValue(Double.valueOf(((Double) DTEFF.getValue()).doubleValue() * ((Integer) EMERG.getValue()).intValue()), this);
            double RAD = 0.017453292519943295d;
            // RAD converts degrees to radians. The declination follows a cosine of the day of year
            // shifted by 10 days.
            double DEC = -StrictMath.asin(StrictMath.sin(23.45d * RAD) * StrictMath.cos((6.283185307179586d * (((double) DOY) + 10.0d)) / 365.0d));
            // The day length comes from latitude and declination; at latitude 0 it is exactly 12
            // h. Where |tan(lat)·tan(dec)| exceeds 1, asin returns NaN.
            Daylength.setValue(Double.valueOf(12.0d * (1.0d + ((2.0d * StrictMath.asin(StrictMath.tan(((Double) cLAT.getValue()).doubleValue() * RAD) * StrictMath.tan(DEC))) / 3.141592653589793d))), this);
            rPAR.setValue(Double.valueOf((0.5d * ((Double) DTR.getValue()).doubleValue()) * ((Integer) EMERG.getValue()).intValue()), this);
            // Interception follows an exponential light profile. cKDF 0.6 and LAI 1 give 1 -
            // exp(-0.6) ≈ 0.45 of rPAR.
            PARINT.setValue(Double.valueOf(((Double) rPAR.getValue()).doubleValue() * (1.0d - StrictMath.exp(-(((Double) cKDF.getValue()).doubleValue() * ((Double) sLAI.getValue()).doubleValue())))), this);
            RCPHOE.setValue(Double.valueOf(LintulCCFunctionsDominik.PHOTOP(DOY, ((Double) cLAT.getValue()).doubleValue(), ((Integer) DAE.getValue()).intValue(), ((Double) RCPHOE.getValue()).doubleValue())), this);
            PHY.setValue(Double.valueOf(1.0d / (((Double) cPhyllochroneIntercept.getValue()).doubleValue() + (((Double) cPhyllochroneSlope.getValue()).doubleValue() * ((Double) RCPHOE.getValue()).doubleValue()))), this);
            // Primordia appear at twice the leaf appearance rate 1/PHY, only while sTSUM is below
            // cTTSSE.
            rRLPI.setValue(Double.valueOf(FSTFunctions.INSW(((Double) sTSUM.getValue()).doubleValue() - ((Double) cTTSSE.getValue()).doubleValue(), ((Double) DTEFF.getValue()).doubleValue() * (1.0d / ((Double) PHY.getValue()).doubleValue()) * 2.0d, 0.0d)), this);
            // Leaves keep appearing only while the emerged leaf number is below the primordia
            // number.
            rRLE.setValue(Double.valueOf(FSTFunctions.INSW(((Double) sMSLN.getValue()).doubleValue() - ((Double) sMSLPN.getValue()).doubleValue(), ((Double) DTEFF.getValue()).doubleValue() * (1.0d / ((Double) PHY.getValue()).doubleValue()), 0.0d)), this);
            // The flag leaf comes after at least cLNUFLE phyllochrons, or more if more primordia
            // have formed. Anthesis is one phyllochron later and never earlier than
            // cMinimalTTANTH.
            TTFLE.setValue(Double.valueOf(StrictMath.max(((Double) cLNUFLE.getValue()).doubleValue() * ((Double) PHY.getValue()).doubleValue(), ((Double) sMSLPN.getValue()).doubleValue() * ((Double) PHY.getValue()).doubleValue())), this);
            TTANTH.setValue(Double.valueOf(StrictMath.max(((Double) cMinimalTTANTH.getValue()).doubleValue(), ((Double) TTFLE.getValue()).doubleValue() + ((Double) PHY.getValue()).doubleValue())), this);
            TTMAT.setValue(Double.valueOf(((Double) TTANTH.getValue()).doubleValue() + ((Double) cGFDUR.getValue()).doubleValue()), this);
            if (((Integer) DAE.getValue()).intValue() <= 1) {
                DANTH.setValue(Integer.valueOf(0), this);
            }
            // DANTH counts days since sTSUM reached TTANTH. Because TTANTH is recomputed daily, a
            // rise in TTANTH above sTSUM resets the count to 0.
            if (((Double) sTSUM.getValue()).doubleValue() < ((Double) TTANTH.getValue()).doubleValue()) {
                DANTH.setValue(Integer.valueOf(0), this);
            } else {
                DANTH.setValue(Integer.valueOf(((Integer) DANTH.getValue()).intValue() + 1), this);
            }
            LocalDateTime tCurrentDate = (LocalDateTime) getVariable("CURRENT.DATE").getValue();
            int tCurrentDOY = ((Integer) getVariable("CURRENT.DOY").getValue()).intValue();
            LintulCCFunctions.PhenologyVariables phenology = LintulCCFunctionsDominik.PhenologyVariables(tCurrentDOY, tCurrentDate, (Double) TTANTH.getValue(), (Double) cGFDUR.getValue(), (Double) sTSUM.getValue(), (Double) rRTSUM.getValue(), (Double) sDVS.getValue(), ((Integer) EMERG.getValue()).intValue() > 0, (Boolean) HasFlowered.getValue(), (Boolean) HasMatured.getValue(), (Integer) EmergenceDOY.getValue(), (Integer) AnthesisDOY.getValue(), (Integer) MaturityDOY.getValue(), (LocalDateTime) EmergenceDate.getValue(), (LocalDateTime) AnthesisDate.getValue(), (LocalDateTime) MaturityDate.getValue());
            IsEmergence.setValue(Boolean.valueOf(phenology.IsEmergence()), this);
            IsAnthesis.setValue(Boolean.valueOf(phenology.IsAnthesis()), this);
            IsMaturity.setValue(Boolean.valueOf(phenology.IsMaturity()), this);
            HasEmerged.setValue(Boolean.valueOf(phenology.HasEmerged()), this);
            HasFlowered.setValue(Boolean.valueOf(phenology.HasFlowered()), this);
            HasMatured.setValue(Boolean.valueOf(phenology.HasMatured()), this);
            EmergenceDOY.setValue(phenology.EmergenceDOY(), this);
            AnthesisDOY.setValue(phenology.AnthesisDOY(), this);
            MaturityDOY.setValue(phenology.MaturityDOY(), this);
            EmergenceDate.setValue(phenology.EmergenceDate(), this);
            AnthesisDate.setValue(phenology.AnthesisDate(), this);
            MaturityDate.setValue(phenology.MaturityDate(), this);
            rDVR.setValue(Double.valueOf(phenology.rDVR()), this);
            // The int DAE is widened to double, so this holds only on the day DAE equals 1.
            if (((Integer) DAE.getValue()).intValue() == 1.0d) {
                TWPAW.setValue(Double.valueOf(1.0d), this);
                STRESS.setValue(Double.valueOf(1.0d), this);
            }
            if (((Integer) DAE.getValue()).intValue() == 1.0d) {
                // The soil albedo drops from 0.25 toward 0.125 as the top layer nears saturation.
                // THETA/THETAS = 1 gives 0.125. The value is taken from TotalWaterVolumetric as
                // left by the previous day's step loop.
                ALBS.setValue(Double.valueOf(0.25d * (1.0d - (0.5d * (((Double[]) TotalWaterVolumetric.getValue())[0].doubleValue() / ((Double[]) THETAS.getValue())[0].doubleValue())))), this);
            } else {
                ALBS.setValue(Double.valueOf(0.25d * (1.0d - (0.5d * (((Double[]) TotalWaterVolumetric.getValue())[0].doubleValue() / ((Double[]) THETAS.getValue())[0].doubleValue())))), this);
            }
            // The soil and canopy (0.25) albedos are blended by exp(-0.5·LAI); LAI 0 gives ALBS
            // alone.
            ALB.setValue(Double.valueOf((((Double) ALBS.getValue()).doubleValue() * StrictMath.exp(-0.5d * ((Double) sLAI.getValue()).doubleValue())) + (0.25d * (1.0d - StrictMath.exp(-0.5d * ((Double) sLAI.getValue()).doubleValue())))), this);
            double[] DTRDiurnal = new double[((Double[]) iRDDDiurnal.getValue()).length];
            for (int i = 0; i < ((Double[]) iRDDDiurnal.getValue()).length; i++) {
                DTRDiurnal[i] = ((Double[]) iRDDDiurnal.getValue())[i] * ((Double) cMODDTR.getValue()).doubleValue();
            }
            // Height is logistic in sTSUM/TTANTH with a 0.05 floor. At a ratio of 0.684 it is 0.05
            // + cMaximalCROPHT/2.
            CROPHT.setValue(Double.valueOf(StrictMath.max(0.05d + (((Double) cMaximalCROPHT.getValue()).doubleValue() / (1.0d + StrictMath.exp(-10.79d * ((((Double) sTSUM.getValue()).doubleValue() / ((Double) TTANTH.getValue()).doubleValue()) - 0.684d)))), 0.05d)), this);
        }
        // Sub-daily soil water balance, advancing DT seconds per step through the day
        while (actualSeconds < 86400) {
            double dtbefore = ((double) ((Integer) DT.getValue()).intValue());
            double rain = getSumForIntervall(actualSeconds, ((Integer) DT.getValue()).intValue() + actualSeconds, (Integer[]) ActualPrecipitationTime.getValue(), (Double[]) ActualPrecipitationHeight.getValue());
            // INTENS scales the interval's rain to a per-day amount. For example, 2 over a 3600 s
            // step gives 2 / (3600 / 86400) = 48.
            INTENS.setValue(Double.valueOf(rain / (((double) ((Integer) DT.getValue()).intValue()) / 86400.0d)), this);
            TIMECNTL();
            // When TIMECNTL changed the step, rain is summed again over the new interval. INTENS
            // is not recomputed and keeps the value from the step length before TIMECNTL.
            if (((double) ((Integer) DT.getValue()).intValue()) != dtbefore) {
                rain = getSumForIntervall(actualSeconds, ((Integer) DT.getValue()).intValue() + actualSeconds, (Integer[]) ActualPrecipitationTime.getValue(), (Double[]) ActualPrecipitationHeight.getValue());
            }
            // Negative sums are clamped to zero, divided by 1000 and spread over the step. For
            // example, 3.6 over 3600 s gives 0.0036 / 3600 = 1e-6 per second.
            RAIN.setValue(Double.valueOf(StrictMath.max(0.0d, rain / 1000.0d) / ((double) ((Integer) DT.getValue()).intValue())), this);
            REGEN();
            assimilate();
            et();
            PLAINP();
            VPOT();
            IZEPT();
            VACT();
            MATRIX();
            // Storage runoff and subsurface flow run only when NZF is positive.
            if (((Integer) NZF.getValue()).intValue() > 0) {
                STOROFF();
            }
            SURFACE();
            if (((Integer) NZF.getValue()).intValue() > 0) {
                SUBFACE();
            }
            twpaw();
            // Each layer's flow accumulates over the day as FAV·DT·1000. FAV 1e-7 over a 600 s
            // step adds 0.06.
            for (int i = 0; i < ((Integer) NZDTM.getValue()).intValue(); i++) {
                ((Double[]) LayerFlow.getValue())[i] = ((Double[]) LayerFlow.getValue())[i] + (((Double[]) FAV.getValue())[i] * ((double) ((Integer) DT.getValue()).intValue()) * 1000.0d);
            }
            T.setValue(Integer.valueOf(((Integer) T.getValue()).intValue() + ((Integer) DT.getValue()).intValue()), this);
            actualSeconds += ((Integer) DT.getValue()).intValue();
            // DTOLD holds the step actually used, for the next pass.
            DTOLD.setValue((Integer) DT.getValue(), this);
        }
        double actualWaterInSoil = 0.0d;
        // The layer pools use THETA·DZ·1000. With THETA 0.30, field capacity 0.25, wilting point
        // 0.10 and DZ 0.1, Mobile is 5, Retained is 15 and LessMobile (limit 1.5 × wilting point)
        // is 10. THETA above THETAS adds nothing to Mobile.
        for (int i = 0; i < ((Integer) NZDTM.getValue()).intValue(); i++) {
            ((Double[]) MobileWater.getValue())[i] = StrictMath.max(StrictMath.min(((Double[]) THETA.getValue())[i].doubleValue(), ((Double[]) THETAS.getValue())[i].doubleValue()) - thetaFieldCapacity[i].doubleValue(), 0.0d) * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d;
            ((Double[]) RetainedWater.getValue())[i] = StrictMath.max(StrictMath.min(((Double[]) THETA.getValue())[i].doubleValue(), thetaFieldCapacity[i].doubleValue()) - thetaWiltingPoint[i].doubleValue(), 0.0d) * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d;
            ((Double[]) LessMobileWater.getValue())[i] = StrictMath.max(StrictMath.min(((Double[]) THETA.getValue())[i].doubleValue(), thetaFieldCapacity[i].doubleValue()) - (1.5d * thetaWiltingPoint[i].doubleValue()), 0.0d) * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d;
            ((Double[]) TotalAvailWater.getValue())[i] = ((Double[]) MobileWater.getValue())[i] + ((Double[]) RetainedWater.getValue())[i];
            TotalWaterInProfile.setValue(Double.valueOf(((Double) TotalWaterInProfile.getValue()).doubleValue() + (((Double[]) THETA.getValue())[i].doubleValue() * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d)), this);
            // This sums THETA across layers without weighting by layer thickness.
            TotalWaterInProfileVolumetric.setValue(Double.valueOf(((Double) TotalWaterInProfileVolumetric.getValue()).doubleValue() + ((Double[]) THETA.getValue())[i].doubleValue()), this);
            ((Double[]) TotalAvailWaterVolumetric.getValue())[i] = ((Double[]) TotalAvailWater.getValue())[i] / (((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d);
            ((Double[]) TotalWater.getValue())[i] = ((Double[]) THETA.getValue())[i].doubleValue() * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d;
            ((Double[]) TotalWaterVolumetric.getValue())[i] = ((Double[]) THETA.getValue())[i].doubleValue();
            ((Double[]) DrynessFactor.getValue())[i] = (((Double[]) MobileWater.getValue())[i].doubleValue() + ((Double[]) RetainedWater.getValue())[i].doubleValue()) / ((Double[]) WRH.getValue())[i].doubleValue();
            actualWaterInSoil += ((Double[]) THETA.getValue())[i].doubleValue() * ((Double[]) DZ.getValue())[i].doubleValue() * 1000.0d;
        }
        // This holds the same profile total as TotalWaterInProfile, computed separately.
        TotalWaterInSoil = actualWaterInSoil;
        if (((Boolean) WithCrop.getValue()).booleanValue()) {
            // STRESS is the transpiration ratio. Zero potential transpiration gives 0 instead of a
            // division by zero.
            STRESS.setValue(Double.valueOf(((Double) PotentialTranspiration.getValue()).doubleValue() > 0.0d ? ((Double) ActualTranspiration.getValue()).doubleValue() / ((Double) PotentialTranspiration.getValue()).doubleValue() : 0.0d), this);
            // With cUsePsiLeafQuotient set, DTGA is left as is here. Otherwise it is scaled by
            // STRESS, so STRESS 0 zeroes it.
            double additional_stress_correction = ((Boolean) cUsePsiLeafQuotient.getValue()).booleanValue() ? 1.0d : ((Double) STRESS.getValue()).doubleValue();
            DTGA.setValue(Double.valueOf(((Double) DTGA.getValue()).doubleValue() * additional_stress_correction), this);
            ET0.setValue(Double.valueOf(0.0d), this);
            ETD.setValue(Double.valueOf(0.0d), this);
            ETR.setValue(Double.valueOf(0.0d), this);
            for (int i = 0; i < ((Double[]) iRDDDiurnal.getValue()).length; i++) {
                ET0.setValue(Double.valueOf(((Double) ET0.getValue()).doubleValue() + ((Double[]) ET0Diurnal.getValue())[i].doubleValue()), this);
                ETD.setValue(Double.valueOf(((Double) ETD.getValue()).doubleValue() + ((Double[]) ETDDiurnal.getValue())[i].doubleValue()), this);
                ETR.setValue(Double.valueOf(((Double) ETR.getValue()).doubleValue() + ((Double[]) ETRDiurnal.getValue())[i].doubleValue()), this);
            }
            HashMap<String, Double> part = LintulCCFunctionsDominik.PART_RelativeSS_DVS((Double) sTSUM.getValue(), (Double) cTTSSE.getValue(), (Double) TTANTH.getValue(), (Double) TWPAW.getValue(), (Double) cRootWeightFlowering.getValue(), (Double) cDVSRootMain.getValue(), (Double) cStemWeightFlowering.getValue(), (Double) cDVSStemBase.getValue(), (Double) cDVSStemMain.getValue(), (Double) cLeafWeightFlowering.getValue(), (Double) cDVSLeafMain.getValue(), (Double) cDVSLeafBase.getValue(), (Double) cLeafSensWater.getValue(), (Double) cRootSensWater.getValue(), (Double) cStemSensWater.getValue(), (Double) PHY.getValue(), (Double) sDVS.getValue());
            PCRDW.setValue((Double) part.get("PCRDW"), this);
            PCLDW.setValue((Double) part.get("PCLDW"), this);
            PCSDW.setValue((Double) part.get("PCSDW"), this);
            PCEDW.setValue((Double) part.get("PCEDW"), this);
            MAINTS.setValue(Double.valueOf((((Double) cMAINLV.getValue()).doubleValue() * ((Double) sWLVG.getValue()).doubleValue()) + (((Double) cMAINST.getValue()).doubleValue() * ((Double) sWST.getValue()).doubleValue()) + (((Double) cMAINRT.getValue()).doubleValue() * ((Double) sWRT.getValue()).doubleValue()) + (((Double) cMAINSO.getValue()).doubleValue() * ((Double) sWSO.getValue()).doubleValue())), this);
            // Maintenance scales by Q10 per 10 degrees from 25. Q10 2 at 35 gives 2.
            TEFF.setValue(Double.valueOf(StrictMath.pow(((Double) cQ10.getValue()).doubleValue(), (((Double) DAVTMP.getValue()).doubleValue() - 25.0d) / 10.0d)), this);
            // DVSFAC is updated only once grain number is positive; before that it keeps its
            // previous value.
            if (((Double) GRAINN.getValue()).doubleValue() > 0.0d) {
                DVSFAC.setValue(Double.valueOf(((Double) sLAI.getValue()).doubleValue() / ((Double) LAIANTH.getValue()).doubleValue()), this);
            }
            MAINT.setValue(Double.valueOf(((Double) MAINTS.getValue()).doubleValue() * ((Double) TEFF.getValue()).doubleValue() * ((Double) DVSFAC.getValue()).doubleValue()), this);
            // With no assimilation, maintenance is dropped so GTOTAL is 0, not negative.
            if (((Double) DTGA.getValue()).doubleValue() == 0.0d) {
                MAINT.setValue(Double.valueOf(0.0d), this);
            }
            // 30/44 converts CO2 mass to CH2O mass, and 0.7 is applied after maintenance. DTGA 44
            // with MAINT 5 gives (30 - 5)·0.7 = 17.5.
            GTOTAL.setValue(Double.valueOf((((((Double) DTGA.getValue()).doubleValue() * 30.0d) / 44.0d) - ((Double) MAINT.getValue()).doubleValue()) * 0.7d), this);
            PRWSO.setValue(Double.valueOf(((Double) GTOTAL.getValue()).doubleValue() * ((Double) PCEDW.getValue()).doubleValue()), this);
            HashMap<String, Object> rsiso = LintulCCFunctionsDominik.RSISO((Double) sTSUM.getValue(), (Double) WSHOOT.getValue(), (Integer) DAE.getValue(), (Double) TTANTH.getValue(), (Double) sMSLPN.getValue(), (Double) sMSLN.getValue(), (Double) DAVTMP.getValue(), (Double) TMMX.getValue(), (Double) TMMN.getValue(), (Double) cPOTGGR.getValue(), (Double) sWST.getValue(), (Double) PRWSO.getValue(), (Double) cGFDUR.getValue(), (Double) DSF1.getValue(), TMPTB_interpol.getXValues(), TMPTB_interpol.getYValues(), (Double) GRAINN.getValue(), (Double) SDWANT.getValue(), (Integer) SWITCH.getValue(), (Double) TFAC.getValue(), (Double) CDSF1.getValue(), (Double[]) PHEADW.getValue(), (Integer[]) PHEDAE.getValue());
            RSINK.setValue(Double.valueOf(((Double) rsiso.get("RSINK")).doubleValue()), this);
            GRAINN.setValue(Double.valueOf(((Double) rsiso.get("GRAINN")).doubleValue()), this);
            SDWANT.setValue((Double) rsiso.get("SDWANT"), this);
            rRWSO.setValue(Double.valueOf(((Double) rsiso.get("RWSO")).doubleValue()), this);
            REMOB.setValue(Double.valueOf(((Double) rsiso.get("REMOB")).doubleValue()), this);
            SWITCH.setValue(Integer.valueOf(((Integer) rsiso.get("SWITCH")).intValue()), this);
            CDSF1.setValue(Double.valueOf(((Double) rsiso.get("CDSF1")).doubleValue()), this);
            TFAC.setValue(Double.valueOf(((Double) rsiso.get("TFAC")).doubleValue()), this);
            PHEADW.setValue((Double[]) rsiso.get("PHEADW"), this);
            PHEDAE.setValue((Integer[]) rsiso.get("PHEDAE"), this);
            rRWST.setValue(Double.valueOf((((Double) GTOTAL.getValue()).doubleValue() * ((Double) PCSDW.getValue()).doubleValue()) - ((Double) REMOB.getValue()).doubleValue()), this);
            GLV.setValue(Double.valueOf(((Double) PCLDW.getValue()).doubleValue() * ((Double) GTOTAL.getValue()).doubleValue()), this);
            // Cumulative remobilisation restarts on the first day after emergence.
            if (((Integer) DAE.getValue()).intValue() == 1.0d) {
                CUMREMOB.setValue(Double.valueOf(0.0d), this);
            }
            CUMREMOB.setValue(Double.valueOf(((Double) CUMREMOB.getValue()).doubleValue() + ((Double) REMOB.getValue()).doubleValue()), this);
            HashMap<String, Double> gla = LintulCCFunctionsDominik.GLA((Double) sWLVG.getValue(), (Double) DTEFF.getValue(), (Double) sTSUM.getValue(), (Double) cRGRL.getValue(), 1.0d, (Double) sLAI.getValue(), (Double) GLV.getValue(), (Double) cTTSSE.getValue(), (Double) PHY.getValue(), (Double) DSF1.getValue(), (Double) TTANTH.getValue(), (Double) TSUMend.getValue(), (Double) cMinSLA.getValue(), (Double) cMaxSLA.getValue());
            GLAI.setValue((Double) gla.get("GLAI"), this);
            SLA.setValue((Double) gla.get("SLA"), this);
            TRANSLOC.setValue((Double) gla.get("TRANSLOC"), this);
            TSUMend.setValue((Double) gla.get("TSUMend"), this);
            // From anthesis on, LAIANTH follows the current LAI every day; before that it is 0.
            if (((Integer) DANTH.getValue()).intValue() < 1) {
                LAIANTH.setValue(Double.valueOf(0.0d), this);
            }
            if (((Integer) DANTH.getValue()).intValue() >= 1) {
                LAIANTH.setValue((Double) sLAI.getValue(), this);
            }
            // The shading death rate rises linearly above cLAICR and is capped at 0.03. LAI 6 with
            // cLAICR 4 gives 0.015; LAI at 2·cLAICR or more gives 0.03.
            RDRSH.setValue(Double.valueOf(FSTFunctions.LIMIT(0.0d, 0.03d, (0.03d * (((Double) sLAI.getValue()).doubleValue() - ((Double) cLAICR.getValue()).doubleValue())) / ((Double) cLAICR.getValue()).doubleValue())), this);
            // No leaf senescence before anthesis. After it, LAIANTH is lost over cGFDUR, sped up
            // by 8·(1 - DSF1).
            DLEAVES.setValue(Double.valueOf(FSTFunctions.INSW(((Double) sTSUM.getValue()).doubleValue() - ((Double) TTANTH.getValue()).doubleValue(), 0.0d, (((Double) LAIANTH.getValue()).doubleValue() / ((Double) cGFDUR.getValue()).doubleValue()) * (((Double) DTEFF.getValue()).doubleValue() + (8.0d * (1.0d - ((Double) DSF1.getValue()).doubleValue()))))), this);
            DLAI.setValue(Double.valueOf(StrictMath.max(((Double) DLEAVES.getValue()).doubleValue(), ((Double) sLAI.getValue()).doubleValue() * ((Double) RDRSH.getValue()).doubleValue())), this);
            // NOTNUL keeps a zero LAI from causing a division by zero.
            DLV.setValue(Double.valueOf((((Double) sWLVG.getValue()).doubleValue() * ((Double) DLAI.getValue()).doubleValue()) / FSTFunctions.NOTNUL(((Double) sLAI.getValue()).doubleValue())), this);
            rRLAI.setValue(Double.valueOf(((Double) GLAI.getValue()).doubleValue() - ((Double) DLAI.getValue()).doubleValue()), this);
            rRWLVG.setValue(Double.valueOf((((Double) GTOTAL.getValue()).doubleValue() * ((Double) PCLDW.getValue()).doubleValue()) - ((Double) DLV.getValue()).doubleValue() - ((Double) TRANSLOC.getValue()).doubleValue()), this);
            rRWRT.setValue(Double.valueOf((((Double) GTOTAL.getValue()).doubleValue() * ((Double) PCRDW.getValue()).doubleValue()) + ((Double) TRANSLOC.getValue()).doubleValue()), this);
            WSHOOT.setValue(Double.valueOf(((Double) sWST.getValue()).doubleValue() + ((Double) sWSO.getValue()).doubleValue() + ((Double) sWLVG.getValue()).doubleValue()), this);
            TDW.setValue(Double.valueOf(((Double) WSHOOT.getValue()).doubleValue() + ((Double) sWRT.getValue()).doubleValue()), this);
            RRATIO.setValue(Double.valueOf(((Double) sWRT.getValue()).doubleValue() / ((Double) TDW.getValue()).doubleValue()), this);
            // Intercepted radiation here uses a fixed extinction of 0.6, not cKDF.
            INTRAD.setValue(Double.valueOf(DTRMJ * 0.5d * (1.0d - StrictMath.exp(-0.6d * ((Double) sLAI.getValue()).doubleValue()))), this);
            RUE.setValue(Double.valueOf((((Double) GTOTAL.getValue()).doubleValue() - (((Double) GTOTAL.getValue()).doubleValue() * ((Double) PCRDW.getValue()).doubleValue())) / ((Double) INTRAD.getValue()).doubleValue()), this);
            // DAE advances before integration, and all rates above come from start-of-day states.
            // The INTGRL calls must stay last, or later rates would see updated states.
            DAE.setValue(Integer.valueOf(((Integer) DAE.getValue()).intValue() + 1), this);
            FSTFunctions.INTGRL(sTSUM, rRTSUM);
            FSTFunctions.INTGRL(sDVS, rDVR);
            FSTFunctions.INTGRL(sPARSUM, rPAR);
            FSTFunctions.INTGRL(sMSLPN, rRLPI);
            FSTFunctions.INTGRL(sMSLN, rRLE);
            FSTFunctions.INTGRL(sLAI, rRLAI);
            FSTFunctions.INTGRL(sWLVG, rRWLVG);
            FSTFunctions.INTGRL(sWST, rRWST);
            FSTFunctions.INTGRL(sWSO, rRWSO);
            FSTFunctions.INTGRL(sWRT, rRWRT);
        }
    }
}
