// Stands in for Banner 1.x's ImageLoader (com.youth.banner.loader): the app loads each banner image into the ImageView given.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
