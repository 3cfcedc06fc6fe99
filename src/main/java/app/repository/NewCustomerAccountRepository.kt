/*
 * Exchanges a code for a token and logs out through a NewCustomerAccountLogin. fetchToken is
 * wrapped in a RemoteCall. logout is a suspend function that callers invoke directly, and it
 * returns the r0_2 result of initLogout without wrapping. The companion's create requires a
 * Context and a NewCustomerAccountLogin.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.model.response.TokenResponse
import com.qualaro.robin.kotlin.data.network.NewCustomerAccountLogin
import com.qualaro.robin.kotlin.data.network.initLogout
import mc.ServiceFactory
import okhttp3.ResponseBody
import app.reward.RemoteCall
import retrofit2.Response
import tk.a1_2
import tk.r0_2

interface NewCustomerAccountRepository {
    fun fetchToken(url: String, clientId: String, code: String, codeVerifier: String, grantType: String, redirectUri: String, origin: String): RemoteCall<TokenResponse>
    suspend fun logout(url: String?, idToken: String?): r0_2<Response<ResponseBody>>
    companion object : ServiceFactory<NewCustomerAccountRepository>() {
        // Expects args[0] to be a Context and args[1] a NewCustomerAccountLogin.
        override fun create(vararg args: Any?): NewCustomerAccountRepository {
            // Failures are rethrown as a RuntimeException with the message text only.
            try {
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val newCustomerAccountLogin = args[1] as? NewCustomerAccountLogin ?: throw IllegalArgumentException("args[1] must be a NewCustomerAccountRepository")
                return NewCustomerAccountLoginRepositoryImpl(context, newCustomerAccountLogin)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}

private class NewCustomerAccountLoginRepositoryImpl(private val context: Context, private val newCustomerAccountLogin: NewCustomerAccountLogin) : NewCustomerAccountRepository {

    override fun fetchToken(url: String, clientId: String, code: String, codeVerifier: String, grantType: String, redirectUri: String, origin: String): RemoteCall<TokenResponse> = object : RemoteCall<TokenResponse>(a1_2.a(), a1_2.c()) {
        // There is no await here: the value of getToken is returned directly as the result of
        // execute, so it must already be a TokenResponse.
        override suspend fun execute() = newCustomerAccountLogin.getToken(url, clientId, code, codeVerifier, grantType, redirectUri, origin)
    }
    override suspend fun logout(url: String?, idToken: String?): r0_2<Response<ResponseBody>> {
        // A null url or idToken is passed through unchecked to the initLogout extension.
        return newCustomerAccountLogin.initLogout(url,idToken)
    }
}
