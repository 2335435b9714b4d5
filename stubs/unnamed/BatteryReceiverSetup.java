package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad network's session tracker: it keeps the elapsed time it is given and
 * reports it nowhere, as no ad server exists here.
 */
public class BatteryReceiverSetup {
	public long elapsedTime;

	public BatteryReceiverSetup(Context context) {
	}

	public void initActivity(Activity activity) {
	}

	public void initExtras(Activity activity) {
	}

	public void initContext(Context context) {
	}

	public void save(Context context) {
	}
}
