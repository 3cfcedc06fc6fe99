/*
 * Declares the Retrofit calls that read an address's store credits and retrieve an amount of them.
 * The plain methods take the app id first and forward their arguments in path-first order.
 */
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
    fun getStoreCreditsAsync(@Path("addressId") addressId: String, @Query("app_id") appId: String): Deferred<StoreCreditsResponse>

    // Retrofit takes no @Path after a @Query: the service method leads with the path, this keeps the repository's order.
    fun getStoreCredits(appId: String, addressId: String) = getStoreCreditsAsync(addressId, appId)

    /**
     * The call returns the raw ResponseBody, so no converter type applies and the caller reads the
     * body itself.
     */
    @POST("store-credits/{addressId}/retrieve")
    fun retriveStoreCreditAsync(@Path("addressId") addressId: String, @Query("app_id") appId: String, @Body body: RetriveStoreCreditsRequestBody): Deferred<ResponseBody>

    /**
     * This does the same reordering as getStoreCredits; Gson sends the body as JSON, so an amount
     * of 15 goes out as {"amount":15}.
     */
    fun retriveStoreCredit(appId: String, addressId: String, body: RetriveStoreCreditsRequestBody) = retriveStoreCreditAsync(addressId, appId, body)
}
