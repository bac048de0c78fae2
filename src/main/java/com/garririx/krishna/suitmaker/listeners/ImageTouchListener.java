/*
 * Maps the first one or two pointer positions of each event through the view's matrix into parent
 * coordinates and compares them with values taken when the gesture began. Down records the drag
 * origin and translation; a second finger records spread, angle, scale and rotation. Move then
 * translates for one finger, or scales and, if allowed, rotates for two. Lifting one of two
 * fingers restarts the drag from the finger that stays.
 */
package com.garririx.krishna.suitmaker.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; two fingers scale it and turn it. Finger positions are
 * taken in the parent's coordinates, so the view's own movement does not feed back into them.
 */
public class ImageTouchListener implements View.OnTouchListener {

    /**
     * False for the zoom-only subclass; the two-finger angle is then ignored.
     */
    private final boolean rotates;
    private float downX, downY, startTranslationX, startTranslationY;
    private float startDistance, startAngle, startScale, startRotation;

    public ImageTouchListener() {
        this(true);
    }

    protected ImageTouchListener(boolean rotates) {
        this.rotates = rotates;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] p = new float[event.getPointerCount() > 1 ? 4 : 2];
        for (int i = 0; i < p.length / 2; i++) {
            p[2 * i] = event.getX(i);
            p[2 * i + 1] = event.getY(i);
        }
        // getX and getY are relative to the moving view; with only a translation set, a touch at
        // (10,10) on a view moved by (100,0) maps to (110,10).
        view.getMatrix().mapPoints(p);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = p[0];
                downY = p[1];
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(p);
                startAngle = angle(p);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen drags on from where the view now is.
                int kept = event.getActionIndex() == 0 ? 2 : 0;
                downX = p[kept];
                downY = p[kept + 1];
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (p.length == 4) {
                    if (startDistance > 0) {
                        // Scale is relative to the starting spread: fingers 200 px apart now 300
                        // px apart at start scale 1 give 1.5. A start spread of 0 skips scaling.
                        float scale = startScale * distance(p) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    if (rotates) {
                        view.setRotation(startRotation + angle(p) - startAngle);
                    }
                } else {
                    view.setTranslationX(startTranslationX + p[0] - downX);
                    view.setTranslationY(startTranslationY + p[1] - downY);
                }
                break;
        }
        return true;
    }

    private static float distance(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
