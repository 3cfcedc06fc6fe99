/*
 * Declares the product review calls, each returned as an ApiCall: listing, detail, voting, sending
 * reviews and reading redeem or earn points. A singleton factory builds
 * ProductReviewRepositoryImpl from a Context at args[0] and a ProductReviewApi at args[1].
 */
package app.repository

import android.content.Context
import app.reward.ApiCall
import com.qualaro.robin.kotlin.data.model.response.ReviewDetailResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemEarnPointsResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import com.qualaro.robin.kotlin.data.network.ProductReviewApi
import request.SendReviewRequest
import request.VoteAnswerRequestBody
import service.ServiceFactory

interface ProductReviewRepository {
    companion object {
       @JvmStatic
        val factory = ProductReviewRepositoryFactory.instance
    }
   @JvmSuppressWildcards
    fun getRedeemEarnPoints(email: String, ruleType: String): ApiCall<RedeemEarnPointsResponse>

   @JvmSuppressWildcards
    fun getReviewDetail(productId : String, reviewId:String):  ApiCall<ReviewDetailResponse>

    @JvmSuppressWildcards
    fun voteAnswer(answerId: String, voteAnswerRequestBody: VoteAnswerRequestBody): ApiCall<ReviewResponse>
    @JvmSuppressWildcards
    fun getReviews(productId : String, page: Int, cursor: String):  ApiCall<ReviewResponse>
    @JvmSuppressWildcards
    fun sendReview(sendReviewToServer: SendReviewRequest): ApiCall<ReviewResponse>

    class ProductReviewRepositoryFactory private constructor(): ServiceFactory<ProductReviewRepository>() {
        companion object {
            val instance = ProductReviewRepositoryFactory()
        }

        // Any failure here, such as a wrong argument type or fewer than two arguments, is rethrown
        // as a RuntimeException that keeps only the message.
        override fun create(vararg args: Any?): ProductReviewRepository {
            return try {
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val productReviewApi = args[1] as? ProductReviewApi ?: throw IllegalArgumentException("args[1] must be a LoginRepository")
                ProductReviewRepositoryImpl(context, productReviewApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
