/*
 * Forwards count, items, ids and views to the wrapped adapter. Subclasses such as
 * SIAnimationAdapter can then change getView alone and keep everything else.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milavel.batterysaver.MonitorFragment;

/**
 * Wraps the Monitor tab's task adapter and hands every row to it.
 */
public class HistoryListInsertSimpleAdapter extends BaseAdapter {
	private final BaseAdapter adapter;

	public HistoryListInsertSimpleAdapter(BaseAdapter baseAdapter, MonitorFragment owner) {
		adapter = baseAdapter;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views pass to the wrapped adapter unchanged, so its own reuse rules still hold.
		return adapter.getView(position, convertView, parent);
	}
}
