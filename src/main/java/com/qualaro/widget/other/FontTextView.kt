/*
 * A text view with no behavior beyond AppCompatTextView's own.
 */
package com.qualaro.widget.other

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class FontTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
