/*
 * Keeps Java-serialized objects as files in one folder, with the key as the file name. get picks
 * the folder, put writes a value, getAsObject reads it back and remove deletes it. Read and write
 * errors are printed and then dropped: put gives no sign that it failed, and getAsObject returns
 * null.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serialized objects kept in a folder of the app, one file per key.
 */
public class CacheUtilNew {
    private final File mDir;

    protected CacheUtilNew(File dir) {
        mDir = dir;
        // The folder is made here so that put can open files in it without creating it first.
        mDir.mkdirs();
    }

    public static CacheUtilNew get(Context context) {
        return new CacheUtilNew(new File(context.getApplicationContext().getFilesDir(), "cache_new"));
    }

    /**
     * Null when nothing is stored under the key or it can't be read back.
     */
    public Object getAsObject(String key) {
        File file = new File(mDir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, Serializable value) {
        // Overwrites any earlier value under the same key. Everything the value refers to must be
        // Serializable, or writeObject fails.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mDir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(String key) {
        // A missing key is ignored, since delete's result is not checked.
        new File(mDir, key).delete();
    }
}
