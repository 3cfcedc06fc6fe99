/*
 * A rating bar fixed at five stars in steps of a tenth that touch cannot change; score reads and
 * writes its rating.
 */
package com.qualaro.widget.other

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** A read-only five-star bar; [score] is the number of stars shown, to a tenth. */
class CustomRatingBar(context: Context, attrs: AttributeSet? = null) : AppCompatRatingBar(context, attrs) {
    init {
        numStars = 5
        stepSize = 0.1f
        setIsIndicator(true)
    }

    var score: Float
        get() = rating
        set(value) { rating = value }
}
