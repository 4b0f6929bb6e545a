/*
 * Typed read and write helpers over the app's default shared preferences. Every key is a string
 * resource id, resolved through context.getString on each access. Most getters come in pairs: the
 * short form passes a fixed default to its "Or" form, which does the read, so each environment, Vs
 * and review value names its key in one place. Feature flags instead take their default from a
 * switch on the key id. The grouped methods call the shared get and put helpers at the bottom, and
 * writes go through an Editor with apply.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.StringRes;

import com.melraren.mobile.android.R;

import java.util.HashSet;
import java.util.Set;

public class AppPrefs {
	/*
	 * Environment values
	 */
	public static String getDefaultEnvironment() {
		// All four environment getters fall back to this one value, so a device with no saved
		// selection resolves every one of them to the same string.
		return "prod";
	}

	public static String getEnvironment(Context context) {
		return getEnvironmentOr(context, getDefaultEnvironment());
	}
	public static String getEnvironmentOr(Context context, String defaultValue) {
		return getStringPref(context, R.string.shared_prefs_selected_environment, defaultValue);
	}

	public  static String getLaunchDarklyEnvironment(Context context) {
		return getLaunchDarklyEnvironmentOr(context, getDefaultEnvironment());
	}
	public  static String getLaunchDarklyEnvironmentOr(Context context, String defaultValue) {
		return getStringPref(context, R.string.shared_prefs_selected_launch_darkly_environment, defaultValue);
	}

	public static String getBffEnvironment(Context context) {
		return getBffEnvironmentOr(context, getDefaultEnvironment());
	}
	public static String getBffEnvironmentOr(Context context, String defaultValue) {
		return getStringPref(context, R.string.shared_prefs_selected_bff_environment, defaultValue);
	}

	public static String getChatEnvironment(Context context) {
		return getChatEnvironmentOr(context, getDefaultEnvironment());
	}
	public static String getChatEnvironmentOr(Context context, String defaultValue) {
		return getStringPref(context, R.string.shared_prefs_selected_chat_environment, defaultValue);
	}

	/*
	 * Feature flag values
	 */

	public static boolean getFeatureFlag(Context context, @StringRes int key) {
		// Unlike the other getters, the fallback here depends on the key. A flag that has never
		// been written reads as isFeatureFlagDefault(key), so the five keys listed there start
		// enabled and every other key starts disabled.
		return getBooleanPref(context, key, isFeatureFlagDefault(key));
	}

	private static boolean isFeatureFlagDefault(@StringRes int key) {
		// The cases fall through to one return, so adding a case above return true makes that flag
		// default to on. Any key not listed, including an id that is not a flag, falls to false.
		switch (key) {
			case R.string.shared_prefs_feature_flag_visual_search_ml_kit_ocr_enabled:
			case R.string.shared_prefs_feature_flag_visual_search_resize_enabled:
			case R.string.shared_prefs_feature_flag_firebase_perf_monitoring_enabled:
			case R.string.shared_prefs_feature_flag_crashlytics_enabled:
			case R.string.shared_prefs_encrypt_localization_data:
				return true;
			default:
				return false;
		}
	}


	/*
	 * Visual Search values
	 */

	public static String getVsResizeSize(Context context) {
		// Visual search values are stored and returned as strings, so callers parse them. The
		// literal here is used only while the key is absent, and setVsResizeSize stores whatever
		// text it is given.
		return getVsResizeSizeOr(context, "1000");
	}

	public static String getVsResizeSizeOr(Context context, String defaultValue) {
		return getStringPref(context, R.string.shared_prefs_vs_resize_size, defaultValue);
	}

	public static void setVsResizeSize(Context context, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(context.getString(R.string.shared_prefs_vs_resize_size), value);
		editor.apply();
	}

	public static String getVsJpegQuality(Context context) {
		return getVsJpegQualityOr(context, "70");
	}
	public static String getVsJpegQualityOr(Context context, String defaultValue) {
		return getStringPref(context, R.string.shared_prefs_vs_jpeg_quality, defaultValue);
	}

	public static void setVsJpegQuality(Context context, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(context.getString(R.string.shared_prefs_vs_jpeg_quality), value);
		editor.apply();
	}

	public static String getVsObjectDetectionPadding(Context context) {
		return getVsObjectDetectionPaddingOr(context, "3");
	}
	public static String getVsObjectDetectionPaddingOr(Context context, String defaultValue) {
		return getStringPref(context, R.string.shared_prefs_vs_object_detection_padding, defaultValue);
	}

	public static void setVsObjectDetectionPadding(Context context, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(context.getString(R.string.shared_prefs_vs_object_detection_padding), value);
		editor.apply();
	}

	/*
	 * LD UUID values
	 */

	public static Set getLdUuids(Context context) {
		// When the key is absent, the fresh empty HashSet is returned, so callers get an empty set
		// rather than null.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Set<String> ldUuids = new HashSet();
		return preferences.getStringSet(context.getString(R.string.shared_prefs_ld_uuids), ldUuids);
	}

	public static void addLdUuid(Context context, String jsessionId) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The stored strings are copied into a new HashSet before adding, so the value written
		// back is a separate set object and not the one getStringSet returned. The empty set also
		// serves as the default when nothing is stored yet.
		Set<String> ldUuids = new HashSet();
		ldUuids.addAll(preferences.getStringSet(context.getString(R.string.shared_prefs_ld_uuids), ldUuids));
		// A value already present causes no write at all, so repeated calls with the same id leave
		// the preferences untouched.
		if(!ldUuids.contains(jsessionId)) {
			ldUuids.add(jsessionId);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putStringSet(context.getString(R.string.shared_prefs_ld_uuids), ldUuids);
			editor.apply();
		}
	}

	/*
	 * Review requests
	 */
	public static long getLastReviewRequestTime(Context context) {
		// Until a time is saved this returns Long.MIN_VALUE.
		return getLongPref(context, R.string.shared_prefs_last_review_request_time_milliseconds, Long.MIN_VALUE);
	}
	/**
	 * timeRequested is a boxed Long that is unboxed for putLongPref, so passing null throws
	 * NullPointerException.
	 */
	public static void setLastReviewRequestTime(Context context, Long timeRequested) {
		putLongPref(context, R.string.shared_prefs_last_review_request_time_milliseconds, timeRequested);
	}
	public static int getLastReviewRequestedVersion(Context context) {
		return getIntPref(context, R.string.shared_prefs_last_review_requested_with_version_number, -1);
	}
	public static void setLastReviewRequestedVersion(Context context, int versionRequested) {
		putIntPref(context, R.string.shared_prefs_last_review_requested_with_version_number, versionRequested);
	}

	/*
	 * Quick Scan
	 */
	public static boolean isQuickScanEnabled(Context context) {
		return getBooleanPref(context, R.string.shared_prefs_ks_quick_scan_enabled, false);
	}
	public static void setQuickScanEnabled(Context context, boolean isEnabled) {
		// Goes through putBooleanIfChanged, so setting the value already held writes nothing.
		putBooleanIfChanged(context, R.string.shared_prefs_ks_quick_scan_enabled, isEnabled);
	}

	/*
	 * Shared Preferences operations
	 */
	public static boolean getBooleanPref(Context context, int keyId, boolean defaultValue) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getString(keyId);
		boolean value = preferences.getBoolean(key, defaultValue);
		return value;
	}

	public static int getIntPref(Context context, int keyId, int defaultValue) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getString(keyId);
		return preferences.getInt(key, defaultValue);
	}

	/**
	 * Package-private, unlike the int and string getters; within this class only the review-time
	 * getter uses it.
	 */
	static long getLongPref(Context context, int keyId, long defaultValue) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getString(keyId);
		return preferences.getLong(key, defaultValue);
	}
	public static String getStringPref(Context context, int keyId, String defaultValue) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getString(keyId);
		return preferences.getString(key, defaultValue);
	}

	private static boolean containsPref(Context context, @StringRes int keyId) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.contains(context.getString(keyId));
	}

	static void putBooleanIfChanged(Context context, @StringRes int keyId, boolean aBoolean) {
		// containsPref is checked first because the comparison reads with default false. Without
		// it, an absent key and a stored false would look the same, and a first save of false
		// would be skipped. For example, stored true with aBoolean true writes nothing, while an
		// absent key with aBoolean false does write.
		if(!containsPref(context, keyId) || getBooleanPref(context, keyId, false) != aBoolean) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putBoolean(context.getString(keyId), aBoolean);
			editor.apply();
		}
	}
	static void putIntPref(Context context, @StringRes int keyId, int aInt) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt(context.getString(keyId), aInt);
		editor.apply();
	}
	static void putLongPref(Context context, @StringRes int keyId, long aLong) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putLong(context.getString(keyId), aLong);
		editor.apply();
	}
}
