/*
 * Holds the single writable database and the DaoSession for the app. Every DAO manager reaches its
 * DAO through getDaoSession. For that reason init must run first; otherwise getDaoSession logs an
 * error and returns null.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.greendao.model.DaoMaster;
import com.greendao.model.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * GreenDao的总类 在Application里进行初始化
 */
public class GreenDaoManager {
    /**
     * Name of the database file. Changing it would open a different, empty database.
     */
    private static final String Db_name = "PlantSave";

    private static DaoSession sDaoSession;
    private static SQLiteDatabase sDb;

    public static void init(Context context) {
        // When the schema version changes, only missing tables are created, so stored rows are kept
        // on upgrade.
        DaoMaster.OpenHelper dbHelper = new DaoMaster.OpenHelper(context, Db_name, null) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        // Opening the writable database runs the helper's create or upgrade callbacks before the
        // session is built on top of it.
        sDb = dbHelper.getWritableDatabase();
        sDaoSession = new DaoMaster(sDb).newSession();
    }

    public static DaoSession getDaoSession() {
        // This only logs. The null is still returned, and callers that use it directly will fail.
        if (sDaoSession == null) {
           Log.e("aaaaaaaaaa","You should init GreenDao in Application");
        }
        return sDaoSession;
    }


    public static SQLiteDatabase getDb() {
        return sDb;
    }

}
