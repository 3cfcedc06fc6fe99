package app.repository

import app.reward.BackgroundRequest
import com.qualaro.robin.kotlin.data.model.response.SubscribeResponse
import com.qualaro.robin.kotlin.data.network.ProductListApi
import request.ProductListRequest
import app.factory.ServiceFactory
import okhttp3.ResponseBody

/**
 * searchProducts returns a parsed SubscribeResponse, while the other calls return a raw
 * ResponseBody for the caller to parse.
 */
interface ProductListRepository {
     fun getProductDetails(productId: String): BackgroundRequest<ResponseBody>?
     fun getCollectionProducts(collectionId: String): BackgroundRequest<ResponseBody>?
     fun searchProducts(keyword: String,email: String): BackgroundRequest<SubscribeResponse>?
     fun getProductList(appId: String,pageNo: Int,request: ProductListRequest): BackgroundRequest<ResponseBody>?

      class ProductListRepositoryFactory private constructor() : ServiceFactory<ProductListRepository>() {
        // Only args[0] is used and it must be a ProductListApi, which is passed to
        // ProductListRepositoryImpl. A null or other type gives IllegalArgumentException and an empty
        // array gives an index error. Both are rethrown as RuntimeException with only the message.
        override fun create(vararg args: Any?): ProductListRepository {
            try {
                if (args[0] !is ProductListApi)
                    throw IllegalArgumentException("args[1] must be a ProductListRepository")
                return ProductListRepositoryImpl(args[0] as ProductListApi)
            }catch (ex:Exception){
                throw RuntimeException(ex.message.toString())
            }
        }

        companion object {
            private val instance = ProductListRepositoryFactory()
            fun getInstance() = instance
        }
    }

    companion object {
        val Factory = ProductListRepositoryFactory.getInstance()
    }
}
