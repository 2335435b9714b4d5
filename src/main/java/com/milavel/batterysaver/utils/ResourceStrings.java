/*
 * Wraps a Resources object given at construction, in a final field visible within the package.
 */
package com.milavel.batterysaver.utils;

import android.content.res.Resources;

/**
 * Holds the app's resources for reading its strings.
 */
public class ResourceStrings {
	final Resources resources;

	public ResourceStrings(Resources resources) {
		this.resources = resources;
	}
}
