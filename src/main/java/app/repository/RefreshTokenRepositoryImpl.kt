/*
 * Implements RefreshTokenRepository by wrapping the token request in an ApiCall built with
 * Dispatchers.IO and Dispatchers.Main. The other repositories use Dispatchers.Default in place of
 * Dispatchers.IO.
 */
package app.repository

import app.reward.ApiCall
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.data.model.response.SfTokenResponse
import com.qualaro.robin.kotlin.data.network.RefreshTokenApi
import kotlinx.coroutines.Dispatchers

class RefreshTokenRepositoryImpl(private val refreshTokenApi: RefreshTokenApi) : RefreshTokenRepository {

    override fun getSfToken() : ApiCall<SfTokenResponse>{
        return object : ApiCall<SfTokenResponse>(
            Dispatchers.IO,
            Dispatchers.Main
        ) {
            override suspend fun execute(): SfTokenResponse {
                // Only the app id from AppConfig is sent with this request.
                return refreshTokenApi.getSFToken(AppConfig.APP_ID).await()
            }
        }
    }
}
