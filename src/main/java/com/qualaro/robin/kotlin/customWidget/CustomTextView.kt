/*
 * An AppCompatTextView with no added behaviour. It can be built from code or from a layout through
 * attrs.
 */
package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
