/*
 * Narrows AssetAdapter so a tapped cell's position reaches BackgroundActivity.BackgroundListener.
 */
package com.garririx.krishna.suitmaker.adapters;

import android.content.Context;

import com.garririx.krishna.suitmaker.Activity.BackgroundActivity;

import java.util.List;

/**
 * The row of pictures under assets/backgrounds; a tap calls the screen's listener.
 */
public class BackgroundAdapter extends AssetAdapter {

    private final BackgroundActivity.BackgroundListener listener;

    public BackgroundAdapter(Context context, List<String> paths, BackgroundActivity.BackgroundListener listener) {
        super(context, paths);
        this.listener = listener;
    }

    @Override
    void onItemClick(int position) {
        // The listener is called without a null check, so it must be given when the adapter is
        // built.
        listener.onItemClick(position);
    }
}
