/*
 * Reads three memory figures from ActivityManager and shows them in text views, and its button
 * starts a new MemoryCleanTask with this fragment. refreshMemoryInfo needs the views found in
 * onCreateView and an attached activity, so it runs at the end of onCreateView. The figures stay
 * in fields, in bytes, as last read.
 */
package com.milavel.batterysaver.control;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavel.batterysaver.R;

/**
 * Top of the Monitor tab: available memory, the low-memory threshold and what lies above it;
 * its clean button runs MemoryCleanTask.
 */
public class MemoryCleanFragment extends Fragment implements View.OnClickListener {
	ProgressDialog progressDialog;
	long availableMem;
	long thresholdMem;
	long releasableMem;
	private TextView availableText, thresholdText, releasableText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_memory_clean, container, false);
		availableText = (TextView) rootView.findViewById(R.id.available_mem);
		thresholdText = (TextView) rootView.findViewById(R.id.threshold_mem);
		releasableText = (TextView) rootView.findViewById(R.id.releasable_mem);
		rootView.findViewById(R.id.clean_button).setOnClickListener(this);
		// This runs only after the three text views are found, because it writes into them.
		refreshMemoryInfo();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Each click starts a new task, and each one gets this fragment.
		new MemoryCleanTask(this).execute();
	}

	/**
	 * Reads the memory figures (releasable is available memory above the threshold, at least 0)
	 * and shows them.
	 */
	void refreshMemoryInfo() {
		ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		availableMem = memoryInfo.availMem;
		thresholdMem = memoryInfo.threshold;
		// Stays at 0 when available memory is at or below the threshold. For example, 800 MB
		// available over a 200 MB threshold gives 600 MB, while 150 MB available gives 0.
		releasableMem = availableMem > thresholdMem ? availableMem - thresholdMem : 0;
		// formatFileSize turns the byte counts into short text with units for each string
		// resource.
		availableText.setText(getString(R.string.monitor_available, Formatter.formatFileSize(getActivity(), availableMem)));
		thresholdText.setText(getString(R.string.monitor_threshold, Formatter.formatFileSize(getActivity(), thresholdMem)));
		releasableText.setText(getString(R.string.monitor_releasable, Formatter.formatFileSize(getActivity(), releasableMem)));
	}
}
