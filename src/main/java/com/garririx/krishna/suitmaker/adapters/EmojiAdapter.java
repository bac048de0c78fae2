package com.garririx.krishna.suitmaker.adapters;

import android.content.Context;

import com.garririx.krishna.suitmaker.Activity.BackgroundActivity;

import java.util.List;

/**
 * The row of pictures under assets/emoji; a tap calls the screen's listener.
 */
public class EmojiAdapter extends AssetAdapter {

    private final BackgroundActivity.EmojiListener listener;

    public EmojiAdapter(Context context, List<String> paths, BackgroundActivity.EmojiListener listener) {
        super(context, paths);
        this.listener = listener;
    }

    @Override
    void onItemClick(int position) {
        listener.onItemClick(position);
    }
}
