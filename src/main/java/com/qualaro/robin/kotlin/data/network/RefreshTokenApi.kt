/*
 * Declares the Retrofit call that fetches a token for the app named by its app id.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.SfTokenResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface RefreshTokenApi {
    @GET("token/sf")
    fun getSFToken(@Query("app_id") appId: String): Deferred<SfTokenResponse>
}
