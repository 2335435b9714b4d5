package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad network's configuration. No ad server exists here: nothing is fetched and
 * no default is forced.
 */
public class AdsConfig {
	public void init(Activity activity) {
	}

	public boolean shouldUseDefault() {
		return false;
	}
}
