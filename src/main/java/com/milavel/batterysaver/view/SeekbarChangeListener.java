/*
 * Turns SeekBar's three callbacks into one ValueChangeListener call; touch start and touch stop
 * are ignored.
 */
package com.milavel.batterysaver.view;

import android.widget.SeekBar;

/**
 * Hands each progress change of the seekbar on to its ValueChangeListener.
 */
class SeekbarChangeListener implements SeekBar.OnSeekBarChangeListener
{
	final Seekbar seekbar;
	private final ValueChangeListener listener;

	SeekbarChangeListener(Seekbar seekbar, ValueChangeListener listener)
	{
		this.seekbar = seekbar;
		this.listener = listener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Fires both for user drags and for setValue, since fromUser is not checked.
		listener.onValueChanged(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
