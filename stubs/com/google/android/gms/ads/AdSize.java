/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not rebuilt. */
package com.google.android.gms.ads;

/** A banner's size in dp; -1 is the full width, -2 a height that fits the screen. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);

    public final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
