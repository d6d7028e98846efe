/*
 * Hooks the game calls to show, hide and preload ads, show toasts, check connectivity, and collect
 * rewarded-ad totals.
 */
package com.torvato.tenhu.free;

public interface AdsController {
    void showBannerAd();
    void hideBannerAd();

    void showBannerAd1();
    void hideBannerAd1();

    void showInterstitialAd();
    void loadIntersitialAd();

    void showInterstitialVideoAd();
    void loadIntersitialVideoAd();

    void toast(String txt);

    int getScore();

    void showRewardedVideoAd();
    int getWatchedAds();

    boolean isInternetConnected();
}
