/*
 * Mutable pair of a creation timestamp and a title, with a no-argument constructor for empty
 * instances and a getter and setter for each field.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

public class DaoDiaryTabShowBean {
    private long crateTime;
    private String title;

    public DaoDiaryTabShowBean(long crateTime, String title) {
        this.crateTime = crateTime;
        this.title = title;
    }

    public DaoDiaryTabShowBean() {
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
        // The label in the output names DiaryTabShowBean, not this class.
        return "DiaryTabShowBean{" +
                "crateTime=" + crateTime +
                ", title='" + title + '\'' +
                '}';
    }
}
