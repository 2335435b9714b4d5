/*
 * Built either from a running process, whose package is looked up by name, or from a running
 * service whose ApplicationInfo is already known. memory grows through addMemory, and the list's
 * checkboxes write selected. isValid tells whether the package was found, and getPackageName needs
 * a valid task.
 */
package com.milavel.batterysaver.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * One running app of the Monitor list: its package, label and icon, the memory it uses in bytes
 * (memory, what DescendingComparator sorts by) and whether it is ticked for killing.
 */
public class TaskInfo {
	long memory;
	AppEntry entry;
	private ApplicationInfo appInfo;
	private InstalledAppsLoader loader;
	private boolean selected;

	/**
	 * The package is the process name up to any ":"; an unknown package leaves the task invalid.
	 */
	public TaskInfo(Context context, ActivityManager.RunningAppProcessInfo processInfo) {
		PackageManager pm = context.getPackageManager();
		try {
			// For example, "com.example.app:remote" is looked up as "com.example.app".
			appInfo = pm.getApplicationInfo(processInfo.processName.split(":")[0], 0);
			entry = new AppEntry(pm.getApplicationIcon(appInfo), pm.getApplicationLabel(appInfo).toString());
		} catch (PackageManager.NameNotFoundException e) {
			// entry also stays null here, and TaskListAdapter reads entry, so only valid tasks
			// belong in its list.
			appInfo = null;
		}
	}

	public TaskInfo(Context context, ApplicationInfo applicationInfo, ActivityManager.RunningServiceInfo serviceInfo) {
		PackageManager pm = context.getPackageManager();
		appInfo = applicationInfo;
		entry = new AppEntry(pm.getApplicationIcon(appInfo), pm.getApplicationLabel(appInfo).toString());
	}

	public void setLoader(InstalledAppsLoader installedAppsLoader) {
		loader = installedAppsLoader;
	}

	public boolean isValid() {
		return appInfo != null;
	}

	public String getPackageName() {
		return appInfo.packageName;
	}

	public void addMemory(long bytes) {
		// Adds to the running total, so several calls add their bytes together.
		memory += bytes;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean select) {
		selected = select;
	}
}
