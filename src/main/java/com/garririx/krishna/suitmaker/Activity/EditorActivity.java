/*
 * Runs a cutout editor on the bitmap stored in AppState.overlayBitmap. onCreate starts ads and
 * analytics, copies that bitmap into sourceBitmap and binds the views; setupEditor is posted so it
 * runs once the layout has a measured size. The tool buttons switch the editView CutoutView
 * between modes: 0 for zoom, 1 for manual, 2 for auto and 4 for restore, which also shows
 * maskView. Each tool highlights its own button and toggles its slider panel, and the sliders feed
 * offset, radius and threshold into editView. Save waits 7 seconds, trims the final bitmap into
 * AppState.backgroundBitmap, and either returns it or writes it to cache and opens
 * BackgroundActivity, whose OK result is passed back to this activity's caller.
 */
package com.garririx.krishna.suitmaker.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.dialogs.ConfirmDialog;
import com.garririx.krishna.suitmaker.listeners.ZoomTouchListener;
import com.garririx.krishna.suitmaker.utils.AdManager;
import com.garririx.krishna.suitmaker.utils.AppState;
import com.garririx.krishna.suitmaker.views.CutoutView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class EditorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public, and replaced by setupEditor each time it runs.
     */
    public CutoutView editView, maskView;
    /**
     * Static flag set to true when the back icon is pressed and cleared to false before leaving
     * through save; being static, it is shared by every instance of this activity.
     */
    static boolean backRequested;
    /**
     * Read from AppState.overlayBitmap in onCreate and handed to setupEditor once the main layout
     * has been laid out.
     */
    Bitmap sourceBitmap;
    private FrameLayout bootLayer;
    /**
     * Chooses the save path: when true, the trimmed bitmap goes back to the caller with RESULT_OK;
     * when false, it is written to cache and BackgroundActivity is opened.
     */
    private boolean returnWithResult;
    private SeekBar radiusSeekBar, thresholdSeekBar, autoOffsetSeekBar, manualOffsetSeekBar;
    private ImageView undoButton, backButton, restoreIcon, zoomIcon, saveButton, autoIcon, manualIcon, redoButton;
    private RelativeLayout mainLayout;
    private TextView restoreLabel, zoomLabel, autoLabel, manualLabel;
    private LinearLayout offsetSeekLayout;
    private LinearLayout thresholdSeekLayout;
    /**
     * Shared by undo, redo and save; each of them replaces it with a new dialog before dismissing
     * it.
     */
    public ProgressDialog progressDialog;

    public LinearLayout autoButton;

    public LinearLayout manualButton;

    public LinearLayout restoreButton;

    public LinearLayout zoomButton;

    // Crops the bitmap to the bounding box of its non-transparent pixels.
    public static Bitmap trimTransparentBorders(Bitmap bitmap) {
        // Scans every pixel, column by column, and keeps the smallest distance from each edge to a
        // pixel whose ARGB int isn't 0, so a pixel with zero alpha but a nonzero colour still
        // counts as content. For a 10x8 bitmap whose only such pixel is at (3,2), the margins are
        // left 3, right 6, top 2 and bottom 5, which gives a 1x1 crop at (3,2).
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Each margin starts at the full dimension and can only shrink, so the bitmap needs at
        // least one nonzero pixel for the crop size below to be positive.
        int bottom = height;
        int top = bottom;
        int right = width;
        int left = right;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    int fromLeft = x;
                    if (fromLeft < left) {
                        left = fromLeft;
                    }
                    int fromRight = width - x - 1;
                    if (fromRight < right) {
                        right = fromRight;
                    }
                    int fromTop = y;
                    if (fromTop < top) {
                        top = fromTop;
                    }
                    int fromBottom = height - y - 1;
                    if (fromBottom < bottom) {
                        bottom = fromBottom;
                    }
                }
            }
        }
        return Bitmap.createBitmap(bitmap, left, top, width - left - right, height - top - bottom);
    }

    /**
     * Builds a fresh pair of CutoutView layers for picBmp, resets the sliders and the container's
     * zoom, and stacks both layers in mainLayout. It must run after layout, because it reads the
     * measured size of main_rel_parent.
     */
    private void setupEditor(Bitmap picBmp) {
        editView = new CutoutView(this);
        maskView = new CutoutView(this);
        editView.setImageBitmap(picBmp);
        editView.setInteractive(false);
        editView.setMODE(0);
        editView.invalidate();
        // Setting progress fires the listeners registered in bindViews, which now act on the new
        // editView. Progress 500 gives an offset of 500 - 300 = 200, radius 18 gives 28 and
        // threshold 20 gives 30, provided each value differs from the bar's current progress.
        manualOffsetSeekBar.setProgress((int) (0.5f * 1000));
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);
        RelativeLayout mainRel = findViewById(R.id.main_rel_parent);
        // Pins main_rel_parent to the pixel size it already has, so its layout size becomes fixed
        // values.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mainRel.getWidth(), mainRel.getHeight());
        mainLayout.removeAllViews();
        // Undoes any scaling left on the container by the zoom tool in an earlier run.
        mainLayout.setScaleX(1f);
        mainLayout.setScaleY(1f);
        // The mask is added first, so editView, added after it, is drawn on top.
        mainLayout.addView(maskView);
        mainLayout.addView(editView);
        mainRel.setLayoutParams(lp);
        // The mask layer starts hidden in mode 5, and only the restore tool makes it visible.
        maskView.setMODE(5);
        maskView.setInteractive(false);
        editView.invalidate();
        maskView.setVisibility(View.GONE);
    }

    /**
     * Looks up the toolbar, sliders and labels, wires their listeners and posts setupEditor, which
     * reads editView's partner views and sourceBitmap only when the posted task runs.
     */
    private void bindViews() {

        backButton = findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);

        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);

        zoomButton = findViewById(R.id.iv_Zoom);
        zoomButton.setOnClickListener(this);

        restoreButton = findViewById(R.id.iv_Restore);
        restoreButton.setOnClickListener(this);

        autoButton = findViewById(R.id.iv_Auto);
        autoButton.setOnClickListener(this);

        manualButton = findViewById(R.id.iv_Manual);
        manualButton.setOnClickListener(this);

        redoButton = findViewById(R.id.iv_Redo);
        redoButton.setOnClickListener(this);

        undoButton = findViewById(R.id.iv_Undo);
        undoButton.setOnClickListener(this);


        offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        manualOffsetSeekBar = findViewById(R.id.offset_seekbar);
        thresholdSeekLayout =  findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar =  findViewById(R.id.threshold_seekbar);
        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);

        // Both offset bars write the same editView offset and map progress p to p - 300, so
        // progress 300 means offset 0.
        autoOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editView.setOffset(progress - 300);
                editView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        manualOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editView.setOffset(progress - 300);
                editView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mainLayout = findViewById(R.id.main_rel);
        // Posted rather than called, so it runs after mainLayout's first layout pass, when
        // main_rel_parent has a real width and height.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                setupEditor(sourceBitmap);
            }
        });

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Radius is progress plus 10, so the smallest radius is 10 even at progress 0.
                editView.setRadius(progress + 10);
                editView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Threshold is also progress plus 10. Unlike the other sliders, this one doesn't
                // invalidate the view.
                editView.setThreshold(progress + 10);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        restoreIcon = findViewById(R.id.image_restore);
        restoreLabel = findViewById(R.id.ttrestore);
        zoomIcon = findViewById(R.id.image_zoom);
        zoomLabel = findViewById(R.id.ttzoom);
        autoIcon = findViewById(R.id.image_auto);
        autoLabel = findViewById(R.id.ttauto);
        manualIcon = findViewById(R.id.image_manual);
        manualLabel = findViewById(R.id.tt_manual);
        bootLayer = findViewById(R.id.bootmlayer);

        // Starts every tool button in the unselected white state.
        tintIcons();

    }

    private void loadSourceBitmap() {

        sourceBitmap = AppState.overlayBitmap;

    }

    private void hideSeekLayouts() {
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);
    }

    /**
     * Resets all four tool icons and labels to white. Each tool then paints only its own pair in
     * the accent colour, so one tool is highlighted at a time.
     */
    private void tintIcons() {
        manualIcon.setColorFilter(getResources().getColor(R.color.white));
        manualLabel.setTextColor(getResources().getColor(R.color.white));
        autoIcon.setColorFilter(getResources().getColor(R.color.white));
        autoLabel.setTextColor(getResources().getColor(R.color.white));
        restoreIcon.setColorFilter(getResources().getColor(R.color.white));
        restoreLabel.setTextColor(getResources().getColor(R.color.white));
        zoomIcon.setColorFilter(getResources().getColor(R.color.white));
        zoomLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Any result ends this screen. Only RESULT_OK from request 1025, the BackgroundActivity
     * launched on save, is passed on to this activity's caller.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1025) {
            setResult(RESULT_OK);
        }

        finish();
    }

    @Override
    public void onBackPressed() {

        // Confirming finishes without calling setResult here, and cancelling only closes the
        // dialog.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setup("You Redirected to Main Page?", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // When Click Yes
                EditorActivity.this.finish();
            }
            @Override
            public void onCancel() {

                //When Click No
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        // Ads and analytics are set up before the editor, and the interstitial is requested at
        // once.
        AdManager adManager = new AdManager(this);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(adManager.adSource);

        adManager.showInterstitial();

        // Order matters: bindViews posts setupEditor, which uses sourceBitmap.
        loadSourceBitmap();
        bindViews();
    }

    /**
     * Save is handled apart from the switch. Every other id selects a tool or runs undo or redo,
     * and unknown ids fall through to the empty default.
     */
    public void onClick(View view) {

        int ID = view.getId();

        if (ID != R.id.iv_save) {

            switch (ID) {

                case R.id.iv_Auto:
                    tintIcons();
                    hideSeekLayouts();
                    autoIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                    autoLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                    maskView.setVisibility(View.GONE);
                    // The auto bar is moved to the current offset before it is shown, using the
                    // same +300 mapping as its listener, so the offset stays the same.
                    autoOffsetSeekBar.setProgress(editView.getOffset() + 300);
                    // hideSeekLayouts has just hidden this panel, so pressing auto shows the
                    // threshold slider.
                    if (thresholdSeekLayout.getVisibility() == View.GONE) {
                        thresholdSeekLayout.setVisibility(View.VISIBLE);
                    } else {
                        thresholdSeekLayout.setVisibility(View.GONE);
                    }
                    // Mode 2 lets editView take touches, and removing the container's listener
                    // stops zoom from intercepting them.
                    editView.setInteractive(true);
                    mainLayout.setOnTouchListener(null);
                    editView.setMODE(2);
                    editView.invalidate();
                    break;
                case R.id.iv_Back:
                    tintIcons();
                    hideSeekLayouts();
                    maskView.setVisibility(View.GONE);
                    // Goes through onBackPressed, so the icon asks for the same confirmation as
                    // the system back key.
                    EditorActivity.backRequested = true;
                    onBackPressed();
                    break;
                case R.id.iv_Manual:
                    tintIcons();
                    hideSeekLayouts();
                    manualIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                    manualLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                    maskView.setVisibility(View.GONE);
                    // Manual mode uses the shared offset bar, which is synced to the current
                    // offset first.
                    manualOffsetSeekBar.setProgress(editView.getOffset() + 300);
                    editView.setInteractive(true);
                    mainLayout.setOnTouchListener(null);
                    editView.setMODE(1);
                    editView.invalidate();
                    if (offsetSeekLayout.getVisibility() == View.GONE) {
                        offsetSeekLayout.setVisibility(View.VISIBLE);
                    } else
                        offsetSeekLayout.setVisibility(View.GONE);

                    break;

                case R.id.iv_Redo:

                    // The dialog can't be cancelled and stays up for at least about half a second.
                    // Redo is posted to the UI thread, the worker sleeps 500 ms and then dismisses
                    // the dialog; if the sleep is interrupted, the exception is printed and the
                    // dialog is still dismissed.
                    progressDialog = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);

                    progressDialog.setCancelable(false);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        editView.redo();
                                    }
                                });
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    }).start();

                    break;
                case R.id.iv_Restore:
                    tintIcons();
                    hideSeekLayouts();
                    restoreIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                    restoreLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                    // Restore mode 4 is the only tool that shows maskView beneath editView.
                    maskView.setVisibility(View.VISIBLE);
                    manualOffsetSeekBar.setProgress(editView.getOffset() + 300);
                    if (offsetSeekLayout.getVisibility() == View.GONE) {
                        offsetSeekLayout.setVisibility(View.VISIBLE);
                    } else {
                        offsetSeekLayout.setVisibility(View.GONE);
                    }
                    editView.setInteractive(true);
                    mainLayout.setOnTouchListener(null);
                    editView.setMODE(4);
                    editView.invalidate();

                    break;

                case R.id.iv_Undo:

                    // Follows the same pattern as redo, but calls editView.undo on the UI thread.
                    progressDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);

                    progressDialog.setCancelable(false);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        editView.undo();
                                    }
                                });
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    }).start();

                    break;

                case R.id.iv_Zoom:
                    tintIcons();
                    hideSeekLayouts();
                    zoomIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                    zoomLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                    maskView.setVisibility(View.GONE);
                    // Zoom mode 0 turns off touch editing on editView and lets ZoomTouchListener
                    // on mainLayout handle touches. The next setupEditor call resets the scale it
                    // leaves.
                    editView.setInteractive(false);
                    mainLayout.setOnTouchListener(new ZoomTouchListener());
                    editView.setMODE(0);
                    editView.invalidate();

                    break;

                default:
                    break;
            }
        } else {
            // The save work runs on the UI thread after a fixed 7000 ms delay, while this
            // non-cancellable dialog is showing.
            progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
            progressDialog.setCancelable(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    tintIcons();
                    hideSeekLayouts();
                    // The final bitmap from editView is trimmed to its visible content before it
                    // is stored for the next screen.
                    AppState.backgroundBitmap = editView.getFinalBitmap();
                    AppState.backgroundBitmap = EditorActivity.trimTransparentBorders(AppState.backgroundBitmap);
                    if (EditorActivity.this.returnWithResult) {
                        maskView.setVisibility(View.GONE);
                        EditorActivity.backRequested = false;
                        progressDialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    } else {

                        // The PNG goes into the cache directory, under the name held in
                        // AppState.tempFolderName, and replaces any file already there.
                        File file = new File(EditorActivity.this.getCacheDir(), AppState.tempFolderName);

                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            AppState.backgroundBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] bitmapdata = baos.toByteArray();
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                fos.write(bitmapdata);
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                        } catch (Exception e) {
                            // A failed write is only logged, and BackgroundActivity is still
                            // started with the file's URI.
                            Log.i("Photos to Collage", String.valueOf(e));
                        }

                        maskView.setVisibility(View.GONE);
                        EditorActivity.backRequested = false;
                        progressDialog.dismiss();

                        // Request code 1025 is the one onActivityResult checks.
                        startActivityForResult(new Intent(EditorActivity.this, BackgroundActivity.class).setData(Uri.fromFile(file)), 1025);
                    }
                }
            }, 7000);
        }
    }
}
