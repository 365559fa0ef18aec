/*
 * Loads typefaces from the app's font assets and keeps each one in a process-wide map keyed by
 * asset path, so a given font file is read once after it loads successfully. Every public getter
 * only builds a path of the form fonts/<name>.ttf and passes it to the shared loader. The loader
 * looks in the map under a lock and otherwise creates the typeface from the application context's
 * assets.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.graphics.Typeface;

import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {
    /**
     * Shared by all callers and guarded by synchronizing on the map itself; entries are never
     * removed.
     */
    private static final Map<String, Typeface> fontMap = new HashMap<>();

    /**
     * For getRobotoBlack the path is fonts/Roboto-Black.ttf: the first call creates and stores the
     * typeface, and later calls return the stored object. If createFromAsset throws, the exception
     * is swallowed before put runs, so null is returned, nothing is cached and the next call tries
     * again.
     */
    private static Typeface getFontTypefaceFromAssert(String fontFilePath) {
        Typeface typeface = null;
        try {
            synchronized (fontMap) {
                if (fontMap.containsKey(fontFilePath)) {
                    return fontMap.get(fontFilePath);
                } else {
                    // Creation runs inside the lock, so concurrent first requests wait instead of
                    // loading the same file twice.
                    typeface = Typeface.createFromAsset(DuoRouGrowUpApp.sContext.getAssets(), fontFilePath);
                }
                fontMap.put(fontFilePath, typeface);
                typeface = fontMap.get(fontFilePath);
            }
        } catch (Exception e) {

        }
        return typeface;
    }

    /**
     * The getters differ only in the file name. A new font needs a matching .ttf file under fonts
     * in the assets, with exactly the letter case used here.
     */
    public static Typeface getRobotoBlack() {
        return getFontTypefaceFromAssert("fonts/" + "Roboto-Black" + ".ttf");
    }

    public static Typeface getAdrip1() {
        return getFontTypefaceFromAssert("fonts/" + "adrip1" + ".ttf");
    }

    public static Typeface getAerosol() {
        return getFontTypefaceFromAssert("fonts/" + "Aerosol" + ".ttf");
    }

    public static Typeface getAEROSOLM() {
        return getFontTypefaceFromAssert("fonts/" + "AEROSOLM" + ".ttf");
    }

    public static Typeface getAlphabetBlack() {
        return getFontTypefaceFromAssert("fonts/" + "Alphabet_Black" + ".ttf");
    }

    public static Typeface getAnti_everything() {
        return getFontTypefaceFromAssert("fonts/" + "Anti_everything" + ".ttf");
    }

    public static Typeface getbaileys_car() {
        return getFontTypefaceFromAssert("fonts/" + "baileys_car" + ".ttf");
    }

    public static Typeface getBlazed() {
        return getFontTypefaceFromAssert("fonts/" + "Blazed" + ".ttf");
    }

    public static Typeface getChaseZenJackulator() {
        return getFontTypefaceFromAssert("fonts/" + "ChaseZenJackulator" + ".ttf");
    }

    public static Typeface getCHASEZENSPRAWL() {
        return getFontTypefaceFromAssert("fonts/" + "CHASEZENSPRAWL" + ".ttf");
    }

    public static Typeface geteternalflame() {
        return getFontTypefaceFromAssert("fonts/" + "eternalflame" + ".ttf");
    }

    public static Typeface getFLAMER() {
        return getFontTypefaceFromAssert("fonts/" + "FLAMER" + ".ttf");
    }

    public static Typeface getGUEVARA() {
        return getFontTypefaceFromAssert("fonts/" + "GUEVARA" + ".ttf");
    }

    public static Typeface getKeneel_Messy() {
        return getFontTypefaceFromAssert("fonts/" + "Keneel_Messy" + ".ttf");
    }

    public static Typeface getKolossal_black() {
        return getFontTypefaceFromAssert("fonts/" + "Kolossal_black" + ".ttf");
    }

    public static Typeface getOakland_Hills1991() {
        return getFontTypefaceFromAssert("fonts/" + "Oakland_Hills1991" + ".ttf");
    }

    public static Typeface getPhoenixTwo() {
        return getFontTypefaceFromAssert("fonts/" + "PhoenixTwo" + ".ttf");
    }

    public static Typeface getplastic() {
        return getFontTypefaceFromAssert("fonts/" + "plastic" + ".ttf");
    }

    public static Typeface getUp_In_Flames_Too() {
        return getFontTypefaceFromAssert("fonts/" + "Up_In_Flames_Too" + ".ttf");
    }


}
