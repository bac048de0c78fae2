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

    /**
     * Looks each pixel's red, green and blue up in its channel's 256-entry table, keeping alpha.
     */
    static void mapChannels(int[] pixels, int[] red, int[] green, int[] blue) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (c & 0xff000000) | (red[(c >> 16) & 0xff] << 16)
                    | (green[(c >> 8) & 0xff] << 8) | blue[c & 0xff];
        }
    }

    static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
