/*
 * Plain holder of battery values. It has setters for all of them but getters only for temperature
 * and voltage, so the other values can be stored here but not read back.
 */
package com.milavel.batterysaver.utils;

/**
 * The last battery broadcast's values, kept in BatteryConstants.state.
 */
public class BatteryState
{
	/**
	 * Raw broadcast units: temperature in tenths of a degree Celsius (312 is 31.2 °C) and voltage
	 * in millivolts.
	 */
	private int health, level, plugged, scale, status, temperature, voltage;
	private String technology;

	public void setHealth(int health) {
		this.health = health;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPlugged(int plugged) {
		this.plugged = plugged;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}

	public int getVoltage() {
		return voltage;
	}
}
