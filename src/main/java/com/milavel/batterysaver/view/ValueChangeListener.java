/*
 * SeekbarChangeListener calls this with the progress, 0..255.
 */
package com.milavel.batterysaver.view;

/**
 * Told the new value each time a Seekbar moves.
 */
public interface ValueChangeListener
{
	void onValueChanged(int value);
}
