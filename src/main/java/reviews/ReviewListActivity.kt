/*
 * Lists a product's reviews and keeps each row in step with the votes sent from it. One
 * repository, built over a fresh ProductReviewApi, serves both the first-page load and every vote.
 * The adapter owns the review list, and both callbacks change that list in place and then notify
 * the adapter. Each media tap replaces the pager's adapter, so one pager serves every review.
 */
package reviews

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.R
import app.repository.ProductReviewRepository

import com.qualaro.robin.kotlin.data.model.response.ReviewFile
import com.qualaro.robin.kotlin.data.model.response.ReviewVideo
import com.qualaro.robin.kotlin.data.network.ProductReviewApi

import reels.ApiCallSupplier
import request.VoteAnswerRequestBody

/**
 * The launcher: lists the first page of reviews of the product named by the "productId" extra.
 * A vote is sent and the counts it returns are shown; a tap on a review's media shows it in the
 * pager.
 */
class ReviewListActivity : AppCompatActivity() {
    /**
     * This is lateinit because the vote callback refers to it inside the very constructor call
     * that creates it; the callback runs only later, after the assignment.
     */
    private lateinit var adapter: ReviewsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_list)
        val productId = intent.getStringExtra("productId").orEmpty()
        val repository = ProductReviewRepository.factory.create(this, ApiCallSupplier.create(ProductReviewApi::class.java))
        val pager = findViewById<ViewPager>(R.id.vpReviewMedia)
        adapter = ReviewsAdapter(this, { images, videos ->
            pager.adapter = ImageSliderAdapter(this, reviewFiles(images, videos))
            pager.visibility = View.VISIBLE
        }, { reviewId, type, _ ->
            repository.voteAnswer(reviewId!!, VoteAnswerRequestBody(type)).execute({ it.printStackTrace() }) { response ->
                // The returned review replaces the shown one, so its counts and vote state apply.
                val position = adapter.getReviews().indexOfFirst { it.id == reviewId }
                val updated = response.reviews.firstOrNull { it.id == reviewId }
                if (position >= 0 && updated != null) {
                    adapter.getReviews()[position] = updated
                    adapter.notifyItemChanged(position)
                }
            }
        }, productId)
        val list = findViewById<RecyclerView>(R.id.rvReviews)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // This loads page 1 with an empty cursor, and the repository tests show such a call sends
        // no cursor key. Reviews are appended, so a second load would add to the list rather than
        // replace it.
        repository.getReviews(productId, 1, "").execute({ it.printStackTrace() }) { response ->
            adapter.getReviews().addAll(response.reviews)
            adapter.notifyDataSetChanged()
        }
    }
}

/**
 * The pages that ImageSliderAdapter and ReviewMediaAdapter show: the images first, then the videos.
 */
fun reviewFiles(images: List<String>?, videos: List<ReviewVideo?>?): ArrayList<ReviewFile> = ArrayList(
    images.orEmpty().map { ReviewFile(imageSrc = it) } +
        videos.orEmpty().filterNotNull().map { ReviewFile(videoSrc = it.url, videoThumbnail = it.thumbnail) })
