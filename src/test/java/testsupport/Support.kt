/*
 * Shared helpers for Robolectric tests that talk to BackendStub. idleUntil pumps the main looper
 * until a callback has landed, and outcome and await turn a BackgroundRequest's two callbacks into
 * a Result or a plain value. StubTest starts a fresh stub before each test, points ApiCallSupplier
 * at it and resets the global settings that tests change.
 */
package testsupport

import android.content.Context
import android.os.Looper
import app.reward.BackgroundRequest
import app.reward.RewardSession
import app.reward.ShopifyMarkets
import com.qualaro.model.AppConfig
import com.qualaro.model.AppSettings
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reels.ApiCallSupplier
import stubs.BackendStub

/** Runs the main looper until [condition] holds; fails after [timeoutMs]. */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Background work delivers its callbacks through the main looper, so the looper is drained
        // before each check; the 10 ms sleep lets network threads progress between polls.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Runs the request as the app does and returns what reached onError or onSuccess. */
fun <T> BackgroundRequest<T>.outcome(): Result<T> {
    var outcome: Result<T>? = null
    // onError is the first argument and onSuccess the trailing lambda; either one fills outcome,
    // which ends the wait.
    execute({ outcome = Result.failure(it) }) { outcome = Result.success(it) }
    idleUntil { outcome != null }
    return outcome!!
}

/**
 * A failure is rethrown here as the exception that onError received.
 */
fun <T> BackgroundRequest<T>.await(): T = outcome().getOrThrow()

/** A fresh BackendStub per test, the services pointed at it, the settings tests change reset. */
abstract class StubTest {
    val stub = BackendStub()
    lateinit var base: String
    val context: Context get() = RuntimeEnvironment.getApplication()
    val ann = "ann@example.com"

    @Before
    fun startStub() {
        // start binds a free port, so the base URL is known only after it returns and must be set
        // before the services use it.
        base = stub.start()
        ApiCallSupplier.baseUrl = base
        AppConfig.APP_ID = "shop-1"
        AppSettings.developerModeEnabled = false
        AppSettings.shopifyMarketsEnabled = false
        ShopifyMarkets.instance.market = "US"
        RewardSession.accessToken = null
        RewardSession.deviceId = null
    }

    @After
    fun stopStub() = stub.shutdown()

    inline fun <reified T> api(): T = ApiCallSupplier.create(T::class.java)

    /** The stub's next request, as "METHOD path body". */
    fun sent() = stub.server.takeRequest(5, TimeUnit.SECONDS)!!.run { "$method $path ${body.readUtf8()}".trim() }

    // Throws NullPointerException when the request or its body is null; the body is consumed as a
    // string, so it can be read only once.
    fun BackgroundRequest<out ResponseBody?>?.json() = JSONObject(this!!.await()!!.string())

    fun JSONObject.ids(key: String) = getJSONArray(key).let { a -> List(a.length()) { a.getJSONObject(it).getString("id") } }
}
