/*
 * Shows the plug-in notice as a long toast; it needs a context that can show toasts, such as an
 * activity.
 */
package com.milavel.batterysaver.quickcharger.fastercharger;

import android.content.Context;
import android.widget.Toast;

import com.milavel.batterysaver.R;

/**
 * Tells the user to plug in the charger before starting quick charge.
 */
public class QuickChargeNotice
{
	public static void show(Context context) {
		Toast.makeText(context, R.string.qc_plug_in_notice, Toast.LENGTH_LONG).show();
	}
}
