/*
 * Drives the review screens through Robolectric against the StubTest backend for product prod-1.
 * Each test launches ReviewListActivity and waits for its first rows. It then checks what a row
 * shows, which activity a tap starts, or which requests reached the stub. The detail and video
 * tests follow the started intent into ReviewDetailActivity or HTMLActivity and inspect those
 * screens after idling.
 */
package reviews

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.R
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.kotlin.ui.reviewdetail.activity.ReviewDetailActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubTest
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class ReviewScreensTest : StubTest() {

    /**
     * Rows come from an asynchronous reviews call, so the list is ready only once at least one
     * child is attached.
     */
    private fun launch(): Pair<ReviewListActivity, RecyclerView> {
        val intent = Intent(context, ReviewListActivity::class.java).putExtra("productId", "prod-1")
        val activity = Robolectric.buildActivity(ReviewListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvReviews)
        idleUntil { list.childCount > 0 }
        return activity to list
    }

    /**
     * Scrolling first lets the list bind the row; a position that is not laid out has no view
     * holder until the looper has run.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun launcherListsTheProductsFirstPage() {
        val (_, list) = launch()
        // The stub pages reviews three at a time, so an item count of 3 means only the first page
        // has been loaded.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Ann L.", list.row(0).text(R.id.tvCustomerName))
        assertEquals("Good shirt, watch the video for the colour.", list.row(1).text(R.id.tvContent))
    }

    @Test
    fun viewMoreOpensTheReviewWithItsMedia() {
        val (activity, list) = launch()
        list.row(0).findViewById<View>(R.id.tvViewMore).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("prod-1", "r1"), listOf(intent.getStringExtra("productId"), intent.getStringExtra("reviewId")))
        val detail = Robolectric.buildActivity(ReviewDetailActivity::class.java, intent).setup().get()
        val media = detail.findViewById<RecyclerView>(R.id.rvReviewMedia)
        idleUntil { media.childCount > 0 }
        assertEquals("Ann L.", detail.window.decorView.text(R.id.tvCustomerName))
        assertEquals(3, media.childCount)
        assertEquals(4, detail.findViewById<ViewPager>(R.id.vpReviewMedia).adapter!!.count)
    }

    @Test
    fun votesReachTheBackendAndTheirCountsShow() {
        val (_, list) = launch()
        fun counts() = list.row(0).run { text(R.id.tvUpvoteCount) + "/" + text(R.id.tvDownvoteCount) }
        val up = R.id.llUpvote
        val down = R.id.llDownvote
        // The counts start at 4/1, and the clicks go: upvote to 5/1, cancel to 4/1, downvote to
        // 4/2, swap up to 5/1, swap down to 4/2, cancel to 4/1. So the type sent for each click
        // depends on the vote state left by the click before it.
        val shown = listOf(up, up, down, up, down, down).map { button ->
            val before = counts()
            list.row(0).findViewById<View>(button).performClick()
            // Waiting for the shown counts to change ensures each POST has been answered before
            // the next click reads the state.
            idleUntil { counts() != before }
            counts()
        }
        // takeRequest with a zero timeout returns null once the queue is empty, which ends the
        // sequence; the filter drops the GETs from loading the list.
        val types = generateSequence { stub.server.takeRequest(0, TimeUnit.SECONDS) }
            .filter { it.method == "POST" }.map { it.body.readUtf8() }.toList()
        assertEquals(listOf("upvote", "upvote-cancel", "downvote", "swap-to-upvote", "swap-to-downvote", "downvote-cancel")
            .map { """{"type":"$it"}""" }, types)
        assertEquals(listOf("5/1", "4/1", "4/2", "5/1", "4/2", "4/1"), shown)
    }

    @Test
    fun videoPageOpensHtmlActivity() {
        val (activity, list) = launch()
        list.row(1).findViewById<View>(R.id.ivReviewImage).performClick()
        val pager = activity.findViewById<ViewPager>(R.id.vpReviewMedia)
        idleUntil { pager.childCount > 0 }
        // The first pager page holds the review's video, and tapping it must start HTMLActivity
        // with the video URL as its html extra.
        pager.getChildAt(0).findViewById<View>(R.id.ivReviewImage).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HTMLActivity::class.java.name, intent.component!!.className)
        val url = "https://video.example.com/r2.mp4"
        assertEquals(url, intent.getStringExtra("html"))
        assertEquals(listOf("", true, true), listOf(intent.getStringExtra("title"),
            intent.getBooleanExtra("progresswheel_enabled", false), intent.getBooleanExtra("hide_titlebar", false)))
        val html = Robolectric.buildActivity(HTMLActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(html.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(View.GONE, html.findViewById<View>(R.id.tvTitle).visibility)
    }
}
