/*
 * Implements ProductDetailRepository by wrapping single ProductDetailApi calls in
 * BackgroundRequests built with a1_2.a() and a1_2.c(). Most executeOnBackground bodies suspend on
 * await and return the parsed response. getQuestionList instead posts the response into a LiveData
 * it owns, and postQuestion returns the raw body. APP_ID is added to every call except
 * postQuestion, where the request body is sent as it is.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reward.BackgroundRequest
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.QuestionsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemEarnPointsResponse
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import app.request.AskQuestionRequest
import app.request.VoteAnswerRequest
import okhttp3.ResponseBody
import tk.a1_2

internal class ProductDetailRepositoryImpl(
    private val context: Context,
    private val productDetailApi: ProductDetailApi
) :
    ProductDetailRepository {

    override fun getRedeemPoints(email: String, ruleType: String): BackgroundRequest<RedeemEarnPointsResponse?>? {
        return object : BackgroundRequest<RedeemEarnPointsResponse?>(
            a1_2.a(),
            a1_2.c()
        ) {
            override suspend fun executeOnBackground(): RedeemEarnPointsResponse {
                return productDetailApi.getRedeemEarnPoints(email,ruleType, AppConstants.APP_ID).await()

            }
        }
    }


    /**
     * postValue delivers on the main thread later, so the returned LiveData can still be empty
     * when executeOnBackground returns; observers receive the QuestionsResponse once it is posted.
     * Each request object has its own LiveData.
     */
    override fun getQuestionList(productId: String): BackgroundRequest<LiveData<QuestionsResponse>>? {
        return object : BackgroundRequest<LiveData<QuestionsResponse>>(a1_2.a(), a1_2.c()) {
            private val result = MutableLiveData<QuestionsResponse>()
            override suspend fun executeOnBackground(): LiveData<QuestionsResponse> {
                result.postValue(
                    productDetailApi.getQuestionsListAsync(productId, AppConstants.APP_ID).await()
                )
                return result
            }
        }
    }

    override fun postQuestion(askQuestionRequestBody: AskQuestionRequest): BackgroundRequest<ResponseBody>? {
        return object : BackgroundRequest<ResponseBody>(a1_2.a(), a1_2.c()) {
            override suspend fun executeOnBackground(): ResponseBody {
                return productDetailApi.postQuestionAsync(askQuestionRequestBody).await()
            }

        }
    }

    /**
     * The reply to a vote is parsed as a QuestionsResponse, the same type that getQuestionList
     * posts.
     */
    override fun postVote(
        answerId: Int,
        voteAnswerRequestBody: VoteAnswerRequest
    ): BackgroundRequest<QuestionsResponse>? {
        return object : BackgroundRequest<QuestionsResponse>(a1_2.a(), a1_2.c()) {
            override suspend fun executeOnBackground(): QuestionsResponse {
                return productDetailApi.postVoteAsync(AppConstants.APP_ID,answerId,voteAnswerRequestBody).await()
            }

        }
    }

}
