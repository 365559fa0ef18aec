/*
 * Event that passes one PhotoFrame reference to subscribers, stored exactly as given.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.event;

import diary.growup.plant.duorou.com.plantgrowupdiary.bean.PhotoFrame;

public class FrameChangedEvent {
    public PhotoFrame frame;

    public FrameChangedEvent(PhotoFrame frame) {
        this.frame = frame;
    }
}
