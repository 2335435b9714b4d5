/*
 * Immutable pair read by MenuAdapter; iconRes is a drawable resource id.
 */
package com.milavel.batterysaver.view;

/**
 * One drawer row: its title and icon.
 */
public class MenuItemData {
	public final String title;
	public final int iconRes;

	public MenuItemData(String title, int iconRes) {
		this.title = title;
		this.iconRes = iconRes;
	}
}
