/*
 * Event that bundles a cover image path, a timestamp and a name. All three are public and are set
 * together by the constructor.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.event;

public class DiaryChangeEvent {
    public String fengmianPath;
    public long currentTime;
    public String name;

    public DiaryChangeEvent(String fengmianPath, long currentTime, String name) {
        this.fengmianPath = fengmianPath;
        this.currentTime = currentTime;
        this.name = name;
    }
}
