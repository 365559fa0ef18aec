/*
 * Table helper for show beans, sorted by CreatTime. Beyond the base operations it finds one show
 * bean by its own creation time, or all show beans that belong to one tab through TabCreateTime.
 * This forms the link between tab rows above and content rows below.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.greendao;

import com.greendao.model.DaoDiaryShowBeanDao;

import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryShowBean;

import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * 一级（tab）下的日记分类dao管理类
 */
public class DiaryShowDaoManager extends BaseDaoManager<DaoDiaryShowBean,Long> {
    /**
     * Single instance, created lazily under the class lock and shared by all callers.
     */
    private static DiaryShowDaoManager manager;

    public static DiaryShowDaoManager getInstance() {
        if (manager == null) {
            synchronized (DiaryShowDaoManager.class) {
                if (manager == null) {
                    manager = new DiaryShowDaoManager();
                }
            }
        }
        return manager;
    }

    @Override
    protected DaoDiaryShowBeanDao getDaoByBean() {
        // Read from the session on every call, so it depends on GreenDaoManager.init having run
        // first.
        DaoDiaryShowBeanDao daoDiaryShowBeanDao = GreenDaoManager.getDaoSession().getDaoDiaryShowBeanDao();
        return daoDiaryShowBeanDao;
    }

    public DaoDiaryShowBean getBeanByCateId(long creatTime) {
        // CreatTime identifies a single show bean. The result is null when no row has this value.
        return getDaoByBean().queryBuilder().where(DaoDiaryShowBeanDao.Properties.CreatTime.eq(creatTime)).unique();
    }

    public List<DaoDiaryShowBean> getBeanByTableId(long tabCreateTime) {
        // Collects every show bean whose TabCreateTime equals the tab's creation time. The result
        // is an empty list when there are none.
        List<DaoDiaryShowBean> diaryShowBeans =  getDaoByBean().queryBuilder().where(DaoDiaryShowBeanDao.Properties.TabCreateTime.eq(tabCreateTime)).list();
        return diaryShowBeans;
    }

    @Override
    protected Property getDaoPropertyByClass() {
        return DaoDiaryShowBeanDao.Properties.CreatTime;
    }
}
