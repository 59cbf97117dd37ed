/*
 * Reads and writes single values by key in a private SharedPreferences file through the App
 * context. Reads must pass a default of the same type the value was saved with: saving 3 and
 * reading with default 0 returns 3, while reading with "0" makes SharedPreferences throw
 * ClassCastException.
 */
package com.veldatro.recova.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldatro.recova.application.App;

/**
 * SharedPreferences 存取。按默认值（或保存值）的类型选择 Boolean、String、Integer、Long、Float
 */
public class SPUtils {
    /**
     * 默认文件名
     */
    private static final String FILE_NAME = "share_data";

    public static void saveData(String key, Object value) {
        saveData(FILE_NAME, key, value);
    }

    public static Object getData(String key, Object defValue) {
        return getData(FILE_NAME, key, defValue);
    }

    public static void saveData(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = getSp(fileName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its toString() text; null is passed as
            // a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background and returns at once.
        editor.apply();
    }

    public static Object getData(String fileName, String key, Object defValue) {
        SharedPreferences sp = getSp(fileName);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else {
            // A null default reads a string and returns null when the key is absent.
            return sp.getString(key, defValue == null ? null : defValue.toString());
        }
    }

    /**
     * 清空一个文件里的全部数据
     */
    public static void clear(String fileName) {
        // commit writes synchronously, so the file is empty on disk when this returns.
        getSp(fileName).edit().clear().commit();
    }

    private static SharedPreferences getSp(String fileName) {
        return App.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
