package c.b.a.a;

import android.content.Context;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.services.SaveData;

/**
 * The string setter SaveData's setters share.
 */
public class a_2 {

    /**
     * Stores value under key in SaveData's preferences file.
     */
    public static void a(Context context, String key, String value) {
        SaveData.getSharedPreferences(context).edit().putString(key, value).commit();
    }
}
