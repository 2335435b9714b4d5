/*
 * Builds the list of other apps' running processes on a worker thread and shows it in the owner's
 * list view. Up to Lollipop it reads running app processes filtered by importance; on newer
 * releases it reads running services, one entry per package. Each entry is preselected unless the
 * owner marks it as kept and carries its total PSS in bytes, while the static
 * MonitorFragment.maxPss tracks the largest single reading. The adapter stored in
 * owner.taskAdapter is what KillBackgroundTask later walks.
 */
package com.milavel.batterysaver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.util.Log;
import android.view.View;

import com.milavel.batterysaver.utils.DescendingComparator;
import com.milavel.batterysaver.utils.InstalledAppsLoader;
import com.milavel.batterysaver.utils.TaskInfo;
import com.milavel.batterysaver.utils.TaskListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.HistoryListInsertSimpleAdapter;
import unnamed.SIAnimationAdapter;

public class ProcessListTask extends AsyncTask {

	final MonitorFragment owner;
	private Activity activity;

	public ProcessListTask(MonitorFragment monitorFragment, Activity activity) {
		owner = monitorFragment;
		this.activity = activity;
	}

	protected ArrayList<TaskInfo> loadProcessList(Void[] params) {
		ActivityManager activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager
				.getRunningAppProcesses();
		// maxPss is a static shared across instances, reset on each load before the readings below
		// raise it.
		MonitorFragment.maxPss = 0;
		ArrayList<TaskInfo> tasks = new ArrayList<TaskInfo>();
		InstalledAppsLoader appsLoader = new InstalledAppsLoader(
				activity);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
			for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
				String processName = processInfo.processName;
				// By operator precedence this skips a process whose name contains this app's
				// package, or whose importance is none of perceptible, service, foreground or
				// background.
				if (processName.contains(owner.getActivity().getPackageName())
						|| processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE
						&& processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
						&& processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
					continue;
				TaskInfo task = new TaskInfo(activity, processInfo);
				task.setLoader(appsLoader);
				if (!MonitorFragment.isKeptProcess(owner, processName))
					task.setSelected(true);
				if (task.isValid()) {
					Debug.MemoryInfo[] memoryInfos = activityManager
							.getProcessMemoryInfo(new int[] { processInfo.pid });
					for (int j = 0; j < memoryInfos.length; j++) {
						Debug.MemoryInfo memoryInfo = memoryInfos[j];
						// getTotalPss reports kilobytes, so multiplying by 1024 stores bytes: 2048
						// kB becomes 2,097,152.
						task.addMemory(1024 * memoryInfo.getTotalPss());
						if (1024 * memoryInfo.getTotalPss() > MonitorFragment.maxPss)
							MonitorFragment.maxPss = 1024 * memoryInfo
									.getTotalPss();
					}

					// maxPss is the largest reading so far across all tasks, so once any process
					// has reported nonzero PSS every later valid task passes this test.
					if (MonitorFragment.maxPss > 0)
						tasks.add(task);
				}
			}
			return tasks;
		}
		// Newer releases only expose running services, so collect one entry per package
		Log.e("ss", "tasklist: "
				+ activityManager.getRunningServices(Integer.MAX_VALUE).size());
		// Records package names already added, so a package running several services yields one
		// entry.
		ArrayList<String> addedPackages = new ArrayList<String>();
		for (ActivityManager.RunningServiceInfo serviceInfo : activityManager
				.getRunningServices(Integer.MAX_VALUE)) {
			try {
				PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(serviceInfo.service.getPackageName(), PackageManager.GET_ACTIVITIES);
				ApplicationInfo applicationInfo;
				try {
					// A package whose application info cannot be found gets null here and is then
					// skipped by the check below.
					applicationInfo = activity.getPackageManager().getApplicationInfo(packageInfo.packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("ss", "error tasklist: " + e);
					applicationInfo = null;
				}
				if (!packageInfo.packageName.contains(activity.getPackageName())
						&& applicationInfo != null
						&& !addedPackages.contains(packageInfo.packageName)) {
					Log.e("ss", packageInfo.packageName);
					addedPackages.add(packageInfo.packageName);
					TaskInfo task = new TaskInfo(activity, applicationInfo,
							serviceInfo);
					// Packages not on the kept list start out selected, as on the older path.
					if (!MonitorFragment.isKeptPackage(owner,
							applicationInfo))
						task.setSelected(true);
					else
						task.setSelected(false);
					if (task.isValid()) {
						for (Debug.MemoryInfo memoryInfo : activityManager
								.getProcessMemoryInfo(new int[] { serviceInfo.pid })) {
							task.addMemory(1024 * memoryInfo
									.getTotalPss());
							if (1024 * memoryInfo.getTotalPss() > MonitorFragment.maxPss)
								MonitorFragment.maxPss = 1024 * memoryInfo
										.getTotalPss();
						}

						if (MonitorFragment.maxPss > 0)
							tasks.add(task);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// A service whose package info lookup fails is skipped, and the scan goes on with
				// the next one.
				e.printStackTrace();
			}
		}
		return tasks;

	}

	protected void showProcessList(ArrayList<TaskInfo> tasks) {
		// Runs on the UI thread via onPostExecute; sorting comes before the adapter is built, so
		// rows appear in the comparator's order.
		Collections.sort(tasks, new DescendingComparator());
		owner.taskAdapter = new TaskListAdapter(activity, tasks);
		owner.taskList.setFocusableInTouchMode(true);
		// The task adapter is wrapped in HistoryListInsertSimpleAdapter with the owner, then in
		// SIAnimationAdapter, which is bound to the list view before being installed.
		SIAnimationAdapter animationAdapter = new SIAnimationAdapter(new HistoryListInsertSimpleAdapter(owner.taskAdapter, owner));
		animationAdapter.setListView(owner.taskList);
		owner.taskList.setAdapter(animationAdapter);
		owner.loadingView.stopLoading();
		owner.loadingView.setVisibility(View.GONE);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadProcessList((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showProcessList((ArrayList<TaskInfo>) result);

	}

	@Override
	protected void onPreExecute() {
	}

}
