/*
 * Shows every image in one MediaStore bucket as a grid and hands the tapped image's path to
 * FullImageActivity. onCreate reads the bucket id and folder name from the intent and sets the
 * folder name as the title. loadImages then queries the external and internal image tables for
 * that bucket and adds one Category per file to images. ImageAdapter draws each file as a square
 * thumbnail with its file name. A tap starts FullImageActivity with the path in the "video" extra
 * and closes this screen.
 */
package com.garririx.krishna.suitmaker.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.utils.AdManager;
import com.garririx.krishna.suitmaker.utils.AppState;
import com.garririx.krishna.suitmaker.model.Category;

import java.io.File;
import java.util.ArrayList;

public class ImagesActivity extends AppCompatActivity {

    GridView imageGrid;

    /**
     * Created in onCreate before loadImages fills it.
     */
    ArrayList<Category> images;

    String bucketId;

    private void loadImages() {
        Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uriInternal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

        String[] projection = {
                MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // A missing extra leaves bucketId null, and String.valueOf turns that into the text
        // "null", which the query then compares against BUCKET_ID. The value is bound as an
        // argument rather than pasted into the selection string.
        String[] selectionArgs = {String.valueOf(bucketId)};
        Cursor cExternal = getContentResolver().query(uriExternal, projection, MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", selectionArgs, null);
        Cursor cInternal = getContentResolver().query(uriInternal, projection, MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", selectionArgs, null);
        // Rows from the external table come first, then the internal ones; both tables are queried
        // with the same bucket id.
        Cursor cursor = new MergeCursor(new Cursor[]{cExternal, cInternal});

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));

            // The code below uses getName() as this file path for the thumbnail, the caption and
            // the click extra.
            images.add(new Category(path, folder, ""));
        }
        // Closing the merged cursor also closes both underlying cursors.
        cursor.close();

        imageGrid.setAdapter(new ImageAdapter());
    }

    /**
     * Shared by all cells and rebuilt on each getView call as a square one third of the screen
     * width.
     */
    RelativeLayout.LayoutParams itemLayoutParams;

    void setupItemLayout() {
        itemLayoutParams = new RelativeLayout.LayoutParams(AppState.screenWidth * 33 / 100, AppState.screenWidth * 33 / 100);
        itemLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);

        AdManager adManager = new AdManager(ImagesActivity.this);
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(adManager.adSource);

        adManager.showAdMobBanner((RelativeLayout) findViewById(R.id.adViewContainer));

        images = new ArrayList<Category>();

        // The "bucket_name" extra is used as the BUCKET_ID filter value in loadImages.
        bucketId = getIntent().getStringExtra("bucket_name");

        String folderName = getIntent().getStringExtra("folder_name");
        setTitle(folderName);
        imageGrid = (GridView) findViewById(R.id.album_grid);
        // Needs imageGrid, images and bucketId to be set already.
        loadImages();

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ImagesActivity.this, FullImageActivity.class);
                // FullImageActivity reads this path back from the "video" extra.
                intent.putExtra("video", images.get(position).getName());
                startActivity(intent);
                // Finishing drops the grid from the back stack, so leaving the preview does not
                // return here.
                finish();
            }
        });
    }

    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int i) {
            return images.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(ImagesActivity.this).inflate(R.layout.list_video, viewGroup, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            TextView fileName = (TextView) view.findViewById(R.id.fileName);

            setupItemLayout();

            imageView.setLayoutParams(itemLayoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(ImagesActivity.this).load(images.get(i).getName()).into(imageView);

            // Only the last path segment is shown as the caption.
            fileName.setText(new File(images.get(i).getName()).getName());

            return view;
        }
    }
}
