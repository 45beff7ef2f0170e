/*
 * Exercises BaseActivity's helpers on a Robolectric activity that is only created: folder paths
 * built under external storage, deletion of work files, listing of font assets and the store-link
 * launcher. Results are checked on the filesystem or through the started-activity queue of the
 * activity's shadow.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * JUnit makes one test instance per test, so each test gets its own freshly created activity.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();

    @Test
    public void workFoldersLieUnderTheSaveFolderThatTheSplashEmpties() {
        File ext = Environment.getExternalStorageDirectory();
        // The save folder is expected to be "SlowMotionVideo" under external storage, and the call
        // to create it.
        String save = activity.makeAppFolder(MyApplication.saveDirectory);
        assertEquals(new File(ext, "SlowMotionVideo").getPath(), save);
        assertTrue(new File(save).isDirectory());
        // makeCatchAppFolder's result feeds makeSubAppFolder; the "video" work folder is expected
        // directly inside the save folder.
        String video = activity.makeSubAppFolder(activity.makeCatchAppFolder(MyApplication.saveDirectory), "video");
        assertEquals(new File(save, "video").getPath(), video);
        assertTrue(new File(video).isDirectory());
        // Only the path is compared here; the next test creates a file in it, which needs the
        // folder to exist.
        assertEquals(new File(save, "Sticker").getPath(), activity.makeAppDataFolder("Sticker"));
    }

    @Test
    public void deletionRemovesOnlyTheWorkFilesAsked() throws Exception {
        File sticker = new File(activity.makeAppDataFolder("Sticker"), "1.png");
        File output = new File(activity.makeAppFolder(MyApplication.saveDirectory), "video_1.mp4");
        File input = new File(activity.makeSubAppFolder(activity.makeCatchAppFolder(MyApplication.saveDirectory), "video"), "in.mp4");
        assertTrue(sticker.createNewFile() && output.createNewFile() && input.createNewFile());
        // deleteTemp is expected to clear the Sticker folder's file while leaving the saved output
        // and the input under "video".
        activity.deleteTemp();
        assertFalse(sticker.exists());
        assertTrue(output.exists() && input.exists());
        assertTrue(activity.deleteTempFile(input.getPath()));
        assertFalse(input.exists());
        // A second delete of the same path reports false, the file being gone.
        assertFalse(activity.deleteTempFile(input.getPath()));
        assertTrue(output.exists());
    }

    @Test
    public void fontsAndStoreLinks() {
        assertTrue(activity.getAllFont("fonts").contains("font_regular.ttf"));
        // A missing asset folder gives an empty list, not null or an exception.
        assertTrue(activity.getAllFont("none").isEmpty());
        // A null link starts no activity.
        activity.rateApp(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.rateApp("https://play.google.com/store/apps/details?id=x");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=x", intent.getDataString());
    }
}
