/*
 * Captures the Map<String, String> type so Gson can deserialize JSON objects into string maps.
 */
package com.mivaro.sastatistics.tools;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, String>> {
    MapTypeToken() {
    }
}
