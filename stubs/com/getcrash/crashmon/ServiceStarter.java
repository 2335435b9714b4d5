package com.getcrash.crashmon;

import android.content.Context;

/**
 * Stand-in for the crash-report SDK's starter. There is no report server here, so it starts
 * nothing.
 */
public class ServiceStarter {
	public static void start(Context context) {
	}
}
