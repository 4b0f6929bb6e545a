/*
 * Wraps the private "evdenor_prefs" SharedPreferences with typed getters and setters, and lists,
 * reads, writes and deletes files in the app's files folder through a WeakReference to a Context.
 * The file methods return null or false when the reference is null or its Context has been
 * collected, and they log I/O errors rather than throw them.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's storage: its shared preferences, and files kept in the app's private files folder.
 * Missing values read as null, 0 or false unless a default is given.
 */
class PreferenceStore {
    private final SharedPreferences prefs;

    PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("evdenor_prefs", Context.MODE_PRIVATE);
    }

    String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * Only this writer uses commit, which writes synchronously and returns whether it succeeded;
     * the other put methods and remove use apply and return at once.
     */
    boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    /**
     * Same as putString, with the success flag dropped.
     */
    void setString(String key, String value) {
        putString(key, value);
    }

    int getInt(String key) {
        return getInt(key, 0);
    }

    int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    long getLong(String key) {
        return getLong(key, 0L);
    }

    long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Doubles are kept as the bits of a long.
     */
    double getDouble(String key) {
        // The default is the bits of 0.0, so a missing key reads as 0.0; a key stored with another
        // type throws ClassCastException.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(0d)));
    }

    boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    Set<String> getStringSet(String key) {
        // Returns null when the key is absent; SharedPreferences requires that the returned set
        // not be modified.
        return prefs.getStringSet(key, null);
    }

    void putStringSet(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }

    boolean contains(String key) {
        return prefs.contains(key);
    }

    boolean hasKey(String key) {
        return contains(key);
    }

    void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    Map getAll() {
        return prefs.getAll();
    }

    String[] listFiles(WeakReference contextRef, FilenameFilter filter) {
        Context context = contextRef != null ? (Context) contextRef.get() : null;
        // File.list also returns null if the folder cannot be read.
        return context != null ? context.getFilesDir().list(filter) : null;
    }

    String readFile(WeakReference contextRef, String fileName) {
        Context context = contextRef != null ? (Context) contextRef.get() : null;
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), fileName);
        // The buffer is sized from the file length; a missing file has length 0 and then fails to
        // open, so the method returns null.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // A read may return fewer bytes than asked, so this loops; if the file shrinks
            // meanwhile, the -1 stops the loop and only the bytes read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            PushLog.logInfo("PIOPS rF " + e.getMessage());
            return null;
        }
    }

    boolean writeFile(WeakReference contextRef, String fileName, String content) {
        Context context = contextRef != null ? (Context) contextRef.get() : null;
        if (context == null) {
            return false;
        }
        // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            PushLog.logInfo("PIOPS wF " + e.getMessage());
            return false;
        }
    }

    boolean deleteFile(WeakReference contextRef, String fileName) {
        Context context = contextRef != null ? (Context) contextRef.get() : null;
        // Returns false both when the Context is gone and when no file was deleted.
        return context != null && context.deleteFile(fileName);
    }
}
