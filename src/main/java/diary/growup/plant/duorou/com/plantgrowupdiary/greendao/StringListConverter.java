package diary.growup.plant.duorou.com.plantgrowupdiary.greendao;

import com.google.gson.reflect.TypeToken;

import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a day entry's string lists (photo paths, action labels) as one JSON text column.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getInstance().fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return GsonUtil.getInstance().toJson(entityProperty);
    }
}
