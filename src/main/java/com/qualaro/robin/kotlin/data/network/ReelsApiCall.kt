/*
 * Declares the Retrofit call that fetches one page of reels for an app, by page number and cursor.
 */
package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.ReelsResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface ReelsApiCall {
    @GET("reels")
    fun getReelsVideosAsync(@Query("app_id") appId: String, @Query("page") page: Int, @Query("cursor") cursor: String): Deferred<ReelsResponse>
}
