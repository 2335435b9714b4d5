/*
 * Holds two mutable static strings: the ad unit and device identifiers.
 */
package com.milavel.batterysaver;

public class AdConfig {
    public static String adUnitId = "YOUR_AD_UNIT_ID";
    public static String adDeviceId = "";
}
