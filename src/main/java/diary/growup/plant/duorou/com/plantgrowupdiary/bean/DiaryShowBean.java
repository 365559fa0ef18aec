/*
 * Serializable value holder for one diary kept by the older cache. Its key time is fixed at
 * construction, while its image and name can be changed afterwards.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import java.io.Serializable;

/**
 * One diary as the old cache (CacheUtilNew) keeps it, in a list under its category's time.
 */
public class DiaryShowBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Has no setter, so the time given to the constructor stays the diary's identity for its whole
     * life.
     */
    private long creatTime;
    private String imagePath;
    private String name;

    /**
     * Unlike the greenDAO diary row, it holds no category time; the list it is stored in supplies
     * that.
     */
    public DiaryShowBean(long creatTime, String imagePath, String name) {
        this.creatTime = creatTime;
        this.imagePath = imagePath;
        this.name = name;
    }

    public long getCreatTime() {
        return creatTime;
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
}
