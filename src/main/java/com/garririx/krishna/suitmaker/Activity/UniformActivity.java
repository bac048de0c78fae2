/*
 * Builds a cutout of AppState.croppedBitmap from the outline held in the static CropView.points
 * and lets the user pick a uniform image to show with it. On Done it passes a snapshot of the
 * composed layout to EditorActivity through AppState.overlayBitmap. onCreate runs buildMask, then
 * bindViews, then setupDressList. bindViews places maskedBitmap in a new touch-handled ImageView
 * at the bottom of the canvas layout, so buildMask must run before it. The "crop" extra decides
 * whether the cutout keeps the inside or the outside of the outline.
 */
package com.garririx.krishna.suitmaker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.listeners.ImageTouchListener;
import com.garririx.krishna.suitmaker.adapters.UniformAdapter;
import com.garririx.krishna.suitmaker.dialogs.ConfirmDialog;
import com.garririx.krishna.suitmaker.utils.AdManager;
import com.garririx.krishna.suitmaker.utils.AppState;
import com.garririx.krishna.suitmaker.views.CropView;

import java.util.ArrayList;
import java.util.List;

public class UniformActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the "crop" extra. It stays false when the intent has no extras, which keeps the
     * area outside the outline.
     */
    boolean cropMode;

    /**
     * Screen-sized result of buildMask, shown by cutoutView.
     */
    Bitmap maskedBitmap;

    RelativeLayout canvasLayout;
    ImageView cutoutView;
    ImageView uniformPreview;

    RecyclerView dressList;
    ImageView doneButton;

    /**
     * Returns each entry of the asset folder prefixed with the folder name, so a file x.png
     * becomes "uniform/x.png". If listing throws, the error is printed and the names gathered so
     * far are returned.
     */
    private List listAssets(String assetDir) {
        List<String> assetNames = new ArrayList<String>();
        try {
            String[] files = getAssets().list(assetDir);
            for (String file : files) {
                assetNames.add(assetDir + "/" + file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assetNames;
    }

    private void bindViews() {
        dressList = (RecyclerView) findViewById(R.id.dresses);
        uniformPreview = (ImageView) findViewById(R.id.uni);
        canvasLayout = (RelativeLayout) findViewById(R.id.rl_bmp);
        // Created in code rather than taken from the layout; it carries the mask and its touch
        // listener.
        cutoutView = new ImageView(this);
        cutoutView.setImageBitmap(maskedBitmap);
        cutoutView.setOnTouchListener(new ImageTouchListener());
        doneButton = (ImageView) findViewById(R.id.done);
        doneButton.setOnClickListener(this);

        // Index 0 puts the cutout beneath the layout's existing children, so those draw over it.
        canvasLayout.addView(cutoutView, 0);
        // Turning the cache off and on discards any earlier cache before buildDrawingCache renders
        // the layout. With the cache enabled, getDrawingCache in onClick rebuilds it if the layout
        // has changed since.
        canvasLayout.setDrawingCacheEnabled(false);
        canvasLayout.setDrawingCacheEnabled(true);
        canvasLayout.buildDrawingCache();
    }

    private void setupDressList() {
        List<String> uniforms = new ArrayList<>();
        // The empty list made above is replaced by the asset listing.
        uniforms = listAssets("uniform");

        // One row that scrolls sideways.
        GridLayoutManager gridManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        dressList.setLayoutManager(gridManager);

        // A final copy, so the listener can index the same list the adapter was given.
        final List<String> finalUniforms = uniforms;
        UniformAdapter uniformAdapter = new UniformAdapter(this, uniforms, new OnUniformSelectListener() {
            @Override
            public void onItemSelected(int position) {
                Glide.with(UniformActivity.this).load(Uri.parse("file:///android_asset/" + finalUniforms.get(position))).into(uniformPreview);
            }
        });
        dressList.setAdapter(uniformAdapter);
    }

    private void buildMask() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cropMode = extras.getBoolean("crop");
        }
        // If reading the metrics throws, the error is ignored and dm keeps its default fields.
        DisplayMetrics dm = new DisplayMetrics();
        try {
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        } catch (Exception e) {
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Bitmap sourceBitmap = AppState.croppedBitmap;
        // The result is sized to the screen, not the source. The source is drawn unscaled at 0,0,
        // so any part beyond the screen is clipped and any uncovered area stays empty.
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, sourceBitmap.getConfig());
        Canvas tempCanvas = new Canvas(resultBitmap);
        Paint paintImage = new Paint();
        paintImage.setAntiAlias(true);
        Path path = new Path();
        for (int i = 0; i < CropView.points.size(); i++) {
            // The contour starts at the first point. With no points the path is empty: SRC_IN
            // then leaves nothing, and SRC_OUT leaves the whole bitmap.
            if (i == 0) path.moveTo(CropView.points.get(i).x, CropView.points.get(i).y);
            else path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        }
        // The default Paint fills the path in opaque black, and the fill closes the open outline.
        // This filled shape is the mask the next draw combines with.
        tempCanvas.drawPath(path, paintImage);
        // Keep the bitmap inside the path when cropping, outside it otherwise
        paintImage.setXfermode(cropMode ? new PorterDuffXfermode(PorterDuff.Mode.SRC_IN) : new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // Drawn with the mode above, the source survives only where the mask is (SRC_IN) or only
        // where it is not (SRC_OUT).
        tempCanvas.drawBitmap(sourceBitmap, 0, 0, paintImage);
        maskedBitmap = resultBitmap;
    }

    @Override
    public void onBackPressed() {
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

        switch (viewId) {
            case R.id.done:
                // overlayBitmap is set below, after startActivity and finish, yet still before
                // EditorActivity is created, because both calls only queue work that runs once
                // this handler returns.
                startActivity(new Intent(UniformActivity.this, EditorActivity.class));
                finish();
                // A copy of the cached drawing of the layout, with the cutout and whatever it holds
                // above it, becomes the overlay; the cache itself is recycled when this screen
                // leaves its window.
                AppState.overlayBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uniform);

        AdManager adManager = new AdManager(UniformActivity.this);
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(adManager.adSource);

        adManager.showInterstitial();

        adManager.showAdMobBanner((RelativeLayout) findViewById(R.id.adViewContainer));

        // Order matters: bindViews shows maskedBitmap, which buildMask creates.
        buildMask();
        bindViews();
        setupDressList();
    }

    /**
     * The position is read as an index into the uniform list passed to UniformAdapter.
     */
    public interface OnUniformSelectListener {
        void onItemSelected(int position);
    }
}
