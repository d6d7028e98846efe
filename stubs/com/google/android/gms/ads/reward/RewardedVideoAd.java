/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not rebuilt. */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** A rewarded video that never loads here: isLoaded() stays false and show() does nothing. */
public class RewardedVideoAd {
    public String adUnitId;
    public RewardedVideoAdListener listener;
    public AdRequest lastRequest;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        lastRequest = request;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() { }

    public void resume(Context context) { }

    public void pause(Context context) { }

    public void destroy(Context context) { }
}
