/*
 * Binds the item_push_analytics row. inflate creates the LinearLayout root through inflateRoot,
 * attaching it to parent only when attachToParent is true. The constructor then resolves seven
 * text views, a ProgressBar and an ImageView by id once, so a holder can keep them rather than
 * search the tree on every bind.
 */
package ba

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.R
import com.google.android.material.textview.MaterialTextView

class ItemPushAnalyticsBinding(val root: LinearLayout) {
    val titleText: MaterialTextView = root.findViewById(R.id.titleText)
    val bodyText: MaterialTextView = root.findViewById(R.id.bodyText)
    val totalDeviceText: MaterialTextView = root.findViewById(R.id.totalDeviceText)
    val openText: MaterialTextView = root.findViewById(R.id.openText)
    val ctrText: MaterialTextView = root.findViewById(R.id.ctrText)
    val campaignText: MaterialTextView = root.findViewById(R.id.campaignText)
    val sentDateText: MaterialTextView = root.findViewById(R.id.sentDateText)
    val loader: ProgressBar = root.findViewById(R.id.loader)
    val campaignImage: ImageView = root.findViewById(R.id.campaignImage)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemPushAnalyticsBinding(inflateRoot(inflater, R.layout.item_push_analytics, parent, attachToParent))
    }
}
