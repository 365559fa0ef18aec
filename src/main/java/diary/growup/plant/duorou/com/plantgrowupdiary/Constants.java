/*
 * Holds the app's shared string constants: ad identifiers for the app and its ad positions,
 * fragment name strings, and key strings for stored flags, all public static final so any class
 * can read them without an instance.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary;

/**
 * 定义常量
 */

public class Constants {

    public static final String APPID = "YOUR_APP_ID";

    /**
     * Position identifiers for the splash, interstitial and banner ads, kept apart from the
     * app-level identifier above.
     */
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
    public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";//插网页广告
    public static final String BannerPosID = "YOUR_BANNER_POS_ID";//banner广告


    public static final String TT_APP_ID = "YOUR_TT_APP_ID";

    /**
     * The six fragment name values are all distinct, so code that compares or looks up by them can
     * tell them apart.
     */
    public static final String FRAGNET_MOVE_PUZZLE = "fragment_move_puzzle";
    public static final String FRAGNET_CHOOSE_LEVEL_FOR_MOVE = "fragment_level_for_move";
    public static final String FRAGNET_SET = "fragment_set";
    public static final String FRAGNET_NUMBER = "fragment_number";
    public static final String FRAGNET_CHOOSE_LEVEL = "fragment_level";
    public static final String FRAGNET_CAMERA = "fragment_camera";

    /**
     * Key strings for flags; callers must use exactly these values to read and write the same
     * entry.
     */
    public static final String IS_CLOSE_GEXING_AD = "is_close_gexing_ad";

    public static final String CURRENT_COLOR = "isUpdateToDao";
    public static final String IS_FIRST_IN = "is_first_in";
    public static final String IS_GET_PERMISSION_BEFORE = "is_get_permission_before";
    public static final String IS_SHOW_GUIDE_FOR_LEARN = "isshowguideforlearn";
    public static final String IS_UPDATE_TO_DAO = "isUpdateToDao";

}
