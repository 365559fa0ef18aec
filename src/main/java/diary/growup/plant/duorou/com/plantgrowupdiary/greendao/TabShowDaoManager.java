/*
 * Table helper for the first-level tab beans. It adds nothing beyond the inherited insert, update,
 * delete and list operations. It supplies the tab DAO, and getAllSavedWork returns tabs in
 * ascending order of their creation time.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.greendao;

import com.greendao.model.DaoDiaryTabShowBeanDao;

import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryTabShowBean;

import org.greenrobot.greendao.Property;

/**
 *  记念册一级tab的dao管理类
 */
public class TabShowDaoManager extends BaseDaoManager<DaoDiaryTabShowBean, Long> {

    /**
     * Single instance, created lazily under the class lock.
     */
    private static TabShowDaoManager manager;

    public static TabShowDaoManager getInstance() {
        if (manager == null) {
            synchronized (TabShowDaoManager.class) {
                if (manager == null) {
                    manager = new TabShowDaoManager();
                }
            }
        }
        return manager;
    }

    @Override
    protected DaoDiaryTabShowBeanDao getDaoByBean() {
        DaoDiaryTabShowBeanDao diaryShowBeanDao =  GreenDaoManager.getDaoSession().getDaoDiaryTabShowBeanDao();
        return diaryShowBeanDao;
    }

    @Override
    protected Property getDaoPropertyByClass() {
        // CrateTime is the property spelling used for this column; getAllSavedWork sorts by it in
        // ascending order.
        return DaoDiaryTabShowBeanDao.Properties.CrateTime;
    }
}
