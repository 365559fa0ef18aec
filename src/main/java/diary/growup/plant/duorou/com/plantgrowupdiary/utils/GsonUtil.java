/*
 * Holds a single Gson instance that the whole process shares through getInstance.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson sGson = new Gson();

    public static Gson getInstance() {
        return sGson;
    }
}
