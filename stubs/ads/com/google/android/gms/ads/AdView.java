// Stand-in for the ad service's banner view: it takes the request and shows no ad (the real service is not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only logs; the real view fetches an ad and displays it.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner requested for unit '" + adUnitId + "'");
    }
}
