package app.repository

import app.request.PushNotificationRequest
import app.reward.RewardSession
import com.qualaro.model.AppSettings
import com.qualaro.robin.kotlin.data.network.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import request.LoginRequestBody
import retrofit2.HttpException
import testsupport.*

@RunWith(RobolectricTestRunner::class)
class AppRepositoriesTest : StubTest() {

    @Test
    fun appAnalyticsReadsPushPagesAndAppCounts() {
        val repo = AppAnalyticsRepository.create(context, api<AppAnalyticsApi>())
        val page = repo.fetchPushNotificationAnalytics("shop-1", "2").await()
        assertEquals(listOf("Last chance") to 2, page.data.map { it.head.en } to page.totalPages)
        assertEquals(listOf("Installs" to "210"), repo.fetchAppAnalytics("shop-2").await().keyValues.map { it.key to it.value })
        assertEquals(listOf("GET /analytics/push?app_id=shop-1&page=2", "GET /analytics/app?app_id=shop-2"), List(2) { sent() })
    }

    @Test
    fun clientsSearchStoresPushAndForceUpdate() {
        val repo = ClientRepository.create(context, api<ClientApi>())
        val clients = repo.search("LINEN")!!.await()!!
        idleUntil { clients.value != null }
        assertEquals(listOf("Linen Lane", "Lantern & Linen"), clients.value!!.map { it!!.name })
        RewardSession.deviceId = "device-1"
        val store = repo.fetchAppData("shop-1").json()
        AppSettings.developerModeEnabled = true
        assertEquals(listOf("light", "dark"), listOf(store, repo.fetchAppData("shop-1").json()).map { it.getString("theme") })
        assertEquals(2, repo.sendPushNotification(PushNotificationRequest("shop-1", "Flash sale", "Two hours only"))!!.await().id)
        assertEquals("Two hours only", repo.fetchStoreInfo()!!.await().message)
        assertTrue(repo.fetchClientConfig()!!.await().forceUpdate)
        assertEquals("GET /clients?query=LINEN", sent())
        assertEquals("device-1", stub.server.takeRequest().getHeader("Device-Id"))
        assertEquals(listOf("GET /store/dev?app_id=shop-1&lang=en&dev=true", """POST /push {"appId":"shop-1","title":"Flash sale","body":"Two hours only"}""",
            "GET /push/in-app?app_id=shop-1", "GET /config/force-update?version=1.6"), List(4) { sent() })
    }

    @Test
    fun notificationsSinceFirstOpen() {
        val repo = NotificationRepository.create(context, api<NotificationApi>())
        assertEquals(listOf("Summer sale"), repo.fetchNotifications("2024-05-15", "shop-1").await().notifications.map { it.title })
        assertEquals("GET /notifications?app_id=shop-1&first_open_time=2024-05-15", sent())
    }

    @Test
    fun factoriesRefuseWrongArguments() {
        val thrown = listOf<() -> Any>(
            { AppAnalyticsRepository.create("context", api<AppAnalyticsApi>()) },
            { CartRepository.create(context, api<ClientApi>()) },
            { ClientRepository.create(context) },
            { GrowaveRewardsRepository.Factory.create(context, null) },
            { ProductListRepository.Factory.create(context) },
            { ProductReviewRepository.factory.create(context, api<ReelsApiCall>()) },
            { ReelsRepository.factory.create() },
            { RefreshTokenRepository.factory.create(context, context) },
        ).map { runCatching(it).exceptionOrNull()!!.run { "${javaClass.simpleName}: $message" } }
        assertEquals(listOf("args[0] must be a Context", "args[1] must be a ClientRepository", "Index 1 out of bounds for length 1",
            "args[1] must be a LoginRepository", "args[1] must be a ProductListRepository", "args[1] must be a LoginRepository",
            "Index 0 out of bounds for length 0", "args[1] must be a RefreshTokenRepository").map { "RuntimeException: $it" }, thrown)
    }

    @Test
    fun failedCallsReachOnError() {
        val login = LoginRepository.factory.create(context, api<LoginApi>())
        val review = ProductReviewRepository.factory.create(context, api<ProductReviewApi>())
        val codes = listOf(login.loginWithCredentials(LoginRequestBody(ann, "wrong")), review.getReviewDetail("prod-1", "r9"))
            .map { (it.outcome().exceptionOrNull() as HttpException).code() }
        assertEquals(listOf(401, 404), codes)
    }
}
