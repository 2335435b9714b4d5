/*
 * Runnable that sets the fragment's statusText to the string captured at construction.
 */
package com.milavel.batterysaver;

class SetTextRunnable implements Runnable 
{
	final QuickChargerFragment fragment;
	private final String text;
	SetTextRunnable(QuickChargerFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}
	
	@Override
	public void run() {
		fragment.statusText.setText(text);
	}
}
