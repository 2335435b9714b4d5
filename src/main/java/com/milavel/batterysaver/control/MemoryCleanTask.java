/*
 * Shows a non-cancelable progress dialog, waits 1.5 seconds off the UI thread, then dismisses the
 * dialog on the UI thread. It then refreshes the fragment's memory figures and recomputes how much
 * available memory lies above the fragment's threshold.
 */
package com.milavel.batterysaver.control;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

	class MemoryCleanTask extends AsyncTask<Void, Void, Void> {
		final MemoryCleanFragment fragment;

		MemoryCleanTask(MemoryCleanFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// This pause is the only background work; the result is always null.
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The null check covers the case where onPreExecute did not create a dialog.
			if (fragment.progressDialog != null) {
				fragment.progressDialog.dismiss();
			}

			fragment.refreshMemoryInfo();
			ActivityManager activityManager = (ActivityManager) fragment.getActivity()
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

			activityManager.getMemoryInfo(memoryInfo);
			fragment.availableMem = memoryInfo.availMem;

			// For example, 900 MB available with a 600 MB threshold gives 300 MB releasable; at or
			// below the threshold the value is 0, never negative.
			if (fragment.availableMem > fragment.thresholdMem) {
				fragment.releasableMem = fragment.availableMem - fragment.thresholdMem;
			} else {
				fragment.releasableMem = 0;
			}

		}
		@Override
		protected void onPreExecute() {
            fragment.progressDialog = new ProgressDialog(fragment.getActivity());
            fragment.progressDialog.setMessage("please wait...");
            // Without this, the user could dismiss the dialog before onPostExecute runs.
            fragment.progressDialog.setCancelable(false);
            fragment.progressDialog.show();
        }
	}
