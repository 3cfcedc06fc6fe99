/*
 * Retrofit service behind ProductListRepositoryImpl. Product and collection fetches take the path
 * value first, plus a country_code that is left out when null. The subscribe and product-list
 * calls post bodies, with app_id in the query.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.SubscribeResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import request.ProductListRequest
import request.SubscribeRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductListApi {
    @GET("products/{productId}")
    fun getShopifyProductAsync(@Path("productId") productId: String, @Query("app_id") appId: String, @Query("country_code") countryCode: String?): Deferred<ResponseBody>

    // Retrofit takes no @Path after a @Query: the service method leads with the path, this keeps the repository's order.
    fun getShopifyProductForVariantBottomAsync(appId: String, productId: String, countryCode: String?) = getShopifyProductAsync(productId, appId, countryCode)

    /**
     * handle fills the path; ProductListRepositoryImpl passes its collectionId here.
     */
    @GET("collections/{handle}")
    fun getCollectionUrlAsync(@Path("handle") handle: String, @Query("app_id") appId: String, @Query("country_code") countryCode: String?): Deferred<ResponseBody>

    /**
     * action goes in the query next to app_id, and ProductListRepositoryImpl always sends
     * "subscribe".
     */
    @POST("subscribe")
    fun subscribeProductAsync(@Body body: SubscribeRequest, @Query("app_id") appId: String, @Query("action") action: String): Deferred<SubscribeResponse>

    /**
     * This is a POST even though its name says get. page is sent as a query, as in page=2, and the
     * request object goes in the body.
     */
    @POST("products")
    fun getProductListAsync(@Query("app_id") appId: String, @Query("page") page: Int, @Body body: ProductListRequest): Deferred<ResponseBody>
}
