/*
 * Binds the item_label_count row. inflate makes the LinearLayout root through inflateRoot,
 * attaching it only when attachToParent is true, and the constructor finds the product name and
 * count texts by id once.
 */
package ba

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.R
import com.google.android.material.textview.MaterialTextView

class ItemLabelCountBinding(val root: LinearLayout) {
    val productNameText: MaterialTextView = root.findViewById(R.id.productNameText)
    val productCountText: MaterialTextView = root.findViewById(R.id.productCountText)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemLabelCountBinding(inflateRoot(inflater, R.layout.item_label_count, parent, attachToParent))
    }
}
