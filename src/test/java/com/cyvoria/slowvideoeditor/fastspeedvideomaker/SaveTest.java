/*
 * Drives SaveActivity through Robolectric on a generated video under DCIM, with the media scanner
 * replaced by Scanner so that saved and shared files become rows in a test media store. Setup
 * opens the screen with the video path and idles the main looper; each test then clicks a view and
 * reads back the snackbar text, the media-store rows or the intents the screen started. Saving is
 * seen only through the snackbar, so saveOnce waits for a new "File Saved: " message and parses
 * the path from it. The music test chains into VideoMusicActivity and feeds its result back, after
 * which the field video points at the new file.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static com.cyvoria.slowvideoeditor.fastspeedvideomaker.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.AddTextToVideo;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.HomeActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.SaveActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.Splesh_activity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoMusicActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoReverseActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Preferen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The save screen: the looping preview, saving once, sharing, rating, home and the next editors. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SaveTest.Scanner.class)
public class SaveTest {

    /** The device's media scanner: it puts the file in the media store and answers with its content Uri. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * Stands in for the static scanFile. Only paths[0] is recorded, as the DATA column of a
         * new row under the external Files Uri, and mimeTypes is ignored. The callback runs
         * synchronously, before scanFile returns, with whatever Uri the insert gave, so code
         * waiting on the scan goes on at once.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, paths[0]);
            callback.onScanCompleted(paths[0], context.getContentResolver().insert(TestMedia.mediaStore(MediaStore.Files.getContentUri("external")), row));
        }
    }

    /**
     * The source video; the music test reassigns it to the result file so that later checks
     * compare against that file.
     */
    private File video;
    /**
     * The screen under test, opened fresh before each test.
     */
    private SaveActivity save;

    @Before
    public void open() throws Exception {
        video = TestMedia.video(new File(Environment.getExternalStorageDirectory(), "DCIM"), "edited.mp4", 2, true);
        // Prepares the video media store, which must still have no rows until a save inserts one;
        // tests count these rows.
        TestMedia.mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // VideoPath and type are the extras the screen is given; setup() runs the activity through
        // create, start and resume.
        save = Robolectric.buildActivity(SaveActivity.class, new Intent().putExtra("VideoPath", video.getPath()).putExtra("type", "show")).setup().get();
        // Lets posted startup work run, including the dialog that the rate test later finds with
        // getLatestDialog.
        idle(1000);
    }

    /**
     * Advances the paused main looper's clock by ms, running each task due within that span; tasks
     * due later stay queued.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Pops the oldest started intent not yet read, so each call consumes one and calls must follow
     * the order of the clicks.
     */
    private Intent next() {
        return shadowOf(save).getNextStartedActivity();
    }

    /**
     * Returns "" when no snackbar view is attached, so callers can compare text without a null
     * check.
     */
    private String snackbar() {
        TextView text = save.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    /**
     * Clicks save and waits for a snackbar that starts with "File Saved: " and differs from the
     * one shown before, so a later save still waits for its own message. The saved path is the
     * text after that 12-character prefix.
     */
    private File saveOnce() throws Exception {
        String before = snackbar();
        save.findViewById(R.id.save).performClick();
        waitFor(() -> snackbar().startsWith("File Saved: ") && !snackbar().equals(before));
        return new File(snackbar().substring("File Saved: ".length()));
    }

    @Test
    public void playsInALoopAndSavesOnce() throws Exception {
        VideoView preview = save.findViewById(R.id.save_videoview);
        assertEquals(video.getPath(), shadowOf(preview).getVideoPath());
        // The preview must still report playing after 2.5 s of looper time.
        idle(2500);
        assertTrue(preview.isPlaying());

        File saved = saveOnce();
        // The copy has the source's byte length, and the first video row holds the copy's path,
        // not the source's.
        assertEquals(video.length(), saved.length());
        assertEquals(saved.getPath(), TestMedia.rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).get(0).getAsString(MediaStore.MediaColumns.DATA));
        // A second click must not copy again: it shows the already-saved message and leaves
        // exactly one video row.
        save.findViewById(R.id.save).performClick();
        idle(3000);
        assertEquals("File Already Saved", snackbar());
        assertEquals(1, TestMedia.rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
    }

    /**
     * Clicks a share button and returns the intent it started.
     */
    private Intent share(int button) {
        save.findViewById(button).performClick();
        return next();
    }

    /**
     * Checks for a send of a video of any subtype aimed at the given package; null means no
     * package, as for the general chooser.
     */
    private void assertSharesTheVideo(Intent send, String app) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(app, send.getPackage());
        // the scanned file's row in the media store
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The test store gives row ids from 1 in insert order, so id n is list index n - 1; a
        // stream Uri with id 1 maps to rows().get(0).
        ContentValues row = TestMedia.rows(MediaStore.Files.getContentUri("external")).get((int) ContentUris.parseId(stream) - 1);
        // The shared file is the screen's current video, not a saved copy.
        assertEquals(video.getPath(), row.getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void sharesToTheChooserOrTheNamedApp() {
        // The more button wraps the send in a chooser with no target package. The second named
        // button starts its send directly, while the last two wrap theirs in a chooser whose inner
        // intent carries the package.
        Intent more = share(R.id.img_more);
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
        assertSharesTheVideo(more.getParcelableExtra(Intent.EXTRA_INTENT), null);
        assertSharesTheVideo(share(R.id.img_insta), "com.instagram.android");
        assertSharesTheVideo(share(R.id.img_fb).getParcelableExtra(Intent.EXTRA_INTENT), "com.facebook.katana");
        assertSharesTheVideo(share(R.id.img_whatsapp).getParcelableExtra(Intent.EXTRA_INTENT), "com.whatsapp");
    }

    @Test
    public void rateStoresTheRatingAndOpensTheStore() {
        // The rate dialog is already showing from setup. Its five-star button records the rating
        // in Preferen and starts a view intent for this package's store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn5StareRate).performClick();
        assertTrue(new Preferen(save).getRate());
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + save.getPackageName(), store.getDataString());
    }

    @Test
    public void homeLeavesOnlyTheHomeScreen() {
        // The back button starts HomeActivity and finishes the save screen; the system back key
        // starts HomeActivity too.
        save.findViewById(R.id.btn_back_save).performClick();
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(save.isFinishing());
        save.onBackPressed();
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void opensTheNextEditorsWithTheVideo() {
        // buttons[i] must open screens[i], so the two arrays keep the same length and order.
        int[] buttons = {R.id.video_music, R.id.video_reverse, R.id.video_text};
        Class<?>[] screens = {VideoMusicActivity.class, VideoReverseActivity.class, AddTextToVideo.class};
        for (int i = 0; i < buttons.length; i++) {
            save.findViewById(buttons[i]).performClick();
            Intent editor = next();
            assertEquals(screens[i].getName(), editor.getComponent().getClassName());
            assertEquals(video.getPath(), editor.getStringExtra("VideoPath"));
        }
    }

    @Test
    public void musicAddedFromHereIsWhatThisScreenThenPlaysSavesAndShares() throws Exception {
        // Saves before music is added, so the later save can be shown to produce a different file.
        File first = saveOnce();
        // Puts a song in Music for the music screen to list.
        TestMedia.storedSong(new File(Environment.getExternalStorageDirectory(), "Music"), "Tune", 8);
        save.findViewById(R.id.video_music).performClick();
        // The music screen is started for a result with request code 1001, and that request's
        // intent is then used to build the screen by hand.
        ShadowActivity.IntentForResult request = shadowOf(save).getNextStartedActivityForResult();
        assertEquals(1001, request.requestCode);
        VideoMusicActivity music = Robolectric.buildActivity(VideoMusicActivity.class, request.intent).setup().get();
        // Marks save as the caller so that the music screen's result is recorded for it.
        shadowOf(music).setCallingActivity(save.getComponentName());
        // Gives the music screen time to load its song list before the first item is picked.
        idle(200);
        MusicTest.pick(music, 0);
        music.findViewById(R.id.btn_save).performClick();
        waitFor(music::isFinishing);
        assertFalse("the waiting save screen stays open", save.isFinishing());

        // Activities built by hand do not pass results on their own, so the music screen's result
        // code and intent are handed to save as the answer to the original request.
        shadowOf(save).receiveResult(request.intent, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        // From here on, video is the music screen's output, which the preview, save and share
        // checks all use.
        video = new File(shadowOf(music).getResultIntent().getStringExtra("VideoPath"));
        assertEquals(video.getPath(), shadowOf((VideoView) save.findViewById(R.id.save_videoview)).getVideoPath());
        File second = saveOnce();
        // The second save is a new file whose length matches the new video and which carries an
        // audio track.
        assertNotEquals(first, second);
        assertEquals(video.length(), second.length());
        assertTrue(TestMedia.hasAudio(second));
        // Sharing now points at the music output, since assertSharesTheVideo compares against the
        // reassigned field.
        assertSharesTheVideo(share(R.id.img_insta), "com.instagram.android");
    }

    @Test
    public void theSavedVideoOutlivesTheNextStart() throws Exception {
        File saved = saveOnce();
        // The work folder under the save directory exists after a save.
        File work = new File(Environment.getExternalStorageDirectory(), MyApplication.saveDirectory + "/video");
        assertTrue(work.exists());
        // Starting the splash screen removes that work folder, perhaps later, so the test waits
        // for it to vanish and then checks that the saved copy survived outside it.
        Robolectric.buildActivity(Splesh_activity.class).setup();
        waitFor(() -> !work.exists());
        assertTrue(saved.exists());
    }

    @Test
    public void aFailedSaveSaysSoAndCanBeTriedAgain() throws Exception {
        // Moving the source away makes the save fail; the failure message appears and no video row
        // is written.
        File away = new File(video.getPath() + ".away");
        assertTrue(video.renameTo(away));
        save.findViewById(R.id.save).performClick();
        waitFor(() -> snackbar().equals("Failed to save Video"));
        assertTrue(TestMedia.rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).isEmpty());
        // Once the file is back, the same button saves a full-length copy, so a failure leaves the
        // screen able to try again.
        assertTrue(away.renameTo(video));
        assertEquals(video.length(), saveOnce().length());
    }
}
