/*
 * Entry screen: it locks portrait, loads a banner ad and an interstitial ad that shows itself once
 * loaded, and logs and toasts a signing-key hash. It also wires three buttons, each of which adds
 * a fragment onto the back stack. Because the fragments are added rather than replaced, the menu
 * views stay beneath them, and Back removes the newest fragment.
 */
package com.lab.pak.ticcross;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class menu extends AppCompatActivity{
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        adView = findViewById(R.id.Banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(adRequest);
        // Looks up the package named "com.app.package" together with its signatures. Each
        // signature gets a SHA-1 digest, which is Base64-encoded and shown in the log and in a
        // toast. If no such package is installed, the NameNotFoundException is swallowed and
        // nothing is shown.
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.app.package", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash", "KeyHash:" + keyHash);
                Toast.makeText(getApplicationContext(), keyHash, Toast.LENGTH_LONG).show();
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


                displayInterstitial();
            }
            public void displayInterstitial() {
                interstitial.show();
            }
        });
        // The R.id.sound button opens GameFragment in container R.id.b, R.id.about opens
        // TicCrossFragment in R.id.a, and R.id.abou opens about in R.id.ab.
        Button computerButton = findViewById(R.id.sound);
        Button twoPlayerButton = findViewById(R.id.about);
        Button aboutButton = findViewById(R.id.abou);
        aboutButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Lets Back pop this fragment. Each click adds a new instance, so repeated taps
                // stack several copies.
                ft.addToBackStack(null);
                ft.add(R.id.ab,new about());
                ft.commit();
            }
        });
        twoPlayerButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.addToBackStack(null);
                ft.add(R.id.a,new TicCrossFragment());
                ft.commit();
            }
        });
        computerButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.addToBackStack(null);
                ft.add(R.id.b,new GameFragment());
                ft.commit();
            }
        });

    }

}
