/*
 * Declares the Growave rewards operations, each returning a BackgroundRequest that the caller
 * executes later. It also provides one shared factory for building the implementation. Callers
 * reach that factory through the interface's Factory property, which holds the single instance
 * created in the nested companion, because the factory's constructor is private.
 */
package app.repository

import android.content.Context
import app.reward.BackgroundRequest
import com.qualaro.robin.kotlin.data.model.response.GrowaveEarnResponse
import com.qualaro.robin.kotlin.data.model.response.GrowaveRewardsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemEarnPointsResponse
import com.qualaro.robin.kotlin.data.network.GrowaveRewardsApi
import app.factory.ServiceFactory

interface GrowaveRewardsRepository {

    fun getRedeemPoints(email: String, ruleType: String): BackgroundRequest<RedeemEarnPointsResponse?>?
    fun loadRedeemRewards(ruleId: Int,email: String): BackgroundRequest<RedeemEarnPointsResponse?>?
    fun earnRewards(email: String): BackgroundRequest<GrowaveEarnResponse?>?
    fun getGrowaveRewards(email: String): BackgroundRequest<GrowaveRewardsResponse?>?
    fun updateBirthday(email: String,birthdate: String): BackgroundRequest<GrowaveRewardsResponse?>?

    class GrowaveRewardsRepositoryFactory private constructor() : ServiceFactory<GrowaveRewardsRepository>() {
        // Expects args[0] to be a Context and args[1] a GrowaveRewardsApi, and builds the
        // implementation from args[1]. A null fails the is-check, so the cast cannot throw, and
        // fewer than two arguments give an index exception. Every failure is rethrown as a
        // RuntimeException holding only the message, so the original type and stack trace are
        // lost.
        override fun create(vararg args: Any?): GrowaveRewardsRepository {
            try {
                if (args[0] !is Context)
                    throw IllegalArgumentException("args[0] must be a Context")
                if (args[1] !is GrowaveRewardsApi)
                    throw IllegalArgumentException("args[1] must be a LoginRepository")
                return GrowaveRewardsRepositoryImpl(args[1] as GrowaveRewardsApi)
            }catch (ex:Exception){
                throw RuntimeException(ex.message.toString())
            }
        }

        companion object {
            private val instance = GrowaveRewardsRepositoryFactory()
            fun getInstance() = instance
        }
    }

    companion object {
        val Factory = GrowaveRewardsRepositoryFactory.getInstance()
    }

}
