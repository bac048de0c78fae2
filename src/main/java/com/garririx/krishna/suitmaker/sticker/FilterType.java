/*
 * Keeps the sticker's position, scale and rotation in one Matrix; the first draw after setBitmap
 * resets it to a plain centring translation. On ACTION_DOWN the corners mapped through that matrix
 * decide the gesture, and later moves add translation, or scale and rotation about the mapped
 * centre, to the matrix, measured from the previous event's point in lastX and lastY.
 */
package com.garririx.krishna.suitmaker.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker that fills its parent and draws its bitmap under a matrix. One finger drags it, the
 * handle at its lower right corner scales and turns it, the one at its upper left corner removes
 * it. Border and handles show only while in edit; touches outside the sticker pass through.
 */
public class FilterType extends View {

    private static final int NONE = 0, DRAG = 1, TURN = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Cleared by setBitmap, so the next draw with a non-zero width replaces the matrix and drops
     * any earlier move, scale or turn.
     */
    private boolean placed;
    private boolean inEdit;
    private StickerOperationListener operationListener;
    private int gesture = NONE;
    private float lastX, lastY;
    private final float handleRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint turnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FilterType(Context context) {
        super(context);
        // 14 dp in pixels. It serves as both the drawn size and the hit radius of each handle, so
        // what is drawn matches what can be hit.
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        turnPaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        requestLayout();
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * The sticker's corners on screen: upper left, upper right, lower right, lower left.
     */
    private float[] corners() {
        // Stored as x,y pairs so a single mapPoints call maps all four; callers use indices 0/1
        // for upper left and 4/5 for lower right.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private float[] center() {
        float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        if (!placed && getWidth() > 0) {
            // First shown in the middle of the parent.
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last corner to the first, so four lines close the border:
                // i = 6 draws from lower left (6,7) to upper left (0,1).
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, turnPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested first and takes the touch without setting a gesture,
                // so later moves in that touch do nothing.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius) {
                    if (operationListener != null) {
                        operationListener.onRemove();
                    }
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius) {
                    gesture = TURN;
                } else if (contains(x, y)) {
                    gesture = DRAG;
                } else {
                    // A miss returns false, so the touch can reach views beneath, and the rest of
                    // this gesture is not delivered here.
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onSelect(this);
                    operationListener.onBringToFront(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (gesture == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (gesture == TURN) {
                    float[] m = center();
                    double before = Math.hypot(lastX - m[0], lastY - m[1]);
                    // Ratio of the finger's distance from the centre now to before: 100 px then
                    // 110 px gives 1.1. A previous point exactly on the centre gives 1, which
                    // avoids dividing by zero.
                    float scale = before > 0 ? (float) (Math.hypot(x - m[0], y - m[1]) / before) : 1f;
                    // The turn is the change in the finger's angle around the centre between the
                    // two events, e.g. from 0° to 5° turns 5°.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0])
                            - Math.atan2(lastY - m[1], lastX - m[0]));
                    matrix.postScale(scale, scale, m[0], m[1]);
                    matrix.postRotate(degrees, m[0], m[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gesture = NONE;
                break;
        }
        // Updated after every handled event, including down, so the first move is measured from
        // where the finger landed.
        lastX = x;
        lastY = y;
        return true;
    }

    private boolean contains(float x, float y) {
        // The inverse matrix maps the touch into bitmap pixels, so the hit test follows rotation
        // and scale instead of using a screen-aligned box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
    }

    public interface StickerOperationListener {
        void onRemove();

        void onSelect(FilterType stickerView);

        void onBringToFront(FilterType stickerView);
    }
}
