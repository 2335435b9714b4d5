package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad network's start-up task; with no ad server it has nothing to do.
 */
public class StartupTask {
	public void run(Activity activity) {
	}
}
