/*
 * Binds the assets of a loaded native ad to its native ad view. Each populate method first
 * registers child views on the ad view by id, then reads them back through the ad view's getters
 * to set text and images, hides optional views whose asset is missing, and attaches the ad object
 * last. dpToPx stands apart from that flow.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

/**
 * Fills native ad views from loaded ad objects.
 */
public class NativeAdsHelper2 {

    public int maxHeight = 300;
    public int minHeight = 1;

    public NativeAdsHelper2(int maxHeight, int minHeight) {
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
    }

    public NativeAdsHelper2() {
    }

    /**
     * Uses the system display density, not the density of ctx, and truncates the result: 10 dp at
     * density 2.625 gives 26.25, which is returned as 26.
     */
    public int dpToPx(Context ctx, int input) {
        ctx.getResources();
        float px = input * Resources.getSystem().getDisplayMetrics().density;

        return (int) px;
    }

    /**
     * The registrations below must come before the getters read the views back, because those
     * getters return exactly the views registered here; the casts require the layout to use the
     * matching widget types.
     */
    public void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

        VideoController vc = nativeAppInstallAd.getVideoController();

        // The callback only calls the default onVideoEnd and changes nothing.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // text assets; a failed read is logged and leaves the view empty
        TextView headlineView = (TextView) adView.getHeadlineView();
        // Each getter logs a RemoteException of its text read, and the view then gets null
        // text.
        headlineView.setText(nativeAppInstallAd.getHeadline());

        TextView bodyView = (TextView) adView.getBodyView();
        bodyView.setText(nativeAppInstallAd.getBody());

        Button callToActionView = (Button) adView.getCallToActionView();
        callToActionView.setText(nativeAppInstallAd.getCallToAction());

        // A missing icon uses GONE, which frees its space, while a missing rating below uses
        // INVISIBLE, which keeps its space.
        if (nativeAppInstallAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        final MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        final ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);
        // the media view is used when the video controller reports content, the first image otherwise
        if (vc.hasVideoContent()) {
            // Only one of the two media views is registered with the ad view; the other is hidden
            // with GONE so it takes no space.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            // With no images the image view stays registered and keeps its current visibility and
            // drawable.
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);

    }

    /**
     * Registers the six asset views first, since each getter used below returns the view
     * registered here.
     */
    public void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());

        // text assets; a failed read is logged and leaves the view empty
        TextView bodyView = (TextView) adView.getBodyView();
        // Body, call to action and advertiser are read through the ad's getters. On RemoteException
        // each is logged and the view gets null text.
        bodyView.setText(nativeContentAd.getBody());

        TextView callToActionView = (TextView) adView.getCallToActionView();
        callToActionView.setText(nativeContentAd.getCallToAction());

        TextView advertiserView = (TextView) adView.getAdvertiserView();
        advertiserView.setText(nativeContentAd.getAdvertiser());

        NativeAd.Image logo = nativeContentAd.getLogo();
        List<NativeAd.Image> images = nativeContentAd.getImages();
        // Only the first image is shown; with none, the image view keeps its current drawable.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // A missing logo makes its view INVISIBLE, so the layout keeps its space.
        if (logo == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // The ad object is attached only after every view has been registered and filled.
        adView.setNativeAd(nativeContentAd);


    }

}
