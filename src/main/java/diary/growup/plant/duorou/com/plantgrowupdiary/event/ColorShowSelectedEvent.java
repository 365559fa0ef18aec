/*
 * Event object that carries a single color string to its subscribers.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.event;

public class ColorShowSelectedEvent {
    public String color;

    public ColorShowSelectedEvent(String color) {
        this.color = color;
    }
}
