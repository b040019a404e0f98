/*
 * Shares one Gson instance for converting between JSON text and objects; Gson instances can be
 * used from several threads.
 */
package com.misavik.globalproduct.utils;

import com.google.gson.Gson;

/**
 * JSON与实体之间的转换(按字段名, 空字段不输出)
 */
public class Json_U {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Malformed JSON or a type mismatch is caught here, and the caller receives null
            // instead of an exception.
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
