/*
 * Declares the login and session calls, each handed back as an ApiCall for the caller to run, plus
 * a singleton factory that builds LoginRepositoryImpl. Most calls return a raw ResponseBody, so
 * parsing is left to the caller. Only the customer profile has a typed response. The factory
 * expects a Context at args[0] and a LoginApi at args[1].
 */
package app.repository

import android.content.Context
import app.reward.ApiCall
import com.qualaro.robin.kotlin.data.model.response.CustomerProfileResponse
import com.qualaro.robin.kotlin.data.network.LoginApi
import request.SocialLoginRequestBody
import request.LoginRequestBody
import service.ServiceFactory
import okhttp3.ResponseBody

interface LoginRepository {
    companion object {
       @JvmStatic
        val factory = LoginRepositoryFactory.instance
    }
   @JvmSuppressWildcards
    fun logout(): ApiCall<ResponseBody>

   @JvmSuppressWildcards
    fun loginGuest(): ApiCall<ResponseBody>

   @JvmSuppressWildcards
    fun loginWithSocial(loginWithSocial: SocialLoginRequestBody): ApiCall<ResponseBody>

   @JvmSuppressWildcards
    fun loginWithCredentials(qualaroLoginRequestBody: LoginRequestBody): ApiCall<ResponseBody>

   @JvmSuppressWildcards
    fun getGuestSession(): ApiCall<ResponseBody>

   @JvmSuppressWildcards
    fun getCustomerProfile(appId: String,customerId: String): ApiCall<CustomerProfileResponse>
    
    class LoginRepositoryFactory private constructor(): ServiceFactory<LoginRepository>() {
        companion object {
            val instance = LoginRepositoryFactory()
        }

        // A wrong type at either position, or fewer than two arguments, ends as a RuntimeException
        // that keeps only the original message.
        override fun create(vararg args: Any?): LoginRepository {
            return try {
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val loginApi = args[1] as? LoginApi ?: throw IllegalArgumentException("args[1] must be a LoginRepository")
                LoginRepositoryImpl(context, loginApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
