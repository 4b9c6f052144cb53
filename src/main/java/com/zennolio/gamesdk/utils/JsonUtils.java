/*
 * Serializes any object to JSON text with a new Gson instance.
 */
package com.zennolio.gamesdk.utils;

import com.google.gson.Gson;

public class JsonUtils {
    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }
}
