/*
 * Stands in for MMKV's key-value storage (com.tencent:mmkv is served, but its native library does
 * not load on a plain JVM). Written from the app's callers: stores opened by id after initialize(),
 * each keeping its values for the whole run, so every instance opened with the same id under the
 * same storage root (the app's files dir) sees the same values. Values live in memory only.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, ConcurrentHashMap<String, Object>> STORES = new HashMap<>();
    private static String rootDir;

    private final ConcurrentHashMap<String, Object> values;

    private MMKV(ConcurrentHashMap<String, Object> values) {
        this.values = values;
    }

    /** Must run before any store is opened; returns the storage root. */
    public static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        synchronized (STORES) {
            ConcurrentHashMap<String, Object> store = STORES.get(rootDir + "/" + mmapID);
            if (store == null) {
                store = new ConcurrentHashMap<>();
                STORES.put(rootDir + "/" + mmapID, store);
            }
            return new MMKV(store);
        }
    }

    /** Stores the value under key; a null value removes the key. */
    public boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public boolean encode(String key, int value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, long value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = values.get(key);
        if (value instanceof Long) {
            return (Long) value;
        }
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void removeValueForKey(String key) {
        values.remove(key);
    }

    /** The stored keys, or null when the store holds none. */
    public String[] allKeys() {
        String[] keys = values.keySet().toArray(new String[0]);
        return keys.length == 0 ? null : keys;
    }
}
