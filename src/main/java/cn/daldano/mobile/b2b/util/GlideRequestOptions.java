package cn.daldano.mobile.b2b.util;

import cn.daldano.mobile.b2b.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shared Glide options for product images.
 */
public class GlideRequestOptions {

    private static final GlideRequestOptions INSTANCE = new GlideRequestOptions();

    private final RequestOptions normal = new RequestOptions()
            .error(R.drawable.b2b_img_preview)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public static GlideRequestOptions getInstance() {
        return INSTANCE;
    }

    /**
     * Caches every size on disk and shows the preview image when loading fails.
     */
    public RequestOptions normalRequestOption() {
        return normal;
    }
}
