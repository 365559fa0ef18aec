package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

public class AdUtil {
    /**
     * 6.048E08 ms is 7 days. Before that much time has passed since the fixed instant, this
     * returns false.
     */
    public static boolean isCanShowAd() {
        // ads may show once 7 days (in ms) have passed since a fixed point in time
        return System.currentTimeMillis() - 1736771130933L > 6.048E08F;
    }
}
