/*
 * Implements AdsController by appending each show, hide, load and toast call to calls in the order
 * made, a toast with its text; isInternetConnected reports online, and getScore and getWatchedAds
 * hand back what a test set, once.
 */
package com.torvato.tenhu.free;

import java.util.ArrayList;
import java.util.List;

/** Records what the game asks of the ad network; a test sets what the next reads report. */
class AdsDouble implements AdsController {
    final List<String> calls = new ArrayList<>();
    int score, watched;
    boolean online;

    public void showBannerAd() { calls.add("showBannerAd"); }
    public void hideBannerAd() { calls.add("hideBannerAd"); }
    public void showBannerAd1() { calls.add("showBannerAd1"); }
    public void hideBannerAd1() { calls.add("hideBannerAd1"); }
    public void showInterstitialAd() { calls.add("showInterstitialAd"); }
    public void loadIntersitialAd() { calls.add("loadIntersitialAd"); }
    public void showInterstitialVideoAd() { calls.add("showInterstitialVideoAd"); }
    public void loadIntersitialVideoAd() { calls.add("loadIntersitialVideoAd"); }
    public void toast(String txt) { calls.add("toast " + txt); }
    public void showRewardedVideoAd() { calls.add("showRewardedVideoAd"); }
    public boolean isInternetConnected() { return online; }

    /**
     * Resets to zero after each read, so a second read returns 0 until the test sets score again,
     * as getWatchedAds does for watched.
     */
    public int getScore() {
        int s = score;
        score = 0;
        return s;
    }

    public int getWatchedAds() {
        int w = watched;
        watched = 0;
        return w;
    }
}
