/*
 * Application object that holds process-wide static state and, at start-up, fetches a list of
 * other apps from a web service and caches their logos. onCreate sets mInstance first, then
 * getMoreappApi posts the package name. A successful reply replaces appsModels and starts callat,
 * which downloads logos one at a time through MyAsync, writes each one to internal storage with
 * storeImage and saves the file list through Preferenc. The fields count and count_ad are shared
 * between the reply handler and that download chain. Static helpers for a button pop animation and
 * banner ads, and the rewarded ad loaded at start-up, sit alongside.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import b.s.v;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import app.parcel.y5;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.AppsModel;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.AppsModel_list;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.services.GetData;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.services.GetServices;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Preferen;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Preferenc;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Utills;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Shared by every animationPopUp call; an OvershootInterpolator runs past the end value before
     * settling, so the view briefly grows above full size.
     */
    public static Interpolator INTERPOLATOR = new OvershootInterpolator();
    /**
     * Starts the view at 90% scale and animates it back to 100% over 60 ms; a null view is
     * ignored.
     */
    public static void animationPopUp(View buttonAnimation) {
        if (buttonAnimation == null) return;
        buttonAnimation.setScaleY(0.9f);
        buttonAnimation.setScaleX(0.9f);
        buttonAnimation.animate().scaleY(1f).scaleX(1f)
                .setDuration(60).setInterpolator(INTERPOLATOR).start();
    }
    public static Uri _mVideoUri;

    /**
     * Builds a new AdView on every call and appends it to layout, so calling twice on the same
     * layout adds two banners; the unit id is read from sgoogle_banner at call time.
     */
    public static void loadBannerads(RelativeLayout layout, Context context) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(MyApplication.sgoogle_banner);
        adView.setAdSize(AdSize.BANNER);
        // The view is added before loadAd, so it stays in the layout whether or not the request
        // succeeds.
        layout.addView (adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Filled from the web reply in getMoreappApi and read by index in callat, where count_ad is
     * the index.
     */
    public static ArrayList<AppsModel> appsModels = new ArrayList<>();
    /**
     * Gets one entry per finished download, including null for a failed one, so it can hold more
     * entries than there are stored files.
     */
    public static ArrayList<Bitmap> bitmap_list = new ArrayList<>();

    /**
     * storeImage adds only logos that were written to disk, so position i here need not match
     * position i in appsModels once a download has failed.
     */
    public static ArrayList<AppsModel_list> st_bitmap_list = new ArrayList<>();


    /**
     * Set first thing in onCreate; getMoreappApi passes it to GetData, and it is null before
     * onCreate runs.
     */
    public static MyApplication mInstance;
    public static Preferen preferen;

    public static int BIT_RATE = 400000;
    public static int FRAME_PER_SEC = 30;
    public static int IMG_SLIDE_TIME = 1000;
    public static int SLIDE_EFFECT = 0;
    public static double SLIDE_TIME = 1.0;
    public static ArrayList<String> arrayImagePath = new ArrayList<>();
    public static ArrayList<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Empty until onCreate reads it from preferen.
     */
    public static String saveDirectory = "";

    public static String st_quality = "23";
    public static String dum_quality = "dum_quality";

    public static Integer[] STICKER = {R.drawable.stic_stic_11,R.drawable.stic_stic_12,R.drawable.stic_stic_13,R.drawable.stic_stic_14,R.drawable.stic_stic_15,R.drawable.stic_stic_16,R.drawable.stic_stic_17,R.drawable.stic_stic_18,R.drawable.stic_stic_19,R.drawable.stic_stic_120,R.drawable.stic_stic_121,R.drawable.stic_stic_122,R.drawable.stic_stic_123,R.drawable.stic_stic_124,R.drawable.stic_stic_125,R.drawable.stic_stic_126,R.drawable.stic_stic_127,R.drawable.stic_stic_128,R.drawable.stic_stic_129,R.drawable.stic_stic_130,R.drawable.stic_stic_131,R.drawable.stic_stic_132,R.drawable.stic_stic_133,R.drawable.stic_stic_134,R.drawable.stic_stic_135,R.drawable.stic_stic_136,R.drawable.stic_stic_137,R.drawable.stic_stic_138,R.drawable.stic_stic_139,R.drawable.stic_stic_140,R.drawable.stic_stic_141,R.drawable.stic_stic_142,R.drawable.stic_stic_143,R.drawable.stic_stic_144,R.drawable.stic_stic_145,R.drawable.stic_stic_146,R.drawable.stic_stic_147,R.drawable.stic_stic_148,R.drawable.stic_stic_149,R.drawable.stic_stic_150,R.drawable.stic_stic_151,R.drawable.stic_stic_152,R.drawable.stic_stic_153,R.drawable.stic_stic_154,R.drawable.stic_stic_155,R.drawable.stic_stic_156,R.drawable.stic_stic_157,R.drawable.stic_stic_158,R.drawable.stic_stic_159,R.drawable.stic_stic_160};


    public static RewardedVideoAd mRewardedVideoAd;

    public static String Type="slow";


    public static String sgoogle_appid = "YOUR_ADMOB_APP_ID";
    public static String sgoogle_full = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String sgoogle_banner = "YOUR_BANNER_AD_UNIT_ID";
    public static String sgoogle_reward = "YOUR_REWARDED_AD_UNIT_ID";
    public static String sgoogle_native = "YOUR_NATIVE_AD_UNIT_ID";

    /**
     * Index of the next logo to download in appsModels; reset to 0 by each successful reply and
     * advanced once per finished download.
     */
    public int count_ad = 0;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Downloads one image and scales it to 100x100. On an IOException, or an image that does not
     * decode, it returns null.
     */
    public class MyAsync extends AsyncTask<Void,Void,Bitmap>{
        public String src;
        public MyAsync(String url) {
            this.src = url;
        }
        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap myBitmap = null;
            try {
                URL url = new URL(src);
                HttpURLConnection connection= (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null for data it cannot decode, and the null check below
                // then makes the result null.
                Bitmap original_bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
                // Scales to exactly 100x100 without keeping the aspect ratio: a 300x150 logo
                // shrinks its width by 3 and its height by 1.5.
                myBitmap = original_bitmap == null ? null : Bitmap.createScaledBitmap(original_bitmap, 100, 100, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return  myBitmap;
        }
    }
    /**
     * Downloads logos one after another. Each completion stores the bitmap (a logo that failed to
     * download or decode is skipped), advances count_ad and starts the next download while
     * count_ad < count, so the files follow appsModels order.
     */
    public  void callat(String  url){
        // Each anonymous task handles one url; onPostExecute runs on the main thread, so these
        // list updates happen there.
        new MyAsync(url){
            @Override
            public void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                bitmap_list.add(bitmap);
                // The file index is count_ad before it is advanced, so logo n of appsModels
                // (counting from 0) goes to MI_n.png, and a failed logo leaves a gap in the
                // numbering.
                if (bitmap != null) storeImage(bitmap,count_ad);
                count_ad++;
                // Saves during the chain only when nothing is stored yet or the stored list is no
                // longer than the current one: with 3 stored and 3 current it saves, with 5 stored
                // and 3 current it waits, so a longer stored list is not replaced by a shorter
                // one.
                if (Preferenc.getBitmapList(getApplicationContext()) ==null || Preferenc.getBitmapList(getApplicationContext()).size() <= st_bitmap_list.size()) {
                    Preferenc.saveBitmapList(st_bitmap_list, getApplicationContext());
                }
                Log.e("Myapplicationsize", st_bitmap_list.size()+"..");
                // count comes from appsModels.size() in the reply handler; with 4 apps the chain
                // runs for count_ad 0 to 3, and the fourth completion takes the else branch, which
                // saves the list unconditionally.
                if(count_ad < count){
                    callat(appsModels.get(count_ad).getLogo());
                }else {
                    Preferenc.saveBitmapList(st_bitmap_list, getApplicationContext());
                }
            }
        }.execute();
    }
    /**
     * Number of logos the chain must fetch; set together with count_ad before the chain starts.
     */
    public int count = 0;
    public void getMoreappApi() {
        // Without a network connection nothing is requested and the static lists keep their
        // previous contents.
        if(Utills.GetNetworkStatus(MyApplication.this)) {

            JSONObject jsonParams = new JSONObject();
            StringEntity entity = null;
            try {
                jsonParams.put("package", getPackageName());
                // If building the JSON or the entity fails, entity stays null and the post is
                // still sent.
                entity = new StringEntity(jsonParams.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            new GetData();
            // The request goes through GetData's client with mInstance as its context, which is
            // why onCreate assigns mInstance before calling this method.
            GetData.GetClient(mInstance, false).post(mInstance, GetServices.Post_Get_More_App, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(final int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (response == null) {
                            return;
                        }
                        Log.e("onResponsemore", response.toString()+"..");
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // getString throws JSONException when flag or message is missing, which
                        // the outer catch logs without changing any list.
                        String flag = jsonObject.getString("flag");
                        String message = jsonObject.getString("message");
                        // A flag equal to false, ignoring case, leaves the earlier lists in place.
                        if (flag.equalsIgnoreCase("false")) {


                        } else {

                            // All three lists are replaced before parsing, so a parse failure
                            // below leaves appsModels with only the entries read so far, count
                            // unchanged and no download started.
                            appsModels = new ArrayList<>();
                            bitmap_list = new ArrayList<>();
                            st_bitmap_list = new ArrayList<>();

                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(response.toString());

                                JSONObject dataObject = jsonObj.getJSONObject("data");
                                JSONArray moreAppArray = dataObject.getJSONArray("moreapp");

                                for (int i = 0; i < moreAppArray.length(); i++) {

                                    JSONObject moreApp = moreAppArray.getJSONObject(i);
                                    if (!moreApp.isNull("rating")) {
                                        // Each entry keeps the name, a store link built from
                                        // package_name and the logo URL that callat later
                                        // downloads.
                                        appsModels.add(new AppsModel(moreApp.getString("name"), "https://play.google.com/store/apps/details?id=" + moreApp.getString("package_name"), moreApp.getString("logo")));
                                    } else {
                                        appsModels.add(new AppsModel(moreApp.getString("name"), "https://play.google.com/store/apps/details?id=" + moreApp.getString("package_name"), moreApp.getString("logo")));
                                    }


                                }
                                // count_ad and count must be set before callat, because the
                                // download chain reads both.
                                count_ad = 0;
                                count = appsModels.size();
                                // The app list is persisted before any logo is fetched.
                                Preferenc.saveArrayList(appsModels, getApplicationContext());
                                bitmap_list = new ArrayList<>();
                                bitmap_list.clear();
                                st_bitmap_list.clear();
                                // An empty moreapp array starts no download, so callat saves no
                                // logo list for this reply.
                                if (appsModels != null && appsModels.size() > 0) {
                                    callat(appsModels.get(count_ad).getLogo());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Both failure callbacks and onFinish stop the shared loader dialog whenever
                    // Utills holds one.
                    if (Utills.dialogLoader != null) {
                        Utills.stopLoader(Utills.dialogLoader);
                    }
                    Log.e("failer", String.valueOf(errorResponse));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (Utills.dialogLoader != null) {
                        Utills.stopLoader(Utills.dialogLoader);
                    }
                    Log.e("failer2",responseString);
                }

                @Override
                public void onFinish() {
                    if (Utills.dialogLoader != null) {
                        Utills.stopLoader(Utills.dialogLoader);
                    }
                    super.onFinish();
                }


            });
        }
    }
    /**
     * Writes the bitmap as MI_<count>.png in the app's internal files directory, replacing any
     * file of that name, and adds its absolute path to st_bitmap_list only after the stream has
     * closed without error; any IO failure returns false. PNG is lossless, so the quality value 90
     * has no effect.
     */
    private Boolean storeImage(Bitmap imageData,int count) {
        File dir = this.getFilesDir();
        if (dir == null){
            Log.d("nodta", "Error creating media file, check storage permissions: ");
            return false;
        }
        String filename = "MI_" + count + ".png";
        File pictureFile = new File(dir, filename);
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            imageData.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            st_bitmap_list.add(new AppsModel_list(pictureFile.getAbsolutePath()));
            return true;
        } catch (FileNotFoundException e) {
            Log.d("data", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("data", "Error accessing file: " + e.getMessage());
        }
        return false;
    }
    /**
     * Asks the media scanner to scan the external storage root path; the callback only logs the
     * scanned path and the resulting uri.
     */
    public void mediascan() {
        MediaScannerConnection.scanFile(this, new String[]
                {
                        Environment.getExternalStorageDirectory().toString()
                }, null, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(final String path, final Uri uri)
            {
                Log.i("ExternalStorage", "Scanned "+path+":");
                Log.i("ExternalStorage", "-> uri="+uri);
            }
        });
    }

    /**
     * Order matters here: mInstance is set before getMoreappApi uses it, and preferen is created
     * only after the network, scan and ad calls, so saveDirectory is filled last.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        getMoreappApi();
        mediascan();
        Utills.FullScreenAdLoad(this,null);
        loadRewardedVideoAd();
        preferen = new Preferen(mInstance);
        saveDirectory = preferen.getDirectory();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Stores the rewarded ad in the static mRewardedVideoAd, then requests an ad for it with the
     * unit id held in sgoogle_reward.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd = v.a(this);

        ((y5) mRewardedVideoAd).loadAd(sgoogle_reward,  new AdRequest.Builder().build());
    }

}
