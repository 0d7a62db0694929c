package net.briberix.usermodules.gk.learning;

/**
 * Explicit Runge-Kutta solver for the daily components of this package. It integrates one day in
 * stepsPerDay equal steps of h = 1/stepsPerDay day, starting at time t0, and returns the total change
 * of each state over the day (end state minus start state). The method is chosen by name: "euler",
 * "midpoint", "heun2", "rk3" or "rk4"; any other name means Euler.
 *
 * The Butcher tableaux and the order of the arithmetic are those of PredatorPreyRKExplicit.process(),
 * so both give the same numbers for the same method.
 */
public class ODESolver {

	/**
	 * Rate function (t, states) -> rates, in the order of the states.
	 */
	@FunctionalInterface
	public interface StateFn {
		/**
		 * The result must hold at least s.length rates, because integrate reads k[i][m] for every
		 * state m.
		 */
		double[] apply(double t, double[] s);
	}

	/**
	 * Rate function (t, states, params) -> rates, in the order of the states.
	 */
	@FunctionalInterface
	public interface RateFn {
		double[] apply(double t, double[] s, double[] p);
	}

	private ODESolver() {
	}

	/**
	 * Daily state change for rates that depend only on time and states.
	 */
	public static double[] solve(String method, int stepsPerDay, double t0, double[] states, StateFn rates) {
		return integrate(method, stepsPerDay, t0, states, rates);
	}

	/**
	 * Daily state change; the parameters are rebuilt by params at every stage, from the stage's time
	 * and states, before rates is called.
	 */
	public static double[] solve(String method, int stepsPerDay, double t0, double[] states, RateFn rates, StateFn params) {
		// params is evaluated at every stage, so rk4 calls it four times per step.
		return integrate(method, stepsPerDay, t0, states, (t, s) -> rates.apply(t, s, params.apply(t, s)));
	}

	/**
	 * Daily state change with parameters that stay fixed over the day.
	 */
	public static double[] solve(String method, int stepsPerDay, double t0, double[] states, double[] params, RateFn rates) {
		return integrate(method, stepsPerDay, t0, states, (t, s) -> rates.apply(t, s, params));
	}

	/**
	 * Generic explicit Runge-Kutta over the Butcher tableau of the named method. A step count of zero
	 * or less does no step and returns zero change.
	 */
	private static double[] integrate(String method, int steps, double t0, double[] states, StateFn f) {
		double[][] a;
		double[] b;
		double[] c;
		// Matched exactly and case-sensitively, as in PredatorPreyRKExplicit
		if ("rk4".equals(method)) {
			a = new double[][] { {0,0,0,0}, {0.5,0,0,0}, {0,0.5,0,0}, {0,0,1,0} };
			b = new double[] { 1.0/6.0, 2.0/6.0, 2.0/6.0, 1.0/6.0 };
			c = new double[] { 0, 0.5, 0.5, 1 };
		} else if ("rk3".equals(method)) {
			// Kutta's third-order scheme
			a = new double[][] { {0,0,0}, {0.5,0,0}, {-1,2,0} };
			b = new double[] { 1.0/6.0, 4.0/6.0, 1.0/6.0 };
			c = new double[] { 0, 0.5, 1.0 };
		} else if ("heun2".equals(method)) {
			a = new double[][] { {0,0}, {1,0} };
			b = new double[] { 0.5, 0.5 };
			c = new double[] { 0, 1 };
		} else if ("midpoint".equals(method)) {
			a = new double[][] { {0,0}, {0.5,0} };
			b = new double[] { 0, 1 };
			c = new double[] { 0, 0.5 };
		} else {
			// Euler, also for any unknown name
			a = new double[][] { {0} };
			b = new double[] { 1.0 };
			c = new double[] { 0.0 };
		}

		int n = states.length;
		// With steps 0 or less the loop never runs and the change is all zeros. With 24 steps h =
		// 1/24 day, and step 3 starts at t0 + 0.125.
		double h = 1.0 / steps;
		// A copy, so the caller's states are not changed.
		double[] state = states.clone();
		double[] daily = new double[n];

		for (int step = 0; step < steps; step++) {
			// Computed from the step index instead of adding h each step, so rounding does not
			// pile up over the day.
			double t = t0 + step * h;
			double[][] k = new double[c.length][];

			// first stage at the start of the step
			k[0] = f.apply(t + c[0] * h, state.clone());
			double[] change = new double[n];
			for (int m = 0; m < n; m++) {
				// The product order (h*k*b here, h*b*k below) is kept as it is; reordering can
				// change the last bits and part the results from PredatorPreyRKExplicit.
				change[m] = h * k[0][m] * b[0];
			}

			// further stages from the step's start state plus the weighted earlier slopes
			for (int i = 1; i < c.length; i++) {
				double[] stage = state.clone();
				for (int j = 0; j < i; j++) {
					for (int m = 0; m < n; m++) {
						stage[m] += h * a[i][j] * k[j][m];
					}
				}
				k[i] = f.apply(t + c[i] * h, stage);
				for (int m = 0; m < n; m++) {
					change[m] += h * b[i] * k[i][m];
				}
			}

			// advance the states; the daily change is the sum of the step changes
			for (int m = 0; m < n; m++) {
				state[m] += change[m];
				// The daily change is the sum of the step changes, not end state minus start
				// state; the two can differ in the last bits. Example: rk4, one step, rate =
				// state, start 1: stages 1, 1.5, 1.75, 2.75 give (1 + 3 + 3.5 + 2.75) / 6 =
				// 1.7083.
				daily[m] += change[m];
			}
		}
		return daily;
	}
}
