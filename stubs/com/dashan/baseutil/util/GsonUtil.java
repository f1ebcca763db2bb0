/* Stand-in for the baseutil library's Gson helper: a JSON object read into a map, null when the text is no JSON object. */
package com.dashan.baseutil.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GsonUtil {

    public static Map<String, String> GsonToMaps(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
