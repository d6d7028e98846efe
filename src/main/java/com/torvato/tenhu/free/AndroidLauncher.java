/*
 * Android entry activity that hosts the libGDX game and implements its ad hooks with the Google
 * Mobile Ads library. onCreate builds the game view with this activity as its AdsController and
 * creates every ad object in setupAds. It then stacks the game and two banners in one layout,
 * wires listeners, and starts the first interstitial and rewarded loads. Listener callbacks
 * request a fresh ad after a close or a reward, and onRewarded adds to two counters that the game
 * drains through getScore and getWatchedAds. Game calls that touch views are posted to the UI
 * thread with runOnUiThread.
 */
package com.torvato.tenhu.free;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AndroidLauncher extends AndroidApplication implements AdsController{
	/**
	 * Both banners use the same ad unit; bannerAd gets a smart size, while bannerAd1's size is
	 * chosen from the screen in setupAds.
	 */
	AdView bannerAd, bannerAd1;
	InterstitialAd interstitialAd;
	InterstitialAd interstitialVideoAd;
	RewardedVideoAd rewardedVideoAd;

	/**
	 * Reward amount gathered since the last getScore call; onRewarded adds to it and getScore
	 * returns and clears it, both under this instance's monitor.
	 */
	private int nowScore;
	/**
	 * Count of rewards since the last getWatchedAds call, kept the same way as nowScore.
	 */
	private int watchedAds;

	private static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private static final String INTERSTITIAL_VAD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private static final String RVIDEO_AD_UNIT_ID = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nowScore = 0;
		watchedAds = 0;
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Passing this activity hands the game its AdsController, so game code reaches the ad
		// methods below through the interface.
		View gameView = initializeForView(new TenHuFree(this), config);

		// setupAds creates bannerAd, bannerAd1 and the interstitial and rewarded objects, so it
		// must run before the layout adds the banners and before any listener is set below;
		// otherwise those references are still null.
		setupAds();
		// Create a layout with the AdMob banner at the bottom of the screen
		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(gameView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams adParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// ALIGN_PARENT_BOTTOM pins bannerAd to the bottom edge over the full-screen game view,
		// which was added first and so draws beneath it.
		layout.addView(bannerAd, adParams);

		FrameLayout.LayoutParams windowParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams( windowParam );
		layout.setGravity( Gravity.LEFT );
		// bannerAd1 gets no position rule, so its place comes from the layout's left gravity, over
		// the game view.
		layout.addView(bannerAd1, windowParam);
		// Hook it all up
		setContentView(layout);

		// The listener is set before the first loadRewardedVideoAd call below, so callbacks for
		// that load reach it.
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() { }

			@Override
			public void onRewardedVideoAdOpened() { }

			@Override
			public void onRewardedVideoStarted() { }

			@Override
			public void onRewardedVideoAdClosed() {
				// Closing the rewarded ad starts a new load, so one can be ready for the next
				// showRewardedVideoAd.
				loadRewardedVideoAd();
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				// Each reward adds its amount and counts one watched ad. A new ad is then
				// requested so one is ready next time. The game reads and resets both counters on
				// its render thread, so both sides take the launcher's lock.
				synchronized (AndroidLauncher.this) {
					nowScore += rewardItem.getAmount();
					watchedAds += 1;
				}
				loadRewardedVideoAd();
			}

			@Override
			public void onRewardedVideoAdLeftApplication() { }

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) { }

			@Override
			public void onRewardedVideoCompleted() {
				loadRewardedVideoAd();
			}
		});
		loadRewardedVideoAd();

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Closing an interstitial requests the next one at once, so the following
				// showInterstitialAd can find it loaded.
				loadIntersitialAd();
			}

			@Override
			public void onAdLoaded() {
			}
		});
		loadIntersitialAd();

		interstitialVideoAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadIntersitialVideoAd();
			}

			@Override
			public void onAdLoaded() {
			}
		});
		loadIntersitialVideoAd();

	}
	
	@Override
	public void toast(final String message) {
		// Toasts must be created on the UI thread, so the work is posted with runOnUiThread and
		// the method also works when called from the game's render thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
			}			
		});		
	}

	@Override
	public synchronized int getScore() {
		int score = nowScore;
		nowScore = 0;
		return score;
	}

	@Override
	public synchronized int getWatchedAds() {
		int watched = watchedAds;
		watchedAds = 0;
		return watched;
	}

	public void setupAds() {
		bannerAd = new AdView(this);

		// Use AdView methods to setup the ad
		bannerAd.setVisibility(AdView.INVISIBLE);
		bannerAd.setBackgroundColor(Color.TRANSPARENT);
		bannerAd.setAdUnitId(BANNER_AD_UNIT_ID);
		// SMART_BANNER lets the library size bannerAd to the screen width.
		bannerAd.setAdSize(AdSize.SMART_BANNER);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Estimate the screen diagonal in inches
		int heightPixels = metrics.heightPixels;
		int widthPixels = metrics.widthPixels;

		float xInches = widthPixels / metrics.xdpi;
		float yInches = heightPixels / metrics.ydpi;
		// Pixels divided by dots per inch give physical inches per side; for example, 1080 by 1920
		// at 420 dpi gives about 2.57 by 4.57 inches and a 5.24-inch diagonal.
		double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

		bannerAd1 = new AdView(this);

		// Use AdView methods to setup the ad
		bannerAd1.setVisibility(AdView.INVISIBLE);
		bannerAd1.setBackgroundColor(Color.TRANSPARENT);
		bannerAd1.setAdUnitId(BANNER_AD_UNIT_ID);
		// Screens of at least 7 inches get a standard banner, or the full banner when at least
		// 1400 pixels wide; smaller screens, such as the 5.24-inch example, get a custom 260 by 50
		// size.
		if(diagonalInches >= 7.0) {
			if(widthPixels < 1400)
				bannerAd1.setAdSize(AdSize.BANNER);
			else
				bannerAd1.setAdSize(AdSize.FULL_BANNER);
		} else
			bannerAd1.setAdSize(new AdSize(260, 50));

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AndroidLauncher.INTERSTITIAL_AD_UNIT_ID);
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		// Each interstitial is created and a first load is requested here, before onCreate
		// attaches its listener.
		interstitialAd.loadAd(interstitialRequest);

		interstitialVideoAd = new InterstitialAd(this);
		interstitialVideoAd.setAdUnitId(AndroidLauncher.INTERSTITIAL_VAD_UNIT_ID);
		AdRequest interstitialVideoRequest = new AdRequest.Builder().build();
		interstitialVideoAd.loadAd(interstitialVideoRequest);

		MobileAds.initialize(this, RVIDEO_AD_UNIT_ID);
		// The rewarded ad is one shared instance obtained from the library; onCreate sets its
		// listener and loads it.
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
	}


	@Override
	public void showBannerAd() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Each call makes the banner visible and requests a new ad, so repeated calls
					// reload it.
					bannerAd.setVisibility(View.VISIBLE);                         // Show the ad
					AdRequest adRequest =
							new AdRequest.Builder()
									.build();
					bannerAd.loadAd(adRequest);                            // Load the ad

				}
			});
		} catch (Exception e) {
		}
	}
	
	@Override
	public void hideBannerAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Hiding only changes visibility; the loaded ad stays in the view and is not
				// destroyed.
				bannerAd.setVisibility(View.INVISIBLE);

			}			
		});
	}


	@Override
	public void showBannerAd1() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Same steps as showBannerAd, applied to bannerAd1.
					bannerAd1.setVisibility(View.VISIBLE);                         // Show the ad
					AdRequest adRequest =
							new AdRequest.Builder()
									.build();
					bannerAd1.loadAd(adRequest);                            // Load the ad

				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void hideBannerAd1() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerAd1.setVisibility(View.INVISIBLE);

			}
		});
	}

	@Override
	public void showInterstitialAd() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						// Ad wasn't loaded.  Let's try to load one, so it'll
						// be ready the next time we try to show an interstitial.
						loadIntersitialAd();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void loadIntersitialAd() {
		// Called from listeners and the show method; each call builds a fresh request for the same
		// interstitial object.
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
		
	}

	@Override
	public void showInterstitialVideoAd() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (interstitialVideoAd.isLoaded()) {
						interstitialVideoAd.show();
					} else {
						// Ad wasn't loaded.  Let's try to load one, so it'll
						// be ready the next time we try to show an interstitial.
						loadIntersitialVideoAd();
					}
				}
			});
		} catch (Exception e) {
		}
		
	}

	@Override
	public void loadIntersitialVideoAd() {
		AdRequest interstitialVideoRequest = new AdRequest.Builder().build();
		interstitialVideoAd.loadAd(interstitialVideoRequest);
		
	}

	@Override
	public boolean isInternetConnected() {
		// Each transport is looked up by type; a null result means that transport is absent and
		// counts as not connected.
		ConnectivityManager conMgr = (ConnectivityManager)
				getSystemService(CONNECTIVITY_SERVICE);
		// Check for wifi internet connection
		NetworkInfo netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (netInfo != null && netInfo.isConnected())
		{
			// We are connected via wifi
			return true;
		}
		else
		{
			// Check if there is mobile internet connection
			netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.isConnected())
			{
				// We are connected via mobile network
				return true;
			}
			else
			{
				// Only wifi and mobile are checked. Any other transport returns false.
				return false;
			}
		}
	}

	@Override
	public void showRewardedVideoAd() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (rewardedVideoAd.isLoaded()) {
						rewardedVideoAd.show();
					} else {
						// Ad wasn't loaded: request one, then try to show it.
						loadRewardedVideoAd();
						rewardedVideoAd.show();
					}
				}
			});
		} catch (Exception e) {
		}


		
	}

	private void loadRewardedVideoAd() {
		// Loads into the shared rewarded instance with the rewarded ad unit; the outcome arrives
		// through the listener set in onCreate.
		rewardedVideoAd.loadAd(RVIDEO_AD_UNIT_ID, new AdRequest.Builder().build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The rewarded ad is told about activity resume and pause so it follows the activity
		// lifecycle.
		rewardedVideoAd.resume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		rewardedVideoAd.pause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the rewarded ad and both banners when the activity is destroyed.
		rewardedVideoAd.destroy(this);
		bannerAd.destroy();
		bannerAd1.destroy();
	}

}
