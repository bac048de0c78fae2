/*
 * Robolectric tests that walk the app from the cropping screen through the uniform screen to the
 * editor, checking drawn pixels and view transforms along the way. Before each test, a 300 by 300
 * solid red picture and a screen width of 320 are put into AppState, and then the crop activity is
 * built. Outlines and gestures are sent as synthetic touch events through Support. Tapping done
 * ends each screen, and Support.follow opens whatever screen the intent it started names. The
 * tests then read the drawn views and bitmaps back to check the cut-out, the uniform overlay, the
 * dragging and the pinching.
 */
package com.garririx.krishna.suitmaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garririx.krishna.suitmaker.Activity.CropImageActivity;
import com.garririx.krishna.suitmaker.Activity.EditorActivity;
import com.garririx.krishna.suitmaker.Activity.UniformActivity;
import com.garririx.krishna.suitmaker.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuitTest {

    /**
     * Built fresh before each test, so no outline or AppState picture carries over from one test
     * to the next.
     */
    private CropImageActivity crop;

    @Before
    public void openCrop() {
        // Both values are set before the activity is built, so its setup already sees the screen
        // width and the red picture.
        AppState.screenWidth = 320;
        AppState.croppedBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        AppState.croppedBitmap.eraseColor(Color.RED);
        crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();
    }

    /**
     * Child 0 of cropLayout is the view that takes the outline touches and draws the picture with
     * the line over it.
     */
    private View cropView() {
        return ((ViewGroup) crop.findViewById(R.id.cropLayout)).getChildAt(0);
    }

    private UniformActivity outlineToUniform() {
        // Traces the square with corners (100,100) and (200,200), but stops at (100,190) instead
        // of going back to the start, so the outline has to be closed by the code.
        Support.stroke(cropView(), 100, 100, 200, 100, 200, 200, 100, 200, 100, 190);
        crop.findViewById(R.id.done).performClick();
        assertTrue(crop.isFinishing());
        return Support.follow(crop, UniformActivity.class);
    }

    @Test
    public void outlineCutsThePictureBehindTheUniform() {
        View view = cropView();
        Support.touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        Support.touch(view, MotionEvent.ACTION_MOVE, 250, 100);
        Bitmap shown = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // (150,150) is away from the line drawn so far and keeps the picture's red, while
        // (150,100) lies on the segment from (100,100) to (250,100) and is painted over.
        assertEquals(Color.RED, shown.getPixel(150, 150));
        assertTrue(shown.getPixel(150, 100) != Color.RED);

        UniformActivity uniform = outlineToUniform();
        ImageView cutOut = (ImageView) ((ViewGroup) uniform.findViewById(R.id.rl_bmp)).getChildAt(0);
        Bitmap cut = ((BitmapDrawable) cutOut.getDrawable()).getBitmap();
        assertEquals(Color.RED, cut.getPixel(150, 150));
        // Points above, below-right and left of the square come out fully transparent, because
        // only the inside of the outline is kept.
        assertEquals(0, cut.getPixel(150, 60));
        assertEquals(0, cut.getPixel(250, 250));
        assertEquals(0, cut.getPixel(60, 150));
        // The outline closes from its last point to its first, not through the corner.
        assertEquals(0, cut.getPixel(60, 80));
    }

    @Test
    public void doneWithoutOutlineStays() {
        // The stroke returns to its start and is then cleared by reset, so done is pressed with no
        // outline at all.
        Support.stroke(cropView(), 100, 100, 200, 100, 200, 200, 100, 100);
        crop.findViewById(R.id.reset).performClick();
        crop.findViewById(R.id.done).performClick();
        // Runs any queued main-looper work, so a message posted by done is on screen before the
        // checks.
        Support.idle();
        assertFalse(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertTrue(shows(crop.getWindow().getDecorView(), "Please Draw Edge out side of face."));
    }

    /**
     * Searches the view tree depth first for a TextView whose text matches exactly. A match that
     * is not shown counts as false, and the search goes on through the remaining children.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void uniformChosenAndDoneHandsOverlayToEditor() throws Exception {
        UniformActivity uniform = outlineToUniform();
        ImageView preview = uniform.findViewById(R.id.uni);
        ViewGroup dresses = uniform.findViewById(R.id.dresses);
        // Lets the dress row fill before child 1, the second item, is clicked.
        Support.idle();
        dresses.getChildAt(1).performClick();
        // The preview can appear later, so this polls up to 500 times, 10 ms apart (about 5
        // seconds), running main-looper work each time.
        for (int i = 0; i < 500 && preview.getDrawable() == null; i++) {
            Support.idle();
            Thread.sleep(10);
        }
        assertNotNull(preview.getDrawable());

        uniform.findViewById(R.id.done).performClick();
        // The finished screen leaves its window, as the system does before the editor draws.
        uniform.getWindowManager().removeViewImmediate(uniform.getWindow().getDecorView());
        EditorActivity editor = Support.follow(uniform, EditorActivity.class);
        Support.idle();
        Bitmap overlay = editor.editView.getFinalBitmap();
        int[] pixels = new int[overlay.getWidth() * overlay.getHeight()];
        overlay.getPixels(pixels, 0, overlay.getWidth(), 0, 0, overlay.getWidth(), overlay.getHeight());
        // The composed bitmap must hold the cut-out's red as well as pixels of 0xFF000080.
        assertTrue(IntStream.of(pixels).anyMatch(p -> p == Color.RED));
        assertTrue(IntStream.of(pixels).anyMatch(p -> p == 0xFF000080));
    }

    @Test
    public void dragMovesAndPinchScalesAndTurnsTheCutOut() {
        ViewGroup canvas = outlineToUniform().findViewById(R.id.rl_bmp);
        // A drag from (100,100) to (150,130) should move the cut-out by 50 across and 30 down.
        Support.stroke(canvas, 100, 100, 150, 130, 150, 130);
        View cut = canvas.getChildAt(0);
        assertEquals(50, cut.getTranslationX(), 0.01);
        assertEquals(30, cut.getTranslationY(), 0.01);
        Support.touch(canvas, MotionEvent.ACTION_DOWN, 150, 130);
        // Pointer index 1 goes down at (250,130), so the two fingers start 100 apart along x.
        Support.touch(canvas, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 150, 130, 250, 130);
        // The second finger moves to (150,330), 200 straight below the first: twice the starting
        // spread and turned from along x to along y, hence a scale of 2 and a rotation of 90
        // degrees.
        Support.touch(canvas, MotionEvent.ACTION_MOVE, 150, 130, 150, 330);
        assertEquals(2, cut.getScaleX(), 0.01);
        assertEquals(90, cut.getRotation(), 0.01);
    }
}
