/*
 * Generic base for per-table greenDAO helpers. A subclass supplies the DAO for its entity and the
 * property to sort by. The shared insert, update, delete and list methods all run through that
 * DAO, which is fetched again on each call.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.greendao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Dao管理基类
 */
public  abstract class BaseDaoManager<T, K> {

    /**
     * 根据不同的类型对应到不同的实体类的Dao层
     */
    protected abstract AbstractDao<T, K> getDaoByBean();

    /**
     * Column that getAllSavedWork sorts by in ascending order.
     */
    protected abstract Property getDaoPropertyByClass();

    /**
     * 保存数据
     */
    public void storageDaoBean(T daoBean) {
        AbstractDao<T, K> daoByBean = getDaoByBean();
        // Uses a plain insert rather than insertOrReplace, so a row with an existing key is not
        // overwritten.
        daoByBean.insert(daoBean);
    }

    /**
     * 保存数据 list 列表
     */
    public void storageDaoBean(List<T> tList) {
        // A null or empty list is skipped. Otherwise every bean is inserted inside one
        // transaction.
        if (tList != null && tList.size() > 0) {
            AbstractDao<T, K> daoByBean = getDaoByBean();
            daoByBean.insertInTx(tList);
        }
    }

    /**
     * 更新数据
     */
    public void UpdateDaoBean(T daoBean) {

        AbstractDao<T, K> daoByBean = getDaoByBean();
        // Returns quietly when no DAO is available. The insert methods above make no such check.
        if (daoByBean == null) {
            return;
        }
        daoByBean.update(daoBean);
    }

    /**
     * 删除单个元素
     */
    public void deleteDaoBean(T daoBean) {
        AbstractDao<T, K> daoByBean = getDaoByBean();
        if (daoByBean == null) {
            return;
        }
        daoByBean.delete(daoBean);
    }

    /**
     * 获取所有保存的作品
     */
    public List<T> getAllSavedWork() {
        // Returns every row of the table, ordered ascending by the subclass's property.
        List<T> savedWorks = getDaoByBean().queryBuilder().orderAsc(getDaoPropertyByClass()).list();
        return savedWorks;
    }
}
