/*
 * Drives the shop-side repositories against the test server in stub: cart checkout, product detail
 * and product list, reviews, reels, rewards, leaflet price testing and store credits. Each test
 * reads results first and then reads the recorded requests in the order they were sent. Where a
 * test skips some requests, it drops or filters them, so adding a call to a test shifts what later
 * assertions read.
 */
package app.repository

import app.request.AskQuestionRequest
import app.request.VoteAnswerRequest
import app.reward.ShopifyMarkets
import com.qualaro.model.AppConfig
import com.qualaro.model.AppSettings
import com.qualaro.robin.kotlin.data.network.*
import gb.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import request.*
import testsupport.*

@RunWith(RobolectricTestRunner::class)
class ShopRepositoriesTest : StubTest() {

    @Test
    fun cartChecksOutThroughShopFloAndRazorpay() {
        val repo = CartRepository.create(context, api<CartAndPdpApiCall>())
        // Each checkout call returns the amount and items it received, so matching values show the
        // body arrived intact; the second call goes to the full URL given, with app_id added.
        val occ = repo.postShopFlowOcc(ShopFloOccRequestBody(7500, listOf("prod-1", "prod-2"))).await()
        val rzp = repo.initRazorpay(base + "razorpay/orders", "shop-1", RazorpayRequestBody(3000, listOf("prod-1"))).await()
        assertEquals(listOf(7500L, listOf("prod-1", "prod-2"), 3000L, listOf("prod-1")), listOf(occ.amount, occ.items, rzp.amount, rzp.items))
        assertEquals("""POST /checkout/shopflo {"amount":7500,"items":["prod-1","prod-2"]}""", sent())
        assertEquals("""POST /razorpay/orders?app_id=shop-1 {"amount":3000,"items":["prod-1"]}""", sent())
    }

    @Test
    fun productDetailAsksAndVotesOnQuestions() {
        val repo = ProductDetailRepository.Factory.create(context, api<ProductDetailApi>())
        // The first request, for redeem points, is dropped from the request check below.
        assertEquals(listOf(1, 2), repo.getRedeemPoints(ann, "earn")!!.await()!!.rules.map { it.id })
        repo.postQuestion(AskQuestionRequest("shop-1", "prod-1", "Is it lined?", ann))!!.await()
        // An upvote on answer 11 returns the question with its answers' new counts, 4 and 1.
        val voted = repo.postVote(11, VoteAnswerRequest("upvote"))!!.await().questions.single().answers
        assertEquals(listOf(4, 1), voted.map { it.votesUp })
        val live = repo.getQuestionList("prod-1")!!.await()
        idleUntil { live.value != null }
        // Once idleUntil sees a value, the question posted above appears after the existing one in
        // the live list.
        assertEquals(listOf("Does it shrink?", "Is it lined?"), live.value!!.questions.map { it.question })
        assertEquals(listOf("""POST /questions {"appId":"shop-1","productId":"prod-1","question":"Is it lined?","email":"ann@example.com"}""",
            """POST /answers/11/vote?app_id=shop-1 {"type":"upvote"}""", "GET /products/prod-1/questions?app_id=shop-1"), List(4) { sent() }.drop(1))
    }

    @Test
    fun productListPricesInTheMarketAndPages() {
        // This factory takes only the service, with no context.
        val repo = ProductListRepository.Factory.create(api<ProductListApi>())
        assertEquals(30.0, repo.getProductDetails("prod-1").json().getDouble("price"), 0.0)
        AppSettings.shopifyMarketsEnabled = true
        ShopifyMarkets.instance.market = "IN"
        // With the market set to IN, collection requests gain country_code=IN and prices come back
        // in that market, 3599.0 for the second product.
        val summer = repo.getCollectionProducts("summer").json().getJSONArray("products")
        assertEquals(3599.0, summer.getJSONObject(1).getDouble("price"), 0.0)
        assertTrue(repo.searchProducts("linen", ann)!!.await().subscribed)
        // Page 2 sorted by price returns prod-2 with a total of 2 pages, and the body keeps the
        // empty query.
        val page = repo.getProductList("shop-1", 2, ProductListRequest("", "price")).json()
        assertEquals(listOf("prod-2") to 2, page.ids("products") to page.getInt("totalPages"))
        assertEquals(listOf("GET /products/prod-1?app_id=shop-1", "GET /collections/summer?app_id=shop-1&country_code=IN",
            """POST /subscribe?app_id=shop-1&action=subscribe {"keyword":"linen","email":"ann@example.com"}""",
            """POST /products?app_id=shop-1&page=2 {"query":"","sort":"price"}"""), List(4) { sent() })
    }

    @Test
    fun productReviewsPageVoteAndTakeNewReviews() {
        val repo = ProductReviewRepository.factory.create(context, api<ProductReviewApi>())
        assertEquals(500, repo.getRedeemEarnPoints(ann, "redeem").await().points)
        // Detail requests always ask for with_media=true; r1 comes back with four images and an
        // aspect ratio of 1.0.
        val detail = repo.getReviewDetail("prod-1", "r1").await().review!!
        assertEquals(4 to 1.0f, detail.images!!.size to detail.aspectRatio)
        // swap-to-downvote on r2 leaves one up vote and one down vote, with only the downvote
        // marked.
        val voted = repo.voteAnswer("r2", VoteAnswerRequestBody("swap-to-downvote")).await().reviews.single()
        assertEquals(listOf("r2", 1, 1, false, true), voted.run { listOf(id, votesUp, votesDown, isUpVoted, isDownVoted) })
        val first = repo.getReviews("prod-1", 1, "").await()
        // The first page's cursor, r3, fetches the second page, whose null cursor marks the end;
        // together the two pages hold r1 to r5. The empty cursor on page 1 is sent as no cursor
        // key at all.
        val next = repo.getReviews("prod-1", 2, first.cursor!!).await()
        assertEquals(listOf("r1", "r2", "r3", "r4", "r5"), (first.reviews + next.reviews).map { it.id })
        assertEquals("r3" to null, first.cursor to next.cursor)
        repo.sendReview(SendReviewRequest("shop-1", "prod-2", "Hal W.", 4f, "Great fit")).await()
        // A newly sent review is listed after the existing one for its product.
        assertEquals(listOf("Fay T.", "Hal W."), repo.getReviews("prod-2", 1, "").await().reviews.map { it.customerName })
        AppConfig.APP_ID = "shop-2"
        // Reviews are read under AppConfig.APP_ID at call time, so shop-2 returns a different
        // list.
        assertEquals(listOf("Gita S."), repo.getReviews("prod-1", 1, "").await().reviews.map { it.customerName })
        // Six requests are read and the first, for redeem points, is dropped; the prod-2 and
        // shop-2 reads stay unchecked.
        assertEquals(listOf("GET /reviews/r1?app_id=shop-1&product_id=prod-1&with_media=true", """POST /reviews/r2/vote?app_id=shop-1 {"type":"swap-to-downvote"}""",
            "GET /reviews?app_id=shop-1&product_id=prod-1&page=1", "GET /reviews?app_id=shop-1&product_id=prod-1&page=2&cursor=r3",
            """POST /reviews {"appId":"shop-1","productId":"prod-2","customerName":"Hal W.","rating":4.0,"content":"Great fit"}"""), List(6) { sent() }.drop(1))
    }

    @Test
    fun reelsPageByCursorAndApp() {
        val repo = ReelsRepository.factory.create(api<ReelsApiCall>())
        // Unlike reviews, reels send an empty cursor on page 1 as cursor=.
        val first = repo.getReelsVideos(1, "").await().data
        assertEquals(listOf("reel-1", "reel-2") to 2, first.reels.map { it.id } to first.totalPages)
        assertEquals(listOf("reel-3"), repo.getReelsVideos(2, "reel-2").await().data.reels.map { it.id })
        AppConfig.APP_ID = "shop-2"
        assertEquals(listOf("reel-9"), repo.getReelsVideos(1, "").await().data.reels.map { it.id })
        // Only the first two requests are checked, and the shop-2 read is not.
        assertEquals(listOf("GET /reels?app_id=shop-1&page=1&cursor=", "GET /reels?app_id=shop-1&page=2&cursor=reel-2"), List(2) { sent() })
    }

    @Test
    fun growaveRedeemsEarnsAndKeepsTheBirthday() {
        val repo = GrowaveRewardsRepository.Factory.create(context, api<GrowaveRewardsApi>())
        assertEquals(listOf(3, 4), repo.getRedeemPoints(ann, "redeem")!!.await()!!.rules.map { it.id })
        assertEquals(300, repo.loadRedeemRewards(3, ann)!!.await()!!.points)
        assertEquals(listOf("Sign up", "Birthday"), repo.earnRewards(ann)!!.await()!!.rules.map { it.title })
        repo.updateBirthday(ann, "1990-05-01")!!.await()
        val rewards = repo.getGrowaveRewards(ann)!!.await()!!
        // The rewards come back with the 300 points from redeeming and the birthday set above.
        assertEquals(listOf(300, "1990-05-01", listOf("$5 off")), rewards.run { listOf(points, birthday, this.rewards.map { it.title }) })
        // Of the five requests, only the two POSTs, redeeming rule 3 and setting the birthday, are
        // checked, and the email in them is URL-encoded.
        assertEquals(listOf("POST /growave/redeem?app_id=shop-1&rule_id=3&email=ann%40example.com",
            "POST /growave/birthday?app_id=shop-1&email=ann%40example.com&birthdate=1990-05-01"), List(5) { sent() }.filter { it[0] == 'P' })
    }

    @Test
    fun leafletRegistersThenUpdatesWithItsToken() {
        val repo = LeafletRepository.factory.create(context, api<LeafletApi>())
        val registered = repo.registerPriceTesting(LeafletRegisterRequestBody("device-1", "prod-1")).await()
        // The update goes by PUT to the full URL given and sends the registration token as the
        // Authorization header; the response keeps that token and assigns variant A.
        val updated = repo.updatePriceTesting(registered.token!!, base + "leaflet/update", LeafletUpdateRequestBody("prod-1", "add_to_cart")).await()
        assertEquals(listOf(registered.token, "A"), listOf(updated.token, updated.variant))
        assertEquals("""POST /leaflet/register?app_id=shop-1 {"deviceId":"device-1","productId":"prod-1"}""", sent())
        val update = stub.server.takeRequest()
        assertEquals(listOf("PUT", registered.token, """{"productId":"prod-1","event":"add_to_cart"}"""), listOf(update.method, update.getHeader("Authorization"), update.body.readUtf8()))
    }

    @Test
    fun rewardsRetrieveStoreCredits() {
        val repo = RewardsRepository.create(context, api<RewardsApi>())
        // Credits start at 40 with two history entries; retrieving 15 leaves 25, and the new last
        // entry records 15 as a string.
        assertEquals(40 to 2, repo.fetchStoreCredits("shop-1", "c1").await().run { credits to history.size })
        assertEquals(25, repo.retriveStoreCredit("shop-1", "c1", RetriveStoreCreditsRequestBody(15)).json().getInt("credits"))
        val credits = repo.fetchStoreCredits("shop-1", "c1").await()
        assertEquals(25 to "15", credits.credits to credits.history.last().amount)
        // Through RewardsApi's reordering, c1 goes into the path and the app id into the query.
        assertEquals(listOf("GET /store-credits/c1?app_id=shop-1", """POST /store-credits/c1/retrieve?app_id=shop-1 {"amount":15}"""), List(2) { sent() })
    }
}
