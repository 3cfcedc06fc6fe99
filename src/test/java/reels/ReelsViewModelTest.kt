/*
 * Tests ReelsViewModel.loadReels against the StubTest backend. With a network, it asks for page 1
 * of app shop-1 and delivers the stub's reels. Without one, it fails before any request is sent.
 */
package reels

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.qualaro.robin.kotlin.appInstance
import com.qualaro.robin.kotlin.data.model.response.ReelsResponse
import com.qualaro.robin.kotlin.data.model.response.ReelsResponse.ReelsData.Reel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubTest
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class ReelsViewModelTest : StubTest() {

    @Test
    fun loadReelsDeliversStubReels() {
        var response: ReelsResponse? = null
        ReelsViewModel().loadReels({ response = it }) { throw it }
        // The success callback is posted to the main looper after a background call, so the test
        // idles until it has run.
        idleUntil { response != null }
        val request = stub.server.takeRequest()
        // The empty cursor makes the stub page by number, so page 1 at the stub's page size of two
        // yields the first two reels.
        assertEquals("/reels?app_id=shop-1&page=1&cursor=", request.path)
        val data = Gson().fromJson(File("stubs/backend.json").readText(), JsonObject::class.java)
        val reels = Gson().fromJson(data["apps"].asJsonObject["shop-1"].asJsonObject["reels"], Array<Reel>::class.java)
        assertEquals(ReelsResponse(ReelsResponse.ReelsData(reels.take(2), 2)), response)
    }

    @Test
    fun loadReelsWithoutNetworkFails() {
        val connectivity = appInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        var error: Throwable? = null
        ReelsViewModel().loadReels({ }) { error = it }
        // There is no idleUntil here, so the error must be reported before loadReels returns, and
        // a requestCount of 0 shows that no HTTP call was made.
        assertEquals("NO INTERNET CONNECTION", error?.message)
        assertEquals(0, stub.server.requestCount)
    }
}
