/*
 * Holds a static read-only copy of the last picture given and a mutable working copy that the view
 * shows. When the view is interactive and in an editing mode, touches are mapped through the
 * inverse image matrix into working-copy pixels. Erase and restore draw round-capped strokes with
 * CLEAR, or with SRC backed by a shader of the original; auto erase flood-fills similar colours to
 * transparent. Each touch-down pushes a snapshot for undo and clears redo.
 */
package com.garririx.krishna.suitmaker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayDeque;

/**
 * The cut-out editor's picture. It keeps its own mutable copy of the picture it is given and edits
 * it by touch while interactive. MODE 0 zoom (no editing), 1 manual erase, 2 auto erase, 4 restore
 * from the original, 5 the mask that shows the original faintly under the cut-out.
 */
public class CutoutView extends ImageView {

    /**
     * The last picture given to any CutoutView: restore paints it back and the mask view shows it.
     */
    private static Bitmap original;

    private Bitmap picture;
    private boolean interactive;
    private int mode;
    private int offset;
    /**
     * Brush radius in view pixels; stroke converts it to picture pixels, and onDraw draws the
     * brush circle at this size.
     */
    private int radius = 20;
    /**
     * Largest allowed difference in each of red, green and blue, from 0 to 255, for a pixel to
     * join an auto-erase region; alpha is not compared.
     */
    private int threshold = 30;
    private final ArrayDeque<Bitmap> undoStack = new ArrayDeque<>();
    private final ArrayDeque<Bitmap> redoStack = new ArrayDeque<>();
    private final Paint erasePaint = new Paint();
    private final Paint restorePaint = new Paint();
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY, brushX, brushY;
    private boolean touching;

    public CutoutView(Context context) {
        super(context);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        for (Paint paint : new Paint[]{erasePaint, restorePaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3);
        brushPaint.setColor(Color.RED);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Both copies are ARGB_8888 so erased pixels can hold transparency, and the working copy
        // is mutable so a Canvas can draw into it.
        original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        picture = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The shader samples the original at the pixel the stroke covers, so restore paints back
        // exactly what was there.
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        undoStack.clear();
        redoStack.clear();
        super.setImageBitmap(picture);
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setMODE(int mode) {
        this.mode = mode;
        // MODE 5 shows the original at alpha 80 of 255 and takes no touches; the alpha stays set
        // until changed elsewhere.
        if (mode == 5 && original != null) {
            super.setImageBitmap(original);
            setImageAlpha(80);
        }
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void undo() {
        step(undoStack, redoStack);
    }

    public void redo() {
        step(redoStack, undoStack);
    }

    /**
     * Brings back the state on top of from, keeping the current one on to.
     */
    private void step(ArrayDeque<Bitmap> from, ArrayDeque<Bitmap> to) {
        if (from.isEmpty()) {
            return;
        }
        // The current picture moves onto the other stack, so an undo followed by a redo returns
        // the same bitmap object.
        to.push(picture);
        picture = from.pop();
        super.setImageBitmap(picture);
    }

    /**
     * The edited picture, erased pixels fully transparent (value 0).
     */
    public Bitmap getFinalBitmap() {
        return picture.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive || picture == null || (mode != 1 && mode != 2 && mode != 4)) {
            return false;
        }
        // The brush works offset pixels above the finger, mapped into the picture's pixels.
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - offset - getPaddingTop()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        float x = point[0], y = point[1];

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // One snapshot per touch-down, so a whole stroke or a single auto erase undoes as
                // one step; a new edit drops the redo history.
                undoStack.push(picture.copy(Bitmap.Config.ARGB_8888, true));
                redoStack.clear();
                if (mode == 2) {
                    eraseRegion((int) x, (int) y);
                } else {
                    touching = true;
                    stroke(x, y, x, y, inverse);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    stroke(lastX, lastY, x, y, inverse);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        lastX = x;
        lastY = y;
        brushX = event.getX();
        brushY = event.getY() - offset;
        invalidate();
        return true;
    }

    /**
     * Erases (MODE 1) or paints the original back (MODE 4) along one finger move.
     */
    private void stroke(float fromX, float fromY, float toX, float toY, Matrix inverse) {
        Paint paint = mode == 4 ? restorePaint : erasePaint;
        // mapRadius turns the view-space radius into picture pixels: with the picture shown at
        // half size, radius 20 becomes 40, so the stroke is 80 px wide.
        paint.setStrokeWidth(2 * inverse.mapRadius(radius));
        // The 0.01 nudge gives the line a non-zero length, so a tap with no movement still draws a
        // round dot.
        new Canvas(picture).drawLine(fromX, fromY, toX + 0.01f, toY, paint);
    }

    /**
     * Clears the pixels connected to (x, y) whose colour lies within threshold of its colour.
     */
    private void eraseRegion(int x, int y) {
        int width = picture.getWidth(), height = picture.getHeight();
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        int target = pixels[x + y * width];
        // A pixel already cleared to 0 does not start a fill, so tapping an erased area changes
        // nothing.
        if (target == 0) {
            return;
        }
        boolean[] seen = new boolean[pixels.length];
        // seen is set as each pixel is queued, so each pixel is queued at most once and a queue
        // the size of the picture cannot overflow.
        int[] queue = new int[pixels.length];
        int head = 0, tail = 0;
        queue[tail++] = x + y * width;
        seen[x + y * width] = true;
        while (head < tail) {
            int index = queue[head++];
            pixels[index] = 0;
            int px = index % width, py = index / width;
            // -1 marks a neighbour outside the picture; the px checks stop moves from wrapping
            // across rows, so index width - 1 has no right neighbour at index width.
            int[] neighbours = {px > 0 ? index - 1 : -1, px < width - 1 ? index + 1 : -1,
                    py > 0 ? index - width : -1, py < height - 1 ? index + width : -1};
            for (int next : neighbours) {
                // Neighbours are compared with the seed colour, not with the pixel they came from,
                // so the region cannot creep along a gradual shade change.
                if (next >= 0 && !seen[next] && pixels[next] != 0 && close(pixels[next], target)) {
                    seen[next] = true;
                    queue[tail++] = next;
                }
            }
        }
        picture.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private boolean close(int color, int target) {
        return Math.abs(Color.red(color) - Color.red(target)) <= threshold
                && Math.abs(Color.green(color) - Color.green(target)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(target)) <= threshold;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // touching is set only in MODE 1 or 4, so the brush circle appears only while a stroke is
        // under way.
        if (touching) {
            canvas.drawCircle(brushX, brushY, radius, brushPaint);
        }
    }
}
