/*
 * An image view that can take its height from its width; both setters request a new layout so a
 * change applies at once.
 */
package com.qualaro.widget.other

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** When enabled, the measured height is the measured width times [aspectRatio] (height / width). */
class AspectRatioImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var ratioEnabled = false

    var aspectRatio = 1f
        set(value) { field = value; requestLayout() }

    fun setAspectRatioEnabled(enabled: Boolean) {
        ratioEnabled = enabled
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width comes from the normal measure pass; for example, a width of 300 with a ratio
        // of 0.75 gives a height of 225, truncated toward zero.
        if (ratioEnabled) setMeasuredDimension(measuredWidth, (measuredWidth * aspectRatio).toInt())
    }
}
