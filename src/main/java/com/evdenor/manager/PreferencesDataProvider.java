/*
 * Supplies stored user preferences as registration data. getAllPreferences scans the preference
 * store for keys with the value, label and type prefixes, merges the keys that share a name into
 * one PreferenceEntry, and re-reads numeric values with the getter that matches their recorded
 * number type. buildPrefsData then packs each name and value into a JSON object, which is placed
 * in the result map under "npref". init must run before getData, or the context check returns
 * null.
 */
package com.evdenor.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.evdenor.manager.PreferenceEntry;

/**
 * A single enum constant serves as the process-wide instance.
 */
enum PreferencesDataProvider implements DataProvider {

    INSTANCE;

    private Context context;

    private PreferenceStore prefs;

    private Map cache;

    /**
     * Each call replaces the context, the cache map and the preference store.
     */
    public void init(Context context) {
        this.context = context;

        cache = new HashMap();

        prefs = new PreferenceStore(context);
    }

    @Override
    public Map getData(DataRequestType requestType) {
        // Only REGISTER yields data; every other request type returns null.
        switch (requestType) {
            case REGISTER:
                return buildPrefsData();
        }

        return null;
    }

    private Map buildPrefsData() {
        // A null context means init has not run. Returning here also avoids using the unset prefs
        // field.
        if (context == null) {
            PushLog.logWarning("PIOPrefM gRC Context missing.. call init");
            return null;
        }

        Map data = new HashMap();
        JSONObject json = new JSONObject();
        List<PreferenceEntry> prefs = getAllPreferences();
        if (prefs != null) {
            for (PreferenceEntry pref : prefs) {
                String key = pref.getName();
                Object value = pref.getValue();
                try {
                    // If put throws, the exception is printed and that entry is left out, while
                    // the remaining entries are still added.
                    json.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // With no stored preferences, the result is an empty map rather than null.
        if (json.length() > 0) {
            data.put("npref", json.toString());
        }

        return data;
    }

    /**
     * Example: PREFS_color=red, PREFSLABEL_color=Colour and PREFSTYPE_color=STRING merge into one
     * entry named color. The list comes from HashMap values, so its order is not defined.
     */
    protected List<PreferenceEntry> getAllPreferences() {
        PushLog.logInfo("PIOPrefM gP" + " Get All EvdeNor Preferences");
        Map<String, PreferenceEntry> keyPrefMap = new HashMap<String, PreferenceEntry>();

        Map<String, ?> allEntries = prefs.getAll();
        PushLog.logInfo("PIOPrefM Size: " + allEntries.size());

        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            PushLog.logInfo("PIOPrefM gP" + " key: " + entry.getKey());
            // Keys without one of the three prefixes, including the PREFSNUMTYPE_ keys, are
            // ignored here.
            if (entry.getKey().startsWith("PREFS_") || entry.getKey().startsWith("PREFSLABEL_") || entry.getKey().startsWith("PREFSTYPE_")) {
                PreferenceEntry preferenceEntry;
                Object obj = entry.getValue();
                String strippedKey = stripPrefix(entry.getKey());
                // Whichever of the three keys arrives first creates the entry; later keys for the
                // same name fill in the rest of it.
                if (keyPrefMap.containsKey(strippedKey)) {
                    preferenceEntry = keyPrefMap.get(strippedKey);
                } else {
                    preferenceEntry = new PreferenceEntry();
                    preferenceEntry.setName(strippedKey);
                }
                if (entry.getKey().equals("PREFS_" + strippedKey)) {
                    preferenceEntry.setValue(obj);
                } else if (entry.getKey().equals("PREFSLABEL_" + strippedKey)) {
                    preferenceEntry.setLabel(String.valueOf(obj));
                } else if (entry.getKey().equals("PREFSTYPE_" + strippedKey)) {
                    // A stored type string that matches no PreferenceType constant makes valueOf
                    // throw IllegalArgumentException, which is not caught here.
                    preferenceEntry.setType(PreferenceEntry.PreferenceType.valueOf(String.valueOf(obj)));
                }


                //Number values stored as long or double are re-read with the matching getter
                if (preferenceEntry.getType() == PreferenceEntry.PreferenceType.NUMBER) {
                    // This runs after every key once the type is known. If the raw PREFS_ value
                    // arrives after the type, the typed re-read still replaces it, so the final
                    // value does not depend on iteration order.
                    String prefType = prefs.getString("PREFSNUMTYPE_" + preferenceEntry.getName());
                    if (Long.class.getSimpleName().equalsIgnoreCase(prefType)) {
                        preferenceEntry.setValue(prefs.getLong("PREFS_" + preferenceEntry.getName()));
                    } else if (Double.class.getSimpleName().equalsIgnoreCase(prefType)) {
                        preferenceEntry.setValue(prefs.getDouble("PREFS_" + preferenceEntry.getName()));
                    }
                }

                PushLog.logInfo("PIOPrefM gP" + " key: " + strippedKey + ", pref: " + preferenceEntry.getValue());
                keyPrefMap.put(strippedKey, preferenceEntry);
            }
        }
        // Entries lacking a value key are still returned, with whatever label and type were found.
        return new ArrayList<PreferenceEntry>(keyPrefMap.values());
    }

    /**
     * Strips one known prefix and trims. replaceAll removes every occurrence of the prefix, so
     * "PREFS_a_PREFS_b" becomes "a_b".
     */
    private String stripPrefix(String key) {
        if (key.startsWith("PREFSLABEL_")) {
            return key.replaceAll("PREFSLABEL_", "").trim();
        } else if (key.startsWith("PREFS_")) {
            return key.replaceAll("PREFS_", "").trim();
        } else if (key.startsWith("PREFSTYPE_")) {
            return key.replaceAll("PREFSTYPE_", "").trim();
        }

        return key;
    }
}
