/*
 * Wraps the context's default SharedPreferences with typed getters and setters, and every write
 * goes through apply(). Lists are stored as one string joined with a separator literal and split
 * back on read. Doubles are stored as strings, so each value must be read with the getter that
 * matches its setter. The directory and rate settings each use a fixed key shared by a getter and
 * setter pair, and a few helpers delete files, decode images and check external storage state.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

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
import java.util.Map;

public class Preferen {


    /**
     * Public and not assigned in this class; setupFullPath uses it as the folder name under
     * external storage.
     */
    public String DEFAULT_APP_IMAGEDATA_DIRECTORY;
    public SharedPreferences preferences;

    public Preferen(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    /**
     * Removes every key, so getDirectory and getRate fall back to their defaults afterwards.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    public boolean deleteImage(String imagePath) {
        File imageFile = new File(imagePath);
        return imageFile.delete();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getDirectory() {
        return preferences.getString("directory", "SlowMotionVideo");
    }

    /**
     * A missing key gives "" and Double.parseDouble throws, so defValue comes back. For example,
     * putDouble(k, 1.5) stores "1.5", which reads back as 1.5.
     */
    public double getDouble(String key, double defValue) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    // Decode the image at the given path
    public Bitmap getImage(String path) {

        // Returns null when the file cannot be decoded or when any exception is thrown, so callers
        // must check for null.
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public ArrayList<Boolean> getListBoolean(String key) {
        ArrayList<String> myList = getListString(key);
        ArrayList<Boolean> newList = new ArrayList<>();

        // Only the exact text "true" becomes true; any other piece, such as "TRUE", becomes false.
        for (String aMyList : myList) {
            newList.add(aMyList.equals("true"));
        }

        return newList;
    }

    public ArrayList<Double> getListDouble(String key) {
        // Splits on the literal that putListDouble joins with, which is not the separator used by
        // the string, int and boolean lists. A non-numeric piece throws NumberFormatException.
        ArrayList<String> myList = new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161")));
        ArrayList<Double> newList = new ArrayList<>();

        for (String aMyList : myList) {
            newList.add(Double.parseDouble(aMyList));
        }

        return newList;
    }

    public ArrayList<Integer> getListInt(String key) {
        ArrayList<String> myList = new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
        ArrayList<Integer> newList = new ArrayList<>();

        for (String aMyList : myList) {
            newList.add(Integer.parseInt(aMyList));
        }

        return newList;
    }

    public ArrayList<String> getListString(String key) {
        // TextUtils.split returns no pieces for an empty string, so a missing key gives an empty
        // list. A stored item that contains the separator comes back as several items.
        return new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public Boolean getRate() {
        return preferences.getBoolean("rate", false);
    }

    /**
     * Public; getSavedImagePath returns it as is, so it stays empty unless a caller assigns it.
     */
    public String lastImagePath = "";
    public String getSavedImagePath() {
        return lastImagePath;
    }
    public String getString(String key) {
        return preferences.getString(key, "");
    }
    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * following get already sees the new value.
     */
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
    /**
     * Stored as a string so that getDouble can parse it; reading it with getFloat or getLong
     * throws ClassCastException.
     */
    public void putDouble(String key, double value) {
        putString(key, String.valueOf(value));
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
    public void putInt(String key, int value) {preferences.edit().putInt(key, value).apply();}

    public void putListBoolean(String key, ArrayList<Boolean> stringList) {
        ArrayList<String> newList = new ArrayList<>();

        for (Boolean aStringList : stringList) {
            newList.add(aStringList ? "true" : "false");
        }

        // Uses the string-list separator, so getListBoolean reads the list back through
        // getListString.
        putListString(key, newList);
    }

    public void putListDouble(String key, ArrayList<Double> stringList) {
        Double[] myStringList = stringList.toArray(new Double[stringList.size()]);
        // TextUtils.join uses each Double's toString, so [1.0, 2.5] is stored as "1.0" and "2.5"
        // joined by this method's own separator literal.
        preferences.edit().putString(key, TextUtils.join("\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161", myStringList)).apply();
    }

    public void putListInt(String key, ArrayList<Integer> stringList) {
        Integer[] myStringList = stringList.toArray(new Integer[stringList.size()]);
        // An empty list stores "", which getListInt reads back as an empty list.
        preferences.edit().putString(key, TextUtils.join("‚‗‚", myStringList)).apply();
    }
    public void putListString(String key, ArrayList<String> stringList) {
        String[] myStringList = stringList.toArray(new String[stringList.size()]);
        preferences.edit().putString(key, TextUtils.join("‚‗‚", myStringList)).apply();
    }
    public void putLong(String key, long value) {preferences.edit().putLong(key, value).apply();}
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void satDirectory(String directory) {
        preferences.edit().putString("directory", directory).apply();
    }

    /**
     * The flag stays true until remove("rate") or clear() is called.
     */
    public void saveRate() {
        preferences.edit().putBoolean("rate", true).apply();
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // A read-only mount counts as readable, while isExternalStorageWritable below accepts only
        // MEDIA_MOUNTED.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
    /**
     * Joins external storage, DEFAULT_APP_IMAGEDATA_DIRECTORY and shortName, so "Images" and
     * "a.png" give ".../Images/a.png". The folder is created only when storage is readable and
     * writable and the folder is missing. A failed mkdirs returns "", while unwritable storage
     * still returns the path without creating anything.
     */
    private String setupFullPath(String shortName) {
        File storage = new File(Environment.getExternalStorageDirectory(), DEFAULT_APP_IMAGEDATA_DIRECTORY);
        if (isExternalStorageReadable() && isExternalStorageWritable() && !storage.exists()) {
            if (!storage.mkdirs()) {
                Log.e("ERROR", "Failed to setup folder");
                return "";
            }
        }
        return storage.getPath() + "/" + shortName;
    }

}
