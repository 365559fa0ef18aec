/*
 * Reads the display's width and height in pixels from the display metrics of the context's
 * resources.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.content.Context;

public class DevicesUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
