/*
 * Implements ClientRepository by wrapping each ClientApi call in an anonymous BackgroundRequest
 * whose executeOnBackground suspends on the call's await and returns the result. Calling a method
 * sends nothing; the network work runs only when the returned request is executed, and any
 * exception from await propagates out uncaught. The caller's arguments are captured when the
 * request is built. search alone hands its result back through LiveData, while the other methods
 * return the response directly.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reward.BackgroundRequest
import app.reward.RewardSession
import com.qualaro.model.AppConstants
import com.qualaro.model.AppSettings
import com.qualaro.robin.kotlin.data.model.response.App
import com.qualaro.robin.kotlin.data.model.response.ForceUpdateStatus
import com.qualaro.robin.kotlin.data.model.response.InAppPushNotificationDetails
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import com.qualaro.robin.kotlin.data.network.ClientApi
import app.request.PushNotificationRequest
import okhttp3.ResponseBody
import tk.a1_2
import app.util.LanguageHelper

internal class ClientRepositoryImpl(private val context: Context, private val clientApi: ClientApi) :
    ClientRepository {

    /**
     * Each call builds a new request with its own LiveData. postValue hands the value to the main
     * thread later, so the LiveData returned here may still be empty; observers receive the apps
     * list, which may be null, once it is posted. Running one request object twice posts again
     * into the same LiveData.
     */
    override fun search(query: String): BackgroundRequest<LiveData<List<App?>?>?>? {
        return object : BackgroundRequest<LiveData<List<App?>?>?>(
            a1_2.a(),
            a1_2.c()
        ) {
            private val result = MutableLiveData<List<App?>?>()
            override suspend fun executeOnBackground(): LiveData<List<App?>?> {
                result.postValue(
                    clientApi.getClientListAsync(query)
                        .await().apps
                )
                return result
            }
        }
    }

    /**
     * The body is returned unparsed, so decoding it is left to the caller.
     */
    override fun fetchAppData(appId: String): BackgroundRequest<ResponseBody?>? {
        return object : BackgroundRequest<ResponseBody?>(
            a1_2.a(),
            a1_2.c()
        ) {
            override suspend fun executeOnBackground(): ResponseBody {
                // The mode flag, language, token and device id are read when the request runs, not
                // when it is built. Developer mode calls the dev endpoint with a fixed true flag
                // and no version; otherwise QUALARO_VERSION is sent.
                return if (AppSettings.developerModeEnabled) {
                    clientApi.getDevStoreDetailsAsync(
                        appId, LanguageHelper.getselectedLanguage(), true,
                        RewardSession.accessToken, RewardSession.deviceId
                    ).await()
                } else clientApi.getStoreDetailsAsync(
                    appId, AppConstants.QUALARO_VERSION, LanguageHelper.getselectedLanguage(),
                    RewardSession.accessToken, RewardSession.deviceId
                ).await()
            }
        }
    }

    /**
     * The request object is sent exactly as given, and the reply is parsed into a
     * PushNotificationResponse.
     */
    override fun sendPushNotification(pushNotification: PushNotificationRequest): BackgroundRequest<PushNotificationResponse>? {
        return object : BackgroundRequest<PushNotificationResponse>(
            a1_2.a(),
            a1_2.c()
        ) {
            override suspend fun executeOnBackground(): PushNotificationResponse {
                return clientApi.sendPushNotificationAsync(pushNotification).await()
            }
        }
    }



    /**
     * This method and fetchStoreInfo use BackgroundRequest's no-argument constructor, while the
     * methods above pass a1_2.a() and a1_2.c().
     */
    override fun fetchClientConfig(): BackgroundRequest<ForceUpdateStatus>? {
        return object : BackgroundRequest<ForceUpdateStatus>() {
            override suspend fun executeOnBackground(): ForceUpdateStatus {
                return clientApi.getForceUpdateStatus(AppConstants.QUALARO_VERSION).await()
            }
        }
    }

    override fun fetchStoreInfo(): BackgroundRequest<InAppPushNotificationDetails>? {
        return object : BackgroundRequest<InAppPushNotificationDetails>() {
            override suspend fun executeOnBackground(): InAppPushNotificationDetails {
                return clientApi.getInAppPushNotificationsDetails(AppConstants.APP_ID).await()
            }
        }
    }

}
