/*
 * Retrofit service for price-testing registration and update. registerPriceTesting posts to a
 * fixed path with app_id in the query. updatePriceTesting sends a PUT to a caller-given @Url, with
 * the Authorization value passed unchanged.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.LeafletResponse
import kotlinx.coroutines.Deferred
import request.LeafletRegisterRequestBody
import request.LeafletUpdateRequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface LeafletApi {
    @POST("leaflet/register")
    fun registerPriceTesting(@Query("app_id") appId: String, @Body body: LeafletRegisterRequestBody): Deferred<LeafletResponse>

    @PUT
    fun updatePriceTesting(@Header("Authorization") header: String, @Url url: String, @Body body: LeafletUpdateRequestBody): Deferred<LeafletResponse>
}
