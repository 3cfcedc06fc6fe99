package app.repository

import app.reward.RewardSession
import app.reward.ShopifyMarkets
import com.qualaro.model.AppConfig
import com.qualaro.model.AppSettings
import com.qualaro.model.User
import com.qualaro.model.UserManager
import com.qualaro.robin.kotlin.data.network.*
import gb.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import request.*
import testsupport.*

@RunWith(RobolectricTestRunner::class)
class AccountRepositoriesTest : StubTest() {

    @Test
    fun growaveRedeemsEarnsAndKeepsTheBirthday() {
        val repo = GrowaveRewardsRepository.Factory.create(context, api<GrowaveRewardsApi>())
        assertEquals(listOf(3, 4), repo.getRedeemPoints(ann, "redeem")!!.await()!!.rules.map { it.id })
        assertEquals(300, repo.loadRedeemRewards(3, ann)!!.await()!!.points)
        assertEquals(listOf("Sign up", "Birthday"), repo.earnRewards(ann)!!.await()!!.rules.map { it.title })
        repo.updateBirthday(ann, "1990-05-01")!!.await()
        val rewards = repo.getGrowaveRewards(ann)!!.await()!!
        assertEquals(listOf(300, "1990-05-01", listOf("$5 off")), listOf(rewards.points, rewards.birthday, rewards.rewards.map { it.title }))
        val q = "app_id=shop-1&email=ann%40example.com"
        assertEquals(listOf("GET /rewards/redeem-points?email=ann%40example.com&rule_type=redeem&app_id=shop-1", "POST /growave/redeem?app_id=shop-1&rule_id=3&email=ann%40example.com",
            "GET /growave/earn?$q", "POST /growave/birthday?$q&birthdate=1990-05-01", "GET /growave/rewards?$q"), List(5) { sent() })
    }

    @Test
    fun leafletRegistersThenUpdatesWithItsToken() {
        val repo = LeafletRepository.factory.create(context, api<LeafletApi>())
        val registered = repo.registerPriceTesting(LeafletRegisterRequestBody("device-1", "prod-1")).await()
        val updated = repo.updatePriceTesting(registered.token!!, base + "leaflet/update", LeafletUpdateRequestBody("prod-1", "add_to_cart")).await()
        assertEquals(registered, updated)
        assertTrue(registered.variant in listOf("A", "B"))
        assertEquals("""POST /leaflet/register?app_id=shop-1 {"deviceId":"device-1","productId":"prod-1"}""", sent())
        val update = stub.server.takeRequest()
        assertEquals(listOf("PUT", registered.token, """{"productId":"prod-1","event":"add_to_cart"}"""), listOf(update.method, update.getHeader("Authorization"), update.body.readUtf8()))
    }

    @Test
    fun loginOpensSessionsAndLogsOut() {
        val repo = LoginRepository.factory.create(context, api<LoginApi>())
        val login = repo.loginWithCredentials(LoginRequestBody(ann, "linen123")).json()
        assertEquals("c1", repo.loginWithSocial(SocialLoginRequestBody("google", "g-token", ann)).json().getString("id"))
        RewardSession.deviceId = "device-1"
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
        UserManager.user = User("c1", ann)
        val repo = MyAccountRepository.create(context, api<MyAccountApi>())
        assertEquals("QR-c1-7Z2", repo.fetchQrCode().await().qrCode)
        assertEquals(listOf("o1", "o2"), repo.fetchOrders().json().ids("orders"))
        AppSettings.shopifyMarketsEnabled = true
        ShopifyMarkets.instance.market = "IN"
        assertEquals(listOf("o2"), repo.fetchOrders().json().ids("orders"))
        assertEquals(listOf("GET /account/qr?email=ann%40example.com", "GET /account/orders?app_id=shop-1&customer_id=c1",
            "GET /account/orders?app_id=shop-1&customer_id=c1&market=IN"), List(3) { sent() })
    }

    @Test
    fun newCustomerAccountGetsTokenAndLogsOut() {
        val repo = NewCustomerAccountRepository.create(context, api<NewCustomerAccountLogin>())
        val token = repo.fetchToken(base + "oauth/token", "shop-1-web", "code-1", "verifier-1", "authorization_code", "app://done", "https://shop.example").await()
        assertEquals(3600, token.expires_in)
        val sent = stub.server.takeRequest()
        assertEquals("client_id=shop-1-web&code=code-1&code_verifier=verifier-1&grant_type=authorization_code&redirect_uri=app%3A%2F%2Fdone", sent.body.readUtf8())
        assertEquals("https://shop.example", sent.getHeader("Origin"))
        val codes = List(2) { runBlocking { repo.logout(base + "oauth/logout", token.id_token).value.code() } }
        assertEquals(listOf(200, 401), codes)
        assertEquals("GET /oauth/logout?id_token_hint=${token.id_token}", sent())
    }

    @Test
    fun refreshTokenIsTheApps() {
        val repo = RefreshTokenRepository.factory.create(null, api<RefreshTokenApi>())
        assertEquals("sf-shop-1-8f2a", repo.getSfToken().await().token)
        AppConfig.APP_ID = "shop-2"
        assertEquals("sf-shop-2-1c7d", repo.getSfToken().await().token)
    }

    @Test
    fun rewardsRetrieveStoreCredits() {
        val repo = RewardsRepository.create(context, api<RewardsApi>())
        assertEquals(40 to 2, repo.fetchStoreCredits("shop-1", "c1").await().run { credits to history.size })
        assertEquals(25, repo.retriveStoreCredit("shop-1", "c1", RetriveStoreCreditsRequestBody(15)).json().getInt("credits"))
        val credits = repo.fetchStoreCredits("shop-1", "c1").await()
        assertEquals(25 to "15", credits.credits to credits.history.last().amount)
        assertEquals(listOf("GET /store-credits/c1?app_id=shop-1", """POST /store-credits/c1/retrieve?app_id=shop-1 {"amount":15}"""), List(2) { sent() })
    }
}
