package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

/**
 * One entry of a knowledge article; image is the name of one of the app's drawables.
 */
public class DetailInfo {
    public String title;
    public String content;
    public String image;
}
