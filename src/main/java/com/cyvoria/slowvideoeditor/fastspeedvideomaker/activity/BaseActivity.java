package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.MusicInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared helpers of the app's screens: the UI font, the folders under external storage that hold
 * the saved videos and the work files, the fonts and songs to choose from, and store links. It
 * touches no context until a screen is created, so "new" of a subclass stays harmless.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    /**
     * The app's UI font from assets.
     */
    public Typeface setCustomFont() {
        return Typeface.createFromAsset(getAssets(), "fonts/font_regular.ttf");
    }

    /**
     * Returns <external storage>/<appFolderName>, where finished videos are saved, and creates it
     * when absent.
     */
    public String makeAppFolder(String appFolderName) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + appFolderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getPath();
    }

    /**
     * The folder whose video, audio and Sticker sub-folders hold work files; the splash screen
     * empties those at every start. It is the save folder itself.
     */
    public String makeCatchAppFolder(String appFolderName) {
        return makeAppFolder(appFolderName);
    }

    /**
     * Returns parentPath/subFolderName and creates it when absent.
     */
    public String makeSubAppFolder(String parentPath, String subFolderName) {
        File folder = new File(parentPath, subFolderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getPath();
    }

    /**
     * A work folder under the save folder, such as "Sticker" for the rendered sticker images.
     */
    public String makeAppDataFolder(String dataFolderName) {
        return makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), dataFolderName);
    }

    /**
     * Empties the Sticker work folder once its images have been rendered into a video.
     */
    public void deleteTemp() {
        File[] files = new File(makeAppDataFolder("Sticker")).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Deletes one file if it exists; false when nothing was deleted.
     */
    public boolean deleteTempFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * The names of the font files in an assets folder, such as "inputfont".
     */
    public List<String> getAllFont(String assetFolder) {
        try {
            String[] names = getAssets().list(assetFolder);
            if (names != null) {
                return Arrays.asList(names);
            }
        } catch (IOException e) {
            Log.e(TAG, "getAllFont: " + assetFolder, e);
        }
        return new ArrayList<>();
    }

    /**
     * Opens a store link. A null link or a device with nothing to open it does nothing.
     */
    public void rateApp(String url) {
        if (url == null) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "rateApp: " + url, e);
        }
    }

    /**
     * The device's songs from the media store, each with its title, path and length in ms.
     */
    public ArrayList<MusicInfo> getAudioFiles(Context context) {
        ArrayList<MusicInfo> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATE_ADDED};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                MusicInfo song = new MusicInfo();
                song.setAudioname(cursor.getString(0));
                song.setAudiopath(cursor.getString(1));
                song.setDuration(cursor.getLong(2));
                song.setAlbum(cursor.getString(3));
                song.setAlbumid(cursor.getLong(4));
                song.setArtist(cursor.getString(5));
                song.setCreatetime(cursor.getString(6));
                songs.add(song);
            }
        } finally {
            cursor.close();
        }
        return songs;
    }

    /**
     * The arguments of an ffmpeg command, split on single spaces except for its input and output
     * paths, which stay one argument each even when they hold a space.
     */
    public String[] commandArguments(String command, String input, String output) {
        int in = command.indexOf(input), out = command.lastIndexOf(output);
        List<String> args = new ArrayList<>(Arrays.asList(command.substring(0, in).trim().split(" ")));
        args.add(input);
        args.addAll(Arrays.asList(command.substring(in + input.length(), out).trim().split(" ")));
        args.add(output);
        return args.toArray(new String[0]);
    }
}
