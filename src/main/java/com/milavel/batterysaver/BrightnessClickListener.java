/*
 * Handles a pick in a five-option brightness dialog: it closes the dialog, sets the window's
 * brightness and the button icon for the chosen index, and writes a matching 0–255 value to the
 * system brightness setting. It also counts clicks in activity.brightnessLevel, resetting that
 * counter on the brightest choice.
 */
package com.milavel.batterysaver;

import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;

class BrightnessClickListener implements DialogInterface.OnClickListener
{
    final OptimizeActivity activity;
    BrightnessClickListener(OptimizeActivity optimizeactivity)
    {
        activity = optimizeactivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The 0.1 default covers index 0 and any index outside 0–4; in the latter case the window
        // params stay unchanged but the system setting still receives 25.
        float brightness = 0.1F;
        dialog.dismiss();
        // Incremented before the branch, so choosing index 4 leaves the counter at 0.
        activity.brightnessLevel++;
        Log.e("brighnessvalue", String.valueOf(activity.brightnessLevel));
        if(which == 0)
        {
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_1_36);
            activity.windowParams.screenBrightness = 0.1F;
        } else
        if(which == 1)
        {
            activity.windowParams.screenBrightness = 0.25F;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_2_36);
            brightness = 0.25F;
        } else
        if(which == 2)
        {
            activity.windowParams.screenBrightness = 0.5F;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_3_36);
            brightness = 0.5F;
        } else
        if(which == 3)
        {
            activity.windowParams.screenBrightness = 0.75F;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_4_36);
            brightness = 0.75F;
        } else
        if(which == 4)
        {
            activity.brightnessLevel = 0;
            activity.windowParams.screenBrightness = 1.0F;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_5_36);
            brightness = 1.0F;
        }
        Log.e("brightness", String.valueOf(brightness));
        activity.window.setAttributes(activity.windowParams);
        // Scales the 0–1 fraction to 0–255 and truncates: 0.25 gives 63.75, stored as 63.
        int backlight = (int)(brightness * 255F);
        Log.e("SysBackLightValue", String.valueOf(backlight));
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, backlight);
    }
}
