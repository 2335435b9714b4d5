package com.milavel.batterysaver.utils;

/**
 * Fields are package-private, so code in this package may read or write them directly, bypassing
 * the accessors. vibrate has a setter but no getter here.
 */
public class OptionFlags{
	 boolean autoBrightness;
	 boolean wifiOff;
	 boolean bluetoothOff;
	 boolean gpsOff;
	 boolean notifyLow;
	 /**
	  * threshold and interval are stored as given, with no range or unit check, so zero and
	  * negative values pass through unchanged.
	  */
	 int threshold;
	 int interval;
	 boolean notifyFull;
	 boolean vibrate;
	
	/**
	 * @return the autoBrightness
	 */
	public boolean isAutoBrightness() {
		return autoBrightness;
	}

	/**
	 * @param autoBrightness the autoBrightness to set
	 */
	public void setAutoBrightness(boolean autoBrightness) {
		this.autoBrightness = autoBrightness;
	}

	/**
	 * @return the wifiOff
	 */
	public boolean isWifiOff() {
		return wifiOff;
	}

	/**
	 * @param wifiOff the wifiOff to set
	 */
	public void setWifiOff(boolean wifiOff) {
		this.wifiOff = wifiOff;
	}

	/**
	 * @return the bluetoothOff
	 */
	public boolean isBluetoothOff() {
		return bluetoothOff;
	}

	/**
	 * @return the threshold
	 */
	public int getThreshold() {
		return threshold;
	}

	/**
	 * @param bluetoothOff the bluetoothOff to set
	 */
	public void setBluetoothOff(boolean bluetoothOff) {
		this.bluetoothOff = bluetoothOff;
	}

	/**
	 * @return the interval
	 */
	public int getInterval() {
		return interval;
	}

	

	/**
	 * @param gpsOff the gpsOff to set
	 */
	public void setGpsOff(boolean gpsOff) {
		this.gpsOff = gpsOff;
	}

	/**
	 * @return the gpsOff
	 */
	public boolean isGpsOff() {
		return gpsOff;
	}

	/**
	 * @return the notifyLow
	 */
	public boolean isNotifyLow() {
		return notifyLow;
	}

	/**
	 * @param interval the interval to set
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * @param notifyLow the notifyLow to set
	 */
	public void setNotifyLow(boolean notifyLow) {
		this.notifyLow = notifyLow;
	}
	/**
	 * @param threshold the threshold to set
	 */
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	/***
	 * @return {@link Boolean} flag specifying whether or not full battery
	 *         notification is enabled or not
	 */
	public boolean isNotifyFull() {
		return notifyFull;
	}

	/***
	 * Set {@link Boolean} flag specifying whether or not notification on full
	 * battery is enabled
	 * 
	 * @param notifyFull
	 */
	public void setNotifyFull(boolean notifyFull) {
		this.notifyFull = notifyFull;
	}
	/**
	 * @param vibrate the vibrate to set
	 */
	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}
}
