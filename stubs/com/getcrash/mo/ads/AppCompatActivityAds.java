package com.getcrash.mo.ads;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the ad SDK's activity base class: a plain AppCompatActivity. No ad service exists
 * here, so no ads are requested or shown.
 */
public class AppCompatActivityAds extends AppCompatActivity {
	public void initAds(String unitId, String deviceId) {
	}

	public void loadBanner(int containerId) {
	}
}
