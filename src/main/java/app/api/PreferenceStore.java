/*
 * Reads and writes single values in the app's private "appData" SharedPreferences file, so every
 * key lives in one store that all callers share. The setters use apply, so the next get sees a
 * value at once while it is written to disk in the background.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    /**
     * Every setter opens the same file and writes one key. Only getString2 checks for a null
     * context, so the setters and the other getters use the context directly.
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(
                "appData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(
                "appData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String getString2(Context context, String key) {
        // "" is returned for a missing key and for a null context alike, so a caller cannot tell
        // either case apart from a stored empty string.
        String value = "";
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(
                    "appData", Context.MODE_PRIVATE);
            value = preferences.getString(key, "");
        }

        return value;
    }

    /**
     * Same as getString2: "" for a missing key or a null context.
     */
    public static String getString(Context context, String key) {
        return getString2(context, key);
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(
                "appData", Context.MODE_PRIVATE);
        // A key that was never set reads as true, not false.
        boolean value = preferences.getBoolean(key, true);
        return value;
    }

    public static int getInt(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(
                "appData", Context.MODE_PRIVATE);
        // A key that was never set reads as 0.
        return preferences.getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(
                "appData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
