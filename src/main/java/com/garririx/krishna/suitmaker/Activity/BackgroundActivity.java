/*
 * An editing screen that stacks a chosen backdrop image, the bitmap held in
 * AppState.backgroundBitmap and any number of movable bitmap overlays inside one RelativeLayout,
 * then captures that layout as a single bitmap. Three single-row lists are filled from the asset
 * folders "backgrounds", "sticker" and "emoji", and each slides up in place of the bottom menu.
 * Picking a background loads it into the backdrop ImageView, while picking a sticker or emoji
 * decodes the asset and hands it to the static addSticker. Static fields hold the canvas, the
 * context, the overlay list and the overlay in edit mode, so addSticker relies on onCreate having
 * set appContext and run bindViews. The done button stores a copy of the canvas drawing cache in
 * AppState.resultBitmap and moves on to FilterActivity.
 */
package com.garririx.krishna.suitmaker.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.adapters.BackgroundAdapter;
import com.garririx.krishna.suitmaker.adapters.EmojiAdapter;
import com.garririx.krishna.suitmaker.adapters.StickerAdapter;
import com.garririx.krishna.suitmaker.dialogs.ConfirmDialog;
import com.garririx.krishna.suitmaker.sticker.FilterType;
import com.garririx.krishna.suitmaker.text.TextFragment;
import com.garririx.krishna.suitmaker.listeners.ImageTouchListener;
import com.garririx.krishna.suitmaker.utils.AdManager;
import com.garririx.krishna.suitmaker.utils.AppState;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BackgroundActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout menuLayout;
    LinearLayout bgButton;
    LinearLayout textButton;
    LinearLayout stickerButton;
    LinearLayout emojiButton;
    /**
     * Holds the TextFragment added in onCreate; it is set in bindViews and slid into view by the
     * text button.
     */
    public static RelativeLayout fragmentContainer;
    ImageView doneButton;
    RecyclerView bgRecycler;
    RecyclerView stickerRecycler;
    RecyclerView emojiRecycler;
    ImageView bgImage;
    ImageView mainImage;
    List<String> backgroundPaths;
    List<String> stickerPaths;
    List<String> emojiPaths;
    /**
     * Set to this activity in onCreate; the static addSticker needs it to construct overlay views.
     */
    static Context appContext;
    /**
     * Parent of every layer; its drawing cache becomes the result bitmap when done is pressed.
     */
    static RelativeLayout canvasLayout;
    /**
     * The overlay currently in edit mode, or null before the first one is added.
     */
    private static FilterType editingSticker;
    /**
     * Overlays in stacking order, with the last entry being the front one; bindViews creates it
     * anew.
     */
    private static ArrayList<View> stickerViews;

    /**
     * Prefixes each asset name with its folder, e.g. path "sticker" and asset "a.png" give
     * "sticker/a.png", the form that both AssetManager.open and the asset URI expect. If listing
     * fails, the trace is printed and the list comes back empty.
     */
    private List listAssetPaths(String path) {
        List list = new ArrayList();
        try {
            String[] names = getAssets().list(path);
            for (String str : names) {
                list.add(path + "/" + str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each overlay is sized MATCH_PARENT, so it covers the whole canvas, and it is added after the
     * earlier children, so it draws above them. The listener keeps stickerViews and canvasLayout
     * in step.
     */
    public static void addSticker(Bitmap resource) {
        final FilterType stickerView = new FilterType(appContext);
        stickerView.setBitmap(resource);
        stickerView.setOperationListener(new FilterType.StickerOperationListener() {
            @Override
            public void onRemove() {
                // Both the list and the layout drop the view, so later captures and reordering no
                // longer see it.
                BackgroundActivity.stickerViews.remove(stickerView);
                BackgroundActivity.canvasLayout.removeView(stickerView);

            }

            @Override
            public void onSelect(FilterType stickerView) {
                BackgroundActivity.editingSticker = stickerView;
                BackgroundActivity.editingSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(FilterType stickerView) {
                // Moves the entry to the end of stickerViews: with three entries and index 0,
                // removal leaves two, and adding at index 2 makes it the last. An entry already
                // last is left alone.
                int currentIndex = BackgroundActivity.stickerViews.indexOf(stickerView);
                if (currentIndex != BackgroundActivity.stickerViews.size() - 1) {
                    FilterType addAt = (FilterType) BackgroundActivity.stickerViews.remove(currentIndex);
                    BackgroundActivity.stickerViews.add(BackgroundActivity.stickerViews.size(), addAt);

                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        canvasLayout.addView(stickerView, layoutParams);
        stickerViews.add(stickerView);
        // The new overlay takes edit mode from whichever overlay had it.
        selectSticker(stickerView);
    }


    /**
     * The slide-up animation starts first, then the view becomes visible so the animation is seen.
     */
    private void slideIn(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up_animation));
        view.setVisibility(View.VISIBLE);
    }

    private void showAndHide(View showView, View hideView) {
        slideIn(showView);
        slideOut(hideView);
    }

    /**
     * Visibility becomes GONE, so the hidden view gives up its layout space.
     */
    private void slideOut(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down_animation));
        view.setVisibility(View.GONE);
    }

    // A sticker already being edited leaves edit mode, and the new one becomes the edited sticker.
    private static void selectSticker(FilterType stickerView) {
        if (editingSticker != null) {
            editingSticker.setInEdit(false);
        }
        editingSticker = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Each path list is passed to its adapter and also indexed by the click position, so both must
     * see the same list.
     */
    private void initRecyclers() {
        backgroundPaths = new ArrayList<>();
        stickerPaths = new ArrayList<>();
        emojiPaths = new ArrayList<>();

        backgroundPaths = listAssetPaths("backgrounds");
        stickerPaths = listAssetPaths("sticker");
        emojiPaths = listAssetPaths("emoji");

        // Span count 1 with HORIZONTAL orientation lays each list out as a single scrolling row.
        GridLayoutManager bgLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        bgRecycler.setLayoutManager(bgLayoutManager);

        GridLayoutManager stickerLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(stickerLayoutManager);

        GridLayoutManager emojiLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        emojiRecycler.setLayoutManager(emojiLayoutManager);

        bgRecycler.setAdapter(new BackgroundAdapter(this, backgroundPaths, new BackgroundListener() {
            @Override
            public void onItemClick(int position) {
                Glide.with(BackgroundActivity.this).load(Uri.parse("file:///android_asset/" + backgroundPaths.get(position))).into(bgImage);
            }
        }));

        emojiRecycler.setAdapter(new EmojiAdapter(this, emojiPaths, new EmojiListener() {
            @Override
            public void onItemClick(int position) {
                // Emoji and stickers both become the same kind of overlay through addSticker.
                addSticker(loadBitmap(BackgroundActivity.this, emojiPaths.get(position)));
            }
        }));
        stickerRecycler.setAdapter(new StickerAdapter(this, stickerPaths, new StickerListener() {
            @Override
            public void onItemClick(int position) {
                addSticker(loadBitmap(BackgroundActivity.this, stickerPaths.get(position)));
            }
        }));

    }

    /**
     * Must run before initRecyclers, which uses the recycler and image fields, and before any
     * addSticker call, which needs canvasLayout and stickerViews.
     */
    private void bindViews() {
        canvasLayout = (RelativeLayout) findViewById(R.id.rl_bg);
        stickerViews = new ArrayList<>();
        // The drawing cache is switched on here, so getDrawingCache in onClick can return the
        // composed canvas.
        canvasLayout.buildDrawingCache();
        canvasLayout.setDrawingCacheEnabled(false);
        canvasLayout.setDrawingCacheEnabled(true);
        menuLayout = (LinearLayout) findViewById(R.id.menu);
        bgRecycler = (RecyclerView) findViewById(R.id.recycle_bg);
        stickerRecycler = (RecyclerView) findViewById(R.id.recycle_sticker);
        emojiRecycler = (RecyclerView) findViewById(R.id.recycle_emoji);
        fragmentContainer = (RelativeLayout) findViewById(R.id.frag_container);
        emojiButton = (LinearLayout) findViewById(R.id.emoji);
        emojiButton.setOnClickListener(this);
        stickerButton = (LinearLayout) findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        textButton = (LinearLayout) findViewById(R.id.text);
        textButton.setOnClickListener(this);
        bgButton = (LinearLayout) findViewById(R.id.bg);
        bgButton.setOnClickListener(this);
        doneButton = (ImageView) findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        bgImage = (ImageView) findViewById(R.id.bg_image);
        mainImage = (ImageView) findViewById(R.id.mainImage);
        // The subject image comes from shared state set before this screen opens;
        // ImageTouchListener handles its touches.
        mainImage.setImageBitmap(AppState.backgroundBitmap);
        mainImage.setOnTouchListener(new ImageTouchListener());
    }

    /**
     * All three lists slide out, whichever one is open.
     */
    private void hideRecyclers() {
        slideOut(bgRecycler);
        slideOut(stickerRecycler);
        slideOut(emojiRecycler);
    }

    /**
     * Opens the asset at the folder-relative path and decodes it; any exception gives null. The
     * stream is closed in the finally block, and errors from closing are ignored.
     */
    public Bitmap loadBitmap(Context context, String filename) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filename);
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {

                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // A visible menu means no list is open, so back asks whether to leave; otherwise it closes
        // the lists and brings the menu back.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            final ConfirmDialog dialog = new ConfirmDialog(BackgroundActivity.this);
            dialog.setup("You Redirected to Main Page?", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming finishes only this activity.
                    finish();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            hideRecyclers();
            slideIn(menuLayout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text:
                // The text panel slides in over the screen without hiding the menu.
                slideIn(fragmentContainer);
                break;
            case R.id.bg:
                // Each list button swaps the menu for its own list; back reverses the swap.
                showAndHide(bgRecycler, menuLayout);
                break;
            case R.id.emoji:
                showAndHide(emojiRecycler, menuLayout);
                break;
            case R.id.sticker:
                showAndHide(stickerRecycler, menuLayout);
                break;
            case R.id.done:
                // The drawing cache of canvasLayout holds every layer added to it, including
                // background, main image and stickers. The edited sticker leaves edit mode first,
                // so that its frame and handles stay out of the result. A copy is kept, since the
                // cache is recycled when this screen leaves its window.
                if (editingSticker != null) editingSticker.setInEdit(false);
                AppState.resultBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                startActivity(new Intent(this, FilterActivity.class));
                // Finishing removes this editor from the back stack once the result is stored.
                finish();
                break;
        }
    }

    /**
     * appContext is set and the fragment is added before bindViews and initRecyclers, which wire
     * the views that later use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        AdManager adManager = new AdManager(BackgroundActivity.this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        com.facebook.ads.AdSettings.addTestDevice(adManager.adSource);
        adManager.showInterstitial();
        adManager.showAdMobBanner((RelativeLayout) findViewById(R.id.adViewContainer));
        appContext = this;
        getSupportFragmentManager().beginTransaction().add(R.id.frag_container, new TextFragment()).commit();
        bindViews();
        initRecyclers();
    }

    /**
     * Callbacks the adapters call with the position of the tapped item.
     */
    public interface EmojiListener {
        void onItemClick(int i);
    }

    public interface StickerListener {
        void onItemClick(int i);
    }

    public interface BackgroundListener {
        void onItemClick(int i);
    }

}
