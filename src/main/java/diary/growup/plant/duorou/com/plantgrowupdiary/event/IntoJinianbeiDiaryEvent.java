/*
 * Event that carries a single long timestamp to its subscribers.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.event;

public class IntoJinianbeiDiaryEvent {
    public long currentTime;

    public IntoJinianbeiDiaryEvent(long currentTime) {
        this.currentTime = currentTime;
    }
}
