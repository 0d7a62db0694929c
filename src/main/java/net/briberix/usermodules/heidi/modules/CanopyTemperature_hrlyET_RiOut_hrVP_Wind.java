/*
 * Estimates canopy temperature for each of the 24 hours of a day by solving a canopy energy
 * balance twice. The first solve assumes maximum transpiration and gives the lower temperature
 * limit. The second assumes no transpiration and gives the upper limit. Both solves iterate
 * aerodynamic resistance, stability and friction velocity through
 * AerodynamicResistanceCalculator.ra until the sensible heat flux settles, with a log-law fallback
 * when they do not settle. The two limits are then blended with the hourly water-stress factor.
 * process writes into the 24-slot output arrays that init stores, so init has to run first.
 */
package net.briberix.usermodules.heidi.modules;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

public class CanopyTemperature_hrlyET_RiOut_hrVP_Wind extends FWSimComponent {


    // INPUT VARIABLES
    FWSimVariable<Double> z_crop;//reference height for wind speed above crop
    FWSimVariable<Double> rc; //canopy resistance for reference crop Allen et al (1998) Eq[5], Box[5]; lower during the day (p. 75)
    FWSimVariable<Double> iTMax; //daily maximum temperature
    FWSimVariable<Double[]> TempHourly;
    FWSimVariable<Double[]> RNCsHourly; //Cumulative hourly net absorbed radiation by canopy;
    FWSimVariable<Boolean> HaveHeaters;
    FWSimVariable<Double[]> HeaterRad;
    FWSimVariable<Double[]> MaxETHourly; //Hourly maximum evapotranspiration [mm hr-1]
    FWSimVariable<Double[]> iVAP; // --> value for vapour pressure [mbar]
    FWSimVariable<Double> DayLength;
    FWSimVariable<Double> iALTITUDE;
    FWSimVariable<Double> iDVS;
    FWSimVariable<Double> iLAI;
    FWSimVariable<Double> CropHeight;
    FWSimVariable<Double[]> WIND_crop;
    FWSimVariable<Double[]> TRANRFHourly;
    // OUTPUT VARIABLES
    FWSimVariable<Double[]> sraUp;
    FWSimVariable<Double[]> sraLow;
    /**
     * Per-hour Richardson number from the last resistance call of the lower-limit solve.
     */
    FWSimVariable<Double[]> sRiLow;
    FWSimVariable<Double> TCan14;
    FWSimVariable<Double[]> sTcan;
    /**
     * Canopy temperature with no transpiration, which is the hottest case.
     */
    FWSimVariable<Double[]> sTcanUpper;
    /**
     * Canopy temperature at full transpiration; process keeps it below sTcanUpper.
     */
    FWSimVariable<Double[]> sTcanLower;
    /**
     * Per-hour sensible heat flux taken from the energy balance (radiation minus latent minus soil
     * heat), before any iteration.
     */
    FWSimVariable<Double[]> Hflux;
    /**
     * Canopy minus air temperature, filled in by process.
     */
    FWSimVariable<Double[]> TempDifference;
    FWSimVariable<Double[]> RadTotal;


    public CanopyTemperature_hrlyET_RiOut_hrVP_Wind(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
                                                    HashMap<String, String> aInputMap, Element aSimComponentElement,
                                                    FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    public CanopyTemperature_hrlyET_RiOut_hrVP_Wind() {
    }

    @Override
    public HashMap<String, FWSimVariable<?>> createVariables() {


        addVariable(
                FWSimVariable.createSimVariable("z_crop",
                        "reference height for wind speed above crop", FWSimVariable.DATA_TYPE.DOUBLE,
                        FWSimVariable.CONTENT_TYPE.constant, "m", 0.0, null, 2.0, this));
        addVariable(
                FWSimVariable.createSimVariable("rc",
                        "canopy resistance for reference crop Allen et al (1998) Eq[5], "
                                + "Box[5];lower during the day (p. 75)",
                        FWSimVariable.DATA_TYPE.DOUBLE,
                        FWSimVariable.CONTENT_TYPE.constant, "s m-1", 0.0, null, 70.0, this));
        addVariable(
                FWSimVariable.createSimVariable("iTMax",
                        "daily maximum temperature", FWSimVariable.DATA_TYPE.DOUBLE,
                        FWSimVariable.CONTENT_TYPE.input, "C", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("TempHourly",
                        "daily hourly temperature", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.input, "C", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("HaveHeaters",
                        "Boolean switch to include heater radiation", FWSimVariable.DATA_TYPE.BOOLEAN,
                        FWSimVariable.CONTENT_TYPE.input, "C", null, null,false, this));
        addVariable(
                FWSimVariable.createSimVariable("iVAP",
                        "daily vapour pressure average", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.input, "mbar", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("RNCsHourly",
                        "Cumulative hourly net absorbed radiation by canopy", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.input, "MJ m-2 hr ", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("iHeaterRad",
                        "Hourly average of heat output of heaters", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.input, "J m-2 s-1 ", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("MaxETHourly",
                        "Hourly net absorbed radiation by canopy", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.input, "mm hr-1 ", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("iALTITUDE",
                        "altitude", FWSimVariable.DATA_TYPE.DOUBLE,
                        FWSimVariable.CONTENT_TYPE.input, "m", null, null,0.0, this));
        addVariable(
                FWSimVariable.createSimVariable("iDVS",
                        "current crop development stage", FWSimVariable.DATA_TYPE.DOUBLE,
                        FWSimVariable.CONTENT_TYPE.input, "one", null, null,0.0, this));
        addVariable(
                FWSimVariable.createSimVariable("iLAI",
                        "crop LAI", FWSimVariable.DATA_TYPE.DOUBLE,
                        FWSimVariable.CONTENT_TYPE.input, "one", null, null,0.0, this));
        addVariable(
                FWSimVariable.createSimVariable("CropHeight",
                        "crop height", FWSimVariable.DATA_TYPE.DOUBLE,
                        FWSimVariable.CONTENT_TYPE.input, "m", null, null,0.0, this));
        addVariable(
                FWSimVariable.createSimVariable("WIND_crop",
                        "windspeed above the crop", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.input, "m s-1", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("TRANRFHourly",
                        "water stress factor", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.input, "one", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("DayLength",
                        "DayLength", FWSimVariable.DATA_TYPE.DOUBLE,
                        FWSimVariable.CONTENT_TYPE.input, "hour", null, null,0.0, this));


        addVariable(
                FWSimVariable.createSimVariable("sraUp",
                        "aerodynamic resistance to heat and vapour transfer with no transpiration", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.out, "", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("sraLow",
                        "aerodynamic resistance to heat and vapour transfer with full transpiration", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.out, "", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("sRiLow",
                        "Richardson number as indicator of stability at the fully transpiring rate", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.out, "", 0.0, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("TCan14",
                        "canopy temp at 14h", FWSimVariable.DATA_TYPE.DOUBLE,
                        FWSimVariable.CONTENT_TYPE.out, "C", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("sTcan",
                        "estimated canopy temperature", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.out, "C", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("sTcanUpper",
                        "Upper limit of canopy temperature with full water stress", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.out, "C", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("sTcanLower",
                        "Lower limit of canopy temperature with no water stress", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.out, "C", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("Hflux",
                        "cumulative hourly sensible heat flux", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.out, "W/m2", null, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("TempDifference",
                        "TempHourly minus sTcan", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.out, "C", - 100.0, null,null, this));
        addVariable(
                FWSimVariable.createSimVariable("RadTotal",
                        "Total hourly rad - includes heaters", FWSimVariable.DATA_TYPE.DOUBLEARRAY,
                        FWSimVariable.CONTENT_TYPE.out, "MJ/m2/hr", null, null,null, this));

        return iFieldMap;
    }

    @Override
    protected void init() {


        Double zeroarray[] = new Double[24];
        for(int i = 0; i < 24; i++)
        {
            zeroarray[i] = 0.0;
        }

        Integer[] zeroarrayint = new Integer[24];
        for(int i = 0; i < 24; i++)
        {
            zeroarrayint[i] = 0;
        }



        // Each output gets its own clone, so a write into one output's array cannot show up in
        // another's.
        sraUp.setValue(zeroarray.clone(), this);
        sraLow.setValue(zeroarray.clone(), this);
        sRiLow.setValue(zeroarray.clone(), this);
        sTcan.setValue(zeroarray.clone(), this);
        sTcanUpper.setValue(zeroarray.clone(), this);
        sTcanLower.setValue(zeroarray.clone(), this);
        TempDifference.setValue(zeroarray.clone(), this);
        Hflux.setValue(zeroarray.clone(), this);
        RadTotal.setValue(zeroarray.clone(), this);

    }

    @Override
    protected void process() {


        ///////////////////////common parameters///////////////////////////////
        double lambda = 2.4e6;	//Latent heat of vaporization (J Kg-1)
        // A DayLength of 13.4 rounds to 13, which gives a day window of 12 ± 6.5, so hours 6 to
        // 18.
        int Hours_in_day = (int) StrictMath.round(DayLength.getValue());
        //day length is used to calculate Net Radiation profile
        double AtmPres = 101.3 * StrictMath.pow((293.0 - 0.0065 * iALTITUDE.getValue())
                / 293.0, 5.26);	// [kPa]; 101.3 is standardized atm. at sea level
        double Gamma = 0.000665 * AtmPres; // psychrometric constant (kPa °C-1)
        double GammaStar = 0.0;
        double Delta = 0.0;

        int hour = 0;


        // Before crop development starts, the canopy is taken to be at air temperature and the
        // resistances at zero, so TempDifference is 0. TCan14 is not updated on this path.
        if(iDVS.getValue() <= 0.0)
        {
            for(hour = 0; hour < 24; hour++)
            {
                sraUp.getValue()[hour] = 0.0;
                sraLow.getValue()[hour] = 0.0;
                sRiLow.getValue()[hour] = 0.0;

                sTcanUpper.getValue()[hour] = TempHourly.getValue()[hour];
                sTcanLower.getValue()[hour] = TempHourly.getValue()[hour];
                sTcan.getValue()[hour] = TempHourly.getValue()[hour];
                TempDifference.getValue()[hour] = TempHourly.getValue()[hour] - sTcan.getValue()[hour];
            }

            return;
        }

        for(hour = 0; hour < 24; hour++)
        {
            int countlow = 0;
            int countouterlow = -20;
            int counthigh = 0;

            // DensityAir × SpecificHeatAir = 1243.375 J m-3 °C-1, the volumetric heat capacity
            // used to turn a temperature difference and a resistance into W m-2.
            double DensityAir = 1.225;
            double SpecificHeatAir = 1015.0;
            double Psi_m = 0.0;
            // Saturation vapour pressure in kPa at air temperature; at 20 °C it is 0.611 ×
            // exp(348/259) ≈ 2.34 kPa. The same value feeds every Delta below.
            double SVAP = 0.611 * StrictMath.exp(17.4 * TempHourly.getValue()[hour] /
                    (TempHourly.getValue()[hour] + 239.0));
            double tTempHourly = TempHourly.getValue()[hour];

            double tsTcanLower = TempHourly.getValue()[hour] + 0.01;
            double tsTcanUpper = TempHourly.getValue()[hour] + 0.01;

            double tsra_low = 0.0;
            double tsra_up = 0.0;
            double newtsTcanLower;
            double newH = 0.0;
            double G = 0.0;
            double H = 0.0;
            double LE = 0.0;
            double u_star = 0.0;
            double u_starNeut = 0.0;
            double k = 0.41;
            double tsTcanUpper1;
            double d = 0.0; // zero displacement plane (m)
            double zom = 0.0; // roughness length (m)
            double zoh = 0.0; // roughness length for heat (m)
            double rad = 0.01;
            // The 0.2 m s-1 floor keeps wind, the divisor in the log-law resistance, away from
            // zero.
            double wind = StrictMath.max(0.2, WIND_crop.getValue()[hour]);

            int count_low_limit = 101;
            int count_high_limit = 101;


            // iLAI must be positive, because 2/iLAI is evaluated directly. With CropHeight 1 m and
            // LAI 4, exp(-2) ≈ 0.135, so d ≈ 1 − 0.5 × 0.865 ≈ 0.568 m, zom ≈ 0.135 × 0.865 ≈
            // 0.117 m and zoh ≈ 0.0117 m.
            d = CropHeight.getValue() *
                    (1.0 - 2.0 / iLAI.getValue() * (1.0 - StrictMath.exp(-iLAI.getValue() / 2.0)));
            zom = CropHeight.getValue() *
                    StrictMath.exp(-iLAI.getValue() / 2.0) * (1.0 - StrictMath.exp(-iLAI.getValue() / 2.0 ));
            zoh = 0.1 * zom;

            // calculate the temperature of canopy for the limit of maximum transpiration
            if(HaveHeaters.getValue() == true) {
                // RNCsHourly (MJ m-2 per hour) is converted to W m-2: 1.8 MJ × 1e6 / 3600 = 500 W
                // m-2. The heater output is already in J m-2 s-1, so it is added as is.
                rad = RNCsHourly.getValue()[hour] * 1e6 / 3600.0 +
                        HeaterRad.getValue()[hour];
            }
            else if(HaveHeaters.getValue() == false) {
                rad = RNCsHourly.getValue()[hour] * 1e6 / 3600.0;
            }

            // Stores the total, heaters included, back in MJ m-2 per hour: 500 W m-2 gives 1.8.
            RadTotal.getValue()[hour] = (rad / 1e6) * 3600.0; // convert back into MJ/m2/hr

////////Tofix this for the time zones and long days
            if(hour >= (12.0) - (Hours_in_day / 2.0) && hour <= (12.0) + (Hours_in_day / 2.0)) {

                // Inside the day window the soil heat flux is 10 % of radiation, and 50 % outside
                // it. Hour 12 is always inside the window.
                G = 0.1 * rad;
            } else { // night conditions
                G = 0.5 * rad;
            }

            double test = 1.0;
            // Converts maximum ET in mm per hour (kg m-2) to W m-2: 1 mm × 2.4e6 / 3600 ≈ 667 W
            // m-2.
            LE = MaxETHourly.getValue()[hour] * lambda / 3600.0;	// J s-1 = W

            H = rad - LE - G;
            // The sign of H_EB later chooses the fallback resistance factor, because H itself is
            // overwritten by the iteration.
            double H_EB = H;
            Hflux.getValue()[hour] = H;

            // Neutral-stability log-law friction velocity; z_crop must exceed d for the log to be
            // defined.
            u_starNeut = k * wind / (StrictMath.log((z_crop.getValue() - d) / zom));

            u_star = u_starNeut; // u_starNeut inserted as initial guess
            test = 1.0;
            countlow = 0;

            // outer loop restarts with a different initial H when the inner loop does not converge
            for (; test > 0.01 && countouterlow < 21; countouterlow++)
            {
                countlow = 0;
                u_star = u_starNeut; // u_starNeut inserted as initial guess
                // Every restart also resets the canopy guess to air + 2 °C and u_star to neutral.
                // test is not reset, so a restart happens only while the previous pass failed to
                // converge.
                tsTcanLower = TempHourly.getValue()[hour] + 2.0;
                newtsTcanLower = tsTcanLower;

                // The inner loop runs at most 101 times per start, and stops once H changes by no
                // more than 1 % between passes.
                for (; test > 0.01 && countlow < count_low_limit; )
                {
                    // calculate the aerodynamic resistance of the crop
                    HashMap<String, Double> ra = AerodynamicResistanceCalculator.ra(tTempHourly, wind, u_star, H, CropHeight.getValue(),
                            iLAI.getValue(), AtmPres, tsTcanLower, z_crop.getValue());


                    countlow++;
                    tsra_low = ra.get("sra");
                    if(tsra_low > 300.0) {
                        // The resistance is capped at 300 s m-1, which bounds how far canopy
                        // temperature can move from air temperature when the atmosphere is very
                        // stable.
                        tsra_low = 300.0;
                    }
                    Psi_m = ra.get("Psi_m");
                    sRiLow.getValue()[hour] = ra.get("Ri");
                    // initial estimate of the temperature of the canopy
                    GammaStar = Gamma * (1.0 + rc.getValue() / tsra_low); // modified psychrometric constant
                    // The slope of the saturation curve and the canopy temperature depend on each
                    // other. Five fixed-point passes each re-evaluate Delta at the mean of air and
                    // current canopy temperature, then recompute the Penman–Monteith-type
                    // temperature.
                    Delta = ((4098.0) * SVAP) / StrictMath.pow(((tTempHourly + newtsTcanLower) / 2.0) + 239.0, 2.0);
                    newtsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                            (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);
                    Delta = ((4098.0) * SVAP) / StrictMath.pow(((tTempHourly + newtsTcanLower) / 2.0) + 239.0, 2.0);
                    newtsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                            (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);
                    Delta = ((4098.0) * SVAP) / StrictMath.pow(((tTempHourly + newtsTcanLower) / 2.0) + 239.0, 2.0);
                    newtsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                            (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);
                    Delta = ((4098.0) * SVAP) / StrictMath.pow(((tTempHourly + newtsTcanLower) / 2.0) + 239.0, 2.0);
                    newtsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                            (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);
                    Delta = ((4098.0) * SVAP) / StrictMath.pow(((tTempHourly + newtsTcanLower) / 2.0) + 239.0, 2.0);
                    newtsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                            (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);


                    // Friction velocity is corrected by the stability term from the last ra call
                    // and kept at 0.01 or above, so the next resistance call never gets zero or
                    // negative u_star.
                    u_star = k * wind / (StrictMath.log((z_crop.getValue() - d) / zom) - Psi_m);
                    if (u_star <= 0.01) {
                        u_star = 0.01;
                    }
                    // Sensible heat implied by the new canopy temperature: a 2 °C excess at ra 50
                    // gives 1243.4 × 2 / 50 ≈ 50 W m-2.
                    newH = DensityAir * SpecificHeatAir * (newtsTcanLower - tTempHourly) / tsra_low;		// H in W m2

                    // This is a relative change; when an outer restart seeds H with 0, the first
                    // quotient is infinite and simply forces another pass.
                    test = StrictMath.abs((H - newH) / H); // test how close we are to equilibrium
                    tsTcanLower = newtsTcanLower;
                    H = newH;
                } // Loop until there is equilibrium

                // This runs even after convergence. That does no harm, because H is reset before
                // the upper-limit solve.
                H = countouterlow * 10;
            }

            // Come here when there is equilibrium or if more than 100 iterations are done...
            // go now to full transpiration
            if(countouterlow == 21 && countlow == count_low_limit && H_EB > 0.0) {
                tsra_low = 0.8 * StrictMath.log((z_crop.getValue() - d) / zom) * StrictMath.log((z_crop.getValue() - d) / zoh) / (k * k * wind);

                GammaStar = Gamma * (1.0 + rc.getValue() / tsra_low);
                // The first estimate reuses the Delta left by the last inner pass; the three
                // passes that follow re-evaluate it at the new canopy temperature.
                tsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                        (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);
                Delta = ((4098.0) * SVAP) / StrictMath.pow(((tTempHourly + tsTcanLower) / 2.0) + 239.0, 2.0);

                tsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                        (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);

                Delta = ((4098.0) * SVAP) / StrictMath.pow(((tTempHourly + tsTcanLower) / 2.0) + 239.0, 2.0);
                tsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                        (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);

                Delta = ((4098.0) * SVAP) / StrictMath.pow(((tTempHourly + tsTcanLower) / 2.0) + 239.0, 2.0);
                tsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                        (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);


            }
            else if(countouterlow == 21 && countlow == count_low_limit && H_EB <= 0.0) {
                tsra_low = 1.2 * StrictMath.log((z_crop.getValue() - d) / zom) * StrictMath.log((z_crop.getValue() - d) / zoh) / (k * k * wind);

                GammaStar = Gamma * (1.0 + rc.getValue() / tsra_low);
                tsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                        (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);
                Delta = ((4098.0) * SVAP) / StrictMath.pow(((tTempHourly + tsTcanLower) / 2.0) + 239.0, 2.0);

                tsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                        (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);

                Delta = ((4098.0) * SVAP) / StrictMath.pow(((tTempHourly + tsTcanLower) / 2.0) + 239.0, 2.0);
                tsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                        (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);

                Delta = ((4098.0) * SVAP) / StrictMath.pow(((tTempHourly + tsTcanLower) / 2.0) + 239.0, 2.0);
                tsTcanLower = tTempHourly + (rad - G) * tsra_low / (DensityAir * SpecificHeatAir) * (GammaStar / (Delta + GammaStar)) -
                        (SVAP - iVAP.getValue()[hour]) / (Delta + GammaStar);


            }

            test = 1.0;
            // calculate the temperature of canopy for the limit of no transpiration
            // start with no transpiration by setting LE=0
            // so H = rad - G
            LE = 0;
            // With no latent heat, all available energy rad − G goes into sensible heat, which
            // seeds the upper-limit iteration.
            H = rad - LE - G;
            u_star = k * wind / StrictMath.log((z_crop.getValue() - d) / zom);
            // loop to adapt aerodynamic resistance for thermal stability
            tsTcanUpper = TempHourly.getValue()[hour] + 5.0;

            // counthigh is declared per hour, so each hour gets up to 101 passes; the tolerance
            // here is a looser 2 %.
            for(; test > 0.02 && counthigh < count_high_limit;)
            {

                HashMap<String, Double> ra = AerodynamicResistanceCalculator.ra(tTempHourly, wind, u_star, H, CropHeight.getValue(),
                        iLAI.getValue(), AtmPres, tsTcanUpper, z_crop.getValue());
                counthigh++;
                tsra_up = ra.get("sra");
                Psi_m = ra.get("Psi_m");

                u_star = k * wind / (StrictMath.log((z_crop.getValue() - d) / zom) - Psi_m);
                if (u_star < 0.01) {
                    u_star = 0.01;
                }

                // Without transpiration the canopy excess is just (rad − G) × ra / ρcp: 450 W m-2
                // at 30 s m-1 gives 450 × 30 / 1243.4 ≈ 10.9 °C above air.
                tsTcanUpper1 = tTempHourly + (rad - G) * tsra_up / (DensityAir * SpecificHeatAir);

                // calculate the sensible heat flux H
                newH = DensityAir * SpecificHeatAir * (tsTcanUpper1 - tTempHourly) / tsra_up; // H in W m2

                test = StrictMath.abs((H - newH) / H); // test how close we are to equilibrium

                tsTcanUpper = tsTcanUpper1;
                H = newH;

            }

            // When the upper solve does not settle, the 0.8-scaled neutral resistance is used
            // whatever the sign of H.
            if(counthigh == count_high_limit)
            {
                tsra_up = 0.8 * StrictMath.log((z_crop.getValue() - d) / zom) * StrictMath.log((z_crop.getValue() - d) / zoh) / (k * k * wind);
                tsTcanUpper = tTempHourly + (rad - G) * tsra_up / (DensityAir * SpecificHeatAir);

            }

            // insert a check, when needed tsTcanLower corrected
            if(tsTcanLower > tsTcanUpper) {
                // This keeps the ordering lower < upper, so the blend below stays between the two
                // limits.
                tsTcanLower = tsTcanUpper - 1.0;
            }
            sTcanLower.getValue()[hour] = tsTcanLower;
            sTcanUpper.getValue()[hour] = tsTcanUpper;

            sraUp.getValue()[hour] = tsra_up;
            sraLow.getValue()[hour] = tsra_low;


            // Regulation of canopy temperature by transpiration
            // Estimate canopy temperature as a function of water stress
            // TRANRFHourly can be between 0 and 1
            // If TRANRFHourly = 1 then canopy temperature = TCanLow
            // if TRANRFHourly = 0 then canopy temperature = TCanHigh

            sTcan.getValue()[hour] = sTcanLower.getValue()[hour] +
                    (1.0 - TRANRFHourly.getValue()[hour]) * (sTcanUpper.getValue()[hour] - sTcanLower.getValue()[hour]);

            TempDifference.getValue()[hour] = sTcan.getValue()[hour] - TempHourly.getValue()[hour];

        }
        // Index 14 is the 14 h slot, since indices count clock hours from hour 0.
        TCan14.setValue(sTcan.getValue()[14], this);
    }


    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        return new CanopyTemperature_hrlyET_RiOut_hrVP_Wind(iName, iFieldMap,
                iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }




}
