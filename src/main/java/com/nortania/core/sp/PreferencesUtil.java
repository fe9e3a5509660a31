/*
 * Wraps one private SharedPreferences file, opened by name through the global application context.
 * Plain values are written by their runtime type and read back with getNormalType. Other objects
 * go through the app Gson as JSON strings, via saveObjectAsJson and getObjectFromJson. Every write
 * uses apply, so it is committed asynchronously while readers in the same process see it at once.
 */
package com.nortania.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortania.core.component.application.ApplicationUtil;
import com.nortania.core.json.ArenaGsonBuilder;

/**
 * One named SharedPreferences file: plain values by their type, other objects as JSON.
 */
public class PreferencesUtil {
    private final SharedPreferences sp;

    private PreferencesUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static PreferencesUtil newInstance(String name) {
        Context context = ApplicationUtil.getGlobalContext();
        // MODE_PRIVATE keeps the file readable only by this app.
        return new PreferencesUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float as itself; anything else as its text.
     */
    public void saveParam(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            // Null removes the key, so a later getNormalType returns its default.
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other object, for example a Double 1.5, is stored as the string "1.5" and can be
            // read back only as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The value stored under key, read as clazz (primitive or boxed); def when absent or of
     * another type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getNormalType(String key, Class<T> clazz, T def) {
        // An absent key returns def untouched. Because the key is known to exist past this point,
        // the fallbacks passed to the getters below never take effect.
        if (!sp.contains(key) || clazz == null) {
            return def;
        }
        try {
            if (clazz == String.class) {
                return (T) sp.getString(key, (String) def);
            } else if (clazz == Boolean.class || clazz == boolean.class) {
                return (T) Boolean.valueOf(sp.getBoolean(key, false));
            } else if (clazz == Integer.class || clazz == int.class) {
                return (T) Integer.valueOf(sp.getInt(key, 0));
            } else if (clazz == Long.class || clazz == long.class) {
                return (T) Long.valueOf(sp.getLong(key, 0L));
            } else if (clazz == Float.class || clazz == float.class) {
                return (T) Float.valueOf(sp.getFloat(key, 0f));
            }
        } catch (ClassCastException e) {
            // A key stored under another type, such as an int read as String, makes the getter
            // throw ClassCastException, and def is returned instead.
            return def;
        }
        // Classes other than String, Boolean, Integer, Long and Float, including Double, fall
        // through to def.
        return def;
    }

    public void saveObjectAsJson(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        sp.edit().putString(key, ArenaGsonBuilder.getGson().toJson(value)).apply();
    }

    /**
     * The object stored as JSON under key; null when absent or unreadable.
     */
    public <T> T getObjectFromJson(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Malformed JSON, or JSON that does not fit clazz, raises a runtime exception from
            // Gson, and the method returns null.
            return ArenaGsonBuilder.getGson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
