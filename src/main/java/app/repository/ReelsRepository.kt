/*
 * Declares the paged reels video call, returned as an ApiCall, and a singleton factory that builds
 * ReelsRepositoryImpl from a ReelsApiCall at args[0]. Unlike the other repository factories, it
 * takes no Context.
 */
package app.repository

import app.reward.ApiCall
import com.qualaro.robin.kotlin.data.model.response.ReelsResponse
import com.qualaro.robin.kotlin.data.network.ReelsApiCall
import service.ServiceFactory

interface ReelsRepository {
    companion object {
        @JvmStatic
        val factory = ReelsRepositoryFactory.instance
    }

    @JvmSuppressWildcards
    fun getReelsVideos(page: Int, cursor: String): ApiCall<ReelsResponse>

    class ReelsRepositoryFactory private constructor(): ServiceFactory<ReelsRepository>() {
        companion object {
            val instance = ReelsRepositoryFactory()
        }

        // Extra arguments are ignored. An empty or mistyped args ends as a RuntimeException that
        // keeps only the message.
        override fun create(vararg args: Any?): ReelsRepository {
            return try {
                val reelsApiCall = args[0] as? ReelsApiCall ?: throw IllegalArgumentException("args[0] must be a ReelsApiCall")
                ReelsRepositoryImpl(reelsApiCall)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
