/*
 * Implements ReelsRepository by deferring the reels request into an ApiCall built with
 * Dispatchers.Default and Dispatchers.Main.
 */
package app.repository

import app.reward.ApiCall
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.data.model.response.ReelsResponse
import com.qualaro.robin.kotlin.data.network.ReelsApiCall
import kotlinx.coroutines.Dispatchers

class ReelsRepositoryImpl(private val reelsApiCall: ReelsApiCall) : ReelsRepository {

    override fun getReelsVideos(page: Int, cursor: String): ApiCall<ReelsResponse> {
        return object : ApiCall<ReelsResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ReelsResponse {
                // Unlike ReviewPageCall, the cursor is always sent, even when empty, along with
                // AppConfig.APP_ID and the page.
                return reelsApiCall.getReelsVideosAsync(AppConfig.APP_ID, page, cursor).await()
            }
        }
    }
}
