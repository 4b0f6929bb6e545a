/*
 * Wraps a raw list so Gson can write it to, and read it from, a JSON object whose only field,
 * items, holds the list.
 */
package com.melraren.mobile.android.util;

import com.google.gson.Gson;

import java.util.ArrayList;

public class JsonListHolder {
    public ArrayList items = new ArrayList<>();

    /**
     * Because items is a raw ArrayList, Gson rebuilds nested objects as generic maps and numbers
     * as doubles rather than their original types.
     */
    public static JsonListHolder fromJson(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, JsonListHolder.class);
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
