package com.melraren.mobile.android.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; being abstract, it cannot be instantiated directly.
 */
public abstract class JsonHelper
{
    /**
     * Obtains the int value associated with the specified key from the given json object, Or returns -1
     * if there is no value for the key, or if any parameter is null or empty string
     *
     * @param jsonObject the json object containing the key-value pair
     * @param key the key corresponding to the value to be obtained
     *
     * @return the retrieved value, or -1
     * @throws JSONException if the value cannot be coerced into an int
     */
    public static int getIntOrMinusOne (JSONObject jsonObject, String key) throws JSONException
    {
        return getIntOrDefault(jsonObject, key, -1);
    }
    
    /**
     * Obtains the int value associated with the specified key from the given json object, or returns
     * the given default value if there is no value for the key, or if any parameter is null or
     * empty string
     *
     * @param jsonObject the json object containing the key-value pair
     * @param key the key corresponding to the value to be obtained
     * @param defaultValue the value to be returned instead if the key is not found
     *
     * @return the retrieved value, or the given default value
     * @throws JSONException if the value cannot be coerced into an int
     */
    public static int getIntOrDefault (JSONObject jsonObject, String key, int defaultValue) throws JSONException
    {
        if (jsonObject == null || TextUtils.isEmpty(key)) { return defaultValue; }
        
        // has() is true for a key holding JSON null, so such a key reaches getInt and throws
        // instead of returning the default.
        if (!jsonObject.has(key)) { return defaultValue; }
        
        // Numeric strings are coerced, so "42" gives 42. Doubles are truncated, so 7.9 gives 7.
        return jsonObject.getInt(key);
    }

    /**
     * Obtains the JSONArray value associated with the specified key from the given json object.  This
     * is effectively a safe version of calling {@link JSONObject#getJSONArray(String)}, in that it
     * will never throw a JSONException for the key not being found.  Instead null will be returned,
     * in the event of an error.
     *
     * @param jsonObject the object that contains the array.
     * @param key the name of the array.
     *
     * @return the array associated with the specified key.  null if no array exists for that key, or
     *          there is an error.
     */
    public static JSONArray getJsonArray (JSONObject jsonObject, String key)
    {
        JSONArray jsonArray = null;

        if (jsonObject == null || TextUtils.isEmpty(key)) { return jsonArray; }

        try {
            if (jsonObject.has(key)) {
                // A key holding another type, such as a string, also ends as null through the
                // caught exception.
                jsonArray = jsonObject.getJSONArray(key);
            }
        }catch (JSONException e) {
            jsonArray = null;
        }

        return jsonArray;
    }

    /**
     * Obtains the JSONObject value associated with the specified key from the given json object.  This
     * is effectively a safe version of calling {@link JSONObject#getJSONObject(String)}, in that it
     * will never throw a JSONException for the key not being found.  Instead null will be returned,
     * in the event of an error.
     *
     * @param jsonObject the object that contains the JSONObject.
     * @param key the name of the JSONObject.
     *
     * @return the JSONObject associated with the specified key.  null if no JSONObject exists for that key, or
     *          there is an error.
     */
    public static JSONObject getJsonObject (JSONObject jsonObject, String key)
    {
        JSONObject jsonObj = null;

        if (jsonObject == null || TextUtils.isEmpty(key)) { return jsonObj; }

        try {
            if (jsonObject.has(key)) {
                // A key holding an array or a primitive also ends as null here.
                jsonObj = jsonObject.getJSONObject(key);
            }
        }catch (JSONException e) {
            jsonObj = null;
        }

        return jsonObj;
    }
    
    /**
     * Obtains the String value associated with the specified key from the given json object.  This
     * is effectively a safe version of calling {@link JSONObject#getString(String)}, in that it
     * will never throw a JSONException for the key not being found.  Instead null will be returned.
     * <p>
     * This version of the method is simply a more streamlined version of calling
     * {@link #getStringOrDefault(JSONObject, String, String) getStringOrDefault(jsonObject, key, null)},
     * so it will thus return null if no value is found for the key, or if the parameters are null
     * or the key is an empty string.
     *
     * @param jsonObject the object that contains the String value.
     * @param key the name of the value to be obtained.
     *
     * @return the string associated with the specified key. null if no such value exists for that
     * key, or if any of the parameters are null or empty.
     */
    public static String getString(JSONObject jsonObject, String key) throws JSONException
    {
        return getStringOrDefault(jsonObject, key, null);
    }
    
    /**
     * Obtains the String value associated with the specified key from the given json object, Or
     * returns the specified default value if no value is found.  This is effectively a safe version
     * of calling {@link JSONObject#getString(String)}, in that it will never throw a JSONException
     * for the key not being found.  If no value is found or referenced by the key, the given default
     * value will be returned instead.
     * <p>
     * If any of the parameters (except default value) are null, or the key is an empty string, then the
     * given default value will be returned instead.
     *
     * @param jsonObject the object that contains the String value.
     * @param key the name of the value to be obtained.
     * @param defaultValue the value to be returned instead if there is no value found.
     *
     * @return the string associated with the specified key. The given default value if no such value exists for that
     * key, or if any of the parameters are null or empty.
     */
    public static String getStringOrDefault(JSONObject jsonObject, String key, String defaultValue) throws JSONException
    {
        if (jsonObject == null || TextUtils.isEmpty(key)) { return defaultValue; }
        
        // As with ints, a present key holding JSON null is not treated as missing.
        if (!jsonObject.has(key)) { return defaultValue; }
        
        // Non-string values are converted to text, so 5 gives "5", and JSON null gives the literal
        // text "null".
        return jsonObject.getString(key);
    }
}
