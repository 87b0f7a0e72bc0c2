/*
 * Shows the start menu in portrait with a banner ad and an interstitial that appears as soon as it
 * loads. Each of the three buttons adds a fragment over the menu in its own container and puts the
 * transaction on the back stack, so the back key removes that fragment again. The button with id
 * about opens TicCrossFragment, sound opens GameFragment, and abou opens the about fragment.
 */
package com.lab.pak.ticcross;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class paki extends AppCompatActivity
{
    private AdView adView;
    private MediaPlayer clickSound;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        adView = findViewById(R.id.Banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        final InterstitialAd interstitialAd = new InterstitialAd(paki.this);
        // set the ad unit ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.loadAd(adRequest);
        // No click is needed; show() is called from the load callback.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }
            public void displayInterstitial() {
                interstitialAd.show();
            }
        });


        Button computerButton = findViewById(R.id.sound);
        Button twoPlayerButton = findViewById(R.id.about);
        Button aboutButton = findViewById(R.id.abou);
        aboutButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                FragmentManager fm=getSupportFragmentManager();
                FragmentTransaction ft=fm.beginTransaction();
                // add keeps the menu views in place beneath, and addToBackStack lets back undo the
                // add. Each tap adds a new instance, so repeated taps stack copies.
                ft.addToBackStack(null);
                ft.add(R.id.ab, new about());

                ft.commit();
            }
        });
        twoPlayerButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                FragmentManager fm=getSupportFragmentManager();
                FragmentTransaction ft=fm.beginTransaction();
                ft.addToBackStack(null);
                ft.add(R.id.a, new TicCrossFragment());


                ft.commit();
            }
        });
        computerButton.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                FragmentManager fm=getSupportFragmentManager();
                                FragmentTransaction ft=fm.beginTransaction();
                                ft.addToBackStack(null);

                                // GameFragment goes into container b, apart from the a and ab
                                // containers used by the other two buttons.
                                ft.add(R.id.b, new GameFragment());
                                ft.commit();
                            }
                        }
                );
    }

}
