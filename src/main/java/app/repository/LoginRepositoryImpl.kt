/*
 * Wraps each LoginApi call in its own ApiCall, so nothing is sent until the caller runs
 * execute(onError, onSuccess) on the returned object. The request then runs on Dispatchers.IO, and
 * the result or error comes back on Dispatchers.Main, as BackgroundRequest arranges. Each call
 * awaits the Deferred from LoginApi, so a network or HTTP failure is thrown and reaches onError.
 */
package app.repository

import android.content.Context
import app.reward.ApiCall
import app.reward.RewardSession
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.data.model.response.CustomerProfileResponse
import com.qualaro.robin.kotlin.data.network.LoginApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import request.LoginRequestBody
import request.SocialLoginRequestBody

/**
 * Every call but getCustomerProfile is scoped to AppConfig.APP_ID; the session's token and device
 * id are read when the call runs.
 */
class LoginRepositoryImpl(private val context: Context, private val loginApi: LoginApi) : LoginRepository {

    override fun logout(): ApiCall<ResponseBody> = object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
        // A null accessToken is passed through, and Retrofit leaves out a null header, so the
        // logout then goes out with no Authorization header.
        override suspend fun execute() = loginApi.logoutAsync(AppConfig.APP_ID, RewardSession.accessToken).await()
    }

    override fun loginGuest(): ApiCall<ResponseBody> = object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
        // A null deviceId leaves device_id out of the query in the same way.
        override suspend fun execute() = loginApi.loginGuestAsync(AppConfig.APP_ID, RewardSession.deviceId).await()
    }

    override fun loginWithSocial(loginWithSocial: SocialLoginRequestBody): ApiCall<ResponseBody> = object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
        override suspend fun execute() = loginApi.loginWithSocialAsync(AppConfig.APP_ID, loginWithSocial).await()
    }

    override fun loginWithCredentials(qualaroLoginRequestBody: LoginRequestBody): ApiCall<ResponseBody> = object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
        override suspend fun execute() = loginApi.loginWithCredentialsAsync(AppConfig.APP_ID, qualaroLoginRequestBody).await()
    }

    override fun getGuestSession(): ApiCall<ResponseBody> = object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
        override suspend fun execute() = loginApi.getGuestSessionAsync(AppConfig.APP_ID, RewardSession.deviceId).await()
    }

    /**
     * appId comes from the caller here. The argument order matches getCustomerProfileAsync, which
     * reorders the arguments so the customer id fills the path.
     */
    override fun getCustomerProfile(appId: String, customerId: String): ApiCall<CustomerProfileResponse> = object : ApiCall<CustomerProfileResponse>(Dispatchers.IO, Dispatchers.Main) {
        override suspend fun execute() = loginApi.getCustomerProfileAsync(appId, customerId).await()
    }
}
