/*
 * Checks app start under Robolectric: the application's settings and its clean-up of old work
 * folders, the splash delay before the home screen, and the home buttons that set
 * MyApplication.Type before opening the picker. waitFor is the shared helper that SpeedTest also
 * uses. It sleeps and runs the main looper in 50 ms steps, so that work finishing on other threads
 * can post back before a condition is checked.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.HomeActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.MyVideoActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.Splesh_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/**
 * The tests read and write static MyApplication fields, saveDirectory and Type; the second test
 * sets saveDirectory itself before starting the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsSplashThenHome() throws Exception {
        // A file inside the default save folder's video folder; the start is expected to remove
        // that whole folder.
        File oldWork = new File(Environment.getExternalStorageDirectory(), "SlowMotionVideo/video/old.mp4");
        oldWork.getParentFile().mkdirs();
        assertTrue(oldWork.createNewFile());
        // The more-apps service does not answer here: its failure must not stop the start.
        waitFor(() -> !ShadowLog.getLogsForTag("failer").isEmpty());
        assertEquals("SlowMotionVideo", MyApplication.saveDirectory);
        assertNotNull(MyApplication.mRewardedVideoAd);

        ActivityController<Splesh_activity> splash = Robolectric.buildActivity(Splesh_activity.class).setup();
        // The old work folder must be gone before the splash timing is checked.
        waitFor(() -> !oldWork.getParentFile().exists());
        // At 2100 ms the splash is still open; after 100 ms more it is finishing and has started
        // HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(splash.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    @Test
    public void startEmptiesTheWorkFoldersOfASaveFolderWithASpaceAndNothingElse() throws Exception {
        File other = new File(Environment.getExternalStorageDirectory(), "Slow/keep.mp4");
        File oldWork = new File(Environment.getExternalStorageDirectory(), "Slow Motion/video/old.mp4");
        assertTrue(other.getParentFile().mkdirs() && other.createNewFile());
        assertTrue(oldWork.getParentFile().mkdirs() && oldWork.createNewFile());
        // Set after the files exist and before the splash, so the clean-up uses a folder name with
        // a space; the Slow folder, whose name is a prefix of it, must be left alone.
        MyApplication.saveDirectory = "Slow Motion";
        Robolectric.buildActivity(Splesh_activity.class).setup();
        waitFor(() -> !oldWork.getParentFile().exists());
        assertTrue(other.exists());
    }

    @Test
    public void homeSetsTheEditorTypeAndOpensThePicker() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_fast).performClick();
        assertEquals("fast", MyApplication.Type);
        assertEquals(MyVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_reverse).performClick();
        assertEquals("reverse", MyApplication.Type);
        assertEquals(MyVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_slow).performClick();
        assertEquals("slow", MyApplication.Type);
        assertEquals(MyVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitFor(Condition condition) throws InterruptedException {
        waitFor(condition, 10);
    }

    /** Runs the main looper until the condition holds, for at most the given seconds. */
    static void waitFor(Condition condition, int seconds) throws InterruptedException {
        // Makes seconds × 20 attempts of 50 ms each, so the default of 10 allows 200 tries, about
        // 10 s plus the looper's own work; the final assert fails the test on timeout.
        for (int i = 0; i < seconds * 20 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.holds());
    }
}
