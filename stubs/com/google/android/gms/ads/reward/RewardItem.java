/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not rebuilt. */
package com.google.android.gms.ads.reward;

/** What a watched rewarded video grants. */
public interface RewardItem {
    int getAmount();
}
