/*
 * Sets up the launcher screen: requests an interstitial ad, hands it with the sound names and
 * links to SoundAdapter, and shows the sounds in a vertical RecyclerView. When the activity is
 * destroyed, the adapter is told first.
 */
package com.lorreria;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

/**
 * The launcher screen: the home links above the list of sounds.
 */
public class MainActivity extends Activity {
    private SoundAdapter soundAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        Resources resources = getResources();
        // Names and links come from two resource arrays passed side by side, so they pair up by
        // index.
        soundAdapter = new SoundAdapter(this,
                Arrays.asList(resources.getStringArray(R.array.sound_names)),
                Arrays.asList(resources.getStringArray(R.array.sound_links)),
                interstitialAd);

        RecyclerView soundList = findViewById(R.id.list_sounds);
        soundList.setLayoutManager(new LinearLayoutManager(this));
        soundList.setAdapter(soundAdapter);
    }

    @Override
    protected void onDestroy() {
        // The adapter is told before the activity's own teardown runs.
        soundAdapter.onDestroy();
        super.onDestroy();
    }
}
