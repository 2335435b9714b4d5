/*
 * Fragment for the process monitor tab. onStart reloads the process list on a background task each
 * time the tab starts. The kill button starts a second task, but only after the list exists. Both
 * tasks work on this fragment's package-visible fields: the adapter, the activity manager, the
 * progress dialog and the memory and kill counters.
 */
package com.milavel.batterysaver;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.milavel.batterysaver.utils.TaskListAdapter;
import com.milavel.batterysaver.view.LoadingView;

/**
 * Monitor tab: lists other apps' running processes with their memory (ProcessListTask) and kills
 * the ticked ones (KillBackgroundTask). User apps start ticked, system apps unticked.
 */
public class MonitorFragment extends Fragment implements View.OnClickListener {
	/**
	 * Static, so its value is shared by every instance of this fragment.
	 */
	static long maxPss;
	ListView taskList;
	LoadingView loadingView;
	TaskListAdapter taskAdapter;
	ActivityManager activityManager;
	ProgressDialog progressDialog;
	int killedCount;
	long availableMemBefore, availableMemAfter;
	public int freedMemory;

	/**
	 * True for a system app's process: its row starts unticked.
	 */
	static boolean isKeptProcess(MonitorFragment fragment, String processName) {
		try {
			// A process name such as "pkg:remote" is cut at the colon to its package name. A name
			// with no installed package counts as a user app and starts ticked.
			return isKeptPackage(fragment, fragment.getActivity().getPackageManager()
					.getApplicationInfo(processName.split(":")[0], 0));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * True for a system app, whose row starts unticked; user apps start ticked to be closed.
	 */
	static boolean isKeptPackage(MonitorFragment fragment, ApplicationInfo applicationInfo) {
		return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_monitor, container, false);
		activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		taskList = (ListView) rootView.findViewById(R.id.task_list);
		loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
		rootView.findViewById(R.id.kill_button).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		new ProcessListTask(this, getActivity()).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		// Nothing to kill until the list has loaded.
		if (taskAdapter == null)
			return;
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// Free memory is recorded before KillBackgroundTask starts, so it reflects the state
		// before any process is killed.
		availableMemBefore = memoryInfo.availMem;
		new KillBackgroundTask(this).execute(new Void[0]);
	}
}
