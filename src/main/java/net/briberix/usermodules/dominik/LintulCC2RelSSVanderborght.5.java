package net.briberix.usermodules.dominik;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Computes the time step, rain and dry-period tracking, potential evapotranspiration and canopy
 * interception on shared simulation variables. Sums and storages carry over between calls.
 */
public class LintulCC2RelSSVanderborght extends FWSimComponent
{

  private FWSimVariable<Boolean> MONTEITH;
  private FWSimVariable<Boolean> MAKKINK;
  private FWSimVariable<Boolean> HAUDE;
  private FWSimVariable<Boolean> BELMANS;
  private FWSimVariable<Boolean> RITCHIE;
  private FWSimVariable<Boolean> MESSUNG;
  private FWSimVariable<Integer> LABIZEPT; // Labels for determining interception and evaporation
  private FWSimVariable<Integer[]> DTX;// possible lengths of the time step in seconds
  private FWSimVariable<Integer> RainInterval;
  private FWSimVariable<Double> HOMAX; // Maximum depth of temporary surface ponding
  private FWSimVariable<Double> INTMAX; // Maximum interception
  private FWSimVariable<Double> DSTO; // Amplitude of daily maximum storage capacity
  private FWSimVariable<Double> BINT; // Parameter describing the exponential redistribution of intercepted precipitation
  private FWSimVariable<Double> OpenPanEvaporation;
  private FWSimVariable<Double> Rn; // Net radiation
  private FWSimVariable<Double> TEMP; // Temperature
  private FWSimVariable<Double> PHI; // Relative humidity
  private FWSimVariable<Double> WIND2; // Wind
  private FWSimVariable<Double> Lpl; // Leaf length
  private FWSimVariable<Double> Rg; // Global radiation
  private FWSimVariable<Double> FACPL; //Calibration factor for evaporation
  private FWSimVariable<Double> BBG; // Interception parameter
  private FWSimVariable<Integer> IDTACT; //Act index of DTX
  private FWSimVariable<Integer> T; // Actual time in seconds
  private FWSimVariable<Integer> DT; // Act time step
  private FWSimVariable<Integer> NDT; //Number of possible time steps in DTX
  private FWSimVariable<Integer> DRYDAY; // Number of days since the last rain event
  private FWSimVariable<Integer> TLASTR; // Time of the last rain event (s)
  private FWSimVariable<Double> SLASTR; // Cumulative rain fall
  private FWSimVariable<Double> RAIN; //Act rainfall
  private FWSimVariable<Double> NETRAIN; //Effective rainfall
  private FWSimVariable<Double> SUMRAIN; //Accumulated rainfall
  private FWSimVariable<Double> SUMNETR; //Accumulated net rainfall
  private FWSimVariable<Double> VETPOT; //Evapotranspiration (m s-1)
  private FWSimVariable<Double> VEVPOT; //Potential evaporation of intercepted precipitation
  private FWSimVariable<Double> INTENS; //Rainfall intensity (m s-1)
  private FWSimVariable<Double> INTEVAP; //Act interception evaporation
  private FWSimVariable<Double> SINTEV; //Accumulated interception evaporation
  private FWSimVariable<Double> INTACT; // Actual intercepted water on the canopy
  private FWSimVariable<Double> SUMINT; // Accumulated effective Precipitation
  private FWSimVariable<Double> sLAI; // leaf area index



  private void PLAINP()
  {
  }

// FUNCTION:
// - determination of the currently optimal length of the time step in seconds
// PARAMETERS:
// - DTX: vector with different possible length of the time step in seconds
// - NDT: number of different time steps
  private void TIMECNTL()
  {

    double ILIM1 = 28.8001;
    double ILIM2 = 57.6001;

    // T is an Integer, so floor has no effect and the modulo gives the second of the day. For
    // example, 90000 gives 3600.
    int actualSeconds = (int) StrictMath.floor(T.getValue()) % (24 * 3600);// actual second since beginning of day

    if (NDT.getValue() == 1)
    { //only on time step code

      DT.setValue(DTX.getValue()[0], this);
      IDTACT.setValue(0, this);
    }
    else
    { //several time step codes

      int IDT = 0;
      boolean STOP = false;

      while ((IDT < NDT.getValue()) && !STOP)
      {

        DT.setValue(DTX.getValue()[IDT], this);// actual time step

        // A step longer than RainInterval falls back to the previous index, or to 0 if the first
        // step is already too long. For example, with DTX {60, 300, 900, 3600} and RainInterval
        // 600, IDT 2 stops at index 1.
        if (DT.getValue() > RainInterval.getValue())
        {

          IDTACT.setValue(StrictMath.max(IDT - 1, 0), this);
          DT.setValue(DTX.getValue()[IDTACT.getValue()], this);
          STOP = true;
        }
        else
        {
          // At the first two indices a high intensity forces the shortest step. The rules below
          // assume DTX is ordered from short to long and holds at least three entries.
          if ((IDT == 0) && (INTENS.getValue()) > ILIM2)

          {

            IDTACT.setValue(0, this);
            DT.setValue(DTX.getValue()[0], this);
            STOP = true;
          }
          else
          {
            if ((IDT == 1) && (INTENS.getValue()) > ILIM2)
            {

              IDTACT.setValue(0, this);
              DT.setValue(DTX.getValue()[0], this);
              STOP = true;
            }
            else
            {
              if ((IDT == 1) && ((INTENS.getValue()) < ILIM2) && ((INTENS.getValue()) > ILIM1))
              {

                IDTACT.setValue(1, this);
                DT.setValue(DTX.getValue()[1], this);
                STOP = true;
              }
              else
              {
                if ((IDT == 2) && ((INTENS.getValue()) > ILIM1))
                {

                  IDTACT.setValue(1, this);
                  DT.setValue(DTX.getValue()[1], this);
                  STOP = true;
                }
                else
                {
                  if ((IDT == 2) && ((INTENS.getValue()) <= ILIM1) && ((INTENS.getValue()) > 0.01))
                  {

                    IDTACT.setValue(2, this);
                    DT.setValue(DTX.getValue()[2], this);
                    STOP = true;
                  }
                  else
                  {
                    if ((IDT == 3) && ((INTENS.getValue()) > 0.01))
                    {

                      IDTACT.setValue(2, this);
                      DT.setValue(DTX.getValue()[2], this);
                      STOP = true;
                    }
                    else
                    {
                      // No intensity rule matched at this index, so the longest step is taken for
                      // now and the search moves on. If the loop ends without a match, the last
                      // index stays.
                      IDTACT.setValue(NDT.getValue() - 1, this);
                      DT.setValue(DTX.getValue()[NDT.getValue() - 1], this);
                      IDT++;
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Surface ponding above 1e-5 caps the step at index 1, whatever the intensity rules chose.
      if (HOMAX.getValue() > 1.0e-5)
      {
        if (IDTACT.getValue() >= 2)
        {

          DT.setValue(DTX.getValue()[1], this);
          IDTACT.setValue(1, this);
        }
      }

      // The longest step is allowed only when DRYDAY is at least 2. A recent rain falls back to
      // index 2.
      if (IDTACT.getValue() == 3)
      {
        if (DRYDAY.getValue() < 2)
        {

          IDTACT.setValue(2, this);
          DT.setValue(DTX.getValue()[2], this);
        }
      }

      STOP = false;

      // shorten the time step until it divides the rest of the day
      while ((IDTACT.getValue() > 0) && !STOP)
      {
        // Shortens the step until it divides the seconds left in the day, so steps always end
        // exactly at midnight. For example, at second 82800 with 3600 left, a 7200 s step fails
        // and the next shorter one is tried. Index 0 is accepted without this check.
        if (((24 * 3600 - actualSeconds) % DT.getValue()) != 0)
        {
          IDTACT.setValue(IDTACT.getValue() - 1, this);
          DT.setValue(DTX.getValue()[IDTACT.getValue()], this);
        }
        else
        {
          STOP = true;
        }
      }
    }

  }

  // FUNCTION: Determination of the cumulative amount of rainfall since the end of the last dry period
  // PARAMETERS:
  // - RAIN: amount of precipitation
  // - DT: length of the time step
  // - T: actual time in seconds
  private void REGEN()
  {

    // cumulative rainfall
    SUMRAIN.setValue(SUMRAIN.getValue() + RAIN.getValue() * DT.getValue(), this);

    if (RAIN.getValue() > 0)
    {
      // Small rains add up across steps. TLASTR only moves once the running sum passes 0.01, after
      // which the sum restarts from zero.
      SLASTR.setValue(SLASTR.getValue() + RAIN.getValue() * DT.getValue(), this); // During a rain event
                                                                                 // the amount of rain fall is
                                                                                 // cumulated until it exceeds
                                                                                 // 0.01.

      if (SLASTR.getValue() > 0.01)
      {

        TLASTR.setValue(T.getValue(), this);
        SLASTR.setValue(0.0, this);
      }
    }

    // Whole days since the last counted rain, plus one. The cast truncates, so the same day gives
    // 1 and 100000 s gives 2.
    DRYDAY.setValue((int) ((T.getValue() - TLASTR.getValue()) / 86400.0) + 1, this);
  }

  private void VPOT()
  {

    final double CP = 1004.0; // specific heat of moist air (J kg-1 K-1)
    final double RHOa = 1.2047;
    double LATH = 2.451e6; //latent heat of vaporization (J kg-1)
    final double GAMMA = 0.67; // psychrometric constant (Pa K-1)
    final double EPS = 0.622; //ratio molecular-weight of water vapour/dry air
    final double Pa = 1013.0; // atmosperis pressure in millibar

    double FL = 0;
    double Ra = 0; //aerodynamic resistant (s m_1)
    double HELP2 = 0;
    double Rs = 0;

    // Only the first flag set among MONTEITH, MAKKINK and HAUDE is used. If none is set, VETPOT
    // keeps its value from the last call.
    if (MONTEITH.getValue())
    {

      double Lpl1 = 100.0 * Lpl.getValue();
      double WIND21 = WIND2.getValue();
      double TEMP1 = TEMP.getValue();
      double Rn1 = Rn.getValue();
      double phi1 = PHI.getValue();

      /*
       * reference evapotranspiration with options for weighting the surface resistance
       * depending on the surface size and surface wetness
       * constants
       */

      double HELP1, HELP3, ETPWETLO, ETPWETHI;
      double Rsmin, Rsmax;

      boolean AERO = false; // there is wind

      if (WIND21 > 0)
        AERO = true;

      double SIGMA = DMAG(TEMP1); //(Pa K_1)

      /* from nyt Monteith */
      if (AERO)
      {
        double es = MAG(TEMP1); //(Pa)

        if (Lpl1 <= 1.0)
        { //Lpl=leaf length

          FL = 1.640e-8;
        }
        else if ((Lpl1 < 20.0) && (Lpl1 > 1.0))
        {

          FL = 1.640e-8 * StrictMath.pow(Lpl1, 0.59);
        }
        else if (Lpl1 >= 20.0)
        {

          FL = 3.704e-8 * StrictMath.pow(Lpl1, 0.2827);
        }

        // FL is capped, so the aerodynamic resistance Ra cannot fall below the value this cap
        // gives at a given wind speed.
        if (FL > 1.3e-7)
          FL = 1.3e-7;

        Ra = 1.0 / (FL * 1.15 * StrictMath.pow(WIND21, 0.75)) / 100.0; // aerodynamic resistant

        Ra = (Ra * EPS * RHOa) / Pa; // corrected from pressure in form m^-1
        HELP2 = CP * RHOa * (es - phi1 * es) / Ra;
      }
      else
      {

        // Without wind, the huge Ra removes the aerodynamic term. In line 351 Rs/Ra is then near
        // zero, so the surface resistance has almost no effect.
        HELP2 = 0.0;
        Ra = 1.0e10;
      }

      //K/M,Heat partial pressure coefficient,Canopy resistant
      HELP1 = SIGMA * Rn1;
      HELP3 = (SIGMA + GAMMA) * LATH;

      VETPOT.setValue((HELP1 + HELP2) / HELP3, this);// (kg m-2 s-1) = (mm s-1)
      VETPOT.setValue(VETPOT.getValue() / 1000.0, this); // (m s-1)

      /*
       * Correct the acutal evaporation
       */

      if (INTACT.getValue() < 1.0e-4)
      {

        // constants for estimation the surface resistance

        ETPWETLO = 8.101851851851852e-08; // 7 mm d-1 in m s-1
        ETPWETHI = 1.2731481481481482e-07; // 11 mm d-1 in m s-1
        Rsmin = 30.0; // (s m-1)
        Rsmax = 100.0; // (s m-1)

        if (VETPOT.getValue() <= ETPWETLO)
        {

          Rs = Rsmin;
        }
        else if ((VETPOT.getValue() > ETPWETLO) && (VETPOT.getValue() < ETPWETHI))
        {

          // Interpolates log-linearly between Rsmin and Rsmax. Halfway between the two thresholds,
          // Rs is sqrt(30*100), about 54.8 s m-1.
          Rs = StrictMath.pow(10.0, StrictMath.log10(Rsmin) + ((VETPOT.getValue() - ETPWETLO) / (ETPWETHI - ETPWETLO))
              * (StrictMath.log10(Rsmax) - StrictMath.log10(Rsmin)));
        }
        else if (VETPOT.getValue() > ETPWETHI)
        {

          Rs = Rsmax;
        }
      }
      else
      {
        // A wet canopy has no surface resistance, so the factor below becomes exactly 1 and VETPOT
        // is left unchanged.
        Rs = 0.0;
      }

      // Scales the wet-surface rate down by the surface resistance relative to Ra.
      VETPOT.setValue(VETPOT.getValue() * (SIGMA + GAMMA) / (SIGMA + GAMMA * (1.0 + Rs / Ra)), this);
    }
    else if (MAKKINK.getValue())
    {

      double FACPL1 = FACPL.getValue();
      double TEMP1 = TEMP.getValue();
      double Rg1 = Rg.getValue();

      double SIGMA = DMAG(TEMP1); //(Pa K_1)

      // formula of Makkink
      VETPOT.setValue(0.65 / LATH * SIGMA / (SIGMA + GAMMA) * Rg1, this); // global radiation in W m-2,
                                                                          // 0.65/LATH -> (m K J-1)
      VETPOT.setValue(FACPL1 * VETPOT.getValue(), this);
      VETPOT.setValue(VETPOT.getValue() / 1000.0, this); // (m s-1)
    }
    else if (HAUDE.getValue())
    {

      double FACPL1 = FACPL.getValue();
      double TEMP1 = TEMP.getValue();
      double phi1 = PHI.getValue();

      double es = MAG(TEMP1); //(Pa)

      VETPOT.setValue(FACPL1 * (es - phi1 * es), this); // satuation vapour pressure es - partial vapour
                                                        // pressure e_act
      VETPOT.setValue(VETPOT.getValue() / 1000.0 / 86400.0, this); // (m s-1)
    }

    // Evaporation of intercepted precipitation
    if (BELMANS.getValue())
    {

      double LAI1 = sLAI.getValue();

      // This branch must run after VETPOT is set above, because it uses VETPOT when no pan
      // measurement exists. A negative LAI gives zero evaporation here, while the RITCHIE branch
      // clamps LAI to 0 instead.
      if (MESSUNG.getValue())// open pan measurement available
      {

        if (LAI1 < 0.0)
        {

          VEVPOT.setValue(0.0, this);
        }
        else
        {

          VEVPOT.setValue(OpenPanEvaporation.getValue() * StrictMath.exp(-0.40 * LAI1), this); // LAI dependence
        }
      }
      else
      {

        if (LAI1 < 0.0)
        {

          VEVPOT.setValue(0.0, this);
        }
        else
        {

          VEVPOT.setValue(VETPOT.getValue() * StrictMath.exp(-0.60 * LAI1), this); // LAI dependence
        }
      }
    }
    else if (RITCHIE.getValue())
    {

      double LAI1 = StrictMath.max(0, sLAI.getValue());
      double TEMP1 = TEMP.getValue();
      double Rn1 = Rn.getValue();

      double HELP1;

      double SIGMA = DMAG(TEMP1); //(Pa K_1)

      HELP1 = (SIGMA / (SIGMA + GAMMA)) / LATH;

      HELP2 = StrictMath.exp(-0.39 * LAI1);

      VEVPOT.setValue(HELP1 * HELP2 * (Rn1), this);
      VEVPOT.setValue(VEVPOT.getValue() / 1000.0, this); // (m s-1)
    }
  }

  private void IZEPT()
  {

    double EVAPOT = 0.0;

    // Only labels 0, 1 and 2 act. Any other value leaves all interception variables untouched.
    if (LABIZEPT.getValue() == 0)
    {

      INTEVAP.setValue(0.0, this);
      NETRAIN.setValue(RAIN.getValue(), this);

      double backup = INTACT.getValue(); // temporal storage for the amount of intercepted water on the canopy
      // Without interception, all rain passes through and stored canopy water is discarded. SUMINT
      // gains nothing because RAIN equals NETRAIN.
      INTACT.setValue(0.0, this);

      SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
      SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
      SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue() - NETRAIN.getValue()) * DT.getValue(), this);
    }
    else if (LABIZEPT.getValue() == 1)
    {

      if (!MESSUNG.getValue())
        EVAPOT = VETPOT.getValue();
      if (MESSUNG.getValue())
        EVAPOT = OpenPanEvaporation.getValue();

      double INTOLD = INTACT.getValue(); // (mm)

      // Simple bucket: the canopy fills up to INTMAX, and only the part that did not fit reaches
      // the ground. For example, with INTACT 0.0002, INTMAX 0.0005 and 0.0004 of new rain, 0.0003
      // is retained and NETRAIN is RAIN minus 0.0003/DT. DT must be positive.
      INTACT.setValue(INTACT.getValue() + RAIN.getValue() * DT.getValue(), this);
      if (INTACT.getValue() > INTMAX.getValue())
        INTACT.setValue(INTMAX.getValue(), this);

      NETRAIN.setValue(RAIN.getValue() - ((INTACT.getValue()) - INTOLD) / DT.getValue(), this);

      if (NETRAIN.getValue() < 0.0)
        NETRAIN.setValue(0.0, this);

      // Evaporation is limited to what is stored, so INTACT reaches zero at most, apart from
      // rounding.
      INTEVAP.setValue(StrictMath.min(EVAPOT, (INTACT.getValue()) / DT.getValue()), this);
      INTACT.setValue(INTACT.getValue() - INTEVAP.getValue() * DT.getValue(), this);
      if (INTACT.getValue() < 0.0)
        INTACT.setValue(0.0, this);

      SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
      SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
      SUMINT.setValue(SUMINT.getValue() + (RAIN.getValue() - NETRAIN.getValue()) * DT.getValue(), this);
    }
    else if (LABIZEPT.getValue() == 2)
    {

      double tQOUT;
      double QIN;

      INTACT.getValue().doubleValue();

      if (!MESSUNG.getValue())
        EVAPOT = VETPOT.getValue();
      if (MESSUNG.getValue())
        EVAPOT = OpenPanEvaporation.getValue();

      if (INTACT.getValue() > INTMAX.getValue())
      {

        INTEVAP.setValue(StrictMath.min(EVAPOT, BBG.getValue() * sLAI.getValue() * EVAPOT), this);
        QIN = BBG.getValue() * sLAI.getValue() * (RAIN.getValue() - INTEVAP.getValue());
      }
      else
      {

        // Below capacity, evaporation scales with the filled fraction INTACT/INTMAX, so INTMAX
        // must be positive.
        INTEVAP
          .setValue(
            StrictMath.min(
              EVAPOT, BBG.getValue() * sLAI.getValue() * EVAPOT * INTACT.getValue() / INTMAX.getValue()
            ),
            this
          );
        QIN = BBG.getValue() * sLAI.getValue() * (RAIN.getValue() - INTEVAP.getValue());
      }

      if (INTACT.getValue() > INTMAX.getValue())
      {

        // Drainage grows exponentially with the storage above INTMAX, expressed in thousandths
        // before BINT applies. Below capacity, nothing drains.
        tQOUT = DSTO.getValue() * StrictMath.exp(BINT.getValue() * ((INTACT.getValue() * 1000.0)
          - INTMAX.getValue() * 1000.0));
      }
      else
      {

        tQOUT = 0.0;
      }

      tQOUT = tQOUT / 1000.0 / 60.0; // conversion from ml min-1 to m s-1

      INTACT.setValue(INTACT.getValue() + (QIN - tQOUT) * DT.getValue(), this);

      NETRAIN.setValue(RAIN.getValue() - QIN + tQOUT, this);
      if (NETRAIN.getValue() < 0.0)
        NETRAIN.setValue(0.0, this);

      SUMNETR.setValue(SUMNETR.getValue() + NETRAIN.getValue() * DT.getValue(), this);
      SINTEV.setValue(SINTEV.getValue() + INTEVAP.getValue() * DT.getValue(), this);
      // This adds the unclamped QIN - tQOUT, not RAIN - NETRAIN, so it can differ from the rain
      // that was withheld whenever NETRAIN was clamped.
      SUMINT.setValue(SUMINT.getValue() + (QIN - tQOUT) * DT.getValue(), this);
    }
  }

}
