/*
 * Implements LeafletRepository by wrapping each LeafletApi call in an anonymous ApiCall built with
 * Dispatchers.Default and Dispatchers.Main. The API is not called until that ApiCall runs execute.
 * The context field is stored but not read here.
 */
package app.repository

import android.content.Context
import app.reward.ApiCall
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.data.model.response.LeafletResponse
import com.qualaro.robin.kotlin.data.network.LeafletApi
import request.LeafletRegisterRequestBody
import request.LeafletUpdateRequestBody
import kotlinx.coroutines.Dispatchers

class LeafletRepositoryImpl(private val context: Context, private val leafletApi: LeafletApi) : LeafletRepository {

    override fun registerPriceTesting(leafletRegisterRequestBody: LeafletRegisterRequestBody): ApiCall<LeafletResponse> {
        return object : ApiCall<LeafletResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): LeafletResponse {
                // The app id from AppConfig is added to every register request, so callers supply
                // only the body.
                return leafletApi.registerPriceTesting(AppConfig.APP_ID,leafletRegisterRequestBody).await()
            }
        }
    }

    override fun updatePriceTesting(header:String, url:String,leafletUpdateRequestBody: LeafletUpdateRequestBody): ApiCall<LeafletResponse> {
        return object : ApiCall<LeafletResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): LeafletResponse {
                // Header and url are passed through unchanged, and unlike registration, no app id
                // is added.
                return leafletApi.updatePriceTesting(header,url,leafletUpdateRequestBody).await()
            }
        }
    }
}
