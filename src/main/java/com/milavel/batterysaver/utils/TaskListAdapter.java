/*
 * Adapts a list of TaskInfo for a ListView: one row per task, with the row position as its id. The
 * list is held, not copied, so changes to it show after notifyDataSetChanged. Each checkbox
 * carries its task in its tag, and one shared click listener writes the checked state back to that
 * task.
 */
package com.milavel.batterysaver.utils;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavel.batterysaver.R;

import java.util.List;

/**
 * Rows of the Monitor list: icon, name, memory and a checkbox that ticks or unticks the task.
 */
public class TaskListAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final List<TaskInfo> tasks;

	public TaskListAdapter(Context context, List<TaskInfo> tasks) {
		this.context = context;
		this.tasks = tasks;
	}

	public TaskInfo getTask(int position) {
		return tasks.get(position);
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTask(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused. A recycled view is refilled completely, checkbox state included, so
		// nothing from the earlier row remains.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
		TaskInfo task = getTask(position);
		((ImageView) convertView.findViewById(R.id.task_icon)).setImageDrawable(task.entry.getIcon());
		((TextView) convertView.findViewById(R.id.task_name)).setText(task.entry.label);
		((TextView) convertView.findViewById(R.id.task_memory)).setText(Formatter.formatFileSize(context, task.memory));
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.task_check);
		// The tag is reset on every bind, so a reused checkbox updates the task it shows now, not
		// the one it showed before.
		checkBox.setTag(task);
		checkBox.setChecked(task.isSelected());
		checkBox.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Runs after the checkbox has toggled, so isChecked already holds the new state.
	 */
	@Override
	public void onClick(View v) {
		((TaskInfo) v.getTag()).setSelected(((CheckBox) v).isChecked());
	}
}
