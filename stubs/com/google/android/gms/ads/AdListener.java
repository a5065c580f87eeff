// Stand-in for the ads library's listener: the app overrides onAdClosed, which the stand-in
// interstitial never calls, since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
