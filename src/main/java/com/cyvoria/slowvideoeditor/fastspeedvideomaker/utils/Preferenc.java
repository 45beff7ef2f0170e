/*
 * Writes the more-apps list and the stored logo paths as JSON arrays under two keys of the default
 * shared preferences, and reads them back. Each save replaces the whole earlier list, and apply
 * finishes the write in the background. The readers differ when nothing is saved: the app list
 * comes back empty, the logo list comes back null.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.AppsModel;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.AppsModel_list;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the more-apps list and the paths of its stored logos in the default shared preferences,
 * as JSON, so that a later start can show them before a new reply arrives.
 */
public class Preferenc {

    public static final String KEY_APPS = "more_apps";
    public static final String KEY_LOGOS = "more_apps_logos";

    public static void saveArrayList(ArrayList<AppsModel> list, Context context) {
        JSONArray array = new JSONArray();
        try {
            for (AppsModel model : list) {
                // Each app becomes an object with name, link and logo keys, the keys getArrayList
                // reads back.
                array.put(new JSONObject().put("name", model.name).put("link", model.link).put("logo", model.logo));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        preferences(context).edit().putString(KEY_APPS, array.toString()).apply();
    }

    /**
     * Empty when no list has been saved.
     */
    public static ArrayList<AppsModel> getArrayList(Context context) {
        ArrayList<AppsModel> list = new ArrayList<>();
        try {
            // The default "[]" makes a list that was never saved parse as empty.
            JSONArray array = new JSONArray(preferences(context).getString(KEY_APPS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject model = array.getJSONObject(i);
                // getString throws when a key is missing, so a malformed entry ends the loop and
                // the list keeps only the entries before it.
                list.add(new AppsModel(model.getString("name"), model.getString("link"), model.getString("logo")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void saveBitmapList(ArrayList<AppsModel_list> list, Context context) {
        JSONArray array = new JSONArray();
        for (AppsModel_list model : list) {
            // Logos are stored as a plain array of path strings.
            array.put(model.path);
        }
        preferences(context).edit().putString(KEY_LOGOS, array.toString()).apply();
    }

    /**
     * Null when no list has been saved.
     */
    public static ArrayList<AppsModel_list> getBitmapList(Context context) {
        String json = preferences(context).getString(KEY_LOGOS, null);
        if (json == null) {
            // Returning null rather than an empty list lets a caller tell a list that was never
            // saved from one saved with no logos.
            return null;
        }
        ArrayList<AppsModel_list> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(new AppsModel_list(array.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
