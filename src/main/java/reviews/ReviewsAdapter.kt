/*
 * Binds a list of reviews into rows showing author, date, rating, text, location, votes, an
 * optional comment and a single media preview. Row actions are handed off. The view-more links
 * start ReviewDetailActivity with the product and review ids. A media tap passes the review's
 * images and videos to onLoadImages. The vote buttons work out a vote type from the review's
 * current vote flags and pass it to voteReview. Callers fill and change the rows through the list
 * returned by getReviews.
 */
package reviews

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.R

import databinding.ItemReviewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.data.model.response.ReviewVideo
import com.qualaro.robin.kotlin.data.model.response.Review
import com.qualaro.robin.kotlin.ui.reviewdetail.activity.ReviewDetailActivity
import com.qualaro.widget.other.AspectRatioImageView
import com.qualaro.widget.other.CustomRatingBar
import com.qualaro.widget.other.FontTextView

import utils.ImageUtils

class ReviewsAdapter(private val mContext: Context,
                     private val onLoadImages: (images: List<String>, videos: List<ReviewVideo?>?) -> Unit,
                     private val voteReview: (reviewId: String?, type: String, review: Review) -> Unit,
                     private val productId: String) : RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder>() {
    /**
     * Starts empty; the only way to add rows is through the live list returned by getReviews.
     */
    private var reviews: MutableList<Review> = ArrayList()

    override fun getItemCount(): Int {
        return reviews.size
    }

    /**
     * Giving every position its own view type stops RecyclerView from reusing a holder bound to
     * one review for another. Views set VISIBLE below are never reset, so this keeps them from
     * carrying over to other rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val review = reviews[position]
        // Both links open the same detail screen for this review.
        holder.viewMoreText.setOnClickListener {
            val intent = Intent(mContext, ReviewDetailActivity::class.java)
            intent.putExtra("productId", productId)
            intent.putExtra("reviewId", review.id)
            mContext.startActivity(intent)
        }
        holder.commentViewMoreText.setOnClickListener {
            val intent = Intent(mContext, ReviewDetailActivity::class.java)
            intent.putExtra("productId", productId)
            intent.putExtra("reviewId", review.id)
            mContext.startActivity(intent)
        }
        // A null hit by any !! below ends the rest of the binding for this row, leaving the
        // remaining views at their layout defaults; the exception is only logged.
        try {
            if (review.read_more!!) {
                holder.viewMoreText.visibility = View.VISIBLE
            }
            holder.dateText.text = review.date
            if (review.content!!.length == 0) {
                holder.contentText.visibility = View.GONE
            } else {
                holder.contentText.text = review.content
                holder.contentText.visibility = View.VISIBLE
            }
            if (review.location!!.length == 0) {
                holder.locationText.visibility = View.GONE
            } else {
                holder.locationText.text = review.location
                holder.locationText.visibility = View.VISIBLE
            }
            holder.customerNameText.text = review.customerName
            holder.ratingBar.score = review.rating!!
            if (position == reviews.size) {
                holder.loader.visibility = View.VISIBLE
            } else {
                holder.loader.visibility = View.GONE
            }
            // The whole vote row is shown only when votesUp is present.
            if (review.votesUp != null) {
                holder.votesLayout.visibility = View.VISIBLE
                holder.voteUpText.text = review.votesUp.toString()
                holder.voteDownText.text = review.votesDown.toString()
            }
            if (review.comment != null) {
                holder.commentLayout.visibility = View.VISIBLE
                holder.commentText.text = review.comment.content
                holder.commentAuthorText.text = review.comment.customer_name
                if (review.comment.read_more == true) {
                    holder.commentViewMoreText.visibility = View.VISIBLE
                }
            }
            // The badge shows only for an explicit true; null and false leave the layout default.
            if (review.isVerifiedBuyer != null && review.isVerifiedBuyer) {
                holder.verifiedBuyerIcon.visibility = View.VISIBLE
            }
            try {
                // This short-circuits, so videos is checked only when images is empty. For
                // example, images = [] with videos = null throws here and the catch below hides
                // the media area, just as two empty lists do.
                if (review.images!!.isNotEmpty() || review.videos!!.isNotEmpty()) {
                    try {
                        // The aspect ratio is applied only when the review supplies one. Any video
                        // then forces 0.8 instead, and the play icon is toggled only inside this
                        // branch.
                        if (review.aspectRatio != null) {
                            holder.reviewImage.setAspectRatioEnabled(true)
                            holder.reviewImage.aspectRatio = review.aspectRatio
                            if (!review.videos.isNullOrEmpty()) {
                                holder.reviewImage.aspectRatio = 0.8f
                                holder.playIcon.visibility = View.VISIBLE
                            } else {
                                holder.playIcon.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val noImageDrawable = ImageUtils.getPlaceholderDrawable()
                    val options = RequestOptions()
                        .placeholder(noImageDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)

                    // The preview uses the first image if there is one, otherwise the first
                    // video's thumbnail, which may itself be null.
                    val imageUrl = if (review.images.isNullOrEmpty()) {
                        review.videos?.get(0)?.thumbnail
                    } else {
                        review.images[0]
                    }

                    Glide.with(mContext)
                        .load(imageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(holder.reviewImage)
                } else {
                    holder.rootLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                holder.rootLayout.visibility = View.GONE
            }
            // Only images are counted. For example, four images read "+3" followed by the str_more
            // text. With zero or one image the count card is hidden, even when videos exist.
            if (review.images!!.size > 1) {
                holder.imageCountText.text = "+" + (review.images.size - 1) + mContext.resources.getString(R.string.str_more)
            } else {
                holder.mediaCard.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.reviewImage.setOnClickListener {
            // Taps do nothing for a review with no media.
            if (review.images!!.isEmpty() && review.videos!!.isEmpty()) return@setOnClickListener
            onLoadImages(review.images, review.videos)
        }

        holder.upvoteButton.setOnClickListener {
            // Maps the current state to a request: an existing upvote is cancelled, a downvote is
            // swapped, and otherwise a fresh upvote is sent. The review is passed along so the
            // callback can update it.
            when {
                review.isUpVoted -> {
                    holder.voteType = "upvote-cancel"
                    review.isUpVoted = true
                }
                review.isDownVoted -> holder.voteType = "swap-to-upvote"
                else -> holder.voteType = "upvote"
            }

            // No request is made for a review without an id.
            review.id?.let { id -> voteReview(id, holder.voteType, review) }
        }
        holder.downvoteButton.setOnClickListener {
            when {
                // Mirrors the upvote mapping for the downvote button.
                review.isDownVoted -> holder.voteType = "downvote-cancel"
                review.isUpVoted -> holder.voteType = "swap-to-downvote"
                else -> holder.voteType = "downvote"
            }
            review.id?.let { id -> voteReview(id, holder.voteType, review) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemReviewBinding.inflate(layoutInflater, parent, false)
        return ReviewViewHolder(binding)
    }

    /**
     * As an inner class, each holder keeps a reference to the adapter. The binding fields
     * unwrapped with !! make construction throw if the inflated layout lacks those views.
     */
    inner class ReviewViewHolder(binding: ItemReviewBinding) : RecyclerView.ViewHolder(binding.root) {
        val contentText: FontTextView = binding.tvContent
        val viewMoreText: FontTextView = binding.tvViewMore
        val commentViewMoreText: FontTextView = binding.tvCommentViewMore
        val locationText: FontTextView = binding.tvLocation
        val imageCountText: FontTextView = binding.tvImageCount
        val customerNameText: FontTextView = binding.tvCustomerName
        val dateText: FontTextView = binding.tvDate
        val ratingBar: CustomRatingBar = binding.ratingBar
        val rootLayout : RelativeLayout = binding.rlLayout
        val reviewImage: AspectRatioImageView = binding.ivReviewImage
        val verifiedBuyerIcon : ImageView = binding.ivVerifiedBuyer
        val mediaCard : CardView = binding.cvLayout
        val loader : ProgressBar = binding.reviewListLoader
        var voteUpText : CustomTextView = binding.tvUpvoteCount!!
        var voteDownText : CustomTextView = binding.tvDownvoteCount!!
        var upvoteButton : LinearLayoutCompat = binding.llUpvote!!
        var downvoteButton : LinearLayoutCompat = binding.llDownvote!!
        val commentText : CustomTextView = binding.tvComment!!
        val commentAuthorText : CustomTextView = binding.tvCommentCustomerName!!
        val commentLayout : LinearLayout = binding.llComment!!
        val votesLayout : LinearLayout = binding.llVotes!!
        val playIcon : AppCompatImageView = binding.ivPlay!!
        /**
         * A vote click writes this just before reading it, so it is never read uninitialised here.
         */
        lateinit var voteType: String

    }

    /**
     * Returns the backing list itself, not a copy; callers that change it must notify the adapter
     * for the rows to update.
     */
    fun getReviews() : MutableList<Review> {
        return reviews
    }

}
