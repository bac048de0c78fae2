/*
 * Keeps the uniform screen's selection listener and, on each tap the AssetAdapter base reports,
 * hands that listener the tapped position.
 */
package com.garririx.krishna.suitmaker.adapters;

import android.content.Context;

import com.garririx.krishna.suitmaker.Activity.UniformActivity;

import java.util.List;

/**
 * The row of pictures under assets/uniform; a tap calls the screen's listener.
 */
public class UniformAdapter extends AssetAdapter {

    private final UniformActivity.OnUniformSelectListener listener;

    public UniformAdapter(Context context, List<String> paths, UniformActivity.OnUniformSelectListener listener) {
        super(context, paths);
        this.listener = listener;
    }

    @Override
    void onItemClick(int position) {
        // The listener gets only the position, not the asset path.
        listener.onItemSelected(position);
    }
}
