/*
 * Drives VideoMusicActivity under Robolectric against media that TestMedia writes to external
 * storage: a 3 s video in DCIM and two songs, Beat (2 s) and Tune (8 s), in Music. Helpers open
 * the screen, move the paused main looper forward by fixed steps with idle, tap rows by position
 * and drag the range bar. pick waits until the activity's player reports that it is playing. The
 * tests cover the song list, looping playback between the bar's thumbs, play and pause, the save
 * that merges the song into the video and returns it to EditActivity, row marking, ending the
 * progress poll on destroy, and a song whose prepare fails.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static com.cyvoria.slowvideoeditor.fastspeedvideomaker.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.EditActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoMusicActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.VideoSliceSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** The add-music screen: the device's songs, the picked one's looping preview, and the song put under the video. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    private File video;
    private File song;

    @Before
    public void makeMedia() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Rebuilt before each test because every Robolectric test gets fresh storage.
        video = TestMedia.video(new File(storage, "DCIM"), "clip.mp4", 3, false);
        TestMedia.storedSong(new File(storage, "Music"), "Beat", 2);
        song = TestMedia.storedSong(new File(storage, "Music"), "Tune", 8);
    }

    private static void idle(long ms) {
        // idleFor moves the main looper's clock forward by ms and runs everything that falls due,
        // which is how playback positions advance in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private VideoMusicActivity open(Intent intent) {
        VideoMusicActivity music = Robolectric.buildActivity(VideoMusicActivity.class, intent).setup().get();
        // The 200 ms lets the song list fill after setup before any rows are read.
        idle(200);
        return music;
    }

    private static View row(VideoMusicActivity music, int position) {
        // getChildAt counts visible children, so the index equals the adapter position only while
        // the list is not scrolled.
        return ((ListView) music.findViewById(R.id.audioListView)).getChildAt(position);
    }

    static void pick(VideoMusicActivity music, int position) throws Exception {
        row(music, position).performClick();
        // Playback starts asynchronously, so pick polls for it, and the extra 100 ms lets the UI
        // updates that follow the start run.
        waitFor(() -> music.player != null && music.player.isPlaying());
        idle(100);
    }

    /** Drags the thumb nearest to x0 to x1. */
    private static void drag(View bar, float x0, float x1) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // All three events share the down time t, with the move and the up 50 and 100 ms later.
        // Using half the bar's height keeps the touch inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y, 0));
    }

    private static String text(VideoMusicActivity music, int id) {
        return ((TextView) music.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDevicesSongs() {
        VideoMusicActivity music = open(new Intent().putExtra("VideoPath", video.getPath()));
        assertEquals(View.GONE, music.findViewById(R.id.progressbar).getVisibility());
        // Two songs are made in makeMedia, and Tune is expected at row 1, after Beat.
        assertEquals(2, ((ListView) music.findViewById(R.id.audioListView)).getAdapter().getCount());
        assertEquals("Tune", ((TextView) row(music, 1).findViewById(R.id.row_title)).getText().toString());
        // Tune's 8 s length is shown as "00:08".
        assertEquals("00:08", ((TextView) row(music, 1).findViewById(R.id.audioDuration)).getText().toString());
        assertEquals(song.getPath(), music.allAudio.get(1).getAudiopath());
    }

    @Test
    public void thePickedSongLoopsOverTheRangeAndPauses() throws Exception {
        VideoMusicActivity music = open(new Intent().putExtra("VideoPath", video.getPath()));
        pick(music, 1);
        assertEquals(View.VISIBLE, music.findViewById(R.id.music_control_layout).getVisibility());
        assertEquals("Tune", text(music, R.id.song_name));
        VideoSliceSeekBar bar = music.findViewById(R.id.seek_bar);
        // Right after a pick, the right thumb sits at the song's full length, within 1 ms.
        assertEquals(TestMedia.durationMs(song), bar.getRightProgress(), 1);

        // This drag moves the left thumb from 0 to a quarter of the width, and the next moves the
        // right thumb from the end to the middle. For the 8 s song that is about 2000 and 4000 ms,
        // with 300 ms of tolerance.
        drag(bar, 0, bar.getWidth() / 4f);
        drag(bar, bar.getWidth(), bar.getWidth() / 2f);
        int left = bar.getLeftProgress(), right = bar.getRightProgress();
        assertEquals(2000, left, 300);
        assertEquals(4000, right, 300);
        // The test pins which label shows which thumb: total_time shows the left value and
        // current_time the right.
        assertEquals(VideoMusicActivity.getTimeForTrackFormat(left, true), text(music, R.id.total_time));
        assertEquals(VideoMusicActivity.getTimeForTrackFormat(right, true), text(music, R.id.current_time));
        idle(50);
        // 50 ms after the drag the player should be at left + 50, so playback has jumped to the
        // left thumb.
        assertEquals(left + 50, music.player.getCurrentPosition(), 60);
        // Twelve steps of 500 ms make 6 s, well over the 2 s range, so playback has to wrap back
        // to the left thumb several times. The 60 ms slack allows it to pass the right thumb
        // slightly between checks.
        for (int i = 0; i < 12; i++) {
            idle(500);
            int at = music.player.getCurrentPosition();
            assertTrue(at + " in " + left + ".." + right, at >= left && at <= right + 60);
        }

        music.findViewById(R.id.play_music).performClick();
        assertFalse(music.player.isPlaying());
        // While paused, the play_stop label reads "isPause".
        assertEquals("isPause", text(music, R.id.play_stop));
        music.findViewById(R.id.play_music).performClick();
        assertTrue(music.player.isPlaying());
    }

    @Test
    public void savedMusicGoesBackToTheEditor() throws Exception {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("VideoPath", video.getPath())).setup().get();
        edit.findViewById(R.id.lnr_music).performClick();
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        // The editor opens the music screen for a result with request code 1001, and the same code
        // comes back as the result code.
        assertEquals(1001, request.requestCode);
        VideoMusicActivity music = open(request.intent);
        pick(music, 1);
        music.findViewById(R.id.btn_save).performClick();
        AtomicBoolean offUiThread = new AtomicBoolean();
        ((TextView) ReflectionHelpers.getField(music.progressDialog, "mMessageView")).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                offUiThread.compareAndSet(false, Looper.myLooper() != Looper.getMainLooper());
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The activity finishes itself once merging is done, so the test polls for that.
        waitFor(music::isFinishing);
        assertFalse("the progress dialog was changed off the UI thread", offUiThread.get());

        assertEquals(1001, shadowOf(music).getResultCode());
        Intent result = shadowOf(music).getResultIntent();
        File merged = new File(result.getStringExtra("VideoPath"));
        assertTrue(merged.getName().matches("video_\\d+\\.mp4"));
        assertTrue(TestMedia.hasVideo(merged) && TestMedia.hasAudio(merged));
        // The output must have both tracks and the video's length within 300 ms, so the 8 s song
        // does not make the 3 s video longer.
        assertEquals(TestMedia.durationMs(video), TestMedia.durationMs(merged), 300);

        TestMedia.register(merged);
        // Handing the result back to the editor should set is_music_click and load the merged file
        // into its VideoView.
        shadowOf(edit).receiveResult(request.intent, 1001, result);
        assertTrue(edit.is_music_click);
        assertEquals(merged.getPath(), shadowOf((VideoView) edit.findViewById(R.id.save_videoview)).getVideoPath());
    }

    @Test
    public void onlyTheLastPickedRowIsMarked() throws Exception {
        VideoMusicActivity music = open(new Intent().putExtra("VideoPath", video.getPath()));
        pick(music, 0);
        pick(music, 1);
        ImageView first = row(music, 0).findViewById(R.id.autioThumb);
        ImageView second = row(music, 1).findViewById(R.id.autioThumb);
        // After picking row 0 and then row 1, only row 1 shows ic_music, and row 0 is back to
        // ic_song.
        assertEquals(R.drawable.ic_music, shadowOf(second.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_song, shadowOf(first.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leavingEndsTheProgressPoll() throws Exception {
        ActivityController<VideoMusicActivity> controller = Robolectric.buildActivity(VideoMusicActivity.class, new Intent().putExtra("VideoPath", video.getPath())).setup();
        VideoMusicActivity music = controller.get();
        idle(200);
        pick(music, 1);
        // A full teardown followed by 200 ms of idling gives any still-posted poll work a chance
        // to run and re-post itself.
        controller.pause().stop().destroy();
        idle(200);
        // Neither the observerWork runnable nor a what = 0 message may still be queued on the
        // observer's handler.
        assertFalse(music.videoStateObserver.hasCallbacks(music.videoStateObserver.observerWork));
        assertFalse(music.videoStateObserver.hasMessages(0));
    }

    @Test
    public void aSongThatCannotPlayLeavesNothingToPlayOrSave() throws Exception {
        File broken = TestMedia.storedSong(new File(Environment.getExternalStorageDirectory(), "Music"), "Broken", 2);
        // ShadowMediaPlayer throws this IOException when a player prepares the Broken file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getPath()), new IOException("Prepare failed"));
        ActivityController<VideoMusicActivity> controller = Robolectric.buildActivity(VideoMusicActivity.class, new Intent().putExtra("VideoPath", video.getPath())).setup();
        VideoMusicActivity music = controller.get();
        idle(200);
        pick(music, 1);
        // A playable song is picked first, so the test also checks that its controls are hidden
        // again once the broken song fails.
        row(music, 2).performClick();
        waitFor(() -> text(music, R.id.song_name).equals("Broken") && !music.progressDialog.isShowing());
        idle(200);
        assertEquals(View.GONE, music.findViewById(R.id.music_control_layout).getVisibility());
        // Pausing and resuming before save checks that resume does not bring a song back, so save
        // still asks for one.
        controller.pause().resume();
        music.findViewById(R.id.btn_save).performClick();
        assertEquals("Select song", ShadowToast.getTextOfLatestToast());
    }
}
