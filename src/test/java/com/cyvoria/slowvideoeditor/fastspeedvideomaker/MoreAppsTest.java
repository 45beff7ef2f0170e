/*
 * Tests the more-apps feature end to end under Robolectric. Each test starts a local MoreAppServer
 * that serves a JSON file, points GetServices.Post_Get_More_App at it and calls
 * app.getMoreappApi(). It then polls with waitFor until the app's counters or its log show that
 * the fetch has ended. The assertions read the logos saved in the files directory, the static
 * lists on MyApplication and the rows that MoreAppAtivity's adapter builds. The URL field is
 * static, so it is put back after each test, and every test must call fetchFrom first because
 * stopServer calls server.stop() without a check.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static com.cyvoria.slowvideoeditor.fastspeedvideomaker.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.MoreAppAtivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.SettingActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.AppsModel;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.services.GetServices;

import moreapps.MoreAppServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** The more-apps list, fetched from the stand-in service as the app does at start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The Robolectric application, cast so the tests can read the count and count_ad fields that
     * the fetch updates.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Captured before any test changes it, because the field is static and a changed value would
     * carry over into later tests in the same run.
     */
    private final String url = GetServices.Post_Get_More_App;
    private MoreAppServer server;

    @After
    public void stopServer() {
        GetServices.Post_Get_More_App = url;
        server.stop();
    }

    private void fetchFrom(File data) throws IOException {
        // The URL is built from the port the server reports, so it has to be set after the server
        // exists and before getMoreappApi() reads it.
        server = new MoreAppServer(0, data);
        GetServices.Post_Get_More_App = "http://localhost:" + server.getPort() + "/moreapp";
        app.getMoreappApi();
    }

    private File data(String json) throws IOException {
        // TemporaryFolder.newFile fails if the name already exists, so each test can call data at
        // most once.
        File data = folder.newFile("apps.json");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return data;
    }

    /** Each row of the more-apps screen as its name, then + when it shows a logo or - when not. */
    private String rows(MoreAppAtivity screen) {
        ListView list = screen.findViewById(R.id.list_more_app);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convertView makes the adapter inflate a fresh row for every
            // position, so the list never has to be laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            // The cast assumes the adapter always puts a BitmapDrawable on the logo view; a row
            // without a bitmap is shown as "-".
            Bitmap logo = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_app_logo)).getDrawable()).getBitmap();
            rows.append(((TextView) row.findViewById(R.id.txt_app_name)).getText()).append(logo != null ? "+ " : "- ");
        }
        // trim drops the trailing space, so "A+ B- " becomes "A+ B-".
        return rows.toString().trim();
    }

    @Test
    public void appsFetchedFromTheServiceShowWithTheirStoredLogos() throws Exception {
        fetchFrom(new File("stubs/moreapps/apps.json"));
        // The tests treat count_ad catching up with a nonzero count as the sign that logo handling
        // has finished.
        waitFor(() -> app.count > 0 && app.count_ad == app.count);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            // Logos are stored as MI_<index>.png. The three in the stub are each 100 px wide, and
            // their centre pixels are red, green and blue in list order.
            Bitmap logo = BitmapFactory.decodeFile(new File(app.getFilesDir(), "MI_" + i + ".png").getPath());
            assertEquals(100, logo.getWidth());
            assertEquals(colors[i], logo.getPixel(50, 50));
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The gift entry in settings is the route to this screen, and the intent it starts is
        // reused to build the activity.
        settings.findViewById(R.id.lnr_gift).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MoreAppAtivity.class.getName(), intent.getComponent().getClassName());
        MoreAppAtivity screen = Robolectric.buildActivity(MoreAppAtivity.class, intent).setup().get();
        assertEquals("Photo Collage+ Music Player+ Video Cutter+", rows(screen));
        ListView list = screen.findViewById(R.id.list_more_app);
        // Position 1 is the second row, Music Player, and tapping it should open that app's store
        // page with ACTION_VIEW.
        list.performItemClick(null, 1, 1);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.musicplayer", store.getDataString());

        // A process that has not fetched the list shows the one saved.
        MyApplication.appsModels = new ArrayList<>();
        // Clearing both static lists makes the app look like a fresh process, so the screen has to
        // rebuild the same three rows and logos from saved data.
        MyApplication.st_bitmap_list = new ArrayList<>();
        assertEquals("Photo Collage+ Music Player+ Video Cutter+", rows(Robolectric.buildActivity(MoreAppAtivity.class).setup().get()));
    }

    @Test
    public void aDeviceWithWifiAloneFetchesTheList() throws Exception {
        ShadowConnectivityManager networks = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Mobile is removed and wifi becomes the only active network, so the fetch must not depend
        // on a mobile connection.
        networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        networks.setActiveNetworkInfo(wifi);
        fetchFrom(new File("stubs/moreapps/apps.json"));
        // Three is the number of entries in the stub file.
        waitFor(() -> app.count == 3);
    }

    @Test
    public void aFalseFlagKeepsTheOldList() throws Exception {
        ArrayList<AppsModel> old = new ArrayList<>();
        old.add(new AppsModel("Old", "link", "logo"));
        MyApplication.appsModels = old;
        // The service lists no app but this one, so it answers with flag "false".
        fetchFrom(data("[{\"name\": \"This\", \"package_name\": \"" + app.getPackageName() + "\", \"logo\": \"x.png\"}]"));
        // A "false" answer changes no counter, so the test waits for the response's log tag
        // instead.
        waitFor(() -> !ShadowLog.getLogsForTag("onResponsemore").isEmpty());
        // assertSame checks that the list object itself was kept, which is stronger than equal
        // contents.
        assertSame(old, MyApplication.appsModels);
        assertEquals(1, old.size());
    }

    @Test
    public void aLogoThatFailsToDownloadOrDecodeIsSkipped() throws Exception {
        // Only the blue logo is copied next to the served JSON. missing.png cannot be downloaded,
        // and apps.json downloads but is not an image.
        Files.copy(Paths.get("stubs/moreapps/logo_blue.png"), folder.getRoot().toPath().resolve("logo_blue.png"));
        fetchFrom(data("[{\"name\": \"Missing\", \"package_name\": \"a.missing\", \"logo\": \"missing.png\"},"
                + "{\"name\": \"Broken\", \"package_name\": \"a.broken\", \"logo\": \"apps.json\"},"
                + "{\"name\": \"Blue\", \"package_name\": \"a.blue\", \"logo\": \"logo_blue.png\"}]"));
        waitFor(() -> app.count > 0 && app.count_ad == app.count);
        assertEquals(1, MyApplication.st_bitmap_list.size());
        // The only saved logo keeps index 2 from its place in the list, so file names follow list
        // position and not the count of successes.
        assertEquals(new File(app.getFilesDir(), "MI_2.png").getAbsolutePath(), MyApplication.st_bitmap_list.get(0).path);
        // All three apps still get a row; the two whose logos failed are marked "-".
        assertEquals("Missing- Broken- Blue+", rows(Robolectric.buildActivity(MoreAppAtivity.class).setup().get()));
    }
}
