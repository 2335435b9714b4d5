package com.milavel.batterysaver.utils;

/**
* this class carries all the settings user has adjusted
*/
public class Settings2 {
	/**
	 * A plain holder with no validation. name, count, startLevel, endLevel and highThreshold have
	 * setters only, so they cannot be read back through this class. Nothing ties a level to its
	 * threshold or keeps low below high.
	 */
	private String name;
	private int count;
	private int lowThreshold;
	private int highThreshold;
	private int startLevel;
	private int endLevel;
	private int lowLevel;
	private int highLevel;
	/**
	 * @return the lowThreshold
	 */
	public int getLowThreshold() {
		return lowThreshold;
	}
	/**
	 * @param startLevel the startLevel to set
	 */
	public void setStartLevel(int startLevel) {
		this.startLevel = startLevel;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the lowThresholdLevel
	 */
	public int getLowLevel() {
		return lowLevel;
	}
	/**
	 * @param endLevel the endLevel to set
	 */
	public void setEndLevel(int endLevel) {
		this.endLevel = endLevel;
	}
	/**
	 * @return the highThresholdLevel
	 */
	public int getHighLevel() {
		return highLevel;
	}
	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * @param lowThreshold the lowThreshold to set
	 */
	public void setLowThreshold(int lowThreshold) {
		this.lowThreshold = lowThreshold;
	}
	/**
	 * @param highThreshold the highThreshold to set
	 */
	public void setHighThreshold(int highThreshold) {
		this.highThreshold = highThreshold;
	}
	/**
	 * @param lowLevel the lowThresholdLevel to set
	 */
	public void setLowLevel(int lowLevel) {
		this.lowLevel = lowLevel;
	}
	/**
	 * @param highLevel the highThresholdLevel to set
	 */
	public void setHighLevel(int highLevel) {
		this.highLevel = highLevel;
	}
	
	
}
