// CPU stand-in for the GPU image library's brightness filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness = 0f;

    /**
     * -1..1, 0 leaves the picture as it is; adds brightness * 255 to each channel.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected void filterPixels(int[] pixels) {
        int add = Math.round(brightness * 255);
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            table[v] = clamp(v + add);
        }
        mapChannels(pixels, table, table, table);
    }
}
