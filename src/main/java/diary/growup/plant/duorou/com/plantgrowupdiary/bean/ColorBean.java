package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import java.io.Serializable;

/**
 * Serializable holder of seven integer colors for one theme, all set in the single constructor and
 * read through public fields.
 */
public class ColorBean implements Serializable {
    public int bgColor;
    public int titleColor;
    public int addBtnColor;
    public int selectTabColor;
    public int addTabColor;
    public int selectTextColor;
    public int unselectTextColor;

    /**
     * The parameter order differs from the field order: addBtnColor comes second and titleColor
     * third, so callers must pass the arguments in this order.
     */
    public ColorBean(int bgColor, int addBtnColor, int titleColor, int selectTabColor, int addTabColor, int selectTextColor, int unselectTextColor) {
        this.bgColor = bgColor;
        this.selectTextColor = selectTextColor;
        this.addBtnColor = addBtnColor;
        this.titleColor = titleColor;
        this.selectTabColor = selectTabColor;
        this.addTabColor = addTabColor;
        this.unselectTextColor = unselectTextColor;
    }
}
