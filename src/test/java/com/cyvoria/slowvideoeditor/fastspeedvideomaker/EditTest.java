/*
 * Drives EditActivity and AddTextToVideo through their real views under Robolectric with native
 * graphics, each opened with a "VideoPath" extra on a clip made by TestMedia, its VideoView
 * prepared, then tapped, dragged and run by idling the main looper. Saves are checked on disk: the
 * next started activity carries the output path, whose duration and first frame are read with an
 * external ffmpeg process and compared pixel by pixel with the input's. The touch helpers send
 * down, move and up at chosen times, so taps and double taps are built from timestamps.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.StickerItem;
import app.sticker.TextSticker;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.AddTextToVideo;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.EditActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.SaveActivity;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The edit screen's stickers, text and effects and its save, and the add-text screen, each opened
 * as the app opens it, with a real video rendered by ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    /**
     * The colour chooseFontAndRed expects from the fourth swatch; its low 24 bits are the RGB the
     * pixel checks look for.
     */
    private static final int RED = 0xFFF44336;

    /**
     * Reset for each test in makeVideo; one test points it at another folder.
     */
    private File saveFolder;
    private File video;

    @Before
    public void makeVideo() throws Exception {
        saveFolder = new File(Environment.getExternalStorageDirectory(), "SlowMotionVideo");
        // A 2-second clip in the save folder's "video" subfolder; the 2000 ms duration checks
        // below rely on this length.
        video = TestMedia.video(new File(saveFolder, "video"), "clip.mp4", 2, false);
    }

    @Test
    public void stickerAndEffectAreRenderedIntoTheSavedVideo() throws Exception {
        EditActivity edit = open(video);
        edit.findViewById(R.id.lnr_effect).performClick();
        idle();
        GridView effects = edit.findViewById(R.id.filer_gridview);
        for (int i = 0; i < effects.getChildCount(); i++) {
            // A plain ColorDrawable background is the unmarked state of a cell.
            assertTrue("no effect is marked before one is chosen", effects.getChildAt(i).findViewById(R.id.thumbnail_view).getBackground() instanceof ColorDrawable);
        }
        // the cells stand side by side in a strip wider than the screen; a tap on one past the edge, once scrolled to, chooses it
        View cell = effects.getChildAt(6);
        assertTrue(cell.getWidth() > 0);
        // Equal-width cells side by side: cell 6 starts at six widths, within 6 px.
        assertEquals(6 * cell.getWidth(), cell.getLeft(), 6);
        HorizontalScrollView strip = edit.findViewById(R.id.scroll_filter);
        assertTrue(cell.getRight() > strip.getWidth());
        strip.scrollTo(cell.getLeft(), 0);
        assertEquals(cell.getLeft(), strip.getScrollX());
        // The strip adds its scroll to the touch point, so a tap at half a cell's width lands at
        // cell.getLeft() plus that, the centre of cell 6.
        drag(strip, cell.getWidth() / 2f, cell.getHeight() / 2f, cell.getWidth() / 2f, cell.getHeight() / 2f, 0);
        idle();
        assertEquals(6, edit.checkEffectSelectedOrNot);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.overlay_iv).getVisibility());

        StickerView stickers = tapFirstSticker(edit);
        assertFalse(stickers.isNoneSticker());
        // Width × 3 equals height × 4 within 4 px, the 4:3 shape of the 320x240 clip.
        assertEquals("the open strip leaves the video's shape", stickers.getWidth() * 3, stickers.getHeight() * 4, 4);
        byte[] before = frame(video);
        edit.findViewById(R.id.save).performClick();
        Intent next = nextStarted(edit);
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        File out = new File(next.getStringExtra("VideoPath"));
        assertEquals(saveFolder, out.getParentFile());
        assertTrue(out.getName().matches("video_\\d+\\.mp4"));
        // Within 100 ms of the clip's 2000 ms.
        assertEquals(2000, TestMedia.durationMs(out), 100);
        byte[] after = frame(out);
        // The sticker is placed at the view centre, so the frame's centre pixel (160, 120) must
        // match the expected colour within 40 per channel.
        assertTrue("sticker", near(0xBF4242, pixel(after, 160, 120)));
        // The effect must change a pixel left of the sticker.
        assertFalse("effect", near(pixel(before, 80, 120), pixel(after, 80, 120)));
        // Two corner pixels must stay as in the input, outside both sticker and effect.
        assertTrue("clear elsewhere", near(pixel(before, 5, 5), pixel(after, 5, 5)) && near(pixel(before, 300, 230), pixel(after, 300, 230)));
    }

    @Test
    public void stickerMovesZoomsFlipsAndIsDeletedByTouch() throws Exception {
        StickerView stickers = tapFirstSticker(open(video));
        StickerItem sticker = stickers.getCurrentSticker();
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        assertAt(x, y, sticker.getMappedCenter());
        // (20, 20) lies outside the centred sticker, so the view does not take the gesture.
        assertFalse("a touch beside the sticker is not its", stickers.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 20, 0)));

        drag(stickers, x, y, x - 30, y - 10, 0);
        x -= 30;
        y -= 10;
        assertAt(x, y, sticker.getMappedCenter());
        float[] c = sticker.getMappedCorners();
        // Dragging the corner (c[6], c[7]) out to 1.5 times its distance from the centre is
        // expected to scale the sticker by 1.5 about that centre: a 100 px wide sticker becomes
        // 150. Gestures start a second apart, unlike the 100 ms gap the double-tap steps use.
        drag(stickers, c[6], c[7], x + 1.5f * (c[6] - x), y + 1.5f * (c[7] - y), 1000);
        float[] zoomed = sticker.getMappedCorners();
        assertEquals(1.5 * (c[2] - c[0]), zoomed[2] - zoomed[0], 0.5);
        assertAt(x, y, sticker.getMappedCenter());
        // A tap on the first corner flips horizontally; mirroring about the centre leaves the box
        // where it was.
        drag(stickers, zoomed[0], zoomed[1], zoomed[0], zoomed[1], 2000);
        assertTrue(sticker.flippedHorizontally);
        assertArrayEquals(zoomed, sticker.getMappedCorners(), 0.5f);
        // A tap on the second corner deletes the sticker.
        drag(stickers, zoomed[2], zoomed[3], zoomed[2], zoomed[3], 3000);
        assertTrue(stickers.isNoneSticker());
    }

    @Test
    public void textDialogAddsATextStickerAndADoubleTapReplacesIt() throws Exception {
        EditActivity edit = open(video);
        StickerView stickers = edit.findViewById(R.id.sticker_view);
        edit.findViewById(R.id.lnr_text).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_add_text_dialog).performClick();
        // Empty text only shows a toast and keeps the dialog open.
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        EditText field = dialog.findViewById(R.id.et_save);
        field.setText("hello");
        // With the capitals and alignment buttons tapped, the sticker is expected to read "HELLO"
        // and use ALIGN_NORMAL.
        dialog.findViewById(R.id.btn_cap).performClick();
        dialog.findViewById(R.id.btn_right_text).performClick();
        Typeface font = chooseFontAndRed(dialog);
        dialog.findViewById(R.id.btn_add_text_dialog).performClick();
        idle();
        assertFalse(dialog.isShowing());
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals("HELLO", text.text);
        assertEquals(RED, text.textPaint.getColor());
        assertSame(font, text.textPaint.getTypeface());
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.alignment);

        PointF centre = text.getMappedCenter();
        drag(stickers, centre.x, centre.y, centre.x, centre.y, 0);
        // Two taps 100 ms apart on the centre make a double tap, which opens a new text dialog for
        // the sticker.
        drag(stickers, centre.x, centre.y, centre.x, centre.y, 100);
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        ((EditText) again.findViewById(R.id.et_save)).setText("bye");
        again.findViewById(R.id.btn_add_text_dialog).performClick();
        idle();
        TextSticker replaced = (TextSticker) stickers.getCurrentSticker();
        assertEquals("bye", replaced.text);
        float[] c = replaced.getMappedCorners();
        // The corner tap deletes the only sticker, so none remaining shows the HELLO sticker was
        // replaced, not kept beside the new one.
        drag(stickers, c[2], c[3], c[2], c[3], 1000);
        assertTrue("the edited sticker was replaced, not kept", stickers.isNoneSticker());
    }

    @Test
    public void saveWithNothingAddedCopiesTheVideo() throws Exception {
        EditActivity edit = open(video);
        edit.findViewById(R.id.save).performClick();
        Intent next = nextStarted(edit);
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one output file, byte-identical to the input below: with nothing added the save
        // copies.
        File[] copies = saveFolder.listFiles((dir, name) -> name.matches("video_\\d+\\.mp4"));
        assertEquals(1, copies.length);
        assertEquals("the save screen shows the saved copy", copies[0].getPath(), next.getStringExtra("VideoPath"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(copies[0].toPath()));
    }

    @Test
    public void cancelStopsTheRun() throws Exception {
        // A 60-second clip keeps the render running long enough to cancel it.
        File longVideo = TestMedia.video(new File(saveFolder, "video"), "long.mp4", 60, false);
        EditActivity edit = open(longVideo);
        edit.findViewById(R.id.lnr_effect).performClick();
        idle();
        GridView effects = edit.findViewById(R.id.filer_gridview);
        // Choosing effect 1 makes the save render instead of copying.
        effects.performItemClick(effects.getChildAt(1), 1, 1);
        edit.findViewById(R.id.save).performClick();
        idle();
        // A percentage in the progress text shows the run has started.
        StartTest.waitFor(() -> edit.txtProgress.getText().toString().endsWith("%"));
        edit.ffmpegDialog.findViewById(R.id.txt_cancel).performClick();
        // Waits for the mobile-ffmpeg log line reporting the cancellation.
        StartTest.waitFor(() -> ShadowLog.getLogsForTag("mobile-ffmpeg").stream().anyMatch(l -> l.msg.contains("cancelled by user")));
        idle();
        assertFalse(edit.ffmpegDialog.isShowing());
        // A cancelled save starts no next screen and keeps the input.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertTrue(longVideo.exists());
    }

    @Test
    public void addTextEditsByDoubleTapAndSavesIntoANewVideoForTheEditor() throws Exception {
        AddTextToVideo addText = openAddText(video);
        StickerView stickers = addText.findViewById(R.id.sticker_view);
        PointF centre = stickers.getCurrentSticker().getMappedCenter();
        drag(stickers, centre.x, centre.y, centre.x, centre.y, 0);
        drag(stickers, centre.x, centre.y, centre.x, centre.y, 100);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_save);
        assertEquals("Double Tap To Edit", field.getText().toString());
        field.setText("HI");
        Typeface font = chooseFontAndRed(dialog);
        dialog.findViewById(R.id.btn_add_text_dialog).performClick();
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals("HI", text.text);
        assertEquals(RED, text.textPaint.getColor());
        assertSame(font, text.textPaint.getTypeface());

        byte[] before = frame(video);
        addText.findViewById(R.id.btn_save).performClick();
        Intent next = nextStarted(addText);
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        File out = new File(next.getStringExtra("VideoPath"));
        assertEquals(2000, TestMedia.durationMs(out), 100);
        // The progress text ends as digits followed by "%".
        assertTrue(addText.txtProgress.getText().toString().matches("\\d+%"));
        byte[] after = frame(out);
        int red = 0;
        // Counts pixels in a 120 by 60 box around the centre that match the chosen colour in the
        // output but not in the input; over 20 shows the text was drawn in it.
        for (int y = 90; y < 150; y++) {
            for (int x = 100; x < 220; x++) {
                red += near(0xF44336, pixel(after, x, y)) && !near(0xF44336, pixel(before, x, y)) ? 1 : 0;
            }
        }
        assertTrue("red text in " + red + " pixels", red > 20);
    }

    @Test
    public void addTextKeepsOneStickerWhenTurnedOrPreparedAgain() throws Exception {
        AddTextToVideo addText = openAddText(video);
        Configuration landscape = new Configuration(addText.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A rotation and a second prepare must not add a sticker: one corner delete then leaves
        // none.
        addText.onConfigurationChanged(landscape);
        prepare(addText.findViewById(R.id.demovideoview));
        StickerView stickers = addText.findViewById(R.id.sticker_view);
        float[] c = stickers.getCurrentSticker().getMappedCorners();
        drag(stickers, c[2], c[3], c[2], c[3], 0);
        assertTrue(stickers.isNoneSticker());
    }

    @Test
    public void aSaveFolderWithASpaceIsRenderedAndAddingTextKeepsTheSavedVideo() throws Exception {
        // A folder name with a space, under external storage, for the whole save and add-text
        // round.
        MyApplication.saveDirectory = "Slow Motion";
        saveFolder = new File(Environment.getExternalStorageDirectory(), "Slow Motion");
        EditActivity edit = open(TestMedia.video(new File(saveFolder, "video"), "clip.mp4", 2, false));
        tapFirstSticker(edit);
        edit.findViewById(R.id.save).performClick();
        File saved = new File(nextStarted(edit).getStringExtra("VideoPath"));
        assertEquals(saveFolder, saved.getParentFile());
        assertEquals(2000, TestMedia.durationMs(saved), 100);

        // the save screen's Text opens the add-text screen on the saved video
        TestMedia.register(saved);
        AddTextToVideo addText = openAddText(saved);
        addText.findViewById(R.id.btn_save).performClick();
        File out = new File(nextStarted(addText).getStringExtra("VideoPath"));
        assertEquals(2000, TestMedia.durationMs(out), 100);
        // Saving from the add-text screen must not delete the video it started from.
        assertTrue("the saved video stays", saved.exists());
    }

    @Test
    public void addTextSaveWaitsForTheVideoAndATextStickerDrawsWithoutTextOrBackground() throws Exception {
        AddTextToVideo addText = startAddText(video);
        // Save tapped before the video prepared must leave the save button visible.
        addText.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(View.VISIBLE, addText.findViewById(R.id.btn_save).getVisibility());

        TextSticker sticker = new TextSticker(addText);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // fitTextToBounds returns the sticker, so it chains into draw; drawing with no text, then
        // with text after clearDrawable, must not throw.
        sticker.fitTextToBounds().draw(canvas);
        sticker.text = "hi";
        sticker.fitTextToBounds();
        sticker.clearDrawable();
        sticker.draw(canvas);
        sticker.text = "";
        // Fitting empty text after "hi" must drop the earlier layout.
        assertNull("no earlier text is kept", sticker.fitTextToBounds().layout);
    }

    private EditActivity open(File input) throws Exception {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("VideoPath", input.getPath())).setup().get();
        prepare(edit.findViewById(R.id.save_videoview));
        return edit;
    }

    private AddTextToVideo openAddText(File input) throws Exception {
        AddTextToVideo addText = startAddText(input);
        prepare(addText.findViewById(R.id.demovideoview));
        return addText;
    }

    /** The add-text screen as the save screen's Text opens it, before its video has prepared. */
    private static AddTextToVideo startAddText(File input) {
        // The same extras the save screen's Text passes, default text included.
        AddTextToVideo addText = Robolectric.buildActivity(AddTextToVideo.class, new Intent(RuntimeEnvironment.getApplication(), AddTextToVideo.class)
                .putExtra("VideoPath", input.getPath()).putExtra("defaulttext", "Double Tap To Edit")).setup().get();
        idle();
        return addText;
    }

    /** Opens the sticker strip and taps its first sticker. */
    private static StickerView tapFirstSticker(EditActivity edit) {
        edit.findViewById(R.id.lnr_sticker).performClick();
        idle();
        ((RecyclerView) edit.findViewById(R.id.recycler_sticker)).getChildAt(0).performClick();
        return edit.findViewById(R.id.sticker_view);
    }

    /** Picks the second font and the red swatch in the text dialog; returns the font. */
    private static Typeface chooseFontAndRed(Dialog dialog) {
        EditText field = dialog.findViewById(R.id.et_save);
        Typeface before = field.getTypeface();
        ((RecyclerView) dialog.findViewById(R.id.font_recycler_view)).getChildAt(1).performClick();
        assertNotSame(before, field.getTypeface());
        dialog.findViewById(R.id.btn_color).performClick();
        idle();
        ((GridView) dialog.findViewById(R.id.grid_view_color)).getChildAt(3).performClick();
        dialog.findViewById(R.id.btn_set_color).performClick();
        assertEquals(RED, field.getCurrentTextColor());
        return field.getTypeface();
    }

    /** The device's part (see TestMedia.prepare), then the posts it starts. */
    private static void prepare(VideoView view) throws Exception {
        TestMedia.prepare(view);
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by one second, running posts and delayed tasks due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        idle();
        // The next start can come after work off the main thread, so this polls until one is
        // queued.
        StartTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertAt(float x, float y, PointF point) {
        assertEquals(x, point.x, 0.5);
        assertEquals(y, point.y, 0.5);
    }

    private static MotionEvent event(int action, float x, float y, long time) {
        // Down time and event time are both the given time, so event times alone set the gaps
        // between gestures.
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    /** A finger put down at one point, moved to another and lifted; a tap when both are the same. */
    private static void drag(View view, float x, float y, float toX, float toY, long time) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y, time));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, toX, toY, time + 10));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX, toY, time + 20));
    }

    /** The first frame of a 320x240 video as RGB bytes. */
    private static byte[] frame(File video) throws Exception {
        // Decodes the first video frame to raw rgb24 bytes on standard output.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        // A non-zero ffmpeg exit fails the test rather than yielding a short frame.
        assertEquals(0, process.waitFor());
        return out.toByteArray();
    }

    private static int pixel(byte[] frame, int x, int y) {
        // Three bytes per pixel in rows 320 wide: (120 × 320 + 160) × 3 = 115680 for the centre
        // pixel.
        int i = (y * 320 + x) * 3;
        return (frame[i] & 0xff) << 16 | (frame[i + 1] & 0xff) << 8 | frame[i + 2] & 0xff;
    }

    private static boolean near(int rgb, int other) {
        for (int shift = 0; shift < 24; shift += 8) {
            // Two colours differ as soon as any one channel is more than 40 apart.
            if (Math.abs((rgb >> shift & 0xff) - (other >> shift & 0xff)) > 40) {
                return false;
            }
        }
        return true;
    }
}
