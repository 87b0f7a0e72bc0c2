// Stand-in for the ads SDK's AdListener: with no ad server, no ad loads and it is never called.
package com.google.android.gms.ads;

/**
 * onAdLoaded is empty, as in the SDK.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
