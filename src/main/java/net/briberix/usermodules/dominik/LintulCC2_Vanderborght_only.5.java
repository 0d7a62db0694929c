package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Time-step control, rain bookkeeping, potential evapotranspiration and
 * canopy interception routines.
 */
public class LintulCC2_Vanderborght_only extends FWSimComponent
{
    private FWSimVariable<Boolean> MONTEITH;
    private FWSimVariable<Boolean> MAKKINK;
    private FWSimVariable<Boolean> HAUDE;
    private FWSimVariable<Boolean> BELMANS;
    private FWSimVariable<Boolean> RITCHIE;
    private FWSimVariable<Boolean> MESSUNG;
    private FWSimVariable<Integer> LABIZEPT;
    /**
     * Indexed by IDTACT, so it needs at least NDT entries. The rules treat index 0 as the step for
     * the heaviest rain.
     */
    private FWSimVariable<Integer[]> DTX;
    private FWSimVariable<Integer> RainInterval;
    private FWSimVariable<Double> HOMAX;
    private FWSimVariable<Double> INTMAX;
    private FWSimVariable<Double> DSTO;
    private FWSimVariable<Double> BINT;
    private FWSimVariable<Double> OpenPanEvaporation;
    private FWSimVariable<Double> Rn;
    private FWSimVariable<Double> TEMP;
    private FWSimVariable<Double> PHI;
    private FWSimVariable<Double> WIND2;
    private FWSimVariable<Double> Lpl;
    private FWSimVariable<Double> Rg;
    private FWSimVariable<Double> FACPL;
    private FWSimVariable<Double> BBG;
    private FWSimVariable<Integer> IDTACT;
    private FWSimVariable<Integer> T;
    private FWSimVariable<Integer> DT;
    private FWSimVariable<Integer> NDT;
    private FWSimVariable<Integer> DRYDAY;
    private FWSimVariable<Integer> TLASTR;
    private FWSimVariable<Double> SLASTR;
    private FWSimVariable<Double> RAIN;
    private FWSimVariable<Double> NETRAIN;
    private FWSimVariable<Double> SUMRAIN;
    private FWSimVariable<Double> SUMNETR;
    private FWSimVariable<Double> VETPOT;
    private FWSimVariable<Double> VEVPOT;
    private FWSimVariable<Double> INTENS;
    private FWSimVariable<Double> INTEVAP;
    private FWSimVariable<Double> SINTEV;
    private FWSimVariable<Double> INTACT;
    private FWSimVariable<Double> SUMINT;
    private FWSimVariable<Double> sLAI;

    private void PLAINP()
    {
    }

    // Time CONTROL
    private void TIMECNTL()
    {
        int IDT;

        double ILIM1 = 28.8001,      // rain intensity limit for the medium time step
                ILIM2 = 57.6001;      // rain intensity limit for the smallest time step

        // Seconds into the current day, e.g. T = 90000 gives 3600. floor of an int leaves it
        // unchanged.
        int actualSeconds = (int) StrictMath.floor(((Integer) T.getValue()).intValue()) % 86400;
        if (((Integer) NDT.getValue()).intValue() == 1)
        {

            // With one step size, the ponding, dry-day and day-boundary checks below are skipped.
            DT.setValue(((Integer[]) DTX.getValue())[0], this);
            IDTACT.setValue(0, this);
            return;

        } else
        {

            IDT = 0;

            // FIRST CALCULATES THE TIME STEPS DICTATED BY RAINFALL INTENSITY
            while (IDT < ((Integer) NDT.getValue()).intValue())
            {

                DT.setValue(((Integer[]) DTX.getValue())[IDT], this);

                if (((Integer) DT.getValue()).intValue() > ((Integer) RainInterval.getValue()).intValue())
                {

                    // The first step longer than RainInterval ends the search and the previous
                    // index is taken. Index 0 is taken if DTX[0] already exceeds it.
                    IDTACT.setValue(StrictMath.max(IDT - 1, 0), this);
                    DT.setValue(((Integer[]) DTX.getValue())[((Integer) IDTACT.getValue()).intValue()], this);
                    break;

                } else if (IDT == 0 && ((Double) INTENS.getValue()) > ILIM2)
                {
                    IDTACT.setValue(0, this);
                    DT.setValue(((Integer[]) DTX.getValue())[0], this);
                    break;
                } else if (IDT == 1 && ((Double) INTENS.getValue()) > ILIM2)
                {
                    IDTACT.setValue(0, this);
                    DT.setValue(((Integer[]) DTX.getValue())[0], this);
                    break;
                } else if (IDT == 1 && ((Double) INTENS.getValue()) < ILIM2 && ((Double) INTENS.getValue()) > ILIM1)
                {
                    IDTACT.setValue(1, this);
                    DT.setValue(((Integer[]) DTX.getValue())[1], this);
                    break;
                } else if (IDT == 2 && ((Double) INTENS.getValue()) > ILIM1)
                {
                    IDTACT.setValue(1, this);
                    DT.setValue(((Integer[]) DTX.getValue())[1], this);
                    break;
                } else if (IDT == 2 && ((Double) INTENS.getValue()) <= ILIM1 && ((Double) INTENS.getValue()) > 0.01)
                {
                    IDTACT.setValue(2, this);
                    DT.setValue(((Integer[]) DTX.getValue())[2], this);
                    break;
                } else if (IDT == 3 && ((Double) INTENS.getValue()) > 0.01)
                {
                    IDTACT.setValue(2, this);
                    DT.setValue(((Integer[]) DTX.getValue())[2], this);
                    break;
                } else
                {
                    // Fallback to the largest step. It is kept when no later index breaks, e.g.
                    // for INTENS at or below 0.01 with every step within RainInterval.
                    IDTACT.setValue(((Integer) NDT.getValue()).intValue() - 1, this);
                    DT.setValue(((Integer[]) DTX.getValue())[((Integer) NDT.getValue()).intValue() - 1], this);
                }

                IDT = IDT + 1;
            }
        }
        //SECOND CHECK TIME SCHEDULE FOR CERTAIN CONDITIONS
        //FIRST CHECK IF PONDING MIGHT OCCUR
        if ((Double) HOMAX.getValue() > 1.E-5 && ((Integer) IDTACT.getValue()).intValue() >= 2)
        {
            // While HOMAX exceeds 1e-5, the step is capped at index 1.
            DT.setValue(((Integer[]) DTX.getValue())[1], this);
            IDTACT.setValue(1, this);
        }
        // ALLOW THE LARGEST TIME STEP ONLY AFTER AT LEAST ONE DRY DAY
        if ((((Integer) IDTACT.getValue()).intValue()) == 3 && ((Integer) DRYDAY.getValue()).intValue() < 2)
        {
            // DRYDAY comes from integer division in REGEN. It stays 1 until a full 86400 s after
            // TLASTR, e.g. 90000/86400 + 1 = 2. So index 3 needs a whole day without rain.
            IDTACT.setValue(2, this);
            DT.setValue(((Integer[]) DTX.getValue())[2], this);

        }

        //THIRD CHECK: REDUCE THE TIME STEP UNTIL IT DIVIDES THE SECONDS LEFT IN THE CURRENT DAY
        int HOUR24 = 86400; // seconds per day
        // Steps down until DT divides the seconds left in the day, so steps above index 0 end
        // exactly at midnight. For example, 82800 s into the day leaves 3600 s: 7200 does not
        // divide it, 3600 does. Index 0 is accepted even if it does not divide. DT must not be
        // zero, as int modulo by zero throws.
        while (((Integer) IDTACT.getValue()).intValue() > 0 && ((HOUR24 - actualSeconds) % ((Integer) DT.getValue()).intValue() != 0))
        {

            IDTACT.setValue(((Integer) IDTACT.getValue()).intValue() - 1, this);
            DT.setValue(((Integer[]) DTX.getValue())[((Integer) IDTACT.getValue()).intValue()], this);
        }
    }

    // Accumulates rainfall, keeps the time of the last rain and counts the days since then
    private void REGEN()
    {
        // RAIN is used as a rate; multiplying by DT gives the amount for the step, as in every sum
        // here.
        SUMRAIN.setValue(((Double) SUMRAIN.getValue()).doubleValue() + (Double) RAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);

        if ((Double) RAIN.getValue() > 0.0)
        {

            // Rain at or below 0.01 is summed over steps and only moves TLASTR once the sum
            // exceeds 0.01. Dry steps never reset SLASTR, so scattered light rain adds up.
            SLASTR.setValue(((Double) SLASTR.getValue()).doubleValue() + (Double) RAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);

            if ((Double) SLASTR.getValue() > 0.01)
            {
                TLASTR.setValue((Integer) T.getValue(), this);
                SLASTR.setValue(0.0, this);
            }

        }

        // DRYDAY: NUMBER OF DAYS SINCE THE LAST RAIN
        DRYDAY.setValue((int) (((Integer) T.getValue()).intValue() - ((Integer) TLASTR.getValue()).intValue()) / 86400 + 1, this);

    }

    private void VPOT()
    {
        //VPOT estimates the potential evapotranspiration (VETPOT) and the potential evaporation below the canopy (VEVPOT)

        double CP = 1004.0,    // HEAT CAPACITY OF AIR (J/KG/K)
                RHOa = 1.2047,   // DENSITY OF DRY AIR (KG/M3)
                LATH = 2.451E6,  // LATENT HEAT OF EVAPORATION (J/KG)
                GAMMA = .67,     // PSYCHROMETRIC CONSTANT (MBAR/K)
                EPS = .622,      // MOLE MASS RATIO WATER VAPOR/DRY AIR
                Pa = 1013.,      // ATMOSPHERIC PRESSURE IN mbar
                FL, // FACTOR OF THE AERODYNAMIC CONDUCTANCE
                Ra, // AERODYNAMIC RESISTANCE
                Rs; // SURFACE RESISTANCE

        boolean AERO;

        FL = 0.0;
        Rs = 0.0;

        // Only the first true flag of MONTEITH, MAKKINK and HAUDE applies. If none is true, VETPOT
        // keeps its previous value.
        if ((Boolean) MONTEITH.getValue())
        {
            double Lpl1 = ((Double) Lpl.getValue()).doubleValue() * 100.0; // CONVERT TO CM FROM M
            double WIND21 = ((Double) WIND2.getValue()).doubleValue();
            double TEMP1 = ((Double) TEMP.getValue()).doubleValue();
            double Rn1 = ((Double) Rn.getValue()).doubleValue();
            double phi1 = ((Double) PHI.getValue()).doubleValue();
            double SIGMA;
            double HELP1, HELP2, HELP3;

            if (WIND21 > 0.0) AERO = true;
            else AERO = false;

            SIGMA = DMAG(TEMP1);
            if (AERO)
            {
                double es = MAG(TEMP1);

                // Lpl1 is in cm. For example, 10 cm gives 1.64e-8 * 10^0.59 ≈ 6.4e-8. The upper
                // branch reaches the cap of 1.3e-7 near 85 cm.
                if (Lpl1 <= 1.0) FL = 1.64e-8;
                else if (Lpl1 < 20.0 && Lpl1 > 1.0) FL = 1.64e-8 * StrictMath.pow(Lpl1, 0.59);
                else if (Lpl1 >= 20.0) FL = 3.704e-8 * StrictMath.pow(Lpl1, .2827);
                // FL is limited to an upper value
                if (FL > 1.3e-7) FL = 1.3e-7;

                //AERODYNAMIC RESISTANCE
                Ra = (1.0 / (FL * 1.15 * StrictMath.pow(WIND21, (.75)))) / 100.0;
                Ra = Ra * EPS * RHOa / Pa;

                // es - PHI*es = es*(1 - PHI), so PHI is used as a fraction of saturation; PHI = 1
                // removes the aerodynamic term.
                HELP2 = (CP * RHOa * (es - ((phi1) * es))) / (Ra);
            } else
            {
                // no wind: no aerodynamic term
                HELP2 = 0.0;
                // Ra is not divided here; its only use is keeping Rs/Ra finite and near zero in
                // the final correction.
                Ra = 1E10;
            }
            HELP1 = SIGMA * Rn1;

            HELP3 = (SIGMA + GAMMA) * LATH;

            VETPOT.setValue((HELP1 + HELP2) / HELP3, this);
            VETPOT.setValue(((Double) VETPOT.getValue()).doubleValue() / 1000.0, this);

            // surface resistance, only for a dry canopy
            if ((Double) INTACT.getValue() < 1.0E-4)
            {
                double ETPWETLO = 8.101851851851852e-08,  // below this VETPOT the minimum resistance applies
                        ETPWETHI = 1.2731481481481482e-07,  // above this VETPOT the maximum resistance applies
                        Rsmin = 30.0d, // minimum surface resistance
                        Rsmax = 100.0; // maximum surface resistance

                // The thresholds equal 0.007/86400 and 0.011/86400. Between them Rs is
                // interpolated in log10, so VETPOT halfway gives sqrt(30*100) ≈ 54.8.
                if ((Double) VETPOT.getValue() <= ETPWETLO) Rs = Rsmin;
                else if ((Double) VETPOT.getValue() > ETPWETLO && (Double) VETPOT.getValue() < ETPWETHI)
                {
                    // logarithmic interpolation between Rsmin and Rsmax
                    Rs = StrictMath.pow(10.0, (StrictMath.log10(Rsmin) + (((Double) VETPOT.getValue() - ETPWETLO) / (ETPWETHI - ETPWETLO)) * (StrictMath.log10(Rsmax) - StrictMath.log10(Rsmin))));
                } else if ((Double) VETPOT.getValue() > ETPWETHI) Rs = Rsmax;
            } else Rs = 0.0;

            // A wet canopy has Rs = 0, which makes this factor 1. Without wind, Ra = 1E10 makes
            // Rs/Ra negligible, so the factor is close to 1.
            VETPOT.setValue(((Double) VETPOT.getValue()).doubleValue() * (SIGMA + GAMMA) / (SIGMA + GAMMA * (1.0 + (Rs / Ra))), this);

        } else if ((Boolean) MAKKINK.getValue())
        {                // MAKKINK formula for EVAPOTR!!
            double SIGMA;

            double FACPL1 = ((Double) FACPL.getValue()).doubleValue();
            double TEMP1 = ((Double) TEMP.getValue()).doubleValue();
            double Rg1 = ((Double) Rg.getValue()).doubleValue();
            SIGMA = DMAG(TEMP1);

            VETPOT.setValue(0.65 / LATH * SIGMA / (SIGMA + GAMMA) * Rg1, this);

            VETPOT.setValue(FACPL1 * ((Double) VETPOT.getValue()).doubleValue(), this);
            VETPOT.setValue(((Double) VETPOT.getValue()).doubleValue() / 1000.0, this);

        } else if ((Boolean) HAUDE.getValue())
        {
            // HAUDE formula: proportional to the vapour pressure deficit

            double FACPL1 = ((Double) FACPL.getValue()).doubleValue();
            double TEMP1 = ((Double) TEMP.getValue()).doubleValue();
            double phi1 = ((Double) PHI.getValue()).doubleValue();
            double es = MAG(TEMP1);
            VETPOT.setValue(FACPL1 * (es - (phi1 * es)), this);

            // Spreads the value over the 86400 s of a day.
            VETPOT.setValue(VETPOT.getValue() / 1000.0 / 86400.0, this);

        }

        // VEVPOT: potential evaporation below the canopy
        if ((Boolean) BELMANS.getValue())
        {

            // The non-MESSUNG path uses the VETPOT just set above. A negative LAI gives 0 here,
            // while RITCHIE clamps LAI to 0 and keeps the full term. LAI 3 gives factors exp(-1.2)
            // ≈ 0.30 and exp(-1.8) ≈ 0.17. If neither BELMANS nor RITCHIE holds, VEVPOT is
            // unchanged.
            double LAI1 = ((Double) sLAI.getValue()).doubleValue();

            if ((Boolean) MESSUNG.getValue())
            {
                // measured open pan evaporation, reduced by the leaf area
                if (LAI1 < 0) VEVPOT.setValue(0.0, this);
                else VEVPOT.setValue(((Double) OpenPanEvaporation.getValue()).doubleValue() * StrictMath.exp(-0.4 * LAI1), this);

            } else
            {
                // potential evapotranspiration, reduced by the leaf area
                if (LAI1 < 0.) VEVPOT.setValue(0.0, this);
                else
                    VEVPOT.setValue(((Double) VETPOT.getValue()).doubleValue() * StrictMath.exp(-0.6 * LAI1), this);

            }
        } else if ((Boolean) RITCHIE.getValue())
        {
            // RITCHIE: net radiation reaching the soil below the canopy

            double LAI1 = StrictMath.max(0.0, ((Double) sLAI.getValue()).doubleValue());
            double TEMP1 = ((Double) TEMP.getValue()).doubleValue();
            double Rn1 = ((Double) Rn.getValue()).doubleValue();
            double SIGMA = DMAG(TEMP1);
            double HELP2;
            double HELP1 = SIGMA / (SIGMA + GAMMA) / LATH;
            HELP2 = StrictMath.exp(-.39 * LAI1);

            // Uses Rn rather than VETPOT, so the result does not depend on the VETPOT method
            // chosen. LAI 3 gives exp(-1.17) ≈ 0.31.
            VEVPOT.setValue(HELP1 * HELP2 * Rn1, this);
            VEVPOT.setValue(((Double) VEVPOT.getValue()).doubleValue() / 1000.0, this);

        }
    }

    // Canopy interception: NETRAIN, INTACT, INTEVAP and their sums
    private void IZEPT()
    {
        double EVAPOT1, INTOLD;
        double QIN, tQOUT;

        EVAPOT1 = 0.0;

        if (((Integer) LABIZEPT.getValue()).intValue() == 0)
        {
            //LABIZEPT NO INTERCEPTION
            INTEVAP.setValue(0.0, this);
            // All rain reaches the ground and the storage is emptied, so SINTEV and SUMINT add
            // zero.
            NETRAIN.setValue((Double) RAIN.getValue(), this);
            INTOLD = (Double) INTACT.getValue();
            INTACT.setValue(0.0, this);
            SUMNETR.setValue(((Double) SUMNETR.getValue()).doubleValue() + (Double) NETRAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);
            SINTEV.setValue(((Double) SINTEV.getValue()).doubleValue() + (Double) INTEVAP.getValue() * ((Integer) DT.getValue()).intValue(), this);
            SUMINT.setValue(((Double) SUMINT.getValue()).doubleValue() + ((Double) RAIN.getValue() - (Double) NETRAIN.getValue()) * ((Integer) DT.getValue()).intValue(), this);
        } else if (((Integer) LABIZEPT.getValue()).intValue() == 1)
        {
            //INTERCEPTION SIMPLE BUCKET MODEL
            if (!(Boolean) MESSUNG.getValue()) EVAPOT1 = (Double) VETPOT.getValue();
            // MESSUNG selects measured pan evaporation instead of VETPOT.
            if ((Boolean) MESSUNG.getValue()) EVAPOT1 = ((Double) OpenPanEvaporation.getValue()).doubleValue();

            INTOLD = (Double) INTACT.getValue();
            INTACT.setValue(((Double) INTACT.getValue()).doubleValue() + (Double) RAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);

            if ((Double) INTACT.getValue() > (Double) INTMAX.getValue())
            {

                // If INTMAX has dropped below the stored amount, the excess leaves as NETRAIN in
                // this step.
                INTACT.setValue(((Double) INTMAX.getValue()), this);
            }

            // NETRAIN: rain minus the increase of the storage
            NETRAIN.setValue((Double) RAIN.getValue() - (INTACT.getValue() - INTOLD) / ((Integer) DT.getValue()).intValue(), this);

            // Rain beyond the free storage passes through. With INTMAX 1, INTACT 0.8 and RAIN*DT
            // 0.5, storage rises by 0.2 and NETRAIN*DT is 0.3.
            if ((Double) NETRAIN.getValue() < 0.0) NETRAIN.setValue(0.0, this);

            // evaporation is limited by the stored water
            INTEVAP.setValue(Math.min(EVAPOT1, (INTACT.getValue()).doubleValue() / ((Integer) DT.getValue()).intValue()), this);

            // Evaporation comes after filling, so rain caught in this step can evaporate in the
            // same step. INTEVAP is at most INTACT/DT, so the store only goes below zero by
            // rounding, which the clamp catches.
            INTACT.setValue(((Double) INTACT.getValue()).doubleValue() - ((Double) INTEVAP.getValue()).doubleValue() * ((Integer) DT.getValue()).intValue(), this);
            if ((Double) INTACT.getValue() < 0.0) INTACT.setValue(0.0, this);

            SUMNETR.setValue(((Double) SUMNETR.getValue()).doubleValue() + (Double) NETRAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);
            SINTEV.setValue(((Double) SINTEV.getValue()).doubleValue() + (Double) INTEVAP.getValue() * ((Integer) DT.getValue()).intValue(), this);
            // Adds gross interception RAIN - NETRAIN, before evaporation is taken off.
            SUMINT.setValue(((Double) SUMINT.getValue()).doubleValue() + ((Double) RAIN.getValue() - (Double) NETRAIN.getValue()) * ((Integer) DT.getValue()).intValue(), this);


        } else if (((Integer) LABIZEPT.getValue()).intValue() == 2)
        {
            // DYNAMIC INTERCEPTION STORAGE WITH DRAINAGE (DSTO, BINT)
            INTOLD = (Double) INTACT.getValue();
            if (!(Boolean) MESSUNG.getValue()) EVAPOT1 = (Double) VETPOT.getValue();
            if ((Boolean) MESSUNG.getValue()) EVAPOT1 = ((Double) OpenPanEvaporation.getValue()).doubleValue();

            if ((Double) INTACT.getValue() > (Double) INTMAX.getValue())
            {
                // storage above its maximum
                INTEVAP.setValue(Math.min(EVAPOT1, ((Double) BBG.getValue()).doubleValue() * ((Double) sLAI.getValue()).doubleValue() * EVAPOT1), this);

                // Above INTMAX evaporation is not scaled by filling. When BBG*sLAI is 1 or more,
                // INTEVAP equals EVAPOT1.
                QIN = (Double) BBG.getValue() * (Double) sLAI.getValue() * ((Double) RAIN.getValue() - (Double) INTEVAP.getValue());
            } else
            {
                // evaporation scaled with the filling of the storage
                INTEVAP.setValue(Math.min(EVAPOT1, ((Double) BBG.getValue()).doubleValue() * ((Double) sLAI.getValue()).doubleValue() * EVAPOT1 * ((Double) INTACT.getValue()).doubleValue() / ((Double) INTMAX.getValue()).doubleValue()), this);
                // INTMAX must be above zero: with INTMAX 0 and an empty store this ratio is 0/0,
                // giving NaN. QIN turns negative when INTEVAP exceeds RAIN, and the store then
                // shrinks.
                QIN = (Double) BBG.getValue() * (Double) sLAI.getValue() * ((Double) RAIN.getValue() - (Double) INTEVAP.getValue());
            }

            // exponential drainage of the storage above INTMAX
            if ((Double) INTACT.getValue() > (Double) INTMAX.getValue())
            {
                // Drainage acts only on the excess over INTMAX and uses the storage from before
                // this step. The excess is multiplied by 1000 in the exponent, e.g. an excess of
                // 0.002 gives exp(BINT*2).
                tQOUT = (Double) DSTO.getValue() * StrictMath.exp((Double) BINT.getValue() * (((Double) INTACT.getValue()) * 1000.0 - ((Double) INTMAX.getValue()) * 1000.0));
            } else tQOUT = 0.0;

            // The rate is divided by 1000 and by 60 before it is multiplied by DT.
            tQOUT = tQOUT / 1000.0 / 60.0;

            INTACT.setValue(((Double) INTACT.getValue()).doubleValue() + ((QIN - tQOUT) * ((Integer) DT.getValue()).intValue()), this);

            NETRAIN.setValue((Double) RAIN.getValue() - QIN + tQOUT, this);

            if ((Double) NETRAIN.getValue() < 0.0) NETRAIN.setValue(0.0, this);
            SUMNETR.setValue(((Double) SUMNETR.getValue()).doubleValue() + (Double) NETRAIN.getValue() * ((Integer) DT.getValue()).intValue(), this);
            SINTEV.setValue(((Double) SINTEV.getValue()).doubleValue() + (Double) INTEVAP.getValue() * ((Integer) DT.getValue()).intValue(), this);
            // In this mode SUMINT adds the storage change QIN - tQOUT, while the other modes add
            // RAIN - NETRAIN.
            SUMINT.setValue(((Double) SUMINT.getValue()).doubleValue() + (QIN - tQOUT) * ((Integer) DT.getValue()).intValue(), this);

        }

    }


}
