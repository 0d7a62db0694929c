/*
 * Simulates the same coupled predator and prey populations, but carries out the explicit
 * Runge-Kutta integration inside process. process picks a Butcher tableau (stage matrix a, weights
 * b, nodes c) from the method name and splits the day into cStepsPerDay steps of size h. In each
 * step it evaluates one derivative per stage through RateFunctions.PredatorPrey and sums their
 * weighted increments. Local copies carry the solution from step to step; the stored state and
 * rate variables are written once, after the last step.
 */
package net.briberix.usermodules.gk.learning;

import java.util.HashMap;

import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

import org.jdom2.Element;

/**
 *  Predator-prey model with an explicit Runge-Kutta integration via Butcher tableau
 */
public class PredatorPreyRKExplicit extends FWSimComponent {

	
	/* Config variables */
    FWSimVariable<String> cIntegrationMethod;
    
    FWSimVariable<Integer> cStepsPerDay;
	FWSimVariable<Double> cInitialPrey;
	FWSimVariable<Double> cInitialPredator;
	FWSimVariable<Double> cBirthRatePrey;
	FWSimVariable<Double> cBirthRatePredator;
	FWSimVariable<Double> cDeathRatePrey;
	FWSimVariable<Double> cDeathRatePredator;
	FWSimVariable<Double> cMeetFactor;
	FWSimVariable<Double> cNutritionFactor;
	FWSimVariable<Double> cDamageFactor;
	
	/* State variables */
	FWSimVariable<Double> sPredator;
	FWSimVariable<Double> sPrey;

	/* Rate variables */
	FWSimVariable<Double> rPredatorRate;
	FWSimVariable<Double> rPreyRate;
	
	
	
    public PredatorPreyRKExplicit(String aName, HashMap<String, FWSimVariable<?>> aFieldMap, HashMap<String, String> aInputMap, org.jdom2.Element aSimComponentElement, FWSimVarMap aVarMap, int aOrderNumber) {
        super(aName, aFieldMap, aInputMap, aSimComponentElement, aVarMap, aOrderNumber);
    }

    public PredatorPreyRKExplicit() {
        super();
    }

    @SuppressWarnings("rawtypes")
	@Override
    public HashMap<String, FWSimVariable<?>> createVariables() {
        /* Config variables */
        addVariable(FWSimVariable.createSimVariable("cIntegrationMethod", "", FWSimVariable.DATA_TYPE.CHAR, FWSimVariable.CONTENT_TYPE.constant, "Integration methods: one of 'euler', 'midpoint', 'heun2','rk3', 'rk4'", null, null, "rk4", this));
        addVariable(FWSimVariable.createSimVariable("cStepsPerDay", "", FWSimVariable.DATA_TYPE.INT, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 1, this));
        addVariable(FWSimVariable.createSimVariable("cInitialPrey", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 1.0, this));
        addVariable(FWSimVariable.createSimVariable("cInitialPredator", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 1.0, this));
        addVariable(FWSimVariable.createSimVariable("cBirthRatePrey", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.4, this));
        addVariable(FWSimVariable.createSimVariable("cBirthRatePredator", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.2, this));
        addVariable(FWSimVariable.createSimVariable("cDeathRatePrey", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.3, this));
        addVariable(FWSimVariable.createSimVariable("cDeathRatePredator", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.3, this));
        addVariable(FWSimVariable.createSimVariable("cMeetFactor", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.1, this));
        addVariable(FWSimVariable.createSimVariable("cNutritionFactor", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.2, this));
        addVariable(FWSimVariable.createSimVariable("cDamageFactor", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.constant, "", null, null, 0.15, this));
        /***** State variables *****/
        addVariable(FWSimVariable.createSimVariable("sPredator", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state,"", null, null, 0., this));
        addVariable(FWSimVariable.createSimVariable("sPrey", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.state, "", null, null, 0., this));
        /***** Rate variables *****/
        addVariable(FWSimVariable.createSimVariable("rPredatorRate", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, "", null, null, 0., this));
        addVariable(FWSimVariable.createSimVariable("rPreyRate", "", FWSimVariable.DATA_TYPE.DOUBLE, FWSimVariable.CONTENT_TYPE.rate, "", null, null, 0., this));
        
        return iFieldMap;
    }
    
    protected void init() {
        this.sPrey.setValue(this.cInitialPrey.getValue(), this);
        this.sPredator.setValue(this.cInitialPredator.getValue(), this);
    }
    
    protected void process(){
    	
      	// Reused for every derivative evaluation; each call replaces it, and its two entries are
      	// read right after.
      	HashMap<String, Double> result = null;
    	
		/**
		 *  define Butcher tableau: 
		 */

    	double [][] bt_a;
    	double [] bt_b;
    	double [] bt_c;
    	
    	// Names are matched exactly and case-sensitively; any other string, such as 'RK4', falls
    	// through to the one-stage Euler tableau.
    	if (cIntegrationMethod.getValue().equals("rk4")) {
            // Classic fourth-order tableau: stages 2 and 3 start half a step along the previous
            // slope, stage 4 a full step along stage 3's slope, and the weights 1/6, 2/6, 2/6, 1/6
            // sum to 1.
            bt_a = new double [][] { {0,0,0,0}, {0.5,0,0,0}, {0,0.5,0,0}, {0,0,1,0} };
            bt_b = new double [] { 1.0/6.0, 2.0/6.0, 2.0/6.0, 1.0/6.0 };
            bt_c = new double [] { 0, 0.5, 0.5, 1 };
    	} else if (cIntegrationMethod.getValue().equals("rk3")) {
            // Third-order tableau whose last stage starts from state + h * (-k1 + 2 * k2).
            bt_a = new double [][] { {0,0,0}, {0.5,0,0}, {-1,2,0} };
            bt_b = new double [] {1.0/6.0,4.0/6.0,1.0/6.0};
            bt_c = new double [] {0,0.5,1.0};         	
    	} else if (cIntegrationMethod.getValue().equals("heun2")) {
            // Heun: second stage at the full Euler predictor, with both slopes weighted equally.
            bt_a = new double [][] { {0,0}, {1,0} };
            bt_b = new double [] { 0.5, 0.5 };
            bt_c = new double [] { 0, 1 };
    	} else if (cIntegrationMethod.getValue().equals("midpoint")) {
            // Midpoint: the second stage starts half a step along k1 and alone sets the increment,
            // since the first weight is 0.
            bt_a = new double [][] { {0,0}, {0.5, 0.0} };
            bt_b = new double [] { 0, 1 };
            bt_c = new double [] { 0, 0.5 };
    	} else {
            // Single stage with weight 1, so each step adds h * k1.
            bt_a = new double [][] { {0} };
            bt_b = new double [] {1.0};
            bt_c = new double [] {0.0};
    	}
    	
    	// h: Schrittweite pro Zeitschleife
    	int steps = cStepsPerDay.getValue();
    	// With 4 steps per day h is 0.25. If steps is 0 or negative the step loop never runs, so
    	// both daily rates stay 0 and the states are unchanged.
    	double h = 1.0 / steps;
    	
    	// Zwischenvariablen ein u. deselben Zeitpunkt im Loesungsascchritt
    	double ratePred_daily = 0.0;
    	double ratePrey_daily = 0.0;
    	
    	// Stage evaluations work on these local copies; the stored states are written only at the
    	// end.
    	double statePred_step = sPredator.getValue();
    	double statePrey_step = sPrey.getValue();

    	// Defaults give aPred = -0.1, aPrey = 0.1, bPred = 0.02 and bPrey = -0.015, the same
    	// values getParamAndInputs builds in the other model.
    	double aPred = cBirthRatePredator.getValue() - cDeathRatePredator.getValue();
    	double aPrey = cBirthRatePrey.getValue() - cDeathRatePrey.getValue();
    	
    	double bPred = cMeetFactor.getValue() * cNutritionFactor.getValue();
    	double bPrey = -cMeetFactor.getValue() * cDamageFactor.getValue();
    	
    	// Zeitschleife innerhalb eines Loesungsschrittes
    	for(int step=0; step<steps; step++) {

        	// Fuer die Zwischenloesungen innerhalb eines Loesungsschrittes
        	double [] ratePred_substep = new double [bt_c.length];
        	// One derivative per stage for each species, recreated each step; the node array
        	// counts only for its length, as RateFunctions.PredatorPrey takes no time argument.
        	double [] ratePrey_substep = new double [bt_c.length];
        	
    		// Stage 1 uses the step's starting state because row 0 of every tableau is all zero.
    		result = RateFunctions.PredatorPrey(statePred_step, statePrey_step, aPred, aPrey, bPred, bPrey);
    		
    		// 1. Loesungsschritt innerhalb des aktuellen Zeitschrittes
    		ratePred_substep[0] = result.get("rPredator");
    		ratePrey_substep[0] = result.get("rPrey");
    		
    		// Zwischenvariablen, Loesungsmethode aufsummieren
    		double ratePred_step = h * ratePred_substep[0] * bt_b[0];
    		// Running step increment, h times the weighted sum of stage derivatives; for rk4 with
    		// 4 steps the first term is 0.25 * 1/6 * k1. With Euler the stage loop is skipped and
    		// this is the whole increment.
    		double ratePrey_step = h * ratePrey_substep[0] * bt_b[0];
    		
    		// mehrere weitere Ableitungen innerhalb des Zeitschrittes
    		// Beispiel: rk4 benoetigt 4 Ableitungen innerhalb des Zeitschrittes
        	for(int i=1; i<bt_c.length; i++) {
        		
        		// Each later stage starts from the step's starting state plus h * a[i][j] * k_j
        		// over the earlier stages j < i only, so the scheme stays explicit; for rk4 stage
        		// 3 that is state + h * 0.5 * k2.
        		double statePred_substep = statePred_step;
        		double statePrey_substep = statePrey_step;
        		
        		// Aktualisieren der State variables unter Benutzung der Ableitungen innerhalb des derzeitigen Schrittes
        		for(int j=0; j<i; j++) {
        			
        			statePred_substep += h * bt_a[i][j] * ratePred_substep[j];
        			statePrey_substep += h * bt_a[i][j] * ratePrey_substep[j];
        		}
		    	// Berechnung der neuen Ableitungen
        		result = RateFunctions.PredatorPrey(statePred_substep, statePrey_substep, aPred, aPrey, bPred, bPrey);
        		// The derivative at the stage state becomes stage i's slope, read by every later
        		// stage of this step.
        		ratePred_substep[i] = result.get("rPredator");
        		ratePrey_substep[i] = result.get("rPrey");
        		
        		//  Zwischenvariablen, Loesungsmethode aufsummieren
        		ratePred_step += h * bt_b[i] * ratePred_substep[i];
        		ratePrey_step += h * bt_b[i] * ratePrey_substep[i];
        		
        	}
        	
        	// update der state variables nur buehrer fuer einen Zeitschritt
    		statePred_step += ratePred_step;
    		// Advances the local states so the next step starts where this one ended.
    		statePrey_step += ratePrey_step;
        	
    		// Summing each step's increment makes the daily totals equal the end-of-day state
    		// minus the starting state.
    		ratePred_daily += ratePred_step;
    		ratePrey_daily += ratePrey_step;
    		
    	}
        	
        /* STORE variables */
		this.rPredatorRate.setValue(ratePred_daily, this);
        this.rPreyRate.setValue(ratePrey_daily, this);
    	// Adding the daily totals reproduces the local end values up to rounding; the rates must
    	// be stored first because these lines read them back.
    	this.sPrey.setValue(this.sPrey.getValue() + this.rPreyRate.getValue(), this);
    	this.sPredator.setValue(this.sPredator.getValue() + this.rPredatorRate.getValue(), this);
    
    }
    
    /**
     * Returns the field map unchanged and ignores both arguments.
     */
    public HashMap<String, FWSimVariable<?>> fillTestVariables(int aParamIndex, TEST_STATE aDefineOrCheck) {
        return iFieldMap;
    }

    protected FWSimComponent clone(FWSimVarMap aVarMap) {
        // The copy is bound to the given variable map and shares all other construction data.
        return new PredatorPreyRKExplicit(iName, iFieldMap, iInputMap, iSimComponentElement, aVarMap, iOrderNumber);
    }

}
