/*
 * Looks up the views of one review row once, when the binding is built, so an adapter can reach
 * them without searching again. inflate builds the item_review layout and wraps its root, and the
 * constructor can also wrap a root inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import app.R
import ba.inflateRoot
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.widget.other.AspectRatioImageView
import com.qualaro.widget.other.CustomRatingBar
import com.qualaro.widget.other.FontTextView

/**
 * root is the row's top view, and every lookup searches beneath it.
 */
class ItemReviewBinding(val root: LinearLayout) {
    /**
     * Each declared view type must match the layout, because the found view is cast to that type
     * when the binding is built.
     */
    val tvContent: FontTextView = root.findViewById(R.id.tvContent)
    val tvViewMore: FontTextView = root.findViewById(R.id.tvViewMore)
    val tvCommentViewMore: FontTextView = root.findViewById(R.id.tvCommentViewMore)
    val tvLocation: FontTextView = root.findViewById(R.id.tvLocation)
    val tvImageCount: FontTextView = root.findViewById(R.id.tvImageCount)
    val tvCustomerName: FontTextView = root.findViewById(R.id.tvCustomerName)
    val tvDate: FontTextView = root.findViewById(R.id.tvDate)
    val ratingBar: CustomRatingBar = root.findViewById(R.id.ratingBar)
    val rlLayout: RelativeLayout = root.findViewById(R.id.rlLayout)
    val ivReviewImage: AspectRatioImageView = root.findViewById(R.id.ivReviewImage)
    val ivVerifiedBuyer: ImageView = root.findViewById(R.id.ivVerifiedBuyer)
    val cvLayout: CardView = root.findViewById(R.id.cvLayout)
    val reviewListLoader: ProgressBar = root.findViewById(R.id.reviewListLoader)
    /**
     * The remaining views are nullable because findViewById returns null for an id the inflated
     * layout lacks; callers must check the vote, comment and play views before using them.
     */
    val tvUpvoteCount: CustomTextView? = root.findViewById(R.id.tvUpvoteCount)
    val tvDownvoteCount: CustomTextView? = root.findViewById(R.id.tvDownvoteCount)
    val llUpvote: LinearLayoutCompat? = root.findViewById(R.id.llUpvote)
    val llDownvote: LinearLayoutCompat? = root.findViewById(R.id.llDownvote)
    val tvComment: CustomTextView? = root.findViewById(R.id.tvComment)
    val tvCommentCustomerName: CustomTextView? = root.findViewById(R.id.tvCommentCustomerName)
    val llComment: LinearLayout? = root.findViewById(R.id.llComment)
    val llVotes: LinearLayout? = root.findViewById(R.id.llVotes)
    val ivPlay: AppCompatImageView? = root.findViewById(R.id.ivPlay)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemReviewBinding(inflateRoot(inflater, R.layout.item_review, parent, attachToParent))
    }
}
