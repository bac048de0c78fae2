// Stand-in for com.xw.repo.BubbleSeekBar: a SeekBar whose float value spans bsb_min..bsb_max
// (layout attributes, with bsb_progress as the start value).
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.garririx.krishna.suitmaker.R;

/**
 * The library's BubbleSeekBar is a View that draws its own track; this stub is a platform SeekBar
 * whose float value is held in 1000 steps.
 */
public class BubbleSeekBar extends SeekBar {

    private static final int STEPS = 1000;

    private float min = 0f;
    private float max = 100f;
    private OnProgressChangedListenerAdapter listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float start = min;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar);
            min = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, min);
            max = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, max);
            start = a.getFloat(R.styleable.BubbleSeekBar_bsb_progress, min);
            a.recycle();
        }
        setMax(STEPS);
        setProgress(Math.round((start - min) / (max - min) * STEPS));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    float value = min + (max - min) * progress / STEPS;
                    listener.onProgressChanged(BubbleSeekBar.this, Math.round(value), value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListenerAdapter listener) {
        this.listener = listener;
    }

    public static class OnProgressChangedListenerAdapter {
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }
    }
}
