/*
 * Wraps a DaoJinianbeiShowBean together with a mutable checked flag. Serializing an instance
 * succeeds only if the wrapped bean is itself serializable or null.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import java.io.Serializable;

public class DiaryShowWithCheckBean implements Serializable {

     private DaoJinianbeiShowBean bean ;
     private boolean isChecked ;

    public DiaryShowWithCheckBean(DaoJinianbeiShowBean bean, boolean isChecked) {
        this.bean = bean;
        this.isChecked = isChecked;
    }

    public DaoJinianbeiShowBean getBean() {
        return bean;
    }

    public void setBean(DaoJinianbeiShowBean bean) {
        this.bean = bean;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
