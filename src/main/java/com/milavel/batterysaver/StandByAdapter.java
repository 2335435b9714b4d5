/*
 * Builds the rows of the stand-by dialog's string list, giving each row its own layout and setting
 * the row's header text to the item at that position.
 */
package com.milavel.batterysaver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StandByAdapter extends ArrayAdapter<String>
{	
	final Dialog_StandBy dialog;

	public StandByAdapter(Dialog_StandBy dialog,Context context, String[] values)
	{ 
		// getView is overridden and inflates its own row layout, so these rows never use the 0
		// resource id passed here.
		super(context, 0 , values); 
		this.dialog = dialog;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent)
	{ 
		String headerItem = getItem(position); 

		// A recycled row is reused and only a null one is inflated; the text is set in both cases,
		// so a reused row never keeps an old label.
		if (rowView == null) 
		{ 
			rowView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_standby_row, parent, false); 
		} 

		TextView txtView = (TextView) rowView.findViewById(R.id.txtHeader);

		txtView.setText(headerItem); 
		return rowView; 
	}
}
