/*
 * Retrofit service for checkout calls. initRazorpayAsync takes its full address through @Url,
 * which replaces the base path, and adds app_id as a query. postShopFlowOCCAsync posts its body to
 * a fixed path.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.RazorpayResponse
import com.qualaro.robin.kotlin.data.model.response.ShopFlowOccResponse
import gb.RazorpayRequestBody
import gb.ShopFloOccRequestBody
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface CartAndPdpApiCall {
    @POST("checkout/shopflo")
    fun postShopFlowOCCAsync(@Body body: ShopFloOccRequestBody): Deferred<ShopFlowOccResponse>

    @POST
    fun initRazorpayAsync(@Url url: String, @Query("app_id") appId: String, @Body body: RazorpayRequestBody): Deferred<RazorpayResponse>
}
