package net.briberix.usermodules.dominik;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

/**
 * Substep water flow between soil layers with table-based van Genuchten properties. The MATVG
 * tables are indexed [soil][node]; by their use, 0 holds relative water content, 1 pressure head,
 * 2 relative conductivity and 3 a stability factor scaled by DZ^2/KSAT.
 */
public class LintulCC2RelSSVanderborght extends FWSimComponent {

	// tables related to van Genuchten functions
	double[][] MATVG0;
	double[][] MATVG1;
	double[][] MATVG2;
	double[][] MATVG3;

	// Input variables
	// layer variables (depth dependent)
	private FWSimVariable<Double[]> THETAS;
	private FWSimVariable<Double[]> KSAT;
	private FWSimVariable<Integer[]> DTX;
	private FWSimVariable<Double> MinimalTimeStep;
	private FWSimVariable<Double[]> GenN;
	private FWSimVariable<Double[]> GenAlfa;
	private FWSimVariable<Double[]> GenThetaR;

	// State variables
	private FWSimVariable<Double> THETBU;
	private FWSimVariable<Integer> IBU;
	// Global variables:
	private FWSimVariable<Double> VMA;
	private FWSimVariable<Integer> IDTACT;

	// global scalar variables
	private FWSimVariable<Integer> T;
	private FWSimVariable<Integer> DT;
	// layer variables
	private FWSimVariable<Double[]> DTH;
	private FWSimVariable<Double> DTMAX;
	private FWSimVariable<Double> OUTFL;
	private FWSimVariable<Double[]> THETA;
	private FWSimVariable<Double[]> THETA1;
	private FWSimVariable<Integer[]> NSOIL;
	private FWSimVariable<Double[]> DZ;
	private FWSimVariable<Integer> NZDTM;
	private FWSimVariable<Double> DZFNEU;
	private FWSimVariable<Double> NETRAIN;
	private FWSimVariable<Double[]> FLV;
	private FWSimVariable<Double[]> FAV;
	private FWSimVariable<Integer> NT;
	private FWSimVariable<Double> INF;
	private FWSimVariable<Double> INFMIK;
	private FWSimVariable<Double> INFEX;
	private FWSimVariable<Double> SUMINF;
	private FWSimVariable<Double> SUMIEX;
	private FWSimVariable<Double> INFMAK;
	private FWSimVariable<Double> H;
	private FWSimVariable<Double> HZ;
	private FWSimVariable<Double> BottomFlow;
	private FWSimVariable<Double> FLUXU;
	private FWSimVariable<Double> Infiltration;
	
	
	/**************************************************************************
	 *  Calculates the fluxes for water between the layers and the upper and
	 *  lower boundaries of the soil. The water movement between the layers
	 *  is calculated with the Darcy equation. If the time step exceeds the
	 *  maximum stable time step, or if the flux results in a water content
	 *  which falls below the residual water content, or if the water content
	 *  results in a value which exceeds a predetermined value, the calculation
	 *  is repeated with a smaller time step.
	 *** end POTFLA ********************************************************/
	private void POTFLANA() {
		double THE1, THE2, THER1, THER2;
		double DTACT, DTORG;
		int IZ;
		double DIST;
		double DTHETA;
		double THES1, THES2;
		double[] FLX = new double[((Integer) NZDTM.getValue()).intValue()];
		double minimalTimeStep;

		THE2 = 0.0;
		THES2 = 0.0;
		DIST = 0.0;
		minimalTimeStep = MinimalTimeStep.getValue();
		DTORG = ((Integer[]) DTX.getValue())[((Integer) IDTACT.getValue()).intValue()];
		if (((Integer) NT.getValue()).intValue() > 2) {
			// DTORG is split into NT/2 steps, half the last call's count, so the step can grow
			// back after earlier halvings. For example, DTORG 3600 and NT 8 give DTACT 900.
			DTACT = DTORG / ((double)((Integer) NT.getValue()).intValue() / 2.0);
		} else {
			DTACT = DTORG;
		}


		boolean restartcalculation = true;
		boolean flowTooHigh = false;
		restart: while (restartcalculation) {
			restartcalculation = false;
			
			// NT is rederived after every halving. For example, 3600/450 gives 8 substeps.
			NT.setValue(Integer.valueOf(((int) StrictMath.round(DTORG / DTACT))), this);

			// Every restart begins again from THETA with zero accumulated flux, so a rejected
			// attempt leaves nothing behind.
			for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
				FLX[IZ] = 0.0;
				((Double[]) THETA1.getValue())[IZ] = ((Double[]) THETA.getValue())[IZ];
				((Double[]) FLV.getValue())[IZ] = 0.0;
			}
			for (int IT = 1; IT <= ((Integer) NT.getValue()).intValue(); IT++) {
				for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
					if (IZ < ((Integer) NZDTM.getValue()).intValue() - 1) {
						// The distance between layer centres, e.g. DZ 0.1 and 0.2 give 0.15. The
						// bottom interface uses the full bottom thickness.
						DIST = (((Double[]) DZ.getValue())[IZ] + ((Double[]) DZ.getValue())[IZ + 1]) / 2.0;
					}
					if (IZ == ((Integer) NZDTM.getValue()).intValue() - 1) {
						DIST = ((Double[]) DZ.getValue())[IZ];
					}

					// Relative water contents for the two layers
					int IZ1 = IZ;
					THES1 = ((Double[]) THETAS.getValue())[IZ1];
					THE1 = ((Double[]) THETA1.getValue())[IZ1] / THES1;

					int IZ2;
					if (IZ < ((Integer) NZDTM.getValue()).intValue() - 1) {
						IZ2 = IZ + 1;
						THE2 = ((Double[]) THETA1.getValue())[IZ2] / ((Double[]) THETAS.getValue())[IZ2];
						THES2 = ((Double[]) THETAS.getValue())[IZ2];
					} else {
						// The potential flux for the bottom layer is calculated
						// only if the bottom is leaky
						if (((Integer) IBU.getValue()).intValue() == 0) {
							FLX[IZ] = 0.0;
							DTMAX.setValue(Double.valueOf(100000.0), this);
							continue;
						}
						IZ2 = IZ;
						// IBU 1 uses the fixed boundary content THETBU. IBU 2 repeats the bottom
						// layer's own content, so PSI1 equals PSI2 and the flux equals the
						// unsaturated conductivity (unit gradient).
						if (((Integer) IBU.getValue()).intValue() == 1) {
							THE2 = ((Double) THETBU.getValue()).doubleValue() / ((Double[]) THETAS.getValue())[((Integer) NZDTM.getValue()).intValue() - 1];
						}
						if (((Integer) IBU.getValue()).intValue() == 2) {
							THE2 = ((Double[]) THETA1.getValue())[((Integer) NZDTM.getValue()).intValue() - 1] / ((Double[]) THETAS.getValue())[((Integer) NZDTM.getValue()).intValue() - 1];
						}
					}

					int S1 = ((Integer[]) NSOIL.getValue())[IZ1];
					int S2 = ((Integer[]) NSOIL.getValue())[IZ2];
					THER1 = ((Double[]) GenThetaR.getValue())[S1] / ((Double[]) THETAS.getValue())[IZ1];
					THER2 = ((Double[]) GenThetaR.getValue())[S2] / ((Double[]) THETAS.getValue())[IZ2];

					VFLANA( THE1, THE2, THER1, THER2, DIST,
							IZ1, IZ2, (Integer[])NSOIL.getValue(),
							(Double[])DZ.getValue(), (Double[])KSAT.getValue(), (Double[])DTH.getValue(),
							(Double[])THETAS.getValue(), MATVG0, MATVG1, MATVG2, MATVG3 );
					// potential flux; DTMAX is the maximum stable timestep
					DTHETA = ((Double) OUTFL.getValue()).doubleValue() * DTACT / DIST;

					// timestep larger than the maximum stable timestep: reduce and restart
					if (DTACT > minimalTimeStep && ((Double) DTMAX.getValue()).doubleValue() < DTACT) {
						DTACT = DTACT / 2.0;
						restartcalculation = true;
						continue restart;
					}

					// Calculation of potential relative water contents.
					// If less than residual water content or too large:
					// reduce timestep and recalculate FLX
					double THE1N = -DTHETA / THES1 + THE1;
					double THE2N = DTHETA / THES2 + THE2;

					// At the minimal step, the flux of this interface is dropped to zero rather
					// than draining below the residual content. flowTooHigh reports this after
					// averaging.
					if (THE1N < THER1 || THE2N < THER2) {
						if (DTACT > minimalTimeStep) {
							DTACT = DTACT / 2.0;
							restartcalculation = true;
							continue restart;
						}
						FLX[IZ] = 0.0;
						flowTooHigh = true;
					} else {
						// Up to 20% above saturation is tolerated here. OVERSAT removes the excess
						// afterwards.
						if (THE1N > 1.2 || THE2N > 1.2) {
							if (DTACT > minimalTimeStep) {
								DTACT = DTACT / 2.0;
								restartcalculation = true;
								continue restart;
							}
							FLX[IZ] = 0.0;
							flowTooHigh = true;
						} else
							FLX[IZ] = ((Double) OUTFL.getValue()).doubleValue();
					}
				} // end iz = 0

				// Potential values of water storage in each soillayer
				for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
					// A positive FLX moves water downward, from layer IZ to IZ+1. The top layer
					// gets no inflow here because infiltration is added in INFIL.
					if (IZ == 0)
						((Double[]) THETA1.getValue())[IZ] =
								((Double[]) THETA1.getValue())[IZ] - FLX[IZ] * DTACT / ((Double[]) DZ.getValue())[IZ];
					else {
						((Double[]) THETA1.getValue())[IZ] =
								((Double[]) THETA1.getValue())[IZ] + (FLX[IZ - 1] - FLX[IZ]) * DTACT / ((Double[]) DZ.getValue())[IZ];
					}
					((Double[]) FLV.getValue())[IZ] = ((Double[]) FLV.getValue())[IZ] + FLX[IZ];
				} // end iz = 0
			} // for (it=1;it<=NT;it++) {
		} // while (restartcalculation)

		// Average values of fluxes for the oversaturation calculations
		for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
			((Double[]) FAV.getValue())[IZ] = ((Double[]) FLV.getValue())[IZ] / ((Integer) NT.getValue()).intValue();
		}
		checkCondition(flowTooHigh, 
				"Flow to big for timestep " + DT.getValue() + ". Time: " + T.getValue());

		return;
	}

	
	/***************************************************************************
	 *  Calculates the potential flux between 2 layers using the method
	 *  of Vanderborght
	 *  inputs: THE1, THE2, THER1, THER2, DIST, IZ1, IZ2 and the layer tables
	 *  outputs: OUTFL / DTMAX
	 *** end VFLANA *********************************************************/
	private void VFLANA( double THE1, double THE2, double THER1, double THER2, double DIST,
			int IZ1, int IZ2, Integer[] tNSOIL, Double[] tDZ, Double[] tKSAT, Double[] tDTH, Double[] tTHETAS,
			double[][] tMATVG0, double[][] tMATVG1, double[][] tMATVG2, double[][] tMATVG3  ) {
		int S1, S2;
		double DTM1, DTM2;
		double THEX1, THEX2;

		// both layers saturated: flux from the mean saturated conductivity
		if (THE1 >= 0.999 && THE2 >= 0.999) {
			OUTFL.setValue(Double.valueOf(StrictMath.sqrt(((Double[]) KSAT.getValue())[IZ2].doubleValue()
					* ((Double[]) KSAT.getValue())[IZ1].doubleValue())), this);
			DTMAX.setValue(Double.valueOf(1000.0), this);
			return;
		}

		// The tables end at saturation, so relative contents above 1 are read as 1.
		THEX1 = StrictMath.min(1.0, THE1);
		THEX2 = StrictMath.min(1.0, THE2);
		S1 = tNSOIL[IZ1];
		S2 = tNSOIL[IZ2];

		double DTHR1 = tDTH[S1] / tTHETAS[S1];
		double DTHR2 = tDTH[S2] / tTHETAS[S2];

		// The node index is the number of whole table steps above the residual content, never
		// below 0. For example, (0.5 - 0.1) / 0.05 gives node 8.
		int I1 = (int) StrictMath.max((THEX1 - THER1) / DTHR1, 0.0);
		int I2 = (int) StrictMath.max((THEX2 - THER2) / DTHR2, 0.0);

		double X1 = (THEX1 - tMATVG0[S1][I1]) / DTHR1;
		double X2 = (THEX2 - tMATVG0[S2][I2]) / DTHR2;

		// interpolation
		if (X1 < 0.0001) {
			X1 = 0.0001;
		}
		if (X2 < 0.0001) {
			X2 = 0.0001;
		}
		double Ku1 = LINEAR(tMATVG2[S1][I1], tMATVG2[S1][I1 + 1], X1) * (tKSAT[IZ1]);
		double Ku2 = LINEAR(tMATVG2[S2][I2], tMATVG2[S2][I2 + 1], X2) * (tKSAT[IZ2]);
		// Geometric mean of the two layers' unsaturated conductivities.
		double Ku12 = StrictMath.sqrt(Ku1 * Ku2);
		double PSI1 = LINEAR(tMATVG1[S1][I1], tMATVG1[S1][I1 + 1], X1);
		double PSI2 = LINEAR(tMATVG1[S2][I2], tMATVG1[S2][I2 + 1], X2);

		// maximum stable timestep for each of the two layers, the minimum is taken
		DTM1 = LINEAR(tMATVG3[S1][I1], tMATVG3[S1][I1 + 1], X1) * (tDZ[IZ1])
				* (tDZ[IZ1]) / tKSAT[IZ1];
		DTM2 = LINEAR(tMATVG3[S2][I2], tMATVG3[S2][I2 + 1], X2) * (tDZ[IZ2])
				* (tDZ[IZ2]) / tKSAT[IZ2];

		// Darcy flux with a gravity term of +1; a positive value is downward.
		OUTFL.setValue(Double.valueOf(Ku12 * ((PSI1 - PSI2) / DIST + 1.0)), this);
		// The smaller of the two layers' stable steps limits the interface.
		DTMAX.setValue(Double.valueOf(StrictMath.min(DTM1, DTM2)), this);

		return;
	}

	
	/**********************************************************************
	 *  Corrects the water flux calculations: recalculates the water content of
	 *  each layer and compares with the maximum possible water content of
	 *  that layer (saturation). If the water content exceeds the saturation,
	 *  the fluxes into that layer are reduced and the water contents are
	 *  recalculated.
	 *** end OVERSAT ****************************************************/
	private void OVERSAT() {
		int IZ, IZ1;
		double PFLO;
		double FACT;
		double AMOVER;
		double[] DOVER = new double[((Integer) NZDTM.getValue()).intValue()];
		boolean IKORR;

		IKORR = false;
		int count = 0;
		do {
			// Later passes recompute THETA1 over the whole DT from the corrected average fluxes.
			// Inflow from above is added first, then each layer's own outflow is subtracted.
			if (IKORR == true) {
				for (IZ1 = 0; IZ1 < ((Integer) NZDTM.getValue()).intValue(); IZ1++) {
					((Double[]) THETA1.getValue())[IZ1] = ((Double[]) THETA.getValue())[IZ1];
				}
				for (IZ1 = 0; IZ1 < ((Integer) NZDTM.getValue()).intValue() - 1; IZ1++) {
					((Double[]) THETA1.getValue())[IZ1 + 1] = ((Double[]) FAV.getValue())[IZ1]
							* ((Integer) DT.getValue()).intValue() / ((Double[]) DZ.getValue())[IZ1 + 1]
							+ ((Double[]) THETA1.getValue())[IZ1 + 1];
				}
				for (IZ1 = 0; IZ1 < ((Integer) NZDTM.getValue()).intValue(); IZ1++) {
					((Double[]) THETA1.getValue())[IZ1] = -((Double[]) FAV.getValue())[IZ1]
							* ((Integer) DT.getValue()).intValue() / ((Double[]) DZ.getValue())[IZ1]
							+ ((Double[]) THETA1.getValue())[IZ1];
				}
			}
			AMOVER = 0.0;
			for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
				DOVER[IZ] = 0.0;
				if (((Double[]) THETA1.getValue())[IZ] > ((Double[]) THETAS.getValue())[IZ]) {
					AMOVER = AMOVER +
							((Double[]) THETA1.getValue())[IZ] - ((Double[]) THETAS.getValue())[IZ];
					DOVER[IZ] = ((Double[]) THETA1.getValue())[IZ] - ((Double[]) THETAS.getValue())[IZ];
				}
			}
			// A total excess below 1e-6 is treated as none.
			if (AMOVER >= 0.000001) {
				IKORR = true;
				for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
					if (DOVER[IZ] > 0.0) {
						PFLO = 0.0;
						// PFLO is the water entering the layer during DT: downward flow from above
						// plus upward flow from below.
						if (IZ != 0) {
							if (((Double[]) FAV.getValue())[IZ - 1] > 0.0) {
								PFLO = ((Double[]) FAV.getValue())[IZ - 1] * ((Integer) DT.getValue()).intValue()
										/ ((Double[]) DZ.getValue())[IZ - 1] + PFLO;
							}
						}
						if (((Double[]) FAV.getValue())[IZ] < 0.0) {
							PFLO = -((Double[]) FAV.getValue())[IZ] * ((Integer) DT.getValue()).intValue()
									/ ((Double[]) DZ.getValue())[IZ] + PFLO;
						}
						// Only the inflows are scaled, by the share of the excess they caused. For
						// example, PFLO 0.05 and DOVER 0.01 give FACT 0.8.
						FACT = 1.0 - DOVER[IZ] / PFLO;
						if (IZ > 0) {
							if (((Double[]) FAV.getValue())[IZ - 1] > 0.0) {
								((Double[]) FAV.getValue())[IZ - 1] = ((Double[]) FAV.getValue())[IZ - 1] * FACT;
							}
						}
						if (((Double[]) FAV.getValue())[IZ] < 0.0) {
							((Double[]) FAV.getValue())[IZ] = ((Double[]) FAV.getValue())[IZ] * FACT;
						}
					}
				}
			}
			// The loop is capped at 5000 passes. Reaching the cap is reported, not thrown.
			count++;

		} while (AMOVER > 0.000001 && count < 5000);
		
		checkCondition(count >= 5000, "Oversat-routine stopped after " + count + " loops");
		// Any excess that remains is cut at saturation before THETA is updated.
		for (IZ = 0; IZ < ((Integer) NZDTM.getValue()).intValue(); IZ++) {
			if (((Double[]) THETA1.getValue())[IZ] > ((Double[]) THETAS.getValue())[IZ])
				((Double[]) THETA1.getValue())[IZ] = ((Double[]) THETAS.getValue())[IZ];
			((Double[]) THETA.getValue())[IZ] = ((Double[]) THETA1.getValue())[IZ];
		}

		// The bottom interface flux over DT, scaled by 1000. BottomFlow is its running total.
		FLUXU.setValue(Double.valueOf(((Double[]) FAV.getValue())[((Integer) NZDTM.getValue()).intValue() - 1] * ((Integer) DT.getValue()).intValue() * 1000), this);
		BottomFlow.setValue(Double.valueOf(((Double) BottomFlow.getValue()).doubleValue()
				+ ((Double[]) FAV.getValue())[((Integer) NZDTM.getValue()).intValue() - 1] * ((Integer) DT.getValue()).intValue() * 1000), this);
		return;
	}

	
	/**********************************************************************
	 * Infiltration into the top layer by micropore (capillary) and
	 * macropore flow, and the excess rainfall.
	 * The water content of the top layer is increased by the micropore
	 * infiltration.
	 *** end INFIL **********************************************************/
	private void INFIL() {
		double HZZ;
		double KR, PSIO, PSI, IMIK1;
		double IMIK, IMIK2;
		double DVOL;

		HZZ = HZ.getValue();
		// Negative HZ is treated as no water in macropores.
		if (HZZ < 0.0) HZZ = 0.0;

		// The top two layers are read here, so at least two layers are required.
		double FEUO = ((Double[])THETA.getValue())[0];
		double FEUSO = ((Double[])THETAS.getValue())[0];

		double FEUU = ((Double[])THETA.getValue())[1];
		double FEUSU = ((Double[])THETAS.getValue())[1];
		
		double KSATO = ((Double[])KSAT.getValue())[0];

		if (KSATO <= 1e-20) {
			IMIK = 0.0;

		} else {
			// water contents averaged over layer 1 and 2
			double FEUS12 = (FEUSO + FEUSU) / 2.0;
			double FEU12 = (FEUO + FEUU) / 2.0;
			// van Genuchten parameters averaged over layer 1 and 2
			double GENN12 = (((Double[])GenN.getValue())[0] + ((Double[])GenN.getValue())[1]) / 2.0;
			double GENALFA12 = (((Double[])GenAlfa.getValue())[0] + ((Double[])GenAlfa.getValue())[1]) / 2.0;
			double GENFEUR12 = (((Double[])GenThetaR.getValue())[0] + ((Double[])GenThetaR.getValue())[1]) / 2.0;

			double MGENU = 1.0 - (1.0 / ((Double[])GenN.getValue())[0]);
			double MGENU12 = 1.0 - (1.0 / GENN12);
			// top layer pressure head
			PSIO = VanGenuchtenFormulas.genup(FEUSO, FEUO, ((Double[])GenThetaR.getValue())[0], MGENU, ((Double[])GenN.getValue())[0], ((Double[])GenAlfa.getValue())[0]);
			// Conductivity uses properties averaged over layers 1 and 2, while the suction uses
			// the top layer alone.
			PSI = VanGenuchtenFormulas.genup(FEUS12, FEU12, GENFEUR12, MGENU12, GENN12, GENALFA12);
			KR = VanGenuchtenFormulas.genuk(PSI, MGENU12, GENN12, GENALFA12);

			// lower bound for the relative conductivity
			KR = StrictMath.max(MATVG2[((Integer[])NSOIL.getValue())[0]][1], KR);

			KR = (StrictMath.sqrt(KR)) * KSATO;

			// Darcy rate over half the top layer. A negative PSIO in dry soil raises the rate
			// above KR.
			IMIK1 = KR * (-PSIO / (((Double[])DZ.getValue())[0] / 2.0) + 1.0);

			// IMIK2 is needed to avoid that water contents larger than FEUSO
			// are achieved
			DVOL = (FEUSO - FEUO) * ((Double[])DZ.getValue())[0];
			if (DVOL < 0.0) DVOL = 0.0;

			IMIK2 = DVOL / ((Integer) DT.getValue()).intValue();

			IMIK = StrictMath.min(IMIK1, IMIK2);
		}
		// maximum rate of infiltration
		double IMAX = ((Double) NETRAIN.getValue()).doubleValue() + ((Double) H.getValue()).doubleValue() / ((Integer) DT.getValue()).intValue();
		if (IMAX < 0.0) IMAX = 0.0;
		// micropore infiltration rate
		INFMIK.setValue(Double.valueOf(StrictMath.min(IMAX, IMIK)), this);

		// rate of infiltration due to macropore flow
		double VMLEER;
		if (VMA.getValue() <= 1e-20) {
			INFMAK.setValue(Double.valueOf(0.0), this);
		} else {
			// vacant volume in macropores
			VMLEER = VMA.getValue() * DZFNEU.getValue() - HZZ;
			if (VMLEER < 0.0) VMLEER = 0.0;

			// if IMAX <= capillary rate (INFMIK) or IMAX <= 0.0 there is
			// no macropore infiltration
			if (IMAX <= 1e-20) {
				INFMAK.setValue(Double.valueOf(0.0), this);
			} else if (IMAX <= INFMIK.getValue()) {
				INFMAK.setValue(Double.valueOf(0.0), this);
			} else if (IMAX > INFMIK.getValue() &&
					IMAX < (VMLEER / ((Integer) DT.getValue()).intValue()) + INFMIK.getValue()) {
				INFMAK.setValue(Double.valueOf(IMAX - INFMIK.getValue()), this);
			} else if (IMAX > INFMIK.getValue() + (VMLEER / ((Integer) DT.getValue()).intValue())) {
				INFMAK.setValue(Double.valueOf(VMLEER / ((Integer) DT.getValue()).intValue()), this);
			}
		}

		// INF is limited to NETRAIN + H / DT
		INF.setValue(Double.valueOf(INFMIK.getValue() + INFMAK.getValue()), this);
		INF.setValue(Double.valueOf(StrictMath.min(((Double) NETRAIN.getValue()).doubleValue() +
				((Double) H.getValue()).doubleValue()/ ((Integer) DT.getValue()).intValue(), ((Double) INF.getValue()).doubleValue())),  this);

		// excess rainfall defined versus infiltration
		INFEX.setValue(Double.valueOf(((Double) NETRAIN.getValue()).doubleValue() - ((Double) INF.getValue()).doubleValue()), this);

		SUMINF.setValue(Double.valueOf(((Double) SUMINF.getValue()).doubleValue() + ((Double) INF.getValue()).doubleValue() * ((Integer) DT.getValue()).intValue()), this);
		SUMIEX.setValue(Double.valueOf(((Double) SUMIEX.getValue()).doubleValue() + ((Double) INFEX.getValue()).doubleValue() * ((Integer) DT.getValue()).intValue()), this);

		// add micropore infiltration to the top layer
		((Double[]) THETA.getValue())[0] = ((Double[]) THETA.getValue())[0]
				+ ((Double)INFMIK.getValue() * ((Integer) DT.getValue()).intValue()) / ((Double[]) DZ.getValue())[0];

		Infiltration.setValue(Double.valueOf(Infiltration.getValue() + 
				INF.getValue() * ((Integer) DT.getValue()).intValue() * 1000), this);

		return;
	}

}
