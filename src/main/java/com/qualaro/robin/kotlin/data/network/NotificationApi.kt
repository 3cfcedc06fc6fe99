/*
 * Retrofit service for notifications. firstOpenTime is sent as the first_open_time query, in
 * whatever text form the caller gives.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.NotificationsResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface NotificationApi {
    @GET("notifications")
    fun getNotificationsAsync(@Query("app_id") appId: String, @Query("first_open_time") firstOpenTime: String): Deferred<NotificationsResponse>
}
