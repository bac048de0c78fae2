/*
 * Shows AppState.croppedBitmap in a square CropView and lets the user redo or accept the edge
 * drawn on it. Reset discards the current view and builds a fresh one in its place. Done moves on
 * to UniformActivity with the extra "crop" set to true only when the view reports no missing edge;
 * otherwise a Snackbar asks for the edge. Back asks for confirmation before finishing.
 */
package com.garririx.krishna.suitmaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.views.CropView;
import com.garririx.krishna.suitmaker.dialogs.ConfirmDialog;
import com.garririx.krishna.suitmaker.utils.AdManager;
import com.garririx.krishna.suitmaker.utils.AppState;

public class CropImageActivity extends AppCompatActivity {
    /**
     * Replaced on every reset, so code must read this field rather than keep an earlier view.
     */
    CropView cropView;
    LinearLayout cropLayout;
    LinearLayout resetButton;
    LinearLayout doneButton;

    private void bindViews() {
        cropLayout = (LinearLayout) findViewById(R.id.cropLayout);
        addCropView();
        resetButton = (LinearLayout) findViewById(R.id.reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the old view drops any drawing on it; the new view starts with the
                // original bitmap.
                cropLayout.removeAllViews();
                addCropView();
            }
        });

        doneButton = (LinearLayout) findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // edgeMissing is read from whichever CropView the last reset created.
                if (!cropView.edgeMissing) {
                    Intent intent = new Intent(CropImageActivity.this, UniformActivity.class);
                    intent.putExtra("crop", true);
                    startActivity(intent);
                    // This screen leaves the back stack, so back from UniformActivity does not
                    // return here.
                    finish();
                } else {
                    Snackbar.make(cropView, "Please Draw Edge out side of face.", Snackbar.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * The view is attached to cropLayout first, then given square params whose side equals the
     * screen width and is centred.
     */
    private void addCropView() {
        cropView = new CropView(this);
        cropLayout.addView(cropView);
        // Square view whose sides are both AppState.screenWidth pixels, centred in cropLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppState.screenWidth, AppState.screenWidth);
        params.gravity = Gravity.CENTER;
        cropView.setLayoutParams(params);
        cropView.setBitmap(AppState.croppedBitmap);

    }

    @Override
    public void onBackPressed() {
        final ConfirmDialog dialog = new ConfirmDialog(CropImageActivity.this);
        dialog.setup("You Redirected to Main Page?", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * bindViews runs after setContentView, since it looks up views from that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        AdManager adManager = new AdManager(CropImageActivity.this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(adManager.adSource);
        adManager.showInterstitial();
        adManager.showAdMobBanner((RelativeLayout) findViewById(R.id.adViewContainer));
        bindViews();
    }


}
