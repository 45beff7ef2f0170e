package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.AddTextToVideo;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.EditActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.MyVideoActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.SaveActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoFastctivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoMusicActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoReverseActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoSpeedActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.VideoTrimmerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/** Each screen opens from the intent its callers send. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    private File video;

    @Before
    public void makeVideo() throws Exception {
        video = TestMedia.video(new File(Environment.getExternalStorageDirectory(), "DCIM"), "clip.mp4", 2, true);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        return activity;
    }

    private Intent withVideo() {
        return new Intent().putExtra("VideoPath", video.getPath());
    }

    @Test
    public void picker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNotNull(open(MyVideoActivity.class, new Intent()).findViewById(R.id.grid_view_image_select));
    }

    @Test
    public void trimmer() {
        assertNotNull(open(VideoTrimmerActivity.class, new Intent().setData(Uri.fromFile(video))).findViewById(R.id.videotrimmer));
    }

    @Test
    public void slowMotion() {
        assertNotNull(open(VideoSpeedActivity.class, withVideo()).findViewById(R.id.videoview));
    }

    @Test
    public void fastMotion() {
        assertNotNull(open(VideoFastctivity.class, withVideo()).findViewById(R.id.videoview));
    }

    @Test
    public void reverse() {
        assertNotNull(open(VideoReverseActivity.class, withVideo()).findViewById(R.id.edit1videoview));
    }

    @Test
    public void edit() {
        assertNotNull(open(EditActivity.class, withVideo()).findViewById(R.id.sticker_view));
    }

    @Test
    public void music() {
        assertNotNull(open(VideoMusicActivity.class, withVideo()).findViewById(R.id.audioListView));
    }

    @Test
    public void save() {
        assertNotNull(open(SaveActivity.class, withVideo().putExtra("type", "show")).findViewById(R.id.save_videoview));
    }

    @Test
    public void addText() {
        assertNotNull(open(AddTextToVideo.class, withVideo().putExtra("defaulttext", "Double Tap To Edit")).findViewById(R.id.sticker_view));
    }
}
