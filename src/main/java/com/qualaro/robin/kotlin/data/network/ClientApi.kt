/*
 * Retrofit service for client listing, store details, push sending and update checks; each method
 * returns a Deferred to await.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.ClientListResponse
import com.qualaro.robin.kotlin.data.model.response.ForceUpdateStatus
import com.qualaro.robin.kotlin.data.model.response.InAppPushNotificationDetails
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import app.request.PushNotificationRequest
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ClientApi {
    @GET("clients")
    fun getClientListAsync(@Query("query") query: String): Deferred<ClientListResponse>

    /**
     * The dev flag is sent as dev=true or dev=false. A null accessToken or deviceId leaves that
     * header out, because Retrofit skips null header values.
     */
    @GET("store/dev")
    fun getDevStoreDetailsAsync(
        @Query("app_id") appId: String, @Query("lang") language: String, @Query("dev") dev: Boolean,
        @Header("Authorization") accessToken: String?, @Header("Device-Id") deviceId: String?
    ): Deferred<ResponseBody>

    /**
     * Sends a version instead of the dev flag, under the same two headers.
     */
    @GET("store")
    fun getStoreDetailsAsync(
        @Query("app_id") appId: String, @Query("version") version: String, @Query("lang") language: String,
        @Header("Authorization") accessToken: String?, @Header("Device-Id") deviceId: String?
    ): Deferred<ResponseBody>

    /**
     * The whole request object is the body, so appId travels inside it rather than as a query.
     */
    @POST("push")
    fun sendPushNotificationAsync(@Body pushNotification: PushNotificationRequest): Deferred<PushNotificationResponse>

    /**
     * This method also returns a Deferred, although its name has no Async suffix.
     */
    @GET("config/force-update")
    fun getForceUpdateStatus(@Query("version") version: String): Deferred<ForceUpdateStatus>

    @GET("push/in-app")
    fun getInAppPushNotificationsDetails(@Query("app_id") appId: String): Deferred<InAppPushNotificationDetails>
}
