package com.zennolio.gamesdk.utils;

import android.content.Context;

import com.google.gson.Gson;

public class SPUtils {
    /**
     * The object kept as JSON under the key, or defaultObject when there is none.
     */
    public static Object getObj(Context context, String key, Object defaultObject, Class<?> clazz) {
        String json = context.getSharedPreferences("xx_sp", Context.MODE_PRIVATE).getString(key, null);
        return json == null ? defaultObject : new Gson().fromJson(json, clazz);
    }
}
