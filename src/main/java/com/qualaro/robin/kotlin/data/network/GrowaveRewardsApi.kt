/*
 * Retrofit service for reward points, earn rules and birthdays. Every value, including those on
 * the POST calls, travels as a query parameter; none is sent in a body.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.GrowaveEarnResponse
import com.qualaro.robin.kotlin.data.model.response.GrowaveRewardsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemEarnPointsResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GrowaveRewardsApi {
    /**
     * Uses the same path and query names as ProductDetailApi.getRedeemEarnPoints.
     */
    @GET("rewards/redeem-points")
    fun getRedeemEarnPoints(@Query("email") email: String, @Query("rule_type") ruleType: String, @Query("app_id") appId: String): Deferred<RedeemEarnPointsResponse>

    /**
     * ruleId is sent as its decimal text, as in rule_id=12.
     */
    @POST("growave/redeem")
    fun loadRedeemRewards(@Query("app_id") appId: String, @Query("rule_id") ruleId: Int, @Query("email") email: String): Deferred<RedeemEarnPointsResponse>

    @GET("growave/earn")
    fun EarnGrowaveRewardsAsync(@Query("app_id") appId: String, @Query("email") email: String): Deferred<GrowaveEarnResponse>

    @GET("growave/rewards")
    fun getGrowaveRewardsAsync(@Query("app_id") appId: String, @Query("email") email: String): Deferred<GrowaveRewardsResponse>

    /**
     * birthdate is sent exactly as given; no date format is checked here.
     */
    @POST("growave/birthday")
    fun updateBirthday(@Query("app_id") appId: String, @Query("email") email: String, @Query("birthdate") birthdate: String): Deferred<GrowaveRewardsResponse>
}
