package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import gb.RetriveStoreCreditsRequestBody
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RewardsApi {
    @GET("store-credits/{addressId}")
    fun getStoreCredits(@Query("app_id") appId: String, @Path("addressId") addressId: String): Deferred<StoreCreditsResponse>

    @POST("store-credits/{addressId}/retrieve")
    fun retriveStoreCredit(@Query("app_id") appId: String, @Path("addressId") addressId: String, @Body body: RetriveStoreCreditsRequestBody): Deferred<ResponseBody>
}
