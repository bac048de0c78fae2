// CPU stand-in for the GPU image library's filter group: applies its filters in order.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    protected void filterPixels(int[] pixels) {
        for (GPUImageFilter filter : filters) {
            filter.filterPixels(pixels);
        }
    }
}
