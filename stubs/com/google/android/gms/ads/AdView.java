// Stand-in for the Google Mobile Ads SDK's AdView (outside code: ad SDK): a banner or MRec view. A load
// answers on the main looper through its AdListener; the loaded view reports displayed (impression and
// paid event, then a click for units in adsim.click) on the main looper once it is attached to a
// window, once per load.
package com.google.android.gms.ads;

import adsim.AdSimulation;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean displayed;
    private boolean destroyed;
    private int loads;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Setting it twice just replaces the unit here, while the SDK throws IllegalStateException
     * once an AdView's unit ID is already set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        int load = ++loads;
        StandInAds.post(() -> {
            if (destroyed || load != loads) {
                return;
            }
            LoadAdError error = StandInAds.loadError(adUnitId);
            if (error != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
                return;
            }
            responseInfo = StandInAds.response(adUnitId);
            displayed = false;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            reportDisplayed();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StandInAds.post(this::reportDisplayed);
    }

    private void reportDisplayed() {
        if (destroyed || displayed || responseInfo == null || !isAttachedToWindow()) {
            return;
        }
        displayed = true;
        Log.i("GoogleMobileAds", "banner " + adUnitId + " displayed");
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(StandInAds.impressionValue(adUnitId));
        }
        if (adListener != null && AdSimulation.clicks(adUnitId)) {
            adListener.onAdClicked();
        }
    }

    /**
     * Pause and resume do nothing in this stub, unlike the SDK, which pauses and resumes the ad
     * view's processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        responseInfo = null;
    }
}
