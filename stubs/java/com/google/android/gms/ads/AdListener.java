// Stand-in for Google Mobile Ads' AdListener (not served here): the callbacks the InterstitialAd stand-in runs.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdOpened() { }
    public void onAdClosed() { }
}
