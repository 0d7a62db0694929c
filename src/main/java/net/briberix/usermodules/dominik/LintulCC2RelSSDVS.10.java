package net.briberix.usermodules.dominik;
import java.util.HashMap;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Computes hourly ET0 and sunlit/shaded canopy assimilation into hour-indexed diurnal arrays and
 * reports daily values on the last step of each day.
 */
public class LintulCC2RelSSDVS extends FWSimComponent {

  /**
   * These are the hourly stress multipliers chosen by cUsePsiLeafQuotient.
   */
  double psi_leaf_quotient_hourly = 1;
  double tranrf_hourly = 1;

  /* CONSTANTS */
  private FWSimVariable<Double[]> THETAS;
  private FWSimVariable<Double> cAltitude;
  private FWSimVariable<Boolean> cUsePsiLeafQuotient;
  private FWSimVariable<Double> cCiCaRatio;
  private FWSimVariable<Double> cGS0;
  private FWSimVariable<Double> cGSa1;
  private FWSimVariable<Double> cD0;
  private FWSimVariable<Double> cVCmaxUpperLimit;
  private FWSimVariable<Double> cGAMmaxLowerLimit;
  private FWSimVariable<Integer> T;
  private FWSimVariable<Integer> DT;
  private FWSimVariable<Double> VETPOT;
  private FWSimVariable<Double[]> TotalWaterVolumetric;
  private FWSimVariable<Double> cCO2A;
  private FWSimVariable<Double> cEAKMC;
  private FWSimVariable<Double> cEAKMO;
  private FWSimVariable<Double> cEAVCMX;
  private FWSimVariable<Double> cJMUMOL;
  private FWSimVariable<Double> cKC25;
  private FWSimVariable<Double> cFlnr;
  private FWSimVariable<Double> cFnr;
  private FWSimVariable<Double> cKMC25;
  private FWSimVariable<Double> cKMO25;
  private FWSimVariable<Double> cMODDTR;
  private FWSimVariable<Double> cO2;
  private FWSimVariable<Double> cSCP;
  private FWSimVariable<Double> cKDF;
  private FWSimVariable<Double> cLAT;
  private FWSimVariable<Double> cRoCp;
  private FWSimVariable<Double> cRbound;
  private FWSimVariable<Double> cPsiC;
  private FWSimVariable<Double> cLongitude;
  private FWSimVariable<Double> cLongitudeOfTimezoneCenter;
  private FWSimVariable<Double[]> iRDDDiurnal;
  private FWSimVariable<Double[]> iTMDiurnal;
  private FWSimVariable<Double[]> iVPDiurnal;
  private FWSimVariable<Double[]> iWNDiurnal;
  private FWSimVariable<Double> CROPHT;
  private FWSimVariable<Integer> DAE;
  private FWSimVariable<Double> DRScropH2O;
  private FWSimVariable<Double> SLA;
  private FWSimVariable<Double> AMAXsun;
  private FWSimVariable<Double> AMAXshade;
  private FWSimVariable<Double> EFFsun;
  private FWSimVariable<Double> EFFshade;
  private FWSimVariable<Double> DTGA;
  private FWSimVariable<Double> FSLLA;
  private FWSimVariable<Double> DFGROsun;
  private FWSimVariable<Double> DFGROshade;
  private FWSimVariable<Double> DgsCO2;
  private FWSimVariable<Double> CO2Isun;
  private FWSimVariable<Double> CO2Ishade;
  private FWSimVariable<Double> GSsunH2O;
  private FWSimVariable<Double> GSshadeH2O;
  private FWSimVariable<Double[]> ET0Diurnal;
  private FWSimVariable<Double[]> ET0DaytimeDiurnal;
  private FWSimVariable<Double[]> ETDDiurnal;
  private FWSimVariable<Double[]> ETRDiurnal;
  private FWSimVariable<Double[]> DTGADiurnal;
  private FWSimVariable<Double[]> FGROSDiurnal;
  private FWSimVariable<Double[]> FSLLADiurnal;
  private FWSimVariable<Double[]> AMAXsunDiurnal;
  private FWSimVariable<Double[]> AMAXshadeDiurnal;
  private FWSimVariable<Double[]> EFFsunDiurnal;
  private FWSimVariable<Double[]> EFFshadeDiurnal;
  private FWSimVariable<Double[]> FGROSsunDiurnal;
  private FWSimVariable<Double[]> FGROSshadeDiurnal;
  private FWSimVariable<Double[]> DFGROSsunDiurnal;
  private FWSimVariable<Double[]> DFGROSshadeDiurnal;
  private FWSimVariable<Double[]> CO2IsunDiurnal;
  private FWSimVariable<Double[]> CO2IshadeDiurnal;
  private FWSimVariable<Double[]> GSsunH2ODiurnal;
  private FWSimVariable<Double[]> GSshadeH2ODiurnal;
  private FWSimVariable<Double[]> GScropH2ODiurnal;
  private FWSimVariable<Double[]> RScropH2ODiurnal;
  private FWSimVariable<Double[]> PotentialRScropH2ODiurnal;

  private FWSimVariable<Boolean> HasFlowered;
  private FWSimVariable<Double> sLAI;
  private FWSimVariable<Double> Daylength;

  public void et() {
    if (T.getValue() % 3600 == 0) { // Calculate once every hour at most
      /* For doubles we never compare with == (unless 0 or 1), always >= or <=, because double types cannot exactly express all decimal numbers */
      int hour = (int)(StrictMath.floor(T.getValue() / 3600) % 24);
      // hourly calculation of ET0
      int DOY = (int)this.getVariable("CURRENT.DOY").getValue();
      // Scaled radiation is divided by 1e6 to turn J into MJ.
      double R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1000000.0;
      // Albedo uses the top soil layer, index 0, only.
      double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0],THETAS.getValue()[0],sLAI.getValue());
      HashMap<String,Double> et = calculate_et0(
          DOY,
          hour,
          cLAT.getValue(),
          cAltitude.getValue(),
          cLongitudeOfTimezoneCenter.getValue(),
          cLongitude.getValue(),
          Daylength.getValue(),
          iTMDiurnal.getValue()[hour],
          R_s,
          iWNDiurnal.getValue()[hour],
          CROPHT.getValue(),
          iVPDiurnal.getValue()[hour],
          PotentialRScropH2ODiurnal.getValue()[hour], // potential, or "ideal" to get the ET0
          cPsiC.getValue(),
          albedo
          );
      ET0Diurnal.getValue()[hour] = et.get("ET0");
      ETDDiurnal.getValue()[hour] = et.get("ETD");
      ETRDiurnal.getValue()[hour] = et.get("ETR");
      // The daytime copy is clamped at 0 here and set to 0 below for night hours.
      ET0DaytimeDiurnal.getValue()[hour] = StrictMath.max(0,et.get("ET0"));

      // For the plant BRIBERIX models to work we must provide hourly values that only have day time values in it. Nighttime must be 0.
      VETPOT.setValue(StrictMath.max(0,et.get("ET0"))/1000.0/86400.0*24.0, this); // convert to [m/h];
      // The daylight window is centred on hour 12. With Daylength = 10, hours 7 to 17 inclusive
      // keep their values. The same bounds decide day and night in assimilate(), so ET and
      // assimilation agree.
      if (hour < (12.0 - Daylength.getValue() / 2.0) || hour > 12.0 + Daylength.getValue() / 2.0) {
        VETPOT.setValue(0.0, this);
        ET0DaytimeDiurnal.getValue()[hour] = 0.0;
      }

    }
  }

  public HashMap<String,Double> calculate_et0(int J,double hour,double latitude, double z, double L_z, double L_m,
      double DAYLEN, double Temperature, double R_s, double WIND, double CROPHT, double e_a, double RScropH2O, double PsiC,
      double albedo) {
    // Radiation and vapour pressure terms, then the diurnal Penman-Monteith ET
    HashMap<String,Double> result = LintulCCFunctionsDominik.calculate_radiation_and_vap(J,hour,latitude, z, L_z, L_m, DAYLEN, Temperature, R_s, WIND, CROPHT, e_a, PsiC, albedo);
    HashMap<String,Double> et0values;
    // The returned map must hold the keys ET0, ETD and ETR that et() reads. Reading a missing key
    // would unbox null and throw.
    et0values = LintulCCFunctionsDominik.PEN_MONTH_Diurnal(WIND,CROPHT,result.get("VAP"),RScropH2O,PsiC,result.get("ONRAD"),result.get("G"),result.get("SLOPE"),result.get("SVAP"),result.get("rho"));

    return et0values;
  }

  public void assimilate() {
    // Initialises the parameters (t denotes "temporary variable")
    int n = iRDDDiurnal.getValue().length;
    // This guards against an empty radiation array. For n = 24, delta = 3600 s.
    double delta = (n > 0) ? 86400.0/n : 0.0;
    int DOY = (int)this.getVariable("CURRENT.DOY").getValue();
    double pi = 3.141592654;
    HashMap<String,Double> astro = LintulCCFunctionsDominik.ASTRO(DOY,cLAT.getValue());
    double SC = astro.get("SC");
    double SINLD = astro.get("SINLD");
    double COSLD = astro.get("COSLD");

    //<editor-fold defaultstate="collapsed" desc="Initialise variables">
    double
            tFGROS = 0,
            tFSLLA = 0,
            tAMAXsun = 0.0,
            tAMAXshade = 0.0,
            tEFFsun = 0.0,
            tEFFshade = 0.0,
            tFGROSsun = 0,
            tFGROSshade = 0,
            tCO2Isun = 0.0,
            tCO2Ishade = 0.0,
            tGSsunH2O = 0.0,
            tGSshadeH2O = 0.0,
            tGScropH2O = 0.0,
            tPotentialGScropH2O = 0.0;

    /// Re-initialise the diurnal value arrays and gs arrays when T is 0
    if (T.getValue() == 0) {
      // Conductances start at 0, and resistances start at Double.MAX_VALUE to mean no conductance.
      // This matches the value used below when conductance is not positive.
      for (int i = 0; i < n; i++) {
        DTGADiurnal.getValue()[i] = 0.0;
        FGROSDiurnal.getValue()[i] = 0.0;
        FSLLADiurnal.getValue()[i] = 0.0;
        AMAXsunDiurnal.getValue()[i] = 0.0;
        AMAXshadeDiurnal.getValue()[i] = 0.0;
        EFFsunDiurnal.getValue()[i] = 0.0;
        EFFshadeDiurnal.getValue()[i] = 0.0;
        FGROSsunDiurnal.getValue()[i] = 0.0;
        FGROSshadeDiurnal.getValue()[i] = 0.0;
        DFGROSsunDiurnal.getValue()[i] = 0.0;
        DFGROSshadeDiurnal.getValue()[i] = 0.0;
        CO2IsunDiurnal.getValue()[i] = 0.0;
        CO2IshadeDiurnal.getValue()[i] = 0.0;
        GSsunH2ODiurnal.getValue()[i] = 0.0;
        GSshadeH2ODiurnal.getValue()[i] = 0.0;
        GScropH2ODiurnal.getValue()[i] = 0.0;
        PotentialRScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
        RScropH2ODiurnal.getValue()[i] = Double.MAX_VALUE;
      }
    }
    //</editor-fold>
    if (T.getValue() % 3600 == 0) { // Calculate once every hour
      int hour = (int)(StrictMath.floor(T.getValue()/3600) % 24);
      double RoCpJ = cRoCp.getValue()*1000000.0; // Convert the heat capacity to Joules

          /* Calculate the value of the hourly photosynthesis rate */
        if (hour >= (12.0 - Daylength.getValue()/2.0) &&
            hour <= 12.0 + Daylength.getValue()/2.0){
          // The hour+12 shift makes the cosine equal 1 at hour 12, giving SINB = SINLD + COSLD at
          // noon. Negative values at low sun are clamped to 0.
          double SINB = StrictMath.max(0,SINLD+COSLD*StrictMath.cos(2.0*pi*(hour+12)/24.0));
          double R_s = iRDDDiurnal.getValue()[hour] * cMODDTR.getValue() / 1000000.0;
          // Half of the global radiation is taken as PAR, and /3600 turns hourly J/m2 into J/m2/s.
          // For example, 1,800,000 with cMODDTR = 1 gives 250.
          double PAR = 0.5*iRDDDiurnal.getValue()[hour]*cMODDTR.getValue()/(3600.0); // converts global to PAR-rad units [J/m2/s]
          //Divide the PAR into beam and diffuse components
          //First calculate the atmospheric transmission
          double ATMTR = PAR/(0.5*SC*SINB);
          double FRDF; //Fraction of diffuse PAR
          // At ATMTR ≤ 0.22 all PAR is diffuse. The quadratic branch ends at 0.892 at 0.35, and
          // the linear branch gives 0.889 there, so the curve is nearly continuous.
          if (ATMTR <= 0.22) {
            FRDF = 1;
          }else if (ATMTR > 0.22 && ATMTR <= 0.35) {
            FRDF = 1-6.4*StrictMath.pow(ATMTR-0.22,2);
          }else {
            FRDF = 1.47-1.66*ATMTR;
          }
          // This sets a lower bound on the diffuse fraction. With SINB = 0.5 the bound is 0.15 +
          // 0.85·(1 − e^-0.2) ≈ 0.304.
          FRDF = StrictMath.max(FRDF,0.15+0.85*(1.0-StrictMath.exp(-0.1/SINB)));
          //Then calculate the direct and diffuse PAR [J m-2 s-1]
          double PARDF = PAR*FRDF;
          double PARDR = PAR-PARDF;
          double TEMPd = iTMDiurnal.getValue()[hour];
          double albedo = LintulCCFunctionsDominik.calculate_albedo(TotalWaterVolumetric.getValue()[0],THETAS.getValue()[0],sLAI.getValue());
          HashMap<String,Double> rad_vap = LintulCCFunctionsDominik.calculate_radiation_and_vap(
              DOY,
              hour,
              cLAT.getValue(),
              cAltitude.getValue(),
              cLongitudeOfTimezoneCenter.getValue(),
              cLongitude.getValue(),
              Daylength.getValue(),
              iTMDiurnal.getValue()[hour],
              R_s,
              iWNDiurnal.getValue()[hour],
              CROPHT.getValue(),
              iVPDiurnal.getValue()[hour],
              cPsiC.getValue(),
              albedo
              );

          double VPDd = rad_vap.get("SVAP")-rad_vap.get("VAP");

          // Both candidates start at 1, so without other changes the second ASSIM_new call is
          // unstressed.
          double stress = cUsePsiLeafQuotient.getValue() ? psi_leaf_quotient_hourly : tranrf_hourly;
          // calculate potential GScropH2O for the calculation of the ET0 hourly value later.
          HashMap<String,Double> potential_assim = LintulCCFunctionsDominik.ASSIM_new(DAE.getValue(),
              cSCP.getValue(),cKDF.getValue(),sLAI.getValue(),SINB,PARDR,PARDF,cFlnr.getValue(),cFnr.getValue(),cKC25.getValue(),
              TEMPd,cEAVCMX.getValue(),cKMC25.getValue(),cEAKMC.getValue(),cEAKMO.getValue(),cKMO25.getValue(),
              cCO2A.getValue(),cJMUMOL.getValue(),1.0,cO2.getValue(),cPsiC.getValue(),RoCpJ,
              VPDd,cRbound.getValue(),rad_vap.get("SLOPE"),rad_vap.get("ORLOSS"),SLA.getValue(),HasFlowered.getValue(),
              cCiCaRatio.getValue(),cGS0.getValue(),cGSa1.getValue(),cD0.getValue(),cVCmaxUpperLimit.getValue(),cGAMmaxLowerLimit.getValue());
          tPotentialGScropH2O = potential_assim.get("GScropH2O");

          // This call matches the one above except that it passes stress in place of 1.0. The
          // unstressed result only sets the potential resistance for ET0, while these stressed
          // results feed every reported variable.
          HashMap<String,Double> assim = LintulCCFunctionsDominik.ASSIM_new(DAE.getValue(),
              cSCP.getValue(),cKDF.getValue(),sLAI.getValue(),SINB,PARDR,PARDF,cFlnr.getValue(),cFnr.getValue(),cKC25.getValue(),
              TEMPd,cEAVCMX.getValue(),cKMC25.getValue(),cEAKMC.getValue(),cEAKMO.getValue(),cKMO25.getValue(),
              cCO2A.getValue(),cJMUMOL.getValue(),stress,cO2.getValue(),cPsiC.getValue(),RoCpJ,
              VPDd,cRbound.getValue(),rad_vap.get("SLOPE"),rad_vap.get("ORLOSS"),SLA.getValue(),HasFlowered.getValue(),
              cCiCaRatio.getValue(),cGS0.getValue(),cGSa1.getValue(),cD0.getValue(),cVCmaxUpperLimit.getValue(),cGAMmaxLowerLimit.getValue());
          tFGROS = assim.get("FGROS");
          tFSLLA = assim.get("FSLLA");
          tGScropH2O = assim.get("GScropH2O");

          tAMAXsun = assim.get("AMAXsun");
          tAMAXshade = assim.get("AMAXshade");
          tEFFsun = assim.get("EFFsun");
          tEFFshade = assim.get("EFFshade");
          tFGROSsun = assim.get("FGROSsun");
          tFGROSshade = assim.get("FGROSshade");
          tCO2Isun = assim.get("CO2Isun");
          tCO2Ishade = assim.get("CO2Ishade");
          tGSsunH2O = assim.get("GSsunH2O");
          tGSshadeH2O = assim.get("GSshadeH2O");

        } else { //Night-time values
          tFGROS = 0;
          tFSLLA = 0;
          tAMAXsun = 0.0;
          tAMAXshade = 0.0;
          tEFFsun = 0.0;
          tEFFshade = 0.0;
          tFGROSsun = 0.0;
          tFGROSshade = 0.0;
          tCO2Isun = 0.0;
          tCO2Ishade = 0.0;
          tGSsunH2O = 0.0;
          tGSshadeH2O = 0.0;
          tGScropH2O = 0.0;
          tPotentialGScropH2O = 0.0;
        }
        // This is a running daily sum, so hour 0 starts fresh and each later slot adds to the one
        // before it. The rate is per second, scaled by delta seconds per slot; with n = 24, delta
        // is 3600. Because of this, index n-1 holds the day's total.
        DTGADiurnal.getValue()[hour] = hour > 0 ? DTGADiurnal.getValue()[hour-1] + tFGROS * delta : tFGROS * delta;
        FGROSDiurnal.getValue()[hour] = tFGROS;
        FSLLADiurnal.getValue()[hour] = tFSLLA;
        AMAXsunDiurnal.getValue()[hour] = tAMAXsun;
        AMAXshadeDiurnal.getValue()[hour] = tAMAXshade;
        EFFsunDiurnal.getValue()[hour] = tEFFsun;
        EFFshadeDiurnal.getValue()[hour] = tEFFshade;
        FGROSsunDiurnal.getValue()[hour] = tFGROSsun;
        FGROSshadeDiurnal.getValue()[hour] = tFGROSshade;
        DFGROSsunDiurnal.getValue()[hour] = hour > 0 ? DFGROSsunDiurnal.getValue()[hour-1] + tFGROSsun * delta : tFGROSsun * delta;
        DFGROSshadeDiurnal.getValue()[hour] = hour > 0 ? DFGROSshadeDiurnal.getValue()[hour-1] + tFGROSshade * delta : tFGROSshade * delta;
        CO2IsunDiurnal.getValue()[hour] = tCO2Isun;
        CO2IshadeDiurnal.getValue()[hour] = tCO2Ishade;
        GSsunH2ODiurnal.getValue()[hour] = tGSsunH2O;
        GSshadeH2ODiurnal.getValue()[hour] = tGSshadeH2O;
        // Each hour's conductance is divided by n, so summing all n slots at the end of the day
        // gives the daily mean rather than the total. With n = 24, a constant 0.012 in every slot
        // sums to 0.012.
        GScropH2ODiurnal.getValue()[hour] = tGScropH2O / n;
        RScropH2ODiurnal.getValue()[hour] = tGScropH2O > 0 ? 1 / tGScropH2O : Double.MAX_VALUE;
        // The ET0 calculation in et() reads this slot for the same hour. If et() runs before this
        // line in that hour, it sees the previous day's value or the Double.MAX_VALUE set at T ==
        // 0.
        PotentialRScropH2ODiurnal.getValue()[hour] = tPotentialGScropH2O > 0 ? 1 / tPotentialGScropH2O : Double.MAX_VALUE;

    }

    // Output the calculated data to the relevant reporter variables
    // Only output the values at the end of the day
    if ((T.getValue() % 86400) + DT.getValue() >= 86399) {

      // Set the reporter variables according to the calculated values above.
      double tDFGROsun = DFGROSsunDiurnal.getValue()[n-1];
      // This block runs on the last step of a day. With DT = 3600 and T % 86400 = 82800, 82800 +
      // 3600 = 86400 ≥ 86399. With n = 24, index n-1 is hour 23, the last cumulative slot.
      double tDFGROshade = DFGROSshadeDiurnal.getValue()[n-1];
      double tDTGA = DTGADiurnal.getValue()[n-1];

      // calculate daily tDRScropH2O
      double tDGScropH2O = 0;
      for (int i = 0; i < GScropH2ODiurnal.getValue().length; i++) {
        tDGScropH2O += GScropH2ODiurnal.getValue()[i];
      }
      // If no slot held a positive conductance, the sum is 0 and this Java division yields
      // Infinity.
      double tDRScropH2O = 1.0 / tDGScropH2O;
      // The two factors multiply to about 16.77.
      double tDgsCO2 = tDGScropH2O*41*0.4090909090909091; // Conversion factors from the H2O conductance to CO2 conductance

      DTGA.setValue(tDTGA,this);
      DRScropH2O.setValue(tDRScropH2O,this);
      // These take the t-values from this call only, which are the last computed hour or the
      // initial zeros when T is not on a full hour.
      FSLLA.setValue(tFSLLA,this);
      AMAXsun.setValue(tAMAXsun,this);
      AMAXshade.setValue(tAMAXshade,this);
      EFFsun.setValue(tEFFsun,this);
      EFFshade.setValue(tEFFshade,this);
      DFGROsun.setValue(tDFGROsun,this);
      DFGROshade.setValue(tDFGROshade,this);
      DgsCO2.setValue(tDgsCO2,this);
      CO2Isun.setValue(tCO2Isun,this);
      CO2Ishade.setValue(tCO2Ishade,this);
      GSsunH2O.setValue(tGSsunH2O,this);
      GSshadeH2O.setValue(tGSshadeH2O,this);
    }
  }

}
