package diary.growup.plant.duorou.com.plantgrowupdiary;

import android.app.Application;
import android.content.Context;

import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.GreenDaoManager;

public class DuoRouGrowUpApp extends Application {

    /**
     * Cache key of the old (CacheUtilNew) memorial list.
     */
    public static final String sJI_NIAN_BEI = "jinianbei";

    public static Context sContext;
    /**
     * Set by the splash screens once their own init (database, ads) has run in this process.
     */
    public static boolean mIsinited = false;
    /**
     * Creation time of the last category whose diary list had entries.
     */
    public static long mTime;
    /**
     * How often a diary was opened since the ads were set up.
     */
    public static int intoDiaryTimes = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        GreenDaoManager.init(sContext);
    }
}
