// CPU stand-in for the GPU image library's renderer: holds the picture, its filter and the result.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {

    private Bitmap image;
    private GPUImageFilter filter;
    private Bitmap rendered;

    void setImage(Bitmap image) {
        this.image = image;
        render();
    }

    void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        render();
    }

    Bitmap getRendered() {
        return rendered;
    }

    /**
     * The filtered picture as a new bitmap (null before an image is set).
     */
    public Bitmap getBitmapWithFilterApplied() {
        return rendered == null ? null : rendered.copy(Bitmap.Config.ARGB_8888, true);
    }

    private void render() {
        if (image == null) {
            rendered = null;
        } else if (filter == null) {
            rendered = image.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            rendered = filter.apply(image);
        }
    }
}
