package com.raltedex.library.utils;

import com.google.gson.Gson;

public class SDJsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Reads the JSON text into a new object of the class; null text gives null, malformed text
     * throws JsonSyntaxException.
     */
    public static <T> T json2Object(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
