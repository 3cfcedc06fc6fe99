/*
 * Turns product requests into ApiCall objects that call ProductListApi only when executed; product
 * and collection fetches are also scoped to the current market. The market flag and the market
 * value are read inside execute, so a change made between building a call and running it is picked
 * up. getProductList hands its arguments to ProductListCall rather than to an anonymous object,
 * and that class reaches back into this repository for the API.
 */
package app.repository

import app.reward.ApiCall
import app.reward.ShopifyMarkets
import com.qualaro.model.AppConfig
import com.qualaro.model.AppSettings
import com.qualaro.robin.kotlin.data.model.response.SubscribeResponse
import com.qualaro.robin.kotlin.data.network.ProductListApi
import request.ProductListRequest
import request.SubscribeRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import okhttp3.ResponseBody

/**
 * Each method builds a new ApiCall object per invocation, passing Dispatchers.IO first and
 * Dispatchers.Main second.
 */
class ProductListRepositoryImpl(private val productListApi: ProductListApi) : ProductListRepository {

    /**
     * Returns before any network work; the request starts only when execute(onError, onSuccess)
     * runs on the result.
     */
    override fun getProductDetails(productId: String): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {
            /**
             * For example, with shopifyMarketsEnabled true and the market left at "US", the
             * request carries country_code=US. With the flag false, Retrofit drops the null value
             * and country_code is left out.
             */
            override suspend fun execute(): ResponseBody {
                // The market is passed positionally as the third argument. It is null whenever
                // AppSettings.shopifyMarketsEnabled is false, and currentMarket() is not consulted
                // then.
                return productListApi.getShopifyProductForVariantBottomAsync(
                   appId = AppConfig.APP_ID,
                   productId = productId,
                   if (AppSettings.shopifyMarketsEnabled) ShopifyMarkets.instance.currentMarket() else null
                ).await()
            }
        }
    }

    override fun getCollectionProducts(collectionId: String): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ResponseBody {
                // collectionId is sent as the handle. The same market rule applies: countryCode is
                // null unless Shopify Markets is enabled.
                return productListApi.getCollectionUrlAsync(
                    appId = AppConfig.APP_ID,
                    handle = collectionId,
                    countryCode = if (AppSettings.shopifyMarketsEnabled) ShopifyMarkets.instance.currentMarket() else null
                ).await()
            }
        }
    }

    /**
     * Sends keyword and email in a SubscribeRequest with AppConfig.APP_ID and the fixed string
     * "subscribe". The result is a SubscribeResponse.
     */
    override fun searchProducts(keyword: String, email: String): ApiCall<SubscribeResponse> {
        return object : ApiCall<SubscribeResponse>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {
            override suspend fun execute(): SubscribeResponse {
                // keyword and email go in the body, while app_id and action travel as query
                // parameters.
                return productListApi.subscribeProductAsync(
                    SubscribeRequest(keyword, email), AppConfig.APP_ID, "subscribe"
                ).await()
            }
        }
    }

   /**
    * Each call builds a new ProductListCall, so each page request runs on its own. pageNo is
    * passed on as given, with no range check.
    */
   override fun getProductList(
      appId: String,
      pageNo: Int,
      request: ProductListRequest
   ): ApiCall<ResponseBody> {
      // Delegates to ProductListCall with this repository. appId comes from the caller here, not
      // from AppConfig.APP_ID.
      return ProductListCall(
         request,
         this,
         appId,
         pageNo,
         Dispatchers.IO,
         Dispatchers.Main
      )
   }

   // Fetches one page of the product list. As a nested class, it can read repo's private
   // productListApi.
   class ProductListCall(
      private val request: ProductListRequest,
      private val repo: ProductListRepositoryImpl,
      private val appId: String,
      private val pageNo: Int,
      dispatcher: CoroutineDispatcher,
      mainDispatcher: MainCoroutineDispatcher) : ApiCall<ResponseBody>(dispatcher, mainDispatcher) {
      /**
       * Reads repo.productListApi at execute time and awaits its Deferred, so a failure reaches
       * onError through BackgroundRequest.
       */
      override suspend fun execute(): ResponseBody =
         repo.productListApi.getProductListAsync(appId, pageNo, request).await()
   }
}
