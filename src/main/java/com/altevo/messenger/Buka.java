package com.altevo.messenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial screen shown before leaving. Once the ad is closed, or has failed to load, it opens
 * the package named in the "PAKET" extra, or MainActivity when that extra is absent.
 */
public class Buka extends Activity {
    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Final so the anonymous listener below can read it. A null value selects the MainActivity
        // branch in onAdClosed.
        final String PAKET = getIntent().getStringExtra("PAKET");

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Navigation happens only in onAdClosed, so this screen stays open until an ad has been
        // shown and then closed, or has failed to load.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it is ready instead of waiting for user action.
                displayInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                onAdClosed();
            }

            @Override
            public void onAdClosed() {

                if (PAKET != null) {

                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(PAKET);
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                    }
                    // finish() removes this screen, so Back from the opened app does not return to
                    // the ad screen.
                    finish();

                } else {

                    Intent intent = new Intent(Buka.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    /**
     * show() is reached only when the ad reports it is loaded.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
