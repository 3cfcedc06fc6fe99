/*
 * Fetches notifications through a NotificationApi and returns them as a RemoteCall whose execute
 * awaits the API result. An instance is obtained from the companion's create with a Context and
 * the API object.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.model.response.NotificationsResponse
import com.qualaro.robin.kotlin.data.network.NotificationApi
import mc.ServiceFactory
import app.reward.RemoteCall
import tk.a1_2

interface NotificationRepository {
    fun fetchNotifications(firstOpenTime: String, appId: String): RemoteCall<NotificationsResponse>

    companion object : ServiceFactory<NotificationRepository>() {
        // Expects args[0] to be a Context and args[1] a NotificationApi.
        override fun create(vararg args: Any?): NotificationRepository {
            // Bad or missing args become a RuntimeException carrying only the message.
            try {
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val notificationsApi = args[1] as? NotificationApi ?: throw IllegalArgumentException("args[1] must be a NotificationRepsitory")
                return NotificationRepositoryImpl(context, notificationsApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}

private class NotificationRepositoryImpl(private val context: Context, private val notificationApi: NotificationApi) : NotificationRepository {

    override fun fetchNotifications(firstOpenTime: String, appId: String): RemoteCall<NotificationsResponse> = object : RemoteCall<NotificationsResponse>(a1_2.a(), a1_2.c()) {
        // The argument order is swapped here: the repository takes firstOpenTime first, but the
        // API receives appId first, so a change to either signature needs both sides checked.
        override suspend fun execute() = notificationApi.getNotificationsAsync(appId, firstOpenTime).await()
    }
}
