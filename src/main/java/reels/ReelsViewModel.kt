/*
 * Fetches one page of reels for the current page number and filter. It checks network availability
 * first, then reports either the response or an error through callbacks supplied by the caller.
 */
package reels

import androidx.lifecycle.ViewModel

import com.qualaro.robin.kotlin.appInstance
import com.qualaro.robin.kotlin.data.model.response.ReelsResponse
import com.qualaro.robin.kotlin.data.network.ReelsApiCall

import app.repository.ReelsRepository

class ReelsViewModel: ViewModel() {
    var totalPages = 0
    var page = 1
    var filter = ""
    var hasMore = true
    val reels = mutableListOf<ReelsResponse.ReelsData.Reel>()

    /**
     * Resolved lazily on first access, which happens as soon as the service below is created
     * during construction.
     */
    private val reelsApiCall: ReelsApiCall by lazy { ApiCallSupplier.reelsApi }
    private val service = ReelsRepository.factory.create(reelsApiCall)

    fun loadReels(
        onReelsSuccess: (response: ReelsResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit,
    ) {
        if (appInstance.isNetworkAvailable()) {
            service.getReelsVideos(page, filter)
                .execute({ error -> onErrorReturn.invoke(error) }) { response ->
                    onReelsSuccess.invoke(response)
                }
        } else {
            // Offline requests never reach the service; the caller gets a synthetic Throwable
            // instead.
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
