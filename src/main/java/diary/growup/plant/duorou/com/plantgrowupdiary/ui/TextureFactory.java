/*
 * Builds the fixed option lists that the editing screens show: photo frames, colour effects,
 * colour swatches and text fonts. Each static method makes and fills a new ArrayList on every call
 * and keeps no state, so callers may reorder or change the list they get without touching any
 * other caller's copy. The order of the add calls is the display order, so a list index is only
 * stable while those calls stay in the same order.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ColorEffectOnLine;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ColorShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.PhotoFrame;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.TextFontBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class TextureFactory {
    /**
     * Returns a one-element frame list whose only entry is built from a null first argument, two
     * zeros and the same thumbnail drawable used by the "Remove Effect" entry in
     * createColorEffect.
     */
    public static List<PhotoFrame> createColorFrames() {
        List<PhotoFrame> frames = new ArrayList<>();
        PhotoFrame frame = new PhotoFrame(null, 0, 0, R.drawable.ic_effect_thumb_1);
        frames.add(frame);
        return frames;
    }

    /**
     * Returns a one-element list holding only the "Remove Effect" entry, so position 0 is the only
     * selectable effect.
     */
    public static List<ColorEffectOnLine> createColorEffect() {
        List<ColorEffectOnLine> colorEffectOnLines = new ArrayList<>();
        // The empty String array keeps the third argument non-null while holding no values, so
        // code that loops over it runs zero times.
        ColorEffectOnLine onLine = new ColorEffectOnLine("Remove Effect", R.drawable.ic_effect_thumb_1, new String[0]);
        colorEffectOnLines.add(onLine);
        return colorEffectOnLines;

    }

    /**
     * Builds the swatch palette from three blocks appended in sequence: 14 entries, then 13, then
     * 10, for 37 swatches in all; the first block leads the list, so the swatch at index 0 is
     * #000000.
     */
    public static List<ColorShowBean> createColorShowList() {
        List<ColorShowBean> colorShowBeanList = new ArrayList<>();
        // Every swatch is given an empty first argument, so only the hex string sets one swatch
        // apart from another.
        ColorShowBean colorShowBean = new ColorShowBean("", "#000000");
        ColorShowBean colorShowBean2 = new ColorShowBean("", "#4a6463");
        ColorShowBean colorShowBean3 = new ColorShowBean("", "#65494c");
        ColorShowBean colorShowBean4 = new ColorShowBean("", "#65495c");
        ColorShowBean colorShowBean5 = new ColorShowBean("", "#5b4a64");
        ColorShowBean colorShowBean6 = new ColorShowBean("", "#4a4a65");
        ColorShowBean colorShowBean7 = new ColorShowBean("", "#4a5764");
        ColorShowBean colorShowBean8 = new ColorShowBean("", "#4a5f64");
        ColorShowBean colorShowBean9 = new ColorShowBean("", "#4a645d");
        ColorShowBean colorShowBean10 = new ColorShowBean("", "#635849");
        ColorShowBean colorShowBean11 = new ColorShowBean("", "#612525");
        ColorShowBean colorShowBean12 = new ColorShowBean("", "#66575a");
        ColorShowBean colorShowBean13 = new ColorShowBean("", "#4a585f");
        ColorShowBean colorShowBean14 = new ColorShowBean("", "#636363");
        colorShowBeanList.add(colorShowBean);
        colorShowBeanList.add(colorShowBean2);
        colorShowBeanList.add(colorShowBean3);
        colorShowBeanList.add(colorShowBean4);
        colorShowBeanList.add(colorShowBean5);
        colorShowBeanList.add(colorShowBean6);
        colorShowBeanList.add(colorShowBean7);
        colorShowBeanList.add(colorShowBean8);
        colorShowBeanList.add(colorShowBean9);
        colorShowBeanList.add(colorShowBean10);
        colorShowBeanList.add(colorShowBean11);
        colorShowBeanList.add(colorShowBean12);
        colorShowBeanList.add(colorShowBean13);
        colorShowBeanList.add(colorShowBean14);

        // The variable names skip a number, but that has no effect: only the order of the add
        // calls below decides where each swatch appears.
        ColorShowBean colorShowBean16 = new ColorShowBean("", "#f2bbdf");
        ColorShowBean colorShowBean17 = new ColorShowBean("", "#faedf4");
        ColorShowBean colorShowBean18 = new ColorShowBean("", "#f2c2cb");
        ColorShowBean colorShowBean19 = new ColorShowBean("", "#feb241");
        ColorShowBean colorShowBean21 = new ColorShowBean("", "#fcd025");
        ColorShowBean colorShowBean22 = new ColorShowBean("", "#50e3ed");
        ColorShowBean colorShowBean23 = new ColorShowBean("", "#fcf9fe");
        ColorShowBean colorShowBean24 = new ColorShowBean("", "#8e3e74");
        ColorShowBean colorShowBean25 = new ColorShowBean("", "#fefe2b");
        ColorShowBean colorShowBean26 = new ColorShowBean("", "#9d9504");
        ColorShowBean colorShowBean27 = new ColorShowBean("", "#f5bc44");
        // Same hex value as colorShowBean27, so this colour shows up twice in a row (indexes 24
        // and 25); code that looks up a swatch by its hex string will find the first one.
        ColorShowBean colorShowBean28 = new ColorShowBean("", "#f5bc44");
        ColorShowBean colorShowBean29 = new ColorShowBean("", "#fec0c1");

        colorShowBeanList.add(colorShowBean16);
        colorShowBeanList.add(colorShowBean17);
        colorShowBeanList.add(colorShowBean18);
        colorShowBeanList.add(colorShowBean19);
        colorShowBeanList.add(colorShowBean21);
        colorShowBeanList.add(colorShowBean22);
        colorShowBeanList.add(colorShowBean23);
        colorShowBeanList.add(colorShowBean24);
        colorShowBeanList.add(colorShowBean25);
        colorShowBeanList.add(colorShowBean26);
        colorShowBeanList.add(colorShowBean27);
        colorShowBeanList.add(colorShowBean28);
        colorShowBeanList.add(colorShowBean29);

        // The first three entries of this block share the hex value #972d93, so indexes 27 to 29
        // hold the same colour; swatches are not de-duplicated, and a selection has to be tracked
        // by index, not by value.
        ColorShowBean colorShowBean29_10 = new ColorShowBean("", "#972d93");
        ColorShowBean colorShowBean29_11 = new ColorShowBean("", "#972d93");
        ColorShowBean colorShowBean29_12 = new ColorShowBean("", "#972d93");
        ColorShowBean colorShowBean29_13 = new ColorShowBean("", "#8ff179");
        ColorShowBean colorShowBean29_14 = new ColorShowBean("", "#ef2f56");
        ColorShowBean colorShowBean29_15 = new ColorShowBean("", "#f2541a");
        ColorShowBean colorShowBean29_16 = new ColorShowBean("", "#f5c6f3");
        ColorShowBean colorShowBean29_17 = new ColorShowBean("", "#d62850");
        ColorShowBean colorShowBean29_18 = new ColorShowBean("", "#433be4");
        ColorShowBean colorShowBean29_19 = new ColorShowBean("", "#26fefe");

        colorShowBeanList.add(colorShowBean29_10);
        colorShowBeanList.add(colorShowBean29_11);
        colorShowBeanList.add(colorShowBean29_12);
        colorShowBeanList.add(colorShowBean29_13);
        colorShowBeanList.add(colorShowBean29_14);
        colorShowBeanList.add(colorShowBean29_15);
        colorShowBeanList.add(colorShowBean29_16);
        colorShowBeanList.add(colorShowBean29_17);
        colorShowBeanList.add(colorShowBean29_18);
        colorShowBeanList.add(colorShowBean29_19);
        // Returns the list with all three blocks appended, so its size is 14 + 13 + 10 = 37.
        return colorShowBeanList;
    }


    /**
     * Wraps each FontUtils getter result in a TextFontBean, one per font, for 19 entries; list
     * position follows the order of these calls, so adding a font in the middle shifts the index
     * of every font after it.
     */
    public static List<TextFontBean> createTextFontList() {
        List<TextFontBean> textFontBeanList = new ArrayList<>();
        // The first entry is the font listed at index 0, so it is the one a caller picks up if it
        // defaults to the first font.
        textFontBeanList.add(new TextFontBean(FontUtils.getRobotoBlack()));
        textFontBeanList.add(new TextFontBean(FontUtils.getAdrip1()));
        textFontBeanList.add(new TextFontBean(FontUtils.getAerosol()));
        textFontBeanList.add(new TextFontBean(FontUtils.getAEROSOLM()));
        textFontBeanList.add(new TextFontBean(FontUtils.getAlphabetBlack()));
        textFontBeanList.add(new TextFontBean(FontUtils.getAnti_everything()));
        textFontBeanList.add(new TextFontBean(FontUtils.getbaileys_car()));
        textFontBeanList.add(new TextFontBean(FontUtils.getBlazed()));
        textFontBeanList.add(new TextFontBean(FontUtils.getChaseZenJackulator()));
        textFontBeanList.add(new TextFontBean(FontUtils.getCHASEZENSPRAWL()));
        textFontBeanList.add(new TextFontBean(FontUtils.geteternalflame()));
        textFontBeanList.add(new TextFontBean(FontUtils.getFLAMER()));
        textFontBeanList.add(new TextFontBean(FontUtils.getGUEVARA()));
        textFontBeanList.add(new TextFontBean(FontUtils.getKeneel_Messy()));
        textFontBeanList.add(new TextFontBean(FontUtils.getKolossal_black()));
        textFontBeanList.add(new TextFontBean(FontUtils.getOakland_Hills1991()));
        textFontBeanList.add(new TextFontBean(FontUtils.getPhoenixTwo()));
        textFontBeanList.add(new TextFontBean(FontUtils.getplastic()));
        textFontBeanList.add(new TextFontBean(FontUtils.getUp_In_Flames_Too()));
        return textFontBeanList;
    }
}
