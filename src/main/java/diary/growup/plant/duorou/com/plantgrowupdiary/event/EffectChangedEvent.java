/*
 * Event that hands one ColorEffectOnLine instance to subscribers. The reference is stored as
 * passed, not copied.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.event;

import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ColorEffectOnLine;

public class EffectChangedEvent {
    public ColorEffectOnLine effect;

    public EffectChangedEvent(ColorEffectOnLine effect) {
        this.effect = effect;
    }
}
