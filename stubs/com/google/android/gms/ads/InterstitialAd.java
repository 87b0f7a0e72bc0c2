// Stand-in for the ads SDK's full-screen ad. There is no ad server: a request is logged and
// nothing loads, so the listener's onAdLoaded is never called and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    /**
     * The context is ignored.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.d("InterstitialAd", "loadAd " + adUnitId + ": no ad server, nothing loads");
    }

    /**
     * The listener is dropped, whereas the SDK keeps it and calls it when an ad loads, fails or
     * closes.
     */
    public void setAdListener(AdListener listener) {
    }

    public void show() {
        Log.d("InterstitialAd", "show: nothing loaded");
    }
}
