/*
 * Implements ProductReviewRepository by wrapping each ProductReviewApi call in an ApiCall built
 * with Dispatchers.Default and Dispatchers.Main, so no request is made until that ApiCall runs
 * execute. Most calls are anonymous objects, but paged reviews use the named ReviewPageCall, which
 * reaches the API through the repository it is given. Every call except sendReview adds
 * AppConfig.APP_ID itself. The context field is kept but not read here.
 */
package app.repository

import android.content.Context
import app.reward.ApiCall
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.data.model.response.ReviewDetailResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemEarnPointsResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import com.qualaro.robin.kotlin.data.network.ProductReviewApi
import request.SendReviewRequest
import request.VoteAnswerRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class ProductReviewRepositoryImpl(private val context: Context, private val productReviewApi: ProductReviewApi) : ProductReviewRepository {

    override fun getRedeemEarnPoints(email: String, ruleType: String): ApiCall<RedeemEarnPointsResponse> {
        return object : ApiCall<RedeemEarnPointsResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): RedeemEarnPointsResponse {
                // The app id goes last here, after email and ruleType.
                return productReviewApi.getRedeemEarnPoints(email, ruleType, AppConfig.APP_ID).await()
            }
        }
    }

    override fun getReviewDetail(
        productId: String,
        reviewId: String
    ): ApiCall<ReviewDetailResponse> {
        return object : ApiCall<ReviewDetailResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ReviewDetailResponse {
                // The fixed true is always passed as the fourth argument, so callers cannot change
                // it.
                return productReviewApi.getReviewDetailAsync(
                    AppConfig.APP_ID,
                    productId,
                    reviewId,
                    true
                ).await()
            }
        }
    }

    override fun voteAnswer(
        answerId: String,
        voteAnswerRequestBody: VoteAnswerRequestBody
    ): ApiCall<ReviewResponse> {
        return object : ApiCall<ReviewResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ReviewResponse {
                return productReviewApi.postVoteAsync(AppConfig.APP_ID,
                    answerId, voteAnswerRequestBody).await()
            }
        }
    }

    override fun getReviews(productId: String, page: Int, cursor: String): ApiCall<ReviewResponse> {
        // The repository itself is passed so that ReviewPageCall can read the private
        // productReviewApi field, which a nested class may access.
        return ReviewPageCall(cursor, this, productId, page, Dispatchers.Default, Dispatchers.Main)
    }

    override fun sendReview(sendReviewToServer: SendReviewRequest): ApiCall<ReviewResponse> {
        return object : ApiCall<ReviewResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ReviewResponse {
                // The request object is sent as it is, with no app id added here.
                return productReviewApi.productReviewAsync(sendReviewToServer).await()
            }
        }
    }

    // Fetches a page of reviews; the cursor is only sent when one is present
    class ReviewPageCall(
        private val cursor: String,
        private val repo: ProductReviewRepositoryImpl,
        private val productId: String,
        private val page: Int,
        dispatcher: CoroutineDispatcher,
        mainDispatcher: MainCoroutineDispatcher) : ApiCall<ReviewResponse>(dispatcher, mainDispatcher) {
        /**
         * For example, an empty cursor with page 1 takes the three-argument call. Any non-empty
         * cursor, even one made only of spaces, takes the four-argument call, and the page is sent
         * in both cases.
         */
        override suspend fun execute(): ReviewResponse {
            return if (cursor.isNotEmpty()) {
                repo.productReviewApi.getReviewAsync(AppConfig.APP_ID, productId, page, cursor).await()
            } else {
                repo.productReviewApi.getReviewAsync(AppConfig.APP_ID, productId, page).await()
            }
        }
    }
}
