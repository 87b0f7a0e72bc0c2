/*
 * Shows an about screen as a fragment locked to portrait. Its background image gets an empty click
 * listener, so taps on it are consumed by that view rather than passed to views behind it.
 */
package com.lab.pak.ticcross;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class about extends Fragment  {

    private View rootview;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootview = inflater.inflate(R.layout.about, container, false);
        ImageView background = rootview.findViewById(R.id.ap);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return rootview;
    }

}
