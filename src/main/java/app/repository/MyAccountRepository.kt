/*
 * Declares fetching the account QR code and the order list, each as a RemoteCall. MyAccountImpl is
 * built from a Context and a MyAccountApi through the companion's create.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.model.response.QrCodeResponse
import com.qualaro.robin.kotlin.data.network.MyAccountApi
import mc.ServiceFactory
import okhttp3.ResponseBody
import app.reward.RemoteCall

interface MyAccountRepository {
    fun fetchQrCode(): RemoteCall<QrCodeResponse>
    fun fetchOrders(): RemoteCall<ResponseBody>

    companion object : ServiceFactory<MyAccountRepository>() {
        // Expects args[0] to be a Context and args[1] a MyAccountApi.
        override fun create(vararg args: Any?): MyAccountRepository {
            // A wrongly typed argument, or fewer than two args, ends as a RuntimeException
            // carrying the original message only.
            try {
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val myAccountApi = args[1] as? MyAccountApi ?: throw IllegalArgumentException("args[1] must be a MyAccountRepository")
                return MyAccountRepositoryImpl(context, myAccountApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
