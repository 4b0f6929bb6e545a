/*
 * Static helpers over a named preference file, opened by name in MODE_PRIVATE on each call. Every
 * key is given as a string resource id and resolved through context.getString. The typed getters
 * catch the ClassCastException thrown when a key holds a different type. They then overwrite the
 * key with the default and return that default, so later reads of the same type succeed. Writers
 * commit with apply, and putBooleanPref skips the write when the stored value already matches.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.StringRes;

import java.util.List;

public class SharedPrefsStore {
	public static void removePref(String prefsName, Context context, @StringRes int keyId) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		preferences.edit().remove(context.getString(keyId)).apply();
	}
	public static void removePrefs(String prefsName, Context context, List<Integer> keyIds) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// One editor collects every removal and applies them together; an empty list applies no
		// changes.
		SharedPreferences.Editor editor = preferences.edit();
		for(@StringRes Integer keyId : keyIds) {
			editor.remove(context.getString(keyId));
		}
		editor.apply();
	}
	//GET VALUES
	public static boolean containsPref(String prefsName, Context context, @StringRes int keyId) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.contains(context.getString(keyId));
	}
	public static boolean getBooleanPref(String prefsName, Context context, @StringRes int keyId, boolean defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String key = context.getString(keyId);
		// Set before the try so the default is what gets returned when the read throws. Example: a
		// key holding an int makes getBoolean throw, the key is rewritten as defaultValue and
		// defaultValue is returned; the next call then reads it normally.
		boolean value = defaultValue;
		try {
			value = preferences.getBoolean(key, defaultValue);
		} catch (ClassCastException e) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, defaultValue);
			editor.apply();
		}
		return value;
	}
	public static int getIntPref(String prefsName, Context context, @StringRes int keyId, int defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String key = context.getString(keyId);
		// The same recovery as in getBooleanPref applies to the int, long and string reads.
		int value = defaultValue;
		try {
			value = preferences.getInt(key, defaultValue);
		} catch (ClassCastException e) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(key, defaultValue);
			editor.apply();
		}
		return value;
	}
	public static long getLongPref(String prefsName, Context context, @StringRes int keyId, long defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String key = context.getString(keyId);
		long value = defaultValue;
		try {
			value = preferences.getLong(key, defaultValue);
		} catch (ClassCastException e) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(key, defaultValue);
			editor.apply();
		}
		return value;
	}
	public static String getString(String prefsName, Context context, @StringRes int keyId, String defaultValue) {
		// Alias of getStringPref, as saveString is of putStringPref.
		return getStringPref(prefsName, context, keyId, defaultValue);
	}

	public static void saveString(String prefsName, Context context, @StringRes int keyId, String value) {
		putStringPref(prefsName, context, keyId, value);
	}

	public static String getStringPref(String prefsName, Context context, @StringRes int keyId, String defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String key = context.getString(keyId);
		String value = defaultValue;
		try {
			value = preferences.getString(key, defaultValue);
		} catch (ClassCastException e) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, defaultValue);
			editor.apply();
		}
		return value;
	}


	//RECORD VALUES
	public static void putBooleanPref(String prefsName, Context context, @StringRes int keyId, boolean aBoolean) {
		// The containsPref check keeps a first write of false from being skipped, since the
		// comparison reads an absent key as false. When the stored value already equals aBoolean,
		// nothing is written.
		if(!containsPref(prefsName, context, keyId) || getBooleanPref(prefsName, context, keyId, false) != aBoolean) {
			SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
			editor.putBoolean(context.getString(keyId), aBoolean);
			editor.apply();
		}
	}
	public static void putIntPref(String prefsName, Context context, @StringRes int keyId, int anInt) {
		// Unlike putBooleanPref, the int, long and string writers always write, even when the
		// value is unchanged.
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putInt(context.getString(keyId), anInt);
		editor.apply();
	}
	public static void putLongPref(String prefsName, Context context, @StringRes int keyId, long aLong) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putLong(context.getString(keyId), aLong);
		editor.apply();
	}
	public static void putStringPref(String prefsName, Context context, @StringRes int keyId, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString(context.getString(keyId), value);
		editor.apply();
	}
}
