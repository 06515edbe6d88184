package com.TeldeZa.DriverApp;

import com.google.gson.Gson;

public class GsonService {

    /**
     * Null when json is not valid JSON for the class.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
