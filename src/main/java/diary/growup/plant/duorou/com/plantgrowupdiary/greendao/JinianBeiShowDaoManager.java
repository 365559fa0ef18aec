/*
 * Table helper for the second-level jinianbei show beans, sorted by CreatTime. It mirrors
 * DiaryShowDaoManager. It finds a single bean by its own creation time, and all beans under one
 * tab by TabCreateTime, on top of the inherited insert, update, delete and list operations.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.greendao;

import com.greendao.model.DaoJinianbeiShowBeanDao;

import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoJinianbeiShowBean;

import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * 记念册 一级（tab）下的二级dao管理类
 */
public class JinianBeiShowDaoManager extends BaseDaoManager<DaoJinianbeiShowBean, Long> {

    /**
     * Single instance, created lazily under the class lock and shared by all callers.
     */
    private static JinianBeiShowDaoManager manager;

    public static JinianBeiShowDaoManager getInstance() {
        if (manager == null) {
            synchronized (JinianBeiShowDaoManager.class) {
                if (manager == null) {
                    manager = new JinianBeiShowDaoManager();
                }
            }
        }
        return manager;
    }

    @Override
    protected DaoJinianbeiShowBeanDao getDaoByBean() {
        // Fetched from the session on each call, so GreenDaoManager.init must already have run.
        DaoJinianbeiShowBeanDao jinianbeiShowBeanDao =
                GreenDaoManager.getDaoSession().getDaoJinianbeiShowBeanDao();
        return jinianbeiShowBeanDao;
    }

    public DaoJinianbeiShowBean getBeanByCateId(long creatTime) {
        // Returns null when no row has this creation time.
        return getDaoByBean().queryBuilder().where(DaoJinianbeiShowBeanDao.Properties.CreatTime.eq(creatTime)).unique();
    }

    public List<DaoJinianbeiShowBean> getBeanByTableId(long tabCreateTime) {
        // Returns every bean whose TabCreateTime matches. The result is an empty list when the tab
        // has none.
        List<DaoJinianbeiShowBean> jinianbeiList = getDaoByBean().queryBuilder().where(DaoJinianbeiShowBeanDao.
                Properties.TabCreateTime.eq(tabCreateTime)).list();
        return jinianbeiList;
    }

    @Override
    protected Property getDaoPropertyByClass() {
        // getAllSavedWork orders these rows ascending by this column.
        return DaoJinianbeiShowBeanDao.Properties.CreatTime;
    }
}
