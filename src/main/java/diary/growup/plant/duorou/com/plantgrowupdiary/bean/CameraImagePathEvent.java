/*
 * Event that carries one image path string, set once in the constructor and read straight from the
 * public field.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

public class CameraImagePathEvent {
    public String imagePath;

    public CameraImagePathEvent(String imagePath) {
        this.imagePath = imagePath;
    }
}
