/*
 * Stand-in for Google Mobile Ads' interstitial, which can't be had here: no ad logic. It loads
 * nothing, and show() only logs that an interstitial would show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
        Log.i(TAG, "An interstitial of ad unit " + adUnitId + " would show here");
    }
}
