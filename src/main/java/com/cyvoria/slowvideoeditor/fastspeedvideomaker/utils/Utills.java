/*
 * Static helpers that load and show Mobile Ads interstitial, banner and native ads, check
 * connectivity, run small view animations and show a loading dialog, plus a few file and keyboard
 * utilities. State shared through static fields links the methods. The pre1 and pre2 interstitial
 * close listeners start the navigation held in intentclass and intent, then clear it.
 * google_unifiedNativeAd caches one native ad that loadNativeAdGoogle fills and the
 * showGoogleNativeAds variants render before starting the next load. showLoader2 creates
 * dialogLoader, and the FullScreenAdLoadWithAdshow listener dismisses it. Most ad loads first call
 * isOnline.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Every member is static, so the fields keep their values across activities for as long as the
 * class stays loaded in the process.
 */
public class Utills {

    public static boolean is_ads_show = false;
    public static int countAd = 0;
    public static int count_ads;

    public static boolean maincollageactivity = false;

    public static String CROPPED_IMAGE_NAME = "CropImage.jpg";
    /**
     * Shared by animationPopUp; an overshoot curve makes the scale pass its target of 1 briefly
     * before settling back.
     */
    public static Interpolator INTERPOLATOR = new OvershootInterpolator();
    /**
     * Holds the banner most recently created by either bannerAdLoadGoogle overload; each call with
     * a non-empty ad id replaces it.
     */
    public static AdView mAdView;
    /**
     * Each field holds a separate interstitial: FullScreenAdLoad writes interstitial,
     * FullScreenAdLoadWithAdshow writes interstitial_pre, and the pre1 and pre2 loaders write and
     * reload their own. Because they are volatile, a write on one thread is visible to reads on
     * others.
     */
    public static volatile InterstitialAd interstitial, interstitial_pre, interstitial_pre1, interstitial_pre2;
    /**
     * Pending navigation that a pre1 or pre2 interstitial starts when it closes. intentclass and
     * intent may both be set; the class is started first, then the intent, and both are nulled
     * afterwards.
     */
    public static Class intentclass;
    public static Intent intent;
    /**
     * Only one loader dialog is tracked; every showLoader2 call overwrites this reference with a
     * new dialog.
     */
    public static Dialog dialogLoader;
    /**
     * The single cached native ad. A new load overwrites it and nothing clears it, so once one ad
     * has loaded, it stays non-null.
     */
    public static UnifiedNativeAd google_unifiedNativeAd = null;

    /**
     * Replaces interstitial with a new instance and starts loading it, but never shows it here.
     * The given dialog is cancelled when the ad closes, is clicked, fails to load or leaves the
     * app. With an empty ad id the new instance is kept unloaded and has no listener. A null id
     * throws inside the try, and the exception is only printed.
     */
    public static void FullScreenAdLoad(Context context, final Dialog progressDialog) {
        try {
            interstitial = new InterstitialAd(context);
            String adId = MyApplication.sgoogle_full;
            if (!adId.isEmpty()) {
                interstitial.setAdUnitId(adId);
                AdRequest adRequest = new AdRequest.Builder().build();
                // load the request
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (progressDialog != null) {
                            stopLoader(progressDialog);
                        }
                        Log.d("ERRORFULL", "FAILED");

                    }

                    @Override
                    public void onAdOpened() {

                        Log.e("onAdOpened: ", "progressDialog");

                        super.onAdOpened();
                    }

                    // Nothing is shown on load; the loaded ad stays in interstitial until other
                    // code shows it.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {
                        if (progressDialog != null) {
                            stopLoader(progressDialog);
                        }

                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if (progressDialog != null) {
                            stopLoader(progressDialog);
                        }
                        Log.d("ERRORFULL", "FAILED");

                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        if (progressDialog != null) {
                            stopLoader(progressDialog);
                        }
                        Log.d("ERRORFULL", "FAILED");

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only when online: shows the shared loader dialog, then loads a fresh interstitial and shows
     * it as soon as it loads. The dialog cannot be cancelled by the user, so it stays up until the
     * ad closes or fails to load. Offline, nothing happens and no dialog appears.
     */
    public static void FullScreenAdLoadWithAdshow(final Context context) {
        try {
            if (isOnline(context)) {
                // The loader is created before the request starts, so dialogLoader is already set
                // when any callback runs.
                showLoader2(context
                );
                interstitial_pre = new InterstitialAd(context);
                interstitial_pre.setAdUnitId(MyApplication.sgoogle_full);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial_pre.loadAd(adRequest);
                interstitial_pre.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Dismisses whichever dialog dialogLoader points to at callback time,
                        // which is a newer one if showLoader2 ran again in the meantime.
                        if (dialogLoader != null) {
                            dialogLoader.dismiss();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                    }

                    @Override
                    public void onAdLoaded() {
                        // show the ad as soon as it is loaded
                        interstitial_pre.show();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if (dialogLoader != null) {
                            dialogLoader.dismiss();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preloads an interstitial into interstitial_pre1 when online; showing it is left to the
     * caller. On close it starts any pending navigation and then loads a replacement, so a fresh
     * ad is ready for the next show. A failed load is not retried. When offline, the field keeps
     * its previous instance.
     */
    public static void FullScreenAdLoad_pre1(final Context activity) {
        try {
            if (isOnline(activity)) {
                interstitial_pre1 = new InterstitialAd(activity);
                interstitial_pre1.setAdUnitId(MyApplication.sgoogle_full);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial_pre1.loadAd(adRequest);
                interstitial_pre1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Example: a caller sets intentclass to a screen class and shows
                        // interstitial_pre1; on close that screen starts, a new ad begins loading,
                        // and both pending fields become null.
                        if (intentclass != null) {
                            activity.startActivity(new Intent(activity, intentclass));
                        }
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                        // The replacement load is asynchronous, so its callbacks come later; the
                        // clearing below still runs first for this close.
                        FullScreenAdLoad_pre1(activity);
                        super.onAdClosed();
                        // Clearing prevents the next closed ad from repeating the same navigation.
                        intentclass = null;
                        intent = null;
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as FullScreenAdLoad_pre1, but interstitial_pre2 is used and the replacement load
     * starts before the pending navigation is launched rather than after.
     */
    public static void FullScreenAdLoad_pre2(final Context activity) {
        try {
            if (isOnline(activity)) {
                interstitial_pre2 = new InterstitialAd(activity);
                interstitial_pre2.setAdUnitId(MyApplication.sgoogle_full);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial_pre2.loadAd(adRequest);
                interstitial_pre2.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        FullScreenAdLoad_pre2(activity);
                        if (intentclass != null) {
                            activity.startActivity(new Intent(activity, intentclass));
                        }
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                        super.onAdClosed();
                        intentclass = null;
                        intent = null;
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads one native ad and stores it in google_unifiedNativeAd without rendering it, replacing
     * any cached ad. A failed load is only logged, and the previously cached ad stays in place.
     */
    public static void loadNativeAdGoogle(final Activity activity) {
        String adunitId = MyApplication.sgoogle_native;
        final AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adunitId);
        adLoaderBuilder.forUnifiedNativeAd(
            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    google_unifiedNativeAd = unifiedNativeAd;


                }
            });
        adLoaderBuilder.withAdListener(
            new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.i("onAdFailedToLoad", i + "");

                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
        adLoaderBuilder.withNativeAdOptions(nativeAdOptions);
        AdLoader adLoader = adLoaderBuilder.build();

        AdRequest.Builder builder = new AdRequest.Builder();
        // Registers one fixed device id as a test device for this request only.
        builder.addTestDevice("A13FE606C7D0C09CF2F84BAC98A124EC");
        adLoader.loadAd(builder.build());

    }

    /**
     * Binds the asset views of a native ad layout by their ids, fills them from nativeAd, then
     * attaches the ad. The layout must contain each bound id with a matching view type. The
     * headline is set unconditionally; for body, call to action, price, store, rating and
     * advertiser, a missing asset hides the view.
     */
    public static void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        TextView textView;
        // ad_nativeTxt is optional: it is hidden only when the inflated layout contains it.
        if ((textView = (TextView) adView.findViewById(R.id.ad_nativeTxt)) != null) {
            textView.setVisibility(View.GONE);
        }
        // Each view is registered with the ad view before the ad is attached at the end, so the
        // library knows which view shows which asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when an
        // asset is missing.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon uses GONE, so unlike the other assets its space collapses when the ad has no
        // icon.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // getStarRating returns a Double, converted with floatValue because RatingBar takes a
        // float.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Attached only after every asset view is filled, so the ad is registered with its final
        // content.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // The lifecycle callback is set only for ads with video content; onVideoEnd does nothing
        // beyond the default.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });

        }

    }

    /**
     * Loads a native ad, caches it and immediately renders it into linearNative through
     * showGoogleNativeAds. Failures are only logged and leave the container untouched.
     */
    public static void loadNativeAdGoogle(final Activity activity, final LinearLayout linearNative) {

        String adunitId = MyApplication.sgoogle_native;
        final AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adunitId);
        adLoaderBuilder.forUnifiedNativeAd(
            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    google_unifiedNativeAd = unifiedNativeAd;

                    // Trace: showGoogleNativeAds with an empty cache calls this overload; when the
                    // ad arrives it is cached, and this call renders it and starts one more plain
                    // load to preload the next ad.
                    showGoogleNativeAds(activity, linearNative);
                }
            });
        adLoaderBuilder.withAdListener(
            new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.i("onAdFailedToLoad", i + "");

                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
        adLoaderBuilder.withNativeAdOptions(nativeAdOptions);
        AdLoader adLoader = adLoaderBuilder.build();

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("A13FE606C7D0C09CF2F84BAC98A124EC");
        adLoader.loadAd(builder.build());
    }

    /**
     * Stricter than isOnline: requires a connected mobile or Wi-Fi network and a connected active
     * network, and never probes the internet.
     */
    public static boolean GetNetworkStatus(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        boolean isWiFi = false;

        try {
            // Needs a connected mobile or Wi-Fi network plus a connected active network. Despite
            // the variable name, a mobile connection also yields true. A network type the device
            // lacks counts as not connected.
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                    || wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)
                    && activeNetwork != null
                    && activeNetwork.isConnected()) {
                isWiFi = true;
            }

        } catch (Exception e) {
        }
        // Stays false when the checks inside the try throw, because the exception is ignored.
        return isWiFi;
    }

    /**
     * Opens a fixed store developer page through ACTION_VIEW. When no installed app can handle it,
     * a long toast appears instead; any other exception propagates to the caller.
     */
    public static void MoreApp(Context context) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("https://play.google.com/store/apps/developer?id=Sample.Apps&hl=en"));
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Unable to find market app",
                    Toast.LENGTH_LONG).show();
        }
    }

    public static void ShowToast(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the view to 90% scale and animates it back to 100% over 60 ms with the shared overshoot
     * curve. A null view is ignored.
     */
    public static void animationPopUp(View view) {
        if (view == null)
            return;
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        view.animate()
                .scaleY(1)
                .scaleX(1)
                .setDuration(60)
                .setInterpolator(INTERPOLATOR).start();
    }


    /**
     * Builds a folder path under the external storage root and creates the folder if it is
     * missing. The path is returned whether or not creation succeeded, with a trailing separator,
     * so a caller can append a file name directly.
     */
    public static String getExternalDirectoryPath(Activity activity) {
        String path = Environment.getExternalStorageDirectory()
                .toString() + File.separator + "/AnniVideoMaker/";
        File f = new File(path);
        if (!f.exists()) {
            f.mkdir();
            f.mkdirs();
        }
        return f.getAbsolutePath() + File.separator;
    }

    /**
     * Hides the soft keyboard using the window token of the activity's content root; any view in
     * the same window carries that token. Nothing happens if the content view is not found.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Cancels the dialog only when it is showing; null or hidden dialogs are ignored. Always
     * returns null.
     */
    public static Dialog stopLoader(Dialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        return null;

    }

    /**
     * Returns the text after the last '/'. Example: "a/b/c.mp4" gives "c.mp4". With no slash,
     * lastIndexOf gives -1, so the substring starts at 0 and the whole string is returned. A
     * trailing slash gives an empty string, and null throws.
     */
    public static String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Pulses the view between 80% and 100% scale around its centre, taking 800 ms in each
     * direction, repeating forever and reversing each cycle. It runs until the view's animation is
     * cleared or replaced.
     */
    public static void scaleAndUnscaleAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(800);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Returns true when the active network is connected or connecting. Otherwise it accepts any
     * Wi-Fi or mobile network that is connected and available, and as a last step it may probe a
     * fixed web address over HTTP. The probe runs on the calling thread.
     */
    public static Boolean isOnline(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // All three alternatives require a non-null active network; the second and third need it
        // connected, which also satisfies the first test.
        if (netInfo != null
                && netInfo.isConnectedOrConnecting()
                || (netInfo != null && netInfo.isConnected() && cm
                .getActiveNetworkInfo().isAvailable())
                || (netInfo != null && netInfo.isConnected())) {
            return true;
        } else {


            // fall back to checking every WIFI / MOBILE network
            ConnectivityManager connectivityManager = (ConnectivityManager) con
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] allInfo = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo anInfo : allInfo) {
                System.out
                        .println("get network type :::" + anInfo.getTypeName());
                // Type names are compared without regard to case; other network types are skipped.
                if ((anInfo.getTypeName().equalsIgnoreCase("WIFI") || anInfo
                        .getTypeName().equalsIgnoreCase("MOBILE"))) {
                    if ((anInfo.isConnected()) && anInfo.isAvailable()) {
                        return true;
                    }
                }
            }
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    // Only a 200 response counts as online; any other status, or an IOException,
                    // falls through to false. Only the connect timeout of 3000 ms is set here.
                    URL url = new URL("http://www.google.com");
                    HttpURLConnection urlc = (HttpURLConnection) url
                            .openConnection();
                    urlc.setConnectTimeout(3000);
                    urlc.connect();
                    if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        return true;
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return false;
    }

    /**
     * Creates a banner for the configured banner id and, once it loads, puts it into linearBanner
     * in place of the container's current content. An empty id skips everything, including
     * replacing mAdView.
     */
    public static void bannerAdLoadGoogle(final Context context, final LinearLayout linearBanner) {

        String adid = MyApplication.sgoogle_banner;


        if (!adid.equalsIgnoreCase("") && adid != "") {

            // mAdView is static and replaced on every call. The listeners below keep the
            // instance they were attached to, so each container gets its own banner.
            mAdView = new AdView(context);
            final AdView adView = mAdView;
            if (Utills.isOnline(context)) {
                mAdView.setVisibility(View.VISIBLE);
                mAdView.setEnabled(true);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(adid);


                AdRequest adRequest = new AdRequest.Builder().build();

                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The container keeps its previous content until a banner has loaded. On
                        // failure the container is left as it is, and only this banner is hidden.
                        linearBanner.removeAllViews();
                        linearBanner.addView(adView);
                        Log.e("Ads_banaer", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("Ads_banaer", "onAdFailedToLoad");
                        adView.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAdOpened() {

                        Log.e("Ads_banaer", "onAdOpened");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.e("Ads_banaer", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e("Ads_banaer", "onAdClosed");

                    }
                });
            } else {
                // Offline, the new banner is hidden and never added, so the container keeps what
                // it already shows.
                mAdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as the LinearLayout overload; only the container type differs.
     */
    public static void bannerAdLoadGoogle(final Context context, final RelativeLayout linearBanner) {

        String adid = MyApplication.sgoogle_banner;


        if (!adid.equalsIgnoreCase("") && adid != "") {
            mAdView = new AdView(context);
            final AdView adView = mAdView;
            if (Utills.isOnline(context)) {
                mAdView.setVisibility(View.VISIBLE);
                mAdView.setEnabled(true);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(adid);


                AdRequest adRequest = new AdRequest.Builder().build();

                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        linearBanner.removeAllViews();
                        linearBanner.addView(adView);
                        Log.e("Ads_banaer", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("Ads_banaer", "onAdFailedToLoad");
                        adView.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAdOpened() {

                        Log.e("Ads_banaer", "onAdOpened");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.e("Ads_banaer", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e("Ads_banaer", "onAdClosed");

                    }
                });
            } else {
                mAdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders the cached native ad with the native_ad layout when one exists. Otherwise it calls
     * the rendering loader, which fills the container once an ad arrives. In both cases it then
     * starts a plain load, so a fresh ad is cached for the next call.
     */
    public static void showGoogleNativeAds(Activity activity, LinearLayout linearLayout) {
        if (google_unifiedNativeAd != null) {
            // Inflating with a null parent drops the root's layout params, so the container
            // applies its default params when the view is added.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad, null);
            adView.isHardwareAccelerated();
            Utills.populateUnifiedNativeAdView(google_unifiedNativeAd, adView);
            linearLayout.removeAllViews();
            linearLayout.addView(adView);
        } else {
            loadNativeAdGoogle(activity, linearLayout);
        }
        // When the cache was empty this makes a second request in flight; the ad that arrives last
        // becomes the cached one.
        loadNativeAdGoogle(activity);

    }

    /**
     * Same flow as showGoogleNativeAds, but it renders with the nativelayout2 layout.
     */
    public static void showGoogleNativeAds2(Activity activity, LinearLayout linearLayout) {
        if (google_unifiedNativeAd != null) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.nativelayout2, null);
            adView.isHardwareAccelerated();
            Utills.populateUnifiedNativeAdView(google_unifiedNativeAd, adView);
            linearLayout.removeAllViews();
            linearLayout.addView(adView);
        } else {
            loadNativeAdGoogle(activity, linearLayout);
        }
        loadNativeAdGoogle(activity);

    }

    /**
     * Unlike showGoogleNativeAds, an empty cache leaves the container untouched and only starts a
     * background load, so nothing shows until a later call finds a cached ad.
     */
    public static void showGoogleNativeAdsSmall(Activity activity, LinearLayout linearLayout) {
        if (google_unifiedNativeAd != null) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.nativelayout, null);
            adView.isHardwareAccelerated();
            Utills.populateUnifiedNativeAdView(google_unifiedNativeAd, adView);
            linearLayout.removeAllViews();
            linearLayout.addView(adView);
        }
        loadNativeAdGoogle(activity);

    }

    /**
     * Same as showGoogleNativeAdsSmall but with the ad_unified layout: it renders only a cached
     * ad, then always starts a new load.
     */
    public static void showGoogleNativeAdsBanner(Activity activity, LinearLayout linearLayout) {
        if (google_unifiedNativeAd != null) {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);

            adView.isHardwareAccelerated();
            Utills.populateUnifiedNativeAdView(google_unifiedNativeAd, adView);
            linearLayout.removeAllViews();

            linearLayout.addView(adView);
        }
        loadNativeAdGoogle(activity);

    }

    /**
     * Returns null until the first native ad has loaded.
     */
    public static UnifiedNativeAd getGoogleNativeAds() {
        return google_unifiedNativeAd;
    }


    /**
     * Replaces dialogLoader with a new titleless dialog that the user cannot cancel, sized to the
     * full screen width, and shows it. The title feature has to be requested before
     * setContentView, as the platform requires. The transparent window background leaves only the
     * layout's own background visible.
     */
    public static void showLoader2(Context context) {
        dialogLoader = new Dialog(context);
        dialogLoader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLoader.setCancelable(false);
        dialogLoader.setContentView(R.layout.layoutr_loader);
        AppCompatTextView progressTitle = dialogLoader.findViewById(R.id.txt_loader);
        progressTitle.setText("  Loading Ads...  ");
        dialogLoader.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogLoader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (dialogLoader != null) {
            dialogLoader.show();

        }
    }

}
