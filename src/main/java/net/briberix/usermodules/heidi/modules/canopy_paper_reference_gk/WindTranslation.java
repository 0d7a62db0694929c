/*
 * Converts the wind speed measured at a weather station into the wind speed at height z_crop above
 * the crop, by chaining logarithmic wind profiles through internal boundary layers.
 * createVariables registers the site constants, the station wind, crop height, development stage
 * and the output, and init binds fields to them by name. process recomputes the output from the
 * current values at each step, and the boundary-layer heights decide which profiles are chained.
 */
package net.briberix.usermodules.heidi.modules.canopy_paper_reference_gk;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 *
 * Calculates the wind speed at a reference height above crop (here 2 meter)
 * from wind speed data measured at weather station.
 *
 */
public class WindTranslation extends FWSimComponent {
    //input variables
    FWSimVariable<Double> h_crop_WS;
    FWSimVariable<Double> Xf_WS;
    FWSimVariable<Double> z_WS;
    FWSimVariable<Double> z_crop;
    FWSimVariable<Double> h_crop_REGION;
    FWSimVariable<Double> Xf_crop;
    FWSimVariable<Double> iWIND_WS;
    FWSimVariable<Double> h_crop;
    FWSimVariable<Double> iDVS;

    //output
    FWSimVariable<Double> WIND_crop;
    
    public WindTranslation(String aName, HashMap<String, FWSimVariable<?>> aFieldMap,
            HashMap<String, String> aInputMap, Element aSimComponentElement,
            FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    public WindTranslation() {
    }

    /**
     * The constants carry defaults: station crop 0.12 m, station fetch 10 m, both measurement
     * heights 2 m, regional crop 1 m and crop fetch 100 m; iWIND, h_crop and iDVS are read as
     * inputs.
     */
    @Override
    public HashMap<String, FWSimVariable<?>> createVariables() {
        //input variables
         addVariable(FWSimVariable.createSimVariable("h_crop_WS", "height of crop beneath weather station", 
                 FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "m s-1", 
                 0., null, 0.12, this));
         addVariable(FWSimVariable.createSimVariable("horizontal_fetch_WS", "downwind horizontal area (fetch) of WS surface", 
                 FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "m", 
                 0., null, 10., this));
         addVariable(FWSimVariable.createSimVariable("z_WS", "wind measurement height at weather station", 
                 FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "m", 
                 0., null, 2., this));
         addVariable(FWSimVariable.createSimVariable("z_crop", "height above crop for output wind speed", 
                 FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "m", 
                 0., null, 2., this)); 
         addVariable(FWSimVariable.createSimVariable("h_crop_REGION", "height of crop in region", 
                 FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "m", 
                 0., null, 1., this)); 
         addVariable(FWSimVariable.createSimVariable("horizontal_fetch_crop", "downwind horizontal area (fetch) of cropped surface", 
                 FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "m", 
                 0., null, 100., this));
         addVariable(FWSimVariable.createSimVariable("iWIND", "daily average wind speed measured at weather station", 
                 FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "m s-1", 
                 0., null, 0., this));
         addVariable(FWSimVariable.createSimVariable("h_crop", "height of crop", 
                 FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "m", 
                 0., null, 1., this));
         addVariable(FWSimVariable.createSimVariable("iDVS", "current crop development stage", 
                 FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.input, "one", 
                 null, null, 0., this));
        //output variables
         addVariable(FWSimVariable.createSimVariable("WIND_crop", "daily average wind speed calc above crop at z_crop", 
                 FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.out, "m s-1", 
                 0., null, null, this));
        
         return iFieldMap; 
    }

    @Override
    protected void init() {
        h_crop_WS = (FWSimVariable<Double>) getVariable("h_crop_WS");
        // Three fields differ from their registered keys: Xf_WS, Xf_crop and iWIND_WS read
        // horizontal_fetch_WS, horizontal_fetch_crop and iWIND.
        Xf_WS = (FWSimVariable<Double>) getVariable("horizontal_fetch_WS");
        z_WS = (FWSimVariable<Double>) getVariable("z_WS");
        z_crop = (FWSimVariable<Double>) getVariable("z_crop");
        h_crop_REGION = (FWSimVariable<Double>) getVariable("h_crop_REGION");
        Xf_crop = (FWSimVariable<Double>) getVariable("horizontal_fetch_crop");
        iWIND_WS = (FWSimVariable<Double>) getVariable("iWIND"); 
        h_crop = (FWSimVariable<Double>) getVariable("h_crop"); 
        iDVS = (FWSimVariable<Double>) getVariable("iDVS"); 
        WIND_crop = (FWSimVariable<Double>) getVariable("WIND_crop");                
    }

    @Override
    protected void process() {
        double DAY = ((Integer) getVariable("CURRENT.DOY").getValue()).intValue();
        // Displacement and momentum roughness are taken as 0.67 and 0.12 of each surface's height;
        // for example, h_crop 1 m gives d_crop 0.67 m and zom_crop 0.12 m.
        double d_WS = 0.67 * h_crop_WS.getValue();            // zero-plane displacement
        double zom_WS = 0.12 * h_crop_WS.getValue();          // roughness length for momentum
        // With the defaults, Z_IBL_WS is about 0.080 + 0.33 × 0.589 × 7.50 ≈ 1.54 m, and a 1 m
        // crop with a 100 m fetch gives Z_IBL_crop ≈ 0.67 + 0.33 × 0.767 × 56.2 ≈ 14.9 m.
        double Z_IBL_WS = d_WS + 0.33 * StrictMath.pow(zom_WS, 0.125) * StrictMath.pow(Xf_WS.getValue(), 0.875);  // only approximate solution
        double d_REGION = 0.67 * h_crop_REGION.getValue();
        double zom_REGION = 0.12 * h_crop_REGION.getValue();
        double d_crop = 0.67 * h_crop.getValue();
        double zom_crop = 0.12 * h_crop.getValue();
        double Z_IBL_crop = d_crop + 0.33 * StrictMath.pow(zom_crop, 0.125) * StrictMath.pow(Xf_crop.getValue(), 0.875);     
        
        // When iDVS is not above zero, the station wind is passed through unchanged; otherwise the
        // four branches below cover each combination of the two height-versus-boundary-layer
        // tests.
        if (iDVS.getValue()>0) {
            // Each log((z − d)/zom) term is the relative wind at height z in one surface's
            // profile, so each ratio rescales the speed between two heights; every log argument
            // must be positive, so for example z_crop must exceed 0.67 × h_crop. Here the wind
            // rises up the station profile to Z_IBL_WS, passes through the regional profile to
            // Z_IBL_crop, then descends the crop profile to z_crop; the defaults traced above land
            // in this branch.
            if (h_crop.getValue() < Z_IBL_crop && h_crop_WS.getValue() < Z_IBL_WS) {
                WIND_crop.setValue(iWIND_WS.getValue() * (StrictMath.log((Z_IBL_WS - d_WS) / zom_WS) * StrictMath.log((Z_IBL_crop - d_REGION) / zom_REGION) * StrictMath.log((z_crop.getValue() - d_crop) / zom_crop)
                        / (StrictMath.log((z_WS.getValue() - d_WS) / zom_WS) * StrictMath.log((Z_IBL_WS - d_REGION) / zom_REGION) * StrictMath.log((Z_IBL_crop - d_crop) / zom_crop))), this);

            } else if (h_crop.getValue() < Z_IBL_crop && h_crop_WS.getValue() >= Z_IBL_WS) {
                // The station crop reaches its boundary layer, so the station step is dropped and
                // z_WS is read directly against the regional profile.
                WIND_crop.setValue(iWIND_WS.getValue() * (StrictMath.log((Z_IBL_crop - d_REGION) / zom_REGION) * StrictMath.log((z_crop.getValue() - d_crop) / zom_crop)
                        / (StrictMath.log((z_WS.getValue() - d_REGION) / zom_REGION) * StrictMath.log((Z_IBL_crop - d_crop) / zom_crop))), this);

            } else if (h_crop.getValue() >= Z_IBL_crop && h_crop_WS.getValue() < Z_IBL_WS) {
                // The crop reaches its boundary layer, so the regional profile runs straight down
                // to z_crop and the crop profile is dropped.
                WIND_crop.setValue(iWIND_WS.getValue() * (StrictMath.log((Z_IBL_WS - d_WS) / zom_WS) * StrictMath.log((z_crop.getValue() - d_REGION) / zom_REGION)
                        / (StrictMath.log((z_WS.getValue() - d_WS) / zom_WS) * StrictMath.log((Z_IBL_WS - d_REGION) / zom_REGION))), this);

            } else if (h_crop.getValue() >= Z_IBL_crop && h_crop_WS.getValue() >= Z_IBL_WS) {
                // Neither surface lies below its layer, which leaves one regional ratio; when
                // z_crop equals z_WS, as in the defaults, the output equals the station wind.
                WIND_crop.setValue(iWIND_WS.getValue() * (StrictMath.log((z_crop.getValue() - d_REGION) / zom_REGION)
                        / (StrictMath.log((z_WS.getValue() - d_REGION) / zom_REGION))), this);
            }
        }else WIND_crop.setValue(iWIND_WS.getValue(),this);
    }
        
    @Override
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex,
        FWSimComponent.TEST_STATE aDefineOrCheck) {
      return iFieldMap;
    }

    @Override
    protected FWSimComponent clone(FWSimVarMap aVarMap) {
      return new WindTranslation(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }

}
