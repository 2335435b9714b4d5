/*
 * Platform SeekBar with a 0..255 range and value-named accessors. setOnValueChangedListener
 * replaces any earlier seekbar listener.
 */
package com.milavel.batterysaver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seekbar over 0..255 that reports each change to one ValueChangeListener.
 */
public class Seekbar extends SeekBar
{
	public Seekbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setMax(255);
	}

	public int getValue()
	{
		return getProgress();
	}

	/**
	 * SeekBar clamps the value to 0..255.
	 */
	public void setValue(int value)
	{
		setProgress(value);
	}

	public void setOnValueChangedListener(ValueChangeListener listener)
	{
		setOnSeekBarChangeListener(new SeekbarChangeListener(this, listener));
	}
}
