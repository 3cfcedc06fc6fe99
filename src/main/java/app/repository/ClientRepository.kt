package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.qualaro.robin.kotlin.data.model.response.ClientConfigResponse
import com.qualaro.robin.kotlin.data.model.response.ProductSearchResult
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import com.qualaro.robin.kotlin.data.model.response.StoreInfoResponse
import com.qualaro.robin.kotlin.data.network.ClientApi
import gb.PushNotificationRequest
import mc.ServiceFactory
import okhttp3.ResponseBody
import app.reward.RemoteCall

interface ClientRepository {
    /**
     * Both the LiveData and the list inside it are nullable, so callers must handle null at both
     * levels.
     */
    fun search(query: String): RemoteCall<LiveData<List<ProductSearchResult>?>?>
    /**
     * appId may be null, and the raw ResponseBody result may also be null.
     */
    fun fetchAppData(appId: String?): RemoteCall<ResponseBody?>
    /**
     * The request itself is nullable at this interface.
     */
    fun sendPushNotification(pushNotification: PushNotificationRequest?): RemoteCall<PushNotificationResponse>
    fun fetchClientConfig(): RemoteCall<ClientConfigResponse>
    fun fetchStoreInfo():RemoteCall<StoreInfoResponse>


    companion object : ServiceFactory<ClientRepository>() {
        // Expects args[0] to be a Context and args[1] a ClientApi.
        override fun create(vararg args: Any?): ClientRepository {
            try {
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val clientApi = args[1] as? ClientApi ?: throw IllegalArgumentException("args[1] must be a ClientRepository")
                return ClientRepositoryImpl(context, clientApi)
            } catch (e: Exception) {
                // Too few args, caught as ArrayIndexOutOfBoundsException, and a wrong type both
                // surface as a RuntimeException carrying only the message text.
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
