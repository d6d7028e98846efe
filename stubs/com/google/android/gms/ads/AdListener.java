/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not rebuilt. */
package com.google.android.gms.ads;

/** Callbacks of an interstitial ad; the stand-in never calls them by itself. */
public abstract class AdListener {
    public void onAdClosed() { }

    public void onAdLoaded() { }
}
