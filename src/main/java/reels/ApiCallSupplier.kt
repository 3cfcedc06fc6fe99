/*
 * Builds each Retrofit service on demand, with Gson conversion and calls that return Deferred.
 */
package reels

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.qualaro.robin.kotlin.data.network.ReelsApiCall
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services. baseUrl is the backend's address; a run here points it at this
 * machine.
 */
object ApiCallSupplier {
    var baseUrl = "http://127.0.0.1:8080/"

    /**
     * A new Retrofit instance is built on every call, so baseUrl is read at that moment; changing
     * it affects only services created afterward.
     */
    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()
        .create(service)

    /**
     * This getter builds a new service on every read.
     */
    val reelsApi: ReelsApiCall get() = create(ReelsApiCall::class.java)
}
