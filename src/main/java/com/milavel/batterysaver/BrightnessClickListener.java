package com.milavel.batterysaver;

import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;

/**
 * Applies the chosen brightness to this window and to the system setting.
 */
class BrightnessClickListener implements DialogInterface.OnClickListener
{
    final OptimizeActivity activity;
    BrightnessClickListener(OptimizeActivity optimizeactivity)
    {
        activity = optimizeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // For index 0 this default is used. For an index outside 0–4 the window keeps its
        // brightness, but 0.1 is still written to the system.
        float f = 0.1F;
        dialoginterface.dismiss();
        // brightnessLevel counts clicks and is reset to 0 only when index 4 is chosen.
        activity.brightnessLevel = 1 + activity.brightnessLevel;
        Log.e("brighnessvalue", (new StringBuilder(String.valueOf(activity.brightnessLevel))).toString());
        if(i == 0)
        {
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_1_36);
            activity.windowParams.screenBrightness = 0.1F;
        } else
        if(i == 1)
        {
            activity.windowParams.screenBrightness = 0.25F;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_2_36);
            f = 0.25F;
        } else
        if(i == 2)
        {
            activity.windowParams.screenBrightness = 0.5F;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_3_36);
            f = 0.5F;
        } else
        if(i == 3)
        {
            activity.windowParams.screenBrightness = 0.75F;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_4_36);
            f = 0.75F;
        } else
        if(i == 4)
        {
            activity.brightnessLevel = 0;
            activity.windowParams.screenBrightness = 1.0F;
            activity.brightnessButton.setBackgroundResource(R.drawable.brightness_5_36);
            f = 1.0F;
        }
        Log.e("brightness", (new StringBuilder(String.valueOf(f))).toString());
        activity.window.setAttributes(activity.windowParams);
        // Scales the 0–1 fraction to the 0–255 setting with truncation: 0.1 gives 25, 0.25 gives
        // 63, 1.0 gives 255.
        int backlight = (int)(f * 255F);
        Log.e("SysBackLightValue", (new StringBuilder(String.valueOf(backlight))).toString());
        // Any exception here leaves onClick after the window change has already been applied.
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", backlight);
    }
}
