package net.briberix.usermodules.dominik;

import java.time.LocalDateTime;
import java.util.HashMap;
import net.briberix.sim.components.models.lintulcc.LintulCCFunctions;
import net.briberix.sim.components.util.FSTFunctions;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCCDiurnal_vanderborght extends FWSimComponent {

    Double[] thetaFieldCapacity;
    Double[] thetaWiltingPoint;
    double TotalWaterInSoil = 0;

    // input
    private FWSimVariable<Double[]> THETAS; //Volumetric soil moisture at saturation.v/v
    private FWSimVariable<Integer> T; //TIME IN SECONDS
    private FWSimVariable<Integer[]> DTX; // Interval for dayly output (used as di interval for substeps)
    private FWSimVariable<Boolean> cUsePsiLeafQuotient;
    private FWSimVariable<Double> cPhyllochroneSlope;
    private FWSimVariable<Double> cPhyllochroneIntercept;
    private FWSimVariable<Double> cLNUFLE;
    private FWSimVariable<Double> cMinimalTTANTH;
    private FWSimVariable<Double> cMaximalCROPHT;
    private FWSimVariable<Double> cMaxFractionLeaves;
    private FWSimVariable<Double> cMaxFractionRoots;
    private FWSimVariable<Double> cParTsumLeaf;
    private FWSimVariable<Double> cParTsumRoot;
    private FWSimVariable<Double[]> ActualPrecipitationHeight;
    private FWSimVariable<Integer[]> ActualPrecipitationTime;

    // state variables
    private FWSimVariable<Integer> IDTACT;
    private FWSimVariable<Integer> DT; //The time interval for which the program computes the fluxes in the system. sec
    private FWSimVariable<Integer> DTOLD; //OLD TIME STEP (PREVIOUS DT) SECONDS
    private FWSimVariable<Double[]> THETA; //Actual soil moisture in layers v/v
    private FWSimVariable<Double[]> DZ; //Actual size of layers.m
    private FWSimVariable<Integer> NZDTM; //ACTUAL NUMBER OF LAYERS (NZ) plus 2 dummy layers
    private FWSimVariable<Integer> NZF; //ACTUAL NUMBER OF SOIL LAYERS  (NZDTM-2)
    private FWSimVariable<Double> RAIN; //ACTUAL RAIN INTENSITY.m/s
    private FWSimVariable<Double[]> FAV; //WATER FLUX
    private FWSimVariable<Double> INTENS; //ACTUAL RAIN INTENSITY mm/day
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
    private FWSimVariable<Double[]> WRH; // waterholding capacity from pF 2-4;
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

    // static parameters
    private FWSimVariable<Double> cGFDUR; //Grain filling duration (growing degree days).C d
    private FWSimVariable<Double> cLAICR; //Leaf area for export of assimilates to stem.m2 leaf m-2 soil
    private FWSimVariable<Double> cMODDTR; //Modification of daily global radiation.-
    private FWSimVariable<Double> cMODTMP; //Modification of min. & max. temperatures. C
    private FWSimVariable<Double> cRGRL; //Relative   growth  rate  of  leaf   area  in   exponential
    private FWSimVariable<Double> cTBASE; //Base temperature for computing effective temperature. C
    private FWSimVariable<Double> cTTSSE; //Thermal time from emergence to the start of the LAI effectve lineair phase/Thermal time
    private FWSimVariable<Double> cQ10;
    private FWSimVariable<Double> cMAINLV; //Maintenance respiration coefficient for leaves.kg kg-1 d-
    private FWSimVariable<Double> cMAINST; //Maintenance respiration coefficient for stems.kg kg-1 d-
    private FWSimVariable<Double> cMAINRT; //Maintenance respiration coefficient for roots.kg kg-1 d-
    private FWSimVariable<Double> cMAINSO; //Maintenance respiration coefficient for storage organs.kg kg
    private FWSimVariable<Double> cKDF; //Extinction coefficient for global radiaion
    private FWSimVariable<Double> cPOTGGR; //Potential relative growth rate grains duringthe grainfilling phase
    private FWSimVariable<Double> cLAT; //Latitude of the field
    private FWSimVariable<Double> cMinSLA;
    private FWSimVariable<Double> cMaxSLA;
    //-------- input variables
    private FWSimVariable<Double> RDD;      // Daily global radiation.J m-2 d-1
    private FWSimVariable<Double> TMMN;     // Daily minimal temperature.C
    private FWSimVariable<Double> TMMX;     // Daily maximal temperature.C
    private FWSimVariable<Double> VP;       // Daily mean vapor pressure.kPA
    private FWSimVariable<Double> WN;
    private FWSimVariable<Double> RAINout;  // Daily precipitation.mm d-1
    /**
     * Diurnal values for every available substep.
     */
    private FWSimVariable<Double[]> iRDDDiurnal;
    private FWSimVariable<Double[]> iTMDiurnal;
    private FWSimVariable<Double[]> iVPDiurnal;
    private FWSimVariable<Double[]> iWNDiurnal;

    /**
     * One daily step. It resets the daily accumulators, aggregates the diurnal inputs into daily
     * weather, and updates phenology when a crop is present. It then runs the subdaily water loop
     * until 86400 s are covered, summarises the soil water per layer, and computes and integrates
     * the crop growth rates.
     */
    private void DYNAMIC() {
        int actualSeconds = 0; //Actual time step (T). sec
        RAIN.setValue(0.0D, this);
        DT.setValue(DTX.getValue()[0], this);
        IDTACT.setValue(0, this);
        TotalWaterInProfile.setValue(0.0D, this);
        TotalWaterInProfileVolumetric.setValue(0.0D, this);
        for (int i = 0; i < NZDTM.getValue(); i++) {
            LayerFlow.getValue()[i] = 0.0D;
            RootWaterUptakePerLayer.getValue()[i] = 0.0D;
        }
        PotentialSoilEvaporation.setValue(0.0D, this);
        PotentialTranspiration.setValue(0.0D, this);
        ActualSoilEvaporation.setValue(0.0D, this);
        ActualTranspiration.setValue(0.0D, this);
        ActualEvapotranspiration.setValue(0.0D, this); // Transpiration and soil evaporation
        ActualTranspirationTopsoil.setValue(0.0D, this);
        ActualTranspirationSubsoil.setValue(0.0D, this);
        SurfaceFlow.setValue(0.0D, this);
        SubsurfaceFlow.setValue(0.0D, this);
        BottomFlow.setValue(0.0D, this);
        RainInterception.setValue(0.0D, this);
        Infiltration.setValue(0.0D, this);
        for (int h = 0; h < iRDDDiurnal.getValue().length; h++) {
            PsiLeaf.getValue()[h] = Double.NaN;
            PsiRoot.getValue()[h] = Double.NaN;
            PotentialSoilEvaporationDiurnal.getValue()[h] = 0.0D;
            PotentialTranspirationDiurnal.getValue()[h] = 0.0D;
            ActualSoilEvaporationDiurnal.getValue()[h] = 0.0D;
            ActualTranspirationDiurnal.getValue()[h] = 0.0D;
        }

        int DOY = (int) getVariable("CURRENT.DOY").getValue();
        double DELT = 1.0;

        //-------- unsubdaily values for updating phenology
        RDD.setValue(0.0, this);
        RAIN.setValue(0.0, this);
        // TMMN starts at Double.MAX_VALUE so that the first diurnal temperature always replaces
        // it.
        TMMN.setValue(Double.MAX_VALUE, this);
        TMMX.setValue(-273.15, this); // NaNs propagate within min / max.
        VP.setValue(0.0, this);
        WN.setValue(0.0, this);

        // calculate mean variables from the diurnal input
        int valuesPerDay = iRDDDiurnal.getValue().length;
        for (int i = 0; i < valuesPerDay; i++) {
            RDD.setValue((double) RDD.getValue() + iRDDDiurnal.getValue()[i], this);
            RAINout.setValue((double) RAINout.getValue() + iRAINDiurnal.getValue()[i], this);
            TMMN.setValue(StrictMath.min(TMMN.getValue(), iTMDiurnal.getValue()[i]), this);
            TMMX.setValue(StrictMath.max(TMMX.getValue(), iTMDiurnal.getValue()[i]), this);
            VP.setValue((double) VP.getValue() + iVPDiurnal.getValue()[i] / (double) valuesPerDay, this);
            WN.setValue((double) WN.getValue() + iWNDiurnal.getValue()[i] / (double) valuesPerDay, this);
        }

        DTR.setValue((double) RDD.getValue() * (double) cMODDTR.getValue(), this);
        double DTRMJ = DTR.getValue() * 1.0e-06; //Conversion from J.d-1 to MJ.d-1

        if (WithCrop.getValue()) {
            // DAVTMP is the plain mean, while PHOTMP weights the maximum three times. Example:
            // TMMN 5, TMMX 15, no offset gives DAVTMP 10 and PHOTMP 0.25 * (5 + 45) = 12.5.
            DAVTMP.setValue(0.5 * (TMMN.getValue() + TMMX.getValue()) + (double) cMODTMP.getValue(), this);
            PHOTMP.setValue(0.25 * (TMMN.getValue() + 3.0 * TMMX.getValue()) + (double) cMODTMP.getValue(), this);
            // Effective temperature is clamped at zero, so days below cTBASE add no thermal time.
            DTEFF.setValue(StrictMath.max(0.0, (double) DAVTMP.getValue() - (double) cTBASE.getValue()), this);
            // INSW(x, a, b) gives a for x < 0 and b otherwise. EMERG is therefore 1 from the
            // emergence DOY on, or whenever sLAI > 0, and 0 otherwise. EMERG gates both rRTSUM and
            // rPAR.
            EMERG.setValue((int) StrictMath.max(FSTFunctions.INSW((double) (DOY - DOYEMactual.getValue()), 0.0, 1.0),
                    FSTFunctions.INSW(-sLAI.getValue(), 1.0, 0.0)), this);
            rRTSUM.setValue(DTEFF.getValue() * (int) EMERG.getValue(), this);

            //-------- Computation of daylength (DL) ------- 
            double RAD = Math.PI / 180.0;             //Conversion factor for degrees to radians
            double DEC = -StrictMath.asin(StrictMath.sin(23.45 * RAD) * StrictMath.cos(2 * Math.PI * (DOY + 10) / 365.0)); //Declination sun
            // When the asin argument leaves [-1, 1] at high latitudes, the result is NaN.
            Daylength.setValue(12.0 * (1.0 + 2.0 * StrictMath.asin(StrictMath.tan(RAD * cLAT.getValue()) * StrictMath.tan(DEC)) / Math.PI), this);

            //-------- Integrated photosynthesis active radiation ----
            rPAR.setValue(0.5 * (double) DTR.getValue() * (int) EMERG.getValue(), this);
            PARINT.setValue(rPAR.getValue() * (1. - StrictMath.exp(-cKDF.getValue() * sLAI.getValue())), this);

            //-------- Leaf appearance rate (dominant phyllochron interval) --------
            RCPHOE.setValue(LintulCCFunctionsDominik.PHOTOP(DOY, cLAT.getValue(), (int) DAE.getValue(), RCPHOE.getValue()), this);
            PHY.setValue(1.0 / (cPhyllochroneIntercept.getValue() + cPhyllochroneSlope.getValue() * RCPHOE.getValue()), this);

            //-------- Testing of thermal time vs. thermal time from emergence to effective period (TTSSE) ------
            rRLPI.setValue(FSTFunctions.INSW(sTSUM.getValue() - cTTSSE.getValue(), DTEFF.getValue() * (1 / PHY.getValue()) * 2.0, 0.0), this);

            rRLE.setValue(FSTFunctions.INSW(sMSLN.getValue() - sMSLPN.getValue(), DTEFF.getValue() * (1 / PHY.getValue()), 0.0), this);
            // Calculate time to first leaf (TTFLE).
            TTFLE.setValue(StrictMath.max(cLNUFLE.getValue() * PHY.getValue(), sMSLPN.getValue() * PHY.getValue()), this);

            TTANTH.setValue(StrictMath.max(cMinimalTTANTH.getValue(), TTFLE.getValue() + PHY.getValue()), this);
            TTMAT.setValue(TTANTH.getValue() + cGFDUR.getValue(), this);
            //Days after anthesis
            if (DAE.getValue() <= 1) {
                DANTH.setValue(0, this);
            }
            if (sTSUM.getValue() < TTANTH.getValue()) {
                DANTH.setValue(0, this);
            } else {
                DANTH.setValue(DANTH.getValue() + 1, this);
            }

            // ================= phenology ======================================
            // Determine the (various) output of the phenology function
            // (calculation of DOY and Date for emergence, anthesis, and maturity)
            LocalDateTime tCurrentDate = (LocalDateTime) getVariable("CURRENT.DATE").getValue();
            int tCurrentDOY = (int) getVariable("CURRENT.DOY").getValue();
            LintulCCFunctions.PhenologyVariables phenology = LintulCCFunctionsDominik.PhenologyVariables(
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
                    MaturityDate.getValue()
            );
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

            // initial values for TWPAW and STRESS on the first day after emergence
            if (DAE.getValue() == 1.) {
                TWPAW.setValue(1., this);
                STRESS.setValue(1., this);
            }

            //================= calculate ALB =================================
            if (DAE.getValue() == 1.) {
                ALBS.setValue(0.25 * (1. - 0.50 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            } else {
                ALBS.setValue(0.25 * (1. - 0.50 * (TotalWaterVolumetric.getValue()[0] / THETAS.getValue()[0])), this);
            }
            // Soil albedo is weighted by the bare fraction exp(-0.5 LAI) and canopy albedo 0.25 by
            // the rest. ALBS runs from 0.25 for dry soil to 0.125 at saturation. At LAI 0, ALB
            // equals ALBS.
            ALB.setValue(ALBS.getValue() * StrictMath.exp(-0.5 * sLAI.getValue()) + 0.25 * (1 - StrictMath.exp(-0.5 * sLAI.getValue())), this);

            // ================= calculate diurnal DTR ================
            double[] DTRDiurnal = new double[iRDDDiurnal.getValue().length];
            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                DTRDiurnal[i] = iRDDDiurnal.getValue()[i] * cMODDTR.getValue();
            }

            // ================= calculate CROPHT =============================

            CROPHT.setValue(StrictMath.max(0.05 + cMaximalCROPHT.getValue() / (1 + StrictMath.exp(-10.79 * (sTSUM.getValue() / TTANTH.getValue() - 0.684))), 0.05), this);

        }  // end if crop 

        // Subdaily loop for calculation of water related variables
        while (actualSeconds < 86400) {
            // DT is remembered before TIMECNTL() runs. If TIMECNTL() changes DT, the rain sum must
            // be read again for the new interval, or RAIN would spread the old interval's amount
            // over a different length.
            double dtbefore = DT.getValue();
            double rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());

            // INTENS scales the rain of one interval to a daily rate. It is set before TIMECNTL(),
            // so it uses the DT in force before the check. Example: 2 mm in DT = 3600 s gives 2 /
            // (3600 / 86400) = 48 mm/day.
            INTENS.setValue(rain / ((double) DT.getValue() / 86400.0), this); //MM PER DAY

            TIMECNTL(); // Check interval
            //Recalculate in case of change
            if (DT.getValue() != dtbefore) {
                rain = getSumForIntervall(actualSeconds, actualSeconds + DT.getValue(), ActualPrecipitationTime.getValue(), ActualPrecipitationHeight.getValue());
            }
            // Negative sums are clamped to zero before conversion. Example: 2 mm over 3600 s gives
            // 0.002 / 3600 ≈ 5.6e-7 m/s.
            RAIN.setValue(Math.max(0.0, rain / 1000) // from mm to m
                            / DT.getValue(), this); // m.s

            REGEN(); // Water flow because of precipitation
            assimilate();
            et(); // Evapotranspiration and watercontent
            PLAINP();
            VPOT();
            IZEPT();
            VACT();
            MATRIX();
            // STOROFF and SUBFACE run only when there is at least one soil layer besides the two
            // dummy layers.
            if (NZF.getValue() > 0) STOROFF();
            SURFACE();
            if (NZF.getValue() > 0) SUBFACE();
            twpaw();

            // FAV times DT times 1000 gives mm moved across each boundary in this interval.
            // LayerFlow adds these up over the day. Example: 1e-7 m/s over 3600 s adds 0.36 mm.
            for (int i = 0; i < NZDTM.getValue(); i++) {
                LayerFlow.getValue()[i] = LayerFlow.getValue()[i] + FAV.getValue()[i] * DT.getValue() * 1.0e+03;
            }
            // T, actualSeconds and DTOLD advance only after all fluxes of the interval are
            // computed, so every routine above sees the DT of the current interval. The loop stops
            // once actualSeconds reaches 86400.
            T.setValue(T.getValue() + DT.getValue(), this);
            actualSeconds += DT.getValue();
            DTOLD.setValue(DT.getValue(), this);
        }
        double actualWaterInSoil = 0.0;

        for (int i = 0; i < NZDTM.getValue(); i++) {
            // Water above field capacity, with theta capped at saturation, converted from v/v over
            // DZ metres to mm. Example: theta 0.35, FC 0.30, DZ 0.1 m gives (0.35 - 0.30) * 0.1 *
            // 1000 = 5 mm.
            MobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], (double) THETAS.getValue()[i]) - thetaFieldCapacity[i], 0.0D) * DZ.getValue()[i] * 1000.0D;
            // Water between wilting point and field capacity. Example: FC 0.30, WP 0.12, DZ 0.1 m,
            // theta at or above FC gives 18 mm.
            RetainedWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - thetaWiltingPoint[i], 0.0D) * DZ.getValue()[i] * 1000.0D;
            // Same as RetainedWater, but the lower threshold is 1.5 times the wilting point, so
            // this value is never larger than RetainedWater.
            LessMobileWater.getValue()[i] = StrictMath.max(StrictMath.min(THETA.getValue()[i], thetaFieldCapacity[i]) - 1.5 * thetaWiltingPoint[i], 0.0D) * DZ.getValue()[i] * 1000.0D;
            TotalAvailWater.getValue()[i] = MobileWater.getValue()[i] + RetainedWater.getValue()[i];
            TotalWaterInProfile.setValue(TotalWaterInProfile.getValue() + THETA.getValue()[i] * DZ.getValue()[i] * 1000.0D, this);
            TotalWaterInProfileVolumetric.setValue(TotalWaterInProfileVolumetric.getValue() + THETA.getValue()[i], this);
            TotalAvailWaterVolumetric.getValue()[i] = TotalAvailWater.getValue()[i] / (DZ.getValue()[i] * 1000.0D);
            TotalWater.getValue()[i] = THETA.getValue()[i] * DZ.getValue()[i] * 1000.0D;
            TotalWaterVolumetric.getValue()[i] = THETA.getValue()[i];
            // Available water relative to the holding capacity WRH. A zero WRH yields an infinite
            // or NaN factor.
            DrynessFactor.getValue()[i] = (MobileWater.getValue()[i] + RetainedWater.getValue()[i]) / WRH.getValue()[i];
            actualWaterInSoil += THETA.getValue()[i] * DZ.getValue()[i] * 1000.0;
        }

        TotalWaterInSoil = actualWaterInSoil;

        if (WithCrop.getValue()) {
            // STRESS is the ratio of actual to potential transpiration, and 0 when there is no
            // potential transpiration.
            STRESS.setValue(PotentialTranspiration.getValue() > 0 ? ActualTranspiration.getValue() / PotentialTranspiration.getValue() : 0.0, this);
            // When cUsePsiLeafQuotient is set, DTGA is not scaled by STRESS here.
            double additional_stress_correction = (cUsePsiLeafQuotient.getValue()) ? 1.0 : STRESS.getValue();
            DTGA.setValue(DTGA.getValue() * additional_stress_correction, this);
            ET0.setValue(0.0, this);
            ETD.setValue(0.0, this);
            ETR.setValue(0.0, this);
            for (int i = 0; i < iRDDDiurnal.getValue().length; i++) {
                ET0.setValue(ET0.getValue() + ET0Diurnal.getValue()[i], this);
                ETD.setValue(ETD.getValue() + ETDDiurnal.getValue()[i], this);
                ETR.setValue(ETR.getValue() + ETRDiurnal.getValue()[i], this);
            }

            //-------- Partitioning functions --------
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
                    cParTsumRoot.getValue()
            );

            PCRDW.setValue(part.get("PCRDW"), this);
            PCLDW.setValue(part.get("PCLDW"), this);
            PCSDW.setValue(part.get("PCSDW"), this);
            PCEDW.setValue(part.get("PCEDW"), this);

            //-------- Maintenance respiration --------
            MAINTS.setValue(cMAINLV.getValue() * sWLVG.getValue() + cMAINST.getValue() * sWST.getValue()
                    + cMAINRT.getValue() * sWRT.getValue() + cMAINSO.getValue() * sWSO.getValue(), this);
            // Q10 scaling relative to 25 °C. Example: Q10 = 2 and DAVTMP = 15 gives 2^-1 = 0.5.
            TEFF.setValue(StrictMath.pow(cQ10.getValue(), (DAVTMP.getValue() - 25.0) / 10.0), this);
            // DVSFAC is only updated once grains are set; otherwise it keeps its previous value.
            if (GRAINN.getValue() > 0.0) {
                DVSFAC.setValue((double) sLAI.getValue() / (double) LAIANTH.getValue(), this);
            }
            MAINT.setValue(MAINTS.getValue() * TEFF.getValue() * DVSFAC.getValue(), this);

            // Set maintenance respiration to 0 when DTGA = 0 
            if (DTGA.getValue() == 0.) {
                MAINT.setValue(0., this);
            }

            //-------- Net availability of assimilates in kg CH2O ha-1 d-1 --------
            GTOTAL.setValue(((DTGA.getValue() * 30.0 / 44.0 - MAINT.getValue()) * 0.7), this);
            PRWSO.setValue(GTOTAL.getValue() * PCEDW.getValue(), this);

            //-------- Storage organs --------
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
            RSINK.setValue((double) rsiso.get("RSINK"), this);
            GRAINN.setValue((double) rsiso.get("GRAINN"), this);
            SDWANT.setValue((double) rsiso.get("SDWANT"), this);
            rRWSO.setValue((double) rsiso.get("RWSO"), this);
            REMOB.setValue((double) rsiso.get("REMOB"), this);
            SWITCH.setValue((int) rsiso.get("SWITCH"), this);
            CDSF1.setValue((double) rsiso.get("CDSF1"), this);
            TFAC.setValue((double) rsiso.get("TFAC"), this);
            PHEADW.setValue((Double[]) rsiso.get("PHEADW"), this);
            PHEDAE.setValue((Integer[]) rsiso.get("PHEDAE"), this);

            //-------- Stems --------
            rRWST.setValue(GTOTAL.getValue() * PCSDW.getValue() - REMOB.getValue(), this);
            //-------- Leaves --------
            GLV.setValue(PCLDW.getValue() * GTOTAL.getValue(), this);

            // Cumulative remobilisation restarts on the first day after emergence.
            if (DAE.getValue() == 1.) {
                CUMREMOB.setValue(0., this);
            }
            CUMREMOB.setValue(CUMREMOB.getValue() + REMOB.getValue(), this);

            //########## Helper function GLA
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

            // LAIANTH is 0 before anthesis and follows the current LAI on every day after it.
            if (DANTH.getValue() < 1) {
                LAIANTH.setValue(0.0, this);
            }
            if (DANTH.getValue() >= 1) {
                LAIANTH.setValue(sLAI.getValue(), this);
            }

            //-------- Death of leaf area --------
            RDRSH.setValue(FSTFunctions.LIMIT(0.00, 0.03, 0.03 * (sLAI.getValue() - cLAICR.getValue()) / cLAICR.getValue()), this);

            // Leaf death from ageing is zero before TTANTH. Afterwards, LAIANTH is spread over
            // cGFDUR per degree day, with an extra term while DSF1 is below 1.
            DLEAVES.setValue(FSTFunctions.INSW(sTSUM.getValue() - TTANTH.getValue(), 0.0,
                    LAIANTH.getValue() / cGFDUR.getValue() * (DTEFF.getValue() + 8.0 * (1. - DSF1.getValue()))), this);

            DLAI.setValue(StrictMath.max(DLEAVES.getValue(), sLAI.getValue() * RDRSH.getValue()), this);

            // NOTNUL keeps the division defined when sLAI is zero.
            DLV.setValue(sWLVG.getValue() * DLAI.getValue() / FSTFunctions.NOTNUL(sLAI.getValue()), this);

            //-------- LAI growth rate --------
            rRLAI.setValue(GLAI.getValue() - DLAI.getValue(), this);

            //-------- Leaves --------

            rRWLVG.setValue(GTOTAL.getValue() * PCLDW.getValue() - DLV.getValue() - TRANSLOC.getValue(), this);
            rRWRT.setValue(GTOTAL.getValue() * PCRDW.getValue() + TRANSLOC.getValue(), this);

            WSHOOT.setValue(sWST.getValue() + sWSO.getValue() + sWLVG.getValue(), this);
            TDW.setValue(WSHOOT.getValue() + sWRT.getValue(), this);

            //-------- Root/shoot ratio --------
            RRATIO.setValue(sWRT.getValue() / TDW.getValue(), this);

            INTRAD.setValue(DTRMJ * 0.50 * (1.0 - StrictMath.exp(-0.6 * sLAI.getValue())), this);
            RUE.setValue((GTOTAL.getValue() - GTOTAL.getValue() * PCRDW.getValue()) / INTRAD.getValue(), this);

            // DAE is incremented only after all rates are computed. The DAE == 1 checks above
            // therefore fire on the first day the crop branch runs with DAE at 1.
            DAE.setValue(DAE.getValue() + 1, this);

            // ============= Integrations ====================================
            FSTFunctions.INTGRL(sTSUM, rRTSUM);
            FSTFunctions.INTGRL(sDVS, rDVR); // rDVR = rates of Development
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
