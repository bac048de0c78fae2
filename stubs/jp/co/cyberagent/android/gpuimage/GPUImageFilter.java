// CPU stand-in for the GPU image library: base of all filters, per-pixel arithmetic on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public abstract class GPUImageFilter {

    /**
     * Returns a new ARGB_8888 bitmap holding source run through this filter; source is untouched.
     */
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        filterPixels(pixels);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Maps the colour of each ARGB pixel in place, keeping its alpha.
     */
    protected abstract void filterPixels(int[] pixels);

    static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
