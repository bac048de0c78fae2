/*
 * Lists the device's image albums in a grid and opens the chosen album's image list. loadAlbums
 * queries the external and internal MediaStore image tables, one row per album name in each. For
 * each row it stores a Template holding the bucket id, an image path, the album name and an image
 * count from ImageBucketCounter. AlbumAdapter renders those Templates as square thumbnail cells
 * sized from AppState.screenWidth. A tap passes the album's bucket id and name to ImagesActivity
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
import com.garririx.krishna.suitmaker.utils.ImageBucketCounter;
import com.garririx.krishna.suitmaker.model.Template;

import java.io.File;
import java.util.ArrayList;

public class GalleryAlbumActivity extends AppCompatActivity {

    GridView albumGrid;

    /**
     * Filled once by loadAlbums and indexed by grid position in both the adapter and the click
     * handler.
     */
    ArrayList<Template> albums = new ArrayList<>();

    void loadAlbums() {
        Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uriInternal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

        String[] projection = {
                MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATE_MODIFIED};

        // The selection closes the WHERE clause early so that rows are grouped per album
        Cursor cExternal = getContentResolver().query(uriExternal, projection, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, null);
        Cursor cInternal = getContentResolver().query(uriInternal, projection, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, null);
        // External rows come first, then internal ones. Grouping happens inside each query, so an
        // album name present in both tables yields two grid entries.
        Cursor cursor = new MergeCursor(new Cursor[]{cExternal, cInternal});

        // Each row stands for one album group. Its DATA is one image from that group and serves as
        // the cover thumbnail, and its BUCKET_ID is the value ImagesActivity filters on. Because
        // groups are keyed by display name, two folders sharing a name in one table become a
        // single entry, with the path and bucket id of whichever row SQLite returns for the group.
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
            String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED));

            // Called once per album row, on the main thread during onCreate; the count is kept as
            // a string and shown as it is.
            String countOfImages = ImageBucketCounter.countImagesInBucket(getApplicationContext(), bucketId);

            albums.add(new Template(bucketId, path, false, folder, countOfImages));
        }
        // Closing the MergeCursor closes both underlying cursors.
        cursor.close();

        // The adapter is attached only after the loop ends, so the grid gets the complete list.
        albumGrid.setAdapter(new AlbumAdapter());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Shared by every cell and rebuilt by setupItemLayout on each getView call.
     */
    RelativeLayout.LayoutParams itemLayoutParams;

    void setupItemLayout() {
        // The cell is a square 33% of screenWidth, using integer division. For example, 720
        // gives 237 px.
        itemLayoutParams = new RelativeLayout.LayoutParams(AppState.screenWidth * 33 / 100, AppState.screenWidth * 33 / 100);
        // Centers the square thumbnail within its cell.
        itemLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_album);

        AdManager adManager = new AdManager(GalleryAlbumActivity.this);
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(adManager.adSource);

        // showInterstitial is called each time this screen is created, before the banner is placed
        // and the albums are loaded.
        adManager.showInterstitial();

        adManager.showAdMobBanner((RelativeLayout) findViewById(R.id.adViewContainer));

        // The grid must be found before loadAlbums runs, because loadAlbums sets its adapter.
        albumGrid = (GridView) findViewById(R.id.album_grid);
        loadAlbums();

        albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GalleryAlbumActivity.this, ImagesActivity.class);
                // getThumbnail() is sent under "bucket_name". ImagesActivity matches that value
                // against BUCKET_ID, so it has to carry the bucket id given to the Template.
                intent.putExtra("bucket_name", albums.get(position).getThumbnail());
                intent.putExtra("folder_name", albums.get(position).getSubtitle());
                startActivity(intent);
                // Finishing here means Back from the image list does not return to the albums.
                finish();
            }
        });
    }

    class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int i) {
            return albums.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh list_album cell on each call.
            view = LayoutInflater.from(GalleryAlbumActivity.this).inflate(R.layout.list_album, viewGroup, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            TextView folderName = (TextView) view.findViewById(R.id.folderName);
            TextView count = (TextView) view.findViewById(R.id.count);

            folderName.setText(albums.get(i).getSubtitle());
            // getUrl() carries the count string. Concatenating it with "" makes a null value show
            // as "null".
            count.setText(""+albums.get(i).getUrl());

            setupItemLayout();

            imageView.setLayoutParams(itemLayoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // getTitle() holds the cover image path, which Glide loads as a File.
            Glide.with(GalleryAlbumActivity.this).load(new File(albums.get(i).getTitle())).into(imageView);

            return view;
        }
    }
}
