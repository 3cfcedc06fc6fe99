/*
 * Implements GrowaveRewardsRepository as thin wrappers around single GrowaveRewardsApi endpoints.
 * Each method returns an anonymous BackgroundRequest built with a1_2.a() and a1_2.c(), whose
 * executeOnBackground calls its endpoint and suspends on await. Each call adds
 * AppConstants.APP_ID, read when the request runs, and passes the caller's email and other
 * arguments through unchanged. Requests share no state, and nothing is sent until a request is
 * executed.
 */
package app.repository

import app.reward.BackgroundRequest
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.GrowaveEarnResponse
import com.qualaro.robin.kotlin.data.model.response.GrowaveRewardsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemEarnPointsResponse
import com.qualaro.robin.kotlin.data.network.GrowaveRewardsApi
import tk.a1_2

internal class GrowaveRewardsRepositoryImpl(private val growaveRewardsApi: GrowaveRewardsApi) :
    GrowaveRewardsRepository {

    /**
     * The argument order differs from the other methods here: email and ruleType go first and
     * APP_ID goes last, while the rest put APP_ID first.
     */
    override fun getRedeemPoints(email: String, ruleType: String): BackgroundRequest<RedeemEarnPointsResponse?>? {
        return object : BackgroundRequest<RedeemEarnPointsResponse?>(
            a1_2.a(),
            a1_2.c()
        ) {
            override suspend fun executeOnBackground(): RedeemEarnPointsResponse {
                return growaveRewardsApi.getRedeemEarnPoints(email,ruleType, AppConstants.APP_ID).await()
            }
        }
    }

    /**
     * The interface takes ruleId before email, and both are forwarded in that order after APP_ID.
     */
    override fun loadRedeemRewards(ruleId: Int,email: String): BackgroundRequest<RedeemEarnPointsResponse?>? {
        return object : BackgroundRequest<RedeemEarnPointsResponse?>(
            a1_2.a(),
            a1_2.c()
        ) {
            override suspend fun executeOnBackground(): RedeemEarnPointsResponse {
                return growaveRewardsApi.loadRedeemRewards(AppConstants.APP_ID, ruleId, email).await()

            }
        }
    }

    override fun earnRewards(email: String): BackgroundRequest<GrowaveEarnResponse?>? {
        return object : BackgroundRequest<GrowaveEarnResponse?>(
            a1_2.a(),
            a1_2.c()
        ) {
            override suspend fun executeOnBackground(): GrowaveEarnResponse {
                return growaveRewardsApi.EarnGrowaveRewardsAsync(AppConstants.APP_ID, email).await()
            }
        }
    }

    override fun getGrowaveRewards(email: String): BackgroundRequest<GrowaveRewardsResponse?>? {
        return object : BackgroundRequest<GrowaveRewardsResponse?>(
            a1_2.a(),
            a1_2.c()
        ) {
            override suspend fun executeOnBackground(): GrowaveRewardsResponse {
                return growaveRewardsApi.getGrowaveRewardsAsync(AppConstants.APP_ID, email).await()
            }
        }
    }

    /**
     * birthdate is forwarded as the caller's string with no format check here. The reply has the
     * same GrowaveRewardsResponse type that getGrowaveRewards returns.
     */
    override fun updateBirthday(email: String, birthdate: String): BackgroundRequest<GrowaveRewardsResponse?>? {
        return object : BackgroundRequest<GrowaveRewardsResponse?>(
            a1_2.a(),
            a1_2.c()
        ) {
            override suspend fun executeOnBackground(): GrowaveRewardsResponse {
                return growaveRewardsApi.updateBirthday(AppConstants.APP_ID, email,birthdate).await()
            }
        }

    }

}
