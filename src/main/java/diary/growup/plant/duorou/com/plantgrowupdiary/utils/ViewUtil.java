/*
 * Sets the activity window's status bar colour. Window.setStatusBarColor needs API level 21 or
 * later.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.app.Activity;

public class ViewUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
