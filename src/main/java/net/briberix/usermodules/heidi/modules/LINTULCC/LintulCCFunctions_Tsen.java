package net.briberix.usermodules.heidi.modules.LINTULCC;

import java.util.HashMap;

import net.briberix.core.logging.Logger;
import net.briberix.sim.components.util.FSTFunctions;

/** Static helper functions **/
public class LintulCCFunctions_Tsen {
	/**
	 * Five-point Gauss-Legendre rule on the interval [0,1]; the weights sum to 1, so a weighted
	 * sum is a mean over the interval.
	 */
	static final int IGAUSS = 5;
	static final double[] XGAUSS = {0.0469101,0.2307534,0.5,0.7692465,0.9530899};
	static final double[] WGAUSS = {0.1184635,0.2393144,0.2844444,0.2393144,0.1184635};
	
	/**
	 * Returns RCPHOE unchanged except on DAE == 1, when it becomes half the difference between the
	 * day lengths computed for DOY+9 and DOY+10.
	 */
	public static double PHOTOP(int DOY,  double LAT, int DAE, double RCPHOE) {
		//Calculation of photoperiod

		double tRCPHOE = RCPHOE;
		double tPI = 3.1416;
		double RAD = 2*tPI/360.0;

		int TEN=10;

		double[] DEC = new double [3];
		double[] SINLD = new double [3];
		double[] COSLD = new double [3];
		double[] AOB = new double [3];
		double[] DAYL = new double [3];

		// Only the first day after emergence recalculates; the else branch clears arrays that are
		// not used afterwards.
		if (DAE==1){
			for(int i = 0; i<3;i++){
				DEC[i]=-StrictMath.asin( StrictMath.sin(23.45*RAD) * StrictMath.cos(2.*tPI *(DOY+TEN)/ 365.0));    //(23.45)
				SINLD[i]=StrictMath.sin(RAD*LAT)*StrictMath.sin(DEC[i]);
				COSLD[i]=StrictMath.cos(RAD*LAT)*StrictMath.cos(DEC[i]);
				AOB[i]=SINLD[i]/COSLD[i];
				DAYL[i]=12*(1+2*StrictMath.asin(AOB[i])/tPI);
				// The first pass uses an offset of 10 days, later passes 9, so DAYL[0] and DAYL[2]
				// belong to neighbouring days.
				TEN=9;
			}
			tRCPHOE = (DAYL[2] - DAYL[0]) / 2.;
		} else {
			for(int i = 0; i<2;i++){
				DEC[i]= 0;
				SINLD[i]= 0;
				COSLD[i]= 0;
				AOB[i]= 0;
				DAYL[i]= 0;
			}
		}

		return tRCPHOE;
	};
	
	/**
	 * Unit Error!!! 
	 * Conversion of MJ/m2 d to kg/ha d W/m2 uec/m2 sec
	 * PAR should be 0.5 * DTR (InputParameters!)
	 */
	public static HashMap<String, Double> TOTASS(
			double TMMN,double TMMX,double DAYLEN,int DAE,int DOY,double LAT,double DTR, //unit series of equations does not work
			double SCP,double KDF,double LAI,double KC25, double EAVCMX,
			double KMC25,double EAKMC,double EAKMO,double KMO25,double CO2A,
			double JMUMOL,double TWPAW,double O2,double STRESS,double PsiC,
			double RoCp,double Rbound,double ORLOSS,double VAP)
	{
		double pi = 3.141592654;
		//calculating daylength with ASTRO function
		HashMap<String,Double> astro = ASTRO(DOY, LAT);
		double SC = astro.get("SC");
		double DS0 = astro.get("DS0");
		double SINLD = astro.get("SINLD");
		double COSLD = astro.get("COSLD");
		double DAYL = astro.get("DAYL");
		double DSINBE = astro.get("DSINBE");
		//
		double DTGAS=0;
		double DGScropH2O=0;
		double DFGROSsun=0;
		double DFGROSshade=0;
		double RoCpJ=RoCp*1000000.0;
		//
		double AMAXsun=0;
		double AMAXshade=0;
		double CO2Isun=0;
		double CO2Ishade=0;
		double EFFsun=0;
		double EFFshade=0;
		double FSLLA=0;
		double GSsunH2O=0;
		double GSshadeH2O=0;
		//
		double PARDF,PAR,SINB,FRDF,ATMTR,PARDR,TEMPd,SVAPd,
		VPDd,SLOPEd,HOUR,FGROSsun,FGROSshade,FGROS,GScropH2O;
		HashMap<String,Double> assim;
		//
		for (int I1=0; I1<IGAUSS; I1++) {
			// Maps each Gauss point onto the daylight period centred on noon; with DAYL = 12 the
			// points fall between about 6.6 h and 17.4 h, and the middle one at 12 h.
			HOUR=12-0.5d*DAYL+DAYL*XGAUSS[I1];
			// Sine of solar elevation, floored at 0 so a point at or below the horizon gives no
			// radiation.
			SINB=StrictMath.max(0,SINLD+COSLD*StrictMath.cos(2*pi*(HOUR+12)/24));
			// Spreads half the daily DTR over the day in proportion to SINB*(1+0.4*SINB); dividing
			// by the daily integral DSINBE from ASTRO keeps the shape consistent with that daily
			// total.
			PAR=0.5d*DTR*SINB*(1+0.4d*SINB)/DSINBE;
			//photosynthetically active radiation as measured on horizontal plane below crop
			ATMTR=PAR/(0.5d*SC*SINB); //atmospheric transmission for total radiation
			//direct and diffuse PAR are derived from atmospheric transmission
			if (ATMTR<= 0.22){
				FRDF=1.0d;
			} else if (ATMTR>0.22 && ATMTR<=0.35){
				FRDF=1.0d-6.4d*StrictMath.pow(ATMTR-0.22,2);
			} else {
				FRDF=1.47d-1.66d*ATMTR;}
			// Lower limit on the diffuse fraction, which rises towards 1 as the sun nears the
			// horizon because exp(-0.1/SINB) then goes to 0.
			FRDF=StrictMath.max(FRDF,0.15d+0.85d*(1-StrictMath.exp(-0.1d/SINB)));
			PARDF=PAR*FRDF;
			PARDR=PAR-PARDF;
			//Daily course of temperature
			TEMPd=TMMN+(TMMX-TMMN)*StrictMath.sin(3.1416*(HOUR-12+DAYLEN/2.)/(DAYLEN+3.));
			//Vapour pressure for the calculated temperature derived with saturated vapour pressure of water/ gradient
			SVAPd=0.611d*StrictMath.exp(17.27d*TEMPd/(TEMPd+237.3d));
			VPDd=SVAPd-VAP; //vapour pressure deficit [kPa] hPa !!!
			SLOPEd=4098d*SVAPd/StrictMath.pow((TEMPd+237.3d),2d); //slope of vapour pressure curve as a function of HOUR
			//
			//Hourly photosynthesis is calculated by assimilationCALL subroutine
			assim = ASSIM(
					DAE,SCP,KDF,LAI,SINB,PARDR,PARDF,KC25,
					TEMPd,EAVCMX,KMC25,EAKMC,EAKMO,KMO25,CO2A,JMUMOL,TWPAW,O2,PsiC,
					RoCpJ,VPDd,Rbound,SLOPEd,ORLOSS);
			FGROS = assim.get("FGROS");
			FSLLA = assim.get("FSLLA");
			GScropH2O = assim.get("GScropH2O");
			//
			AMAXsun = assim.get("AMAXsun");
			AMAXshade = assim.get("AMAXshade");
			EFFsun = assim.get("EFFsun");
			EFFshade = assim.get("EFFshade");
			FGROSsun = assim.get("FGROSsun");
			FGROSshade = assim.get("FGROSshade");
			CO2Isun = assim.get("CO2Isun");
			CO2Ishade = assim.get("CO2Ishade");
			GSsunH2O = assim.get("GSsunH2O");
			GSshadeH2O = assim.get("GSshadeH2O");
			//
			DTGAS=DTGAS+FGROS*WGAUSS[I1];
			DGScropH2O=DGScropH2O+GScropH2O*WGAUSS[I1];
			DFGROSsun=DFGROSsun+FGROSsun*WGAUSS[I1];
			DFGROSshade=DFGROSshade+FGROSshade*WGAUSS[I1];
		}
		// DAYL hours times 3600 turns the mean rate per second into a total over the daylight
		// seconds.
		double DFGROsun=DFGROSsun*DAYL *3600;
		double DFGROshade=DFGROSshade*DAYL *3600;
		// The daily water STRESS factor (1 = no stress) scales total assimilation only, not the
		// sunlit and shaded parts.
		double DTGA=DTGAS*DAYL *3600*STRESS;
		double DRScropH2O=1/DGScropH2O;
		// correct from m/s to mm/30min (halfhourly)
		// For CO2, resistance is 41 times larger, 1.6 for H2O !!!
		// Convert CO2 resistance m2scrop/smol/CO2 into ms/m2leaf
		double DgsCO2=DGScropH2O * 41 * 0.4090909090909091;
		//values for tmean, plus the ones here needed
		HashMap<String,Double> result = new HashMap<String,Double>(15);
		result.put("DTGA",DTGA);
		result.put("DS0",DS0);
		result.put("DRScropH2O",DRScropH2O);
		//required for CropGro
		result.put("FSLLA",FSLLA);//FSLLAD
		result.put("AMAXsun",AMAXsun);//AMAXSD
		result.put("AMAXshade",AMAXshade);//AMAXSD
		result.put("EFFsun",EFFsun);//EFFSD
		result.put("EFFshade",EFFshade);//EFFSD
		result.put("DFGROsun",DFGROsun);//FGRSUN
		result.put("DFGROshade",DFGROshade);//FGRSH
		result.put("DgsCO2",DgsCO2);//DGSCO2
		result.put("CO2Isun",CO2Isun);//CO2ID
		result.put("CO2Ishade",CO2Ishade);//CO2ID
		result.put("GSsunH2O",GSsunH2O);
		result.put("GSshadeH2O",GSshadeH2O);
		return result;
	}
	
	/** 
	 * Calculates the solar distribution as function of latitude and day of the year. 
	 * Applies correction if latitude is > 67.
	 * **/
	public static HashMap<String,Double> ASTRO(int DOY, double LAT){
		double pi = 3.141592654;
		double RAD = 2*pi/360.0;
		double tLAT = LAT;
		//Correction for too high latitude
		if(tLAT > 67){
			tLAT = 67;
			Logger.WARN("Given Latitude "+LAT+" is bigger than 67. Using a latitude of 67.", null);
		}
		if(tLAT < -67){
			tLAT = -67;
			Logger.WARN("Given Latitude "+LAT+" is smaller than -67. Using a latitude of -67.", null);
		}
		//SOLAR DECLINATION: DRIVES SEASONAL VARIATION IN RADIATION
		// SOLAR DECLINATION VARIES BETWEEN +23.45 AND -23.45, ie angle of earth
		// rotation axis to ecliptic
		double DEC=0;
		// Declination in radians; the +10 day shift puts its minimum of -23.45 degrees where
		// (DOY+10)/365 is a whole number, e.g. DOY 355.
		DEC=-StrictMath.asin(StrictMath.sin(23.45d*RAD) * StrictMath.cos(6.283185308d*(DOY+10)/365.0d));
		//Intermediate variables involving latitude
		double SINLD=StrictMath.sin(RAD*tLAT)*StrictMath.sin(DEC);
		double COSLD=StrictMath.cos(RAD*tLAT)*StrictMath.cos(DEC);
		double AOB=SINLD/COSLD;
		// Astronomical day length in hours; at the equator SINLD = 0, so AOB = 0 and DAYL = 12.
		double DAYL=12*(1+2*StrictMath.asin(AOB)/pi);
		//Integration of solar height
		double DSINB=3600*(DAYL*SINLD+24*COSLD*StrictMath.sqrt(1-AOB*AOB)/pi);
		//Integration of corrected solar height over the day
		double DSINBE=3600*(DAYL*(SINLD+(0.4d)*(SINLD*SINLD+COSLD*COSLD*0.5))+12*COSLD*(2+3*(0.4)*SINLD)*StrictMath.sqrt(1-AOB*AOB)/pi);
		//Solar constant
		double SC=1370*(1+0.033*StrictMath.cos(6.283185308d*DOY/365.0d));
		//
		double DS0=SC*DSINB;
		HashMap<String,Double> result = new HashMap<String,Double>(7);
		result.put("SC",SC);//not in Daisy
		result.put("DS0",DS0);
		result.put("SINLD",SINLD);
		result.put("COSLD",COSLD);
		result.put("DAYL",DAYL);
		result.put("DSINB",DSINB);
		result.put("DSINBE",DSINBE);//not in Daisy
		return result;
	};
	
	/**
	 * No Unit Info 
	 **/
	public static HashMap<String,Double> ASSIM(
			int DAE,double SCP,double KDF,double LAI,double SINB,double PARDR,double PARDF,double KC25,
			double TEMPd,double EAVCMX,double KMC25,double EAKMC,double EAKMO,double KMO25,double CO2A,double JMUMOL,double TWPAW,double O2,double PsiC,
			double RoCpJ,double VPDd,double Rbound,double SLOPEd,double ORLOSS)
	{
		// Leaf scattering for PAR (SCP) and near infrared (fixed 0.8) sets the canopy reflection
		// and the extinction of scattered light; with SCP = 0.2, SQV is about 0.894 and REFH about
		// 0.056.
		double SQV=StrictMath.sqrt(1-SCP);
		double REFH=(1-SQV)/(1+SQV);
		// Reflection of direct light depends on solar elevation: REFS equals REFH when SINB = 0.5.
		double REFS=REFH*2/(1+2*SINB);
		double SCN=0.8;
		double SQN=StrictMath.sqrt(1-SCN);
		double REFN=(1-SQN)/(1+SQN);
		//fraction of Canopy which controls light interception
		double CLUSTF=KDF/(0.80*SQV);
		double KBL=(0.5/SINB)*CLUSTF;
		double KDRT=KBL*SQV;
		double KNRT=KBL*SQN;
		//diffuse light extinction coefficients for near infrared
		double KDFNI=KDF*SQN/SQV;
		//
		double FGROS=0;
		double FGROSsun=0;
		double FGROSshade=0;
		double GSsunH2O=0;
		double GSshadeH2O=0;
		double GSleafH2O=0;
		double GScropH2O=0;
		double GScropH2Osh=0;
		double GScropH2Osu=0;
		double AMAXsun=0;
		double AMAXshade=0;
		double CO2Isun=0;
		double CO2Ishade=0;
		double EFFsun=0;
		double EFFshade=0;
		double FSLLA=0;
		//
		double LAIC,VISDF,VISD,NIRDF,VIST,NIRT,NIRD;
		double VISSHD,NIRSHD,VCmax,KMC,KMO,GAMmax;
		double VISSUN,VISPP,NIRSUN,NIRPP,RLOSS,NRADsun,NRADshade;
		double FGRsun,FGRshade,GSsun,GSshade,GSSUh2o,GSSHh2o,DsSUh2o,DsSHh2o,FWAT1,FWAT2;
		double RSSUh2o,RSSHh2o;

		for (int I2=0;I2<IGAUSS; I2++) {
			// Cumulative leaf area from the top down to this Gauss depth, from 0 to LAI.
			LAIC=LAI*XGAUSS[I2];
			//Diffuse light profile as function of visual or near infrared
			VISDF=(1-REFH)*PARDF*KDF*StrictMath.exp(-KDF*LAIC);
			VIST=(1-REFS)*PARDR*KDRT* StrictMath.exp(-KDRT*LAIC);
			VISD=(1-SCP)*PARDR*KBL*StrictMath.exp(-KBL*LAIC);
			NIRDF=(1-REFN)*PARDF*KDFNI*StrictMath.exp(-KDFNI*LAIC);
			NIRT=(1-REFN)*PARDR*KNRT*StrictMath.exp(-KNRT*LAIC);
			NIRD=(1-SCN)*PARDR*KBL*StrictMath.exp(-KBL*LAIC);

			//absorbed diffuse PAR and near infrared flux, respectively
			VISSHD=VISDF+VIST-VISD;
			NIRSHD=NIRDF+NIRT-NIRD;
			// Sunlit leaf fraction at depth LAIC; the value of the last (deepest) Gauss point is
			// what gets returned.
			FSLLA=CLUSTF*StrictMath.exp(-KBL*LAIC);

			//Maximum leaf CO2 exchange rate, light saturated and CO2 saturated
			VCmax = StrictMath.min(50,
					(2.7d * KC25 * StrictMath.exp((1d / 298d - 1 / (TEMPd + 273d)) * EAVCMX / 8.314d)));
			//Michaelis-Menten constants for CO2 and O2,respectively
			KMC=KMC25 * StrictMath.exp((1d/298d-1/(TEMPd+273))*EAKMC/8.314);
			KMO=KMO25 * StrictMath.exp((1d/298d-1/(TEMPd+273))*EAKMO/8.314);
			//CO2 compensation point
			GAMmax=StrictMath.max(3,1.01*(42.70+1.68*(TEMPd-25)+0.012*StrictMath.pow((TEMPd-25),2)));
			//
			//Initial values for CO2 levels at leaf surface
			CO2Isun=CO2A*0.7;
			CO2Ishade=CO2Isun;
			//water vapour deficit at leaf surface;
			DsSUh2o=VPDd*1000;
			DsSHh2o=VPDd*1000;
			//Number of absorbed quanta for sunlit leaves as a result of direct incoming PAR
			VISPP=(1-SCP)*PARDR/SINB;
			NIRPP=(1-SCN)*PARDR/SINB;
			// Sunlit leaves get the shaded-leaf flux plus half the direct beam per unit leaf.
			VISSUN=VISSHD+VISPP*0.5;
			NIRSUN=NIRPP*0.5+NIRSHD;
			// Longwave loss falls off with canopy depth and is subtracted equally from the sunlit
			// and the shaded net radiation.
			RLOSS=ORLOSS*0.8*StrictMath.exp(-0.8*LAIC);
			NRADsun=NIRSUN+VISSUN-RLOSS;
			NRADshade=NIRSHD+VISSHD-RLOSS;
			//
			double oldCO2Isun=CO2Isun;
			double oldCO2Ishade=CO2Ishade;
			//set value for convergence
			double Difsun=10;
			double Difshade=10;
			int COUNT=0;
			//iteration of calculation for stomatal conductance, CO2 uptake and conc. of CO2 within leaves
			FGRshade = 0d;
			FGRsun = 0d;
			GSSUh2o = 0d;
			GSSHh2o = 0d;
			//frac. of time leaf remains open, fwat1 for stomata,fwat2 for photosynthesis
			FWAT2=FSTFunctions.LIMIT(0.001d,1,(3.3*TWPAW));
			FWAT1=FSTFunctions.LIMIT(0.001d,1,(2.5*TWPAW));
			//
			if (DAE==1) FWAT1=1;
			if (DAE==1) FWAT2=1;
			//
			//stomatal conductance for sunlit and shaded leaves, respectively
			while(StrictMath.abs(Difsun)>0.1 || StrictMath.abs(Difshade)>0.1 || COUNT<5){
				//CO2 assimilation rates for sunlit and shaded leaves, respectively
				AMAXsun=VCmax*(CO2Isun-GAMmax)/(CO2Isun+KMC*(1+O2/KMO))*44/1000000 *FWAT2;
				AMAXshade=VCmax*(CO2Ishade-GAMmax)/(CO2Ishade+KMC*(1+O2/KMO))*44/1000000 *FWAT2;
				//Initial slope of daily light response curve
				EFFsun=44*JMUMOL/2.1*(CO2Isun-GAMmax)/(4.5*CO2Isun+10.5*GAMmax);
				EFFshade=44*JMUMOL/2.1*(CO2Ishade-GAMmax)/(4.5*CO2Ishade+10.5*GAMmax);
				//Response of FG to absorbed radiation by leaves
				FGRshade=AMAXshade*(1-StrictMath.exp(-VISSHD*(1e-6)*EFFshade/AMAXshade));
				FGRsun=AMAXsun*(1-StrictMath.exp(-VISSUN*(1e-6)*EFFsun/AMAXsun));
				GSsun=0.05+6*FWAT1*FGRsun/44/((CO2A-GAMmax)*1e-6*(1+DsSUh2o/2000));
				GSshade=0.05+6*FWAT1*FGRshade/44/((CO2A-GAMmax)*1e-6*(1+DsSHh2o/2000));
				//stomatal conductance for water is 1.56 times higher than for CO2
				GSSUh2o=1.56*GSsun/41.66;//mm/s
				GSSHh2o=1.56*GSshade/41.66;
				RSSUh2o = 1/GSSUh2o;//s/mm
				RSSHh2o = 1/GSSHh2o;
				//Leaf water vapour vapour deficit
				DsSUh2o=StrictMath.max((VPDd*PsiC*RSSUh2o/Rbound/(SLOPEd+PsiC*(RSSUh2o+Rbound)/Rbound)+NRADsun*PsiC/RoCpJ*(SLOPEd*RSSUh2o)/(SLOPEd+PsiC*(RSSUh2o+Rbound)/Rbound))*1000,0);
				DsSHh2o=StrictMath.max((VPDd*PsiC*RSSHh2o/Rbound/(SLOPEd+PsiC*(RSSHh2o+Rbound)/Rbound)+NRADshade*PsiC/RoCpJ*(SLOPEd*RSSHh2o)/(SLOPEd+PsiC*(RSSHh2o+Rbound)/Rbound))*1000,0);
				//Profile gradients for CO2 and water vapour
				CO2Isun=CO2A-FGRsun/44*1/GSsun*1e6;
				CO2Ishade=CO2A-FGRshade/44*1/GSshade*1e6;

				// Damping: only 40% of the new internal CO2 estimate is taken and 60% of the
				// previous one kept, so the sunlit and shaded iterations settle instead of
				// oscillating.
				CO2Isun=0.4*CO2Isun+0.6*oldCO2Isun;
				CO2Ishade=0.4*CO2Ishade+0.6*oldCO2Ishade;
				// Differences are taken after damping, so each is 0.4 times the raw jump between
				// the previous value and the new estimate.
				Difsun=oldCO2Isun-CO2Isun;
				Difshade=oldCO2Ishade-CO2Ishade;
				oldCO2Isun=CO2Isun;
				oldCO2Ishade=CO2Ishade;
				COUNT++;
			}
			//
			//simulation daily totals of assimilation rate
			double FGLsun=FSLLA*FGRsun;
			double FGLshade=(1-FSLLA)*FGRshade;
			double FGL = FGLsun+FGLshade;
			GSsunH2O = GSSUh2o*FSLLA;
			GSshadeH2O = GSSHh2o*(1-FSLLA);
			GSleafH2O=GSsunH2O+GSshadeH2O;
			FGROSsun=FGROSsun+FGLsun *WGAUSS[I2];
			FGROSshade=FGROSshade+FGLshade *WGAUSS[I2];
			FGROS=FGROS+FGL *WGAUSS[I2];
			GScropH2Osu=GScropH2Osu+GSsunH2O *WGAUSS[I2];
			GScropH2Osh=GScropH2Osh+GSshadeH2O *WGAUSS[I2];
			GScropH2O=GScropH2O+GSleafH2O *WGAUSS[I2];
		}
		// The Gauss sums are means over relative depth 0..1; multiplying by LAI gives canopy
		// totals per ground area.
		FGROSsun=FGROSsun*LAI;
		FGROSshade=FGROSshade*LAI;
		FGROS=FGROS*LAI;
		GScropH2O=GScropH2O*LAI;
		//
		HashMap<String,Double> result = new HashMap<String,Double>(13);
		result.put("FGROS",FGROS);
		result.put("FSLLA",FSLLA);//not in Daisy
		result.put("GScropH2O",GScropH2O);
		result.put("AMAXsun",AMAXsun);
		result.put("AMAXshade",AMAXshade);
		result.put("EFFsun",EFFsun);
		result.put("EFFshade",EFFshade);
		result.put("FGROSsun",FGROSsun);
		result.put("FGROSshade",FGROSshade);
		result.put("CO2Isun",CO2Isun);
		result.put("CO2Ishade",CO2Ishade);
		result.put("GSsunH2O",GSsunH2O);
		result.put("GSshadeH2O",GSshadeH2O);
		return result;
	};

	//--------------------------------------------------------------------------
	//from water module
	//
	public static HashMap<String, Object> WATERB(
			double TTANTH,double TSUM,Double[] WCLI,double DELT,double DAVTMP,
			double CROPHT,double RRAIN,double LAI,Double[] WCFC,
			Double[] WCST,Double[] WCWP,Double[] WCAD,Double[] TKL,double VAP,
			double WIND,int DAE,double SRNOFF,double SAINTC,
			double WRT,double DRScropH2O,boolean IRRIG,double ONRAD,double SLOPE,
			double SVAP,double PsiC,double TPVAP,double TAEVAP,
			Double[] WCL,double NNR,double ZRT,
			int RLAYER,Double[] LAYERRT,Double[] WUperLayer){
		int LNUM = TKL.length;
		// Works on a copy, so the caller's WCL array is not written here.
		Double[] tWCL = WCL.clone();
		double tNNR = NNR;
		double tZRT = ZRT;
		double tTPVAP = TPVAP;
		double tTAEVAP = TAEVAP;
		Double[] WL = new Double[LNUM];
		// On the first simulated days the initial contents WCLI set layer water; later the
		// carried-over WCL does.
		if(DAE < 2) {
			for(int L=0; L<LNUM; L++) {
				WL[L] = WCLI[L]*TKL[L];
			}
		} else {
			for(int L=0; L<LNUM; L++) {
				WL[L] = tWCL[L]*TKL[L];
			}
		}
		double AINTC, RNOFF, RINF;             

		if(RRAIN > 0) {
			//daily interception subroutine
			double INT = 0.25;
			// Interception is at most 0.25 per unit LAI, and never more than the rain, scaled by
			// SAINTC.
			AINTC = StrictMath.min(RRAIN,INT*LAI)*SAINTC;
			RNOFF = StrictMath.max(0,0.15*(RRAIN-AINTC-10));
			// Runoff is the larger of 15% of the rain beyond 10 after interception and the rain
			// that exceeds half the top layer's free pore space, then scaled by SRNOFF.
			RNOFF = StrictMath.max(RNOFF,(RRAIN-AINTC)-(WCST[0]*TKL[0]-WL[0])/2)*SRNOFF;
			RINF = RRAIN -RNOFF -AINTC;
		} else  {
			AINTC = 0;
			RNOFF = 0;
			RINF = 0;
		}
		//WATERFLOW

		HashMap<String, Object> wflow = WFLOW(DAE,WCLI,tWCL,RINF,TKL,WCST,WCFC);
		WL = (Double[])wflow.get("WL");
		tWCL = (Double[])wflow.get("WCL");
		//Daily percolation
		double DRAIN = (double)wflow.get("DRAIN"); 
		//end WATERFLOW

		//potential evapotranspiration by FAO Penman Monteith
		HashMap<String, Double> penmonth = PEN_MONTH(WIND, CROPHT, VAP, DRScropH2O, PsiC, ONRAD, SLOPE, SVAP);
		double ET0 = penmonth.get("ET0");
		double ETR = penmonth.get("ETR");
		double ETD = penmonth.get("ETD");
		//evaporation PEVAP
		double PEVAP = StrictMath.exp(-0.5*LAI)*(ETR+ETD);
		//Calculating actual evaporation
		if(RRAIN-0.9*PEVAP < 0){
			tNNR ++;
		} else  {
			tNNR = 1;
		}
		double AEVAP = 0;
		if(RRAIN > 0.5){
			AEVAP = StrictMath.min(PEVAP,(WL[0]-WCAD[0]*TKL[0])/DELT+RINF);
		} else if(tNNR < 10 && tWCL[0] > WCAD[0]){
			// Evaporation after rain falls with sqrt(t+1) - sqrt(t): on day 1 that is 0.414, so
			// 0.6*0.414, about 25% of PEVAP, plus infiltration.
			AEVAP = StrictMath.min(PEVAP,0.6*PEVAP*(StrictMath.sqrt(tNNR+1)-StrictMath.sqrt(tNNR))+RINF); //rate of soil evaporation declines following rain
		} else {
			AEVAP = 0;
		}
		//evaporation from 3 Layers
		double[] FEVL = new double[LNUM];
		double EES = 0.02; //0.02 to be adapted
		// Exactly three layers are read here; each share is at least 0.1 and falls off with
		// mid-layer depth, so FEVLT is never 0.
		FEVL[0] = StrictMath.max(WL[0] - WCAD[0]*TKL[0],0.1)*StrictMath.exp(-EES*(0.5*TKL[0]));
		FEVL[1] = StrictMath.max(WL[1] - WCAD[1]*TKL[1],0.1)*StrictMath.exp(-EES*(TKL[0]+.5*TKL[1]));
		FEVL[2] = StrictMath.max(WL[2] - WCAD[2]*TKL[2],0.1)*StrictMath.exp(-EES*(TKL[0]+TKL[1]+.5*TKL[2]));
		double FEVLT = FEVL[0]+FEVL[1]+FEVL[2];
		double[] EVSW = new double[LNUM];
		for(int LL = 0; LL<LNUM;LL++) {
			// Layer shares add up to AEVAP.
			EVSW[LL] = AEVAP*(FEVL[LL]/FEVLT);
		}
		tTPVAP = tTPVAP + PEVAP;
		tTAEVAP = tTAEVAP + AEVAP;
		for(int M = 0; M<LNUM;M++) {
			WL[M] = WL[M]-EVSW[M];
			tWCL[M] = WL[M]/TKL[M];
		}
		//end evaporation
		double PTRANS = StrictMath.max((1-StrictMath.exp(-0.5*LAI))*ETR+ETD-0.5*AINTC,0);
		HashMap<String,Object> watup = WATUP(
				DAE,TTANTH,TSUM,WRT,PTRANS,TKL,WCWP,tWCL,WCFC,
				DAVTMP,tZRT,RLAYER,LAYERRT,WUperLayer);		
		double ATRANS = (double)watup.get("ATRANS");
		tZRT = (double)watup.get("ZRT");
		Double[] RLV = (Double[])watup.get("RLV");
		Double[] PAW = (Double[])watup.get("PAW");
		Double[] tWUperLayer = (Double[])watup.get("WUperLayer");
		double STRESS = (double)watup.get("STRESS");
		double AWPAW = (double)watup.get("AWPAW");
		double CROPlimit = (double)watup.get("CROPlimit");
		double SOILlimit = (double)watup.get("SOILlimit");
		double ROOTlimit = (double)watup.get("ROOTlimit");
		int tRLAYER = (int)watup.get("RLAYER");
		Double[] tLAYERRT = (Double[])watup.get("LAYERRT");
		//recalculating water
		for(int K = 0; K<LNUM; K++) {
			WL[K] = WL[K]-tWUperLayer[K];
			tWCL[K] = WL[K]/TKL[K];
		}
		//new AWPAW
		double TPAW = 0;
		double TWEIGH = 0;
		double[] WPAW = new double[LNUM];
		double[] WEIGH = new double[LNUM];
		for (int J = 0; J<LNUM; J++){
			WPAW[J] = PAW[J]*TKL[J]*RLV[J];
			TPAW = TPAW + WPAW[J];
			WEIGH[J] = TKL[J]*RLV[J];
			TWEIGH = TWEIGH + WEIGH[J];
		}
		double TWPAW;
		// The TPAW > 0 check also skips the division when there are no active roots (TWEIGH = 0).
		if (TPAW > 0){
			TWPAW = FSTFunctions.LIMIT(0,1.0,TPAW/TWEIGH);
		} else {TWPAW = 0;}
		double DSF1 = 1;
		// Water stress factor falls linearly below TWPAW 0.6: 0.3 gives 0.5, 0 gives 0; irrigation
		// forces 1.
		if (TWPAW < 0.60) DSF1 = FSTFunctions.LIMIT(0,1,1+(TWPAW-0.6)/0.60);
		if (IRRIG) DSF1 = 1;
		HashMap<String,Object> result = new HashMap<String,Object>(23);
		result.put("WL",WL);
		result.put("DRAIN",DRAIN);
		result.put("ET0",ET0);
		result.put("ETR",ETR);
		result.put("ETD",ETD);
		result.put("DSF1",DSF1);
		result.put("ATRANS",ATRANS);
		result.put("WCL",tWCL);
		result.put("AEVAP",AEVAP);
		result.put("ZRT",tZRT);
		result.put("RLV",RLV);
		result.put("RNOFF",RNOFF); 
		result.put("AINTC",AINTC);
		result.put("STRESS",STRESS);
		result.put("PAW",PAW);
		result.put("TPAW",TPAW);
		result.put("AWPAW",AWPAW);
		result.put("TWPAW",TWPAW);
		result.put("PTRANS",PTRANS);
		result.put("TAEVAP",tTAEVAP);
		result.put("CROPlimit",CROPlimit);
		result.put("SOILlimit",SOILlimit); 
		result.put("ROOTlimit",ROOTlimit);
		result.put("NNR",tNNR);
		result.put("TPVAP",tTPVAP);
		result.put("RLAYER",tRLAYER);
		result.put("LAYERRT",tLAYERRT);
		result.put("WUperLayer",tWUperLayer);
		return result;
	};

	//--------------------------------------------------------------------------

	//wflow part of WATERB module
	public static HashMap<String,Object> WFLOW(int DAE,Double[] WCLI,Double[] WCL,double RINF,Double[] TKL,Double[] WCST,Double[] WCFC){
		Double[] tWCL = WCL.clone();
		int LNUM = WCLI.length;
		// FLOW has one more element than there are layers; the last holds drainage out of the
		// bottom, and only FLOW[0] and the values written in the loop are ever read.
		Double[] FLOW = new Double[LNUM+1];
		for(int i = 0; i< LNUM; i++) {
			FLOW[i] = 0.0;
		}
		// Infiltrating rain is the inflow to the top layer.
		FLOW[0] = RINF;
		//#>initialise water content of soil layers
		if(DAE < 2) {
			for(int j = 0; j< LNUM; j++) {
				tWCL[j] = WCLI[j];
			}
		}	
		//#>distribute rainfall through depth of profile according to number of layers: LNUM
		//########
		Double[] HOLD = new Double[LNUM];
		Double[] WL = new Double[LNUM];		
		for(int l = 0; l < LNUM; l++) {
			HOLD[l] = (WCST[l] - tWCL[l])*TKL[l];    //#HOLD: gap in layer
			if(FLOW[l] <= HOLD[l]) {               //#if incoming flow < gap in layer: add flow to layer
				tWCL[l] = tWCL[l] + FLOW[l]/TKL[l];
				WL[l] = tWCL[l]*TKL[l];
				if(tWCL[l] <= WCFC[l]) {
					FLOW[l + 1] = 0.0;
				} else {
					// Each day only half the water above field capacity moves on to the next
					// layer; e.g. 0.04 above capacity in a 100 thick layer passes 2 down and keeps
					// 2.
					FLOW[l + 1] = (tWCL[l]-WCFC[l])*TKL[l]/2.0;
					tWCL[l] = tWCL[l] - FLOW[l + 1]/TKL[l];
					WL[l] = tWCL[l] * TKL[l];
				}
			} else {
				tWCL[l] = tWCL[l] + FLOW[l]/TKL[l]; //#else[if incoming flow > gap in layer]:
				WL[l] = tWCL[l]*TKL[l];
				//#distribute the fill of one layer to next
				FLOW[l + 1] = 0.0;
				// After an overflow the layer may sit above saturation; half the excess above
				// field capacity is still the only water passed down.
				if(tWCL[l] >= WCFC[l]) {//After filling the layer, check whether it is over field capacity.
					FLOW[l + 1] = (tWCL[l]-WCFC[l])*TKL[l]/2.0;//       #If it is:
					tWCL[l] = tWCL[l]-FLOW[l + 1]/TKL[l];
					WL[l] = tWCL[l]*TKL[l];
				}
			}
		}//for
		//#> percolation is determined by the flow out of the last layer
		double DRAIN = FLOW[LNUM];
		HashMap<String,Object> result = new HashMap<String,Object>(3);
		result.put("WCL",tWCL);
		result.put("WL",WL);
		result.put("DRAIN",DRAIN);
		return result;
	}
	//--------------------------------------------------------------------------
	//evapotranspiration part of WATERB module	
	/**
	 * no units found in Daisy
	 */
	public static HashMap<String,Double> PEN_MONTH(double WIND, double CROPHT, double VAP,double DRScropH2O,
			double PsiC,double ONRAD,double SLOPE,double SVAP)
	{   
		double RC = DRScropH2O;
		double ZPDWP = 0.667*CROPHT;
		double ZOM = 0.123*CROPHT;
		double ZOH = 0.1*ZOM;
		// Aerodynamic resistance for a reference height of 2 with von Karman constant 0.41; the
		// height must stay below 2/0.667, about 3, for the logarithms to be defined.
		double RA = StrictMath.log((2-ZPDWP)/ZOM)*StrictMath.log((2-ZPDWP)/ZOH)/(StrictMath.pow(0.41,2)*WIND);
		// Psychrometric constant modified by the ratio of canopy to aerodynamic resistance.
		double MGAMMA = PsiC*(1+RC/RA);
		// Radiation term: net radiation divided by 2.45 (latent heat, MJ/kg) gives an evaporation
		// equivalent.
		double ETR = SLOPE/(SLOPE+MGAMMA)*(1/2.45)*ONRAD;
		//aerodynamic term
		double ETD = 35.265306122448976*(1/(SLOPE+MGAMMA))*(1.3/RA)*StrictMath.max(0,SVAP-VAP); 
		double ET0 = ETR+ETD;
		HashMap<String,Double> result = new HashMap<String,Double>(3);
		result.put("ET0",ET0);
		result.put("ETR",ETR);
		result.put("ETD",ETD);
		return result;
	} // end of PEN_MONTH Subroutine
	
	//--------------------------------------------------------------------------
	//	# water uptake part of WATERB module: calculates daily uptake of water by the crop
	public static HashMap<String,Object> WATUP(
			int DAE,double TTANTH,double TSUM,double WRT,double PTRANS,
			Double[] TKL,Double[] WCWP,Double[] WC,Double[] WCFC,
			double DAVTMP,double ZRT,int RLAYER,Double[] LAYERRT, Double[] WUperLayer)
	{
		double tZRT = ZRT;
		int LNUM = WC.length;
		//daily root growth
		//cumulative thickness of soil layers
		Double[] CUMTKL = new Double[LNUM];
		CUMTKL[0] = TKL[0];
		for(int I = 1; I<LNUM; I++) {
			CUMTKL[I] = CUMTKL[I-1] + TKL[I];
		}
		// Maximum rooting depth is the bottom of the third layer.
		double ZRTM = CUMTKL[2];

		double WSERT = 1;
		if(DAE < 2){
			// Roots start at depth 25 on the first days after emergence.
			tZRT = 25;
		} else {
			// Growth stops when the layer holding the root tip is below wilting point, when roots
			// are past maximum depth, or after anthesis (TSUM > TTANTH).
			if(tZRT < CUMTKL[0] && WC[0] < WCWP[0]){
				WSERT = 0;
			} else if(tZRT > CUMTKL[0] && tZRT < CUMTKL[1] && WC[1] < WCWP[1]){
				WSERT = 0;
			} else if(tZRT > CUMTKL[1] && tZRT < CUMTKL[2] && WC[2] < WCWP[2]){
				WSERT = 0;
			} else if(tZRT > CUMTKL[2] && tZRT < ZRTM  && WC[2] < WCWP[2]){
				WSERT = 0;
			} //for roots lower than total depth AND soil moisture lower than wilting point
			else if(tZRT > ZRTM){
				WSERT = 0;
			} else if(TSUM > TTANTH){
				WSERT = 0;
			}
		}

		// Roots grow 0.5 per degree of daily mean temperature; at 20 C that is 10 per day.
		double EZRT = 0.5*DAVTMP*WSERT;  //daily root elongation
		tZRT = tZRT+EZRT;
		//active root length per unit surface area, m length.m-² surface area
		double SRL = 105000; //specific root length(m root.g-1 root )
		double ROOTL = WRT*SRL;  //active root length(m m-2), same as Daisy
		//
		double HRD = tZRT*0.33; //with daisy model
		//
		int tRLAYER = RLAYER;
		Double[] RLV = new Double[LNUM];
		Double[] CUMROOT = new Double[LNUM];
		Double[] tLAYERRT = LAYERRT.clone();
		// Root depth decides how many layers hold roots and how deep into each layer they reach
		// (LAYERRT); layers without roots keep RLV at 0.
		if(tZRT < TKL[0]){
			tRLAYER = 1;
			RLV[1] = 0.0;
			RLV[2] = 0.0;
			CUMROOT[0] = tZRT;
			tLAYERRT[0] = tZRT;
			tLAYERRT[1] = 0.0;
		}		else if(tZRT > TKL[0] && tZRT < TKL[0] + TKL[1]){
			tRLAYER = 2;
			RLV[2] = 0.0;
			CUMROOT[0] = TKL[0];
			CUMROOT[1] = tZRT;
			tLAYERRT[1] = tZRT-tLAYERRT[0];
			tLAYERRT[2] = 0.0;
		} else if(tZRT > TKL[0] + TKL[1] && tZRT < ZRTM){
			tRLAYER = 3;
			CUMROOT[0] = TKL[0];
			CUMROOT[1] = TKL[0] + TKL[1];
			CUMROOT[2] = tZRT;
			tLAYERRT[2] = tZRT - (tLAYERRT[0]+ tLAYERRT[1]);
		} else {
			tRLAYER = 3;
			CUMROOT[0] = TKL[0];
			CUMROOT[1] = TKL[0] + TKL[1];
			CUMROOT[2] = ZRTM;
			tLAYERRT[2] = ZRTM - (tLAYERRT[0]+tLAYERRT[1]);
		}
		Double[] FRWU = new Double[LNUM];
		for(int K = 0; K< LNUM; K++){
			FRWU[K] = 0.0;
		}
		double TRLV = 0;
		//root density decreases when approaching maximum rooting depth
		for(int LL = 0; LL < tRLAYER; LL ++){
			// Root length density decays exponentially with depth; layers at or below wilting
			// point get none.
			RLV[LL] = ROOTL*(693/HRD)*StrictMath.exp(-( (0.693*CUMROOT[LL]) /HRD))/10000000;
			if(WC[LL] <= WCWP[LL])RLV[LL] = 0.0;
			TRLV = TRLV + RLV[LL];
		}
		//root fractions
		for(int N=0; N < tRLAYER;N++){
			// Uptake fractions divide by the total over wet layers, so they sum to 1 whenever any
			// layer is above wilting point.
			if(WC[N] <= WCWP[N]) {FRWU[N] = 0.0;} else {FRWU[N] = RLV[N]/TRLV;}
		}
		Double[] PAW = new Double[LNUM];
		Double[] WATER = new Double[LNUM];
		double CWATER = 0;
		for(int L = 0; L<LNUM; L++){
			// Relative available water: 0 at wilting point, 1 at field capacity, floored at 0 but
			// not capped above.
			PAW[L] = (WC[L]-WCWP[L])/(WCFC[L]-WCWP[L]);
			if(PAW[L] < 0.0) PAW[L] = 0.0;
			//available soil water
			WATER[L] = PAW[L]*tLAYERRT[L];
			CWATER = CWATER + WATER[L];
		}
		//Average Plant Available Water content of the crop (P.A.W.), taking into account the water content of the soil layer and the depth of the layer
		double AWPAW = CWATER/(TKL[0]+TKL[1]+TKL[2]);
		//#water uptake per layer: uptake depends on: 1. water supply of each layer ,
		//#                                           2.root water uptake capacity in the specific layer
		double ATRANS = 0;
		double CROPlimit = 0;
		double ROOTlimit = 0;
		double SOILlimit = 0;

		Double[] tWUperLayer = WUperLayer.clone();
		for(int I1=0; I1 < tRLAYER; I1++){
			CROPlimit = PTRANS*FRWU[I1]; // own limit for crop (transpiration demand)
			ROOTlimit = ROOTL*FRWU[I1]*(3e-6);  // according to root density
			// uptake capacity of roots is 3*10^-6 cm3(H2O) cm-1(root)  h-1
			SOILlimit = WATER[I1]*FRWU[I1]; // own limit for soil (water supply)
			// Uptake per layer is the smallest of crop demand, root capacity and soil supply for
			// that layer.
			tWUperLayer[I1] = StrictMath.min(StrictMath.min(CROPlimit,ROOTlimit),SOILlimit); //real uptake is restricted by the smallest of three factors: water demand, ROOTL and water supply
			ATRANS = ATRANS + tWUperLayer[I1]; //daily uptake in total
		}
		//water stress is calculated as ratio between actual and potential transpiration.
		double STRESS = 1; //STRESS: if potential transpiration > actual transpiration, stress exists
		// STRESS is ATRANS/PTRANS when demand is not met, else 1; it lies in [0, 1].
		if(PTRANS > ATRANS) STRESS = ATRANS/PTRANS;
		HashMap<String, Object> result = new HashMap<String,Object>(10);
		result.put("ZRT", tZRT); 
		result.put("ATRANS", ATRANS);
		result.put("RLV", RLV);
		result.put("PAW", PAW);
		result.put("WUperLayer", tWUperLayer);
		result.put("STRESS", STRESS);
		result.put("AWPAW", AWPAW);
		result.put("CROPlimit", CROPlimit);
		result.put("SOILlimit", SOILlimit);
		result.put("ROOTlimit", ROOTlimit);
		result.put("RLAYER", tRLAYER);
		result.put("LAYERRT", tLAYERRT);
		return result;
	}

	//--------------------------------------------------------------------------
	//from Partioning module
	public static HashMap<String,Double> PART(double TSUM,double TTSSE,double TTANTH,
			double PHY,Double[] PCRTB,Double[] PCLTB)
	{
		//partitioning to leaves
		double PCLDW = 0;
		// Leaf partitioning follows the table until two phyllochrons past TTSSE, then declines to
		// 0 at anthesis, capped at 0.46.
		if (TSUM < TTSSE + 2. * PHY) {
			PCLDW = FSTFunctions.AFGEN(PCLTB, TSUM);
		} else if (TSUM <= TTANTH) {
			PCLDW = StrictMath.min(0.46d, 406d / TSUM * (TTANTH - TSUM) / TTANTH);
		}
		//partitioning to roots
		double PCRDW = 0;
		if (TSUM < TTSSE) {
			PCRDW = FSTFunctions.AFGEN(PCRTB, TSUM);
		} else if (TSUM <= TTANTH) {
			PCRDW = StrictMath.min(0.34d, 130d / TSUM * (TTANTH - TSUM) / TTANTH);
		}
		//partitioning to stems and ears
		double PCEDW = 0;
		// Stems get what leaves and roots leave over; after anthesis everything goes to ears.
		double PCSDW = 1. - PCRDW - PCLDW;
		if (TSUM > TTANTH) {
			PCSDW = 0;
			PCRDW = 0;
			PCLDW = 0;
			PCEDW = 1;
		}
		//
		HashMap<String,Double> result = new HashMap<String,Double>(4);
		result.put("PCRDW",PCRDW);
		result.put("PCLDW",PCLDW);
		result.put("PCSDW",PCSDW);
		result.put("PCEDW",PCEDW);
		return result;
	}
	//--------------------------------------------------------------------------
	//subroutine GRAIN_START_GRAIN_FILLING
    public static HashMap<String,Object> RSISO(
    		double TSUM,double WSHOOT,int DAE,double TTANTH,double MSLPN,
    		double MSLN,double DAVTMP,double TMMX,double TMMN,double POTGGR,
    		double WST,double PRWSO,double GFDUR,double DSF1,Double[] TMPTB,
    		double GRAINN,double SDWANT,int SWITCH,double TFAC,double CDSF1,
    		Double[] PHEADW,Integer[] PHEDAE)
	{
	double tCDSF1 = CDSF1;
	double tTFAC = TFAC;
	double tSDWANT = SDWANT;
	double tGRAINN = GRAINN;
	Double[] tPHEADW = PHEADW.clone();
	Integer[] tPHEDAE = PHEDAE.clone();
	int tSWITCH = SWITCH;
	//
	if ((int)MSLPN > (int)MSLN) {
		tSWITCH = 0;   //determine switch for assimilate partitioning depending on phenological stage
        tGRAINN = 0;   //grain demand = 0, SDWANT carbohydrate demand
        tSDWANT = 0;
        double RSINK = 0;
        for(int I=0; I<3;I++) {
        	tPHEADW[I] = 0.0;
        	tPHEDAE[I] = 0;
        }
    }
    //DAE pheno stage 1 = anthesis
	else if ((int)MSLPN <= (int)MSLN && tSWITCH == 0) {
        tPHEDAE[0] = DAE;
        tPHEADW[0] = WSHOOT;
        tSWITCH = 1;
	}
	else if (TSUM >= TTANTH && tSWITCH == 1) {
        tPHEDAE[1] = DAE;
        tSDWANT = WST;
        tTFAC = 0;
        tCDSF1 = 0;
        tSWITCH = 2;
	} else if (DAE <= tPHEDAE[1] + 4.){
        tCDSF1 = tCDSF1 + DSF1*0.9; 
        double HTFAC = TMMX - 0.25*(TMMX - TMMN); //estimation of hour temperature
        tTFAC = tTFAC + FSTFunctions.AFGEN(TMPTB, HTFAC);
	} else if (DAE == tPHEDAE[1] + 10 && tSWITCH == 2) {
       //determine start of grain filling from development stage and number of  grains
        double TMPFAC = tTFAC/4.;
        tPHEDAE[2] = DAE;
        tPHEADW[1] = WSHOOT;
        tSWITCH = 3;
        // Mean shoot growth per day from anthesis to this day sets grain number.
        double GRCRIT = (tPHEADW[1] - tPHEADW[0])/(tPHEDAE[2]-tPHEDAE[0]);    //crit grain assimilate availability at anthesis
        tGRAINN = 880*GRCRIT*TMPFAC;
    }
	//;    Method B
    double RGFILL;
	if (DAVTMP < 10.) {
        RGFILL = 0.065*DAVTMP;
	//	;      	Method C
    } else {
        RGFILL = 0.65 + (0.0787-0.00328*(TMMX-TMMN))*StrictMath.pow((DAVTMP-10),0.8);
    }
       //;      grainfilling started?
	double REMOB;
	double RWSO;
	double RSINK;
	if (tGRAINN > 0.) {
    double X = FSTFunctions.LIMIT(0.,1.,(TSUM - TTANTH)/GFDUR);
    // Grain filling curve over relative filling time X; at X = 0.64 it equals 1, and it is 0 at X
    // = 0 and X = 1.
    double GFFACTOR = (1 - X)/0.36*StrictMath.pow((X/0.64),2.53);               //fractional filling rate
    RSINK = tGRAINN*RGFILL*POTGGR*GFFACTOR;
    REMOB = tSDWANT*0.1/GFDUR*(DAVTMP + 2*(1 - DSF1))*(1 - DSF1);
    // Reserves are remobilised only when the sink exceeds the current supply PRWSO, by at most
    // REMOB.
    if (RSINK < PRWSO) {
        RWSO = RSINK;
        REMOB = 0;
    }	else {
        RWSO = StrictMath.min(RSINK,PRWSO+REMOB); 
        REMOB = RWSO - PRWSO;
    }
	} else {
		RSINK = 0;
		REMOB = 0;
        RWSO = PRWSO;
	}
	//
	HashMap<String,Object> result = new HashMap<String,Object>(10);
	result.put("RSINK",RSINK);
	result.put("GRAINN",tGRAINN);
	result.put("SDWANT",tSDWANT);
	result.put("RWSO",RWSO);
	result.put("REMOB",REMOB);
	result.put("SWITCH",tSWITCH);
	result.put("CDSF1",tCDSF1);
	result.put("TFAC",tTFAC);
	result.put("PHEADW",tPHEADW);
	result.put("PHEDAE",tPHEDAE);
	return result;
	}
	//--------------------------------------------------------------------------
	//from growth module, greenleaf and lagphase
	public static HashMap<String,Double> GLA(
			double WLVG,double DTEFF,double TSUM,double RGRL, double DELT,
			double LAI, double GLV, double TTSSE, double PHY, double DSF1,
			double TTANTH,double TSUMend)
	{
	//LAI [m2/m2], SLA [m2/kg]
	double tTSUMend = TSUMend;
	double GLAI;
	double SLA,TRANSLOC;
	if (WLVG > 0 || LAI > 0){
		// SLA as current leaf area over green leaf weight.
		SLA = LAI/WLVG;
		double NSLA;
	    //LAGPHASE
		if(TSUM < TTSSE + PHY && LAI < 1){
	        // Lag phase: exponential leaf area growth scaled by the drought factor DSF1; TSUMend
	        // follows TSUM, so it holds the end of this phase afterwards.
	        GLAI =  LAI*(StrictMath.exp(RGRL*DTEFF*DELT)-1)/DELT*DSF1;
	        NSLA = GLAI/GLV;
			tTSUMend=TSUM;//end of lag phase
			// Specific leaf area of new growth is kept within [0.017, 0.03]; growth is recomputed
			// from the leaf weight gain GLV when it falls outside.
			if (NSLA < 0.017){
	    	   GLAI = 0.017*GLV;
	    	   NSLA = 0.017;
			} else if (NSLA > 0.03) {
	    	   GLAI = 0.03 * GLV; //greenleaf area
	    	   NSLA = 0.030;
			}
	 //EXPONENTIAL
	 //********************************************************************
		} else if (TSUM < TTANTH && LAI < 8){
			// Relative growth falls linearly from 1 at the end of the lag phase to 0 at anthesis.
			double RGRfac = FSTFunctions.LIMIT(0,1,1-(TSUM-tTSUMend)/(TTANTH-tTSUMend));
			GLAI = DTEFF*RGRL *RGRfac * DSF1;
			if(GLV > 0) NSLA = GLAI/GLV;
			else NSLA = SLA;
			if (NSLA < 0.017){
		    	   GLAI = 0.017*GLV;
		    	   NSLA = 0.017;
			} else if (NSLA > 0.03) {
		    	   GLAI = 0.03 * GLV; //greenleaf area
		    	   NSLA = 0.030;
			}
		} else {
		//LEAF AREA UNCHANGED
			GLAI = 0;
			NSLA = SLA;
		}
		// Leaf weight gain not needed for the new area is reported as translocation.
		if (GLAI/NSLA < GLV) TRANSLOC = GLV-GLAI/NSLA;
		else TRANSLOC = 0;
	} else {
		GLAI = 0;
		SLA = 0;
		TRANSLOC = 0;
	}
	//
	HashMap<String,Double> result = new HashMap<String,Double>(4);
	result.put("GLAI",GLAI);
	result.put("SLA",SLA);
	result.put("TRANSLOC",TRANSLOC);
	result.put("TSUMend",tTSUMend);
	return result;
	}
	
	//--------------------------------------------------------------------------
	//from main assimilation module, total assimilation (diurnal course)------------------------------------------------
	/**
	 * Unit Error!!! 
	 * Conversion of MJ/m2 d to kg/ha d W/m2 uec/m2 sec
	 * PAR should be 0.5 * DTR (InputParameters!)
	 */
	public static HashMap<String,Object> TOTASSDiurnal(Double[] TM,double DAYLEN,int DAE,int DOY,double LAT,double[] DTR, //unit series of equations does not work
			double SCP,double KDF,double LAI,double KC25, double EAVCMX,
			double KMC25,double EAKMC,double EAKMO,double KMO25,double CO2A,
			double JMUMOL,double TWPAW,double O2,double STRESS,double PsiC,
			double RoCp,double Rbound,double ORLOSS,double[] vAPDiurnal)
	{
		double pi = 3.141592654;
		//calculating daylength with ASTRO function
		HashMap<String,Double> astro = ASTRO(DOY, LAT);
		double SC = astro.get("SC");
		double DS0 = astro.get("DS0");
		double SINLD = astro.get("SINLD");
		double COSLD = astro.get("COSLD");
		double DAYL = astro.get("DAYL");
		
		double DTGAS=0;
		double DGScropH2O=0;
		double DFGROSsun=0;
		double DFGROSshade=0;
		double RoCpJ=RoCp*1000000.0;
		
		double AMAXsun=0;
		double AMAXshade=0;
		double CO2Isun=0;
		double CO2Ishade=0;
		double EFFsun=0;
		double EFFshade=0;
		double FSLLA=0;
		double GSsunH2O=0;
		double GSshadeH2O=0;
		
		int n = DTR.length;
		// Seconds per step; 24 values give 3600.
		double delta = (n>0) ? 86400.0/n : 0;
		Double[] DTGADiurnal = new Double[n];
		Double[] FGROSDiurnal = new Double[n];
		Double[] FSLLADiurnal = new Double[n];
		Double[] AMAXsunDiurnal = new Double[n];
		Double[] AMAXshadeDiurnal = new Double[n];
		Double[] EFFsunDiurnal = new Double[n];
		Double[] EFFshadeDiurnal = new Double[n];
		Double[] FGROSsunDiurnal = new Double[n];
		Double[] FGROSshadeDiurnal = new Double[n];
		Double[] DFGROSsunDiurnal = new Double[n];
		Double[] DFGROSshadeDiurnal = new Double[n];
		Double[] CO2IsunDiurnal = new Double[n];
		Double[] CO2IshadeDiurnal = new Double[n];
		Double[] GSsunH2ODiurnal = new Double[n];
		Double[] GSshadeH2ODiurnal = new Double[n];
		
		double PARDF;
		double FGROS = 0;
		double FGROSsun = 0;
		double FGROSshade = 0;
		for(int time=0; time<n; time++){
			//time dependent energy components-------------------------------------------
			if(time >= 12-DAYLEN/2 && time <= 12+DAYLEN/2){
				double SINB=StrictMath.max(0,SINLD+COSLD*StrictMath.cos(2*pi*(time+12)/24));
				// Half of the step's radiation, divided by 3600, taken as PAR per second.
				double PAR=0.5*DTR[time]/3600;

				//photosynthetically active radiation as measured on horizontal plane below crop
				double ATMTR=PAR/(0.5d*SC*SINB); //atmospheric transmission for total radiation
				//direct and diffuse PAR are derived from atmospheric transmission
				double FRDF;
				if (ATMTR<= 0.22){
					FRDF=1.0d;
				} else if (ATMTR>0.22 && ATMTR<=0.35){
					FRDF=1.0d-6.4d*StrictMath.pow(ATMTR-0.22,2);
				} else {
					FRDF=1.47d-1.66d*ATMTR;}
				FRDF=StrictMath.max(FRDF,0.15d+0.85d*(1-StrictMath.exp(-0.1d/SINB)));
				PARDF=PAR*FRDF;
				double PARDR=PAR-PARDF;
				//course of temperature
				double TEMPd = TM[time];
				//Vapour pressure for the calculated temperature derived with saturated vapour pressure of water/ gradient
				double SVAPd=0.611d*StrictMath.exp(17.27d*TEMPd/(TEMPd+237.3d));
				double VPDd=SVAPd-vAPDiurnal[time]; //vapour pressure deficit [kPa] hPa !!!
				double SLOPEd=4098d*SVAPd/StrictMath.pow((TEMPd+237.3d),2d); //slope of vapour pressure curve as a function of HOUR

				//Hourly photosynthesis is calculated by assimilationCALL subroutine
				HashMap<String,Double> assim = ASSIM(
						DAE,SCP,KDF,LAI,SINB,PARDR,PARDF,KC25,
						TEMPd,EAVCMX,KMC25,EAKMC,EAKMO,KMO25,CO2A,JMUMOL,TWPAW,O2,PsiC,
						RoCpJ,VPDd,Rbound,SLOPEd,ORLOSS);
				FGROS = assim.get("FGROS");
				FSLLA = assim.get("FSLLA");
				double GScropH2O = assim.get("GScropH2O");
				//
				AMAXsun = assim.get("AMAXsun");
				AMAXshade = assim.get("AMAXshade");
				EFFsun = assim.get("EFFsun");
				EFFshade = assim.get("EFFshade");
				FGROSsun = assim.get("FGROSsun");
				FGROSshade = assim.get("FGROSshade");
				CO2Isun = assim.get("CO2Isun");
				CO2Ishade = assim.get("CO2Ishade");
				GSsunH2O = assim.get("GSsunH2O");
				GSshadeH2O = assim.get("GSshadeH2O");

				DTGAS = DTGAS + FGROS*delta; 
				// Conductance is averaged over daylight seconds, so its reciprocal below is a
				// daytime mean resistance.
				DGScropH2O = DGScropH2O + GScropH2O*delta/(DAYL*3600);
				DFGROSsun = DFGROSsun + FGROSsun*delta;
				DFGROSshade = DFGROSshade + FGROSshade*delta;
			} 
			else{
				FGROS = 0;
				FSLLA = 0;
				AMAXsun = 0;
				AMAXshade = 0;
				EFFsun = 0;
				EFFshade = 0;
				FGROSsun = 0;
				FGROSshade = 0;
				CO2Isun = 0;
				CO2Ishade = 0;
				GSsunH2O = 0;
				GSshadeH2O = 0;
			}

			//procedure for saving values over the day
			DTGADiurnal[time] = DTGAS;
			FGROSDiurnal[time] = FGROS;
			FSLLADiurnal[time] = FSLLA;
			AMAXsunDiurnal[time] = AMAXsun;
			AMAXshadeDiurnal[time] = AMAXshade;
			EFFsunDiurnal[time] = EFFsun;
			EFFshadeDiurnal[time] = EFFshade;
			FGROSsunDiurnal[time] = FGROSsun;
			FGROSshadeDiurnal[time] = FGROSshade;
			DFGROSsunDiurnal[time] = DFGROSsun;
			DFGROSshadeDiurnal[time] = DFGROSshade;
			CO2IsunDiurnal[time] = CO2Isun;
			CO2IshadeDiurnal[time] = CO2Ishade;
			GSsunH2ODiurnal[time] = GSsunH2O;
			GSshadeH2ODiurnal[time] = GSshadeH2O;
		}
		//total daytime values ------------------------------------------------------------
		double DFGROsun=DFGROSsun;
		double DFGROshade=DFGROSshade;
		double DTGA=DTGAS*STRESS;
		double DRScropH2O=1/DGScropH2O;
		// correct from m/s to mm/30min (halfhourly)
		// For CO2, resistance is 41 times larger, 1.6 for H2O !!!
		// Convert CO2 resistance m2scrop/smol/CO2 into ms/m2leaf
		double DgsCO2=DGScropH2O * 41 * 0.4090909090909091;
		//values for tmean, plus the ones here needed
		HashMap<String,Object> result = new HashMap<String,Object>(30);
		result.put("DTGA",DTGA);
		result.put("DS0",DS0);//depends on LAT
		result.put("DRScropH2O",DRScropH2O);
		//required for CropGro
		result.put("FSLLA",FSLLA);
		result.put("AMAXsun",AMAXsun);
		result.put("AMAXshade",AMAXshade);
		result.put("EFFsun",EFFsun);
		result.put("EFFshade",EFFshade);
		result.put("DFGROsun",DFGROsun);
		result.put("DFGROshade",DFGROshade);
		result.put("DgsCO2",DgsCO2);
		result.put("CO2Isun",CO2Isun);
		result.put("CO2Ishade",CO2Ishade);
		result.put("GSsunH2O",GSsunH2O);
		result.put("GSshadeH2O",GSshadeH2O);
		//diurnal data---------------------------------------------------------------------
		result.put("DTGADiurnal",DTGADiurnal);
		result.put("FGROSDiurnal",FGROSDiurnal);
		result.put("FSLLADiurnal",FSLLADiurnal);
		result.put("AMAXsunDiurnal",AMAXsunDiurnal);
		result.put("AMAXshadeDiurnal",AMAXshadeDiurnal);
		result.put("EFFsunDiurnal",EFFsunDiurnal);
		result.put("EFFshadeDiurnal",EFFshadeDiurnal);
		result.put("FGROsunDiurnal",FGROSsunDiurnal);
		result.put("FGROshadeDiurnal",FGROSshadeDiurnal);
		result.put("DFGROsunDiurnal",DFGROSsunDiurnal);
		result.put("DFGROshadeDiurnal",DFGROSshadeDiurnal);
		result.put("CO2IsunDiurnal",CO2IsunDiurnal);
		result.put("CO2IshadeDiurnal",CO2IshadeDiurnal);
		result.put("GSsunH2ODiurnal",GSsunH2ODiurnal);
		result.put("GSshadeH2ODiurnal",GSshadeH2ODiurnal);
		return result;
	}
}
