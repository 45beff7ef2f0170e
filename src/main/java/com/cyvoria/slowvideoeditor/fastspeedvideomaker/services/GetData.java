/*
 * Builds an AsyncHttpClient for the app's requests and stores it in the static client field, so
 * each call replaces the previous one. Because a new client is made every time, headers added to
 * an earlier client do not carry over. isDebuggable reports whether the app's own package has the
 * debuggable flag.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.services;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.loopj.android.http.AsyncHttpClient;

public class GetData {

    public static AsyncHttpClient client;

    public GetData() {
    }

    public static AsyncHttpClient GetClient(Context context, boolean auth) {
        client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(60000);
        client.setURLEncodingEnabled(true);
        isDebuggable(context);
        client.addHeader("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; .NET CLR 1.0.3705;)");
        // When auth is true, the token from SaveData.getLoginToken is sent as "Bearer <token>" in
        // the Authorization header. Otherwise no Authorization header is added.
        if (auth) {
            String bearer = SaveData.getLoginToken(context);
            client.addHeader("Authorization", String.format("Bearer %s", bearer));
        }
        return client;
    }

    public static boolean isDebuggable(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // An unknown package yields false.
            if ((pm.getApplicationInfo(context.getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
