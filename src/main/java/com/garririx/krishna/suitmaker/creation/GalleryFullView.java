/*
 * Shows the images from GalleryView's static list as full-screen pages that the user can swipe,
 * starting at the page whose index arrives as text in the "FileName" extra. onCreate sets up ads,
 * the header and the share button, then attaches a pager adapter that reads that list directly. A
 * loading dialog is opened and then dismissed during setup. Tapping the share panel sends the
 * image on the current page, with a store link, through the system chooser.
 */
package com.garririx.krishna.suitmaker.creation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.utils.AdManager;
import com.garririx.krishna.suitmaker.utils.AppPaths;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over GalleryView.images. It reads that static list directly, so GalleryView
 * must have filled it before this activity starts, and page indexes match grid positions. When it
 * has not (the process was restarted on this screen), this screen closes back to the grid.
 */
public class GalleryFullView extends AppCompatActivity implements View.OnClickListener {
    public ProgressDialog progressDialog = null;
    ViewPager viewPager;
    Bundle extras;
    View header;
    int position;
    LinearLayout doneLayout;
    ArrayList<String> paths;
    TextView headerText;
    ImageView headerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_fullview);
        if (GalleryView.images == null) {
            finish();
            return;
        }

        // The extra holds the grid position as decimal text, set from the tapped cell's tag, so
        // "4" opens page 4; text that is not a number makes parseInt throw.
        position = Integer.parseInt(String.valueOf(getIntent().getStringExtra("FileName")));

        final AdManager adManager = new AdManager(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(adManager.adSource);
        adManager.showInterstitial();
        adManager.showAdMobBanner((RelativeLayout) findViewById(R.id.adViewContainer));

        // The dialog must exist before checkFileExists runs, because its hideProgress call
        // dereferences progressDialog.
        showProgress();
        doneLayout = (LinearLayout) findViewById(R.id.LL_Done);
        headerText = (TextView) findViewById(R.id.txtHeaderName);
        headerButton = (ImageView) findViewById(R.id.imgButtonImage);
        doneLayout.setVisibility(View.VISIBLE);
        headerText.setText("My Gallery ");
        headerText.setTextSize(16);
        headerText.setGravity(Gravity.CENTER);
        headerButton.setImageResource(R.drawable.share);
        extras = getIntent().getExtras();
        header = findViewById(R.id.header);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Besides its file check, this call dismisses the loading dialog opened above.
        checkFileExists();

        doneLayout.setOnClickListener(this);

        viewPager.setAdapter(new ImagePagerAdapter());
        // Set after the adapter so that the index is checked against the adapter's count; an index
        // past the end is clamped by ViewPager.
        viewPager.setCurrentItem(position);
    }

    private void share() {

        // Reads the page again so the share uses the image the user swiped to, not the one the
        // screen opened on.
        position = viewPager.getCurrentItem();

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("*/*");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
        // The stream is the file URI stored by GalleryView, taken from the same list index the
        // pager shows.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, GalleryView.images.get(position).uri);

        startActivity(Intent.createChooser(sharingIntent, "Share Image!"));
    }

    /**
     * Apart from building the file path, the only visible effect is closing the loading dialog, so
     * it must run after showProgress.
     */
    private void checkFileExists() {
        paths = new ArrayList();
        Boolean boolean_imageExist = new File(AppPaths.storageDirectory + extras.get("FileName")).exists();
        hideProgress();
    }

    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Dismisses the dialog that showProgress created. It must not run before showProgress.
     */
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Passing the back press to the superclass already finishes the activity; the transition
        // set afterwards picks the exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LL_Done:
                share();
                break;
        }
    }

    /**
     * Every call reads GalleryView.images at the time it runs, so the page count and contents
     * follow whatever that list holds now.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return GalleryView.images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.list_view_image, container, false);

            ((ImageView) itemView.findViewById(R.id.image)).setImageURI(GalleryView.images.get(position).uri);
            // The inflated view itself is the page key, which is why destroyItem removes it
            // directly and isViewFromObject compares by equals.
            container.addView(itemView, 0);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }
}
