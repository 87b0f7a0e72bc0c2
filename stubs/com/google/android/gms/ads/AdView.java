// Stand-in for the ads SDK's banner view. There is no ad server: a request is logged and nothing
// loads, so the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    /**
     * The SDK's AdView is a ViewGroup that holds the ad; this one is a plain View with nothing
     * inside.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // The SDK sends a network request and fills the banner; this one only logs.
        Log.d("AdView", "loadAd: no ad server, nothing loads");
    }
}
