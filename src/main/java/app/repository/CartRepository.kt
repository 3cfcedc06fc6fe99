/*
 * Wraps the cart and product-page API for a ShopFlowOcc post and a Razorpay initialisation. Each
 * is returned as a RemoteCall whose suspend execute awaits the API result. The companion's create
 * checks that args[0] is a Context and args[1] a CartAndPdpApiCall before building the private
 * implementation. That implementation takes the Context as a plain constructor parameter and does
 * not keep it.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.model.response.RazorpayResponse
import com.qualaro.robin.kotlin.data.model.response.ShopFlowOccResponse
import com.qualaro.robin.kotlin.data.network.CartAndPdpApiCall
import gb.RazorpayRequestBody
import gb.ShopFloOccRequestBody
import mc.ServiceFactory
import app.reward.RemoteCall
import tk.a1_2

interface CartRepository {
    fun postShopFlowOcc(shopFloOCCRequestBody: ShopFloOccRequestBody): RemoteCall<ShopFlowOccResponse>
    fun initRazorpay(url: String, appId: String, razorpayRequestBody: RazorpayRequestBody): RemoteCall<RazorpayResponse>

    companion object : ServiceFactory<CartRepository>() {
        // Expects args[0] to be a Context and args[1] a CartAndPdpApiCall.
        override fun create(vararg args: Any?): CartRepository {
            // A missing or mistyped argument surfaces as a RuntimeException holding just the
            // original message.
            try {
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val cartAndPdpApiCall = args[1] as? CartAndPdpApiCall ?: throw IllegalArgumentException("args[1] must be a ClientRepository")
                return CartRepositoryImpl(context, cartAndPdpApiCall)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}

private class CartRepositoryImpl(context: Context, private val cartAndPdpApiCall: CartAndPdpApiCall) : CartRepository {

    override fun postShopFlowOcc(shopFloOCCRequestBody: ShopFloOccRequestBody): RemoteCall<ShopFlowOccResponse> = object : RemoteCall<ShopFlowOccResponse>(a1_2.a(), a1_2.c()) {
        override suspend fun execute() = cartAndPdpApiCall.postShopFlowOCCAsync(shopFloOCCRequestBody).await()
    }
    /**
     * Unlike postShopFlowOcc, this RemoteCall is built with its no-argument constructor rather
     * than with the two a1_2 values.
     */
    override fun initRazorpay(
        url: String,
        appId: String,
        razorpayRequestBody: RazorpayRequestBody
    ): RemoteCall<RazorpayResponse>  = object : RemoteCall<RazorpayResponse>() {
        override suspend fun execute() = cartAndPdpApiCall.initRazorpayAsync(url,appId, razorpayRequestBody).await()
    }


}
