package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import java.util.HashMap;
import net.briberix.sim.components.models.lintulcc.LintulCCFunctions;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.components.util.InterpolationTable;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * One simulated day of crop growth coupled to a soil water balance that is stepped in sub-daily
 * intervals. Crop rates are derived from the states at the start of the day, and the states are
 * integrated only at the end of the crop block.
 */
public class LintulCC_Nitrogen extends FWSimComponent {
    Double[] thetaFieldCapacity;
    Double[] thetaWiltingPoint;
    double TotalWaterInSoil = 0;
    private InterpolationTable RDRRTB_interpol;
    private InterpolationTable RDRSTB_interpol;
    private FWSimVariable<Double> cScaleFactorRDRRoots;
    private FWSimVariable<Double> cScaleFactorRDRStems;
    private FWSimVariable<Double> DVSDR; //Development stage at which death progresses from leaves to stems and roots (-)
    private FWSimVariable<Double> DRRT; //Death rate of roots (kg ha-1  d-1)
    private FWSimVariable<Double> DRST; //Death rate of stems (kg ha-1  d-1)
    private FWSimVariable<Double[]> THETAS;
    private FWSimVariable<Integer[]> DTX;
    private FWSimVariable<Boolean> cUsePsiLeafQuotient;
    private FWSimVariable<Double> cPhyllochroneSlope; //Slope of the phyllochron, expressed per photoperiod ([oCd °Cd-1])
    private FWSimVariable<Double> cPhyllochroneIntercept; //Intercept of the phyllochron ([oCd °Cd-1])
    private FWSimVariable<Double> cLNUFLE; //Number of phyllochrons to give final leaf number (-)
    private FWSimVariable<Double> cMinimalTTANTH; //Minimal thermal time sum to anthesis ([oCd])
    private FWSimVariable<Double> cMaximalCROPHT; //Maximal crop height
    private FWSimVariable<Double[]> ActualPrecipitationHeight;
    private FWSimVariable<Integer[]> ActualPrecipitationTime;
    private FWSimVariable<Integer> IDTACT; //Switch for time step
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
    //SYSPARA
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
    //Weather
    private FWSimVariable<Double> RDD; //Daily radiation sum
    private FWSimVariable<Double> TMMN; //Minimum temperature in °C
    private FWSimVariable<Double> TMMX; //Maximum temperature in °C
    private FWSimVariable<Double> VP; //Mean atmospheric vapour pressure
    private FWSimVariable<Double> WN; //Windspeed in m/s
    private FWSimVariable<Double> RAINout; //Daily rain sum
    private FWSimVariable<Double[]> iRDDDiurnal;
    private FWSimVariable<Double[]> iTMDiurnal;


    /**
     * Order matters. The daily accumulators are reset first, then the weather is aggregated from
     * the diurnal inputs, then crop rates are computed, then the water loop fills a full 86400 s,
     * then the water pools are summarised and the crop states are integrated.
     */
    private void DYNAMIC() {

        int actualSeconds = 0;

        RAIN.setValue(0.0, this);

        // Every day starts from the first entry of DTX, whatever step the previous day ended with.
        DT.setValue(DTX.getValue()[0], this);
        IDTACT.setValue(0, this); //still unclear if needed/existent

        this.TotalWaterInProfile.setValue(0.0, this);
        this.TotalWaterInProfileVolumetric.setValue(0.0, this);

        // Per-day flow and uptake sums start at zero. NZDTM must not exceed the length of these
        // arrays.
        for (int i = 0; i < NZDTM.getValue(); i++) {
            LayerFlow.getValue()[i] = 0.0;
            RootWaterUptakePerLayer.getValue()[i] = 0.0;
        }

        PotentialSoilEvaporation.setValue(0.0, this);
        PotentialTranspiration.setValue(0.0, this);

        ActualSoilEvaporation.setValue(0.0, this);
        ActualTranspiration.setValue(0.0, this);
        ActualEvapotranspiration.setValue(0.0, this);

        ActualTranspirationTopsoil.setValue(0.0, this);
        ActualTranspirationSubsoil.setValue(0.0, this);

        SurfaceFlow.setValue(0.0, this);
        SubsurfaceFlow.setValue(0.0, this);
        BottomFlow.setValue(0.0, this);

        RainInterception.setValue(0.0, this);
        Infiltration.setValue(0.0, this);
        // The diurnal arrays are indexed by the length of iRDDDiurnal, so all of them must be at
        // least that long. PsiLeaf and PsiRoot start as NaN, so hours without a computed value
        // stay marked.
        for (int h = 0; h < iRDDDiurnal.getValue().length; h++) {
            PsiLeaf.getValue()[h] = Double.NaN;
            PsiRoot.getValue()[h] = Double.NaN;
            PotentialSoilEvaporationDiurnal.getValue()[h] = 0.0;
            PotentialTranspirationDiurnal.getValue()[h] = 0.0;            
            ActualSoilEvaporationDiurnal.getValue()[h] = 0.0;
            ActualTranspirationDiurnal.getValue()[h] = 0.0;            
        }
        
        int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
        double DELT = 1.0;

        //Daily weather from the diurnal values
        RDD.setValue(0., this);
        RAIN.setValue(0., this);
        RAINout.setValue(0., this);
        // The first diurnal temperature always replaces this start value. If iRDDDiurnal is empty,
        // TMMN stays at Double.MAX_VALUE.
        TMMN.setValue(Double.MAX_VALUE, this);
        TMMX.setValue(-273.15, this);
        VP.setValue(0.0, this);
        WN.setValue(0.0, this);
        int valuesPerDay = iRDDDiurnal.getValue().length;
        for (int i = 0; i < valuesPerDay; i++) {
            RDD.setValue(RDD.getValue() + iRDDDiurnal.getValue()[i], this);
            RAINout.setValue(RAINout.getValue() + iRAINDiurnal.getValue()[i], this);
            TMMN.setValue(StrictMath.min(TMMN.getValue(), iTMDiurnal.getValue()[i]), this);
            TMMX.setValue(StrictMath.max(TMMX.getValue(), iTMDiurnal.getValue()[i]), this);
            // Each term is divided by valuesPerDay, so VP and WN end as means rather than sums.
            // With no diurnal values the loop does not run and both stay 0.
            VP.setValue(VP.getValue() + iVPDiurnal.getValue()[i] / valuesPerDay, this);
            WN.setValue(WN.getValue() + iWNDiurnal.getValue()[i] / valuesPerDay, this);
        }
        
        DTR.setValue(RDD.getValue() * cMODDTR.getValue(), this);

        // DTR scaled by 1E-6 (J to MJ), used only for INTRAD further down.
        double DTRMJ = DTR.getValue() * 1E-6;

        //If crop sim running, compute crop
        if (WithCrop.getValue()) {

        //Average temperature
        DAVTMP.setValue((0.5 * (TMMN.getValue() + TMMX.getValue()) + cMODTMP.getValue()), this);
        // Temperature weighted a quarter to the minimum and three quarters to the maximum, e.g.
        // TMMN 10, TMMX 20, cMODTMP 0 gives 17.5.
        PHOTMP.setValue((0.25 * (TMMN.getValue() + 3. * TMMX.getValue()) + cMODTMP.getValue()), this);

        //Daily effective temperature sum (above base temp)
        DTEFF.setValue(StrictMath.max(0., DAVTMP.getValue() - cTBASE.getValue()), this);

        //Check if crop in field, 0=not, 1=emerged
        EMERG.setValue((int) StrictMath.max(
                        FSTFunctions.INSW((double) (DOY - DOYEMactual.getValue()), 0.0, 1.0),
                        FSTFunctions.INSW((-sLAI.getValue()), 1.0, 0.0)), this);
        // Thermal time only accumulates once EMERG is 1, so sTSUM counts from emergence.
        rRTSUM.setValue(DTEFF.getValue() * EMERG.getValue(), this);

        //Daylength calculation
        double RAD = 0.01745329251994330; //PI/180
        // Solar declination in radians. At DOY 355, (355+10)/365 = 1, the cosine is 1, and DEC =
        // -23.45°.
        double DEC = -StrictMath.asin(StrictMath.sin(23.45 * RAD) * StrictMath.cos(2. * StrictMath.PI * (DOY + 10.) / 365.));
        // Daylength in hours. The asin argument leaves [-1, 1] beyond the polar circles, and the
        // result is then NaN.
        Daylength.setValue(12. * (1. + 2.
                * StrictMath.asin(StrictMath.tan(RAD * cLAT.getValue()) * StrictMath.tan(DEC)) / StrictMath.PI), this);

        rPAR.setValue(0.5 * DTR.getValue() * EMERG.getValue(), this);
        // PAR intercepted by the canopy follows exponential extinction with cKDF. With sLAI = 0
        // nothing is intercepted.
        PARINT.setValue(rPAR.getValue() * (1. - StrictMath.exp(-cKDF.getValue() * sLAI.getValue())), this);

        //Photoperiodic daylength effect
        RCPHOE.setValue(LintulCCFunctionsDominik.PHOTOP(DOY, cLAT.getValue(), DAE.getValue(), RCPHOE.getValue()), this);
        //Phyllochron
        PHY.setValue(1. / (cPhyllochroneIntercept.getValue() + cPhyllochroneSlope.getValue() * RCPHOE.getValue()), this);
        //rate of leaf initiation
        rRLPI.setValue(FSTFunctions.INSW(sTSUM.getValue() - cTTSSE.getValue(), DTEFF.getValue() * (1. / PHY.getValue()) * 2., 0.), this);

        //Rate of leaf emergence
        rRLE.setValue(FSTFunctions.INSW(sMSLN.getValue() - sMSLPN.getValue(), DTEFF.getValue() * (1. / PHY.getValue()), 0.), this);

        //This is not an increase but the total thermal time to final leaf appearance
        TTFLE.setValue(StrictMath.max(cLNUFLE.getValue() * PHY.getValue(), sMSLPN.getValue() * PHY.getValue()), this);

        // Anthesis comes one phyllochron after the final leaf, but never before cMinimalTTANTH.
        TTANTH.setValue(StrictMath.max(cMinimalTTANTH.getValue(), TTFLE.getValue() + PHY.getValue()), this);
        TTMAT.setValue(TTANTH.getValue() + cGFDUR.getValue(), this);

        //Days after anthesis
        if (DAE.getValue() <= 1) {
            DANTH.setValue((0), this);
        }
        //We have to count DAE till maturity thus with the awns included we have a different count
        //If we are smaller than sTSumAnthesis, set to zero else count appwards
        if (sTSUM.getValue() < TTANTH.getValue()) {
            DANTH.setValue(0, this);
        } else {
            // Counts days since sTSUM first reached TTANTH. It drops back to 0 whenever sTSUM is
            // below TTANTH.
            DANTH.setValue(DANTH.getValue() + 1, this);
        }

        /**
         * *
         *
         *
         * Phenological stages *
         * *
         *
         */
        LocalDateTime tCurrentDate = (LocalDateTime) getVariable("CURRENT.DATE").getValue();
        int tCurrentDOY = (Integer) getVariable("CURRENT.DOY").getValue();
        // Earlier flags, DOYs and dates are passed in and written back below. This is how
        // emergence, anthesis and maturity are carried from day to day.
        LintulCCFunctions.PhenologyVariables phenology =
                LintulCCFunctionsDominik.PhenologyVariables(
                        tCurrentDOY,
                        tCurrentDate,
                        TTANTH.getValue(),
                        cGFDUR.getValue(),
                        sTSUM.getValue(),
                        rRTSUM.getValue(),
                        sDVS.getValue(),
                        EMERG.getValue() > 0,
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

        // On the first day after emergence the water and stress factors start unstressed at 1.
        if (DAE.getValue() == 1.) {
            TWPAW.setValue(1., this);
            STRESS.setValue(1., this);
        }

        //Soil albedo
        if (DAE.getValue() == 1.) {
            // Soil albedo falls linearly with topsoil saturation: 0.25 when dry, 0.125 when
            // TotalWaterVolumetric[0] equals THETAS[0]. It uses the previous day's volumetric
            // water, since that array is refilled only after the water loop.
            double NEWALB = 0.25 * (1. - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0]));
            ALBS.setValue(NEWALB, this);
        } else {
            double NEWALB = 0.25 * (1. - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0]));
            ALBS.setValue(NEWALB, this);
        }

        // Blends soil albedo with a canopy value of 0.25, weighted by exp(-0.5·sLAI). At sLAI 0 it
        // equals ALBS, and at high sLAI it approaches 0.25.
        ALB.setValue(ALBS.getValue() * StrictMath.exp(-0.5 * sLAI.getValue()) + 0.25 * (1 - StrictMath.exp(-0.5 * sLAI.getValue())), this);
        //Diurnal trace
        double[] DTRDiurnal = new double[iRDDDiurnal.getValue().length];
        for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
            DTRDiurnal[i] = iRDDDiurnal.getValue()[i] * cMODDTR.getValue();
        }

        //Crop height
        CROPHT.setValue(StrictMath.max(0.05 + cMaximalCROPHT.getValue() / (1 + StrictMath.exp(-10.79 * ((sTSUM.getValue() / TTANTH.getValue() - 0.684)))), 0.05), this);

    } //end simulate crop
	
        // Steps of DT seconds until the day is covered. DT must stay positive, or the loop never
        // ends. The last step may overshoot 86400 if DT does not divide the remaining time.
        while (actualSeconds < 86400) {

            double dtbefore = DT.getValue();
            double rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());
            // Rain in the step is expressed as a daily rate, e.g. 3 in a 3600 s step gives 3 /
            // (3600/86400) = 72. 86400. keeps the division in floating point.
            INTENS.setValue(rain / (DT.getValue() / 86400.), this);

            //Option Time step or according to precipitation.
            TIMECNTL();

            //Call it again if DT has changed
            if (DT.getValue() != dtbefore) {
                // TIMECNTL may shorten or lengthen DT, so the rain sum must cover the interval
                // that is actually stepped.
                rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());
            }

            //Compute precipitation
            RAIN.setValue(StrictMath.max(0.0, rain / 1000.0) / (DT.getValue()), this);

            // The water routines run in sequence within each step, each one using what the
            // previous one set. STOROFF and SUBFACE run only when NZF is positive.
            REGEN();
            assimilate();
            et();
            PLAINP();
            VPOT();
            IZEPT();
            VACT();
            MATRIX();

            if (NZF.getValue() > 0) {
                STOROFF();
            }

            SURFACE();

            if (NZF.getValue() > 0) {
                SUBFACE();
            }

            twpaw();

            for (int i = 0; i < NZDTM.getValue(); i++) {
                // FAV is accumulated over the day as DT·1000 per step, so LayerFlow ends in mm per
                // day.
                LayerFlow.getValue()[i] = LayerFlow.getValue()[i] + FAV.getValue()[i] * DT.getValue() * 1000.0;
            }

            T.setValue(T.getValue() + DT.getValue(), this);
            actualSeconds = actualSeconds + DT.getValue();
            // T and actualSeconds advance by the DT just used. DTOLD keeps it for the next step.
            DTOLD.setValue(DT.getValue(), this);
        }

        //Execute rest of model after each day of infiltration
        double actualWaterInSoil = 0;
        for (int i = 0; i < NZDTM.getValue(); i++) {
            // Water above field capacity, capped at saturation. E.g. THETA 0.35, THETAS 0.45,
            // field capacity 0.30, DZ 0.1 gives 0.05·0.1·1000 = 5 mm.
            MobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], THETAS.getValue()[i]) - thetaFieldCapacity[i], 0.0) * DZ.getValue()[i] * 1000.0;
            // Water between wilting point and field capacity. With wilting point 0.12 and the
            // values above this gives 0.18·100 = 18 mm.
            RetainedWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.0) * DZ.getValue()[i] * 1000.0;
            // Same range as RetainedWater but with a floor of 1.5 times the wilting point. With
            // the values above this gives (0.30 − 0.18)·100 = 12 mm.
            LessMobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - 1.5 * thetaWiltingPoint[i], 0.0) * DZ.getValue()[i] * 1000.0;
            TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];
            TotalWaterInProfile.setValue(TotalWaterInProfile.getValue() + THETA.getValue()[i] * DZ.getValue()[i] * 1000.0, this);
            TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue() + THETA.getValue()[i], this);
            TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] / (DZ.getValue()[i] * 1000.0);
            TotalWater.getValue()[i] = THETA.getValue()[i] * DZ.getValue()[i] * 1000.0;
            TotalWaterVolumetric.getValue()[i] = THETA.getValue()[i];
            // A zero WRH in a layer makes this infinite or NaN.
            DrynessFactor.getValue()[i] = (MobileWater.getValue()[i] + RetainedWater.getValue()[i]) / WRH.getValue()[i];
            actualWaterInSoil = actualWaterInSoil + THETA.getValue()[i] * DZ.getValue()[i] * 1000.0;
        }
        
        TotalWaterInSoil = actualWaterInSoil;
        
        if(WithCrop.getValue()) {
        
        // Actual over potential transpiration. It is 0 rather than a division by zero when there
        // is no potential transpiration.
        STRESS.setValue(PotentialTranspiration.getValue() > 0.0 ? ActualTranspiration.getValue() / PotentialTranspiration.getValue() : 0.0, this);
        // either Psi_leaf_quotient or STRESS (transpiration as surrogate for Psi_leaf)
        double additional_stress_correction = cUsePsiLeafQuotient.getValue() ? 1.0 : STRESS.getValue();
        // With cUsePsiLeafQuotient set, DTGA is left unscaled here.
        DTGA.setValue(DTGA.getValue() * additional_stress_correction, this);

        ET0.setValue(0.0, this);
        ETD.setValue(0.0, this);
        ETR.setValue(0.0, this);
        for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
            ET0.setValue(ET0.getValue() + ET0Diurnal.getValue()[i], this);
            ETD.setValue(ETD.getValue() + ETDDiurnal.getValue()[i], this);
            ETR.setValue(ETR.getValue() + ETRDiurnal.getValue()[i], this);
        }

        /**
         * *
         *
         *
         *
         * Partitioning *
         * *
         *
         *
         */
        HashMap<String, Double> part = LintulCCFunctionsDominik.PART(
                sTSUM.getValue(),
                cTTSSE.getValue(),
                TTANTH.getValue(),
                PHY.getValue(),
                PCRTB_interpol.getXValues(),
                PCRTB_interpol.getYValues(),
                PCLTB_interpol.getXValues(),
                PCLTB_interpol.getYValues(),
                cMaxFractionLeaves.getValue(),
                cMaxFractionRoots.getValue(),
                cParTsumLeaf.getValue(),
                cParTsumRoot.getValue());
        PCRDW.setValue(part.get("PCRDW"), this);
        PCLDW.setValue(part.get("PCLDW"), this);
        PCSDW.setValue(part.get("PCSDW"), this);
        PCEDW.setValue(part.get("PCEDW"), this);

        /**
         * *
         *
         *
         *
         * crop growth rate
         *
         *
         *
         */
        //Maintenance respiration of leaves, stems, roots and storage organs
        MAINTS.setValue(
                cMAINLV.getValue() * sWLVG.getValue()
                + cMAINST.getValue() * sWST.getValue()
                + cMAINRT.getValue() * sWRT.getValue()
                + cMAINSO.getValue() * sWSO.getValue(), this);

        // Temperature effect on maintenance respiration (Q10)
        TEFF.setValue(StrictMath.pow(cQ10.getValue(), (DAVTMP.getValue() - 25.) / 10.), this);

        /**
         * *
         *
         *
         *
         * Net assimilation mass balance rate (alfa) *
         * *
         *
         *
         */
        if (GRAINN.getValue() > 0.0) {
            // Only updated once grains exist. Otherwise DVSFAC keeps its previous value.
            DVSFAC.setValue(sLAI.getValue() / LAIANTH.getValue(), this);
        }

        MAINT.setValue(MAINTS.getValue() * TEFF.getValue() * DVSFAC.getValue(), this);

        // Clears maintenance on days without assimilation, so GTOTAL becomes 0 instead of
        // negative. Otherwise GTOTAL = (DTGA·30/44 − MAINT)·0.7, e.g. DTGA 100 and MAINT 10 give
        // (68.18 − 10)·0.7 ≈ 40.7.
        if (DTGA.getValue() == 0.0) {
            MAINT.setValue(0.0, this);
        }

        //Daily growth in kg/ha carbohydrate
        GTOTAL.setValue((((DTGA.getValue() * 30.0 / 44.0) - MAINT.getValue()) * 0.7), this);

        //Partitioning rate of assimilates to the storage organ (e.g. ear)
        PRWSO.setValue(GTOTAL.getValue() * PCEDW.getValue(), this);

        //GRAINN
        HashMap<String, Object> rsiso = LintulCCFunctionsDominik.RSISO(
                sTSUM.getValue(),
                WSHOOT.getValue(),
                DAE.getValue(),
                TTANTH.getValue(),
                sMSLPN.getValue(),
                sMSLN.getValue(),
                DAVTMP.getValue(),
                TMMX.getValue(),
                TMMN.getValue(),
                cPOTGGR.getValue(),
                sWST.getValue(),
                PRWSO.getValue(),
                cGFDUR.getValue(),
                DSF1.getValue(),
                TMPTB_interpol.getXValues(),
                TMPTB_interpol.getYValues(),
                GRAINN.getValue(),
                SDWANT.getValue(),
                SWITCH.getValue(),
                TFAC.getValue(),
                CDSF1.getValue(),
                PHEADW.getValue(),
                PHEDAE.getValue()
        );

        // The casts rely on the types RSISO puts in the map. A missing key fails on unboxing,
        // except for SDWANT, which passes null through.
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

        //Compute with RWSO
        rRWST.setValue((GTOTAL.getValue() * PCSDW.getValue() - REMOB.getValue()), this);
        GLV.setValue(PCLDW.getValue() * GTOTAL.getValue(), this);

        // Cumulative remobilisation restarts on the first day after emergence, before today's
        // REMOB is added.
        if (DAE.getValue() == 1.) {
            CUMREMOB.setValue(0., this);
        }
        CUMREMOB.setValue(CUMREMOB.getValue() + REMOB.getValue(), this);

        /**
         * *
         *
         *
         *
         * leaf growth rate *
         * *
         *
         *
         */

        HashMap<String, Double> gla = LintulCCFunctionsDominik.GLA(
                sWLVG.getValue(),
                DTEFF.getValue(),
                sTSUM.getValue(),
                cRGRL.getValue(),
                1.0,
                sLAI.getValue(),
                GLV.getValue(),
                cTTSSE.getValue(),
                PHY.getValue(),
                DSF1.getValue(),
                TTANTH.getValue(),
                TSUMend.getValue(),
                cMinSLA.getValue(),
                cMaxSLA.getValue()
        );

        GLAI.setValue(gla.get("GLAI"), this);
        SLA.setValue(gla.get("SLA"), this);
        TRANSLOC.setValue(gla.get("TRANSLOC"), this);
        TSUMend.setValue(gla.get("TSUMend"), this);

        /**
         * *
         *
         *
         *
         * loss rates needed for integrals *
         * *
         *
         *
         */

        if (DANTH.getValue() < 1) {
            LAIANTH.setValue(0.0, this);
        }
        // After anthesis LAIANTH follows the current sLAI each day rather than holding the value
        // from the day of anthesis.
        if (DANTH.getValue() >= 1) {
            LAIANTH.setValue(sLAI.getValue(), this);
        }

        // Shading death rate is held to [0, 0.03], e.g. sLAI 6 and cLAICR 4 give 0.03·2/4 = 0.015.
        // Below cLAICR it is 0.
        RDRSH.setValue(FSTFunctions.LIMIT(0., 0.03, 0.03 * (sLAI.getValue() - cLAICR.getValue()) / cLAICR.getValue()), this);
        // Leaf loss after anthesis spreads LAIANTH over cGFDUR, increased when DSF1 is below 1.
        DLEAVES.setValue(FSTFunctions.INSW(
                    sTSUM.getValue() - TTANTH.getValue(),
                    0.0,
                    ((LAIANTH.getValue() / cGFDUR.getValue())
                                    * (DTEFF.getValue()
                                    + 8 * (1. - DSF1.getValue())))), this);

        // Whichever is larger, senescence or shading loss.
        DLAI.setValue(StrictMath.max(DLEAVES.getValue(), sLAI.getValue() * RDRSH.getValue()), this);
        // Leaf weight dies in proportion to the leaf area lost. NOTNUL guards the division when
        // sLAI is 0.
        DLV.setValue(
                sWLVG.getValue() * DLAI.getValue() / FSTFunctions.NOTNUL(sLAI.getValue()), this);
        rRLAI.setValue(GLAI.getValue() - DLAI.getValue(), this);

        //Scaled relative death rates of roots and stems
        double RDRRT = RDRRTB_interpol.getValueAt(sDVS.getValue()) * cScaleFactorRDRRoots.getValue();
        double RDRST = RDRSTB_interpol.getValueAt(sDVS.getValue()) * cScaleFactorRDRStems.getValue();

        //Deadrate of roots and stems
        HashMap<String, Double> deadrootsstemsres = LintulCCFunctionsDominik.DeadRootsStemsRate(
                    sDVS.getValue(),
                    sWRT.getValue(),
                    sWST.getValue(),
                    RDRRT,
                    RDRST,
                    DVSDR.getValue());

        DRRT.setValue(deadrootsstemsres.get("DRRT"), this);
        DRST.setValue(deadrootsstemsres.get("DRST"), this);

        /**
         * *
         *
         *
         *
         * crop weight increase rates *
         * *
         *
         *
         */
        rRWLVG.setValue(
                GTOTAL.getValue() * PCLDW.getValue() - DLV.getValue() - TRANSLOC.getValue(), this);
        // Translocated leaf mass is removed from leaves above and added to roots here, so it is
        // conserved between the two.
        rRWRT.setValue(GTOTAL.getValue() * PCRDW.getValue() + TRANSLOC.getValue(), this);

        /**
         * *
         *
         *
         *
         * integrals *
         * *
         *
         *
         */
        WSHOOT.setValue(sWST.getValue() + sWSO.getValue() + sWLVG.getValue(), this); // Aboveground dry matter (kg/ha)
        TDW.setValue(WSHOOT.getValue() + sWRT.getValue(), this); //= Total dry weight above + belowground stuff
        // Divides by TDW, so it needs a nonzero total weight.
        RRATIO.setValue(sWRT.getValue() / TDW.getValue(), this); //Root to total dry weight ratio (-)
        INTRAD.setValue(DTRMJ * 0.5 * (1.0 - StrictMath.exp(-0.6 * sLAI.getValue())), this);
        // INTRAD is 0 when sLAI is 0, and RUE is then infinite or NaN.
        RUE.setValue((GTOTAL.getValue() - GTOTAL.getValue() * PCRDW.getValue()) / INTRAD.getValue(), this); //Radiation use efficiency

        // DAE is advanced before the integrals, so tomorrow's DAE == 1 checks no longer match.
        DAE.setValue(DAE.getValue() + 1, this);

        // All rates above were computed from the states at the start of the day. Integrating only
        // here keeps any rate from seeing a state already updated today.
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
        
    } //crop on cond.
    
    }
}
