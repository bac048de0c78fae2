package com.garririx.krishna.suitmaker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture at 0,0 unscaled and lets the finger draw an outline over it. The outline's points
 * are kept in picture coordinates in the static points list, which UniformActivity cuts along.
 */
public class CropView extends View {

    public static List<Point> points = new ArrayList<>();

    /**
     * Stays true until a finger has drawn an outline of at least three points.
     */
    public boolean edgeMissing = true;

    private Bitmap bitmap;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outline = new Path();

    public CropView(Context context) {
        super(context);
        // Every new view starts a new outline, so Reset leaves no old points behind.
        points = new ArrayList<>();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.YELLOW);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        canvas.drawPath(outline, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                outline.reset();
                outline.moveTo(x, y);
                edgeMissing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                outline.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                outline.close();
                edgeMissing = points.size() < 3;
                break;
            default:
                return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            points.add(new Point(x, y));
        }
        invalidate();
        return true;
    }
}
