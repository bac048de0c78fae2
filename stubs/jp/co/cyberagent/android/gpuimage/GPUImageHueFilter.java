// CPU stand-in for the GPU image library's hue filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {

    private float degrees = 0f;

    /**
     * Rotates the hue by this many degrees (red towards green for positive values); 0 = none.
     */
    public void setHue(float degrees) {
        this.degrees = degrees;
    }

    /**
     * Rotates each (r, g, b) about the grey axis (1, 1, 1), so greys stay as they are.
     */
    @Override
    protected void filterPixels(int[] pixels) {
        double angle = Math.toRadians(degrees);
        float cos = (float) Math.cos(angle);
        float third = (1 - cos) / 3f;
        float sin = (float) (Math.sin(angle) / Math.sqrt(3));
        float same = cos + third;
        float plus = third + sin;
        float minus = third - sin;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int red = (c >> 16) & 0xff;
            int green = (c >> 8) & 0xff;
            int blue = c & 0xff;
            int r2 = clamp(Math.round(same * red + minus * green + plus * blue));
            int g2 = clamp(Math.round(plus * red + same * green + minus * blue));
            int b2 = clamp(Math.round(minus * red + plus * green + same * blue));
            pixels[i] = (c & 0xff000000) | (r2 << 16) | (g2 << 8) | b2;
        }
    }
}
