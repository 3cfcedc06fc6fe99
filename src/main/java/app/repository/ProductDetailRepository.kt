/*
 * Declares the product-detail operations as BackgroundRequests that run only when executed. It
 * also provides a singleton factory that builds ProductDetailRepositoryImpl from a Context and a
 * ProductDetailApi. The factory is created once in the nested companion and shared through the
 * interface's Factory property.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.reward.BackgroundRequest
import com.qualaro.robin.kotlin.data.model.response.QuestionsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemEarnPointsResponse
import app.request.AskQuestionRequest
import app.request.VoteAnswerRequest
import app.factory.ServiceFactory
import okhttp3.ResponseBody
import android.content.Context
import com.qualaro.robin.kotlin.data.network.ProductDetailApi

interface ProductDetailRepository {

    /**
     * This has the same signature as GrowaveRewardsRepository.getRedeemPoints, but the
     * implementation calls ProductDetailApi.
     */
    fun getRedeemPoints(email: String, ruleType: String): BackgroundRequest<RedeemEarnPointsResponse?>?

    fun getQuestionList(productId: String): BackgroundRequest<LiveData<QuestionsResponse>>?

    fun postQuestion(askQuestionRequestBody: AskQuestionRequest): BackgroundRequest<ResponseBody>?

    fun postVote(answerId: Int, voteAnswerRequestBody: VoteAnswerRequest): BackgroundRequest<QuestionsResponse>?

    class ProductDetailRepositoryFactory private constructor() : ServiceFactory<ProductDetailRepository>() {
        // args[0] must be a Context and args[1] a ProductDetailApi. A null fails the type check,
        // so the casts below cannot throw. Any failure, including too few arguments, is rethrown
        // as RuntimeException carrying only the message.
        override fun create(vararg args: Any?): ProductDetailRepository {
            try {
                if (args[0] !is Context)
                    throw IllegalArgumentException("args[0] must be a Context")
                if (args[1] !is ProductDetailApi)
                    throw IllegalArgumentException("args[1] must be a ClientRepository")
                // Unlike the Growave factory, this passes the Context from args[0] on to the
                // implementation.
                return ProductDetailRepositoryImpl(args[0] as Context, args[1] as ProductDetailApi)
            }catch (ex:Exception){
                throw RuntimeException(ex.message.toString())
            }
        }

        // Because the constructor is private, this is the only factory instance, and it is created
        // when the companion is initialised.
        companion object {
            private val instance = ProductDetailRepositoryFactory()
            fun getInstance() = instance
        }
    }

    companion object {
        val Factory = ProductDetailRepositoryFactory.getInstance()
    }

}
