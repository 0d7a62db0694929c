package net.briberix.usermodules.yean;

import java.util.HashMap;

import net.briberix.core.logging.Logger;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;
import net.briberix.sim.util.FWSimVariable.CONTENT_TYPE;
import net.briberix.sim.util.FWSimVariable.DATA_TYPE;

import org.jdom2.Element;

/**
 * This component calculates the net longwave, the net incoming solar radiation and returns the net radiation from the
 * input of the net incoming solar radiation and the actual vapour pressure. There are also two more values returned,
 * the net outgoing longwave radiation and the extraterrestrial radiation, that where calculated in order to calculate
 * the net longwave radiation.The Angstrom Variables are used to calculate the amount of solar
 * radiation reaching the earth's surface on a clear sky day.0.25 and 0.50 are the default values from Allen et al.
 * (1998) for estimating actual solar radiation reaching the earth's surface under cloudy skies if there are no actual
 * solar radiation data.
 * 
 */
public class NetRadiationFromSolarRadiationHourlyConstantCloudReduction extends FWSimComponent
{

    // Constants
    private FWSimVariable<Double> cLatitude; // double
    private FWSimVariable<Double> cAltitude; // double
    private FWSimVariable<Double> cAngstromRegressionConstant; // double
    private FWSimVariable<Double> cAngstromRegressionSlope; // double
    private FWSimVariable<Boolean> cUseAngstromVariables; // boolean
    private FWSimVariable<Double> cLongitude; // double
    private FWSimVariable<Double> cLongitudeTimezone; // double

    // Inputs

    private FWSimVariable<Double[]> iT; // Double[]
    private FWSimVariable<Double[]> iSolarRadiation; // Double[]
    private FWSimVariable<Double[]> iActualVapourPressure; // Double[]

    // Outputs
    private FWSimVariable<Double[]> ExtraterrestrialRadiation; // Double[]
    private FWSimVariable<Double[]> NetSolarRadiation; // Double[]
    private FWSimVariable<Double[]> NetOutgoingLWRadiation; // Double[]
    private FWSimVariable<Double[]> NetRadiation; // Double[]
    /**
     * Constructor for this component.
     */
    private NetRadiationFromSolarRadiationHourlyConstantCloudReduction(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
            HashMap<String, String> aInputMap, Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber)
    {
        // This is private, so new instances with a variable map come only through clone.
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);

    }

    /**
     * Constructor for this component, do not use otherwise!
     */
    public NetRadiationFromSolarRadiationHourlyConstantCloudReduction()
    {
    }

    
    /**
     * Do not call this method, it is used by the framework!
     */
    @Override
    public HashMap<String, FWSimVariable<?>> createVariables()
    {
        addVariable(FWSimVariable.createSimVariable("cLatitude", "latitude", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree", -90d, 90d,0d, this));
        addVariable(FWSimVariable.createSimVariable("cAltitude", "elevation above sea level", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/metre", null, null,0d, this));
        addVariable(FWSimVariable.createSimVariable("cAngstromRegressionConstant", "Angstrom equation regression constant", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null,0.25d, this));
        addVariable(FWSimVariable.createSimVariable("cAngstromRegressionSlope", "Angstrom equation regression slope", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/one", null, null,0.5d, this));
        addVariable(FWSimVariable.createSimVariable("cUseAngstromVariables", "use measured Angstrom variables if true, else use default ones", DATA_TYPE.BOOLEAN, CONTENT_TYPE.constant, "", null, null,false, this));
        addVariable(FWSimVariable.createSimVariable("cLongitude", "longitude", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree", -180d, 180d,0d, this));
        // L_z and L_m together shift clock time to solar time in the hourly angle.
        addVariable(FWSimVariable.createSimVariable("cLongitudeTimezone", "longitude of the center of the timezone", DATA_TYPE.DOUBLE, CONTENT_TYPE.constant, "http://www.wurvoc.org/vocabularies/om-1.8/degree", -180d, 180d,0d, this));

        addVariable(FWSimVariable.createSimVariable("iT", "hourly temperature", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/degree_Celsius", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("iSolarRadiation", "solar or shortwave radiation", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_hour", null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("iActualVapourPressure", "actual vapour pressure", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.input, "http://www.wurvoc.org/vocabularies/om-1.8/kilopascal" , null, null, null, this));
        
        addVariable(FWSimVariable.createSimVariable("ExtraterrestrialRadiation", "extraterrestrial radiation", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_hour" , null, null, null, this));
        addVariable(FWSimVariable.createSimVariable("NetSolarRadiation", "net solar or shortwave radiation", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_hour" , null, null, null,this));
        addVariable(FWSimVariable.createSimVariable("NetOutgoingLWRadiation", "net outgoing longwaveRadiation", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_hour" , null, null, null,this));
        addVariable(FWSimVariable.createSimVariable("NetRadiation", "net radiation", DATA_TYPE.DOUBLEARRAY, CONTENT_TYPE.out, "http://www.wurvoc.org/vocabularies/om-1.8/megajoule_per_square_metre_hour" , null, null, null,this));
        return iFieldMap;
    }

    /**
     * Do not call this method, it is used by the framework!
     */
    @Override
    protected void init()
    {
      //init values to 0
      Double[] empty = new Double[24];
      // One slot per hour 0 to 23, the same range that process writes.
      for (int h = 0; h < 24; h++){
        empty[h]=0d;
      }
      // Each output gets its own cloned array, so no two outputs start with the same array
      // instance.
      ExtraterrestrialRadiation.setValue(empty.clone(),this);
      NetSolarRadiation.setValue(empty.clone(),this);
      NetOutgoingLWRadiation.setValue(empty.clone(),this);
      NetRadiation.setValue(empty.clone(),this);
    }

    /**
     * Do not call this method, it is used by the framework!
     */
    @Override
    protected void process()
    {
       
        //day of year
        int J = (int)getVariable("CURRENT.DOY").getValue(); 
        //latitude in decimal degrees
        double latitude = cLatitude.getValue();
        //altitude
        double z = cAltitude.getValue();
        //Angstrom constants
        double a_s         = cAngstromRegressionConstant.getValue();
        double b_s         = cAngstromRegressionSlope.getValue();
        boolean useAngstrom = cUseAngstromVariables.getValue(); //true: use measured, false: use altitude based estimate
        //latitude in radians
        double phi         = EquationsFAO56ConstantCloudReduction.DecimalDegreesToRadians(latitude);
        //calculate d_r (inverse relative distance between the earth and sun)
        double d_r         = EquationsFAO56ConstantCloudReduction.InverseRelativeDistanceEarthSun(J);
        //calculate delta (solar declination), provide result in radians
        double delta       = EquationsFAO56ConstantCloudReduction.SolarDeclination(J);
        //longitude of the center of the time zone
        double L_z         = cLongitudeTimezone.getValue();
        //longitude of the measurement site
        double L_m         = cLongitude.getValue();
        //incoming solar radiation summed over the day
        double TR_s        = 0d; 
        // The daily total sums all 24 hourly values, so iSolarRadiation needs at least 24 entries.
        // This total and the daily clear-sky value TR_so are fed unchanged into every hour's
        // longwave term, so that term uses one cloud reduction for the whole day.
        for( int hh = 0; hh<24; hh++ ){
          TR_s += iSolarRadiation.getValue()[hh];
        }
        //calculate sunset hour angle
        double omega_s     = EquationsFAO56ConstantCloudReduction.SunsetHourAngle(phi, delta);
        //calculate extraterrestrial daily radiation
        double TR_a        = EquationsFAO56ConstantCloudReduction.ExtraterrestrialRadiation(d_r, omega_s, phi, delta); 
        //clear-sky solar radiation
        double TR_so       = 0d;
        
        // When true, a_s and b_s (defaults 0.25 and 0.5) set the clear-sky value and altitude is
        // ignored; when false, only altitude z is used.
        if( useAngstrom ){ //use measured values
          //clear-sky solar radiation if Angstrom values measured
          TR_so       = EquationsFAO56ConstantCloudReduction.ClearSkyRadiationWithAngstromVariables(TR_a, a_s, b_s);
          
        } else { //estimate from altitude
          //clear-sky solar radiation if Angstrom values not available
          TR_so       = EquationsFAO56ConstantCloudReduction.ClearSkyRadiation (TR_a, z);
          
        }
        
        // iT and iActualVapourPressure also need at least 24 entries; each hour writes only its
        // own slot of the outputs.
        for(int h = 0; h < 24; h++)
        {
            double T   = iT.getValue()[h];
    
            double R_s = iSolarRadiation.getValue()[h];
    
            double e_a = iActualVapourPressure.getValue()[h];
    
            double e_s = EquationsFAO56ConstantCloudReduction.SaturationVapourPressureAtTemperature(T);

            //if we have more Actual vapour pressure than maximum possible, we have an error!
            if(e_a > e_s){
                if (Logger.isTRACE()) 
                          Logger.DEBUG("Actual vapour pressure e_a:"+e_a+" is bigger than mean saturated vapour pressure e_s:"+e_s+". Setting e_a to e_s.", this);
                // Vapour pressure is capped at saturation for the hour's temperature before the
                // longwave term uses it.
                e_a = e_s;
            }
            
            //calculate S_c (Seasonal correction for solar time in hours)
            double S_c    = EquationsFAO56ConstantCloudReduction.SeasonalCorrectionSolarTime(J);
            //calculate omega - time half or mid point (hourly time step)
            double omega  = EquationsFAO56ConstantCloudReduction.SolarTimeAngleMidpoint(h+0.5, L_z, L_m, S_c); //h+0.5 - midpoint of the hour
            //calculate omega_1 - solar time angle at the beginning of the period  [rad]
            double omega_1= EquationsFAO56ConstantCloudReduction.SolarTimeAngleBeginning(1, omega);
            //calculate omega_2 - solar time angle at the end of the period [rad]
            double omega_2= EquationsFAO56ConstantCloudReduction.SolarTimeAngleEnd(1, omega);
    
            //calculate extraterrestrial hourly radiation
            double R_a    = EquationsFAO56ConstantCloudReduction.ExtraterrestrialRadiationDiurnal(d_r, delta, phi, omega_1, omega_2);
    
            //calculate net solar radiation
            double R_ns   = EquationsFAO56ConstantCloudReduction.NetSolarRadiation(R_s); 

            //calculate net longwave radiation (hourly time step)
            double R_nl   = EquationsFAO56ConstantCloudReduction.NetLongwaveRadiationHourly(TR_s, TR_so, e_a, T);
    
            //calculate netradiation
            double R_n    = EquationsFAO56ConstantCloudReduction.NetRadiation(R_ns, R_nl);

            ExtraterrestrialRadiation.setArrayValue(h, R_a, this);
            NetSolarRadiation.setArrayValue(h, R_ns, this);
            NetOutgoingLWRadiation.setArrayValue(h, R_nl, this);
            NetRadiation.setArrayValue(h, R_n, this);
            
        }
    }

    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck)
    {
        return iFieldMap;
    }


    /**
     * Do not call this method, it is used by the framework!
     */
    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap)
    {
        // The copy keeps this component's name, field map, input map, element and order number,
        // but binds them to the given variable map.
        return new NetRadiationFromSolarRadiationHourlyConstantCloudReduction(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }
}
