/*
 * Binds the item_client row layout. inflate creates the LinearLayout root through inflateRoot,
 * then the constructor looks up the logo and four text views by id once, so holders such as
 * ClientViewHolder can keep the references.
 */
package ba

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.R
import com.google.android.material.textview.MaterialTextView

class ItemClientBinding(val root: LinearLayout) {
    val logoImage: ImageView = root.findViewById(R.id.logoImage)
    val nameText: MaterialTextView = root.findViewById(R.id.nameText)
    val websiteText: MaterialTextView = root.findViewById(R.id.websiteText)
    val appIdText: MaterialTextView = root.findViewById(R.id.appIdText)
    val versionText: MaterialTextView = root.findViewById(R.id.versionText)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemClientBinding(inflateRoot(inflater, R.layout.item_client, parent, attachToParent))
    }
}
