package net.briberix.usermodules.dominik;
import net.briberix.sim.components.soil.hillflow.VanGenuchtenFormulas;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVariable;

public class LintulCC_Nitrogen extends FWSimComponent{
	private FWSimVariable <Double []> THETA;
	private FWSimVariable <Double []> THETAS;
	private FWSimVariable <Double []> KSAT;
	private FWSimVariable <Integer> IQO;
	private FWSimVariable <Integer> IQZ;
	private FWSimVariable <Integer> IROOT;
	private FWSimVariable <Double> QOCONST;
	private FWSimVariable <Double> QZCONST;
	private FWSimVariable <Double> HOMAX;
	private FWSimVariable <Double> HZMAX;
	private FWSimVariable <Double> GALPHA;
	private FWSimVariable <Double> NGENU;
	private FWSimVariable <Double> FEUR;
	private FWSimVariable <Double> VMA;
	private FWSimVariable <Double []> RelativeRootLengthPerLayer;
	private FWSimVariable <Double> ZROOT;
	
	private FWSimVariable <Integer> DT;

	private FWSimVariable <Double []> DZ;
	private FWSimVariable <Integer> NZDTM;
	
	private FWSimVariable <Double> DZFNEU;
	private FWSimVariable <Integer> NZF;
	private FWSimVariable <Integer> NZR;
	private FWSimVariable <Double> INFEX;
	private FWSimVariable <Double> INFMAK;
	private FWSimVariable <Double> MAINF;
	private FWSimVariable <Double> MAEX;
	private FWSimVariable <Double> SUMMIN;
	private FWSimVariable <Double> SUMMEX;
	private FWSimVariable <Double> H;
	private FWSimVariable <Double> H1;
	private FWSimVariable <Double> QOUT;
	private FWSimVariable <Double> HZ;
	private FWSimVariable <Double> HZ1;
	private FWSimVariable <Double> QOUTZ;
	private FWSimVariable <Double> FEU;
	private FWSimVariable <Double> FEUS;

       private FWSimVariable <Double> SurfaceFlow;
       private FWSimVariable <Double> SubsurfaceFlow;

	private FWSimVariable <Double> QOSUM;
	private FWSimVariable <Double> QZSUM;
	private FWSimVariable <Double> QOMAX;
	private FWSimVariable <Double> QZMAX;

	
// Infiltration from the subsurface store into the top layers; excess water is distributed
// over the unsaturated layers until none is left or all layers are saturated.
private void STOROFF() {
	double THLEER=0.0, DMAMI=0.02;
	FEU.setValue(0.0,this);
	FEUS.setValue(0.0,this);
	double KZS=0.0;
	int IZ;
	for (IZ=0; IZ<NZF.getValue(); IZ++) {
		FEU.setValue(FEU.getValue()+THETA.getValue()[IZ],this);
		KZS+=KSAT.getValue()[IZ];
		FEUS.setValue(FEUS.getValue()+THETAS.getValue()[IZ],this);
	}
	// These are means over the first NZF layers; NZF must be at least 1, since zero yields NaN.
	FEU.setValue(FEU.getValue()/NZF.getValue(),this);
	KZS/=(double)NZF.getValue();
	FEUS.setValue(FEUS.getValue()/NZF.getValue(),this);
	// Van Genuchten m from n, e.g. n 2 gives m 0.5.
	double MGENU=1.0-1.0/NGENU.getValue();
	double HMA=VMA.getValue()*DZFNEU.getValue();
	double VVOLL=HZ.getValue();
	if (VVOLL>HMA) VVOLL=HMA;
	double UE1=INFMAK.getValue();
	double UE2;
	// Without conductivity, UE2 and THLEER stay 0, so nothing infiltrates.
	if (KZS<1e-20) {
		UE2=0.0;
	} else {
		double PSI=VanGenuchtenFormulas.genup(FEUS.getValue(),FEU.getValue(),FEUR.getValue(),MGENU,NGENU.getValue(),GALPHA.getValue());
		double KR=VanGenuchtenFormulas.genuk(PSI,MGENU,NGENU.getValue(),GALPHA.getValue());
		KR=StrictMath.sqrt(KR)*KZS;
		// The rate is driven by suction over the fixed depth DMAMI; -PSI turns a negative head
		// into a positive rate.
		UE2=KR*-PSI/DMAMI;
		// Infiltration cannot exceed what the store and INFMAK supply within one step.
		if (VVOLL/DT.getValue()+INFMAK.getValue()<UE2) {
			UE2=VVOLL/DT.getValue()+INFMAK.getValue();
		}			
		THLEER=(FEUS.getValue()-FEU.getValue())*DZFNEU.getValue();
		// Nor can it exceed the pore space left over DZFNEU.
		if (THLEER/DT.getValue()<UE2) {
			UE2=THLEER/DT.getValue();
		}				
	}
	// MAEX turns negative when UE2 exceeds INFMAK, and then it lowers HZ in SUBFACE modes 1 and 3.
	MAEX.setValue(UE1-UE2,this);
 	double SAT=0.0;
	if (THLEER/DT.getValue()-UE2<0.0) {
		for (IZ=0; IZ<NZF.getValue(); IZ++) {
			THETA.getValue()[IZ]=THETAS.getValue()[IZ];
		}
	} else {
		for (IZ=0; IZ<NZF.getValue(); IZ++) {
			if (THETAS.getValue()[IZ]-THETA.getValue()[IZ]<=0.0) {
				SAT += DZ.getValue()[IZ];
			}
		}
		double SUE2=UE2*DT.getValue();
		double HELP;
		double UNSAT;
		do {
			UNSAT=DZFNEU.getValue()-SAT;
			HELP=0.0;
			double OVER=0.0;
			for (IZ=0; IZ<NZF.getValue(); IZ++) {
				if (THETAS.getValue()[IZ]-THETA.getValue()[IZ]>0.0) {
					// Water is shared in proportion to thickness, so every unsaturated layer gains
					// the same SUE2/UNSAT in THETA. For example, SUE2 0.01 over UNSAT 0.2 adds
					// 0.05.
					double SUE2M=SUE2*DZ.getValue()[IZ]/UNSAT;
					THETA.getValue()[IZ]=THETA.getValue()[IZ]+SUE2M/DZ.getValue()[IZ];
					if (THETA.getValue()[IZ]>THETAS.getValue()[IZ]) {
						// Water above saturation is collected and spread again over the layers
						// still unsaturated on the next pass.
						HELP=HELP+(THETA.getValue()[IZ]-THETAS.getValue()[IZ])*DZ.getValue()[IZ];
						THETA.getValue()[IZ]=THETAS.getValue()[IZ];
						OVER+=DZ.getValue()[IZ];
					}
				}
			}
			SAT+=OVER;
			if (HELP>0.0 && SAT<DZFNEU.getValue()) {
				SUE2=HELP;
			}
		} while (HELP>0.0 && SAT<DZFNEU.getValue());
		if (HELP>0.0) {
			// Water that found no room once the layers are saturated goes back to surface storage.
			H1.setValue(H1.getValue()+HELP,this);
		}
	}
	MAINF.setValue(UE2,this);
	SUMMEX.setValue(SUMMEX.getValue()+MAEX.getValue()*DT.getValue(),this);
	SUMMIN.setValue(SUMMIN.getValue()+MAINF.getValue()*DT.getValue(),this);
}
	
// Surface storage and outflow, depending on the outflow mode IQO.
private void SURFACE() {
	// Mode 0 keeps no storage, 1 keeps all, 2 releases at most QOCONST, and 3 spills anything
	// above HOMAX. Any other mode leaves H and QOUT from the previous step.
	if (IQO.getValue()==0) {
		H.setValue(0.0,this);
		QOUT.setValue(INFEX.getValue(),this);
	} else if (IQO.getValue()==1) {
		H.setValue(H1.getValue()+INFEX.getValue()*DT.getValue(),this);
		QOUT.setValue(0.0,this);
	} else if (IQO.getValue()==2) {
		QOUT.setValue(QOCONST.getValue(),this);
		if (QOUT.getValue()>INFEX.getValue()) QOUT.setValue(INFEX.getValue(),this);
		H.setValue(H1.getValue()+(INFEX.getValue()-QOUT.getValue())*DT.getValue(),this);
	} else if (IQO.getValue()==3) {
		H.setValue(H1.getValue()+INFEX.getValue()*DT.getValue(),this);
		if (H.getValue()>HOMAX.getValue()) {
			QOUT.setValue((H.getValue()-HOMAX.getValue())/DT.getValue(),this);
			H.setValue(HOMAX.getValue(),this);
		} else {
			QOUT.setValue(0.0,this);
		}
	}
	// H1 carries storage to the next step; STOROFF may add to it.
	H1.setValue(H.getValue(),this);
	QOSUM.setValue(QOSUM.getValue()+QOUT.getValue()*1000*DT.getValue(),this);
	QOMAX.setValue(StrictMath.max(QOMAX.getValue(),QOUT.getValue()*1000),this);
               SurfaceFlow.setValue(SurfaceFlow.getValue()+QOUT.getValue()*DT.getValue()*1000.0, this);
}

// Subsurface storage and outflow, depending on the outflow mode IQZ.
private void SUBFACE() {
	// These are the same modes as SURFACE, applied to MAEX with QZCONST and HZMAX.
	if (IQZ.getValue()==0) {
		HZ.setValue(0.0,this);
		QOUTZ.setValue(MAEX.getValue(),this);
	} else if (IQZ.getValue()==1) {
		HZ.setValue(HZ1.getValue()+MAEX.getValue()*DT.getValue(),this);
		QOUTZ.setValue(0.0,this);
	} else if (IQZ.getValue()==2) {
		QOUTZ.setValue(QZCONST.getValue(),this);
		if (QOUTZ.getValue()>MAEX.getValue()) QOUTZ.setValue(MAEX.getValue(),this);
		HZ.setValue(HZ1.getValue()+(MAEX.getValue()-QOUTZ.getValue())*DT.getValue(),this);
	} else if (IQZ.getValue()==3) {
		HZ.setValue(HZ1.getValue()+MAEX.getValue()*DT.getValue(),this);
		if (HZ.getValue()>HZMAX.getValue()) {
			QOUTZ.setValue((HZ.getValue()-HZMAX.getValue())/DT.getValue(),this);
			HZ.setValue(HZMAX.getValue(),this);
		} else {
			QOUTZ.setValue(0.0,this);
		}
	}
	HZ1.setValue(HZ.getValue(),this);
	QZSUM.setValue(QZSUM.getValue()+QOUTZ.getValue()*1000*DT.getValue(),this);
	QZMAX.setValue(StrictMath.max(QZMAX.getValue(),QOUTZ.getValue()*1000),this);
               SubsurfaceFlow.setValue(SubsurfaceFlow.getValue()+QOUTZ.getValue()*DT.getValue()*1000.0, this);
}

// Per-layer root distribution factors for the root profile type IROOT.
private double[] FACRED() {
	double A=0;
	// Layers from NZR up to NZDTM keep factor 0.
	double[] FACT=new double[NZDTM.getValue()];
	if (NZR.getValue()==1) {
		FACT[0]=1.0;
		for (int IZ=1; IZ<NZDTM.getValue(); IZ++) {
			FACT[IZ] = 0.0;
		}
		return FACT;
	}
	// A is the area under each density profile, with top density 1, so factors over layers
	// spanning ZROOT sum to 1. Uniform gives ZROOT and the triangle gives ZROOT/2. The third is
	// constant to 0.2·ZROOT, then linear to zero, giving 0.2+0.4=0.6·ZROOT.
	if (IROOT.getValue()==1) A=ZROOT.getValue();
	if (IROOT.getValue()==2) A=ZROOT.getValue()/2.0;
	if (IROOT.getValue()==3) A=0.6*ZROOT.getValue();
	double ZSUM=0.0;
	for (int IZ=0; IZ<NZR.getValue(); IZ++) {
		ZSUM+=DZ.getValue()[IZ];
		if (IROOT.getValue()==1) {
			if (ZROOT.getValue()>=ZSUM) {
				FACT[IZ]=DZ.getValue()[IZ]/A;
			} else if (ZROOT.getValue()<ZSUM) {
				// The layer holding the root tip counts only its part above ZROOT.
				FACT[IZ]=(DZ.getValue()[IZ]-(ZSUM-ZROOT.getValue()))/A;
			}				
		} else if (IROOT.getValue()==2) {
			if (ZROOT.getValue()>=ZSUM) {
				// Density at the layer midpoint times thickness. For example, ZROOT 1 and DZ 0.1
				// give 0.1·0.95/0.5=0.19 for the first layer.
				FACT[IZ]=(DZ.getValue()[IZ]/ZROOT.getValue()*(ZROOT.getValue()-ZSUM+DZ.getValue()[IZ]/2.0))/A;
			} else if (ZROOT.getValue()<ZSUM) {
				FACT[IZ]=((DZ.getValue()[IZ]-(ZSUM-ZROOT.getValue()))/ZROOT.getValue()
					*((DZ.getValue()[IZ]-(ZSUM-ZROOT.getValue()))/2.0))/A;
			}
		} else if (IROOT.getValue()==3) {
			if (ZSUM<=0.2*ZROOT.getValue()) {
				FACT[IZ]=DZ.getValue()[IZ]/A;
			} else if ((ZSUM>0.2*ZROOT.getValue()) &&
				(ZSUM-DZ.getValue()[IZ]<0.2*ZROOT.getValue())) {
				double A1=DZ.getValue()[IZ]-(ZSUM-0.2*ZROOT.getValue());
				// For a layer crossing 0.2·ZROOT, the constant part A1 is added to the trapezoid
				// below it.
				double A2=(((ZROOT.getValue()-ZSUM)/ZROOT.getValue()*1.25)+1.0)/2.0*(ZSUM-0.2*ZROOT.getValue());
				FACT[IZ]=(A1+A2)/A;
			} else if ((ZSUM-DZ.getValue()[IZ]>=0.2*ZROOT.getValue()) &&
				ZROOT.getValue()>=ZSUM) {
				// Densities at the layer top and bottom give a trapezoid.
				double A1=(ZROOT.getValue()-(ZSUM-DZ.getValue()[IZ]))/ZROOT.getValue()*1.25;
				double A2=(ZROOT.getValue()-ZSUM)/ZROOT.getValue()*1.25;
				FACT[IZ]=(A1+A2)*DZ.getValue()[IZ]/2.0/A;
			} else if ((ZSUM-DZ.getValue()[IZ]>=0.2*ZROOT.getValue()) &&
				ZROOT.getValue()<ZSUM) {
				double A1=(ZROOT.getValue()-(ZSUM-DZ.getValue()[IZ]))/ZROOT.getValue()*1.25;
				double A2=0.0;
				FACT[IZ]=(A1+A2)*(DZ.getValue()[IZ]-(ZSUM-ZROOT.getValue()))/2.0/A;
			}
		} else if (IROOT.getValue()==4) {
			FACT[IZ] = RelativeRootLengthPerLayer.getValue()[IZ];
		}
	}
	return FACT;
}

}
