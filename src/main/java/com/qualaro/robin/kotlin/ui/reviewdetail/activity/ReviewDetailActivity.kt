/*
 * Fetches one review by product id and review id and fills the detail screen with its author,
 * rating, text and media. The repository is built over a fresh ProductReviewApi service, and its
 * result callback fills the views. The media pager and the horizontal thumbnail strip share one
 * list of files, so a thumbnail's position is also its page number.
 */
package com.qualaro.robin.kotlin.ui.reviewdetail.activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.R
import app.repository.ProductReviewRepository

import com.qualaro.robin.kotlin.data.model.response.Review
import com.qualaro.robin.kotlin.data.network.ProductReviewApi
import com.qualaro.widget.other.CustomRatingBar

import reels.ApiCallSupplier
import reviews.ImageSliderAdapter
import reviews.ReviewMediaAdapter
import reviews.reviewFiles

/**
 * Shows the review named by the "productId" and "reviewId" extras. A tap on a media thumbnail
 * turns the pager to that file.
 */
class ReviewDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_detail)
        // A missing extra becomes an empty string, and the request is still sent with it.
        val productId = intent.getStringExtra("productId").orEmpty()
        val reviewId = intent.getStringExtra("reviewId").orEmpty()
        // On failure only the stack trace is printed and the views keep their layout defaults; a
        // response without a review also changes nothing.
        ProductReviewRepository.factory.create(this, ApiCallSupplier.create(ProductReviewApi::class.java))
            .getReviewDetail(productId, reviewId)
            .execute({ it.printStackTrace() }) { response -> response.review?.let { showReview(it) } }
    }

    private fun showReview(review: Review) {
        findViewById<TextView>(R.id.tvCustomerName).text = review.customerName
        // A missing rating shows as zero stars.
        findViewById<CustomRatingBar>(R.id.ratingBar).score = review.rating ?: 0f
        findViewById<TextView>(R.id.tvContent).text = review.content
        val files = reviewFiles(review.images, review.videos)
        val pager = findViewById<ViewPager>(R.id.vpReviewMedia)
        pager.adapter = ImageSliderAdapter(this, files)
        val media = findViewById<RecyclerView>(R.id.rvReviewMedia)
        media.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        media.adapter = ReviewMediaAdapter(this, files) { position -> pager.currentItem = position }
    }
}
