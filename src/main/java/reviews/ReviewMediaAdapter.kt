/*
 * Recycler adapter showing up to three thumbnails of a review's media files. Each thumbnail is
 * loaded with Glide over a placeholder with a cross-fade. A tap reports the tapped row's adapter
 * position to the callback, leaving what to open to the caller.
 */
package reviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemReviewMediaBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.qualaro.robin.kotlin.data.model.response.ReviewFile

import utils.ImageUtils

class ReviewMediaAdapter(private val context: Context, private val reviewFilesList: ArrayList<ReviewFile>,
                         private val callback: (position: Int) -> Unit) : RecyclerView.Adapter<ReviewMediaAdapter.MediaViewHolder>() {

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        try {
            val binding = holder.binding
            val file = reviewFilesList[position]
            val noImageDrawable = ImageUtils.getPlaceholderDrawable()
            val options = RequestOptions()
                .placeholder(noImageDrawable)

            // Video entries (non-empty videoSrc) use their thumbnail; every other entry uses its
            // image URL.
            val url = if (file.videoSrc != null && file.videoSrc.isNotEmpty()) {
                file.videoThumbnail
            } else {
                file.imageSrc
            }

            Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .centerCrop()
                .into(binding.ivReviewMedia)

            // This visibility is decided by videoThumbnail alone, independently of the videoSrc
            // test used to pick the URL above.
            binding.ivPlayVideo.visibility =
                if (file.videoThumbnail != null && file.videoThumbnail.isNotEmpty()) View.VISIBLE else View.GONE

            binding.ivReviewMedia.setOnClickListener {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after items move.
                callback(holder.absoluteAdapterPosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemReviewMediaBinding.inflate(layoutInflater, parent, false)
        return MediaViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Caps the visible count at three: five files show only the first three, and shorter lists
        // show all of their files.
        return if (reviewFilesList.size <= 3) reviewFilesList.size else 3
    }

    class MediaViewHolder(val binding: ItemReviewMediaBinding) : RecyclerView.ViewHolder(binding.root)
}
