/*
 * Lists the files in AppPaths.storageDirectory into the static images list, reverses that order
 * and shows the images in a three-column grid of square cells. Tapping a cell opens
 * GalleryFullView with the cell's position. That screen indexes the same static list, so the order
 * built here must not change while it is open. When no files are found, a "no data" panel is shown
 * instead, and tapping it or the home button closes this screen.
 */
package com.garririx.krishna.suitmaker.creation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.utils.AdManager;
import com.garririx.krishna.suitmaker.utils.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryView extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared with GalleryFullView and replaced on each onCreate; its index order is the grid
     * order.
     */
    public static ArrayList<ImageItem> images;
    public ProgressDialog progressDialog = null;
    LinearLayout noDataLayout;
    Activity activity;
    int screenWidth;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    /**
     * Requires showProgress to have run first, otherwise progressDialog is null.
     */
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_view);

        final AdManager adManager = new AdManager(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(adManager.adSource);
        adManager.showInterstitial();
        adManager.showAdMobBanner((RelativeLayout) findViewById(R.id.adViewContainer));

        // Cells are sized as screenWidth / 3 px, to match the three grid columns.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        ImageView homeButton = (ImageView) findViewById(R.id.imgButtonImage);
        homeButton.setImageResource(R.drawable.home);
        homeButton.setOnClickListener(this);
        homeButton.setPadding(15,15,15,15);

        activity = this;

        noDataLayout = (LinearLayout) findViewById(R.id.LL_NoDataFound);
        noDataLayout.setOnClickListener(this);
        // The dialog covers the listing and is dismissed at the end of onCreate on both the empty
        // and non-empty paths.
        showProgress();

        // A new list each time keeps a second visit from adding the same files twice.
        images = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        loadImages();
        // Reverses the order listFiles returned, and positions sent to the full view refer to this
        // reversed order.
        Collections.reverse(images);
        // With no images no adapter is set, so the grid stays empty behind the no-data panel.
        if (images.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            adapter = new ImageAdapter();
            recyclerView.setAdapter(adapter);
        }
        hideProgress();
    }

    private void loadImages() {
        try {
            String path = AppPaths.storageDirectory;
            File f = new File(path);
            // listFiles returns null when the path is missing or not a readable directory; reading
            // length then throws the NullPointerException handled below.
            File[] files = f.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // The try block is per file, so a failure skips only that file and the loop
                    // continues.
                    try {
                        ImageItem item = new ImageItem();
                        item.name = files[i].getName();
                        item.uri = Uri.fromFile(files[i]);
                        images.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (NullPointerException e) {
            // the folder does not exist yet
            noDataLayout.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call the superclass; finish closes the screen directly.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
            case R.id.LL_NoDataFound:
                finish();
                break;
        }
    }

    class ImageItem {
        String name;
        Uri uri;
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
            return createImageHolder(parent, pos);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            bindImage(holder, position);
        }

        public void bindImage(ImageViewHolder holder, int position) {
            Log.e("position", "" + position);
            // Integer division gives square cells, for example 1080 / 3 = 360 px, and 1000 / 3 =
            // 333 px.
            holder.image.setLayoutParams(new FrameLayout.LayoutParams(screenWidth / 3, screenWidth / 3));
            holder.image.setImageURI(images.get(position).uri);
            // Recycled holders get a new tag on every bind, so the tag always holds the position
            // currently shown.
            holder.image.setTag("" + position);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        public ImageViewHolder createImageHolder(ViewGroup parent, int position) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_view_row, parent, false);
            return new ImageViewHolder(layout);
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public ImageViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.ThemePreviewImage);
                // The listener is attached once per holder but reads the tag at click time, so it
                // follows later rebinds.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GalleryView.this, GalleryFullView.class);
                        // The key "FileName" carries the position text, which GalleryFullView
                        // parses as its starting page.
                        intent.putExtra("FileName", v.getTag().toString());
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                });
            }
        }
    }
}
