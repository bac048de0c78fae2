/*
 * Backs a list of filter previews. The constructor scales the picture once to a thumbnail, and
 * getView applies each item's GPUImage tone curve to that thumbnail the first time the position is
 * shown, then caches the result. The selected position is held here; setting it redraws the list
 * so the highlight moves.
 */
package com.garririx.krishna.suitmaker.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.model.SuitItem;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * The filter list's cells: a small copy of the picture shown through each item's tone curve (its
 * raw resource), the selected cell marked in the accent colour.
 */
public class FilterAdapter2 extends BaseAdapter {

    private final Context context;
    private final List<SuitItem> items;
    private final Bitmap thumbnail;
    /**
     * One cached preview per item, sized to the item count at construction, so the items list must
     * not grow afterwards.
     */
    private final Bitmap[] filtered;
    private int selectedPosition;

    public FilterAdapter2(Context context, List<SuitItem> items, Bitmap bitmap) {
        this.context = context;
        this.items = items;
        // 80 dp in pixels: at density 2.0 the thumbnail is 160 px wide.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        // Height keeps the aspect ratio: a 1000×750 picture at 160 px wide gives 160 * 750 / 1000
        // = 120 px.
        this.thumbnail = Bitmap.createScaledBitmap(bitmap, size, size * bitmap.getHeight() / bitmap.getWidth(), true);
        this.filtered = new Bitmap[items.size()];
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_filter, parent, false);
        }
        // Each curve file is read and applied only once per position; scrolling back reuses the
        // cached bitmap.
        if (filtered[position] == null) {
            GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
            curve.setFromCurveFileInputStream(context.getResources().openRawResource(items.get(position).getCurveResource()));
            filtered[position] = curve.apply(thumbnail);
        }
        ((ImageView) view.findViewById(R.id.filter_thumb)).setImageBitmap(filtered[position]);
        view.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        return view;
    }
}
