/*
 * Table helper for diary content beans, which are keyed and ordered by their creation time. On top
 * of the base operations it adds batch delete from a bean list. It also looks up one bean by its
 * creation time, and all beans that belong to one show bean through ShowBeanCreateTime.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.greendao;

import com.greendao.model.DaoDiaryContentBeanDao;

import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryContentBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * 日记内容表（DiaryContentTable）的dao管理类
 */
public class DiaryContentDaoManager extends BaseDaoManager<DaoDiaryContentBean, Long> {

    /**
     * Single instance, created lazily and shared by all callers.
     */
    private static DiaryContentDaoManager manager;

    public static DiaryContentDaoManager getInstance() {
        // Double-checked: the lock is taken only while the instance is still null, so later calls
        // skip synchronization.
        if (manager == null) {
            synchronized (DiaryContentDaoManager.class) {
                if (manager == null) {
                    manager = new DiaryContentDaoManager();
                }
            }
        }
        return manager;
    }

    @Override
    protected DaoDiaryContentBeanDao getDaoByBean() {
        // Read from the session on every call instead of being cached, so it depends on
        // GreenDaoManager.init having run.
        DaoDiaryContentBeanDao diaryContentBeanDao = GreenDaoManager.getDaoSession().getDaoDiaryContentBeanDao();
        return diaryContentBeanDao;
    }

    @Override
    protected Property getDaoPropertyByClass() {
        return DaoDiaryContentBeanDao.Properties.MCreateTime;
    }

    public void deleteDaoBeanList(List<DaoDiaryContentBean> list) {
        DaoDiaryContentBeanDao diaryContentBeanDao = getDaoByBean();
        if (diaryContentBeanDao == null) {
            return;
        }

        List<Long> ids = new ArrayList<>();
        for (DaoDiaryContentBean bean : list) {
            // The creation time is used as the row key here, which is why it is what gets passed
            // to deleteByKeyInTx.
            ids.add(bean.getmCreateTime());
        }
        // Every collected key is removed in one transaction rather than with one delete per bean.
        diaryContentBeanDao.deleteByKeyInTx(ids);
    }


    /**
     * Matches on creation time and returns null when no row matches.
     */
    public DaoDiaryContentBean getBeanByCreateId(long createTime) {
        return getDaoByBean().queryBuilder()
                .where(DaoDiaryContentBeanDao.Properties.MCreateTime.eq(createTime)).unique();
    }

    /**
     * Returns every content bean whose ShowBeanCreateTime equals the given show bean's creation
     * time. For example, passing 1000 returns the beans stored with showBeanCreateTime 1000.
     */
    public List<DaoDiaryContentBean> getBeanByDiaryShowId(long showBeanCreateTime) {
        List<DaoDiaryContentBean> singleBeans =
                getDaoByBean().queryBuilder().where(DaoDiaryContentBeanDao.Properties.ShowBeanCreateTime.
                        eq(showBeanCreateTime)).list();
        return singleBeans;
    }

}
