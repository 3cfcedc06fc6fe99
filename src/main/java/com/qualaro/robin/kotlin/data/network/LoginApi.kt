/*
 * Retrofit service for login, guest sessions, logout and customer lookup, with calls awaited by
 * LoginRepositoryImpl. login/guest is both posted by loginGuestAsync and fetched by
 * getGuestSessionAsync, with the same app_id and device_id queries.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.CustomerProfileResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import request.LoginRequestBody
import request.SocialLoginRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LoginApi {
    @POST("login/logout")
    fun logoutAsync(@Query("app_id") appId: String, @Header("Authorization") accessToken: String?): Deferred<ResponseBody>

    @POST("login/guest")
    fun loginGuestAsync(@Query("app_id") appId: String, @Query("device_id") deviceId: String?): Deferred<ResponseBody>

    @POST("login/social")
    fun loginWithSocialAsync(@Query("app_id") appId: String, @Body body: SocialLoginRequestBody): Deferred<ResponseBody>

    @POST("login")
    fun loginWithCredentialsAsync(@Query("app_id") appId: String, @Body body: LoginRequestBody): Deferred<ResponseBody>

    @GET("login/guest")
    fun getGuestSessionAsync(@Query("app_id") appId: String, @Query("device_id") deviceId: String?): Deferred<ResponseBody>

    /**
     * customerId fills {customerId} and is URL-encoded by Retrofit, so "a b" becomes a%20b.
     */
    @GET("customers/{customerId}")
    fun getCustomerAsync(@Path("customerId") customerId: String, @Query("app_id") appId: String): Deferred<CustomerProfileResponse>

    // Retrofit takes no @Path after a @Query: the service method leads with the path, this keeps the repository's order.
    fun getCustomerProfileAsync(appId: String, customerId: String) = getCustomerAsync(customerId, appId)
}
