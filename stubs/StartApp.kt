// The app's start command, not a test: hosted by Robolectric, it starts the backend stand-in with
// stubs/backend.json, launches ReviewListActivity for product "prod-1" of app "shop-1" and prints
// each review row as the screen shows it. Run (see README, "Start"):
//   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package stubs

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.qualaro.model.AppConfig
import com.qualaro.widget.other.CustomRatingBar
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reels.ApiCallSupplier
import reviews.ReviewListActivity
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @org.junit.Test
    fun start() {
        val backend = BackendStub()
        ApiCallSupplier.baseUrl = backend.start()
        AppConfig.APP_ID = "shop-1"
        val intent = Intent(RuntimeEnvironment.getApplication(), ReviewListActivity::class.java).putExtra("productId", "prod-1")
        val list = Robolectric.buildActivity(ReviewListActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.rvReviews)
        idleUntil { list.childCount > 0 }
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            idleUntil { list.findViewHolderForAdapterPosition(i) != null }
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            fun text(id: Int) = row.findViewById<TextView>(id).text
            println("${text(R.id.tvCustomerName)} | rating ${row.findViewById<CustomRatingBar>(R.id.ratingBar).score} | " +
                "${text(R.id.tvContent)} | up ${text(R.id.tvUpvoteCount)} down ${text(R.id.tvDownvoteCount)}")
        }
        backend.shutdown()
    }
}
