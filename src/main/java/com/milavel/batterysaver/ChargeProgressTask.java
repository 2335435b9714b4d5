/*
 * Runs a timed charge animation. In the background it advances a step counter from 1 to 361,
 * sleeping 25 ms per step and publishing each step to the fragment's progress display, and it
 * stops early once the quick charger is reported disconnected. onPreExecute resets the counter and
 * UI. onPostExecute vibrates and plays a sound. It then disables quick charge, shows the full
 * state, or stops the animation, depending on the helper flags and how far the counter got.
 * Finally it clears the fragment's running flag and task reference.
 */
package com.milavel.batterysaver;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.os.Vibrator;

import com.milavel.batterysaver.quickcharger.fastercharger.QuickChargeHelper;

public class ChargeProgressTask extends AsyncTask<Void, Integer, Void> 
{
	final QuickChargerFragment fragment;
	public ChargeProgressTask(QuickChargerFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	int step = 0;
	
	protected Void runProgressLoop(Void... progress) 
	{		
		// Advance until 361 steps are reached or the charger is disconnected
		while (step < 361)
		{
			step = step + 1;  
			// 361 steps at 25 ms each gives roughly 9 seconds of animation.
			SystemClock.sleep(25);
			publishProgress(step);
			// Checked after publishing, so a disconnect still shows the current step and leaves step
			// below 361.
			if (!QuickChargeHelper.isQuickChargerConnected(fragment.getActivity()))
				break;
			fragment.chargeController.refreshChargeState();
        }
        return null;
    }
	
    protected void handleResult(Void result) 
    {
        super.onPostExecute(result);
        final Vibrator vibrator = (Vibrator)this.fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(30);
		fragment.soundPlayer.play();
		
    	if (!QuickChargeHelper.isQuickChargeEnabled(fragment.getActivity()) || !QuickChargeHelper.isQuickChargerConnected(fragment.getActivity()))
    	{
			// step below 361 means the loop ended early through a disconnect.
			if (step < 361)
	    	{
	    		QuickChargeHelper.setQuickChargeEnabled(fragment.getActivity(), false);
    			fragment.refreshChargeState();
	    	}
	    	else
	    	{
	    		fragment.showFullyCharged();
	    	}
			fragment.sendCommand("START");   		    		
    	} 		
        else
        {
        	fragment.sendCommand("STOP");
			fragment.stopAnimation();
			fragment.onChargeComplete();
        }
		// Clearing both lets ChargeToggleListener start a fresh task on the next click.
		fragment.running = false;
		fragment.progressTask = null;		
    }

    protected void updateProgress(Integer... progress) 
    {
    	fragment.setProgress(progress[0]);    
    }
    
	@Override
	protected Void doInBackground(Void... params) {
		return runProgressLoop(params);
	}
    
    @Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

    @Override
    protected void onPreExecute() 
    {
        super.onPreExecute();
        step = 0;
        fragment.resetProgressUi();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) 
    {
    	updateProgress(progress);
    }
}
