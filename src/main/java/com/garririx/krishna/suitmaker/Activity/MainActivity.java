/*
 * Sets up the launch screen: it records the screen width in AppState, then wires six buttons to
 * one click handler. Four buttons store a mode string in AppState.defaultFolderName and open
 * GalleryAlbumActivity, so the mode reaches later screens through shared static state and not
 * through the intent. The other two buttons open GalleryView and PolicyActivity directly.
 */
package com.garririx.krishna.suitmaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.creation.GalleryView;
import com.garririx.krishna.suitmaker.utils.AppState;

/**
 * The start: one button for each way in (the mode FullImageActivity routes on), My Creations and
 * the privacy policy.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The screens size their pictures and cells from the screen width.
        AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Each id listed here needs a matching case in onClick; an id without a case would take
        // the click and do nothing.
        for (int id : new int[]{R.id.btn_police, R.id.btn_draw, R.id.btn_filter, R.id.btn_sticker,
                R.id.btn_creations, R.id.btn_policy}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void pickPhoto(String mode) {
        // The mode is set before the next screen starts because later screens read it from
        // AppState, not from an extra; the next tap overwrites it.
        AppState.defaultFolderName = mode;
        startActivity(new Intent(this, GalleryAlbumActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_police:
                pickPhoto("police");
                break;
            case R.id.btn_draw:
                pickPhoto("draw");
                break;
            case R.id.btn_filter:
                pickPhoto("filter");
                break;
            case R.id.btn_sticker:
                pickPhoto("sticker");
                break;
            case R.id.btn_creations:
                startActivity(new Intent(this, GalleryView.class));
                break;
            case R.id.btn_policy:
                startActivity(new Intent(this, PolicyActivity.class));
                break;
        }
    }
}
