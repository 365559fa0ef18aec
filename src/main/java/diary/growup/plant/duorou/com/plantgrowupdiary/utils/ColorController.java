/*
 * Holds the fixed set of ten theme palettes and the user's chosen palette behind one lazily
 * created shared instance. Screens list the palettes through getAllThemeShowBean, which pairs each
 * list entry with a display name and a preview drawable. They read or change the active palette
 * through getCurrentColor and setCurrentColor. Once loaded, the active palette lives in memory and
 * is also stored through CacheUtilNew under Constants.CURRENT_COLOR, with the first palette as the
 * fallback when nothing is stored.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.graphics.Color;

import diary.growup.plant.duorou.com.plantgrowupdiary.Constants;
import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ColorBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ThemeShowBean;

import java.util.ArrayList;
import java.util.List;

public class ColorController {
    /**
     * Built once per instance by an instance-initializer block. The list order matters because
     * getAllThemeShowBean and the default in getCurrentColor address entries by index 0 to 9.
     */
    List<ColorBean> colorList = new ArrayList<ColorBean>() {
        {
            //设置十组颜色值
            add(new ColorBean(Color.parseColor("#f0eaec"), Color.parseColor("#ef6f48"), Color.parseColor("#b9dec9"), Color.parseColor("#66c18c"), Color.parseColor("#ffffff"), Color.parseColor("#111111"), Color.parseColor("#888888")));
            add(new ColorBean(Color.parseColor("#f7f7f7"), Color.parseColor("#f7a799"), Color.parseColor("#ffcdc4"), Color.parseColor("#f7a799"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#eeeeee")));
            add(new ColorBean(Color.parseColor("#f7f7f7"), Color.parseColor("#fff1d6"), Color.parseColor("#fff1d6"), Color.parseColor("#ecd2a1"), Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#888888")));
            add(new ColorBean(Color.parseColor("#eeeeee"), Color.parseColor("#66b894"), Color.parseColor("#a1d8b1"), Color.parseColor("#66b894"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#dddddd")));
            add(new ColorBean(Color.parseColor("#f7f7f7"), Color.parseColor("#fb73bd"), Color.parseColor("#f9a3d2"), Color.parseColor("#fb73bd"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#eeeeee")));
            add(new ColorBean(Color.parseColor("#f7f7f7"), Color.parseColor("#7e1671"), Color.parseColor("#813c85"), Color.parseColor("#7e1671"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#dddddd")));
            add(new ColorBean(Color.parseColor("#dddddd"), Color.parseColor("#ee4866"), Color.parseColor("#ee4866"), Color.parseColor("#cc163a"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#bbbbbb")));
            add(new ColorBean(Color.parseColor("#f7f7f7"), Color.parseColor("#eb429a"), Color.parseColor("#e373ad"), Color.parseColor("#eb429a"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#eeeeee")));
            add(new ColorBean(Color.parseColor("#f7f7f7"), Color.parseColor("#f98446"), Color.parseColor("#f7a67b"), Color.parseColor("#f98446"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#dddddd")));
            add(new ColorBean(Color.parseColor("#f7f7f7"), Color.parseColor("#1661ab"), Color.parseColor("#346c9c"), Color.parseColor("#1661ab"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#dddddd")));
        }
    };
    /**
     * Filled lazily by getCurrentColor; null means the stored value has not been read yet.
     */
    ColorBean currentColor;

    /**
     * Private so that instances come only from getInstance.
     */
    private ColorController() {
    }

    /**
     * Builds a fresh list on every call, but its entries share the ColorBean objects held in
     * colorList. Index i of the result wraps colorList.get(i) and the drawable theme_(i+1), so
     * adding a palette means extending both colorList and this method together.
     */
    public List<ThemeShowBean> getAllThemeShowBean() {
        List<ThemeShowBean> themeShowBeans = new ArrayList<>();
        themeShowBeans.add(new ThemeShowBean("嫩枝绿", colorList.get(0), R.drawable.theme_1));
        themeShowBeans.add(new ThemeShowBean("公主粉", colorList.get(1), R.drawable.theme_2));
        themeShowBeans.add(new ThemeShowBean("淡雅黄", colorList.get(2), R.drawable.theme_3));
        themeShowBeans.add(new ThemeShowBean("草丛绿", colorList.get(3), R.drawable.theme_4));
        themeShowBeans.add(new ThemeShowBean("莲红粉", colorList.get(4), R.drawable.theme_5));
        themeShowBeans.add(new ThemeShowBean("桔梗紫", colorList.get(5), R.drawable.theme_6));
        themeShowBeans.add(new ThemeShowBean("中国红", colorList.get(6), R.drawable.theme_7));
        themeShowBeans.add(new ThemeShowBean("淡雅红", colorList.get(7), R.drawable.theme_8));
        themeShowBeans.add(new ThemeShowBean("淡橘橙", colorList.get(8), R.drawable.theme_9));
        themeShowBeans.add(new ThemeShowBean("海军蓝", colorList.get(9), R.drawable.theme_10));
        return themeShowBeans;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ColorController getInstance() {
        if (colorController == null) {
            colorController = new ColorController();
        }
        return colorController;
    }

    static ColorController colorController;

    /**
     * Reads the cache only while currentColor is null, so later calls skip storage once a value is
     * held. If the cache has no entry, the first palette becomes current in memory without being
     * written back.
     */
    public ColorBean getCurrentColor() {
        if (currentColor == null) {
            currentColor = (ColorBean) (CacheUtilNew.get(DuoRouGrowUpApp.sContext).getAsObject(Constants.CURRENT_COLOR));
            if (currentColor == null) {//默认值0
                currentColor = colorList.get(0);
            }
        }
        return currentColor;

    }

    /**
     * Updates the in-memory value and puts it in the cache under the same key that getCurrentColor
     * reads from.
     */
    public void setCurrentColor(ColorBean currentColor) {
        this.currentColor = currentColor;
        CacheUtilNew.get(DuoRouGrowUpApp.sContext).put(Constants.CURRENT_COLOR, currentColor);
    }


}
