// CPU stand-in for the GPU image library's contrast filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast = 1f;

    /**
     * 1 leaves the picture as it is; each channel becomes (c - 128) * contrast + 128.
     */
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void filterPixels(int[] pixels) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            table[v] = clamp(Math.round((v - 128) * contrast + 128));
        }
        mapChannels(pixels, table, table, table);
    }
}
