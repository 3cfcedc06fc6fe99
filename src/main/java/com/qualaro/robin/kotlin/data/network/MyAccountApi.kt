/*
 * Retrofit service for account QR codes and orders. A null market leaves that query out, because
 * Retrofit drops null query values.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.QrCodeResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

interface MyAccountApi {
    @GET("account/qr")
    fun getQrCodeAsync(@Query("email") email: String): Deferred<QrCodeResponse>

    @GET("account/orders")
    fun getOrdersAsync(@Query("app_id") appId: String, @Query("customer_id") customerId: String, @Query("market") market: String?): Deferred<ResponseBody>
}
