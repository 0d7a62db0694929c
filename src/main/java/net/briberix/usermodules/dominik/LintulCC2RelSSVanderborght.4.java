package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import java.util.HashMap;
import net.briberix.sim.components.models.lintulcc.LintulCCFunctions;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Daily crop and soil-water component. Each DYNAMIC call covers one day. Diurnal weather is first
 * folded into daily values, then crop rates are set, then soil water runs in sub-daily steps, and
 * crop states are integrated last.
 */
public class LintulCC2RelSSVanderborght extends FWSimComponent
{

	/**
	 * The order matters. Crop rates read the states left by the previous day, and INTGRL runs only
	 * after every rate has been computed, so all rates see the same day's states.
	 */
	private void DYNAMIC() {

        int actualSeconds = 0;
        double RAINminutes;

        RAIN.setValue(0d, this);
        // Each day restarts from the first DTX entry. The time variables here are whole seconds.
        DT.setValue(DTX.getValue()[0], this);
        IDTACT.setValue(0, this);
        TotalWaterInProfile.setValue(0d, this);
        TotalWaterInProfileVolumetric.setValue(0d, this);

        // NZDTM sets how many layers are used. Every per-layer array must hold at least that many
        // entries.
        for (int i = 0; i < NZDTM.getValue(); i++) {
            LayerFlow.getValue()[i] = 0.0;
            RootWaterUptakePerLayer.getValue()[i] = 0.0;
        }
        PotentialSoilEvaporation.setValue(0d, this);
        PotentialTranspiration.setValue(0d, this);
        ActualSoilEvaporation.setValue(0d, this);
        ActualTranspiration.setValue(0d, this);
        ActualEvapotranspiration.setValue(0d, this);
        ActualTranspirationTopsoil.setValue(0d, this);
        ActualTranspirationSubsoil.setValue(0d, this);
        SurfaceFlow.setValue(0d, this);
        SubsurfaceFlow.setValue(0d, this);
        BottomFlow.setValue(0d, this);
        RainInterception.setValue(0d, this);
        Infiltration.setValue(0d, this);

        // NaN marks diurnal water potentials that no sub-step has filled today, so they are not
        // mistaken for a computed zero.
        for (int h = 0; h < iRDDDiurnal.getValue().length; h++) {
            PsiLeaf.getValue()[h] = Double.NaN;
            PsiRoot.getValue()[h] = Double.NaN;
            PotentialSoilEvaporationDiurnal.getValue()[h] = 0.0;
            PotentialTranspirationDiurnal.getValue()[h] = 0.0;
            ActualSoilEvaporationDiurnal.getValue()[h] = 0.0;
            ActualTranspirationDiurnal.getValue()[h] = 0.0;
        }

        // Update daily values by summarizing the diurnal values
        int DOY = (Integer) getVariable("CURRENT.DOY").getValue();
        double DELT = 1.0;

        // Daily solar radiation, summed from the diurnal solar radiation
        RDD.setValue(0.0, this);
        RAIN.setValue(0.0, this);
        // daily rainfall
        TMMN.setValue(Double.MAX_VALUE, this);
        // minimum temperature
        TMMX.setValue(-273.15, this);
        // maximum temperature
        VP.setValue(0.0, this);
        // average hourly VP is taken from input and averaged over the day
        WN.setValue(0.0, this);
        // average hourly wind is taken from input and averaged over the day

        int valuesPerDay = iRDDDiurnal.getValue().length;
        // TMMN starts at Double.MAX_VALUE and TMMX at -273.15, so the first diurnal temperature
        // always replaces both. VP and WN add each value divided by the count, which gives the
        // daily mean; e.g. 24 values of 1.2 give 1.2. An empty diurnal array leaves TMMN at
        // Double.MAX_VALUE.
        for (int i = 0; i < valuesPerDay; i++) {
            // summarize and/ or min/max
            RDD.setValue(RDD.getValue().doubleValue() + iRDDDiurnal.getValue()[i], this);
            RAINout.setValue(RAINout.getValue().doubleValue() + iRAINDiurnal.getValue()[i], this);
            TMMN.setValue(Math.min(TMMN.getValue(), iTMDiurnal.getValue()[i]), this);
            TMMX.setValue(Math.max(TMMX.getValue().doubleValue(), iTMDiurnal.getValue()[i]), this);
            VP.setValue(VP.getValue() + iVPDiurnal.getValue()[i] / valuesPerDay, this);
            WN.setValue(WN.getValue() + iWNDiurnal.getValue()[i] / valuesPerDay, this);
        }

        // Calculate model variables from meteorologic variables
        DTR.setValue(RDD.getValue() * cMODDTR.getValue(), this);
        // DTR is in J per day. For example, 15,000,000 J gives DTRMJ = 15.
        double DTRMJ = DTR.getValue() * 1E-06; // MJ
        // convert J /day to MJ/ day

        if (WithCrop.getValue()) {

            // Calculate DTEFF dependent on cTBASE
            DAVTMP.setValue(0.5 * (TMMN.getValue() + TMMX.getValue()) + cMODTMP.getValue(), this);
            // PHOTMP weights the maximum three to one. For example, TMMN = 4 and TMMX = 12 give
            // DAVTMP = 8 and PHOTMP = 10 before cMODTMP is added. DTEFF never goes below zero, so
            // cold days add no thermal time.
            PHOTMP.setValue(0.25d * (TMMN.getValue() + 3.0d * TMMX.getValue()) + cMODTMP.getValue(), this);
            DTEFF.setValue(Math.max(0d, DAVTMP.getValue() - cTBASE.getValue()), this);

            // Emergence ( yes/no 1/0)
            EMERG.setValue((int) Math.max(
                    FSTFunctions.INSW((DOY - DOYEMactual.getValue()), 0.0, 1.0),
                    FSTFunctions.INSW(-sLAI.getValue(), 1.0, 0.0)), this);

            // INSW takes its second argument when the first is negative, and its third otherwise.
            // EMERG is therefore 1 once DOY reaches DOYEMactual or once sLAI is above zero, and 0
            // otherwise. Multiplying by it keeps thermal time and PAR at zero before emergence.
            rRTSUM.setValue(DTEFF.getValue() * EMERG.getValue(), this);

            // PAR = photosynthetically active radiation: Assumes that PAR is a fraction of the
            // global radiation.Default is 50% .Calculate gross assimilation from PAR and LAI
            double RAD = Math.PI / 180.0;
            // Solar declination in radians, with the cosine phase shifted by 10 days.
            double DEC = -StrictMath.asin(StrictMath.sin(23.45 * RAD)
                    * StrictMath.cos(2.0 * Math.PI * (DOY + 10.0) / 365.0));
            // At latitude 0 this gives 12 hours. The asin argument must stay within [-1, 1], which
            // fails at high latitudes in polar day or night and yields NaN.
            Daylength.setValue(12.0
                    * (1.0 + 2.0 * StrictMath.asin(StrictMath.tan(RAD * cLAT.getValue()) * StrictMath.tan(DEC)) / Math.PI), this);

            // Half of DTR is counted as PAR, and only after emergence.
            rPAR.setValue(0.5 * DTR.getValue() * EMERG.getValue(), this);
            // Beer's law interception. With cKDF = 0.6 and sLAI = 2, about 70 % of rPAR is
            // intercepted.
            PARINT.setValue(rPAR.getValue() * (1.0 - StrictMath.exp(-cKDF.getValue() * sLAI.getValue())), this);

            // Photoperiod response, rate of development
            RCPHOE.setValue(LintulCCFunctionsDominik.PHOTOP(DOY,
                    cLAT.getValue(),
                    DAE.getValue(),
                    RCPHOE.getValue()), this);

            // Phyllochrone interval.
            PHY.setValue(1.0 / (cPhyllochroneIntercept.getValue() + cPhyllochroneSlope.getValue()
                    * RCPHOE.getValue()), this);

            // Rate of leaf primordia initiation
            rRLPI.setValue(FSTFunctions.INSW(
                    sTSUM.getValue() - cTTSSE.getValue(),
                    DTEFF.getValue() * (1 / PHY.getValue()) * 2,
                    0.0), this);

            // Rate of leaf emergence
            rRLE.setValue(FSTFunctions.INSW(sMSLN.getValue() - sMSLPN.getValue(),
                    DTEFF.getValue() * (1 / PHY.getValue()), 0), this);

            // / TTANTH: Thermal time from emergence to anthesis. According to Vos & Biemond
            // (1992):
            // no of leaves emerged x PHY + min (PHY)
            TTFLE.setValue(Math.max(cLNUFLE.getValue() * PHY.getValue(), sMSLPN.getValue()
                    * PHY.getValue()), this);
            // again the Vos & Biemond notion comes back: TT at anthesis is LNUFLE (leaf number at
            // flowering + 1 * PHY
            TTANTH.setValue(Math.max(cMinimalTTANTH.getValue(), TTFLE.getValue() + PHY.getValue()),
                    this);
            // Thermal time to maturity
            TTMAT.setValue(TTANTH.getValue() + cGFDUR.getValue(), this);
            // Days after anthesis (count)
            if (DAE.getValue() <= 1d)
                DANTH.setValue(0, this);
            // TTANTH is at least cMinimalTTANTH and at least one PHY past TTFLE. DANTH counts days
            // only while sTSUM has reached TTANTH, and falls back to 0 otherwise.
            if (sTSUM.getValue() < TTANTH.getValue())
                DANTH.setValue(0, this);
            else
                DANTH.setValue(DANTH.getValue() + 1, this);

            // go to the phenology module
            {
                // The phenology result is copied back into the flags, dates and DOYs below. That
                // is how HasFlowered, HasMatured and the event dates persist from one day to the
                // next.
                LocalDateTime tCurrentDate = (LocalDateTime) getVariable("CURRENT.DATE").getValue();
                int tCurrentDOY = (Integer) getVariable("CURRENT.DOY").getValue();
                LintulCCFunctions.PhenologyVariables phenology = LintulCCFunctionsDominik
                        .PhenologyVariables(tCurrentDOY,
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
            }

            // TWPAW and STRESS start at 1 on the day DAE equals 1. Later days keep the values
            // computed the day before.
            if (DAE.getValue() == 1)
                TWPAW.setValue(1d, this);
            if (DAE.getValue() == 1)
                STRESS.setValue(1d, this);

            // Albedo, assuming dry soil in the beginning and then albedo generated by LintulCC
            // model (Driessen, 1986) 0.08-0.1 Loamy sand
            // 0.11-0.13 Loamy clay
            if (DAE.getValue() == 1)
                ALBS.setValue(0.25d * (1.0 - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            else
                ALBS.setValue(0.25d * (1.0 - 0.5 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            // Soil albedo runs from 0.25 on dry soil to 0.125 at saturation of the top layer. The
            // canopy part tends to 0.25 as sLAI grows. For example, sLAI = 2 gives ALB = 0.368 *
            // ALBS + 0.158.
            ALB.setValue(ALBS.getValue() * StrictMath.exp(-0.5 * sLAI.getValue()) + 0.25 * (1.0 - StrictMath.exp(-0.5 * sLAI.getValue())), this);

            // prepare diurnal values for iteration
            double[] DTRDiurnal = new double[iRDDDiurnal.getValue().length];
            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                DTRDiurnal[i] = iRDDDiurnal.getValue()[i] * cMODDTR.getValue();
            }

            // Crop height as a function of thermal time, at least 0.05
            CROPHT.setValue(Math.max(0.05 + cMaximalCROPHT.getValue()
                    / (1 + StrictMath.exp(-10.79 * (sTSUM.getValue() / TTANTH.getValue() - 0.684))), 0.05),
                    this);

        }

        // Sub-daily loop over one day of 86400 seconds. TIMECNTL may shorten or lengthen DT on
        // each pass.
        while (actualSeconds < 86400) {

            // DT is remembered so the rain sum can be redone if TIMECNTL changes the step.
            double dtbefore = DT.getValue();
            // at first calculate maximal time step
            RAINminutes = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(),
                    ActualPrecipitationTime.getValue(),
                    ActualPrecipitationHeight.getValue());
            // INTENS scales the step's rain to a daily rate. For example, 2 over a 600 s step
            // gives 2 / (600 / 86400) = 288.
            INTENS.setValue(RAINminutes / (DT.getValue() / 86400d), this);
            // TIMECNTL uses INTENS, so INTENS must be set before this call.
            TIMECNTL();
            // if the time step changed, sum the rain again for the new time step
            if (DT.getValue() != dtbefore)
                RAINminutes = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(),
                        ActualPrecipitationTime.getValue(),
                        ActualPrecipitationHeight.getValue());

            // Rain over the step is divided by 1000, in line with the mm-to-m factor used for
            // LayerFlow, and then by DT to give a rate per second. Negative sums are clipped to 0.
            RAIN.setValue(Math.max(0, RAINminutes / 1000d) / DT.getValue(), this);

            // These routines share state through fields. RAIN and DT must be final for the step
            // before the first of them runs.
            REGEN();

            assimilate();

            et();

                        PLAINP();

                        VPOT();

                        IZEPT();

                        VACT();

                        MATRIX();

                        // STOROFF and SUBFACE run only when NZF is above zero.
                        if (NZF.getValue() > 0)
                            STOROFF();

                        SURFACE();
                        if (NZF.getValue() > 0)
                            SUBFACE();

                        twpaw();

            // accumulate the flow through each layer over the day [mm]
            for (int i = 0; i < NZDTM.getValue(); i++) {
                // FAV is multiplied by seconds and by 1000, giving mm. For example, 1e-7 over 600
                // s adds 0.06 mm.
                LayerFlow.getValue()[i] = LayerFlow.getValue()[i] + FAV.getValue()[i] * DT.getValue() * 1000d;
            }
            // make this timestep final by incrementing time variables in yearday, time in secs, and
            // DTOLD
            T.setValue(T.getValue() + DT.getValue(), this);

            // DTOLD keeps the length of the step just finished for the next call to TIMECNTL.
            actualSeconds = actualSeconds + DT.getValue();
            DTOLD.setValue(DT.getValue(), this);

        }
        double actualWaterInSoil = 0;
        // Pools per layer in mm, using DZ in m. For example, THETA 0.30, THETAS 0.40, field
        // capacity 0.25, wilting point 0.10 and DZ 0.1 give mobile water 5 mm and retained water
        // 15 mm.
        for (int i = 0; i < NZDTM.getValue(); i++) {

            // Amount of mobile water in soil [mm]
            MobileWater.getValue()[i] = Math.max(Math.min(THETA.getValue()[i], THETAS.getValue()[i]) - thetaFieldCapacity[i], 0.0)
                    * DZ.getValue()[i] * 1000.0d;
            // Amount of retained water in soil [mm]
            RetainedWater.getValue()[i] = Math.max(Math.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.0)
                    * DZ.getValue()[i] * 1000.0d;

            // Uses 1.5 times the wilting point as the lower bound. In the example above this gives
            // (0.25 - 0.15) * 100 = 10 mm.
            LessMobileWater.getValue()[i] = Math.max(
                    Math.min(THETA.getValue()[i], thetaFieldCapacity[i]) - (1.5d * thetaWiltingPoint[i]),
                    0.0) * DZ.getValue()[i] * 1000.0d;

            // Total water available in soil (plant accessible)
            TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];
            TotalWaterInProfile.setValue(TotalWaterInProfile.getValue()
                    + THETA.getValue()[i] * DZ.getValue()[i] * 1000.0d, this);
            // This is a sum of layer THETA values, not a mean.
            TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue()
                    + THETA.getValue()[i], this);
            // Total available water in a given layer - vol %
            TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] / (DZ.getValue()[i] * 1000.0d);
            // Total water in a given layer [mm]
            TotalWater.getValue()[i] = THETA.getValue()[i] * DZ.getValue()[i] * 1000.0d;
            // Total water in a given layer - vol %
            TotalWaterVolumetric.getValue()[i] = THETA.getValue()[i];
            // Calculation of dryness factor for every layer.
            // Ranges from 0 to 1. 0 = no stress due to drought.
            // 1 = full stress due to drought.
            DrynessFactor.getValue()[i] = (MobileWater.getValue()[i] + RetainedWater.getValue()[i])
                    / WRH.getValue()[i];
            actualWaterInSoil = actualWaterInSoil + THETA.getValue()[i] * DZ.getValue()[i] * 1000.0d;

        }
        // Same value as TotalWaterInProfile, but kept in a plain field.
        TotalWaterInSoil = actualWaterInSoil;

        // Assimilation rate crop

        if (WithCrop.getValue()) {
            // STRESS is the ratio of actual to potential transpiration. It is 0 when potential
            // transpiration is 0, which avoids a division by zero.
            STRESS.setValue((PotentialTranspiration.getValue() > 0)
                            ? (ActualTranspiration.getValue() / PotentialTranspiration.getValue())
                            : (0d),
                    this);

            // DTGA is scaled by STRESS only when cUsePsiLeafQuotient is false. Otherwise it is
            // left unchanged here.
            double additional_stress_correction = (cUsePsiLeafQuotient.getValue()) ? (1d) : (STRESS.getValue());

            DTGA.setValue(DTGA.getValue() * additional_stress_correction, this);

            ET0.setValue(0.0, this);
            ETD.setValue(0.0, this);
            ETR.setValue(0.0, this);
            // Daily evapotranspiration values are sums of the diurnal arrays filled during the
            // sub-steps.
            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                ET0.setValue(ET0.getValue() + ET0Diurnal.getValue()[i], this);
                ETD.setValue(ETD.getValue() + ETDDiurnal.getValue()[i], this);
                ETR.setValue(ETR.getValue() + ETRDiurnal.getValue()[i], this);
            }


            // partitioning at the same time as in LINTULCC2 / STICS but inhibited by water stress
            // input was TWPAW
            HashMap<String, Double> part = LintulCCFunctionsDominik
                    .PART_RelativeSS_DVS(
                            sTSUM.getValue(),
                            cTTSSE.getValue(),
                            TTANTH.getValue(),
                            TWPAW.getValue(),
                            cRootWeightFlowering.getValue(),
                            cDVSRootMain.getValue(),
                            cStemWeightFlowering.getValue(),
                            cDVSStemBase.getValue(),
                            cDVSStemMain.getValue(),
                            cLeafWeightFlowering.getValue(),
                            cDVSLeafMain.getValue(),
                            cDVSLeafBase.getValue(),
                            cLeafSensWater.getValue(),
                            cRootSensWater.getValue(),
                            cStemSensWater.getValue(),
                            PHY.getValue(),
                            sDVS.getValue()
                    );
            // The partition fractions come back by key. Root, leaf, stem and storage-organ
            // fractions are each applied to GTOTAL below.
            PCRDW.setValue(part.get("PCRDW"), this);
            PCLDW.setValue(part.get("PCLDW"),
                    this);
            PCSDW.setValue(part.get("PCSDW"), this);
            PCEDW.setValue(part.get("PCEDW"), this);

            // MAINTenance Seasonal VARiable
            MAINTS.setValue(cMAINLV.getValue() * sWLVG.getValue() + cMAINST.getValue() * sWST.getValue()
                    + cMAINRT.getValue() * sWRT.getValue() + cMAINSO.getValue() * sWSO.getValue(), this);

            // maintenance TimEFFector -> based upon daily average temperature
            TEFF.setValue(StrictMath.pow(cQ10.getValue(), (DAVTMP.getValue() - 25.0d) / 10.0d), this);
            // Find the ratio of actual LAI to the LAI at anthesis
            if (GRAINN.getValue() > 0d)
                DVSFAC.setValue(sLAI.getValue() / LAIANTH.getValue(), this);
            // DVSFAC limits the maintenance respiration. The maintenance respiration depends on the
            // amount of biomass (MAINTS) and high temperatures (TEFF). However,
            // when there are few or no leaves, the stem and storage organs also provide assimilates
            // and the maintenance respiration should be lower. The dependency on the
            // amount of leaves is linear.
            MAINT.setValue(MAINTS.getValue() * TEFF.getValue() * DVSFAC.getValue(), this);

            // DVSFAC changes only while GRAINN is above zero, and otherwise keeps its last value.
            // MAINT is forced to 0 on days without gross assimilation. In GTOTAL, 30/44 converts
            // CO2 mass to CH2O mass; e.g. DTGA 44 with MAINT 0 gives 30 * 0.7 = 21.
            if (DTGA.getValue() == 0d)
                MAINT.setValue(0d, this);

            // Gross available assimilates
            GTOTAL.setValue((DTGA.getValue() * 30.0d / 44.0d - MAINT.getValue()) * (0.7), this);
            // Pot. rate storage organs after anthesis
            PRWSO.setValue(GTOTAL.getValue() * PCEDW.getValue(), this);


            // this was with the STICS-approach implemented
            HashMap<String, Object> rsiso = LintulCCFunctionsDominik
                    .RSISO(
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

            // Scalar values are unboxed by cast and arrays are cast to their boxed element types.
            // SWITCH, CDSF1, TFAC, PHEADW and PHEDAE are fed back into RSISO on the next day.
            RSINK.setValue((double) rsiso.get("RSINK"), this);
            GRAINN.setValue((double) rsiso.get("GRAINN"), this);
            SDWANT.setValue((Double) rsiso.get("SDWANT"), this);
            rRWSO.setValue((double) rsiso.get("RWSO"), this);
            REMOB.setValue((double) rsiso.get("REMOB"), this);
            SWITCH.setValue((int) rsiso.get("SWITCH"), this);
            CDSF1.setValue((double) rsiso.get("CDSF1"), this);
            TFAC.setValue((double) rsiso.get("TFAC"), this);
            PHEADW.setValue((Double[]) rsiso.get("PHEADW"), this);
            PHEDAE.setValue((Integer[]) rsiso.get("PHEDAE"), this);
            // Remobilised mass is taken out of stem growth. Because of this, rRWST can go
            // negative.
            rRWST.setValue(GTOTAL.getValue() * PCSDW.getValue() - REMOB.getValue(), this);


            // Rate leaves
            GLV.setValue(PCLDW.getValue() * GTOTAL.getValue(), this);

            // CUMREMOB restarts on the day DAE equals 1, and then adds REMOB every day.
            if (DAE.getValue() == 1d)
                CUMREMOB.setValue(0d, this);

            CUMREMOB.setValue(CUMREMOB.getValue() + REMOB.getValue(), this);


            // Actual daily increment in leaf area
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
            // TRANSLOC is subtracted from leaf growth and added to root growth below, so it moves
            // mass between organs without creating any.
            TRANSLOC.setValue(gla.get("TRANSLOC"), this);
            TSUMend.setValue(gla.get("TSUMend"), this);


            // Daily green area;
            // Green area is the basis of growth, leaf senescense and represents the actual leaf.
            // Relative leaf senescense
            if (DANTH.getValue() < 1)
                LAIANTH.setValue(0d, this);
            if (DANTH.getValue() >= 1)
                LAIANTH.setValue(sLAI.getValue(), this);

            // Relative death rate grows with sLAI above cLAICR and is capped at 0.03. For example,
            // sLAI 6 with cLAICR 4 gives 0.015, and sLAI 8 or more gives 0.03.
            RDRSH.setValue(FSTFunctions.LIMIT(0.0d, 0.03d, .03d * (sLAI.getValue() - cLAICR.getValue()) / cLAICR.getValue()), this);
            // Absolute leaf senescense
            // rate of death of leaves (leaves/day)
            // This depends on age of leaves and leaf area grown after anthesis
            DLEAVES.setValue(FSTFunctions.INSW(sTSUM.getValue() - TTANTH.getValue(), 0d,
                    ((LAIANTH.getValue() / cGFDUR.getValue()) * (DTEFF.getValue() + 8.0d * (1d - DSF1.getValue())))), this);
            // Combination of absolute and relative LeafSenescense.
            DLAI.setValue(Math.max(DLEAVES.getValue(), sLAI.getValue() * RDRSH.getValue()
            ), this);


            // Absolute leaf death is 0 before TTANTH, and the larger of the two death rates is
            // used. Leaf mass dies in proportion to the dead share of leaf area. NOTNUL keeps the
            // division defined when sLAI is 0.
            DLV.setValue(sWLVG.getValue() * (DLAI.getValue()) / FSTFunctions.NOTNUL(sLAI.getValue()), this);


            // Rate of change leaf area
            rRLAI.setValue(GLAI.getValue() - DLAI.getValue(), this);
            // Rate of growth leaves
            rRWLVG.setValue(GTOTAL.getValue() * PCLDW.getValue() - DLV.getValue()
                    - TRANSLOC.getValue(), this);

            // GROWTH ROOTS. Partitioning is done with newly grown crop assimilates in mind.
            rRWRT.setValue(GTOTAL.getValue() * PCRDW.getValue() + TRANSLOC.getValue(), this);

            // Aboveground biomass
            WSHOOT.setValue(sWST.getValue() + sWSO.getValue() + sWLVG.getValue(), this);
            // Total crop biomass
            TDW.setValue(WSHOOT.getValue() + sWRT.getValue(), this);
            // Ratio of root biomass to total crop biomass
            RRATIO.setValue(sWRT.getValue() / TDW.getValue(), this);

            // Intercepted radiation in MJ uses a fixed extinction of 0.6, which is separate from
            // cKDF.
            INTRAD.setValue(DTRMJ * 0.5 * (1d - StrictMath.exp(-.6d * sLAI.getValue())), this);

            // RUE counts only assimilates not sent to roots.
            RUE.setValue((GTOTAL.getValue()
                    - GTOTAL.getValue() * PCRDW.getValue())
                    / (INTRAD.getValue()), this);
            // count the days after emergence
            DAE.setValue(DAE.getValue() + 1, this);

            // integration time units
            FSTFunctions.INTGRL(sTSUM, rRTSUM);
            // DAE was incremented just above, after every rate that tests it. Each INTGRL call
            // adds one day's rate to its state, so any rate set after these lines would reach the
            // states only a day late.
            FSTFunctions.INTGRL(sDVS, rDVR);
            FSTFunctions.INTGRL(sPARSUM, rPAR);
            FSTFunctions.INTGRL(sMSLPN, rRLPI);
            FSTFunctions.INTGRL(sMSLN, rRLE);
            FSTFunctions.INTGRL(sLAI, rRLAI);
            FSTFunctions.INTGRL(sWLVG, rRWLVG);
            FSTFunctions.INTGRL(sWST, rRWST);
            FSTFunctions.INTGRL(sWSO, rRWSO);
            FSTFunctions.INTGRL(sWRT, rRWRT);
        } // end of crop simulation
    }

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

	Double[] thetaFieldCapacity;												// Field Capacity
	Double[] thetaWiltingPoint;												// Wilting Point
	double TotalWaterInSoil = 0;
}
