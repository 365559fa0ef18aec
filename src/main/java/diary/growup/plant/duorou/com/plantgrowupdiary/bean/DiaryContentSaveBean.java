package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import java.io.Serializable;

/**
 * One saved page of the page composer: the PNG's path and when it was saved.
 */
public class DiaryContentSaveBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imagePath;
    private long createTime;

    public DiaryContentSaveBean(String imagePath, long createTime) {
        this.imagePath = imagePath;
        this.createTime = createTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getCreateTime() {
        return createTime;
    }
}
