/*
 * Lets BatteryStatus pass its estimate to the service without depending on the service type.
 */
package com.milavel.batterysaver.control;

/**
 * Receives the time (ms) at which the battery is expected to be empty or full.
 */
public interface EstimateListener {
	void onEstimate(long time);
}
