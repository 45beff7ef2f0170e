/*
 * Splash screen that clears three working subfolders (Sticker, video, audio) under the app's save
 * directory on external storage, starts loading a full-screen ad, and after 2200 ms opens
 * HomeActivity and finishes itself. getMoreappApi posts this app's package name as JSON to a
 * remote service and rebuilds the shared MyApplication.appsModels list from the reply's
 * data.moreapp array. Each branch that opens HomeActivity also calls finish, so Back does not
 * return to the splash.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.AppsModel;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.services.GetData;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.services.GetServices;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Utills;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splesh_activity extends BaseActivity {

    /**
     * Set to this in onCreate; getMoreappApi passes it to the HTTP client and its post call, so it
     * must run after onCreate.
     */
    public Context context;

    
    /**
     * Deletes a file or directory tree by running "rm -r" in a separate process, and only if the
     * path exists. The path is one argument, spaces and all. The call returns without waiting for
     * the process to finish, and a failure to start it is ignored.
     */
    public static void deleteFiles(String path) {

        String[] deleteCmd = {"rm", "-r", path};

        if (new File(path).exists()) {

            Runtime runtime = Runtime.getRuntime();
            try {
                // The returned Process is dropped, so its exit code and output are never read.
                runtime.exec(deleteCmd);
            } catch (IOException e) {
            }
        }
    }

    
    /**
     * Builds paths of the form <external storage>/<saveDirectory>/Sticker (and /video, /audio) and
     * hands each to deleteFiles. Because deleteFiles does not wait for its process, a folder may
     * still be present when the next screen starts.
     */
    private void deleteOldFolders() {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + MyApplication.saveDirectory, "Sticker");
            File dirvideo = new File(Environment.getExternalStorageDirectory() + "/" + MyApplication.saveDirectory, "video");
            File diraudio = new File(Environment.getExternalStorageDirectory() + "/" + MyApplication.saveDirectory, "audio");

            Splesh_activity.deleteFiles(dir.getAbsolutePath());
            Splesh_activity.deleteFiles(dirvideo.getAbsolutePath());
            Splesh_activity.deleteFiles(diraudio.getAbsolutePath());

        } catch (Exception e)
        {
            // The catch covers path building; a path that does not exist is already skipped inside
            // deleteFiles.
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.context = this;
        // Runs before the timer is posted, but it only launches processes, so it adds little delay
        // to the main thread.
        deleteOldFolders();
        Utills.FullScreenAdLoad(this, null);

        // The Handler is created on the main thread, so the Runnable runs there 2200 ms later and
        // can start an activity directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splesh_activity.this, HomeActivity.class));
                finish();
            }
        }, 2200);
    }


    public void getMoreappApi() {
        // With no network, no request is made and the else branch goes straight to HomeActivity.
        if (Utills.GetNetworkStatus(Splesh_activity.this)) {

            StringEntity entity = null;

            JSONObject json = new JSONObject();
            try {

                // The request body is a single field, for example
                // {"package":"com.cyvoria.slowvideoeditor.fastspeedvideomaker"}.
                json.put("package", getPackageName());
                entity = new StringEntity(json.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            GetData getData = new GetData();
            getData.GetClient(context, false).post(context, GetServices.Post_Get_More_App, entity,
                    "application/json", new JsonHttpResponseHandler() {

                        // Called when the failure body is plain text rather than JSON. It closes
                        // the shared loader dialog if one is showing, then still opens
                        // HomeActivity.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                            if (Utills.dialogLoader != null) {

                                Utills.stopLoader(Utills.dialogLoader);
                            }
                            startActivity(new Intent(Splesh_activity.this, HomeActivity.class));
                            finish();
                            Log.e("failer2", String.valueOf(errorResponse));
                        }

                        // Called when the failure body parses as JSON. It takes the same steps as
                        // the text variant and logs under a different tag.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                            if (Utills.dialogLoader != null) {

                                Utills.stopLoader(Utills.dialogLoader);
                            }
                            startActivity(new Intent(Splesh_activity.this, HomeActivity.class));
                            finish();
                            Log.e("failer", String.valueOf(errorResponse));
                        }

                        @Override
                        public void onFinish() {
                            // The library calls onFinish after either outcome. Closing the loader
                            // here again covers the success path, which does not close it itself.
                            if (Utills.dialogLoader != null) {

                                Utills.stopLoader(Utills.dialogLoader);
                            }
                            super.onFinish();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            // With a null body, nothing is stored and no screen is started from
                            // this callback.
                            if (response == null) {
                                return;
                            }

                            Log.e("onResponsemore", response.toString() + "..");
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // getString throws JSONException if "flag" or "message" is
                                // missing; the outer catch then only logs it.
                                String flag = jsonObject.getString("flag");
                                String message = jsonObject.getString("message");

                                // A flag of "false", in any letter case, ends handling without
                                // changing appsModels.
                                if (flag.equalsIgnoreCase("false")) {
                                    return;
                                } else {
                                    // A new list replaces the old one, so repeated calls do not
                                    // append duplicates.
                                    MyApplication.appsModels = new ArrayList<>();
                                    String responseText = response.toString();

                                    try {
                                        JSONObject jObj = new JSONObject(responseText); // Parse the JSON to a JSONObject
                                        JSONArray jArry = null;
                                        JSONObject data = jObj.getJSONObject("data");
                                        jArry = data.getJSONArray("moreapp");

                                        // Each record becomes AppsModel(name, store detail
                                        // address, logo), where the address ends in "id=" plus
                                        // package_name; for example, package_name "a.b" gives
                                        // "...details?id=a.b". Both rating branches build the same
                                        // model.
                                        for (int i = 0; i < jArry.length(); i++) {
                                            JSONObject rec = jArry.getJSONObject(i);
                                            if (!rec.isNull("rating")) {
                                                MyApplication.appsModels.add(new AppsModel(rec.getString("name"), "https://play.google.com/store/apps/details?id=" + rec.getString("package_name"), rec.getString("logo")));
                                            } else {
                                                MyApplication.appsModels.add(new AppsModel(rec.getString("name"), "https://play.google.com/store/apps/details?id=" + rec.getString("package_name"), rec.getString("logo")));
                                            }
                                        }

                                        // Navigation happens only after every record has parsed; a
                                        // JSONException mid-loop keeps the entries already added
                                        // and skips navigation.
                                        startActivity(new Intent(Splesh_activity.this, HomeActivity.class));
                                        finish();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // The offline path opens HomeActivity at once, without waiting.
            startActivity(new Intent(Splesh_activity.this, HomeActivity.class));
            finish();
        }
    }
}
