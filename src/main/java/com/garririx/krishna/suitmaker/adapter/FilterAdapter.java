/*
 * Binds font asset paths to text cells and renders each cell's text in the typeface loaded from
 * its path. A tap writes two pieces of static state in TextFragment: the selected index and the
 * typeface of the shared preview, whose current bold or italic style is kept.
 */
package com.garririx.krishna.suitmaker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.text.TextFragment;

import java.util.ArrayList;

/**
 * The row of fonts under assets/fonts, each cell written in its own font. A tap makes that font the
 * text preview's typeface, in the style that is ticked, and remembers its index for the style boxes.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FontHolder> {

    private final ArrayList<String> fontPaths;
    private final Context context;

    public FilterAdapter(ArrayList<String> fontPaths, Context context) {
        this.fontPaths = fontPaths;
        this.context = context;
    }

    /**
     * Builds a new Typeface from the asset path on every call; binding and tapping both call it,
     * so each path in the list must name a font that exists in the assets.
     */
    private Typeface typeface(int position) {
        return Typeface.createFromAsset(context.getAssets(), fontPaths.get(position));
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(context).inflate(R.layout.list_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        holder.name.setTypeface(typeface(position));
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }

    class FontHolder extends RecyclerView.ViewHolder {
        TextView name;

        FontHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.font_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextFragment.selectedFontIndex = getAdapterPosition();
                    // getStyle carries the current style over, so a bold preview stays bold in the
                    // new font; displayEditText must already be set when a cell is tapped.
                    TextFragment.displayEditText.setTypeface(typeface(getAdapterPosition()), TextFragment.displayEditText.getTypeface().getStyle());
                }
            });
        }
    }
}
