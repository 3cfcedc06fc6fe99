/*
 * Declares the call that fetches an SfTokenResponse, returned as an ApiCall, and a singleton
 * factory that builds RefreshTokenRepositoryImpl.
 */
package app.repository

import app.reward.ApiCall
import com.qualaro.robin.kotlin.data.model.response.SfTokenResponse
import com.qualaro.robin.kotlin.data.network.RefreshTokenApi
import service.ServiceFactory

interface RefreshTokenRepository {
    companion object {
       @JvmStatic
        val factory = RefreshTokenRepositoryFactory.instance
    }
   @JvmSuppressWildcards
    fun getSfToken(): ApiCall<SfTokenResponse>

    class RefreshTokenRepositoryFactory private constructor(): ServiceFactory<RefreshTokenRepository>() {
        companion object {
            val instance = RefreshTokenRepositoryFactory()
        }

        // Only args[1] is read, so callers must still pass something at args[0], which is ignored.
        // A one-element args fails on the index, and that failure is rethrown as a
        // RuntimeException.
        override fun create(vararg args: Any?): RefreshTokenRepository {
            return try {
                val refreshTokenApi = args[1] as? RefreshTokenApi ?: throw IllegalArgumentException("args[1] must be a RefreshTokenRepository")
                RefreshTokenRepositoryImpl(refreshTokenApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
