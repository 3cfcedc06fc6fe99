/*
 * Models for review lists, single reviews and their media. Nearly every field is nullable, so a
 * review with only some keys still builds.
 */
package com.qualaro.robin.kotlin.data.model.response

/**
 * cursor is returned beside the page of reviews and is null when it is not set.
 */
data class ReviewResponse(val reviews: List<Review> = emptyList(), val cursor: String? = null)

data class ReviewDetailResponse(val review: Review? = null)

/**
 * isUpVoted and isDownVoted are the only var fields and start false. Because they are constructor
 * properties, flipping one changes equals, hashCode and what copy carries.
 */
data class Review(
    val id: String? = null,
    val customerName: String? = null,
    val date: String? = null,
    val rating: Float? = null,
    val content: String? = null,
    val location: String? = null,
    val read_more: Boolean? = null,
    val isVerifiedBuyer: Boolean? = null,
    val votesUp: Int? = null,
    val votesDown: Int? = null,
    var isUpVoted: Boolean = false,
    var isDownVoted: Boolean = false,
    val comment: ReviewComment? = null,
    val images: List<String>? = null,
    val videos: List<ReviewVideo?>? = null,
    val aspectRatio: Float? = null
)

data class ReviewComment(val content: String? = null, val customer_name: String? = null, val read_more: Boolean? = null)

data class ReviewVideo(val url: String? = null, val thumbnail: String? = null)

data class ReviewFile(val imageSrc: String? = null, val videoSrc: String? = null, val videoThumbnail: String? = null)
