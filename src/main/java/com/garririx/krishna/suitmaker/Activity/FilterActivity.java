/*
 * Runs a photo-adjust screen over a copy of AppState.resultBitmap shown in a GPUImageView. A main
 * menu slides in one panel at a time, either a horizontal list of tone curve filters or one of
 * three sliders. Back returns from a panel to the menu or, from the menu, asks before leaving.
 * Only one filter is installed at a time, so the last choice wins. Done renders the view into
 * AppState.snapshotBitmap, and SaveTask writes it off the UI thread through saveRandomImage and
 * saveBitmap, which opens ShareActivity.
 */
package com.garririx.krishna.suitmaker.Activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.adapters.FilterAdapter2;
import com.garririx.krishna.suitmaker.dialogs.ConfirmDialog;
import com.garririx.krishna.suitmaker.model.SuitItem;
import com.garririx.krishna.suitmaker.utils.AdManager;
import com.garririx.krishna.suitmaker.utils.AppState;
import com.garririx.krishna.suitmaker.utils.FilterRepository;
import com.xw.repo.BubbleSeekBar;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Applies a tone curve filter or a brightness, contrast or hue adjustment to AppState.resultBitmap,
 * then saves the rendered result as a JPEG and opens the share screen.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Created by setupGpuFilter and refilled from a raw curve resource on each new list selection.
     */
    GPUImageToneCurveFilter toneCurveFilter;
    GPUImageView gpuImageView;
    public HListView filterList;
    /**
     * Reinstalled on the view whenever a list item is chosen.
     */
    GPUImageFilterGroup filterGroup;

    BubbleSeekBar contrastSeekBar, brightnessSeekBar, hueSeekBar;
    RelativeLayout gpuLayout;

    LinearLayout mainMenu, brightnessButton, contrastButton, hueButton, dressButton;
    /**
     * Created by showLoading before a save, and dismissed both inside saveBitmap and in
     * SaveTask.dismissLoading.
     */
    ProgressDialog progressDialog;

    ImageView doneButton;
    /**
     * Index of the last list item applied; it starts at 0.
     */
    int selectedFilter = 0;
    List<SuitItem> filterItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // The test device from adManager.adSource is registered and the banner is shown in
        // adViewContainer before the views are bound.
        AdManager adManager = new AdManager(this);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);

        com.facebook.ads.AdSettings.addTestDevice(adManager.adSource);
        adManager.showAdMobBanner((RelativeLayout) findViewById(R.id.adViewContainer));

        bindViews();

    }

    /**
     * Both ends are inclusive: nextInt(max - min + 1) gives 0 to max - min, and then min is added.
     * For 1000000 to 5000000 that gives 4000001 possible values.
     */
    private int randomInRange(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * The animation starts and the view becomes visible in the same call, so it slides in while
     * visible.
     */
    private void slideIn(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_animation);
        v.startAnimation(animation);
        v.setVisibility(View.VISIBLE);
    }

    private void switchPanel(View activeView, View oldView) {
        slideIn(activeView);
        slideOut(oldView);
    }

    /**
     * The view is set to GONE right after the slide-down animation starts.
     */
    private void slideOut(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down_animation);
        v.startAnimation(animation);
        v.setVisibility(View.GONE);
    }

    private void setupFilterList() {
        // The adapter gets its own immutable ARGB_8888 copy of resultBitmap, separate from the
        // copy the GPU view renders.
        final FilterAdapter2 filterAdapter = new FilterAdapter2(this, filterItems, AppState.resultBitmap.copy(Bitmap.Config.ARGB_8888, false));
        filterList.setAdapter(filterAdapter);

        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Tapping the item that is already selected does nothing, so its curve file isn't
                // reloaded.
                if (filterAdapter.getSelectedPosition() != i) {
                    filterAdapter.setSelectedPosition(i);
                    selectedFilter = i;
                    // The item's curve file is opened as a raw resource and loaded into the
                    // tone curve filter.
                    toneCurveFilter.setFromCurveFileInputStream(getResources().openRawResource(filterItems.get(i).getCurveResource()));
                    // Reinstates the curve group, replacing any brightness, contrast or hue
                    // filter set by a slider.
                    gpuImageView.setFilter(filterGroup);
                }

            }

        });
    }

    private void bindViews() {

        // Finds the views, loads the filter list from FilterRepository, gives the GPU view a copy
        // of resultBitmap and wires the three sliders.
        gpuImageView = findViewById(R.id.gpuImage);
        filterList = findViewById(R.id.filters);
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);

        mainMenu = findViewById(R.id.main_menu);

        brightnessButton = findViewById(R.id.brightness);
        brightnessButton.setOnClickListener(this);

        contrastButton = findViewById(R.id.contrass);
        contrastButton.setOnClickListener(this);

        dressButton = findViewById(R.id.dress);
        dressButton.setOnClickListener(this);

        hueButton = findViewById(R.id.hue);
        hueButton.setOnClickListener(this);

        brightnessSeekBar = findViewById(R.id.seek_bright);
        filterItems = FilterRepository.getInstance().getFilters();
        // The view gets an immutable copy, so filtering leaves resultBitmap itself unchanged.
        gpuImageView.setImage(AppState.resultBitmap.copy(Bitmap.Config.ARGB_8888, false));

        // This can run before setupGpuFilter because its click listener reads toneCurveFilter only
        // on a tap, after bindViews has finished.
        setupFilterList();
        // Creates toneCurveFilter, which item clicks write into.
        setupGpuFilter();

        // Each slider's filter is created once and kept by its listener, so moving a slider only
        // updates that filter's value and installs it again.
        final GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
        // Each slider installs only its own filter. It replaces the curve group and the other
        // adjustments, so effects do not stack.
        brightnessSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat);
                // progressFloat is passed as is; its range comes from the bar's own configuration.
                brightnessFilter.setBrightness(progressFloat);
                gpuImageView.setFilter(brightnessFilter);
            }
        });

        contrastSeekBar = findViewById(R.id.seek_contra);
        final GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
        contrastSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat);
                contrastFilter.setContrast(progressFloat);
                gpuImageView.setFilter(contrastFilter);
            }
        });


        hueSeekBar = findViewById(R.id.seek_hue);
        final GPUImageHueFilter hueFilter = new GPUImageHueFilter();
        hueSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat);
                hueFilter.setHue(progressFloat);
                gpuImageView.setFilter(hueFilter);
            }
        });

        gpuLayout = findViewById(R.id.rl_gpu);

    }

    /**
     * The group holds only the tone curve filter. List clicks change its table in place.
     */
    private void setupGpuFilter() {
        toneCurveFilter = new GPUImageToneCurveFilter();
        filterGroup = new GPUImageFilterGroup();
        filterGroup.addFilter(toneCurveFilter);

        gpuImageView.setFilter(filterGroup);
    }

    /**
     * Slides out all four panels, including ones already hidden, before the menu is shown again.
     */
    private void hideAllPanels() {
        slideOut(brightnessSeekBar);
        slideOut(contrastSeekBar);
        slideOut(hueSeekBar);
        slideOut(filterList);
    }

    /**
     * Writes bmp at quality 100 to the external storage folder AppState.folderName, then opens
     * ShareActivity with that path and finishes this screen. Returns the path, or "" when the file
     * can't be opened or written, or on a ParseException.
     */
    public String saveBitmap(Bitmap bmp, String name, Bitmap.CompressFormat compressFormat) {

        try {


            // The image is encoded to memory first and then written in one call to the external
            // storage folder AppState.folderName, which is created when missing.
            String rootPath = Environment.getExternalStorageDirectory().toString();
            ByteArrayOutputStream ApplicationBytes = new ByteArrayOutputStream();
            bmp.compress(compressFormat, 100, ApplicationBytes);
            File dir = new File(rootPath + "/" + AppState.folderName + "/");
            if (!dir.exists()) dir.mkdirs();
            File destination = new File(dir, name);
            {
                try {
                    // A failed createNewFile is only printed, because opening the stream below
                    // creates the file anyway.
                    destination.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the stream can't be opened, fo stays null and fo.write throws
                // NullPointerException, which the outer catch turns into "".
                FileOutputStream fo = null;
                try {
                    fo = new FileOutputStream(destination);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    try {
                        fo.write(ApplicationBytes.toByteArray());
                    } finally {
                        fo.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }
            }

            // The dialog is dismissed inside the save. Then ShareActivity is started with the
            // saved path in the FinalURI extra, and this screen finishes.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("FinalURI", rootPath + "/" + AppState.folderName + "/" + name);
            startActivity(intent);
            finish();


            // The media values are built after finish is called. The date is a fixed string
            // reformatted in the long month-name pattern, BUCKET_ID is the hash of the lowercased
            // folder path and BUCKET_DISPLAY_NAME is the lowercased folder name.
            ContentValues values = new ContentValues();
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd/MM/yyyy");
            Date mDate = dateFormat.parse("04/05/2010");
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "MMMM dd, yyyy");
            String dateString = sdf.format(mDate);

            values.put(MediaStore.Images.Media.TITLE, name);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.DESCRIPTION, name);
            values.put(MediaStore.Images.Media.DATE_ADDED, dateString);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "");
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, "");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File f = new File(destination
                    .getAbsolutePath());
            File parent = f.getParentFile();
            String path = parent.toString().toLowerCase();
            String name_path = parent.getName().toLowerCase();
            values.put(
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    path.hashCode());
            values.put(
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    name_path);
            values.put(MediaStore.Images.ImageColumns.SIZE, f.length());
            values.put("_data", f.getAbsolutePath());


            // Returns the file's path, the same string sent in FinalURI.
            return destination.getPath()
                    .toString();
        } catch (NullPointerException | ParseException e) {
            return "";
        }
    }

    /**
     * Saves the bitmap captured by the done button as a JPEG named Baby_ followed by a random
     * seven-digit number.
     */
    public String saveRandomImage() {
        return saveBitmap(AppState.snapshotBitmap, "Baby_" + randomInRange(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);
    }

    /**
     * Each call builds a new dialog that neither back nor an outside tap can cancel.
     */
    public void showLoading() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {

        // From the main menu, back asks before leaving. From an open panel, it closes every panel
        // and slides the menu back in.
        if (mainMenu.getVisibility() == View.VISIBLE) {

            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setup("You Redirected to Main Page?", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // When Click Yes
                    FilterActivity.this.finish();
                }

                @Override
                public void onCancel() {
                    //When Click No
                    dialog.dismiss();
                }
            });

            dialog.show();

        } else {
            hideAllPanels();
            slideIn(mainMenu);
        }


    }


    /**
     * The dialog is shown on the UI thread before the save and dismissed after it. The result is
     * the saved path, or empty or null when the save failed, which is then shown.
     */
    private class SaveTask extends AsyncTask {

        protected Object doInBackground(Object[] params) {
            return saveInBackground(params);
        }

        @Override
        protected void onPostExecute(Object o) {
           dismissLoading((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        protected String saveInBackground(Object... objects) {
            try {
                // Errors from saving are printed. onPostExecute still dismisses the dialog.
                return saveRandomImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * TextUtils.isEmpty treats both null and "" as failure, so the toast covers a thrown
         * exception as well as every "" return from saveBitmap.
         */
        protected void dismissLoading(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(FilterActivity.this, "The picture could not be saved.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Done returns before any panel switch. Each other known button pairs its panel with
        // mainMenu, and any other id returns without switching.
        final View activeView;
        final View oldView;
        switch (v.getId()) {

            case R.id.done:
                // Renders the picture with whichever filter is installed on the view at this
                // moment.
                AppState.snapshotBitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                new SaveTask().execute();
                return;
            case R.id.brightness:
                activeView = brightnessSeekBar;
                oldView = mainMenu;
                break;

            case R.id.contrass:
                activeView = contrastSeekBar;
                oldView = mainMenu;
                break;

            case R.id.dress:
                activeView = filterList;
                oldView = mainMenu;
                break;
            case R.id.hue:
                activeView = hueSeekBar;
                oldView = mainMenu;
                break;

            default:
                return;
        }

        // The chosen panel slides up while mainMenu slides down.
        switchPanel(activeView, oldView);

    }
}
