package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import b.s.v;

import c.f.b.b.a.l.b_2;
import c.f.b.b.a.l.f_2;
import c.f.b.b.a.l.g;
import app.parcel.f60;
import app.parcel.t60;
import app.parcel.x60;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

/**
 * Fills native ad views from loaded ad objects. The ad objects are cast to concrete classes to
 * read their fields, so any other implementation throws ClassCastException.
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
     * Uses the system display density, not ctx's. The cast truncates, so 10 dp at density 2.75
     * gives 27 px.
     */
    public int dpToPx(Context ctx, int input) {
        float r = (float) input;
        ctx.getResources();
        float px = r * Resources.getSystem().getDisplayMetrics().density;

        return (int) px;
    }

    public void populateAppInstallAdView(f_2 nativeAppInstallAd, NativeAppInstallAdView adView) {

        // The video controller is fetched first, because its check further down decides between
        // the media view and the image view.
        VideoController vc = nativeAppInstallAd.d();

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
        // Each text read can throw RemoteException. The error is logged and the view gets null
        // text.
        t60 appInstallAd = (t60) nativeAppInstallAd;
        String headline;
        try {
            headline = appInstallAd.a.H();
        } catch (RemoteException e) {
            v.b("", e);
            headline = null;
        }
        headlineView.setText(headline);

        TextView bodyView = (TextView) adView.getBodyView();
        String body;
        try {
            body = appInstallAd.a.I();
        } catch (RemoteException e) {
            v.b("", e);
            body = null;
        }
        bodyView.setText(body);

        Button callToActionView = (Button) adView.getCallToActionView();
        String callToAction = null;
        try {
            callToAction = appInstallAd.a.J();
        } catch (RemoteException e) {
            v.b("", e);
        }
        callToActionView.setText(callToAction);

        // A missing icon uses GONE, so it takes no space, while a missing rating uses INVISIBLE,
        // so its slot is kept.
        if (appInstallAd.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(appInstallAd.c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        final MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        final ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);
        // the media view is used when the video controller reports content, the first image otherwise
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // Only the first image is shown. A null or empty list leaves the image view blank.
            List<b_2.b_3> images = appInstallAd.b_4;
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(((f60) images.get(0)).b_4);
            }
        }

        if (nativeAppInstallAd.c() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.c().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);

    }

    /**
     * The asset views are registered before setNativeAd is called at the end, which the ads
     * library requires for them to be tracked.
     */
    public void populateContentAdView(g nativeContentAd, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.b());

        // text assets; a failed read is logged and leaves the view empty
        TextView bodyView = (TextView) adView.getBodyView();
        // Body, call to action and advertiser are read from the cast object. On RemoteException
        // each is logged and the view gets null text.
        x60 contentAd = (x60) nativeContentAd;
        String body;
        try {
            body = contentAd.a.I();
        } catch (RemoteException e) {
            v.b("", e);
            body = null;
        }
        bodyView.setText(body);

        TextView callToActionView = (TextView) adView.getCallToActionView();
        String callToAction;
        try {
            callToAction = contentAd.a.J();
        } catch (RemoteException e) {
            v.b("", e);
            callToAction = null;
        }
        callToActionView.setText(callToAction);

        TextView advertiserView = (TextView) adView.getAdvertiserView();
        String advertiser = null;
        try {
            advertiser = contentAd.a.O();
        } catch (RemoteException e) {
            v.b("", e);
        }
        advertiserView.setText(advertiser);

        f60 m_icon = contentAd.c;
        List<b_2.b_3> images = contentAd.b_4;
        // Only the first image is shown. An empty list leaves the image view as it was.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(((f60) images.get(0)).b_4);
        }
        // A missing logo uses INVISIBLE, so the layout keeps its space.
        if (m_icon == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(m_icon.b_4);
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);


    }

}
