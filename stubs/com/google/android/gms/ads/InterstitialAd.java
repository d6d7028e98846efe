/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not rebuilt. */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads here: isLoaded() stays false and show() does nothing. */
public class InterstitialAd {
    public String adUnitId;
    public AdListener listener;
    public AdRequest lastRequest;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() { }
}
