/*
 * Exercises SettingActivity: the folder chooser it shows as a dialog fragment in mDialog, where a
 * choice is written (Preferen, MyApplication.saveDirectory and the path text), and its rate,
 * share, about and back entries. Folder choices are stored relative to external storage and shown
 * as full paths, with external storage itself stored as the empty string. The first test reaches
 * Settings through HomeActivity's settings button and builds the screen from the intent that
 * button started.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.AboutUsActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.HomeActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.SettingActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Preferen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The external storage root, against which stored folder names are resolved.
     */
    private final File ext = Environment.getExternalStorageDirectory();

    /** Opens the folder chooser from Settings and returns its view. */
    private View openChooser(SettingActivity settings) {
        settings.findViewById(R.id.rel_pathchooose).performClick();
        // Runs the pending fragment transaction so that the dialog is attached before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.mDialog.isAdded());
        return settings.mDialog.getView();
    }

    @Test
    public void homeOpensSettingsWhereTheChosenFolderIsStoredAndShown() {
        // Creates Movies so that the chooser lists it; mkdirs returns false if the folder already
        // exists, so this also needs a fresh storage root.
        assertTrue(new File(ext, "Movies").mkdirs());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_setting).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        TextView path = settings.findViewById(R.id.txtPath);
        // With no folder chosen yet, the path shows SlowMotionVideo under external storage.
        assertEquals(new File(ext, "SlowMotionVideo").getPath(), path.getText().toString());

        // Cancel removes the chooser; idling runs that removal before isAdded is checked.
        openChooser(settings).findViewById(net.rdrei.android.dirchooser.R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.mDialog.isAdded());

        View chooser = openChooser(settings);
        ListView folders = chooser.findViewById(net.rdrei.android.dirchooser.R.id.directoryList);
        // Finds the position of Movies in the chooser's list adapter; the click with a null view
        // moves the chooser into that folder before confirming.
        @SuppressWarnings("unchecked")
        int movies = ((ArrayAdapter<String>) folders.getAdapter()).getPosition("Movies");
        folders.performItemClick(null, movies, movies);
        chooser.findViewById(net.rdrei.android.dirchooser.R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.mDialog.isAdded());
        // Confirming stores the bare folder name, not the full path, in Preferen and
        // MyApplication.saveDirectory, while the text shows the full path.
        assertEquals("Movies", new Preferen(settings).getDirectory());
        assertEquals("Movies", MyApplication.saveDirectory);
        assertEquals(new File(ext, "Movies").getPath(), path.getText().toString());
    }

    @Test
    public void settingsRateShareAboutAndBack() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The store page address for this package, expected both as the rate intent's data and as
        // the shared text.
        String store = "https://play.google.com/store/apps/details?id=" + settings.getPackageName();
        settings.findViewById(R.id.lnr_rate).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());
        // Share starts a chooser, and the send inside it carries the store address as text.
        settings.findViewById(R.id.lnr_sharewithfd).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.lnr_abountus).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // The About screen, built from the intent Settings started, shows its version text.
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("Version 1.0", ((TextView) aboutUs.findViewById(R.id.txt_version)).getText().toString());
        // The back button here only finishes Settings.
        settings.findViewById(R.id.btn_back_save).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void externalStorageItselfIsStoredAsTheEmptyRelativePath() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The chooser opens at external storage; confirming at once chooses it.
        openChooser(settings).findViewById(net.rdrei.android.dirchooser.R.id.btnConfirm).performClick();
        assertEquals(ext.getPath(), ((TextView) settings.findViewById(R.id.txtPath)).getText().toString());
        // The stored relative name is the empty string, and makeAppFolder turns it back into the
        // root's own path.
        assertEquals("", MyApplication.saveDirectory);
        assertEquals(ext.getPath(), settings.makeAppFolder(MyApplication.saveDirectory));
    }
}
