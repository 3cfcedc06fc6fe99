/*
 * Binds the item_key_value row. inflate makes the LinearLayout root through inflateRoot, attaching
 * it to parent only when attachToParent is true, and the constructor finds the key and value texts
 * by id once.
 */
package ba

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.R
import com.google.android.material.textview.MaterialTextView

class ItemKeyValueBinding(val root: LinearLayout) {
    val keyText: MaterialTextView = root.findViewById(R.id.keyText)
    val valueText: MaterialTextView = root.findViewById(R.id.valueText)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemKeyValueBinding(inflateRoot(inflater, R.layout.item_key_value, parent, attachToParent))
    }
}
