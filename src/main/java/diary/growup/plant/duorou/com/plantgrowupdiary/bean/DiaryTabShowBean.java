/*
 * Serializable pair of a creation timestamp and a title. It has the same fields as
 * DaoDiaryTabShowBean but no no-argument constructor.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import java.io.Serializable;

public class DiaryTabShowBean implements Serializable {
    /**
     * The fixed serial id lets earlier serialized instances still be read after compatible field
     * changes; changing the id makes them unreadable.
     */
    private static final long serialVersionUID = 2906642554793891322L;
    private long crateTime ;
    private String title ;

    public DiaryTabShowBean(long crateTime, String title) {
        this.crateTime = crateTime;
        this.title = title;
    }

    public long getCrateTime() {
        return crateTime;
    }

    public void setCrateTime(long crateTime) {
        this.crateTime = crateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "DiaryTabShowBean{" +
                "crateTime=" + crateTime +
                ", title='" + title + '\'' +
                '}';
    }
}
