/*
 * Checks three failure paths of the share helpers under Robolectric. A copy whose source file is
 * missing returns false, and the loader dialog is closed once the main looper runs. A link that no
 * installed app can open ends in a toast rather than an exception. A denied read permission is
 * asked for again only when the rationale flag says the user may still be asked. The permission
 * test first points the static ViraniShare.activity at the screen whose result handler it calls.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.socialshare.ViraniConstant;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.socialshare.ViraniShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The share helpers' failure paths: a failed copy, no app for a link, a denied permission. */
@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {

    /**
     * A plain Activity, taken through setup, serves as the context for the static helpers in the
     * first two tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aFailedCopyClosesTheLoaderAndSaysSo() {
        // The loader is shown first so that the check on ViraniConstant.dialog at the end can see
        // the failed copy close it.
        ViraniConstant.showLoader(activity, Color.WHITE, Color.BLACK, 10);
        File missing = new File(activity.getCacheDir(), "missing.mp4");
        // doInBackground is called directly on the test thread, so its false result for the
        // missing source can be asserted without starting the task.
        assertFalse(new ViraniConstant.saveVideoFile(activity, missing.getPath(), new File(activity.getCacheDir(), "copy.mp4").getPath()).doInBackground(""));
        // Runs the work posted to the main looper, which is where the loader is expected to close,
        // before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ViraniConstant.dialog.isShowing());
    }

    @Test
    public void aLinkNoAppOpensIsToldNotThrown() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, as a device would, so moreApp has to catch it to show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ViraniConstant.moreApp(activity, "https://example.com/apps");
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDenialIsAskedAgainOnlyWhileTheUserMayBeAsked() {
        ViraniShare share = Robolectric.buildActivity(ViraniShare.class).setup().get();
        ViraniShare.activity = share;
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A false rationale stands for a user who chose not to be asked again, so the handler must
        // not request the permission and nothing is recorded as last requested.
        shadowOf(share.getPackageManager()).setShouldShowRequestPermissionRationale(read, false);
        share.onRequestPermissionsResult(0, new String[]{read}, denied);
        assertNull(shadowOf(share).getLastRequestedPermission());
        // With the rationale flag true, the same denial must lead to a new request.
        shadowOf(share.getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        share.onRequestPermissionsResult(0, new String[]{read}, denied);
        assertNotNull(shadowOf(share).getLastRequestedPermission());
    }
}
