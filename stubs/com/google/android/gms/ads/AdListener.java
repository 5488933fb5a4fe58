// Stand-in for the ad SDK's AdListener: InterstitialAd calls onAdClosed when its ad is done.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
