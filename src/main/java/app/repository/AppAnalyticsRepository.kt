/*
 * Fetches push notification analytics by app and page, and app analytics by app, through an
 * AppAnalyticsApi. Each request comes back as a new RemoteCall whose suspend execute awaits the
 * API result. Instances come from the companion's create, which checks that args[0] is a Context
 * and args[1] an AppAnalyticsApi. The private implementation keeps the Context, but its calls use
 * only the API.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationAnalyticsResponse
import com.qualaro.robin.kotlin.data.network.AppAnalyticsApi
import mc.ServiceFactory
import app.reward.RemoteCall
import tk.a1_2

interface AppAnalyticsRepository {
    fun fetchPushNotificationAnalytics(appId: String, page: String): RemoteCall<PushNotificationAnalyticsResponse>
    fun fetchAppAnalytics(appId: String): RemoteCall<AppAnalyticsResponse>

    companion object : ServiceFactory<AppAnalyticsRepository>() {
        // Expects args[0] to be a Context and args[1] an AppAnalyticsApi.
        override fun create(vararg args: Any?): AppAnalyticsRepository {
            // Any exception is rethrown as a RuntimeException carrying only its message text. That
            // covers the IllegalArgumentException for a wrong type and the index error when fewer
            // than two args are passed. A null message becomes the string null.
            try {
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val appAnalyticsApi = args[1] as? AppAnalyticsApi ?: throw IllegalArgumentException("args[1] must be a AppAnalyticsRepository")
                return AppAnalyticsRepositoryImpl(context, appAnalyticsApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}

private class AppAnalyticsRepositoryImpl(private val context: Context, private val appAnalyticsApi: AppAnalyticsApi) : AppAnalyticsRepository {

    override fun fetchPushNotificationAnalytics(appId: String, page: String): RemoteCall<PushNotificationAnalyticsResponse> = object : RemoteCall<PushNotificationAnalyticsResponse>(a1_2.a(), a1_2.c()) {
        override suspend fun execute() = appAnalyticsApi.fetchPushNotificationAnalyticsAsync(appId, page).await()
    }

    override fun fetchAppAnalytics(appId: String): RemoteCall<AppAnalyticsResponse> = object : RemoteCall<AppAnalyticsResponse>(a1_2.a(), a1_2.c()) {
        override suspend fun execute() = appAnalyticsApi.fetchAppAnalyticsAsync(appId).await()
    }
}
