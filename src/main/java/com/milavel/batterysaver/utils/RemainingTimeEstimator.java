/*
 * Keeps the time at which each battery level from 0 to 100 was reached in the current charge or
 * discharge run, and turns recent step durations into a rate in milliseconds per level and an end
 * time. update() records samples and learns a default rate for each mode; refresh publishes the
 * estimate, then saveState stores what the next update compares against. Adjusting counts the time
 * already spent at the current level as a partial step.
 */
package com.milavel.batterysaver.utils;

import com.milavel.batterysaver.control.BatteryStatus;

/*
 * Estimates the time at which the battery will be empty or full from the
 * timestamps of the recent level changes.
 */
public class RemainingTimeEstimator {

	/**
	 * Default milliseconds per level for modes 0 to 3, used when the constructor gets -1.
	 */
	private static final int[] stepDurations={864000,108000, 144000,216000};
	/**
	 * The weights sum to 1, so weightedRate is a mean that favours the newest step.
	 */
	private static final double weights[]={.39,.27,.18,.11,.05};
	private double[] sample=new double[5];
	private BatteryStatus source;
	
	private int estimateMethod= -3;
	
	private long lastEstimate;
	public int mode;
	private long now;
	private long[] timestamps=new long[101];
	private double rates[]=new double[4];
	private double threshold;
	private boolean reset;
	private boolean adjusting;
	/**
	 * Set to 1 when discharging and -1 when charging; stepping by direction from the current level
	 * walks back toward endIndex, the first level of the run.
	 */
	private int direction;
	private int endIndex;
	private int lastIndex;
	private int lastMode=-1;
	private int lastPlugged;
	
	/**
	 * 
	 * @param dischargingRate
	 * @param chargingLow
	 * @param chargingMid
	 * @param chargingHigh
	 */
	public RemainingTimeEstimator(float dischargingRate,float chargingLow,float chargingMid,float chargingHigh) {
		rates[0]=(dischargingRate==-1?stepDurations[0]:dischargingRate);
		rates[1]=(chargingLow==-1?stepDurations[1]:chargingLow);
		rates[2]=(chargingMid==-1?stepDurations[2]:chargingMid);
		rates[3]=(chargingHigh==-1?stepDurations[3]:chargingHigh);
		
	}

	/**
	 * Returns milliseconds per level over the last amount ms, partial steps included, and fills
	 * any shortfall in history at the default rate; for example, 300000 ms over steps of 200000
	 * and 200000 is 1.5 steps, which gives 200000.
	 */
	private double timeToCover(double amount) {
		int start=source.level;
		if(adjusting) start-=direction;
		double steps=0;
		double dif=0;
		double elapsedTime=amount;
		int i=start;
		while(i!=endIndex){
			double step;
			if(i==start&&adjusting){
			step=now-timestamps[source.level];
			}
			else 
			step=timestamps[i]-timestamps[direction+i];
			
			if(step>elapsedTime){
				dif+=elapsedTime;
				steps+=elapsedTime/step;
				
				elapsedTime=0;
				break;
			}
			else {
				elapsedTime-=step;
				steps+=1;
				dif+=step;
			}
			i+=direction;
		}
		if(elapsedTime>0)
			steps+=elapsedTime/rates[mode];
		return amount/steps;
	}
	private double median(double aDch, double aCha, double fDch) {
		if((aDch>=aCha && aCha>=fDch) || (fDch>=aCha && aCha>=aDch))
			return aCha;
		if((aCha>=aDch && aDch>=fDch) || (fDch>=aDch && aDch>=aCha))
			return aDch;
		return fDch;
	}
	
	private long computeWithFlag(boolean flag){
		boolean tempFlag=adjusting;
		adjusting=flag;
		long result=currentEstimate();
		adjusting=tempFlag;
		return result;
	}
	/**
	 * Average rates of the last {numOfSteps} changes
	 * @param numSteps
	 * @return
	 */
	private double averageRate(double numSteps) {
		int start=source.level;
		if(adjusting) start-=direction;
		double dif=0;
		if(start==endIndex||numSteps<1) return rates[mode];
		int i=start;
		double remaining=numSteps;
		while(i!=endIndex&&remaining>0){
			if(i==start&&adjusting)
			dif+=now-timestamps[source.level];
			else dif+=timestamps[i]-timestamps[i+direction];
			i+=direction; remaining--;
		}
		// Missing steps count at the default rate, so steps of 100000 and 120000 with a default of
		// 864000 and numSteps 5 give 562400.
		if(remaining>0)
			dif+=rates[mode]*remaining;
		return dif/numSteps;
	}
	private boolean needsUpdate(){
		if(adjusting) return true;
		
		// Otherwise an update is due only when more than threshold, one expected step, has passed
		// since the last level change and the adjusted estimate is later than the published one.
		if(now-timestamps[lastIndex]>threshold&&estimateAdjusted()>lastEstimate)
			return true;
		else return false;
	}
	private long estimateAdjusted() {
		return computeWithFlag(true);
	}

	/**
	 * refresh estimate and lastIndex, lastMode, lastPlugged, lastEstimate
	 */
	private void refresh(){
		lastEstimate=currentEstimate();
		publishEstimate();
		saveState();
	}
	
	private void publishEstimate(){
		if(lastEstimate<(now+60000L)) lastEstimate=now+60000L;
		source.estimateListener.onEstimate(lastEstimate);
	}
	
	/**
	 * Statuses other than 2 or 0 give 0, which publishEstimate raises to now plus one minute.
	 */
	private long currentEstimate(){
		long result=0;
		// 2: charging, 0: discharging
		if(source.status==2)
			result= estimateCharging();
		else if(source.status==0)
			result= estimateDischarging();

		return result;

	}
	
	private long estimateDischarging(){
		int i=source.level;
		long estimate=timestamps[source.level];
		if(adjusting){
		i-=direction;
		estimate=now;
		}
		
		// Multiplies the levels left by the rate, so level 50 at 600000 adds 30000000 ms to the
		// time 50 was reached; when adjusting, it counts 49 levels from now.
		estimate+=(long)(i*currentRate());
		return estimate;
	}
	
	private long estimateCharging(){
		int i=source.level;
		long estimate=timestamps[source.level];
		if(adjusting){
			i-=direction;
			estimate=now;
		}
			// Level 80 gives 21 steps, or 20 steps from now when adjusting.
			estimate+=(long)((101-i)*currentRate());
		return estimate;
	}
	
	private void saveState(){
		lastIndex=source.level;
		lastMode=source.status;
		lastPlugged=source.plugged;
		threshold=currentRate();
	}
	
	/**
	 * A value above 100 is a time span in ms and a value from 1 to 100 is a step count; unmatched
	 * values such as 0 and -2 use the default rate.
	 */
	private double currentRate() {
		double result=0;
		// -1: linear, -3: median of mixed estimates, -4: weighted
		if(estimateMethod>100)
		result=timeToCover(estimateMethod);
		else if(estimateMethod>0)
		result=averageRate(estimateMethod);
		else if(estimateMethod==-1) result=linearRate();
		else if (estimateMethod==-3) result= median(timeToCover(300000),averageRate(5),rates[mode]);
		else if(estimateMethod==-4) result=weightedRate();
		else result= rates[mode];
		return result;
	}
	private double weightedRate() {
		int i=0;
		double dif=0;
		double sum=sample.length;
		int start=source.level;
		if(adjusting) start-=direction;
		i=start;
		int j=0;
		while(j<sample.length)
		{
			// From the run's start level on, in either direction, the default rate fills in.
			if((i-endIndex)*direction>=0)
				sample[j]=rates[mode];
			else if(i==start&&adjusting)
				sample[j]=now-timestamps[source.level];
			else
				sample[j]=timestamps[i]-timestamps[i+direction];
			j++;
			i+=direction;
			
		}
		for(j=0; j<sample.length;j++)
			dif+=sample[j]*weights[j];
		return dif;
	}
	private double linearRate(){
		double steps=0;
		double dif=0;
		if(adjusting){
			dif+=now-timestamps[source.level];
			steps+=1;
		}
		dif+=(timestamps[source.level]-timestamps[endIndex]);
		// Discharging from endIndex 80 down to level 60 gives 20 steps over timestamps[60] -
		// timestamps[80].
		steps+=(endIndex-source.level)*direction;
		if(steps<1) return rates[mode];
		return dif/steps;
	}
	/**
	 * Maps status and plug type to a rates index: 0 discharging, 3, 2 or 1 while charging.
	 */
	private int computeMode() {
		if(source.status==2)
		{
			if(source.plugged==2)
				return 3;
			else if(source.plugged==4)
				return 2;

			else return 1;
		}
		else return 0;
	
	}

	public double getRate() {
		return rates[mode];
	}
	/**
	 * @param estimateMethod the estimateMethod to set
	 */
	public void setEstimateMethod(int estimateMethod) {
		// Setting the same method is ignored; otherwise the estimate is recomputed unadjusted,
		// switched to adjusted if the level is overdue, then republished.
		if(estimateMethod==this.estimateMethod) return;
		this.estimateMethod = estimateMethod;
		if(source!=null) {
			adjusting=false;
			lastEstimate=currentEstimate();
			if(timestamps[lastIndex]!=now&&needsUpdate()){
				adjusting=true;
				lastEstimate=currentEstimate();
			}
			publishEstimate();
		}
	}
	/**
	 * Records the battery state sampled at the given time and refreshes the
	 * estimate.
	 * @param bs
	 * @param now
	 */
	public void update(BatteryStatus bs,long now) {
		source=bs;
		mode= computeMode();
		this.now=now;
		// Keeps the listener's estimate at least one minute ahead, also on the first call.
		if(lastEstimate<(now+60000L)) { lastEstimate=now+60000L; bs.estimateListener.onEstimate(lastEstimate);}
		// Same run: status and plug type unchanged, status not 5, level not back past endIndex.
		// Anything else starts a new run.
		if(bs.status==lastMode && bs.plugged==lastPlugged && bs.status!=5
				&&!(bs.status==2&&bs.level<endIndex)
				&&!(bs.status==0&&bs.level>endIndex))
		{
			if(bs.status==2&&bs.level<lastIndex 
				||bs.status==0&&bs.level>lastIndex ){// level moved against the current direction
				adjusting=false;
				timestamps[bs.level]=this.now;
				refresh();
				return;
			}
			
			int diff=Math.abs(lastIndex-bs.level);
			if(diff!=0){
				double rateTemp;
				adjusting=false;
				// Spreads the elapsed time evenly over the levels crossed, so going from 50 to 48
				// in 1200000 ms gives 600000 each and timestamps[49] = now - 600000.
				rateTemp=(double)(this.now-timestamps[lastIndex])/diff;
				int i=0;
				while(i<diff){
					timestamps[bs.level+i*direction]=this.now-(long)(i*rateTemp);
					i++;
				}
				// If the first change of the run came faster than threshold, the run restarts at
				// this level, leaving the rates and the published estimate unchanged.
				if(reset&&rateTemp<threshold){
					reset=false;
					endIndex=bs.level;
					saveState();
					return;
				}
				reset=false;	
				i=0;

				while(i<diff){

					// Applied once per level crossed, so 864000 with a 600000 step becomes 863472.
					rates[mode]*=0.998;

					rates[mode]+=(1-0.998)*rateTemp;
					
					i++;
					
				}
			}
			else {

				// When the level is unchanged, only an overdue level switches to adjusted
				// estimates.
				if(!needsUpdate()) return;
				adjusting=true;
			}
			refresh();
		}
		else{
			// This branch is also taken on the first call, since lastMode starts at -1.
			reset=true;
			adjusting=false;
			endIndex=bs.level;
			direction=(bs.status==2?-1:1);
			timestamps[bs.level]=this.now;
			refresh();
		}
		
	
	}
	
	
}
