package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import java.util.HashMap;
import net.briberix.sim.components.models.lintulcc.LintulCCFunctions;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Daily crop component with sub-daily soil water steps and partitioning driven by relative
 * development stage.
 */
public class LintulCC2RelSSDVS extends FWSimComponent {

    Double[] thetaFieldCapacity;
    Double[] thetaWiltingPoint;
    double TotalWaterInSoil = 0;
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

    /**
     * One simulated day: weather aggregation and crop rates, then sub-daily water steps, then soil
     * water pools and crop growth and integration. Skipping the daily resets would carry sums over
     * from the previous day.
     */
    private void DYNAMIC() {

        int actualSeconds = 0;
        RAIN.setValue((double) 0, this);
        // actualSeconds is still 0 here, so DT starts from the first entry of DTX.
        DT.setValue(DTX.getValue()[actualSeconds], this);
        IDTACT.setValue(0, this);

        TotalWaterInProfile.setValue(0., this);
        TotalWaterInProfileVolumetric.setValue(0., this);
        // Layer arrays need at least NZDTM entries.
        for (int i = 0; i < NZDTM.getValue(); i++) {
            LayerFlow.getValue()[i] = 0.;
            RootWaterUptakePerLayer.getValue()[i] = 0.;
        }

        PotentialSoilEvaporation.setValue(0., this);
        PotentialTranspiration.setValue(0., this);
        ActualSoilEvaporation.setValue(0., this);
        ActualTranspiration.setValue(0., this);
        ActualEvapotranspiration.setValue(0., this);
        ActualTranspirationTopsoil.setValue(0., this);
        ActualTranspirationSubsoil.setValue(0., this);
        SurfaceFlow.setValue(0., this);
        SubsurfaceFlow.setValue(0., this);
        BottomFlow.setValue(0., this);
        RainInterception.setValue(0., this);
        Infiltration.setValue(0., this);

        // Diurnal arrays are sized by iRDDDiurnal. NaN marks hours without a water potential
        // value.
        for (int h = 0; h < iRDDDiurnal.getValue().length; h++) {
            PsiLeaf.getValue()[h] = Double.NaN;
            PsiRoot.getValue()[h] = Double.NaN;
            PotentialSoilEvaporationDiurnal.getValue()[h] = 0.;
            PotentialTranspirationDiurnal.getValue()[h] = 0.;
            ActualSoilEvaporationDiurnal.getValue()[h] = 0.;
            ActualTranspirationDiurnal.getValue()[h] = 0.;
        }

        int DOY = (int) getVariable("CURRENT.DOY").getValue();

        double DELT = 1;

        RDD.setValue((double) 0, this);
        RAIN.setValue((double) 0, this);
        // The start values guarantee that the first diurnal temperature replaces both extremes.
        // With an empty diurnal array they stay at these start values.
        TMMN.setValue(Double.MAX_VALUE, this);
        TMMX.setValue(-273.15, this);

        VP.setValue((double) 0, this);
        WN.setValue((double) 0, this);

        int valuesPerDay = iRDDDiurnal.getValue().length;

        for (int i = 0; i < valuesPerDay; i++) {
            RDD.setValue(RDD.getValue() + iRDDDiurnal.getValue()[i], this);
            RAINout.setValue(RAINout.getValue() + iRAINDiurnal.getValue()[i], this);

            TMMN.setValue(StrictMath.min(TMMN.getValue(), iTMDiurnal.getValue()[i]), this);
            TMMX.setValue(StrictMath.max(TMMX.getValue(), iTMDiurnal.getValue()[i]), this);

            // Adding each value divided by valuesPerDay yields the daily mean, e.g. 24 hourly
            // values each weighted 1/24.
            VP.setValue(VP.getValue() + iVPDiurnal.getValue()[i] / (double) valuesPerDay, this);
            WN.setValue(WN.getValue() + iWNDiurnal.getValue()[i] / (double) valuesPerDay, this);
        }

        DTR.setValue(RDD.getValue() * cMODDTR.getValue(), this);
        // Converts the daily radiation sum by 1e-6, e.g. 20e6 becomes 20.
        double DTRMJ = DTR.getValue() * 1.0E-6;

        if (WithCrop.getValue()) {
            // DAVTMP is the plain mean of the extremes, while PHOTMP weights the maximum three to
            // one. With TMMN 5 and TMMX 15 these are 10 and 12.5 before cMODTMP.
            DAVTMP.setValue(0.50 * (TMMN.getValue() + TMMX.getValue()) + cMODTMP.getValue(), this);
            PHOTMP.setValue(0.25 * (TMMN.getValue() + 3.0 * TMMX.getValue()) + cMODTMP.getValue(), this);

            DTEFF.setValue(StrictMath.max(0.0, DAVTMP.getValue() - cTBASE.getValue()), this);

            // EMERG is 1 once DOY reaches DOYEMactual or once leaf area is positive, and 0
            // otherwise. rRTSUM therefore accumulates only after emergence.
            EMERG.setValue((int) StrictMath.max(FSTFunctions.INSW((double) DOY - (double) DOYEMactual.getValue(), 0.0, 1.0), FSTFunctions.INSW((double) (-sLAI.getValue()), 1.0, 0.0)), this);
            rRTSUM.setValue(DTEFF.getValue() * (double) EMERG.getValue(), this);

            final double RAD = 0.017453292519943295;
            /* DEC = declination in rad */
            double DEC = -StrictMath.asin(StrictMath.sin(23.45 * RAD) * StrictMath.cos(2. * Math.PI * ((double) DOY + 10.0) / 365.0));

            /* Daylength in hours */
            Daylength.setValue(12. * (1.0 + (2.0 * StrictMath.asin(StrictMath.tan(RAD * cLAT.getValue()) * StrictMath.tan(DEC)) / Math.PI)), this);
            /* PAR = PhotosyntheticallyActiveRadiation assumed to be 50% of DTR */
            rPAR.setValue(0.50 * DTR.getValue() * EMERG.getValue(), this);
            /* PARINT = PhotosyntheticallyActiveRadiation interception */
            PARINT.setValue(rPAR.getValue() * ((1.0 - (StrictMath.exp(-cKDF.getValue() * sLAI.getValue())))), this);
            RCPHOE.setValue(LintulCCFunctionsDominik.PHOTOP(DOY, cLAT.getValue(), DAE.getValue(), RCPHOE.getValue()), this);
            // 1/PHY equals cPhyllochroneIntercept + cPhyllochroneSlope * RCPHOE.
            PHY.setValue(1. / (cPhyllochroneIntercept.getValue() + cPhyllochroneSlope.getValue() * RCPHOE.getValue()), this);

            // Primordia appear at twice the leaf appearance rate until sTSUM reaches cTTSSE. After
            // that the rate is 0.
            rRLPI.setValue(FSTFunctions.INSW(sTSUM.getValue() - cTTSSE.getValue(), (DTEFF.getValue() * (1.0 / PHY.getValue()) * 2.0), 0.0), this);
            // Leaves keep emerging only while fewer leaves have appeared than primordia were
            // initiated.
            rRLE.setValue(FSTFunctions.INSW(sMSLN.getValue() - sMSLPN.getValue(), DTEFF.getValue() * (1.0 / PHY.getValue()), 0.0), this);
            TTFLE.setValue(StrictMath.max(cLNUFLE.getValue() * PHY.getValue(), sMSLPN.getValue() * PHY.getValue()), this);
            // Anthesis thermal time is never below cMinimalTTANTH.
            TTANTH.setValue(StrictMath.max(cMinimalTTANTH.getValue(), TTFLE.getValue() + PHY.getValue()), this);
            TTMAT.setValue(TTANTH.getValue() + cGFDUR.getValue(), this);

            /* determination of anthesis date */

            if (DAE.getValue() <= 1) {
                DANTH.setValue(0, this);
            }
            // DANTH stays 0 until sTSUM reaches TTANTH, then counts one per day.
            if (sTSUM.getValue() < TTANTH.getValue()) {
                DANTH.setValue(0, this);
            } else
                DANTH.setValue(DANTH.getValue() + 1, this);

            // The previous flags, DOYs and dates are passed in, so events already recorded carry
            // forward to the next day.
            LintulCCFunctions.PhenologyVariables phenology = LintulCCFunctionsDominik.PhenologyVariables((int) getVariable("CURRENT.DOY").getValue(),
                    (LocalDateTime) getVariable("CURRENT.DATE").getValue(),
                    TTANTH.getValue(),
                    cGFDUR.getValue(),
                    sTSUM.getValue(),
                    (double) rRTSUM.getValue(),
                    sDVS.getValue(),
                    (int) EMERG.getValue() > 0,
                    HasFlowered.getValue(),
                    HasMatured.getValue(),
                    EmergenceDOY.getValue(),
                    AnthesisDOY.getValue(),
                    MaturityDOY.getValue(),
                    EmergenceDate.getValue(),
                    AnthesisDate.getValue(),
                    MaturityDate.getValue());

            IsEmergence.setValue(phenology.IsEmergence(), this);
            IsAnthesis.setValue(phenology.IsAnthesis(), this);
            IsMaturity.setValue(phenology.IsMaturity(), this);

            HasEmerged.setValue(phenology.HasEmerged(), this);
            HasFlowered.setValue(phenology.HasFlowered(), this);
            HasMatured.setValue(phenology.HasMatured(), this);

            EmergenceDOY.setValue(phenology.EmergenceDOY(), this);
            AnthesisDOY.setValue(phenology.AnthesisDOY(), this);
            MaturityDOY.setValue(phenology.MaturityDOY(), this);

            EmergenceDate.setValue(phenology.EmergenceDate(), this);
            AnthesisDate.setValue(phenology.AnthesisDate(), this);
            MaturityDate.setValue(phenology.MaturityDate(), this);

            rDVR.setValue(phenology.rDVR(), this);

            // On the first day after emergence, water availability and stress start unstressed at
            // 1.
            if (DAE.getValue() == 1) {
                TWPAW.setValue(1., this);
                STRESS.setValue(1., this);
            }

            if (DAE.getValue() == 1) {
                // Uses the top-layer water content stored at the end of the previous day, because
                // TotalWaterVolumetric is only refreshed after the sub-daily loop. At saturation
                // this gives 0.125; with no water it gives 0.25.
                ALBS.setValue(0.25 * (1.0 - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            } else
                ALBS.setValue(0.25 * (1.0 - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            // Blends soil albedo with a canopy value of 0.25, weighted by exp(-0.5 * LAI). At zero
            // LAI the result is pure soil albedo.
            ALB.setValue(ALBS.getValue() * StrictMath.exp(-0.5 * sLAI.getValue()) + 0.25 * (1.0 - StrictMath.exp(-0.5 * sLAI.getValue())), this);

            double[] DTRDiurnal = new double[iRDDDiurnal.getValue().length];
            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                DTRDiurnal[i] = iRDDDiurnal.getValue()[i] * cMODDTR.getValue();
            }

            // Logistic height curve in sTSUM/TTANTH, with its midpoint at 0.684 of thermal time to
            // anthesis and never below 0.05.
            CROPHT.setValue(StrictMath.max((0.05 + cMaximalCROPHT.getValue() / (1.0 + StrictMath.exp(-10.79 * ((sTSUM.getValue() / TTANTH.getValue()) - 0.684)))), 0.05), this);
        }
        // sub-daily time steps until the whole day (86400 s) is covered
        while (actualSeconds < 86400) {

            double dtbefore = DT.getValue();
            double rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());

            // Converts the interval sum into a per-day rate using the fraction of the day that DT
            // covers, e.g. a sum of 2 over DT = 3600 gives 2 / (3600 / 86400) = 48. It uses DT
            // from before TIMECNTL runs.
            INTENS.setValue(rain / ((double) DT.getValue() / 86400.0), this);

            // TIMECNTL may change DT. Rain is then summed again over the new interval, so RAIN
            // always matches the step length actually taken.
            TIMECNTL();
            if (DT.getValue() != dtbefore) {

                rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());
            }
            // Negative sums are clamped to zero. The result is spread evenly over the step, e.g. a
            // sum of 3.6 over DT = 3600 gives 3.6 / 1000 / 3600 = 1e-6 per second.
            RAIN.setValue(StrictMath.max(0.0, rain / 1000.) / DT.getValue(), this);

            REGEN();

            assimilate();
            et();

            PLAINP();
            VPOT();

            IZEPT();

            VACT();

            MATRIX();

            if (NZF.getValue() > 0) {
                STOROFF();}

            SURFACE();
            if (NZF.getValue() > 0) {
                SUBFACE();}

            twpaw();

            for (int i = 0; i < NZDTM.getValue(); i++) {
                // LayerFlow accumulates over all sub-steps of the day. It is reset to zero at the
                // start of DYNAMIC.
                LayerFlow.getValue()[i] = LayerFlow.getValue()[i] + FAV.getValue()[i] * DT.getValue() * 1000;
            }

            // T and actualSeconds advance by the DT actually used. The loop ends once
            // actualSeconds reaches or passes 86400.
            T.setValue(T.getValue() + DT.getValue(), this);
            actualSeconds = actualSeconds + DT.getValue();
            DTOLD.setValue(DT.getValue(), this);

        }

        double actualWaterInSoil = 0;
        for (int i = 0; i < NZDTM.getValue(); i++) {
            // Mobile water lies between field capacity and saturation; retained water lies between
            // wilting point and field capacity. With THETA 0.3, THETAS 0.4, FC 0.25, WP 0.1 and DZ
            // 0.1 these give 5 and 15.
            MobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], THETAS.getValue()[i]) - thetaFieldCapacity[i], 0.) * DZ.getValue()[i] * 1000.;
            RetainedWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.) * DZ.getValue()[i] * 1000.;
            LessMobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - 1.5 * thetaWiltingPoint[i], 0.) * DZ.getValue()[i] * 1000.;
            TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];

            TotalWaterInProfile.setValue(TotalWaterInProfile.getValue() + THETA.getValue()[i] * DZ.getValue()[i] * 1000., this);
            // This is a sum of layer contents, not a mean.
            TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue() + THETA.getValue()[i], this);
            TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] / (DZ.getValue()[i] * 1000.);
            TotalWater.getValue()[i] = THETA.getValue()[i] * DZ.getValue()[i] * 1000.;
            TotalWaterVolumetric.getValue()[i] = THETA.getValue()[i];

            // A layer with WRH of zero makes this infinite or NaN.
            DrynessFactor.getValue()[i] = (MobileWater.getValue()[i] + RetainedWater.getValue()[i]) / WRH.getValue()[i];

            actualWaterInSoil = actualWaterInSoil + (THETA.getValue()[i] * DZ.getValue()[i] * 1000.);
        }

        TotalWaterInSoil = actualWaterInSoil;

        if (WithCrop.getValue()) {
            // With zero potential transpiration the ratio is taken as 0.
            STRESS.setValue(PotentialTranspiration.getValue() > 0.0 ? (ActualTranspiration.getValue() / PotentialTranspiration.getValue()) : 0.0, this);
            // When the leaf water potential quotient is used, DTGA is not scaled here.
            double additional_stress_correction = cUsePsiLeafQuotient.getValue() ? 1. : STRESS.getValue();
            DTGA.setValue(DTGA.getValue() * additional_stress_correction, this);

            ET0.setValue((double) 0, this);
            ETD.setValue((double) 0, this);
            ETR.setValue((double) 0, this);

            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                // The daily sums must come after the sub-daily loop has filled the diurnal arrays.
                ET0.setValue(ET0.getValue() + ET0Diurnal.getValue()[i], this);
                ETD.setValue(ETD.getValue() + ETDDiurnal.getValue()[i], this);
                ETR.setValue(ETR.getValue() + ETRDiurnal.getValue()[i], this);
            }
            HashMap<String, Double> part = LintulCCFunctionsDominik.PART_RelativeSS_DVS(sTSUM.getValue(), cTTSSE.getValue(), TTANTH.getValue(), TWPAW.getValue(), cRootWeightFlowering.getValue(), cDVSRootMain.getValue(), cStemWeightFlowering.getValue(), cDVSStemBase.getValue(), cDVSStemMain.getValue(), cLeafWeightFlowering.getValue(), cDVSLeafMain.getValue(), cDVSLeafBase.getValue(), cLeafSensWater.getValue(), cRootSensWater.getValue(), cStemSensWater.getValue(), PHY.getValue(), sDVS.getValue());
            PCRDW.setValue(part.get("PCRDW"), this);
            PCLDW.setValue(part.get("PCLDW"), this);
            PCSDW.setValue(part.get("PCSDW"), this);
            PCEDW.setValue(part.get("PCEDW"), this);

            MAINTS.setValue(cMAINLV.getValue() * sWLVG.getValue() + cMAINST.getValue() * sWST.getValue() + cMAINRT.getValue() * sWRT.getValue() + cMAINSO.getValue() * sWSO.getValue(), this);
            TEFF.setValue(StrictMath.pow(cQ10.getValue(), (DAVTMP.getValue() - 25) / 10), this);

            // DVSFAC is only recomputed once grain number is positive; until then it keeps its
            // previous value. LAIANTH here is the value set on the previous day.
            if (GRAINN.getValue() > 0) {
                DVSFAC.setValue(sLAI.getValue() / LAIANTH.getValue(), this);
            }
            MAINT.setValue(MAINTS.getValue() * TEFF.getValue() * DVSFAC.getValue(), this);

            // With no gross assimilation, maintenance is also zero.
            if (DTGA.getValue() == 0) {
                MAINT.setValue(0., this);
            }

            // 30/44 converts CO2 to CH2O by molar mass. Maintenance is then subtracted and 0.7 of
            // the rest is kept. For example, DTGA 44 and MAINT 5 give (30 - 5) * 0.7 = 17.5.
            GTOTAL.setValue((DTGA.getValue() * 30 / 44 - MAINT.getValue()) * 0.7, this);
            PRWSO.setValue(GTOTAL.getValue() * PCEDW.getValue(), this);
            HashMap<String, Object> rsiso = LintulCCFunctionsDominik.RSISO(sTSUM.getValue(), WSHOOT.getValue(), DAE.getValue(), TTANTH.getValue(), sMSLPN.getValue(), sMSLN.getValue(), DAVTMP.getValue(), TMMX.getValue(), TMMN.getValue(), cPOTGGR.getValue(), sWST.getValue(), PRWSO.getValue(), cGFDUR.getValue(), DSF1.getValue(), TMPTB_interpol.getXValues(), TMPTB_interpol.getYValues(), GRAINN.getValue(), SDWANT.getValue(), SWITCH.getValue(), TFAC.getValue(), CDSF1.getValue(), PHEADW.getValue(), PHEDAE.getValue());

            // A missing key or a value of another type fails at the cast or unboxing. SDWANT is
            // passed without unboxing.
            RSINK.setValue(((Double) rsiso.get("RSINK")).doubleValue(), this);
            GRAINN.setValue(((Double) rsiso.get("GRAINN")).doubleValue(), this);
            SDWANT.setValue((Double) rsiso.get("SDWANT"), this);
            rRWSO.setValue(((Double) rsiso.get("RWSO")).doubleValue(), this);
            REMOB.setValue(((Double) rsiso.get("REMOB")).doubleValue(), this);
            SWITCH.setValue(((Integer) rsiso.get("SWITCH")).intValue(), this);
            CDSF1.setValue(((Double) rsiso.get("CDSF1")).doubleValue(), this);
            TFAC.setValue(((Double) rsiso.get("TFAC")).doubleValue(), this);
            PHEADW.setValue((Double[]) rsiso.get("PHEADW"), this);
            PHEDAE.setValue((Integer[]) rsiso.get("PHEDAE"), this);

            // stems
            rRWST.setValue(GTOTAL.getValue() * PCSDW.getValue() - REMOB.getValue(), this);
            // leaves
            GLV.setValue(PCLDW.getValue() * GTOTAL.getValue(), this);

            // CUMREMOB is reset on the first day before that day's remobilisation is added.
            if (DAE.getValue() == 1.) {
                CUMREMOB.setValue(0.0, this);
            }

            CUMREMOB.setValue(CUMREMOB.getValue() + REMOB.getValue(), this);

            HashMap<String, Double> gla = LintulCCFunctionsDominik.GLA(sWLVG.getValue(), DTEFF.getValue(), sTSUM.getValue(), cRGRL.getValue(), 1., sLAI.getValue(), GLV.getValue(), cTTSSE.getValue(), PHY.getValue(), DSF1.getValue(), TTANTH.getValue(), TSUMend.getValue(), cMinSLA.getValue(), cMaxSLA.getValue());
            GLAI.setValue(gla.get("GLAI"), this);
            SLA.setValue(gla.get("SLA"), this);
            TRANSLOC.setValue(gla.get("TRANSLOC"), this);
            TSUMend.setValue(gla.get("TSUMend"), this);

            if (DANTH.getValue() < 1) {
                LAIANTH.setValue(0., this);
            }

            // After anthesis, LAIANTH follows the current LAI each day.
            if (DANTH.getValue() >= 1) {
                LAIANTH.setValue(sLAI.getValue(), this);
            }

            // The relative death rate from shading is clamped to 0..0.03, e.g. LAI twice cLAICR
            // gives 0.03.
            RDRSH.setValue(FSTFunctions.LIMIT(0.0, 0.03, (0.03 * (sLAI.getValue() - cLAICR.getValue()) / cLAICR.getValue())), this);
            // Leaf senescence from development is zero before anthesis.
            DLEAVES.setValue(FSTFunctions.INSW(sTSUM.getValue() - TTANTH.getValue(), 0., LAIANTH.getValue() / cGFDUR.getValue() * (DTEFF.getValue() + 8.0 * (1.0 - DSF1.getValue()))), this);
            DLAI.setValue(StrictMath.max(DLEAVES.getValue(), sLAI.getValue() * RDRSH.getValue()), this);
            // NOTNUL keeps a zero LAI from producing a division by zero.
            DLV.setValue(sWLVG.getValue() * DLAI.getValue() / FSTFunctions.NOTNUL(sLAI.getValue()), this);
            rRLAI.setValue(GLAI.getValue() - DLAI.getValue(), this);

            rRWLVG.setValue(GTOTAL.getValue() * PCLDW.getValue() - DLV.getValue() - TRANSLOC.getValue(), this);
            rRWRT.setValue(GTOTAL.getValue() * PCRDW.getValue() + TRANSLOC.getValue(), this);

            // total above-ground and total above- and below-ground weight and root to shoot ratio
            WSHOOT.setValue(sWST.getValue() + sWSO.getValue() + sWLVG.getValue(), this);
            TDW.setValue(WSHOOT.getValue() + sWRT.getValue(), this);
            // A TDW of zero makes RRATIO NaN.
            RRATIO.setValue(sWRT.getValue() / TDW.getValue(), this);

            // RUE
            INTRAD.setValue(DTRMJ * 0.50 * (1.0 - StrictMath.exp(-0.60 * sLAI.getValue())), this);
            // INTRAD is zero when LAI is zero, which makes RUE infinite or NaN.
            RUE.setValue((GTOTAL.getValue() - ((GTOTAL.getValue()) * PCRDW.getValue())) / INTRAD.getValue(), this);

            // DAE is advanced and all states are integrated only after every rate of the day has
            // been computed, so each rate sees the same start-of-day states.
            DAE.setValue(DAE.getValue() + 1, this);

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
