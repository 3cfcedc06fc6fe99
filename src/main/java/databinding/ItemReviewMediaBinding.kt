/*
 * Holds the image view and play-icon view of one review media cell, looked up once from the
 * item_review_media root; inflate builds that layout and wraps it.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.R
import ba.inflateRoot

class ItemReviewMediaBinding(val root: FrameLayout) {
    val ivReviewMedia: ImageView = root.findViewById(R.id.ivReviewMedia)
    val ivPlayVideo: ImageView = root.findViewById(R.id.ivPlayVideo)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemReviewMediaBinding(inflateRoot(inflater, R.layout.item_review_media, parent, attachToParent))
    }
}
