/*
 * Reads a whole text asset into one String, or returns null if the open or a read throws an
 * IOException.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtil {

    /**
     * Lines are joined with '\n' and no newline follows the last one, so "a\r\nb\n" gives "a\nb"
     * and an empty asset gives "". Bytes are decoded with the default charset.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            boolean isFirst = true;
            while ((str = in.readLine()) != null) {
                // The flag puts separators only between lines, not in front of the first one.
                if (isFirst) isFirst = false;
                else buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // When open throws, in is still null, so there is nothing to close; closing the
            // BufferedReader also closes the stream it wraps.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
