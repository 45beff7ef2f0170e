/*
 * Drives the slow-motion, fast-motion and reverse screens end to end under Robolectric, using real
 * clips made by TestMedia and encoded by the app's ffmpeg. Each test opens a screen with a
 * VideoPath extra and prepares its VideoView by hand. It then taps a speed button, then Save and a
 * quality in the dialog, and runs the main looper until the editor is started. The started
 * intent's VideoPath names the output, whose length and sound are read back with ffprobe. The
 * class's SpeedPlayer shadow makes the preview's playback speed readable, and factor parses setpts
 * and atempo from a command to tie each button to its picture and sound factors.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import com.arthenica.mobileffmpeg.Config;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.EditActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoFastctivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoReverseActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoSpeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Slow motion, fast motion and reverse: each screen encodes its input with ffmpeg and opens the result in the editor. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = TestMedia.SpeedPlayer.class)
public class SpeedTest {

    /**
     * Makes the clip under DCIM on external storage, with the file name set by whether it has
     * sound; a later call with the same flag rewrites the same file, since TestMedia.video passes
     * -y.
     */
    private static File clip(double seconds, boolean audio) throws Exception {
        return TestMedia.video(new File(Environment.getExternalStorageDirectory(), "DCIM"), audio ? "tone.mp4" : "mute.mp4", seconds, audio);
    }

    /**
     * Opens the screen on the given clip and lets 600 ms of main-looper time pass, so that delayed
     * work posted during setup has run before the test touches the screen.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("VideoPath", video.getPath());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller;
    }

    /** Save, then a choice in the quality dialog. */
    private static void save(Activity screen, int saveButton, int quality) {
        // The second click goes to the dialog that Save opened, found as the latest dialog; the
        // short idle then runs what that choice posts.
        screen.findViewById(saveButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(quality).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Waits for the editor to open and gives the file it opens with. */
    private static File edited(Activity screen) throws Exception {
        // The encode runs off the main thread, so the wait sleeps and idles the looper for up to
        // 60 s until a start is recorded. peek leaves the intent for the next line to take, and
        // taking it lets a later call on the same screen wait for the next start.
        StartTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 60);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        return new File(next.getStringExtra("VideoPath"));
    }

    private static float previewSpeed(VideoSpeedActivity screen) {
        // Reads the speed through the SpeedPlayer shadow set in the class's Config.
        return screen.mediaPlayer.getPlaybackParams().getSpeed();
    }

    @Test
    public void slowMotionAtSixteenTimesKeepsItsSoundAndShowsProgress() throws Exception {
        VideoSpeedActivity screen = open(VideoSpeedActivity.class, clip(1, true)).get();
        // Hands the screen a prepared player through its onPrepared listener, as a device would
        // once the clip loads.
        TestMedia.prepare(screen.mVideoView);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        screen.findViewById(R.id.txt_16).performClick();
        // The 16 button sets a preview speed of 0.1, not 1/16; the saved file is checked below to
        // be 16 times longer.
        assertEquals(0.1f, previewSpeed(screen), 0);
        save(screen, R.id.motion_effect_toolbar_btn_save, R.id.lnr_lowquality);
        // Low quality maps to crf 27; the fast-motion test checks high quality as crf 18.
        assertTrue(screen.command.contains(" -crf 27 "));
        // Records whether any change to the progress text starts off the main thread;
        // compareAndSet from false keeps a true once it is set.
        AtomicBoolean offUiThread = new AtomicBoolean();
        screen.txtProgress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                offUiThread.compareAndSet(false, Looper.myLooper() != Looper.getMainLooper());
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        File out = edited(screen);
        // A 1 s clip at 16 times slow motion gives 1000 ms × 16 = 16000 ms, within 200 ms.
        assertEquals(16000, TestMedia.durationMs(out), 200);
        assertTrue(TestMedia.hasAudio(out));
        // After the run the progress text holds digits followed by %, and the time line carries
        // its fixed prefix.
        assertTrue(screen.txtProgress.getText().toString().matches("\\d+%"));
        assertTrue(screen.txt_time.getText().toString().startsWith("Time remaining: "));
        assertFalse(offUiThread.get());
    }

    @Test
    public void fastMotionKeepsItsChosenSpeedWhenTheScreenComesBack() throws Exception {
        ActivityController<VideoFastctivity> controller = open(VideoFastctivity.class, clip(2, true));
        VideoFastctivity screen = controller.get();
        TestMedia.prepare(screen.mVideoView);
        screen.findViewById(R.id.txt_4).performClick();
        // Pausing and resuming, then preparing a new player, checks that the 4 button's preview
        // speed of 2.0 survives the screen coming back.
        controller.pause().resume();
        TestMedia.prepare(screen.mVideoView);
        assertEquals(2.0f, screen.mediaPlayer.getPlaybackParams().getSpeed(), 0);
        // High quality waits for a rewarded ad, which never loads here: the encode goes on without it.
        save(screen, R.id.motion_effect_toolbar_btn_save, R.id.lnr_highquality);
        assertTrue(screen.command.contains(" -crf 18 "));

        File out = edited(screen);
        // The 4 button's picture factor is 0.25, so the 2 s clip gives 2000 ms × 0.25 = 500 ms.
        assertEquals(500, TestMedia.durationMs(out), 100);
        assertTrue(TestMedia.hasAudio(out));
    }

    @Test
    public void reverseKeepsTheSoundOnlyWhenAsked() throws Exception {
        File video = clip(1, true);
        // Uses a fresh screen on the same clip for each pass; reversing keeps the length at 1000
        // ms, and the sound follows the checkbox.
        for (boolean withSound : new boolean[] {true, false}) {
            VideoReverseActivity screen = open(VideoReverseActivity.class, video).get();
            TestMedia.prepare(screen.videoView);
            screen.rev_audio_video.setChecked(withSound);
            save(screen, R.id.video_reverse_toolbar_btn_save, R.id.lnr_lowquality);

            File out = edited(screen);
            assertEquals(1000, TestMedia.durationMs(out), 100);
            assertEquals(withSound, TestMedia.hasAudio(out));
        }
    }

    /** Back from the editor, a second run on the same screen leaves the first run's file as it was. */
    @Test
    public void aSecondRunOnTheSameScreenKeepsTheFirstResult() throws Exception {
        File video = clip(1, true);
        VideoFastctivity fastScreen = open(VideoFastctivity.class, video).get();
        TestMedia.prepare(fastScreen.mVideoView);
        // The fast screen's default halves the 1 s clip to 500 ms. After tapping 4, the second run
        // gives 250 ms, and the first file must still be 500 ms, so the second run cannot have
        // written over it.
        save(fastScreen, R.id.motion_effect_toolbar_btn_save, R.id.lnr_lowquality);
        File fastFirst = edited(fastScreen);
        fastScreen.findViewById(R.id.txt_4).performClick();
        save(fastScreen, R.id.motion_effect_toolbar_btn_save, R.id.lnr_lowquality);
        assertEquals(250, TestMedia.durationMs(edited(fastScreen)), 100);
        assertEquals(500, TestMedia.durationMs(fastFirst), 100);

        VideoSpeedActivity slowScreen = open(VideoSpeedActivity.class, video).get();
        TestMedia.prepare(slowScreen.mVideoView);
        // The slow screen's default doubles the clip to 2000 ms; the 1 button then gives 1000 ms,
        // and the first file must keep its 2000 ms.
        save(slowScreen, R.id.motion_effect_toolbar_btn_save, R.id.lnr_lowquality);
        File slowFirst = edited(slowScreen);
        slowScreen.findViewById(R.id.txt_1).performClick();
        save(slowScreen, R.id.motion_effect_toolbar_btn_save, R.id.lnr_lowquality);
        assertEquals(1000, TestMedia.durationMs(edited(slowScreen)), 100);
        assertEquals(2000, TestMedia.durationMs(slowFirst), 200);

        VideoReverseActivity screen = open(VideoReverseActivity.class, video).get();
        TestMedia.prepare(screen.videoView);
        screen.rev_audio_video.setChecked(true);
        save(screen, R.id.video_reverse_toolbar_btn_save, R.id.lnr_lowquality);
        File first = edited(screen);

        // The second reverse run drops the sound, while the first file must still have its sound
        // and its 1000 ms.
        screen.rev_audio_video.setChecked(false);
        save(screen, R.id.video_reverse_toolbar_btn_save, R.id.lnr_lowquality);
        File second = edited(screen);
        assertFalse(TestMedia.hasAudio(second));
        assertTrue(TestMedia.hasAudio(first));
        assertEquals(1000, TestMedia.durationMs(first), 100);
    }

    /** Slow and fast motion of a clip in a folder whose name holds a space. */
    @Test
    public void aPathWithASpaceStaysOneArgument() throws Exception {
        // The folder name holds a space. The expected lengths, 2000 ms for slow and 500 ms for
        // fast at their defaults, show that each screen read the clip from that path.
        File video = TestMedia.video(new File(Environment.getExternalStorageDirectory(), "DCIM/My Clips"), "tone.mp4", 1, true);
        VideoSpeedActivity slowScreen = open(VideoSpeedActivity.class, video).get();
        TestMedia.prepare(slowScreen.mVideoView);
        save(slowScreen, R.id.motion_effect_toolbar_btn_save, R.id.lnr_lowquality);
        assertEquals(2000, TestMedia.durationMs(edited(slowScreen)), 200);

        VideoFastctivity fastScreen = open(VideoFastctivity.class, video).get();
        TestMedia.prepare(fastScreen.mVideoView);
        save(fastScreen, R.id.motion_effect_toolbar_btn_save, R.id.lnr_lowquality);
        assertEquals(500, TestMedia.durationMs(edited(fastScreen)), 100);
    }

    /** A speed tapped before the player is ready is kept, and the preview takes it once prepared. */
    @Test
    public void aSpeedChosenBeforeThePreviewIsReadyIsKept() throws Exception {
        File video = clip(1, true);
        VideoSpeedActivity slowScreen = open(VideoSpeedActivity.class, video).get();
        // Tapped before prepare, the choice is already in the command as factor 8, and the preview
        // takes 0.25 once the player is ready.
        slowScreen.findViewById(R.id.txt_8).performClick();
        TestMedia.prepare(slowScreen.mVideoView);
        assertEquals(8, factor(slowScreen.command, true, slowScreen.videoSpeedOutPutPath), 1e-9);
        assertEquals(0.25f, previewSpeed(slowScreen), 0);

        VideoFastctivity fastScreen = open(VideoFastctivity.class, video).get();
        fastScreen.findViewById(R.id.txt_4).performClick();
        TestMedia.prepare(fastScreen.mVideoView);
        assertEquals(0.25, factor(fastScreen.command, true, fastScreen.videoSpeedOutPutPath), 1e-9);
        assertEquals(2f, fastScreen.mediaPlayer.getPlaybackParams().getSpeed(), 0);
    }

    @Test
    public void cancelStopsFfmpegAndClosesTheDialog() throws Exception {
        // A 3 s silent clip at 16 times makes a 48 s output, long enough for the cancel to land
        // while ffmpeg is still running.
        VideoSpeedActivity screen = open(VideoSpeedActivity.class, clip(3, false)).get();
        TestMedia.prepare(screen.mVideoView);
        screen.findViewById(R.id.txt_16).performClick();
        save(screen, R.id.motion_effect_toolbar_btn_save, R.id.lnr_lowquality);
        // Progress text appearing shows the ffmpeg run has started before cancel is clicked.
        StartTest.waitFor(() -> screen.txtProgress.getText().length() > 0, 60);

        screen.txt_cancel.performClick();
        ShadowVideoView preview = shadowOf(screen.mVideoView);
        // The preview starting again marks the end of the cancel handling; after it, the last
        // return code must be the cancel code, with no toast and no editor started.
        StartTest.waitFor(() -> preview.getCurrentVideoState() == ShadowVideoView.START, 60);
        assertEquals(Config.RETURN_CODE_CANCEL, Config.getLastReturnCode());
        assertFalse(screen.ffmpegDialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aFailedRunClosesTheDialogAndSaysSo() throws Exception {
        File video = clip(1, true);
        VideoFastctivity screen = open(VideoFastctivity.class, video).get();
        TestMedia.prepare(screen.mVideoView);
        // Deleting the clip after the screen has loaded it makes the ffmpeg run fail with return
        // code 1, which should lead to a toast, a closed dialog and a restarted preview.
        assertTrue(video.delete());
        save(screen, R.id.motion_effect_toolbar_btn_save, R.id.lnr_lowquality);

        StartTest.waitFor(() -> ShadowToast.getLatestToast() != null, 60);
        assertEquals("Failed to save Video", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Config.getLastReturnCode());
        assertFalse(screen.ffmpegDialog.isShowing());
        assertEquals(ShadowVideoView.START, shadowOf(screen.mVideoView).getCurrentVideoState());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The picture and the sound of each speed choice change by the factor its button names, and the preview follows. */
    @Test
    public void eachSpeedChoiceSetsItsOwnFactor() throws Exception {
        // These are parallel tables indexed by button. On the slow screen txt_16 gives picture
        // factor 16 and a preview speed of 0.1. On the fast screen txt_16 and txt_8 give 0.25 like
        // txt_4, with previews of 3, 2.5 and 2.
        int[] buttons = {R.id.txt_16, R.id.txt_8, R.id.txt_4, R.id.txt_2, R.id.txt_1};
        double[] slow = {16, 8, 4, 2, 1};
        float[] slowPreview = {0.1f, 0.25f, 0.5f, 0.75f, 1f};
        double[] fast = {0.25, 0.25, 0.25, 0.5, 1};
        float[] fastPreview = {3f, 2.5f, 2f, 1.5f, 1f};
        // Both passes are needed because factor also checks that atempo matches the picture factor
        // only when the clip has sound.
        for (boolean audio : new boolean[] {true, false}) {
            File video = clip(1, audio);
            VideoSpeedActivity slowScreen = open(VideoSpeedActivity.class, video).get();
            TestMedia.prepare(slowScreen.mVideoView);
            VideoFastctivity fastScreen = open(VideoFastctivity.class, video).get();
            TestMedia.prepare(fastScreen.mVideoView);
            for (int i = 0; i < buttons.length; i++) {
                slowScreen.findViewById(buttons[i]).performClick();
                assertEquals(slow[i], factor(slowScreen.command, audio, slowScreen.videoSpeedOutPutPath), 1e-9);
                assertEquals(slowPreview[i], previewSpeed(slowScreen), 0);
                fastScreen.findViewById(buttons[i]).performClick();
                assertEquals(fast[i], factor(fastScreen.command, audio, fastScreen.videoSpeedOutPutPath), 1e-9);
                assertEquals(fastPreview[i], fastScreen.mediaPlayer.getPlaybackParams().getSpeed(), 0);
            }
        }
    }

    /** The picture's length factor in an ffmpeg command, checked against its sound's and its one output. */
    private static double factor(String command, boolean audio, String output) {
        // The output path must end the command and appear only once, so no input or other argument
        // can be mistaken for it.
        assertTrue(command.endsWith(" " + output));
        assertEquals(command.indexOf(output), command.lastIndexOf(output));
        // The picture factor is the setpts multiplier, or 1 when the command has none.
        Matcher pts = Pattern.compile("setpts=([0-9.]+)\\*PTS").matcher(command);
        double picture = pts.find() ? Double.parseDouble(pts.group(1)) : 1;
        double sound = 1;
        // Chained atempo filters multiply, so dividing 1 by each gives the sound's length factor:
        // atempo=0.5 twice gives 1 / 0.5 / 0.5 = 4, which matches setpts=4*PTS.
        for (Matcher tempo = Pattern.compile("atempo=([0-9.]+)").matcher(command); tempo.find(); ) {
            sound /= Double.parseDouble(tempo.group(1));
        }
        // With sound, the sound factor must equal the picture's, and without sound no atempo may
        // appear. An [0:a] label is required exactly when there is sound and a speed change.
        assertEquals(audio ? picture : 1, sound, 1e-9);
        assertEquals(audio && picture != 1, command.contains("[0:a]"));
        return picture;
    }
}
