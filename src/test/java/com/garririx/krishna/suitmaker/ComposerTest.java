/*
 * Robolectric tests of the layer composer in BackgroundActivity: picking a background, adding and
 * deleting stickers and emoji, resizing and moving a sticker, adding typed text, and handing the
 * layers to FilterActivity. Each test must call open() first, because it seeds AppState with a
 * screen width and a magenta background, builds the activity and stores it with its canvas in the
 * fields. tapFirst opens a row from the menu, taps its first cell and returns the centre colour of
 * that folder's first asset. shot and count then render a view and count pixels of exactly that
 * colour, so each check looks for the chosen picture on screen.
 */
package com.garririx.krishna.suitmaker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.garririx.krishna.suitmaker.Activity.BackgroundActivity;
import com.garririx.krishna.suitmaker.Activity.FilterActivity;
import com.garririx.krishna.suitmaker.sticker.FilterType;
import com.garririx.krishna.suitmaker.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComposerTest {

    private BackgroundActivity activity;
    private ViewGroup canvas;

    private void open() {
        // Both values are set before the activity is built because it reads AppState while it is
        // created; the magenta fill lets the hand-off test find the background again in the
        // filtered picture.
        AppState.screenWidth = 320;
        AppState.backgroundBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        AppState.backgroundBitmap.eraseColor(Color.MAGENTA);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the canvas is looked up.
        activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        canvas = activity.findViewById(R.id.rl_bg);
        Support.idle();
    }

    /** Opens the row by its menu button, taps its first picture and returns that picture's centre colour. */
    private int tapFirst(int button, int row, String folder) throws Exception {
        activity.findViewById(button).performClick();
        Support.idle();
        ((RecyclerView) activity.findViewById(row)).getChildAt(0).performClick();
        Support.idle();
        // The returned colour only matches what is drawn if the row's first cell shows the first
        // name listed in that asset folder.
        Bitmap asset = BitmapFactory.decodeStream(activity.getAssets().open(folder + "/" + activity.getAssets().list(folder)[0]));
        // The centre pixel is used, for example (60, 60) on a 120 by 120 asset, so that
        // transparent or blended edges are not sampled.
        return asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2);
    }

    private static Bitmap shot(View view) {
        // The bitmap takes the view's laid-out size, so the view must already be measured;
        // Bitmap.createBitmap throws for a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(View view, int color) {
        return count(shot(view), color);
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact ARGB matches count, so scaled or anti-aliased pixels are missed; this
                // is why the tests compare against thresholds rather than exact totals.
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void chosenBackgroundShowsAndBackReturnsToMenu() throws Exception {
        open();
        int color = tapFirst(R.id.bg, R.id.recycle_bg, "backgrounds");
        ImageView bg = activity.findViewById(R.id.bg_image);
        // The drawable does not appear at once after the tap, so the loop polls up to 500 times,
        // 10 ms apart (about 5 s), and idles the main looper on each pass.
        for (int i = 0; i < 500 && bg.getDrawable() == null; i++) {
            Thread.sleep(10);
            Support.idle();
        }
        assertTrue(count(canvas, color) > 20000);

        // The first back closes the open row and brings back the menu; the second back, with the
        // menu showing, opens a dialog instead of leaving.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.recycle_bg).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void stickerAndEmojiAreAddedAndRemovedByTheirDeleteHandle() throws Exception {
        open();
        View main = activity.findViewById(R.id.mainImage);
        // The first two ids are menu buttons and the last two are their rows, so buttons[i + 2] is
        // the row opened by buttons[i].
        int[] buttons = {R.id.sticker, R.id.emoji, R.id.recycle_sticker, R.id.recycle_emoji};
        String[] folders = {"sticker", "emoji"};
        for (int i = 0; i < 2; i++) {
            int color = tapFirst(buttons[i], buttons[i + 2], folders[i]);
            // The new layer is the third child, after the two views already on the canvas; after
            // deletion the count falls back to 2.
            assertTrue(canvas.getChildAt(2) instanceof FilterType);
            assertTrue(count(canvas, color) > 1000);
            // Outside the sticker (centred, 120 px) the touch reaches the picture beneath.
            float before = main.getTranslationX();
            // A 20 px leftward drag from (70, 80) to (50, 80) should move the main picture by
            // exactly -20 in translationX.
            Support.stroke(canvas, 70, 80, 50, 80);
            assertEquals(before - 20, main.getTranslationX(), 0.01f);

            // A touch selects the sticker, then the delete handle at its upper left corner removes
            // it.
            Support.stroke(canvas, 160, 170, 160, 170);
            // For a 120 px sticker centred at (160, 170), the upper-left corner is (160 - 60, 170
            // - 60) = (100, 110), so (101, 110) falls on the delete handle.
            Support.touch(canvas, MotionEvent.ACTION_DOWN, 101, 110);
            assertEquals(2, canvas.getChildCount());
            assertEquals(0, count(canvas, color));
            // Back closes the row, so on the next pass the emoji button can open its own row.
            activity.onBackPressed();
        }
    }

    @Test
    public void cornerHandleEnlargesStickerAndFingerMovesIt() throws Exception {
        open();
        int color = tapFirst(R.id.sticker, R.id.recycle_sticker, "sticker");
        Support.stroke(canvas, 160, 170, 160, 170);
        int before = count(canvas, color);
        // The drag starts next to the lower-right corner at (160 + 60, 170 + 60) and pulls it 30
        // px outward on both axes, which must more than double the count of sticker-coloured
        // pixels.
        Support.stroke(canvas, 220, 229, 250, 259);
        assertTrue(count(canvas, color) > 2 * before);
        // The finger passes through (130, 150) and ends at (60, 170), so the sticker's centre
        // moves there: its colour appears at the new centre and is gone from the old one.
        Support.stroke(canvas, 160, 170, 130, 150, 60, 170);
        Bitmap moved = shot(canvas);
        assertEquals(color, moved.getPixel(60, 170));
        assertNotEquals(color, moved.getPixel(160, 170));
    }

    @Test
    public void typedTextIsAddedAsASticker() throws Exception {
        open();
        activity.findViewById(R.id.text).performClick();
        Support.idle();
        EditText text = activity.findViewById(R.id.display_tv);
        text.setText("Hello");
        // A font tap keeps the ticked style.
        activity.findViewById(R.id.bold_check).performClick();
        ((RecyclerView) activity.findViewById(R.id.fonts)).getChildAt(1).performClick();
        // Bold is ticked before the font tap, and the typeface must still be bold afterwards.
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        View picker = activity.findViewById(R.id.picker);
        // 4.5 / 9 of the width is the middle of the fifth of nine equal slots across the picker.
        Support.touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 4.5f / 9, 10);
        activity.findViewById(R.id.ok_btn).performClick();
        Support.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.frag_container).getVisibility());
        assertTrue(canvas.getChildAt(2) instanceof FilterType);
        // The text layer is rendered by itself, so only pixels of the colour picked above are
        // counted.
        assertTrue(count(canvas.getChildAt(2), Color.parseColor("#4149b6")) > 50);

        // A second round of the text screen adds another layer, taking the canvas from three
        // children to four.
        activity.findViewById(R.id.text).performClick();
        activity.findViewById(R.id.ok_btn).performClick();
        Support.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.frag_container).getVisibility());
        assertEquals(4, canvas.getChildCount());
    }

    @Test
    public void doneHandsTheLayersToFilters() throws Exception {
        open();
        int color = tapFirst(R.id.sticker, R.id.recycle_sticker, "sticker");
        activity.findViewById(R.id.done).performClick();
        activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
        FilterActivity filters = Support.follow(activity, FilterActivity.class);
        // The bitmap is read from the filter screen's GPUImage after the filter is applied, so it
        // is the picture the composer handed on.
        Bitmap shown = ((GPUImageView) filters.findViewById(R.id.gpuImage)).getGPUImage().getBitmapWithFilterApplied();
        assertEquals(canvas.getWidth(), shown.getWidth());
        assertTrue(count(shown, color) > 1000);
        assertTrue(count(shown, Color.MAGENTA) > 1000);
        assertEquals(Color.WHITE, shown.getPixel(2, 2));
        // The edited sticker's delete and turn handles stay on screen only.
        assertEquals(0, count(shown, Color.RED) + count(shown, Color.BLUE));
    }
}
