// CPU stand-in for the GPU image library's view: shows the filtered picture in an ImageView.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {

    private final GPUImage gpuImage = new GPUImage();
    private ImageView imageView;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        imageView.setImageBitmap(gpuImage.getRendered());
    }

    /**
     * Renders again even when the same filter is set, so changed filter values show.
     */
    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        imageView.setImageBitmap(gpuImage.getRendered());
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
