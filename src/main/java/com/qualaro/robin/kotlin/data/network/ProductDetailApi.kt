/*
 * Retrofit service for product questions, answer votes and reward points. postQuestionAsync
 * carries appId inside its body, while the other methods send app_id as a query.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.QuestionsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemEarnPointsResponse
import app.request.AskQuestionRequest
import app.request.VoteAnswerRequest
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductDetailApi {
    /**
     * Uses the same path and query names as GrowaveRewardsApi.getRedeemEarnPoints.
     */
    @GET("rewards/redeem-points")
    fun getRedeemEarnPoints(@Query("email") email: String, @Query("rule_type") ruleType: String, @Query("app_id") appId: String): Deferred<RedeemEarnPointsResponse>

    @GET("products/{productId}/questions")
    fun getQuestionsListAsync(@Path("productId") productId: String, @Query("app_id") appId: String): Deferred<QuestionsResponse>

    @POST("questions")
    fun postQuestionAsync(@Body body: AskQuestionRequest): Deferred<ResponseBody>

    /**
     * answerId fills the path, so 7 gives answers/7/vote, and the reply is parsed as a whole
     * QuestionsResponse.
     */
    @POST("answers/{answerId}/vote")
    fun postAnswerVoteAsync(@Path("answerId") answerId: Int, @Query("app_id") appId: String, @Body body: VoteAnswerRequest): Deferred<QuestionsResponse>

    // Retrofit takes no @Path after a @Query: the service method leads with the path, this keeps the repository's order.
    fun postVoteAsync(appId: String, answerId: Int, body: VoteAnswerRequest) = postAnswerVoteAsync(answerId, appId, body)
}
