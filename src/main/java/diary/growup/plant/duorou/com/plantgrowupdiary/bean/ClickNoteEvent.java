package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

/**
 * Event that carries one public flag telling whether a note click was a long one.
 */
public class ClickNoteEvent {
    public boolean isLong;

    public ClickNoteEvent(boolean isLong) {
        this.isLong = isLong;
    }
}
