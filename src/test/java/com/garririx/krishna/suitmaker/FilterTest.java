/*
 * Robolectric tests of FilterActivity covering preset filters, the brightness slider, back
 * navigation, saving the picture as a JPEG and sharing it, and a save that fails. open() builds a
 * 64 by 48 input, places it in AppState.resultBitmap and builds the activity. shown() reads the
 * filtered bitmap from the GPUImageView, and cell(i) finds the i-th preset cell inside the filter
 * scroller.
 */
package com.garririx.krishna.suitmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.garririx.krishna.suitmaker.Activity.FilterActivity;
import com.garririx.krishna.suitmaker.Activity.ShareActivity;
import com.garririx.krishna.suitmaker.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private FilterActivity activity;
    private Bitmap input;

    private void open() {
        input = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                // The top 16 rows are a grey ramp (x * 4, from 0 to 252); below them red rises
                // with x, green with y (up to 47 * 5 = 235) and blue falls with x, so every
                // channel stays within 0 to 255.
                input.setPixel(x, y, y < 16 ? Color.rgb(x * 4, x * 4, x * 4) : Color.rgb(x * 4, y * 5, 255 - x * 4));
            }
        }
        AppState.resultBitmap = input;
        activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
    }

    private Bitmap shown() {
        return ((GPUImageView) activity.findViewById(R.id.gpuImage)).getGPUImage().getBitmapWithFilterApplied();
    }

    private View cell(int i) {
        ViewGroup scroller = (ViewGroup) activity.findViewById(R.id.filters);
        // The path goes from the scroller to its only child, then to that child's first child, and
        // then to the i-th cell; it depends on the layout keeping this nesting.
        return ((ViewGroup) ((ViewGroup) scroller.getChildAt(0)).getChildAt(0)).getChildAt(i);
    }

    @Test
    public void twoFiltersGiveTwoPictures() {
        open();
        activity.findViewById(R.id.dress).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filters).getVisibility());
        cell(1).performClick();
        Bitmap first = shown();
        cell(2).performClick();
        Bitmap second = shown();
        // sameAs compares sizes and pixels, so each preset must change the picture and the two
        // presets must differ from each other.
        assertFalse(first.sameAs(input));
        assertFalse(second.sameAs(input));
        assertFalse(first.sameAs(second));
        // The most recently tapped cell is marked with the accent colour as its background.
        assertEquals(activity.getResources().getColor(R.color.colorAccent), ((ColorDrawable) cell(2).getBackground()).getColor());
    }

    @Test
    public void sliderChangesPictureAndBackClosesIt() {
        open();
        activity.findViewById(R.id.brightness).performClick();
        ((SeekBar) activity.findViewById(R.id.seek_bright)).setProgress(750);
        assertFalse(shown().sameAs(input));

        // The first back hides the slider and shows the main menu again; the second back, from the
        // menu, opens a dialog.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.seek_bright).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu).getVisibility());
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void doneSavesJpegAndShareSendsIt() throws Exception {
        open();
        activity.findViewById(R.id.contrass).performClick();
        ((SeekBar) activity.findViewById(R.id.seek_contra)).setProgress(800);
        Bitmap picture = shown();
        activity.findViewById(R.id.done).performClick();
        // The save runs in the background, so the test polls up to 1000 times, 10 ms apart (about
        // 10 s), until an activity start is recorded.
        for (int i = 0; i < 1000 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            Support.idle();
        }
        ShareActivity share = Support.follow(activity, ShareActivity.class);
        Support.idle();
        // After a successful save the filter screen finishes and its progress dialog is dismissed.
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        File file = new File(share.getIntent().getStringExtra("FinalURI"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Baby"), file.getParentFile());
        // The file is saved in the "Baby" folder of external storage, with a name made of a
        // prefix, seven digits and a .jpg extension.
        assertTrue(file.getName().matches("Baby_\\d{7}\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath(), options);
        // decodeFile fills outMimeType from the file's header, which proves the bytes are JPEG and
        // not just the name.
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(picture.getWidth(), saved.getWidth());
        assertEquals(picture.getHeight(), saved.getHeight());
        // Grey 32 is 0 after the contrast: the saved picture is the shown one, not the input.
        assertTrue(Color.red(saved.getPixel(8, 8)) < 12);

        share.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share intent carries the same file that the save wrote.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void doneWhereThePictureCannotBeWrittenSaysSo() throws Exception {
        // A file where the pictures' folder belongs: the picture can't be opened for writing.
        new File(Environment.getExternalStorageDirectory(), "Baby").createNewFile();
        open();
        activity.findViewById(R.id.done).performClick();
        // The test polls up to 10 s for the failure toast, idling the looper so the background
        // result is delivered.
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            Support.idle();
        }
        assertEquals("The picture could not be saved.", ShadowToast.getTextOfLatestToast());
        // On failure the progress dialog still closes, the screen stays open and no next screen is
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
