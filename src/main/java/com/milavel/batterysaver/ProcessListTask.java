package com.milavel.batterysaver;

import android.app.Activity;
import android.app.ActivityManager;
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

/**
 * Builds the list of other apps' processes on a worker thread, then shows it in the owner's list
 * sorted by DescendingComparator.
 */
public class ProcessListTask extends AsyncTask {

	final MonitorFragment owner;
	private Activity activity;

	public ProcessListTask(MonitorFragment monitorfragment, Activity act) {
		owner = monitorfragment;
		activity = act;
	}

	protected ArrayList<TaskInfo> loadProcessList(Void avoid[]) {
		owner.getActivity();
		ActivityManager activitymanager = (ActivityManager) activity
				.getSystemService("activity");
		List<ActivityManager.RunningAppProcessInfo> list = activitymanager
				.getRunningAppProcesses();
		// maxPss is static and reset here, so it holds only the largest single PSS sample seen in
		// this pass.
		MonitorFragment.maxPss = 0;
		ArrayList<TaskInfo> arraylist = new ArrayList<TaskInfo>();
		InstalledAppsLoader installedappsloader = new InstalledAppsLoader(
				activity);
		// Up to and including LOLLIPOP the running-process list is used, and newer releases take
		// the service-based path below.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
			for (ActivityManager.RunningAppProcessInfo runningappprocessinfo : list) {
				String processName = runningappprocessinfo.processName;
				// Skips this app's own processes and any process whose importance is not one of
				// the four listed values.
				if (processName.contains(owner.getActivity().getPackageName())
						|| runningappprocessinfo.importance != 130
						&& runningappprocessinfo.importance != 300
						&& runningappprocessinfo.importance != 100
						&& runningappprocessinfo.importance != 400)
					continue;
				TaskInfo taskinfo = new TaskInfo(activity, runningappprocessinfo);
				taskinfo.setLoader(installedappsloader);
				// Processes not on the kept list start out selected.
				if (!MonitorFragment.isKeptProcess(owner, processName))
					taskinfo.setSelected(true);
				if (taskinfo.isValid()) {
					Debug.MemoryInfo amemoryinfo[] = activitymanager
							.getProcessMemoryInfo(new int[] { runningappprocessinfo.pid });
					for (int j = 0; j < amemoryinfo.length; j++) {
						Debug.MemoryInfo memoryinfo = amemoryinfo[j];
						// getTotalPss reports kilobytes, stored here as bytes; for example, 20,480
						// kB becomes 20,971,520.
						taskinfo.addMemory(1024 * memoryinfo.getTotalPss());
						if (1024 * memoryinfo.getTotalPss() > MonitorFragment.maxPss)
							MonitorFragment.maxPss = 1024 * memoryinfo
									.getTotalPss();
					}

					// The check uses the pass-wide maximum, so once any sample was positive every
					// later valid task is added.
					if (MonitorFragment.maxPss > 0)
						arraylist.add(taskinfo);
				}
			}
			return arraylist;
		}
		// Newer releases only expose running services, so collect one entry per package
		Log.e("ss", (new StringBuilder("tasklist: ")).append(
				activitymanager.getRunningServices(Integer.MAX_VALUE)
						.size()).toString());
		// Holds the packages already added, so a package running several services gets one entry.
		ArrayList<String> activityLists = new ArrayList<String>();
		for (ActivityManager.RunningServiceInfo serviceinfo : activitymanager
				.getRunningServices(Integer.MAX_VALUE)) {
			try {
				// If the package lookup fails, the outer catch skips this service.
				PackageInfo packageinfo = activity.getPackageManager().getPackageInfo(serviceinfo.service.getPackageName(), PackageManager.GET_ACTIVITIES);
				ApplicationInfo applicationinfo;
				try {
					applicationinfo = activity.getPackageManager().getApplicationInfo(packageinfo.packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("ss", (new StringBuilder("error tasklist: ")).append(e).toString());
					// A null ApplicationInfo excludes the service through the check below.
					applicationinfo = null;
				}
				if (!packageinfo.packageName.contains(activity.getPackageName())
						&& applicationinfo != null
						&& !activityLists.contains(packageinfo.packageName)) {
					Log.e("ss", packageinfo.packageName);
					activityLists.add(packageinfo.packageName);
					TaskInfo taskinfo = new TaskInfo(activity, applicationinfo,
							serviceinfo);
					// Packages not on the kept list start out selected, as on the older path.
					if (!MonitorFragment.isKeptPackage(owner,
							applicationinfo))
						taskinfo.setSelected(true);
					else
						taskinfo.setSelected(false);
					if (taskinfo.isValid()) {
						// PSS is read by the service's pid.
						for (Debug.MemoryInfo memoryinfo : activitymanager
								.getProcessMemoryInfo(new int[] { serviceinfo.pid })) {
							taskinfo.addMemory(1024 * memoryinfo
									.getTotalPss());
							if (1024 * memoryinfo.getTotalPss() > MonitorFragment.maxPss)
								MonitorFragment.maxPss = 1024 * memoryinfo
										.getTotalPss();
						}

						if (MonitorFragment.maxPss > 0)
							arraylist.add(taskinfo);
					}
				}
			} catch (PackageManager.NameNotFoundException namenotfoundexception) {
				namenotfoundexception.printStackTrace();
			}
		}
		return arraylist;

	}

	protected void showProcessList(ArrayList<TaskInfo> arraylist) {
		// The list is sorted before wrapping, and the new adapters replace whatever the list
		// showed before.
		Collections.sort(arraylist, new DescendingComparator());
		owner.taskAdapter = new TaskListAdapter(activity, arraylist);
		owner.taskList.setFocusableInTouchMode(true);
		SIAnimationAdapter animationAdapter = new SIAnimationAdapter(new HistoryListInsertSimpleAdapter(owner.taskAdapter, owner));
		animationAdapter.setListView(owner.taskList);
		owner.taskList.setAdapter(animationAdapter);
		// The loading view is hidden only after the adapter is attached.
		owner.loadingView.stopLoading();
		owner.loadingView.setVisibility(View.GONE);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadProcessList((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Both branches of loadProcessList return an ArrayList, so this cast holds.
		showProcessList((ArrayList<TaskInfo>) result);

	}

	@Override
	protected void onPreExecute() {
	}

}
