/*
 * Reads and retrieves store credits for an app and address through a RewardsApi. Each request is
 * returned as a fresh RemoteCall whose execute awaits the API result. The companion's create
 * requires args[0] to be a Context and args[1] a RewardsApi. The private implementation keeps the
 * Context, but its calls use only the API.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import com.qualaro.robin.kotlin.data.network.RewardsApi
import gb.RetriveStoreCreditsRequestBody
import mc.ServiceFactory
import okhttp3.ResponseBody
import app.reward.RemoteCall
import tk.a1_2

interface RewardsRepository {
    fun fetchStoreCredits(appId: String, addressId: String): RemoteCall<StoreCreditsResponse>
    fun retriveStoreCredit(appId: String, addressId: String,retriveStoreCredits: RetriveStoreCreditsRequestBody): RemoteCall<ResponseBody>

    companion object : ServiceFactory<RewardsRepository>() {
        // Expects args[0] to be a Context and args[1] a RewardsApi.
        override fun create(vararg args: Any?): RewardsRepository {
            // A wrong type, or fewer than two args, ends as a RuntimeException with only the
            // message text; a null message becomes the string null.
            try {
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val rewardsApi = args[1] as? RewardsApi ?: throw IllegalArgumentException("args[1] must be a RewardsRepository")
                return RewardsRepositoryImpl(context, rewardsApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}

private class RewardsRepositoryImpl(private val context: Context, private val rewardsApi: RewardsApi) : RewardsRepository {

    override fun fetchStoreCredits(appId: String, addressId: String): RemoteCall<StoreCreditsResponse> = object : RemoteCall<StoreCreditsResponse>(a1_2.a(), a1_2.c()) {
        override suspend fun execute() = rewardsApi.getStoreCredits(appId, addressId).await()
    }

    override fun retriveStoreCredit(appId: String, addressId: String, retriveStoreCredits: RetriveStoreCreditsRequestBody): RemoteCall<ResponseBody> = object : RemoteCall<ResponseBody>(a1_2.a(), a1_2.c()) {
        // The request body is sent as given, and the raw ResponseBody is returned without parsing.
        override suspend fun execute() = rewardsApi.retriveStoreCredit(appId, addressId, retriveStoreCredits).await()
    }

}
