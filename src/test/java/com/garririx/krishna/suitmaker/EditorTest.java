/*
 * Robolectric tests of EditorActivity's erasing tools: manual erase with undo and redo, zoom, auto
 * erase, restore, and save. open() builds a 200 by 290 overlay with three bands across x 10 to
 * 189: red in rows 10 to 49, near-red in rows 50 to 79 and blue in rows 80 to 279, with the rest
 * left transparent. brush turns picture coordinates into a touch stroke on the edit view, and
 * pixel reads the edited result back. click waits until any progress dialog closes, so each
 * assertion sees the finished work.
 */
package com.garririx.krishna.suitmaker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.garririx.krishna.suitmaker.Activity.BackgroundActivity;
import com.garririx.krishna.suitmaker.Activity.EditorActivity;
import com.garririx.krishna.suitmaker.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * NEAR_RED differs from RED only slightly; auto erase is expected to clear it along with the
     * red band, and manual erase to leave it alone.
     */
    private static final int RED = Color.RED, NEAR_RED = 0xFFF01400, BLUE = Color.BLUE;
    private EditorActivity editor;

    @Before
    public void open() {
        // A new ARGB_8888 bitmap starts fully transparent, so the unpainted margin and every
        // erased pixel read as 0.
        Bitmap picture = Bitmap.createBitmap(200, 290, Bitmap.Config.ARGB_8888);
        fill(picture, 10, 50, RED);
        fill(picture, 50, 80, NEAR_RED);
        fill(picture, 80, 280, BLUE);
        AppState.overlayBitmap = picture;
        editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        Support.idle();
    }

    private static void fill(Bitmap bitmap, int top, int bottom, int color) {
        for (int y = top; y < bottom; y++) {
            for (int x = 10; x < 190; x++) {
                bitmap.setPixel(x, y, color);
            }
        }
    }

    private void click(int id) throws InterruptedException {
        editor.findViewById(id).performClick();
        // The loop polls up to 300 times, 10 ms apart (about 3 s), while progressDialog shows,
        // idling the main looper so the background work can post its results.
        for (int i = 0; i < 300 && editor.progressDialog != null && editor.progressDialog.isShowing(); i++) {
            Support.idle();
            Thread.sleep(10);
        }
    }

    /** A stroke whose brush, 200 px above the finger, passes the given picture points. */
    private void brush(float... xy) {
        float[] p = xy.clone();
        // mapPoints works in place on the clone, turning bitmap coordinates into view coordinates
        // through the image's current matrix and leaving the caller's array untouched.
        editor.editView.getImageMatrix().mapPoints(p);
        for (int i = 1; i < p.length; i += 2) {
            // Odd indices are y values; moving the finger 200 px down puts the brush, which draws
            // 200 px above it, on the requested point.
            p[i] += 200;
        }
        Support.stroke(editor.editView, p);
    }

    private int pixel(int x, int y) {
        return editor.editView.getFinalBitmap().getPixel(x, y);
    }

    @Test
    public void manualEraseUndoRedo() throws Exception {
        // Before a tool is chosen, a stroke must leave the picture unchanged.
        brush(40, 30, 160, 30);
        assertEquals(RED, pixel(100, 30));
        click(R.id.iv_Manual);
        brush(40, 30, 160, 30);
        assertEquals(0, pixel(100, 30));
        // (100, 75) is in the near-red band, 45 px below the stroke, so the erased width stays
        // narrower than that.
        assertEquals(NEAR_RED, pixel(100, 75));
        click(R.id.iv_Undo);
        assertEquals(RED, pixel(100, 30));
        click(R.id.iv_Redo);
        assertEquals(0, pixel(100, 30));
    }

    @Test
    public void zoomScalesTheContainerWithoutEditing() throws Exception {
        click(R.id.iv_Manual);
        // In zoom mode, strokes move the view and do not edit the picture.
        click(R.id.iv_Zoom);
        brush(40, 30, 160, 30);
        assertEquals(RED, pixel(100, 30));
        View container = editor.findViewById(R.id.main_rel);
        Support.touch(container, MotionEvent.ACTION_DOWN, 50, 50);
        // OR-ing 1 << 8 puts pointer index 1 in the action's pointer-index bits, marking the
        // second finger's down at (150, 50).
        Support.touch(container, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 50, 50, 150, 50);
        // The fingers start 100 px apart, from (50, 50) to (150, 50), and end 200 px apart, from
        // (50, 50) to (50, 250), so the scale doubles. The line between them turns from horizontal
        // to vertical, yet the rotation must stay 0.
        Support.touch(container, MotionEvent.ACTION_MOVE, 50, 50, 50, 250);
        assertEquals(2, container.getScaleX(), 0.01);
        assertEquals(0, container.getRotation(), 0.01);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        click(R.id.iv_Back);
        assertFalse(editor.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void autoEraseClearsTheConnectedColour() throws Exception {
        click(R.id.iv_Auto);
        // One point at (100, 30) is enough; auto erase spreads from it across the touching colour.
        brush(100, 30);
        assertEquals(0, pixel(100, 30));
        // (180, 70) is at the far right of the near-red band, which touches the red band, so it is
        // cleared too.
        assertEquals(0, pixel(180, 70));
        // The blue band is a different colour, so it survives the auto erase.
        assertEquals(BLUE, pixel(100, 150));
    }

    @Test
    public void restorePaintsTheOriginalBack() throws Exception {
        click(R.id.iv_Manual);
        brush(40, 30, 160, 30);
        // Restore shows the mask view, which holds the original picture.
        click(R.id.iv_Restore);
        assertEquals(View.VISIBLE, editor.maskView.getVisibility());
        brush(60, 30, 140, 30);
        assertEquals(RED, pixel(100, 30));
        // x = 20 lies 40 px left of where the restoring stroke starts, so it stays erased.
        assertEquals(0, pixel(20, 30));
    }

    @Test
    public void saveHandsTheTrimmedPictureOn() throws Exception {
        click(R.id.iv_save);
        // Advancing the looper clock by 7 s runs the delayed save steps without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        Bitmap saved = AppState.backgroundBitmap;
        // The saved picture is cropped to the non-transparent area: x 10 to 189 gives 180 and y 10
        // to 279 gives 270. Its (0, 0) is therefore the red (10, 10) and its (179, 269) the blue
        // (189, 279).
        assertEquals(180, saved.getWidth());
        assertEquals(270, saved.getHeight());
        assertEquals(RED, saved.getPixel(0, 0));
        assertEquals(BLUE, saved.getPixel(179, 269));
        File file = new File(editor.getCacheDir(), "temp");
        // The temp file in the cache directory holds the same cropped picture, and its URI is the
        // data of the intent that starts BackgroundActivity.
        assertEquals(270, BitmapFactory.decodeFile(file.getPath()).getHeight());
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BackgroundActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), started.intent.getData());
        assertEquals(1025, started.requestCode);
    }
}
