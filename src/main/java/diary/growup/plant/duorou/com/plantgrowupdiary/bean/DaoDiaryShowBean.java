/*
 * Holds the four stored values of one diary with a getter and a setter for each. The no-argument
 * constructor leaves the longs at 0 and the strings null until the setters fill them; the full
 * constructor sets all four at once.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

/**
 * One diary of a category (greenDAO entity): creatTime is its key, tabCreateTime the category's.
 */
public class DaoDiaryShowBean {
    private long creatTime;
    private String imagePath;
    private String name;
    /**
     * Equals the creatTime of the category that owns this diary, which links a diary row to its
     * category.
     */
    private long tabCreateTime;

    public DaoDiaryShowBean(long creatTime, String imagePath, String name, long tabCreateTime) {
        this.creatTime = creatTime;
        this.imagePath = imagePath;
        this.name = name;
        this.tabCreateTime = tabCreateTime;
    }

    /**
     * Needed for creating an instance before its values are known; every field starts at its
     * default.
     */
    public DaoDiaryShowBean() {
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTabCreateTime() {
        return tabCreateTime;
    }

    public void setTabCreateTime(long tabCreateTime) {
        this.tabCreateTime = tabCreateTime;
    }
}
