/*
 * Declares the leaflet price-testing calls, each returning an ApiCall that the caller runs, and a
 * singleton factory that builds the implementation from loose arguments. Callers reach the factory
 * through the companion's factory property and must pass a Context first and a LeafletApi second.
 */
package app.repository

import app.reward.ApiCall
import com.qualaro.robin.kotlin.data.model.response.LeafletResponse
import com.qualaro.robin.kotlin.data.network.LeafletApi
import android.content.Context
import request.LeafletRegisterRequestBody
import request.LeafletUpdateRequestBody
import service.ServiceFactory

interface LeafletRepository {
    companion object {
       @JvmStatic
        val factory = LeafletRepositoryFactory.instance
    }
   @JvmSuppressWildcards
    fun registerPriceTesting(leafletRegisterRequestBody: LeafletRegisterRequestBody): ApiCall<LeafletResponse>

   @JvmSuppressWildcards
    fun updatePriceTesting(header:String, url:String,leafletUpdateRequestBody: LeafletUpdateRequestBody): ApiCall<LeafletResponse>

    class LeafletRepositoryFactory private constructor(): ServiceFactory<LeafletRepository>() {
        companion object {
            val instance = LeafletRepositoryFactory()
        }

        // Any failure here becomes a RuntimeException that carries only the original message, not
        // the original exception as its cause. A missing argument or a wrong type at either
        // position counts as a failure.
        override fun create(vararg args: Any?): LeafletRepository {
            return try {
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val leafletApi = args[1] as? LeafletApi ?: throw IllegalArgumentException("args[1] must be a LeafletRepository")
                LeafletRepositoryImpl(context, leafletApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
