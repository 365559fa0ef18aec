package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.content.Context;

import java.io.File;

/**
 * The older cache, in a folder of its own; read beside CacheUtilNew.
 */
public class CacheUtil extends CacheUtilNew {
    private static CacheUtil sInstance;

    private CacheUtil(File dir) {
        super(dir);
    }

    public static synchronized CacheUtil get(Context context) {
        if (sInstance == null) {
            sInstance = new CacheUtil(new File(context.getApplicationContext().getFilesDir(), "cache"));
        }
        return sInstance;
    }
}
