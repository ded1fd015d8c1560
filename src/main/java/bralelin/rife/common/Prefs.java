/*
 * Wraps the single private SharedPreferences file rife_prefs with typed save and get calls. Each
 * with call builds a new wrapper over the application context's preferences, so wrappers made
 * anywhere read and write the same values. Objects go in as Gson JSON through the String save and
 * come back through getObject.
 */
package bralelin.rife.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's one SharedPreferences file. Objects are stored as Gson JSON.
 */
public class Prefs {

    private static final String PREFS_NAME = "rife_prefs";

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        // Using the application context ties the file to the app rather than to the calling
        // screen.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public void save(String key, boolean value) {
        // apply writes to disk in the background, but the new value is visible to reads at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void save(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void save(String key, Object value) {
        // Chosen only when no other overload fits without unboxing, so a boxed Integer or Boolean
        // is stored here as JSON text rather than as an int or boolean.
        save(key, new Gson().toJson(value));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public void removeAll() {
        // Clears every key in the file, settings such as effect and premium as well as stored
        // objects.
        preferences.edit().clear().apply();
    }
}
