/*
 * Retrofit service for analytics, where each method returns a Deferred that the caller awaits.
 * page is a String query, so a page number must be turned into text first, as in "2".
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationAnalyticsResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface AppAnalyticsApi {
    @GET("analytics/push")
    fun fetchPushNotificationAnalyticsAsync(@Query("app_id") appId: String, @Query("page") page: String): Deferred<PushNotificationAnalyticsResponse>

    @GET("analytics/app")
    fun fetchAppAnalyticsAsync(@Query("app_id") appId: String): Deferred<AppAnalyticsResponse>
}
