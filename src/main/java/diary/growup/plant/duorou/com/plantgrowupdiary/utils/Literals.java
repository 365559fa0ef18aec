package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

public class Literals {

    @SafeVarargs
    public static <T> T[] Array(T... items) {
        return items;
    }
}
