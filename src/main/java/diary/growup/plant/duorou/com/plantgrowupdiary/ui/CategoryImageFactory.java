/*
 * Hands out title lists for body-part and tattoo categories, plus image and tattoo lists looked up
 * by category. Each lookup returns its field list object itself for any category, null included,
 * so a change one caller makes is seen by every other caller. The two title methods share
 * bodyTitleList, so after any call the field holds whichever title list was built last.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.text.TextUtils;

import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ImageShowBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.TattooItemBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.TitleShowBean;

import java.util.ArrayList;

public class CategoryImageFactory {
    /**
     * Returned by reference from getTattooList; nothing in this class adds to it, so it stays
     * empty unless a caller fills it.
     */
    private ArrayList<TattooItemBean> mTattooList = new ArrayList<>();
    ArrayList<ImageShowBean> bodyList = new ArrayList<>();
    /**
     * Reassigned by both title methods; a list already handed out keeps its contents when the
     * field is replaced.
     */
    ArrayList<TitleShowBean> bodyTitleList = new ArrayList<>();

    public ArrayList<ImageShowBean> getBodyImageList(String category) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the switch, where a
        // null string would throw a NullPointerException.
        if (TextUtils.isEmpty(category)) {
            return bodyList;
        }
        switch (category) {
            case "back":
                break;
            case "foot":
                break;
            case "hand":
                break;
            case "neck":
                break;
            case "shin":
                break;
            case "chest":
                break;
            case "thigh":
                break;
            default:
                break;
        }
        return bodyList;
    }

    /**
     * Each call fills a new bodyTitleList with the seven titles, so a second call, or a call to
     * getTattooTitleList, leaves a list handed out before unchanged.
     */
    public ArrayList<TitleShowBean> getBodyTitleList() {
        bodyTitleList = new ArrayList<>();
        bodyTitleList.add(new TitleShowBean("hand"));
        bodyTitleList.add(new TitleShowBean("back"));
        bodyTitleList.add(new TitleShowBean("thigh"));
        bodyTitleList.add(new TitleShowBean("neck"));
        bodyTitleList.add(new TitleShowBean("shin"));
        bodyTitleList.add(new TitleShowBean("chest"));
        bodyTitleList.add(new TitleShowBean("foot"));
        return bodyTitleList;
    }

    /**
     * Fills a new bodyTitleList, as getBodyTitleList does, with the tattoo titles alone.
     */
    public ArrayList<TitleShowBean> getTattooTitleList() {
        bodyTitleList = new ArrayList<>();
        bodyTitleList.add(new TitleShowBean("butterfly"));
        bodyTitleList.add(new TitleShowBean("cloud"));
        bodyTitleList.add(new TitleShowBean("dragon"));
        bodyTitleList.add(new TitleShowBean("flower"));
        bodyTitleList.add(new TitleShowBean("scorpion"));
        bodyTitleList.add(new TitleShowBean("smile_tattoo"));
        bodyTitleList.add(new TitleShowBean("totems"));
        bodyTitleList.add(new TitleShowBean("wing"));
        return bodyTitleList;
    }

    public ArrayList<TattooItemBean> getTattooList(String category) {
        // As in getBodyImageList, null and empty categories skip the switch, and every path
        // returns the same mTattooList object.
        if (TextUtils.isEmpty(category)) {
            return mTattooList;
        }
        switch (category) {
            case "0":
                break;
            case "1":
                break;
        }
        return mTattooList;
    }
}
