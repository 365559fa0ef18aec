package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import java.util.ArrayList;

/**
 * A knowledge article as its JSON asset holds it: a title and its entries.
 */
public class DetailConfigBean {
    private String title;
    private ArrayList<DetailInfo> data;

    public String getTitle() {
        return title;
    }

    public ArrayList<DetailInfo> getData() {
        return data;
    }
}
