/*
 * Exercises MyVideoActivity, the video picker, and VideoTrimmerActivity under Robolectric, with
 * FakeMediaProvider registered as the MediaStore, storage permissions granted and
 * MyApplication.Type set to "slow" before each test. Rows are inserted through the content
 * resolver, and TestMedia writes their files only when asked, so tests can mix present and missing
 * files. The picker scans on its own thread, so tests poll with StartTest.waitFor and then idle
 * the main looper to run the UI updates the scan posts. DeviceLog, which rejects null log
 * messages, and SlowStore, whose cursor delays each step back, are used to check rows without a
 * path and that media changes and leaving do not block on a running scan.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.MyVideoActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoFastctivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoReverseActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoSpeedActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoTrimmerActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.VideoModel;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.VideoSliceSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The video picker and the trimmer, with the device's MediaStore and camera played by the test. */
@RunWith(RobolectricTestRunner.class)
public class PickTrimTest {

    /**
     * The folder where the picker puts its copy and where the tests place the trimmer's input
     * video.
     */
    private final File work = new File(Environment.getExternalStorageDirectory(), "SlowMotionVideo/video");
    /**
     * Each test runs on a new instance, so this counter starts at 0 per test and gives DATE_TAKEN
     * values of 1, 2, 3 in insertion order.
     */
    private int taken;

    @Before
    public void device() {
        // Registered under MediaStore.AUTHORITY, so every MediaStore query the app makes goes to
        // this provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Type decides which editor opens; "slow" leads to VideoSpeedActivity, as
        // eachTypeOpensItsEditor checks.
        MyApplication.Type = "slow";
        // FileProvider keeps the roots it read in a static cache, but each test has its own storage.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** A MediaStore row for a video in folder (e.g. "DCIM/Camera"), taken after the ones before; its file only when written. */
    private File addVideo(String folder, String name, boolean written) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Video.Media.DATE_TAKEN, ++taken);
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The provider fills in DATA itself. Reading it back gives the exact path the picker will
        // see, so the file is written there.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(row, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            // If written is false, the returned File does not exist on disk.
            return written ? TestMedia.video(file.getParentFile(), file.getName(), 1, false) : file;
        }
    }

    private MyVideoActivity picker() throws InterruptedException {
        MyVideoActivity picker = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        // The grid becomes visible only once the first scan has finished.
        StartTest.waitFor(() -> picker.gridView.getVisibility() == View.VISIBLE);
        return picker;
    }

    private static List<String> grid(MyVideoActivity picker) {
        GridView grid = picker.findViewById(R.id.grid_view_image_select);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Grid items are VideoModel objects, and name holds the file's display name.
            names.add(((VideoModel) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }

    @Test
    public void listsVideosByFolderAndAFolderTapShowsItsVideos() throws Exception {
        addVideo("Movies", "m1.mp4", true);
        addVideo("DCIM/Camera", "c1.mp4", true);
        addVideo("Movies", "m2.mp4", true);
        MyVideoActivity picker = picker();
        RecyclerView strip = picker.findViewById(R.id.recycle_cat);
        // There are two folders. The camera folder is shown first and selected, even though Movies
        // holds the earliest video and more of them.
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(Arrays.asList("c1.mp4"), grid(picker));

        // The click goes to the folder's img_cat image inside the row. idle then runs the grid
        // update that the click posts.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_cat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("m1.mp4", "m2.mp4"), grid(picker));
        // Cells are a third of the screen wide when upright, a fifth when turned.
        GridView cells = picker.findViewById(R.id.grid_view_image_select);
        int width = picker.getResources().getDisplayMetrics().widthPixels;
        // Cells are sized in code from the screen width: 1080 px, for example, gives 360 px
        // upright and 216 px turned.
        assertEquals(width / 3, cells.getAdapter().getView(0, null, cells).findViewById(R.id.image_view_video_thumb).getLayoutParams().width);
        Configuration turned = new Configuration(picker.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Calling onConfigurationChanged directly with landscape set is enough to switch the grid
        // to five columns.
        picker.onConfigurationChanged(turned);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, cells.getNumColumns());
        assertEquals(width / 5, cells.getAdapter().getView(0, null, cells).findViewById(R.id.image_view_video_thumb).getLayoutParams().width);
    }

    @Test
    public void pickCopiesTheVideoToThePreviewAndOpensTheTrimmer() throws Exception {
        File video = addVideo("DCIM/Camera", "c1.mp4", true);
        MyVideoActivity picker = picker();
        GridView grid = picker.findViewById(R.id.grid_view_image_select);
        grid.performItemClick(null, 0, 0);
        // The copy runs off the UI thread, so the test polls until an activity start has been
        // recorded.
        StartTest.waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Intent trimmer = shadowOf(picker).getNextStartedActivity();
        File preview = new File(work, "priview.mp4");
        assertEquals(VideoTrimmerActivity.class.getName(), trimmer.getComponent().getClassName());
        assertEquals(Uri.fromFile(preview), trimmer.getData());
        // Byte equality shows the whole video was copied into priview.mp4, which the trimmer
        // receives as a file Uri.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(preview.toPath()));
    }

    /** Taps record and plays the camera: it writes a video to the Uri it was given and answers OK. */
    private Intent record(MyVideoActivity picker) throws Exception {
        picker.findViewById(R.id.floating_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture Uri must come from the app's FileProvider authority, <package>.provider.
        assertEquals(picker.getPackageName() + ".provider", output.getAuthority());
        File camera = TestMedia.video(new File(picker.getCacheDir(), "camera"), "rec.mp4", 1, true);
        // The recording is made in the cache and then written through the resolver into the given
        // Uri, the way a camera app would write it.
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            Files.copy(camera.toPath(), out);
        }
        // RESULT_OK arrives with an empty intent, so the picker has to find the video through the
        // Uri it handed out.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(picker).getNextStartedActivity();
        // Equal lengths show that the editor was given the recorded file.
        assertEquals(camera.length(), new File(editor.getStringExtra("VideoPath")).length());
        return editor;
    }

    @Test
    public void recordOpensTheEditorWithTheRecordedVideo() throws Exception {
        MyVideoActivity picker = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        assertEquals(VideoSpeedActivity.class.getName(), record(picker).getComponent().getClassName());
    }

    private VideoTrimmerActivity trimmer(File video) {
        // The trimmer takes its video as the intent's data Uri.
        return Robolectric.buildActivity(VideoTrimmerActivity.class, new Intent().setData(Uri.fromFile(video))).setup().get();
    }

    private static void drag(View bar, float from, float to) {
        // Event times are all 0 and y is fixed at 5, which is enough for the bar to follow the x
        // movement.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 5, 0));
    }

    @Test
    public void trimEncodesTheChosenPartAndOpensTheEditor() throws Exception {
        VideoTrimmerActivity trimmer = trimmer(TestMedia.video(work, "priview.mp4", 4, false));
        VideoSliceSeekBar range = trimmer.findViewById(R.id.trim_range_bar);
        // The left thumb goes to 30 % of the width and the right thumb to 70 %. For the 4 s video
        // that is roughly 1200 to 2800 ms, though the test only requires start > 0 and end < 4000.
        drag(range, 0, range.getWidth() * 0.3f);
        drag(range, range.getWidth(), range.getWidth() * 0.7f);
        int start = range.getLeftProgress(), end = range.getRightProgress();
        assertTrue(start > 0 && end < 4000);

        trimmer.findViewById(R.id.trim_btn_save).performClick();
        // The encode finishes asynchronously, so the test polls for the editor to start.
        StartTest.waitFor(() -> shadowOf(trimmer).peekNextStartedActivity() != null);
        Intent editor = shadowOf(trimmer).getNextStartedActivity();
        assertEquals(VideoSpeedActivity.class.getName(), editor.getComponent().getClassName());
        File trimmed = new File(editor.getStringExtra("VideoPath"));
        assertTrue(trimmed.getName().matches("TRIM_\\d+\\.mp4"));
        // The trimmed file must last end - start within 50 ms.
        assertEquals(end - start, TestMedia.durationMs(trimmed), 50);
        // The progress shown is measured against the chosen part, so its last report is near 100 %.
        List<ShadowLog.LogItem> progress = ShadowLog.getLogsForTag(VideoTrimmerActivity.TAG);
        // Takes the last message from the trimmer's tag that starts with "onProgress" and keeps
        // only its digits. A message whose only digits are 97, for example, parses to 97.
        String last = progress.stream().filter(log -> log.msg.startsWith("onProgress")).reduce((a, b) -> b).get().msg;
        assertTrue(last, Integer.parseInt(last.replaceAll("\\D", "")) >= 90);
    }

    @Test
    public void aSmallWholeVideoGoesOnUnchangedBySaveOrSkipAndCancelGoesBack() throws Exception {
        File video = TestMedia.video(work, "priview.mp4", 1, true);
        VideoTrimmerActivity trimmer = trimmer(video);
        trimmer.findViewById(R.id.trim_btn_save).performClick();
        // With the thumbs left untouched, save passes the original path on without encoding, and
        // skip does the same.
        assertEquals(video.getPath(), shadowOf(trimmer).getNextStartedActivity().getStringExtra("VideoPath"));
        trimmer.findViewById(R.id.trim_btn_skip).performClick();
        assertEquals(video.getPath(), shadowOf(trimmer).getNextStartedActivity().getStringExtra("VideoPath"));
        trimmer.findViewById(R.id.trim_btn_cancel).performClick();
        assertTrue(trimmer.isFinishing());
    }

    @Test
    public void eachTypeOpensItsEditor() throws Exception {
        MyVideoActivity picker = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        // One picker and one trimmer serve all three types, so Type has to be read when each
        // button starts an editor, not when the screens are created.
        VideoTrimmerActivity trimmer = trimmer(TestMedia.video(work, "priview.mp4", 1, false));
        String[] types = {"slow", "reverse", "fast"};
        // This array is index-matched with types: slow, reverse and fast in that order.
        Class<?>[] editors = {VideoSpeedActivity.class, VideoReverseActivity.class, VideoFastctivity.class};
        for (int i = 0; i < types.length; i++) {
            MyApplication.Type = types[i];
            assertEquals(editors[i].getName(), record(picker).getComponent().getClassName());
            trimmer.findViewById(R.id.trim_btn_skip).performClick();
            assertEquals(editors[i].getName(), shadowOf(trimmer).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void onlyVideoFilesThatExistAndAreNotWebmOrAppFilesAreListed() throws Exception {
        addVideo("DCIM/Camera", "c1.mp4", true);
        addVideo("DCIM/Camera", "gone1.mp4", false);
        addVideo("DCIM/Camera", "clip.webm.mp4", true);
        addVideo("DCIM/Camera", "com.some.app.mp4", true);
        addVideo("DCIM/Camera", "gone2.mp4", false);
        addVideo("DCIM/Camera", "c2.mp4", true);
        // The two missing files, the name containing webm and the package-like com.some.app.mp4
        // are left out. c1 and c2 keep their date order.
        assertEquals(Arrays.asList("c1.mp4", "c2.mp4"), grid(picker()));
    }

    @Test
    public void aRefusedPermissionHidesTheGridAndListsNothing() throws Exception {
        // Permissions are denied before launch, so the activity asks for them. The test then
        // answers the request itself with both refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addVideo("DCIM/Camera", "c1.mp4", true);
        MyVideoActivity picker = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, picker.gridView.getVisibility());
        assertEquals(View.INVISIBLE, picker.progressBar.getVisibility());
        // A null adapter shows that no listing was started after the refusal.
        assertNull(picker.adapter);
        TextView message = picker.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(picker.getString(R.string.permission_storage_refused), message.getText().toString());
    }

    @Test
    public void aPickWhoseFileIsGoneOpensNoTrimmer() throws Exception {
        File video = addVideo("DCIM/Camera", "c1.mp4", true);
        MyVideoActivity picker = picker();
        // The file is deleted after the grid has listed it, so the row can still be tapped.
        video.delete();
        ((GridView) picker.findViewById(R.id.grid_view_image_select)).performItemClick(null, 0, 0);
        // The picker's dialog closes once it has found the file missing, and only then are the
        // toast and the absence of a trimmer checked.
        StartTest.waitFor(() -> !picker.dialog.isShowing());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertEquals("Video Error", ShadowToast.getTextOfLatestToast());
    }

    /** A device's log, which refuses a null message. */
    @Implements(Log.class)
    public static class DeviceLog extends ShadowLog {
        @Implementation
        protected static int e(String tag, String msg) {
            // Throws for a null message and otherwise forwards to ShadowLog, so logs stay readable
            // through ShadowLog.
            if (msg == null) {
                throw new NullPointerException("println needs a message");
            }
            return ShadowLog.e(tag, msg);
        }
    }

    @Test
    @Config(shadows = DeviceLog.class)
    public void aRowWithNoPathIsLeftOutAndNoOtherRowIsRepeated() throws Exception {
        addVideo("DCIM/Camera", "c1.mp4", true);
        File none = addVideo("DCIM/Camera", "none.mp4", false);
        addVideo("DCIM/Camera", "c2.mp4", true);
        ContentValues noPath = new ContentValues();
        // Setting DATA to null removes the path from the none.mp4 row, which is found by its
        // current path and must be the only row updated.
        noPath.putNull(MediaStore.Video.Media.DATA);
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{none.getPath()}, null)) {
            row.moveToFirst();
            assertEquals(1, RuntimeEnvironment.getApplication().getContentResolver().update(
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getLong(0)), noPath, null, null));
        }
        // The path-less row is dropped, and c1 and c2 each appear once with no row repeated.
        assertEquals(Arrays.asList("c1.mp4", "c2.mp4"), grid(picker()));
    }

    @Test
    public void aRescanChangesTheGridOnTheUiThread() throws Exception {
        addVideo("DCIM/Camera", "c1.mp4", true);
        MyVideoActivity picker = picker();
        addVideo("DCIM/Camera", "c2.mp4", true);
        // Waits for the first scan's thread to end, so the onChange below starts a new scan whose
        // thread can be joined.
        StartTest.waitFor(() -> !picker.thread.isAlive());
        picker.observer.onChange(false);
        picker.thread.join();
        // the scan is done, but the UI thread has not run yet: the grid still shows what it showed
        assertEquals(Arrays.asList("c1.mp4"), grid(picker));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("c1.mp4", "c2.mp4"), grid(picker));
    }

    /** A media store on slow storage: each step back through the rows takes 100 ms. */
    public static class SlowStore extends TestMedia.Store {
        /**
         * Volatile because the test thread writes it while the scan thread reads it.
         */
        static volatile boolean slow = true;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return new CursorWrapper(super.query(uri, projection, selection, args, sortOrder)) {
                @Override
                public boolean moveToPrevious() {
                    // The deadline is 100 ms ahead when slow and the current time otherwise, so
                    // the loop is then skipped.
                    long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(slow ? 100 : 0);
                    boolean interrupted = false;
                    // The delay runs to its deadline even if the thread is interrupted. The
                    // interrupt is remembered and restored afterwards, so stopping a scan cannot
                    // shorten a step but the interrupt still reaches the caller.
                    while (System.nanoTime() < end) {
                        try {
                            // Math.max keeps the sleep at 1 ms or more, so the loop never spins
                            // with sleep(0) when less than 1 ms remains.
                            Thread.sleep(Math.max(1, TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime())));
                        } catch (InterruptedException e) {
                            interrupted = true;
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    // Only moveToPrevious is slowed, so only a scan that walks the rows backward
                    // is delayed.
                    return super.moveToPrevious();
                }
            };
        }
    }

    /** A row of the slow store for a video in DCIM, made when asked. */
    private static void storeRow(String name, boolean written) throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        ContentValues row = new ContentValues();
        // Unlike addVideo, this sets DATA and the DCIM bucket name directly, so each row's path is
        // fixed by the test.
        row.put(MediaStore.Video.Media.DATA, written ? TestMedia.video(dcim, name, 1, false).getPath() : new File(dcim, name).getPath());
        row.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, "DCIM");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void aMediaChangeOrLeavingDuringALongScanDoesNotWaitForItAndComingBackScansAgain() throws Exception {
        // Replaces the provider that was registered in device() with the slow one for this test
        // only.
        Robolectric.setupContentProvider(SlowStore.class, MediaStore.AUTHORITY);
        SlowStore.slow = false;
        storeRow("c1.mp4", true);
        // The 40 rows whose files are missing make a slow scan take about 4 s, 100 ms for each
        // step back.
        for (int i = 0; i < 40; i++) {
            storeRow("gone" + i + ".mp4", false);
        }
        ActivityController<MyVideoActivity> controller = Robolectric.buildActivity(MyVideoActivity.class).setup();
        MyVideoActivity picker = controller.get();
        StartTest.waitFor(() -> picker.gridView.getVisibility() == View.VISIBLE);

        SlowStore.slow = true;
        storeRow("c2.mp4", true);
        // The first onChange starts a slow scan. The second, made while that scan runs, must
        // return in under 1 s.
        picker.observer.onChange(false);
        long start = System.currentTimeMillis();
        picker.observer.onChange(false);
        assertTrue("a media change waited for the scan", System.currentTimeMillis() - start < 1000);
        start = System.currentTimeMillis();
        // Pausing and stopping during the same scan must also take under 1 s.
        controller.pause().stop();
        assertTrue("leaving waited for the scan", System.currentTimeMillis() - start < 1000);

        SlowStore.slow = false;
        // Coming back with the fast store must start a new scan that lists both c1 and c2.
        // containsAll is used because their order is not checked.
        controller.start().resume();
        StartTest.waitFor(() -> grid(picker).size() == 2);
        assertTrue(grid(picker).containsAll(Arrays.asList("c1.mp4", "c2.mp4")));
    }
}
