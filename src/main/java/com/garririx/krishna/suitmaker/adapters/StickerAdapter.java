package com.garririx.krishna.suitmaker.adapters;

import android.content.Context;

import com.garririx.krishna.suitmaker.Activity.BackgroundActivity;

import java.util.List;

/**
 * The row of pictures under assets/sticker; a tap calls the screen's listener.
 */
public class StickerAdapter extends AssetAdapter {

    private final BackgroundActivity.StickerListener listener;

    public StickerAdapter(Context context, List<String> paths, BackgroundActivity.StickerListener listener) {
        super(context, paths);
        this.listener = listener;
    }

    @Override
    void onItemClick(int position) {
        listener.onItemClick(position);
    }
}
