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
    fun getReviewDetailAsync(@Query("app_id") appId: String, @Query("product_id") productId: String, @Path("reviewId") reviewId: String, @Query("with_media") withMedia: Boolean): Deferred<ReviewDetailResponse>

    @POST("reviews/{reviewId}/vote")
    fun postVoteAsync(@Query("app_id") appId: String, @Path("reviewId") reviewId: String, @Body body: VoteAnswerRequestBody): Deferred<ReviewResponse>

    @GET("reviews")
    fun getReviewAsync(@Query("app_id") appId: String, @Query("product_id") productId: String, @Query("page") page: Int, @Query("cursor") cursor: String): Deferred<ReviewResponse>

    @GET("reviews")
    fun getReviewAsync(@Query("app_id") appId: String, @Query("product_id") productId: String, @Query("page") page: Int): Deferred<ReviewResponse>

    @POST("reviews")
    fun productReviewAsync(@Body body: SendReviewRequest): Deferred<ReviewResponse>
}
