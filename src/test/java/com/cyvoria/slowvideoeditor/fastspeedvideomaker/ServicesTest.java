/*
 * Checks three service helpers against the Robolectric application context: the Preferenc round
 * trip of a logo list, the https socket factory of the GetData client, and the date strings from
 * GetServices and SaveData. Each test stands alone, and only the app's stored preferences carry
 * data between the steps of a test.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.AppsModel_list;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.services.GetData;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.services.GetServices;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.services.SaveData;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Preferenc;
import com.loopj.android.http.MySSLSocketFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cz.msebera.android.httpclient.conn.scheme.SocketFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedLogoListsComeBackInOrder() {
        // A list that was never stored reads back as null, not as an empty list.
        assertNull(Preferenc.getBitmapList(context));
        ArrayList<AppsModel_list> logos = new ArrayList<>(Arrays.asList(new AppsModel_list("/f/MI_0.png"), new AppsModel_list("/f/MI_1.png")));
        // The list is stored and read back in the same order, with each path kept.
        Preferenc.saveBitmapList(logos, context);
        ArrayList<AppsModel_list> back = Preferenc.getBitmapList(context);
        assertEquals(2, back.size());
        assertEquals("/f/MI_0.png", back.get(0).path);
        assertEquals("/f/MI_1.png", back.get(1).path);
        // Saving an empty list reads back as size 0, unlike the null of a list that was never
        // saved.
        Preferenc.saveBitmapList(new ArrayList<>(), context);
        assertEquals(0, Preferenc.getBitmapList(context).size());
    }

    @Test
    public void theClientChecksServerCertificates() {
        // Reaches through the client's connection manager to the socket factory registered for the
        // https scheme.
        SocketFactory https = GetData.GetClient(context, false).getHttpClient().getConnectionManager()
                .getSchemeRegistry().getScheme("https").getSocketFactory();
        assertFalse(https instanceof MySSLSocketFactory);
    }

    @Test
    public void lastLaunchDateFallsBackToTodayAndKeepsWhatIsSet() {
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // An empty zone name gives today's date in the default zone, in the given pattern.
        assertEquals(today, GetServices.GetTodayDate("dd/MM/yyyy", ""));
        // With no date stored, the last launch date falls back to today in dd/MM/yyyy.
        assertEquals(today, SaveData.getLastLaunchDate(context));
        // A stored date string is returned as it was set, neither reformatted nor replaced by
        // today.
        SaveData.setLastLaunchDate(context, "01/02/2020");
        assertEquals("01/02/2020", SaveData.getLastLaunchDate(context));
        SimpleDateFormat kiritimati = new SimpleDateFormat("yyyy-MM-dd");
        kiritimati.setTimeZone(TimeZone.getTimeZone("Pacific/Kiritimati"));
        // A named zone moves the date into that zone; this one is UTC+14, so for part of each day
        // its date differs from the default zone's.
        assertEquals(kiritimati.format(new Date()), GetServices.GetTodayDate("yyyy-MM-dd", "Pacific/Kiritimati"));
    }
}
