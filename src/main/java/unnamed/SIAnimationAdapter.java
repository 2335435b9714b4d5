/*
 * Adds a slide-in to the wrapped adapter's rows. lastAnimated holds the furthest position shown so
 * far, so scrolling back does not replay the animation.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Wraps a list adapter; each row slides in from the list's right edge the first time it shows.
 */
public class SIAnimationAdapter extends HistoryListInsertSimpleAdapter {
	private ListView listView;
	private int lastAnimated = -1;

	public SIAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter, null);
	}

	public void setListView(ListView list) {
		listView = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Only positions past the furthest row so far animate: after rows 0 to 7 have shown,
		// scrolling back to 3 does nothing, and 8 slides in.
		if (position > lastAnimated) {
			lastAnimated = position;
			// setListView must be called before the first row is built, since the start offset is
			// the list's width.
			Animation animation = new TranslateAnimation(listView.getWidth(), 0, 0, 0);
			animation.setDuration(300);
			view.startAnimation(animation);
		}
		return view;
	}
}
