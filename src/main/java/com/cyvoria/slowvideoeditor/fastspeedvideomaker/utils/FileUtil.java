package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    public static final String TAG = "FileUtil";

    //used to get folder name or path , get create folder name
    public static String getFolderName(String folderName) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Gifmaker", folderName);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            if (file.mkdirs()) {
                return file.getAbsolutePath();
            }
        }
        return "";
    }

    //build a timestamped png file in the given folder, or in the app's files dir without external storage
    public static File getNewFile(Context context, String folderName) {
        String filePath;
        // The fixed locale keeps the name independent of the device locale. Names only resolve to
        // seconds, so two calls in the same second give the same file.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String timeStamp = simpleDateFormat.format(new Date());
        if (isSDAvailable()) {
            // If getFolderName returned an empty string (the folder could not be made), the path
            // stays empty and null is returned.
            String folder = getFolderName(folderName);
            filePath = folder.isEmpty() ? "" : folder + File.separator + timeStamp + ".png";
        } else {
            filePath = context.getFilesDir().getPath() + File.separator + timeStamp + ".png";
        }
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath);
        } else {
            return null;
        }
    }

    //check if sd card is avaliable  on divice or not
    public static boolean isSDAvailable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

}
