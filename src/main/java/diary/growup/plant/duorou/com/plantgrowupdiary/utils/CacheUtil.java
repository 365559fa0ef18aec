package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.content.Context;

import java.io.File;

/**
 * The older cache, in a folder of its own; read beside CacheUtilNew.
 */
public class CacheUtil extends CacheUtilNew {

    private CacheUtil(File dir) {
        super(dir);
    }

    public static CacheUtil get(Context context) {
        return new CacheUtil(new File(context.getApplicationContext().getFilesDir(), "cache"));
    }
}
