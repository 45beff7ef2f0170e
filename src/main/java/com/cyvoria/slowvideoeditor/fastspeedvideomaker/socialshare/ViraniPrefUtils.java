/*
 * Wraps the app's default SharedPreferences with typed getters and setters, and adds helpers that
 * build an image path under external storage and delete or decode image files. Doubles are stored
 * as strings, and each list is stored as a single string joined with a separator. Every write goes
 * through an editor and apply(), so the in-memory value changes at once and the disk write happens
 * later. putImage puts its directory into DEFAULT_APP_IMAGEDATA_DIRECTORY before setupFullPath
 * reads it, and keeps the built path in lastImagePath for getSavedImagePath.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.socialshare;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class ViraniPrefUtils {
    /**
     * Directory name relative to the external storage root; it is null until putImage sets it, so
     * setupFullPath depends on putImage having run first.
     */
    public String DEFAULT_APP_IMAGEDATA_DIRECTORY;
    /**
     * Stays empty until putImage builds a non-empty path, and is updated then whatever the later
     * save returns.
     */
    public String lastImagePath = "";
    /**
     * The context's default preferences file, so clear() and getAll() also reach keys written by
     * any other code that uses this same file.
     */
    public SharedPreferences preferences;

    public ViraniPrefUtils(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * True for a read-write or read-only mount; any other state, such as removed or unmounted,
     * gives false.
     */
    public static boolean isExternalStorageReadable() {
        String externalStorageState = Environment.getExternalStorageState();
        if ("mounted".equals(externalStorageState) || "mounted_ro".equals(externalStorageState)) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageWritable() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    // Writing the bitmap is not implemented; it always reports failure.
    private boolean saveBitmap(String path, Bitmap bitmap) {
        return false;
    }

    /**
     * Joins the external storage root, DEFAULT_APP_IMAGEDATA_DIRECTORY and imageName with '/'.
     * When storage is readable and writable, it returns the path only if the folder exists or
     * mkdirs creates it; otherwise it logs and returns an empty string. When either check fails
     * the condition short-circuits to true, so a read-only mount returns the path without creating
     * the folder.
     */
    private String setupFullPath(String imageName) {
        File file = new File(Environment.getExternalStorageDirectory(), this.DEFAULT_APP_IMAGEDATA_DIRECTORY);
        if (!isExternalStorageReadable() || !isExternalStorageWritable() || file.exists() || file.mkdirs()) {
            return file.getPath() + "/" + imageName;
        }
        Log.e("ERROR", "Failed to setup folder");
        return "";
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * Returns false when the file is absent or cannot be removed; File.delete throws no checked
     * exception.
     */
    public boolean deleteImage(String path) {
        return new File(path).delete();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Reads the value as a string, since putDouble stores doubles that way. A missing key gives an
     * empty string, which parseDouble rejects, so defaultValue is returned. Example: stored "2.5"
     * gives 2.5, and stored "abc" gives defaultValue.
     */
    public double getDouble(String key, double defaultValue) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * decodeFile returns null for a missing or undecodable file, so the caller gets null both then
     * and when an exception is caught here.
     */
    public Bitmap getImage(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Only the exact lowercase text "true" maps to true; any other element, including "True",
     * becomes false. A missing key gives an empty list.
     */
    public ArrayList<Boolean> getListBoolean(String key) {
        ArrayList<String> listString = getListString(key);
        ArrayList<Boolean> arrayList = new ArrayList<>();
        for (String item : listString) {
            arrayList.add(Boolean.valueOf(item.equals("true")));
        }
        return arrayList;
    }

    /**
     * Its separator is shared only with putListDouble, so a list must be read with the getter that
     * matches its setter. Each piece goes through parseDouble, so a non-numeric piece throws
     * NumberFormatException to the caller. A missing key gives an empty string, which
     * TextUtils.split turns into an empty list.
     */
    public ArrayList<Double> getListDouble(String key) {
        ArrayList arrayList = new ArrayList(Arrays.asList(TextUtils.split(this.preferences.getString(key, ""), "\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161")));
        ArrayList<Double> values = new ArrayList<>();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            values.add(Double.valueOf(Double.parseDouble((String) it.next())));
        }
        return values;
    }

    /**
     * Shares its separator with putListInt, putListString and getListString. Example: stored
     * pieces "3" and "7" give [3, 7]. A piece that is outside int range or not numeric throws
     * NumberFormatException.
     */
    public ArrayList<Integer> getListInt(String key) {
        ArrayList arrayList = new ArrayList(Arrays.asList(TextUtils.split(this.preferences.getString(key, ""), "\u201a\u2017\u201a")));
        ArrayList<Integer> values = new ArrayList<>();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            values.add(Integer.valueOf(Integer.parseInt((String) it.next())));
        }
        return values;
    }

    /**
     * Returns a new, modifiable list. An element that itself contains the separator text comes
     * back split into two elements.
     */
    public ArrayList<String> getListString(String key) {
        return new ArrayList<>(Arrays.asList(TextUtils.split(this.preferences.getString(key, ""), "\u201a\u2017\u201a")));
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getSavedImagePath() {
        return this.lastImagePath;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Stored as String.valueOf(value), so 2.5 is saved as "2.5" and has to be read back with
     * getDouble, not getFloat.
     */
    public void putDouble(String key, double value) {
        putString(key, String.valueOf(value));
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * Returns false without changing any state if any argument is null. The directory goes into
     * the shared field before setupFullPath reads it, and lastImagePath is set before the save
     * runs.
     */
    public boolean putImage(String directory, String imageName, Bitmap bitmap) {
        String fullPath;
        if (directory == null || imageName == null || bitmap == null) {
            return false;
        }
        this.DEFAULT_APP_IMAGEDATA_DIRECTORY = directory;
        fullPath = setupFullPath(imageName);
        if (fullPath.equals("")) {
            return false;
        }
        this.lastImagePath = fullPath;
        return saveBitmap(fullPath, bitmap);
    }

    public boolean putImageWithFullPath(String fullPath, Bitmap bitmap) {
        return fullPath != null && bitmap != null && saveBitmap(fullPath, bitmap);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Maps each value to "true" or "false" so getListBoolean can read it back; a null element
     * throws NullPointerException when it is unboxed.
     */
    public void putListBoolean(String key, ArrayList<Boolean> list) {
        ArrayList strings = new ArrayList();
        Iterator<Boolean> it = list.iterator();
        while (it.hasNext()) {
            strings.add(it.next().booleanValue() ? "true" : "false");
        }
        putListString(key, strings);
    }

    public void putListDouble(String key, ArrayList<Double> list) {
        // TextUtils.join writes each element's toString(), so [1.5, 2.0] is stored as "1.5" and
        // "2.0" with the separator between them.
        preferences.edit().putString(key, TextUtils.join("\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161", list.toArray(new Double[list.size()]))).apply();
    }

    public void putListInt(String key, ArrayList<Integer> list) {
        preferences.edit().putString(key, TextUtils.join("\u201a\u2017\u201a", list.toArray(new Integer[list.size()]))).apply();
    }

    /**
     * An empty list stores an empty string, which getListString reads back as an empty list.
     */
    public void putListString(String key, ArrayList<String> list) {
        String[] items = list.toArray(new String[list.size()]);
        preferences.edit().putString(key, TextUtils.join("\u201a\u2017\u201a", items)).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The listener fires for changes made through any editor of this preferences file, including
     * this class's own apply() calls. SharedPreferences keeps no strong reference to it, so the
     * caller must hold the listener to keep it alive.
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
}
