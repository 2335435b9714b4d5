/*
 * Builds an alert from two values set before it is shown: the count text from setKilledCount, and
 * the owner's freedMemory, which is read when the dialog is created.
 */
package com.milavel.batterysaver.control;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;

import com.milavel.batterysaver.MonitorFragment;
import com.milavel.batterysaver.R;

/**
 * Shown after KillBackgroundTask: the count it reports and the memory the owner freed.
 */
public class ResultDialogFragment extends DialogFragment {
	private MonitorFragment owner;
	private String killedCount;

	public void setOwner(MonitorFragment monitorFragment) {
		owner = monitorFragment;
	}

	public void setKilledCount(String count) {
		killedCount = count;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// setOwner must have been called before the dialog is created, since owner.freedMemory is
		// read here and formatted as a byte size.
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.monitor_result_title)
				.setMessage(getString(R.string.monitor_result_message, killedCount,
						Formatter.formatFileSize(getActivity(), owner.freedMemory)))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
