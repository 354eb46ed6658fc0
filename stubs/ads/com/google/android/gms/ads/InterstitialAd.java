// Stand-in for the ad service's full-screen ad: a load succeeds at once and a show is a log line (the real service is not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            // Called synchronously inside loadAd; the real ad reports a load later.
            adListener.onAdLoaded();
        }
    }

    /** Shows the loaded ad once; it is used up, and closing it tells the listener. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("InterstitialAd", "interstitial shown for unit '" + adUnitId + "'");
        if (adListener != null) {
            // Called at once inside show, with no user closing anything.
            adListener.onAdClosed();
        }
    }
}
