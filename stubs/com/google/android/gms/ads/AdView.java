/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not rebuilt. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain view (its visibility works) that keeps its settings and last request. */
public class AdView extends View {
    public String adUnitId;
    public AdSize adSize;
    public AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    /** A destroyed banner lets go of its request. */
    public void destroy() {
        lastRequest = null;
    }
}
