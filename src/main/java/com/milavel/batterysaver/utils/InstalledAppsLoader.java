/*
 * When constructed, fetches the installed-application list through the application context's
 * PackageManager with flags 0 and keeps it in a private field.
 */
package com.milavel.batterysaver.utils;

import android.content.Context;

import java.util.List;

public class InstalledAppsLoader {
	private List installedApps;

	public InstalledAppsLoader(Context context) {
		/**
		 * returns all installed applications on the phone
		 */
		installedApps = context.getApplicationContext().getPackageManager()
				.getInstalledApplications(0);

		
	}
	
}
