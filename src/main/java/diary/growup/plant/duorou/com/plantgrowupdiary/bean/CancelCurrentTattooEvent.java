package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

/**
 * Marker event with no fields, so its type alone is the signal.
 */
public class CancelCurrentTattooEvent {
    public CancelCurrentTattooEvent() {
    }

}
