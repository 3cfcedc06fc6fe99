/*
 * Loads images with Glide and shows a light grey fill until each one arrives.
 */
package utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageUtils {
    /** A plain grey fill shown while an image loads or when it has none. */
    fun getPlaceholderDrawable(): Drawable = ColorDrawable(Color.LTGRAY)

    fun loadImage(imageView: ImageView, url: String?, context: Context) {
        // Glide ties the request to the given context's lifecycle, and each call creates a new
        // placeholder drawable.
        Glide.with(context).load(url).placeholder(getPlaceholderDrawable()).into(imageView)
    }
}
