/*
 * Previews the image whose path arrives in the "video" intent extra. On Done it turns that image
 * into a bitmap sized for the screen, which later screens read from static AppState fields.
 * readIntentExtras must run before initViews so that Glide has the path to load. Done decodes the
 * file, scales it with scaleBitmap, stores the result in one AppState field picked by the folder
 * name, starts the matching screen and closes this one. Back, whether from the key or the
 * on-screen button, goes through a confirmation dialog before closing.
 */
package com.garririx.krishna.suitmaker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.dialogs.ConfirmDialog;
import com.garririx.krishna.suitmaker.utils.AdManager;
import com.garririx.krishna.suitmaker.utils.AppState;

/**
 * Shows one picked image file full-screen. Done decodes it, scales it to the width in
 * AppState.screenWidth and passes it on to the next screen chosen by AppState.defaultFolderName.
 */
public class FullImageActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView doneButton;
    ImageView backButton;
    ImageView previewImage;

    /**
     * File path taken from the "video" extra; it is null if the extra is absent.
     */
    String imagePath;

    private void readIntentExtras() {
        imagePath = getIntent().getStringExtra("video");
    }

    private void initViews() {
        previewImage = (ImageView) findViewById(R.id.imageView);
        // Glide loads the preview on its own, so in this class the file is decoded into a bitmap
        // only when Done is pressed.
        Glide.with(this).load(imagePath).into(previewImage);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton = (ImageView) findViewById(R.id.done);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    /**
     * Stretches the bitmap to exactly newWidth by newHeight, using separate x and y factors, so it
     * does not keep the aspect ratio itself and relies on the caller passing a matching height.
     * Filtering is off, so pixels are sampled without smoothing. Going from 1080x1920 to 720x1267
     * uses factors of about 0.667 and 0.660.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, false);
    }


    @Override
    public void onBackPressed() {
        // Confirm closes this screen; cancel only dismisses the dialog and leaves the user here.
        final ConfirmDialog dialog = new ConfirmDialog(this);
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

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Intent intent;

        switch (viewId) {
            case R.id.back:
                // The on-screen back button uses the same confirmation path as the key.
                onBackPressed();
                break;
            case R.id.done:

                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_8888 asks for four bytes per pixel, alpha included.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                AppState.croppedBitmap = BitmapFactory.decodeFile(imagePath, options);
                // Null when the path is missing or the file is gone or not a picture: stay here.
                if (AppState.croppedBitmap == null) {
                    Toast.makeText(this, "This picture can't be opened.", Toast.LENGTH_SHORT).show();
                    break;
                }

                int resultHt = AppState.croppedBitmap.getHeight();
                int resultWt = AppState.croppedBitmap.getWidth();

                // Scale to the stored width, keeping the aspect ratio
                int updateWt = (AppState.screenWidth * 100) / resultWt;
                // The new width is the stored screen width; the height follows from the percentage
                // computed above.
                int newWt = AppState.screenWidth;
                // The aspect ratio goes through an integer percentage, which truncates. With
                // screenWidth 720 and a 1080x1920 image, updateWt = 72000/1080 = 66 and newHt =
                // 66*1920/100 = 1267, rather than the exact 1280.
                int newHt = (updateWt * resultHt) / 100;

                Bitmap resizedBmp = scaleBitmap(AppState.croppedBitmap, newWt, newHt);

                // The checks run in this order and the first match wins, so a name containing both
                // "police" and "draw" goes to the crop screen. Each branch fills a different
                // AppState field. If none match, no screen is started, but this one still
                // finishes.
                if (AppState.defaultFolderName.contains("police")) {

                    AppState.croppedBitmap = resizedBmp;

                    intent = new Intent(FullImageActivity.this, CropImageActivity.class);
                    startActivity(intent);
                } else if (AppState.defaultFolderName.contains("draw")) {

                    AppState.overlayBitmap = resizedBmp;

                    intent = new Intent(FullImageActivity.this, EditorActivity.class);
                    startActivity(intent);
                } else if (AppState.defaultFolderName.contains("filter")) {

                    AppState.resultBitmap = resizedBmp;

                    intent = new Intent(FullImageActivity.this, FilterActivity.class);
                    startActivity(intent);
                } else if (AppState.defaultFolderName.contains("sticker")) {

                    AppState.backgroundBitmap = resizedBmp;

                    intent = new Intent(FullImageActivity.this, BackgroundActivity.class);
                    startActivity(intent);
                }

                // Finishing removes this preview from the back stack, so Back on the next screen
                // does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        AdManager adManager = new AdManager(FullImageActivity.this);
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(adManager.adSource);

        adManager.showAdMobBanner((RelativeLayout) findViewById(R.id.adViewContainer));

        // Must come before initViews, which loads imagePath into the preview.
        readIntentExtras();
        initViews();
    }
}
