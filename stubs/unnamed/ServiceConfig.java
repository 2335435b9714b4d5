package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad network's stored configuration: startTime is when it was read.
 */
public class ServiceConfig {
	public long startTime;

	public ServiceConfig(Context context) {
		startTime = System.currentTimeMillis();
	}
}
