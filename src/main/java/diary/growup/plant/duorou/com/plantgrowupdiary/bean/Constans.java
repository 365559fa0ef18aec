/*
 * Static constants shared across the app: two string keys, three distinct integer codes (0, 1 and
 * 2), and four ad unit id strings.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

public class Constans {

    public static final String KEY_TAB = "keytab";
    public static final String KEY_TAB2 = "keytab2";

    public static final int IMAGE_CAERMA = 0,IMAGE_XIANGCE = 1,IMAGE_TU = 2;

    public static final String splash_ad = "YOUR_SPLASH_AD_ID";
    public static final String banner_ad = "testw6vs28auh3";
    public static final String inter_ad = "teste9ih9j0rc3";
    public static final String inter_ad_video = "testb4znbuh3n2";

}
