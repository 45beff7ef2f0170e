/*
 * Shows, from one static call, a themed alert dialog whose positive button opens the app's store
 * page and whose negative button only closes it. The page is found from the running package name,
 * and a device with no app able to view the link logs the failure instead of crashing.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;

/**
 * The "rate this app" dialog: "Rate now" opens the app's store page, "Later" closes it.
 */
public class RateThisApp {

    private static final String TAG = "RateThisApp";

    public static void showRateDialog(final Context context, int themeResId) {
        new AlertDialog.Builder(context, themeResId)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The link is built at click time from the context's package name, so it
                        // follows whatever application id the build has.
                        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            // With nothing able to view the link the click ends here with a log
                            // line; the dialog still closes as for any button.
                            Log.e(TAG, "showRateDialog: " + url, e);
                        }
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }
}
