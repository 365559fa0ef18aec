/*
 * Event that names one diary item by its creation timestamp and can also carry a list of content
 * beans.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.event;

import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryContentBean;

import java.util.List;

/**
 * 删除当前的diaryBean
 */
public class DeleteDiaryEvent {
    public long currentTime;
    /**
     * The constructor does not set this, so it stays null unless the sender assigns it after
     * construction.
     */
    public List<DaoDiaryContentBean> list;
    public DeleteDiaryEvent(long currentTime) {
        this.currentTime = currentTime;
    }
}
