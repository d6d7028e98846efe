/*
 * Runs AndroidLauncher under Robolectric and checks its Android side: the content layout of three
 * children with both banners hidden, banner show and hide with fresh ad requests, interstitial
 * reloads, the rewarded-video listener's one-time score and count, connectivity over Wi-Fi and
 * mobile, and toasts. Each test builds its own launcher through launch, so no state carries from
 * one test to the next.
 */
package com.torvato.tenhu.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @BeforeClass
    public static void noDesktopNatives() {
        // Set once before any launcher is built, so starting libGDX's backend on the JVM does not
        // try to load native libraries.
        GdxNativesLoader.disableNativesLoading = true;
    }

    /**
     * setup drives the activity through create, start and resume, so the layout and the ads exist
     * before the assertions run.
     */
    private AndroidLauncher launch() {
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @Test
    public void contentHoldsTheGameViewAndBothBannersHidden() {
        AndroidLauncher launcher = launch();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);

        // Child 0 is left unchecked; the banners must follow it in this order, bannerAd then
        // bannerAd1, and both start invisible until a show call.
        assertEquals(3, layout.getChildCount());
        assertSame(launcher.bannerAd, layout.getChildAt(1));
        assertSame(launcher.bannerAd1, layout.getChildAt(2));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) launcher.bannerAd.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(View.INVISIBLE, launcher.bannerAd.getVisibility());
        assertEquals(View.INVISIBLE, launcher.bannerAd1.getVisibility());
    }

    @Test
    public void bannersShowWithANewRequestAndHide() {
        AndroidLauncher launcher = launch();

        launcher.showBannerAd();
        // Kept to prove that a second showBannerAd builds a new request rather than reusing the
        // first one.
        AdRequest first = launcher.bannerAd.lastRequest;
        assertEquals(View.VISIBLE, launcher.bannerAd.getVisibility());
        assertNotNull(first);
        launcher.showBannerAd();
        assertNotSame(first, launcher.bannerAd.lastRequest);
        launcher.hideBannerAd();
        assertEquals(View.INVISIBLE, launcher.bannerAd.getVisibility());

        launcher.showBannerAd1();
        assertEquals(View.VISIBLE, launcher.bannerAd1.getVisibility());
        assertNotNull(launcher.bannerAd1.lastRequest);
        launcher.hideBannerAd1();
        assertEquals(View.INVISIBLE, launcher.bannerAd1.getVisibility());
    }

    @Test
    public void interstitialsThatAreNotLoadedRequestANewLoad() {
        AndroidLauncher launcher = launch();
        // Requests taken right after setup; a show on an ad that has not finished loading must
        // replace each of them with a new load request.
        AdRequest before = launcher.interstitialAd.lastRequest;
        AdRequest videoBefore = launcher.interstitialVideoAd.lastRequest;

        launcher.showInterstitialAd();
        launcher.showInterstitialVideoAd();

        assertNotSame(before, launcher.interstitialAd.lastRequest);
        assertNotSame(videoBefore, launcher.interstitialVideoAd.lastRequest);
    }

    @Test
    public void aRewardIsCountedOnceThroughTheLaunchersListener() {
        AndroidLauncher launcher = launch();
        RewardItem item = () -> 30;

        // Calls the listener the launcher registered, as the ad would on a reward; the item
        // reports an amount of 30.
        launcher.rewardedVideoAd.listener.onRewarded(item);

        assertEquals(30, launcher.getScore());
        assertEquals(1, launcher.getWatchedAds());
        // Both getters reset on read: the second reads return 0, so one reward is counted only
        // once.
        assertEquals(0, launcher.getScore());
        assertEquals(0, launcher.getWatchedAds());
    }

    @Test
    public void internetFollowsWifiAndMobile() {
        AndroidLauncher launcher = launch();
        ConnectivityManager manager = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Both networks are down first; then either one connected on its own must make
        // isInternetConnected true.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        assertFalse(launcher.isInternetConnected());

        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
        assertTrue(launcher.isInternetConnected());

        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        assertTrue(launcher.isInternetConnected());
    }

    /**
     * Builds a network of the given type whose detailed and plain states both follow connected;
     * the 0 subtype and the true availability stay fixed.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void toastShowsTheText() {
        AndroidLauncher launcher = launch();

        launcher.toast("Buy Pro Version");

        // ShadowToast records each shown toast, so the latest one's text must be the string passed
        // in.
        assertEquals("Buy Pro Version", ShadowToast.getTextOfLatestToast());
    }
}
