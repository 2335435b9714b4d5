/*
 * Shows four power modes as rows with checkboxes, checks the one stored under the "mode"
 * preference, and opens a confirmation activity when a row is tapped. Each row listener starts its
 * activity for a result with a "Mode" extra naming the mode. onActivityResult reads that extra
 * back together with the intent flags, and when the flags equal 1 it checks only the matching box
 * and stores the mode number (1 saving, 2 sleep, 3 custom, 4 normal) with "modeflag" set.
 * onCreateView must run first, because it creates the preferences editor and the checkbox fields
 * that onActivityResult writes through.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavel.batterysaver.utils.BatteryConstants;

public class ModeListFragment extends Fragment {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private LinearLayout normalModeLayout,powerSaveLayout,sleepModeLayout,customModeLayout;
	private TextView normalModeText,savingModeText,sleepModeText,customModeText;
	private CheckBox normalCheckBox,powerSaveCheckBox,sleepCheckBox,advanceCheckBox;
	private ConnectivityManager connectivityManager;
	private View rootView;

	/**
	 * Walks the view tree depth first, clearing each background drawable's callback and emptying
	 * every ViewGroup only after all of its children have been visited, since removeAllViews would
	 * otherwise drop them before they are processed.
	 */
	private void unbindViews(View view) {

		if(view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if(view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindViews(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult( requestCode,  resultCode,  data);
		// The saving, sleep and normal dialogs return RESULT_OK for both enable and cancel, with
		// flags 1 and 0, so the flag checks below, not the result code, decide whether anything
		// changes.
		if( resultCode== Activity.RESULT_OK)
		{
			// A RESULT_OK intent must carry the "Mode" extra, because equalsIgnoreCase is called
			// on it directly.
			String modeSelected = data.getStringExtra("Mode");
			Log.e("Mode",""+modeSelected);
			int flagClicked=data.getFlags();
			Log.e("flag",""+flagClicked);
			// Each branch leaves exactly one box checked and stores the mode number that
			// onCreateView reads back; commit writes synchronously before returning.
			if(modeSelected.equalsIgnoreCase("Super_Power_Saving_Mode") && flagClicked == 1)
			{
				normalCheckBox.setChecked(false);
				powerSaveCheckBox.setChecked(true);
				advanceCheckBox.setChecked(false);
				sleepCheckBox.setChecked(false);
				prefsEditor.putInt("mode", 1);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();
			}
			if(modeSelected.equalsIgnoreCase("Sleep_Mode") && flagClicked == 1)
			{
				normalCheckBox.setChecked(false);
				powerSaveCheckBox.setChecked(false);
				sleepCheckBox.setChecked(true);
				advanceCheckBox.setChecked(false);
				prefsEditor.putInt("mode", 2);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();
			}
			// The string compared here is the one OpenCustomModeListener puts into its intent.
			if(modeSelected.equalsIgnoreCase("Advance_Customized_Mode") && flagClicked == 1)
			{
				normalCheckBox.setChecked(false);
				powerSaveCheckBox.setChecked(false);
				sleepCheckBox.setChecked(false);
				advanceCheckBox.setChecked(true);
				prefsEditor.putInt("mode", 3);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();
			}
			// Normal mode is stored as 4; onCreateView falls back to 1, power saving, when no mode
			// has been stored yet.
			if(modeSelected.equalsIgnoreCase("Normal_Mode") && flagClicked == 1)
			{
				normalCheckBox.setChecked(true);
				powerSaveCheckBox.setChecked(false);
				sleepCheckBox.setChecked(false);
				advanceCheckBox.setChecked(false);
				prefsEditor.putInt("mode", 4);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		// Inflated without attaching to the container; the returned view is added by the fragment
		// machinery.
		rootView = inflater.inflate(R.layout.dialog_mode_list, container, false);
		prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The editor is kept as a field so that onActivityResult can write the chosen mode through
		// it later.
		prefsEditor = prefs.edit();
		normalModeLayout=(LinearLayout) rootView.findViewById(R.id.llNormal_Mode);
		powerSaveLayout=(LinearLayout) rootView.findViewById(R.id.llSuper_Power_Saving_Mode);
		sleepModeLayout=(LinearLayout) rootView.findViewById(R.id.llSleep_Mode);
		customModeLayout=(LinearLayout) rootView.findViewById(R.id.llAdvanced_Customized_Mode);
		
		powerSaveCheckBox=(CheckBox) rootView.findViewById(R.id.imgpowersave);
		advanceCheckBox=(CheckBox) rootView.findViewById(R.id.imgadvance);
		sleepCheckBox=(CheckBox) rootView.findViewById(R.id.imgsleepmode);
		normalCheckBox=(CheckBox) rootView.findViewById(R.id.imgNormalMode);
		
		savingModeText=(TextView) rootView.findViewById(R.id.txtsavingmode);
		sleepModeText=(TextView) rootView.findViewById(R.id.txtsleepmode);
		customModeText=(TextView) rootView.findViewById(R.id.txtcustomizedmode);
		normalModeText=(TextView) rootView.findViewById(R.id.txtNormalMode);
		// A null typeface with a style selects the default family in bold.
		savingModeText.setTypeface(null, Typeface.BOLD);
		sleepModeText.setTypeface(null, Typeface.BOLD);
		customModeText.setTypeface(null, Typeface.BOLD);
		normalModeText.setTypeface(null, Typeface.BOLD);

		connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); 
		// getActiveNetworkInfo may return null when no network is active, so the null check comes
		// first and short-circuits the two calls after it.
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager
				.getActiveNetworkInfo().isAvailable() && connectivityManager
				.getActiveNetworkInfo().isConnected())
		{

			Log.e("Constant.infocounter",""+BatteryConstants.infoCounter);

			// Either branch raises the shared static counter by one, so each view creation while
			// connected adds one.
			if(BatteryConstants.infoCounter==0)
			{
				BatteryConstants.infoCounter++;
			}
			else
			{
				BatteryConstants.infoCounter++;
			}

		}

		// Defaults to 1 when nothing is stored; a stored value outside 1 to 4 matches no branch
		// and leaves the boxes as the layout set them.
		int selectedMode = prefs.getInt("mode", 1);

		if(selectedMode==1)
		{
			normalCheckBox.setChecked(false);
			powerSaveCheckBox.setChecked(true);
			advanceCheckBox.setChecked(false);
			sleepCheckBox.setChecked(false);
		}
		if(selectedMode==2)
		{
			normalCheckBox.setChecked(false);
			powerSaveCheckBox.setChecked(false);
			sleepCheckBox.setChecked(true);
			advanceCheckBox.setChecked(false);
		}
		if(selectedMode==3)
		{
			normalCheckBox.setChecked(false);
			powerSaveCheckBox.setChecked(false);
			sleepCheckBox.setChecked(false);
			advanceCheckBox.setChecked(true);
		}
		if(selectedMode==4)
		{
			normalCheckBox.setChecked(true);
			powerSaveCheckBox.setChecked(false);
			sleepCheckBox.setChecked(false);
			advanceCheckBox.setChecked(false);
		}
		
		
		// Each listener holds this fragment and launches through fragment.startActivityForResult,
		// so the result comes back to onActivityResult here.
		powerSaveLayout.setOnClickListener(new OpenSavingModeListener(this));
		sleepModeLayout.setOnClickListener(new OpenSleepModeListener(this));
		customModeLayout.setOnClickListener(new OpenCustomModeListener(this));
		normalModeLayout.setOnClickListener(new OpenNormalModeListener(this));
		return rootView;
	}


	@Override
	public void onDestroy() {
		// Garbage collection is requested twice before the parent teardown; both calls are only
		// hints to the runtime.
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
		// If onCreateView never ran or the container id is missing, the resulting exception is
		// logged and teardown goes on.
		try{unbindViews(rootView.findViewById(R.id.ll_bat_mode_list));}catch(Exception e){Log.e("ll_bat_mode_list scren Error in onDestroy",""+e.toString());}
		
		
	}
}
