/*
 * Groups a theme's name, its ColorBean colors and an integer image id as public fields set in the
 * constructor.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

public class ThemeShowBean {

    public String name ;
    public ColorBean colorBean;
    public int themeImage ;

    public ThemeShowBean(String name, ColorBean colorBean, int themeImage) {
        this.name = name;
        this.colorBean = colorBean;
        this.themeImage = themeImage;
    }
}
