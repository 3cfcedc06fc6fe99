/*
 * Declares the Retrofit service for product reviews and for the points a customer can redeem or
 * earn. Each annotated method returns a Deferred that completes with the parsed response or fails
 * with the HTTP error. The two plain methods take the app id first and pass their arguments on to
 * the annotated ones in path-first order.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.RedeemEarnPointsResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewDetailResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import kotlinx.coroutines.Deferred
import request.SendReviewRequest
import request.VoteAnswerRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductReviewApi {
    @GET("rewards/redeem-points")
    fun getRedeemEarnPoints(@Query("email") email: String, @Query("rule_type") ruleType: String, @Query("app_id") appId: String): Deferred<RedeemEarnPointsResponse>

    @GET("reviews/{reviewId}")
    fun getReviewDetailByIdAsync(@Path("reviewId") reviewId: String, @Query("app_id") appId: String, @Query("product_id") productId: String, @Query("with_media") withMedia: Boolean): Deferred<ReviewDetailResponse>

    // Retrofit takes no @Path after a @Query: the service method leads with the path, this keeps the repository's order.
    fun getReviewDetailAsync(appId: String, productId: String, reviewId: String, withMedia: Boolean) = getReviewDetailByIdAsync(reviewId, appId, productId, withMedia)

    @POST("reviews/{reviewId}/vote")
    fun postReviewVoteAsync(@Path("reviewId") reviewId: String, @Query("app_id") appId: String, @Body body: VoteAnswerRequestBody): Deferred<ReviewResponse>

    /**
     * This does the same reordering as getReviewDetailAsync, for a vote on one review.
     */
    fun postVoteAsync(appId: String, reviewId: String, body: VoteAnswerRequestBody) = postReviewVoteAsync(reviewId, appId, body)

    @GET("reviews")
    fun getReviewAsync(@Query("app_id") appId: String, @Query("product_id") productId: String, @Query("page") page: Int, @Query("cursor") cursor: String): Deferred<ReviewResponse>

    /**
     * This overload has no cursor parameter, so the URL carries no cursor key at all; the overload
     * above always sends one, as cursor= when the string is empty.
     */
    @GET("reviews")
    fun getReviewAsync(@Query("app_id") appId: String, @Query("product_id") productId: String, @Query("page") page: Int): Deferred<ReviewResponse>

    @POST("reviews")
    fun productReviewAsync(@Body body: SendReviewRequest): Deferred<ReviewResponse>
}
