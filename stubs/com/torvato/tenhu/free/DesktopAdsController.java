/* Stand-in for the ad network on the desktop: no ads, each call is logged. */
package com.torvato.tenhu.free;

import com.badlogic.gdx.Gdx;

/**
 * Each void call only logs its name to the Ads tag (toast adds its text), and the getters return
 * zero or false.
 */
public class DesktopAdsController implements AdsController {
    private void log(String call) {
        Gdx.app.log("Ads", call);
    }

    public void showBannerAd() { log("showBannerAd"); }

    public void hideBannerAd() { log("hideBannerAd"); }

    public void showBannerAd1() { log("showBannerAd1"); }

    public void hideBannerAd1() { log("hideBannerAd1"); }

    public void showInterstitialAd() { log("showInterstitialAd"); }

    public void loadIntersitialAd() { log("loadIntersitialAd"); }

    public void showInterstitialVideoAd() { log("showInterstitialVideoAd"); }

    public void loadIntersitialVideoAd() { log("loadIntersitialVideoAd"); }

    public void toast(String txt) { log("toast: " + txt); }

    public int getScore() { return 0; }

    public void showRewardedVideoAd() { log("showRewardedVideoAd"); }

    public int getWatchedAds() { return 0; }

    public boolean isInternetConnected() { return false; }
}
