package adsforyou.com.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the ad SDK's exit prompt, without ads: it asks whether to exit; yes finishes the
 * activity, no dismisses the prompt.
 */
public class ExitDialog {
	private final Activity activity;
	private final String title;

	public ExitDialog(Activity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	public void show() {
		new AlertDialog.Builder(activity).setTitle(title).setMessage("Do you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton("No", null).show();
	}
}
