package ba

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a binding's layout the way generated view bindings do: attached to parent only when asked. */
@Suppress("UNCHECKED_CAST")
internal fun <T : View> inflateRoot(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean): T =
    inflater.inflate(layout, parent, false).also { if (attach) parent!!.addView(it) } as T
