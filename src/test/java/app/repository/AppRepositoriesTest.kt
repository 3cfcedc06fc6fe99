/*
 * Drives the app-level repositories against the test server in stub and checks both their results
 * and the exact requests they send. Each repository is built over a service from api, and results
 * are awaited or read through json. sent() and stub.server.takeRequest() draw from one queue of
 * recorded requests in order, so the assertions must follow call order. Several tests change
 * shared settings between calls, and the later requests show the effect.
 */
package app.repository

import app.request.PushNotificationRequest
import app.reward.RewardSession
import app.reward.ShopifyMarkets
import com.qualaro.model.*
import com.qualaro.robin.kotlin.data.network.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import request.*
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
    }

    @Test
    fun clientsSearchStoresPushAndForceUpdate() {
        val repo = ClientRepository.create(context, api<ClientApi>())
        // search returns a holder whose value arrives later, so the test waits with idleUntil
        // before reading it.
        val clients = repo.search("LINEN")!!.await()!!
        idleUntil { clients.value != null }
        assertEquals(listOf("Linen Lane", "Lantern & Linen"), clients.value!!.map { it!!.name })
        RewardSession.deviceId = "device-1"
        // fetchAppData sends the device id in a Device-Id header; once developer mode is on, the
        // second call goes to /store/dev with dev=true and gets the other theme.
        val store = repo.fetchAppData("shop-1").json()
        AppSettings.developerModeEnabled = true
        assertEquals(listOf("light", "dark"), listOf(store, repo.fetchAppData("shop-1").json()).map { it.getString("theme") })
        // The push is posted as JSON with its app id, while the in-app message and the
        // force-update flag come from separate GET requests.
        assertEquals(2, repo.sendPushNotification(PushNotificationRequest("shop-1", "Flash sale", "Two hours only"))!!.await().id)
        assertEquals("Two hours only", repo.fetchStoreInfo()!!.await().message)
        assertTrue(repo.fetchClientConfig()!!.await().forceUpdate)
        assertEquals("GET /clients?query=LINEN", sent())
        // The store request is taken directly to read its header, but it still counts as one of
        // the queued requests.
        assertEquals("/store?app_id=shop-1&version=1.6&lang=en device-1", stub.server.takeRequest().run { "$path ${getHeader("Device-Id")}" })
        assertEquals(listOf("GET /store/dev?app_id=shop-1&lang=en&dev=true", """POST /push {"appId":"shop-1","title":"Flash sale","body":"Two hours only"}""",
            "GET /push/in-app?app_id=shop-1", "GET /config/force-update?version=1.6"), List(4) { sent() })
    }

    @Test
    fun notificationsSinceFirstOpen() {
        val repo = NotificationRepository.create(context, api<NotificationApi>())
        // The first argument is the first-open time and the second is the app id, yet the query
        // lists app_id first.
        assertEquals(listOf("Summer sale"), repo.fetchNotifications("2024-05-15", "shop-1").await().notifications.map { it.title })
        assertEquals("GET /notifications?app_id=shop-1&first_open_time=2024-05-15", sent())
    }

    @Test
    fun loginOpensSessionsAndLogsOut() {
        val repo = LoginRepository.factory.create(context, api<LoginApi>())
        val login = repo.loginWithCredentials(LoginRequestBody(ann, "linen123")).json()
        assertEquals("c1", repo.loginWithSocial(SocialLoginRequestBody("google", "g-token", ann)).json().getString("id"))
        RewardSession.deviceId = "device-1"
        // Guest login and guest session both carry the device id and return the same token.
        assertEquals(repo.loginGuest().json().getString("token"), repo.getGuestSession().json().getString("token"))
        assertEquals("Ann", repo.getCustomerProfile("shop-1", "c1").await().firstName)
        RewardSession.accessToken = login.getString("token")
        assertEquals("c1", repo.logout().json().getString("id"))
        assertEquals(listOf("""POST /login?app_id=shop-1 {"email":"ann@example.com","password":"linen123"}""",
            """POST /login/social?app_id=shop-1 {"provider":"google","token":"g-token","email":"ann@example.com"}""",
            "POST /login/guest?app_id=shop-1&device_id=device-1", "GET /login/guest?app_id=shop-1&device_id=device-1",
            "GET /customers/c1?app_id=shop-1", "POST /login/logout?app_id=shop-1"), List(6) { sent() })
    }

    @Test
    fun myAccountShowsQrCodeAndOrdersOfTheMarket() {
        // Orders and the QR code belong to the user set here, and the QR request carries that
        // user's email, URL-encoded.
        UserManager.user = User("c1", ann)
        val repo = MyAccountRepository.create(context, api<MyAccountApi>())
        assertEquals("QR-c1-7Z2", repo.fetchQrCode().await().qrCode)
        assertEquals(listOf("o1", "o2"), repo.fetchOrders().json().ids("orders"))
        AppSettings.shopifyMarketsEnabled = true
        ShopifyMarkets.instance.market = "IN"
        // With markets enabled and the market set to IN, the orders request gains market=IN and
        // only o2 comes back.
        assertEquals(listOf("o2"), repo.fetchOrders().json().ids("orders"))
        assertEquals(listOf("GET /account/qr?email=ann%40example.com", "GET /account/orders?app_id=shop-1&customer_id=c1",
            "GET /account/orders?app_id=shop-1&customer_id=c1&market=IN"), List(3) { sent() })
    }

    @Test
    fun newCustomerAccountGetsTokenAndLogsOut() {
        val repo = NewCustomerAccountRepository.create(context, api<NewCustomerAccountLogin>())
        // The token call posts its fields form-encoded and sends the last argument as the Origin
        // header, which the next assertion reads.
        val token = repo.fetchToken(base + "oauth/token", "shop-1-web", "code-1", "verifier-1", "authorization_code", "app://done", "https://shop.example").await()
        assertEquals(3600, token.expires_in)
        assertEquals("client_id=shop-1-web&code=code-1&code_verifier=verifier-1&grant_type=authorization_code&redirect_uri=app%3A%2F%2Fdone https://shop.example",
            stub.server.takeRequest().run { body.readUtf8() + " " + getHeader("Origin") })
        // Logging out twice with the same id token gives 200 and then 401; only the first logout
        // request is read back.
        val codes = List(2) { runBlocking { repo.logout(base + "oauth/logout", token.id_token).value.code() } }
        assertEquals(listOf(200, 401), codes)
        assertEquals("GET /oauth/logout?id_token_hint=${token.id_token}", sent())
    }

    @Test
    fun refreshTokenIsTheApps() {
        // The factory accepts a null context, and getSfToken reads AppConfig.APP_ID on each call,
        // so switching to shop-2 changes the token.
        val repo = RefreshTokenRepository.factory.create(null, api<RefreshTokenApi>())
        assertEquals("sf-shop-1-8f2a", repo.getSfToken().await().token)
        AppConfig.APP_ID = "shop-2"
        assertEquals("sf-shop-2-1c7d", repo.getSfToken().await().token)
    }

    @Test
    fun factoriesRefuseWrongArguments() {
        // Each factory checks its arguments and throws a RuntimeException that names the position
        // and expected type; a create with no arguments fails while reading index 0.
        val thrown = listOf<() -> Any>(
            { AppAnalyticsRepository.create("context", api<AppAnalyticsApi>()) },
            { CartRepository.create(context, api<ClientApi>()) },
            { GrowaveRewardsRepository.Factory.create(context, null) },
            { ProductListRepository.Factory.create(context) },
            { ReelsRepository.factory.create() },
            { RefreshTokenRepository.factory.create(context, context) },
        ).map { runCatching(it).exceptionOrNull()!!.run { "${javaClass.simpleName}: $message" } }
        assertEquals(listOf("args[0] must be a Context", "args[1] must be a ClientRepository", "args[1] must be a LoginRepository",
            "args[1] must be a ProductListRepository", "Index 0 out of bounds for length 0", "args[1] must be a RefreshTokenRepository")
            .map { "RuntimeException: $it" }, thrown)
    }

    @Test
    fun failedCallsReachOnError() {
        val login = LoginRepository.factory.create(context, api<LoginApi>()).loginWithCredentials(LoginRequestBody(ann, "wrong"))
        val review = ProductReviewRepository.factory.create(context, api<ProductReviewApi>()).getReviewDetail("prod-1", "r9")
        // Both a wrong password and an unknown review come back as an HttpException carrying the
        // server's status, 401 and 404 respectively.
        assertEquals(listOf(401, 404), listOf(login, review).map { (it.outcome().exceptionOrNull() as HttpException).code() })
    }
}
