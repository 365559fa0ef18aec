/*
 * Holds one static, mutable list of knowledge entries. The list is filled once, when the class
 * loads, by an instance initializer in an anonymous ArrayList subclass.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.bean;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;

import java.util.ArrayList;

public class DataManager {

    //多肉知识列表
    public static ArrayList<KonwShowBean> sKonwShowList = new ArrayList<KonwShowBean>() {{
        // Each entry is built from a drawable id, a title string and a .json file name; the fifth
        // and sixth entries reuse the first two drawables.
        add(new KonwShowBean(R.drawable.ic_duorou_1, "多肉介绍", "duorou_zhonglei.json"));
        add(new KonwShowBean(R.drawable.ic_duorou_2, "多肉植物通用繁殖方法", "duoro_fanzhi_fangfa.json"));
        add(new KonwShowBean(R.drawable.ic_duorou_3, "多肉的主要价值", "duorou_zhuyaojiazhi.json"));
        add(new KonwShowBean(R.drawable.ic_hongzhizhu, "多肉的主要虫害及防治手段", "duorou_chonghai.json"));
        add(new KonwShowBean(R.drawable.ic_duorou_1, "多肉的温度控制", "duorou_wendu.json"));
        add(new KonwShowBean(R.drawable.ic_duorou_2, "多肉过冬注意事项", "duorou_guodong.json"));
    }};

}
