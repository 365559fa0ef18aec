package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

/**
 * One knowledge topic: its picture, its title and the JSON asset holding its article.
 */
public class KonwShowBean {
    private int imageRes;
    private String title;
    private String jsonName;

    public KonwShowBean(int imageRes, String title, String jsonName) {
        this.imageRes = imageRes;
        this.title = title;
        this.jsonName = jsonName;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getJsonName() {
        return jsonName;
    }
}
