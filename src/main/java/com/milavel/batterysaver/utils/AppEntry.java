package com.milavel.batterysaver.utils;

import android.graphics.drawable.Drawable;

public class AppEntry {
    /**
     * Name of the the app
     */
    String label;
    /**
     * Icon of the app
     */
    public android.graphics.drawable.Drawable getIcon() {
        return icon;
    }

    /**
     * Stores both as given; label has no getter, only package access.
     */
    public AppEntry(Drawable icon, String label) {
        this.icon = icon;
        this.label = label;

    }

    Drawable icon;

}
