package diary.growup.plant.duorou.com.plantgrowupdiary.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.greendao.model.DaoMaster;
import com.greendao.model.DaoSession;

/**
 * GreenDao的总类 在Application里进行初始化
 */
public class GreenDaoManager {
    private static final String Db_name = "PlantSave";

    private static DaoSession sDaoSession;
    private static SQLiteDatabase sDb;

    public static void init(Context context) {
        // DevOpenHelper drops and recreates all tables when the schema version changes, so stored
        // rows are lost on upgrade.
        DaoMaster.DevOpenHelper dbHelper = new DaoMaster.DevOpenHelper(context, Db_name, null);
        sDb = dbHelper.getWritableDatabase();
        sDaoSession = new DaoMaster(sDb).newSession();
    }

    public static DaoSession getDaoSession() {
        // Before init this only logs and then returns null.
        if (sDaoSession == null) {
           Log.e("aaaaaaaaaa","You should init GreenDao in Application");
        }
        return sDaoSession;
    }


    public static SQLiteDatabase getDb() {
        return sDb;
    }

}
