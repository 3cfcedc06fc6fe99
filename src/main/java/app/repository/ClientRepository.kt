/*
 * Declares the client-level operations: search, raw app data, sending a push notification, the
 * client config and store info. Each returns a possibly null BackgroundRequest. Construction goes
 * through the companion's create, which needs a Context and a ClientApi and returns a
 * ClientRepositoryImpl.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.qualaro.robin.kotlin.data.model.response.App
import com.qualaro.robin.kotlin.data.model.response.ForceUpdateStatus
import com.qualaro.robin.kotlin.data.model.response.InAppPushNotificationDetails
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import com.qualaro.robin.kotlin.data.network.ClientApi
import app.request.PushNotificationRequest
import mc.ServiceFactory
import okhttp3.ResponseBody
import app.reward.BackgroundRequest

interface ClientRepository {
    /**
     * The request, its LiveData and the list may each be null, and list entries are nullable App
     * values, so callers must check every level.
     */
    fun search(query: String): BackgroundRequest<LiveData<List<App?>?>?>?
    /**
     * The raw ResponseBody result may be null.
     */
    fun fetchAppData(appId: String): BackgroundRequest<ResponseBody?>?
    fun sendPushNotification(pushNotification: PushNotificationRequest): BackgroundRequest<PushNotificationResponse>?
    fun fetchClientConfig(): BackgroundRequest<ForceUpdateStatus>?
    fun fetchStoreInfo(): BackgroundRequest<InAppPushNotificationDetails>?


    companion object : ServiceFactory<ClientRepository>() {
        // Expects args[0] to be a Context and args[1] a ClientApi.
        override fun create(vararg args: Any?): ClientRepository {
            // Bad or missing arguments are rethrown as a RuntimeException with only their message.
            try {
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val clientApi = args[1] as? ClientApi ?: throw IllegalArgumentException("args[1] must be a ClientRepository")
                return ClientRepositoryImpl(context, clientApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
