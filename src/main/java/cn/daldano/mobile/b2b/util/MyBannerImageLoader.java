/*
 * Plugs Glide into the banner library, which calls displayImage for each page with that page's
 * path.
 */
package cn.daldano.mobile.b2b.util;

import android.content.Context;
import android.widget.ImageView;

import cn.daldano.mobile.b2b.R;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner pictures (URLs) with Glide.
 */
public class MyBannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The preview drawable is loaded as a thumbnail request, so it shows until the full image
        // arrives; no error image is set here.
        Glide.with(context)
                .load(path)
                .thumbnail(Glide.with(context).load(R.drawable.b2b_img_preview))
                .into(imageView);
    }
}
