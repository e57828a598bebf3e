/*
 * Downloads an image from a URL into a Drawable, logs whether decoding gave a result, and returns
 * null on an I/O error.
 */
package com.peldevia.tzsmart.utils

import android.graphics.drawable.Drawable
import android.util.Log

import java.io.IOException
import java.net.URL

class ImgUtils {
    companion object {

        fun loadImageFromNetwork(imageUrl: String, srcName: String): Drawable? {
            var drawable: Drawable? = null
            try {
                // use closes the stream even when decoding fails, and createFromStream's nullable
                // result is why the null check follows.
                drawable = URL(imageUrl).openStream().use { Drawable.createFromStream(it, srcName) }
            } catch (e: IOException) {
                Log.d("test", e.message.toString())
            }
            if (null == drawable) {
                Log.d("test", "null drawable")
            } else {
                Log.d("test", "not null drawable")
            }
            return drawable
        }
    }

}
