/*
 * Wraps a DiaryShowBean together with a mutable checked flag. Serializing an instance succeeds
 * only if the wrapped bean is itself serializable or null.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import java.io.Serializable;

public class DiaryShowWithCheckBeanOld implements Serializable {

     private DiaryShowBean bean ;
     private boolean isChecked ;

    public DiaryShowWithCheckBeanOld(DiaryShowBean bean, boolean isChecked) {
        this.bean = bean;
        this.isChecked = isChecked;
    }

    public DiaryShowBean getBean() {
        return bean;
    }

    public void setBean(DiaryShowBean bean) {
        this.bean = bean;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
