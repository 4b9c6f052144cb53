/*
 * Turns a raw status and body into one call: onNext with a bean parsed by Gson, or onError with a
 * message. Subclasses override the two hooks. XxHttpUtils calls deliver once per request, on the
 * main thread.
 */
package com.zennolio.gamesdk.net.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zennolio.gamesdk.utils.LogUtil;

/**
 * Receives a back end answer: the body parsed into T, or the error. Status -1 is an I/O failure.
 */
public class CallBackAdapter<T> {
    /**
     * The type that Gson parses a successful body into.
     */
    private final Class<T> clazz;

    public CallBackAdapter(Class<T> clazz) {
        this.clazz = clazz;
    }

    protected void onNext(T t) {
    }

    /**
     * By default errors are only logged.
     */
    protected void onError(int code, String message) {
        LogUtil.i("http error: " + code + "," + message);
    }

    void deliver(int status, String body) {
        // Example: status 500 with the body {"msg":"bad sign"} gives onError(500, "bad sign").
        if (status == -1 || status >= 400) {
            onError(status, messageOf(body));
            return;
        }
        T bean;
        try {
            // Gson gives null for an empty body and throws on malformed JSON. Both cases end in
            // onError with the raw body.
            bean = new Gson().fromJson(body, clazz);
        } catch (RuntimeException e) {
            bean = null;
        }
        if (bean == null) {
            onError(status, "unreadable answer: " + body);
            return;
        }
        onNext(bean);
    }

    private static String messageOf(String body) {
        try {
            JsonElement msg = JsonParser.parseString(body).getAsJsonObject().get("msg");
            // A body that is not a JSON object, or a msg that is itself an object or an array,
            // falls back to the whole body.
            return msg == null ? body : msg.getAsString();
        } catch (RuntimeException e) {
            return body;
        }
    }
}
