/*
 * Static wrapper around the default EventBus, which is captured once when the class loads. Every
 * post and sticky post therefore goes through the same bus that getInstance exposes for
 * registering subscribers.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.event;

import org.greenrobot.eventbus.EventBus;

public final class EventProvider {
    public static final String TAG = "EventProvider";
    private static EventBus sEventBus;

    static {
        sEventBus = EventBus.getDefault();
    }

    private EventProvider() {

    }

    public static EventBus getInstance() {
        return sEventBus;
    }

    public static void post(Object event) {
        sEventBus.post(event);
    }

    /**
     * A sticky post keeps the latest event of its type, so a subscriber that registers later still
     * receives it.
     */
    public static void postSticky(Object data) {
        sEventBus.postSticky(data);
    }

}
