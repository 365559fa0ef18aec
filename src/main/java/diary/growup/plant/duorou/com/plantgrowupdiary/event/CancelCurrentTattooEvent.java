/*
 * Empty event whose type alone is what bus subscribers match on.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.event;

public class CancelCurrentTattooEvent {
    public CancelCurrentTattooEvent() {
    }
}
