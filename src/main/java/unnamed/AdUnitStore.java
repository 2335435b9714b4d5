/*
 * Uses the default shared preferences. load reads "key_am", so it finds a value only after save
 * has run with that key; otherwise it falls back to its default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the stored ad unit id: save stores a value under a key, load reads "key_am" back.
 */
public class AdUnitStore {
	public static String adUnitId;

	public static void load(Context context) {
		adUnitId = PreferenceManager.getDefaultSharedPreferences(context).getString("key_am", "");
	}

	public static void save(Context context, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(key, value);
		// commit writes at once, so a load after it reads the new value.
		editor.commit();
	}
}
