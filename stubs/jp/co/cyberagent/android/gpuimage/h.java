// CPU stand-in for the GPU image library's brightness filter.
package jp.co.cyberagent.android.gpuimage;

public class h extends GPUImageFilter {

    private float brightness = 0f;

    /**
     * -1..1, 0 leaves the picture as it is; adds brightness * 255 to each channel.
     */
    public void a(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected void filterPixels(int[] pixels) {
        int add = Math.round(brightness * 255);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (c & 0xff000000) | (clamp(((c >> 16) & 0xff) + add) << 16)
                    | (clamp(((c >> 8) & 0xff) + add) << 8) | clamp((c & 0xff) + add);
        }
    }
}
