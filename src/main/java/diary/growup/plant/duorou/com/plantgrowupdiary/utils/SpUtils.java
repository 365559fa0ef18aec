/*
 * Reads and writes boolean flags in one private preferences file. Every call opens that file
 * through the app class's static context, so the context must be set before any call.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;

/**
 * Flags kept in the app's SharedPreferences.
 */
public class SpUtils {
    private static final String SP_NAME = "plant_diary_sp";

    private static SharedPreferences sp() {
        return DuoRouGrowUpApp.sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        // apply updates memory at once and disk in the background, so a read right after sees the
        // new value.
        sp().edit().putBoolean(key, value).apply();
    }
}
