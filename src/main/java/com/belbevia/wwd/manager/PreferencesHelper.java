package com.belbevia.wwd.manager;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import kotlin.collections.EmptyList;

import java.util.List;

public final class PreferencesHelper {
    private static final java.lang.String PREF_NAME = "user_prefs";

    @org.jetbrains.annotations.NotNull()
    public static final com.belbevia.wwd.manager.PreferencesHelper INSTANCE = new PreferencesHelper();

    private PreferencesHelper() {
        super();
    }

    /**
     * Mode 0 is MODE_PRIVATE; every method reopens the same named file, and Android hands back one
     * shared instance per name.
     */
    private static android.content.SharedPreferences getSharedPreferences(android.content.Context context) {
        return context.getSharedPreferences(PREF_NAME, 0);
    }

    public static void setValue(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    java.lang.String key, java.lang.Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Number) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Number) value).longValue());
        } else if (value != null) {
            // Anything else, including a Double, becomes a JSON string; for example, 2.5 is stored
            // as the text 2.5, which getValue's Double branch parses back.
            editor.putString(key, new Gson().toJson(value));
        } else {
            // A null value deletes the key instead of storing a null.
            editor.remove(key);
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T extends java.lang.Object>T getValue(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    java.lang.String key, @org.jetbrains.annotations.NotNull()
    com.google.gson.reflect.TypeToken<T> typeToken) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        Class<? super T> rawType = typeToken.getRawType();
        Object value = null;
        if (String.class.equals(rawType)) {
            value = sharedPreferences.getString(key, null);
        } else if (int.class.equals(rawType) || Integer.class.equals(rawType)) {
            // Missing keys yield the defaults -1, false, -1.0 and -1L, so a stored -1 or false
            // cannot be told apart from an absent key.
            value = sharedPreferences.getInt(key, -1);
        } else if (boolean.class.equals(rawType) || Boolean.class.equals(rawType)) {
            value = sharedPreferences.getBoolean(key, false);
        } else if (float.class.equals(rawType) || Float.class.equals(rawType)) {
            value = sharedPreferences.getFloat(key, -1.0F);
        } else if (long.class.equals(rawType) || Long.class.equals(rawType)) {
            value = sharedPreferences.getLong(key, -1L);
        } else if (double.class.equals(rawType) || Double.class.equals(rawType)) {
            // Doubles are kept as strings
            String string = sharedPreferences.getString(key, null);
            if (string != null) {
                value = Double.parseDouble(string);
            }
        } else {
            String string = sharedPreferences.getString(key, null);
            if (string != null) {
                // Gson uses the full generic type from the token rather than the raw class, so
                // lists and maps come back with typed elements.
                value = new Gson().fromJson(string, typeToken.getType());
            }
        }
        // A missing String, Double or JSON key returns null. The cast is unchecked, so a wrong
        // type only surfaces where the caller uses the value.
        return (T) value;
    }

    public static void reset(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.clear();
        editor.apply();
    }

    public static void remove(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    java.lang.String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.remove(key);
        editor.apply();
    }

    public static void saveTodoRepeatList(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    java.util.List<com.belbevia.wwd.manager.TodoRepeat> todoList) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString("todo_repeats", new Gson().toJson(todoList));
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    @org.jetbrains.annotations.NotNull()
    public static java.util.List<com.belbevia.wwd.manager.TodoRepeat> getTodoRepeatList(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("todo_repeats", null);
        // A missing or empty string returns Kotlin's shared immutable empty list, so a caller must
        // copy it before adding items.
        if (json != null && json.length() != 0) {
            Object list = gson.fromJson(json, new PreferencesHelper$getTodoRepeatList$type$1().getType());
            return (List<TodoRepeat>) list;
        }
        return (List) EmptyList.INSTANCE;
    }
}
