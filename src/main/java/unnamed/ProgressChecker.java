/*
 * Two checks for a step loop: isRunning turns false once the activity is finishing, and update
 * logs each step under the tag ProgressChecker.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Follows CheckRunnable's steps: update gets each step (0–39, then 41, then -1 at the end), and
 * the run goes on only while the screen is running, i.e. not finishing.
 */
public class ProgressChecker {

	public boolean isRunning(Activity activity) {
		return !activity.isFinishing();
	}

	public void update(int step) {
		Log.d("ProgressChecker", "step " + step);
	}
}
