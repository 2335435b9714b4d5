/*
 * Turns the drawer's MenuItemData list into rows. ArrayAdapter holds the list, and getView fills
 * either a newly inflated row or a reused one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavel.batterysaver.R;
import com.milavel.batterysaver.view.MenuItemData;

import java.util.List;

/**
 * Shows each drawer row as its icon and title.
 */
public class MenuAdapter extends ArrayAdapter<MenuItemData> {

	public MenuAdapter(Context context, int resource, List<MenuItemData> items) {
		// getView inflates its own row layout, so the given resource is not used.
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		// A reused row already has the layout, so only the icon and title are set again.
		if (rowView == null) {
			rowView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
		}
		// getItem reads ArrayAdapter's own list, the one passed to the constructor.
		MenuItemData item = getItem(position);
		((ImageView) rowView.findViewById(R.id.imgMenuIcon)).setImageResource(item.iconRes);
		((TextView) rowView.findViewById(R.id.txtMenuTitle)).setText(item.title);
		return rowView;
	}
}
