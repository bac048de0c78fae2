/*
 * Binds a list of asset-relative paths to image cells and loads each one with Glide from the
 * android_asset URI. Taps go through the abstract onItemClick, which each subclass forwards to its
 * own listener type, so one holder and one binding serve several picker rows.
 */
package com.garririx.krishna.suitmaker.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garririx.krishna.suitmaker.R;

import java.util.List;

/**
 * A row of asset pictures (paths relative to assets/). A tap hands the picture's position to
 * onItemClick, which each screen's adapter passes on to that screen's listener.
 */
public abstract class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.AssetHolder> {

    private final Context context;
    private final List<String> paths;

    AssetAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * Gets the tapped adapter position; subclasses pass it on unchanged, so the listener can index
     * the same paths list.
     */
    abstract void onItemClick(int position);

    @Override
    public AssetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssetHolder(LayoutInflater.from(context).inflate(R.layout.list_asset, parent, false));
    }

    @Override
    public void onBindViewHolder(AssetHolder holder, int position) {
        Glide.with(context).load(Uri.parse("file:///android_asset/" + paths.get(position))).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    class AssetHolder extends RecyclerView.ViewHolder {
        ImageView image;

        AssetHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.asset_image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
