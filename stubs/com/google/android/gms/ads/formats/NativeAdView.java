/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the views a native ad's assets are shown in. */
public class NativeAdView extends FrameLayout {
    private View headline, body, callToAction, icon, starRating, advertiser, image, logo, price, store;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setHeadlineView(View view) { headline = view; }
    public View getHeadlineView() { return headline; }
    public void setBodyView(View view) { body = view; }
    public View getBodyView() { return body; }
    public void setCallToActionView(View view) { callToAction = view; }
    public View getCallToActionView() { return callToAction; }
    public void setIconView(View view) { icon = view; }
    public View getIconView() { return icon; }
    public void setStarRatingView(View view) { starRating = view; }
    public View getStarRatingView() { return starRating; }
    public void setAdvertiserView(View view) { advertiser = view; }
    public View getAdvertiserView() { return advertiser; }
    public void setImageView(View view) { image = view; }
    public View getImageView() { return image; }
    public void setLogoView(View view) { logo = view; }
    public View getLogoView() { return logo; }
    public void setPriceView(View view) { price = view; }
    public View getPriceView() { return price; }
    public void setStoreView(View view) { store = view; }
    public View getStoreView() { return store; }
}
